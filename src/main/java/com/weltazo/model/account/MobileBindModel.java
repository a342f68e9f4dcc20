/*
 * Holds one phone-binding record and its outcome; checkParams is the validation gate, which logs
 * an error and returns false for a bad record.
 */
package com.weltazo.model.account;

import com.weltazo.tool.DeviceUtil;
import com.weltazo.tool.GamerCenter;
import com.weltazo.tool.Logd;

/**
 * Data of the mobileBind event (手机绑定), sent as JSON through its getters.
 */
public class MobileBindModel {
    /**
     * A fixed name with no setter, so every instance reports mobileBind.
     */
    private String event = "mobileBind";
    private String accountId;
    private String mobile;
    private long ts;
    private boolean bindResult;

    public MobileBindModel() {
    }

    public MobileBindModel(String accountId, String mobile, long ts, boolean bindResult) {
        this.accountId = accountId;
        this.mobile = mobile;
        this.ts = ts;
        this.bindResult = bindResult;
    }

    /**
     * Only accountId and mobile are tested, through DeviceUtil.isEmpty; ts and bindResult are
     * primitives and pass whatever their value.
     */
    public boolean checkParams() {
        if (DeviceUtil.isEmpty(accountId, mobile)) {
            Logd.e(GamerCenter.Tag, "手机绑定事件有无效参数，导致该事件上报失败");
            return false;
        }
        return true;
    }

    public String getEvent() {
        return event;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getMobile() {
        return mobile;
    }

    public long getTs() {
        return ts;
    }

    public boolean isBindResult() {
        return bindResult;
    }
}
