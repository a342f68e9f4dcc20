/*
 * Shows a friend rank list fetched from the server for the stored userId and a rank type taken
 * from the arguments. onCreateView builds the views and starts the first load, and pull-to-refresh
 * starts later ones. The isLoading flag keeps only one request in flight. The network callback
 * stores the parsed list in rankList and posts a result code to handler, which ends the loading
 * state, feeds the adapter and toggles the no-data layout. onDestroy clears pending messages so
 * none reach the views afterwards.
 */
package com.rennotix.autochesstools.fragment.tools;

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
import utils.SpHelper;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.adapter.tools.FriendLevelRankAdapter;
import com.rennotix.autochesstools.fragment.BaseFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.community.CommuityRankModel;
import com.rennotix.autochesstools.view.HHClassicsHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import p7.BaseApi;
import p7.api;
import p7.ErrorHandler;

public class FriendLevelRankFragment extends BaseFragment {
    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }


    //逻辑部分
    public static final String ARG_TYPE = "type";
    public static final int MODE_NONE = 0;
    public static final int MODE_ALL = 1;
    /** 服务器返回结果 **/
    public static final int MSG_LOAD_FAILED = -1;
    public static final int MSG_LOAD_SUCCESS = 4;
    private LinearLayout noDataLayout;
    private FriendLevelRankAdapter adapter;
    private boolean isLoading;
    private List<CommuityRankModel> rankList = new ArrayList<>();
    /**
     * This default is used when the fragment has no arguments; with arguments, a missing ARG_TYPE
     * also falls back to MODE_ALL.
     */
    private int rankType = MODE_ALL;

    /** Handler */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_LOAD_FAILED:
                    // A failed load keeps whatever list was already shown; the no-data layout
                    // appears only if nothing has been loaded so far.
                    if(isLoading){
                        finishLoading();
                    }
                    if(rankList == null || rankList.size() <= 0){
                        noDataLayout.setVisibility(View.VISIBLE);
                    }else{
                        noDataLayout.setVisibility(View.GONE);
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    finishLoading();
                    // An empty or null result leaves the adapter's earlier items in place and
                    // shows the no-data layout.
                    if(rankList != null && rankList.size() > 0){
                        adapter.setItems(rankList);
                        noDataLayout.setVisibility(View.GONE);
                    }else{
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    //UI
    private SmartRefreshLayout refreshLayout;
    private void initViews(View root) {
        root.findViewById(R.id.rg_type).setVisibility(View.GONE);
        root.findViewById(R.id.cd_mine).setVisibility(View.GONE);

        refreshLayout = root.findViewById(R.id.refresh_layout);
        //设置 Header
        refreshLayout.setRefreshHeader(new HHClassicsHeader(getActivity()));
        // Only pull-to-refresh reloads the list; there is no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        noDataLayout = root.findViewById(R.id.layout_nodata);
        RecyclerView mRecyclerView = root.findViewById(R.id.rv_player);
        adapter = new FriendLevelRankAdapter(getActivity(), new ArrayList<>());
        // This must be set before setAdapter, because RecyclerView rejects a change to stable ids
        // once the adapter has observers.
        adapter.setHasStableIds(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
    }

    private void onRefresh(RefreshLayout refreshlayout) {
        KLogger.logMessage("onRefresh");
        // A refresh during a running load is ignored; finishLoading clears the flag when the
        // result message arrives.
        if(!isLoading){
            isLoading = true;
            loadRankData();
        }
    }

    private void finishLoading() {
        UiHelper.hideLoading();
        refreshLayout.setVisibility(View.VISIBLE);
        isLoading = false;
        refreshLayout.finishRefresh();
    }

    //加载排行榜
    private void loadRankData() {
        String userId = (String)SpHelper.get(getContext(), "userId", "");
        api.fetchFollowRank(userId, rankType, new BaseApi.Callback() {
            @Override
            public void onSuccess(Object param, String result) {
                KLogger.logTagged(TAG, "doGetFriendRankInfo:" + result);
                RequestModel requestModel = JSON.parseObject(result, RequestModel.class);
                // Only errno 200 counts as success. Any other value is routed through the failure
                // message and ErrorHandler.handleFailure.
                if (requestModel.getErrno() == 200) {
                    rankList = JSON.parseArray(requestModel.getData(), CommuityRankModel.class);
                    handler.sendEmptyMessage(MSG_LOAD_SUCCESS);
                } else {
                    handler.sendEmptyMessage(MSG_LOAD_FAILED);
                    ErrorHandler.handleFailure(getActivity(), requestModel);
                }
            }

            @Override
            public void onFailure(Object param, Exception e) {
                handler.sendEmptyMessage(MSG_LOAD_FAILED);
                ErrorHandler.handleError(getActivity(), e);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.heihe_frag_tools_level_rank, container, false);
        if(getArguments() != null){
            rankType = getArguments().getInt(ARG_TYPE, MODE_ALL);
        }
        initViews(root);
        UiHelper.setupStatusBar(getContext());
        // The flag is set before the first request so that a pull-to-refresh during it does not
        // start a second one.
        isLoading = true;
        loadRankData();
        return root;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Removing all callbacks and messages stops a late result from touching the views of a
        // destroyed fragment.
        handler.removeCallbacksAndMessages(null);
    }
}
