/*
 * Runs a board simulator where chess pieces are placed on a 32-slot, 8-by-4 grid, and the
 * relations formed by the pieces on it are shown as a list and a strip of icons. Pieces come from
 * the api singleton into sourceChesses, and the filter popup narrows them into filteredChesses for
 * the picker grid. Each board change goes through refreshSelected, which rebuilds selectedChesses
 * from the board adapter, and then refreshRelations, which feeds YokeRelationCalculator and
 * redraws the effect list and icons. onCreate must call fillBoardSlots before initView and
 * initView before bindListeners, and an intent extra can place pieces on the board at start.
 */
package com.rennotix.autochesstools.act.tools.simulator;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;
import utils.DisplayUtils;
import b8.UiHelper;
import b8.YokeRelationCalculator;

import com.bumptech.glide.Glide;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.act.login.LoginActivity;
import com.rennotix.autochesstools.adapter.tools.simulator.YokeChessAdapter;
import com.rennotix.autochesstools.adapter.tools.simulator.YokeChessBoardAdapter;
import com.rennotix.autochesstools.adapter.tools.simulator.YokeEffectAdapter;
import com.rennotix.autochesstools.fragment.share.YokeSimulatorShareDialog;
import com.rennotix.autochesstools.model.tools.CareerModel;
import com.rennotix.autochesstools.model.tools.ChessModel;
import com.rennotix.autochesstools.model.tools.PostLineUpChessModel;
import com.rennotix.autochesstools.model.tools.RaceModel;
import com.rennotix.autochesstools.model.tools.RelationModel;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemDecoration;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import p7.api;
import p8.FilterPopup;

/**
 * Implements FilterPopup.Callback, so the popup reports choices through onSelect and reports
 * closing through onDismiss.
 */
public class YokeSimulatorActivity extends BaseActivity implements FilterPopup.Callback {
    public RecyclerView boardRecycler;
    public LinearLayout iconLayout;
    public RadioGroup tabGroup;
    public RadioButton chessTab;
    public RadioButton yokeTab;
    public LinearLayout chessLayout;
    public View lineView;
    public RadioButton raceButton;
    public RadioButton careerButton;
    public RadioButton qualityButton;
    public RecyclerView allChessRecycler;
    public LinearLayout emptyLayout;
    public RelativeLayout trashCan;
    public LinearLayout effectLayout;
    public RecyclerView effectRecycler;
    public YokeEffectAdapter effectAdapter;
    public YokeChessAdapter allChessAdapter;

    /**
     * Full piece list from the api. Filtering builds new lists from it and never narrows this one.
     */
    public List<ChessModel> sourceChesses = new ArrayList<>();
    /**
     * Holds the non-null pieces from the board adapter's list in slot order, rebuilt by
     * refreshSelected. It is read by the relation calculation, the share check and the core limit.
     */
    public final List<ChessModel> selectedChesses = new ArrayList<>();
    public List<ChessModel> filteredChesses = new ArrayList<>();
    /**
     * Always 32 entries once fillBoardSlots has run, with null marking an empty slot. The same
     * list is given to the board adapter.
     */
    public final List<ChessModel> boardChesses = new ArrayList<>();
    /**
     * Replaced on every refreshRelations call, then handed to the effect adapter and to the share
     * dialog.
     */
    public List<RelationModel> relations = new ArrayList<>();
    public YokeChessBoardAdapter boardAdapter;
    public YokeSimulatorShareDialog shareDialog;
    public FilterPopup filterPopup;
    /**
     * Counts taps on a board piece before the delayed action runs, and is reset to 0 by
     * applyChessAction.
     */
    public int pendingAction = 0;
    public final Handler delayHandler = new Handler();
    public String raceFilter = "";
    public String careerFilter = "";
    public String qualityFilter = "";
    /**
     * Message 1 pushes the current filteredChesses into the picker adapter and shows the empty
     * layout when no piece matches. onSelect sends it.
     */
    public final Handler updateHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                if (filteredChesses.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                allChessAdapter.setChessList(filteredChesses);
            }
            return false;
        }
    });

    /**
     * Key for a serializable list of PostLineUpChessModel that onCreate reads to fill the board.
     */
    public static final String EXTRA_SELECT_CHESS = "selectChess";
    public static final int REQUEST_CODE = 3223;
    /**
     * Upper bound on core pieces, enforced by isCoreLimitReached.
     */
    public static final int MAX_CORE_CHESSES = 5;
    public static final int MODE_STAR = 1;

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_yoke_simulator;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded first because setupAllChessList, called from initView, filters this list.
        sourceChesses = api.getInstance().getChesses();
        // Must run before initView, because setupBoard gives boardChesses to the adapter and the
        // set calls below need all 32 slots to exist.
        fillBoardSlots();
        initView();
        // Runs after initView because every listener is attached to a view field that initView
        // assigns.
        bindListeners();

        if (getIntent().hasExtra(EXTRA_SELECT_CHESS)) {
            List<PostLineUpChessModel> list = (List<PostLineUpChessModel>) getIntent().getSerializableExtra(EXTRA_SELECT_CHESS);
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    PostLineUpChessModel plc = list.get(i);
                    ChessModel m = (ChessModel) CommonUtils.getChessById(api.getInstance().getChesses(), plc.getChessId()).clone();
                    m.setCore(plc.getIsCore());
                    // Level is stored 1-based and star 0-based: level 1 gives star 0 and level 3
                    // gives star 2, the range that applyChessAction cycles through.
                    m.setStar(plc.getLevel() - 1);

                    int idx;
                    // A piece with both coordinates set goes to its grid slot. Otherwise it takes
                    // slot i in list order, so a list without positions fills the top row from the
                    // left.
                    if (plc.getX() >= 0 && plc.getY() >= 0) {
                        idx = toBoardIndex(plc);
                    } else {
                        idx = i;
                    }
                    boardChesses.set(idx, m);

                }
            }
            // One refresh after all slots are set, then refreshSelected rebuilds the selection and
            // the relations for the loaded lineup.
            boardAdapter.notifyDataSetChanged();
            refreshSelected();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending filter refreshes and delayed tap actions so neither runs after the
        // activity is gone.
        updateHandler.removeCallbacksAndMessages(null);
        delayHandler.removeCallbacksAndMessages(null);
    }

    public final void fillBoardSlots() {
        // 32 slots = 8 columns × 4 rows, matching the span of 8 in setupBoard.
        for (int i = 0; i < 32; i++) {
            boardChesses.add(null);
        }
    }

    @SuppressLint("NonConstantResourceId")
    public final void bindListeners() {
        findViewById(R.id.tv_clear).setOnClickListener(this::onClearClick);
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClick);
        findViewById(R.id.rl_toolbar_share).setOnClickListener(this::onShareClick);
        tabGroup.setOnCheckedChangeListener(this::onTabChanged);
        raceButton.setOnClickListener(this::onRaceClick);
        careerButton.setOnClickListener(this::onCareerClick);
        qualityButton.setOnClickListener(this::onQualityClick);
        trashCan.setOnDragListener(this::onTrashDrag);
    }


    public final void initView() {
        boardRecycler = findViewById(R.id.rv_yoke_chessboard);
        iconLayout = findViewById(R.id.layout_yoke_icon);
        tabGroup = findViewById(R.id.radio_group);
        chessTab = findViewById(R.id.radio_chess);
        yokeTab = findViewById(R.id.radio_yoke);
        chessLayout = findViewById(R.id.ll_chess);
        lineView = findViewById(R.id.vv_line);
        raceButton = findViewById(R.id.radio_rece);
        careerButton = findViewById(R.id.radio_occupation);
        qualityButton = findViewById(R.id.radio_quality);
        allChessRecycler = findViewById(R.id.rv_yoke_all_chess);
        emptyLayout = findViewById(R.id.no_layout);
        trashCan = findViewById(R.id.rl_trashCan);
        effectLayout = findViewById(R.id.ll_yoke_effect);
        effectRecycler = findViewById(R.id.rv_yoke_effect);

        setupBoard();
        setupEffectList();
        setupAllChessList();
    }

    public final void setupBoard() {
        boardAdapter = new YokeChessBoardAdapter(this, boardChesses);
        boardAdapter.setOnUpdateYokeListener(this::onBoardUpdate);
        boardAdapter.setOnDragChessListener(this::setTrashVisible);
        boardAdapter.setOnItemClickListener(this::onBoardItemClick);
        // A span of 8 lays the 32 slots out as 4 rows of 8.
        boardRecycler.setLayoutManager(new GridLayoutManager(this, 8, GridLayoutManager.VERTICAL, false));
        boardRecycler.setAdapter(boardAdapter);
    }

    public final void setupEffectList() {
        effectAdapter = new YokeEffectAdapter(this, relations);
        effectRecycler.setLayoutManager(new LinearLayoutManager(this));
        effectRecycler.setAdapter(effectAdapter);
    }

    public final void setupAllChessList() {
        // Starts with all three filters empty. The final true is the same value onSelect passes
        // when it refilters.
        filteredChesses = CommonUtils.getFilterChessModels(sourceChesses, "", "", "", true);
        allChessAdapter = new YokeChessAdapter(this, filteredChesses);
        allChessRecycler.setLayoutManager(new GridLayoutManager(this, 6, GridLayoutManager.VERTICAL, false));
        allChessRecycler.addItemDecoration(new SpaceItemDecoration(this, 3, 3, 0, 15));
        allChessRecycler.setAdapter(allChessAdapter);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Without a session the login screen opens instead. Sharing needs at least three pieces on the
     * board. Any earlier dialog is dismissed and dropped first, so only one share dialog is shown
     * at a time.
     */
    private void onShareClick(View view) {
        if (!TextUtils.isEmpty(api.getInstance().getSession())) {
            if (selectedChesses.size() > 2) {
                if (shareDialog != null) {
                    if (shareDialog.getDialog() != null && shareDialog.getDialog().isShowing()) {
                        shareDialog.dismiss();
                    }
                    shareDialog = null;
                }
                shareDialog = new YokeSimulatorShareDialog();
                Bundle bundle = new Bundle();
                // The board list keeps its null slots, so positions are passed along with the
                // pieces, together with the current relations.
                bundle.putSerializable("chessdata", (Serializable) boardAdapter.getDataList());
                bundle.putSerializable("relationData", (Serializable) relations);
                shareDialog.setArguments(bundle);
                shareDialog.show(getSupportFragmentManager(), YokeSimulatorShareDialog.class.getSimpleName());
            } else {
                showToast(getString(R.string.hh_yoke_share_text));
            }
        } else {
            UiHelper.openActivity(this, LoginActivity.class);
        }
    }

    private void onClearClick(View view) {
        // Cleared here because clearBoard recomputes relations from selectedChesses without
        // rebuilding it.
        selectedChesses.clear();
        clearBoard();
    }

    /**
     * Shows either the piece picker or the effect list, and sets the checked tab's text to bold.
     */
    private void onTabChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_chess) {
            chessLayout.setVisibility(View.VISIBLE);
            effectLayout.setVisibility(View.GONE);
            chessTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            yokeTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (checkedId == R.id.radio_yoke) {
            effectLayout.setVisibility(View.VISIBLE);
            chessLayout.setVisibility(View.GONE);
            yokeTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            chessTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    private void onRaceClick(View view) {
        // If any filter popup is open, a tap only closes it, and onDismiss then resets all three
        // buttons. Otherwise the button turns bold and popup type 1 opens.
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        } else {
            setButtonBold(raceButton, true);
            showFilterPopup(1);
        }
    }

    private void onCareerClick(View view) {
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        } else {
            setButtonBold(careerButton, true);
            showFilterPopup(2);
        }
    }

    private void onQualityClick(View view) {
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        } else {
            setButtonBold(qualityButton, true);
            showFilterPopup(3);
        }
    }

    // The board has 8 columns and 4 rows; y counts rows from the bottom.
    public final int toBoardIndex(PostLineUpChessModel chess) {
        // Worked example: x=2, y=0 gives 24 - 0 + 2 = 26, the third slot of the last grid row.
        // x=0, y=3 gives 24 - 24 + 0 = 0, the first slot.
        return 24 - chess.getY() * 8 + chess.getX();
    }

    /**
     * Every tap adds to the counter and posts another delayed run for the same piece. Taps on an
     * empty slot are ignored. Two taps within 200 ms leave the count at 2 when the first run
     * fires, so it toggles core.
     */
    private void onBoardItemClick(int position) {
        try {
            ChessModel clicked = boardAdapter.getDataList().get(position);
            if (clicked == null) return;
            // Taps are counted; the delayed action treats one tap as a star change and two as a core toggle.
            pendingAction++;
            delayHandler.postDelayed(() -> applyChessAction(clicked), 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Acts on the tap count gathered over the delay. A count of 1 cycles the star, 2 toggles core,
     * and 3 or more matches neither branch and only resets.
     */
    private void applyChessAction(ChessModel m) {
        if (pendingAction == 2) {
            if (m.getCore() == 0) {
                // Turning core on checks the limit first, while turning it off is always allowed.
                if (!isCoreLimitReached()) {
                    m.setCore(1);
                    boardAdapter.notifyDataSetChanged();
                }
            } else {
                m.setCore(0);
                boardAdapter.notifyDataSetChanged();
            }
        } else if (pendingAction == 1) {
            // Chess 1056 has only two star levels.
            if ("1056".equals(m.getChessId()))
                m.setStar((m.getStar() + 1) % 2);
            else
                m.setStar((m.getStar() + 1) % 3);
            boardAdapter.notifyDataSetChanged();
        }
        // Cancels the remaining delayed runs from the same burst of taps, so a double tap acts
        // once instead of twice.
        delayHandler.removeCallbacksAndMessages(null);
        pendingAction = 0;
    }

    /**
     * Counts core pieces only when more than five pieces are on the board. With six pieces of
     * which five are core it shows the tip and returns true. With five or fewer pieces it returns
     * false whatever their core flags.
     */
    public final boolean isCoreLimitReached() {
        if (selectedChesses.size() > MAX_CORE_CHESSES) {
            int n = 0;
            for (ChessModel cm : selectedChesses) {
                if (cm.getCore() == 1) n++;
            }
            if (n >= MAX_CORE_CHESSES) {
                showToast(getString(R.string.hh_core_chess_maxNumber_tips));
                return true;
            }
        }
        return false;
    }

    public final void setButtonBold(RadioButton button, boolean isBold) {
        // Uses the paint's fake bold rather than a typeface change to mark the button whose popup
        // is open.
        button.getPaint().setFakeBoldText(isBold);
    }

    @Override
    public void onSelect(int type, String value, String quality) {
        filterPopup.dismiss();
        switch (type) {
            case 1:
                if (TextUtils.isEmpty(value)) {
                    raceFilter = "";
                    raceButton.setText(getString(R.string.hh_chess_allRace));
                } else {
                    raceFilter = value;
                    raceButton.setText(quality);
                }
                break;
            case 2:
                if (TextUtils.isEmpty(value)) {
                    careerFilter = "";
                    careerButton.setText(getString(R.string.hh_chess_allCareer));
                } else {
                    careerFilter = value;
                    careerButton.setText(quality);
                }
                break;
            case 3:
                qualityButton.setText(quality);
                if (TextUtils.isEmpty(value)) {
                    qualityFilter = "";
                } else {
                    qualityFilter = value;
                }
                break;
        }

        // All three filters are applied together, so changing one keeps the others. The result
        // goes to the picker grid through updateHandler message 1.
        filteredChesses = CommonUtils.getFilterChessModels(sourceChesses, raceFilter, careerFilter, qualityFilter, true);
        updateHandler.sendEmptyMessage(1);
    }

    @Override
    public void onDismiss() {
        // Resets every filter button, not only the one that opened the popup, since the popup does
        // not say which it was.
        setButtonBold(raceButton, false);
        setButtonBold(careerButton, false);
        setButtonBold(qualityButton, false);

        raceButton.setChecked(false);
        careerButton.setChecked(false);
        qualityButton.setChecked(false);

    }

    /**
     * Race and career lists start with a "choose all" entry and then add the api entries when they
     * exist. Every popup type receives the current qualityFilter.
     */
    public final void showFilterPopup(int filterType) {
        if (filterType == 1) {
            List<RaceModel> raceModels = new ArrayList<>();
            raceModels.add(new RaceModel(getString(R.string.hh_choose_all)));
            if (api.getInstance().getRaces() != null)
                raceModels.addAll(CommonUtils.getWorkRace(api.getInstance().getRaces()));
            filterPopup = new FilterPopup(this, filterType, raceModels, qualityFilter);

        } else if (filterType == 2) {
            List<CareerModel> careerModels = new ArrayList<>();
            careerModels.add(new CareerModel(getString(R.string.hh_choose_all)));
            if (api.getInstance().getCareers() != null)
                careerModels.addAll(CommonUtils.getWorkCareer(api.getInstance().getCareers()));
            filterPopup = new FilterPopup(this, filterType, careerModels, qualityFilter);
        } else {
            // Type 3 gets no item list. Types 1, 2 and 3 match the cases in onSelect.
            filterPopup = new FilterPopup(this, filterType, new ArrayList<>(), qualityFilter);
        }
        // Each call creates a new popup and stores it in filterPopup, which the button handlers
        // and onSelect use.
        filterPopup.showAsDropDown(lineView);
        filterPopup.setCallback(this);
    }

    /**
     * Returning true for every event keeps the trash view receiving events for the whole drag. On
     * a drop of a board icon, that slot is set to null and the selection and relations are
     * rebuilt. The trash hides after any drop.
     */
    private boolean onTrashDrag(View view, DragEvent event) {
        int action = event.getAction();
        View dragView = (View) event.getLocalState();
        if (action == DragEvent.ACTION_DROP && view.getId() == R.id.rl_trashCan) {
            if (dragView.getId() == R.id.iv_sim_icon) {
                // Relies on the icon sitting two levels below the board RecyclerView, with its
                // slot index stored under the chess tag.
                RecyclerView rv = (RecyclerView) dragView.getParent().getParent();
                int position = (int) dragView.getTag(R.id.ly_simulator_chess_tag);
                if (rv != null) {
                    YokeChessBoardAdapter adapter = (YokeChessBoardAdapter) rv.getAdapter();
                    if (adapter != null) {
                        List<ChessModel> currentList = adapter.getDataList();
                        currentList.set(position, null);
                        adapter.setDataList(currentList);
                    }
                }
                refreshSelected();
            }
            trashCan.setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * Passed to the board adapter as its drag listener, so the adapter controls when the trash
     * target appears.
     */
    public final void setTrashVisible(boolean visible) {
        if (visible) {
            trashCan.setVisibility(View.VISIBLE);
        } else {
            trashCan.setVisibility(View.GONE);
        }
    }

    /**
     * Ignores the changed slot and rebuilds the selection from the whole board.
     */
    private void onBoardUpdate(int position, ChessModel model) {
        refreshSelected();
    }

    public final void clearBoard() {
        // Empties slots in place rather than clearing the list, so the board keeps its 32 entries
        // and later set calls by index stay valid.
        for (int i = 0; i < 32; i++) {
            boardChesses.set(i, null);
        }
        boardAdapter.setDataList(boardChesses);
        refreshRelations();
    }

    /**
     * Reads the adapter's list rather than boardChesses, so changes made through the adapter are
     * included.
     */
    public final void refreshSelected() {
        selectedChesses.clear();
        for (ChessModel m : boardAdapter.getDataList()) {
            if (m != null) selectedChesses.add(m);
        }
        refreshRelations();
    }

    public final void refreshRelations() {
        // Recomputed from selectedChesses, so callers must update that list first, as
        // refreshSelected and onClearClick do.
        relations = YokeRelationCalculator.calculateRelations(selectedChesses);
        effectAdapter.setDataList(relations);
        effectAdapter.notifyDataSetChanged();
        // Rebuilds the icon strip from scratch with one 18 dp square icon per relation, each with
        // a 6 dp right margin. An empty or null result leaves the strip empty.
        iconLayout.removeAllViews();
        if (relations != null && relations.size() > 0) {
            for (RelationModel r : relations) {
                ImageView iv = new ImageView(this);
                Glide.with(context.getApplicationContext())
                        .load(r.getIconUrl())
                        .into(iv);

                final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this, 18.0F), DisplayUtils.dpToPx(this, 18.0F));
                lp.setMargins(0, 0, DisplayUtils.dpToPx(this, 6.0F), 0);
                iconLayout.addView(iv, lp);
            }
        }
    }
}
