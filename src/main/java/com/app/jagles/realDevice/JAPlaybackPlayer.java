package com.app.jagles.realDevice;

import com.app.jagles.player.JAPlayer;
import com.dalvafen.bussiness.device.base.MonitorDevice;

import java.util.Map;

/**
 * Plays a JA camera's card records. Properties: PROP_CHANNEL (camera position), PROP_PLAYBACK_TIME
 * (start, device seconds) and PROP_PLAYBACK_STATE (true plays from that time, false stops). The
 * frames arrive through the connector like live ones.
 */
public class JAPlaybackPlayer extends JAPlayer {

    public JAPlaybackPlayer(MonitorDevice device) {
        super(device);
        mPropertyValue.put("PROP_CHANNEL", 0);
        mPropertyValue.put("PROP_PLAYBACK_TIME", 0);
        mPropertyValue.put("PROP_PLAYBACK_STATE", false);
    }

    @Override
    public boolean start() {
        boolean success = super.start();
        if (success && (Boolean) mPropertyValue.get("PROP_PLAYBACK_STATE")) {
            startPlayback();
        }
        return success;
    }

    @Override
    public boolean stop() {
        boolean success = super.stop();
        if (success && (Boolean) mPropertyValue.get("PROP_PLAYBACK_STATE")) {
            mPropertyValue.put("PROP_PLAYBACK_STATE", false);
            mMonitorDevice.stopPlayback((Integer) mPropertyValue.get("PROP_CHANNEL"));
        }
        return success;
    }

    private void startPlayback() {
        int channel = (Integer) mPropertyValue.get("PROP_CHANNEL");
        int time = (Integer) mPropertyValue.get("PROP_PLAYBACK_TIME");
        mMonitorDevice.startPlayback(channel, time);
    }

    /**
     * A change of state starts or stops playback (only while the player runs); a new time while
     * playing restarts from it.
     */
    @Override
    public void onPropertyChanged(Map<String, Object> properties) {
        boolean wasPlaying = (Boolean) mPropertyValue.get("PROP_PLAYBACK_STATE");
        int oldTime = (Integer) mPropertyValue.get("PROP_PLAYBACK_TIME");
        super.onPropertyChanged(properties);
        boolean playing = (Boolean) mPropertyValue.get("PROP_PLAYBACK_STATE");
        int time = (Integer) mPropertyValue.get("PROP_PLAYBACK_TIME");
        if (isStopped() || mMonitorDevice == null) {
            return;
        }
        if (playing && (!wasPlaying || time != oldTime)) {
            startPlayback();
        } else if (!playing && wasPlaying) {
            mMonitorDevice.stopPlayback((Integer) mPropertyValue.get("PROP_CHANNEL"));
        }
    }

    @Override
    public int getType() {
        return 1;
    }
}
