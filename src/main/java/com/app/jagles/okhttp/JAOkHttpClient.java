/*
 * Holds one lazily built OkHttpClient with 10-second connect, read and write timeouts, the asset
 * certificate from BaseSSLManager when it loads, and a LogInterceptor. The no-argument getClient
 * only returns the stored client, so it returns null until getClient(context, name) has run once.
 */
package com.app.jagles.okhttp;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class JAOkHttpClient {

    public static final String SSL_NAME = "server_cert.pem";

    private static OkHttpClient mClient;

    public static OkHttpClient getClient(){
        return mClient;
    }

    public static OkHttpClient getClient(Context context, String name) {
        // Later calls reuse the first client and ignore their context and name.
        if(mClient==null){
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(10L, TimeUnit.SECONDS)
                    .readTimeout(10L, TimeUnit.SECONDS)
                    .writeTimeout(10L,TimeUnit.SECONDS);
            //使用CA证书
            Object[] holder = BaseSSLManager.getSSLSocketFactory(context, name);
            // If the certificate failed to load, the builder keeps OkHttp's default TLS trust
            // settings.
            if (holder != null) {
                builder.sslSocketFactory(((SSLSocketFactory)holder[0]),(X509TrustManager)holder[1]);
            }
            //拦截器
            builder.addInterceptor(new LogInterceptor());
            mClient = builder.build();
        }
        return mClient;
    }


}
