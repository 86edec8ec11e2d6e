/*
 * startEncode runs decode or encode on a new worker thread. Both loops alternate between feeding
 * one input buffer and calling the shared drain, which passes output frames to the callback. The
 * volatile mRunning flag is shared by the starter, stopEncode and the worker, and both loops check
 * it. Every callback runs on the worker thread, so setCallback has to come before startEncode.
 */
package com.app.jagles.audio;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Transcodes one audio file on its own thread with MediaCodec. Decode mode (decode = true)
 * extracts the first audio track of path and decodes it to PCM; encode mode reads a WAV file at
 * path (its 44-byte header skipped) and encodes the PCM to the given mime/outputFormat (e.g. AAC).
 * Every output frame goes to Callback.onOutputFrame; in decode mode isDropFrame(pts) = true ends
 * the work early. onComplete follows the last frame, onError a failure.
 */
public class AudioTransUtil {

    /**
     * Wait for input and output buffers, in microseconds (10 ms).
     */
    private static final long TIMEOUT_US = 10000;
    /**
     * Bytes after the first 44 are read as PCM.
     */
    private static final int WAV_HEADER = 44;

    public interface Callback {
        boolean isDropFrame(long pts);

        void onOutputFrame(byte[] data);

        void onError();

        void onComplete();
    }

    private final boolean mDecode;
    private final String mPath;
    private final String mMime;
    private final MediaFormat mOutputFormat;
    private Callback mCallback;
    /**
     * True from startEncode until the worker finishes or stopEncode clears it.
     */
    private volatile boolean mRunning;
    private Thread mThread;

    private AudioTransUtil(boolean decode, String path, String mime, MediaFormat outputFormat) {
        mDecode = decode;
        mPath = path;
        mMime = mime;
        mOutputFormat = outputFormat;
    }

    public static AudioTransUtil getInstance(boolean decode, String path, String mime, MediaFormat outputFormat) {
        return new AudioTransUtil(decode, path, mime, outputFormat);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public boolean isDecode() {
        return mDecode;
    }

    public void startEncode() {
        // A second start while running is ignored; once finished, a new thread can be started.
        if (mRunning) {
            return;
        }
        mRunning = true;
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    ok = mDecode ? decode() : encode();
                } catch (IOException | RuntimeException e) {
                    ok = false;
                }
                // Cleared before the callback so that the callback itself can start a new run.
                mRunning = false;
                if (mCallback != null) {
                    if (ok) {
                        mCallback.onComplete();
                    } else {
                        mCallback.onError();
                    }
                }
            }
        }, "AudioTransUtil");
        mThread.start();
    }

    /** Asks the work to end after the frame in hand; it then completes with what it wrote. */
    public void stopEncode() {
        mRunning = false;
    }

    private boolean decode() throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try {
            extractor.setDataSource(mPath);
            int track = -1;
            // The first track whose mime starts with "audio/" is used; none at all returns false,
            // giving onError.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    track = i;
                    break;
                }
            }
            if (track < 0) {
                return false;
            }
            extractor.selectTrack(track);
            MediaFormat format = extractor.getTrackFormat(track);
            // No Surface is configured, so decoded PCM arrives in byte buffers.
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
            boolean inputDone = false;
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (mRunning) {
                if (!inputDone) {
                    int in = codec.dequeueInputBuffer(TIMEOUT_US);
                    if (in >= 0) {
                        ByteBuffer buffer = codec.getInputBuffers()[in];
                        int n = extractor.readSampleData(buffer, 0);
                        long pts = extractor.getSampleTime();
                        // End of data or an isDropFrame request both queue an empty end-of-stream
                        // buffer, letting the codec flush what it holds before drain returns true.
                        if (n < 0 || (mCallback != null && mCallback.isDropFrame(pts))) {
                            codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(in, 0, n, pts, 0);
                            // Advances only after queuing, so no sample is read twice.
                            extractor.advance();
                        }
                    }
                }
                if (drain(codec, info)) {
                    break;
                }
            }
            // Also true when stopEncode ended the loop before end of stream.
            return true;
        } finally {
            if (codec != null) {
                codec.release();
            }
            extractor.release();
        }
    }

    private boolean encode() throws IOException {
        // The encoder exists before the file is opened, so a failed open releases it before
        // rethrowing.
        MediaCodec codec = MediaCodec.createEncoderByType(mMime);
        InputStream in;
        try {
            in = new FileInputStream(mPath);
        } catch (IOException | RuntimeException e) {
            codec.release();
            throw e;
        }
        try {
            codec.configure(mOutputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            long skipped = in.skip(WAV_HEADER);
            // A file shorter than the header returns false, giving onError.
            if (skipped < WAV_HEADER) {
                return false;
            }
            // getInteger throws if the format lacks either key, which ends in onError.
            int sampleRate = mOutputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int channels = mOutputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            long bytesRead = 0;
            boolean inputDone = false;
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            byte[] chunk = new byte[2048];
            while (mRunning) {
                if (!inputDone) {
                    int index = codec.dequeueInputBuffer(TIMEOUT_US);
                    if (index >= 0) {
                        ByteBuffer buffer = codec.getInputBuffers()[index];
                        buffer.clear();
                        int n = in.read(chunk, 0, Math.min(chunk.length, buffer.remaining()));
                        // Start time of this chunk from the bytes before it, at 2 bytes per
                        // sample: 8000 Hz mono after 32000 bytes gives 2,000,000 us.
                        long pts = bytesRead * 1000000L / (2L * channels * sampleRate);
                        // read returns -1 at end of file, which becomes the end-of-stream buffer.
                        if (n <= 0) {
                            codec.queueInputBuffer(index, 0, 0, pts, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            buffer.put(chunk, 0, n);
                            bytesRead += n;
                            codec.queueInputBuffer(index, 0, n, pts, 0);
                        }
                    }
                }
                if (drain(codec, info)) {
                    break;
                }
            }
            return true;
        } finally {
            in.close();
            codec.release();
        }
    }

    /** Hands every ready output frame on; true at the end of the stream. */
    private boolean drain(MediaCodec codec, MediaCodec.BufferInfo info) {
        int out;
        // Each dequeue waits up to 10 ms; negative codes other than try-again, such as a format
        // change, are skipped.
        while ((out = codec.dequeueOutputBuffer(info, TIMEOUT_US)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
            if (out < 0) {
                continue;
            }
            // Codec config buffers are held back from the callback but still released.
            boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
            if (info.size > 0 && !config && mCallback != null) {
                ByteBuffer buffer = codec.getOutputBuffers()[out];
                byte[] data = new byte[info.size];
                buffer.position(info.offset);
                buffer.get(data);
                mCallback.onOutputFrame(data);
            }
            // Released with render false, because no Surface is attached.
            codec.releaseOutputBuffer(out, false);
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes a 7-byte ADTS header for one AAC frame into packet: packetLen is header plus payload,
     * profile the AAC object type (2 = LC), freqIdx the sampling index (11 = 8000 Hz) and chanCfg
     * the channel count.
     */
    public void addADTStoPacket(byte[] packet, int packetLen, int profile, int freqIdx, int chanCfg) {
        // 0xFFF sync word, MPEG-4, layer 0, no CRC; packet needs at least 7 bytes and packetLen
        // must fit in 13 bits.
        packet[0] = (byte) 0xFF;
        packet[1] = (byte) 0xF1;
        // Profile 2, index 11, one channel: (1<<6)+(11<<2)+0 = 108.
        packet[2] = (byte) (((profile - 1) << 6) + (freqIdx << 2) + (chanCfg >> 2));
        // With one channel and packetLen 200: (1<<6)+(200>>11) = 64.
        packet[3] = (byte) (((chanCfg & 3) << 6) + (packetLen >> 11));
        // Middle eight bits of the 13-bit length: 200 gives 25.
        packet[4] = (byte) ((packetLen & 0x7FF) >> 3);
        // Last three length bits, then 0x1F starting the all-ones buffer fullness.
        packet[5] = (byte) (((packetLen & 7) << 5) + 0x1F);
        // Finishes the buffer fullness and marks one raw data block.
        packet[6] = (byte) 0xFC;
    }
}
