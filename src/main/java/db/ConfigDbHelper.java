package db;

import android.text.TextUtils;

import com.rennotix.autochesstools.model.db.BaseConfigDbModel;
import com.rennotix.autochesstools.model.db.BaseConfigDbModel_Table;
import com.raizlabs.android.dbflow.config.FlowManager;

import api.Api;

import ta.core16_2;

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
        // The delete and insert share one try block, so any failure is only logged. If the delete
        // succeeds and the insert fails, the key is left with no row.
        try {
            // version is not part of the delete filter, so each key, appId and language keeps at
            // most one row, whatever its version.
            core16_2.core6(BaseConfigDbModel.class)
                .a(BaseConfigDbModel_Table.key.b(key))
                .core40(BaseConfigDbModel_Table.appId.b(appId))
                .core40(BaseConfigDbModel_Table.language.b(Api.settings().language()))
                .execute();

            BaseConfigDbModel model = new BaseConfigDbModel();
            model.setKey(key);
            model.setValue(value);
            // The language is read from settings again here; it must equal the value used in the
            // delete for the replacement to hold.
            model.setLanguage(Api.settings().language());
            model.setVersion(version);
            model.setAppId(appId);
            model.setIsDownLoad(isDownLoad);
            // getConfig matches on this same serverUrl, so rows saved with a different URL are not
            // found there.
            model.setServerUrl("https://share.example/shareApi/serverUrl");
            FlowManager.getModelAdapter(BaseConfigDbModel.class).insert(model);
        }catch (Exception e){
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
            model = core16_2.core10().core6(BaseConfigDbModel.class)
                    .a(BaseConfigDbModel_Table.key.b(key))
                    .core40(BaseConfigDbModel_Table.language.b(Api.settings().language()))
                    .core40(BaseConfigDbModel_Table.version.b(preVersion))
                    .core40(BaseConfigDbModel_Table.appId.b(appId))
                    .c0();
        }else{
            // Requires an exact match on preVersion and serverUrl; a row saved under a different
            // version is not returned.
            model = core16_2.core10().core6(BaseConfigDbModel.class)
                    .a(BaseConfigDbModel_Table.key.b(key))
                    .core40(BaseConfigDbModel_Table.language.b(Api.settings().language()))
                    .core40(BaseConfigDbModel_Table.version.b(preVersion))
                    .core40(BaseConfigDbModel_Table.appId.b(appId))
                    .core40(BaseConfigDbModel_Table.serverUrl.b("https://share.example/shareApi/serverUrl"))
                    .c0();
        }
        return model;
    }

    public static BaseConfigDbModel getConfigByKey(String key, String appId){
        // Ignores version and serverUrl, so it finds whichever row saveConfig last left for this
        // key, appId and language.
        BaseConfigDbModel model = core16_2.core10().core6(BaseConfigDbModel.class)
                .a(BaseConfigDbModel_Table.key.b(key))
                .core40(BaseConfigDbModel_Table.language.b(Api.settings().language()))
                .core40(BaseConfigDbModel_Table.appId.b(appId))
                .c0();
        return model;
    }
}
