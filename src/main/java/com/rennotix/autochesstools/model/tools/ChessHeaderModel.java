/*
 * Holds a short, serializable summary of one chess piece: icon URL, chess id, name, level, race,
 * vocation and a parent chess id, all as strings with plain accessors. ChessModel keeps a list of
 * these in its detail field.
 */
package com.rennotix.autochesstools.model.tools;

import java.io.Serializable;

public class ChessHeaderModel implements Serializable {
    private String iconUrl;
    private String chessId;
    private String name;
    private String level;
    /**
     * Race and vocation are single strings here, while ChessModel holds race and career ids as
     * arrays.
     */
    private String race;
    private String vocation;
    /**
     * Stays null unless set; nothing here checks it against chessId.
     */
    private String parentChessId;

    public String getChessId() {
        return chessId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getParentChessId() {
        return parentChessId;
    }

    public String getRace() {
        return race;
    }

    public String getVocation() {
        return vocation;
    }

    public void setChessId(String chessId) {
        this.chessId = chessId;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentChessId(String parentChessId) {
        this.parentChessId = parentChessId;
    }

    public void setRace(String race) {
        this.race = race;
    }

    public void setVocation(String vocation) {
        this.vocation = vocation;
    }
}
