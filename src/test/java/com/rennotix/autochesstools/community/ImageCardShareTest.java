/*
 * Opens a piece's share card from its detail screen and checks that tapping the Facebook share
 * shows a failure toast. It does not extend CommunityTestSupport: it initialises FlowManager and
 * NetUtils itself, starts the server, and applies the config for game 1001 through AppHost.
 * Building MainActivity starts loading the game data. The test waits for the chess list, opens the
 * first piece's detail, taps share, and reads the card found by its class's simple name.
 */
package com.rennotix.autochesstools.community;

import static com.rennotix.autochesstools.community.CommunityTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.MainActivity;
import com.rennotix.autochesstools.act.tools.gameinfo.GameChessDetailActivity;
import com.rennotix.autochesstools.fragment.share.ChessShareDialog;
import com.rennotix.autochesstools.model.tools.ChessModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.AppHost;
import backend.StandInServer;
import p7.NetUtils;
import p7.api;

/** A piece's image card opens from its detail and its Facebook share tells the user it failed. */
@RunWith(RobolectricTestRunner.class)
public class ImageCardShareTest {
    /**
     * Set inside the test, and stopped after it.
     */
    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pieceCardOpensAndFacebookFailureShown() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FlowManager.init(context);
        NetUtils.init(context);
        server = AppHost.start(context);
        AppHost.applyGameConfig(context, "1001");
        // The main screen is built so that its start loads the game data the piece list below is
        // read from.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil("the game data", () -> api.getInstance().getChessList() != null && !api.getInstance().getChessList().isEmpty());

        // the intent the lists of pieces build for a tapped piece
        ChessModel piece = api.getInstance().getChessList().get(0);
        Intent intent = new Intent(context, GameChessDetailActivity.class);
        intent.putExtra("chessId", piece.getChessId());
        // The detail screen takes only chessId, the id of the first piece loaded.
        GameChessDetailActivity detail = Robolectric.buildActivity(GameChessDetailActivity.class, intent).setup().get();
        detail.findViewById(R.id.iv_share).performClick();
        // Idling runs the share dialog's fragment commit, so its view exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ChessShareDialog card = (ChessShareDialog) detail.getSupportFragmentManager()
                .findFragmentByTag(ChessShareDialog.class.getSimpleName());
        assertEquals(piece.getName(), ((TextView) card.getView().findViewById(R.id.tv_name)).getText().toString());

        card.getView().findViewById(R.id.rl_share_facebook).performClick();
        // String.valueOf turns a null toast text into "null" rather than throwing before any toast
        // is shown.
        waitUntil("the failure", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Facebook sharing is not available"));
    }
}
