// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu, not on Maven Central): keeps the player
// that is playing (one at a time), its list tag and position, and whether it is in full screen.
// There is no renderer: "playing" is only the player's state. The one-letter statics are the short
// names the app's code calls: w = backFromWindowFull, D = releaseAllVideos, A = onPause,
// y = instance, z = isFullState.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private StandardGSYVideoPlayer current;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public static GSYVideoManager y() {
        return INSTANCE;
    }

    /** The player now playing (set by the player when it starts). */
    public void setCurrent(StandardGSYVideoPlayer player) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
    }

    public StandardGSYVideoPlayer getCurrent() {
        return current;
    }

    /** Play position (list index) of the current player, -1 when none. */
    public int core18() {
        return current == null ? -1 : current.getPlayPosition();
    }

    /** Play tag of the current player, "" when none. */
    public String core22() {
        return current == null || current.getPlayTag() == null ? "" : current.getPlayTag();
    }

    /** Resumes the current player. */
    public void start() {
        if (current != null) {
            current.onVideoResume();
        }
    }

    public static boolean isFullState(Context context) {
        // The Context is ignored and only the current player's t flag is read; the library instead
        // looks for its full-screen player view in the activity's content view.
        return INSTANCE.current != null && INSTANCE.current.t;
    }

    public static boolean z(Context context) {
        return isFullState(context);
    }

    /** Leaves full screen when a player is in it; true when it did (the back key is then used up). */
    public static boolean backFromWindowFull(Context context) {
        if (isFullState(context)) {
            INSTANCE.current.quitFullscreen();
            return true;
        }
        return false;
    }

    public static boolean w(Context context) {
        return backFromWindowFull(context);
    }

    public static void releaseAllVideos() {
        if (INSTANCE.current != null) {
            INSTANCE.current.release();
            INSTANCE.current = null;
        }
    }

    public static void D() {
        releaseAllVideos();
    }

    public static void onPause() {
        if (INSTANCE.current != null) {
            INSTANCE.current.onVideoPause();
        }
    }

    public static void A() {
        onPause();
    }

    public static void onResume() {
        if (INSTANCE.current != null) {
            INSTANCE.current.onVideoResume();
        }
    }
}
