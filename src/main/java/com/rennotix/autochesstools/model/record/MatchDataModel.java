/*
 * Carries one block of match statistics as strings: the mode, season, server and game it belongs
 * to, plus counts, ratios, averages and totals. MineGameInfoModel holds two of these blocks, and
 * SeasonRecordModel holds a list of them. The class only stores values and does no parsing or
 * arithmetic.
 */
package com.rennotix.autochesstools.model.record;

import java.io.Serializable;

public class MatchDataModel implements Serializable {
    /**
     * All fields are strings with no initial value, so any getter returns null until its setter
     * runs, and the caller must parse numeric figures.
     */
    private String mode;
    private String season;
    private String server;
    /**
     * This gameId is separate from the gameId of MineGameInfoModel and SeasonRecordModel, and
     * nothing in these classes keeps the copies in step.
     */
    private String gameId;
    private String top3pro; // 前四率
    private String totrank; // 总排名
    private String mvpcnt; // mvp次数
    private String avgrnd; //  平均回合
    private String top3cnt; //  前四次数
    private String mvppro; //  mvp 比
    private String avgrank; //  平均排名
    private String cptCnt;
    private String totrnd;

    public String getAvgrank() {
        return avgrank;
    }

    public String getAvgrnd() {
        return avgrnd;
    }

    public String getCptCnt() {
        return cptCnt;
    }

    public String getGameId() {
        return gameId;
    }

    public String getMode() {
        return mode;
    }

    public String getMvpcnt() {
        return mvpcnt;
    }

    public String getMvppro() {
        return mvppro;
    }

    public String getSeason() {
        return season;
    }

    public String getServer() {
        return server;
    }

    public String getTop3cnt() {
        return top3cnt;
    }

    public String getTop3pro() {
        return top3pro;
    }

    public String getTotrank() {
        return totrank;
    }

    public String getTotrnd() {
        return totrnd;
    }

    public void setAvgrank(String avgrank) {
        this.avgrank = avgrank;
    }

    public void setAvgrnd(String avgrnd) {
        this.avgrnd = avgrnd;
    }

    public void setCptCnt(String cptCnt) {
        this.cptCnt = cptCnt;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setMvpcnt(String mvpcnt) {
        this.mvpcnt = mvpcnt;
    }

    public void setMvppro(String mvppro) {
        this.mvppro = mvppro;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setTop3cnt(String top3cnt) {
        this.top3cnt = top3cnt;
    }

    public void setTop3pro(String top3pro) {
        this.top3pro = top3pro;
    }

    public void setTotrank(String totrank) {
        this.totrank = totrank;
    }

    public void setTotrnd(String totrnd) {
        this.totrnd = totrnd;
    }

    /**
     * Prints only the nine statistic fields. Mode, season, server and gameId are left out, so two
     * blocks from different seasons or modes can print alike, and a null field appears as the text
     * null.
     */
    @Override
    public String toString() {
        return "MatchDataModel{" +
                "top3pro='" + top3pro + '\'' +
                ", totrank='" + totrank + '\'' +
                ", mvpcnt='" + mvpcnt + '\'' +
                ", avgrnd='" + avgrnd + '\'' +
                ", top3cnt='" + top3cnt + '\'' +
                ", mvppro='" + mvppro + '\'' +
                ", avgrank='" + avgrank + '\'' +
                ", totrnd='" + totrnd + '\'' +
                ", cptCnt='" + cptCnt + '\'' +
                '}';
    }
}
