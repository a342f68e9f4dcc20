/*
 * Shows the official recommended line-ups in a pull-to-refresh list and opens the simulator for a
 * tapped entry. onCreateView builds the views, shows a loading indicator and calls loadLineUps.
 * The network callback stores the parsed list in lineUps and posts MSG_LOAD_DONE or MSG_RESET to
 * handler, which makes every view update. The refreshing flag is shared by these paths: it is set
 * before each load, cleared in finishLoading, and stops a pull from starting a second load while
 * one is running.
 */
package com.rennotix.autochesstools.fragment.tools;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.KLogger;
import utils.ServerUtils;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.tools.simulator.YokeSimulatorActivity;
import com.rennotix.autochesstools.adapter.tools.lineup.RecomentLineUpOfficialAdapter;
import com.rennotix.autochesstools.fragment.BaseFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.tools.OfficialLineUpModel;
import com.rennotix.autochesstools.view.HHClassicsHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;

import eb.core11_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import p7.BaseApi;
import p7.api;
import p7.ErrorHandler;

public class RecomentOfficialFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public RecomentLineUpOfficialAdapter adapter;
    public List<OfficialLineUpModel> lineUps = new ArrayList<>();
    public SmartRefreshLayout refreshLayout;
    /**
     * True from the start of a load until finishLoading runs; onRefresh and the MSG_RESET branch
     * both read it.
     */
    public boolean refreshing;

    public static final int MSG_RESET = -1;
    public static final int MSG_LOAD_DONE = 0;
    public static final int REQUEST_CODE_SIMULATOR = 101;
    public static final int REQUEST_CODE_USER_INFO = 100;

    /**
     * Built with only a callback, so it runs on the Looper of the thread that constructs the
     * fragment; network callbacks post here instead of touching views themselves.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            switch (message.what) {
                case MSG_RESET:
                    // Skipped when no load is active, so a stray reset leaves the views as they
                    // are.
                    if (refreshing) {
                        finishLoading();
                    }
                    break;
                case MSG_LOAD_DONE:
                    finishLoading();

                    // Both a null and an empty list show the empty view and leave the adapter's
                    // previous rows in place, since setData is not called.
                    if (lineUps != null && lineUps.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        adapter.setData(lineUps);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            return false;
        }
    });


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.heihe_frag_reconmt_lineup, container, false);
        initViews(rootView);

        UiHelper.showLoading(getContext());
        // Marks the first load active so a pull during it is ignored by onRefresh.
        refreshing = true;
        loadLineUps();

        return rootView;
    }

    public final void initViews(View rootView) {
        refreshLayout = rootView.findViewById(R.id.srl_lineup);
        recyclerView = rootView.findViewById(R.id.rv_lineup);
        emptyView = rootView.findViewById(R.id.ll_empty);

        refreshLayout.p(new HHClassicsHeader(getActivity()));
        refreshLayout.core36(false);
        // The pull handler goes through onRefresh so the refreshing guard applies.
        refreshLayout.core8(refreshLayout1 -> RecomentOfficialFragment.this.onRefresh(refreshLayout1));
        initAdapter();
    }

    public final void initAdapter() {
        adapter = new RecomentLineUpOfficialAdapter(getContext(), new ArrayList<>());
        adapter.setOnItemClickListener((view, i) -> openSimulator(view, i));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    private void onRefresh(core11_2 refreshLayout) {
        KLogger.log("onRefresh");

        // A pull during a running load starts no second request and waits for that load's result.
        if (!refreshing) {
            refreshing = true;
            loadLineUps();
        }
    }

    public final void finishLoading() {
        UiHelper.hideLoading();
        // The refresh layout becomes visible on the first result, whether the load succeeded or
        // not.
        refreshLayout.setVisibility(View.VISIBLE);
        refreshing = false;

        refreshLayout.core16();
    }

    private void openSimulator(View view, int i) {
        Intent simulator = new Intent(getContext(), YokeSimulatorActivity.class);
        // The chess list of the tapped row is read from the adapter's items at index i and passed
        // under the key selectChess.
        simulator.putExtra("selectChess", (Serializable) adapter.getItems().get(i).getChessInfos());
        startActivityForResult(simulator, REQUEST_CODE_SIMULATOR);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued MSG_LOAD_DONE and MSG_RESET messages so none reaches the views after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /*****
     * 官方推荐
     */
    public final void loadLineUps() {
        api.fetchRelationRecommend(ServerUtils.getServer(), new BaseApi.Callback() {
            @Override
            public void onFailure(Object tag, Exception e) {
                handler.sendEmptyMessage(MSG_RESET);
                ErrorHandler.handleException(getActivity(), e);
            }

            @Override
            public void onSuccess(Object tag, String jsonString) {
                KLogger.log("doGetOfficialRecomentLineUpList:" + jsonString);

                RequestModel baseResponse = com.alibaba.fastjson.JSON.parseObject(jsonString, RequestModel.class);
                // Only errno 200 counts as success; any other value resets the loading state and
                // hands the response to ErrorHandler.
                if (baseResponse.getErrno() == 200) {
                    // lineUps is replaced, not appended to, before the message is posted, so the
                    // handler reads the new list.
                    lineUps = JSON.parseArray(baseResponse.getData(), OfficialLineUpModel.class);
                    handler.sendEmptyMessage(MSG_LOAD_DONE);
                } else {
                    handler.sendEmptyMessage(MSG_RESET);
                    ErrorHandler.handleError(getActivity(), baseResponse);
                }
            }
        });
    }
}
