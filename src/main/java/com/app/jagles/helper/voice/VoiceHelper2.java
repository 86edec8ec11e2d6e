/*
 * Keeps two static sets of 8 kHz and 16 kHz voice-communication recorders, playback tracks and
 * echo cancellers, plus background loops that capture microphone PCM, encode it to A-law and send
 * it as packets on a device connection. create() must run first. It builds the executor, then the
 * recorders, then tracks bound to the recorders' audio sessions, then echo cancellers on those
 * same sessions. startRecord8K and startRecord16K each submit a loop that runs while its
 * AtomicBoolean is set, and the matching stop method clears that flag. All state is static and
 * shared between callers and the executor threads.
 */
package com.app.jagles.helper.voice;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.util.Log;

import com.app.jagles.audio.BytesTransUtil;
import com.app.jagles.audio.PCMA;
import com.app.jagles.connect.JAConnector;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

public class VoiceHelper2 {

    private static final String TAG = "VoiceHelper2";
    /**
     * Set by create() and not cleared anywhere in this class.
     */
    public static boolean isCreated = false;
    private static final int mSampleRate16K = 16000;
    private static final int mSampleRate8K = 8000;

    /**
     * Stays -1 until initAudioRecord or reInit8K reads the platform minimum for the rate. Each
     * playback track is sized at twice this value.
     */
    private static int mRecorderBufferSize16K = -1;
    private static int mRecorderBufferSize8K = -1;
    private static AudioRecord mAudioRecord16k;
    private static AudioRecord mAudioRecord8K;

    private static AudioTrack mAudioTrack16K;
    private static AudioTrack mAudioTrack8K;

    private static AcousticEchoCanceler mAcousticEchoCanceler8k;
    private static AcousticEchoCanceler mAcousticEchoCanceler16K;
    private static ThreadPoolExecutor mExecutor;
    /**
     * 640 bytes hold 320 16-bit samples, which is 20 ms at 16 kHz. The 16 kHz loop reads into this
     * same array every time.
     */
    private static byte[] mPCM16K;
    /**
     * 320 bytes hold 160 16-bit samples, which is 20 ms at 8 kHz. reInit8K reallocates it.
     */
    private static byte[] mPCM8K;
    private static int mChangeConfig = AudioFormat.CHANNEL_IN_MONO;
    private static int mAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * A value of -1 means no session has been read yet. initAudioTrack then falls back to the
     * constructor without a session id.
     */
    private static int mAudioSessionId16K = -1;
    private static int mAudioSessionId8K = -1;
    /**
     * Set before reInit8K calls initAEC, so the nested initAEC cannot start a second rebuild. This
     * limits the 8 kHz canceller retry to one attempt. startRecord8K clears it when starting
     * fails.
     */
    private static boolean isInit8K;
    private static ConcurrentLinkedQueue<byte[]> mAudioQueue8K = new ConcurrentLinkedQueue<>();


    /**
     * The order matters: initAudioTrack reads session ids from the recorders, and initAEC creates
     * the cancellers on the session ids that step stored.
     */
    public static void create() {
        isCreated = true;
        ThreadPool.initialize();
        mExecutor = ThreadPool.getThreadPoolExecutor();
        initAudioRecord(false);
        initAudioTrack();
        initAEC();
    }

    /**
     * With reInit true, both recorders are replaced even if they already exist; otherwise only
     * missing ones are built. Reads use the fixed 320/640-byte arrays, not the queried minimum
     * buffer size.
     */
    public static void initAudioRecord(boolean reInit) {
        if (mAudioRecord8K == null || reInit) {
            mRecorderBufferSize8K = AudioRecord.getMinBufferSize(mSampleRate8K, mChangeConfig, mAudioFormat);
            mPCM8K = new byte[320];
            mAudioRecord8K = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, mSampleRate8K,
                    mChangeConfig, mAudioFormat, mRecorderBufferSize8K);
        }
        if (mAudioRecord16k == null || reInit) {
            mRecorderBufferSize16K = AudioRecord.getMinBufferSize(mSampleRate16K, mChangeConfig, mAudioFormat);
            mPCM16K = new byte[640];
            mAudioRecord16k = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, mSampleRate16K,
                    mChangeConfig, mAudioFormat, mRecorderBufferSize16K);
        }
    }

    /**
     * Requires both recorders to be non-null, so initAudioRecord must have run.
     */
    public static void initAudioSessionId() {
        mAudioSessionId8K = mAudioRecord8K.getAudioSessionId();
        mAudioSessionId16K = mAudioRecord16k.getAudioSessionId();
    }

    /**
     * Passing the recorder's session id makes the track and recorder share one audio session, the
     * same session the cancellers are attached to.
     */
    public static void initAudioTrack() {
        initAudioSessionId();
        if (mAudioSessionId8K != -1) {
            mAudioTrack8K = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRate8K,
                    AudioFormat.CHANNEL_OUT_MONO, mAudioFormat,
                    mRecorderBufferSize8K * 2, AudioTrack.MODE_STREAM, mAudioSessionId8K);
        } else {
            mAudioTrack8K = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRate8K,
                    AudioFormat.CHANNEL_OUT_MONO, mAudioFormat,
                    mRecorderBufferSize8K * 2, AudioTrack.MODE_STREAM);
        }
        if (mAudioSessionId16K != -1) {
            mAudioTrack16K = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRate16K,
                    AudioFormat.CHANNEL_OUT_MONO, mAudioFormat,
                    mRecorderBufferSize16K * 2, AudioTrack.MODE_STREAM, mAudioSessionId16K);
        } else {
            mAudioTrack16K = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRate16K,
                    AudioFormat.CHANNEL_OUT_MONO, mAudioFormat,
                    mRecorderBufferSize16K * 2, AudioTrack.MODE_STREAM);
        }
    }

    /**
     * Rebuilds the whole 8 kHz chain (recorder, session id, cancellers, track) so the track gets
     * the new session id. Only initAEC calls it, when the 8 kHz canceller could not be created.
     * The nested initAEC also recreates the 16 kHz canceller, and the outer call then recreates it
     * once more.
     */
    private static void reInit8K() {
        isInit8K = true;
        mRecorderBufferSize8K = AudioRecord.getMinBufferSize(mSampleRate8K, mChangeConfig, mAudioFormat);
        mPCM8K = new byte[320];
        if (mAudioRecord8K != null) {
            mAudioRecord8K.release();
        }
        mAudioRecord8K = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, mSampleRate8K,
                mChangeConfig, mAudioFormat, mRecorderBufferSize8K);
        mAudioSessionId8K = mAudioRecord8K.getAudioSessionId();
        initAEC();
        if (mAudioTrack8K != null) {
            mAudioTrack8K.release();
        }
        mAudioTrack8K = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRate8K,
                AudioFormat.CHANNEL_OUT_MONO, mAudioFormat,
                mRecorderBufferSize8K * 2, AudioTrack.MODE_STREAM, mAudioSessionId8K);
        Log.d(TAG, "reInit8K: ------->" + mAudioTrack8K);
    }

    /**
     * Does nothing when the platform reports no echo canceller. The old 16 kHz canceller is
     * released before a new one is created on the current session.
     */
    private static void initAEC() {
        if (AcousticEchoCanceler.isAvailable()) {
            mAcousticEchoCanceler8k = AcousticEchoCanceler.create(mAudioSessionId8K);
            Log.d(TAG, "initAEC: ------> init mAcousticEchoCanceler8k is " + mAcousticEchoCanceler8k + "\t" + mAudioSessionId8K);
            if (mAcousticEchoCanceler8k != null) {
                mAcousticEchoCanceler8k.setEnabled(true);
            } else {
                // Retries only while isInit8K is false. reInit8K sets it first, so a second
                // failure in the nested call just leaves the 8 kHz canceller null.
                if (!isInit8K) {
                    reInit8K();
                }
            }

            if (mAcousticEchoCanceler16K != null) {
                mAcousticEchoCanceler16K.release();
            }
            mAcousticEchoCanceler16K = AcousticEchoCanceler.create(mAudioSessionId16K);
            Log.d(TAG, "initAEC: ------> init mAcousticEchoCanceler16K is " + mAcousticEchoCanceler16K);
            if (mAcousticEchoCanceler16K != null) {
                mAcousticEchoCanceler16K.setEnabled(true);
            }
        }
    }

    /**
     * The case labels compile because both rates are constant fields. Any rate other than 8000 or
     * 16000 returns null.
     */
    public static AudioTrack getAudioTrack(int sampleRate) {
        switch (sampleRate) {
            case mSampleRate8K:
                return mAudioTrack8K;
            case mSampleRate16K:
                return mAudioTrack16K;
        }
        return null;
    }

    /**
     * Creates the executor lazily when a start method runs before create().
     */
    private static void initThreadPool() {
        ThreadPool.initialize();
        mExecutor = ThreadPool.getThreadPoolExecutor();
    }

    /**
     * Written by the start and stop methods on the caller's thread, and read by the capture loops
     * on executor threads.
     */
    private static AtomicBoolean isStartRecord8K = new AtomicBoolean();
    private static AtomicBoolean isStartRecord16K = new AtomicBoolean();
    private static AtomicBoolean isSendAudio8K = new AtomicBoolean();

    public static void sendAudio8K(final String connect ,final int index, final int id) {
    }

    /**
     * Saved when a capture task starts. stopRecord16K hangs up using mCurrentIndex16K.
     */
    private static int mCurrentChannel8K = 0;
    private static int mCurrentIndex8K = 0;
    private static int mCurrentChannel16K = 0;
    private static int mCurrentIndex16K = 0;

    /**
     * The flag is set before the task is queued, so a stopRecord8K issued before the task runs
     * leaves the loop with nothing to do. The task still starts recording and makes the call, then
     * skips the loop and hangs up.
     */
    public static void startRecord8K(final String connect ,final int channel, final int index) {
        isStartRecord8K.set(true);
        if (mExecutor == null) {
            initThreadPool();
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The recorder is null after release8K, so it is rebuilt here using the last
                // buffer size that was queried.
                if (mAudioRecord8K == null) {
                    mAudioRecord8K = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, mSampleRate8K,
                            mChangeConfig, mAudioFormat, mRecorderBufferSize8K);
                }
                mCurrentChannel8K = channel;
                mCurrentIndex8K = index;
                try {
                    mAudioRecord8K.startRecording();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "startRecord8K: ------>start record fail.");
                    isInit8K = false;
                    mAudioRecord8K.release();
                    mAudioRecord8K = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, mSampleRate8K,
                            mChangeConfig, mAudioFormat, mRecorderBufferSize8K);
                    return;
                }

                // Hangs up any call on this index before placing the new one.
                JAConnector.handUpDeviceAudio(connect,index);
                int state = JAConnector.callDeviceAudio(connect,channel, index);
                Log.e(TAG, "startRecord8K: ------>call  state is " + state + "\tindex:" + index + "\t" + connect);
                // A non-zero call state clears the flag, so the loop is skipped and control falls
                // through to the final hang-up.
                if (state != 0) {
                    isStartRecord8K.set(false);
                }
                mAudioQueue8K.clear();
                while (isStartRecord8K.get()) {
                    // This aliases the shared mPCM8K buffer, which is overwritten on every read.
                    byte[] bytes8k = mPCM8K;
                    int read8k = mAudioRecord8K.read(bytes8k, 0, bytes8k.length);

                    // A negative result is an error code. The frame is dropped, and reading
                    // repeats while the flag is set.
                    if (read8k < 0) {
                        continue;
                    }
                    // Half the bytes read: 320 bytes of 16-bit PCM become 160 one-byte G.711 A-law
                    // samples. The samples are encoded into the array before sending.
                    byte[] bs = new byte[read8k / 2];
                    // Bytes2Shorts converts the whole buffer, but only bs.length samples are
                    // encoded. A 200-byte read therefore encodes just the first 100 samples.
                    PCMA.linear2alaw(BytesTransUtil.Bytes2Shorts(bytes8k), 0, bs, bs.length);
                    // A zero-byte read yields an empty array, so no packet is sent.
                    if (bs.length > 0) {
                        JAConnector.sendAudioPacket(connect, bs, bs.length, 20L, "G711A",
                                mSampleRate8K, 16, 1, 2.0F, index);
                    }
                }
                // Runs whether the loop ended through stopRecord8K or a failed call, and hangs up
                // on the index given at start.
                isStartRecord8K.set(false);
                JAConnector.handUpDeviceAudio(connect ,index);
            }
        });
    }

    /**
     * Does not hang up; the capture loop hangs up after it sees the cleared flag. If stop() throws
     * IllegalStateException, the recorder is released and nulled, and the next startRecord8K
     * rebuilds it.
     */
    public static void stopRecord8K(final String connect) {
        isStartRecord8K.set(false);
        if (mAudioRecord8K != null) {
            try {
                mAudioRecord8K.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                release8K();
            }
        }
    }

    /**
     * Requires mAudioRecord8K to be non-null. Afterwards it stays null until startRecord8K or
     * initAudioRecord builds a new one.
     */
    public static void release8K() {
        mAudioRecord8K.release();
        mAudioRecord8K = null;
    }

    /**
     * Differs from the 8 kHz path: a null recorder aborts, there is no hang-up before the call, a
     * failed call stops the recorder, and the loop never hangs up; stopRecord16K does that.
     */
    public static void startRecord16K(final String connect, final int channel, final int index) {
        isStartRecord16K.set(true);
        if (mExecutor == null) {
            initThreadPool();
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (mAudioRecord16k == null) {
                    return;
                }
                mCurrentChannel16K = channel;
                mCurrentIndex16K = index;
                try {
                    mAudioRecord16k.startRecording();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                int state = JAConnector.callDeviceAudio(connect,channel, index);
                if (state != 0) {
                    Log.e(TAG, "startRecord16K: ------>call  fail.");
                    mAudioRecord16k.stop();
                    return;
                }
                // The loop only checks the flag, so it ends after stopRecord16K clears it and the
                // pending read returns.
                while (isStartRecord16K.get()) {
                    int readSize16K = mAudioRecord16k.read(mPCM16K, 0, mPCM16K.length);
                    // A zero-byte read passes this check but produces an empty array, so nothing
                    // is sent.
                    if (readSize16K >= 0) {
                        // Same 2:1 size as the 8 kHz path: 640 bytes read give a 320-byte packet,
                        // encoded the same way.
                        byte[] bs = new byte[readSize16K / 2];
                        PCMA.linear2alaw(BytesTransUtil.Bytes2Shorts(mPCM16K), 0, bs, bs.length);
                        if (bs.length > 0) {
                            JAConnector.sendAudioPacket(connect,bs, bs.length, 20L, "G711A",
                                    mSampleRate16K, 16, 1, 2.0F, index);
                        }
                    }
                }
            }
        });
    }

    /**
     * Hangs up using the index saved by the most recent startRecord16K task, whether or not its
     * loop ran.
     */
    public static void stopRecord16K(final String connect ) {
        isStartRecord16K.set(false);
        if (mAudioRecord16k != null) {
            try {
                mAudioRecord16k.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        JAConnector.handUpDeviceAudio(connect ,mCurrentIndex16K);
    }


}
