/*
 * Exercises the article comment flow against the test server. Each test opens an article through
 * openArticle, which waits for the WebView load, finishes the page itself and waits for the
 * expected comment count. It then acts on the comment box, the order radio, or a row's reply,
 * like, delete and translate controls. Results are checked both in the screen's comments list and
 * in the server's JSON state, counted by commentsOnServer. Tests that need rows laid out for real
 * pin a phone-sized configuration.
 */
package com.rennotix.autochesstools.news;

import static com.rennotix.autochesstools.Taps.tap;
import static com.rennotix.autochesstools.news.NewsTestSupport.openItem;
import static com.rennotix.autochesstools.news.NewsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.community.ReplyDetailActivity;
import com.rennotix.autochesstools.act.news.NewsDetailActivity;
import com.rennotix.autochesstools.fragment.PubConfirmDialogFragment;
import com.rennotix.autochesstools.model.LYUserInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import p7.api;
import backend.AppHost;

/**
 * A comment typed under an article is posted and shown at the top of the comments; "Hot"
 * orders them by likes; a reply typed on a comment's reply screen is sent and listed under that
 * comment, shown under it on the article by its writer's name; an empty comment is refused on the screen and sends nothing; a server error answer is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentTest extends NewsTestSupport {
    private NewsDetailActivity openArticle() throws Exception {
        // Article n1 starts with one comment. That is why this form waits for a count of one, and
        // why later checks read 1 as "nothing was added".
        return openArticle("n1", 1);
    }

    private NewsDetailActivity openArticle(String code, int comments) throws Exception {
        NewsDetailActivity screen = openItem(NewsDetailActivity.class, code);
        // the comments are fetched when the article's page has finished in the WebView, a renderer
        // that only records what it is given here: the test finishes the page itself
        waitUntil("the article page", () -> shadowOf(screen.webView).getLastLoadDataWithBaseURL() != null);
        // Without this call the comments request is never made, and the wait below would never
        // succeed.
        shadowOf(screen.webView).getWebViewClient().onPageFinished(screen.webView, "file:///android_asset/");
        waitUntil("the comments", () -> screen.comments.size() == comments);
        return screen;
    }

    /** The article n1's comments the server keeps. */
    private long commentsOnServer() {
        // Filters the shared comments array by resourceCode, so comments seeded for other articles
        // don't change the count.
        return server.state.getJSONObject("news").getJSONArray("comments").stream()
                .filter(c -> "n1".equals(((JSONObject) c).getString("resourceCode"))).count();
    }

    @Test
    public void typedCommentIsPostedAndShownFirst() throws Exception {
        NewsDetailActivity screen = openArticle();
        ((EditText) screen.findViewById(R.id.et_input_comment)).setText("Pairs first, always.");
        screen.findViewById(R.id.btn_send).performClick();

        // Two means the seeded comment plus the new one. Index 0 holding the new text checks that
        // it was placed first.
        waitUntil("the new comment", () -> screen.comments.size() == 2);
        assertEquals("Pairs first, always.", screen.comments.get(0).getContent());
        assertEquals(2, commentsOnServer());
    }

    @Test
    public void hotOrderPutsTheMostLikedFirst() throws Exception {
        // Article n3 is seeded with two comments, and the default order puts c3 first. Hot must
        // bring c2 ahead of it.
        NewsDetailActivity screen = openArticle("n3", 2);
        assertEquals("c3", screen.comments.get(0).getId());

        screen.hotRadio.performClick();
        waitUntil("the hot order", () -> "c2".equals(screen.comments.get(0).getId()));
        assertEquals("c3", screen.comments.get(1).getId());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void replyIsSentAndListedUnderItsComment() throws Exception {
        // signed in through the login screen as "Chess Fan"
        AppHost.signIn(server, "s-100001", "100001");
        NewsDetailActivity article = openArticle();
        waitUntil("the comment row", () -> article.commentRecyclerView.findViewHolderForAdapterPosition(0) != null);
        // Tapping the first comment row starts the reply screen. The started intent is kept in
        // open so that the same screen can be built again later.
        article.commentRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(article).getNextStartedActivity();
        ReplyDetailActivity screen = Robolectric.buildActivity(ReplyDetailActivity.class, open).setup().get();
        waitUntil("the comment", () -> "Pairs first works for me.".equals(screen.tvActContent.getText().toString()));
        // The empty-state layout becoming visible shows that the replies answer arrived with
        // nothing in it, so the reply sent next is the only one.
        waitUntil("its replies (none yet)", () -> screen.noCommentLayout.getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.tv_content).performClick();
        ((EditText) screen.findViewById(R.id.et_input_comment)).setText("Same here, pairs first.");
        screen.findViewById(R.id.btn_send).performClick();
        waitUntil("the reply", () -> screen.replyAdapter.getItemCount() == 1);
        assertEquals("Same here, pairs first.", screen.replyAdapter.getComments().get(0).getContent());

        // opened again, the comment lists its reply (and the article's comments don't)
        ReplyDetailActivity again = Robolectric.buildActivity(ReplyDetailActivity.class, open).setup().get();
        waitUntil("the listed reply", () -> again.replyAdapter.getItemCount() == 1);
        // The counter on a freshly built screen reads "1", so the count comes from the server and
        // not from the first screen's adapter.
        assertEquals("1", again.tvItemCommentNum.getText().toString());
        NewsDetailActivity reopened = openArticle();
        // The article still has one comment, so the reply is not counted among n1's comments.
        assertEquals(1, reopened.comments.size());
        // the article shows it under its comment, by the account's nickname
        waitUntil("the comment row", () -> reopened.commentRecyclerView.findViewHolderForAdapterPosition(0) != null);
        ViewGroup replies = reopened.commentRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_reply_item);
        assertEquals(1, replies.getChildCount());
        TextView reply = replies.getChildAt(0).findViewById(R.id.tv_content);
        // One TextView holds the writer's nickname, a full-width colon, then the reply text.
        assertEquals("Chess Fan：Same here, pairs first.", reply.getText().toString());
        // on a phone's screen the row is as wide as the list: scrolled on screen, the reply shows whole, its text on one line
        reply.requestRectangleOnScreen(new Rect(0, 0, reply.getWidth(), reply.getHeight()), true);
        Rect shown = new Rect();
        // Passes only if the visible rect has the view's full size (nothing clipped) and the
        // text's measured width fits inside the width minus both paddings, so the text needs no
        // second line.
        assertTrue(reply.getGlobalVisibleRect(shown) && shown.width() == reply.getWidth() && shown.height() == reply.getHeight()
                && reply.getPaint().measureText(reply.getText().toString()) <= reply.getWidth() - reply.getTotalPaddingLeft() - reply.getTotalPaddingRight());
    }

    @Test
    public void emptyCommentIsRefusedOnTheScreen() throws Exception {
        NewsDetailActivity screen = openArticle();
        ((EditText) screen.findViewById(R.id.et_input_comment)).setText("   ");
        screen.findViewById(R.id.btn_send).performClick();

        assertEquals(screen.getString(R.string.hh_toast_post_tooLittle_word), ShadowToast.getTextOfLatestToast());
        assertEquals(1, commentsOnServer());
    }

    @Test
    public void serverErrorAnswerIsShown() throws Exception {
        NewsDetailActivity screen = openArticle();
        // what the screen sends when its own check is passed by: the server refuses it
        screen.postComment("", "");

        // The toast shows the server's message text as it was answered.
        waitUntil("the error answer", () -> "content is required".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, commentsOnServer());
        assertEquals(1, screen.comments.size());
    }

    /**
     * On a phone's screen, a comment row's like (its icon and count) and, on the user's own
     * comment, its delete show and do their jobs when tapped: the like is counted, the delete asks
     * first, then the comment goes.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void rowLikeAndDeleteAreTappable() throws Exception {
        // signed in as the login screen leaves it: with the user's profile
        LYUserInfoModel me = new LYUserInfoModel();
        // The signed-in profile is USER. The delete check below relies on the posted comment
        // belonging to this user and the seeded one not.
        me.setUserId(USER);
        api.getInstance().setUserInfo(me);
        NewsDetailActivity screen = openArticle();
        ((EditText) screen.findViewById(R.id.et_input_comment)).setText("Mine, for a moment.");
        screen.findViewById(R.id.btn_send).performClick();
        waitUntil("my comment", () -> screen.comments.size() == 2);
        waitUntil("its row", () -> screen.commentRecyclerView.findViewHolderForAdapterPosition(0) != null);
        View mine = screen.commentRecyclerView.findViewHolderForAdapterPosition(0).itemView;

        // The like target is the ll_item_thumb layout, which holds the icon and the count
        // together.
        tap(mine.findViewById(R.id.ll_item_thumb));
        waitUntil("the like", () -> screen.comments.get(0).getIsThumb() == 1);
        // The holder is looked up again on each check, because the row may be rebound after the
        // like changes the item.
        waitUntil("the row to count it", () -> "1".equals(((TextView) screen.commentRecyclerView
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_act_thumbs)).getText().toString()));

        tap(screen.commentRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item_delete));
        DialogFragment confirm = (DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(PubConfirmDialogFragment.class.getSimpleName());
        // The confirmation is found by its class's simple name as tag. Only its confirm button
        // sends the delete.
        tap(confirm.getView().findViewById(R.id.dialog_confirm));
        waitUntil("the comment to go", () -> screen.comments.size() == 1);
        // Both the screen and the server are back to the one seeded comment.
        assertEquals(1, commentsOnServer());
        // someone else's comment offers no delete
        assertFalse(screen.commentRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item_delete).isShown());
        // and its Translate shows the comment's text for the reader's language
        tap(screen.commentRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item_translate));
        waitUntil("the translation", () -> screen.comments.get(0).getTranslateContent() != null);
        // The non-greedy regex strips one leading bracketed prefix and its space before comparing:
        // for example, "[x] text" becomes "text".
        assertEquals("Pairs first works for me.", screen.comments.get(0).getTranslateContent().replaceFirst("^\\[.*?\\] ", ""));
    }
}
