/*
 * Posts feedback from FeedbackActivity and reads the server state's suggestions list to see
 * whether it arrived. Typed text must be stored as one entry with that exact content. An empty
 * text must raise the too-few-words toast and leave the list empty.
 */
package com.rennotix.autochesstools.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.mine.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback: typed text reaches the server; an empty text is refused before sending. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends MineTestSupport {
    @Test
    public void typedFeedbackIsStored() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_feedback)).setText("More heroes please");
        activity.findViewById(R.id.btn_toolbar_send).performClick();
        // suggestions may be null until the first post, so it is checked for null before its size.
        MineTestSupport.waitUntil("the feedback", () -> suggestions() != null && suggestions().size() == 1);
        assertEquals("More heroes please", suggestions().getJSONObject(0).getString("content"));
    }

    @Test
    public void emptyFeedbackIsNotSent() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        activity.findViewById(R.id.btn_toolbar_send).performClick();
        // Checked with no wait, so the refusal must happen on the device before any request is
        // sent.
        assertEquals(activity.getString(R.string.hh_toast_post_tooLittle_word), ShadowToast.getTextOfLatestToast());
        assertTrue(suggestions().isEmpty());
    }

    JSONArray suggestions() {
        // The shared list of feedback entries the server has stored.
        return server.state.getJSONObject("mine").getJSONArray("suggestions");
    }
}
