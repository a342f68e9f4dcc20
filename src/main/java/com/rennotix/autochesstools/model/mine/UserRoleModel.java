/*
 * Plain Serializable bean for one role entry: id, name, note, resource code, two image URLs, flags
 * and a skip type, with one getter and one setter per field and no other logic.
 */
package com.rennotix.autochesstools.model.mine;

import java.io.Serializable;

public class UserRoleModel implements Serializable {
    /**
     * The field is spelled UserId with a capital U, while its accessors are getUserId and
     * setUserId; anything that maps fields by name sees the capitalized spelling.
     */
    private String UserId;
    /**
     * delete and show are kept as strings rather than booleans, so whatever text the source
     * supplies is stored unchanged.
     */
    private String delete;
    private String id;
    private String name;
    private String noWordUrl;
    private String note;
    private String resourceCode;
    private String show;
    /**
     * skipType is a boxed Integer and may be null; unboxing it to int without a check throws
     * NullPointerException.
     */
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

    public void setDelete(String delete) {
        this.delete = delete;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoWordUrl(String noWordUrl) {
        this.noWordUrl = noWordUrl;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setResourceCode(String resourceCode) {
        this.resourceCode = resourceCode;
    }

    public void setShow(String show) {
        this.show = show;
    }

    /**
     * Stores the reference as given, so passing null clears the value.
     */
    public void setSkipType(Integer num) {
        this.skipType = num;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.UserId = userId;
    }
}
