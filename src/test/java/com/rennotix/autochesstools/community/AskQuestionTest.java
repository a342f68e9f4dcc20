package com.rennotix.autochesstools.community;

import static com.rennotix.autochesstools.community.CommunityTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.community.PostProblemActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 8: a question typed into the ask screen is published; one without a title is refused by the server. */
@RunWith(RobolectricTestRunner.class)
public class AskQuestionTest extends CommunityTestSupport {
    private PostProblemActivity ask(String title, String details) {
        // the intent the post-type dialog builds for "question"
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostProblemActivity.class);
        PostProblemActivity screen = Robolectric.buildActivity(PostProblemActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_content)).setText(title);
        ((EditText) screen.findViewById(R.id.et_describe)).setText(details);
        screen.findViewById(R.id.btn_toolbar_send).performClick();
        return screen;
    }

    private JSONArray questions() {
        return server.state.getJSONObject("community").getJSONArray("questions");
    }

    @Test
    public void typedQuestionIsPublished() throws Exception {
        PostProblemActivity screen = ask("Is tempo worth it?", "At level 6 with 20 gold.");

        waitUntil("the new question", () -> questions().size() == 3);
        JSONObject q = questions().getJSONObject(2);
        assertEquals("Is tempo worth it?", q.getString("title"));
        assertEquals("At level 6 with 20 gold.", q.getString("content"));
        assertEquals(CommunityTestSupport.USER, q.getString("userId"));
        waitUntil("the screen to close", screen::isFinishing);
    }

    @Test
    public void questionWithoutTitleIsRefused() throws Exception {
        ask("", "Only details.");

        waitUntil("the refusal", () -> "title is required".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, questions().size());
    }
}
