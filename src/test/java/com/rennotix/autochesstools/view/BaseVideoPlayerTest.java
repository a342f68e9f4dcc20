/*
 * Steps a real HHVideoPlayer on the test application through its start-button calls and reads its
 * field i after each one.
 */
package com.rennotix.autochesstools.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.rennotix.autochesstools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import utils.SpHelper;

/**
 * The start-button rules of the app's video player (BaseVideoPlayer.G): no URL only tells so; a
 * stopped video starts (straight away once "autoVideo" is stored); playing pauses, paused resumes.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseVideoPlayerTest {

    @Test
    public void startButtonFollowsThePlayerState() {
        Context context = RuntimeEnvironment.getApplication();
        HHVideoPlayer player = new HHVideoPlayer(context);

        // With an empty URL, G leaves i at 0 and the latest toast is the no_url string.
        player.p("", true, "t");
        player.G();
        assertEquals(0, player.i);
        assertEquals(context.getString(R.string.no_url), ShadowToast.getTextOfLatestToast());

        // autoVideo is stored before the URL is given; with it set, the next G moves i to 1.
        SpHelper.put(context, "autoVideo", true);
        player.p("http://localhost/v.mp4", true, "t");
        player.G();
        assertEquals(1, player.i);

        // setStateAndUi sets the player to 2; the next two G calls move i from 2 to 5 and back to
        // 2.
        player.setStateAndUi(2);
        player.G();
        assertEquals(5, player.i);
        player.G();
        assertEquals(2, player.i);
    }
}
