/*
 * Checks that a user picked from the @ list is mentioned in a new post. The test seeds the server
 * so the signed-in user follows u201, then opens the post editor on plate pl3 and taps @.
 * Robolectric only records the activity that tap starts, so the test builds that activity from the
 * recorded intent. It taps the single row there and hands the result back to the editor by hand.
 * It then checks the editor's mentioned ids and its text.
 */
package com.rennotix.autochesstools.community;

import static com.rennotix.autochesstools.community.CommunityTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.community.AtFollowActivity;
import com.rennotix.autochesstools.act.community.PostActivity;
import com.rennotix.autochesstools.fragment.mine.FansFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The @ button lists whom the user follows; the one picked is mentioned in the post. */
@RunWith(RobolectricTestRunner.class)
public class MentionTest extends CommunityTestSupport {
    @Test
    public void pickedFollowIsMentioned() throws Exception {
        JSONObject follows = new JSONObject();
        // A follow is stored as "follower|followed" mapped to true, so this one key makes the
        // signed-in user follow u201.
        follows.put(CommunityTestSupport.USER + "|u201", true);
        server.state.getJSONObject("news").put("follows", follows);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostActivity.class);
        intent.putExtra("plate", "pl3");
        PostActivity editor = Robolectric.buildActivity(PostActivity.class, intent).setup().get();
        editor.findViewById(R.id.iv_at).performClick();

        // The @ button starts the follow picker for a result, and its intent is reused below to
        // build that screen.
        Intent at = shadowOf(editor).getNextStartedActivityForResult().intent;
        AtFollowActivity screen = Robolectric.buildActivity(AtFollowActivity.class, at).setup().get();
        FansFragment list = (FansFragment) screen.getSupportFragmentManager().findFragmentByTag("FansFragment");
        // Only one follow is seeded, so a single row shows that the list has loaded.
        waitUntil("the follow list", () -> list.recyclerView.getChildCount() == 1);
        list.recyclerView.getChildAt(0).performClick();
        // Robolectric hands the result back to the editor as the system would
        shadowOf(editor).receiveResult(at, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        // The picked row's user id is the only one recorded as mentioned.
        assertEquals("[u201]", editor.getMentionedUserIds().toString());
        // The picked user's name is put into the post text as well as into the id list.
        assertEquals(true, ((EditText) editor.findViewById(R.id.et_post)).getText().toString().contains("Pawn Storm"));
    }
}
