/*
 * Holds four int level figures, levelExp, needExp, userExp and userLevel, behind plain getters and
 * setters; nothing relates them to each other or checks a range, and each starts at 0.
 */
package com.rennotix.autochesstools.model.mine;

public class UserLevelModel {
    private int levelExp;
    private int needExp;
    private int userExp;
    private int userLevel;

    public int getLevelExp() {
        return levelExp;
    }

    public int getNeedExp() {
        return needExp;
    }

    public int getUserExp() {
        return userExp;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setLevelExp(int levelExp) {
        this.levelExp = levelExp;
    }

    public void setNeedExp(int needExp) {
        this.needExp = needExp;
    }

    public void setUserExp(int userExp) {
        this.userExp = userExp;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }
}
