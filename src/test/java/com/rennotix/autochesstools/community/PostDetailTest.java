/*
 * Exercises the post detail screen against the fake server. The tests cover opening a post from
 * the feed, favouriting then liking it, and a post id the server doesn't know. They also cover
 * blocking the author and deleting one's own post from the menu, and deleting one's own reply.
 * Each test waits on a flag or field the screen sets once the server answers, then checks both the
 * screen and the server's JSON state. tapMenuItem reaches menu entries by type rather than by
 * position, because the entries the menu offers depend on the post.
 */
package com.rennotix.autochesstools.community;

import static com.rennotix.autochesstools.community.CommunityTestSupport.feed;
import static com.rennotix.autochesstools.community.CommunityTestSupport.openCommunityTab;
import static com.rennotix.autochesstools.community.CommunityTestSupport.post;
import static com.rennotix.autochesstools.community.CommunityTestSupport.started;
import static com.rennotix.autochesstools.community.CommunityTestSupport.tapRow;
import static com.rennotix.autochesstools.community.CommunityTestSupport.waitUntil;
import static com.rennotix.autochesstools.Taps.tap;
import static com.rennotix.autochesstools.community.CommunityTestSupport.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.MainActivity;
import com.rennotix.autochesstools.act.community.CommunityDetailActivity;
import com.rennotix.autochesstools.fragment.PubConfirmDialogFragment;
import com.rennotix.autochesstools.fragment.dialog.ShareDialogFragment;
import com.rennotix.autochesstools.model.LYUserInfoModel;
import com.rennotix.autochesstools.model.community.CommentModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.AppHost;
import p7.NetUtils;
import p7.api;

/**
 * A post opened from the feed is shown; its favourite and thumb (sharing the action row) mark it
 * on the server, and its menu blocks the author or deletes one's own post.
 */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest extends CommunityTestSupport {
    /**
     * Opens the detail screen directly with the extras a tapped feed row would carry.
     */
    private CommunityDetailActivity open(String id) {
        // the intent the feed builds for a tapped post
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityDetailActivity.class);
        intent.putExtra("commentId", id);
        intent.putExtra("position", 0);
        intent.putExtra("isSingle", 0);
        return Robolectric.buildActivity(CommunityDetailActivity.class, intent).setup().get();
    }

    @Test
    public void postFromTheFeedIsStampedThenLiked() throws Exception {
        MainActivity main = openCommunityTab();
        List<CommentModel> shown = feed(main).commentAdapter.getCommentList();
        int index = 0;
        // Finds p2's place in the feed; if p2 were not in the list, get would throw once the index
        // ran past the end.
        while (!"p2".equals(shown.get(index).getId())) {
            index++;
        }
        tapRow(feed(main).commentRecycler, index + 1); // the feed's header is row 0
        // Takes the detail activity the row tap started, so the screen is built from the feed's
        // own intent.
        CommunityDetailActivity screen = started(main, CommunityDetailActivity.class);
        waitUntil("the post", () -> screen.comment != null && "p2".equals(screen.comment.getId()));
        // the comment editor opens only from "Write a comment"
        assertEquals(View.GONE, screen.findViewById(R.id.ll_comment_edit).getVisibility());

        // the action row is shared: favourite, like, Translate and the comment count each get a width
        shadowOf(Looper.getMainLooper()).idle();
        // Each control in the shared action row must get a non-zero width after layout, none
        // squeezed out by the others.
        for (int id : new int[] {R.id.ll_item_stamp, R.id.ll_item_thumb, R.id.ll_item_translate, R.id.tv_item_commentNumb}) {
            assertTrue(screen.findViewById(id).getWidth() > 0);
        }
        screen.findViewById(R.id.ll_item_stamp).performClick();
        // The server's favourite count for p2 reaching 2 shows the stamp request was handled.
        waitUntil("the favourite", () -> post(server, "p2").getIntValue("stampNum") == 2);
        waitUntil("the page to show it", () -> screen.comment.getIsStamp() == 1);
        // the stamp's answer let go of the busy flag: a like right after goes through
        screen.findViewById(R.id.ll_item_thumb).performClick();
        waitUntil("the like", () -> screen.comment.getIsThumb() == 1);
        // A like raises the server's thumb count for p2 to 10.
        assertEquals(10, post(server, "p2").getIntValue("rthumbNum"));
    }

    /**
     * Checks what the detail screen does when asked for a post id the server doesn't know.
     */
    @Test
    public void deletedPostTellsAndCloses() throws Exception {
        CommunityDetailActivity screen = open("gone");
        // The screen finishes by itself once the server answers that the post does not exist.
        waitUntil("the answer", () -> screen.isFinishing());
        // the answer's thread posts the toast to the main thread just before it finishes the screen
        waitUntil("the notice", () -> "this post has been deleted".equals(ShadowToast.getTextOfLatestToast()));
        // The toast's text is checked again once the wait has seen it.
        assertEquals("this post has been deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void authorBlockedFromThePostMenu() throws Exception {
        CommunityDetailActivity screen = open("p2");
        waitUntil("the post", () -> screen.comment != null);

        screen.findViewById(R.id.rl_toolbar_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The menu is a dialog fragment tagged with its simple class name, found after the looper
        // has run its commit.
        ShareDialogFragment menu = (ShareDialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(ShareDialogFragment.class.getSimpleName());
        tapMenuItem(menu, 9); // block the author

        // blacklisted is set once the server accepts the block.
        waitUntil("the block", () -> screen.blacklisted);
        // The server's blacklist, keyed by the signed-in user's id, must now contain u201.
        assertTrue(server.state.getJSONObject("community").getJSONObject("blacklist")
                .getJSONArray(CommunityTestSupport.USER).contains("u201"));
    }

    @Test
    public void ownPostDeletedFromThePostMenu() throws Exception {
        JSONObject own = new JSONObject();
        // The post's author is the signed-in user, so the menu offers delete (type 7) rather than
        // only block.
        own.put("id", "p8");
        own.put("userId", CommunityTestSupport.USER);
        own.put("plateId", "pl3");
        own.put("communityType", "0");
        own.put("content", "Posted by mistake.");
        own.put("createTime", 1765740000000L);
        CommunityTestSupport.posts(server).add(own);
        CommunityDetailActivity screen = open("p8");
        waitUntil("the post", () -> screen.comment != null);

        screen.findViewById(R.id.rl_toolbar_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapMenuItem((ShareDialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(ShareDialogFragment.class.getSimpleName()), 7); // delete

        waitUntil("the screen to close", screen::isFinishing);
        // The deleted flag tells the delete path apart from the screen closing for some other
        // reason.
        assertTrue(screen.deleted);
        // The post no longer exists on the server.
        assertNull(post(server, "p8"));
    }

    /** A reply deleted under a post lowers the count the post shows when opened again. */
    @Test
    public void deletedReplyLowersThePostsCount() throws Exception {
        // Makes the app's current user the signed-in test user, so the reply written below is
        // treated as one's own.
        LYUserInfoModel me = new LYUserInfoModel();
        me.setUserId(CommunityTestSupport.USER);
        api.getInstance().setUserInfo(me);
        CommunityDetailActivity screen = open("p2");
        // Waits until neither HTTP client is busy, so the post's first loads are done before the
        // reply is sent.
        waitUntil("the post and its replies", () -> screen.comment != null
                && !AppHost.busy(NetUtils.plainClient) && !AppHost.busy(NetUtils.sslClient));
        tapText(screen.getWindow().getDecorView(), screen.getString(R.string.community_write_comment));
        ((EditText) screen.findViewById(R.id.et_input_comment)).setText("Mine, for a moment.");
        tapText(screen.getWindow().getDecorView(), screen.getString(R.string.community_send));
        // The new reply takes adapter position 0.
        waitUntil("my reply's row", () -> screen.commentRecyclerView.findViewHolderForAdapterPosition(0) != null);

        tap(screen.commentRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item_delete));
        DialogFragment confirm = (DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(PubConfirmDialogFragment.class.getSimpleName());
        tap(confirm.getView().findViewById(R.id.dialog_confirm));
        // The reply list empties once the server confirms the delete.
        waitUntil("the reply to go", () -> screen.commentAdapter.getComments().isEmpty());

        CommunityDetailActivity again = open("p2");
        waitUntil("the post", () -> again.comment != null);
        // Opening the post again reads its reply count from the server, which is back to 0.
        assertEquals("0", ((TextView) again.findViewById(R.id.tv_item_commentNumb)).getText().toString());
    }

    /** Taps the menu entry of the given type, as the menu's grid shows it. */
    @SuppressWarnings("unchecked")
    private static void tapMenuItem(ShareDialogFragment menu, int type) {
        // The holder is built and bound by hand from the adapter, so the entry can be clicked even
        // if the grid has not laid it out.
        RecyclerView grid = menu.getView().findViewById(R.id.rv_share);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = grid.getAdapter();
        for (int i = 0; i < menu.shareTypes.size(); i++) {
            if (menu.shareTypes.get(i).getType() == type) {
                RecyclerView.ViewHolder row = adapter.onCreateViewHolder(grid, adapter.getItemViewType(i));
                // Binding at the entry's own position attaches that entry's click handler.
                adapter.onBindViewHolder(row, i);
                row.itemView.performClick();
                return;
            }
        }
        // Fails the test when the menu offers no entry of the asked type.
        throw new AssertionError("no menu entry of type " + type);
    }
}
