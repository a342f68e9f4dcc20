package utils;

import android.content.Context;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.rennotix.autochesstools.model.db.ConfigDbModel;
import com.rennotix.autochesstools.model.db.ConfigDbModel_Table;

/**
 * Cached data that belongs to the signed-in user. Signing out drops the rows the app stored
 * for the current user id (profile and game configs saved with ConfigDb.saveConfigUser*).
 */
public class CacheUtils {

    public static void clearUserCache(Context context) {
        String userId = String.valueOf(SpHelper.get(context, SpHelper.USER_ID, ""));
        if (userId.length() == 0) {
            return;
        }
        SQLite.delete(ConfigDbModel.class).where(ConfigDbModel_Table.userId.eq(userId)).execute();
    }
}
