/*
 * Carries a battle result: a double win probability, an error message string, a double time in
 * seconds and an int feature count, each with a plain getter and setter.
 */
package com.rennotix.autochesstools.model.tools;

public class BattleResultModel {
    /**
     * Until set, the doubles and the int read 0 and error_msg reads null, so a zero here can mean
     * the value was never set.
     */
    private double win_prob;
    private String error_msg;
    private double time_secs;
    private int num_feats;

    public String getError_msg() {
        return error_msg;
    }

    public int getNum_feats() {
        return num_feats;
    }

    public double getTime_secs() {
        return time_secs;
    }

    public double getWin_prob() {
        return win_prob;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setNum_feats(int num_feats) {
        this.num_feats = num_feats;
    }

    public void setTime_secs(double time_secs) {
        this.time_secs = time_secs;
    }

    public void setWin_prob(double win_prob) {
        this.win_prob = win_prob;
    }
}
