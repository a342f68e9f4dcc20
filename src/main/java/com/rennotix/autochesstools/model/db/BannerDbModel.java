/*
 * Plain data holder for one banner row: a DBFlow BaseModel whose seven fields are reached only
 * through getters and setters, which BannerDbModel_Table uses to bind them into SQL statements and
 * to fill them from cursors.
 */
package com.rennotix.autochesstools.model.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class BannerDbModel extends BaseModel implements Serializable {
    /**
     * Row key. BannerDbModel_Table declares it INTEGER PRIMARY KEY AUTOINCREMENT, so it stays 0 on
     * a new instance until an insert writes the assigned id back through setId.
     */
    private long id;

    private String appId;

    private String language;

    private int type;

    private String modelId;

    private String gameType;

    private String jsonContent;

    public String getAppId() {
        return appId;
    }

    public String getGameType() {
        return gameType;
    }

    public long getId() {
        return id;
    }

    public String getJsonContent() {
        return jsonContent;
    }

    public String getLanguage() {
        return language;
    }

    public String getModelId() {
        return modelId;
    }

    public int getType() {
        return type;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setJsonContent(String jsonContent) {
        this.jsonContent = jsonContent;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
