/*
 * Holds the enable flags in a nested Enables object, filled through setters. Both classes are
 * Serializable, so the whole config can be passed or stored in one piece.
 */
package com.rennotix.autochesstools.model;

import java.io.Serializable;

/**
 * The app-wide switches from /api/sysconfig (kept in the DB as its JSON): which games are enabled.
 * An enable flag of 0 disables that game (see splash.SplashActivity).
 */
public class AppConfigModel implements Serializable {
    /**
     * Stays null until setEnables is called, so callers must check it before reading any flag.
     */
    private Enables enables;

    public Enables getEnables() {
        return enables;
    }

    public void setEnables(Enables enables) {
        this.enables = enables;
    }

    public static class Enables implements Serializable {
        /**
         * The int flags default to 0 when never set. Under the rule that 0 disables a game, a
         * missing field turns that game off.
         */
        private int mobaEnable;
        private int wxwyEnable;
        private int cytus2Enable;

        public int getMobaEnable() {
            return mobaEnable;
        }

        public void setMobaEnable(int mobaEnable) {
            this.mobaEnable = mobaEnable;
        }

        public int getWxwyEnable() {
            return wxwyEnable;
        }

        public void setWxwyEnable(int wxwyEnable) {
            this.wxwyEnable = wxwyEnable;
        }

        public int getCytus2Enable() {
            return cytus2Enable;
        }

        public void setCytus2Enable(int cytus2Enable) {
            this.cytus2Enable = cytus2Enable;
        }
    }
}
