package com.weltazo.database.table;

import com.weltazo.em.SendType;
import com.weltazo.model.PostDateModel;

/**
 * One stored event: the device/app header it was recorded with, its JSON and its send state.
 */
public class PostDateTable {
    private int id;
    private SendType sendType = SendType.WAIT;
    private String data;
    private String gameArea;
    private String appId;
    private int dataType;
    private String platform;
    private String appPackage;
    private String appVersion;
    private String sdkVersion;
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
    private int width;
    private int height;
    private int statusBarHeight;
    private float fontSize;
    private String accountId;

    public PostDateTable() {
    }

    public PostDateTable(String appId, int dataType, String platform, String appPackage, String appVersion, String sdkVersion, Long ts, String ip, String deviceId, String manufacturer, String model, String networkClass, String operator, String mac, String uid, String ratio, int width, int height, int statusBarHeight, float fontSize, String accountId) {
        this.appId = appId;
        this.dataType = dataType;
        this.platform = platform;
        this.appPackage = appPackage;
        this.appVersion = appVersion;
        this.sdkVersion = sdkVersion;
        this.ts = ts;
        this.ip = ip;
        this.deviceId = deviceId;
        this.manufacturer = manufacturer;
        this.model = model;
        this.networkClass = networkClass;
        this.operator = operator;
        this.mac = mac;
        this.uid = uid;
        this.ratio = ratio;
        this.width = width;
        this.height = height;
        this.statusBarHeight = statusBarHeight;
        this.fontSize = fontSize;
        this.accountId = accountId;
    }

    /** The upload header this event was recorded with (its data list is filled by the caller). */
    public PostDateModel changePostDataModel() {
        PostDateModel post = new PostDateModel();
        post.setAppId(appId);
        post.setDataType(dataType);
        post.setPlatform(platform);
        post.setAppPackage(appPackage);
        post.setAppVersion(appVersion);
        post.setSdkVersion(sdkVersion);
        post.setTs(ts);
        post.setIp(ip);
        post.setDeviceId(deviceId);
        post.setManufacturer(manufacturer);
        post.setModel(model);
        post.setNetworkClass(networkClass);
        post.setOperator(operator);
        post.setMac(mac);
        post.setUid(uid);
        post.setRatio(ratio);
        post.setWidth(width);
        post.setHeight(height);
        post.setStatusBarHeight(statusBarHeight);
        post.setFontSize(fontSize);
        post.setAccountId(accountId);
        return post;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public SendType getSendType() {
        return sendType;
    }

    public void setSendType(SendType sendType) {
        this.sendType = sendType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getGameArea() {
        return gameArea;
    }

    public void setGameArea(String gameArea) {
        this.gameArea = gameArea;
    }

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

    @Override
    public String toString() {
        return "PostDateTable [id=" + id + ", appId=" + appId + ", sendType=" + sendType + ", ts=" + ts + ", data=" + data + "]";
    }
}
