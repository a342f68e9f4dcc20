// Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge): hands the page's bridge URLs to the BridgeWebView.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Unlike JsBridge's client, this stub has no onPageFinished, so it never injects the bridge script
 * into the page.
 */
public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith(BridgeWebView.SCHEME)) {
            webView.handleBridgeUrl(url);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
