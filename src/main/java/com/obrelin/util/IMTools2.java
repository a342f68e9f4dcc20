/*
 * Lazily created singleton around one shared OkHttpClient that sends signed form posts and
 * multipart uploads to endpoints under LYIMConstant.httpHost, and downloads files. Each API method
 * fills a HashMap of request params, mostly from LYIMConstant's static ids and token. It then adds
 * a "sign" value that signParams computes over the params gathered so far, and passes the map to
 * postForm or postMultipart with a callback adapter. Requests are enqueued asynchronously, so
 * results reach LYIMCallback on OkHttp's worker thread: the response body string goes to onSuccess
 * and the exception text goes to onFail. The static download helpers reuse the same client, which
 * exists only after getInstance has built the first instance, and getFile skips the network when a
 * file of that name is already in the target directory.
 */
package com.obrelin.util;

import com.obrelin.global.LYIMConstant;
import com.obrelin.inter.LYIMCallback;
import com.obrelin.model.IMUser;
import com.obrelin.mqttv3.msg.global.GroupType;

import signing.SignUtil;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class IMTools2 {

    /**
     * Created on the first getInstance call and reused afterwards; its constructor is the only
     * place that assigns the shared httpClient.
     */
    private static IMTools2 instance;

    /**
     * Static and assigned only by initClient, so the static downLoadFile and getFile paths need
     * getInstance to have run once; until then this is still null.
     */
    private static OkHttpClient httpClient;

    private static byte[] zeroBytes = new byte[16];
    /**
     * Media type sent with every file part that postMultipart builds, whichever endpoint it goes
     * to.
     */
    private static final MediaType imageType = MediaType.parse("image/*");

    /**
     * Double-checked lazy creation: the outer null test skips locking once the instance exists,
     * and the inner test inside the lock stops two racing threads from each building one.
     */
    public static IMTools2 getInstance() {
        if (instance == null) {
            synchronized (OkHttpClient.class) {
                if (instance == null) {
                    instance = new IMTools2();
                }
            }
        }
        return instance;
    }

    private IMTools2() {
        initClient();
    }

    /**
     * Builds the shared client with a 15 s connect timeout and 20 s write and read timeouts. Any
     * exception during setup is rethrown unchecked, so getInstance throws rather than returning
     * with httpClient unset.
     */
    private void initClient() {
        try {
            TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }};

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCerts, new SecureRandom());
            sslContext.getSocketFactory();
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS);
            // Host names are checked by handing each one to the platform's default
            // HttpsURLConnection verifier.
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                }
            });
            httpClient = builder.build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Unlike most calls here, identity comes from the arguments: userId is sent as gameUserId and
     * token as token, and no imToken or imUserId is read from LYIMConstant.
     */
    public void getAuth(String userId, String token, final LYIMCallback callback) {
        Map<String, String> params = new HashMap<>();
        String url = LYIMConstant.httpHost + "/api/auth";
        params.put("gameUserId", userId);
        params.put("token", token);
        params.put("appId", LYIMConstant.appId);
        params.put("version", "1.0");
        // The sign is computed before it is inserted, so it covers every other param but not
        // itself; any param put after this line would be sent unsigned. The same order holds in
        // every request method below.
        params.put("sign", signParams(params));
        postForm(url, params, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onFail(e.toString());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // Any HTTP status lands here, so a 4xx or 5xx body is also passed to onSuccess;
                // only transport errors reach onFail.
                callback.onSuccess(readBody(response));
            }
        });
    }

    /**
     * Sends the userId argument as imUserId, while token, appId and server come from LYIMConstant.
     */
    public void fetchWorldZoneTopic(String userId, final LYIMCallback callback) {
        String url = LYIMConstant.httpHost + "/api/fetchWorldZoneTopic";
        Map<String, String> params = new HashMap<>();
        params.put("appId", LYIMConstant.appId);
        params.put("server", LYIMConstant.server);
        params.put("imUserId", userId);
        params.put("imToken", LYIMConstant.imToken);
        params.put("version", "1.0");
        params.put("sign", signParams(params));
        postForm(url, params, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onFail(e.toString());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                callback.onSuccess(readBody(response));
            }
        });
    }

    /**
     * The looked-up id goes in searchUserId; imUserId carries the local LYIMConstant.clientId, not
     * imId.
     */
    public void fetchUserInfoById(String imId, final LYIMCallback callback) {
        Map<String, String> params = new HashMap<>();
        String url = LYIMConstant.httpHost + "/api/fetchUserInfo";
        params.put("imUserId", LYIMConstant.clientId);
        params.put("imToken", LYIMConstant.imToken);
        params.put("version", "1.0");
        params.put("searchUserId", imId);
        params.put("sign", signParams(params));
        postForm(url, params, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onFail(e.toString());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                callback.onSuccess(readBody(response));
            }
        });
    }

    /**
     * Same shape as fetchUserInfoById, but it searches by nick name and also sends server and
     * appId.
     */
    public void fetchUserInfoByNickName(String nickName, final LYIMCallback callback) {
        Map<String, String> params = new HashMap<>();
        String url = LYIMConstant.httpHost + "/api/fetchUserInfoByNickName";
        params.put("imUserId", LYIMConstant.clientId);
        params.put("imToken", LYIMConstant.imToken);
        params.put("version", "1.0");
        params.put("server", LYIMConstant.server);
        params.put("appId", LYIMConstant.appId);
        params.put("searchNickName", nickName);
        params.put("sign", signParams(params));
        postForm(url, params, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onFail(e.toString());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                callback.onSuccess(readBody(response));
            }
        });
    }

    /**
     * ids is passed through as a single imUserIds string, and unlike the other lookups no imUserId
     * is sent.
     */
    public void fetchUserStatusById(String ids, final LYIMCallback callback) {
        Map<String, String> params = new HashMap<>();
        String url = LYIMConstant.httpHost + "/api/fetchUserStatus";
        params.put("appId", LYIMConstant.appId);
        params.put("server", LYIMConstant.server);
        params.put("imUserIds", ids);
        params.put("imToken", LYIMConstant.imToken);
        params.put("version", "1.0");
        params.put("sign", signParams(params));
        postForm(url, params, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onFail(e.toString());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                callback.onSuccess(readBody(response));
            }
        });
    }

    /**
     * The imId argument is sent as gameGroup, not as a user id.
     */
    public void fetchgroupInfoByGameGroup(String imId, final LYIMCallback callback) {
        Map<String, String> params = new HashMap<>();
        String url = LYIMConstant.httpHost + "/api/groupInfoByGameGroup";
        params.put("gameGroup", imId);
        params.put("imUserId", LYIMConstant.clientId);
        params.put("imToken", LYIMConstant.imToken);
        params.put("version", "1.0");
        params.put("sign", signParams(params));
        postForm(url, params, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onFail(e.toString());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                callback.onSuccess(readBody(response));
            }
        });
    }

    /**
     * Every IMUser getter value ends up in buildQuery, so none may be null, because
     * URLEncoder.encode throws on a null string.
     */
    public void updateUserInfo(IMUser user, final LYIMCallback callback) {
        Map<String, String> params = new HashMap<>();
        String url = LYIMConstant.httpHost + "/api/updateUserInfo";
        params.put("nick", user.getNick());
        params.put("level", user.getLevel());
        params.put("avatar", user.getAvatar());
        params.put("leagueId", user.getLeague());
        params.put("leagueName", user.getLeagueName());
        params.put("gameUser", LYIMConstant.gameUser);
        params.put("server", LYIMConstant.server);
        params.put("imUserId", LYIMConstant.clientId);
        params.put("imToken", LYIMConstant.imToken);
        params.put("version", "1.0");
        params.put("sign", signParams(params));
        postForm(url, params, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onFail(e.toString());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                callback.onSuccess(readBody(response));
            }
        });
    }

    /**
     * groupId is used only for LEAGUE groups, where it is sent and signed as gameGroup; for any
     * other type it is dropped. imIds goes through unchanged as userIds.
     */
    public void createGroup(String name, String groupId, String imIds, GroupType type, final LYIMCallback callback) {
        Map<String, String> params = new HashMap<>();
        String url = LYIMConstant.httpHost + "/api/createGroup";
        if (type == GroupType.LEAGUE) {
            params.put("gameGroup", groupId);
        }
        params.put("imUserId", LYIMConstant.clientId);
        params.put("appId", LYIMConstant.appId);
        params.put("server", LYIMConstant.server);
        params.put("imToken", LYIMConstant.imToken);
        params.put("groupName", name);
        params.put("userIds", imIds);
        params.put("version", "1.0");
        params.put("sign", signParams(params));
        L.d("TAG", "createGroup->map:\n" + params.keySet());
        postForm(url, params, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onFail(e.toString());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                callback.onSuccess(readBody(response));
            }
        });
    }

    public void getGroupInfo(String groupId, final LYIMCallback callback) {
        Map<String, String> params = new HashMap<>();
        String url = LYIMConstant.httpHost + "/api/groupInfo";
        params.put("groupId", groupId);
        params.put("imUserId", LYIMConstant.clientId);
        params.put("imToken", LYIMConstant.imToken);
        params.put("version", "1.0");
        params.put("sign", signParams(params));
        postForm(url, params, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onFail(e.toString());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                callback.onSuccess(readBody(response));
            }
        });
    }

    public void getGroupMember(String groupId, final LYIMCallback callback) {
        Map<String, String> params = new HashMap<>();
        String url = LYIMConstant.httpHost + "/api/fetchMembersOfGroup";
        params.put("appId", LYIMConstant.appId);
        params.put("groupId", groupId);
        params.put("imToken", LYIMConstant.imToken);
        params.put("imUserId", LYIMConstant.clientId);
        params.put("version", "1.0");
        params.put("sign", signParams(params));
        L.i("GroupManager", "map=" + params.keySet());
        postForm(url, params, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onFail(e.toString());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                callback.onSuccess(readBody(response));
            }
        });
    }

    public void setGroupName(String tid, String name, final LYIMCallback callback) {
        Map<String, String> params = new HashMap<>();
        String url = LYIMConstant.httpHost + "/api/setGroupName";
        params.put("groupId", tid);
        params.put("groupName", name);
        params.put("imUserId", LYIMConstant.clientId);
        params.put("imToken", LYIMConstant.imToken);
        params.put("version", "1.0");
        params.put("sign", signParams(params));
        postForm(url, params, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onFail(e.toString());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                callback.onSuccess(readBody(response));
            }
        });
    }

    /**
     * channelType is chosen from type: VOICE gives "4", GROUP gives "1", and anything else,
     * including LEAGUE or null, gives "0". Here imUserId is the imId argument rather than
     * LYIMConstant.clientId.
     */
    public void getBanUserState(String tid, String imId, GroupType type, final LYIMCallback callback) {
        Map<String, String> params = new HashMap<>();
        String url = LYIMConstant.httpHost + "/api/getBanUserState";
        params.put("imGroupId", tid);
        params.put("imUserId", imId);
        params.put("channelType", type == GroupType.VOICE ? "4" : type == GroupType.GROUP ? "1" : "0");
        params.put("appId", LYIMConstant.appId);
        params.put("imToken", LYIMConstant.imToken);
        params.put("version", "1.0");
        params.put("sign", signParams(params));
        postForm(url, params, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onFail(e.toString());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                callback.onSuccess(readBody(response));
            }
        });
    }

    /**
     * Like getBanUserState, sends the given imId as imUserId and tid as imGroupId, but with no
     * channel type.
     */
    public void existsGroupMember(String tid, String imId, final LYIMCallback callback) {
        Map<String, String> params = new HashMap<>();
        String url = LYIMConstant.httpHost + "/api/existsGroupMember";
        params.put("imGroupId", tid);
        params.put("imUserId", imId);
        params.put("appId", LYIMConstant.appId);
        params.put("imToken", LYIMConstant.imToken);
        params.put("version", "1.0");
        params.put("sign", signParams(params));
        postForm(url, params, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onFail(e.toString());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                callback.onSuccess(readBody(response));
            }
        });
    }

    /**
     * Only the text params are signed; the file bytes are not part of the signature. The file
     * travels in the part named imageFile.
     */
    public void upLoadImg(File file, final LYIMCallback callback) {
        String url = LYIMConstant.httpHost + "/api/uploadImage";
        Map<String, String> params = new HashMap<>();
        params.put("imUserId", LYIMConstant.clientId);
        params.put("version", "1.0");
        params.put("imToken", LYIMConstant.imToken);
        params.put("sign", signParams(params));
        postMultipart("imageFile", url, params, file, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onFail(e.toString());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                callback.onSuccess(readBody(response));
            }
        });
    }

    /**
     * Same flow as upLoadImg, but it posts to uploadFile under the part name file; the extra
     * type=audio param is put before signing, so it is covered by the sign.
     */
    public void upLoadRecord(File file, final LYIMCallback callback) {
        String url = LYIMConstant.httpHost + "/api/uploadFile";
        Map<String, String> params = new HashMap<>();
        params.put("imUserId", LYIMConstant.clientId);
        params.put("version", "1.0");
        params.put("type", "audio");
        params.put("imToken", LYIMConstant.imToken);
        params.put("sign", signParams(params));
        postMultipart("file", url, params, file, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onFail(e.toString());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                callback.onSuccess(readBody(response));
            }
        });
    }

    /**
     * Saves the download under savePath, named after the last "/" segment of url. On a 2xx
     * response onSuccess receives the written File; a transport failure or any other status
     * reaches onFail.
     */
    public static void downLoadFile(final String url, final String savePath, final LYIMCallback callback) {
        L.e("IMTools2", "url:" + url);
        Request request = new Request.Builder()
                .url(url)
                .build();
        // Enqueued on the shared client, so onFail and onSuccess run on OkHttp's dispatcher
        // thread, not on the caller's thread.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                L.e("IMTools2", "下载失败");
                callback.onFail(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    String[] sourceString = url.split("/");
                    String fileName = sourceString[sourceString.length - 1];
                    // writeFile blocks this worker thread until the whole body has been copied.
                    File file = writeFile(savePath, fileName, response);
                    callback.onSuccess(file);
                } else {
                    // The message is "HTTP " plus the status code, for example "HTTP 404", and the
                    // body is never read.
                    callback.onFail("HTTP " + response.code());
                }
            }
        });
    }

    /**
     * Posts params as a UTF-8 urlencoded form body built by buildQuery; only the key set is
     * logged, not the values.
     */
    private void postForm(String url, Map<String, String> params, Callback callback) {
        L.i("IMTools2", "网络请求：url: " + url + "params:" + params.keySet());
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), buildQuery(params))).build();
        httpClient.newCall(request).enqueue(callback);
    }

    /**
     * string() reads the whole body into memory and closes it; on an IOException the stack trace
     * is printed and the initial empty result is returned.
     */
    private String readBody(Response response) {
        String result = "";
        try {
            result = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Text params become form-data parts in key-set order, then the file is added last under
     * paramsName with its own file name; a null params map sends the file alone.
     */
    private void postMultipart(String paramsName, String url, Map<String, String> params, File file, Callback callback) {
        L.e("IMTools2", "url:" + url);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        if (params != null) {
            for (String key : params.keySet()) {
                builder.addFormDataPart(key, params.get(key));
            }
        }
        // The FORM type is stored by the builder and applied at build(), so setting it after the
        // text parts still yields multipart/form-data.
        MultipartBody requestBody = builder.setType(MultipartBody.FORM)
                .addFormDataPart(paramsName, file.getName(), RequestBody.create(imageType, file))
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        httpClient.newCall(request).enqueue(callback);
    }

    /**
     * Copies the response body to path/fileName in 1024-byte chunks, overwriting any existing file
     * of that name, and returns that File.
     */
    private static File writeFile(String path, String fileName, Response response) {
        L.e("IMTools2", "writeFile,path: " + path + ", fileName" + fileName);
        InputStream is = null;
        FileOutputStream fos = null;
        is = response.body().byteStream();
        File file = new File(path, fileName);
        try {
            fos = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            response.body().contentLength();
            int ch = -1;
            while ((ch = is.read(buf)) != -1) {
                fos.write(buf, 0, ch);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed here whether or not the copy finished.
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        L.i("IMTools2", "下载成功");
        return file;
    }


    /**
     * Joins key=value pairs in HashMap iteration order and encodes only the values, so {nick: "a
     * b&c"} becomes "nick=a+b%26c". Keys are appended raw, and a null value makes
     * URLEncoder.encode throw.
     */
    private String buildQuery(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        int i = 0;
        for (String key : params.keySet()) {
            // The separator goes before every pair except the first, so there is no leading or
            // trailing "&".
            if (i > 0) builder.append("&");
            try {
                builder.append(String.format("%s=%s", key, URLEncoder.encode(params.get(key), "utf-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            i++;
        }
        return builder.toString();
    }

    /**
     * Looks up a cached copy by file name, deriving the name exactly as downLoadFile does. If the
     * file exists, onSuccess runs at once on the calling thread; otherwise the download is
     * asynchronous and the callback comes later on an OkHttp thread.
     */
    public static void getFile(String url, String savePath, LYIMCallback callback) {
        String[] sourceString = url.split("/");
        String fileName = sourceString[sourceString.length - 1];
        File file = new File(savePath, fileName);
        if (!file.exists()) {
            downLoadFile(url, savePath, callback);
        } else {
            callback.onSuccess(file);
        }
    }

    // Builds the request signature from the keys in sorted order, each followed by its value.
    private static String signParams(Map<String, String> params) {
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            keys.add(entry.getKey());
        }
        // Sorting makes the string independent of HashMap order: {version=1.0, appId=a, token=t}
        // gives "appIdatokentversion1.0". The comparison is case-sensitive, so uppercase keys sort
        // before lowercase ones.
        Collections.sort(keys);
        StringBuilder ret = new StringBuilder();
        for (String key : keys) {
            ret.append(key);
            // A null value is appended as the text "null".
            ret.append(params.get(key));
        }
        // If SignUtil.sign throws, the stack trace is printed and the request still goes out with
        // this initial value as its sign.
        String login = "";
        try {
            login = SignUtil.sign(ret.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return login;
    }


}
