/*
 * Opens the battle simulator from the Tools tab on a 360 by 640 dp screen and dismisses its
 * four-layer first-visit guide. The helpers drag pieces by chess id from the full list onto board
 * cells, tap board cells with a real down/up touch pair, and read the win-rate label. One test
 * fills both boards to three pieces and checks the rates the server returns as star levels change.
 * The other moves a piece between cells and then drops it back onto the list.
 */
package com.rennotix.autochesstools.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.MainActivity;
import com.rennotix.autochesstools.act.tools.simulator.BattleSimulatorActivity;
import com.rennotix.autochesstools.model.tools.ChessModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.StandInServer;

/**
 * The battle simulator from the Tools tab; pieces dragged from the list onto the two boards
 * (and back onto the list to take one off); the win rate is the stand-in's answer for the two
 * boards; with fewer than three pieces a side no request goes out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BattleSimulatorTest {
    private StandInServer server;
    private BattleSimulatorActivity battle;

    @Before
    public void setUp() throws Exception {
        server = ToolsTestSupport.startBackend();
        MainActivity main = ToolsTestSupport.toolsTab();
        battle = ToolsTestSupport.open(main, R.id.rl_battle_simulator, BattleSimulatorActivity.class);
        // the first visit's guide: four layers, each gone with a tap
        for (int i = 0; i < 4; i++) {
            // Each tap removes the topmost layer, the last child, so four taps clear the guide
            // layers one after another.
            battle.mainLayout.getChildAt(battle.mainLayout.getChildCount() - 1).performClick();
        }
        // Lets layout run, so that board cells have view holders before the first drag.
        ToolsTestSupport.frame();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private View cell(RecyclerView board, int position) {
        // findViewHolderForAdapterPosition gives null for a cell that is not laid out, so the cell
        // must be on screen.
        return board.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_sim_icon);
    }

    /** Holds the piece in the list and drags it onto the board's cell. */
    private void drag(String chessId, RecyclerView board, int position) {
        List<ChessModel> list = battle.allChessAdapter.getChessList();
        // Looks the piece up in the adapter's list by id; ToolsTestSupport.shown is then given the
        // piece's index.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getChessId().equals(chessId)) {
                View piece = ToolsTestSupport.shown(battle.allChessRecycler, i).findViewById(R.id.chess_image);
                ToolsTestSupport.drag(battle, piece, cell(board, position), 150);
                return;
            }
        }
        throw new AssertionError("no piece " + chessId);
    }

    /** A short tap on a board piece raises its star and asks for the win rate again. */
    private void tap(RecyclerView board, int position) {
        float[] at = ToolsTestSupport.middle(cell(board, position));
        View window = battle.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point 20 ms apart make a short tap rather than the hold that
        // starts a drag.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, at[0], at[1], 0));
        ToolsTestSupport.frame();
    }

    private String winRate() {
        return ToolsTestSupport.text(battle, R.id.tv_win_rate);
    }

    @Test
    public void winRateOfTheTwoBoardsOnceEachHasThreePieces() throws Exception {
        drag("6", battle.mineBoardRecycler, 0);
        drag("3", battle.mineBoardRecycler, 1);
        drag("1", battle.otherBoardRecycler, 0);
        drag("2", battle.otherBoardRecycler, 1);
        drag("5", battle.otherBoardRecycler, 2);
        tap(battle.mineBoardRecycler, 0);
        // Mine has two pieces and theirs three, so no request has gone out yet and the label keeps
        // its default text.
        assertEquals("6", battle.mineBoardAdapter.getDataList().get(0).getChessId());
        assertEquals("5", battle.otherBoardAdapter.getDataList().get(2).getChessId());
        assertEquals(battle.getString(R.string.hh_battle_result_default_text), winRate());

        // a piece counts its cost times 3^star: the tapped piece is at star 2, so mine
        // 4 * 9 + 3 * 3 + 2 * 3 = 51, theirs 1 * 3 + 2 * 3 + 1 * 3 = 12; 51 / 63
        drag("4", battle.mineBoardRecycler, 2);
        // The answer arrives on another thread, so the test waits; endsWith allows for any text in
        // front of the percentage (51 / 63 = 0.80952, shown as 80.95%).
        ToolsTestSupport.waitUntil("the win rate", () -> winRate().endsWith("80.95%"));
        // tapped again it goes round to star 0: 4 + 9 + 6 = 19; 19 / 31
        tap(battle.mineBoardRecycler, 0);
        // 19 / 31 = 0.61290, shown as 61.29%.
        ToolsTestSupport.waitUntil("the new win rate", () -> winRate().endsWith("61.29%"));
    }

    @Test
    public void aBoardPieceDraggedOntoAnotherCellMovesAndOntoTheListGoesOff() throws Exception {
        drag("6", battle.mineBoardRecycler, 0);
        // Dragging from one board cell to another moves the piece and leaves its old cell null.
        ToolsTestSupport.drag(battle, cell(battle.mineBoardRecycler, 0), cell(battle.mineBoardRecycler, 9), 150);
        assertNull(battle.mineBoardAdapter.getDataList().get(0));
        assertEquals("6", battle.mineBoardAdapter.getDataList().get(9).getChessId());

        // Dropping on the list takes the piece off; with mine's board empty, its money label reads
        // "0".
        ToolsTestSupport.drag(battle, cell(battle.mineBoardRecycler, 9), battle.allChessRecycler, 150);
        assertNull(battle.mineBoardAdapter.getDataList().get(9));
        assertEquals("0", ToolsTestSupport.text(battle, R.id.tv_mine_money));
    }
}
