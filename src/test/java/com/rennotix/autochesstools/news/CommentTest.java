package com.rennotix.autochesstools.news;

import static com.rennotix.autochesstools.news.NewsTestSupport.openItem;
import static com.rennotix.autochesstools.news.NewsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.news.NewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 4: a comment typed under an article is posted and shown at the top of the comments; an
 * empty comment is refused on the screen and sends nothing; a server error answer is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentTest extends NewsTestSupport {
    private NewsDetailActivity openArticle() throws Exception {
        NewsDetailActivity screen = openItem(NewsDetailActivity.class, "n1");
        // the comments are fetched when the article's page has finished in the WebView, a renderer
        // that only records what it is given here: the test finishes the page itself
        waitUntil("the article page", () -> shadowOf(screen.webView).getLastLoadDataWithBaseURL() != null);
        shadowOf(screen.webView).getWebViewClient().onPageFinished(screen.webView, "file:///android_asset/");
        waitUntil("the comments", () -> screen.comments.size() == 1);
        return screen;
    }

    private int commentsOnServer() {
        return server.state.getJSONObject("news").getJSONArray("comments").size();
    }

    @Test
    public void typedCommentIsPostedAndShownFirst() throws Exception {
        NewsDetailActivity screen = openArticle();
        ((EditText) screen.findViewById(R.id.et_input_comment)).setText("Pairs first, always.");
        screen.findViewById(R.id.btn_send).performClick();

        waitUntil("the new comment", () -> screen.comments.size() == 2);
        assertEquals("Pairs first, always.", screen.comments.get(0).getContent());
        assertEquals(2, commentsOnServer());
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

        waitUntil("the error answer", () -> "content is required".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, commentsOnServer());
        assertEquals(1, screen.comments.size());
    }
}
