/*
 * Shows every chess piece from the shared api data in a grid and lets the user narrow it with
 * three filter popups. setupRecyclerView fills the adapter once at start. After that, each popup
 * choice arrives in onSelect, which updates one of the three id fields, refilters the full api
 * list by all three ids together, and posts MSG_REFRESH so the handler hands the new list to the
 * adapter and toggles the empty view. Tapping a piece opens GameChessDetailActivity with its chess
 * id. The three filter buttons share one popup field, so only one popup is open at a time.
 */
package com.rennotix.autochesstools.act.tools.gameinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import p7.api;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.adapter.tools.gameinfo.ChessAdapter;
import com.rennotix.autochesstools.model.tools.CareerModel;
import com.rennotix.autochesstools.model.tools.ChessModel;
import com.rennotix.autochesstools.model.tools.RaceModel;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemDecoration;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import p8.FilterPopup;

import utils.CommonUtils;

/**
 * Lists chess pieces in a five-column grid and narrows them by race, career and quality. It
 * listens to the filter popup, so selections come back through onDismiss and onSelect.
 */
public class GameChessInfoActivity extends BaseActivity implements FilterPopup.Callback {

    public RecyclerView recyclerView;
    public ChessAdapter adapter;
    public LinearLayout emptyLayout, radioLayout;
    public RadioButton raceButton, careerButton, qualityButton;
    public FilterPopup filterPopup;
    /**
     * Starts as an empty list so the adapter has data even when the api holds no pieces; each
     * filter change replaces it with a new list rather than changing it in place.
     */
    public List<ChessModel> chessList = new ArrayList<>();
    /**
     * Current filter ids passed to CommonUtils.getFilterChessModels; onSelect stores an empty
     * string when the chosen option has no id.
     */
    public String raceId = "", careerId = "", qualityId = "";
    public static final int MSG_REFRESH = 1;
    /**
     * Built on the thread that creates the activity, so MSG_REFRESH runs on the main looper. Its
     * only message copies chessList into the adapter and shows the empty layout when the list has
     * no items.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_REFRESH:
                    if (chessList.size() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    adapter.setData(chessList);
                    break;
            }
            return false;
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_game_chess_info;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setupRecyclerView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued MSG_REFRESH so the handler does not touch views after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }

    public final void initViews() {
        findViewById(R.id.rl_toolbar_more).setVisibility(View.GONE);
        TextView tv_toolbar_title = findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getString(R.string.hh_community_hero));
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClick);
        recyclerView = findViewById(R.id.rv_chesss);
        emptyLayout = findViewById(R.id.no_layout);
        radioLayout = findViewById(R.id.radio_layout);
        raceButton = findViewById(R.id.radio_rece);
        careerButton = findViewById(R.id.radio_occupation);
        qualityButton = findViewById(R.id.radio_quality);
        raceButton.setOnClickListener(this::onRaceClick);
        careerButton.setOnClickListener(this::onCareerClick);
        qualityButton.setOnClickListener(this::onQualityClick);
    }

    private void onBackClick(View v) {
        finish();
    }

    public final void setupRecyclerView() {
        // With no api data the empty initial list is kept; otherwise all three ids are still empty
        // here, so the filter runs with no race, career or quality chosen.
        if (api.getInstance().getChessList() != null && api.getInstance().getChessList().size() > 0) {
            chessList = CommonUtils.getFilterChessModels(
                    api.getInstance().getChessList(),
                    raceId,
                    careerId,
                    qualityId,
                    false);
        }
        adapter = new ChessAdapter(this, chessList);
        adapter.setOnItemClickListener(this::openChessDetail);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, 5, 5, 0, Gravity.CENTER));
        recyclerView.setAdapter(adapter);
    }

    private void openChessDetail(View v, ChessModel item) {
        Intent intent = new Intent(this, GameChessDetailActivity.class);
        intent.putExtra("chessId", item.getChessId());
        startActivity(intent);
    }

    private void onRaceClick(View v) {
        // A tap on any filter button while a popup is showing only closes it, so switching to
        // another filter takes a second tap.
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
            return;
        }
        // Bold marks the button whose popup is open; onDismiss clears it.
        setButtonBold(raceButton, true);
        showFilterPopup(1);
    }

    private void onCareerClick(View v) {
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
            return;
        }
        setButtonBold(careerButton, true);
        showFilterPopup(2);
    }

    private void onQualityClick(View v) {
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
            return;
        }
        setButtonBold(qualityButton, true);
        showFilterPopup(3);
    }

    public final void setButtonBold(RadioButton btn, boolean isBold) {
        TextPaint tp = btn.getPaint();
        tp.setFakeBoldText(isBold);
    }

    // filterType: 1 = race, 2 = career, 3 = quality
    public final void showFilterPopup(int filterType) {
        if (filterType == 1) {
            List list = new ArrayList<>();
            list.add(new RaceModel(getString(R.string.hh_choose_all)));
            if (api.getInstance().getRaces() != null) {
                list.addAll(CommonUtils.getWorkRace(api.getInstance().getRaces()));
            }
            filterPopup = new FilterPopup(this, 1, list, qualityId);
        }
        if (filterType == 2) {
            List list = new ArrayList<>();
            list.add(new CareerModel(getString(R.string.hh_choose_all)));
            if (api.getInstance().getCareers() != null) {
                list.addAll(CommonUtils.getWorkCareer(api.getInstance().getCareers()));
            }
            filterPopup = new FilterPopup(this, 2, list, qualityId);
        }
        if (filterType == 3) {
            filterPopup = new FilterPopup(this, 3, new ArrayList<>(), qualityId);
        }
        filterPopup.showAsDropDown(radioLayout);
        filterPopup.setCallback(this);
    }

    @Override
    public void onDismiss() {
        setButtonBold(raceButton, false);
        setButtonBold(careerButton, false);
        setButtonBold(qualityButton, false);
        raceButton.setChecked(false);
        careerButton.setChecked(false);
        qualityButton.setChecked(false);
    }

    @Override
    public void onSelect(int filterType, String optionId, String optionName) {
        filterPopup.dismiss();
        switch (filterType) {
            case 1:
                // An empty option id means the all entry was picked: for example, choosing it in
                // the race popup sets raceId to an empty string and the button to the all-races
                // label, while a real option stores its id and shows its name.
                if (TextUtils.isEmpty(optionId)) {
                    raceId = "";
                    raceButton.setText(getString(R.string.hh_chess_allRace));
                } else {
                    raceId = optionId;
                    raceButton.setText(optionName);
                }
                break;
            case 2:
                if (TextUtils.isEmpty(optionId)) {
                    careerId = "";
                    careerButton.setText(getString(R.string.hh_chess_allCareer));
                } else {
                    careerId = optionId;
                    careerButton.setText(optionName);
                }
                break;
            case 3:
                // Unlike race and career, the quality button always shows the option name, even
                // for an empty id.
                qualityButton.setText(optionName);
                if (TextUtils.isEmpty(optionId)) {
                    qualityId = "";
                } else {
                    qualityId = optionId;
                }
                break;
        }
        // Refilters from the full api list with all three ids, so choices combine: picking a race
        // and then a career leaves only pieces matching both. The handler message then pushes the
        // result to the adapter.
        chessList = CommonUtils.getFilterChessModels(
                api.getInstance().getChessList(),
                raceId,
                careerId,
                qualityId,
                false);
        handler.sendEmptyMessage(MSG_REFRESH);
    }
}
