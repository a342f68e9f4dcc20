package backend;

import com.alibaba.fastjson.JSONObject;

/**
 * The endpoints the app calls while it starts: the version check (checkVersion's
 * /shareApi/serverUrl), /api/sysconfig, /api/config (each game's config: seed.json's "config", completed
 * from its "gameConfig") and the game-data file the config names.
 */
public class StartupEndpoints {

    public static void register(StandInServer server) {
        // Each game the seed names in "config" gets what its entry leaves out from "gameConfig" (the switches
        // and addresses every game's config carries).
        JSONObject configs = server.state.getJSONObject("config"), common = server.state.getJSONObject("gameConfig");
        if (configs != null && common != null) {
            for (String game : configs.keySet()) {
                JSONObject.parseObject(common.toJSONString()).forEach(configs.getJSONObject(game)::putIfAbsent);
            }
        }

        // api.fetchAppConfig -> checkVersion {version, platform} -> VersionBean
        server.route("POST /shareApi/serverUrl", (request, state) -> {
            String version = request.param("version");
            if (version == null || version.isEmpty()) {
                throw new StandInServer.Answer(400, "version is required");
            }
            JSONObject latest = state.getJSONObject("version");
            JSONObject bean = new JSONObject(true);
            // The app keeps serverUrl as its "host": this server, unless the seed names another.
            String serverUrl = latest.getString("serverUrl");
            bean.put("serverUrl", serverUrl == null || serverUrl.isEmpty() ? request.baseUrl : serverUrl);
            bean.put("version", latest.getString("version"));
            // versionUpdate is the app's "forced" flag (it compares the versions itself): a newer version the seed forces
            bean.put("versionUpdate", compareVersions(latest.getString("version"), version) > 0 && latest.getBooleanValue("forceUpdate"));
            bean.put("apkUrl", latest.getString("apkUrl"));
            bean.put("note", latest.getString("note"));
            bean.put("dataUrl", request.baseUrl + "/data/zizouqi");
            bean.put("dataVersion", state.getJSONObject("gameData").getString("version"));
            return bean;
        });

        // api.fetchSysConfig -> AppConfigModel
        server.route("POST /api/sysconfig", (request, state) -> state.getJSONObject("appConfig"));

        // api.fetchConfig(gameSerialNo) -> ConfigModel of that game, with the game-data file's
        // address and version (typeDataResponse) and the image store (ossConfig, UploadEndpoints)
        // on this server
        server.route("POST /api/config", (request, state) -> {
            String game = request.param("gameSerialNo");
            JSONObject config = state.getJSONObject("config").getJSONObject(game);
            if (config == null) {
                throw new StandInServer.Answer(400, "unknown game: " + game);
            }
            JSONObject answer = JSONObject.parseObject(config.toJSONString());
            // Addresses given as paths ("/pages/lp") are on this server (GamePagesEndpoints).
            absolute(answer, request.baseUrl);
            absolute(answer.getJSONObject("commonFloatingWindowConfig"), request.baseUrl);
            // The share pages (shareUrl + AppConfig's paths) are on this server, unless the seed names another.
            String shareUrl = config.getString("shareUrl");
            answer.put("shareUrl", shareUrl == null || shareUrl.isEmpty() ? request.baseUrl : shareUrl);
            JSONObject data = new JSONObject(true);
            data.put("url", request.baseUrl + "/data/zizouqi");
            data.put("version", state.getJSONObject("gameData").getString("version"));
            answer.put("typeDataResponse", data);
            answer.putIfAbsent("tradeWebUrl", request.baseUrl + "/h5/trade");
            if (answer.getJSONObject("ossConfig") == null) {
                answer.put("ossConfig", UploadEndpoints.ossConfig(request.baseUrl));
            }
            return answer;
        });

        // The game-data file (ConfigSync.downloadZzqData): plain JSON, no envelope:
        // {chess, equip, relation: {career, race}, Creeps}
        server.route("GET /data/zizouqi", (request, state) -> new StandInServer.Raw("application/json; charset=utf-8",
                state.getJSONObject("gameData").getJSONObject("content").toJSONString()));
    }

    static void absolute(JSONObject object, String baseUrl) {
        if (object != null) {
            object.replaceAll((key, value) -> value instanceof String && ((String) value).startsWith("/") ? baseUrl + value : value);
        }
    }

    /** Compares dotted versions numerically: "2.1.10" > "2.1.9". */
    public static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    static int number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
