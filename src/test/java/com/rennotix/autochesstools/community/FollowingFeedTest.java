/*
 * Loads the following tab in a bare FragmentActivity and checks its two lists against server
 * state. Before the fragment starts, the test seeds a follow from USER to u201 in the news state's
 * follows map and stores USER as the session. It then waits for the followed posts and the
 * suggested users. A follow button is bound by hand in a throwaway RecyclerView and clicked. The
 * test waits until the server records the new follow and checks that the earlier follow is kept.
 */
package com.rennotix.autochesstools.community;

import static com.rennotix.autochesstools.community.CommunityTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.adapter.news.RecommentUserAdapter;
import com.rennotix.autochesstools.fragment.community.CommunityFollowFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utils.SpHelper;

/**
 * The following tab lists the posts of the users followed, and a tap on a suggested user
 * follows them.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowingFeedTest extends CommunityTestSupport {
    /** Who follows whom on the stand-in ("user|other": true), kept with the news state. */
    private JSONObject follows() {
        // Creates the follows map when the seed has none, so the puts and reads below always work
        // on the same object held in state.
        JSONObject news = server.state.getJSONObject("news");
        if (news.getJSONObject("follows") == null) {
            news.put("follows", new JSONObject());
        }
        return news.getJSONObject("follows");
    }

    @Test
    public void followedPostsShownAndSuggestionFollowed() throws Exception {
        String user = CommunityTestSupport.USER;
        // Seeded before the tab loads, so its first request already sees u201 as followed.
        follows().put(user + "|u201", true);
        SpHelper.put(RuntimeEnvironment.getApplication(), "session", user);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommunityFollowFragment tab = new CommunityFollowFragment();
        // commitNow attaches the fragment at once, so its adapters exist before the waits read
        // them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        // Only one post is expected, p2, as the post from the followed user.
        waitUntil("the followed posts", () -> tab.commentAdapter.getCommentList() != null
                && tab.commentAdapter.getCommentList().size() == 1);
        assertEquals("p2", tab.commentAdapter.getCommentList().get(0).getId());

        waitUntil("the suggestions", () -> tab.recommendAdapter.getModels() != null
                && tab.recommendAdapter.getModels().size() == 2);
        assertEquals("u200", tab.recommendAdapter.getModels().get(0).getUserId());

        // the suggested user's follow button, as the list shows it
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        RecommentUserAdapter.SearchResultHolder row = tab.recommendAdapter.onCreateViewHolder(list, 0);
        tab.recommendAdapter.onBindViewHolder(row, 0);
        row.followLayout.performClick();

        waitUntil("the follow", () -> follows().getBooleanValue(user + "|u200"));
        // The earlier follow must survive adding the new one.
        assertTrue(follows().getBooleanValue(user + "|u201"));
    }
}
