/*
 * Runs a community feed screen: a pull-to-refresh list of posts under a header that holds a banner
 * carousel, a horizontal plate strip, a sort selector and a world switch. Startup loads plates
 * first; a successful plate load also requests banners, then restores the saved plate choice,
 * which starts the first post refresh. Network callbacks store results in fields and post a
 * message code to the handler, which does the view work. Failed loads fall back to copies saved
 * through ConfigDb. The refreshing and loadingMore flags keep pull gestures from starting
 * overlapping requests, and cursor carries the last loaded post id into the next page request.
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
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;
import utils.KLogger;
import utils.SpHelper;
import b8.UiHelper;
import b8.UmengHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.community.CommunityDetailActivity;
import com.rennotix.autochesstools.act.community.CommunityPlateActivity;
import com.rennotix.autochesstools.act.community.CommunityProblemActivity;
import com.rennotix.autochesstools.act.community.CommunityRankActivity;
import com.rennotix.autochesstools.act.community.VoteDetaillActivity;
import com.rennotix.autochesstools.act.mine.UserInfoActivity;
import com.rennotix.autochesstools.act.tools.simulator.RecomentLineUpActivity;
import com.rennotix.autochesstools.adapter.community.CommentAdapter;
import com.rennotix.autochesstools.adapter.community.PlateAdapter;
import com.rennotix.autochesstools.fragment.BaseFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.community.CommentModel;
import com.rennotix.autochesstools.model.community.CommunityBannerModel;
import com.rennotix.autochesstools.model.community.PlateModel;
import com.rennotix.autochesstools.model.db.BannerDbModel;
import com.rennotix.autochesstools.model.db.CommunityDbModel;
import com.rennotix.autochesstools.view.HHClassicsFooter;
import com.rennotix.autochesstools.view.HHClassicsHeader;
import com.rennotix.autochesstools.view.banner.MZBannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;

import holder.BannerViewHolder;

import eb.core11_2;

import com.scwang.smartrefresh.layout.impl.ScrollBoundaryDeciderAdapter;

import i8.CommunityHelper;

import java.util.ArrayList;
import java.util.List;

import p7.api;
import p7.ErrorHandler;

import p8.SortPopup;

import db.ConfigDb;

/**
 * 社区界面
 */
@SuppressLint("UseSwitchCompatOrMaterialCode")
public class CommunityFragmentDynamics extends BaseFragment {
    /**
     * Request code for both the post detail and vote screens; onActivityResult branches on
     * resultCode only, so any screen returning these result codes is handled the same way.
     */
    public static final int REQUEST_DETAIL = 2000;

    /**
     * Set when a refresh starts in onRefresh or onCreateView and cleared only in
     * refreshCommentList; while set, pull-to-refresh is ignored and a comments failure falls back
     * to the cache.
     */
    public boolean refreshing;
    /**
     * MSG_REFRESH and MSG_COMMENTS_LOADED share the values 1 and 2 with LOAD_MODE_REFRESH and
     * LOAD_MODE_MORE, because loadComments posts the load mode itself as the message code.
     */
    public static final int MSG_REFRESH = 1;
    public static final int MSG_COMMENTS_LOADED = 2;
    public static final int MSG_COMMENTS_FAILED = 3;
    public static final int MSG_NO_MORE = 5;
    public static final int MSG_BANNERS_LOADED = 11;
    public static final int MSG_BANNERS_FAILED = 12;
    public static final int MSG_PLATES_LOADED = 21;
    public static final int MSG_PLATES_FAILED = 22;
    public static final int MSG_NOTIFY_ADAPTER = 34;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView commentRecycler;
    public LinearLayout noCommentLayout;

    public View headerView;
    public MZBannerView bannerView;
    public RecyclerView plateRecycler;
    public TextView typeText;

    /**
     * Set in onLoadMore and cleared by finishLoadMore or by the no-more-data branches; while set,
     * further load-more gestures are ignored.
     */
    public boolean loadingMore;
    /**
     * Becomes true only after a successful server plate load. Until then, pull-to-refresh retries
     * loadPlates instead of loading posts.
     */
    public boolean plateLoaded;
    public static final int LOAD_MODE_REFRESH = 1;
    public static final int LOAD_MODE_MORE = 2;
    /**
     * Has the same value 3 as MSG_COMMENTS_FAILED, so a message sent with this code is handled as
     * a comments failure.
     */
    public static final int MSG_EMPTY = 3;
    public PlateAdapter plateAdapter;
    public CommentAdapter commentAdapter;

    /**
     * Replaced as a whole by loadBanners or loadBannersFromCache and may become null if parsing
     * yields null; updateBannerView treats null like empty.
     */
    public List<CommunityBannerModel> banners = new ArrayList<>();


    /**
     * Sort keys are sent unchanged as the sort argument of fetchCommunityState and compared by
     * equals in onSortSelected.
     */
    public static final String SORT_TIME = "time";
    public static final String SORT_THUMB = "thumb";
    public static final String SORT_COMMENT_TIME = "commentTime";
    /**
     * allPlates holds the full parsed plate list; plates is the subset from
     * CommonUtils.getPlates(allPlates, true), and only plates is shown and published to api.
     */
    public List<PlateModel> allPlates = new ArrayList<>();
    public List<PlateModel> plates = new ArrayList<>();
    public List<CommentModel> comments = new ArrayList<>();
    /**
     * Built in onCreateView from messageType and the open id, so each account and message type
     * keeps its own saved plate.
     */
    public String platesNotSelectKey;//当前选中Plate信息缓存
    /**
     * The plate filter for post requests; it is "" when neither a saved choice nor any plate
     * exists.
     */
    public String plateId;
    /**
     * 1 when the world switch is on, 0 when off; sent with every post request.
     */
    public int worldMode = 0;
    public String sortKey = SORT_TIME;
    /**
     * An empty string asks for the first page; after each non-empty page it holds the id of the
     * last post in that page.
     */
    public String cursor = "";


    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /**
     * Position indexes banners directly, so it relies on the carousel pages having been set from
     * the same list.
     */
    private void onBannerClick(View view, int position) {
        CommunityBannerModel model = banners.get(position);
        // Style "1" banners open their activity URL in a web page; every other style, empty
        // included, is treated as a post and opens its detail screen.
        if (!TextUtils.isEmpty(model.getStyle()) && "1".equals(model.getStyle())) {
            UiHelper.openShareWeb(getActivity(), model.getActivityUrl());
        } else {

            // Posts by an author on the logged-in user's block list are not opened; the user is
            // told to remove the block first.
            if (isInBlackList(model.getJsonObject().getUserId())) {
                showToast(getString(R.string.hh_toast_targetAccount_in_blackList_need_remove));
                return;
            }
            Intent intent = new Intent(getActivity(), CommunityDetailActivity.class);
            intent.putExtra("commentId", model.getJsonObject().getId());
            startActivity(intent);
            UmengHelper.logEvent(getContext(), "Post_detail");
        }
    }

    /**
     * Any toggle restarts from the first page with the new world mode. This path does not set
     * refreshing, so a failure here leaves the list unchanged.
     */
    private void onWorldToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            worldMode = 1;
        } else {
            worldMode = 0;
        }
        loadComments(LOAD_MODE_REFRESH);
    }

    /**
     * Types 1, 2 and 3 are the extra entries that withExtraPlates appends; every other type is a
     * server plate, opened in CommunityPlateActivity with its name, id and channel 0.
     */
    private void onPlateClick(View view, PlateModel model) {
        if (model.getType() == 1) {
            UiHelper.openActivity(getActivity(), CommunityRankActivity.class);
        } else if (model.getType() == 2) {
            UmengHelper.logEvent(getContext(), "Recommended_lineup");
            //阵容推荐
            UiHelper.openActivity(getActivity(), RecomentLineUpActivity.class);
        } else if (model.getType() == 3) {
            UiHelper.openActivity(getActivity(), CommunityProblemActivity.class);
        } else {
            Intent intent = new Intent(getActivity(), CommunityPlateActivity.class);
            intent.putExtra("name", model.getName());
            intent.putExtra("id", model.getId());
            intent.putExtra("channel", 0);
            startActivity(intent);
        }
    }

    /**
     * When plates never loaded from the server, the refresh retries plates; MSG_PLATES_LOADED or
     * MSG_PLATES_FAILED then leads on to the post refresh.
     */
    private void onRefresh(core11_2 refreshlayout) {
        if (!refreshing) {
            refreshing = true;
            if (!plateLoaded) {
                loadPlates();
            } else {
                loadComments(1);
            }
        }
    }

    /**
     * Requests the page after cursor in LOAD_MODE_MORE, so a success arrives as
     * MSG_COMMENTS_LOADED and is appended.
     */
    private void onLoadMore(core11_2 refreshlayout) {
        if (!loadingMore) {
            loadingMore = true;
            loadComments(2);
        }
    }

    /**
     * An empty session means the user is logged out, so the login screen opens instead of the post
     * dialog.
     */
    private void onPostClick(View view) {
        if (TextUtils.isEmpty(api.getInstance().getSession())) {
            UiHelper.openLoginActivity(getActivity());
        } else {
            UiHelper.openPostDialog(getActivity(), "", true, getFragmentManager());
        }
    }

    private void onSortClick(View view) {
        showSortPopup();
    }

    private void onSetClick(View view) {
        showSetDialog();
    }

    /**
     * Choosing the current plate again does nothing; a new choice is saved under
     * platesNotSelectKey so initSelectedPlate restores it next time, then the list reloads.
     */
    private void onPlateSelected(String plateId) {
        if (!plateId.equals(this.plateId)) {
            SpHelper.put(getContext(), platesNotSelectKey, plateId);
            this.plateId = plateId;
            loadComments(LOAD_MODE_REFRESH);
        }
    }

    /**
     * The label is updated only when the key changes, and the list restarts from the first page
     * under the new order.
     */
    private void onSortSelected(String sortKey, String text) {
        if (!this.sortKey.equals(sortKey)) {
            this.sortKey = sortKey;
            typeText.setText(text);
            loadComments(LOAD_MODE_REFRESH);
        }
    }

    /**
     * Undoes the 0.5 dimming that showSortPopup applied before showing the popup.
     */
    private void onSortDismiss() {
        setWindowAlpha(1.0f);
    }

    /**
     * Created without an explicit looper, so it runs on the thread that constructs the fragment;
     * network callbacks post here so that view updates happen on that thread.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        @SuppressLint("NotifyDataSetChanged")
        public boolean handleMessage(@NonNull Message message) {
            switch (message.what) {
                case MSG_REFRESH:
                    refreshCommentList();
                    break;
                // A load-more page is appended to what the adapter already shows, e.g. 20 shown
                // plus 10 new gives a new 30-item list; an empty page ends paging instead.
                case MSG_COMMENTS_LOADED://评论信息加载完成
                    if (comments == null || comments.size() == 0) {
                        loadingMore = false;
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        finishLoadMore();
                        List<CommentModel> merged = new ArrayList<>();
                        if (commentAdapter.getCommentList() != null) {
                            merged.addAll(commentAdapter.getCommentList());
                        }
                        merged.addAll(comments);
                        commentAdapter.updateComments(merged);
                    }
                    break;
                // A failed refresh replaces the list with the cached first page; a failed
                // load-more only stops the footer. When neither flag is set, as after a sort or
                // world change, nothing on screen changes.
                case MSG_COMMENTS_FAILED:
                    //评论信息获取失败
                    if (refreshing) {
                        //刷新是失败
                        //从缓存加载数据
                        loadCommentsFromCache();
                    }
                    if (loadingMore) {
                        //加载更多时失败
                        finishLoadMore();
                    }
                    break;
                // Sent only for errno 10005 during load-more; the footer then shows that no more
                // data exists until the next refresh calls resetNoMoreData.
                case MSG_NO_MORE://评论没有更多数据了
                    loadingMore = false;
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    break;
                case MSG_BANNERS_LOADED://轮播图信息加载完成
                    updateBannerView();
                    break;
                case MSG_BANNERS_FAILED://轮播图信息加载失败
                    loadBannersFromCache();
                    break;
                // initSelectedPlate must follow the plate update because it picks the default from
                // plates and starts the first post refresh.
                case MSG_PLATES_LOADED:
                    updatePlateView();
                    initSelectedPlate();
                    break;
                case MSG_NOTIFY_ADAPTER: {
                    commentAdapter.notifyDataSetChanged();
                    break;
                }
                // Banners come from the cache here as well, because loadBanners is only called on
                // the successful plate path.
                case MSG_PLATES_FAILED:
                    loadPlatesFromCache();
                    loadBannersFromCache();
                    initSelectedPlate();
                    break;
            }
            return false;
        }
    });

    /**
     * Ends the refresh state, hands comments to the adapter and shows the empty placeholder when
     * the adapter's list ends up null or empty.
     */
    public void refreshCommentList() {
        UiHelper.hideLoading();
        refreshLayout.setVisibility(View.VISIBLE);
        refreshing = false;
        refreshLayout.finishRefresh();
        commentAdapter.updateComments(CommonUtils.copyList(comments));
        if (commentAdapter.getCommentList() != null && commentAdapter.getCommentList().size() > 0) {
            noCommentLayout.setVisibility(View.GONE);
        } else {
            noCommentLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * On success comments holds the new page; in refresh mode pinned posts from topList are
     * flagged and put in front. Example: a refresh returning 10 posts and 2 pinned ones gives 12
     * items, pinned first, with cursor set to the 10th post's id.
     */
    public void loadComments(final int loadMode) {

        if (loadMode == LOAD_MODE_REFRESH) {
            // Resetting the cursor and the footer's no-more state lets paging start over after an
            // earlier end of data.
            cursor = "";
            refreshLayout.resetNoMoreData();
        }

        api.fetchCommunityState(sortKey, cursor, "", worldMode, plateId, new api.Callback() {
            @Override
            public void onFailure(Object tag, Exception e) {
                handler.sendEmptyMessage(MSG_COMMENTS_FAILED);
                ErrorHandler.showNetworkError(getActivity(), e);
            }

            @Override
            public void onSuccess(Object tag, String response) {
                KLogger.log("doGetCommunityStats:" + response);
                RequestModel json = JSON.parseObject(response, RequestModel.class);
                // Any exception while reading the parsed response, including a null response
                // object, is reported as MSG_COMMENTS_FAILED.
                try {
                    if (json.getErrno() == 200) {
                        JSONObject object = JSON.parseObject(json.getData());
                        comments = JSON.parseArray(object.getString("list"), CommentModel.class);
                        if (comments == null) {
                            comments = new ArrayList<>();
                        }
                        // Only first pages are cached, as raw data with topList kept separate;
                        // loadCommentsFromCache reads the same key (1, 1, 0, messageType) and
                        // repeats the pinned merge.
                        if (loadMode == LOAD_MODE_REFRESH) {
                            //缓存
                            ConfigDb.saveCommunity(packageName, json.getData(),
                                    1, 1, 0, messageType);
                            //置顶数据
                            List<CommentModel> topList = JSON.parseArray(object.getString("topList"), CommentModel.class);
                            if (topList != null && topList.size() > 0) {
                                for (CommentModel model : topList) {
                                    model.setTop(true);
                                }
                                comments.addAll(0, topList);
                            }

                        }
                        if (comments.size() > 0) {
                            // Pinned items go to the front, so cursor is the last regular post; if
                            // the list is empty but topList is not, it becomes the last pinned
                            // item's id.
                            cursor = comments.get(comments.size() - 1).getId();
                        }
                        handler.sendEmptyMessage(loadMode);
                    } else {
                        // Errno 10005 means end of data only in load-more mode; in refresh mode it
                        // is handled as any other server error.
                        if (loadMode == LOAD_MODE_MORE && json.getErrno() == 10005) {
                            handler.sendEmptyMessage(MSG_NO_MORE);
                        } else {
                            handler.sendEmptyMessage(MSG_COMMENTS_FAILED);
                            ErrorHandler.showServerError(getActivity(), json);
                        }
                    }
                } catch (Exception ex) {
                    handler.sendEmptyMessage(MSG_COMMENTS_FAILED);
                }
            }
        });
    }

    /**
     * Reads the key that loadBanners saves under; with no cached row the current banners are kept
     * and redrawn.
     */
    public final void loadBannersFromCache() {
        BannerDbModel dbModel = ConfigDb.queryBanner(packageName, 2, "comment", messageType);
        if (dbModel != null) {
            banners = JSON.parseArray(dbModel.getJsonContent(), CommunityBannerModel.class);
        }
        updateBannerView();
    }

    /**
     * With no cached row, refreshCommentList still runs with the current comments, which ends the
     * refresh spinner and clears refreshing.
     */
    public final void loadCommentsFromCache() {
        CommunityDbModel dbModel = ConfigDb.queryCommunity(packageName, 1, 1, 0, messageType);
        if (dbModel != null) {
            JSONObject object = JSON.parseObject(dbModel.getJsonContent());
            comments = JSON.parseArray(object.getString("list"), CommentModel.class);
            if (comments == null) {
                comments = new ArrayList<>();
            }
            //置顶数据
            List<CommentModel> topList = JSON.parseArray(object.getString("topList"), CommentModel.class);
            if (topList != null && topList.size() > 0) {
                for (CommentModel model : topList) {
                    model.setTop(true);
                }
                comments.addAll(0, topList);
            }
            // Setting cursor from the cached page lets a later load-more continue after it.
            if (comments.size() > 0) {
                cursor = comments.get(comments.size() - 1).getId();
            }
        }
        refreshCommentList();
    }

    /**
     * Reads the key (4, 1, 0, messageType) that loadPlates saves under and publishes plates to api
     * as the server path does; with no row the strip is redrawn from current plates.
     */
    public final void loadPlatesFromCache() {
        CommunityDbModel dbModel = ConfigDb.queryCommunity(packageName, 4, 1, 0, messageType);
        if (dbModel != null) {
            allPlates = JSON.parseArray(dbModel.getJsonContent(), PlateModel.class);
            plates = CommonUtils.getPlates(allPlates, true);
            api.getInstance().setPlates(plates);
        }
        updatePlateView();
    }

    /**
     * 初始化轮播图区域
     */
    public void initBanner() {
        updateBannerView();
        // Clicks are routed to onBannerClick, which uses position as an index into banners.
        bannerView.setBannerPageClickListener((view, position) -> CommunityFragmentDynamics.this.onBannerClick(view, position));
    }

    /**
     * 初始化头部视图
     */
    public final void initHeaderView() {
        // Must run before initBanner, initPlateList and initCommentList, which use the views found
        // here.
        headerView = View.inflate(getActivity(), R.layout.heihe_header_community, null);
        bannerView = headerView.findViewById(R.id.banner_view);
        plateRecycler = headerView.findViewById(R.id.rv_plate);
        typeText = headerView.findViewById(R.id.tv_type);
        typeText.setOnClickListener(view -> CommunityFragmentDynamics.this.onSortClick(view));
        View setBtn = headerView.findViewById(R.id.iv_set);
        setBtn.setOnClickListener(view -> CommunityFragmentDynamics.this.onSetClick(view));
        Switch stWorld = headerView.findViewById(R.id.st_world);
        // Toggling the switch reloads the list through onWorldToggled.
        stWorld.setOnCheckedChangeListener((button, checked) -> CommunityFragmentDynamics.this.onWorldToggled(button, checked));
        // The world switch is shown only for message types "1001" and "1003".
        if (messageType.equals("1001") || messageType.equals("1003")) {
            stWorld.setVisibility(View.VISIBLE);
        } else {
            stWorld.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化板块列表
     */
    public final void initPlateList() {
        // withExtraPlates always appends at least one entry, so items is never empty here; the
        // adapter starts with plates and receives the extended list in updatePlateView.
        List<PlateModel> items = withExtraPlates(plates);
        plateAdapter = new PlateAdapter(plates);
        plateAdapter.setOnItemClickListener((itemView, model) -> CommunityFragmentDynamics.this.onPlateClick(itemView, model));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        plateRecycler.setLayoutManager(layoutManager);
        plateRecycler.setAdapter(plateAdapter);
        if (items.size() > 0) {
            plateRecycler.setVisibility(View.VISIBLE);
        } else {
            plateRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化刷新功能
     */
    public final void initRefreshLayout(View rootView) {
        refreshLayout = rootView.findViewById(R.id.srl_community);
        commentRecycler = rootView.findViewById(R.id.rv_community);
        noCommentLayout = rootView.findViewById(R.id.ll_comment_nodata);
        // The header and footer set next are the custom refresh and load-more indicators.
        refreshLayout.core38(true);
        refreshLayout.setRefreshHeader(new HHClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new HHClassicsFooter(getActivity()));
        refreshLayout.core4(new ScrollBoundaryDeciderAdapter());
        refreshLayout.setOnRefreshListener(refreshlayout -> CommunityFragmentDynamics.this.onRefresh(refreshlayout));
        refreshLayout.setOnLoadMoreListener(refreshlayout -> CommunityFragmentDynamics.this.onLoadMore(refreshlayout));
        View postBtn = rootView.findViewById(R.id.iv_frag_post);
        postBtn.setOnClickListener(view -> CommunityFragmentDynamics.this.onPostClick(view));
    }

    /**
     * 初始化评论列表
     */
    public final void initCommentList() {
        // The adapter starts empty; headerView must already be inflated because it is attached to
        // the adapter here.
        commentAdapter = new CommentAdapter(getActivity(), new ArrayList<>(), true, true, true);
        commentAdapter.setHeaderView(headerView);
        commentAdapter.setShowTranslate(true);
        commentAdapter.setOnItemClickListener(new CommentAdapter.OnItemClickListener() {
            @Override
            public void onReplyClick(int position) {
                Intent intent = new Intent(getActivity(), CommunityDetailActivity.class);
                intent.putExtra("commentId", commentAdapter.getCommentList().get(position).getId());
                intent.putExtra("position",position);
                intent.putExtra("isSingle",0);
                startActivityForResult(intent, REQUEST_DETAIL);
                UmengHelper.logEvent(getContext(), "Post_detail");
            }

            @Override
            public void onVoteClick(int position) {
                Intent intent1= new Intent(getActivity(), VoteDetaillActivity.class);
                intent1.putExtra("commentId", commentAdapter.getCommentList().get(position).getId());
                intent1.putExtra("position", position);
                startActivityForResult(intent1, REQUEST_DETAIL);
                UmengHelper.logEvent(getContext(), "Post_detail");
            }

            @Override
            public void onThumbClick(int position) {
                CommunityHelper.toggleThumb(getActivity(), commentAdapter, position);
            }

            @Override
            public void onAvatarClick(CommentModel model) {
                openUserInfo(model);
            }

            @Override
            public void onMoreClick(int position) {
                // Opens the delete, block and report choices for that post.
                deleteCommentAt(position);
            }

            @Override
            public void onStampClick(int position) {
                CommunityHelper.toggleStamp(getActivity(), commentAdapter, position);
            }
        });
        commentRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // A zero change duration makes in-place item updates, such as thumb and stamp changes,
        // redraw immediately.
        if (commentRecycler.getItemAnimator() != null) {
            commentRecycler.getItemAnimator().setChangeDuration(0);
        }
        commentRecycler.setAdapter(commentAdapter);
    }


    /**
     * The result comes back through onActivityResult, which branches only on resultCode.
     */
    public final void openUserInfo(CommentModel model) {
        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
        intent.putExtra("UserId", model.getUserId());
        startActivityForResult(intent, 100);
    }

    /**
     * The current refresh is finished first, then autoRefresh triggers onRefresh; if refreshing is
     * still true that call does nothing.
     */
    public void scrollToTop() {
        if (commentRecycler != null) {
            commentRecycler.scrollToPosition(0);
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Alpha 1 removes the dim flag; any other value adds it, as with the 0.5 used for the sort
     * popup.
     */
    public void setWindowAlpha(float alpha) {
        if (getActivity() != null) {
            WindowManager.LayoutParams wLayoutParams = getActivity().getWindow().getAttributes();
            wLayoutParams.alpha = alpha;
            if (alpha == 1) {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            getActivity().getWindow().setAttributes(wLayoutParams);
        }
    }

    /**
     * 初始化选中的板块信息
     */
    public final void initSelectedPlate() {
        // The string "null" is the default when nothing is saved. Then the first plate is used, or
        // "" when plates is empty; a saved id is used as stored.
        plateId = (String) SpHelper.get(getContext(), platesNotSelectKey, "null");
        if ("null".equals(plateId)) {
            if (plates != null && plates.size() > 0) {
                plateId = plates.get(0).getId();
            } else {
                plateId = "";
            }
        }
        loadComments(LOAD_MODE_REFRESH);
    }

    /**
     * 显示设置对话框
     */
    public final void showSetDialog() {
        // The dialog receives the current plateId and reports the chosen id to onPlateSelected.
        CommunitySetDialogFragment communityDialogFragment = new CommunitySetDialogFragment();
        communityDialogFragment.setOnCallBackListener(plateId -> CommunityFragmentDynamics.this.onPlateSelected(plateId));
        Bundle args = new Bundle();
        args.putString("plateIds", plateId);
        communityDialogFragment.setArguments(args);
        // The dialog is shown only while a fragment manager is available.
        if (getFragmentManager() != null) {
            communityDialogFragment.show(getFragmentManager(), CommunitySetDialogFragment.class.getSimpleName());
        }
    }

    /**
     * 显示排序弹出框
     */
    public final void showSortPopup() {
        // The window is dimmed before the popup drops down under the sort label; onSortDismiss
        // restores it.
        if (getContext() != null) {
            SortPopup sortPopup = new SortPopup(getContext(), sortKey);
            sortPopup.setListener((key, text) -> CommunityFragmentDynamics.this.onSortSelected(key, text));
            sortPopup.setOnDismissListener(() -> CommunityFragmentDynamics.this.onSortDismiss());
            setWindowAlpha(0.5f);
            sortPopup.showAsDropDown(typeText);
        }
    }

    /**
     * 刷新轮播图区域
     */
    public final void updateBannerView() {
        // A single banner is shown without looping or indicator; two or more loop with the
        // indicator. Pages are set and started even when the view is hidden.
        if (banners == null || banners.size() == 0) {
            bannerView.setVisibility(View.GONE);
        } else if (banners.size() == 1) {
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setCanLoop(false);
            bannerView.setIndicatorVisible(false);
        } else {
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setCanLoop(true);
            bannerView.setIndicatorVisible(true);
        }
        bannerView.setPages(banners, BannerViewHolder::new);
        bannerView.start();
    }

    /**
     * 刷新板块区域
     */
    public final void updatePlateView() {
        // The adapter gets the extended list including the extra entries that onPlateClick handles
        // by type.
        List<PlateModel> items = withExtraPlates(plates);
        if (items.size() > 0) {
            plateRecycler.setVisibility(View.VISIBLE);
            plateAdapter.setPlates(items);
        } else {
            plateRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the adapter's current list as comments and posts MSG_REFRESH, so refreshCommentList
     * hands it back to the adapter and updates the empty placeholder.
     */
    public final void syncCommentsFromAdapter() {
        comments = commentAdapter.getCommentList();
        handler.sendEmptyMessage(MSG_REFRESH);
    }

    /**
     * Copies source and appends the extra entries. Example: 5 server plates give 8 items for
     * message type "1001" (types 1, 2 and 3 added) and 6 items for any other type (type 3 only).
     */
    public final List<PlateModel> withExtraPlates(List<PlateModel> source) {
        List<PlateModel> items = new ArrayList<>(source);
        if ("1001".equals(messageType)) {
            items.add(new PlateModel(1, R.mipmap.ly_community_rank));
            items.add(new PlateModel(2, R.mipmap.ly_community_lineup));
        }
        items.add(new PlateModel(3, R.mipmap.ly_community_problem));
        return items;
    }

    /**
     * Returns false when logged out or when the block list is null or empty; otherwise it tests
     * whether userId is in it.
     */
    public final boolean isInBlackList(String userId) {
        List<String> idList;
        if (!TextUtils.isEmpty(api.getInstance().getSession())) {
            idList = api.getInstance().getBlackUserIds();
            if (idList != null && idList.size() > 0) {
                if (idList.contains(userId)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    /**
     * Clears loadingMore so the next load-more gesture is accepted.
     */
    public void finishLoadMore() {
        loadingMore = false;
        refreshLayout.finishLoadMore();
    }

    /**
     * 评论操作（删除、拉黑、举报）
     */
    public final void deleteCommentAt(int position) {
        // Deletion removes the item at position from the adapter's list and notifies through the
        // handler; a block refreshes from the adapter's list through syncCommentsFromAdapter.
        CommunityHelper.deleteCommentWithConfirm(getFragmentManager(), getActivity(), commentAdapter.getCommentList().get(position), "", false, new CommunityHelper.ActionCallback() {
            @Override
            public void onDeleted() {
                showToast(getString(R.string.hh_dynamic_delete_success));
                commentAdapter.getCommentList().remove(position);
                handler.sendEmptyMessage(MSG_NOTIFY_ADAPTER);
            }

            @Override
            public void onBlocked() {
                showToast(getString(R.string.hh_addblack_success));
                syncCommentsFromAdapter();
            }

            @Override
            public void onReported() {
                showToast(getString(R.string.hh_comment_reported));
            }
        });
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 3223 reloads from the first page; 2003 and 3227 redisplay the adapter's current list.
        if (resultCode == 3223) {
            loadComments(LOAD_MODE_REFRESH);
        }
        if (resultCode == 2003 || resultCode == 3227) {
            syncCommentsFromAdapter();
        }
        if (resultCode == 3224) { //返回修改属性
            int position = data.getIntExtra("position", -1);
            CommentModel newData = (CommentModel) data.getSerializableExtra("resourceCode");
            // The position is only bounds-checked; the replacement is matched by id across the
            // whole list, so every item with that id is replaced.
            if (position != -1 && newData != null && commentAdapter.getCommentList() != null && commentAdapter.getCommentList().size() > position) {
                for (int i = 0; i < commentAdapter.getCommentList().size(); i++) {
                    if (commentAdapter.getCommentList().get(i).getId().equals(newData.getId())) {
                        // Pinned items keep their flag after replacement, since the flag is set by
                        // this screen rather than read from the returned model.
                        if (commentAdapter.getCommentList().get(i).isTop()) {
                            commentAdapter.getCommentList().set(i, newData);
                            commentAdapter.getCommentList().get(i).setTop(true);
                        } else {
                            commentAdapter.getCommentList().set(i, newData);
                        }
                    }
                }
                commentAdapter.notifyDataSetChanged();
            } else {
                KLogger.log("异常！详情界面返回数据异常:position != -1?"+(position != -1)+",newData != null?" + (newData != null));
            }
        }
        if (resultCode == 3225) { //删除了文章
            int position1 = data.getIntExtra("position", -1);
            // The deleted post is removed by the returned position alone, without comparing ids.
            if (position1 != -1 && commentAdapter.getCommentList() != null && commentAdapter.getCommentList().size() > position1) {
                commentAdapter.getCommentList().remove(position1);
                commentAdapter.notifyDataSetChanged();
            } else {
                KLogger.log("异常！详情界面返回数据异常:position == -1");
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The init calls run in this order because initHeaderView fills views that initBanner,
        // initPlateList and initCommentList use.
        View rootView = inflater.inflate(R.layout.heihe_frag_community_dynamic, container, false);
        platesNotSelectKey = "platesNotSelect_" + messageType + "_" + api.getInstance().getOpenId();
        initRefreshLayout(rootView);
        initHeaderView();
        initBanner();
        initPlateList();
        initCommentList();
        UiHelper.initStatistics(getContext());
        // Set before the first load so a pull gesture during startup does not start a second
        // request.
        refreshing = true;
        loadPlates();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending messages keeps queued results from updating views after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    public final void loadPlates() {
        api.selectPlate("", new api.Callback() {
            @Override
            public void onFailure(Object tag, Exception e) {
                handler.sendEmptyMessage(MSG_PLATES_FAILED);
                ErrorHandler.showNetworkError(getActivity(), e);
            }

            @Override
            public void onSuccess(Object tag, String response) {
                try {
                    KLogger.log("doGetPlate==" + response);
                    RequestModel json = JSON.parseObject(response, RequestModel.class);
                    if (json.getErrno() == 200) {
                        // Set only here, so pull-to-refresh keeps retrying plates until one server
                        // load succeeds.
                        plateLoaded = true;
                        allPlates = JSON.parseArray(json.getData(), PlateModel.class);
                        // The raw plate data is cached under the key that loadPlatesFromCache
                        // reads.
                        ConfigDb.saveCommunity(packageName, json.getData(),
                                4, 1, 0, messageType);
                        plates = CommonUtils.getPlates(allPlates, true);
                        api.getInstance().setPlates(plates);
                        List<PlateModel> rankablePlates = CommonUtils.getPlates(allPlates, false);
                        // Banners are requested for the first entry of
                        // CommonUtils.getPlates(allPlates, false); when that list is empty no
                        // banner request is made and the current banners stay.
                        if (rankablePlates.size() > 0) {
                            loadBanners(rankablePlates.get(0).getId());
                        }
                        // The banner request runs separately, so MSG_BANNERS_LOADED may arrive
                        // before or after this message.
                        handler.sendEmptyMessage(MSG_PLATES_LOADED);
                    } else {
                        handler.sendEmptyMessage(MSG_PLATES_FAILED);
                        ErrorHandler.showServerError(getActivity(), json);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(MSG_PLATES_FAILED);
                }
            }
        });
    }

    public final void loadBanners(String plateId) {
        api.fetchCommunityBanners(plateId, 10, new api.Callback() {
            @Override
            public void onFailure(Object tag, Exception e) {
                handler.sendEmptyMessage(MSG_BANNERS_FAILED);
                ErrorHandler.showNetworkError(getActivity(), e);
            }

            @Override
            public void onSuccess(Object tag, String response) {
                try {
                    KLogger.log("doGetCommunityBanner:" + response);
                    RequestModel json = JSON.parseObject(response, RequestModel.class);
                    if (json.getErrno() == 200) {
                        // The raw banner data is cached under the key that loadBannersFromCache
                        // reads before the handler redraws the carousel.
                        banners = JSON.parseArray(json.getData(), CommunityBannerModel.class);
                        ConfigDb.saveBanner(packageName, json.getData(), 2, "comment", messageType);
                        handler.sendEmptyMessage(MSG_BANNERS_LOADED);
                    } else {
                        handler.sendEmptyMessage(MSG_BANNERS_FAILED);
                        ErrorHandler.showServerError(getActivity(), json);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(MSG_BANNERS_FAILED);
                }
            }
        });
    }
}
