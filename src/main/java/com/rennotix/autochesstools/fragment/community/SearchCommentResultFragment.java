/*
 * Shows community posts that match a search keyword, one page at a time, in a list that loads more
 * pages on pull-up. searchComments starts a fresh query and onLoadMore asks for the next page.
 * Both go through loadComments to api.searchCommunity, whose callback stores the parsed page in
 * comments and posts a message code. handleMessage then applies that page to CommentAdapter and
 * switches between the loading, empty and list views. keyword, searchId, lastCommentId, loading
 * and loadingMore are shared across these steps. Results from detail screens and the more-menu
 * edit the adapter's list in place and then post a message to redraw it.
 */
package com.rennotix.autochesstools.fragment.community;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;
import utils.KLogger;
import b8.UmengHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.community.CommunityDetailActivity;
import com.rennotix.autochesstools.act.community.VoteDetaillActivity;
import com.rennotix.autochesstools.act.mine.UserInfoActivity;
import com.rennotix.autochesstools.act.news.SearchNewsActivity;
import com.rennotix.autochesstools.adapter.community.CommentAdapter;
import com.rennotix.autochesstools.fragment.BaseFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.community.CommentModel;
import com.rennotix.autochesstools.view.HHClassicsFooter;
import com.rennotix.autochesstools.view.HHClassicsHeader;
import com.rennotix.autochesstools.view.recycler.RecyclerViewNoBugLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import eb.core11_2;

import i8.CommunityHelper;

import java.util.ArrayList;
import java.util.List;

import p7.api;
import p7.ErrorHandler;

public class SearchCommentResultFragment extends BaseFragment {
    @Override
    public String getPageName() {
        return SearchCommentResultFragment.class.getSimpleName();
    }

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public LinearLayout loadingLayout;
    public LinearLayout noDataLayout;
    public LottieAnimationView loadingAnimation;
    /**
     * The keyword whose results are shown or being fetched; searchComments compares against it so
     * that repeating the same query sends no request.
     */
    public String keyword;
    /**
     * Counts keyword changes so that a response belonging to an earlier keyword is dropped.
     */
    private volatile int searchId;
    /**
     * True from showLoading until the first-page result or its failure is handled; MSG_LOAD_FAILED
     * hides the loading view only while this is set.
     */
    public boolean loading;
    public CommentAdapter adapter;
    /**
     * True while a next-page request is out; onLoadMore checks it so that a second pull does not
     * send a duplicate request.
     */
    public boolean loadingMore;
    /**
     * Holds the batch passed from the network callback to the handler: the whole first page for
     * MSG_UPDATE_DATA, but only the new page for MSG_LOAD_MORE, never the full displayed list.
     */
    public List<CommentModel> comments = new ArrayList<>();
    /**
     * Paging cursor: the id of the last item of the most recent non-empty page, sent with the next
     * request; the empty string asks for the first page.
     */
    public String lastCommentId = "";

    public static final int REQUEST_CODE_DETAIL = 2000;
    public static final int MSG_UPDATE_DATA = 0x1;
    public static final int MSG_LOAD_MORE = 0x2;
    public static final int MSG_LOAD_FAILED = 0x3;
    public static final int MSG_NO_MORE = 0x4;
    public static final int MSG_NOTIFY_CHANGED = 0x6;
    /**
     * Built without a Looper, so it runs on the looper of the thread that constructs the fragment;
     * network callbacks post codes here instead of touching views themselves.
     */
    @SuppressLint("NotifyDataSetChanged")
    public Handler handler = new Handler(this::handleMessage);

    /**
     * Each case clears the flag of the request it finishes before it touches the views. For
     * example, MSG_UPDATE_DATA sets loading to false, hands the keyword and the new page to the
     * adapter, and then hideLoading picks the empty or list view from the adapter's item count.
     */
    private boolean handleMessage(Message message) {
        switch (message.what) {
            case MSG_UPDATE_DATA:
                loading = false;
                adapter.setKeyword(keyword);
                adapter.updateComments(comments);
                hideLoading();
                break;
            case MSG_LOAD_MORE:
                loadingMore = false;
                adapter.addComments(comments);
                // A page with items leads to a(), and an empty page leads to j(); a null page also
                // takes the j() branch.
                if (comments != null && comments.size() > 0 ) {
                    refreshLayout.a();
                } else {
                    refreshLayout.j();
                }
                break;
            case MSG_LOAD_FAILED:
                // A failure can end either kind of request, so each flag is checked and only the
                // pending one is reset.
                if (loading){
                    loading = false;
                    hideLoading();
                }
                if (loadingMore){
                    loadingMore = false;
                    refreshLayout.a();
                }
                break;
            case MSG_NO_MORE:
                loadingMore = false;
                refreshLayout.j();
                break;
            case MSG_NOTIFY_CHANGED:
                adapter.notifyDataSetChanged();
                updateEmptyView();
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

    /**
     * Redraws the adapter's current list from a fresh copy through the MSG_UPDATE_DATA path,
     * without a network request.
     */
    public final void updateCommentData() {
        comments = CommonUtils.copyCommentList(adapter.getCommentList());
        handler.sendEmptyMessage(MSG_UPDATE_DATA);
    }

    // Requests the results after lastCommentId; msg tells the handler how to apply them.
    public final void loadComments(final int msg){
        // A new search starts from the first page, so the cursor is cleared; MSG_LOAD_MORE keeps
        // it.
        if (msg == MSG_UPDATE_DATA) {
            lastCommentId = "";
        }
        // Captured before the request goes out. If searchComments bumps searchId in the meantime,
        // both callbacks see the mismatch and return, so a page for the old keyword neither
        // reaches the list nor moves lastCommentId.
        final int requestSearchId = searchId;
        api.searchCommunity(keyword, lastCommentId, new api.Callback() {
            @Override
            public void onFailure(Object tag, Exception e) {
                if (requestSearchId != searchId) {
                    return;
                }
                handler.sendEmptyMessage(MSG_LOAD_FAILED);
                ErrorHandler.handleException(getActivity(), e);
            }

            @Override
            public void onSuccess(Object tag, String result) {
                KLogger.log("doGetSearchCommunity:" + result);
                if (requestSearchId != searchId) {
                    return;
                }
                RequestModel response = JSON.parseObject(result, RequestModel.class);
                // errno 200 carries a list, 10005 is treated as the end of results and posts
                // MSG_NO_MORE, and any other code counts as a failure.
                if (response.getErrno() == 200) {
                    List<CommentModel> list = JSON.parseArray(response.getData(), CommentModel.class);
                    // An empty or null page leaves the cursor where it was, so the next pull sends
                    // the same request again.
                    if (list != null && list.size() > 0) {
                        lastCommentId = list.get(list.size() - 1).getId();
                    }
                    // Set before the message is posted, because the handler reads this field when
                    // the message runs.
                    comments = CommonUtils.copyCommentList(list);
                    handler.sendEmptyMessage(msg);
                } else if (response.getErrno() == 10005){
                    handler.sendEmptyMessage(MSG_NO_MORE);
                }else {
                    handler.sendEmptyMessage(MSG_LOAD_FAILED);
                    ErrorHandler.handleError(getActivity(), response);
                }
            }
        });
    }

    public void searchComments(String keyword) {
        KLogger.logWithTag(TAG, "doSearchComment");
        // An empty keyword, or the one already shown, does nothing.
        if (!TextUtils.isEmpty(keyword) && !keyword.equals(this.keyword)) {
            this.keyword = keyword;
            // Makes any callback still pending for the previous keyword stale.
            searchId++;
            // Before the views exist, only keyword and searchId are updated; onCreateView then
            // starts the search itself.
            if (refreshLayout != null) {
                // A page request for the old keyword is abandoned here: its flag is cleared and
                // a() is called, as in the failure path, before the first page of the new keyword
                // is requested.
                if (loadingMore) {
                    loadingMore = false;
                    refreshLayout.a();
                }
                showLoading();
                loadComments(MSG_UPDATE_DATA);
            }
        }
    }

    public final void openUserInfo(CommentModel model) {
        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
        intent.putExtra("UserId", model.getUserId());
        startActivityForResult(intent, 100);
    }

    public final void initAdapter() {
        // The adapter starts with the same list object that comments refers to at this point.
        adapter = new CommentAdapter(getActivity(), comments, false,true,false);
        adapter.setOnItemClickListener(new CommentAdapter.OnItemClickListener() {
            @Override
            public void onReplyClick(int position) {
                Intent intent = new Intent(getActivity(), CommunityDetailActivity.class);
                intent.putExtra("commentId", adapter.getCommentList().get(position).getId());
                intent.putExtra("position", position);
                intent.putExtra("isSingle", 0);
                // gameSerialNo is added only when the api instance has no session.
                if (TextUtils.isEmpty(api.getInstance().getSession()))
                    intent.putExtra("gameSerialNo", adapter.getCommentList().get(position).getGameSerialNo());
                startActivityForResult(intent, REQUEST_CODE_DETAIL);
                UmengHelper.onEvent(getContext(), "Post_detail");
            }

            @Override
            public void onVoteClick(int position) {
                Intent intent = new Intent(getActivity(), VoteDetaillActivity.class);
                intent.putExtra("commentId", adapter.getCommentList().get(position).getId());
                intent.putExtra("position", position);
                if (TextUtils.isEmpty(api.getInstance().getSession()))
                    intent.putExtra("gameSerialNo", adapter.getCommentList().get(position).getGameSerialNo());
                startActivityForResult(intent, REQUEST_CODE_DETAIL);
                UmengHelper.onEvent(getContext(), "Post_detail");
            }

            @Override
            public void onThumbClick(int position) {
                CommunityHelper.toggleThumb(getActivity(), adapter, position);
            }

            @Override
            public void onAvatarClick(CommentModel model) {
                openUserInfo(model);
            }

            @Override
            public void onMoreClick(int position) {
                showMoreMenu(position);
            }

            @Override
            public void onStampClick(int position) {
                CommunityHelper.toggleStamp(getActivity(), adapter, position);
            }
        });
        recyclerView.setAdapter(adapter);
        // Change duration zero makes rows that are updated in place redraw without the change
        // animation.
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setChangeDuration(0);
        }
        RecyclerViewNoBugLinearLayoutManager mLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
    }

    public final void initViews(View root) {
        loadingLayout = root.findViewById(R.id.ll_loading);
        loadingAnimation = root.findViewById(R.id.lav_load);
        loadingAnimation.setAnimation("lottie/loading/load_yellow.json");
        noDataLayout = root.findViewById(R.id.ll_nodata);
        recyclerView = root.findViewById(R.id.rv_search);
        refreshLayout = root.findViewById(R.id.srl_search);
        refreshLayout.setRefreshHeader(new HHClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new HHClassicsFooter(getActivity()));
        refreshLayout.m(false);
        // n receives onLoadMore as its listener, so every next-page request starts there.
        refreshLayout.n(this::onLoadMore);
    }

    private void onLoadMore(core11_2 refreshLayout) {
        if (!loadingMore) {
            loadingMore = true;
            loadComments(MSG_LOAD_MORE);
        }
    }

    /**
     * Shows the no-data view when the adapter has no items and hides the list, and the other way
     * round once items exist.
     */
    public final void updateEmptyView(){
        if (adapter.getItemCount() > 0){
            noDataLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }else {
            noDataLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    public void showLoading() {
        // If called before initViews, the views are null; the exception is printed instead of
        // thrown.
        try {
            loading = true;
            refreshLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingAnimation.playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void hideLoading() {
        try {
            loadingAnimation.pauseAnimation();
            loadingLayout.setVisibility(View.GONE);
            updateEmptyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            // Codes 2003 and 3227 only redraw the current list from a copy; nothing is fetched
            // again.
            if (resultCode == 2003 || resultCode == 3227) {
                updateCommentData();
            }

            if (intent != null) {
                // -1 when the returned intent holds no position, which blocks both edits below.
                int position = intent.getIntExtra("position", -1);
                // 3224 puts the model from the "resourceCode" extra at the returned index. A
                // position at or beyond the list size is ignored; for example, position 5 in a
                // 5-item list changes nothing.
                if (resultCode == 3224) {
                    CommentModel voteBean = (CommentModel) intent.getSerializableExtra("resourceCode");
                    comments = adapter.getCommentList();
                    if (voteBean != null && position != -1 && comments != null && comments.size() > position){
                        comments.set(position, voteBean);
                        adapter.updateComments(comments);
                    }
                }
                // 3225 removes the item at the returned index; MSG_NOTIFY_CHANGED then redraws and
                // shows the no-data view if that was the last item.
                if (resultCode == 3225 && position != -1 && adapter.getCommentList() != null && adapter.getCommentList().size() > position) {
                    adapter.getCommentList().remove(position);
                    handler.sendEmptyMessage(MSG_NOTIFY_CHANGED);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.heihe_frag_search, container, false);

        initViews(root);
        initAdapter();

        // Only inside SearchNewsActivity does the fragment pick up the activity's current keyword.
        if (getActivity() instanceof SearchNewsActivity) {
            String keyword = ((SearchNewsActivity) getActivity()).getKeyword();
            // A keyword stored before this view existed has no results shown yet, so it must not count as a repeat.
            this.keyword = null;
            searchComments(keyword);
        }
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingAnimation != null) {
            loadingAnimation.cancelAnimation();
        }
        // Drops queued messages so that no pending result touches the views after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    public final void showMoreMenu(final int position) {
        // The position is fixed when the menu opens; onDeleted removes whatever sits at that index
        // when the callback runs.
        CommunityHelper.showCommentMoreDialog(getFragmentManager(), getActivity(), adapter.getCommentList().get(position), "", false, new CommunityHelper.ActionCallback() {
            @Override
            public void onDeleted() {
                showToast(getString(R.string.hh_dynamic_delete_success));
                adapter.getCommentList().remove(position);
                handler.sendEmptyMessage(MSG_NOTIFY_CHANGED);
            }

            @Override
            public void onBlocked() {
                showToast(getString(R.string.hh_addblack_success));
                updateCommentData();
            }

            @Override
            public void onReported() {
                showToast(getString(R.string.hh_comment_reported));
            }
        });
    }
}
