/*
 * Converts milliseconds to whole seconds by truncating, e.g. 1999 gives 1, while -1 passes through
 * unchanged.
 */
package util;

public final class TimeUtils {

    public static int millisToSeconds(int millis) {
        return millis == -1 ? -1 : millis / 1000;
    }
}
