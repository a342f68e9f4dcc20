/*
 * Shows a ladder ranking screen with two modes, level ranking (rankType 1) and win ranking
 * (rankType 3), plus a card with the signed-in player's own stats. A refresh fetches the summary
 * list for the current mode and, while it is still missing, the player's game info. Network
 * callbacks do not touch views; they post messages to handler, which updates the list, the card
 * and the refresh control. Summaries are revealed 15 at a time: the first page is copied locally,
 * and each load-more sends the next slice of summaries to the server and appends the returned
 * details. Each mode keeps its own summary and detail lists, so switching modes reuses data
 * already loaded.
 */
package com.rennotix.autochesstools.fragment.tools;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.ImageLoader;
import utils.KLogger;
import utils.CommonUtils;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.adapter.tools.LevelRankAdapter;
import com.rennotix.autochesstools.fragment.BaseFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.record.MatchDataModel;
import com.rennotix.autochesstools.model.record.MineGameInfoModel;
import com.rennotix.autochesstools.model.tools.LevelRankModel;
import com.rennotix.autochesstools.view.HHClassicsFooter;
import com.rennotix.autochesstools.view.HHClassicsHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhk.shadowcardview.ShadowCardView;

import androidx.annotation.NonNull;

import eb.core11_2;

import i8.CommunityHelper;

import java.util.ArrayList;
import java.util.List;

import p7.BaseApi;
import p7.api;
import p7.ErrorHandler;

/**
 * 天梯排名Fragment
 */
public class LevelRankFragment extends BaseFragment {

    /**
     * 异常
     */
    public static final int MSG_ERROR = -1;

    /**
     * 天梯 排名数据
     */
    public static final int MSG_RANK_SUMMARY_LOADED = 4;

    /**
     * 获取个人信息之后的回调
     */
    public static final int MSG_MINE_INFO_LOADED = 5;

    /**
     * 天梯 详情数据
     */
    public static final int MSG_RANK_DETAIL_LOADED = 6;

    public SmartRefreshLayout refreshLayout;
    /**
     * 玩家列表
     */
    public RecyclerView playerList;
    public LinearLayout noDataLayout;
    /**
     * 我的 天梯排名
     */
    public TextView mineRankText;
    public ImageView headerImage;

    /**
     * 我的赛季段位
     */
    public TextView gradeText;
    public TextView nameText;

    /**
     * 胜场布局
     */
    public LinearLayout winLayout;
    public LinearLayout rankLayout;

    /**
     * 胜场
     */
    public TextView winNumberText;
    /**
     * 等级 level 图标
     */
    public ImageView levelImage;
    /**
     * 等级 level
     */
    public TextView levelText;
    /**
     * 进度 ProgressBar
     */
    public ProgressBar levelProgress;
    /**
     * 星数文字描述
     */
    public TextView levelProgressText;

    public ShadowCardView mineCard;

    /**
     * 排名适配器
     */
    public LevelRankAdapter rankAdapter;

    /**
     * Used both as the count asked of the ranking endpoint and as the slice size in firstPage and
     * nextRankBatch.
     */
    public final int pageSize = 15;

    /**
     * 天梯 排名 数据（摘要）
     */
    public List<LevelRankModel> levelRankSummaries = new ArrayList<>();

    /**
     * 天梯 排名 数据（详情）
     */
    public List<LevelRankModel> levelRankDetails = new ArrayList<>();

    /**
     * 胜场 排名 数据（摘要）
     */
    public List<LevelRankModel> winRankSummaries = new ArrayList<>();

    /**
     * 胜场 排名 数据（详情）
     */
    public List<LevelRankModel> winRankDetails = new ArrayList<>();


    /**
     * 我的游戏数据信息
     */
    public MineGameInfoModel mineGameInfo;

    /**
     * 是否正在刷新中
     */
    public boolean refreshing;

    /**
     * 是否正在加载中
     */
    public boolean loadingMore;

    /**
     * 排名类型
     */
    public int rankType = 1;

    private void onRankTypeChanged(RadioGroup group, int checkedId) {
        // Any checked id other than the level button selects win mode, value 3; the value is later
        // passed to the ranking request and to the adapter's setMode.
        if (checkedId == R.id.rb_level) {
            rankType = 1;
            // Win mode shows the win-count block on the card and hides the level and star block;
            // level mode does the reverse.
            winLayout.setVisibility(View.GONE);
            rankLayout.setVisibility(View.VISIBLE);
            showRankList(levelRankDetails, levelRankSummaries);
        } else {
            rankType = 3;
            winLayout.setVisibility(View.VISIBLE);
            rankLayout.setVisibility(View.GONE);
            showRankList(winRankDetails, winRankSummaries);
        }
    }

    /**
     * 用于刷新排名数据
     *
     * @param refreshLayout 刷新控件
     */
    private void onRefresh(core11_2 refreshLayout) {
        KLogger.log("onRefresh");
        // Ignores a pull while a refresh is in flight; the flag is cleared by stopRefreshing when
        // the summary message or an error message is handled.
        if (!refreshing) {
            startRefresh();
        }
    }

    /**
     * 用于加载更多
     *
     * @param refreshLayout 刷新控件
     */
    private void onLoadMore(core11_2 refreshLayout) {
        KLogger.log("OnLoadMore");
        if (!loadingMore) {
            // Set before the request so further pulls do nothing until MSG_ERROR or
            // MSG_RANK_DETAIL_LOADED clears it.
            loadingMore = true;
            //开始网络加载数据
            loadMoreRankDetails();
        }

    }

    /**
     * 重置
     */
    public final void stopRefreshing() {
        UiHelper.dismissLoading();
        // Makes the list visible again, since showRankList hides it while it reloads a mode that
        // has no summaries.
        refreshLayout.setVisibility(View.VISIBLE);
        refreshing = false;
        refreshLayout.finishRefresh();
    }

    /**
     * 开始刷新
     */
    public final void startRefresh() {
        refreshing = true;
        //刷新获取前15条
        loadRankSummaries();
        // Player info is requested on each refresh until a fetch succeeds; once mineGameInfo is
        // set, later refreshes reload only the ranking.
        if (mineGameInfo == null) {
            loadMineGameInfo();
        }
    }

    /**
     * 第一页
     *
     * @param sources 源数据
     * @return 前15条
     */
    public final List<LevelRankModel> firstPage(List<LevelRankModel> sources) {
        List<LevelRankModel> data = new ArrayList<>();
        // Copies at most pageSize entries from the start: 40 summaries give entries 0 to 14, 8
        // give all 8, and null or empty gives a new empty list.
        if (sources != null && sources.size() > 0) {
            for (int i = 0; i < sources.size() && i < pageSize; i++) {
                data.add(sources.get(i));
            }
        }
        return data;
    }

    /**
     * 请求我的游戏信息
     */
    public final void loadMineGameInfo() {
        // Without user info or a combat profile no request is made and no message is posted, so
        // bindMineInfo is not reached from here.
        if (api.getInstance().getUserInfo() != null && api.getInstance().getUserInfo().getShowCombat() != null) {
            api.fetchCombatInfo(api.getInstance().getUserInfo().getShowCombat().getServer(),
                    api.getInstance().getUserInfo().getShowCombat().getGameId(), new BaseApi.Callback() {
                        @Override
                        public void onFailure(Object o, Exception e) {
                            // Failure still posts the message; the handler acts only when
                            // mineGameInfo is non-null, so the card stays as it was.
                            handler.sendEmptyMessage(MSG_MINE_INFO_LOADED);
                        }

                        @Override
                        public void onSuccess(Object o, String result) {
                            KLogger.logTag(BaseFragment.TAG, "doGetMyGameInfo:" + result);
                            RequestModel requestModel = JSON.parseObject(result, RequestModel.class);
                            // Only errno 200 stores the parsed model; other codes leave
                            // mineGameInfo unchanged but still notify the handler.
                            if (200 == requestModel.getErrno()) {
                                mineGameInfo = JSON.parseObject(requestModel.getData(), MineGameInfoModel.class);
                            }
                            handler.sendEmptyMessage(MSG_MINE_INFO_LOADED);
                        }

                    });
        }
    }

    /**
     * 加载更多
     */
    public final void loadMoreRankDetails() {
        List<LevelRankModel> modelDetails = null;
        // Picks the next slice of summaries that have no details yet, for the mode selected right
        // now.
        if (rankType == 1) {
            modelDetails = nextRankBatch(levelRankDetails, levelRankSummaries);
        } else {
            modelDetails = nextRankBatch(winRankDetails, winRankSummaries);
        }
        if (modelDetails == null || modelDetails.size() <= 0) {
            // With nothing left to fetch, MSG_ERROR posted 500 ms later clears loadingMore and
            // finishes the footer animation.
            handler.sendEmptyMessageDelayed(MSG_ERROR, 500);
            return;
        }

        // Captures the mode at request time so the reply is appended to that mode's list even if
        // the user switches modes before it returns.
        final int requestType = rankType;
        api.fetchGamerRankInfo(modelDetails, new BaseApi.Callback() {
            @Override
            public void onFailure(Object o, Exception e) {
                handler.sendEmptyMessage(MSG_ERROR);
                ErrorHandler.handleException(getActivity(), e);
            }

            @Override
            public void onSuccess(Object o, String result) {
                KLogger.logTag(BaseFragment.TAG, "doGetRankDetailInfo:" + result);
                RequestModel requestModel = JSON.parseObject(result, RequestModel.class);
                if (200 == requestModel.getErrno()) {
                    List<LevelRankModel> levelRankModels = JSON.parseArray(requestModel.getData(), LevelRankModel.class);
                    // A null parse result appends nothing but still posts MSG_RANK_DETAIL_LOADED,
                    // which clears loadingMore.
                    if (levelRankModels != null) {
                        if (requestType == 1) {
                            levelRankDetails.addAll(levelRankModels);
                        } else {
                            winRankDetails.addAll(levelRankModels);
                        }
                    }
                    handler.sendEmptyMessage(MSG_RANK_DETAIL_LOADED);
                } else {
                    handler.sendEmptyMessage(MSG_ERROR);
                    ErrorHandler.handleErrorResponse(getActivity(), requestModel);
                }
            }

        });

    }

    /**
     * 获取排行榜数据
     *
     * @param modelDetails 存在的数据
     * @param modelSource  源数据
     * @return 下一批数据
     */
    public final List<LevelRankModel> nextRankBatch(List<LevelRankModel> modelDetails,
                                                    List<LevelRankModel> modelSource) {
        List<LevelRankModel> data = new ArrayList<>();
        if (modelSource != null && modelSource.size() > 0) {
            if (modelDetails == null)
                modelDetails = new ArrayList<>();
            // Starts at the count already detailed and takes up to pageSize more: 15 details and
            // 40 summaries give indices 15 to 29, while 15 and 20 give 15 to 19. A null details
            // list counts as size 0, and a null or empty source gives an empty result.
            for (int i = modelDetails.size(); i < modelSource.size() && i < modelDetails.size() + pageSize; i++) {
                data.add(modelSource.get(i));
            }
        }
        return data;
    }

    /**
     * 初始化界面及控件
     */
    public final void initViews(View v) {
        ((RadioGroup) v.findViewById(R.id.rg_type))
                .setOnCheckedChangeListener((group, checkedId) ->
                        onRankTypeChanged(group, checkedId)
                );

        refreshLayout = v.findViewById(R.id.refresh_layout);
        playerList = v.findViewById(R.id.rv_player);
        noDataLayout = v.findViewById(R.id.layout_nodata);

        mineCard = v.findViewById(R.id.cd_mine);
        //玩家天梯排行
        mineRankText = v.findViewById(R.id.tv_mine_rank);
        headerImage = v.findViewById(R.id.iv_header);

        //赛季段位
        gradeText = v.findViewById(R.id.tv_grade);
        nameText = v.findViewById(R.id.tv_name);

        //胜場佈局
        winLayout = v.findViewById(R.id.ll_win);
        winNumberText = v.findViewById(R.id.tv_win_number);

        //排名佈局
        rankLayout = v.findViewById(R.id.ll_rank);
        levelImage = v.findViewById(R.id.iv_level);
        levelText = v.findViewById(R.id.tv_level);
        levelProgress = v.findViewById(R.id.pb_leavel);
        levelProgressText = v.findViewById(R.id.tv_pb_leavel);

        refreshLayout.setRefreshHeader(new HHClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new HHClassicsFooter(getActivity()));

        // The lambda parameter shadows the field; the listener's own argument is passed to
        // onRefresh and onLoadMore, which do not use it.
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));

        // Must run after playerList is found, because setupAdapter attaches the adapter to it.
        setupAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.heihe_frag_tools_level_rank, container, false);
        initViews(view);
        // The blocking loading indicator is dismissed in stopRefreshing, when the first summary
        // reply or an error is handled.
        UiHelper.showLoading(getContext());
        startRefresh();
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages, such as the 500 ms delayed MSG_ERROR, so they are not handled
        // after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Built without an explicit Looper, so it uses the looper of the thread that creates the
     * fragment; network callbacks post here so view updates run on that thread.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_ERROR:
                    // An error ends whichever operation is active: a refresh through
                    // stopRefreshing, a load-more by clearing the flag and finishing the footer.
                    if (refreshing) stopRefreshing();
                    if (loadingMore) {
                        loadingMore = false;
                        refreshLayout.finishLoadMore();
                    }
                    break;
                case MSG_RANK_SUMMARY_LOADED:
                    stopRefreshing();
                    updateMineRank();
                    rankAdapter.setMode(rankType);
                    // msg.arg1 carries the mode the summaries were requested for, so that mode's
                    // detail list is reset to the first page of them, while the adapter is given
                    // the list of the mode selected now.
                    if (msg.arg1 == 1) {
                        levelRankDetails = firstPage(levelRankSummaries);
                    } else {
                        winRankDetails = firstPage(winRankSummaries);
                    }
                    rankAdapter.setItems(rankType == 1 ? levelRankDetails : winRankDetails);
                    updateNoDataView();
                    break;
                case MSG_MINE_INFO_LOADED:
                    // mineGameInfo stays null after a failed or non-200 reply, so the card is
                    // bound and shown only after a successful fetch.
                    if (mineGameInfo != null) {
                        bindMineInfo();
                        mineCard.setVisibility(View.VISIBLE);
                    }
                    break;
                case MSG_RANK_DETAIL_LOADED:
                    loadingMore = false;
                    //更新后续数据信息
                    if (rankType == 1) {
                        // Re-shows the current mode's detail list and sets the footer by whether
                        // summaries without details remain.
                        applyRankList(levelRankDetails, levelRankSummaries);
                    } else {
                        applyRankList(winRankDetails, winRankSummaries);
                    }
                    break;
            }
            // Returning false lets Handler also call its own handleMessage, which is not
            // overridden here.
            return false;
        }
    });

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }


    /**
     * 从list中设置mine排名
     *
     * @param list 数据
     */
    public final void setMineRankFromList(List<LevelRankModel> list) {
        // The rank is matched by comparing the model id with the game id. If a non-empty list has
        // no match, the not-on-list text is shown. Any exception, such as a null id, is swallowed.
        try {
            if (list != null && list.size() > 0) {
                mineRankText.setText(getString(R.string.hh_record_ranking_level_not_on));
                for (LevelRankModel rankModel : list) {
                    if (rankModel.getId().equals(mineGameInfo.getGameId())) {
                        mineRankText.setText(String.valueOf(rankModel.getRank()));
                        break;
                    }
                }
            } else {
                mineRankText.setText(getString(R.string.hh_record_ranking_level_not_on));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新自己的排名
     */
    public final void updateMineRank() {
        try {
            // Without player info there is no game id to match against, so the not-on-list text is
            // shown.
            if (mineGameInfo != null) {
                if (rankType == 1) {
                    setMineRankFromList(levelRankSummaries);
                } else {
                    setMineRankFromList(winRankSummaries);
                }
            } else {
                mineRankText.setText(getString(R.string.hh_record_ranking_level_not_on));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置我的信息
     */
    public final void bindMineInfo() {
        // Needs mineGameInfo to be non-null; the handler calls this only in that case.
        updateMineRank();
        gradeText.setText(mineGameInfo.getLevel());
        ImageLoader.loadImage(headerImage, mineGameInfo.getAvatar());
        nameText.setText(mineGameInfo.getUsername());

        CommunityHelper.showLevel(getContext(), levelText, levelImage, mineGameInfo.getCup());

        String text = "";
        int progress = 0;
        int max = 0;

        // The mmr string decides the star display: above 4000 the bar is full and the text is the
        // excess, so "4350" gives "350" at 100 of 100; otherwise CommonUtils.getLevelProcess
        // supplies current and max, shown as "current/max"; an empty value gives "0/50".
        if (!TextUtils.isEmpty(mineGameInfo.getMmr())) {
            if (Integer.parseInt(mineGameInfo.getMmr()) > 4000) {
                text = String.valueOf(Integer.parseInt(mineGameInfo.getMmr()) - 4000);
                progress = 100;
                max = 100;
            } else {
                int[] a = CommonUtils.getLevelProcess(mineGameInfo.getMmr());
                text = a[0] + "/" + a[1];
                progress = a[0];
                max = a[1];
            }
        } else {
            text = "0/50";
            progress = 0;
            max = 50;
        }

        levelProgress.setProgress(progress);
        levelProgress.setMax(max);
        levelProgressText.setText(text);

        // The win-count field shows the mvpcnt of the season returned by
        // CommonUtils.getLastSeasonModel, or "0" when there are no seasons, no model, or an empty
        // value.
        if (mineGameInfo.getrSea() != null && mineGameInfo.getrSea().size() > 0) {
            MatchDataModel m = CommonUtils.getLastSeasonModel(mineGameInfo.getrSea());
            if (m != null && !TextUtils.isEmpty(m.getMvpcnt())) {
                winNumberText.setText(m.getMvpcnt());
            } else {
                winNumberText.setText("0");
            }
        } else {
            winNumberText.setText("0");
        }
    }

    /**
     * 注册适配器到RecyclerView
     */
    public final void setupAdapter() {
        // Starts empty; setItems replaces its contents later. With stable ids on, RecyclerView
        // matches rows across updates by the adapter's getItemId.
        rankAdapter = new LevelRankAdapter(getActivity(), new ArrayList<>());
        rankAdapter.setHasStableIds(true);
        playerList.setLayoutManager(new LinearLayoutManager(getContext()));
        playerList.setAdapter(rankAdapter);
    }

    /**
     * 更新无数据布局的显示
     */
    public final void updateNoDataView() {
        // Reads the adapter's count, so it has to run after setItems.
        if (rankAdapter.getItemCount() > 0) {
            noDataLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called after a detail page arrives: while there are fewer details than summaries, the footer
     * finishes normally and can load again; once they match, it is marked as having no more data.
     */
    public final void applyRankList(List<LevelRankModel> modelDetails, List<LevelRankModel> modelSource) {
        rankAdapter.setItems(modelDetails);
        if (modelDetails.size() < modelSource.size()) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * 显示rank列表
     *
     * @param modelDetails 详情数据
     * @param modelSource  源数据
     */
    public final void showRankList(List<LevelRankModel> modelDetails, List<LevelRankModel> modelSource) {
        rankAdapter.setMode(rankType);
        // With summaries present, load-more is enabled only if some still lack details and the
        // cached list is shown; with none, the list is hidden and a full refresh for the newly
        // selected mode starts.
        if (modelSource != null && modelSource.size() > 0) {
            if (modelDetails.size() < modelSource.size()) {
                refreshLayout.setEnableLoadMore(true);
            } else {
                refreshLayout.setEnableLoadMore(false);
            }
            rankAdapter.setItems(modelDetails);
            updateNoDataView();
            updateMineRank();
        } else {
            refreshLayout.setVisibility(View.INVISIBLE);
            UiHelper.showLoading(getContext());
            startRefresh();
        }
    }

    /**
     * 加载天梯排名
     */
    public final void loadRankSummaries() {
        // Captures the mode so the parsed summaries go to the list of the mode that was requested;
        // it is also sent to the handler as msg.arg1.
        final int requestType = rankType;
        api.fetchGamerRank(requestType, pageSize, new BaseApi.Callback() {
            @Override
            public void onFailure(Object o, Exception e) {
                handler.sendEmptyMessage(MSG_ERROR);
                ErrorHandler.handleException(getActivity(), e);
            }

            @Override
            public void onSuccess(Object o, String result) {
                KLogger.logTag(BaseFragment.TAG, "doGetRankInfo:" + result);
                RequestModel requestModel = JSON.parseObject(result, RequestModel.class);
                // On errno 200 the mode's summary list is replaced as a whole, not merged; the
                // handler then rebuilds that mode's first page from it.
                if (200 == requestModel.getErrno()) {
                    if (requestType == 1) {
                        levelRankSummaries = JSON.parseArray(requestModel.getData(), LevelRankModel.class);
                    } else {
                        winRankSummaries = JSON.parseArray(requestModel.getData(), LevelRankModel.class);
                    }
                    handler.obtainMessage(MSG_RANK_SUMMARY_LOADED, requestType, 0).sendToTarget();
                } else {
                    handler.sendEmptyMessage(MSG_ERROR);
                    ErrorHandler.handleErrorResponse(getActivity(), requestModel);
                }
            }
        });
    }


}
