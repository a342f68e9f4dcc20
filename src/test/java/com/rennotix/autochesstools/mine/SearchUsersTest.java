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
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.AppHost;
import backend.StandInServer;
import p7.NetUtils;

/** The users tab of the search screen finds a user by nickname, and following them is stored. */
@RunWith(RobolectricTestRunner.class)
public class SearchUsersTest extends MineTestSupport {
    /** Searches as the user types and opens the users tab of the results. */
    private static SearchNewsActivity usersTab(String typed) throws InterruptedException {
        // setup() takes the activity through create, start and resume before anything is typed.
        return usersTab(Robolectric.buildActivity(SearchNewsActivity.class).setup(), typed);
    }

    /**
     * This overload takes the controller so that a test can later drive the same activity through
     * pause, stop and destroy.
     */
    private static SearchNewsActivity usersTab(ActivityController<SearchNewsActivity> screen, String typed) throws InterruptedException {
        SearchNewsActivity activity = screen.get();
        EditText input = activity.findViewById(R.id.et_search_content);
        input.setText(typed);
        // Acts as if the keyboard's search key were pressed in the search field.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the result pages are laid out before the user taps the users tab
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ((ViewPager) activity.findViewById(R.id.vp_frag)).setCurrentItem(4);
        // The users fragment's view can still be null just after the page change, so this waits
        // until it exists before callers look up its views.
        MineTestSupport.waitUntil("the users tab", () -> activity.usersResultFragment.getView() != null);
        return activity;
    }

    @Test
    public void foundUserIsFollowed() throws Exception {
        SearchNewsActivity activity = usersTab("studio");

        RecyclerView list = activity.usersResultFragment.getView().findViewById(R.id.rv_search);
        // Exactly one child row means the single seeded user matching "studio" has been bound.
        MineTestSupport.waitUntil("the result", () -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("Studio Two", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());

        row.findViewById(R.id.ll_follow).performClick();
        // The server keys follows as USER plus "|" plus the followed id. Polling its state shows
        // that the request arrived, not just that the screen changed.
        MineTestSupport.waitUntil("the follow", () -> server.state.getJSONObject("news").getJSONObject("follows")
                .getBooleanValue(MineTestSupport.USER + "|100002"));
        // The follow control going GONE is how the row shows that the user is now followed.
        MineTestSupport.waitUntil("the row update", () -> list.getChildAt(0).findViewById(R.id.ll_follow).getVisibility() == View.GONE);
    }

    /** Following a found user and leaving the search before the answer: the follow is stored, the app goes on. */
    @Test
    public void leavingBeforeTheFollowAnswerKeepsTheApp() throws Exception {
        ActivityController<SearchNewsActivity> screen = Robolectric.buildActivity(SearchNewsActivity.class).setup();
        SearchNewsActivity activity = usersTab(screen, "studio");
        RecyclerView list = activity.usersResultFragment.getView().findViewById(R.id.rv_search);
        MineTestSupport.waitUntil("the result", () -> list.getChildCount() == 1);

        // the server answers only once the user has left the search
        CountDownLatch left = new CountDownLatch(1);
        // The current handler is kept so the wrapper can pass the request on to it after blocking
        // the server's thread on the latch, for at most 10 seconds.
        StandInServer.Handler follow = server.routes.get("POST /userFollow/followUser");
        server.routes.put("POST /userFollow/followUser", (request, state) -> {
            left.await(10, TimeUnit.SECONDS);
            return follow.handle(request, state);
        });
        list.getChildAt(0).findViewById(R.id.ll_follow).performClick();
        // The activity is destroyed while the follow request is held; only then is the latch
        // opened, so the answer comes back to a screen that is gone.
        screen.pause().stop().destroy();
        left.countDown();
        // Both HTTP clients being idle means the held answer has been received. Idling the looper
        // then runs its main-thread callbacks, so any failure there happens inside this test.
        MineTestSupport.waitUntil("the answer", () -> !AppHost.busy(NetUtils.sslClient) && !AppHost.busy(NetUtils.plainClient));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.state.getJSONObject("news").getJSONObject("follows").getBooleanValue(MineTestSupport.USER + "|100002"));
    }

    @Test
    public void noMatchShowsTheEmptyView() throws Exception {
        SearchNewsActivity activity = usersTab("nobody-by-this-name");
        View empty = activity.usersResultFragment.getView().findViewById(R.id.ll_nodata);
        MineTestSupport.waitUntil("the empty view", () -> empty.getVisibility() == View.VISIBLE);
        // The empty view alone is not enough: the adapter must also hold no rows.
        assertTrue(((RecyclerView) activity.usersResultFragment.getView().findViewById(R.id.rv_search)).getAdapter().getItemCount() == 0);
    }
}
