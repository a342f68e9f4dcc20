/*
 * Shows one user's posts in a list that loads page by page, and opens the matching screen when an
 * entry is tapped. loadWorks fetches a page, stores it in worksList, moves lastId to the last
 * item's resource code, and posts its index to the handler. The handler then rebinds (0) or
 * appends (1) and switches between the list and the empty view. Load-more completion is passed to
 * the host through a cast, so the host must be a UserInfoActivity.
 */
package com.rennotix.autochesstools.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.mine.UserInfoActivity;
import com.rennotix.autochesstools.act.news.NewsDetailActivity;
import com.rennotix.autochesstools.act.news.VideoDetailActivity;
import com.rennotix.autochesstools.adapter.news.NewsAdapter;
import com.rennotix.autochesstools.fragment.BaseFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.news.NewsModel;

import java.util.ArrayList;
import java.util.List;

import p7.api;
import p7.ErrorHandler;

public class UserInfoWorksFragment extends BaseFragment{
    public LinearLayout emptyView;
    public RecyclerView recyclerView;
    public NewsAdapter adapter;
    /**
     * Holds only the latest page. The adapter keeps the accumulated items.
     */
    public List<NewsModel> worksList = new ArrayList<>();

    //params
    public String userId = "";
    /**
     * Paging cursor: the resource code of the last item of the latest non-empty page. Empty
     * requests the first page.
     */
    public String lastId = "";

    public static final int MSG_BIND_DATA = 0;
    public static final int MSG_REFRESH = 62;
    public static final int MSG_LOAD_FAILED = 63;
    public static final int MSG_SHOW_DATA = 1;

    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    /**
     * Same dispatch as a lambda Handler.Callback, on the looper of the thread that creates the
     * fragment. Network callbacks reach the views only through it.
     */
    public final Handler handler = new Handler(msg -> {
        switch (msg.what) {
            case MSG_BIND_DATA:
                // Replaces the adapter contents with the first page. An empty page shows the empty
                // view instead of the list.
                adapter.setNews(worksList);

                if (worksList != null && worksList.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                break;

            case MSG_SHOW_DATA:
                // An empty page reports the end of the list to the host. Otherwise the page is
                // appended and more may follow.
                if (worksList != null && worksList.size() > 0) {
                    finishLoadMore(false);
                    adapter.addNews(worksList);
                } else {
                    finishLoadMore(true);
                }
                break;

            case MSG_LOAD_FAILED:
                finishLoadMore(false);
                break;

        }

        return false;
    });

    /**
     * Chooses the screen by the item's type string. Any type other than "3" or "2", including
     * null, falls through to the post detail. Both detail screens receive only the resourceCode
     * extra.
     */
    private void openNewsItem(View view, int position) {
        NewsModel newsModel = adapter.getData().get(position);
        if ("3".equals(newsModel.getType())) {
            //打开活动链接
            UiHelper.openShareWeb(getActivity(), newsModel.getActivityUrl());
        } else if ("2".equals(newsModel.getType())) {
            //跳转到视频详情
            Intent intent = new Intent(getContext(), VideoDetailActivity.class);
            intent.putExtra("resourceCode", newsModel.getResourceCode());
            startActivity(intent);
        } else {
            //帖子跳转
            Intent intent = new Intent(getContext(), NewsDetailActivity.class);
            intent.putExtra("resourceCode", newsModel.getResourceCode());
            startActivity(intent);
        }
    }

    public final void initAdapter() {
        adapter = new NewsAdapter(getActivity(), new ArrayList<>());
        adapter.setShowComment(false);
        adapter.setOnItemClickListener((v, position) -> openNewsItem(v, position));

        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
    }

    /**
     * An index of 0 clears the cursor. The index is then posted as the message code, so 0 rebinds
     * the list and 1 appends to it.
     */
    public void loadWorks(final int index) {
        if (index == 0) {
            lastId = "";
        }

        api.fetchAccountTopic(lastId, userId, new api.Callback() {
            @Override
            public void onSuccess(Object tag, String response) {
                KLogger.print("doGetOtherUserWorksList:" + response);
                RequestModel model = JSON.parseObject(response, RequestModel.class);
                if (model.getErrno() == 200) {
                    worksList = JSON.parseArray(model.getData(), NewsModel.class);
                    if (worksList != null && worksList.size() > 0) {
                        // The cursor advances only on a non-empty page, and it uses the resource
                        // code rather than an id.
                        lastId = worksList.get(worksList.size()-1).getResourceCode();
                    }
                    handler.sendEmptyMessage(index);
                } else {
                    // Failure paths still post MSG_LOAD_FAILED so the host's load-more state is
                    // released.
                    handler.sendEmptyMessage(MSG_LOAD_FAILED);
                    ErrorHandler.handleError(getActivity(), model);
                }
            }

            @Override
            public void onFailure(Object tag, Exception e) {
                handler.sendEmptyMessage(MSG_LOAD_FAILED);
                ErrorHandler.handleException(getActivity(), e);
            }

        });
    }

    public final void finishLoadMore(boolean noData) {
        if (getActivity() != null) {
            ((UserInfoActivity)getActivity()).finishLoadMore(noData);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.heihe_frag_userinfo_comment, container, false);

        if (getArguments() != null) {
            // Bundle.getString returns null when the "UserId" key is absent, replacing the empty
            // default.
            userId = getArguments().getString("UserId");
        }

        emptyView = view.findViewById(R.id.ll_empty);
        ((TextView)view.findViewById(R.id.tv_empty)).setText(getString(R.string.hh_tools_contribution_noData));

        recyclerView = view.findViewById(R.id.rv_comment);
        // The adapter must exist before loadWorks runs, since the bind and append cases use it.
        initAdapter();

        loadWorks(0);

        return view;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops the messages queued so far, so none of them touches the views after destruction.
        handler.removeCallbacksAndMessages(null);
    }
}
