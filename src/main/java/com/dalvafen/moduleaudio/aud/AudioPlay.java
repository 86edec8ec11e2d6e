/*
 * Plays PCM audio through a streaming AudioTrack that a background thread feeds from a bounded
 * queue. startPlay builds the track and queue and starts the worker. putData copies each buffer
 * into the queue. The worker polls the queue and writes each buffer to the track, sleeping 30 ms
 * when the queue is empty. stopPlay signals the worker and waits for it before it stops and
 * releases the track and drops the queue.
 */
package com.dalvafen.moduleaudio.aud;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.SystemClock;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class AudioPlay {

    private static final String TAG = AudioPlay.class.getSimpleName();

    /**
     * This field is public and not final, so other code can change the rate used by the
     * no-argument startPlay.
     */
    public static int DEFAULT_SAMPLE_RATE = 8000;
    private static final int DEFAULT_CHANNEL_CONFIG = AudioFormat.CHANNEL_OUT_MONO;
    private static final int DEFAULT_AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    private AudioTrack mAudioTrack;


    /**
     * The worker thread reads this reference while stopPlay sets it to null.
     */
    private volatile BlockingQueue<byte[]> mQueue;

    private PlayRunning mPlayRunning;

    private boolean mIsPlaying;

    public boolean startPlay() {
        return startPlay(DEFAULT_SAMPLE_RATE, DEFAULT_CHANNEL_CONFIG, DEFAULT_AUDIO_FORMAT, -1);
    }

    public boolean startPlay(int sampleRate, int sessionId) {
        return startPlay(sampleRate, DEFAULT_CHANNEL_CONFIG, DEFAULT_AUDIO_FORMAT, sessionId);
    }

    public boolean startPlay(int sampleRate) {
        return startPlay(sampleRate, DEFAULT_CHANNEL_CONFIG, DEFAULT_AUDIO_FORMAT, -1);
    }

    public boolean startPlay(int sampleRate, int channelConfig, int audioFormat, int sessionId) {
        if (mIsPlaying) {
            return false;
        }
        int playBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        try {
            // A sessionId of -1 selects the music stream with no session. Any other value attaches
            // the track to that audio session on the voice-call stream.
            if (sessionId == -1) {
                mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig,
                        audioFormat, playBufferSize * 2, AudioTrack.MODE_STREAM);
            } else {
                mAudioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL, sampleRate, channelConfig,
                        audioFormat, playBufferSize * 2, AudioTrack.MODE_STREAM, sessionId);
            }
        } catch (IllegalArgumentException e) {
            return false;
        }
        // The queue holds at most 100 buffers. putData uses offer, so once the queue is full new
        // buffers are dropped rather than blocking the caller.
        mQueue = new ArrayBlockingQueue<>(100);
        mAudioTrack.play();
        if (mPlayRunning == null) {
            mPlayRunning = new PlayRunning();
            mPlayRunning.mThread = new Thread(mPlayRunning);
            mPlayRunning.mThread.start();
        }
        mIsPlaying = true;
        return true;
    }

    public boolean isPlaying() {
        return mIsPlaying;
    }

    public void stopPlay() {
        if (!mIsPlaying) {
            return;
        }
        if (mPlayRunning != null) {
            mPlayRunning.exit();
            mPlayRunning = null;
        }

        if (mAudioTrack != null) {
            mAudioTrack.stop();
            mAudioTrack.release();
            mAudioTrack = null;
        }
        mQueue.clear();
        mQueue = null;
        mIsPlaying = false;
    }

    public void putData(byte[] data) {
        if (!mIsPlaying || mQueue == null) {
            return;
        }
        // Because of this copy, the caller may reuse its array as soon as putData returns.
        byte[] temp = new byte[data.length];
        System.arraycopy(data, 0, temp, 0, data.length);
        mQueue.offer(temp);
    }

    private class PlayRunning implements Runnable {

        private volatile boolean mFlag = true;

        private Thread mThread;

        @Override
        public void run() {
            byte[] playData = null;
            while (mFlag && mQueue != null) {
                playData = mQueue.poll();
                if (playData != null) {
                    if (mAudioTrack != null) {
                        mAudioTrack.write(playData, 0, playData.length);
                    }
                } else {
                    SystemClock.sleep(30);
                }
                // The flag is checked again after each write or sleep, so exit does not wait
                // through another poll.
                if (!mFlag) {
                    break;
                }
            }
        }

        public void exit() {
            mFlag = false;
            // The join makes stopPlay wait for the last write to finish before the track is
            // released. The current-thread check avoids a thread joining itself.
            if (mThread != null && mThread != Thread.currentThread()) {
                try {
                    mThread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}
