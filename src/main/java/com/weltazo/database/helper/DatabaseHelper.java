/*
 * A process-wide SQLiteOpenHelper singleton. The DAO classes get every readable and writable
 * database through getInstance, and the schema is a single table created on first open.
 */
package com.weltazo.database.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's event store: one table of events, each held as its JSON with app id and send state.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "weltazo_gamer.db";
    public static final String TABLE_POST = "post_date";
    public static final String COL_ID = "id";
    public static final String COL_APP_ID = "app_id";
    public static final String COL_SEND_TYPE = "send_type";
    public static final String COL_BODY = "body";

    private static DatabaseHelper instance;

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context rather than the caller's, so the singleton holds no
            // activity alive. getInstance is synchronized, so concurrent first calls still create
            // only one instance.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    private DatabaseHelper(Context context) {
        // Schema version 1; raising this number makes onUpgrade run on the next open.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps ids growing and never reuses the id of a deleted row.
        db.execSQL("CREATE TABLE " + TABLE_POST + " (" + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COL_APP_ID + " TEXT, " + COL_SEND_TYPE + " TEXT, " + COL_BODY + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table, so every stored event, sent or not, is lost.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_POST);
        onCreate(db);
    }

    /** Deletes every stored event. */
    public synchronized void clearTable() {
        getWritableDatabase().delete(TABLE_POST, null, null);
    }
}
