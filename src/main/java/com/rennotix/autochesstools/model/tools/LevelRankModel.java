/*
 * A plain serializable row of the ranking, built empty and filled through its setters; nothing is
 * checked or derived, so each getter returns exactly what was stored: null for unset text and 0
 * for an unset rank.
 */
package com.rennotix.autochesstools.model.tools;

import java.io.Serializable;

/**
 * One row of the level/win ranking: rank, player id (gameId), name, avatar, cup level and number (the score, as text).
 */
public class LevelRankModel implements Serializable {
    private String id;
    private int rank;
    private String name;
    private String headPicUrl;
    private String cup;
    /**
     * The score stays text, and compared as strings "9" sorts after "10", so parse it before
     * ordering rows by score.
     */
    private String number;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public String getCup() {
        return cup;
    }

    public void setCup(String cup) {
        this.cup = cup;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
