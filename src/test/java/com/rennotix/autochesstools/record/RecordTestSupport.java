/*
 * Base class for the record-tab tests. Before each test it starts a StandInServer on the
 * Robolectric application through AppHost and signs user 100001 in under a fixed session. The
 * static helpers then drive the app from the launcher's splash to the home screen and its record
 * tab. After each test it waits until both OkHttp clients have no running or queued calls and no
 * loading dialog is left, and only then stops the server. So the order is: start, signIn, activity
 * work, stop, with every wait on a server answer going through AppHost.waitUntil.
 */
package com.rennotix.autochesstools.record;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.AppHost;
import backend.StandInServer;
import b8.UiHelper;
import okhttp3.OkHttpClient;
import p7.NetUtils;
import com.rennotix.autochesstools.act.SplashActivity;
import utils.SpHelper;

/**
 * The record tests' start: the stand-in with the seed's user 100001 signed in (its session kept by
 * the stand-in), stopped once the app's requests have ended; waiting on answers.
 */
abstract class RecordTestSupport {
    /**
     * The same value is given to the server in signIn and written to preferences by openRecordTab,
     * so the app and the server share one session.
     */
    static final String SESSION = "record-test-session";
    Application app;
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The server must exist before signIn, because signIn registers the session with this very
        // instance.
        server = AppHost.start(app);
        signIn(server);
    }

    @After
    public void tearDown() throws Exception {
        stop(server);
    }

    static void signIn(StandInServer server) {
        AppHost.signIn(server, SESSION, "100001");
    }

    /**
     * A returning user's start: the launcher's splash (consent given, guide seen, session kept)
     * loads the configs from the stand-in and opens the home screen; then the record tab.
     */
    static MainActivity openRecordTab(Application app) throws InterruptedException {
        MainActivity main = home(app, SESSION);
        // Clicks the fifth bottom-bar entry, the record tab by this method's contract; nothing
        // waits afterwards, so any loading the tab starts is left to the caller's waitFor.
        main.findViewById(R.id.rlBottom5).performClick();
        return main;
    }

    /** The home screen after a returning user's start (see openRecordTab); "" = signed out. */
    static MainActivity home(Application app, String session) throws InterruptedException {
        // These three preferences make a returning user: privacy consent given, the first-open
        // flag set to "1", and the session; an empty session leaves the user signed out.
        SpHelper.put(app, "agreenPrivacy", true);
        SpHelper.put(app, "firstOpen", "1");
        SpHelper.put(app, "session", session);
        // Launching the splash with the package's launch intent makes it start as it would from
        // the launcher; setup runs it through create, start and resume.
        Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // A one-element array, because the lambda cannot assign a local; it holds the last intent
        // the poll took.
        Intent[] home = {null};
        // getNextStartedActivity removes the intent it returns, so each poll consumes one started
        // activity; any that is not MainActivity is dropped and polling goes on until
        // MainActivity's intent turns up.
        waitFor("the home screen", () -> (home[0] = shadowOf(app).getNextStartedActivity()) != null
                && MainActivity.class.getName().equals(home[0].getComponent().getClassName()));
        // MainActivity is built from the splash's own intent, so the extras the splash put in
        // reach it.
        return Robolectric.buildActivity(MainActivity.class, home[0]).setup().get();
    }

    /**
     * Stops the stand-in once the app's requests to it have ended and their answers are handled
     * (a loading dialog closed): a request cut off by the stop would report its failure (a toast,
     * ErrorHandler's guard) into a later test, and the loading dialog is static.
     */
    static void stop(StandInServer server) throws InterruptedException {
        // Both clients are checked, because a request may be in flight on either one.
        waitFor("the app's requests to end", () -> idle(NetUtils.sslClient) && idle(NetUtils.plainClient)
                && UiHelper.loadingDialog == null);
        server.stop();
    }

    static boolean idle(OkHttpClient client) {
        // A client that was never made counts as idle; otherwise the running and queued calls must
        // add up to zero.
        return client == null || client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0;
    }

    /** Lays a list out and taps its first row. */
    static void tapFirst(RecyclerView list) {
        // measure with 0 (an unspecified spec) and a fixed 1000 by 1000 layout give the
        // RecyclerView its rows without a real window; without the layout pass getChildAt(0) would
        // have no row to return.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        AppHost.waitUntil(what, condition);
    }
}
