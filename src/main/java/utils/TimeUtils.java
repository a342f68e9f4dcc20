/*
 * Converts server times to milliseconds with toMillis, then either sorts the distance from now
 * into a relative-time string resource or prints a date pattern. The String overload and the
 * overload without now both end in the three-argument formatTime.
 */
package utils;

import android.content.Context;

import com.rennotix.autochesstools.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts for posts, comments, news and messages. The server sends times in seconds since the
 * epoch; values of 10^11 and more are taken as milliseconds.
 */
public final class TimeUtils {
    /**
     * Unit sizes in milliseconds, the unit toMillis produces.
     */
    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private TimeUtils() {
    }

    static long toMillis(long time) {
        // A seconds value such as 1700000000 becomes 1700000000000, and a value that is already
        // 1700000000000 is kept as it is.
        return time >= 100_000_000_000L ? time : time * 1000L;
    }

    /**
     * How long ago: under a minute "just now", then minutes, hours, days up to 7 days, after that
     * the date (yyyy-MM-dd). A time in the future counts as just now.
     */
    public static String formatTime(Context context, long time, long now) {
        long millis = toMillis(time);
        long ago = now - millis;
        // Buckets are checked smallest first and counts are truncated. For example, 90 minutes ago
        // is 5,400,000 ms: it passes MINUTE and HOUR but not DAY, and gives 5,400,000 / HOUR = 1
        // hour. Negative gaps fall into the first bucket.
        if (ago < MINUTE) {
            return context.getString(R.string.hh_time_just_now);
        } else if (ago < HOUR) {
            return context.getString(R.string.hh_time_minutes_ago, (int) (ago / MINUTE));
        } else if (ago < DAY) {
            return context.getString(R.string.hh_time_hours_ago, (int) (ago / HOUR));
        } else if (ago < 7 * DAY) {
            return context.getString(R.string.hh_time_days_ago, (int) (ago / DAY));
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }

    public static String formatTime(Context context, long time) {
        return formatTime(context, time, System.currentTimeMillis());
    }

    /** The same from the server's text; unreadable text gives "". */
    public static String formatTime(Context context, String time) {
        try {
            // A null string throws on trim and non-numeric text throws on parseLong; both are
            // RuntimeExceptions and are caught here.
            return formatTime(context, Long.parseLong(time.trim()));
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Date and minute: yyyy-MM-dd HH:mm. */
    public static String formatDate(Context context, long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(toMillis(time)));
    }
}
