/*
 * Keeps the device and app values in an embedded PostDateModel header and adds id, send state,
 * data and game area around it; the long constructor writes only into the header. PostDateDao
 * stores the whole object as JSON and, on reading, restores id and send state from its own
 * columns. getAppId and setTs reach through to the header rather than keeping their own copies.
 */
package com.weltazo.database.table;

import com.weltazo.em.SendType;
import com.weltazo.model.PostDateModel;

/**
 * One stored event: the device/app header it was recorded with (an upload's header), its JSON and
 * its send state.
 */
public class PostDateTable {
    /**
     * Row id from the database. It is 0 until set, and PostDateDao.insert returns it instead of
     * setting it.
     */
    private int id;
    /**
     * New events start as WAIT; PostDateDao overwrites this value from the send_type column on
     * every read.
     */
    private SendType sendType = SendType.WAIT;
    private String data;
    private String gameArea;
    /** The upload header the event was recorded with; its data list stays empty. */
    private PostDateModel header = new PostDateModel();

    public PostDateTable() {
    }

    /**
     * Fills only the header; data and gameArea stay null and sendType stays WAIT until they are
     * set.
     */
    public PostDateTable(String appId, int dataType, String platform, String appPackage, String appVersion, String sdkVersion, Long ts, String ip, String deviceId, String manufacturer, String model, String networkClass, String operator, String mac, String uid, String ratio, int width, int height, int statusBarHeight, float fontSize, String accountId) {
        header.setAppId(appId);
        header.setDataType(dataType);
        header.setPlatform(platform);
        header.setAppPackage(appPackage);
        header.setAppVersion(appVersion);
        header.setSdkVersion(sdkVersion);
        header.setTs(ts);
        header.setIp(ip);
        header.setDeviceId(deviceId);
        header.setManufacturer(manufacturer);
        header.setModel(model);
        header.setNetworkClass(networkClass);
        header.setOperator(operator);
        header.setMac(mac);
        header.setUid(uid);
        header.setRatio(ratio);
        header.setWidth(width);
        header.setHeight(height);
        header.setStatusBarHeight(statusBarHeight);
        header.setFontSize(fontSize);
        header.setAccountId(accountId);
    }

    /** A copy of the upload header this event was recorded with (its data list is filled by the caller). */
    public PostDateModel changePostDataModel() {
        return header.copy();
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

    public PostDateModel getHeader() {
        return header;
    }

    public void setHeader(PostDateModel header) {
        // A null header makes getAppId, setTs, toString and changePostDataModel throw
        // NullPointerException.
        this.header = header;
    }

    public String getAppId() {
        // Read straight from the header, so it follows setHeader and the header's own setters.
        return header.getAppId();
    }

    public void setTs(Long ts) {
        header.setTs(ts);
    }

    @Override
    public String toString() {
        // Includes the full data string, so the output grows with the size of the event.
        return "PostDateTable [id=" + id + ", appId=" + header.getAppId() + ", sendType=" + sendType + ", ts=" + header.getTs() + ", data=" + data + "]";
    }
}
