/*
 * Shows the page named by the url extra in a WebView with JavaScript, DOM storage and database
 * enabled, and keeps every link inside the same view. onCreate reads url before initView because
 * configureWebView ends by loading it. A progress bar follows the load progress, and the back key
 * walks the web history before the activity closes.
 */
package com.rennotix.autochesstools.act;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import utils.KLogger;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.tools.NetCheckUtils;

public class WebviewActivity extends BaseActivity {

    public WebView webView;
    public ProgressBar progressBar;
    public String url;

    public final void initView() {
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClick);
        webView = findViewById(R.id.wv_drawDetail);
        progressBar = findViewById(R.id.progressBar1);
        configureWebView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_webview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        KLogger.log("url==" + url);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while there is one; only on the first page does it reach
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void configureWebView() {
        //打开JavaScript支持
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //打开JavaScript支持window.open方法
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置WebView支持网页Zoom放大
        webSettings.setBuiltInZoomControls(true);
        //不支持页面缩放
        webSettings.setSupportZoom(false);
        //设置布局方式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //设置可以显示整个html的缩略展示
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        //是否可以开启多个窗体
        webSettings.supportMultipleWindows();   //多窗口
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
        webSettings.setSavePassword(true);   //保存密码
        webSettings.setSaveFormData(true);   //保存表单数据
        webSettings.setDomStorageEnabled(true);   //启用或禁用DOM缓存
        webSettings.setDatabaseEnabled(true);   //启用或禁用数据库缓存
        webSettings.setTextZoom(100);   //设置字体缩放比例
        if (!NetCheckUtils.isNetworkConnected(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //无网络时优先使用本地缓存
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);  //默认网络缓存
        }
        webSettings.setLoadsImagesAutomatically(true);//让图片自动加载

        //设置webview进度条关联
        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides; any lower value shows it again, so a new navigation brings
                // it back.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressBar.setProgress(newProgress);//设置进度值
                }
            }
        };
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                //在当前webview中打开链接
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        webView.loadUrl(url);
    }

    private void onBackClick(View view) {
        finish();
    }
}
