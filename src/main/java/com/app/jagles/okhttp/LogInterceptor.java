/*
 * Times each call and reads the whole response body into memory. It then returns a copy of the
 * response whose body is rebuilt from those bytes with the original media type, so later readers
 * can still consume it.
 */
package com.app.jagles.okhttp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LogInterceptor implements Interceptor {

    private static final String TAG ="Interceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long t1 = System.currentTimeMillis();
        final Response response = chain.proceed(chain.request());
        long t2 = System.currentTimeMillis();

        // 响应体只能读取一次，读取后重新构建
        MediaType mediaType = response.body().contentType();
        // bytes() consumes the original body, and the full content is held in memory from here on.
        byte[] content = response.body().bytes();

        return response.newBuilder()
                .body(ResponseBody.create(mediaType, content))
                .build();
    }
}
