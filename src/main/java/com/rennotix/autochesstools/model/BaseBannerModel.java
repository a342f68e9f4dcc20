/*
 * A plain Serializable bean with getters and setters. The type parameter T fixes what
 * getJsonObject returns, so a subclass only has to choose T.
 */
package com.rennotix.autochesstools.model;

import java.io.Serializable;

/**
 * A banner: its picture, and either an activity page (style "1" with activityUrl) or the item it
 * opens (jsonObject: a news item for BannerModel, a post for CommunityBannerModel).
 */
public class BaseBannerModel<T> implements Serializable {
    private String id;
    private String imgUrl;//轮播图片
    /**
     * style is text, so the check is against the string "1", not the number.
     */
    private String style;//"1" 活动
    private String activityUrl;//活动链接
    /**
     * Java serialization writes this object along with the banner, so the actual T must itself be
     * Serializable at runtime.
     */
    private T jsonObject;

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

    public T getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(T jsonObject) {
        this.jsonObject = jsonObject;
    }
}
