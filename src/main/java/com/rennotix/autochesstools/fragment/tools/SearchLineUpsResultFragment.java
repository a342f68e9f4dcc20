/*
 * Shows paged search results of recommended lineups for one keyword and lets the user open,
 * favorite, thumb, delete or block entries in place. search() records a new keyword, bumps
 * searchId and asks for the first page; requestLineups() sends the keyword and pageCursor, parses
 * the reply into the shared lineUps field and posts a message whose code names the kind of page.
 * The handler callback then hands lineUps to the adapter, appending it for later pages, and
 * switches between the loading, list and empty views. Actions on single rows change the adapter's
 * own item list and then post WHAT_REFRESH_LIST. onCreateView must run initViews before
 * initAdapter and search, since both rely on the bound views.
 */
package com.rennotix.autochesstools.fragment.tools;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import utils.KLogger;
import b8.UiHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.login.LoginActivity;
import com.rennotix.autochesstools.act.mine.UserInfoActivity;
import com.rennotix.autochesstools.act.news.SearchNewsActivity;
import com.rennotix.autochesstools.act.tools.simulator.RecomentLineUpDetailActivity;
import com.rennotix.autochesstools.adapter.tools.lineup.RecomentLineUpNewAdapter;
import com.rennotix.autochesstools.fragment.BaseFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.tools.RecomentLineUpModel;
import com.rennotix.autochesstools.view.HHClassicsFooter;
import com.rennotix.autochesstools.view.HHClassicsHeader;
import com.rennotix.autochesstools.view.recycler.RecyclerViewNoBugLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import eb.core11_2;

import i8.CommunityHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import p7.BaseApi;
import p7.api;
import p7.ErrorHandler;

public class SearchLineUpsResultFragment extends BaseFragment {
    public LinearLayout loadingLayout;
    public LottieAnimationView loadingAnimation;
    public LinearLayout noDataLayout;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public RecomentLineUpNewAdapter adapter;

    /**
     * loading is true from showLoading until the first page or an error arrives; loadingMore
     * blocks a second paging request while one is pending; thumbing blocks a second thumb request
     * until the first one answers.
     */
    public boolean loading;
    public boolean loadingMore;
    public boolean thumbing;

    /**
     * Holds only the page most recently parsed from the server, not every row shown. The first
     * page replaces the adapter data with it, and later pages are appended to a copy of the
     * adapter's items.
     */
    public List<RecomentLineUpModel> lineUps = new ArrayList<>();
    /**
     * Empty for a first page; after each non-empty page it becomes the id of that page's last row.
     * For example, a page ending with id "L" makes the next request send "L". An empty page leaves
     * the cursor unchanged.
     */
    public String pageCursor = "";

    public String keyword;
    /**
     * Counts keyword changes so that a response belonging to an earlier keyword is dropped.
     */
    private volatile int searchId;


    /**
     * WHAT_FIRST_PAGE and WHAT_MORE_PAGE also serve as the page argument of requestLineups, so
     * each reply is posted under the same code it was requested with.
     */
    public static final int WHAT_FIRST_PAGE = 0x01;
    public static final int WHAT_MORE_PAGE = 0x02;
    public static final int WHAT_LOAD_ERROR = 0x03;
    public static final int WHAT_FINISH_REFRESH = 0x04;
    public static final int WHAT_REFRESH_LIST = 0x05;

    @SuppressLint("NotifyDataSetChanged")
    public Handler handler = new Handler(msg -> {
        switch (msg.what) {
            case WHAT_FIRST_PAGE:
                loading = false;
                adapter.setKeyword(keyword);
                adapter.setData(lineUps);
                hideLoading();
                break;

            case WHAT_MORE_PAGE:
                loadingMore = false;
                if (lineUps != null && lineUps.size() > 0) {
                    // The adapter's rows are copied and the new page is added to the copy, so the
                    // rows stay in order. For example, 10 shown plus a page of 10 gives 20 passed
                    // to setData.
                    List<RecomentLineUpModel> allLineUps = adapter.getItems() != null ? new ArrayList<>(adapter.getItems()) : new ArrayList<>();
                    allLineUps.addAll(lineUps);
                    adapter.setData(allLineUps);
                    refreshLayout.a();
                } else {
                    refreshLayout.j();
                }
                break;

            case WHAT_LOAD_ERROR:
                // Either flag may be set, and each is cleared here, so a failed request never
                // leaves the next first-page load or load-more blocked.
                if (loading) {
                    loading = false;
                    hideLoading();
                }
                if (loadingMore) {
                    loadingMore = false;
                    refreshLayout.a();
                }
                break;

            case WHAT_FINISH_REFRESH:
                loadingMore = false;
                refreshLayout.j();
                break;

            case WHAT_REFRESH_LIST:
                // Posted after rows are changed in place; updateVisibility switches to the empty
                // view when the last row is gone, for example after blocking the only author.
                adapter.notifyDataSetChanged();
                updateVisibility();
                break;
        }
        return false;
    });

    /**
     * Registered with the refresh layout in initViews; repeated triggers are ignored until the
     * handler or an error clears loadingMore.
     */
    private void onLoadMore(core11_2 refreshLayout) {
        if (!loadingMore) {
            loadingMore = true;
            requestLineups(WHAT_MORE_PAGE);
        }
    }

    public final void updateVisibility() {
        if (adapter.getItemCount() > 0) {
            noDataLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides both the list and the empty view so that only the animation shows; any exception is
     * caught and printed.
     */
    public void showLoading() {
        try {
            loading = true;
            refreshLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingAnimation.playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Mutates the adapter's own list through the iterator, because removing inside a for-each loop
     * would throw ConcurrentModificationException. If anything in the loop throws, the exception
     * is caught and the refresh message is not sent.
     */
    public final void removeUserLineups(String userId) {
        try {
            List<RecomentLineUpModel> lineUps = adapter.getItems();
            Iterator<RecomentLineUpModel> iterator = lineUps.iterator();
            while (iterator.hasNext()) {
                RecomentLineUpModel lineUp = iterator.next();
                if (lineUp.getUserId().equals(userId)) {
                    iterator.remove();
                }
            }

            handler.sendEmptyMessage(WHAT_REFRESH_LIST);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty session sends the user to LoginActivity. Otherwise the request asks for the
     * opposite state: an isFavorite of 1 sends 0, and any other value sends 1.
     */
    public final void collectLineup(RecomentLineUpModel lineup) {
        if (TextUtils.isEmpty(api.getInstance().getSession())) {
            UiHelper.openActivity(getActivity(), LoginActivity.class);
        } else {
            api.favoriteAddOrCancel(lineup.getId(), lineup.getIsFavorite() == 1 ? 0 : 1, "4", new BaseApi.Callback() {
                @Override
                public void onSuccess(Object o, String s) {
                    Log.e(TAG, "doCollectNews:" + s);
                    RequestModel model = JSON.parseObject(s, RequestModel.class);
                    if (model.getErrno() == 200) {
                        // The local flag flips only after the server answers with errno 200, so a
                        // failed request leaves the row as it was.
                        lineup.setIsFavorite(lineup.getIsFavorite() == 1 ? 0 : 1);
                        handler.sendEmptyMessage(WHAT_REFRESH_LIST);
                    } else {
                        ErrorHandler.showError(getActivity(), model);
                    }
                }

                @Override
                public void onFailure(Object o, Exception e) {
                    ErrorHandler.showException(getActivity(), e);
                }
            });
        }
    }


    /**
     * The caller sets loading or loadingMore; this method only resets the cursor for a first page
     * and fires the request.
     */
    public final void requestLineups(final int page) {
        if (page == WHAT_FIRST_PAGE) {
            pageCursor = "";
        }

        // Captured so that replies to an older keyword are dropped. For example, a request for "a"
        // taken under id 3 returns after search("b") raised the id to 4; since 3 ≠ 4 the reply is
        // ignored and leaves lineUps and the cursor alone.
        final int requestSearchId = searchId;
        api.searchRecommendLineups(keyword, pageCursor, new BaseApi.Callback() {
            @Override
            public void onSuccess(Object o, String s) {
                KLogger.d("doGetSearchLineups:" + s);
                if (requestSearchId != searchId) {
                    return;
                }
                RequestModel model = JSON.parseObject(s, RequestModel.class);
                if (model.getErrno() == 200) {
                    // Overwrites the shared field that the handler reads when the posted message
                    // runs.
                    lineUps = JSON.parseArray(model.getData(), RecomentLineUpModel.class);

                    if (lineUps != null && lineUps.size() > 0) {
                        pageCursor = lineUps.get(lineUps.size() - 1).getId();
                    }
                    handler.sendEmptyMessage(page);
                } else {
                    // A non-200 reply resets the flags through WHAT_LOAD_ERROR and also shows the
                    // server's error.
                    handler.sendEmptyMessage(WHAT_LOAD_ERROR);
                    ErrorHandler.showError(getActivity(), model);
                }
            }

            @Override
            public void onFailure(Object o, Exception e) {
                if (requestSearchId != searchId) {
                    return;
                }
                handler.sendEmptyMessage(WHAT_LOAD_ERROR);
                ErrorHandler.showException(getActivity(), e);
            }
        });
    }

    /**
     * Ignores an empty keyword or a repeat of the current one. If the view is not built yet
     * (refreshLayout null), the keyword is only stored, and onCreateView picks it up later.
     */
    public void search(String keyword) {
        KLogger.log(TAG, "doSearchLineUps");
        if (!TextUtils.isEmpty(keyword) && !keyword.equals(this.keyword)) {
            this.keyword = keyword;
            searchId++;
            if (refreshLayout != null) {
                // Any paging still marked active is ended here, because its reply will be dropped
                // by the searchId check and would never clear the flag.
                if (loadingMore) {
                    loadingMore = false;
                    refreshLayout.a();
                }
                showLoading();
                requestLineups(WHAT_FIRST_PAGE);
            }
        }
    }

    /**
     * Needs a session, like the other actions. The callbacks use the position captured when the
     * dialog opened: a delete removes that single row, and a block removes every row by the same
     * user.
     */
    public final void showLineupActions(int position) {
        if (TextUtils.isEmpty(api.getInstance().getSession())) {
            UiHelper.openActivity(getContext(), LoginActivity.class);
        } else {
            CommunityHelper.showLineupShareDialog(getFragmentManager(), getActivity(), adapter.getItems().get(position), true,
                    new CommunityHelper.ActionCallback() {
                        @Override
                        public void onDeleted() {
                            showToast(getString(R.string.hh_dynamic_delete_success));
                            adapter.getItems().remove(position);
                            handler.sendEmptyMessage(WHAT_REFRESH_LIST);
                        }

                        @Override
                        public void onBlocked() {
                            showToast(getString(R.string.hh_addblack_success));
                            removeUserLineups(adapter.getItems().get(position).getUserId());
                        }

                        @Override
                        public void onReported() {
                            showToast(getString(R.string.hh_comment_reported));
                        }
                    });
        }
    }

    /**
     * Toggles the thumb. A thumb of 0 sends 1 and adds one to the count on success; any other
     * value sends 0 and subtracts one. For example, thumbNum 5 with thumb 0 becomes 6 with thumb
     * 1.
     */
    public final void thumbLineup(int position) {
        if (TextUtils.isEmpty(api.getInstance().getSession())) {
            UiHelper.openActivity(getContext(), LoginActivity.class);
        } else {
            if (thumbing) {
                showToast(getString(R.string.hh_thumb_fast));
                return;
            }

            thumbing = true;
            RecomentLineUpModel model = adapter.getItems().get(position);
            int thumbValue = model.getThumb() == 0 ? 1 : 0;
            api.updateRecommendLineupState(model.getId(), thumbValue, new BaseApi.Callback() {
                @Override
                public void onSuccess(Object o, String s) {
                    // thumbing is cleared first in both callbacks, so a failed or rejected request
                    // does not lock out later thumbs.
                    thumbing = false;
                    KLogger.d("doThumbLineUp:" + s);
                    RequestModel model = JSON.parseObject(s, RequestModel.class);
                    if (model.getErrno() == 200) {
                        if (thumbValue == 1) {
                            adapter.getItems().get(position).setThumbNum(adapter.getItems().get(position).getThumbNum() + 1);
                            adapter.getItems().get(position).setThumb(1);
                        } else {
                            adapter.getItems().get(position).setThumbNum(adapter.getItems().get(position).getThumbNum() - 1);
                            adapter.getItems().get(position).setThumb(0);
                        }
                        handler.sendEmptyMessage(WHAT_REFRESH_LIST);
                    } else {
                        ErrorHandler.showError(getActivity(), model);
                    }
                }

                @Override
                public void onFailure(Object o, Exception e) {
                    thumbing = false;
                    ErrorHandler.showException(getActivity(), e);
                }
            });
        }
    }

    /**
     * Needs the recyclerView bound by initViews. Item and user clicks start activities for a
     * result, and onActivityResult acts on the result code they return.
     */
    public final void initAdapter() {
        adapter = new RecomentLineUpNewAdapter(getContext(), lineUps);
        adapter.setOnItemClickListener(new RecomentLineUpNewAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), RecomentLineUpDetailActivity.class);
                intent.putExtra("model", (Serializable) adapter.getItems().get(position));
                startActivityForResult(intent, 0xc8);
            }

            @Override
            public void onUserClick(RecomentLineUpModel model) {
                Intent intent = new Intent(getContext(), UserInfoActivity.class);
                intent.putExtra("UserId", model.getUserId());
                startActivityForResult(intent, 0x64);
            }

            @Override
            public void onCollectClick(RecomentLineUpModel model) {
                collectLineup(model);
            }

            @Override
            public void onThumbClick(int position) {
                thumbLineup(position);
            }

            @Override
            public void onMoreClick(int position) {
                showLineupActions(position);
            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
    }

    /**
     * Binds every view the other methods use and registers onLoadMore as the refresh layout's
     * load-more listener.
     */
    public final void initViews(View view) {
        loadingLayout = view.findViewById(R.id.ll_loading);
        loadingAnimation = view.findViewById(R.id.lav_load);
        loadingAnimation.setAnimation("lottie/loading/load_yellow.json");
        noDataLayout = view.findViewById(R.id.ll_nodata);
        recyclerView = view.findViewById(R.id.rv_search);
        refreshLayout = view.findViewById(R.id.srl_search);
        refreshLayout.p(new HHClassicsHeader(getActivity()));
        refreshLayout.t(new HHClassicsFooter(getActivity()));
        refreshLayout.m(false);
        refreshLayout.n(this::onLoadMore);
    }

    /**
     * After the animation pauses, updateVisibility chooses between the list and the empty view
     * based on the adapter's item count.
     */
    public final void hideLoading() {
        try {
            loadingAnimation.pauseAnimation();
            loadingLayout.setVisibility(View.GONE);
            updateVisibility();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, not requestCode. Each branch reads the returned "model" and
        // matches rows by id; the first branch replaces only the first match with the returned
        // copy.
        switch (resultCode) {
            case 0x1075:
                RecomentLineUpModel model1 = (RecomentLineUpModel) data.getSerializableExtra("model");
                if (model1 != null && adapter.getItems() != null) {
                    for (int i = 0; i < adapter.getItems().size(); i++) {
                        if (adapter.getItems().get(i).getId().equals(model1.getId())) {
                            adapter.getItems().set(i, model1);
                            break;
                        }
                    }

                    // The row count does not change here, so the adapter is notified directly and
                    // the visibility check is skipped.
                    adapter.notifyDataSetChanged();
                }
                break;

            case 0x10d9:
                RecomentLineUpModel model = (RecomentLineUpModel) data.getSerializableExtra("model");
                if (model != null && adapter.getItems() != null) {
                    for (int i = 0; i < adapter.getItems().size(); i++) {
                        if (adapter.getItems().get(i).getId().equals(model.getId())) {
                            // Only the first row with a matching id is removed, then
                            // WHAT_REFRESH_LIST updates the list and the empty view.
                            adapter.getItems().remove(i);
                            break;
                        }
                    }

                    handler.sendEmptyMessage(WHAT_REFRESH_LIST);
                }
                break;

            case 0x11a1:
                RecomentLineUpModel model2 = (RecomentLineUpModel) data.getSerializableExtra("model");
                if (model2 != null && !TextUtils.isEmpty(model2.getUserId())) {
                    // Removes all rows by the returned model's user, the same path a block from
                    // the action dialog uses.
                    removeUserLineups(model2.getUserId());
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.heihe_frag_search, container, false);
        initViews(view);
        initAdapter();

        // The initial keyword is taken from SearchNewsActivity when it hosts the fragment, else
        // from a keyword stored before the view was built.
        String pendingKeyword = this.keyword;
        // Cleared so that search() does not treat a keyword stored before the view existed as a
        // repeat and skip it. For example, with "x" stored and a SearchNewsActivity host giving
        // "y", "y" is searched; if the host gives an empty keyword, this.keyword is still null and
        // "x" is searched.
        this.keyword = null;
        if (getActivity() instanceof SearchNewsActivity) {
            String keyword = ((SearchNewsActivity) getActivity()).getKeyword();
            search(keyword);
        }
        if (this.keyword == null) {
            search(pendingKeyword);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingAnimation != null) {
            loadingAnimation.cancelAnimation();
        }
        // Drops queued messages so that no handler branch touches the adapter or views after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public String getPageName() {
        return SearchLineUpsResultFragment.class.getSimpleName();
    }
}
