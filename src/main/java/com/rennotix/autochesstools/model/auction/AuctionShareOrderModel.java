/*
 * Serializable order summary holding a list of GoodsAffixsModel entries, a currency code, a name,
 * orderSn, an int order type, a price string and a picture string.
 */
package com.rennotix.autochesstools.model.auction;

import java.io.Serializable;
import java.util.List;

public class AuctionShareOrderModel implements Serializable {
    /**
     * Held by reference: setAffixs keeps the caller's list rather than a copy, and getAffixs
     * returns that same list, so edits on either side are shared. It is null until set.
     * Serializing this object also needs every list element to be serializable.
     */
    private List<GoodsAffixsModel> affixs;
    private String currencyCode;
    private String name;
    private String orderSn;
    private int orderType;
    /**
     * The price is text kept beside a separate currency code, and nothing here parses the price or
     * joins the two.
     */
    private String price;
    private String singlePic;

    public List<GoodsAffixsModel> getAffixs() {
        return affixs;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getName() {
        return name;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getPrice() {
        return price;
    }

    public String getSinglePic() {
        return singlePic;
    }

    public void setAffixs(List<GoodsAffixsModel> affixs) {
        this.affixs = affixs;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSinglePic(String singlePic) {
        this.singlePic = singlePic;
    }
}
