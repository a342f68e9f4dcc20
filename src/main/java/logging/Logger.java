/*
 * Wraps android.util.Log. An instance holds a tag and a prefix of bracketed sub-tags, while the
 * static methods log under the source class's simple name at a priority clamped into Log's range.
 */
package logging;

import android.util.Log;

/**
 * A tagged logger over android.util.Log. The static methods log on behalf of a class, at an
 * android.util.Log priority (Log.DEBUG etc.; 0 counts as VERBOSE).
 */
public class Logger {
    public final String tag;
    public final String prefix;

    public Logger(String tag, String... tags) {
        this.tag = tag;
        StringBuilder sb = new StringBuilder();
        for (String t : tags) {
            // For example, the tags "net" and "io" give the prefix "[net] [io] ".
            sb.append('[').append(t).append("] ");
        }
        this.prefix = sb.toString();
    }

    public static void log(Class<?> source, int priority, String message) {
        Log.println(toPriority(priority), source.getSimpleName(), String.valueOf(message));
    }

    public static void log(Class<?> source, int priority, Throwable thrown) {
        Log.println(toPriority(priority), source.getSimpleName(), Log.getStackTraceString(thrown));
    }

    public static void logException(Class<?> source, int priority, Throwable thrown) {
        log(source, priority, thrown);
    }

    public static int toPriority(int priority) {
        // Any value outside VERBOSE..ASSERT (2..7), such as 0 or 9, is logged as VERBOSE.
        return priority < Log.VERBOSE || priority > Log.ASSERT ? Log.VERBOSE : priority;
    }
}
