/*
 * Builds the requests for the game-data server and sends them through HttpUtils, whose listener
 * receives the reply. The token request and the refresh are signed with an HMAC of app id, access
 * key and time under the secret key. Init and upload, like the refresh, go out with the token
 * HttpUtils holds for the app id, so the token is requested first.
 */
package com.weltazo.tool;

import com.weltazo.inf.NetListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The game-data server's calls: sign-in (token), token refresh, init (server time, session) and
 * the upload of stored events. The server's address is the SDK's "host" setting (see Gamer).
 */
public class ServerApi {
    static final String PATH_TOKEN = "/api/auth/token";
    static final String PATH_REFRESH = "/api/auth/refresh";
    static final String PATH_INIT = "/api/init";
    static final String PATH_UPLOAD = "/api/upload";

    public static void requestToken(String appId, String baseUrl, String accessKey, String secretKey, NetListener listener) {
        // The only call sent without a token; it carries just the signed parameters.
        HttpUtils.getInstance().doPostJson(baseUrl + PATH_TOKEN, signedParams(appId, accessKey, secretKey), listener);
    }

    public static void refreshToken(String appId, String baseUrl, String accessKey, String secretKey, NetListener listener) {
        HttpUtils.getInstance().doPostWithToken(appId, baseUrl + PATH_REFRESH, signedParams(appId, accessKey, secretKey), listener);
    }

    public static void requestInit(String appId, String baseUrl, NetListener listener) {
        // The app id is appended to the query as it is, without URL encoding.
        HttpUtils.getInstance().doGetWithToken(appId, baseUrl + PATH_INIT + "?app_id=" + appId, listener);
    }

    public static void uploadData(String appId, String baseUrl, String data, NetListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("app_id", appId);
        // The event text is encrypted by CryptoUtils before it is added, so the server receives
        // only the encrypted form.
        params.put("data", CryptoUtils.aesEncrypt(data));
        HttpUtils.getInstance().doPostWithToken(appId, baseUrl + PATH_UPLOAD, params, listener);
    }

    /**
     * The secret key is used only as the HMAC key and is never put in the parameters.
     */
    private static Map<String, Object> signedParams(String appId, String accessKey, String secretKey) {
        // Raw local clock, not getOffsetTime, so the server compares against the device's own
        // time.
        long ts = System.currentTimeMillis();
        Map<String, Object> params = new HashMap<>();
        params.put("app_id", appId);
        params.put("access_key", accessKey);
        params.put("ts", ts);
        // Signs the plain concatenation with no separator: app id "a1", key "k" and ts 1000 sign
        // "a1k1000".
        params.put("sign", CryptoUtils.hmacSha256(appId + accessKey + ts, secretKey));
        return params;
    }
}
