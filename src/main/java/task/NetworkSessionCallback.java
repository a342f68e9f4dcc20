/*
 * Session lookup callback for a NetworkTask: on either outcome it records how long the connection
 * wait took on the request statistic and then hands a session and the request to
 * NetworkTask.sendRequest.
 */
package task;

import anet.channel.Session;
import anet.channel.SessionCenter;
import anet.channel.SessionGetCallback;
import anet.channel.request.Request;
import anet.channel.statist.RequestStatistic;
import anet.channel.util.ALog;
import anet.channel.util.HttpUrl;

public class NetworkSessionCallback implements SessionGetCallback {
    public final NetworkTask network;
    public final RequestStatistic statistic;
    public final long startTime;
    public final Request request;
    public final SessionCenter sessionCenter;
    public final HttpUrl url;
    public final boolean allowFallback;

    public NetworkSessionCallback(NetworkTask network, RequestStatistic statistic, long startTime, Request request, SessionCenter sessionCenter, HttpUrl url, boolean allowFallback) {
        this.network = network;
        this.statistic = statistic;
        this.startTime = startTime;
        this.request = request;
        this.sessionCenter = sessionCenter;
        this.url = url;
        this.allowFallback = allowFallback;
    }

    @Override
    public void onSessionGetFail() {
        ALog.e("anet.NetworkTask", "onSessionGetFail", network.handle.key, "url", statistic.url);
        // The wait is measured from the startTime supplied by the caller, so it covers the whole
        // lookup and not just this callback.
        statistic.connWaitTime = System.currentTimeMillis() - startTime;
        // With no session obtained, passes null so NetworkTask.resolveSession picks what to send
        // on from the url and allowFallback.
        Session sessionx = NetworkTask.resolveSession(network, null, sessionCenter, url, allowFallback);
        NetworkTask.sendRequest(network, sessionx, request);
    }

    @Override
    public void onSessionGetSuccess(Session session) {
        ALog.i("anet.NetworkTask", "onSessionGetSuccess", network.handle.key, "Session", session);
        statistic.connWaitTime = System.currentTimeMillis() - startTime;
        // Only the success path sets this flag; the failure path leaves it unchanged.
        statistic.spdyRequestSend = true;
        NetworkTask.sendRequest(network, session, request);
    }
}
