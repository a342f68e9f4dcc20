/*
 * Shows question items that match a search keyword, one page at a time, with pull-up paging. It
 * follows the same flow as the post search: searchProblems or onLoadMore calls loadProblems, whose
 * api.searchQm callback stores a page in problems and posts a code, and handleMessage applies it
 * to ProblemRecommentAdapter. keyword, searchId, lastProblemId, loading and loadingMore are shared
 * across these steps. Tapping an item opens its detail by id, and a returned deletion removes the
 * entry with the matching id. When its view is created, the fragment also reruns the last keyword.
 */
package com.rennotix.autochesstools.fragment.community;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;
import utils.KLogger;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.community.ProblemDetailActivity;
import com.rennotix.autochesstools.act.news.SearchNewsActivity;
import com.rennotix.autochesstools.adapter.community.ProblemRecommentAdapter;
import com.rennotix.autochesstools.fragment.BaseFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.community.ProblemModel;
import com.rennotix.autochesstools.view.HHClassicsFooter;
import com.rennotix.autochesstools.view.HHClassicsHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import eb.core11_2;

import i8.CommunityHelper;

import java.util.ArrayList;
import java.util.List;

import p7.api;
import p7.ErrorHandler;

public class SearchProblemResultFragment extends BaseFragment {
    @Override
    public String getPageName() {
        return SearchProblemResultFragment.class.getSimpleName();
    }

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public LinearLayout loadingLayout;
    public LinearLayout noDataLayout;
    public LottieAnimationView loadingAnimation;
    public String keyword;
    /**
     * Counts keyword changes so that a response belonging to an earlier keyword is dropped.
     */
    private volatile int searchId;
    public boolean loading;
    public ProblemRecommentAdapter adapter;
    public boolean loadingMore;
    /**
     * Holds only the batch being handed from callback to handler: the first page for
     * MSG_UPDATE_DATA, or just the new page for MSG_LOAD_MORE.
     */
    public List<ProblemModel> problems = new ArrayList<>();
    /**
     * Id of the last item of the most recent non-empty page, sent as the paging cursor; empty asks
     * for the first page.
     */
    public String lastProblemId = "";

    public static final int REQUEST_CODE_DETAIL = 2000;
    public static final int MSG_UPDATE_DATA = 0x1;
    public static final int MSG_LOAD_MORE = 0x2;
    public static final int MSG_LOAD_FAILED = 0x3;
    public static final int MSG_NO_MORE = 0x4;
    public static final int MSG_NOTIFY_CHANGED = 0x6;
    @SuppressLint("NotifyDataSetChanged")
    public Handler handler = new Handler(this::handleMessage);


    /**
     * Each case resets the flag of the request it ends before updating views; MSG_UPDATE_DATA
     * replaces the adapter's items, while MSG_LOAD_MORE appends to them.
     */
    private boolean handleMessage(Message message) {
        switch (message.what) {
            case MSG_UPDATE_DATA:
                loading = false;
                adapter.setKeyword(keyword);
                adapter.setProblems(problems);
                hideLoading();
                break;
            case MSG_LOAD_MORE:
                loadingMore = false;
                adapter.appendProblems(problems);
                // Non-empty page leads to a(); an empty or null page leads to j().
                if (problems != null && problems.size() > 0 ) {
                    refreshLayout.a();
                } else {
                    refreshLayout.j();
                }
                break;
            case MSG_LOAD_FAILED:
                // Either request may have failed, so only the flag that is set gets cleared.
                if (loading){
                    loading = false;
                    hideLoading();
                }
                if (loadingMore){
                    loadingMore = false;
                    refreshLayout.a();
                }
                break;
            case MSG_NO_MORE:
                loadingMore = false;
                refreshLayout.j();
                break;
            case MSG_NOTIFY_CHANGED:
                adapter.notifyDataSetChanged();
                updateEmptyView();
                break;
        }
        return false;
    }

    /**
     * Redraws the adapter's current items from a copy through MSG_UPDATE_DATA, without a network
     * request.
     */
    public final void updateProblemData() {
        problems = CommonUtils.copyProblemList(adapter.getProblems());
        handler.sendEmptyMessage(MSG_UPDATE_DATA);
    }

    // Requests the results after lastProblemId; msg tells the handler how to apply them.
    public final void loadProblems(final int msg){
        // Only a fresh search clears the cursor; a load-more request continues from the previous
        // page.
        if (msg == MSG_UPDATE_DATA) {
            lastProblemId = "";
        }
        // Compared in both callbacks, so a response that arrives after the keyword changed is
        // dropped before it can touch problems or the cursor.
        final int requestSearchId = searchId;
        api.searchQm(keyword, lastProblemId, new api.Callback() {
            @Override
            public void onFailure(Object tag, Exception e) {
                if (requestSearchId != searchId) {
                    return;
                }
                handler.sendEmptyMessage(MSG_LOAD_FAILED);
                ErrorHandler.handleException(getActivity(), e);
            }

            @Override
            public void onSuccess(Object tag, String result) {
                KLogger.log("doGetSearchProblem:" + result);
                if (requestSearchId != searchId) {
                    return;
                }
                RequestModel response = JSON.parseObject(result, RequestModel.class);
                // 200 yields a page, 10005 posts MSG_NO_MORE, and anything else is reported as a
                // failure.
                if (response.getErrno() == 200) {
                    List<ProblemModel> list = JSON.parseArray(response.getData(), ProblemModel.class);
                    // An empty page keeps the old cursor, so the next pull repeats the same
                    // request.
                    if (list != null && list.size() > 0) {
                        lastProblemId = list.get(list.size() - 1).getId();
                    }
                    problems = CommonUtils.copyProblemList(list);
                    handler.sendEmptyMessage(msg);
                }else if (response.getErrno() == 10005){
                    handler.sendEmptyMessage(MSG_NO_MORE);
                } else {
                    handler.sendEmptyMessage(MSG_LOAD_FAILED);
                    ErrorHandler.handleError(getActivity(), response);
                }
            }
        });
    }

    public void searchProblems(String keyword) {
        KLogger.logWithTag(TAG, "doSearchProblem");
        // Ignores an empty keyword and a repeat of the current one.
        if (!TextUtils.isEmpty(keyword) && !keyword.equals(this.keyword)) {
            this.keyword = keyword;
            searchId++;
            // Without views, the keyword is only stored; onCreateView issues the request later.
            if (refreshLayout != null) {
                if (loadingMore) {
                    loadingMore = false;
                    refreshLayout.a();
                }
                showLoading();
                loadProblems(MSG_UPDATE_DATA);
            }
        }
    }

    /**
     * Only the item's id is passed to the detail screen.
     */
    private void openProblemDetail(View view, ProblemModel model) {
        Intent intent = new Intent(getActivity(), ProblemDetailActivity.class);
        intent.putExtra("id", model.getId());
        startActivityForResult(intent, REQUEST_CODE_DETAIL);
    }

    public final void initAdapter() {
        adapter = new ProblemRecommentAdapter(getActivity(), problems);
        // A tap opens the detail screen, and the share listener opens the more-menu.
        adapter.setOnItemClickListener(this::openProblemDetail);
        adapter.setOnShareListener(this::showProblemMenu);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    public final void initViews(View root) {
        loadingLayout = root.findViewById(R.id.ll_loading);
        loadingAnimation = root.findViewById(R.id.lav_load);
        loadingAnimation.setAnimation("lottie/loading/load_yellow.json");
        noDataLayout = root.findViewById(R.id.ll_nodata);
        recyclerView = root.findViewById(R.id.rv_search);
        refreshLayout = root.findViewById(R.id.srl_search);
        refreshLayout.setRefreshHeader(new HHClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new HHClassicsFooter(getActivity()));
        refreshLayout.m(false);
        // n receives onLoadMore, which starts every next-page request.
        refreshLayout.n(this::onLoadMore);
    }

    private void onLoadMore(core11_2 refreshLayout) {
        // Skipped while a page request is already out.
        if (!loadingMore) {
            loadingMore = true;
            loadProblems(MSG_LOAD_MORE);
        }
    }

    public final void updateEmptyView(){
        // No-data view when the adapter is empty, list otherwise.
        if (adapter.getItemCount() > 0){
            noDataLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }else {
            noDataLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    public void showLoading() {
        try {
            loading = true;
            refreshLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingAnimation.playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void hideLoading() {
        try {
            loadingAnimation.pauseAnimation();
            loadingLayout.setVisibility(View.GONE);
            updateEmptyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 3227 redraws the current list from a copy without refetching.
        if (resultCode == 3227) {
            updateProblemData();
        }
        // 3225 reads the "model" extra and removes the first item with the same id.
        // MSG_NOTIFY_CHANGED is posted even when no id matched.
        if (resultCode == 3225) {
            ProblemModel model = (ProblemModel) intent.getSerializableExtra("model");
            if (model != null && adapter.getProblems() != null) {
                for (int i = 0; i < adapter.getProblems().size(); i++) {
                    if (adapter.getProblems().get(i).getId().equals(model.getId())) {
                        adapter.getProblems().remove(i);
                        break;
                    }
                }
                handler.sendEmptyMessage(MSG_NOTIFY_CHANGED);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.heihe_frag_search, container, false);

        initViews(root);
        initAdapter();

        // searchProblems starts a request only if the activity's keyword differs from the stored
        // one.
        if (getActivity() instanceof SearchNewsActivity) {
            String keyword = ((SearchNewsActivity) getActivity()).getKeyword();
            searchProblems(keyword);
        }
        // If no request was started above but a keyword is stored, the first page is fetched again
        // for the new view. For example, when the view is recreated with the same keyword,
        // searchProblems returns early and this block reloads it.
        if (!loading && !TextUtils.isEmpty(this.keyword)) {
            showLoading();
            loadProblems(MSG_UPDATE_DATA);
        }
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingAnimation != null) {
            loadingAnimation.cancelAnimation();
        }
        // Removes queued messages so that none reach the views after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Uses the position from when the menu opened; onDeleted removes that index, and onBlocked
     * redraws from a copy.
     */
    public final void showProblemMenu(final int position) {
        CommunityHelper.showProblemMoreDialog(getFragmentManager(), getActivity(), adapter.getProblems().get(position), new CommunityHelper.ActionCallback() {
            @Override
            public void onDeleted() {
                showToast(getString(R.string.hh_dynamic_delete_success));
                adapter.getProblems().remove(position);
                handler.sendEmptyMessage(MSG_NOTIFY_CHANGED);
            }

            @Override
            public void onBlocked() {
                showToast(getString(R.string.hh_addblack_success));
                updateProblemData();
            }

            @Override
            public void onReported() {
                showToast(getString(R.string.hh_comment_reported));
            }
        });
    }
}
