/*
 * Holds one private message as a plain Serializable bean: user fields (userId, username, avatar,
 * level, frame), text and its translation, a time, a status and a number, read and violation
 * flags, and an image as a File with width and height. Every field is set and read only through a
 * matching setter and getter, and none of them checks or converts the value.
 */
package com.rennotix.autochesstools.model.mine;

import java.io.File;
import java.io.Serializable;

public class PrivateMessageModel implements Serializable {
    private int id;
    /**
     * A String identifier kept apart from the int id; nothing here links the two.
     */
    private String mid;
    private String userId;
    private String avatar;
    private String username;
    private String content;
    /**
     * Set separately from content; neither setter touches the other.
     */
    private String translateContent;//翻译后内容
    private int level;

    private long time;

    private boolean violations;
    private int status;
    private int number;

    /**
     * java.io.File is Serializable, but serializing it keeps only the path, not the image bytes.
     */
    private File imageFile;

    private int msgType;

    /**
     * Starts false, so a message counts as unread until setHasRead(true) is called.
     */
    private boolean hasRead = false;//是否已读

    private int width;
    private int height;

    /**
     * When it is non-null, this object is serialized along with the model, so UserAvatarFrameModel
     * must then be Serializable or writing fails with NotSerializableException.
     */
    private UserAvatarFrameModel frame;

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public UserAvatarFrameModel getFrame() {
        return frame;
    }

    public int getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public File getImageFile() {
        return imageFile;
    }

    public int getLevel() {
        return level;
    }

    public String getMid() {
        return mid;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getNumber() {
        return number;
    }

    public int getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    public String getTranslateContent() {
        return translateContent;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public int getWidth() {
        return width;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public boolean isViolations() {
        return violations;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFrame(UserAvatarFrameModel frame) {
        this.frame = frame;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTranslateContent(String translateContent) {
        this.translateContent = translateContent;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setViolations(boolean violations) {
        this.violations = violations;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
