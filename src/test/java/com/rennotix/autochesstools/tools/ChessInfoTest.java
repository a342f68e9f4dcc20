package com.rennotix.autochesstools.tools;

import static com.rennotix.autochesstools.Taps.tap;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.MainActivity;
import com.rennotix.autochesstools.act.tools.gameinfo.GameChessCommentActivity;
import com.rennotix.autochesstools.act.tools.gameinfo.GameChessDetailActivity;
import com.rennotix.autochesstools.act.tools.gameinfo.GameChessInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.AppHost;
import p7.NetUtils;

/**
 * The pieces from the Tools tab, a piece's detail and a comment on it, written on a phone's
 * screen from the comment bar (the input was below the screen).
 */
@RunWith(RobolectricTestRunner.class)
public class ChessInfoTest extends ToolsTestSupport {
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void pieceDetailAndCommentOnIt() throws Exception {
        MainActivity main = ToolsTestSupport.toolsTab();
        GameChessInfoActivity pieces = ToolsTestSupport.open(main, R.id.ll_frag_chess, GameChessInfoActivity.class);
        String name = pieces.adapter.getData().get(0).getName();

        ToolsTestSupport.row(pieces.recyclerView, 0).performClick();
        GameChessDetailActivity detail = ToolsTestSupport.started(pieces, GameChessDetailActivity.class);
        assertEquals(name, ToolsTestSupport.text(detail, R.id.chess_name));

        GameChessCommentActivity comments = ToolsTestSupport.open(detail, R.id.iv_comment, GameChessCommentActivity.class);
        assertEquals(name, ToolsTestSupport.text(comments, R.id.tv_name));
        // the list's first page is in before the user writes (a later page would replace the new comment)
        ToolsTestSupport.waitUntil("the comments", () -> !AppHost.busy(NetUtils.plainClient) && !AppHost.busy(NetUtils.sslClient));
        tap(comments.findViewById(R.id.tv_content));
        ((EditText) comments.findViewById(R.id.et_input_comment)).setText("Strong early, weak late");
        tap(comments.findViewById(R.id.btn_send));
        ToolsTestSupport.waitUntil("the comment", () -> comments.commentAdapter.getComments().size() == 1);
        assertEquals("Strong early, weak late", comments.commentAdapter.getComments().get(0).getContent());
    }
}
