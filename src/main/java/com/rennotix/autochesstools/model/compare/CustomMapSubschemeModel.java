/*
 * Describes one sub-scheme of a custom map, an element of CustomMapModel.subList: a rule string,
 * mode codes, ticket settings, reward figures and a display flag. Values are stored as received,
 * with no check between related fields such as the ticket fields.
 */
package com.rennotix.autochesstools.model.compare;

import java.io.Serializable;
import java.util.List;

public class CustomMapSubschemeModel implements Serializable {
    private String customGameRule;
    private int id;
    /**
     * An int that this class does not relate to rankRewardList.
     */
    private int leftReward;
    /**
     * mode and modeType are separate ints; nothing here ties one to the other.
     */
    private int mode;//房间模式
    private int modeType;
    private String name;
    /**
     * Integer elements may be null, and unboxing a null element into an int throws
     * NullPointerException; the list itself is stored and returned by reference.
     */
    private List<Integer> rankRewardList;
    /**
     * Read through isShowFlag, the bean getter for a boolean property.
     */
    private boolean showFlag;
    private int ticketId;
    private int ticketNum;
    private int ticketType;

    public String getCustomGameRule() {
        return customGameRule;
    }

    public int getId() {
        return id;
    }

    public int getLeftReward() {
        return leftReward;
    }

    public int getMode() {
        return mode;
    }

    public int getModeType() {
        return modeType;
    }

    public String getName() {
        return name;
    }

    public List<Integer> getRankRewardList() {
        return rankRewardList;
    }

    public int getTicketId() {
        return ticketId;
    }

    public int getTicketNum() {
        return ticketNum;
    }

    public int getTicketType() {
        return ticketType;
    }

    public boolean isShowFlag() {
        return showFlag;
    }

    public void setCustomGameRule(String customGameRule) {
        this.customGameRule = customGameRule;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLeftReward(int leftReward) {
        this.leftReward = leftReward;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setModeType(int modeType) {
        this.modeType = modeType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRankRewardList(List<Integer> rankRewardList) {
        this.rankRewardList = rankRewardList;
    }

    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
    }

    public void setTicketId(int ticketId) {
        this.ticketId = ticketId;
    }

    public void setTicketNum(int ticketNum) {
        this.ticketNum = ticketNum;
    }

    public void setTicketType(int ticketType) {
        this.ticketType = ticketType;
    }
}
