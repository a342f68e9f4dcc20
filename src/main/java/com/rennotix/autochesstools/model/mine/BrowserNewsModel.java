/*
 * Records one news item a user viewed. As a DBFlow BaseModel, its save, update and delete calls go
 * through the table adapter registered for it. All fields are filled through plain setters with no
 * checks, and browseTime is the only field that holds when the item was viewed.
 */
package com.rennotix.autochesstools.model.mine;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 新闻浏览记录
 */
public class BrowserNewsModel extends BaseModel {
    /**
     * Defaults to 0 on a new instance until a value is set.
     */
    private long id;
    private String userId;
    private String gameSerialNo;
    private String appid;
    private String resourceCode;
    private String title;
    private String pic;
    private String type;
    private String author;
    private String language;
    /**
     * Stored as a long with no unit or range check here. Sorting history by it gives a true order
     * only if every writer uses the same time unit.
     */
    private long browseTime;
    /**
     * An int with no restriction to 0 or 1 here, so any integer is kept as given.
     */
    private int isload;
    /**
     * Kept as a String, so numeric comparisons or arithmetic need parsing first and must handle
     * null or non-numeric text.
     */
    private String num;

    /**
     * getImg and setImg pass the array itself, not a copy, so changing an element through either
     * call changes this model too.
     */
    private String[] img;

    public String getAppid() {
        return appid;
    }

    public String getAuthor() {
        return author;
    }

    public long getBrowseTime() {
        return browseTime;
    }

    public String getGameSerialNo() {
        return gameSerialNo;
    }

    public long getId() {
        return id;
    }

    public String[] getImg() {
        return img;
    }

    public int getIsload() {
        return isload;
    }

    public String getLanguage() {
        return language;
    }

    public String getNum() {
        return num;
    }

    public String getPic() {
        return pic;
    }

    public String getResourceCode() {
        return resourceCode;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBrowseTime(long browseTime) {
        this.browseTime = browseTime;
    }

    public void setGameSerialNo(String gameSerialNo) {
        this.gameSerialNo = gameSerialNo;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImg(String[] img) {
        this.img = img;
    }

    public void setIsload(int isload) {
        this.isload = isload;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setResourceCode(String resourceCode) {
        this.resourceCode = resourceCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
