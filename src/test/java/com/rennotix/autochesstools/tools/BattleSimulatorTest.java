package com.rennotix.autochesstools.tools;

import static org.junit.Assert.assertEquals;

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

import java.util.List;

import backend.StandInServer;

/**
 * Job 9: the battle simulator from the Tools tab; the win rate is the stand-in's answer for the
 * two boards; with fewer than three pieces a side no request goes out.
 */
@RunWith(RobolectricTestRunner.class)
public class BattleSimulatorTest {
    private StandInServer server;
    private BattleSimulatorActivity battle;

    @Before
    public void setUp() throws Exception {
        server = ToolsTestSupport.startBackend();
        MainActivity main = ToolsTestSupport.toolsTab();
        battle = ToolsTestSupport.open(main, R.id.rl_battle_simulator, BattleSimulatorActivity.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** What a board cell's drop does with a piece dragged from the list. */
    private void drop(RecyclerView board, String chessId, int cell) {
        List<ChessModel> list = battle.allChessAdapter.getChessList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getChessId().equals(chessId)) {
                battle.mineBoardAdapter.moveChess(battle.allChessRecycler, board, i, cell, false);
                return;
            }
        }
        throw new AssertionError("no piece " + chessId);
    }

    /** A short tap on a board piece raises its star and asks for the win rate again. */
    private void tap(RecyclerView board, int cell) {
        View icon = ToolsTestSupport.row(board, cell).findViewById(R.id.iv_sim_icon);
        long now = SystemClock.uptimeMillis();
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private String winRate() {
        return ToolsTestSupport.text(battle, R.id.tv_win_rate);
    }

    @Test
    public void winRateOfTheTwoBoardsOnceEachHasThreePieces() throws Exception {
        drop(battle.mineBoardRecycler, "6", 0);
        drop(battle.mineBoardRecycler, "3", 1);
        drop(battle.otherBoardRecycler, "1", 0);
        drop(battle.otherBoardRecycler, "2", 1);
        drop(battle.otherBoardRecycler, "5", 2);
        tap(battle.mineBoardRecycler, 0);
        Thread.sleep(500);
        ToolsTestSupport.waitUntil("the answer, if one was asked for", () -> true);
        assertEquals(battle.getString(R.string.hh_battle_result_default_text), winRate());

        drop(battle.mineBoardRecycler, "4", 2);
        tap(battle.mineBoardRecycler, 0);
        // the twice tapped piece went from star 1 to 2 to 0: mine 4 * 1 + 3 * 3 + 2 * 3 = 19,
        // theirs 1 * 3 + 2 * 3 + 1 * 3 = 12 (a piece counts its cost times 3^star); 19 / 31
        ToolsTestSupport.waitUntil("the win rate", () -> winRate().endsWith("61.29%"));
    }
}
