/*
 * Shows the detail of one match: every room member with their relation lists, plus the viewing
 * player's round count, survival time and rank. onCreate reads the match extras, builds the views
 * and an empty adapter, then calls requestRankDetail. That callback turns each member's relation
 * string into RelationModel lists, sets detailList and playerData, and posts to handler, which
 * fills the header and the list. Tapping a member, once logged in, opens a
 * RoundDetailDialogFragment; the rank header stays hidden until the dialog reports that it closed.
 * The analysis button sends members' ids, avatars and names to BattleStatisticsActivity. A stored
 * first-visit flag shows a guide overlay once.
 */
package com.rennotix.autochesstools.act.record;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import utils.DisplayUtils;
import utils.KLogger;
import utils.SpHelper;
import utils.StatusBarUtils;
import b8.UiHelper;
import b8.UmengHelper;
import b8.YokeRelationCalculator;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.act.login.LoginActivity;
import com.rennotix.autochesstools.adapter.record.RecordFragmentRecordDetailAdapter;
import com.rennotix.autochesstools.fragment.record.RoundDetailDialogFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.record.RecordDetailData;
import com.rennotix.autochesstools.model.record.round.RoundUserInfo;
import com.rennotix.autochesstools.model.tools.RelationModel;
import com.zhouyou.recyclerview.XRecyclerView;

import androidx.annotation.NonNull;

import util.YokeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import p7.api;
import p7.ErrorHandler;

public class RecordDetailActivity extends BaseActivity {
    /**
     * Handler message codes; each one also dismisses the loading indicator.
     */
    public static final int MSG_SHOW_DETAIL_OK = 0xc;
    public static final int MSG_SHOW_DETAIL_ERROR = 0xb;

    public XRecyclerView recyclerView;
    public RecordFragmentRecordDetailAdapter adapter;
    /**
     * Replaced as a whole by the value returned from parseYokeRelations, so it may become null
     * when the response has no data.
     */
    public List<RecordDetailData> detailList;//room members
    /**
     * Stays this empty object unless a member's id equals playerId; the header texts then read its
     * default values.
     */
    public RecordDetailData playerData = new RecordDetailData();
    public RoundDetailDialogFragment roundDialog;
    public LinearLayout dialogLayout;

    public RelativeLayout rankInfoLayout;
    public TextView rankNameView;
    public ImageView avatarView;
    public ImageView rankIcon;
    public TextView rankView;
    public TextView raceTimeView;// 对战时间
    public TextView raceDurationView;// 对战时长
    public TextView recordBoutView;// 战斗回合
    public String pvpId, time, playerId, server,serverName, rank;
    /**
     * Read from preferences (true when never stored); decides whether the guide overlay is shown.
     */
    public boolean firstVisit;

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_record_recorddetail;
    }

    private void onRecordItemClick(View v, int pos) {
        // With no token, the login screen opens instead of the round dialog.
        if (TextUtils.isEmpty(api.getInstance().getToken())) {
            UiHelper.openActivity(this, LoginActivity.class);
        } else {
            showRoundDialog(pos, detailList.get(pos));
        }
    }

    private void onAnalysisClick(View view) {//点击对战分析
        if (TextUtils.isEmpty(api.getInstance().getToken())) {
            UiHelper.openActivity(this, LoginActivity.class);
        } else {
            UmengHelper.onEvent(RecordDetailActivity.this, "Recirds_detailsanalyze");
            Intent intent = new Intent(this, BattleStatisticsActivity.class);
            Bundle bundle = new Bundle();
            ArrayList<RoundUserInfo> list = new ArrayList<>();
            // Copies only id, avatar and name of each member, in list order, for the statistics
            // screen.
            for (int i = 0; i < detailList.size(); i++) {
                RoundUserInfo userInfo = new RoundUserInfo();
                userInfo.setUserId(detailList.get(i).getId());
                userInfo.setUserAvatar(detailList.get(i).getHeadPic());
                userInfo.setUserName(detailList.get(i).getUsrName());
                list.add(userInfo);
            }
            bundle.putSerializable("userList", list);
            intent.putExtra("server", server);
            intent.putExtra("pvpId", pvpId);
            intent.putExtra("time", time);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Treats the timestamp as seconds and multiplies by 1000 for Date: "60" becomes 60000 ms, one
     * minute after the epoch, formatted in the default time zone. Null or empty input returns "",
     * and non-numeric input throws NumberFormatException.
     */
    public static String formatTime(String timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeFormat = "";
        if (!TextUtils.isEmpty(timestamp)) {
            long mTimestamp = Long.parseLong(timestamp);
            Date mDate = new Date(mTimestamp * 1000);
            timeFormat = format.format(mDate);
        }
        return timeFormat;
    }

    public final void requestRankDetail() {
        // Shown here and dismissed by the handler for either message, so each path of the callback
        // must post one.
        UiHelper.showLoading(this);

        api.fetchCombatCamp(pvpId, server ,new api.Callback() {
            @Override
            public void onFailure(Object obj, Exception e) {
                ErrorHandler.handleException(RecordDetailActivity.this, e);
                handler.sendEmptyMessage(MSG_SHOW_DETAIL_ERROR);
            }

            @Override
            public void onSuccess(Object obj, String ret) {
                KLogger.log("doGetRankDetail:" + ret);
                RequestModel requestModel = JSON.parseObject(ret, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    List<RecordDetailData> list = JSON.parseArray(requestModel.getData(), RecordDetailData.class);
                    // Assigned before the message is posted so the handler sees the parsed list
                    // and playerData.
                    detailList = parseYokeRelations(list);
                    handler.sendEmptyMessage(MSG_SHOW_DETAIL_OK);
                } else {
                    ErrorHandler.handleRequestError(RecordDetailActivity.this, requestModel);
                    handler.sendEmptyMessage(MSG_SHOW_DETAIL_ERROR);
                }
            }
        });
    }

    /**
     * Starts with an empty list so the adapter exists before the request returns; playerId lets
     * the adapter tell the viewer's own row apart.
     */
    public final void initAdapter() {
        detailList = new ArrayList<>();
        adapter = new RecordFragmentRecordDetailAdapter(RecordDetailActivity.this, detailList, playerId);
        adapter.setOnItemClickListener((view, pos) -> onRecordItemClick(view, pos));
        adapter.setOnItemYokeClickListener((view, pos) -> onYokeItemClick(view, pos));
        recyclerView.setAdapter(adapter);

        LinearLayoutManager layoutManage = new LinearLayoutManager(RecordDetailActivity.this);
        // The list is loaded once in onCreate; refresh and load-more are both off.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLayoutManager(layoutManage);
    }

    private void onYokeItemClick(View view, int pos) {
        FragmentManager manager = getSupportFragmentManager();
        YokeUtils.showYokeEffectDialog(manager, detailList.get(pos).getYokeList());
    }


    /**
     * Parses rank and shows the avatar of the member at index rank − 1, a rank icon and the rank
     * text. For rank "5", index 4 supplies the avatar and the fourth icon is used, as for any rank
     * above 3. A non-numeric rank or an index outside the list is caught and only printed, so the
     * views set after that point keep their old content.
     */
    public final void updateRankInfo() {
        try {
            int mRank = Integer.parseInt(this.rank);
            rankNameView.setText(this.getString(R.string.hh_record_detail_rank, mRank));
            Glide.with(context.getApplicationContext()).load(detailList.get(mRank - 1).getHeadPic()).into(avatarView);
            if (mRank == 1) {
                rankIcon.setImageResource(R.mipmap.ly_record_detail_icon_rank1);
            } else if (mRank == 2) {
                rankIcon.setImageResource(R.mipmap.ly_record_detail_icon_rank2);
            } else if (mRank == 3) {
                rankIcon.setImageResource(R.mipmap.ly_record_detail_icon_rank3);
            } else {
                rankIcon.setImageResource(R.mipmap.ly_record_detail_icon_rank4);
            }
            rankView.setText(this.rank);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits each member's relation string on "&" into pairs and each pair on "=" into two parts,
     * then keeps the pairs that YokeRelationCalculator resolves. For "x=2&y", "y" has only one
     * part and is dropped, and "x","2" is kept only if findRelation returns non-null. Members with
     * a null or empty relation keep no new list. If several members match playerId, the last one
     * becomes playerData. The same list object is returned, changed in place, or null.
     */
    public final List<RecordDetailData> parseYokeRelations(List<RecordDetailData> list) {
        List<RecordDetailData> detailList = list;
        if (detailList != null) {
            for (RecordDetailData data : detailList) {
                if (data.getId().equals(playerId)) {
                    this.playerData = data;
                }

                if (data.getRelation() == null || data.getRelation().length() == 0) {
                    continue;
                }

                List<RelationModel> yokeList = new ArrayList<>();
                String relation = data.getRelation();
                String[] all = relation.split("&");
                for (String s : all) {
                    String[] split = s.split("=");
                    if (split.length > 1 && YokeRelationCalculator.findRelation(split[0], split[1]) != null) {
                        yokeList.add(YokeRelationCalculator.findRelation(split[0], split[1]));
                    }
                }
                data.setYokeList(yokeList);
            }
        }

        return list;
    }

    /**
     * Closes any dialog still showing before making a new one, so only one round dialog exists at
     * a time.
     */
    public final void showRoundDialog(int pos, RecordDetailData data) {
        if (roundDialog != null) {
            if (roundDialog.getDialog() != null && roundDialog.getDialog().isShowing()) {
                roundDialog.dismiss();
            }
            roundDialog = null;
        }
        roundDialog = new RoundDetailDialogFragment();
        roundDialog.setOnCloseListener(() -> onRoundDialogClose());

        Bundle bundle = new Bundle();
        bundle.putSerializable("RecordDetailData", data);
        bundle.putInt("position", pos);
        bundle.putString("server", this.server);
        bundle.putString("pvpId", this.pvpId);
        bundle.putString("time", this.time);
        bundle.putString("serverName", this.serverName);
        // gameId is the tapped member's id, not the viewer's playerId.
        bundle.putString("gameId", data.getId());
        Log.e("TAG", "gameId==" + data.getId());
        Log.e("TAG", "server==" + this.server);
        roundDialog.setArguments(bundle);
        roundDialog.show(getSupportFragmentManager(), RoundDetailDialogFragment.class.getSimpleName());

        // Hidden while the dialog is open; onRoundDialogClose shows it again.
        rankInfoLayout.setVisibility(View.GONE);

    }

    /**
     * The guide overlay shown on the first visit is hidden by a tap anywhere on it.
     */
    private void onDialogLayoutClick(View view) {
        dialogLayout.setVisibility(View.GONE);
    }

    private void onBackClick(View view) {
        finish();
    }

    public final void initView() {

        // Header height is toolbar height plus status bar height plus 140dp.
        findViewById(R.id.top_view).setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.toolbar_height) + StatusBarUtils.getStatusBarHeight(this) + DisplayUtils.dp2px(this, 140f)));
        dialogLayout = findViewById(R.id.dialog_layout);
        dialogLayout.setOnClickListener(view -> onDialogLayoutClick(view));
        LinearLayout llRoot = findViewById(R.id.title_layout);
        // Top padding equal to the status bar height keeps the title below the status bar.
        llRoot.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        //战斗信息
        rankInfoLayout = findViewById(R.id.rl_rank_info);
        rankNameView = findViewById(R.id.tv_rank_name);
        raceTimeView = findViewById(R.id.race_time);
        raceDurationView = findViewById(R.id.race_duration);
        recordBoutView = findViewById(R.id.record_bout);
        rankIcon = findViewById(R.id.iv_rank);
        avatarView = findViewById(R.id.iv_avater);
        rankView = findViewById(R.id.tv_rank);
        recyclerView = findViewById(R.id.rv_act_record_detail);
        findViewById(R.id.tv_analysis).setOnClickListener(view -> onAnalysisClick(view));
        findViewById(R.id.rl_toolbar_back).setOnClickListener(view -> onBackClick(view));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.statusBarFontStyle(this);
        firstVisit = (boolean) SpHelper.get(this, "firstGoToRecordDetail", true);
        pvpId = getIntent().getStringExtra("PvpId");
        time = getIntent().getStringExtra("time");
        playerId = getIntent().getStringExtra("playerId");
        server = getIntent().getStringExtra("server");
        rank = getIntent().getStringExtra("rank");
        serverName = getIntent().getStringExtra("serverName");
        // Order matters: views first, then the adapter that needs recyclerView, then the request
        // whose result the handler writes into both.
        initView();
        initAdapter();
        requestRankDetail();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }


    public Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(@NonNull Message msg) {
            UiHelper.dismissLoading();
            switch (msg.what) {
                case MSG_SHOW_DETAIL_OK:
                    raceTimeView.setText(formatTime(time));
                    recordBoutView.setText(getString(R.string.hh_record_round, playerData.getRound()));
                    // Survival time is shown in minutes by dividing by 60, so 120 is shown as 2.
                    raceDurationView.setText(getString(R.string.hh_record_minute, playerData.getSurviveTime() / 60));
                    if (detailList != null) {
                        updateRankInfo();
                        adapter.setDetails(detailList);
                        // The stored flag is cleared at once, so the overlay appears only on the
                        // first successful load ever.
                        if (firstVisit) {//第一次点击对战排行进来
                            SpHelper.put(RecordDetailActivity.this, "firstGoToRecordDetail", false);
                            dialogLayout.setVisibility(View.VISIBLE);
                        }

                    }
                    // Shown even when detailList is null, leaving the header texts set above.
                    rankInfoLayout.setVisibility(View.VISIBLE);
                    break;
                // Nothing beyond dismissing the loading indicator; the error was already reported
                // in the callback.
                case MSG_SHOW_DETAIL_ERROR:

                    break;
            }
            return false;
        }
    });

    private void onRoundDialogClose() {
        // Runs the view change on the UI thread whichever thread fires the close listener.
        RecordDetailActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showRankInfo();
            }
        });
    }

    private void showRankInfo() {
        rankInfoLayout.setVisibility(View.VISIBLE);
    }


}
