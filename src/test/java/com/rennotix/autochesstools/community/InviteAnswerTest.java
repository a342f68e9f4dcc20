/*
 * Drives the invite-to-answer flow against the shared fake server and checks what the server
 * stored. The test opens question q2 and taps its invite entry. It then takes the invite screen
 * that tap started and waits for the recommend list. Finally it taps "invite all" and reads the
 * invited ids back from the server's JSON state.
 */
package com.rennotix.autochesstools.community;

import static com.rennotix.autochesstools.community.CommunityTestSupport.openQuestion;
import static com.rennotix.autochesstools.community.CommunityTestSupport.started;
import static com.rennotix.autochesstools.community.CommunityTestSupport.tapText;
import static com.rennotix.autochesstools.community.CommunityTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.community.InviteAnswerActivity;
import com.rennotix.autochesstools.act.community.ProblemDetailActivity;
import com.rennotix.autochesstools.fragment.community.InviteAnswerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From a question, the invite screen lists recommended users and invites them all. */
@RunWith(RobolectricTestRunner.class)
public class InviteAnswerTest extends CommunityTestSupport {
    @Test
    public void recommendedUsersAreInvited() throws Exception {
        ProblemDetailActivity question = openQuestion("q2");
        tapText(question.getWindow().getDecorView(), question.getString(R.string.community_invite_answer));

        InviteAnswerActivity screen = started(question, InviteAnswerActivity.class);
        // The recommend list is taken to be the first fragment the screen's manager holds.
        InviteAnswerFragment recommend = (InviteAnswerFragment) screen.getSupportFragmentManager().getFragments().get(0);
        // Three laid-out rows means every recommended user the server returned is on screen before
        // "invite all" is tapped.
        waitUntil("the recommended users", () -> recommend.recyclerView.getChildCount() == 3);
        tapText(recommend.getView(), screen.getString(R.string.community_invite_all));

        JSONObject invites = server.state.getJSONObject("community");
        // The lambda reads "invites" afresh on each poll, because the node only appears once the
        // server has handled the request.
        waitUntil("the invites", () -> invites.getJSONObject("invites") != null);
        // The stored array is keyed by question id and keeps the order the users were listed in.
        assertEquals("[\"u200\",\"u201\",\"u202\"]", invites.getJSONObject("invites").getJSONArray("q2").toJSONString());
    }
}
