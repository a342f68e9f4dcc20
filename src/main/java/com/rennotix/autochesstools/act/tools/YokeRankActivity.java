/*
 * Shows a ranked list of yoke combinations that can be filtered by race, career, rank and time,
 * and sorted locally on four statistics. Each radio button toggles a ScreenPopup; picking an entry
 * calls onSelected, which stores the matching id, resets sorting and calls loadRank with all four
 * ids. loadRank's callback parses the response into yokeList and posts a message; the handler
 * hides the progress UI, ends any pull-to-refresh and hands yokeList to the adapter. The sort
 * checkboxes reorder yokeList in place and push it to the adapter again, so adapter positions
 * always match yokeList indexes for item clicks.
 */
package com.rennotix.autochesstools.act.tools;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;
import utils.KLogger;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.adapter.record.RecordFragmentYokeAdapter;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.record.RecordYokeData;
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
import util.YokeUtils;
import p7.api;
import p7.ErrorHandler;

import p8.ScreenPopup;

public class YokeRankActivity extends BaseActivity implements ScreenPopup.ScreenListener {
    public LinearLayout radioLayout;
    public RadioButton raceRadio;
    public RadioButton careerRadio;
    public RadioButton rankRadio;
    public RadioButton timeRadio;

    public CheckBox totalCountBox;
    public CheckBox selectivityBox;
    public CheckBox mvpChanceBox;
    public CheckBox averageRankBox;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LinearLayout noDataLayout;
    public RecordFragmentYokeAdapter adapter;

    /**
     * True while a load started by onCreate or pull-to-refresh is running; the handler clears it.
     * It blocks a second pull-to-refresh and tells the handler to finish the refresh header. Loads
     * started by onSelected leave it unchanged.
     */
    public boolean isRefreshing;

    public ScreenPopup filterPopup;
    public List<RecordYokeData> yokeList = new ArrayList<>();

    /**
     * An empty raceId or careerId means no filter; rankId and timeId start at "0", and onSelected
     * also resets timeId to "0" when "all" is chosen.
     */
    public String raceId = "";
    public String careerId = "";
    public String rankId = "0";
    public String timeId = "0";

    public static final int MSG_SUCCESS = 31;
    public static final int MSG_FAILED = 32;

    /**
     * Both messages take the same path: hide progress, show the list area, end the refresh and set
     * the no-data view from yokeList. Only MSG_SUCCESS pushes the list to the adapter.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            UiHelper.hideProgress();
            refreshLayout.setVisibility(View.VISIBLE);
            if (isRefreshing) {
                isRefreshing = false;
                refreshLayout.core16();
            }
            // A failure keeps the previous yokeList, so the no-data view reflects the last
            // successful result.
            if (yokeList != null && yokeList.size() > 0) {
                noDataLayout.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
            }
            if (msg.what == MSG_SUCCESS) {
                if (yokeList != null) {
                    adapter.setRecords(yokeList);
                }
            }
            return false;
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_tools_yoke_rank;
    }

    public final void initView() {
        findViewById(R.id.rl_toolbar_more).setVisibility(View.GONE);
        TextView titleTv = findViewById(R.id.tv_toolbar_title);
        titleTv.setText(getString(R.string.hh_record_yoke_rank));
        findViewById(R.id.rl_toolbar_back).setOnClickListener(v -> onBackClick(v));

        radioLayout = findViewById(R.id.radio_layout);
        raceRadio = findViewById(R.id.radio_rece);
        careerRadio = findViewById(R.id.radio_career);
        rankRadio = findViewById(R.id.radio_rank);
        timeRadio = findViewById(R.id.radio_time);
        totalCountBox = findViewById(R.id.hh_record_totalcount);
        selectivityBox = findViewById(R.id.hh_record_selectivity);
        mvpChanceBox = findViewById(R.id.hh_record_mvpchance);
        averageRankBox = findViewById(R.id.hh_record_averagerank);

        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.rv_yook);
        noDataLayout = findViewById(R.id.layout_nodata);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        initView();
        initRecycler();
        bindListeners();
        UiHelper.showProgress(YokeRankActivity.this);
        // Set before the first load so a pull gesture during it is ignored and the handler
        // finishes the refresh header when it completes.
        isRefreshing = true;
        loadRank();
    }

    private void onItemClick(View v, int position) {
        // Indexes yokeList directly; this is correct because each sort and load hands the adapter
        // yokeList in its current order.
        YokeUtils.showYokeEffectDialog(getSupportFragmentManager(), yokeList.get(position).getYokeList());
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onRaceClick(View v) {
        // A second tap while the popup is open only closes it; onDismiss then clears the bold text
        // and checked state of all four radios.
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        } else {
            setRadioBold(raceRadio, true);
            // The numbers 1 to 4 passed to showFilterPopup match the cases in onSelected.
            showFilterPopup(1);
        }
    }

    private void onCareerClick(View v) {
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        } else {
            setRadioBold(careerRadio, true);
            showFilterPopup(2);
        }
    }

    private void onRankClick(View v) {
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        } else {
            setRadioBold(rankRadio, true);
            showFilterPopup(3);
        }
    }

    private void onTimeClick(View v) {
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        } else {
            setRadioBold(timeRadio, true);
            showFilterPopup(4);
        }
    }

    /**
     * A CheckBox changes its checked state before the click listener runs. A first tap therefore
     * checks the box and sorts descending, and a second tap unchecks it and sorts ascending.
     * Example: race counts 3, 7, 5 become 7, 5, 3 and then 3, 5, 7.
     */
    private void onTotalCountClick(View v) {
        resetCheckBoxes(totalCountBox, selectivityBox, mvpChanceBox, averageRankBox);
        if (totalCountBox.isChecked()) {
            Collections.sort(yokeList, (o1, o2) -> {
                return Double.valueOf(o2.getRaceCount()).compareTo(Double.valueOf(o1.getRaceCount()));
            });
        } else {
            Collections.sort(yokeList, (o1, o2) -> {
                return Double.valueOf(o1.getRaceCount()).compareTo(Double.valueOf(o2.getRaceCount()));
            });
        }
        adapter.setRecords(yokeList);
    }

    private void onSelectivityClick(View v) {
        resetCheckBoxes(selectivityBox, totalCountBox, mvpChanceBox, averageRankBox);
        if (selectivityBox.isChecked()) {
            Collections.sort(yokeList, (o1, o2) -> {
                return Double.valueOf(o2.getSelectedRate()).compareTo(Double.valueOf(o1.getSelectedRate()));
            });
        } else {
            Collections.sort(yokeList, (o1, o2) -> {
                return Double.valueOf(o1.getSelectedRate()).compareTo(Double.valueOf(o2.getSelectedRate()));
            });
        }
        adapter.setRecords(yokeList);
    }

    /**
     * mvpChanceBox orders the rows by getWinRate.
     */
    private void onWinRateClick(View v) {
        resetCheckBoxes(mvpChanceBox, totalCountBox, selectivityBox, averageRankBox);
        if (mvpChanceBox.isChecked()) {
            Collections.sort(yokeList, (o1, o2) -> {
                return Double.valueOf(o2.getWinRate()).compareTo(Double.valueOf(o1.getWinRate()));
            });
        } else {
            Collections.sort(yokeList, (o1, o2) -> {
                return Double.valueOf(o1.getWinRate()).compareTo(Double.valueOf(o2.getWinRate()));
            });
        }
        adapter.setRecords(yokeList);
    }

    private void onAvgRankClick(View v) {
        resetCheckBoxes(averageRankBox, totalCountBox, selectivityBox, mvpChanceBox);
        if (averageRankBox.isChecked()) {
            Collections.sort(yokeList, (o1, o2) -> {
                return Double.valueOf(o2.getAvgRank()).compareTo(Double.valueOf(o1.getAvgRank()));
            });
        } else {
            Collections.sort(yokeList, (o1, o2) -> {
                return Double.valueOf(o1.getAvgRank()).compareTo(Double.valueOf(o2.getAvgRank()));
            });
        }
        adapter.setRecords(yokeList);
    }

    private void onRefresh(core11_2 refreshLayout) {
        KLogger.log("onRefresh");
        // Ignored while another refresh-driven load is in flight. Otherwise the sort UI goes back
        // to total count, checked, before reloading.
        if (!isRefreshing) {
            isRefreshing = true;
            totalCountBox.setChecked(true);
            resetCheckBoxes(totalCountBox, selectivityBox, mvpChanceBox, averageRankBox);
            loadRank();
        }
    }

    // The first box gets the sort arrow for its state; the other three are unchecked and cleared.
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void resetCheckBoxes(CheckBox one, CheckBox two, CheckBox three, CheckBox four) {
        // A checked box gets the lookdown drawable, which matches the descending sorts; an
        // unchecked box gets lookup. setCompoundDrawables needs bounds, hence the setBounds calls.
        Drawable lookupDrawable = getResources().getDrawable(R.mipmap.ly_record_lookup);
        lookupDrawable.setBounds(0, 0, lookupDrawable.getMinimumWidth(), lookupDrawable.getMinimumHeight());
        Drawable lookdownDrawable = getResources().getDrawable(R.mipmap.ly_record_lookdown);
        lookdownDrawable.setBounds(0, 0, lookdownDrawable.getMinimumWidth(), lookdownDrawable.getMinimumHeight());
        if (one.isChecked()) {
            one.setCompoundDrawables(null, null, lookdownDrawable, null);
        } else {
            one.setCompoundDrawables(null, null, lookupDrawable, null);
        }
        two.setChecked(false);
        three.setChecked(false);
        four.setChecked(false);
        two.setCompoundDrawables(null, null, null, null);
        three.setCompoundDrawables(null, null, null, null);
        four.setCompoundDrawables(null, null, null, null);
    }

    public final void bindListeners() {
        raceRadio.setOnClickListener(v -> onRaceClick(v));
        careerRadio.setOnClickListener(v -> onCareerClick(v));
        rankRadio.setOnClickListener(v -> onRankClick(v));
        timeRadio.setOnClickListener(v -> onTimeClick(v));
        totalCountBox.setOnClickListener(v -> onTotalCountClick(v));
        selectivityBox.setOnClickListener(v -> onSelectivityClick(v));
        mvpChanceBox.setOnClickListener(v -> onWinRateClick(v));
        averageRankBox.setOnClickListener(v -> onAvgRankClick(v));
    }

    public final void initRecycler() {
        adapter = new RecordFragmentYokeAdapter(this, new ArrayList<>());
        adapter.setOnItemClickListener((v, position) -> onItemClick(v, position));
        recyclerView.setAdapter(adapter);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        refreshLayout.setRefreshHeader(new HHClassicsHeader(this));
        // Refresh callbacks come back through onRefresh.
        refreshLayout.core36(false);
        refreshLayout.core8(r -> onRefresh(r));
    }

    public final void setRadioBold(RadioButton button, boolean isClick) {
        TextPaint paint = button.getPaint();
        paint.setFakeBoldText(isClick);
    }

    // type: 1 race, 2 career, 3 rank, 4 time
    public final void showFilterPopup(int type) {
        if (type == 1) {
            // The race and career lists start with an "all" entry and then add the items from
            // CommonUtils when the API instance holds a list.
            List<RaceModel> raceList = new ArrayList<>();
            RaceModel raceModel = new RaceModel(getString(R.string.hh_choose_all));
            raceList.add(raceModel);
            if (api.getInstance().getRaceList() != null) {
                raceList.addAll(CommonUtils.getWorkRace(api.getInstance().getRaceList()));
            }
            filterPopup = new ScreenPopup(this, type, raceList, timeId, rankId);
        } else if (type == 2) {
            List<CareerModel> careerList = new ArrayList<>();
            CareerModel careerModel = new CareerModel(getString(R.string.hh_choose_all));
            careerList.add(careerModel);
            if (api.getInstance().getCareerList() != null) {
                careerList.addAll(CommonUtils.getWorkCareer(api.getInstance().getCareerList()));
            }
            filterPopup = new ScreenPopup(this, type, careerList, timeId, rankId);
        } else {
            // Types 3 and 4 pass an empty item list. The current timeId and rankId go to the popup
            // for every type.
            filterPopup = new ScreenPopup(this, type, new ArrayList<>(), timeId, rankId);
        }
        filterPopup.showAsDropDown(radioLayout);
        // The listener is attached after showing, so onSelected and onDismiss reach this activity.
        filterPopup.setListener(this);
    }

    @Override
    public void onDismiss() {
        setRadioBold(rankRadio, false);
        setRadioBold(raceRadio, false);
        setRadioBold(careerRadio, false);
        setRadioBold(timeRadio, false);
        raceRadio.setChecked(false);
        careerRadio.setChecked(false);
        rankRadio.setChecked(false);
        timeRadio.setChecked(false);
    }

    @Override
    public void onSelected(int type, String id, String name) {
        // Dismissing first triggers onDismiss, which clears the radio bolding and checked state
        // before the label is updated.
        filterPopup.dismiss();
        switch (type) {
            case 1:
                // An empty id restores the default label and clears the filter. Rank (case 3)
                // takes the picked name and id without this check.
                if (TextUtils.isEmpty(id)) {
                    raceRadio.setText(getString(R.string.hh_yoke_race));
                    raceId = "";
                } else {
                    raceRadio.setText(name);
                    raceId = id;
                }
                break;
            case 2:
                if (TextUtils.isEmpty(id)) {
                    careerRadio.setText(getString(R.string.hh_yoke_career));
                    careerId = "";
                } else {
                    careerRadio.setText(name);
                    careerId = id;
                }
                break;
            case 3:
                rankRadio.setText(name);
                rankId = id;
                break;
            case 4:
                if (TextUtils.isEmpty(id)) {
                    timeRadio.setText(getString(R.string.hh_record_time));
                    timeId = "0";
                } else {
                    timeRadio.setText(name);
                    timeId = id;
                }
                break;
        }
        // The box is shown as checked with the down arrow, but the reloaded list is displayed in
        // the order it arrives; it is not sorted here.
        totalCountBox.setChecked(true);
        resetCheckBoxes(totalCountBox, selectivityBox, mvpChanceBox, averageRankBox);
        loadRank();
    }

    public final void loadRank() {
        // All four current ids are sent on every load, so a change to one filter keeps the others.
        api.fetchRelationRank(raceId, careerId, rankId, timeId, new BaseApi.Callback() {
            @Override
            public void onFailure(Object tag, Exception e) {
                handler.sendEmptyMessage(MSG_FAILED);
                ErrorHandler.handleException(YokeRankActivity.this, e);
            }

            @Override
            public void onSuccess(Object tag, String returnDataString) {
                KLogger.log("doGetRankYoke:" + returnDataString);
                RequestModel rm = JSON.parseObject(returnDataString, RequestModel.class);
                if (rm.getErrno() == 200) {
                    List<RecordYokeData> list = JSON.parseArray(rm.getData(), RecordYokeData.class);
                    // yokeList is replaced before the message is sent, so the handler and later
                    // sorts work on the new list.
                    yokeList = YokeUtils.attachRecordYokeLists(list);
                    handler.sendEmptyMessage(MSG_SUCCESS);
                } else {
                    handler.sendEmptyMessage(MSG_FAILED);
                    ErrorHandler.handleError(YokeRankActivity.this, rm);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes queued messages so the handler does not touch views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
