/*
 * Pairs a player's game id, held in Key, with a Value object holding that player's rounds. The
 * field Value has the same name as its type.
 */
package com.rennotix.autochesstools.model.record.round;

import androidx.annotation.NonNull;

/**
 * One player's rounds of a match: the player's game id (Key) and the rounds (Value.List).
 */
public class UserRoundModel {
    private String Key;
    private Value Value;

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public Value getValue() {
        return Value;
    }

    public void setValue(Value value) {
        Value = value;
    }

    @NonNull
    @Override
    public String toString() {
        // Value is printed through its own toString, or as null when unset:
        // UserRoundModel{Key='p1', Value=null}.
        return "UserRoundModel{" +
                "Key='" + Key + '\'' +
                ", Value=" + Value +
                '}';
    }
}
