package com.app.jagles.video;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The old per-device connection handle of the player SDK, kept for what its callers still read:
 * the size of the video frames. The size is that of the latest frame the renderer received
 * (one device is shown at a time by the screens that ask).
 */
public class GLVideoConnect {

    /** Result of a command sent to a device: its type, result (0 = done), extra code and text. */
    public interface OnCommandResultListener {
        void onCommandResult(int type, int result, int extra, String msg);
    }

    private static final ConcurrentHashMap<String, GLVideoConnect> sConnects = new ConcurrentHashMap<>();
    private static volatile int sFrameWidth;
    private static volatile int sFrameHeight;

    private final String mKey;

    private GLVideoConnect(String key) {
        mKey = key;
    }

    public static GLVideoConnect getInstance(String key) {
        String k = key == null ? "" : key;
        GLVideoConnect connect = sConnects.get(k);
        if (connect == null) {
            connect = new GLVideoConnect(k);
            GLVideoConnect old = sConnects.putIfAbsent(k, connect);
            if (old != null) {
                connect = old;
            }
        }
        return connect;
    }

    static void noteFrameSize(int width, int height) {
        sFrameWidth = width;
        sFrameHeight = height;
    }

    public String getKey() {
        return mKey;
    }

    public int getFrameWidth() {
        return sFrameWidth;
    }

    public int getFrameHeight() {
        return sFrameHeight;
    }
}
