package com.dalvafen.bussiness.thirdService.listener;

/**
 * Answer of a third-party service login: success or failure with the server's code and body, or
 * onFailure when no answer came.
 */
public interface LoginCallback {
    void onResponseSuccess(int code, String data);

    void onResponseFail(int code, String msg);

    void onFailure();
}
