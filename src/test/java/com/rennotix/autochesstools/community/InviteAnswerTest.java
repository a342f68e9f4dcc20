package com.rennotix.autochesstools.community;

import static com.rennotix.autochesstools.community.CommunityTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.community.InviteAnswerActivity;
import com.rennotix.autochesstools.act.community.ProblemDetailActivity;
import com.rennotix.autochesstools.fragment.community.InviteAnswerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 8: from a question, the invite screen lists recommended users and invites them all. */
@RunWith(RobolectricTestRunner.class)
public class InviteAnswerTest extends CommunityTestSupport {
    @Test
    public void recommendedUsersAreInvited() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProblemDetailActivity.class);
        intent.putExtra("id", "q2");
        ProblemDetailActivity question = Robolectric.buildActivity(ProblemDetailActivity.class, intent).setup().get();
        waitUntil("the question", () -> question.problemModel != null);
        question.findViewById(R.id.tv_invitate_answer).performClick();

        Intent invite = shadowOf(question).getNextStartedActivity();
        InviteAnswerActivity screen = Robolectric.buildActivity(InviteAnswerActivity.class, invite).setup().get();
        InviteAnswerFragment recommend = (InviteAnswerFragment) screen.getSupportFragmentManager().getFragments().get(0);
        waitUntil("the recommended users", () -> recommend.adapter.getUsers().size() == 3);
        recommend.getView().findViewById(R.id.tv_all_invite).performClick();

        JSONObject invites = server.state.getJSONObject("community");
        waitUntil("the invites", () -> invites.getJSONObject("invites") != null);
        assertEquals("[\"u200\",\"u201\",\"u202\"]", invites.getJSONObject("invites").getJSONArray("q2").toJSONString());
    }
}
