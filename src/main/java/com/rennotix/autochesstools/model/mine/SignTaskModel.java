/*
 * Holds one task's fields as a plain bean: text fields (name, descr, imgSrc, language), award and
 * progress numbers, a recv flag, and the user's current level figures. Each field has a matching
 * getter and setter that stores the value unchanged, and nothing here keeps the numbers consistent
 * with one another.
 */
package com.rennotix.autochesstools.model.mine;

/**
 * Unlike SignRecordModel and SignDayModel, this class does not implement Serializable.
 */
public class SignTaskModel {
    private int awardType;
    private long createTime;
    private String descr;
    private int exp;
    private String id;
    private String imgSrc;
    private String language;
    private int levelExp;
    private String name;
    private int needExp;
    /**
     * progress and required are independent ints, and no setter checks that progress stays within
     * required.
     */
    private int progress;
    /**
     * Defaults to false until setRecv(true) is called.
     */
    private boolean recv;
    private int required;
    private int subType;
    /**
     * userExp, userLevel, levelExp and needExp repeat the four fields of UserLevelModel, but they
     * are separate copies that nothing here keeps in step.
     */
    private int userExp;
    private int userLevel;

    public int getAwardType() {
        return awardType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDescr() {
        return descr;
    }

    public int getExp() {
        return exp;
    }

    public String getId() {
        return id;
    }

    public String getImgSrc() {
        return imgSrc;
    }

    public String getLanguage() {
        return language;
    }

    public int getLevelExp() {
        return levelExp;
    }

    public String getName() {
        return name;
    }

    public int getNeedExp() {
        return needExp;
    }

    public int getProgress() {
        return progress;
    }

    public int getRequired() {
        return required;
    }

    public int getSubType() {
        return subType;
    }

    public int getUserExp() {
        return userExp;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public boolean isRecv() {
        return recv;
    }

    public void setAwardType(int awardType) {
        this.awardType = awardType;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLevelExp(int levelExp) {
        this.levelExp = levelExp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedExp(int needExp) {
        this.needExp = needExp;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setRecv(boolean recv) {
        this.recv = recv;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setUserExp(int userExp) {
        this.userExp = userExp;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }
}
