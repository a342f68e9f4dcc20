/*
 * Base class and static helpers for the Tools screens' Robolectric tests. setUp starts a fresh
 * backend and signs the user in before each test, and tearDown stops that backend. The statics
 * carry a test from the home screen through taps, started screens, laid-out list rows and drag
 * gestures. All of this runs on Robolectric's paused main looper, which the helpers idle by hand
 * so that posted work runs. Screens are never launched for real: a click records an intent, and
 * started reads it from the application shadow and builds that activity. waitUntil hands the
 * polling to AppHost, for work done off the main thread.
 */
package com.rennotix.autochesstools.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ClipData;
import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.MainActivity;
import com.rennotix.autochesstools.model.LYUserInfoModel;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.AppHost;
import backend.StandInServer;
import p7.NetUtils;
import p7.api;
import utils.SpHelper;

/**
 * The stand-in backend, the game config the splash would have applied, and the home screen with
 * its Tools tab on show (the game data downloaded as MainActivity's onResume asks for it). A test
 * that extends it starts with user 100001 signed in.
 */
abstract class ToolsTestSupport {
    /**
     * The signed-in user's id, also the prefix of the favourite keys that tests seed.
     */
    static final String USER = "100001";
    static final String SESSION = "tools-test-session";
    /**
     * Replaced per test by setUp; subclasses read it to change server.state.
     */
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The backend must be up before signIn, which registers the session with it.
        server = startBackend();
        signIn(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static StandInServer startBackend() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // a fresh app state, as at a start: earlier tests in this JVM leave plates, game data,
        // sessions in the app state holder (with plates loaded, MainActivity loads no game data)
        ReflectionHelpers.setStaticField(api.class, "instance", null);
        FlowManager.init(context);
        NetUtils.init(context);
        StandInServer server = AppHost.start(context);
        AppHost.applyGameConfig(context, "1001");
        return server;
    }

    /** Signs the seed's user 100001 in with a session the stand-in keeps, his profile as the login screen leaves it. */
    static void signIn(StandInServer server) {
        // The session is registered with the server, and the same user is then set in api's holder
        // and stored as userId, so every place in this code that names the user agrees.
        AppHost.signIn(server, SESSION, USER);
        LYUserInfoModel me = new LYUserInfoModel();
        me.setUserId(USER);
        me.setNickName("Chess Fan");
        api.getInstance().setUserInfo(me);
        SpHelper.put(RuntimeEnvironment.getApplication(), "userId", USER);
    }

    /** The home screen with the Tools tab tapped, once the game data is loaded. */
    static MainActivity toolsTab() throws InterruptedException {
        // setup runs create, start and resume, so onResume has already asked for the game data
        // when the wait begins.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // one answer, but its kinds are set one after another on the network thread (pieces first,
        // monsters last, each saved to the local table in between): wait for every kind the tools use
        waitUntil("the game data", () -> loaded(api.getInstance().getChessList()) && loaded(api.getInstance().getEquips())
                && loaded(api.getInstance().getCareers()) && loaded(api.getInstance().getRaces())
                && loaded(api.getInstance().getMonsters()));
        // The fourth bottom button must select tab index 2; the assert stops a test at once if it
        // did not.
        main.findViewById(R.id.rlBottom4).performClick();
        assertEquals(2, main.currentTab);
        return main;
    }

    private static boolean loaded(List<?> list) {
        // Null and empty both count as not loaded.
        return list != null && !list.isEmpty();
    }

    /** Taps the view and returns the screen it starts, set up. */
    static <T extends Activity> T open(Activity from, int viewId, Class<T> screen) {
        from.findViewById(viewId).performClick();
        return started(from, screen);
    }

    static <T extends Activity> T started(Activity from, Class<T> screen) {
        // Idling the main looper runs the click's posted work, so the intent is recorded before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a screen started", next);
        // The intent's component must name the expected class; the same intent then goes to
        // buildActivity, so its extras reach the new screen.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Lays the list out (as a frame would) and returns its row at that position. */
    static View row(RecyclerView list, int position) {
        // A fixed 1080 by 4000 pixel layout binds the rows that fit in that height; a position
        // beyond it has no holder, and the assert fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /**
     * A finger on the piece held for holdMs (the app starts its drag from its own touch or long-press
     * listener), then what the system hands the window's views while the shadow moves: the drag's
     * start, its way to the target's middle, the drop there and its end (the local state is the
     * pressed view, as the app hands it to startDragAndDrop). The events go to the window's root view
     * directly: the host's window session starts no system drag.
     */
    static void drag(Activity screen, View piece, View target, long holdMs) {
        View window = screen.getWindow().getDecorView();
        float[] from = middle(piece), to = middle(target);
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        // idleMainLooper advances the clock by holdMs, so timed callbacks such as a long press
        // fire.
        ShadowLooper.idleMainLooper(holdMs, TimeUnit.MILLISECONDS);
        // the system takes the finger over for the drag
        window.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, from[0], from[1], 0));
        // An empty plain-text clip: every event carries its description, but only the drop carries
        // the clip itself.
        ClipData clip = ClipData.newPlainText("", "");
        int[] actions = {DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_LOCATION, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED};
        for (int action : actions) {
            // The start event is at the piece's middle; the location, drop and end events are at
            // the target's middle.
            float[] at = action == DragEvent.ACTION_DRAG_STARTED ? from : to;
            DragEvent event = DragEventBuilder.newBuilder().setAction(action).setX(at[0]).setY(at[1])
                    .setLocalState(piece).setClipDescription(clip.getDescription())
                    .setClipData(action == DragEvent.ACTION_DROP ? clip : null).setResult(action == DragEvent.ACTION_DRAG_ENDED).build();
            window.dispatchDragEvent(event);
            // Each event's posted work runs before the next event is sent.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets a frame pass (layout after a list scrolled or changed). */
    static void frame() {
        // Advances the main looper by 50 ms, so the layout passes a scroll or a data change posted
        // can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The list's row at that position, scrolled into view. */
    static View shown(RecyclerView list, int position) {
        // Unlike row, this scrolls and lets a frame pass, so the list keeps the size it was laid
        // out with and a far position still gets bound.
        list.scrollToPosition(position);
        frame();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** The view's middle in its window. */
    static float[] middle(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Adds half the width and height to the top-left window position; a 100 by 60 view at (20,
        // 40) gives (70, 70).
        return new float[]{at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // The polling and its time limit are left to AppHost.
        AppHost.waitUntil(what, condition);
    }
}
