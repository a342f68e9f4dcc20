package com.rennotix.autochesstools.model.record.round;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * One money entry of a round: the kind of income or spend (key) and the amount (value).
 */
public class CoinType implements Serializable {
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
        return "CoinType{" +
                "Key=" + Key +
                ", Value=" + Value +
                '}';
    }
}
