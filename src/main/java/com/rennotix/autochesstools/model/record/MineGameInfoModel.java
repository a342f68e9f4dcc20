/*
 * Gathers one player's game profile: identity and channel strings, rating and cup figures, level
 * and experience, two MatchDataModel blocks, a UserPassportModel object and a list of
 * SeasonRecordModel entries. Everything is set and read through plain accessors with no
 * validation, and numbers stay as strings. Nested objects and the list are held by reference.
 * Serializing an instance succeeds only when each non-null nested object can itself be serialized.
 */
package com.rennotix.autochesstools.model.record;

import androidx.annotation.NonNull;

import com.rennotix.autochesstools.model.UserPassportModel;

import java.io.Serializable;
import java.util.List;

public class MineGameInfoModel implements Serializable {
    private String gameId;
    private String id;
    private String channel;
    private String channelUid;
    private String avatar; //头像

    /**
     * The class keeps mmr and maxMMR, like cup and maxCup, as separate strings and does not check
     * that a current value stays at or below its maximum.
     */
    private String mmr; //  当前 MMR
    private String maxMMR; //  最大 MMR
    private String cup; //  赛季杯杯
    private String maxCup; //  最大 杯杯

    private String server;
    private String username; //  用户名
    private String serverName;
    /**
     * autoChess and autoChessRank are two independent MatchDataModel instances, and both stay null
     * until set.
     */
    private MatchDataModel autoChess; // 匹配
    private MatchDataModel autoChessRank; // 排位
    private UserPassportModel playerExtraInfo;

    private String level; // 等级
    private String exp ; // 经验

    /**
     * Per-season records, which stay null until setrSea is called. An empty list is stored as
     * given.
     */
    private List<SeasonRecordModel> rSea; // 数据


    public MatchDataModel getAutoChess() {
        return autoChess;
    }

    public MatchDataModel getAutoChessRank() {
        return autoChessRank;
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

    public String getCup() {
        return cup;
    }

    public String getExp() {
        return exp;
    }

    public String getGameId() {
        return gameId;
    }

    public String getId() {
        return id;
    }

    public String getLevel() {
        return level;
    }

    public String getMaxCup() {
        return maxCup;
    }

    public String getMaxMMR() {
        return maxMMR;
    }

    public String getMmr() {
        return mmr;
    }

    public UserPassportModel getPlayerExtraInfo() {
        return playerExtraInfo;
    }

    public String getServer() {
        return server;
    }

    public String getServerName() {
        return serverName;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
     * this model.
     */
    public List<SeasonRecordModel> getrSea() {
        return rSea;
    }


    public void setAutoChess(MatchDataModel autoChess) {
        this.autoChess = autoChess;
    }

    public void setAutoChessRank(MatchDataModel autoChessRank) {
        this.autoChessRank = autoChessRank;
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

    public void setCup(String cup) {
        this.cup = cup;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMaxCup(String maxCup) {
        this.maxCup = maxCup;
    }

    public void setMaxMMR(String maxMMR) {
        this.maxMMR = maxMMR;
    }

    public void setMmr(String mmr) {
        this.mmr = mmr;
    }

    public void setPlayerExtraInfo(UserPassportModel playerExtraInfo) {
        this.playerExtraInfo = playerExtraInfo;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Keeps the passed list reference, so later changes to that list show through getrSea.
     */
    public void setrSea(List<SeasonRecordModel> rSea) {
        this.rSea = rSea;
    }

    /**
     * Builds its text from the profile fields and both match blocks, which print through
     * MatchDataModel.toString or as null. Server, serverName, playerExtraInfo, level, exp and rSea
     * are not included. String concatenation never yields null, which fits the NonNull mark.
     */
    @NonNull
    @Override
    public String toString() {
        return "MineGameInfoModel{" +
                "gameId='" + gameId + '\'' +
                ", id='" + id + '\'' +
                ", channel='" + channel + '\'' +
                ", channelUid='" + channelUid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", mmr='" + mmr + '\'' +
                ", maxMMR='" + maxMMR + '\'' +
                ", cup='" + cup + '\'' +
                ", maxCup='" + maxCup + '\'' +
                ", username='" + username + '\'' +
                ", autoChess=" + autoChess +
                ", autoChessRank=" + autoChessRank +
                '}';
    }
}
