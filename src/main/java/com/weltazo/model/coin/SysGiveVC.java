/*
 * Holds one system grant of virtual currency: the coin kind and amount. checkParams validates the
 * record and logs an error, returning false, when the record is bad.
 */
package com.weltazo.model.coin;

import com.weltazo.tool.DeviceUtil;
import com.weltazo.tool.GamerCenter;
import com.weltazo.tool.Logd;

/**
 * Data of the sysGiveVC event (系统赠送虚拟币), sent as JSON through its getters.
 */
public class SysGiveVC {
    private String event = "sysGiveVC";
    private String accountId;
    /**
     * A free-form String, not the TypeVirtualCurrency enum, so any name is accepted.
     */
    private String coinType;
    private int coinAmount;
    private long ts;

    public SysGiveVC() {
    }

    public SysGiveVC(String accountId, String coinType, int coinAmount, long ts) {
        this.accountId = accountId;
        this.coinType = coinType;
        this.coinAmount = coinAmount;
        this.ts = ts;
    }

    /**
     * Requires accountId and coinType; coinAmount is not checked, so 0 passes.
     */
    public boolean checkParams() {
        if (DeviceUtil.isEmpty(accountId, coinType)) {
            Logd.e(GamerCenter.Tag, "系统赠送虚拟币事件有无效参数，导致该事件上报失败");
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

    public String getCoinType() {
        return coinType;
    }

    public int getCoinAmount() {
        return coinAmount;
    }

    public long getTs() {
        return ts;
    }
}
