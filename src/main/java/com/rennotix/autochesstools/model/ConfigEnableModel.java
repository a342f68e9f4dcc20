/*
 * Carries three independent int switches with plain getters and setters; a field never set reads
 * as 0, so a caller cannot tell an absent value from an explicit 0.
 */
package com.rennotix.autochesstools.model;

public class ConfigEnableModel {


    private int cytus2Enable;
    private int mobaEnable;
    private int wxwyEnable;

    public int getCytus2Enable() {
        return cytus2Enable;
    }

    public int getMobaEnable() {
        return mobaEnable;
    }

    public int getWxwyEnable() {
        return wxwyEnable;
    }

    public void setCytus2Enable(int cytus2Enable) {
        this.cytus2Enable = cytus2Enable;
    }

    public void setMobaEnable(int mobaEnable) {
        this.mobaEnable = mobaEnable;
    }

    public void setWxwyEnable(int wxwyEnable) {
        this.wxwyEnable = wxwyEnable;
    }
}
