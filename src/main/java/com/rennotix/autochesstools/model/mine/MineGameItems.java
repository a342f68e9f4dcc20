/*
 * Holds three int counters, diamond, money and runeKey, behind plain accessors. It does not
 * implement Serializable.
 */
package com.rennotix.autochesstools.model.mine;

public class MineGameItems {
    private int diamond;
    private int money;
    private int runeKey;

    public int getDiamond() {
        return diamond;
    }

    public int getMoney() {
        return money;
    }

    public int getRuneKey() {
        return runeKey;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setRuneKey(int runeKey) {
        this.runeKey = runeKey;
    }
}
