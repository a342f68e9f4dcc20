/*
 * Holds one exit event: the account id and the time value of when it happened, with the event name
 * preset to "exit".
 */
package com.weltazo.model.account;

public class ExitModel {

    //event
    /**
     * 退出事件名称
     */
    public String event = "exit";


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
     * Leaves accountId null and ts at 0 until the setters run.
     */
    public ExitModel() {
    }

    public ExitModel(String accountId, long ts) {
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
