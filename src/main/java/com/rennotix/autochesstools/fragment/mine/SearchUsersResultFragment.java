/*
 * Shows user search results as a list that loads more pages on demand and lets the user follow
 * people from it. search() stores a new keyword, bumps searchId and starts loadUsers(1); more
 * pages come from onLoadMore through loadUsers(2), which sends lastUserId as the paging cursor.
 * Network callbacks parse the reply, keep only the newest page in users and post a message code to
 * handler, which updates the adapter and switches between the loading, no-data and list views.
 * initViews and initAdapter must run before any load, since search does nothing while srlSearch is
 * null and handler uses the adapter.
 */
package com.rennotix.autochesstools.fragment.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import utils.SpHelper;
import utils.KLogger;
import b8.UiHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.login.LoginActivity;
import com.rennotix.autochesstools.act.mine.UserInfoActivity;
import com.rennotix.autochesstools.act.news.SearchNewsActivity;
import com.rennotix.autochesstools.adapter.mine.SearchUserAdapter;
import com.rennotix.autochesstools.fragment.BaseFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.mine.SearchUserModel;
import com.rennotix.autochesstools.view.HHClassicsFooter;
import com.rennotix.autochesstools.view.HHClassicsHeader;
import com.rennotix.autochesstools.view.recycler.RecyclerViewNoBugLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;


import com.scwang.smartrefresh.layout.api.RefreshLayout;

import util.SignTaskUtils;

import java.util.ArrayList;
import java.util.List;

import p7.api;
import p7.ErrorHandler;

public class SearchUsersResultFragment extends BaseFragment {

    /**
     * 加载完成
     */
    public static final int LOAD_FINISH = 1;
    /**
     * 加载更多成功
     */
    public static final int LOAD_MORE_SUCCESS = 2;
    /**
     * 加载失败
     */
    public static final int LOAD_MORE_FAIL = 3;
    /**
     * 加载更多完成，没有更多了
     */
    public static final int LOAD_MORE_NO_DATA = 4;
    /**
     * 关注用户成功
     */
    public static final int FOLLOW_SUCCESS = 11;
    /**
     * UN_FOLLOW_SUCCESS has no case in handler, so posting it would fall to the default branch and
     * change nothing.
     */
    public static final int UN_FOLLOW_SUCCESS = 12;
    public SmartRefreshLayout srlSearch;
    public RecyclerView rvSearch;
    public LinearLayout llLoading;
    public LinearLayout llNoData;
    public LottieAnimationView lavLoad;
    public SearchUserAdapter adapter;
    /**
     * Holds only the most recently fetched page, not the whole list; the adapter keeps the rows
     * shown, getting this page through setUsers on a first page or addUsers on later ones.
     */
    public List<SearchUserModel> users = new ArrayList<>();
    public String keyword;
    /**
     * Counts keyword changes so that a response belonging to an earlier keyword is dropped.
     */
    private volatile int searchId;
    /**
     * Paging cursor: the user id of the last row of the latest non-empty page, reset to empty for
     * a first-page request.
     */
    public String lastUserId = "";
    /**
     * True from showLoading until a first-page result or a failure arrives, so LOAD_MORE_FAIL
     * knows whether the loading view still needs hiding.
     */
    public boolean searching;
    /**
     * Set while a load-more request is in flight, so a second pull before the reply does not start
     * an overlapping request.
     */
    public boolean loadingMore;


    // 传递过来的关键字
    public void search(String keyword) {
        KLogger.d(TAG, "doSearchUsers");
        // Empty keywords and repeats are ignored: searching "abc" twice in a row sends one
        // request.
        if (!TextUtils.isEmpty(keyword) && !keyword.equals(this.keyword)) {
            this.keyword = keyword;
            // Bumping the counter makes every reply still pending for the old keyword stale, so
            // loadUsers drops it.
            searchId++;

            // Before the views exist, the keyword is only stored; onCreateView clears it and
            // searches again once the layout is ready.
            if (srlSearch != null) {
                // A load-more still pending for the old keyword will be dropped as stale, so its
                // state is ended here or loadingMore would stay true and block every later pull.
                if (loadingMore) {
                    loadingMore = false;
                    srlSearch.a();
                }
                // 开启Loading页面
                showLoading();

                // loadType 1 equals LOAD_FINISH, so the reply ends up in the first-page branch of
                // handler.
                loadUsers(1);
            }
        }
    }

    public final void initAdapter() {
        adapter = new SearchUserAdapter(getContext(), users);
        // Row taps open the user's profile, and the follow button calls followUser with the row
        // position.
        adapter.setOnItemClickListener(model -> openUserInfo(model));
        adapter.setOnFollowListener(position -> followUser(position));
        rvSearch.setAdapter(adapter);
        rvSearch.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
    }

    public final void initViews(View view) {
        llLoading = view.findViewById(R.id.ll_loading);
        lavLoad = view.findViewById(R.id.lav_load);
        lavLoad.setAnimation("lottie/loading/load_yellow.json");
        llNoData = view.findViewById(R.id.ll_nodata);
        rvSearch = view.findViewById(R.id.rv_search);
        srlSearch = view.findViewById(R.id.srl_search);
        srlSearch.setRefreshHeader(new HHClassicsHeader(getActivity()));
        srlSearch.setRefreshFooter(new HHClassicsFooter(getActivity()));
        srlSearch.m(false);
        // Pulling past the end of the list calls onLoadMore.
        srlSearch.n(refreshLayout -> onLoadMore(refreshLayout));
    }

    /**
     * Loading 页面
     */
    public void showLoading() {

        try {
            searching = true;
            // The list and no-data views are hidden so only the animation shows until hideLoading
            // picks one of them.
            srlSearch.setVisibility(View.GONE);
            llNoData.setVisibility(View.GONE);
            llLoading.setVisibility(View.VISIBLE);
            lavLoad.playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束Loading
     */
    public final void hideLoading() {

        try {
            lavLoad.pauseAnimation();
            llLoading.setVisibility(View.GONE);
            // The view is chosen by what the adapter holds: zero rows shows the no-data view,
            // otherwise the list.
            if (adapter.getItemCount() == 0) {
                llNoData.setVisibility(View.VISIBLE);
                srlSearch.setVisibility(View.GONE);
            } else {
                srlSearch.setVisibility(View.VISIBLE);
                llNoData.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载更多用户
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        // Repeated pulls while a page is loading are ignored until handler clears loadingMore.
        if (!loadingMore) {
            loadingMore = true;
            loadUsers(2);
        }
    }

    /**
     * loadType is 1 for a first page and 2 for the next page; it is posted back unchanged as the
     * message code, so it must match LOAD_FINISH or LOAD_MORE_SUCCESS.
     */
    public final void loadUsers(final int loadType) {

        if (loadType == 1) {
            // A first page resets the cursor so the server starts from the top of the results.
            lastUserId = "";
        }
        // The counter is captured when the request is sent: if "a" is sent with id 1 and "b" is
        // typed before the reply, searchId becomes 2 and the reply for "a" is ignored.
        final int requestSearchId = searchId;
        api.searchAccounts(keyword, lastUserId, new api.Callback() {
            @Override
            public void onSuccess(Object tag, String result) {
                KLogger.d("doGetSearchUsers:" + result);
                if (requestSearchId != searchId) {
                    return;
                }
                RequestModel model = JSON.parseObject(result, RequestModel.class);
                if (model.getErrno() == 200) {
                    // Replaces users with just this page; the list shown is updated later on the
                    // handler's thread.
                    users = JSON.parseArray(model.getData(), SearchUserModel.class);

                    // 分页加载 - 记录
                    if (users != null && users.size() > 0) {
                        // The cursor only moves on a non-empty page, so an empty page leaves the
                        // next request unchanged.
                        lastUserId = users.get(users.size() - 1).getUserId();
                    }
                    // 发消息
                    handler.sendEmptyMessage(loadType);
                } else if (model.getErrno() == 10005) {
                    // Errno 10005 is treated as the end of results. On a first page it finishes
                    // the search with an empty list; otherwise users keeps its previous page.
                    if (loadType == LOAD_FINISH) {
                        users = new ArrayList<>();
                        handler.sendEmptyMessage(LOAD_FINISH);
                    } else {
                        handler.sendEmptyMessage(LOAD_MORE_NO_DATA);
                    }
                } else {
                    // Any other error code ends whichever loading state is active through the
                    // shared failure message.
                    handler.sendEmptyMessage(LOAD_MORE_FAIL);
                    ErrorHandler.handleError(getActivity(), model);
                }
            }

            @Override
            public void onFailure(Object tag, Exception exception) {
                if (requestSearchId != searchId) {
                    return;
                }
                // A network failure takes the same path as an error code, unless the reply is
                // stale.
                handler.sendEmptyMessage(LOAD_MORE_FAIL);
                ErrorHandler.handleException(getActivity(), exception);
            }
        });
    }

    /**
     * 消息回调
     */
    @SuppressLint("NotifyDataSetChanged")
    public Handler handler = new Handler(msg -> {
        // Runs on the thread whose Looper was current when the fragment was constructed.
        // A result posted after the fragment left its activity is dropped, as onDestroy drops the
        // ones already queued.
        if (getContext() == null) return false;
        switch (msg.what) {
            case LOAD_FINISH:
                searching = false;
                adapter.setKeyword(keyword);
                // A first page replaces every row the adapter had, including the rows of an
                // earlier keyword.
                adapter.setUsers(users);
                hideLoading();
                break;
            case LOAD_MORE_SUCCESS:
                loadingMore = false;
                // Later pages are appended to the rows already shown.
                adapter.addUsers(users);
                // An empty page is taken as the end of the results.
                if (users != null && users.size() > 0) {
                    srlSearch.a();
                } else {
                    srlSearch.j();
                }
                break;
            case LOAD_MORE_FAIL:
                // 加载状态回收
                if (searching) {
                    searching = false;
                    hideLoading();
                }
                if (loadingMore) {
                    loadingMore = false;
                    srlSearch.a();
                }
                break;
            case LOAD_MORE_NO_DATA:
                loadingMore = false;
                srlSearch.j();
                break;
            case FOLLOW_SUCCESS:
                showToast(getString(R.string.hh_mine_follow_success));
                // The follow flag of the row was already set in followUser's callback; this only
                // redraws the list.
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        return false;
    });

    private void openUserInfo(SearchUserModel model) {
        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
        intent.putExtra("UserId", model.getUserId());
        // The profile screen's answer comes back in onActivityResult, which checks the result code
        // and not the request code.
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result without data carries no user id, so nothing changes.
        if (data == null) {
            return;
        }
        String userId = data.getStringExtra("UserId");

        // Only result code 2002 with a user id is handled; the FollowHe extra is copied onto the
        // first row with that id.
        if (resultCode == 2002 && !TextUtils.isEmpty(userId)) {
            List<SearchUserModel> users = adapter.getUsers();
            if (users != null && users.size() > 0) {
                for (SearchUserModel user : users) {
                    if (userId.equals(user.getUserId())) {
                        String followHe = data.getStringExtra("FollowHe");
                        user.setFollowHe(followHe);
                        break;
                    }
                }
                // The same list is set again to redraw the changed row.
                adapter.setUsers(users);
            }
        }
    }

    public final void followUser(final int position) {

        // Without a session no request is sent, and the login screen opens instead.
        if (TextUtils.isEmpty(api.getInstance().getSession())) {
            UiHelper.openActivity(getContext(), LoginActivity.class);
            return;
        }

        // The signed-in user's id comes from preferences, defaulting to an empty string.
        String userId = (String) SpHelper.get(getContext(), "userId", "");
        // position indexes the adapter's list at click time and is read again in the callback, so
        // the list must not change in between.
        api.followUser(userId, adapter.getUsers().get(position).getUserId(), new api.Callback() {
            @Override
            public void onSuccess(Object tag, String result) {
                KLogger.d("doFollowUser：" + result);
                RequestModel model = JSON.parseObject(result, RequestModel.class);
                if (model.getErrno() == 200) {
                    SignTaskUtils.reportTodayFollow(getActivity());
                    // The row is marked "1" before FOLLOW_SUCCESS redraws it.
                    adapter.getUsers().get(position).setFollowHe("1");
                    handler.sendEmptyMessage(FOLLOW_SUCCESS);
                } else {
                    ErrorHandler.handleError(getActivity(), model);
                }
            }

            @Override
            public void onFailure(Object tag, Exception exception) {
                ErrorHandler.handleException(getActivity(), exception);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.heihe_frag_search, container, false);

        // 初始化控件
        initViews(viewRoot);

        // 初始化Adapter
        initAdapter();

        //判断activity是否是搜索界面，如果是就自动触发搜索
        if (getActivity() instanceof SearchNewsActivity) {
            // Runs after the views and the adapter exist, because search only loads when srlSearch
            // is set and the handler uses the adapter. A keyword stored before this view existed
            // has no results shown yet, so it must not count as a repeat.
            this.keyword = null;
            search(((SearchNewsActivity) getActivity()).getKeyword());

        }

        return viewRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(lavLoad!=null)
            lavLoad.cancelAnimation();

        // Drops queued result messages so none reach the views after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public String getPageName() {
        return SearchUsersResultFragment.class.getSimpleName();
    }
}
