/*
 * Holds one row of the game configuration table, stored and loaded column by column through
 * GameConfigDbModel_Table. Its accessors only read and write the fields.
 */
package com.rennotix.autochesstools.model.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * 游戏配置表
 */
public class GameConfigDbModel extends BaseModel implements Serializable {

    /**
     * Zero until the row is saved. GameConfigDbModel_Table.exists skips the database lookup for
     * any id of zero or below, and the generated key is copied in after insert.
     */
    private long id;

    private String appId;
    private String language;
    private String gameType;//游戏类型
    /**
     * Kept in a TEXT column, so any SQL ordering on it compares characters: "10" sorts before "9".
     */
    private String version;//游戏版本

    private String jsonContent;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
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

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
