/*
 * Lets the user write a short text and forward one piece of content (a community post, a news
 * topic, a recommended lineup, a promotion, an auction order or a shop) into a chosen plate.
 * onCreate reads the forward type and matching model from the Intent and derives targetId from it.
 * It then loads plates from the shared api store, the local config database or the server, in that
 * order, and builds the input and preview views. Network callbacks hand their results to the
 * handler as messages, and the handler updates the UI. Sending runs checkAndPost and then
 * publishForward, and the posting flag stops a second send until MSG_PUBLISH_DONE arrives.
 */
package com.rennotix.autochesstools.act.community;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.SpHelper;
import utils.CommonUtils;
import utils.DisplayUtils;
import utils.ImageLoader;
import utils.KLogger;
import utils.TimeUtils;
import b8.UiHelper;
import b8.UmengHelper;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.news.NewsDetailActivity;
import com.rennotix.autochesstools.act.news.VideoDetailActivity;
import com.rennotix.autochesstools.act.tools.simulator.RecomentLineUpDetailActivity;
import com.rennotix.autochesstools.adapter.community.CommunityVoteDetailAdapter;
import com.rennotix.autochesstools.adapter.tools.lineup.LineUpChessAdapter;
import com.rennotix.autochesstools.adapter.tools.lineup.LineUpYokeIconAdapter;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.auction.AuctionShareActionModel;
import com.rennotix.autochesstools.model.auction.AuctionShareOrderModel;
import com.rennotix.autochesstools.model.auction.AuctionShareShopModel;
import com.rennotix.autochesstools.model.community.CommentModel;
import com.rennotix.autochesstools.model.community.FastTalkModel;
import com.rennotix.autochesstools.model.community.MentionBean;
import com.rennotix.autochesstools.model.community.PlateModel;
import com.rennotix.autochesstools.model.community.VoteModel;
import com.rennotix.autochesstools.model.db.CommunityDbModel;
import com.rennotix.autochesstools.model.news.NewsModel;
import com.rennotix.autochesstools.model.tools.PostLineUpChessModel;
import com.rennotix.autochesstools.model.tools.RecomentLineUpModel;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemDecoration;
import com.rennotix.autochesstools.view.CircleImageView;
import com.rennotix.autochesstools.view.FlowLayout;
import com.rennotix.autochesstools.view.nineGrid.HHNineGridView;
import com.rennotix.autochesstools.view.nineGrid.HHNineGridViewAdapter;
import com.lzy.ninegrid.ImageInfo;
import com.sunhapper.x.spedit.view.SpXEditText;

import db.ConfigDb;

import androidx.annotation.NonNull;

import i8.CommunityHelper;
import util.SignTaskUtils;

import j8.LoadingDialog;
import j8.RoundedCornerTransform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import p7.api;
import p7.ErrorHandler;

/**
 * 转发贴
 */
public class PostForwardActivity extends BaseEmojiActivity {

    /**
     * Intent extra keys read in onCreate; EXTRA_MODEL is also reused as the key when the lineup
     * model is passed on to the lineup detail screen.
     */
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_SHARE_URL = "shareUrl";
    public static final String EXTRA_MODEL = "model";
    public static final String EXTRA_PLATE = "plate";

    /**
     * Values of EXTRA_TYPE; they choose which model class is read, which preview group is shown,
     * what tapping the preview opens and which plate default applies. onCreate treats any type
     * other than the first five, including TYPE_RECOMMEND_LINEUP and a missing type, as a lineup.
     */
    public static final String TYPE_COMMUNITY = "community";
    public static final String TYPE_TOPIC = "topic";
    public static final String TYPE_ORDER = "order";
    public static final String TYPE_RECOMMEND_LINEUP = "recommendLineup";
    public static final String TYPE_PROMOTE = "promote";
    public static final String TYPE_SHOP = "shop";

    /**
     * Used both as the request code and as the result code that onActivityResult expects back from
     * the mention picker.
     */
    public static final int REQUEST_AT_FOLLOW = 3204;
    /**
     * Message codes for the handler; network callbacks send these so that view work happens on the
     * handler's thread.
     */
    public static final int MSG_PUBLISH_SUCCESS = 556;
    public static final int MSG_PLATES_LOADED = 536;
    public static final int MSG_FAST_TALKS_LOADED = 579;
    public static final int MSG_PUBLISH_DONE = 3821;
    /**
     * Result code given to the calling screen once a forward has gone through, or once the server
     * answers with errno 10028.
     */
    public static final int RESULT_FORWARDED = 3223;

    /**
     * Only the model matching forwardType is filled from the Intent; the others stay null, so each
     * bind and open method checks the type first.
     */
    public String forwardType;
    public NewsModel newsModel;
    public CommentModel commentModel;
    public RecomentLineUpModel lineUpModel;
    public AuctionShareActionModel actionModel;
    public AuctionShareOrderModel orderModel;
    public AuctionShareShopModel shopModel;

    public List<PlateModel> plates = new ArrayList<>();
    public List<FastTalkModel> fastTalks = new ArrayList<>();
    /**
     * targetId identifies the forwarded item: the comment id, resource code, promote id, order sn,
     * shop user id or lineup id, depending on type. plateId comes from EXTRA_PLATE, from
     * applyDefaultPlate or from the user's choice.
     */
    public String shareUrl = "", plateId = "", targetId = "";
    /**
     * Set in onDestroy and checked before the posting dialog is shown, so the dialog is never
     * shown on a destroyed activity.
     */
    public boolean destroyed;
    /**
     * True from publishForward until MSG_PUBLISH_DONE is handled; checkAndPost returns early while
     * it is set, so repeated taps send only one request.
     */
    public boolean posting;
    /**
     * Trimmed text captured by checkAndPost and sent by publishForward; it is not read from the
     * edit text again after validation.
     */
    public String postContent;
    public LoadingDialog loadingDialog;
    public Button sendButton;
    public SpXEditText editText;
    public FlowLayout plateLayout;
    public FlowLayout fastTalkLayout;

    public TextView inputNumberText;

    public SimpleDraweeView frameImage;
    public CircleImageView avatar;
    public TextView nickText;
    public ImageView levelImage;
    public TextView levelText;
    public RecyclerView roleList;
    public TextView rankText;
    public TextView timeText;
    public TextView contentText;
    public ImageView videoImage;
    public ImageView newsVideoImage;
    public ImageView newsCover;

    public RelativeLayout videoLayout, newsVideoLayout;
    public LinearLayout imageLayout, voteLayout;
    public TextView voteTypeText;
    public RecyclerView voteOptionList;

    public HHNineGridView nineGrid;// 九宫格图片控件
    public TextView imageCountText;// 图片数量

    public TextView lineUpTitle;
    public RecyclerView chessList;
    public RecyclerView yokeList;

    public TextView newsTitle;

    public ImageView activityImage;
    public TextView activityTitle;
    public TextView activityExplain;
    public ImageView orderImage;
    public TextView orderName;
    public TextView orderPrice;
    public RecyclerView orderAffixList;

    public CircleImageView shopAvatar;
    public TextView shopName;
    public TextView shopDescribe;

    public RequestOptions glideOptions;

    /**
     * The handler is created in a field initializer during activity construction, so it binds to
     * the main looper. The callback returns false for every message.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_PLATES_LOADED:
                    applyDefaultPlate();
                    break;

                case MSG_FAST_TALKS_LOADED:
                    // fastTalks may be null if the server data does not parse into a list, so null
                    // and empty both hide the quick-phrase row.
                    if (fastTalks != null && fastTalks.size() > 0) {
                        fastTalkLayout.setVisibility(View.VISIBLE);
                        UiHelper.showFastTalks(PostForwardActivity.this, fastTalkLayout, fastTalks, editText);
                    } else {
                        fastTalkLayout.setVisibility(View.GONE);
                    }
                    break;

                // Clears the input, toasts the server message (or the default success text when it
                // is empty), sets the result and closes the screen.
                case MSG_PUBLISH_SUCCESS:
                    editText.setText("");
                    editText.clearFocus();
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        showToastDebounced((String) msg.obj);
                    } else {
                        showToastDebounced(getString(R.string.hh_dynamic_comment_success));
                    }
                    // The result must be set before finish() so that the caller receives
                    // RESULT_FORWARDED.
                    setForwardResult();
                    finish();
                    break;

                // Sent on both success and failure, so the send button works again after any
                // response.
                case MSG_PUBLISH_DONE:
                    posting = false;
                    dismissLoadingDialog();
                    break;
            }
            return false;
        }
    });

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Called by the plate selector when the user taps a plate; redrawing makes the highlight
     * follow the new choice.
     */
    private void setPlateId(String plate) {
        this.plateId = plate;
        refreshPlateView();
    }

    @SuppressLint("SetTextI18n")
    public final void initView() {
        // A 5 dp rounded-corner transform shared by every Glide load in the preview: the video
        // cover, news cover, news video cover and activity image.
        RoundedCornerTransform transform = new RoundedCornerTransform(this, DisplayUtils.dpToPx(this, 5));
        transform.setCorners(false, false, false, false);
        glideOptions = new RequestOptions().transform(transform);

        TextView title = findViewById(R.id.tv_toolbar_title);
        title.setText(getString(R.string.hh_forward_title));

        sendButton = findViewById(R.id.btn_toolbar_send);
        sendButton.setText(getString(R.string.hh_forward_post));
        sendButton.setVisibility(View.VISIBLE);

        editText = findViewById(R.id.et_post);
        // Caps the raw text at 5000 characters. The counter uses countTextLength, which counts
        // each [emo…] tag as one, so the counter can read below 5000 when the filter is already
        // blocking input. For example, "[emo1]ab" is 8 characters but the counter shows 3.
        InputFilter[] filters = {new InputFilter.LengthFilter(5000)};
        editText.setFilters(filters);
        // Hands the edit text to the inherited inputEditText field, which the emoji panel works
        // with.
        inputEditText = editText;

        plateLayout = findViewById(R.id.fl_plate);
        fastTalkLayout = findViewById(R.id.fl_fast_talk);
        inputNumberText = findViewById(R.id.tv_post_inputNumber);
        inputNumberText.setText("0/5000");

        // One dialog is created here and reused for every send; publishForward resets its tips and
        // percentage before each show.
        loadingDialog = new LoadingDialog(this, R.style.LYLoading, false, getString(R.string.hh_toast_posting));

    }

    public final void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The checks run in a fixed order: a request already in flight, no plate chosen, text too
     * long, then text too short. Only when all of them pass is publishForward called.
     */
    private void checkAndPost(View view) {
        if (posting) {
            return;
        }

        // A plate is required. For community, topic and lineup forwards, plateId stays empty
        // unless it came from the Intent or the user picks one.
        if (TextUtils.isEmpty(plateId)) {
            showToastDebounced(getString(R.string.hh_community_post_plate_empty));
            return;
        }

        if (editText.getText() != null) {
            postContent = editText.getText().toString().trim();
        } else {
            postContent = "";
        }

        // The upper bound comes from CommonUtils.getEmotionsWidth applied to the trimmed text with
        // 5000 as the base limit.
        if (postContent.length() > CommonUtils.getEmotionsWidth(postContent, 5000)) {
            showToastDebounced(getString(R.string.hh_toast_post_tooMuch_word));
            return;
        }
        // This uses the same helper with a base of 10, as onTextChanged does. Here, though, it
        // runs on trimmed text, so text padded with spaces can enable the button and still be
        // rejected at this step.
        if(postContent.length() < CommonUtils.getEmotionsWidth(postContent,10) ){
            showToastDebounced(getString(R.string.hh_post_comment_word_limit, 10));
            return;
        }
        publishForward();

    }

    private void showDialog() {
        loadingDialog.show();
    }

    /**
     * Skips the show when there is no dialog, when it is already showing or when the activity is
     * destroyed. The show itself is posted to the UI thread.
     */
    public final void showPostingDialog() {
        if (loadingDialog != null && !loadingDialog.isShowing() && !destroyed) {
            runOnUiThread(this::showDialog);
        }
    }

    public final void setForwardResult() {
        setResult(RESULT_FORWARDED, new Intent());
    }

    /**
     * Orders pieces by isCore, highest first, by swapping the arguments to Double.compare. For
     * example, left 1 and right 0 gives compare(0, 1) = -1, so left sorts ahead.
     */
    public static int compareByCore(PostLineUpChessModel left, PostLineUpChessModel right) {
        return Double.compare(right.getIsCore(), left.getIsCore());
    }

    /**
     * posting is set right after the dialog request, and checkAndPost has already checked it, so
     * only one request is in flight at a time.
     */
    public final void publishForward() {
        loadingDialog.setTips(getString(R.string.hh_toast_posting));
        loadingDialog.setPercentage("");
        showPostingDialog();
        posting = true;
        // 直接传空的affixs
        List<String> affixNames = new ArrayList<>();
        // Attachments are always an empty list, so this round trip produces the JSON text "[]".
        String affixsJson = JSON.parseArray(JSON.toJSONString(affixNames)).toJSONString();
        // Mentioned user ids are read from the edit text's spans at send time, so mentions deleted
        // before sending are not included.
        api.publishForward(postContent, plateId, forwardType, affixsJson, collectMentionedUserIds(),
                targetId, shareUrl, new api.Callback() {
                    @Override
                    public void onSuccess(Object tag, String response) {
                        KLogger.log("doPublishForwardCommunity==" + response);
                        // DONE is queued before the body is parsed, so the posting flag and dialog
                        // are reset whatever errno comes back.
                        handler.sendEmptyMessage(MSG_PUBLISH_DONE);
                        RequestModel result = JSON.parseObject(response, RequestModel.class);
                        // Only errno 200 counts as success; it notifies SignTaskUtils and then
                        // hands the server message to the handler for the toast and close.
                        if (result.getErrno() == 200) {
                            SignTaskUtils.notifyPublished(PostForwardActivity.this);
                            Message message = handler.obtainMessage();
                            message.what = MSG_PUBLISH_SUCCESS;
                            message.obj = result.getMsg();
                            handler.sendMessage(message);
                        } else {
                            ErrorHandler.handleError(PostForwardActivity.this, result);
                            // This errno closes the screen the same way a success does: text
                            // cleared, RESULT_FORWARDED set, activity finished. The difference is
                            // that no success toast is shown and SignTaskUtils is not notified.
                            if (result.getErrno() == 10028) {
                                // finishPublish touches the edit text and finishes the activity,
                                // so it is run on the UI thread instead of the callback's thread.
                                runOnUiThread(this::finishPublish);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Object tag, Exception exception) {
                        // On a transport failure no result is set and the screen stays open with
                        // the text intact, so the user can try again.
                        ErrorHandler.handleException(PostForwardActivity.this, exception);
                        handler.sendEmptyMessage(MSG_PUBLISH_DONE);
                    }

                    private void finishPublish(){
                        editText.setText("");
                        editText.clearFocus();
                        setForwardResult();
                        finish();
                    }
                });
    }

    /**
     * Collects the user id of every MentionBean span in the text. The same user mentioned twice
     * gives two entries. openAtFollow also uses the size of this list to enforce the mention
     * limit.
     */
    public final List<String> collectMentionedUserIds() {
        List<String> atUserIds = new ArrayList<>();
        Editable editable = editText.getText();
        if (editable != null) {
            int len = editText.length();
            MentionBean[] mentions = editable.getSpans(0, len, MentionBean.class);
            if (mentions != null && mentions.length > 0) {
                for (MentionBean mentionBean : mentions) {
                    int start = editable.getSpanStart(mentionBean);
                    int end = editable.getSpanEnd(mentionBean);
                    if (end == 0) {
                        editable.delete(start, end);
                    }
                    atUserIds.add(mentionBean.getUserId());
                    String atUserName = mentionBean.getNickName();
                }
            }
        }
        return atUserIds;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the request code and the result code must equal REQUEST_AT_FOLLOW; any other
        // result, such as the user backing out, is ignored.
        if (requestCode == REQUEST_AT_FOLLOW) {
            if (resultCode == REQUEST_AT_FOLLOW) {
                MentionBean mentionItem = (MentionBean) data.getSerializableExtra("notify");
                // The mention goes in at the cursor when the cursor is inside the text; otherwise
                // it is appended. For example, with 5 characters and the cursor at 2 it is
                // inserted at 2, while a cursor at 5 or -1 appends.
                int index = editText.getSelectionStart();
                if (index >= 0 && index < editText.length()) {
                    Editable editable = editText.getText();
                    if (editable != null) {
                        if (mentionItem != null) {
                            editable.insert(index, mentionItem.getSpannableString());
                        }
                    }
                } else {
                    if (mentionItem != null) {
                        editText.append(mentionItem.getSpannableString());
                    }
                }
            }
        }
    }

    /**
     * Tapping or long-pressing the input opens the inherited emoji panel; the long-press handler
     * returns true to consume the event.
     */
    private void onEditClick(View view) {
        showEmoPanel();
    }

    private boolean onEditLongClick(View view) {
        showEmoPanel();
        return true;
    }

    /**
     * Opens the forwarded item by type. Community posts of type "2" open the vote detail, others
     * the post detail, both keyed by targetId as commentId. Topic type "2" opens the video detail,
     * others the news detail. A lineup passes its whole model with request code 200, which
     * onActivityResult does not handle. Promote, order and shop open shareUrl in a web page.
     */
    private void openForwardTarget(View view) {
        if (TYPE_COMMUNITY.equals(forwardType)) {
            Intent intent;
            if ("2".equals(commentModel.getCommunityType())) {
                intent = new Intent(this, VoteDetaillActivity.class);
                intent.putExtra("commentId", targetId);
            } else {
                intent = new Intent(this, CommunityDetailActivity.class);
                intent.putExtra("commentId", targetId);
            }
            startActivity(intent);
            UmengHelper.trackEvent(this, "Post_detail");
        } else if (TYPE_TOPIC.equals(forwardType)) {
            Intent intent;
            if ("2".equals(newsModel.getType())) {
                intent = new Intent(this, VideoDetailActivity.class);
            } else {
                intent = new Intent(this, NewsDetailActivity.class);
            }
            intent.putExtra("resourceCode", targetId);
            startActivity(intent);
        } else if (TYPE_RECOMMEND_LINEUP.equals(forwardType)) {
            Intent intent = new Intent(this, RecomentLineUpDetailActivity.class);
            intent.putExtra(EXTRA_MODEL, lineUpModel);
            startActivityForResult(intent, 200);
        } else if (TYPE_PROMOTE.equals(forwardType)) {
            UiHelper.openShareWeb(this, shareUrl);
        } else if (TYPE_ORDER.equals(forwardType)) {
            CommunityHelper.openWebPage(this, shareUrl);
        } else if (TYPE_SHOP.equals(forwardType)) {
            CommunityHelper.openWebPage(this, shareUrl);
        }
    }

    // 艾特好友
    private void openAtFollow(View view) {
        // At most three mentions: when the text already holds three or more mention spans, only a
        // toast is shown.
        if (collectMentionedUserIds().size() >= 3) {
            showToastDebounced(getString(R.string.hh_toast_at_number_limit));
            return;
        }

        Intent intent = new Intent(this, AtFollowActivity.class);
        // The current user id is read from SpHelper with an empty default and passed to the
        // picker.
        String uid = (String) SpHelper.get(this, "userId", "");
        intent.putExtra("userId", uid);
        startActivityForResult(intent, REQUEST_AT_FOLLOW);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // getStringExtra returns null when the extra is absent, so shareUrl can become null
            // here in place of its "" default.
            forwardType = getIntent().getStringExtra(EXTRA_TYPE);
            shareUrl = getIntent().getStringExtra(EXTRA_SHARE_URL);
            if (TYPE_COMMUNITY.equals(forwardType)) {
                commentModel = (CommentModel) getIntent().getSerializableExtra(EXTRA_MODEL);
                if (commentModel != null) {
                    targetId = commentModel.getId();
                }
            } else if (TYPE_TOPIC.equals(forwardType)) {
                newsModel = (NewsModel) getIntent().getSerializableExtra(EXTRA_MODEL);

                if (newsModel != null) {
                    targetId = newsModel.getResourceCode();
                }
            } else if (TYPE_PROMOTE.equals(forwardType)) {
                actionModel = (AuctionShareActionModel) getIntent().getSerializableExtra(EXTRA_MODEL);
                if (actionModel != null) {
                    targetId = actionModel.getPromoteId();
                }
            } else if (TYPE_ORDER.equals(forwardType)) {
                orderModel = (AuctionShareOrderModel) getIntent().getSerializableExtra(EXTRA_MODEL);
                if (orderModel != null) {
                    targetId = orderModel.getOrderSn();
                }
            } else if (TYPE_SHOP.equals(forwardType)) {
                shopModel = (AuctionShareShopModel) getIntent().getSerializableExtra(EXTRA_MODEL);
                if (shopModel != null) {
                    targetId = shopModel.getUserId();
                }
            } else {
                // Reached for TYPE_RECOMMEND_LINEUP and for any unrecognised or missing type.
                lineUpModel = (RecomentLineUpModel) getIntent().getSerializableExtra(EXTRA_MODEL);
                if (lineUpModel != null) {
                    targetId = lineUpModel.getId();
                }
            }
            // A plate passed by the caller is preselected, and applyDefaultPlate will not override
            // it.
            if (getIntent().hasExtra(EXTRA_PLATE)) {
                plateId = getIntent().getStringExtra(EXTRA_PLATE);
            }
            // The shared store already holds a filtered list, as loadPlatesFromServer stores it
            // after getPlates, so no filtering happens here.
            plates = api.getInstance().getPlates();
            // initView must run before bindListeners because the listeners are attached to
            // sendButton and editText, which initView finds. bindViews runs after the Intent
            // fields are read because it picks the preview group by forwardType.
            initView();
            bindListeners();
            bindViews();
            loadFastTalks();
            // Plate sources are tried in order: the in-memory store, then the database row cached
            // under keys 4, 1, 0, then the server. Database data is filtered with getPlates(…,
            // true), just like server data.
            if (plates != null && plates.size() > 0) {
                applyDefaultPlate();
            } else {
                CommunityDbModel dbModel = ConfigDb.queryCommunity(packageName, 4, 1, 0, deviceId);
                if (dbModel != null) {
                    List<PlateModel> tempList = JSON.parseArray(dbModel.getJsonContent(), PlateModel.class);
                    if (tempList != null && tempList.size() > 0) {
                        plates = CommonUtils.getPlates(tempList, true);
                        applyDefaultPlate();
                    } else {
                        loadPlatesFromServer();
                    }
                } else {
                    loadPlatesFromServer();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Marks the activity destroyed and drops queued handler messages, so late network results
        // no longer reach these views through the handler.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the dialog is hidden on stop; posting stays true until DONE arrives.
        dismissLoadingDialog();
    }

    public final void bindListeners() {
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClick);
        editText.setOnClickListener(this::onEditClick);
        editText.setOnLongClickListener(this::onEditLongClick);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables the send button with the same emotion-width minimum of 10 that
                // checkAndPost uses, but on the untrimmed text. Disabled shows grey text on the
                // normal background; enabled shows dark text on the selected background.
                if(s.length()< CommonUtils.getEmotionsWidth(s,10)){
                    sendButton.setEnabled(false);
                    sendButton.setTextColor(Color.parseColor("#FFBDBDBD"));
                    sendButton.setBackground(getResources().getDrawable(R.drawable.ly_btn_normal_bg));
                }else{
                    sendButton.setEnabled(true);
                    sendButton.setTextColor(Color.parseColor("#FF303033"));
                    sendButton.setBackground(getResources().getDrawable(R.drawable.ly_btn_select_bg));
                }

                // The counter shows countTextLength over the cap of 5000.
                inputNumberText.setText(countTextLength(s) + "/5000");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        findViewById(R.id.ll_forward).setOnClickListener(this::openForwardTarget);
        findViewById(R.id.iv_at).setOnClickListener(this::openAtFollow);
        // The send tap goes through checkAndPost, which validates before publishing.
        sendButton.setOnClickListener(this::checkAndPost);
    }

    /**
     * Finds the views of every preview group, but only the group matching forwardType is made
     * visible and bound. The others are left as the layout defines them. For an unrecognised type
     * no group is touched.
     */
    public final void bindViews() {
        LinearLayout communityGroup = findViewById(R.id.ll_forward_community);
        avatar = findViewById(R.id.civ_forward_avatar);
        frameImage = findViewById(R.id.sdv_forward_frame);
        nickText = findViewById(R.id.tv_forward_nick);
        levelImage = findViewById(R.id.iv_forward_level);
        levelText = findViewById(R.id.tv_forward_level);
        roleList = findViewById(R.id.rv_forward_role);
        rankText = findViewById(R.id.tv_forward_rank);
        timeText = findViewById(R.id.tv_forward_time);
        contentText = findViewById(R.id.tv_forward_content_community);

        imageLayout = findViewById(R.id.ll_forward_img);
        nineGrid = findViewById(R.id.ngv);
        imageCountText = findViewById(R.id.tv_number);

        videoLayout = findViewById(R.id.rl_forward_video);
        videoImage = findViewById(R.id.iv_forward_video);
        voteLayout = findViewById(R.id.ll_forward_vote);
        voteTypeText = findViewById(R.id.tv_forward_vote_type);
        voteOptionList = findViewById(R.id.rv_forward_vote_option);

        LinearLayout newsGroup = findViewById(R.id.ll_forward_news);
        newsVideoLayout = findViewById(R.id.rl_forward_news_video);
        newsVideoImage = findViewById(R.id.iv_forward_news_video);
        newsCover = findViewById(R.id.iv_forward_news_cover);
        newsTitle = findViewById(R.id.tv_forward_content_news);

        RelativeLayout activityGroup = findViewById(R.id.rl_forward_activity);
        activityImage = findViewById(R.id.iv_forward_activity);
        activityTitle = findViewById(R.id.tv_forward_activity_title);
        activityExplain = findViewById(R.id.tv_forward_activity_explain);

        LinearLayout lineUpGroup = findViewById(R.id.ll_forward_lineup);
        lineUpTitle = findViewById(R.id.tv_title);
        chessList = findViewById(R.id.rv_chess);
        yokeList = findViewById(R.id.rv_yoke);

        RelativeLayout orderGroup = findViewById(R.id.rl_forward_order);
        orderImage = findViewById(R.id.order_iv_goods);
        orderName = findViewById(R.id.order_tv_name);
        orderAffixList = findViewById(R.id.order_rv_affixs);
        orderPrice = findViewById(R.id.order_tv_price);

        LinearLayout shopGroup = findViewById(R.id.ll_forward_shop);
        shopAvatar = findViewById(R.id.shop_iv_avatar);
        shopName = findViewById(R.id.shop_tv_name);
        shopDescribe = findViewById(R.id.shop_tv_describe);

        if (TYPE_COMMUNITY.equals(forwardType)) {
            communityGroup.setVisibility(View.VISIBLE);
            bindCommunityComment();
        } else if (TYPE_TOPIC.equals(forwardType)) {
            newsGroup.setVisibility(View.VISIBLE);
            bindNewsContent();
        } else if (TYPE_RECOMMEND_LINEUP.equals(forwardType)) {
            lineUpGroup.setVisibility(View.VISIBLE);
            bindLineUpContent();
        } else if (TYPE_PROMOTE.equals(forwardType)) {
            activityGroup.setVisibility(View.VISIBLE);
            bindActivityShare();
        } else if (TYPE_ORDER.equals(forwardType)) {
            orderGroup.setVisibility(View.VISIBLE);
            bindOrderContent();
        } else if (TYPE_SHOP.equals(forwardType)) {
            shopGroup.setVisibility(View.VISIBLE);
            bindShopContent();
        }
    }

    /**
     * Does nothing when there are no plates. When no plate is chosen yet, promote, order and shop
     * forwards get the first plate. Other types keep an empty plateId and must pick one before
     * checkAndPost will send. The selector is redrawn in either case.
     */
    public final void applyDefaultPlate() {
        if (plates != null && plates.size() > 0) {
            if (TextUtils.isEmpty(plateId)) {
                if (TYPE_PROMOTE.equals(forwardType) || TYPE_ORDER.equals(forwardType) || TYPE_SHOP.equals(forwardType)) {
                    plateId = plates.get(0).getId();
                }
            }
            refreshPlateView();
        }
    }

    /**
     * On errno 200, the raw data is cached in the config database under the same keys onCreate
     * queries. It is then filtered, placed in the shared store and announced to the handler. Other
     * errno values are ignored without a message, and parse errors go to ErrorHandler.
     */
    public final void loadPlatesFromServer() {
        api.selectPlate("", new api.Callback() {
            @Override
            public void onSuccess(Object tag, String response) {
                try {
                    KLogger.log("doGetPlate==" + response);
                    RequestModel result = JSON.parseObject(response, RequestModel.class);
                    if (result.getErrno() == 200) {
                        List<PlateModel> remotePlates = JSON.parseArray(result.getData(), PlateModel.class);
                        // The raw, unfiltered data is cached, which is why onCreate filters it
                        // again on read.
                        ConfigDb.saveCommunity(packageName, result.getData(), 4, 1, 0, deviceId);
                        plates = CommonUtils.getPlates(remotePlates, true);
                        // The shared store receives the already filtered list, so onCreate can use
                        // api plates directly without filtering them again.
                        api.getInstance().setPlates(plates);
                        handler.sendEmptyMessage(MSG_PLATES_LOADED);
                    }
                } catch (Exception e) {
                    ErrorHandler.handleException(PostForwardActivity.this, e);
                }
            }

            @Override
            public void onFailure(Object tag, Exception exception) {
                ErrorHandler.handleException(PostForwardActivity.this, exception);
            }
        });
    }

    /**
     * Quick phrases are requested for the current forwardType. On success the list replaces
     * fastTalks and the handler shows or hides the row.
     */
    public final void loadFastTalks() {
        api.fetchSlangList(forwardType, new api.Callback() {
            @Override
            public void onSuccess(Object tag, String response) {
                KLogger.log("dogetFastTalk==" + response);
                RequestModel result = JSON.parseObject(response, RequestModel.class);
                if (result.getErrno() == 200) {
                    // fastTalks is assigned on the callback's thread and only read later, when the
                    // handler processes MSG_FAST_TALKS_LOADED.
                    fastTalks = JSON.parseArray(result.getData(), FastTalkModel.class);
                    handler.sendEmptyMessage(MSG_FAST_TALKS_LOADED);
                } else {
                    ErrorHandler.handleError(PostForwardActivity.this, result);
                }
            }

            @Override
            public void onFailure(Object tag, Exception exception) {
                ErrorHandler.handleException(PostForwardActivity.this, exception);
            }
        });
    }

    /**
     * Redraws the plate selector with the current plateId marked. A tap calls setPlateId, which
     * calls back into this method.
     */
    public final void refreshPlateView() {
        UiHelper.showPlateSelector(this, plateLayout, plates, plateId, this::setPlateId);
    }

    /**
     * Sizes the video cover from commentModel.getVideoLayout(): 0 gives a 178×100 dp landscape
     * box, and any other value gives a 76×115 dp portrait box. The cast requires the view's parent
     * to be a RelativeLayout.
     */
    public final void adjustVideoSize(View view) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (commentModel.getVideoLayout() == 0) {// 横版
            params.width = DisplayUtils.dpToPx(this, 178);
            params.height = DisplayUtils.dpToPx(this, 100);
        } else {
            params.width = DisplayUtils.dpToPx(this, 76);
            params.height = DisplayUtils.dpToPx(this, 115);
        }
        view.setLayoutParams(params);
    }

    /**
     * Fills the author header, then chooses the body by communityType: "1" shows a video cover,
     * "2" shows vote options, and anything else shows an image grid. Each branch hides the other
     * two body views.
     */
    public final void bindCommunityComment() {
        if (commentModel != null) {
            // The avatar frame is shown only when the frame exists and has a non-empty URL.
            if (commentModel.getFrame() != null && !TextUtils.isEmpty(commentModel.getFrame().getUrl())) {
                frameImage.setVisibility(View.VISIBLE);
                frameImage.setImageURI(String.valueOf(ImageLoader.resolveUrl(commentModel.getFrame().getUrl())));
            } else {
                frameImage.setVisibility(View.GONE);
            }
            ImageLoader.loadAvatar(avatar, commentModel.getAvatar());

            nickText.setText(commentModel.getUserName());
            levelText.setText(String.valueOf(commentModel.getLevel()));
            UiHelper.setLevelStyle(this, levelText);
            Glide.with(getApplicationContext()).load(CommonUtils.getUpDownUrl(commentModel.getLevel())).into(levelImage);
            roleList.setAdapter(UiHelper.buildActorAdapter(this, roleList, commentModel.getActors()));
            roleList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            CommunityHelper.bindCupLevelText(this, rankText, commentModel.getGrade());
            timeText.setText(TimeUtils.formatTime(this, commentModel.getCreateTime()));

            if (TextUtils.isEmpty(commentModel.getContent())) {
                contentText.setText("");
            } else {
                String content = commentModel.getContent().trim();
                // The trimmed content first gets spans for the users it addresses, and emoji tags
                // are then replaced on that spannable.
                contentText.setText(CommonUtils.replaceEmoji(
                        CommonUtils.getSpannableString(content, commentModel.getToUserList()), this));
            }

            if ("1".equals(commentModel.getCommunityType())) {// 视频
                imageLayout.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);
                voteLayout.setVisibility(View.GONE);
                adjustVideoSize(videoImage);

                // pic holds a JSON array of URLs; its first entry is the video cover. With no
                // entries the cover image is left unloaded.
                List<String> imgUrls = JSON.parseArray(commentModel.getPic(), String.class);
                if (imgUrls != null && imgUrls.size() > 0) {
                    Glide.with(getApplicationContext())
                            .load(ImageLoader.resolveUrl(imgUrls.get(0)))
                            .apply(glideOptions).into(videoImage);
                }
            } else if ("2".equals(commentModel.getCommunityType())) {// 投票
                imageLayout.setVisibility(View.GONE);
                videoLayout.setVisibility(View.GONE);
                if (commentModel.getVoteOptionDetail() != null && commentModel.getVoteOptionDetail().size() > 0) {
                    voteLayout.setVisibility(View.VISIBLE);
                    // A singleVote of 1 labels the vote as single choice; any other value labels
                    // it as multiple choice.
                    int singleVote = commentModel.getSingleVote();
                    if (singleVote == 1) {// 单选
                        voteTypeText.setText(getString(R.string.hh_community_vote_single));
                    } else {
                        voteTypeText.setText(getString(R.string.hh_community_vote_more));
                    }
                    List<VoteModel> voteModels = commentModel.getVoteOptionDetail();
                    boolean isVote = false;
                    // When the user has already voted, each option is checked if its optionNo is
                    // in the user's list, and the adapter is told a vote exists. Otherwise the
                    // options keep their own check state.
                    if (commentModel.getVoteOptionNo() != null && commentModel.getVoteOptionNo().size() > 0) {
                        for (VoteModel model : voteModels) {
                            model.setIscheck(commentModel.getVoteOptionNo().contains(model.getOptionNo()));
                        }
                        isVote = true;
                    }

                    CommunityVoteDetailAdapter adapter = new CommunityVoteDetailAdapter(this, voteModels, isVote, commentModel.getShowVoteDetail() == 1, commentModel.getVoteOptionNo());
                    voteOptionList.setAdapter(adapter);
                    voteOptionList.setLayoutManager(new LinearLayoutManager(this));
                } else {
                    voteLayout.setVisibility(View.GONE);
                }
            } else {
                videoLayout.setVisibility(View.GONE);
                voteLayout.setVisibility(View.GONE);
                List<String> images = JSON.parseArray(commentModel.getPic(), String.class);
                if (images == null || images.size() == 0) {
                    imageLayout.setVisibility(View.GONE);
                } else {
                    imageLayout.setVisibility(View.VISIBLE);
                    List<String> imageDataList = new ArrayList<>();
                    // Only the first three images are shown; the count label is visible only when
                    // there are more. For example, 5 images show 3 with the label, while 2 images
                    // show both with no label.
                    if (images.size() > 3) {
                        imageDataList.add(images.get(0));
                        imageDataList.add(images.get(1));
                        imageDataList.add(images.get(2));
                        imageCountText.setVisibility(View.VISIBLE);
                    } else {
                        imageDataList.addAll(images);
                        imageCountText.setVisibility(View.GONE);
                    }

                    // 这里是核心代码，创建九宫格ImageInfo模型集合对象，每个模型对应一张图片
                    ArrayList<ImageInfo> imageInfoList = new ArrayList<>();
                    for (String imageUrl : imageDataList) {
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.core18(imageUrl);
                        imageInfo.core13(imageUrl);
                        imageInfoList.add(imageInfo);
                    }

                    // 调用该方法设置适配器并传集合对象进去
                    HHNineGridViewAdapter nineGridViewAdapter = new HHNineGridViewAdapter(this, imageInfoList);
                    nineGrid.setAdapter(nineGridViewAdapter);

                    // The count label is fixed at 40 dp wide and fills the row's height; its
                    // parent must be a LinearLayout for this cast.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageCountText.getLayoutParams();
                    params.width = DisplayUtils.dpToPx(this, 40);
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    imageCountText.setLayoutParams(params);
                }
            }
        }
    }

    /**
     * Uses the first image of imgList as the cover. Type "2" shows it in the video layout, other
     * types in the plain cover, and with no images both are hidden.
     */
    public final void bindNewsContent() {
        if (newsModel != null) {
            newsTitle.setText(newsModel.getTitle());
            if (newsModel.getImgList() != null && newsModel.getImgList().size() > 0) {
                if ("2".equals(newsModel.getType())) {// 视频
                    newsCover.setVisibility(View.GONE);
                    newsVideoLayout.setVisibility(View.VISIBLE);
                    Glide.with(this.getApplicationContext()).load(String.valueOf(ImageLoader.resolveUrl(newsModel.getImgList().get(0)))).apply(glideOptions).into(newsVideoImage);
                } else {
                    newsVideoLayout.setVisibility(View.GONE);
                    newsCover.setVisibility(View.VISIBLE);
                    Glide.with(this.getApplicationContext()).load(String.valueOf(ImageLoader.resolveUrl(newsModel.getImgList().get(0)))).apply(glideOptions).into(newsCover);
                }
            } else {
                newsVideoLayout.setVisibility(View.GONE);
                newsCover.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 分享阵容
     */
    public final void bindLineUpContent() {
        if (lineUpModel != null) {
            lineUpTitle.setText(CommonUtils.replaceEmoji(lineUpModel.getTitle(), this, 22, 22));
            // Sorts the model's own chess list in place, core pieces first, before the 6-column
            // grid is built from it.
            Collections.sort(lineUpModel.getChessInfos(), (left, right) -> compareByCore(left, right));
            LineUpChessAdapter chessAdapter = new LineUpChessAdapter(this, lineUpModel.getChessInfos());
            chessList.setLayoutManager(new GridLayoutManager(this, 6, RecyclerView.VERTICAL, false));
            chessList.setAdapter(chessAdapter);

            // Bond icons are derived from the lineup's chess ids and shown in a 5-column grid. The
            // spacing decoration is added on each call, and bindViews calls this once.
            LineUpYokeIconAdapter iconAdapter = new LineUpYokeIconAdapter(this, CommonUtils.getRelationShip(lineUpModel.getChessIds()));
            yokeList.setLayoutManager(new GridLayoutManager(this, 5, RecyclerView.VERTICAL, false));
            yokeList.addItemDecoration(new SpaceItemDecoration(this, 5, 0, 10, 0));
            yokeList.setAdapter(iconAdapter);
        }
    }

    /**
     * Loads the promotion image with the shared corner transform and shows its title and content
     * text; nothing is bound when actionModel is null.
     */
    public final void bindActivityShare() {
        if (actionModel != null) {
            Glide.with(this.getApplicationContext())
                    .load(String.valueOf(ImageLoader.resolveUrl(actionModel.getImageUrl())))
                    .apply(glideOptions)
                    .into(activityImage);
            activityTitle.setText(actionModel.getTitle());
            activityExplain.setText(actionModel.getContent());
        }
    }

    public final void bindOrderContent() {
        // The order preview is bound entirely by CommunityHelper, including when orderModel is null.
        CommunityHelper.bindAuctionOrder(this, orderImage, orderName, orderAffixList, orderPrice, orderModel);
    }

    /**
     * The shop preview is bound entirely by CommunityHelper from shopModel, as the order preview
     * is.
     */
    public final void bindShopContent() {
        CommunityHelper.bindAuctionShop(this, shopAvatar, shopName, shopDescribe, shopModel);
    }

    /**
     * Counts each [emo…] tag as one character and every other character as one. The match is
     * non-greedy, so each tag ends at the nearest ']'. For example, "hi[emo12]!" has one tag plus
     * "hi!", giving 4. An unclosed "[emo1" is not a tag and counts as 5.
     */
    public final int countTextLength(CharSequence charSequence) {
        String content = charSequence.toString();
        Pattern p = Pattern.compile("\\[emo(.*?)]");
        Matcher m = p.matcher(content);
        int num = 0;
        while (m.find()) {
            num++;
        }
        String s = content.replaceAll("\\[emo(.*?)]", "");
        return num + s.length();
    }

    /**
     * Supplies the layout resource for this screen.
     */
    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_post_forward;
    }
}
