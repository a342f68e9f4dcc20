package com.rennotix.autochesstools.tools;

import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.MainActivity;
import com.rennotix.autochesstools.act.tools.gameinfo.GameYokeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import androidx.recyclerview.widget.RecyclerView;

import backend.StandInServer;

/**
 * The pictures the game data names are drawn: on the Tools tab's synergy list each race shows its own
 * icon (Glide fetches it from the address the app is given). Bitmaps are decoded for real.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SynergyPictureTest {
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

    private static Bitmap icon(RecyclerView list, int row) {
        ImageView icon = ToolsTestSupport.row(list, row).findViewById(R.id.iv_item_raceIcon);
        return icon.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) icon.getDrawable()).getBitmap() : null;
    }

    @Test
    public void eachSynergyShowsItsOwnIcon() throws Exception {
        GameYokeActivity list = ToolsTestSupport.open(main, R.id.ll_frag_yoke, GameYokeActivity.class);
        RecyclerView races = list.findViewById(R.id.rv_act_race);
        ToolsTestSupport.waitUntil("the races' icons", () -> icon(races, 0) != null && icon(races, 1) != null);
        assertNotEquals(icon(races, 0).getPixel(1, 1), icon(races, 1).getPixel(1, 1));
    }
}
