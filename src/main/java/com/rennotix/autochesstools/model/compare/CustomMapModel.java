/*
 * Describes one custom map: counts, flags, links, text, timestamps and a version, along with its
 * author as a CustomMapAuthorModel and a list of CustomMapSubschemeModel entries. CompareRoomModel
 * embeds it as mapData. Fields are read and written directly without validation. Counts such as
 * goodNum and badNum are stored as received rather than computed from anything here.
 */
package com.rennotix.autochesstools.model.compare;

import java.io.Serializable;
import java.util.List;

public class CustomMapModel implements Serializable {
    /**
     * Null until set; CustomMapAuthorModel holds only three Strings.
     */
    private CustomMapAuthorModel authorInfo;
    /**
     * goodNum, badNum, collectionNum and currentNum are independent ints; this class derives no
     * total or ratio from them.
     */
    private int badNum;
    /**
     * The only boolean field, read through isChecked.
     */
    private boolean checked;
    private int collectionNum;
    private String coverUrl;
    private int currentNum;
    private int goodNum;
    /**
     * An int id, narrower than the long id of CompareRoomModel.
     */
    private int id;
    private String introContent;
    private String loadingUrl;
    private String name;
    /**
     * online, open and popular are ints, not booleans; this class attaches no meaning to their
     * values.
     */
    private int online;
    private int open;
    private int popular;
    /**
     * Both time fields are longs; this class does not fix their unit.
     */
    private long reviewTime;
    private int score;
    /**
     * Stored and returned by reference, and null until set; each entry is a
     * CustomMapSubschemeModel.
     */
    private List<CustomMapSubschemeModel> subList;
    private long updatedTime;
    /**
     * A String, so any numeric ordering of versions needs parsing first.
     */
    private String version;

    public CustomMapAuthorModel getAuthorInfo() {
        return authorInfo;
    }

    public int getBadNum() {
        return badNum;
    }

    public int getCollectionNum() {
        return collectionNum;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getCurrentNum() {
        return currentNum;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public int getId() {
        return id;
    }

    public String getIntroContent() {
        return introContent;
    }

    public String getLoadingUrl() {
        return loadingUrl;
    }

    public String getName() {
        return name;
    }

    public int getOnline() {
        return online;
    }

    public int getOpen() {
        return open;
    }

    public int getPopular() {
        return popular;
    }

    public long getReviewTime() {
        return reviewTime;
    }

    public int getScore() {
        return score;
    }

    public List<CustomMapSubschemeModel> getSubList() {
        return subList;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public String getVersion() {
        return version;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setAuthorInfo(CustomMapAuthorModel authorInfo) {
        this.authorInfo = authorInfo;
    }

    public void setBadNum(int badNum) {
        this.badNum = badNum;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCollectionNum(int collectionNum) {
        this.collectionNum = collectionNum;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntroContent(String introContent) {
        this.introContent = introContent;
    }

    public void setLoadingUrl(String loadingUrl) {
        this.loadingUrl = loadingUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public void setPopular(int popular) {
        this.popular = popular;
    }

    public void setReviewTime(long reviewTime) {
        this.reviewTime = reviewTime;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSubList(List<CustomMapSubschemeModel> subList) {
        this.subList = subList;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
