/*
 * Holds one exchange between two coin kinds: exchangeCoin with exchangeAmount on one side, and
 * toCoin with toAmount on the other. checkParams validates the record and logs an error, returning
 * false, when the record is bad.
 */
package com.weltazo.model.coin;

import com.weltazo.tool.DeviceUtil;
import com.weltazo.tool.GamerCenter;
import com.weltazo.tool.Logd;

/**
 * Data of the exchangeVCbyVC event (虚拟币兑换虚拟币), sent as JSON through its getters.
 */
public class ExchangeVCbyVC {
    private String event = "exchangeVCbyVC";
    private String accountId;
    private String exchangeCoin;
    private int exchangeAmount;
    private String toCoin;
    private int toAmount;
    private long ts;

    public ExchangeVCbyVC() {
    }

    /**
     * The arguments alternate String then int, so passing the two pairs in swapped order compiles
     * and records the exchange backwards.
     */
    public ExchangeVCbyVC(String accountId, String exchangeCoin, int exchangeAmount, String toCoin, int toAmount, long ts) {
        this.accountId = accountId;
        this.exchangeCoin = exchangeCoin;
        this.exchangeAmount = exchangeAmount;
        this.toCoin = toCoin;
        this.toAmount = toAmount;
        this.ts = ts;
    }

    /**
     * Requires accountId and both coin names; the amounts are not checked, and the same coin on
     * both sides still passes.
     */
    public boolean checkParams() {
        if (DeviceUtil.isEmpty(accountId, exchangeCoin, toCoin)) {
            Logd.e(GamerCenter.Tag, "虚拟币兑换虚拟币事件有无效参数，导致该事件上报失败");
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

    public String getExchangeCoin() {
        return exchangeCoin;
    }

    public int getExchangeAmount() {
        return exchangeAmount;
    }

    public String getToCoin() {
        return toCoin;
    }

    public int getToAmount() {
        return toAmount;
    }

    public long getTs() {
        return ts;
    }
}
