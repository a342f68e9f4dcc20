/*
 * Describes one stored version of a play: id, name, version string, type, creation time, org id,
 * strategy code, draft and online flags, and a file name with its URL for both a JSON file and a
 * Lua file. A checked flag sits beside these. Each value is stored and returned unchanged, and
 * every boolean defaults to false.
 */
package com.rennotix.autochesstools.model.tools.play;

import java.io.Serializable;

public class PlayVersionModel implements Serializable {
    /**
     * createdAt is a String, so sorting versions by it orders them in time only if its text format
     * sorts that way; nothing here parses it.
     */
    private String createdAt;

    private boolean draft;

    private String id;

    /**
     * Each file name and its URL are separate fields; setting one never updates the other.
     */
    private String jsonFile;

    private String jsonUrl;

    private String luaFile;

    private String luaUrl;

    private String name;

    private boolean online;

    private String orgId;

    private String strategyCode;

    private String type;

    /**
     * version is a String here, unlike the double kept by PlayCustomModel.
     */
    private String version;

    /**
     * checked starts false and changes only through setChecked; no other method reads it.
     */
    private boolean checked;


    public PlayVersionModel() {
    }

    public String getCreatedAt() {
        return this.createdAt;
    }

    public String getId() {
        return this.id;
    }

    public String getJsonFile() {
        return this.jsonFile;
    }

    public String getJsonUrl() {
        return this.jsonUrl;
    }

    public String getLuaFile() {
        return this.luaFile;
    }

    public String getLuaUrl() {
        return this.luaUrl;
    }

    public String getName() {
        return this.name;
    }

    public String getOrgId() {
        return this.orgId;
    }

    public String getStrategyCode() {
        return this.strategyCode;
    }

    public String getType() {
        return this.type;
    }

    public String getVersion() {
        return this.version;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public boolean isDraft() {
        return this.draft;
    }

    public boolean isOnline() {
        return this.online;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDraft(boolean draft) {
        this.draft = draft;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJsonFile(String jsonFile) {
        this.jsonFile = jsonFile;
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }

    public void setLuaFile(String luaFile) {
        this.luaFile = luaFile;
    }

    public void setLuaUrl(String luaUrl) {
        this.luaUrl = luaUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setStrategyCode(String strategyCode) {
        this.strategyCode = strategyCode;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
