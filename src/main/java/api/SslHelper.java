package api;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Builds an SSL socket factory from key stores bundled in the assets.
 */
 public class  SslHelper {
 public static final String clientKeyStoreFile ="client.bks";

 public static final String caKeyStoreFile ="ca.bks";

 public static final String keyStorePassword ="YOUR_KEYSTORE_PASSWORD";

 public static final String trustStorePassword ="YOUR_KEYSTORE_PASSWORD";

 public static final String keyStoreType ="BKS";

 public static final String sslProtocol ="TLS";

 public static final String managerAlgorithm ="X509";


 /**
  * Builds an SSL socket factory from the bundled BKS key stores.
  * @param context context used to open the assets
  * @return the socket factory, or null if it could not be created
  */
  public static SSLSocketFactory createSslSocketFactory(Context context) {
   // Stays null unless every step below succeeds, so callers get null rather than an exception on
   // any failure.
   SSLSocketFactory socketFactory = null;
   SSLContext sslContext;
   KeyManagerFactory kmf;
   TrustManagerFactory trustManagerFactory;
   KeyStore keyStore, trustStore;
   InputStream is, ca;
   try {
   // Bouncy Castle key stores
   keyStore = KeyStore.getInstance("BKS");
   // Both assets must be BKS stores; a file in another format makes load throw, and the method
   // returns null.
   trustStore = KeyStore.getInstance("BKS");
   // Open client key store from assets
   is = context.getAssets().open("client.bks");
   // Open CA trust store from assets
   ca = context.getAssets().open("ca.bks");
   // Load trust store, key store
   trustStore.load(ca, "YOUR_KEYSTORE_PASSWORD".toCharArray());
   keyStore.load(is, "YOUR_KEYSTORE_PASSWORD".toCharArray());
   // Close file streams
   is.close();
   ca.close();
   // Create SSL context
   sslContext = SSLContext.getInstance("TLS");
   // Key manager factory
   kmf = KeyManagerFactory.getInstance("X509");
   // This password must unlock the private keys in client.bks; a wrong one throws
   // UnrecoverableKeyException and the result is null.
   kmf.init(keyStore, "YOUR_KEYSTORE_PASSWORD".toCharArray());
   // Trust manager factory
   trustManagerFactory = TrustManagerFactory.getInstance("X509");
   // Only certificates in ca.bks are trusted; the platform's default CAs play no part in this
   // factory.
   trustManagerFactory.init(trustStore);
   // Initialize SSL context with managers
   sslContext.init(kmf.getKeyManagers(), trustManagerFactory.getTrustManagers(), null);
   // Get SSL socket factory
   socketFactory = sslContext.getSocketFactory();
   }
   catch (KeyStoreException | IOException | CertificateException |
   NoSuchAlgorithmException | UnrecoverableKeyException |
   KeyManagementException e) {
   // A missing asset also lands here as an IOException, and the stack trace is the only record of
   // it.
   e.printStackTrace();
   }
   return socketFactory;
   }
 }
