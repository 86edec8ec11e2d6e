package com.dalvafen.bussiness.thirdService.listener;

/**
 * Answer of a third-party service request about a device: success or failure with the server's
 * code and body, or onFailure when no answer came.
 */
public interface BindDeviceCallback {
    void onResponseSuccess(int code, String data);

    void onResponseFail(int code, String msg);

    void onFailure();
}
