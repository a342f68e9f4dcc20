/*
 * Base class for news-list fragments. It loads banners and pages of news for the fragment's typeId
 * through api callbacks and stores the results in public fields. It then posts a message code to
 * its Handler, which calls the matching abstract hook in the subclass. loadData(MSG_REFRESH_LIST)
 * resets paging and fetches banners if they have not loaded yet, while loadData(MSG_LOAD_MORE)
 * continues from lastResourceCode. Successful banner and first-page responses are saved to
 * ConfigDb. After onDestroy, pending and later messages are dropped, so the hooks never run on a
 * destroyed fragment.
 */
package com.rennotix.autochesstools.fragment.news;

import db.BlackNewsDbHelper;
import db.ConfigDb;
import p7.ErrorHandler;
import p7.api;
import utils.KLogger;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.fragment.BaseFragment;
import com.rennotix.autochesstools.model.BannerModel;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.db.BannerDbModel;
import com.rennotix.autochesstools.model.news.NewsModel;

import java.util.ArrayList;
import java.util.List;



public abstract class BaseNewsFragment extends BaseFragment {

    /**
     * Handler message codes. MSG_REFRESH_LIST and MSG_LOAD_MORE are also the values callers pass
     * to loadData, which sends the same code back on success.
     */
    public static final int MSG_REFRESH_LIST = 10;
    public static final int MSG_LOAD_MORE = 11;
    public static final int MSG_BANNER_LOADED = 12;
    public static final int MSG_NO_MORE_DATA = 13;
    public static final int MSG_LOAD_FAILED = 22;
    public static final String TYPE_ID_KEY = "typeId";

    public Handler handler;
    public String typeId;

    /**
     * Set only after a successful banner response. Nothing here clears it, so once it is set,
     * later refreshes skip fetchBanners.
     */
    public boolean bannerLoaded;
    public List<BannerModel> banners = new ArrayList<>();
    public List<NewsModel> newsList = new ArrayList<>();

    /**
     * Paging cursor sent with each news request. A refresh resets it to this initial value, and
     * each non-empty page sets it to the resource code of that page's last item.
     */
    public String lastResourceCode = "";

    /**
     * Checked by the handler so that messages posted by callbacks that finish after onDestroy are
     * ignored.
     */
    private boolean destroyed;

    public abstract View createView(LayoutInflater inflater, ViewGroup container);

    public void onViewCreated(View rootView) {}

    public abstract void onBannerDataChanged();

    public abstract void onRefreshSuccess();

    public abstract void onLoadMoreSuccess();

    public abstract void onLoadMoreNoData();

    public abstract void loadCache();

    public BaseNewsFragment() {
        // Handler(Callback) binds to the Looper of the thread that constructs the fragment. The
        // callback returns false, so unknown codes simply fall through.
        handler = new Handler(msg -> {
            if (destroyed) {
                return false;
            }
            switch (msg.what) {
                case MSG_REFRESH_LIST:
                    onRefreshSuccess();
                    break;
                case MSG_LOAD_MORE:
                    onLoadMoreSuccess();
                    break;
                case MSG_BANNER_LOADED:
                    onBannerDataChanged();
                    break;
                case MSG_NO_MORE_DATA:
                    onLoadMoreNoData();
                    break;
                case MSG_LOAD_FAILED:
                    loadCache();
                    break;
            }
            return false;
        });
    }

    public void fetchBanners() {
        // A 200 errno replaces banners and caches the raw data string. Any other errno, or a
        // transport failure, falls back to the cached copy and then shows an error.
        api.fetchTipList(typeId, new api.Callback() {
            @Override
            public void onSuccess(Object tag, String resStr) {
                KLogger.debug("doGetBanner:" + resStr);
                RequestModel requestModel = JSON.toJavaObject(JSON.parseObject(resStr), RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    bannerLoaded = true;
                    banners = JSON.parseArray(requestModel.getData(), BannerModel.class);
                    // The arguments 1, typeId and messageType match the lookup in
                    // loadBannerFromCache, so that method reads back this entry.
                    ConfigDb.saveBanner(packageName, requestModel.getData(), 1, typeId, messageType);
                    handler.sendEmptyMessage(MSG_BANNER_LOADED);
                } else {
                    // fall back to the cached banners
                    loadBannerFromCache();
                    ErrorHandler.showResponseError(BaseNewsFragment.this.getActivity(), requestModel);
                }
            }

            @Override
            public void onFailure(Object tag, Exception e) {
                // A transport failure takes the same fallback as a non-200 response.
                loadBannerFromCache();
                ErrorHandler.showError(BaseNewsFragment.this.getActivity(), e);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = createView(inflater, container);
        if (getArguments() != null) {
            // Read after the content view exists but before onViewCreated, so onViewCreated can use
            // typeId. Without arguments it stays null.
            typeId = getArguments().getString(TYPE_ID_KEY);
        }
        onViewCreated(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Together with the destroyed flag, this stops queued hook calls from running after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }

    public final void loadBannerFromCache() {
        // bannerLoaded stays false on this path, so the next refresh fetches banners again.
        BannerDbModel readModel = ConfigDb.queryBanner(packageName, 1, typeId, messageType);
        if (readModel != null) {
            banners = JSON.parseArray(readModel.getJsonContent(), BannerModel.class);
        }
        // Sent even when no cached row exists, in which case banners keeps its previous contents
        // and the subclass still redraws.
        handler.sendEmptyMessage(MSG_BANNER_LOADED);
    }

    public void loadData(int msgWhat) {

        if (msgWhat == MSG_REFRESH_LIST) {
            // A refresh always restarts from the first page, whatever earlier load-more calls have
            // fetched.
            lastResourceCode = "";
            if (!bannerLoaded) {
                fetchBanners();
            }
        }
        api.fetchTopTips(typeId, lastResourceCode, new api.Callback() {
            @Override
            public void onSuccess(Object tag, String resStr) {
                KLogger.debug("doGetNewsList:" + resStr);
                JSONObject jsonObject = JSON.parseObject(resStr);
                RequestModel requestModel = JSON.toJavaObject(jsonObject, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    JSONObject dataObject = JSON.parseObject(requestModel.getData());
                    // newsList is replaced, not appended, so it holds only the latest page;
                    // onLoadMoreSuccess has to merge it into whatever the view shows.
                    newsList = JSON.parseArray(dataObject.getString("list"), NewsModel.class);
                    // Only a refresh prepends the pinned topList and caches the response. For
                    // example, a list of [a, b] with a topList of [t] becomes [t, a, b].
                    if (msgWhat == MSG_REFRESH_LIST) {
                        List<NewsModel> topList = JSON.parseArray(dataObject.getString("topList"), NewsModel.class);
                        if (topList != null && topList.size() > 0) {
                            if (newsList == null) {
                                newsList = new ArrayList<>();
                            }
                            newsList.addAll(0, topList);
                        }
                        // Stores the whole first-page data string, including topList, under a
                        // separate key from the banners.
                        ConfigDb.saveBanner(packageName, requestModel.getData(), 4, typeId, messageType);
                    }
                    if (newsList != null && newsList.size() > 0) {
                        // Pinned items sit at the front, so the cursor comes from the last regular
                        // item. Only when "list" is empty or missing does it come from the last
                        // pinned item.
                        lastResourceCode = newsList.get(newsList.size()-1).getResourceCode();
                        for(NewsModel newsModel : newsList) {
                            // Each item's blackStatus is set to 1 when BlackNewsDbHelper has a
                            // record for its id, and to 0 otherwise.
                            if (BlackNewsDbHelper.getBlackNewsById(newsModel.getId()) != null) {
                                newsModel.setBlackStatus(1);
                            } else {
                                newsModel.setBlackStatus(0);
                            }
                        }
                    }
                    // Sent even for an empty or null page, so the subclass hook must handle that
                    // case.
                    handler.sendEmptyMessage(msgWhat);
                } else if (requestModel.getErrno() == 10005) {
                    // no more data for this request
                    if (msgWhat == MSG_LOAD_MORE) {
                        // When loading more, newsList keeps the previous page and only the
                        // no-more-data hook runs.
                        handler.sendEmptyMessage(MSG_NO_MORE_DATA);
                    } else {
                        // When a refresh has no data, the list is cleared and reported as a normal
                        // refresh, so the view shows an empty state.
                        newsList = new ArrayList<>();
                        handler.sendEmptyMessage(MSG_REFRESH_LIST);
                    }
                } else {
                    // Any other errno makes the subclass fall back to its cached content through
                    // loadCache.
                    handler.sendEmptyMessage(MSG_LOAD_FAILED);
                    ErrorHandler.showResponseError(BaseNewsFragment.this.getActivity(), requestModel);
                }
            }

            @Override
            public void onFailure(Object tag, Exception e) {
                // A transport failure is treated like an error errno: loadCache runs and then the
                // error is shown.
                handler.sendEmptyMessage(MSG_LOAD_FAILED);
                ErrorHandler.showError(BaseNewsFragment.this.getActivity(), e);
            }
        });
    }
}
