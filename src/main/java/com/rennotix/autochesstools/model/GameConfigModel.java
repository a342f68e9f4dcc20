/*
 * A Serializable bean of two strings, version and url, both null until set.
 */
package com.rennotix.autochesstools.model;

/**
 * The workshop game-data file named by the config (workshopConfig): its version and download URL.
 */
public class GameConfigModel implements java.io.Serializable {
    private String version;
    private String url;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
