package com.dalvafen.bussiness.device.event;

import com.dalvafen.bussiness.device.base.MonitorCamera;

/**
 * Told when a record search on a camera has finished, with its result code.
 */
public interface SearchSessionCallback {
    void onSearchResult(MonitorCamera camera, int resultCode);
}
