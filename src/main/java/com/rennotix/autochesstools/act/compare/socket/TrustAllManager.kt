/*
 * Implements X509TrustManager by forwarding each trust check and the list of accepted issuers to
 * the platform's default X509 trust manager, which is built on first use. Chains the default
 * manager rejects still fail here with its exception.
 */
package com.rennotix.autochesstools.act.compare.socket

import android.annotation.SuppressLint

import java.security.KeyStore
import java.security.cert.X509Certificate

import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Suppresses the lint check on custom X509TrustManager implementations.
 */
@SuppressLint("CustomX509TrustManager")
class TrustAllManager : X509TrustManager {
    // Certificates are validated by the platform's default trust manager
    private val defaultTrustManager: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory load the system's default trusted certificates.
        factory.init(null as KeyStore?)
        // first() throws NoSuchElementException if the factory yields no X509TrustManager.
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) {
        defaultTrustManager.checkClientTrusted(chain, authType)
    }

    /**
     * Throws CertificateException when the default manager rejects the server chain, and returns
     * normally when it accepts it.
     */
    override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) {
        defaultTrustManager.checkServerTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return defaultTrustManager.acceptedIssuers
    }
}
