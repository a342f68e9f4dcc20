/*
 * Binds a TaskHandle to a network session. resolveSession chooses the session, then sendRequest
 * either stores it with a fresh NetworkCall or, when there is none, finishes the handle once with
 * code -1. The handle's finished flag is shared, so an already-finished handle is left untouched.
 */
package task;

import anet.channel.Session;
import anet.channel.SessionCenter;
import anet.channel.entity.c_2;
import anet.channel.request.Request;
import anet.channel.util.HttpUrl;

import anetwork.channel.aidl.DefaultFinishEvent;

/**
 * Sends one request (its TaskHandle) over a session. Without a session the request finishes at
 * once with code -1.
 */
public class NetworkTask {
    public final TaskHandle handle;
    public volatile Session session;

    public NetworkTask(TaskHandle handle) {
        this.handle = handle;
    }

    /** The session to use: the one given, else (when allowed) the fallback URL's session. */
    public static Session resolveSession(NetworkTask task, Session session, SessionCenter sessionCenter, HttpUrl fallbackUrl,
                                         boolean allowFallback) {
        if (session == null && allowFallback && fallbackUrl != null) {
            // Asked only when no session was given, fallback is allowed and a fallback URL exists.
            session = sessionCenter.get(fallbackUrl, c_2.b, 0);
        }
        return session;
    }

    public static void sendRequest(NetworkTask task, Session session, Request request) {
        if (task.handle.finished.get()) {
            return;
        }
        if (session == null) {
            // compareAndSet lets exactly one caller flip the flag, so the callback fires at most
            // once even if calls race.
            if (task.handle.finished.compareAndSet(false, true) && task.handle.callback != null) {
                task.handle.callback.onFinish(new DefaultFinishEvent(-1, "no session"));
            }
            return;
        }
        task.session = session;
        task.handle.call = new NetworkCall();
    }
}
