/*
 * Holds one item purchase paid with a coin kind and amount, together with a list of items.
 * checkParams validates the record and logs an error, returning false, when the record is bad.
 */
package com.weltazo.model.coin;

import com.weltazo.tool.DeviceUtil;
import com.weltazo.tool.GamerCenter;
import com.weltazo.tool.Logd;
import java.util.ArrayList;

/**
 * Data of the buyVirtualItemsByVC event (虚拟币购买道具), sent as JSON through its getters.
 */
public class BuyVirtualItemsByVC {
    private String event = "buyVirtualItemsByVC";
    private String accountId;
    /**
     * A free-form String here, unlike the TypeVirtualCurrency enum that BuyVirtualItemsByRC uses
     * for its coinType, so any name is accepted.
     */
    private String coinType;
    private int coinAmount;
    private ArrayList<VirtualItemType> items;
    private long ts;

    public BuyVirtualItemsByVC() {
    }

    public BuyVirtualItemsByVC(String accountId, String coinType, int coinAmount, ArrayList<VirtualItemType> items, long ts) {
        this.accountId = accountId;
        this.coinType = coinType;
        this.coinAmount = coinAmount;
        this.items = items;
        this.ts = ts;
    }

    /**
     * Requires accountId and coinType; the items list and coinAmount are not checked.
     */
    public boolean checkParams() {
        if (DeviceUtil.isEmpty(accountId, coinType)) {
            Logd.e(GamerCenter.Tag, "虚拟币购买道具事件有无效参数，导致该事件上报失败");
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

    public ArrayList<VirtualItemType> getItems() {
        return items;
    }

    public long getTs() {
        return ts;
    }
}
