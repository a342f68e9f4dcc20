/*
 * Keeps the app's game data in memory (on api.getInstance()) and in local storage, downloading it
 * when needed. downloadZzqData fetches one JSON bundle and splits it into chess, equip, career,
 * race and creep lists. Each list is set on api.getInstance() and its raw JSON is saved in
 * ConfigDb under types 2 to 6, which loadZzqDataFromDb reads back in the same order. A "ZzqData"
 * record in ConfigDbHelper carries "1" or "0"; syncZzqData and syncZzqDataFromConfig use it to
 * choose between reloading from the database and downloading again. loadGameConfig uses the cached
 * game config row (type "1") unless the server's workshop version is numerically newer, which
 * triggers downloadGameConfig. fetchBlackNews stores blocked topic IDs and uploads the pending
 * ones.
 */
package utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.model.ConfigModel;
import com.rennotix.autochesstools.model.GameConfigModel;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.db.BaseConfigDbModel;
import com.rennotix.autochesstools.model.db.ConfigDbModel;
import com.rennotix.autochesstools.model.db.GameConfigDbModel;
import com.rennotix.autochesstools.model.news.BlackNews;
import com.rennotix.autochesstools.model.tools.CareerModel;
import com.rennotix.autochesstools.model.tools.ChessModel;
import com.rennotix.autochesstools.model.tools.EquipModel;
import com.rennotix.autochesstools.model.tools.MonsterModel;
import com.rennotix.autochesstools.model.tools.RaceModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import p7.api;

import db.BlackNewsDbHelper;
import db.ConfigDb;
import db.ConfigDbHelper;
import db.GameConfigDb;


public class ConfigSync {
    /**
     * Re-parses result for every section and stops at the first exception, for example a missing
     * "relation" object. Sections handled before that point stay set and saved, but the record
     * becomes "0", so the next sync downloads everything again. Keep the type numbers 2 to 6 in
     * step with loadZzqDataFromDb.
     */
    public static void downloadZzqData(String url, String version, String lang) {
        // === 日志：开始下载 ZZQ 配置 ===
        KLogger.error("==DownloadZzqData==");

        // 执行 HTTP GET 请求，获取配置数据（此处无需参数）
        api.get(new HashMap<>(), url, new api.Callback() {
            @Override
            public void onSuccess(Object tag, String result) {
                try {
                    // =============================
                    // 1. 棋子数据 chess
                    // =============================
                    List<ChessModel> chessModels = JSON.parseArray(JSON.parseObject(result).getString("chess"), ChessModel.class);
                    KLogger.error("chessModels:" + chessModels.size());
                    // Sorting here and in loadZzqDataFromDb keeps the chess order the same whether
                    // the data came from the network or the database.
                    Collections.sort(chessModels, new ChessComparator());
                    api.getInstance().setChessModels(chessModels);

                    // 保存到本地数据库
                    ConfigDb.saveConfig(lang, JSON.parseObject(result).getString("chess"), 2);

                    // =============================
                    // 2. 装备数据 equip
                    // =============================
                    List<EquipModel> equipModels = JSON.parseArray(JSON.parseObject(result).getString("equip"), EquipModel.class);
                    KLogger.error("equipModels:" + equipModels.size());
                    api.getInstance().setEquips(equipModels);

                    // 保存到本地数据库
                    ConfigDb.saveConfig(lang, JSON.parseObject(result).getString("equip"), 3);

                    // =============================
                    // 3. 职业关系 relation.career
                    // =============================
                    List<CareerModel> careerModels = JSON.parseArray(JSON.parseObject(result).getJSONObject("relation").getString("career"), CareerModel.class);
                    KLogger.error("careerModels:" + careerModels.size());
                    api.getInstance().setCareers(careerModels);

                    // 保存到本地数据库
                    ConfigDb.saveConfig(lang, JSON.parseObject(result).getJSONObject("relation").getString("career"), 4);

                    // =============================
                    // 4. 种族关系 relation.race
                    // =============================
                    List<RaceModel> raceModels = JSON.parseArray(JSON.parseObject(result).getJSONObject("relation").getString("race"), RaceModel.class);
                    KLogger.error("raceModels:" + raceModels.size());
                    api.getInstance().setRaces(raceModels);

                    // 保存到本地数据库
                    ConfigDb.saveConfig(lang, JSON.parseObject(result).getJSONObject("relation").getString("race"), 5);

                    // =============================
                    // 5. 怪物数据 creeps
                    // =============================
                    List<MonsterModel> monsterModels = JSON.parseArray(JSON.parseObject(result).getString("Creeps"), MonsterModel.class);
                    KLogger.error("monsterModels:" + monsterModels.size());
                    api.getInstance().setMonsters(monsterModels);

                    // 保存到本地数据库
                    ConfigDb.saveConfig(lang, JSON.parseObject(result).getString("Creeps"), 6);

                    // =============================
                    // 6. 记录下载成功
                    // =============================
                    ConfigDbHelper.saveConfig("ZzqData", url, version, "1", lang);

                } catch (Exception e) {
                    // 解析失败，记录失败
                    ConfigDbHelper.saveConfig("ZzqData", url, version, "0", lang);
                }
            }

            @Override
            public void onFailure(Object tag, Exception e) {
                // === 网络请求失败 ===
                ConfigDbHelper.saveConfig("ZzqData", url, version, "0", lang);
            }
        });
    }


    /**
     * workshopConfig must be non-null, because getUrl is called before anything else. An empty URL
     * returns without contacting the server or writing to the database.
     */
    public static void downloadGameConfig(GameConfigModel workshopConfig, String lang) {

        // === 如果下载 URL 为空，不执行下载 ===
        if (TextUtils.isEmpty(workshopConfig.getUrl())) {
            return;
        }

        // 执行 HTTP GET 请求，获取配置数据（此处无需参数）
        api.get(new HashMap<>(), workshopConfig.getUrl(), new api.Callback() {
            @Override
            public void onSuccess(Object tag, String result) {
                // === 下载成功，将结果保存到 ConfigManager ===
                api.getInstance().setGameSerialNo(result);

                // === 构建游戏配置数据库对象 ===
                GameConfigDbModel model = new GameConfigDbModel();
                // The row is keyed and saved by lang, while its language field takes api's current
                // language, and the two can differ.
                model.setAppId(lang);                          // 设置应用标识
                model.setJsonContent(result);                  // 设置 JSON 内容
                model.setVersion(workshopConfig.getVersion()); // 设置配置版本号
                model.setLanguage(api.getInstance().getLanguage()); // 设置当前语言
                // Game type "1" is the key loadGameConfig reads back through
                // GameConfigDb.queryGameConfig(lang, "1").
                model.setGameType("1");                        // 设置游戏类型

                // === 将配置保存到本地数据库 ===
                GameConfigDb.saveGameConfig(model, lang, "1");

            }

            @Override
            public void onFailure(Object tag, Exception e) {
                // === 下载失败，记录异常日志（不保存任何数据）
                KLogger.error(e);
            }
        });
    }


    /**
     * Builds the page on each call, reading the editor CSS from api at that moment. content is
     * placed as markup inside the ql-editor div, which sits in the ql-container wrapper the CSS
     * styles.
     */
    public static String buildEditorHtml(String content) {
        // === 拼接完整的 HTML 内容 ===
        // 该 HTML 使用 QuillJS 编辑器样式渲染指定 content 内容
        String html = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "    <meta charset=\"UTF-8\">\n" +
                "    <!--meta-->\n" +
                "    <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\" />\n" +
                "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1, user-scalable=no\"/>\n" +
                "    <meta http-equiv=\"Content-Style-Type\" content=\"text/css\" />\n" +
                "    <style>\n" +

                // 动态注入编辑器 CSS 样式（从配置管理器读取）
                api.getInstance().getEditorCss() +

                "</style>\n" +
                "</head>\n" +
                "<body>\n" +

                // QuillJS 的容器
                "    <div class=\"ql-container ql-snow\">\n" +

                // 插入编辑器内容
                "      <div class=\"ql-editor\">" + content + "</div>\n" +
                "    </div>\n" +

                "</body>\n" +
                "</html>";

        return html; // === 返回完整 HTML ===
    }

    /**
     * Each type whose row is missing is skipped, so api keeps whatever list it held before. All
     * five loads share one try, so a parse exception in one type stops the loading of the types
     * after it.
     */
    public static void loadZzqDataFromDb(String lang) {
        try {
            // === 1. 从数据库加载 ZZQ 数据，并写入 ConfigManager ===
            ConfigDbModel config;
            // ========== 加载 chess（棋子数据） ==========
            config = ConfigDb.queryConfig(lang, 2);
            if (config != null) {
                // 解析 json → List<ChessModel>
                List<ChessModel> chessModels = JSON.parseArray(config.getJsonContent(), ChessModel.class);
                // The null check only guards the sort; a null list is still passed on to
                // setChessModels.
                if (chessModels != null) {
                    // 按 ChessComparator 规则排序
                    Collections.sort(chessModels, new ChessComparator());
                }
                // Sets the list even when it parsed to null, so api then holds a null chess list.
                api.getInstance().setChessModels(chessModels);
            }
            // ========== 加载 equip（装备数据） ==========
            config = ConfigDb.queryConfig(lang, 3);
            if (config != null) {
                List<EquipModel> equipModels = JSON.parseArray(config.getJsonContent(), EquipModel.class);
                api.getInstance().setEquips(equipModels);
            }
            // ========== 加载 career（职业） ==========
            config = ConfigDb.queryConfig(lang, 4);
            if (config != null) {
                List<CareerModel> careerModels = JSON.parseArray(config.getJsonContent(), CareerModel.class);
                api.getInstance().setCareers(careerModels);
            }
            // ========== 加载 race（种族） ==========
            config = ConfigDb.queryConfig(lang, 5);
            if (config != null) {
                List<RaceModel> raceModels = JSON.parseArray(config.getJsonContent(), RaceModel.class);
                api.getInstance().setRaces(raceModels);
            }
            // ========== 加载 creep（怪物数据） ==========
            config = ConfigDb.queryConfig(lang, 6);
            if (config != null) {
                List<MonsterModel> monsterModels = JSON.parseArray(config.getJsonContent(), MonsterModel.class);
                api.getInstance().setMonsters(monsterModels);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * There are four outcomes. A cache exists and the server is newer: download, and the cache is
     * not applied meanwhile. A cache exists and the server is not newer, the versions fail to
     * parse, or no workshop config is given: apply the cache. No cache but a workshop config:
     * download. Neither: nothing is set. For example, server "1.10" and local "1.9" gives a
     * download.
     */
    public static void loadGameConfig(ConfigModel configModel, String lang) {

        // === 1. 优先从本地数据库加载游戏配置（GameConfigDb） ===
        GameConfigDbModel configDb = GameConfigDb.queryGameConfig(lang, "1");

        // 若数据库中存在配置且不为空，则加载本地缓存
        if (configDb != null && !TextUtils.isEmpty(configDb.getJsonContent())) {

            // === 2. 如果服务器配置包含 workshopConfig，则检查版本号 ===
            if (configModel != null && configModel.getWorkshopConfig() != null) {
                try {
                    // Versions compare part by part as numbers, so "1.10" ranks above "1.9".
                    // A null or non-numeric version on either side throws and falls back to the
                    // cache.
                    String serverVersion = configModel.getWorkshopConfig().getVersion();
                    String localVersion = configDb.getVersion();

                    // === 若服务器版本比本地版本新，则下载最新配置 ===
                    if (compareVersion(serverVersion, localVersion) > 0) {
                        // gameSerialNo is set only when the download succeeds; until then it keeps
                        // any earlier value.
                        ConfigSync.downloadGameConfig(configModel.getWorkshopConfig(), lang);
                    } else {
                        // 否则使用本地缓存配置
                        api.getInstance().setGameSerialNo(configDb.getJsonContent());
                    }
                } catch (Exception e) {
                    // === 若版本解析异常，使用本地缓存 ===
                    api.getInstance().setGameSerialNo(configDb.getJsonContent());
                }
            } else {
                // === 服务器未返回 workshopConfig → 直接使用本地缓存 ===
                api.getInstance().setGameSerialNo(configDb.getJsonContent());
            }

            // === 3. 本地无配置，但服务器提供 workshopConfig → 下载最新配置 ===
        } else if (configModel != null && configModel.getWorkshopConfig() != null) {
            // With no cache and no workshopConfig, the game config is neither loaded nor
            // downloaded here.
            ConfigSync.downloadGameConfig(configModel.getWorkshopConfig(), lang);
        }
    }

    /**
     * Returns the sign of the first differing dot-separated part, and missing trailing parts count
     * as 0. "1.2" against "1.2.0" gives 0; "2.0.1" against "2.0" compares 1 with 0 at index 2 and
     * is positive. Parts are trimmed, and an empty part such as in "1..2" throws
     * NumberFormatException.
     */
    private static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long va = i < pa.length ? Long.parseLong(pa[i].trim()) : 0;
            long vb = i < pb.length ? Long.parseLong(pb[i].trim()) : 0;
            if (va != vb) {
                return Long.compare(va, vb);
            }
        }
        return 0;
    }

    public static void syncZzqData(String lang) {
        // === 从本地记录中查询 ZZQ 配置是否已经下载 ===
        BaseConfigDbModel base = ConfigDbHelper.getConfigByKey("ZzqData", lang);
        // With no record there is neither a URL to download nor a known-good cache, so nothing is
        // loaded.
        if (base == null) {
            return; // 未记录：说明尚未保存 ZZQ 信息
        }
        // === 已下载：直接从数据库读取 ===
        if (base.getIsDownLoad().equals("1")) {
            ConfigSync.loadZzqDataFromDb(lang);
        // === 未下载：尝试远程下载 ===
        } else {
            // 下载远程数据
            ConfigSync.downloadZzqData(base.getValue(), base.getVersion(), lang);
        }

    }

    /**
     * The record is looked up by the server's version as well as key and language. When no
     * downloaded row matches that version, the bundle is fetched from the server's URL and
     * version, so a version change triggers a fresh download.
     */
    public static void syncZzqDataFromConfig(ConfigModel configModel, String lang) {
        // === 如果远程配置中存在 ZZQ 数据配置 ===
        if (configModel != null && configModel.getTypeDataResponse() != null) {
            BaseConfigDbModel baseConfigDbModel = ConfigDbHelper.getConfig("ZzqData", configModel.getTypeDataResponse().getVersion(), lang);

            // === 如果本地已存在该 ZZQ 数据记录，并且已下载过 → 直接读取数据库 ===
            if (baseConfigDbModel != null && baseConfigDbModel.getIsDownLoad().equals("1")) {
                ConfigSync.loadZzqDataFromDb(lang);
                // === 如果未下载 → 下载远程数据 ===
            } else {
                // 下载远程 ZZQ 数据
                ConfigSync.downloadZzqData(configModel.getTypeDataResponse().getUrl(), configModel.getTypeDataResponse().getVersion(), lang);
            }
            // === 远程配置没有 ZZQ 数据配置 → 使用普通 syncZzqData() 处理 ===
        } else {
            // With no server entry, the decision falls back to the record stored under the key and
            // language alone.
            ConfigSync.syncZzqData(lang);
        }
    }

    /**
     * Saves every returned topicId locally, then sends the entries from BlackNewsDbHelper.getBlackNewsByStatus(0) to
     * addBlackUsers. Local entries are deleted only after that call answers errno 200. Otherwise
     * they remain and are sent again on the next call.
     */
    public static void fetchBlackNews() {
        api.fetchBlackTopics(new api.Callback() {
            @Override
            public void onSuccess(Object tag, String result) {
                KLogger.error("doGetBlackNews:" + result);
                try {
                    RequestModel requestModel = JSON.parseObject(result, RequestModel.class);
                    if (requestModel.getErrno() == 200) {
                        List<JSONObject> newsTopicIds = JSON.parseArray(requestModel.getData(), JSONObject.class);
                        for (JSONObject topicJsonModel: newsTopicIds) {
                            // Returned topics are stored with status 1 and the current time, so
                            // the status-0 query below does not pick them up.
                            BlackNews blackNews = new BlackNews(topicJsonModel.getString("topicId"), 1, System.currentTimeMillis(), "");
                            BlackNewsDbHelper.saveBlackNews(blackNews);
                        }
                        List<BlackNews> topics = BlackNewsDbHelper.getBlackNewsByStatus(0);
                        // An empty pending list ends the sync without calling addBlackTopics.
                        if (topics.size() == 0) {
                            return;
                        }
                        // The IDs are copied before the upload, so the delete step removes exactly
                        // the rows sent, even if more status-0 rows appear meanwhile.
                        List<String> newsIds = new ArrayList<>();
                        for (BlackNews blackNews : topics) {
                            newsIds.add(blackNews.getNewsId());
                        }
                        api.addBlackTopics(newsIds, new api.Callback() {
                            @Override
                            public void onSuccess(Object tag, String result) {
                                KLogger.error("doAddBlackNews:" + result);
                                RequestModel requestModel = JSON.parseObject(result, RequestModel.class);
                                if (requestModel.getErrno() == 200) {
                                    for (String id : newsIds) {
                                        BlackNewsDbHelper.deleteBlackNews(id);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Object tag, Exception e) {

                            }
                        });
                    }
                } catch (Exception e) {
                    // Any parse failure of the first response ends the sync here; rows stored
                    // before the failure stay.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object tag, Exception e) {

            }
        });
    }
}
