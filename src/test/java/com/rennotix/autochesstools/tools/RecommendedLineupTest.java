/*
 * Drives the recommended-lineup screens from the Tools tab through Robolectric, against the
 * backend that ToolsTestSupport starts. It reaches into the screens' fields (view pagers,
 * fragments, adapters) to switch tabs and to read what the lists hold. Each test opens
 * MainActivity's Tools tab and taps into RecomentLineUpActivity. It then waits with waitUntil,
 * because the network answers land off the main thread. The first test records the favourites
 * count and the thumb count before acting, so later asserts compare against those starting values.
 * The second seeds the server's favourite marks before any screen opens, and the third follows a
 * row click into YokeSimulatorActivity and reads its board list.
 */
package com.rennotix.autochesstools.tools;

import static com.rennotix.autochesstools.Taps.tap;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.MainActivity;
import com.rennotix.autochesstools.act.tools.simulator.RecomentLineUpActivity;
import com.rennotix.autochesstools.act.tools.simulator.RecomentLineUpDetailActivity;
import com.rennotix.autochesstools.act.tools.simulator.YokeSimulatorActivity;
import com.rennotix.autochesstools.adapter.BaseFragementPagerAdapter;
import com.rennotix.autochesstools.fragment.tools.RecomentMineCollectFragment;
import com.rennotix.autochesstools.fragment.tools.RecomentOfficialFragment;
import com.rennotix.autochesstools.fragment.tools.RecomentWeekFragment;
import com.rennotix.autochesstools.model.tools.ChessModel;
import com.rennotix.autochesstools.model.tools.RecomentLineUpModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The week's lineups, a thumb from the list, the detail, its favourite (then in the own
 * tab's favourites, seen before it) and a comment written from its comment bar; an official lineup opened in the simulator.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendedLineupTest extends ToolsTestSupport {
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void weekListThumbDetailFavouriteAndComment() throws Exception {
        MainActivity main = ToolsTestSupport.toolsTab();
        RecomentLineUpActivity lineups = ToolsTestSupport.open(main, R.id.ll_lineup, RecomentLineUpActivity.class);
        // the own tab's favourites, looked at first: none yet
        lineups.viewPager.setCurrentItem(3, false);
        // Inside the fourth tab, the second page of mineFragment's own pager holds
        // myCollectFragment; that page is selected before the fragment is read.
        lineups.mineFragment.vp_frag.setCurrentItem(1, false);
        RecomentMineCollectFragment favourites = lineups.mineFragment.myCollectFragment;
        // Both checks are needed: the adapter is null until the fragment has set it up, and while
        // refreshing is still true the count asserted below could still change.
        ToolsTestSupport.waitUntil("no favourites", () -> favourites.adapter != null && !favourites.refreshing);
        assertEquals(0, favourites.adapter.getItemCount());
        // Back to the first tab, where the week's list is; the favourites reference kept above is
        // read again at the end of the test.
        lineups.viewPager.setCurrentItem(0, false);

        // The fragment comes from the pager adapter's getItem(0) through a cast, so this relies on
        // position 0 being a RecomentWeekFragment.
        RecomentWeekFragment week = (RecomentWeekFragment) ((BaseFragementPagerAdapter) lineups.viewPager.getAdapter()).getItem(0);
        ToolsTestSupport.waitUntil("the week's lineups", () -> week.adapter.getData().size() > 0);
        RecomentLineUpModel first = week.adapter.getData().get(0);
        // The starting thumb count is kept so the assert after the tap can expect exactly one
        // more, whatever the server began with.
        int thumbs = first.getThumbNum();

        // row lays the list out first, so row 0 and its thumb button exist before the click.
        ToolsTestSupport.row(week.recyclerView, 0).findViewById(R.id.ll_item_thumb).performClick();
        // getThumb turning 1 shows the answer has been handled; the count is read only after that.
        ToolsTestSupport.waitUntil("the thumb", () -> week.adapter.getData().get(0).getThumb() == 1);
        assertEquals(thumbs + 1, week.adapter.getData().get(0).getThumbNum());

        // A tap on the row itself, not on its thumb, starts the detail screen; started checks that
        // the next launched intent names RecomentLineUpDetailActivity and builds that screen from
        // it.
        ToolsTestSupport.row(week.recyclerView, 0).performClick();
        RecomentLineUpDetailActivity detail = ToolsTestSupport.started(lineups, RecomentLineUpDetailActivity.class);
        // The title shown must match the model taken from the list, which ties the detail screen
        // to the row that was tapped.
        assertEquals(first.getTitle(), ToolsTestSupport.text(detail, R.id.tv_lineup_title));
        detail.findViewById(R.id.iv_collect).performClick();
        // getIsFavorite reaching 1 on detail.lineUpModel shows the favourite call came back.
        ToolsTestSupport.waitUntil("the favourite", () -> detail.lineUpModel.getIsFavorite() == 1);

        // written on a phone's screen from the comment bar
        tap(detail.findViewById(R.id.tv_content));
        ((EditText) detail.findViewById(R.id.et_input_comment)).setText("Works well with two mages");
        tap(detail.findViewById(R.id.btn_send));
        // The wait expects exactly one comment, so the lineup must have none before this one is
        // sent.
        ToolsTestSupport.waitUntil("the comment", () -> detail.commentAdapter.getComments().size() == 1);
        assertEquals("Works well with two mages", detail.commentAdapter.getComments().get(0).getContent());

        // back on the own tab, the favourite is in its favourites
        detail.onBackPressed();
        // The wait polls until the favourites adapter holds exactly one item, the one added from
        // the detail screen.
        lineups.viewPager.setCurrentItem(3, false);
        ToolsTestSupport.waitUntil("the favourites", () -> favourites.adapter != null && favourites.adapter.getItemCount() == 1);
        // Matching by id ties the favourite to the lineup that was thumbed and opened, not to just
        // any entry.
        assertEquals(first.getId(), favourites.adapter.getItems().get(0).getId());
    }

    @Test
    public void aFavouriteRemovedElsewhereLeavesTheFavouritesOnRefresh() throws Exception {
        // Favourite marks are keyed as the user id, a bar, then the lineup id. The object is put
        // into server.state under news/favorites before any screen opens, and the test keeps the
        // reference so it can clear it later.
        JSONObject marks = new JSONObject();
        marks.put(ToolsTestSupport.USER + "|l1", true);
        server.state.getJSONObject("news").put("favorites", marks);
        MainActivity main = ToolsTestSupport.toolsTab();
        RecomentLineUpActivity lineups = ToolsTestSupport.open(main, R.id.ll_lineup, RecomentLineUpActivity.class);
        lineups.viewPager.setCurrentItem(3, false);
        lineups.mineFragment.vp_frag.setCurrentItem(1, false);
        RecomentMineCollectFragment favourites = lineups.mineFragment.myCollectFragment;
        ToolsTestSupport.waitUntil("the favourite", () -> favourites.adapter != null && favourites.adapter.getItemCount() == 1);

        // taken off on another device, then the list is pulled down
        marks.clear();
        // autoRefresh starts the pull-to-refresh path from code rather than by a gesture; the wait
        // then lasts until refreshing goes false.
        favourites.refreshLayout.autoRefresh();
        ToolsTestSupport.waitUntil("the refresh", () -> !favourites.refreshing);
        // No items left shows the refresh replaces the list rather than adding to it.
        assertEquals(0, favourites.adapter.getItemCount());
    }

    @Test
    public void anOfficialLineupOpensTheSimulatorWithItsPiecesOnTheirCells() throws Exception {
        MainActivity main = ToolsTestSupport.toolsTab();
        RecomentLineUpActivity lineups = ToolsTestSupport.open(main, R.id.ll_lineup, RecomentLineUpActivity.class);
        // Index 2 is the official lineups tab; it is selected first, then the same fragment is
        // taken from the pager adapter.
        lineups.viewPager.setCurrentItem(2, false);
        RecomentOfficialFragment official = (RecomentOfficialFragment) ((BaseFragementPagerAdapter) lineups.viewPager.getAdapter()).getItem(2);
        // The wait expects exactly one official lineup.
        ToolsTestSupport.waitUntil("the official lineups", () -> official.adapter != null && official.adapter.getItemCount() == 1);

        // tapped, it opens the synergy simulator with each piece on its cell (y counts rows from
        // the bottom) at its level
        ToolsTestSupport.row(official.recyclerView, 0).performClick();
        YokeSimulatorActivity simulator = ToolsTestSupport.started(lineups, YokeSimulatorActivity.class);
        // The board list is indexed by cell: pieces 4 and 5 are expected on cells 27 and 28, piece
        // 6 on cell 19, and piece 4 at star 1.
        List<ChessModel> board = simulator.boardAdapter.getDataList();
        assertEquals("4", board.get(27).getChessId());
        assertEquals(1, board.get(27).getStar());
        assertEquals("5", board.get(28).getChessId());
        assertEquals("6", board.get(19).getChessId());
    }
}
