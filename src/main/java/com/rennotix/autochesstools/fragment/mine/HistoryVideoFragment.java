/*
 * Shows the user's video browsing history from the local BrowserNewsDb store in pages of 18,
 * inside a SmartRefreshLayout. The refresh and load-more callbacks query one page into videoList
 * and post a message. The handler then either replaces or appends the adapter data, toggles the
 * empty view, and calls the layout's methods according to whether a full page came back. Tapping
 * an item opens VideoDetailActivity, and GSYVideoManager is called when the fragment pauses, is
 * destroyed, is hidden or gets the back key.
 */
package com.rennotix.autochesstools.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.rennotix.autochesstools.act.news.VideoDetailActivity;
import com.rennotix.autochesstools.adapter.mine.HistoryVideoAdapter;
import com.rennotix.autochesstools.fragment.BaseFragment;
import com.rennotix.autochesstools.model.mine.BrowserNewsModel;
import com.rennotix.autochesstools.view.HHClassicsFooter;
import com.rennotix.autochesstools.view.HHClassicsHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import eb.core11_2;

import java.util.ArrayList;
import java.util.List;

import p7.api;

import db.BrowserNewsDb;

public class HistoryVideoFragment extends BaseFragment {

    /**
     * Result code set on the host activity when the empty view's tv_goto is tapped, just before
     * the activity finishes.
     */
    private final static int RESULT_CLOSE = 200;
    private final static int MSG_REFRESH = 22;
    private final static int MSG_LOAD_MORE = 23;

    private SmartRefreshLayout refreshLayout;
    private LinearLayout emptyLayout;
    private HistoryVideoAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Zero-based page index sent to BrowserNewsDb; onRefresh resets it and onLoadMore increments
     * it.
     */
    private int page = 0;
    private long lastClickTime;

    private String userId;

    /**
     * Holds only the most recently queried page, not everything shown; the adapter keeps the
     * accumulated rows.
     */
    private List<BrowserNewsModel> videoList = new ArrayList<>();

    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH:
                    if (videoList != null && videoList.size() > 0) {
                        adapter.setData(videoList);
                        emptyLayout.setVisibility(View.GONE);
                        // core36 receives true only when the first page is full with 18 rows;
                        // core16 is then called whether or not any rows came back.
                        refreshLayout.core36(videoList.size() >= 18);
                    } else {
                        refreshLayout.core36(false);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    refreshLayout.core16();
                    break;

                case MSG_LOAD_MORE:
                    if (videoList != null && videoList.size() > 0) {
                        adapter.addData(videoList);
                        // A short page, such as 5 rows, or an empty one leads to j(); a full page
                        // of 18 leads to a().
                        if (videoList.size() < 18) {
                            refreshLayout.j();
                        } else {
                            refreshLayout.a();
                        }
                    } else {
                        refreshLayout.j();
                    }
                    break;
            }
            return false;
        }
    });

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.heihe_frag_history_video, container, false);
        // Without a session the history is queried with an empty userId instead of the stored one.
        if (TextUtils.isEmpty(api.getInstance().getSession())) {
            userId = "";
        } else {
            userId = (String) SpHelper.get(getContext(), "userId", "");
        }

        initViews(root);

        return root;
    }

    private void initViews(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setVisibility(View.VISIBLE);
        emptyLayout = view.findViewById(R.id.layout_nodata);
        TextView emptyTextView = view.findViewById(R.id.tv_empty);
        emptyTextView.setText(getString(R.string.hh_browseHistory_noWatchVideo));
        view.findViewById(R.id.tv_goto).setOnClickListener(this::onCloseClick);

        // The root view must be focusable and focused for its key listener to receive the back
        // key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(keyListener);

        recyclerView = view.findViewById(R.id.rv_frag_news_recommend);
        initList();
    }

    private void initList() {
        adapter = new HistoryVideoAdapter(getContext(), new ArrayList<>());
        adapter.setOnItemClickListener(this::onItemClick);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.p(new HHClassicsHeader(getActivity()));
        refreshLayout.t(new HHClassicsFooter(getActivity()));
        refreshLayout.core8(this::onRefresh);
        refreshLayout.n(this::onLoadMore);
        refreshLayout.l();
    }

    private void onRefresh(core11_2 refreshLayout) {
        page = 0;
        // Page size 18 matches the fullness checks in the handler; "2" is passed unchanged as the
        // third query argument.
        videoList = BrowserNewsDb.queryBrowseNews(page, 18, "2", userId, packageName, messageType);
        handler.sendEmptyMessage(MSG_REFRESH);
    }

    private void onLoadMore(core11_2 refreshLayout) {
        // Pre-increment, so the first load-more after a refresh asks for page 1; page advances
        // even when the returned page is empty.
        videoList = BrowserNewsDb.queryBrowseNews(++page, 18, "2", userId, packageName, messageType);
        handler.sendEmptyMessage(MSG_LOAD_MORE);
    }

    private void onItemClick(View view, final int position, float arg0) {
        // Taps less than 1000 ms after the last accepted tap are ignored: with taps at 0, 600 and
        // 1200 ms the second is dropped and the third opens, since lastClickTime is only updated
        // when a tap is accepted.
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
        // Reads from adapter.getData() rather than videoList, because after a load-more videoList
        // holds only the last page and would not match the position.
        intent.putExtra("resourceCode", adapter.getData().get(position).getResourceCode());
        intent.putExtra("position", position);
        // gameSerialNo is added only when non-empty.
        if (!TextUtils.isEmpty(adapter.getData().get(position).getGameSerialNo())) {
            intent.putExtra("gameSerialNo", adapter.getData().get(position).getGameSerialNo());
        }
        startActivityForResult(intent, 3120);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1020 only redraws the existing rows; nothing is queried again.
        if (resultCode == 1020) {
            adapter.notifyDataSetChanged();
        }
    }

    private boolean onKey(View v, final int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // The back key is consumed only when GSYVideoManager.w returns true; otherwise normal back
                // handling continues.
                return GSYVideoManager.w(getActivity());
            }
        }
        return false;
    }

    private final View.OnKeyListener keyListener = this::onKey;

    private void onCloseClick(View view) {
        getActivity().setResult(RESULT_CLOSE);
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.D();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.A();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // GSYVideoManager.D is called whenever the page becomes hidden, just as in onDestroy.
        if (!isVisibleToUser) {
            GSYVideoManager.D();
        }
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

}
