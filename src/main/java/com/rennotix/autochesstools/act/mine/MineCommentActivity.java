/*
 * Shows one user's own comments in a pull-to-refresh list and opens a detail screen for a tapped
 * comment. onCreate reads the user id stored under "userId", then loadMyComments asks the server
 * for that user's posts. Its callbacks store the parsed list in commentList and post a message to
 * the handler, and the handler does every view update: it hides the loading indicator, ends the
 * refresh, toggles the empty view and hands the list to the adapter. Returning from a detail
 * screen reloads the whole list. Deleting an item removes it locally and posts a notify message
 * instead of reloading. The isLoading flag keeps a pull-to-refresh from starting a second request
 * while one is running.
 */
package com.rennotix.autochesstools.act.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.SpHelper;
import b8.UiHelper;
import b8.UmengHelper;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.act.BaseBaseActivity;
import com.rennotix.autochesstools.act.community.CommunityDetailActivity;
import com.rennotix.autochesstools.act.community.VoteDetaillActivity;
import com.rennotix.autochesstools.adapter.community.CommentAdapter;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.community.CommentModel;
import com.rennotix.autochesstools.view.HHClassicsHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import eb.core11_2;

import i8.CommunityHelper;

import java.util.ArrayList;
import java.util.List;

import p7.api;
import p7.ErrorHandler;

public class MineCommentActivity extends BaseActivity {

    /**
     * Message ids used by the handler; each load ends with exactly one of MSG_DATA_LOADED or
     * MSG_LOAD_FAILED, while MSG_NOTIFY_DATA only redraws the list.
     */
    public static final int MSG_DATA_LOADED = 31;
    public static final int MSG_LOAD_FAILED = 32;        //加载数据失败
    public static final int MSG_NOTIFY_DATA = 34;
    /**
     * Built without an explicit Looper, so it runs on the thread that created the activity;
     * network callbacks post here instead of touching views directly.
     */
    public final Handler handler = new Handler(
            new Handler.Callback() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public boolean handleMessage(@NonNull Message msg) {
                    // A local change such as a delete only needs a redraw of the adapter's own
                    // list, so this branch returns early and leaves the loading and refresh state
                    // alone.
                    if (msg.what == MSG_NOTIFY_DATA) {
                        adapter.notifyDataSetChanged();
                        if (null != adapter.getCommentList() && adapter.getCommentList().size() > 0) {
                            emptyLayout.setVisibility(View.GONE);
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                        return false;
                    }
                    UiHelper.hideLoading();
                    refreshLayout.setVisibility(View.VISIBLE);
                    // Only a pull-to-refresh sets isLoading, so the refresh animation is finished
                    // only when one was started; clearing the flag lets the next pull start a
                    // load.
                    if (isLoading) {
                        isLoading = false;
                        refreshLayout.finishRefresh();
                    }
                    // Emptiness is judged from commentList, which still holds the previous result
                    // after a failed load, so a failure keeps the old items visible.
                    if (commentList != null && commentList.size() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    switch (msg.what) {
                        case MSG_DATA_LOADED:
                            // Guards against a null parse result before the new list replaces the
                            // adapter's contents.
                            if (commentList != null) {
                                adapter.updateComments(commentList);
                            }
                            break;
                        case MSG_LOAD_FAILED:
                            break;
                    }
                    return false;
                }
            });

    /**
     * Shared by both detail screens; onActivityResult reloads whatever the request code is.
     */
    public static final int REQUEST_CODE_DETAIL = 2001;

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public CommentAdapter adapter;
    /**
     * Replaced as a whole by each successful load and never changed in place; click positions
     * index the adapter's list instead.
     */
    public List<CommentModel> commentList = new ArrayList<>();
    /**
     * Set by onRefresh and cleared by the handler when the load ends.
     */
    public boolean isLoading;
    public String userId = "";
    public LinearLayout emptyLayout;

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_mine_comment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to an empty id when none has been stored.
        userId = (String) SpHelper.get(this, "userId", "");
        initView();
        setupList();
        // Sets up the loading indicator before the first load; the handler hides it when the load
        // ends.
        UiHelper.initLoading(this);
        loadMyComments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    public final void initView() {
        recyclerView = findViewById(R.id.rv_act_mine_comment);
        findViewById(R.id.rl_toolbar_more).setVisibility(View.GONE);
        TextView titleView = findViewById(R.id.tv_toolbar_title);
        titleView.setText(getString(R.string.hh_mine_myComment));
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClick);
        emptyLayout = findViewById(R.id.layout_nodata);
        refreshLayout = findViewById(R.id.refresh_layout);
    }

    public final void setupList() {
        // Starts empty and is filled by the first MSG_DATA_LOADED; every click position below
        // indexes this adapter list.
        adapter = new CommentAdapter(this, new ArrayList<>(), false, false, false);
        adapter.setOnItemClickListener(new CommentAdapter.OnItemClickListener() {
            @Override
            public void onReplyClick(int position) {
                Intent intent = new Intent(MineCommentActivity.this, CommunityDetailActivity.class);
                // The comment id and list position go to the detail screen; the list is reloaded
                // when that screen returns.
                intent.putExtra("commentId", adapter.getCommentList().get(position).getId());
                intent.putExtra("position", position);
                startActivityForResult(intent, REQUEST_CODE_DETAIL);
            }

            @Override
            public void onStampClick(int position) {
                CommunityHelper.toggleStamp(MineCommentActivity.this, adapter, position);
            }

            @Override
            public void onVoteClick(int position) {
                Intent intent = new Intent(MineCommentActivity.this, VoteDetaillActivity.class);
                intent.putExtra("commentId", adapter.getCommentList().get(position).getId());
                intent.putExtra("position", position);
                startActivityForResult(intent, REQUEST_CODE_DETAIL);
                UmengHelper.onEvent(MineCommentActivity.this, "Post_detail");
            }

            @Override
            public void onThumbClick(int position) {
                CommunityHelper.toggleThumb(MineCommentActivity.this, adapter, position);
            }

            @Override
            public void onMoreClick(int position) {
                showItemMenu(position);
            }

            @Override
            public void onAvatarClick(CommentModel comment) {

            }
        });
        recyclerView.setAdapter(adapter);
        // A zero change duration turns off the cross-fade when one item is redrawn, for example
        // after a thumb or stamp toggle.
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setChangeDuration(0);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //下拉刷新
        refreshLayout.setRefreshHeader(new HHClassicsHeader(MineCommentActivity.this));
        refreshLayout.setOnRefreshListener(this::onRefresh);
        // The whole list arrives in one request, so only pull-down refresh is enabled.
        refreshLayout.setEnableLoadMore(false);
    }

    public void showItemMenu(int pos) {
        CommunityHelper.showCommentMenu(getSupportFragmentManager(), this, adapter.getCommentList().get(pos), "", false, new CommunityHelper.ActionCallback() {
            @Override
            public void onReported() {
                showToast(getString(R.string.hh_comment_reported));
            }

            @Override
            public void onBlocked() {
                showToast(getString(R.string.hh_addblack_success));
            }

            @Override
            public void onDeleted() {
                showToast(getString(R.string.hh_dynamic_delete_success));
                // pos was captured when the menu opened; the item is removed from the adapter's
                // list and redrawn through the handler instead of being fetched again.
                adapter.getCommentList().remove(pos);
                handler.sendEmptyMessage(MSG_NOTIFY_DATA);
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any request and result code, so changes made on the detail screen appear in
        // the list.
        loadMyComments();
    }

    public final void loadMyComments() {
        api.fetchCommunityMe(userId, new api.Callback() {
            @Override
            public void onFailure(Object caller, Exception e) {
                handler.sendEmptyMessage(MSG_LOAD_FAILED);
                ErrorHandler.handleException(MineCommentActivity.this, e);
            }

            @Override
            public void onSuccess(Object caller, String result) {
                Log.e(BaseBaseActivity.TAG, "doGetMyCommunity:" + result);
                RequestModel response = JSON.parseObject(result, RequestModel.class);
                // An errno of 200 means success; the data field is then parsed as an array of
                // comments, and any other value is reported through ErrorHandler.
                if (response.getErrno() == 200) {
                    commentList = JSON.parseArray(response.getData(), CommentModel.class);
                    handler.sendEmptyMessage(MSG_DATA_LOADED);
                } else {
                    handler.sendEmptyMessage(MSG_LOAD_FAILED);
                    ErrorHandler.handleResponseError(MineCommentActivity.this, response);
                }
            }
        });
    }

    /**
     * The refresh event is ignored; the flag check drops a pull that arrives while a load is still
     * running.
     */
    private void onRefresh(core11_2 event) {
        if (!isLoading) {
            isLoading = true;
            loadMyComments();
        }
    }
}
