/*
 * Holds a set-gender event: account id, an int gender and a time value, with the event name preset
 * to "setGender".
 */
package com.weltazo.model.account;

public class SetGenderModel {
    // event
    /**
     * 设置性别事件名称
     */
    private String event = "setGender";

    // accountId
    /**
     * 玩家的唯一id
     */
    private String accountId;

    // gender
    /**
     * 设置玩家的性别
     */
    private int gender;

    // ts
    /**
     * 发生时间对应的时间值
     */
    private long ts;

    /**
     * Leaves accountId null and both gender and ts at 0.
     */
    public SetGenderModel() {
    }

    /**
     * There is no checkParams in this model, so any int gender, including a negative one, is
     * stored as given.
     */
    public SetGenderModel(String accountId, int gender, long ts) {
        this.accountId = accountId;
        this.gender = gender;
        this.ts = ts;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getEvent() {
        return event;
    }

    public int getGender() {
        return gender;
    }

    public long getTs() {
        return ts;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

}
