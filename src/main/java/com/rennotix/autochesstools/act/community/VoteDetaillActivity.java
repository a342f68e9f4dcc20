/*
 * Shows one community vote post and lets the user follow its author, translate it, vote, reply and
 * open its board. retryLoad fetches the post by commentId into commentModel and signals the
 * inherited messageHandler2. showLoading then binds the author, content, follow state and vote
 * options from that model. Option taps go through onVoteOptionChanged, which flips flags in
 * voteList and hands the list back to the adapter; onVoteClick collects the checked option numbers
 * for postVote. View changes that follow a network reply are posted as messages to the local
 * handler or to messageHandler2, and buildResult turns the flags gathered during the visit into
 * one result code when the page closes.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;
import utils.ImageLoader;
import utils.KLogger;
import utils.SpHelper;
import utils.NumberUtils;
import utils.TimeUtils;
import b8.UiHelper;
import b8.UmengHelper;
import b8.FailedUploadStore;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseLoginActivity;
import com.rennotix.autochesstools.act.login.LoginActivity;
import com.rennotix.autochesstools.adapter.community.CommunityVoteDetailAdapter;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.community.CommentModel;
import com.rennotix.autochesstools.model.community.VoteModel;
import com.sunhapper.x.spedit.view.SpXTextView;

import androidx.annotation.NonNull;

import i8.CommunityHelper;
import util.SignTaskUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import p7.api;
import p7.ErrorHandler;

public class VoteDetaillActivity extends BaseCommentActivity {
    // Result codes returned to the caller depending on what happened on this page
    public static final int RESULT_CODE_DEFAULT = 3224;
    public static final int RESULT_CODE_DELETED = 3225;
    public static final int RESULT_CODE_FOLLOW = 3226;
    public static final int RESULT_CODE_BLACKLIST = 3227;
    /**
     * Message codes for the local handler. MSG_REQUEST_FAILED only dismisses the loading dialog;
     * the other three also update the page.
     */
    public static final int MSG_FOLLOW_SUCCESS = 51;
    public static final int MSG_TRANSLATE_SUCCESS = 23;
    public static final int MSG_REQUEST_FAILED = 24;
    public static final int MSG_VOTE_SUCCESS = 25;
    /**
     * The same key carries two kinds of value: the post model in the result built by buildResult,
     * and the post id string passed to LoginActivity.
     */
    public static final String EXTRA_RESOURCE_CODE = "ownerId";
    /**
     * Read in onCreate as the post id; fetching, voting and replying (through ownerId) all use
     * this one value.
     */
    public static final String EXTRA_COMMENT_ID = "commentId";

    public static final String EXTRA_POSITION = "position";
    /**
     * Only the presence of this extra matters in most places: it sets deviceId, is passed to the
     * comment menu as a flag, and makes onLoginRequired forward extras to the login screen.
     */
    public static final String EXTRA_GAME_SERIAL_NO = "gameSerialNo";
    public RelativeLayout rlAvatar;

    public SimpleDraweeView sdvFrame;

    public ImageView civAvatar, ivLevel, ivCountry;

    public TextView tvNick, tvLevel, tvTime, tvRank;

    public RecyclerView rvRole;

    public ImageView ivSex;

    public FrameLayout flPassport;

    public ImageView ivPassport;

    public TextView tvPassportLevel, tvGuild;

    public LinearLayout llFollow;

    public SpXTextView tvActContent;

    public SpXTextView tvContentTranslate;

    public TextView tvNumber, tvPlateName, tvVoteType;

    public LinearLayout llTranslate;

    public RecyclerView rvVoteOption;

    public TextView tvVote;

    /**
     * Null until the first successful retryLoad and replaced whole on each reload; the avatar,
     * nick, follow, plate and translate handlers read it without a null check, so they expect a
     * post to have loaded.
     */
    public CommentModel commentModel;

    /**
     * Reassigned in initVoteOptions to the list returned by commentModel.getVoteOptionDetail();
     * before that it is empty, so onVoteClick finds nothing checked.
     */
    public List<VoteModel> voteList = new ArrayList<>();

    public CommunityVoteDetailAdapter voteAdapter;

    /**
     * These flags are set during the visit and never reset here; buildResult reports only the
     * highest-ranked one that is true.
     */
    public boolean isDeleted, isFollowChanged, isBlacklisted;

    /**
     * loginUserId is empty when logged out and is refreshed in onResume. followHe becomes "1"
     * after a follow here, or takes the value returned by another screen, and is sent back only
     * with RESULT_CODE_FOLLOW.
     */
    public String loginUserId = "", plateName = "", followHe, commentId;
    public int position;

    /**
     * Created during construction on the main thread, so it dispatches on the main looper and lets
     * api callbacks hand UI work over from any thread.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_TRANSLATE_SUCCESS:
                    UiHelper.dismissLoading();

                    // msg.obj holds the translated text from translateContent; String.valueOf
                    // turns a null payload into the text "null" instead of throwing.
                    String result = String.valueOf(msg.obj);
                    // Mentions in the translation are styled with the same toUserList as the
                    // original content.
                    tvContentTranslate.setText(CommonUtils.replaceEmoji(CommonUtils.getSpannableString(result, commentModel.getToUserList()), VoteDetaillActivity.this));

                    llTranslate.setVisibility(View.VISIBLE);

                    break;
                case MSG_REQUEST_FAILED:
                    UiHelper.dismissLoading();

                    break;
                case MSG_VOTE_SUCCESS:
                    UiHelper.dismissLoading();
                    showToastDebounced(getString(R.string.hh_community_vote_success));
                    // Reloads the whole post so showLoading can rebind the options and the vote
                    // button from the server's copy.
                    retryLoad();

                    break;
                case MSG_FOLLOW_SUCCESS:

                    // Only hides the button; isFollowChanged and followHe were already set in the
                    // follow callback.
                    llFollow.setVisibility(View.GONE);

                    break;
            }
            return false;
        }
    });

    private void onBackClick(View view) {
        buildResult();
        finish();
    }

    private void onMoreClick(View view) {

        if (commentModel != null) {
            showCommentMenu(commentModel);
        }
    }

    private void onAvatarClick(View view) {
        // openUserInfo is inherited; it is given the post author's id, not the logged-in user's.
        openUserInfo(commentModel.getUserId());
    }

    private void onNickClick(View view) {
        openUserInfo(commentModel.getUserId());
    }

    private void onFollowClick(View view) {
        // An empty session means nobody is logged in.
        if (TextUtils.isEmpty(api.getInstance().getSession())) {

            onLoginRequired();
            return;
        }

        // Follows the post author for loginUserId. On success it records the change for
        // buildResult before hiding the button through the handler.
        api.followUser(loginUserId, commentModel.getUserId(), new api.Callback() {
            @Override
            public void onSuccess(Object tag, String json) {

                KLogger.logDebug("doFollowUser：" + json);
                RequestModel requestModel = JSON.parseObject(json, RequestModel.class);

                // Errno 200 is the success code checked by every request in this class; any other
                // value goes to ErrorHandler.
                if (requestModel.getErrno() == 200) {

                    SignTaskUtils.trackFollow(VoteDetaillActivity.this);
                    showToastDebounced(getString(R.string.hh_mine_follow_success));
                    isFollowChanged = true;
                    followHe = "1";
                    handler.sendEmptyMessage(MSG_FOLLOW_SUCCESS);

                } else {

                    ErrorHandler.handleErrorResponse(VoteDetaillActivity.this, requestModel);
                }

            }

            @Override
            public void onFailure(Object tag, Exception exception) {

                ErrorHandler.handleException(VoteDetaillActivity.this, exception);
            }
        });
    }

    /**
     * The code treats checked as the option's current state and flips it. Example with single
     * choice, options A, B and C, A checked, and a tap on C with checked false: A and B become
     * false and C true. With multiple choice the same tap sets only C, and A stays checked.
     */
    public final void onVoteOptionChanged(String optionNo, boolean checked) {
        if (checked) {

            for (VoteModel voteModel : voteList) {
                if (voteModel.getOptionNo().equals(optionNo)) {
                    voteModel.setIscheck(false);
                    break;
                }
            }

        } else {

            // A singleVote value other than 1 is treated as multiple choice, so the tapped option
            // is checked without touching the others.
            if (commentModel.getSingleVote() != 1) {

                for (VoteModel voteModel : voteList) {
                    if (voteModel.getOptionNo().equals(optionNo)) {
                        voteModel.setIscheck(true);
                        break;
                    }
                }

            } else {

                // Single choice: only the clicked option stays checked
                for (VoteModel voteModel : voteList) {
                    voteModel.setIscheck(voteModel.getOptionNo().equals(optionNo));
                }
            }
        }
        // The same list object is handed back after each change so the adapter redraws the new
        // flags.
        voteAdapter.setOptions(voteList);
    }

    private void onVoteClick(View view) {
        if (TextUtils.isEmpty(api.getInstance().getSession())) {

            onLoginRequired();
            return;
        }

        List<String> optionNo = new ArrayList<>();

        // Option numbers are collected in voteList order, not in the order the user tapped them.
        for (VoteModel voteModel : voteList) {
            if (voteModel.isIscheck()) {
                optionNo.add(voteModel.getOptionNo());
            }
        }

        // With nothing checked only a prompt is shown and no request is sent.
        if (optionNo.size() == 0) {

            showToastDebounced(getString(R.string.hh_community_vote_toast));

        } else {
            postVote(optionNo);
        }
    }

    private void onPlateClick(View view) {
        Intent intent = new Intent(VoteDetaillActivity.this, CommunityPlateActivity.class);
        // The board name comes from plateName, which showLoading sets on each bind.
        intent.putExtra("name", plateName);
        intent.putExtra("id", commentModel.getPlateId());
        startActivity(intent);
    }

    private void onTranslateClick(View view) {
        // Translation is requested by post id; the server returns the translated text, not the
        // text shown on screen.
        translateContent(commentModel.getId());
    }

    public void showCommentMenu(CommentModel item) {

        // The boolean argument tells CommunityHelper whether the page was opened with a game
        // serial number extra.
        CommunityHelper.showCommentActions(getSupportFragmentManager(), this, item, "", "vote", getIntent().hasExtra(EXTRA_GAME_SERIAL_NO),
                new CommunityHelper.ActionCallback() {
                    @Override
                    public void onDeleted() {

                        showToastDebounced(getString(R.string.hh_dynamic_delete_success));
                        // isDeleted has to be set before buildResult, or the page would close with
                        // a lower-ranked result code.
                        isDeleted = true;

                        buildResult();

                        finish();
                    }

                    @Override
                    public void onReported() {

                        showToastDebounced(getString(R.string.hh_comment_reported));

                    }

                    @Override
                    public void onBlocked() {

                        // Only the flag is set and the page stays open; it reports
                        // RESULT_CODE_BLACKLIST on exit unless a deletion or a follow change
                        // outranks it.
                        isBlacklisted = true;

                        showToastDebounced(getString(R.string.hh_addblack_success));
                    }
                });
    }

    public final void translateContent(String commentId) {

        // Every path below sends MSG_TRANSLATE_SUCCESS or MSG_REQUEST_FAILED, and both dismiss
        // this dialog.
        UiHelper.showLoading(this);
        String targetLanguage;
        Locale locale = api.getInstance().getLocale();

        // Indonesian is sent with the "id-" prefix for both "in" and "id" language codes
        if (locale.getLanguage().equals("in") || locale.getLanguage().equals("id")) {
            targetLanguage = "id-" + locale.getCountry();

        } else {
            // Builds a language-country tag from the locale, e.g. en_US gives "en-US", and in_ID
            // or id_ID gives "id-ID" through the branch above.
            targetLanguage = locale.getLanguage() + "-" + locale.getCountry();
        }

        KLogger.logDebug("targetLanguage==" + targetLanguage);

        api.translateAuth(commentId, targetLanguage, new api.Callback() {
            @Override
            public void onFailure(Object tag, Exception exception) {
                handler.sendEmptyMessage(MSG_REQUEST_FAILED);
                ErrorHandler.handleException(VoteDetaillActivity.this, exception);
            }

            @Override
            public void onSuccess(Object tag, String json) {

                KLogger.logDebug("doGetTranslateContent:" + json);

                RequestModel requestModel = JSON.parseObject(json, RequestModel.class);

                if (requestModel.getErrno() == 200) {

                    // The try covers reading the data and building the message; a failure there is
                    // reported like a failed request.
                    try {
                        String detail = requestModel.getData();
                        Message message = handler.obtainMessage();
                        message.what = MSG_TRANSLATE_SUCCESS;
                        message.obj = detail;
                        handler.sendMessage(message);

                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(MSG_REQUEST_FAILED);

                        ErrorHandler.handleException(VoteDetaillActivity.this, e);
                    }
                } else {
                    handler.sendEmptyMessage(MSG_REQUEST_FAILED);

                    ErrorHandler.handleErrorResponse(VoteDetaillActivity.this, requestModel);
                }

            }

        });
    }

    /**
     * Must run after initView, since rlAvatar, tvNick, llFollow, tvVote and tvPlateName stay null
     * until initView looks them up.
     */
    public final void bindClickListeners() {

        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClick);
        findViewById(R.id.rl_toolbar_more).setOnClickListener(this::onMoreClick);
        rlAvatar.setOnClickListener(this::onAvatarClick);
        tvNick.setOnClickListener(this::onNickClick);
        llFollow.setOnClickListener(this::onFollowClick);
        findViewById(R.id.ll_item_translate).setOnClickListener(this::onTranslateClick);
        tvVote.setOnClickListener(this::onVoteClick);
        tvPlateName.setOnClickListener(this::onPlateClick);

    }

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_vote_detail;
    }

    /**
     * Binds the loaded post to the header, content and vote views, whatever the method name says;
     * it does nothing while commentModel is null.
     */
    @Override
    public void showLoading() {
        if (commentModel != null) {

            // The follow button is hidden on the user's own post and when the author is already
            // followed (followHe "1"); otherwise it is shown.
            if (!TextUtils.isEmpty(loginUserId) && loginUserId.equals(commentModel.getUserId())) {
                llFollow.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(commentModel.getFollowHe()) && commentModel.getFollowHe().equals("1")) {
                    llFollow.setVisibility(View.GONE);
                } else {
                    llFollow.setVisibility(View.VISIBLE);
                }
            }

            tvLevel.setText(String.valueOf(commentModel.getLevel()));

            UiHelper.applyTextStyle(this, tvLevel);

            // The level badge image is chosen by CommonUtils from the same level number shown in
            // tvLevel.
            Glide.with(getApplicationContext()).load(CommonUtils.getUpDownUrl(commentModel.getLevel())).into(ivLevel);

            if (TextUtils.isEmpty(commentModel.getContent())) {
                tvActContent.setText("");
            } else {
                // Content is trimmed before mentions and emoji are turned into spans; empty
                // content clears the text.
                tvActContent.setText(CommonUtils.replaceEmoji(CommonUtils.getSpannableString(commentModel.getContent().trim(), commentModel.getToUserList()), this));

            }

            tvNick.setText(commentModel.getUserName());
            tvTime.setText(TimeUtils.formatTime(this, commentModel.getCreateTime()));

            if (!TextUtils.isEmpty(commentModel.getNationalLogoUrl())) {
                ivCountry.setVisibility(View.VISIBLE);
                Glide.with(getApplicationContext()).load(ImageLoader.getImageUrl(commentModel.getNationalLogoUrl())).into(ivCountry);

            } else {
                ivCountry.setVisibility(View.GONE);
            }

            CommunityHelper.bindPassport(flPassport, ivPassport, tvPassportLevel, tvGuild, commentModel.getPlayerExtraInfo());

            CommunityHelper.bindCupLevelText(this, tvRank, commentModel.getGrade());

            // An empty sex value or "2" hides the icon; "1" shows the male icon and any other
            // value the female one.
            if (TextUtils.isEmpty(commentModel.getSex()) || commentModel.getSex().equals("2")) {

                ivSex.setVisibility(View.GONE);
            } else {
                ivSex.setVisibility(View.VISIBLE);

                if (commentModel.getSex().equals("1")) {

                    ivSex.setImageResource(R.mipmap.ly_icon_sex_man);
                } else {

                    ivSex.setImageResource(R.mipmap.ly_icon_sex_woman);
                }
            }

            // Actors are shown in a horizontal list only when there is at least one; otherwise the
            // list is hidden.
            if (commentModel.getActors() != null && commentModel.getActors().size() > 0) {

                rvRole.setAdapter(UiHelper.createActorAdapter(this, rvRole, commentModel.getActors()));
                rvRole.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                rvRole.setVisibility(View.VISIBLE);

            } else {
                rvRole.setVisibility(View.GONE);
            }

            // The frame is shown only when a frame with a non-empty url exists.
            if (commentModel.getFrame() != null && !TextUtils.isEmpty(commentModel.getFrame().getUrl())) {
                sdvFrame.setVisibility(View.VISIBLE);
                sdvFrame.setImageURI(String.valueOf(ImageLoader.getImageUrl(commentModel.getFrame().getUrl())));

            } else {
                sdvFrame.setVisibility(View.GONE);
            }

            ImageLoader.loadAvatar(civAvatar, commentModel.getAvatar());
            tvNumber.setText(getString(R.string.hh_community_vote_detail_participate, NumberUtils.formatCount(commentModel.getVoteUsers())));
            // This field shows the post's reply count; addComment and dismissDialog change the
            // count in commentModel.
            inputCommentText.setText(NumberUtils.formatCount(commentModel.getRcommentNum()));

            // A singleVote of 1 marks single choice, the same test onVoteOptionChanged uses.
            if (commentModel.getSingleVote() == 1) {
                tvVoteType.setText(getString(R.string.hh_community_vote_single));
            } else {
                tvVoteType.setText(getString(R.string.hh_community_vote_more));
            }

            // Stored so onPlateClick can pass the name to the board screen.
            plateName = commentModel.getPlateName();

            if (TextUtils.isEmpty(plateName)) {

                tvPlateName.setVisibility(View.GONE);
            } else {
                tvPlateName.setVisibility(View.VISIBLE);
            }
            tvPlateName.setText(plateName);

            // Without option details the vote button is hidden and initVoteOptions is skipped, so
            // voteAdapter keeps its earlier value, which is null on a first load.
            if (commentModel.getVoteOptionDetail() != null && commentModel.getVoteOptionDetail().size() > 0) {
                tvVote.setVisibility(View.VISIBLE);

                // Already voted: the vote button is shown disabled
                if (commentModel.getVoteOptionNo() != null && commentModel.getVoteOptionNo().size() > 0) {

                    tvVote.setTextColor(Color.parseColor("#FFBDBDBD"));
                    tvVote.setBackgroundResource(R.drawable.community_vote_detail_vote_normal);
                    tvVote.setEnabled(false);

                } else {

                    tvVote.setBackgroundResource(R.drawable.bg_community_vote_detail_vote);
                    tvVote.setTextColor(Color.parseColor("#FF303033"));
                    tvVote.setEnabled(true);
                }

                // Runs on every bind, so each reload rebuilds the adapter from the fresh model.
                initVoteOptions();
            } else {
                tvVote.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void postComment(String text, String files) {
        UiHelper.showLoading(this, getString(R.string.hh_toast_posting));

        // Replies go to ownerId, which onCreate set to the post id.
        api.replyCommunity(ownerId, text, files, "", "",
                new api.Callback() {
                    @Override
                    public void onSuccess(Object tag, String json) {

                        KLogger.logDebug("doSendComment:" + json);

                        RequestModel requestModel = JSON.parseObject(json, RequestModel.class);
                        Message message = messageHandler2.obtainMessage();
                        // The code 8751 is used both on success and on a server error; obj tells
                        // them apart, holding the new CommentModel on success or null on an error
                        // or empty data.
                        message.what = 8751;

                        if (requestModel.getErrno() == 200) {

                            SignTaskUtils.trackComment(VoteDetaillActivity.this);
                            
                            UmengHelper.onEvent(VoteDetaillActivity.this, "Com_comment");

                            if (!TextUtils.isEmpty(requestModel.getMsg())) {
                                showToastDebounced(requestModel.getMsg());

                            } else {
                                showToastDebounced(getString(R.string.hh_comment_success));
                            }

                            if (TextUtils.isEmpty(requestModel.getData())) {
                                message.obj = null;
                            } else {
                                message.obj = JSON.parseObject(requestModel.getData(), CommentModel.class);
                            }

                        } else {

                            ErrorHandler.handleErrorResponse(VoteDetaillActivity.this, requestModel);
                            message.obj = null;
                        }

                        messageHandler2.sendMessage(message);

                        
                    }

                    @Override
                    public void onFailure(Object tag, Exception exception) {

                        messageHandler2.sendEmptyMessage(8752);

                        ErrorHandler.handleException(VoteDetaillActivity.this, exception);
                        // On network failure the files argument is parsed as a JSON array and
                        // passed to FailedUploadStore.
                        FailedUploadStore.INSTANCE.saveAll(VoteDetaillActivity.this,
                                JSON.parseObject(files, ArrayList.class));
                    }
                });
    }

    @Override
    public void addComment(Object object) {
        // Counts the new reply in commentModel before the base class handles the new item.
        commentModel.setRcommentNum(commentModel.getRcommentNum() + 1);
        super.addComment(object);
    }

    public final void postVote(List<String> optionNo) {

        UiHelper.showLoading(this);

        // On success MSG_VOTE_SUCCESS shows a toast and reloads; on a server or network error
        // MSG_REQUEST_FAILED only dismisses the loader.
        api.voteComment(commentId, optionNo, new api.Callback() {
            @Override
            public void onSuccess(Object tag, String json) {

                KLogger.logDebug("doPostVote:" + json);
                RequestModel requestModel = JSON.parseObject(json, RequestModel.class);

                if (requestModel.getErrno() == 200) {

                    handler.sendEmptyMessage(MSG_VOTE_SUCCESS);

                } else {

                    ErrorHandler.handleErrorResponse(VoteDetaillActivity.this, requestModel);
                    handler.sendEmptyMessage(MSG_REQUEST_FAILED);
                }
            }

            @Override
            public void onFailure(Object tag, Exception exception) {

                ErrorHandler.handleException(VoteDetaillActivity.this, exception);
                handler.sendEmptyMessage(MSG_REQUEST_FAILED);

            }
        });

    }

    /**
     * When the user has already voted, each option is checked exactly when voteOptionNo holds its
     * number, e.g. voteOptionNo [2] over options 1, 2 and 3 checks only option 2. When the user
     * has not voted, the flags are left as parsed.
     */
    public final void initVoteOptions() {
        voteList = commentModel.getVoteOptionDetail();
        boolean isVote = false;

        if (commentModel.getVoteOptionNo() != null && commentModel.getVoteOptionNo().size() > 0) {
            isVote = true;
            for (VoteModel voteModel : voteList) {
                voteModel.setIscheck(commentModel.getVoteOptionNo().contains(voteModel.getOptionNo()));
            }
        }

        // Takes the voted state, showVoteDetail as a boolean (true only for 1), and the list of
        // chosen option numbers.
        voteAdapter = new CommunityVoteDetailAdapter(this, voteList, isVote,
                commentModel.getShowVoteDetail() == 1, commentModel.getVoteOptionNo());

        // Taps in the adapter come back through onVoteOptionChanged, which changes voteList and
        // hands it back to this adapter.
        voteAdapter.setOnItemClickListener((optionNo, checked) -> onVoteOptionChanged(optionNo, checked));

        rvVoteOption.setAdapter(voteAdapter);
        rvVoteOption.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void dismissDialog() {
        // Lowers the reply count through the inherited decreaseCount.
        commentModel.setRcommentNum(decreaseCount(commentModel.getRcommentNum()));
    }

    /**
     * Only one result code is returned, chosen in this priority: deleted, then follow change, then
     * blacklist, then default. FollowHe is attached only with RESULT_CODE_FOLLOW. Position stays
     * -1 when the caller passed none. The post itself is stored under the "ownerId" key.
     */
    public final void buildResult() {
        // Called from the toolbar back button, from onBackPressed and after a deletion, each time
        // just before the page closes.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_POSITION, position);

        if (commentModel != null) {
            intent.putExtra(EXTRA_RESOURCE_CODE, commentModel);
            // The "UserId" key matches the one onActivityResult reads from screens that return
            // here.
            intent.putExtra("UserId", commentModel.getUserId());
        }
        if (isDeleted) {
            setResult(RESULT_CODE_DELETED, intent);

        } else if (isFollowChanged) {
            intent.putExtra("FollowHe", followHe);
            setResult(RESULT_CODE_FOLLOW, intent);

        } else if (isBlacklisted) {
            setResult(RESULT_CODE_BLACKLIST, intent);

        } else {
            setResult(RESULT_CODE_DEFAULT, intent);
        }
    }

    @Override
    public void updateEmptyViews() {
        super.updateEmptyViews();

        if (commentModel != null) {
            // Shows the reply count again after the base class update; skipped until the post has
            // loaded.
            inputCommentText.setText(NumberUtils.formatCount(commentModel.getRcommentNum()));
        }
    }

    /**
     * Looks up the header and vote views; it must run before bindClickListeners and before any
     * showLoading call.
     */
    public final void initView() {

        TextView tvTitle = findViewById(R.id.tv_toolbar_title);
        tvTitle.setText(getString(R.string.hh_community_vote_detail));

        // On this page the thumb area is hidden and the comment entry is shown.
        inputThumbLayout.setVisibility(View.GONE);
        inputCommentLayout.setVisibility(View.VISIBLE);

        rlAvatar = findViewById(R.id.rl_avatar);
        sdvFrame = findViewById(R.id.sdv_frame);

        civAvatar = findViewById(R.id.civ_avatar);
        ivLevel = findViewById(R.id.iv_level);
        ivCountry = findViewById(R.id.iv_country);

        tvNick = findViewById(R.id.tv_nick);
        tvLevel = findViewById(R.id.tv_level);

        tvTime = findViewById(R.id.tv_time);
        
        tvRank = findViewById(R.id.tv_rank);
        rvRole = findViewById(R.id.rv_role);
        ivSex = findViewById(R.id.iv_sex);

        flPassport = findViewById(R.id.rl_passport);
        ivPassport = findViewById(R.id.iv_passport);
        tvPassportLevel = findViewById(R.id.tv_passport_level);
        UiHelper.applyTextStyle(this, tvPassportLevel);

        tvGuild = findViewById(R.id.tv_guild);

        llFollow = findViewById(R.id.ll_follow);
        tvPlateName = findViewById(R.id.tv_plate_name);
        tvActContent = findViewById(R.id.tv_act_content);
        llTranslate = findViewById(R.id.ll_translate);
        tvContentTranslate = findViewById(R.id.tv_content_translate);

        tvNumber = findViewById(R.id.tv_number);
        tvVoteType = findViewById(R.id.tv_vote_type);
        rvVoteOption = findViewById(R.id.rv_vote_option);

        tvVote = findViewById(R.id.tv_vote);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().hasExtra(EXTRA_GAME_SERIAL_NO)) {

            // The serial number goes into the inherited deviceId field.
            deviceId = getIntent().getStringExtra(EXTRA_GAME_SERIAL_NO);
        }

        commentId = getIntent().getStringExtra(EXTRA_COMMENT_ID);
        // The base class posts and loads replies by ownerId, so it is the post id itself.
        ownerId = commentId;
        articleId = "community";
        // Read with a default of -1 and written back unchanged in every result.
        position = getIntent().getIntExtra(EXTRA_POSITION, -1);

        // Loading and error views come first, then the page views, the inherited comment list and
        // the listeners; retryLoad runs last, after every view it can update exists.
        initLoadingView();
        initErrorView();
        initView();
        initCommentList();
        bindClickListeners();

        retryLoad();

        SignTaskUtils.trackPageView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        
        // Drops messages still queued on the local handler when the page is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!TextUtils.isEmpty(api.getInstance().getSession())) {

            // Read again on every resume, so a login done on another screen is seen by the
            // own-post check and by the follow request.
            loginUserId = (String) SpHelper.get(this, "userId", "");

        } else {
            loginUserId = "";
        }
    }

    @Override
    public void onLoginRequired() {

        Intent intent = new Intent(this, LoginActivity.class);

        // Only game-linked pages pass parentType and ownerId on to the login screen.
        if (getIntent().hasExtra(EXTRA_GAME_SERIAL_NO)) {

            intent.putExtra("parentType", "vote");
            intent.putExtra(EXTRA_RESOURCE_CODE, ownerId);
        }
        // The request code 100 is not checked on return; onActivityResult reloads on a login
        // success from any request.
        startActivityForResult(intent, 100);
    }

    @Override
    public void onBackPressed() {
        // While the comment editor is open, back only resets the input; the page closes on a later
        // back press.
        if (commentEditLayout.getVisibility() == View.VISIBLE) {
            resetCommentInput(false);

        } else {
            buildResult();
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A login success from any request reloads the whole post, e.g. after returning from
        // login with request code 100.
        if (resultCode == BaseLoginActivity.RESULT_LOGIN_SUCCESS) {
            retryLoad();

        } else {

            // Other results only matter when they carry a UserId equal to the post author's. A
            // result code of 2002 updates the follow state and button; any other code with a
            // matching UserId marks the author as blacklisted.
            if (data != null) {

                String userId = data.getStringExtra("UserId");

                if (commentModel != null && !TextUtils.isEmpty(commentModel.getUserId()) && commentModel.getUserId().equals(userId)) {

                    if (resultCode == 2002) {
                        isFollowChanged = true;
                        followHe = data.getStringExtra("FollowHe");

                        if (!TextUtils.isEmpty(followHe) && followHe.equals("1")) {
                            llFollow.setVisibility(View.GONE);
                        } else {
                            llFollow.setVisibility(View.VISIBLE);
                        }

                    } else {
                        isBlacklisted = true;

                    }

                }

            }
        }
    }

    @Override
    public void retryLoad() {

        // Used for the first load and again after a vote, a login or an error retry.
        api.fetchCommunityResource(commentId, new api.Callback() {
            @Override
            public void onSuccess(Object tag, String json) {

                KLogger.logDebug("doGetCommunityDetail:" + json);
                RequestModel requestModel = JSON.parseObject(json, RequestModel.class);

                if (requestModel.getErrno() == 200) {

                    // commentModel is replaced before 8749 is sent, so the handler sees the new
                    // post.
                    commentModel = JSON.parseObject(requestModel.getData(), CommentModel.class);

                    messageHandler2.sendEmptyMessage(8749);

                } else if (requestModel.getErrno() == 10006) {

                    // Errno 10006 shows the server message and closes the page without calling
                    // buildResult.
                    showToastDebounced(requestModel.getMsg());
                    finish();

                } else {

                    ErrorHandler.handleErrorResponse(VoteDetaillActivity.this, requestModel);

                    messageHandler2.sendEmptyMessage(8750);
                }
            }

            @Override
            public void onFailure(Object tag, Exception exception) {
                ErrorHandler.handleException(VoteDetaillActivity.this, exception);

                // A network failure sends the same 8750 code as a server error.
                messageHandler2.sendEmptyMessage(8750);
            }
        });
    }
}
