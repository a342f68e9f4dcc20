/*
 * Opens article screens the way the feed does, through openItem with a resource code. Each action
 * is checked twice: on the screen's views and in the server's JSON state, read through item or the
 * news object. The like, follow and vote steps each wait for the screen to change before the
 * server state is read, so the request has been answered by then.
 */
package com.rennotix.autochesstools.news;

import static com.rennotix.autochesstools.news.NewsTestSupport.item;
import static com.rennotix.autochesstools.news.NewsTestSupport.showsOwnPicture;
import static com.rennotix.autochesstools.news.NewsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.news.NewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * An article opened the way the feed opens it (its resource code in the intent) shows its
 * title and author; a like reaches the server and the count on the screen goes up; the author's
 * button reads "Follow" and, once followed, "Following"; a vote needs a chosen option and is then
 * counted by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest extends NewsTestSupport {
    @Test
    public void articleShowsALikeIsCountedAndTheAuthorFollowed() throws Exception {
        NewsDetailActivity screen = openItem(NewsDetailActivity.class, "n2");
        TextView title = screen.findViewById(R.id.titleView);
        // The title is filled from the article's answer, so once it shows, the author line
        // asserted next has been set too.
        waitUntil("the article", () -> "Season patch notes explained".equals(title.getText().toString()));
        assertEquals("Board Notes", ((TextView) screen.findViewById(R.id.tv_newsDetail_author)).getText().toString());

        screen.findViewById(R.id.ll_thumb).performClick();
        TextView likes = screen.findViewById(R.id.tv_newsDetail_thumb);
        waitUntil("the like", () -> "1".equals(likes.getText().toString()));
        // rthumbNum on the seeded item n2 goes to 1, matching the count on the screen.
        assertEquals(1, item(server, "n2").getIntValue("rthumbNum"));

        assertEquals(View.VISIBLE, screen.noFollowLayout.getVisibility());
        // Each label is the first child of its layout. Following swaps which of the two layouts is
        // visible rather than changing a single label.
        assertEquals("Follow", ((TextView) screen.noFollowLayout.getChildAt(0)).getText().toString());
        screen.noFollowLayout.performClick();
        waitUntil("the follow", () -> screen.followLayout.getVisibility() == View.VISIBLE);
        assertEquals("Following", ((TextView) screen.followLayout.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, screen.noFollowLayout.getVisibility());
        // Follows are keyed as USER, a pipe, then the author id, here u100.
        assertTrue(server.state.getJSONObject("news").getJSONObject("follows").getBooleanValue(USER + "|u100"));
    }

    @Test
    public void voteNeedsAnOptionAndIsCounted() throws Exception {
        NewsDetailActivity screen = openItem(NewsDetailActivity.class, "n1");
        // Waiting for position 1 ensures at least two options are bound, because the test picks
        // the second one.
        waitUntil("the vote options", () -> screen.voteOptionRecycler.findViewHolderForAdapterPosition(1) != null);

        // With no option chosen, pressing vote must only show the hint toast.
        screen.voteButton.performClick();
        assertEquals(screen.getString(R.string.hh_community_vote_toast), ShadowToast.getTextOfLatestToast());

        screen.voteOptionRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        screen.voteButton.performClick();
        waitUntil("the vote", () -> screen.getString(R.string.hh_community_vote_success).equals(ShadowToast.getTextOfLatestToast()));
        JSONObject votes = server.state.getJSONObject("news").getJSONObject("votes").getJSONObject("n1");
        assertEquals(1, votes.getIntValue("voteUsers"));
        // voteOptionDetail follows the list order, so index 1 is the tapped option: one voting
        // user and one vote there.
        assertEquals(1, votes.getJSONArray("voteOptionDetail").getJSONObject(1).getIntValue("votes"));
    }

    /** The article shows its writer's picture beside the name. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void articleShowsItsWritersPicture() throws Exception {
        NewsDetailActivity screen = openItem(NewsDetailActivity.class, "n2");
        // showsOwnPicture compares centre pixels with the default avatar, so the image must really
        // be decoded, which is why native graphics are on.
        ImageView avatar = screen.findViewById(R.id.civ_item_avatar);
        waitUntil("the writer's picture", () -> showsOwnPicture(avatar));
    }
}
