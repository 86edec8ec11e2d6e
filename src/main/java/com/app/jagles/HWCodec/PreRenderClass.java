package com.app.jagles.HWCodec;

/**
 * Frame timing of a MediaHelper: the first marked frame anchors the media clock to the wall
 * clock; later frames are due when the wall clock has moved as far as their time stamp. update
 * re-anchors the clock to a play position (ms) plus an extra delay (ms). Without waiting (reset
 * with false) every marked frame is due at once.
 */
public class PreRenderClass {

    private boolean mWait = true;
    private boolean mAnchored;
    private long mBasePtsUs;
    private long mBaseClockUs;
    private long mMarkUs = -1;

    private static long nowUs() {
        return System.nanoTime() / 1000;
    }

    public synchronized void reset(boolean wait) {
        mWait = wait;
        mAnchored = false;
        mMarkUs = -1;
    }

    public synchronized void mark(long presentationTimeUs) {
        mMarkUs = presentationTimeUs;
        if (!mAnchored) {
            mAnchored = true;
            mBasePtsUs = presentationTimeUs;
            mBaseClockUs = nowUs();
        }
    }

    public synchronized void update(long playTimeMs, int sleepMs) {
        mAnchored = true;
        mBasePtsUs = playTimeMs * 1000;
        mBaseClockUs = nowUs() + sleepMs * 1000L;
    }

    /**
     * {marked time stamp in us, time left until it is due in us (0 or less when due)}.
     */
    public synchronized long[] waitTime() {
        if (mMarkUs < 0 || !mAnchored) {
            return new long[]{mMarkUs, 0};
        }
        long due = mBaseClockUs + (mMarkUs - mBasePtsUs);
        return new long[]{mMarkUs, mWait ? due - nowUs() : 0};
    }

    public synchronized boolean waitOver() {
        if (mMarkUs < 0) {
            return false;
        }
        return waitTime()[1] <= 0;
    }
}
