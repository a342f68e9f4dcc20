/*
 * Shows the bound player's game profile, season stats, recent match records, most-used chess and
 * yokes on one pull-to-refresh scrolling page, or a bind prompt when no player is bound. On resume
 * or when unhidden, checkBindUser finds the bound user, either locally or from the server, and
 * initBindView switches layouts. When the game id changes it runs loadCache, which paints cached
 * JSON from ConfigDb and then calls refreshAll to fetch every section again. Each section's api
 * callback stores its model or list in a field, saves the raw JSON under cache slot 1 to 4, and
 * sends a message so the handler redraws that section. The recordType chosen in the radio group
 * keys slots 2 to 4 and every type-dependent request, and a reply whose type no longer matches the
 * current one is dropped.
 */
package com.rennotix.autochesstools.fragment.record;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.MainActivity;
import com.rennotix.autochesstools.act.record.DailyDetailActivity;
import com.rennotix.autochesstools.act.record.RecordAllChessActivity;
import com.rennotix.autochesstools.act.record.RecordAllRecordActivity;
import com.rennotix.autochesstools.act.record.RecordAllYokeActivity;
import com.rennotix.autochesstools.act.record.RecordDetailActivity;
import com.rennotix.autochesstools.act.record.RecordUserSetActivity;
import com.rennotix.autochesstools.act.record.WeeklyDetailActivity;
import com.rennotix.autochesstools.act.tools.gameinfo.GameChessDetailActivity;
import com.rennotix.autochesstools.adapter.record.CommonHeroGridViewAdapter;
import com.rennotix.autochesstools.adapter.record.RecordFragmentLatelyRecordAdapter;
import com.rennotix.autochesstools.adapter.record.RecordFragmentYokeAdapter;
import com.rennotix.autochesstools.fragment.BaseFragment;
import com.rennotix.autochesstools.fragment.BindUserDialogFragment;
import com.rennotix.autochesstools.fragment.share.RecordShareDialog;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.db.RecordDbModel;
import com.rennotix.autochesstools.model.mine.BindUserModel;
import com.rennotix.autochesstools.model.record.HeroPickData;
import com.rennotix.autochesstools.model.record.MatchDataModel;
import com.rennotix.autochesstools.model.record.MineGameInfoModel;
import com.rennotix.autochesstools.model.record.RecordData;
import com.rennotix.autochesstools.model.record.RecordYokeData;
import com.rennotix.autochesstools.model.record.round.GameWeeklyModel;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemDecoration;
import com.rennotix.autochesstools.view.ArcProgressView;
import com.rennotix.autochesstools.view.HHClassicsHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import db.ConfigDb;

import com.scwang.smartrefresh.layout.impl.ScrollBoundaryDeciderAdapter;

import i8.CommunityHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import p7.api;
import p7.ErrorHandler;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import util.DeviceUtils;
import util.YokeUtils;
import utils.KLogger;
import utils.CommonUtils;
import utils.ServerUtils;
import utils.SpHelper;
import utils.StatusBarUtils;
import b8.UiHelper;
import utils.WeeklyReportUtils;

/**
 * @description : 首页
 */
public class MainRecordFragment extends BaseFragment {

    /**
     * Its vertical offset drives the title image through onScrollChange, and backToTop scrolls it
     * back to the top.
     */
    public NestedScrollView scrollView;
    //----------------刷新----------------
    public SmartRefreshLayout refreshLayout;
    //填加用户
    public FrameLayout bindLayout;
    public ImageView addUserIcon;
    public LinearLayout nickNameLayout;
    public TextView nickNameText;
    public ImageView nickNameArrow, shareIcon;
    /**
     * Starts as an empty model, but loadCache and a 10021 game-info reply set it to null, which
     * showGameInfo treats as nothing to draw and showShareDialog passes on unchanged.
     */
    public MineGameInfoModel gameInfo = new MineGameInfoModel();
    /**
     * These hold the full lists from cache or server. The hero and yoke sections show at most the
     * first five, while the all-items screens receive the whole lists. The fields are replaced
     * with new lists rather than changed in place, so each replacement must be handed to the
     * adapters again through setRecords or setHeroes.
     */
    public List<HeroPickData> heroPicks = new ArrayList<>();
    public List<RecordYokeData> yokes = new ArrayList<>();
    public List<RecordData> records = new ArrayList<>();
    /**
     * server and gameId identify the player for every request and cache key. Both are set to ""
     * while no user is bound, and onTypeChanged uses an empty gameId to skip loading.
     */
    public String server = ServerUtils.getDefaultServer(), gameId = "";
    /**
     * The weekly and daily icons are shown only when the matching config switch is exactly "1".
     */
    public ImageView titleImage, weeklyIcon, dailyIcon;
    /**
     * addBindLayout sits in the unbound layout and opens the user settings screen; normalLayout
     * holds the stats and is swapped with bindLayout by initBindView.
     */
    public RelativeLayout addBindLayout;
    public FrameLayout normalLayout;

    //goto:我的游戏信息
    public LinearLayout serverLayout;
    public TextView serverNameText, seasonNameText;
    public LinearLayout seasonLayout;
    public TextView gradeText;
    public ArcProgressView arcProgressView;
    public CommonHeroGridViewAdapter heroAdapter;
    public ImageView levelIcon;
    public TextView levelValueText, gameLevelText, highLevelText, totalCountText, mvpCountText, mvpChanceText, averageRankText;
    //---------------我的战绩------------------
    public RadioGroup typeGroup;
    /**
     * Each button maps to one recordType value in onTypeChanged.
     */
    public RadioButton singleButton, doubleButton, groupButton, threeButton;
    public LinearLayout recordEmptyLayout;
    public RelativeLayout recordLayout;
    public RecyclerView recordRecyclerView;
    public TextView allRecordText;
    public RecordFragmentLatelyRecordAdapter recordAdapter;
    //---------------英雄---------------------
    public LinearLayout chessEmptyLayout;
    public RelativeLayout chessLayout;
    public RecyclerView heroRecyclerView;
    public TextView allChessText;
    //---------------羁绊-----------------------
    public LinearLayout yokeEmptyLayout;
    public RelativeLayout yokeLayout;
    public RecyclerView yokeRecyclerView;
    public TextView allYokeText;
    public RecordFragmentYokeAdapter yokeAdapter;
    public BindUserModel bindUser;
    /**
     * refreshing stops overlapping pull refreshes and is cleared only by finishRefresh. firstVisit
     * comes from preferences and lets the bind prompt show once. needWeeklyDialog is recomputed on
     * each onCreateView and cleared by showWeeklyDialog.
     */
    public boolean viewCreated, refreshing, firstVisit, needWeeklyDialog;
    //战绩类型
    public int recordType = 1;

    /**
     * The what codes for handler. Each loader sends its own code, and the values only need to be
     * distinct.
     */
    public static final int MSG_GAME_INFO = 11;
    public static final int MSG_COMMON_CHESS = 21;
    public static final int MSG_COMMON_YOKE = 31;
    public static final int MSG_GAME_RECORD = 41;
    public static final int MSG_HIDE_LOADING = 52;
    public static final int MSG_BIND_USER = 62;

    /**
     * Fragments need a public no-argument constructor so the system can re-create them.
     */
    public MainRecordFragment() {
        super();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.heihe_frag_main_record, container, false);

        // SpHelper is given true as the default, so a key that was never stored counts as a first
        // visit. The null check keeps the field's false default otherwise.
        Object obj = SpHelper.get(getActivity(), "firstGoToRecord", true);
        if (obj != null) {
            firstVisit = (Boolean) obj;
        }

        // Recomputed each time the view is created, so a new view can show the weekly dialog
        // again.
        needWeeklyDialog = WeeklyReportUtils.shouldShowWeeklyDialog(getActivity());

        // initView must run before initListener, because the listeners are set on the views it
        // finds.
        initView(view);
        initListener();
        viewCreated = true;
        return view;
    }

    /**
     * Finds every view, sizes the header areas to include the status bar height, and builds the
     * three lists. It must run once per inflated view before anything reads the view fields.
     */
    public final void initView(View view) {
        refreshLayout = view.findViewById(R.id.refresh);
        if (DeviceUtils.isTablet(getActivity())) {
            refreshLayout.k(2f);//2倍
        } else {
            refreshLayout.k(3f);//3倍
        }
        refreshLayout.core20(1f);
        refreshLayout.core38(true);
        // The custom header is as tall as the status bar plus the header dimension, so its content
        // clears the status bar.
        refreshLayout.p(new HHClassicsHeader(getContext(), StatusBarUtils.getStatusBarHeight(getContext()) + (int) getResources().getDimension(R.dimen.herder_height)));
        refreshLayout.core4(new ScrollBoundaryDeciderAdapter());
        // A pull gesture reaches onRefresh, which starts refreshAll unless a refresh is already
        // running.
        refreshLayout.core8(this::onRefresh);

        scrollView = view.findViewById(R.id.scroll);
        scrollView.setOnScrollChangeListener(this::onScrollChange);

        bindLayout = view.findViewById(R.id.bind_layout);
        // The hidden title bar height is the status bar height plus the toolbar height. For
        // example, a 24 px status bar and a 56 px toolbar give 80 px.
        RelativeLayout.LayoutParams llParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(getActivity()) + (int) getResources().getDimension(R.dimen.toolbar_height));
        View mRlMainTitle = view.findViewById(R.id.hind_title_layout);
        mRlMainTitle.setLayoutParams(llParams);
        titleImage = view.findViewById(R.id.iv_title);
        addUserIcon = view.findViewById(R.id.hind_iv_adduser);
        nickNameLayout = view.findViewById(R.id.hind_ll_likename);
        nickNameText = view.findViewById(R.id.hind_record_likename);
        nickNameArrow = view.findViewById(R.id.hind_iv_likename);
        shareIcon = view.findViewById(R.id.hind_iv_share);
        addBindLayout = view.findViewById(R.id.add_bind_layout);

        normalLayout = view.findViewById(R.id.normal_layout);
        //设置头部
        View titlelayout = view.findViewById(R.id.title_layout);
        // The top padding equal to the status bar height pushes the visible title below the status
        // bar.
        titlelayout.setPadding(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);
        serverLayout = view.findViewById(R.id.server_layout);
        serverNameText = view.findViewById(R.id.hh_record_servername);
        seasonNameText = view.findViewById(R.id.hh_record_seasonname);
        seasonLayout = view.findViewById(R.id.season_layout);
        gradeText = view.findViewById(R.id.hh_record_grade);
        arcProgressView = view.findViewById(R.id.arcProgressView);
        weeklyIcon = view.findViewById(R.id.iv_week);
        dailyIcon = view.findViewById(R.id.iv_day);
        levelIcon = view.findViewById(R.id.hh_record_level_icon);
        levelValueText = view.findViewById(R.id.hh_record_level_value);
        gameLevelText = view.findViewById(R.id.hh_record_gamelevel);
        highLevelText = view.findViewById(R.id.hh_record_game_highlevel);
        totalCountText = view.findViewById(R.id.hh_record_game_totalcount);
        mvpCountText = view.findViewById(R.id.hh_record_game_mvpcount);
        mvpChanceText = view.findViewById(R.id.hh_record_game_mvpchance);
        averageRankText = view.findViewById(R.id.hh_record_game_averagerank);
        //-----------------------------战绩---------------------------------
        typeGroup = view.findViewById(R.id.rg_type);
        singleButton = view.findViewById(R.id.rb_type_single);
        doubleButton = view.findViewById(R.id.rb_type_double);
        groupButton = view.findViewById(R.id.rb_type_group);
        threeButton = view.findViewById(R.id.rb_type_three);
        recordEmptyLayout = view.findViewById(R.id.record_layout_no);
        recordLayout = view.findViewById(R.id.record_layout_yes);
        recordRecyclerView = view.findViewById(R.id.rv_frag_main_record);
        allRecordText = view.findViewById(R.id.heihe_record_look_allrecord);
        // Each list-building call needs the RecyclerView found just above it, so these calls stay
        // after their findViewById lines.
        initRecordList();
        //----------------------------英雄---------------------------------
        chessEmptyLayout = view.findViewById(R.id.chess_layout_no);
        chessLayout = view.findViewById(R.id.chess_layout_yes);
        heroRecyclerView = view.findViewById(R.id.rv_frag_main_record_common_hero);
        allChessText = view.findViewById(R.id.heihe_record_look_allchess);
        initHeroList();
        //----------------------------羁绊----------------------------------
        yokeEmptyLayout = view.findViewById(R.id.yoke_layout_no);
        yokeLayout = view.findViewById(R.id.yoke_layout_yes);
        yokeRecyclerView = view.findViewById(R.id.rv_frag_main_record_yoke);
        allYokeText = view.findViewById(R.id.heihe_record_look_allyoke);
        initYokeList();
    }

    /**
     * 滚动监听
     */
    private void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Only the vertical offset is used. It is passed with the title image to
        // YokeUtils.updateAlpha.
        YokeUtils.updateAlpha(getContext(), scrollY, titleImage);
    }

    @Override
    public String getPageName() {
        // Returns the simple class name, "MainRecordFragment".
        return this.getClass().getSimpleName();
    }

    /**
     * Wires click and change handlers onto views found by initView, so it must run after initView.
     */
    public final void initListener() {
        //绑定用户
        nickNameLayout.setOnClickListener(this::onNickNameClick);
        weeklyIcon.setOnClickListener(this::onWeeklyClick);
        dailyIcon.setOnClickListener(this::onDailyClick);
        //设置我的战绩展示
        typeGroup.setOnCheckedChangeListener(this::onTypeChanged);
        addBindLayout.setOnClickListener(this::onAddBindClick);
        addUserIcon.setOnClickListener(this::onAddUserClick);
        shareIcon.setOnClickListener(this::onShareClick);
        allRecordText.setOnClickListener(this::onAllRecordClick);
        allChessText.setOnClickListener(this::onAllChessClick);
        allYokeText.setOnClickListener(this::onAllYokeClick);
    }

    private void onNickNameClick(View view) {
        showUserChooseDialog();
    }

    private void onWeeklyClick(View view) {
        loadWeeklyShareId();
    }

    private void onDailyClick(View view) {
        loadDailyShareId();
    }

    @SuppressLint("NonConstantResourceId")
    private void onTypeChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_type_single:
                recordType = 1;
                // The selected button is passed first, followed by the other three.
                YokeUtils.setSelectedTypeface(singleButton, doubleButton, groupButton, threeButton);
                break;
            case R.id.rb_type_double:
                recordType = 6;
                YokeUtils.setSelectedTypeface(doubleButton, singleButton, threeButton, groupButton);
                break;
            case R.id.rb_type_group:
                recordType = 16;
                YokeUtils.setSelectedTypeface(groupButton, threeButton, singleButton, doubleButton);
                break;
            case R.id.rb_type_three:
                recordType = 7;
                YokeUtils.setSelectedTypeface(threeButton, groupButton, doubleButton, singleButton);
            default:
                break;
        }

        // An empty gameId means no user is bound, so there is nothing to request. Game info isn't
        // reloaded here because it is cached under type 0 and doesn't depend on the record type.
        if (!TextUtils.isEmpty(gameId)) {
            loadRecordData();
        }
    }

    /**
     * The add-bind area and the add-user icon both lead to the same settings screen.
     */
    private void onAddBindClick(View view) {
        openUserSet();
    }

    private void onAddUserClick(View view) {
        openUserSet();
    }

    private void onShareClick(View view) {
        showShareDialog();
    }

    private void onAllRecordClick(View view) {
        // Passes the full records list rather than only what is drawn, plus the ids and the
        // current type. The Serializable cast requires the list's runtime class to be
        // serializable.
        Intent intent = new Intent(getActivity(), RecordAllRecordActivity.class);
        intent.putExtra("record", (Serializable) records);
        intent.putExtra("gameId", gameId);
        intent.putExtra("server", server);
        // The server name comes from the text view, so it is whatever showGameInfo last set, or ""
        // when the info had no server name.
        intent.putExtra("serverName", serverNameText.getText().toString());
        intent.putExtra("record_type", recordType);
        startActivity(intent);
    }

    private void onAllChessClick(View view) {
        Intent intent = new Intent(getActivity(), RecordAllChessActivity.class);
        // The extra key here is "Chess", while showShareDialog uses "chess", so each receiver must
        // read its own spelling.
        intent.putExtra("Chess", (Serializable) heroPicks);
        intent.putExtra("gameId", gameId);
        intent.putExtra("server", server);
        intent.putExtra("record_type", recordType);
        startActivity(intent);
    }

    private void onAllYokeClick(View view) {
        Intent intent = new Intent(getActivity(), RecordAllYokeActivity.class);
        intent.putExtra("Yoke", (Serializable) yokes);
        intent.putExtra("gameId", gameId);
        intent.putExtra("server", server);
        intent.putExtra("record_type", recordType);
        startActivity(intent);
    }

    /**
     * Ignores a pull while a refresh is running. The flag stays set until finishRefresh runs after
     * the records reply or failure, so pulls in between start no new requests.
     */
    private void onRefresh(RefreshLayout refreshSource) {
        if (!refreshing) {
            refreshing = true;
            refreshAll();
        }
    }

    public final void initRecordList() {
        // The adapter starts with the current records list. A later replacement of the field
        // reaches it only through setRecords in showRecords.
        recordAdapter = new RecordFragmentLatelyRecordAdapter(getActivity(), records);
        recordAdapter.setOnItemClickListener(this::onRecordClick);
        recordRecyclerView.setAdapter(recordAdapter);
        // Records are laid out in a 10-span grid.
        GridLayoutManager gridlayoutManager = new GridLayoutManager(getContext(), 10);
        recordRecyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), 0, 5, 0, 6));
        recordRecyclerView.setLayoutManager(gridlayoutManager);
        // Nested scrolling is off so the outer NestedScrollView handles all scrolling and the
        // inner lists don't scroll on their own.
        recordRecyclerView.setNestedScrollingEnabled(false);
    }

    public final void initHeroList() {
        heroAdapter = new CommonHeroGridViewAdapter(getActivity(), heroPicks);
        heroAdapter.setOnItemClickListener(this::onHeroClick);
        heroRecyclerView.setAdapter(heroAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        heroRecyclerView.setNestedScrollingEnabled(false);
        heroRecyclerView.setLayoutManager(layoutManager);
    }

    public final void initYokeList() {
        yokeAdapter = new RecordFragmentYokeAdapter(getActivity(), yokes);
        yokeAdapter.setOnItemClickListener(this::onYokeClick);
        yokeRecyclerView.setAdapter(yokeAdapter);
        LinearLayoutManager linearlayoutManager = new LinearLayoutManager(getContext());
        yokeRecyclerView.setNestedScrollingEnabled(false);
        yokeRecyclerView.setLayoutManager(linearlayoutManager);
    }

    /**
     * Opens the match detail with the record's PvpId, player id, time and rank plus the current
     * server. Any exception while building the intent, including from the getters, is printed and
     * the click is ignored.
     */
    private void onRecordClick(View view, RecordData data) {
        try {
            Intent intent = new Intent(getActivity(), RecordDetailActivity.class);
            intent.putExtra("PvpId", data.getPvpId());
            intent.putExtra("playerId", data.getId());
            intent.putExtra("time", data.getTime());
            intent.putExtra("rank", data.getRank());
            intent.putExtra("server", server);
            intent.putExtra("serverName", serverNameText.getText().toString());
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The adapter reports the clicked chess id, and that id alone is passed to the detail screen.
     */
    private void onHeroClick(View view, String chessId) {
        Intent intent = new Intent(getActivity(), GameChessDetailActivity.class);
        intent.putExtra("chessId", chessId);
        startActivity(intent);
    }

    /**
     * position indexes the adapter's list, which is the first five items of yokes, so the same
     * index is valid in yokes. The bounds check covers a click that arrives after yokes was
     * replaced by a shorter list.
     */
    private void onYokeClick(View view, int position) {
        if (position < yokes.size()) {
            YokeUtils.showYokeEffectDialog(getFragmentManager(), yokes.get(position).getYokeList());
        }
    }

    /**
     * 接口返回后在主线程刷新界面
     */
    public final Handler handler = new Handler(message -> {
        switch (message.what) {
            case MSG_GAME_INFO:
                showGameInfo();
                break;
            case MSG_COMMON_CHESS:
                showHeroPicks();
                break;
            case MSG_COMMON_YOKE:
                showYokes();
                break;
            case MSG_GAME_RECORD:
                // Only the records message ends the pull refresh, so it is finished before the
                // records are redrawn.
                finishRefresh();
                showRecords();
                break;
            case MSG_HIDE_LOADING:
                UiHelper.dismissLoading();
                break;
            case MSG_BIND_USER:
                // obj is the list sent by loadBindUserInfo. An empty list means no user is bound;
                // otherwise the first entry becomes the bound user.
                List<BindUserModel> bindList = (List<BindUserModel>) message.obj;
                if (bindList.size() == 0) {
                    bindUser = null;
                } else {
                    bindUser = bindList.get(0);
                }
                initBindView();
                break;
        }
        return false;
    });

    /**
     * 根据绑定的角色刷新界面
     */
    public void initBindView() {
        try {
            KLogger.debug("initBindView");
            if (bindUser != null) {
                refreshLayout.m(true);
                normalLayout.setVisibility(View.VISIBLE);
                bindLayout.setVisibility(View.GONE);
                shareIcon.setVisibility(View.VISIBLE);
                nickNameText.setText(bindUser.getNickName());
                //显示周赛战报开关
                if (api.getInstance().getConfig() != null
                        && !TextUtils.isEmpty(api.getInstance().getConfig().getWeeklyWarReportOpen())
                        && api.getInstance().getConfig().getWeeklyWarReportOpen().equals("1")) {
                    // The icon shows only when the config exists and its switch string equals "1".
                    // A missing config, an empty value or any other value hides it.
                    weeklyIcon.setVisibility(View.VISIBLE);
                } else {
                    weeklyIcon.setVisibility(View.GONE);
                }
                //显示日战报开关
                if (api.getInstance().getConfig() != null
                        && !TextUtils.isEmpty(api.getInstance().getConfig().getDailyWarReportOpen())
                        && api.getInstance().getConfig().getDailyWarReportOpen().equals("1")) {
                    dailyIcon.setVisibility(View.VISIBLE);
                } else {
                    dailyIcon.setVisibility(View.GONE);
                }
                //显示更换绑定用户数字
                if (api.getInstance().getBindUsers().size() > 1) {
                    // The nickname switcher works only with more than one bound user. With two
                    // bound users the arrow shows and a tap opens the chooser; with one, the
                    // layout is disabled.
                    nickNameLayout.setEnabled(true);
                    nickNameArrow.setVisibility(View.VISIBLE);
                } else {
                    nickNameLayout.setEnabled(false);
                    nickNameArrow.setVisibility(View.GONE);
                }

                // Deletes every GameWeeklyModel row before the dialog. needWeeklyDialog is cleared
                // only inside showWeeklyDialog, so while the weekly switch is off this delete runs
                // again on each bound initBindView of this view.
                if (needWeeklyDialog) {
                    SQLite.delete()
                            .from(GameWeeklyModel.class)
                            .execute();
                    if (api.getInstance().getConfig() != null
                            && !TextUtils.isEmpty(api.getInstance().getConfig().getWeeklyWarReportOpen())
                            && api.getInstance().getConfig().getWeeklyWarReportOpen().equals("1")) {
                        showWeeklyDialog();
                    }
                }

                // Reloads only when the bound game id differs from the one shown. On the first
                // bind gameId is "", so any bound id triggers loadCache; on later resumes with the
                // same user nothing is reloaded.
                if (!gameId.equals(bindUser.getGameId())) {
                    server = bindUser.getServer();
                    gameId = bindUser.getGameId();
                    loadCache();
                }
            } else {
                // Clearing gameId makes onTypeChanged skip loading and ensures the next bound user
                // differs, which forces loadCache.
                server = "";
                gameId = "";
                shareIcon.setVisibility(View.GONE);
                normalLayout.setVisibility(View.GONE);
                bindLayout.setVisibility(View.VISIBLE);
                nickNameText.setText(getString(R.string.hh_relevance_role));
                nickNameArrow.setVisibility(View.GONE);
                nickNameLayout.setEnabled(false);
                refreshLayout.m(false);

                allRecordText.setVisibility(View.GONE);
                recordLayout.setVisibility(View.GONE);
                recordEmptyLayout.setVisibility(View.VISIBLE);

                // The hero and yoke lists are replaced so their sections show the empty layout.
                // records keeps its contents and is only hidden through the layouts above.
                heroPicks = new ArrayList<>();
                yokes = new ArrayList<>();

                showHeroPicks();
                showYokes();

                // firstVisit is stored as false before the dialog opens, so the prompt appears
                // once per install.
                if (firstVisit) {
                    SpHelper.put(getContext(), "firstGoToRecord", false);
                    showBindUserDialog();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the bound-user chooser with onUserChosen as its callback. The dialog opens only while
     * a fragment manager is available.
     */
    public final void showUserChooseDialog() {
        UserChooseDialogFragment dialog2 = new UserChooseDialogFragment();
        dialog2.setOnCallBackListener(this::onUserChosen);
        if (getFragmentManager() != null) {
            dialog2.show(getFragmentManager(), UserChooseDialogFragment.class.getSimpleName());
        }
    }

    /**
     * Does nothing if the chosen user is the one already shown. Otherwise it updates the api
     * singleton's current user, lets MainActivity refresh, and updates the ids and nickname here.
     * Because gameId now matches, a later initBindView for this user won't call loadCache.
     */
    private void onUserChosen(BindUserModel model) {
        //记录数据是否一致
        if (!gameId.equals(model.getGameId())) {
            api.getInstance().setCurrentBindUser(model);
            if (getActivity() != null && getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).refreshBindUser();
            }
            nickNameText.setText(model.getNickName());
            server = model.getServer();
            gameId = model.getGameId();
            refreshLayout.l();
        }
    }

    /**
     * Shows the loading dialog and asks the server for the weekly report id for the current server
     * and gameId. On errno 200 it opens WeeklyDetailActivity with the returned data as the id. The
     * failure and success paths both send MSG_HIDE_LOADING, so the dialog is dismissed through the
     * handler.
     */
    public final void loadWeeklyShareId() {
        UiHelper.showLoading(getContext());
        api.fetchNewsWeek(server, gameId, new api.Callback() {
            @Override
            public void onFailure(Object parameter, Exception ex) {
                MainRecordFragment.this.handler.sendEmptyMessage(MSG_HIDE_LOADING);
                ErrorHandler.handleException(MainRecordFragment.this.getActivity(), ex);
            }

            @Override
            public void onSuccess(Object parameter, String result) {
                KLogger.debugWithTag(BaseFragment.TAG, "doGetWeeklyShareDataId:" + result);
                RequestModel requestModel = JSON.parseObject(result, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    openWeeklyDetail(requestModel.getData());
                } else {
                    ErrorHandler.handleError(MainRecordFragment.this.getActivity(), requestModel);
                }
                handler.sendEmptyMessage(MSG_HIDE_LOADING);
            }
        });
    }

    /**
     * Same flow as loadWeeklyShareId, but it fetches the daily report id and opens
     * DailyDetailActivity.
     */
    public final void loadDailyShareId() {
        UiHelper.showLoading(getContext());
        api.fetchNewsDay(server, gameId, new api.Callback() {
            @Override
            public void onFailure(Object parameter, Exception ex) {
                handler.sendEmptyMessage(MSG_HIDE_LOADING);
                ErrorHandler.handleException(getActivity(), ex);
            }

            @Override
            public void onSuccess(Object parameter, String result) {
                KLogger.debugWithTag(TAG, "doGetDailyShareDataId:" + result);
                RequestModel requestModel = JSON.parseObject(result, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    openDailyDetail(requestModel.getData());
                } else {
                    ErrorHandler.handleError(getActivity(), requestModel);
                }
                handler.sendEmptyMessage(MSG_HIDE_LOADING);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finishRefresh();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            checkBindUser();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisible is false for a hidden fragment, so a hidden tab doesn't reload on resume.
        if (isVisible()) {
            checkBindUser();
        }
    }

    /**
     * 获取绑定的用户信息
     */
    public final void checkBindUser() {
        bindUser = CommonUtils.getBindUser();
        if (bindUser == null) {
            loadBindUserInfo();
        } else {
            initBindView();
        }
    }

    public final void loadBindUserInfo() {
        api.fetchOpenBind(new api.Callback() {
            @Override
            public void onFailure(Object parameter, Exception ex) {

            }

            @Override
            public void onSuccess(Object parameter, String result) {
                KLogger.debug("doGetBindUserInfo：" + result);
                RequestModel requestModel = JSON.parseObject(result, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    // The list is also stored in the api singleton, which initBindView reads to
                    // count the bound users.
                    List<BindUserModel> list = JSON.parseArray(requestModel.getData(), BindUserModel.class);
                    api.getInstance().setBindUsers(list);
                    // obtainMessage takes a pooled message already targeted at this handler.
                    Message message = handler.obtainMessage();
                    message.what = MSG_BIND_USER;
                    message.obj = list;
                    handler.sendMessage(message);
                }
            }
        });
    }

    public final void openUserSet() {
        // getContext is null once the fragment is detached, and then nothing opens.
        if (getContext() != null) {
            UiHelper.openActivity(getContext(), RecordUserSetActivity.class);
        }
    }

    @SuppressLint("SetTextI18n")
    public final void showGameInfo() {
        // When there is no info, it returns early and the views keep what they showed before.
        MineGameInfoModel info = gameInfo;
        if (info == null) {
            return;
        }

        // A missing level shows "Lv1".
        if (!TextUtils.isEmpty(info.getLevel())) {
            gradeText.setText("Lv" + gameInfo.getLevel());
        } else {
            gradeText.setText("Lv" + 1);
        }

        if (!TextUtils.isEmpty(gameInfo.getServerName())) {
            serverLayout.setVisibility(View.VISIBLE);
            serverNameText.setText(gameInfo.getServerName());
        } else {
            serverLayout.setVisibility(View.GONE);
            serverNameText.setText("");
        }

        // An empty mmr draws an empty arc out of 50 and shows "0/50".
        if (TextUtils.isEmpty(gameInfo.getMmr())) {
            arcProgressView.startProgress(0, 0);
            arcProgressView.setMaxNum(50);
            levelValueText.setText(String.valueOf(0) + "/50");
        } else {
            // Above 4000 the arc is full out of 100 and the text shows only the excess, so mmr
            // "4350" gives "350". Otherwise getLevelProcess returns progress in [0] and the
            // maximum in [1]; for example, {30, 50} would show "30/50".
            if (Integer.parseInt(gameInfo.getMmr()) > 4000) {
                arcProgressView.setMaxNum(100);
                arcProgressView.startProgress(100, 300);
                levelValueText.setText(String.valueOf(Integer.parseInt(gameInfo.getMmr()) - 4000));
            } else {
                int[] level = CommonUtils.getLevelProcess(gameInfo.getMmr());
                arcProgressView.setMaxNum(level[1]);
                arcProgressView.startProgress(level[0], 300);
                levelValueText.setText(level[0] + "/" + level[1]);
            }
        }

        // An empty cup shows the default rank text and the pawn icon. Otherwise the helper sets
        // both the text and the icon from the cup value.
        if (TextUtils.isEmpty(gameInfo.getCup())) {
            gameLevelText.setText(getString(R.string.hh_record_rank_default));
            levelIcon.setImageResource(R.mipmap.ly_level_pawn_big1);
        } else {
            CommunityHelper.bindCupLevelBig(getContext(), gameLevelText, levelIcon, gameInfo.getCup());
        }

        if (TextUtils.isEmpty(gameInfo.getMaxCup())) {
            highLevelText.setText(getString(R.string.hh_record_rank_default));
        } else {
            CommunityHelper.bindCupLevelText(getContext(), highLevelText, gameInfo.getMaxCup());
        }

        // Season stats are drawn last, from the same gameInfo.
        showSeasonData();
    }

    @SuppressLint("SetTextI18n")
    public final void showSeasonData() {
        try {
            if (gameInfo.getrSea() != null && gameInfo.getrSea().size() > 0) {
                seasonLayout.setVisibility(View.VISIBLE);
                seasonNameText.setText(getString(R.string.hh_record_season_name, CommonUtils.getNewSeason(gameInfo.getrSea())));
                MatchDataModel matchDataModel = CommonUtils.getLastSeasonModel(gameInfo.getrSea());
                if (matchDataModel != null) {
                    if (TextUtils.isEmpty(matchDataModel.getCptCnt())) {
                        totalCountText.setText("0");
                    } else {
                        totalCountText.setText(matchDataModel.getCptCnt());
                    }

                    if (TextUtils.isEmpty(matchDataModel.getMvppro())) {
                        mvpChanceText.setText("0%");
                    } else {
                        mvpChanceText.setText(matchDataModel.getMvppro() + "%");
                    }

                    if (TextUtils.isEmpty(matchDataModel.getMvpcnt())) {
                        mvpCountText.setText("0");
                    } else {
                        mvpCountText.setText(matchDataModel.getMvpcnt());
                    }

                    if (TextUtils.isEmpty(matchDataModel.getAvgrank())) {
                        averageRankText.setText("0");
                    } else {
                        // avgrank is divided by 10, so "35" shows "3.5" and "40" shows "4.0".
                        averageRankText.setText(String.valueOf((Double.parseDouble(matchDataModel.getAvgrank())) / 10));
                    }
                } else {
                    // With no season model, every count falls back to zero.
                    resetMatchData();
                }
            } else {
                seasonLayout.setVisibility(View.GONE);
                resetMatchData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows zeros for the four season counts, with a percent sign on the MVP rate.
     */
    public final void resetMatchData() {
        totalCountText.setText("0");
        mvpChanceText.setText("0%");
        mvpCountText.setText("0");
        averageRankText.setText("0");
    }

    /**
     * Captures recordType when the request is sent, and drops replies for an older type. For
     * example, the user sends a request for type 1, then switches to 6; the reply for 1 arrives, 1
     * != 6, and it is ignored.
     */
    public final void loadGameRecord() {
        final int requestType = recordType;
        api.fetchCombatCampTime(recordType, "", server, gameId, new api.Callback() {
            @Override
            public void onFailure(Object parameter, Exception ex) {
                // Failure posts finishRefresh to the handler, so a pull refresh still ends.
                handler.post(MainRecordFragment.this::finishRefresh);
                ErrorHandler.handleException(MainRecordFragment.this.getActivity(), ex);
            }

            @Override
            public void onSuccess(Object parameter, String result) {
                KLogger.debug("doGetGameRecord:" + result);
                if (requestType != recordType) {
                    return;
                }
                RequestModel requestModel = JSON.parseObject(result, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    // The raw JSON is saved in slot 2 for this type, which loadCache reads back.
                    // recordType equals requestType here because of the check above.
                    ConfigDb.saveRecord(messageType, requestModel.getData(), gameId, server, 2, recordType);
                    records = YokeUtils.attachYokeLists(JSON.parseArray(requestModel.getData(), RecordData.class));
                    handler.sendEmptyMessage(MSG_GAME_RECORD);
                } else if (requestModel.getErrno() == 10021) {
                    records = new ArrayList<>();
                    handler.sendEmptyMessage(MSG_GAME_RECORD);
                } else {
                    // Any other errno ends the refresh and keeps the previous records.
                    handler.post(MainRecordFragment.this::finishRefresh);
                    ErrorHandler.handleError(MainRecordFragment.this.getActivity(), requestModel);
                }
            }
        });
    }

    /**
     * This runs when the records reply arrives or fails, and in onDestroy. The info, chess and yoke replies never end
     * the refresh.
     */
    public final void finishRefresh() {
        if (refreshing) {
            refreshing = false;
            refreshLayout.h(500);
        }
    }

    public final void showRecords() {
        // The grid receives the full list, not a five-item cut.
        recordAdapter.setRecords(records);
        if (records != null && records.size() > 0) {
            allRecordText.setVisibility(View.VISIBLE);
            recordLayout.setVisibility(View.VISIBLE);
            recordEmptyLayout.setVisibility(View.GONE);
        } else {
            allRecordText.setVisibility(View.GONE);
            recordLayout.setVisibility(View.GONE);
            recordEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears all four fields so nothing from the previous player remains. It then reads each cache
     * slot, parses it and paints that section; a slot with no cache leaves its section empty.
     * Finally refreshAll fetches fresh data. refreshing isn't set here, so finishRefresh does
     * nothing for this load unless a pull refresh is also running.
     */
    public final void loadCache() {
        gameInfo = null;
        records = new ArrayList<>();
        heroPicks = new ArrayList<>();
        yokes = new ArrayList<>();

        // Slot 1 holds game info under type 0 because it doesn't depend on the record type.
        RecordDbModel dbModel = ConfigDb.queryRecord(messageType, gameId, server, 1, 0);
        if (dbModel != null) {
            gameInfo = JSON.parseObject(dbModel.getJsonContent(), MineGameInfoModel.class);
        }
        showGameInfo();

        // Slots 2 to 4 are keyed by the current recordType, matching what the loaders save.
        dbModel = ConfigDb.queryRecord(messageType, gameId, server, 2, recordType);
        if (dbModel != null) {
            records = YokeUtils.attachYokeLists(JSON.parseArray(dbModel.getJsonContent(), RecordData.class));
        }
        showRecords();

        dbModel = ConfigDb.queryRecord(messageType, gameId, server, 3, recordType);
        if (dbModel != null) {
            heroPicks = JSON.parseArray(dbModel.getJsonContent(), HeroPickData.class);
        }
        showHeroPicks();

        dbModel = ConfigDb.queryRecord(messageType, gameId, server, 4, recordType);
        if (dbModel != null) {
            yokes = YokeUtils.attachRecordYokeLists(JSON.parseArray(dbModel.getJsonContent(), RecordYokeData.class));
        }
        showYokes();

        refreshAll();
    }

    /**
     * Shows at most five yokes, while the full list stays in yokes for the all-yokes screen.
     */
    public final void showYokes() {
        if (yokes != null && yokes.size() > 0) {
            yokeEmptyLayout.setVisibility(View.GONE);
            yokeLayout.setVisibility(View.VISIBLE);
            allYokeText.setVisibility(View.VISIBLE);
            List<RecordYokeData> yokeModels;
            // For example, eight yokes show the first five, while three yokes pass the list itself
            // to the adapter.
            if (yokes.size() <= 5) {
                yokeModels = yokes;
            } else {
                yokeModels = new ArrayList<>();
                for (int i = 0; i < 5; i++) {
                    yokeModels.add(yokes.get(i));
                }
            }
            yokeAdapter.setRecords(yokeModels);
        } else {
            yokeAdapter.setRecords(new ArrayList<>());
            yokeEmptyLayout.setVisibility(View.VISIBLE);
            yokeLayout.setVisibility(View.GONE);
            allYokeText.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the same stale-type check as loadGameRecord. Failures only report the error, because
     * the pull refresh is ended by the records reply.
     */
    public final void loadCommonYoke() {
        final int requestType = recordType;
        api.fetchRelationCommon(recordType, server, gameId, new api.Callback() {
            @Override
            public void onFailure(Object parameter, Exception ex) {
                ErrorHandler.handleException(MainRecordFragment.this.getActivity(), ex);
            }

            @Override
            public void onSuccess(Object parameter, String result) {
                KLogger.debug("doGetCommonYoke:" + result);
                if (requestType != recordType) {
                    return;
                }
                RequestModel requestModel = JSON.parseObject(result, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    // The raw JSON goes into slot 4 for this type.
                    ConfigDb.saveRecord(messageType, requestModel.getData(), gameId, server, 4, recordType);
                    yokes = YokeUtils.attachRecordYokeLists(JSON.parseArray(requestModel.getData(), RecordYokeData.class));
                    handler.sendEmptyMessage(MSG_COMMON_YOKE);
                } else if (requestModel.getErrno() == 10021) {
                    // Errno 10021 clears the yokes and redraws the section as empty.
                    yokes = new ArrayList<>();
                    handler.sendEmptyMessage(MSG_COMMON_YOKE);
                } else {
                    ErrorHandler.handleError(MainRecordFragment.this.getActivity(), requestModel);
                }
            }
        });
    }

    /**
     * Shows at most five heroes, while the full list stays in heroPicks for the all-chess screen.
     */
    public final void showHeroPicks() {
        if (heroPicks != null && heroPicks.size() > 0) {
            chessEmptyLayout.setVisibility(View.GONE);
            chessLayout.setVisibility(View.VISIBLE);
            allChessText.setVisibility(View.VISIBLE);

            List<HeroPickData> com = null;
            // For example, seven picks show the first five, while four picks pass the list itself
            // to the adapter.
            if (heroPicks.size() <= 5) {
                com = heroPicks;
            } else {
                com = new ArrayList<>();
                for (int i = 0; i < 5; i++) {
                    com.add(heroPicks.get(i));
                }
            }
            heroAdapter.setHeroes(com);
        } else {
            heroAdapter.setHeroes(new ArrayList<>());
            chessLayout.setVisibility(View.GONE);
            chessEmptyLayout.setVisibility(View.VISIBLE);
            allChessText.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the same stale-type check as the other type-dependent loaders, and stores successful
     * replies in slot 3.
     */
    public final void loadCommonChess() {
        final int requestType = recordType;
        api.fetchChessCommon(recordType, server, gameId, new api.Callback() {
            @Override
            public void onFailure(Object parameter, Exception ex) {
                ErrorHandler.handleException(MainRecordFragment.this.getActivity(), ex);
            }

            @Override
            public void onSuccess(Object parameter, String result) {
                KLogger.debug("doGetCommonChess:" + result);
                if (requestType != recordType) {
                    return;
                }
                RequestModel requestModel = JSON.parseObject(result, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    heroPicks = JSON.parseArray(requestModel.getData(), HeroPickData.class);
                    ConfigDb.saveRecord(messageType, requestModel.getData(), gameId, server, 3, recordType);
                    handler.sendEmptyMessage(MSG_COMMON_CHESS);
                } else if (requestModel.getErrno() == 10021) {
                    heroPicks = new ArrayList<>();
                    handler.sendEmptyMessage(MSG_COMMON_CHESS);
                } else {
                    ErrorHandler.handleError(MainRecordFragment.this.getActivity(), requestModel);
                }
            }
        });
    }

    /**
     * Game info doesn't depend on the record type, so this loader has no stale-type check and
     * caches under type 0.
     */
    public final void loadMyGameInfo() {
        api.fetchCombatInfo(server, gameId, new api.Callback() {
            @Override
            public void onFailure(Object parameter, Exception ex) {
                ErrorHandler.handleException(MainRecordFragment.this.getActivity(), ex);
            }

            @Override
            public void onSuccess(Object parameter, String result) {
                KLogger.debug("doGetMyGameInfo:" + result);
                RequestModel requestModel = JSON.parseObject(result, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    gameInfo = JSON.parseObject(requestModel.getData(), MineGameInfoModel.class);
                    ConfigDb.saveRecord(messageType, requestModel.getData(), gameId, server, 1, 0);
                    handler.sendEmptyMessage(MSG_GAME_INFO);
                } else if (requestModel.getErrno() == 10021) {
                    // Errno 10021 clears gameInfo, redraws, and shows the server's message as a
                    // toast.
                    gameInfo = null;
                    handler.sendEmptyMessage(MSG_GAME_INFO);
                    showToast(requestModel.getMsg());
                } else {
                    ErrorHandler.handleError(getActivity(), requestModel);
                }
            }
        });
    }

    /**
     * Sends the three type-dependent requests one after another without waiting. Their replies can
     * arrive in any order, and only the records reply ends a pull refresh.
     */
    public final void loadRecordData() {
        //英雄
        loadCommonChess();
        //羁绊
        loadCommonYoke();
        //加载用户选中类型的战绩
        loadGameRecord();
    }

    /**
     * Clears firstVisit, and confirming the dialog opens the user settings screen. The arguments
     * and listener are set only when an activity is attached, and the dialog shows only when a
     * fragment manager exists.
     */
    public final void showBindUserDialog() {
        firstVisit = false;
        BindUserDialogFragment bindUserDialogFragment = new BindUserDialogFragment();
        if (getActivity() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("contentTx", getString(R.string.hh_binduser_content));
            bindUserDialogFragment.setOnConfirmListener(this::openUserSet);
            bindUserDialogFragment.setArguments(bundle);
        }
        if (getFragmentManager() != null) {
            bindUserDialogFragment.show(getFragmentManager(), BindUserDialogFragment.class.getSimpleName());
        }
    }

    /**
     * Reloads game info plus the three type-dependent sections for the current server and gameId.
     */
    public final void refreshAll() {
        //加载用户信息
        loadMyGameInfo();
        loadRecordData();
    }

    /**
     * Passes the adapters' lists, which for chess and yokes are the at most five items shown, not
     * the full fields. gameInfo may be null here.
     */
    public final void showShareDialog() {
        RecordShareDialog recordShareDialog = new RecordShareDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("gameInfo", gameInfo);
        bundle.putSerializable("record", (Serializable) recordAdapter.getRecords());
        bundle.putSerializable("chess", (Serializable) heroAdapter.getHeroes());
        bundle.putSerializable("yoke", (Serializable) yokeAdapter.getRecords());
        bundle.putInt("type", recordType);
        recordShareDialog.setArguments(bundle);
        if (getFragmentManager() != null) {
            recordShareDialog.show(getFragmentManager(), RecordShareDialog.class.getSimpleName());
        }
    }

    /**
     * Clears the flag so the dialog shows at most once per created view. Its look action fetches
     * the weekly report id. The season argument is whatever showSeasonData last put in the label,
     * possibly empty.
     */
    public final void showWeeklyDialog() {
        needWeeklyDialog = false;
        RecordWeeklyDialogFragment recordWeeklyDialogFragment = new RecordWeeklyDialogFragment();
        recordWeeklyDialogFragment.setOnLookListener(this::loadWeeklyShareId);

        Bundle bundle = new Bundle();
        bundle.putString("season", seasonNameText.getText().toString().trim());
        recordWeeklyDialogFragment.setArguments(bundle);

        if (getFragmentManager() != null) {
            recordWeeklyDialogFragment.show(getFragmentManager(), RecordWeeklyDialogFragment.class.getSimpleName());
        }
    }

    /**
     * The report id and the api singleton's language are passed to the detail screen.
     */
    public final void openDailyDetail(String id) {
        Intent intent = new Intent(getActivity(), DailyDetailActivity.class);
        intent.putExtra("dataId", id);
        intent.putExtra("language", api.getInstance().getLanguage());
        startActivity(intent);
    }

    public final void openWeeklyDetail(String id) {
        Intent intent = new Intent(getActivity(), WeeklyDetailActivity.class);
        intent.putExtra("dataId", id);
        intent.putExtra("language", api.getInstance().getLanguage());
        startActivity(intent);
    }

    /**
     * The null checks allow this to be called before onCreateView has set the views.
     */
    public void backToTop() {
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
        if (refreshLayout != null && !refreshing) {
            refreshLayout.l();
        }
    }
}
