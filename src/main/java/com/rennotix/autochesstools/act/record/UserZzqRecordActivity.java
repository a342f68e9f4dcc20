/*
 * Shows one player's game profile and match statistics on a single scrolling page, keyed by the
 * gameId and server extras from the launching Intent. A pull-to-refresh fetches the player's
 * profile, and three lists (common heroes, yoke lineups, recent records) for the selected match
 * type. Each network callback writes its result into a field and then posts a message code to a
 * handler, which updates the views on the thread that created the activity. Switching the match
 * type refetches only the three lists, not the profile. Stale list responses are dropped by
 * comparing the type captured at request time with the current one.
 */
package com.rennotix.autochesstools.act.record;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.act.tools.gameinfo.GameChessDetailActivity;
import com.rennotix.autochesstools.adapter.record.CommonHeroGridViewAdapter;
import com.rennotix.autochesstools.adapter.record.RecordFragmentLatelyRecordAdapter;
import com.rennotix.autochesstools.adapter.record.RecordFragmentYokeAdapter;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.record.HeroPickData;
import com.rennotix.autochesstools.model.record.MatchDataModel;
import com.rennotix.autochesstools.model.record.MineGameInfoModel;
import com.rennotix.autochesstools.model.record.RecordData;
import com.rennotix.autochesstools.model.record.RecordYokeData;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemDecoration;
import com.rennotix.autochesstools.view.ArcProgressView;
import com.rennotix.autochesstools.view.HHClassicsHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;

import eb.core11_2;

import com.scwang.smartrefresh.layout.impl.ScrollBoundaryDeciderAdapter;

import i8.CommunityHelper;
import util.YokeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import p7.ErrorHandler;
import p7.api;

import util.DeviceUtils;
import utils.KLogger;
import utils.CommonUtils;
import utils.StatusBarUtils;

/**
 * Owns all view references and the fetched data; the list fields are replaced, not mutated, on
 * every load, so adapters only see new data when a show method hands it over.
 */
public class UserZzqRecordActivity extends BaseActivity {

    public SmartRefreshLayout refreshLayout;
    public ImageView titleImage;

    public ImageView backButton;
    public TextView likeNameText;
    public LinearLayout serverLayout;
    public TextView serverNameText;
    public TextView seasonNameText;
    public TextView gradeText;
    public ArcProgressView arcProgress;
    public ImageView levelIcon;
    public TextView levelValueText;
    public TextView gameLevelText;
    public TextView highLevelText;
    public TextView totalCountText;
    public TextView mvpChanceText;
    public TextView mvpCountText;
    public TextView averageRankText;

    public RadioGroup typeRadioGroup;
    public RadioButton singleRadio;
    public RadioButton doubleRadio;
    public RadioButton groupRadio;
    public RadioButton threeRadio;

    public LinearLayout recordLayoutNo;
    public RelativeLayout recordLayoutYes;
    public RecyclerView recordRecycler;
    public TextView lookAllRecordButton;
    public RecordFragmentLatelyRecordAdapter recordAdapter;

    public LinearLayout chessLayoutNo;
    public RelativeLayout chessLayoutYes;
    public RecyclerView commonHeroRecycler;
    public TextView lookAllChessButton;
    public CommonHeroGridViewAdapter commonHeroAdapter;

    public LinearLayout yokeLayoutNo;
    public RelativeLayout yokeLayoutYes;
    public RecyclerView yokeRecycler;
    public TextView lookAllYokeButton;
    public RecordFragmentYokeAdapter yokeAdapter;

    /**
     * Null until a profile fetch succeeds; it is reset to null at the start of each fetch, and
     * showGameInfo leaves the views untouched while it is null.
     */
    public MineGameInfoModel mineGameInfo = null;
    /**
     * Replaced with a fresh empty list at the start of each chess load and with the parsed
     * response on success; the full list, not the capped one shown, is what the "all chess" screen
     * receives.
     */
    public List<HeroPickData> heroPickList = new ArrayList<>();
    public List<RecordYokeData> yokeList = new ArrayList<>();
    public List<RecordData> recordList = new ArrayList<>();

    /**
     * Both are read from the launching Intent in onCreate and are passed unchanged to every
     * request and to every child screen.
     */
    public String gameId = "";
    public String server = "";
    /**
     * Match type sent to the three list requests: 1 single, 6 double, 16 group, 7 three, as set in
     * onTypeChecked; it starts at 1, matching the single radio.
     */
    public int recordType = 1;

    /**
     * Set by onRefresh before a load and cleared by stopRefresh, so a second pull while a load is
     * running does not start another one.
     */
    public boolean loading;

    /**
     * Message codes posted by the network callbacks; each one tells the handler which field has
     * been updated and which section to redraw.
     */
    public static final int MSG_GAME_INFO = 11;
    public static final int MSG_COMMON_CHESS = 21;
    public static final int MSG_YOKE = 31;
    public static final int MSG_RECORDS = 41;
    /**
     * Built without an explicit Looper, so it binds to the thread that constructs the activity,
     * and the view updates below run there rather than on the callback thread.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_GAME_INFO:
                    showGameInfo();
                    break;
                case MSG_COMMON_CHESS:
                    showChessList();
                    break;
                case MSG_YOKE:
                    showYokeList();
                    break;
                case MSG_RECORDS:
                    // Only the records message ends the refresh state, so the pull indicator is
                    // released once the record request has finished, whether it failed or
                    // succeeded, regardless of the other three.
                    stopRefresh();
                    recordAdapter.setRecords(recordList);
                    // The record section toggles between its "yes" and "no" layouts; with an empty
                    // or failed result the placeholder shows and the "look all" button is hidden.
                    if (recordList != null && recordList.size() > 0) {
                        lookAllRecordButton.setVisibility(View.VISIBLE);
                        recordLayoutYes.setVisibility(View.VISIBLE);
                        recordLayoutNo.setVisibility(View.GONE);
                    } else {
                        lookAllRecordButton.setVisibility(View.GONE);
                        recordLayoutYes.setVisibility(View.GONE);
                        recordLayoutNo.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler fall through to its own handleMessage as well,
            // which this class does not override.
            return false;
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_user_record;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.initStatusBar(this);

        // These extras may be absent, in which case the fields hold null instead of their
        // empty-string defaults.
        gameId = getIntent().getStringExtra("gameId");
        server = getIntent().getStringExtra("server");

        // initView must run before bindListeners, because bindListeners attaches listeners to
        // buttons and the radio group that initView looks up.
        initView();
        bindListeners();

        refreshLayout.l();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing pending messages keeps queued view updates from reaching views of a destroyed
        // activity after late network callbacks.
        stopRefresh();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Guarded by loading so the refresh layout is only told to finish once per load, even when
     * several messages arrive.
     */
    public final void stopRefresh() {
        if (loading) {
            loading = false;
            refreshLayout.h(500);
        }
    }

    /**
     * Profile plus the three type-dependent lists; it is reached only from onRefresh.
     */
    public final void loadAll() {
        loadGameInfo();
        reloadAll();
    }

    public final void initView() {
        // 下拉刷新控件
        refreshLayout = findViewById(R.id.refresh);
        // Tablets pass 2f and phones 3f to the refresh layout.
        if (DeviceUtils.isTablet(this)) {
            refreshLayout.k(2f);
        } else {
            refreshLayout.k(3f);
        }
        refreshLayout.core20(1f);
        refreshLayout.core38(true);
        // 刷新头
        refreshLayout.setRefreshHeader(new HHClassicsHeader(this, StatusBarUtils.getStatusBarHeight(this) + (int) getResources().getDimension(R.dimen.herder_height)));
        refreshLayout.core4(new ScrollBoundaryDeciderAdapter());
        // onRefresh is handed to the refresh layout here, and it is the only path into loadAll, so
        // every full reload starts from the refresh layout.
        refreshLayout.core8(this::onRefresh);
        // 滚动视图控件
        NestedScrollView heihe_act_home_scroll = findViewById(R.id.scroll);
        // On each scroll, the vertical offset drives the title image's alpha through YokeUtils.
        heihe_act_home_scroll.setOnScrollChangeListener(this::onScrollChanged);
        // 隐藏标题栏
        findViewById(R.id.title_layout).setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        titleImage = findViewById(R.id.iv_title);
        // The hidden title bar is sized to the status bar height plus the toolbar dimension so it
        // covers the area under the translucent status bar.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                StatusBarUtils.getStatusBarHeight(this) + (int) getResources().getDimension(R.dimen.toolbar_height));
        findViewById(R.id.hind_title_layout).setLayoutParams(layoutParams);
        backButton = findViewById(R.id.hind_record_back);
        likeNameText = findViewById(R.id.hind_record_likename);
        serverLayout = findViewById(R.id.server_layout);
        serverNameText = findViewById(R.id.hh_record_servername);
        seasonNameText = findViewById(R.id.hh_record_seasonname);
        gradeText = findViewById(R.id.hh_record_grade);
        arcProgress = findViewById(R.id.arcProgressView);
        levelIcon = findViewById(R.id.hh_record_level_icon);
        levelValueText = findViewById(R.id.hh_record_level_value);
        gameLevelText = findViewById(R.id.hh_record_gamelevel);
        highLevelText = findViewById(R.id.hh_record_game_highlevel);
        totalCountText = findViewById(R.id.hh_record_game_totalcount);
        mvpCountText = findViewById(R.id.hh_record_game_mvpcount);
        mvpChanceText = findViewById(R.id.hh_record_game_mvpchance);
        averageRankText = findViewById(R.id.hh_record_game_averagerank);
        // 类型切换
        typeRadioGroup = findViewById(R.id.rg_type);
        singleRadio = findViewById(R.id.rb_type_single);
        doubleRadio = findViewById(R.id.rb_type_double);
        groupRadio = findViewById(R.id.rb_type_group);
        threeRadio = findViewById(R.id.rb_type_three);
        // 近期对战
        recordLayoutNo = findViewById(R.id.record_layout_no);
        recordLayoutYes = findViewById(R.id.record_layout_yes);
        recordRecycler = findViewById(R.id.rv_frag_main_record);
        lookAllRecordButton = findViewById(R.id.heihe_record_look_allrecord);
        // Each adapter init needs its RecyclerView looked up first, so these calls follow the
        // findViewById lines of their own section.
        initRecordAdapter();
        // 常用英雄
        chessLayoutNo = findViewById(R.id.chess_layout_no);
        chessLayoutYes = findViewById(R.id.chess_layout_yes);
        commonHeroRecycler = findViewById(R.id.rv_frag_main_record_common_hero);
        lookAllChessButton = findViewById(R.id.heihe_record_look_allchess);
        initChessAdapter();
        // 阵容搭配
        yokeLayoutNo = findViewById(R.id.yoke_layout_no);
        yokeLayoutYes = findViewById(R.id.yoke_layout_yes);
        yokeRecycler = findViewById(R.id.rv_frag_main_record_yoke);
        lookAllYokeButton = findViewById(R.id.heihe_record_look_allyoke);
        initYokeAdapter();
    }

    @SuppressLint("NonConstantResourceId")
    public final void bindListeners() {
        backButton.setOnClickListener(this::onBackClick);
        // 对战类型切换RadioGroup监听
        typeRadioGroup.setOnCheckedChangeListener(this::onTypeChecked);
        // 查看所有记录
        lookAllRecordButton.setOnClickListener(this::openAllRecords);
        // 查看全部棋子
        lookAllChessButton.setOnClickListener(this::openAllChess);
        // 查看全部阵容
        lookAllYokeButton.setOnClickListener(this::openAllYoke);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * The parameter is unused; the loading flag blocks overlapping full loads.
     */
    private void onRefresh(core11_2 refreshLayout) {
        if (!loading) {
            loading = true;
            loadAll();
        }
    }

    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        YokeUtils.updateAlpha(this, scrollY, titleImage);
    }

    public final void loadGameInfo() {
        // Reset first so a failed fetch leaves showGameInfo with nothing to draw, and the previous
        // profile values stay on screen.
        mineGameInfo = null;
        api.fetchCombatInfo(server, gameId, new api.Callback() {
            @Override
            public void onFailure(Object tag, Exception exception) {
                // The failure path still posts the message so the profile section is handled the
                // same way as on an error code.
                handler.sendEmptyMessage(MSG_GAME_INFO);
                ErrorHandler.handleException(UserZzqRecordActivity.this, exception);
            }

            @Override
            public void onSuccess(Object tag, String response) {
                KLogger.log("doGetMyGameInfo:" + response);
                RequestModel model = JSON.parseObject(response, RequestModel.class);
                // Errno 200 is treated as success; 10021 shows the server's message as a debounced
                // toast, and every other code goes to ErrorHandler.
                if (model.getErrno() == 200) {
                    mineGameInfo = JSON.parseObject(model.getData(), MineGameInfoModel.class);
                    handler.sendEmptyMessage(MSG_GAME_INFO);
                } else {
                    handler.sendEmptyMessage(MSG_GAME_INFO);
                    if (model.getErrno() == 10021) {
                        showToastDebounced(model.getMsg());
                    } else {
                        ErrorHandler.handleError(UserZzqRecordActivity.this, model);
                    }
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public final void showGameInfo() {
        if (mineGameInfo == null) {
            return;
        }
        // An empty name hides the text as INVISIBLE, not GONE, so the title bar layout keeps its
        // space.
        if (TextUtils.isEmpty(mineGameInfo.getUsername())) {
            likeNameText.setVisibility(View.INVISIBLE);
        } else {
            likeNameText.setVisibility(View.VISIBLE);
            likeNameText.setText(mineGameInfo.getUsername());
        }
        if (!TextUtils.isEmpty(mineGameInfo.getServerName())) {
            serverLayout.setVisibility(View.VISIBLE);
            serverNameText.setText(mineGameInfo.getServerName());
        } else {
            serverLayout.setVisibility(View.GONE);
            serverNameText.setText("");
        }
        if (!TextUtils.isEmpty(mineGameInfo.getLevel())) {
            gradeText.setText("Lv" + mineGameInfo.getLevel());
        } else {
            gradeText.setText("Lv1");
        }
        // With no MMR the arc shows 0 of 50.
        if (TextUtils.isEmpty(mineGameInfo.getMmr())) {
            arcProgress.startProgress(0,0);
            arcProgress.setMaxNum(50);
            levelValueText.setText("0/50");
        } else {
            // Above 4000 the arc is drawn full on a 100 scale and the label shows only the excess,
            // e.g. MMR "4250" shows "250".
            if (Integer.parseInt(mineGameInfo.getMmr()) > 4000) {
                arcProgress.startProgress(100,300);
                arcProgress.setMaxNum(100);
                levelValueText.setText(String.valueOf(Integer.parseInt(mineGameInfo.getMmr()) - 4000));
            } else {
                // getLevelProcess returns the progress within the current level at index 0 and
                // that level's maximum at index 1, shown as "current/max".
                int[] mmrArrays = CommonUtils.getLevelProcess(mineGameInfo.getMmr());
                arcProgress.startProgress(mmrArrays[0],300);
                arcProgress.setMaxNum(mmrArrays[1]);
                levelValueText.setText(mmrArrays[0] + "/" + mmrArrays[1]);
            }
        }
        // Without a cup value the default rank text and the first pawn icon are shown; otherwise
        // CommunityHelper sets both text and icon from the cup.
        if (TextUtils.isEmpty(mineGameInfo.getCup())) {
            gameLevelText.setText(getString(R.string.hh_record_rank_default));
            levelIcon.setImageResource(R.mipmap.ly_level_pawn_big1);
        } else {
            CommunityHelper.bindCupLevelBig(this, gameLevelText, levelIcon, mineGameInfo.getCup());
        }
        if (TextUtils.isEmpty(mineGameInfo.getMaxCup())) {
            highLevelText.setText(getString(R.string.hh_record_rank_default));
        } else {
            CommunityHelper.bindCupLevelText(this, highLevelText, mineGameInfo.getMaxCup());
        }
        // Called only after the null check above, since it reads mineGameInfo without checking it.
        showSeasonStats();
    }

    @SuppressLint("SetTextI18n")
    public final void showSeasonStats() {
        // The season label comes from the whole season list, while the counters come from the
        // single model picked by getLastSeasonModel; a missing list or model zeroes every counter.
        if (mineGameInfo.getrSea() != null && mineGameInfo.getrSea().size() > 0) {
            seasonNameText.setText(getString(R.string.hh_record_season_name, CommonUtils.getNewSeason(mineGameInfo.getrSea())));
            MatchDataModel matchDataModel = CommonUtils.getLastSeasonModel(mineGameInfo.getrSea());
            if (matchDataModel != null) {
                if (TextUtils.isEmpty(matchDataModel.getCptCnt())) {
                    totalCountText.setText("0");
                } else {
                    totalCountText.setText(matchDataModel.getCptCnt());
                }
                if (TextUtils.isEmpty(matchDataModel.getMvppro())) {
                    mvpChanceText.setText("0");
                } else {
                    mvpChanceText.setText(matchDataModel.getMvppro() + "%");
                }
                if (TextUtils.isEmpty(matchDataModel.getMvpcnt())) {
                    mvpCountText.setText("0%");
                } else {
                    mvpCountText.setText(matchDataModel.getMvpcnt());
                }
                if (TextUtils.isEmpty(matchDataModel.getAvgrank())) {
                    averageRankText.setText("0");
                } else {
                    // The server's average rank is divided by 10 for display, e.g. "35" becomes
                    // "3.5".
                    averageRankText.setText(String.valueOf(Double.parseDouble(matchDataModel.getAvgrank()) / 10));
                }
            } else {
                resetSeasonStats();
            }
        } else {
            resetSeasonStats();
        }
    }

    /**
     * Shared fallback for both the empty season list and a missing season model.
     */
    public final void resetSeasonStats() {
        totalCountText.setText("0");
        mvpChanceText.setText("0");
        mvpCountText.setText("0%");
        averageRankText.setText("0");
    }

    private void onTypeChecked(RadioGroup group, int checkedId) {
        // Each case stores the server type code and passes the checked radio first to
        // setSelectedTypeface, followed by the other three.
        switch (checkedId) {
            case R.id.rb_type_single:
                recordType = 1;
                YokeUtils.setSelectedTypeface(singleRadio, doubleRadio, groupRadio, threeRadio);
                break;
            case R.id.rb_type_double:
                recordType = 6;
                YokeUtils.setSelectedTypeface(doubleRadio, singleRadio, threeRadio, groupRadio);
                break;
            case R.id.rb_type_group:
                recordType = 16;
                YokeUtils.setSelectedTypeface(groupRadio, threeRadio, singleRadio, doubleRadio);
                break;
            case R.id.rb_type_three:
                recordType = 7;
                YokeUtils.setSelectedTypeface(threeRadio, groupRadio, doubleRadio, singleRadio);
                break;
        }
        // Only the three type-dependent lists are refetched; the profile and the loading flag are
        // left as they are.
        reloadAll();
    }

    public final void reloadAll() {
        loadCommonChess();
        loadYoke();
        loadRecords();
    }

    public final void initRecordAdapter() {
        recordAdapter = new RecordFragmentLatelyRecordAdapter(this, recordList);
        recordAdapter.setOnItemClickListener(this::openRecordDetail);
        recordRecycler.setAdapter(recordAdapter);
        // 网格布局
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 10);
        recordRecycler.addItemDecoration(new SpaceItemDecoration(this, 0, 5, 0, 6));
        recordRecycler.setLayoutManager(layoutManager);
    }

    /**
     * Opens the detail page for one record, passing the server name currently shown, which is
     * empty until a profile with a server name has loaded.
     */
    private void openRecordDetail(View view, RecordData data) {
        try {
            Intent intent = new Intent(this, RecordDetailActivity.class);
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

    public final void initChessAdapter() {
        commonHeroAdapter = new CommonHeroGridViewAdapter(this, heroPickList);
        commonHeroAdapter.setOnItemClickListener(this::openChessDetail);
        commonHeroRecycler.setAdapter(commonHeroAdapter);
        // 线性布局
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        commonHeroRecycler.setLayoutManager(layoutManager);
    }

    private void openChessDetail(View view, String chessId) {
        Intent intent = new Intent(this, GameChessDetailActivity.class);
        intent.putExtra("chessId", chessId);
        startActivity(intent);
    }

    /**
     * The list is swapped for an empty one before the request, so until the response arrives the
     * "all records" screen would receive an empty list.
     */
    public final void loadRecords() {
        recordList = new ArrayList<>();
        // The type is captured when the request starts so the callback can tell whether the user
        // switched types meanwhile.
        final int requestType = recordType;
        api.fetchCombatCampTime(requestType, "", server, gameId, new api.Callback() {
            @Override
            public void onFailure(Object tag, Exception exception) {
                handler.sendEmptyMessage(MSG_RECORDS);
                ErrorHandler.handleException(UserZzqRecordActivity.this, exception);
            }

            @Override
            public void onSuccess(Object tag, String response) {
                KLogger.log("doGetOhtherGameRecord:" + response);
                // A success for an older type returns without touching recordList or posting a
                // message, so the newer request's result is the one shown.
                if (requestType != recordType) {
                    return;
                }
                RequestModel model = JSON.parseObject(response, RequestModel.class);
                if (model.getErrno() == 200) {
                    // The parsed records are passed through YokeUtils.attachYokeLists before being
                    // stored, and only then is the view update posted.
                    recordList = YokeUtils.attachYokeLists(JSON.parseArray(model.getData(), RecordData.class));
                    handler.sendEmptyMessage(MSG_RECORDS);
                } else {
                    handler.sendEmptyMessage(MSG_RECORDS);
                    ErrorHandler.handleError(UserZzqRecordActivity.this, model);
                }
            }
        });
    }

    /**
     * Same request pattern as loadRecords: reset the list, capture the type, drop stale successes,
     * then post MSG_COMMON_CHESS.
     */
    public final void loadCommonChess() {
        heroPickList = new ArrayList<>();
        final int requestType = recordType;
        api.fetchChessCommon(requestType, server, gameId, new api.Callback() {
            @Override
            public void onFailure(Object tag, Exception exception) {
                handler.sendEmptyMessage(MSG_COMMON_CHESS);
                ErrorHandler.handleException(UserZzqRecordActivity.this, exception);
            }

            @Override
            public void onSuccess(Object tag, String response) {
                KLogger.log("doGetOtherCommonChess:" + response);
                if (requestType != recordType) {
                    return;
                }
                RequestModel model = JSON.parseObject(response, RequestModel.class);
                if (model.getErrno() == 200) {
                    heroPickList = JSON.parseArray(model.getData(), HeroPickData.class);
                    handler.sendEmptyMessage(MSG_COMMON_CHESS);
                } else {
                    handler.sendEmptyMessage(MSG_COMMON_CHESS);
                    ErrorHandler.handleError(UserZzqRecordActivity.this, model);
                }
            }
        });
    }

    public final void showChessList() {
        // At most five heroes are shown here; a list of 8 is cut by copying entries 0 to 4 into a
        // new list, while a list of 5 or fewer is passed as is.
        if (heroPickList != null && heroPickList.size() > 0) {
            chessLayoutNo.setVisibility(View.GONE);
            chessLayoutYes.setVisibility(View.VISIBLE);
            lookAllChessButton.setVisibility(View.VISIBLE);
            List<HeroPickData> data;
            if (heroPickList.size() <= 5) {
                data = heroPickList;
            } else {
                data = new ArrayList<>();
                for (int i = 0; i < 5; i++) {
                    data.add(heroPickList.get(i));
                }
            }
            commonHeroAdapter.setHeroes(data);
        } else {
            chessLayoutYes.setVisibility(View.GONE);
            chessLayoutNo.setVisibility(View.VISIBLE);
            lookAllChessButton.setVisibility(View.GONE);
        }
    }

    private void openAllChess(View view) {
        Intent intent = new Intent(this, RecordAllChessActivity.class);
        intent.putExtra("gameId", gameId);
        intent.putExtra("server", server);
        // The whole heroPickList is sent, not the capped five, together with the current type so
        // the next screen can use the same filter.
        intent.putExtra("Chess", (Serializable) heroPickList);
        intent.putExtra("record_type", recordType);
        startActivity(intent);
    }

    public final void loadYoke() {
        yokeList = new ArrayList<>();
        final int requestType = recordType;
        // Same pattern again for yoke lineups; on success each parsed item passes through
        // attachRecordYokeLists before MSG_YOKE is posted.
        api.fetchRelationCommon(requestType, server, gameId, new api.Callback() {
            @Override
            public void onFailure(Object tag, Exception exception) {
                handler.sendEmptyMessage(MSG_YOKE);
                ErrorHandler.handleException(UserZzqRecordActivity.this, exception);
            }

            @Override
            public void onSuccess(Object tag, String response) {
                KLogger.log("doGetOtherCommonYoke:" + response);
                if (requestType != recordType) {
                    return;
                }
                RequestModel model = JSON.parseObject(response, RequestModel.class);
                if (model.getErrno() == 200) {
                    yokeList = YokeUtils.attachRecordYokeLists(JSON.parseArray(model.getData(), RecordYokeData.class));
                    handler.sendEmptyMessage(MSG_YOKE);
                } else {
                    handler.sendEmptyMessage(MSG_YOKE);
                    ErrorHandler.handleError(UserZzqRecordActivity.this, model);
                }
            }
        });
    }

    public final void initYokeAdapter() {
        yokeAdapter = new RecordFragmentYokeAdapter(this, yokeList);
        yokeAdapter.setOnItemClickListener(this::openYokeDetail);
        yokeRecycler.setAdapter(yokeAdapter);
        // 纵向布局
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        yokeRecycler.setLayoutManager(layoutManager);
    }

    /**
     * The index comes from the adapter, which may hold the capped copy; it is checked against the
     * current yokeList, which a reload may have replaced.
     */
    private void openYokeDetail(View view, int index) {
        if (index < yokeList.size()) {
            YokeUtils.showYokeEffectDialog(getSupportFragmentManager(), yokeList.get(index).getYokeList());
        }
    }

    public final void showYokeList() {
        if (yokeList != null && yokeList.size() > 0) {
            yokeLayoutNo.setVisibility(View.GONE);
            yokeLayoutYes.setVisibility(View.VISIBLE);
            lookAllYokeButton.setVisibility(View.VISIBLE);
            List<RecordYokeData> data;
            // Same five-item cap as the chess section, using a new list only when more than five
            // lineups exist.
            if (yokeList.size() <= 5) {
                data = yokeList;
            } else {
                data = new ArrayList<>();
                for (int i = 0; i < 5; i++) {
                    data.add(yokeList.get(i));
                }
            }
            yokeAdapter.setRecords(data);
        } else {
            yokeLayoutNo.setVisibility(View.VISIBLE);
            yokeLayoutYes.setVisibility(View.GONE);
            lookAllYokeButton.setVisibility(View.GONE);
        }
    }

    private void openAllYoke(View view) {
        Intent intent = new Intent(this, RecordAllYokeActivity.class);
        intent.putExtra("gameId", gameId);
        intent.putExtra("server", server);
        // Passes the full yokeList and the current record type, as openAllChess does.
        intent.putExtra("Yoke", (Serializable) yokeList);
        intent.putExtra("record_type", recordType);
        startActivity(intent);
    }

    private void openAllRecords(View view) {
        Intent intent = new Intent(this, RecordAllRecordActivity.class);
        intent.putExtra("gameId", gameId);
        // Sends the current recordList with the displayed server name; both reflect whatever the
        // latest finished loads have set.
        intent.putExtra("record", (Serializable) recordList);
        intent.putExtra("server", server);
        intent.putExtra("serverName", serverNameText.getText().toString());
        intent.putExtra("record_type", recordType);
        startActivity(intent);
    }
}
