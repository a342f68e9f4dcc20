/*
 * A DBFlow row model: extending BaseModel gives each row its own save, insert, update and delete,
 * and Serializable lets a row be passed whole. Every column except id is a String, version and
 * isDownLoad included. Comparisons on those columns are therefore textual, and by text the version
 * "10" sorts before "9".
 */
package com.rennotix.autochesstools.model.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * Row model for BaseConfigDbModel_Table: one stored setting (key, value, version) per key, appId
 * and language. id stays 0 until an insert assigns one.
 */
public class BaseConfigDbModel extends BaseModel implements Serializable {

    private long id;

    private String serverUrl;

    private String appId;

    private String key;

    private String value;

    private String language;

    private String version;

    /**
     * isDownLoad is a String flag rather than a boolean, so it holds whatever text callers store
     * and stays null until set.
     */
    private String isDownLoad;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getIsDownLoad() {
        return isDownLoad;
    }

    public void setIsDownLoad(String isDownLoad) {
        this.isDownLoad = isDownLoad;
    }
}
