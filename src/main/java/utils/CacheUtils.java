/*
 * Measures and empties the app's internal cache directory, and the external one when storage is
 * mounted, and deletes the user's config rows. Sizes are summed recursively over all files, then
 * formatted into a short KB/MB/GB string.
 */
package utils;

import android.content.Context;
import android.os.Environment;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.rennotix.autochesstools.model.db.ConfigDbModel;
import com.rennotix.autochesstools.model.db.ConfigDbModel_Table;

import java.io.File;
import java.util.Locale;

/**
 * Cached data that belongs to the signed-in user. Signing out drops the rows the app stored
 * for the current user id (profile and game configs saved with ConfigDb.saveConfigUser*).
 */
public class CacheUtils {

    public static void clearUserCache(Context context) {
        String userId = String.valueOf(SpHelper.get(context, SpHelper.USER_ID, ""));
        // An empty id returns before the delete, so rows stored with an empty userId are never
        // removed here.
        if (userId.length() == 0) {
            return;
        }
        // One DBFlow delete removes every ConfigDbModel row whose userId matches, whatever its
        // type or game.
        SQLite.delete(ConfigDbModel.class).where(ConfigDbModel_Table.userId.eq(userId)).execute();
    }

    /** The size of the app's cache directories (internal, and external when mounted), e.g. "0K", "1.2MB". */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    /** Deletes the contents of the app's cache directories. */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File file) {
        // A null directory, which getExternalCacheDir can return, or a missing file counts as 0
        // bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles gives null on an I/O error; such a directory adds nothing to the size.
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are emptied before they are deleted, since a directory must be empty to
                // be deleted; the cache directories themselves are kept.
                deleteContents(child);
                child.delete();
            }
        }
    }

    private static String formatSize(long bytes) {
        // Fewer than 1024 bytes shows "0K". For example, 1536 bytes is 1.5 and gives "1.5KB", 2048
        // gives "2.0KB" trimmed to "2KB", and 1048576 gives "1MB".
        double kb = bytes / 1024.0;
        if (kb < 1) {
            return "0K";
        }
        if (kb < 1024) {
            // Locale.US keeps the decimal point a dot, which the ".0" replacement relies on.
            return String.format(Locale.US, "%.1fKB", kb).replace(".0KB", "KB");
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.1fMB", mb).replace(".0MB", "MB");
        }
        return String.format(Locale.US, "%.1fGB", mb / 1024).replace(".0GB", "GB");
    }
}
