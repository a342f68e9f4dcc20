/*
 * Holds one row of pick statistics with an id, a count, an average rank and two rates, all kept as
 * text and reached through plain getters and setters with no checks.
 */
package com.rennotix.autochesstools.model.record;

import java.io.Serializable;

public class HeroPickData implements Serializable {
    /**
     * Every field starts as an empty string, so a getter returns "" rather than null unless a
     * setter was given null.
     */
    private String id = "";
    private String raceCount = "";
    private String avgRank ="";
    private String winRate = "";
    private String selectedRate = "";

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

    public void setAvgRank(String avgRank) {
        this.avgRank = avgRank;
    }

    public void setId(String id) {
        this.id = id;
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
}
