/*
 * Captures microphone audio as mono 16-bit PCM. startCapture opens an AudioRecord and starts a
 * worker thread that reads fixed-size frames and passes each one to the listener. The loop runs
 * until stopCapture clears the running flag, joins the thread and releases the recorder. Starting
 * a second time while capture is running returns false.
 */
package com.dalvafen.moduleaudio.aud;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

/**
 * Reads the microphone (mono 16-bit PCM) on its own thread and hands each frame of
 * FRAME_SIZE bytes to the listener.
 */
public class AudioCapture {

    private static final String TAG = "AudioCapture";

    public static final int DEFAULT_SAMPLE_RATE = 16000;
    /** 320 bytes: 10 ms at 16 kHz. */
    public static final int FRAME_SIZE = 320;

    /**
     * Called on the capture thread, not on the caller's thread; frameSize is the number of bytes
     * actually read.
     */
    public interface OnAudioFrameCapturedListener {
        void onAudioFrameCaptured(byte[] audioData, int frameSize);
    }

    private AudioRecord mRecord;
    private Thread mThread;
    /**
     * Marked volatile so the worker thread sees a stop request made from another thread.
     */
    private volatile boolean mRunning;
    private OnAudioFrameCapturedListener mListener;

    public void setOnAudioFrameCapturedListener(OnAudioFrameCapturedListener listener) {
        mListener = listener;
    }

    public boolean isCapturing() {
        return mRunning;
    }

    public boolean startCapture() {
        return startCapture(DEFAULT_SAMPLE_RATE);
    }

    /** False when already capturing or the microphone cannot be opened. */
    public boolean startCapture(int sampleRate) {
        if (mRunning) {
            return false;
        }
        // The smallest buffer the platform accepts for this format; for unsupported settings it is
        // a negative error code.
        int min = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        try {
            // The buffer is at least four frames (1280 bytes), which applies whenever the reported
            // minimum is smaller than that.
            mRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(min, FRAME_SIZE * 4));
            if (mRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                mRecord.release();
                mRecord = null;
                return false;
            }
            mRecord.startRecording();
        } catch (RuntimeException e) {
            Log.e(TAG, "startCapture: " + e);
            mRecord = null;
            return false;
        }
        mRunning = true;
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (mRunning) {
                    // A new array for each frame lets the listener keep the data without the next
                    // read overwriting it.
                    byte[] frame = new byte[FRAME_SIZE];
                    // FRAME_SIZE is fixed, so at 8000 Hz each frame lasts 20 ms instead of 10 ms.
                    int n = mRecord.read(frame, 0, frame.length);
                    if (n > 0 && mListener != null) {
                        mListener.onAudioFrameCaptured(frame, n);
                    } else if (n < 0) {
                        break;
                    }
                }
            }
        }, "AudioCapture");
        mThread.start();
        return true;
    }

    public void stopCapture() {
        if (!mRunning) {
            return;
        }
        mRunning = false;
        try {
            // Waits at most one second for the worker to leave read() before the recorder is
            // stopped and released.
            mThread.join(1000);
        } catch (InterruptedException ignored) {
        }
        try {
            // stop() can throw IllegalStateException when recording isn't active; that exception
            // is ignored so release still runs.
            mRecord.stop();
        } catch (RuntimeException ignored) {
        }
        mRecord.release();
        mRecord = null;
        mThread = null;
    }
}
