/*
 * Holds one row of the ConfigDbModel table, which ConfigDbModel_Table reads and writes field by
 * field. The class has no logic: each getter and setter only returns or stores its field.
 */
package com.rennotix.autochesstools.model.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class ConfigDbModel extends BaseModel implements Serializable {

    /**
     * Starts at 0 on a new instance. ConfigDbModel_Table.exists treats any id of zero or below as
     * not yet stored, and the generated key is written back here after insert.
     */
    private long id;

    private String appId;
    private String language;
    private String game;
    /**
     * Stored as an INTEGER column, so a null value in the database loads as 0.
     */
    private int type;
    private String jsonContent;
    private String userId;

    public String getAppId()
    {
        return appId;
    }

    public void setAppId(String appId)
    {
        this.appId = appId;
    }

    public String getGame()
    {
        return game;
    }

    public void setGame(String game)
    {
        this.game = game;
    }

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public String getJsonContent()
    {
        return jsonContent;
    }

    public void setJsonContent(String jsonContent)
    {
        this.jsonContent = jsonContent;
    }

    public String getLanguage()
    {
        return language;
    }

    public void setLanguage(String language)
    {
        this.language = language;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }
}
