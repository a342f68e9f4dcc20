/*
 * Drives the app's main screen: a bottom tab bar that swaps fragments inside one container, and a
 * side drawer that shows the signed-in user's profile, the bound game account's stats and
 * shortcuts to the account screens. The gameType field decides which tabs and fragments exist, so
 * initFragments and initBottomTabs must fill their arrays in the same order before the first
 * selectTab. Network callbacks write the shared fields (gameInfo, gameId, server, gameTime) and
 * pass UI work to the main thread through handler messages or runOnUiThread. Incoming intents can
 * sign in with a token and then route to auction, item, order, backpack, web or share screens. The
 * drawer's game chooser stores a new game type and restarts the app.
 */
package com.rennotix.autochesstools.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.AppInitHelper;
import utils.ConfigSync;
import utils.CommonUtils;
import utils.ImageLoader;
import utils.KLogger;
import utils.NumberUtils;
import utils.SpHelper;
import b8.UiHelper;
import b8.UmengHelper;
import utils.StatusBarUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.weltazo.tool.Gamer;
import com.weltazo.tool.GamerCenter;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.core6_2;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.community.GameShareActivity;
import com.rennotix.autochesstools.act.login.LoginActivity;
import com.rennotix.autochesstools.act.mine.MineCollectActivity;
import com.rennotix.autochesstools.act.mine.MineCommentActivity;
import com.rennotix.autochesstools.act.mine.NotificationActivity;
import com.rennotix.autochesstools.act.mine.MineFollowActivity;
import com.rennotix.autochesstools.act.mine.MineGrowUpActivity;
import com.rennotix.autochesstools.act.mine.MineHistoryActivity;
import com.rennotix.autochesstools.act.mine.MinePropertyActivity;
import com.rennotix.autochesstools.act.mine.SettingActivity;
import com.rennotix.autochesstools.act.mine.UserInfoActivity;
import com.rennotix.autochesstools.act.record.RecordUserSetActivity;
import com.rennotix.autochesstools.fragment.MainMobaAnchorFragment;
import com.rennotix.autochesstools.fragment.MainMobaOfficalFragment;
import com.rennotix.autochesstools.fragment.community.MainCommunityFragment;
import com.rennotix.autochesstools.fragment.news.MainNewsFragment;
import com.rennotix.autochesstools.fragment.record.MainRecordFragment;
import com.rennotix.autochesstools.fragment.tools.MainToolsFragment;
import com.rennotix.autochesstools.model.GameTimeModel;
import com.rennotix.autochesstools.model.LYUserInfoModel;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.db.RecordDbModel;
import com.rennotix.autochesstools.model.mine.BindUserModel;
import com.rennotix.autochesstools.model.mine.SignTaskModel;
import com.rennotix.autochesstools.model.record.MatchDataModel;
import com.rennotix.autochesstools.model.record.MineGameInfoModel;
import com.rennotix.autochesstools.tools.zxinglibrary.android.CaptureActivity;
import com.rennotix.autochesstools.tools.zxinglibrary.bean.ZxingConfig;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.umeng.message.PushAgent;

import i8.CommunityHelper;
import util.NewsUtils;
import util.SignTaskUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.aihelp.config.ApiConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.init.AIHelpSupport;

import n8.ConfirmDialog;
import p7.ErrorHandler;
import p7.api;

import db.ConfigDb;

import crypto.DecryptUtil;

public class MainActivity extends BaseActivity {

    /**
     * Request code for the QR scanner; onActivityResult reads the scanned text only when this code
     * comes back with RESULT_OK and non-null data.
     */
    public static final int REQUEST_SCAN_CODE = 1203;
    /**
     * What-codes for the main-thread handler: network callbacks send them, and handleMessage maps
     * each one to its UI refresh. Code 3 carries the fetched bound-user list in msg.obj.
     */
    public static final int MSG_USER_INFO_REFRESH = 1;
    public static final int MSG_GAME_INFO_REFRESH = 2;
    public static final int MSG_BIND_USERS_REFRESH = 3;
    /**
     * Intent extra keys read in onNewIntent. A non-empty consultation value is passed to the news
     * fragment as an argument, and a tab index other than -1 switches straight to that fragment
     * position.
     */
    public static final String CONSULTATION_CHANGE_KEY = "consultationChange";
    public static final String TAB_BAR_CHANGE_KEY = "tabBarChange";

    // UI 引用
    public DrawerLayout drawerLayout;
    public RecyclerView roleRecyclerView;
    public RelativeLayout gameBgLayout;

    public TextView concernCountText;
    public ImageView sexImage;
    public TextView levelText;
    public TextView gameTimeText;

    public TextView myIdText;
    public TextView fansCountText;
    public TextView nickNameText;

    public ImageView avatarImage;
    public ImageView levelBadgeImage;

    public SimpleDraweeView avatarFrameView;

    public LinearLayout commentLayout;
    public LinearLayout collectionLayout;
    public LinearLayout growLayout;
    public LinearLayout passportLayout;
    public LinearLayout propertyLayout;
    public LinearLayout sweepCodeLayout;
    public LinearLayout serviceLayout;
    public LinearLayout notLoginLayout;
    public LinearLayout topLayout;
    public LinearLayout userNameLayout;
    public LinearLayout recordLayout;
    public LinearLayout bindLayout;

    public LottieAnimationView toolsTabAnimation;

    public TextView toolsTabText;

    public ImageView nationalFlagImage;
    public ImageView passportImage;

    public TextView passportLevelText;
    public TextView guildText;
    public TextView topThreeRateText;
    public TextView mvpRateText;
    public TextView gameTotalText;
    public TextView avgRankText;
    public TextView gameLevelText;

    public ImageView mobaImage;
    public ImageView cytusImage;

    public ImageView gameIcon;
    public ImageView wxwyImage;
    public TextView gameNameText;
    public ImageView zzqImage;
    public ImageView levelImage;
    /**
     * Registered once in onCreate, then unregistered and set back to null in onDestroy; null means
     * it is not registered.
     */
    public LottieReceiver lottieReceiver;

    // Fragments
    public MainNewsFragment newsFragment;
    public MainCommunityFragment communityFragment;
    public MainRecordFragment recordFragment;
    /**
     * Indexed by tab position. The same index picks the entry in tabAnimations and tabTexts and is
     * stored in currentTab, so all three must stay in the same order.
     */
    public Fragment[] fragments;

    // 底部 Tab
    public final List<LottieAnimationView> tabAnimations = new ArrayList<>();
    /**
     * Filled by initBottomTabs in fragment order; setTabSelected reads both lists at currentTab.
     */
    public final List<TextView> tabTexts = new ArrayList<>();

    // 状态
    public MineGameInfoModel gameInfo = new MineGameInfoModel();
    /**
     * App user id, taken from the stored preference or from the fetched profile. It is passed to
     * the profile, follow and fans screens and is what the copy row copies.
     */
    public String userId = "";
    /**
     * Bound game account. When gameId is empty, fetchMyGameInfo makes no request and
     * fetchGameOnlineTime hides the time row.
     */
    public String server = "";
    public String gameId = "";
    /**
     * Formatted online time such as "1.5h"; an empty value hides the time row.
     */
    public String gameTime = "";
    /**
     * Stays -1 until showFragment first succeeds. showFragment hides the previous fragment and
     * deselects its tab only when this value is not -1.
     */
    public int currentTab = -1;
    /**
     * True during the 3-second window after a first back press; a second press inside that window
     * closes every tracked activity.
     */
    public boolean exitPending;
    /**
     * True only while the game chooser is open; it is set at the end of the opening animation, so
     * the game icons ignore taps while any animation runs.
     */
    public boolean gameSwitchable;
    /**
     * Drops a showFragment call made while another one is running. It is reset both on success and
     * on any exception.
     */
    public boolean switchingFragment;
    /**
     * Read once in onCreate from the account config. It controls the auction tab and most routes
     * in handleIntent.
     */
    public boolean tradeEnabled;

    /**
     * Created during field initialisation on the thread that builds the activity, so handleMessage
     * runs on that looper whichever thread sends the message.
     */
    public Handler handler = new Handler(this::handleMessage);
    /**
     * A single shared instance, so the back-press logic can remove exactly the runnable it posted.
     */
    public final Runnable exitRunnable = MainActivity.this::resetExitPending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Does nothing once the api singleton already holds a GamerCenter.
        initGamer();
        UmengHelper.initUmeng(this);
        UmengHelper.registerPush(PushAgent.getInstance(getApplicationContext()));
        StatusBarUtils.setupImmersive(this);
        AppInitHelper.initAppServices(this);
        // Marks the app as active; the double-back exit in onKeyDown sets it back to false.
        api.getInstance().setAppActive(true);
        // Read before initViews because initBottomTabs uses it to show or hide the auction tab.
        tradeEnabled = api.getInstance().getAccountConfig() != null
                && api.getInstance().getAccountConfig().isTradeEnabled();

        // Views must exist before bindListeners attaches click handlers to them; initViews also
        // selects the news tab as the first tab.
        initViews();
        bindListeners();
        // Starts with the game chooser closed: the background takes taps and the four game icons
        // are not clickable.
        setGameBgEnabled(false);
        initGameIcon();

        // Launches from the game side carry fromAutoChess or fromMoba. If there is no session yet
        // and the intent has a token extra, the token login runs first and routes the intent when
        // it finishes; otherwise the intent is routed at once. Any other launch goes to
        // UiHelper.openFromIntent.
        boolean fromAutoChess = getIntent().getBooleanExtra("fromAutoChess", false);
        boolean fromMoba = getIntent().getBooleanExtra("fromMoba", false);
        if (fromAutoChess || fromMoba) {
            if (TextUtils.isEmpty(api.getInstance().getSession()) && getIntent().hasExtra("token")) {
                loginWithToken(getIntent());
            } else {
                handleIntent(getIntent());
            }
        } else {
            UiHelper.openFromIntent(this);
        }

        // Registered as not exported, so broadcasts from other apps never reach the tools-tab
        // updater.
        if (this.lottieReceiver == null) {
            this.lottieReceiver = new LottieReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("update.lottie");
            registerReceiver(this.lottieReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
    }

    @Override
    public int getLayoutId() { return R.layout.heihe_act_main; }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the onCreate registration and clears all pending handler messages, so no refresh
        // runs against the destroyed views.
        if (lottieReceiver != null) {
            unregisterReceiver(lottieReceiver);
            lottieReceiver = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    @SuppressLint({"WrongConstant", "RtlHardcoded"})
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the drawer if it is open. Otherwise it acts as a double-press exit. The key
        // is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                // Second press inside the window: remove the pending reset, hide the toast, mark
                // the app inactive and finish every activity the api singleton tracks.
                if (exitPending) {
                    mainHandler.removeCallbacks(exitRunnable);
                    cancelToastOnUiThread();
                    api.getInstance().setAppActive(false);
                    for (Activity activity : api.getInstance().getActivities()) {
                        activity.finish();
                    }
                } else {
                    // First press: open a 3000 ms window; exitRunnable then clears the flag and
                    // hides the toast.
                    exitPending = true;
                    showToastDebounced(getString(R.string.center_quitApp));
                    mainHandler.postDelayed(exitRunnable, 3000L);
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SuppressLint({"WrongConstant", "RtlHardcoded"})
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // reStart brings the user back to the news tab with the drawer closed.
            if (intent.hasExtra("reStart")) {
                drawerLayout.closeDrawer(GravityCompat.START);
                selectTab(R.id.animation_view1);
            }
            // Game-side launches are honoured here only for game types 1001 and 1003. They follow
            // the same token-then-route rule as onCreate.
            if (gameType.equals("1001") || gameType.equals("1003")) {
                boolean fromAutoChess = intent.getBooleanExtra("fromAutoChess", false);
                boolean fromMoba = intent.getBooleanExtra("fromMoba", false);
                if (fromAutoChess || fromMoba) {
                    if (TextUtils.isEmpty(api.getInstance().getSession()) && intent.hasExtra("token")) {
                        loginWithToken(intent);
                    } else {
                        handleIntent(intent);
                    }
                }
            }
            // A consultation value opens the news fragment with that value as its argument. The
            // drawer is then locked closed, even though the news tab normally unlocks it.
            String consultation = intent.getStringExtra(CONSULTATION_CHANGE_KEY);
            if (!TextUtils.isEmpty(consultation)) {
                showFragment(0, consultation);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                setTabSelected(true);
            }
            // An explicit tab position shows that fragment directly. A position outside fragments
            // throws inside showFragment and is caught there, so the current tab stays.
            int tabChange = intent.getIntExtra(TAB_BAR_CHANGE_KEY, -1);
            if (tabChange != -1) {
                showFragment(tabChange, "");
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                setTabSelected(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // For game type 1001 with an account config: reload the game config when no open id is
        // known yet, and resync plates when the list is null or empty.
        if (gameType.equals("1001") && api.getInstance().getAccountConfig() != null) {
            if (TextUtils.isEmpty(api.getInstance().getOpenId())) {
                ConfigSync.loadGameConfig(api.getInstance().getAccountConfig(), packageName);
            }
            if (api.getInstance().getPlates() == null || api.getInstance().getPlates().size() == 0) {
                ConfigSync.syncZzqDataFromConfig(api.getInstance().getAccountConfig(), packageName);
            }
        }
        // Only the news (0) and community (1) tabs allow swiping the drawer open; the lock mode is
        // restored for the current tab on every resume.
        if (currentTab == 0 || currentTab == 1) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        // refreshUserInfo runs after refreshLoginState, so a non-empty profile id overwrites the
        // userId read from preferences.
        refreshLoginState();
        refreshUserInfo();
        loadSignTasks();
        // An auction request left pending in the api singleton opens the auction when this screen
        // resumes.
        if (api.getInstance().isAuctionPending()) {
            openAuction();
        }
    }

    @Override
    @SuppressLint({"WrongConstant", "RtlHardcoded"})
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLogger.logInfo("onActivityResult==" + resultCode);
        // The scanned text is shown in a dialog that can copy it.
        if (requestCode == REQUEST_SCAN_CODE && resultCode == RESULT_OK && data != null) {
            showScanResult(data.getStringExtra(CaptureActivity.CODED_CONTENT));
        }
        // This switch reads resultCode, not requestCode. Any child screen that returns one of
        // these codes triggers the action, whatever request started it.
        switch (resultCode) {
            // 1001 goes to the record tab; without a session, selectTab opens login instead.
            case 1001:
                selectTab(R.id.animation_view5);
                break;
            // 200 and 100 both close the drawer, set the news channel (1 and 0 respectively) and
            // show the news tab.
            case 200:
                drawerLayout.closeDrawer(GravityCompat.START);
                newsFragment.setNewsChannel(NewsUtils.getNewsChannel(1));
                selectTab(R.id.animation_view1);
                break;
            case 100:
                drawerLayout.closeDrawer(GravityCompat.START);
                newsFragment.setNewsChannel(NewsUtils.getNewsChannel(0));
                selectTab(R.id.animation_view1);
                break;
            // 101 only closes the drawer.
            case 101:
                drawerLayout.closeDrawer(GravityCompat.START);
                break;
            // 2103 shows the fragment at position 2 (tools or moba anchor); 2104 shows the
            // community tab.
            case 2103:
                drawerLayout.closeDrawer(GravityCompat.START);
                selectTab(R.id.animation_view4);
                break;
            case 2104:
                drawerLayout.closeDrawer(GravityCompat.START);
                selectTab(R.id.animation_view2);
                break;
            // 5 reports today's share for the sign-in tasks.
            case 5:
                SignTaskUtils.reportTodayShare(this);
                break;
            case 3223:
                // a post, vote or question published from the community tab's pen (this screen
                // started it): the tab's feed takes the result as its own and loads again
                if (communityFragment != null && communityFragment.dynamicsFragment != null
                        && communityFragment.dynamicsFragment.isAdded()) {
                    communityFragment.dynamicsFragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                break;
        }
    }

    // -------------------------------------------------------------------------
    // 视图回调
    // -------------------------------------------------------------------------

    /** 将 {@link MineGameInfoModel} 的信息更新到界面 */
    @SuppressLint("SetTextI18n")
    public final void refreshGameStats() {
        // With a cup value, CommunityHelper sets the rank text and the large badge. Otherwise the
        // default rank text and the first pawn badge are shown.
        if (gameInfo != null && !TextUtils.isEmpty(gameInfo.getCup())) {
            CommunityHelper.bindCupLevelBig(this, gameLevelText, levelImage, gameInfo.getCup());
        } else {
            gameLevelText.setText(getString(R.string.hh_record_rank_default));
            levelImage.setImageResource(R.mipmap.ly_level_pawn_big1);
        }
        // The passport row shows only when extra player info exists; the guild name shows only
        // when a guild id is set.
        if (gameInfo != null && gameInfo.getPlayerExtraInfo() != null) {
            passportLayout.setVisibility(View.VISIBLE);
            CommunityHelper.bindPassportLevel(passportLevelText, passportImage, gameInfo.getPlayerExtraInfo());
            if (!TextUtils.isEmpty(gameInfo.getPlayerExtraInfo().getGuildId())) {
                guildText.setVisibility(View.VISIBLE);
                guildText.setText(gameInfo.getPlayerExtraInfo().getGuildName());
            } else {
                guildText.setVisibility(View.GONE);
            }
        } else {
            passportLayout.setVisibility(View.GONE);
        }
        // The stats come from the season model that CommonUtils picks from rSea. With no seasons,
        // or no model picked, every stat resets to zero.
        if (gameInfo != null && gameInfo.getrSea() != null && gameInfo.getrSea().size() > 0) {
            MatchDataModel matchData = CommonUtils.getLastSeasonModel(gameInfo.getrSea());
            if (matchData != null) {
                if (TextUtils.isEmpty(matchData.getCptCnt())) {
                    gameTotalText.setText("0");
                } else {
                    gameTotalText.setText(matchData.getCptCnt());
                }
                if (TextUtils.isEmpty(matchData.getMvppro())) {
                    mvpRateText.setText("0");
                } else {
                    mvpRateText.setText(matchData.getMvppro() + "%");
                }
                if (TextUtils.isEmpty(matchData.getTop3pro())) {
                    topThreeRateText.setText("0%");
                } else {
                    topThreeRateText.setText(matchData.getTop3pro() + "%");
                }
                if (TextUtils.isEmpty(matchData.getAvgrank())) {
                    avgRankText.setText("0");
                } else {
                    // The average rank is stored as ten times its value: "45" shows as 4.5. A
                    // non-numeric value throws NumberFormatException out of this method.
                    avgRankText.setText("" + (Double.parseDouble(matchData.getAvgrank()) / 10.0d));
                }
            } else {
                gameTotalText.setText("0");
                mvpRateText.setText("0%");
                topThreeRateText.setText("0%");
                avgRankText.setText("0");
            }
        } else {
            gameTotalText.setText("0");
            mvpRateText.setText("0%");
            topThreeRateText.setText("0%");
            avgRankText.setText("0");
        }
    }

    /** 拉取我的游戏在线时长 */
    public final void fetchGameOnlineTime() {
        // Without a bound game id, no request is made and the time is cleared, which hides the
        // row.
        if (TextUtils.isEmpty(gameId)) {
            gameTime = "";
            scheduleGameTimeUpdate();
            return;
        }
        api.fetchZzqOnlineTimes(gameId, new api.Callback() {
            @Override
            public void onSuccess(Object request, String response) {
                KLogger.logDebug(BaseBaseActivity.TAG, "doGetMyGameTime:" + response);
                RequestModel model = JSON.parseObject(response, RequestModel.class);
                // Errno 200 means success. Any other code goes to ErrorHandler and leaves gameTime
                // unchanged.
                if (model.getErrno() == 200) {
                    GameTimeModel timeModel = JSON.parseObject(model.getData(), GameTimeModel.class);
                    // Online time is in seconds. Below 180 it shows "0h"; otherwise it shows hours
                    // with one decimal, so 5400 s gives "1.5h".
                    if (timeModel.getOnlineTimes() < 180L) {
                        gameTime = "0h";
                    } else {
                        float hours = ((float) timeModel.getOnlineTimes()) / 3600.0f;
                        gameTime = new DecimalFormat("#0.0").format(hours) + "h";
                    }
                    scheduleGameTimeUpdate();
                } else {
                    ErrorHandler.handleErrorResponse(MainActivity.this, model);
                }
            }

            @Override
            public void onFailure(Object request, Exception e) {
                ErrorHandler.handleException(MainActivity.this, e);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public final void scheduleGameTimeUpdate() {
        // The text is always updated on the main thread, whichever thread calls this;
        // runOnUiThread runs the update at once when already there.
        runOnUiThread(() -> refreshGameTimeText());
    }

    private void refreshGameTimeText() {
        if (!TextUtils.isEmpty(gameTime)) {
            gameTimeText.setVisibility(View.VISIBLE);
            gameTimeText.setText(getString(R.string.hh_main_mine_game_time) + gameTime);
        } else {
            gameTimeText.setVisibility(View.GONE);
        }
    }

    /** 从战绩数据库加载本地缓存的对局数据并刷新 UI */
    public final void loadLocalGameInfo() {
        // Uses the same key arguments (gameType, gameId, server, 1, 0) as the save in
        // fetchMyGameInfo. With no cached row, gameInfo keeps its previous value. The refresh is
        // sent either way, so the stats still redraw.
        RecordDbModel record = ConfigDb.queryRecord(gameType, gameId, server, 1, 0);
        if (record != null) {
            gameInfo = JSON.parseObject(record.getJsonContent(), MineGameInfoModel.class);
        }
        handler.sendEmptyMessage(MSG_GAME_INFO_REFRESH);
    }

    /** 将已登录用户的信息更新到侧边栏 */
    public final void refreshUserInfo() {
        // Returns without changes when there is no session or no profile. Any exception, such as a
        // non-numeric fans or follow count in Integer.parseInt, ends the update part-way and
        // leaves the later views as they were.
        try {
            if (TextUtils.isEmpty(api.getInstance().getSession()) || api.getInstance().getUserInfo() == null) {
                return;
            }
            if (!TextUtils.isEmpty(api.getInstance().getUserInfo().getNationalLogoUrl())) {
                nationalFlagImage.setVisibility(View.VISIBLE);
                Glide.with(getApplicationContext())
                        .load(ImageLoader.toImageUri(api.getInstance().getUserInfo().getNationalLogoUrl()))
                        .into(nationalFlagImage);
            } else {
                nationalFlagImage.setVisibility(View.GONE);
            }
            // Only a non-empty profile id replaces userId; otherwise the id read from preferences
            // stays.
            if (!TextUtils.isEmpty(api.getInstance().getUserInfo().getUserId())) {
                userId = api.getInstance().getUserInfo().getUserId();
            }
            if (!TextUtils.isEmpty(api.getInstance().getUserInfo().getAvatar())) {
                ImageLoader.loadImage(avatarImage, api.getInstance().getUserInfo().getAvatar());
            } else {
                avatarImage.setImageResource(R.mipmap.ly_default_header);
            }
            // The avatar frame shows only when both the frame and its URL are present. Fresco
            // loads it from the string form of the converted URI.
            if (api.getInstance().getUserInfo().getFrame() != null
                    && !TextUtils.isEmpty(api.getInstance().getUserInfo().getFrame().getUrl())) {
                avatarFrameView.setVisibility(View.VISIBLE);
                avatarFrameView.setImageURI(String.valueOf(ImageLoader.toImageUri(api.getInstance().getUserInfo().getFrame().getUrl())));
            } else {
                avatarFrameView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(api.getInstance().getUserInfo().getNickName())) {
                nickNameText.setText(api.getInstance().getUserInfo().getNickName());
            }
            // Counts arrive as strings and are parsed to int before NumberUtils formats them.
            if (!TextUtils.isEmpty(api.getInstance().getUserInfo().getFansCount())) {
                fansCountText.setText(NumberUtils.formatCount(Integer.parseInt(api.getInstance().getUserInfo().getFansCount())));
            }
            if (!TextUtils.isEmpty(api.getInstance().getUserInfo().getFollowCount())) {
                concernCountText.setText(NumberUtils.formatCount(Integer.parseInt(api.getInstance().getUserInfo().getFollowCount())));
            }
            // Sex "2" or empty hides the icon. "1" shows the male icon, and any other value shows
            // the female icon.
            if (!TextUtils.isEmpty(api.getInstance().getUserInfo().getSex())
                    && !api.getInstance().getUserInfo().getSex().equals("2")) {
                sexImage.setVisibility(View.VISIBLE);
                if (api.getInstance().getUserInfo().getSex().equals("1")) {
                    sexImage.setImageResource(R.mipmap.ly_icon_sex_man);
                } else {
                    sexImage.setImageResource(R.mipmap.ly_icon_sex_woman);
                }
            } else {
                sexImage.setVisibility(View.GONE);
            }
            // The role list shows as a horizontal list only when the profile has actors. A new
            // adapter and layout manager are set on every refresh.
            if (api.getInstance().getUserInfo().getActors() != null
                    && api.getInstance().getUserInfo().getActors().size() > 0) {
                roleRecyclerView.setAdapter(UiHelper.createRoleAdapter(this, roleRecyclerView,
                        api.getInstance().getUserInfo().getActors()));
                roleRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                roleRecyclerView.setVisibility(View.VISIBLE);
            } else {
                roleRecyclerView.setVisibility(View.GONE);
            }
            // Both the level number and the badge image URL come from getLevel.
            levelText.setText(String.valueOf(api.getInstance().getUserInfo().getLevel()));
            Glide.with(getApplicationContext())
                    .load(CommonUtils.getUpDownUrl(api.getInstance().getUserInfo().getLevel()))
                    .into(levelBadgeImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 根据登录状态刷新侧边栏，并加载绑定的游戏账号 */
    @SuppressLint({"WrongConstant", "RtlHardcoded"})
    public final void refreshLoginState() {
        // Without a session, the drawer shows the login prompt, hides the account-only rows and
        // returns; the game rows are left as they were.
        if (TextUtils.isEmpty(api.getInstance().getSession())) {
            // 未登录 UI
            topLayout.setVisibility(View.GONE);
            notLoginLayout.setVisibility(View.VISIBLE);
            commentLayout.setVisibility(View.GONE);
            collectionLayout.setVisibility(View.GONE);
            growLayout.setVisibility(View.GONE);
            propertyLayout.setVisibility(View.GONE);
            return;
        }
        topLayout.setVisibility(View.VISIBLE);
        notLoginLayout.setVisibility(View.GONE);
        commentLayout.setVisibility(View.VISIBLE);
        collectionLayout.setVisibility(View.VISIBLE);
        growLayout.setVisibility(View.VISIBLE);
        propertyLayout.setVisibility(View.VISIBLE);
        // userId is reset from preferences here; refreshUserInfo may later overwrite it with the
        // profile id.
        userId = (String) SpHelper.get(this, "userId", "");
        // Only game types 1001 and 1003 have a bound game account. If none is cached, the list is
        // fetched and handleMessage finishes this work when MSG_BIND_USERS_REFRESH arrives.
        if (gameType.equals("1001") || gameType.equals("1003")) {
            BindUserModel bindUser = CommonUtils.getBindUser();
            if (bindUser == null) {
                fetchBindUsers();
                return;
            }
            myIdText.setVisibility(View.VISIBLE);
            bindLayout.setVisibility(View.GONE);
            // The old id is kept so the stats are refetched only when the drawer is already open
            // and the bound id changed; otherwise opening the drawer fetches them.
            String previousGameId = gameId;
            applyBindUser(bindUser);
            if (gameType.equals("1001")) {
                recordLayout.setVisibility(View.VISIBLE);
                if (drawerLayout.isDrawerOpen(GravityCompat.START) && !previousGameId.equals(bindUser.getGameId())) {
                    fetchMyGameInfo();
                    fetchGameOnlineTime();
                }
            } else {
                recordLayout.setVisibility(View.GONE);
            }
        } else {
            // Other game types clear the bound account and hide every game row, the bind prompt
            // included.
            server = "";
            gameId = "";
            passportLayout.setVisibility(View.GONE);
            myIdText.setVisibility(View.GONE);
            recordLayout.setVisibility(View.GONE);
            bindLayout.setVisibility(View.GONE);
        }
    }

    /** 拉取我的对局信息 */
    public final void fetchMyGameInfo() {
        // No request is made without a bound game id.
        if (TextUtils.isEmpty(gameId)) {
            return;
        }
        api.fetchCombatInfo(server, gameId, new api.Callback() {
            @Override
            public void onSuccess(Object request, String response) {
                KLogger.logDebug(BaseBaseActivity.TAG, "doGetMyGameInfo:" + response);
                RequestModel model = JSON.parseObject(response, RequestModel.class);
                // On success, the data is cached under game type, id and server before the redraw.
                // Any error code or network failure falls back to that cache through
                // loadLocalGameInfo.
                if (model.getErrno() == 200) {
                    gameInfo = JSON.parseObject(model.getData(), MineGameInfoModel.class);
                    ConfigDb.saveRecord(gameType, model.getData(), gameId, server, 1, 0);
                    handler.sendEmptyMessage(MSG_GAME_INFO_REFRESH);
                } else {
                    loadLocalGameInfo();
                }
            }

            @Override
            public void onFailure(Object request, Exception e) {
                loadLocalGameInfo();
            }
        });
    }

    /** 拉取我的用户资料 */
    public final void fetchUserInfo() {
        api.fetchAccountInfo("", new api.Callback() {
            @Override
            public void onSuccess(Object request, String response) {
                KLogger.logInfo("doGeUserInfo：" + response);
                RequestModel model = JSON.parseObject(response, RequestModel.class);
                // On success, the parsed profile replaces the one in the api singleton even when
                // it parses to null. It is saved locally only when non-null, and the redraw
                // message is sent either way; refreshUserInfo returns early on null.
                if (model.getErrno() == 200) {
                    LYUserInfoModel userInfo = JSON.parseObject(model.getData(), LYUserInfoModel.class);
                    api.getInstance().setUserInfo(userInfo);
                    if (userInfo != null) {
                        ConfigDb.saveConfigUserGame(gameType, packageName, userInfo.getUserId(), model.getData(), 7);
                    }
                    handler.sendEmptyMessage(MSG_USER_INFO_REFRESH);
                } else {
                    ErrorHandler.handleErrorResponse(MainActivity.this, model);
                }
            }

            @Override
            public void onFailure(Object request, Exception e) {
                ErrorHandler.handleException(MainActivity.this, e);
            }
        });
    }

    /** 拉取绑定用户 */
    public final void fetchBindUsers() {
        api.fetchOpenBind(new api.Callback() {
            @Override
            public void onSuccess(Object request, String response) {
                KLogger.logInfo("doGetBindUserInfo：" + response);
                RequestModel model = JSON.parseObject(response, RequestModel.class);
                // Only errno 200 changes anything: the list is stored in the api singleton and
                // sent in msg.obj to handleMessage. Other codes are ignored, and failures go to
                // ErrorHandler.
                if (model.getErrno() == 200) {
                    List<BindUserModel> bindUsers = JSON.parseArray(model.getData(), BindUserModel.class);
                    api.getInstance().setBindUsers(bindUsers);
                    Message msg = handler.obtainMessage();
                    msg.what = MSG_BIND_USERS_REFRESH;
                    msg.obj = bindUsers;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(Object request, Exception e) {
                ErrorHandler.handleException(MainActivity.this, e);
            }
        });
    }

    /** 将绑定用户应用到界面 */
    @SuppressLint("SetTextI18n")
    public final void applyBindUser(BindUserModel bindUser) {
        // Sets the shared server and game id used by the stats and online-time requests, and shows
        // the game id in the ID row.
        server = bindUser.getServer();
        gameId = bindUser.getGameId();
        myIdText.setText("ID：" + gameId);
    }

    /** 进入用户个人主页 */
    private void openUserInfo(View v) {
        // Opens the profile for userId, which stays empty until preferences or a profile set it.
        Intent intent = new Intent(this, UserInfoActivity.class);
        intent.putExtra("UserId", userId);
        startActivity(intent);
    }

    /** 播放游戏切换动画，选中其他游戏时保存并重启 App */
    public final void switchGame(String gameType, View txtVisible, View tx1, View tx2, View tx3, boolean enabled) {
        // Blocks further game taps until the animation ends. enabled true plays the chooser
        // opening and leaves it ready for a pick. enabled false closes it and, if the picked type
        // differs from the current one, stores it under "gameType" and restarts the app.
        gameSwitchable = false;
        Animation.AnimationListener listener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // clearAnimation below ends this animation again, which would call this a second time (a second restart)
                animation.setAnimationListener(null);
                // After opening, the background stops taking taps and the icons take them; after
                // closing, the reverse.
                setGameBgEnabled(enabled);
                if (enabled) {
                    gameSwitchable = true;
                    // Open state: the small game icon becomes fully transparent and the kept
                    // chooser icon is fully visible.
                    gameIcon.clearAnimation();
                    gameIcon.setAlpha(0.00f);
                    txtVisible.setAlpha(1.00f);
                } else {
                    // Closed state: the picked icon is hidden and the game icon is dimmed to half
                    // alpha.
                    txtVisible.clearAnimation();
                    txtVisible.setAlpha(0.00f);
                    gameIcon.setAlpha(0.50f);
                    // The qualified form reads the activity's field; the parameter named gameType
                    // shadows it inside this listener.
                    if (!gameType.equals(MainActivity.this.gameType)) {
                        SpHelper.put(MainActivity.this, "gameType", gameType);
                        restartApp();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
        // UiHelper animates the background, the game icon, the kept icon and the other three
        // icons, and calls the listener when the animation ends.
        UiHelper.animateGameSwitch(gameBgLayout, gameIcon, txtVisible, tx1, tx2, tx3, enabled, listener);
    }

    /** 启用/禁用游戏选择浮层及其子图标 */
    public final void setGameBgEnabled(boolean b) {
        // The background's enabled state is the opposite of b: when the chooser is enabled, the
        // background stops taking taps and the four game icons become clickable.
        gameBgLayout.setEnabled(!b);
        zzqImage.setClickable(b);
        mobaImage.setClickable(b);
        wxwyImage.setClickable(b);
        cytusImage.setClickable(b);
    }

    /** 重启应用：重新打开启动页并关闭所有 Activity */
    public void restartApp() {
        // Starts the launch activity with CLEAR_TOP, then finishes every activity the api
        // singleton tracks, this one included, so the app comes up again from its launch screen.
        Intent i = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        List<Activity> activities = api.getInstance().getActivities();
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    /** 打开拍卖行 */
    public final void openAuction() {
        // PS accounts get a toast instead. Other accounts record the entry stat and open
        // MainActionActivity with the bottom-open transition.
        if (api.getInstance().isPsAccount()) {
            showToastDebounced(getString(R.string.hh_ps_acconut_toast));
        } else {
            KLogger.logInfo("gotoAuction");
            UmengHelper.statAuctionEntry(1, -1, 2);
            startActivity(new Intent(this, MainActionActivity.class));
            overridePendingTransition(R.anim.ly_anim_bottom_open, R.anim.ly_anim_silent);
        }
    }

    /** 扫码 */
    private void onScanClick(View v) {
        requestCameraPermission();
    }

    public final void requestCameraPermission() {
        // Asks XXPermissions for the camera permission only.
        String[] permissions = new String[1];
        permissions[0] = "android.permission.CAMERA";
        XXPermissions.with(this)
                .permission(permissions)
                .request(new core6_2() {
                    @Override
                    public void core2(List<String> list, boolean never) {
                        showToastDebounced(getString(R.string.hh_toast_need_permission));
                    }

                    @Override
                    public void core3(List<String> list, boolean all) {
                        openScanner();
                    }
                });
    }

    public final void openScanner() {
        Intent intent = new Intent(this, CaptureActivity.class);
        // Scanner options: no beep or vibration, the result-point colour for the scan box and
        // frame lines, not full screen. The result comes back under REQUEST_SCAN_CODE.
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(false);
        config.setShake(false);
        config.setReactColor(R.color.result_points);
        config.setFrameLineColor(R.color.result_points);
        config.setFullScreen(false);
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, REQUEST_SCAN_CODE);
    }

    /** 打开登录页面 */
    private void openLogin(View v) {
        UiHelper.openActivity(this, LoginActivity.class);
    }
    /** 打开游戏账号绑定设置页面 */
    private void openRecordUserSet(View v) {
        UiHelper.openActivity(this, RecordUserSetActivity.class);
    }

    /** 进入个人成长等级页 */
    private void openGrowUp(View v) {
        startActivityForResult(new Intent(this, MineGrowUpActivity.class), 2101);
    }

    /** 进入我的历史浏览记录 */
    private void openHistory(View v) {
        startActivityForResult(new Intent(this, MineHistoryActivity.class), 100);
    }

    /** 打开 AIHelp 客服，已登录时先同步用户信息 */
    private void openCustomerService(View v) {
        // The login check reads the stored session, not the api singleton. When it is set, AIHelp
        // receives the stored user id and account before the help entrance opens.
        if (!SpHelper.get(this, "session", "").toString().isEmpty()) {
            AIHelpSupport.updateUserInfo(new UserConfig.Builder().setUserId((String) SpHelper.get(this, "userId", "")).setUserName(String.valueOf(SpHelper.get(this, "account", ""))).build());
        }
        AIHelpSupport.show(new ApiConfig.Builder().setEntranceId("E001").build());
    }

    /** 打开我的资产页 */
    private void openProperty(View v) {
        startActivityForResult(new Intent(this, MinePropertyActivity.class), 1231);
    }

    /** 打开用户收藏页面 */
    private void openCollections(View v) {
        startActivityForResult(new Intent(this, MineCollectActivity.class), 100);
    }

    /** 跳转到个人主页 */
    private void openUserInfoPage(View v) {
        Intent intent = new Intent(MainActivity.this, UserInfoActivity.class);
        intent.putExtra("UserId", userId);
        startActivity(intent);
    }

    /** 进入我的评论列表 */
    private void openMineComments(View v) {
        startActivity(new Intent(this, MineCommentActivity.class));
    }

    /** 打开应用设置页面 */
    private void openSettings(View v) {
        startActivityForResult(new Intent(this, SettingActivity.class), 100);
    }

    /** 打开我的关注列表页 */
    private void openConcernList(View v) {
        // The type extra is the only difference from openFansList; both pass the same userId.
        Bundle bundle = new Bundle();
        bundle.putString("type", "concern");
        bundle.putString("userId", userId);
        UiHelper.openActivityWithExtras(this, MineFollowActivity.class, bundle);
    }

    /** 打开我的粉丝列表页 */
    private void openFansList(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "fans");
        bundle.putString("userId", userId);
        UiHelper.openActivityWithExtras(this, MineFollowActivity.class, bundle);
    }

    /** The scanned text in the scan-result dialog; confirming copies it. */
    private void showScanResult(String content) {
        ConfirmDialog dialog = new ConfirmDialog(this, content);
        dialog.setConfirmListener(() -> {
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", content));
            showToastDebounced(getString(R.string.hh_mine_scan_result_copy_success));
        });
        dialog.show();
    }

    /** 复制我的 ID 到剪贴板 */
    private void copyUserId(View v) {
        // Copies the app user id, not the game id shown in the ID row.
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Label", userId));
        showToastDebounced(getString(R.string.hh_mine_scan_result_copy_success));
    }

    /** 关闭侧边栏并跳转到战绩选项卡 */
    private void closeDrawerToRecordTab(View v) {
        drawerLayout.closeDrawer(GravityCompat.START);
        // The record tab needs a session; without one, selectTab opens login instead.
        selectTab(R.id.animation_view5);
    }


    private void onMyIdClick(View v) {
        // Tapping the ID row opens the binding settings, the same screen as the bind prompt.
        UiHelper.openActivity(this, RecordUserSetActivity.class);
    }

    private void onGameBgClick(View v) {
        // Opens the chooser with the current game's icon as the one kept visible. Opening never
        // restarts, because only the closing path compares game types. Unknown types do nothing.
        switch (this.gameType) {
            case "1001":
                switchGame(this.gameType,this.zzqImage,this.mobaImage,this.wxwyImage,this.cytusImage,true);
                return;
            case "1003":
                switchGame(this.gameType,this.mobaImage,this.zzqImage,this.wxwyImage,this.cytusImage,true);
                return;
            case "1004":
                switchGame(this.gameType,this.wxwyImage,this.mobaImage,this.zzqImage,this.cytusImage,true);
                return;
            case "1005":
                switchGame(this.gameType,this.cytusImage,this.mobaImage,this.zzqImage,this.wxwyImage,true);
                return;
            default:
                return;
        }
    }

    /**
     * Every bottom tab except auction goes through selectTab. Auction opens its own screen and
     * never becomes currentTab.
     */
    private void onBottomNewsClick(View v) { selectTab(R.id.animation_view1); }
    private void onBottomCommunityClick(View v) { selectTab(R.id.animation_view2); }
    private void onBottomAuctionClick(View v) { openAuction(); }
    private void onBottomToolsClick(View v) { selectTab(R.id.animation_view4); }
    private void onBottomRecordClick(View v) { selectTab(R.id.animation_view5); }

    private void selectZzqGame(View v) {
        // Ignored unless the chooser is open. The icon and name change first; the closing
        // animation then stores the choice and restarts the app if the game differs.
        if (this.gameSwitchable) {
            this.gameNameText.setText(getString(R.string.zzq_game_name));
            this.gameIcon.setImageResource(R.mipmap.ly_icon_game_zzq);
            switchGame("1001", this.zzqImage, this.mobaImage, this.wxwyImage, this.cytusImage, false);
        }
    }

    private void selectMobaGame(View v) {
        if (this.gameSwitchable) {
            this.gameIcon.setImageResource(R.mipmap.ly_icon_game_moba);
            this.gameNameText.setText(getString(R.string.moba_game_name));
            switchGame("1003",this.mobaImage,this.zzqImage,this.wxwyImage,this.cytusImage,false);
        }
    }

    private void selectWxwyGame(View v) {
        if (this.gameSwitchable) {
            this.gameIcon.setImageResource(R.mipmap.ly_icon_game_wxwy);
            this.gameNameText.setText(getString(R.string.wxwy_game_name));
            switchGame("1004", this.wxwyImage,this.zzqImage,this.mobaImage,this.cytusImage,false);
        }
    }

    private void selectCytusGame(View v) {
        if (this.gameSwitchable) {
            this.gameIcon.setImageResource(R.mipmap.ly_icon_game_cytus2);
            this.gameNameText.setText(getString(R.string.cytus_game_name));
            switchGame("1005", this.cytusImage,this.zzqImage,this.mobaImage,this.wxwyImage,false);
        }
    }

    @SuppressLint("NonConstantResourceId")
    public void selectTab(int index) {
        // Releases every playing video before any tab change or re-tap.
        GSYVideoManager.releaseAllVideos();
        switch (index) {
            // index is a view id, not a tab position; each case maps it to a fragment position.
            // Tapping the tab already shown runs a tab-specific action instead, and for news that
            // pauses its current page.
            case R.id.animation_view1:
                if (currentTab != 0) {
                    showFragment(0,"");
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                } else {
                    newsFragment.pauseCurrentPage();
                }
                setTabSelected(true);
                return;
            case R.id.animation_view2:
                // The Community event is recorded only on an actual switch. onTabSelected receives
                // false after a switch and true on a re-tap.
                if (currentTab != 1) {
                    UmengHelper.recordEvent(this, "Community");
                    showFragment(1,"");
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    communityFragment.onTabSelected(false);
                } else {
                    communityFragment.onTabSelected(true);
                }
                setTabSelected(true);
                return;
            case R.id.animation_view4:
            // The tools tab and the moba anchor tab share position 2, because fragments holds one
            // or the other depending on the game type.
            case R.id.rl_moba_anchor:
                if (currentTab != 2) {
                    showFragment(2,"");
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
                setTabSelected(true);
                return;
            // The moba official tab and the record tab share position 3 in the same way.
            case R.id.rl_moba_official:
                if (currentTab != 3) {
                    showFragment(3,"");
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
                setTabSelected(true);
                return;
            case R.id.animation_view5:
                // Without a session, the record tab opens login for request 100 and no tab is
                // selected.
                if (TextUtils.isEmpty(api.getInstance().getSession())) {
                    startActivityForResult(new Intent(this, LoginActivity.class), 100);
                } else {
                    if (currentTab != 3) {
                        UmengHelper.recordEvent(this, "Record");
                        showFragment(3,"");
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    } else {
                        // Re-tapping the record tab scrolls its content back to the top.
                        recordFragment.backToTop();
                    }
                    setTabSelected(true);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /** 展示指定 Fragment，可选传入资讯切换参数 */
    public void showFragment(int index, String conversationId) {
        Bundle bundle;
        try {
            // A nested call made while switching is dropped, not queued.
            if (this.switchingFragment) {
                return;
            }
            this.switchingFragment = true;
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = this.fragments[index];
            // A non-empty id is set as the fragment's arguments under CONSULTATION_CHANGE_KEY. An
            // empty id leaves any earlier arguments in place.
            if (!TextUtils.isEmpty(conversationId)) {
                bundle = new Bundle();
                bundle.putString(CONSULTATION_CHANGE_KEY, conversationId);
                fragment.setArguments(bundle);
            }
            String tag = "mainFragment_" + index;
            // Adds the fragment only once; the tag check also skips the add when the manager
            // already holds a fragment under this tag.
            if (!fragment.isAdded()) {
                if (fragmentManager.findFragmentByTag(tag) == null) {
                    transaction.add(R.id.mainView, fragment, tag);
                }
            }
            // The old tab is deselected while currentTab still points at it, and then its fragment
            // is hidden. Fragments are only hidden and shown here, never removed.
            if (this.currentTab != -1) {
                setTabSelected(false);
                transaction.hide(this.fragments[this.currentTab]);
            }
            // commitAllowingStateLoss lets the switch commit even after state has been saved.
            // executePendingTransactions applies it immediately, so currentTab matches what is on
            // screen.
            transaction.show(fragment).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
            this.currentTab = index;
            this.switchingFragment = false;
        } catch (Exception e) {
            // Any failure, such as a position outside fragments, clears the guard and leaves
            // currentTab unchanged.
            this.switchingFragment = false;
            e.printStackTrace();
        }
    }

    /** 设置当前 tab 为选中（或非选中）状态 */
    public final void setTabSelected(boolean select) {
        try {
            // Indexes both lists by currentTab. With -1, or a position that has no tab, get
            // throws; the exception is caught and nothing changes.
            LottieAnimationView tabImage = tabAnimations.get(currentTab);
            TextView tabText = tabTexts.get(currentTab);
            if (select) {
                // Selected: the animation plays and the label takes the fixed highlight colour.
                // Deselected: the animation pauses, rewinds to frame 0 and the label takes the
                // unselected colour.
                tabImage.playAnimation();
                tabText.setTextColor(Color.parseColor("#FFFDC528"));
            } else {
                tabImage.pauseAnimation();
                tabImage.setFrame(0);
                tabText.setTextColor(getResources().getColor(R.color.main_bottom_text_unselect));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // -------------------------------------------------------------------------
    // 初始化
    // -------------------------------------------------------------------------

    /** 初始化 GamerCenter 单例以供统计使用。 */
    public final void initGamer() {
        // Runs only while the api singleton holds no GamerCenter, so initialisation happens at
        // most once per process. The device id is set before Gamer.init, and two init values are
        // decrypted at call time.
        if (api.getInstance().getGamerCenter() == null) {
            Gamer.setDeviceID(CommonUtils.getDeviceId(this));

            GamerCenter gamerCenter = Gamer.init(this
                    , "YOUR_GAMER_APP_ID"
                    , "ly"
                    , DecryptUtil.decrypt("qRdLMcW/54YM7JF6m8yt7u2epstxZO1wKs5OoMT7hRY=","YOUR_DECRYPT_KEY")
                    , DecryptUtil.decrypt("QBVyqVCtZAL1X20n9YWSV+AsySNMsNjRid286U+zzxktpJ7P6aemDaCWSeyKIwE6","YOUR_DECRYPT_KEY"), null);
            api.getInstance().setGamerCenter(gamerCenter);
        }
    }

    @SuppressLint({"RtlHardcoded", "WrongConstant"})
    public void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    /** 处理 handler 消息 */
    private boolean handleMessage(Message msg) {
        // MSG_BIND_USERS_REFRESH repeats refreshLoginState's bound-account steps using the first
        // fetched entry. An empty list clears the account and shows the bind prompt instead.
        if (msg.what == MSG_GAME_INFO_REFRESH) {
            refreshGameStats();
        }
        if (msg.what == MSG_USER_INFO_REFRESH) {
            refreshUserInfo();
        }
        if (msg.what == MSG_BIND_USERS_REFRESH) {
            List<BindUserModel> bindUsers = (List<BindUserModel>) msg.obj;
            if (bindUsers.size() != 0) {
                myIdText.setVisibility(View.VISIBLE);
                bindLayout.setVisibility(View.GONE);
                String previousGameId = gameId;
                applyBindUser(bindUsers.get(0));
                if (gameType.equals("1001")) {
                    recordLayout.setVisibility(View.VISIBLE);
                    // Refetches only when the drawer is open and the id changed, the same rule as
                    // in refreshLoginState.
                    if (drawerLayout.isDrawerOpen(GravityCompat.START) && !previousGameId.equals(bindUsers.get(0).getGameId())) {
                        fetchMyGameInfo();
                        fetchGameOnlineTime();
                    }
                } else {
                    recordLayout.setVisibility(View.GONE);
                }
            } else {
                server = "";
                gameId = "";
                passportLayout.setVisibility(View.GONE);
                myIdText.setVisibility(View.GONE);
                recordLayout.setVisibility(View.GONE);
                bindLayout.setVisibility(View.VISIBLE);
            }
        }
        // Returning false lets Handler also call its own handleMessage; this handler is a plain
        // Handler, so that call does nothing.
        return false;
    }

    private void resetExitPending() {
        exitPending = false;
        cancelToastOnUiThread();
    }

    /** 初始化视图、Fragment 与底部 tab */
    public void initViews() {
        // Order matters: fragments must exist before initBottomTabs fills the tab lists, and both
        // must exist before the first selectTab, which reads them through showFragment and
        // setTabSelected.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        initDebugBanner();
        initDrawerViews();

        // -- Fragments --
        initFragments();

        // -- 初始化底部 tab --
        initBottomTabs();

        // -- 默认选中第一个 tab --
        selectTab(R.id.animation_view1);
    }

    /** 测试服务器下展示调试横幅 */
    public void initDebugBanner() {
        FrameLayout debugLayout = (FrameLayout) findViewById(R.id.fl_debug);
        TextView debugText = (TextView) findViewById(R.id.tv_debug);
        // Shows only when logging is enabled and the api base URL equals the fixed one compared
        // here. The label keeps pulsing, scaling from half size to full size about its centre
        // every 2000 ms. The banner gets a top margin equal to the status bar height.
        if (KLogger.isEnabled() && "https://api-server.example".equals(api.getBaseUrl())) {
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f
                    , Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(2000);
            scaleAnimation.setRepeatCount(Animation.INFINITE);
            debugText.startAnimation(scaleAnimation);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) debugLayout.getLayoutParams();
            layoutParams.setMargins(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
            debugLayout.setLayoutParams(layoutParams);
            debugLayout.setVisibility(View.VISIBLE);
        } else {
            debugLayout.setVisibility(View.GONE);
        }
    }

    /** 加载侧边栏中的视图引用 */
    @SuppressLint("RtlHardcoded")
    public final void initDrawerViews() {
        // Top padding equal to the status bar height keeps the drawer content below the immersive
        // status bar.
        findViewById(R.id.layout_user_info).setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        topLayout = (LinearLayout) findViewById(R.id.ll_top);
        avatarImage = (ImageView) findViewById(R.id.civ_my_avatar);
        avatarFrameView = (SimpleDraweeView) findViewById(R.id.civ_my_avatar_frame);
        nationalFlagImage = (ImageView) findViewById(R.id.iv_national_flag);
        userNameLayout = (LinearLayout) findViewById(R.id.ll_user_name);
        nickNameText = (TextView) findViewById(R.id.tv_my_nick);
        levelBadgeImage = (ImageView) findViewById(R.id.iv_level);
        levelText = (TextView) findViewById(R.id.tv_level);
        UiHelper.applyTitleStyle(this, levelText);
        roleRecyclerView = (RecyclerView) findViewById(R.id.rv_role);
        sexImage = (ImageView) findViewById(R.id.iv_sex);
        gameTimeText = (TextView) findViewById(R.id.tv_game_time);
        myIdText = (TextView) findViewById(R.id.tv_my_id);
        concernCountText = (TextView) findViewById(R.id.tv_concern);
        fansCountText = (TextView) findViewById(R.id.tv_fans);
        passportLayout = (LinearLayout) findViewById(R.id.ll_passport);
        passportImage = (ImageView) findViewById(R.id.iv_passport);
        passportLevelText = (TextView) findViewById(R.id.tv_passport_level);
        guildText = (TextView) findViewById(R.id.tv_guild);
        UiHelper.applyTitleStyle(this, passportLevelText);
        initMineStatsView();
        bindLayout = (LinearLayout) findViewById(R.id.bind_layout);
        sweepCodeLayout = (LinearLayout) findViewById(R.id.ll_sweep_code);
        // The scan row shows only when the account config exists and its qrCodeOpen value is "1".
        if (api.getInstance().getAccountConfig() == null || !"1".equals(api.getInstance().getAccountConfig().getQrCodeOpen())) {
            sweepCodeLayout.setVisibility(View.GONE);
        } else {
            sweepCodeLayout.setVisibility(View.VISIBLE);
        }
        notLoginLayout = (LinearLayout) findViewById(R.id.ll_top_notlogin);
        commentLayout = (LinearLayout) findViewById(R.id.ll_comment);
        collectionLayout = (LinearLayout) findViewById(R.id.ll_collection);
        growLayout = (LinearLayout) findViewById(R.id.ll_grow);
        propertyLayout = (LinearLayout) findViewById(R.id.ll_property);
        serviceLayout = (LinearLayout) findViewById(R.id.ll_service);
        LinearLayout changeLayout = (LinearLayout) findViewById(R.id.ll_change_layout);
        gameBgLayout = (RelativeLayout) findViewById(R.id.rl_game_bg);
        gameIcon = (ImageView) findViewById(R.id.iv_game);
        gameNameText = (TextView) findViewById(R.id.tv_game);
        zzqImage = (ImageView) findViewById(R.id.iv_zzq);
        mobaImage = (ImageView) findViewById(R.id.iv_moba);
        wxwyImage = (ImageView) findViewById(R.id.iv_wxwy);
        cytusImage = (ImageView) findViewById(R.id.iv_cytus);
        // The game chooser is hidden when there is no feature config, or when all three enable
        // flags are 0. Otherwise each icon shows only when its flag is exactly 1. zzqImage keeps
        // its layout visibility.
        if (api.getInstance().getFeatureConfig() == null || api.getInstance().getFeatureConfig().getEnables() == null) {
            changeLayout.setVisibility(View.GONE);
        } else {
            if (api.getInstance().getFeatureConfig().getEnables().getMobaEnable() == 0
                    && api.getInstance().getFeatureConfig().getEnables().getWxwyEnable() == 0
                    && api.getInstance().getFeatureConfig().getEnables().getCytus2Enable() == 0) {
                // 0表示没开放
                changeLayout.setVisibility(View.GONE);
            } else {
                changeLayout.setVisibility(View.VISIBLE);
                if (api.getInstance().getFeatureConfig().getEnables().getMobaEnable() == 1) {
                    mobaImage.setVisibility(View.VISIBLE);
                } else {
                    mobaImage.setVisibility(View.GONE);
                }
                if (api.getInstance().getFeatureConfig().getEnables().getWxwyEnable() == 1) {
                    wxwyImage.setVisibility(View.VISIBLE);
                } else {
                    wxwyImage.setVisibility(View.GONE);
                }
                if (api.getInstance().getFeatureConfig().getEnables().getCytus2Enable() == 1) {
                    cytusImage.setVisibility(View.VISIBLE);
                } else {
                    cytusImage.setVisibility(View.GONE);
                }
            }
        }
    }

    /** 加载顶端游戏图标 */
    public final void initGameIcon() {
        // Any type not listed, "1005" included, shows the cytus2 icon and name.
        switch (this.gameType) {
            case "1001":
                this.gameIcon.setImageResource(R.mipmap.ly_icon_game_zzq);
                this.gameNameText.setText(getString(R.string.zzq_game_name));
                return;
            case "1003":
                this.gameIcon.setImageResource(R.mipmap.ly_icon_game_moba);
                this.gameNameText.setText(getString(R.string.moba_game_name));
                return;
            case "1004":
                this.gameIcon.setImageResource(R.mipmap.ly_icon_game_wxwy);
                this.gameNameText.setText(getString(R.string.wxwy_game_name));
                return;
            default:
                this.gameIcon.setImageResource(R.mipmap.ly_icon_game_cytus2);
                this.gameNameText.setText(getString(R.string.cytus_game_name));
                return;
        }
    }

    /** 加载侧边栏中的战绩卡片 */
    public final void initMineStatsView() {
        recordLayout = (LinearLayout) findViewById(R.id.record_layout);
        // The stats card is inflated without a parent and appended to recordLayout. Its stat views
        // are looked up in the card, not in the activity.
        View statsCard = LayoutInflater.from(this).inflate(R.layout.heihe_act_adaptation_mine, null, false);
        levelImage = statsCard.findViewById(R.id.hh_mine_level_imge);
        gameLevelText = statsCard.findViewById(R.id.hh_mine_gamelevel);
        topThreeRateText = statsCard.findViewById(R.id.hh_mine_topthree_rate);
        gameTotalText = statsCard.findViewById(R.id.hh_mine_game_total);
        avgRankText = statsCard.findViewById(R.id.hh_mine_avgrank);
        mvpRateText = statsCard.findViewById(R.id.hh_mine_mvp_rate);
        UiHelper.applyFontStyle(this, mvpRateText);
        UiHelper.applyFontStyle(this, topThreeRateText);
        UiHelper.applyFontStyle(this, gameTotalText);
        UiHelper.applyFontStyle(this, avgRankText);
        recordLayout.addView(statsCard);
    }

    /** 初始化主页 Fragment */
    public final void initFragments() {
        newsFragment = new MainNewsFragment();
        communityFragment = new MainCommunityFragment();
        recordFragment = new MainRecordFragment();
        // Positions must match initBottomTabs: type 1001 gives news, community, tools, record;
        // other types besides 1003 get only the first two.
        if (gameType.equals("1001")) {
            fragments = new Fragment[]{
                    newsFragment,
                    communityFragment,
                    new MainToolsFragment(),
                    recordFragment
            };
        } else if (gameType.equals("1003")) {
            // the moba tabs: selectTab shows rl_moba_anchor as fragment 2, rl_moba_official as 3
            fragments = new Fragment[]{newsFragment, communityFragment, new MainMobaAnchorFragment(), new MainMobaOfficalFragment()};
        } else {
            fragments = new Fragment[]{newsFragment, communityFragment};
        }
    }

    /**
     * 初始化底部 tab 布局：展示/隐藏 tab、设置动画，点击监听。
     */
    public final void initBottomTabs() {
        RelativeLayout rl1 = (RelativeLayout) findViewById(R.id.rlBottom1);
        RelativeLayout rl2 = (RelativeLayout) findViewById(R.id.rlBottom2);
        RelativeLayout rl3 = (RelativeLayout) findViewById(R.id.rlBottom3);
        RelativeLayout rl4 = (RelativeLayout) findViewById(R.id.rlBottom4);
        RelativeLayout rl5 = (RelativeLayout) findViewById(R.id.rlBottom5);
        RelativeLayout rl6 = (RelativeLayout) findViewById(R.id.rl_moba_official);
        RelativeLayout rl7 = (RelativeLayout) findViewById(R.id.rl_moba_anchor);
        LottieAnimationView tabAnimationNews = (LottieAnimationView) findViewById(R.id.animation_view1);
        LottieAnimationView tabAnimationCommunity = (LottieAnimationView) findViewById(R.id.animation_view2);
        toolsTabAnimation = (LottieAnimationView) findViewById(R.id.animation_view4);
        LottieAnimationView plateAnimationComplete = (LottieAnimationView) findViewById(R.id.animation_view5);
        LottieAnimationView anchorAnimation = (LottieAnimationView) findViewById(R.id.animation_anchor);
        LottieAnimationView officialAnimation = (LottieAnimationView) findViewById(R.id.animation_official);
        tabAnimationNews.setAnimation("lottie/tabbar/Lottie_News.json");
        tabAnimationCommunity.setAnimation("lottie/tabbar/Lottie_Community.json");
        plateAnimationComplete.setAnimation("lottie/tabbar/Lottie_Record.json");
        anchorAnimation.setAnimation("lottie/tabbar/Lottie_moba_anchor.json");
        officialAnimation.setAnimation("lottie/tabbar/Lottie_moba_official.json");
        TextView tabTextNews = (TextView) findViewById(R.id.tvBottom1);
        TextView tabTextCommunity = (TextView) findViewById(R.id.tvBottom2);
        toolsTabText = (TextView) findViewById(R.id.tvBottom4);
        TextView plateTextRecord = (TextView) findViewById(R.id.tvBottom5);
        TextView anchorText = (TextView) findViewById(R.id.tv_moba_anchor);
        TextView officialText = (TextView) findViewById(R.id.tv_moba_official);

        // With team "1" in the account config, the position-2 tab starts as compare instead of
        // tools; LottieReceiver can swap it later.
        if (api.getInstance().getAccountConfig() != null
                && "1".equals(api.getInstance().getAccountConfig().getTeam())) {
            toolsTabAnimation.setAnimation("lottie/tabbar/Lottie_Compare.json");
            toolsTabText.setText(getString(R.string.hh_main_bottom_navigation_compare));
        } else {
            toolsTabAnimation.setAnimation("lottie/tabbar/Lottie_Tool.json");
            toolsTabText.setText(getString(R.string.hh_main_bottom_navigation_tools));
        }

        // News and community always take positions 0 and 1.
        tabAnimations.add(tabAnimationNews);
        tabAnimations.add(tabAnimationCommunity);
        tabTexts.add(tabTextNews);
        tabTexts.add(tabTextCommunity);

        // The auction tab is not a fragment and is never added to the tab lists, so list positions
        // stay aligned with fragments.
        if ((gameType.equals("1001") || gameType.equals("1003")) && tradeEnabled) {
            rl3.setVisibility(View.VISIBLE);
            rl3.setOnClickListener(v -> onBottomAuctionClick(v));
        } else {
            rl3.setVisibility(View.GONE);
        }

        // For type 1001, tools and record become positions 2 and 3.
        if (gameType.equals("1001")) {
            rl4.setVisibility(View.VISIBLE);
            rl5.setVisibility(View.VISIBLE);
            rl4.setOnClickListener(v -> onBottomToolsClick(v));
            rl5.setOnClickListener(v -> onBottomRecordClick(v));

            tabAnimations.add(toolsTabAnimation);
            tabAnimations.add(plateAnimationComplete);

            tabTexts.add(toolsTabText);
            tabTexts.add(plateTextRecord);
        } else {
            rl4.setVisibility(View.GONE);
            rl5.setVisibility(View.GONE);
        }
        // For type 1003, anchor and official become positions 2 and 3; tools and record were
        // hidden above.
        if (gameType.equals("1003")) {
            rl7.setVisibility(View.VISIBLE);
            rl6.setVisibility(View.VISIBLE);
            rl7.setOnClickListener(v -> selectTab(R.id.rl_moba_anchor));
            rl6.setOnClickListener(v -> selectTab(R.id.rl_moba_official));
            tabAnimations.add(anchorAnimation);
            tabAnimations.add(officialAnimation);
            tabTexts.add(anchorText);
            tabTexts.add(officialText);
        }

        // -- 点击监听 --
        rl1.setOnClickListener(v -> onBottomNewsClick(v)); // 新闻
        rl2.setOnClickListener(v -> onBottomCommunityClick(v)); // 社区
    }

    /** 绑定侧边栏及各视图上的点击监听 */
    @SuppressLint({"WrongConstant", "RtlHardcoded"})
    public final void bindListeners() {
        // Each drawer open with a session refetches the profile. For type 1001 it also refetches
        // the game stats and online time.
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                UmengHelper.recordEvent(MainActivity.this, "Me");
                if (!TextUtils.isEmpty(api.getInstance().getSession())) {
                    fetchUserInfo();
                    if (gameType.equals("1001")) {
                        fetchMyGameInfo();
                        fetchGameOnlineTime();
                    }
                }
            }
        });
        findViewById(R.id.ll_concern).setOnClickListener(v -> openConcernList(v));
        findViewById(R.id.ll_fans).setOnClickListener(v -> openFansList(v));
        findViewById(R.id.ll_copy).setOnClickListener(v -> copyUserId(v));
        findViewById(R.id.rl_user_avatar).setOnClickListener(v -> openUserInfoPage(v));
        userNameLayout.setOnClickListener(v -> openUserInfo(v));
        findViewById(R.id.tv_login).setOnClickListener(v -> openLogin(v));
        recordLayout.setOnClickListener(v -> closeDrawerToRecordTab(v));
        bindLayout.setOnClickListener(v -> openRecordUserSet(v));
        findViewById(R.id.ll_setting).setOnClickListener(v -> openSettings(v));
        commentLayout.setOnClickListener(v -> openMineComments(v));
        collectionLayout.setOnClickListener(v -> openCollections(v));
        propertyLayout.setOnClickListener(v -> openProperty(v));
        serviceLayout.setOnClickListener(v -> openCustomerService(v));
        findViewById(R.id.ll_history).setOnClickListener(v -> openHistory(v));
        // The messages screen (its notices and unread counts), which nothing else opens.
        findViewById(R.id.ll_message).setOnClickListener(v -> startActivity(new Intent(this, NotificationActivity.class)));
        growLayout.setOnClickListener(v -> openGrowUp(v));
        // The scan row asks for camera permission first and opens the scanner only from the grant
        // callback.
        sweepCodeLayout.setOnClickListener(v -> onScanClick(v));
        gameBgLayout.setOnClickListener(v -> onGameBgClick(v));
        zzqImage.setOnClickListener(v -> selectZzqGame(v));
        mobaImage.setOnClickListener(v -> selectMobaGame(v));
        wxwyImage.setOnClickListener(v -> selectWxwyGame(v));
        cytusImage.setOnClickListener(v -> selectCytusGame(v));
        myIdText.setOnClickListener(v -> onMyIdClick(v));
    }

    /** 拉取与登录者关联的签到/任务列表 */
    public final void loadSignTasks() {
        // No session means no tasks. Tasks are fetched only when none are cached.
        // SignTaskUtils.updateSignTasks runs after success, after an error code (with the old
        // list), after a failure, and directly when the cache is already filled.
        if (TextUtils.isEmpty(api.getInstance().getSession())) {
            return;
        }
        if (api.getInstance().getSignTasks() == null || api.getInstance().getSignTasks().size() == 0) {
            api.fetchTaskExpList(new api.Callback() {
                @Override
                public void onSuccess(Object request, String response) {
                    KLogger.logInfo("doGetSignTask：" + response);
                    RequestModel model = JSON.parseObject(response, RequestModel.class);
                    if (model.getErrno() == 200) {
                        List<SignTaskModel> signTasks = JSON.parseArray(model.getData(), SignTaskModel.class);
                        api.getInstance().setSignTasks(signTasks);
                    }
                    SignTaskUtils.updateSignTasks(MainActivity.this);
                }

                @Override
                public void onFailure(Object request, Exception e) {
                    SignTaskUtils.updateSignTasks(MainActivity.this);
                }
            });
        } else {
            SignTaskUtils.updateSignTasks(this);
        }
    }

    /** token 登录成功后刷新登录相关状态并处理 intent */
    private void handleLoginSuccess(Intent intent) {
        // Runs on the main thread through postLoginSuccess. The token callback stored this user id
        // in preferences just before, so it belongs to the account that just signed in.
        UiHelper.dismissLoading();
        String account = (String) SpHelper.get(this, "userId", "");
        UmengHelper.recordEvent(this, "login");
        uploadBrowseHistory(account);
        connectIm(account);
        ConfigSync.fetchBlackNews();
        setPushAlias(account);
        UmengHelper.onProfileSignIn(account, gameType);
        UmengHelper.onProfileSignIn(account, gameType);
        // Refreshes the drawer and tasks, and has the news and community fragments update for the
        // new account.
        refreshLoginState();
        loadSignTasks();
        if (newsFragment != null) {
            newsFragment.updateAvatar();
        }
        if (communityFragment != null) {
            communityFragment.reloadData();
        }
        // Routed last, so the intent's actions run with the session already in place.
        handleIntent(intent);
    }

    /**
     * token 登录失败时清除登录态并处理 intent
     */
    private void handleLoginFailure(Intent intent) {
        // Clears the token that was stored before the check, from both preferences and the api
        // singleton. The intent is still routed; handleIntent never checks the session.
        UiHelper.dismissLoading();
        SpHelper.remove(this, "session");
        api.getInstance().setSession("");
        showToastDebounced(getString(R.string.hh_err_loginFailed));
        handleIntent(intent);
    }

    /** 处理外部唤醒的 Intent */
    public final void handleIntent(Intent intent) {
        KLogger.logInfo("dealIntent==");
        // Check order matters. Action "3" opens a web page of type 101. Unless the intent carries
        // tradeEnabledLimited "0", trade must be enabled; a missing extra counts as limited.
        String type = intent.getStringExtra("action");
        if ("3".equals(type)) {
            if (!"0".equals(intent.getStringExtra("tradeEnabledLimited")) && !tradeEnabled) {
                return;
            }
            Intent actionIntent = new Intent(this, WebActionActivity.class);
            actionIntent.putExtra("params", intent.getStringExtra("params"));
            actionIntent.putExtra("type", 101);
            startActivity(actionIntent);
            return;
        }
        // An imageUrl extra opens the share-post screen with the result text, before any trade
        // check.
        if (intent.hasExtra("imageUrl")) {
            KLogger.logInfo("跳转游戏分享发帖页");
            Intent shareIntent = new Intent(this, GameShareActivity.class);
            shareIntent.putExtra("result", intent.getStringExtra("result"));
            shareIntent.putExtra("imageUrl", intent.getStringExtra("imageUrl"));
            startActivity(shareIntent);
            return;
        }
        // Everything below needs trade enabled and game type 1001 or 1003.
        if (!tradeEnabled || !(gameType.equals("1001") || gameType.equals("1003"))) {
            return;
        }
        if (intent.hasExtra("AuctionHouse")) {
            openAuction();
            return;
        }
        // PS accounts get a toast for the item, order and backpack routes; the auction route above
        // runs its own check in openAuction.
        if (api.getInstance().isPsAccount()) {
            showToastDebounced(getString(R.string.hh_ps_acconut_toast));
            return;
        }
        // Action "0" opens the item page (type 5) with the item id, plus whichever of identify,
        // abrasion and affix are present.
        if ("0".equals(type)) {
            KLogger.logInfo("跳转道具详情页");
            Intent itemIntent = new Intent(this, WebActionActivity.class);
            itemIntent.putExtra("gameItemId", intent.getStringExtra("itemId"));
            if (intent.hasExtra("identify")) {
                itemIntent.putExtra("identify", intent.getStringExtra("identify"));
            }
            if (intent.hasExtra("abrasion")) {
                itemIntent.putExtra("abrasion", intent.getStringExtra("abrasion"));
            }
            if (intent.hasExtra("affix")) {
                itemIntent.putExtra("affix", intent.getStringExtra("affix"));
            }
            itemIntent.putExtra("type", 5);
            startActivity(itemIntent);
            return;
        }
        // Action "1" opens the order page (type 7) by order number, and "2" opens the backpack in
        // MainActionActivity. Any other action value does nothing.
        if ("1".equals(type)) {
            KLogger.logInfo("跳转订单详情页");
            Intent orderIntent = new Intent(this, WebActionActivity.class);
            orderIntent.putExtra("orderSn", intent.getStringExtra("orderSn"));
            orderIntent.putExtra("type", 7);
            startActivity(orderIntent);
            return;
        }
        if ("2".equals(type)) {
            KLogger.logInfo("跳转背包页");
            Intent actionIntent = new Intent(this, MainActionActivity.class);
            actionIntent.putExtra("type", "2");
            startActivity(actionIntent);
            overridePendingTransition(R.anim.ly_anim_bottom_open, R.anim.ly_anim_silent);
        }
    }

    /** 使用 token 执行单点登陆 */
    public void loginWithToken(Intent intent) {
        // A null intent or an empty token does nothing.
        if (intent == null) {
            return;
        }
        String token = intent.getStringExtra("token");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // The token is stored as the session before it is checked, so the account request carries
        // it; every failure path clears it again.
        SpHelper.put(this, "session", token);
        api.getInstance().setSession(token);
        UiHelper.showLoading(this, getString(R.string.hh_login_loading));
        api.fetchAccountInfo("", new api.Callback() {
            @Override
            public void onSuccess(Object request, String response) {
                KLogger.logInfo("doGeUserInfo：" + response);
                RequestModel model = JSON.parseObject(response, RequestModel.class);
                // Success needs errno 200 and a non-null parsed profile. The user id is stored
                // before postLoginSuccess reads it back.
                if (model.getErrno() == 200) {
                    LYUserInfoModel userInfo = JSON.parseObject(model.getData(), LYUserInfoModel.class);
                    if (userInfo != null) {
                        SpHelper.put(MainActivity.this, "userId", userInfo.getUserId());
                        api.getInstance().setUserInfo(userInfo);
                        ConfigDb.saveConfigUserGame(gameType, HeiHeApplication.getInstance().getPackageName(), userInfo.getUserId(), model.getData(), 7);
                        postLoginSuccess(intent);
                        // The profile redraw message is queued after the success post.
                        handler.sendEmptyMessage(MSG_USER_INFO_REFRESH);
                    } else {
                        postLoginFailure(intent);
                    }
                } else {
                    postLoginFailure(intent);
                }
            }

            @Override
            public void onFailure(Object request, Exception e) {
                postLoginFailure(intent);
            }
        });
    }

    public final void postLoginSuccess(final Intent intent) {
        // runOnUiThread runs the handler immediately on the main thread or posts it there, so the
        // login handlers always touch views on that thread.
        runOnUiThread(() -> handleLoginSuccess(intent));
    }

    public final void postLoginFailure(final Intent intent) {
        runOnUiThread(() -> handleLoginFailure(intent));
    }

    /** 将当前绑定的游戏账号应用到界面 */
    public void refreshBindUser() {
        try {
            // Applies the cached bound account if there is one; any exception is printed and
            // ignored.
            BindUserModel bindUser = CommonUtils.getBindUser();
            if (bindUser != null) {
                applyBindUser(bindUser);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Lottie 更新广播接收器 */
    public class LottieReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // isChange true restores the tools tab; false, or a missing extra, switches it to
            // compare.
            if ("update.lottie".equals(intent.getAction())) {
                try {
                    KLogger.logInfo("onReceive");
                    boolean showTools = intent.getBooleanExtra("isChange", false);
                    updateToolsTabOnUi(showTools);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void updateToolsTabOnUi(final boolean showTools) {
        // Moves the tab change to the main thread before any view is touched.
        runOnUiThread(() -> updateToolsTab(showTools));
    }

    private void updateToolsTab(boolean showTools) {
        if (showTools) {
            // Swaps only when the label differs, so repeated broadcasts do not reload the same
            // animation.
            if (!toolsTabText.getText().equals(getString(R.string.hh_main_bottom_navigation_tools))) {
                toolsTabAnimation.setAnimation("lottie/tabbar/Lottie_Tool.json");
                toolsTabText.setText(getString(R.string.hh_main_bottom_navigation_tools));
            }
        } else if (!toolsTabText.getText().equals(getString(R.string.hh_main_bottom_navigation_compare))) {
            toolsTabAnimation.setAnimation("lottie/tabbar/Lottie_Compare.json");
            toolsTabText.setText(getString(R.string.hh_main_bottom_navigation_compare));
        }
    }
}
