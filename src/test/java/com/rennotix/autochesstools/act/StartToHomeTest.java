/*
 * Robolectric tests of the start path, plus static helpers that other activity tests reuse.
 * nextStarted polls for the next screen the app starts. home runs SplashActivity until it reaches
 * MainActivity and returns that activity. openDrawer and tap act on the home screen. Each test
 * starts a StandInServer through AppHost and stops it afterwards. The first test goes through
 * consent and the guide. The second presets both, then switches game from the drawer and follows
 * the restart.
 */
package com.rennotix.autochesstools.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.rennotix.autochesstools.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.AppHost;
import backend.StandInServer;
import p7.api;
import utils.SpHelper;

/**
 * A first run from the launcher: the consent dialog, the server's version check and configs
 * (the stand-in backend), the guide, then the home screen with its tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartToHomeTest {
    private Application app;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = AppHost.start(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper until the app starts another screen (requests answer on other threads). */
    static Intent nextStarted(Application app) throws InterruptedException {
        // The one-element array lets the lambda keep the intent it found, since a lambda can only
        // capture effectively final locals.
        Intent[] next = {null};
        // getNextStartedActivity takes the intent off the queue, so an older unread start would be
        // returned first, and an intent read here is gone for later calls.
        AppHost.waitUntil("a screen started", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the splash from the given intent (the launcher's if null) until it starts the home screen, and that screen. */
    static MainActivity home(Application app, Intent toSplash) throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class, toSplash != null ? toSplash
                : app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        Intent home = nextStarted(app);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The home intent is built into a fully set-up MainActivity, so callers get a screen that
        // is already created, started and resumed.
        return Robolectric.buildActivity(MainActivity.class, home).setup().get();
    }

    @Test
    public void firstRunGoesThroughConsentConfigAndGuideToHome() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();

        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull("consent dialog", consent);
        // Agreeing leads to the version check and config requests; nextStarted then waits for
        // GuideActivity.
        consent.findViewById(R.id.agree).performClick();

        Intent next = nextStarted(app);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, SpHelper.get(app, "agreenPrivacy", false));
        // the version check's serverUrl became the host; the game config came from the stand-in
        assertEquals(server.baseUrl(), SpHelper.get(app, "host", ""));
        assertEquals("google", api.getInstance().getConfig().getPayMethod());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        View start = guide.findViewById(R.id.rv_guide_start);
        assertEquals(View.GONE, start.getVisibility());
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        // Jumping to the last page without smooth scrolling must make the start button show; it
        // stays gone on the earlier pages.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();

        // Read straight from the guide's shadow, without polling: the click starts MainActivity
        // before returning.
        Intent home = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // firstOpen becomes "1" once the guide is done; the other tests preset it to skip the
        // guide.
        assertEquals("1", SpHelper.get(app, "firstOpen", "0"));

        // the home screen of game 1001: four tabs, the news tab on show
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlBottom4).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlBottom5).getVisibility());
        assertEquals(0, main.currentTab);
    }

    @Test
    public void switchingGameInTheDrawerRestartsIntoThatGamesHome() throws Exception {
        SpHelper.put(app, "agreenPrivacy", true);
        SpHelper.put(app, "firstOpen", "1");
        MainActivity main = home(app, null);

        // the drawer's game row opens the choice of games; Cytus II is picked
        openDrawer(main);
        main.findViewById(R.id.rl_game_bg).performClick();
        // Idling for two seconds also runs main-looper work that was posted with a delay of up to
        // that long, before the next click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.findViewById(R.id.iv_cytus).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Picking Cytus II stores game type "1005", and the app then restarts through the splash.
        assertEquals("1005", SpHelper.get(app, "gameType", ""));

        Intent restart = nextStarted(app);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        MainActivity cytus = home(app, restart);
        // The Cytus home has two fragments and hides rlBottom4.
        assertEquals(2, cytus.fragments.length);
        assertEquals(View.GONE, cytus.findViewById(R.id.rlBottom4).getVisibility());
    }

    /** The drawer, opened at once (its slide moves only as it is drawn, which the host doesn't do). */
    static void openDrawer(MainActivity main) {
        ((DrawerLayout) main.findViewById(R.id.drawerlayout)).openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap on the middle of the view, dispatched from the window as a touch is. */
    static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre in window coordinates: a view at (100, 200) sized 80 by 40 is touched at
        // (140, 220).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up share a down time and come 50 ms apart: a short press, not a long press.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
