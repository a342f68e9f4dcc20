package com.obrelin.util;

/**
 * Server clock for IM messages: checkTime stores the offset to the server's time (from the auth
 * answer), getServerTime gives the local time corrected by it.
 */
public class DeviceUtil {
    private static volatile long offset;

    public static void checkTime(long serverTime) {
        offset = serverTime - System.currentTimeMillis();
    }

    public static long getServerTime() {
        return System.currentTimeMillis() + offset;
    }
}
