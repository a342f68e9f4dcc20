/*
 * Adds nothing to BaseVideoPlayer beyond declaring the two standard view constructors.
 */
package com.rennotix.autochesstools.view.video;

import android.content.Context;
import android.util.AttributeSet;

import com.rennotix.autochesstools.view.BaseVideoPlayer;

/**
 * The player of a community video row (VideoListAdapter); BaseVideoPlayer's controls and checks.
 */
public class HHCommentVideoPlayer extends BaseVideoPlayer {

    public HHCommentVideoPlayer(Context context) {
        super(context);
    }

    /**
     * The (Context, AttributeSet) constructor is the one that XML layout inflation calls.
     */
    public HHCommentVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
