/*
 * One entry in the room's news list. It is filled through setters, since the only constructor is
 * empty. type is a String, so matching a kind needs equals with "1", "2" or "3"; any other value
 * matches no kind. Which of the remaining fields are filled depends on that kind.
 */
package com.rennotix.autochesstools.model.compare;

import java.io.Serializable;

/**
 * One line of the room's news list: type ("1" chat, "2" notice, "3" room card), sender, text, time and the room card's names.
 */
public class CompareRoomNewsModel implements Serializable {
    private String type;
    private String username;
    private String content;
    /**
     * time is a long held as given; this class neither sets nor formats it.
     */
    private long time;
    /**
     * showTime is a display flag rather than message data. It stays false unless set, so an entry
     * shows no time by default.
     */
    private boolean showTime;
    private String gameLevelName;
    private String roomPayTypeName;

    public CompareRoomNewsModel() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public String getGameLevelName() {
        return gameLevelName;
    }

    public void setGameLevelName(String gameLevelName) {
        this.gameLevelName = gameLevelName;
    }

    public String getRoomPayTypeName() {
        return roomPayTypeName;
    }

    public void setRoomPayTypeName(String roomPayTypeName) {
        this.roomPayTypeName = roomPayTypeName;
    }
}
