/*
 * A plain Serializable bean with three properties set through setters. enabled reads false until
 * set.
 */
package com.rennotix.autochesstools.model;

/**
 * The floating window on the news page, from the config (commonFloatingWindowConfig).
 */
public class CommonFloatingWindowConfigModel implements java.io.Serializable {
    private boolean enabled;
    private String imgUrl;
    private String redirectUrl;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
