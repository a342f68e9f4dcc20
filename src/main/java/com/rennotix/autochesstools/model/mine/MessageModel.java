/*
 * Holds one message entry: ids, sender and recipient names, text, the item it refers to
 * (parentType, parentId, parentContent) and a read flag. It extends DBFlow's BaseModel and is
 * Serializable. The only logic is around the avatar frame: an attached frame with a non-empty URL
 * takes the place of the stored frameUrl when it is read and when it is set. toString prints only
 * some of the fields.
 */
package com.rennotix.autochesstools.model.mine;

import android.text.TextUtils;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class MessageModel extends BaseModel implements Serializable {

    private long id;
    private String commentId;
    private String userId;
    private String username;
    private String avatar;
    private String message;
    private String title;
    /**
     * An int, not a long.
     */
    private int createTime;
    private String type;
    private String action;

    private String fromUser;
    private String parentType;
    private String parentId;
    private String gameSerialNo;
    private String parentContent;
    private String toUserName;
    private String frameUrl;
    /**
     * Stays false until setHasRead is called.
     */
    private boolean hasRead = false;

    /**
     * When non-null with a non-empty URL, its URL replaces frameUrl in both getFrameUrl and
     * setFrameUrl.
     */
    private UserAvatarFrameModel frame;
    private int ContinueThumbsNunber;
    private String language;
    private String resourceCode;
    private String toUid;
    private int official;

    /**
     * TextUtils.isEmpty is true for null and for "". Example: frame URL "a.png" and frameUrl
     * "b.png" gives "a.png"; a null frame, or a frame whose URL is "", gives "b.png".
     */
    public String getFrameUrl() {
        if (frame != null && !TextUtils.isEmpty(frame.getUrl())){
            return frame.getUrl();
        }
        return frameUrl;
    }

    /**
     * If a frame with a URL is already set, the argument is dropped and the frame's URL is stored.
     * So calling setFrame before setFrameUrl ignores the value passed; calling it after still wins
     * on read through getFrameUrl.
     */
    public void setFrameUrl(String frameUrl) {
        if (frame != null && !TextUtils.isEmpty(frame.getUrl())){
            this.frameUrl = frame.getUrl();
        }else {
            this.frameUrl = frameUrl;
        }
    }

    public String getAction() {
        return action;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCommentId() {
        return commentId;
    }

    public int getContinueThumbsNunber() {
        return ContinueThumbsNunber;
    }

    public int getCreateTime() {
        return createTime;
    }

    public UserAvatarFrameModel getFrame() {
        return frame;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getGameSerialNo() {
        return gameSerialNo;
    }

    public long getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public String getMessage() {
        return message;
    }

    public int getOfficial() {
        return official;
    }

    public String getParentContent() {
        return parentContent;
    }

    public String getParentId() {
        return parentId;
    }

    public String getParentType() {
        return parentType;
    }

    public String getResourceCode() {
        return resourceCode;
    }

    public String getTitle() {
        return title;
    }

    public String getToUid() {
        return toUid;
    }

    public String getToUserName() {
        return toUserName;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    /**
     * The field starts with a capital letter, so the parameter name differs only in case and no
     * `this.` is needed.
     */
    public void setContinueThumbsNunber(int continueThumbsNunber) {
        ContinueThumbsNunber = continueThumbsNunber;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    /**
     * frameUrl is left as it is; getFrameUrl applies the new frame when it is read.
     */
    public void setFrame(UserAvatarFrameModel frame) {
        this.frame = frame;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public void setGameSerialNo(String gameSerialNo) {
        this.gameSerialNo = gameSerialNo;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOfficial(int official) {
        this.official = official;
    }

    public void setParentContent(String parentContent) {
        this.parentContent = parentContent;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    public void setResourceCode(String resourceCode) {
        this.resourceCode = resourceCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Prints only id, commentId, userId, username, avatar, message, createTime, type, action,
        // hasRead, fromUser, parentType and parentId. title, gameSerialNo, parentContent,
        // toUserName, the frame fields and the rest are left out.
        return "MessageModel{" +
                "id=" + id +
                ", commentId='" + commentId + '\'' +
                ", userId='" + userId + '\'' +
                ", username='" + username + '\'' +
                ", avatar='" + avatar + '\'' +
                ", message='" + message + '\'' +
                ", createTime=" + createTime +
                ", type='" + type + '\'' +
                ", action='" + action + '\'' +
                ", hasRead=" + hasRead +
                ", fromUser='" + fromUser + '\'' +
                ", parentType='" + parentType + '\'' +
                ", parentId='" + parentId + '\'' +
                '}';
    }

}
