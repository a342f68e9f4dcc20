/*
 * Holds an onResume event for an account and its time value, with the event name preset to
 * "onResume".
 */
package com.weltazo.model.account;

public class OnResumeModel {

    private 		String event = "onResume";														//事件名称
    private 		String accountId;	//玩家的唯一id
    private 		long ts; 																					//发生时间对应的时间值
    /**
     * Without arguments the account id becomes the literal "unKnown" rather than null, and ts
     * stays 0.
     */
    public OnResumeModel() {
        super();
        this.accountId = "unKnown";
    }
    public OnResumeModel( String accountId,  long ts) {
        super();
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
