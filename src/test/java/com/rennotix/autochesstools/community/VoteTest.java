package com.rennotix.autochesstools.community;

import static com.rennotix.autochesstools.community.CommunityTestSupport.post;
import static com.rennotix.autochesstools.community.CommunityTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.community.VoteDetaillActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 5: a vote opened from the feed takes the option tapped; voting with nothing chosen is refused. */
@RunWith(RobolectricTestRunner.class)
public class VoteTest extends CommunityTestSupport {
    private VoteDetaillActivity openVote() throws Exception {
        // the intent the feed builds for a tapped vote
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoteDetaillActivity.class);
        intent.putExtra("commentId", "p3");
        intent.putExtra("position", 0);
        VoteDetaillActivity screen = Robolectric.buildActivity(VoteDetaillActivity.class, intent).setup().get();
        RecyclerView options = screen.findViewById(R.id.rv_vote_option);
        waitUntil("the options", () -> options.getAdapter() != null && options.getAdapter().getItemCount() == 2);
        return screen;
    }

    /** Taps the option row at position, as the list shows it. */
    @SuppressWarnings("unchecked")
    private static void tapOption(VoteDetaillActivity screen, int position) {
        RecyclerView options = screen.findViewById(R.id.rv_vote_option);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = options.getAdapter();
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(options, adapter.getItemViewType(position));
        adapter.onBindViewHolder(row, position);
        row.itemView.performClick();
    }

    @Test
    public void tappedOptionIsVoted() throws Exception {
        VoteDetaillActivity screen = openVote();
        tapOption(screen, 1);
        screen.findViewById(R.id.tv_vote).performClick();

        waitUntil("the vote", () -> post(server, "p3").getIntValue("voteUsers") == 1);
        assertEquals(1, post(server, "p3").getJSONArray("voteOptionDetail").getJSONObject(1).getIntValue("votes"));
        assertEquals(0, post(server, "p3").getJSONArray("voteOptionDetail").getJSONObject(0).getIntValue("votes"));
    }

    @Test
    public void voteWithoutAnOptionIsRefused() throws Exception {
        VoteDetaillActivity screen = openVote();
        screen.findViewById(R.id.tv_vote).performClick();

        waitUntil("the hint", () -> screen.getString(R.string.hh_community_vote_toast).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.state.getJSONObject("community").getJSONObject("votes").isEmpty());
    }
}
