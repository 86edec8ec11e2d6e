package com.dalvafen.bussiness.player.listener;

import com.dalvafen.bussiness.device.base.MonitorDevice;

/**
 * Told once the first frame of a channel has been drawn.
 */
public interface OnRenderedFirstFrameListener {
    void onRenderedFirstFrame(MonitorDevice device, int channel);
}
