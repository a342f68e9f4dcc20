package com.rennotix.autochesstools.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.model.ConfigModel;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.AppHost;
import backend.StandInServer;
import p7.NetUtils;
import p7.api;
import utils.SpHelper;

/**
 * What the news tests share: the stand-in backend with the news seed, the game config the app
 * reads at start (its tabs come from there), a logged-in user, and waiting for answers that come
 * back on OkHttp's thread and are handed to the main looper.
 */
public abstract class NewsTestSupport {
    public static final String USER = "u5";
    /** The stand-in the last start made. */
    static StandInServer current;
    /** A test that extends this class starts with the user logged in. */
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = startBackend(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    public static StandInServer startBackend(boolean loggedIn) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NetUtils.init(context);
        StandInServer server = AppHost.start(context);
        current = server;
        JSONObject config = server.state.getJSONObject("config").getJSONObject("1001");
        api.getInstance().setConfig(JSON.parseObject(config.toJSONString(), ConfigModel.class));
        // the game the comment rows read (nothing in the app sets it yet: reported to the foundation part)
        api.getInstance().setGameSerialNo("1001");
        api.getInstance().setSession(loggedIn ? USER : "");
        SpHelper.put(context, "userId", loggedIn ? USER : "");
        return server;
    }

    /** Runs the main looper until the condition holds, read under the stand-in's lock (AppHost.waitUntil). */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        AppHost.waitUntil(what, current, condition);
    }

    /** A news screen opened the way the feed opens an item: its resource code in the intent. */
    static <T extends Activity> T openItem(Class<T> screen, String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("resourceCode", code);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static JSONObject item(StandInServer server, String code) {
        for (Object o : server.state.getJSONObject("news").getJSONArray("items")) {
            if (code.equals(((JSONObject) o).getString("resourceCode"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }
}
