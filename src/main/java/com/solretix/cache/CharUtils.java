/*
 * Static helpers that convert between String and char[] and clear arrays. Each one passes null
 * through instead of failing.
 */
package com.solretix.cache;

/**
 * Sensitive 3-D Secure values are kept as char arrays so they can be wiped after use.
 */
public final class CharUtils {
    private CharUtils() {
    }

    public static char[] toCharArray(String value) {
        return value == null ? null : value.toCharArray();
    }

    public static boolean isEmpty(char[] value) {
        // Null and a zero-length array both count as empty.
        return value == null || value.length == 0;
    }

    public static String asString(char[] value) {
        // new String copies the characters, so a later wipe of the array leaves the returned
        // String intact.
        return value == null ? null : new String(value);
    }

    /** Overwrites every character with 0; null is ignored. */
    public static void wipe(char[] value) {
        if (value != null) {
            java.util.Arrays.fill(value, '\0');
        }
    }
}
