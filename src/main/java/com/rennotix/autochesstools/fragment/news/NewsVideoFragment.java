/*
 * Shows videos in a two-column grid under the same banner carousel and pull-to-refresh layout as
 * the article feed. It loads through the inherited loadData and receives results through the same
 * base-class callbacks. Further pages come from the refresh layout's load-more gesture, with no
 * end-of-data flag and no content prefetch. Each item's option button opens a share dialog whose
 * forward and block actions act on that item's position.
 */
package com.rennotix.autochesstools.fragment.news;

import utils.ImageLoader;
import db.ConfigDb;
import p7.api;
import util.NewsUtils;
import utils.DisplayUtils;
import utils.KLogger;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b8.UiHelper;
import b8.UmengHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.news.NewsDetailActivity;
import com.rennotix.autochesstools.act.news.VideoDetailActivity;
import com.rennotix.autochesstools.adapter.news.NewsVideoAdapter;
import com.rennotix.autochesstools.fragment.dialog.ShareDialogFragment;
import com.rennotix.autochesstools.model.BannerModel;
import com.rennotix.autochesstools.model.db.BannerDbModel;
import com.rennotix.autochesstools.model.news.NewsModel;
import com.rennotix.autochesstools.view.HHClassicsFooter;
import com.rennotix.autochesstools.view.HHClassicsHeader;
import com.rennotix.autochesstools.view.banner.MZBannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import holder.BannerViewHolder;

import eb.core11_2;


import java.util.ArrayList;
import java.util.List;

import api.AppConfig;


public class NewsVideoFragment extends BaseNewsFragment {
    /**
     * refreshing is set by refreshData and cleared in onRefreshSuccess. loadingMore is set by
     * onLoadMore and cleared by each load-more outcome. Together they stop repeated gestures from
     * doubling requests.
     */
    public boolean refreshing, loadingMore;
    public SmartRefreshLayout refreshLayout;
    public MZBannerView bannerView;
    public RecyclerView recyclerView;
    public NewsVideoAdapter adapter;

    @Override
    public String getPageName() {
        return NewsVideoFragment.class.getSimpleName();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflates the same layout as the article feed, so the same view ids are looked up below.
        View view = inflater.inflate(R.layout.heihe_frag_news_news, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        refreshLayout = rootView.findViewById(R.id.srl_news);
        NestedScrollView scrollView = rootView.findViewById(R.id.scroll);
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrolledBanner(scrollY));
        refreshLayout.setRefreshHeader(new HHClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new HHClassicsFooter(getActivity()));
        refreshLayout.core8(this::onRefresh);
        refreshLayout.n(this::onLoadMore);
        bannerView = rootView.findViewById(R.id.banner_view);
        bannerView.setBannerPageClickListener(this::onBannerClick);
        recyclerView = rootView.findViewById(R.id.rv_frag_news);
        setupBanner();
        initAdapter();

        UiHelper.initStatusBar(getContext());

        refreshData();
    }

    @Override
    public void onBannerDataChanged() {
        setupBanner();
    }

    private void onRefresh(core11_2 refreshLayout) {
        if (!refreshing) {
            refreshData();
        }
    }

    /**
     * Asks for the next page with code 11, but only when no page request is pending.
     */
    private void onLoadMore(core11_2 refreshLayout) {
        if (!loadingMore) {
            loadingMore = true;
            loadData(11);
        }
    }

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
     * Keeps the banner playing up to 165dp of outer scroll and pauses it beyond that. For example,
     * if 165dp is 330px, scrollY 330 keeps it playing and 331 pauses it. The method returns early
     * when detached or when there are no banners.
     */
    public final void onScrolledBanner(double scrollY) {
        if (null == getActivity()) {
            return;
        }
        if (null == banners || banners.size() == 0) {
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
        loadingMore = false;
        refreshLayout.a();
        // newsList holds only the newly fetched page here, and it is appended to the grid.
        adapter.addNews(newsList);
    }

    @Override
    public void onRefreshSuccess() {
        UiHelper.hideLoading();
        refreshLayout.setVisibility(View.VISIBLE);
        refreshing = false;
        refreshLayout.core16();
        adapter.setNews(newsList);
    }

    @Override
    public void onLoadMoreNoData() {
        loadingMore = false;
        // No end-of-data state is kept, so a later load-more gesture still sends a request.
        refreshLayout.j();
    }

    @Override
    public void loadCache() {
        // For a pending refresh, cached list and topList entries are merged with topList first,
        // then shown. The parsing is not wrapped in a try, so a JSON exception reaches the caller.
        // A pending load-more only has its flag cleared.
        if (refreshing) {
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

            onRefreshSuccess();
        }
        if (loadingMore) {
            loadingMore = false;
            refreshLayout.a();
        }
    }

    public final void refreshData() {
        KLogger.log("刷新数据");
        refreshing = true;
        loadData(10);
    }

    /**
     * Returns early when detached. The image is the first entry of imgList resolved through
     * ImageLoader, or an empty string when there are none. Title and user name each fall back to
     * the no-title string when empty, and the resulting JSON is handed to the dialog along with
     * the flags that enable share, block, options and forward.
     */
    public void showShareDialog(NewsModel model, int position) {
        if (null == getFragmentManager() || null == getActivity()) {
            return;
        }
        String imgCode = "";
        if (null != model.getImgList() && model.getImgList().size() > 0) {
            imgCode =  String.valueOf(ImageLoader.resolveImageUrl(model.getImgList().get(0)));
        }
        // The resource code is appended straight after AppConfig.videoShareUrl with no separator
        // added here. Language and game serial number follow as query parameters.
        String shareUrl = AppConfig.videoShareUrl + model.getResourceCode() + "&language=" + api.getInstance().getLanguage() + "&gameSerialNo=" + model.getGameSerialNo();
        JSONObject shareInfo = new JSONObject();
        shareInfo.put("title", TextUtils.isEmpty(model.getTitle()) ? getString(R.string.hh_share_no_title) : model.getTitle());
        shareInfo.put("desc", TextUtils.isEmpty(model.getUserName()) ? getString(R.string.hh_share_no_title) : model.getUserName());
        shareInfo.put("target", shareUrl);
        shareInfo.put("imgPath", imgCode);
        ShareDialogFragment dialogFragment = new ShareDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("ShowShare", true);
        bundle.putString("ShareInfo", shareInfo.toJSONString());
        bundle.putBoolean("ShowBlack", true);
        bundle.putBoolean("ShowOpView", true);
        bundle.putBoolean("ShowForward", true);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getFragmentManager(), ShareDialogFragment.class.getSimpleName());

        // The listeners are attached after show and capture position, so forward and block look up
        // whatever item sits at that index when tapped.
        dialogFragment.setOnForwardClickListener(() -> {
            forwardNews(position);
        });

        dialogFragment.setOnAddBlackClickListener(() -> {
            blockNews(position);
        });
    }

    public final void initAdapter() {
        adapter = new NewsVideoAdapter(getContext(), newsList);
        // Two spans per row, so each video takes half the width.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnOptionClickListener(this::onOptionClick);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Every grid item opens video detail for a result with request code 3120, passing the resource
     * code and the position.
     */
    private void onItemClick(View view, int position) {
        Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
        intent.putExtra("resourceCode", adapter.getData().get(position).getResourceCode());
        intent.putExtra("position", position);
        startActivityForResult(intent, 3120);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Does nothing before the views exist or while the grid is empty.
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
     * two or more loop with an indicator. Pages are set and autoplay is started in every case.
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

    /**
     * 转发内容
     */

    private void forwardNews(int position) {
        // Looks up the item by position when the forward action fires.
        NewsUtils.onForwardClick(getActivity(), adapter.getData().get(position));
    }

    /**
     * 屏蔽新闻
     */
    private void blockNews(int position) {
        // Removing the item at this position is left to NewsUtils, which is given the adapter.
        NewsUtils.blacklistNewsVideo(getActivity(), getFragmentManager(), adapter, position);
    }

    private void onOptionClick(View view, NewsModel newsModel, int position) {
        // Re-reads the item from the adapter by position instead of using the model passed by the
        // listener.
        showShareDialog(adapter.getData().get(position), position);
    }
}
