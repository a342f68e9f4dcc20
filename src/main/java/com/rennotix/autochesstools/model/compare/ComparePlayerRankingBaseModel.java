/*
 * Pairs a rank with a bet amount; CompareRuleDetailModel keeps a list of these, one object per
 * entry, with no check on rank order or duplicates.
 */
package com.rennotix.autochesstools.model.compare;

import java.io.Serializable;

public class ComparePlayerRankingBaseModel implements Serializable {
    private double betCoin;//下注金币
    private int rank;//排名

    public double getBetCoin() {
        return betCoin;
    }

    public int getRank() {
        return rank;
    }

    public void setBetCoin(double betCoin) {
        this.betCoin = betCoin;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
