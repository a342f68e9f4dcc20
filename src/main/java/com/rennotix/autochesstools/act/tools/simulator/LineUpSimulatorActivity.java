/*
 * Lets the user build a lineup on a 32-slot board and on a separate 12-slot transit board, picking
 * pieces from a filterable grid. It shows the relation (yoke) effects of each board as icon rows
 * and returns all the lists to the caller. The slot lists back the board adapters. After a slot
 * change or a trash drop, the non-null slots are copied into selectChesses or middleChesses, and
 * YokeRelationCalculator rebuilds the icons. Tapping a main-board piece cycles its star level, and
 * double-tapping marks it core; core pieces are mirrored into coreChesses for the equipment panel.
 * Filter choices arrive through the FilterPopup.Callback methods and reach the picker via a
 * Handler message.
 */
package com.rennotix.autochesstools.act.tools.simulator;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;
import utils.DisplayUtils;
import utils.KLogger;
import b8.YokeRelationCalculator;

import com.bumptech.glide.Glide;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.adapter.tools.simulator.YokeChessAdapter;
import com.rennotix.autochesstools.adapter.tools.simulator.YokeChessBoardAdapter;
import com.rennotix.autochesstools.adapter.tools.simulator.YokeSimulatorCoreChessAdapter;
import com.rennotix.autochesstools.adapter.tools.simulator.YokeTransitChessBoardAdapter;
import com.rennotix.autochesstools.fragment.YokeEffectDialogFragment;
import com.rennotix.autochesstools.model.tools.CareerModel;
import com.rennotix.autochesstools.model.tools.ChessModel;
import com.rennotix.autochesstools.model.tools.RaceModel;
import com.rennotix.autochesstools.model.tools.RelationModel;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemDecoration;

import p7.api;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import p8.FilterPopup;

/**
 * 阵容模拟器：棋子选择、羁绊计算、站位编辑、转职编辑、描边/装备管理。
 */
public class LineUpSimulatorActivity extends BaseActivity implements FilterPopup.Callback{

    /**
     * Filled once in onCreate from the api chess list, skipping ids "2021" and "2044"; every
     * filter pass starts again from this list, which is never narrowed itself.
     */
    public final List<ChessModel> allChesses = new ArrayList<>();//所有棋子数据源
    /**
     * Replaced, not mutated, on each filter selection by a fresh result of
     * CommonUtils.getFilterChessModels, which is then handed to chessAdapter.
     */
    public List<ChessModel> displayChesses = new ArrayList<>();//筛选后的棋子列表

    /**
     * Holds exactly 32 entries after initBoardSlots, one per cell of an 8-column grid (4 rows);
     * removing a piece sets its cell to null instead of shrinking the list, so the other pieces
     * keep their positions.
     */
    public final List<ChessModel> boardChesses = new ArrayList<>();// 32 个槽位（null = 空，按棋盘位置布局）
    /**
     * Derived from boardChesses by syncBoardToSelect, which clears it and refills it with the
     * non-null slots in slot order; it feeds the relation calculator and is returned to the
     * caller. It may be replaced by the intent's list in onCreate.
     */
    public List<ChessModel> selectChesses = new ArrayList<>();//已上场棋子列表（阵容操作用）
    /**
     * Recomputed by refreshYokeIcons from selectChesses and passed to the effect dialog when the
     * icon row is tapped.
     */
    public List<RelationModel> relations = new ArrayList<>();//当前阵容羁绊效果

    /**
     * Holds 12 entries after initTransitSlots, laid out in a 6-column grid (2 rows), with the same
     * null-for-empty rule as boardChesses.
     */
    public final List<ChessModel> transitSlots = new ArrayList<>();//12 个转职槽位（null = 空，按棋盘位置布局）
    /**
     * Non-null contents of transitSlots, rebuilt by syncTransitToMiddle and returned under
     * MIDDLE_CHESS_KEY.
     */
    public List<ChessModel> middleChesses = new ArrayList<>();//转职阵容列表
    public List<RelationModel> transitRelations = new ArrayList<>();//转职阵容羁绊效果

    /**
     * Pieces marked core == 1, in the order they were marked; this list is given to
     * coreChessAdapter, and updateCoreChess removes entries through the adapter's data list by
     * matching board position.
     */
    public List<ChessModel> coreChesses = new ArrayList<>();//已描边核心棋子列表（装备管理用）

    public LinearLayout chessBoardLayout;
    public RecyclerView chessBoardRecycler;//棋盘列表
    public LinearLayout yokeIconLayout;//羁绊图标
    public LinearLayout transitBoardLayout;
    public RecyclerView transitBoardRecycler;
    public LinearLayout transitIconLayout;
    public RadioGroup typeRadioGroup;
    public RadioButton chessRadio, equipRadio, transitRadio;

    public LinearLayout chessLayout;//选棋整体布局
    public View lineView;//锚点视图，用于弹层定位
    public RadioButton raceRadio, occupationRadio, qualityRadio;//过滤
    public RecyclerView allChessRecycler;//所有棋子列表
    public LinearLayout noLayout;//空布局

    /**
     * Upper bound checked by isCoreLimitReached before a double tap may mark another piece as
     * core.
     */
    public static final int MAX_CORE_CHESS = 5; // 最多5个棋子装备描边

    public RelativeLayout trashCanLayout; //拖动删除
    public FrameLayout equipLayout; //装备展示控件
    public RecyclerView equipRecycler; //选择阵容的棋子装备展示列表
    public YokeSimulatorCoreChessAdapter coreChessAdapter;
    public TextView equipEmptyText;

    public YokeChessAdapter chessAdapter;
    public YokeChessBoardAdapter boardAdapter;
    public YokeTransitChessBoardAdapter transitBoardAdapter;

    /**
     * Passed to setResult by both the back and confirm handlers; the caller reads the three lists
     * under the keys below.
     */
    public static final int RESULT_CODE = 3223;//结束页面回传值
    public static final String SELECT_CHESS_KEY = "selectChess";//选择阵容的棋子列表
    public static final String CORE_CHESS_KEY = "coreChess";//核心棋子列表
    public static final String MIDDLE_CHESS_KEY = "middleChess";//转职阵容列表

    /**
     * Popup type for race; career and quality use the literal types 2 and 3 in showFilterPopup and
     * onSelect.
     */
    public static final int FILTER_RACE = 1;
    public FilterPopup filterPopup;
    /**
     * An empty string means no filter on that attribute; onSelect resets it to empty when the
     * popup returns an empty value.
     */
    public String raceFilter = "";// 种族筛选
    public String careerFilter = "";//职业筛选
    public String qualityFilter = "";//品质筛选

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_lineup_simulator;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //数据初始化：排除 2021、2044 两个棋子
        if(api.getInstance().getChessList() !=null && api.getInstance().getChessList().size()>0){
            // If the api list is null or empty, allChesses stays empty and the picker shows no
            // pieces.
            for (ChessModel model : api.getInstance().getChessList()) {
                if(!model.getChessId().equals("2021")&& !model.getChessId().equals("2044")){
                    allChesses.add(model);
                }
            }
        }

        // Each extra, when present, replaces the default empty list outright; the unchecked cast
        // relies on the caller having put a List<ChessModel>, as onBackClick and onConfirmClick
        // do.
        if(getIntent().hasExtra(SELECT_CHESS_KEY)) {
            selectChesses = (List<ChessModel>) getIntent().getSerializableExtra(SELECT_CHESS_KEY);
        }

        if(getIntent().hasExtra(CORE_CHESS_KEY)) {
            coreChesses = (List<ChessModel>) getIntent().getSerializableExtra(CORE_CHESS_KEY);
        }

        if(getIntent().hasExtra(MIDDLE_CHESS_KEY)) {
            middleChesses = (List<ChessModel>) getIntent().getSerializableExtra(MIDDLE_CHESS_KEY);
        }
        // Order matters here. The slot lists must be filled from the restored lists before
        // initView builds the adapters around them. The views must exist before listeners are
        // bound or icons refreshed.
        initBoardSlots();
        initTransitSlots();
        initView();
        bindListeners();

        //组装选择好的阵容图标
        if (selectChesses != null && selectChesses.size() > 0) {
            // The icon rows and the equipment empty hint are refreshed only when restored data
            // exists; otherwise the layout's initial state is kept.
            refreshYokeIcons();
        }

        if (middleChesses != null && middleChesses.size() > 0) {
            refreshTransitIcons();
        }

        if (coreChesses != null && coreChesses.size() > 0) {
            updateCoreEmptyView();
        }
    }

    /**
     * Binds every view field first, because each of the four adapter inits that follow uses those
     * views.
     */
    public final void initView() {
        chessBoardLayout = findViewById(R.id.ll_lineup_chessboard);
        chessBoardRecycler = findViewById(R.id.rv_yoke_chessboard);
        yokeIconLayout = findViewById(R.id.layout_yoke_icon);

        transitBoardLayout = findViewById(R.id.ll_transit_chessboard);
        transitBoardRecycler = findViewById(R.id.rv_transit_chessboard);
        transitIconLayout = findViewById(R.id.layout_transition_icon);
        typeRadioGroup = findViewById(R.id.radio_group);
        chessRadio  = findViewById(R.id.radio_chess);
        equipRadio = findViewById(R.id.radio_equip);
        transitRadio = findViewById(R.id.radio_transit);

        chessLayout= findViewById(R.id.ll_chess);
        lineView = findViewById(R.id.vv_line);
        raceRadio = findViewById(R.id.radio_rece);
        occupationRadio = findViewById(R.id.radio_occupation);
        qualityRadio = findViewById(R.id.radio_quality);
        allChessRecycler = findViewById(R.id.rv_yoke_all_chess);//所有可供选择的棋子
        noLayout = findViewById(R.id.no_layout);

        trashCanLayout = findViewById(R.id.rl_trashCan);
        equipLayout = findViewById(R.id.fl_equip);
        equipRecycler = findViewById(R.id.rv_chess_equip);
        equipEmptyText = findViewById(R.id.tv_equip_empty);

        initBoardAdapter();
        initTransitAdapter();
        initCoreAdapter();
        initAllChessAdapter();
    }

    // ==================== 列表初始化 ====================

    public final void initBoardAdapter() {
        // The adapter is built on boardChesses itself. Slot changes report back through
        // onYokeUpdated, drag start and stop toggle the trash area, and taps go to
        // onBoardItemClick.
        boardAdapter = new YokeChessBoardAdapter(this, boardChesses);
        boardAdapter.setOnUpdateYokeListener((position, chess) -> onYokeUpdated(position, chess));
        boardAdapter.setOnDragChessListener(isDrag -> setTrashVisible(isDrag));
        boardAdapter.setOnItemClickListener(this::onBoardItemClick);

        // Eight columns over 32 slots gives a 4-row board, and a slot's index in boardChesses is
        // its grid position.
        chessBoardRecycler.setLayoutManager(new GridLayoutManager(this, 8, RecyclerView.VERTICAL, false));
        chessBoardRecycler.setAdapter(boardAdapter);
    }

    public final void initTransitAdapter() {
        // Wired like the main board, except that slot changes resync middleChesses directly with
        // no core handling.
        transitBoardAdapter = new YokeTransitChessBoardAdapter(this, transitSlots);
        transitBoardAdapter.setOnUpdateYokeListener(this::syncTransitToMiddle);
        transitBoardAdapter.setOnDragChessListener(isDrag -> setTrashVisible(isDrag));
        transitBoardAdapter.setOnItemClickListener(this::onTransitItemClick);

        // Six columns over 12 slots gives two rows.
        transitBoardRecycler.setLayoutManager(new GridLayoutManager(this, 6, RecyclerView.VERTICAL, false));
        transitBoardRecycler.addItemDecoration(new SpaceItemDecoration(this, 3, 3, 10, 12));
        transitBoardRecycler.setAdapter(transitBoardAdapter);
    }

    public final void initCoreAdapter() {
        coreChessAdapter = new YokeSimulatorCoreChessAdapter(this, coreChesses);
        equipRecycler.setLayoutManager(new LinearLayoutManager(this));
        equipRecycler.setAdapter(coreChessAdapter);
    }

    public final void initAllChessAdapter() {
        // All three filters start empty, so the picker first shows what CommonUtils returns with
        // no filter applied.
        displayChesses = CommonUtils.getFilterChessModels(allChesses, "", "", "", true);
        chessAdapter = new YokeChessAdapter(this, displayChesses);
        allChessRecycler.setLayoutManager(new GridLayoutManager(this, 6, RecyclerView.VERTICAL, false));
        allChessRecycler.addItemDecoration(new SpaceItemDecoration(this, 3, 3, 0, 15));
        allChessRecycler.setAdapter(chessAdapter);
    }

    // ==================== 事件处理 ====================

    @SuppressLint("NonConstantResourceId")
    public final void bindListeners() {
        // Every click, check and drag handler is a method reference into this class, so the
        // handlers below run only after this binding.
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClick);
        findViewById(R.id.btn_comfirm).setOnClickListener(this::onConfirmClick);
        findViewById(R.id.tv_clear).setOnClickListener(this::onClearChessClick);
        findViewById(R.id.tv_transit_clear).setOnClickListener(this::onClearTransitClick);
        yokeIconLayout.setOnClickListener(this::onYokeEffectClick);
        transitIconLayout.setOnClickListener(this::onTransitEffectClick);
        typeRadioGroup.setOnCheckedChangeListener(this::onTypeChecked);
        raceRadio.setOnClickListener(this::onRaceClick);
        occupationRadio.setOnClickListener(this::onCareerClick);
        qualityRadio.setOnClickListener(this::onQualityClick);
        trashCanLayout.setOnDragListener(this::onTrashDrag);
    }

    /**
     * Sends a result only when at least six pieces are on the board; with fewer, the activity
     * finishes without calling setResult, so no lineup is handed back.
     */
    private void onBackClick(View v) {
        if (selectChesses.size() >= 6) {
            Intent intent = new Intent();
            intent.putExtra(SELECT_CHESS_KEY, (Serializable) selectChesses);
            intent.putExtra(MIDDLE_CHESS_KEY, (Serializable) middleChesses);
            intent.putExtra(CORE_CHESS_KEY, (Serializable) coreChesses);
            setResult(RESULT_CODE, intent);
        }
        finish();
    }

    /**
     * Requires at least three placed pieces (size > 2); otherwise a debounced toast is shown and
     * the activity stays open.
     */
    private void onConfirmClick(View v) {
        if (selectChesses.size() > 2) {
            Intent intent = new Intent();
            intent.putExtra(SELECT_CHESS_KEY, (Serializable) selectChesses);
            intent.putExtra(MIDDLE_CHESS_KEY, (Serializable) middleChesses);
            intent.putExtra(CORE_CHESS_KEY, (Serializable) coreChesses);
            setResult(RESULT_CODE, intent);
            finish();
        } else {
            showToastDebounced(getString(R.string.hh_yoke_share_text));
        }
    }

    /**
     * selectChesses is emptied first, so the refreshYokeIcons call inside clearChessBoard computes
     * relations from an empty list.
     */
    private void onClearChessClick(View v) {
        selectChesses.clear();
        clearChessBoard();
    }

    /**
     * Same order for the transit board: middleChesses is emptied before clearTransitBoard rebuilds
     * its icons from it.
     */
    private void onClearTransitClick(View v) {
        middleChesses.clear();
        clearTransitBoard();
    }

    /**
     * Opens the effect dialog only when at least one relation exists, passing the list under the
     * "data" key.
     */
    private void onYokeEffectClick(View v) {
        if(relations != null && relations.size()>0){
            YokeEffectDialogFragment yokeEffectDiaFragment = new YokeEffectDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", (Serializable) relations);
            yokeEffectDiaFragment.setArguments(bundle);
            yokeEffectDiaFragment.show(getSupportFragmentManager(), YokeEffectDialogFragment.class.getSimpleName());
        }
    }

    /**
     * Same as onYokeEffectClick, but for the transit board's relations.
     */
    private void onTransitEffectClick(View v) {
        if(transitRelations != null && transitRelations.size()>0){
            YokeEffectDialogFragment yokeEffectDiaFragment = new YokeEffectDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", (Serializable) transitRelations);
            yokeEffectDiaFragment.setArguments(bundle);
            yokeEffectDiaFragment.show(getSupportFragmentManager(), YokeEffectDialogFragment.class.getSimpleName());
        }
    }

    /**
     * Switches between three modes. Chess shows the picker with the main board. Equip swaps the
     * picker for the core-piece equipment panel and keeps the main board. Transit shows the picker
     * with the transit board instead. The checked button is drawn bold and the other two normal.
     */
    private void onTypeChecked(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_chess) {//选棋
            setTypefaceSelected(chessRadio, equipRadio, transitRadio);
            chessLayout.setVisibility(View.VISIBLE);
            equipLayout.setVisibility(View.GONE);
            chessBoardLayout.setVisibility(View.VISIBLE);
            transitBoardLayout.setVisibility(View.GONE);
        } else if(checkedId == R.id.radio_equip) {//装备
            setTypefaceSelected(equipRadio, transitRadio, chessRadio);
            chessLayout.setVisibility(View.GONE);
            equipLayout.setVisibility(View.VISIBLE);
            chessBoardLayout.setVisibility(View.VISIBLE);
            transitBoardLayout.setVisibility(View.GONE);
        }else if(checkedId == R.id.radio_transit) {//转职
            setTypefaceSelected(transitRadio, equipRadio, chessRadio);
            chessLayout.setVisibility(View.VISIBLE);
            equipLayout.setVisibility(View.GONE);
            chessBoardLayout.setVisibility(View.GONE);
            transitBoardLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * A tap while any filter popup is open only closes it, acting as a toggle; otherwise the
     * button is bolded and a new race popup is shown.
     */
    private void onRaceClick(View v) {
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
            return;
        }
        setButtonBold(raceRadio, true);
        showFilterPopup(FILTER_RACE);
    }

    private void onCareerClick(View v) {
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
            return;
        }
        setButtonBold(occupationRadio, true);
        showFilterPopup(2);
    }

    private void onQualityClick(View v) {
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
            return;
        }
        setButtonBold(qualityRadio, true);
        showFilterPopup(3);
    }

    /**
     * Called by FilterPopup with the type passed to showFilterPopup (1, 2 or 3). An empty value
     * clears that filter. For race and career, the button text then falls back to the "all" label;
     * for quality, the returned display text is always shown.
     */
    @Override
    public void onSelect(int type, String value, String display) {

        filterPopup.dismiss();

        switch (type) {
            case 1://种族
                if (TextUtils.isEmpty(value)) {
                    raceFilter = "";
                    raceRadio.setText(getString(R.string.hh_chess_allRace));
                } else {
                    raceFilter = value;
                    raceRadio.setText(display);
                }
                break;

            case 2://职业
                if (TextUtils.isEmpty(value)) {
                    careerFilter = "";
                    occupationRadio.setText(getString(R.string.hh_chess_allCareer));
                } else {
                    careerFilter = value;
                    occupationRadio.setText(display);
                }
                break;

            case 3:// 品质
                qualityRadio.setText(display);
                if (TextUtils.isEmpty(value)) {
                    qualityFilter = "";
                } else {
                    qualityFilter = value;
                }
                break;
        }

        // 筛选所有可选棋子
        displayChesses = CommonUtils.getFilterChessModels(allChesses, raceFilter, careerFilter, qualityFilter, true);
        // All three filters are applied together on each selection, so changing one keeps the
        // others; the adapter update goes through message 1 on filterHandler.
        filterHandler.sendEmptyMessage(1);

    }

    /**
     * Created during field initialisation, so it runs on the looper of the thread that constructed
     * the activity. Message 1 toggles the empty layout and hands the new displayChesses to the
     * adapter; returning false lets the Handler's own handleMessage run as well.
     */
    public final Handler filterHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if(msg.what ==1){
                if (displayChesses.size() > 0) {
                    noLayout.setVisibility(View.GONE);
                } else {
                    noLayout.setVisibility(View.VISIBLE);
                }

                chessAdapter.setChessList(displayChesses);
            }
            return false;
        }
    });

    /**
     * Runs whenever the popup closes, clearing the bold and checked state of all three filter
     * buttons, whichever one opened it.
     */
    @Override
    public void onDismiss() {
        setButtonBold(raceRadio, false);
        setButtonBold(occupationRadio, false);
        setButtonBold(qualityRadio, false);
        raceRadio.setChecked(false);
        occupationRadio.setChecked(false);
        qualityRadio.setChecked(false);
    }

    /**
     * Builds a new popup on each call. Race and career lists start with an "all" entry from
     * hh_choose_all, followed by the entries CommonUtils returns when the api list is non-null;
     * quality gets an empty list. The popup drops down from lineView.
     */
    public final void showFilterPopup(int type) {
        if (type == FILTER_RACE) {// 种族
            List<RaceModel> raceList = new ArrayList<>();
            raceList.add(new RaceModel(getString(R.string.hh_choose_all)));
            if (api.getInstance().getRaceList() != null) {
                raceList.addAll(CommonUtils.getWorkRace(api.getInstance().getRaceList()));
            }
            filterPopup = new FilterPopup(this, type, raceList, qualityFilter);

        } else if (type == 2) {// 职业
            List<CareerModel> careerList = new ArrayList<>();
            careerList.add(new CareerModel(getString(R.string.hh_choose_all)));
            if (api.getInstance().getCareerList() != null) {
                careerList.addAll(CommonUtils.getWorkCareer(api.getInstance().getCareerList()));
            }
            filterPopup = new FilterPopup(this, type, careerList, qualityFilter);

        } else {// 品质
            filterPopup = new FilterPopup(this, type, new ArrayList<>(), qualityFilter);
        }

        filterPopup.showAsDropDown(lineView);
        filterPopup.setCallback(this);
    }

    // ==================== 拖动删除 ====================
    /** 拖动时显示/隐藏删除区域 */
    public final void setTrashVisible(boolean visible) {
        // Called by both board adapters when a drag starts (true) or ends (false).
        if (visible) {
            trashCanLayout.setVisibility(View.VISIBLE);
        } else {
            trashCanLayout.setVisibility(View.GONE);
        }
    }

    /** 拖动释放后：从阵容中移除棋子 */
    private boolean onTrashDrag(View view, DragEvent event) {
        // Acts only on a drop onto the trash area. The dragged view comes from the local state,
        // its tag holds its slot index, and its parent's parent is taken as the RecyclerView.
        // Returning true for every event keeps this listener in the drag sequence; any exception
        // is printed and swallowed.
        try {
            int action = event.getAction();
            View v = (View) event.getLocalState();
            if (action == DragEvent.ACTION_DROP && (view.getId() == R.id.rl_trashCan)) {
                RecyclerView recyclerView = (RecyclerView) v.getParent().getParent();
                int pos = (int) v.getTag(R.id.ly_simulator_chess_tag);

                // The board icon id marks a main-board piece; any other dragged view is handled as
                // a transit-board piece.
                if(v.getId() == R.id.iv_sim_icon){
                    YokeChessBoardAdapter adapter = recyclerView!=null?(YokeChessBoardAdapter) recyclerView.getAdapter():null;
                    if (adapter != null) {
                        List<ChessModel> boardData = adapter.getDataList();

                        ChessModel model = adapter.getDataList().get(pos);
                        // A core piece leaves coreChesses before its slot is cleared, since
                        // updateCoreChess matches entries by board position.
                        if(model.getCore() == 1) {
                            updateCoreChess(model, false);
                        }
                        // The slot becomes null rather than being removed, so the 32-slot layout
                        // keeps every other piece in place.
                        boardData.set(pos, null);
                        adapter.setDataList(boardData);
                    }
                    // Rebuilds selectChesses and the relation icons from the updated slots.
                    syncBoardToSelect();
                } else{
                    YokeTransitChessBoardAdapter adapter = recyclerView!=null?(YokeTransitChessBoardAdapter) recyclerView.getAdapter():null;
                    if (adapter != null) {
                        List<ChessModel> boardData = adapter.getDataList();
                        boardData.set(pos, null);
                        adapter.setChessList(boardData);
                    }
                    syncTransitToMiddle();
                }

                // The trash area is hidden after each completed drop.
                trashCanLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /** 槽位变更回调：同步已上场列表 + 核心棋子 + 羁绊 */
    private void onYokeUpdated(int position, ChessModel model) {
        // Board adapter callback after a slot changes. When it reports position 0 with a core
        // piece, that piece is dropped from the core list. In every case, selectChesses and the
        // relations are rebuilt from the slots.
        if (position == 0 && model != null) {
            if (model.getCore() == 1) {
                updateCoreChess(model, false);
            }
        }
        syncBoardToSelect();
    }

    /**
     * Delays tap handling by 200 ms so that a second tap can be counted as a double tap.
     */
    public final Handler clickHandler = new Handler();
    /**
     * Taps counted since the last applyClick, which resets it to 0.
     */
    public int pendingClicks = 0;
    /**
     * Each tap on a filled slot increments pendingClicks and schedules applyClick 200 ms later;
     * taps on empty slots do nothing.
     */
    private void onBoardItemClick(int position) {
        try {
            ChessModel chess = boardAdapter.getDataList().get(position);
            if (chess != null) {
                pendingClicks++;
                clickHandler.postDelayed(() -> applyClick(chess), 200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //更新点击事件
    private void applyClick(ChessModel chess) {
        // Example: one tap schedules one run, which sees a count of 1 and raises the star. Two
        // taps within 200 ms schedule two runs; the first sees 2 and toggles core. Three quick
        // taps give a count of 3, which matches neither branch, so nothing changes.
        if (pendingClicks == 1) {
            // 单击：升星（1056 只有两档星级）
            if ("1056".equals(chess.getChessId())) {
                // For piece 1056 stars alternate 0, 1, 0; for any other piece they cycle 0, 1, 2,
                // 0.
                chess.setStar((chess.getStar() + 1) % 2);
            } else {
                chess.setStar((chess.getStar() + 1) % 3);
            }
            boardAdapter.notifyDataSetChanged();
        } else if (pendingClicks == 2) {
            // 双击：描边选中/取消
            if (chess.getCore() == 0) {
                // A piece is marked core only if the limit check passes; unmarking is always
                // allowed.
                if (!isCoreLimitReached()) {
                    chess.setCore(1);
                    boardAdapter.notifyDataSetChanged();
                    updateCoreChess(chess, true);
                }
            } else {
                chess.setCore(0);
                boardAdapter.notifyDataSetChanged();
                updateCoreChess(chess, false);
            }
        }
        // Drops every other run still queued from this tap sequence and resets the counter, so the
        // next tap starts a new sequence.
        clickHandler.removeCallbacksAndMessages(null);
        pendingClicks = 0;
    }

    /** 检查核心棋子是否已达上限 */
    public final boolean isCoreLimitReached() {
        // Counts core pieces only when more than MAX_CORE_CHESS pieces are placed; at or below
        // that size it returns false without counting. Once the count reaches 5, it shows a toast
        // and returns true.
        if (selectChesses.size() > MAX_CORE_CHESS) {
            int count = 0;
            for (ChessModel c : selectChesses) {
                if (c.getCore() == 1) count++;
            }
            if (count >= MAX_CORE_CHESS) {
                showToastDebounced(getString(R.string.hh_core_chess_maxNumber_tips));
                return true;
            }
        }
        return false;
    }

    /** 更新核心棋子列表和装备展示区 */
    public final void updateCoreChess(ChessModel chess, boolean isSelected) {
        // Adding gives the piece a fresh empty equipment list and appends it. Removing deletes
        // every entry whose board position equals the piece's. Either way, the empty hint is then
        // refreshed from the adapter's item count.
        if (chess != null) {
            KLogger.log("position==" + chess.getBoardPositon());
            if (isSelected) {
                chess.setEquipId(new ArrayList<>());
                coreChesses.add(chess);
                coreChessAdapter.setDataList(coreChesses);
            } else {
                try {
                    Iterator<ChessModel> iterator = coreChessAdapter.getDataList().iterator();
                    while (iterator.hasNext()) {
                        ChessModel item = iterator.next();
                        if(item.getBoardPositon() == chess.getBoardPositon()){
                            iterator.remove();
                        }
                    }
                    coreChessAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        updateCoreEmptyView();
    }

    // ==================== 阵容棋盘数据同步 ====================
    /** 清空阵容槽位（保持 32 个空槽结构） */
    public final void clearChessBoard() {
        // Cells are set to null instead of clearing the list, so it keeps its 32 entries; the core
        // list is emptied too, since no pieces remain.
        for (int i = 0; i < 32; i++) boardChesses.set(i, null);
        boardAdapter.setDataList(boardChesses);
        coreChesses.clear();
        coreChessAdapter.notifyDataSetChanged();
        refreshYokeIcons();
    }

    /**
     * The hint is shown when the core adapter has no items and hidden otherwise.
     */
    public final void updateCoreEmptyView() {
        if (coreChessAdapter.getItemCount() == 0) {
            equipEmptyText.setVisibility(View.VISIBLE);
        } else {
            equipEmptyText.setVisibility(View.GONE);
        }
    }

    /** 同步阵容槽位 → 已上场列表 */
    public final void syncBoardToSelect() {
        // Rebuilt from scratch on each call, so its order follows slot order, not the order in
        // which pieces were placed.
        selectChesses.clear();
        for (ChessModel chess : boardAdapter.getDataList()) {
            if (chess != null) {
                selectChesses.add(chess);
            }
        }
        refreshYokeIcons();
    }

    /** 已上场列表 → 阵容槽位（用于从外部传入的阵容恢复） */
    public final void initBoardSlots() {
        // Creates 32 empty cells first, then places each restored piece at its own board position.
        // A position outside 0..31 throws IndexOutOfBoundsException, and two pieces with the same
        // position leave only the later one.
        for (int i = 0; i < 32; i++) boardChesses.add(null);
        if (selectChesses != null && selectChesses.size() > 0) {
            for (ChessModel chess : selectChesses) {
                boardChesses.set(chess.getBoardPositon(), chess);
            }
        }
    }

    public final void initTransitSlots() {
        // Same as initBoardSlots for the 12 transit cells, so positions must lie in 0..11.
        for (int i = 0; i < 12; i++) transitSlots.add(null);
        if (middleChesses != null && middleChesses.size() > 0) {
            for (ChessModel chess : middleChesses) {
                transitSlots.set(chess.getBoardPositon(), chess);
            }
        }
    }

    /** 清空转职槽位 */
    public final void clearTransitBoard() {
        // Nulls every cell so the list keeps its 12 entries, then refreshes the transit icons from
        // middleChesses.
        for (int i = 0; i < 12; i++) transitSlots.set(i, null);
        transitBoardAdapter.setChessList(transitSlots);
        refreshTransitIcons();
    }

    /**
     * Taps on the transit board only cycle stars, immediately and without the double-tap delay or
     * any core handling.
     */
    private void onTransitItemClick(int position) {
        ChessModel chess = transitBoardAdapter.getDataList().get(position);
        if (chess != null) {
            //1056 只有两档星级
            if ("1056".equals(chess.getChessId())) {
                chess.setStar((chess.getStar() + 1) % 2);
            } else {
                chess.setStar((chess.getStar() + 1) % 3);
            }
            transitBoardAdapter.notifyDataSetChanged();
        }
    }

    /** 同步转职槽位 → 转职列表 */
    public final void syncTransitToMiddle() {
        // Same rebuild as syncBoardToSelect, applied to the transit slots.
        middleChesses.clear();
        for (ChessModel chess : transitBoardAdapter.getDataList()) {
            if (chess != null) {
                middleChesses.add(chess);
            }
        }
        refreshTransitIcons();
    }

    public final void refreshTransitIcons() {
        // Recomputed from middleChesses each time; the icon row is emptied before rebuilding, so
        // repeated calls never stack icons.
        transitRelations = YokeRelationCalculator.calculateRelations(middleChesses);
        transitIconLayout.removeAllViews();
        if(transitRelations != null && transitRelations.size()>0){
            for (RelationModel model : transitRelations) {
                ImageView imageView = new ImageView(this);
                Glide.with(getApplicationContext())
                        .load(model.getIconUrl())
                        .into(imageView);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        DisplayUtils.dpToPx(this, 18), DisplayUtils.dpToPx(this, 18));
                params.setMargins(0, 0, DisplayUtils.dpToPx(this, 6), 0);
                transitIconLayout.addView(imageView, params);
            }
        }
    }

    /** 刷新羁绊图标 */
    public final void refreshYokeIcons() {
        // Relations come from selectChesses; each becomes an 18 dp square icon with a 6 dp right
        // margin, loaded through Glide with the application context.
        relations = YokeRelationCalculator.calculateRelations(selectChesses);
        yokeIconLayout.removeAllViews();
        if(relations != null && relations.size()>0){
            for (RelationModel model : relations) {
                ImageView imageView = new ImageView(this);
                Glide.with(getApplicationContext())
                        .load(model.getIconUrl())
                        .into(imageView);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        DisplayUtils.dpToPx(this, 18), DisplayUtils.dpToPx(this, 18));
                params.setMargins(0, 0, DisplayUtils.dpToPx(this, 6), 0);
                yokeIconLayout.addView(imageView, params);
            }
        }
    }

    // ==================== 工具方法 ====================
    public final void setTypefaceSelected(RadioButton selected, RadioButton other1, RadioButton other2) {
        // Bolds the first button and resets the other two, so the argument order decides which
        // mode looks active.
        selected.setTypeface(android.graphics.Typeface.defaultFromStyle(android.graphics.Typeface.BOLD));
        other1.setTypeface(android.graphics.Typeface.defaultFromStyle(android.graphics.Typeface.NORMAL));
        other2.setTypeface(android.graphics.Typeface.defaultFromStyle(android.graphics.Typeface.NORMAL));
    }

    public final void setButtonBold(RadioButton button, boolean bold) {
        // Uses the paint's fake bold, leaving the typeface untouched; onDismiss clears it on all
        // three buttons.
        button.getPaint().setFakeBoldText(bold);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued filter messages and pending tap runs, so none of them touch views after the
        // activity is destroyed.
        filterHandler.removeCallbacksAndMessages(null);
        clickHandler.removeCallbacksAndMessages(null);
    }
}
