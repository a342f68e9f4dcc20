/*
 * A serializable frame made of three strings and no logic. show is a String flag, so the test for
 * the shown frame is equals("1"); null or any other value means not shown.
 */
package com.rennotix.autochesstools.model.mine;

import java.io.Serializable;

/**
 * An avatar frame a user owns or shows: its id, image url and whether it is the one shown ("1").
 * A frame without an id stands for "no frame".
 */
public class UserAvatarFrameModel implements Serializable {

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
