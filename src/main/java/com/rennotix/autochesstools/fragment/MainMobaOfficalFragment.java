/*
 * Shows a web page full-screen inside a fragment. onCreateView inflates the layout, sizes a spacer
 * view to the status bar height and then calls initWebView. initWebView configures the WebView,
 * attaches a progress listener and a client that keeps links in the same view, and loads the
 * address stored in preferences or the default. The host should pass the back key to
 * handleBackPress so the page history is used up before the fragment gives up the key.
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

public class MainMobaOfficalFragment extends BaseFragment {

  /**
   * Both fields are assigned only in onCreateView. handleBackPress checks for null, but
   * initWebView does not, so it must run after the views are found.
   */
  public WebView webView;
  public ProgressBar progressBar;

  @Override
  public String getPageName() {
    return getClass().getSimpleName();
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.heihe_frag_main_moba_official, container, false);
    webView = view.findViewById(R.id.wv_content);
    progressBar = view.findViewById(R.id.progressBar);
    View vBg = view.findViewById(R.id.vv_bg);
    // The cast needs the spacer's parent to be a LinearLayout, or it throws. Setting its height to
    // the status bar height pushes the content below the status bar.
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vBg.getLayoutParams();
    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    params.height = DisplayUtils.getStatusBarHeight(getContext());
    vBg.setLayoutParams(params);
    initWebView();
    return view;
  }

  @SuppressLint("SetJavaScriptEnabled")
  public final void initWebView() {
    WebSettings webSettings = webView.getSettings();

    webSettings.setJavaScriptEnabled(true);//允许JavaScript

    // 启用或禁用网页是否可以打开其他窗口
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    // 显示放大缩小 controler
    webSettings.setBuiltInZoomControls(true);
    webSettings.setSupportZoom(false);

    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    //让webview支持html标签中的viewport属性
    webSettings.setLoadWithOverviewMode(true);//加载完全充满
    // With wide viewport and overview mode on, the page's viewport meta tag sets the layout width,
    // and the page opens zoomed out to fit the screen.
    webSettings.setUseWideViewPort(true);

    webSettings.supportMultipleWindows();

    webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

    //设置支持保存数据
    webSettings.setSavePassword(true);
    webSettings.setSaveFormData(true);

    webSettings.setDomStorageEnabled(true);
    webSettings.setDatabaseEnabled(true);
    //设置字体的缩放比例 当前字体所占的比例
    webSettings.setTextZoom(100);

    /**模拟正常情况下WebView的缓存模式*/
    if(getContext() != null && !NetCheckUtils.isNetAvailable(getContext())){
      // This branch runs only when a context exists and there is no network. It serves cached
      // copies, even stale ones, and uses the network only when nothing is cached. The mode is
      // chosen once, at setup.
      webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    } else {
      // This branch also runs when getContext() is null, because the check above then fails.
      webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress){
        // Progress runs from 0 to 100. The bar hides only at exactly 100; any lower value, such as
        // 30 when a new page starts, shows it again.
        if(newProgress == 100){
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

      // Loading the URL here and returning true keeps every link inside this WebView instead of
      // passing it to another app.
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
      }
    });

    // The "mobaSiteUrl" preference, where set, replaces this address (a stand-in server).
    webView.loadUrl((String) SpHelper.get(getContext(), "mobaSiteUrl", "https://autochessmoba.com/m/"));
  }
  // 消费back键
  public boolean handleBackPress() {
    // Returns true when the WebView used the press to go one page back. It returns false, so the
    // caller handles back itself, when there is no history or the view was never created.
    if (webView != null && webView.canGoBack()) {
      webView.goBack();
      return true;
    }
    return false;
  }

}
