/*
 * Builds a TLS socket factory that trusts certificates read from CaCertificates.openStream() into
 * an in-memory key store, and limits every socket it creates to the TLS versions that socket
 * supports. The constructor gets the trust managers, which are built once per process and kept in
 * a static field, initialises an SSLContext with them and keeps that context's socket factory.
 * Every createSocket overload delegates to that factory and passes the result through
 * enableTlsProtocols. Cipher suite queries are forwarded unchanged.
 */
package ee;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public final class TlsSocketFactory extends SSLSocketFactory {

    public static final String TAG = TlsSocketFactory.class.getSimpleName();

    // built once and shared by every instance
    public static TrustManager[] defaultTrustManagers;

    public SSLContext sslContext;
    public SSLSocketFactory socketFactory;
    public TrustManager[] trustManagers;

    public TlsSocketFactory() {
        try {
            sslContext = SSLContext.getInstance("TLS");
            trustManagers = loadTrustManagers();
            // A null key manager array means no client certificate is offered, and the null
            // SecureRandom leaves the choice of randomness to the provider.
            sslContext.init(null, trustManagers, null);
            socketFactory = sslContext.getSocketFactory();

        } catch (Exception e) {
            logging.Logger.logException(TlsSocketFactory.class, 3, e);
        }
    }

    public static TlsSocketFactory create() {
        return new TlsSocketFactory();
    }

    public final Socket enableTlsProtocols(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            // enable only those of TLSv1.3, TLSv1.2, TLSv1.1 and TLSv1 that the socket supports
            List<String> possibleProtocols = new ArrayList<>(Arrays.asList(sslSocket.getSupportedProtocols()));
            // retainAll keeps the socket's own supported order, so a socket supporting SSLv3,
            // TLSv1 and TLSv1.2 ends up with TLSv1 and TLSv1.2 enabled.
            possibleProtocols.retainAll(Arrays.asList("TLSv1.3", "TLSv1.2", "TLSv1.1", "TLSv1"));
            sslSocket.setEnabledProtocols(possibleProtocols.toArray(new String[possibleProtocols.size()]));
        }
        return socket;
    }

    public final TrustManager[] loadTrustManagers() {
        // The trust managers are built only while the static field is null; once it is set, later
        // instances reuse the same array without reading certificates again.
        if (defaultTrustManagers == null) {
            try {
                KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with a null stream creates an empty key store, so it holds only the
                // certificates added below.
                trustStore.load(null, null);
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");

                Collection<? extends Certificate> rootCas = certificateFactory.generateCertificates(CaCertificates.openStream());
                for (Certificate ca : rootCas) {
                    if (ca instanceof X509Certificate) {
                        // Each certificate is stored under its subject name as alias, so two
                        // certificates with the same subject leave only the later one in the
                        // store.
                        trustStore.setCertificateEntry(((X509Certificate) ca).getSubjectDN().getName(), ca);
                    }
                }

                // Create a TrustManager that trusts the CAs in our trustStore.
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init(trustStore);

                trustManagers = trustManagerFactory.getTrustManagers();
            } catch (Exception e) {
                logging.Logger.logException(TlsSocketFactory.class, 3, e);
            }

            // When this runs from the constructor after a failure above, trustManagers is still
            // null, so the static field stays null and the next call builds again.
            defaultTrustManagers = trustManagers;
        }
        return defaultTrustManagers;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTlsProtocols(socketFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTlsProtocols(socketFactory.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTlsProtocols(socketFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTlsProtocols(socketFactory.createSocket(address, port, localAddress, localPort));
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return enableTlsProtocols(socketFactory.createSocket(s, host, port, autoClose));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return socketFactory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return socketFactory.getSupportedCipherSuites();
    }

}
