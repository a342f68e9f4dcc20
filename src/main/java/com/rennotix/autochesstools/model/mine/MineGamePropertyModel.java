/*
 * Holds a name and an int typeSecCode behind plain accessors, with no checks on either.
 */
package com.rennotix.autochesstools.model.mine;

import java.io.Serializable;

public class MineGamePropertyModel implements Serializable {
    private String name;
    private int typeSecCode;

    public String getName() {
        return name;
    }

    public int getTypeSecCode() {
        return typeSecCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTypeSecCode(int typeSecCode) {
        this.typeSecCode = typeSecCode;
    }
}
