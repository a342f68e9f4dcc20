/*
 * Serializable holder of four strings (content, image URL, promote id and title), each only stored
 * and returned.
 */
package com.rennotix.autochesstools.model.auction;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the default one changes whenever the field list does, and
 * older serialized copies then fail to load.
 */
public class AuctionShareActionModel implements Serializable {
    private String content;
    private String imageUrl;
    private String promoteId;
    private String title;

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPromoteId() {
        return promoteId;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPromoteId(String promoteId) {
        this.promoteId = promoteId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
