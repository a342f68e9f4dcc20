/*
 * Pairs a coin name with an amount and has only getters, so both values are fixed at construction.
 */
package com.weltazo.model.coin;

/**
 * One kind of virtual currency and its amount, as listed in the coin events.
 */
public class VirtualCoin {
    private String coinType;
    private int amount;

    /**
     * Leaves coinType null and amount 0.
     */
    public VirtualCoin() {
    }

    public VirtualCoin(String coinType, int amount) {
        this.coinType = coinType;
        this.amount = amount;
    }

    public String getCoinType() {
        return coinType;
    }

    public int getAmount() {
        return amount;
    }
}
