/*
 * Holds one page-lifecycle record: the four-argument constructor sets the account, page name,
 * lifecycle stage and timestamp, and the getters are the only way to read them, so a record never
 * changes after it is built.
 */
package com.weltazo.model.operate;

/**
 * Data of the activityLife event (页面生命周期), sent as JSON through its getters.
 */
public class ActivityLifeModel {
    /**
     * The same for every instance; the no-argument constructor leaves the other strings null and
     * ts at 0.
     */
    private String event = "activityLife";
    private String accountId;
    private String activityName;
    private String lifeTime;
    private long ts;

    public ActivityLifeModel() {
    }

    public ActivityLifeModel(String accountId, String activityName, String lifeTime, long ts) {
        this.accountId = accountId;
        this.activityName = activityName;
        this.lifeTime = lifeTime;
        this.ts = ts;
    }

    public String getEvent() {
        return event;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getLifeTime() {
        return lifeTime;
    }

    public long getTs() {
        return ts;
    }
}
