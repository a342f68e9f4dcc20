/*
 * Holds one item purchase paid as a currency amount: a list of items, that amount with its
 * currencyType string, a TypeVirtualCurrency kind and the payment channel. checkParams validates
 * the record and logs an error, returning false, when the record is bad.
 */
package com.weltazo.model.coin;

import com.weltazo.em.PaymentType;
import com.weltazo.em.TypeVirtualCurrency;
import com.weltazo.tool.DeviceUtil;
import com.weltazo.tool.GamerCenter;
import com.weltazo.tool.Logd;
import java.util.ArrayList;

/**
 * Data of the buyVirtualItemsByRC event (真实货币购买道具), sent as JSON through its getters.
 */
public class BuyVirtualItemsByRC {
    private String event = "buyVirtualItemsByRC";
    private String accountId;
    private TypeVirtualCurrency coinType;
    private int currencyAmount;
    /**
     * The caller's list is kept as it is, not copied, so adding to it after construction changes
     * what getItems returns.
     */
    private ArrayList<VirtualItemType> items;
    private long ts;
    private String currencyType;
    private PaymentType payType;

    public BuyVirtualItemsByRC() {
    }

    public BuyVirtualItemsByRC(String accountId, TypeVirtualCurrency coinType, int currencyAmount, ArrayList<VirtualItemType> items, long ts, String currencyType, PaymentType payType) {
        this.accountId = accountId;
        this.coinType = coinType;
        this.currencyAmount = currencyAmount;
        this.items = items;
        this.ts = ts;
        this.currencyType = currencyType;
        this.payType = payType;
    }

    /**
     * Requires accountId and currencyType; items may be null or empty and currencyAmount may be 0,
     * and the event still passes.
     */
    public boolean checkParams() {
        if (DeviceUtil.isEmpty(accountId, currencyType)) {
            Logd.e(GamerCenter.Tag, "真实货币购买道具事件有无效参数，导致该事件上报失败");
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

    public TypeVirtualCurrency getCoinType() {
        return coinType;
    }

    public int getCurrencyAmount() {
        return currencyAmount;
    }

    public ArrayList<VirtualItemType> getItems() {
        return items;
    }

    public long getTs() {
        return ts;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public PaymentType getPayType() {
        return payType;
    }
}
