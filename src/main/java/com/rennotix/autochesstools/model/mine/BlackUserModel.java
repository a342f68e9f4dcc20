/*
 * Holds one listed user's profile data, with a nested frame model and a list of role models,
 * through plain getters and setters. Unlike the other models here, it does not implement
 * Serializable, so it cannot be passed as a Serializable extra.
 */
package com.rennotix.autochesstools.model.mine;

import java.util.List;

public class BlackUserModel {

    private String userId;
    private String avatar;
    private String fans;
    private String nickName;
    private String mid;
    private String id;
    private UserAvatarFrameModel frame;
    /**
     * getActors and setActors pass the list itself, not a copy, so a caller's changes to the list
     * also change this model. The field stays null until it is set.
     */
    private List<UserRoleModel> actors;
    /**
     * Exposed as isInvite and setInvite, so its bean property name is "invite".
     */
    private boolean isInvite;

    public List<UserRoleModel> getActors() {
        return actors;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getFans() {
        return fans;
    }

    public UserAvatarFrameModel getFrame() {
        return frame;
    }

    public String getId() {
        return id;
    }

    public String getMid() {
        return mid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isInvite() {
        return isInvite;
    }

    public void setActors(List<UserRoleModel> actors) {
        this.actors = actors;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public void setFrame(UserAvatarFrameModel frame) {
        this.frame = frame;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInvite(boolean invite) {
        isInvite = invite;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
