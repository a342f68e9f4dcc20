/*
 * Sends the app's HTTP requests and file uploads and reports request problems to analytics. The
 * JSON verbs (post, put, patch, delete, postShare) and get check the URL and build headers with
 * requestBuilder. They add a JSON body or a query string and hand the call to enqueue. enqueue
 * reads the body once, runs checkResponse for error-code and slow-reply events, then calls the
 * RequestCallback. Upload methods push a local file to object storage and report the object key
 * through UploadCallback. init must run first, because headers, preferences and analytics events
 * all read the shared appContext.
 */
package p7;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.umeng.analytics.MobclickAgent;
import com.rennotix.autochesstools.act.compare.socket.TrustAllManager;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.tools.play.OpenOssConfig;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import utils.KLogger;
import utils.SpHelper;

public abstract class NetUtils {
    /**
     * Event ids for MobclickAgent: the server-code id is sent when a parsed reply's errno is not
     * 200, the HTTP-code id on transport failures, and the timeout id when a successful reply took
     * 3000 ms or more.
     */
    public static final String ERROR_SERVER_CODE = "NetError-ServerCode";
    public static final String ERROR_HTTP_CODE = "NetError-HttpCode";
    public static final String ERROR_TIMEOUT = "NetError-Timeout";
    public static final String TAG = "BaseNetUtils";
    /** Preference that points the version check (postShare) at another server. */
    public static final String VERSION_CHECK_URL = "versionCheckUrl";
    /**
     * Set by init and read by requestBuilder, getSslClient, getHost, postShare and the analytics
     * reports, so those calls depend on init having run.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    /**
     * Created on first use by getSslClient and getPlainClient, then reused; getShareClient uses
     * neither and builds a new client each time.
     */
    public static OkHttpClient sslClient, plainClient;

    /**
     * Same as get but over plainClient, which sets no custom socket factory or hostname verifier.
     */
    public static void getPlain(Map<String, Object> params, String url, RequestCallback callback) {
        if (isValidUrl(url)) {
            doGet(getPlainClient(), params, url, callback);
        }
    }

    /**
     * Creates a new OSS client for every call from the temporary credentials in ossConfig and
     * uploads the file at path under key baseDir + name. No separator is inserted, so baseDir
     * "img/" and name "a.png" give key "img/a.png" and a success value of host + "/img/a.png".
     * waitUntilFinished blocks the calling thread until the upload ends.
     */
    public static void uploadToOss(Context context, OpenOssConfig ossConfig, String baseDir, String name, String path, UploadCallback callback) {
        try {
            ClientConfiguration config = new ClientConfiguration();
            config.setConnectionTimeout(15 * 1000); // 连接超时15秒
            config.setSocketTimeout(15 * 1000); // socket超时15秒
            config.setMaxConcurrentRequest(5); // 最大并发请求数
            config.setMaxErrorRetry(2);
            OSSFederationCredentialProvider provider = new OssCredentialProvider(ossConfig);
            OSS ossClient = new OSSClient(context.getApplicationContext(), ossConfig.getEndPoint(), provider, config);
            String key = baseDir + name;
            PutObjectRequest request = new PutObjectRequest(ossConfig.getBucket(), key, path);
            request.setProgressCallback(callback::onProgress);
            ossClient.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    KLogger.debug("result==" + result.getServerCallbackReturnBody());
                    // Reports the configured host, a slash and the key, whereas uploadImage
                    // reports only the slash-prefixed key.
                    callback.onSuccess(ossConfig.getHost() + "/" + key);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // 请求异常
                    if (clientException != null) {
                        // 本地异常，如网络异常等
                        clientException.printStackTrace();
                        callback.onError(clientException);
                    }
                    // The two checks are independent, so if the SDK supplies a client and a
                    // service exception together, onError is called twice.
                    if (serviceException != null) {
                        // 服务异常
                        KLogger.error("ErrorCode", serviceException.getErrorCode());
                        KLogger.error("RequestId", serviceException.getRequestId());
                        KLogger.error("HostId", serviceException.getHostId());
                        KLogger.error("RawMessage", serviceException.getRawMessage());
                        callback.onError(serviceException);
                    }
                }
            }).waitUntilFinished();
        } catch (Exception ex) {
            // Exceptions from client setup or from waiting reach the caller only through onError,
            // never as a thrown exception.
            ex.printStackTrace();
            callback.onError(ex);
        }
    }

    /**
     * The JSON verbs share one path: URL check, headers from requestBuilder, body from
     * buildJsonBody, then enqueue on the cached SSL client.
     */
    public static void patch(Map<String, Object> params, String url, RequestCallback callback) {
        if (isValidUrl(url)) {
            enqueue(getSslClient(), requestBuilder(url).patch(buildJsonBody(params)).build(), url, callback);
        }
    }

    public static void post(Map<String, Object> params, String url, RequestCallback callback) {
        if (isValidUrl(url)) {
            enqueue(getSslClient(), requestBuilder(url).post(buildJsonBody(params)).build(), url, callback);
        }
    }

    /**
     * Unlike the other verbs, uses getShareClient, a new client per call that checks certificates
     * against the platform's default trust store.
     */
    public static void postShare(Map<String, Object> params, RequestCallback callback) {
        String url = "https://share.example/shareApi/serverUrl";
        // The "versionCheckUrl" preference, where set, replaces this address (a stand-in server).
        url = (String) SpHelper.get(appContext, VERSION_CHECK_URL, url);
        if (isValidUrl(url)) {
            enqueue(getShareClient(), requestBuilder(url).post(buildJsonBody(params)).build(), url, callback);
        }
    }

    public static void put(Map<String, Object> params, String url, RequestCallback callback) {
        if (isValidUrl(url)) {
            enqueue(getSslClient(), requestBuilder(url).put(buildJsonBody(params)).build(), url, callback);
        }
    }

    /**
     * Uploads through the shared OSS instance from api.getInstance() and builds the key from
     * config and user data: objectDir + userId + "_" + current millis + "_" + random 0..99999 +
     * size tag + extension. For "pic.jpg" at 300x200 and user 42 this gives objectDir +
     * "42_<millis>_<rand>--300w_200h--.jpg". A zero width or height drops the size tag.
     */
    public static void uploadImage(String fileName, String path, int width, int height, UploadCallback callback) {
        KLogger.debug("name==" + fileName);
        KLogger.debug("path==" + path);
        OSS oss = api.getInstance().getOss();
        if (oss == null) {
            KLogger.error(TAG, "oss 参数错误，请检查 config 接口参数");
            callback.onError(new Exception("oss 参数错误"));
            return;
        }
        try {
            // A name with no dot gives -1 here, and substring(-1) then throws; the catch below
            // turns that into onError.
            int i = fileName.lastIndexOf(".");
            String size = (width == 0 || height == 0) ? "" : "--" + width + "w_" + height + "h--";
            String suffix = fileName.substring(i);
            String key = api.getInstance().getConfig().getOssConfig().getObjectDir() + api.getInstance().getUserInfo().getUserId() + "_" + System.currentTimeMillis() + "_" + (new Random().nextInt(100000)) + size + suffix;
            // 构造上传请求
            PutObjectRequest request = new PutObjectRequest(api.getInstance().getConfig().getOssConfig().getBucketName(), key, path);
            request.setProgressCallback(callback::onProgress);
            oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // Only the slash-prefixed key is reported; the caller adds any host.
                    callback.onSuccess("/" + key);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // 请求异常
                    if (clientException != null) {
                        // 本地异常，如网络异常等
                        clientException.printStackTrace();
                        callback.onError(clientException);
                    }
                    if (serviceException != null) {
                        // 服务异常
                        KLogger.error("ErrorCode", serviceException.getErrorCode());
                        KLogger.error("RequestId", serviceException.getRequestId());
                        KLogger.error("HostId", serviceException.getHostId());
                        KLogger.error("RawMessage", serviceException.getRawMessage());
                        callback.onError(serviceException);
                    }
                }
            }).waitUntilFinished();
        } catch (Exception ex) {
            ex.printStackTrace();
            callback.onError(ex);
        }
    }

    /**
     * Built once on first call with the socket factory from SslUtils paired with TrustAllManager,
     * hostname checks delegated to verify, 10 s connect and write timeouts and a 20 s read
     * timeout.
     */
    public static OkHttpClient getSslClient() {
        if (sslClient == null) {
            sslClient = new OkHttpClient.Builder()
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .sslSocketFactory(SslUtils.getSslSocketFactory(appContext), new TrustAllManager())
                    .hostnameVerifier((hostName, session) -> verify(hostName, session))
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(10L, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return sslClient;
    }

    @SuppressLint("CustomX509TrustManager")
    public static OkHttpClient getShareClient() {
        // Not cached, so every postShare call builds a fresh client.
        final OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.hostnameVerifier((hostName, session) -> verify(hostName, session));
        try {
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            final TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates,
            // and the first manager is cast to X509TrustManager.
            tmf.init((KeyStore) null);
            final X509TrustManager trustManager = (X509TrustManager) tmf.getTrustManagers()[0];
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        } catch (Exception e) {
            // If any step fails, the builder keeps OkHttp's default TLS setup, so a client is
            // still returned.
            e.printStackTrace();
        }
        return builder.build();
    }

    /**
     * Built once with the same timeouts as sslClient but with OkHttp's default TLS and hostname
     * handling.
     */
    public static OkHttpClient getPlainClient() {
        if (plainClient == null) {
            plainClient = new OkHttpClient.Builder()
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(10L, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return plainClient;
    }

    /**
     * 请求服务器错误上报
     */
    public static void reportNetError(@androidx.annotation.NonNull IOException e) {
        // Sends one ERROR_HTTP_CODE event with the fixed code -1001 and the exception message. Any
        // failure while reporting is swallowed, so it cannot disturb the request callback that
        // follows.
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("code", -1001); // 网络错误
            params.put("msg", e.getMessage());
            MobclickAgent.onEventObject(appContext, ERROR_HTTP_CODE, params);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 检查数据
     */
    public static void checkResponse(long start, String json, String url) {
        // Empty replies are skipped. A reply whose errno is not 200 sends an ERROR_SERVER_CODE
        // event. Otherwise the elapsed time is checked: a start of 1000 ms and a current time of
        // 4500 ms give 3500 ms, which sends ERROR_TIMEOUT with the URL. Parse errors are
        // swallowed.
        try {
            if (!TextUtils.isEmpty(json)) {
                RequestModel model = JSON.parseObject(json, RequestModel.class);
                Map<String, Object> params = new HashMap<>();
                if (model.getErrno() != 200) { // 返回异常
                    params.put("code", model.getErrno());
                    params.put("msg", model.getMsg());
                    MobclickAgent.onEventObject(appContext, ERROR_SERVER_CODE, params);
                } else {
                    long time = System.currentTimeMillis() - start;
                    if (time >= 3000) { // 超过3秒
                        params.put("url", url);
                        params.put("time", time);
                        MobclickAgent.onEventObject(appContext, ERROR_TIMEOUT, params);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serialises params with fastjson and sends them as UTF-8 JSON; the whole body also goes to
     * the debug log.
     */
    public static RequestBody buildJsonBody(Map<String, Object> params) {
        String json = JSON.toJSONString(params);
        KLogger.debug("Request params:" + json);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    public static void enqueue(OkHttpClient client, Request request, final String url, final RequestCallback callback) {
        // Taken before the call is queued, so the time checked later covers queueing, connecting
        // and reading the body.
        final long start = System.currentTimeMillis();
        // OkHttp runs these callbacks on its own worker threads, so callback implementations must
        // switch threads before touching UI.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@androidx.annotation.NonNull Call call, @androidx.annotation.NonNull IOException e) {
                e.printStackTrace();
                handleError(e);
                callback.onFailure(request, e);
            }

            @Override
            public void onResponse(@androidx.annotation.NonNull Call call, @androidx.annotation.NonNull Response response) {
                try {
                    ResponseBody body = response.body();
                    // The body can be read only once, so callers must use res rather than reading
                    // response.body() again; a missing body becomes an empty string.
                    String res = body == null ? "" : body.string();
                    handleResponse(start, res, url);
                    callback.onResponse(response, res);
                } catch (Exception e) {
                    e.printStackTrace();
                    // callback.onResponse runs inside this try, so an exception thrown by the
                    // caller's own handler is also delivered to onFailure.
                    callback.onFailure(request, e);
                }
            }
        });
    }

    public static Request.Builder requestBuilder(String url) {
        // A missing token defaults to an empty string, and a stored null also becomes an empty
        // Authorization header below.
        String token = (String) SpHelper.get(appContext, "openToken", "");
        KLogger.debug("url:" + url);
        KLogger.debug("language:" + api.getInstance().getLanguage());
        String session = api.getInstance().getSession();
        // 不输出 session 明文
        KLogger.debug("session:" + (TextUtils.isEmpty(session) ? "" : "***"));
        String serialNo = (String) SpHelper.get(appContext, SpHelper.GAME_TYPE, SpHelper.GAME_TYPE_1001);
        KLogger.debug("gameNo:" + serialNo);
        // Every request gets the same header set; version and isAbroad are fixed values, and
        // gameSerialNo defaults to GAME_TYPE_1001.
        return new Request.Builder()
                .url(url)
                .addHeader("session", session)
                .addHeader("version", "2.1.8")
                .addHeader("language", api.getInstance().getLanguage())
                .addHeader("gameSerialNo", serialNo)
                .addHeader("isAbroad", "1")
                .addHeader("Authorization", token == null ? "" : token);
    }

    public static boolean verify(String s, SSLSession sslSession) {
        // Delegates to the platform's default hostname verifier, so both custom clients keep
        // standard host name checking.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }

    public static void delete(Map<String, Object> params, String url, RequestCallback callback) {
        if (isValidUrl(url)) {
            enqueue(getSslClient(), requestBuilder(url).delete(buildJsonBody(params)).build(), url, callback);
        }
    }

    /**
     * 获取服务器地址
     */
    public static String getHost() {
        // Base address for signContent, taken from the "host" preference with a built-in default.
        return (String) SpHelper.get(appContext, "host", "https://share.example/shareApi/serverUrl");
    }

    public static void get(Map<String, Object> params, String url, RequestCallback callback) {
        if (isValidUrl(url)) {
            doGet(getSslClient(), params, url, callback);
        }
    }

    public static void init(Context context) {
        appContext = context;
    }

    /**
     * 对字符串签名
     */
    public static String signContent(String content) {
        // Runs synchronously with execute, so it blocks the calling thread and must not run on
        // Android's main thread. It requests getHost() + "/oss/sign?content=<encoded>" and returns
        // the body only for a successful status. A failed status, a missing body or an IOException
        // returns an empty string.
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        OkHttpClient client = getSslClient();
        StringBuilder url = new StringBuilder(getHost() + "/oss/sign");
        url.append("?");
        for (String key : params.keySet()) {
            url.append(key);
            url.append("=");
            url.append(Uri.encode(String.valueOf(params.get(key)), "utf-8"));
            url.append("&");
        }
        // Drops the '&' left after the last pair.
        url.deleteCharAt(url.length() - 1);
        String urlStr = url.toString();
        KLogger.debug("get url:" + urlStr);
        Request request = new Request.Builder()
                .url(urlStr)
                .addHeader("session", api.getInstance().getSession())
                .addHeader("Connection", "keep-alive")
                .addHeader("version", "2.1.8")
                .get()
                .build();
        Response response;
        String body = "";
        try {
            response = client.newCall(request).execute();
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                if (response.isSuccessful()) {
                    body = responseBody.string();
                } else {
                    KLogger.debug("response.body():" + responseBody);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * 检查链接是否合法
     */
    public static boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("http");
    }

    public static void doGet(OkHttpClient client, Map<String, Object> params, String url, RequestCallback callback) {
        KLogger.debug("doGet params:" + JSON.toJSONString(params));
        StringBuilder builder = new StringBuilder(url);
        builder.append("?");
        for (String key : params.keySet()) {
            builder.append(key);
            builder.append("=");
            builder.append(Uri.encode(String.valueOf(params.get(key)), "utf-8"));
            builder.append("&");
        }
        builder.deleteCharAt(builder.length() - 1);
        String sUrl = builder.toString();
        Request request = requestBuilder(sUrl).addHeader("Connection", "keep-alive").get().build();
        // The query-free url is passed on, so a slow-reply event records only the base address.
        enqueue(client, request, url, callback);
    }

    /**
     * Uploads with no size tag in the object key.
     */
    public static void uploadImage(String fileName, String path, UploadCallback callback) {
        uploadImage(fileName, path, 0, 0, callback);
    }

    /**
     * Both methods are called from OkHttp threads. onResponse receives the already-read body text,
     * and onFailure receives the request with the transport or handling exception.
     */
    public interface RequestCallback {
        void onFailure(Object request, Exception e);

        void onResponse(Object response, String body);
    }

    /**
     * onProgress is bound directly as the OSS progress callback, and onError can run twice for one
     * upload when both failure kinds arrive.
     */
    public interface UploadCallback {
        void onSuccess(Object result);

        void onError(Exception error);

        void onProgress(Object request, long currentSize, long totalSize);
    }

    /**
     * Called by enqueue; these only forward to the analytics reporting.
     */
    public static void handleError(IOException e) {
        reportNetError(e);
    }

    public static void handleResponse(long start, String res, String url) {
        checkResponse(start, res, url);
    }

    /**
     * Gives the OSS SDK a federation token built from the values ossConfig held at construction.
     * Each request gets the same values, so an expired token is not refreshed here.
     */
    public static class OssCredentialProvider extends OSSFederationCredentialProvider {
        public final String accessKeyId, accessKeySecret, securityToken, expiration;

        public OssCredentialProvider(OpenOssConfig ossConfig) {
            accessKeyId = ossConfig.getAccessKeyId();
            accessKeySecret = ossConfig.getAccessKeySecret();
            securityToken = ossConfig.getSecurityToken();
            expiration = ossConfig.getExpiration();
        }

        @Override
        public OSSFederationToken getFederationToken() {
            return new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
        }
    }

    /**
     * Defers to verify, the platform's default hostname check.
     */
    public static class TrustAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return NetUtils.verify(hostname, session);
        }
    }

    // ---- other names callers use ----
    public static String signRequest(String content) {
        // Alias for signContent, and it blocks in the same way until the signing request finishes.
        return signContent(content);
    }

    /**
     * Aliases for the upload methods; each forwards its arguments unchanged.
     */
    public static void uploadFile(String fileName, String path, UploadCallback callback) {
        uploadImage(fileName, path, callback);
    }

    public static void uploadFile(String fileName, String path, int width, int height, UploadCallback callback) {
        uploadImage(fileName, path, width, height, callback);
    }

    public static void uploadFile(Context context, OpenOssConfig ossConfig, String baseDir, String name, String path, UploadCallback callback) {
        uploadToOss(context, ossConfig, baseDir, name, path, callback);
    }
}
