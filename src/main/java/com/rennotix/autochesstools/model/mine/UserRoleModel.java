package com.rennotix.autochesstools.model.mine;

import java.io.Serializable;

/**
 * Serializable bean. Flags such as delete and show are held as strings, and skipType is a boxed
 * Integer that may be null. Callers must null-check it before unboxing, or they get a
 * NullPointerException.
 */
public class UserRoleModel implements Serializable {
    /**
     * The capital U is the field's real name. The getter and setter still use the usual getUserId
     * and setUserId names.
     */
    private String UserId;
    private String delete;
    private String id;
    private String name;
    private String noWordUrl;
    private String note;
    private String resourceCode;
    private String show;
    private Integer skipType;
    private String url;

    public String getDelete() {
        return this.delete;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getNoWordUrl() {
        return this.noWordUrl;
    }

    public String getNote() {
        return this.note;
    }

    public String getResourceCode() {
        return this.resourceCode;
    }

    public String getShow() {
        return this.show;
    }

    public Integer getSkipType() {
        return this.skipType;
    }

    public String getUrl() {
        return this.url;
    }

    public String getUserId() {
        return this.UserId;
    }

    public void setDelete(String str) {
        this.delete = str;
    }

    public void setId(String str) {
        this.id = str;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setNoWordUrl(String str) {
        this.noWordUrl = str;
    }

    public void setNote(String str) {
        this.note = str;
    }

    public void setResourceCode(String str) {
        this.resourceCode = str;
    }

    public void setShow(String str) {
        this.show = str;
    }

    public void setSkipType(Integer num) {
        this.skipType = num;
    }

    public void setUrl(String str) {
        this.url = str;
    }

    public void setUserId(String str) {
        this.UserId = str;
    }
}
