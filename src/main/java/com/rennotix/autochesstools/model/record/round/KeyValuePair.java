/*
 * A serializable pair of ints, with fields named Key and Value. The subclasses add no fields of
 * their own, only their type name.
 */
package com.rennotix.autochesstools.model.record.round;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * A Key/Value pair of a round record; ChessIdAndNumb, EquipIdAndNumb and CoinType are its kinds.
 */
public class KeyValuePair implements Serializable {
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
        // getClass().getSimpleName() puts the subclass name first, so a CoinType with Key 2 and
        // Value 5 prints as CoinType{Key=2, Value=5}.
        return getClass().getSimpleName() + "{" +
                "Key=" + Key +
                ", Value=" + Value +
                '}';
    }
}
