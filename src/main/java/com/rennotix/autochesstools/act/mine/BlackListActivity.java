/*
 * Shows a list of blacklisted users with pull-to-refresh and removes a tapped entry after a
 * confirmation dialog. Loading and successful deletes report back by posting MSG_REFRESH; its
 * handler hides loading, calls core16 on the refresh layout, hands blackUsers to the adapter and
 * toggles the empty-state layout. The refreshing flag keeps a pull from starting a second load
 * while one is in flight.
 */
package com.rennotix.autochesstools.act.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.KLogger;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.adapter.mine.BlackListAdapter;
import com.rennotix.autochesstools.fragment.PubConfirmDialogFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.mine.BlackUserModel;
import com.rennotix.autochesstools.view.HHClassicsHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;

import eb.core11_2;

import java.util.ArrayList;
import java.util.List;

import p7.ErrorHandler;
import p7.api;

public class BlackListActivity extends BaseActivity {
    public static final int MSG_REFRESH = 1;
    public SmartRefreshLayout refreshLayout;
    public LinearLayout noDataLayout;

    /**
     * Holds the last list parsed from a 200 reply; deletes remove entries from it before the list
     * is redrawn.
     */
    public List<BlackUserModel> blackUsers;
    public BlackListAdapter adapter;
    /**
     * Set by a pull in onRefresh and cleared by MSG_REFRESH, so only one pulled load runs at a
     * time.
     */
    public boolean refreshing;

    /**
     * Built during construction, so messages are handled on the main thread, where view changes
     * are allowed.
     */
    public final Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if(msg.what==MSG_REFRESH){
                UiHelper.hideLoading();
                refreshLayout.setVisibility(View.VISIBLE);
                refreshing=false;
                refreshLayout.core16();
                adapter.setUsers(blackUsers);
                // The empty-state layout follows the adapter's count after setUsers, so an empty
                // list shows it.
                if(adapter.getItemCount()>0){
                    noDataLayout.setVisibility(View.GONE);
                }else{
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
            return false;
        }
    });


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        UiHelper.register(this);
        loadBlackList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls core16 if a pull is still pending when the screen is destroyed.
        if (refreshing) {
            refreshLayout.core16();
        }
        handler.removeCallbacksAndMessages(null);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onRefresh( core11_2 refreshLayout) {
        // Pulls arriving while a load is already running are ignored.
        if (!refreshing) {
            refreshing = true;
            loadBlackList();
        }
    }

    private void onItemClicked(View view,int position){
        // The position indexes the adapter's own list, so the dialog targets the row that was
        // tapped.
        confirmDelete(adapter.getUsers().get(position));
    }

    public final void confirmDelete(BlackUserModel blackUserModel) {
        PubConfirmDialogFragment dialog = new PubConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString("contentTx", getString(R.string.hh_mine_blacklist_remove));
        dialog.setConfirmListener(()-> deleteBlackConfirmed(blackUserModel));
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), PubConfirmDialogFragment.class.getSimpleName());
    }

    private void deleteBlackConfirmed(BlackUserModel blackUserModel){
        deleteBlack(blackUserModel);
    }

    /**
     * MSG_REFRESH is posted on success, on a non-200 reply and on failure, so the refreshing flag
     * is cleared in each case; on a non-200 reply blackUsers keeps its previous contents.
     */
    public final void loadBlackList() {
        api.fetchBlackUsers(new api.Callback() {

            @Override
            public void onFailure(Object tag, Exception error) {
                handler.sendEmptyMessage(MSG_REFRESH);
                ErrorHandler.showException(BlackListActivity.this, error);
            }

            @Override
            public void onSuccess(Object tag, String response) {
                KLogger.debug("doGetBlack:" + response);
                RequestModel requestModel=JSON.parseObject(response,RequestModel.class);
                if(requestModel.getErrno()==200){
                    blackUsers= JSON.parseArray(requestModel.getData(),BlackUserModel.class);
                    handler.sendEmptyMessage(MSG_REFRESH);
                }else{
                    handler.sendEmptyMessage(MSG_REFRESH);
                    ErrorHandler.showError(BlackListActivity.this,requestModel);
                }
            }
        });
    }

    /**
     * Sends a one-element ID list; on a 200 reply the entry is removed from blackUsers and its
     * user ID, plus its mid when present, from the shared black-ID set before redrawing, while a
     * failure leaves the list unchanged.
     */
    public final void deleteBlack(BlackUserModel blackUserModel) {
        List<String> userIds=new ArrayList<>();
        userIds.add(blackUserModel.getUserId());
        api.deleteBlackUsers(userIds, new api.Callback() {
            @Override
            public void onSuccess(Object tag, String response) {
                KLogger.debug("doDeleteBlack:" + response);
                RequestModel requestModel=JSON.parseObject(response,RequestModel.class);
                if(requestModel.getErrno()==200){
                    showToastDebounced(getString(R.string.hh_deleteblack_success));
                    blackUsers.remove(blackUserModel);
                    api.getInstance().getBlackIds().removeAll(userIds);
                    if(!TextUtils.isEmpty(blackUserModel.getMid())){
                        api.getInstance().getBlackIds().remove(blackUserModel.getMid());
                    }
                    handler.sendEmptyMessage(MSG_REFRESH);
                }else{
                    ErrorHandler.showError(BlackListActivity.this,requestModel);
                }
            }

            @Override
            public void onFailure(Object tag, Exception error) {
                ErrorHandler.showException(BlackListActivity.this,error);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_blacklist;
    }

    public final void initView() {
        findViewById(R.id.rl_toolbar_more).setVisibility(View.GONE);
        TextView titleTx=findViewById(R.id.tv_toolbar_title);
        titleTx.setText(getString(R.string.hh_mine_setting_blacklist));
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClicked);
        refreshLayout = findViewById(R.id.refresh_layout);
        noDataLayout=findViewById(R.id.layout_nodata);

        RecyclerView recyclerView = findViewById(R.id.rv_blacklist);
        // The adapter starts with an empty list until the first load fills it.
        adapter=new BlackListAdapter(this,new ArrayList<>());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClicked);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        refreshLayout.setRefreshHeader(new HHClassicsHeader(this));
        // Registers onRefresh as the pull callback.
        refreshLayout.core8(this::onRefresh);
        refreshLayout.core36(false);

    }
}
