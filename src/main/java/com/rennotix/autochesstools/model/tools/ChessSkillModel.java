/*
 * A serializable skill description kept entirely as strings, type and waitTime included. Because
 * type is a String, the active test is equals("1"), not an int comparison. waitTime has to be
 * parsed before it can be used as a number, and for a passive skill there is no cooldown to show.
 */
package com.rennotix.autochesstools.model.tools;

/**
 * A chess piece's skill: type "1" = active, with a cooldown of waitTime seconds; otherwise passive.
 */
public class ChessSkillModel implements java.io.Serializable {
    private String icon;
    private String name;
    private String type;
    private String waitTime;
    private String describe;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(String waitTime) {
        this.waitTime = waitTime;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
