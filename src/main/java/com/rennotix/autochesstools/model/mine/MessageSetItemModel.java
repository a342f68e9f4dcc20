/*
 * Holds two int values, enable and type, behind plain accessors; the code places no limits on
 * either value.
 */
package com.rennotix.autochesstools.model.mine;

import java.io.Serializable;

public class MessageSetItemModel implements Serializable {
    private int enable;
    private int type;

    public int getEnable() {
        return enable;
    }

    public int getType() {
        return type;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setType(int type) {
        this.type = type;
    }
}
