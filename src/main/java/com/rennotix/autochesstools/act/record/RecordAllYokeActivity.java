/*
 * Shows a list of common yoke records that the caller passes in the intent under "Yoke", and lets
 * the user pull down to reload it from the server. onCreate reads the gameId, server and
 * record_type extras, then builds the list. A pull calls requestCommonYoke, whose callback
 * replaces yokeList and posts MSG_LOAD_OK or MSG_LOAD_FAILED to handler. The handler then updates
 * the adapter and stops the refresh spinner. isLoading blocks overlapping requests and is cleared
 * only in the handler. Tapping a row opens a yoke-effect dialog for that row's entries.
 */
package com.rennotix.autochesstools.act.record;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.adapter.record.RecordFragmentYokeAdapter;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.record.RecordYokeData;
import com.rennotix.autochesstools.view.HHRefreshHeader;
import com.zhouyou.recyclerview.XRecyclerView;

import androidx.annotation.NonNull;

import util.YokeUtils;

import java.util.List;

import p7.api;
import p7.ErrorHandler;

import utils.KLogger;

public class RecordAllYokeActivity extends BaseActivity {
    /**
     * Message codes for handler: a successful refresh and a failed or rejected one.
     */
    public static final int MSG_LOAD_OK = 0x1f;
    public static final int MSG_LOAD_FAILED = 0x20;

    public XRecyclerView recyclerView;
    public RecordFragmentYokeAdapter adapter;
    public List<RecordYokeData> yokeList;
    /**
     * Set by onRefresh and cleared by either handler case, so a second pull while a request is
     * pending is ignored.
     */
    public boolean isLoading = false;
    /**
     * These defaults are replaced in onCreate; getStringExtra gives null for a missing extra, and
     * recordType falls back to 1.
     */
    public String gameId = "";
    public String server = "";
    public int recordType = 1;


    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_record_allyoke;
    }

    public final void initRecyclerView() {

        View view = View.inflate(this, R.layout.heihe_act_record_allyoke_header, null);
        recyclerView.addHeaderView(view);

        // May be null if no "Yoke" extra was passed; the adapter is then built on null until a
        // refresh supplies a list.
        yokeList = (List<RecordYokeData>) getIntent().getSerializableExtra("Yoke");
        adapter = new RecordFragmentYokeAdapter(this, yokeList);
        // onItemClick indexes yokeList, which the handler keeps equal to the list last given to
        // the adapter, so positions line up.
        adapter.setOnItemClickListener((view1, position) -> onItemClick(view1, position));
        recyclerView.setAdapter(adapter);

        LinearLayoutManager layoutManage = new LinearLayoutManager(this);

        recyclerView.setPullRefreshEnabled(true);
        // Only pull-to-refresh is used, which is why onLoadMore below is empty.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLayoutManager(layoutManage);

        recyclerView.setRefreshHeader(new HHRefreshHeader(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (!isLoading) {
                    isLoading = true;
                    refreshData();
                }
            }

            @Override
            public void onLoadMore() {
            }
        });

    }

    public final void initView() {
        recyclerView = (XRecyclerView) findViewById(R.id.rv_act_record_allyoke);
        findViewById(R.id.rl_toolbar_more).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(getString(R.string.hh_record_common_yoke));
        findViewById(R.id.rl_toolbar_back).setOnClickListener(view -> onBackClick(view));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initRecyclerView, which needs the recyclerView found here.
        initView();
        gameId = getIntent().getStringExtra("gameId");
        server = getIntent().getStringExtra("server");
        recordType = getIntent().getIntExtra("record_type",1);

        initRecyclerView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any load message still queued, so the handler does not touch the views of a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    private void refreshData() {
        requestCommonYoke();
    }

    private void onItemClick(View view, int position){
        YokeUtils.showYokeEffectDialog(getSupportFragmentManager(), yokeList.get(position).getYokeList());
    }

    private void onBackClick(View view) {
        finish();
    }

    public final Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_LOAD_OK:
                    isLoading = false;
                    // yokeList stays null when the caller passed no list and the refresh gave none;
                    // the old rows then stay and only the spinner stops.
                    if (yokeList != null) {
                        adapter.setRecords(yokeList);
                    }
                    recyclerView.refreshComplete();
                    break;
                case MSG_LOAD_FAILED:
                    // allow another pull-to-refresh after a failed request
                    isLoading = false;
                    recyclerView.refreshComplete();
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run too; that method is not
            // overridden here.
            return false;
        }
    });

    /**
     * 获取公共羁绊
     */
    public final void requestCommonYoke() {
        // The callback only writes yokeList and posts messages; all view updates are left to
        // handler.
        api.fetchRelationCommon(recordType,server, gameId, new api.Callback() {
            @Override
            public void onFailure(Object obj, Exception e) {
                handler.sendEmptyMessage(MSG_LOAD_FAILED);
                ErrorHandler.handleException(RecordAllYokeActivity.this, e);
            }

            @Override
            public void onSuccess(Object obj, String ret) {
                KLogger.log("doGetCommonYoke:" + ret);

                RequestModel requestModel = JSON.parseObject(ret, RequestModel.class);
                // Only errno 200 counts as success; any other code reports the error and ends the
                // refresh as failed.
                if (requestModel.getErrno() == 200) {
                    List<RecordYokeData> list = JSON.parseArray(requestModel.getData(), RecordYokeData.class);
                    // yokeList is replaced before the message is sent, so the handler shows the
                    // sorted list; a null result keeps the list that is already shown.
                    List<RecordYokeData> sorted = YokeUtils.attachRecordYokeLists(list);
                    if (sorted != null) {
                        yokeList = sorted;
                    }
                    handler.sendEmptyMessage(MSG_LOAD_OK);
                } else {
                    handler.sendEmptyMessage(MSG_LOAD_FAILED);
                    ErrorHandler.handleRequestError(RecordAllYokeActivity.this, requestModel);
                }
            }
        });
    }
}
