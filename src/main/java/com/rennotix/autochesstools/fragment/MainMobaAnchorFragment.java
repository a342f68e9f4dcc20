/*
 * Shows a web page in a WebView whose base address comes from the "mobaLiveUrl" preference, with
 * "/CN" or "/EN" appended by app language. onCreateView inflates the layout, sizes a spacer to the
 * status bar and then calls initWebView, which applies settings and loads the page. Link taps stay
 * inside the same WebView, and handleBackPress lets the host step back through its history.
 */
package com.rennotix.autochesstools.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import utils.DisplayUtils;
import utils.SpHelper;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.tools.NetCheckUtils;

import p7.api;

public class MainMobaAnchorFragment extends BaseFragment {


    public WebView webView;
    public ProgressBar progressBar;
    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.supportMultipleWindows();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setTextZoom(100);
        // Offline, cached pages are used even when stale. When online, or when no context is
        // available, default caching applies.
        if(getContext() != null && !NetCheckUtils.isNetworkAvailable(getContext())){
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }else {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is visible only while loading and is hidden once progress reaches 100.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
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

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // The "mobaLiveUrl" preference, where set, replaces this address (a stand-in server).
        String live = (String) SpHelper.get(getContext(), "mobaLiveUrl", "https://live.game.example");
        // Only the exact language "zh_CN" selects "/CN"; every other value selects "/EN".
        // getLanguage must not return null.
        if (api.getInstance().getLanguage().equals("zh_CN")) {
            webView.loadUrl(live + "/CN");
        } else {
            webView.loadUrl(live + "/EN");
        }
    }


    /**
     * Returns true when the back press was used to go back in WebView history, and false when
     * there is no history, so the host should then handle back itself.
     */
    public boolean handleBackPress() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true; // 如果WebView能后退，处理完成返回true
        }
        return false; // 不需要处理回退事件
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.heihe_frag_main_moba_official, container, false);
        webView = view.findViewById(R.id.wv_content);
        progressBar = view.findViewById(R.id.progressBar);
        View vv_bg = view.findViewById(R.id.vv_bg);
        // The cast requires the spacer's parent to be a LinearLayout. The spacer becomes full
        // width and as tall as the status bar, so content starts below it.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vv_bg.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = DisplayUtils.getStatusBarHeight(getContext());
        vv_bg.setLayoutParams(layoutParams);
        initWebView();
        return view;
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }
}
