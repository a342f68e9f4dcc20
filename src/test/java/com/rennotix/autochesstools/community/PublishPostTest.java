/*
 * Tests the post editor in two ways. The first test signs in, opens the editor from the Community
 * tab's pen and the post-type dialog, and checks the editor's controls are on screen. It picks the
 * Chat plate and sends. It then checks the post stored on the server, and hands the editor's
 * result back to the home screen so the feed reloads and shows the post under the author's name.
 * The second test opens the editor on a plate directly and sends text that is too short. It
 * expects a toast and no new server post.
 */
package com.rennotix.autochesstools.community;

import static com.rennotix.autochesstools.community.CommunityTestSupport.feed;
import static com.rennotix.autochesstools.community.CommunityTestSupport.findText;
import static com.rennotix.autochesstools.community.CommunityTestSupport.onScreen;
import static com.rennotix.autochesstools.community.CommunityTestSupport.openCommunityTab;
import static com.rennotix.autochesstools.community.CommunityTestSupport.posts;
import static com.rennotix.autochesstools.community.CommunityTestSupport.started;
import static com.rennotix.autochesstools.community.CommunityTestSupport.tapText;
import static com.rennotix.autochesstools.community.CommunityTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.MainActivity;
import com.rennotix.autochesstools.act.community.PostActivity;
import com.rennotix.autochesstools.model.community.CommentModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A post written from the Community tab's pen is published to the plate picked (its chips, @ and
 * emoji shown whole), under the author's name, and shows in the feed when the editor closes; a too-short
 * text is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PublishPostTest extends CommunityTestSupport {
    @Test
    public void postFromThePenShowsInTheFeed() throws Exception {
        // Signs in as the user whose id (100001) and name (Chess Fan) the assertions below expect.
        signInChessFan();
        MainActivity main = openCommunityTab();
        main.findViewById(R.id.iv_frag_post).performClick();
        // Running the main looper lets the post-type dialog show before its entry is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.community_post_type_post));

        PostActivity editor = started(main, PostActivity.class);
        // the plate chips, @ and the emoji button all show whole on the 720x1280 screen
        onScreen(findText(editor.getWindow().getDecorView(), "@"));
        onScreen(editor.findViewById(R.id.iv_emo));
        // The Chat chip is tapped only after it is checked to be on screen; it maps to plate pl3
        // on the server.
        onScreen(findText(editor.findViewById(R.id.fl_plate), "Chat")).performClick();
        ((EditText) editor.findViewById(R.id.et_post)).setText("Anyone else holding for knights?");
        editor.findViewById(R.id.btn_toolbar_send).performClick();

        waitUntil("the editor to close", editor::isFinishing);
        // The new post is the last one in the server's list.
        JSONObject post = posts(server).getJSONObject(posts(server).size() - 1);
        assertEquals("Anyone else holding for knights?", post.getString("content"));
        assertEquals("pl3", post.getString("plateId"));
        assertEquals("100001", post.getString("userId"));
        // the editor's result goes back to the home screen, whose feed loads again
        shadowOf(main).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // shown returns null until the reloaded feed holds the new post's id.
        waitUntil("the new post in the feed", () -> shown(main, post.getString("id")) != null);
        assertEquals("Chess Fan", shown(main, post.getString("id")).getUserName());
    }

    /**
     * Scans the feed's current posts for the id and returns null when it is absent.
     */
    private static CommentModel shown(MainActivity main, String id) {
        for (CommentModel post : feed(main).commentAdapter.getCommentList()) {
            if (id.equals(post.getId())) {
                return post;
            }
        }
        return null;
    }

    @Test
    public void tooShortTextIsRefused() throws Exception {
        // the intent the post-type sheet builds for "post" inside a plate
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostActivity.class);
        intent.putExtra("plate", "pl3");
        PostActivity screen = Robolectric.buildActivity(PostActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_post)).setText("gg");
        screen.findViewById(R.id.btn_toolbar_send).performClick();

        waitUntil("the refusal", () -> screen.getString(R.string.hh_post_comment_word_limit, 10).equals(ShadowToast.getTextOfLatestToast()));
        // The server still holds only the 4 posts it was seeded with, so nothing was sent.
        assertEquals(4, posts(server).size());
    }
}
