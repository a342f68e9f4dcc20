/*
 * Shows per-round statistics charts for the players of one match, identified by the pvpId, time
 * and server passed in the Intent along with the player list. onCreate first looks for rounds
 * saved in GameWeeklyDb under that pvpId. If none are found, fetchRoundDetail asks the API for a
 * download URL, downloads the round JSON and parses it, then saves it to the database for the next
 * visit. Either path preselects up to three players and posts MSG_REFRESH. The handler then
 * rebuilds the seven chart lines from selectedRounds and redraws both lists. Tapping an avatar
 * adds or removes that player's rounds from selectedRounds, and tapping a chart opens the larger
 * landscape view.
 */
package com.rennotix.autochesstools.act.record;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;
import utils.KLogger;
import b8.YokeRelationCalculator;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.adapter.record.ChartLineAdapter;
import com.rennotix.autochesstools.adapter.record.UserAvatarAdapter;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.record.round.ChartLineModel;
import com.rennotix.autochesstools.model.record.round.ChessIdAndNumb;
import com.rennotix.autochesstools.model.record.round.CoinType;
import com.rennotix.autochesstools.model.record.round.Contest;
import com.rennotix.autochesstools.model.record.round.GameWeeklyModel;
import com.rennotix.autochesstools.model.record.round.RoundInfoModel;
import com.rennotix.autochesstools.model.record.round.RoundModel;
import com.rennotix.autochesstools.model.record.round.RoundUserInfo;
import com.rennotix.autochesstools.model.record.round.UserRoundModel;
import com.rennotix.autochesstools.model.tools.ChessModel;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import p7.api;
import p7.ErrorHandler;

import db.GameWeeklyDb;

public class BattleStatisticsActivity extends BaseActivity {

    /**
     * One colour per player slot, assigned by position in initView, so userInfoList must hold at
     * most eight entries.
     */
    public static final int[] CHART_COLORS = new int[]{
            Color.parseColor("#B16DC2"), Color.parseColor("#F36380"), Color.parseColor("#33C6F7"),
            Color.parseColor("#70A5FF"), Color.parseColor("#20C519"), Color.parseColor("#F0E705"),
            Color.parseColor("#F06605"), Color.parseColor("#43E766")
    };

    /**
     * All rounds parsed from the download or the database, one entry per player, matched to
     * players by comparing getKey() with the user id.
     */
    public List<UserRoundModel> playerRounds;
    public List<RoundUserInfo> userInfoList;
    /**
     * The subset of playerRounds that the charts currently draw, kept in step with the select flag
     * on each RoundUserInfo.
     */
    public List<UserRoundModel> selectedRounds;
    public String pvpId;
    public String time;
    public String server;
    public String url;
    public UserAvatarAdapter avatarAdapter;
    public LinearLayout contentLayout;
    public LinearLayout loadingLayout;
    public LottieAnimationView loadingAnimation;
    public ChartLineAdapter chartAdapter;

    /**
     * Shared with chartAdapter, which is built on this same list, and refilled in place by
     * buildChartLines.
     */
    public final List<ChartLineModel> chartLines = new ArrayList<>();
    public static final int MSG_REFRESH = 1;
    public static final int MSG_PROGRESS = 2;
    public static final int MSG_LOADED = 3;

    /**
     * Built on the main thread as an instance field, so its messages are handled there; network
     * callbacks reach the views through it.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
        switch (message.what) {
        // Ends the loading state on either success or failure of the download, pausing the Lottie
        // animation that fetchRoundDetail started.
        case MSG_LOADED:
            getLoadingLayout(BattleStatisticsActivity.this).setVisibility(View.GONE);
            getLoadingAnimation(BattleStatisticsActivity.this).pauseAnimation();
            getContentLayout(BattleStatisticsActivity.this).setVisibility(View.VISIBLE);
            break;
        // Recomputes every chart from selectedRounds, then refreshes both lists so avatar select
        // marks match the charts.
        case MSG_REFRESH:
            initChartLines(BattleStatisticsActivity.this);
            BattleStatisticsActivity.this.chartAdapter.setModels(BattleStatisticsActivity.this.chartLines);
            BattleStatisticsActivity.this.chartAdapter.notifyDataSetChanged();
            BattleStatisticsActivity.this.avatarAdapter.notifyDataSetChanged();
            break;
        }
        return false;
        }
    });

    /**
     * Walks the first three players in list order and selects each one that has matching rounds,
     * so fewer than three may end up selected. Any exception is only printed, which leaves
     * whatever was selected before it.
     */
    public final void preselectFirstUsers() {
        try {
            for (int i = 0; i < userInfoList.size() && i < 3; i++) {
                String userId = userInfoList.get(i).getUserId();
                UserRoundModel selected = null;
                for (UserRoundModel round : playerRounds) {
                    if (userId.equals(round.getKey())) {
                        selected = round;
                        break;
                    }
                }
                if (selected != null) {
                    userInfoList.get(i).setSelect(true);
                    selectedRounds.add(selected);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeOnBack(View view) {
        finish();
    }

    /**
     * Request code 100 pairs with onActivityResult, which also closes this screen when the detail
     * screen returns result code 5.
     */
    private void openChartDetail(View view, ChartLineModel model) {
        Intent intent = new Intent(this, BattleStatisticsBigActivity.class);
        intent.putExtra("titleName", model.getTitle());
        intent.putExtra("pvpId", pvpId);
        intent.putExtra("userInfoList", (Serializable) userInfoList);
        startActivityForResult(intent, 100);
    }

    /**
     * Must run after userInfoList is set in onCreate, because the avatar adapter and the colour
     * assignment both read it.
     */
    public final void initView() {
        contentLayout = findViewById(R.id.layout_main);
        loadingLayout = findViewById(R.id.ll_loading);
        loadingAnimation = findViewById(R.id.loading_image);
        RecyclerView rvChartLine = findViewById(R.id.rv_battle_chart_line);
        RecyclerView rvBattleIcon = findViewById(R.id.rv_battle_icon);

        chartAdapter = new ChartLineAdapter(this, chartLines);
        chartAdapter.setOnItemClickListener((view, model) -> openChartDetail(view, model));
        rvChartLine.setLayoutManager(new LinearLayoutManager(this));
        rvChartLine.setAdapter(chartAdapter);

        // Each player's colour is stored on their RoundUserInfo, and buildUserInfo later copies it
        // so chart lines match avatar colours.
        for (int i = 0; i < userInfoList.size(); i++) {
            userInfoList.get(i).setUserColor(CHART_COLORS[i]);
        }

        avatarAdapter = new UserAvatarAdapter(this, userInfoList);
        avatarAdapter.setOnItemClickListener((view, position) -> toggleUserSelection(view, position));
        rvBattleIcon.setLayoutManager(new LinearLayoutManager(this));
        rvBattleIcon.setAdapter(avatarAdapter);

        findViewById(R.id.rl_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BattleStatisticsActivity.this.closeOnBack(view);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 5 (RESULT_CLOSE) from the landscape screen, opened with request code 100, closes this one too.
        if (resultCode == 5) {
            finish();
        }
    }

    /**
     * Toggles one player in or out of the charts. A player with no matching rounds gets a "no
     * data" toast and nothing changes. Membership is tested by key, the rounds list is updated,
     * and the adapter's select flag is flipped. A refresh is then posted so the charts are
     * rebuilt.
     */
    private void toggleUserSelection(View view, int position) {
        try {
            String userId = userInfoList.get(position).getUserId();
            UserRoundModel selected = null;
            for (UserRoundModel round : playerRounds) {
                if (userId.equals(round.getKey())) {
                    selected = round;
                    break;
                }
            }
            if (selected == null) {
                showToastDebounced(getString(R.string.hh_recorddetail_nodata));
                return;
            }
            boolean alreadySelected = false;
            for (UserRoundModel round : selectedRounds) {
                if (round.getKey().equals(selected.getKey())) {
                    alreadySelected = true;
                    break;
                }
            }
            if (alreadySelected) {
                selectedRounds.remove(selected);
            } else {
                selectedRounds.add(selected);
            }
            avatarAdapter.getDataList().get(position).setSelect(
                    !avatarAdapter.getDataList().get(position).isSelect());
            handler.sendEmptyMessage(MSG_REFRESH);
        } catch (Exception e) {
            showToastDebounced(getString(R.string.hh_recorddetail_error));
            e.printStackTrace();
        }
    }

    /**
     * Loads in two steps. fetchCombatRound returns a JSON envelope whose data holds a download
     * URL, and doGet then fetches the round JSON from that URL. The URL is kept in the url field
     * so saveRounds can store it. Every outcome sends MSG_LOADED to hide the loading view.
     */
    public final void fetchRoundDetail() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingAnimation.setAnimation("lottie/loading/load_yellow.json");
        loadingAnimation.playAnimation();
        contentLayout.setVisibility(View.GONE);
        contentLayout.setClickable(false);

        api.fetchCombatRound(pvpId, server, time, new api.Callback() {
            @Override
            public void onFailure(Object extra, Exception e) {
                handler.sendEmptyMessage(MSG_LOADED);
                ErrorHandler.handleException(BattleStatisticsActivity.this, e);
            }

            @Override
            public void onSuccess(Object extra, String response) {
                KLogger.log("doGetRoundDetail:" + response);
                RequestModel result = JSON.parseObject(response, RequestModel.class);
                // Only errno 200 counts as success; any other value goes to handleErrorResponse
                // and the download step is skipped.
                if (result.getErrno() == 200) {
                    setUrl(BattleStatisticsActivity.this, JSON.parseObject(result.getData()).getString("url"));
                    api.doGet(new HashMap<>(), getUrl(BattleStatisticsActivity.this), new api.Callback() {
                        private void showNetworkError() {
                            Toast.makeText(BattleStatisticsActivity.this,
                                    BattleStatisticsActivity.this.getString(R.string.hh_network_error),
                                    Toast.LENGTH_SHORT).show();
                            getContentLayout(BattleStatisticsActivity.this).setClickable(true);
                        }

                        @Override
                        public void onFailure(Object extra, Exception e) {
                            // The toast and the clickable change are posted with runOnUiThread,
                            // while the loading view is hidden through the handler.
                            runOnUiThread(() -> showNetworkError());
                            e.printStackTrace();
                            handler.sendEmptyMessage(MSG_LOADED);
                        }

                        @Override
                        public void onSuccess(Object extra, String response) {
                            loadRoundJson(BattleStatisticsActivity.this, response);
                            handler.sendEmptyMessage(MSG_LOADED);
                        }
                    });
                } else {
                    ErrorHandler.handleErrorResponse(BattleStatisticsActivity.this, result);
                    handler.sendEmptyMessage(MSG_LOADED);
                }
            }
        });
    }

    /**
     * Turns a count into a level from 1 to 10 using thresholds 0, 1, 4, 8, 16, 32, 56, 88 and 128.
     * For example 10 falls below 16 and gives 5, while 128 or more gives 10.
     */
    public final float mapRoundToLevel(int round) {
        if (round == 0) return 1;
        if (round == 1) return 2;
        if (round < 4) return 3;
        if (round < 8) return 4;
        if (round < 16) return 5;
        if (round < 32) return 6;
        if (round < 56) return 7;
        if (round < 88) return 8;
        if (round < 128) return 9;
        return 10;
    }

    /**
     * Produces one level per round. units is a running total of getReadChessCount across rounds,
     * and each value is mapRoundToLevel(round - 1 + units * 4). For example round 3 with two units
     * so far gives 3 - 1 + 8 = 10, which is level 5. The count argument only changes its local
     * copy.
     */
    public final List<Float> computePopulation(UserRoundModel round, int count) {
        List<Float> values = new ArrayList<>();
        int units = 0;
        for (int i = 0; i < round.getValue().getList().size(); i++) {
            RoundInfoModel info = round.getValue().getList().get(i);
            units += info.getReadChessCount();
            float level = mapRoundToLevel(info.getRound() - 1 + units * 4);
            values.add(level);
            if (count < i) count = i;
        }
        return values;
    }

    public enum Calculate {
        Population, Income, Spend, Yoke, Price
    }

    /**
     * Gives one gold amount per round from the income list (Income) or the pay list (Spend). Any
     * other type returns an empty list at the first round.
     */
    public final List<Float> computeCoinValues(UserRoundModel round, int count, Calculate type, int coinIndex) {
        List<Float> values = new ArrayList<>();
        for (int i = 0; i < round.getValue().getList().size(); i++) {
            RoundInfoModel info = round.getValue().getList().get(i);
            List<CoinType> coins = null;
            if (type == Calculate.Income) {
                coins = info.getMoneySourceList();
            } else if (type == Calculate.Spend) {
                coins = info.getMoneyPayList();
            } else {
                return values;
            }
            int amount = 0;
            if (coins != null) {
                // With coinIndex -1, amounts for all keys are summed, so values 3 and 5 give 8.
                // Otherwise the value of the last entry whose key equals coinIndex is used, or 0
                // if none matches or the list is null.
                if (coinIndex == -1) {
                    for (CoinType coin : coins) {
                        amount += coin.getValue();
                    }
                } else {
                    for (CoinType coin : coins) {
                        if (coin.getKey() == coinIndex) {
                            amount = coin.getValue();
                        }
                    }
                }
            }
            values.add((float) amount);
            if (count < i) count = i;
        }
        return values;
    }

    /**
     * The index packs the card id in the thousands and above and the star in the hundreds digit.
     * For example 12345 gives card id "12" and star 3, and the tens and units digits are ignored.
     * The star is set on the model from the chess list lookup, and a clone of it is returned.
     */
    public final ChessModel getChessModel(int index) {
        String cardId = String.valueOf(index / 1000);
        int star = index % 1000 / 100;
        ChessModel model = CommonUtils.getChessById(api.getInstance().getChessList(), cardId);
        model.setStar(star);
        return (ChessModel) model.clone();
    }

    /**
     * Sums cost times 3 to the power (star - 1) times count for each entry, so cost 2, star 2 and
     * count 1 adds 6. The double product is cast back to int by the compound assignment. Entries
     * whose lookup or number parse throws are skipped.
     */
    public final int calculateChessCost(List<ChessIdAndNumb> chessList) {
        int total = 0;
        if (chessList != null) {
            for (ChessIdAndNumb entry : chessList) {
                try {
                    ChessModel model = getChessModel(entry.getKey());
                    if (!TextUtils.isEmpty(model.getCardExpend())) {
                        total += Integer.parseInt(model.getCardExpend())
                                * Math.pow(3.0, model.getStar() - 1) * entry.getValue();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return total;
    }

    /**
     * One value per round: the total cost of that round's own battle board, from
     * calculateChessCost.
     */
    public final List<Float> computeBattleChessCost(UserRoundModel round, int count) {
        List<Float> values = new ArrayList<>();
        for (int i = 0; i < round.getValue().getList().size(); i++) {
            RoundInfoModel info = round.getValue().getList().get(i);
            values.add((float) calculateChessCost(info.getSelfBattleChess()));
            if (count < i) count = i;
        }
        return values;
    }

    /**
     * One value per round: the size of the list YokeRelationCalculator returns for that round's
     * own contest data, or 0 when there is none.
     */
    public final List<Float> computeContestCounts(UserRoundModel round, int count) {
        List<Float> values = new ArrayList<>();
        for (int i = 0; i < round.getValue().getList().size(); i++) {
            RoundInfoModel info = round.getValue().getList().get(i);
            values.add((float) countContests(info.getSelfContest()));
            if (count < i) count = i;
        }
        return values;
    }

    public final int countContests(List<Contest> contests) {
        if (contests != null && contests.size() > 0) {
            return YokeRelationCalculator.calculateYokes(CommonUtils.convertContests(contests)).size();
        }
        return 0;
    }

    /**
     * Builds one chart with a series for each selected player, in selection order. The first round
     * model with no list stops the loop, so later players get no series. The x values are left
     * empty, and coinIndex only matters for Income and Spend.
     */
    public final ChartLineModel buildChartLine(Calculate type, String title, int coinIndex) {
        ChartLineModel model = new ChartLineModel(title);
        List<RoundUserInfo> userList = new ArrayList<>();
        for (UserRoundModel round : selectedRounds) {
            if (round == null || round.getValue() == null || round.getValue().getList() == null) {
                break;
            }
            List<Float> values;
            if (type == Calculate.Population) {
                values = computePopulation(round, 0);
            } else if (type == Calculate.Yoke) {
                values = computeContestCounts(round, 0);
            } else if (type == Calculate.Price) {
                values = computeBattleChessCost(round, 0);
            } else {
                values = computeCoinValues(round, 0, type, coinIndex);
            }
            userList.add(buildUserInfo(round.getKey(), values));
        }
        model.setxValue(new ArrayList<>());
        model.setAllUserDataList(userList);
        return model;
    }

    /**
     * Copies avatar, colour and name from the player with the same id. If no player matches, an
     * empty RoundUserInfo with no round data is returned.
     */
    public final RoundUserInfo buildUserInfo(String userId, List<Float> values) {
        RoundUserInfo info = new RoundUserInfo();
        for (int i = 0; i < userInfoList.size(); i++) {
            RoundUserInfo source = userInfoList.get(i);
            if (!source.getUserId().equals(userId)) {
                continue;
            }
            info.setUserAvatar(source.getUserAvatar());
            info.setUserColor(source.getUserColor());
            info.setUserName(source.getUserName());
            info.setRoundData(values);
            return info;
        }
        return info;
    }

    /**
     * Stores each player's round as its own database row under this pvpId, which onCreate reads
     * back. If time is not a number, the row is still saved without a time.
     */
    public final void saveRounds(List<UserRoundModel> rounds) {
        List<GameWeeklyModel> gameList = new ArrayList<>();
        for (UserRoundModel round : rounds) {
            GameWeeklyModel model = new GameWeeklyModel();
            model.setServer(server);
            model.setPvpId(pvpId);
            model.setGameId(round.getKey());
            try {
                model.setTime(Long.parseLong(time));
            } catch (Exception e) {
                e.printStackTrace();
            }
            model.setUrl(url);
            model.setRoundContent(JSON.toJSONString(round));
            gameList.add(model);
        }
        GameWeeklyDb.saveGameWeeklyList(gameList);
    }

    /**
     * Fallback used by parseRoundJson after a plain parse has failed. It applies the same steps as
     * that parse after the replacement. If this also fails, an error toast is shown and the screen
     * closes.
     */
    public final void parseSanitizedRoundJson(String json) {
        try {
            // Removes entries matching the pattern before parsing again
            String pattern = ", \"[0-9]{1,2}\":.*?(\"]|\"],)";
            json = json.replaceAll(pattern, "");
            playerRounds = JSON.parseObject(json, RoundModel.class).getPlayerRound();
            saveRounds(playerRounds);
            preselectFirstUsers();
            handler.sendEmptyMessage(MSG_REFRESH);
        } catch (Exception e) {
            showToastDebounced(getString(R.string.hh_recorddetail_error));
            finish();
            e.printStackTrace();
        }
    }

    /**
     * Any exception here, including one thrown while saving or preselecting, hands the raw JSON to
     * parseSanitizedRoundJson.
     */
    public final void parseRoundJson(String json) {
        try {
            playerRounds = JSON.parseObject(json, RoundModel.class).getPlayerRound();
            saveRounds(playerRounds);
            preselectFirstUsers();
            handler.sendEmptyMessage(MSG_REFRESH);
        } catch (Exception e) {
            parseSanitizedRoundJson(json);
        }
    }

    /**
     * The order here sets the order of charts on screen. The two Spend lines with index 0 and 1
     * chart single pay keys, while the other Spend line sums them all.
     */
    public final void buildChartLines() {
        chartLines.clear();
        chartLines.add(buildChartLine(Calculate.Population, getString(R.string.hh_recordAnalysis_Population), -1));
        chartLines.add(buildChartLine(Calculate.Income, getString(R.string.hh_recordAnalysis_GoldIncome), -1));
        chartLines.add(buildChartLine(Calculate.Spend, getString(R.string.hh_recordAnalysis_GoldExpend), -1));
        chartLines.add(buildChartLine(Calculate.Spend, getString(R.string.hh_round_info_addExpSpend), 0));
        chartLines.add(buildChartLine(Calculate.Spend, getString(R.string.hh_recordAnalysis_searchChess), 1));
        chartLines.add(buildChartLine(Calculate.Yoke, getString(R.string.hh_recordAnalysis_Acombat), 1));
        chartLines.add(buildChartLine(Calculate.Price, getString(R.string.hh_recordAnalysis_value), 1));
    }

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_battle_statistics;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Empty defaults in case reading the extras throws; a successful read replaces
        // userInfoList with the Intent's list.
        userInfoList = new ArrayList<>();
        selectedRounds = new ArrayList<>();

        try {
            userInfoList = (List<RoundUserInfo>) getIntent().getSerializableExtra("userList");
            pvpId = getIntent().getStringExtra("pvpId");
            time = getIntent().getStringExtra("time");
            server = getIntent().getStringExtra("server");
        } catch (Exception e) {
            e.printStackTrace();
        }

        initView();

        // Rounds already saved for this pvpId skip the network entirely, and each stored JSON row
        // becomes one UserRoundModel.
        List<GameWeeklyModel> savedRounds = GameWeeklyDb.queryByPvpId(pvpId);
        if (savedRounds.size() > 0) {
            loadingLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            contentLayout.setClickable(false);
            playerRounds = new ArrayList<>();
            for (GameWeeklyModel entry : savedRounds) {
                playerRounds.add(JSON.parseObject(entry.getRoundContent(), UserRoundModel.class));
            }
            preselectFirstUsers();
            handler.sendEmptyMessage(MSG_REFRESH);
        } else {
            fetchRoundDetail();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending refresh or loaded messages so the handler does not touch views after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Static accessors used by the handler and the network callbacks to reach this instance's
     * fields and methods.
     */
    public static List getChartLines(BattleStatisticsActivity instance) {
        return instance.chartLines;
    }

    public static LottieAnimationView getLoadingAnimation(BattleStatisticsActivity instance) {
        return instance.loadingAnimation;
    }

    public static LinearLayout getLoadingLayout(BattleStatisticsActivity instance) {
        return instance.loadingLayout;
    }

    public static Handler getHandler(BattleStatisticsActivity instance) {
        return instance.handler;
    }

    public static LinearLayout getContentLayout(BattleStatisticsActivity instance) {
        return instance.contentLayout;
    }

    public static String getUrl(BattleStatisticsActivity instance) {
        return instance.url;
    }

    public static void setUrl(BattleStatisticsActivity instance, String value) {
        instance.url = value;
    }

    public static void loadRoundJson(BattleStatisticsActivity instance, String json) {
        instance.parseRoundJson(json);
    }

    public static void initChartLines(BattleStatisticsActivity instance) {
        instance.buildChartLines();
    }

    public static UserAvatarAdapter getAvatarAdapter(BattleStatisticsActivity instance) {
        return instance.avatarAdapter;
    }

    public static ChartLineAdapter getChartAdapter(BattleStatisticsActivity instance) {
        return instance.chartAdapter;
    }
}
