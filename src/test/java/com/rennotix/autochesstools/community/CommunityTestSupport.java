/*
 * Holds the fixtures and helpers the community tests share. Before each test, the server is
 * started with its seed, its game config is copied into api, and USER is stored as session and
 * userId. After each test, the server is stopped. The static helpers walk the app the way a user
 * does: the Community tab, then the Q&A tile, then a question row. Each waits through waitUntil on
 * the StandInServer held in the static field current, so later static calls depend on startBackend
 * having run first. The rest are tap helpers that find views by text or row, an on-screen check,
 * and readers of the server's kept posts.
 */
package com.rennotix.autochesstools.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.MainActivity;
import com.rennotix.autochesstools.act.community.CommunityProblemActivity;
import com.rennotix.autochesstools.act.community.ProblemDetailActivity;
import com.rennotix.autochesstools.fragment.community.CommunityFragmentProblem;
import com.rennotix.autochesstools.fragment.community.CommunityFragmentProblemRecomment;
import com.rennotix.autochesstools.fragment.community.CommunityFragmentDynamics;
import com.rennotix.autochesstools.model.ConfigModel;
import com.rennotix.autochesstools.model.LYUserInfoModel;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.AppHost;
import backend.StandInServer;
import p7.NetUtils;
import p7.api;
import utils.SpHelper;

/**
 * What the community tests share: the stand-in backend with the community seed, the game config
 * and game the app reads at start, a logged-in user (or none), and waiting for answers that come back on
 * OkHttp's thread and are handed to the main looper.
 */
public abstract class CommunityTestSupport {
    /**
     * USER serves as both the session token and the stored userId when the test starts logged in.
     */
    public static final String USER = "u5";
    /** The stand-in the last start made. */
    static StandInServer current;
    /** A test that extends this class starts with the user logged in. */
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = startBackend(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Initialises NetUtils before starting the server. The seeded config for game 1001 is
     * re-parsed from JSON text into a ConfigModel for api.
     */
    public static StandInServer startBackend(boolean loggedIn) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NetUtils.init(context);
        StandInServer server = AppHost.start(context);
        current = server;
        JSONObject config = server.state.getJSONObject("config").getJSONObject("1001");
        api.getInstance().setConfig(JSON.parseObject(config.toJSONString(), ConfigModel.class));
        // the game the start's config sync picks (auto chess)
        api.getInstance().setGameSerialNo("1001");
        // Writes both the session and the stored userId each time, so nothing from an earlier
        // test's login carries over.
        api.getInstance().setSession(loggedIn ? USER : "");
        SpHelper.put(context, "userId", loggedIn ? USER : "");
        return server;
    }

    /**
     * Signs in the login account "Chess Fan" (100001) as the login screen leaves it: its session
     * (AppHost.signIn), its profile and its id.
     */
    public void signInChessFan() {
        // Adds the session s-100001 for account 100001 on the server. The profile and the stored
        // id are then set on the app's side to match.
        AppHost.signIn(server, "s-100001", "100001");
        LYUserInfoModel me = new LYUserInfoModel();
        me.setUserId("100001");
        me.setNickName("Chess Fan");
        api.getInstance().setUserInfo(me);
        SpHelper.put(RuntimeEnvironment.getApplication(), "userId", "100001");
    }

    /** Runs the main looper until the condition holds, read under the stand-in's lock (AppHost.waitUntil). */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        AppHost.waitUntil(what, current, condition);
    }

    /** The home screen with its Community tab tapped, as a user starts; waits for the feed's posts. */
    public static MainActivity openCommunityTab() throws InterruptedException {
        // setup() makes the main screen visible. The rlBottom2 tap then switches to the Community
        // tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rlBottom2).performClick();
        // commentAdapter stays null until the feed fragment builds it, and its list stays null
        // until the first reply, so both are checked before isEmpty.
        waitUntil("the feed", () -> feed(main).commentAdapter != null && feed(main).commentAdapter.getCommentList() != null
                && !feed(main).commentAdapter.getCommentList().isEmpty());
        return main;
    }

    /** From the Community tab, the Q&A tile (the last of the feed's plate tiles) opens the Q&A home. */
    public static CommunityProblemActivity openQaHome() throws InterruptedException {
        MainActivity main = openCommunityTab();
        RecyclerView tiles = feed(main).plateRecycler;
        // The Q&A tile is the last one, so with five tiles it is at position 4.
        tapRow(tiles, tiles.getAdapter().getItemCount() - 1);
        return started(main, CommunityProblemActivity.class);
    }

    /** The Q&A home's first page, the recommended questions. */
    public static CommunityFragmentProblemRecomment questions(CommunityProblemActivity home) {
        // The problem fragment is found by its class's simple name as the tag. The recommended
        // list is its recommendFragment field.
        return ((CommunityFragmentProblem) home.getSupportFragmentManager()
                .findFragmentByTag(CommunityFragmentProblem.class.getSimpleName())).recommendFragment;
    }

    /**
     * From the Community tab through the Q&A home, the question with the given id as its row opens it.
     * The home first lists its cached questions and its first load then reorders them, so the row is
     * picked once that load has ended: started, its requests done and their replies handled.
     */
    public static ProblemDetailActivity openQuestion(String id) throws InterruptedException {
        CommunityProblemActivity home = openQaHome();
        CommunityFragmentProblemRecomment list = questions(home);
        CommunityFragmentProblem page = (CommunityFragmentProblem) list.getParentFragment();
        // isFirstLoad and isLoading both cleared, with neither client busy, means the first load's
        // requests are done and the reorder has been applied.
        waitUntil("the home's first load", () -> !page.isFirstLoad && !page.isLoading
                && !AppHost.busy(NetUtils.plainClient) && !AppHost.busy(NetUtils.sslClient));
        // a reply is handed to the main looper before its call ends; one that ended after the wait's
        // last idle is handled here
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil("the questions", () -> list.adapter.getProblems().stream().anyMatch(q -> id.equals(q.getId())));
        // A linear search that ends because the wait just saw the id in this list. The position is
        // the one that tapRow scrolls to.
        int position = 0;
        while (!id.equals(list.adapter.getProblems().get(position).getId())) {
            position++;
        }
        tapRow(list.recyclerView, position);
        ProblemDetailActivity question = started(home, ProblemDetailActivity.class);
        // problemModel is filled once the question's reply has been handled, and it is then
        // checked to be the question that was asked for.
        waitUntil("the question", () -> question.problemModel != null);
        assertEquals("the question opened", id, question.problemModel.getId());
        return question;
    }

    /** The Community tab's feed (the "Feed" page). */
    public static CommunityFragmentDynamics feed(MainActivity main) {
        return main.communityFragment.dynamicsFragment;
    }

    /** The screen the last tap on from started, checked to be of the given type and built as Android would. */
    public static <T extends Activity> T started(Activity from, Class<T> type) {
        // Idling first runs any startActivity still posted to the main looper.
        // getNextStartedActivity consumes the intent, so each call returns the next screen
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the row at position as the list shows it: scrolled to, laid out, then tapped. */
    public static void tapRow(RecyclerView list, int position) throws InterruptedException {
        // A view holder exists only for a row that has been laid out, so the code scrolls first
        // and then waits for the holder before clicking its item view.
        list.scrollToPosition(position);
        waitUntil("row " + position + " on screen", () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Taps what shows the given text under root, as a finger does: the nearest view that takes taps. */
    public static void tapText(View root, String text) {
        View found = findText(root, text);
        // Fails loudly when no shown TextView carries the text, rather than silently tapping
        // nothing.
        if (found == null) {
            throw new AssertionError("nothing shows \"" + text + "\"");
        }
        // Climbs to the nearest clickable ancestor. If none is clickable, the climb stops at the
        // root and clicks that.
        while (!found.isClickable() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        found.performClick();
    }

    /**
     * Checks, after a layout pass, that v shows whole in the window: not 0 px, not cut off, not pushed off,
     * and a text's lines fit its height.
     */
    public static View onScreen(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        Rect seen = new Rect();
        // && binds tighter than ||, so the text-height check applies only to a TextView. For
        // example, a 100 px TextView with padding of 10 px above and below and a 90 px layout
        // fails, because 90 + 10 + 10 = 110 > 100.
        if (v == null || !v.isShown() || v.getWidth() == 0 || v.getHeight() == 0 || !v.getGlobalVisibleRect(seen)
                || seen.width() != v.getWidth() || seen.height() != v.getHeight() || v instanceof TextView
                && ((TextView) v).getLayout().getHeight() + v.getPaddingTop() + v.getPaddingBottom() > v.getHeight()) {
            throw new AssertionError("not whole on screen: " + v + (v == null ? "" : " " + seen + " of " + v.getWidth() + "x" + v.getHeight()));
        }
        return v;
    }

    static View findText(View v, String text) {
        // Depth-first in child order, returning the first shown TextView whose text matches.
        // contentEquals compares by characters, so styled text also matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static JSONArray posts(StandInServer server) {
        // The kept posts array, read live from server state.
        return server.state.getJSONObject("community").getJSONArray("posts");
    }

    public static JSONObject post(StandInServer server, String id) {
        // Returns the first post with that id, or null when none matches.
        for (Object o : posts(server)) {
            if (id.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }
}
