// Stand-in for DBFlow (com.raizlabs.android.dbflow, JitPack only, not served here): a small
// replacement on Android's own SQLite with only the members the app calls.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteStatement;

/** A compiled statement with positional ("?") parameters. */
public class DatabaseStatement {
    private final SQLiteStatement statement;

    public DatabaseStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    /** A null string is bound as NULL. */
    public void bindString(int index, String value) {
        // DBFlow's own bindString hands the value to SQLiteStatement.bindString, which throws
        // IllegalArgumentException for null; this stub binds NULL instead, as bindStringOrNull
        // does.
        bindStringOrNull(index, value);
    }

    public void bindStringOrNull(int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    public void bindNull(int index) {
        statement.bindNull(index);
    }

    public void bindDouble(int index, double value) {
        statement.bindDouble(index, value);
    }

    public void bindBlob(int index, byte[] value) {
        statement.bindBlob(index, value);
    }

    public long executeInsert() {
        return statement.executeInsert();
    }

    public long executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    public void close() {
        statement.close();
    }
}
