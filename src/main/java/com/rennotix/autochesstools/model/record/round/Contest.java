/*
 * Describes one piece's place in a lineup: its chess id, a list of equipment strings, and long X
 * and Y coordinates. Lists of these records make up the various lineups in RoundInfoModel.
 */
package com.rennotix.autochesstools.model.record.round;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 棋子的位置信息
 */
public class Contest {
    //棋子信息
    private int ChessId = 0;
    /**
     * Equip stays null until setEquip is called, so readers must handle a missing list.
     */
    private List<String> Equip;
    private long X = 0;
    private long Y = 0;

    public int getChessId() {
        return ChessId;
    }

    public List<String> getEquip() {
        return Equip;
    }

    public long getX() {
        return X;
    }

    public long getY() {
        return Y;
    }

    public void setChessId(int chessId) {
        ChessId = chessId;
    }

    public void setEquip(List<String> equip) {
        Equip = equip;
    }

    public void setX(long x) {
        X = x;
    }

    public void setY(long y) {
        Y = y;
    }

    @NonNull
    @Override
    public String toString() {
        // ChessId is printed inside quotes even though it is an int.
        return "Contest{" +
               "ChessId='" + ChessId + '\'' +
               ", X=" + X +
               ", Y=" + Y +
               ",Equip=" + Equip +
               '}';
    }
}
