/*
 * Shows one news article and the social controls around it. onCreate wires the views, then
 * loadNewsFromIntent takes the article from the intent or fetches it by resource code. The HTML
 * body is read from the local news cache or its content URL, image sizes are rewritten to fit the
 * WebView, and the result is rendered. Once the page finishes, the header, thumb, collect, follow,
 * tag, vote, recommendation and comment views are filled. Network callbacks hand results back
 * through handler, messageHandler2 or runOnUiThread, and most of them read or mutate the shared
 * news model.
 */
package com.rennotix.autochesstools.act.news;

import util.SignTaskUtils;
import utils.ImageLoader;
import utils.NumberUtils;
import utils.TimeUtils;
import db.NewsDbHelper;
import p7.ErrorHandler;
import p7.NetUtils;
import p7.api;
import util.NewsUtils;
import utils.DisplayUtils;
import utils.KLogger;
import utils.SpHelper;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b8.FailedUploadStore;
import common.HtmlUtils;
import b8.UiHelper;
import b8.UmengHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseBaseActivity;
import com.rennotix.autochesstools.act.WebviewActivity;
import com.rennotix.autochesstools.act.community.BaseCommentActivity;
import com.rennotix.autochesstools.act.login.LoginActivity;
import com.rennotix.autochesstools.adapter.community.CommunityVoteDetailAdapter;
import com.rennotix.autochesstools.adapter.news.NewsRecommendAdapter;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.community.CommentModel;
import com.rennotix.autochesstools.model.community.VoteModel;
import com.rennotix.autochesstools.model.news.DBNewsContent;
import com.rennotix.autochesstools.model.news.NewsModel;
import com.rennotix.autochesstools.model.news.NewsVoteModel;
import com.rennotix.autochesstools.tools.NetCheckUtils;
import com.rennotix.autochesstools.view.CircleImageView;
import com.rennotix.autochesstools.view.FlowLayout;
import com.rennotix.autochesstools.view.nineGrid.HHImagePreviewActivity;
import com.lzy.ninegrid.ImageInfo;

import androidx.annotation.NonNull;

import org.jsoup.Jsoup;


import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;



/**
 * Fields such as scrollView, topLayout, inputCommentText, inputThumbLayout, commentType, ownerId,
 * articleId, deviceId and messageHandler2 are not declared here, so they come from
 * BaseCommentActivity. This class overrides several of the base hooks (postComment, addComment,
 * showLoading, retryLoad, reloadComments) to plug the article into the shared comment flow.
 */
public class NewsDetailActivity extends BaseCommentActivity {
    /**
     * The resource code identifies the article. onCreate copies it into ownerId, which the
     * comment, thumb, vote, recommendation and detail requests all use.
     */
    public static final String EXTRA_RESOURCE_CODE = "resourceCode";
    public static final String EXTRA_GAME_SERIAL_NO = "gameSerialNo";
    /**
     * Carries a serialized NewsModel. When present and non-null, the activity skips the detail
     * request and goes straight to loading content.
     */
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_NEWS = "news";
    /**
     * Read only to be echoed back in setResultIntent, defaulting to -1 when the caller did not
     * pass it.
     */
    public static final String EXTRA_POSITION = "position";
    /**
     * Used as the result code every time the user leaves through either back path, whether or not
     * anything on the article changed.
     */
    public static final int RESULT_NEWS_CHANGED = 1020;
    public static final int REQUEST_CODE_LOGIN = 3020;
    /**
     * These are the what codes for handler and must stay distinct from each other. The 8751–8753
     * codes go to messageHandler2 instead.
     */
    public static final int MSG_SHOW_TITLE = 20;
    public static final int MSG_COLLECT_UPDATED = 12;
    public static final int MSG_THUMB_UPDATED = 6;
    public static final int MSG_FOLLOW_UPDATED = 103;
    public static final int MSG_FAVORITE_UPDATED = 33;
    public static final int MSG_RECOMMEND_EMPTY = 34;
    public static final int MSG_VOTE_DETAIL_LOADED = 2;
    public static final int MSG_VOTE_SUCCESS = 3;
    public WebView webView;
    /**
     * Stays empty while there is no session. refreshFollowBar compares it with the article author
     * to hide the follow controls on the user's own article.
     */
    public String currentUserId = "";
    /**
     * Set just before a thumb request and cleared in both of its callbacks, so a second tap made
     * while a request is outstanding only shows a toast.
     */
    public boolean thumbInProgress;
    /**
     * Starts as an empty model and is replaced by the intent extra or the fetched detail. It can
     * become null when the extra deserializes to null, which is why showLoading,
     * refreshCommentCount and onResume check it.
     */
    public NewsModel news = new NewsModel();
    /**
     * Null until loadVoteDetail succeeds. refreshVoteView, bindVoteOptions and selectVoteOption
     * dereference it, so they only run after a vote detail has loaded.
     */
    public NewsVoteModel newsVote;
    /**
     * bindVoteOptions replaces this with the list from newsVote. selectVoteOption then flips the
     * check flags on those same objects, and onVoteSubmitClicked reads them back.
     */
    public List<VoteModel> voteOptions = new ArrayList<>();
    /**
     * The hind views form a compact header copy (avatar, frame, follow button) that
     * updateHeaderAlpha fades in as the page scrolls.
     */
    public RelativeLayout hindTitleLayout;
    public CircleImageView hindAvatar;
    public SimpleDraweeView hindFrame;
    public LinearLayout titleLayout;
    public TextView titleView, authorText, timeText;
    public ImageView avatarImage;
    public SimpleDraweeView avatarFrameImage;

    public LinearLayout noFollowLayout, followLayout, operateLayout;
    public LinearLayout hindFollowLayout;
    public LinearLayout hindFollowedLayout;
    public FrameLayout hindFollowFrame;
    public ImageView thumbIcon;
    public ImageView collectIcon;
    public TextView thumbCountText;
    public TextView collectText;
    public FrameLayout commentContainer;

    public FlowLayout tipsLayout;//标签展示
    public LinearLayout voteLayout;//投票
    public LinearLayout recommendLayout;//相关推荐
    public RecyclerView recommendRecycler;
    public NewsRecommendAdapter recommendAdapter;
    public List<NewsModel> recommendList = new ArrayList<>();
    public TextView voteTypeText;//投票展示
    public RecyclerView voteOptionRecycler;
    public CommunityVoteDetailAdapter voteAdapter;
    public TextView voteButton;//投票按钮
    /**
     * A Handler built without an explicit Looper binds to the thread that creates it, which is the
     * thread constructing the activity. Network callbacks post what codes here so their view
     * updates run on that thread rather than in the callback.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            switch (message.what) {
                case MSG_VOTE_DETAIL_LOADED:
                    refreshVoteView();
                    break;
                case MSG_VOTE_SUCCESS:
                    showToast(getString(R.string.hh_community_vote_success));
                    loadVoteDetail();
                    break;
                case MSG_COLLECT_UPDATED:
                    refreshCollectState();
                    break;
                case MSG_FOLLOW_UPDATED:
                    showToast(getString(R.string.hh_mine_follow_success));
                    // Marks the author as followed locally after a successful request, without
                    // re-fetching the article.
                    news.setFollowHe("1");
                    refreshFollowState();
                    break;

                case MSG_FAVORITE_UPDATED:
                    // Sent by loadRecommend when the fetched list is non-empty. The adapter
                    // receives the list here, on the handler's thread, after the callback has
                    // already replaced recommendList.
                    recommendLayout.setVisibility(View.VISIBLE);
                    recommendAdapter.setNews(recommendList);
                    break;
                case MSG_RECOMMEND_EMPTY:
                    recommendLayout.setVisibility(View.GONE);
                    break;
                case MSG_THUMB_UPDATED:
                    refreshThumbState();
                    break;
                // Sent 300ms after each page finish, so the operate bar appears only once the
                // article body has rendered.
                case MSG_SHOW_TITLE:
                    operateLayout.setVisibility(View.VISIBLE);
                    break;
            }
            return false;
        }
    });



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user id is read from preferences only when a session exists; otherwise it stays
        // empty.
        if (!TextUtils.isEmpty(api.getInstance().getSession())) {
            currentUserId = (String) SpHelper.get(this, "userId", "");
        }
        if (getIntent().hasExtra(EXTRA_GAME_SERIAL_NO)) {
            deviceId = getIntent().getStringExtra(EXTRA_GAME_SERIAL_NO);
        }
        // These are base-class parameters for the comment list. The "topic" string is also passed
        // as the first argument of the thumb request in toggleThumb.
        commentType = 1;
        ownerId = getIntent().getStringExtra(EXTRA_RESOURCE_CODE);
        articleId = "topic";
        initView();
        initRecommendList();//相关推荐
        setupWebView();
        initCommentList();
        bindClickListeners();
        UiHelper.initStatusBar(this);
        loadNewsFromIntent();
        SignTaskUtils.onCreated(this);
    }

    private void onShareTextClicked(View view) {
        NewsUtils.shareNews(getSupportFragmentManager(), this, this.news, 1);
    }

    private void onShareClicked(View view) {
        NewsUtils.shareNews(getSupportFragmentManager(), this, this.news, 1);
    }

    private void onCollectClicked(View view) {
        toggleCollect();
    }

    private void onThumbClicked(View view) {
        toggleThumb();
    }

    private void onAvatarClicked(View view) {
        openUserInfo(news.getUserId());
    }

    private void onBackClicked(View view) {
        setResultIntent();
        finish();
    }

    private void onHindTitleClicked(View view) {
        openUserInfo(news.getUserId());
    }

    private void onFollowNoClicked(View view) {
        toggleFollow(news.getUserId());
    }

    private void onFollowClicked(View view) {
        toggleFollow(news.getUserId());
    }

    /**
     * Bound to the thumb control in the comment input bar. It toggles the article thumb, the same
     * action as the toolbar thumb button.
     */
    private void onVoteClicked(View view) {
        toggleThumb();
    }

    /**
     * Collects the option numbers of every checked option, in list order. With none checked it
     * only shows a toast and sends no request. Without a session, the user is sent to login first.
     */
    private void onVoteSubmitClicked(View view) {
        if (TextUtils.isEmpty(api.getInstance().getSession())) {
            onLoginRequired();
            return;
        }
        List<String> voteNumList = new ArrayList<>();
        for (VoteModel voteModel : voteOptions) {
            if (voteModel.isIscheck()) {
                voteNumList.add(voteModel.getOptionNo());
            }
        }
        if (voteNumList.size() == 0) {
            showToast(getString(R.string.hh_community_vote_toast));
        } else {
            postVote(voteNumList);
        }
    }

    private void scrollToComments(View view) {
        // Scrolls so the comment list sits just under the 54dp toolbar. For example, with
        // topLayout 2000px high and 54dp equal to 162px, the target y is 1838.
        this.scrollView.smoothScrollTo(0, this.topLayout.getHeight() - DisplayUtils.dpToPx(this, 54.0f));
    }

    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        updateHeaderAlpha(scrollY);
    }

    /**
     * Hands the current, possibly updated news model back to the caller, together with the list
     * position it was opened from. Both onBackClicked and onBackPressed call this before finish.
     */
    public final void setResultIntent() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_NEWS, news);
        intent.putExtra(EXTRA_POSITION, getIntent().getIntExtra(EXTRA_POSITION, -1));
        setResult(RESULT_NEWS_CHANGED, intent);
    }

    /**
     * Shows a loading indicator, then submits the chosen option numbers for this article. On errno
     * 200, MSG_VOTE_SUCCESS toasts and reloads the vote detail, so the adapter is rebuilt with the
     * recorded votes.
     */
    public final void postVote(List<String> voteNumList) {
        UiHelper.showLoading(this);
        api.voteTopic(news.getResourceCode(), voteNumList, new api.Callback() {
            @Override
            public void onSuccess(Object obj, String responseToken) {
                KLogger.debug("doPostVoteNews:" + responseToken);
                RequestModel requestModel = JSON.parseObject(responseToken, RequestModel.class);
                // 8752 goes to messageHandler2 in every outcome, before the errno is checked.
                messageHandler2.sendEmptyMessage(8752);
                if (requestModel.getErrno() == 200) {
                    handler.sendEmptyMessage(MSG_VOTE_SUCCESS);
                } else {
                    ErrorHandler.showError(NewsDetailActivity.this, requestModel);
                }
            }

            @Override
            public void onFailure(Object obj, Exception exc) {
                // The failure path sends the same 8752 message as the success path before the
                // error is handled.
                messageHandler2.sendEmptyMessage(8752);
                ErrorHandler.handleError(NewsDetailActivity.this, exc);
            }
        });
    }

    /**
     * The position indexes the adapter's current list. Type "3" opens the item's activity URL,
     * type "2" opens the video detail screen, and any other type, including null, opens another
     * instance of this activity for that resource code.
     */
    private void openRecommendItem(View view, int position) {
        UmengHelper.onEvent(this, "Rec_new");
        NewsModel newsModel = (NewsModel) recommendAdapter.getNews().get(position);
        if ("3".equals(newsModel.getType())) {
            UiHelper.openShareWeb(this, newsModel.getActivityUrl());
        } else if ("2".equals(newsModel.getType())) {
            Intent intent = new Intent(this, VideoDetailActivity.class);
            intent.putExtra(EXTRA_RESOURCE_CODE, newsModel.getResourceCode());
            this.startActivity(intent);
        } else {
            Intent intent = new Intent(this, NewsDetailActivity.class);
            intent.putExtra(EXTRA_RESOURCE_CODE, newsModel.getResourceCode());
            startActivity(intent);
        }
    }

    /**
     * isSelected is the option's current state. A checked option is unchecked. In a single-vote
     * poll, every flag is reset so that only the tapped option is checked. In a multi-vote poll,
     * only the tapped option is added. For example, with A checked in a single-vote poll, tapping
     * B leaves A false, B true and C false. The adapter is then given the whole list again.
     */
    public final void selectVoteOption(String voteOptionId, boolean isSelected) {
        if (isSelected) {
            for (VoteModel voteModel : voteOptions) {
                if (voteModel.getOptionNo().equals(voteOptionId)) {
                    voteModel.setIscheck(false);
                    break;
                }
            }
        } else if (newsVote.getSingleVote() != 1) {
            for (VoteModel voteModel : voteOptions) {
                if (voteModel.getOptionNo().equals(voteOptionId)) {
                    voteModel.setIscheck(true);
                    break;
                }
            }
        } else {
            for (VoteModel voteModel : voteOptions) {
                voteModel.setIscheck(voteModel.getOptionNo().equals(voteOptionId));
            }
        }
        voteAdapter.setOptions(voteOptions);
    }

    @Override
    public void postComment(String contentText, String imageUrls) {
        UiHelper.showLoadingMessage(this, getString(R.string.hh_toast_posting));
        api.publishComment("", ownerId, contentText, imageUrls, new api.Callback() {
            @Override
            public void onSuccess(Object obj, String responseToken) {
                RequestModel tokenModel = JSON.parseObject(responseToken, RequestModel.class);
                KLogger.debug("doSendComment:" + responseToken);
                Message msg = messageHandler2.obtainMessage();
                msg.what = 8751;
                if (tokenModel.getErrno() == 200) {
                    SignTaskUtils.onCommentPosted(NewsDetailActivity.this);
                    UmengHelper.onEvent(NewsDetailActivity.this, "New_comment");
                    if (!TextUtils.isEmpty(tokenModel.getMsg())) {
                        runOnUiThread(() -> showToast(tokenModel.getMsg()));
                    } else {
                        runOnUiThread(() -> showToast(getString(R.string.hh_comment_success)));
                    }
                    if (TextUtils.isEmpty(tokenModel.getData())) {
                        msg.obj = null;
                    } else {
                        msg.obj = JSON.parseObject(tokenModel.getData(), CommentModel.class);
                    }
                } else {
                    ErrorHandler.showError(NewsDetailActivity.this, tokenModel);
                    msg.obj = null;
                }
                messageHandler2.sendMessage(msg);
            }

            @Override
            public void onFailure(Object obj, Exception exc) {
                messageHandler2.sendEmptyMessage(8752);
                ErrorHandler.handleError(NewsDetailActivity.this, exc);
                FailedUploadStore.INSTANCE.saveAll(NewsDetailActivity.this, JSON.parseObject(imageUrls, ArrayList.class));
            }
        });
    }

    @Override
    public void dismissDialog() {
        // Adjusts the local comment count down through the base-class decreaseCount, so the
        // counter in the input bar follows a removed comment.
        news.setRcommentNum(decreaseCount(news.getRcommentNum()));
    }

    @Override
    public void addComment(Object obj) {
        // The count is raised before the base class handles the comment, so any refresh the base
        // triggers already sees the new total.
        news.setRcommentNum(news.getRcommentNum() + 1);
        super.addComment(obj);
    }

    @Override
    public void showLoading() {
        if (news == null) {
            return;
        }
        titleView.setText(news.getTitle());
        authorText.setText(news.getUserName());
        refreshFollowBar();
        if (!TextUtils.isEmpty(news.getAvatar())) {
            ImageLoader.load(avatarImage, news.getAvatar());
            ImageLoader.load(hindAvatar, news.getAvatar());
        }
        // The avatar frame is hidden when the frame object is missing or its URL is empty. The
        // main header and the hind header are always set to the same state.
        if (news.getFrame() == null || TextUtils.isEmpty(news.getFrame().getUrl())) {
            avatarFrameImage.setVisibility(View.GONE) ;
            hindFrame.setVisibility(View.GONE);
        } else {
            avatarFrameImage.setVisibility(View.VISIBLE) ;
            avatarFrameImage.setImageURI(String.valueOf(ImageLoader.toUri(news.getFrame().getUrl())));
            hindFrame.setVisibility(View.VISIBLE);
            hindFrame.setImageURI(String.valueOf(ImageLoader.toUri(news.getFrame().getUrl())));
        }
        titleLayout.setVisibility(View.VISIBLE);
        timeText.setText(TimeUtils.formatTime(this, news.getPublishTime()));
        refreshThumbState();
        refreshCommentCount();
        refreshCollectState();
        // Tags show only when secondTips has at least one entry; a null list hides them as well.
        if (news.getSecondTips() == null || news.getSecondTips().size() <= 0) {
            tipsLayout.setVisibility(View.GONE);
        } else {
            tipsLayout.setVisibility(View.VISIBLE);
            UiHelper.bindTips(this, tipsLayout, news);
        }
        if (news.getShowVote() == 1) {
            loadVoteDetail();
        } else {
            voteLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The follow controls are hidden only when a user is logged in and the article's author is
     * that same user. In every other case, including no login, refreshFollowState decides which
     * variant shows.
     */
    public final void refreshFollowBar() {
        if (TextUtils.isEmpty(currentUserId) || !currentUserId.equals(news.getUserId())) {
            hindFollowFrame.setVisibility(View.VISIBLE);
            refreshFollowState();
        } else {
            noFollowLayout.setVisibility(View.GONE);
            followLayout.setVisibility(View.GONE);
            hindFollowFrame.setVisibility(View.GONE);
        }
    }

    public final void refreshFollowState() {
        // Only the string "1" counts as followed; null and any other value show the follow button.
        // The main bar and the hind header are switched together.
        if ("1".equals(news.getFollowHe())) {
            noFollowLayout.setVisibility(View.GONE);
            followLayout.setVisibility(View.VISIBLE);
            hindFollowLayout.setVisibility(View.GONE);
            hindFollowedLayout.setVisibility(View.VISIBLE);
        } else {
            noFollowLayout.setVisibility(View.VISIBLE);
            followLayout.setVisibility(View.GONE);
            hindFollowedLayout.setVisibility(View.GONE);
            hindFollowLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The comment counter is shown only for a non-null article with a non-zero count. A count of 0
     * or a missing article hides the whole input comment control.
     */
    public final void refreshCommentCount() {
        if (this.news != null) {
            inputCommentText.setText(NumberUtils.format(this.news.getRcommentNum()));
            if (this.news.getRcommentNum() == 0) {
                inputCommentLayout.setVisibility(View.GONE);
            } else {
                inputCommentLayout.setVisibility(View.VISIBLE);
            }
        } else {
            inputCommentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The base class refreshes its empty-state views first, then the counter is re-synced with the
     * article's comment total.
     */
    @Override
    public void updateEmptyViews() {
        super.updateEmptyViews();
        refreshCommentCount();
    }

    /**
     * Only isThumb equal to 1 shows the selected icons and highlight colors. The toolbar counter
     * and the input-bar counter are updated together from the same rthumbNum.
     */
    public final void refreshThumbState() {
        thumbCountText.setText(NumberUtils.format(news.getRthumbNum()));
        inputThumbText.setText(NumberUtils.format(news.getRthumbNum()));
        if (news.getIsThumb() == 1) {
            thumbIcon.setImageResource(R.mipmap.ly_news_detail_thumb_select);
            inputThumbImage.setImageResource(R.mipmap.ly_dynamic_thumb_select);
            inputThumbText.setTextColor(Color.parseColor("#FFFFB003"));
            thumbCountText.setTextColor(Color.parseColor("#FFFDC528"));
        } else {
            inputThumbImage.setImageResource(R.mipmap.ly_dynamic_thumb_normal);
            inputThumbText.setTextColor(Color.parseColor("#FFBDBDBD"));
            thumbIcon.setImageResource(R.mipmap.ly_news_detail_thumb_normal);
            thumbCountText.setTextColor(Color.parseColor("#FF575759"));
        }
    }

    public final void refreshCollectState() {
        // Only favorite equal to 1 counts as collected; every other value shows the plain icon.
        if (news.getFavorite() == 1) {
            collectIcon.setImageResource(R.mipmap.ly_icon_collect_select);
            collectText.setTextColor(Color.parseColor("#FFBDBDBD"));
        } else {
            collectIcon.setImageResource(R.mipmap.ly_icon_collect);
            collectText.setTextColor(Color.parseColor("#FF575759"));
        }
    }

    /**
     * Called from the scroll listener set in bindClickListeners on every scroll change. At the top
     * the header is GONE rather than only transparent, so it cannot receive clicks. On a device
     * where 1dp is 3px, the threshold is 360px.
     */
    public final void updateHeaderAlpha(double scrollY) {
        float alpha;
        // The header fades in over the first 120dp of scroll. It is hidden at scrollY 0 or less
        // and fully opaque at or past the threshold. In between, it takes the value from
        // NumberUtils.ratio.
        double threshold = DisplayUtils.dpToPx(this, 120.0f);
        if (scrollY <= 0.0d) {
            hindTitleLayout.setVisibility(View.GONE);
            alpha = 0.0f;
        } else {
            hindTitleLayout.setVisibility(View.VISIBLE);
            if (scrollY >= threshold) {
                alpha = 1.0f;
            } else {
                alpha = (float) NumberUtils.ratio(scrollY, threshold, 2);
            }
        }
        hindTitleLayout.setAlpha(alpha);
    }

    /**
     * The URL is percent-decoded first. If the decoded text contains the lowercase "resourcecode",
     * everything after the last '=' with all '/' removed becomes the code for a new detail screen;
     * for example, "...?resourcecode=ab12/" yields "ab12". Other links open in WebviewActivity.
     * Malformed percent escapes throw IllegalArgumentException, which is caught, and then nothing
     * opens.
     */
    public final void openLink(String url) {
        try {
            String decodedUrl = URLDecoder.decode(url, "utf-8");
            Intent intent;
            if (decodedUrl.contains("resourcecode")) {
                int lastEqualsIndex = decodedUrl.lastIndexOf("=");
                String resourceCode = decodedUrl.substring(lastEqualsIndex + 1).replace("/", "");
                intent = new Intent(this, NewsDetailActivity.class);
                intent.putExtra(EXTRA_RESOURCE_CODE, resourceCode);
            } else {
                intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("url", decodedUrl);
            }
            startActivity(intent);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for the opposite of the current favorite state, 0 when it is 1 and 1
     * otherwise. The local flag flips only after errno 200, and the icon is refreshed through
     * MSG_COLLECT_UPDATED. Without a session, the user is sent to login instead.
     */
    public final void toggleCollect() {
        if (TextUtils.isEmpty(api.getInstance().getSession())) {
            onLoginRequired();
        } else {
            api.favoriteAddOrCancel(news.getResourceCode(), news.getFavorite() == 1 ? 0 : 1, "1", new api.Callback() {
                @Override
                public void onSuccess(Object obj, String responseToken) {
                    Log.e(BaseBaseActivity.TAG, "doCollectNews:" + responseToken);
                    RequestModel requestModel = JSON.parseObject(responseToken, RequestModel.class);
                    if (requestModel.getErrno() == 200) {

                        if (news.getFavorite() == 0) {
                            news.setFavorite(1);
                        } else {
                            news.setFavorite(0);
                        }
                        handler.sendEmptyMessage(MSG_COLLECT_UPDATED);
                    } else {
                        ErrorHandler.showError(NewsDetailActivity.this, requestModel);
                    }
                }

                @Override
                public void onFailure(Object obj, Exception exc) {
                    ErrorHandler.handleError(NewsDetailActivity.this, exc);
                }
            });
        }
    }

    /**
     * Sends a follow request for the given author. On errno 200, the sign-task hook runs and
     * MSG_FOLLOW_UPDATED sets followHe to "1"; no request here ever clears it.
     */
    public final void toggleFollow(String userId) {
        if (TextUtils.isEmpty(api.getInstance().getSession())) {
            onLoginRequired();
        } else {
            api.followUser(currentUserId, userId, new api.Callback() {
                @Override
                public void onSuccess(Object obj, String responseToken) {
                    KLogger.debug("doFollowUser：" + responseToken);
                    RequestModel requestModel = JSON.parseObject(responseToken, RequestModel.class);
                    if (requestModel.getErrno() == 200) {
                        SignTaskUtils.onFollowed(NewsDetailActivity.this);
                        handler.sendEmptyMessage(MSG_FOLLOW_UPDATED);
                    } else {
                        ErrorHandler.showError(NewsDetailActivity.this, requestModel);
                    }
                }

                @Override
                public void onFailure(Object obj, Exception exc) {
                    ErrorHandler.handleError(NewsDetailActivity.this, exc);
                }
            });
        }
    }

    /**
     * Requests 0 when the article is already thumbed and 1 otherwise. On success, the local count
     * and flag change together: +1 when isThumb was 0, otherwise the count goes through
     * decreaseCount and the flag becomes 0.
     */
    public final void toggleThumb() {
        if (TextUtils.isEmpty(api.getInstance().getSession())) {
            onLoginRequired();
            return;
        }
        if (thumbInProgress) {
            showToast(getString(R.string.hh_thumb_fast));
            return;
        }
        // Set only after the login check, so the early return for a missing session never leaves
        // the guard stuck.
        thumbInProgress = true;
        api.unthumbComment("topic", ownerId, news.getResourceCode(),
                news.getIsThumb() == 1 ? 0 : 1, new api.Callback() {
                    @Override
                    public void onSuccess(Object obj, String responseToken) {
                        Log.e(BaseBaseActivity.TAG, "doThumb:" + responseToken);
                        RequestModel requestModel = JSON.parseObject(responseToken, RequestModel.class);
                        if (requestModel.getErrno() == 200) {
                            UmengHelper.onEvent(NewsDetailActivity.this, "New_good");
                            if (news.getIsThumb() == 0) {
                                news.setRthumbNum(news.getRthumbNum() + 1);
                                news.setIsThumb(1);
                            } else {
                                news.setRthumbNum(decreaseCount(news.getRthumbNum()));
                                news.setIsThumb(0);
                            }
                            handler.sendEmptyMessage(MSG_THUMB_UPDATED);
                        } else {
                            ErrorHandler.showError(NewsDetailActivity.this, requestModel);
                        }
                        // Cleared after the errno check, so a server-side rejection also allows
                        // the next attempt.
                        thumbInProgress = false;
                    }

                    @Override
                    public void onFailure(Object obj, Exception exc) {
                        ErrorHandler.handleError(NewsDetailActivity.this, exc);
                        thumbInProgress = false;
                    }
                });
    }

    /**
     * With an empty content URL, whatever content the model already carries is rendered.
     * Otherwise, a cache entry keyed by the URL's last path segment is used if present. Failing
     * that, the URL is fetched and its "content" field is cached with the current time before
     * rendering. A failed fetch is only logged, and nothing is rendered.
     */
    public final void loadNewsContent() {
        String contentUrl = news.getContentUrl();
        if (TextUtils.isEmpty(contentUrl)) {
            showNewsContent();
            return;
        }
        // Content is cached in NewsContentDb under NewsUtils.lastPathSegment(contentUrl). A cache hit skips
        // the network.
        DBNewsContent dbNewsContent = NewsDbHelper.getNewsById(NewsUtils.lastPathSegment(news.getContentUrl()));
        if (dbNewsContent != null) {
            news.setContent(dbNewsContent.getNewsContent());
            showNewsContent();
        } else {
            // The request is sent with an empty parameter map; the content URL alone identifies
            // the document.
            NetUtils.getPlain(new HashMap<>(), contentUrl, new NetUtils.RequestCallback() {
                @Override
                public void onResponse(Object obj, String responseToken) {
                    KLogger.debug("getNewsContent:" + responseToken);
                    JSONObject jsonObject = JSON.parseObject(responseToken);
                    DBNewsContent newsContent = new DBNewsContent(NewsUtils.lastPathSegment(contentUrl),
                            contentUrl, jsonObject.getString("content"),
                            System.currentTimeMillis());
                    NewsDbHelper.saveNews(newsContent);
                    news.setContent(newsContent.getNewsContent());
                    // showNewsContent touches views and the WebView, so it is moved onto the UI
                    // thread from the network callback.
                    runOnUiThread(() -> onNewsContentReady());
                }

                private void onNewsContentReady() {
                    showNewsContent();
                }

                @Override
                public void onFailure(Object obj, Exception exc) {
                    KLogger.debug(exc);
                }
            });
        }
    }

    /**
     * Must run after initView and after the base class has created its input and scroll views; any
     * of these being null would throw here.
     */
    public final void bindClickListeners() {
        findViewById(R.id.rl_toolbar_back).setOnClickListener(v -> onBackClicked(v));
        noFollowLayout.setOnClickListener(v -> onFollowNoClicked(v));
        hindFollowLayout.setOnClickListener(v -> onFollowClicked(v));
        inputThumbLayout.setOnClickListener(v -> onVoteClicked(v));
        inputCommentLayout.setOnClickListener(v -> scrollToComments(v));
        // Every scroll position change is forwarded to updateHeaderAlpha, so the hind header
        // tracks the scroll offset.
        this.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
        });
        findViewById(R.id.ll_share).setOnClickListener(v -> onShareClicked(v));
        findViewById(R.id.tv_share).setOnClickListener(v -> onShareTextClicked(v));
        findViewById(R.id.ll_thumb).setOnClickListener(v -> onThumbClicked(v));
        findViewById(R.id.ll_collect).setOnClickListener(v -> onCollectClicked(v));
        findViewById(R.id.rl_avatar).setOnClickListener(v -> onAvatarClicked(v));
        hindTitleLayout.setOnClickListener(v -> onHindTitleClicked(v));
        voteButton.setOnClickListener(v -> onVoteSubmitClicked(v));
    }

    /**
     * Looks up every view this class uses. The operate bar starts hidden and is shown only by
     * MSG_SHOW_TITLE after the page has loaded.
     */
    public final void initView() {
        hindTitleLayout = findViewById(R.id.rl_hind_title);
        hindAvatar = findViewById(R.id.civ_hind_avatar);
        hindFrame = findViewById(R.id.civ_hind_frame);
        hindFollowFrame = findViewById(R.id.fl_hind_follow);
        hindFollowedLayout = findViewById(R.id.ll_hind_followed);
        hindFollowLayout = findViewById(R.id.ll_hind_follow);
        voteLayout = findViewById(R.id.ll_vote);
        voteTypeText = findViewById(R.id.tv_vote_type);
        voteOptionRecycler = findViewById(R.id.rv_vote_option);
        voteButton = findViewById(R.id.tv_vote);
        collectText = findViewById(R.id.tv_newsDetail_collect);
        commentContainer = findViewById(R.id.fl_comment_content);
        titleLayout = findViewById(R.id.ll_title);
        recommendLayout = findViewById(R.id.ll_works_recommend);
        recommendRecycler = findViewById(R.id.rv_works_recommend);
        webView = findViewById(R.id.wv_newsDetail);
        operateLayout = findViewById(R.id.ll_operate);
        operateLayout.setVisibility(View.GONE);
        titleView = findViewById(R.id.titleView);
        authorText = findViewById(R.id.tv_newsDetail_author);
        timeText = findViewById(R.id.tv_newsDetail_time);
        thumbCountText = findViewById(R.id.tv_newsDetail_thumb);
        thumbIcon = findViewById(R.id.iv_newsDetail_thumb);
        collectIcon = findViewById(R.id.iv_newsDetail_collect);
        noFollowLayout = findViewById(R.id.ll_nofollow);
        followLayout = findViewById(R.id.ll_follow);
        tipsLayout = findViewById(R.id.fl_tips);
        avatarImage =  findViewById(R.id.civ_item_avatar);
        avatarFrameImage = findViewById(R.id.civ_item_avatar_frame) ;
    }

    /**
     * Records the article in reading history, then queues the wrapped HTML for rendering. The
     * actual WebView load happens later, after the next global layout inside
     * renderContentWithImages, while the loading indicator is dismissed and the header is filled
     * right away.
     */
    public void showNewsContent() {
        NewsUtils.recordNewsHistory(this, news, "1");
        renderContentWithImages(HtmlUtils.wrapHtml(news.getContent()), html -> loadHtmlContent(html));
        UiHelper.dismissLoading();
        commentContainer.setVisibility(View.VISIBLE);
        showLoading();
    }

    /**
     * Any exception while reading the extra, such as a failed cast, falls back to fetching the
     * article by ownerId, the same as a missing or null extra.
     */
    public final void loadNewsFromIntent() {
        try {
            if (getIntent().hasExtra(EXTRA_CONTENT)) {
                news = (NewsModel) getIntent().getSerializableExtra(EXTRA_CONTENT);
                if (news != null) {
                    // An empty content URL leads to loadNewsContent rendering the content already
                    // in the model. A cache miss also lands in loadNewsContent, which checks the
                    // cache again before fetching.
                    if (TextUtils.isEmpty(news.getContentUrl())) {
                        loadNewsContent();
                    } else {
                        DBNewsContent newsContent = NewsDbHelper.getNewsById(
                                NewsUtils.lastPathSegment(news.getContentUrl()));
                        if (newsContent != null) {
                            news.setContent(newsContent.getNewsContent());
                            showNewsContent();
                        } else {
                            loadNewsContent();
                        }
                    }
                } else {
                    retryLoad();
                }
            } else {
                retryLoad();
            }
        } catch (Exception unused) {
            retryLoad();
        }
    }

    /**
     * The adapter starts with the empty recommendList. loadRecommend later passes the fetched list
     * through setNews, and taps are routed to openRecommendItem by position.
     */
    public final void initRecommendList() {
        recommendAdapter = new NewsRecommendAdapter(this, recommendList);
        recommendRecycler.setLayoutManager(new LinearLayoutManager(this));
        recommendRecycler.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener((view, i) -> openRecommendItem(view, i));
    }

    /**
     * The vote type label follows singleVote, 1 for single choice. When the user already has
     * recorded option numbers, the button is greyed and disabled. With no options at all, the
     * button is hidden, bindVoteOptions is skipped, and voteLayout keeps its previous visibility.
     */
    public final void refreshVoteView(){
        if (newsVote.getSingleVote() == 1) {
            voteTypeText.setText(getString(R.string.hh_community_vote_single));
        } else {
            voteTypeText.setText(getString(R.string.hh_community_vote_more));
        }
        if (newsVote.getVoteOptionDetail() != null && newsVote.getVoteOptionDetail().size() > 0) {
            voteButton.setVisibility(View.VISIBLE);
            if (newsVote.getVoteOptionNo() != null && newsVote.getVoteOptionNo().size() > 0) {
                voteButton.setTextColor(Color.parseColor("#FFBDBDBD"));
                voteButton.setBackgroundResource(R.drawable.community_vote_detail_vote_normal);
                voteButton.setEnabled(false);
            } else {
                voteButton.setBackgroundResource(R.drawable.bg_community_vote_detail_vote);
                voteButton.setTextColor(Color.parseColor("#FF303033"));
                voteButton.setEnabled(true);
            }
            bindVoteOptions();
        } else {
            voteButton.setVisibility(View.GONE);
        }
    }
    /**
     * Previously recorded option numbers pre-check the matching options and mark the poll as
     * voted. A new adapter is created on every call, which is how a vote success followed by
     * loadVoteDetail shows the updated state.
     */
    public final void bindVoteOptions() {
        this.voteOptions = newsVote.getVoteOptionDetail();
        boolean voted = false;
        if (newsVote.getVoteOptionNo() != null && newsVote.getVoteOptionNo().size() > 0) {
            voted = true;
            for (VoteModel vote : voteOptions) {
                vote.setIscheck(newsVote.getVoteOptionNo().contains(vote.getOptionNo()));
            }
        }
        // The adapter receives the voted flag, whether the per-option details may be shown
        // (showVoteDetail equal to 1), and the list of option numbers already chosen.
        voteAdapter = new CommunityVoteDetailAdapter(this, voteOptions, voted, newsVote.getShowVoteDetail() == 1, newsVote.getVoteOptionNo());
        voteAdapter.setOnItemClickListener((voteOptionNo, checked) -> this.selectVoteOption(voteOptionNo, checked));
        voteOptionRecycler.setAdapter(voteAdapter);
        voteOptionRecycler.setLayoutManager(new LinearLayoutManager(this));
        voteLayout.setVisibility(android.view.View.VISIBLE);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView() {

        WebSettings webSettings = webView.getSettings();
        //允许js代码
        webSettings.setJavaScriptEnabled(true);
        // 允许JS弹出窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(false);
        // 取消缩放支持
        webSettings.setSupportZoom(false);
        //设置布局的缩放的模式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.supportMultipleWindows();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //允许保存密码
        webSettings.setSavePassword(true);
        //允许保存formData
        webSettings.setSaveFormData(true);
        // 支持本地存储
        webSettings.setDomStorageEnabled(true);
        // 启动支持数据存储
        webSettings.setDatabaseEnabled(true);
        webSettings.setBlockNetworkImage(true);
        // Cache mode 1 is LOAD_CACHE_ELSE_NETWORK, which serves cached resources when offline; -1
        // is LOAD_DEFAULT. The choice is made once, at setup time.
        if (!NetCheckUtils.isNetworkAvailable(this)) {// 本地获取缓存数据
            webSettings.setCacheMode(1);
        } else {
            webSettings.setCacheMode(-1);
        }
        // The name "imagelistner" must match the window.imagelistner object used by the script
        // injected in onPageFinished, or image taps do nothing.
        webView.addJavascriptInterface(new ImageJsBridge(this), "imagelistner");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String str) {
                super.onPageFinished(view,str);
                webSettings.setBlockNetworkImage(false);
                if (!webSettings.getLoadsImagesAutomatically()) {
                    webSettings.setLoadsImagesAutomatically(true);
                }
                handler.sendEmptyMessageDelayed(MSG_SHOW_TITLE, 300L);
                reloadComments(8753);
                // The script runs after load because the img elements exist only then. It gives
                // each image an onclick that passes its src to ImageJsBridge.openImage.
                webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {    objs[i].onclick=function()      {          window.imagelistner.openImage(this.src);      }  }})()");
            }

            @Override
            public void onPageStarted(WebView view, String str, Bitmap bitmap) {
                super.onPageStarted(view, str, bitmap);
            }

            @Override
            public void onReceivedError(WebView view, int i, String str, String str2) {
                super.onReceivedError(view, i, str, str2);
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                openLink(url);
                return true;
            }
        });
    }

    /**
     * With the asset base URL, relative references in the article HTML resolve against the app's
     * bundled assets.
     */
    private void loadHtmlContent(String html) {
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
    }

    /**
     * The bridge is static and holds only the Context it is given. openImage casts that Context to
     * Activity to set the transition, so it must be built with an Activity, as setupWebView does.
     */
    public static class ImageJsBridge {
        public final Context context;

        public ImageJsBridge(Context c) {
            context = c;
        }

        @JavascriptInterface
        public void openImage(String img) {
            Log.e(BaseBaseActivity.TAG, "img" + img);
            ArrayList<ImageInfo> imageInfoList = new ArrayList<>();
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setBigImageUrl(img);
            imageInfo.setThumbnailUrl(img);
            imageInfoList.add(imageInfo);
            Intent intent = new Intent(context, HHImagePreviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("IMAGE_INFO", imageInfoList);
            bundle.putInt("CURRENT_ITEM", 0);
            intent.putExtras(bundle);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.ly_anim_bottom_open, R.anim.ly_anim_silent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String userId = data.getStringExtra("UserId");
            if (resultCode == 2002 && news != null && !TextUtils.isEmpty(news.getUserId()) && news.getUserId().equals(userId)){
                news.setFollowHe(data.getStringExtra("FollowHe"));
                refreshFollowState();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (commentEditLayout.getVisibility() == View.VISIBLE) {
            resetCommentInput(false);
        } else {
            setResultIntent();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UiHelper.dismissLoading();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(api.getInstance().getSession())) {
            currentUserId = (String) SpHelper.get(this, "userId", "");
            if (news != null) {
                refreshFollowBar();
            }
        }
    }

    @Override
    public void reloadComments(int feedType) {
        if (feedType == 8753) {
            loadRecommend();
        }
        super.reloadComments(feedType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_news_detail;
    }

    /**
     * A non-empty list shows the recommendation block. An empty list, a non-200 errno or a request
     * failure hides it. recommendList is replaced inside the callback, and the adapter picks it up
     * in the handler.
     */
    public final void loadRecommend() {
        api.fetchTopicArticles(ownerId, new api.Callback() {
            @Override
            public void onSuccess(Object obj, String responseToken) {
                KLogger.debug("doGetNewsRecommend:" + responseToken);
                RequestModel tokenModel = JSON.parseObject(responseToken, RequestModel.class);
                if(tokenModel.getErrno() == 200){
                    recommendList = JSON.parseArray(tokenModel.getData(), NewsModel.class);
                    if (recommendList.size() != 0) {
                        handler.sendEmptyMessage(MSG_FAVORITE_UPDATED);
                    } else {
                        handler.sendEmptyMessage(MSG_RECOMMEND_EMPTY);
                    }
                }else{
                    handler.sendEmptyMessage(MSG_RECOMMEND_EMPTY);
                    ErrorHandler.showError(NewsDetailActivity.this, tokenModel);
                }
            }

            @Override
            public void onFailure(Object obj, Exception exc) {
                handler.sendEmptyMessage(MSG_RECOMMEND_EMPTY);
                ErrorHandler.handleError(NewsDetailActivity.this, exc);
            }
        });
    }

    /**
     * On errno 200, newsVote is replaced and MSG_VOTE_DETAIL_LOADED redraws the poll. On an error
     * or failure, the previous newsVote and views are left as they were.
     */
    public final void loadVoteDetail() {
        api.fetchTopicVoteDetail(ownerId, new api.Callback() {
            @Override
            public void onSuccess(Object obj, String responseToken) {
                Log.e(BaseBaseActivity.TAG, "doGetNewsDetailVote:" + responseToken);
                RequestModel tokenModel = JSON.toJavaObject(JSON.parseObject(responseToken), RequestModel.class);
                if (tokenModel.getErrno() == 200) {
                    newsVote = JSON.parseObject(tokenModel.getData(), NewsVoteModel.class);
                    handler.sendEmptyMessage(MSG_VOTE_DETAIL_LOADED);
                } else {
                    ErrorHandler.showError(NewsDetailActivity.this, tokenModel);
                }
            }

            @Override
            public void onFailure(Object obj, Exception exc) {
                ErrorHandler.handleError(NewsDetailActivity.this, exc);
            }
        });
    }

    @Override
    public void retryLoad() {
        api.fetchTopicOne(ownerId, new api.Callback() {
            @Override
            public void onSuccess(Object obj, String responseToken) {
                Log.e(BaseBaseActivity.TAG, "doGetNewsDetail:" + responseToken);
                RequestModel tokenModel = JSON.toJavaObject(JSON.parseObject(responseToken), RequestModel.class);
                if (tokenModel.getErrno() == 200) {
                    news = JSON.toJavaObject(JSON.parseObject(tokenModel.getData()), NewsModel.class);
                    runOnUiThread(() -> onDetailReady());
                } else {
                    runOnUiThread(() -> UiHelper.dismissLoading());
                    ErrorHandler.showError(NewsDetailActivity.this, tokenModel);
                }
            }

            private void onDetailReady() {
                loadNewsContent();
            }

            @Override
            public void onFailure(Object obj, Exception exc) {
                runOnUiThread(() -> UiHelper.dismissLoading());
                ErrorHandler.handleError(NewsDetailActivity.this, exc);
            }
        });
    }

    @Override
    public void onLoginRequired() {
        Intent intent = new Intent(NewsDetailActivity.this, LoginActivity.class);
        if (getIntent().hasExtra(EXTRA_GAME_SERIAL_NO)) {
            intent.putExtra("parentType", "1");
            intent.putExtra("resourceCode", ownerId);
        }
        startActivity(intent);
    }

    /**
     * Receives the finished HTML once renderContentWithImages has sized the images;
     * showNewsContent uses it to load the WebView.
     */
    public interface HtmlCallback {
        public void onHtml(String str);
    }

    /**
     * Waits for a global layout so the WebView's measured width is known, and removes the listener
     * first so the work runs once per call. maxWidth is the measured width minus 16px. For
     * example, a 1080px WebView gives 1064px, and an image with data-ratio 0.5 gets a height from
     * 532px; both values are converted with pxToDp.
     */
    public void renderContentWithImages(final String str, final HtmlCallback htmlCallback) {
        webView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                webView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //width 的尺寸是 dp
                Document doc = Jsoup.parse(str);
                ArrayList<Element> elements = doc.select("img");
                int maxWidth = webView.getMeasuredWidth() - 16;
                for (Element element : elements) {
                    if (!TextUtils.isEmpty(element.attr("data-ratio"))) {
                        // A non-numeric data-ratio makes Float.parseFloat throw
                        // NumberFormatException, which nothing in this listener catches.
                        float ratio = Float.parseFloat(element.attr("data-ratio"));
                        element.attr("width", String.valueOf(DisplayUtils.pxToDp(NewsDetailActivity.this, maxWidth)))
                                .attr("height", String.valueOf(DisplayUtils.pxToDp(NewsDetailActivity.this, maxWidth * ratio)));
                    } else {
                        // Images without data-ratio keep their original attributes; only the
                        // article title and id are logged.
                        Log.e(BaseBaseActivity.TAG, "布局异常新闻：" + news.getTitle() + "\n id: " + news.getId());
                    }
                }
                // Only the exact text "<p><br></p>" is matched. Each such empty paragraph gets a
                // 1em line height before the HTML is passed to the callback.
                htmlCallback.onHtml(doc.toString().replace("<p><br></p>", "<p style='line-height:1em'><br></p>"));
            }
        });
    }

}
