package com.rennotix.autochesstools.community;

import static com.rennotix.autochesstools.community.CommunityTestSupport.feed;
import static com.rennotix.autochesstools.community.CommunityTestSupport.openCommunityTab;
import static com.rennotix.autochesstools.community.CommunityTestSupport.post;
import static com.rennotix.autochesstools.community.CommunityTestSupport.posts;
import static com.rennotix.autochesstools.community.CommunityTestSupport.started;
import static com.rennotix.autochesstools.community.CommunityTestSupport.tapText;
import static com.rennotix.autochesstools.community.CommunityTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.MainActivity;
import com.rennotix.autochesstools.act.community.PostVoteActivity;
import com.rennotix.autochesstools.adapter.community.CommentAdapter;
import com.rennotix.autochesstools.act.community.VoteDetaillActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A vote started from the Community tab's pen shows in the feed with its question and
 * options; a vote opened from the feed takes the option tapped; voting with nothing chosen is
 * refused.
 */
@RunWith(RobolectricTestRunner.class)
public class VoteTest extends CommunityTestSupport {
    /**
     * Builds the detail screen with the extras the feed sends. It returns only once the option
     * list has an adapter with two rows, so callers can tap options at once.
     */
    private VoteDetaillActivity openVote() throws Exception {
        // the intent the feed builds for a tapped vote
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoteDetaillActivity.class);
        intent.putExtra("commentId", "p3");
        intent.putExtra("position", 0);
        VoteDetaillActivity screen = Robolectric.buildActivity(VoteDetaillActivity.class, intent).setup().get();
        RecyclerView options = screen.findViewById(R.id.rv_vote_option);
        // The null check keeps the condition from throwing while the adapter is not yet set.
        waitUntil("the options", () -> options.getAdapter() != null && options.getAdapter().getItemCount() == 2);
        return screen;
    }

    /** Taps the option row at position, as the list shows it. */
    @SuppressWarnings("unchecked")
    private static void tapOption(VoteDetaillActivity screen, int position) {
        RecyclerView options = screen.findViewById(R.id.rv_vote_option);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = options.getAdapter();
        // The row is created and bound by hand at the given position instead of being found in the
        // laid-out list, so the tap needs no measuring.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(options, adapter.getItemViewType(position));
        adapter.onBindViewHolder(row, position);
        row.itemView.performClick();
    }

    @Test
    public void voteStartedFromThePenShowsInTheFeed() throws Exception {
        MainActivity main = openCommunityTab();
        main.findViewById(R.id.iv_frag_post).performClick();
        // Idling lets the pen's click show its dialog, which the next line takes as the latest
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        // The vote type is picked by its visible string inside the dialog's view tree.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.community_post_type_vote));

        PostVoteActivity editor = started(main, PostVoteActivity.class);
        tapText(editor.findViewById(R.id.fl_plate), "Chat");
        ((EditText) editor.findViewById(R.id.et_content)).setText("Knights or mages?");
        ViewGroup options = editor.findViewById(R.id.ll_option);
        ((EditText) options.getChildAt(0).findViewById(R.id.et_option)).setText("Knights");
        ((EditText) options.getChildAt(1).findViewById(R.id.et_option)).setText("Mages");
        editor.findViewById(R.id.btn_toolbar_send).performClick();

        waitUntil("the editor to close", editor::isFinishing);
        // The new vote is taken as the last entry of the server's posts list, so sending must have
        // appended it there.
        JSONObject vote = posts(server).getJSONObject(posts(server).size() - 1);
        assertEquals("Knights or mages?", vote.getString("content"));
        assertEquals("Mages", vote.getJSONArray("voteOptionDetail").getJSONObject(1).getString("descr"));
        // Robolectric does not pass one built activity's result to another, so the editor's result
        // code and data are delivered to MainActivity here. The wait below expects this to bring
        // the vote to the head of the feed's comment list.
        shadowOf(main).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        CommentAdapter list = feed(main).commentAdapter;
        waitUntil("the vote in the feed", () -> vote.getString("id").equals(list.getCommentList().get(0).getId()));

        // its row (after the feed's header) shows the question and both options
        RecyclerView rows = feed(main).commentRecycler;
        // The vote is at adapter position 1 because the feed's header occupies position 0.
        // Scrolling makes the RecyclerView lay that row out.
        rows.scrollToPosition(1);
        // Requiring two child views in the nested option list, not just the row's holder, ensures
        // the options themselves were laid out.
        waitUntil("the vote's options on screen", () -> rows.findViewHolderForAdapterPosition(1) != null
                && ((CommentAdapter.CommentViewHolder) rows.findViewHolderForAdapterPosition(1)).voteOptionRecycler.getChildCount() == 2);
        CommentAdapter.CommentViewHolder row = (CommentAdapter.CommentViewHolder) rows.findViewHolderForAdapterPosition(1);
        assertTrue(row.contentText.isShown());
        assertEquals("Knights or mages?", row.contentText.getText().toString());
        assertTrue(row.voteOptionRecycler.isShown());
    }

    @Test
    public void tappedOptionIsVoted() throws Exception {
        VoteDetaillActivity screen = openVote();
        // Option index 1 is tapped, so the server should count one vote on the second option and
        // none on the first.
        tapOption(screen, 1);
        screen.findViewById(R.id.tv_vote).performClick();

        // voteUsers reaching 1 shows the server took the vote, and the per-option counts are read
        // only after that.
        waitUntil("the vote", () -> post(server, "p3").getIntValue("voteUsers") == 1);
        assertEquals(1, post(server, "p3").getJSONArray("voteOptionDetail").getJSONObject(1).getIntValue("votes"));
        assertEquals(0, post(server, "p3").getJSONArray("voteOptionDetail").getJSONObject(0).getIntValue("votes"));
    }

    @Test
    public void voteWithoutAnOptionIsRefused() throws Exception {
        VoteDetaillActivity screen = openVote();
        screen.findViewById(R.id.tv_vote).performClick();

        waitUntil("the hint", () -> screen.getString(R.string.hh_community_vote_toast).equals(ShadowToast.getTextOfLatestToast()));
        // The server's votes record stays empty, showing that no vote was stored.
        assertTrue(server.state.getJSONObject("community").getJSONObject("votes").isEmpty());
    }
}
