/*
 * Caches one recorder per supported rate (8 kHz and 16 kHz), each capturing mono 16-bit PCM on a
 * pool thread. Each frame optionally goes through an external echo processor, is encoded to A-law
 * and is queued. talk() starts the loop, readBuffer() lets a consumer poll the queued frames, and
 * releaseTalk() clears the flag and stops the recorder so the loop ends. The queue is cleared each
 * time a capture starts.
 */
package com.app.jagles.helper.voice;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.os.Build;
import android.util.Log;

import com.app.jagles.audio.BytesTransUtil;
import com.app.jagles.audio.PCMA;
import com.dalvafen.moduleaudio.core.AudConfig;
import com.dalvafen.moduleaudio.core.AudProcessor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 只支持8Khz和16Khz音频录制
 */
public class VoiceRecorder {
    /**
     * A rate's position in this list is its slot in sRecorders: 8000 maps to 0 and 16000 to 1.
     */
    private static final List<Integer> SAMPLE_ARRAY;
    private static final VoiceRecorder[] sRecorders;

    /**
     * 320 bytes hold 160 16-bit samples, which is 20 ms at 8 kHz but 10 ms at 16 kHz.
     */
    private static final int AUDIO_FRAME_SIZE = 320;

    private static final String TAG = "VoiceRecorder";

    static {
        SAMPLE_ARRAY = new ArrayList<>(2);
        SAMPLE_ARRAY.add(8000);
        SAMPLE_ARRAY.add(16000);

        sRecorders = new VoiceRecorder[SAMPLE_ARRAY.size()];
    }

    /**
     * 获取默认的实例
     *
     * @param PCMSampleRate 音频采样率
     * @return VoiceRecorder
     */
    public static VoiceRecorder getDefault(int PCMSampleRate) {
        // Any rate not in SAMPLE_ARRAY returns null.
        int index = SAMPLE_ARRAY.indexOf(PCMSampleRate);
        if (index == -1) {
            return null;
        }

        // The inner null check re-reads the array under the lock, so only one recorder is built
        // for each rate.
        VoiceRecorder instance = sRecorders[index];
        if (instance == null) {
            synchronized (VoiceRecorder.class) {
                instance = sRecorders[index];
                if (instance == null) {
                    // If the AudioRecord constructor rejects the arguments, the slot stays empty
                    // and null is returned. A later call tries again.
                    try {
                        instance = new VoiceRecorder(PCMSampleRate);
                        sRecorders[index] = instance;
                    } catch (IllegalArgumentException e) {
                    }
                }
            }
        }

        return instance;
    }

    private AudioRecord mRecorder;
    /**
     * Written by talk and releaseTalk on the caller's thread, and read by the capture loop on a
     * pool thread.
     */
    private volatile boolean mIsTalking = false;
    /**
     * Each entry is one A-law frame. The capture thread adds entries and readBuffer polls them.
     */
    private ConcurrentLinkedQueue<byte[]> mAudioQueue = new ConcurrentLinkedQueue<>();

    private AcousticEchoCanceler mAcousticEchoCanceler;
    private AutomaticGainControl mAutomaticGainControl;
    private NoiseSuppressor mNoiseSuppressor;

    private VoiceRecorder(int PCMSampleRate) throws IllegalArgumentException {
        init(PCMSampleRate);
    }

    /**
     * Uses the MIC source instead of VOICE_COMMUNICATION when the device's brand or manufacturer
     * matches the checked name. The buffer is twice the platform minimum.
     */
    private void init(int PCMSampleRate) throws IllegalArgumentException {
        Log.d(TAG, "init: ");
        int audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
        if (Build.BRAND.equalsIgnoreCase("samsung") || Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
            audioSource = MediaRecorder.AudioSource.MIC;
        }
        int minBuffer = 2 * AudioRecord.getMinBufferSize(PCMSampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        mRecorder = new AudioRecord(audioSource, PCMSampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBuffer);
        Log.d(TAG, "init: end "+mRecorder);
    }

    public void clearBuffer() {
        mAudioQueue.clear();
    }

    /**
     * Returns null when no frame is queued.
     */
    public byte[] readBuffer() {
        return mAudioQueue.poll();
    }

    /**
     * The flag is set before the task is queued, so a second call returns true without starting
     * another loop. A true result does not mean recording started; a startRecording failure clears
     * the flag later on the pool thread.
     */
    public boolean talk(boolean enableEcho) {
        if (mRecorder == null) {
            return false;
        }
        if (mIsTalking) {
            return true;
        }
        mIsTalking = true;

        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mRecorder.startRecording();
                } catch (RuntimeException e) {
                    mIsTalking = false;
                    return;
                }
                mAudioQueue.clear();

                // Echo processing is used only if both config and start return 0; otherwise raw
                // PCM is encoded.
                boolean echoCancel = false;
                if (enableEcho) {
                    AudConfig config = new AudConfig.Builder()
                            .setSampleRate(mRecorder.getSampleRate())
                            .setAgc(0)
                            .setGain(0)
                            .setEcho(880)
                            .build();
                    // 0 success
                    if (AudProcessor.getInstance().config(config) == 0
                            && AudProcessor.getInstance().start(AUDIO_FRAME_SIZE) == 0)
                        echoCancel = true;
                }

                byte[] readBuffer = new byte[AUDIO_FRAME_SIZE];

                while (mIsTalking) {
                    int length = mRecorder.read(readBuffer, 0, readBuffer.length);
                    if (length > 0) {
                        if (echoCancel) {
                            // readBuffer is replaced by the array process returns, so later reads
                            // fill that array.
                            readBuffer = AudProcessor.getInstance().process(readBuffer);
                        }

                        for (int i = 0; i < length; i++) {
                            readBuffer[i] = (byte) Math.min(readBuffer[i], Integer.MAX_VALUE);
                        }

                        byte[] PCM = new byte[length / 2];
                        PCMA.linear2alaw(BytesTransUtil.Bytes2Shorts(readBuffer), 0, PCM, length);
                        mAudioQueue.add(PCM);
                    }
                }

                // The processor is stopped only when this loop started it.
                if (echoCancel) {
                    AudProcessor.getInstance().stop();
                }
            }
        });

        return true;
    }

    /**
     * Clears the flag so the loop ends, then stops the recorder. Any exception from stop() is
     * ignored, and the recorder is kept for the next talk().
     */
    public boolean releaseTalk() {
        mIsTalking = false;
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
            }
        }
        return true;
    }
}
