/*
 * Shared fixture for the room tests: start() brings up the backend through AppHost, signs USER in
 * under SESSION, and loads the config and account info the way the app would. stop() undoes this
 * by disconnecting the app's room socket, stopping both servers and clearing the api singleton's
 * user state. Tests reach the backend through api calls whose callbacks are Answer queues, and
 * reach the screens through tap, item and nextStarted. All the waiting goes through waitFor, which
 * alternates running the main looper with sleeping so that answers from other threads can land.
 */
package com.rennotix.autochesstools.act.compare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.model.ConfigModel;
import com.rennotix.autochesstools.model.LYUserInfoModel;
import com.rennotix.autochesstools.model.RequestModel;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.AppHost;
import backend.StandInServer;
import p7.NetUtils;
import p7.api;
import utils.CommonUtils;
import utils.SpHelper;

/**
 * The stand-in backend with user 100001 (seed-login.json, roles in seed-record.json) signed in, the
 * game config of 1001 applied as the splash applies it (for each test of a class that extends it);
 * waiting on answers and started screens; tapping controls as a user sees them.
 */
abstract class RoomsTestSupport {
    static final String USER = "100001";
    static final String SESSION = "rooms-test-session";
    /**
     * Assigned fresh for each test by setUp and stopped by tearDown.
     */
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = start();
    }

    @After
    public void tearDown() {
        stop(server);
    }

    static StandInServer start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // NetUtils is initialised before any request is made.
        NetUtils.init(app);
        StandInServer server = AppHost.start(app);
        AppHost.signIn(server, SESSION, USER);
        // The user id is also stored in the app's preferences, matching the session's user.
        SpHelper.put(app, "userId", USER);
        // as the splash applies the game config and the login the user's profile
        Answer config = new Answer();
        api.fetchConfig("1001", config);
        // Parsed and stored before any screen opens, so screens built later read this config.
        CommonUtils.setConfigModel(app, JSON.parseObject(config.data(), ConfigModel.class));
        Answer info = new Answer();
        api.fetchAccountInfo("", info);
        // Stored on the api singleton that stop clears again.
        api.getInstance().setUserInfo(JSON.parseObject(info.data(), LYUserInfoModel.class));
        return server;
    }

    /** A request's answer, waited for on the test thread. */
    static class Answer implements api.Callback {
        /**
         * Holds either the answer body as a String or the failure's Exception; whichever arrives
         * first is what model() sees.
         */
        final BlockingQueue<Object> done = new LinkedBlockingQueue<>();

        @Override
        public void onSuccess(Object tag, String body) {
            done.add(body);
        }

        @Override
        public void onFailure(Object tag, Exception e) {
            done.add(e);
        }

        RequestModel model() throws InterruptedException {
            // A poll timeout gives null, so both a timeout and a failure fail the assertion, with
            // what arrived in its message.
            Object o = done.poll(15, TimeUnit.SECONDS);
            assertTrue("no answer: " + o, o instanceof String);
            return JSON.parseObject((String) o, RequestModel.class);
        }

        String data() throws InterruptedException {
            RequestModel model = model();
            // Only errno 200 counts as success; otherwise the server's msg becomes the failure
            // message.
            assertEquals(model.getMsg(), 200, model.getErrno());
            return model.getData();
        }
    }

    static void stop(StandInServer server) {
        // the app's room socket leaves first, or its reconnect failures reach later tests as toasts
        io.socket.client.Socket socket = com.rennotix.autochesstools.act.compare.socket.SocketConfig.Companion.getInstance().getConnectedSocket();
        if (socket != null) {
            socket.disconnect();
        }
        server.stop();
        // The room server exists only once a test has used rooms; nulling it keeps a later test
        // from finding a stopped one.
        if (backend.RoomsEndpoints.roomServer != null) {
            backend.RoomsEndpoints.roomServer.stop();
            backend.RoomsEndpoints.roomServer = null;
        }
        // The singleton outlives the test, so its session and users are reset for the next
        // sign-in.
        api.getInstance().setSession("");
        api.getInstance().setBindUsers(null);
        api.getInstance().setBindUser(null);
        api.getInstance().setUserInfo(null);
    }

    /**
     * Runs the main looper until the condition holds (requests answer on other threads), its clock
     * going on with the time waited (the app posts delayed steps).
     */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds, each advancing the looper clock 50 ms and sleeping 50 ms: about 15 s
        // of looper time and at least 15 s of real time before the final check fails with the
        // message.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /**
     * Taps a control as a user does: scrolled to if it sits in a scrolling view, it shows on the
     * laid-out screen (not hidden, not empty, a text button with its label, a field with its hint,
     * an icon with its image) first.
     */
    static void tap(View control) {
        shadowOf(Looper.getMainLooper()).idle();
        // With immediate set to true, enclosing scrolling views scroll to the control at once; the
        // looper is then idled so the new layout applies.
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        String name = control.getResources().getResourceEntryName(control.getId());
        Rect shown = new Rect();
        assertTrue("not on screen: " + name, control.isShown() && control.getGlobalVisibleRect(shown) && !shown.isEmpty());
        // EditText is tested before TextView because it extends TextView; in the other order every
        // field would be checked for a label instead of a hint.
        if (control instanceof EditText) {
            assertTrue("no hint: " + name, ((EditText) control).getHint().toString().trim().length() > 0);
        } else if (control instanceof TextView) {
            assertTrue("no label: " + name, ((TextView) control).getText().toString().trim().length() > 0);
        } else if (control instanceof ImageView) {
            assertTrue("no image: " + name, ((ImageView) control).getDrawable() != null);
        }
        control.performClick();
    }

    /** A row of the list, laid out on a phone-sized screen. */
    static View item(RecyclerView list, int position) {
        // Measuring and laying out at 1080 x 1920 makes the RecyclerView bind its rows; the
        // position must fall among the rows that fit, or no view holder is found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The next screen the app starts, waiting on the main looper for it (a web page's own bridge
     * URLs, which the auction page also hands to the system, are passed over).
     */
    static Intent nextStarted(String what) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the lambda hand the intent out.
        Intent[] next = {null};
        waitFor(what, () -> {
            next[0] = shadowOf(app).getNextStartedActivity();
            while (next[0] != null && next[0].getDataString() != null && next[0].getDataString().startsWith("yy://")) {
                next[0] = shadowOf(app).getNextStartedActivity();
            }
            return next[0] != null;
        });
        return next[0];
    }
}
