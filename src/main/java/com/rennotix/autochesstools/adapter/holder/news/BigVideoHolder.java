/*
 * Shows a news item as an inline video player. bind runs the common binding, then sets up the
 * player: a rounded thumbnail, the video URL and title, the playback options, and a callback. The
 * callback reports the first prepare of each item through api.reportPlay and records history on a
 * blank tap.
 */
package com.rennotix.autochesstools.adapter.holder.news;

import p7.api;
import util.NewsUtils;
import utils.DisplayUtils;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;


import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.news.NewsModel;
import com.rennotix.autochesstools.view.HHVideoPlayer;


import video.VideoCallback;

public class BigVideoHolder extends BaseNewsViewHolder {

    public HHVideoPlayer videoPlayer; // 视频播放器

    public BigVideoHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void bindViews(View itemView) {
        super.bindViews(itemView);
        // super.bindViews already set rootView to this same view.
        this.rootView = itemView;
        videoPlayer = itemView.findViewById(R.id.sv_item_video_player);
    }

    @Override
    public void bind(NewsModel newsModel, int position) {
        super.bind(newsModel, position);
        // A new thumbnail view is built on every bind, rather than reused from the previous item.
        SimpleDraweeView draweeView = new SimpleDraweeView(context);
        draweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RoundingParams roundingParams =
                RoundingParams.fromCornersRadius(DisplayUtils.dpToPx(context, 6.0F));
        draweeView.getHierarchy().setRoundingParams(roundingParams);
        // 设置视频缩略图
        if (newsModel.getImgList() != null && newsModel.getImgList().size() > 0) {
            draweeView.setImageURI(newsModel.getImgList().get(0));
        }
        videoPlayer.setThumbImageView(draweeView);
        videoPlayer.setUpVideo(newsModel.getVideoUrl(), true, newsModel.getTitle());

        videoPlayer.getFullscreenButton().setOnClickListener(view -> {
            handleFullscreenClick(view);
        });
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        // TAG here is the inherited constant from BaseNewsViewHolder, which hides the one in
        // BaseViewHolder.
        videoPlayer.setPlayTag(TAG);
        videoPlayer.setPlayPosition(1);
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setReleaseWhenLossAudio(false);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setIsTouchWiget(true);
        videoPlayer.setNeedLockFull(true);
        videoPlayer.setLockLand(true);
        videoPlayer.setVideoAllCallBack(new PlayCallback());
    }

    private void handleFullscreenClick(View view) {
        videoPlayer.startFullscreen(context, false, true);
    }

    /**
     * Inner class, so newsModel is read when a callback fires and refers to whatever item the
     * holder is bound to at that moment.
     */
    public class PlayCallback extends VideoCallback {
        @Override
        public void onPrepared(String url, Object... objects) {
            super.onPrepared(url, objects);
            // The played flag is set before the report is sent and is never cleared, so each model
            // is reported at most once, even if the request fails.
            if (!newsModel.isPlayed()) {
                newsModel.setPlayed(true);
                api.reportPlay(newsModel.getResourceCode(), new api.Callback() {
                    @Override
                    public void onSuccess(Object tag, String response) {

                    }

                    @Override
                    public void onFailure(Object tag, Exception ex) {

                    }
                });
            }
        }

        @Override
        public void onClickBlank(String url, Object... objects) {
            // Records the bound item in the browse history, with the fixed channel "2".
            NewsUtils.recordNewsHistory(context, newsModel, "2");
        }
    }
}
