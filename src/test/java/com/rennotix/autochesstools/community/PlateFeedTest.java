/*
 * Robolectric tests that drive a plate's screen and the Community tab's feed against the `server`
 * that `CommunityTestSupport` provides. Some tests add posts to the server's kept posts before a
 * screen opens. Each test then waits for the first load and acts through clicks, a popup, a dialog
 * fragment or load-more. It then compares the adapter's ids, in order, with a plain list. The two
 * `ids` helpers turn adapter contents into id lists so that order checks are simple list equality.
 */
package com.rennotix.autochesstools.community;

import static com.rennotix.autochesstools.Taps.tap;
import static com.rennotix.autochesstools.community.CommunityTestSupport.feed;
import static com.rennotix.autochesstools.community.CommunityTestSupport.openCommunityTab;
import static com.rennotix.autochesstools.community.CommunityTestSupport.tapText;
import static com.rennotix.autochesstools.community.CommunityTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;

import com.rennotix.autochesstools.act.MainActivity;
import com.rennotix.autochesstools.act.community.CommunityPlateActivity;
import com.rennotix.autochesstools.fragment.community.CommunityFragmentDynamics;
import com.rennotix.autochesstools.fragment.community.SortDialogFragment;
import com.rennotix.autochesstools.model.community.CommentModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A plate's feed shows that plate's posts, the pinned one first, in the sort chosen; the
 * Community tab's feed takes the sort picked in its header.
 */
@RunWith(RobolectricTestRunner.class)
public class PlateFeedTest extends CommunityTestSupport {
    /**
     * Uses the same name, id and channel extras as the tab's intent; `setup()` takes the activity
     * through create to resume, so its first request is already under way when the screen is
     * returned.
     */
    private CommunityPlateActivity openPlate() {
        // the intent the community tab builds for a plate
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityPlateActivity.class);
        intent.putExtra("name", "Strategy");
        intent.putExtra("id", "pl1");
        intent.putExtra("channel", 0);
        return Robolectric.buildActivity(CommunityPlateActivity.class, intent).setup().get();
    }

    @Test
    public void headerSortReordersTheFeed() throws Exception {
        MainActivity main = openCommunityTab();
        CommunityFragmentDynamics feed = feed(main);
        assertEquals(Arrays.asList("p4", "p2"), ids(feed.commentAdapter.getCommentList())); // newest first
        assertEquals(main.getString(R.string.hh_comment_sort_postTime), feed.typeText.getText().toString());

        feed.typeText.performClick();
        // The header's sort choices open as a `PopupWindow`, not a dialog, so the test takes the
        // latest popup from the application's shadow.
        PopupWindow sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapText(sort.getContentView(), main.getString(R.string.community_sort_hot));

        // The re-sorted list comes back from the server asynchronously, so the test polls; sorted
        // by likes, p2 moves ahead of p4.
        waitUntil("the feed by likes", () -> Arrays.asList("p2", "p4").equals(ids(feed.commentAdapter.getCommentList())));
        assertEquals(main.getString(R.string.community_sort_hot), feed.typeText.getText().toString());
    }

    @Test
    public void pullUpAddsTheNextPageBelowTheFirst() throws Exception {
        // 20 more posts than the seed's, so the feed has a second page of 4
        for (int i = 10; i < 30; i++) {
            // The extra posts go into plate pl2 as q10 to q29, with `createTime` rising with `i`,
            // so q29 is the newest.
            JSONObject post = new JSONObject();
            post.put("id", "q" + i);
            post.put("userId", "u201");
            post.put("plateId", "pl2");
            post.put("communityType", "0");
            post.put("content", "Post " + i);
            post.put("createTime", 1765740000000L + i);
            CommunityTestSupport.posts(server).add(post);
        }
        MainActivity main = openCommunityTab();
        CommunityFragmentDynamics feed = feed(main);
        // The first page holds 18 of the 22 posts (the seed's 2 plus these 20); the next page
        // should bring the remaining 4.
        assertEquals(18, feed.commentAdapter.getCommentList().size());
        String first = feed.commentAdapter.getCommentList().get(0).getId();

        feed.refreshLayout.autoLoadMore();

        // `loadingMore` clears when the load-more answer has been handled; a first id that is
        // still the same shows the page was appended rather than replacing the list.
        waitUntil("the second page", () -> !feed.loadingMore);
        assertEquals(22, feed.commentAdapter.getCommentList().size());
        assertEquals(first, feed.commentAdapter.getCommentList().get(0).getId());
    }

    /**
     * Maps any comment list to its ids; the overload below reads the plate screen's adapter
     * instead.
     */
    private static List<String> ids(List<CommentModel> posts) {
        List<String> ids = new ArrayList<>();
        for (CommentModel post : posts) {
            ids.add(post.getId());
        }
        return ids;
    }

    private static List<String> ids(CommunityPlateActivity screen) {
        List<String> ids = new ArrayList<>();
        for (CommentModel post : screen.adapter.getCommentList()) {
            ids.add(post.getId());
        }
        return ids;
    }

    @Test
    public void plateShowsItsPostsPinnedFirst() throws Exception {
        CommunityPlateActivity screen = openPlate();

        // The list stays null until the first answer sets it, so the null check keeps the poll
        // from failing early.
        waitUntil("the plate's posts", () -> screen.adapter.getCommentList() != null && screen.adapter.getCommentList().size() == 2);
        List<String> ids = ids(screen);
        assertEquals("p1", ids.get(0));
        // p1 is the plate's pinned post, so it must come first and report `isTop`.
        assertTrue(screen.adapter.getCommentList().get(0).isTop());
        assertTrue(ids.contains("p3"));
    }

    @Test
    public void otherSortReordersThePlate() throws Exception {
        // an old post with a fresh reply: first by last reply (the default), last by post time
        JSONObject old = new JSONObject();
        old.put("id", "p9");
        old.put("userId", "u202");
        old.put("plateId", "pl1");
        old.put("communityType", "0");
        old.put("content", "Old thread, new reply.");
        old.put("createTime", 1765600000000L);
        old.put("lastCommentTime", 1765800000000L);
        // p9's `lastCommentTime` is later than its `createTime`. Under the default sort it comes
        // right after pinned p1, and by post time it falls behind p3.
        CommunityTestSupport.posts(server).add(old);
        CommunityPlateActivity screen = openPlate();
        waitUntil("the plate's posts", () -> screen.adapter.getCommentList() != null && screen.adapter.getCommentList().size() == 3);
        assertEquals(Arrays.asList("p1", "p9", "p3"), ids(screen));

        screen.findViewById(R.id.ll_sort).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the main looper first lets the dialog's fragment transaction commit; the dialog
        // is found by its class's simple name as the tag.
        SortDialogFragment sort = (SortDialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(SortDialogFragment.class.getSimpleName());
        // the second choice: by post time
        ((ViewGroup) sort.itemLayout.getChildAt(1)).findViewById(R.id.tv_text).performClick();

        waitUntil("the list by post time", () -> Arrays.asList("p1", "p3", "p9").equals(ids(screen)));
    }

    @Test
    public void loadingMoreAddsTheNextPageBelowTheShownPosts() throws Exception {
        // 18 more posts in the plate: with p3 one more than a page of 18
        for (int i = 0; i < 18; i++) {
            JSONObject post = new JSONObject();
            post.put("id", "q" + i);
            post.put("userId", "u202");
            post.put("plateId", "pl1");
            post.put("communityType", "0");
            post.put("content", "Post " + i);
            // `createTime` and `lastCommentTime` are set equal, so these posts keep the same
            // relative order under either sort.
            post.put("createTime", 1765600000000L + i);
            post.put("lastCommentTime", 1765600000000L + i);
            CommunityTestSupport.posts(server).add(post);
        }
        CommunityPlateActivity screen = openPlate();
        // The plate now holds 20 posts (p1, p3 and these 18). The first answer lists 19 of them,
        // and load-more should add the last one below, with p1 still on top.
        waitUntil("the first page", () -> screen.adapter.getCommentList() != null && screen.adapter.getCommentList().size() == 19);

        screen.refreshLayout.autoLoadMore();
        waitUntil("the next page below the first", () -> screen.adapter.getCommentList().size() == 20);
        assertEquals("p1", ids(screen).get(0));
    }

    /** The sort choices are open when the screen turns: the screen comes back, and so does the dialog. */
    @Test
    public void sortChoicesOpenWhenTheScreenTurns() throws Exception {
        // Same extras as `openPlate`, but the controller is kept so the activity can be recreated.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityPlateActivity.class);
        intent.putExtra("name", "Strategy");
        intent.putExtra("id", "pl1");
        intent.putExtra("channel", 0);
        ActivityController<CommunityPlateActivity> plate = Robolectric.buildActivity(CommunityPlateActivity.class, intent).setup();
        waitUntil("the plate's posts", () -> plate.get().adapter.getCommentList() != null && plate.get().adapter.getCommentList().size() == 2);
        tap(plate.get().findViewById(R.id.ll_sort));

        // `recreate` replaces the activity as a configuration change would. After it,
        // `plate.get()` returns the new instance, and the dialog is looked up in that instance's
        // fragment manager.
        plate.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        SortDialogFragment sort = (SortDialogFragment) plate.get().getSupportFragmentManager()
                .findFragmentByTag(SortDialogFragment.class.getSimpleName());
        tap(sort.cancel);
        // Right after cancel the fragment is either still being removed or already detached,
        // depending on whether its removal transaction has run yet.
        assertTrue(sort.isRemoving() || !sort.isAdded());
    }
}
