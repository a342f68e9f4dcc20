/*
 * Reads the distinct app_id values of the event table through the shared DatabaseHelper and wraps
 * each one in an AppIdTable.
 */
package com.weltazo.database.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.weltazo.database.helper.DatabaseHelper;
import com.weltazo.database.table.AppIdTable;

import java.util.ArrayList;

/**
 * The app ids that have stored events.
 */
public class AppIdDao {

    public static synchronized ArrayList<AppIdTable> queryAll(Context context) {
        ArrayList<AppIdTable> list = new ArrayList<>();
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getReadableDatabase();
        // The first argument, true, makes this a SELECT DISTINCT, so an app id with many events
        // appears once. An empty table gives an empty list, and try-with-resources closes the
        // cursor.
        try (Cursor cursor = db.query(true, DatabaseHelper.TABLE_POST, new String[]{DatabaseHelper.COL_APP_ID},
                null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                list.add(new AppIdTable(cursor.getString(0)));
            }
        }
        return list;
    }
}
