/*
 * Carries a heartbeat event for one account and its time value; the event name starts as
 * "heartbeat" and can be changed with setEvent.
 */
package com.weltazo.model.account;

public class HeartBeatModel {

    ///////////事件名称 /////
    /**
     * 心跳事件名称
     */
    public String event = "heartbeat";


    // accountId
    /**
     * 玩家的唯一id
     */
    private 	String accountId;

    // ts
    /**
     * 发生时间对应的时间值
     */
    private 	long ts;

    /**
     * The only constructor, so every instance gets an account id and time value up front; neither
     * value is checked here.
     */
    public HeartBeatModel(String accountId, long ts) {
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

    @Override
    public String toString() {
        return "HeartBeatModel [event=" + event + ", accountId=" + accountId + ", ts=" + ts + "]";
    }
}
