/*
 * Lazily creates one shared OkHttpClient with fixed timeouts and the socket factory, trust manager
 * and hostname verifier from SslUtils. It offers asynchronous POST calls with a JSON or form body
 * and a GET call. The token variants read the access token of the GamerCenter for the given id and
 * send it as the Authorization header; they report failure through the listener, without sending,
 * when no token exists. Every request goes through enqueue2, which turns OkHttp's callback into
 * NetListener onSuccess or onFailure calls on OkHttp's callback thread.
 */
package com.weltazo.tool;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.weltazo.inf.NetListener;
import com.weltazo.model.account.TokenModel;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtils {
    /**
     * One client serves all requests, so OkHttp pools connections and threads across calls.
     */
    private final OkHttpClient client;

    private static HttpUtils instance;

    private HttpUtils() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .sslSocketFactory(SslUtils.getSocketFactory(), SslUtils.getTrustManager())
                .hostnameVerifier(new SslUtils.SslHostnameVerifier())
                .build();
    }

    /**
     * The second check inside the class lock means the instance is created only once, even when
     * several threads make the first call together.
     */
    public static HttpUtils getInstance() {
        if (instance == null) {
            synchronized (HttpUtils.class) {
                if (instance == null) {
                    instance = new HttpUtils();
                }
            }
        }

        return instance;
    }

    /**
     * Builds a form-encoded body. File values are skipped, and other values become key=value with
     * the value URL-encoded as UTF-8, joined by "&". For example, {a=1, b="x y"} gives
     * "a=1&b=x+y", in the order the map iterates its keys.
     */
    private String buildQuery(Map<String, Object> parameter) {
        StringBuilder query = new StringBuilder();
        int index = 0;
        for (Object key : parameter.keySet()) {
            if (parameter.get(key) instanceof File) {
                continue;
            }

            // A single null value discards everything built so far and returns an empty body.
            if (parameter.get(key) == null) {
                return "";
            }

            // index counts only pairs actually written, so a skipped File never leaves a leading
            // or doubled "&".
            if (index>0){
                query.append("&");
            }
            index++;

            try {

                // Only the value is encoded; the key is inserted exactly as given.
                query.append(String.format("%s=%s", key, URLEncoder.encode(parameter.get(key).toString(), "utf-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return query.toString();
    }

    public void doPostJson(String url, Map<String, Object> parameter, final NetListener listener) {
        // parameter must not be null, because toString is called on it before anything else.
        Logd.e("doPostJSON", "url: " + url + "params:" + parameter.toString());
        final MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        String body = toJsonString(parameter);
        enqueue2(new Request.Builder()
                .url(url)
                .post(RequestBody.create(mediaType, body))
                .build(), listener);
    }

    public void doPostWithToken(String id, String url, Map<String, Object> parameter, final NetListener listener) {
        Logd.e("doPostHeader", "url: " + url + "params:" + parameter.toString());

        GamerCenter gamerCenter = Gamer.getGamerCenter(id);
        TokenModel tokenModel = gamerCenter.tokenModel;
        // The center's tokenModel is read without a null check on the center itself. A missing
        // model or empty token reports failure with an empty tag and returns before any request is
        // built.
        if (tokenModel == null || TextUtils.isEmpty(tokenModel.getAccess_token())) {
            Logd.e("doPostHeader", "access_token为空，不能共发送数据，请检查初始化是否成功");
            listener.onFailure("", new Exception(new Throwable("身份认证未成功，不发送数据")));
            return;
        }

        final MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
        String body = buildQuery(parameter);
        enqueue2(new Request.Builder()
                .addHeader("Authorization", gamerCenter.tokenModel.getAccess_token())
                .url(url)
                .post(RequestBody.create(mediaType, body))
                .build(), listener);
    }

    public void doGetWithToken(String id, String url, final NetListener listener) {
        Logd.e("doGetHeader", "url: " + url);

        GamerCenter gamerCenter = Gamer.getGamerCenter(id);
        TokenModel tokenModel = gamerCenter.tokenModel;
        // The same token check as in doPostWithToken: failure is reported through the listener and
        // nothing is sent.
        if (tokenModel == null || TextUtils.isEmpty(tokenModel.getAccess_token())) {
            Logd.e("doGetHeader", "access_token为空，不能共发送数据，请检查初始化是否成功");
            listener.onFailure("", new Exception(new Throwable("身份认证未成功，不发送数据")));
            return;
        }

        enqueue2(new Request.Builder()
                .addHeader("Authorization", gamerCenter.tokenModel.getAccess_token())
                .url(url)
                .get()
                .build(), listener);
    }

    /**
     * Sends the request asynchronously. Network errors go to onFailure with an empty tag, and a
     * response body is read fully and passed to onSuccess with the Response as tag. Exceptions
     * thrown by the listener are caught and printed so they do not escape into OkHttp's thread.
     */
    private void enqueue2(Request request, final NetListener listener) {
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                try {
                    listener.onFailure("", e);
                } catch (Throwable ev) {
                    ev.printStackTrace();
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                try {
                    // A response without a body calls neither onSuccess nor onFailure.
                    if (response.body() != null) {
                        String result;
                        try {
                            result = response.body().string();
                        } catch (IOException e) {
                            listener.onFailure("", e);
                            return;
                        }
                        // This is reached for any HTTP status, including errors, so callers have
                        // to judge success from the payload.
                        listener.onSuccess(response, result);
                    }
                } catch (Throwable ev) {
                    ev.printStackTrace();
                }
            }
        });
    }

    /**
     * Copies every entry into a fastjson object; nested maps, lists and other values are
     * serialised by fastjson when toString runs.
     */
    private String toJsonString(Map<String, Object> parameters) {
        JSONObject jsonObject = new JSONObject();
        try {
            Iterator<Map.Entry<String, Object>> it = parameters.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> entry = it.next();
                Object value = entry.getValue();
                jsonObject.put(entry.getKey(), value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
