/*
 * Shows the hot problem list. onCreateView fills problems from the local cache and builds the
 * adapter on it, and the parent's loadData later calls loadHotProblems for fresh data. The network
 * callback stores the parsed list and caches the raw data, then posts MSG_DATA_LOADED or
 * MSG_LOAD_FAILED. The handler then pushes rows into the adapter and calls onRefreshFinished on
 * the parent CommunityFragmentProblem, ending its refresh.
 */
package com.rennotix.autochesstools.fragment.community;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.KLogger;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.community.ProblemDetailActivity;
import com.rennotix.autochesstools.adapter.community.ProblemHotAdapter;
import com.rennotix.autochesstools.fragment.BaseFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.community.ProblemModel;
import com.rennotix.autochesstools.model.db.CommunityDbModel;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import p7.api;
import p7.ErrorHandler;

import db.ConfigDb;

@SuppressLint("ValidFragment")
public class CommunityFragmentProblemHot extends BaseFragment {
    public RecyclerView recyclerView;
    /**
     * Replaced as a whole by the cache read and by each successful fetch; the adapter gets a new
     * list only through setProblems in the handler.
     */
    public List<ProblemModel> problems = new ArrayList<>();
    public ProblemHotAdapter adapter;
    
    public static final int REQUEST_PROBLEM_DETAIL = 2000;
    public static final int MSG_DATA_LOADED = 0;
    public static final int MSG_LOAD_FAILED = -1;
    
    /**
     * Both message types end the parent's refresh, so the parent's isLoading guard is cleared
     * whether the request worked or not.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_DATA_LOADED:
                    // A null or empty result skips setProblems, so the rows already on screen stay
                    // there.
                    if (adapter != null && problems != null && problems.size() > 0) {
                        adapter.setProblems(problems);
                    }
                    // 通知父Fragment数据加载完成
                    if (getParentFragment() != null) {
                        ((CommunityFragmentProblem) getParentFragment()).onRefreshFinished();
                    }
                    break;
                case MSG_LOAD_FAILED:
                    // getParentFragment is null when this fragment is not hosted as a child, and
                    // the cast expects the parent to be CommunityFragmentProblem.
                    if (getParentFragment() != null) {
                        ((CommunityFragmentProblem) getParentFragment()).onRefreshFinished();
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.heihe_frag_problem_hot, container, false);
        
        // 从缓存加载热门话题数据
        loadHotCache();
        
        recyclerView = view.findViewById(R.id.rv_problem);
        initAdapter();
        return view;
    }

    // 从缓存加载热门话题数据
    public final void loadHotCache() {
        // Runs before initAdapter so the adapter starts with cached rows. Without a cached row,
        // problems stays the empty list.
        CommunityDbModel hotDbModel = ConfigDb.queryCommunity(CommunityFragmentProblemHot.this.packageName, 3, 2, 0, CommunityFragmentProblemHot.this.messageType);
        if (hotDbModel != null) {
            problems = JSON.parseArray(hotDbModel.getJsonContent(), ProblemModel.class);
        }
    }

    public final void initAdapter() {
        adapter = new ProblemHotAdapter(getContext(), problems);
        adapter.setOnItemClickListener((v, item) -> {
            Intent intent = new Intent(getActivity(), ProblemDetailActivity.class);
            intent.putExtra("id", item.getId());
            // Opened for a result with REQUEST_PROBLEM_DETAIL (2000); this fragment's
            // onActivityResult only passes the result on to super.
            startActivityForResult(intent, REQUEST_PROBLEM_DETAIL);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    public void loadHotProblems() {
        api.fetchHotQmList(new api.Callback() {
            @Override
            public void onFailure(Object requestTag, Exception ex) {
                // The failure message is queued here as well, so the parent's refresh also ends on
                // network errors.
                handler.sendEmptyMessage(MSG_LOAD_FAILED);
                ErrorHandler.handleException(getActivity(), ex);
            }

            @Override
            public void onSuccess(Object requestTag, String responseContent) {
                KLogger.debug("doGetProblemHot:" + responseContent);
                RequestModel requestModel = JSON.parseObject(responseContent, RequestModel.class);
                // Only errno 200 is success. Any other value reports the request error and still
                // ends the parent's refresh.
                if (requestModel.getErrno() == 200) {
                    problems = JSON.parseArray(requestModel.getData(), ProblemModel.class);
                    // 缓存热门话题数据
                    if (problems != null) {
                        // The raw data string is cached only when it parsed to a non-null list,
                        // and loadHotCache parses it back the same way.
                        ConfigDb.saveCommunity(CommunityFragmentProblemHot.this.packageName, requestModel.getData(), 3, 2, 0, CommunityFragmentProblemHot.this.messageType);
                    }
                    handler.sendEmptyMessage(MSG_DATA_LOADED);
                } else {
                    handler.sendEmptyMessage(MSG_LOAD_FAILED);
                    ErrorHandler.handleRequestError(getActivity(), requestModel);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
