/*
 * Holds one button-click record: the account, the button's name and a timestamp, fixed by the
 * constructor and exposed only through getters.
 */
package com.weltazo.model.operate;

/**
 * Data of the buttonClick event (按钮点击), sent as JSON through its getters.
 */
public class SDKButtonClickModel {
    /**
     * The same for every instance; the no-argument constructor leaves the account and name null
     * and ts at 0.
     */
    private String event = "buttonClick";
    private String accountId;
    private String buttonName;
    private long ts;

    public SDKButtonClickModel() {
    }

    public SDKButtonClickModel(String accountId, String buttonName, long ts) {
        this.accountId = accountId;
        this.buttonName = buttonName;
        this.ts = ts;
    }

    public String getEvent() {
        return event;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getButtonName() {
        return buttonName;
    }

    public long getTs() {
        return ts;
    }
}
