/*
 * Tests the home screen's news tab through MainActivity. newsTab builds the home screen and waits
 * for the tab's channel fragments, and firstChannel returns the first of them as a NewsFragment.
 * Tests read that fragment's adapter, list, banner and paging flags. Some tests change the
 * server's situation, by stopping it or switching the game config, and then check the list, the
 * tab indicator, dialog fragments found by class-name tags, or the server's hidden list.
 */
package com.rennotix.autochesstools.news;

import static com.rennotix.autochesstools.news.NewsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;

import com.rennotix.autochesstools.act.MainActivity;
import com.rennotix.autochesstools.fragment.NoticeDialogFragment;
import com.rennotix.autochesstools.fragment.PubConfirmDialogFragment;
import com.rennotix.autochesstools.fragment.news.MainNewsFragment;
import com.rennotix.autochesstools.fragment.news.NewsFragment;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import backend.AppHost;
import util.NewsUtils;
import utils.SpHelper;

/**
 * The news tab of the home screen reads its first channel from the server: the banner's
 * picture, the rows' covers, the pinned item first, then the latest; paging past the last page stops paging; the
 * tab row highlights the channel shown; the news notice shows with its OK and closes; offline, a
 * refresh shows the cached first page; an item hidden (after the confirmation) leaves the list and
 * the server keeps it; another game's home lists that game's news.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest extends NewsTestSupport {
    private MainNewsFragment newsTab() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainNewsFragment tab = home.newsFragment;
        // fragments is filled once the channel list answer arrives. Read earlier, it is null or
        // empty.
        waitUntil("the news channels", () -> tab.fragments != null && !tab.fragments.isEmpty());
        return tab;
    }

    private NewsFragment firstChannel() throws Exception {
        Fragment first = newsTab().fragments.get(0);
        return (NewsFragment) first;
    }

    /** The colour in the middle of the view as drawn once a picture set now has faded in. */
    private static int middle(View view) {
        // Draws twice. Idling the main looper for a second between the draws lets the fade-in run,
        // so the second draw captures the settled picture rather than a frame mid-fade.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.draw(new Canvas(shot));
        // Only the centre pixel is sampled, which is enough to tell a picture from the flat
        // placeholder colour.
        return shot.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures decoded for real: only an image shows
    public void firstChannelShowsPinnedThenLatestAndStopsAfterTheLastPage() throws Exception {
        NewsFragment feed = firstChannel();
        // Three rows: pinned n1 first, then n2, then n3.
        waitUntil("the first page", () -> feed.adapter != null && feed.adapter.getItemCount() == 3);
        assertEquals("n1", feed.adapter.getNews().get(0).getResourceCode());
        assertEquals("n2", feed.adapter.getNews().get(1).getResourceCode());
        waitUntil("the banner", () -> feed.bannerView.getViewPager().getChildCount() > 0);
        ImageView banner = (ImageView) feed.bannerView.getViewPager().getChildAt(0);
        waitUntil("the banner's picture", () -> banner.getDrawable() != null);
        // the rows' covers are drawn by Fresco: the picture shows over the grey ground
        waitUntil("the first row", () -> feed.recyclerView.findViewHolderForAdapterPosition(0) != null);
        View cover = feed.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_item_news_cover);
        int grey = feed.getResources().getColor(R.color.news_placeholder, null);
        // Any centre colour other than news_placeholder means the cover was decoded and drawn over
        // the placeholder.
        waitUntil("its cover's picture", () -> middle(cover) != grey);

        // Loading with 11 must end paging, setting hasMore to false, and leave the three rows
        // already shown.
        feed.loadData(11);
        waitUntil("the end of the feed", () -> !feed.hasMore);
        assertEquals(3, feed.adapter.getItemCount());
    }

    @Test
    public void anotherGamesHomeListsThatGamesNews() throws Exception {
        // the game the drawer's switch keeps (Cytus II), its config applied as the restart's splash does
        SpHelper.put(RuntimeEnvironment.getApplication(), SpHelper.GAME_TYPE, SpHelper.GAME_TYPE_1005);
        AppHost.applyGameConfig(RuntimeEnvironment.getApplication(), SpHelper.GAME_TYPE_1005);
        NewsFragment feed = firstChannel();
        waitUntil("the first page", () -> feed.adapter != null && feed.adapter.getItemCount() > 0);
        // Exactly one row, y1, instead of the default game's three.
        assertEquals(1, feed.adapter.getItemCount());
        assertEquals("y1", feed.adapter.getNews().get(0).getResourceCode());
    }

    @Test
    public void tabRowHighlightsTheChannelShown() throws Exception {
        MainNewsFragment tab = newsTab();
        CommonNavigator tabs = (CommonNavigator) tab.magicIndicator.getNavigator();
        // Each title view carries a vv_line underline. The selected channel's underline shows and
        // the rest are GONE.
        View news = (View) tabs.getPagerTitleView(0), videos = (View) tabs.getPagerTitleView(1);
        waitUntil("the news tab marked", () -> news.findViewById(R.id.vv_line).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, videos.findViewById(R.id.vv_line).getVisibility());

        videos.performClick();
        waitUntil("the videos tab marked", () -> videos.findViewById(R.id.vv_line).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, news.findViewById(R.id.vv_line).getVisibility());
        // Clicking the title also moves the pager to page 1.
        assertEquals(1, tab.viewPager.getCurrentItem());
    }

    @Test
    public void noticeShowsAndClosesOnOk() throws Exception {
        MainNewsFragment tab = newsTab();
        // The notice lives in the tab's parent fragment manager and is looked up there by its
        // class's simple name.
        FragmentManager screens = tab.getParentFragmentManager();
        String tag = NoticeDialogFragment.class.getSimpleName();
        waitUntil("the notice", () -> screens.findFragmentByTag(tag) != null);
        View notice = ((DialogFragment) screens.findFragmentByTag(tag)).getView();
        assertEquals("Servers restart on Monday at 02:00.", ((TextView) notice.findViewById(R.id.tv_content)).getText().toString());
        Button ok = notice.findViewById(R.id.sure);
        assertEquals("OK", ok.getText().toString());

        // ll_check is ticked before OK, so closing stores the choice. shouldShowNotice then
        // reports false.
        notice.findViewById(R.id.ll_check).performClick();
        ok.performClick();
        waitUntil("the notice to close", () -> screens.findFragmentByTag(tag) == null);
        assertFalse(NewsUtils.shouldShowNotice(tab.getContext()));
    }

    @Test
    public void offlineRefreshShowsTheCachedPage() throws Exception {
        NewsFragment feed = firstChannel();
        waitUntil("the first page", () -> feed.adapter != null && feed.adapter.getItemCount() == 3);
        // With the server stopped the refresh must fail, so the three rows have to come from the
        // cached first page.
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
        // Only opening the confirmation still leaves all three rows.
        assertEquals(3, feed.adapter.getItemCount());

        DialogFragment confirm = (DialogFragment) feed.getParentFragmentManager().findFragmentByTag(tag);
        confirm.getView().findViewById(R.id.dialog_confirm).performClick();
        // The row leaves at once on confirm, with no wait, and n3 moves up to position 1.
        assertEquals(2, feed.adapter.getItemCount());
        assertEquals("n3", feed.adapter.getNews().get(1).getResourceCode());
        // The hidden map may not exist before the first hide arrives, so null is handled at both
        // levels before looking for n2 under USER.
        waitUntil("the server to keep it", () -> {
            JSONObject hidden = server.state.getJSONObject("news").getJSONObject("hidden");
            JSONArray mine = hidden == null ? null : hidden.getJSONArray(NewsTestSupport.USER);
            return mine != null && mine.contains("n2");
        });
    }
}
