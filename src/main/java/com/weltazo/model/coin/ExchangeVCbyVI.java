/*
 * Holds one exchange of a list of items for coins of coinType in coinAmount. checkParams validates
 * the record and logs an error, returning false, when the record is bad.
 */
package com.weltazo.model.coin;

import com.weltazo.tool.DeviceUtil;
import com.weltazo.tool.GamerCenter;
import com.weltazo.tool.Logd;
import java.util.ArrayList;

/**
 * Data of the exchangeVCbyVI event (道具兑换虚拟币), sent as JSON through its getters.
 */
public class ExchangeVCbyVI {
    private String event = "exchangeVCbyVI";
    private String accountId;
    /**
     * Kept by reference from the constructor, so later edits to the caller's list show through
     * getExchangeItems.
     */
    private ArrayList<VirtualItemType> exchangeItems;
    private String coinType;
    private int coinAmount;
    private long ts;

    public ExchangeVCbyVI() {
    }

    public ExchangeVCbyVI(String accountId, ArrayList<VirtualItemType> exchangeItems, String coinType, int coinAmount, long ts) {
        this.accountId = accountId;
        this.exchangeItems = exchangeItems;
        this.coinType = coinType;
        this.coinAmount = coinAmount;
        this.ts = ts;
    }

    /**
     * Requires accountId and coinType; a null or empty exchangeItems list and a coinAmount of 0
     * still pass.
     */
    public boolean checkParams() {
        if (DeviceUtil.isEmpty(accountId, coinType)) {
            Logd.e(GamerCenter.Tag, "道具兑换虚拟币事件有无效参数，导致该事件上报失败");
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
