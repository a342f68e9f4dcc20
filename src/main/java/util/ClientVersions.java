/*
 * Named integer version-code constants plus one check that compares a code against a fixed
 * minimum; none of the constants is used by that check.
 */
package util;

import j3.Keep;

@Keep
public final class ClientVersions {
    @Keep
    public static final int VERSION_CODE_4100000 = 4100000;
    @Keep
    public static final int VERSION_CODE_4300000 = 4300000;
    @Keep
    public static final int VERSION_CODE_4400000 = 4400000;
    @Keep
    public static final int VERSION_CODE_5000000 = 5000000;
    @Keep
    public static final int VERSION_CODE_6000000 = 6000000;
    @Keep
    public static final int VERSION_CODE_7000000 = 7000000;
    @Keep
    public static final int VERSION_CODE_7200000 = 7200000;
    @Keep
    public static final int VERSION_CODE_7500000 = 7500000;
    @Keep
    public static final int VERSION_CODE_7800000 = 7800000;
    @Keep
    public static final int VERSION_CODE_8000000 = 8000000;

    /**
     * Accepts any code at or above 3200000, so every constant here passes; e.g. 4100000 returns
     * true while 3199999 returns false.
     */
    @Keep
    public static boolean isVersionSupported(int versionCode) {
        return versionCode >= 3200000;
    }
}
