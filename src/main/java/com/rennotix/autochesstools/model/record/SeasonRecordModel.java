/*
 * Groups one season's records for a game id and server, with a maximum rating string and a list of
 * MatchDataModel blocks. All fields start null and are set and read through plain accessors.
 */
package com.rennotix.autochesstools.model.record;

import java.io.Serializable;
import java.util.List;

public class SeasonRecordModel implements Serializable {
    private String gameId;
    private String server;
    private String season;
    private String maxMmr;
    /**
     * Each MatchDataModel in modes carries its own season, server and gameId, and nothing here
     * keeps them equal to the fields above.
     */
    private List<MatchDataModel> modes;

    public String getGameId() {
        return gameId;
    }

    public String getMaxMmr() {
        return maxMmr;
    }

    public List<MatchDataModel> getModes() {
        return modes;
    }

    public String getSeason() {
        return season;
    }

    public String getServer() {
        return server;
    }


    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setMaxMmr(String maxMmr) {
        this.maxMmr = maxMmr;
    }

    public void setModes(List<MatchDataModel> modes) {
        this.modes = modes;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public void setServer(String server) {
        this.server = server;
    }

}
