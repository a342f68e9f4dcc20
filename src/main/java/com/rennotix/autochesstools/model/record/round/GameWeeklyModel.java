/*
 * Describes a stored game record: the game and pvp ids, a server name, a time stamp, a url, and
 * the round content as text. It extends the DBFlow BaseModel, and GameWeeklyModel_Table maps each
 * field to a column of the GameWeeklyModel table. Two instances count as equal when their gameId
 * and pvpId match, whatever their row id or content.
 */
package com.rennotix.autochesstools.model.record.round;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.Objects;

public class GameWeeklyModel extends BaseModel implements Serializable {

    /**
     * This is the auto-increment primary key. It is 0 until the row is inserted, and then the
     * adapter writes the generated value back through setId.
     */
    private long id;

    private String gameId;
    private String server;
    private String pvpId;
    private long time;
    /**
     * url and RoundContent start as empty strings, so a new instance binds text rather than null
     * for them. A later set to null would change that.
     */
    private String url = "";
    private String RoundContent = "";

    public GameWeeklyModel() {
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        GameWeeklyModel mo = (GameWeeklyModel) o;
        // Objects.equals treats two nulls as equal. So two models with null gameId and the same
        // pvpId compare equal.
        return Objects.equals(gameId, mo.getGameId()) &&
               Objects.equals(pvpId, mo.pvpId);
    }

    public String getGameId() {
        return gameId;
    }

    public long getId() {
        return id;
    }

    public String getPvpId() {
        return pvpId;
    }

    public String getRoundContent() {
        return RoundContent;
    }

    public String getServer() {
        return server;
    }

    public long getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPvpId(String pvpId) {
        this.pvpId = pvpId;
    }

    public void setRoundContent(String roundContent) {
        RoundContent = roundContent;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
