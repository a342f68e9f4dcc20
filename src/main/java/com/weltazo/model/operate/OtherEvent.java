/*
 * Holds one "other" record: the account, a category, a key and a timestamp, set once by the
 * constructor and read through the getters.
 */
package com.weltazo.model.operate;

/**
 * Data of the other event (其他), sent as JSON through its getters.
 */
public class OtherEvent {
    private String event = "other";
    private String accountId;
    private String category;
    private String key;
    private long ts;

    public OtherEvent() {
    }

    /**
     * Nothing here checks the arguments; null strings stay null and are read back as null by the
     * getters.
     */
    public OtherEvent(String accountId, String category, String key, long ts) {
        this.accountId = accountId;
        this.category = category;
        this.key = key;
        this.ts = ts;
    }

    public String getEvent() {
        return event;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getCategory() {
        return category;
    }

    public String getKey() {
        return key;
    }

    public long getTs() {
        return ts;
    }
}
