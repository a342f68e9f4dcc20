/*
 * Shows a news feed as a banner carousel above a vertical list, both inside a NestedScrollView
 * with pull-to-refresh. Requests go through the inherited loadData, and the base class reports
 * back through onRefreshSuccess, onLoadMoreSuccess, onLoadMoreNoData or loadCache, each of which
 * reads the shared newsList field. The flags refreshing, loadingMore and hasMore stop duplicate
 * requests. When list scrolling settles, article bodies for the visible items are prefetched into
 * the local news database, and another page is requested once the outer scroll nears the bottom.
 * Banner autoplay pauses after the page scrolls past 165dp.
 */
package com.rennotix.autochesstools.fragment.news;

import db.ConfigDb;
import db.NewsDbHelper;
import p7.NetUtils;
import p7.api;
import util.NewsUtils;
import utils.DisplayUtils;
import utils.KLogger;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b8.UiHelper;
import b8.UmengHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.news.NewsDetailActivity;
import com.rennotix.autochesstools.act.news.VideoDetailActivity;
import com.rennotix.autochesstools.adapter.news.NewsAdapter;
import com.rennotix.autochesstools.fragment.BaseFragment;
import com.rennotix.autochesstools.model.BannerModel;
import com.rennotix.autochesstools.model.db.BannerDbModel;
import com.rennotix.autochesstools.model.news.DBNewsContent;
import com.rennotix.autochesstools.model.news.NewsModel;
import com.rennotix.autochesstools.view.HHClassicsFooter;
import com.rennotix.autochesstools.view.HHClassicsHeader;
import com.rennotix.autochesstools.view.banner.MZBannerView;
import com.rennotix.autochesstools.view.recycler.RecyclerViewNoBugLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import holder.BannerViewHolder;

import eb.core11_2;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;



public class NewsFragment extends BaseNewsFragment {


    /**
     * Set by refreshData and cleared in onRefreshSuccess. While it is true, pull gestures are
     * ignored and loadCache treats its fallback as a refresh.
     */
    public boolean refreshing;
    /**
     * Set by checkLoadMore before it asks for a page and cleared by each load-more outcome, so
     * scrolling keeps at most one page request pending.
     */
    public boolean loadingMore;
    /**
     * Reset to true on every refresh and set false by onLoadMoreNoData. checkLoadMore asks for no
     * more pages while it is false.
     */
    public boolean hasMore = true;
    public SmartRefreshLayout refreshLayout;
    public MZBannerView bannerView;
    public RecyclerView recyclerView;
    public NewsAdapter adapter;
    public NestedScrollView scrollView;

    @Override
    public String getPageName() {
        return NewsFragment.class.getSimpleName();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.heihe_frag_news_news, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        refreshLayout = rootView.findViewById(R.id.srl_news);
        scrollView = rootView.findViewById(R.id.scroll);
        // Banner autoplay follows the outer NestedScrollView's offset, because the list scrolls
        // inside it.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrolledBanner(scrollY));
        refreshLayout.setRefreshHeader(new HHClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new HHClassicsFooter(getActivity()));
        refreshLayout.core8(this::onRefresh);
        refreshLayout.n(NewsFragment::onLoadMore);
        bannerView = rootView.findViewById(R.id.banner_view);
        bannerView.setBannerPageClickListener(this::onBannerClick);
        recyclerView = rootView.findViewById(R.id.rv_frag_news);

        // Both setup calls dereference bannerView and recyclerView, so they must come after the
        // findViewById calls. refreshData comes last so the adapter exists before any result
        // arrives.
        setupBanner();
        initAdapter();

        UiHelper.initStatusBar(getContext());

        refreshData();
    }

    public static void onLoadMore(core11_2 refreshLayout) {

    }

    @Override
    public void onBannerDataChanged() {
        setupBanner();
    }

    /**
     * A pull while a refresh is still pending does nothing, so repeated gestures do not stack
     * requests.
     */
    private void onRefresh(core11_2 refreshLayout) {
        if (!refreshing) {
            refreshData();
        }
    }

    /**
     * A banner with style "1" opens its activity URL in a web page. Any other banner opens video
     * detail when its embedded news type is "2" and article detail otherwise, passing only the
     * resource code. Exceptions, such as a stale position or a missing embedded model, are caught
     * and printed.
     */
    private void onBannerClick(View view, int position) {
        try {
            UmengHelper.onEvent(getActivity(), "Rec_banner");
            BannerModel bannerModel = banners.get(position);

            NewsModel newsModel = bannerModel.getJsonObject();
            if (!TextUtils.isEmpty(bannerModel.getStyle())) {//判断是否是活动
                if ("1".equals(bannerModel.getStyle())) {
                    UiHelper.openShareWeb(getActivity(), bannerModel.getActivityUrl());
                    return;
                }
            }
            Intent intent = null;
            if ("2".equals(newsModel.getType())) {
                intent = new Intent(getActivity(), VideoDetailActivity.class);
            } else {
                intent = new Intent(getActivity(), NewsDetailActivity.class);
            }
            intent.putExtra("resourceCode", newsModel.getResourceCode());
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateBannerState(boolean isResume) {
        if (null != bannerView) {
            if (isResume) {
                bannerView.start();
            } else {
                bannerView.pause();
            }
        }
    }


    /**
     * Autoplay runs while scrollY is at most 165dp in pixels and pauses beyond that. For example,
     * if 165dp is 495px, scrollY 400 starts the banner and 600 pauses it. The method returns early
     * when there are no banners or no activity, which dp2px needs.
     */
    public final void onScrolledBanner(double scrollY) {
        if (null == banners || banners.size() == 0 || null == getActivity()) {
            return;
        }
        int height = DisplayUtils.dp2px(getActivity(), 165f);
        boolean bannerState = true;
        if (scrollY <= height) {
            if (height >= scrollY) {
                bannerState = true;
            }
        } else {
            bannerState = false;

        }
        updateBannerState(bannerState);
    }

    @Override
    public void onLoadMoreSuccess() {
        // On this path newsList holds only the page just fetched, and it is appended to the
        // adapter. onRefreshSuccess replaces the adapter's data instead.
        loadingMore = false;
        refreshLayout.a();
        adapter.addNews(newsList);
    }

    @Override
    public void onRefreshSuccess() {
        UiHelper.hideLoading();
        refreshLayout.setVisibility(View.VISIBLE);
        refreshing = false;
        refreshLayout.core16();
        adapter.setNews(newsList);
        recyclerView.smoothScrollBy(0, 1);
    }

    @Override
    public void onLoadMoreNoData() {
        loadingMore = false;
        hasMore = false;
        refreshLayout.j();
    }

    /**
     * Acts only on whichever request is pending. For a refresh it rebuilds newsList from the
     * cached JSON row, putting topList ahead of list, so list [a,b] with topList [t] gives
     * [t,a,b]. For a pending load-more it only clears the flag.
     */
    @Override
    public void loadCache() {
        if (refreshing) {
            try {
                BannerDbModel dbModel = ConfigDb.queryBanner(packageName, 4, this.typeId, messageType);
                if (null != dbModel) {
                    JSONObject jsonObject = JSON.parseObject(dbModel.getJsonContent());
                    newsList = JSON.parseArray(jsonObject.getString("list"), NewsModel.class);
                    List<NewsModel> topList = JSON.parseArray(jsonObject.getString("topList"), NewsModel.class);
                    if (null != topList && topList.size() > 0) {
                        if (null == newsList) {
                            newsList = new ArrayList<>();
                        }
                        newsList.addAll(0, topList);
                    }
                }
                // Runs even when no cached row exists, so refreshing is cleared and the loading UI
                // hides while newsList keeps its previous contents. A parse error skips this call
                // and is printed, which leaves refreshing set.
                onRefreshSuccess();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (loadingMore) {
            loadingMore = false;
            refreshLayout.a();
        }
    }

    /**
     * Uses the visible range from the layout manager. If no layout manager is set, both bounds
     * stay 0 and only item 0 is checked.
     */
    public final void preloadVisibleItems() {
        int firstItem=0,lastItem=0;
        LinearLayoutManager layoutManager = (RecyclerViewNoBugLinearLayoutManager) recyclerView.getLayoutManager();
        if (null != layoutManager) {
            firstItem = layoutManager.findFirstVisibleItemPosition();
            lastItem = layoutManager.findLastVisibleItemPosition();
        }

        downloadNewsRange(firstItem,lastItem);
    }

    /**
     * Triggers once the outer offset is within 300dp of its maximum scroll, which is the content
     * height minus the viewport height. For example, with content 5000px, viewport 1800px and
     * 300dp equal to 900px, the threshold is 2300, so scrollY 2400 calls loadData(11).
     */
    public final void checkLoadMore(){
        if (null==getContext()) return;
        if (scrollView.getScrollY() > scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight() - DisplayUtils.dp2px(getContext(), 300F)) {//滚动到接近底部继续加载数据
            if (hasMore && !loadingMore) {
                KLogger.log("开始执行懒加载数据");
                loadingMore = true;
                loadData(11);
            }
        }
    }

    /**
     * Goes through items first..last. It skips negative indexes, stops at the end of the data,
     * skips items with blackStatus 1 or a type other than "1", and downloads only when no stored
     * row matches the last path segment of contentUrl. Each download is its own asynchronous
     * request, and its "content" field is saved under that segment with the current time.
     */
    public final void downloadNewsRange(int first,int last){
        KLogger.log(BaseFragment.TAG,"下载新闻文件"+first+","+last);
        for (int i = first; i <= last; i++) {
            if (i >= adapter.getData().size()) {
                break;
            }
            if (i < 0) {
                continue;
            }
            if (adapter.getData().get(i).getBlackStatus() == 1) {
                continue;
            }
            if (!"1".equals(adapter.getData().get(i).getType())) {
                continue;
            }
            // Copies the loop index into a local variable so the callback can capture it and log
            // which position finished.
            int            index      = i;
            NewsModel      dataModel  = adapter.getData().get(i);
            String         contentUrl = dataModel.getContentUrl();
            if (!TextUtils.isEmpty(contentUrl) && null == NewsDbHelper.getNewsById(NewsUtils.lastPathSegment(contentUrl))) {
                NetUtils.getPlain(new HashMap<>(), contentUrl, new NetUtils.RequestCallback() {
                    @Override
                    public void onResponse(Object object, String json) {
                        KLogger.log(json);
                        JSONObject jsonObject = JSON.parseObject(json);
                        NewsDbHelper.saveNews(new DBNewsContent(NewsUtils.lastPathSegment(contentUrl), contentUrl, jsonObject.getString("content"), System.currentTimeMillis()));
                        KLogger.log(BaseFragment.TAG,index + "下载完成");
                    }

                    @Override
                    public void onFailure(Object object, Exception e) {
                        KLogger.log(e);
                    }
                });
            }
        }
    }

    /**
     * Resetting hasMore lets scrolling load pages again after an earlier end-of-data. Code 10 is
     * what this class passes to loadData for a refresh.
     */
    public final void refreshData() {
        KLogger.log("刷新数据");
        refreshing = true;
        hasMore = true;
        loadData(10);
    }

    public final void initAdapter() {
        adapter = new NewsAdapter(getContext(), newsList);
        adapter.setShowDelete(true);
        adapter.setHasStableIds(true);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnDeleteClickListener(this::onDeleteClick);
        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Prefetching and the load-more check run only when scrolling settles, not on
                // every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    preloadVisibleItems();
                    checkLoadMore();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Type "3" opens the activity URL in a web page and "2" opens video detail. Anything else
     * opens article detail and also passes the whole model. Detail screens are started for a
     * result with the position attached, so onActivityResult can apply their changes.
     */
    private void onItemClick(View view, int position) {
        try {
            NewsModel newsModel = (NewsModel) adapter.getData().get(position);
            if ("3".equals(newsModel.getType())) {
                UiHelper.openShareWeb(getActivity(), newsModel.getActivityUrl());
            } else if ("2".equals(newsModel.getType())) {
                Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                intent.putExtra("resourceCode", newsModel.getResourceCode());
                intent.putExtra("position", position);
                startActivityForResult(intent, 3120);
            } else {
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                intent.putExtra("resourceCode", newsModel.getResourceCode());
                intent.putExtra("content", newsModel);
                intent.putExtra("position", position);
                startActivityForResult(intent, 3020);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1020) {
            NewsModel newsModel = (NewsModel) data.getSerializableExtra("news");
            if (null != newsModel) {
                for (NewsModel m : adapter.getData()) {
                    if (!TextUtils.isEmpty(m.getUserId()) && !TextUtils.isEmpty(newsModel.getUserId())) {
                        if (m.getUserId().equals(newsModel.getUserId())) {
                            m.setFollowHe(newsModel.getFollowHe());
                        }
                    }
                    if (m.getResourceCode().equals(newsModel.getResourceCode())) {
                        m.setRcommentNum(newsModel.getRcommentNum());
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void onDeleteClick(View view, NewsModel newsModel, int position) {
        // Removing the item at this position is left to NewsUtils, which is given the adapter.
        NewsUtils.blacklistNews(getActivity(), getFragmentManager(), adapter, position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every pending message on the inherited handler so no queued work runs after the
        // fragment is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Does nothing before the views exist or while the list is empty.
     */
    public void scrollToTop() {
        if (recyclerView != null && refreshLayout != null) {
            if(null!=adapter&&adapter.getItemCount()>0){
                recyclerView.scrollToPosition(0);
                refreshLayout.l();
            }
        }
    }

    /**
     * With no banners the view is hidden, one banner shows without looping or an indicator, and
     * two or more loop with an indicator. In every case the pages are still set and autoplay is
     * started.
     */
    public final void setupBanner() {
        if (null == banners || banners.size() == 0) {
            bannerView.setVisibility(View.GONE);
        } else {
            if (banners.size() == 1) {
                bannerView.setVisibility(View.VISIBLE);
                bannerView.setCanLoop(false);
                bannerView.setIndicatorVisible(false);
            } else {
                bannerView.setVisibility(View.VISIBLE);
                bannerView.setCanLoop(true);
                bannerView.setIndicatorVisible(true);
            }
        }
        bannerView.setPages(banners, BannerViewHolder::new);
        bannerView.start();
    }
}
