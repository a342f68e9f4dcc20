/*
 * Loads the user's accomplished tasks from the server and shows them in a list, or shows an empty
 * view when there are none. The views are built first and the request runs right after. On a
 * successful reply the parsed list is handed to the adapter on the UI thread. On an error code or
 * a failure, only an error is shown and the views keep their current state.
 */
package com.rennotix.autochesstools.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.KLogger;
import utils.DisplayUtils;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.adapter.mine.MineAttainAdapter;
import com.rennotix.autochesstools.fragment.BaseFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.mine.MineAttainModel;

import java.util.ArrayList;
import java.util.List;

import p7.api;
import p7.ErrorHandler;

public class GrowUpAttainFragment extends BaseFragment {

    private LinearLayout emptyView;
    private RecyclerView attainList;

    private MineAttainAdapter adapter;
    /**
     * Last parsed server list. It stays null until a successful reply.
     */
    private List<MineAttainModel> attains;

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.heihe_frag_mine_growup_attain, container, false);

        initViews(view);
        fetchAttains();
        return view;
    }

    private void initViews(View view) {
        FrameLayout bgLinear = view.findViewById(R.id.fl_bg);
        // Top padding is the status bar height plus the toolbar height, so the content starts
        // below both.
        bgLinear.setPadding(
                0,
                DisplayUtils.getStatusBarHeight(getContext()) + (int) getResources().getDimension(R.dimen.toolbar_height),
                0, 0);
        attainList = view.findViewById(R.id.rv_attain);
        emptyView = view.findViewById(R.id.ll_empty);
        // Starts with an empty list; applyAttains supplies the data later.
        adapter = new MineAttainAdapter(getActivity(), new ArrayList<>());
        attainList.setAdapter(adapter);
        attainList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void refreshView() {
        // Skips the update when the fragment has no activity, for example when the reply arrives
        // after detach.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(this::applyAttains);
    }

    private void applyAttains() {
        adapter.setData(attains);
        // Uses the adapter's count after setData, so the list and the empty view are never visible
        // together.
        if (adapter.getItemCount() == 0) {
            attainList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            attainList.setVisibility(View.VISIBLE);
        }
    }

    private void fetchAttains() {
        api.fetchUserAccomplishTasks(new api.Callback() {
            @Override
            public void onSuccess(Object context, String body) {
                KLogger.log("doGetMineAttainment：" + body);
                RequestModel requestModel = JSON.parseObject(body, RequestModel.class);
                // Only errno 200 updates the list; other codes show the error model and leave both
                // the list and the empty view unchanged.
                if (requestModel.getErrno() == 200) {
                    attains = JSON.parseArray(requestModel.getData(), MineAttainModel.class);
                    refreshView();
                } else {
                    ErrorHandler.showErrorModel(getActivity(), requestModel);
                }
            }

            @Override
            public void onFailure(Object context, Exception e) {
                ErrorHandler.showError(getActivity(), e);
            }
        });
    }
}
