/*
 * Supplies an SSLSocketFactory and a HostnameVerifier for HTTPS downloads. CustomTrustManager
 * initializes the platform's default TrustManagerFactory with a null KeyStore, which selects the
 * system's trusted CA certificates, and hands every check straight to the first trust manager it
 * returns. getSSLSocketFactory builds a fresh TLS context around a new CustomTrustManager on each
 * call. Host names are checked by OkHttp's standard verifier, and setup failures are rethrown as
 * IllegalStateException.
 */
package com.apps.appupgrede.util;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * TLS for the APK download, checked against the system's trusted certificates and host names.
 */
public class HttpsUtil {

    public static class CustomTrustManager implements X509TrustManager {
        private final X509TrustManager mSystem;

        public CustomTrustManager() {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                mSystem = (X509TrustManager) factory.getTrustManagers()[0];
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            mSystem.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            mSystem.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return mSystem.getAcceptedIssuers();
        }
    }

    public static SSLSocketFactory getSSLSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; the null SecureRandom
            // selects the default source.
            context.init(null, new TrustManager[]{new CustomTrustManager()}, null);
            return context.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static HostnameVerifier getHostnameVerifier() {
        return OkHostnameVerifier.INSTANCE;
    }
}
