// Stand-in for GSYVideoPlayer's video manager statics under the short name the app's code uses
// (the same as GSYVideoManager): w = backFromWindowFull, D = releaseAllVideos, A = onPause.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

public class core3_2 {

    public static boolean w(Context context) {
        return GSYVideoManager.backFromWindowFull(context);
    }

    public static void D() {
        GSYVideoManager.releaseAllVideos();
    }

    public static void A() {
        GSYVideoManager.onPause();
    }
}
