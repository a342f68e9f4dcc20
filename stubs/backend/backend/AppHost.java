package backend;

import com.obrelin.inter.LYIMCallback;
import com.obrelin.mamager.LYIMMqttManager;
import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.act.BaseBaseActivity;
import com.rennotix.autochesstools.model.ConfigModel;
import com.rennotix.autochesstools.model.RequestModel;

import b8.UiHelper;
import p7.ErrorHandler;
import p7.NetUtils;
import p7.api;
import android.content.Context;
import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import utils.CommonUtils;
import utils.SpHelper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Points the app at a stand-in server: the "host" preference (NetUtils.getHost / BaseApi.getBaseUrl)
 * the "versionCheckUrl" preference (NetUtils.postShare, the version check), the pay framework's
 * "payHost" preference (PayCore.init) and the moba tabs' "mobaLiveUrl" and "mobaSiteUrl".
 *
 * Tests share one JVM: what one test's app leaves running (requests in flight, the IM client on the
 * shared IM server) must not reach the next. So the server's stop first waits for the app's requests
 * to end, and a start, as a new process would, begins with no IM link and no toast pending.
 */
public class AppHost {

    /** Starts the stand-in on a free port with the default seed and points the app at it. */
    public static StandInServer start(Context context) throws IOException {
        // A new start: the app state singleton is made afresh, as in a new process (tests share one JVM);
        // what the Application's start put in it (the chosen language) stays, as that start ran.
        api started = api.instance;
        api.instance = null;
        if (started != null) {
            api.getInstance().setLanguage(started.getLanguage());
            api.getInstance().setLocale(started.getLocale());
        }
        // The IM client is static: one an earlier test signed in would still be connected.
        closeIm();
        // A toast an earlier run posted but never showed would keep ErrorHandler's guard up.
        ErrorHandler.toastShowing = false;
        ErrorHandler.lastMessage = null;
        // the screens' repeat guard is static too: a text an earlier test showed would be dropped for 3 s
        BaseBaseActivity.lastToastMessage = null;
        // the loading dialogs are static: one an earlier test's screen left open belongs to a dead window
        UiHelper.loadingDialog = null;
        UiHelper.loadingView = null;
        UiHelper.loadMoreDialog = null;
        UiHelper.loadMoreView = null;
        StandInServer server = StandInServer.fromDefaultSeed().start(0);
        server.beforeStop = AppHost::settle;
        pointAt(context, server);
        return server;
    }

    public static void pointAt(Context context, StandInServer server) {
        SpHelper.put(context, SpHelper.HOST, server.baseUrl());
        SpHelper.put(context, "versionCheckUrl", server.baseUrl() + "/shareApi/serverUrl");
        SpHelper.put(context, "payHost", server.baseUrl());
        // the moba tabs' pages (GamePagesEndpoints)
        SpHelper.put(context, "mobaLiveUrl", server.baseUrl() + "/moba/live");
        SpHelper.put(context, "mobaSiteUrl", server.baseUrl() + "/moba/m/");
    }

    /** Signs the user in as the login endpoints keep it (session -> user id) and hands the app the session. */
    public static void signIn(StandInServer server, String session, String userId) {
        LoginEndpoints.map(server.state, "sessions").put(session, userId);
        api.getInstance().setSession(session);
    }

    /** Fetches the game's config from the stand-in and applies it as the splash does. */
    public static void applyGameConfig(Context context, String game) throws InterruptedException {
        String[] answer = {null};
        api.fetchConfig(game, new api.Callback() {
            @Override
            public void onSuccess(Object tag, String value) {
                answer[0] = value;
            }

            @Override
            public void onFailure(Object tag, Exception e) {
                answer[0] = "";
            }
        });
        waitUntil("the game config", () -> answer[0] != null);
        RequestModel model = JSON.parseObject(answer[0], RequestModel.class);
        CommonUtils.setConfigModel(context, JSON.parseObject(model.getData(), ConfigModel.class));
    }

    /**
     * Lets the app's requests end while the server still answers (at most 10 s): a request cut off by
     * the stop would fail later, in another test, as an error toast. Then closes the IM link.
     */
    static void settle() {
        long end = System.currentTimeMillis() + 10_000;
        while ((busy(NetUtils.sslClient) || busy(NetUtils.plainClient)) && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        closeIm();
        // an answer that came in meanwhile may have raised the guard for a toast that never shows
        ErrorHandler.toastShowing = false;
    }

    public static boolean busy(OkHttpClient client) {
        return client != null && client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0;
    }

    static void closeIm() {
        LYIMMqttManager.closeMqtt(new LYIMCallback() {
            @Override
            public void onSuccess(Object response) {
            }

            @Override
            public void onFail(Object code) {
            }
        });
    }

    /** Runs the main looper until the condition holds (answers come on OkHttp's threads), at most 30 s. */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        waitUntil(what, null, condition);
    }

    /**
     * As waitUntil, the condition read under the stand-in's lock (none if null), which it holds while
     * it answers: the state a condition reads is then changed in full by an answer or not at all (a
     * new post is listed before its last fields are set).
     */
    public static void waitUntil(String what, StandInServer server, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (holds(server, condition)) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, holds(server, condition));
    }

    static boolean holds(StandInServer server, BooleanSupplier condition) {
        synchronized (server != null ? server.state : condition) {
            return condition.getAsBoolean();
        }
    }
}
