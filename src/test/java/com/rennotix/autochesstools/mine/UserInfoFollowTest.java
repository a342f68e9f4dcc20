package com.rennotix.autochesstools.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.mine.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: another user's profile shows their name; following them is stored by the server. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoFollowTest extends MineTestSupport {
    @Test
    public void profileOfAnotherUserFollowsThem() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class);
        intent.putExtra(UserInfoActivity.KEY_USER_ID, "100002");
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        TextView nick = activity.findViewById(R.id.tv_my_nick);
        MineTestSupport.waitUntil("the profile", () -> "Studio Two".equals(nick.getText().toString()));

        activity.findViewById(R.id.ll_follow).performClick();
        MineTestSupport.waitUntil("the follow", () -> "1".equals(activity.followState));
        assertTrue(server.state.getJSONObject("news").getJSONObject("follows").getBooleanValue("100001|100002"));
        assertEquals("1", activity.followState);
    }
}
