package com.rennotix.autochesstools.record;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import java.util.function.BooleanSupplier;

import backend.StandInServer;
import p7.api;

/** Signs the seed's user 100001 in (its session kept by the stand-in) and waits on answers. */
final class RecordTestSupport {
    static final String SESSION = "record-test-session";

    static void signIn(StandInServer server) {
        JSONObject sessions = server.state.getJSONObject("sessions");
        if (sessions == null) {
            sessions = new JSONObject();
            server.state.put("sessions", sessions);
        }
        sessions.put(SESSION, "100001");
        api.getInstance().setSession(SESSION);
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private RecordTestSupport() {
    }
}
