package com.rennotix.autochesstools.community;

import static com.rennotix.autochesstools.community.CommunityTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.community.ProblemDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 8: a question opened from the list takes an answer typed under it. */
@RunWith(RobolectricTestRunner.class)
public class AnswerQuestionTest extends CommunityTestSupport {
    private JSONArray answers() {
        return server.state.getJSONObject("community").getJSONArray("answers");
    }

    @Test
    public void typedAnswerIsPosted() throws Exception {
        // the intent the question list builds for a tapped question
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProblemDetailActivity.class);
        intent.putExtra("id", "q2");
        ProblemDetailActivity screen = Robolectric.buildActivity(ProblemDetailActivity.class, intent).setup().get();
        waitUntil("the question", () -> screen.problemModel != null);

        ((EditText) screen.findViewById(R.id.et_input_comment)).setText("Armor on the front line.");
        screen.findViewById(R.id.btn_send).performClick();

        waitUntil("the answer", () -> answers().size() == 2);
        JSONObject answer = answers().getJSONObject(1);
        assertEquals("q2", answer.getString("resourceCode"));
        assertEquals("Armor on the front line.", answer.getString("content"));
    }
}
