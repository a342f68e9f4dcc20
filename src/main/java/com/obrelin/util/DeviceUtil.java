/*
 * One offset in seconds, replaced by each checkTime call.
 */
package com.obrelin.util;

/**
 * Server clock for IM messages, in seconds (a message carries its time as a 32-bit int, and the
 * app turns it into milliseconds): checkTime stores the offset to the server's time (the auth
 * answer's currentTime), getServerTime gives the local time corrected by it.
 */
public class DeviceUtil {
    private static volatile long offset;

    public static void checkTime(long serverTime) {
        // A server time of 1000 with a local time of 970 gives an offset of 30, so getServerTime
        // returns local seconds plus 30; before any check the offset is 0.
        offset = serverTime - System.currentTimeMillis() / 1000;
    }

    public static long getServerTime() {
        return System.currentTimeMillis() / 1000 + offset;
    }
}
