/*
 * Caches JSON strings in four DBFlow tables: community posts, config, game records and banners.
 * Each save method deletes the rows matching its key columns and then inserts one new row holding
 * the json. The matching query reads it back with querySingle, so a save and its query must use
 * the same key values. Most keys include the language from api.getInstance().getLanguage(), but
 * the user-keyed config methods and the record methods leave language out. Nothing here catches
 * exceptions or groups the delete with the insert, so an insert that throws leaves the old row
 * already removed.
 */
package db;

import com.rennotix.autochesstools.model.db.BannerDbModel;
import com.rennotix.autochesstools.model.db.BannerDbModel_Table;
import com.rennotix.autochesstools.model.db.CommunityDbModel;
import com.rennotix.autochesstools.model.db.CommunityDbModel_Table;
import com.rennotix.autochesstools.model.db.ConfigDbModel;
import com.rennotix.autochesstools.model.db.ConfigDbModel_Table;
import com.rennotix.autochesstools.model.db.RecordDbModel;
import com.rennotix.autochesstools.model.db.RecordDbModel_Table;
import com.raizlabs.android.dbflow.config.FlowManager;

import p7.api;

import com.raizlabs.android.dbflow.sql.language.SQLite;

public class ConfigDb {

    /**
     * 查询贴子
     */
    public static CommunityDbModel queryCommunity(String appId,int commentType,int type,int classify,String gameType){
        // The key columns match saveCommunity exactly. This returns the row that call stored, or
        // null when none has been saved for the current language.
        return SQLite.select()
                .from(CommunityDbModel.class)
                .where(CommunityDbModel_Table.appId.eq(appId))
                .and(CommunityDbModel_Table.language.eq(api.getInstance().getLanguage()))
                .and(CommunityDbModel_Table.commentType.eq(commentType))
                .and(CommunityDbModel_Table.type.eq(type))
                .and(CommunityDbModel_Table.classify.eq(classify))
                .and(CommunityDbModel_Table.gameType.eq(gameType))
                .querySingle();
    }

    public static ConfigDbModel queryConfig(String appId,int type){
        // Filters on appId, type and language only. Since game is not checked, a row stored by
        // saveConfigGame with the same three values also matches.
        return SQLite.select()
                .from(ConfigDbModel.class)
                .where(ConfigDbModel_Table.appId.eq(appId))
                .and(ConfigDbModel_Table.type.eq(type))
                .and(ConfigDbModel_Table.language.eq(api.getInstance().getLanguage()))
                .querySingle();
    }
    public static ConfigDbModel queryConfigByGame(String appId,String game,int type){
        // Uses the same key as saveConfigGame: appId, type, game and language.
        return SQLite.select()
                .from(ConfigDbModel.class)
                .where(ConfigDbModel_Table.appId.eq(appId))
                .and(ConfigDbModel_Table.type.eq(type))
                .and(ConfigDbModel_Table.game.eq(game))
                .and(ConfigDbModel_Table.language.eq(api.getInstance().getLanguage()))
                .querySingle();
    }
    public static RecordDbModel queryRecord(String gameType,String gameId,String server,int type,int recordType){
        // There is no language filter. The key is the same five columns saveRecord deletes by.
        return SQLite.select()
                .from(RecordDbModel.class)
                .where(RecordDbModel_Table.gameType.eq(gameType))
                .and(RecordDbModel_Table.server.eq(server))
                .and(RecordDbModel_Table.type.eq(type))
                .and(RecordDbModel_Table.gameId.eq(gameId))
                .and(RecordDbModel_Table.recordType.eq(recordType))
                .querySingle();
    }
    public static ConfigDbModel queryConfigByUser(String appId,String userId,int type){
        // There is no language or game filter, which fits saveConfigUser storing no language. Rows
        // from saveConfigUserGame with the same appId, userId and type match too.
        return SQLite.select()
                .from(ConfigDbModel.class)
                .where(ConfigDbModel_Table.appId.eq(appId))
                .and(ConfigDbModel_Table.userId.eq(userId))
                .and(ConfigDbModel_Table.type.eq(type))
                .querySingle();
    }

    public static ConfigDbModel queryConfigByAppUser(String game,String appId,String userId,int type){
        // Uses the same key as saveConfigUserGame. Language is not part of it.
        return SQLite.select()
                .from(ConfigDbModel.class)
                .where(ConfigDbModel_Table.appId.eq(appId))
                .and(ConfigDbModel_Table.userId.eq(userId))
                .and(ConfigDbModel_Table.type.eq(type))
                .and(ConfigDbModel_Table.game.eq(game))
                .querySingle();
    }

    /**
     * 保存广告banner
     */
    public static void saveBanner(String appId,String json, int type, String modelId, String gameType){
        // Deleting first keeps at most one banner per appId, language, modelId, type and gameType,
        // as long as writes go through here. queryBanner reads with the same five values.
        SQLite.delete(BannerDbModel.class)
                .where(BannerDbModel_Table.appId.eq(appId))
                .and(BannerDbModel_Table.language.eq(api.getInstance().getLanguage()))
                .and(BannerDbModel_Table.modelId.eq(modelId))
                .and(BannerDbModel_Table.type.eq(type))
                .and(BannerDbModel_Table.gameType.eq(gameType))
                .execute();
        // The new row copies the key values used by the delete above, so queryBanner called with
        // the same arguments finds it.
        BannerDbModel model=new BannerDbModel();
        model.setAppId(appId);
        model.setModelId(modelId);
        model.setType(type);
        model.setLanguage(api.getInstance().getLanguage());
        model.setGameType(gameType);
        model.setJsonContent(json);

        FlowManager.getModelAdapter(BannerDbModel.class).insert(model);
    }

    /**
     * 保存贴子
     */
    public static void saveCommunity(String appId,String json,int commentType,int type,int classify,String gameType){
        // Posts use the same replace step, keyed on appId, language, commentType, type, classify
        // and gameType, the columns queryCommunity filters on.
        SQLite.delete(CommunityDbModel.class)
                .where(CommunityDbModel_Table.appId.eq(appId))
                .and(CommunityDbModel_Table.language.eq(api.getInstance().getLanguage()))
                .and(CommunityDbModel_Table.commentType.eq(commentType))
                .and(CommunityDbModel_Table.type.eq(type))
                .and(CommunityDbModel_Table.classify.eq(classify))
                .and(CommunityDbModel_Table.gameType.eq(gameType))
                .execute();
        CommunityDbModel model=new CommunityDbModel();
        model.setAppId(appId);
        model.setCommentType(commentType);
        model.setType(type);
        model.setClassify(classify);
        model.setLanguage(api.getInstance().getLanguage());
        model.setGameType(gameType);
        model.setJsonContent(json);

        FlowManager.getModelAdapter(CommunityDbModel.class).insert(model);
    }

    /**
     * 保存配置文件
     */
    public static void saveConfig(String appId,String json,int type){
        SQLite.delete(ConfigDbModel.class)
                .where(ConfigDbModel_Table.appId.eq(appId))
                .and(ConfigDbModel_Table.type.eq(type))
                .and(BannerDbModel_Table.language.eq(api.getInstance().getLanguage()))
                .execute();
        // The stored row carries appId, language and type and leaves game and userId unset.
        ConfigDbModel model=new ConfigDbModel();
        model.setAppId(appId);
        model.setLanguage(api.getInstance().getLanguage());
        model.setType(type);
        model.setJsonContent(json);

        FlowManager.getModelAdapter(ConfigDbModel.class).insert(model);
    }
    public static void saveConfigGame(String appId,String game,String json,int type){
        // Replaces only the row for this game. Rows stored under other game values with the same
        // appId, type and language are kept.
        SQLite.delete(ConfigDbModel.class)
                .where(ConfigDbModel_Table.appId.eq(appId))
                .and(ConfigDbModel_Table.type.eq(type))
                .and(ConfigDbModel_Table.game.eq(game))
                .and(ConfigDbModel_Table.language.eq(api.getInstance().getLanguage()))
                .execute();
        ConfigDbModel model=new ConfigDbModel();
        model.setAppId(appId);
        model.setLanguage(api.getInstance().getLanguage());
        model.setType(type);
        model.setGame(game);
        model.setJsonContent(json);
        FlowManager.getModelAdapter(ConfigDbModel.class).insert(model);
    }
    public static void saveRecord(String gameType,String json,String gameId,String server,int type,int recordType){
        // Records are keyed without language, so one row per gameType, server, type, gameId and
        // recordType is shared by every language.
        SQLite.delete(RecordDbModel.class)
                .where(RecordDbModel_Table.gameType.eq(gameType))
                .and(RecordDbModel_Table.server.eq(server))
                .and(RecordDbModel_Table.type.eq(type))
                .and(RecordDbModel_Table.gameId.eq(gameId))
                .and(RecordDbModel_Table.recordType.eq(recordType))
                .execute();
        // The json is stored along with the five key values from the delete, which queryRecord
        // needs to find the row again.
        RecordDbModel record=new RecordDbModel();
        record.setGameId(gameId);
        record.setServer(server);
        record.setType(type);
        record.setGameType(gameType);
        record.setRecordType(recordType);
        record.setJsonContent(json);
        FlowManager.getModelAdapter(RecordDbModel.class).insert(record);
    }

    /**
     * 保存配置文件
     */
    public static void saveConfigUser(String appId,String userId ,String json,int type){
        SQLite.delete(ConfigDbModel.class)
                .where(ConfigDbModel_Table.appId.eq(appId))
                .and(ConfigDbModel_Table.userId.eq(userId))
                .and(ConfigDbModel_Table.type.eq(type))
                .execute();
        // No language is set on this row, in line with queryConfigByUser, which does not filter on
        // language.
        ConfigDbModel model=new ConfigDbModel();
        model.setAppId(appId);
        model.setType(type);
        model.setUserId(userId);
        model.setJsonContent(json);

        FlowManager.getModelAdapter(ConfigDbModel.class).insert(model);
    }
    public static void saveConfigUserGame(String game,String appId,String userId ,String json,int type){
        // Adds game to the saveConfigUser key. Language is neither used in the delete nor stored.
        SQLite.delete(ConfigDbModel.class)
                .where(ConfigDbModel_Table.appId.eq(appId))
                .and(ConfigDbModel_Table.userId.eq(userId))
                .and(ConfigDbModel_Table.type.eq(type))
                .and(ConfigDbModel_Table.game.eq(game))
                .execute();
        ConfigDbModel model=new ConfigDbModel();
        model.setAppId(appId);
        model.setType(type);
        model.setUserId(userId);
        model.setGame(game);
        model.setJsonContent(json);

        FlowManager.getModelAdapter(ConfigDbModel.class).insert(model);
    }



    /**
     * 查询广告banner
     */
    public static BannerDbModel queryBanner(String appId, int type, String modelId,String gameType){
        // Returns null when saveBanner has not stored a row for these five values in the current
        // language.
        return SQLite.select()
                .from(BannerDbModel.class)
                .where(BannerDbModel_Table.appId.eq(appId))
                .and(BannerDbModel_Table.language.eq(api.getInstance().getLanguage()))
                .and(BannerDbModel_Table.modelId.eq(modelId))
                .and(BannerDbModel_Table.type.eq(type))
                .and(BannerDbModel_Table.gameType.eq(gameType))
                .querySingle();
    }
}
