/*
 * Shows a paged feed of recommended lineups with pull-to-refresh and load-more, using the lastId
 * cursor to fetch each next page. loadPage stores each fetched page in lineUpList, advances lastId
 * and posts a message code; the handler then either replaces the adapter rows (first page) or
 * appends them (later pages), filtering out blocked users, and settles the refresh layout.
 * Favorite, thumb and item-menu actions first require a session and otherwise open login. When
 * those actions succeed they change adapter items in place and post MSG_REFRESH_VIEW. Results from
 * the activities opened from a row update, remove or reload rows according to the result code.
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.KLogger;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.login.LoginActivity;
import com.rennotix.autochesstools.act.mine.UserInfoActivity;
import com.rennotix.autochesstools.act.tools.simulator.RecomentLineUpDetailActivity;
import com.rennotix.autochesstools.adapter.tools.lineup.RecomentLineUpNewAdapter;
import com.rennotix.autochesstools.fragment.BaseFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.tools.RecomentLineUpModel;
import com.rennotix.autochesstools.view.HHClassicsFooter;
import com.rennotix.autochesstools.view.HHClassicsHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;

import eb.core11_2;

import i8.CommunityHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import p7.BaseApi;
import p7.api;
import p7.ErrorHandler;

public class RecomentNewFragment extends BaseFragment {

    public static final int REQUEST_CODE_LINEUP = 101;

    /**
     * Passed when opening a user's profile; onActivityResult branches only on resultCode, so this
     * code is not checked on return.
     */
    public static final int REQUEST_CODE_USER_INFO = 100;

    public static final int MSG_INIT_LIST = 0; // 初始化列表

    public static final int MSG_LOAD_MORE = 1; // 加载更多

    public static final int MSG_ERROR = -1; // 异常返回

    public static final int MSG_REFRESH_VIEW = 3; // 刷新界面


    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public LinearLayout emptyView;

    /**
     * Holds only the most recent page from the server and is replaced on every successful fetch;
     * the rows shown so far live in the adapter, not here.
     */
    public List<RecomentLineUpModel> lineUpList = new ArrayList<>();

    /**
     * Paging cursor: the id of the last item in the latest non-empty page, sent with the next
     * request; reset to empty by reloadFirstPage, and left unchanged when a page comes back empty.
     */
    public String lastId = "";

    public RecomentLineUpNewAdapter adapter;

    /**
     * True from reloadFirstPage until finishRefresh, so a pull gesture during a reload does not
     * start a second first-page request.
     */
    public boolean refreshing;

    /**
     * Set by onLoadMore before the request and cleared by the handler, so repeated load-more
     * triggers are ignored while one is in flight.
     */
    public boolean loadingMore;

    /**
     * Blocks a second thumb request until the first one's callback clears it.
     */
    public boolean thumbPending;

    /**
     * Handler(Callback) binds to the looper of the thread that builds the fragment, so network
     * callbacks reach the views through these messages on that thread.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public boolean handleMessage(@NonNull Message message) {
            switch (message.what) {
                case MSG_ERROR:
                    // An error ends whichever operation was in flight, a refresh, a load-more or
                    // both, so neither indicator keeps spinning.
                    if (refreshing) {
                        finishRefresh();
                    }
                    if (loadingMore) {
                        loadingMore = false;
                        refreshLayout.finishLoadMore();
                    }
                    break;
                case MSG_INIT_LIST:
                    // Runs even when the page is empty, so the loading dialog and header always
                    // close and only the empty view differs.
                    finishRefresh();
                    if (lineUpList != null && lineUpList.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        adapter.setData(filterBlockedUsers(lineUpList));
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    break;
                case MSG_LOAD_MORE:
                    loadingMore = false;
                    if (lineUpList != null && lineUpList.size() > 0) {
                        adapter.appendItems(filterBlockedUsers(lineUpList));
                        // A page shorter than 18 items is taken as the last one: 12 items marks no
                        // more data, 18 resets the footer for another load. The check uses the
                        // unfiltered page size, so blocked rows still count.
                        if (lineUpList.size() < 18) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    break;
                case MSG_REFRESH_VIEW:
                    adapter.notifyDataSetChanged();
                    break;
            }
            // Returning false lets Handler's own handleMessage run as well after this callback.
            return false;
        }
    });

    private void onRefresh(core11_2 refreshLayout) {
        KLogger.log("onRefresh");
        if (!refreshing) {
            this.reloadFirstPage();
        }
    }

    private void onLoadMore(core11_2 refreshLayout) {
        KLogger.log("onLoadMore");
        if (!loadingMore) {
            loadingMore = true;
            this.loadPage(MSG_LOAD_MORE);
        }
    }

    /**
     * Ends the refresh state shared by the refresh and error paths; the null check covers a call
     * before initViews has set the layout.
     */
    public final void finishRefresh() {
        UiHelper.dismissLoading();
        refreshing = false;
        if(refreshLayout != null){
            refreshLayout.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Sends the inverse of the current favorite flag and flips the local model only when the
     * server answers errno 200, so a failed request leaves the star unchanged.
     */
    public final void toggleFavorite(RecomentLineUpModel model){
        if(TextUtils.isEmpty(api.getInstance().getSession())){
            UiHelper.openActivity(getActivity(), LoginActivity.class);
            return;
        }
        api.favoriteAddOrCancel(model.getId(), model.getIsFavorite() == 1 ? 0 : 1, "4", new BaseApi.Callback() {
            @Override
            public void onSuccess(Object tag, String jsonString) {
                Log.e(TAG, "doCollectNews:" + jsonString);
                RequestModel resultModel = JSON.parseObject(jsonString, RequestModel.class);
                if (resultModel.getErrno() == 200) {
                    model.setIsFavorite(model.getIsFavorite() == 1 ? 0 : 1);
                    handler.sendEmptyMessage(MSG_REFRESH_VIEW);
                } else {
                    ErrorHandler.showError(getActivity(), resultModel);
                }
            }

            @Override
            public void onFailure(Object tag, Exception e) {
                ErrorHandler.showException(getActivity(), e);
            }
        });
    }

    /**
     * Removes, in place from the adapter's own list, every row whose userId matches, then posts a
     * redraw; if the scan throws, the stack trace is printed and no redraw is posted.
     */
    public final void removeUserLineUps(String userId){
        try{
            Iterator<RecomentLineUpModel> it = adapter.getItems().iterator();
            while (it.hasNext()){
                if(it.next().getUserId().equals(userId)){
                    it.remove();
                }
            }
            handler.sendEmptyMessage(MSG_REFRESH_VIEW);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the same list object when no users are blocked; otherwise builds a new list without
     * rows from blocked user ids.
     */
    public final List<RecomentLineUpModel> filterBlockedUsers(List<RecomentLineUpModel> list){
        List<String> blockedIds = api.getInstance().getBlockedUserIds();
        if(blockedIds == null || blockedIds.size() == 0){
            return list;
        }
        List<RecomentLineUpModel> newList = new ArrayList<>();
        for(RecomentLineUpModel item : list){
            if(!blockedIds.contains(item.getUserId())){
                newList.add(item);
            }
        }
        return newList;
    }

    /**
     * Clearing lastId before loading makes the request start from the first page; MSG_INIT_LIST
     * then makes the handler replace rows instead of appending them.
     */
    public void reloadFirstPage(){
        refreshing = true;
        lastId = "";
        this.loadPage(MSG_INIT_LIST);
    }

    public final void showItemMenu(int position) {
        if(TextUtils.isEmpty(api.getInstance().getSession())){
            UiHelper.openActivity(getContext(), LoginActivity.class);
        } else {
            // Without a session this opens login instead; otherwise the dialog acts on the row at
            // this position, and its callbacks update the list.
            CommunityHelper.showLineupShareDialog(getFragmentManager(), getActivity(), adapter.getItems().get(position), true, new CommunityHelper.ActionCallback() {
                @Override
                public void onDeleted() {
                    showToast(getString(R.string.hh_dynamic_delete_success));
                    adapter.getItems().remove(position);
                    handler.sendEmptyMessage(MSG_REFRESH_VIEW);
                }

                @Override
                public void onBlocked() {
                    showToast(getString(R.string.hh_addblack_success));
                    // Reads the row's userId at this position when the callback fires, then drops
                    // every row from that user.
                    removeUserLineUps(adapter.getItems().get(position).getUserId());
                }

                @Override
                public void onReported() {
                    showToast(getString(R.string.hh_comment_reported));
                }
            });
        }
    }

    /**
     * Without a session this opens login; while another thumb request is pending it only shows a
     * toast.
     */
    public final void toggleThumb(int position) {
        if(TextUtils.isEmpty(api.getInstance().getSession())){
            UiHelper.openActivity(getContext(), LoginActivity.class);
            return;
        }
        if (thumbPending) {
            showToast(getString(R.string.hh_thumb_fast));
            return;
        }
        thumbPending = true;
        RecomentLineUpModel model = adapter.getItems().get(position);
        // The target state is fixed before the request and captured by the callback: thumb 0 gives
        // statu 1.
        int statu = model.getThumb() == 0 ? 1 : 0;
        api.updateRecommendLineupState(model.getId(), statu, new BaseApi.Callback() {
            @Override
            public void onFailure(Object tag, Exception e) {
                thumbPending = false;
                ErrorHandler.showException(getActivity(), e);
            }

            @Override
            public void onSuccess(Object tag, String jsonString) {
                thumbPending = false;
                KLogger.log("doThumbLineUp:" + jsonString);
                RequestModel resultModel = JSON.parseObject(jsonString, RequestModel.class);
                if (resultModel.getErrno() == 200) {
                    if (statu == 1) {
                        // With thumbNum 5 and thumb 0, a success sets thumbNum 6 and thumb 1; the
                        // undo path subtracts one. The row is looked up again by position when the
                        // response arrives.
                        adapter.getItems().get(position).setThumbNum(adapter.getItems().get(position).getThumbNum() + 1);
                        adapter.getItems().get(position).setThumb(1);
                    } else {
                        adapter.getItems().get(position).setThumbNum(adapter.getItems().get(position).getThumbNum() - 1);
                        adapter.getItems().get(position).setThumb(0);
                    }
                    handler.sendEmptyMessage(MSG_REFRESH_VIEW);
                } else {
                    ErrorHandler.showError(getActivity(), resultModel);
                }
            }
        });

    }

    /**
     * Assigns the views before initAdapter runs, since initAdapter sets the layout manager and
     * adapter on recyclerView.
     */
    public final void initViews(View view) {
        refreshLayout = view.findViewById(R.id.srl_lineup);
        recyclerView = view.findViewById(R.id.rv_lineup);
        refreshLayout.setRefreshHeader(new HHClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new HHClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        emptyView = view.findViewById(R.id.ll_empty);
        initAdapter();
    }

    /**
     * Starts with an empty list, which the first MSG_INIT_LIST fills; the listener passes each row
     * action on to the matching method here.
     */
    public final void initAdapter(){
        adapter = new RecomentLineUpNewAdapter(getContext(), new ArrayList<>());
        adapter.setOnItemClickListener(new RecomentLineUpNewAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), RecomentLineUpDetailActivity.class);
                intent.putExtra("model", (Serializable) adapter.getItems().get(position));
                // Passes the row's model to the detail screen; any change it reports comes back
                // through onActivityResult as a resultCode.
                startActivityForResult(intent, 200);
            }

            @Override
            public void onUserClick(RecomentLineUpModel model) {
                Intent intent = new Intent(getContext(), UserInfoActivity.class);
                intent.putExtra("UserId", model.getUserId());
                startActivityForResult(intent, REQUEST_CODE_USER_INFO);
            }

            @Override
            public void onCollectClick(RecomentLineUpModel model) {
                toggleFavorite(model);
            }

            @Override
            public void onThumbClick(int position) {
                toggleThumb(position);
            }

            @Override
            public void onMoreClick(int position) {
                showItemMenu(position);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 3223) {
            this.reloadFirstPage();
        } else {
            if (resultCode == 4213) {
                RecomentLineUpModel model = (RecomentLineUpModel) data.getSerializableExtra("model");
                if (model != null) {
                    if (adapter.getItems() != null) {
                        for (int i = 0; i < adapter.getItems().size(); i++) {
                            // Only the first row with a matching id is replaced, and the loop
                            // stops there.
                            if (adapter.getItems().get(i).getId().equals(model.getId())) {
                                adapter.getItems().set(i, model);
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (resultCode == 4313) {
                RecomentLineUpModel model = (RecomentLineUpModel) data.getSerializableExtra("model");
                if (model != null) {
                    if (adapter.getItems() != null) {
                        for (int i = 0; i < adapter.getItems().size(); i++) {
                            if (adapter.getItems().get(i).getId().equals(model.getId())) {
                                adapter.getItems().remove(i);
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (resultCode == 4513) {
                RecomentLineUpModel model = (RecomentLineUpModel) data.getSerializableExtra("model");
                if(model != null && !TextUtils.isEmpty(model.getUserId())){
                    removeUserLineUps(model.getUserId());
                }
            } else if (resultCode == 2004) {
                this.reloadFirstPage();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Views and adapter are set up before reloadFirstPage, because the handler's reply to the
        // first page needs emptyView, adapter and refreshLayout.
        View view = inflater.inflate(R.layout.heihe_frag_reconmt_lineup, container, false);
        this.initViews(view);
        UiHelper.initTheme(getContext());
        reloadFirstPage();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued messages so a late network reply does not touch views after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /**
     * state is the message code posted on success: MSG_INIT_LIST replaces rows, MSG_LOAD_MORE
     * appends. A failure or a non-200 errno posts MSG_ERROR and shows the error.
     */
    public final void loadPage(final int state) {
        api.fetchRecommendLineups(lastId, new BaseApi.Callback() {
            @Override
            public void onFailure(Object tag, Exception e) {
                handler.sendEmptyMessage(MSG_ERROR);
                ErrorHandler.showException(getActivity(), e);
            }

            @Override
            public void onSuccess(Object tag, String jsonString) {
                KLogger.log("doGetNewRecomentLineUpList:" + jsonString);
                RequestModel resultModel = JSON.parseObject(jsonString, RequestModel.class);
                if (resultModel.getErrno() == 200) {
                    // Replaces the previous page; the handler reads this field when it processes
                    // the message.
                    lineUpList = JSON.parseArray(resultModel.getData(), RecomentLineUpModel.class);
                    if (lineUpList != null && lineUpList.size() > 0) {
                        // Moves the cursor to this page's last id, so the next load-more continues
                        // after it.
                        lastId = lineUpList.get(lineUpList.size() - 1).getId();
                    }
                    handler.sendEmptyMessage(state);
                } else {
                    handler.sendEmptyMessage(MSG_ERROR);
                    ErrorHandler.showError(getActivity(), resultModel);
                }
            }
        });
    }

}
