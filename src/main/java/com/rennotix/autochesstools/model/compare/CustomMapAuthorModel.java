/*
 * Holds a map author's picture link, nickname and player id as three Strings, embedded in
 * CustomMapModel as its author info; all are null until set, and none are checked.
 */
package com.rennotix.autochesstools.model.compare;

import java.io.Serializable;

public class CustomMapAuthorModel implements Serializable {
    private String headPicUrl;
    private String nickname;
    private String playerId;

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }
}
