package com.weltazo.model.level;

import com.weltazo.tool.DeviceUtil;
import com.weltazo.tool.GamerCenter;
import com.weltazo.tool.Logd;

/**
 * Data of the levelsFail event (关卡失败), sent as JSON through its getters.
 */
public class LevelsFailModel {
    private String event = "levelsFail";
    private String accountId;
    private String level;
    private String reason;
    private long ts;

    public LevelsFailModel() {
    }

    public LevelsFailModel(String accountId, String level, String reason, long ts) {
        this.accountId = accountId;
        this.level = level;
        this.reason = reason;
        this.ts = ts;
    }

    public boolean checkParams() {
        if (DeviceUtil.isEmpty(accountId, level)) {
            Logd.e(GamerCenter.Tag, "关卡失败事件有无效参数，导致该事件上报失败");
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

    public String getLevel() {
        return level;
    }

    public String getReason() {
        return reason;
    }

    public long getTs() {
        return ts;
    }
}
