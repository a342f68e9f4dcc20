/*
 * Lists users who can be invited to answer a problem and sends those invites. With fansType 1, it
 * shows the follow list, 20 users per page, with more pages loaded on demand. With any other type,
 * it shows recommended users, 16 per request, without load-more. Network callbacks only store
 * results in users and lastId and post a what-code to the handler, which does all view updates.
 * The refreshing and loadingMore flags stop duplicate requests and tell the error path which
 * indicator to close.
 */
package com.rennotix.autochesstools.fragment.community;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.KLogger;
import utils.SpHelper;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.mine.UserInfoActivity;
import com.rennotix.autochesstools.adapter.community.InviteAnswerAdapter;
import com.rennotix.autochesstools.fragment.BaseFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.mine.BlackUserModel;
import com.rennotix.autochesstools.view.HHClassicsFooter;
import com.rennotix.autochesstools.view.HHClassicsHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import p7.api;
import p7.ErrorHandler;

/**
 * 邀请回答 粉丝或推荐好友
 */

public class InviteAnswerFragment extends BaseFragment {
    /**
     * These what-codes route results from api callbacks onto the handler, which then
     * updates the views.
     */
    public static final int MSG_INVITE_SUCCESS = 29;
    public static final int MSG_INVITE_FAILED = 30;
    public static final int MSG_LIST_LOADED = 31;
    public static final int MSG_LIST_MORE = 32;
    public static final int MSG_LOAD_ERROR = 33;

    /**
     * Argument key for fansType; a missing value defaults to 1.
     */
    public static final String typeKey = "FANS_TYPE";

    public RecyclerView recyclerView;
    public InviteAnswerAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public TextView inviteAllButton;
    public LinearLayout emptyLayout;

    /**
     * 1 turns on paging and the follow-list empty text; 0 selects the recommend empty text; any
     * value other than 1 loads recommendations.
     */
    public int fansType;
    /**
     * Page size for the follow list; a page with fewer than 20 users means no more pages.
     */
    public final int pageSize = 20;
    /**
     * Replaced by each response, so it holds only the latest page and may be null, not the full
     * shown list.
     */
    public List<BlackUserModel> users = new ArrayList<>();
    /**
     * Paging cursor: the id of the last user in the latest non-empty page; an empty string asks
     * for the first page.
     */
    public String lastId = "";
    public String userId = "";
    public String problemId = "";
    /**
     * Ids sent by the current invite; markInvited reads them after success. The list is final, so
     * it is cleared and refilled rather than replaced.
     */
    public final List<String> inviteUserIds = new ArrayList<>();

    /**
     * Set by refreshList and cleared in showList; onRefreshList skips new refreshes while it is
     * set.
     */
    public boolean refreshing;
    /**
     * Set by onLoadMoreList and cleared when the page arrives or fails, so only one load-more
     * request runs at a time.
     */
    public boolean loadingMore;

    /**
     * Built without an explicit Looper, so messages run on the thread that created the fragment;
     * views are only touched here.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // A full-list load replaces the adapter contents. For fansType 1, load-more is
                // enabled only after a full page: 20 users enables it, 13 disables it.
                case MSG_LIST_LOADED:
                    showList();
                    adapter.setUsers(users);
                    if (users != null && users.size() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                        inviteAllButton.setVisibility(View.VISIBLE);
                        if (fansType == 1) {
                            refreshLayout.setEnableLoadMore(users.size() >= pageSize);
                        }
                    } else {
                        inviteAllButton.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setEnableLoadMore(false);
                    }
                    break;
                // Appends the page. A page of 20 leaves paging open, while 0 to 19 users shows the
                // footer's no-more-data state.
                case MSG_LIST_MORE:
                    loadingMore = false;
                    adapter.addUsers(users);
                    if (users != null && users.size() > 0) {
                        if (users.size() < pageSize) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    break;
                // Closes whichever indicator is active, so a failed refresh or load-more doesn't
                // spin forever; the adapter keeps its current users.
                case MSG_LOAD_ERROR:
                    if (refreshing) {
                        showList();
                    }
                    if (loadingMore) {
                        refreshLayout.finishLoadMore();
                        loadingMore = false;
                    }
                    break;
                // Has no break, so it falls into the failed case, which runs dismissProgress and
                // re-enables the button again.
                case MSG_INVITE_SUCCESS:
                    UiHelper.dismissProgress();
                    inviteAllButton.setEnabled(true);
                    showToast(getString(R.string.hh_community_problem_invite_success));
                    markInvited();
                case MSG_INVITE_FAILED:
                    UiHelper.dismissProgress();
                    inviteAllButton.setEnabled(true);
                    break;
            }
            // Returning false is harmless here, since the Handler has no handleMessage override of
            // its own.
            return false;
        }
    });


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 2002 reloads the list from the start; requestCode is not checked.
        if (resultCode == 2002) {
            refreshList();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.heihe_frag_invite_answer, container, false);
        // Arguments must be present, because getArguments() is read without a null check.
        fansType = getArguments().getInt(typeKey, 1);
        // userId is read only when api holds a session; otherwise it stays "" for the follow-list
        // request.
        if (!TextUtils.isEmpty(api.getInstance().getSession())) {
            userId = (String) SpHelper.get(getContext(), "userId", "");
        }
        // The problem every invite from this screen targets; it may be null if the argument is
        // missing.
        problemId = getArguments().getString("problemId");
        initViews(rootView);
        // Any loading view is cleared before refreshList starts the first request.
        UiHelper.dismissLoading(getContext());
        refreshList();
        return rootView;
    }


    public final void initViews(View rootView) {
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        recyclerView = rootView.findViewById(R.id.rv_fans);
        emptyLayout = rootView.findViewById(R.id.layout_nodata);
        TextView emptyBtn = rootView.findViewById(R.id.tv_empty);

        // fansType 0 shows the no-recommendation text, and any other value shows the no-follow
        // text.
        if (fansType == 0) {
            emptyBtn.setText(getString(R.string.hh_video_noRecommend));
        } else {
            emptyBtn.setText(getString(R.string.hh_mine_noFollow));
        }

        inviteAllButton = rootView.findViewById(R.id.tv_all_invite);
        inviteAllButton.setOnClickListener(this::onInviteAllClick);
        setupRecycler();
    }

    /**
     * Invites every user currently in the adapter. The button stays disabled until the handler
     * gets a success or failure message, which blocks double taps.
     */
    private void onInviteAllClick(View view) {
        inviteUserIds.clear();
        for (BlackUserModel user : adapter.getUsers()) {
            inviteUserIds.add(user.getUserId());
        }
        inviteAllButton.setEnabled(false);
        sendInvite();
    }

    /**
     * Flags the users whose ids were in the last invite and redraws the whole list, since they may
     * sit anywhere in it.
     */
    public final void markInvited() {
        for (BlackUserModel user : adapter.getUsers()) {
            if (inviteUserIds.contains(user.getUserId())) {
                user.setInvite(true);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A single-row invite replaces inviteUserIds with just this user, so markInvited flags only
     * that row.
     */
    private void inviteUser(BlackUserModel user) {
        inviteUserIds.clear();
        inviteUserIds.add(user.getUserId());
        sendInvite();
    }

    /**
     * Shared by invite-all and single invites, which both fill inviteUserIds first. Only an errno
     * of 200 counts as success; anything else, or a network failure, posts MSG_INVITE_FAILED.
     */
    public final void sendInvite() {
        UiHelper.showLoading(getContext());
        api.inviteQmAnswer(problemId, inviteUserIds, new api.Callback() {
            @Override
            public void onFailure(Object call, final Exception e) {
                handler.sendEmptyMessage(MSG_INVITE_FAILED);
                ErrorHandler.showException(getActivity(), e);
            }

            @Override
            public void onSuccess(Object call, final String json) {
                KLogger.log("doUserInviteAnswer:" + json);
                RequestModel jsonModel = JSON.parseObject(json, RequestModel.class);
                if (jsonModel.getErrno() == 200) {
                    handler.sendEmptyMessage(MSG_INVITE_SUCCESS);
                } else {
                    handler.sendEmptyMessage(MSG_INVITE_FAILED);
                    ErrorHandler.showErrno(getActivity(), jsonModel);
                }
            }
        });
    }

    /**
     * Opens the profile with request code 100; onActivityResult reacts only to the result code.
     */
    private void openUserInfo(String objectuserId) {
        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
        intent.putExtra("UserId", objectuserId);
        startActivityForResult(intent, 100);
    }

    /**
     * Starts with an empty adapter that later loads fill in; load-more is enabled from the start
     * only for fansType 1.
     */
    public final void setupRecycler() {
        adapter = new InviteAnswerAdapter(getContext(), new ArrayList<>());
        adapter.setOnClickListener(this::openUserInfo);
        adapter.setOnInviteListener(this::inviteUser);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new HHClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new HHClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(this::onRefreshList);
        refreshLayout.setOnLoadMoreListener(this::onLoadMoreList);
        refreshLayout.setEnableLoadMore(fansType == 1);
    }

    /**
     * Pull-to-refresh is ignored while a refresh is still running.
     */
    private void onRefreshList(RefreshLayout refreshLayout) {
        KLogger.log("onRefresh");
        if (!refreshing) {
            refreshList();
        }
    }

    /**
     * Load-more only works for fansType 1; the flag stops a second request until the first one's
     * page or error message arrives.
     */
    private void onLoadMoreList(RefreshLayout refreshLayout) {
        KLogger.log("onLoadMore");
        if (fansType == 1 && !loadingMore) {
            loadingMore = true;
            loadFansList(MSG_LIST_MORE);
        }
    }

    /**
     * Only the follow branch resets lastId to start from the first page; the recommend branch
     * passes the current lastId.
     */
    public final void refreshList() {
        refreshing = true;
        if (fansType == 1) {
            lastId = "";
            loadFansList(MSG_LIST_LOADED);
        } else {
            loadRecommendList();
        }
    }

    /**
     * 粉丝或关注列表
     */
    public final void loadFansList(int dealMsg) {
        api.fetchFollowList(userId, fansType, lastId, pageSize, new api.Callback() {
            @Override
            public void onFailure(Object call, final Exception e) {
                handler.sendEmptyMessage(MSG_LOAD_ERROR);
                ErrorHandler.showException(getActivity(), e);
            }

            @Override
            public void onSuccess(Object call, final String json) {
                KLogger.log("doGetUserFansOrFollowList:" + json);
                RequestModel jsonModel = JSON.parseObject(json, RequestModel.class);
                if (jsonModel.getErrno() == 200) {
                    List<BlackUserModel> list = JSON.parseArray(jsonModel.getData(), BlackUserModel.class);
                    if (list != null && list.size() > 0) {
                        // E.g. a page whose last user has id "88" makes the next load-more ask for
                        // users after "88"; an empty page keeps the old cursor.
                        lastId = list.get(list.size() - 1).getId();
                    }
                    users = list;
                    handler.sendEmptyMessage(dealMsg);
                } else {
                    handler.sendEmptyMessage(MSG_LOAD_ERROR);
                    ErrorHandler.showErrno(getActivity(), jsonModel);
                }
            }
        });
    }

    /**
     * 推荐好友
     */
    public final void loadRecommendList() {
        // Always posts MSG_LIST_LOADED, so each recommend load replaces the list rather than
        // appending.
        api.fetchActorRecommend(lastId, 16, new api.Callback() {
            @Override
            public void onFailure(Object call, final Exception e) {
                handler.sendEmptyMessage(MSG_LOAD_ERROR);
                ErrorHandler.showException(getActivity(), e);
            }

            @Override
            public void onSuccess(Object call, final String json) {
                KLogger.log("doGetReComentUserList:" + json);
                RequestModel jsonModel = JSON.parseObject(json, RequestModel.class);
                if (jsonModel.getErrno() == 200) {
                    List<BlackUserModel> list = JSON.parseArray(jsonModel.getData(), BlackUserModel.class);
                    if (list != null && list.size() > 0) {
                        lastId = list.get(list.size() - 1).getId();
                    }
                    users = list;
                    handler.sendEmptyMessage(MSG_LIST_LOADED);
                } else {
                    handler.sendEmptyMessage(MSG_LOAD_ERROR);
                    ErrorHandler.showErrno(getActivity(), jsonModel);
                }
            }
        });
    }

    /**
     * Ends a refresh: it hides the loading view and finishes the header animation only when a
     * refresh was in progress.
     */
    public void showList() {
        UiHelper.hideLoading();
        refreshLayout.setVisibility(View.VISIBLE);
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every pending message so a late network result cannot update views after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public String getPageName() {
        // Returns the simple class name, here "InviteAnswerFragment".
        return getClass().getSimpleName();
    }

}
