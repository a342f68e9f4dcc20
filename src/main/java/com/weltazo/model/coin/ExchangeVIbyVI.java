/*
 * Holds one exchange of one item list, exchangeItems, for another list, toItems. checkParams
 * validates the record and logs an error, returning false, when the record is bad.
 */
package com.weltazo.model.coin;

import com.weltazo.tool.DeviceUtil;
import com.weltazo.tool.GamerCenter;
import com.weltazo.tool.Logd;
import java.util.ArrayList;

/**
 * Data of the exchangeVIbyVI event (道具兑换道具), sent as JSON through its getters.
 */
public class ExchangeVIbyVI {
    private String event = "exchangeVIbyVI";
    private String accountId;
    private ArrayList<VirtualItemType> exchangeItems;
    private ArrayList<VirtualItemType> toItems;
    private long ts;

    public ExchangeVIbyVI() {
    }

    /**
     * Both lists are stored by reference, not copied; passing the same list twice makes both
     * fields one object.
     */
    public ExchangeVIbyVI(String accountId, ArrayList<VirtualItemType> exchangeItems, ArrayList<VirtualItemType> toItems, long ts) {
        this.accountId = accountId;
        this.exchangeItems = exchangeItems;
        this.toItems = toItems;
        this.ts = ts;
    }

    /**
     * Only accountId is required; either list may be null or empty, and the event still passes.
     */
    public boolean checkParams() {
        if (DeviceUtil.isEmpty(accountId)) {
            Logd.e(GamerCenter.Tag, "道具兑换道具事件有无效参数，导致该事件上报失败");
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

    public ArrayList<VirtualItemType> getExchangeItems() {
        return exchangeItems;
    }

    public ArrayList<VirtualItemType> getToItems() {
        return toItems;
    }

    public long getTs() {
        return ts;
    }
}
