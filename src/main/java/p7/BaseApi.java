/*
 * Adapts the api request helpers to NetUtils. Each verb method forwards params and url unchanged
 * and wraps the caller's Callback in a NetUtils.RequestCallback. The wrapper maps onResponse to
 * onSuccess and onFailure to onFailure, passing the tag, body or exception through untouched. All
 * parsing and thread switching is left to the caller.
 */
package p7;

import java.util.Map;

/**
 * Base of the static request builders in {@link api}: the base URL and the five verbs, handed to
 * the transport {@link NetUtils}. Answers come back on OkHttp's worker thread, as NetUtils gives
 * them; the tag is the okhttp Response (onSuccess) or Request (onFailure).
 */
public class BaseApi {

    /**
     * What the callers of api implement. onSuccess gets the body text for every HTTP status (the
     * envelope {errno, msg, data} is parsed by the caller); onFailure gets transport errors.
     */
    public interface Callback {
        void onSuccess(Object tag, String body);

        void onFailure(Object tag, Exception e);
    }

    /**
     * The server address: the "host" preference (see NetUtils.getHost).
     */
    public static String getBaseUrl() {
        // Calls NetUtils.getHost each time rather than caching the value here.
        return NetUtils.getHost();
    }

    public static void get(Map<String, Object> params, String url, Callback callback) {
        NetUtils.get(params, url, wrap(callback));
    }

    public static void post(Map<String, Object> params, String url, Callback callback) {
        NetUtils.post(params, url, wrap(callback));
    }

    public static void put(Map<String, Object> params, String url, Callback callback) {
        NetUtils.put(params, url, wrap(callback));
    }

    public static void delete(Map<String, Object> params, String url, Callback callback) {
        NetUtils.delete(params, url, wrap(callback));
    }

    public static void patch(Map<String, Object> params, String url, Callback callback) {
        NetUtils.patch(params, url, wrap(callback));
    }

    /**
     * The version check posts to the share server's /shareApi/serverUrl, not to the base URL.
     */
    public static void checkVersion(Map<String, Object> params, Callback callback) {
        // Takes no url, because NetUtils.postShare chooses the target itself.
        NetUtils.postShare(params, wrap(callback));
    }

    /**
     * Makes a new adapter per request that holds the callback; a null callback fails only when a
     * result arrives, with a NullPointerException.
     */
    public static NetUtils.RequestCallback wrap(final Callback callback) {
        return new NetUtils.RequestCallback() {
            @Override
            public void onFailure(Object request, Exception e) {
                callback.onFailure(request, e);
            }

            @Override
            public void onResponse(Object response, String body) {
                callback.onSuccess(response, body);
            }
        };
    }

    // ---- other names callers use for a plain GET of (params, url) ----
    public static void request(Map<String, Object> params, String url, Callback callback) {
        get(params, url, callback);
    }

    public static void getRequest(Map<String, Object> params, String url, Callback callback) {
        get(params, url, callback);
    }

    public static void doGet(Map<String, Object> params, String url, Callback callback) {
        get(params, url, callback);
    }

    /**
     * The same plain GET as the others: the response comes back as a String body through
     * onSuccess.
     */
    public static void downloadFile(Map<String, Object> params, String url, Callback callback) {
        get(params, url, callback);
    }
}
