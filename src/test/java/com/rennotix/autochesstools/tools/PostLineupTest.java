/*
 * Covers posting a lineup and marking core pieces in the lineup simulator, both driven by real
 * drags and taps. drop() finds a piece's position in the simulator's piece list and drags that
 * shown row onto a board cell through ToolsTestSupport.drag. The posting test runs from the Tools
 * tab through the recommended lineups, the post page and the simulator. It forwards each finished
 * child's result by hand, then checks the server's stored lineups and both list tabs. The second
 * test builds the simulator directly and checks that a double tap makes a core piece that can take
 * equipment.
 */
package com.rennotix.autochesstools.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.MainActivity;
import com.rennotix.autochesstools.act.tools.simulator.LineUpSimulatorActivity;
import com.rennotix.autochesstools.act.tools.simulator.PostLineUpActivity;
import com.rennotix.autochesstools.act.tools.simulator.RecomentLineUpActivity;
import com.rennotix.autochesstools.fragment.tools.CoreChessAddEquipDialogFragment;
import com.rennotix.autochesstools.fragment.tools.RecomentMinePostFragment;
import com.rennotix.autochesstools.model.tools.ChessModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * A lineup built in the lineup simulator and posted from the recommended lineups; the
 * send button waits for a title and three pieces; the new lineup heads the "new" tab and is in the
 * own tab's posts (seen before it). A double tapped piece is a core piece and takes equipment
 * from the picker (the equipment dialog).
 */
@RunWith(RobolectricTestRunner.class)
public class PostLineupTest extends ToolsTestSupport {
    /** Holds the piece in the list and drags it onto the board's cell. */
    private static void drop(LineUpSimulatorActivity simulator, String chessId, int cell) {
        // The index into chessList is used as the adapter position below, so the list order must
        // match the order of the shown rows.
        List<ChessModel> list = simulator.chessAdapter.getChessList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getChessId().equals(chessId)) {
                View piece = ToolsTestSupport.shown(simulator.allChessRecycler, i).findViewById(R.id.chess_image);
                ToolsTestSupport.drag(simulator, piece, ToolsTestSupport.shown(simulator.chessBoardRecycler, cell), 150);
                return;
            }
        }
        // An unknown id fails the test instead of quietly dropping nothing.
        throw new AssertionError("no piece " + chessId);
    }

    @Test
    public void buildPostAndSeeItFirstInTheNewTab() throws Exception {
        MainActivity main = ToolsTestSupport.toolsTab();
        RecomentLineUpActivity lineups = ToolsTestSupport.open(main, R.id.ll_lineup, RecomentLineUpActivity.class);
        // the own tab's posts, looked at first: none yet
        lineups.viewPager.setCurrentItem(3, false);
        RecomentMinePostFragment posts = lineups.mineFragment.myPostFragment;
        // Waiting until refreshing is over makes the 0 the loaded result and not the count before
        // the first load.
        ToolsTestSupport.waitUntil("no posts", () -> posts.adapter != null && !posts.refreshing);
        assertEquals(0, posts.adapter.getItemCount());
        // Page 1 is the tab that carries iv_post.
        lineups.viewPager.setCurrentItem(1, false);
        PostLineUpActivity post = ToolsTestSupport.open(lineups, R.id.iv_post, PostLineUpActivity.class);
        LineUpSimulatorActivity simulator = ToolsTestSupport.open(post, R.id.ll_configure_lineup, LineUpSimulatorActivity.class);

        drop(simulator, "4", 0);
        drop(simulator, "5", 1);
        drop(simulator, "6", 2);
        // Confirming with three pieces on the board finishes the simulator with a result that
        // holds the selection.
        simulator.findViewById(R.id.btn_comfirm).performClick();
        ShadowActivity sim = shadowOf(simulator);
        assertTrue(simulator.isFinishing());
        // The simulator's result intent is forwarded with its code, because the post page reads
        // the chosen pieces from it.
        shadowOf(post).receiveResult(new Intent(post, LineUpSimulatorActivity.class), sim.getResultCode(), sim.getResultIntent());
        assertEquals(3, post.selectedChess.size());

        // Three pieces alone do not enable sending, and setting the title turns the button on.
        assertFalse("no title yet", post.sendButton.isEnabled());
        post.titleEdit.setText("Three elves");
        post.describeEdit.setText("Evasion wins");
        assertTrue(post.sendButton.isEnabled());
        post.sendButton.performClick();
        ToolsTestSupport.waitUntil("the post", post::isFinishing);

        JSONArray stored = server.state.getJSONObject("tools").getJSONArray("lineups");
        // A new lineup is appended, so it is the last stored entry. It is stored under the posting
        // user with all three pieces.
        JSONObject posted = stored.getJSONObject(stored.size() - 1);
        assertEquals("Three elves", posted.getString("title"));
        assertEquals(ToolsTestSupport.USER, posted.getString("userId"));
        assertEquals(3, posted.getJSONArray("chessInfos").size());

        // Forwarding the post page's result makes the lineups screen reload, and the new lineup
        // must come first in the new tab.
        shadowOf(lineups).receiveResult(new Intent(lineups, PostLineUpActivity.class), shadowOf(post).getResultCode(), null);
        ToolsTestSupport.waitUntil("the new tab", () -> !lineups.newFragment.adapter.getItems().isEmpty()
                && "Three elves".equals(lineups.newFragment.adapter.getItems().get(0).getTitle()));
        // and in the own tab's posts
        lineups.viewPager.setCurrentItem(3, false);
        // The own posts grow from the 0 seen at the start to 1.
        ToolsTestSupport.waitUntil("the own posts", () -> posts.adapter.getItemCount() == 1);
    }

    @Test
    public void aDoubleTappedPieceIsCoreAndCarriesTheEquipmentPicked() throws Exception {
        // The Tools tab is opened only for the app state it sets up. Its activity is not used.
        ToolsTestSupport.toolsTab();
        // the intent PostLineUpActivity's "add a lineup" row builds
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LineUpSimulatorActivity.class);
        // setup() takes the simulator through create, start, resume and visible, so its lists are
        // ready for drop().
        LineUpSimulatorActivity simulator = Robolectric.buildActivity(LineUpSimulatorActivity.class, open).setup().get();
        drop(simulator, "4", 0);
        drop(simulator, "5", 1);
        drop(simulator, "6", 2);
        View piece = ToolsTestSupport.row(simulator.chessBoardRecycler, 0).findViewById(R.id.iv_sim_icon);
        // Two clicks in a row form the double tap. Idling the main looper for 250 ms then runs the
        // handling that was posted with a delay.
        piece.performClick();
        piece.performClick();
        ShadowLooper.idleMainLooper(250, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(1, simulator.coreChesses.size());
        // Only the double-tapped board piece, piece "4" in cell 0, becomes core.
        assertEquals("4", simulator.coreChesses.get(0).getChessId());

        // Row 0 of equipRecycler is the core piece's entry. The first slot of its equipment list
        // is the "add" slot that opens the picker.
        RecyclerView equips = ToolsTestSupport.row(simulator.equipRecycler, 0).findViewById(R.id.rv_equip);
        ToolsTestSupport.row(equips, 0).findViewById(R.id.fl_add).performClick();
        simulator.getSupportFragmentManager().executePendingTransactions();
        CoreChessAddEquipDialogFragment picker = (CoreChessAddEquipDialogFragment) simulator.getSupportFragmentManager()
                .findFragmentByTag(CoreChessAddEquipDialogFragment.class.getSimpleName());
        // Picking the first equipment adds exactly one equipment id to the core piece.
        ToolsTestSupport.row(picker.getView().findViewById(R.id.rv_equip), 0).performClick();
        assertEquals(1, simulator.coreChesses.get(0).getEquipId().size());
    }
}
