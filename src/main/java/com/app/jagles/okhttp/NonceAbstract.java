/*
 * Starts fetching a nonce as soon as a subclass is constructed. The constructor sends a GET
 * through the shared client and passes the parsed NonceInfo, or null, to getMessageNonce.
 */
package com.app.jagles.okhttp;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class NonceAbstract {
    public NonceAbstract() {
        Request.Builder builder = new Request.Builder();
        builder.url("https://nonce-gateway.example/secure/nonce");
        Request request = builder.build();
        // Uses the no-argument getClient, so JAOkHttpClient.getClient(context, name) must have run
        // first; otherwise this line throws a NullPointerException.
        Call call = JAOkHttpClient.getClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //网络有问题
                e.printStackTrace();
                // Runs on an OkHttp worker thread, not on the thread that constructed the object.
                getMessageNonce(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Gson gson = new Gson();
                NonceInfo info = null;
                try {
                    Type json = new TypeToken<NonceInfo>() {
                    }.getType();
                    info = gson.fromJson(response.body().string(), json);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                getMessageNonce(info);
            }
        });
    }

    /**
     * Called asynchronously, so it may run before the subclass constructor has finished.
     */
    protected abstract void getMessageNonce(NonceInfo nonceInfo);
}
