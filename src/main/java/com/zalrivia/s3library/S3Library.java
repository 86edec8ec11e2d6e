/*
 * Wraps the request functions of the native "s3-lib" library and passes their progress back to a
 * per-instance callback. A caller takes an id from prepare(), which appends it to a shared
 * first-in-first-out queue. isReady tells whether that id is at the head of the queue, so requests
 * can take turns. Each public request method runs its native call and then removes its id, which
 * lets the next id through. The protected request* methods forward events to the callback and do
 * nothing once cancel() has cleared it.
 */
package com.zalrivia.s3library;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class S3Library {
    private final String TAG = "S3Library";
    /**
     * Set by the constructor and cleared by cancel(); every protected forwarder checks it for null
     * before use.
     */
    private S3LibraryRequestCallback mCallback;

    static {
        // 加载本地库，本类的native方法在该库中实现
        System.loadLibrary("s3-lib");
    }

    /**
     * 请求计数器，使用原子操作类在多线程下生成唯一的请求id
     */
    private volatile static AtomicInteger sRequestCount;

    /**
     * 请求队列，ArrayBlockingQueue的特点是先进先出
     * 这里用于存放请求id
     *
     */
    private static Queue<Integer> sRequestQueue;

    public S3Library(S3LibraryRequestCallback callback) {
        mCallback = callback;

        // Double-checked creation, so the shared counter and queue are built once by whichever
        // instance is constructed first. The static prepare, isReady and cancel methods use them,
        // so an instance must exist before they are called.
        if (sRequestCount == null) {
            synchronized (S3Library.class) {
                if (sRequestCount == null) {
                    // Holds at most 512 waiting ids. When it is full, offer in prepare rejects the
                    // new id, but prepare still returns it.
                    sRequestQueue = new ArrayBlockingQueue<>(512);
                    sRequestCount = new AtomicInteger(0);
                }
            }
        }

    }

    public static int prepare() {
        // Ids are shared by all instances and rise by one per call: the first call returns 0, the
        // next returns 1.
        int requestId = sRequestCount.getAndIncrement();
        sRequestQueue.offer(requestId);
        return requestId;
    }

    public static boolean isReady(int requestId) {
        Integer readyRequestId = sRequestQueue.peek();
        // The Integer is unboxed, so ids are compared by value. An empty queue makes every id
        // ready.
        return readyRequestId == null || readyRequestId == requestId;
    }

    public static boolean cancel(int requestId) {
        // The int is boxed, so the id is removed by value. This returns false if the id was never
        // queued or was already removed.
        return sRequestQueue.remove(requestId);
    }

    /**
     * Only detaches the callback, so later events are dropped. Any running native call continues,
     * and its id stays queued until that call returns.
     */
    public void cancel() {
        mCallback = null;
    }


    public void request(int requestId, String accessKeyId, String accessKeySecret, String verb, String contentType, String accelerate, String bucketName, String object,
                        int flag) {
        try {
            request(accessKeyId, accessKeySecret, verb, contentType, accelerate, bucketName, object, flag);
        } finally {
            // The id leaves the queue only after the native call returns, so waiters see isReady as
            // false for the whole call.
            sRequestQueue.remove(requestId);
        }
    }

    public void requestListBucket(int requestId, String accessKeyId, String accessKeySecret, String accelerate, String bucketName, String prefix, String marker, String delimiter, String maxKeys,
                                  String restUri, int flag) {
        try {
            // Passes 10000 as the native readTimeout argument.
            requestListBucket(accessKeyId, accessKeySecret, accelerate, bucketName, prefix, marker, delimiter, maxKeys, restUri, 10000, flag);
        } finally {
            sRequestQueue.remove(requestId);
        }
    }

    /**
     * 根据ak、sk，获取文件的签名链接
     * @param requestId 请求的id
     * @param accessKeyId ak
     * @param accessKeySecret sk
     * @param verb get/post...
     * @param accelerate 是否使用加速，一般为空
     * @param bucketName bucketName
     * @param object 文件服务器地址
     * @param expires 链接有效截止的Unix时间
     */
    public void requestSignedUrl(int requestId, String accessKeyId, String accessKeySecret, String verb, String accelerate, String bucketName, String object, String expires) {
        try {
            requestSignedUrl(accessKeyId, accessKeySecret, verb, accelerate, bucketName, object, expires);
        } finally {
            sRequestQueue.remove(requestId);
        }
    }

    protected void requestStart() {
        S3LibraryRequestCallback callback = mCallback;
        if (callback != null) {
            callback.onRequestStart();
        }
    }

    protected void requestComplete(int status, String flag) {
        S3LibraryRequestCallback callback = mCallback;
        if (callback != null) {
            callback.onRequestComplete(status, flag);
        }
    }

    protected void requestData(int offset, byte[] data) {
        S3LibraryRequestCallback callback = mCallback;
        if (callback != null) {
            callback.onRequestData(offset, data);
        }
    }

    protected void requestListBucketData(String xml) {
        S3LibraryRequestCallback callback = mCallback;
        if (callback != null) {
            callback.onListBucketData(xml);
        }
    }

    private native void request(String accessKeyId, String accessKeySecret, String verb, String contentType, String accelerate, String bucketName, String object, int flag);

    private native void requestListBucket(String accessKeyId, String accessKeySecret, String accelerate, String bucketName, String prefix, String marker, String delimiter, String maxKeys,
                                          String restUri, int readTimeout, int flag);

    private native void requestSignedUrl(String accessKeyId, String accessKeySecret, String verb, String accelerate, String bucketName, String object, String expires);

    public interface S3LibraryRequestCallback {
        void onRequestStart();

        void onRequestComplete(int status, String flag);

        void onRequestData(int offset, byte[] data);

        void onListBucketData(String xml);
    }

}
