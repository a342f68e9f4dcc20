/*
 * Bundles one player's display data for a round view: avatar, name, result text, an int color, a
 * list of Float values and a selection flag. It implements Serializable so an instance can be
 * written out whole, which needs the List passed in to be serializable too.
 */
package com.rennotix.autochesstools.model.record.round;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class RoundUserInfo implements Serializable {
    private String userId;
    private String userAvatar;
    private String userName;
    private String userResult;
    /**
     * A plain int; nothing here limits its range.
     */
    private int userColor;
    private List<Float> roundData;
    private boolean isSelect;

    public RoundUserInfo() {
    }

    /**
     * Sets every field except userId, which stays null until setUserId is called.
     */
    public RoundUserInfo(String userAvatar, String userName, String userResult,int userColor,List<Float> roundData, boolean isSelect) {
        this.userAvatar = userAvatar;
        this.userName = userName;
        this.userResult = userResult;
        this.userColor = userColor;
        this.roundData = roundData;
        this.isSelect = isSelect;
    }

    /**
     * Returns the same list that was stored, so changes made through it show in this object.
     */
    public List<Float> getRoundData() {
        return roundData;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public int getUserColor() {
        return userColor;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserResult() {
        return userResult;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setRoundData(List<Float> roundData) {
        this.roundData = roundData;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserColor(int userColor) {
        this.userColor = userColor;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserResult(String userResult) {
        this.userResult = userResult;
    }

    @NonNull
    @Override
    public String toString() {
        // userId is left out of this text, so two entries that differ only in userId print the
        // same.
        return "RoundUserInfo{" +
                "userAvatar='" + userAvatar + '\'' +
                ", userName='" + userName + '\'' +
                ", userResult='" + userResult + '\'' +
                ", userColor=" + userColor +
                ", roundData=" + roundData +
                ", isSelect=" + isSelect +
                '}';
    }
}
