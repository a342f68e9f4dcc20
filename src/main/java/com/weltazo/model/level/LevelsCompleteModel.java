package com.weltazo.model.level;

import com.weltazo.tool.DeviceUtil;
import com.weltazo.tool.GamerCenter;
import com.weltazo.tool.Logd;

/**
 * Data of the levelsComplete event (关卡完成), sent as JSON through its getters.
 */
public class LevelsCompleteModel {
    private String event = "levelsComplete";
    private String accountId;
    private String level;
    private long ts;

    public LevelsCompleteModel() {
    }

    public LevelsCompleteModel(String accountId, String level, long ts) {
        this.accountId = accountId;
        this.level = level;
        this.ts = ts;
    }

    public boolean checkParams() {
        if (DeviceUtil.isEmpty(accountId, level)) {
            Logd.e(GamerCenter.Tag, "关卡完成事件有无效参数，导致该事件上报失败");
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

    public long getTs() {
        return ts;
    }
}
