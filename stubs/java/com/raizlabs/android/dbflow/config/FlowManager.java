// Stand-in for DBFlow (com.raizlabs.android.dbflow, JitPack only, not served here): a small
// replacement on Android's own SQLite with only the members the app calls.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.data.Blob;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the app's databases. {@link #init(Context)} loads the app's
 * com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder (its tables and type converters);
 * each database file opens on first use.
 */
public final class FlowManager {
    static final String HOLDER_CLASS = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static Context context;
    private static DatabaseHolder holder;
    private static final Map<Class<?>, DatabaseDefinition> databaseByClass = new HashMap<>();
    private static final Map<Class<?>, DatabaseDefinition> databaseByTable = new HashMap<>();

    private FlowManager() {
    }

    /** Call once from Application.onCreate. A second call closes the databases and starts over. */
    public static synchronized void init(Context context) {
        destroy();
        FlowManager.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        try {
            holder = (DatabaseHolder) Class.forName(HOLDER_CLASS).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load " + HOLDER_CLASS, e);
        }
        for (DatabaseDefinition definition : holder.getDatabaseDefinitions()) {
            databaseByClass.put(definition.getAssociatedDatabaseClassFile(), definition);
            for (Class<?> table : definition.getModelClasses()) {
                databaseByTable.put(table, definition);
            }
        }
    }

    /** Closes every database and forgets them; init must run again before the next use. */
    public static synchronized void destroy() {
        for (DatabaseDefinition definition : databaseByClass.values()) {
            definition.close();
        }
        databaseByClass.clear();
        databaseByTable.clear();
        holder = null;
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init(context) was not called");
        }
        return context;
    }

    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition definition = databaseByClass.get(databaseClass);
        if (definition == null) {
            // DBFlow throws its own InvalidDBConfiguration for a database class that is not
            // registered. This stub throws IllegalArgumentException instead, so a catch for the
            // DBFlow type never sees it.
            throw new IllegalArgumentException("Database " + databaseClass + " is not registered (FlowManager.init)");
        }
        return definition;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition definition = databaseByTable.get(table);
        if (definition == null) {
            // As with getDatabase, DBFlow throws InvalidDBConfiguration for a table that belongs
            // to no database. This stub throws IllegalArgumentException instead.
            throw new IllegalArgumentException("Table " + table + " is not registered (FlowManager.init)");
        }
        return definition;
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }

    public static <TModel> ModelAdapter<TModel> getModelAdapter(Class<TModel> table) {
        return getDatabaseForTable(table).getModelAdapterForTable(table);
    }

    /** The quoted table name. */
    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }

    public static pa.ValueConverter getTypeConverterForClass(Class<?> type) {
        return holder == null ? null : holder.getTypeConverters().get(type);
    }

    /**
     * The value as it is stored: through the registered type converter, booleans as 1/0, enums by
     * name, blobs as bytes.
     */
    @SuppressWarnings("unchecked")
    public static Object toDatabaseValue(Object value) {
        if (value == null) {
            return null;
        }
        pa.ValueConverter converter = getTypeConverterForClass(value.getClass());
        if (converter != null) {
            value = converter.toDataValue(value);
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1L : 0L;
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Blob) {
            return ((Blob) value).getBlob();
        }
        return value;
    }
}
