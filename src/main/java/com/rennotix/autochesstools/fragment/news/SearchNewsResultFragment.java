/*
 * Shows news search results for a keyword as a paged list that loads more when pulled up. search
 * stores the keyword, increments searchId and calls requestNews. requestNews's network callback
 * parses a page into newsList, moves the lastResourceCode cursor and posts a message code to
 * handler. handleMessage then replaces or appends the adapter data and switches between the
 * loading, empty and list views. The loading and loadingMore flags record which kind of request is
 * pending, so MSG_FINISH_LOADING can end just that one. Taps open a web page, a video or an
 * article, and changes returned from the detail screens are merged back into the rows.
 */
package com.rennotix.autochesstools.fragment.news;

import p7.ErrorHandler;
import p7.api;
import utils.KLogger;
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


import b8.UiHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.news.NewsDetailActivity;
import com.rennotix.autochesstools.act.news.SearchNewsActivity;
import com.rennotix.autochesstools.act.news.VideoDetailActivity;
import com.rennotix.autochesstools.adapter.news.NewsAdapter;
import com.rennotix.autochesstools.fragment.BaseFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.news.NewsModel;
import com.rennotix.autochesstools.view.HHClassicsFooter;
import com.rennotix.autochesstools.view.HHClassicsHeader;
import com.rennotix.autochesstools.view.recycler.RecyclerViewNoBugLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import eb.core11_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果
 */
public class SearchNewsResultFragment extends BaseFragment {

    /**
     * Message codes posted to handler. MSG_SEARCH_DONE and MSG_REFRESH_DONE are also the request
     * kind passed to requestNews, which posts the same code back on success.
     */
    public static final int MSG_SEARCH_DONE = 1;
    public static final int MSG_REFRESH_DONE = 2;
    public static final int MSG_FINISH_LOADING = 3;
    public static final int MSG_FINISH_REFRESH = 4;

    /**
     * The current search keyword; search skips a call that repeats it.
     */
    public String keyword;
    public RecyclerView recyclerView;
    public LinearLayout loadingLayout;
    public LottieAnimationView loadingAnimation;
    public LinearLayout emptyLayout;
    public SmartRefreshLayout refreshLayout;

    public NewsAdapter adapter;

    /**
     * Holds only the most recent page. requestNews overwrites it with each parsed response and may
     * set it to null, and handleMessage reads it to replace or extend the adapter data.
     */
    public List<NewsModel> newsList = new ArrayList<>();

    /**
     * True from showLoading until a first-page result or a failure has been handled.
     */
    public boolean loading;

    /**
     * Paging cursor: the resource code of the last item received. An empty string asks for the
     * first page, and an empty response leaves it unchanged.
     */
    public String lastResourceCode = "";
    /**
     * True while a load-more request is pending; loadMore will not start another while it is set.
     */
    public boolean loadingMore;
    /**
     * Counts keyword changes so that a response belonging to an earlier keyword is dropped.
     */
    private volatile int searchId;
    /**
     * Network callbacks post codes here, and views are updated in handleMessage on the thread that
     * owns this handler.
     */
    public Handler handler = new Handler(this::handleMessage);

    /**
     * Chooses the screen by the item's type string. "3" opens its activity URL as a web page, "2"
     * opens the video detail, and anything else opens the article detail. Both detail screens get
     * the resource code and list position and are started for a result, with request codes 3120
     * and 3020.
     */
    private void openNewsItem(View view, int position) {
        NewsModel news = adapter.getData().get(position);
        if ("3".equals(news.getType())) {
            UiHelper.openShareWeb(getActivity(), news.getActivityUrl());
        } else if ("2".equals(news.getType())) {
            Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
            intent.putExtra("resourceCode", news.getResourceCode());
            intent.putExtra("position", position);
            startActivityForResult(intent, 3120);
        } else {
            Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
            intent.putExtra("resourceCode", news.getResourceCode());
            intent.putExtra("position", position);
            startActivityForResult(intent, 3020);
        }
    }

    /**
     * Ignores the trigger while a page is already loading; otherwise it requests the page after
     * lastResourceCode.
     */
    private void loadMore(core11_2 l) {
        if (!loadingMore) {
            loadingMore = true;
            requestNews(MSG_REFRESH_DONE);
        }
    }

    /**
     * Returning false lets Handler's own handleMessage run after this one.
     */
    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SEARCH_DONE:
                loading = false;
                adapter.setKeyword(keyword);
                // A new search replaces every row. hideLoading then shows the empty view if the
                // page had no items.
                adapter.setNews(newsList);
                hideLoading();
                break;
            case MSG_REFRESH_DONE:
                loadingMore = false;
                // newsList is only the latest page, and it is appended. A null or empty page calls
                // j() instead of a().
                adapter.addNews(newsList);
                if (newsList != null && newsList.size() > 0) {
                    refreshLayout.a();
                } else {
                    refreshLayout.j();
                }
                break;
            case MSG_FINISH_REFRESH:
                loadingMore = false;
                refreshLayout.j();
                break;
            case MSG_FINISH_LOADING:
                // Clears whichever request was pending. A first search hides the loading view; a
                // load-more calls a(), as a non-empty page does.
                if (loading) {
                    loading = false;
                    hideLoading();
                }
                if (loadingMore) {
                    loadingMore = false;
                    refreshLayout.a();
                }
                break;
        }
        return false;
    }

    /**
     * MSG_SEARCH_DONE restarts from the first page, and any other code continues after
     * lastResourceCode. Success posts `what`. A non-200 errno or an exception posts
     * MSG_FINISH_LOADING before the error is reported. A response for an earlier keyword is dropped.
     */
    public final void requestNews(int what) {
        if (what == MSG_SEARCH_DONE) {
            // A new search resets the cursor so the request starts from the first page.
            lastResourceCode = "";
        }
        // Taken before the call so that both callbacks compare against the search generation this
        // request belongs to.
        final int requestSearchId = searchId;
        api.searchTopics("1001", keyword, lastResourceCode, new api.Callback() {
            @Override
            public void onSuccess(Object key, String result) {
                KLogger.log("doGetSearchNews:" + result);
                if (requestSearchId != searchId) {
                    return;
                }
                RequestModel request = JSON.parseObject(result, RequestModel.class);
                if (request.getErrno() == 200) {
                    newsList = JSON.parseArray(request.getData(), NewsModel.class);
                    if (newsList != null && newsList.size() > 0) {
                        // The cursor advances only on a non-empty page. An empty page keeps the
                        // old cursor, so a later load-more sends the same request again.
                        lastResourceCode = newsList.get(newsList.size() - 1).getResourceCode();
                    }
                    // On the handler side, what decides whether the page replaces or extends the
                    // list.
                    handler.sendEmptyMessage(what);
                } else {
                    handler.sendEmptyMessage(MSG_FINISH_LOADING);
                    ErrorHandler.handleError(getActivity(), request);
                }
            }

            @Override
            public void onFailure(Object key, Exception e) {
                if (requestSearchId != searchId) {
                    return;
                }
                handler.sendEmptyMessage(MSG_FINISH_LOADING);
                ErrorHandler.handleException(getActivity(), e);
            }
        });
    }

    /**
     * Ignores null, empty or unchanged keywords. Before the views exist it only stores the keyword
     * and increments searchId; onCreateView later clears the stored value, so the keyword is
     * searched once the layout is ready.
     */
    public void search(String _keyword) {
        KLogger.logTag(TAG, "doSearchNews");
        if (TextUtils.isEmpty(_keyword) || _keyword.equals(this.keyword)) {
            return;
        }
        keyword = _keyword;
        searchId++;
        if (refreshLayout != null) {
            // A pending load-more for the old keyword is ended here. Its response will now be
            // dropped and would never reach handleMessage to clear loadingMore.
            if (loadingMore) {
                loadingMore = false;
                refreshLayout.a();
            }
            showLoading();
            requestNews(MSG_SEARCH_DONE);
        }
    }

    public final void initAdapter() {
        // The adapter starts on the field's initial empty list; later pages reach it through
        // setNews and addNews.
        adapter = new NewsAdapter(getContext(), newsList);
        adapter.setOnItemClickListener((view, position) -> {
            openNewsItem(view, position);
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
    }

    /**
     * Must run before initAdapter and search, which use recyclerView and refreshLayout.
     */
    public final void initViews(View view) {
        loadingLayout = view.findViewById(R.id.ll_loading);
        loadingAnimation = view.findViewById(R.id.lav_load);
        loadingAnimation.setAnimation("lottie/loading/load_yellow.json");
        emptyLayout = view.findViewById(R.id.ll_nodata);
        recyclerView = view.findViewById(R.id.rv_search);

        refreshLayout = view.findViewById(R.id.srl_search);
        refreshLayout.setRefreshHeader(new HHClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new HHClassicsFooter(getActivity()));
        refreshLayout.m(false);
        refreshLayout.n(this::loadMore);
    }

    /**
     * Hides both the list and the empty view behind the animation. Exceptions, such as those from
     * a view not yet found, are printed rather than thrown.
     */
    public void showLoading() {
        try {
            loading = true;
            refreshLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingAnimation.playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the empty view or the list by the adapter's row count, so it must run after the
     * adapter data has been updated.
     */
    public final void hideLoading() {
        try {
            loadingAnimation.pauseAnimation();
            loadingLayout.setVisibility(View.GONE);
            if (adapter.getItemCount() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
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
            if (newsModel != null) {
                List<NewsModel> newsModels = adapter.getData();
                for (NewsModel news : newsModels) {
                    if (!TextUtils.isEmpty(news.getUserId()) && !TextUtils.isEmpty(newsModel.getUserId())
                            && news.getUserId().equals(newsModel.getUserId())) {
                        news.setFollowHe(newsModel.getFollowHe());
                    }
                    if (news.getResourceCode().equals(newsModel.getResourceCode())) {
                        news.setRcommentNum(newsModel.getRcommentNum());
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.heihe_frag_search, container, false);
        initViews(view);
        initAdapter();
        if (getActivity() instanceof SearchNewsActivity) {
            String activityKeyword = ((SearchNewsActivity) getActivity()).getKeyword();
            // A keyword stored before the views existed has not been requested yet.
            if (TextUtils.equals(activityKeyword, keyword)) {
                keyword = null;
            }
            search(activityKeyword);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingAnimation != null) {
            loadingAnimation.cancelAnimation();
        }
        // Drops messages already queued so they do not touch views after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public String getPageName() {
        return SearchNewsResultFragment.class.getSimpleName();
    }
}
