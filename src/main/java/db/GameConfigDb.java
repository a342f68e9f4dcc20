/*
 * Caches one GameConfigDbModel per appId, gameType and current language. Saving deletes the
 * matching rows and inserts the given model, and queryGameConfig reads it back with querySingle.
 */
package db;

import com.rennotix.autochesstools.model.db.GameConfigDbModel;
import com.rennotix.autochesstools.model.db.GameConfigDbModel_Table;
import com.raizlabs.android.dbflow.config.FlowManager;

import p7.api;

import com.raizlabs.android.dbflow.sql.language.SQLite;

/**
 * 游戏配置数据缓存
 */
public class GameConfigDb {

    /**
     * 保存游戏配置
     */
    public static void saveGameConfig(GameConfigDbModel configDbModel, String appId,String gameType) {
        try {
            SQLite.delete(GameConfigDbModel.class)
                    .where(GameConfigDbModel_Table.appId.eq(appId))
                    .and(GameConfigDbModel_Table.language.eq(api.getInstance().getLanguage()))
                    .and(GameConfigDbModel_Table.gameType.eq(gameType)).execute();
            // The model is inserted as given, and its appId, gameType and language are not set
            // here. queryGameConfig finds it only if the caller filled them in to match. If the
            // insert fails after the delete, no row is left and the error is only printed.
            FlowManager.getModelAdapter(GameConfigDbModel.class).insert(configDbModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询游戏配置
     */
    public static GameConfigDbModel queryGameConfig(String appId, String gameType) {
        return SQLite.select()
                .from(GameConfigDbModel.class)
                .where(GameConfigDbModel_Table.appId.eq(appId))
                .and(GameConfigDbModel_Table.language.eq(api.getInstance().getLanguage()))
                .and(GameConfigDbModel_Table.gameType.eq(gameType))
                .querySingle();
    }
}
