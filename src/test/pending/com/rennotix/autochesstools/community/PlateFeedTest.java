package com.rennotix.autochesstools.community;

import static com.rennotix.autochesstools.community.CommunityTestSupport.startBackend;
import static com.rennotix.autochesstools.community.CommunityTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.rennotix.autochesstools.act.community.CommunityPlateActivity;
import com.rennotix.autochesstools.model.community.CommentModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.StandInServer;

/** Job 1: a plate's feed shows that plate's posts, the pinned one first. */
@RunWith(RobolectricTestRunner.class)
public class PlateFeedTest {
    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void plateShowsItsPostsPinnedFirst() throws Exception {
        server = startBackend(true);
        // the intent the community tab builds for a plate
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityPlateActivity.class);
        intent.putExtra("name", "Strategy");
        intent.putExtra("id", "pl1");
        intent.putExtra("channel", 0);
        CommunityPlateActivity screen = Robolectric.buildActivity(CommunityPlateActivity.class, intent).setup().get();

        waitUntil("the plate's posts", () -> screen.adapter.getCommentList() != null && screen.adapter.getCommentList().size() == 2);
        List<String> ids = new ArrayList<>();
        for (CommentModel post : screen.adapter.getCommentList()) {
            ids.add(post.getId());
        }
        assertEquals("p1", ids.get(0));
        assertTrue(screen.adapter.getCommentList().get(0).isTop());
        assertTrue(ids.contains("p3"));
    }
}
