/*
 * Bundles the MediaCodec, MediaExtractor, buffer arrays and track state for one media track, and
 * forwards timing calls to a PreRenderClass instance. start sets the ready flag and resets that
 * instance with true. pause clears the flag, which makes waitOver return false without consulting
 * the instance. release stops and frees the codec and extractor, drops the buffers and marks input
 * and output as done.
 */
package com.app.jagles.HWCodec;

import android.media.MediaCodec;
import android.media.MediaExtractor;

import java.nio.ByteBuffer;

public class MediaHelper {
    public long seekSampleTimeUs = -1;
    private boolean isReady;
    public MediaCodec codec;
    public ByteBuffer[] inputBuffers;
    public ByteBuffer[] outputBuffers;
    public MediaCodec.BufferInfo bufferInfo;
    public MediaExtractor extractor;
    private PreRenderClass preRender = new PreRenderClass();
    /**
     * Starts at -1, and getWaitTime returns null while it stays below zero.
     */
    public int trackIndex = -1;
    /**
     * Both done flags start true and release sets them back to true, so a helper with no codec
     * reads as finished.
     */
    public boolean inputDone = true;
    public boolean outputDone = true;
    public String tag;

    public void release() {
        this.tag = null;
        if (codec != null) {
            try {
                codec.stop();
            } catch(IllegalStateException e){
                // codec was not in a stoppable state; release it anyway
            }
            codec.release();
            codec = null;
        }
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
        if (bufferInfo != null) {
            bufferInfo = null;
        }

        if (this.inputBuffers != null) {
            this.inputBuffers = null;
        }
        if (this.outputBuffers != null) {
            this.outputBuffers = null;
        }
        this.inputDone = true;
        this.outputDone = true;
    }

    public void start() {
        isReady = true;
        preRender.reset(true);
    }

    public boolean isStart() {
        return isReady;
    }

    public void pause() {
        isReady = false;
    }

    public void markOutput() {
        // Requires bufferInfo to be set. After release it is null, so this call would throw
        // NullPointerException.
        preRender.mark(bufferInfo.presentationTimeUs);
    }

    public void updateMark(long playTime, int sleep) {
        preRender.update(playTime, sleep);
    }

    public void reset(boolean wait) {
        preRender.reset(wait);
    }

    public boolean waitOver() {
        if (!isReady)
            return false;

        return preRender.waitOver();
    }

    public long[] getWaitTime() {
        if (trackIndex >= 0) {
            return preRender.waitTime();
        }
        return null;
    }
}
