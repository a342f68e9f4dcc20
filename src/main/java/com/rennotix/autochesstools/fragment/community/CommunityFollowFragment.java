/*
 * Shows a feed of posts from followed users, with a header that suggests users to follow, and
 * switches among three panels: an empty-feed refresh panel, the feed list, and a login prompt.
 * Network callbacks from the api class store parsed results in fields and then post a message code
 * to the handler, which updates adapters and panels on the thread that created the fragment. The
 * fields therefore hand data from callback to handler, so each one must be assigned before its
 * message is sent. Feed paging sends followCursor, the id of the last post received, and
 * suggestions are shown three at a time from a fetched batch using recommendIndex and
 * recommendLastUserId. When a fetch fails, a refresh falls back to the first page cached by the
 * last successful refresh.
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
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.KLogger;
import utils.SpHelper;
import b8.UiHelper;
import b8.UmengHelper;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.community.CommunityDetailActivity;
import com.rennotix.autochesstools.act.community.VoteDetaillActivity;
import com.rennotix.autochesstools.act.login.LoginActivity;
import com.rennotix.autochesstools.act.mine.UserInfoActivity;
import com.rennotix.autochesstools.adapter.community.CommentAdapter;
import com.rennotix.autochesstools.adapter.news.RecommentUserAdapter;
import com.rennotix.autochesstools.fragment.BaseFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.community.CommentModel;
import com.rennotix.autochesstools.model.db.CommunityDbModel;
import com.rennotix.autochesstools.model.news.RecommentUserModel;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemDecoration;
import com.rennotix.autochesstools.view.HHClassicsFooter;
import com.rennotix.autochesstools.view.HHClassicsHeader;
import com.rennotix.autochesstools.view.recycler.RecyclerViewNoBugLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import i8.CommunityHelper;
import util.SignTaskUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import p7.api;
import p7.ErrorHandler;

import db.ConfigDb;

public class CommunityFollowFragment extends BaseFragment {


    /**
     * Holds only the latest batch from a fetch or the cache, not the whole displayed list, which
     * lives in commentAdapter; MSG_REFRESH and MSG_LOAD_MORE read this field when they arrive.
     */
    public List<CommentModel> comments = new ArrayList<>();
    /**
     * The whole batch of suggested users from the last fetch; recommendPage is the slice of up to
     * three now shown in the header.
     */
    public List<RecommentUserModel> recommendUsers = new ArrayList<>();
    public List<RecommentUserModel> recommendPage = new ArrayList<>();
    /**
     * Ids passed to the batch follow call; each click handler clears and refills it before calling
     * followRecommendUsers.
     */
    public final List<String> selectedUserIds = new ArrayList<>();
    /**
     * Ids the server returned after a follow; MSG_FOLLOWED marks the matching users on the current
     * page.
     */
    public List<String> followedUserIds = new ArrayList<>();
    /**
     * Start of the next page of three in recommendUsers; with 7 users the pages cover 0-2, 3-5,
     * then 6 alone, leaving 7, equal to the size, which makes the change button fetch a new batch.
     */
    public int recommendIndex = 0;
    /**
     * Paging cursor for suggestions, the last user id received; an empty string asks from the
     * start.
     */
    public String recommendLastUserId = "";
    /**
     * Id of the last post loaded, sent as the paging cursor; loadFollows resets it to empty for a
     * refresh.
     */
    public String followCursor = "";
    public String userId;
    public String session;
    public View headerView;
    /**
     * followRefresh is the panel shown when the feed is empty and only refreshes; searchRefresh
     * wraps the feed list and supports both refresh and load more.
     */
    public SmartRefreshLayout followRefresh;
    public SmartRefreshLayout searchRefresh;
    public RecyclerView recyclerView;
    public CommentAdapter commentAdapter;
    public RecommentUserAdapter recommendAdapter;
    public LinearLayout recommendLayout;
    public RelativeLayout loginLayout;

    // Request code for opening a post or vote detail
    public static final int REQUEST_DETAIL = 2000;
    // Handler message codes
    public static final int MSG_REFRESH = 101;
    public static final int MSG_LOAD_MORE = 102;
    public static final int MSG_NOT_LOGGED_IN = 103;
    public static final int MSG_DISMISS_LOADING = 104;
    public static final int MSG_RECOMMEND_LOADED = 105;
    public static final int MSG_FOLLOWED = 106;
    public static final int MSG_DATA_CHANGED = 34;

    /**
     * Every callback case returns false, so handling never stops at this callback.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_REFRESH:
                    // A non-empty batch shows the feed and fetches suggestions, with the cursor
                    // reset, only when none are held; an empty batch shows the empty panel. The
                    // adapter gets the batch either way, so an empty refresh clears the list.
                    if (comments != null && comments.size() > 0) {
                        if (recommendUsers == null || recommendUsers.size() == 0) {
                            recommendLastUserId = "";
                            loadRecommendUsers(false);
                        }
                        showCommentView();
                    } else {
                        showRefreshLayout();
                    }
                    commentAdapter.updateComments(comments);
                    followRefresh.finishRefresh();
                    searchRefresh.finishRefresh();
                    return false;
                case MSG_LOAD_MORE:
                    // The batch is appended before the empty check, so an empty batch adds nothing
                    // and marks the footer as having no more data.
                    commentAdapter.addComments(comments);
                    if (comments == null || comments.size() == 0) {
                        searchRefresh.finishLoadMoreWithNoMoreData();
                        return false;
                    }
                    searchRefresh.finishLoadMore();
                    return false;
                case MSG_NOT_LOGGED_IN:
                    searchRefresh.finishRefresh();
                    followRefresh.finishRefresh();
                    showLoginView();
                    return false;
                case MSG_DISMISS_LOADING:
                    UiHelper.dismissLoading();
                    return false;
                case MSG_RECOMMEND_LOADED:
                    UiHelper.dismissLoading();
                    // The index resets so a newly fetched batch is shown from its first user.
                    recommendIndex = 0;
                    advanceRecommendPage();
                    break;
                case MSG_FOLLOWED:
                    UiHelper.dismissLoading();
                    // Only users on the current page are marked as followed, and the adapter is
                    // bound to that same page again.
                    if (followedUserIds != null && followedUserIds.size() > 0) {
                        for (RecommentUserModel recommendUsersModel : recommendPage) {
                            if (followedUserIds.contains(recommendUsersModel.getUserId())) {
                                recommendUsersModel.setFollow(true);
                            }
                        }
                        recommendAdapter.setModels(recommendPage);
                        return false;
                    }
                    return false;
                case MSG_DATA_CHANGED:
                    // Used after posts are removed; if the adapter list is left empty, the empty
                    // panel replaces the feed.
                    commentAdapter.notifyDataSetChanged();
                    if (commentAdapter.getCommentList() == null || commentAdapter.getCommentList().size() == 0) {
                        showRefreshLayout();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });



    @Override
    public String getPageName() {
        return CommunityFollowFragment.class.getSimpleName();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Acts only when the feed has posts; it scrolls to the first row and starts a pull-to-refresh,
     * which reaches onSearchRefresh and reloads the first page.
     */
    public void scrollToTop() {
        if (this.recyclerView != null && this.searchRefresh != null && this.commentAdapter != null && this.commentAdapter.getCommentList() != null && this.commentAdapter.getCommentList().size() > 0) {
            this.recyclerView.scrollToPosition(0);
            this.searchRefresh.autoRefresh();
        }
    }

    // Falls back to the cached first page (for a refresh) and notifies the handler
    public final void sendMessageWithCache(int message) {
        // Reset so the handler never reuses an earlier batch; for MSG_LOAD_MORE the handler
        // therefore gets an empty list and marks no more data.
        this.comments = new ArrayList<>();

        if (message == MSG_REFRESH) {
            // Reads with the same arguments that loadFollows passes to saveCommunity, so a failed
            // refresh shows the last saved first page.
            CommunityDbModel cache = ConfigDb.queryCommunity(this.packageName, 2, 1, 0, this.messageType);
            if (cache != null) {
                this.comments = JSON.parseArray(JSON.parseObject(cache.getJsonContent()).getString("list"), CommentModel.class);
                if (this.comments != null && this.comments.size() > 0) {
                    // Moves the cursor to the last cached post so a later load more continues
                    // after it.
                    this.followCursor = this.comments.get(this.comments.size() - 1).getId();
                }
            }
        }
        this.handler.sendEmptyMessage(message);
    }

    public final void showCommentView() {
        KLogger.log("showCommentView");
        this.followRefresh.setVisibility(View.GONE);
        this.searchRefresh.setVisibility(View.VISIBLE);
        this.loginLayout.setVisibility(View.GONE);

        // The parent's tab indicator is updated only when the parent is MainCommunityFragment and
        // its static selectedPage is 0.
        if (MainCommunityFragment.selectedPage == 0 && this.getParentFragment() instanceof MainCommunityFragment) {
            ((MainCommunityFragment) this.getParentFragment()).updateTabIndicator(0);
        }

    }

    public final void showRefreshLayout() {
        this.followRefresh.setVisibility(View.VISIBLE);
        this.searchRefresh.setVisibility(View.GONE);
        this.loginLayout.setVisibility(View.GONE);
    }

    public final void showLoginView() {
        this.loginLayout.setVisibility(View.VISIBLE);
        this.followRefresh.setVisibility(View.GONE);
        this.searchRefresh.setVisibility(View.GONE);
    }

    /**
     * An empty or null id does nothing. Removal goes through an iterator so the adapter's list can
     * shrink while it is walked; a post with a null user id throws there, and the exception is
     * printed and swallowed.
     */
    public final void removeCommentsByUser(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        try {
            Iterator it = commentAdapter.getCommentList().iterator();
            while (it.hasNext()) {
                if (((CommentModel) it.next()).getUserId().equals(userId)) {
                    it.remove();
                }
            }
            this.handler.sendEmptyMessage(MSG_DATA_CHANGED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * index is the adapter position when the menu opens, and each callback uses that same
     * position.
     */
    public final void deleteComment(int index) {
        CommunityHelper.showCommentMenu(getFragmentManager(), getActivity(), (CommentModel) commentAdapter.getCommentList().get(index), "", false, new CommunityHelper.ActionCallback() {
            @Override
            public void onDeleted() {
                showToast(getString(R.string.hh_dynamic_delete_success));
                // Removes only this post, then MSG_DATA_CHANGED refreshes the list and may show
                // the empty panel.
                commentAdapter.getCommentList().remove(index);
                handler.sendEmptyMessage(MSG_DATA_CHANGED);
            }

            @Override
            public void onBlocked() {
                showToast(getString(R.string.hh_addblack_success));
                // Blocking removes every post by that author, not only the one whose menu was
                // opened.
                removeCommentsByUser(commentAdapter.getCommentList().get(index).getUserId());
            }

            @Override
            public void onReported() {
                showToast(getString(R.string.hh_comment_reported));
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result code is checked on its own; 2002 or 3226 reload the first page from the
        // server.
        if (resultCode == 2002 || resultCode == 3226) {
            loadFollows(MSG_REFRESH);
        }
        // 2003 carries a user id extra, and every post by that user is removed.
        if (resultCode == 2003 && data != null) {
            removeCommentsByUser(data.getStringExtra("UserId"));
        }
        // 3227 carries a post, and every post by its author is removed.
        if (resultCode == 3227 && data != null) {
            CommentModel commentModel = (CommentModel) data.getSerializableExtra("resourceCode");
            if (commentModel != null) {
                removeCommentsByUser(commentModel.getUserId());
            }
        }
        // 3224 returns an edited post. The position extra is only bounds-checked, e.g. position 5
        // with 3 posts skips the update; the post is then replaced where its id matches, wherever
        // it now sits.
        if (resultCode == 3224 && data != null) {
            int position = data.getIntExtra("position", -1);
            CommentModel commentModel = (CommentModel) data.getSerializableExtra("resourceCode");
            if (!(position == -1 || commentModel == null || commentAdapter.getCommentList() == null || commentAdapter.getCommentList().size() <= position)) {
                int index = 0;
                while (true) {
                    if (index >= commentAdapter.getCommentList().size()) {
                        break;
                    } else if (((CommentModel) commentAdapter.getCommentList().get(index)).getId().equals(commentModel.getId())) {
                        commentAdapter.getCommentList().set(index, commentModel);
                        break;
                    } else {
                        index++;
                    }
                }
                commentAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: initViews creates the panels, and initHeader must build headerView
        // before initRecyclerView attaches it to the adapter, or the adapter would get a null
        // header.
        View view = inflater.inflate(R.layout.heihe_frag_news_community, container, false);
        this.userId = (String) SpHelper.get(getContext(), "userId", "");
        initViews(view);
        initHeader();
        initRecyclerView(view);
        // The stored session decides the first screen: a session loads the feed, none shows the
        // login prompt.
        this.session = (String) SpHelper.get(getContext(), "session", "");
        if (!TextUtils.isEmpty(this.session)) {
            loadFollows(MSG_REFRESH);
        } else {
            showLoginView();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages so a late network callback cannot update views after the fragment
        // is destroyed.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the api's session differs from the one held, such as after signing in
        // or out while another screen was open.
        String newSession = api.getInstance().getSession();
        if (!newSession.equals(this.session)) {
            this.session = newSession;
            if (!TextUtils.isEmpty(this.session)) {
                loadFollows(MSG_REFRESH);
            } else {
                showLoginView();
            }
        }
    }

    public final void followRecommendUsers() {
        UiHelper.showLoading(getContext());
        // On errno 200 it records the daily follow task, stores the returned followed ids and
        // posts MSG_FOLLOWED; any other errno or a failure only dismisses the loading dialog and
        // reports the error.
        api.batchFollowUsers((String) SpHelper.get(getContext(), "userId", ""), this.selectedUserIds, new api.Callback() {
            @Override
            public void onFailure(Object obj, Exception exc) {
                handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                ErrorHandler.handleException(getActivity(), exc);
            }

            @Override
            public void onSuccess(Object obj, String res) {
                KLogger.log("doFollowUser：" + res);
                RequestModel requestModel = (RequestModel) JSON.parseObject(res, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    SignTaskUtils.reportTodayFollow(getActivity());
                    followedUserIds = JSON.parseArray(requestModel.getData(), String.class);
                    handler.sendEmptyMessage(MSG_FOLLOWED);
                    return;
                }
                handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                ErrorHandler.handleFailure(getActivity(), requestModel);
            }
        });
    }

    /**
     * message picks refresh or load more and is also sent back to the handler; failures and error
     * codes fall back to sendMessageWithCache with the same code.
     */
    public void loadFollows(int message) {
        if (message == MSG_REFRESH) {
            this.followCursor = "";
        }
        api.fetchFollows(this.followCursor, new api.Callback() {
            @Override
            public void onFailure(Object obj, Exception exc) {
                ErrorHandler.handleException(getActivity(), exc);
                sendMessageWithCache(message);
            }

            @Override
            public void onSuccess(Object obj, String res) {
                KLogger.log("doGetFollowsCommunity:" + res);
                RequestModel requestModel = (RequestModel) JSON.parseObject(res, RequestModel.class);
                try {
                    if (requestModel.getErrno() == 200) {
                        // The posts sit in the "list" array inside the response's data object.
                        comments = JSON.parseArray(JSON.parseObject(requestModel.getData()).getString("list"), CommentModel.class);
                        if (comments != null && comments.size() > 0) {
                            followCursor = comments.get(comments.size() - 1).getId();
                        }
                        if (message == MSG_REFRESH) {
                            if (comments != null && comments.size() > 0) {
                                // Only non-empty refresh pages are cached, so an empty result
                                // keeps the previous cache. The newest post's create time is saved
                                // only while the parent's selectedPage is 0.
                                ConfigDb.saveCommunity(packageName, requestModel.getData(), 2, 1, 0, messageType);
                                if (MainCommunityFragment.selectedPage == 0) {
                                    CommunityHelper.saveCommunityTime(getContext(), comments.get(0).getCreateTime());
                                }
                            }
                            handler.sendEmptyMessage(MSG_REFRESH);
                            return;
                        }
                        handler.sendEmptyMessage(MSG_LOAD_MORE);
                    } else if (requestModel.getErrno() == 10024) {
                        handler.sendEmptyMessage(MSG_NOT_LOGGED_IN);
                    } else {
                        ErrorHandler.handleFailure(getActivity(), requestModel);
                        sendMessageWithCache(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    sendMessageWithCache(message);
                }
            }
        });
    }

    public final void initRecyclerView(View view) {
        this.recyclerView = view.findViewById(R.id.rv_community);
        this.recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        if (this.recyclerView.getItemAnimator() != null) {
            // With a zero change duration, in-place updates such as thumb toggles redraw at once
            // rather than cross-fading.
            this.recyclerView.getItemAnimator().setChangeDuration(0);
        }
        // The adapter starts empty; posts arrive through updateComments and addComments in the
        // handler.
        this.commentAdapter = new CommentAdapter(getActivity(), new ArrayList(), false, true, false);
        this.commentAdapter.setHeaderView(this.headerView);
        this.commentAdapter.setOnItemClickListener(new CommentAdapter.OnItemClickListener() {
            @Override
            public void onReplyClick(int position) {
                Intent intent = new Intent(getActivity(), CommunityDetailActivity.class);
                intent.putExtra("commentId", commentAdapter.getCommentList().get(position).getId());
                intent.putExtra("position", position);
                // Opened for result so the detail screen's result codes reach onActivityResult.
                startActivityForResult(intent, CommunityFollowFragment.REQUEST_DETAIL);
                UmengHelper.onEvent(getContext(), "Post_detail");
            }

            @Override
            public void onVoteClick(int position) {
                Intent intent = new Intent(getActivity(), VoteDetaillActivity.class);
                intent.putExtra("commentId", commentAdapter.getCommentList().get(position).getId());
                intent.putExtra("position", position);
                startActivityForResult(intent, CommunityFollowFragment.REQUEST_DETAIL);
                UmengHelper.onEvent(getContext(), "Post_detail");
            }

            @Override
            public void onThumbClick(int position) {
                CommunityHelper.toggleThumb(getActivity(), commentAdapter, position);
            }

            @Override
            public void onStampClick(int position) {
                CommunityHelper.toggleStamp(getActivity(), commentAdapter, position);
            }

            @Override
            public void onAvatarClick(CommentModel user) {
                openUserInfo(user);
            }

            @Override
            public void onMoreClick(int position) {
                deleteComment(position);
            }
        });
        this.recyclerView.setAdapter(this.commentAdapter);
    }

    public final void initHeader() {
        // Inflated with no parent because the feed adapter shows it as its header row, so it
        // scrolls with the posts.
        this.headerView = View.inflate(getActivity(), R.layout.heihe_header_community_follow, null);
        this.recommendLayout = this.headerView.findViewById(R.id.ll_recoment);
        this.headerView.findViewById(R.id.tv_change).setOnClickListener(v -> onChangeRecommendClick(v));
        this.headerView.findViewById(R.id.tv_all).setOnClickListener(v -> onFollowAllClick(v));
        this.recommendAdapter = new RecommentUserAdapter(getActivity(), new ArrayList());
        this.recommendAdapter.setOnItemClickListener((v, position) -> onRecommendUserClick(v, position));
        RecyclerView rv = this.headerView.findViewById(R.id.rv_recoment);
        // Three columns, matching the page size of three used by advanceRecommendPage.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        rv.addItemDecoration(new SpaceItemDecoration(getActivity(), 4, 0));
        rv.setLayoutManager(manager);
        rv.setAdapter(this.recommendAdapter);
    }

    public final void initViews(View rootView) {
        this.loginLayout = (RelativeLayout) rootView.findViewById(R.id.rl_login);
        rootView.findViewById(R.id.btn_login).setOnClickListener(v -> onLoginClick(v));
        this.followRefresh = rootView.findViewById(R.id.srl_follow);
        rootView.findViewById(R.id.btn_toFollow).setOnClickListener(v -> onToFollowClick(v));
        this.followRefresh.setRefreshHeader(new HHClassicsHeader(getActivity()));
        // The empty panel only refreshes; load more belongs to the feed panel.
        this.followRefresh.setEnableLoadMore(false);
        this.followRefresh.setOnRefreshListener(refresh -> onFollowRefresh(refresh));
        this.searchRefresh = rootView.findViewById(R.id.srl_search);
        this.searchRefresh.setRefreshHeader(new HHClassicsHeader(getActivity()));
        this.searchRefresh.setRefreshFooter(new HHClassicsFooter(getActivity()));
        this.searchRefresh.setOnLoadMoreListener(loadMore -> onSearchLoadMore(loadMore));
        this.searchRefresh.setOnRefreshListener(refresh -> onSearchRefresh(refresh));
    }

    private void onToFollowClick(View v) {
        if (getParentFragment() instanceof MainCommunityFragment) {
            ((MainCommunityFragment) getParentFragment()).selectPage(1);
        }
    }

    private void onFollowRefresh(RefreshLayout refreshLayout) {
        loadFollows(MSG_REFRESH);
    }

    private void onSearchLoadMore(RefreshLayout refreshLayout) {
        loadFollows(MSG_LOAD_MORE);
    }

    private void onSearchRefresh(RefreshLayout refreshLayout) {
        loadFollows(MSG_REFRESH);
    }

    public final void openUserInfo(CommentModel comment) {
        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
        intent.putExtra("UserId", comment.getUserId());
        // The result is handled in onActivityResult by result code alone, whatever the request
        // code.
        startActivityForResult(intent, 100);
    }

    /**
     * Does nothing without a session; the loading dialog is shown only when the change button asks
     * for a new batch.
     */
    public final void loadRecommendUsers(boolean showLoading) {
        if (!TextUtils.isEmpty(api.getInstance().getSession())) {
            if (showLoading) {
                UiHelper.showLoading(getContext());
            }
            api.fetchRecommendFollowUsers(this.userId, this.recommendLastUserId, new api.Callback() {
                @Override
                public void onFailure(Object obj, Exception exc) {
                    handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                    ErrorHandler.handleException(getActivity(), exc);
                }

                @Override
                public void onSuccess(Object obj, String res) {
                    KLogger.log("doGetRecommentUser:" + res);
                    RequestModel requestModel = (RequestModel) JSON.parseObject(res, RequestModel.class);
                    if (requestModel.getErrno() == 200) {
                        // Replaces the whole batch and moves the cursor to its last user, so the
                        // next fetch continues after it.
                        recommendUsers = JSON.parseArray(requestModel.getData(), RecommentUserModel.class);
                        if (recommendUsers != null && recommendUsers.size() > 0) {
                            recommendLastUserId = recommendUsers.get(recommendUsers.size() - 1).getUserId();
                        }
                        handler.sendEmptyMessage(MSG_RECOMMEND_LOADED);
                        return;
                    }
                    handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                    ErrorHandler.handleFailure(getActivity(), requestModel);
                }
            });
        }
    }

    // Shows the next group of up to three recommended users
    public final void advanceRecommendPage() {
        this.recommendPage = new ArrayList();
        if (this.recommendUsers != null && this.recommendUsers.size() > 0) {
            // Copies up to three users from the index; e.g. index 3 with 5 users adds users 3 and
            // 4 and leaves the index at 5.
            for (int i = this.recommendIndex; i < this.recommendIndex + 3 && i < this.recommendUsers.size(); i++) {
                this.recommendPage.add(this.recommendUsers.get(i));
            }
            this.recommendIndex += this.recommendPage.size();
        }
        this.recommendAdapter.setModels(this.recommendPage);
        // The suggestion section is hidden when the page is empty, such as after an empty batch.
        if (this.recommendPage.size() == 0) {
            this.recommendLayout.setVisibility(View.GONE);
        } else {
            this.recommendLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Follows only the tapped user, using the adapter's current models for the position.
     */
    private void onRecommendUserClick(View v, int position) {
        this.selectedUserIds.clear();
        this.selectedUserIds.add(this.recommendAdapter.getModels().get(position).getUserId());
        followRecommendUsers();
    }

    /**
     * Follows every user on the current page of up to three.
     */
    private void onFollowAllClick(View v) {
        this.selectedUserIds.clear();
        for (RecommentUserModel model : this.recommendPage) {
            this.selectedUserIds.add(model.getUserId());
        }
        followRecommendUsers();
    }

    private void onChangeRecommendClick(View v) {
        // When every user in the batch has been shown, the next batch is fetched, and
        // MSG_RECOMMEND_LOADED resets the index; otherwise the next slice of the held batch is
        // shown.
        if (this.recommendIndex == this.recommendUsers.size()) {
            loadRecommendUsers(true);
        } else {
            advanceRecommendPage();
        }
    }

    private void onLoginClick(View v) {
        // Started without a result; onResume notices the changed session on return and reloads.
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }
}
