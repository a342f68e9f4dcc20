/*
 * Shows one community post in full, loaded by its comment id, alongside the comment list and input
 * that BaseCommentActivity supplies, and lets the user follow the author, thumb or stamp the post,
 * translate it and open whatever it forwards. onCreate finds the views and binds listeners, then
 * retryLoad fetches the post into the comment field. showLoading binds that post to the header
 * views, and updateForwardView picks one of six forward panels, fetching a forwarded community
 * post again through loadForwardCommunity. Network callbacks change the model and then post to
 * handler or runOnUiThread to redraw. The deleted, blacklisted and followed flags record what
 * happened, so finishWithResult can report a single result code to the caller when the page
 * closes.
 */
package com.rennotix.autochesstools.act.community;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;
import utils.DisplayUtils;
import b8.FailedUploadStore;
import utils.ImageLoader;
import utils.KLogger;
import utils.NumberUtils;
import utils.SpHelper;
import utils.TimeUtils;
import b8.UiHelper;
import b8.UmengHelper;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.login.LoginActivity;
import com.rennotix.autochesstools.act.news.NewsDetailActivity;
import com.rennotix.autochesstools.act.news.VideoDetailActivity;
import com.rennotix.autochesstools.act.tools.simulator.RecomentLineUpDetailActivity;
import com.rennotix.autochesstools.adapter.community.CommunityVoteDetailAdapter;
import com.rennotix.autochesstools.adapter.tools.lineup.LineUpChessAdapter;
import com.rennotix.autochesstools.adapter.tools.lineup.LineUpYokeIconAdapter;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.community.CommentModel;
import com.rennotix.autochesstools.model.community.VoteModel;
import com.rennotix.autochesstools.model.tools.PostLineUpChessModel;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemDecoration;
import com.rennotix.autochesstools.view.CircleImageView;
import com.rennotix.autochesstools.view.nineGrid.HHNineGridView;
import com.rennotix.autochesstools.view.nineGrid.HHNineGridViewAdapter;
import com.lzy.ninegrid.ImageInfo;
import com.sunhapper.x.spedit.view.SpXTextView;

import androidx.annotation.NonNull;

import i8.CommunityHelper;
import util.SignTaskUtils;

import j8.RoundedCornerTransform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import p7.ErrorHandler;
import p7.api;

public class CommunityDetailActivity extends BaseCommentActivity {

    /**
     * Result codes handed back by finishWithResult. If several flags are set, only one code is
     * reported, in the order delete, blacklist, follow, then update.
     */
    public static final int RESULT_UPDATE = 3224;
    public static final int RESULT_DELETE = 3225;
    public static final int RESULT_FOLLOW = 3226;
    public static final int RESULT_BLACKLIST = 3227;

    /**
     * Intent keys. EXTRA_RESOURCE_CODE is reused: it carries a forward id when opening other
     * pages, and it carries the whole CommentModel in the result intent.
     */
    public static final String EXTRA_RESOURCE_CODE = "resourceCode";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_COMMENT_ID = "commentId";
    public static final String EXTRA_GAME_SERIAL_NO = "gameSerialNo";
    /**
     * Only the presence of EXTRA_GAME_SERIAL_NO is tested in most places. It is passed to the
     * stamp, thumb and menu helpers and changes what onLoginRequired sends.
     */
    public static final String EXTRA_IS_SINGLE = "isSingle";

    public SimpleDraweeView frameImage;
    public ImageView avatarImage;
    public ImageView countryImage;
    public ImageView levelImage;
    public TextView nickText;
    public TextView timeText;
    public TextView rankText;
    public TextView levelText;
    public RecyclerView roleList;
    public ImageView sexImage;
    public FrameLayout passportLayout;
    public ImageView passportImage;
    public TextView passportLevelText;
    public TextView guildText;
    public LinearLayout followLayout;
    public SpXTextView contentText;
    public LinearLayout translateLayout;
    public SpXTextView translateContentText;
    public HHNineGridView nineGridView;
    public RelativeLayout videoLayout;
    public ImageView videoImage;
    public TextView plateNameText;
    public TextView thumbNumText;
    public ImageView thumbImage;
    public ImageView stampImage;
    public TextView stampNumText;
    public TextView commentNumText;
    public LinearLayout forwardLayout;

    public LinearLayout forwardCommunityLayout;
    public CircleImageView forwardAvatar;
    public SimpleDraweeView forwardFrame;
    public TextView forwardNickText;
    public ImageView forwardLevelImage;
    public TextView forwardLevelText;
    public RecyclerView forwardRoleList;
    public TextView forwardRankText;
    public TextView forwardTimeText;
    public TextView forwardContentText;
    public HHNineGridView forwardNineGrid;
    public RelativeLayout forwardVideoLayout;
    public ImageView forwardVideoImage;
    public LinearLayout forwardVoteLayout;
    public TextView forwardVoteTypeText;
    public RecyclerView forwardVoteOptionList;

    public LinearLayout forwardNewsLayout;
    public RelativeLayout forwardNewsVideoLayout;
    public ImageView forwardNewsVideoImage;
    public ImageView forwardNewsCoverImage;
    public TextView forwardNewsContentText;

    public RelativeLayout forwardActivityLayout;
    public ImageView forwardActivityImage;
    public TextView forwardActivityTitleText;
    public TextView forwardActivityExplainText;

    public LinearLayout forwardLineupLayout;
    public TextView lineupTitleText;
    public RecyclerView chessList;
    public RecyclerView yokeList;

    public RelativeLayout forwardOrderLayout;
    public ImageView orderGoodsImage;
    public TextView orderNameText;
    public RecyclerView orderAffixList;
    public TextView orderPriceText;

    public LinearLayout forwardShopLayout;
    public CircleImageView shopAvatar;
    public TextView shopNameText;
    public TextView shopDescribeText;

    /**
     * plateName is copied from the loaded post in showLoading and is sent to
     * CommunityPlateActivity when the plate label is tapped.
     */
    public String plateName = "";
    public String commentId;
    /**
     * followHe stays null until a follow succeeds here ("1") or a child page returns one.
     * finishWithResult sends it back under "FollowHe" either way.
     */
    public String followHe;
    /**
     * currentUserId is refreshed in each onResume. It is empty when no auth token is held.
     * showLoading compares it with the author's id to hide the follow button on the user's own
     * post.
     */
    public String currentUserId = "";
    /**
     * singleMode defaults to 1 and is replaced by EXTRA_IS_SINGLE only when that extra is present.
     * It is forwarded unchanged to VideoViewActivity.
     */
    public int singleMode = 1;
    /**
     * These three flags only ever go from false to true. finishWithResult reads them to choose the
     * result code.
     */
    public boolean deleted;
    public boolean blacklisted;
    public boolean followed;
    /**
     * comment is null until retryLoad succeeds. Most handlers dereference it without checking, so
     * they rely on the post having been loaded before the user can tap.
     */
    public CommentModel comment;
    /**
     * forwardComment holds the forwarded community post that loadForwardCommunity fetched. It
     * stays null for the other forward types.
     */
    public CommentModel forwardComment;
    /**
     * glideOptions applies a 6dp rounded-corner transform to every cover image. It is built in
     * onCreate before any load can use it.
     */
    public RequestOptions glideOptions;

    /**
     * Message codes for handler. Network callbacks send these instead of touching views
     * themselves, so the redraw runs in handleMessage.
     */
    public static final int MSG_THUMB_DONE = 4;
    public static final int MSG_STAMP_DONE = 5;
    public static final int MSG_TRANSLATE_OK = 23;
    public static final int MSG_TRANSLATE_FAILED = 24;
    public static final int MSG_HIDE_FOLLOW = 51;
    /**
     * The Handler is built with no Looper argument while the activity is being constructed, so it
     * processes messages on the main thread. onDestroy clears its queue.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            switch (message.what) {
                case MSG_HIDE_FOLLOW:
                    followLayout.setVisibility(View.GONE);
                    break;
                case MSG_THUMB_DONE:
                    updateThumbState();
                    break;
                case MSG_STAMP_DONE:
                    updateStampState();
                    break;
                case MSG_TRANSLATE_OK:
                    UiHelper.dismissLoadingDialog();
                    String transText = String.valueOf(message.obj);
                    // The translated text goes through the same mention-span and emoji steps as
                    // the original content, using the original post's to-user list, so mentions
                    // look alike in both.
                    CharSequence content = CommonUtils.replaceEmoji(CommonUtils.getSpannableString(transText, comment.getToUserList()),CommunityDetailActivity.this);
                    translateContentText.setText(content);
                    translateLayout.setVisibility(View.VISIBLE);
                    break;
                case MSG_TRANSLATE_FAILED:
                    UiHelper.dismissLoadingDialog();
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback, as the
            // Handler.Callback contract requires.
            return false;
        }
    });

    private void onBackClicked(View v) {
        // The result intent is set before finish(), so the caller sees this page's flags even when
        // the toolbar back arrow is used instead of the system back key.
        finishWithResult();
        finish();
    }

    private void onMoreClicked(View v) {
        // The menu is offered only after the post has loaded. Before that, taps on the more button
        // do nothing.
        if (comment != null) {
            showCommentMenu(comment);
        }
    }

    private void onVideoClicked(View v) {
        Intent intent = new Intent(this, VideoViewActivity.class);
        // The whole CommentModel is passed under "model", so the video page works from the already
        // loaded post without fetching it again.
        intent.putExtra("model", comment);
        intent.putExtra("isSingle", singleMode);
        startActivity(intent);
    }

    private void onAvatarClicked(View v) {
        openUserInfo(comment.getUserId());
    }

    private void onNickClicked(View v) {
        openUserInfo(comment.getUserId());
    }

    private void onFollowClicked(View v) {
        // With no auth token the follow request is not sent. onLoginRequired opens the login page
        // instead.
        if (TextUtils.isEmpty(api.getInstance().getToken())) {
            onLoginRequired();
            return;
        }
        // currentUserId is sent as the follower and the post's author as the target. A success
        // (errno 200) sets followed and followHe "1", then hides the button through
        // MSG_HIDE_FOLLOW. Any other errno goes to ErrorHandler and leaves the flags unchanged.
        api.followUser(currentUserId, comment.getUserId(), new api.Callback() {
            @Override
            public void onSuccess(Object o, String s) {
                KLogger.log("doFollowUser：" + s);
                RequestModel req = JSON.parseObject(s, RequestModel.class);
                if (req.getErrno() == 200) {
                    SignTaskUtils.reportFollow(CommunityDetailActivity.this);
                    showToast(getString(R.string.hh_mine_follow_success));
                    followed = true;
                    followHe = "1";
                    handler.sendEmptyMessage(MSG_HIDE_FOLLOW);
                } else {
                    ErrorHandler.handleError(CommunityDetailActivity.this, req);
                }
            }

            @Override
            public void onFailure(Object o, Exception e) {
                ErrorHandler.handleException(CommunityDetailActivity.this, e);
            }
        });
    }

    private void onThumbClicked(View v) {
        toggleThumb();
    }

    private void onStampClicked(View v) {
        toggleStamp();
    }

    private void onCommentClicked(View v) {
        // The thumb button in the bottom input bar calls toggleThumb, the same as the thumb in the
        // post body, so both show the same state through updateThumbState.
        toggleThumb();
    }

    private void onTranslateClicked(View v) {
        translateComment(comment.getId());
    }

    private void onForwardClicked(View v) {
        // forwardLayout is hidden when getForwardResponse() is null, so this handler only runs
        // when a forward exists. The type strings must match the ones updateForwardView uses to
        // pick a panel.
        if ("topic".equals(comment.getForwardResponse().getType())) {
            Intent intent;
            // A topic with topicType "2" opens the video detail page. Every other topicType opens
            // the news page, and both receive the forward id.
            if ("2".equals(comment.getForwardResponse().getTopicType())) {
                intent = new Intent(this, VideoDetailActivity.class);
            } else {
                intent = new Intent(this, NewsDetailActivity.class);
            }
            intent.putExtra(EXTRA_RESOURCE_CODE, comment.getForwardResponse().getForwardId());
            startActivity(intent);
        } else if ("community".equals(comment.getForwardResponse().getType())) {
            // The forwarded post is fetched asynchronously. Until loadForwardCommunity has stored
            // it, taps on a community forward are ignored. A forwarded post whose communityType is
            // "2" opens the vote page.
            if (forwardComment != null) {
                Intent intent;
                if ("2".equals(forwardComment.getCommunityType())) {
                    intent = new Intent(this, VoteDetaillActivity.class);
                    intent.putExtra(EXTRA_COMMENT_ID, forwardComment.getId());
                } else {
                    intent = new Intent(this, CommunityDetailActivity.class);
                    intent.putExtra(EXTRA_COMMENT_ID, forwardComment.getId());
                }
                startActivity(intent);
                UmengHelper.onEvent(CommunityDetailActivity.this, "Post_detail");
            }
        } else if ("recommendLineup".equals(comment.getForwardResponse().getType())) {
            Intent intent = new Intent(this, RecomentLineUpDetailActivity.class);
            intent.putExtra(EXTRA_RESOURCE_CODE, comment.getForwardResponse().getForwardId());
            // This is the only forward opened for a result. onActivityResult does not check the
            // request code and looks only at the returned UserId and result code.
            startActivityForResult(intent, 200);
        } else if ("promote".equals(comment.getForwardResponse().getType())) {
            UiHelper.openLink(CommunityDetailActivity.this, comment.getForwardResponse().getForwardUrl());
        } else if ("order".equals(comment.getForwardResponse().getType())) {
            CommunityHelper.openWebPage(CommunityDetailActivity.this, comment.getForwardResponse().getForwardUrl());
        } else if ("shop".equals(comment.getForwardResponse().getType())) {
            CommunityHelper.openWebPage(CommunityDetailActivity.this, comment.getForwardResponse().getForwardUrl());
        }
    }

    private void onPlateClicked(View v) {
        Intent intent = new Intent(this, CommunityPlateActivity.class);
        intent.putExtra("name", plateName);
        intent.putExtra("id", comment.getPlateId());
        startActivity(intent);
    }

    /**
     * Writes the reply count into both the body counter and the bottom-bar counter. The bottom-bar
     * comment layout is hidden when the count is 0 or no post is loaded. For example, a count of 0
     * gives GONE and a count of 3 gives VISIBLE.
     */
    public final void updateCommentNum() {
        if (comment != null) {
            commentNumText.setText(NumberUtils.formatCount(comment.getRcommentNum()));
            inputCommentText.setText(NumberUtils.formatCount(comment.getRcommentNum()));
            if (comment.getRcommentNum() == 0) {
                inputCommentLayout.setVisibility(View.GONE);
            } else {
                inputCommentLayout.setVisibility(View.VISIBLE);
            }
        } else {
            inputCommentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the stamp icon and count from the model alone. Only an isStamp of exactly 1 counts
     * as stamped, and any other value shows the normal icon and grey text.
     */
    public final void updateStampState() {
        stampNumText.setText(NumberUtils.formatCount(comment.getStampNum()));
        if (comment.getIsStamp() == 1) {
            stampImage.setImageResource(R.mipmap.ly_dynamic_stamp_select);
            stampNumText.setTextColor(Color.parseColor("#FFFFB003"));
        } else {
            stampImage.setImageResource(R.mipmap.ly_dynamic_stamp_normal);
            stampNumText.setTextColor(Color.parseColor("#FFBDBDBD"));
        }
    }

    /**
     * Same as updateStampState but for thumbs, and it updates two places: the body icon and count,
     * and the bottom input-bar icon and count.
     */
    public final void updateThumbState() {
        thumbNumText.setText(NumberUtils.formatCount(comment.getRthumbNum()));
        inputThumbText.setText(NumberUtils.formatCount(comment.getRthumbNum()));
        if (comment.getIsThumb() == 1) {
            thumbImage.setImageResource(R.mipmap.ly_dynamic_thumb_select);
            thumbNumText.setTextColor(Color.parseColor("#FFFFB003"));
            inputThumbImage.setImageResource(R.mipmap.ly_dynamic_thumb_select);
            inputThumbText.setTextColor(Color.parseColor("#FFFFB003"));
        } else {
            thumbImage.setImageResource(R.mipmap.ly_dynamic_thumb_normal);
            thumbNumText.setTextColor(Color.parseColor("#FFBDBDBD"));
            inputThumbImage.setImageResource(R.mipmap.ly_dynamic_thumb_normal);
            inputThumbText.setTextColor(Color.parseColor("#FFBDBDBD"));
        }
    }

    public void showCommentMenu(CommentModel comment) {
        // The empty string and the game-serial-number flag are passed through to
        // CommunityHelper.showMoreDialog. Each callback only sets a flag or shows a toast. Only a
        // delete also closes the page, after setting the result.
        CommunityHelper.showMoreDialog(getSupportFragmentManager(), this, comment, "", getIntent().hasExtra(EXTRA_GAME_SERIAL_NO), new CommunityHelper.ActionCallback() {
            @Override
            public void onDeleted() {
                showToast(getString(R.string.hh_dynamic_delete_success));
                deleted = true;
                // deleted is set before finishWithResult, so the caller receives RESULT_DELETE
                // rather than RESULT_UPDATE.
                finishWithResult();
                finish();
            }

            @Override
            public void onBlocked() {
                blacklisted = true;
                showToast(getString(R.string.hh_addblack_success));
            }

            @Override
            public void onReported() {
                showToast(getString(R.string.hh_comment_reported));
            }
        });
    }

    /**
     * The request itself is left to CommunityHelper.doStamp. This callback only mirrors a success
     * locally, so the counts shown are adjusted here and not reloaded from the server.
     */
    public final void toggleStamp() {
        CommunityHelper.doStamp(this, comment, getIntent().hasExtra(EXTRA_GAME_SERIAL_NO), new CommunityHelper.StampCallback() {
            @Override
            public void onFailure(String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    showToast(msg);
                }
            }

            @Override
            public void onSuccess(Object o) {
                // The local state is flipped from its value before the request. For example,
                // stampNum 4 with isStamp 0 becomes 5 with isStamp 1, and a second success brings
                // it back to 4 and 0.
                if (comment.getIsStamp() != 1) {
                    comment.setStampNum(comment.getStampNum() + 1);
                    comment.setIsStamp(1);
                } else {
                    comment.setStampNum(comment.getStampNum() - 1);
                    comment.setIsStamp(0);
                }
                // The views are redrawn through the handler rather than directly inside the
                // callback.
                handler.sendEmptyMessage(MSG_STAMP_DONE);
            }
        });
    }

    public final void toggleThumb() {
        CommunityHelper.doThumb(this, comment, getIntent().hasExtra(EXTRA_GAME_SERIAL_NO), new CommunityHelper.StampCallback() {
            @Override
            public void onFailure(String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    showToast(msg);
                }
            }

            @Override
            public void onSuccess(Object o) {
                // Same flip as toggleStamp. For example, rthumbNum 7 with isThumb 0 becomes 8 with
                // isThumb 1. The thumb is reported to SignTaskUtils only when a thumb is added,
                // not when it is removed.
                if (comment.getIsThumb() != 1) {
                    SignTaskUtils.reportThumb(CommunityDetailActivity.this);
                    comment.setRthumbNum(comment.getRthumbNum() + 1);
                    comment.setIsThumb(1);
                } else {
                    comment.setRthumbNum(comment.getRthumbNum() - 1);
                    comment.setIsThumb(0);
                }
                handler.sendEmptyMessage(MSG_THUMB_DONE);
            }
        });
    }

    public final void translateComment(String resCode) {
        // The loading dialog is closed by either MSG_TRANSLATE_OK or MSG_TRANSLATE_FAILED. Every
        // path below sends one of the two, so the dialog does not stay open.
        UiHelper.showLoadingDialog(this);
        Locale locale = api.getInstance().getLocale();
        String mLanguage;
        // Java's Locale may report Indonesian under the legacy code "in". Both "in" and "id" are
        // sent as "id". For example, in_ID gives "id-ID" and en_US gives "en-US".
        if (locale.getLanguage().equals("in") || locale.getLanguage().equals("id")) {
            mLanguage = "id-" + locale.getCountry();
        } else {
            mLanguage = locale.getLanguage() + "-" + locale.getCountry();
        }
        KLogger.log("targetLanguage==" + mLanguage);
        api.translateAuth(resCode, mLanguage, new api.Callback() {
            @Override
            public void onFailure(Object o, Exception e) {
                handler.sendEmptyMessage(MSG_TRANSLATE_FAILED);
                ErrorHandler.handleException(CommunityDetailActivity.this, e);
            }

            @Override
            public void onSuccess(Object o, String s) {
                KLogger.log("doGetTranslateContent:" + s);
                RequestModel req = JSON.parseObject(s, RequestModel.class);
                if (req.getErrno() == 200) {
                    String data = req.getData();
                    Message m = handler.obtainMessage();
                    m.what = MSG_TRANSLATE_OK;
                    // The translated text travels in m.obj, and handleMessage turns it into a
                    // String with String.valueOf.
                    m.obj = data;
                    handler.sendMessage(m);
                } else {
                    handler.sendEmptyMessage(MSG_TRANSLATE_FAILED);
                    ErrorHandler.handleError(CommunityDetailActivity.this, req);
                }
            }
        });
    }

    @Override
    public void retryLoad() {
        // Fetches the main post by commentId. On success the parsed post is stored in comment
        // before messageHandler2 is told, so whatever that message triggers sees the new model.
        api.fetchCommunityResource(commentId, new api.Callback() {
            @Override
            public void onFailure(Object o, Exception e) {
                messageHandler2.sendEmptyMessage(8750);
                ErrorHandler.handleException(CommunityDetailActivity.this, e);
            }

            @Override
            public void onSuccess(Object o, String s) {
                KLogger.log("doGetCommunityDetail:" + s);
                RequestModel req = JSON.parseObject(s, RequestModel.class);
                if (req.getErrno() == 200) {
                    comment = JSON.parseObject(req.getData(), CommentModel.class);
                    messageHandler2.sendEmptyMessage(8749);
                } else if (req.getErrno() == 10006) {
                    showToast(req.getMsg());
                    finish();
                } else {
                    messageHandler2.sendEmptyMessage(8750);
                    ErrorHandler.handleError(CommunityDetailActivity.this, req);
                }
            }
        });
    }

    @Override
    public void postComment(String content, String jsonImages) {
        UiHelper.showLoadingDialogWithText(this, getString(R.string.hh_toast_posting));
        // The reply is attached to ownerId, which onCreate sets to the post's id. The two empty
        // strings are passed through unchanged.
        api.replyCommunity(ownerId, content, jsonImages, "", "", new api.Callback() {
            @Override
            public void onFailure(Object o, Exception e) {
                messageHandler2.sendEmptyMessage(8752);
                ErrorHandler.handleException(CommunityDetailActivity.this, e);
                // If sending fails, the image list from jsonImages is handed to FailedUploadStore,
                // using a raw ArrayList parsed by fastjson.
                FailedUploadStore.INSTANCE.saveAll(CommunityDetailActivity.this, JSON.parseObject(jsonImages, ArrayList.class));
            }

            @Override
            public void onSuccess(Object o, String s) {
                KLogger.log("doSendComment:" + s);
                RequestModel req = JSON.parseObject(s, RequestModel.class);
                // Message 8751 goes out on every server response. msg.obj holds the new
                // CommentModel only when errno is 200 and the data is non-empty, and is null
                // otherwise.
                Message msg = messageHandler2.obtainMessage();
                msg.what = 8751;
                if (req.getErrno() == 200) {
                    SignTaskUtils.reportComment(CommunityDetailActivity.this);
                    UmengHelper.onEvent(CommunityDetailActivity.this, "Com_comment");
                    // The server's own message is preferred for the success toast. The local
                    // string is the fallback when that message is empty.
                    if (!TextUtils.isEmpty(req.getMsg())) {
                        showToast(req.getMsg());
                    } else {
                        showToast(getString(R.string.hh_comment_success));
                    }
                    if (TextUtils.isEmpty(req.getData())) {
                        msg.obj = null;
                    } else {
                        CommentModel item = JSON.parseObject(req.getData(), CommentModel.class);
                        msg.obj = item;
                    }
                } else {
                    ErrorHandler.handleError(CommunityDetailActivity.this, req);
                    msg.obj = null;
                }

                messageHandler2.sendMessage(msg);
            }
        });
    }

    /**
     * Must run after initView and initCommentList, because it dereferences the view fields (and
     * inputThumbLayout from the base class). If run earlier, those fields are null and
     * setOnClickListener throws.
     */
    public final void bindClickListeners() {
        findViewById(R.id.rl_toolbar_back).setOnClickListener(v -> onBackClicked(v));
        findViewById(R.id.rl_toolbar_more).setOnClickListener(v -> onMoreClicked(v));
        videoLayout.setOnClickListener(v -> onVideoClicked(v));
        findViewById(R.id.rl_avatar).setOnClickListener(v -> onAvatarClicked(v));
        nickText.setOnClickListener(v -> onNickClicked(v));
        followLayout.setOnClickListener(v -> onFollowClicked(v));
        findViewById(R.id.ll_item_thumb).setOnClickListener(v -> onThumbClicked(v));
        findViewById(R.id.ll_item_stamp).setOnClickListener(v -> onStampClicked(v));
        inputThumbLayout.setOnClickListener(v -> onCommentClicked(v));
        findViewById(R.id.ll_item_translate).setOnClickListener(v -> onTranslateClicked(v));
        forwardLayout.setOnClickListener(v -> onForwardClicked(v));
        plateNameText.setOnClickListener(v -> onPlateClicked(v));
    }

    @Override
    public void addComment(Object item) {
        // The reply count is raised before the item is handed to the base class, so a later
        // updateEmptyViews already sees the new count.
        comment.setRcommentNum(comment.getRcommentNum() + 1);
        super.addComment(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_comment_detail;
    }

    @Override
    public void dismissDialog() {
        // Lowers the local reply count through decreaseCount. The counters are not redrawn here,
        // only when updateCommentNum runs again.
        comment.setRcommentNum(decreaseCount(comment.getRcommentNum()));
    }

    @Override
    public void updateEmptyViews() {
        super.updateEmptyViews();
        // After the base class refreshes its empty-list state, the reply counters are rewritten
        // from the model.
        updateCommentNum();
    }

    /**
     * Stores every header view of the main post, then the forward panels through initForwardView.
     * It must finish before bindClickListeners or showLoading touch these fields.
     */
    public final void initView() {
        frameImage = findViewById(R.id.sdv_frame);
        avatarImage = findViewById(R.id.civ_avatar);
        countryImage = findViewById(R.id.iv_country);
        levelImage = findViewById(R.id.iv_level);
        nickText = findViewById(R.id.tv_nick);
        timeText = findViewById(R.id.tv_time);
        rankText = findViewById(R.id.tv_rank);
        levelText = findViewById(R.id.tv_level);
        roleList = findViewById(R.id.rv_role);
        sexImage = findViewById(R.id.iv_sex);
        passportLayout = findViewById(R.id.rl_passport);
        passportImage = findViewById(R.id.iv_passport);
        passportLevelText = findViewById(R.id.tv_passport_level);
        guildText = findViewById(R.id.tv_guild);
        // The passport level text gets the level font once here. The main level text gets it each
        // time showLoading runs.
        UiHelper.setLevelFont(this, passportLevelText);
        followLayout = findViewById(R.id.ll_follow);
        contentText = findViewById(R.id.tv_act_content);
        translateLayout = findViewById(R.id.ll_translate);
        translateContentText = findViewById(R.id.tv_content_translate);
        nineGridView = findViewById(R.id.ngv);
        videoLayout = findViewById(R.id.rv_video);
        videoImage = findViewById(R.id.iv_video);
        plateNameText = findViewById(R.id.tv_plate_name);
        thumbNumText = findViewById(R.id.tv_act_thumbs);
        thumbImage = findViewById(R.id.iv_act_thumb);
        stampImage = findViewById(R.id.iv_act_stamp);
        stampNumText = findViewById(R.id.tv_act_stamp);
        commentNumText = findViewById(R.id.tv_item_commentNumb);
        initForwardView();
    }

    /**
     * Each forward type has its own panel. updateForwardView makes one of them visible per post.
     */
    public final void initForwardView() {
        forwardLayout = findViewById(R.id.ll_forward);
        forwardCommunityLayout = findViewById(R.id.ll_forward_community);
        forwardAvatar = findViewById(R.id.civ_forward_avatar);
        forwardFrame = findViewById(R.id.sdv_forward_frame);
        forwardNickText = findViewById(R.id.tv_forward_nick);
        forwardLevelImage = findViewById(R.id.iv_forward_level);
        forwardLevelText = findViewById(R.id.tv_forward_level);
        forwardRoleList = findViewById(R.id.rv_forward_role);
        forwardRankText = findViewById(R.id.tv_forward_rank);
        forwardTimeText = findViewById(R.id.tv_forward_time);
        forwardContentText = findViewById(R.id.tv_forward_content_community);
        forwardNineGrid = findViewById(R.id.ngv_forward);
        forwardVideoLayout = findViewById(R.id.rl_forward_video);
        forwardVideoImage = findViewById(R.id.iv_forward_video);
        forwardVoteLayout = findViewById(R.id.ll_forward_vote);
        forwardVoteTypeText = findViewById(R.id.tv_forward_vote_type);
        forwardVoteOptionList = findViewById(R.id.rv_forward_vote_option);

        forwardNewsLayout = findViewById(R.id.ll_forward_news);
        forwardNewsVideoLayout = findViewById(R.id.rl_forward_news_video);
        forwardNewsVideoImage = findViewById(R.id.iv_forward_news_video);
        forwardNewsCoverImage = findViewById(R.id.iv_forward_news_cover);
        forwardNewsContentText = findViewById(R.id.tv_forward_content_news);

        forwardActivityLayout = findViewById(R.id.rl_forward_activity);
        forwardActivityImage = findViewById(R.id.iv_forward_activity);
        forwardActivityTitleText = findViewById(R.id.tv_forward_activity_title);
        forwardActivityExplainText = findViewById(R.id.tv_forward_activity_explain);

        forwardLineupLayout = findViewById(R.id.ll_forward_lineup);
        lineupTitleText = findViewById(R.id.tv_title);
        chessList = findViewById(R.id.rv_chess);
        yokeList = findViewById(R.id.rv_yoke);

        forwardOrderLayout = findViewById(R.id.rl_forward_order);
        orderGoodsImage = findViewById(R.id.order_iv_goods);
        orderNameText = findViewById(R.id.order_tv_name);
        orderAffixList = findViewById(R.id.order_rv_affixs);
        orderPriceText = findViewById(R.id.order_tv_price);

        forwardShopLayout = findViewById(R.id.ll_forward_shop);
        shopAvatar = findViewById(R.id.shop_iv_avatar);
        shopNameText = findViewById(R.id.shop_tv_name);
        shopDescribeText = findViewById(R.id.shop_tv_describe);
    }

    @Override
    public void showLoading() {
        // Does nothing until a post has been loaded. Every bind below reads from comment.
        if (comment == null) {
            return;
        }
        // The follow button is hidden when the viewer is the author or already follows them
        // (followHe "1"). An empty currentUserId never matches, so a signed-out viewer sees the
        // button unless followHe is "1".
        if (!TextUtils.isEmpty(currentUserId) && currentUserId.equals(comment.getUserId())) {
            followLayout.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(comment.getFollowHe()) && comment.getFollowHe().equals("1")) {
            followLayout.setVisibility(View.GONE);
        } else {
            followLayout.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(comment.getContent())) {
            contentText.setText("");
        } else {
            // Leading and trailing spaces are trimmed first. Mentions from the to-user list are
            // then turned into spans, and emoji codes are replaced.
            CharSequence content = CommonUtils.replaceEmoji(CommonUtils.getSpannableString(comment.getContent().trim(), comment.getToUserList()),CommunityDetailActivity.this);
            contentText.setText(content);
        }
        nickText.setText(comment.getUserName());
        levelText.setText(String.valueOf(comment.getLevel()));
        UiHelper.setLevelFont(this, levelText);
        // The level badge URL comes from the numeric level through CommonUtils.getUpDownUrl. Glide
        // is given the application context.
        Glide.with(context.getApplicationContext()).load(CommonUtils.getUpDownUrl(comment.getLevel())).into(levelImage);
        if (!TextUtils.isEmpty(comment.getNationalLogoUrl())) {
            countryImage.setVisibility(View.VISIBLE);
            // Each country-flag request gets a full URL from ImageLoader.getFullUrl. Glide is
            // given the application context.
            Glide.with(context.getApplicationContext()).load(ImageLoader.getFullUrl(comment.getNationalLogoUrl())).into(countryImage);
        } else {
            countryImage.setVisibility(View.GONE);
        }
        timeText.setText(TimeUtils.formatTime(this, comment.getCreateTime()));
        updateThumbState();
        updateStampState();
        updateCommentNum();
        CommunityHelper.bindPassport(passportLayout, passportImage, passportLevelText, guildText, comment.getPlayerExtraInfo());
        CommunityHelper.bindCupLevelText(this, rankText, comment.getGrade());
        // An empty sex or "2" hides the icon, "1" shows the male icon, and any other value shows
        // the female icon. For example, "0" shows the female icon.
        if (!TextUtils.isEmpty(comment.getSex()) && !comment.getSex().equals("2")) {
            sexImage.setVisibility(View.VISIBLE);
            if (comment.getSex().equals("1")) {
                sexImage.setImageResource(R.mipmap.ly_icon_sex_man);
            } else {
                sexImage.setImageResource(R.mipmap.ly_icon_sex_woman);
            }
        } else {
            sexImage.setVisibility(View.GONE);
        }
        // The role list is shown only when the author has at least one actor. A new horizontal
        // adapter is built on every bind.
        if (comment.getActors() != null && comment.getActors().size() > 0) {
            roleList.setAdapter(UiHelper.createRoleAdapter(CommunityDetailActivity.this, roleList, comment.getActors()));
            roleList.setLayoutManager(new LinearLayoutManager(CommunityDetailActivity.this, LinearLayoutManager.HORIZONTAL, false));
            roleList.setVisibility(View.VISIBLE);
        } else {
            roleList.setVisibility(View.GONE);
        }
        if (comment.getFrame() != null && !TextUtils.isEmpty(comment.getFrame().getUrl())) {
            frameImage.setVisibility(View.VISIBLE);
            frameImage.setImageURI(String.valueOf(ImageLoader.getFullUrl(comment.getFrame().getUrl())));
        } else {
            frameImage.setVisibility(View.GONE);
        }
        ImageLoader.loadAvatar(avatarImage, comment.getAvatar());
        // A post with no plate name hides the plate label. The label text is set either way.
        plateName = comment.getPlateName();

        if (TextUtils.isEmpty(plateName)) {
            plateNameText.setVisibility(View.GONE);
        } else {
            plateNameText.setVisibility(View.VISIBLE);
        }
        plateNameText.setText(plateName);
        // communityType "1" is drawn as a video. Only the first entry of the pic JSON array is
        // loaded as its cover, and the video box is sized first through setVideoSize.
        if (!TextUtils.isEmpty(comment.getCommunityType()) && comment.getCommunityType().equals("1")) {
            nineGridView.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);
            setVideoSize(videoImage);
            List<String> image = JSON.parseArray(comment.getPic(), String.class);
            if (image != null && image.size() > 0) {
                Glide.with(context.getApplicationContext())
                        .load(ImageLoader.getFullUrl(image.get(0))).apply(glideOptions)
                        .into(videoImage);
            }
        } else {
            videoLayout.setVisibility(View.GONE);
            // Any other type shows its pic list in the nine-grid. Each URL is stored through both
            // core18 and core13 of an ImageInfo, and the grid is hidden when the list is null or
            // empty.
            ArrayList<ImageInfo> imageInfos = new ArrayList<>();
            List<String> urlList = JSON.parseArray(comment.getPic(), String.class);
            if (urlList != null) {
                for (String s : urlList) {
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.core18(s);
                    imageInfo.core13(s);
                    imageInfos.add(imageInfo);
                }
            }
            nineGridView.setAdapter(new HHNineGridViewAdapter(this, imageInfos));
            if (urlList == null || urlList.size() == 0) {
                nineGridView.setVisibility(View.GONE);
            } else {
                nineGridView.setVisibility(View.VISIBLE);
            }
        }
        // The forward panel is bound last. For a community forward this starts a second network
        // fetch.
        updateForwardView();
    }

    public final void setVideoSize(View view) {
        RelativeLayout.LayoutParams layoutParams;
        // videoLayout 0 gets a wide box: the screen width less dp2px(32), by dp2px(193) high. Any
        // other value gets a fixed portrait box of dp2px(193) by dp2px(293). New params replace
        // the view's old ones, so margins and rules from XML are dropped.
        if (comment.getVideoLayout() == 0) {
            int screenWidth = DisplayUtils.getScreenWidth(this);
            int width = screenWidth - DisplayUtils.dp2px(this, 32);
            layoutParams = new RelativeLayout.LayoutParams(width, DisplayUtils.dp2px(this, 193));
        } else {
            layoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(this, 193), DisplayUtils.dp2px(this, 293));
        }
        view.setLayoutParams(layoutParams);
    }

    public final void finishWithResult() {
        Intent intent = new Intent();
        // The caller's list position is echoed back, or -1 if none was given, so the caller can
        // find the row to update. When the post is loaded, the post itself and its author id are
        // added.
        intent.putExtra(EXTRA_POSITION, getIntent().getIntExtra(EXTRA_POSITION, -1));
        if (comment != null) {
            intent.putExtra(EXTRA_RESOURCE_CODE, comment);
            intent.putExtra("UserId", comment.getUserId());
        }
        intent.putExtra("FollowHe", followHe);
        // A single code is chosen in precedence order. For example, with followed and blacklisted
        // both true the caller gets RESULT_BLACKLIST.
        if (deleted) {
            setResult(RESULT_DELETE, intent);
        } else if (blacklisted) {
            setResult(RESULT_BLACKLIST, intent);
        } else if (followed) {
            setResult(RESULT_FOLLOW, intent);
        } else {
            setResult(RESULT_UPDATE, intent);
        }
    }

    public final void updateForwardView() {
        // A post without a forward hides the panel container. For a known type, only the matching
        // inner panel is made visible, and the other inner panels are not reset here.
        if (comment.getForwardResponse() == null) {
            forwardLayout.setVisibility(View.GONE);
        } else {
            forwardLayout.setVisibility(View.VISIBLE);
            if ("topic".equals(comment.getForwardResponse().getType())) {
                forwardNewsLayout.setVisibility(View.VISIBLE);
                forwardNewsContentText.setText(comment.getForwardResponse().getTitle());
                // A topic with an empty picUrl hides both image slots. A picUrl with topicType "2"
                // goes into the video slot, and any other topicType goes into the plain cover
                // slot.
                if (!TextUtils.isEmpty(comment.getForwardResponse().getPicUrl())) {
                    if ("2".equals(comment.getForwardResponse().getTopicType())) {
                        forwardNewsVideoLayout.setVisibility(View.VISIBLE);
                        forwardNewsCoverImage.setVisibility(View.GONE);
                        Glide.with(HeiHeApplication.getInstance().getApplicationContext()).load(String.valueOf(ImageLoader.getFullUrl(comment.getForwardResponse().getPicUrl()))).apply(glideOptions).into(forwardNewsVideoImage);
                    } else {
                        forwardNewsVideoLayout.setVisibility(View.GONE);
                        forwardNewsCoverImage.setVisibility(View.VISIBLE);
                        Glide.with(HeiHeApplication.getInstance().getApplicationContext()).load(String.valueOf(ImageLoader.getFullUrl(comment.getForwardResponse().getPicUrl()))).apply(glideOptions).into(forwardNewsCoverImage);
                    }
                } else {
                    forwardNewsVideoLayout.setVisibility(View.GONE);
                    forwardNewsCoverImage.setVisibility(View.GONE);
                }
            } else if ("community".equals(comment.getForwardResponse().getType())) {
                forwardCommunityLayout.setVisibility(View.VISIBLE);
                // Only the panel is shown here. Its contents are filled in once
                // loadForwardCommunity returns.
                loadForwardCommunity(comment.getForwardResponse().getForwardId());
            } else if ("recommendLineup".equals(comment.getForwardResponse().getType())) {
                forwardLineupLayout.setVisibility(View.VISIBLE);
                lineupTitleText.setText( CommonUtils.replaceEmoji(comment.getForwardResponse().getTitle(), this));
                //阵容
                List<PostLineUpChessModel> posts = comment.getForwardResponse().getLineupChessInfos();
                if (posts != null && posts.size() > 0) {
                    // Collections.sort is stable, so pieces are ordered by isCore from highest to
                    // lowest and otherwise keep their server order.
                    Collections.sort(posts, (chess1, chess2) -> compareByCore(chess1, chess2));
                    LineUpChessAdapter lineUpChessAdapter = new LineUpChessAdapter(this, posts);
                    // Pieces are drawn six per row. Their ids are collected in the sorted order
                    // and passed to CommonUtils.getRelationShip, which feeds the yoke icon grid of
                    // five per row.
                    chessList.setLayoutManager(new GridLayoutManager(this, 6, GridLayoutManager.VERTICAL, false));
                    chessList.setAdapter(lineUpChessAdapter);
                    List<String> chessId = new ArrayList<>();
                    for (PostLineUpChessModel item : posts) {
                        chessId.add(item.getChessId());
                    }
                    LineUpYokeIconAdapter adapter = new LineUpYokeIconAdapter(this, CommonUtils.getRelationShip(chessId));
                    yokeList.setLayoutManager(new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false));
                    // addItemDecoration is called on each bind of a lineup forward, with the
                    // values 5, 0, 10 and 0 passed to SpaceItemDecoration.
                    yokeList.addItemDecoration(new SpaceItemDecoration(this, 5, 0, 10, 0));
                    yokeList.setAdapter(adapter);
                }
            } else if ("promote".equals(comment.getForwardResponse().getType())) {
                forwardActivityLayout.setVisibility(View.VISIBLE);
                // A promote forward loads its picture even when picUrl is empty, unlike the topic
                // branch, and fills in the title and explanation text.
                Glide.with(HeiHeApplication.getInstance().getApplicationContext()).load(String.valueOf(ImageLoader.getFullUrl(comment.getForwardResponse().getPicUrl()))).apply(glideOptions).into(forwardActivityImage);
                forwardActivityTitleText.setText(comment.getForwardResponse().getTitle());
                forwardActivityExplainText.setText(comment.getForwardResponse().getContent());
            } else if ("order".equals(comment.getForwardResponse().getType())) {
                forwardOrderLayout.setVisibility(View.VISIBLE);
                // Order and shop forwards are drawn entirely by CommunityHelper from the order or
                // shop info objects.
                CommunityHelper.bindAuctionOrder(this, orderGoodsImage, orderNameText, orderAffixList, orderPriceText, comment.getForwardResponse().getOrderInfo());
            } else if ("shop".equals(comment.getForwardResponse().getType())) {
                forwardShopLayout.setVisibility(View.VISIBLE);
                CommunityHelper.bindAuctionShop(this, shopAvatar, shopNameText, shopDescribeText, comment.getForwardResponse().getShopInfo());
            } else {
                forwardLayout.setVisibility(View.GONE);
            }
        }
    }

    // Core chess pieces are sorted first.
    public static int compareByCore(PostLineUpChessModel chess1, PostLineUpChessModel chess2) {
        // Arguments are reversed for a descending order. For example, chess1 isCore 1 and chess2
        // isCore 0 gives Double.compare(0, 1) = -1, so chess1 sorts before chess2.
        return Double.compare(chess2.getIsCore(), chess1.getIsCore());
    }

    /**
     * Binds the fetched forwarded post into the community forward panel. It mirrors showLoading's
     * header and content steps, with a smaller video box and an added vote branch.
     */
    public final void updateForwardCommunity() {
        if (forwardComment != null) {
            if (forwardComment.getFrame() != null && !TextUtils.isEmpty(forwardComment.getFrame().getUrl())) {
                forwardFrame.setVisibility(View.VISIBLE);
                forwardFrame.setImageURI(String.valueOf(ImageLoader.getFullUrl(forwardComment.getFrame().getUrl())));
            } else {
                forwardFrame.setVisibility(View.GONE);
            }
            ImageLoader.loadAvatar(forwardAvatar, forwardComment.getAvatar());
            forwardNickText.setText(forwardComment.getUserName());
            forwardLevelText.setText(String.valueOf(forwardComment.getLevel()));
            UiHelper.setLevelFont(this, forwardLevelText);
            Glide.with(context.getApplicationContext())
                    .load(CommonUtils.getUpDownUrl(forwardComment.getLevel()))
                    .into(forwardLevelImage);
            // Unlike the main post, the role adapter is set here without checking for an empty
            // actor list.
            forwardRoleList.setAdapter(UiHelper.createRoleAdapter(CommunityDetailActivity.this, forwardRoleList, forwardComment.getActors()));
            forwardRoleList.setLayoutManager(new LinearLayoutManager(CommunityDetailActivity.this, LinearLayoutManager.HORIZONTAL, false));
            CommunityHelper.bindCupLevelText(this, forwardRankText, forwardComment.getGrade());
            forwardTimeText.setText(TimeUtils.formatTime(this, forwardComment.getCreateTime()));
            if (TextUtils.isEmpty(forwardComment.getContent())) {
                forwardContentText.setText("");
            } else {
                CharSequence content = CommonUtils.replaceEmoji(CommonUtils.getSpannableString(forwardComment.getContent().trim(), forwardComment.getToUserList()), this);
                forwardContentText.setText(content);
            }

            // The same communityType codes as the main post: "1" is a video, "2" is a vote, and
            // anything else is a picture grid. Each branch hides the panels of the other two.
            if ("1".equals(forwardComment.getCommunityType())) {
                forwardNineGrid.setVisibility(View.GONE);
                forwardVideoLayout.setVisibility(View.VISIBLE);
                forwardVoteLayout.setVisibility(View.GONE);
                setForwardVideoSize(forwardVideoImage);
                List<String> image = JSON.parseArray(forwardComment.getPic(), String.class);
                if (image != null && image.size() > 0) {
                    Glide.with(context.getApplicationContext()).load(ImageLoader.getFullUrl(image.get(0))).apply(glideOptions)
                            .into(forwardVideoImage);
                }
            } else if ("2".equals(forwardComment.getCommunityType())) {
                forwardNineGrid.setVisibility(View.GONE);
                forwardVideoLayout.setVisibility(View.GONE);
                if (forwardComment.getVoteOptionDetail() != null && forwardComment.getVoteOptionDetail().size() > 0) {
                    forwardVoteLayout.setVisibility(View.VISIBLE);
                    // A singleVote of exactly 1 shows the single-choice label. Any other value
                    // shows the multiple-choice label.
                    if (forwardComment.getSingleVote() == 1) {
                        forwardVoteTypeText.setText(getString(R.string.hh_community_vote_single));
                    } else {
                        forwardVoteTypeText.setText(getString(R.string.hh_community_vote_more));
                    }
                    List<VoteModel> model = forwardComment.getVoteOptionDetail();
                    boolean userVotesExits = false;
                    // When the user has voted, each option is checked only if its optionNo is in
                    // the voted list. For example, voted [2] against options 1, 2 and 3 checks
                    // only option 2. With no votes, the options keep their incoming check state.
                    if (forwardComment.getVoteOptionNo() != null && forwardComment.getVoteOptionNo().size() > 0) {
                        for (VoteModel voteModel : model) {
                            if (forwardComment.getVoteOptionNo().contains(voteModel.getOptionNo())) {
                                voteModel.setIscheck(true);
                            } else {
                                voteModel.setIscheck(false);
                            }
                        }
                        userVotesExits = true;
                    }
                    // showVoteDetail 1 becomes true and any other value false. The adapter also
                    // receives the user's voted option numbers.
                    CommunityVoteDetailAdapter adapter = new CommunityVoteDetailAdapter(this, model, userVotesExits, (forwardComment.getShowVoteDetail() == 1 ? true : false), forwardComment.getVoteOptionNo());
                    forwardVoteOptionList.setAdapter(adapter);
                    forwardVoteOptionList.setLayoutManager(new LinearLayoutManager(this));
                } else {
                    forwardVoteLayout.setVisibility(View.GONE);
                }
            } else {
                forwardVideoLayout.setVisibility(View.GONE);
                forwardVoteLayout.setVisibility(View.GONE);

                // The grid is hidden for a null or empty pic list. Otherwise one ImageInfo per URL
                // is built, the same way as for the main post.
                List<String> urlList = JSON.parseArray(forwardComment.getPic(), String.class);
                if (urlList == null || urlList.size() == 0) {
                    forwardNineGrid.setVisibility(View.GONE);
                } else {
                    forwardNineGrid.setVisibility(View.VISIBLE);
                    ArrayList<ImageInfo> imageInfos = new ArrayList<>();
                    if (urlList != null) {
                        for (String s : urlList) {
                            ImageInfo imageInfo = new ImageInfo();
                            imageInfo.core18(s);
                            imageInfo.core13(s);
                            imageInfos.add(imageInfo);
                        }
                    }
                    forwardNineGrid.setAdapter(new HHNineGridViewAdapter(this, imageInfos));
                }
            }
        }
    }

    /**
     * Uses the same fetch as retryLoad but stores the result in forwardComment. The bind is moved
     * to the UI thread with runOnUiThread, and errors only go to ErrorHandler, so the forward
     * panel stays empty.
     */
    public final void loadForwardCommunity(String commentId) {
        api.fetchCommunityResource(commentId, new api.Callback() {
            @Override
            public void onSuccess(Object o, String s) {
                KLogger.log("doGetCommunityDetail:" + s);
                RequestModel req = JSON.parseObject(s, RequestModel.class);
                if (req.getErrno() == 200) {
                    forwardComment = JSON.parseObject(req.getData(), CommentModel.class);
                    runOnUiThread(() -> updateForwardCommunity());
                } else {
                    ErrorHandler.handleError(CommunityDetailActivity.this, req);
                }
            }

            @Override
            public void onFailure(Object o, Exception e) {
                ErrorHandler.handleException(CommunityDetailActivity.this, e);
            }
        });
    }

    /**
     * Edits the view's existing layout params instead of replacing them, so it relies on the
     * parent being a RelativeLayout. videoLayout 0 gives dp2px(178) by dp2px(100), and any other
     * value gives dp2px(76) by dp2px(115).
     */
    public final void setForwardVideoSize(View view) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (forwardComment.getVideoLayout() == 0) {
            layoutParams.width = DisplayUtils.dp2px(this, 178);
            layoutParams.height = DisplayUtils.dp2px(this, 100);
        } else {
            layoutParams.width = DisplayUtils.dp2px(this, 76);
            layoutParams.height = DisplayUtils.dp2px(this, 115);
        }
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results whose UserId matches the author of this post are applied. For example, a
        // child page returning a different user's id changes nothing.
        if (data != null) {
            String userId = data.getStringExtra("UserId");
            if (comment != null && !TextUtils.isEmpty(comment.getUserId()) && comment.getUserId().equals(userId)) {
                // Result code 2002 sets followed and copies the returned FollowHe, hiding the
                // follow button only when that is "1". Result code 2003 sets blacklisted. Neither
                // redraws anything else.
                if (resultCode == 2002) {
                    followed = true;
                    followHe = data.getStringExtra("FollowHe");
                    if (!TextUtils.isEmpty(followHe) && followHe.equals("1")) {
                        followLayout.setVisibility(View.GONE);
                    } else {
                        followLayout.setVisibility(View.VISIBLE);
                    }
                } else if (resultCode == 2003) {
                    blacklisted = true;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Close the open comment input first instead of leaving the page.
        if (commentEditLayout.getVisibility() == View.VISIBLE) {
            // The argument false is passed to resetCommentInput. The page stays open and no result
            // is set.
            resetCommentInput(false);
        } else {
            // The result is set before the superclass finishes the activity, so the caller
            // receives it.
            finishWithResult();
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The comment-list settings replyEnabled, commentType, deviceId, ownerId and articleId are
        // set before initCommentList and retryLoad, which run later in this method.
        replyEnabled = true;
        commentType = 2;
        if (getIntent().hasExtra(EXTRA_IS_SINGLE)) {
            // singleMode is replaced only when the extra exists. The default of 1 passed to
            // getIntExtra is never used, because the extra is known to be present.
            singleMode = getIntent().getIntExtra(EXTRA_IS_SINGLE, 1);
        }
        if (getIntent().hasExtra(EXTRA_GAME_SERIAL_NO)) {
            deviceId = getIntent().getStringExtra(EXTRA_GAME_SERIAL_NO);
        }
        // ownerId and commentId get the same post id. retryLoad fetches by commentId and
        // postComment replies to ownerId.
        ownerId = commentId = getIntent().getStringExtra(EXTRA_COMMENT_ID);
        articleId = "community";
        // The rounded-corner options are built before initView and retryLoad, so every later cover
        // load can apply them.
        RoundedCornerTransform rt = new RoundedCornerTransform(this, DisplayUtils.dp2px(this, 6));
        rt.setCorners(true, true, true, true);
        glideOptions = new RequestOptions().transform(rt);
        initLoadingView();
        initErrorView();
        initView();
        initCommentList();
        bindClickListeners();
        // The post is fetched only after views, list and listeners are ready. The visit is then
        // reported once per creation.
        retryLoad();
        SignTaskUtils.reportVisit(CommunityDetailActivity.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending messages stops a late network callback from updating views after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        String authToken = api.getInstance().getToken();
        if (!TextUtils.isEmpty(authToken)) {
            // The stored user id is read from SpHelper, with "" as default, only while a token
            // exists. Signing out while the page is in the background therefore clears
            // currentUserId on return.
            currentUserId = (String) SpHelper.get(this, "userId", "");
        } else {
            currentUserId = "";
        }
    }

    @Override
    public void onLoginRequired() {
        Intent loginIntent = new Intent(this, LoginActivity.class);
        // When opened with a game serial number, the login page also gets "community" as
        // parentType and this post's id.
        if (getIntent().hasExtra(EXTRA_GAME_SERIAL_NO)) {
            loginIntent.putExtra("parentType", "community");
            loginIntent.putExtra(EXTRA_RESOURCE_CODE, ownerId);
        }
        startActivity(loginIntent);
    }
}
