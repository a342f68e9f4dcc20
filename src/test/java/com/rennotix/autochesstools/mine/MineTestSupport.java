/*
 * Starts a StandInServer for every test of a subclass, signs user 100001 in on it and sets up the
 * same session on the app side: the game serial, the user model and the "userId" preference. The
 * static helpers then read or change the server's JSON state, collect the visible text of a view
 * tree, or call endpoints as another client. setUp and tearDown give each test its own server. The
 * static current field lets the static helpers reach the server from the latest start, so they
 * only work after startBackend has run.
 */
package com.rennotix.autochesstools.mine;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import com.rennotix.autochesstools.model.LYUserInfoModel;

import backend.AppHost;
import backend.StandInServer;
import p7.NetUtils;
import p7.api;
import utils.SpHelper;

/** The stand-in backend with user 100001 (seed-login.json) signed in, for each test; waiting for answers. */
abstract class MineTestSupport {
    /**
     * The same value is the session token given to signIn and the id the user model and
     * preferences hold, so call(server, USER, ...) acts as the signed-in user.
     */
    static final String USER = "100001";
    /** The stand-in the last start made. */
    static StandInServer current;
    /** Started for each test of a class that extends this one. */
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = startBackend();
    }

    @After
    public void tearDown() {
        // Each test gets a fresh server, so state one test changes never reaches the next.
        server.stop();
    }

    static StandInServer startBackend() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NetUtils.init(context);
        StandInServer server = AppHost.start(context);
        // Set before signIn and the app-side setup, so every static helper and waitUntil sees this
        // server from here on.
        current = server;
        // the session as the login endpoints keep it (token -> user)
        AppHost.signIn(server, USER, USER);
        // the game the start-up config sync picks (ConfigSync): auto chess
        api.getInstance().setGameSerialNo("1001");
        // the signed-in user as the login keeps it (seed-login.json)
        LYUserInfoModel me = new LYUserInfoModel();
        me.setUserId(USER);
        me.setNickName("Chess Fan");
        api.getInstance().setUserInfo(me);
        // The preference carries the same id as the user model, because screens may read either
        // one.
        SpHelper.put(context, "userId", USER);
        return server;
    }

    /** The texts a user sees in a view and its children (shown TextViews, in layout order). */
    static java.util.List<String> texts(android.view.View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        // A hidden view yields nothing, and its children are skipped even if they are visible
        // themselves; an INVISIBLE row with a visible label contributes no text.
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return texts;
        }
        // Subclasses such as EditText and Button count as TextViews, and empty texts are left out.
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) {
            texts.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                // Depth-first, parent before children, so the list follows layout order.
                texts.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Who follows whom in the stand-in's state ("follower|followed" -> true). */
    static com.alibaba.fastjson.JSONObject follows() {
        com.alibaba.fastjson.JSONObject news = current.state.getJSONObject("news");
        // Creates the map on first use, writing it into the server's state, so callers never get
        // null.
        if (news.getJSONObject("follows") == null) {
            news.put("follows", new com.alibaba.fastjson.JSONObject());
        }
        return news.getJSONObject("follows");
    }

    /** The account of that user in the stand-in's state. */
    static com.alibaba.fastjson.JSONObject account(String userId) {
        for (Object o : current.state.getJSONArray("accounts")) {
            if (userId.equals(((com.alibaba.fastjson.JSONObject) o).getString("userId"))) {
                return (com.alibaba.fastjson.JSONObject) o;
            }
        }
        // Returns null when no account has that id, so chained calls such as account(id).put need
        // the id to be seeded.
        return null;
    }

    /** A request to the stand-in from another phone, signed in with that session: the answer's envelope. */
    static com.alibaba.fastjson.JSONObject call(StandInServer server, String session, String method, String path) throws java.io.IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        // The server maps this header's token to a user through its "sessions" map, which is how a
        // test acts as a second phone.
        c.setRequestProperty("session", session);
        // HttpURLConnection throws an IOException here for error statuses, so only successful
        // answers are parsed; the envelope carries "errno".
        try (java.io.InputStream in = c.getInputStream()) {
            return com.alibaba.fastjson.JSON.parseObject(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
        }
    }

    /** Runs the main looper until the condition holds, read under the stand-in's lock (AppHost.waitUntil). */
    static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // Reads through current, so it needs startBackend to have run first.
        AppHost.waitUntil(what, current, condition);
    }
}
