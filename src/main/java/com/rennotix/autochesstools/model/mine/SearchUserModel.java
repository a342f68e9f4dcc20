/*
 * Carries one user's profile fields as a plain bean, with a getter and setter for each field and
 * no validation.
 */
package com.rennotix.autochesstools.model.mine;

public class SearchUserModel {
    private String avatar;
    /**
     * Counts and flags here, such as fansCount, grade, followHe and hideCombat, are Strings, so
     * any arithmetic or true/false test needs parsing first, and a value that was never set stays
     * null.
     */
    private String fansCount;
    private String followHe;
    /**
     * The only field that is not a String.
     */
    private UserAvatarFrameModel frame;
    private String grade;
    private String hideCombat;
    private String nickName;
    private String userId;

    public String getAvatar() {
        return avatar;
    }

    public String getFansCount() {
        return fansCount;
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

    public String getNickName() {
        return nickName;
    }

    public String getUserId() {
        return userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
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

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
