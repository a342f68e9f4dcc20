/*
 * Tests the synergy simulator, opened fresh from the Tools tab in setUp. The drop helper finds a
 * piece in the full list by id and drags its image onto a board cell. The synergies helper copies
 * the simulator's relations into a map from name to counted pieces, keeping their order. Tests
 * check these counts, the per-tier numbers in the effect list, and that sharing opens a dialog
 * with three pieces but shows a toast with fewer.
 */
package com.rennotix.autochesstools.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.Taps;
import com.rennotix.autochesstools.act.MainActivity;
import com.rennotix.autochesstools.act.tools.simulator.YokeSimulatorActivity;
import com.rennotix.autochesstools.model.tools.ChessModel;
import com.rennotix.autochesstools.model.tools.RelationModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The synergy simulator from the Tools tab; pieces dragged from the list onto the board
 * make the synergies the code counts (a piece twice counts once); three pieces can be shared (the
 * share card draws them).
 */
@RunWith(RobolectricTestRunner.class)
public class SynergySimulatorTest extends ToolsTestSupport {
    /**
     * A new simulator screen is opened before each test, so the board starts empty every time.
     */
    private YokeSimulatorActivity simulator;

    @Override
    @Before
    public void setUp() throws Exception {
        super.setUp();
        MainActivity main = ToolsTestSupport.toolsTab();
        simulator = ToolsTestSupport.open(main, R.id.ll_yoke_simulator, YokeSimulatorActivity.class);
    }

    /** Holds the piece in the list and drags it onto the board's cell. */
    private void drop(String chessId, int cell) {
        // The piece's position in the adapter's list picks which list row's view is used as the
        // drag source.
        List<ChessModel> list = simulator.allChessAdapter.getChessList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getChessId().equals(chessId)) {
                View piece = ToolsTestSupport.shown(simulator.allChessRecycler, i).findViewById(R.id.chess_image);
                ToolsTestSupport.drag(simulator, piece, ToolsTestSupport.shown(simulator.boardRecycler, cell), 150);
                return;
            }
        }
        // Reaching here means no piece in the list has that id.
        throw new AssertionError("no piece " + chessId);
    }

    private Map<String, Integer> synergies() {
        // A LinkedHashMap keeps the relations' order; if a name repeats, the later count
        // overwrites the earlier one.
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (RelationModel relation : simulator.relations) {
            counts.put(relation.getName(), relation.getRealNumbers());
        }
        return counts;
    }

    @Test
    public void threeElvesAndTwoMagesButNoWarriorTier() {
        // Pieces 4, 5 and 6 go into cells 0, 1 and 2.
        drop("4", 0);
        drop("5", 1);
        drop("6", 2);
        Map<String, Integer> counts = synergies();
        assertEquals(Integer.valueOf(3), counts.get("Elf"));
        assertEquals(Integer.valueOf(2), counts.get("Mage"));
        // one warrior of the three its first tier needs is no synergy
        assertFalse(counts.containsKey("Warrior"));

        // Cell 1 holds piece 5, the piece dropped there.
        assertEquals("5", simulator.boardAdapter.getDataList().get(1).getChessId());

        simulator.findViewById(R.id.rl_toolbar_share).performClick();
        // Running pending transactions makes the share dialog fragment show before its dialog is
        // checked.
        simulator.getSupportFragmentManager().executePendingTransactions();
        assertTrue(simulator.shareDialog.getDialog().isShowing());
        // the card the share draws: the board with the three pieces
        ToolsTestSupport.frame();
        RecyclerView board = simulator.shareDialog.getDialog().findViewById(R.id.rv_chess_board);
        // Cell 1 of the share card's board shows its piece icon.
        assertEquals(View.VISIBLE, ToolsTestSupport.shown(board, 1).findViewById(R.id.iv_sim_icon).getVisibility());
    }

    @Test
    public void eachTierOfASynergyShowsItsPiecesOfThoseTheTierNeeds() {
        drop("4", 0);
        drop("5", 1);
        drop("6", 2);
        int mage = 0;
        // Finds the Mage row's position; like the loop in the ranks test, it throws if no relation
        // is named Mage.
        while (!"Mage".equals(simulator.relations.get(mage).getName())) {
            mage++;
        }
        // The effect list is shown with the synergy radio button tapped, and its rows follow the
        // order of the relations.
        Taps.tap(simulator.findViewById(R.id.radio_yoke));
        // two mages: the first tier's two are there, the second tier needs four
        ViewGroup tiers = ToolsTestSupport.shown(simulator.effectRecycler, mage).findViewById(R.id.effect_layout);
        // Each tier's number reads as pieces counted over pieces that tier needs.
        assertEquals("2/2", ((TextView) tiers.getChildAt(0).findViewById(R.id.tv_number)).getText().toString());
        assertEquals("2/4", ((TextView) tiers.getChildAt(1).findViewById(R.id.tv_number)).getText().toString());
    }

    @Test
    public void theSamePieceTwiceCountsOnceAndTwoPiecesAreNotShared() {
        drop("4", 0);
        // Piece 4 is dropped a second time, into cell 9.
        drop("4", 9);
        simulator.findViewById(R.id.rl_toolbar_share).performClick();
        // With only piece 4 on the board, twice, sharing brings up the toast instead of the
        // dialog.
        assertEquals("two pieces can't be shared", simulator.getString(R.string.hh_yoke_share_text), ShadowToast.getTextOfLatestToast());
        drop("6", 2);
        Map<String, Integer> counts = synergies();
        // Adding piece 6 gives 2 elves and 2 mages, so the second copy of piece 4 added nothing to
        // either count.
        assertEquals(Integer.valueOf(2), counts.get("Elf"));
        assertEquals(Integer.valueOf(2), counts.get("Mage"));
    }
}
