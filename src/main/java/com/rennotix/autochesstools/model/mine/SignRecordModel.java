/*
 * Serializable bean with four fields, createTime, id, subType and userId, each read and written
 * only through a plain getter and setter with no checks or conversion.
 */
package com.rennotix.autochesstools.model.mine;

import java.io.Serializable;

public class SignRecordModel implements Serializable {
    /**
     * A long, unlike the int subType; this class does not fix its unit.
     */
    private long createTime;
    private String id;
    private int subType;
    private String userId;

    public long getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public int getSubType() {
        return subType;
    }

    public String getUserId() {
        return userId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
