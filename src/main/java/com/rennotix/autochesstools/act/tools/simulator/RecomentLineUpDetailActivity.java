/*
 * Shows one recommended chess lineup: the author header, the lineup's chess sorted core-first, the
 * yoke relations they form, an optional board placement with neutral and core chess, and a comment
 * thread handled by BaseCommentActivity. onCreate takes one of two paths. It either reads a
 * serialized model from the "model" extra and binds it at once, or reads a resource code and
 * fetches the model through retryLoad, which reports to the inherited messageHandler2. Collect and
 * thumb requests change lineUpModel in place and post to localHandler to redraw. The deleted,
 * blacklisted and dataChanged flags decide which result code finishWithResult returns to the
 * caller along with the model.
 */
package com.rennotix.autochesstools.act.tools.simulator;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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
import utils.ImageLoader;
import utils.KLogger;
import utils.SpHelper;
import utils.NumberUtils;
import utils.TimeUtils;
import b8.UiHelper;
import b8.UmengHelper;
import b8.FailedUploadStore;
import b8.YokeRelationCalculator;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseBaseActivity;
import com.rennotix.autochesstools.act.community.BaseCommentActivity;
import com.rennotix.autochesstools.act.login.LoginActivity;
import com.rennotix.autochesstools.act.tools.gameinfo.GameChessDetailActivity;
import com.rennotix.autochesstools.adapter.tools.lineup.LineUpDetailChessAdapter;
import com.rennotix.autochesstools.adapter.tools.lineup.LineUpDetailCoreChessAdapter;
import com.rennotix.autochesstools.adapter.tools.lineup.LineUpDetailYokeAdapter;
import com.rennotix.autochesstools.adapter.tools.lineup.LineupDetailChessBordAdapter;
import com.rennotix.autochesstools.adapter.tools.simulator.YokeEffectAdapter;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.community.CommentModel;
import com.rennotix.autochesstools.model.tools.PostLineUpChessModel;
import com.rennotix.autochesstools.model.tools.RecomentLineUpModel;
import com.rennotix.autochesstools.model.tools.RelationModel;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemDecoration;

import i8.CommunityHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import p7.BaseApi;
import p7.api;
import p7.ErrorHandler;

/**
 * 推荐阵容详情
 */
public class RecomentLineUpDetailActivity extends BaseCommentActivity {
    public ImageView collectIcon;
    public SimpleDraweeView avatarFrameView;
    public ImageView avatarView;
    public TextView nicknameView;
    public ImageView levelIcon;
    public TextView levelView;
    public ImageView countryIcon;
    public FrameLayout passportLayout;
    public ImageView passportIcon;
    public TextView passportLevelView;
    public TextView guildView;
    public TextView rankView;
    public TextView timeView;
    public LinearLayout thumbLayout;
    public ImageView thumbIcon;
    public TextView thumbCountView;
    public TextView titleView;
    public TextView contentView;
    public RecyclerView chessRecycler;
    public LinearLayout yokeLayout;
    public RecyclerView yokeRecycler;
    public RecyclerView roleRecycler;
    public RelativeLayout yokeDetailLayout;
    public RecyclerView yokeEffectRecycler;
    public TextView yokeOperateView;
    public LinearLayout positionLayout;
    public LinearLayout middleChessLayout;
    public LinearLayout coreChessLayout;
    public RecyclerView middleChessRecycler;
    public RecyclerView coreChessRecycler;
    public RecyclerView chessBoardRecycler;
    /**
     * Filled only when a login token exists at onCreate; bindLineUpHeader compares it with the
     * author id to decide whether the collect button is shown.
     */
    public String currentUserId = "";
    /**
     * Created together with the activity, so its looper is the main thread's. The
     * MSG_THUMB_REFRESH and MSG_COLLECT_REFRESH posts from network callbacks therefore redraw
     * views there. onDestroy clears its queue.
     */
    public final Handler localHandler = new Handler(this::handleMessage2);
    /**
     * 推荐阵容数据
     **/
    public RecomentLineUpModel lineUpModel;
    /**
     * Intent extra read when no serialized model is passed; its value becomes ownerId and is
     * fetched by retryLoad.
     */
    public static final String EXTRA_RESOURCE_CODE = "resourceCode";
    /**
     * Result codes chosen by finishWithResult. At most one is set, checked in the order deleted,
     * blacklisted, data changed.
     */
    public static final int RESULT_CODE_DATA_CHANGED = 4213;
    public static final int RESULT_CODE_DELETED = 4313;
    public static final int RESULT_CODE_BLACKLISTED = 4513;
    /**
     * Codes handled by handleMessage2 on localHandler, separate from the numeric codes sent to the
     * inherited messageHandler2.
     */
    public static final int MSG_THUMB_REFRESH = 33;
    public static final int MSG_COLLECT_REFRESH = 35;
    /**
     * Whether the yoke effect list is open. It starts false (collapsed) and is flipped only by
     * toggleYokeDetail.
     */
    public boolean yokeExpanded;
    /**
     * Set after a successful collect or thumb request so the caller is told the model changed.
     */
    public boolean dataChanged;
    public boolean deleted;
    /**
     * Set by the block action in the more menu, or by onActivityResult when the returned user id
     * is the author's.
     */
    public boolean blacklisted;
    /**
     * Keeps thumbLineUp from sending a second request while one is in flight; both callbacks clear
     * it.
     */
    public boolean thumbing;

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_recoment_lineup_detail;
    }

    @Override
    public void updateEmptyViews() {
        // Runs the base empty-state update, then re-syncs the comment badge, which hides itself at
        // zero or when no model is loaded yet.
        super.updateEmptyViews();
        refreshCommentCount();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void bindClickListeners() {
        findViewById(R.id.rl_toolbar_more).setOnClickListener(this::onMoreClicked);
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClicked);
        collectIcon.setOnClickListener(this::onCollectClicked);
        inputThumbLayout.setOnClickListener(this::onThumbClicked);
        findViewById(R.id.rl_avatar).setOnClickListener(this::onAvatarClicked);
        nicknameView.setOnClickListener(this::onNicknameClicked);
        thumbLayout.setOnClickListener(this::onThumbLayoutClicked);
        yokeOperateView.setOnClickListener(this::toggleYokeDetail);

    }

    private void onMoreClicked(View view) {
        // showMoreMenu returns without effect while lineUpModel is still null, for example before
        // a fetch completes.
        showMoreMenu(lineUpModel);
    }

    private void onBackClicked(View view) {
        finishWithResult();
    }

    private void onCollectClicked(View view) {
        collectLineUp();
    }

    private void onThumbClicked(View view) {
        thumbLineUp();
    }

    private void onAvatarClicked(View view) {
        openUserInfo(lineUpModel.getUserId());
    }

    private void onNicknameClicked(View view) {
        openUserInfo(lineUpModel.getUserId());
    }

    private void onThumbLayoutClicked(View view) {
        thumbLineUp();
    }

    private boolean handleMessage2(Message msg) {
        // Returning false lets the Handler's own handleMessage run after this callback; codes
        // other than the two refresh messages are ignored.
        switch (msg.what) {
            case MSG_THUMB_REFRESH:
                refreshThumbState();
                break;
            case MSG_COLLECT_REFRESH:
                refreshCollectIcon();
                break;
        }
        return false;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void toggleYokeDetail(View v) {
        Drawable downDrawable;
        // Label, visibility and arrow change together so they never disagree. Collapsed hides the
        // effect list and shows the down arrow; expanded shows the list and the up arrow.
        if (!yokeExpanded) {
            yokeExpanded = true;
            yokeOperateView.setText(getString(R.string.hh_recoment_lineup_detail_yoke_off));
            yokeDetailLayout.setVisibility(View.VISIBLE);
            downDrawable = getResources().getDrawable(R.mipmap.ly_icon_lineup_detail_up);
        } else {
            yokeExpanded = false;
            yokeOperateView.setText(getString(R.string.hh_recoment_lineup_detail_yoke_open));
            yokeDetailLayout.setVisibility(View.GONE);
            downDrawable = getResources().getDrawable(R.mipmap.ly_icon_lineup_detail_down);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
        // minimum size first. With empty bounds the arrow would not appear.
        downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());
        yokeOperateView.setCompoundDrawables(null, null, downDrawable, null);
    }

    public final void refreshCollectIcon() {
        // An isFavorite of 1 means collected; any other value shows the plain icon. A loaded
        // lineUpModel is required.
        if (lineUpModel.getIsFavorite() == 1) {
            collectIcon.setImageResource(R.mipmap.ly_icon_collect_select);
        } else {
            collectIcon.setImageResource(R.mipmap.ly_icon_lineup_collect);
        }
    }

    public final void refreshCommentCount() {
        if (lineUpModel != null) {
            // The formatted count is shown, but the badge is hidden when the count is zero or when
            // no model is loaded.
            inputCommentText.setText(NumberUtils.formatCount(lineUpModel.getCommentNum()));
            if (lineUpModel.getCommentNum() == 0) {
                inputCommentText.setVisibility(View.GONE);
            } else {
                inputCommentText.setVisibility(View.VISIBLE);
            }
        } else {
            inputCommentText.setVisibility(View.GONE);
        }
    }

    public final void refreshThumbState() {
        // The same count goes to both the header and the input bar. Both are colored by getThumb:
        // 1 uses the highlight color and selected icon, any other value the grey normal icon.
        thumbCountView.setText(getString(R.string.hh_recoment_lineup_thumbNumber, NumberUtils.formatCount(lineUpModel.getThumbNum())));
        inputThumbText.setText(NumberUtils.formatCount(lineUpModel.getThumbNum()));
        if (lineUpModel.getThumb() == 1) {
            thumbCountView.setTextColor(Color.parseColor("#FFFFB003"));
            thumbIcon.setImageResource(R.mipmap.ly_dynamic_thumb_select);
            inputThumbText.setTextColor(Color.parseColor("#FFFFB003"));
            inputThumbImage.setImageResource(R.mipmap.ly_dynamic_thumb_select);
        } else {
            thumbCountView.setTextColor(Color.parseColor("#FFBDBDBD"));
            thumbIcon.setImageResource(R.mipmap.ly_dynamic_thumb_normal);
            inputThumbImage.setImageResource(R.mipmap.ly_dynamic_thumb_normal);
            inputThumbText.setTextColor(Color.parseColor("#FFBDBDBD"));
        }
    }

    public final void collectLineUp() {
        // An empty token means the user is logged out, so the login screen opens instead of a
        // request. With no model loaded, nothing happens.
        if (TextUtils.isEmpty(api.getInstance().getToken())) {
            onLoginRequired();
        } else if (lineUpModel != null) {
            // Sends the opposite of the current state: 0 to uncollect when isFavorite is 1,
            // otherwise 1 to collect.
            api.favoriteAddOrCancel(lineUpModel.getId(), lineUpModel.getIsFavorite() == 1 ? 0 : 1, "4", new BaseApi.Callback() {
                @Override
                public void onSuccess(Object tag, String response) {
                    Log.e(BaseBaseActivity.TAG, "doCollectNews:" + response);
                    RequestModel model = JSON.parseObject(response, RequestModel.class);
                    // Only errno 200 flips the local flag, so a rejected request leaves the icon
                    // as it was. The redraw is posted to localHandler rather than done inside the
                    // callback.
                    if (model.getErrno() == 200) {
                        dataChanged = true;
                        lineUpModel.setIsFavorite(lineUpModel.getIsFavorite() == 1 ? 0 : 1);
                        localHandler.sendEmptyMessage(MSG_COLLECT_REFRESH);
                    } else {
                        ErrorHandler.handleError(RecomentLineUpDetailActivity.this, model);
                    }
                }

                @Override
                public void onFailure(Object tag, Exception e) {
                    ErrorHandler.handleException(RecomentLineUpDetailActivity.this, e);
                }
            });
        }
    }

    public final void showMoreMenu(RecomentLineUpModel model) {
        // Nothing happens while no model is loaded, and logged-out users are sent to login before
        // the dialog opens.
        if (model == null) {
            return;
        }
        if (TextUtils.isEmpty(api.getInstance().getToken())) {
            onLoginRequired();
            return;
        }
        // The dialog callbacks set the flags that finishWithResult reads. A delete finishes at
        // once with RESULT_CODE_DELETED. A block only marks blacklisted, so it is reported when
        // the screen closes. A report just shows a toast.
        CommunityHelper.showLineupShareDialog(getSupportFragmentManager(), this, model, true, new CommunityHelper.ActionCallback() {
            @Override
            public void onDeleted() {
                showDeleteSuccessToast(RecomentLineUpDetailActivity.this, getString(R.string.hh_dynamic_delete_success));
                deleted = true;
                closeAfterDelete(RecomentLineUpDetailActivity.this);
            }

            @Override
            public void onBlocked() {
                blacklisted = true;
                showBlackSuccessToast(RecomentLineUpDetailActivity.this, getString(R.string.hh_addblack_success));
            }

            @Override
            public void onReported() {
                showReportedToast(RecomentLineUpDetailActivity.this, getString(R.string.hh_comment_reported));
            }
        });
    }

    /**
     * Static forwarders used from the anonymous callbacks. Each toast helper calls
     * showToastDebounced, and each handler getter below returns the same inherited
     * messageHandler2.
     */
    public static void showReportedToast(RecomentLineUpDetailActivity activity, String message) {
        activity.showToastDebounced(message);
    }

    public static void showDeleteSuccessToast(RecomentLineUpDetailActivity activity, String message) {
        activity.showToastDebounced(message);
    }

    public static void showBlackSuccessToast(RecomentLineUpDetailActivity activity, String message) {
        activity.showToastDebounced(message);
    }

    public static Handler getCommentHandler(RecomentLineUpDetailActivity activity) {
        return activity.messageHandler2;
    }

    public static void showCommentMessageToast(RecomentLineUpDetailActivity activity, String message) {
        activity.showToastDebounced(message);
    }

    public static void showCommentSuccessToast(RecomentLineUpDetailActivity activity, String message) {
        activity.showToastDebounced(message);
    }

    public static Handler getCommentResultHandler(RecomentLineUpDetailActivity activity) {
        return activity.messageHandler2;
    }

    public static Handler getCommentErrorHandler(RecomentLineUpDetailActivity activity) {
        return activity.messageHandler2;
    }

    public static void closeAfterDelete(RecomentLineUpDetailActivity activity) {
        activity.finishWithResult();
    }

    public final void thumbLineUp() {
        // Checks run in order: login first, then an in-flight request (which shows a too-fast
        // toast), then a loaded model.
        if (TextUtils.isEmpty(api.getInstance().getToken())) {
            onLoginRequired();
        } else if (thumbing) {
            showToastDebounced(getString(R.string.hh_thumb_fast));
        } else if (lineUpModel != null) {
            thumbing = true;
            // The requested state is the opposite of getThumb. For example, thumb 0 with thumbNum
            // 5 sends 1, and on success the model becomes thumb 1 with thumbNum 6.
            final int thumbUp = lineUpModel.getThumb() == 0 ? 1 : 0;
            api.updateRecommendLineupState(lineUpModel.getId(), thumbUp, new BaseApi.Callback() {
                @Override
                public void onFailure(Object tag, Exception e) {
                    thumbing = false;
                    ErrorHandler.handleException(RecomentLineUpDetailActivity.this, e);
                }

                @Override
                public void onSuccess(Object tag, String response) {
                    KLogger.d("doThumbLineUp:" + response);
                    RequestModel model = JSON.parseObject(response, RequestModel.class);
                    // The count and flag change only on errno 200, so the screen never shows a
                    // state the server refused.
                    if (model.getErrno() == 200) {
                        dataChanged = true;
                        if (thumbUp != 0) {
                            lineUpModel.setThumbNum(lineUpModel.getThumbNum() + 1);
                            lineUpModel.setThumb(1);
                        } else {
                            lineUpModel.setThumbNum(lineUpModel.getThumbNum() - 1);
                            lineUpModel.setThumb(0);
                        }
                        localHandler.sendEmptyMessage(MSG_THUMB_REFRESH);
                    } else {
                        ErrorHandler.handleError(RecomentLineUpDetailActivity.this, model);
                    }
                    // Cleared after both a success and an error response, so the next tap is
                    // accepted.
                    thumbing = false;
                }
            });
        }

    }

    public final void bindChessLists() {
        if (lineUpModel != null) {
            // Sorts the model's own list in place, so the core-first order also reaches
            // bindChessBoard, filterCoreChess and the model handed back to the caller.
            // Collections.sort is stable, so chess keep their relative order within each group.
            Collections.sort(lineUpModel.getChessInfos(), (o1, o2) -> compareByCore(o1, o2));
            LineUpDetailChessAdapter adapter = new LineUpDetailChessAdapter(RecomentLineUpDetailActivity.this, lineUpModel.getChessInfos(), false);
            adapter.setOnItemClickListener(this::openChessDetail);
            // Six chess per row, spaced by SpaceItemDecoration.
            chessRecycler.setLayoutManager(new GridLayoutManager(this, 6, GridLayoutManager.VERTICAL, false));
            chessRecycler.addItemDecoration(new SpaceItemDecoration(RecomentLineUpDetailActivity.this, 6, 6, 6, 0));
            chessRecycler.setAdapter(adapter);
            // Relations are computed from the lineup as converted by CommonUtils.getChessLineUp.
            // The yoke section is hidden when the result is null or empty.
            List<RelationModel> relations = YokeRelationCalculator.calculate(
                    CommonUtils.getChessLineUp(lineUpModel));
            if (relations != null && relations.size() > 0) {
                yokeLayout.setVisibility(View.VISIBLE);
                LineUpDetailYokeAdapter yokeAdapter = new LineUpDetailYokeAdapter(RecomentLineUpDetailActivity.this, relations);
                LinearLayoutManager layoutManager = new LinearLayoutManager(RecomentLineUpDetailActivity.this);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                yokeRecycler.setLayoutManager(layoutManager);
                yokeRecycler.setAdapter(yokeAdapter);

                // The same relation list feeds both the horizontal yoke strip and the collapsible
                // effect list that toggleYokeDetail opens.
                YokeEffectAdapter effectAdapter = new YokeEffectAdapter(RecomentLineUpDetailActivity.this, relations, true);
                yokeEffectRecycler.setLayoutManager(new LinearLayoutManager(this));
                yokeEffectRecycler.setAdapter(effectAdapter);
            } else {
                yokeLayout.setVisibility(View.GONE);
            }
        }
    }

    public final void bindChessBoard() {
        // The placement section appears only when isPosition is 1; any other value, or no model,
        // hides it.
        if (lineUpModel != null && lineUpModel.getIsPosition() == 1) {//布阵
            positionLayout.setVisibility(View.VISIBLE);
            //中立
            if (lineUpModel.getMediumChessInfos() != null && lineUpModel.getMediumChessInfos().size() > 0) {
                // Neutral chess use the same six-column grid and the same click action as the main
                // chess list.
                middleChessLayout.setVisibility(View.VISIBLE);
                LineUpDetailChessAdapter adapter = new LineUpDetailChessAdapter(RecomentLineUpDetailActivity.this, lineUpModel.getMediumChessInfos(), false);
                adapter.setOnItemClickListener(this::openChessDetail);
                middleChessRecycler.setLayoutManager(new GridLayoutManager(this, 6, GridLayoutManager.VERTICAL, false));
                middleChessRecycler.addItemDecoration(new SpaceItemDecoration(RecomentLineUpDetailActivity.this, 6, 6, 6, 0));
                middleChessRecycler.setAdapter(adapter);
            } else {
                middleChessLayout.setVisibility(View.GONE);
            }
            //核心
            List<PostLineUpChessModel> coreChess = filterCoreChess(lineUpModel.getChessInfos());
            // Core chess are those with isCore 1, listed vertically. The section hides when there
            // are none.
            if (coreChess.size() > 0) {
                coreChessLayout.setVisibility(View.VISIBLE);
                LineUpDetailCoreChessAdapter coreChessAdapter = new LineUpDetailCoreChessAdapter(RecomentLineUpDetailActivity.this, coreChess);
                coreChessAdapter.setOnItemClickListener(this::openChessDetail);
                coreChessRecycler.setLayoutManager(new LinearLayoutManager(this));
                coreChessRecycler.setAdapter(coreChessAdapter);
            } else {
                coreChessLayout.setVisibility(View.GONE);
            }
            //棋盘
            List<PostLineUpChessModel> chessBeans = new ArrayList<>();
            //0 1 2 3 4 ...
            for (int i = 0; i < 32; i++) {
                // Thirty-two nulls form an 8 by 4 board where a null cell is empty, so any index
                // from getBoardIndex can be set without growing the list.
                chessBeans.add(null);
            }
            if (lineUpModel.getChessInfos() != null) {
                for (PostLineUpChessModel newLineUpChessBean : lineUpModel.getChessInfos()) {
                    // Chess with a negative x or y are treated as unplaced and left off the board.
                    if (newLineUpChessBean.getX() >= 0 && newLineUpChessBean.getY() >= 0) {
                        chessBeans.set(getBoardIndex(newLineUpChessBean), newLineUpChessBean);
                    }
                }
            }
            LineupDetailChessBordAdapter chessBordAdapter = new LineupDetailChessBordAdapter(RecomentLineUpDetailActivity.this, chessBeans);
            // Eight columns match getBoardIndex, which moves one row for every 8 cells.
            chessBoardRecycler.setLayoutManager(new GridLayoutManager(this, 8, GridLayoutManager.VERTICAL, false));
            chessBoardRecycler.setAdapter(chessBordAdapter);
        } else {
            positionLayout.setVisibility(View.GONE);
        }
    }

    public static int compareByCore(PostLineUpChessModel o1, PostLineUpChessModel o2) {
        // The arguments are reversed so higher isCore sorts first. A core chess (1) compared with
        // a normal one (0) returns a negative value and goes ahead.
        return Double.compare(o2.getIsCore(), o1.getIsCore());
    }

    public final List<PostLineUpChessModel> filterCoreChess(List<PostLineUpChessModel> chessInfos) {
        // Returns a new list that keeps the input order; it is empty for null or empty input.
        List<PostLineUpChessModel> coreChess = new ArrayList<>();
        if (chessInfos != null && chessInfos.size() > 0) {
            for (PostLineUpChessModel postLineUpChessModel : chessInfos) {
                if (postLineUpChessModel.getIsCore() == 1) {
                    coreChess.add(postLineUpChessModel);
                }
            }
        }
        return coreChess;
    }

    public final void openChessDetail(String chessId) {
        // Started from every chess adapter's item click, with that chess's id under the chessId
        // extra.
        Intent intent = new Intent(RecomentLineUpDetailActivity.this, GameChessDetailActivity.class);
        intent.putExtra("chessId", chessId);
        startActivity(intent);
    }

    public final void finishWithResult() {
        // The model is attached so the caller gets any thumb, collect or comment count changes.
        // When none of the flags is set, setResult is never called and the caller receives the
        // default cancelled result with no data.
        Intent data = new Intent();
        data.putExtra("model", lineUpModel);
        // Precedence is deleted, then blacklisted, then dataChanged. For example, a thumb followed
        // by a delete returns RESULT_CODE_DELETED.
        if (deleted) {
            setResult(RESULT_CODE_DELETED, data);
        } else if (blacklisted) {
            setResult(RESULT_CODE_BLACKLISTED, data);
        } else if (dataChanged) {
            setResult(RESULT_CODE_DATA_CHANGED, data);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // System back also goes through finishWithResult, so the caller still learns about
        // changes.
        finishWithResult();
    }

    public final void initView() {
        collectIcon = findViewById(R.id.iv_collect);
        avatarView = findViewById(R.id.civ_avatar);
        avatarFrameView = findViewById(R.id.sdv_avatar_frame);
        nicknameView = findViewById(R.id.tv_nikename);
        levelIcon = findViewById(R.id.iv_level);
        levelView = findViewById(R.id.tv_level);
        roleRecycler = findViewById(R.id.rv_role);
        countryIcon = findViewById(R.id.iv_country);
        passportLayout = findViewById(R.id.rl_passport);
        passportIcon = findViewById(R.id.iv_passport);
        passportLevelView = findViewById(R.id.tv_passport_level);
        guildView = findViewById(R.id.tv_guild);
        UiHelper.setNumberFont(this, passportLevelView);
        rankView = findViewById(R.id.tv_rank);
        timeView = findViewById(R.id.tv_time);
        thumbLayout = findViewById(R.id.ll_thumb);
        thumbIcon = findViewById(R.id.iv_thumb);
        thumbCountView = findViewById(R.id.tv_thumbNumb);
        titleView = findViewById(R.id.tv_lineup_title);
        contentView = findViewById(R.id.tv_lineup_content);
        chessRecycler = findViewById(R.id.rv_chess);
        yokeLayout = findViewById(R.id.ll_yoke);
        yokeRecycler = findViewById(R.id.rv_yoke);
        yokeDetailLayout = findViewById(R.id.rl_yoke_detail);
        yokeEffectRecycler = findViewById(R.id.rv_yoke_detail);
        yokeOperateView = findViewById(R.id.tv_yoke_operate);
        positionLayout = findViewById(R.id.ll_position);
        middleChessLayout = findViewById(R.id.ll_middle);
        coreChessLayout = findViewById(R.id.ll_core);
        middleChessRecycler = findViewById(R.id.rv_middle_chess);
        coreChessRecycler = findViewById(R.id.rv_core_chess);
        chessBoardRecycler = findViewById(R.id.rv_chess_board);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored user id is read only when a token exists; bindLineUpHeader uses it for the
        // own-lineup check.
        if (!TextUtils.isEmpty(api.getInstance().getToken())) {
            currentUserId = (String) SpHelper.get(this, "userId", "");
        }
        commentType = 2;
        // Views must be looked up before listeners are attached and before the base comment list
        // is set up.
        initView();
        bindClickListeners();
        initCommentList();
        articleId = "recommendLineup";
        // With a serialized model, its id becomes ownerId, the data is bound at once and comments
        // load. Otherwise the resource code becomes ownerId, the loading and error views are
        // prepared, and the detail is fetched.
        if (getIntent().hasExtra("model")) {
            lineUpModel = (RecomentLineUpModel) getIntent().getSerializableExtra("model");
            if (lineUpModel != null) {
                ownerId = lineUpModel.getId();
                // showLoading is overridden here to bind the header, chess lists and board from
                // lineUpModel.
                showLoading();
                reloadComments(8753);
            }
        } else {
            ownerId = getIntent().getStringExtra(EXTRA_RESOURCE_CODE);
            initLoadingView();
            initErrorView();
            retryLoad();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2003 with a UserId extra equal to the author's id marks the author as
        // blacklisted, which finishWithResult reports later. Other codes and a missing intent are
        // ignored.
        if (data != null) {
            String uId = data.getStringExtra("UserId");
            switch (resultCode) {
                case 2003:
                    if (lineUpModel != null && !TextUtils.isEmpty(lineUpModel.getUserId())
                            && lineUpModel.getUserId().equals(uId)) {
                        blacklisted = true;
                    }
                    break;

            }
        }
    }

    /**
     * Maps a chess position to its cell in the 8-column board grid (row y counted from the bottom).
     */
    public final int getBoardIndex(PostLineUpChessModel newLineUpChessBean) {
        // Column x plus a row offset, with y counted from the bottom. y 0 maps to cells 24 to 31
        // and y 3 to cells 0 to 7, so x 2, y 0 gives 26 and x 2, y 3 gives 2. Positions x 0 to 7
        // and y 0 to 3 cover the 32 cells.
        return newLineUpChessBean.getX() + 24 - newLineUpChessBean.getY() * 8;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued thumb and collect refreshes so none runs against the views of a destroyed
        // activity.
        localHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void addComment(Object obj) {
        // The count is raised before the base class handles the new comment, so any count refresh
        // during that handling already includes it.
        lineUpModel.setCommentNum(lineUpModel.getCommentNum() + 1);
        super.addComment(obj);
    }

    @Override
    public void dismissDialog() {
        // Only the model's comment count is lowered here, through decreaseCount; the base
        // implementation is not called.
        lineUpModel.setCommentNum(decreaseCount(lineUpModel.getCommentNum()));
    }

    @Override
    public void onLoginRequired() {
        Intent intent = new Intent(RecomentLineUpDetailActivity.this, LoginActivity.class);
        // parentType and resourceCode tell the login screen which lineup the user came from.
        intent.putExtra("parentType", "recommendLineup");
        intent.putExtra("resourceCode", ownerId);
        startActivity(intent);
    }

    @Override
    public void retryLoad() {
        // On errno 200, lineUpModel is replaced with the parsed data before 8749 is posted to
        // messageHandler2. A non-200 errno or a network failure posts 8750 instead and reports the
        // error.
        api.fetchRecommendLineup(ownerId, new BaseApi.Callback() {
            @Override
            public void onSuccess(Object tag, String response) {
                KLogger.d("doGetLineUpDetail:" + response);
                RequestModel model = JSON.toJavaObject(JSON.parseObject(response), RequestModel.class);
                if (model.getErrno() == 200) {
                    lineUpModel = JSON.parseObject(model.getData(), RecomentLineUpModel.class);
                    messageHandler2.sendEmptyMessage(8749);
                } else {
                    messageHandler2.sendEmptyMessage(8750);
                    ErrorHandler.handleError(RecomentLineUpDetailActivity.this, model);
                }
            }

            @Override
            public void onFailure(Object tag, Exception e) {
                messageHandler2.sendEmptyMessage(8750);
                ErrorHandler.handleException(RecomentLineUpDetailActivity.this, e);
            }
        });
    }

    @Override
    public void showLoading() {
        // Binding order is header, then chess lists, then board. The list step sorts the chess
        // core-first before the board is built.
        bindLineUpHeader();
        bindChessLists();
        bindChessBoard();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void bindLineUpHeader() {
        if (lineUpModel != null) {
            // The collect button is hidden on the viewer's own lineups; for other lineups it is
            // shown and takes its state from isFavorite.
            if (currentUserId.equals(lineUpModel.getUserId())) {
                collectIcon.setVisibility(View.GONE);
            } else {
                collectIcon.setVisibility(View.VISIBLE);
                refreshCollectIcon();
            }
            // The avatar frame shows only when both the frame object and its URL are present.
            if (lineUpModel.getFrame() != null && !TextUtils.isEmpty(lineUpModel.getFrame().getUrl())) {
                avatarFrameView.setVisibility(View.VISIBLE);
                avatarFrameView.setImageURI(String.valueOf(ImageLoader.getImageUrl(lineUpModel.getFrame().getUrl())));
            } else {
                avatarFrameView.setVisibility(View.GONE);
            }
            ImageLoader.loadAvatar(avatarView, lineUpModel.getAvatar());
            nicknameView.setText(lineUpModel.getUserName());
            levelView.setText(String.valueOf(lineUpModel.getLevel()));
            UiHelper.setNumberFont(this, levelView);
            Glide.with(context.getApplicationContext()).load(CommonUtils.getUpDownUrl(lineUpModel.getLevel())).into(levelIcon);
            roleRecycler.setAdapter(UiHelper.createRoleAdapter(RecomentLineUpDetailActivity.this, roleRecycler, lineUpModel.getActors()));
            roleRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            //国籍
            if (!TextUtils.isEmpty(lineUpModel.getNationalLogoUrl())) {
                // The country flag is hidden when no logo URL is given.
                countryIcon.setVisibility(View.VISIBLE);
                Glide.with(context.getApplicationContext()).load(ImageLoader.getImageUrl(lineUpModel.getNationalLogoUrl())).into(countryIcon);
            } else {
                countryIcon.setVisibility(View.GONE);
            }
            //设置通证
            CommunityHelper.bindPassport(passportLayout, passportIcon, passportLevelView, guildView, lineUpModel.getPlayerExtraInfo());
            //rank
            CommunityHelper.bindCupLevelText(RecomentLineUpDetailActivity.this, rankView, lineUpModel.getGrade());
            timeView.setText(TimeUtils.formatTime(this, lineUpModel.getCreateTime()));
            // The thumb and comment counters use the same refresh methods that run after requests,
            // so the first render matches later updates.
            refreshThumbState();
            refreshCommentCount();
            titleView.setText(CommonUtils.replaceEmoji(lineUpModel.getTitle(), this));
            // The title is always set; the content view is hidden when the content is empty.
            if (!TextUtils.isEmpty(lineUpModel.getContent())) {
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(CommonUtils.replaceEmoji(lineUpModel.getContent(), this));
            } else {
                contentView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void postComment(String wehavaId, String content) {
        // An analytics event is logged and a posting toast is shown before the request goes out.
        UmengHelper.onEvent(this, "Recommended_lineup_comment");
        UiHelper.showPostingToast(this, getString(R.string.hh_toast_posting));
        // ownerId identifies the lineup and wehavaId is passed through as given; the two trailing
        // arguments are sent empty.
        api.replyRecommendLineupComment(ownerId, wehavaId, content, "", "", new BaseApi.Callback() {
            @Override
            public void onFailure(Object tag, Exception e) {
                // On network failure, 8752 is posted first. The content is then parsed as a JSON
                // array and saved through FailedUploadStore so it is kept, and the error is
                // reported.
                getCommentErrorHandler(RecomentLineUpDetailActivity.this).sendEmptyMessage(8752);
                FailedUploadStore.INSTANCE.saveAll(RecomentLineUpDetailActivity.this, JSON.parseObject(content, ArrayList.class));
                ErrorHandler.handleException(RecomentLineUpDetailActivity.this, e);
            }

            @Override
            public void onSuccess(Object tag, String response) {
                KLogger.d("doSendComment:" + response);
                RequestModel requestModel = JSON.parseObject(response, RequestModel.class);
                // Message 8751 is always sent. It carries the parsed CommentModel when the server
                // returns data with errno 200, and null otherwise, so the comment list can react
                // to both outcomes.
                Message message2 = getCommentHandler(RecomentLineUpDetailActivity.this).obtainMessage();
                message2.what = 8751;
                if (requestModel.getErrno() == 200) {
                    UmengHelper.onEvent(RecomentLineUpDetailActivity.this, "Com_comment");
                    // A message from the server takes precedence over the default success text.
                    if (!TextUtils.isEmpty(requestModel.getMsg())) {
                        showCommentMessageToast(RecomentLineUpDetailActivity.this, requestModel.getMsg());
                    } else {
                        showCommentSuccessToast(RecomentLineUpDetailActivity.this, getString(R.string.hh_comment_success));
                    }
                    if (TextUtils.isEmpty(requestModel.getData())) {
                        message2.obj = null;
                    } else {
                        CommentModel commentBean1 = JSON.parseObject(requestModel.getData(), CommentModel.class);
                        message2.obj = commentBean1;
                    }
                } else {
                    ErrorHandler.handleError(RecomentLineUpDetailActivity.this, requestModel);
                    message2.obj = null;
                }
                getCommentResultHandler(RecomentLineUpDetailActivity.this).sendMessage(message2);
            }
        });
    }

}
