/*
 * Opens the video detail for item "v1" through openItem, waits until the title reaches the view,
 * then taps the favourite control and checks both the screen's model and the server's stored
 * favourites.
 */
package com.rennotix.autochesstools.news;

import static com.rennotix.autochesstools.news.NewsTestSupport.USER;
import static com.rennotix.autochesstools.news.NewsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.news.VideoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A news video opened from the video channel shows its title and description (the player
 * is the stand-in); adding it to the favourites is kept by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest extends NewsTestSupport {
    @Test
    public void videoShowsAndIsFavourited() throws Exception {
        VideoDetailActivity screen = openItem(VideoDetailActivity.class, "v1");
        TextView title = screen.findViewById(R.id.tv_video_title);
        // The detail comes in asynchronously, so the title text is polled rather than read right
        // after setup.
        waitUntil("the video", () -> "Top ten plays of the week".equals(title.getText().toString()));
        assertEquals("The best moves of this week's ranked games.",
                ((TextView) screen.findViewById(R.id.videoDescr)).getText().toString());

        // Tapping the favourite control sends the request; the model's favourite flag turns to 1
        // only once the answer is handled.
        screen.findViewById(R.id.ll_collect).performClick();
        waitUntil("the favourite", () -> screen.newsModel.getFavorite() == 1);
        // The server keeps favourites in a map keyed by the user, a '|' and the item id.
        assertTrue(server.state.getJSONObject("news").getJSONObject("favorites").getBooleanValue(USER + "|v1"));
    }
}
