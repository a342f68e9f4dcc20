/*
 * Serializable holder of six strings and two ints, action and excludeForward, with accessors that
 * do no checks.
 */
package com.rennotix.autochesstools.model.auction;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the fields changes the default one and breaks
 * reading of older serialized copies.
 */
public class AuctionShareModel implements Serializable {
    /**
     * An int code that the class never interprets. Unset, it reads 0.
     */
    private int action;
    private String attach;
    private String content;
    /**
     * data and attach are plain strings, and the class neither parses nor checks them.
     */
    private String data;
    /**
     * Typed int rather than boolean, so any value can be stored. Unset, it reads 0.
     */
    private int excludeForward;
    private String imageUrl;
    private String shareUrl;
    private String title;

    public int getAction() {
        return action;
    }

    public String getAttach() {
        return attach;
    }

    public String getContent() {
        return content;
    }

    public String getData() {
        return data;
    }

    public int getExcludeForward() {
        return excludeForward;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setExcludeForward(int excludeForward) {
        this.excludeForward = excludeForward;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
