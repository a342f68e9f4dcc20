/*
 * Holds one news or community post as a mutable Java-serializable bean that callers fill through
 * setters and read through getters, which hand back the stored values and list references as they
 * are. getUserName is the only computed accessor and returns the first non-empty value of userName
 * and author. The isPlayed flag, changed through setPlayed, sits beside the other fields. It is
 * one of the twenty-one fields that both equals and hashCode use. Fields such as img, avatar,
 * style and frame are left out of equals, hashCode and toString.
 */
package com.rennotix.autochesstools.model.news;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.rennotix.autochesstools.model.community.CommentModel;
import com.rennotix.autochesstools.model.mine.UserAvatarFrameModel;
import com.rennotix.autochesstools.model.mine.UserRoleModel;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Java serialization writes every non-null field, including nested models and list elements, so
 * serializing an instance throws NotSerializableException if any of those objects is not
 * serializable.
 */
public class NewsModel implements Serializable {
    private String id;
    private String resourceCode;
    private String img;
    private List<String> imgList;
    private String title;
    private String author;
    private String type;
    private String content;
    private String videoUrl;
    /**
     * The counters and flags below are plain ints with no range checks, and an int that is never
     * set stays 0.
     */
    private int top;
    private int rcommentNum;
    private int rthumbNum;
    private int pageView;
    private int createTime;
    private int publishTime;
    private int allowComment;
    private int delete;
    private int isThumb;
    /**
     * Only tips and secondTips take part in equals, hashCode and toString, not tipColors or
     * secondTipIds, so two items that differ only in those two lists compare equal.
     */
    private List<String> tips;
    private List<String> secondTips;
    private List<String> tipColors;
    private List<String> secondTipIds;
    /**
     * In equals this list is compared element by element, so the result depends on CommentModel's
     * own equals.
     */
    private List<CommentModel> commentResponseList;

    private String videoDuration;
    private String videoDescr;

    private String avatar;
    private String activityUrl;
    private String userName;
    private String userId;
    private String gameSerialNo;
    private List<UserRoleModel> actors;
    /**
     * 内容展示风格
     */
    private String style;

    private int show;
    private int showVote;//是否展示投票
    private int blackStatus = 0;//是否被拉入黑名单

    private String contentUrl;

    private UserAvatarFrameModel frame;

    private int favorite;
    private String followHe;

    /**
     * Picks userName if it is non-empty, otherwise author if that is non-empty, otherwise the
     * empty string, so it never returns null. For example, userName "" with author "abc" gives
     * "abc", and both null give "". TextUtils.isEmpty treats null and a zero-length string alike,
     * but a string of spaces counts as non-empty.
     */
    public String getUserName() {
        if (!TextUtils.isEmpty(userName)) {
            return userName;
        }
        if (!TextUtils.isEmpty(author)) {
            return author;
        }
        return "";
    }

    /**
     * Tools that follow JavaBeans naming see this getter and setPlayed as a property named played,
     * while the field itself is named isPlayed.
     */
    public boolean isPlayed() {
        return isPlayed;
    }

    public void setPlayed(boolean played) {
        isPlayed = played;
    }

    /**
     * Defaults to false. Because equals and hashCode include it, calling setPlayed changes whether
     * this item equals an otherwise identical copy, and it also changes the item's hash code.
     */
    private boolean isPlayed = false;


    public String getActivityUrl() {
        return activityUrl;
    }

    public List<UserRoleModel> getActors() {
        return actors;
    }

    public int getAllowComment() {
        return allowComment;
    }

    public String getAuthor() {
        return author;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getBlackStatus() {
        return blackStatus;
    }

    public List<CommentModel> getCommentResponseList() {
        return commentResponseList;
    }

    public String getContent() {
        return content;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public int getCreateTime() {
        return createTime;
    }

    public int getDelete() {
        return delete;
    }

    public int getFavorite() {
        return favorite;
    }

    public String getFollowHe() {
        return followHe;
    }

    public UserAvatarFrameModel getFrame() {
        return frame;
    }

    public String getGameSerialNo() {
        return gameSerialNo;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    /**
     * Like the other list getters, this returns the stored list itself and not a copy. Changes the
     * caller makes to it therefore show up in this model and in its equals and hashCode.
     */
    public List<String> getImgList() {
        return imgList;
    }

    public int getIsThumb() {
        return isThumb;
    }

    public int getPageView() {
        return pageView;
    }

    public int getPublishTime() {
        return publishTime;
    }

    public int getRcommentNum() {
        return rcommentNum;
    }

    public String getResourceCode() {
        return resourceCode;
    }

    public int getRthumbNum() {
        return rthumbNum;
    }

    public List<String> getSecondTipIds() {
        return secondTipIds;
    }

    public List<String> getSecondTips() {
        return secondTips;
    }

    public int getShow() {
        return show;
    }

    public int getShowVote() {
        return showVote;
    }

    public String getStyle() {
        return style;
    }

    public List<String> getTipColors() {
        return tipColors;
    }

    public List<String> getTips() {
        return tips;
    }

    public String getTitle() {
        return title;
    }

    public int getTop() {
        return top;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getVideoDescr() {
        return videoDescr;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public void setActors(List<UserRoleModel> actors) {
        this.actors = actors;
    }

    public void setAllowComment(int allowComment) {
        this.allowComment = allowComment;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBlackStatus(int blackStatus) {
        this.blackStatus = blackStatus;
    }

    public void setCommentResponseList(List<CommentModel> commentResponseList) {
        this.commentResponseList = commentResponseList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setDelete(int delete) {
        this.delete = delete;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public void setFollowHe(String followHe) {
        this.followHe = followHe;
    }

    public void setFrame(UserAvatarFrameModel frame) {
        this.frame = frame;
    }

    public void setGameSerialNo(String gameSerialNo) {
        this.gameSerialNo = gameSerialNo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public void setIsThumb(int isThumb) {
        this.isThumb = isThumb;
    }

    public void setPageView(int pageView) {
        this.pageView = pageView;
    }

    public void setPublishTime(int publishTime) {
        this.publishTime = publishTime;
    }

    public void setRcommentNum(int rcommentNum) {
        this.rcommentNum = rcommentNum;
    }

    public void setResourceCode(String resourceCode) {
        this.resourceCode = resourceCode;
    }

    public void setRthumbNum(int rthumbNum) {
        this.rthumbNum = rthumbNum;
    }

    public void setSecondTipIds(List<String> secondTipIds) {
        this.secondTipIds = secondTipIds;
    }

    public void setSecondTips(List<String> secondTips) {
        this.secondTips = secondTips;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public void setShowVote(int showVote) {
        this.showVote = showVote;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setTipColors(List<String> tipColors) {
        this.tipColors = tipColors;
    }

    public void setTips(List<String> tips) {
        this.tips = tips;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Setting null or "" here makes getUserName fall back to author.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVideoDescr(String videoDescr) {
        this.videoDescr = videoDescr;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints the ids, text fields and counters, plus the tips, secondTips and comment lists
        // through their own toString. A null value in a quoted field appears as 'null', and
        // isPlayed appears as true or false.
        return "NewsModel{" +
                "id='" + id + '\'' +
                ", resourceCode='" + resourceCode + '\'' +
                ", img='" + imgList + '\'' +
                ", title='" + title + '\'' +
                ", author='" + author + '\'' +
                ", type='" + type + '\'' +
                ", content='" + content + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", top=" + top +
                ", rcommentNum=" + rcommentNum +
                ", rthumbNum=" + rthumbNum +
                ", pageView=" + pageView +
                ", createTime=" + createTime +
                ", publishTime=" + publishTime +
                ", allowComment=" + allowComment +
                ", delete=" + delete +
                ", isThumb=" + isThumb +
                ", tips=" + tips +
                ", secondTips=" + secondTips +
                ", commentResponseList=" + commentResponseList +
                ", isPlayed=" + isPlayed +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a plain NewsModel. A null argument returns false.
        if (o == null || getClass() != o.getClass()) return false;
        NewsModel newsModel = (NewsModel) o;
        // The primitive fields are compared first with ==, then the references through
        // Objects.equals, which treats two nulls as equal. top is boxed for Objects.equals, which
        // still compares its value. Lists compare in order, so [a, b] and [b, a] differ.
        return rcommentNum == newsModel.rcommentNum
                && rthumbNum == newsModel.rthumbNum
                && pageView == newsModel.pageView
                && createTime == newsModel.createTime
                && publishTime == newsModel.publishTime
                && allowComment == newsModel.allowComment
                && delete == newsModel.delete
                && isThumb == newsModel.isThumb
                && isPlayed == newsModel.isPlayed // 比较标记位
                && Objects.equals(id, newsModel.id)
                && Objects.equals(resourceCode, newsModel.resourceCode)
                && Objects.equals(imgList, newsModel.imgList)
                && Objects.equals(title, newsModel.title)
                && Objects.equals(author, newsModel.author)
                && Objects.equals(type, newsModel.type)
                && Objects.equals(content, newsModel.content)
                && Objects.equals(videoUrl, newsModel.videoUrl)
                && Objects.equals(top, newsModel.top)
                && Objects.equals(tips, newsModel.tips)
                && Objects.equals(secondTips, newsModel.secondTips)
                && Objects.equals(commentResponseList, newsModel.commentResponseList);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the twenty-one fields that equals compares, so equal objects get equal
        // hash codes. All of these fields are mutable, so an instance must not be changed while it
        // is a HashMap key or a HashSet element, or lookups will miss it.
        return Objects.hash(id, resourceCode, imgList, title, author, type, content, videoUrl, top, rcommentNum, rthumbNum, pageView, createTime, publishTime, allowComment, delete, isThumb, tips, secondTips, commentResponseList, isPlayed);
    }
}
