/*
 * Four Robolectric tests open the app from VIEW intents aimed at its scheme activities and follow
 * the started intents through SplashActivity to MainActivity. setUp starts a StandInServer through
 * AppHost and presets "agreenPrivacy" and "firstOpen". This lets these runs reach MainActivity
 * without the consent and guide steps that the first-run test goes through. Each scheme activity
 * stores its own "gameType" ("1001", "1003", "1004"), and each game reaches a different home.
 */
package com.rennotix.autochesstools.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.fragment.MainMobaAnchorFragment;
import com.rennotix.autochesstools.fragment.MainMobaOfficalFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.AppHost;
import backend.StandInServer;
import utils.SpHelper;

/**
 * A game's link (a VIEW intent) opens the app through its scheme activity and reaches the home
 * screen carrying the link's parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    private Application app;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = AppHost.start(app);
        SpHelper.put(app, "agreenPrivacy", true);
        SpHelper.put(app, "firstOpen", "1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void autoChessItemLinkReachesHomeWithItsParameters() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("autochess://open?action=0&itemId=42&gameIdentify=7&orderSn=S1"));
        view.addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving through the package manager checks that the manifest routes this link to
        // AutoChessSchemeActivity. Building that activity directly below would not check this.
        ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        assertEquals(AutoChessSchemeActivity.class.getName(), target.activityInfo.name);

        Activity scheme = Robolectric.buildActivity(AutoChessSchemeActivity.class, view).setup().get();
        // The scheme activity only forwards: it finishes itself after starting the splash.
        assertTrue(scheme.isFinishing());
        Intent toSplash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());
        assertEquals("1001", SpHelper.get(app, "gameType", ""));

        Robolectric.buildActivity(SplashActivity.class, toSplash).setup();
        // This polls because the splash waits for the server's answers before it starts the home
        // screen.
        Intent home = StartToHomeTest.nextStarted(app);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The link's values arrive as string extras; gameIdentify comes under the key "identify".
        assertTrue(home.getBooleanExtra("fromAutoChess", false));
        assertEquals("0", home.getStringExtra("action"));
        assertEquals("42", home.getStringExtra("itemId"));
        assertEquals("7", home.getStringExtra("identify"));
        assertEquals("S1", home.getStringExtra("orderSn"));
    }

    @Test
    public void tradeLinkCarriesItsPathAndOtherParameters() {
        Intent view = new Intent(Intent.ACTION_VIEW,
                Uri.parse("autochess://open?action=3&path=/mall&tradeEnabledLimited=0&goods=5&token=t-1"));
        Robolectric.buildActivity(AutoChessSchemeActivity.class, view).setup();

        Intent toSplash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());
        // token, tradeEnabledLimited, path and action travel apart; the rest is rebuilt after the path
        assertEquals("/mall?goods=5&", toSplash.getStringExtra("params"));
        assertEquals("0", toSplash.getStringExtra("tradeEnabledLimited"));
        assertEquals("t-1", toSplash.getStringExtra("token"));
        assertEquals("3", toSplash.getStringExtra("action"));
    }

    @Test
    public void mobaLinkReachesTheMobaHomeWhoseTabsShowTheirPages() throws Exception {
        Robolectric.buildActivity(MobaSchemeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("moba://open"))).setup();
        assertEquals("1003", SpHelper.get(app, "gameType", ""));
        // home builds the splash from the intent the scheme activity started and returns the
        // MainActivity the splash opens.
        MainActivity main = StartToHomeTest.home(app, shadowOf(app).getNextStartedActivity());

        // the moba home: news, community, auction and the two moba tabs, whose pages are on the stand-in
        assertEquals(View.GONE, main.findViewById(R.id.rlBottom4).getVisibility());
        // Each tab click makes that tab current. fragments[2] and fragments[3] are the anchor and
        // official pages, and their WebViews must have loaded the server's /moba/live/EN and
        // /moba/m/ addresses.
        main.findViewById(R.id.rl_moba_anchor).performClick();
        assertEquals(2, main.currentTab);
        assertEquals(server.baseUrl() + "/moba/live/EN",
                shadowOf(((MainMobaAnchorFragment) main.fragments[2]).webView).getLastLoadedUrl());
        main.findViewById(R.id.rl_moba_official).performClick();
        assertEquals(3, main.currentTab);
        assertEquals(server.baseUrl() + "/moba/m/",
                shadowOf(((MainMobaOfficalFragment) main.fragments[3]).webView).getLastLoadedUrl());
    }

    @Test
    public void sdoricaLinkReachesTheSdoricaHome() throws Exception {
        Robolectric.buildActivity(SdoricaSchemeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("sdorica://open"))).setup();
        assertEquals("1004", SpHelper.get(app, "gameType", ""));
        MainActivity main = StartToHomeTest.home(app, shadowOf(app).getNextStartedActivity());
        // The Sdorica home has two fragments and opens on the first tab.
        assertEquals(2, main.fragments.length);
        assertEquals(0, main.currentTab);
    }
}
