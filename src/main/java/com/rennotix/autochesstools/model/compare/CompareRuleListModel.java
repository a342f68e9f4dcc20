/*
 * Carries rule text as five title and body pairs, for the deposit, fee, game, room and ranking
 * rules, together with a list of tier details in CompareRuleDetailModel. Each pair is two
 * independent String fields, so a title may be set without its body and either may be null.
 * Nothing here formats or combines the text.
 */
package com.rennotix.autochesstools.model.compare;

import java.io.Serializable;
import java.util.List;

public class CompareRuleListModel implements Serializable {
    /**
     * The description fields hold text as given; the class does no trimming, escaping or markup
     * handling.
     */
    private String depositDescr;//保证金规则说明
    private String depositDescrTitle;//保证金说明标题
    private String feeDescr;//提现规则说明
    private String feeDescrTitle;//提现规则说明标题
    private String gameDescr;//对局规则说明
    private String gameDescrTitle;//对局规则说明标题
    private String roomDescr;//房间规则说明
    private String roomDescrTitle;//房间规则说明标题
    private String ruleDescr;//排名奖励规则说明
    private String ruleDescrTitle;//排名奖励规则标题
    /**
     * Each element describes one tier and itself holds a list of ComparePlayerRankingBaseModel, so
     * the whole rule set forms a two-level tree; getRuleInfos returns the stored list, not a copy.
     */
    private List<CompareRuleDetailModel> ruleInfos;//排名与奖励倍率list

    public String getDepositDescr() {
        return depositDescr;
    }

    public String getDepositDescrTitle() {
        return depositDescrTitle;
    }

    public String getFeeDescr() {
        return feeDescr;
    }

    public String getFeeDescrTitle() {
        return feeDescrTitle;
    }

    public String getGameDescr() {
        return gameDescr;
    }

    public String getGameDescrTitle() {
        return gameDescrTitle;
    }

    public String getRoomDescr() {
        return roomDescr;
    }

    public String getRoomDescrTitle() {
        return roomDescrTitle;
    }

    public String getRuleDescr() {
        return ruleDescr;
    }

    public String getRuleDescrTitle() {
        return ruleDescrTitle;
    }

    public List<CompareRuleDetailModel> getRuleInfos() {
        return ruleInfos;
    }

    public void setDepositDescr(String depositDescr) {
        this.depositDescr = depositDescr;
    }

    public void setDepositDescrTitle(String depositDescrTitle) {
        this.depositDescrTitle = depositDescrTitle;
    }

    public void setFeeDescr(String feeDescr) {
        this.feeDescr = feeDescr;
    }

    public void setFeeDescrTitle(String feeDescrTitle) {
        this.feeDescrTitle = feeDescrTitle;
    }

    public void setGameDescr(String gameDescr) {
        this.gameDescr = gameDescr;
    }

    public void setGameDescrTitle(String gameDescrTitle) {
        this.gameDescrTitle = gameDescrTitle;
    }

    public void setRoomDescr(String roomDescr) {
        this.roomDescr = roomDescr;
    }

    public void setRoomDescrTitle(String roomDescrTitle) {
        this.roomDescrTitle = roomDescrTitle;
    }

    public void setRuleDescr(String ruleDescr) {
        this.ruleDescr = ruleDescr;
    }

    public void setRuleDescrTitle(String ruleDescrTitle) {
        this.ruleDescrTitle = ruleDescrTitle;
    }

    public void setRuleInfos(List<CompareRuleDetailModel> ruleInfos) {
        this.ruleInfos = ruleInfos;
    }
}
