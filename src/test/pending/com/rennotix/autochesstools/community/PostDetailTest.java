package com.rennotix.autochesstools.community;

import static com.rennotix.autochesstools.community.CommunityTestSupport.post;
import static com.rennotix.autochesstools.community.CommunityTestSupport.startBackend;
import static com.rennotix.autochesstools.community.CommunityTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.community.CommunityDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.StandInServer;

/** Job 3: a post opened from the feed is shown, and a tap on its thumb likes it. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {
    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private CommunityDetailActivity open(String id) {
        // the intent the feed builds for a tapped post
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityDetailActivity.class);
        intent.putExtra("commentId", id);
        intent.putExtra("position", 0);
        intent.putExtra("isSingle", 0);
        return Robolectric.buildActivity(CommunityDetailActivity.class, intent).setup().get();
    }

    @Test
    public void thumbTapLikesThePost() throws Exception {
        server = startBackend(true);
        CommunityDetailActivity screen = open("p2");
        waitUntil("the post", () -> screen.comment != null && "p2".equals(screen.comment.getId()));
        assertEquals(0, screen.comment.getIsThumb());

        screen.findViewById(R.id.ll_item_thumb).performClick();

        waitUntil("the like", () -> screen.comment.getIsThumb() == 1);
        assertEquals(10, screen.comment.getRthumbNum());
        assertEquals(10, post(server, "p2").getIntValue("rthumbNum"));
    }

    @Test
    public void deletedPostTellsAndCloses() throws Exception {
        server = startBackend(true);
        CommunityDetailActivity screen = open("gone");
        waitUntil("the answer", () -> screen.isFinishing());
        assertEquals("this post has been deleted", ShadowToast.getTextOfLatestToast());
    }
}
