/*
 * Shows one video post and lets the viewer like it, save it as a favorite, follow its author,
 * share it and comment on it. retryLoad fetches the post into newsModel and signals the inherited
 * messageHandler2, and showLoading binds that model to the player and views. The like, favorite
 * and follow actions each need a login token. Each calls the api, changes newsModel only on errno
 * 200, and posts a code to messageHandler4, whose callback redraws only the affected views.
 * Recommendations are fetched when reloadComments receives 8753, and tapping one opens a new
 * instance of this screen. On back, the possibly changed model and its list position go back to
 * the caller.
 */
package com.rennotix.autochesstools.act.news;

import util.SignTaskUtils;
import utils.ImageLoader;
import p7.ErrorHandler;
import p7.api;
import util.NewsUtils;
import utils.KLogger;
import utils.SpHelper;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;
import utils.NumberUtils;
import utils.StatusBarUtils;
import utils.TimeUtils;
import b8.UiHelper;
import b8.UmengHelper;
import b8.FailedUploadStore;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseBaseActivity;
import com.rennotix.autochesstools.act.community.BaseCommentActivity;
import com.rennotix.autochesstools.act.login.LoginActivity;
import com.rennotix.autochesstools.adapter.news.NewsAdapter;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.community.CommentModel;
import com.rennotix.autochesstools.model.news.NewsModel;
import com.rennotix.autochesstools.view.FlowLayout;
import com.rennotix.autochesstools.view.HHVideoDetailPlayer;

import androidx.annotation.NonNull;


import java.util.ArrayList;
import java.util.List;


import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class VideoDetailActivity extends BaseCommentActivity {

    public static final String EXTRA_GAME_SERIAL_NO = "gameSerialNo";
    public static final int REQUEST_CODE = 3120;
    /**
     * Message codes handled by messageHandler4; each one redraws one part of the page after a
     * network reply.
     */
    public static final int MSG_FOLLOW_SUCCESS = 103;
    public static final int MSG_RECOMMEND_LOADED = 3;
    public static final int MSG_RECOMMEND_FAILED = 31;
    public static final int MSG_THUMB_DONE = 16;
    public static final int MSG_COLLECT_DONE = 26;

    public HHVideoDetailPlayer videoPlayer;
    public TextView authorText4;
    public TextView timeText;
    public LinearLayout unfollowLayout;
    public LinearLayout followLayout;
    public ImageView avatarView;
    public SimpleDraweeView avatarFrameView;
    public TextView titleText;
    public FlowLayout tipsLayout;
    public ImageView thumbIcon;
    public TextView thumbCountText;
    public ImageView collectIcon;
    public TextView collectText;
    public TextView descrText;
    public LinearLayout recommendLayout;
    public RecyclerView recommendRecycler;

    /**
     * Post being shown. It is null until retryLoad succeeds, and it is the source for every view
     * update and for each like, favorite or follow request.
     */
    public NewsModel newsModel;
    /**
     * Set on the first player report and never cleared, so api.reportPlay runs at most once per
     * screen instance.
     */
    public boolean hasReportedPlay;
    /**
     * loadRecommend replaces this list rather than filling it in place. The adapter only receives
     * the new list through setNews when MSG_RECOMMEND_LOADED is handled.
     */
    public List<NewsModel> recommendList = new ArrayList<>();
    public NewsAdapter recommendAdapter;
    /**
     * Signed-in user id, read from preferences in onResume only while a token exists. It hides the
     * follow controls on the viewer's own post and is sent as the follower in doFollow.
     */
    public String currentUserId = "";
    /**
     * True while a like request is pending; doThumb refuses further taps until one of its
     * callbacks clears it.
     */
    public boolean thumbInFlight;

    /**
     * Created without a looper argument, so it handles messages on the thread that built the
     * activity. The like, favorite, follow and recommendation callbacks post here rather than
     * changing views themselves. Returning false also lets Handler.handleMessage see each message.
     */
    public final Handler messageHandler4 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // Follow only goes one way here: the not-followed row is hidden and the followed
                // row is shown.
                case MSG_FOLLOW_SUCCESS:
                    showToastDebounced(getString(R.string.hh_mine_follow_success));
                    unfollowLayout.setVisibility(View.GONE);
                    followLayout.setVisibility(View.VISIBLE);
                    break;
                case MSG_COLLECT_DONE:
                    updateCollectState();
                    break;
                // Hides the whole recommendation block after an error, a failed reply or an empty
                // list.
                case MSG_RECOMMEND_FAILED:
                    recommendLayout.setVisibility(View.GONE);
                    break;
                // The adapter gets the latest list at the same moment the block becomes visible.
                case MSG_RECOMMEND_LOADED:
                    recommendLayout.setVisibility(View.VISIBLE);
                    recommendAdapter.setNews(recommendList);
                    break;
                case MSG_THUMB_DONE:
                    updateThumbState();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_video;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Base-class fields are set before any view or request work: comment type 1, the post code
        // from the resourceCode extra as ownerId, and a fixed articleId.
        commentType = 1;
        StatusBarUtils.init(this);
        DisplayUtils.init(this);
        DisplayUtils.init(this);
        if (getIntent().hasExtra(EXTRA_GAME_SERIAL_NO)) {
            deviceId = getIntent().getStringExtra(EXTRA_GAME_SERIAL_NO);
        }
        ownerId = getIntent().getStringExtra("resourceCode");
        articleId = "topic";
        // Order matters. initView must look up the views before setupRecommendList and
        // setupClickListeners use them, and the post is requested only after all listeners exist.
        initLoadingView();
        initErrorView();
        initView();
        setupRecommendList();
        initCommentList();
        setupClickListeners();
        retryLoad();
        SignTaskUtils.reportEnter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops messages still queued for messageHandler4, so none of them is handled after the
        // activity is gone.
        messageHandler4.removeCallbacksAndMessages(null);
        com.shuyu.gsyvideoplayer.GSYVideoManager.D();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback follows the activity lifecycle: paused here and resumed in onResume.
        videoPlayer.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
        // Refreshed only when signed in; otherwise the previous value is kept, which is empty
        // until a signed-in resume.
        if (!TextUtils.isEmpty(api.getInstance().getToken())) {
            currentUserId = (String) SpHelper.get(this, "userId", "");
        }
    }

    public final void initView() {
        videoPlayer = findViewById(R.id.sv_act_video_play);
        // The player's own back button takes the same path as the system back key, including the
        // comment-editor check in onBackPressed.
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setOnClickListener(this::onBackClick);
        authorText4 = findViewById(R.id.tv_video_author);
        timeText = findViewById(R.id.tv_video_time);
        unfollowLayout = findViewById(R.id.ll_nofollow);
        followLayout = findViewById(R.id.ll_follow);
        avatarView = findViewById(R.id.civ_item_avatar);
        avatarFrameView = findViewById(R.id.civ_item_avatar_frame);
        titleText = findViewById(R.id.tv_video_title);
        tipsLayout = findViewById(R.id.fl_tips);
        thumbIcon = findViewById(R.id.iv_newsDetail_thumb);
        thumbCountText = findViewById(R.id.tv_newsDetail_thumb);
        collectIcon = findViewById(R.id.iv_newsDetail_collect);
        collectText = findViewById(R.id.tv_newsDetail_collect);
        descrText = findViewById(R.id.videoDescr);
        recommendLayout = findViewById(R.id.ll_video_recommend);
        recommendRecycler = findViewById(R.id.rv_video_recommend);
    }

    public final void setupRecommendList() {
        // Share buttons are turned off for recommendation rows.
        recommendAdapter = new NewsAdapter(this, recommendList);
        recommendAdapter.setShowShare(false);
        recommendAdapter.setOnItemClickListener(this::onRecommendItemClick);
        recommendRecycler.setLayoutManager(new LinearLayoutManager(this));
        recommendRecycler.setAdapter(recommendAdapter);
    }

    public void setupClickListeners() {
        authorText4.setOnClickListener(this::onAuthorClick);
        // The thumb button in the inherited comment input bar and the thumb area in the detail
        // body both call doThumb.
        inputThumbLayout.setOnClickListener(this::onThumbClick);
        findViewById(R.id.rl_avatar).setOnClickListener(this::onAvatarClick);
        findViewById(R.id.ll_thumb).setOnClickListener(this::onThumbAreaClick);
        findViewById(R.id.ll_collect).setOnClickListener(this::onCollectClick);
        findViewById(R.id.ll_share).setOnClickListener(this::onShareClick);
        // Only the not-followed row gets a listener; the followed row has none, so unfollowing is
        // not offered here.
        unfollowLayout.setOnClickListener(this::onFollowClick);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onAuthorClick(View v) {
        openUserInfo(newsModel.getUserId());
    }

    private void onThumbClick(View v) {
        doThumb();
    }

    private void onAvatarClick(View v) {
        openUserInfo(newsModel.getUserId());
    }

    private void onThumbAreaClick(View v) {
        doThumb();
    }

    private void onCollectClick(View v) {
        doCollect();
    }

    private void onShareClick(View v) {
        NewsUtils.shareNews(getSupportFragmentManager(), this, newsModel, 2);
    }

    private void onFollowClick(View v) {
        doFollow(newsModel.getUserId());
    }

    private void onFullscreenClick(View v) {
        videoPlayer.M0(this, false, true);
    }

    /**
     * Opens another instance of this screen on the chosen post. No position extra is added, so
     * that instance returns -1 as its position.
     */
    private void onRecommendItemClick(View view, int position) {
        UmengHelper.onEvent(this, "Rec_video");
        Intent intent = new Intent(this, VideoDetailActivity.class);
        intent.putExtra("resourceCode", recommendList.get(position).getResourceCode());
        startActivity(intent);
    }

    public final void initVideoPlayer() {
        videoPlayer.p(newsModel.getVideoUrl(), true, newsModel.getTitle());
        // A cover image is set only when the post has at least one image. The first entry is
        // resolved by ImageLoader and loaded center-cropped without animation.
        if (newsModel.getImgList() != null && newsModel.getImgList().size() > 0) {
            ImageView thumbImage = new ImageView(this);
            thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide is bound to the application context, so this load is not tied to this
            // activity's lifecycle.
            Glide.with(context.getApplicationContext()).load(ImageLoader.getImageUrl((String) newsModel.getImgList().get(0)))
                    .apply(new RequestOptions().centerCrop().dontAnimate()).into(thumbImage);
            videoPlayer.setThumbImageView(thumbImage);
        }
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.setReleaseWhenLossAudio(false);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setIsTouchWiget(true);
        videoPlayer.setNeedLockFull(true);
        videoPlayer.setLockLand(true);
        // Of all the player callbacks below, only core20 does any work; every other override is
        // empty.
        videoPlayer.setVideoAllCallBack(new VideoAllCallBack() {
            @Override
            public void core20(String url, Object... objects) {
                // Report the play only once per page
                if (!hasReportedPlay) {
                    hasReportedPlay = true;
                    // The reply is ignored in both branches. hasReportedPlay is already true, so a
                    // failed report is not retried.
                    api.reportPlay(ownerId, new api.Callback() {
                        @Override
                        public void onFailure(Object tag, Exception e) {
                        }

                        @Override
                        public void onSuccess(Object tag, String response) {
                        }
                    });
                }
            }

            @Override
            public void core10(String url, Object... objects) {
            }

            @Override
            public void core11(String url, Object... objects) {
            }

            @Override
            public void core12(String url, Object... objects) {
            }

            @Override
            public void core13(String url, Object... objects) {
            }

            @Override
            public void core14(String url, Object... objects) {
            }

            @Override
            public void core15(String url, Object... objects) {
            }

            @Override
            public void core17(String url, Object... objects) {
            }

            @Override
            public void core18(String url, Object... objects) {
            }

            @Override
            public void core19(String url, Object... objects) {
            }

            @Override
            public void core21(String url, Object... objects) {
            }

            @Override
            public void core22(String url, Object... objects) {
            }

            @Override
            public void core25(String url, Object... objects) {
            }

            @Override
            public void core26(String url, Object... objects) {
            }

            @Override
            public void core27(String url, Object... objects) {
            }

            @Override
            public void core28(String url, Object... objects) {
            }

            @Override
            public void core29(String url, Object... objects) {
            }

            @Override
            public void core30(String url, Object... objects) {
            }

            @Override
            public void core32(String url, Object... objects) {
            }

            @Override
            public void core34(String url, Object... objects) {
            }

            @Override
            public void core7(String url, Object... objects) {
            }

            @Override
            public void core8(String url, Object... objects) {
            }
        });
        videoPlayer.getFullscreenButton().setOnClickListener(this::onFullscreenClick);
        videoPlayer.setIsTouchWiget(true);
        videoPlayer.setSeekOnStart(0);
        // SpHelper.get returns the stored value or the false default as an Object; the null check
        // guards the cast to Boolean.
        Object autoVideoControl = SpHelper.get(this, "autoVideo", false);
        if (autoVideoControl != null && (Boolean) autoVideoControl) {
            videoPlayer.s();
        }
    }

    @Override
    public void showLoading() {
        // Binds newsModel to the page. It returns at once when no post has loaded, so the lines
        // below can use newsModel without null checks.
        if (newsModel == null) {
            return;
        }
        initVideoPlayer();
        authorText4.setText(newsModel.getUserName());
        descrText.setText(newsModel.getVideoDescr());
        // Both follow rows are hidden when the viewer wrote the post; otherwise updateFollowState
        // decides which row shows.
        if (currentUserId.equals(newsModel.getUserId())) {
            unfollowLayout.setVisibility(View.GONE);
            followLayout.setVisibility(View.GONE);
        } else {
            updateFollowState();
        }
        if (!TextUtils.isEmpty(newsModel.getAvatar())) {
            ImageLoader.loadImage(avatarView, newsModel.getAvatar());
        }
        // The frame view shows only when a frame object with a non-empty URL exists, and is hidden
        // in every other case.
        if (newsModel.getFrame() != null && !TextUtils.isEmpty(newsModel.getFrame().getUrl())) {
            avatarFrameView.setVisibility(View.VISIBLE);
            avatarFrameView.setImageURI(String.valueOf(ImageLoader.getImageUrl(newsModel.getFrame().getUrl())));
        } else {
            avatarFrameView.setVisibility(View.GONE);
        }
        titleText.setText(newsModel.getTitle());
        timeText.setText(TimeUtils.formatTime(this, newsModel.getPublishTime()));
        updateThumbState();
        updateCollectState();
        updateCommentCount();
        // The tag row shows only when secondTips has entries, and UiHelper.showTips fills it from
        // the model.
        if (newsModel.getSecondTips() != null && newsModel.getSecondTips().size() > 0) {
            tipsLayout.setVisibility(View.VISIBLE);
            UiHelper.showTips(this, tipsLayout, newsModel);
        } else {
            tipsLayout.setVisibility(View.GONE);
        }
    }

    public final void updateFollowState() {
        // Only the exact string "1" counts as followed; null or any other value shows the follow
        // button.
        if ("1".equals(newsModel.getFollowHe())) {
            unfollowLayout.setVisibility(View.GONE);
            followLayout.setVisibility(View.VISIBLE);
        } else {
            unfollowLayout.setVisibility(View.VISIBLE);
            followLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The inherited inputThumb views and the detail thumb views show the same count and state.
     * isThumb equal to 1 selects both, and any other value shows the normal style.
     */
    public final void updateThumbState() {
        inputThumbText.setText(NumberUtils.formatCount(newsModel.getRthumbNum()));
        thumbCountText.setText(NumberUtils.formatCount(newsModel.getRthumbNum()));
        if (newsModel.getIsThumb() == 1) {
            inputThumbImage.setImageResource(R.mipmap.ly_dynamic_thumb_select);
            thumbIcon.setImageResource(R.mipmap.ly_news_detail_thumb_select);
            inputThumbText.setTextColor(Color.parseColor("#FFFFB003"));
            thumbCountText.setTextColor(Color.parseColor("#FFFDC528"));
        } else {
            thumbIcon.setImageResource(R.mipmap.ly_news_detail_thumb_normal);
            inputThumbImage.setImageResource(R.mipmap.ly_dynamic_thumb_normal);
            inputThumbText.setTextColor(Color.parseColor("#FFBDBDBD"));
            thumbCountText.setTextColor(Color.parseColor("#FF575759"));
        }
    }

    public final void updateCollectState() {
        // A favorite value of 1 shows the selected icon; any other value shows the plain icon.
        if (newsModel.getFavorite() == 1) {
            collectIcon.setImageResource(R.mipmap.ly_icon_collect_select);
            collectText.setTextColor(Color.parseColor("#FFBDBDBD"));
        } else {
            collectIcon.setImageResource(R.mipmap.ly_icon_collect);
            collectText.setTextColor(Color.parseColor("#FF575759"));
        }
    }

    @Override
    public void updateEmptyViews() {
        // Keeps the input bar's comment counter in step whenever the base class refreshes its
        // empty views.
        super.updateEmptyViews();
        updateCommentCount();
    }

    public final void updateCommentCount() {
        if (newsModel != null) {
            inputCommentText.setText(NumberUtils.formatCount(newsModel.getRcommentNum()));
            // The counter is hidden when the count is zero or no post has loaded. For example, 0
            // hides it and 3 shows the formatted 3.
            if (newsModel.getRcommentNum() == 0) {
                inputCommentLayout.setVisibility(View.GONE);
            } else {
                inputCommentLayout.setVisibility(View.VISIBLE);
            }
        } else {
            inputCommentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void addComment(Object data) {
        // The count is raised before delegating, so the model already includes the new comment
        // while the base class continues.
        newsModel.setRcommentNum(newsModel.getRcommentNum() + 1);
        super.addComment(data);
    }

    @Override
    public void dismissDialog() {
        // Lowers the stored comment count through decreaseCount; no view is redrawn here.
        newsModel.setRcommentNum(decreaseCount(newsModel.getRcommentNum()));
    }

    public final void doThumb() {
        // Without a token, the user is sent to login and no request is made.
        if (TextUtils.isEmpty(api.getInstance().getToken())) {
            onLoginRequired();
            return;
        }
        if (thumbInFlight) {
            showToastDebounced(getString(R.string.hh_thumb_fast));
            return;
        }
        thumbInFlight = true;
        // Requests the opposite of the current state: isThumb 1 sends 0, and any other value sends
        // 1.
        api.thumbComment("topic", ownerId,
                newsModel.getResourceCode(),
                newsModel.getIsThumb() == 1 ? 0 : 1,
                new api.Callback() {
                    @Override
                    public void onFailure(Object tag, Exception exception) {
                        ErrorHandler.handleRequestError(VideoDetailActivity.this, exception);
                        thumbInFlight = false;
                    }

                    @Override
                    public void onSuccess(Object tag, String json) {
                        // Cleared before parsing, so an exception while parsing the reply cannot
                        // leave the flag set.
                        thumbInFlight = false;
                        Log.e(BaseBaseActivity.TAG, "doThumb:" + json);
                        RequestModel model = JSON.parseObject(json, RequestModel.class);
                        if (model.getErrno() == 200) {
                            UmengHelper.onEvent(VideoDetailActivity.this, "New_good");
                            // Local state flips only after the server confirms. For example,
                            // isThumb 0 with 5 likes becomes 1 with 6, and isThumb 1 with 6
                            // becomes 0 with decreaseCount of 6.
                            if (newsModel.getIsThumb() == 0) {
                                newsModel.setRthumbNum(newsModel.getRthumbNum() + 1);
                                newsModel.setIsThumb(1);
                            } else {
                                newsModel.setRthumbNum(decreaseCount(newsModel.getRthumbNum()));
                                newsModel.setIsThumb(0);
                            }
                            messageHandler4.sendEmptyMessage(MSG_THUMB_DONE);
                        } else {
                            ErrorHandler.handleResponseError(VideoDetailActivity.this, model);
                        }
                    }
                });
    }

    public final void doCollect() {
        if (TextUtils.isEmpty(api.getInstance().getToken())) {
            onLoginRequired();
            return;
        }
        // Like doThumb, it sends the inverse of the current favorite flag, here with the type
        // value "2", and flips the flag only on errno 200.
        api.favoriteAddOrCancel(newsModel.getResourceCode(),
                newsModel.getFavorite() == 1 ? 0 : 1, "2",
                new api.Callback() {
                    @Override
                    public void onSuccess(Object tag, String response) {
                        Log.e(BaseBaseActivity.TAG, "doCollectNews:" + response);
                        RequestModel model = JSON.parseObject(response, RequestModel.class);
                        if (model.getErrno() == 200) {
                            if (newsModel.getFavorite() == 0) {
                                newsModel.setFavorite(1);
                            } else {
                                newsModel.setFavorite(0);
                            }
                            messageHandler4.sendEmptyMessage(MSG_COLLECT_DONE);
                        } else {
                            ErrorHandler.handleResponseError(VideoDetailActivity.this, model);
                        }
                    }

                    @Override
                    public void onFailure(Object tag, Exception e) {
                        ErrorHandler.handleRequestError(VideoDetailActivity.this, e);
                    }
                });
    }

    public final void doFollow(String heId) {
        if (TextUtils.isEmpty(api.getInstance().getToken())) {
            onLoginRequired();
            return;
        }
        // The id from onResume is sent as the follower and heId as the followed user. On success,
        // the sign-task report runs before the handler swaps the rows.
        api.followUser(currentUserId, heId, new api.Callback() {
            @Override
            public void onSuccess(Object tag, String response) {
                KLogger.log("doFollowUser：" + response);
                RequestModel model = JSON.parseObject(response, RequestModel.class);
                if (model.getErrno() == 200) {
                    SignTaskUtils.reportFollow(VideoDetailActivity.this);
                    messageHandler4.sendEmptyMessage(MSG_FOLLOW_SUCCESS);
                } else {
                    ErrorHandler.handleResponseError(VideoDetailActivity.this, model);
                }
            }

            @Override
            public void onFailure(Object tag, Exception e) {
                ErrorHandler.handleRequestError(VideoDetailActivity.this, e);
            }
        });
    }

    @Override
    public void onLoginRequired() {
        Intent intent = new Intent(this, LoginActivity.class);
        // Only screens opened with the gameSerialNo extra pass parentType "2" and the post code on
        // to the login screen.
        if (getIntent().hasExtra(EXTRA_GAME_SERIAL_NO)) {
            intent.putExtra("parentType", "2");
            intent.putExtra("resourceCode", ownerId);
        }
        startActivity(intent);
    }

    @Override
    public void postComment(String content, String imageJson) {
        // A progress indicator is shown before the request; this method itself never closes it.
        UiHelper.showProgress(this, getString(R.string.hh_toast_posting));
        api.publishComment("", ownerId, content, imageJson, new api.Callback() {
                    @Override
                    public void onSuccess(Object tag, String response) {
                        KLogger.log("doSendComment:" + response);
                        RequestModel model = JSON.parseObject(response, RequestModel.class);
                        // A reply always goes out as code 8751 on messageHandler2. obj carries the
                        // parsed CommentModel on success with data, and null for empty data or an
                        // error reply.
                        Message msg = messageHandler2.obtainMessage();
                        msg.what = 8751;
                        if (model.getErrno() == 200) {
                            SignTaskUtils.reportComment(VideoDetailActivity.this);
                            if (!TextUtils.isEmpty(model.getMsg())) {
                                showToastDebounced(model.getMsg());
                            } else {
                                showToastDebounced(getString(R.string.hh_comment_success));
                            }
                            if (TextUtils.isEmpty(model.getData())) {
                                msg.obj = null;
                            } else {
                                msg.obj = JSON.parseObject(model.getData(), CommentModel.class);
                            }
                        } else {
                            ErrorHandler.handleResponseError(VideoDetailActivity.this, model);
                            msg.obj = null;
                        }
                        messageHandler2.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(Object tag, Exception e) {
                        // A transport failure sends 8752 instead and passes the image list parsed
                        // from imageJson to FailedUploadStore.saveAll.
                        messageHandler2.sendEmptyMessage(8752);
                        ErrorHandler.handleRequestError(VideoDetailActivity.this, e);
                        FailedUploadStore.INSTANCE.saveAll(VideoDetailActivity.this,
                                JSON.parseObject(imageJson, ArrayList.class));
                    }
                });
    }

    @Override
    public void reloadComments(int what) {
        // Recommendations load only for code 8753, before the base class handles the same code.
        if (what == 8753) {
            loadRecommend();
        }
        super.reloadComments(what);
    }

    public final void loadRecommend() {
        api.fetchTopicRecommend(ownerId, new api.Callback() {
            @Override
            public void onSuccess(Object tag, String response) {
                KLogger.log("doGetVideoRecommend:" + response);
                RequestModel model = JSON.parseObject(response, RequestModel.class);
                if (model.getErrno() == 200) {
                    // A null parse result becomes an empty list, so a missing or empty data field
                    // ends in MSG_RECOMMEND_FAILED just like an error.
                    List<NewsModel> parsed = JSON.parseArray(model.getData(), NewsModel.class);
                    recommendList = parsed != null ? parsed : new ArrayList<>();
                    if (recommendList.size() != 0) {
                        messageHandler4.sendEmptyMessage(MSG_RECOMMEND_LOADED);
                    } else {
                        messageHandler4.sendEmptyMessage(MSG_RECOMMEND_FAILED);
                    }
                } else {
                    messageHandler4.sendEmptyMessage(MSG_RECOMMEND_FAILED);
                    ErrorHandler.handleResponseError(VideoDetailActivity.this, model);
                }
            }

            @Override
            public void onFailure(Object tag, Exception e) {
                messageHandler4.sendEmptyMessage(MSG_RECOMMEND_FAILED);
                ErrorHandler.handleRequestError(VideoDetailActivity.this, e);
            }
        });
    }

    @Override
    public void retryLoad() {
        // Fetches the post by ownerId. Success stores newsModel, records it in the history with
        // "2" and sends 8749 to messageHandler2; any failure sends 8750.
        api.fetchTopicOne(ownerId, new api.Callback() {
            @Override
            public void onFailure(Object tag, Exception e) {
                messageHandler2.sendEmptyMessage(8750);
                ErrorHandler.handleRequestError(VideoDetailActivity.this, e);
            }

            @Override
            public void onSuccess(Object tag, String response) {
                KLogger.log("doGetNewsDetail:" + response);
                RequestModel model = JSON.parseObject(response, RequestModel.class);
                if (model.getErrno() == 200) {
                    newsModel = JSON.parseObject(model.getData(), NewsModel.class);
                    NewsUtils.recordNewsHistory(VideoDetailActivity.this, newsModel, "2");
                    messageHandler2.sendEmptyMessage(8749);
                } else {
                    messageHandler2.sendEmptyMessage(8750);
                    ErrorHandler.handleResponseError(VideoDetailActivity.this, model);
                }
            }
        });
    }

    public final void returnResult() {
        Intent resultIntent = new Intent();
        // Returns the current model, including any like, favorite or comment count changes, with
        // result code 1020. The list position comes from the launching intent, or -1 if absent.
        resultIntent.putExtra("news", newsModel);
        resultIntent.putExtra("position", getIntent().getIntExtra("position", -1));
        setResult(1020, resultIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String userId = data.getStringExtra("UserId");
            // Only result code 2002 with a UserId matching this post's author updates the follow
            // flag. requestCode is not checked, so any screen returning that pair applies.
            if (resultCode == 2002 && newsModel != null && !TextUtils.isEmpty(newsModel.getUserId()) && newsModel.getUserId().equals(userId)) {
                newsModel.setFollowHe(data.getStringExtra("FollowHe"));
                updateFollowState();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With the comment editor open, back closes the editor and stays on the page.
        if (commentEditLayout.getVisibility() == View.VISIBLE) {
            resetCommentInput(false);
        } else {
            // The player callback is cleared and the result set before super.onBackPressed
            // finishes the activity, so the caller receives it.
            videoPlayer.setVideoAllCallBack(null);
            returnResult();
            super.onBackPressed();
        }
    }
}
