/*
 * Logs each exchange passing through the OkHttp chain: the status, request line, elapsed
 * milliseconds, form fields of POST requests and the full response body. Reading the body consumes
 * it, so the text is kept and the returned response gets a new body with the same media type for
 * the next consumer.
 */
package com.dalvafen.http.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LogInterceptor implements Interceptor {
    private static final String TAG = "Interceptor";

    public LogInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // The timing covers everything further down the chain from this interceptor.
        long t1 = System.currentTimeMillis();
        Response response = chain.proceed(chain.request());
        long t2 = System.currentTimeMillis();

        long responseTime = t2 - t1;
        MediaType mediaType = response.body().contentType();
        // The whole body is buffered into memory here, whatever its size.
        String content = response.body().string();

        Log.i(TAG, "\n");
        Log.i(TAG, "----------Start----------------");
        Log.i(TAG, "| Response code: " + response.code());
        Log.i(TAG, "| " + request.toString());

        if ("POST".equals(request.method())) {
            final StringBuilder sb = new StringBuilder();
            StringBuilder builder = new StringBuilder();
            // Only form-encoded POST bodies have their fields logged, in their encoded form.
            if (request.body() instanceof FormBody) {
                FormBody body = (FormBody) request.body();
                for (int i = 0; i < body.size(); i++) {
                    sb.append(body.encodedName(i) + "=" + body.encodedValue(i) + ",");
                    // The second builder joins the fields with & and appends them to the URL, for
                    // the log only; the request actually sent is unchanged.
                    builder.append(body.encodedName(i) + "=" + body.encodedValue(i) + "&");
                }
                // Drops the trailing separator, if any form field was appended.
                if (sb.length() > 0) sb.delete(sb.length() - 1, sb.length());
                Log.i(TAG, "| RequestParams:{" + sb.toString() + "}");

                if (builder.length() > 0) builder.delete(builder.length() - 1, builder.length());
                Log.i(TAG,"| 重置后URL:{"+request.url().url().toString()+"?"+builder.toString()+"}");
            }
        }

        // 分段打印，避免日志过长被系统截断
        int maxLen = 4000;
        // The chunk size is content length divided by loop, and the last chunk runs to the end.
        // Example: 9000 characters gives loop 3 and chunks [0,3000), [3000,6000), [6000,9000).
        // Empty content still logs one empty line.
        int loop = content.length() / maxLen + 1;
        for (int i = 0; i < loop; i++) {
            int start = (i == 0 ? 0 : (content.length() / loop) * i);
            int end = (i == loop - 1 ? content.length() : (content.length() / loop) * (i + 1));
            Log.i(TAG, "| Response:" + content.substring(start, end));
        }

        Log.i(TAG, "----------End:" + responseTime + "毫秒----------");

        // Without this rebuilt body, later readers would find the original body already consumed.
        return response.newBuilder()
                .body(ResponseBody.create(mediaType, content))
                .build();
    }
}
