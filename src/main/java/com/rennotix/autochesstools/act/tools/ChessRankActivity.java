/*
 * Shows a list of chess pieces fetched from the server for four filters (race, career, rank,
 * time), and lets the user re-sort that list locally by one of four sort checkboxes. Choosing a
 * filter in the drop-down popup, or pulling to refresh, stores the filter ids and calls
 * loadRankData. Network callbacks store the parsed list in heroList and post a message, and the
 * handler then updates the loading state, the empty view and the adapter. heroList, the filter ids
 * and loadingRequested are the state shared by these paths.
 */
package com.rennotix.autochesstools.act.tools;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b8.UiHelper;
import utils.CommonUtils;
import utils.KLogger;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.act.tools.gameinfo.GameChessDetailActivity;
import com.rennotix.autochesstools.adapter.record.CommonHeroGridViewAdapter;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.record.HeroPickData;
import com.rennotix.autochesstools.model.tools.CareerModel;
import com.rennotix.autochesstools.model.tools.RaceModel;
import com.rennotix.autochesstools.view.HHClassicsHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;

import eb.core11_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import p7.BaseApi;
import p7.api;
import p7.ErrorHandler;

import p8.ScreenPopup;

public class ChessRankActivity extends BaseActivity implements ScreenPopup.ScreenListener {

    /*
     *  请求结果消息
     */
    private static final int MSG_RANK_LOADED = 31;
    /**
     * Both codes end the loading state in the handler. Only MSG_RANK_LOADED also pushes heroList
     * into the adapter.
     */
    private static final int MSG_RANK_FAILED = 32;

    private LinearLayout radioLayout;

    private RadioButton raceRadio;

    private RadioButton careerRadio;

    private RadioButton rankRadio;

    private RadioButton timeRadio;

    private CheckBox totalCountCheck;

    private CheckBox selectivityCheck;

    private CheckBox mvpChanceCheck;

    private CheckBox averageRankCheck;

    private SmartRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private LinearLayout noDataLayout;

    private CommonHeroGridViewAdapter adapter;
    /**
     * Replaced as a whole by each successful fetch and sorted in place by the sort handlers. The
     * same list object is what setHeroes receives.
     */
    private List<HeroPickData> heroList = new ArrayList<>();

    /**
     * An empty race or career id means no filter on that field. Rank and time start at "0", and
     * time goes back to "0" when its "all" option is picked.
     */
    private String raceId = "";

    private String careerId = "";

    private String rankId = "0";

    private String timeId = "0";

    private ScreenPopup dropDownPopup;

    /**
     * True while a pull-to-refresh request is in flight. It blocks a second pull from starting
     * another fetch, and the handler clears it and ends the refresh.
     */
    private boolean loadingRequested;

    /**
     * set heroList data
     */
    private void setHeroList(List data) {
        // Takes a raw List, so the element type is not checked here. The only caller passes the
        // HeroPickData array parsed from the response.
        this.heroList = data;
    }

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_tools_chess_rank;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        setupRecyclerView();
        setupClickListeners();

        // The loading indicator shown here is dismissed by the handler on success or failure. A
        // later filter change refetches without showing it.
        UiHelper.showLoading(this);
        loadRankData();
    }

    private void initView() {
        findViewById(R.id.rl_toolbar_more).setVisibility(View.GONE);

        TextView tvTitle = findViewById(R.id.tv_toolbar_title);
        tvTitle.setText(getString(R.string.hh_record_chess_rank));

        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClicked);

        radioLayout = findViewById(R.id.radio_layout);
        radioLayout = findViewById(R.id.radio_layout);
        raceRadio = findViewById(R.id.radio_rece);
        careerRadio = findViewById(R.id.radio_career);
        rankRadio = findViewById(R.id.radio_rank);
        timeRadio = findViewById(R.id.radio_time);

        totalCountCheck = findViewById(R.id.hh_record_totalcount);
        selectivityCheck = findViewById(R.id.hh_record_selectivity);
        mvpChanceCheck = findViewById(R.id.hh_record_mvpchance);
        averageRankCheck = findViewById(R.id.hh_record_averagerank);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.rv_chess);
        noDataLayout = findViewById(R.id.layout_nodata);
    }

    private void setupRecyclerView() {
        // Starts empty. Rows appear only after a MSG_RANK_LOADED message calls setHeroes.
        adapter = new CommonHeroGridViewAdapter(this, new ArrayList<>());
        // The click hands over a string id, which becomes the "chessId" extra of the detail
        // screen.
        adapter.setOnItemClickListener((view, data) -> openChessDetail(view, data));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        refreshLayout.setRefreshHeader(new HHClassicsHeader(this));
        refreshLayout.core36(false);
        // onRefresh is handed to the refresh layout as its pull callback.
        refreshLayout.core8(this::onRefresh);
    }

    /**
     * setup all click listeners
     */
    private void setupClickListeners() {
        raceRadio.setOnClickListener(this::onRaceFilterClicked);
        careerRadio.setOnClickListener(this::onCareerFilterClicked);
        rankRadio.setOnClickListener(this::onRankFilterClicked);
        timeRadio.setOnClickListener(this::onTimeFilterClicked);

        totalCountCheck.setOnClickListener(this::onTotalCountClicked);
        selectivityCheck.setOnClickListener(this::onSelectivityClicked);
        mvpChanceCheck.setOnClickListener(this::onMvpChanceClicked);
        averageRankCheck.setOnClickListener(this::onAverageRankClicked);
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * order by game count
     */
    private void onTotalCountClicked(View view) {
        // Clicking toggles the checkbox before this runs, so checked sorts descending and
        // unchecked sorts ascending, and the other three boxes are cleared. For example, counts 5,
        // 12, 8 become 12, 8, 5 on the first click and 5, 8, 12 on the next.
        updateSortCheckBoxes(totalCountCheck, selectivityCheck, mvpChanceCheck, averageRankCheck);

        if (totalCountCheck.isChecked()) {
            Collections.sort(heroList, (o1, o2) -> compareByRaceCountDesc(o1, o2));
        } else {
            Collections.sort(heroList, (o1, o2) -> compareByRaceCountAsc(o1, o2));
        }

        adapter.setHeroes(heroList);
    }

    /**
     * compare by game count descend
     */
    private static int compareByRaceCountDesc(HeroPickData o1, HeroPickData o2) {
        // Passing o2 before o1 reverses the natural Double order, which gives the descending sort.
        // The ascending twin below passes them the other way round.
        return Double.valueOf(o2.getRaceCount())
                .compareTo(Double.valueOf(o1.getRaceCount()));
    }

    /**
     * compare by game count ascending
     */
    private static int compareByRaceCountAsc(HeroPickData o1, HeroPickData o2) {
        return Double.valueOf(o1.getRaceCount())
                .compareTo(Double.valueOf(o2.getRaceCount()));
    }

    /**
     * order by selectivity
     */
    private void onSelectivityClicked(View view) {
        // Same toggle rule as game count, applied to the selected rate.
        updateSortCheckBoxes(selectivityCheck, totalCountCheck, mvpChanceCheck, averageRankCheck);

        if (selectivityCheck.isChecked()) {
            Collections.sort(heroList, (o1, o2) -> compareBySelectedRateDesc(o1, o2));
        } else {
            Collections.sort(heroList, (o1, o2) -> compareBySelectedRateAsc(o1, o2));
        }

        adapter.setHeroes(heroList);
    }

    /**
     * compare by selected rate descend
     */
    private static int compareBySelectedRateDesc(HeroPickData o1, HeroPickData o2) {
        return Double.valueOf(o2.getSelectedRate()).compareTo(
                Double.valueOf(o1.getSelectedRate()));
    }

    /**
     * compare by selected rate ascending
     */
    private static int compareBySelectedRateAsc(HeroPickData o1, HeroPickData o2) {
        return Double.valueOf(o1.getSelectedRate()).compareTo(
                Double.valueOf(o2.getSelectedRate()));
    }

    /**
     * order by mvp chance
     */
    private void onMvpChanceClicked(View view) {
        // The "mvp chance" column is sorted by each item's win rate.
        updateSortCheckBoxes(mvpChanceCheck, totalCountCheck, selectivityCheck,
                averageRankCheck);

        if (mvpChanceCheck.isChecked()) {
            Collections.sort(heroList, (o1, o2) -> compareByWinRateDesc(o1, o2));
        } else {
            Collections.sort(heroList, (o1, o2) -> compareByWinRateAsc(o1, o2));
        }

        adapter.setHeroes(heroList);
    }

    /**
     * compare by win rate descend
     */
    private static int compareByWinRateDesc(HeroPickData o1, HeroPickData o2) {
        return Double.valueOf(o2.getWinRate())
                .compareTo(Double.valueOf(o1.getWinRate()));
    }

    /**
     * compare by win rate ascending
     */
    private static int compareByWinRateAsc(HeroPickData o1, HeroPickData o2) {
        return Double.valueOf(o1.getWinRate())
                .compareTo(Double.valueOf(o2.getWinRate()));
    }

    /**
     * order by av rank
     */
    private void onAverageRankClicked(View view) {
        // Checked sorts by average rank from high to low and unchecked from low to high, following
        // the same toggle rule as the other columns.
        updateSortCheckBoxes(averageRankCheck, totalCountCheck, selectivityCheck,
                mvpChanceCheck);

        if (averageRankCheck.isChecked()) {
            Collections.sort(heroList, (o1, o2) -> compareByAvgRankDesc(o1, o2));
        } else {
            Collections.sort(heroList, (o1, o2) -> compareByAvgRankAsc(o1, o2));
        }

        adapter.setHeroes(heroList);
    }

    /**
     * compare by average rank descend
     */
    private static int compareByAvgRankDesc(HeroPickData o1, HeroPickData o2) {
        return Double.valueOf(o2.getAvgRank())
                .compareTo(Double.valueOf(o1.getAvgRank()));
    }

    /**
     * compare by average rank ascending
     */
    private static int compareByAvgRankAsc(HeroPickData o1, HeroPickData o2) {
        return Double.valueOf(o1.getAvgRank())
                .compareTo(Double.valueOf(o2.getAvgRank()));
    }

    /**
     * update sort checkBox
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateSortCheckBoxes(CheckBox select, CheckBox un1, CheckBox un2,
                                      CheckBox un3) {
        // setCompoundDrawables draws a drawable using the bounds it already has, so both icons get
        // bounds from their intrinsic minimum size first.
        Drawable drawableAsc =
                getResources().getDrawable(R.mipmap.ly_record_lookup);
        drawableAsc.setBounds(0, 0, drawableAsc.getMinimumWidth(),
                drawableAsc.getMinimumHeight());
        Drawable drawableDesc =
                getResources().getDrawable(R.mipmap.ly_record_lookdown);
        drawableDesc.setBounds(0, 0, drawableDesc.getMinimumWidth(),
                drawableDesc.getMinimumHeight());

        // The checked box shows the down icon (descending) and the unchecked box shows the up
        // icon. The other three lose both check and icon, so only one column ever shows an arrow.
        if (select.isChecked()) {
            select.setCompoundDrawables(null, null, drawableDesc, null);
        } else {
            select.setCompoundDrawables(null, null, drawableAsc, null);
        }
        un1.setChecked(false);
        un2.setChecked(false);
        un3.setChecked(false);
        un1.setCompoundDrawables(null, null, null, null);
        un2.setCompoundDrawables(null, null, null, null);
        un3.setCompoundDrawables(null, null, null, null);
    }

    /**
     * open chess detail
     */
    private void openChessDetail(View view, String data) {
        Intent intent = new Intent(this, GameChessDetailActivity.class);
        intent.putExtra("chessId", data);
        startActivity(intent);
    }

    /**
     * handler
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        // Built without an explicit Looper, so it uses the looper of the thread that creates the
        // activity, and messages from the network callbacks are handled there.
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Runs for both message codes, so a failed fetch still dismisses the loading view and
            // reveals the list area.
            UiHelper.dismissLoading();
            refreshLayout.setVisibility(View.VISIBLE);

            // Only a refresh started by a pull is finished here. A fetch caused by a filter change
            // leaves the refresh layout alone.
            if (loadingRequested) {
                loadingRequested = false;
                refreshLayout.core16();
            }

            // Checks whatever heroList holds now. After a failure that is still the previous
            // result, so the old list and its empty-state view stay as they were.
            if (heroList != null && heroList.size() > 0) {
                noDataLayout.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
            }

            switch (msg.what) {
                case MSG_RANK_LOADED:
                    if (heroList != null) {
                        adapter.setHeroes(heroList);
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * Ignores pulls while a pull-started fetch is pending. Before fetching, it resets the sort
     * controls to game count checked, but it does not sort; new data shows in the server's order.
     */
    private void onRefresh(core11_2 refreshLayout) {
        KLogger.d("onRefresh");

        if (!loadingRequested) {
            loadingRequested = true;

            totalCountCheck.setChecked(true);
            updateSortCheckBoxes(totalCountCheck, selectivityCheck, mvpChanceCheck,
                    averageRankCheck);

            loadRankData();
        }
    }

    /**
     * get rank list
     */
    private void loadRankData() {
        // Sends the current filter ids as they are. Both callbacks reach the UI only by posting to
        // handler.
        api.fetchChessRank(raceId, careerId, rankId, timeId, new BaseApi.Callback() {
            @Override
            public void onFailure(Object requestTag, Exception e) {
                handler.sendEmptyMessage(MSG_RANK_FAILED);
                ErrorHandler.handleException(ChessRankActivity.this, e);
            }

            @Override
            public void onSuccess(Object requestTag, String responseInfo) {
                KLogger.d("doGetRankChess:" + responseInfo);

                RequestModel response = JSON.parseObject(responseInfo, RequestModel.class);
                // Only errno 200 counts as success, and its data field is parsed as an array of
                // HeroPickData. Any other errno is treated like a network failure, plus a failure
                // report.
                if (response.getErrno() == 200) {
                    // heroList is replaced before the message is sent, so the handler always sees
                    // the new list.
                    setHeroList(JSON.parseArray(response.getData(), HeroPickData.class));
                    handler.sendEmptyMessage(MSG_RANK_LOADED);
                } else {
                    handler.sendEmptyMessage(MSG_RANK_FAILED);
                    ErrorHandler.handleFailure(ChessRankActivity.this, response);
                }
            }
        });
    }

    /**
     * switch race, career, rank and time filter with bold text
     */
    private void setFilterBold(RadioButton term, boolean bold) {
        term.getPaint().setFakeBoldText(bold);
    }

    /**
     * race filter click
     */
    private void onRaceFilterClicked(View view) {
        // If any filter popup is already open, clicking a filter only closes it. Another click is
        // needed to open this filter's popup.
        if (dropDownPopup != null && dropDownPopup.isShowing()) {
            dropDownPopup.dismiss();
        } else {
            setFilterBold(raceRadio, true);
            showFilterPopup(1);
        }
    }

    /**
     * career filter click
     */
    private void onCareerFilterClicked(View view) {
        if (dropDownPopup != null && dropDownPopup.isShowing()) {
            dropDownPopup.dismiss();
        } else {
            setFilterBold(careerRadio, true);
            showFilterPopup(2);
        }
    }

    /**
     * rank filter click
     */
    private void onRankFilterClicked(View view) {
        if (dropDownPopup != null && dropDownPopup.isShowing()) {
            dropDownPopup.dismiss();
        } else {
            setFilterBold(rankRadio, true);
            showFilterPopup(3);
        }
    }

    /**
     * time filter click
     */
    private void onTimeFilterClicked(View view) {
        if (dropDownPopup != null && dropDownPopup.isShowing()) {
            dropDownPopup.dismiss();
        } else {
            setFilterBold(timeRadio, true);
            showFilterPopup(4);
        }
    }

    /**
     * show dropdown popup
     */
    private void showFilterPopup(int pos) {
        // pos 1 is race, 2 career, 3 rank and 4 time. Race and career lists begin with an "all"
        // entry followed by the filtered app lists, when those lists exist. Rank and time get an
        // empty option list. Every popup also receives the current timeId and rankId.
        if (pos == 1) {
            List<Object> options = new ArrayList<>();
            RaceModel raceModel = new RaceModel(getString(R.string.hh_choose_all));
            options.add(raceModel);
            if (api.getInstance().getRaceList() != null) {
                options.addAll(CommonUtils.getWorkRace(api.getInstance().getRaceList()));
            }
            dropDownPopup = new ScreenPopup(ChessRankActivity.this, pos, options, timeId, rankId);
        } else if (pos == 2) {
            List<Object> options = new ArrayList<>();
            CareerModel model = new CareerModel(getString(R.string.hh_choose_all));
            options.add(model);
            if (api.getInstance().getCareerList() != null) {
                options.addAll(CommonUtils.getWorkCareer(api.getInstance().getCareerList()));
            }
            dropDownPopup = new ScreenPopup(ChessRankActivity.this, pos, options, timeId, rankId);
        } else {
            dropDownPopup = new ScreenPopup(ChessRankActivity.this, pos, new ArrayList<>(), timeId,
                    rankId);
        }

        dropDownPopup.showAsDropDown(radioLayout);
        // The listener is attached right after the popup is shown. onSelected and onDismiss come
        // back to this activity.
        dropDownPopup.setListener(ChessRankActivity.this);
    }

    @Override
    public void onSelected(int pos, String itemId, String itemName) {
        // The popup is closed before the choice is applied.
        dropDownPopup.dismiss();

        /**
         * 1,race
         * 2,career
         * 3,rank
         * 4,time
         */
        switch (pos) {
            case 1:
                // An empty id means "all" was picked. The radio goes back to its default label and
                // raceId goes back to empty.
                if (TextUtils.isEmpty(itemId)) {
                    raceRadio.setText(getString(R.string.hh_yoke_race));
                    raceId = "";
                } else {
                    raceRadio.setText(itemName);
                    raceId = itemId;
                }
                break;
            case 2:
                if (TextUtils.isEmpty(itemId)) {
                    careerRadio.setText(getString(R.string.hh_yoke_career));
                    careerId = "";
                } else {
                    careerRadio.setText(itemName);
                    careerId = itemId;
                }
                break;
            case 3:
                // Rank has no empty-id case: the chosen id and name are stored as given.
                rankRadio.setText(itemName);
                rankId = itemId;
                break;
            case 4:
                if (TextUtils.isEmpty(itemId)) {
                    timeRadio.setText(getString(R.string.hh_record_time));
                    // Choosing "all" for time restores the "0" default rather than an empty
                    // string.
                    timeId = "0";
                } else {
                    timeRadio.setText(itemName);
                    timeId = itemId;
                }
                break;
        }

        // Any selection resets the sort controls to game count and refetches with the updated
        // filters. loadingRequested is not touched, so a pull that is already pending still
        // finishes its own refresh.
        totalCountCheck.setChecked(true);
        updateSortCheckBoxes(totalCountCheck, selectivityCheck, mvpChanceCheck, averageRankCheck);

        loadRankData();
    }

    @Override
    public void onDismiss() {
        // Whichever popup closed, all four filters lose bold and checked state, since this
        // callback gets no position.
        setFilterBold(rankRadio, false);
        setFilterBold(raceRadio, false);
        setFilterBold(careerRadio, false);
        setFilterBold(timeRadio, false);

        raceRadio.setChecked(false);
        careerRadio.setChecked(false);
        rankRadio.setChecked(false);
        timeRadio.setChecked(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops handler messages still queued when the activity is destroyed, so they never reach
        // its views.
        handler.removeCallbacksAndMessages(null);
    }
}
