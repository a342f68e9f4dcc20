package com.rennotix.autochesstools.model;

import com.rennotix.autochesstools.model.news.NewsModel;

import java.io.Serializable;

/**
 * A banner of the news feed: its picture, and either an activity page (style "1" with
 * activityUrl) or the news item it opens (jsonObject).
 */
public class BannerModel implements Serializable {
    private String id;
    private String imgUrl;//轮播图片
    private String style;//"1" 活动
    private String activityUrl;//活动链接
    private NewsModel jsonObject;//对应的资讯

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public NewsModel getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(NewsModel jsonObject) {
        this.jsonObject = jsonObject;
    }
}
