/*
 * Lists the user's favorited news items in a pull-to-refresh list with paging. refreshData and
 * onLoadMore set the page and a state flag, then loadNews requests that page. The response
 * callback stores the parsed items in the shared newsList field and posts a message whose what
 * value tells the handler to replace the list, append to it, stop paging or roll back. Each load
 * overwrites newsList, so the handler must consume it before the next response arrives. Results
 * from the detail screens are folded back in, removing items that are no longer favorited.
 */
package com.rennotix.autochesstools.fragment.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.KLogger;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.news.NewsDetailActivity;
import com.rennotix.autochesstools.act.news.VideoDetailActivity;
import com.rennotix.autochesstools.adapter.news.NewsAdapter;
import com.rennotix.autochesstools.fragment.BaseFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.news.NewsModel;
import com.rennotix.autochesstools.view.HHClassicsFooter;
import com.rennotix.autochesstools.view.HHClassicsHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import eb.core11_2;

import java.util.ArrayList;
import java.util.List;

import p7.api;
import p7.ErrorHandler;

public class CollectNewsFragment extends BaseFragment {
    /**
     * Result code set on the host activity, just before it finishes, when the user taps the
     * go-to-collect link.
     */
    public static final int RESULT_GO_COLLECT = 100;
    public static final int MSG_REFRESH = 0;
    public static final int MSG_LOAD_MORE = 1;
    public static final int MSG_NO_MORE = 3;
    public static final int MSG_ERROR = -1;
    public SmartRefreshLayout refreshLayout;
    public LinearLayout noDataLayout;
    public RecyclerView recyclerView;
    public NewsAdapter adapter;
    /**
     * Holds only the latest page returned by loadNews, not the whole list; the adapter keeps the
     * accumulated items.
     */
    public List<NewsModel> newsList = new ArrayList<NewsModel>();
    /**
     * One-based page number. refreshData resets it to 1, onLoadMore raises it before each load,
     * and it is lowered again if that load fails.
     */
    public int page = 1;
    public boolean isLoadingMore;
    public boolean isRefreshing;
    /**
     * Created without an explicit Looper, so it binds to the thread that constructs the fragment.
     * Every message below runs on that thread, which is how the network callback's results reach
     * the views.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_MORE:
                    isLoadingMore = false;
                    // An empty page means paging has ended, so it takes the same refreshLayout.j()
                    // path as MSG_NO_MORE; otherwise the items are appended.
                    if (newsList == null || newsList.size() <= 0) {
                        refreshLayout.j();
                    } else {
                        adapter.addNews(newsList);
                        refreshLayout.a();
                    }
                    break;
                case MSG_REFRESH:
                    adapter.setNews(newsList);
                    onLoadFinished();
                    break;
                case MSG_NO_MORE:
                    isLoadingMore = false;
                    refreshLayout.j();
                    break;
                case MSG_ERROR:
                    if (isRefreshing) {
                        onLoadFinished();
                    }
                    // Undoes the increment from onLoadMore so a retry asks for the same page.
                    // Example: with pages 1 and 2 loaded, a failed load-more raises page to 3 and
                    // drops it back to 2, so the next load-more requests 3 again.
                    if (isLoadingMore) {
                        page--;
                        refreshLayout.a();
                        isLoadingMore = false;
                    }
                    break;
            }
            return false;
        }
    });

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.heihe_frag_collect_news, container, false);
        this.initViews(view);
        // This loading indicator is hidden by onLoadFinished once the first refresh succeeds or
        // fails.
        UiHelper.showLoading(getContext());
        refreshData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears messages already queued so they are not handled after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    private void onBackClick(View v) {
        if (getActivity() != null) {
            getActivity().setResult(RESULT_GO_COLLECT);
            getActivity().finish();
        }
    }

    private void onRefresh(core11_2 refreshLayout) {
        KLogger.log("onRefresh");
        // A pull made while a refresh is in flight is ignored, so only one refresh request runs at
        // a time.
        if (!isRefreshing) {
            refreshData();
        }
    }

    private void onLoadMore(core11_2 refreshLayout) {
        KLogger.log("onLoadMore");
        isLoadingMore = true;
        page++;
        this.loadNews(MSG_LOAD_MORE);
    }

    public final void refreshData() {
        this.isRefreshing = true;
        this.page = 1;
        this.loadNews(MSG_REFRESH);
    }

    private void onNewsItemClick(View v, int position) {
        // Items of type "2" open VideoDetailActivity with request code 3120, and all others open
        // NewsDetailActivity with 3020. Both receive the position, which onActivityResult reads
        // back to find the row to update.
        if ("2".equals(adapter.getNews().get(position).getType())) {
            Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
            intent.putExtra("resourceCode", adapter.getNews().get(position)
                    .getResourceCode());
            intent.putExtra("position", position);
            startActivityForResult(intent, 3120);
        } else {
            Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
            intent.putExtra("resourceCode", adapter.getNews().get(position)
                    .getResourceCode());
            intent.putExtra("position", position);
            startActivityForResult(intent, 3020);
        }
    }

    public final void initViews(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.rv_frag_news_recommend);
        noDataLayout = (LinearLayout) view.findViewById(R.id.layout_nodata);
        TextView gotoTV = view.findViewById(R.id.tv_goto);
        gotoTV.setText(getString(R.string.hh_mine_goto_collect));
        gotoTV.setOnClickListener(v -> onBackClick(v));
        this.initAdapter();
    }

    public final void initAdapter() {
        this.adapter = new NewsAdapter(getContext(), new ArrayList<>());
        adapter.setShowComment(false);
        this.adapter.setHasStableIds(true);
        this.adapter.setOnItemClickListener((v, position) -> {
            onNewsItemClick(v, position);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(this.adapter);
        refreshLayout.setRefreshHeader(new HHClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new HHClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
    }

    /**
     * Common end of a refresh, whether it succeeded or failed. It clears isRefreshing so the next
     * pull is accepted, and it shows the empty layout when the adapter holds nothing.
     */
    public void onLoadFinished() {
        UiHelper.hideLoading();
        refreshLayout.setVisibility(View.VISIBLE);
        this.isRefreshing = false;
        refreshLayout.core16();
        if (adapter.getItemCount() > 0) {
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1020 is handled; any other result leaves the list unchanged.
        if (resultCode == 1020) {
            int position = data.getIntExtra("position", -1);
            NewsModel newData = (NewsModel) data.getSerializableExtra("news");
            // A missing position or item, or a position past the end of the list, is logged and
            // ignored so no wrong row is changed.
            if (position == -1 || newData == null || adapter.getNews() == null || adapter.getNews().size() <= position) {
                KLogger.log("异常！详情界面返回数据异常:position != -1?" + (position != -1) + ",newData != null?" + (newData != null));
            } else {
                KLogger.log("newsData:" + newData);
                // An item whose favorite flag is no longer 1 is removed. Otherwise the returned
                // copy replaces the old one, so changes made in the detail screen appear in the
                // list.
                if (newData.getFavorite() != 1) {
                    adapter.getNews().remove(position);
                } else {
                    adapter.getNews().set(position, newData);
                }
                adapter.notifyDataSetChanged();
                // If the removal emptied the list, the empty layout replaces it at once without a
                // reload.
                if (adapter.getNews() == null || adapter.getNews().size() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    /**
     * type is the message posted on success, either MSG_REFRESH or MSG_LOAD_MORE, and it selects
     * how the handler applies the page.
     */
    public final void loadNews(final int type) {
        api.fetchFavoriteList("1", page, new api.Callback() {
            @Override
            public void onFailure(Object tag, Exception e) {
                handler.sendEmptyMessage(MSG_ERROR);
                ErrorHandler.handleException(getActivity(), e);
            }

            @Override
            public void onSuccess(Object tag, String responseJson) {
                KLogger.log("doGetCollectNewsList:" + responseJson);
                JSONObject jsonObj = JSON.parseObject(responseJson);
                RequestModel responseModel = JSON.toJavaObject(jsonObj, RequestModel.class);
                // errno 200 means success. errno 10005 during a load-more maps to MSG_NO_MORE, but
                // the same code on a refresh falls through to the error branch. Every other errno
                // posts MSG_ERROR and passes the response to ErrorHandler.
                if (responseModel.getErrno() == 200) {
                    newsList = JSON.parseArray(responseModel.getData(), NewsModel.class);
                    handler.sendEmptyMessage(type);
                } else if (type == MSG_LOAD_MORE && responseModel.getErrno() == 10005) {
                    handler.sendEmptyMessage(MSG_NO_MORE);
                } else {
                    handler.sendEmptyMessage(MSG_ERROR);
                    ErrorHandler.handleErrorResponse(getActivity(), responseModel);
                }
            }
        });
    }
}
