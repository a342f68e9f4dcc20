/*
 * Video player that differs from BaseVideoPlayer only in the layout it returns,
 * video_layout_sample_ad; initPlayer adds nothing to the base setup.
 */
package com.rennotix.autochesstools.view;

import android.content.Context;
import android.util.AttributeSet;

import com.rennotix.autochesstools.R;

public class HHVideoPlayer
        extends BaseVideoPlayer {

    public HHVideoPlayer(Context context) {
        super(context);
    }

    public HHVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_sample_ad;
    }

    @Override
    public void initPlayer(Context context) {
        super.initPlayer(context);
    }

}
