/*
 * Lets a user apply for, and then manage, contributed plays. On start it fetches an open token and
 * a status, and the status picks one of three panels: a web panel showing rules with an apply
 * button, a waiting panel, or a paged, refreshable list. Network callbacks only store results in
 * fields (token, status, url, playData) and send a message code. The handler then does all the
 * view work and clears the refreshing and loadingMore flags. Views must be bound by initViews
 * before any callback's message is handled, because the handler uses them without null checks.
 */
package com.rennotix.autochesstools.act.tools.play;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.ContentDecoder;
import utils.KLogger;
import utils.SpHelper;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.act.BaseBaseActivity;
import com.rennotix.autochesstools.act.OpenBindEmailActivity;
import com.rennotix.autochesstools.act.tools.RegisterContributionActivity;
import com.rennotix.autochesstools.adapter.tools.play.PlayContributeAdapter;
import com.rennotix.autochesstools.fragment.tools.VersionManageDialogFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.tools.play.PlayManageModel;
import com.rennotix.autochesstools.tools.NetCheckUtils;
import com.rennotix.autochesstools.view.HHClassicsFooter;
import com.rennotix.autochesstools.view.HHClassicsHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;

import eb.core11_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import p7.BaseApi;
import p7.api;
import p7.ErrorHandler;

public class PlayManagerActivity extends BaseActivity {
    /**
     * Message codes for handler; MSG_LOAD_FAILED's value of -3 is also the initial value of
     * status.
     */
    public static final int MSG_REFRESH_DONE = 0;
    public static final int MSG_LOAD_MORE_DONE = 1;
    public static final int MSG_TOKEN_LOADED = 3;
    public static final int MSG_DISMISS_LOADING = 8;
    public static final int MSG_FINISH = -1;
    public static final int MSG_ACCOUNT_DISABLED = -2;
    public static final int MSG_LOAD_FAILED = -3;
    public static final int MSG_HTML_LOADED = 7;

    public FrameLayout applyLayout;
    public FrameLayout manageLayout;
    public LinearLayout examineLayout;
    public RecyclerView playList;
    public SmartRefreshLayout refreshLayout;
    public LinearLayout emptyLayout;

    public PlayContributeAdapter adapter;
    public TextView titleView;
    public TextView buildButton;
    public WebView webView;

    /**
     * Holds decoded HTML content rather than an address: loadWebContent sets it and the
     * MSG_HTML_LOADED case passes it to the WebView as page data.
     */
    public String url;
    public boolean refreshing = false;
    public boolean loadingMore = false;
    public List<PlayManageModel> playData = new ArrayList<>();
    /**
     * Paging offset sent as the first argument of fetchStrategies; it is reset to 0 on refresh and
     * set to the adapter's item count after each page arrives.
     */
    public int itemCount = 0;
    public final int pageSize = 10;
    public String token = "";
    /**
     * Overwritten by a successful fetchOpenToken before MSG_TOKEN_LOADED is sent; the handler
     * compares it with 0, 1, -3, -2 and -1.
     */
    public int status = MSG_LOAD_FAILED;
    public String openId = "";
    public String gameId = "";
    /**
     * Rules request content from the remote config; when it stays empty, showWebPanel skips
     * loadWebContent and the WebView gets no page.
     */
    public String devRule = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failing config read is only printed, so devRule keeps its empty default and onCreate
        // continues.
        try {
            devRule = api.getInstance().getConfig().getDevRule();
        } catch (Exception e) {
            e.printStackTrace();
        }
        openId = getIntent().getStringExtra("openid");
        gameId = getIntent().getStringExtra("gameid");
        // Must come before fetchOpenToken, since the messages that fetch triggers touch panels,
        // the WebView and the refresh layout.
        initViews();
        fetchOpenToken();
    }

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_contribute_manager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages so a reply that arrives after destruction cannot update views or
        // call finish.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's own history and only leaves the activity once nothing is
        // left to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onRefresh(core11_2 refreshLayout) {
        KLogger.log("onRefresh");
        // Ignores a second refresh while one is in flight; the flag is cleared by MSG_REFRESH_DONE
        // or MSG_LOAD_FAILED.
        if (!refreshing) {
            // Restarting at offset 0 makes the refresh replace the list from its first item
            // instead of appending.
            itemCount = 0;
            refreshing = true;
            loadPlayList(MSG_REFRESH_DONE);
        }
    }

    private void onLoadMore(core11_2 refreshLayout) {
        KLogger.log("onLoadMore");
        if (!loadingMore) {
            loadingMore = true;
            loadPlayList(MSG_LOAD_MORE_DONE);
        }
    }

    /**
     * Built on the main thread as the activity is constructed, so handleMessage runs there even
     * when network callbacks do not, and it is the only place views change.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_DONE:
                    refreshing = false;
                    refreshLayout.core16();
                    // A refresh replaces the adapter's data with the page just fetched; an empty
                    // or null page shows the empty view and leaves the old adapter data in place.
                    if (playData != null && playData.size() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                        adapter.setData(playData);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    // The next load-more asks from here: after a first page of 10 items, itemCount
                    // is 10, so fetchStrategies is called with offset 10 and size 10.
                    itemCount = adapter.getItemCount();
                    break;
                case MSG_LOAD_MORE_DONE:
                    loadingMore = false;
                    if (playData != null && playData.size() > 0) {
                        adapter.addData(playData);
                        // A short page calls j() and a full page calls a(); for example, 4 items
                        // against pageSize 10 takes the j() branch.
                        if (playData.size() < pageSize) {
                            refreshLayout.j();
                        } else {
                            refreshLayout.a();
                        }
                    } else {
                        refreshLayout.j();
                    }
                    itemCount = adapter.getItemCount();
                    break;
                case MSG_TOKEN_LOADED:
                    UiHelper.dismissLoading();
                    // Without a token the web panel is shown whatever status holds; with one, the
                    // token is saved under "openToken" before a panel is picked.
                    if (!TextUtils.isEmpty(token)) {
                        SpHelper.put(PlayManagerActivity.this, "openToken", token);
                        if (status == 0) { //待审核
                            showExaminePanel();
                        } else if (status == 1) { //已通过
                            showListPanel();
                        } else if (status == -3) { //未申请
                            showWebPanel();
                        } else if (status == -2) { //禁用
                            showToast(getString(R.string.hh_tools_contribution_aconut_disable));
                        } else if (status == -1) { //删除
                            showToast(getString(R.string.hh_tools_contribution_aconut_delete));
                        }
                    } else {
                        showWebPanel();
                    }
                    break;
                case MSG_HTML_LOADED:
                    // The asset base URL lets relative references inside the fetched HTML resolve
                    // against the app's assets.
                    webView.loadDataWithBaseURL("file:///android_asset/", url, "text/html", "utf-8", null);
                    UiHelper.dismissLoading();
                    break;
                case MSG_LOAD_FAILED:
                    // Clears whichever request was pending so the next pull or scroll can start a
                    // new load; both flags are checked because a refresh and a load-more may
                    // overlap.
                    if (refreshing) {
                        refreshing = false;
                        refreshLayout.core16();
                    }
                    if (loadingMore) {
                        loadingMore = false;
                        refreshLayout.a();
                    }
                    break;
                case MSG_ACCOUNT_DISABLED:
                    // Reached when the token request answers errno 30004; it falls back to the
                    // apply panel instead of closing.
                    UiHelper.dismissLoading();
                    showWebPanel();
                    break;
                case MSG_DISMISS_LOADING:
                    UiHelper.dismissLoading();
                    break;
                case MSG_FINISH:
                    // Sent when the token request fails or returns an unhandled errno, so the
                    // activity closes after the error is reported.
                    UiHelper.dismissLoading();
                    finish();
                    break;
            }
            return false;
        }
    });

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 101 moves to the waiting panel, 108 carries a newly obtained token, and 1083
        // calls l() on the refresh layout.
        if (resultCode == 101) {
            showExaminePanel();
        } else if (resultCode == 108) {
            // A token returned by the bind screen is saved and sent straight to registration,
            // skipping a second press of apply.
            token = data.getStringExtra("token");
            if (!TextUtils.isEmpty(token)) {
                SpHelper.put(PlayManagerActivity.this, "openToken", token);
                Intent intent = new Intent(this, RegisterContributionActivity.class);
                startActivityForResult(intent, 100);
            }
        } else if (resultCode == 1083) {
            refreshLayout.l();
        }
    }

    private void onApplyClick(View view) {
        Intent intent;
        // With no token the user is sent to bind an email first; with one, directly to
        // registration.
        if (TextUtils.isEmpty(token)) {
            intent = new Intent(this, OpenBindEmailActivity.class);
            startActivityForResult(intent, 100);
        } else {
            intent = new Intent(this, RegisterContributionActivity.class);
            startActivityForResult(intent, 100);
        }
    }

    private void onCreateClick(View view) {
        Intent intent = new Intent(this, PlayContributeEditActivity.class);
        // The edit screen is opened in create mode with the same openid and gameid this screen
        // received.
        intent.putExtra("type", "create");
        intent.putExtra("openid", openId);
        intent.putExtra("gameid", gameId);
        startActivityForResult(intent, 100);
    }

    public final void loadWebContent(final String content) {
        UiHelper.showLoading(this);
        // Sends devRule as the request argument with no extra parameters; the loading dialog is
        // dismissed by MSG_HTML_LOADED on success or MSG_DISMISS_LOADING on failure.
        api.request(new HashMap<>(), content, new BaseApi.Callback() {
            @Override
            public void onFailure(Object tag, Exception exception) {
                KLogger.logError(exception);
                handler.sendEmptyMessage(MSG_DISMISS_LOADING);
            }

            @Override
            public void onSuccess(Object tag, String response) {
                //保存网络拉取的数据
                KLogger.log(response);
                JSONObject jsonObject = JSON.parseObject(response);
                // Takes the response's "content" field through ContentDecoder; the result is the
                // HTML the handler loads next.
                url = ContentDecoder.decode(jsonObject.getString("content"));
                KLogger.logWithTag(BaseBaseActivity.TAG, "下载完成");
                handler.sendEmptyMessage(MSG_HTML_LOADED);
            }
        });
    }

    public final void fetchOpenToken() {
        UiHelper.showLoading(this);
        api.fetchApiToken(new BaseApi.Callback() {
            @Override
            public void onFailure(Object tag, Exception exception) {
                handler.sendEmptyMessage(MSG_FINISH);
                ErrorHandler.handleException(PlayManagerActivity.this, exception);
            }

            @Override
            public void onSuccess(Object tag, String response) {
                KLogger.log("doGetOpenToken:" + response);
                RequestModel model = JSON.parseObject(response, RequestModel.class);
                // Errno 200 carries the token and status, 30004 leads to the apply panel, and any
                // other errno closes the screen after ErrorHandler reports it.
                if (model.getErrno() == 200) {
                    token = JSON.parseObject(model.getData()).getString("token");
                    // Both fields are read from the same data JSON, parsed twice.
                    status = JSON.parseObject(model.getData()).getInteger("status");
                    handler.sendEmptyMessage(MSG_TOKEN_LOADED);
                } else if (model.getErrno() == 30004) {
                    handler.sendEmptyMessage(MSG_ACCOUNT_DISABLED);
                } else {
                    handler.sendEmptyMessage(MSG_FINISH);
                    ErrorHandler.handleError(PlayManagerActivity.this, model);
                }
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void showWebPanel() {
        // Hides the other two panels so only the apply panel shows.
        examineLayout.setVisibility(View.GONE);
        manageLayout.setVisibility(View.GONE);
        applyLayout.setVisibility(View.VISIBLE);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setLoadWithOverviewMode(true);
        settings.supportMultipleWindows();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setTextZoom(100);
        // When offline, cached pages are used before the network; otherwise the default cache
        // rules apply.
        if (!NetCheckUtils.isNetworkConnected(this)) {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        settings.setLoadsImagesAutomatically(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link followed inside the page loads in this same WebView instead of
                // leaving the app.
                view.loadUrl(url);
                return true;
            }
        });

        if (!TextUtils.isEmpty(devRule)) {
            loadWebContent(devRule);
        }
    }

    public final void showExaminePanel() {
        applyLayout.setVisibility(View.GONE);
        manageLayout.setVisibility(View.GONE);
        examineLayout.setVisibility(View.VISIBLE);
    }

    public final void showListPanel() {
        buildButton.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);

        applyLayout.setVisibility(View.GONE);
        examineLayout.setVisibility(View.GONE);
        manageLayout.setVisibility(View.VISIBLE);

        // setupList makes a new adapter over playData each time this panel is shown, and l() is
        // then called on the refresh layout.
        setupList();
        refreshLayout.l();
    }

    public final void setupList() {
        // The adapter starts with whatever playData currently holds; later pages reach it through
        // setData and addData in the handler.
        adapter = new PlayContributeAdapter(this, playData);
        adapter.setOnItemClickListener(new PlayContributeAdapter.OnContributeActionListener() {
            @Override
            public void onItemClick(View view, int pos) {

            }

            @Override
            public void onManageClick(int pos) {
                // pos indexes the adapter's own data, which can hold more items than playData
                // after load-more.
                showVersionDialog(adapter.getData().get(pos));
            }

            @Override
            public void onEditClick(int pos) {
                Intent intent = new Intent(PlayManagerActivity.this, PlayContributeEditActivity.class);
                intent.putExtra("type", "edit");
                // The model goes in the intent as a Serializable so the edit screen gets the
                // existing entry.
                intent.putExtra("data", (Serializable) adapter.getData().get(pos));
                intent.putExtra("openid", openId);
                intent.putExtra("gameid", gameId);
                startActivityForResult(intent, 100);
            }
        });
        // Stable ids must be set before the adapter is attached to the RecyclerView.
        adapter.setHasStableIds(true);
        playList.setLayoutManager(new LinearLayoutManager(this));
        playList.setAdapter(adapter);
    }

    public final void initViews() {
        findViewById(R.id.rl_toolbar_back).setOnClickListener(view -> onBackClick(view));
        titleView = findViewById(R.id.tv_title);
        buildButton = findViewById(R.id.tv_build);
        buildButton.setOnClickListener(view -> onCreateClick(view));
        applyLayout = findViewById(R.id.fl_apply);
        webView = findViewById(R.id.wv_drawDetail);
        ((ImageView) findViewById(R.id.iv_apply)).setOnClickListener(view -> onApplyClick(view));
        examineLayout = findViewById(R.id.ll_examine);
        manageLayout = findViewById(R.id.fl_manage);
        playList = findViewById(R.id.rv_play);
        refreshLayout = findViewById(R.id.srl_play);
        // The header and footer are passed in, and the pull and load listeners route to onRefresh
        // and onLoadMore, which guard against overlap.
        refreshLayout.p(new HHClassicsHeader(this));
        refreshLayout.t(new HHClassicsFooter(this));
        refreshLayout.core8(layout -> onRefresh(layout));
        refreshLayout.n(layout -> onLoadMore(layout));
        emptyLayout = findViewById(R.id.ll_empty);
    }

    public final void loadPlayList(int what) {
        // Asks for pageSize items starting at itemCount, the count of items already shown, or 0
        // after a refresh.
        api.fetchStrategies(itemCount, pageSize, new BaseApi.Callback() {
            @Override
            public void onFailure(Object tag, Exception exception) {
                handler.sendEmptyMessage(MSG_LOAD_FAILED);
                ErrorHandler.handleException(PlayManagerActivity.this, exception);
            }

            @Override
            public void onSuccess(Object tag, String response) {
                KLogger.log("doGetPlayContributeList:" + response);
                RequestModel model = JSON.parseObject(response, RequestModel.class);
                if (model.getErrno() == 200) {
                    // playData is replaced by just this page, not appended to; the handler decides
                    // whether it replaces or extends the adapter's list.
                    playData = JSON.parseArray(JSON.parseObject(model.getData()).getString("list"), PlayManageModel.class);
                    // what is MSG_REFRESH_DONE or MSG_LOAD_MORE_DONE as chosen by the caller, so
                    // one request method serves both paths.
                    handler.sendEmptyMessage(what);
                } else {
                    handler.sendEmptyMessage(MSG_LOAD_FAILED);
                    ErrorHandler.handleError(PlayManagerActivity.this, model);
                }
            }
        });
    }

    public final void showVersionDialog(PlayManageModel model) {
        VersionManageDialogFragment fragment = new VersionManageDialogFragment();
        Bundle bundle = new Bundle();
        // The dialog is keyed by the entry's strategy code plus the user's openId and gameId.
        bundle.putString("strategyCode", model.getStrategyCode());
        bundle.putString("openId", openId);
        bundle.putString("gameId", gameId);
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), VersionManageDialogFragment.class.getSimpleName());
    }

    private void onBackClick(View view) {
        // The toolbar back button closes the screen directly, without walking the WebView history
        // as the back key does.
        finish();
    }
}
