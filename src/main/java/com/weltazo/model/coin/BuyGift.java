/*
 * Holds one gift-pack purchase: the product, a coin kind and amount, the transaction id and the
 * payment channel. checkParams validates the record before it is sent and logs an error, returning
 * false, when the record is bad.
 */
package com.weltazo.model.coin;

import com.weltazo.em.PaymentType;
import com.weltazo.em.TypeVirtualCurrency;
import com.weltazo.tool.DeviceUtil;
import com.weltazo.tool.GamerCenter;
import com.weltazo.tool.Logd;

/**
 * Data of the buyGift event (购买礼包), sent as JSON through its getters.
 */
public class BuyGift {
    /**
     * A fixed name with no setter, so every instance reports buyGift.
     */
    private String event = "buyGift";
    private String accountId;
    private String productId;
    private TypeVirtualCurrency coinType;
    private int coinAmount;
    private long ts;
    private String txId;
    private PaymentType payType;

    public BuyGift() {
    }

    /**
     * coinType and payType are enums and may be passed as null, because nothing here rejects that.
     */
    public BuyGift(String accountId, String productId, TypeVirtualCurrency coinType, int coinAmount, long ts, String txId, PaymentType payType) {
        this.accountId = accountId;
        this.productId = productId;
        this.coinType = coinType;
        this.coinAmount = coinAmount;
        this.ts = ts;
        this.txId = txId;
        this.payType = payType;
    }

    /**
     * Requires only accountId and productId through DeviceUtil.isEmpty; txId, both enums and
     * coinAmount, even when it is 0 or negative, go unchecked.
     */
    public boolean checkParams() {
        if (DeviceUtil.isEmpty(accountId, productId)) {
            Logd.e(GamerCenter.Tag, "购买礼包事件有无效参数，导致该事件上报失败");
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

    public String getProductId() {
        return productId;
    }

    public TypeVirtualCurrency getCoinType() {
        return coinType;
    }

    public int getCoinAmount() {
        return coinAmount;
    }

    public long getTs() {
        return ts;
    }

    public String getTxId() {
        return txId;
    }

    public PaymentType getPayType() {
        return payType;
    }
}
