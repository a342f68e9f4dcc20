/*
 * Shows the game's races and careers as two six-column grids and opens a detail dialog for the
 * tapped item. initView fills each list from the shared api instance through CommonUtils before
 * building its adapter. Each click handler looks up its item by position in that same list. At
 * most one YokeDialogFragment is kept in dialogFragment: showDetailDialog closes any earlier one
 * before showing a new one, and onDestroy closes the last one.
 */
package com.rennotix.autochesstools.act.tools.gameinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.adapter.tools.gameinfo.YokeCareeAdapter;
import com.rennotix.autochesstools.adapter.tools.gameinfo.YokeRaceAdapter;
import com.rennotix.autochesstools.fragment.tools.YokeDialogFragment;
import com.rennotix.autochesstools.model.tools.CareerModel;
import com.rennotix.autochesstools.model.tools.RaceModel;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemYokeDecoration;

import java.util.ArrayList;
import java.util.List;

import p7.api;

/**
 * 羁绊
 */
public class GameYokeActivity extends BaseActivity {
    /**
     * Both lists start empty, so adapters and click lookups get a non-null list even when api has
     * no data. initView replaces them before the adapters are created, so a clicked position
     * indexes the list that was passed to the adapter.
     */
    public List<CareerModel> careers = new ArrayList<>();
    public List<RaceModel> races = new ArrayList<>();

    /**
     * Holds the most recently shown detail dialog, or null. It is replaced on every item click and
     * cleared in onDestroy.
     */
    public YokeDialogFragment dialogFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_game_yoke_info;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed only while it is showing. The reference is dropped either way.
        if (dialogFragment != null) {
            if (dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing()) {
                dialogFragment.dismiss();
            }
            dialogFragment = null;
        }
    }

    public final void initView() {
        findViewById(R.id.rl_toolbar_more).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(getString(R.string.hh_yoke_title));

        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClick);

        //种族
        RecyclerView raceRecycler = findViewById(R.id.rv_act_race);
        //职业
        RecyclerView careerRecycler = findViewById(R.id.rv_act_career);

        // Only a non-null, non-empty list from api replaces the empty default. Otherwise the race
        // grid shows nothing.
        if (api.getInstance().getRaces() != null && api.getInstance().getRaces().size() > 0) {
            races = CommonUtils.getWorkRace(api.getInstance().getRaces());
        }
        YokeRaceAdapter raceAdapter = new YokeRaceAdapter(this, races);
        raceAdapter.setOnItemClickListener(this::onRaceClick);
        raceRecycler.setLayoutManager(new GridLayoutManager(this, 6, GridLayoutManager.VERTICAL, false));
        raceRecycler.addItemDecoration(new SpaceItemYokeDecoration(10, 0, 20, this));
        raceRecycler.setAdapter(raceAdapter);

        // Same rule as for races: without api data the career grid stays empty.
        if (api.getInstance().getCareers() != null && api.getInstance().getCareers().size() > 0) {
            careers = CommonUtils.getWorkCareer(api.getInstance().getCareers());
        }
        YokeCareeAdapter careeAdapter = new YokeCareeAdapter(this, careers);
        careeAdapter.setOnItemClickListener(this::onCareerClick);
        careerRecycler.setLayoutManager(new GridLayoutManager(this, 6, GridLayoutManager.VERTICAL, false));
        careerRecycler.addItemDecoration(new SpaceItemYokeDecoration(10, 0, 20, this));
        careerRecycler.setAdapter(careeAdapter);
    }

    private void onBackClick(View view) {
        finish();
    }


    private void onCareerClick(View view, int pos) {
        showDetailDialog("career", careers.get(pos));
    }

    private void onRaceClick(View view, int pos) {
        showDetailDialog("race", races.get(pos));
    }

    /**
     * The type string picks the cast: "career" expects a CareerModel, and any other value is cast
     * to RaceModel. So yoke must match type, or the cast throws ClassCastException.
     */
    public final void showDetailDialog(String type, Object yoke) {
        if (dialogFragment != null) {
            if (dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing()) {
                dialogFragment.dismiss();
            }
            dialogFragment = null;
        }
        // A new fragment is created for every click. It receives the type and the serialized model
        // as arguments under "type" and "data".
        dialogFragment = new YokeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        if (type.equals("career")) {
            bundle.putSerializable("data", (CareerModel) yoke);
        } else {
            bundle.putSerializable("data", (RaceModel) yoke);
        }
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getSupportFragmentManager(), YokeDialogFragment.class.getSimpleName());
    }
}
