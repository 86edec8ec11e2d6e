package com.dalvafen.http.http;

import android.content.Context;

/**
 * Certificate loading for the HTTP clients of this module; the work is done by the player
 * library's manager of the same name, which reads the certificate from the app's assets.
 */
public class BaseSSLManager {

    /**
     * @return { SSLSocketFactory, X509TrustManager } for the named certificate, or null when it
     * can't be loaded.
     */
    public static Object[] getSSLSocketFactory(Context context, String certName) {
        return com.app.jagles.okhttp.BaseSSLManager.getSSLSocketFactory(context, certName);
    }
}
