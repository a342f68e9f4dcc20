/*
 * Shows the signed-in user's own recommended lineups in a paged list with pull-to-refresh and
 * load-more, and lets the user delete them or open a detail screen. Network callbacks parse the
 * response with fastjson, keep the page in lineUpList and move the lastId cursor forward, then
 * post a message code to handler, which updates the views and the adapter. reload resets the
 * cursor and replaces the list, while load-more appends the next page from the saved cursor. The
 * refreshing and loadingMore flags block overlapping requests and tell the handler which spinner
 * to close when a request fails.
 */
package com.rennotix.autochesstools.fragment.tools;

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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b8.UiHelper;
import utils.KLogger;
import utils.SpHelper;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.tools.simulator.RecomentLineUpDetailActivity;
import com.rennotix.autochesstools.adapter.tools.lineup.RecomentLineUpMineAdapter;
import com.rennotix.autochesstools.fragment.BaseFragment;
import com.rennotix.autochesstools.fragment.PubConfirmDialogFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.tools.RecomentLineUpModel;
import com.rennotix.autochesstools.view.HHClassicsFooter;
import com.rennotix.autochesstools.view.HHClassicsHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import p7.ErrorHandler;
import p7.BaseApi;
import p7.api;

public class RecomentMinePostFragment extends BaseFragment {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LinearLayout emptyView;

    /**
     * Message codes for handler: the first two finish a successful refresh or load-more,
     * MSG_FINISH_LOADING closes spinners after a failure, and MSG_NOTIFY_DATA only redraws the
     * list.
     */
    public static final int MSG_REFRESH_DONE = 0;
    public static final int MSG_LOAD_MORE_DONE = 1;
    public static final int MSG_FINISH_LOADING = -1;
    public static final int MSG_NOTIFY_DATA = 3;


    /**
     * Set by reload and cleared by finishLoading. onRefresh ignores pulls while it is true.
     */
    public boolean refreshing;
    /**
     * Set in onLoadMore and cleared by handler once the load-more finishes, whether it succeeded
     * or failed.
     */
    public boolean loadingMore;

    public RecomentLineUpMineAdapter adapter;
    /**
     * Holds only the page from the latest successful fetch, not the whole list. Each response
     * replaces it, and handler then passes it to the adapter.
     */
    public List<RecomentLineUpModel> lineUpList = new ArrayList<>();
    /**
     * Paging cursor holding the id of the last item of the latest non-empty page. reload resets it
     * to the empty string to start from the first page, and an empty page leaves it as it was.
     */
    public String lastId = "";
    public String userId = "";

    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.heihe_frag_reconmt_lineup, container, false);
        // The stored userId is read only when a token exists. Otherwise it stays empty for every
        // fetch.
        if (!TextUtils.isEmpty(api.getInstance().getToken())) {
            userId = (String) SpHelper.get(getContext(), "userId", "");
        }
        initViews(view);
        // This loading overlay is dismissed in finishLoading, when the first refresh succeeds or
        // fails.
        UiHelper.showLoading(getContext());
        reload();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears pending messages so that none of them touch the views after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Puts the prompt text in the "contentTx" argument, and confirming deletes the item at the
     * same index. The dialog is not shown when there is no fragment manager.
     */
    public void showDeleteDialog(int i) {
        PubConfirmDialogFragment deleteDlg = new PubConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString("contentTx", getString(R.string.hh_lineup_delete_confirm));
        deleteDlg.setConfirmListener(() -> confirmDelete(i));
        deleteDlg.setArguments(args);
        if (getFragmentManager() != null) {
            deleteDlg.show(getFragmentManager(), PubConfirmDialogFragment.class.getSimpleName());
        }
    }

    private void confirmDelete(int i) {
        deleteLineUp(i);
    }

    /**
     * Ends a refresh only. It reveals the list layout, clears refreshing and closes the header
     * spinner.
     */
    public final void finishLoading() {
        UiHelper.dismissLoading();
        refreshLayout.setVisibility(View.VISIBLE);
        refreshing = false;
        refreshLayout.finishRefresh();
    }

    public final void deleteLineUp(int i) {
        // The index is checked against the current item count before the request is sent. The item
        // at that index is kept and removed when the response arrives.
        if (adapter.getItemCount() > i) {
            RecomentLineUpModel item = adapter.getItems().get(i);
            api.deleteRecommendLineup(item.getId(), new BaseApi.Callback() {
                @Override
                public void onSuccess(Object tag, String responseObj) {
                    RequestModel requestModelObj = JSON.parseObject(responseObj, RequestModel.class);
                    // An errno of 200 means success. Any other value goes to the shared
                    // response-error handler.
                    if (requestModelObj.getErrno() == 200) {
                        adapter.getItems().remove(item);
                        // The redraw is posted through handler instead of being done inside the
                        // callback.
                        handler.sendEmptyMessage(MSG_NOTIFY_DATA);
                    } else {
                        ErrorHandler.handleResponseError(getActivity(), requestModelObj);
                    }
                }

                @Override
                public void onFailure(Object tag, Exception error) {
                    ErrorHandler.handleRequestError(getActivity(), error);
                }
            });

        }
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        KLogger.d("onRefresh");
        // Pulls that arrive during a refresh are dropped, so only one refresh request runs at a
        // time.
        if (!refreshing)
            reload();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        KLogger.d("onLoadMore");
        if (!loadingMore) {
            loadingMore = true;
            loadLineUps(MSG_LOAD_MORE_DONE);
        }
    }

    public void reload() {
        refreshing = true;
        lastId = "";
        loadLineUps(MSG_REFRESH_DONE);
    }

    /**
     * The parameter is the message sent on success, so one request serves both paths: reload
     * passes MSG_REFRESH_DONE (0) and onLoadMore passes MSG_LOAD_MORE_DONE (1). Any failure sends
     * MSG_FINISH_LOADING instead.
     */
    public final void loadLineUps(int i) {
        api.fetchRecommandLineups(lastId, userId, new BaseApi.Callback() {
            @Override
            public void onFailure(Object tag, Exception error) {
                handler.sendEmptyMessage(MSG_FINISH_LOADING);
                ErrorHandler.handleRequestError(getActivity(), error);
            }

            @Override
            public void onSuccess(Object tag, String responseObj) {
                KLogger.d("doGetUserPostLineUpList:" + responseObj);
                RequestModel requestModelObj = JSON.parseObject(responseObj, RequestModel.class);
                if (requestModelObj.getErrno() == 200) {
                    lineUpList = JSON.parseArray(requestModelObj.getData(), RecomentLineUpModel.class);
                    if (lineUpList != null && lineUpList.size() > 0) {
                        // For example, with a page of 18 items the 18th item's id becomes the
                        // cursor sent by the next load-more.
                        lastId = lineUpList.get(lineUpList.size() - 1).getId();
                    }
                    handler.sendEmptyMessage(i);
                } else {
                    handler.sendEmptyMessage(MSG_FINISH_LOADING);
                    ErrorHandler.handleResponseError(getActivity(), requestModelObj);
                }
            }
        });
    }

    public final void initViews(View rootView) {
        // The ll_radio row in the shared layout is hidden on this screen.
        rootView.findViewById(R.id.ll_radio).setVisibility(View.GONE);
        refreshLayout = rootView.findViewById(R.id.srl_lineup);
        recyclerView = rootView.findViewById(R.id.rv_lineup);
        refreshLayout.setRefreshHeader(new HHClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new HHClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        emptyView = rootView.findViewById(R.id.ll_empty);
        initAdapter();
    }

    public final void initAdapter() {
        adapter = new RecomentLineUpMineAdapter(getContext(), new ArrayList<>(), true);
        adapter.setOnItemClickListener(new RecomentLineUpMineAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(View view, int i) {
                // The index is checked against the current item count before the item is read.
                if (adapter.getItemCount() > i) {
                    Intent intent = new Intent(getContext(), RecomentLineUpDetailActivity.class);
                    intent.putExtra("model", (Serializable) adapter.getItems().get(i));
                    // onActivityResult does not check this request code. It acts on the result
                    // code alone.
                    startActivityForResult(intent, 200);
                }
            }

            @Override
            public void onDeleteClick(int i) {
                showDeleteDialog(i);
            }

            @Override
            public void onCancelClick(int i) {

            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this exact result code leads to a removal. Any other result leaves the list
        // unchanged.
        if (resultCode != 4313) return;
        // Drop the lineup returned by the detail screen from the list
        RecomentLineUpModel model = (RecomentLineUpModel) data.getSerializableExtra("model");
        if (model == null || adapter.getItems() == null) return;
        for (int i = 0; i < adapter.getItems().size(); i++) {
            // Items are matched by id, and only the first match is removed before the loop stops.
            if (adapter.getItems().get(i).getId().equals(model.getId())) {
                adapter.getItems().remove(i);
                break;
            }
        }

        adapter.notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // A refresh replaces the adapter's content. A null or empty page shows the empty
                // view and clears the list.
                case MSG_REFRESH_DONE:
                    finishLoading();
                    if (lineUpList != null && lineUpList.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        adapter.setItems(lineUpList);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        adapter.setItems(new ArrayList<>());
                    }
                    break;
                case MSG_LOAD_MORE_DONE:
                    loadingMore = false;
                    if (lineUpList != null && lineUpList.size() > 0) {
                        adapter.addItems(lineUpList);
                        // A page with fewer than 18 items is treated as the last one. For example,
                        // 12 items ends paging, while exactly 18 keeps the footer ready for
                        // another load.
                        if (lineUpList.size() < 18) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    } else {
                        // An empty or null page also ends paging, and nothing is appended.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    break;
                case MSG_NOTIFY_DATA:
                    adapter.notifyDataSetChanged();
                    break;
                // Closes whichever spinner the flags mark as active, and both can be active. Both
                // branches are skipped when neither flag is set.
                case MSG_FINISH_LOADING:
                    if (refreshing) {
                        finishLoading();
                    }
                    if (loadingMore) {
                        loadingMore = false;
                        refreshLayout.finishLoadMore();
                    }
                    break;
            }
            // Returning false lets the handler's own handleMessage run as well.
            return false;
        }
    });

}
