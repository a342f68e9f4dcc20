/*
 * Drives a screen that lists team battle rooms in a two-column pull-to-refresh grid, and lets a
 * logged-in, bound user join a room by tapping it, by searching a room id, or by a timed quick
 * match. Each network call runs asynchronously; its callback stores results in fields and posts a
 * MSG_ code to handler, whose single switch does the view work. The three join paths share one
 * chain: the action sets requestType (plus roomId or match settings), loadDragonestMoney fetches
 * the balance, MSG_MONEY_LOADED opens the RoomPayPopup, and option 3 there calls runPendingAction,
 * whose success message opens CompareRoomActivity. Rules are fetched once in onCreate, and an
 * unfinished room is looked up on every onStart so the user can be offered a return to the game
 * app. A records popup pages through the user's match history ten entries at a time.
 */
package com.rennotix.autochesstools.act.compare;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.AppUtils;
import utils.CommonUtils;
import utils.KLogger;
import utils.NumberUtils;
import utils.StatusBarUtils;
import b8.UiHelper;
import b8.UmengHelper;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.act.DragonestBindActivity;
import com.rennotix.autochesstools.act.WebActionActivity;
import com.rennotix.autochesstools.act.login.LoginActivity;
import com.rennotix.autochesstools.act.record.RecordUserSetActivity;
import com.rennotix.autochesstools.adapter.compare.CompareHallAdapter;
import com.rennotix.autochesstools.fragment.BindUserDialogFragment;
import com.rennotix.autochesstools.fragment.PubConfirmDialogFragment;
import com.rennotix.autochesstools.fragment.compare.CompareSearchDialogFragment;
import com.rennotix.autochesstools.fragment.compare.CompareSettingDialogFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.compare.CompareRecordModel;
import com.rennotix.autochesstools.model.compare.CompareRoomModel;
import com.rennotix.autochesstools.model.compare.CompareRuleListModel;
import com.rennotix.autochesstools.model.compare.CompareTeamRoomModel;
import com.rennotix.autochesstools.model.mine.BindUserModel;
import com.rennotix.autochesstools.model.mine.MineDragonestModel;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemDecoration;
import com.rennotix.autochesstools.view.HHClassicsFooter;
import com.rennotix.autochesstools.view.HHClassicsHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import eb.core11_2;

import java.util.ArrayList;
import java.util.List;

import p7.api;
import p7.ErrorHandler;

import p8.PlayInstructionPopup;
import p8.RecordDetailPopup;
import p8.RoomPayPopup;

/**
 * Implements RoomPayPopup.RoomPayListener so the pay popup can report the option the user picks
 * through onPaySelected and its closing through onDismiss.
 */
public class CompareHallActivity extends BaseActivity implements RoomPayPopup.RoomPayListener {
    /**
     * Values for Message.what handled by handler. MSG_REFRESH_ROOMS and MSG_LOAD_MORE_ROOMS are
     * also passed to loadRooms as its type and sent back unchanged on success, which is how the
     * callback knows whether to replace the list or append to it.
     */
    public static final int MSG_REFRESH_ROOMS = 11;
    public static final int MSG_LOAD_MORE_ROOMS = 12;
    public static final int MSG_RECORD_LOADED_ERROR = 15;
    public static final int MSG_ROOM_ENTERED = 13;
    public static final int MSG_REQUEST_FAILED = 14;
    public static final int MSG_COUNTDOWN_TICK = 16;
    public static final int MSG_QUICK_ADD_FAILED = 17;
    public static final int MSG_RECORDS_LOADED = 18;
    public static final int MSG_RECORDS_FAILED = 19;
    public static final int MSG_RULES_LOADED = 20;
    public static final int MSG_RULES_FAILED = 21;
    public static final int MSG_ROOM_BY_ID_LOADED = 22;
    public static final int MSG_JOIN_FAILED = 23;
    public static final int MSG_MONEY_LOADED = 24;

    /**
     * These flags are set when a refresh or load-more request starts and cleared by its handler
     * message, so a second gesture while a request is in flight sends no duplicate request.
     */
    public boolean isRefresh = false;
    public boolean isLoadMore = false;

    public Context context;
    public FrameLayout rootView;
    /**
     * Adapter for the room grid; each handler case gives it the current rooms reference through
     * setRooms.
     */
    public CompareHallAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public ImageView emptyView;
    public FrameLayout bottomLayout;

    /**
     * Exists only while matching; hideMatching and onDestroy cancel it and set it to null.
     */
    public CountDownTimer countDownTimer;

    /**
     * Replaced by a new list on refresh and appended to on load more, so the adapter must be
     * handed the current reference after each change.
     */
    public List<CompareRoomModel> rooms = new ArrayList<>();
    /**
     * Collects pages of match records for RecordDetailPopup; it is cleared only when a load starts
     * with isRecordRefresh set.
     */
    public List<CompareRecordModel> records = new ArrayList<>();

    public RecordDetailPopup modePopup;

    /**
     * Filled by loadRuleList from onCreate and passed to the pay, rule and establish screens; it
     * stays null until that request succeeds.
     */
    public CompareRuleListModel ruleModel;

    public PlayInstructionPopup rulePopup;
    public boolean isGroupMode = false;

    /**
     * Page number sent to fetchPlayerRecords; the records popup sets it through onModeSelected.
     */
    public int recordPage = 1;
    /**
     * Selects what runPendingAction does once the user confirms in the pay popup: 1 joins a tapped
     * room with doAddRoom, 2 joins a searched room with doJoinRoom, 3 runs quickAddRoom. It keeps
     * its last value, so each entry path sets it before the popup opens.
     */
    public int requestType = 1;
    /**
     * Room shown in the pay popup, whose level name is later copied onto the entered room; set by
     * a tapped item or by loadRoomById.
     */
    public CompareRoomModel roomModel = new CompareRoomModel();

    public int page = 1;
    public int status = 1;
    /**
     * Cursor for room paging: 0 asks for the first page. After each non-empty page it holds the
     * createTime of the last room received, so the next load-more continues from there.
     */
    public long createTime = 0;

    /**
     * Reread from the bound user by checkUserReady (gameId also by requestJoinedRoom) and sent
     * with later join and record requests.
     */
    public String openId = "";
    public String gameId = "";
    /**
     * Room id used by doAddRoom and doJoinRoom; set by a tapped item or by the search dialog.
     */
    public String roomId;
    public RoomPayPopup matchPopup;
    /**
     * Quick match settings chosen in CompareSettingDialogFragment; they seed that dialog the next
     * time it opens and are sent by quickAddRoom.
     */
    public String matchType = "";
    public String matchNumber = "";
    /**
     * True from startCountDown until hideMatching. While it is true, failed quick or search joins
     * are retried at once instead of showing a toast.
     */
    public boolean isMatching = false;
    public FrameLayout addLayout;
    public FrameLayout mateLayout;
    public TextView timeText;
    /**
     * When true, a successful balance load opens the pay popup. onActivityResult clears it for
     * request 111, so returning from WebActionActivity only refreshes the balance in an already
     * open popup.
     */
    public boolean isNeedReload = true;
    /**
     * Last loaded balance; any failed load sets it to 0. It is shown in the pay popup.
     */
    public double money;
    /**
     * Set to false when a record page has fewer than 10 entries, and passed to the popup's
     * finishLoading.
     */
    public boolean hasMore = true;
    /**
     * True when the records load comes from the floating button: the list is cleared first and the
     * popup opens when data arrives. False for page loads requested from inside the popup.
     */
    public boolean isRecordRefresh = false;

    /**
     * Team id and token of an unfinished room found by requestJoinedRoom; openGameScheme hands
     * them to the game app.
     */
    public String teamId = "";
    public String token = "";

    /**
     * Must run before initRecyclerView and onCreate's use of refreshLayout, since both depend on
     * the views looked up here.
     */
    public final void initView() {
        RelativeLayout toolbar = findViewById(R.id.title);
        // Toolbar height is the toolbar dimension plus the status bar height, so the content
        // clears a status bar drawn over the layout. For example, 140 px plus a 63 px status bar
        // gives 203 px.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.toolbar_height) + StatusBarUtils.getStatusBarHeight(context));
        toolbar.setLayoutParams(lp);

        // Search, establish, floating record and add actions are wired here; every one but search
        // passes checkUserReady before doing anything.
        findViewById(R.id.ll_search).setOnClickListener(this::onSearchClick);
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClick);
        findViewById(R.id.ll_establish).setOnClickListener(this::onEstablishClick);
        findViewById(R.id.rl_float_record).setOnClickListener(this::onFloatRecordClick);

        rootView = findViewById(R.id.rootView);
        refreshLayout = findViewById(R.id.srl_room);
        refreshLayout.p(new HHClassicsHeader(context));
        refreshLayout.t(new HHClassicsFooter(context));
        recyclerView = findViewById(R.id.rv_room);
        emptyView = findViewById(R.id.iv_empty);
        bottomLayout = findViewById(R.id.fl_bottom);
        addLayout = findViewById(R.id.fl_add);
        addLayout.setOnClickListener(this::onAddRoomClick);
        mateLayout = findViewById(R.id.fl_mate);
        timeText = findViewById(R.id.tv_time);
        findViewById(R.id.ll_close).setOnClickListener(this::onCloseClick);
    }

    /**
     * Marks the load as a fresh one before the user check, so the records list is cleared and the
     * popup opens when the first page arrives.
     */
    private void onFloatRecordClick(View view) {
        isRecordRefresh = true;
        if (!checkUserReady()) {
            return;
        }
        loadRecords();
    }

    private void onCloseClick(View view) {
        hideMatching();
    }

    /**
     * Opens room creation with request code 100, the same code used when entering
     * CompareRoomActivity.
     */
    private void onEstablishClick(View view) {
        if (!checkUserReady()) {
            return;
        }
        UmengHelper.onEvent(context, "Set_up_group");
        Intent intent = new Intent(context, CompareHallEstablishActivity.class);
        intent.putExtra("openid", openId);
        intent.putExtra("gameid", gameId);
        intent.putExtra("ruleModel", ruleModel);
        startActivityForResult(intent, 100);
    }

    /**
     * Rooms show in a two-column grid. Item taps go to onRoomItemClick, and the pull gestures go
     * to onRefresh and onLoadMore.
     */
    public final void initRecyclerView() {
        adapter = new CompareHallAdapter(this, rooms);
        adapter.setOnItemAddListener((room) -> onRoomItemClick(room));

        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, 5, 5, 5, 12));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refreshLayout.core8((layout) -> onRefresh(layout));
        refreshLayout.n((layout) -> onLoadMore(layout));
    }

    /**
     * Opens the match settings only for a logged-in, bound user.
     */
    private void onAddRoomClick(View view) {
        if (!checkUserReady()) {
            return;
        }
        showSettingDialog();
    }

    /**
     * Seeds the dialog with the last chosen match type and number; confirming calls
     * onSettingConfirmed.
     */
    public final void showSettingDialog() {
        CompareSettingDialogFragment dialogFragment = new CompareSettingDialogFragment();
        dialogFragment.setOnCallBackListener(this::onSettingConfirmed);
        Bundle bundle = new Bundle();
        bundle.putString("type", matchType);
        bundle.putString("number", matchNumber);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getSupportFragmentManager(), CompareSettingDialogFragment.class.getSimpleName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.heihe_frag_main_compare;
    }

    /**
     * Starts the 15 s matching countdown before asking for the balance, marks the pending action
     * as a quick join, and lets the balance result open the pay popup.
     */
    private void onSettingConfirmed(String type, String number) {
        matchType = type;
        matchNumber = number;
        startCountDown();
        requestType = 3;
        isNeedReload = true;
        loadDragonestMoney();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Views are set up before refreshLayout is used. The rule list is requested once for each
        // creation of the screen.
        super.onCreate(savedInstanceState);
        context = this;

        StatusBarUtils.applyStatusBar(this);
        initView();
        initRecyclerView();
        refreshLayout.l();
        loadRuleList();
    }

    @Override
    public void onDestroy() {
        // Cancels the countdown and drops every pending handler message, so no queued tick or
        // result touches views after the screen is gone.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        // Checks for an unfinished room each time the screen becomes visible, including on return
        // from other screens.
        super.onStart();
        requestJoinedRoom();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Result code 101 carries the id of a room to drop from the grid. Request code 111 returns
        // from WebActionActivity and refreshes the balance without reopening the pay popup.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 101) {
            if (data != null) {
                String roomId = data.getStringExtra("roomId");
                KLogger.log("roomId==" + roomId);
                if (!TextUtils.isEmpty(roomId)) {
                    // Removes at most the first room with a matching id. Breaking right after
                    // remove stops the for-each iterator from advancing over the modified list,
                    // which would throw ConcurrentModificationException.
                    for (CompareRoomModel model : rooms) {
                        if (roomId.equals(model.getRoomId())) {
                            rooms.remove(model);
                            break;
                        }
                    }
                    adapter.setRooms(rooms);
                    if (rooms.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                    if (rooms.size() < 8) {
                        bottomLayout.setVisibility(View.GONE);
                    } else {
                        bottomLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
        if (requestCode == 111) {
            isNeedReload = false;
            loadDragonestMoney();
        }
    }

    private void onSearchClick(View v) {
        showSearchDialog();
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * 显示搜索弹框
     */
    public final void showSearchDialog() {
        // Marks the pending action as a search join before the dialog shows, so confirming in the
        // pay popup later calls doJoinRoom with the id the dialog returns.
        CompareSearchDialogFragment searchDialogFragment = new CompareSearchDialogFragment();
        requestType = 2;
        searchDialogFragment.setOnCallBackListener((roomID) -> onSearchResult(roomID));
        searchDialogFragment.show(getSupportFragmentManager(), PubConfirmDialogFragment.class.getSimpleName());
    }

    /**
     * Keeps the id for runPendingAction and fetches the room; the result replaces roomModel and
     * starts the pay flow through MSG_ROOM_BY_ID_LOADED.
     */
    public final void onSearchResult(String roomID) {
        roomId = roomID;
        loadRoomById(roomId);
    }

    /**
     * 显示下载弹框
     */
    public final void showDownloadDialog() {
        // Both buttons leave this screen: cancel finishes it, and confirm opens the game's store
        // page and then finishes it.
        PubConfirmDialogFragment confirmDialogFragment = new PubConfirmDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("contentTx", getString(R.string.hh_tools_download_game));
        confirmDialogFragment.setCancelListener(this::finish);
        confirmDialogFragment.setConfirmListener(this::openGameDownload);
        confirmDialogFragment.setArguments(bundle);
        confirmDialogFragment.show(getSupportFragmentManager(), PubConfirmDialogFragment.class.getSimpleName());
    }

    private void openGameDownload() {
        AppUtils.launchGooglePlay(this, "com.dragonest.autochess.google");
        finish();
    }

    /**
     * @Description: 显示继续游戏弹框
     */
    public final void showContinueDialog() {
        // Confirming hands teamId and token to the game app through openGameScheme; no cancel
        // action is set.
        PubConfirmDialogFragment confirmDialogFragment = new PubConfirmDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("contentTx", getString(R.string.hh_tools_compare_continue_play));
        confirmDialogFragment.setConfirmListener(() -> openGameScheme());
        confirmDialogFragment.setArguments(bundle);
        confirmDialogFragment.show(getSupportFragmentManager(), PubConfirmDialogFragment.class.getSimpleName());
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1F;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onPaySelected(int type) {
        switch (type) {
            case 1:
                toggleRulePopup();
                break;
            case 2:
                // Binding is required only when user info exists, the channel is not ly and the
                // uid is empty; a null user info falls through to the web screen.
                if (api.getInstance().getUserInfo() != null && !"ly".equals(api.getInstance().getUserInfo().getChannel()) && TextUtils.isEmpty(api.getInstance().getUserInfo().getUid())) {
                    UiHelper.openActivity(this, DragonestBindActivity.class);
                } else {
                    Intent intent = new Intent(this, WebActionActivity.class);
                    intent.putExtra("type", 0);
                    startActivityForResult(intent, 111);
                }
                break;
            case 3:
                runPendingAction(requestType);
                if (matchPopup != null) {
                    matchPopup.dismiss();
                }
                break;
        }
    }

    /**
     * 显示规则内容界面
     */
    public final void toggleRulePopup() {
        // Title and text come from ruleModel as loaded by loadRuleList; the popup is built anew on
        // each open.
        if (rulePopup != null && rulePopup.isShowing()) {
            rulePopup.dismiss();
        } else {
            rulePopup = new PlayInstructionPopup(context, ruleModel);
            rulePopup.setTitle(ruleModel.getGameDescrTitle());
            rulePopup.setContent(ruleModel.getGameDescr());
            rulePopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Dims the whole window while a bottom popup is shown: 0.5 on open, 1 on dismiss.
     */
    public final void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }


    /**
     * 显示或关闭战绩弹框
     */
    public final void toggleModePopup() {
        // The popup is built on the shared records list and asks for more pages through
        // onModeSelected.
        if (modePopup != null && modePopup.isShowing()) {
            modePopup.dismiss();
        } else {
            setWindowAlpha(0.5f);
            modePopup = new RecordDetailPopup(context, records);
            modePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1F);
                }
            });
            modePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            modePopup.setOnPageLoadListener(this::onModeSelected);
        }
    }

    /**
     * Loads the requested page and appends it, because isRecordRefresh is cleared first.
     */
    private void onModeSelected(int mode) {
        recordPage = mode;
        isRecordRefresh = false;
        loadRecords();
    }

    /**
     * 对战详情弹框
     */
    public final void toggleMatchPopup() {
        // A new popup is built on each open from the current ruleModel, roomModel, money and
        // isGroupMode. Later balance loads reach an open popup only through setCoinBalance.
        if (matchPopup != null && matchPopup.isShowing()) {
            matchPopup.dismiss();
        } else {
            matchPopup = new RoomPayPopup(context, ruleModel, roomModel, money, roomModel.getRedGameLevel(), roomModel.getRoomFeeType(), isGroupMode);
            matchPopup.setCoinBalance(String.valueOf(money));
            setWindowAlpha(0.5f);
            matchPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1F);
                }
            });
            matchPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            matchPopup.setListener(this);
        }
    }

    /**
     * 监听刷新
     *
     * @param refreshLayout
     */
    private void onRefresh(@NonNull core11_2 refreshLayout) {
        // Resets the paging cursor so the server returns the first page, which loadRooms then uses
        // to replace the list.
        KLogger.log("onRefresh");
        if (!isRefresh) {
            isRefresh = true;
            createTime = 0;
            loadRooms(MSG_REFRESH_ROOMS);
        }
    }

    /**
     * 监听加载
     *
     * @param refreshLayout
     */
    private void onLoadMore(@NonNull core11_2 refreshLayout) {
        KLogger.log("onLoadMore");
        // Keeps createTime as set by the previous page, so the request continues after the last
        // room received.
        if (!isLoadMore) {
            isLoadMore = true;
            loadRooms(MSG_LOAD_MORE_ROOMS);
        }
    }

    /**
     * 按请求类型加入房间
     *
     * @param action 请求类型
     */
    public final void runPendingAction(int action) {
        // Values other than 1, 2 and 3 do nothing.
        switch (action) {
            case 1:
                doAddRoom(roomId);
                break;
            case 2:
                doJoinRoom(roomId);
                break;
            case 3:
                quickAddRoom();
                break;
        }
    }

    /**
     * Rooms with status 1 are rejected with a toast. Otherwise the user's grade must be at least
     * the room's cup value, both parsed as integers: grade 12 with cup 10 proceeds, grade 8 does
     * not.
     */
    private void onRoomItemClick(CompareRoomModel model) {
        if (!checkUserReady()) {
            return;
        }
        if (model.getStatus() == 1) {
            showToastDebounced(getString(R.string.hh_tools_compare_hall_status_battle_tips));
        } else {
            // A grade or cup that is not a whole number throws NumberFormatException, which is
            // caught and printed, so the tap does nothing visible.
            try {
                if (api.getInstance().getUserInfo() != null && !TextUtils.isEmpty(api.getInstance().getUserInfo().getGrade())
                        && Integer.parseInt(api.getInstance().getUserInfo().getGrade()) >= Integer.parseInt(model.getCup())) {
                    // Stores the tapped room and its id for the popup and for doAddRoom, then lets
                    // the balance result open the pay popup.
                    requestType = 1;
                    roomModel = model;
                    roomId = model.getRoomId();
                    isNeedReload = true;
                    loadDragonestMoney();
                } else {
                    showToastDebounced(getString(R.string.hh_tools_compare_room_level_low));
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Builds an ACTION_VIEW intent from the configured common scheme, with the team id as an int,
     * the token and an empty scheme extra. Any exception, such as a teamId that is not an integer
     * or no app handling the scheme (ActivityNotFoundException), shows the download dialog
     * instead.
     */
    public final void openGameScheme() {
        String scheme = "";
        try {
            scheme = api.getInstance().getConfig().getCommonSchema();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
            Bundle bundle = new Bundle();

            bundle.putInt("teamId", Integer.parseInt(teamId));
            bundle.putString("token", token);
            bundle.putString("scheme", "");
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
            runOnUiThread(this::showDownloadDialog);
        }
    }

    /**
     * 检查是否可以加载
     *
     * @return
     */
    public final boolean checkUserReady() {
        // Requires a login token, otherwise it opens LoginActivity. It then refreshes openId and
        // gameId from the bound user and shows the bind dialog when openId is empty; it returns
        // true only when both checks pass.
        if (TextUtils.isEmpty(api.getInstance().getToken())) {
            UiHelper.openActivity(context, LoginActivity.class);
            return false;
        }
        openId = loadOpenId();
        gameId = loadGameId();
        if (TextUtils.isEmpty(openId)) {
            showBindDialog();
            return false;
        }
        return true;
    }

    /**
     * 显示绑定弹框
     */
    public final void showBindDialog() {
        BindUserDialogFragment confirmDialogFragment = new BindUserDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("contentTx", getString(R.string.hh_compare_bind_tips));
        confirmDialogFragment.setOnConfirmListener(this::openRecordUserSet);
        confirmDialogFragment.setArguments(bundle);
        confirmDialogFragment.show(getSupportFragmentManager(), BindUserDialogFragment.class.getSimpleName());
    }

    private void openRecordUserSet() {
        UiHelper.openActivity(this, RecordUserSetActivity.class);
    }


    /**
     * 加载openid
     *
     * @return
     */
    public final String loadOpenId() {
        // Both loaders return an empty string when no user is bound, so callers can test with
        // TextUtils.isEmpty or equals("").
        BindUserModel model = CommonUtils.getBindUser();
        if (model != null) {
            return model.getOpenid();
        }
        return "";
    }

    /**
     * 加载gameid
     *
     * @return
     */
    public final String loadGameId() {
        BindUserModel model = CommonUtils.getBindUser();
        if (model != null) {
            return model.getGameId();
        }
        return "";
    }

    /**
     * 显示匹配
     */
    public final void startCountDown() {
        // Swaps the add button for the matching view and counts down 15 seconds in 1 s steps.
        isMatching = true;
        mateLayout.setVisibility(View.VISIBLE);
        addLayout.setVisibility(View.GONE);
        countDownTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick posts whole seconds left: 14980 ms becomes "14", which the
                // MSG_COUNTDOWN_TICK case shows as 14s.
                Message message = handler.obtainMessage();
                message.what = MSG_COUNTDOWN_TICK;
                message.obj = String.valueOf(millisUntilFinished / 1000);
                handler.sendMessage(message);
            }

            @Override
            public void onFinish() {
                // When time runs out, matching stops, which ends the retry loops in
                // MSG_QUICK_ADD_FAILED and MSG_JOIN_FAILED.
                hideMatching();
            }
        };
        countDownTimer.start();
    }

    /**
     * 隐藏
     */
    public final void hideMatching() {
        // Called on close, on timeout and on entering a room. Cancelling and nulling the timer
        // means a second call finds no timer to cancel.
        isMatching = false;
        mateLayout.setVisibility(View.GONE);
        addLayout.setVisibility(View.VISIBLE);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Created in a field initializer, so it uses the looper of the thread constructing the
     * activity. API callbacks post here to return to that thread before touching views. Returning
     * false also lets Handler's own handleMessage run, and that method is not overridden here.
     */
    @SuppressLint("SetTextI18n")
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Ends the refresh, shows the replaced list, and shows the empty image when the
                // list has no rooms.
                case MSG_REFRESH_ROOMS:
                    isRefresh = false;
                    refreshLayout.core16();
                    adapter.setRooms(rooms);
                    if (rooms.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                    if (rooms.size() < 8) {
                        bottomLayout.setVisibility(View.GONE);
                    } else {
                        bottomLayout.setVisibility(View.GONE);
                    }
                    break;
                // After appending, the footer is finished one of two ways, depending on whether
                // the whole list holds fewer than 8 rooms.
                case MSG_LOAD_MORE_ROOMS:
                    isLoadMore = false;
                    adapter.setRooms(rooms);
                    if (rooms.size() < 8) {
                        refreshLayout.j();
                    } else {
                        refreshLayout.a();
                    }
                    break;
                // Every successful join lands here. Matching and loading stop, roomModel's level
                // name is copied onto the returned room, and CompareRoomActivity opens with
                // request code 100.
                case MSG_ROOM_ENTERED:
                    hideMatching();
                    UiHelper.dismissLoading();
                    Intent intent = new Intent(context, CompareRoomActivity.class);
                    CompareRoomModel model = (CompareRoomModel) msg.obj;
                    model.setLevelName(roomModel.getLevelName());
                    intent.putExtra("model", (CompareRoomModel) msg.obj);
                    intent.putExtra("type", "join");
                    intent.putExtra("openid", openId);
                    intent.putExtra("gameid", gameId);
                    intent.putExtra("ruleModel", ruleModel);
                    startActivityForResult(intent, 100);
                    break;
                // These codes only close the loading indicator; failures of rule loading and of
                // the joined-room lookup reuse MSG_RULES_FAILED for this.
                case MSG_REQUEST_FAILED:
                case MSG_RULES_FAILED:
                case MSG_RULES_LOADED:
                    UiHelper.dismissLoading();
                    break;
                // Sent when a room list load fails. It clears whichever of the refresh and
                // load-more states is active, so the gesture can be repeated.
                case MSG_RECORD_LOADED_ERROR:
                    if (isRefresh) {
                        isRefresh = false;
                        refreshLayout.core16();
                    }
                    if (isLoadMore) {
                        isLoadMore = false;
                        refreshLayout.a();
                    }
                    break;
                case MSG_COUNTDOWN_TICK:
                    KLogger.log("time==" + msg.obj);
                    // Shows the seconds left posted by onTick.
                    timeText.setText(msg.obj + "s");
                    break;
                // While the countdown runs, a failed quick join is retried at once, so attempts
                // repeat until one succeeds or the timer ends. A failure after that shows the
                // match-failed toast.
                case MSG_QUICK_ADD_FAILED:
                    if (isMatching) {
                        quickAddRoom();
                    } else {
                        showToastDebounced(getString(R.string.hh_tools_compare_mate_fail));
                    }
                    break;
                // A fresh load opens the popup, or closes it if it is already showing. The popup
                // then receives the list and whether more pages exist.
                case MSG_RECORDS_LOADED:
                    if (isRecordRefresh) {
                        toggleModePopup();
                    }
                    if (modePopup != null) {
                        modePopup.finishLoading(hasMore);
                        modePopup.setRecords(records);
                    }
                    break;
                // Hands the current page number back to the popup as loading ends.
                case MSG_RECORDS_FAILED:
                    if (modePopup != null) {
                        modePopup.finishLoading(hasMore);
                        modePopup.setPage(recordPage);
                    }
                    break;
                // roomModel now holds the searched room, so the balance is reloaded and the pay
                // popup opens for that room.
                case MSG_ROOM_BY_ID_LOADED:
                    isNeedReload = true;
                    loadDragonestMoney();
                    break;
                // Retries the search join while matching is active, as for quick joins.
                case MSG_JOIN_FAILED:
                    if (isMatching) {
                        doJoinRoom(roomId);
                    } else {
                        showToastDebounced(getString(R.string.hh_tools_compare_mate_fail));
                    }
                    break;
                // Opens the pay popup only when a join path started the balance load; the return
                // from WebActionActivity leaves it closed.
                case MSG_MONEY_LOADED:
                    if (isNeedReload) {
                        toggleMatchPopup();
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * 刷新金额
     */
    public final void loadDragonestMoney() {
        // On errno 200 the amount is parsed into money, and MSG_MONEY_LOADED is sent only when the
        // data parses to a model. Any other errno zeroes money and closes loading; 30039 marks the
        // bind check as done instead of running general error handling. Both success and failure
        // then push the balance to an open pay popup.
        api.fetchTradeAmount(new api.Callback() {
            @Override
            public void onSuccess(Object tag, String responseText) {
                KLogger.log("doGetDragonest:" + responseText);
                RequestModel requestModel = com.alibaba.fastjson.JSON.parseObject(responseText, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    MineDragonestModel model = com.alibaba.fastjson.JSON.parseObject(requestModel.getData(), MineDragonestModel.class);
                    if (model != null) {
                        money = NumberUtils.parseMoney(model.getMoney());
                        handler.sendEmptyMessage(MSG_MONEY_LOADED);
                    }
                } else {
                    money = 0;
                    handler.sendEmptyMessage(MSG_REQUEST_FAILED);
                    if (requestModel.getErrno() == 30039) {
                        api.getInstance().setBindChecked(true);
                    } else {
                        ErrorHandler.handleError(CompareHallActivity.this, requestModel);
                    }
                }
                refreshMatchOnUi();
            }

            @Override
            public void onFailure(Object tag, Exception exception) {
                ErrorHandler.handleException(CompareHallActivity.this, exception);
                money = 0;
                handler.sendEmptyMessage(MSG_REQUEST_FAILED);
                refreshMatchOnUi();
            }
        });
    }

    /**
     * 显示金额
     */
    public final void refreshMatchOnUi() {
        // Posts the update through runOnUiThread so the popup text is set on the UI thread; before
        // the first popup exists it does nothing.
        if (matchPopup != null) {
            runOnUiThread(this::updateMatchMoney);
        }
    }

    private void updateMatchMoney() {
        matchPopup.setCoinBalance(NumberUtils.formatMoney(money));
    }

    /**
     * 获取房间
     */
    public final void loadRooms(int type) {
        // Requests the page after createTime and treats a null parse as an empty page. A non-empty
        // page moves the cursor to its last room's createTime: if that room has createTime 1700,
        // the next load-more sends 1700. type decides whether the page replaces rooms (refresh) or
        // is appended (load more), and is then sent as the handler message.
        api.fetchTeamRooms(createTime, new api.Callback() {
            @Override
            public void onSuccess(Object tag, String responseText) {
                KLogger.log("doGetRoom：" + responseText);
                RequestModel requestModel = com.alibaba.fastjson.JSON.parseObject(responseText, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    List<CompareRoomModel> list = com.alibaba.fastjson.JSON.parseArray(requestModel.getData(), CompareRoomModel.class);
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    if (list.size() > 0) {
                        createTime = list.get(list.size() - 1).getCreateTime();
                    }
                    if (type == MSG_REFRESH_ROOMS) {
                        rooms = list;
                    } else {
                        rooms.addAll(list);
                    }
                    handler.sendEmptyMessage(type);
                } else {
                    handler.sendEmptyMessage(MSG_RECORD_LOADED_ERROR);
                    ErrorHandler.handleError(CompareHallActivity.this, requestModel);
                }
            }

            @Override
            public void onFailure(Object tag, Exception exception) {
                handler.sendEmptyMessage(MSG_RECORD_LOADED_ERROR);
                ErrorHandler.handleException(CompareHallActivity.this, exception);
            }
        });
    }

    public final void loadRoomById(String roomID) {
        // On success roomModel is replaced by the parsed room before MSG_ROOM_BY_ID_LOADED is
        // sent; failures only close loading.
        api.fetchTeamRoomInfo(roomID, new api.Callback() {
            @Override
            public void onSuccess(Object tag, String responseText) {
                KLogger.log("getRoomModeById：" + responseText);
                RequestModel requestModel = com.alibaba.fastjson.JSON.parseObject(responseText, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    roomModel = com.alibaba.fastjson.JSON.parseObject(requestModel.getData(), CompareRoomModel.class);
                    handler.sendEmptyMessage(MSG_ROOM_BY_ID_LOADED);
                } else {
                    handler.sendEmptyMessage(MSG_REQUEST_FAILED);
                    ErrorHandler.handleError(CompareHallActivity.this, requestModel);
                }
            }

            @Override
            public void onFailure(Object tag, Exception exception) {
                handler.sendEmptyMessage(MSG_REQUEST_FAILED);
                ErrorHandler.handleException(CompareHallActivity.this, exception);
            }
        });
    }

    /**
     * Search join: rechecks the user, shows loading and calls searchJoinTeam. Success posts the
     * parsed room as MSG_ROOM_ENTERED. Any failure posts MSG_JOIN_FAILED, and errno 10014 shows
     * the server message as a toast instead of running general error handling.
     */
    public final void doJoinRoom(String roomID) {
        if (!checkUserReady()) {
            return;
        }
        UiHelper.showLoading(context);
        api.searchJoinTeam(roomID, openId, new api.Callback() {
            @Override
            public void onSuccess(Object tag, String responseText) {
                KLogger.log("doAddRoom：" + responseText);
                RequestModel requestModel = com.alibaba.fastjson.JSON.parseObject(responseText, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    Message message = handler.obtainMessage();
                    message.what = MSG_ROOM_ENTERED;
                    message.obj = com.alibaba.fastjson.JSON.parseObject(requestModel.getData(), CompareRoomModel.class);
                    handler.sendMessage(message);
                } else {
                    handler.sendEmptyMessage(MSG_JOIN_FAILED);
                    if (requestModel.getErrno() == 10014) {
                        showToastDebounced(requestModel.getMsg());
                    } else {
                        ErrorHandler.handleError(CompareHallActivity.this, requestModel);
                    }
                }
            }

            @Override
            public void onFailure(Object tag, Exception exception) {
                handler.sendEmptyMessage(MSG_JOIN_FAILED);
                ErrorHandler.handleException(CompareHallActivity.this, exception);
            }
        });
    }

    /**
     * Join for a tapped room. Unlike doJoinRoom it does not recheck the user; it sends the openId
     * last set by checkUserReady, and its failures close loading without a retry.
     */
    public final void doAddRoom(String roomID) {
        UiHelper.showLoading(context);
        api.joinTeamRoom(roomID, openId, new api.Callback() {
            @Override
            public void onSuccess(Object tag, String responseText) {
                KLogger.log("doAddRoom：" + responseText);
                RequestModel requestModel = com.alibaba.fastjson.JSON.parseObject(responseText, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    Message message = handler.obtainMessage();
                    message.what = MSG_ROOM_ENTERED;
                    message.obj = com.alibaba.fastjson.JSON.parseObject(requestModel.getData(), CompareRoomModel.class);
                    handler.sendMessage(message);
                } else {
                    handler.sendEmptyMessage(MSG_REQUEST_FAILED);
                    if (requestModel.getErrno() == 10014) {
                        showToastDebounced(requestModel.getMsg());
                    } else {
                        ErrorHandler.handleError(CompareHallActivity.this, requestModel);
                    }
                }
            }

            @Override
            public void onFailure(Object tag, Exception exception) {
                handler.sendEmptyMessage(MSG_REQUEST_FAILED);
                ErrorHandler.handleException(CompareHallActivity.this, exception);
            }
        });
    }

    /**
     * 快速加入房间
     */
    public final void quickAddRoom() {
        // Sends the stored match type and number. Every failure, server or network, goes to
        // MSG_QUICK_ADD_FAILED without error handling, so retries stay quiet while matching is
        // active.
        api.quickJoinTeam(matchType, matchNumber, openId, new api.Callback() {
            @Override
            public void onSuccess(Object tag, String responseText) {
                KLogger.log("doQuickAddRoom：" + responseText);
                RequestModel requestModel = com.alibaba.fastjson.JSON.parseObject(responseText, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    Message message = handler.obtainMessage();
                    message.what = MSG_ROOM_ENTERED;
                    message.obj = com.alibaba.fastjson.JSON.parseObject(requestModel.getData(), CompareRoomModel.class);
                    handler.sendMessage(message);
                } else {
                    handler.sendEmptyMessage(MSG_QUICK_ADD_FAILED);
                }
            }

            @Override
            public void onFailure(Object tag, Exception exception) {
                handler.sendEmptyMessage(MSG_QUICK_ADD_FAILED);
            }
        });
    }

    /**
     * 获取战绩
     */
    public final void loadRecords() {
        // Asks for page recordPage with 10 records per page; a page shorter than 10 (for example 7
        // records) sets hasMore to false. A fresh load clears records before adding the page;
        // otherwise the page is appended.
        api.fetchPlayerRecords(gameId, null, null, null, recordPage, 10, new api.Callback() {
            @Override
            public void onSuccess(Object tag, String responseText) {
                KLogger.log("requireRecord：" + responseText);
                RequestModel requestModel = com.alibaba.fastjson.JSON.parseObject(responseText, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    List<CompareRecordModel> list = com.alibaba.fastjson.JSON.parseArray(requestModel.getData(), CompareRecordModel.class);
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    if (list.size() < 10) {
                        hasMore = false;
                    }
                    if (isRecordRefresh) {
                        records.clear();
                    }
                    records.addAll(list);
                    handler.sendEmptyMessage(MSG_RECORDS_LOADED);
                } else {
                    handler.sendEmptyMessage(MSG_RECORDS_FAILED);
                    ErrorHandler.handleError(CompareHallActivity.this, requestModel);
                }
            }

            @Override
            public void onFailure(Object tag, Exception exception) {
                handler.sendEmptyMessage(MSG_RECORDS_FAILED);
                ErrorHandler.handleException(CompareHallActivity.this, exception);
            }
        });
    }

    /**
     * 获取规则列表
     */
    public final void loadRuleList() {
        // Fills ruleModel. Both success and failure only close the loading indicator through the
        // handler.
        api.fetchTeamRules(new api.Callback() {
            @Override
            public void onSuccess(Object tag, String responseText) {
                KLogger.log("requireRuleList：" + responseText);
                RequestModel requestModel = com.alibaba.fastjson.JSON.parseObject(responseText, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    ruleModel = com.alibaba.fastjson.JSON.parseObject(requestModel.getData(), CompareRuleListModel.class);
                    handler.sendEmptyMessage(MSG_RULES_LOADED);
                } else {
                    handler.sendEmptyMessage(MSG_RULES_FAILED);
                    ErrorHandler.handleError(CompareHallActivity.this, requestModel);
                }
            }

            @Override
            public void onFailure(Object tag, Exception exception) {
                handler.sendEmptyMessage(MSG_RULES_FAILED);
                ErrorHandler.handleException(CompareHallActivity.this, exception);
            }
        });
    }

    /**
     * 获取已加入的房间
     */
    public final void requestJoinedRoom() {
        // Reads the bound game id and skips the request when no user is bound. A reply with both
        // teamId and token stores them and offers to continue in the game.
        gameId = loadGameId();
        if (loadGameId().equals("")) {
            return;
        }
        api.fetchPlayerRoom(gameId, new api.Callback() {
            @Override
            public void onSuccess(Object tag, String responseText) {
                KLogger.log("requireJoinRoomInfo：" + responseText);
                RequestModel requestModel = JSON.parseObject(responseText, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    CompareTeamRoomModel model = JSON.parseObject(requestModel.getData(), CompareTeamRoomModel.class);
                    if (model.getTeamId() != null && model.getToken() != null) {
                        teamId = model.getTeamId();
                        token = model.getToken();
                        showContinueDialog();
                    }
                } else {
                    // Failures reuse MSG_RULES_FAILED, whose only effect is closing the loading
                    // indicator.
                    handler.sendEmptyMessage(MSG_RULES_FAILED);
                    ErrorHandler.handleError(CompareHallActivity.this, requestModel);
                }
            }

            @Override
            public void onFailure(Object tag, Exception exception) {
                handler.sendEmptyMessage(MSG_RULES_FAILED);
                ErrorHandler.handleException(CompareHallActivity.this, exception);
            }
        });
    }

}
