/*
 * Opens UserInfoActivity for another user through profile(), which passes only the user id extra,
 * and checks what the server returns. The checks cover the name, the fans count, a follow stored
 * in state and the articles in the Works tab. One test goes through the drawer instead: its fans
 * count opens MineFollowActivity, whose fans fragment marks mutual follows. Each check waits on
 * the main looper, because every value arrives asynchronously from the server.
 */
package com.rennotix.autochesstools.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.MainActivity;
import com.rennotix.autochesstools.act.mine.MineFollowActivity;
import com.rennotix.autochesstools.act.mine.UserInfoActivity;
import com.rennotix.autochesstools.fragment.mine.FansFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Another user's profile shows their name; following them is stored by the server and counted. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoFollowTest extends MineTestSupport {
    @Test
    public void profileOfAnotherUserFollowsThem() throws Exception {
        UserInfoActivity activity = profile("100002");
        TextView nick = activity.findViewById(R.id.tv_my_nick);
        TextView fans = activity.findViewById(R.id.tv_fans);
        // Both must hold, so the profile is fully loaded before the follow is tapped.
        MineTestSupport.waitUntil("the profile", () -> "Studio Two".equals(nick.getText().toString()) && "0".equals(fans.getText().toString()));
        // he has no avatar: the default picture shows in its place
        assertNotNull(((ImageView) activity.findViewById(R.id.civ_my_avatar)).getDrawable());

        activity.findViewById(R.id.ll_follow).performClick();
        // The follow is done only when followState is "1" and the fans count has gone from 0 to 1.
        MineTestSupport.waitUntil("the follow and their fans count", () -> "1".equals(activity.followState) && "1".equals(fans.getText().toString()));
        assertTrue(server.state.getJSONObject("news").getJSONObject("follows").getBooleanValue("100001|100002"));
        assertEquals("1", activity.followState);
    }

    /** The drawer's fans count (the seeded fans) opens the fans page: a fan the user follows back shows as "each other". */
    @Test
    public void fansPageShowsWhoFollowsEachOther() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((androidx.drawerlayout.widget.DrawerLayout) main.findViewById(R.id.drawerlayout)).openDrawer(androidx.core.view.GravityCompat.START, false);
        TextView count = main.findViewById(R.id.tv_fans);
        // "12" comes from the seeded fans of the signed-in user.
        MineTestSupport.waitUntil("the fans count", () -> "12".equals(count.getText().toString()));
        main.findViewById(R.id.ll_fans).performClick();
        MineFollowActivity page = Robolectric.buildActivity(MineFollowActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The fragment whose FANS_TYPE argument is 0 holds the fans; each fragment here must have
        // arguments, or getInt on null throws.
        FansFragment fans = (FansFragment) page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments().getInt("FANS_TYPE") == 0).findFirst().get();
        RecyclerView rows = fans.getView().findViewById(R.id.rv_fans);
        MineTestSupport.waitUntil("the fans", () -> rows.getChildCount() > 3);
        assertEquals("Ana_Plays", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.ll_eachother).getVisibility());
        // Row 0 is a fan the user follows back; row 3 is not.
        assertEquals(View.GONE, rows.getChildAt(3).findViewById(R.id.ll_eachother).getVisibility());
    }

    /** The profile's Works tab lists the articles the user wrote. */
    @Test
    public void worksTabListsTheirArticles() throws Exception {
        JSONObject article = new JSONObject();
        // Copies the second news item, then gives it a new resourceCode, title and author 100002,
        // so it counts as their work.
        article.putAll(server.state.getJSONObject("news").getJSONArray("items").getJSONObject(1));
        article.put("resourceCode", "n9");
        article.put("title", "Studio notes on the new season");
        article.put("userId", "100002");
        server.state.getJSONObject("news").getJSONArray("items").add(article);

        UserInfoActivity activity = profile("100002");
        // The Works tab's fragment is created with the tabs, so its existence is awaited before
        // the tab is clicked.
        MineTestSupport.waitUntil("the tabs", () -> activity.worksFragment != null);
        activity.findViewById(R.id.rl_works).performClick();
        MineTestSupport.waitUntil("the works", () -> activity.worksFragment.recyclerView != null
                && activity.worksFragment.recyclerView.getChildCount() == 1);
        assertTrue(MineTestSupport.texts(activity.worksFragment.recyclerView).contains("Studio notes on the new season"));
    }

    static UserInfoActivity profile(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class);
        intent.putExtra(UserInfoActivity.KEY_USER_ID, userId);
        return Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
    }
}
