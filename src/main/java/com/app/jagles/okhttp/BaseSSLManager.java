/*
 * Builds TLS settings that trust a single certificate read from the app's assets. getSSLHolder
 * parses the asset as X.509 and stores it as the only entry of an empty key store. It then builds
 * trust managers from that store and an SSL context from those managers. getSSLSocketFactory wraps
 * this, prints any checked exception and returns null. Callers therefore get either a two-element
 * array {socket factory, trust manager} or null.
 */
package com.app.jagles.okhttp;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class BaseSSLManager {

    /**
     * 返回 {SSLSocketFactory, X509TrustManager}，失败时返回 null
     */
    public static Object[] getSSLSocketFactory(Context context, String sslName) {
        Object[] sslHolder;
        try {
            sslHolder = getSSLHolder(context, sslName);
            return sslHolder;
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        // Reached only after one of the caught checked exceptions; unchecked exceptions still
        // propagate to the caller.
        return null ;
    }

    private static Object[] getSSLHolder(Context context, String sslName) throws CertificateException, KeyStoreException, IOException, NoSuchAlgorithmException, KeyManagementException {

        InputStream is = new BufferedInputStream(context.getAssets().open(sslName));//读入证书

        Certificate certificate;
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");//生成证书
            certificate = certificateFactory.generateCertificate(is);
        } finally {
            // The asset stream is closed even when certificate parsing throws.
            is.close();
        }
        String keyStore = KeyStore.getDefaultType();//加载证书到密钥库
        KeyStore keystore = KeyStore.getInstance(keyStore);
        // Loading with a null stream creates an empty store, so the asset certificate, stored
        // under alias "0", is the only trusted entry.
        keystore.load(null, "password".toCharArray());
        keystore.setCertificateEntry(Integer.toString(0), certificate);
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());//初始化TrustManagerFactory
        trustManagerFactory.init(keystore);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();//获得X509TrustManager
        // Null unless the factory returned exactly one manager and that manager is an
        // X509TrustManager.
        TrustManager trustManager = trustManagers.length == 1 && (trustManagers[0] instanceof X509TrustManager) ? trustManagers[0] : null;
        SSLContext sslContext = SSLContext.getInstance("SSL");//初始化sslcontext
        sslContext.init(null, trustManagers, null);
        SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();//获得socketfactory
        // The context is built either way, but without a usable trust manager the caller gets null
        // instead of a holder.
        return trustManager == null ? null : new Object[]{sslSocketFactory, trustManager};
    }

}
