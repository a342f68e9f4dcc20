/*
 * Keeps one global, thread-safe list of interceptors, held by index, for callers to add, remove,
 * look up and count.
 */
package interceptor;

import anet.channel.util.ALog;

import java.util.concurrent.CopyOnWriteArrayList;

public class InterceptorManager {
    public static final CopyOnWriteArrayList<Interceptor> interceptors = new CopyOnWriteArrayList<>();

    public static void addInterceptor(Interceptor interceptor) {
        // Skips an interceptor that is already present (by equals), so adding it twice leaves a
        // single entry.
        if (!interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
            ALog.i("anet.InterceptorManager", "[addInterceptor]", null, "interceptors", interceptors.toString());
        }

    }

    public static void removeInterceptor(Interceptor interceptor) {
        interceptors.remove(interceptor);
        ALog.i("anet.InterceptorManager", "[remoteInterceptor]", null, "interceptors", interceptors.toString());
    }

    public static boolean hasInterceptor(Interceptor interceptor) {
        return interceptors.contains(interceptor);
    }

    public static Interceptor getInterceptor(int index) {
        // The index must be within 0 to getInterceptorCount() minus one, or the list throws
        // IndexOutOfBoundsException.
        return  interceptors.get(index);
    }

    public static int getInterceptorCount(){
        return interceptors.size();
    }
}
