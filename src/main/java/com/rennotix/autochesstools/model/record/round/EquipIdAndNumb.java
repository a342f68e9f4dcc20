package com.rennotix.autochesstools.model.record.round;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * An equipment id and how many of it.
 */
public class EquipIdAndNumb implements Serializable {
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
        return "EquipIdAndNumb{" +
                "Key=" + Key +
                ", Value=" + Value +
                '}';
    }
}
