/*
 * Full-screen activity that plots one per-round statistic as a line for each selected player, and
 * lists the players as avatars that can be tapped to add or remove their line. The statistic is
 * picked by matching the passed title against several string resources. onCreate reads the match
 * id, title and player list from the intent and builds the views. loadData then parses every
 * stored round record for that match from JSON, preselects those of the first three players that
 * have records, and posts MSG_UPDATE_CHART to the handler. Each redraw rebuilds the chart model
 * from selectedUserRounds and recomputes the shared maxima that styleChart applies to the axes.
 * Accelerometer readings, received only between onStart and onStop, become landscape and portrait
 * messages on the same handler, so turning the device to landscape and back to portrait closes the
 * screen.
 */
package com.rennotix.autochesstools.act.record;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.LocaleHelper;
import utils.CommonUtils;
import utils.KLogger;
import utils.DisplayUtils;
import b8.YokeRelationCalculator;

import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.adapter.record.UserAvatarAdapter;
import com.rennotix.autochesstools.model.record.round.ChartLineModel;
import com.rennotix.autochesstools.model.record.round.ChessIdAndNumb;
import com.rennotix.autochesstools.model.record.round.CoinType;
import com.rennotix.autochesstools.model.record.round.Contest;
import com.rennotix.autochesstools.model.record.round.GameWeeklyModel;
import com.rennotix.autochesstools.model.record.round.RoundInfoModel;
import com.rennotix.autochesstools.model.record.round.RoundUserInfo;
import com.rennotix.autochesstools.model.record.round.UserRoundModel;
import com.rennotix.autochesstools.model.tools.ChessModel;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import p7.api;

import me.jessyan.autosize.internal.CustomAdapt;

import p8.RoundMarkPopup;

import db.GameWeeklyDb;

public class BattleStatisticsBigActivity extends FragmentActivity implements CustomAdapt {
    /**
     * Result code set when the user leaves with the back press or the toolbar back button; the
     * orientation path calls finish() without setting it.
     */
    public static final int RESULT_CLOSE = 5;
    /**
     * Every player's parsed round record for this match, filled by loadData and searched by user
     * id; it stays null when the database has no rows.
     */
    private List<UserRoundModel> allUserRounds;
    /**
     * Records currently drawn, changed by avatar taps; their order is the order in which lines are
     * built.
     */
    private List<UserRoundModel> selectedUserRounds;
    private LineChart chart;
    private UserAvatarAdapter avatarAdapter;
    private List<RoundUserInfo> userInfos;
    /**
     * Running maxima rebuilt on each buildChartModel call: maxRoundCount is the longest round list
     * among selected players and maxChartValue the largest plotted value, both read by styleChart
     * right after.
     */
    private int maxRoundCount;
    private int maxChartValue;
    private String pvpId;
    private String title;
    /**
     * Last built model, kept so the value-selected listener hands the popup the model that matches
     * the drawn chart.
     */
    private ChartLineModel chartModel;
    private RoundMarkPopup popupWindow;
    private SensorManager sensorManager;
    private Sensor sensor;
    /**
     * Built on the main thread with its looper, so chart redraws and finish() posted here run on
     * the UI thread.
     */
    private final Handler handler = new Handler(new Handler.Callback() {

        @SuppressLint("NotifyDataSetChanged")
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_CHART:

                    // Redraw from selectedUserRounds, then refresh the avatar list so each item's
                    // flipped select flag is shown.
                    updateChart();
                    avatarAdapter.notifyDataSetChanged();

                    break;
                // The 300 ms checks require the orientation to have stayed unchanged that long
                // since lastChangeTime, so a brief wobble while turning does not count; the
                // listener posts on every reading, so the check repeats until it passes.
                case MSG_PORTRAIT:
                    // Close once the device has been turned to landscape and back to portrait
                    if (finishRequested &&
                            (System.currentTimeMillis() - lastChangeTime) > 300) {
                        finish();
                    }

                    break;
                case MSG_LANDSCAPE:
                    // Arms the close only after landscape has held for over 300 ms; a reading 250
                    // ms after the switch is ignored, and a later one at 320 ms sets
                    // finishRequested.
                    if ((System.currentTimeMillis() - lastChangeTime) > 300) {
                        finishRequested = true;
                    }

                    break;
            }
            return false;
        }
    });
    /**
     * Time of the last portrait/landscape switch seen by OrientationListener; it starts at
     * construction, so the first 300 ms after launch never count as stable.
     */
    private long lastChangeTime = System.currentTimeMillis();
    /**
     * Never cleared once set, so after any stable landscape period the next stable portrait period
     * closes the screen.
     */
    private boolean finishRequested = false;
    private OrientationListener orientationListener;
    /**
     * Last classified orientation, starting as portrait; the listener compares against it so
     * lastChangeTime is stamped only on a real switch.
     */
    private int orientation = OrientationListener.ORIENTATION_PORTRAIT;
    public static final int MSG_UPDATE_CHART = 1;
    public static final int MSG_PORTRAIT = 3;
    public static final int MSG_LANDSCAPE = 4;
    /**
     * Colors assigned by position in userInfos: the player at index i gets CHART_COLORS[i] for
     * both the avatar and the line.
     */
    public static final int[] CHART_COLORS = {
            Color.parseColor("#B16DC2"),
            Color.parseColor("#F36380"),
            Color.parseColor("#33C6F7"),
            Color.parseColor("#70A5FF"),
            Color.parseColor("#20C519"),
            Color.parseColor("#F0E705"),
            Color.parseColor("#F06605"),
            Color.parseColor("#43E766")

    };

    /**
     * Short toast centered on the screen; reached through showMessage, which moves it onto the UI
     * thread.
     */
    private void showToast(String msg) {
        //展示
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        //toast的显示位置
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Display cutout modes exist from API 28; SHORT_EDGES lets the window extend into the
        // cutout area, and the layout flags let content draw behind the system bars with stable
        // insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Sensor setup sits outside the try so sensorManager and the listener exist for onStart
        // even if the layout or intent parsing below throws.
        initSensor();
        // Any failure below is only printed; the activity stays open with whatever parts were set
        // up.
        try {
            // requestWindowFeature has to come before setContentView, otherwise Android throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.heihe_act_battle_statistics_chart);
            pvpId = getIntent().getStringExtra("pvpId");
            title = getIntent().getStringExtra("titleName");
            // The player list is read as a serializable ArrayList; a missing extra becomes an
            // empty list so later loops over it run zero times.
            userInfos = (ArrayList<RoundUserInfo>) getIntent().getSerializableExtra("userInfoList");
            if (userInfos == null) {
                userInfos = new ArrayList<>();
            }
            // Created before loadData so selectDefaultUsers can add to it.
            selectedUserRounds = new ArrayList<>();
            // initView colors the players and creates the adapter before loadData posts the first
            // redraw, which uses both.
            initView();
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Resources are resolved through the context returned by LocaleHelper.wrap, including the
        // titles compared in buildChartModel.
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued redraw and orientation messages so none runs after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Readings arrive only while the activity is visible, at the UI rate; onStop unregisters
        // the same listener.
        sensorManager.registerListener(orientationListener, sensor,
                SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onStop() {
        super.onStop();
        sensorManager.unregisterListener(orientationListener);
    }

    /**
     * Turns each accelerometer reading into a screen rotation angle and posts MSG_PORTRAIT or
     * MSG_LANDSCAPE to the given handler; as a non-static inner class it writes the activity's
     * orientation and lastChangeTime fields directly.
     */
    public class OrientationListener implements SensorEventListener {


        public static final int ORIENTATION_UNKNOWN = -1;
        public static final int ORIENTATION_NONE = 0;
        public static final int ORIENTATION_PORTRAIT = 1;

        public static final int ORIENTATION_LANDSCAPE = 2;
        /**
         * Shadows the activity's handler field; initSensor passes in that same handler.
         */
        public final Handler handler;

        public OrientationListener(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            int iOrientation = ORIENTATION_UNKNOWN;
            // Readings are negated before the angle is computed; the worked cases below use these
            // negated values.
            float x = -event.values[0];
            float y = -event.values[1];
            float z = -event.values[2];
            // Only squared lengths are compared, so no square root is needed.
            float magnitude = x*x + y*y;
            // Don't trust the angle if the magnitude is small compared to the z value
            if (magnitude * 4 >= z*z) {
                // The check passes when the in-plane part is at least half of the absolute z
                // value; a phone lying flat has most of its reading on z, fails it and stays
                // ORIENTATION_UNKNOWN, which matches none of the branches below.
                float oneEightyOverPi = 57.29577957855f;
                // Upright with a slight tilt, values (1, 9.8) give x = -1 and y = -9.8; atan2(9.8,
                // -1) is about 96 degrees, so 90 - 96 = -6, normalized to 354, which is portrait.
                // Values (9.8, 0) give atan2(0, -9.8) = 180 degrees, so -90, normalized to 270,
                // which is landscape.
                float angle = (float)Math.atan2(-y, x) * oneEightyOverPi;
                // This local shadows the activity's orientation field only inside this block; the
                // branches below assign the field.
                int orientation = 90 - Math.round(angle);
                // normalize to 0 - 359 range
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
                iOrientation = orientation;
            }
            // The bounds are strict, so exactly 0, 45, 135, 225 or 315 degrees, and UNKNOWN, post
            // nothing; the reversed landscape and reversed portrait ranges are only logged.
            if (iOrientation > 45 && iOrientation < 135) {
                KLogger.logTag("test", "当前屏幕为倒置的横屏");
            } else if (iOrientation > 135 && iOrientation < 225) {
                KLogger.logTag("test", "当前屏幕为倒置的竖屏");
            } else if (iOrientation > 225 && iOrientation < 315) {
                KLogger.logTag("test", "当前屏幕为横屏");
                // lastChangeTime moves only on a switch into landscape, so repeated landscape
                // readings let the 300 ms window elapse.
                if(orientation != ORIENTATION_LANDSCAPE){
                    lastChangeTime = System.currentTimeMillis();
                }
                orientation = ORIENTATION_LANDSCAPE;
                // Posted on every landscape reading, not only on a switch; the handler decides
                // whether enough time has passed.
                handler.sendEmptyMessage(MSG_LANDSCAPE);
            } else if (iOrientation > 315 && iOrientation < 360 || iOrientation> 0 && iOrientation < 45) {
                KLogger.logTag("test", "当前屏幕为竖屏");
                if(orientation != ORIENTATION_PORTRAIT){
                    lastChangeTime = System.currentTimeMillis();
                }
                orientation = ORIENTATION_PORTRAIT;
                handler.sendEmptyMessage(MSG_PORTRAIT);
            }
        }
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

    }

    private void initSensor() {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The listener gets the activity's handler, so its messages land in the handler callback
        // above.
        orientationListener = new OrientationListener(handler);
    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        chart = findViewById(R.id.lc_line);
        RecyclerView recyclerView = findViewById(R.id.rv_battle_icon);
        // Colors are set before the adapter is created, and createUserData later copies each
        // player's color into the chart model.
        for (int i = 0; i < userInfos.size(); i++) {
            userInfos.get(i).setUserColor(CHART_COLORS[i]);
        }
        avatarAdapter = new UserAvatarAdapter(this, userInfos);
        avatarAdapter.setOnItemClickListener((view, position) -> {
            toggleUserSelection(view, position);
        });
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(avatarAdapter);
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClick);
    }

    private void toggleUserSelection(View view, int position) {
        try {
            // The tapped position indexes userInfos, which is the list handed to the adapter; the
            // record is found by comparing the user id with each record's key.
            String userId = userInfos.get(position).getUserId();
            UserRoundModel roundModel = null;
            // If loadData found no rows, allUserRounds is null, this loop throws, and the catch
            // below shows the error toast.
            for (UserRoundModel model : allUserRounds) {
                if (userId.equals(model.getKey())) {
                    roundModel = model;
                    break;
                }
            }
            if (roundModel != null) {
                boolean isInclude = false;
                // Membership is checked by key, while remove uses the record object found above;
                // entries of both lists come from allUserRounds, and the lookup always returns the
                // first record with that key.
                for (UserRoundModel model : selectedUserRounds) {
                    if (model.getKey().equals(roundModel.getKey())) {
                        isInclude = true;
                        break;
                    }
                }
                if (isInclude) {
                    selectedUserRounds.remove(roundModel);
                } else {
                    selectedUserRounds.add(roundModel);
                }
                // The adapter item's select flag is flipped together with the list, so the avatar
                // highlight after the redraw matches what is drawn.
                avatarAdapter.getDataList().get(position).setSelect(!avatarAdapter.getDataList().get(position).isSelect());
                // The redraw goes through the handler, the same path loadData uses.
                handler.sendEmptyMessage(MSG_UPDATE_CHART);
            } else {
                // A player with no stored record cannot be drawn, so the selection is left
                // unchanged.
                showMessage(getString(R.string.hh_recorddetail_nodata));
            }
        } catch (Exception e) {
            showMessage(getString(R.string.hh_recorddetail_error));
            e.printStackTrace();
        }
    }

    private void selectDefaultUsers() {
        try {

            // Only the first three players are candidates: each of them with a stored record is
            // marked selected and added, so fewer than three lines appear if some lack records.
            // Players from index 3 on are deselected, while a player among the first three who has
            // no record keeps the flag it came with.
            for (int i = 0; i < userInfos.size(); i++) {
                if (i < 3) {
                    String userId = userInfos.get(i).getUserId();
                    UserRoundModel roundModel = null;
                    for (UserRoundModel model : allUserRounds) {
                        if (userId.equals(model.getKey())) {
                            roundModel = model;
                            break;
                        }
                    }
                    if (roundModel != null) {
                        userInfos.get(i).setSelect(true);
                        selectedUserRounds.add(roundModel);
                    }
                } else {
                    userInfos.get(i).setSelect(false);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showMessage(String msg) {
        // Posts the toast to the UI thread, so callers on any thread can use it.
        runOnUiThread(() -> showToast(msg));
    }

    private void updateChart() {
        // The model must be rebuilt before styleChart, because styling reads the maxChartValue and
        // maxRoundCount that buildChartModel has just recomputed.
        chartModel = buildChartModel();
        styleChart(chart);
        chart.setDescription(null);
        List<ILineDataSet> allData = new ArrayList<>();
        for (int i = 0; i < chartModel.getAllUserDataList().size(); i++) {
            // A player whose id was not found in userInfos gets a model without round data from
            // createUserData and is skipped here.
            if (chartModel.getAllUserDataList().get(i).getRoundData() != null) {
                allData.add(createDataSet(chartModel.getAllUserDataList().get(i).getRoundData(),
                        chartModel.getAllUserDataList().get(i).getUserColor()));
            }
        }
        LineData lineData = new LineData(allData);
        chart.setData(lineData);
        chart.invalidate();

        // The listener is replaced on every redraw and reads the chartModel field when a value is
        // selected, so it uses the latest model.
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, Highlight h) {
                showTooltipAt(BattleStatisticsBigActivity.this, chart, chartModel, e, h);
            }

            @Override
            public void onNothingSelected() {

            }
        });

    }

    private void showTooltipAt(Context mContext, LineChart lineChart, ChartLineModel chartLineModel, Entry e, Highlight h) {
        // One popup is reused: it is created on first use and otherwise dismissed before being
        // bound and shown again at the new point.
        if (popupWindow == null) {
            popupWindow = new RoundMarkPopup(mContext);
        } else {
            popupWindow.dismiss();
        }

        // This holds the chart's height; subtracting it from the drop-down offset moves the popup
        // from below the chart back up into the chart area.
        int toolbarHeight = lineChart.getHeight();
        popupWindow.bindRound(chartLineModel, (int) e.core11());

        int[] location = new int[2];
        lineChart.getLocationInWindow(location);

        int x = (int) h.core10();
        // Half of the screen width left after subtracting 66 dp; on a 1080 px wide screen where 66
        // dp converts to 198 px, middlePosition is (1080 - 198) / 2 = 441.
        int middlePosition = (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 66)) / 2;

        // Show the popup on the side of the touch point that has more room
        if (x < middlePosition) {
            KLogger.log("==RIGHT==");
            // On the left half the popup starts 10 dp to the right of the touch x.
            popupWindow.showAsDropDown(lineChart, (int) (h.core10() + DisplayUtils.dp2px(mContext, 10)), DisplayUtils.dp2px(mContext, 15) - toolbarHeight);

        } else {
            KLogger.log("==LEFT==");
            // On the right half the popup is placed 160 dp to the left of the touch x, away from
            // the right edge.
            popupWindow.showAsDropDown(lineChart, (int) h.core10() - DisplayUtils.dp2px(mContext, 160), DisplayUtils.dp2px(mContext, 15) - toolbarHeight);
        }

    }


    private LineDataSet createDataSet(List<Float> subList, int color) {
        List<Entry> entries = new ArrayList<>();

        // Entries start at x = 1, so point i sits at round i + 1; values [2, 3, 3] become points
        // (1, 2), (2, 3), (3, 3).
        for (int i = 0; i < subList.size(); i++) {
            entries.add(new BarEntry(i + 1, subList.get(i)));
        }
        LineDataSet set = new LineDataSet(entries, "");
        set.I0(color);
        set.q1(1.6f);
        set.H1(false);
        set.a0(false);
        set.J1(LineDataSet.Mode.CUBIC_BEZIER);
        set.h(false);
        return set;
    }

    private ChartLineModel buildChartModel() {
        // The maxima are reset here and raised by the collect methods below as they scan each
        // selected player's rounds.
        maxRoundCount = 0;
        maxChartValue = 0;
        ChartLineModel chartLineModel = new ChartLineModel();
        List<RoundUserInfo> allUserList = new ArrayList<>();
        for (UserRoundModel userRoundModel : selectedUserRounds) {
            // A record without round data stops the loop, so records after it in
            // selectedUserRounds are not added to the model.
            if (userRoundModel == null || userRoundModel.getValue() == null || userRoundModel.getValue().getList() == null) {
                break;
            }
            if (userRoundModel.getValue().getList().size() > maxRoundCount) {
                maxRoundCount = userRoundModel.getValue().getList().size();
            }
            List<Float> floatList = new ArrayList<>();
            // The metric is picked by comparing the title with string resources; a title that
            // matches none leaves an empty list, which still adds a player entry with no points.
            if (title.equals(getString(R.string.hh_recordAnalysis_Population))) {
                floatList = collectReadChessValues(userRoundModel, 0);
            } else if (title.equals(getString(R.string.hh_recordAnalysis_Acombat))) {
                floatList = collectContestValues(userRoundModel, 0);
            } else if (title.equals(getString(R.string.hh_recordAnalysis_value))) {
                floatList = collectBattleChessValues(userRoundModel, 0);
            } else if (title.equals(getString(R.string.hh_recordAnalysis_GoldIncome))) {
                // In the coin cases the third argument picks the list (1 for income sources, 2 for
                // payments) and the fourth either sums all entries (-1) or takes the entry with
                // that key, here 0 and 1 for the two payment breakdowns.
                floatList = collectCoinValues(userRoundModel, 0, 1, -1);
            } else if (title.equals(getString(R.string.hh_recordAnalysis_GoldExpend))) {
                floatList = collectCoinValues(userRoundModel, 0, 2, -1);
            } else if (title.equals(getString(R.string.hh_round_info_addExpSpend))) {
                floatList = collectCoinValues(userRoundModel, 0, 2, 0);
            } else if (title.equals(getString(R.string.hh_recordAnalysis_searchChess))) {
                floatList = collectCoinValues(userRoundModel, 0, 2, 1);
            }
            allUserList.add(createUserData(userRoundModel.getKey(), floatList));
        }
        chartLineModel.setxValue(new ArrayList<>());
        chartLineModel.setAllUserDataList(allUserList);
        return chartLineModel;
    }

    private List<Float> collectReadChessValues(UserRoundModel userRoundModel, int maxRound) {
        List<Float> floatList = new ArrayList<>();
        int totalRead = 0;
        for (int i = 0; i < userRoundModel.getValue().getList().size(); i++) {
            RoundInfoModel roundInfoModel = userRoundModel.getValue().getList().get(i);
            // totalRead accumulates across rounds, so each point reflects every read up to that
            // round.
            totalRead = totalRead + roundInfoModel.getReadChessCount();
            // The input is round - 1 plus 4 per read; round 5 with 2 reads so far gives 4 + 8 =
            // 12, which getLevel maps to 5.
            float chessCount = getLevel(roundInfoModel.getRound() - 1 + totalRead * 4);
            floatList.add(chessCount);
            if (chessCount > maxChartValue) {
                maxChartValue = (int) chessCount;
            }
            if (maxRound < i) {
                maxRound = i;
            }
        }
        return floatList;
    }

    private List<Float> collectBattleChessValues(UserRoundModel userRoundModel, int maxRound) {
        List<Float> floatList = new ArrayList<>();
        for (int i = 0; i < userRoundModel.getValue().getList().size(); i++) {
            RoundInfoModel roundInfoModel = userRoundModel.getValue().getList().get(i);
            // Each round's value is the total card cost of the player's board in that round.
            int cardCount = calculateCardCost(roundInfoModel.getSelfBattleChess());
            if (cardCount > maxChartValue) {
                maxChartValue = cardCount;
            }
            floatList.add((float) cardCount);
            if (maxRound < i) {
                maxRound = i;
            }
        }
        return floatList;
    }

    private int calculateCardCost(List<ChessIdAndNumb> chessIdAndNumbs) {
        int totalCount = 0;
        if (chessIdAndNumbs != null) {
            for (ChessIdAndNumb chessIdAndNumb : chessIdAndNumbs) {

                // Failures are caught per piece, so a piece whose lookup or parse fails adds
                // nothing and the rest still count.
                try {
                    ChessModel chessModel = findChess(chessIdAndNumb.getKey());
                    KLogger.log(1);
                    // A piece with an empty card cost string is left out of the total.
                    if (!TextUtils.isEmpty(chessModel.getCardExpend())) {
                        // Cost grows threefold per star above one and scales with the count: card
                        // cost 2, star 2, count 1 gives 2 * 3 * 1 = 6. Math.pow makes the product
                        // a double, and the compound += narrows it back to int.
                        totalCount += Integer.parseInt(chessModel.getCardExpend()) * Math.pow(3, (chessModel.getStar() - 1)) * chessIdAndNumb.getValue();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return totalCount;
    }

    // The chess index encodes the series id in the thousands and the star in the hundreds
    private ChessModel findChess(int chessIndex) {
        // For index 12345 the series id is "12" and the star, 345 / 100, is 3.
        String ChessSeriesId = String.valueOf(chessIndex / 1000);
        int star = (chessIndex % 1000) / 100;
        ChessModel chessModel = CommonUtils.getChessById(api.getInstance().getChessList(), ChessSeriesId);
        // The star is set on the model from the lookup before it is cloned, so the returned object
        // carries it.
        chessModel.setStar(star);
        return (ChessModel) chessModel.clone();
    }

    private List<Float> collectContestValues(UserRoundModel userRoundModel, int maxRound) {
        List<Float> floatList = new ArrayList<>();
        for (int i = 0; i < userRoundModel.getValue().getList().size(); i++) {
            RoundInfoModel roundInfoModel = userRoundModel.getValue().getList().get(i);
            // Each round's value is the number of entries YokeRelationCalculator.calculate returns
            // for the player's contest list.
            int contestCount = countContests(roundInfoModel.getSelfContest());
            if (contestCount > maxChartValue) {
                maxChartValue = contestCount;
            }
            floatList.add((float) contestCount);
            if (maxRound < i) {
                maxRound = i;
            }
        }
        return floatList;
    }

    private List<Float> collectCoinValues(UserRoundModel userRoundModel, int maxRound, int coinType, int type) {
        List<Float> floatList = new ArrayList<>();
        for (int i = 0; i < userRoundModel.getValue().getList().size(); i++) {
            List<CoinType> coinTypes;
            RoundInfoModel roundInfoModel = userRoundModel.getValue().getList().get(i);
            int maxCoin = 0;
            // Any coinType other than 1 or 2 returns in the first round with an empty list.
            if (coinType == 1) {
                coinTypes = roundInfoModel.getMoneySourceList();
            } else if (coinType == 2) {
                coinTypes = roundInfoModel.getMoneyPayList();
            } else {
                return floatList;
            }
            // A round without the chosen list plots 0.
            if (coinTypes != null) {
                // With type -1 all entries are summed; otherwise the value of the last entry whose
                // key equals type is used, not a sum. For entries (0, 5) and (1, 3), type -1 gives
                // 8 and type 0 gives 5.
                if (type == -1) {
                    for (CoinType coin : coinTypes) {
                        maxCoin = maxCoin + coin.getValue();
                    }
                } else {
                    for (CoinType coin : coinTypes) {
                        if (coin.getKey() == type) {
                            maxCoin = coin.getValue();
                        }
                    }
                }

            }
            if (maxCoin > maxChartValue) {
                maxChartValue = maxCoin;
            }
            floatList.add((float) maxCoin);
            if (maxRound < i) {
                maxRound = i;
            }
        }
        return floatList;
    }

    private int countContests(List<Contest> contestList) {
        int numeral = 0;
        // A null or empty contest list counts as 0 without calling the calculator.
        if (contestList != null && contestList.size() > 0) {
            numeral = YokeRelationCalculator.calculate(CommonUtils.convertContests(contestList)).size();
        }
        return numeral;
    }

    private RoundUserInfo createUserData(String key, List<Float> value) {
        int color;
        String avatar;
        String name;
        RoundUserInfo roundUserInfo = new RoundUserInfo();
        // The player is looked up by id to copy the display data and the color set in initView; if
        // no player matches, the returned object has no round data and updateChart skips it.
        for (int i = 0; i < userInfos.size(); i++) {
            RoundUserInfo userInfo = userInfos.get(i);
            if (userInfo.getUserId().equals(key)) {
                color = userInfo.getUserColor();
                avatar = userInfo.getUserAvatar();
                name = userInfo.getUserName();
                roundUserInfo.setUserAvatar(avatar);
                roundUserInfo.setUserColor(color);
                roundUserInfo.setUserName(name);
                roundUserInfo.setRoundData(value);
                break;
            }
        }


        return roundUserInfo;
    }

    private void styleChart(LineChart chart) {
        chart.setBackgroundColor(Color.parseColor("#FFFFFF"));
        chart.setBorderColor(Color.parseColor("#FFFFFF"));
        chart.setGridBackgroundColor(Color.parseColor("#FFFFFF"));
        chart.setDrawGridBackground(true);
        chart.setDrawBorders(false);
        // Dragging and double-tap zoom are off while touch stays on, so taps still select values
        // and open the popup in showTooltipAt.
        chart.setDragEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setTouchEnabled(true);
        XAxis xAxis = chart.getXAxis();
        YAxis yAxis = chart.getAxisLeft();
        yAxis.u(true);
        // The y-axis call gets maxChartValue + 1 and the x-axis call maxRoundCount only when at
        // least one record is selected, so with nothing selected the earlier axis settings remain.
        if (selectedUserRounds != null && selectedUserRounds.size() > 0) {
            yAxis.D(maxChartValue + 1);
        }
        yAxis.core9(Color.parseColor("#BDB7AA"));
        yAxis.l(Color.parseColor("#FFE6E5E3"));
        yAxis.n(1);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.core8(false);

        if (selectedUserRounds != null && selectedUserRounds.size() > 0) {
            xAxis.D(maxRoundCount);
        }
        xAxis.N(XAxis.XAxisPosition.BOTTOM);
        xAxis.r(1);
        xAxis.y(1);
        xAxis.n(1);
        xAxis.A(Color.parseColor("#F2F1EF"));
        xAxis.core9(Color.parseColor("#BDB7AA"));
        xAxis.l(Color.parseColor("#F2F1EF"));
        xAxis.u(false);
        xAxis.t(true);
        yAxis.r(0);
        yAxis.a0(true);
        yAxis.A(Color.parseColor("#F2F1EF"));
        yAxis.l0(1);
        yAxis.k0(Color.parseColor("#F2F1EF"));


        chart.getLegend().b(false);
        chart.getLegend().core8(false);
    }

    // Converts accumulated experience into the player level (population)
    public float getLevel(int currentRound) {
        // Thresholds: 0 gives 1, 1 gives 2, 2-3 give 3, 4-7 give 4, 8-15 give 5, 16-31 give 6,
        // 32-55 give 7, 56-87 give 8, 88-127 give 9, and 128 or more give 10. An input of -1 falls
        // into the below-4 branch and yields 3.
        float level = 0;
        if (currentRound == 0) {
            level = 1;
        } else if (currentRound == 1) {
            level = 2;
        } else if (currentRound < 4) {
            level = 3;
        } else if (currentRound < 8) {
            level = 4;
        } else if (currentRound < 16) {
            level = 5;
        } else if (currentRound < 32) {
            level = 6;
        } else if (currentRound < 56) {
            level = 7;
        } else if (currentRound < 88) {
            level = 8;
        } else if (currentRound < 128) {
            level = 9;
        } else {
            level = 10;
        }
        return level;
    }

    private void loadData() {
        // Each stored row for this match holds one player's rounds as JSON, parsed below into a
        // UserRoundModel.
        List<GameWeeklyModel> gameWeeklyModelList = GameWeeklyDb.queryByPvpId(pvpId);
        KLogger.log("gameWeeklyModelList:" + gameWeeklyModelList.size());
        // With no rows nothing is selected or drawn and allUserRounds stays null.
        if (gameWeeklyModelList.size() > 0) {

            allUserRounds = new ArrayList<>();
            for (GameWeeklyModel gameWeeklyModel : gameWeeklyModelList) {
                UserRoundModel userRoundModel = JSON.parseObject(gameWeeklyModel.getRoundContent(), UserRoundModel.class);
                allUserRounds.add(userRoundModel);
            }
            // The default selection comes before the redraw message so the first chart already
            // shows those players.
            selectDefaultUsers();
            handler.sendEmptyMessage(MSG_UPDATE_CHART);

        }
    }

    @Override
    public boolean isBaseOnWidth() {
        // For AndroidAutoSize, layouts are scaled against the screen width, treated as 647 dp.
        return true;
    }

    @Override
    public float getSizeInDp() {
        return 647;
    }

    @Override
    public void onBackPressed() {
        // Back press goes through finishWithResult so the caller receives RESULT_CLOSE.
        finishWithResult();
    }

    private void finishWithResult() {

        // The result must be set before finish() for the caller to receive it.
        setResult(RESULT_CLOSE);
        finish();
    }

    private void onBackClick(View view) {
        finishWithResult();
    }
}
