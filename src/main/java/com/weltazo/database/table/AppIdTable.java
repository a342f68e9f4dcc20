/*
 * Bean with one field, a no-argument constructor and accessors; AppIdDao fills it from the app_id
 * column.
 */
package com.weltazo.database.table;

/**
 * An app id that has stored events.
 */
public class AppIdTable {
    private String appid;

    public AppIdTable() {
    }

    public AppIdTable(String appid) {
        this.appid = appid;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }
}
