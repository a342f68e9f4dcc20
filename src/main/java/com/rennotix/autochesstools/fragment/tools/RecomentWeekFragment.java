/*
 * Shows the weekly recommended line-ups in a pull-to-refresh list and lets the user open a
 * line-up's details or its author's profile, favorite it, or give it a thumb. onCreateView or a
 * pull calls loadLineUps, whose callback stores lineUps and posts MSG_LOAD_DONE or MSG_RESET to
 * handler. Favorite and thumb requests change the adapter's models in their callbacks and then
 * post MSG_NOTIFY, so the list is redrawn through handler. A model returned from another screen
 * replaces the entry with the same id. Favorite and thumb need a login token and open
 * LoginActivity when it is empty.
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
import com.rennotix.autochesstools.adapter.tools.lineup.RecomentLineUpWeekAdapter;
import com.rennotix.autochesstools.fragment.BaseFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.tools.RecomentLineUpModel;
import com.rennotix.autochesstools.view.HHClassicsHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;

import eb.core11_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import p7.BaseApi;
import p7.api;
import p7.ErrorHandler;

public class RecomentWeekFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public RecomentLineUpWeekAdapter adapter;
    public List<RecomentLineUpModel> lineUps = new ArrayList<>();
    public SmartRefreshLayout refreshLayout;
    public boolean refreshing;
    /**
     * True while a thumb request is in flight; thumbLineUp refuses a second tap until the callback
     * clears it.
     */
    public boolean thumbPending;


    public static final int MSG_RESET = -1;
    public static final int MSG_LOAD_DONE = 0;
    public static final int MSG_NOTIFY = 3;
    public static final int REQUEST_CODE_SIMULATOR = 101;
    public static final int REQUEST_CODE_USER_INFO = 100;

    /**
     * Uses the Looper of the thread that constructs the fragment; every list and view update is
     * routed through it.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public boolean handleMessage(@NonNull Message message) {
            switch (message.what) {
                case MSG_RESET:
                    // A reset when no load is active changes nothing.
                    if (refreshing) {
                        finishLoading();
                    }
                    break;
                case MSG_LOAD_DONE:
                    finishLoading();

                    // Both a null and an empty list show the empty view and leave the adapter's
                    // previous rows in place, since setData is not called.
                    if (lineUps != null && lineUps.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        adapter.setData(lineUps);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }

                    break;
                // Redraws all rows, because toggleFavorite and thumbLineUp change models in place
                // rather than replacing the list.
                case MSG_NOTIFY:
                    //收藏或点赞成功后刷新列表
                    adapter.notifyDataSetChanged();
                    break;
            }
            return false;
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.heihe_frag_reconmt_lineup, container, false);
        initViews(rootView);

        UiHelper.showLoading(getContext());
        refreshing = true;
        loadLineUps();

        return rootView;
    }

    public final void initViews(View rootView) {
        refreshLayout = rootView.findViewById(R.id.srl_lineup);
        recyclerView = rootView.findViewById(R.id.rv_lineup);
        emptyView = rootView.findViewById(R.id.ll_empty);

        refreshLayout.p(new HHClassicsHeader(getActivity()));
        refreshLayout.core36(false);
        // The pull handler goes through onRefresh so the refreshing guard applies.
        refreshLayout.core8(refreshLayout1 -> RecomentWeekFragment.this.onRefresh(refreshLayout1));
        initAdapter();
    }

    public final void initAdapter() {
        adapter = new RecomentLineUpWeekAdapter(getContext(), new ArrayList<>());
        adapter.setOnItemClickListener(new RecomentLineUpWeekAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent lineUpDetail = new Intent(getContext(), RecomentLineUpDetailActivity.class);
                // The detail screen gets the whole model at this position and is started with
                // request code 200.
                lineUpDetail.putExtra("model", (Serializable) adapter.getData().get(position));
                startActivityForResult(lineUpDetail, 200);
            }

            @Override
            public void onUserClick(RecomentLineUpModel model) {
                Intent open = new Intent(getContext(), UserInfoActivity.class);
                open.putExtra("UserId", model.getUserId());
                // Only the model's user id is passed, under the key UserId.
                startActivityForResult(open, REQUEST_CODE_USER_INFO);
            }

            @Override
            public void onCollectClick(RecomentLineUpModel model) {
                toggleFavorite(model);
            }

            @Override
            public void onThumbClick(int position) {
                thumbLineUp(position);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }


    private void onRefresh(core11_2 refreshLayout) {
        KLogger.log("onRefresh");

        // A pull during a running load starts no second request.
        if (!refreshing) {
            refreshing = true;
            loadLineUps();
        }
    }

    public final void finishLoading() {
        UiHelper.hideLoading();
        refreshLayout.setVisibility(View.VISIBLE);
        refreshing = false;

        refreshLayout.core16();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any screen returning result code 4213 with a model
        // extra takes this path.
        if (resultCode == 4213) {
            RecomentLineUpModel item = (RecomentLineUpModel) data.getSerializableExtra("model");
            if (item != null && adapter.getData() != null) {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    // Matches by id and replaces only the first equal entry; if none matches, the
                    // list is unchanged but still redrawn.
                    if (adapter.getData().get(i).getId().equals(item.getId())) {
                        adapter.getData().set(i, item);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages, MSG_NOTIFY included, so none reaches the views after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }

    //    收藏
    public final void toggleFavorite(RecomentLineUpModel model) {
        // Without a token the user is sent to LoginActivity and no request is made.
        if (TextUtils.isEmpty(api.getInstance().getToken())) {
            UiHelper.openActivity(getActivity(), LoginActivity.class);
        } else {
            // The requested state is the opposite of the current one: isFavorite 1 sends 0, any
            // other value sends 1.
            int handlerType = model.getIsFavorite() == 1 ? 0 : 1;
            api.favoriteAddOrCancel(model.getId(), handlerType, "4", new BaseApi.Callback() {
                @Override
                public void onSuccess(Object tag, String jsonString) {
                    Log.e(TAG, "doCollectNews:" + jsonString);

                    RequestModel resultModel = com.alibaba.fastjson.JSON.parseObject(jsonString, RequestModel.class);
                    if (resultModel.getErrno() == 200) {

                        // The model changes only after errno 200, flipped from its current value,
                        // so 0 becomes 1 and 1 becomes 0.
                        model.setIsFavorite(model.getIsFavorite() == 1 ? 0 : 1);
                        handler.sendEmptyMessage(MSG_NOTIFY);
                    } else {
                        ErrorHandler.handleError(getActivity(), resultModel);
                    }
                }

                @Override
                public void onFailure(Object tag, Exception e) {
                    // On failure the model keeps its old state and the list is not redrawn.
                    ErrorHandler.handleException(getActivity(), e);
                }
            });
        }
    }

    public final void thumbLineUp(int position) {
        if (TextUtils.isEmpty(api.getInstance().getToken())) {
            UiHelper.openActivity(getContext(), LoginActivity.class);
        } else {
            // A second tap before the first reply arrives shows a toast and sends nothing.
            if (thumbPending) {
                showToast(getString(R.string.hh_thumb_fast));
                return;
            }

            thumbPending = true;
            // The model is read from the adapter now; the callback looks the row up again by the
            // same position.
            RecomentLineUpModel model = adapter.getData().get(position);

            // A current thumb of 0 sends 1; any other value sends 0.
            int thumb = model.getThumb() == 0 ? 1 : 0;
            api.updateRecommendLineupState(model.getId(), thumb, new BaseApi.Callback() {
                @Override
                public void onFailure(Object tag, Exception e) {
                    // Cleared on both failure and success, so one failed request does not block
                    // later taps.
                    thumbPending = false;
                    ErrorHandler.handleException(getActivity(), e);
                }

                @Override
                public void onSuccess(Object tag, String jsonString) {
                    thumbPending = false;
                    KLogger.log("doThumbLineUp:" + jsonString);

                    RequestModel baseResponse = com.alibaba.fastjson.JSON.parseObject(jsonString, RequestModel.class);
                    if (baseResponse.getErrno() == 200) {
                        // For example, thumb 0 with thumbNum 5 sends 1, and on success thumbNum
                        // becomes 6 and thumb becomes 1; sending 0 instead lowers the count by one
                        // and sets thumb to 0.
                        if (thumb != 0){
                            adapter.getData().get(position).setThumbNum(adapter.getData().get(position).getThumbNum() + 1);
                            adapter.getData().get(position).setThumb(1);
                        } else{
                            adapter.getData().get(position).setThumbNum(adapter.getData().get(position).getThumbNum() - 1);
                            adapter.getData().get(position).setThumb(0);
                        }
                        handler.sendEmptyMessage(MSG_NOTIFY);


                    } else {
                        ErrorHandler.handleError(getActivity(), baseResponse);
                    }
                }
            });
        }
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /*****
     * 每周推荐
     */
    public final void loadLineUps() {
        api.fetchWeekLineups(new BaseApi.Callback() {
            @Override
            public void onFailure(Object tag, Exception e) {
                handler.sendEmptyMessage(MSG_RESET);
                ErrorHandler.handleException(getActivity(), e);
            }

            @Override
            public void onSuccess(Object tag, String jsonString) {
                KLogger.log("doGetWeekRecomentLineUpList:" + jsonString);

                RequestModel baseResponse = com.alibaba.fastjson.JSON.parseObject(jsonString, RequestModel.class);
                // Only errno 200 counts as success; any other value resets the loading state and
                // hands the response to ErrorHandler.
                if (baseResponse.getErrno() == 200) {
                    // lineUps is replaced whole by the parsed response before MSG_LOAD_DONE is
                    // posted.
                    lineUps = JSON.parseArray(baseResponse.getData(), RecomentLineUpModel.class);
                    handler.sendEmptyMessage(MSG_LOAD_DONE);
                } else {
                    handler.sendEmptyMessage(MSG_RESET);
                    ErrorHandler.handleError(getActivity(), baseResponse);
                }
            }
        });
    }
}
