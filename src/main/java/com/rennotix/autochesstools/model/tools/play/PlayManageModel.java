/*
 * A serializable holder for one play list entry, built with the no-argument constructor and filled
 * field by field through setters; nothing is derived or checked, so the getters return exactly
 * what was set.
 */
package com.rennotix.autochesstools.model.tools.play;

import java.io.Serializable;

/**
 * One entry of the contributor's play list (the "list" of the strategy list answer), passed to the
 * edit screen as a Serializable extra.
 */
public class PlayManageModel implements Serializable {
    private String coverUrl;

    private String jsonUrl;

    /**
     * Numeric id of the entry; it reads 0 when never set, so a missing id cannot be told from a
     * real 0.
     */
    private int luaId;

    private String name;

    private String reason;

    /**
     * -2 draft, -1 rejected, 0 under review, 1 online.
     */
    private int status;

    private String strategyCode;

    /**
     * Held as text, so comparing two versions as strings puts "10" before "9".
     */
    private String version;

    /**
     * Leaves status at 0, which by the codes above reads as under review until setStatus is
     * called, and every text field null.
     */
    public PlayManageModel() {
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public String getJsonUrl() {
        return this.jsonUrl;
    }

    public int getLuaId() {
        return this.luaId;
    }

    public String getName() {
        return this.name;
    }

    public String getReason() {
        return this.reason;
    }

    public int getStatus() {
        return this.status;
    }

    public String getStrategyCode() {
        return this.strategyCode;
    }

    public String getVersion() {
        return this.version;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }

    public void setLuaId(int luaId) {
        this.luaId = luaId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStrategyCode(String strategyCode) {
        this.strategyCode = strategyCode;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
