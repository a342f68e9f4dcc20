/*
 * Serializable holder of a fee string, an int flag and two item identifiers, one as text and one
 * as an int.
 */
package com.rennotix.autochesstools.model.auction;

import java.io.Serializable;

public class AuctionGoodsGiveFeeModel implements Serializable {


    private String fee;
    /**
     * Named isFlag but typed int, so its getter is getIsFlag and not a boolean-style accessor. It
     * reads 0 until set.
     */
    private int isFlag;
    private String itemId;
    private int itemKeyId;

    public String getFee() {
        return fee;
    }

    public int getIsFlag() {
        return isFlag;
    }

    public String getItemId() {
        return itemId;
    }

    public int getItemKeyId() {
        return itemKeyId;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setIsFlag(int isFlag) {
        this.isFlag = isFlag;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemKeyId(int itemKeyId) {
        this.itemKeyId = itemKeyId;
    }
}
