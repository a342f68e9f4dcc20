/*
 * Reaches another player's records three ways: the tools tab's player search, a row of the
 * community ladder, and a direct intent for a role that has none. Each path ends in
 * UserZzqRecordActivity, built from the captured intent and polled until the name, season figures
 * or empty layout are shown. The search must run after the record tab has loaded the bound role,
 * because the search looks on that role's server.
 */
package com.rennotix.autochesstools.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.MainActivity;
import com.rennotix.autochesstools.act.community.CommunityRankActivity;
import com.rennotix.autochesstools.act.record.UserZzqRecordActivity;
import com.rennotix.autochesstools.act.tools.SearchActivity;
import com.rennotix.autochesstools.community.CommunityTestSupport;
import com.rennotix.autochesstools.fragment.community.CommunityFragmentRankLadder;
import com.rennotix.autochesstools.news.NewsTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Another player's records, found by the tools tab's player search (on the server of the
 * user's role): the player's name, season figures and matches; a player without records.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherPlayerRecordTest extends RecordTestSupport {
    /**
     * Native graphics mode makes pictures decode for real, which showsOwnPicture needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures decoded for real
    public void thePlayerSearchOpensAnotherPlayersRecords() throws Exception {
        // the record tab loads the user's bound roles: the search looks on the shown role's server
        MainActivity main = RecordTestSupport.openRecordTab(app);
        // The two matches appearing means the bound role's answer has been handled, so its server
        // is known before searching.
        RecordTestSupport.waitFor("the bound role", () -> main.recordFragment.records.size() == 2);
        // Switches to the tools tab, whose search layout starts the search screen.
        main.findViewById(R.id.rlBottom4).performClick();
        main.findViewById(R.id.search_layout).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        search.searchInput.setText("rook");
        // The IME search action starts the player search for "rook".
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecordTestSupport.waitFor("the player", () -> search.resultAdapter.getItemCount() == 1);
        // Tapping the single result starts the player's record screen.
        RecordTestSupport.tapFirst(search.findViewById(R.id.rv_item_result));
        // the row shows the player's own picture
        ImageView avatar = ((RecyclerView) search.findViewById(R.id.rv_item_result)).getChildAt(0).findViewById(R.id.iv_header);
        RecordTestSupport.waitFor("the player's picture", () -> NewsTestSupport.showsOwnPicture(avatar));

        UserZzqRecordActivity screen = Robolectric.buildActivity(UserZzqRecordActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView matches = screen.findViewById(R.id.rv_frag_main_record);
        // The record screen's list shows the player's two matches.
        RecordTestSupport.waitFor("the matches", () -> matches.getAdapter().getItemCount() == 2);
        // the name and the season figures come in their own answers
        RecordTestSupport.waitFor("the name and figures", () -> "Rook".equals(screen.likeNameText.getText().toString())
                && "1.5".equals(screen.averageRankText.getText().toString()));
        // seed: role 20002 (Rook) played the two solo matches, ranked 2 and 1
        assertEquals("Rook", ((TextView) screen.findViewById(R.id.hind_record_likename)).getText().toString());
        // Two matches ranked 2 and 1 give a total of 2 and an average of (2 + 1) / 2 = 1.5.
        assertEquals("2", ((TextView) screen.findViewById(R.id.hh_record_game_totalcount)).getText().toString());
        assertEquals("1.5", ((TextView) screen.findViewById(R.id.hh_record_game_averagerank)).getText().toString());
    }

    @Test
    public void aSearchWithoutMatchSaysNoPlayerFound() throws Exception {
        // Built directly, without a bound role loaded first.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.searchInput.setText("nobody");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The empty-answer panel, whose first child holds the message.
        ViewGroup none = search.findViewById(R.id.ll_nodata);
        RecordTestSupport.waitFor("the empty answer", () -> none.getVisibility() == View.VISIBLE);
        TextView text = (TextView) none.getChildAt(0);
        assertEquals(app.getString(R.string.hh_search_player_no_result), text.getText().toString());
        // getGlobalVisibleRect returns true only if some part of the text is actually on screen,
        // not clipped or hidden.
        assertTrue(text.getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void aLadderRowOpensThatPlayersRecords() throws Exception {
        // tapText clicks the view showing the ladder title.
        CommunityRankActivity ranks = Robolectric.buildActivity(CommunityRankActivity.class).setup().get();
        CommunityTestSupport.tapText(ranks.getWindow().getDecorView(), app.getString(R.string.hh_community_rank_ladder));
        // the pages slide over as time passes and the screen is drawn (the host draws nothing itself)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Drawing the whole window into a bitmap of its size runs the drawing pass the screen
        // needs before visibility is checked.
        View decor = ranks.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        // The slot lets the polling lambda keep the fragment it found.
        CommunityFragmentRankLadder[] week = {null};
        // The lookup is redone on every poll because the ladder fragment may not exist yet; it
        // also needs two rows and the first row actually on screen.
        RecordTestSupport.waitFor("this week's ladder on screen", () -> (week[0] = ladder(ranks.getSupportFragmentManager())) != null
                && week[0].rankList.size() == 2 && week[0].getView().findViewById(R.id.ll_rank1).getGlobalVisibleRect(new Rect()));
        // seed: the first row is the record seed's Rook (role 20002), who played two solo matches
        week[0].getView().findViewById(R.id.ll_rank1).performClick();
        // The ladder row's tap starts the record screen of that row's player.
        UserZzqRecordActivity screen = Robolectric.buildActivity(UserZzqRecordActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecordTestSupport.waitFor("the name and matches", () -> "Rook".equals(screen.likeNameText.getText().toString())
                && ((RecyclerView) screen.findViewById(R.id.rv_frag_main_record)).getAdapter().getItemCount() == 2);
    }

    /**
     * Searches depth first through the fragment tree, testing each fragment before its child
     * fragments, and returns the first ladder whose type is "0"; null if there is none.
     */
    private static CommunityFragmentRankLadder ladder(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof CommunityFragmentRankLadder && "0".equals(((CommunityFragmentRankLadder) f).type)) {
                return (CommunityFragmentRankLadder) f;
            }
            CommunityFragmentRankLadder inner = ladder(f.getChildFragmentManager());
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    @Test
    public void aPlayerWithoutRecordsGetsTheServersWord() throws Exception {
        // Role 29999 has no records on server 1.
        Intent intent = new Intent(app, UserZzqRecordActivity.class);
        intent.putExtra("gameId", "29999");
        intent.putExtra("server", "1");
        UserZzqRecordActivity screen = Robolectric.buildActivity(UserZzqRecordActivity.class, intent).setup().get();
        // errno 10021 ("nothing recorded") is told in the server's words, not as an error; the
        // empty list follows the matches' own answer (which ends the refresh)
        RecordTestSupport.waitFor("the answers", () -> "no record for this role".equals(ShadowToast.getTextOfLatestToast())
                && !screen.loading);
        // The no-record layout is shown once loading has ended.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.record_layout_no).getVisibility());
    }
}
