/*
 * Shared base for the level events: each subclass fixes the event name and the log label.
 * checkParams requires accountId and level, and it logs with that label and returns false when
 * either is missing.
 */
package com.weltazo.model.level;

import com.weltazo.tool.DeviceUtil;
import com.weltazo.tool.GamerCenter;
import com.weltazo.tool.Logd;

/**
 * Data of a level event (关卡开始/完成/失败): its event name, the account, the level and the time,
 * sent as JSON through its getters.
 */
public abstract class LevelEvent {
    private final String event;
    /**
     * Marked transient, so serializers that honour the modifier leave it out of the event; it only
     * prefixes the error log.
     */
    private final transient String label;
    private final String accountId;
    private final String level;
    private final long ts;

    /**
     * Package-private, so only subclasses in this package can create level events.
     */
    LevelEvent(String event, String label, String accountId, String level, long ts) {
        this.event = event;
        this.label = label;
        this.accountId = accountId;
        this.level = level;
        this.ts = ts;
    }

    public boolean checkParams() {
        if (DeviceUtil.isEmpty(accountId, level)) {
            Logd.e(GamerCenter.Tag, label + "事件有无效参数，导致该事件上报失败");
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
