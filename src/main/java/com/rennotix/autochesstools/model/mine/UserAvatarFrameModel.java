package com.rennotix.autochesstools.model.mine;

/**
 * An avatar frame: id, image URL, and show ("1" = the frame is shown).
 */
public class UserAvatarFrameModel implements java.io.Serializable {
    private String id;
    private String url;
    private String show;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }
}
