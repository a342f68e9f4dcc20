/*
 * Defines a chain of interceptors: each one gets the chain, reads its request and callback, and
 * can pass a request onward through proceed.
 */
package interceptor;

import anet.channel.request.Request;

import java.util.concurrent.Future;

public interface Interceptor {
    Future intercept(Interceptor.Chain chain);

    public interface Chain {
        Request request();

        Future proceed(Request request,NetworkCallback callback);

        NetworkCallback callback();
    }
}
