/*
 * Exports the platform's trusted root certificates as one ASCII stream of PEM blocks for the
 * socket factory to read.
 */
package ee;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The root CA certificates the socket factory trusts: the platform's default trusted issuers, as a
 * stream of PEM blocks.
 */
public final class CaCertificates {
    private CaCertificates() {
    }

    public static InputStream openStream() throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore loads the platform's default trusted certificates.
        factory.init((KeyStore) null);
        StringBuilder pem = new StringBuilder();
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                for (X509Certificate cert : ((X509TrustManager) manager).getAcceptedIssuers()) {
                    // Base64.DEFAULT wraps lines and ends with a newline, so each END line starts
                    // on its own line as PEM needs.
                    pem.append("-----BEGIN CERTIFICATE-----\n")
                            .append(Base64.encodeToString(cert.getEncoded(), Base64.DEFAULT))
                            .append("-----END CERTIFICATE-----\n");
                }
            }
        }
        // All PEM text is ASCII; an empty trust store yields an empty stream.
        return new ByteArrayInputStream(pem.toString().getBytes(StandardCharsets.US_ASCII));
    }
}
