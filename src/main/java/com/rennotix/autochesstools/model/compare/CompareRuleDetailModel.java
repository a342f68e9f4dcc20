/*
 * Describes one match tier's rules: a name, a level, a player threshold, a deposit and a room fee,
 * plus a list of rank-to-bet entries from ComparePlayerRankingBaseModel. CompareRuleListModel
 * holds a list of these. Values are stored as given, with no check that minPlayers is positive or
 * that the bet list covers each rank.
 */
package com.rennotix.autochesstools.model.compare;

import java.io.Serializable;
import java.util.List;

public class CompareRuleDetailModel implements Serializable {
    /**
     * Stored and returned by reference; null if never set.
     */
    private List<ComparePlayerRankingBaseModel> betCoins;//下注金额
    private double depositCoin;//参赛保证金
    private int minPlayers;//开赛人数
    private String name;//对局名字(类型)
    private int redGameLevel;//大级别
    private double roomFee;//房间费用

    public List<ComparePlayerRankingBaseModel> getBetCoins() {
        return betCoins;
    }

    public double getDepositCoin() {
        return depositCoin;
    }

    public int getMinPlayers() {
        return minPlayers;
    }

    public String getName() {
        return name;
    }

    public int getRedGameLevel() {
        return redGameLevel;
    }

    public double getRoomFee() {
        return roomFee;
    }

    public void setBetCoins(List<ComparePlayerRankingBaseModel> betCoins) {
        this.betCoins = betCoins;
    }

    public void setDepositCoin(double depositCoin) {
        this.depositCoin = depositCoin;
    }

    public void setMinPlayers(int minPlayers) {
        this.minPlayers = minPlayers;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRedGameLevel(int redGameLevel) {
        this.redGameLevel = redGameLevel;
    }

    public void setRoomFee(double roomFee) {
        this.roomFee = roomFee;
    }
}
