/*
 * Holds one player's record of a match as flat fields: coin amounts, ids of the game, room, user
 * and wallet, level and mode codes, and two timestamps. Nothing here computes or validates
 * anything. The final and refund amounts are stored as given, so any relation between them is kept
 * by whatever sets them.
 */
package com.rennotix.autochesstools.model.compare;

import java.io.Serializable;

public class CompareRecordModel implements Serializable {
    /**
     * All coin amounts here are doubles, so decimal values are binary approximations and sums of
     * them can carry small rounding error.
     */
    private double betCoin;//下注金币
    private double depositCoin;//保证金
    private double finalIncomeCoin;//总收入
    private double finalRefundFeeCoin;//最终退款费用
    private double finalRoomFee;//最终房间费
    private String gameId;//游戏ID
    /**
     * An int code, whereas CompareHallUserModel keeps the same idea as a boolean owner flag; the
     * values this takes are not defined here.
     */
    private int isMaster;//是否是房主
    private String levelName;//比赛次数名
    /**
     * An int here but a String in CompareRoomModel, so values pass between the two only through a
     * conversion.
     */
    private int mode;//比赛类型
    private double prePayFeeCoin;//预付费用
    private int rank;//排名
    /**
     * Same name and type as redGameLevel in CompareRoomModel and CompareRuleDetailModel.
     */
    private int redGameLevel;//大级别
    private double refundCoin;//退回金币
    private double roomFee;//房间费
    /**
     * Shares its name and int type with CompareRoomModel.roomFeeType; the codes are not defined in
     * this class.
     */
    private int roomFeeType;//房间费扣除类型
    private String roomId;//房间ID
    /**
     * Both time fields are ints, unlike the long createTime and joinTime elsewhere in this
     * package, so the int range bounds what they can hold.
     */
    private int startTime;//开始时间
    /**
     * A plain int code with no constants or checks here; when unset it reads 0.
     */
    private int state;//状态
    private int updateTime;//更新时间
    private String userId;//玩家ID
    private String walletId;//钱包ID

    public double getBetCoin() {
        return betCoin;
    }

    public double getDepositCoin() {
        return depositCoin;
    }

    public double getFinalIncomeCoin() {
        return finalIncomeCoin;
    }

    public double getFinalRefundFeeCoin() {
        return finalRefundFeeCoin;
    }

    public double getFinalRoomFee() {
        return finalRoomFee;
    }

    public String getGameId() {
        return gameId;
    }

    public int getIsMaster() {
        return isMaster;
    }

    public String getLevelName() {
        return levelName;
    }

    public int getMode() {
        return mode;
    }

    public double getPrePayFeeCoin() {
        return prePayFeeCoin;
    }

    public int getRank() {
        return rank;
    }

    public int getRedGameLevel() {
        return redGameLevel;
    }

    public double getRefundCoin() {
        return refundCoin;
    }

    public double getRoomFee() {
        return roomFee;
    }

    public int getRoomFeeType() {
        return roomFeeType;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getState() {
        return state;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getWalletId() {
        return walletId;
    }

    public void setBetCoin(double betCoin) {
        this.betCoin = betCoin;
    }

    public void setDepositCoin(double depositCoin) {
        this.depositCoin = depositCoin;
    }

    public void setFinalIncomeCoin(double finalIncomeCoin) {
        this.finalIncomeCoin = finalIncomeCoin;
    }

    public void setFinalRefundFeeCoin(double finalRefundFeeCoin) {
        this.finalRefundFeeCoin = finalRefundFeeCoin;
    }

    public void setFinalRoomFee(double finalRoomFee) {
        this.finalRoomFee = finalRoomFee;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setIsMaster(int isMaster) {
        this.isMaster = isMaster;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPrePayFeeCoin(double prePayFeeCoin) {
        this.prePayFeeCoin = prePayFeeCoin;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRedGameLevel(int redGameLevel) {
        this.redGameLevel = redGameLevel;
    }

    public void setRefundCoin(double refundCoin) {
        this.refundCoin = refundCoin;
    }

    public void setRoomFee(double roomFee) {
        this.roomFee = roomFee;
    }

    public void setRoomFeeType(int roomFeeType) {
        this.roomFeeType = roomFeeType;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }
}
