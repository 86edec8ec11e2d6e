package com.dalvafen.http.http.response;

import java.io.IOException;

import okhttp3.Call;

/**
 * Raw answer of one HTTP call: the status (200 or 500) and the body, or the failure.
 */
public interface JAResponseListener<T> {

    void onResponse(Call call, int code, T response);

    void onFailure(Call call, IOException e);
}
