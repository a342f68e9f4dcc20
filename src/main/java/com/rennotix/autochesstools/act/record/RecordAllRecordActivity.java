/*
 * Shows a paged list of game records with pull-to-refresh and load-more, and opens a record's
 * detail or its yoke list on tap. The first page arrives in the "record" intent extra. Later pages
 * come from requestRecords, which sends lastTime as a cursor, or an empty cursor for a refresh.
 * Each response is stored in records, and after a one-second delay handler either replaces the
 * adapter data or appends to it. PAGE_SIZE decides whether more pages remain, and the refreshing
 * and loadingMore flags allow only one request of each kind at a time.
 */
package com.rennotix.autochesstools.act.record;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.KLogger;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.adapter.record.RecordFragmentRecordAdapter;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.record.RecordData;
import com.rennotix.autochesstools.view.HHClassicsFooter;
import com.rennotix.autochesstools.view.HHClassicsHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;

import eb.core11_2;

import java.util.ArrayList;
import java.util.List;

import p7.api;
import p7.ErrorHandler;

import util.YokeUtils;

public class RecordAllRecordActivity extends BaseActivity {


    /**
     * A page shorter than this is taken to be the last one. For example, 20 records allow another
     * load-more, but 13 do not.
     */
    public static final int PAGE_SIZE = 20;
    //刷新完成
    public static final int MSG_REFRESH_SUCCESS = 0x1F;
    //加载更多完成
    public static final int MSG_LOAD_MORE_SUCCESS = 0x20;
    //完成
    public static final int MSG_FINISH_LOADING = 0x21;

    public SmartRefreshLayout refreshLayout;

    public RecyclerView recyclerView;

    public RecordFragmentRecordAdapter adapter;

    /**
     * Holds only the most recent page. After a load-more it is just the appended page; the adapter
     * keeps the whole list.
     */
    public List<RecordData> records = new ArrayList<>();

    /**
     * Cursor for load-more: the time of the last record in the latest page. It stays empty until a
     * non-empty page is seen.
     */
    public String lastTime = "";

    //加载状态
    public boolean loadingMore = false;
    /**
     * Kept separate from loadingMore so a refresh and a load-more can each be pending, and
     * MSG_FINISH_LOADING can end whichever is active.
     */
    public boolean refreshing = false;

    public String gameId = "";

    public String server = "";

    public String serverName = "";

    public int recordType = 1;


    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_record_allrecord;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        records = (List<RecordData> )getIntent().getSerializableExtra("record");
        gameId = getIntent().getStringExtra("gameId");
        server = getIntent().getStringExtra("server");
        serverName = getIntent().getStringExtra("serverName");
        recordType = getIntent().getIntExtra("record_type",1);

        // Seeds the cursor from the extra, so the first load-more continues after the preloaded
        // records.
        if(records != null && records.size() > 0){
            lastTime = records.get(records.size() - 1).getTime();
        }

        initView();
        // Must follow initView, which finds refreshLayout and recyclerView.
        initRefreshLayout();
    }

    public final void initRefreshLayout() {
        refreshLayout.p(new HHClassicsHeader(this));
        refreshLayout.t(new HHClassicsFooter(this));

        refreshLayout.core8(this::handleRefresh);

        refreshLayout.n(this::handleLoadMore);

        // The adapter starts with the extra's list, and later refreshes replace it through
        // setRecords.
        adapter = new RecordFragmentRecordAdapter(this, records);
        adapter.setOnItemClickListener((view, position) -> {
            openRecordDetail(view,position);
        });
        adapter.setOnItemYokeClickListener((view, position) -> {
            showYokeList(view, position);
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // core36 gets true only when the preloaded page is full, for example 20 records. Fewer
        // records, or none, give false.
        refreshLayout.core36(records != null && records.size() >= PAGE_SIZE);
    }


    public final void initView() {
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.rv_act_record_allrecord);

        findViewById(R.id.rl_toolbar_more).setVisibility(View.GONE);
        TextView tv_toolbar_title = findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getString(R.string.hh_record_game_record));
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View view) {
        this.finish();
    }

    /**
     * 下拉刷新，调取接口请求数据，如果失败显示刷新失败，成功显示刷新成功
     */
    private void handleRefresh(core11_2 refreshLayout) {
        KLogger.log("onRefresh");
        if(!refreshing){
            refreshing = true;
            // A refresh starts again from the newest page. The cursor is replaced only when it
            // succeeds.
            requestRecords(MSG_REFRESH_SUCCESS);
        }
    }

    /**
     * 加载更多
     */
    private void handleLoadMore(core11_2 refreshLayout) {
        KLogger.log("onLoadMore");
        // Repeated load-more triggers are ignored until handler clears the flag.
        if(!loadingMore){
            loadingMore = true;
            requestRecords(MSG_LOAD_MORE_SUCCESS);
        }
    }

    public final void requestRecords(int successMsg){
        // The cursor depends on the message: a refresh asks for the newest records with an empty
        // cursor, and a load-more passes lastTime.
        api.fetchCombatCampTime(recordType,successMsg == MSG_REFRESH_SUCCESS ? "" : lastTime,server,gameId, new api.Callback() {
            @Override
            public void onFailure(Object param, Exception e) {
                handler.sendEmptyMessage(MSG_FINISH_LOADING);
                ErrorHandler.handleException(RecordAllRecordActivity.this, e);
            }

            @Override
            public void onSuccess(Object param, String response) {
                KLogger.log("doGetGameRecord:" + response);
                RequestModel model = JSON.parseObject(response, RequestModel.class);
                if (model.getErrno() == 200) {
                    List<RecordData> tempRecords = JSON.parseArray(model.getData(),RecordData.class);
                    // The parsed page goes through YokeUtils.attachYokeLists before it is stored.
                    // showYokeList later reads each row's getYokeList.
                    records = YokeUtils.attachYokeLists(tempRecords);
                    // An empty page leaves lastTime unchanged, so a later load-more sends the same
                    // cursor again.
                    if(records != null && records.size() > 0){
                        lastTime = records.get(records.size() - 1).getTime();
                    }
                    // Delivery is delayed by 1000 ms, and onDestroy drops the message if the
                    // screen closes first.
                    handler.sendEmptyMessageDelayed(successMsg, 1000);
                } else {
                    // Any code other than 200 ends the pending operation without touching the
                    // list.
                    handler.sendEmptyMessage(MSG_FINISH_LOADING);
                    ErrorHandler.handleError(RecordAllRecordActivity.this, model);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Bound to the main thread's looper, so all list, adapter and flag changes happen there, after
     * the network callbacks.
     */
    public final Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_SUCCESS: {
                    refreshing = false;
                    refreshLayout.core16();
                    // A refresh replaces the adapter's whole list with the new page.
                    adapter.setRecords(records);
                    if(records != null && records.size() > 0){
                        // For example, 20 records pass true to core36, 7 records pass false, and
                        // an empty page also passes false.
                        refreshLayout.core36(records.size() >= PAGE_SIZE);
                    }else{
                        refreshLayout.core36(false);
                    }
                }
                break;
                case MSG_LOAD_MORE_SUCCESS: {
                    loadingMore = false;
                    // A load-more appends only the new page, because records holds just that page.
                    adapter.appendRecords(records);
                    if(records != null && records.size() > 0){
                        // A short or empty page calls j, and a full page calls a.
                        if(records.size() < PAGE_SIZE){
                            refreshLayout.j();
                        }else{
                            refreshLayout.a();
                        }
                    }else{
                        refreshLayout.j();
                    }
                }
                break;
                case MSG_FINISH_LOADING: {
                    // Both flags are checked because both failure paths send this same message,
                    // which does not say which request failed.
                    if(refreshing){
                        refreshLayout.core16();
                        refreshing = false;
                    }
                    if(loadingMore){
                        refreshLayout.a();
                        loadingMore = false;
                    }
                }
                default:
                    break;

            }
            return false;
        }
    });

    private void openRecordDetail(View view, int pos) {
        Intent i = new Intent(this,RecordDetailActivity.class);
        // Reads from the adapter's list rather than records, because position indexes every row
        // shown, while records holds only the latest page.
        i.putExtra("PvpId",((RecordData) adapter.getRecords().get(pos)).getPvpId());
        i.putExtra("playerId",((RecordData) adapter.getRecords().get(pos)).getId());
        i.putExtra("time",((RecordData) adapter.getRecords().get(pos)).getTime());
        i.putExtra("rank",((RecordData) adapter.getRecords().get(pos)).getRank());
        i.putExtra("server",server);
        i.putExtra("serverName",serverName);
        startActivity(i);
    }

    private void showYokeList(View view, int pos) {
        // Uses the adapter's list for the same reason, and passes the row's yoke list to the
        // dialog helper.
        YokeUtils.showYokeEffectDialog(getSupportFragmentManager(), ((RecordData) adapter.getRecords().get(pos)).getYokeList());
    }

}
