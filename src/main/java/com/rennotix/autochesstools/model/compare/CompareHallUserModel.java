/*
 * Holds one player's entry in a room's user list: identity strings, display data, a join timestamp
 * and three flags. All of it is read and written through plain accessors with no checks. Unset
 * fields keep Java defaults, so the strings and the frame are null, joinTime is 0 and every flag
 * is false.
 */
package com.rennotix.autochesstools.model.compare;

import com.rennotix.autochesstools.model.mine.UserAvatarFrameModel;

import java.io.Serializable;

public class CompareHallUserModel implements Serializable {
    private String avatar;//头像
    /**
     * Serializing this object also writes the frame object, so when it is set its class must be
     * serializable too, or Java serialization fails with NotSerializableException.
     */
    private UserAvatarFrameModel frame;//头像框
    private String openid;//玩家openId
    private String userId;//玩家ID
    private String nickName;//玩家昵称
    /**
     * Held as a long, unlike the int time fields of CompareRecordModel.
     */
    private long joinTime;//加入时间
    private boolean owner;//是否是房主
    private boolean robot;//是否是机器人
    private String grade;      //玩家等级
    private boolean ready;        //玩家是否准备 默认false未点击准备

    public String getAvatar() {
        return avatar;
    }

    public UserAvatarFrameModel getFrame() {
        return frame;
    }

    public String getGrade() {
        return grade;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The boolean getters use the is prefix, so bean-based tools name these properties owner,
     * ready and robot.
     */
    public boolean isOwner() {
        return owner;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isRobot() {
        return robot;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFrame(UserAvatarFrameModel frame) {
        this.frame = frame;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setRobot(boolean robot) {
        this.robot = robot;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
