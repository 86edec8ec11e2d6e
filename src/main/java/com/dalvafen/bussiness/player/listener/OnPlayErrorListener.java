package com.dalvafen.bussiness.player.listener;

import com.dalvafen.bussiness.device.base.MonitorDevice;

/**
 * Told when playing a channel of a device fails.
 */
public interface OnPlayErrorListener {
    void onPlayError(MonitorDevice device, int state, int channel);
}
