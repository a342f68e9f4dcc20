/*
 * Reads and writes string values in the private "index_data" SharedPreferences file. It also tests
 * whether two millisecond timestamps fall on the same calendar day in the device's default time
 * zone. Failures are swallowed: a failed read returns "", a failed write is only printed, and a
 * parse error in the day check returns false.
 */
package com.weltazo.tool;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PrefsDateUtils {
    /**
     * 本地配置数据
     *
     * @param key
     * @return
     */
    public static String getIndexData(Context context, String key) {
        try {
            String name = "index_data";
            SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            // A key that was never stored returns the "" default.
            String decrypt = sp.getString(key, "");

            return decrypt;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 本地配置数据
     *
     * @param key
     */
    public static void putIndexData(Context context, String data, String key) {
        String name = "index_data";
        try {
            SharedPreferences p = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = p.edit();
            edit.putString(key, data);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so a read right after this sees the new value.
            edit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //判断是否为同一天
    public static boolean isSameDay(Long d1, Long d2) {
        boolean flag = false;
        try {
            // Formatting and then parsing with this pattern gives back each instant cut to whole
            // seconds. Only the year and day of year are then compared.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // d1 and d2 are unboxed here, so a null argument throws NullPointerException, which
            // the catch below does not handle.
            String time1 = simpleDateFormat.format(d1);
            String time2 = simpleDateFormat.format(d2);
            //比较年月日
            Date at = simpleDateFormat.parse(time1);
            Date ac = simpleDateFormat.parse(time2);
            Calendar calendar_now = Calendar.getInstance();
            Calendar calendar_old = Calendar.getInstance();

            assert at != null;
            calendar_now.setTime(at);
            int year_now = calendar_now.get(Calendar.YEAR);
            int day_now = calendar_now.get(Calendar.DAY_OF_YEAR);

            assert ac != null;
            calendar_old.setTime(ac);
            int year_old = calendar_old.get(Calendar.YEAR);
            int day_old = calendar_old.get(Calendar.DAY_OF_YEAR);

            // For example, 23:59:59 on 31 December and 00:00:00 on 1 January differ in year and
            // give false, while two times on day 45 of the same year give true.
            if (year_now == year_old && day_now == day_old) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return flag;
    }
}
