/*
 * Pairs an item name with an amount and has only getters, so both values are fixed at
 * construction.
 */
package com.weltazo.model.coin;

/**
 * One kind of virtual item and its amount, as listed in the coin events.
 */
public class VirtualItemType {
    private String itemType;
    private int amount;

    /**
     * Leaves itemType null and amount 0.
     */
    public VirtualItemType() {
    }

    public VirtualItemType(String itemType, int amount) {
        this.itemType = itemType;
        this.amount = amount;
    }

    public String getItemType() {
        return itemType;
    }

    public int getAmount() {
        return amount;
    }
}
