/*
 * Shows one daily report page in a WebView and lets the user share it. onCreate builds the page
 * address from the "dataId" and "language" intent extras. initView then binds the toolbar buttons
 * and views and hands off to initWebView, which configures the WebView, attaches its clients and
 * loads that address. The same url field later becomes the share target in showShareDialog, so it
 * has to be set before initView runs.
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
import android.widget.ProgressBar;

import utils.KLogger;

import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.fragment.dialog.ShareDialogFragment;
import com.rennotix.autochesstools.tools.NetCheckUtils;

import api.AppConfig;
import p7.api;

public class DailyDetailActivity extends BaseActivity {

    /*
     * 加载内容的webview
     */
    public WebView webView;
    /*
     * 进度条
     */
    public ProgressBar progressBar;

    /**
     * Full report address built in onCreate. initWebView loads it and showShareDialog uses it as
     * the share target.
     */
    public String url;


    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_dailydetail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when an extra is absent, and string concatenation then puts
        // the text "null" into the address.
        String dataId = getIntent().getStringExtra("dataId");
        String language = getIntent().getStringExtra("language");
        url  = AppConfig.battleFormationShareUrl + dataId + "&language=" + language+"&gameSerialNo=1001";
        KLogger.log("url=="+ url);
        // Must come after url is assigned, because initView ends in initWebView, which loads url.
        initView();
    }

    public final void initView() {

        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClicked);
        findViewById(R.id.tv_share).setOnClickListener(this::onShareClicked);
        webView = findViewById(R.id.wv_drawDetail);
        progressBar = findViewById(R.id.progressBar1);
        // Runs last because it needs webView and progressBar to be found already.
        initWebView();
    }


    public final void showShareDialog(){
        // Every step, including the user info lookups, is inside the try. Any exception, such as a
        // null user info, is printed and no dialog is shown.
        try {
            JSONObject shareInfo = new JSONObject();
            shareInfo.put("title","@"+api.getInstance().getUserInfo().getNickName()+ getString(R.string.hh_recordDayReportShareTitle));
            shareInfo.put("desc",getString(R.string.hh_recordWeekReportShareDesc));
            shareInfo.put("target",url);
            // Without a report image config the share still goes ahead, with an empty image path.
            if(api.getInstance().getReportImageConfig()!=null)
                shareInfo.put("imgPath",api.getInstance().getReportImageConfig().getDailyWarReportLittleImage());
            else
                shareInfo.put("imgPath","");
            ShareDialogFragment dialog = new ShareDialogFragment();
            Bundle bundle = new Bundle();
            // The dialog receives the share data as one JSON string under "ShareInfo", together
            // with the "ShowShare" flag set to true.
            bundle.putString( "ShareInfo",shareInfo.toJSONString() );
            bundle.putBoolean("ShowShare",true);
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), ShareDialogFragment.class.getSimpleName());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 初始化webview属性 设置加载监听
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView() {
        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口
        settings.setBuiltInZoomControls(true); // 设置支持缩放
        settings.setSupportZoom(false); // 使或关闭对可缩放的焦距及按钮的支持
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 设置自适应屏幕
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.supportMultipleWindows();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染优先级
        settings.setSavePassword(true);// WebView是否应该保存密码
        settings.setSaveFormData(true);  // WebView是否应该保存表单数据
        settings.setDomStorageEnabled(true);  // DomStorage开启
        settings.setDatabaseEnabled(true); // Database开启
        settings.setTextZoom(100);// 设置网页字体大小 100 是正常
        // 判断是否有网络 有的话 不适用缓存 无的话使用缓存
        if (!NetCheckUtils.isNetworkConnected(this)) {
            // 无网络
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            // 有网络
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        settings.setLoadsImagesAutomatically(true); // 加载图片是否自动显示

        /**
         * 设置各种监听
         */
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every followed link is loaded into this same WebView, and returning true stops
                // the system from handling the link itself.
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
        /*
         * 加载进度的监听
         */
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value, such as 40, shows the bar and sets it
                // to 40, so the bar reappears when a new page starts loading.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);// 加载完网页进度条消失
                } else {
                    progressBar.setVisibility(View.VISIBLE); // 开始加载网页时显示进度条
                    progressBar.setProgress(newProgress);// 设置进度值
                }
            }
        });
        // Loading starts only after the settings and both clients are in place, so progress
        // callbacks reach the bar from the start.
        webView.loadUrl(url);
    }

    private void onBackClicked(View view) {
        this.finish();
    }
    private void onShareClicked(View view) {
        showShareDialog();
    }


}
