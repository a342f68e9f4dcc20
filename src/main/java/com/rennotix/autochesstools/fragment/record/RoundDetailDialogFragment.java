/*
 * Shows one player's round-by-round replay of a finished match in a bottom-anchored dialog. The
 * top holds a header and match summary; below it, for the chosen round, are HP, board, bench,
 * equipment, synergies, top and bottom damage dealers and a radar of coin flow. Round data is read
 * from the GameWeeklyDb cache by gameId and pvpId, or fetched in two steps (fetchCombatRound
 * yields a url, doGet yields every player's rounds). The fetched rounds are cached per player and
 * the entry matching gameId is kept. Screen updates go through the handler's messages, and the
 * seek bar, arrow buttons and slider listener all select a round by changing progress.
 */
package com.rennotix.autochesstools.fragment.record;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b8.UmengHelper;
import b8.YokeRelationCalculator;
import utils.CommonUtils;
import utils.DisplayUtils;
import utils.ImageLoader;
import utils.KLogger;
import utils.StatusBarUtils;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.adapter.record.ChessBoardAdapter;
import com.rennotix.autochesstools.adapter.record.ChessHurtAdapter;
import com.rennotix.autochesstools.adapter.record.EquipAdapter;
import com.rennotix.autochesstools.adapter.record.WaitChessAdapter;
import com.rennotix.autochesstools.adapter.record.YokeAdapter;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.record.RecordDetailData;
import com.rennotix.autochesstools.model.record.round.ChessHurt;
import com.rennotix.autochesstools.model.record.round.ChessIdAndNumb;
import com.rennotix.autochesstools.model.record.round.CoinType;
import com.rennotix.autochesstools.model.record.round.Contest;
import com.rennotix.autochesstools.model.record.round.GameWeeklyModel;
import com.rennotix.autochesstools.model.record.round.RoundInfoModel;
import com.rennotix.autochesstools.model.record.round.RoundModel;
import com.rennotix.autochesstools.model.record.round.UserRoundModel;
import com.rennotix.autochesstools.model.tools.ChessModel;
import com.rennotix.autochesstools.model.tools.RelationModel;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemDecoration;
import com.rennotix.autochesstools.view.XRadarView;
import com.jaygoo.widget.RangeSeekBar;

import i8.CommunityHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import p7.api;
import p7.ErrorHandler;

import db.GameWeeklyDb;

import com.jaygoo.widget.OnRangeChangedListener;

public class RoundDetailDialogFragment extends DialogFragment {

    public static final String KEY_POSITION = "position";
    /**
     * Argument key under which the caller passes the RecordDetailData that fills the header and
     * the win, fail, draw and kill cells of the summary.
     */
    public static final String KEY_RECORD_DETAIL_DATA = "RecordDetailData";
    /**
     * Handler message codes: LOAD_ROUND sets up the slider and summary and then shows round 1,
     * SHOW_ROUND shows the round number carried in arg1, and LOAD_FINISHED swaps the loading
     * layout for the content.
     */
    public static final int MSG_LOAD_ROUND = 0x01;
    public static final int MSG_SHOW_ROUND = 0x02;
    public static final int MSG_LOAD_FINISHED = 0x03;

    private TextView playerName;
    private TextView rankText;
    private TextView levelName;
    private ImageView playerImage;
    private TextView hpText;
    private TextView frontMoneyText;
    private TextView roundText;
    private TextView roundInfo1;
    private TextView roundInfo2;
    private TextView roundInfo3;
    private TextView roundInfo4;
    private TextView roundInfo5;
    private TextView roundInfo6;
    private TextView roundInfo00;
    private TextView roundInfo01;
    private TextView roundInfo10;
    private TextView roundInfo11;
    private TextView roundInfo20;
    private TextView roundInfo21;
    private TextView winOrLoseText;
    private RecyclerView chessBoardRecycler;
    private RecyclerView waitChessRecycler;
    private RecyclerView equipRecycler;
    private RecyclerView yokeRecycler;
    private RecyclerView chessHurtRecycler;
    private XRadarView radarView;
    private LinearLayout loadingLayout;
    private LinearLayout contentLayout;
    private RangeSeekBar roundSeekBar;
    private ImageView rankImage;
    /**
     * Address of the second download step, kept so saveRoundRecords can store it with each cached
     * record.
     */
    private String url;
    /**
     * All rounds of the selected player; getValue().getList() is indexed by round minus one. Null
     * until the cache or network load picks a player.
     */
    private UserRoundModel userRoundModel;
    /**
     * Round currently on screen. Null until showRound first succeeds; the slider listener and the
     * arrow buttons treat null as nothing loaded.
     */
    private RoundInfoModel roundInfoModel;
    /**
     * Fixed 32 slots (four rows of eight) filled with nulls by initChessBoard; updateChessBoard
     * only overwrites slots with set, so the size never changes.
     */
    private final List<ChessModel> chessBoardList = new ArrayList<>();
    private final List<ChessModel> waitChessList = new ArrayList<>();

    private final List<String> equipList = new ArrayList<>();

    /**
     * Not final because updateChessHurt and updateRelations replace these lists with freshly
     * computed ones and hand the new reference to their adapters.
     */
    private List<ChessHurt> chessHurtList = new ArrayList<>();
    private List<RelationModel> relationList = new ArrayList<>();

    private String pvpId;
    private String time;
    private String server;
    private String gameId;
    private String serverName;
    private RecordDetailData recordDetailData;
    private ChessBoardAdapter chessBoardAdapter;
    private WaitChessAdapter waitChessAdapter;
    private EquipAdapter equipAdapter;
    private YokeAdapter yokeAdapter;
    private ChessHurtAdapter chessHurtAdapter;
    private OnCloseListener onCloseListener;

    /**
     * Built with only a callback, so it dispatches on the looper of the thread that constructs the
     * fragment. Messages run in the order queued, so a LOAD_ROUND sent before LOAD_FINISHED is
     * processed first.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_LOAD_ROUND:
                    try {
                        // No matching player or no round data: show the no-data toast and close
                        // the dialog, because isError is true.
                        if (userRoundModel == null || userRoundModel.getValue() == null) {
                            showMessage(R.string.hh_recorddetail_nodata, true);
                            return false;
                        }
                        // The slider range and header are set before round 1 is shown; any
                        // exception from malformed data ends in the error toast and dismissal.
                        initSeekBar();

                        updateSummary();
                        showRound(1);
                    } catch (Exception e) {
                        showMessage(R.string.hh_recorddetail_error, true);
                    }
                    break;
                case MSG_SHOW_ROUND:
                    // arg1 holds the 1-based round number taken from the slider value.
                    int targetRound = msg.arg1;
                    showRound(targetRound);
                    break;

                case MSG_LOAD_FINISHED:
                    loadingLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    // After a network load, moves the slider back to the first round if it had
                    // been moved. The slider listener ignores a value equal to the shown round, so
                    // this redraws only when needed.
                    if (roundSeekBar.getProgress() > 1 && roundInfoModel != null) {
                        roundSeekBar.setProgress(1);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Rounds are 1-based: showRound(1) reads list index 0. The board must be rebuilt before
     * relations because updateRelations reads chessBoardList. An out-of-range round makes get
     * throw, so roundInfoModel keeps the previous round and the views stay unchanged.
     */
    private void showRound(int targetRound) {
        try {
            roundInfoModel = userRoundModel.getValue().getList().get(targetRound - 1);
            KLogger.log("targetRoundModel==" + roundInfoModel.toString());
            updateRoundInfo();
            updateChessBoard();
            updateWaitChess();
            updateEquip();
            updateChessHurt();
            updateRelations();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    private void initSeekBar() {
        // Tick labels split the range into quarters. Example: 30 rounds gives steps 7 and labels
        // 1, 8, 15, 22, 30. With fewer than 4 rounds steps is 0, and the first four labels all
        // read 1.
        int steps = userRoundModel.getValue().getList().size() / 4;
        roundSeekBar.setSteps(1);
        roundSeekBar.setStepsWidth(1);
        roundSeekBar.setStepsAutoBonding(true);
        roundSeekBar.setRange(1, userRoundModel.getValue().getList().size());
        roundSeekBar.setTickMarkGravity(2);
        roundSeekBar.setTickMarkLayoutGravity(1);
        if (getContext() != null) {
            roundSeekBar.setTickMarkTextMargin(DisplayUtils.dp2px(getContext(), 15));
        }
        roundSeekBar.setTickMarkTextColor(Color.parseColor("#BDB7AA"));
        roundSeekBar.setTickMarkTextSize(12);
        roundSeekBar.setTickMarkTextArray(new CharSequence[]{String.valueOf("1"), steps + 1 + "", steps * 2 + 1 + "", steps * 3 + 1 + "", String.valueOf(userRoundModel.getValue().getList().size())});

        // Header from the caller's RecordDetailData: ranks 1 to 3 each get their own icon, and any
        // other rank gets the fourth icon.
        playerName.setText(recordDetailData.getUsrName());
        rankText.setText(recordDetailData.getRank() + "");
        if (recordDetailData.getRank() == 1) {
            rankImage.setImageResource(R.mipmap.ly_record_detail_icon_rank1);
        } else if (recordDetailData.getRank() == 2) {
            rankImage.setImageResource(R.mipmap.ly_record_detail_icon_rank2);
        } else if (recordDetailData.getRank() == 3) {
            rankImage.setImageResource(R.mipmap.ly_record_detail_icon_rank3);
        } else {
            rankImage.setImageResource(R.mipmap.ly_record_detail_icon_rank4);
        }
        CommunityHelper.bindCupLevelText(getContext(), levelName, String.valueOf(recordDetailData.getCup()));
        if (getContext() != null) {
            ImageLoader.loadImage(playerImage, recordDetailData.getHeadPic());
        }
    }

    /**
     * Bench units come from getBattleStartContest; a null list leaves the bench empty.
     */
    private void updateWaitChess() {
        waitChessList.clear();
        if (roundInfoModel.getBattleStartContest() != null) {
            for (Contest contest : roundInfoModel.getBattleStartContest()) {
                ChessModel chessModel = buildChessModel(contest.getChessId());
                waitChessList.add(chessModel);
            }
        }
        waitChessAdapter.setData(waitChessList);
        waitChessAdapter.notifyDataSetChanged();
    }

    /**
     * Synergies are computed from the board built by updateChessBoard, so this must run after it.
     * An empty board leaves the cleared list, and the adapter shows none.
     */
    private void updateRelations() {
        relationList.clear();
        if (chessBoardList != null && chessBoardList.size() > 0) {
            relationList = YokeRelationCalculator.calculateRelations(chessBoardList);
        }
        yokeAdapter.setData(relationList);
        yokeAdapter.notifyDataSetChanged();
    }

    /**
     * The raw damage list is merged and trimmed by mergeChessHurt; with no damage entries the
     * cleared list is shown.
     */
    private void updateChessHurt() {
        chessHurtList.clear();
        if (roundInfoModel != null && roundInfoModel.getChessDamageList() != null && roundInfoModel.getChessDamageList().size() > 0) {
            chessHurtList = (mergeChessHurt(roundInfoModel.getChessDamageList()));
        }
        chessHurtAdapter.setHurts(chessHurtList);
        chessHurtAdapter.notifyDataSetChanged();
    }

    /**
     * Collects the items of board units first, then of bench units, into one flat list. Duplicates
     * are kept, so two units holding the same item show it twice.
     */
    private void updateEquip() {
        equipList.clear();
        if (roundInfoModel.getSelfContest() != null) {
            for (Contest contest : roundInfoModel.getSelfContest()) {
                if (contest.getEquip() != null && contest.getEquip().size() > 0) {
                    equipList.addAll(contest.getEquip());
                }
            }
        }
        if (roundInfoModel.getBattleStartContest() != null) {
            for (Contest contest : roundInfoModel.getBattleStartContest()) {
                if (contest.getEquip() != null && contest.getEquip().size() > 0) {
                    equipList.addAll(contest.getEquip());
                }
            }
        }

        equipAdapter.setEquips(equipList);
        equipAdapter.notifyDataSetChanged();
    }

    /**
     * Each round clears all 32 slots and places board units by coordinate. The slot is 24 + x - 8y
     * in an eight-column grid, so y 0 is the bottom row: x 0, y 0 gives slot 24, and x 7, y 3
     * gives slot 7. A slot outside 0..31 makes set throw, which stops placement and skips the
     * adapter refresh.
     */
    private void updateChessBoard() {
        try {
            for (int i = 0; i < 32; i++) {
                chessBoardList.set(i, null);
            }
            if (roundInfoModel != null && roundInfoModel.getSelfContest() != null) {
                for (Contest contest : roundInfoModel.getSelfContest()) {
                    ChessModel chessModel = buildChessModel(contest.getChessId());
                    // The clone from buildChessModel is given this round's items, so the shared
                    // model is not touched.
                    chessModel.setEquipId(contest.getEquip());
                    chessBoardList.set(3 * 8 + (int) contest.getX() - (int) contest.getY() * 8, chessModel);
                }
            }
            chessBoardAdapter.setChessModels(chessBoardList);
            chessBoardAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Per-round header: HP, total cost of fielded units and the round label. Then coin spending
     * and coin sources feed both the radar and the six money labels.
     */
    @SuppressLint("SetTextI18n")
    private void updateRoundInfo() {
        hpText.setText(getStringOrEmpty(R.string.hh_round_blood) + roundInfoModel.getOldHp());
        frontMoneyText.setText(getStringOrEmpty(R.string.hh_round_all_chees_value) + "$" + calcCardSpend(roundInfoModel.getSelfBattleChess()));
        roundText.setText("Round " + roundInfoModel.getRound());

        int paySpend = 0;
        int payFixedTime = 0;
        int payHurtBoss = 0;
        // Spending entries by key: 0 goes to payFixedTime, 1 to payHurtBoss and 2 to paySpend.
        // Other keys are ignored, and a later entry with the same key overwrites an earlier one.
        if (roundInfoModel.getMoneyPayList() != null) {
            for (CoinType coinType : roundInfoModel.getMoneyPayList()) {
                if (coinType.getKey() == 0) {
                    payFixedTime = coinType.getValue();
                } else if (coinType.getKey() == 1) {
                    payHurtBoss = coinType.getValue();
                } else if (coinType.getKey() == 2) {
                    paySpend = coinType.getValue();
                }
            }
        }


        int dropMoney = 0;
        int exchangeMoney = 0;
        int numberMoney = 0;
        String lostWinMoneyStr = getStringOrEmpty(R.string.hh_round_info_lostOrWinMoney_colon);
        // Source entries by key: 0 is drop and 4 is exchange. Key 2 or 3 with a nonzero value sets
        // numberMoney and switches the label to the win or lose wording; when neither appears, the
        // combined label stays.
        if (roundInfoModel.getMoneySourceList() != null) {
            for (CoinType coinType : roundInfoModel.getMoneySourceList()) {
                if (coinType.getKey() == 0) {
                    dropMoney = coinType.getValue();
                } else if (coinType.getKey() == 4) {
                    exchangeMoney = coinType.getValue();
                } else if (coinType.getKey() == 2 && coinType.getValue() != 0) {
                    numberMoney = coinType.getValue();
                    lostWinMoneyStr = getStringOrEmpty(R.string.hh_round_info_WinMoney_colon);
                } else if (coinType.getKey() == 3 && coinType.getValue() != 0) {
                    numberMoney = coinType.getValue();
                    lostWinMoneyStr = getStringOrEmpty(R.string.hh_round_info_lostMoney_colon);
                }
            }
        }
        winOrLoseText.setText(lostWinMoneyStr);
        // Each radar point is its value divided by the largest of the six, held in a double so the
        // divisions are fractional. Example: paySpend 6 with a largest value of 12 gives 0.5. The
        // array order must match the title order set in initRadarView.
        double max = Math.max(Math.max(Math.max(paySpend, payFixedTime), Math.max(payHurtBoss, exchangeMoney)), Math.max(numberMoney, dropMoney));
        double[] radarData = {paySpend / max, payFixedTime / max, payHurtBoss / max, exchangeMoney / max, numberMoney / max, dropMoney / max};
        radarView.setPercents(radarData);
        // Labels 1 to 6 show the raw amounts in exchange, win or lose, drop, spend, fixed-time and
        // hurt-boss order.
        roundInfo1.setText("$" + exchangeMoney);
        roundInfo2.setText("$" + numberMoney);
        roundInfo3.setText("$" + dropMoney);
        roundInfo4.setText("$" + paySpend);
        roundInfo5.setText("$" + payFixedTime);
        roundInfo6.setText("$" + payHurtBoss);
    }

    /**
     * Damage entries are laid out in three columns.
     */
    private void initChessHurt() {
        chessHurtAdapter = new ChessHurtAdapter(getContext(), chessHurtList);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        chessHurtRecycler.addItemDecoration(new SpaceItemDecoration(getActivity(), 0, 18, 7, 5));
        chessHurtRecycler.setLayoutManager(layoutManager);
        chessHurtRecycler.setAdapter(chessHurtAdapter);
    }

    /**
     * The equipment, bench and synergy grids share the same eleven-column layout and the same
     * spacing.
     */
    private void initEquip() {
        equipAdapter = new EquipAdapter(getContext(), equipList);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 11);
        equipRecycler.addItemDecoration(new SpaceItemDecoration(getActivity(), 0, 8, 0, 0));
        equipRecycler.setLayoutManager(layoutManager);
        equipRecycler.setAdapter(equipAdapter);
    }

    private void initWaitChessList() {
        waitChessAdapter = new WaitChessAdapter(getContext(), waitChessList);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 11);
        waitChessRecycler.addItemDecoration(new SpaceItemDecoration(getActivity(), 0, 8, 0, 0));
        waitChessRecycler.setLayoutManager(layoutManager);
        waitChessRecycler.setAdapter(waitChessAdapter);
    }

    private void initYokeList() {
        yokeAdapter = new YokeAdapter(getContext(), relationList);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 11);
        yokeRecycler.addItemDecoration(new SpaceItemDecoration(getActivity(), 0, 8, 0, 0));
        yokeRecycler.setLayoutManager(layoutManager);
        yokeRecycler.setAdapter(yokeAdapter);
    }


    /**
     * Axis titles follow the order of the radarData array built in updateRoundInfo; the chart
     * draws five rings with a two-colour region shader.
     */
    private void initRadarView() {
        CharSequence[] texts = new CharSequence[]{
                getStringOrEmpty(R.string.hh_round_info_buyChessSpend),
                getStringOrEmpty(R.string.hh_round_info_addExpSpend),
                getStringOrEmpty(R.string.hh_round_info_updateChessSpend),
                getStringOrEmpty(R.string.hh_round_info_sellChessMoney),
                getStringOrEmpty(R.string.hh_round_info_lostOrWinMoney),
                getStringOrEmpty(R.string.hh_round_info_interestMoney)};

        radarView.setTitles(texts);
        radarView.setColors(null);
        radarView.setPointColor(Color.parseColor("#FF693B"));
        radarView.setPointRadius(DisplayUtils.dp2px(getContext(), 2));
        radarView.setEnabledShade(false);
        radarView.setEnabledRadius(false);
        radarView.setEnabledAnimation(true);
        radarView.setEnabledRegionShader(true);
        radarView.setLayerCount(5);
        radarView.setRegionShaderColors(new int[]{Color.parseColor("#FF2525"), Color.parseColor("#FFE53B")}, null);
    }

    /**
     * Fired from dismiss, so it runs for every close route: close button, back key or error
     * message.
     */
    public interface OnCloseListener {

        void onClose();

    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    /**
     * Every close path comes here. The listener runs first. Pending handler messages are dropped
     * so no queued round update touches a dismissed dialog. The state-loss variant lets this run
     * even after the host has saved its state, e.g. when called from a network callback.
     */
    @Override
    public void dismiss() {
        if (onCloseListener != null) {
            onCloseListener.onClose();
        }
        handler.removeCallbacksAndMessages(null);
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog style must be set in onCreate, before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.YokeDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // The dialog already exists when the view is created, so its window can be reached here;
        // only the animation is set now, and size and gravity follow in onStart.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.windowAnimations = R.style.EquipDialogAnimation;
        window.setAttributes(layoutParams);

        View viewHead = inflater.inflate(R.layout.heihe_dialog_round_detial, container);
        // Identifiers for the round request and the cache lookup; a missing arguments bundle is
        // caught here.
        try {
            pvpId = getArguments().getString("pvpId");
            time = getArguments().getString("time");
            server = getArguments().getString("server");
            gameId = getArguments().getString("gameId");
            serverName = getArguments().getString("serverName");
        } catch (Exception e) {
            e.printStackTrace();
        }
        recordDetailData = (RecordDetailData) getArguments().getSerializable(KEY_RECORD_DETAIL_DATA);

        initViews(viewHead);
        // A cache hit (a record with round content for this gameId and pvpId) skips the network
        // and shows the content directly; LOAD_FINISHED is not sent on this path.
        GameWeeklyModel gameWeeklyModel = GameWeeklyDb.queryGameWeekly(gameId, pvpId);
        if (gameWeeklyModel == null || TextUtils.isEmpty(gameWeeklyModel.getRoundContent())) {
            requestRoundDetail();
        } else {
            loadingLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            contentLayout.setClickable(false);
            // Cached content is one player's UserRoundModel serialized by saveRoundRecords.
            userRoundModel = JSON.parseObject(gameWeeklyModel.getRoundContent(), UserRoundModel.class);
            this.handler.sendEmptyMessage(MSG_LOAD_ROUND);
        }
        return viewHead;
    }

    /**
     * Two chained requests: fetchCombatRound returns an envelope whose data holds a url, then
     * doGet downloads the round JSON from that url. Each callback branch sends LOAD_FINISHED so
     * the loading layout is hidden. On success parseRoundInfo queues LOAD_ROUND first, so the data
     * is drawn before the content appears.
     */
    private void requestRoundDetail() {
        loadingLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        contentLayout.setClickable(false);
        api.fetchCombatRound(pvpId, server, time, new api.Callback() {
            @Override
            public void onFailure(Object tag, Exception e) {
                handler.sendEmptyMessage(MSG_LOAD_FINISHED);
                ErrorHandler.handleException(getActivity(), e);
            }

            @Override
            public void onSuccess(Object tag, String content) {
                KLogger.log("doGetRoundDetail:" + content);
                RequestModel model = JSON.parseObject(content, RequestModel.class);
                // Only errno 200 continues to the download; any other code goes to the response
                // error handler.
                if (model.getErrno() == 200) {
                    url = JSON.parseObject(model.getData()).getString("url");
                    api.doGet(new HashMap<>(), url, new api.Callback() {
                        @Override
                        public void onFailure(Object tag, Exception e) {
                            // isError is false here, so only a toast is shown, and the content
                            // becomes clickable so a tap retries through onContentClick.
                            showMessage(R.string.hh_network_error, false);
                            handler.sendEmptyMessage(MSG_LOAD_FINISHED);
                        }

                        @Override
                        public void onSuccess(Object tag, String roundInfoJson) {
                            parseRoundInfo(roundInfoJson);
                            handler.sendEmptyMessage(MSG_LOAD_FINISHED);
                        }
                    });
                } else {
                    ErrorHandler.handleResponseError(getActivity(), model);
                    handler.sendEmptyMessage(MSG_LOAD_FINISHED);
                }
            }
        });
    }


    /**
     * Parses all players' rounds, caches them all, and keeps the one whose key equals gameId. A
     * null model or missing player list returns without LOAD_ROUND. If no key matches,
     * userRoundModel keeps its old value, and a null value then leads to the no-data dismissal.
     * Any exception falls back to parseRoundInfoWithRegex.
     */
    private void parseRoundInfo(String roundInfoJson) {
        try {
            KLogger.log("roundInfoJson==" + roundInfoJson);
            RoundModel roundModel = JSON.parseObject(roundInfoJson, RoundModel.class);
            if (roundModel == null || roundModel.getPlayerRound() == null) {
                return;
            }
            List<UserRoundModel> userRoundModelList = roundModel.getPlayerRound();
            saveRoundRecords(userRoundModelList);
            for (UserRoundModel userRoundModel : userRoundModelList) {
                if (gameId.equals(userRoundModel.getKey())) {
                    this.userRoundModel = userRoundModel;
                    break;
                }
            }

            handler.sendEmptyMessage(MSG_LOAD_ROUND);
        } catch (Exception e) {
            parseRoundInfoWithRegex(roundInfoJson);
        }
    }

    /**
     * Writes one cache record per player. All records share this match's server, pvpId, time and
     * url, and each holds that player's rounds re-serialized as JSON. onCreateView later looks
     * these up by gameId and pvpId. A time that is not a number leaves the record's time unset.
     */
    private void saveRoundRecords(List<UserRoundModel> userRoundModelList) {
        List<GameWeeklyModel> gameWeeklyModelList = new ArrayList<>();
        for (UserRoundModel userRoundModel : userRoundModelList) {
            GameWeeklyModel gameWeeklyModel = new GameWeeklyModel();
            gameWeeklyModel.setServer(server);
            gameWeeklyModel.setPvpId(pvpId);
            gameWeeklyModel.setGameId(userRoundModel.getKey());
            try {
                gameWeeklyModel.setTime(Long.parseLong(time));
            } catch (Exception e) {
                e.printStackTrace();
            }
            gameWeeklyModel.setUrl(url);
            gameWeeklyModel.setRoundContent(JSON.toJSONString(userRoundModel));
            gameWeeklyModelList.add(gameWeeklyModel);
        }
        GameWeeklyDb.saveGameWeeklyList(gameWeeklyModelList);
    }

    /**
     * Second attempt after a parse failure: strips numeric-keyed entries and repeats the same
     * selection. A failure here shows the error toast and dismisses.
     */
    private void parseRoundInfoWithRegex(String roundInfoJson) {
        try {
            // Strip numeric-keyed entries before parsing again
            String regex = ", \"[0-9]{1,2}\":.*?(\"]|\"],)";
            // Example: {"a":1, "5": ["x"], "b":2} becomes {"a":1, "b":2}, because the lazy match
            // stops at the first quote followed by a closing bracket.
            roundInfoJson = roundInfoJson.replaceAll(regex, "");

            RoundModel roundModel = JSON.parseObject(roundInfoJson, RoundModel.class);
            if (roundModel == null || roundModel.getPlayerRound() == null) {
                return;
            }
            List<UserRoundModel> userRoundModelList = roundModel.getPlayerRound();
            saveRoundRecords(userRoundModelList);
            for (UserRoundModel userRoundModel : userRoundModelList) {
                if (gameId.equals(userRoundModel.getKey())) {
                    this.userRoundModel = userRoundModel;
                    break;
                }
            }

            handler.sendEmptyMessage(MSG_LOAD_ROUND);
        } catch (Exception e) {
            showMessage(R.string.hh_recorddetail_error, true);
            e.printStackTrace();
        }


    }

    /**
     * Unit ids pack type and star together: the type is chessId / 1000 and the star is the
     * hundreds digit. Example: 12345 gives type "12" and star 3. The star is set on the looked-up
     * model, and a clone is returned so each slot gets its own copy.
     */
    private ChessModel buildChessModel(int chessId) {
        String id = String.valueOf(chessId / 1000);
        int star = chessId % 1000 / 100;
        ChessModel chessModel = CommonUtils.getChessById(api.getInstance().getChessList(), id);
        chessModel.setStar(star);
        return ((ChessModel) chessModel.clone());
    }

    /**
     * Total coin value of fielded units, summing cost × 3^(star-1) × count. Example: cost 2, star
     * 2, count 1 adds 6. Each double product is cast back to int by the compound assignment. A
     * unit whose lookup fails or whose cost is not numeric is skipped.
     */
    private int calcCardSpend(List<ChessIdAndNumb> selfBattleChess) {
        int sum = 0;
        if (selfBattleChess != null) {
            for (ChessIdAndNumb chess : selfBattleChess) {
                try {
                    ChessModel chessModel = buildChessModel(chess.getKey());
                    KLogger.log(1);
                    if (!TextUtils.isEmpty(chessModel.getCardExpend())) {
                        sum += Integer.parseInt(chessModel.getCardExpend()) * Math.pow(3, chessModel.getStar() - 1) * chess.getValue();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return sum;
    }

    /**
     * Sized here, after the window exists: bottom gravity, full width, and a height of screen
     * minus status bar minus toolbar, e.g. 2000 - 60 - 150 = 1790 px.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = DisplayUtils.getScreenHeight(getContext());
        int statusHeight = StatusBarUtils.getStatusBarHeight(getContext());
        int toolbarHeight = (int) getResources().getDimension(R.dimen.toolbar_height);
        layoutParams.height = height - statusHeight - toolbarHeight;
        window.setAttributes(layoutParams);
    }

    /**
     * Removes the support library's saved-fragments entry so nested fragment state is not carried
     * into a recreation.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.remove("android:support:fragments");
        }
    }

    /**
     * The dialog is made non-cancelable, so the back key is handled in onKey and closing always
     * goes through dismiss. Views must be found before the init calls that attach adapters to
     * them.
     */
    private void initViews(View view) {
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        getDialog().setOnKeyListener((dialog, keyCode, event) -> onKey(dialog, keyCode, event));

        ImageView closeButton = view.findViewById(R.id.ivClose);
        ImageView nextButton = view.findViewById(R.id.iv_round_add);
        ImageView preButton = view.findViewById(R.id.iv_round_sub);
        contentLayout = view.findViewById(R.id.layout);
        loadingLayout = view.findViewById(R.id.ll_round_loading);
        rankImage = view.findViewById(R.id.iv_rank);
        playerImage = view.findViewById(R.id.player_image);
        rankText = view.findViewById(R.id.tv_rank);
        playerName = view.findViewById(R.id.player_name);
        levelName = view.findViewById(R.id.lelve_name);
        // This local view shadows the field; this.serverName is the argument string, and an empty
        // value hides the label.
        TextView serverName = view.findViewById(R.id.tv_server_name);

        if (!TextUtils.isEmpty(this.serverName)) {
            serverName.setVisibility(View.VISIBLE);
            serverName.setText(this.serverName);
        } else {
            serverName.setVisibility(View.GONE);
            serverName.setText("");
        }
        radarView = view.findViewById(R.id.xrv_round);
        roundInfo1 = view.findViewById(R.id.tv_round_info_1);
        roundInfo2 = view.findViewById(R.id.tv_round_info_2);
        roundInfo3 = view.findViewById(R.id.tv_round_info_3);
        roundInfo4 = view.findViewById(R.id.tv_round_info_4);
        roundInfo5 = view.findViewById(R.id.tv_round_info_5);
        roundInfo6 = view.findViewById(R.id.tv_round_info_6);
        roundInfo00 = view.findViewById(R.id.tv_round_roundInfo_00);
        roundInfo01 = view.findViewById(R.id.tv_round_roundInfo_01);
        roundInfo10 = view.findViewById(R.id.tv_round_roundInfo_10);
        roundInfo11 = view.findViewById(R.id.tv_round_roundInfo_11);
        roundInfo20 = view.findViewById(R.id.tv_round_roundInfo_20);
        roundInfo21 = view.findViewById(R.id.tv_round_roundInfo_21);
        hpText = view.findViewById(R.id.tv_round_hp);
        frontMoneyText = view.findViewById(R.id.tv_round_front_money);
        roundSeekBar = view.findViewById(R.id.asb_round);
        roundText = view.findViewById(R.id.tv_round_round_text);
        chessBoardRecycler = view.findViewById(R.id.rv_round_chessboard);
        waitChessRecycler = view.findViewById(R.id.rv_round_waitChess);
        equipRecycler = view.findViewById(R.id.rv_round_equipment);
        yokeRecycler = view.findViewById(R.id.rv_round_yokeIcon);
        chessHurtRecycler = view.findViewById(R.id.rv_round_chessHurt);
        winOrLoseText = view.findViewById(R.id.tv_winorlose);

        initChessBoard();

        initWaitChessList();

        initEquip();

        initYokeList();

        initChessHurt();

        initRadarView();

        contentLayout.setOnClickListener(v -> onContentClick(v));
        nextButton.setOnClickListener(v -> nextRound(v));
        preButton.setOnClickListener(v -> previousRound(v));
        // Fires for slider drags and for setProgress calls from the arrows and LOAD_FINISHED. With
        // nothing loaded it starts a fresh request. Otherwise it posts SHOW_ROUND only when the
        // value differs from the shown round, which assumes list entry n-1 holds round n.
        roundSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar leftBar, float leftValue, float rightValue, boolean isFromUser) {
                if (roundInfoModel == null) {
                    requestRoundDetail();
                } else if ((int) leftValue != roundInfoModel.getRound()) {
                    Message message = handler.obtainMessage();
                    message.arg1 = (int) leftValue;
                    message.what = MSG_SHOW_ROUND;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar leftBar, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar leftBar, boolean isLeft) {

            }


        });
        closeButton.setOnClickListener(v -> onCloseClick(v));
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Must run once per view: each call appends 32 more nulls. The eight-column grid lays out
     * slots 0..7 as the top row.
     */
    private void initChessBoard() {
        for (int i = 0; i < 32; i++) {
            chessBoardList.add(null);
        }

        chessBoardAdapter = new ChessBoardAdapter(getContext(), chessBoardList);
        chessBoardRecycler.setLayoutManager(new GridLayoutManager(getContext(), 8, GridLayoutManager.VERTICAL, false));
        chessBoardRecycler.setAdapter(chessBoardAdapter);
    }

    /**
     * Back closes the dialog; returning false leaves the event unconsumed.
     */
    private boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        return false;
    }

    /**
     * Retry tap, which takes effect once enableContent has made the layout clickable after a
     * download failure.
     */
    private void onContentClick(View v) {
        requestRoundDetail();
    }

    /**
     * Moves the slider one round forward, capped at the round count; the range listener then shows
     * that round.
     */
    private void nextRound(View v) {
        if (roundInfoModel == null) {
            return;
        }
        int value = roundInfoModel.getRound() + 1;
        if (value <= userRoundModel.getValue().getList().size()) {
            roundSeekBar.setProgress(value);
        }
    }

    /**
     * Moves the slider one round back, stopping at round 1.
     */
    private void previousRound(View v) {
        if (roundInfoModel == null) {
            return;
        }
        int value = roundInfoModel.getRound() - 1;
        if (value >= 1) {
            roundSeekBar.setProgress(value);
        }
    }

    /**
     * Can be called from network callbacks, so the toast and the clickable change are posted to
     * the UI thread. isError true dismisses the dialog if it is showing; false enables
     * tap-to-retry. Does nothing when no activity is attached.
     */
    public void showMessage(final int msgId, boolean isError) {
        try {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> showToast(msgId));
                if (isError) {
                    if (getDialog() != null && getDialog().isShowing()) {
                        dismiss();
                    }
                } else {
                    getActivity().runOnUiThread(() -> enableContent());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the application context, so creating the toast does not need the fragment's context;
     * when detached, getStringOrEmpty yields empty text.
     */
    private void showToast(int msgId) {
        Toast toast = Toast.makeText(HeiHeApplication.getInstance().getApplicationContext(), getStringOrEmpty(msgId), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private String getStringOrEmpty(int resId) {
        return getContext() != null ? getString(resId) : "";
    }

    private void enableContent() {
        contentLayout.setClickable(true);
    }

    /**
     * Folds repeated units together, sorts by damage descending, then trims the list. Repeats are
     * found with ChessHurt.equals and added into the first kept entry of the same type (chessId /
     * 1000). Kept entries are clones, so the round's data is not changed. Up to 3 entries return
     * all; 4 or 5 return the top 3. Six or more return the top 3 plus the bottom 3, e.g. 7 entries
     * give indices 0, 1, 2, 4, 5, 6.
     */
    private List<ChessHurt> mergeChessHurt(List<ChessHurt> chessHurtList) {
        List<ChessHurt> result = new ArrayList<>();
        List<ChessHurt> temp = new ArrayList<>();
        for (ChessHurt chessHurt : chessHurtList) {
            if (!temp.contains(chessHurt)) {
                temp.add((ChessHurt) chessHurt.clone());
            } else {
                for (ChessHurt item : temp) {
                    if (item.getChessId() / 1000 == chessHurt.getChessId() / 1000) {
                        item.setTotalDamage(item.getTotalDamage() + chessHurt.getTotalDamage());
                        break;
                    }
                }
            }
        }
        Collections.sort(temp, (o1, o2) -> Long.compare(o2.getTotalDamage(), o1.getTotalDamage()));
        if (temp.size() > 0) {
            if (temp.size() <= 3) {
                return temp;
            }
            if (temp.size() < 6) {
                result.add(temp.get(0));
                result.add(temp.get(1));
                result.add(temp.get(2));
            } else {
                result.add(temp.get(0));
                result.add(temp.get(1));
                result.add(temp.get(2));
                result.add(temp.get(temp.size() - 3));
                result.add(temp.get(temp.size() - 2));
                result.add(temp.get(temp.size() - 1));
            }
        }
        return result;
    }


    /**
     * Whole-match figures: the largest getWinCon and getLoseCon over all rounds, shown as e.g.
     * "4/2", and a kill count equal to the number of dropped items across rounds. These sit beside
     * the caller's win, fail, draw and kill counts from RecordDetailData.
     */
    @SuppressLint("SetTextI18n")
    private void updateSummary() {
        int killNum = 0;
        long maxWinCon = 0, maxLoseCon = 0;
        List<RoundInfoModel> list = userRoundModel.getValue().getList();
        for (RoundInfoModel model : list) {
            if (model.getWinCon() > maxWinCon) {
                maxWinCon = model.getWinCon();
            }
            if (model.getLoseCon() > maxLoseCon) {
                maxLoseCon = model.getLoseCon();
            }
            if (model.getDropEquip() != null) {
                killNum += model.getDropEquip().size();
            }
        }
        roundInfo00.setText(String.valueOf(recordDetailData.getWinRound()));
        roundInfo01.setText(String.valueOf(recordDetailData.getKillNum()));
        roundInfo10.setText(String.valueOf(recordDetailData.getFailRound()));
        roundInfo11.setText(String.valueOf(killNum));
        roundInfo20.setText(String.valueOf(recordDetailData.getDrawRound()));
        roundInfo21.setText(String.valueOf(maxWinCon + "/" + maxLoseCon));
    }

    /**
     * Page tracking ends on pause and starts on resume, under a fixed page name.
     */
    @Override
    public void onPause() {
        super.onPause();
        UmengHelper.onPageEnd("YokeDialogFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengHelper.onPageStart("YokeDialogFragment");
    }

}
