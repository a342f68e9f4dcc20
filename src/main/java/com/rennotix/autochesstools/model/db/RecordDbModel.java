/*
 * Holds one stored match record as a DBFlow model. The RecordDbModel_Table adapter reads and
 * writes its seven fields through these getters and setters, and maps each field to a column of
 * the same name. Because the class extends BaseModel, calling save, update or delete on an
 * instance goes through that adapter, and Serializable lets a whole record be passed along.
 */
package com.rennotix.autochesstools.model.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class RecordDbModel extends BaseModel implements Serializable {
    /**
     * Row key. It is 0 on a new instance until the first insert, when the adapter's
     * updateAutoIncrement writes back the key the database assigned. exists() treats any value of
     * 0 or less as not stored.
     */
    private long id;
    private String gameId;//游戏的gameId
    private String server;//对局的游戏服
    private String gameType;//游戏区对象
    private int type;//游戏类型
    private int recordType;//对局类型
    private String jsonContent;//对局内容

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getJsonContent() {
        return jsonContent;
    }

    public void setJsonContent(String jsonContent) {
        this.jsonContent = jsonContent;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
