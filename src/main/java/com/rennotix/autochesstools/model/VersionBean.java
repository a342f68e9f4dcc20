/*
 * Serializable set of links, version strings, text limits and two update flags. Each value is only
 * stored and returned through plain accessors, with no parsing or checks.
 */
package com.rennotix.autochesstools.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the fields. Adding or renaming a field
 * changes it, and older serialized copies then fail to load.
 */
public class VersionBean implements Serializable {


    private String apkUrl;
    private String cssUrl;
    /**
     * Every version field here is text, so compareTo works character by character:
     * "10".compareTo("9") is negative because '1' sorts before '9'.
     */
    private String cssVersion;
    private String dataUrl;
    private String dataVersion;
    private String jsUrl;
    /**
     * These three limits are stored as strings, so a caller that needs a number has to parse them
     * and handle text that is not numeric.
     */
    private String limitCommentWord;
    private String limitCommunityTime;
    private String limitCommunityWord;
    private String note;
    private String serverUrl;
    private String styleVersion;
    private String version;
    /**
     * Both flags read false until their setters run.
     */
    private boolean versionUpdate;
    private boolean dataUpdate;

    public String getApkUrl() {
        return apkUrl;
    }

    public String getCssUrl() {
        return cssUrl;
    }

    public String getCssVersion() {
        return cssVersion;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public String getDataVersion() {
        return dataVersion;
    }

    public String getJsUrl() {
        return jsUrl;
    }

    public String getLimitCommentWord() {
        return limitCommentWord;
    }

    public String getLimitCommunityTime() {
        return limitCommunityTime;
    }

    public String getLimitCommunityWord() {
        return limitCommunityWord;
    }

    public String getNote() {
        return note;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getStyleVersion() {
        return styleVersion;
    }

    public String getVersion() {
        return version;
    }

    /**
     * The boolean getters use the is prefix, so under JavaBeans naming the properties are
     * dataUpdate and versionUpdate.
     */
    public boolean isDataUpdate() {
        return dataUpdate;
    }

    public boolean isVersionUpdate() {
        return versionUpdate;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setCssUrl(String cssUrl) {
        this.cssUrl = cssUrl;
    }

    public void setCssVersion(String cssVersion) {
        this.cssVersion = cssVersion;
    }

    public void setDataUpdate(boolean dataUpdate) {
        this.dataUpdate = dataUpdate;
    }

    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    public void setJsUrl(String jsUrl) {
        this.jsUrl = jsUrl;
    }

    public void setLimitCommentWord(String limitCommentWord) {
        this.limitCommentWord = limitCommentWord;
    }

    public void setLimitCommunityTime(String limitCommunityTime) {
        this.limitCommunityTime = limitCommunityTime;
    }

    public void setLimitCommunityWord(String limitCommunityWord) {
        this.limitCommunityWord = limitCommunityWord;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setStyleVersion(String styleVersion) {
        this.styleVersion = styleVersion;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionUpdate(boolean versionUpdate) {
        this.versionUpdate = versionUpdate;
    }
}
