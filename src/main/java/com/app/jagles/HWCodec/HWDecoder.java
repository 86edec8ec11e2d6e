/*
 * Decodes a stream of compressed video frames with the platform hardware codec and makes each
 * picture available as an ordinary RGBA texture. initSurface has to run before init, because init
 * hands the codec the Surface that initSurface builds over the external texture. After that,
 * inputCompressBuffer queues each frame and releases every ready picture to that Surface. The
 * SurfaceTexture callback then raises mUpdateSurface, which the renderer polls through
 * GetUpdateSurface before it calls UpdateSurfaceImage and Draw. Draw builds its shader program and
 * framebuffer on first use and renders the external texture into mOffscreenTexture. A path set by
 * captureImage is written out by the next Draw.
 */
package com.app.jagles.HWCodec;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Build;
import android.view.Surface;

import com.bravora.commonutils.pojo.Size;
import com.dalvafen.bussiness.listener.CaptureCallback;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Hardware (MediaCodec) decoder of H.264/H.265 frames onto a SurfaceTexture. Each Draw copies the
 * newest decoded picture into an RGBA offscreen texture (mOffscreenTexture) that the renderer
 * shows. initSurface, UpdateSurfaceImage, Draw and release must run on the GL thread.
 */
public class HWDecoder {

    /**
     * Microseconds (10 ms) to wait for a free input buffer; if none frees up in time, the frame is
     * not queued, though ready output is still drained.
     */
    private static final long INPUT_TIMEOUT_US = 10000;

    /** RGBA texture holding the last decoded picture, drawn by the renderer. */
    public int mOffscreenTexture;

    private MediaCodec mCodec;
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    /**
     * External texture that the SurfaceTexture fills; 0 before initSurface and after release,
     * which is what release checks.
     */
    private int mOesTexture;
    private int mFrameBuffer;
    /**
     * 0 means ensureProgram has not built the program and framebuffer yet; release sets it back to
     * 0.
     */
    private int mProgram;
    /**
     * Interleaved x, y, s, t floats per vertex, read with a 16-byte stride.
     */
    private FloatBuffer mQuad;
    private final float[] mTexMatrix = new float[16];
    /**
     * Set from the SurfaceTexture frame callback and cleared on the GL thread; volatile so each
     * side sees the other's write.
     */
    private volatile boolean mUpdateSurface;
    private volatile boolean mInited;
    private int mWidth;
    private int mHeight;
    /**
     * Synthetic presentation time, advanced by 40000 us per queued frame.
     */
    private long mPts;
    private CaptureCallback mCaptureCallback;
    private MediaPlayer.OnErrorListener mErrorListener;
    /**
     * A non-null value is a pending capture that the next Draw consumes.
     */
    private String mCapturePath;
    private int mCaptureTask;

    /** Whether a hardware H.264 decoder takes frames of this size. */
    public static boolean canSupport(int width, int height) {
        MediaCodecInfo.VideoCapabilities caps = videoCapabilities(MediaFormat.MIMETYPE_VIDEO_AVC);
        // No capabilities (old API level, no matching decoder, or a listing error) counts as
        // unsupported.
        return caps != null && caps.isSizeSupported(width, height);
    }

    /** The largest frame the hardware H.264 decoder takes, or null when there is none. */
    public static Size checkSupportSize() {
        MediaCodecInfo.VideoCapabilities caps = videoCapabilities(MediaFormat.MIMETYPE_VIDEO_AVC);
        if (caps == null) {
            return null;
        }
        // The width and height upper bounds come from separate ranges.
        return new Size(caps.getSupportedWidths().getUpper(), caps.getSupportedHeights().getUpper());
    }

    private static MediaCodecInfo.VideoCapabilities videoCapabilities(String mime) {
        // MediaCodecList(int) and getCodecInfos need API 21, so older devices report no decoder.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return null;
        }
        try {
            // The first decoder, in list order, that names the mime (ignoring case) decides the
            // answer; later decoders are never consulted.
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                if (info.isEncoder()) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if (type.equalsIgnoreCase(mime)) {
                        return info.getCapabilitiesForType(type).getVideoCapabilities();
                    }
                }
            }
        } catch (RuntimeException e) {
            // Runtime errors while listing codecs are treated as no support.
            return null;
        }
        return null;
    }

    public void setCaptureCallback(CaptureCallback callback) {
        mCaptureCallback = callback;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        mErrorListener = listener;
    }

    /** Makes the textures and the SurfaceTexture the codec draws into (GL thread). */
    public void initSurface() {
        // tex[0] becomes the codec's external texture and tex[1] the offscreen target, whose
        // storage is only allocated later in ensureProgram.
        int[] tex = new int[2];
        GLES20.glGenTextures(2, tex, 0);
        mOesTexture = tex[0];
        mOffscreenTexture = tex[1];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mOesTexture);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        mSurfaceTexture = new SurfaceTexture(mOesTexture);
        // The callback only raises a flag, because updateTexImage has to run on the GL thread.
        mSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                mUpdateSurface = true;
            }
        });
        // init passes this Surface to configure, so init must come after this method.
        mSurface = new Surface(mSurfaceTexture);
    }

    /** Starts the codec for frames of this size. */
    public void init(int width, int height, boolean h265) throws IOException {
        String mime = h265 ? MediaFormat.MIMETYPE_VIDEO_HEVC : MediaFormat.MIMETYPE_VIDEO_AVC;
        // No codec-specific data is set, so parameter sets have to arrive inside the frames.
        MediaFormat format = MediaFormat.createVideoFormat(mime, width, height);
        mCodec = MediaCodec.createDecoderByType(mime);
        try {
            mCodec.configure(format, mSurface, null, 0);
            mCodec.start();
        } catch (RuntimeException e) {
            mCodec.release();
            mCodec = null;
            throw new IOException("decoder refused " + width + "x" + height, e);
        }
        // The size is kept only after a successful start; a later output format change may replace
        // it.
        mWidth = width;
        mHeight = height;
        mInited = true;
    }

    public boolean isInited() {
        return mInited;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    /** Feeds one compressed frame (Annex B) and renders every picture the codec has ready. */
    public void inputCompressBuffer(byte[] data, int size) {
        // Frames are dropped silently before init succeeds and after release.
        if (!mInited || data == null) {
            return;
        }
        try {
            int in = mCodec.dequeueInputBuffer(INPUT_TIMEOUT_US);
            if (in >= 0) {
                ByteBuffer buffer = mCodec.getInputBuffers()[in];
                buffer.clear();
                // Bytes queued are the least of size, array length and free buffer space: size
                // 5000 with 4096 free queues 4096 and loses the tail.
                int n = Math.min(Math.min(size, data.length), buffer.remaining());
                buffer.put(data, 0, n);
                // Incremented before use, so the first frame gets 40000 us and the second 80000
                // us, a 25 fps spacing.
                mPts += 40000;
                mCodec.queueInputBuffer(in, 0, n, mPts, 0);
            }
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int out;
            // A zero timeout never blocks; the loop ends when the codec has nothing ready, and
            // other negative codes are passed over.
            while ((out = mCodec.dequeueOutputBuffer(info, 0)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (out >= 0) {
                    // Rendering to the Surface is what fires onFrameAvailable.
                    mCodec.releaseOutputBuffer(out, true);
                } else if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat f = mCodec.getOutputFormat();
                    // Draw and readCapture use this new size from then on.
                    mWidth = f.getInteger(MediaFormat.KEY_WIDTH);
                    mHeight = f.getInteger(MediaFormat.KEY_HEIGHT);
                }
            }
        } catch (RuntimeException e) {
            // Any codec failure is reported as MEDIA_ERROR_UNKNOWN with a null player; the codec
            // is not reset, so each later failing frame reports again.
            if (mErrorListener != null) {
                mErrorListener.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public boolean GetUpdateSurface() {
        return mUpdateSurface;
    }

    /** Takes the newest picture into the external texture (GL thread). */
    public void UpdateSurfaceImage() {
        // Cleared before updateTexImage so that a frame arriving during the update raises the flag
        // again and is not missed.
        mUpdateSurface = false;
        mSurfaceTexture.updateTexImage();
        // Texture-coordinate transform for the image just latched; Draw uses it unless the caller
        // passes its own.
        mSurfaceTexture.getTransformMatrix(mTexMatrix);
    }

    /**
     * Copies the external texture into the offscreen RGBA texture (GL thread); a pending capture
     * is read back from it. matrix, when given, replaces the SurfaceTexture's transform.
     */
    public void Draw(float[] matrix) {
        if (!mInited || mWidth <= 0 || mHeight <= 0) {
            return;
        }
        // The first Draw builds the program, quad and framebuffer at the size known at that
        // moment.
        ensureProgram();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
        // The viewport equals the picture size, so the output is one texel per pixel.
        GLES20.glViewport(0, 0, mWidth, mHeight);
        GLES20.glUseProgram(mProgram);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mOesTexture);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(mProgram, "uTexMatrix"), 1, false,
                matrix != null ? matrix : mTexMatrix, 0);
        int pos = GLES20.glGetAttribLocation(mProgram, "aPos");
        int tex = GLES20.glGetAttribLocation(mProgram, "aTex");
        // Position reads floats 0-1 of each 4-float vertex and texture coordinate floats 2-3, both
        // with a 16-byte stride.
        mQuad.position(0);
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 16, mQuad);
        GLES20.glEnableVertexAttribArray(pos);
        mQuad.position(2);
        GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 16, mQuad);
        GLES20.glEnableVertexAttribArray(tex);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Readback happens while the offscreen framebuffer is still bound, so it reads the picture
        // just drawn.
        if (mCapturePath != null) {
            readCapture();
        }
        // Restores the default framebuffer so the renderer's later drawing is not sent to the
        // offscreen texture.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    private void ensureProgram() {
        if (mProgram != 0) {
            return;
        }
        // aTex is declared vec4 but fed two floats, so GL supplies z = 0 and w = 1 and the
        // translation part of uTexMatrix takes effect.
        String vs = "uniform mat4 uTexMatrix; attribute vec2 aPos; attribute vec4 aTex; varying vec2 vTex;"
                + "void main(){ gl_Position = vec4(aPos, 0.0, 1.0); vTex = (uTexMatrix * aTex).xy; }";
        // samplerExternalOES needs this extension directive before any other statement.
        String fs = "#extension GL_OES_EGL_image_external : require\n"
                + "precision mediump float; varying vec2 vTex; uniform samplerExternalOES uTex;"
                + "void main(){ gl_FragColor = texture2D(uTex, vTex); }";
        int v = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
        GLES20.glShaderSource(v, vs);
        GLES20.glCompileShader(v);
        int f = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
        GLES20.glShaderSource(f, fs);
        GLES20.glCompileShader(f);
        mProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(mProgram, v);
        GLES20.glAttachShader(mProgram, f);
        GLES20.glLinkProgram(mProgram);
        // Strip order maps corners (-1,-1)->(0,0), (1,-1)->(1,0), (-1,1)->(0,1), (1,1)->(1,1),
        // covering all of clip space.
        float[] quad = {-1, -1, 0, 0, 1, -1, 1, 0, -1, 1, 0, 1, 1, 1, 1, 1};
        // glVertexAttribPointer with a Buffer needs direct, native-order memory.
        mQuad = ByteBuffer.allocateDirect(quad.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mQuad.put(quad).position(0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mOffscreenTexture);
        // Storage is allocated once, at the current mWidth x mHeight, with no initial data.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, mWidth, mHeight, 0, GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        int[] fb = new int[1];
        GLES20.glGenFramebuffers(1, fb, 0);
        mFrameBuffer = fb[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
        // Makes the offscreen texture the colour target of mFrameBuffer.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
                mOffscreenTexture, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /** Saves the next drawn picture to path as JPEG; the capture callback tells (saved, taskId, 0). */
    public void captureImage(String path, int taskId) {
        // A second request before the next Draw replaces the first.
        mCaptureTask = taskId;
        mCapturePath = path;
    }

    private void readCapture() {
        String path = mCapturePath;
        // Cleared first so that each request produces one capture.
        mCapturePath = null;
        // Four bytes per pixel: 1920x1080 needs 8,294,400 bytes.
        ByteBuffer pixels = ByteBuffer.allocateDirect(mWidth * mHeight * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, mWidth, mHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        // GL_RGBA bytes match the in-memory layout of ARGB_8888, so they copy straight in.
        bitmap.copyPixelsFromBuffer(pixels);
        boolean ok;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            ok = false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (mCaptureCallback != null) {
            // The third argument is always 0.
            mCaptureCallback.onCapture(ok, mCaptureTask, 0);
        }
    }

    public void release() {
        // Cleared first so later inputCompressBuffer and Draw calls return at once.
        mInited = false;
        if (mCodec != null) {
            try {
                // A stop failure is ignored so the codec is still released.
                mCodec.stop();
            } catch (RuntimeException ignored) {
            }
            mCodec.release();
            mCodec = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        if (mProgram != 0) {
            GLES20.glDeleteProgram(mProgram);
            // The framebuffer goes with the program because ensureProgram creates both together.
            GLES20.glDeleteFramebuffers(1, new int[]{mFrameBuffer}, 0);
            mProgram = 0;
        }
        if (mOesTexture != 0) {
            // Both names are deleted together because initSurface generated them as a pair.
            GLES20.glDeleteTextures(2, new int[]{mOesTexture, mOffscreenTexture}, 0);
            mOesTexture = 0;
            mOffscreenTexture = 0;
        }
    }
}
