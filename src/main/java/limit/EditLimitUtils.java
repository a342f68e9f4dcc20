/*
 * Allows an action once per calendar day for each user and key, by storing the last day's date
 * text through SpHelper. canEdit compares the stored day with today and recordEdit overwrites it,
 * so callers check first and record after the action.
 */
package limit;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import utils.SpHelper;

/**
 * Once-a-day limits: the day a user last did something is stored under key + userId; it may be
 * done again on another day.
 */
public class EditLimitUtils {

    public static boolean canEdit(Context context, String userId, String key) {
        return !today().equals(SpHelper.get(context, key + userId, ""));
    }

    public static void recordEdit(Context context, String userId, String key) {
        SpHelper.put(context, key + userId, today());
    }

    static String today() {
        // Uses the device's default time zone, so the day ends at local midnight: an edit just
        // before midnight allows another just after.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
