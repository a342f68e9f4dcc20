/*
 * Tries SslHelper first and falls back to the default SSLContext's factory only when SslHelper
 * returns null.
 */
package p7;

import android.content.Context;

import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import api.SslHelper;

/**
 * Socket factory for NetUtils' TLS client: the mutual-TLS factory that api.SslHelper builds from
 * the key stores in the assets (client.bks, ca.bks), or the platform's default factory when those
 * stores are not bundled (SslHelper then gives null, which OkHttp does not accept).
 */
public class SslUtils {

    public static SSLSocketFactory getSslSocketFactory(Context context) {
        SSLSocketFactory factory = SslHelper.createSslSocketFactory(context);
        if (factory != null) {
            return factory;
        }
        try {
            return SSLContext.getDefault().getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            // A missing default TLS context is rethrown unchecked, so callers need not declare
            // NoSuchAlgorithmException.
            throw new IllegalStateException(e);
        }
    }
}
