/*
 * Shows one strategy's versions in a paged, pull-to-refresh list, lets the user switch which
 * version is online, and can create a test room from a version. Network callbacks keep their
 * results in fields and post a message code to the handler, and the handler updates the list views
 * and adapter. The list always starts with a refresh: onCreateView reads the arguments, initViews
 * wires the list, and recyclerView.refresh() starts the first load. A successful room creation
 * opens CompareRoomActivity with the parsed room.
 */
package com.rennotix.autochesstools.fragment.tools;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import utils.DisplayUtils;
import utils.KLogger;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.compare.CompareRoomActivity;
import com.rennotix.autochesstools.adapter.tools.play.VersionManageAdapter;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.compare.CompareRoomModel;
import com.rennotix.autochesstools.model.tools.play.PlayVersionModel;
import com.rennotix.autochesstools.view.HHLoadMoreFooter;
import com.rennotix.autochesstools.view.HHRefreshHeader;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import p7.BaseApi;
import p7.api;
import p7.ErrorHandler;

public class VersionManageDialogFragment extends DialogFragment {
    /**
     * Each flag is set when its request is sent and cleared by the handler once a result or
     * failure arrives. While it is set, the listener will not send a second request of the same
     * kind.
     */
    public boolean refreshing = false;
    public boolean loadingMore = false;
    public String strategyCode = "";
    public XRecyclerView recyclerView;
    public VersionManageAdapter adapter;
    /**
     * Holds only the page fetched most recently, or after a toggle the list the adapter returns.
     * It is not every loaded row, because the adapter keeps the rows on screen.
     */
    public List<PlayVersionModel> versionList = new ArrayList<>();
    /**
     * Start index of the next page. onRefresh resets it to 0, and the handler sets it to the
     * adapter's item count after each page.
     */
    public int offset = 0;
    public final int pageSize = 10;
    public String openId = "";
    public String gameId = "";
    /**
     * Message codes posted by the network callbacks. MSG_REFRESH and MSG_LOAD_MORE are also the
     * what passed to requestVersions, so the handler knows whether to replace or append rows.
     */
    public static final int MSG_ROOM_CREATED = 11;
    public static final int MSG_ROOM_FAILED = 12;
    public static final int MSG_LOAD_FAILED = -1;
    public static final int MSG_ONLINE_CHANGED = 2;
    public static final int MSG_REFRESH = 0;
    public static final int MSG_LOAD_MORE = 1;
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // A result posted after the dialog was closed is dropped, as dismiss drops the ones
            // already queued.
            if (!isAdded()) return false;
            switch (message.what) {
                case MSG_ONLINE_CHANGED:
                    adapter.setVersions(versionList);
                    break;
                // This is MSG_LOAD_FAILED. Either kind of request may have failed, so each flag
                // that is set is cleared and its indicator stopped.
                case -1:
                    if (refreshing) {
                        recyclerView.refreshComplete();
                        refreshing = false;
                    }
                    if (loadingMore) {
                        recyclerView.loadMoreComplete();
                        loadingMore = false;
                    }
                    break;
                case MSG_REFRESH:
                    recyclerView.refreshComplete();
                    refreshing = false;
                    if (versionList != null && versionList.size() > 0) {
                        // Paging stays on only when a full page came back: 10 rows enable
                        // load-more, and 7 rows mean there is nothing more to fetch.
                        recyclerView.setLoadingMoreEnabled(versionList.size() >= pageSize);
                        adapter.setVersions(versionList);
                    } else {
                        recyclerView.setLoadingMoreEnabled(false);
                    }
                    // The offset follows what the adapter shows, not the size of the last page.
                    offset = adapter.getItemCount();
                    break;
                case MSG_LOAD_MORE:
                    recyclerView.loadMoreComplete();
                    loadingMore = false;
                    if (versionList != null && versionList.size() > 0) {
                        // Example: after a refresh of 10 rows the offset is 10. A load-more that
                        // returns 4 rows then sets no-more and makes the offset 14.
                        recyclerView.setNoMore(versionList.size() < pageSize);
                        adapter.addVersions(versionList);
                    } else {
                        recyclerView.setNoMore(true);
                    }
                    offset = adapter.getItemCount();
                    break;
                case MSG_ROOM_CREATED:
                    //创建房间
                    UiHelper.dismissLoading();
                    // establishRoom's callback sets roomModel before it posts this message, so the
                    // activity receives the room just parsed.
                    Intent intent = new Intent(getContext(), CompareRoomActivity.class);
                    intent.putExtra("model", roomModel);
                    intent.putExtra("type", "creat");
                    intent.putExtra("openid", openId);
                    intent.putExtra("gameid", gameId);
                    startActivity(intent);
                    break;
                case MSG_ROOM_FAILED:
                    UiHelper.dismissLoading();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Set by a successful createTeam response and read when MSG_ROOM_CREATED is handled.
     */
    public CompareRoomModel roomModel;

    /**
     * 创建房间
     */
    public final void establishRoom(PlayVersionModel model) {
        // The room name comes from a string resource filled with the current user's nickname.
        String roomName = getString(R.string.hh_tools_compare_establish_edit_name, api.getInstance().getUserInfo().getNickName());
        //请求创建房间接口
        UiHelper.showLoading(getContext());
        // Only the type, strategy code and version come from the chosen row; every other argument
        // is a fixed value.
        api.createTeam(openId, gameId, roomName, model.getType(), "1", "8", 2, model.getStrategyCode(), model.getVersion(), "", "", false, 0, -1, 0, 1, new BaseApi.Callback() {
            @Override
            public void onSuccess(Object requestTag, String rspData) {

                KLogger.log("doEstablishRoom：" + rspData);
                RequestModel requestModel = JSON.parseObject(rspData, RequestModel.class);
                // Errno 200 marks success. Any other code, and any request failure, posts
                // MSG_ROOM_FAILED so the loading indicator shown above is taken down in those
                // cases too.
                if (requestModel.getErrno() == 200) {
                    roomModel = JSON.parseObject(requestModel.getData(), CompareRoomModel.class);
                    handler.sendEmptyMessage(MSG_ROOM_CREATED);
                } else {
                    handler.sendEmptyMessage(MSG_ROOM_FAILED);
                    ErrorHandler.handleServerError(getActivity(), requestModel);
                }
            }

            @Override
            public void onFailure(Object requestTag, Exception ex) {
                handler.sendEmptyMessage(MSG_ROOM_FAILED);
                ErrorHandler.handleException(getActivity(), ex);
            }
        });
    }

    public final void initViews(View view) {
        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this::onCloseClick);
        recyclerView = view.findViewById(R.id.rv_version);
        adapter = new VersionManageAdapter(getActivity(), versionList);
        adapter.setOnItemClickListener(new VersionManageAdapter.OnVersionActionListener() {
            @Override
            public void onTest(int position) {
                //创建房间
                establishRoom(adapter.getVersions().get(position));
            }

            @Override
            public void onToggleOnline(int position) {
                //修改是否上线
                toggleVersionOnline(position);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setFootViewText(getString(R.string.hh_network_loading), getString(R.string.hh_network_no_data));// 加上为了改变提示语
        recyclerView.setLoadingMoreFooter(new HHLoadMoreFooter(getContext()));
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(null);
        recyclerView.setRefreshHeader(new HHRefreshHeader(getContext()));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                KLogger.log("onLoadMore");
                // Ignores further load-more calls until the handler clears the flag.
                if (!loadingMore) {
                    loadingMore = true;
                    requestVersions(MSG_LOAD_MORE);
                }
            }

            @Override
            public void onRefresh() {
                KLogger.log("onRefresh");
                if (!refreshing) {
                    // The offset is reset before the request so that the refresh fetches the first
                    // page.
                    offset = 0;
                    refreshing = true;
                    requestVersions(MSG_REFRESH);
                }
            }
        });
    }

    public final void toggleVersionOnline(int position) {
        // The new state is the opposite of the row's current one; the callback uses this captured
        // value.
        String version = adapter.getVersions().get(position).getVersion();
        boolean online = !adapter.getVersions().get(position).isOnline();
        api.setStrategyVersionOnline(strategyCode, version, online, new BaseApi.Callback() {

            @Override
            public void onSuccess(Object requestTag, String rspData) {
                KLogger.log("doGetPlayContributeOnline:" + rspData);
                RequestModel requestModel = JSON.parseObject(rspData, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    // The list the adapter returns is reordered here and then given back to the
                    // adapter by the MSG_ONLINE_CHANGED handler.
                    versionList = adapter.getVersions();
                    // Putting a version online first takes every row offline, then marks this row
                    // online and moves it to the top, so at most one row is online and it is
                    // listed first.
                    if (online) {
                        for (PlayVersionModel model : versionList) {
                            if (model.isOnline()) {
                                model.setOnline(false);
                            }
                        }
                        PlayVersionModel model = versionList.get(position);
                        model.setOnline(online);
                        versionList.remove(position);
                        versionList.add(0, model);
                    } else {
                        versionList.get(position).setOnline(online);
                        // With no row online, the list goes back to descending numeric version
                        // order, e.g. 2.0, 1.5, 1.0.
                        Collections.sort(versionList, (o1, o2) -> Double.valueOf(o2.getVersion()).compareTo(Double.valueOf(o1.getVersion())));
                    }
                    handler.sendEmptyMessage(MSG_ONLINE_CHANGED);
                } else {
                    ErrorHandler.handleServerError(getActivity(), requestModel);
                }
            }

            @Override
            public void onFailure(Object requestTag, Exception ex) {
                ErrorHandler.handleException(getActivity(), ex);
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //style修改为0，theme使用自定义样式
        setStyle(STYLE_NORMAL, R.style.equip_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.heihe_dialog_version_manage, container);
        // The caller must supply these three arguments; every request this dialog makes uses them.
        strategyCode = getArguments().getString("strategyCode");
        openId = getArguments().getString("openId");
        gameId = getArguments().getString("gameId");
        initViews(view);
        // This must follow initViews, because it starts the first load through the loading
        // listener set there.
        recyclerView.refresh();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The dialog gets a fixed size of 327 by 480 dp, converted to pixels for this screen.
        p.width = DisplayUtils.dpToPx(getActivity(), 327);
        p.height = DisplayUtils.dpToPx(getActivity(), 480);
        dialogWindow.setAttributes(p);
        // 设置window背景为透明
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public final void requestVersions(int what) {
        // Asks for 10 rows starting at the offset and passes what through, so one method serves
        // both refresh and load-more.
        api.fetchStrategyVersions(offset, 10, strategyCode, new BaseApi.Callback() {
            @Override
            public void onSuccess(Object requestTag, String rspData) {
                KLogger.log("doGetPlayContributeVersion:" + rspData);
                RequestModel requestModel = JSON.parseObject(rspData, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    // The response data is a JSON object whose list field holds this page's rows.
                    versionList = JSON.parseArray(JSON.parseObject(requestModel.getData()).getString("list"), PlayVersionModel.class);
                    handler.sendEmptyMessage(what);
                } else {
                    handler.sendEmptyMessage(MSG_LOAD_FAILED);
                    ErrorHandler.handleServerError(getActivity(), requestModel);
                }
            }

            @Override
            public void onFailure(Object requestTag, Exception ex) {
                handler.sendEmptyMessage(MSG_LOAD_FAILED);
                ErrorHandler.handleException(getActivity(), ex);
            }
        });
    }

    private void onCloseClick(View v) {
        dismiss();
    }
}
