/*
 * Shows one plate's posts as a paged list, with a banner header, pull-to-refresh, load-more and
 * sorting. Network callbacks from api only store results in fields (comments, banners, cursor) and
 * then post a message code. messageHandler applies every list, empty-view and refresh-layout
 * update. A refresh resets the cursor and puts pinned posts first. A load-more sends the last
 * item's id as the cursor, and the handler appends that page to the adapter's list. Results
 * returned from detail screens patch, remove or reload entries according to resultCode.
 */
package com.rennotix.autochesstools.act.community;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;
import utils.KLogger;
import utils.StatusBarUtils;
import b8.UiHelper;
import b8.UmengHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.act.mine.UserInfoActivity;
import com.rennotix.autochesstools.adapter.community.CommentAdapter;
import com.rennotix.autochesstools.fragment.community.SortDialogFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.community.CommentModel;
import com.rennotix.autochesstools.model.community.CommunityBannerModel;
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

/**
 * 文 件 名: CommunityPlateActivity
 * 类 说 明：帖子列表
 */
public class CommunityPlateActivity extends BaseActivity {

    /**
     * Passed when opening the detail and vote screens; onActivityResult branches only on
     * resultCode, never on this request code.
     */
    public static final int REQUEST_DETAIL = 2000;//进入详情时请求
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_CHANNEL = "channel";
    public static final int MSG_FINISH_REFRESH = 11;
    /**
     * MSG_REFRESH and MSG_LOAD_DONE must equal the sign values 1 and 2 given to loadComments,
     * because its success callback sends sign itself as the message code.
     */
    public static final int MSG_REFRESH = 1;
    public static final int MSG_LOAD_DONE = 2;
    public static final int MSG_NOTIFY = 3;
    public static final int MSG_NO_MORE = 21;
    public static final int MSG_UPDATE_BANNER = 31;

    public SortDialogFragment sortDialog;
    /**
     * Between a fetch and its message this holds only the newly fetched page; after MSG_LOAD_DONE
     * it holds the merged list, and after a refresh it holds the first page with pinned posts in
     * front.
     */
    public List<CommentModel> comments = new ArrayList<>();
    /**
     * Replaced as a whole on a successful fetch; loadBanners does nothing while this list is
     * non-empty.
     */
    public List<CommunityBannerModel> banners = new ArrayList<>();
    public CommentAdapter adapter;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public TextView sortLabel;
    public LinearLayout emptyLayout;
    public View bannerHeader;
    public MZBannerView banner;

    /**
     * Set when a refresh or load-more request starts and cleared by finishRefresh or
     * finishLoadMore, so a second request of the same kind is ignored until the handler runs.
     */
    public boolean refreshing;
    public boolean loadingMore;
    /**
     * Always one of sortKeys; it is sent with every comment request, so changing it only takes
     * effect on the next fetch.
     */
    public String sortKey = "commentTime";
    public String title = "";
    public String plateId = "";
    /**
     * Id of the last item from the latest page; an empty string asks for the first page.
     */
    public String cursor = "";
    /**
     * The order matches the option order built in showSortDialog, so a dialog position maps
     * straight to an index here.
     */
    public final String[] sortKeys = {"commentTime", "time"};
    /**
     * Only an initial value: onCreate overwrites it with the intent extra, which defaults to 1.
     */
    public int channel = 0;

    /**
     * Created in a field initializer, so the handler binds to the creating thread's looper, which
     * is the main thread; callbacks from api hand their results over by posting messages here.
     */
    public final Handler messageHandler = new Handler(new Handler.Callback() {
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_REFRESH:
                    finishRefresh();
                    break;
                case MSG_LOAD_DONE:
                    // On load-more an empty page counts as "no more data"; otherwise the page is
                    // appended after the adapter's current list. For example, 20 shown plus 10
                    // fetched gives 30, and comments then holds all 30.
                    if (comments == null || comments.size() == 0) {
                        loadingMore = false;
                        refreshLayout.j();
                    } else {
                        finishLoadMore();
                        List<CommentModel> merged = new ArrayList<>();
                        if (adapter.getCommentList() != null) {
                            merged.addAll(adapter.getCommentList());
                        }
                        merged.addAll(comments);
                        comments = merged;
                        adapter.updateComments(CommonUtils.copyOf(comments));
                    }
                    break;
                case MSG_FINISH_REFRESH:
                    // Sent on any failure; it closes whichever of the two loads is still marked as
                    // in progress.
                    if (refreshing) {
                        finishRefresh();
                    }
                    if (loadingMore) {
                        finishLoadMore();
                    }
                    break;
                case MSG_NOTIFY:
                    adapter.notifyDataSetChanged();
                    break;
                case MSG_NO_MORE:
                    loadingMore = false;
                    refreshLayout.j();
                    break;
                case MSG_UPDATE_BANNER:
                    updateBannerView();
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run afterwards as well.
            return false;
        }
    });

    private void onBannerClick(View view, int position) {
        // The position indexes banners directly, so it must match the pages last given to
        // setPages.
        CommunityBannerModel item = banners.get(position);
        // Style "1" opens the banner's activity URL in a web page; any other style opens the post
        // carried in its JSON object.
        if (!TextUtils.isEmpty(item.getStyle()) && "1".equals(item.getStyle())) {
            //跳转外部或者h5事件
            UiHelper.openShareWeb(this, item.getActivityUrl());
        } else {// 否则默认跳到内部帖子
            //判断是否在黑名单
            if (isInBlackList(item.getJsonObject().getUserId())) {
                // A post whose author is on the user's blacklist is not opened; only a toast is
                // shown.
                showToastDebounced(getString(R.string.hh_toast_targetAccount_in_blackList_need_remove));
                return;
            }
            final Intent intent = new Intent(this, CommunityDetailActivity.class);
            intent.putExtra("commentId", item.getJsonObject().getId());
            startActivity(intent);
            UmengHelper.onEvent(this, "Post_detail");
        }
    }

    private void onRefresh(core11_2 layout) {
        // loadBanners returns early while banners is non-empty, so a pull-to-refresh refetches
        // banners only when the earlier fetch left the list empty.
        if (!refreshing) {
            refreshing = true;
            loadBanners(plateId);
            loadComments(1);
        }
    }

    private void onLoadMore(core11_2 layout) {
        if (!loadingMore) {
            loadingMore = true;
            loadComments(2);
        }
    }

    private void onPostClick(View view) {
        //判断是否登录
        if (api.getInstance().getUserInfo() == null || TextUtils.isEmpty(api.getInstance().getOpenId())) {
            // Publishing needs both user info and a non-empty openId; if either is missing, the
            // login screen opens instead.
            UiHelper.openLoginActivity(this);
        } else {
            UiHelper.openPublish(this, plateId, false, getSupportFragmentManager());
        }
    }

    private void onSortSelected(String item, int position) {
        sortDialog.dismiss();
        sortLabel.setText(item);
        // Picking the key that is already active only closes the dialog and relabels the sort
        // text, with no reload.
        if (!sortKey.equals(sortKeys[position])) {
            sortKey = sortKeys[position];
            refreshLayout.l();
        }
    }

    /**
     * Re-renders from the adapter's current list through the refresh path, with no network call,
     * which also re-checks the empty view.
     */
    public final void reloadList() {
        comments = adapter.getCommentList();
        messageHandler.sendEmptyMessage(MSG_REFRESH);
    }

    /**
     * Returns false when no one is logged in (empty openId) or the blacklist is null or empty;
     * otherwise it checks membership by exact id.
     */
    public final boolean isInBlackList(final String targetAccount) {
        if (!TextUtils.isEmpty(api.getInstance().getOpenId())) {
            List<String> blkids = api.getInstance().getBlackUserIds();
            if (null != blkids && blkids.size() > 0) {
                return blkids.contains(targetAccount);
            }
        }
        return false;
    }

    public void finishLoadMore() {
        loadingMore = false;
        refreshLayout.a();
    }

    /**
     * Ends a refresh on screen: hides loading, shows the list, hands the adapter a copy of
     * comments, and shows the empty layout when the adapter's list is null or empty.
     */
    public void finishRefresh() {
        UiHelper.dismissLoading();
        refreshLayout.setVisibility(View.VISIBLE);
        refreshing = false;
        adapter.updateComments(CommonUtils.copyOf(comments));
        refreshLayout.core16();
        if (adapter.getCommentList() != null && adapter.getCommentList().size() > 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UmengHelper.onEvent(this, "Post_Plate");
        StatusBarUtils.setupStatusBar(this);
        // The extras are read before initView, because initView puts title into the toolbar.
        title = getIntent().getStringExtra(EXTRA_NAME);
        plateId = getIntent().getStringExtra(EXTRA_ID);
        channel = getIntent().getIntExtra(EXTRA_CHANNEL, 1);
        initView();
        // initBannerView must run before initBanner, which uses banner, and before
        // initRecyclerView, which sets bannerHeader as the adapter header.
        initBannerView();
        initBanner();
        initRecyclerView();
        UiHelper.registerEvents(this);
        loadBanners(plateId);//获取横幅
        loadComments(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_plate_community;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued messages so that none are handled against views of a destroyed screen.
        messageHandler.removeCallbacksAndMessages(null);
    }

    /*
     * 请求返回数据
     * */
    public final void loadBanners(final String id) {
        if (null != banners && banners.size() > 0) {
            return;
        }
        api.fetchCommunityBanners(id, 10, new api.Callback() {
            @Override
            public void onFailure(Object data, Exception e) {
                ErrorHandler.handleError(CommunityPlateActivity.this, e);
                // The banner view is refreshed even on failure, so an empty banner list hides it.
                messageHandler.sendEmptyMessage(MSG_UPDATE_BANNER);
            }

            @Override
            public void onSuccess(Object data, String response) {
                KLogger.log("doGetCommunityBanner:" + response);
                try {
                    RequestModel model = JSON.parseObject(response, RequestModel.class);
                    // Only errno 200 replaces banners; any other code keeps the old list but still
                    // refreshes the view.
                    if (model.getErrno() == 200) {
                        banners = JSON.parseArray(model.getData(), CommunityBannerModel.class);
                    }
                    messageHandler.sendEmptyMessage(MSG_UPDATE_BANNER);
                } catch (Exception e) {
                    ErrorHandler.handleError(CommunityPlateActivity.this, e);
                    messageHandler.sendEmptyMessage(MSG_UPDATE_BANNER);
                }
            }
        });
    }

    public final void openUserInfo(CommentModel data) {
        final Intent i = new Intent(CommunityPlateActivity.this, UserInfoActivity.class);
        i.putExtra("UserId", data.getUserId());
        // Request code 100 is not checked in onActivityResult; its result codes are handled the
        // same way as results from the detail screens.
        this.startActivityForResult(i, 100);
    }

    /**
     * A sign of 1 loads the first page, with pinned posts and a cursor reset; a sign of 2 loads
     * the page after cursor.
     */
    public final void loadComments(final int sign) {
        if (sign == 1) {
            cursor = "";
            refreshLayout.core14();
        }
        api.fetchCommunityState(sortKey, cursor, plateId, channel, "", new api.Callback() {
            @Override
            public void onFailure(Object data, Exception e) {
                messageHandler.sendEmptyMessage(MSG_FINISH_REFRESH);
                ErrorHandler.handleError(CommunityPlateActivity.this, e);
            }

            @Override
            public void onSuccess(Object data, String response) {
                KLogger.log("doGetCommunityStats:" + response);
                RequestModel model = JSON.parseObject(response, RequestModel.class);
                if (model.getErrno() == 200) {
                    // On success the data holds a "list" of regular posts and, for the first page,
                    // a "topList" of pinned ones.
                    final com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(model.getData());
                    comments = JSON.parseArray(jsonObject.getString("list"), CommentModel.class);
                    if (comments == null) {
                        comments = new ArrayList<>();
                    }
                    //---非首次刷新----没有置顶
                    if (sign == 1) {
                        // Pinned posts are flagged and put at the front only on the first page.
                        // For example, 20 regular and 2 pinned posts give 22 entries, with the
                        // pinned ones at indexes 0 and 1.
                        final List<CommentModel> topList = JSON.parseArray(jsonObject.getString("topList"), CommentModel.class);
                        if (null != topList && topList.size() > 0) {
                            for (final CommentModel item : topList) {
                                item.setTop(true);
                            }
                            //添加置顶数据
                            comments.addAll(0, topList);
                        }
                    }
                    if (comments.size() > 0) {
                        // The cursor is the id of the last entry. This is a regular post unless
                        // the list came back empty and only pinned posts are present.
                        cursor = comments.get(comments.size() - 1).getId();
                    }
                    //---END置顶相关
                    messageHandler.sendEmptyMessage(sign);
                } else {
                    // Errno 10005 means the end of the list only for a load-more; on a refresh,
                    // and for any other code, the error is reported and both loads are closed.
                    if (sign == 2 && model.getErrno() == 10005) { // no more results
                        messageHandler.sendEmptyMessage(MSG_NO_MORE);
                    } else {
                        messageHandler.sendEmptyMessage(MSG_FINISH_REFRESH);
                        ErrorHandler.handleErrorResponse(CommunityPlateActivity.this, model);
                    }
                }
            }
        });
    }

    private void onBackClick(View view) {
        this.finish();
    }

    private void onSortClick(View view) {
        showSortDialog();
    }

    public void initBanner() {
        updateBannerView();
        banner.setBannerPageClickListener(this::onBannerClick);
    }

    public final void initBannerView() {
        // Inflated without a parent, because the adapter adds it as its header view.
        bannerHeader = View.inflate(this, R.layout.heihe_header_community_banner, null);
        banner = bannerHeader.findViewById(R.id.banner_view);
    }

    public final void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(true);
        // The adapter starts empty; content arrives only through updateComments in the handler.
        adapter = new CommentAdapter(this, new ArrayList<>(), false, true, true);
        adapter.setHeaderView(bannerHeader);
        adapter.setShowTranslate(true);
        adapter.setOnItemClickListener(new CommentAdapter.OnItemClickListener() {
            @Override
            public void onReplyClick(int position) {
                final Intent intent = new Intent(CommunityPlateActivity.this, CommunityDetailActivity.class);
                intent.putExtra("commentId", adapter.getCommentList().get(position).getId());
                intent.putExtra("position", position);
                // Unlike a vote post, a reply opens the detail screen with isSingle set to 0.
                intent.putExtra("isSingle", 0);
                CommunityPlateActivity.this.startActivityForResult(intent, REQUEST_DETAIL);
                UmengHelper.onEvent(CommunityPlateActivity.this, "Post_detail");
            }

            @Override
            public void onVoteClick(int position) {
                Intent intent = new Intent(CommunityPlateActivity.this, VoteDetaillActivity.class);
                intent.putExtra("commentId", adapter.getCommentList().get(position).getId());
                intent.putExtra("position", position);
                CommunityPlateActivity.this.startActivityForResult(intent, REQUEST_DETAIL);
                UmengHelper.onEvent(CommunityPlateActivity.this, "Post_detail");
            }

            @Override
            public void onThumbClick(int position) {
                CommunityHelper.toggleThumb(CommunityPlateActivity.this, adapter, position);
            }

            @Override
            public void onAvatarClick(CommentModel data) {
                openUserInfo(data);
            }

            @Override
            public void onMoreClick(int position) {
                showCommentMenu(position);
            }

            @Override
            public void onStampClick(int position) {
                CommunityHelper.toggleStamp(CommunityPlateActivity.this, adapter, position);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A change duration of zero makes updated rows redraw at once, with no cross-fade.
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setChangeDuration(0);
        }
        recyclerView.setAdapter(adapter);
    }

    public final void initView() {
        // The title bar is given the toolbar height plus the status bar height, so its content
        // sits below the status bar.
        int titleHeight = getResources().getDimensionPixelSize(R.dimen.toolbar_height) + StatusBarUtils.getStatusBarHeight(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleHeight);
        findViewById(R.id.title).setLayoutParams(params);  //增加顶部填充

        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(title);
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClick);

        LinearLayout sort = findViewById(R.id.ll_sort);
        sortLabel = findViewById(R.id.tv_sort);
        sortLabel.setText(getString(R.string.hh_comment_sort_commentTime));
        sort.setOnClickListener(this::onSortClick);
        emptyLayout = findViewById(R.id.ll_nodata);

        refreshLayout = findViewById(R.id.srl_news);
        recyclerView = findViewById(R.id.rv_community);
        refreshLayout.core38(true);
        refreshLayout.p(new HHClassicsHeader(this));
        refreshLayout.t(new HHClassicsFooter(this));
        refreshLayout.core4(new ScrollBoundaryDeciderAdapter());
        refreshLayout.core8(this::onRefresh);
        refreshLayout.n(this::onLoadMore);
        findViewById(R.id.iv_frag_post).setOnClickListener(this::onPostClick);
    }

    /**
     * A new dialog is built on each call; names are added in sortKeys order, so the returned
     * position indexes sortKeys directly.
     */
    public final void showSortDialog() {
        List<String> sortNames = new ArrayList<>();
        for (String k : sortKeys) {
            if (k.equals("commentTime")) {
                sortNames.add(getString(R.string.hh_comment_sort_commentTime));
            } else if (k.equals("time")) {
                sortNames.add(getString(R.string.hh_comment_sort_postTime));
            }
        }
        sortDialog = new SortDialogFragment(sortNames);
        sortDialog.setOnCallBackListener((value, position) -> onSortSelected(value, position));
        sortDialog.show(this.getSupportFragmentManager(), SortDialogFragment.class.getSimpleName());
    }

    public final void updateBannerView() {
        if (null != banners && banners.size() != 0) {
            // One banner is shown fixed with no indicator, several loop with an indicator, and
            // none hides the view; setPages runs in every case.
            if (banners.size() == 1) {
                banner.setVisibility(View.VISIBLE);
                banner.setCanLoop(false);
                banner.setIndicatorVisible(false);
            } else {
                banner.setVisibility(View.VISIBLE);
                banner.setCanLoop(true);
                banner.setIndicatorVisible(true);
            }
        } else {
            banner.setVisibility(View.GONE);
        }
        banner.setPages(banners, BannerViewHolder::new);
        banner.start();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //单条刷新------start
        if (resultCode == 3223) {
            loadComments(1);
        }
        if (resultCode == 2003 || resultCode == 3227) {
            reloadList();
        }
        if (resultCode == 3224) {//更新单条信息,更新当前数据
            int position = data.getIntExtra("position", -1);
            CommentModel newData = (CommentModel) data.getSerializableExtra("resourceCode");
            // The position is only checked for range; the replacement is matched by id, so every
            // entry with that id is replaced, and the pinned flag is put back on entries that had
            // it.
            if (position != -1 && newData != null && adapter.getCommentList() != null && adapter.getCommentList().size() > position) {
                for (int i = 0; i < adapter.getCommentList().size(); i++) {
                    if (adapter.getCommentList().get(i).getId().equals(newData.getId())) {
                        if (adapter.getCommentList().get(i).isTop()) {
                            adapter.getCommentList().set(i, newData);
                            adapter.getCommentList().get(i).setTop(true);
                        } else {
                            adapter.getCommentList().set(i, newData);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                KLogger.log("异常！详情界面返回数据异常:position != -1?" + (position != -1) + ",newData != null?" + (newData != null));
            }
        }
        if (resultCode == 3225) {//删除单条信息
            int position = data.getIntExtra("position", -1);
            // Removal goes by the returned position alone, so that position must still point at
            // the same entry in the adapter's list.
            if (position != -1 && adapter.getCommentList() != null && adapter.getCommentList().size() > position) {
                adapter.getCommentList().remove(position);
                adapter.notifyDataSetChanged();
            } else {
                KLogger.log("异常！详情界面返回数据异常:position == -1");
            }
        }
        //单条刷新------end
    }

    public final void showCommentMenu(final int position) {
        // The callbacks update the adapter's list in place; a delete removes the entry at the
        // position the menu was opened for, and a block re-renders the list through reloadList.
        CommunityHelper.showCommunityDialog(getSupportFragmentManager(), this, adapter.getCommentList().get(position), plateId, false, new CommunityHelper.ActionCallback() {
            @Override
            public void onDeleted() {
                showToastDebounced(getString(R.string.hh_dynamic_delete_success));
                adapter.getCommentList().remove(position);
                messageHandler.sendEmptyMessage(MSG_NOTIFY);
            }

            @Override
            public void onBlocked() {
                showToastDebounced(getString(R.string.hh_addblack_success));
                reloadList();
            }

            @Override
            public void onReported() {
                showToastDebounced(getString(R.string.hh_comment_reported));
            }
        });
    }
}
