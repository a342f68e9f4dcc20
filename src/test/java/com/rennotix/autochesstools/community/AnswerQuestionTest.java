package com.rennotix.autochesstools.community;

import static com.rennotix.autochesstools.community.CommunityTestSupport.openQuestion;
import static com.rennotix.autochesstools.community.CommunityTestSupport.tapText;
import static com.rennotix.autochesstools.community.CommunityTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.community.ProblemDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 8: a question opened from the Q&A home takes an answer typed under it; the editor stays
 * closed over the question until "Write a comment" is tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerQuestionTest extends CommunityTestSupport {
    private JSONArray answers() {
        return server.state.getJSONObject("community").getJSONArray("answers");
    }

    @Test
    public void typedAnswerIsPosted() throws Exception {
        ProblemDetailActivity screen = openQuestion("q2");
        assertEquals(View.GONE, screen.findViewById(R.id.ll_comment_edit).getVisibility());

        tapText(screen.getWindow().getDecorView(), screen.getString(R.string.community_write_comment));
        ((EditText) screen.findViewById(R.id.et_input_comment)).setText("Armor on the front line.");
        tapText(screen.getWindow().getDecorView(), screen.getString(R.string.community_send));

        waitUntil("the answer", () -> answers().size() == 2);
        JSONObject answer = answers().getJSONObject(1);
        assertEquals("q2", answer.getString("resourceCode"));
        assertEquals("Armor on the front line.", answer.getString("content"));
    }
}
