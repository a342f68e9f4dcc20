package com.weltazo.constant;

/**
 * State shared across the game-data SDK.
 */
public class Constant {
    /** Server time minus local time, from the init answer (ms). */
    public static long serverTimeOffset = 0;
}
