/*
 * Shows the user's locally stored browsing history of news articles and videos as a paged list
 * with pull-to-refresh and load-more. Both gestures query BrowserNewsDb directly for 18 rows at a
 * time, keep the result in newsList, and post a message to the handler. The handler then either
 * replaces or appends the adapter's rows and decides whether more pages may exist. Tapping a row
 * opens the matching detail screen, and the empty-state button closes the host activity with
 * RESULT_CLOSE.
 */
package com.rennotix.autochesstools.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.SpHelper;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.news.NewsDetailActivity;
import com.rennotix.autochesstools.act.news.VideoDetailActivity;
import com.rennotix.autochesstools.adapter.mine.HistoryNewsAdapter;
import com.rennotix.autochesstools.fragment.BaseFragment;
import com.rennotix.autochesstools.model.mine.BrowserNewsModel;
import com.rennotix.autochesstools.view.HHClassicsFooter;
import com.rennotix.autochesstools.view.HHClassicsHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import p7.api;

import db.BrowserNewsDb;

public class HistorytNewsFragment extends BaseFragment {

    /**
     * Result code set on the host activity when the empty-state button closes it.
     */
    public static final int RESULT_CLOSE = 100;
    public RecyclerView recyclerView;
    public static final int MSG_REFRESH = 12;
    public static final int MSG_LOAD_MORE = 13;
    public SmartRefreshLayout refreshLayout;
    public HistoryNewsAdapter adapter;
    public LinearLayout emptyLayout;
    public String userId;
    /**
     * Page counter that starts at zero. A refresh resets it to 0 and each load-more adds one, so
     * the first load-more after a refresh asks for page 1.
     */
    public int pageIndex = 0;
    /**
     * Holds only the latest page returned by the database, not every loaded row. The adapter keeps
     * the accumulated rows.
     */
    public List<BrowserNewsModel> newsList = new ArrayList<>();

    /**
     * Applies the page stored in newsList to the list and ends the running refresh or load-more
     * animation. Which path runs depends on whether onRefresh or onLoadMore sent the message.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH:
                    // A non-null, non-empty page replaces the adapter's rows and hides the
                    // empty-state layout.
                    if (newsList != null && newsList.size() > 0) {
                        adapter.setData(newsList);
                        emptyLayout.setVisibility(View.GONE);
                        // Only a full page of 18 rows suggests more may exist, so 18 rows enables
                        // load-more while 12 rows leaves it off.
                        refreshLayout.setEnableLoadMore(newsList.size() >= 18);
                    } else {
                        // An empty first page shows the empty-state layout and turns load-more
                        // off.
                        emptyLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setEnableLoadMore(false);
                    }
                    // Runs in both branches, so the refresh header always stops.
                    refreshLayout.finishRefresh();
                    break;
                case MSG_LOAD_MORE:
                    if (newsList != null && newsList.size() > 0) {
                        // Load-more appends the new page to what the adapter already holds instead
                        // of replacing it.
                        adapter.addData(newsList);
                        // A short page means the last page was reached. For example, 7 rows marks
                        // the footer as having no more data, while 18 rows just ends this load.
                        if (newsList.size() < 18) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    } else {
                        // An empty page also ends paging, so the footer stops offering more.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    break;
            }
            return false;
        }
    });


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.heihe_frag_collect_news, container, false);
        // With no stored token the history is queried with an empty userId. Otherwise the saved
        // userId is read, defaulting to an empty string.
        if(TextUtils.isEmpty(api.getInstance().getToken())){
            userId="";
        }else{
            userId = (String) SpHelper.get(getContext(), "userId", "");
        }
        initViews(view);
        return view;
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    public final void initViews(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setVisibility(View.VISIBLE);
        emptyLayout = view.findViewById(R.id.layout_nodata);
        TextView empty = view.findViewById(R.id.tv_empty);
        empty.setText(getString(R.string.hh_browseHistory_noBrowseArtcles));
        // The empty-state button closes the host activity instead of reloading the list.
        view.findViewById(R.id.tv_goto).setOnClickListener(this::onBackClick);
        recyclerView = view.findViewById(R.id.rv_frag_news_recommend);
        // Must follow the findViewById calls above, because setupRecyclerView uses refreshLayout
        // and recyclerView.
        setupRecyclerView();
    }

    public final void setupRecyclerView() {
        // Starts with an empty list, and rows arrive only through the handler.
        adapter = new HistoryNewsAdapter(getContext(), new ArrayList<>());
        adapter.setHasStableIds(true);
        adapter.setOnItemClickListener(this::onItemClick);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        //刷新 头部
        refreshLayout.setRefreshHeader(new HHClassicsHeader(getActivity()));
        //加载更多
        refreshLayout.setRefreshFooter(new HHClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        // Triggers the refresh listener, so onRefresh loads the first page as soon as the view is
        // built.
        refreshLayout.autoRefresh();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Starts again from page 0 so a refresh shows the newest rows instead of continuing from
        // the last loaded page.
        pageIndex = 0;
        newsList = BrowserNewsDb.queryBrowseNews(pageIndex,18,"1",userId, packageName, messageType);
        handler.sendEmptyMessage(MSG_REFRESH);
    }


    private void onLoadMore(RefreshLayout refreshLayout) {
        // Advances the page before querying, so repeated load-mores read pages 1, 2, 3 and so on.
        pageIndex += 1;
        newsList = BrowserNewsDb.queryBrowseNews(pageIndex,18,"1",userId, packageName, messageType);
        handler.sendEmptyMessage(MSG_LOAD_MORE);
    }

    private void onItemClick(View view, int position) {
        // Rows whose type is "2" open the video detail screen. Every other type opens the article
        // detail screen.
        if("2".equals(adapter.getData().get(position).getType())){
            Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
            intent.putExtra("resourceCode", adapter.getData().get(position).getResourceCode());
            intent.putExtra("position", position);
            // gameSerialNo is added only when it is non-empty, so the detail screen sees no extra
            // rather than an empty one.
            if(!TextUtils.isEmpty(adapter.getData().get(position).getGameSerialNo())){
                intent.putExtra("gameSerialNo",adapter.getData().get(position).getGameSerialNo());
            }
            // Request code 3120 marks the video screen and 3020 the article screen, but
            // onActivityResult does not check either.
            startActivityForResult(intent, 3120);
        }else {
            Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
            intent.putExtra("resourceCode", adapter.getData().get(position).getResourceCode());
            intent.putExtra("position", position);
            if(!TextUtils.isEmpty(adapter.getData().get(position).getGameSerialNo())){
                intent.putExtra("gameSerialNo",adapter.getData().get(position).getGameSerialNo());
            }
            startActivityForResult(intent, 3020);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any detail screen that returns 1020 causes every visible row to be redrawn, whatever the
        // request code.
        if(resultCode == 1020){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued refresh or load-more messages so they do not touch views after the fragment
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    private void onBackClick(View view) {
        // A detached fragment has no activity to close, so the click does nothing.
        if(getActivity() != null){
            getActivity().setResult(RESULT_CLOSE);
            getActivity().finish();
        }

    }
}
