package migration;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Helper for {@link AutoMigrationSpec} implementations.
 */
public final class AutoMigrationHelper {

    /**
     * Intentionally does nothing.
     */
    public static void runMigration(AutoMigrationSpec autoMigrationSpec, @NonNull SupportSQLiteDatabase database) {
    }
}
