/*
 * Holds a uid, two money amounts and three rates. Every field is a String, including the amounts
 * and rates, so any arithmetic must first parse them. A value that is null or not a number fails
 * at that parse, not here.
 */
package com.rennotix.autochesstools.model.mine;

import java.io.Serializable;

public class MineDragonestModel implements Serializable {

    private String boxKeyRate;
    private String money;
    private String redPacketMoney;
    private String ttqRate;
    private String uid;
    private String usdRate;

    public String getBoxKeyRate() {
        return boxKeyRate;
    }

    public String getMoney() {
        return money;
    }

    public String getRedPacketMoney() {
        return redPacketMoney;
    }

    public String getTtqRate() {
        return ttqRate;
    }

    public String getUid() {
        return uid;
    }

    public String getUsdRate() {
        return usdRate;
    }

    public void setBoxKeyRate(String boxKeyRate) {
        this.boxKeyRate = boxKeyRate;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setRedPacketMoney(String redPacketMoney) {
        this.redPacketMoney = redPacketMoney;
    }

    public void setTtqRate(String ttqRate) {
        this.ttqRate = ttqRate;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsdRate(String usdRate) {
        this.usdRate = usdRate;
    }
}
