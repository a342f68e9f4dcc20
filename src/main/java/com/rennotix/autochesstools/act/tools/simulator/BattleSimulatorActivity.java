/*
 * Lets the user fill two 32-slot boards, one for each side, shows each side's cost and relations,
 * and asks a remote service for a win probability. Each board adapter holds 32 slots where null
 * means empty. Board clicks, drops onto the piece grid and the clear and default-lineup paths all
 * end in refreshLineupsAndMoney, and most of them also call runSimulation. List refreshes and
 * network results go through the handler, so the UI work runs on the thread that created it. On
 * first launch both boards get random default lineups and a four-step guide is shown, and
 * finishing the guide clears the boards.
 */
package com.rennotix.autochesstools.act.tools.simulator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;
import utils.LocaleHelper;
import utils.KLogger;
import utils.DisplayUtils;
import utils.SpHelper;
import b8.YokeRelationCalculator;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.adapter.tools.simulator.BattleChessAdapter;
import com.rennotix.autochesstools.adapter.tools.simulator.BattleChessBordAdapter;
import com.rennotix.autochesstools.adapter.tools.simulator.BattleYokeAdapter;
import com.rennotix.autochesstools.fragment.tools.BattleYokeDialogFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.tools.BattleResultModel;
import com.rennotix.autochesstools.model.tools.CareerModel;
import com.rennotix.autochesstools.model.tools.ChessModel;
import com.rennotix.autochesstools.model.tools.ChessPosition;
import com.rennotix.autochesstools.model.tools.RaceModel;
import com.rennotix.autochesstools.model.tools.RelationModel;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemDecoration;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import me.jessyan.autosize.internal.CustomAdapt;

import p7.BaseApi;
import p7.api;
import p7.ErrorHandler;

import p8.ChessScreenPopup;

public class BattleSimulatorActivity extends FragmentActivity implements CustomAdapt, ChessScreenPopup.OnFilterSelectedListener {

    /**
     * Rebuilt from the non-null board pieces on every refreshLineupsAndMoney call; the yoke dialog
     * receives whichever list is current when it opens.
     */
    public List<RelationModel> otherRelations, mineRelations;
    public BattleYokeAdapter otherYokeAdapter, mineYokeAdapter;
    public final List<ChessModel> otherChessList = new ArrayList<>();
    public final List<ChessModel> mineChessList = new ArrayList<>();
    public BattleChessBordAdapter otherBoardAdapter, mineBoardAdapter;
    public RecyclerView otherLineupRecycler, mineLineupRecycler;
    public LinearLayout otherLineupLayout, mineLineupLayout, emptyLayout, radioLayout;
    public RecyclerView otherBoardRecycler, mineBoardRecycler, allChessRecycler;
    public RelativeLayout trashCanLayout;
    public BattleChessAdapter allChessAdapter;
    public FrameLayout mainLayout;
    public TextView otherMoneyText, mineMoneyText, winRateText, clearButton;
    public ImageView resultIcon;
    public RadioButton raceRadio, careerRadio, qualityRadio;
    public BattleYokeDialogFragment yokeDialog;
    public ChessScreenPopup filterPopup;
    /**
     * An empty string means no filter for that category; onFilterSelected stores an id here and
     * passes all three to getFilterChessModels.
     */
    public String raceFilter = "", careerFilter = "", qualityFilter = "";
    public static final int RESULT_CODE_CLOSE = 5;
    public static final int MSG_UPDATE_MINE_LIST = 1;
    public static final int MSG_SHOW_RESULT = 200;
    public static final int MSG_DEFAULT_RESULT = 201;
    public static final int MSG_REFRESH_BOARDS = 300;
    public static final int YOKE_TYPE_CAREER = 2;
    public static final int YOKE_TYPE_QUALITY = 3;

    /**
     * Replaced, not mutated, on each filter change, so it must be handed to allChessAdapter again,
     * which MSG_UPDATE_MINE_LIST does.
     */
    public List<ChessModel> allChessModels = new ArrayList<>();

    /**
     * Handler(Callback) binds to the looper of the thread that constructs the activity, which is
     * the main thread, so messages posted from the network callback update views safely on that
     * thread.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // MSG_UPDATE_MINE_LIST refreshes the piece grid after filtering, MSG_DEFAULT_RESULT
            // resets the result area, MSG_REFRESH_BOARDS redraws both boards and reruns the whole
            // pipeline, and MSG_SHOW_RESULT displays a parsed BattleResultModel carried in
            // msg.obj.
            switch (msg.what) {
                case MSG_UPDATE_MINE_LIST:
                    allChessAdapter.setChessList(allChessModels);
                    if (allChessModels == null || allChessModels.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                    break;
                case MSG_DEFAULT_RESULT:
                    winRateText.setText(getString(R.string.hh_battle_result_default_text));
                    resultIcon.setImageResource(R.mipmap.ly_battle_equal);
                    break;
                case MSG_REFRESH_BOARDS:
                    mineBoardAdapter.notifyDataSetChanged();
                    otherBoardAdapter.notifyDataSetChanged();
                    refreshLineupsAndMoney();
                    runSimulation();
                    break;
                case MSG_SHOW_RESULT:
                    BattleResultModel result = (BattleResultModel) msg.obj;
                    showResult(result);
                    break;
            }
            // Returning false lets Handler.handleMessage run afterwards as well; this class does
            // not override it, so it does nothing.
            return false;
        }
    });

    /**
     * Draws random values in [0, max) until count distinct ones exist, and the LinkedHashSet keeps
     * them in draw order. Example: max 32, count 3 might yield [17, 4, 29]. The loop only ends if
     * count is at most max.
     */
    public static List<Integer> pickDistinctIndices(int max, int count) {
        Set<Integer> set = new LinkedHashSet<>();
        Random rnd = new Random();
        while (set.size() < count) {
            set.add(rnd.nextInt(max));
        }
        return new ArrayList<>(set);
    }

    /**
     * Places the pieces returned for id "209" on both boards at independently chosen random slots.
     * Both boards therefore hold the same pieces in different positions, and the list must not
     * have more than 32 entries.
     */
    public final void loadDefaultLineups() {
        List<ChessModel> list1 = CommonUtils.getChessListById(api.getInstance().getChessList(), "209");
        List<Integer> selectedIndices = pickDistinctIndices(32, list1.size());
        List<Integer> selectedIndices2 = pickDistinctIndices(32, list1.size());
        // 复制棋子到阵容中
        for (int j = 0; j < list1.size(); j++) {
            // set replaces a slot in place, which relies on fillEmptySlots having already sized
            // each data list to 32.
            otherBoardAdapter.getDataList().set(selectedIndices.get(j), list1.get(j));
            mineBoardAdapter.getDataList().set(selectedIndices2.get(j), list1.get(j));
        }
        // 发送消息通知更新UI
        handler.sendEmptyMessage(MSG_REFRESH_BOARDS);
    }

    /**
     * Empties all 32 slots on both boards. runSimulation is not called, because with zero pieces
     * it would only post the default result, which is posted directly instead.
     */
    private void clearLineups(View v) {
        // 清空阵容和对手阵容
        for (int j = 0; j < 32; j++) {
            mineBoardAdapter.getDataList().set(j, null);
            otherBoardAdapter.getDataList().set(j, null);
        }
        // 刷新UI
        refreshLineupsAndMoney();
        mineBoardAdapter.notifyDataSetChanged();
        otherBoardAdapter.notifyDataSetChanged();
        handler.sendEmptyMessage(MSG_DEFAULT_RESULT);
    }

    /**
     * Must run before setupBoards and any refresh, because refreshLineupsAndMoney writes into the
     * two yoke adapters created here.
     */
    public final void bindListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
        clearButton.setOnClickListener(this::clearLineups);
        otherLineupLayout.setOnClickListener(this::onOtherLineupClick);
        mineLineupLayout.setOnClickListener(this::onMineLineupClick);

        // 初始化对手阵容适配器并设置
        otherYokeAdapter = new BattleYokeAdapter(this, new ArrayList<>());
        // A tap on any relation chip opens the same dialog as tapping the lineup row; the position
        // is ignored.
        otherYokeAdapter.setOnItemClickListener(this::onOtherYokeClick);
        otherLineupRecycler.setAdapter(otherYokeAdapter);
        otherLineupRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        // 初始化我的阵容适配器并设置
        mineYokeAdapter = new BattleYokeAdapter(this, new ArrayList<>());
        mineYokeAdapter.setOnItemClickListener(this::onMineYokeClick);
        mineLineupRecycler.setAdapter(mineYokeAdapter);
        mineLineupRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    }

    /**
     * Each board is an 8-column grid over 32 slots, so it has 4 rows. A long press on either board
     * shows the trash area, which is the piece grid acting as a drop target.
     */
    public final void setupBoards() {
        otherBoardAdapter = new BattleChessBordAdapter(this, fillEmptySlots(otherChessList));
        otherBoardRecycler.setLayoutManager(new GridLayoutManager(this, 8, GridLayoutManager.VERTICAL, false));
        otherBoardRecycler.setAdapter(otherBoardAdapter);

        mineBoardAdapter = new BattleChessBordAdapter(this, fillEmptySlots(mineChessList));
        mineBoardRecycler.setLayoutManager(new GridLayoutManager(this, 8, GridLayoutManager.VERTICAL, false));
        mineBoardRecycler.setAdapter(mineBoardAdapter);

        otherBoardAdapter.setOnItemClickListener(this::onOtherBoardClick);
        mineBoardAdapter.setOnItemClickListener(this::onMineBoardClick);
        // The long-click callback is passed straight to setTrashCanVisible, so the adapter's
        // boolean decides whether the trash area appears or hides.
        otherBoardAdapter.setOnItemLongClickListener(this::setTrashCanVisible);
        mineBoardAdapter.setOnItemLongClickListener(this::setTrashCanVisible);
    }

    public final void setupChessList() {
        // Empty race, career and quality strings load the unfiltered list; onFilterSelected calls
        // the same method with the chosen filters.
        allChessModels = CommonUtils.getFilterChessModels(api.getInstance().getChessList(), "", "", "", true);
        allChessAdapter = new BattleChessAdapter(this, allChessModels);
        allChessRecycler.setLayoutManager(new GridLayoutManager(this, CommonUtils.getScreenColumn(this), GridLayoutManager.VERTICAL, false));
        allChessRecycler.addItemDecoration(new SpaceItemDecoration(this, 0, 0, 10, 0));
        allChessRecycler.setAdapter(allChessAdapter);
        // The piece grid also receives drops of pieces dragged off a board, and onChessDrag
        // removes those pieces.
        allChessRecycler.setOnDragListener(this::onChessDrag);
    }

    /**
     * Builds four overlay pages sized from the screen. Only the first is added now; each tap
     * replaces the current page with the next. Example for g1 on a 2000×1000 px screen where 28dp
     * is 56px and 14dp is 28px: (1000−56)/1.12 ≈ 842.9, then 2000−842.9−28 ≈ 1129.1, and 60% of
     * that truncates to 677.
     */
    @SuppressLint("InflateParams")
    public final void showGuide() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View g1 = inflater.inflate(R.layout.heihe_layout_battle_guide1, null, false);
        View g1Child = g1.findViewById(R.id.guide_layout1_view);
        int g1Width = (int) (0.6 * (DisplayUtils.getScreenWidth(this) -
                (DisplayUtils.getScreenHeight(this) - DisplayUtils.dp2px(this, 4 * 7F)) / 1.12
                - DisplayUtils.dp2px(this, 2 * 7F)));
        g1Child.setLayoutParams(new LinearLayout.LayoutParams(g1Width, LinearLayout.LayoutParams.MATCH_PARENT));
        g1Child.setBackgroundResource(R.drawable.ly_tools_battle_guide_bg);
        mainLayout.addView(g1);

        View g2 = inflater.inflate(R.layout.heihe_layout_battle_guide2, null, false);
        View g2Child = g2.findViewById(R.id.guide_layout2_view);
        // Uses the same screen-height-divided-by-1.12 width as the term subtracted in g1, with a
        // 24dp inset, and half of the inset height.
        int g2Width = (int) ((DisplayUtils.getScreenHeight(this) - DisplayUtils.dp2px(this, 24F)) / 1.12);
        int g2Height = (DisplayUtils.getScreenHeight(this) - DisplayUtils.dp2px(this, 24F)) / 2;
        g2Child.setLayoutParams(new LinearLayout.LayoutParams(g2Width, g2Height));
        g2Child.setBackgroundResource(R.drawable.ly_tools_battle_guide_bg);

        View g3 = inflater.inflate(R.layout.heihe_layout_battle_guide3, null, false);
        View g3Child = g3.findViewById(R.id.guide_layout3_view);
        int g3Width = (int) (0.4 * (DisplayUtils.getScreenWidth(this) -
                (DisplayUtils.getScreenHeight(this) - DisplayUtils.dp2px(this, 4 * 7F)) / 1.12
                - DisplayUtils.dp2px(this, 2 * 7F)));
        // g3 and g4 share the same 0.4 width. Their heights split the 90dp-inset height two thirds
        // to one third, with 30dp and 15dp added. Integer division truncates each part.
        int g3Height = (DisplayUtils.getScreenHeight(this) - DisplayUtils.dp2px(this, 90F)) * 2 / 3 + DisplayUtils.dp2px(this, 30F);
        g3Child.setLayoutParams(new LinearLayout.LayoutParams(g3Width, g3Height));
        g3Child.setBackgroundResource(R.drawable.ly_tools_battle_guide_bg);

        View g4 = inflater.inflate(R.layout.heihe_layout_battle_guide4, null, false);
        View g4Child = g4.findViewById(R.id.guide_layout4_view);
        int g4Width = (int) (0.4 * (DisplayUtils.getScreenWidth(this) -
                (DisplayUtils.getScreenHeight(this) - DisplayUtils.dp2px(this, 4 * 7F)) / 1.12
                - DisplayUtils.dp2px(this, 2 * 7F)));
        int g4Height = (DisplayUtils.getScreenHeight(this) - DisplayUtils.dp2px(this, 90F)) / 3 + DisplayUtils.dp2px(this, 15F);
        g4Child.setLayoutParams(new LinearLayout.LayoutParams(g4Width, g4Height));
        g4Child.setBackgroundResource(R.drawable.ly_tools_battle_guide_bg);

        // The clicked view passed as v is unused; each step only swaps overlay pages inside
        // mainLayout.
        g1.setOnClickListener(v -> switchGuideFirst(g1, g2, v));
        g2.setOnClickListener(v -> switchGuideSecond(g2, g3, v));
        g3.setOnClickListener(v -> switchGuideThird(g3, g4, v));
        g4.setOnClickListener(v -> finishGuide(g4, v));
    }

    private void switchGuideFirst(View g1, View g2, View v) {
        mainLayout.removeView(g1);
        mainLayout.addView(g2);
    }

    private void switchGuideSecond(View g2, View g3, View v) {
        mainLayout.removeView(g2);
        mainLayout.addView(g3);
    }

    private void switchGuideThird(View g3, View g4, View v) {
        mainLayout.removeView(g3);
        mainLayout.addView(g4);
    }

    /**
     * The simulated click on the clear button runs clearLineups, which removes the default lineups
     * that loadDefaultLineups placed for the guide.
     */
    private void finishGuide(View g4, View v) {
        mainLayout.removeView(g4);
        clearButton.performClick();
    }

    /**
     * The opponent side always opens the dialog with YOKE_TYPE_CAREER and the own side with
     * YOKE_TYPE_QUALITY.
     */
    private void onOtherLineupClick(View v) {
        showYokeDialog(otherRelations, YOKE_TYPE_CAREER);
    }

    private void onMineLineupClick(View v) {
        showYokeDialog(mineRelations, YOKE_TYPE_QUALITY);
    }

    private void onOtherYokeClick(View v, int position) {
        showYokeDialog(otherRelations, YOKE_TYPE_CAREER);
    }

    private void onMineYokeClick(View v, int position) {
        showYokeDialog(mineRelations, YOKE_TYPE_QUALITY);
    }

    /**
     * Maps a percentage to one of five icons in bands of 20. Example: 73 falls in [60, 80) and
     * shows the easy icon. Negative values show the fail icon, and values above 100 fall back to
     * the equal icon.
     */
    public final void setWinProbIcon(int prob) {
        if (prob < 20) {
            resultIcon.setImageResource(R.mipmap.ly_battle_fail);
        } else if (prob < 40) {
            resultIcon.setImageResource(R.mipmap.ly_battle_hard);
        } else if (prob < 60) {
            resultIcon.setImageResource(R.mipmap.ly_battle_equal);
        } else if (prob < 80) {
            resultIcon.setImageResource(R.mipmap.ly_battle_easy);
        } else if (prob <= 100) {
            resultIcon.setImageResource(R.mipmap.ly_battle_win);
        } else {
            resultIcon.setImageResource(R.mipmap.ly_battle_equal);
        }
    }

    /**
     * Does nothing while a side has no relations. Otherwise any previous dialog is dismissed
     * before a new one is shown, so at most one is on screen.
     */
    public final void showYokeDialog(List<RelationModel> list, int type) {
        if (list == null || list.size() == 0) return;
        if (yokeDialog != null) {
            if (yokeDialog.getDialog() != null && yokeDialog.getDialog().isShowing()) {
                yokeDialog.dismiss();
            }
            yokeDialog = null;
        }
        yokeDialog = new BattleYokeDialogFragment();
        Bundle bundle = new Bundle();
        // The cast needs the runtime list to implement Serializable, or a ClassCastException is
        // thrown here.
        bundle.putSerializable("data", (Serializable) list);
        bundle.putInt("type", type);
        yokeDialog.setArguments(bundle);
        yokeDialog.show(getSupportFragmentManager(), BattleYokeDialogFragment.class.getSimpleName());
    }

    /**
     * Types 1, 2 and 3 build race, career and quality choices. Race and career lists start with an
     * "all" entry, and the quality popup gets an empty list. The popup is pinned to the bottom-end
     * of radioLayout, 10dp from the edge and 5dp below its height.
     */
    @SuppressLint("RtlHardcoded")
    public final void showFilterPopup(int type) {
        if (type == 1) {
            List<RaceModel> raceModels = new ArrayList<>();
            raceModels.add(new RaceModel(getString(R.string.hh_choose_all)));
            if (api.getInstance().getRaceList() != null) {
                List<RaceModel> list = CommonUtils.getWorkRace(api.getInstance().getRaceList());
                raceModels.addAll(list);
            }
            filterPopup = new ChessScreenPopup(this, radioLayout.getWidth(), type, raceModels, qualityFilter);
        }
        if (type == 2) {
            List<CareerModel> careerModels = new ArrayList<>();
            careerModels.add(new CareerModel(getString(R.string.hh_choose_all)));
            if (api.getInstance().getCareerList() != null) {
                List<CareerModel> list2 = CommonUtils.getWorkCareer(api.getInstance().getCareerList());
                careerModels.addAll(list2);
            }
            filterPopup = new ChessScreenPopup(this, radioLayout.getWidth(), type, careerModels, qualityFilter);
        }
        if (type == 3) {
            filterPopup = new ChessScreenPopup(this, radioLayout.getWidth(), type, new ArrayList<>(), qualityFilter);
        }
        // filterPopup is shared by all three categories; the listener is attached right after
        // showing so selections and dismissals come back to this activity.
        filterPopup.showAtLocation(radioLayout, Gravity.BOTTOM | Gravity.END, DisplayUtils.dp2px(this, 10F), radioLayout.getHeight() + DisplayUtils.dp2px(this, 5F));
        filterPopup.setListener(this);
    }

    /**
     * Acts as a toggle. Because the popup is shared, tapping any category while a popup is open
     * only closes it, and a second tap opens the new one.
     */
    private void onRaceFilterClick(View v) {
        if (filterPopup == null || !filterPopup.isShowing()) {
            showFilterPopup(1);
        } else {
            filterPopup.dismiss();
        }
    }

    private void onCareerFilterClick(View v) {
        if (filterPopup == null || !filterPopup.isShowing()) {
            showFilterPopup(2);
        } else {
            filterPopup.dismiss();
        }
    }

    private void onQualityFilterClick(View v) {
        if (filterPopup == null || !filterPopup.isShowing()) {
            showFilterPopup(3);
        } else {
            filterPopup.dismiss();
        }
    }

    /**
     * Runs on every popup dismissal, including the one in onFilterSelected, so no category radio
     * stays checked after a choice.
     */
    @Override
    public void onDismiss() {
        raceRadio.setChecked(false);
        careerRadio.setChecked(false);
        qualityRadio.setChecked(false);
    }

    /**
     * An empty id is the "all" entry, which clears that category's filter and restores the default
     * label. Otherwise the id is stored and the chosen name becomes the label. The list is then
     * rebuilt from all three filters together.
     */
    @Override
    public void onFilterSelected(int modelType, String modelId, String modelName) {
        filterPopup.dismiss();
        switch (modelType) {
            case 1:
                if (TextUtils.isEmpty(modelId)) {
                    raceFilter = "";
                    raceRadio.setText(getString(R.string.hh_yoke_race));
                } else {
                    raceFilter = modelId;
                    raceRadio.setText(modelName);
                }
                break;
            case 2:
                if (TextUtils.isEmpty(modelId)) {
                    careerFilter = "";
                    careerRadio.setText(getString(R.string.hh_yoke_career));
                } else {
                    careerFilter = modelId;
                    careerRadio.setText(modelName);
                }
                break;
            case 3:
                if (TextUtils.isEmpty(modelId)) {
                    qualityFilter = "";
                    qualityRadio.setText(getString(R.string.hh_yoke_quality));
                } else {
                    qualityFilter = modelId;
                    qualityRadio.setText(modelName);
                }
                break;
        }
        allChessModels = CommonUtils.getFilterChessModels(api.getInstance().getChessList(), raceFilter, careerFilter, qualityFilter, true);
        handler.sendEmptyMessage(MSG_UPDATE_MINE_LIST);
    }

    private void onBackClick(View v) {
        finishWithResult();
    }

    /**
     * The piece grid is the drop target for removing board pieces. On a drop of a board piece
     * icon, the icon's slot is cleared in its board adapter and the lineups and simulation are
     * refreshed. Returning true for every event keeps this listener receiving the rest of the drag
     * after it starts.
     */
    private boolean onChessDrag(View v, DragEvent event) {
        int action = event.getAction();
        boolean handled = false;
        // The local state is the view that started the drag; for board pieces its tag holds the
        // slot index.
        View view = (View) event.getLocalState();
        switch (action) {
            case DragEvent.ACTION_DRAG_EXITED:
                KLogger.log("viewSource关：" + view);
                KLogger.log("view关：" + v);
                break;
            case DragEvent.ACTION_DROP:
                handled = true;
                if (v.getId() == R.id.rv_all_chess) {
                    if (view.getId() == R.id.iv_sim_icon) {
                        // Reaches the board RecyclerView by walking three parents up from the
                        // icon, so this depends on the icon sitting exactly three levels inside
                        // the board's item view.
                        RecyclerView parent = (RecyclerView) view.getParent().getParent().getParent();
                        int position = (Integer) view.getTag(R.id.ly_simulator_chess_tag);
                        if (parent != null) {
                            BattleChessBordAdapter adapter = (BattleChessBordAdapter) parent.getAdapter();
                            if (adapter != null) {
                                List<ChessModel> list3 = adapter.getDataList();
                                list3.set(position, null);
                                adapter.setDataList(list3);
                            }
                        }
                        refreshLineupsAndMoney();
                        runSimulation();
                    }
                    // The drop always ends by showing the grid again and hiding the trash area,
                    // including when the dragged view was not a board icon.
                    v.setVisibility(View.VISIBLE);
                    trashCanLayout.setVisibility(View.GONE);
                }
                break;
        }
        // For every event other than a drop, the dragged view is made visible again.
        if (!handled) {
            View draggedView = (View) event.getLocalState();
            if (draggedView != null) {
                draggedView.setVisibility(View.VISIBLE);
            }
        }
        return true;
    }

    public final void setTrashCanVisible(boolean show) {
        if (show) {
            trashCanLayout.setVisibility(View.VISIBLE);
        } else {
            trashCanLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A board tap recalculates cost, relations and win rate from the adapter's current slots, so
     * the changes the adapter makes on click show up at once.
     */
    private void onOtherBoardClick(View v) {
        refreshLineupsAndMoney();
        runSimulation();
    }

    private void onMineBoardClick(View v) {
        refreshLineupsAndMoney();
        runSimulation();
    }

    /**
     * Also serves as the board column count when slot indices are turned into x and y coordinates.
     */
    private static final int SHOP_GRID_SIZE = 8; // 棋盘为8列

    /**
     * Turns both boards into position lists and requests a win rate only when each side has at
     * least 3 pieces. Own rows map to y 3 down to 0, and opponent rows to y 7 down to 4. Example:
     * index 10 gives x 2, own y 2 and opponent y 6.
     */
    public final void runSimulation() {
        List<ChessPosition> mLists = new ArrayList<>();
        List<ChessPosition> oLists = new ArrayList<>();
        for (int index = 0; index < 32; index++) { // 高 * 宽 = 长度
            // 我的阵容和对手阵容
            ChessModel model = mineBoardAdapter.getDataList().get(index);
            if (model != null) {
                ChessPosition chessPosition = new ChessPosition();
                // The star level is folded into the id sent to the server as chessId + (star + 1)
                // * 100, joined as text: id 15 at star 1 is sent as "15200".
                chessPosition.setChessId(model.getChessId() + (model.getStar() + 1) * 100);
                // x is the column (index mod 8), and y counts rows upward from the slot row (index
                // div 8).
                chessPosition.setX(index % SHOP_GRID_SIZE);
                chessPosition.setY(3 - index / SHOP_GRID_SIZE);
                chessPosition.setEquip(null);
                mLists.add(chessPosition);
            }
            ChessModel model2 = otherBoardAdapter.getDataList().get(index);
            if (model2 != null) {
                ChessPosition chessPosition = new ChessPosition();
                chessPosition.setChessId(model2.getChessId() + (model2.getStar() + 1) * 100);
                chessPosition.setX(index % SHOP_GRID_SIZE);
                chessPosition.setY(7 - index / SHOP_GRID_SIZE);
                chessPosition.setEquip(null);
                oLists.add(chessPosition);
            }
        }
        // 任一方上场人数少于3人时显示默认结果
        if (mLists.size() < 3 || oLists.size() < 3) {
            handler.sendEmptyMessage(MSG_DEFAULT_RESULT);
            return;
        }
        api.fetchAiWinRate(1, 10, mLists, oLists, new BaseApi.Callback() {
            @Override
            public void onFailure(Object object, Exception e) {
                KLogger.log(e);
                ErrorHandler.handleException(BattleSimulatorActivity.this, e);
            }

            @Override
            public void onSuccess(Object object, String result) {
                // The response is an envelope whose data field holds a second JSON string. Only
                // errno 200 is parsed into BattleResultModel and posted; other codes go to
                // handleRequestError, and parsing errors are caught.
                try {
                    KLogger.log("doPostAi==" + result);
                    RequestModel resultModel = JSON.parseObject(result, RequestModel.class);
                    if (resultModel.getErrno() == 200) {
                        BattleResultModel response = JSON.parseObject(resultModel.getData(), BattleResultModel.class);
                        // obtainMessage reuses a pooled Message already targeted at this handler.
                        Message message = handler.obtainMessage();
                        message.what = MSG_SHOW_RESULT;
                        message.obj = response;
                        handler.sendMessage(message);
                    } else {
                        ErrorHandler.handleRequestError(BattleSimulatorActivity.this, resultModel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorHandler.handleException(BattleSimulatorActivity.this, e);
                }
            }
        });
    }

    /**
     * A null result leaves the previous text and icon in place.
     */
    public final void showResult(BattleResultModel result) {
        if (result != null) {
            // The "0.00%" pattern multiplies by 100 and keeps two decimals, so a win_prob of
            // 0.7345 shows as 73.45%.
            DecimalFormat decimalFormat = new DecimalFormat("0.00%");
            winRateText.setText(String.format(getString(R.string.hh_text_winRate) + "：%s", decimalFormat.format(result.getWin_prob())));
            // Casting to int truncates, so 0.7999 becomes 79 and selects the easy band, not the
            // win band.
            setWinProbIcon((int) (result.getWin_prob() * 100.0));
        }
    }

    /**
     * The caller receives result code 5 from both the back arrow and the system back button.
     */
    public final void finishWithResult() {
        setResult(RESULT_CODE_CLOSE);
        finish();
    }

    /**
     * Each piece adds its card cost times 3 raised to its star. Example: cost "2" at star 0 adds
     * 2, and at star 2 adds 18. Pieces with an empty cost add nothing, an empty or null list
     * returns 0, and elements are assumed non-null.
     */
    public final int calculateLineupCost(List<ChessModel> list) {
        int cost = 0;
        if (list != null && list.size() > 0) {
            for (ChessModel model : list) {
                if (!TextUtils.isEmpty(model.getCardExpend())) {
                    cost = (int) (cost + Integer.parseInt(model.getCardExpend()) * Math.pow(3, model.getStar()));
                }
            }
        }
        return cost;
    }

    /**
     * Filters null slots out before pricing and relation counting, which keeps calculateLineupCost
     * from dereferencing empty slots. Both yoke adapters must exist by the time this runs.
     */
    public final void refreshLineupsAndMoney() {
        List<ChessModel> myCount = new ArrayList<>();
        for (ChessModel model : mineBoardAdapter.getDataList()) {
            if (model != null) {
                myCount.add(model);
            }
        }
        mineMoneyText.setText(String.valueOf(calculateLineupCost(myCount)));
        mineRelations = YokeRelationCalculator.calculate(myCount);
        mineYokeAdapter.setData(mineRelations);

        List<ChessModel> enemyCount = new ArrayList<>();
        for (ChessModel model : otherBoardAdapter.getDataList()) {
            if (model != null) {
                enemyCount.add(model);
            }
        }
        otherMoneyText.setText(String.valueOf(calculateLineupCost(enemyCount)));
        otherRelations = YokeRelationCalculator.calculate(enemyCount);
        otherYokeAdapter.setData(otherRelations);
    }

    private void updateYokeItemHeight() {
        BattleYokeAdapter.height = otherLineupRecycler.getMeasuredHeight();
    }

    /**
     * Binds all views first, then calls bindListeners, setupBoards and setupChessList in that
     * order. The boards and yoke adapters must exist before loadDefaultLineups posts its refresh.
     */
    public final void initView() {
        mainLayout = findViewById(R.id.main_layout);
        resultIcon = findViewById(R.id.iv_battle_result);
        winRateText = findViewById(R.id.tv_win_rate);
        otherMoneyText = findViewById(R.id.tv_other_money);
        mineMoneyText = findViewById(R.id.tv_mine_money);
        otherLineupLayout = findViewById(R.id.ll_other_lineup);
        otherLineupRecycler = findViewById(R.id.rv_other_lineup);
        // Measured height is only known after layout, so it is read in a posted task and stored in
        // BattleYokeAdapter's static height.
        otherLineupRecycler.post(this::updateYokeItemHeight);
        mineLineupLayout = findViewById(R.id.ll_mine_lineup);
        mineLineupRecycler = findViewById(R.id.rv_mine_lineup);
        clearButton = findViewById(R.id.tv_clear);
        otherBoardRecycler = findViewById(R.id.rv_other_chessboard);
        mineBoardRecycler = findViewById(R.id.rv_mine_chessboard);
        emptyLayout = findViewById(R.id.no_layout);
        allChessRecycler = findViewById(R.id.rv_all_chess);
        trashCanLayout = findViewById(R.id.rl_trashCan);
        radioLayout = findViewById(R.id.radio_layout);
        raceRadio = findViewById(R.id.radio_rece);
        careerRadio = findViewById(R.id.radio_occupation);
        qualityRadio = findViewById(R.id.radio_quality);
        raceRadio.setOnClickListener(this::onRaceFilterClick);
        careerRadio.setOnClickListener(this::onCareerFilterClick);
        qualityRadio.setOnClickListener(this::onQualityFilterClick);

        bindListeners();
        setupBoards();
        setupChessList();
        // The flag defaults to true and is set to false before the guide starts, so the default
        // lineups and guide appear only on the first launch.
        Boolean firstGoToBattle = (Boolean) SpHelper.get(this, "firstGoToBattle", true);
        if (firstGoToBattle) {
            SpHelper.put(this, "firstGoToBattle", false);
            loadDefaultLineups();
            showGuide();
        } else {
            handler.sendEmptyMessage(MSG_DEFAULT_RESULT);
        }
    }

    /**
     * Appends 32 nulls to the given list and returns that same list, so each board's list in
     * setupBoards gets one empty entry per slot. Calling it twice on a list would give it 64
     * entries.
     */
    public final List<ChessModel> fillEmptySlots(List<ChessModel> list) {
        for (int i = 0; i < 32; i++) {
            list.add(null);
        }
        return list;
    }

    /**
     * Wraps the base context through LocaleHelper so resources and strings load for the app's
     * chosen locale.
     */
    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleHelper.wrap(context));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // API 28 added layoutInDisplayCutoutMode. Short-edges mode, with the layout-fullscreen
        // flags, lets the content extend into the cutout area.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or Android throws an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(com.rennotix.autochesstools.R.layout.heihe_act_battle_simulator);
        initView();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    /**
     * Drops pending handler messages so none of them touch views after the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * With AutoSize's CustomAdapt, returning 647 and basing on width makes layouts treat the
     * screen width as 647dp.
     */
    @Override
    public float getSizeInDp() {
        return 647;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }
}
