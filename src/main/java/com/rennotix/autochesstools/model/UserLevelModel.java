/*
 * A serializable level-to-icon pair with no logic. A missing level reads 0 and a missing iconUrl
 * stays null, so a level looked up this way can yield no icon.
 */
package com.rennotix.autochesstools.model;

import java.io.Serializable;

/**
 * One entry of the config's level dictionary (ConfigModel.levelDicts): a user level and the icon
 * shown for it. CommonUtils keys the icons by level.
 */
public class UserLevelModel implements Serializable {
    private int level;
    private String iconUrl;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
