package com.rennotix.autochesstools.community;

import static com.rennotix.autochesstools.Taps.tap;
import static com.rennotix.autochesstools.community.CommunityTestSupport.feed;
import static com.rennotix.autochesstools.community.CommunityTestSupport.openCommunityTab;
import static com.rennotix.autochesstools.community.CommunityTestSupport.started;
import static com.rennotix.autochesstools.community.CommunityTestSupport.tapText;
import static com.rennotix.autochesstools.community.CommunityTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.MainActivity;
import com.rennotix.autochesstools.act.community.CommunityRankActivity;
import com.rennotix.autochesstools.fragment.community.CommunityFragmentRankAuthor;
import com.rennotix.autochesstools.fragment.community.CommunityFragmentRankLadder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The rankings tile opens this week's author board, best score first; "All time" shows the
 * all-time board. The tile shows its word; the ladder's podium players have faces and
 * a row below the top three is as high as its content.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingTest extends CommunityTestSupport {
    /** The author board of the given period ("0" this week, "1" all time) with its rows on screen. */
    private static CommunityFragmentRankAuthor board(FragmentManager manager, String period, int rows) {
        // Depth-first search: each fragment of this manager is checked, then its own children are
        // searched before the next sibling, and the first match wins.
        for (Fragment f : manager.getFragments()) {
            if (f instanceof CommunityFragmentRankAuthor) {
                CommunityFragmentRankAuthor board = (CommunityFragmentRankAuthor) f;
                // The row count is matched as well as the period, so a board that is still empty,
                // or that holds a different number of rows, gives null and keeps waitUntil
                // polling.
                if (period.equals(board.rankType) && board.rankModels.size() == rows) {
                    return board;
                }
            }
            // The boards can sit inside other fragments, such as a pager's pages, so every
            // fragment's child manager is searched too, whether or not the fragment itself matched
            // the type.
            CommunityFragmentRankAuthor inner = board(f.getChildFragmentManager(), period, rows);
            if (inner != null) {
                return inner;
            }
        }
        // Null means nothing in this tree matches yet, which the callers' waits treat as "keep
        // polling".
        return null;
    }

    /** This week's ladder with its rows on screen. */
    private static CommunityFragmentRankLadder ladder(FragmentManager manager, int rows) {
        for (Fragment f : manager.getFragments()) {
            // Only a ladder of type "0" counts, and only once its rankList has exactly the given
            // size; a ladder that does not match is still searched below.
            if (f instanceof CommunityFragmentRankLadder && "0".equals(((CommunityFragmentRankLadder) f).type)
                    && ((CommunityFragmentRankLadder) f).rankList.size() == rows) {
                return (CommunityFragmentRankLadder) f;
            }
            CommunityFragmentRankLadder inner = ladder(f.getChildFragmentManager(), rows);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The rankings screen, opened by its tile's word (the tiles after the plates: rankings, lineups, Q&A). */
    private static CommunityRankActivity openRankings() throws Exception {
        MainActivity main = openCommunityTab();
        // findText looks up the tile by its label inside the feed's plate recycler, and tap
        // presses it. started is then handed the expected class and returns the rankings activity
        // the main screen launched.
        tap(findText(feed(main).plateRecycler, main.getString(R.string.community_tile_rank)));
        return started(main, CommunityRankActivity.class);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void authorBoardsOfTheWeekAndAllTime() throws Exception {
        CommunityRankActivity screen = openRankings();

        // The lambda can only report true or false, so the board is looked up once more after the
        // wait to get hold of it; two is the seed's count of this week's authors.
        waitUntil("this week's author board", () -> board(screen.getSupportFragmentManager(), "0", 2) != null);
        CommunityFragmentRankAuthor week = board(screen.getSupportFragmentManager(), "0", 2);
        assertEquals("Rook Runner", week.rankModels.get(0).getNickName());
        // The score is compared as the string "91", the form in which the model holds it.
        assertEquals("91", week.rankModels.get(0).getScore());
        assertEquals("Bishop Pair", week.rankModels.get(1).getNickName());

        // Tapping the "All time" label has to move the ViewPager to page 1. The all-time board is
        // then awaited by period "1" with its single row.
        tapText(screen.getWindow().getDecorView(), screen.getString(R.string.community_rank_total));
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.vp_frag)).getCurrentItem());
        waitUntil("the all-time author board", () -> board(screen.getSupportFragmentManager(), "1", 1) != null);
        assertEquals("1300", board(screen.getSupportFragmentManager(), "1", 1).rankModels.get(0).getScore());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void ladderFacesAndRows() throws Exception {
        // The server state is edited before the screen opens, so the ladder's first request
        // already returns the two added players; both share userId "u201".
        JSONArray week = server.state.getJSONObject("community").getJSONObject("ranks").getJSONObject("m").getJSONArray("week");
        for (String name : new String[]{"Pawn Storm", "Knight Fork"}) {
            week.add(new JSONObject().fluentPut("userId", "u201").fluentPut("nickName", name).fluentPut("cup", "3").fluentPut("mmr", "900"));
        }
        CommunityRankActivity screen = openRankings();
        tapText(screen.getWindow().getDecorView(), screen.getString(R.string.hh_community_rank_ladder));
        // Four rows means the two seeded players plus the two added ones.
        waitUntil("this week's ladder", () -> ladder(screen.getSupportFragmentManager(), 4) != null);
        CommunityFragmentRankLadder board = ladder(screen.getSupportFragmentManager(), 4);
        // The avatars are checked by their ending only, so the server's base URL does not matter;
        // the first two entries are the podium's top two.
        assertTrue(board.rankList.get(0).getAvatar().endsWith("/avatar/200.png"));
        assertTrue(board.rankList.get(1).getAvatar().endsWith("/avatar/202.png"));
        // The ladder's recycler holds only the players below the podium, so its adapter position 0
        // is the fourth player, "Knight Fork", the second one added.
        waitUntil("the fourth on screen", () -> board.rankRecycler.findViewHolderForAdapterPosition(0) != null);
        View row = board.rankRecycler.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Knight Fork", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // With a 1280 px tall window (640dp at xhdpi's 2x), the row must stay under 320 px, which
        // fails if the row stretches to fill the list.
        assertTrue("row " + row.getHeight() + " px high", row.getHeight() < screen.getWindow().getDecorView().getHeight() / 4);
    }

    /** A rating of 3650 is 150 into its 200-point level: first place and fourth show their bars so far. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void ladderBarsShowProgressBeyondAHundred() throws Exception {
        // Every seeded player gets mmr "3650", so first place has the same rating as the added
        // fourth player and both bars can be checked against the same numbers.
        JSONArray week = server.state.getJSONObject("community").getJSONObject("ranks").getJSONObject("m").getJSONArray("week");
        for (Object seeded : week) {
            ((JSONObject) seeded).put("mmr", "3650");
        }
        for (String name : new String[]{"Pawn Storm", "Knight Fork"}) {
            week.add(new JSONObject().fluentPut("userId", "u201").fluentPut("nickName", name).fluentPut("cup", "3").fluentPut("mmr", "3650"));
        }
        CommunityRankActivity screen = openRankings();
        tapText(screen.getWindow().getDecorView(), screen.getString(R.string.hh_community_rank_ladder));
        waitUntil("this week's ladder", () -> ladder(screen.getSupportFragmentManager(), 4) != null);
        CommunityFragmentRankLadder board = ladder(screen.getSupportFragmentManager(), 4);
        // the rows below the podium are filled right after it
        waitUntil("the fourth on screen", () -> board.rankRecycler.findViewHolderForAdapterPosition(0) != null);
        // First place's bar is part of the fragment's own layout, not of the recycler, so it is
        // read through getView().
        ProgressBar first = board.getView().findViewById(R.id.pb_exp1);
        assertEquals(200, first.getMax());
        assertEquals(150, first.getProgress());
        // The fourth player's bar is the row's pb_leavel view; it must show the same max and
        // progress as first place's bar.
        ProgressBar fourth = board.rankRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pb_leavel);
        assertEquals(200, fourth.getMax());
        assertEquals(150, fourth.getProgress());
    }
}
