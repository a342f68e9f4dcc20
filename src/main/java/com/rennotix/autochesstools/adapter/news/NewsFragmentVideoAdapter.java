/*
 * Drives an inline-video feed in a RecyclerView. Ordinary rows show title, author, tips and
 * comment count above an embedded HHVideoPlayer, while blacklisted rows get a bare placeholder
 * view. onBindViewHolder fills the text views and then calls bindPlayer. bindPlayer sets the
 * thumbnail, fullscreen handling and player options, and attaches a callback that reports the
 * first prepare of each item and records history when playback ends on its own. Taps on a row or
 * its share icon go to the registered PlayListener and ShareClickListener along with the row
 * position.
 */
package com.rennotix.autochesstools.adapter.news;

import utils.ImageLoader;
import utils.NumberUtils;
import p7.api;
import util.NewsUtils;
import utils.KLogger;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;


import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.news.NewsModel;
import com.rennotix.autochesstools.view.HHVideoPlayer;


import java.util.ArrayList;
import java.util.List;


import video.VideoCallback;

public class NewsFragmentVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Passed to each player as its play tag in bindPlayer.
     */
    public static final String TAG = "VideoAdapter";

    /**
     * View-type values are these ordinals: BLACK is 0 and NORMAL is 1.
     */
    public enum ItemType {
        BLACK, NORMAL
    }

    public List<NewsModel> newsList;
    public final Context context;
    public PlayListener playListener;
    public ShareClickListener shareListener;

    /**
     * progress carries the player's playback position at tap time, widened from int to float by
     * onPlayClick.
     */
    public interface PlayListener {
        void onPlay(View view, int position, float progress);
    }

    public interface ShareClickListener {
        void onShare(View view, int position);
    }

    /**
     * Holder for blacklisted rows. It keeps only the inflated view, and onBindViewHolder never
     * fills it.
     */
    public static class BlackHolder extends RecyclerView.ViewHolder {

        public View view;

        public BlackHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
        }
    }

    public static class NormalHolder extends RecyclerView.ViewHolder {

        public View view;

        public TextView titleView;

        public TextView authorView;

        public TextView typeView;
        public TextView commentView;
        public ImageView shareView;
        public HHVideoPlayer playerView;
        public View dividerView;

        public NormalHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            titleView = itemView.findViewById(R.id.tv_item_title);
            authorView = itemView.findViewById(R.id.tv_item_video_author);
            typeView = itemView.findViewById(R.id.tv_item_video_type);
            commentView = itemView.findViewById(R.id.tv_item_video_comment);
            shareView = itemView.findViewById(R.id.iv_item_share);
            dividerView = itemView.findViewById(R.id.view_itemDecoration);
            playerView = itemView.findViewById(R.id.sv_item_video_player);
        }
    }

    public NewsFragmentVideoAdapter(Context context, List<NewsModel> newsList) {
        this.context = context;
        this.newsList = newsList;
    }

    /**
     * Appends in place to the list held by reference. Null batches are ignored, and a missing list
     * is created first.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void addNews(List<NewsModel> news) {
        if (news == null) {
            return;
        }

        if (newsList == null) {
            newsList = new ArrayList<>();
        }

        newsList.addAll(news);
        notifyDataSetChanged();
    }

    public final void bindPlayer(HHVideoPlayer playerView, NewsModel news, int position) {
        // Only the first image URL becomes the thumbnail, loaded centre-cropped without animation.
        // The Glide request is tied to the application context rather than the row's context.
        if (news.getImgList() != null && news.getImgList().size() > 0) {
            ImageView thumbView = new ImageView(context);
            thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(HeiHeApplication.getInstance().getApplicationContext())
                    .load(ImageLoader.resolveUrl(news.getImgList().get(0)))
                    .apply(new RequestOptions().centerCrop().dontAnimate())
                    .into(thumbView);
            playerView.setThumbImageView(thumbView);
        }

        // A new fullscreen listener replaces the old one on every bind, so it always targets this
        // holder's player.
        playerView.getFullscreenButton().setOnClickListener(v -> onFullscreenClick(playerView, v));

        playerView.setUpVideo(news.getVideoUrl(), true, news.getTitle());

        // The title is handed to the player above, but the player's own title and back views are
        // hidden for the inline row.
        playerView.getTitleTextView().setVisibility(View.GONE);
        playerView.getBackButton().setVisibility(View.GONE);

        //设置tag
        playerView.setPlayTag(TAG);
        //设置第position位置播放
        playerView.setPlayPosition(position + 1);
        playerView.setAutoFullWithSize(true);
        //音频焦点冲突时是否释放
        playerView.setReleaseWhenLossAudio(false);
        //全屏动画
        playerView.setShowFullAnimation(false);
        playerView.setIsTouchWiget(true);

        playerView.setNeedLockFull(true);
        playerView.setLockLand(true);

        // A fresh callback is built on each bind and captures this row's NewsModel, so after a
        // rebind its events refer to the row's current item. Only onPrepared and onAutoComplete do
        // any work; the other overrides are empty.
        VideoCallback playCallbackAdapter = new VideoCallback() {
            @Override
            public void onPrepared(String s, Object... objects) {
                // Report only the first play of this item
                if (!news.isPlayed()) {
                    // The played flag lives on the model, so rebinding or recycling the row does
                    // not report again. It is set before the request, and both request callbacks
                    // are empty, so a failed report is not sent again.
                    news.setPlayed(true);
                    api.reportPlay(news.getResourceCode(), new api.Callback() {
                        @Override
                        public void onFailure(Object sender, Exception cause) {

                        }

                        @Override
                        public void onSuccess(Object sender, String response) {

                        }
                    });
                }
            }

            @Override
            public void onClickStartError(String s, Object... objects) {}

            @Override
            public void onClickStop(String s, Object... objects) {}

            @Override
            public void onClickStopFullscreen(String s, Object... objects) {}

            @Override
            public void onClickResume(String s, Object... objects) {}

            @Override
            public void onClickResumeFullscreen(String s, Object... objects) {}

            @Override
            public void onClickSeekbar(String s, Object... objects) {}

            @Override
            public void onClickSeekbarFullscreen(String s, Object... objects) {}

            @Override
            public void onComplete(String s, Object... objects) {}

            @Override
            public void onEnterFullscreen(String s, Object... objects) {}

            @Override
            public void onQuitFullscreen(String s, Object... objects) {}

            @Override
            public void onQuitSmallWidget(String s, Object... objects) {}

            @Override
            public void onEnterSmallWidget(String s, Object... objects) {}

            @Override
            public void onTouchScreenSeekVolume(String s, Object... objects) {}

            @Override
            public void onTouchScreenSeekPosition(String s, Object... objects) {}

            @Override
            public void onAutoComplete(String s, Object... objects) {
                // Adds the item to history through NewsUtils when playback reaches its end without
                // user action.
                NewsUtils.recordNewsHistory(context, news, "2");
            }

            @Override
            public void onTouchScreenSeekLight(String s, Object... objects) {}

            @Override
            public void onPlayError(String s, Object... objects) {}

            @Override
            public void onClickStartThumb(String s, Object... objects) {}

            @Override
            public void onClickBlank(String s, Object... objects) {}

            @Override
            public void onStartPrepared(String s, Object... objects) {}

            @Override
            public void onClickStartIcon(String s, Object... objects) {}
        };

        playerView.setVideoAllCallBack(playCallbackAdapter);
    }

    private void onFullscreenClick(HHVideoPlayer playerView, View v) {
        // Opens fullscreen on the player whose button was pressed, using the adapter's context.
        playerView.startFullscreen(context, false, true);
    }

    /**
     * Null becomes an empty list, so getItemCount reports zero.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setNews(List<NewsModel> news) {
        if (news == null) {
            news = new ArrayList<>();
        }
        newsList = news;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only blackStatus 1 yields BLACK; every other value yields NORMAL, whatever the style.
        ItemType type = ItemType.NORMAL;
        NewsModel model = newsList.get(position);

        if (model.getBlackStatus() == 1) {
            type = ItemType.BLACK;
        }

        return type.ordinal();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the model at this position, so the cast below relies on the
        // holder having been created for the same type.
        if (getItemViewType(position) == ItemType.NORMAL.ordinal()) {
            NormalHolder normalHolder = (NormalHolder) holder;

            normalHolder.titleView.setText(newsList.get(position).getTitle());
            // A null or empty title collapses the title view. Both branches set visibility because
            // holders are reused.
            if (!TextUtils.isEmpty(newsList.get(position).getTitle())) {
                normalHolder.titleView.setVisibility(View.VISIBLE);
            } else {
                normalHolder.titleView.setVisibility(View.GONE);
            }
            normalHolder.authorView.setText(newsList.get(position).getUserName());
            // A non-empty secondTips takes precedence over tips, and the chosen value goes through
            // NumberUtils.formatTips.
            normalHolder.typeView.setText(NumberUtils.formatTips(context, newsList.get(position).getSecondTips().isEmpty() ? newsList.get(position).getTips()
                    : newsList.get(position).getSecondTips()));
            // The comment count is formatted by NumberUtils.formatCount and then inserted into the
            // hh_comment_comments string resource.
            normalHolder.commentView.setText(String.format(context.getString(R.string.hh_comment_comments), NumberUtils.formatCount(newsList.get(position).getRcommentNum())));

            // Click handlers are replaced on every bind and capture this bind's position.
            normalHolder.view.setOnClickListener(v -> onPlayClick(normalHolder, position, v));

            normalHolder.shareView.setOnClickListener(v -> onShareClick(position, v));

            bindPlayer(normalHolder.playerView, newsList.get(position), position);

            // The divider is hidden only under the last row. With five items, position 4 hides it
            // and positions 0 to 3 show it; both branches set visibility because holders are
            // reused.
            if (position == newsList.size() - 1) {
                normalHolder.dividerView.setVisibility(View.GONE);
            } else {
                normalHolder.dividerView.setVisibility(View.VISIBLE);
            }

        } else {
            // Blacklisted rows are only logged with their title, since the placeholder layout
            // takes no data.
            KLogger.log("黑名单" + newsList.get(position).getTitle());
        }
    }

    private void onShareClick(int position, View v) {
        if (shareListener != null) {
            shareListener.onShare(v, position);
        }
    }

    private void onPlayClick(NormalHolder holder, int position, View view) {
        // The playback position is read only when the holder has a player; otherwise 0 is
        // reported. The holder's root view, not the clicked view, is passed on.
        int playTime = 0;
        if (holder.playerView != null) {
            playTime = holder.playerView.getCurrentPositionWhenPlaying();
        }
        if (playListener != null) {
            playListener.onPlay(holder.view, position, playTime);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Holder types mirror getItemViewType. NORMAL inflates the video layout, and BLACK
        // inflates the same placeholder layout NewsAdapter uses for blacklisted rows.
        RecyclerView.ViewHolder newsViewHolder = null;
        if (viewType == ItemType.NORMAL.ordinal()) {
            View view = View.inflate(parent.getContext(), R.layout.heihe_item_frag_news_video_data, null);
            newsViewHolder = new NormalHolder(view);
        } else if (viewType == ItemType.BLACK.ordinal()) {
            View view = View.inflate(parent.getContext(), R.layout.heihe_item_news_black, null);
            newsViewHolder = new BlackHolder(view);
        }
        return newsViewHolder;
    }

    public List<NewsModel> getNews() {
        return newsList;
    }

    @Override
    public int getItemCount() {
        return newsList == null ? 0 : newsList.size();
    }

    /**
     * Sets the PlayListener that onPlayClick notifies.
     */
    public void setOnItemClickListener(PlayListener listener) {
        this.playListener = listener;
    }

    public void setOnShareClickListener(ShareClickListener listener) {
        this.shareListener = listener;
    }
}
