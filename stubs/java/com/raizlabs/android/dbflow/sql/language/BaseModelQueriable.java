// Stand-in for DBFlow (com.raizlabs.android.dbflow, JitPack only, not served here): a small
// replacement on Android's own SQLite with only the members the app calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Runs a rendered query with its bind values and loads the rows into models. */
public abstract class BaseModelQueriable<TModel> implements ModelQueriable<TModel> {
    private final Class<TModel> table;

    protected BaseModelQueriable(Class<TModel> table) {
        this.table = table;
    }

    @Override
    public Class<TModel> getTable() {
        return table;
    }

    @Override
    public abstract String getQuery();

    public abstract BaseModel.Action getPrimaryAction();

    /** The values bound to the query's "?" marks, in order. */
    public List<Object> getArgs() {
        return Collections.emptyList();
    }

    /** Whether the query selects COUNT(*) rather than rows. */
    protected boolean isCountQuery() {
        return false;
    }

    private DatabaseWrapper database() {
        return FlowManager.getWritableDatabaseForTable(table);
    }

    private FlowCursor cursor(DatabaseWrapper wrapper) {
        List<Object> args = getArgs();
        String[] selectionArgs = new String[args.size()];
        for (int i = 0; i < selectionArgs.length; i++) {
            selectionArgs[i] = String.valueOf(args.get(i));
        }
        return wrapper.rawQuery(getQuery(), selectionArgs);
    }

    @Override
    public List<TModel> queryList() {
        return queryList(database());
    }

    public List<TModel> queryList(DatabaseWrapper wrapper) {
        ModelAdapter<TModel> adapter = FlowManager.getModelAdapter(table);
        List<TModel> models = new ArrayList<>();
        FlowCursor cursor = cursor(wrapper);
        try {
            while (cursor.moveToNext()) {
                TModel model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    @Override
    public TModel querySingle() {
        return querySingle(database());
    }

    public TModel querySingle(DatabaseWrapper wrapper) {
        ModelAdapter<TModel> adapter = FlowManager.getModelAdapter(table);
        FlowCursor cursor = cursor(wrapper);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            TModel model = adapter.newInstance();
            adapter.loadFromCursor(cursor, model);
            return model;
        } finally {
            cursor.close();
        }
    }

    /** For a COUNT(*) query the counted value, else the number of rows. */
    public long count(DatabaseWrapper wrapper) {
        FlowCursor cursor = cursor(wrapper);
        try {
            if (isCountQuery()) {
                return cursor.moveToFirst() ? cursor.getLong(0) : 0;
            }
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    public long count() {
        return count(database());
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        return count(wrapper) > 0;
    }

    public boolean hasData() {
        return hasData(database());
    }

    /** Runs a statement that returns no rows (DELETE, UPDATE). */
    public void execute(DatabaseWrapper wrapper) {
        // This stub only runs the statement; DBFlow's execute also tells the table's change
        // listeners, using getPrimaryAction(), and this stub sends no such notice.
        wrapper.execSQL(getQuery(), getArgs().toArray());
    }

    public void execute() {
        execute(database());
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
