package com.rennotix.autochesstools.community;

import static com.rennotix.autochesstools.community.CommunityTestSupport.posts;
import static com.rennotix.autochesstools.community.CommunityTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.community.PostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 4: text typed into the editor is published to the plate; a too-short text is refused. */
@RunWith(RobolectricTestRunner.class)
public class PublishPostTest extends CommunityTestSupport {
    private PostActivity openEditor() {
        // the intent the post-type dialog builds for "post" inside a plate
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostActivity.class);
        intent.putExtra("plate", "pl3");
        return Robolectric.buildActivity(PostActivity.class, intent).setup().get();
    }

    @Test
    public void typedPostIsPublishedToThePlate() throws Exception {
        PostActivity screen = openEditor();
        ((EditText) screen.findViewById(R.id.et_post)).setText("Anyone else holding for knights?");
        screen.findViewById(R.id.btn_toolbar_send).performClick();

        waitUntil("the published post", () -> posts(server).size() == 5);
        JSONObject post = posts(server).getJSONObject(4);
        assertEquals("Anyone else holding for knights?", post.getString("content"));
        assertEquals("pl3", post.getString("plateId"));
        assertEquals(CommunityTestSupport.USER, post.getString("userId"));
        waitUntil("the editor to close", screen::isFinishing);
    }

    @Test
    public void tooShortTextIsRefused() throws Exception {
        PostActivity screen = openEditor();
        ((EditText) screen.findViewById(R.id.et_post)).setText("gg");
        screen.findViewById(R.id.btn_toolbar_send).performClick();

        waitUntil("the refusal", () -> screen.getString(R.string.hh_post_comment_word_limit, 10).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, posts(server).size());
    }
}
