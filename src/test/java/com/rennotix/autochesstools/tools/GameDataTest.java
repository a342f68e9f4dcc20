/*
 * Each test starts a StandInServer and MainActivity on its Tools tab, then opens one of the
 * game-data lists: equipment, synergies or monsters. The equipment tests check the item dialog's
 * name and effect text and its Comment and Share entries. The synergy tests check the dialog and
 * its related pieces and that two rows draw different icons. The monster tests check two distinct
 * pictures, then the detail's name, health, round and help dialog. The server is stopped after
 * each test.
 */
package com.rennotix.autochesstools.tools;

import static com.rennotix.autochesstools.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.MainActivity;
import com.rennotix.autochesstools.act.tools.gameinfo.GameChessCommentActivity;
import com.rennotix.autochesstools.act.tools.gameinfo.GameEquipmentActivity;
import com.rennotix.autochesstools.act.tools.gameinfo.GameMonsterDetailActivity;
import com.rennotix.autochesstools.act.tools.gameinfo.GameMonsterInfoActivity;
import com.rennotix.autochesstools.act.tools.gameinfo.GameYokeActivity;
import com.rennotix.autochesstools.fragment.share.EquipShareDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.StandInServer;

/** Jobs 2-4: equipment, synergies and monsters from the Tools tab, each opened from its list. */
@RunWith(RobolectricTestRunner.class)
public class GameDataTest {
    private StandInServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = ToolsTestSupport.startBackend();
        main = ToolsTestSupport.toolsTab();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void equipmentItemOpensItsDetail() {
        GameEquipmentActivity list = ToolsTestSupport.open(main, R.id.ll_frag_equipment, GameEquipmentActivity.class);
        ToolsTestSupport.row(list.recyclerView, 0).performClick();
        // The dialog is already showing right after the click, so no looper idling is needed
        // first.
        assertTrue(list.equipDialog.isShowing());
        // The name must come from the first item of the adapter's data, the same item whose row
        // was clicked.
        assertEquals(list.adapter.getData().get(0).getName(), list.equipDialog.nameView.getText().toString());
        assertEquals("Every third attack strikes twice.", list.equipDialog.effectView.getText().toString());
    }

    /**
     * On a phone's screen the equipment dialog's Comment opens the item's comments (whose
     * toolbar back closes them) and its Share opens the item's share sheet.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void equipmentDialogCommentAndShareAreTappable() {
        GameEquipmentActivity list = ToolsTestSupport.open(main, R.id.ll_frag_equipment, GameEquipmentActivity.class);
        ToolsTestSupport.row(list.recyclerView, 0).performClick();
        String name = list.adapter.getData().get(0).getName();

        tap(list.equipDialog.findViewById(R.id.ll_comment));
        // started gives the comment activity launched from the list.
        GameChessCommentActivity comments = ToolsTestSupport.started(list, GameChessCommentActivity.class);
        assertEquals(name, ToolsTestSupport.text(comments, R.id.tv_name));
        tap(comments.findViewById(R.id.rl_toolbar_back));
        assertTrue(comments.isFinishing());

        tap(list.equipDialog.findViewById(R.id.ll_share));
        // The share sheet is added by a fragment transaction; it has to run before
        // findFragmentByTag can see it under the class's simple name.
        list.getSupportFragmentManager().executePendingTransactions();
        assertTrue(list.getSupportFragmentManager().findFragmentByTag(EquipShareDialog.class.getSimpleName()) != null);
    }

    @Test
    public void synergyOpensItsDialogWithItsPieces() {
        GameYokeActivity list = ToolsTestSupport.open(main, R.id.ll_frag_yoke, GameYokeActivity.class);
        ToolsTestSupport.row(list.findViewById(R.id.rv_act_race), 0).performClick();
        // The synergy dialog is also added by a transaction, so it is run at once before its view
        // is read.
        list.getSupportFragmentManager().executePendingTransactions();
        TextView name = list.dialogFragment.getView().findViewById(R.id.tv_dialog_yokeName);
        assertEquals(list.races.get(0).getName(), name.getText().toString());
        RecyclerView pieces = list.dialogFragment.getView().findViewById(R.id.rv_dialog_relatedChess);
        // At least one related piece must be listed for the first race.
        assertTrue(pieces.getAdapter().getItemCount() > 0);
    }

    private static Bitmap icon(RecyclerView list, int row) {
        // The race icon's view id is used by default; the monster list passes its own id.
        return icon(list, row, R.id.iv_item_raceIcon);
    }

    private static Bitmap icon(RecyclerView list, int row, int id) {
        ImageView icon = ToolsTestSupport.row(list, row).findViewById(id);
        // Gives null while the drawable is anything but a BitmapDrawable, so the waits keep
        // polling until decoded bitmaps are set.
        return icon.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) icon.getDrawable()).getBitmap() : null;
    }

    /**
     * The pictures the game data names are drawn: each race shows its own icon (Glide fetches it from
     * the address the app is given). Bitmaps are decoded for real.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachSynergyShowsItsOwnIcon() throws Exception {
        GameYokeActivity list = ToolsTestSupport.open(main, R.id.ll_frag_yoke, GameYokeActivity.class);
        RecyclerView races = list.findViewById(R.id.rv_act_race);
        // Both rows must have bitmaps before their pixels can be compared.
        ToolsTestSupport.waitUntil("the races' icons", () -> icon(races, 0) != null && icon(races, 1) != null);
        // Different colors at pixel (1, 1) show that the two rows draw different images.
        assertNotEquals(icon(races, 0).getPixel(1, 1), icon(races, 1).getPixel(1, 1));
    }

    /** Each seeded monster shows its own picture in the monster list. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachMonsterShowsItsOwnPicture() throws Exception {
        GameMonsterInfoActivity list = ToolsTestSupport.open(main, R.id.ll_frag_monster, GameMonsterInfoActivity.class);
        ToolsTestSupport.waitUntil("the monsters' pictures",
                () -> icon(list.recyclerView, 0, R.id.monster_image) != null && icon(list.recyclerView, 1, R.id.monster_image) != null);
        // The pixel at (10, 10) is compared for the monster pictures.
        assertNotEquals(icon(list.recyclerView, 0, R.id.monster_image).getPixel(10, 10), icon(list.recyclerView, 1, R.id.monster_image).getPixel(10, 10));
    }

    @Test
    public void monsterOpensItsDetailAndItsHelp() {
        GameMonsterInfoActivity list = ToolsTestSupport.open(main, R.id.ll_frag_monster, GameMonsterInfoActivity.class);
        ToolsTestSupport.row(list.recyclerView, 0).performClick();
        GameMonsterDetailActivity detail = ToolsTestSupport.started(list, GameMonsterDetailActivity.class);
        // The seeded first monster is named "Wolf"; its health and round labels must both format
        // the value "1".
        assertEquals("Wolf", ToolsTestSupport.text(detail, R.id.monster_name));
        assertEquals(detail.getString(R.string.hh_tools_monster_blood, "1"), ToolsTestSupport.text(detail, R.id.monster_blood));
        assertEquals(detail.getString(R.string.hh_tools_monster_round, "1"), ToolsTestSupport.text(detail, R.id.monster_round));
        detail.findViewById(R.id.iv_help).performClick();
        // The help dialog is a fragment added by a transaction, so it is run before its view is
        // read.
        detail.getSupportFragmentManager().executePendingTransactions();
        assertEquals("Wolf", ((TextView) detail.helpDialog.getView().findViewById(R.id.tv_monsterName)).getText().toString());
    }
}
