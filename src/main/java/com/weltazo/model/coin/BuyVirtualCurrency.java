/*
 * Holds one virtual-currency purchase: the order id, a coin amount with its TypeVirtualCurrency
 * kind, a currency amount with its currencyType string, and the payment channel. checkParams
 * validates the record and logs an error, returning false, when the record is bad.
 */
package com.weltazo.model.coin;

import com.weltazo.em.PaymentType;
import com.weltazo.em.TypeVirtualCurrency;
import com.weltazo.tool.DeviceUtil;
import com.weltazo.tool.GamerCenter;
import com.weltazo.tool.Logd;

/**
 * Data of the buyVirtualCurrency event (购买虚拟币), sent as JSON through its getters.
 */
public class BuyVirtualCurrency {
    /**
     * A fixed name with no setter, so every instance reports buyVirtualCurrency.
     */
    private String event = "buyVirtualCurrency";
    private String accountId;
    private String orderId;
    private int coinAmount;
    private TypeVirtualCurrency coinType;
    private int currencyAmount;
    private long ts;
    private PaymentType payType;
    private String currencyType;

    public BuyVirtualCurrency() {
    }

    /**
     * coinAmount and currencyAmount are both ints, so swapping them compiles silently. For
     * example, ("a", "o", 100, COIN, 6, ...) sets coinAmount 100 and currencyAmount 6, and writing
     * 6 first simply flips the two with no error.
     */
    public BuyVirtualCurrency(String accountId, String orderId, int coinAmount, TypeVirtualCurrency coinType, int currencyAmount, long ts, PaymentType payType, String currencyType) {
        this.accountId = accountId;
        this.orderId = orderId;
        this.coinAmount = coinAmount;
        this.coinType = coinType;
        this.currencyAmount = currencyAmount;
        this.ts = ts;
        this.payType = payType;
        this.currencyType = currencyType;
    }

    /**
     * Requires accountId, orderId and currencyType through DeviceUtil.isEmpty; the two amounts,
     * coinType and payType go unchecked.
     */
    public boolean checkParams() {
        if (DeviceUtil.isEmpty(accountId, orderId, currencyType)) {
            Logd.e(GamerCenter.Tag, "购买虚拟币事件有无效参数，导致该事件上报失败");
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

    public String getOrderId() {
        return orderId;
    }

    public int getCoinAmount() {
        return coinAmount;
    }

    public TypeVirtualCurrency getCoinType() {
        return coinType;
    }

    public int getCurrencyAmount() {
        return currencyAmount;
    }

    public long getTs() {
        return ts;
    }

    public PaymentType getPayType() {
        return payType;
    }

    public String getCurrencyType() {
        return currencyType;
    }
}
