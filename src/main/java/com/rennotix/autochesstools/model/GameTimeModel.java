/*
 * A mutable holder of one long; a response without onlineTimes leaves it at 0, so it reads as no
 * time online.
 */
package com.rennotix.autochesstools.model;

/**
 * A player's time online in the game (fetchZzqOnlineTimes), in seconds.
 */
public class GameTimeModel {

    private long onlineTimes;

    public long getOnlineTimes() {
        return onlineTimes;
    }

    public void setOnlineTimes(long onlineTimes) {
        this.onlineTimes = onlineTimes;
    }
}
