package com.dalvafen.bussiness.device.talk;

import com.dalvafen.bussiness.device.base.MonitorCamera;

/**
 * Result of a talk (two-way audio) step on a camera.
 */
public interface TalkSessionCallback {
    void onSessionListener(MonitorCamera camera, int result);
}
