/*
 * Caches configuration values in DBFlow, scoped by key, appId and the current language from
 * api.getInstance(). saveConfig replaces the row for that scope and stamps it with a fixed server
 * URL. getConfig returns the row only when the caller's expected version also matches, while
 * getConfigByKey ignores the version. Language is read on each call, so a value saved under one
 * language is not found after the language changes.
 */
package db;

import android.text.TextUtils;

import com.rennotix.autochesstools.model.db.BaseConfigDbModel;
import com.rennotix.autochesstools.model.db.BaseConfigDbModel_Table;
import com.raizlabs.android.dbflow.config.FlowManager;

import p7.api;

import com.raizlabs.android.dbflow.sql.language.SQLite;

/**
 * 配置缓存
 */
public class ConfigDbHelper {

    /**
     * 新配置保存到数据库（不管配置key是否存在，都进行删除再插入）
     * @param key   配置key
     * @param value 配置内容
     * @param version 配置版本
     */
    public static void saveConfig(String key, String value, String version, String isDownLoad, String appId){
        try {
            // The delete ignores version, so saving version "3" removes a stored "2" for the same
            // key, appId and language.
            SQLite.delete(BaseConfigDbModel.class)
                .where(BaseConfigDbModel_Table.key.eq(key))
                .and(BaseConfigDbModel_Table.appId.eq(appId))
                .and(BaseConfigDbModel_Table.language.eq(api.getInstance().getLanguage()))
                .execute();

            BaseConfigDbModel model = new BaseConfigDbModel();
            model.setKey(key);
            model.setValue(value);
            model.setLanguage(api.getInstance().getLanguage());
            model.setVersion(version);
            model.setAppId(appId);
            model.setIsDownLoad(isDownLoad);
            // getConfig filters on this same constant, so only rows that carry it match there.
            model.setServerUrl("https://share.example/shareApi/serverUrl");
            FlowManager.getModelAdapter(BaseConfigDbModel.class).insert(model);
        }catch (Exception e){
            // Any failure, including one after the delete has run, is printed and swallowed.
            e.printStackTrace();
        }
    }

    /**
     * 根据key取出对应的配置
     * @param key 配置key
     * @return 配置
     */
    public static BaseConfigDbModel getConfig(String key, String preVersion, String appId){
        BaseConfigDbModel model = null;
        if (TextUtils.isEmpty("https://share.example/shareApi/serverUrl")){
            // Both branches require an exact version match: a row saved as "3" and queried with
            // preVersion "2" yields null.
            model = SQLite.select().from(BaseConfigDbModel.class)
                    .where(BaseConfigDbModel_Table.key.eq(key))
                    .and(BaseConfigDbModel_Table.language.eq(api.getInstance().getLanguage()))
                    .and(BaseConfigDbModel_Table.version.eq(preVersion))
                    .and(BaseConfigDbModel_Table.appId.eq(appId))
                    .querySingle();
        }else{
            model = SQLite.select().from(BaseConfigDbModel.class)
                    .where(BaseConfigDbModel_Table.key.eq(key))
                    .and(BaseConfigDbModel_Table.language.eq(api.getInstance().getLanguage()))
                    .and(BaseConfigDbModel_Table.version.eq(preVersion))
                    .and(BaseConfigDbModel_Table.appId.eq(appId))
                    .and(BaseConfigDbModel_Table.serverUrl.eq("https://share.example/shareApi/serverUrl"))
                    .querySingle();
        }
        return model;
    }

    /**
     * Returns the row for key, appId and language whatever its version or serverUrl, or null if
     * there is none.
     */
    public static BaseConfigDbModel getConfigByKey(String key, String appId){
        BaseConfigDbModel model = SQLite.select().from(BaseConfigDbModel.class)
                .where(BaseConfigDbModel_Table.key.eq(key))
                .and(BaseConfigDbModel_Table.language.eq(api.getInstance().getLanguage()))
                .and(BaseConfigDbModel_Table.appId.eq(appId))
                .querySingle();
        return model;
    }
}
