package com.rennotix.autochesstools.news;

import static com.rennotix.autochesstools.news.NewsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;

import com.rennotix.autochesstools.act.MainActivity;
import com.rennotix.autochesstools.fragment.PubConfirmDialogFragment;
import com.rennotix.autochesstools.fragment.news.MainNewsFragment;
import com.rennotix.autochesstools.fragment.news.NewsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 1: the news tab of the home screen reads its first channel from the server: the pinned item
 * first, then the latest; paging past the last page stops paging; offline, a refresh shows the
 * cached first page; an item hidden (after the confirmation) leaves the list and the server keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest extends NewsTestSupport {
    private NewsFragment firstChannel() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainNewsFragment tab = home.newsFragment;
        waitUntil("the news channels", () -> tab.fragments != null && !tab.fragments.isEmpty());
        Fragment first = tab.fragments.get(0);
        return (NewsFragment) first;
    }

    @Test
    public void firstChannelShowsPinnedThenLatestAndStopsAfterTheLastPage() throws Exception {
        NewsFragment feed = firstChannel();
        waitUntil("the first page", () -> feed.adapter != null && feed.adapter.getItemCount() == 3);
        assertEquals("n1", feed.adapter.getNews().get(0).getResourceCode());
        assertEquals("n2", feed.adapter.getNews().get(1).getResourceCode());

        feed.loadData(11);
        waitUntil("the end of the feed", () -> !feed.hasMore);
        assertEquals(3, feed.adapter.getItemCount());
    }

    @Test
    public void offlineRefreshShowsTheCachedPage() throws Exception {
        NewsFragment feed = firstChannel();
        waitUntil("the first page", () -> feed.adapter != null && feed.adapter.getItemCount() == 3);
        server.stop();

        feed.refreshData();
        // the refreshed list asks for the next page as it settles: both end offline
        waitUntil("the refresh to end", () -> !feed.refreshing && !feed.loadingMore);
        assertEquals(3, feed.adapter.getItemCount());
    }

    @Test
    public void hiddenItemLeavesTheFeedOnceConfirmed() throws Exception {
        NewsFragment feed = firstChannel();
        waitUntil("the first page", () -> feed.adapter != null && feed.adapter.getItemCount() == 3);
        waitUntil("the rows", () -> feed.recyclerView.findViewHolderForAdapterPosition(1) != null);
        feed.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_blacklist).performClick();
        String tag = PubConfirmDialogFragment.class.getSimpleName();
        waitUntil("the confirmation", () -> feed.getParentFragmentManager().findFragmentByTag(tag) != null);
        assertEquals(3, feed.adapter.getItemCount());

        DialogFragment confirm = (DialogFragment) feed.getParentFragmentManager().findFragmentByTag(tag);
        confirm.getView().findViewById(R.id.dialog_confirm).performClick();
        assertEquals(2, feed.adapter.getItemCount());
        assertEquals("n3", feed.adapter.getNews().get(1).getResourceCode());
        waitUntil("the server to keep it", () -> {
            JSONObject hidden = server.state.getJSONObject("news").getJSONObject("hidden");
            JSONArray mine = hidden == null ? null : hidden.getJSONArray(NewsTestSupport.USER);
            return mine != null && mine.contains("n2");
        });
    }
}
