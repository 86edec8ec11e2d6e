/*
 * Drives S3Library for three kinds of request against the endpoint and bucket set through Builder:
 * listing keys under a prefix, fetching an object's bytes and obtaining a signed URL. Each request
 * method first takes a responder id from waitOtherRequest, then resets the buffer it will read and
 * calls the library. The library callback gathers list entries into mJSONArray and byte chunks
 * into mData. On completion it hands them to mCallback if that is set, otherwise to mDataCallback,
 * and both buffers and both callbacks are instance fields reused across requests.
 */
package com.dalvafen.http.s3;

import android.text.TextUtils;
import android.util.Log;

import com.zalrivia.s3library.S3Library;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class S3Client {

    private static final String TAG = "S3Client";

    /**
     * Cleared only by cancel in Request and never set back, so after a cancel every callback
     * returns early and every later request fails in waitOtherRequest.
     */
    private volatile boolean mIsRunning = true;
    private S3Library mS3Library;
    private Builder mBuilder;

    private S3ResultCallback mCallback;
    private int mLastRequestResult = -1;
    /**
     * Counts completions of every request type since construction and is never reset; it reaches
     * the S3ResultCallback as its third argument.
     */
    private int mRequestCount = 0;
    private S3DataCallback mDataCallback;
    private byte[] mData;
    private JSONArray mJSONArray;

    private S3Client(Builder builder) throws IllegalArgumentException {
        mBuilder = builder;
        init();
    }

    private void init() {
        mS3Library = new S3Library(new S3Library.S3LibraryRequestCallback() {
            @Override
            public void onRequestStart() {
                Log.d(TAG, "onRequestStart: ");
            }

            @Override
            public void onRequestComplete(int result, String errorXml) {
                if (!mIsRunning) {
                    return;
                }
                mRequestCount++;
                int resultValue;
                // Each completion is reported with its own result.
                if (result == 0 || mLastRequestResult != 0) {
                    resultValue = result;
                } else {
                    resultValue = result;
                }
                mLastRequestResult = resultValue;
                // A set mCallback wins over mDataCallback, which is why requestObject clears
                // mCallback before its download.
                if (mCallback != null) {
                    handleResultCallback(resultValue);
                } else if (mDataCallback != null) {
                    handleDataCallback(resultValue);
                }
            }

            @Override
            public void onRequestData(int length, byte[] chunk) {
                if (!mIsRunning) {
                    return;
                }

                // The first chunk is kept as given; each later chunk is appended by copying into a
                // new array of the combined size, e.g. 100 bytes held plus a 50-byte chunk gives
                // 150 bytes with the chunk at 100 to 149.
                if (mData == null) {
                    mData = chunk;
                } else {
                    byte[] data = Arrays.copyOf(mData, mData.length + length);
                    System.arraycopy(chunk, 0, data, mData.length, length);
                    mData = data;
                }
            }

            @Override
            public void onListBucketData(String longMetas) {
                if (!mIsRunning) {
                    return;
                }

                if (mJSONArray == null) {
                    mJSONArray = new JSONArray();
                }
                // Each bucket entry string is appended as received; requestList resets the array
                // before each list request.
                mJSONArray.put(longMetas);
            }
        });
    }

    private void handleResultCallback(int result) {
        // A successful list with no entries still gets an empty array, so content becomes []
        // rather than null; a failure with no entries leaves content null.
        if (result == 0 && mJSONArray == null) {
            mJSONArray = new JSONArray();
        }

        String content = null;
        if (mJSONArray != null) {
            // With listKey set, the array is wrapped in an object under that key, e.g. listKey
            // items gives {"items":[...]}; otherwise the bare array text is sent.
            if (!TextUtils.isEmpty(mBuilder.listKey)) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(mBuilder.listKey, mJSONArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                content = jsonObject.toString();
            } else {
                content = mJSONArray.toString();
            }
        }

        if (mCallback != null) {
            mCallback.onResponse(result, content, mRequestCount);
        }
    }

    private void handleDataCallback(int result) {
        if (mDataCallback != null) {
            mDataCallback.onResponse(result, mData);
        }
        mData = null;
    }

    /**
     * One shared handle per client. cancel sets mIsRunning false before cancelling and dropping
     * the library, so callbacks stop first, and later request methods return in waitOtherRequest
     * before they reach mS3Library.
     */
    private final S3Request Request = new S3Request() {
        @Override
        public void cancel() {
            S3Client.this.mIsRunning = false;
            if (mS3Library != null) {
                mS3Library.cancel();
                mS3Library = null;
            }
        }

        @Override
        public boolean isCanceled() {
            return !S3Client.this.mIsRunning;
        }
    };

    public S3Request getRequest() {
        return Request;
    }

    /**
     * Gets an id from the static S3Library.prepare and loops until S3Library.isReady reports it.
     * If the client is cancelled while waiting or right after, the id is released through
     * S3Library.cancel and -1 is returned.
     */
    private int waitOtherRequest(final String who, String name) {
        final int myId = S3Library.prepare();
        while (!S3Library.isReady(myId)) {
            if (!mIsRunning) {
                S3Library.cancel(myId);
                return -1;
            }
        }
        if (!mIsRunning) {
            S3Library.cancel(myId);
            return -1;
        }
        return myId;
    }

    public boolean requestList(String accessKeyId, String secretKey, String securityToken, final String prefix, S3ResultCallback callback) {
        int responderId = waitOtherRequest("requestList", prefix);
        if (responderId < 0) {
            return false;
        }
        this.mCallback = callback;
        mJSONArray = null;
        mS3Library.requestListBucket(responderId, mBuilder.url, mBuilder.bucket,
                prefix, accessKeyId, secretKey, securityToken, mBuilder.region,
                mBuilder.marker, mBuilder.delimiter, mBuilder.timeout);
        return true;
    }

    public byte[] requestObject(String accessKeyId, String secretKey, String securityToken, String objectName, S3DataCallback callback) {
        int responderId = waitOtherRequest("requestObject", objectName);
        if (responderId < 0) {
            return null;
        }

        this.mCallback = null;
        this.mDataCallback = callback;
        mS3Library.request(responderId, mBuilder.url, mBuilder.bucket,
                objectName, accessKeyId, secretKey, securityToken, mBuilder.region,
                1);
        // Without a callback, returns whatever mData holds once the library call returns, which
        // may be null; with one, returns null and the bytes arrive through onResponse.
        return callback == null ? mData : null;
    }

    public String requestSignedUrl(String accessKeyId, String secretKey, String securityToken, String objectName, S3ResultCallback callback) {
        int responderId = waitOtherRequest("requestSignedUrl", objectName);
        if (responderId < 0) {
            return null;
        }

        // The URL is taken from the first entry that onListBucketData has gathered into mJSONArray
        // by the time the call returns; if nothing was gathered the method returns null.
        mJSONArray = null;
        mS3Library.requestSignedUrl(responderId, mBuilder.url, mBuilder.bucket,
                objectName, accessKeyId, secretKey, securityToken, mBuilder.region);
        String url = null;
        if (mJSONArray != null && mJSONArray.length() > 0) {
            try {
                url = (String) mJSONArray.get(0);
            } catch (JSONException e) {
                e.printStackTrace();
                url = null;
            }
        }
        return url;
    }

    /**
     * Settings read by every request. url and bucket have no defaults, marker stays empty because
     * no setter changes it, and leaving listKey null makes list results a bare JSON array.
     */
    public final static class Builder {
        private String url;
        private String bucket;
        private String region = "us-east-2";
        private String marker = "";
        private String delimiter = "/";
        private int timeout = 30000;
        private String listKey;

        public Builder host(String url) {
            this.url = url;
            return this;
        }

        public Builder target(String bucket) {
            this.bucket = bucket;
            return this;
        }

        public Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder endOf(String delimiter) {
            this.delimiter = delimiter;
            return this;
        }

        public Builder listKey(String key) {
            this.listKey = key;
            return this;
        }

        public Builder region(String region) {
            this.region = region;
            return this;
        }

        public S3Client build() throws IllegalArgumentException {
            return new S3Client(this);
        }
    }
}
