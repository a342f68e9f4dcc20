/*
 * Holds one error report: the account, a key and the time.
 */
package com.weltazo.model.error;

/**
 * Data of the error event (错误), sent as JSON through its getters.
 */
public class ErrorEvent {
    private String event = "error";
    private String accountId;
    private String key;
    private long ts;

    public ErrorEvent() {
    }

    /**
     * Unlike the other event models, this one has no checkParams, so a null accountId or key is
     * never rejected here.
     */
    public ErrorEvent(String accountId, String key, long ts) {
        this.accountId = accountId;
        this.key = key;
        this.ts = ts;
    }

    public String getEvent() {
        return event;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getKey() {
        return key;
    }

    public long getTs() {
        return ts;
    }
}
