/*
 * Drives the Tools tab's rank screens in Robolectric against the test server, whose state some
 * tests edit before they open a screen. The screens covered are the piece and synergy ranks, a
 * refused rank request, the world and followed ladders, the user's own ladder rank, and player
 * search. Each test opens its screen from the main activity that setUp puts on the Tools tab.
 * Because results arrive asynchronously, each test polls with waitUntil until an adapter or view
 * reaches the expected count or text, and only then asserts. The pick helper finds a piece's rank
 * data by its id.
 */
package com.rennotix.autochesstools.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.MainActivity;
import com.rennotix.autochesstools.act.tools.ChessRankActivity;
import com.rennotix.autochesstools.act.tools.LevelRankActivity;
import com.rennotix.autochesstools.act.tools.SearchActivity;
import com.rennotix.autochesstools.act.tools.YokeRankActivity;
import com.rennotix.autochesstools.act.tools.gameinfo.GameChessDetailActivity;
import com.rennotix.autochesstools.adapter.BaseFragementPagerAdapter;
import com.rennotix.autochesstools.adapter.record.CommonHeroGridViewAdapter;
import com.rennotix.autochesstools.adapter.record.ItemYokeAdapter;
import com.rennotix.autochesstools.adapter.tools.FriendLevelRankAdapter;
import com.rennotix.autochesstools.fragment.tools.LevelRankFragment;
import com.rennotix.autochesstools.model.mine.BindUserModel;
import com.rennotix.autochesstools.model.record.HeroPickData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.StandInServer;
import p7.api;

/**
 * Piece and synergy ranks (counted over the stored games of the chosen levels and time), the
 * ladder (world and follows) and the player search.
 */
@RunWith(RobolectricTestRunner.class)
public class RanksTest extends ToolsTestSupport {
    /**
     * The main activity showing the Tools tab, rebuilt before each test; every test opens its
     * screen from it.
     */
    private MainActivity main;

    @Override
    @Before
    public void setUp() throws Exception {
        // The parent's setup runs before the Tools tab is opened, so whatever it prepares is in
        // place first.
        super.setUp();
        main = ToolsTestSupport.toolsTab();
    }

    @Test
    public void pieceAndSynergyRanksListEveryOneAndOpenAPiece() throws Exception {
        ChessRankActivity pieces = ToolsTestSupport.open(main, R.id.ll_frag_chessrank, ChessRankActivity.class);
        RecyclerView rows = pieces.findViewById(R.id.rv_chess);
        // Six rows is the count for the default filters; reading the adapter before the wait could
        // see an empty list.
        ToolsTestSupport.waitUntil("the piece rank", () -> rows.getAdapter().getItemCount() == 6);
        CommonHeroGridViewAdapter heroes = (CommonHeroGridViewAdapter) rows.getAdapter();
        // at first every level and the last three days: piece 4 was in two of the three games
        // (4th and 2nd), piece 1 in one (1st)
        assertEquals("2", pick(heroes, "4").getRaceCount());
        // Piece 4 placed 4th and 2nd, so its average is (4 + 2) / 2 = 3, shown with two decimals
        // as "3.00".
        assertEquals("3.00", pick(heroes, "4").getAvgRank());
        assertEquals("1", pick(heroes, "1").getRaceCount());
        // its rates in percent: picked in 1 of the 3 games, and won it
        View piece1 = ToolsTestSupport.row(rows, heroes.getHeroes().indexOf(pick(heroes, "1")));
        // Selectivity is 1 pick in 3 games, 1 / 3 = 33.33%, and the MVP chance is 1 win in 1 pick,
        // 100.00%.
        assertEquals("33.33%", ((TextView) piece1.findViewById(R.id.chess_selectivity)).getText().toString());
        assertEquals("100.00%", ((TextView) piece1.findViewById(R.id.chess_mvpchance)).getText().toString());
        // this month has one more game with piece 1
        pieces.findViewById(R.id.radio_time).performClick();
        // The time button opens a popup window, so the test takes Robolectric's latest popup and
        // clicks its this-month item, which reloads the rank.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.this_month).performClick();
        // The same adapter is read again, and piece 1's count turning from 1 to 2 shows that the
        // reload has landed.
        ToolsTestSupport.waitUntil("this month's rank", () -> "2".equals(pick(heroes, "1").getRaceCount()));
        // The first row's id is read before the click so the opened detail can be matched against
        // it.
        String first = heroes.getHeroes().get(0).getId();
        ToolsTestSupport.row(rows, 0).performClick();
        GameChessDetailActivity detail = ToolsTestSupport.started(pieces, GameChessDetailActivity.class);
        assertEquals(first, detail.chessModel.getChessId());

        YokeRankActivity synergies = ToolsTestSupport.open(main, R.id.ll_frag_yokerank, YokeRankActivity.class);
        // The synergy rank lists five synergies for the default filters.
        ToolsTestSupport.waitUntil("the synergy rank", () -> synergies.adapter.getItemCount() == 5);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSynergyRankRowShowsItsSynergy() throws Exception {
        YokeRankActivity synergies = ToolsTestSupport.open(main, R.id.ll_frag_yokerank, YokeRankActivity.class);
        ToolsTestSupport.waitUntil("the synergy rank", () -> synergies.adapter.getItemCount() == 5);
        int elf = 0;
        // The loop scans for the record with id "202=1"; if no record has it, get throws once the
        // index passes the list's end, and the test fails.
        while (!"202=1".equals(synergies.adapter.getRecords().get(elf).getId())) {
            elf++;
        }
        // the row's synergy is race 202, Elf, with its own icon drawn
        RecyclerView icons = ToolsTestSupport.shown(synergies.recyclerView, elf).findViewById(R.id.rv_item_yoke);
        // The icon loads after the row binds, so the test polls until the image view holds a
        // drawable.
        ToolsTestSupport.waitUntil("its icon", () -> ((ImageView) ToolsTestSupport.shown(icons, 0).findViewById(R.id.chess_image)).getDrawable() != null);
        assertEquals("Elf", ((ItemYokeAdapter) icons.getAdapter()).getRelations().get(0).getName());
    }

    /**
     * Linear search by id that throws instead of returning null, so a missing piece fails the test
     * with its id named.
     */
    private static HeroPickData pick(CommonHeroGridViewAdapter heroes, String id) {
        for (HeroPickData hero : heroes.getHeroes()) {
            if (hero.getId().equals(id)) {
                return hero;
            }
        }
        throw new AssertionError("no piece " + id);
    }

    @Test
    public void aRankTheServerRefusesShowsNoRowsAndItsMessage() throws Exception {
        // Every piece-rank request gets status 500 with this text, which the screen is expected to
        // show as a toast.
        server.route("POST /chess/rank", (request, state) -> {
            throw new StandInServer.Answer(500, "rank service is resting");
        });
        ChessRankActivity pieces = ToolsTestSupport.open(main, R.id.ll_frag_chessrank, ChessRankActivity.class);
        ToolsTestSupport.waitUntil("the message", () -> "rank service is resting".equals(ShadowToast.getTextOfLatestToast()));
        // On the refusal the no-data layout shows and the list stays empty.
        assertEquals(View.VISIBLE, pieces.findViewById(R.id.layout_nodata).getVisibility());
        assertEquals(0, ((RecyclerView) pieces.findViewById(R.id.rv_chess)).getAdapter().getItemCount());
    }

    @Test
    public void ladderOfTheWorldAndOfTheFollowed() throws Exception {
        JSONObject follows = new JSONObject();
        // The key joins the test user and player 100002; it is set to true before the ladder opens
        // so the followed tab can load it.
        follows.put(ToolsTestSupport.USER + "|100002", true);
        JSONObject news = server.state.getJSONObject("news");
        news.put("follows", follows);

        LevelRankActivity ladder = ToolsTestSupport.open(main, R.id.ll_frag_levelrank, LevelRankActivity.class);
        BaseFragementPagerAdapter pages = (BaseFragementPagerAdapter) ladder.viewPager.getAdapter();
        LevelRankFragment world = (LevelRankFragment) pages.getItem(0);
        // The adapter may still be null before the first load, hence the null check ahead of the
        // count.
        ToolsTestSupport.waitUntil("the world ladder", () -> world.playerList.getAdapter() != null && world.playerList.getAdapter().getItemCount() == 3);
        assertEquals("Knight", ((com.rennotix.autochesstools.adapter.tools.LevelRankAdapter) world.playerList.getAdapter()).getItems().get(0).getName());
        // every row shows, one under the other, within the list
        ToolsTestSupport.frame();
        // After a layout frame, the third row's bottom lying within the list's height shows that
        // all three rows fit.
        assertTrue(world.playerList.findViewHolderForAdapterPosition(2).itemView.getBottom() <= world.playerList.getHeight());

        // Passing false switches to the second page without a smooth scroll.
        ladder.viewPager.setCurrentItem(1, false);
        Fragment followed = pages.getItem(1);
        ToolsTestSupport.waitUntil("the followed ladder", () -> followed.getView() != null
                && ((RecyclerView) followed.getView().findViewById(R.id.rv_player)).getAdapter().getItemCount() == 2);
        FriendLevelRankAdapter rows = (FriendLevelRankAdapter) ((RecyclerView) followed.getView().findViewById(R.id.rv_player)).getAdapter();
        assertEquals("100001", rows.getItems().get(0).getUserId());
        assertEquals("Chess Fan", ((TextView) ToolsTestSupport.shown((RecyclerView) followed.getView().findViewById(R.id.rv_player), 0).findViewById(R.id.tv_name)).getText().toString());

        // the tab titles show whole: each on one line, the selected one in its bigger bold text too
        ToolsTestSupport.frame();
        // Each title is found by its text inside the tab indicator; a line count of 1 means it did
        // not wrap, and the title text is used as the assert message.
        for (int title : new int[]{R.string.hh_record_ranking_level_world, R.string.hh_mine_concern, R.string.hh_record_ranking_level_friend}) {
            ArrayList<View> found = new ArrayList<>();
            ladder.findViewById(R.id.magic_indicator).findViewsWithText(found, ladder.getString(title), View.FIND_VIEWS_WITH_TEXT);
            assertEquals(ladder.getString(title), 1, ((TextView) found.get(0)).getLineCount());
        }
    }

    @Test
    public void aLadderScoreOfItsTiersSecondHundredFillsItsBarThatFar() throws Exception {
        // 3900 is 200 of the 300 points of its tier
        JSONObject tools = server.state.getJSONObject("tools");
        tools.getJSONArray("players").getJSONObject(0).put("mmr", "3900");
        // Both the first world player and the user's own ladder entry get the score, so the bar on
        // each tab can be checked.
        tools.getJSONObject("ladder").getJSONObject(ToolsTestSupport.USER).put("mmr", "3900");
        LevelRankActivity ladder = ToolsTestSupport.open(main, R.id.ll_frag_levelrank, LevelRankActivity.class);
        BaseFragementPagerAdapter pages = (BaseFragementPagerAdapter) ladder.viewPager.getAdapter();
        LevelRankFragment world = (LevelRankFragment) pages.getItem(0);
        ToolsTestSupport.waitUntil("the world ladder", () -> world.playerList.getAdapter() != null && world.playerList.getAdapter().getItemCount() == 3);
        ProgressBar bar = ToolsTestSupport.shown(world.playerList, 0).findViewById(R.id.pb_leavel);
        // The bar's maximum is the tier's 300 points and its progress is the 200 reached.
        assertEquals(300, bar.getMax());
        assertEquals(200, bar.getProgress());

        ladder.viewPager.setCurrentItem(1, false);
        Fragment followed = pages.getItem(1);
        ToolsTestSupport.waitUntil("the followed ladder", () -> followed.getView() != null
                && ((RecyclerView) followed.getView().findViewById(R.id.rv_player)).getAdapter().getItemCount() == 1);
        ProgressBar own = ToolsTestSupport.shown((RecyclerView) followed.getView().findViewById(R.id.rv_player), 0).findViewById(R.id.pb_leavel);
        assertEquals(200, own.getProgress());
    }

    @Test
    public void theOwnLadderRankFollowsTheTabShown() throws Exception {
        BindUserModel rook = new BindUserModel();
        rook.setServer("1");
        rook.setGameId("20002");
        // The shown combat account, server 1 and game 20002, is set on the api singleton's user
        // info before the ladder opens, so the ladder can find that player's own rank.
        api.getInstance().getUserInfo().setShowCombat(rook);
        LevelRankActivity ladder = ToolsTestSupport.open(main, R.id.ll_frag_levelrank, LevelRankActivity.class);
        LevelRankFragment world = (LevelRankFragment) ((BaseFragementPagerAdapter) ladder.viewPager.getAdapter()).getItem(0);
        // Rook is second by score and third by wins
        ToolsTestSupport.waitUntil("the rank by score", () -> world.mineCard != null
                && world.mineCard.getVisibility() == View.VISIBLE && "2".equals(world.mineRankText.getText().toString()));
        world.getView().findViewById(R.id.rb_win).performClick();
        // Sorting by wins reloads the rank, so the test waits for the text to become 3.
        ToolsTestSupport.waitUntil("the rank by wins", () -> "3".equals(world.mineRankText.getText().toString()));
        world.getView().findViewById(R.id.rb_level).performClick();
        // Switching back to sorting by level is asserted at once, with no wait, to show 2 again.
        assertEquals("2", world.mineRankText.getText().toString());
    }

    @Test
    public void playerSearchFindsByPartOfTheNameAndAsksForAWord() throws Exception {
        SearchActivity search = ToolsTestSupport.open(main, R.id.search_layout, SearchActivity.class);
        // A query of spaces alone brings the hint toast, and the result area stays gone.
        search.searchInput.setText("  ");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(search.getString(R.string.hh_search_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, search.findViewById(R.id.rl_search_result).getVisibility());

        search.searchInput.setText("o");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "o" is part of two players' names, so two results are expected.
        ToolsTestSupport.waitUntil("the players", () -> search.resultAdapter.getItemCount() == 2);

        search.searchInput.setText("nobody");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A name matching no player shows the no-data layout and leaves the adapter empty.
        ToolsTestSupport.waitUntil("no players", () -> search.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        assertEquals(0, search.resultAdapter.getItemCount());
    }
}
