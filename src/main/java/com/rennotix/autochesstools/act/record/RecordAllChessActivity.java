/*
 * Shows the player's commonly used chess pieces in a list and opens a piece's detail screen on
 * tap. The first list comes from the "Chess" intent extra. A pull-to-refresh calls
 * doGetCommonChess with the "gameId", "server" and "record_type" extras. The response is passed to
 * handler, which swaps the adapter data and calls core33 on the list. The loading flag is set in
 * the refresh listener and cleared only in handler, so at most one request runs at a time.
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

import utils.KLogger;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.act.tools.gameinfo.GameChessDetailActivity;
import com.rennotix.autochesstools.adapter.record.CommonHeroGridViewAdapter;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.record.HeroPickData;
import com.rennotix.autochesstools.view.HHRefreshHeader;
import com.zhouyou.recyclerview.XRecyclerView;

import androidx.annotation.NonNull;

import java.util.List;

import p7.api;
import p7.ErrorHandler;

public class RecordAllChessActivity extends BaseActivity {

    //刷新数据
    public static final int MSG_LOAD_SUCCESS = 0x1F;

    //完成
    public static final int MSG_LOAD_FINISHED = 0x20;

    public XRecyclerView recyclerView;

    public CommonHeroGridViewAdapter adapter;

    public List<HeroPickData> heroList;

    //加载状态
    public boolean loading = false;

    public String gameId = "";

    public String server = "";

    /**
     * Defaults to 1 when the "record_type" extra is missing, and is passed unchanged to
     * fetchChessCommon.
     */
    public int recordType = 1;


    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_record_allchess;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs first because initRecyclerView uses the recyclerView field it sets.
        initView();
        gameId = getIntent().getStringExtra("gameId");
        server = getIntent().getStringExtra("server");
        recordType = getIntent().getIntExtra("record_type",1);

        initRecyclerView();
    }

    public final void initRecyclerView() {
        View viewHeader = View.inflate(this,R.layout.heihe_act_record_allchess_header, null);
        recyclerView.core17(viewHeader);

        // Unchecked cast of the serializable extra. If the extra is missing, the adapter starts
        // with null.
        heroList = (List<HeroPickData>) getIntent().getSerializableExtra("Chess");
        adapter = new CommonHeroGridViewAdapter(this, heroList);
        adapter.setOnItemClickListener(this::openChessDetail);
        recyclerView.setAdapter(adapter);

        LinearLayoutManager managerVertical = new LinearLayoutManager(this);

        recyclerView.setPullRefreshEnabled(true);
        // Only pull-to-refresh is used, so the core2 callback below is left empty.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLayoutManager(managerVertical);
        recyclerView.setRefreshHeader(new HHRefreshHeader(this));

        recyclerView.setLoadingListener(new XRecyclerView.core5_2() {
            @Override
            public void onRefresh() {
                // Pulls are ignored while a request is still pending, and the flag is cleared by
                // either handler message.
                if(!loading){
                    loading = true;
                    doGetCommonChess();
                }
            }
            @Override
            public void core2() {

            }
        });
    }

    public final void initView() {
        recyclerView = findViewById(R.id.rv_act_record_allchess);

        findViewById(R.id.rl_toolbar_more).setVisibility(View.GONE);
        TextView tv_toolbar_title = findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getString(R.string.hh_record_common_piece));
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View view) {
        this.finish();
    }

    /**
     * The tapped piece's id reaches the detail screen as the "chessId" extra.
     */
    private void openChessDetail(View view,String chessId) {
        Intent intent=new Intent(this, GameChessDetailActivity.class);
        intent.putExtra("chessId",chessId );
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any results still queued, so they are not applied after the views are gone.
        handler.removeCallbacksAndMessages(null);
    }


    public final void doGetCommonChess() {
        // Both callbacks only store data and post messages. The adapter, the list and the flag are
        // changed in handler.
        api.fetchChessCommon(recordType,server, gameId, new api.Callback() {
            @Override
            public void onFailure(Object param, Exception e) {
                handler.sendEmptyMessage(MSG_LOAD_FINISHED);
                ErrorHandler.handleException(RecordAllChessActivity.this, e);
            }

            @Override
            public void onSuccess(Object param, String response) {
                KLogger.log("doGetCommonChess:" + response);
                RequestModel model = JSON.parseObject(response, RequestModel.class);
                // Only errno 200 counts as success. Any other code goes to
                // ErrorHandler.handleError and leaves the current list on screen.
                if (model.getErrno() == 200) {
                    heroList = JSON.parseArray(model.getData(),HeroPickData.class);
                    handler.sendEmptyMessage(MSG_LOAD_SUCCESS);
                } else {
                    handler.sendEmptyMessage(MSG_LOAD_FINISHED);
                    ErrorHandler.handleError(RecordAllChessActivity.this, model);
                }
            }
        });
    }

    /**
     * Created without a Looper argument, so it uses the looper of the thread that builds the
     * activity, the main thread, where message handling may touch views.
     */
    public final Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                //请求常用棋子
                case MSG_LOAD_SUCCESS: {
                    loading = false;
                    // If the parse returns null, the previous heroes stay on screen, but the
                    // refresh is still ended below.
                    if(heroList != null){
                        adapter.setHeroes(heroList);
                    }
                    recyclerView.core33();
                }
                break;
                case MSG_LOAD_FINISHED: {
                    loading = false;
                    recyclerView.core33();
                }
                default:
                    break;

            }
            // Returning false also lets the Handler's own handleMessage run, which is not
            // overridden here.
            return false;
        }
    });

}
