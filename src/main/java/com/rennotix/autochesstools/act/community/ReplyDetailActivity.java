/*
 * Shows one comment's detail page. It fetches the comment by the id passed in the intent, binds
 * the author's profile, text, pictures and counts into the header views, and lists the replies
 * under it through ReplySecondCommentAdapter. Network callbacks hand view updates for thumbs,
 * follows and translation to handler, and hand load and post results to the base class's
 * messageHandler2. Shared state is currentComment, which the header updates read and which thumbs
 * and new replies change in place, plus the deleted, followed and blacklisted flags that putResult
 * turns into a single result code on leaving. onCreate must run initView before initAdapter and
 * the click bindings, and currentComment stays null until retryLoad succeeds.
 */
package com.rennotix.autochesstools.act.community;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.login.LoginActivity;
import com.rennotix.autochesstools.adapter.community.ReplySecondCommentAdapter;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.community.CommentModel;
import com.rennotix.autochesstools.model.community.MentionBean;
import com.rennotix.autochesstools.view.nineGrid.HHNineGridView;
import com.rennotix.autochesstools.view.nineGrid.HHNineGridViewAdapter;
import com.lzy.ninegrid.ImageInfo;
import com.sunhapper.x.spedit.view.SpXTextView;

import androidx.annotation.NonNull;

import util.SignTaskUtils;
import i8.CommunityHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import p7.api;
import p7.ErrorHandler;

/**
 * Extends BaseCommentActivity, whose fields (comments, commentType, nameText, commentEditLayout,
 * messageHandler2 and others) this class reads and assigns, and whose hooks it overrides so that
 * they act on the reply list.
 */
public class ReplyDetailActivity extends BaseCommentActivity {

    /**
     * Header views are looked up in initView and stay null until onCreate has called it.
     */
    public TextView tvAuthor;
    public TextView tvLandlord;
    public ImageView ivCountry;
    public RecyclerView rvRole;


    public ImageView ivSex;
    public FrameLayout flPassport;
    public ImageView ivPassport;
    public TextView tvPassportLevel;
    public TextView tvGuild;
    public LinearLayout llFollow;
    public SimpleDraweeView sdvFrame;
    public TextView tvItemCommentNum;
    public ImageView civAvatar;
    public SpXTextView tvActContent;
    public TextView tvNick;
    public ImageView ivLevel;
    public TextView tvLevel;
    public TextView tvRank;
    public TextView tvTime;
    public TextView tvActThumbs;
    public LinearLayout llTranslate;
    public SpXTextView tvContentTranslate;
    public ImageView ivActThumb;
    public HHNineGridView ngv;

    /**
     * The what codes handled by handler, kept apart from the 8749 to 8752 codes that go to
     * messageHandler2.
     */
    public static final int MSG_THUMB = 4;
    public static final int MSG_FOLLOW = 51;

    /**
     * Four consecutive result codes. putResult picks exactly one, checking delete first, then
     * follow, then blacklist.
     */
    public static final int RESULT_CODE_NORMAL = 0x0c98;
    public static final int RESULT_CODE_DELETE = 0x0c99;
    public static final int RESULT_CODE_FOLLOW = 0x0c9a;
    public static final int RESULT_CODE_BLACK = 0x0c9b;

    /**
     * Set by the delete action in the comment menu. It outranks every other flag in putResult.
     */
    public boolean isDeleted;

    /**
     * Set by a follow made on this page or by a result in onActivityResult. It yields
     * RESULT_CODE_FOLLOW with FollowHe unless isDeleted is also set.
     */
    public boolean isFollowed;

    /**
     * Set by the block action or by onActivityResult. It is reported only when neither isDeleted
     * nor isFollowed is set.
     */
    public boolean isBlacked;

    /**
     * Read once from EXTRA_COMMENT_ID in onCreate. It is used to fetch the comment and as the
     * login screen's resourceCode.
     */
    public String commentId;

    /**
     * Null until retryLoad parses the server response. Thumbs and new replies change its counts in
     * place, and putResult sends it back to the caller.
     */
    public CommentModel currentComment;

    public static final String EXTRA_COMMENT_ID = "commentId";
    public static final String EXTRA_COMMENT_MODEL = "CommentModel";
    public static final String EXTRA_COMMENT_TYPE = "commentType";

    /**
     * Holds the reply list. Every list change in this class goes through its getComments or
     * setComments.
     */
    public ReplySecondCommentAdapter replyAdapter;

    /**
     * True while a thumb request is in flight. doThumb refuses a second request until one of the
     * callbacks clears it.
     */
    public boolean isThumbing;
    /**
     * Null when a new reply targets the detail comment itself. setMentionTarget sets it when a
     * reply in the list is tapped, and postComment reads it as the reply target.
     */
    public MentionBean mentionBean;
    /**
     * Empty when logged out and refreshed in onResume. It is compared with comment authors to hide
     * the follow button and to skip mentions of the viewer's own replies.
     */
    public String currentUserId = "";


    public static final int MSG_TRANSLATE_SUCCESS = 23;
    public static final int MSG_TRANSLATE_FAILED = 24;
    /**
     * Holds "1" after a follow made here, or otherwise the value a returning screen put under
     * FollowHe. putResult sends it back under the same key.
     */
    public String followHe;


    /**
     * Built without a Looper, so it runs messages on the thread that created the activity, the
     * main thread. Network callbacks post here instead of changing views themselves. Returning
     * false also lets Handler's own handleMessage run.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            switch (message.what) {
                case MSG_THUMB:
                    refreshThumbState(ReplyDetailActivity.this);
                    break;
                case MSG_FOLLOW:

                    getFollowLayout(ReplyDetailActivity.this).setVisibility(View.GONE);
                    break;
                // obj carries the translated text from translateComment. The text is run through
                // the comment's mention list and emoji replacement, and then the translation row
                // is shown.
                case MSG_TRANSLATE_SUCCESS:
                    UiHelper.dismissLoading();
                    String tranResult = String.valueOf(message.obj);


                    SpannableStringBuilder spannableString = CommonUtils.getSpannableString(tranResult, getComment(ReplyDetailActivity.this).getToUserList());

                    SpXTextView tv = getTranslateContentView(ReplyDetailActivity.this);

                    CharSequence content = CommonUtils.replaceEmoji(spannableString.toString(), ReplyDetailActivity.this);

                    tv.setText(content);
                    getTranslateLayout(ReplyDetailActivity.this).setVisibility(View.VISIBLE);
                    break;
                // Only the loading dialog is closed here; the callback that sent this message
                // reports the error itself.
                case MSG_TRANSLATE_FAILED:
                    UiHelper.dismissLoading();
                    break;
            }
            return false;
        }
    });


    /**
     * Unlike onBackPressed, the toolbar back always reports the result and closes the page, even
     * while the comment editor is open.
     */
    private void onBackClick(View view) {
        putResult();

        finish();
    }

    /**
     * Does nothing until the comment has loaded.
     */
    private void onMoreClick(View view) {
        if (currentComment != null) {
            showCommentActions(currentComment);
        }
    }

    /**
     * The avatar and the nickname both open the author's profile through openUserInfo from the
     * base class.
     */
    private void onAvatarClick(View view) {

        openUserInfo(currentComment.getUserId());
    }

    private void onNickClick(View view) {

        openUserInfo(currentComment.getUserId());
    }


    // Replying to the detail comment itself, so no mention target is kept
    private void onContentClick(View view) {
        if (currentComment != null) {
            nameText.setText(currentComment.getUserName());
            updatePublisherFlag(currentComment);
        }
        commentEditLayout.setVisibility(View.VISIBLE);
        mentionBean = null;
        showEmoPanel();
    }


    /**
     * The header thumb and the input bar's thumb (onThumbIconClick) share doThumb, so
     * updateThumbView keeps both in step.
     */
    private void onThumbLayoutClick(View view) {

        doThumb();
    }


    /**
     * commentType 1 maps to parent type commentTopic and every other value maps to comment;
     * onLoginRequired uses the same mapping. The listener reacts to each outcome of the menu.
     */
    public void showCommentActions(CommentModel commentModel) {
        String parentType;
        if (commentType == 1) {
            parentType = "commentTopic";
        } else {
            parentType = "comment";
        }
        CommunityHelper.showCommentMenu(getSupportFragmentManager(), this, commentModel, parentType, new CommunityHelper.ActionListener() {
            @Override
            public void onDeleted() {
                showDeleteSuccessToast(ReplyDetailActivity.this, getString(R.string.hh_dynamic_delete_success));


                setDeleted(ReplyDetailActivity.this, true);

                putResultFromActivity(ReplyDetailActivity.this);

                finish();
            }

            @Override
            public void onBlocked() {

                setBlacklisted(ReplyDetailActivity.this, true);

                showBlacklistSuccessToast(ReplyDetailActivity.this, getString(R.string.hh_addblack_success));
            }

            @Override
            public void onReported() {

                showReportedToast(ReplyDetailActivity.this, getString(R.string.hh_comment_reported));
            }
        });
    }

    /**
     * Without a session the login screen opens instead. On errno 200 the follow flags are set and
     * MSG_FOLLOW hides the follow button on the main thread. Any other errno goes to ErrorHandler
     * and leaves the flags unchanged.
     */
    private void onFollowClick(View view) {
        if (TextUtils.isEmpty(api.getInstance().getSession())) {
            onLoginRequired();

            return;
        }

        // The first argument is the viewer's id and the second is the author of the detail
        // comment.
        api.followUser(currentUserId, currentComment.getUserId(), new api.Callback() {
            @Override
            public void onSuccess(Object tag, String response) {
                KLogger.log("doFollowUser：" + response);
                RequestModel requestModel = JSON.parseObject(response, RequestModel.class);
                if (requestModel.getErrno() == 200) {

                    SignTaskUtils.playFollowEffect(ReplyDetailActivity.this);

                    showFollowSuccessToast(ReplyDetailActivity.this, getString(R.string.hh_mine_follow_success));


                    setFollowed(ReplyDetailActivity.this, true);

                    // The value "1" is what showLoading and onActivityResult treat as followed,
                    // and putResult passes it back under FollowHe.
                    setFollowHeState(ReplyDetailActivity.this, "1");

                    getHandler(ReplyDetailActivity.this).sendEmptyMessage(MSG_FOLLOW);
                } else {

                    ErrorHandler.handleResponseError(ReplyDetailActivity.this, requestModel);
                }
            }

            @Override
            public void onFailure(Object tag, Exception e) {

                ErrorHandler.handleRequestError(ReplyDetailActivity.this, e);
            }
        });
    }

    private void onThumbIconClick(View view) {
        doThumb();
    }


    private void onTranslateClick(View view) {
        translateComment(currentComment.getId());
    }


    /**
     * Writes the reply count to both the header and the input bar, and hides the input bar's count
     * at zero. For example, when addComment raises the count from 0 to 1, the input count appears
     * and shows the formatted 1.
     */
    public final void updateCommentCount() {
        tvItemCommentNum.setText(NumberUtils.formatCount(currentComment.getRcommentNum()));

        inputCommentText.setText(NumberUtils.formatCount(currentComment.getRcommentNum()));
        if (currentComment.getRcommentNum() == 0) {
            inputCommentLayout.setVisibility(View.GONE);
        } else {
            inputCommentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws both thumb widgets from currentComment alone, so callers must change getIsThumb and
     * getRthumbNum first. An isThumb of 1 picks the selected icon and amber text; any other value
     * picks the normal icon and grey text.
     */
    public final void updateThumbView() {
        tvActThumbs.setText(NumberUtils.formatCount(currentComment.getRthumbNum()));
        inputThumbText.setText(NumberUtils.formatCount(currentComment.getRthumbNum()));

        if (currentComment.getIsThumb() == 1) {
            ivActThumb.setImageResource(R.mipmap.ly_dynamic_thumb_select);
            tvActThumbs.setTextColor(Color.parseColor("#FFFFB003"));
            inputThumbImage.setImageResource(R.mipmap.ly_dynamic_thumb_select);
            inputThumbText.setTextColor(Color.parseColor("#FFFFB003"));
        } else {
            ivActThumb.setImageResource(R.mipmap.ly_dynamic_thumb_normal);
            tvActThumbs.setTextColor(Color.parseColor("#FFBDBDBD"));
            inputThumbImage.setImageResource(R.mipmap.ly_dynamic_thumb_normal);
            inputThumbText.setTextColor(Color.parseColor("#FFBDBDBD"));
        }
    }


    /**
     * Toggles the like on the detail comment. It returns early when there is no session or when a
     * request is already in flight.
     */
    public final void doThumb() {
        if (TextUtils.isEmpty(api.getInstance().getSession())) {
            onLoginRequired();
            return;
        }


        if (isThumbing) {
            showToastDebounced(getString(R.string.hh_thumb_fast));
            return;
        }

        isThumbing = true;

        // The fourth argument is 0 when the comment is already thumbed (isThumb 1) and 1
        // otherwise, so this one call covers both directions.
        api.unthumbComment("comment", currentComment.getResourceCode(), currentComment.getId(),
                (currentComment.getIsThumb() == 1) ? 0 : 1,
                new api.Callback() {
                    @Override
                    public void onFailure(Object tag, Exception e) {
                        ErrorHandler.handleRequestError(ReplyDetailActivity.this, e);

                        // Clears the in-flight flag so that the next tap can send a request.
                        setThumbing(ReplyDetailActivity.this, false);
                    }

                    @Override
                    public void onSuccess(Object tag, String response) {
                        KLogger.log("doThumb:" + response);
                        RequestModel requestModel = JSON.parseObject(response, RequestModel.class);
                        if (requestModel.getErrno() == 200) {



                            // currentComment still holds its state from before the request, so
                            // that state decides the direction. Example: isThumb 0 with 5 thumbs
                            // becomes isThumb 1 with 6, and the next success takes it back to 0
                            // and 5.
                            if (getComment(ReplyDetailActivity.this).getIsThumb() == 0) {

                                SignTaskUtils.playThumbEffect(ReplyDetailActivity.this);

                                getComment(ReplyDetailActivity.this).setRthumbNum(getComment(ReplyDetailActivity.this).getRthumbNum() + 1);
                                getComment(ReplyDetailActivity.this).setIsThumb(1);

                            } else {
                                getComment(ReplyDetailActivity.this).setRthumbNum(getComment(ReplyDetailActivity.this).getRthumbNum() - 1);
                                getComment(ReplyDetailActivity.this).setIsThumb(0);

                            }

                            // The redraw goes through handler so that updateThumbView runs on the
                            // main thread, whatever thread delivers this callback.
                            getHandler(ReplyDetailActivity.this).sendEmptyMessage(MSG_THUMB);
                        } else {
                            ErrorHandler.handleResponseError(ReplyDetailActivity.this, requestModel);
                        }

                        // Reached for errno 200 and for any other errno, so a rejected request
                        // also frees the guard.
                        setThumbing(ReplyDetailActivity.this, false);
                    }
                });
    }


    /**
     * Shows a loading dialog that the MSG_TRANSLATE_SUCCESS or MSG_TRANSLATE_FAILED case closes.
     * Each callback branch sends one of those two messages.
     */
    public void translateComment(String commentId) {

        UiHelper.showLoadingDialog(this);

        Locale hhLocale = api.getInstance().getLocale();
        String targetLanguage;
        // The language codes "in" and "id" are both sent as "id"; other languages pass through
        // unchanged. Example: language "in" with country "ID" gives "id-ID", and "en" with "US"
        // gives "en-US".
        if (hhLocale.getLanguage().equals("in") || hhLocale.getLanguage().equals("id")) {
            targetLanguage = "id" + "-" + hhLocale.getCountry();
        } else {
            targetLanguage = hhLocale.getLanguage() + "-" + hhLocale.getCountry();
        }
        KLogger.log("targetLanguage==" + targetLanguage);

        api.translateAuth(commentId, targetLanguage, new api.Callback() {
            @Override
            public void onSuccess(Object tag, String response) {
                KLogger.log("doGetTranslateContent:" + response);
                RequestModel requestModel = JSON.parseObject(response, RequestModel.class);

                if (requestModel.getErrno() == 200) {
                    // The translated text travels to the handler as msg.obj.
                    String resultStr = requestModel.getData();
                    Message msg = getHandler(ReplyDetailActivity.this).obtainMessage();
                    msg.what = MSG_TRANSLATE_SUCCESS;
                    msg.obj = resultStr;
                    getHandler(ReplyDetailActivity.this).sendMessage(msg);

                } else {
                    getHandler(ReplyDetailActivity.this).sendEmptyMessage(MSG_TRANSLATE_FAILED);

                    ErrorHandler.handleResponseError(ReplyDetailActivity.this, requestModel);
                }
            }

            @Override
            public void onFailure(Object tag, Exception e) {
                getHandler(ReplyDetailActivity.this).sendEmptyMessage(MSG_TRANSLATE_FAILED);

                ErrorHandler.handleRequestError(ReplyDetailActivity.this, e);
            }
        });
    }

    /**
     * Sets the badge on the reply editor's label for the comment being answered. With publisher
     * flag 1, commentType 1 shows authorText, commentType 2 shows landlordText, and any other type
     * shows neither. Without the flag, both are hidden.
     */
    public final void updatePublisherFlag(CommentModel commentModel) {
        KLogger.log("PublisherFlag==" + commentModel.getPublisherFlag());
        if (commentModel.getPublisherFlag() == 1) {
            if (commentType == 1) {
                landlordText.setVisibility(View.GONE);
                authorText.setVisibility(View.VISIBLE);
            } else if (commentType == 2) {
                landlordText.setVisibility(View.VISIBLE);
                authorText.setVisibility(View.GONE);
            } else {
                landlordText.setVisibility(View.GONE);
                authorText.setVisibility(View.GONE);
            }
        } else {
            landlordText.setVisibility(View.GONE);
            authorText.setVisibility(View.GONE);
        }
    }

    /**
     * Needs initView to have run, because tvNick and llFollow are read here; the other targets are
     * looked up by id directly.
     */
    public final void bindClickListeners() {
        findViewById(R.id.rl_toolbar_back).setOnClickListener(view -> onBackClick(view));
        findViewById(R.id.rl_toolbar_more).setOnClickListener(view -> onMoreClick(view));
        findViewById(R.id.rl_avatar).setOnClickListener(view -> onAvatarClick(view));
        tvNick.setOnClickListener(view -> onNickClick(view));
        llFollow.setOnClickListener(view -> onFollowClick(view));
        findViewById(R.id.tv_content).setOnClickListener(view -> onContentClick(view));
        findViewById(R.id.ll_item_thumb).setOnClickListener(view -> onThumbLayoutClick(view));
        inputThumbLayout.setOnClickListener(view -> onThumbIconClick(view));
        findViewById(R.id.ll_item_translate).setOnClickListener(view -> onTranslateClick(view));
    }


    /**
     * Sends a reply under the detail comment. The parent is always currentComment's id. The reply
     * target is the mentioned reply's commend id when mentionBean is set, and otherwise the detail
     * comment's id again.
     */
    @Override
    public void postComment(String commentContent, String images) {

        UiHelper.showLoadingDialog(this, getString(R.string.hh_toast_posting));

        String resourceCode = currentComment.getResourceCode();
        MentionBean mention = mentionBean;
        // This local shadows the commentId field; only the local is sent with the request.
        String commentId;
        if (mention == null) {
            commentId = currentComment.getId();
        } else {
            commentId = mention.getCommendId();
        }

        api.replyComment(resourceCode, commentContent, images, currentComment.getId(), commentId, new api.Callback() {
            @Override
            public void onSuccess(Object tag, String response) {
                KLogger.log("doSendComment:" + response);
                RequestModel requestModel = JSON.parseObject(response, RequestModel.class);
                Message msg = getHandler(ReplyDetailActivity.this).obtainMessage();
                // Code 8751 goes to messageHandler2 for both errno outcomes. obj is the new
                // CommentModel, or null when the server rejected the reply or returned no data.
                msg.what = 8751;
                if (requestModel.getErrno() == 200) {

                    SignTaskUtils.playCommentEffect(ReplyDetailActivity.this);

                    // Logs the event and shows the server's message when it sent one, or the
                    // default success text otherwise.
                    UmengHelper.recordEvent(ReplyDetailActivity.this, "Com_comment");
                    if (!TextUtils.isEmpty(requestModel.getMsg())) {
                        showCommentMsgToast(ReplyDetailActivity.this, requestModel.getMsg());
                    } else {
                        showCommentSuccessToast(ReplyDetailActivity.this, getString(R.string.hh_comment_success));
                    }


                    if (TextUtils.isEmpty(requestModel.getData())) {
                        msg.obj = null;
                    } else {
                        CommentModel commentModel = JSON.parseObject(requestModel.getData(), CommentModel.class);
                        msg.obj = commentModel;
                    }


                } else {
                    ErrorHandler.handleResponseError(ReplyDetailActivity.this, requestModel);
                    msg.obj = null;
                }

                messageHandler2.sendMessage(msg);
            }

            @Override
            public void onFailure(Object tag, Exception e) {
                // Sends 8752 to messageHandler2, then parses the images JSON string into a list
                // and hands it to FailedUploadStore.saveAll.
                messageHandler2.sendEmptyMessage(8752);

                FailedUploadStore.INSTANCE.saveAll(ReplyDetailActivity.this, JSON.parseObject(images, ArrayList.class));


                ErrorHandler.handleRequestError(ReplyDetailActivity.this, e);
            }
        });
    }

    /**
     * Receives the obj of the posting result. A null result keeps the mention target for another
     * try; a real comment resets the input and clears the mention.
     */
    @Override
    public void addComment(Object result) {

        if (result == null) {
            resetCommentInput(false);
            return;
        }

        resetCommentInput(true);
        CommentModel commentModel = (CommentModel) result;

        // When the list was empty, the first reply's id is also stored in lastCommentId, a
        // base-class field.
        if (replyAdapter.getItemCount() == 0) {
            lastCommentId = commentModel.getId();
        }


        // The new reply goes to the top of the list and the parent's reply count grows by one.
        // updateEmptyViews then hides the empty view and redraws the count, so 3 becomes 4.
        replyAdapter.getComments().add(0, commentModel);

        currentComment.setRcommentNum(currentComment.getRcommentNum() + 1);

        replyAdapter.notifyDataSetChanged();

        updateEmptyViews();
    }


    /**
     * Binds the loaded currentComment into the header views and returns early while it is null.
     * Views whose data is missing, such as the country logo, sex, roles, frame or pictures, are
     * hidden rather than left showing old content.
     */
    @Override
    public void showLoading() {
        if (currentComment == null) {
            return;
        }

        // The follow button is hidden for the viewer's own comment or when getFollowHe is "1".
        // When currentUserId is empty, only the follow state decides.
        if (!TextUtils.isEmpty(currentUserId) && (currentUserId.equals(currentComment.getUserId()))) {
            llFollow.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(currentComment.getFollowHe()) && (currentComment.getFollowHe().equals("1"))) {
                llFollow.setVisibility(View.GONE);
            } else {
                llFollow.setVisibility(View.VISIBLE);
            }
        }

        // Empty content clears the text. Otherwise the trimmed text is run through the mention
        // list and emoji replacement.
        if (TextUtils.isEmpty(currentComment.getContent())) {
            tvActContent.setText("");
        } else {

            SpannableStringBuilder spannableString = CommonUtils.getSpannableString(currentComment.getContent().trim(), currentComment.getToUserList());

            CharSequence content = CommonUtils.replaceEmoji(spannableString.toString(), this);
            tvActContent.setText(content);
        }


        tvNick.setText(currentComment.getUserName());


        tvLevel.setText(String.valueOf(currentComment.getLevel()));
        UiHelper.applyFontStyle(this, tvLevel);

        // The level number is shown as text, and the icon URL for that level comes from
        // CommonUtils.getUpDownUrl.
        Glide.with(context.getApplicationContext()).load(CommonUtils.getUpDownUrl(currentComment.getLevel())).into(ivLevel);

        if (!TextUtils.isEmpty(currentComment.getNationalLogoUrl())) {

            ivCountry.setVisibility(View.VISIBLE);
            Glide.with(context.getApplicationContext()).load(ImageLoader.resolveImageUrl(currentComment.getNationalLogoUrl())).into(ivCountry);


        } else {

            ivCountry.setVisibility(View.GONE);
        }


        tvTime.setText(TimeUtils.formatTime(this, currentComment.getCreateTime()));

        updateCommentCount();

        updateThumbView();


        CommunityHelper.bindPassport(flPassport, ivPassport, tvPassportLevel, tvGuild, currentComment.getPlayerExtraInfo());


        CommunityHelper.bindCupLevelText(this, tvRank, currentComment.getGrade());


        // Sex "1" shows the male icon, an empty value or "2" hides the icon, and any other value
        // shows the female icon.
        if (!TextUtils.isEmpty(currentComment.getSex()) && !currentComment.getSex().equals("2")) {

            ivSex.setVisibility(View.VISIBLE);
            if (currentComment.getSex().equals("1")) {
                ivSex.setImageResource(R.mipmap.ly_icon_sex_man);
            } else {
                ivSex.setImageResource(R.mipmap.ly_icon_sex_woman);
            }
        } else {

            ivSex.setVisibility(View.GONE);
        }


        // The role row is shown only for a non-empty actor list, with a fresh horizontal adapter
        // on each bind.
        if (currentComment.getActors() != null && currentComment.getActors().size() > 0) {

            rvRole.setAdapter(UiHelper.createRoleAdapter(this, rvRole, currentComment.getActors()));
            rvRole.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            rvRole.setVisibility(View.VISIBLE);
        } else {
            rvRole.setVisibility(View.GONE);
        }


        // The avatar frame is shown only when a frame with a non-empty URL is present.
        if (currentComment.getFrame() != null && !TextUtils.isEmpty(currentComment.getFrame().getUrl())) {

            sdvFrame.setVisibility(View.VISIBLE);
            sdvFrame.setImageURI(String.valueOf(ImageLoader.resolveImageUrl(currentComment.getFrame().getUrl())));
        } else {

            sdvFrame.setVisibility(View.GONE);
        }



        ImageLoader.loadAvatar(civAvatar, currentComment.getAvatar());

        // Header badge: with publisher flag 1, commentType 1 shows tvAuthor and every other type
        // shows tvLandlord. updatePublisherFlag differs, hiding both for types other than 1 and 2.
        if (currentComment.getPublisherFlag() == 1) {
            if (commentType == 1) {
                tvLandlord.setVisibility(View.GONE);
                tvAuthor.setVisibility(View.VISIBLE);
            } else {
                tvLandlord.setVisibility(View.VISIBLE);
                tvAuthor.setVisibility(View.GONE);
            }

        } else {
            tvLandlord.setVisibility(View.GONE);
            tvAuthor.setVisibility(View.GONE);
        }


        // getPic holds a JSON array of URL strings. Each URL is set through both core18 and core13
        // on its own ImageInfo.
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        List<String> picList = JSON.parseArray(currentComment.getPic(), String.class);
        if (picList != null) {
            for (String url : picList) {
                ImageInfo info = new ImageInfo();
                info.core18(url);
                info.core13(url);
                imageInfo.add(info);
            }


        }

        // The adapter is set even for an empty list, and the grid is hidden when no pictures were
        // parsed.
        ngv.setAdapter(new HHNineGridViewAdapter(this, imageInfo));
        if (picList == null || picList.size() == 0) {
            ngv.setVisibility(View.GONE);
        } else {
            ngv.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Builds the data for the calling screen: the comment and its author id once loaded, plus
     * exactly one result code in the order delete, follow, blacklist, normal. Example: a comment
     * that was both followed and blocked returns RESULT_CODE_FOLLOW with FollowHe, and the block
     * is not reported.
     */
    public final void putResult() {
        Intent intent = new Intent();


        if (currentComment != null) {
            intent.putExtra(EXTRA_COMMENT_MODEL, currentComment);

            intent.putExtra("UserId", currentComment.getUserId());
        }

        if (isDeleted) {
            setResult(RESULT_CODE_DELETE, intent);
        } else if (isFollowed) {
            // 传递是否加了关注标识
            intent.putExtra("FollowHe", followHe);
            setResult(RESULT_CODE_FOLLOW, intent);
        } else if (isBlacked) {
            setResult(RESULT_CODE_BLACK, intent);
        } else {
            setResult(RESULT_CODE_NORMAL, intent);
        }


    }


    /**
     * Prepares a reply to a comment from the list. Null and the viewer's own comments are ignored.
     * Otherwise mentionBean is set for postComment, and the editor opens with that author's name
     * and badge.
     */
    public final void setMentionTarget(CommentModel commentModel) {
        if (commentModel == null) {
            return;
        }

        if (commentModel.getUserId().equals(currentUserId)) {
            return;
        }



        MentionBean mention = new MentionBean(commentModel.getId(), commentModel.getUserName(), commentModel.getId());
        mentionBean = mention;
        nameText.setText(commentModel.getUserName());

        updatePublisherFlag(commentModel);
        commentEditLayout.setVisibility(View.VISIBLE);

        showEmoPanel();
    }

    /**
     * Hands the base class's comments list to the adapter, then updates the empty view and the
     * count.
     */
    @Override
    public void refreshLists() {
        replyAdapter.setComments(comments);

        updateEmptyViews();
    }


    /**
     * The empty view shows for a null or empty list. The count is redrawn either way, which reads
     * currentComment, so this needs the comment loaded.
     */
    @Override
    public void updateEmptyViews() {
        if ((replyAdapter.getComments() != null) && (replyAdapter.getComments().size() > 0)) {
            noCommentLayout.setVisibility(View.GONE);
        } else {
            noCommentLayout.setVisibility(View.VISIBLE);
        }

        updateCommentCount();
    }


    /**
     * Drops every reply whose author id equals uid. Any exception is printed, and the list stays
     * as far as the removal got.
     */
    @Override
    public void removeCommentsByUser(String uid) {
        try {
            comments = replyAdapter.getComments();

            // Removing through the iterator avoids a ConcurrentModificationException while the
            // list is being walked. comments then refers to the adapter's own list.
            Iterator<CommentModel> iterator = comments.iterator();
            CommentModel commentModel;
            while (iterator.hasNext()) {
                commentModel = iterator.next();
                if (commentModel.getUserId().equals(uid)) {
                    iterator.remove();
                }
            }


            replyAdapter.setComments(comments);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mentionBean is cleared only when asked. Calls with false, such as a back press or a failed
     * post, keep the reply target for the next try.
     */
    @Override
    public void resetCommentInput(boolean needResetMetionInfo) {
        if (needResetMetionInfo) {
            mentionBean = null;
        }
        super.resetCommentInput(needResetMetionInfo);
    }



    /**
     * Acts only on results that carry a UserId equal to this comment's author. resultCode 2002
     * sets isFollowed and takes FollowHe, hiding the follow button when it is "1" and showing it
     * otherwise. resultCode 2003 sets isBlacked. Both flags are reported later by putResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String targetuid = data.getStringExtra("UserId");
            if (currentComment != null && !TextUtils.isEmpty(currentComment.getUserId())) {
                if (currentComment.getUserId().equals(targetuid)) {
                    // 关注
                    if (resultCode == 2002) {
                        isFollowed = true;
                        followHe = data.getStringExtra("FollowHe");
                        if (!TextUtils.isEmpty(followHe) && (followHe.equals("1"))) {

                            llFollow.setVisibility(View.GONE);
                        } else {

                            llFollow.setVisibility(View.VISIBLE);
                        }
                    } else if (resultCode == 2003) {
                        isBlacked = true;
                    }
                }
            }
        }
    }


    /**
     * The first back closes an open editor without clearing the mention. Only when the editor is
     * hidden does back report the result and leave.
     */
    @Override
    public void onBackPressed() {
        if (commentEditLayout.getVisibility() == View.VISIBLE) {
            resetCommentInput(false);
        } else {


            putResult();
            super.onBackPressed();
        }
    }


    /**
     * ownerId and articleId are base fields set for this comment page. commentType defaults to 1
     * when the extra is missing.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Intent intent = getIntent();
        commentId = intent.getStringExtra(EXTRA_COMMENT_ID);
        ownerId = commentId;
        articleId = "comment";
        commentType = intent.getIntExtra(EXTRA_COMMENT_TYPE, 1);

        initErrorView();
        initLoadingView();

        // initView must run before initAdapter and bindClickListeners, because both use views it
        // looks up, such as commentRecyclerView, tvNick and llFollow.
        initView();

        initAdapter();
        bindClickListeners();



        // Starts the fetch; the header stays unbound until its result arrives.
        retryLoad();

        SignTaskUtils.onPageEnter(this);
    }

    /**
     * Pending thumb, follow and translate messages are dropped so that they cannot reach views
     * after the activity is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Read again on every resume, so a login through LoginActivity, or a logout, takes effect on
     * return. With no session the id is cleared even if one is stored.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(api.getInstance().getSession())) {

            currentUserId = "";
        } else {
            currentUserId = (String) SpHelper.get(this, "userId", "");
        }
    }



    /**
     * Removes the reply whose id is cid using the base class's removeCommentById, then refreshes
     * the empty view. Exceptions are printed and ignored.
     */
    @Override
    public void removeComment(String cid) {
        try {


            replyAdapter.setComments(removeCommentById(cid, replyAdapter.getComments()));
            updateEmptyViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the login screen with the same parentType mapping as the comment menu, and with this
     * comment's id as resourceCode.
     */
    @Override
    public void onLoginRequired() {
        Intent intent = new Intent(this, LoginActivity.class);

        if (commentType == 1) {
            intent.putExtra("parentType", "commentTopic");
        } else {
            intent.putExtra("parentType", "comment");
        }

        intent.putExtra("resourceCode", commentId);

        startActivity(intent);
    }


    /**
     * Lowers the detail comment's reply count through the base class's decreaseCount.
     */
    @Override
    public void dismissDialog() {
        currentComment.setRcommentNum(decreaseCount(currentComment.getRcommentNum()));

    }

    /**
     * Looks up the header views and also assigns the base fields noCommentLayout and
     * commentRecyclerView, which initAdapter and updateEmptyViews use. timeText and nameText are
     * used here, so they come from the base class's setup.
     */
    public final void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        tvTitle.setText(getString(R.string.hh_reply_detail));
        timeText.setText(getString(R.string.hh_comment_reply));

        nameText.setVisibility(View.VISIBLE);

        tvAuthor = (TextView) findViewById(R.id.tv_author);
        tvLandlord = (TextView) findViewById(R.id.tv_landlord);
        ivCountry = (ImageView) findViewById(R.id.iv_country);

        rvRole = (RecyclerView) findViewById(R.id.rv_role);


        ivSex = (ImageView) findViewById(R.id.iv_sex);
        flPassport = (FrameLayout) findViewById(R.id.rl_passport);
        ivPassport = (ImageView) findViewById(R.id.iv_passport);
        tvPassportLevel = (TextView) findViewById(R.id.tv_passport_level);
        UiHelper.applyFontStyle(this, tvPassportLevel);

        tvGuild = (TextView) findViewById(R.id.tv_guild);


        llFollow = (LinearLayout) findViewById(R.id.ll_follow);

        tvItemCommentNum = (TextView) findViewById(R.id.tv_item_commentNumb);


        sdvFrame = (SimpleDraweeView) findViewById(R.id.sdv_frame);
        civAvatar = (ImageView) findViewById(R.id.civ_avatar);

        tvActContent = (SpXTextView) findViewById(R.id.tv_act_content);
        tvNick = (TextView) findViewById(R.id.tv_nick);
        ivLevel = (ImageView) findViewById(R.id.iv_level);
        tvLevel = (TextView) findViewById(R.id.tv_level);
        tvRank = (TextView) findViewById(R.id.tv_rank);
        tvTime = (TextView) findViewById(R.id.tv_time);

        tvActThumbs = (TextView) findViewById(R.id.tv_act_thumbs);

        llTranslate = (LinearLayout) findViewById(R.id.ll_translate);
        tvContentTranslate = (SpXTextView) findViewById(R.id.tv_content_translate);

        ivActThumb = (ImageView) findViewById(R.id.iv_act_thumb);

        ngv = (HHNineGridView) findViewById(R.id.ngv);

        noCommentLayout = (LinearLayout) findViewById(R.id.ll_noCommend);
        commentRecyclerView = (RecyclerView) findViewById(R.id.rv_comment);
    }


    /**
     * Starts the adapter on the base comments list and wires the row actions. Thumb and delete
     * index into the adapter's current list by position, a row tap makes that row the mention
     * target, and a user tap opens that profile.
     */
    public final void initAdapter() {
        replyAdapter = new ReplySecondCommentAdapter(this, comments, commentType);
        replyAdapter.setOnItemClickListener(new ReplySecondCommentAdapter.OnCommentActionListener() {
            @Override
            public void onThumbClick(int position) {
                thumbComment(replyAdapter.getComments().get(position));
            }

            @Override
            public void onItemClick(CommentModel comment) {
                setMentionTarget(comment);

            }

            @Override
            public void onDeleteClick(int position) {
                showDeleteDialog(replyAdapter.getComments().get(position));
            }

            @Override
            public void onUserClick(String userId) {

                openUserInfo(userId);
            }
        });
        commentRecyclerView.setAdapter(replyAdapter);
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }


    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_reply_detail;
    }


    /**
     * Each toast helper forwards to showToastDebounced. The callbacks above use these helpers and
     * the accessors below to reach the activity's members.
     */
    public static void showErrorToast(ReplyDetailActivity activity, String msg) {
        activity.showToastDebounced(msg);
    }

    public static void showReportedToast(ReplyDetailActivity activity, String msg) {
        activity.showToastDebounced(msg);
    }

    public static void showDeleteSuccessToast(ReplyDetailActivity activity, String msg) {
        activity.showToastDebounced(msg);
    }

    public static void showBlacklistSuccessToast(ReplyDetailActivity activity, String msg) {
        activity.showToastDebounced(msg);
    }

    public static void showCommentMsgToast(ReplyDetailActivity activity, String msg) {
        activity.showToastDebounced(msg);
    }

    public static void showCommentSuccessToast(ReplyDetailActivity activity, String msg) {
        activity.showToastDebounced(msg);
    }

    public static void showFollowSuccessToast(ReplyDetailActivity activity, String msg) {
        activity.showToastDebounced(msg);
    }


    public static LinearLayout getFollowLayout(ReplyDetailActivity activity) {
        return activity.llFollow;
    }

    public static LinearLayout getTranslateLayout(ReplyDetailActivity activity) {
        return activity.llTranslate;
    }

    public static Handler getHandler(ReplyDetailActivity activity) {
        return activity.handler;
    }

    /**
     * Returns currentComment without a check, so it is null before the load completes.
     */
    public static CommentModel getComment(ReplyDetailActivity activity) {
        return activity.currentComment;
    }

    public static ReplySecondCommentAdapter getAdapter(ReplyDetailActivity activity) {
        return activity.replyAdapter;
    }

    public static SpXTextView getTranslateContentView(ReplyDetailActivity activity) {
        return activity.tvContentTranslate;
    }

    /**
     * The setters below write flags that putResult and doThumb read.
     */
    public static void setFollowHeState(ReplyDetailActivity activity, String state) {
        activity.followHe = state;
    }

    public static void setDeleted(ReplyDetailActivity activity, boolean deleted) {
        activity.isDeleted = deleted;
    }

    public static void setBlacklisted(ReplyDetailActivity activity, boolean blacklisted) {
        activity.isBlacked = blacklisted;
    }

    public static void setFollowed(ReplyDetailActivity activity, boolean followed) {
        activity.isFollowed = followed;
    }

    public static void setThumbing(ReplyDetailActivity activity, boolean thumbing) {
        activity.isThumbing = thumbing;
    }

    public static void setComment(ReplyDetailActivity activity, CommentModel comment) {
        activity.currentComment = comment;
    }

    /**
     * Called by the MSG_THUMB case on the main thread.
     */
    public static void refreshThumbState(ReplyDetailActivity activity) {
        activity.updateThumbView();
    }

    public static void putResultFromActivity(ReplyDetailActivity activity) {
        activity.putResult();
    }

    public static void setMentionFromActivity(ReplyDetailActivity activity, CommentModel comment) {
        activity.setMentionTarget(comment);
    }
    /**
     * Appends the base comments list to the adapter instead of replacing the list as refreshLists
     * does.
     */
    @Override
    public void refreshCommentAdapter() {
        replyAdapter.addComments(comments);
    }

    /**
     * Updates a reply's thumb state through the base class's updateThumbState and replaces the
     * adapter list with the result.
     */
    @Override
    public void applyThumbState(int status, String commentId) {
        replyAdapter.setComments(updateThumbState(status, commentId, replyAdapter.getComments()));
    }

    /**
     * Fetches the detail comment by commentId. errno 200 stores the parsed comment and sends 8749
     * to messageHandler2. errno 10006 shows the server's message and closes the page. Any other
     * errno, or a failed request, sends 8750 and reports the error.
     */
    @Override
    public void retryLoad() {
        api.fetchCommentDetail(commentId, new api.Callback() {
            @Override
            public void onSuccess(Object tag, String response) {
                KLogger.log("doGetReplyDetail:" + response);
                RequestModel requestModel = JSON.parseObject(response, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    // currentComment is assigned before 8749 is sent, so the code that handles
                    // that message can read it.
                    currentComment = JSON.parseObject(requestModel.getData(), CommentModel.class);
                    messageHandler2.sendEmptyMessage(8749);
                } else if (requestModel.getErrno() == 10006) {
                    showErrorToast(ReplyDetailActivity.this, requestModel.getMsg());
                    finish();
                } else {
                    messageHandler2.sendEmptyMessage(8750);
                    ErrorHandler.handleResponseError(ReplyDetailActivity.this, requestModel);
                }
            }

            @Override
            public void onFailure(Object tag, Exception e) {
                messageHandler2.sendEmptyMessage(8750);
                ErrorHandler.handleRequestError(ReplyDetailActivity.this, e);
            }
        });
    }

}
