// Stands for Alibaba ANet (the network layer bundled in Umeng/ACCS, not served): keeps one session
// per host and hands it out.
package anet.channel;

import anet.channel.util.HttpUrl;

import java.util.HashMap;
import java.util.Map;

public class SessionCenter {
    public final Map<String, Session> sessions = new HashMap<>();

    /** The session for the URL's host, made on first use; null for a null URL. */
    public synchronized Session get(HttpUrl url, int typeLevel, long timeoutMillis) {
        if (url == null) {
            return null;
        }
        Session session = sessions.get(url.host());
        if (session == null) {
            session = new Session(url);
            sessions.put(url.host(), session);
        }
        return session;
    }
}
