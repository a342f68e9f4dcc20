package com.rennotix.autochesstools.model.record.round;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * A piece id (series * 1000 + star * 100 + ...) and how many of it.
 */
public class ChessIdAndNumb implements Serializable {
    private int Key;
    private int Value;

    public int getKey() {
        return Key;
    }

    public void setKey(int key) {
        Key = key;
    }

    public int getValue() {
        return Value;
    }

    public void setValue(int value) {
        Value = value;
    }

    @NonNull
    @Override
    public String toString() {
        return "ChessIdAndNumb{" +
                "Key=" + Key +
                ", Value=" + Value +
                '}';
    }
}
