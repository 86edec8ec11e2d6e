package com.calrilin.modulepush.event;

/**
 * The push module's set-up event; screens that care implement its listener.
 */
public class PushInitEvent {

    /** Called once the push service has been set up. */
    public interface OnPushInitListener {
        void onPushCallback();
    }
}
