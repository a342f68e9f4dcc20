/*
 * Pairs a full ChessModel with integer board coordinates X and Y, which start at 0 until set.
 * Contest, by contrast, holds only a chess id, its equipment and long coordinates.
 */
package com.rennotix.autochesstools.model.record.round;

import androidx.annotation.NonNull;

import com.rennotix.autochesstools.model.tools.ChessModel;

/**
 * 阵形中的位置信息
 */
public class ChessContest {
    //棋子信息
    private ChessModel chessModel;
    /**
     * X and Y both stay 0 until they are set, so an unset position reads the same as a piece
     * placed at the origin.
     */
    private int X = 0;
    private int Y = 0;

    public ChessModel getChessModel() {
        return chessModel;
    }

    public int getX() {
        return X;
    }

    public int getY() {
        return Y;
    }

    public void setChessModel(ChessModel chessModel) {
        this.chessModel = chessModel;
    }

    public void setX(int x) {
        X = x;
    }

    public void setY(int y) {
        Y = y;
    }


    @NonNull
    @Override
    public String toString() {
        return "ChessContest{" +
               "chessModel=" + chessModel +
               ", X=" + X +
               ", Y=" + Y +
               '}';
    }
}
