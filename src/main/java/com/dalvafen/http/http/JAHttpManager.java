/*
 * Holds one process-wide manager that keeps OkHttp clients keyed by ClientTag and tracks in-flight
 * calls by the Long tag set on each Request. initialize must run before getInstance returns
 * anything. It builds the COMMON client with 10-second timeouts, and createNewClient adds or
 * replaces clients, optionally with a certificate-based SSL setup. doCall picks a client, records
 * the call under its request tag and enqueues it. requestCall's callback removes that entry and
 * maps the result onto JAResponseListener, while removeCall cancels a call by tag and drops its
 * entry.
 */
package com.dalvafen.http.http;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.dalvafen.http.exception.JAIOException;
import com.dalvafen.http.http.response.JAResponseListener;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp 管理器，用于远程认证服务器 http 请求
 */
public class JAHttpManager {

    private static final String TAG = "JAHttpManager";

    /**
     * volatile lets the double-checked locking below publish a fully built instance to other
     * threads.
     */
    private static volatile JAHttpManager mManager;

    /**
     * Used only when a certificate is loaded through BaseSSLManager.
     */
    private Context mContext;

    /**
     * 请求集合
     */
    private ConcurrentMap<Long, Call> mRequestMap;
    /**
     * OkHttpClient 缓存集合
     */
    private ConcurrentMap<ClientTag, OkHttpClient> mClientMap;

    /**
     * 创建 OkHttpClient 的标签
     * common（普通网络请求，无需证书校验）、esee（超级账户的证书校验）、third_part（第三方证书校验）
     */
    public enum ClientTag{
        COMMON,
        ESEE,
        THIRD_PART
    }

    /**
     * 全局初始化，请务必在application中初始化实例，初始化时会创建普通的请求 client {@link #JAHttpManager(Context)}
     * @param context
     */
    public static JAHttpManager initialize(@NonNull Context context) {
        // The outer check avoids locking once the instance is set, and the inner one stops two
        // threads that both saw null from each creating a manager. Later calls return the first
        // instance and ignore their context.
        if (mManager == null) {
            synchronized (JAHttpManager.class) {
                if (mManager == null) {
                    mManager = new JAHttpManager(context);
                }
            }
        }
        return mManager;
    }

    /**
     * 获取全局管理器实例
     * @return
     */
    public static JAHttpManager getInstance() {
        // Null until initialize has run.
        return mManager;
    }

    public JAHttpManager(Context context) {
        mContext = context;
        mClientMap = new ConcurrentHashMap<>();
        mRequestMap = new ConcurrentHashMap<>();
        // 创建普通无证书的请求 client
        createNewClient(ClientTag.COMMON, null, 10, 10, 10);
    }

    /**
     * 创建自定义的 {@link OkHttpClient}
     * @param tag 标识
     * @param certName 证书名称
     * @param connectTime 连接超时时间
     * @param readTime 读取超时时间
     * @param writeTime 写入超时时间
     * @return
     */
    public boolean createNewClient(ClientTag tag, String certName, int connectTime, int readTime, int writeTime) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Without a certificate name the client keeps OkHttp's default TLS setup.
        if (!TextUtils.isEmpty(certName)) {
            // The returned array is read as [SSLSocketFactory, X509TrustManager]. A null array
            // returns false and leaves any existing client for this tag in place.
            Object[] sslSocketFactoryArr = BaseSSLManager.getSSLSocketFactory(mContext, certName);
            if (sslSocketFactoryArr == null) {
                return false;
            }
            SSLSocketFactory sslSocketFactory = (SSLSocketFactory) sslSocketFactoryArr[0];
            X509TrustManager x509TrustManager = (X509TrustManager) sslSocketFactoryArr[1];
            builder.sslSocketFactory(sslSocketFactory, x509TrustManager);
        }
        builder.connectTimeout(connectTime, TimeUnit.SECONDS)
                .readTimeout(readTime, TimeUnit.SECONDS)
                .writeTimeout(writeTime, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();
        // A client already stored under this tag is replaced, while calls already created keep the
        // client object that made them.
        mClientMap.put(tag, client);
        return true;
    }

    /**
     * 获取 http 请求 Client，若未找到对应 tag 的 client，则使用 {@link ClientTag#COMMON} 的 client
     * @param tag
     * @return
     */
    private OkHttpClient getClient(ClientTag tag) {
        OkHttpClient client = mClientMap.get(tag);
        // The constructor always stores COMMON, so the fallback normally finds a client.
        if (client == null && mClientMap.size() > 0) {
            client = mClientMap.get(ClientTag.COMMON);
        }
        return client;
    }

    /**
     * 使用 {@link ClientTag#COMMON} 标识的 client 发起请求
     * @return requestTag
     */
    public long doCall(Request request, JAResponseListener listener) {
        // The request tag must be a Long because it is unboxed to form the map key. A missing or
        // differently typed tag throws here before anything is sent.
        long requestTag = (long) request.tag();
        OkHttpClient client = getClient(ClientTag.COMMON);
        Call call = client.newCall(request);
        mRequestMap.put(requestTag, call);
        requestCall(client, call, listener);
        // The call is stored before enqueue, so its completion always finds the key to remove.
        return requestTag;
    }

    /**
     * 请求执行，使用 tag 对应的 client 发起请求
     * @param request
     * @param listener
     * @return
     */
    public long doCall(ClientTag tag, Request request, JAResponseListener listener) {
        OkHttpClient client = getClient(tag);
        Call call = client.newCall(request);
        long requestTag = (long) request.tag();
        mRequestMap.put(requestTag, call);

        requestCall(client, call, listener);

        return requestTag;
    }

    /**
     * 请求执行，使用 tag 对应的 client 发起请求，结果直接回调给外部的 {@link Callback}
     * @param request
     * @return
     */
    public long doCall(ClientTag tag, Request request, Callback callback) {
        long requestTag = (long) request.tag();
        OkHttpClient client = getClient(tag);
        Call call = client.newCall(request);
        call.enqueue(callback);

        // Results go to the caller's Callback, so no completion handler removes this entry; it
        // stays until removeCall is given the tag.
        mRequestMap.put(requestTag, call);

        return requestTag;
    }

    /**
     * 请求移除，移除的逻辑包含了对 call 的 cancel 操作
     * @param requestTag
     */
    public void removeCall(long requestTag) {
        Log.d(TAG, "removeCall: tag = " + requestTag);
        // An unknown or already removed tag is ignored. Cancelling an unfinished enqueued call
        // makes OkHttp report it through onFailure, which for requestCall calls reaches the
        // listener as a JAIOException.
        Call call = mRequestMap.get(requestTag);
        if (call != null) {
            Log.d(TAG, "removeCall: success, call = " + call);
            call.cancel();
            mRequestMap.remove(requestTag);
        }
    }

    /**
     * 请求实际执行步骤
     * @param client
     * @param call
     * @param listener
     */
    private void requestCall(OkHttpClient client, Call call, JAResponseListener listener) {
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Only for timeouts on devices whose brand reads MEIZU with API level 24 or above:
                // every queued and running call on this client is cancelled and its pooled
                // connections are dropped, so other requests sharing the client fail too.
                if (e.toString().contains("SocketTimeoutException") && Build.BRAND.toUpperCase().equals("MEIZU") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    client.dispatcher().cancelAll();
                    client.connectionPool().evictAll();
                }
                // 这里转换为内部标准异常格式
                long requestTag = (long) call.request().tag();
                // With the entry gone first, a later removeCall for this tag does nothing.
                mRequestMap.remove(requestTag);
                listener.onFailure(call, new JAIOException(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // tag() is typed Object here, but it is the Long that doCall stored, so it matches
                // the key.
                mRequestMap.remove(call.request().tag());

                int responseCode = response.code();
                /**
                 * code 为 200 或 500 时，均将内容转成 string 返回到上层进行校验，其余 code 作为错误处理
                 */
                if (responseCode != 200 && responseCode != 500) {
                    // Any status other than 200 or 500 closes the body unread and is reported as a
                    // failure carrying the code.
                    response.close();
                    listener.onFailure(call, new JAIOException(response.code()));
                } else {
                    // A 500 also takes this path with its body text, so the listener has to check
                    // the code. string() reads the whole body and closes it.
                    listener.onResponse(call, response.code(), response.body().string());
                }
            }
        });
    }
}
