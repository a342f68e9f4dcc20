/*
 * Carries the header fields and event list of one upload to the game-data server as a mutable
 * bean. Callers fill it through its setters and put the event JSON strings in data. gameArea is
 * not per object but one static value shared by every instance and read through getGameArea.
 * copy() clones a filled header so another batch can reuse it; because the clone is shallow, the
 * copy and its source point at the same data list unless setData replaces it on one of them.
 */
package com.weltazo.model;

import java.util.ArrayList;

/**
 * One upload to the game-data server: the device/app header and the events (JSON strings).
 */
public class PostDateModel implements Cloneable {
    /** Game server/area set by GamerCenter.setGameServer; sent with every upload. */
    public static String gameArea = "";

    private String appId;
    /**
     * Reads 0 until setDataType is called, since it is a primitive int.
     */
    private int dataType;
    private String platform;
    private String appPackage;
    private String appVersion;
    private String sdkVersion;
    /**
     * Boxed Long, so it stays null, not 0, until setTs is called; unboxing the result of getTs()
     * into a long before then throws NullPointerException.
     */
    private Long ts;
    private String ip;
    private String deviceId;
    private String manufacturer;
    private String model;
    private String networkClass;
    private String operator;
    private String mac;
    private String uid;
    private String ratio;
    /**
     * width, height, statusBarHeight and fontSize are primitives and read 0 when unset, unlike the
     * String fields, which stay null.
     */
    private int width;
    private int height;
    private int statusBarHeight;
    private float fontSize;
    private String accountId;
    /**
     * Stored and returned by reference: setData keeps the caller's list and getData hands out that
     * same object, so an edit made through either one changes this upload's events.
     */
    private ArrayList<String> data;
    private String country;
    private String roleId;
    private String idfaimei;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public Long getTs() {
        return ts;
    }

    public void setTs(Long ts) {
        this.ts = ts;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getNetworkClass() {
        return networkClass;
    }

    public void setNetworkClass(String networkClass) {
        this.networkClass = networkClass;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public ArrayList<String> getData() {
        return data;
    }

    public void setData(ArrayList<String> data) {
        this.data = data;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getIdfaimei() {
        return idfaimei;
    }

    public void setIdfaimei(String idfaimei) {
        this.idfaimei = idfaimei;
    }

    /**
     * An instance getter over the static field, so every PostDateModel, copies included, reports
     * the latest value set rather than the value at its creation.
     */
    public String getGameArea() {
        return gameArea;
    }

    /** A copy of this upload (its data list, if any, is shared). */
    public PostDateModel copy() {
        // Object.clone makes a field-by-field copy and succeeds here because the class implements
        // Cloneable; the catch only converts the checked exception and is not reached.
        try {
            return (PostDateModel) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
