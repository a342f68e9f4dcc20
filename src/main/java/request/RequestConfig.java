/*
 * Immutable holder of a request's key, its session-layer Request and its sync flag. It is built
 * once and read through its public fields or the two getters; key has no getter.
 */
package request;

import anet.channel.request.Request;

/**
 * One request as the task layer handles it: its key (tag), the session-layer request, and whether
 * callbacks run on the calling thread.
 */
public class RequestConfig {
    public final String key;
    public final Request request;
    public final boolean syncRequest;

    public RequestConfig(String key, Request request, boolean syncRequest) {
        this.key = key;
        this.request = request;
        this.syncRequest = syncRequest;
    }

    public Request getRequest() {
        return request;
    }

    public boolean isSyncRequest() {
        return syncRequest;
    }
}
