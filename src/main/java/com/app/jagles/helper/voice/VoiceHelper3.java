/*
 * Holds one lazily created instance that owns a static recorder and static playback track on a
 * shared audio session, an echo canceller on that session, and a thread that captures 20 ms
 * frames, encodes them to A-law and sends them to a device connection. create() picks the rate,
 * releases everything, rebuilds the recorder and canceller, and builds a track if none exists.
 * When the canceller cannot be created, initAEC triggers one nested create() as a retry. The
 * capture thread reports through OnCallResultListener: the failing call state, 1 for each packet
 * sent, and 0 when it finishes. endAudioRecord stops the recorder, which ends the loop because the
 * loop checks the recording state.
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

public class VoiceHelper3 {

    private static final String TAG = "VoiceHelper3";

    /**
     * initData accepts only 8000 or 16000; any other value keeps the current rate.
     */
    private int mSampleRate = 8000;
    private int mAudioOutChannel = AudioFormat.CHANNEL_OUT_MONO;
    private int mAudioInChannel = AudioFormat.CHANNEL_IN_MONO;
    private int mAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private int mBufferSize = 0;

    private static AudioRecord mAudioRecord;
    private static AudioTrack mAudioTrack;

    /**
     * Counts every track built, and is only used in a log line.
     */
    private static int initAudioTrackCount = 0;
    private static VoiceHelper3 mInstance;
    private int mAudioSessionId = -1;

    /**
     * 320 bytes hold 160 16-bit samples, which is 20 ms at 8 kHz. initData replaces it with 640
     * bytes at 16 kHz.
     */
    private byte[] mPCM = new byte[320];
    private AcousticEchoCanceler mAcousticEchoCanceler;
    public VoiceHelper3() {
        create(8000);
    }

    public static VoiceHelper3 init() {
        if (mInstance == null) {
            mInstance = new VoiceHelper3();
        }
        return mInstance;
    }


    /**
     * Always rebuilds at 8000 Hz. Returns true only when the first canceller creation failed and
     * the nested retry in initAEC ran.
     */
    public boolean reInit(final int sampleRate) {
        isReInitAEC=false;
        create(8000);
        return isReInitAEC;
    }

    /**
     * initData comes first so mBufferSize is ready for the new recorder and track. initAEC needs
     * the recorder just built. The lock is reentrant, so the nested create() from initAEC proceeds
     * on the same thread.
     */
    public synchronized void create(final int sampleRate) {
        initData(sampleRate);
        release();
        initAudioRecord();
        initAEC();
        if (mAudioTrack == null) {
            initAudioTrack();
        }
    }

    /**
     * Example: 16000 selects a 640-byte frame, and the minimum buffer size is then queried for 16
     * kHz mono 16-bit.
     */
    private void initData(int sampleRate) {
        if (sampleRate == 8000 || sampleRate == 16000) {
            this.mSampleRate = sampleRate;
        }
        if (mSampleRate == 8000) {
            mPCM = new byte[320];
        } else if (mSampleRate == 16000) {
            mPCM = new byte[640];
        }
        mBufferSize = AudioRecord.getMinBufferSize(mSampleRate, mAudioInChannel, mAudioFormat);
    }

    public void release() {
        releaseAudioTrack();
        releaseAudioRecord();
        releaseCanceler();
    }

    /**
     * stop() can throw if the track was never played. The exception is caught so release() still
     * runs.
     */
    public synchronized void releaseAudioTrack() {
        if (mAudioTrack != null) {
            try {
                mAudioTrack.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mAudioTrack.release();
            mAudioTrack = null;
        }
    }

    private void releaseCanceler() {
        if (mAcousticEchoCanceler != null) {
            mAcousticEchoCanceler.release();
            mAcousticEchoCanceler = null;
        }
    }

    private void releaseAudioRecord() {
        if (mAudioRecord != null) {
            mAudioRecord.release();
            mAudioRecord = null;
        }
    }

    /**
     * If the constructor throws, mAudioRecord stays null and mAudioSessionId keeps its previous
     * value. initAEC and startAudioRecord then return early.
     */
    private void initAudioRecord() {
        try {
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION,
                    mSampleRate, mAudioInChannel, mAudioFormat, mBufferSize);
            mAudioSessionId=mAudioRecord.getAudioSessionId();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "initAudioRecord: ---->" + mAudioSessionId);
    }

    /**
     * The track gets twice the recorder's minimum buffer and, when a session is known, the
     * recorder's session id.
     */
    public AudioTrack initAudioTrack() {
        if (mAudioSessionId != -1) {
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRate,
                    mAudioOutChannel, mAudioFormat, mBufferSize * 2,
                    AudioTrack.MODE_STREAM, mAudioSessionId);
        } else {
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRate,
                    mAudioOutChannel, mAudioFormat, mBufferSize * 2,
                    AudioTrack.MODE_STREAM);
        }
        initAudioTrackCount++;
        Log.i(TAG, "initAudioTrack: --->" + mAudioSessionId + "\t" + initAudioTrackCount);
        return mAudioTrack;
    }

    /**
     * On the first failure to create the canceller, the flag is set and everything is rebuilt
     * through create(8000), which runs initAEC again. The flag prevents a third attempt. The
     * nested create releases the current recorder and track first.
     */
    private void initAEC() {
        if (mAudioRecord == null) {
            return;
        }
        if (AcousticEchoCanceler.isAvailable()) {
            mAudioSessionId=mAudioRecord.getAudioSessionId();
            mAcousticEchoCanceler = AcousticEchoCanceler.create(mAudioSessionId);
            Log.i(TAG, "initAEC: ----->" + mAcousticEchoCanceler + "\t" + isReInitAEC + "\t" + mAudioSessionId);
            if (mAcousticEchoCanceler != null) {
                mAcousticEchoCanceler.setEnabled(true);
                Log.i(TAG, "initAEC: check------>" + mAcousticEchoCanceler.getEnabled());
            } else {
                if (!isReInitAEC) {
                    isReInitAEC = true;
                    create(8000);
                }
            }
        }
    }

    /**
     * Cleared by reInit before each rebuild and by setReInitAEC; set only by initAEC.
     */
    private boolean isReInitAEC = false;

    public void setReInitAEC(boolean reInitAEC) {
        isReInitAEC = false;
    }

    public synchronized AcousticEchoCanceler getAcousticEchoCanceler() {
        return mAcousticEchoCanceler;
    }

    public synchronized AudioTrack getAudioTrack() {
        return mAudioTrack;
    }

    /**
     * Non-null from startAudioRecord until endAudioRecord. While set, a second start returns
     * without effect.
     */
    private Thread mAudioRecordThread = null;

    /**
     * Returns without doing anything if there is no recorder or a capture thread is already
     * registered.
     */
    public void startAudioRecord(final String key, final int channel, final int index) {
        if (mAudioRecord == null) {
            return;
        }
        if (mAudioRecordThread != null) {
            return;
        }
        mAudioRecordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Hangs up any call on this index before placing the new one.
                JAConnector.handUpDeviceAudio(key, index);
                int state = JAConnector.callDeviceAudio(key, channel, index);
                Log.i(TAG, "startAudioRecord: ------>" + state);
                // A failed call passes the non-zero state to the listener and ends the thread
                // without recording. The thread reference stays set until endAudioRecord.
                if (state != 0) {
                    if (mListener != null) {
                        mListener.onCallResult(state);
                    }
                    return;
                }
                try {
                    mAudioRecord.startRecording();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                // Runs until the recorder leaves RECORDING, for example after endAudioRecord calls
                // stop(), or at once if startRecording failed.
                while (true) {
                    int recordState = mAudioRecord.getRecordingState();
                    Log.i(TAG, "startAudioRecord: ----getRecordingState-->" + recordState);
                    if (recordState != AudioRecord.RECORDSTATE_RECORDING) {
                        break;
                    }
                    int readSize8k = mAudioRecord.read(mPCM, 0, mPCM.length);
                    // Zero or negative reads are dropped and the state is checked again.
                    if (readSize8k <= 0) {
                        continue;
                    }
                    byte[] bs = new byte[readSize8k / 2];
                    // Only bs.length samples are encoded; for a full 320-byte frame that is 160
                    // A-law bytes.
                    PCMA.linear2alaw(BytesTransUtil.Bytes2Shorts(mPCM), 0, bs, bs.length);
                    if (bs.length > 0) {
                        if (mListener != null) {
                            // 这个只要回先就算初始化成功。
                            mListener.onCallResult(1);
                        }
                        JAConnector.sendAudioPacket(key, bs, bs.length, 20L, "G711A",
                                mSampleRate, 16, 1, 2.0F, index);
                    }
                }
                // Reached only after recording stops. It hangs up and reports 0 to the listener.
                JAConnector.handUpDeviceAudio(key, index);
                if (mListener != null) {
                    mListener.onCallResult(0);
                }
            }
        });
        mAudioRecordThread.start();

    }

    /**
     * Stops the recorder, which the capture loop sees on its next state check, and frees the slot
     * for a new start.
     */
    public void endAudioRecord(String key, int channel, int index) {
        if (mAudioRecord != null) {
            mAudioRecord.stop();
            mAudioRecordThread = null;
        }
    }

    /**
     * 建联结果回调监听
     */
    public interface OnCallResultListener {
        void onCallResult(int state);
    }

    /**
     * Called from the capture thread, not from the thread that set it.
     */
    public OnCallResultListener mListener;

    public void setOnCallResultListener(OnCallResultListener listener) {
        this.mListener = listener;
    }



}
