/*
 * Filled once when the class initializes: each of the seven slots gets a distinct value from 1 to
 * 7, for example index 3 gets 1, index 2 gets 3 and index 0 gets 6.
 */
package com.google.android.gms.internal.auth;

public final class f4_2 {
    // Switch table mapping enum ordinals to case numbers.
    public static final int[] core2 = new int[7];

    static {
        try {
            core2[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            core2[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            core2[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            core2[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            core2[6] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            core2[0] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            core2[1] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
