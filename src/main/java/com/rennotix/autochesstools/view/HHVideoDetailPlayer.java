/*
 * Video player that uses the video_detail_layout_sample_ad layout and, once the base player is set
 * up, pads its layout_top bar.
 */
package com.rennotix.autochesstools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import utils.DisplayUtils;
import utils.StatusBarUtils;

import com.rennotix.autochesstools.R;

/**
 * 视频详情页
 */
public class HHVideoDetailPlayer
        extends BaseVideoPlayer {

    public HHVideoDetailPlayer(Context context) {
        super(context);
    }

    public HHVideoDetailPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_detail_layout_sample_ad;
    }

    @Override
    public void initPlayer(Context context) {
        super.initPlayer(context);
        ViewGroup layoutTop = findViewById(R.id.layout_top);
        // The top padding equals the status bar height, so the bar's contents sit below it. The
        // right and bottom padding are 15 dp and 10 dp converted to pixels, and the left is zero.
        layoutTop.setPadding(0, StatusBarUtils.getStatusBarHeight(context),
                DisplayUtils.dp2px(context, 15.0F), DisplayUtils.dp2px(context, 10.0F)
        );
    }
}
