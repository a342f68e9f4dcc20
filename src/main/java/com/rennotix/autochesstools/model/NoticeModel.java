/*
 * A serializable bean of a notice's fields, so a whole notice can be handed on as one object. The
 * class has plain accessors and no logic. Which of its fields matter depends on the int codes in
 * type, contentType, jump and jumpType.
 */
package com.rennotix.autochesstools.model;

import java.io.Serializable;

/**
 * A notice shown as a dialog on the news tab. type 1 is shown; contentType 1 is text (content),
 * any other is a picture (url). jump 1 makes it open something: jumpType 1 a comment, 2 a news
 * item (both by jumpId), 3 a web page (jumpUrl).
 */
public class NoticeModel implements Serializable {
    private String id;
    /**
     * The codes are ints, so a missing type, contentType, jump or jumpType reads as 0. A type of 0
     * is not shown, a contentType of 0 counts as a picture, and a jump of 0 opens nothing.
     */
    private int type;
    private int contentType;
    /**
     * Only one of content and url is used, chosen by contentType; the unused one stays null unless
     * set.
     */
    private String content;
    private String url;
    private int jump;
    private int jumpType;
    /**
     * jumpId is a String for both the comment and the news target, so it is passed and compared as
     * text. jumpUrl only matters for jumpType 3.
     */
    private String jumpId;
    private String jumpUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getJump() {
        return jump;
    }

    public void setJump(int jump) {
        this.jump = jump;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpId() {
        return jumpId;
    }

    public void setJumpId(String jumpId) {
        this.jumpId = jumpId;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
