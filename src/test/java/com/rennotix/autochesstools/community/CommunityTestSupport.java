package com.rennotix.autochesstools.community;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.model.ConfigModel;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.AppHost;
import backend.StandInServer;
import p7.NetUtils;
import p7.api;
import utils.SpHelper;

/**
 * What the community tests share: the stand-in backend with the community seed, the game config
 * and game the app reads at start, a logged-in user (or none), and waiting for answers that come back on
 * OkHttp's thread and are handed to the main looper.
 */
public abstract class CommunityTestSupport {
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
        // the game the start's config sync picks (auto chess)
        api.getInstance().setGameSerialNo("1001");
        api.getInstance().setSession(loggedIn ? USER : "");
        SpHelper.put(context, "userId", loggedIn ? USER : "");
        return server;
    }

    /** Runs the main looper until the condition holds, read under the stand-in's lock (AppHost.waitUntil). */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        AppHost.waitUntil(what, current, condition);
    }

    public static JSONArray posts(StandInServer server) {
        return server.state.getJSONObject("community").getJSONArray("posts");
    }

    public static JSONObject post(StandInServer server, String id) {
        for (Object o : posts(server)) {
            if (id.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }
}
