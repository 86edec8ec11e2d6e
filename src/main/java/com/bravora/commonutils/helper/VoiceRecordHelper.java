/*
 * Records microphone audio on one background thread: startRecord opens an AudioRecord and starts
 * recordLoop, and stopRecord clears the shared volatile flag, waits for the thread, then releases
 * the recorder. recordLoop writes each block of raw samples to the PCM file, and when AAC was
 * enabled at start it also feeds the block to AacWriter. AacWriter pushes the data through a
 * MediaCodec encoder and puts a 7-byte ADTS header in front of each frame. After recording stops,
 * pcmToWave copies the PCM file behind a 44-byte WAV header. Calls must go start then stop; a
 * second start while recording, or a stop when idle, does nothing.
 */
package com.bravora.commonutils.helper;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.util.Log;

import com.bravora.commonutils.utils.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Records a voice clip from the microphone for a device's alarm sound: 8000 Hz, mono, 16 bit.
 * While recording, the raw samples go to PushAudioRecord.pcm (and, with AAC on, an ADTS AAC copy
 * to PushAudioRecord.aac) in the audio download folder; on stop a playable PushAudioRecord.wav is
 * written next to them.
 */
public class VoiceRecordHelper {

    private static final String TAG = "VoiceRecordHelper";

    /**
     * The recorder, the WAV header and the AAC encoder all use this rate, so the three files stay
     * consistent.
     */
    public static final int SAMPLE_RATE = 8000;
    private static final int CHANNEL_COUNT = 1;
    private static final int BITS_PER_SAMPLE = 16;
    private static final int AAC_BIT_RATE = 16000;
    /** ADTS sampling frequency index of 8000 Hz. */
    private static final int ADTS_FREQ_INDEX_8000 = 11;

    private static final String FILE_PCM = "PushAudioRecord.pcm";
    private static final String FILE_WAV = "PushAudioRecord.wav";
    private static final String FILE_AAC = "PushAudioRecord.aac";

    /**
     * Volatile because the recording thread reads it on every loop, while stopRecord clears it
     * from the caller's thread.
     */
    private volatile boolean mIsRecording;
    /**
     * Read only when startRecord runs, so changing it during a recording takes effect on the next
     * one.
     */
    private boolean mEnableAac;
    private AudioRecord mAudioRecord;
    private Thread mRecordThread;

    private VoiceRecordHelper() {
    }

    public static VoiceRecordHelper create() {
        return new VoiceRecordHelper();
    }

    /** Whether an AAC copy is encoded while recording. */
    public void setEnableAAc(boolean enable) {
        mEnableAac = enable;
    }

    public boolean isRecording() {
        return mIsRecording;
    }

    /**
     * Starts recording on a background thread.
     *
     * @throws IllegalStateException when the microphone cannot be opened (e.g. no permission yet)
     */
    public synchronized void startRecord() {
        if (mIsRecording) {
            return;
        }
        // The minimum buffer for this rate and format. A value of zero or below is an error code
        // and means the format is not supported.
        final int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        if (minBuffer <= 0) {
            throw new IllegalStateException("audio recording is not supported: " + minBuffer);
        }
        // Asks for twice the minimum buffer, to leave room while the loop writes files between
        // reads.
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBuffer * 2);
        // A recorder left uninitialised, e.g. because the microphone permission is missing, is
        // released before throwing, so no native recorder is left open.
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            throw new IllegalStateException("AudioRecord could not be initialized");
        }
        record.startRecording();
        if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            record.release();
            throw new IllegalStateException("AudioRecord could not start");
        }
        mAudioRecord = record;
        mIsRecording = true;
        // Copied into a final local so the thread uses the setting in force at start.
        final boolean withAac = mEnableAac;
        mRecordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                recordLoop(minBuffer, withAac);
            }
        }, TAG);
        mRecordThread.start();
    }

    /**
     * Stops recording, waits for the files to be complete and writes the WAV copy.
     */
    public synchronized void stopRecord() {
        if (!mIsRecording) {
            return;
        }
        // Cleared first, so the loop sees it and leaves, closing its files before the join below
        // returns.
        mIsRecording = false;
        if (mRecordThread != null) {
            try {
                // Waits at most 3 s for the loop to finish its last write and the AAC flush.
                mRecordThread.join(3000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mRecordThread = null;
        }
        if (mAudioRecord != null) {
            try {
                // stop() can throw when the recorder is already stopped; that is only logged, so
                // release still runs.
                mAudioRecord.stop();
            } catch (IllegalStateException e) {
                Log.w(TAG, "stopRecord: " + e.getMessage());
            }
            mAudioRecord.release();
            mAudioRecord = null;
        }
        // The WAV is built from the PCM file only after the recording thread has been joined or
        // has timed out.
        pcmToWave(FileUtil.getDownloadAudio(FILE_PCM), FileUtil.getDownloadAudio(FILE_WAV), 1024);
    }

    /**
     * Runs on the recording thread. bufferSize is the recorder's minimum buffer, so each read
     * returns at most that many bytes.
     */
    private void recordLoop(int bufferSize, boolean withAac) {
        File pcmFile = prepareFile(FileUtil.getDownloadAudio(FILE_PCM));
        AacWriter aac = null;
        byte[] buffer = new byte[bufferSize];
        try (FileOutputStream pcmOut = new FileOutputStream(pcmFile)) {
            if (withAac) {
                // If the encoder cannot be made, the error is logged and aac stays null, so
                // recording goes on with the PCM file only.
                try {
                    aac = new AacWriter(prepareFile(FileUtil.getDownloadAudio(FILE_AAC)));
                } catch (IOException | RuntimeException e) {
                    Log.e(TAG, "recordLoop: no AAC encoder", e);
                }
            }
            while (mIsRecording) {
                // Read fresh on every pass; a null recorder ends the loop.
                AudioRecord record = mAudioRecord;
                if (record == null) {
                    break;
                }
                int read = record.read(buffer, 0, buffer.length);
                // Zero or a negative error code writes nothing, and the loop tries again while the
                // flag is still set.
                if (read <= 0) {
                    continue;
                }
                pcmOut.write(buffer, 0, read);
                if (aac != null) {
                    aac.encode(buffer, read, false);
                }
            }
            if (aac != null) {
                // A final call with length 0 only signals end of stream, so the encoder flushes
                // its last frames.
                aac.encode(buffer, 0, true);
            }
        } catch (IOException e) {
            Log.e(TAG, "recordLoop", e);
        } finally {
            // The encoder and its file are released in every case, including after an IO error.
            if (aac != null) {
                aac.release();
            }
        }
    }

    /**
     * Creates the parent folders when needed and deletes an old file, so each recording starts
     * from an empty file.
     */
    private static File prepareFile(String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
        return file;
    }

    /**
     * Wraps raw 8000 Hz mono 16-bit PCM into a WAV file.
     *
     * @param pcmPath    the PCM file
     * @param wavPath    the WAV file to write (replaced)
     * @param bufferSize copy buffer size in bytes
     */
    public static void pcmToWave(String pcmPath, String wavPath, int bufferSize) {
        File pcm = new File(pcmPath);
        if (!pcm.exists()) {
            Log.w(TAG, "pcmToWave: no file " + pcmPath);
            return;
        }
        // The copy buffer is at least 64 bytes, whatever size the caller asks for.
        byte[] buffer = new byte[Math.max(bufferSize, 64)];
        try (FileInputStream in = new FileInputStream(pcm);
             FileOutputStream out = new FileOutputStream(prepareFile(wavPath))) {
            // The data size is read before copying, so the header can be written first with the
            // right lengths.
            long dataLength = in.getChannel().size();
            writeWaveHeader(out, dataLength, SAMPLE_RATE, CHANNEL_COUNT, BITS_PER_SAMPLE);
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.e(TAG, "pcmToWave", e);
        }
    }

    private static void writeWaveHeader(OutputStream out, long dataLength, int sampleRate, int channels,
                                        int bitsPerSample) throws IOException {
        // For 8000 Hz, mono, 16 bit this gives 8000 × 1 × 16 / 8 = 16000 bytes per second and a
        // block align of 2.
        long byteRate = (long) sampleRate * channels * bitsPerSample / 8;
        int blockAlign = channels * bitsPerSample / 8;
        // WAV stores its numbers little-endian. The 44-byte size is the RIFF, fmt and data headers
        // without any extra chunks.
        ByteBuffer header = ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        header.put(new byte[]{'R', 'I', 'F', 'F'});
        // The RIFF size counts everything after its own 8 bytes: 36 more header bytes plus the
        // data, e.g. 16000 data bytes give 16036.
        header.putInt((int) (dataLength + 36));
        header.put(new byte[]{'W', 'A', 'V', 'E', 'f', 'm', 't', ' '});
        // 16 is the size of the PCM fmt block, and format 1 means plain PCM.
        header.putInt(16);
        header.putShort((short) 1);
        header.putShort((short) channels);
        header.putInt(sampleRate);
        header.putInt((int) byteRate);
        header.putShort((short) blockAlign);
        header.putShort((short) bitsPerSample);
        header.put(new byte[]{'d', 'a', 't', 'a'});
        header.putInt((int) dataLength);
        out.write(header.array());
    }

    /**
     * Encodes PCM to AAC-LC with MediaCodec and writes each frame with an ADTS header.
     */
    private static final class AacWriter {
        private final MediaCodec mCodec;
        private final FileOutputStream mOut;
        private final MediaCodec.BufferInfo mInfo = new MediaCodec.BufferInfo();
        private long mSamples;

        /**
         * A start failure after createEncoderByType releases the codec before rethrowing, so no
         * native encoder is left behind.
         */
        AacWriter(File file) throws IOException {
            MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, SAMPLE_RATE, CHANNEL_COUNT);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, AAC_BIT_RATE);
            mCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            try {
                mCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                mCodec.start();
                mOut = new FileOutputStream(file);
            } catch (IOException | RuntimeException e) {
                mCodec.release();
                throw e;
            }
        }

        /**
         * Splits the data across as many input buffers as needed. The do-while makes at least one
         * pass, so a zero-length end call still queues a buffer with the end-of-stream flag.
         */
        void encode(byte[] data, int length, boolean end) throws IOException {
            int offset = 0;
            do {
                // Waits up to 10 ms for a free input buffer. If none is free, nothing is queued
                // this pass, but finished output is still drained.
                int index = mCodec.dequeueInputBuffer(10000);
                if (index >= 0) {
                    ByteBuffer input = mCodec.getInputBuffers()[index];
                    input.clear();
                    int count = Math.min(length - offset, input.remaining());
                    input.put(data, offset, count);
                    offset += count;
                    // The timestamp comes from the samples queued so far, 125 µs per sample at
                    // 8000 Hz. Two bytes make one 16-bit mono sample, so 1280 bytes advance it by
                    // 640 samples, which is 80 ms.
                    long ptsUs = mSamples * 1000000L / SAMPLE_RATE;
                    mSamples += count / 2;
                    // The end flag goes only on the buffer that holds the last byte of the final
                    // call.
                    boolean last = end && offset >= length;
                    mCodec.queueInputBuffer(index, 0, count, ptsUs, last ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                }
                drain(end && offset >= length);
            } while (offset < length);
        }

        private void drain(boolean untilEnd) throws IOException {
            int waits = 0;
            while (true) {
                // During recording the drain does not wait, and takes only what is ready. At the
                // end it waits up to 10 ms on each try.
                int index = mCodec.dequeueOutputBuffer(mInfo, untilEnd ? 10000 : 0);
                if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // At the end, wait up to about a second for the encoder to flush.
                    if (!untilEnd || ++waits > 100) {
                        return;
                    }
                    continue;
                }
                // Other negative codes, such as output format or buffer changes, carry no data, so
                // the loop asks again.
                if (index < 0) {
                    continue;
                }
                // Codec config data is not written, because each ADTS header carries the profile,
                // rate and channel settings itself.
                if ((mInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && mInfo.size > 0) {
                    ByteBuffer output = mCodec.getOutputBuffers()[index];
                    output.position(mInfo.offset);
                    output.limit(mInfo.offset + mInfo.size);
                    // Each frame gets 7 bytes in front for an ADTS header without CRC, and the
                    // header's length field counts those 7 bytes too.
                    byte[] frame = new byte[mInfo.size + 7];
                    writeAdtsHeader(frame, frame.length);
                    output.get(frame, 7, mInfo.size);
                    mOut.write(frame);
                }
                boolean eos = (mInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                mCodec.releaseOutputBuffer(index, false);
                if (eos) {
                    return;
                }
            }
        }

        /**
         * Fills a 7-byte ADTS header. Bytes 0 and 1 are the sync word and the stream flags; byte 2
         * holds the profile minus one, the 8000 Hz rate index and the channel bits. The 13-bit
         * frame length is spread over bytes 3 to 5. For example, a 207-byte packet gives 0 in the
         * top 2 bits of byte 3, 25 in byte 4, and 7 << 5 plus 0x1F, which is 255, in byte 5.
         */
        private static void writeAdtsHeader(byte[] packet, int packetLength) {
            int profile = 2; // AAC LC
            packet[0] = (byte) 0xFF;
            packet[1] = (byte) 0xF9;
            packet[2] = (byte) (((profile - 1) << 6) + (ADTS_FREQ_INDEX_8000 << 2) + (CHANNEL_COUNT >> 2));
            packet[3] = (byte) (((CHANNEL_COUNT & 3) << 6) + (packetLength >> 11));
            packet[4] = (byte) ((packetLength & 0x7FF) >> 3);
            packet[5] = (byte) (((packetLength & 7) << 5) + 0x1F);
            packet[6] = (byte) 0xFC;
        }

        /**
         * Stops the codec before releasing it, then closes the file. A close failure is only
         * logged, so release never throws.
         */
        void release() {
            try {
                mCodec.stop();
            } catch (IllegalStateException ignored) {
                // already stopped
            }
            mCodec.release();
            try {
                mOut.close();
            } catch (IOException e) {
                Log.w(TAG, "AacWriter.release: " + e.getMessage());
            }
        }
    }
}
