package com.rennotix.autochesstools.mine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.AppHost;
import backend.StandInServer;
import p7.NetUtils;
import p7.api;
import utils.SpHelper;

/** The stand-in backend with user 100001 (seed-login.json) signed in; waiting for answers. */
final class MineTestSupport {
    static final String USER = "100001";

    private MineTestSupport() {
    }

    static StandInServer startBackend() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NetUtils.init(context);
        StandInServer server = AppHost.start(context);
        api.getInstance().setSession(USER);
        SpHelper.put(context, "userId", USER);
        return server;
    }

    static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }
}
