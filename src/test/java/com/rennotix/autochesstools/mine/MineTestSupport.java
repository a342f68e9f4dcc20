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
        server.stop();
    }

    static StandInServer startBackend() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NetUtils.init(context);
        StandInServer server = AppHost.start(context);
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
        SpHelper.put(context, "userId", USER);
        return server;
    }

    /** Runs the main looper until the condition holds, read under the stand-in's lock (AppHost.waitUntil). */
    static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        AppHost.waitUntil(what, current, condition);
    }
}
