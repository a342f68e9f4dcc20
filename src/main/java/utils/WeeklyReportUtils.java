/*
 * Derives a week key from the current calendar and compares it with the key stored under
 * KEY_WEEKLY_DIALOG_WEEK, writing the new key on the first call of each week.
 */
package utils;

import android.content.Context;

import java.util.Calendar;

/**
 * When the record tab offers the weekly report: once a week. The week last offered is kept in
 * the preferences as year * 100 + week of year.
 */
public class WeeklyReportUtils {
    public static final String KEY_WEEKLY_DIALOG_WEEK = "weeklyDialogWeek";

    /**
     * True the first time it is asked in a week (and then records the week), false after.
     */
    public static boolean shouldShowWeeklyDialog(Context context) {
        if (context == null) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // Weeks start on Monday. getWeekYear keeps a week that spans New Year under a single year,
        // where YEAR could disagree with WEEK_OF_YEAR.
        int week = calendar.getWeekYear() * 100 + calendar.get(Calendar.WEEK_OF_YEAR);
        Object last = SpHelper.get(context, KEY_WEEKLY_DIALOG_WEEK, 0);
        // SpHelper.get returns Object, so the stored value is type-checked before it is unboxed;
        // the default 0 never matches a real key.
        if (last instanceof Integer && (Integer) last == week) {
            return false;
        }
        SpHelper.put(context, KEY_WEEKLY_DIALOG_WEEK, week);
        return true;
    }
}
