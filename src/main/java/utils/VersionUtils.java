/*
 * needsUpdate and its alias isNewVersion first check the server string, then let compare rank it
 * against the installed version name part by part.
 */
package utils;

import android.text.TextUtils;

import config.BuildConfig;

/**
 * Compares a version the server names ("2.1.9") with the installed one (BuildConfig.VERSION_NAME).
 */
public class VersionUtils {

    /** A dotted version of numbers only, e.g. "2.1.8". */
    public static boolean isValidVersion(String version) {
        // Only digits separated by single dots pass: "2.1." and "v2.1" fail, as do null and empty
        // strings.
        return !TextUtils.isEmpty(version) && version.matches("\\d+(\\.\\d+)*");
    }

    /** True when version is valid and newer than the installed one: "2.1.10" is newer than "2.1.8". */
    public static boolean needsUpdate(String version) {
        return isValidVersion(version) && compare(version, BuildConfig.VERSION_NAME) > 0;
    }

    public static boolean isNewVersion(String version) {
        return needsUpdate(version);
    }

    /** Compares two valid versions part by part as numbers; a missing part counts as 0. */
    public static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        // Runs to the length of the longer array, padding the shorter one with 0. "2.1" against
        // "2.1.0" gives 0, while "2.1.10" against "2.1.8" stops at 10 > 8 and gives 1.
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? Long.parseLong(x[i]) : 0;
            long q = i < y.length ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }
}
