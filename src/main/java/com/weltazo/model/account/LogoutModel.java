/*
 * Holds a logout event: account id and time value, with the event name preset to "logout" but
 * replaceable through setEvent.
 */
package com.weltazo.model.account;

public class LogoutModel {

    // event
    /**
     * 登出事件名称
     */
    private String event = "logout";

    // accountId
    /**
     * 玩家的唯一id
     */
    private String accountId;

    // ts
    /**
     * 发生时间对应的时间值
     */
    private long ts;

    /**
     * Leaves accountId null and ts at 0; there is no check method here, so nothing rejects an
     * empty id.
     */
    public LogoutModel() {
    }

    public LogoutModel(String accountId, long ts) {
        this.accountId = accountId;
        this.ts = ts;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getEvent() {
        return event;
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

    public void setTs(long ts) {
        this.ts = ts;
    }

}
