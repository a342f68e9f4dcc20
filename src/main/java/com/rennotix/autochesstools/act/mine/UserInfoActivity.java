/*
 * Shows one user's profile page, built around the user id passed in the intent. refreshAllData
 * starts the chain: loadUserInfo fetches the profile, and the messageHandler moves the result to
 * the main thread, where fillUserInfo fills the header. fillUserInfo then either creates or
 * reloads the tab fragments and calls updateGameSection, which may fetch order counts and game
 * records. Game records pass through fillGameInfo and then loadGameTime in that order, because
 * loadGameTime reads the gameId that fillGameInfo stores. Follow, blacklist and comment changes
 * set flags that finishWithResult turns into a result code for the caller.
 */
package com.rennotix.autochesstools.act.mine;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;
import utils.ImageLoader;
import utils.KLogger;
import utils.NumberUtils;
import utils.CommonUtils;
import utils.SpHelper;
import utils.StatusBarUtils;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.act.BaseLoginActivity;
import com.rennotix.autochesstools.act.DragonestBindActivity;
import com.rennotix.autochesstools.act.WebActionActivity;
import com.rennotix.autochesstools.act.login.LoginActivity;
import com.rennotix.autochesstools.act.record.RecordUserSetActivity;
import com.rennotix.autochesstools.act.record.UserZzqRecordActivity;
import com.rennotix.autochesstools.fragment.dialog.ShareDialogFragment;
import com.rennotix.autochesstools.fragment.mine.UserInfoCommentFragment;
import com.rennotix.autochesstools.fragment.mine.UserInfoLineUpFragment;
import com.rennotix.autochesstools.fragment.mine.UserInfoWorksFragment;
import com.rennotix.autochesstools.model.GameTimeModel;
import com.rennotix.autochesstools.model.LYUserInfoModel;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.auction.AuctionShareShopModel;
import com.rennotix.autochesstools.model.record.MatchDataModel;
import com.rennotix.autochesstools.model.record.MineGameInfoModel;
import com.rennotix.autochesstools.view.CircleImageView;
import com.rennotix.autochesstools.view.HHClassicsFooter;
import com.rennotix.autochesstools.view.HHClassicsHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;

import eb.core11_2;

import com.scwang.smartrefresh.layout.impl.ScrollBoundaryDeciderAdapter;

import util.SignTaskUtils;
import i8.CommunityHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import p7.api;
import p7.ErrorHandler;

/**
 * 用户信息页
 */
public class UserInfoActivity extends BaseActivity
{
    /**
     * Request code for both the login and the edit activities; onActivityResult does not compare
     * it, so the two are told apart only by their result codes.
     */
    public static final int REQUEST_CODE = 2001;
    /**
     * finishWithResult sends at most one of these three codes, choosing blacklist first, then
     * follow, then comment.
     */
    public static final int RESULT_FOLLOW_CHANGED = 2002; // 关注状态变化
    public static final int RESULT_BLACK_CHANGED = 2003; // 加入黑名单
    public static final int RESULT_COMMENT_CHANGED = 2004;

    /**
     * what-codes for messageHandler; each is posted by a network callback and handled on the
     * handler's thread.
     */
    public static final int MSG_NO_RECORD = 21;
    public static final int MSG_GAME_INFO = 31;
    public static final int MSG_USER_INFO = 41;
    public static final int MSG_FOLLOW_CHANGED = 51;
    public static final int MSG_REQUEST_FAILED = 61;
    public static final int MSG_SHOP_INFO = 71;

    /**
     * Intent extra that carries targetUserId in; the same key passes it on to each tab fragment in
     * its arguments bundle.
     */
    public static final String KEY_USER_ID = "UserId";

    /**
     * Index into fragments of the tab now shown; showFragment hides the fragment at this index
     * before it moves to the new one.
     */
    public int currentTab = 0;
    public String targetUserId =""; // 要查看的用户ID（UserId）
    public String currentUserId = "";   // 当前登录的用户iD (UserId)
    /**
     * "1" means the viewer follows this user, and any other value means not followed, as
     * setFollowState reads it.
     */
    public String followState = "0";   // UserId对应用户是否关注

    /**
     * Set in onCreate from deviceId; when true, the lineup tab, the record block and the lineup
     * fragment exist, which shifts the works tab to index 2.
     */
    public  boolean isZzqGame = false;

    public boolean isMobaGame = false;

    /**
     * True only when the api config is present and has trade enabled; combined with isTradeBlocked
     * wherever shop views and order counts are shown.
     */
    public boolean isTradeEnabled = false;

    public boolean followChanged = false;
    public boolean blackChanged = false;
    public boolean commentChanged = false;
    /**
     * Guards showFragment against starting a second transaction while one is running.
     */
    public boolean tabSwitching = false; // 标记是否正在进行Tab切换
    // 下拉刷新 / 上拉加载
    public boolean isRefreshing = false;
    /**
     * Set by onLoadMore and cleared only by finishLoadMore, so a second load-more gesture is
     * ignored until the first one ends.
     */
    public boolean isLoadingMore = false;

    public UserInfoCommentFragment commentFragment;
    public UserInfoLineUpFragment  lineupFragment;
    public UserInfoWorksFragment   worksFragment;
    /**
     * Holds [comment, lineup, works] when isZzqGame is true, otherwise [comment, works]; tab
     * indexes map straight onto it.
     */
    public List<Fragment> fragments;

    public LYUserInfoModel userInfoModel;
    public MineGameInfoModel gameModel;

    public AuctionShareShopModel shopModel;
    /**
     * Text such as "1.5h" built by loadGameTime; an empty value hides the game time row.
     */
    public String gameTimeValue = "";


    /**
     * Taken from gameModel in fillGameInfo; used by loadGameTime and passed to the record page by
     * openZzqRecord.
     */
    public String gameId = "";
    public String gameServer = "";

    public LinearLayout hindAvatarLayout;
    public ImageView hindAvatar;
    public TextView hindNickText;
    public LinearLayout hindNoConcernLayout;
    public LinearLayout toolbarMoreLayout;
    public TextView editText;
    public SmartRefreshLayout refreshLayout;
    public TextView levelText;
    public ImageView levelImage;
    public TextView concernText;
    public TextView fansText;
    public TextView nickText;
    public ImageView sexImage;
    public ImageView countryImage;
    public RecyclerView roleRecycler;
    public CircleImageView avatar;
    public SimpleDraweeView avatarFrame;
    public LinearLayout privateLayout;
    public LinearLayout followLayout;
    public LinearLayout cancelFollowLayout;
    public LinearLayout passportLayout;
    public ImageView passportImage;
    public TextView passportLevelText;
    public TextView guildText;
    public CircleImageView shopAvatar;
    public TextView shopNameText;
    public TextView shopDescribeText;
    public TextView shopSellNumberText;
    public TextView shopBuyNumberText;
    public TextView gameNickText;
    public TextView gameIdText;
    public TextView levelValueText;
    public ImageView levelIcon;
    public TextView mvpCountText;
    public TextView totalCountText;
    public TextView avgRankText;
    public TextView zzqMoreText;
    public LinearLayout gameTimeLayout;
    public TextView gameTimeText;
    public RelativeLayout zzqNoLayout;
    public TextView zzqNoText;
    public LinearLayout zzqYesLayout;
    public TextView zzqGiveText;
    public ImageView gameAvatar;
    public LinearLayout commentGoneLayout;
    public LinearLayout commentVisibleLayout;
    public LinearLayout gameInfoLayout;
    public TextView dynamicText;
    public RelativeLayout lineupLayout;
    public RelativeLayout gameShopLayout;
    public TextView lineupText;
    public TextView worksText;
    public ImageView dynamicImage;
    public ImageView lineupImage;
    public ImageView worksImage;

    /**
     * Created during field initialization with no Looper given, so it takes the looper of the
     * thread that builds the activity and runs the view updates there. Returning false lets
     * Handler's own handleMessage run too.
     */
    public final Handler messageHandler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(@NonNull Message msg)
        {
            switch (msg.what)
            {
                case MSG_NO_RECORD: // 没有战绩信息
                    zzqYesLayout.setVisibility(View.GONE);
                    zzqMoreText.setVisibility(View.GONE);
                    zzqNoLayout.setVisibility(View.VISIBLE);
                    // msg.obj carries the server's message text, set in loadGameInfo for the two
                    // no-record error codes.
                    zzqNoText.setText((String) msg.obj);
                    break;
                case MSG_GAME_INFO: // 游戏数据、游戏时长 配置
                    zzqYesLayout.setVisibility(View.VISIBLE);
                    zzqMoreText.setVisibility(View.VISIBLE);
                    zzqNoLayout.setVisibility(View.GONE);
                    // fillGameInfo must run first: it copies gameId from gameModel, and
                    // loadGameTime then reads that field.
                    fillGameInfo();
                    loadGameTime();
                    break;
                case MSG_USER_INFO:
                    onRefreshDone();
                    fillUserInfo();
                    break;
                case MSG_FOLLOW_CHANGED:// 关注状态变化后刷新界面
                    // Any value other than 1 or 2 sets followChanged in setResultFlag.
                    setResultFlag(3);
                    setFollowState(followState);
                    // the fans count the server now answers
                    loadUserInfo();
                    break;

                // Ends the pull-to-refresh even though no data arrived, so the header does not
                // stay open.
                case MSG_REQUEST_FAILED: // 网络失败
                    onRefreshDone();
                    break;
                case MSG_SHOP_INFO: // 填充店铺信息
                    fillShopInfo();
                    break;

                default:
                    break;
            }
            return false;
        }
    });

  /**
 * 刷新游戏时长
 */
public final void loadGameTime()
{
    // Without a game id there is nothing to ask for, so the value is cleared and the row hidden.
    if(TextUtils.isEmpty(gameId))
    {
        gameTimeValue = "";
        postFillGameTime();
        return;
    }
    api.fetchZzqOnlineTimes(gameId, new api.Callback()
    {
        @Override
        public void onSuccess(Object tag, String responseStr)
        {
            KLogger.logTag(TAG, "doGetMyGameTime:" + responseStr);
            // M is the envelope; only errno 200 has a data payload that is parsed further.
            RequestModel M = JSON.parseObject(responseStr, RequestModel.class);
            if(M.getErrno() == 200)
            {
                GameTimeModel model = JSON.parseObject(M.getData(), GameTimeModel.class);
                // Under 180 seconds shows as "0h". Otherwise seconds become hours with one
                // decimal: 5400 gives 1.5, shown as "1.5h"; 9000 gives "2.5h".
                if(model.getOnlineTimes() < 180)
                {
                    gameTimeValue = "0h";
                }else
                    {
                    float time = model.getOnlineTimes() / 3600f;
                    DecimalFormat dcmFmt = new DecimalFormat("#0.0"); //格式化小数
                    gameTimeValue = dcmFmt.format(time) + "h";
                }
                // The callback may not be on the main thread, so the view update goes through
                // runOnUiThread.
                postFillGameTime();
            }else
                {
                ErrorHandler.handleErrno( UserInfoActivity.this, M);
            }
        }

        @Override
        public void onFailure(Object tag, Exception e)
        {
            ErrorHandler.handleException( UserInfoActivity.this, e);
        }
    });
}

public final void postFillGameTime()
{
    // Called from the main thread it runs at once; from any other thread it is queued to the main
    // thread.
    runOnUiThread(new Runnable()
    {
        @Override
        public void run()
        {
            fillGameTime();
        }
    });
}

/**
 * Reads only gameTimeValue, so loadGameTime must set it before this runs.
 */
private void fillGameTime()
{
    if(!TextUtils.isEmpty(gameTimeValue))
    {
        gameTimeLayout.setVisibility(View.VISIBLE);
        gameTimeText.setText(gameTimeValue);
    }else
        {
        gameTimeLayout.setVisibility(View.GONE);
    }
}

/**
 * A logged-in user needs both a token and account info; without them the login page opens and
 * returns here through onActivityResult.
 */
public final void openZzqGive()
{
    if(TextUtils.isEmpty(api.getInstance().getToken()) || api.getInstance().getAccountInfo() == null)
    {
        goToLogin();
        return;
    }
    // Channel "ly" or a non-empty uid counts as a linked account; any other account is sent to the
    // account-bind activity instead.
    if("ly".equals(api.getInstance().getAccountInfo().getChannel()) || !TextUtils.isEmpty(api.getInstance().getAccountInfo().getUid()))
    {
        // With no bound game user, the viewer is sent to set one up before they can give anything.
        if(CommonUtils.getBindUser() == null)
        {
            UiHelper.openActivity(this, RecordUserSetActivity.class);
        }else
            {
            // The give page opens only when a game record with an id has been loaded; otherwise
            // the tap does nothing.
            if(gameModel != null && !TextUtils.isEmpty(gameModel.getGameId()))
            {
                Intent intent = new Intent(this, UserGiveActivity.class);
                intent.putExtra("userName", userInfoModel.getNickName());
                intent.putExtra("userId", userInfoModel.getUserId());
                intent.putExtra("gameModel", gameModel);
                startActivity(intent);
            }
        }
    }else
        {
        UiHelper.openActivity(this, DragonestBindActivity.class);
    }
}

/**
* 跳转登录页，返回后在 onActivityResult 中刷新
*/
public final void goToLogin()
{
    // onActivityResult refreshes when the result code is 1001 (or an edit's). It does not check the
    // request code.
    Intent intent = new Intent(this, LoginActivity.class);
    startActivityForResult(intent, REQUEST_CODE);
}

/**
 * Used both by the system back key and by the back button, so the caller gets the same result
 * either way.
 */
public final void finishWithResult()
{
    Intent intent = new Intent();
    intent.putExtra("UserId", targetUserId);
    intent.putExtra("FollowHe", followState);
    // When no flag is set, setResult is never called and the activity finishes with the default
    // canceled result.
    if(blackChanged)
    {
        setResult(RESULT_BLACK_CHANGED, intent);
    }else if(followChanged)
    {
        setResult(RESULT_FOLLOW_CHANGED, intent);
    }else if(commentChanged)
    {
        setResult(RESULT_COMMENT_CHANGED, intent);
    }
    finish();
}

@Override
public void onBackPressed()
{
    finishWithResult();
}

private void onBackClick(View v)
{
    finishWithResult();
}

/**
 * One Bundle is shared by all the fragments and holds only the target user id. showFragment(0)
 * attaches and shows the comment fragment as the first tab.
 */
public final void initFragments()
{
    fragments = new ArrayList<>();
    Bundle bundle = new Bundle();
    bundle.putString(KEY_USER_ID, targetUserId);
    commentFragment = new UserInfoCommentFragment();
    commentFragment.setArguments(bundle);
    fragments.add(commentFragment);

    // The lineup fragment is created only for this game, which is why later code must check
    // lineupFragment for null.
    if(isZzqGame)
    {
        lineupFragment = new UserInfoLineUpFragment();
        lineupFragment.setArguments(bundle);
        fragments.add(lineupFragment);
    }

    worksFragment = new UserInfoWorksFragment();
    worksFragment.setArguments(bundle);
    fragments.add(worksFragment);
    showFragment(0);
}

private void onCopyGuildClick(View v)
{
    // Copies only when a guild id exists, so tapping with no guild does nothing.
    if(gameModel != null && gameModel.getPlayerExtraInfo() != null && !TextUtils.isEmpty(gameModel.getPlayerExtraInfo().getGuildId()))
    {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", gameModel.getPlayerExtraInfo().getGuildId());
        cmb.setPrimaryClip(mClipData);
        showToastDebounced(getString(R.string.hh_mine_scan_result_copy_success));
    }
}

private void updateTitleAlphaFromScroll(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
{
    updateTitleAlpha(scrollY);
}

// 根据滚动距离计算顶部标题栏透明度
public final void updateTitleAlpha(double scrollY)
{
    // Fade range in pixels: at or below 50dp fully transparent, at or above 150dp fully opaque,
    // linear in between. At density 3 that is 150px to 450px, and scrollY 300 gives
    // (300-150)/(450-150) = 0.5.
    final double START_SCROLL = DisplayUtils.dp2px(this, 50);
    final double END_SCROLL   = DisplayUtils.dp2px(this, 150);
    float alpha;

    if(scrollY <= START_SCROLL)
        alpha = 0;
    else if(scrollY >= END_SCROLL)
        alpha = 1;
    else
        alpha = NumberUtils.divide(
                scrollY - START_SCROLL,
                END_SCROLL   - START_SCROLL,
                2);
    // Only the hidden title-bar avatar layout fades; the main header stays as it is.
    hindAvatarLayout.setAlpha(alpha);
}

public void showFragment(int position)
{
    try
    {
        // A second call while a switch is running is dropped.
        if(tabSwitching) return;
        tabSwitching = true;
        // The refresh layout is set up one way for the comment tab and another way for every other
        // tab.
        if (position == 0)
            refreshLayout.core2(true);
        else
            refreshLayout.core14();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fragment = fragments.get(position);
        // A stable tag per position lets the check below find a fragment that was already added,
        // so it is not added twice.
        String tag = "userInfoFragment_" + position;
        if(!fragment.isAdded() && manager.findFragmentByTag(tag) == null)
        {
            // Fragments are added lazily, the first time their tab is shown.
            transaction.add(R.id.fl_main_comment, fragment, tag);
        }
        // On the first call currentTab and position are both 0, so the same fragment is hidden and
        // then shown, and it ends up visible.
        transaction.hide(fragments.get(currentTab)).show(fragment).commitAllowingStateLoss();
        // Runs the transaction now, so isAdded is already true for the next switch.
        manager.executePendingTransactions();
        currentTab = position;
        tabSwitching = false;
    }catch (Exception e)
    {
        e.printStackTrace();
    }
}

// Tab：0-动态，1-阵容（isZzqGame 时）或作品，2-作品
private void onDynamicClick(View v)
{ switchTab(0); }

private void onLineupClick(View v)
{ switchTab(1); }

private void onWorksClick(View v)
{
    // Works is always the last fragment: index 2 when the lineup tab exists, index 1 otherwise.
    if(fragments != null && fragments.size() > 0)
        switchTab(fragments.size() - 1);
}

/**
 * Tab 切换：更新底部 tab 文字/图标样式，再切 Fragment
 */
public final void switchTab(int targetIndex)
{
    // Index 1 is lineup only when isZzqGame is true; otherwise it is works, so the works text and
    // icon are styled active.
    if(targetIndex == 0)
    {
        setTabTextStyle(dynamicText, worksText, lineupText);
        showOnlyFirstIcon(dynamicImage, worksImage, lineupImage);
    }else if(targetIndex == 1)
    {
        if(isZzqGame)
        {
            setTabTextStyle(lineupText, worksText, dynamicText);
            showOnlyFirstIcon(lineupImage, worksImage, dynamicImage);
        }else
        {
            setTabTextStyle(worksText, lineupText, dynamicText);
            showOnlyFirstIcon(worksImage, lineupImage, dynamicImage);
        }
    }else if(targetIndex == 2)
    {
        setTabTextStyle(worksText, lineupText, dynamicText);
        showOnlyFirstIcon(worksImage, lineupImage, dynamicImage);
    }
    // Styles are set before the fragment switch, so they change even if showFragment drops the
    // call while another switch runs.
    showFragment(targetIndex);
}

private void onConcernClick(View v)
{
    Bundle bundle = new Bundle();
    bundle.putString("type", "concern"); // 关注
    bundle.putString("userId", targetUserId);
    UiHelper.openActivityWithExtras(this, MineFollowActivity.class, bundle);
}

private void onFansClick(View v)
{
    Bundle bundle = new Bundle();
    bundle.putString("type", "fans"); //粉丝
    bundle.putString("userId", targetUserId);
    UiHelper.openActivityWithExtras(this, MineFollowActivity.class, bundle);
}

// 私聊 / 关注 / 取消关注
private void onPrivateChatClick(View v)
{
    // A token alone counts as logged in here; without it the login page opens.
    if(!TextUtils.isEmpty(api.getInstance().getToken()))
    {
        if(!api.getInstance().isMqttConnected()) // 聊天室未连接成功
        {
            showToastDebounced(getString(R.string.hh_mine_mqtt_fail));
            // Asks for a new chat connection; the user has to tap again once it is connected.
            connectIm(currentUserId);
        }else {
            // Private chat needs a follow first: only followState "1" gets past here.
            if(!"1".equals(followState))
            {
                showToastDebounced(getString(R.string.hh_mine_private_tips));
                return;
            }

            // The chat page needs the user's mid, so a profile without one is refused.
            if(userInfoModel == null || TextUtils.isEmpty(userInfoModel.getMid()))
            {
                showToastDebounced(getString(R.string.hh_mine_not_mqtt));
                return;
            }
            Intent intent = new Intent(this, PrivateChatActivity.class);
            intent.putExtra("model", userInfoModel);
            startActivity(intent);
        }
    } else
    {
        goToLogin();
    }
}
private void onFollowClick(View v)
{
    followUser();
}
private void onNoConcernClick(View v)
{
    followUser();
}
private void onCancelFollowClick(View v)
{
    cancelFollow();
}

/**
 * The first call builds the fragments, and initFragments shows tab 0 itself. Later calls reload
 * only the fragment of the current tab, from the start, using argument 0.
 */
public final void refreshCurrentTab()
{
    refreshLayout.core36(true);

    if(fragments == null || fragments.size() == 0)
        initFragments();
    else
    {
        if(currentTab == 0)
        {
            if(commentFragment != null) commentFragment.loadComments();
        }else if(currentTab == 1)
        {
            // isZzqGame 时 Tab1 是阵容，否则是作品
            if(isZzqGame)
            {
                if(lineupFragment != null) lineupFragment.loadLineups(0);
            }else
            {
                if(worksFragment != null) worksFragment.loadWorks(0);
            }
        }else
        {
            // 只有 isZzqGame 时才有 Tab2（作品）
            if(worksFragment != null) worksFragment.loadWorks(0);
        }
    }
}

private void onRefresh(core11_2 refreshLayout)
{
    if(!isRefreshing)
    {
        refreshAllData();
    }
}

/**
 * Tab 0 has no paging here, so it ends the load at once with success.
 */
private void onLoadMore(core11_2 refreshLayout)
{
    KLogger.log("onLoadMore");
    if(isLoadingMore) return;
    isLoadingMore = true;
    if(currentTab == 1)
    {
        if(isZzqGame)
        {
            if(lineupFragment != null) lineupFragment.loadLineups(1);
        }else
        {
            if(worksFragment != null) worksFragment.loadWorks(1);
        }
    }else if(currentTab == 2 && worksFragment != null)
    {
        worksFragment.loadWorks(1);
    }else
    {
        finishLoadMore(true);
    }
}

/**
 * Does nothing unless a load-more is pending, so extra or late calls are harmless.
 */
public void finishLoadMore(boolean success)
{
    if(isLoadingMore)
    {
        isLoadingMore = false;
        if(success)
            refreshLayout.j();
        else
            refreshLayout.core24(500);
    }
}

/**
 * Safe to call after any request: it clears isRefreshing and closes the refresh header only when a
 * pull-to-refresh is running.
 */
public void onRefreshDone()
{
    UiHelper.dismissLoading();
    refreshLayout.setVisibility(View.VISIBLE);
    if(isRefreshing)
    {
        isRefreshing = false;
        refreshLayout.core16();
    }
}

@SuppressLint("SetTextI18n")
public final void fillGameInfo()
{
    // A record without a game id is treated as no record, and the "more" link is hidden.
    if(gameModel != null && !TextUtils.isEmpty(gameModel.getGameId()))
    {

        zzqMoreText.setVisibility(View.VISIBLE);

        gameId = gameModel.getGameId();
        gameServer = gameModel.getServer();
        gameNickText.setText(gameModel.getUsername());
        gameIdText.setText("ID：" + gameId);
        if(gameModel.getPlayerExtraInfo() != null)
        {
            passportLayout.setVisibility(View.VISIBLE);
            // The passport block appears only when extra player info exists, and the guild line
            // appears only when it has a guild id.
            CommunityHelper.bindPassportLevel(passportLevelText, passportImage, gameModel.getPlayerExtraInfo());
            if(!TextUtils.isEmpty(gameModel.getPlayerExtraInfo().getGuildId()))
            {
                guildText.setVisibility(View.VISIBLE);
                // Shown as guild name, a dot, then guild id; onCopyGuildClick copies just the id.
                guildText.setText(gameModel.getPlayerExtraInfo().getGuildName() + "•" + gameModel.getPlayerExtraInfo().getGuildId());
            } else guildText.setVisibility(View.GONE);
        }else
        {
            passportLayout.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(gameModel.getAvatar()))
            ImageLoader.loadRoundImage(gameAvatar, gameModel.getAvatar(), DisplayUtils.dp2px(this, 4.0f));
        // An empty cup value gets the default rank text and the base pawn icon.
        if(TextUtils.isEmpty(gameModel.getCup()))
        {
            levelValueText.setText(getString(R.string.hh_record_rank_default));
            levelIcon.setImageResource(R.mipmap.ly_level_pawn_big1);
        } else
        {
            CommunityHelper.bindCupLevelBig(this, levelValueText, levelIcon, gameModel.getCup());
        }
        fillGameStats();

    }else
    {
        zzqMoreText.setVisibility(View.GONE);
    }

}

@SuppressLint("SetTextI18n")
public final void fillGameStats()
{
    // Stats come only from the season CommonUtils.getLastSeasonModel picks; with no seasons, or
    // none picked, the fields show zeros.
    if (gameModel.getrSea() != null && gameModel.getrSea().size()>0)
    {
        MatchDataModel model = CommonUtils.getLastSeasonModel(gameModel.getrSea());
        if(model != null)
        {
            if(TextUtils.isEmpty(model.getCptCnt()))
            {
                totalCountText.setText("0");
            } else
            {
                totalCountText.setText(model.getCptCnt());
            }
            if(TextUtils.isEmpty(model.getMvpcnt()))
            {
                mvpCountText.setText( "0%");
            } else
            {
                mvpCountText.setText(model.getMvpcnt());
            }
            if(TextUtils.isEmpty(model.getAvgrank()))
            {
                avgRankText.setText("0");
            } else
            {
                // The server value is ten times the average rank: "35" shows as 3.5.
                avgRankText.setText("" + (Double.parseDouble(model.getAvgrank()) / 10));
            }
        }else
        {
            mvpCountText.setText("0");
            totalCountText.setText("0");
            avgRankText.setText("0%");
        }
    } else
    {
        mvpCountText.setText("0");
        totalCountText.setText("0");
        avgRankText.setText("0%");
    }
}

private void onGiveClick(View v)
{
    openZzqGive();
}

private void onLevelClick(View v)
{
    openZzqRecord();
}

/**
 * Passes the gameId and gameServer that fillGameInfo stored; before a record loads, both are still
 * empty.
 */
public final void openZzqRecord()
{
    Bundle bundle = new Bundle();
    bundle.putString("gameId",gameId);
    bundle.putString("server",gameServer);
    UiHelper.openActivityWithExtras(this, UserZzqRecordActivity.class, bundle);
}

private void onEditClick(View v)
{
    // Uses REQUEST_CODE, so a saved edit comes back through onActivityResult and refreshes the
    // page.
    Intent intent = new Intent(UserInfoActivity.this, EditInfoActivity.class);
    startActivityForResult(intent, REQUEST_CODE);
}

private void onRecordClick(View v)
{
    openZzqRecord();
}

private void onPackageClick(View v)
{
    // The package page needs a loaded record, so nothing opens until one arrives.
    if(gameModel != null && !TextUtils.isEmpty(gameModel.getGameId()))
    {
        Intent intent = new Intent(this, UserPackageActivity.class);
        intent.putExtra("model",gameModel);
        intent.putExtra("userId",targetUserId);
        startActivity(intent);
    }
}

// 分享|拉黑|举报
private void onShareClick(View v)
{
    // Sharing needs the profile and a landing-page URL from the config; if either is missing the
    // tap does nothing.
    if(userInfoModel != null &&
            api.getInstance().getConfig() != null &&
            !TextUtils.isEmpty(api.getInstance().getConfig().getLpUrl()))
    {
        showShareDialog(userInfoModel.getNickName(), api.getInstance().getConfig().getLpUrl(), userInfoModel.getAvatar());
    }
}

public void showShareDialog(String title, String desc, String img)
{
    // title goes into both the title and desc keys, and the desc parameter goes into target.
    JSONObject obj = new JSONObject();
    obj.put("title", title);
    obj.put("desc", title);
    obj.put("target", desc);
    obj.put("imgPath", img);
    ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
    Bundle args = new Bundle();
    args.putString("ShareInfo", obj.toJSONString());
    args.putBoolean("ShowOpView", true);
    // Report and blacklist options appear only when viewing someone else's profile.
    if(!currentUserId.equals(targetUserId))
    {
        args.putBoolean("ShowReport",true);
        args.putBoolean("ShowBlack",true);
    }
    shareDialogFragment.setArguments(args);
    shareDialogFragment.setOnAddBlackClickListener(this::addToBlacklist);
    shareDialogFragment.setOnReportClickListener(this::reportUser);
    shareDialogFragment.show(getSupportFragmentManager(), ShareDialogFragment.class.getSimpleName());
}

public final void addToBlacklist()
{
    if(TextUtils.isEmpty(api.getInstance().getToken()))
    {
        goToLogin();
    }else
        {
        // The final list is used both for the request and, on success, for the local blacklist.
        final List<String> blackIds = new ArrayList<>();
        blackIds.add(targetUserId);
        api.addBlackUsers(blackIds, new api.Callback()
        {
            @Override
            public void onSuccess(Object tag, String responseStr)
            {
                KLogger.log("doAddBlack:" + responseStr);
                RequestModel M = JSON.parseObject(responseStr, RequestModel.class);
                if(M.getErrno() == 200)
                {
                    // Marks the result as a blacklist change, so finishWithResult sends
                    // RESULT_BLACK_CHANGED.
                    setResultFlag(2);
                    api.getInstance().getBlackList().addAll(blackIds);
                    // The user's mid is added to the local blacklist next to the user id, when
                    // present.
                    if(userInfoModel != null && !TextUtils.isEmpty(userInfoModel.getMid()))
                    {
                        api.getInstance().getBlackList().add(userInfoModel.getMid());
                    }
                    showToastDebounced(getString(R.string.hh_addblack_success));
                }
            }

            @Override
            public void onFailure(Object tag, Exception e)
            {
                ErrorHandler.handleException( UserInfoActivity.this, e);
            }
        });
    }
}

public final void reportUser()
{
    if(TextUtils.isEmpty(api.getInstance().getToken()))
    {
        goToLogin();
    }else
        {
        // Reports by user id only; the second argument is passed as an empty string.
        api.reportBlack("user", "", targetUserId, new api.Callback()
        {
            @Override
            public void onSuccess(Object tag, String responseStr)
            {
                RequestModel M = JSON.parseObject(responseStr, RequestModel.class);
                if(M.getErrno() == 200)
                {
                    showToastDebounced(getString(R.string.hh_comment_reported));
                }
            }

            @Override
            public void onFailure(Object tag, Exception e)
            {
                ErrorHandler.handleException( UserInfoActivity.this, e);
            }
        });
    }
}

/**
 * A login (BaseLoginActivity.RESULT_LOGIN_SUCCESS) or a saved edit (EditInfoActivity.RESULT_INFO_UPDATED) reloads the logged-in id
 * from preferences and refetches everything.
 */
@Override
public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
{
    super.onActivityResult(requestCode, resultCode, data);
    // The request code is not checked; only these two result codes start a reload.
    if(resultCode == BaseLoginActivity.RESULT_LOGIN_SUCCESS || resultCode == EditInfoActivity.RESULT_INFO_UPDATED)
    {
        // The logged-in id is read again, because a login may have changed who is viewing.
        currentUserId = (String) SpHelper.get(this, "userId", "");
        refreshAllData();
    }
}

/**
 * isRefreshing is set before the request, so onRefreshDone closes the header when the profile
 * arrives or the request fails.
 */
public final void refreshAllData()
{
    isRefreshing = true;
    loadUserInfo();
    // The shop request needs the same three conditions that make the shop views visible.
    if((isZzqGame||isMobaGame) && isTradeEnabled && !api.getInstance().isTradeBlocked())
    {
        loadShopInfo();
    }
}

public final void initView()
{
    // Top padding equal to the status bar height keeps the title clear of it.
    findViewById(R.id.ll_title).setPadding(0, StatusBarUtils.getStatusBarHeight(this),0, 0);
    // ===== 顶部 Hind 标题栏（随滚动淡入）=====
    hindAvatarLayout = findViewById(R.id.ll_hind_avatar);
    hindAvatar       = findViewById(R.id.hind_civ_my_avatar);
    hindNickText     = findViewById(R.id.hind_tv_my_nick);
    hindNoConcernLayout = findViewById(R.id.hind_ll_noconcern);
    hindNoConcernLayout.setOnClickListener(this::onNoConcernClick);

    toolbarMoreLayout = findViewById(R.id.ll_toolbar_more);
    editText          = findViewById(R.id.tv_edit);

    // 下拉刷新
    refreshLayout = findViewById(R.id.refresh_layout);
    // These setters set up the refresh layout and add the custom header and footer; onRefresh and
    // onLoadMore are registered as its listeners.
    refreshLayout.core20(1f);
    refreshLayout.core38(true);
    refreshLayout.p(new HHClassicsHeader(this));
    refreshLayout.t(new HHClassicsFooter(this));
    refreshLayout.core4(new ScrollBoundaryDeciderAdapter());
    refreshLayout.core8(this::onRefresh);
    refreshLayout.n(this::onLoadMore);

    // NestedScrollView 滚动监听：驱动 hind 标题栏淡入
    NestedScrollView scrollView = findViewById(R.id.scrollView);
    scrollView.setOnScrollChangeListener(this::updateTitleAlphaFromScroll);

    avatar          = findViewById(R.id.civ_my_avatar);
    avatarFrame     = findViewById(R.id.civ_my_avatar_frame);
    nickText        = findViewById(R.id.tv_my_nick);
    levelImage      = findViewById(R.id.iv_level);
    levelText       = findViewById(R.id.tv_level);
    roleRecycler    = findViewById(R.id.rv_role);
    sexImage        = findViewById(R.id.iv_sex);
    countryImage    = findViewById(R.id.iv_country);
    concernText     = findViewById(R.id.tv_concern);
    fansText        = findViewById(R.id.tv_fans);

    privateLayout      = findViewById(R.id.ll_private);
    followLayout       = findViewById(R.id.ll_follow);
    cancelFollowLayout = findViewById(R.id.ll_cancle);

    passportLayout     = findViewById(R.id.ll_passport);
    passportImage      = findViewById(R.id.iv_passport);
    passportLevelText  = findViewById(R.id.tv_passport_level);
    guildText          = findViewById(R.id.tv_guild);

    UiHelper.applyNumberFont(this, passportLevelText);

    // 游戏资料
    gameInfoLayout = findViewById(R.id.ll_gameinfo);
    TextView gameName = findViewById(R.id.tv_game_name);
    zzqMoreText       = findViewById(R.id.tv_zzq_more);
    
        
    gameShopLayout       = findViewById(R.id.rl_game_shop);
    shopAvatar= findViewById(R.id.shop_iv_avatar);
    shopNameText= findViewById(R.id.tv_shop_name);
    shopDescribeText= findViewById(R.id.tv_shop_describe);
    shopSellNumberText= findViewById(R.id.tv_shop_sell_number);
    shopBuyNumberText= findViewById(R.id.tv_shop_buy_number);
    
    
    
    
    
    // 游戏战绩
    RelativeLayout newZzqLayout = findViewById(R.id.rl_game_record);

    zzqNoLayout   = findViewById(R.id.rl_zzq_no);
    zzqNoText     = findViewById(R.id.tv_zzq_no);
    zzqYesLayout  = findViewById(R.id.ll_zzq_yes);
    zzqGiveText   = findViewById(R.id.tv_zzq_give);
    gameAvatar    = findViewById(R.id.game_avatar);
    gameNickText  = findViewById(R.id.game_nikename);
    gameIdText    = findViewById(R.id.game_id);
    levelIcon     = findViewById(R.id.level_img);
    levelValueText = findViewById(R.id.level_value);
    mvpCountText  = findViewById(R.id.game_mvpcount);
    totalCountText= findViewById(R.id.game_total);
    avgRankText   = findViewById(R.id.game_avgrank);

    // 游戏时长
    gameTimeLayout = findViewById(R.id.ll_game_time);
    gameTimeText   = findViewById(R.id.tv_game_time);

    // 动态资料
    commentGoneLayout       = findViewById(R.id.ll_comment_gone);
    commentVisibleLayout = findViewById(R.id.ll_comment_visibility);
    
    
    
    dynamicText  = findViewById(R.id.tv_dynamic);
    lineupLayout = findViewById(R.id.rl_lineup);
    lineupText   = findViewById(R.id.tv_lineup);
    worksText    = findViewById(R.id.tv_works);
    dynamicImage = findViewById(R.id.iv_dynamic);
    lineupImage  = findViewById(R.id.iv_lineup);
    worksImage   = findViewById(R.id.iv_works);
    // 字体
    UiHelper.applyNumberFont(this, levelText);
    UiHelper.applyNumberFont(this, concernText);
    UiHelper.applyNumberFont(this, fansText);
    UiHelper.applyNumberFont(this, mvpCountText);
    UiHelper.applyNumberFont(this, totalCountText);
    UiHelper.applyNumberFont(this, avgRankText);
    UiHelper.applyTimeFont(this, gameTimeText);

    // Game-specific views: lineup and record blocks only for isZzqGame, the shop block only when
    // trade is enabled and not blocked. For isMobaGame the whole game-info block follows the trade
    // check. Any other game hides both.
    if(isZzqGame)
    {
        gameName.setText(getString(R.string.zzq_game_name));
        lineupLayout.setVisibility(View.VISIBLE);
        newZzqLayout.setVisibility(View.VISIBLE);
        
         gameInfoLayout.setVisibility(View.VISIBLE);
        
        if(isTradeEnabled && !api.getInstance().isTradeBlocked()){
            gameShopLayout.setVisibility(View.VISIBLE);
        }else{
            gameShopLayout.setVisibility(View.GONE);
        }
    }else if(isMobaGame)
    {
        gameName.setText(getString(R.string.moba_game_name));
        lineupLayout.setVisibility(View.GONE);
        newZzqLayout.setVisibility(View.GONE);
        if(isTradeEnabled && !api.getInstance().isTradeBlocked()){
            gameInfoLayout.setVisibility(View.VISIBLE);
        }else{
            gameInfoLayout.setVisibility(View.GONE);
        }
    }else{
        gameInfoLayout.setVisibility(View.GONE);
        lineupLayout.setVisibility(View.GONE);
    }

    // "--" placeholders stay until loadOrderCount replaces them.
    shopSellNumberText.setText(getString(R.string.hh_userinfo_shop_sell_number,"--"));
    shopBuyNumberText.setText(getString(R.string.hh_userinfo_shop_buy_number,"--"));
}

public final void fillUserInfo()
{
    try
    {
        if(userInfoModel == null) return;
        // A deactivated account shows a toast and closes the page.
        if(userInfoModel.getLogOff() == 1) // 已注销

        {
            showToastDebounced(getString(R.string.hh_mine_cancle_account_toast));
            finish();
        }
        if(!TextUtils.isEmpty(userInfoModel.getAvatar()))
        {
            ImageLoader.loadImage(avatar, userInfoModel.getAvatar());
            ImageLoader.loadImage(hindAvatar, userInfoModel.getAvatar());
        }
        if(userInfoModel.getFrame() != null && !TextUtils.isEmpty(userInfoModel.getFrame().getUrl()))
        {
            avatarFrame.setVisibility(View.VISIBLE);
            // The frame image goes through Fresco's setImageURI; the other images use ImageLoader
            // or Glide.
            avatarFrame.setImageURI(String.valueOf(ImageLoader.buildImageUrl(userInfoModel.getFrame().getUrl())));

        }else
        {
            avatarFrame.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(userInfoModel.getNationalLogoUrl()))
        {
            countryImage.setVisibility(View.VISIBLE);
            Glide.with(context.getApplicationContext()).load(ImageLoader.buildImageUrl(userInfoModel.getNationalLogoUrl())).into(countryImage);
        }else
        {
            countryImage.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(userInfoModel.getNickName()))
        {
            nickText.setText(userInfoModel.getNickName());
            hindNickText.setText(userInfoModel.getNickName());
        }
        // The counts are strings; each is parsed to an int and formatted by
        // NumberUtils.formatCount, and an empty value leaves the old text.
        if(!TextUtils.isEmpty(userInfoModel.getFansCount()))
            fansText.setText(NumberUtils.formatCount(Integer.parseInt(userInfoModel.getFansCount())));
        if(!TextUtils.isEmpty(userInfoModel.getFollowCount()))
            concernText.setText(NumberUtils.formatCount(Integer.parseInt(userInfoModel.getFollowCount())));
        levelText.setText(String.valueOf(userInfoModel.getLevel()));
        Glide.with(getApplicationContext()).load(CommonUtils.getUpDownUrl(userInfoModel.getLevel())).into(levelImage);
        // Sex "1" gets the man icon; empty or "2" hides the icon; any other value gets the woman
        // icon.
        if(TextUtils.isEmpty(userInfoModel.getSex()) || userInfoModel.getSex().equals("2")) // 未设置
        {
            sexImage.setVisibility(View.GONE);
        }else
        {
            sexImage.setVisibility(View.VISIBLE);
            if(userInfoModel.getSex().equals("1")) //男
                sexImage.setImageResource(R.mipmap.ly_icon_sex_man);
            else
                sexImage.setImageResource(R.mipmap.ly_icon_sex_woman);
        }
        if(userInfoModel.getActors() != null && userInfoModel.getActors().size() > 0)
        {
            roleRecycler.setAdapter(UiHelper.createActorAdapter(this, roleRecycler, userInfoModel.getActors()));
            roleRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            roleRecycler.setVisibility(View.VISIBLE);
        } else
        {
            roleRecycler.setVisibility(View.GONE);
        }
        // Own profile: the edit button shows, the follow and chat controls are hidden, and
        // dynamics are always visible, whatever the privacy settings.
        if(currentUserId.equals(targetUserId)) // 自己
        {
            toolbarMoreLayout.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
            privateLayout.setVisibility(View.GONE);
            hindNoConcernLayout.setVisibility(View.GONE);
            followLayout.setVisibility(View.GONE);
            cancelFollowLayout.setVisibility(View.GONE);
            commentGoneLayout.setVisibility(View.GONE);
            commentVisibleLayout.setVisibility(View.VISIBLE);


            // A record is shown only when ShowCombat carries a game id.
            boolean showRecord = userInfoModel.getShowCombat() != null && !TextUtils.isEmpty(userInfoModel.getShowCombat().getGameId());
            updateGameSection(showRecord, false);

            // 自己也默认触发动态刷新
            refreshCurrentTab();
        }else
        {
            toolbarMoreLayout.setVisibility(View.VISIBLE);
            editText.setVisibility(View.GONE);
            privateLayout.setVisibility(View.VISIBLE);
            // Follow state is taken from the server on each load, so a refetch after follow or
            // unfollow brings the buttons back in line.
            followState = userInfoModel.getFollowHe();
            setFollowState(followState);

            boolean showRecord = userInfoModel.getShowCombat() != null && !TextUtils.isEmpty(userInfoModel.getShowCombat().getGameId());
            // Hidden only when a record exists and the user set HideCombat to "1"; the viewer then
            // sees a "record hidden" message.
            boolean hideRecord = showRecord && userInfoModel.getHideCombat().equals("1");
            updateGameSection(showRecord, hideRecord);

            // With dynamics hidden, refreshCurrentTab is skipped, so the fragments are not created
            // on this path.
            if(userInfoModel.getHideDynamic().equals("0")) // 动态展示
            {
                commentGoneLayout.setVisibility(View.GONE);
                commentVisibleLayout.setVisibility(View.VISIBLE);
                // 按 currentTab 决定刷新哪个 Fragment
                refreshCurrentTab();
            }else
            {
                commentGoneLayout.setVisibility(View.VISIBLE);
                commentVisibleLayout.setVisibility(View.GONE);
            }

        }
    } catch (Exception e)
    {
        e.printStackTrace();
    }
}

/**
 * fillShopStats is true when the user has a record. It then loads sell and buy counts if trade is
 * allowed, and for isZzqGame either shows the hidden notice or loads the record. When false, it
 * resets the counts to "--" and shows the no-record text.
 */
public final void updateGameSection(boolean fillShopStats, boolean hideRecordForViewer)
{
    if(!(isZzqGame || isMobaGame))
        return;

    if(fillShopStats)
    {
        if(isTradeEnabled && !api.getInstance().isTradeBlocked())
        {
            loadOrderCount(1);
            loadOrderCount(2);
        }
        if(isZzqGame)
        {
            if(hideRecordForViewer)
            {
                zzqNoLayout.setVisibility(View.VISIBLE);
                zzqNoText.setText(getString(R.string.hh_mine_other_user_record_gone));
            } else
            {
                loadGameInfo();
            }
        }
    } else
    {
        shopSellNumberText.setText(getString(R.string.hh_userinfo_shop_sell_number,"--"));
        shopBuyNumberText.setText(getString(R.string.hh_userinfo_shop_buy_number,"--"));
        if(isZzqGame)
        {
            zzqNoLayout.setVisibility(View.VISIBLE);
            zzqNoText.setText(getString(R.string.hh_otherInfo_noRecord));
        }
    }
}

/**
 * 获取用户信息
 */
public final void loadUserInfo()
{
    // Used for the first load, for pull-to-refresh, and again after follow changes to fetch the
    // server's new fans count.
    api.fetchAccountInfo(targetUserId, new api.Callback()
    {
        @Override
        public void onFailure(Object tag, Exception e)
        {
            // The failure message ends any running refresh before the error is reported.
            messageHandler.sendEmptyMessage(MSG_REQUEST_FAILED);
            ErrorHandler.handleException( UserInfoActivity.this, e);
        }

        @Override
        public void onSuccess(Object tag, String responseStr)
        {
            KLogger.log("doGeUserInfo：" + responseStr);
            RequestModel M = JSON.parseObject(responseStr, RequestModel.class);
            if(M.getErrno() == 200)
            {
                // Stored before the message is sent, so fillUserInfo reads the new model on the
                // handler thread.
                userInfoModel = JSON.parseObject(M.getData(), LYUserInfoModel.class);
                messageHandler.sendEmptyMessage(MSG_USER_INFO);
            } else
            {
                messageHandler.sendEmptyMessage(MSG_REQUEST_FAILED);
                ErrorHandler.handleErrno( UserInfoActivity.this, M);
            }
        }
    });
}

public final void loadGameInfo()
{
    api.fetchCombatByUser(targetUserId, new api.Callback()
    {
        @Override
        public void onSuccess(Object tag, String responseStr)
        {
            KLogger.log("doGetGameInfoById:" + responseStr);
            RequestModel M = JSON.parseObject(responseStr, RequestModel.class);
            if(M.getErrno() == 200)
            {
                gameModel = JSON.parseObject(M.getData(), MineGameInfoModel.class);
                messageHandler.sendEmptyMessage(MSG_GAME_INFO);
            }else if(M.getErrno() == 10021 || M.getErrno() == 10014)
            {
                Message msg = messageHandler.obtainMessage();
                msg.what = MSG_NO_RECORD;
                msg.obj = M.getMsg();
                messageHandler.sendMessage(msg);
            } else
            {
                ErrorHandler.handleErrno( UserInfoActivity.this, M);
            }
        }

        @Override
        public void onFailure(Object tag, Exception e)
        {
            ErrorHandler.handleException( UserInfoActivity.this, e);
        }
    });
}

/**
 * 获取订单数量
 */
public final void loadOrderCount(int type)
{
    // type 1 fills the sell count and any other value fills the buy count; M.getData() is put into
    // the string resource as it is.
    api.fetchUserOrderCount(targetUserId, type, new api.Callback()
    {
        private void showOrderCount(int type, RequestModel M)
        {
            if(type == 1)
                shopSellNumberText.setText(getString(R.string.hh_userinfo_shop_sell_number,M.getData()));
            else
                shopBuyNumberText.setText(getString(R.string.hh_userinfo_shop_buy_number,M.getData()));
        }

        @Override
        public void onSuccess(Object tag, String responseStr)
        {
            KLogger.log("doGetUserOrderInfo:" + responseStr);
            RequestModel M;
            M = JSON.parseObject(responseStr, RequestModel.class);
            if(M.getErrno() == 200)
            {
                runOnUiThread(() -> showOrderCount(type, M));
            }else if(M.getErrno() == 30039)
            {
                onLoginStateChanged();
            }else
            {
                ErrorHandler.handleErrno( UserInfoActivity.this, M);
            }
        }

        @Override
        public void onFailure(Object tag, Exception e)
        {
            ErrorHandler.handleException( UserInfoActivity.this, e);
        }
    });
}

/**
 * 获取用户店铺信息
 */
public final void loadShopInfo()
{
    api.fetchUserShop(targetUserId, new api.Callback()
    {
        @Override
        public void onSuccess(Object tag, String responseStr)
        {
            KLogger.log("doGetUserShopInfo:" + responseStr);
            RequestModel M = JSON.parseObject(responseStr, RequestModel.class);
            if(M.getErrno() == 200)
            {
                shopModel = JSON.parseObject(M.getData(), AuctionShareShopModel.class);
                // The model is stored first, and fillShopInfo reads it on the handler thread.
                messageHandler.sendEmptyMessage(MSG_SHOP_INFO);

            }else if(M.getErrno() == 30039)
            {
                onLoginStateChanged();
            }else
            {
                ErrorHandler.handleErrno( UserInfoActivity.this, M);
            }
        }

        @Override
        public void onFailure(Object tag, Exception e)
        {
            ErrorHandler.handleException( UserInfoActivity.this, e);
        }
    });
}

public final void fillShopInfo()
{
    // Until the shop request succeeds there is nothing to show.
    if(shopModel == null)
        return;

    if(!TextUtils.isEmpty(shopModel.getShopPic()))
    {
        ImageLoader.loadImage(shopAvatar, shopModel.getShopPic());
    }else
    {
        shopAvatar.setImageResource(R.mipmap.ly_icon_shop_default);
    }
    // An empty shop name keeps the text already there; an empty description gets the default text.
    if(!TextUtils.isEmpty(shopModel.getShopName()))
        shopNameText.setText(shopModel.getShopName());
    if(!TextUtils.isEmpty(shopModel.getDescr()))
        shopDescribeText.setText(shopModel.getDescr());else
        shopDescribeText.setText(getString(R.string.hh_community_shop_descr_default));
}

public final void cancelFollow()
{
    if(!TextUtils.isEmpty(api.getInstance().getToken()))
    {
        // On success followState is set to "0" before the message, and MSG_FOLLOW_CHANGED then
        // applies it and reloads the profile.
        api.unfollowUser(currentUserId, targetUserId, new api.Callback()
        {
            @Override
            public void onSuccess(Object tag, String responseStr)
            {
                KLogger.log("doFollowUser：" + responseStr);
                RequestModel M = JSON.parseObject(responseStr, RequestModel.class);
                if(M.getErrno() == 200)
                {
                    showToastDebounced(getString(R.string.hh_mine_cancle_follow_success));
                    followState = "0";
                    messageHandler.sendEmptyMessage(MSG_FOLLOW_CHANGED); // 刷新界面
                }else
                {
                    ErrorHandler.handleErrno( UserInfoActivity.this, M);
                }
            }

            @Override
            public void onFailure(Object tag, Exception e)
            {
                ErrorHandler.handleException( UserInfoActivity.this, e);
            }
        });
    } else
    {
        goToLogin();
    }
}

public final void followUser()
{
    if(!TextUtils.isEmpty(api.getInstance().getToken()))
    {
        // Following yourself is blocked here, in the code rather than only by hidden buttons.
        if(currentUserId.equals(targetUserId))
        {
            return;
        }
        api.followUser(currentUserId, targetUserId, new api.Callback()
        {
            @Override
            public void onSuccess(Object tag, String responseStr)
            {
                KLogger.log("doFollowUser：" + responseStr);
                RequestModel M = JSON.parseObject(responseStr, RequestModel.class);
                if(M.getErrno() == 200)
                {
                    // Records today's follow for the sign-in tasks before the success toast.
                    SignTaskUtils.reportTodayFollow(UserInfoActivity.this);
                    showToastDebounced(getString(R.string.hh_mine_follow_success));
                    followState = "1";
                    messageHandler.sendEmptyMessage(MSG_FOLLOW_CHANGED); // 刷新界面
                }else
                {
                    ErrorHandler.handleErrno( UserInfoActivity.this, M);
                }
            }

            @Override
            public void onFailure(Object tag, Exception e)
            {
                ErrorHandler.handleException( UserInfoActivity.this, e);
            }
        });
    }else
    {
        goToLogin();
    }
}

/**
 * The follow button in both the header and the hidden title bar shows when not followed; unfollow
 * shows when followed.
 */
public void setFollowState(String followState)
{
    this.followState = followState;
    if("1".equals(followState)) // 关注
    {
        followLayout.setVisibility(View.GONE);
        hindNoConcernLayout.setVisibility(View.GONE);
        cancelFollowLayout.setVisibility(View.VISIBLE);
    }else
    {
        hindNoConcernLayout.setVisibility(View.VISIBLE);
        followLayout.setVisibility(View.VISIBLE);
        cancelFollowLayout.setVisibility(View.GONE);
    }
}

/**
 * 2 means blacklist and 1 means comment; any other value means follow. The flags only ever become
 * true, and finishWithResult picks the code.
 */
public void setResultFlag(int type)
{
    if(type == 2) //黑名单
    {
        blackChanged = true;
    }else if(type == 1)
    {
        commentChanged = true;
    }else // 关注
    {
        followChanged = true;
    }
}

/**
 * 只显示第一个 view，其余隐藏（选中状态图标）
 */
public final void showOnlyFirstIcon(View first, View second, View third)
{
    first.setVisibility(View.VISIBLE);
    // INVISIBLE rather than GONE keeps each tab's icon space, so the tab row does not shift.
    second.setVisibility(View.INVISIBLE);
    third.setVisibility(View.INVISIBLE);
}

/**
 * 设置 Tab 三个 TextView 的视觉状态（字号/字重/颜色）
 */
public final void setTabTextStyle(TextView active, TextView idle, TextView otherIdle)
{
    // Active tab: dark, bold, 18sp. The other two: grey, normal, 16sp.
    active.setTextColor(Color.parseColor("#FF1C1C1C"));
    active.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    active.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

    idle.setTextColor(Color.parseColor("#FFBDBBB7"));
    idle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    idle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

    otherIdle.setTextColor(Color.parseColor("#FFBDBBB7"));
    otherIdle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    otherIdle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
}

/**
 * 登录失效
 */
public final void onLoginStateChanged()
{
    // Marks the bind check done and hides the shop area on the main thread; the callbacks calling
    // this may run on another thread.
    api.getInstance().setBindChecked(true);
    runOnUiThread(() -> updateGameShopVisibility());
}

/**
 * 隐藏店铺相关区域
 */
private void updateGameShopVisibility()
{
    // For isZzqGame only the shop block is hidden; otherwise the whole game-info block, which
    // holds the shop views, is hidden.
    if(isZzqGame)
    {
        gameShopLayout.setVisibility(View.GONE);
    }else
    {
        gameInfoLayout.setVisibility(View.GONE);
    }
}

@Override
public void onDestroy()
{
    super.onDestroy();
    // Drops messages still queued at destroy time, so none of them touches views after the
    // activity is gone.
    messageHandler.removeCallbacksAndMessages(null);
}

@Override
public void onResume()
{
    super.onResume();
    // The viewer id is read again on every resume; with no token it is cleared, so the page treats
    // the viewer as someone other than the target.
    if(!TextUtils.isEmpty(api.getInstance().getToken()))
    {
        currentUserId = (String) SpHelper.get(this, "userId", "");
    }else
    {
        currentUserId = "";
    }
}

@Override
public int getLayoutId()
{
    return R.layout.heihe_act_userinfo;
}

@Override
public void onCreate(@Nullable Bundle savedInstanceState)
{
    super.onCreate(savedInstanceState);

    StatusBarUtils.setStatusBarStyle(this);
    DisplayUtils.adapt(this);

    // The game flags and trade flag must be set before initView, which decides which blocks are
    // visible from them.
    isZzqGame = "1001".equals(deviceId);
    isMobaGame = "1003".equals(deviceId);
    isTradeEnabled = api.getInstance().getConfig() != null && api.getInstance().getConfig().isTradeEnabled();

    // May be null if the extra is missing; every later request uses this value.
    targetUserId = getIntent().getStringExtra(KEY_USER_ID);

    // Views must be found before bindClickListeners attaches to them, and refreshAllData runs last
    // so its results have views to fill.
    initView();
    bindClickListeners();
    UiHelper.applyPageStyle(this);
    refreshAllData();
}

/**
 * 集中绑定控件点击监听器
 */
@SuppressLint("NonConstantResourceId")
public final void bindClickListeners()
{
    // 返回
    findViewById(R.id.ll_back).setOnClickListener(v -> onBackClick(v));
    // Share, blacklist and report are reached through this more button, which fillUserInfo shows
    // only on other users' profiles.
    toolbarMoreLayout.setOnClickListener(v -> onShareClick(v));
    editText.setOnClickListener(v -> onEditClick(v));

    findViewById(R.id.layout_concern).setOnClickListener(v -> onConcernClick(v));
    findViewById(R.id.layout_fans).setOnClickListener(v -> onFansClick(v));

    privateLayout.setOnClickListener(v -> onPrivateChatClick(v));
    followLayout.setOnClickListener(v -> onFollowClick(v));
    cancelFollowLayout.setOnClickListener(v -> onCancelFollowClick(v));

    zzqMoreText.setOnClickListener(v -> onRecordClick(v));
    zzqGiveText.setOnClickListener(v -> onGiveClick(v));
    findViewById(R.id.ll_level).setOnClickListener(v -> onLevelClick(v));
    findViewById(R.id.tv_zzq_look).setOnClickListener(v -> onPackageClick(v));

    findViewById(R.id.rl_dynamic).setOnClickListener(v -> onDynamicClick(v));
    lineupLayout.setOnClickListener(v -> onLineupClick(v));
    findViewById(R.id.rl_works).setOnClickListener(v -> onWorksClick(v));

    // 复制公会 ID
    guildText.setOnClickListener(v -> onCopyGuildClick(v));

    // 查看店铺
    findViewById(R.id.tv_shop_look).setOnClickListener(v -> onShopLookClick(v));
}
/**
 * 查看用户店铺
 */
private void onShopLookClick(View v)
{
    // type 8 and the target user id are handed to the web activity, which decides what to show.
    Intent intent = new Intent(this, WebActionActivity.class);
    intent.putExtra("type", 8);
    intent.putExtra("targetUserId",targetUserId);
    startActivity(intent);
}

}
