// Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge, not served here): a WebView whose page
// calls the app's handlers by name. The page's messages arrive as "yy://return/_fetchQueue/<JSON array>"
// URLs (each {handlerName, data, callbackId} or {responseId, responseData}); answers and the app's own
// calls go to the page as "javascript:WebViewJavascriptBridge._handleMessageFromNative(...)".
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    public static final String SCHEME = "yy://";
    static final String FETCH_QUEUE = "yy://return/_fetchQueue/";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private BridgeHandler defaultHandler;
    private long nextId;

    public BridgeWebView(Context context) {
        super(context);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                String id = "JAVA_CB_" + (++nextId);
                callbacks.put(id, callBack);
                message.put("callbackId", id);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // Sends at once with loadUrl, while JsBridge holds calls made before the page has loaded
        // and sends them once it has.
        toPage(message);
    }

    void handleBridgeUrl(String url) {
        if (!url.startsWith(FETCH_QUEUE)) {
            return;
        }
        try {
            JSONArray messages = new JSONArray(Uri.decode(url.substring(FETCH_QUEUE.length())));
            for (int i = 0; i < messages.length(); i++) {
                JSONObject m = messages.getJSONObject(i);
                if (m.has("responseId")) {
                    CallBackFunction cb = callbacks.remove(m.getString("responseId"));
                    if (cb != null) {
                        cb.onCallBack(m.optString("responseData", null));
                    }
                    continue;
                }
                final String callbackId = m.optString("callbackId", null);
                CallBackFunction answer = data -> {
                    if (callbackId == null) {
                        return;
                    }
                    JSONObject response = new JSONObject();
                    try {
                        response.put("responseId", callbackId);
                        response.put("responseData", data);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    toPage(response);
                };
                BridgeHandler handler = handlers.get(m.optString("handlerName"));
                if (handler == null) {
                    handler = defaultHandler;
                }
                if (handler != null) {
                    handler.handler(m.optString("data", null), answer);
                }
            }
        } catch (JSONException e) {
            // a malformed queue is dropped, as the page's bridge does
        }
    }

    private void toPage(JSONObject message) {
        String js = message.toString().replace("\\", "\\\\").replace("'", "\\'");
        loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative('" + js + "');");
    }
}
