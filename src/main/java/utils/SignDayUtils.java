/*
 * Builds the seven-day row by moving one Calendar back to the week's Sunday and then forward a day
 * at a time, comparing each day against a second copy of now that never moves.
 */
package utils;

import android.content.Context;

import com.rennotix.autochesstools.model.mine.SignDayModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The weekly sign-in grid: the seven days of the current week, Sunday first (as the monthly
 * grid counts weeks), each with its short weekday name, day of month and whether it is today.
 */
public class SignDayUtils {

    public static List<SignDayModel> getWeekDays(Context context) {
        List<SignDayModel> days = new ArrayList<>();
        Calendar today = Calendar.getInstance();
        Calendar c = (Calendar) today.clone();
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so this adds an offset of zero or less: on a
        // Wednesday (4) it adds -3, and add rolls across month and year edges.
        c.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - c.get(Calendar.DAY_OF_WEEK));
        SimpleDateFormat weekday = new SimpleDateFormat("EEE", Locale.getDefault());
        for (int i = 0; i < 7; i++) {
            // Both year and day of year are compared because the week can straddle a year end.
            boolean isToday = c.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                    && c.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
            days.add(new SignDayModel(weekday.format(c.getTime()), c.get(Calendar.DAY_OF_MONTH), isToday));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }
}
