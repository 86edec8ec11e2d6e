package com.dalvafen.bussiness.device.option;

import com.dalvafen.bussiness.device.base.MonitorDevice;

/**
 * Result of an option get or set session on a device: the result code, then two values the
 * session fills in (session id, request type, error code or progress, as the session states).
 */
public interface OptionSessionCallback {
    void onSessionListener(MonitorDevice device, int resultCode, int arg1, int arg2);
}
