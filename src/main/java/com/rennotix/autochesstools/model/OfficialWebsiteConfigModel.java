/*
 * Holds three independent strings with direct getters and setters; ConfigModel stores one instance
 * of this type, so these values are reached through that model's nested field. Each string is null
 * until its setter runs and is returned exactly as stored.
 */
package com.rennotix.autochesstools.model;

public class OfficialWebsiteConfigModel {


    private String dragonestAutoChess;
    private String dragonestChaosacademy;
    private String dragonestGame;

    public String getDragonestAutoChess() {
        return dragonestAutoChess;
    }

    public String getDragonestChaosacademy() {
        return dragonestChaosacademy;
    }

    public String getDragonestGame() {
        return dragonestGame;
    }

    public void setDragonestAutoChess(String dragonestAutoChess) {
        this.dragonestAutoChess = dragonestAutoChess;
    }

    public void setDragonestChaosacademy(String dragonestChaosacademy) {
        this.dragonestChaosacademy = dragonestChaosacademy;
    }

    public void setDragonestGame(String dragonestGame) {
        this.dragonestGame = dragonestGame;
    }
}
