/*
 * Describes one room as loaded data: its ids, address, custom game and map details, reward and fee
 * settings, status and the list of users in it. It links the other types of this package, holding
 * a list of CompareHallUserModel for the players and a CustomMapModel for the map. The accessors
 * read and write fields directly, so getUsers and getMapData hand out the stored objects, and
 * changes to those objects show through this room. Nothing is validated or derived, and unset
 * fields keep Java defaults: null objects, 0 numbers and false.
 */
package com.rennotix.autochesstools.model.compare;

import java.io.Serializable;
import java.util.List;

public class CompareRoomModel implements Serializable {
    private int changeCandy;
    private int changeDiamond;
    private long createTime;
    private String cup;
    /**
     * These are plain int codes; no link between currencyType and maxCurrencyNum is checked here.
     */
    private int currencyType;
    private String customGameId;
    private String customGameCover;
    private String customGameName;
    private String customGameVersion;
    private int customRoom;
    /**
     * A long id, while CustomMapModel and CustomMapSubschemeModel use int ids.
     */
    private long id;
    /**
     * The ip is kept separate from port; nothing joins or checks the two, and an unset port reads
     * 0.
     */
    private String ip;
    private String mapId;
    private String mapSubId;
    private int maxCurrencyNum;
    /**
     * A String here, although CompareRecordModel and CustomMapSubschemeModel store mode as an int.
     */
    private String mode;
    private boolean moneyReward;
    private String name;
    /**
     * num is not checked against the size of users; the two are set separately.
     */
    private int num;
    private String levelName;
    private String openid;
    private int port;
    /**
     * Kept as one String, unlike the List<Integer> rankRewardList of CustomMapSubschemeModel, so
     * any structure inside it is not read by this class.
     */
    private String rankRewards;
    private int redGameLevel;
    private int reward;
    private String roomId;
    private int status;
    /**
     * Both timeout fields are Strings, not numbers, and this class does no conversion on them.
     */
    private String timeoutInv;
    private String timeoutOp;
    private String userId;
    /**
     * May be null when never set, so callers that iterate it need to check first. setUsers stores
     * the given list itself, so later changes the caller makes to that list are seen here.
     */
    private List<CompareHallUserModel> users;
    private int roomFeeType;
    /**
     * Both percent fields are ints, so they hold whole numbers only; nothing here bounds them to 0
     * to 100 or makes them add up to anything.
     */
    private int sysPercent;//系统分成费比例
    private int sysDrawAuthorPercent;//提现分成作者
    /**
     * Serializing the room also writes this map with its author and sub-scheme list, whose classes
     * in this package all implement Serializable.
     */
    private CustomMapModel mapData;
    private String scheme;

    public int getChangeCandy() {
        return changeCandy;
    }

    public int getChangeDiamond() {
        return changeDiamond;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCup() {
        return cup;
    }

    public int getCurrencyType() {
        return currencyType;
    }

    public String getCustomGameCover() {
        return customGameCover;
    }

    public String getCustomGameId() {
        return customGameId;
    }

    public String getCustomGameName() {
        return customGameName;
    }

    public String getCustomGameVersion() {
        return customGameVersion;
    }

    public int getCustomRoom() {
        return customRoom;
    }

    public long getId() {
        return id;
    }

    public String getIp() {
        return ip;
    }

    public String getLevelName() {
        return levelName;
    }

    public CustomMapModel getMapData() {
        return mapData;
    }

    public String getMapId() {
        return mapId;
    }

    public String getMapSubId() {
        return mapSubId;
    }

    public int getMaxCurrencyNum() {
        return maxCurrencyNum;
    }

    public String getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getOpenid() {
        return openid;
    }

    public int getPort() {
        return port;
    }

    public String getRankRewards() {
        return rankRewards;
    }

    public int getRedGameLevel() {
        return redGameLevel;
    }

    public int getReward() {
        return reward;
    }

    public int getRoomFeeType() {
        return roomFeeType;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getScheme() {
        return scheme;
    }

    public int getStatus() {
        return status;
    }

    public int getSysDrawAuthorPercent() {
        return sysDrawAuthorPercent;
    }

    public int getSysPercent() {
        return sysPercent;
    }

    public String getTimeoutInv() {
        return timeoutInv;
    }

    public String getTimeoutOp() {
        return timeoutOp;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns the stored list, not a copy, or null if none was set.
     */
    public List<CompareHallUserModel> getUsers() {
        return users;
    }

    /**
     * Uses the is prefix, so bean tools call this property moneyReward.
     */
    public boolean isMoneyReward() {
        return moneyReward;
    }

    public void setChangeCandy(int changeCandy) {
        this.changeCandy = changeCandy;
    }

    public void setChangeDiamond(int changeDiamond) {
        this.changeDiamond = changeDiamond;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCup(String cup) {
        this.cup = cup;
    }

    public void setCurrencyType(int currencyType) {
        this.currencyType = currencyType;
    }

    public void setCustomGameCover(String customGameCover) {
        this.customGameCover = customGameCover;
    }

    public void setCustomGameId(String customGameId) {
        this.customGameId = customGameId;
    }

    public void setCustomGameName(String customGameName) {
        this.customGameName = customGameName;
    }

    public void setCustomGameVersion(String customGameVersion) {
        this.customGameVersion = customGameVersion;
    }

    public void setCustomRoom(int customRoom) {
        this.customRoom = customRoom;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setMapData(CustomMapModel mapData) {
        this.mapData = mapData;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    public void setMapSubId(String mapSubId) {
        this.mapSubId = mapSubId;
    }

    public void setMaxCurrencyNum(int maxCurrencyNum) {
        this.maxCurrencyNum = maxCurrencyNum;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setMoneyReward(boolean moneyReward) {
        this.moneyReward = moneyReward;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setRankRewards(String rankRewards) {
        this.rankRewards = rankRewards;
    }

    public void setRedGameLevel(int redGameLevel) {
        this.redGameLevel = redGameLevel;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public void setRoomFeeType(int roomFeeType) {
        this.roomFeeType = roomFeeType;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSysDrawAuthorPercent(int sysDrawAuthorPercent) {
        this.sysDrawAuthorPercent = sysDrawAuthorPercent;
    }

    public void setSysPercent(int sysPercent) {
        this.sysPercent = sysPercent;
    }

    public void setTimeoutInv(String timeoutInv) {
        this.timeoutInv = timeoutInv;
    }

    public void setTimeoutOp(String timeoutOp) {
        this.timeoutOp = timeoutOp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Stores the list reference as given; passing null clears the users.
     */
    public void setUsers(List<CompareHallUserModel> users) {
        this.users = users;
    }
}
