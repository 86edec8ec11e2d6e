package com.app.jagles.networkCallback;

/**
 * Told when the first frame has been played, with the frame size.
 */
public interface OnPlayedFirstFrameListener {
    void OnPlayedFirstFrame(int width, int height);
}
