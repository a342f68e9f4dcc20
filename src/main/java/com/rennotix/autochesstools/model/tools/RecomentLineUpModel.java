/*
 * Holds one lineup post. It has the post's id, title, content and creation time, and the author's
 * id, name, avatar, sex, frame, grade, level and extra passport data. It also has thumb and
 * comment counts and the chess pieces in the lineup. It only stores data, and its getters return
 * the stored references, so lists and nested models are shared with whoever set them. Java
 * serialization of this object also needs UserPassportModel, UserAvatarFrameModel, UserRoleModel,
 * PostLineUpChessModel and the lists holding them to be serializable.
 */
package com.rennotix.autochesstools.model.tools;

import com.rennotix.autochesstools.model.UserPassportModel;
import com.rennotix.autochesstools.model.mine.UserAvatarFrameModel;
import com.rennotix.autochesstools.model.mine.UserRoleModel;

import java.io.Serializable;
import java.util.List;

public class RecomentLineUpModel implements Serializable {

    private String userId;
    /**
     * isPosition and isFavorite are ints rather than booleans, and the setters accept any int, so
     * readers decide which values count as set.
     */
    private int isPosition;
    private String grade;
    private UserAvatarFrameModel frame;
    private int level;
    private String nationalLogoUrl;
    private int isFavorite;
    private String id;
    /**
     * This class does not fix the unit of createTime, and the value is 0 when it has never been
     * set.
     */
    private long createTime;
    private String content;
    private String title;
    private int thumbNum;
    private String avatar;
    private String sex;
    private UserPassportModel playerExtraInfo;
    private List<UserRoleModel> actors;
    /**
     * mediumChessInfos and chessInfos are two separate lists of the same element type, kept
     * alongside chessIds. Nothing here keeps the three consistent, so each one has to be set on
     * its own.
     */
    private List<PostLineUpChessModel> mediumChessInfos;
    private List<String> chessIds;
    private List<PostLineUpChessModel> chessInfos;
    /**
     * thumb is a separate int from thumbNum, and the two are stored and read independently.
     */
    private int thumb;
    /**
     * Set to 0 explicitly, which matches the int default, and thumbNum and thumb start at 0 the
     * same way.
     */
    private int commentNum =0;
    private String userName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getIsPosition() {
        return isPosition;
    }

    public void setIsPosition(int isPosition) {
        this.isPosition = isPosition;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }


    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getNationalLogoUrl() {
        return nationalLogoUrl;
    }

    public void setNationalLogoUrl(String nationalLogoUrl) {
        this.nationalLogoUrl = nationalLogoUrl;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getThumbNum() {
        return thumbNum;
    }

    public void setThumbNum(int thumbNum) {
        this.thumbNum = thumbNum;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public UserAvatarFrameModel getFrame() {
        return frame;
    }

    public void setFrame(UserAvatarFrameModel frame) {
        this.frame = frame;
    }

    public UserPassportModel getPlayerExtraInfo() {
        return playerExtraInfo;
    }

    public void setPlayerExtraInfo(UserPassportModel playerExtraInfo) {
        this.playerExtraInfo = playerExtraInfo;
    }

    public List<UserRoleModel> getActors() {
        return actors;
    }

    public void setActors(List<UserRoleModel> actors) {
        this.actors = actors;
    }

    public List<PostLineUpChessModel> getMediumChessInfos() {
        return mediumChessInfos;
    }

    public void setMediumChessInfos(List<PostLineUpChessModel> mediumChessInfos) {
        this.mediumChessInfos = mediumChessInfos;
    }

    public int getThumb() {
        return thumb;
    }

    public void setThumb(int thumb) {
        this.thumb = thumb;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<String> getChessIds() {
        return chessIds;
    }

    public void setChessIds(List<String> chessIds) {
        this.chessIds = chessIds;
    }

    public List<PostLineUpChessModel> getChessInfos() {
        return chessInfos;
    }

    public void setChessInfos(List<PostLineUpChessModel> chessInfos) {
        this.chessInfos = chessInfos;
    }






}
