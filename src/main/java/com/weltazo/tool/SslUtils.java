/*
 * Builds the TLS pieces the HTTP client uses from the platform's default trust store: a cached
 * X509 trust manager, a socket factory initialised with it, and a host-name verifier that defers
 * to the platform's default.
 */
package com.weltazo.tool;

import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS for the game-data server: the platform's trusted certificates and host name check.
 */
public class SslUtils {
    /**
     * Made once on first use and then shared; getTrustManager is synchronized so two threads don't
     * build it at once.
     */
    private static X509TrustManager trustManager;

    public static synchronized X509TrustManager getTrustManager() {
        if (trustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory load the platform's default trusted
                // certificates.
                factory.init((KeyStore) null);
                // Takes the first X509 trust manager; if the factory returns none the field stays
                // null, null is returned and the lookup runs again on the next call.
                for (TrustManager tm : factory.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        trustManager = (X509TrustManager) tm;
                        break;
                    }
                }
            } catch (Exception e) {
                // Setup failures are rethrown unchecked, so callers see an IllegalStateException
                // instead of a checked exception.
                throw new IllegalStateException(e);
            }
        }
        return trustManager;
    }

    /**
     * Builds a new SSLContext on every call; only the trust manager is reused.
     */
    public static SSLSocketFactory getSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; a null random source lets
            // the platform choose its default.
            context.init(null, new TrustManager[]{getTrustManager()}, null);
            return context.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static class SslHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Defers entirely to the platform's default verifier, so host names are checked
            // exactly as a plain HTTPS connection checks them.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
