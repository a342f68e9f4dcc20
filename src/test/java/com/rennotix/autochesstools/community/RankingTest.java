package com.rennotix.autochesstools.community;

import static com.rennotix.autochesstools.community.CommunityTestSupport.feed;
import static com.rennotix.autochesstools.community.CommunityTestSupport.openCommunityTab;
import static com.rennotix.autochesstools.community.CommunityTestSupport.started;
import static com.rennotix.autochesstools.community.CommunityTestSupport.tapRow;
import static com.rennotix.autochesstools.community.CommunityTestSupport.tapText;
import static com.rennotix.autochesstools.community.CommunityTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.MainActivity;
import com.rennotix.autochesstools.act.community.CommunityRankActivity;
import com.rennotix.autochesstools.fragment.community.CommunityFragmentRankAuthor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 9: the rankings tile opens this week's author board, best score first; "All time" shows the
 * all-time board.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingTest extends CommunityTestSupport {
    /** The author board of the given period ("0" this week, "1" all time) with its rows on screen. */
    private static CommunityFragmentRankAuthor board(FragmentManager manager, String period, int rows) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof CommunityFragmentRankAuthor) {
                CommunityFragmentRankAuthor board = (CommunityFragmentRankAuthor) f;
                if (period.equals(board.rankType) && board.rankModels.size() == rows) {
                    return board;
                }
            }
            CommunityFragmentRankAuthor inner = board(f.getChildFragmentManager(), period, rows);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    @Test
    public void authorBoardsOfTheWeekAndAllTime() throws Exception {
        MainActivity main = openCommunityTab();
        // the tiles after the plates: rankings, lineups, Q&A
        tapRow(feed(main).plateRecycler, feed(main).plates.size());
        CommunityRankActivity screen = started(main, CommunityRankActivity.class);

        waitUntil("this week's author board", () -> board(screen.getSupportFragmentManager(), "0", 2) != null);
        CommunityFragmentRankAuthor week = board(screen.getSupportFragmentManager(), "0", 2);
        assertEquals("Rook Runner", week.rankModels.get(0).getNickName());
        assertEquals("91", week.rankModels.get(0).getScore());
        assertEquals("Bishop Pair", week.rankModels.get(1).getNickName());

        tapText(screen.getWindow().getDecorView(), screen.getString(R.string.community_rank_total));
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.vp_frag)).getCurrentItem());
        waitUntil("the all-time author board", () -> board(screen.getSupportFragmentManager(), "1", 1) != null);
        assertEquals("1300", board(screen.getSupportFragmentManager(), "1", 1).rankModels.get(0).getScore());
    }
}
