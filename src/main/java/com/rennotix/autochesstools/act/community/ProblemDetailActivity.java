/*
 * Shows one community question with its answers, and lets the user sort, post, like, delete and
 * translate. onCreate sets the inherited comment fields, looks up the views, attaches two
 * ProblemAnswerAdapter lists (all answers over comments, top answers over topComments), binds the
 * click listeners and then calls retryLoad. retryLoad stores the fetched problem in problemModel
 * and posts a message to the inherited messageHandler2. The header binding, the count text, the
 * click handlers and the result intent all read problemModel. Translation results are written into
 * two string fields and then drawn on the UI thread by messageHandler3. On exit, setActivityResult
 * reports one of three result codes with the model attached.
 */
package com.rennotix.autochesstools.act.community;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.KLogger;
import utils.NumberUtils;
import utils.ImageLoader;
import utils.CommonUtils;
import utils.TimeUtils;
import b8.UiHelper;
import b8.UmengHelper;
import b8.FailedUploadStore;
import util.ViewStyler;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.login.LoginActivity;
import com.rennotix.autochesstools.adapter.community.ProblemAnswerAdapter;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.community.CommentModel;
import com.rennotix.autochesstools.model.community.ProblemModel;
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

public class ProblemDetailActivity extends BaseCommentActivity {

    /**
     * Result codes sent back to the caller. setActivityResult picks deleted first, then blocked,
     * then normal.
     */
    public static final int RESULT_NORMAL = 3224;
    public static final int RESULT_DELETED = 3225;
    public static final int RESULT_BLOCKED = 3227;
    /**
     * EXTRA_ID is read in onCreate as the question id; EXTRA_MODEL carries problemModel back in
     * the result intent.
     */
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_MODEL = "model";

    /**
     * Message codes handled only by messageHandler3; translateProblem's callback posts them.
     */
    public static final int MSG_SHOW_TRANSLATION = 23;
    public static final int MSG_TRANSLATION_FAILED = 24;

    /**
     * Replaced in onCreate by the intent extra, which is null when the extra is absent.
     */
    public String problemId = "";
    /**
     * Null until retryLoad succeeds; the avatar, nick and translate clicks and dismissDialog
     * dereference it directly, so they assume the load has finished.
     */
    public ProblemModel problemModel;
    /**
     * Filled by translateProblem's success callback and read by messageHandler3 when it draws the
     * translated block.
     */
    public String translatedTitle = "";
    public String translatedContent = "";

    /**
     * answerAdapter lists every answer in the chosen sort order; hotAnswerAdapter shows only the
     * top answers section.
     */
    public ProblemAnswerAdapter answerAdapter;
    public ProblemAnswerAdapter hotAnswerAdapter;

    /**
     * Read only by setActivityResult to choose the result code.
     */
    public boolean isDeleted;
    public boolean isBlocked;

    public RecyclerView rvRole;
    public ImageView ivSex;
    public FrameLayout rlPassport;
    public ImageView ivPassport;
    public TextView tvPassportLevel;
    public TextView tvGuild;
    public SimpleDraweeView sdvFrame;
    public ImageView civAvatar;
    public ImageView ivCountry;
    public ImageView ivLevel;
    public TextView tvNick;
    public TextView tvTime;
    public TextView tvRank;
    public TextView tvLevel;
    public SpXTextView tvTitle;
    public SpXTextView tvProblem;
    public SpXTextView tvProblemTranslate;
    public SpXTextView tvTitleTranslate;
    public HHNineGridView nineGridView;
    public TextView tvCommentCount;
    public TextView tvTranslate;
    public LinearLayout llTranslate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order below matters: views must be looked up before the adapters attach to
        // commentRecyclerView and before listeners bind to tvNick and typeRadioGroup, and the load
        // starts last.
        super.onCreate(savedInstanceState);
        // Inherited fields, set before any request is started below.
        commentType = 2;
        articleId = "questionManage";
        problemId = getIntent().getStringExtra(EXTRA_ID);
        // postComment sends ownerId as the target, so answers are posted against this question's
        // id.
        ownerId = problemId;

        initLoadingView();
        initErrorView();
        initView();
        initAdapters();
        bindListeners();
        retryLoad();
        SignTaskUtils.initTracker(this);
    }

    public final void initView() {
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(getString(R.string.hh_community_problem_detail));
        // Answers are written through the invite flow rather than the inline comment and thumb
        // inputs, so those inputs are hidden and the invite text is shown.
        inputThumbLayout.setVisibility(View.GONE);
        inputCommentLayout.setVisibility(View.GONE);
        invitateAnswerText.setVisibility(View.VISIBLE);
        findViewById(R.id.ll_follow).setVisibility(View.GONE);

        civAvatar = findViewById(R.id.civ_avatar);
        sdvFrame = findViewById(R.id.sdv_frame);
        ivCountry = findViewById(R.id.iv_country);
        tvNick = findViewById(R.id.tv_nick);
        rvRole = findViewById(R.id.rv_role);
        ivSex = findViewById(R.id.iv_sex);
        rlPassport = findViewById(R.id.rl_passport);
        ivPassport = findViewById(R.id.iv_passport);
        tvPassportLevel = findViewById(R.id.tv_passport_level);
        tvGuild = findViewById(R.id.tv_guild);
        UiHelper.applyLevelStyle(this, tvPassportLevel);
        ivLevel = findViewById(R.id.iv_level);
        tvLevel = findViewById(R.id.tv_level);
        tvRank = findViewById(R.id.tv_rank);
        tvTime = findViewById(R.id.tv_time);
        tvTitle = findViewById(R.id.tv_title);
        tvProblem = findViewById(R.id.tv_problem);
        tvTranslate = findViewById(R.id.tv_translate);
        llTranslate = findViewById(R.id.ll_translate);
        tvTitleTranslate = findViewById(R.id.tv_title_translate);
        tvProblemTranslate = findViewById(R.id.tv_problem_translate);
        nineGridView = findViewById(R.id.ngv);
        tvCommentCount = findViewById(R.id.tv_item_commentNumb);

        // The translated block stays hidden until messageHandler3 handles MSG_SHOW_TRANSLATION.
        ViewStyler.applyUnderline(tvTranslate);
        llTranslate.setVisibility(View.GONE);

        // These are inherited fields that updateEmptyViews, the sort handler and the list refresh
        // methods use.
        noCommentLayout = findViewById(R.id.ll_noCommend);
        commentRecyclerView = findViewById(R.id.rv_comment);
        hotCommentLayout = findViewById(R.id.ll_hot_comment);
        hotRecyclerView = findViewById(R.id.rv_hot);
        typeRadioGroup = findViewById(R.id.rg_type);
        timeRadio = findViewById(R.id.rb_time);
        hotRadio = findViewById(R.id.rb_hot);
    }

    /**
     * Both adapters get the same kind of listener, but each reads positions from its own list,
     * because a position only has meaning within the adapter that reported it.
     */
    public final void initAdapters() {
        answerAdapter = new ProblemAnswerAdapter(this, comments);
        answerAdapter.setOnItemClickListener(new ProblemAnswerAdapter.CommentActionListener() {
            @Override
            public void onThumbClick(int position) {
                // Reads the comment from the adapter's current list, so position must be within
                // that list's size.
                thumbComment(answerAdapter.getComments().get(position));
            }

            @Override
            public void onContentClick(CommentModel model) {
                openReplyDetail(model);
            }

            @Override
            public void onDeleteClick(int position) {
                showDeleteDialog(answerAdapter.getComments().get(position));
            }

            @Override
            public void onUserClick(String userId) {
                openUserInfo(userId);
            }
        });
        commentRecyclerView.setAdapter(answerAdapter);
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // topComments backs the hot section; updateEmptyViews hides that section when this list is
        // empty.
        hotAnswerAdapter = new ProblemAnswerAdapter(this, topComments);
        hotAnswerAdapter.setOnItemClickListener(new ProblemAnswerAdapter.CommentActionListener() {
            @Override
            public void onThumbClick(int position) {
                thumbComment(hotAnswerAdapter.getComments().get(position));
            }

            @Override
            public void onContentClick(CommentModel model) {
                openReplyDetail(model);
            }

            @Override
            public void onDeleteClick(int position) {
                showDeleteDialog(hotAnswerAdapter.getComments().get(position));
            }

            @Override
            public void onUserClick(String userId) {
                openUserInfo(userId);
            }
        });
        hotRecyclerView.setAdapter(hotAnswerAdapter);
        hotRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Requires initView to have run, since tvNick, tvTranslate, typeRadioGroup and
     * invitateAnswerText are dereferenced here.
     */
    public final void bindListeners() {
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onToolbarBackClicked);
        findViewById(R.id.rl_toolbar_more).setOnClickListener(this::onToolbarMoreClicked);
        findViewById(R.id.rl_avatar).setOnClickListener(this::onAvatarClicked);
        tvNick.setOnClickListener(this::onNickClicked);
        tvTranslate.setOnClickListener(this::onTranslateClicked);
        typeRadioGroup.setOnCheckedChangeListener(this::onSortChanged);
        invitateAnswerText.setOnClickListener(this::onInviteClicked);
    }

    private void onToolbarBackClicked(View view) {
        // The result is set before finish so the caller sees the deleted or blocked state.
        setActivityResult();
        finish();
    }

    private void onToolbarMoreClicked(View view) {
        // The toolbar can be tapped before retryLoad finishes, so the action sheet opens only once
        // a model exists.
        if (problemModel != null) {
            showActionDialog(problemModel);
        }
    }

    private void onAvatarClicked(View view) {
        openUserInfo(problemModel.getUserId());
    }

    private void onNickClicked(View view) {
        openUserInfo(problemModel.getUserId());
    }

    private void onTranslateClicked(View view) {
        translateProblem(problemModel.getId());
    }

    private void onSortChanged(RadioGroup group, int checkedId) {
        // rb_time selects "time"; any other checked id falls to "thumb". The two radios swap
        // styles, and the answer list reloads.
        if (checkedId == R.id.rb_time) {
            sortType = "time";
            updateRadioStyle(timeRadio, hotRadio);
        } else {
            sortType = "thumb";
            updateRadioStyle(hotRadio, timeRadio);
        }
        reloadComments(0x2231);
    }

    private void onInviteClicked(View view) {
        Intent intent = new Intent(this, InviteAnswerActivity.class);
        // Passes the question id under the key "problemId".
        intent.putExtra("problemId", problemId);
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_problem_detail;
    }

    @Override
    public void dismissDialog() {
        // Lowers the question's direct comment count through the inherited decreaseCount;
        // problemModel must be loaded.
        problemModel.setDirectCommentNum(decreaseCount(problemModel.getDirectCommentNum()));
    }

    @Override
    public void refreshLists() {
        // Replaces both lists wholesale, then recomputes the count text and section visibility.
        answerAdapter.setComments(comments);
        hotAnswerAdapter.setComments(topComments);
        updateEmptyViews();
    }

    @Override
    public void refreshCommentAdapter() {
        // Appends rather than replaces, and touches only the main list, not the hot section.
        answerAdapter.appendComments(comments);
    }

    @Override
    public void updateEmptyViews() {
        // For example, with 0 hot answers and 3 answers, the hot section is hidden and the
        // no-comment view is hidden too; with both lists empty, only the no-comment view shows.
        tvCommentCount.setText(NumberUtils.formatCount(problemModel.getDirectCommentNum()));
        if (hotAnswerAdapter.getComments() == null || hotAnswerAdapter.getComments().size() <= 0) {
            hotCommentLayout.setVisibility(View.GONE);
        } else {
            hotCommentLayout.setVisibility(View.VISIBLE);
        }
        if (answerAdapter.getComments() == null || answerAdapter.getComments().size() <= 0) {
            noCommentLayout.setVisibility(View.VISIBLE);
        } else {
            noCommentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void removeCommentsByUser(String userId) {
        try {
            // Works on the adapter's own list and also points the inherited comments field at it,
            // so both refer to the same list afterward.
            comments = answerAdapter.getComments();
            Iterator<CommentModel> iterator = comments.iterator();
            // Removal goes through the iterator so the list can shrink while it is walked. Only
            // the main list is filtered; the hot list is left as is.
            while (iterator.hasNext()) {
                CommentModel model = iterator.next();
                if (model.getUserId().equals(userId)) {
                    iterator.remove();
                }
            }
            answerAdapter.setComments(comments);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeComment(String commentId) {
        try {
            // The comment is removed from both lists by id, so one that appears in both sections
            // disappears from each.
            answerAdapter.setComments(removeCommentById(commentId, answerAdapter.getComments()));
            hotAnswerAdapter.setComments(removeCommentById(commentId, hotAnswerAdapter.getComments()));
            updateEmptyViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoading() {
        if (problemModel != null) {
            // An empty title is cleared but stays visible, while empty content hides its view
            // entirely.
            if (TextUtils.isEmpty(problemModel.getTitle())) {
                tvTitle.setText("");
            } else {
                tvTitle.setText(CommonUtils.replaceEmoji(problemModel.getTitle(), this));
            }
            if (TextUtils.isEmpty(problemModel.getContent())) {
                tvProblem.setVisibility(View.GONE);
            } else {
                tvProblem.setVisibility(View.VISIBLE);
                tvProblem.setText(CommonUtils.replaceEmoji(problemModel.getContent(), this));
            }

            tvCommentCount.setText(NumberUtils.formatCount(problemModel.getDirectCommentNum()));
            tvNick.setText(problemModel.getUserName());
            // The level is shown both as a number and as an image chosen by getUpDownUrl from the
            // same level.
            tvLevel.setText(String.valueOf(problemModel.getLevel()));
            UiHelper.applyLevelStyle(this, tvLevel);
            Glide.with(getApplicationContext()).load(CommonUtils.getUpDownUrl(problemModel.getLevel())).into(ivLevel);
            tvTime.setText(TimeUtils.formatTime(this, problemModel.getCreateTime()));

            // The country flag shows only when a logo URL is present.
            if (!TextUtils.isEmpty(problemModel.getNationalLogoUrl())) {
                ivCountry.setVisibility(View.VISIBLE);
                Glide.with(getApplicationContext()).load(ImageLoader.getImageUrl(problemModel.getNationalLogoUrl())).into(ivCountry);
            } else {
                ivCountry.setVisibility(View.GONE);
            }

            CommunityHelper.bindPassport(rlPassport, ivPassport, tvPassportLevel, tvGuild, problemModel.getPlayerExtraInfo());
            CommunityHelper.bindCupLevelText(this, tvRank, problemModel.getGrade());

            // "2" means no gender shown, "1" is male, anything else female
            if (!TextUtils.isEmpty(problemModel.getSex()) && !problemModel.getSex().equals("2")) {
                ivSex.setVisibility(View.VISIBLE);
                if (problemModel.getSex().equals("1")) {
                    ivSex.setImageResource(R.mipmap.ly_icon_sex_man);
                } else {
                    ivSex.setImageResource(R.mipmap.ly_icon_sex_woman);
                }
            } else {
                ivSex.setVisibility(View.GONE);
            }

            // The role row is a horizontal list built only when the question has actors.
            if (problemModel.getActors() != null && problemModel.getActors().size() > 0) {
                rvRole.setAdapter(UiHelper.createActorAdapter(this, rvRole, problemModel.getActors()));
                rvRole.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                rvRole.setVisibility(View.VISIBLE);
            } else {
                rvRole.setVisibility(View.GONE);
            }

            // The frame overlay shows only when a frame object with a non-empty URL exists.
            if (problemModel.getFrame() == null || TextUtils.isEmpty(problemModel.getFrame().getUrl())) {
                sdvFrame.setVisibility(View.GONE);
            } else {
                sdvFrame.setVisibility(View.VISIBLE);
                sdvFrame.setImageURI(String.valueOf(ImageLoader.getImageUrl(problemModel.getFrame().getUrl())));
            }

            ImageLoader.loadAvatar(civAvatar, problemModel.getAvatar());

            ArrayList<ImageInfo> imageInfos = new ArrayList<>();
            // The pic field holds a JSON array of URL strings; a null or empty result hides the
            // grid.
            List<String> imgUrls = JSON.parseArray(problemModel.getPic(), String.class);
            if (imgUrls != null && imgUrls.size() > 0) {
                nineGridView.setVisibility(View.VISIBLE);
                for (String url : imgUrls) {
                    ImageInfo imageInfo = new ImageInfo();
                    // The same URL is passed to both ImageInfo setters for each picture.
                    imageInfo.core18(url);
                    imageInfo.core13(url);
                    imageInfos.add(imageInfo);
                }
            } else {
                nineGridView.setVisibility(View.GONE);
            }
            // The adapter is set even with an empty list, so each bind replaces whatever pictures
            // were shown before.
            nineGridView.setAdapter(new HHNineGridViewAdapter(this, imageInfos));
        }
    }

    @Override
    public void applyThumbState(int position, String userId) {
        // The same position and user id are applied to both lists, each list returned from
        // updateThumbState becoming that adapter's data.
        answerAdapter.setComments(updateThumbState(position, userId, answerAdapter.getComments()));
        hotAnswerAdapter.setComments(updateThumbState(position, userId, hotAnswerAdapter.getComments()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String userId = data.getStringExtra("UserId");
            // Marks the question as blocked only when the returned result code is 2003 and the
            // returned UserId equals the question's author.
            if (resultCode == 2003 && problemModel != null && !TextUtils.isEmpty(problemModel.getUserId()) && problemModel.getUserId().equals(userId)) {
                isBlocked = true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the comment editor is open, back closes the editor instead of leaving the screen.
        if (commentEditLayout.getVisibility() == View.VISIBLE) {
            resetCommentInput(false);
        } else {
            setActivityResult();
            super.onBackPressed();
        }
    }

    /**
     * Priority example: with isDeleted and isBlocked both true, the result is RESULT_DELETED with
     * no UserId extra; blocked alone adds the author's id.
     */
    public final void setActivityResult() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_MODEL, problemModel);
        if (isDeleted) {
            setResult(RESULT_DELETED, intent);
        } else if (isBlocked) {
            intent.putExtra("UserId", problemModel.getUserId());
            setResult(RESULT_BLOCKED, intent);
        } else {
            setResult(RESULT_NORMAL, intent);
        }
    }

    @Override
    public void retryLoad() {
        // Three outcomes: errno 200 stores the parsed model and posts 0x222D; errno 10006 shows
        // the server message and closes the screen; any other errno, or a network failure, posts
        // 0x222E and shows an error.
        api.fetchQm(this.problemId, new api.Callback() {
            @Override
            public void onFailure(Object obj, Exception exc) {
                messageHandler2.sendEmptyMessage(0x222E);
                ErrorHandler.showError(ProblemDetailActivity.this, exc);
            }

            @Override
            public void onSuccess(Object obj, String str) {
                KLogger.log("doGetProblemDetail:" + str);
                RequestModel requestModel = JSON.parseObject(str, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    // problemModel is replaced here, on the callback, before the message is
                    // posted, so the handler reads the new model.
                    problemModel = JSON.parseObject(requestModel.getData(), ProblemModel.class);
                    messageHandler2.sendEmptyMessage(0x222D);
                } else if (requestModel.getErrno() == 10006) {
                    showErrorMessage(ProblemDetailActivity.this, requestModel.getMsg());
                    finish();
                } else {
                    messageHandler2.sendEmptyMessage(0x222E);
                    ErrorHandler.showServerError(ProblemDetailActivity.this, requestModel);
                }
            }
        });
    }

    @Override
    public void postComment(String content, String pics) {
        // The callback always posts a message; on failure it also keeps the picture list in
        // FailedUploadStore.
        UiHelper.showToast(this, getString(R.string.hh_toast_posting));
        api.publishQmComment(ownerId, content, pics, "", "", new api.Callback() {
            @Override
            public void onFailure(Object obj, Exception exc) {
                messageHandler2.sendEmptyMessage(0x2230);
                ErrorHandler.showError(ProblemDetailActivity.this, exc);
                // pics must be JSON array text for this parse to yield the list that is saved.
                FailedUploadStore.INSTANCE.saveAll(ProblemDetailActivity.this, JSON.parseObject(pics, ArrayList.class));
            }

            @Override
            public void onSuccess(Object obj, String str) {
                KLogger.log("doAnswerProblem:" + str);
                RequestModel requestModel = JSON.parseObject(str, RequestModel.class);
                // message.obj carries the parsed CommentModel on success with data, and null on
                // server error or when data is empty.
                Message message = messageHandler2.obtainMessage();
                message.what = 0x222F;
                if (requestModel.getErrno() == 200) {
                    SignTaskUtils.notifyCommentPosted(ProblemDetailActivity.this);
                    UmengHelper.recordEvent(ProblemDetailActivity.this, "Com_comment");
                    // A server-supplied message takes precedence over the default success string.
                    if (!TextUtils.isEmpty(requestModel.getMsg())) {
                        showServerMessage(ProblemDetailActivity.this, requestModel.getMsg());
                    } else {
                        showCommentSuccess(ProblemDetailActivity.this, getString(R.string.hh_comment_success));
                    }
                    if (TextUtils.isEmpty(requestModel.getData())) {
                        message.obj = null;
                    } else {
                        message.obj = JSON.parseObject(requestModel.getData(), CommentModel.class);
                    }
                } else {
                    ErrorHandler.showServerError(ProblemDetailActivity.this, requestModel);
                    message.obj = null;
                }
                messageHandler2.sendMessage(message);
            }
        });
    }

    @Override
    public void addComment(Object obj) {
        if (obj == null) {
            resetCommentInput(false);
            return;
        }
        resetCommentInput(true);
        CommentModel commentModel = (CommentModel) obj;
        // When the list was empty, the new comment's id becomes lastCommentId.
        if (answerAdapter.getItemCount() == 0) {
            lastCommentId = commentModel.getId();
        }
        // The comment is inserted at the top of the adapter's own list. Because the list is
        // changed outside the adapter's setters, notifyDataSetChanged is needed. Example: with 0
        // answers and count 0, a new comment "c1" sets lastCommentId to "c1" and the count to 1,
        // and the no-comment view hides.
        answerAdapter.getComments().add(0, commentModel);
        problemModel.setDirectCommentNum(problemModel.getDirectCommentNum() + 1);
        answerAdapter.notifyDataSetChanged();
        updateEmptyViews();
    }

    @Override
    public void onLoginRequired() {
        UiHelper.openActivity(this, LoginActivity.class);
    }

    /**
     * Created without a Looper argument, so it runs on the thread that constructs the activity;
     * the translation callbacks post here to update views on that thread.
     */
    public final Handler messageHandler3 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            int i = message.what;
            // Other message codes are ignored; both known codes dismiss the loading dialog.
            if (i != MSG_SHOW_TRANSLATION) {
                if (i == MSG_TRANSLATION_FAILED) {
                    UiHelper.dismissLoading();
                }
            } else {
                UiHelper.dismissLoading();
                // An empty translated title keeps the previous translated text, while empty
                // translated content hides its view.
                if (!TextUtils.isEmpty(translatedTitle)) {
                    tvTitleTranslate.setText(CommonUtils.replaceEmoji(translatedTitle, ProblemDetailActivity.this));
                }
                if (!TextUtils.isEmpty(translatedContent)) {
                    tvProblemTranslate.setVisibility(View.VISIBLE);
                    tvProblemTranslate.setText(CommonUtils.replaceEmoji(translatedContent, ProblemDetailActivity.this));
                } else {
                    tvProblemTranslate.setVisibility(View.GONE);
                }
                // The translate link is swapped for the translated block, so translation is
                // offered once per screen.
                tvTranslate.setVisibility(View.GONE);
                llTranslate.setVisibility(View.VISIBLE);
            }
            return false;
        }
    });

    /**
     * The target language comes from the first configured locale, using getLocales on API 24 and
     * later and the older locale field before that.
     */
    public final void translateProblem(String str) {
        UiHelper.showLoading(this);
        Locale locale;
        if (Build.VERSION.SDK_INT >= 24) {
            locale = getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = getResources().getConfiguration().locale;
        }
        // Indonesian can be reported with the legacy code "in"; always send "id"
        String targetLanguage;
        if (!locale.getLanguage().equals("in") && !locale.getLanguage().equals("id")) {
            // Built as language-country: en_US gives "en-US" and in_ID gives "id-ID"; a locale
            // without a country, such as "fr", gives "fr-".
            targetLanguage = locale.getLanguage() + "-" + locale.getCountry();
        } else {
            targetLanguage = "id-" + locale.getCountry();
        }
        KLogger.log("targetLanguage==" + targetLanguage);
        api.translateQm(str, targetLanguage, new api.Callback() {
            @Override
            public void onFailure(Object obj, Exception exc) {
                messageHandler3.sendEmptyMessage(MSG_TRANSLATION_FAILED);
                ErrorHandler.showError(ProblemDetailActivity.this, exc);
            }

            @Override
            public void onSuccess(Object obj, String str) {
                KLogger.log("doGetTranslateProblem:" + str);
                RequestModel requestModel = JSON.parseObject(str, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    // Any exception while reading title or content from the data is reported as a
                    // failed translation, which dismisses the loading dialog.
                    try {
                        translatedContent = JSON.parseObject(requestModel.getData()).getString("content");
                        translatedTitle = JSON.parseObject(requestModel.getData()).getString("title");
                        KLogger.log("content==" + translatedContent);
                        KLogger.log("title==" + translatedTitle);
                        messageHandler3.sendEmptyMessage(MSG_SHOW_TRANSLATION);
                    } catch (Exception e) {
                        e.printStackTrace();
                        messageHandler3.sendEmptyMessage(MSG_TRANSLATION_FAILED);
                        ErrorHandler.showError(ProblemDetailActivity.this, e);
                    }
                } else {
                    messageHandler3.sendEmptyMessage(MSG_TRANSLATION_FAILED);
                    ErrorHandler.showServerError(ProblemDetailActivity.this, requestModel);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending translation messages so none updates views after the activity is
        // destroyed.
        messageHandler3.removeCallbacksAndMessages(null);
    }

    public void showActionDialog(ProblemModel problemModel) {
        // Delete closes the screen with RESULT_DELETED; block only sets the flag and shows a
        // toast, and the screen stays open.
        CommunityHelper.showActionSheet(
                getSupportFragmentManager(),
                this,
                problemModel,
                new CommunityHelper.ActionCallback() {
                    @Override
                    public void onDeleted() {
                        showDeleteSuccess(ProblemDetailActivity.this, getString(R.string.hh_dynamic_delete_success));
                        isDeleted = true;
                        // Sets the result before finish so the caller receives RESULT_DELETED.
                        returnResult(ProblemDetailActivity.this);
                        finish();
                    }

                    @Override
                    public void onBlocked() {
                        isBlocked = true;
                        showBlockSuccess(ProblemDetailActivity.this, getString(R.string.hh_addblack_success));
                    }

                    @Override
                    public void onReported() {
                        showReportedToast(ProblemDetailActivity.this, getString(R.string.hh_comment_reported));
                    }
                }
        );
    }

    /**
     * Static helpers from here down read or write this activity's fields directly, without checks;
     * returnResult just calls setActivityResult.
     */
    public static void returnResult(ProblemDetailActivity activity) {
        activity.setActivityResult();
    }

    public static LinearLayout getTranslateLayout(ProblemDetailActivity activity) {
        return activity.llTranslate;
    }

    public static Handler getMessageHandler(ProblemDetailActivity activity) {
        return activity.messageHandler3;
    }

    public static String getTranslatedContent(ProblemDetailActivity activity) {
        return activity.translatedContent;
    }

    public static String getTranslatedTitle(ProblemDetailActivity activity) {
        return activity.translatedTitle;
    }

    public static TextView getTranslateButton(ProblemDetailActivity activity) {
        return activity.tvTranslate;
    }

    public static SpXTextView getTranslatedProblemView(ProblemDetailActivity activity) {
        return activity.tvProblemTranslate;
    }

    public static SpXTextView getTranslatedTitleView(ProblemDetailActivity activity) {
        return activity.tvTitleTranslate;
    }

    /**
     * These setters change the flags that setActivityResult reads, and the model the header and
     * handlers use.
     */
    public static void setDeleted(ProblemDetailActivity activity, boolean deleted) {
        activity.isDeleted = deleted;
    }

    public static void setBlocked(ProblemDetailActivity activity, boolean blocked) {
        activity.isBlocked = blocked;
    }

    public static void setProblemModel(ProblemDetailActivity activity, ProblemModel problemModel) {
        activity.problemModel = problemModel;
    }

    public static void setTranslatedContent(ProblemDetailActivity activity, String translatedContent) {
        activity.translatedContent = translatedContent;
    }

    public static void setTranslatedTitle(ProblemDetailActivity activity, String translatedTitle) {
        activity.translatedTitle = translatedTitle;
    }

    /**
     * Each toast helper below passes its text to the inherited showToastDebounced; they differ
     * only in name.
     */
    public static void showErrorMessage(ProblemDetailActivity activity, String message) {
        activity.showToastDebounced(message);
    }

    public static void showDeleteSuccess(ProblemDetailActivity activity, String message) {
        activity.showToastDebounced(message);
    }

    public static void showReportedToast(ProblemDetailActivity activity, String message) {
        activity.showToastDebounced(message);
    }

    public static void showBlockSuccess(ProblemDetailActivity activity, String message) {
        activity.showToastDebounced(message);
    }

    public static void showServerMessage(ProblemDetailActivity activity, String message) {
        activity.showToastDebounced(message);
    }

    public static void showCommentSuccess(ProblemDetailActivity activity, String message) {
        activity.showToastDebounced(message);
    }

    /**
     * These return the live adapters, so changes made through them appear on screen once notified.
     */
    public static ProblemAnswerAdapter getAnswerAdapter(ProblemDetailActivity activity) {
        return activity.answerAdapter;
    }

    public static ProblemAnswerAdapter getHotAnswerAdapter(ProblemDetailActivity activity) {
        return activity.hotAnswerAdapter;
    }
}
