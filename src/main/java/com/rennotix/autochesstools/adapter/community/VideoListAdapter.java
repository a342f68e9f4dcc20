/*
 * Shows a list of community video posts, each row holding a video player, the author's avatar,
 * name and flag, a title, and like and comment counts. onBindViewHolder fills a row through
 * ItemHolder.bind and attaches click handlers that either open another screen or call doThumb.
 * doThumb sends a like or unlike request and, on success, updates both the CommentModel and the
 * row's views on the UI thread. The thumbInProgress flag, shared by all rows, allows only one such
 * request at a time. Each row's PositionCallback reports a finished video to the registered
 * OnAutoCompleteListener by list position.
 */
package com.rennotix.autochesstools.adapter.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.KLogger;
import utils.DisplayUtils;
import utils.ImageLoader;
import utils.NumberUtils;
import utils.CommonUtils;
import b8.UiHelper;
import b8.UmengHelper;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.community.CommunityDetailActivity;
import com.rennotix.autochesstools.act.login.LoginActivity;
import com.rennotix.autochesstools.act.mine.UserInfoActivity;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.community.CommentModel;
import com.rennotix.autochesstools.view.CircleImageView;
import com.rennotix.autochesstools.view.video.HHCommentVideoPlayer;

import util.SignTaskUtils;

import java.util.List;

import p7.api;
import p7.ErrorHandler;

import video.VideoCallback;

//视频列表adapter
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ItemHolder> {
    public static final String TAG = "VideoListAdapter";
    public final Context context;
    /**
     * Every bind and getItemCount reads from this list, so replacing it through setComments
     * changes what every position points to.
     */
    public List<CommentModel> comments;
    /**
     * Stays null until setOnAutoCompleteListener is called; PositionCallback then skips the
     * completion report.
     */
    public OnAutoCompleteListener autoCompleteListener;

    /**
     * Set before a like request is sent and cleared in both onSuccess and onFailure. Any tap on
     * any row while it is true only shows a toast.
     */
    public boolean thumbInProgress = false;

    public VideoListAdapter(Context context, List<CommentModel> comments, boolean isSingle) {
        this.comments = comments;
        this.context = context;
        this.isSingle = isSingle;
    }

    /**
     * Forwarded to CommunityDetailActivity as an int extra by openDetail.
     */
    public final boolean isSingle;


    /**
     * The avatar and user name handlers both open the author's profile, and the title and
     * comment-area handlers both open the post detail. Each one looks up the comment by the
     * position that was captured when the row was bound.
     */
    private void onUserNameClick(int position, View view) {
        openUserInfo(comments.get(position).getUserId());
    }

    private void onAvatarClick(final int position, final View view) {
        openUserInfo(comments.get(position).getUserId());
    }

    private void onTitleClick(final int position, final View view) {
        openDetail(comments.get(position));
    }

    private void onCommentLayoutClick(final int position, final View view) {
        openDetail(comments.get(position));
    }

    /**
     * Passes the holder's own views so that the like result is drawn on the row that was tapped.
     */
    private void onThumbClick(final ItemHolder holder, final int position, final View view) {
        doThumb(holder.thumbText, holder.thumbIcon, comments.get(position));
    }

    /**
     * Toggles the like on a post. It leaves early with no request when there is no login token
     * (the login screen opens instead) or when another like request is still pending.
     */
    public final void doThumb(final TextView thumbText, final ImageView thumbIcon, final CommentModel comment) {
        KLogger.log("doThumb");

        if (TextUtils.isEmpty(api.getInstance().getToken())) {
            UiHelper.openActivity(context, LoginActivity.class);
            return;
        }

        if (thumbInProgress) {
            Toast.makeText(context, context.getString(R.string.hh_thumb_fast), Toast.LENGTH_SHORT).show();
            return;
        }

        thumbInProgress = true;
        // The comment id is sent in two argument slots, and the last value is the opposite of the
        // current state. Example: isThumb 1 sends 0, and any other value sends 1.
        api.unthumbComment("community", comment.getId(), comment.getId(),
                comment.getIsThumb() == 1 ? 0 : 1, new api.Callback() {
            @Override
            public void onSuccess(Object sender, String data) {
                KLogger.log("doThumb:" + data);
                RequestModel model = JSON.parseObject(data, RequestModel.class);
                // Only errno 200 counts as success. Any other code goes to the server error
                // handler, and the model and views stay unchanged.
                if (model.getErrno() == 200) {
                    UmengHelper.recordEvent(getContextOf(VideoListAdapter.this), "Com-video-good");
                    ((Activity) getContextOf(VideoListAdapter.this)).runOnUiThread(() -> updateThumbState(comment, thumbText, thumbIcon));
                } else {
                    ErrorHandler.handleServerError((Activity) getContextOf(VideoListAdapter.this), model);
                }

                // Runs after the view update has only been posted to the UI thread, so the flag
                // can clear before the views change.
                thumbInProgress = false;
            }

            @Override
            public void onFailure(Object sender, Exception ex) {
                ErrorHandler.handleError((Activity) getContextOf(VideoListAdapter.this), ex);
                thumbInProgress = false;
            }

            // Flips the model's like state and count, then redraws the row to match. Example:
            // rthumbNum 10 with isThumb 1 becomes 9 with isThumb 0, a normal icon and white text.
            // With isThumb 0 it becomes 11 with isThumb 1, plus the thumb effect and animation.
            private void updateThumbState(final CommentModel comment, final TextView thumbText, final ImageView thumbIcon) {
                if (comment.getIsThumb() == 1) {
                    comment.setRthumbNum(comment.getRthumbNum() - 1);
                    comment.setIsThumb(0);
                    thumbText.setText(NumberUtils.formatCount(comment.getRthumbNum()));
                    thumbIcon.setImageResource(R.mipmap.ly_dynamic_thumb_normal);
                    thumbText.setTextColor(Color.parseColor("#FFFFFFFF"));
                } else {
                    SignTaskUtils.playThumbEffect((Activity) getContextOf(VideoListAdapter.this));

                    comment.setRthumbNum(comment.getRthumbNum() + 1);
                    comment.setIsThumb(1);
                    thumbText.setText(NumberUtils.formatCount(comment.getRthumbNum()));
                    thumbIcon.setImageResource(R.mipmap.ly_dynamic_thumb_select);
                    thumbIcon.startAnimation(AnimationUtils.loadAnimation(getContextOf(VideoListAdapter.this), R.anim.ly_anim_thumb));
                    thumbText.setTextColor(Color.parseColor("#FFFFB003"));
                }
            }
        });
    }

    /**
     * Starts UserInfoActivity with the id under the "UserId" extra. The id is passed on without
     * any check.
     */
    public final void openUserInfo(String userId) {
        KLogger.log("gotoUserInfo");
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("UserId", userId);
        context.startActivity(intent);
    }

    /**
     * A null comment opens nothing. Otherwise it sends the comment id and isSingle as 1 or 0, then
     * records the "Post_detail" event.
     */
    public final void openDetail(final CommentModel comment) {
        if (comment == null) {
            return;
        }

        Intent intent = new Intent(context, CommunityDetailActivity.class);
        intent.putExtra("commentId", comment.getId());
        if (isSingle) {
            intent.putExtra("isSingle", 1);
        } else {
            intent.putExtra("isSingle", 0);
        }
        context.startActivity(intent);
        UmengHelper.recordEvent(context, "Post_detail");
    }

    /**
     * Every row uses the same layout, and the viewType value is never used.
     */
    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.heihe_item_community_video, parent, false);

        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemHolder holder, final int position) {
        // The listeners capture position as it was at bind time. Clicks made after items are added
        // or removed above a row, with no rebind, will look up that old index.
        holder.bind(comments.get(position), position);
        holder.avatarLayout.setOnClickListener(view -> onAvatarClick(position, view));
        holder.userNameText.setOnClickListener(view -> onUserNameClick(position, view));


        holder.titleText.setOnClickListener(view -> onTitleClick(position, view));
        holder.commentLayout.setOnClickListener(view -> onCommentLayoutClick(position, view));
        holder.thumbLayout.setOnClickListener(view -> onThumbClick(holder, position, view));
    }

    public List<CommentModel> getComments() {
        return comments;
    }

    public void setComments(List<CommentModel> comments) {
        this.comments = comments;
    }

    @Override
    public int getItemCount() {
        // Fails if comments is null, so the adapter expects a list, even an empty one.
        return comments.size();
    }

    public void setOnAutoCompleteListener(OnAutoCompleteListener listener) {
        autoCompleteListener = listener;
    }

    /**
     * Receives the position of a row whose video finished playing on its own.
     */
    public interface OnAutoCompleteListener {
        void onAutoComplete(int position);
    }

    /**
     * Holds one row's views, found once by id in the constructor and then reused by every bind.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView userNameText;
        public TextView thumbText;
        public TextView commentText;
        public CircleImageView headerImage;
        public HHCommentVideoPlayer videoPlayer;
        public ImageView thumbIcon;
        public ImageView countryImage;
        public SimpleDraweeView avatarFrame;
        public RelativeLayout avatarLayout;
        public LinearLayout commentLayout;
        public LinearLayout thumbLayout;

        public ItemHolder(@NonNull View view) {
            super(view);
            titleText = view.findViewById(R.id.tv_title);
            userNameText = view.findViewById(R.id.tv_userName);
            countryImage = view.findViewById(R.id.iv_country);
            headerImage = view.findViewById(R.id.iv_header);
            avatarFrame = view.findViewById(R.id.civ_item_avatar_frame);
            videoPlayer = view.findViewById(R.id.comment_item_video_player);
            thumbText = view.findViewById(R.id.tv_video_thumb);
            commentText = view.findViewById(R.id.tv_video_comment);
            thumbIcon = view.findViewById(R.id.iv_item_thumb);
            avatarLayout = view.findViewById(R.id.rl_avatar);
            commentLayout = view.findViewById(R.id.ll_comment);
            thumbLayout = view.findViewById(R.id.ll_thumb);
        }

        /**
         * A null comment returns at once and leaves the recycled views showing whatever the
         * previous bind set.
         */
        public void bind(final CommentModel comment, final int position) {
            if (comment == null)
                return;

            // The title is built from the content with spans for getToUserList, and then emoji
            // replacement is applied to it.
            titleText.setText(CommonUtils.replaceEmoji(CommonUtils.getSpannableString(comment.getContent(), comment.getToUserList()), getContextOf(VideoListAdapter.this)));

            userNameText.setText(comment.getUserName());
            thumbText.setText(NumberUtils.formatCount(comment.getRthumbNum()));
            commentText.setText(NumberUtils.formatCount(comment.getRcommentNum()));
            // Uses the same color and icon pairs as updateThumbState (gold with the selected icon,
            // white with the normal icon), so a rebound row matches one updated in place.
            thumbText.setTextColor(Color.parseColor(comment.getIsThumb() == 1 ? "#FFFFB003" : "#FFFFFFFF"));
            Glide.with(getContextOf(VideoListAdapter.this)).load(comment.getIsThumb() == 1 ? R.mipmap.ly_dynamic_thumb_select
                    : R.mipmap.ly_dynamic_thumb_normal).into(thumbIcon);


            //国旗角标
            Glide.with(getContextOf(VideoListAdapter.this)).load(comment.getNationalLogoUrl()).into(countryImage);

            // The frame is shown only when it exists and has a non-empty URL; otherwise it is
            // hidden so a recycled row does not keep an old frame.
            if (comment.getFrame() != null && !TextUtils.isEmpty(comment.getFrame().getUrl())) {
                avatarFrame.setVisibility(View.VISIBLE);
                avatarFrame.setImageURI(String.valueOf(ImageLoader.parseFrameUri(comment.getFrame().getUrl())));
            } else {
                avatarFrame.setVisibility(View.GONE);
            }

            ImageLoader.loadAvatar(headerImage, comment.getAvatar());

            // A new ImageView is made on every bind to act as the player's cover.
            final ImageView imageView = new ImageView(getContextOf(VideoListAdapter.this));

            // getPic holds a JSON array of strings. If it has at least one entry, the first image
            // becomes the cover; if it is empty or parses to null, Glide loads the video URL
            // itself as the cover.
            List<String> imageList = JSON.parseArray(comment.getPic(), String.class);
            if (imageList != null && imageList.size() > 0) {
                Glide.with(getContextOf(VideoListAdapter.this)).load(imageList.get(0)).into(imageView);
            } else {
                Glide.with(getContextOf(VideoListAdapter.this)).load(comment.getVideoUrl()).into(imageView);
            }

            //设置视频
            videoPlayer.setVideoSource(comment.getVideoUrl(), true, comment.getContent());
            videoPlayer.setThumbImageView(imageView);//设置视频封面
            videoPlayer.getTitleTextView().setVisibility(View.GONE);

            // These are fixed player settings applied on every bind. None of them depend on the
            // comment.
            videoPlayer.setReleaseWhenLossAudio(false);
            videoPlayer.setShowFullAnimation(false);
            videoPlayer.setIsTouchWiget(false);
            videoPlayer.setNeedLockFull(true);
            videoPlayer.setLockLand(true);

            // The tag "VideoListAdapter" together with the row position marks this player among
            // the list's players.
            videoPlayer.setStartAfterPrepared(true);
            videoPlayer.setPlayTag("VideoListAdapter");
            videoPlayer.setPlayPosition(position);

            // A new callback is made for each bind, so the position it reports is the one from the
            // latest bind of this holder.
            videoPlayer.setVideoAllCallBack(new PositionCallback(position));

            // The fullscreen button runs adjustFullscreenLayout. The back button is hidden because
            // rows are not full screen.
            videoPlayer.getFullscreenButton().setOnClickListener(v -> adjustFullscreenLayout(v));
            videoPlayer.getBackButton().setVisibility(View.GONE);
        }

        /**
         * Wraps the player events for one row and remembers that row's adapter position.
         */
        public class PositionCallback extends VideoCallback {
            public final int position;

            public PositionCallback(int position) {
                this.position = position;
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                KLogger.log("onAutoComplete");

                // The listener hears of a finished video only when it is set and GSYVideoManager.w
                // returns false for this context.
                if (autoCompleteListener != null && !com.shuyu.gsyvideoplayer.GSYVideoManager.w(getContextOf(VideoListAdapter.this))) {
                    getListenerOf(VideoListAdapter.this).onAutoComplete(position);
                }
            }

            /**
             * The seek-light and seek-volume overrides only log the URL after calling super.
             */
            @Override
            public void onTouchScreenSeekLight(String url, Object... objects) {
                super.onTouchScreenSeekLight(url, objects);
                KLogger.log("onTouchScreenSeekLight ,url:" + url);
            }

            @Override
            public void onTouchScreenSeekVolume(String url, Object... objects) {
                super.onTouchScreenSeekVolume(url, objects);
                KLogger.log("onTouchScreenSeekVolume url:" + url);
            }

            // 视频开始加载时回调
            @Override
            public void onStartPrepared(String url, Object... objects) {
                // Reads objects[0] for the title part of the log message, so it relies on the
                // player passing at least one extra argument.
                KLogger.logTagged("视频播放器监听：", "onStartPrepared: 视频标题：" + objects[0] + "视频地址：" + url);
                super.onStartPrepared(url, objects);
            }


        }

        /**
         * Builds RelativeLayout params that are full width, 24dp high, with a 15dp bottom margin,
         * aligned to the parent's bottom. It applies them to the parent view of the fullscreen
         * button on the player returned by resolvePlayer.
         */
        private void adjustFullscreenLayout(View view) {
            ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPx(getContextOf(VideoListAdapter.this), 24.0F));
            ((RelativeLayout.LayoutParams) params).setMargins(0, 0, 0,
                    DisplayUtils.dpToPx(getContextOf(VideoListAdapter.this), 15.0F));
            ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ViewGroup parent = (ViewGroup) videoPlayer.resolvePlayer(getContextOf(VideoListAdapter.this), false, true)
                    .getFullscreenButton().getParent();
            parent.setLayoutParams(params);
        }
    }

    /**
     * Static accessors used by the inner classes to read the outer adapter's context and listener.
     */
    public static Context getContextOf(VideoListAdapter adapter) {
        return adapter.context;
    }

    public static OnAutoCompleteListener getListenerOf(VideoListAdapter adapter) {
        return adapter.autoCompleteListener;
    }
}
