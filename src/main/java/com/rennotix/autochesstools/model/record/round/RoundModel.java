/*
 * Holds one list of UserRoundModel entries behind a getter and setter; the list is stored and
 * returned as given, and toString prints it through each element's own toString.
 */
package com.rennotix.autochesstools.model.record.round;

import androidx.annotation.NonNull;

import java.util.List;

public class RoundModel {
    private List<UserRoundModel> PlayerRound;

    public List<UserRoundModel> getPlayerRound() {
        return PlayerRound;
    }

    public void setPlayerRound(List<UserRoundModel> playerRound) {
        PlayerRound = playerRound;
    }

    @NonNull
    @Override
    public String toString() {
        return "RoundModel{" +
                "PlayerRound=" + PlayerRound +
                '}';
    }
}
