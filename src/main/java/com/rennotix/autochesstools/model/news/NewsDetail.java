/*
 * Holds the full detail of one news item: text content, media links, timestamps, counters and a
 * list of CommentModel replies, with a getter and a setter for each field. Times come in mixed
 * forms: publishTime is an int, while createTime and updateTime are strings. isPlayed is local
 * view state rather than content; it starts false and only setPlayed changes it.
 */
package com.rennotix.autochesstools.model.news;

import com.rennotix.autochesstools.model.community.CommentModel;

import java.util.List;

public class NewsDetail {
    private String language;
    private int pageView;
    private String recommend;
    private List<String> secondTips;
    private int publishTime;
    private String type;
    private String tips;
    private String videoUrl;
    private String img;
    private String updateTime;
    private String createTime;
    private String videoUpload;
    private int top;
    private String id;
    private int commentNum;
    private String content;
    private String resourceCode;
    private int pv;
    private String title;
    /**
     * Typed as Object, so its shape is open and callers must check and cast whatever was stored.
     */
    private Object raidersDetails;
    private List<CommentModel> commentResponseList;
    private int thumbNum;



    /**
     * Starts as the empty string, unlike the other String fields, which stay null until set.
     */
    private String author="";


    /**
     * Kept as an int rather than a boolean, so any int value can be stored and read back
     * unchanged.
     */
    private int isThumb;


    /**
     * Defaults to false and is exposed through isPlayed and setPlayed; no other field affects it.
     */
    private boolean isPlayed = false;


    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
    /**
     * commentNum is a separate counter from the size of commentResponseList, and nothing here
     * keeps the two equal.
     */
    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    /**
     * Returns the stored list itself, typed List<?>, so callers get its elements only as Object
     * unless they cast; it is null until the setter is called.
     */
    public List<?> getCommentResponseList() {
        return commentResponseList;
    }

    public void setCommentResponseList(List<CommentModel> commentResponseList) {
        this.commentResponseList = commentResponseList;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getIsThumb() {
        return isThumb;
    }

    public void setIsThumb(int isThumb) {
        this.isThumb = isThumb;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getPageView() {
        return pageView;
    }

    public void setPageView(int pageView) {
        this.pageView = pageView;
    }

    public int getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(int publishTime) {
        this.publishTime = publishTime;
    }

    /**
     * pv and pageView are separate fields with separate setters; neither is derived from the
     * other.
     */
    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public Object getRaidersDetails() {
        return raidersDetails;
    }

    public void setRaidersDetails(Object raidersDetails) {
        this.raidersDetails = raidersDetails;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getResourceCode() {
        return resourceCode;
    }

    public void setResourceCode(String resourceCode) {
        this.resourceCode = resourceCode;
    }

    /**
     * Like getCommentResponseList, it returns the raw list typed List<?>, which is null until
     * setSecondTips is called.
     */
    public List<?> getSecondTips() {
        return secondTips;
    }

    public void setSecondTips(List<String> secondTips) {
        this.secondTips = secondTips;
    }

    /**
     * thumbNum and isThumb are independent; setting one does not change the other.
     */
    public int getThumbNum() {
        return thumbNum;
    }

    public void setThumbNum(int thumbNum) {
        this.thumbNum = thumbNum;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getVideoUpload() {
        return videoUpload;
    }

    public void setVideoUpload(String videoUpload) {
        this.videoUpload = videoUpload;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isPlayed() {
        return isPlayed;
    }

    public void setPlayed(boolean played) {
        isPlayed = played;
    }
}
