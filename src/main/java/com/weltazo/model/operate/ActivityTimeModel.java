/*
 * Holds one page-stay record: the account, how long the page stayed, the page and a timestamp, all
 * set by the constructor and read only through the getters.
 */
package com.weltazo.model.operate;

/**
 * Data of the activityTime event (页面停留时长), sent as JSON through its getters.
 */
public class ActivityTimeModel {
    private String event = "activityTime";
    private String accountId;
    /**
     * Stored as given, in whatever unit the caller measured; nothing here converts or checks it,
     * so 0 or a negative value passes through unchanged.
     */
    private int duration;
    private String activity;
    private long ts;

    public ActivityTimeModel() {
    }

    public ActivityTimeModel(String accountId, int duration, String activity, long ts) {
        this.accountId = accountId;
        this.duration = duration;
        this.activity = activity;
        this.ts = ts;
    }

    public String getEvent() {
        return event;
    }

    public String getAccountId() {
        return accountId;
    }

    public int getDuration() {
        return duration;
    }

    public String getActivity() {
        return activity;
    }

    public long getTs() {
        return ts;
    }
}
