/*
 * Drives SearchNewsActivity. usersTab types a query, fires the keyboard's search action, lets the
 * result pages lay out, then switches the ViewPager to the users page and waits for its fragment
 * view. Each test then reads the users fragment's list or empty view. Following a found user is
 * checked against the server state's "follows" map and the row's follow button.
 */
package com.rennotix.autochesstools.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.news.SearchNewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The users tab of the search screen finds a user by nickname, and following them is stored. */
@RunWith(RobolectricTestRunner.class)
public class SearchUsersTest extends MineTestSupport {
    /** Searches as the user types and opens the users tab of the results. */
    private static SearchNewsActivity usersTab(String typed) throws InterruptedException {
        SearchNewsActivity activity = Robolectric.buildActivity(SearchNewsActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.et_search_content);
        input.setText(typed);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the result pages are laid out before the user taps the users tab
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ((ViewPager) activity.findViewById(R.id.vp_frag)).setCurrentItem(4);
        // The fragment's view exists only once its page has been created.
        MineTestSupport.waitUntil("the users tab", () -> activity.usersResultFragment.getView() != null);
        return activity;
    }

    @Test
    public void foundUserIsFollowed() throws Exception {
        SearchNewsActivity activity = usersTab("studio");

        RecyclerView list = activity.usersResultFragment.getView().findViewById(R.id.rv_search);
        MineTestSupport.waitUntil("the result", () -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("Studio Two", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());

        row.findViewById(R.id.ll_follow).performClick();
        // Keys take the form "follower|followed", so this is the signed-in user following 100002.
        MineTestSupport.waitUntil("the follow", () -> server.state.getJSONObject("news").getJSONObject("follows")
                .getBooleanValue(MineTestSupport.USER + "|100002"));
        // A followed row hides its follow button.
        MineTestSupport.waitUntil("the row update", () -> list.getChildAt(0).findViewById(R.id.ll_follow).getVisibility() == View.GONE);
    }

    @Test
    public void noMatchShowsTheEmptyView() throws Exception {
        SearchNewsActivity activity = usersTab("nobody-by-this-name");
        View empty = activity.usersResultFragment.getView().findViewById(R.id.ll_nodata);
        MineTestSupport.waitUntil("the empty view", () -> empty.getVisibility() == View.VISIBLE);
        // Both the empty view and a zero item count, so no stale rows remain.
        assertTrue(((RecyclerView) activity.usersResultFragment.getView().findViewById(R.id.rv_search)).getAdapter().getItemCount() == 0);
    }
}
