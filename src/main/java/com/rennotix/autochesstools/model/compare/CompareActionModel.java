/*
 * A serializable message bean for one room action. It is built either empty, for a JSON reader to
 * fill, or with all four fields at once. data is a plain String, so any structured payload stays
 * encoded, and its reader must parse it according to the action.
 */
package com.rennotix.autochesstools.model.compare;

import java.io.Serializable;

/**
 * A room action or action error from the room socket: user, action name and its data.
 */
public class CompareActionModel implements Serializable {
    private String userId;
    private String userName;
    private String action;
    private String data;

    /**
     * The no-argument constructor leaves every field null until setters fill them.
     */
    public CompareActionModel() {
    }

    public CompareActionModel(String userId, String userName, String action, String data) {
        this.userId = userId;
        this.userName = userName;
        this.action = action;
        this.data = data;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
