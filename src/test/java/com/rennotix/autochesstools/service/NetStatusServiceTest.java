/*
 * Starts NetStatusService with the api flag cleared, so its version poll runs against a
 * StandInServer whose version entry has been raised to 9.0.0. The test waits until an
 * "update.dialog" broadcast carrying that version appears, and until the flag is set again, which
 * marks the end of polling. Teardown sets the flag itself and joins any thread still polling,
 * before the server stops.
 */
package com.rennotix.autochesstools.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.rennotix.autochesstools.model.VersionBean;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.AppHost;
import backend.StandInServer;
import p7.api;

/**
 * The version poll: once the server answers, a newer version is broadcast to the screens
 * ("update.dialog", which BaseBaseActivity turns into the update dialog) and polling stops.
 */
@RunWith(RobolectricTestRunner.class)
public class NetStatusServiceTest {
    private Application app;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = AppHost.start(app);
        // Cleared so the poll runs; the test later expects it to be true again.
        api.getInstance().setInitialized(false);
    }

    @After
    public void tearDown() throws InterruptedException {
        // The poll thread ends only when it sees api's initialized flag (every 3 s): it must see it
        // before the next test's start makes api afresh, or it polls into the later tests.
        api.getInstance().setInitialized(true);
        // The poll thread is found by the "checkVersionLoop" frame in its stack. Each match is
        // joined for up to 30 s, which is well beyond the 3 s poll interval.
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : t.getValue()) {
                if ("checkVersionLoop".equals(frame.getMethodName())) {
                    t.getKey().join(30_000);
                    break;
                }
            }
        }
        server.stop();
    }

    @Test
    public void newerVersionIsBroadcastAndPollingStops() throws Exception {
        // Changes the server's stored answer before the service starts, so the first poll already
        // sees 9.0.0.
        server.state.getJSONObject("version").put("version", "9.0.0");
        // startCommand with flags 0 and start id 1 runs onStartCommand the way a first start
        // would.
        Robolectric.buildService(NetStatusService.class).create().startCommand(0, 1);

        Intent[] update = {null};
        // Every pass rescans all broadcasts sent so far and keeps the last one with the update
        // action.
        AppHost.waitUntil("update broadcast", () -> {
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                if ("update.dialog".equals(sent.getAction())) {
                    update[0] = sent;
                }
            }
            return update[0] != null;
        });
        // The versionBean extra must carry the version from the server's state, not the app's own.
        assertEquals("9.0.0", ((VersionBean) update[0].getSerializableExtra("versionBean")).getVersion());
        assertTrue(api.getInstance().isInitialized());
    }
}
