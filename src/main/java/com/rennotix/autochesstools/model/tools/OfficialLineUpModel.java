/*
 * Carries one lineup record: an id, a race count and a win rate kept as text, a list of chess
 * identifiers and a list of detailed chess entries, all exposed through plain getters and setters.
 */
package com.rennotix.autochesstools.model.tools;

import java.io.Serializable;
import java.util.List;

public class OfficialLineUpModel implements Serializable {

    private String id;
    private String raceCount;
    private String winRate;
    /**
     * Both lists are stored and returned by reference, so edits made through a getter change this
     * object. No code keeps chesses and chessInfos in step with each other.
     */
    private List<String> chesses;
    private List<PostLineUpChessModel> chessInfos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRaceCount() {
        return raceCount;
    }

    public void setRaceCount(String raceCount) {
        this.raceCount = raceCount;
    }

    public String getWinRate() {
        return winRate;
    }

    public void setWinRate(String winRate) {
        this.winRate = winRate;
    }

    public List<String> getChesses() {
        return chesses;
    }

    public void setChesses(List<String> chesses) {
        this.chesses = chesses;
    }

    public List<PostLineUpChessModel> getChessInfos() {
        return chessInfos;
    }

    public void setChessInfos(List<PostLineUpChessModel> chessInfos) {
        this.chessInfos = chessInfos;
    }

}
