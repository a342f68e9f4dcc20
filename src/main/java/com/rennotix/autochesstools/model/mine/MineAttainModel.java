/*
 * Holds one record made of text fields, picture URLs, level and experience counters and a long
 * creation time. The class does not implement Serializable, unlike most classes in this package,
 * so it cannot go where Java serialization is required. getNextExp is the only value it computes.
 */
package com.rennotix.autochesstools.model.mine;

public class MineAttainModel {

    /**
     * createTime is a long here, while the int createTime in the message table would not hold
     * values this wide.
     */
    private long createTime;
    private String descr;
    private int exp;
    private String gameId;
    private String id;
    private String language;
    private int level;
    private int levelExp;
    private String levelPicUrl;
    private String name;
    private int needExp;
    private String picUrl;
    private int rate;
    private int taskCode;
    private String userIdOrUiD;

    public long getCreateTime() {
        return createTime;
    }

    public String getDescr() {
        return descr;
    }

    public int getExp() {
        return exp;
    }

    public String getGameId() {
        return gameId;
    }

    public String getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public int getLevel() {
        return level;
    }

    public int getLevelExp() {
        return levelExp;
    }

    public String getLevelPicUrl() {
        return levelPicUrl;
    }

    public String getName() {
        return name;
    }

    public int getNeedExp() {
        return needExp;
    }

    /**
     * Adds exp and needExp on each call rather than storing the result: exp 30 and needExp 70 give
     * 100. It is plain int addition, so a sum above Integer.MAX_VALUE wraps to a negative number.
     */
    public int getNextExp() {
        return exp + needExp;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getRate() {
        return rate;
    }

    public int getTaskCode() {
        return taskCode;
    }

    public String getUserIdOrUiD() {
        return userIdOrUiD;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevelExp(int levelExp) {
        this.levelExp = levelExp;
    }

    public void setLevelPicUrl(String levelPicUrl) {
        this.levelPicUrl = levelPicUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedExp(int needExp) {
        this.needExp = needExp;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setTaskCode(int taskCode) {
        this.taskCode = taskCode;
    }

    public void setUserIdOrUiD(String userIdOrUiD) {
        this.userIdOrUiD = userIdOrUiD;
    }
}
