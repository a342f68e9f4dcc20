/*
 * Drives the question screen end to end on a phone-sized Robolectric configuration and checks each
 * step against the JSON state the server keeps. The test gives the profile USER's id and opens
 * question q2 through openQuestion. It posts an answer through the comment editor, then reopens
 * the question to like that answer and delete it. Replies come back off the main thread, so every
 * check goes through waitUntil. The answers array is read fresh on each check because the server
 * appends to it and removes from it.
 */
package com.rennotix.autochesstools.community;

import static com.rennotix.autochesstools.Taps.tap;
import static com.rennotix.autochesstools.community.CommunityTestSupport.openQuestion;
import static com.rennotix.autochesstools.community.CommunityTestSupport.tapText;
import static com.rennotix.autochesstools.community.CommunityTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.community.ProblemDetailActivity;
import com.rennotix.autochesstools.fragment.PubConfirmDialogFragment;
import com.rennotix.autochesstools.model.LYUserInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import p7.api;

/**
 * A question opened from the Q&A home takes an answer typed under it; the editor stays
 * closed over the question until "Write a comment" is tapped. The answer is listed when
 * the question is opened again, on a phone's screen, where its like counts and its writer's
 * Delete takes it away.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerQuestionTest extends CommunityTestSupport {
    /**
     * Looked up anew on each call so that a wait sees entries the server added or dropped after
     * the test began.
     */
    private JSONArray answers() {
        return server.state.getJSONObject("community").getJSONArray("answers");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void typedAnswerIsPosted() throws Exception {
        // The profile's id is the same USER that startBackend stored as the session and userId,
        // and the answer row below is expected to offer Delete to its writer.
        LYUserInfoModel me = new LYUserInfoModel();
        me.setUserId(USER);
        api.getInstance().setUserInfo(me);
        ProblemDetailActivity screen = openQuestion("q2");
        assertEquals(View.GONE, screen.findViewById(R.id.ll_comment_edit).getVisibility());

        tapText(screen.getWindow().getDecorView(), screen.getString(R.string.community_write_comment));
        ((EditText) screen.findViewById(R.id.et_input_comment)).setText("Armor on the front line.");
        tapText(screen.getWindow().getDecorView(), screen.getString(R.string.community_send));

        // The answer is read at index 1, so the wait expects exactly one answer already kept
        // before this one is posted.
        waitUntil("the answer", () -> answers().size() == 2);
        JSONObject answer = answers().getJSONObject(1);
        assertEquals("q2", answer.getString("resourceCode"));
        assertEquals("Armor on the front line.", answer.getString("content"));

        ProblemDetailActivity again = openQuestion("q2");
        // In the reopened list, exactly one answer is expected for q2: the one just posted.
        waitUntil("the answer listed", () -> again.answerAdapter.getItemCount() == 1);
        View row = again.commentRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        tap(row.findViewById(R.id.tv_item_thumb));
        // Reads rthumbNum from the object fetched from server state above, so the like appears as
        // a change to that same object.
        waitUntil("the like", () -> answer.getIntValue("rthumbNum") == 1);
        TextView delete = row.findViewById(R.id.tv_item_delete);
        assertEquals(again.getString(R.string.hh_comment_delete), delete.getText().toString());
        tap(delete);
        // The confirm dialog is looked up by the tag it is shown under, its class's simple name.
        DialogFragment confirm = (DialogFragment) again.getSupportFragmentManager()
                .findFragmentByTag(PubConfirmDialogFragment.class.getSimpleName());
        tap(confirm.getView().findViewById(R.id.dialog_confirm));
        // Both sides must agree: the server is back to one kept answer, and the reopened screen's
        // list is empty.
        waitUntil("the answer to go", () -> answers().size() == 1 && again.answerAdapter.getItemCount() == 0);
    }
}
