/*
 * Records a piece's placement: a chess id, integer x and y coordinates that default to 0, and a
 * list of Integer equipment ids; toString prints all four.
 */
package com.rennotix.autochesstools.model.tools;

import java.util.ArrayList;
import java.util.List;

public class ChessPosition {
    private String chessId;
    private int x, y;
    /**
     * Starts as an empty ArrayList, so getEquip() is non-null until setEquip(null) is called;
     * equipment ids here are Integers, whereas ChessModel keeps them as Strings.
     */
    private List<Integer> equip = new ArrayList<>();

    public String getChessId() {
        return chessId;
    }

    public List<Integer> getEquip() {
        return equip;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setChessId(String chessId) {
        this.chessId = chessId;
    }

    public void setEquip(List<Integer> equip) {
        this.equip = equip;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    @Override
    public String toString() {
        return "ChessPosition{" +
                "chessId='" + chessId + '\'' +
                ", x=" + x +
                ", y=" + y +
                ", equip=" + equip +
                '}';
    }
}
