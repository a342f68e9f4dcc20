/*
 * Shows the user's favorited videos as a paged list with pull-to-refresh and load-more.
 * refreshData and handleLoadMore set the paging flags and call loadNewsList, whose network
 * callback parses the reply into newsList and posts a message code to handler; handler then
 * updates the adapter and the refresh layout. The fields page, refreshing, loadingMore and
 * newsList are shared between these steps: the callback writes newsList just before posting, and
 * the handler reads it. Rows open VideoDetailActivity, and onActivityResult uses the returned copy
 * to update or remove that row.
 */
package com.rennotix.autochesstools.fragment.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.ImageLoader;
import utils.KLogger;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.news.VideoDetailActivity;
import com.rennotix.autochesstools.adapter.news.NewsFragmentVideoAdapter;
import com.rennotix.autochesstools.fragment.BaseFragment;
import com.rennotix.autochesstools.fragment.dialog.ShareDialogFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.news.NewsModel;
import com.rennotix.autochesstools.view.HHClassicsFooter;
import com.rennotix.autochesstools.view.HHClassicsHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import eb.core11_2;

import java.util.ArrayList;
import java.util.List;

import api.AppConfig;
import p7.api;
import p7.ErrorHandler;

public class CollectVideoFragment extends BaseFragment {

    /**
     * Message codes for handler; MSG_REFRESH and MSG_LOAD_MORE also travel as loadNewsList's stat
     * argument, so a successful reply lands in the branch that started the request.
     */
    public static final int MSG_REFRESH = 0;
    public static final int MSG_LOAD_MORE = 1;
    public static final int MSG_NO_DATA = 2;
    public static final int MSG_LOAD_FAILED = 3;
    /**
     * Result the hosting activity is given before it finishes when the empty-state link is tapped.
     */
    public static final int RESULT_CLOSE = 200;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private NewsFragmentVideoAdapter adapter;
    /**
     * Holds only the page fetched last, not everything on screen; each successful reply replaces
     * it.
     */
    private List<NewsModel> newsList = new ArrayList<>();
    /**
     * Page numbers start at 1; load-more raises it before the request and a failed load-more
     * lowers it again, so the same page is asked for next time.
     */
    private int page = 1;
    private boolean refreshing;
    private boolean loadingMore;

    /**
     * Every network result reaches the views through this handler, one message per reply.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH:
                    adapter.setNews(newsList);
                    finishLoading();
                    break;
                case MSG_LOAD_MORE:
                    loadingMore = false;
                    // An empty page still ends load-more, but through j() instead of a(), so no
                    // rows are appended.
                    if (newsList != null && newsList.size() > 0) {
                        adapter.addNews(newsList);
                        refreshLayout.a();
                    } else {
                        refreshLayout.j();
                    }
                    break;
                case MSG_NO_DATA:
                    loadingMore = false;
                    refreshLayout.j();
                    break;
                case MSG_LOAD_FAILED:
                    // A failure is rolled back according to which flag is set; for example, a
                    // failed load-more of page 4 puts page back to 3.
                    if (refreshing) {
                        finishLoading();
                    }
                    if (loadingMore) {
                        page--;
                        refreshLayout.a();
                        loadingMore = false;
                    }
                    break;
            }
            // Returning false lets Handler go on to its own handleMessage, which is not overridden
            // here.
            return false;
        }
    });

    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    /**
     * Only a back-key press is handled; the result of GSYVideoManager.w decides whether the key
     * counts as consumed.
     */
    private final View.OnKeyListener keyListener = (view, keyCode, event) -> {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            return GSYVideoManager.w(getActivity());
        }
        return false;
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only the change to hidden makes the call; becoming visible does nothing here.
        if (!isVisibleToUser) {
            // 停止播放视频
            GSYVideoManager.D();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1020 is the detail screen's result code; requestCode is not checked. The position is the
        // one onItemClick put in the intent.
        if (resultCode == 1020) {
            int position = data.getIntExtra("position", -1);
            NewsModel newData = (NewsModel) data.getSerializableExtra("news");
            // Guards against a position that no longer fits, for example after a refresh shortened
            // the list while the detail screen was open.
            if (position == -1 || newData == null || adapter.getNews() == null || adapter.getNews().size() <= position) {
                KLogger.log("异常！详情界面返回数据异常:position != -1?" + (position != -1) + ",newData != null?" + (newData != null));
                return;
            }
            KLogger.log("newsData:" + newData);
            // A favorite value other than 1 means the video is no longer a favorite, so its row is
            // dropped; otherwise the row is replaced by the returned copy.
            if (newData.getFavorite() != 1) {
                adapter.getNews().remove(position);
            } else {
                adapter.getNews().set(position, newData);
            }
            adapter.notifyDataSetChanged();
            // The empty state is set here because finishLoading does not run on this path.
            if (adapter.getNews() == null || adapter.getNews().size() == 0){
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.heihe_frag_collect_video, container, false);
        initViews(rootView);
        // The loading indicator stays until finishLoading dismisses it after the first refresh
        // succeeds or fails.
        UiHelper.showLoading(getContext());
        refreshData();
        return rootView;
    }

    public final void initViews(View rootView) {
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        recyclerView = rootView.findViewById(R.id.rv_news);
        emptyLayout = rootView.findViewById(R.id.layout_nodata);
        TextView gotoCollect = rootView.findViewById(R.id.tv_goto);
        gotoCollect.setText(getString(R.string.hh_mine_goto_collect));
        gotoCollect.setOnClickListener(this::onGotoCollectClick);
        // The root view must hold focus, or keyListener never receives the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(keyListener);
        setupList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.D();
        // Drops messages still queued for handler, so no result is applied to the views after this
        // point.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.A();
    }

    private void onGotoCollectClick(View view) {
        getActivity().setResult(RESULT_CLOSE);
        getActivity().finish();
    }


    public final void setupList() {
        // The adapter starts empty; the first MSG_REFRESH fills it.
        adapter = new NewsFragmentVideoAdapter(getContext(), new ArrayList<>());
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnShareClickListener(this::handleShareClick);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refreshLayout.p(new HHClassicsHeader(getActivity()));
        refreshLayout.t(new HHClassicsFooter(getActivity()));
        refreshLayout.core8(this::handleRefresh);
        refreshLayout.n(this::handleLoadMore);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 正在播放的视频滑出可见区域时释放播放器
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Worked case: a player at position 2 with rows 5 to 9 visible is outside the
                // range, so when its tag from core22 is "VideoAdapter" the list is rebound after
                // D().
                if (GSYVideoManager.y().core18() >= 0) {
                    int position = GSYVideoManager.y().core18();
                    if (GSYVideoManager.y().core22().equals("VideoAdapter")) {
                        if (position < firstVisibleItem || position > lastVisibleItem) {
                            // When z returns true, the method returns early and neither D() nor
                            // the rebind runs.
                            if (GSYVideoManager.z(getActivity())) {
                                return;
                            }
                            GSYVideoManager.D();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    public final void refreshData() {
        // A refresh always restarts from page 1; finishLoading clears the refreshing flag.
        page = 1;
        refreshing = true;
        loadNewsList(MSG_REFRESH);
    }

    private void handleRefresh(core11_2 refreshLayout) {
        KLogger.log("onRefresh");
        // Pulls made while a refresh is in flight are ignored rather than queued.
        if (!refreshing) {
            refreshData();
        }
    }

    private void handleLoadMore(core11_2 refreshLayout) {
        KLogger.log("onLoadMore");
        // Likewise, only one load-more runs at a time.
        if (!loadingMore) {
            page++;
            loadingMore = true;
            loadNewsList(MSG_LOAD_MORE);
        }
    }

    public void loadNewsList(final int stat) {
        // "2" and the current page are sent; stat only matters for how a successful reply is
        // posted.
        api.fetchFavoriteList("2", page, new api.Callback() {
            @Override
            public void onFailure(Object tag, Exception error) {
                handler.sendEmptyMessage(MSG_LOAD_FAILED);
                ErrorHandler.showException(getActivity(), error);
            }

            @Override
            public void onSuccess(Object tag, String response) {
                KLogger.log("doGetNewsList:" + response);
                RequestModel requestModel = JSON.parseObject(response, RequestModel.class);
                // 200 means success. 10005 is treated as "no more data" only during load-more;
                // during a refresh it falls through to the failure branch and an error is shown.
                if (requestModel.getErrno() == 200) {
                    // The list is replaced, not appended to; the handler either sets it or appends
                    // it to the adapter.
                    newsList = JSON.parseArray(requestModel.getData(), NewsModel.class);
                    handler.sendEmptyMessage(stat);
                } else if (stat == MSG_LOAD_MORE && requestModel.getErrno() == 10005) {
                    //没有数据了
                    handler.sendEmptyMessage(MSG_NO_DATA);
                } else {
                    handler.sendEmptyMessage(MSG_LOAD_FAILED);
                    ErrorHandler.showRequestError(getActivity(), requestModel);
                }
            }
        });
    }

    /**
     * Runs after a refresh, whether it succeeded or failed. With no items the empty layout is
     * shown but recyclerView's visibility is left as it was.
     */
    public void finishLoading() {
        UiHelper.dismissLoading();
        refreshLayout.setVisibility(View.VISIBLE);
        refreshing = false;
        refreshLayout.core16();
        if (adapter.getItemCount() > 0) {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void onItemClick(View view, int positon, float offset) {
        Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
        intent.putExtra("resourceCode", adapter.getNews().get(positon).getResourceCode());
        intent.putExtra("position", positon);
        // 3120 is the request code; onActivityResult reads the result code and the "position"
        // extra put in the intent.
        startActivityForResult(intent, 3120);
    }

    private void handleShareClick(View view, int positon) {
        shareNews(adapter.getNews().get(positon));
    }

    public void shareNews(NewsModel news) {
        String shareUrl;
        // The resource code goes straight after AppConfig.videoShareUrl with no separator, so for
        // code "abc" the URL is videoShareUrl + "abc&language=…&gameSerialNo=…".
        shareUrl = AppConfig.videoShareUrl + news.getResourceCode() + "&language=" + api.getInstance().getLanguage() + "&gameSerialNo=" + messageType;
        String bgUrl = "";
        // Only the first image is used; with no images the share carries an empty imgPath.
        if (news.getImgList() != null && news.getImgList().size() > 0) {
            bgUrl = (String) ImageLoader.getImageUrl(news.getImgList().get(0));
        }
        JSONObject shareJson = new JSONObject();
        shareJson.put("title", news.getTitle());
        shareJson.put("desc", news.getUserName());
        shareJson.put("target", shareUrl);
        shareJson.put("imgPath", bgUrl);

        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("ShowShare", true);
        // The dialog receives the share data as a single JSON string together with the ShowShare
        // flag.
        bundle.putString("ShareInfo", shareJson.toJSONString());
        fragment.setArguments(bundle);
        fragment.show(getFragmentManager(), ShareDialogFragment.class.getSimpleName());
    }

}
