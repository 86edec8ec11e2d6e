/*
 * Downloads one URL, or a chain of URLs, into files one after another. HttpFileSource.open sets
 * the cache's mOffset to the file's current length and opens a GET connection. FileCache.put then
 * streams the response into the file, appending when the file already held data. HttpFileCache.put
 * repeats this for the head source and for each source that the head's queue yields. It stops at
 * the first part that copies nothing, is cancelled or has mFailed set.
 */
package com.dalvafen.http.cache.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.dalvafen.http.cache.Source;
import com.dalvafen.http.http.JAHttpManager;
import com.bravora.commonutils.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public class HttpFileCache extends BaseCache.FileCache {
    /**
     * Head of the chain. Every part after the first is polled from this source's queue, not from
     * the part that just finished.
     */
    protected HttpFileSource mHeaderSource;

    @Override
    public boolean put(Source source) {
        if (source instanceof HttpFileSource) {
            Source<byte[], Integer> currentSource = (HttpFileSource) source;
            boolean isSuccess = true;
            // Each put makes its own source the head, so the next sources come from that source's
            // queue.
            if (mHeaderSource != currentSource) {
                mHeaderSource = (HttpFileSource) currentSource;
            }
            while (currentSource != null) {
                // A part fails when its copy stored nothing or was cancelled, or when read set
                // mFailed.
                isSuccess &= super.put(currentSource) && !(currentSource instanceof HttpFileSource
                        && ((HttpFileSource) currentSource).mFailed);
                if (!isSuccess) {
                    Log.d("HttpFileCache", "download fail");
                    break;
                }
                currentSource = mHeaderSource.nextSource();
                if (currentSource != null) {
                    // Only opens the next part. super.put calls open again, but a source that
                    // already has a stream keeps it and only refreshes mOffset.
                    currentSource.open();
                }
            }
            return isSuccess;
        } else {
            // Any other kind of source is not handled and is reported as a success.
            return true;
        }
    }

    public static class HttpFileSource extends BaseCache.ByteSource {
        protected String mUrl;
        protected File mFile;
        protected InputStream mInputStream;
        /**
         * Parts to download after this one, polled in the order they were added.
         */
        protected Queue<Source> mSourceQueue;
        protected long mContentLength = 0;
        /**
         * Starts as this source. nextSource moves it to each polled part, and cancel uses it to
         * reach the part that is running.
         */
        private Source mCurrentSource;
        private HttpFileCache mCache;
        private Object mLock;
        /**
         * Set by read when there is no stream or reading throws. It is never cleared.
         */
        private boolean mFailed;

        public HttpFileSource(HttpFileCache cache, File file, @NonNull String url, Map<String, String> header, boolean deleteCache) {
            // With deleteCache, FileUtil.createFile is called whether or not the file exists.
            // Without it, an existing file is kept, so the next put appends to it.
            if(deleteCache) {
                FileUtil.createFile(file.getAbsolutePath());
            }else {
                if(!file.exists()) {
                    FileUtil.createFile(file.getAbsolutePath());
                }
            }
            mFile = file;
            mUrl = url;
            mCache = cache;
            mLock = new Object();
            mCurrentSource = this;
            mSourceQueue = new LinkedList<>();
        }

        @Override
        public File open() {
            // Runs on every open, even when a stream already exists, so mOffset matches this
            // part's file before put chooses between append and truncate.
            mCache.mOffset = (int) mFile.length();
            if (mInputStream == null && !TextUtils.isEmpty(mUrl)) {
                // Timestamp passed to JAHttpManager.removeCall when no stream was obtained.
                long token = System.currentTimeMillis();
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(mUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(30 * 1000);
                    conn.setRequestMethod("GET");
                    // Any status other than 200 leaves the stream null, and read then reports a failure.
                    if (conn.getResponseCode() == 200) {
                        mInputStream = conn.getInputStream();
                        // getContentLength gives -1 when the server sends no length, and length
                        // reports that value unchanged.
                        mContentLength = conn.getContentLength();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Holds the same lock as close, so this null check and disconnect cannot
                // interleave with close.
                synchronized (mLock) {
                    if (mInputStream == null) {
                        JAHttpManager.getInstance().removeCall(token);
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                }
            }
            return mFile;
        }

        @Override
        public long length() {
            return mContentLength;
        }

        @Override
        public Integer read(byte[] source) {
            try {
                if (mInputStream == null) {
                    // No connection counts as a failed part and ends the FileCache loop.
                    mFailed = true;
                    return -1;
                } else {
                    // Returns the number of bytes read, or -1 at end of stream, which is what the
                    // loop in FileCache.put expects.
                    return mInputStream.read(source);
                }
            } catch (IOException e) {
                e.printStackTrace();
                mFailed = true;
            }
            // An IO error ends the copy and marks the part as failed.
            return -1;
        }

        @Override
        public void addSource(Source source) {
            if (mSourceQueue == null) {
                mSourceQueue = new LinkedList<>();
            }
            mSourceQueue.offer(source);
        }

        @Override
        public Source nextSource() {
            if (mSourceQueue != null) {
                // Polling removes the part from the queue, so each call moves the chain forward.
                // It returns null once the queue is empty.
                mCurrentSource = mSourceQueue.poll();
            }
            return mSourceQueue == null ? null : mCurrentSource;
        }

        @Override
        public void cancel() {
            // Sets the cache's flag, which stops the copy loop running on that cache.
            mCache.cancel();
            if (mCurrentSource != null) {
                // The head is not cancelled through itself. Only a separate current part gets
                // cancel.
                if (mCurrentSource != this) {
                    mCurrentSource.cancel();
                    mCurrentSource = null;
                }
            }
            if (mSourceQueue != null && mSourceQueue.size() > 0) {
                // Every queued source is cancelled before the queue is cleared.
                for (Source queued : mSourceQueue) {
                    queued.cancel();
                }
                mSourceQueue.clear();
            }
        }

        @Override
        public void close() {
            synchronized (mLock) {
                if (mInputStream != null) {
                    try {
                        mInputStream.close();
                        // With the stream cleared, a later open on this source connects again.
                        mInputStream = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onFail() {

        }

        private void notifyThread() {
            synchronized (mLock) {
                mLock.notifyAll();
            }
        }

        public File getFile() {
            return mFile;
        }

        public String getUrl() {
            return mUrl;
        }
    }
}
