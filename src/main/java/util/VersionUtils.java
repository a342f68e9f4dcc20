/*
 * Answers SDK-level questions by comparing Build.VERSION.SDK_INT with fixed API levels. The S and
 * T checks also accept preview builds through the codename. Each numbered isSupported method
 * returns true unconditionally.
 */
package util;

import com.google.android.gms.common.annotation.KeepForSdk;

import android.os.Build;

import j3.Keep;

@Keep
@KeepForSdk
public final class VersionUtils {

    @Keep
    public static boolean isAtLeastLollipopMr1() {
        return Build.VERSION.SDK_INT >= 22;
    }

    @Keep
    public static boolean isAtLeastM() {
        return Build.VERSION.SDK_INT >= 23;
    }

    @Keep
    public static boolean isAtLeastN() {
        return Build.VERSION.SDK_INT >= 24;
    }

    @Keep
    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= 26;
    }

    @Keep
    public static boolean isAtLeastP() {
        return Build.VERSION.SDK_INT >= 28;
    }

    @Keep
    public static boolean isAtLeastQ() {
        return Build.VERSION.SDK_INT >= 29;
    }

    @Keep
    public static boolean isAtLeastR() {
        return Build.VERSION.SDK_INT >= 30;
    }

    @Keep
    public static boolean isAtLeastS() {
        // Also true on an API 30 or later preview build whose codename is a single letter from S
        // to Z; e.g. SDK_INT 30 with codename S gives true, and with REL gives false.
        if (Build.VERSION.SDK_INT >= 31) {
            return true;
        }
        if (!isAtLeastR()) {
            return false;
        }
        String codename = Build.VERSION.CODENAME;
        return codename.length() == 1 && codename.charAt(0) >= 'S' && codename.charAt(0) <= 'Z';
    }

    @Keep
    public static boolean isAtLeastT() {
        if (Build.VERSION.SDK_INT >= 33) {
            return true;
        }
        if (!isAtLeastS()) {
            return false;
        }
        String codename = Build.VERSION.CODENAME;
        // Unlike isAtLeastS, any codename length passes; only the first letter must fall in T to
        // Z, and the codename must be non-empty. E.g. SDK_INT 32 with codename T gives true, and
        // with REL gives false.
        return codename.charAt(0) >= 'T' && codename.charAt(0) <= 'Z';
    }

    @Keep
    public static boolean isSupported10() {
        // Returns true on every device, so a caller's check rests on its other conditions alone.
        return true;
    }

    @Keep
    public static boolean isSupported11() {
        return true;
    }

    @Keep
    public static boolean isSupported2() {
        return true;
    }

    @Keep
    public static boolean isSupported3() {
        return true;
    }

    @Keep
    public static boolean isSupported4() {
        return true;
    }

    @Keep
    public static boolean isSupported5() {
        return true;
    }

    @Keep
    public static boolean isSupported6() {
        return true;
    }

    @Keep
    public static boolean isSupported7() {
        return true;
    }

    @Keep
    public static boolean isSupported8() {
        return true;
    }

    @Keep
    public static boolean isSupported9() {
        return true;
    }
}
