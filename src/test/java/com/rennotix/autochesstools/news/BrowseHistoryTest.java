/*
 * Drives the app end to end under Robolectric. It opens one article and one video by resource code
 * and waits until both reads reach the local browse database. It then builds the home screen,
 * clicks its history entry and builds the activity that the click asked for from the recorded
 * intent. The history screen's pager adapter holds one fragment per tab, and each tab's list is
 * checked for a single row with the expected title.
 */
package com.rennotix.autochesstools.news;

import static com.rennotix.autochesstools.news.NewsTestSupport.openItem;
import static com.rennotix.autochesstools.news.NewsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.MainActivity;
import com.rennotix.autochesstools.act.mine.MineHistoryActivity;
import com.rennotix.autochesstools.act.news.NewsDetailActivity;
import com.rennotix.autochesstools.act.news.VideoDetailActivity;
import com.rennotix.autochesstools.adapter.BaseFragementPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import db.BrowserNewsDb;

/**
 * An article and a video read are kept on the device with their game, and the home screen's
 * drawer -> History lists the article under News and the video under Videos.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseHistoryTest extends NewsTestSupport {
    @Test
    public void readArticleAndVideoAreListedInHistory() throws Exception {
        // Only the article's activity is kept, because its package name is the second key of the
        // database query. The video screen is opened only for the read it records.
        NewsDetailActivity article = openItem(NewsDetailActivity.class, "n2");
        openItem(VideoDetailActivity.class, "v1");
        // kept once the server has taken the records (the query the History screen starts with)
        waitUntil("both read", () -> BrowserNewsDb.queryByUser(USER, article.getPackageName()).size() == 2);

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.ll_history).performClick();
        // The click only records the intent on the shadow. The history screen is built from that
        // intent, so it gets whatever extras the home screen put there.
        MineHistoryActivity history = Robolectric.buildActivity(MineHistoryActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        BaseFragementPagerAdapter tabs = (BaseFragementPagerAdapter) history.viewPager.getAdapter();
        // Both tabs use the same list id, so each lookup goes through its own fragment's view, not
        // through the activity.
        RecyclerView news = tabs.getItem(0).getView().findViewById(R.id.rv_frag_news_recommend);
        RecyclerView videos = tabs.getItem(1).getView().findViewById(R.id.rv_frag_news_recommend);
        // Rows appear only after each tab's answer is bound, so the test waits before reading the
        // first child.
        waitUntil("the read article", () -> news.getChildCount() == 1);
        waitUntil("the watched video", () -> videos.getChildCount() == 1);
        assertEquals("Season patch notes explained",
                ((TextView) news.getChildAt(0).findViewById(R.id.tv_item_news_title)).getText().toString());
        assertEquals("Top ten plays of the week",
                ((TextView) videos.getChildAt(0).findViewById(R.id.tv_item_title)).getText().toString());
    }
}
