package com.rennotix.autochesstools.community;

import static com.rennotix.autochesstools.community.CommunityTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.rennotix.autochesstools.act.community.CommunityRankActivity;
import com.rennotix.autochesstools.fragment.community.CommunityFragmentRankAuthor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 9: the rankings screen opens on this week's author board, best score first. */
@RunWith(RobolectricTestRunner.class)
public class RankingTest extends CommunityTestSupport {
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    @Test
    public void authorBoardIsRankedByScore() throws Exception {
        CommunityRankActivity screen = Robolectric.buildActivity(CommunityRankActivity.class).setup().get();

        waitUntil("the author board", () -> {
            CommunityFragmentRankAuthor board = find(screen.getSupportFragmentManager(), CommunityFragmentRankAuthor.class);
            return board != null && board.rankModels.size() == 2;
        });
        CommunityFragmentRankAuthor board = find(screen.getSupportFragmentManager(), CommunityFragmentRankAuthor.class);
        assertEquals("Rook Runner", board.rankModels.get(0).getNickName());
        assertEquals("91", board.rankModels.get(0).getScore());
        assertEquals("Bishop Pair", board.rankModels.get(1).getNickName());
    }
}
