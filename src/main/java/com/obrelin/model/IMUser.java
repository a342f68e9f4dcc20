/*
 * Serializable holder for a user profile: account id, game role, nickname, channel, server, level,
 * league id and name, avatar and IM token, all stored as Strings with plain accessors.
 */
package com.obrelin.model;

import java.io.Serializable;

public class IMUser implements Serializable {
    /**
     * Fixed serialization version. Changing it makes users serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private String id;              //账号id
    private String gameUser;        //游戏角色名
    private String nick;            //昵称
    private String channel;         //渠道id
    private String server;          //区服
    private String level;           //等级
    private String league;          //联盟 id
    private String leagueName;      //联盟 name
    private String avatar;          //头像
    private String imToken;         //token

    /**
     * Every string except id and imToken starts empty, so those two stay null. avatar starts as
     * the literal "avatar", not an empty string.
     */
    public IMUser() {
        this.gameUser = "";
        this.nick = "";
        this.channel = "";
        this.server = "";
        this.level = "";
        this.league = "";
        this.leagueName = "";
        this.avatar = "avatar";
    }

    /**
     * Used when only the id, nickname, level and avatar are known. The other profile strings
     * become empty and imToken stays null.
     */
    public IMUser(String id, String nick, String level, String avatar) {
        this.gameUser = "";
        this.channel = "";
        this.server = "";
        this.league = "";
        this.leagueName = "";
        this.id = id;
        this.nick = nick;
        this.level = level;
        this.avatar = avatar;
    }

    /**
     * Stores every argument as given, nulls included, with no defaults applied.
     */
    public IMUser(String id, String gameUser, String nick, String channel, String server, String level, String league, String leagueName, String avatar, String imToken) {
        this.id = id;
        this.gameUser = gameUser;
        this.nick = nick;
        this.channel = channel;
        this.server = server;
        this.level = level;
        this.league = league;
        this.leagueName = leagueName;
        this.avatar = avatar;
        this.imToken = imToken;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getChannel() {
        return this.channel;
    }

    public String getGameUser() {
        return this.gameUser;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Returns null unless the full constructor or setImToken supplied a value.
     */
    public String getImToken() {
        return this.imToken;
    }

    public String getLeague() {
        return this.league;
    }

    public String getLeagueName() {
        return this.leagueName;
    }

    public String getLevel() {
        return this.level;
    }

    public String getNick() {
        return this.nick;
    }

    public String getServer() {
        return this.server;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setGameUser(String gameUser) {
        this.gameUser = gameUser;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public void setLeague(String league) {
        this.league = league;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setServer(String server) {
        this.server = server;
    }

    @Override
    public String toString() {
        return "User [id=" + this.id + ", gameUser=" + this.gameUser + ", nick=" + this.nick + ", channel=" + this.channel + ", server=" + this.server + ", level=" + this.level + ", league=" + this.league + ", leagueName=" + this.leagueName + ", avatar=" + this.avatar + ", imToken=" + this.imToken + "]";
    }
}
