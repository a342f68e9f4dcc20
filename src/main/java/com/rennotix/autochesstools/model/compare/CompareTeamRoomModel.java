/*
 * A serializable holder filled from the player-room response. teamId and token together reopen the
 * game, while roomId and status are kept alongside them.
 */
package com.rennotix.autochesstools.model.compare;

import java.io.Serializable;

/**
 * The player's running game from /team/playerRoom: the team id and token that reopen the game.
 */
public class CompareTeamRoomModel implements Serializable {
    private String teamId;
    private String token;
    private String roomId;
    /**
     * status is an int, so an absent status reads 0; this class gives no meaning to its values.
     */
    private int status;

    public CompareTeamRoomModel() {
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
