/*
 * Carries one user's profile in a mutable Serializable bean: identity strings, counts, levels and
 * experience, timestamps held as ints, visibility switches, and nested objects for the avatar
 * frame, the notification settings, a shown combat binding and a list of roles. Each getter
 * returns its field unchanged and each setter stores its argument without checks, so the model
 * reflects only what callers put in. Primitive fields read as 0 and object fields as null until
 * set.
 */
package com.rennotix.autochesstools.model;

import com.rennotix.autochesstools.model.mine.BindUserModel;
import com.rennotix.autochesstools.model.mine.MessageSetModel;
import com.rennotix.autochesstools.model.mine.UserAvatarFrameModel;
import com.rennotix.autochesstools.model.mine.UserRoleModel;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, so the nested objects and the list held
 * here must also be serializable at runtime; otherwise writing the model throws
 * NotSerializableException. No serialVersionUID is declared, so the JVM computes one from the
 * class shape; adding or removing a field changes it, and copies serialized before the change then
 * fail to load with InvalidClassException.
 */
public class LYUserInfoModel implements Serializable {


    private String avatar;
    private String channel;
    private String channelUid;
    /**
     * createTime, lastLoginTime and latestActiveTime are ints; nothing here states their unit, and
     * an int holds at most 2147483647, so larger values cannot be stored.
     */
    private int createTime;
    private String email;
    /**
     * exp, levelExp and needExp are three separate ints with their own setters; nothing here
     * computes one from another, so a caller that changes one must set the others itself.
     */
    private int exp;
    /**
     * Counts are kept as String, so numeric use needs parsing, and Integer.parseInt on an unset
     * (null) value throws NumberFormatException.
     */
    private String fansCount;
    private String followCount;
    private String followHe;
    private UserAvatarFrameModel frame;
    private String grade;
    /**
     * hideCombat and hideDynamic are String switches; unset reads as null, not as a hidden or a
     * shown state.
     */
    private String hideCombat;
    private String hideDynamic;
    private int lastLoginTime;
    private int latestActiveTime;
    private int level;
    private int levelExp;
    private int logOff;
    private String mid;
    private String nationalLogoId;
    private String nationalLogoUrl;
    private int needExp;
    private String nickName;
    /**
     * Nested settings object, null until set and returned by reference.
     */
    private MessageSetModel notificationConfigResponse;
    private String platform;
    private String sex;
    /**
     * Despite the name, holds a BindUserModel object rather than a flag.
     */
    private BindUserModel showCombat;
    /**
     * uid, userId and mid are three distinct string fields; setting one never fills the others.
     */
    private String uid;
    private String userId;
    private String username;
    private String version;
    /**
     * Null until setActors is called; getActors returns the stored list itself, so adding or
     * removing roles through it changes this model.
     */
    private List<UserRoleModel> actors;

    public List<UserRoleModel> getActors() {
        return actors;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getChannel() {
        return channel;
    }

    public String getChannelUid() {
        return channelUid;
    }

    public int getCreateTime() {
        return createTime;
    }

    public String getEmail() {
        return email;
    }

    public int getExp() {
        return exp;
    }

    public String getFansCount() {
        return fansCount;
    }

    public String getFollowCount() {
        return followCount;
    }

    public String getFollowHe() {
        return followHe;
    }

    public UserAvatarFrameModel getFrame() {
        return frame;
    }

    public String getGrade() {
        return grade;
    }

    public String getHideCombat() {
        return hideCombat;
    }

    public String getHideDynamic() {
        return hideDynamic;
    }

    public int getLastLoginTime() {
        return lastLoginTime;
    }

    public int getLatestActiveTime() {
        return latestActiveTime;
    }

    public int getLevel() {
        return level;
    }

    public int getLevelExp() {
        return levelExp;
    }

    public int getLogOff() {
        return logOff;
    }

    public String getMid() {
        return mid;
    }

    public String getNationalLogoId() {
        return nationalLogoId;
    }

    public String getNationalLogoUrl() {
        return nationalLogoUrl;
    }

    public int getNeedExp() {
        return needExp;
    }

    public String getNickName() {
        return nickName;
    }

    public MessageSetModel getNotificationConfigResponse() {
        return notificationConfigResponse;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSex() {
        return sex;
    }

    public BindUserModel getShowCombat() {
        return showCombat;
    }

    public String getUid() {
        return uid;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getVersion() {
        return version;
    }

    public void setActors(List<UserRoleModel> actors) {
        this.actors = actors;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChannelUid(String channelUid) {
        this.channelUid = channelUid;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }

    public void setFollowHe(String followHe) {
        this.followHe = followHe;
    }

    public void setFrame(UserAvatarFrameModel frame) {
        this.frame = frame;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setHideCombat(String hideCombat) {
        this.hideCombat = hideCombat;
    }

    public void setHideDynamic(String hideDynamic) {
        this.hideDynamic = hideDynamic;
    }

    public void setLastLoginTime(int lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setLatestActiveTime(int latestActiveTime) {
        this.latestActiveTime = latestActiveTime;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevelExp(int levelExp) {
        this.levelExp = levelExp;
    }

    public void setLogOff(int logOff) {
        this.logOff = logOff;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setNationalLogoId(String nationalLogoId) {
        this.nationalLogoId = nationalLogoId;
    }

    public void setNationalLogoUrl(String nationalLogoUrl) {
        this.nationalLogoUrl = nationalLogoUrl;
    }

    public void setNeedExp(int needExp) {
        this.needExp = needExp;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNotificationConfigResponse(MessageSetModel notificationConfigResponse) {
        this.notificationConfigResponse = notificationConfigResponse;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setShowCombat(BindUserModel showCombat) {
        this.showCombat = showCombat;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
