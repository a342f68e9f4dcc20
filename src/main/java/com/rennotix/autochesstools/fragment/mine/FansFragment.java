/*
 * Shows one user's fans or followed users as a paged list, and lets the viewer follow or unfollow
 * rows or pick a user as a mention result. onCreateView reads the fragment arguments and calls
 * refreshData, which resets the cursor and calls loadFansList. That request's callback stores the
 * page in dataList and posts a message code to handler, which applies the page to the adapter and
 * the refresh layout. The refreshing and loadingMore flags stop overlapping requests and tell the
 * error branch which indicator to close. Follow and unfollow callbacks change row models in place
 * and post MSG_NOTIFY to redraw.
 */
package com.rennotix.autochesstools.fragment.mine;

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
import com.rennotix.autochesstools.adapter.mine.FansAdapter;
import com.rennotix.autochesstools.fragment.BaseFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.community.MentionBean;
import com.rennotix.autochesstools.model.mine.BlackUserModel;
import com.rennotix.autochesstools.view.HHClassicsFooter;
import com.rennotix.autochesstools.view.HHClassicsHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import eb.core11_2;

import i8.CommunityHelper;

import java.util.ArrayList;
import java.util.List;

import p7.api;
import util.SignTaskUtils;
import p7.ErrorHandler;

public class FansFragment extends BaseFragment {

    public static final String ARG_SHOW_FOLLOW = "SHOW_FOLLOW";
    public static final String ARG_FANS_TYPE = "FANS_TYPE";
    public static final String ARG_USER_ID = "USERID";
    /**
     * Message codes for handler; loadFansList posts whichever of MSG_REFRESH_DONE or
     * MSG_LOAD_MORE_DONE it is given, so one request method serves both paths.
     */
    public static final int MSG_REFRESH_DONE = 0x01f;
    public static final int MSG_LOAD_ERROR = 0x020;
    public static final int MSG_LOAD_MORE_DONE = 0x021;
    public static final int MSG_NOTIFY = 0x029;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LinearLayout noDataLayout;

    public int fansType;  //粉丝类型    0 粉丝,1 关注
    /**
     * Sent to the server as the page size and compared with each page's length: a page shorter
     * than this means there is no more data.
     */
    public final int pageSize = 20;
    /**
     * Holds only the most recent page from loadFansList, not every loaded row; the adapter keeps
     * the accumulated list.
     */
    public List<BlackUserModel> dataList = new ArrayList<>();
    public String userId = "", loginUserId = "";           //查看用户id
    /**
     * refreshing is set in refreshData and cleared in finishLoading; loadingMore is set in
     * onLoadMore and cleared by handler; both keep a second request of the same kind from
     * starting.
     */
    public boolean showFollow, refreshing, loadingMore;

    /**
     * Paging cursor: an empty string asks for the first page, and after each non-empty page it
     * holds the id of that page's last row.
     */
    public String lastId = "";

    public FansAdapter adapter;

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.heihe_frag_mine_fans, container, false);
        // Defaults to 1, the followed list, when the argument is absent.
        fansType = getArguments().getInt(ARG_FANS_TYPE, 1);
        userId = getArguments().getString(ARG_USER_ID);
        Log.e("TAG", "UserId==" + userId);
        // loginUserId is read only while api holds a session, so with no session it stays empty.
        if (!TextUtils.isEmpty(api.getInstance().getSession())) {
            loginUserId = (String) SpHelper.get(getContext(), "userId", "");
        }
        // Defaults to true; false on the viewer's own list turns row taps into mention selection.
        showFollow = getArguments().getBoolean(ARG_SHOW_FOLLOW, true);
        initView(view);
        // The loading dialog is dismissed in finishLoading, which handler calls after a refresh
        // succeeds or fails.
        UiHelper.showLoading(getContext());
        refreshData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears messages already queued for handler when the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    public final void initView(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);

        recyclerView = view.findViewById(R.id.rv_fans);
        noDataLayout = view.findViewById(R.id.layout_nodata);

        TextView tvHint = view.findViewById(R.id.tv_empty);
        // A fansType of 0 shows the no-fans text; any other value shows the no-follow text.
        if (fansType == 0) {
            tvHint.setText(getString(R.string.hh_mine_noFans));
        } else {
            tvHint.setText(getString(R.string.hh_mine_noFollow));
        }

        // 设置列表点击监听
        initAdapter();
    }

    public final void initAdapter() {
        // Follow buttons apply only when showFollow is true and the list belongs to the logged-in
        // user; in every other case the adapter is built with the extra false argument.
        if (showFollow && loginUserId.equals(userId)) {
            adapter = new FansAdapter(getContext(), new ArrayList<>(), fansType);
        } else {
            adapter = new FansAdapter(getContext(), new ArrayList<>(), fansType, false);
        }
        adapter.setOnFollowListener(new FansAdapter.OnFollowListener() {
            @Override
            public void onFollowAction(int position, BlackUserModel bean) {
                // A value of 0 from the adapter triggers an unfollow; any other value triggers a
                // follow.
                if (position == 0) {
                    cancelFollow(bean);
                } else {
                    followUser(bean);
                }
            }

            @Override
            public void onUserClick(BlackUserModel bean) {
                // In mention mode on the viewer's own list the tapped user is sent back to the
                // caller; otherwise the profile opens with request code 100, and its result comes
                // to onActivityResult.
                if (!showFollow && userId.equals(loginUserId)) {
                    MentionBean mentionBean = new MentionBean(bean.getNickName(), bean.getUserId(), "");
                    returnMentionResult(mentionBean);
                } else {
                    Intent intent = new Intent(getContext(), UserInfoActivity.class);
                    intent.putExtra("UserId", bean.getUserId());
                    startActivityForResult(intent, 100);
                }
            }
        });

        // A row click does something only in mention mode; otherwise it is ignored.
        adapter.setOnClickListener(bean -> onFansItemClick(bean));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        refreshLayout.setRefreshHeader(new HHClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new HHClassicsFooter(getActivity()));
        // Pull and load-more gestures go through onRefresh and onLoadMore, which check the
        // in-flight flags first.
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
    }

    private void onFansItemClick(BlackUserModel model) {
        if (!showFollow && userId.equals(loginUserId)) {
            MentionBean mentionBean = new MentionBean(model.getNickName(), model.getUserId(), "");
            returnMentionResult(mentionBean);
        }
    }

    private void onRefresh(core11_2 layout) {
        KLogger.log("onRefresh");
        // A pull during a running refresh starts no new request; that refresh's finishLoading
        // closes the header.
        if (!refreshing) {
            refreshData();
        }
    }

    private void onLoadMore(core11_2 layout) {
        KLogger.log("onLoadMore");
        // The flag is set before the request so further load-more triggers are ignored until
        // handler clears it on success or error.
        if (!loadingMore) {
            loadingMore = true;
            loadFansList(MSG_LOAD_MORE_DONE);
        }
    }

    /**
     * Puts the chosen user under the key "notify", sets result code 0xc84 on the host activity and
     * finishes that activity.
     */
    public final void returnMentionResult(MentionBean bean) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("notify", bean);
        intent.putExtras(bundle);
        getActivity().setResult(0xc84, intent);
        getActivity().finish();
    }

    /**
     * Clearing lastId makes the server return the first page; success is posted as
     * MSG_REFRESH_DONE, which replaces the adapter's rows.
     */
    public final void refreshData() {
        refreshing = true;   //刷新数据
        lastId = "";
        loadFansList(MSG_REFRESH_DONE);
    }

    /**
     * Also makes refreshLayout visible; finishRefresh is called only while refreshing is true, so
     * a load-more error does not close a header that is not showing.
     */
    public void finishLoading() {
        UiHelper.dismissLoading();
        // 加载完毕后显示内容布局
        refreshLayout.setVisibility(View.VISIBLE);
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 0x7d2 from any activity started here, such as the profile opened on a
        // row tap, reloads the list from the first page.
        if (resultCode == 0x7d2) {
            refreshData();
        }
    }

    /**
     * The Handler is built without a Looper, so it uses the looper of the thread that creates the
     * fragment; network callbacks post codes here and the views are updated on that thread.
     */
    public final Handler handler = new Handler(new Handler.Callback() {

        @SuppressLint("NotifyDataSetChanged")
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_ERROR:
                    // Both indicators are checked separately, so a failure closes whichever one is
                    // active.
                    if (refreshing) {
                        finishLoading(); // 加载完毕后显示内容布局
                    }
                    if (loadingMore) {
                        refreshLayout.finishLoadMore();
                        loadingMore = false;
                    }
                    break;
                case MSG_REFRESH_DONE:
                    finishLoading(); // 加载完毕后显示内容布局
                    adapter.setUsers(dataList);
                    if (dataList != null && dataList.size() > 0) {
                        noDataLayout.setVisibility(View.GONE);
                        // Load-more stays on only if the first page is full: 20 rows enable it, 7
                        // rows turn it off.
                        refreshLayout.setEnableLoadMore(dataList.size() >= pageSize);
                    } else {
                        noDataLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setEnableLoadMore(false);
                    }
                    break;
                case MSG_LOAD_MORE_DONE:
                    loadingMore = false;
                    // Appends the page; 20 rows leave load-more open, while 1 to 19 rows or an
                    // empty page show the no-more-data footer.
                    adapter.addUsers(dataList);
                    if (dataList != null && dataList.size() > 0) {
                        if (dataList.size() < pageSize) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }

                    break;
                case MSG_NOTIFY:
                    // The empty view here depends on dataList, the last loaded page.
                    if (dataList == null || dataList.size() == 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                    }
                    // Redraws rows whose models cancelFollow or followUser changed in place.
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
            return false;
        }

    });

    public final void cancelFollow(BlackUserModel model) {
        api.unfollowUser(userId, model.getUserId(), new api.Callback() {
            @Override
            public void onSuccess(Object taskId, String responseStr) {
                KLogger.log("doFollowUser：" + responseStr);
                RequestModel result = JSON.parseObject(responseStr, RequestModel.class);
                // On success in the fans list the row stays and its fans value becomes "0"; in the
                // followed list the row is removed from the adapter's list.
                if (result.getErrno() == 0xc8) {
                    showToast(getString(R.string.hh_mine_cancle_follow_success));
                    if (fansType == 0) {
                        model.setFans("0");
                    } else {
                        adapter.getUsers().remove(model);
                    }
                    handler.sendEmptyMessage(MSG_NOTIFY);
                } else {
                    // Any other errno goes to ErrorHandler and leaves the rows unchanged.
                    ErrorHandler.handleResponseError(getActivity(), result);
                }
            }

            @Override
            public void onFailure(Object taskId, Exception e) {
                ErrorHandler.handleException(getActivity(), e);
            }
        });
    }

    public final void followUser(BlackUserModel model) {
        api.followUser(userId, model.getUserId(), new api.Callback() {
            @Override
            public void onSuccess(Object taskId, String responseStr) {
                KLogger.log("doFollowUser：" + responseStr);
                RequestModel result = JSON.parseObject(responseStr, RequestModel.class);
                if (result.getErrno() == 0xc8) {
                    // On success the day's follow is reported to SignTaskUtils before the row's
                    // fans value is set to "1".
                    SignTaskUtils.reportTodayFollow(getActivity());
                    showToast(getString(R.string.hh_mine_follow_success));
                    model.setFans("1");
                    handler.sendEmptyMessage(MSG_NOTIFY);
                } else {
                    ErrorHandler.handleResponseError(getActivity(), result);
                }
            }

            @Override
            public void onFailure(Object taskId, Exception e) {
                ErrorHandler.handleException(getActivity(), e);
            }
        });
    }

    public final void loadFansList(int msgID) {
        // The request carries userId, fansType, the cursor lastId and pageSize; msgID only selects
        // which handler branch runs on success.
        api.fetchFollowList(userId, fansType, lastId, pageSize, new api.Callback() {
            @Override
            public void onFailure(Object taskId, Exception e) {
                handler.sendEmptyMessage(MSG_LOAD_ERROR);
                ErrorHandler.handleException(getActivity(), e);
            }

            @Override
            public void onSuccess(Object taskId, String responseStr) {
                KLogger.log("doGetUserFansOrFollowList:" + responseStr);
                RequestModel result = JSON.parseObject(responseStr, RequestModel.class);
                if (result.getErrno() == 0xc8) {
                    List<BlackUserModel> list = JSON.parseArray(result.getData(), BlackUserModel.class);
                    if (list != null && list.size() > 0) {
                        // The cursor moves only for a non-empty page; an empty page leaves lastId
                        // as it was.
                        lastId = list.get(list.size() - 1).getId();
                    }
                    // dataList is replaced before the message is posted, so the handler branch
                    // reads this page.
                    dataList = list;
                    handler.sendEmptyMessage(msgID);
                } else {
                    // The error code is posted before ErrorHandler runs, so handler can close the
                    // active indicator.
                    handler.sendEmptyMessage(MSG_LOAD_ERROR);
                    ErrorHandler.handleResponseError(getActivity(), result);
                }
            }
        });
    }
}
