package com.rennotix.autochesstools.tools;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.rennotix.autochesstools.act.tools.play.PlayManagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StandInServer;
import utils.SpHelper;

/**
 * Job 10: the play editor's console (nothing in the first commit starts it: it is opened with
 * the "openid" extra it reads): an approved contributor manages his own plays; a user who never
 * applied gets the apply page.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayManagerTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ToolsTestSupport.startBackend();
        ToolsTestSupport.signIn(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static PlayManagerActivity console() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayManagerActivity.class).putExtra("openid", "g-1001");
        return Robolectric.buildActivity(PlayManagerActivity.class, intent).setup().get();
    }

    @Test
    public void approvedContributorSeesHisOwnPlays() throws Exception {
        PlayManagerActivity console = console();
        ToolsTestSupport.waitUntil("the list panel", () -> console.manageLayout.getVisibility() == View.VISIBLE);
        // the panel's own first load (refreshLayout.l()) waits on needs/gametools.md: pull to refresh
        console.refreshLayout.autoRefresh();
        ToolsTestSupport.waitUntil("his plays", () -> console.adapter != null && console.adapter.getItemCount() == 2);
        assertEquals("Double gold", console.adapter.getData().get(0).getName());
        assertEquals("open-100001", SpHelper.get(console, "openToken", ""));
    }

    @Test
    public void userWhoNeverAppliedGetsTheApplyPage() throws Exception {
        server.state.getJSONObject("tools").getJSONObject("developers").clear();
        PlayManagerActivity console = console();
        ToolsTestSupport.waitUntil("the apply page", () -> console.applyLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, console.manageLayout.getVisibility());
    }
}
