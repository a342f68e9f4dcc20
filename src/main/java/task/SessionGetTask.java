/*
 * Runnable that fetches a session for a NetworkTask, blocking on the given SessionCenter, records
 * the wait, then resolves a final session and sends the task's request.
 */
package task;

import anet.channel.Session;
import anet.channel.SessionCenter;
import anet.channel.entity.c_2;
import anet.channel.statist.RequestStatistic;
import anet.channel.util.HttpUrl;

public class SessionGetTask implements Runnable {
    public final NetworkTask network;
    public final SessionCenter sessionCenter;
    public final HttpUrl url;
    public final HttpUrl backupUrl;
    public final RequestStatistic statistic;
    public final boolean allowFallback;

    public SessionGetTask(NetworkTask network, SessionCenter sessionCenter, HttpUrl url, RequestStatistic statistic, HttpUrl backupUrl, boolean allowFallback) {
        this.network = network;
        this.sessionCenter = sessionCenter;
        this.url = url;
        this.statistic = statistic;
        this.backupUrl = backupUrl;
        this.allowFallback = allowFallback;

    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        // Blocks for up to 3000 ms; a null result means no session came back in time.
        Session session = sessionCenter.get(url, c_2.a, 3000L);
        // The wait is recorded before fallback resolution, so it covers only this lookup.
        statistic.connWaitTime = System.currentTimeMillis() - start;
        statistic.spdyRequestSend = session != null;
        // Resolution receives backupUrl, not url, so a missing session is resolved against the
        // backup address.
        session = NetworkTask.resolveSession(network, session, sessionCenter, backupUrl, allowFallback);
        NetworkTask.sendRequest(network, session, network.handle.request.getRequest());
    }
}
