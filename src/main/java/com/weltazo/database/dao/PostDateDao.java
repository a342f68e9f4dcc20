/*
 * Static methods, synchronized on the class, over the DatabaseHelper table. Each row keeps the app
 * id and send state in their own columns for filtering, and the whole PostDateTable as JSON in the
 * body. Reading parses the body and then overwrites id and send state from the columns, so those
 * columns decide. updateSendType rewrites both the column and the body, matched by id.
 */
package com.weltazo.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.weltazo.database.helper.DatabaseHelper;
import com.weltazo.database.table.PostDateTable;
import com.weltazo.em.SendType;

import java.util.ArrayList;

/**
 * Stored events: insert, look up by app id and send state, update the state, delete sent ones.
 */
public class PostDateDao {

    /** Stores a copy of the event as it is now; returns its row id (-1 on failure). */
    public static synchronized int insert(Context context, PostDateTable table) {
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.COL_APP_ID, table.getAppId());
        // The state is stored by constant name; queryByStatus matches on that name and
        // SendType.valueOf reads it back.
        values.put(DatabaseHelper.COL_SEND_TYPE, table.getSendType().name());
        values.put(DatabaseHelper.COL_BODY, JSON.toJSONString(table));
        // The new row id is only returned and is not set on the object. A caller that later calls
        // updateSendType must first set the id from this value.
        return (int) db.insert(DatabaseHelper.TABLE_POST, null, values);
    }

    public static synchronized ArrayList<PostDateTable> queryByStatus(Context context, String appId, SendType... types) {
        // Example with two types: the clause ends "IN (?, ?)" and args holds appId followed by the
        // two constant names. The values are bound as arguments, never spliced into the SQL.
        StringBuilder where = new StringBuilder(DatabaseHelper.COL_APP_ID + " = ? AND " + DatabaseHelper.COL_SEND_TYPE + " IN (");
        String[] args = new String[types.length + 1];
        args[0] = appId;
        for (int i = 0; i < types.length; i++) {
            where.append(i == 0 ? "?" : ", ?");
            args[i + 1] = types[i].name();
        }
        where.append(")");
        return query(context, where.toString(), args);
    }

    public static synchronized ArrayList<PostDateTable> queryAll(Context context) {
        return query(context, null, null);
    }

    public static synchronized void updateSendType(Context context, PostDateTable table) {
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.COL_SEND_TYPE, table.getSendType().name());
        values.put(DatabaseHelper.COL_BODY, JSON.toJSONString(table));
        // Matches on id, so the object must carry the row id from insert or from a query.
        // AUTOINCREMENT ids start at 1, so id 0 changes no row.
        db.update(DatabaseHelper.TABLE_POST, values, DatabaseHelper.COL_ID + " = ?",
                new String[]{String.valueOf(table.getId())});
    }

    public static synchronized void deleteByStatus(Context context, SendType type) {
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
        // Removes every row in that state, across all app ids.
        db.delete(DatabaseHelper.TABLE_POST, DatabaseHelper.COL_SEND_TYPE + " = ?", new String[]{type.name()});
    }

    private static ArrayList<PostDateTable> query(Context context, String where, String[] args) {
        ArrayList<PostDateTable> list = new ArrayList<>();
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getReadableDatabase();
        // Ordered by id, which is insertion order because AUTOINCREMENT ids only grow. queryAll
        // passes null where and args, which selects every row.
        try (Cursor cursor = db.query(DatabaseHelper.TABLE_POST,
                new String[]{DatabaseHelper.COL_ID, DatabaseHelper.COL_SEND_TYPE, DatabaseHelper.COL_BODY},
                where, args, null, null, DatabaseHelper.COL_ID)) {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection: 0 is id, 1 is send_type, 2 is body.
                PostDateTable table = JSON.parseObject(cursor.getString(2), PostDateTable.class);
                table.setId(cursor.getInt(0));
                // valueOf throws IllegalArgumentException if the stored text is not the name of a
                // SendType constant.
                table.setSendType(SendType.valueOf(cursor.getString(1)));
                list.add(table);
            }
        }
        return list;
    }
}
