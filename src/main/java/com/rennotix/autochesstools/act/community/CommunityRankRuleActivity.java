/*
 * Shows the ranking rules as HTML in a WebView. onCreate reads a rule URL from the api config; if
 * that fails or the URL is empty, a toast is shown and the activity finishes. Otherwise loadRule
 * requests the URL, decodes the JSON "content" field into ruleHtml, and posts a message. The
 * handler, bound to the thread that built the activity, then loads the HTML or shows the error and
 * finishes. Both branches dismiss the loading indicator that loadRule showed.
 */
package com.rennotix.autochesstools.act.community;

import android.annotation.SuppressLint;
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

import utils.ContentDecoder;
import utils.KLogger;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.act.BaseBaseActivity;
import com.rennotix.autochesstools.tools.NetCheckUtils;

import p7.api;

import java.util.HashMap;

public class CommunityRankRuleActivity extends BaseActivity {

    /**
     * Message codes sent by the request callback and read by handler.
     */
    public static final int MSG_LOAD_SUCCESS = 1;
    public static final int MSG_LOAD_FAILED = 2;

    private WebView webView;
    private String rankRule = "";
    /**
     * Written in onSuccess before MSG_LOAD_SUCCESS is sent, so the handler always sees the decoded
     * HTML for that response.
     */
    private String ruleHtml;
    private final Handler handler = new Handler(msg -> {
        switch (msg.what) {
            case MSG_LOAD_SUCCESS:
                // The asset base URL makes relative image and style paths in the HTML resolve
                // against the app's assets folder.
                webView.loadDataWithBaseURL("file:///android_asset/", ruleHtml, "text/html", "utf-8", null);
                UiHelper.dismissLoading();
                break;
            case MSG_LOAD_FAILED:
                UiHelper.dismissLoading();
                showErrorAndFinish();
                break;
        }
        // Returning false lets Handler go on to its own handleMessage, which this instance does
        // not override.
        return false;
    });

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_community_rank_rule;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView runs first so webView exists by the time a success message reaches the handler.
        initView();
        try {
            rankRule = api.getInstance().getConfig().getRankRule();
        } catch (Exception ex) {
            ex.printStackTrace();
            showErrorAndFinish();
        }

        // A null or empty rule URL ends the screen instead of sending a request.
        if (!TextUtils.isEmpty(rankRule)) {
            loadRule(rankRule);
        } else {
            showErrorAndFinish();
        }
    }

    public final void loadRule(String url) {
        // Paired with dismissLoading in both handler branches, so the indicator closes on success
        // and on failure.
        UiHelper.showLoading(this);

        // The response must be JSON whose "content" field is passed through ContentDecoder before it
        // is shown as HTML.
        api.request(new HashMap<>(), url, new api.Callback() {
            @Override
            public void onFailure(Object tag, Exception e) {
                KLogger.log(e);
                handler.sendEmptyMessage(MSG_LOAD_FAILED);
            }

            @Override
            public void onSuccess(Object tag, String response) {
                KLogger.log(response);
                JSONObject res = JSON.parseObject(response);
                // getString gives null when the response has no "content" field.
                ruleHtml = ContentDecoder.decode(res.getString("content"));
                KLogger.info(BaseBaseActivity.TAG, "下载完成");

                // The WebView is not touched here; the message hands the result to the handler's
                // thread.
                handler.sendEmptyMessage(MSG_LOAD_SUCCESS);
            }
        });
    }

    public final void showErrorAndFinish(){
        // Uses the download-failed string for every error path, including a missing URL.
        showToastDebounced(getString(R.string.hh_mine_download_failed));
        finish();
    }

    private void onBackClicked(View v){
        finish();
    }

    public final void initView() {
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClicked);

        webView = (WebView) findViewById(R.id.wv_drawDetail);
        setupWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView() {
        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setBuiltInZoomControls(true); // 显示放大缩小 controler
        settings.setSupportZoom(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setLoadWithOverviewMode(true);
        settings.supportMultipleWindows();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH); // 提高渲染的优先级
        settings.setSavePassword(true);
        settings.setSaveFormData(true);// 保存表单数据
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        settings.setTextZoom(100);

        // When offline, cached copies are used even if stale and the network is tried only on a
        // cache miss; when online, normal cache rules apply.
        if (!NetCheckUtils.isConnected(CommunityRankRuleActivity.this) ) {
            //设置 缓存模式
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        settings.setLoadsImagesAutomatically(true);  //支持自动加载图片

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
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link opens inside this same WebView and the method returns true.
                // Navigation stays in the activity and builds the history that onKeyDown walks
                // back through.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps back through WebView history first. Only when there is no earlier
        // page does default handling close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
