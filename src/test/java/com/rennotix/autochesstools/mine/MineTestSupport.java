package com.rennotix.autochesstools.mine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import com.rennotix.autochesstools.model.LYUserInfoModel;

import backend.AppHost;
import backend.StandInServer;
import p7.NetUtils;
import p7.api;
import utils.SpHelper;

/** The stand-in backend with user 100001 (seed-login.json) signed in; waiting for answers. */
final class MineTestSupport {
    static final String USER = "100001";
    /** The stand-in the last start made. */
    static StandInServer current;

    private MineTestSupport() {
    }

    static StandInServer startBackend() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NetUtils.init(context);
        StandInServer server = AppHost.start(context);
        current = server;
        api.getInstance().setSession(USER);
        // the session as the login endpoints keep it (token -> user)
        if (server.state.getJSONObject("sessions") == null) {
            server.state.put("sessions", new com.alibaba.fastjson.JSONObject());
        }
        server.state.getJSONObject("sessions").put(USER, USER);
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

    static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (holds(condition)) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, holds(condition));
    }

    /**
     * Reads under the stand-in's lock, which it holds while it answers: the state a condition reads
     * is then changed in full by an answer or not at all (a new post is listed before its last
     * fields are set).
     */
    static boolean holds(BooleanSupplier condition) {
        synchronized (current != null ? current.state : condition) {
            return condition.getAsBoolean();
        }
    }
}
