/*
 * Holds one opened gift pack: the gift id and two lists, one of items and one of coins.
 * checkParams validates the record and logs an error, returning false, when the record is bad.
 */
package com.weltazo.model.coin;

import com.weltazo.tool.DeviceUtil;
import com.weltazo.tool.GamerCenter;
import com.weltazo.tool.Logd;
import java.util.ArrayList;

/**
 * Data of the openGift event (打开礼包), sent as JSON through its getters.
 */
public class OpenGift {
    private String event = "openGift";
    private String accountId;
    private String giftId;
    private ArrayList<VirtualItemType> items;
    private ArrayList<VirtualCoin> coins;
    private long ts;

    public OpenGift() {
    }

    /**
     * items and coins are kept by reference, and null is accepted for either one.
     */
    public OpenGift(String accountId, String giftId, ArrayList<VirtualItemType> items, ArrayList<VirtualCoin> coins, long ts) {
        this.accountId = accountId;
        this.giftId = giftId;
        this.items = items;
        this.coins = coins;
        this.ts = ts;
    }

    /**
     * Requires accountId and giftId; a gift with both lists empty or null still passes.
     */
    public boolean checkParams() {
        if (DeviceUtil.isEmpty(accountId, giftId)) {
            Logd.e(GamerCenter.Tag, "打开礼包事件有无效参数，导致该事件上报失败");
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

    public String getGiftId() {
        return giftId;
    }

    public ArrayList<VirtualItemType> getItems() {
        return items;
    }

    public ArrayList<VirtualCoin> getCoins() {
        return coins;
    }

    public long getTs() {
        return ts;
    }
}
