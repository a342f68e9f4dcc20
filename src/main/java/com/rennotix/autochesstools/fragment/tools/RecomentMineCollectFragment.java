/*
 * Shows the user's collected lineups in a pull-to-refresh list that pages by cursor. Pull-down and
 * load-more gestures call requestPage. Its network callback stores the fetched page in lineUpList,
 * moves lastId to that page's last id and posts a FLAG_ value to handler. Handler then drops
 * lineups by blocked users, replaces or extends the adapter's items, and settles the refresh
 * layout. The refreshing and loadingmore flags keep a second request of the same kind from
 * starting while one is pending. Un-collecting a row and results from the detail screen edit the
 * adapter's items in place and then redraw.
 */
package com.rennotix.autochesstools.fragment.tools;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.KLogger;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.login.LoginActivity;
import com.rennotix.autochesstools.act.tools.simulator.RecomentLineUpDetailActivity;
import com.rennotix.autochesstools.adapter.tools.lineup.RecomentLineUpMineAdapter;
import com.rennotix.autochesstools.fragment.BaseFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.tools.RecomentLineUpModel;
import com.rennotix.autochesstools.view.HHClassicsFooter;
import com.rennotix.autochesstools.view.HHClassicsHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import eb.core11_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import p7.ErrorHandler;
import p7.BaseApi;
import p7.api;

/**
 * 我的 - 阵容
 */
public class RecomentMineCollectFragment extends BaseFragment {

    /**
     * Message what values for handler. On success requestPage posts the flag it was given:
     * FLAG_SETDATA replaces the rows and FLAG_SETLOAD appends a page. Any failure posts
     * FLAG_ERROR, and FLAG_REFRESH only redraws after in-place removals.
     */
    public static final int FLAG_SETDATA = 0;
    public static final int FLAG_SETLOAD = 1;
    public static final int FLAG_ERROR = -1;
    public static final int FLAG_REFRESH = 3;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public RecomentLineUpMineAdapter adapter;

    /**
     * Holds only the most recently fetched page, unfiltered, not the whole list shown; the adapter
     * owns what is displayed. The network callback assigns it and handler reads it later, so it is
     * null whenever parsing yields null.
     */
    public List<RecomentLineUpModel> lineUpList = new ArrayList<>();
    /**
     * Paging cursor sent with each request. Empty means start from the first page; otherwise it is
     * the id of the last lineup of the previous page, taken before blocked users are filtered out.
     */
    public String lastId = "";
    /**
     * Set in onLoadMore before the request and cleared by FLAG_SETLOAD or FLAG_ERROR.
     */
    public boolean loadingmore;//加载更多中
    /**
     * Set by loadData and cleared by hideRefreshing, so pulls made while a reload is pending are
     * ignored.
     */
    public boolean refreshing;//刷新中

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    public final void initViews(View view) {
        view.findViewById(R.id.ll_radio).setVisibility(View.GONE);
        refreshLayout = view.findViewById(R.id.srl_lineup);
        recyclerView = view.findViewById(R.id.rv_lineup);
        refreshLayout.setRefreshHeader(new HHClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new HHClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(refreshlayout -> onRefresh(refreshlayout));
        refreshLayout.setOnLoadMoreListener(refreshlayout -> onLoadMore(refreshlayout));
        emptyView = view.findViewById(R.id.ll_empty);
        // The adapter must exist before any handler message arrives; onCreateView calls this
        // before loadData.
        initRecyclerView();
    }

    public final void initRecyclerView() {
        // Starts with an empty list; rows arrive only through handler's setItems and addItems.
        adapter = new RecomentLineUpMineAdapter(getContext(), new ArrayList(), false);
        adapter.setOnItemClickListener(new RecomentLineUpMineAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Guards against a stale position from a click that lands after the list shrank.
                if (adapter.getItemCount() > position) {
                    Intent intent = new Intent(getContext(), RecomentLineUpDetailActivity.class);
                    intent.putExtra("model", (Serializable) adapter.getItems().get(position));
                    // The answer comes back in onActivityResult, which checks only the result
                    // code, not this request code 200.
                    startActivityForResult(intent, 200);
                }
            }

            @Override
            public void onDeleteClick(int position) {

            }

            @Override
            public void onCancelClick(int position) {
                cancelCollect(position);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }


    /**
     * Removes every row whose author id equals userId, walking with the iterator so that removal
     * in mid-loop is allowed, then posts FLAG_REFRESH to redraw. Any exception, such as a row with
     * a null user id, stops the walk and skips the redraw; it is only printed.
     */
    public final void removeItemByUserId(String userId) {
        try {
            for (Iterator<RecomentLineUpModel> it = adapter.getItems().iterator(); it.hasNext(); ) {
                RecomentLineUpModel model = it.next();
                if (model.getUserId().equals(userId)) {
                    it.remove();
                }
            }
            handler.sendEmptyMessage(FLAG_REFRESH);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /***
     * 剔除屏蔽
     */
    public final List<RecomentLineUpModel> filterCollected(List<RecomentLineUpModel> lineUpList) {
        // Returns the input list itself when no ids are blocked, otherwise a new list without rows
        // by blocked users, in the same order. Example: rows by users a, b and c with b blocked
        // give rows by a and c.
        List<String> blockedUserIds = api.getInstance().getBlockedUserIds();
        if (blockedUserIds == null || blockedUserIds.size() == 0) {
            return lineUpList;
        }
        List<RecomentLineUpModel> lineUpModels = new ArrayList<>();
        for (RecomentLineUpModel model : lineUpList) {
            if (!blockedUserIds.contains(model.getUserId()))
                lineUpModels.add(model);
        }
        return lineUpModels;
    }


    /**
     * Built in a field initializer, so it is bound to the looper of the thread that creates the
     * fragment; network callbacks post here so that list and view changes run on that thread.
     * Returning false lets Handler's own handleMessage run as well.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case FLAG_SETDATA:
                    hideRefreshing();
                    // The check uses the unfiltered page; filterCollected runs only inside the
                    // non-empty branch.
                    if (lineUpList != null && lineUpList.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        // setItems replaces the previous rows, so a reload drops everything that
                        // earlier load-more pages added.
                        adapter.setItems(filterCollected(lineUpList));
                    } else {
                        adapter.getItems().clear();
                        adapter.notifyDataSetChanged();
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    break;
                case FLAG_SETLOAD:
                    // Cleared first so the next load-more gesture can request again even when this
                    // page is empty.
                    loadingmore = false;
                    if (lineUpList != null && lineUpList.size() > 0) {
                        adapter.addItems(filterCollected(lineUpList));
                        //每次请求的个数
                        int pagesize = 18;

                        // Fewer than 18 rows is taken as the last page. Example: 12 rows call j()
                        // and 18 rows call a(). The count is taken before filtering.
                        if (lineUpList.size() < pagesize) {
                            refreshLayout.j();
                        } else {
                            refreshLayout.a();
                        }
                    } else {
                        refreshLayout.j();
                    }
                    break;
                case FLAG_REFRESH:
                    adapter.notifyDataSetChanged();
                    break;
                case FLAG_ERROR:
                    // Only the operation that was pending is unwound. During the first load
                    // refreshing is set, so hideRefreshing also closes the loading indicator that
                    // onCreateView showed.
                    if (refreshing) {
                        hideRefreshing();
                    }
                    //加载更多
                    if (loadingmore) {
                        loadingmore = false;
                        refreshLayout.a();
                    }

                    break;

                default:
                    break;
            }

            return false;
        }
    });

    /***
     * 隐藏刷新
     */
    public final void hideRefreshing() {
        // Reached from FLAG_SETDATA and FLAG_ERROR. Clearing refreshing here is what lets the next
        // pull start a reload.
        UiHelper.hideLoading();
        refreshLayout.setVisibility(View.VISIBLE);
        refreshing = false;
        refreshLayout.core16();
    }

    /***
     * 取消收藏
     */
    public final void cancelCollect(int position) {
        // Without a token the user is sent to login and nothing is cancelled.
        if (TextUtils.isEmpty(api.getInstance().getToken())) {
            //未登录
            UiHelper.openActivity(getActivity(), LoginActivity.class);
        } else {
            if (adapter.getItemCount() > position) {
                // The row's item is read when it is clicked, and that same item is removed
                // once the server answers with errno 200.
                final RecomentLineUpModel item = (RecomentLineUpModel) adapter.getItems().get(position);
                String favoriteId = item.getId();
                // Only an errno of 200 counts as success. Any other answer shows the API error and
                // keeps the row; a network failure shows that error and also keeps it.
                api.favoriteAddOrCancel(favoriteId, 0, "4", new BaseApi.Callback() {
                    @Override
                    public void onSuccess(Object tag, String response) {
                        Log.e(TAG, "doCancleCollect:" + response);
                        RequestModel requestModel = JSON.parseObject(response, RequestModel.class);
                        if (requestModel.getErrno() == 200) {
                            // Removal is by object, not by position, so rows that shift while the
                            // request is pending do not change which row goes.
                            adapter.getItems().remove(item);
                            handler.sendEmptyMessage(FLAG_REFRESH);
                        } else {
                            ErrorHandler.showApiError(getActivity(), requestModel);
                        }
                    }

                    @Override
                    public void onFailure(Object tag, Exception error) {
                        ErrorHandler.showNetworkError(getActivity(), error);
                    }
                });
            }
        }
    }

    /**
     * 下拉刷新
     */
    private void onRefresh(core11_2 refreshlayout) {
        KLogger.log("onRefresh");
        // A pull made while refreshing is true starts nothing.
        if (!refreshing) loadData();
    }

    /**
     * 加载更多
     */
    private void onLoadMore(core11_2 refreshlayout) {
        KLogger.log("onLoadMore");
        // The flag is set before the request so repeated load-more callbacks cannot fetch the same
        // lastId twice.
        if (!loadingmore) {
            loadingmore = true;
            requestPage(FLAG_SETLOAD);
        }
    }


    /***
     * 从第一页重新加载
     */
    public void loadData() {
        // Public entry for a full reload, also called by RecomentMineFragment when this tab is
        // selected. Clearing lastId makes the request start at the first page, and FLAG_SETDATA
        // then replaces all rows.
        refreshing = true;
        lastId = "";
        requestPage(FLAG_SETDATA);
    }

    /**
     * flag must be FLAG_SETDATA or FLAG_SETLOAD, as it is posted unchanged on success. lastId is
     * read when the request is made and moved on in the callback: a page whose last id is "x"
     * makes the next load-more send "x". An empty page leaves lastId as it was.
     */
    public final void requestPage(int flag) {
        api.fetchFavoriteLineups(lastId, new BaseApi.Callback() {
            @Override
            public void onFailure(Object tag, Exception error) {
                handler.sendEmptyMessage(FLAG_ERROR);
                ErrorHandler.showNetworkError(getActivity(), error);
            }

            @Override
            public void onSuccess(Object tag, String response) {
                KLogger.log("doGetUserCollectLineUpList:" + response);
                RequestModel requestModel = JSON.parseObject(response, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    // Overwrites the previous page; handler reads this field when the message
                    // arrives.
                    lineUpList = JSON.parseArray(requestModel.getData(), RecomentLineUpModel.class);
                    if (lineUpList != null && lineUpList.size() > 0) {
                        lastId = lineUpList.get(lineUpList.size() - 1).getId();
                    }

                    handler.sendEmptyMessage(flag);
                } else {
                    handler.sendEmptyMessage(FLAG_ERROR);
                    ErrorHandler.showApiError(getActivity(), requestModel);
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result carrying a lineup with a user id removes every row by that user.
        if (resultCode == 4513) {
            RecomentLineUpModel model = (RecomentLineUpModel) data.getSerializableExtra("model");
            if (model != null && !TextUtils.isEmpty(model.getUserId())) {
                removeItemByUserId(model.getUserId());
            }
        } else if (resultCode == 4213) {
            //收藏状态变化时，移除已取消收藏的阵容
            RecomentLineUpModel model = (RecomentLineUpModel) data.getSerializableExtra("model");
            if (model != null) {
                // Only a lineup whose favorite flag is 0 removes a row, and only the first row
                // with the same id. The redraw happens directly here, not through handler.
                if (model.getIsFavorite() == 0 && adapter != null && adapter.getItems() != null) {
                    for (int i = 0; i < adapter.getItems().size(); i++) {
                        if (((RecomentLineUpModel) adapter.getItems().get(i)).getId().equals(model.getId())) {
                            adapter.getItems().remove(i);
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.heihe_frag_reconmt_lineup, container, false);
        initViews(view);

        // Shown before the first request and hidden by hideRefreshing when the reply or an error
        // arrives.
        UiHelper.showLoading(getContext());

        loadData();

        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued messages so that none updates views after destroy.
        handler.removeCallbacksAndMessages(null);
    }
}
