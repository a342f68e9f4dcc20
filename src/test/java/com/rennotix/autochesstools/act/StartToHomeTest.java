package com.rennotix.autochesstools.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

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
        Intent[] next = {null};
        AppHost.waitUntil("a screen started", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void firstRunGoesThroughConsentConfigAndGuideToHome() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();

        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull("consent dialog", consent);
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
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();

        Intent home = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("1", SpHelper.get(app, "firstOpen", "0"));

        // the home screen of game 1001: four tabs, the news tab on show
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlBottom4).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlBottom5).getVisibility());
        assertEquals(0, main.currentTab);
    }
}
