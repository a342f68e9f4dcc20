/*
 * Carries four strings (game id, user name, cup and head picture) in a plain Serializable holder
 * with no logic beyond getters and setters, so an instance can be passed whole between components.
 */
package com.rennotix.autochesstools.model.mine;

import java.io.Serializable;

public class BindInfoModel implements Serializable {
    private String gameId;
    private String username;
    private String cup;
    private String headpic;

    public String getCup() {
        return cup;
    }

    public String getGameId() {
        return gameId;
    }

    public String getHeadpic() {
        return headpic;
    }

    public String getUsername() {
        return username;
    }

    public void setCup(String cup) {
        this.cup = cup;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
