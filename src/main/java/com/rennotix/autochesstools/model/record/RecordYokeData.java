/*
 * Holds one statistics row: an id, a count, a selection rate, an average rank and a win rate as
 * strings, plus a list of RelationModel entries and an isshow flag.
 */
package com.rennotix.autochesstools.model.record;

import com.rennotix.autochesstools.model.tools.RelationModel;

import java.io.Serializable;
import java.util.List;

public class RecordYokeData implements Serializable {
    /**
     * The string fields start empty rather than null, so getters return "" until set.
     */
    private String raceCount = "";
    private String id = "";
    private String selectedRate = ""; //选择率
    private String avgRank = "";    //平均排名
    private String winRate = "";
    private boolean isshow = false;
    /**
     * Unlike the strings, yokeList has no initial value and stays null until setYokeList runs, and
     * the setter keeps the caller's list reference.
     */
    private List<RelationModel> yokeList;

    public String getAvgRank() {
        return avgRank;
    }
    public String getId() {
        return id;
    }
    public String getRaceCount() {
        return raceCount;
    }
    public String getSelectedRate() {
        return selectedRate;
    }
    public String getWinRate() {
        return winRate;
    }
    public List<RelationModel> getYokeList() {
        return yokeList;
    }
    public boolean isIsshow() {
        return isshow;
    }
    public void setAvgRank(String avgRank) {
        this.avgRank = avgRank;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setIsshow(boolean isshow) {
        this.isshow = isshow;
    }
    public void setRaceCount(String raceCount) {
        this.raceCount = raceCount;
    }
    public void setSelectedRate(String selectedRate) {
        this.selectedRate = selectedRate;
    }
    public void setWinRate(String winRate) {
        this.winRate = winRate;
    }
    public void setYokeList(List<RelationModel> yokeList) {
        this.yokeList = yokeList;
    }
}
