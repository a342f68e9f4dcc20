/*
 * Builds a report URL from the intent's "dataId" and "language" extras and shows that page in a
 * full-screen WebView under a translucent status bar. onCreate must set url before initView,
 * because setupWebView loads it and showShareDialog reuses it as the share target. Load progress
 * drives a horizontal progress bar. The toolbar's back button closes the screen, and its share
 * button opens a ShareDialogFragment.
 */
package com.rennotix.autochesstools.act.record;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import utils.KLogger;
import utils.StatusBarUtils;

import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.fragment.dialog.ShareDialogFragment;
import com.rennotix.autochesstools.tools.NetCheckUtils;

import api.AppConfig;
import p7.api;

public class WeeklyDetailActivity extends BaseActivity {

    private WebView webView;
    /**
     * Set once in onCreate. It is both the page loaded into the WebView and the "target" link sent
     * to the share dialog.
     */
    private String url;

    private ProgressBar progressBar;

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_weeklydetail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The status bar becomes translucent, so content draws beneath it. initView then pads the
        // title bar by the status bar height to push it back below.
        StatusBarUtils.setTranslucentStatus(WeeklyDetailActivity.this);
        String dataId = getIntent().getStringExtra("dataId");
        String language = getIntent().getStringExtra("language");
        // The extras are joined in without URL encoding. A missing extra is joined as the text
        // "null". For example, dataId "42" and language "en" give dailyReportShareUrl followed by
        // "42&language=en&gameSerialNo=1001".
        url = AppConfig.dailyReportShareUrl + dataId + "&language=" + language + "&gameSerialNo=" + "1001";
        KLogger.d("url==" + url);

        // Runs after url is assigned, since the last step of setupWebView loads it.
        initView();
    }

    private void initView() {
        LinearLayout ll_title = findViewById(R.id.ll_title);
        ll_title.setPadding(0, StatusBarUtils.getStatusBarHeight(WeeklyDetailActivity.this), 0, 0);

        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClicked);

        findViewById(R.id.rl_toolbar_share).setOnClickListener(view -> {
            showShareDialog();
        });

        webView = findViewById(R.id.wv_drawDetail);
        progressBar = findViewById(R.id.progressBar1);

        setupWebView();
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Sends the share payload to ShareDialogFragment as a JSON string under "ShareInfo". Any
     * exception while building the payload or showing the dialog is printed, and no dialog
     * appears.
     */
    private void showShareDialog() {
        try {

            JSONObject param = new JSONObject();
            param.put("title", "@" + api.getInstance().getUserInfo().getNickName() + getString(R.string.hh_recordWeekReportShareTitle));
            param.put("desc", getString(R.string.hh_recordWeekReportShareDesc));
            param.put("target", url);
            // Without a report config the image path is sent as an empty string rather than left
            // out.
            if (api.getInstance().getReportConfig() != null) {
                param.put("imgPath", api.getInstance().getReportConfig().getWeeklyWarReportLittleImage());
            } else {
                param.put("imgPath", "");
            }

            ShareDialogFragment dialog = new ShareDialogFragment();
            Bundle arguments = new Bundle();
            arguments.putString("ShareInfo", param.toJSONString());
            arguments.putBoolean("ShowShare", true);
            dialog.setArguments(arguments);
            dialog.show(getSupportFragmentManager(),
                    ShareDialogFragment.class.getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        //  启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        //  允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.supportMultipleWindows();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setTextZoom(100);

        // Connectivity is checked once, when the WebView is set up. Offline, the page comes from
        // cache where possible. Online, the normal cache rules apply.
        if (!NetCheckUtils.isNetworkConnected(WeeklyDetailActivity.this)) {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        webSettings.setLoadsImagesAutomatically(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // At 100 the bar hides. Any lower value shows it again, so a second navigation
                // brings the bar back.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        // Loaded only after both clients are attached, so the first load already reports progress
        // to the bar.
        webView.loadUrl(url);
    }
}
