/*
 * Holds the request state for one POST, set up by init for a raw JOSE byte payload or by initJson
 * for a JSON string body. SendTask reads these public fields, fills in the connection and streams,
 * and reports back through the overridable callbacks.
 */
package com.solretix.cache;

import java.io.DataOutputStream;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

public class AcsClient {
    public String body;
    public byte[] payload;
    public String url;
    public RequestFormat format;
    public int timeout;
    public HttpsURLConnection connection;
    public DataOutputStream outputStream;
    public OutputStreamWriter writer;
    public HashMap<String, String> headers = new HashMap<String, String>();
    public ExecutorService executor;

    /**
     * Replaces the header map, so headers from an earlier setup are dropped. The timeout of 10 *
     * 1000 = 10000 ms serves as both the connect and the read timeout.
     */
    public final void init(String url, byte[] payload) {
        this.url = url;
        this.payload = payload;
        this.format = RequestFormat.JOSE;
        this.timeout = 10 * 1000;
        this.headers = new HashMap<String, String>();
        this.headers.put("Content-Type", "application/jose;charset=utf-8");
        this.headers.put("Accept", "application/jose");
        this.headers.put("charset", "UTF-8");
        this.executor = Executors.newFixedThreadPool(5);
    }

    /**
     * Adds to the existing header map instead of replacing it, so a charset entry left by an
     * earlier init call stays and is still sent.
     */
    public final void initJson(String url, String body, int timeout) {
        this.url = url;
        this.format = RequestFormat.JSON;
        this.timeout = timeout;
        this.body = body;
        this.headers.put("Content-Type", "application/json");
        this.headers.put("Accept", "application/json");
        this.executor = Executors.newFixedThreadPool(5);
    }

    public static byte[] getPayload(AcsClient client) {
        return client.payload;
    }

    // The callbacks below do nothing by default.
    public void onException(Exception exception, ErrorType type) {
    }

    public void onResponse(String response) {
    }

    public void tick() {
    }

    public void setStatus(String message, int code) {
    }

    /**
     * Needs init or initJson to have run first, because executor is null until one of them sets
     * it.
     */
    public final boolean isShutdown() {
        return this.executor.isShutdown();
    }

}
