/*
 * Serializable holder of a guild id and name, a level and a type, with getters and setters that do
 * no checks.
 */
package com.rennotix.autochesstools.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the fields changes the derived one and stops older
 * serialized copies from loading.
 */
public class UserPassportModel implements Serializable {


    private String guildId;
    private String guildName;
    /**
     * The level is stored as text while the type beside it is an int, and nothing here converts
     * between them.
     */
    private String passportLevel;
    private int passportType;

    public String getGuildId() {
        return guildId;
    }

    public String getGuildName() {
        return guildName;
    }

    public String getPassportLevel() {
        return passportLevel;
    }

    public int getPassportType() {
        return passportType;
    }

    public void setGuildId(String guildId) {
        this.guildId = guildId;
    }

    public void setGuildName(String guildName) {
        this.guildName = guildName;
    }

    public void setPassportLevel(String passportLevel) {
        this.passportLevel = passportLevel;
    }

    public void setPassportType(int passportType) {
        this.passportType = passportType;
    }
}
