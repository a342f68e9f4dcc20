/*
 * Serializable record holding item names and text, quality and type codes with their names, start
 * and end times, prices, counters, the int-typed canGift, canRecover and canTrade values, three
 * lists of icon URLs and a checked mark. Every accessor only stores or returns its field, so
 * nothing is checked, converted or derived here. Unset primitives read 0 or false, and unset
 * references read null.
 */
package com.rennotix.autochesstools.model.auction;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the default one follows the field list. Any change to the
 * fields alters it, and earlier serialized copies no longer load.
 */
public class AuctionGoodsModel implements Serializable {


    private String descr;
    /**
     * Field names mix snake_case (edit_price, actual_price) with camelCase, and the accessors copy
     * them as they stand, as in getEdit_price. Renaming a field therefore also means renaming its
     * accessors and every caller.
     */
    private String edit_price;
    /**
     * All times are longs, and nothing here fixes their unit. The getter for getTime is named
     * getGetTime.
     */
    private long getTime;
    private long giftEndTime;
    private int giftNumLeft;
    private int giftStatus;
    private long giftStartTime;
    private String id;
    private String itemId;
    private String name;
    private int qualityCode;
    private String qualityName;
    private long sellEndTime;
    /**
     * Both price bounds are text while actual_price is a double, so comparing them needs parsing
     * first: "9.5".compareTo("10") is positive even though 9.5 is less than 10.
     */
    private String sellPriceMax;
    private String sellPriceMin;
    private long sellStartTime;
    private String sign;
    private int successCount;
    private int tradeNumLeft;
    private int typeCode;
    private String typeName;
    /**
     * A double holds most decimal fractions only approximately, so 0.1 + 0.2 gives
     * 0.30000000000000004, and exact equality checks on this price can fail.
     */
    private double actual_price;
    private int itemKeyId;
    private String starIcon;
    /**
     * These three are ints, not booleans. Unset, they read 0, and the class gives no meaning to
     * any other value.
     */
    private int canGift;
    private int canRecover;
    private int canTrade;
    private int code;
    private int count;
    /**
     * Each of the three icon lists stays null until its setter runs, so callers need a null check
     * before iterating.
     */
    private List<String> iconSmallUrlList;
    private List<String> iconMiddleUrlList;
    private List<String> iconBigUrlList;
    /**
     * No other member here writes this field, so only setChecked changes it, and it starts false.
     */
    private boolean isChecked;

    public double getActual_price() {
        return actual_price;
    }

    public int getCanGift() {
        return canGift;
    }

    public int getCanRecover() {
        return canRecover;
    }

    public int getCanTrade() {
        return canTrade;
    }

    public int getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

    public String getDescr() {
        return descr;
    }

    public String getEdit_price() {
        return edit_price;
    }

    public long getGetTime() {
        return getTime;
    }

    public long getGiftEndTime() {
        return giftEndTime;
    }

    public int getGiftNumLeft() {
        return giftNumLeft;
    }

    public long getGiftStartTime() {
        return giftStartTime;
    }

    public int getGiftStatus() {
        return giftStatus;
    }

    /**
     * Returns the stored list itself, so a caller that changes it also changes this object.
     */
    public List<String> getIconBigUrlList() {
        return iconBigUrlList;
    }

    public List<String> getIconMiddleUrlList() {
        return iconMiddleUrlList;
    }

    public List<String> getIconSmallUrlList() {
        return iconSmallUrlList;
    }

    public String getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public int getItemKeyId() {
        return itemKeyId;
    }

    public String getName() {
        return name;
    }

    public int getQualityCode() {
        return qualityCode;
    }

    public String getQualityName() {
        return qualityName;
    }

    public long getSellEndTime() {
        return sellEndTime;
    }

    public String getSellPriceMax() {
        return sellPriceMax;
    }

    public String getSellPriceMin() {
        return sellPriceMin;
    }

    public long getSellStartTime() {
        return sellStartTime;
    }

    public String getSign() {
        return sign;
    }

    public String getStarIcon() {
        return starIcon;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public int getTradeNumLeft() {
        return tradeNumLeft;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * With the field named isChecked, the accessor pair isChecked/setChecked names the property
     * checked under JavaBeans naming, not isChecked.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setActual_price(double actual_price) {
        this.actual_price = actual_price;
    }

    public void setCanGift(int canGift) {
        this.canGift = canGift;
    }

    public void setCanRecover(int canRecover) {
        this.canRecover = canRecover;
    }

    public void setCanTrade(int canTrade) {
        this.canTrade = canTrade;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public void setEdit_price(String edit_price) {
        this.edit_price = edit_price;
    }

    public void setGetTime(long getTime) {
        this.getTime = getTime;
    }

    public void setGiftEndTime(long giftEndTime) {
        this.giftEndTime = giftEndTime;
    }

    public void setGiftNumLeft(int giftNumLeft) {
        this.giftNumLeft = giftNumLeft;
    }

    public void setGiftStartTime(long giftStartTime) {
        this.giftStartTime = giftStartTime;
    }

    public void setGiftStatus(int giftStatus) {
        this.giftStatus = giftStatus;
    }

    /**
     * Stores the caller's list itself and not a copy, so later changes to that list show through
     * getIconBigUrlList. The other two list setters behave the same way.
     */
    public void setIconBigUrlList(List<String> iconBigUrlList) {
        this.iconBigUrlList = iconBigUrlList;
    }

    public void setIconMiddleUrlList(List<String> iconMiddleUrlList) {
        this.iconMiddleUrlList = iconMiddleUrlList;
    }

    public void setIconSmallUrlList(List<String> iconSmallUrlList) {
        this.iconSmallUrlList = iconSmallUrlList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemKeyId(int itemKeyId) {
        this.itemKeyId = itemKeyId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQualityCode(int qualityCode) {
        this.qualityCode = qualityCode;
    }

    public void setQualityName(String qualityName) {
        this.qualityName = qualityName;
    }

    public void setSellEndTime(long sellEndTime) {
        this.sellEndTime = sellEndTime;
    }

    public void setSellPriceMax(String sellPriceMax) {
        this.sellPriceMax = sellPriceMax;
    }

    public void setSellPriceMin(String sellPriceMin) {
        this.sellPriceMin = sellPriceMin;
    }

    public void setSellStartTime(long sellStartTime) {
        this.sellStartTime = sellStartTime;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setStarIcon(String starIcon) {
        this.starIcon = starIcon;
    }

    public void setSuccessCount(int successCount) {
        this.successCount = successCount;
    }

    public void setTradeNumLeft(int tradeNumLeft) {
        this.tradeNumLeft = tradeNumLeft;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
