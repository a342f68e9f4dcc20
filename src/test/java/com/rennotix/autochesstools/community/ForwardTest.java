/*
 * Opens the forward screen with a kept post as its extra and checks what the server stores when
 * the forward is sent. The post p2 is copied out of server state into a CommentModel, the comment
 * is typed, and send is clicked. The test waits for a fifth post and checks its content, its
 * plate, and the forwardResponse that points back to p2 by id and carries the name shown in that
 * block.
 */
package com.rennotix.autochesstools.community;

import static com.rennotix.autochesstools.community.CommunityTestSupport.post;
import static com.rennotix.autochesstools.community.CommunityTestSupport.posts;
import static com.rennotix.autochesstools.community.CommunityTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.community.PostForwardActivity;
import com.rennotix.autochesstools.model.community.CommentModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A post forwarded with a comment becomes a new post that carries the original. */
@RunWith(RobolectricTestRunner.class)
public class ForwardTest extends CommunityTestSupport {
    @Test
    public void forwardedPostCarriesTheOriginal() throws Exception {
        // The post is re-parsed from its JSON text, so the extra is a separate model and not the
        // object held in server state.
        CommentModel original = JSON.parseObject(post(server, "p2").toJSONString(), CommentModel.class);
        // the intent CommunityHelper.openPostForward builds from a post's menu
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostForwardActivity.class);
        intent.putExtra("model", original);
        intent.putExtra("type", "community");
        intent.putExtra("plate", "pl2");
        PostForwardActivity screen = Robolectric.buildActivity(PostForwardActivity.class, intent).setup().get();

        ((EditText) screen.findViewById(R.id.et_post)).setText("Worth a look");
        screen.findViewById(R.id.btn_toolbar_send).performClick();

        // The seed keeps four posts, so the forward is the fifth, at index 4.
        waitUntil("the forward", () -> posts(server).size() == 5);
        JSONObject forward = posts(server).getJSONObject(4);
        assertEquals("Worth a look", forward.getString("content"));
        assertEquals("pl2", forward.getString("plateId"));
        // The forward keeps the original post's id and the name "Pawn Storm" in its
        // forwardResponse block.
        assertEquals("p2", forward.getJSONObject("forwardResponse").getString("forwardId"));
        assertEquals("Pawn Storm", forward.getJSONObject("forwardResponse").getString("name"));
    }
}
