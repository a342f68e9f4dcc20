/*
 * Serializable holder of four strings (descr, shopName, shopPic and userId), each stored and
 * returned unchanged.
 */
package com.rennotix.autochesstools.model.auction;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the default one follows the field list, and older serialized
 * copies stop loading when that list changes.
 */
public class AuctionShareShopModel implements Serializable {

    private String descr;
    private String shopName;
    private String shopPic;
    private String userId;

    public String getDescr() {
        return descr;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopPic() {
        return shopPic;
    }

    public String getUserId() {
        return userId;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopPic(String shopPic) {
        this.shopPic = shopPic;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
