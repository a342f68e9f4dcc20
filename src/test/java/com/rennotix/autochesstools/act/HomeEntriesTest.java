/*
 * Robolectric tests that reach MainActivity through StartToHomeTest.home as signed-in user 100001,
 * then use one entry each. setUp starts a StandInServer, signs the user in on it through AppHost,
 * and stores the same id as "session" and "userId", so the app and the server agree on the user.
 * Consent and first-open are preset, so the start goes straight home. Screens the app starts are
 * read from the shadow application or activity and built by hand. WebView loads are read from
 * their shadows.
 */
package com.rennotix.autochesstools.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.community.CommunityRankActivity;
import com.rennotix.autochesstools.act.community.CommunityRankRuleActivity;
import com.rennotix.autochesstools.act.mine.UserInfoActivity;
import com.rennotix.autochesstools.fragment.dialog.ShareDialogFragment;
import com.rennotix.autochesstools.model.ShareTypeModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.stream.Collectors;

import backend.AppHost;
import backend.StandInServer;
import utils.SpHelper;

/**
 * Entries of the home screen reached as a signed-in user after a start: the drawer's Scan row and
 * the copy of the user's ID; and what the game config turns on, each with its page on the stand-in:
 * the news tab's floating event entry, the rankings' rules page, the profile's report/block menu.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeEntriesTest {
    private Application app;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = AppHost.start(app);
        AppHost.signIn(server, "100001", "100001");
        SpHelper.put(app, "session", "100001");
        SpHelper.put(app, "userId", "100001");
        SpHelper.put(app, "agreenPrivacy", true);
        SpHelper.put(app, "firstOpen", "1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void drawerShowsScanAndCopiesTheSignedInUsersId() throws Exception {
        MainActivity main = StartToHomeTest.home(app, null);
        StartToHomeTest.openDrawer(main);
        // the config turns the Scan row on
        assertTrue(main.findViewById(R.id.ll_sweep_code).isShown());

        // a tap on Copy beside the ID (a tap on the ID itself opens the binding screen)
        StartToHomeTest.tap(main.findViewById(R.id.ll_copy));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue("copied", clipboard.hasPrimaryClip());
        assertEquals("100001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // No started screen shows the tap hit Copy, not the ID beside it.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void newsFloatingEntryOpensItsPage() throws Exception {
        View entry = StartToHomeTest.home(app, null).findViewById(R.id.iv_float);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();

        // The click starts CommonWebActivity with the event page's address as the "url" extra.
        Intent web = StartToHomeTest.nextStarted(app);
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/pages/event", web.getStringExtra("url"));
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, web).setup().get();
        // the page, with the app's query (token, game, language ...)
        assertTrue(shadowOf((WebView) page.findViewById(R.id.web_act_main)).getLastLoadedUrl().startsWith(server.baseUrl() + "/pages/event?"));
    }

    @Test
    public void rankingsRulesPageShowsTheServersRules() throws Exception {
        StartToHomeTest.home(app, null);
        // home runs first so the start's configs and session are in place before
        // CommunityRankActivity is built on its own.
        CommunityRankActivity ranks = Robolectric.buildActivity(CommunityRankActivity.class).setup().get();
        ranks.findViewById(R.id.iv_help).performClick();
        CommunityRankRuleActivity rules = Robolectric.buildActivity(CommunityRankRuleActivity.class,
                shadowOf(ranks).getNextStartedActivity()).setup().get();
        WebView page = rules.findViewById(R.id.wv_drawDetail);
        // The rules arrive through a request, so the test polls until loadDataWithBaseURL has been
        // called. The page is loaded as data, not from a URL.
        AppHost.waitUntil("the rules", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<h1>Ranking rules</h1>"));
        // The rules screen stays open after its page loads.
        assertFalse(rules.isFinishing());
    }

    @Test
    public void profileMenuOffersReportAndBlock() throws Exception {
        StartToHomeTest.home(app, null);
        Intent open = new Intent(app, UserInfoActivity.class).putExtra(UserInfoActivity.KEY_USER_ID, "100002");
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, open).setup().get();
        // userInfoModel is set once the profile request answers; the menu is not tapped before
        // that.
        AppHost.waitUntil("the profile", () -> profile.userInfoModel != null);
        profile.findViewById(R.id.ll_toolbar_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShareDialogFragment menu = (ShareDialogFragment) profile.getSupportFragmentManager()
                .findFragmentByTag(ShareDialogFragment.class.getSimpleName());
        // Only types 8 and 9 are kept, in menu order. Other share types may be present, but the
        // check fails if either is missing or if they are reversed.
        assertEquals("[8, 9]", menu.shareTypes.stream().map(ShareTypeModel::getType)
                .filter(t -> t == 8 || t == 9).collect(Collectors.toList()).toString());
    }
}
