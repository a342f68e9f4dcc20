/*
 * Plain data holder for one community row as a DBFlow BaseModel, with eight private fields reached
 * only through getters and setters; it implements Serializable, and every field is a primitive or
 * a String.
 */
package com.rennotix.autochesstools.model.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class CommunityDbModel extends BaseModel implements Serializable {
    /**
     * A long that stays 0 on a new instance until setId is called.
     */
    private long id;

    private String appId;

    private String language;

    /**
     * type, commentType and classify are ints, so unset values read back as 0 rather than null,
     * and callers cannot tell unset from an explicit 0.
     */
    private int type;

    private String gameType;

    private String jsonContent;

    private int commentType;

    private int classify;

    public String getAppId() {
        return appId;
    }

    public int getClassify() {
        return classify;
    }

    public int getCommentType() {
        return commentType;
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

    public int getType() {
        return type;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setClassify(int classify) {
        this.classify = classify;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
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

    public void setType(int type) {
        this.type = type;
    }
}
