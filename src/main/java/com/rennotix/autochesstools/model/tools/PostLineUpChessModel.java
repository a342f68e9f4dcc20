/*
 * A serializable holder for one placed piece, filled through setters; nothing is validated, so the
 * coordinates, level and core flag hold whatever the caller stores.
 */
package com.rennotix.autochesstools.model.tools;

import java.io.Serializable;
import java.util.List;

/**
 * A piece placed in a posted lineup: board cell (x, y; negative = not on the board), star level, core flag (1 = core) and equipment ids.
 */
public class PostLineUpChessModel implements Serializable {
    private String chessId;
    /**
     * An int flag, not a boolean: test it against 1, since an unset field reads 0, which means not
     * core.
     */
    private int isCore;
    private int level;
    private int x;
    private int y;
    /**
     * The setter keeps the given list itself, so later changes to that list show through
     * getEquipIds.
     */
    private List<String> equipIds;

    public String getChessId() {
        return chessId;
    }

    public void setChessId(String chessId) {
        this.chessId = chessId;
    }

    public int getIsCore() {
        return isCore;
    }

    public void setIsCore(int isCore) {
        this.isCore = isCore;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public List<String> getEquipIds() {
        return equipIds;
    }

    public void setEquipIds(List<String> equipIds) {
        this.equipIds = equipIds;
    }
}
