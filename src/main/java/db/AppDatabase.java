/*
 * Declares the local DBFlow database by its name and schema version.
 */
package db;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * The app's local database: the cache, message and history tables. Its tables are registered in
 * com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder.
 */
@Database(name = AppDatabase.NAME, version = AppDatabase.VERSION)
public class AppDatabase {

    public static final String NAME = "AppDatabase";

    /**
     * The schema version DBFlow compares with the version on the device.
     */
    public static final int VERSION = 1;
}
