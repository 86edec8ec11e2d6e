/*
 * Fetches a URL with one shared OkHttpClient and streams the body into a file. getInstance lazily
 * builds the single instance. download builds the request and enqueues it. onResponse copies the
 * body in 8 KB chunks, calls onDownloading only when the whole percent changes, and calls
 * onDownloadSuccess once the streams and the response are closed. Each failure path calls
 * onDownloadFailed and returns, so success is not reported after a failure.
 */
package com.bravora.modulemain.utils;

import android.support.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file over HTTP into a local path, reporting the progress in percent. The listener
 * is called on OkHttp's worker thread. A failed download leaves no partial file behind.
 */
public class DownloadUtil {

    /**
     * Volatile, so a thread reading a non-null instance in the double-checked lock also sees the
     * fully built client.
     */
    private static volatile DownloadUtil sInstance;

    private final OkHttpClient mClient;

    private DownloadUtil() {
        mClient = new OkHttpClient();
    }

    public static DownloadUtil getInstance() {
        if (sInstance == null) {
            synchronized (DownloadUtil.class) {
                // This second check stops two threads that both passed the outer check from
                // building two clients.
                if (sInstance == null) {
                    sInstance = new DownloadUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * @param url          the address of the file
     * @param saveFilePath the file to write; its folder is created when missing
     * @param listener     told of the progress and the outcome
     */
    public void download(String url, final String saveFilePath, final OnDownloadListener listener) {
        Request request;
        try {
            // A malformed URL throws here. That failure is then reported right away on the
            // caller's thread, not on OkHttp's worker.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            listener.onDownloadFailed();
            return;
        }
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                File file = new File(saveFilePath);
                ResponseBody body = response.body();
                // A non-2xx status or a missing body fails before the file is opened. Closing the
                // response releases its connection.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    listener.onDownloadFailed();
                    return;
                }
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    // The result of mkdirs is not checked. If the folder can't be made,
                    // FileOutputStream throws and the catch reports the failure.
                    parent.mkdirs();
                }
                // This is -1 when the server sends no length. The file is still written, but no
                // progress is reported.
                long total = body.contentLength();
                long sum = 0;
                int lastProgress = -1;
                byte[] buf = new byte[8192];
                InputStream is = null;
                OutputStream os = null;
                try {
                    is = body.byteStream();
                    os = new FileOutputStream(file);
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        os.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // For example, with total 20000 the first 8192-byte read gives 819200
                            // / 20000 = 40. Starting lastProgress at -1 lets a first 0 through,
                            // and repeated percents are skipped.
                            int progress = (int) (sum * 100 / total);
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                listener.onDownloading(progress);
                            }
                        }
                    }
                    os.flush();
                } catch (IOException e) {
                    // The output is closed before the delete so the handle is released. Setting it
                    // to null keeps finally from closing it twice.
                    closeQuietly(os);
                    os = null;
                    file.delete();
                    listener.onDownloadFailed();
                    return;
                } finally {
                    // Finally runs on both paths, including after the return in the catch.
                    closeQuietly(is);
                    closeQuietly(os);
                    response.close();
                }
                // Reached only after everything is closed, so the file is complete on disk.
                listener.onDownloadSuccess();
            }
        });
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }

    public interface OnDownloadListener {

        void onDownloadSuccess();

        /**
         * @param progress percent, 0 to 100
         */
        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
