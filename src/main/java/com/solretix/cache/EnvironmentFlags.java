/*
 * One public static boolean, false until some caller sets it.
 */
package com.solretix.cache;

/**
 * Switches read when the SDK picks its log endpoint.
 */
public final class EnvironmentFlags {
    private EnvironmentFlags() {
    }

    public static boolean flag;
}
