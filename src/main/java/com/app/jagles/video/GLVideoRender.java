// Stand-in for the player SDK's native video renderer: a plain GLSurfaceView.Renderer written in
// Java. It keeps the latest frame of each screen as a bitmap and draws it as a flat texture (no
// panorama/fish-eye projection, no hardware decoding), keeps the split/page/selection state and
// the position/scale/rotation of each screen, runs simple timed animations, captures the latest
// frame to an image file and records frames as Motion-JPEG. Where no EGL surface is ever made (a
// host such as Robolectric), the surface counts as created once the view has a size, and the
// view's software drawing shows the latest frames with the camera's time (drawFrames).
package com.app.jagles.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.Handler;
import android.os.Looper;

import com.app.jagles.listener.AnimationCallback;
import com.app.jagles.listener.GLVideoSurfaceCreateListener;
import com.app.jagles.listener.OnVideoTextureComeListener;
import com.app.jagles.networkCallback.OnPlayedFirstFrameListener;
import com.app.jagles.view.OnGLDisplayCreateListener;
import com.dalvafen.bussiness.listener.CaptureCallback;
import com.dalvafen.bussiness.listener.RecordCallback;
import com.dalvafen.bussiness.listener.RenderListener;
import com.dalvafen.bussiness.player.listener.SurfaceCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Frames arrive on decoder or camera threads through doTexture or deliverContextFrame, and
 * putFrame stores each one as a bitmap under mLock and marks it dirty. On the GL thread,
 * onDrawFrame lays out the current page's grid and uploads only dirty bitmaps into per-screen
 * textures. Gestures and animations change mObjects, which drawScreen reads to size and shift each
 * picture. Recording and capture read the same stored bitmaps, and static helpers read HLS
 * playlists for the display and the media download helper.
 */
public class GLVideoRender implements GLSurfaceView.Renderer {

    /** Screens per page for each split mode. */
    static final int[] SCREENS_OF_SPLIT = {1, 4, 6, 8, 9, 13, 16};
    /**
     * Sizes every per-screen array and the texture set; screen indices are rejected or clamped
     * against it.
     */
    static final int MAX_SCREENS = 36;
    /**
     * The animation tick, and the unit that turns durations into frames: 500 ms makes 31 frames.
     */
    private static final int FRAME_MS = 16;

    /** Connection handle of the stream being drawn; shared by every render. */
    public static long conn;

    /**
     * One counter for render ids, converted-frame handles and media handles, so none of them
     * collide; it starts at 1 so that 0 can mean no handle.
     */
    private static final AtomicLong sHandles = new AtomicLong(1);
    /** Frames converted by nativeConvertYUV2RGBA, waiting for doTexture, by handle. */
    private static final Map<Long, int[]> sConverted = new ConcurrentHashMap<>();
    /** Renders showing connection contexts (setConnectCtxs); frames of those contexts reach them. */
    private static final List<GLVideoRender> sContextRenders = new CopyOnWriteArrayList<>();
    /**
     * The camera's time of each frame the camera stand-in delivered (deliverContextFrame), by its
     * bytes, which it also hands to the players (doTexture).
     */
    private static final Map<byte[], Long> sTimesOfFrames = Collections.synchronizedMap(new WeakHashMap<byte[], Long>());

    /** Handle that the old display API passes back to the render (GetSplitMode and the like). */
    public long mParametricManager;
    /**
     * Posted to the main thread once per screen, and again after cleanTexture.
     */
    public OnPlayedFirstFrameListener mFirstFrameListener;
    public GLVideoSurfaceCreateListener mGLVideoSurfaceCreateListener;

    private final Context mContext;
    private final boolean mGpuDecoder;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Guards the frames and their flags, the still image, mObjects, the recorder, the animation
     * list and the window size across the decoder, GL, animation and main threads.
     */
    private final Object mLock = new Object();

    private final Bitmap[] mFrames = new Bitmap[MAX_SCREENS];
    /**
     * True while a screen's bitmap has not yet been uploaded to its texture.
     */
    private final boolean[] mFrameDirty = new boolean[MAX_SCREENS];
    /**
     * A screen marked loading, with no frame yet, is drawn dark grey.
     */
    private final boolean[] mLoading = new boolean[MAX_SCREENS];
    /**
     * When set, drawScreen fits the picture to the frame's own aspect inside its cell.
     */
    private final boolean[] mKeepAspect = new boolean[MAX_SCREENS];
    /**
     * Marked screens get a red square in their top-left corner.
     */
    private final boolean[] mRecordMark = new boolean[MAX_SCREENS];
    /**
     * Last connection status per screen; getConnectTip gives -1 for indices out of range.
     */
    private final int[] mConnectTip = new int[MAX_SCREENS];
    /**
     * Makes the first-frame listener fire once per screen until cleanTexture.
     */
    private final boolean[] mFirstFrameSeen = new boolean[MAX_SCREENS];
    /** The camera's time of each screen's latest frame (s since 1970; 0: none). */
    private final long[] mFrameTimes = new long[MAX_SCREENS];
    /** [screen][object type: 0 position, 1 scale, 2 rotation][x, y, z]. */
    private final float[][][] mObjects = new float[MAX_SCREENS][3][3];
    /**
     * A still picture that replaces the live frame on screen mImageScreen (-1: none).
     */
    private Bitmap mImage;
    private int mImageScreen = -1;
    private String mOsdText;
    /**
     * RMS of the latest audio frame, from 0 to 1.
     */
    private float mAudioLevel;

    /**
     * Index into SCREENS_OF_SPLIT.
     */
    private int mSplitMode;
    private int mPage;
    /**
     * Kept between 1 and 36 by setScreenCount.
     */
    private int mScreenCount = 1;
    private int mSelectScreen;
    private int mDisplayMode;
    /**
     * ARGB; onDrawFrame ignores the alpha and fills the gaps between cells with this colour.
     */
    private int mBorderColor = 0xff303030;
    private int mWindowWidth;
    private int mWindowHeight;
    /**
     * Sizes that getFrameWidth and getFrameHeight fall back on when a screen has no frame.
     */
    private int mHardwareWidth;
    private int mHardwareHeight;
    private boolean mPaused;
    private boolean mHardwareDecoder;
    private boolean mFishEyeSet;
    /**
     * Volatile because decoder threads and the animation loop read it without the lock.
     */
    private volatile boolean mDestroyed;
    /**
     * Once true it stays true, so listeners hear the surface once; listeners set later are
     * replayed at once.
     */
    private boolean mSurfaceReported;
    /**
     * A context's position in this list is the screen its frames go to.
     */
    private List<Long> mConnectCtxs = new ArrayList<>();

    private AnimationCallback mAnimationCallback;
    private RenderListener mRenderListener;
    private SurfaceCallback mSurfaceCallback;
    private CaptureCallback mCaptureCallback;
    private RecordCallback mRecordCallback;
    private OnGLDisplayCreateListener mGLDisplayCreateListener;
    private OnVideoTextureComeListener mVideoTextureComeListener;
    /**
     * At most one recording at a time, on one screen.
     */
    private FrameImages.Recorder mRecorder;

    private final List<Animation> mAnimations = new ArrayList<>();
    /**
     * Null when no loop thread runs; it is set and cleared under mLock.
     */
    private Thread mAnimator;

    // GL objects, made on the GL thread.
    private int mProgram;
    /**
     * Null until ensureProgram runs on the GL thread; until then drawScreen draws no frames.
     */
    private int[] mTextures;
    /**
     * Interleaved x, y, u, v for the four corners.
     */
    private FloatBuffer mQuad;

    public GLVideoRender(Context context, boolean gpuDecoder) {
        mContext = context;
        mGpuDecoder = gpuDecoder;
        // The render's id comes from the shared counter, so it differs from every handle.
        mParametricManager = sHandles.getAndIncrement();
        // Scale starts at 1 for every screen; position and rotation start at 0.
        for (float[][] object : mObjects) {
            object[1][0] = object[1][1] = object[1][2] = 1f;
        }
    }

    // ---------------------------------------------------------------- listeners

    public void setAnimationCallback(AnimationCallback callback) {
        mAnimationCallback = callback;
    }

    public void setRenderListener(RenderListener listener) {
        mRenderListener = listener;
    }

    public void setSurfaceCallback(SurfaceCallback callback) {
        mSurfaceCallback = callback;
        // Replays the surface at its current size to a callback set after the surface was
        // reported.
        if (mSurfaceReported && callback != null) {
            callback.onSurfaceCreated(mWindowWidth, mWindowHeight);
        }
    }

    public void setCaptureCallback(CaptureCallback callback) {
        mCaptureCallback = callback;
    }

    public void setRecordCallback(RecordCallback callback) {
        mRecordCallback = callback;
    }

    public void setGLDisplayCreateListener(OnGLDisplayCreateListener listener) {
        mGLDisplayCreateListener = listener;
        if (mSurfaceReported && listener != null) {
            // Replays have no GL object, so gl is passed as null.
            listener.onGLDisplayCreateCallBack(null, mParametricManager, mWindowWidth, mWindowHeight);
        }
    }

    public void setOnVideoTextureComeListener(OnVideoTextureComeListener listener) {
        mVideoTextureComeListener = listener;
    }

    // ---------------------------------------------------------------- surface

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A new EGL context, the first or one after a loss, makes the old GL objects invalid;
        // zeroing them makes ensureProgram rebuild on the next draw.
        mProgram = 0;
        mTextures = null;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // The first of this and setWindowSize to report fires the surface listeners.
        reportSurface(gl, width, height);
    }

    /**
     * Also the sign, on a host without EGL, that the view has a size and can take frames.
     */
    public void setWindowSize(int width, int height) {
        // Zero or negative sizes are ignored.
        if (width <= 0 || height <= 0) {
            return;
        }
        reportSurface(null, width, height);
    }

    private void reportSurface(GL10 gl, int width, int height) {
        boolean first;
        synchronized (mLock) {
            mWindowWidth = width;
            mWindowHeight = height;
            // first is read and set under the lock, so that only one thread sees the first report.
            first = !mSurfaceReported;
            mSurfaceReported = true;
        }
        // Later sizes only update the stored size, and a destroyed render tells no one.
        if (!first || mDestroyed) {
            return;
        }
        if (mSurfaceCallback != null) {
            mSurfaceCallback.onSurfaceCreated(width, height);
        }
        if (mGLDisplayCreateListener != null) {
            mGLDisplayCreateListener.onGLDisplayCreateCallBack(gl, mParametricManager, width, height);
        }
        if (mGLVideoSurfaceCreateListener != null) {
            mGLVideoSurfaceCreateListener.onGLVideoSurfaceCreate();
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (mDestroyed) {
            return;
        }
        if (mRenderListener != null) {
            mRenderListener.beforeDraw();
        }
        ensureProgram();
        // Colour channels scaled to 0..1, with alpha dropped: 0xff303030 gives 48/255 ≈ 0.19 each.
        float br = ((mBorderColor >> 16) & 0xff) / 255f, bg = ((mBorderColor >> 8) & 0xff) / 255f,
                bb = (mBorderColor & 0xff) / 255f;
        // Scissor off, so the clear covers the whole window, including the borders.
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
        GLES20.glViewport(0, 0, mWindowWidth, mWindowHeight);
        GLES20.glClearColor(br, bg, bb, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        int perPage = SCREENS_OF_SPLIT[mSplitMode];
        int cols = (int) Math.ceil(Math.sqrt(perPage));
        int rows = (perPage + cols - 1) / cols;
        // 6 per page in 1080x720: cols = 3 and rows = 2, so cells are 360x360. 13 per page makes a
        // 4x4 grid whose last three cells stay border-coloured.
        int cellW = mWindowWidth / cols, cellH = mWindowHeight / rows;
        for (int i = 0; i < perPage; i++) {
            int screen = mPage * perPage + i;
            // Stops at the screen count: 5 screens at 4 per page draw only screen 4 on page 1.
            if (screen >= MAX_SCREENS || screen >= Math.max(mScreenCount, 1)) {
                break;
            }
            // GL counts y from the bottom, so row 0 sits at the top: with H = 720 and cellH = 360,
            // y = 361. The +1 and -2 leave a 1 px border on each side.
            int x = (i % cols) * cellW + 1, y = mWindowHeight - ((i / cols) + 1) * cellH + 1;
            int w = cellW - 2, h = cellH - 2;
            drawScreen(screen, x, y, w, h);
        }
    }

    private void drawScreen(int screen, int x, int y, int w, int h) {
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
        // The scissor confines the black clear, and later the picture, to this cell.
        GLES20.glScissor(x, y, w, h);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        Bitmap frame;
        boolean dirty;
        synchronized (mLock) {
            // The still image, when set for this screen, takes precedence over its live frame.
            frame = screen == mImageScreen && mImage != null ? mImage : mFrames[screen];
            dirty = mFrameDirty[screen];
            // The flag clears once read, except when the still image is shown; a new live frame
            // then stays dirty, ready for when the image is removed.
            mFrameDirty[screen] = dirty && frame == mImage;
        }
        if (frame != null && mTextures != null) {
            // Only the x scale sizes both dimensions: at scale 2 a 358 px cell gets a 716 px
            // picture, which the scissor crops.
            float scale = mObjects[screen][1][0];
            int sw = (int) (w * scale), sh = (int) (h * scale);
            if (mKeepAspect[screen] && frame.getWidth() > 0 && frame.getHeight() > 0) {
                float aspect = frame.getWidth() / (float) frame.getHeight();
                // Letterboxing: a 1920x1080 frame (aspect 1.78) in a 358x358 cell gives sh = 358 /
                // 1.78 ≈ 201.
                if (sw / (float) sh > aspect) {
                    sw = (int) (sh * aspect);
                } else {
                    sh = (int) (sw / aspect);
                }
            }
            // Centred, then shifted by position × half the cell: position 0.5 on w = 358 moves 89
            // px. At scale 2 the pan limit of 1 moves the edge of the picture to the edge of the
            // cell.
            int ox = x + (w - sw) / 2 + (int) (mObjects[screen][0][0] * w / 2);
            int oy = y + (h - sh) / 2 + (int) (mObjects[screen][0][1] * h / 2);
            // The viewport maps the -1..1 quad onto the picture's rectangle, since the shader
            // applies no matrix.
            GLES20.glViewport(ox, oy, sw, sh);
            GLES20.glUseProgram(mProgram);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[screen]);
            // The still image shares the screen's texture, so it is uploaded on every draw; live
            // frames are uploaded only when new.
            if (dirty || frame == mImage) {
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, frame, 0);
            }
            int pos = GLES20.glGetAttribLocation(mProgram, "aPos");
            int tex = GLES20.glGetAttribLocation(mProgram, "aTex");
            mQuad.position(0);
            // A stride of 16 bytes is four floats: x and y at offset 0, u and v at offset 2.
            GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 16, mQuad);
            GLES20.glEnableVertexAttribArray(pos);
            mQuad.position(2);
            GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 16, mQuad);
            GLES20.glEnableVertexAttribArray(tex);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            // Restores the full viewport before the next cell.
            GLES20.glViewport(0, 0, mWindowWidth, mWindowHeight);
        } else if (mLoading[screen]) {
            GLES20.glClearColor(0.15f, 0.15f, 0.15f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }
        if (mRecordMark[screen]) {
            // A red square in the top-left corner marks a screen that is recording.
            GLES20.glScissor(x + 8, y + h - 24, 16, 16);
            GLES20.glClearColor(0.9f, 0.1f, 0.1f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
    }

    /**
     * Builds the program, the textures and the quad once per GL context.
     */
    private void ensureProgram() {
        if (mProgram != 0) {
            return;
        }
        String vs = "attribute vec2 aPos; attribute vec2 aTex; varying vec2 vTex;"
                + "void main(){ gl_Position = vec4(aPos, 0.0, 1.0); vTex = aTex; }";
        String fs = "precision mediump float; varying vec2 vTex; uniform sampler2D uTex;"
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
        // One texture per possible screen; the screen number is the texture's index.
        mTextures = new int[MAX_SCREENS];
        GLES20.glGenTextures(MAX_SCREENS, mTextures, 0);
        for (int texture : mTextures) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
        // Texture v is flipped (v = 1 at the bottom) because bitmap rows start at the top.
        float[] quad = {-1, -1, 0, 1, 1, -1, 1, 1, -1, 1, 0, 0, 1, 1, 1, 0};
        // glVertexAttribPointer needs a direct buffer in native byte order.
        mQuad = ByteBuffer.allocateDirect(quad.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mQuad.put(quad).position(0);
        synchronized (mLock) {
            for (int i = 0; i < MAX_SCREENS; i++) {
                // Held frames are marked dirty so that the new textures receive them.
                mFrameDirty[i] = mFrames[i] != null;
            }
        }
    }

    // ---------------------------------------------------------------- frames

    /**
     * Converts a YUV frame to RGBA and returns a handle for doTexture; the pixels stay held until
     * doTexture takes them.
     */
    public long nativeConvertYUV2RGBA(int width, int height, byte[] data, int length) {
        int[] argb = FrameImages.toArgb(width, height, data);
        // 0 means the size or the data did not fit, and doTexture treats 0 as no handle.
        if (argb == null) {
            return 0;
        }
        long handle = sHandles.getAndIncrement();
        sConverted.put(handle, argb);
        return handle;
    }

    /**
     * Takes one decoded frame for a screen: the pixels of a handle from nativeConvertYUV2RGBA, or
     * else the frame bytes themselves (I420 or RGBA).
     */
    public void doTexture(int width, int height, byte[] data, long handle, int length, int count,
                          boolean hardware, int type, int screenIndex, long connection) {
        // A paused render drops frames, so its last picture stays.
        if (mDestroyed || mPaused || screenIndex < 0 || screenIndex >= MAX_SCREENS) {
            return;
        }
        // Removing makes each handle usable once; an unknown handle falls back to decoding data
        // itself.
        int[] argb = handle != 0 ? sConverted.remove(handle) : null;
        if (argb == null) {
            argb = FrameImages.toArgb(width, height, data);
        }
        if (argb == null) {
            return;
        }
        // The lookup is by array identity; see sTimesOfFrames.
        Long time = data != null ? sTimesOfFrames.get(data) : null;
        if (time != null) {
            mFrameTimes[screenIndex] = time;
        }
        putFrame(screenIndex, FrameImages.toBitmap(width, height, argb));
    }

    /**
     * Stores the bitmap under the lock, then, outside it, feeds the recorder and notifies
     * listeners on the caller's thread.
     */
    private void putFrame(final int screen, Bitmap bitmap) {
        final boolean first;
        FrameImages.Recorder recorder;
        synchronized (mLock) {
            mFrames[screen] = bitmap;
            mFrameDirty[screen] = true;
            // A frame hides the loading fill.
            mLoading[screen] = false;
            first = !mFirstFrameSeen[screen];
            mFirstFrameSeen[screen] = true;
            recorder = mRecorder;
        }
        // The size is global: the latest frame of any render wins.
        GLVideoConnect.noteFrameSize(bitmap.getWidth(), bitmap.getHeight());
        // Only frames of the recorded screen are appended; each is compressed to JPEG on the
        // caller's thread.
        if (recorder != null && recorder.screen == screen) {
            recorder.write(bitmap);
            final int duration = recorder.durationSeconds();
            if (mRecordCallback != null) {
                // The callback gets whole seconds since the recording started.
                mRecordCallback.onRecording(duration, screen);
            }
        }
        if (mVideoTextureComeListener != null) {
            // Called for every frame, on the thread that delivered it.
            mVideoTextureComeListener.OnVideoTextureCome(screen);
        }
        if (first && mFirstFrameListener != null) {
            final int w = bitmap.getWidth(), h = bitmap.getHeight();
            // Posted to the main thread, and the listener is checked again when the post runs.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mFirstFrameListener != null) {
                        mFirstFrameListener.OnPlayedFirstFrame(w, h);
                    }
                }
            });
        }
    }

    /**
     * A frame of a connection context, as the camera stand-in delivers it: each render showing
     * that context (setConnectCtxs) puts it on the screen at the context's place in its list;
     * time: the camera's time of the frame (s since 1970).
     */
    public static void deliverContextFrame(long context, int width, int height, byte[] data, long time) {
        if (data != null) {
            // The time is kept even when no render shows the context, so that doTexture can later
            // find it by the same array.
            sTimesOfFrames.put(data, time);
        }
        if (context == 0 || sContextRenders.isEmpty()) {
            return;
        }
        // Decoded once, lazily, and shared; each render gets its own bitmap made from the pixels.
        int[] argb = null;
        for (GLVideoRender render : sContextRenders) {
            // The screen is the context's list position; if a context appears twice, only its
            // first position is used.
            int screen = render.mConnectCtxs.indexOf(context);
            if (screen < 0 || render.mPaused || render.mDestroyed) {
                continue;
            }
            if (argb == null) {
                argb = FrameImages.toArgb(width, height, data);
                // Data that fits neither format reaches no render.
                if (argb == null) {
                    return;
                }
            }
            render.mFrameTimes[screen] = time;
            render.putFrame(screen, FrameImages.toBitmap(width, height, argb));
        }
    }

    /**
     * Draws the page's screens as onDrawFrame lays them out onto a software canvas: each latest
     * frame, with the camera's time as text over it.
     */
    public void drawFrames(Canvas canvas, int width, int height) {
        int perPage = SCREENS_OF_SPLIT[mSplitMode];
        int cols = (int) Math.ceil(Math.sqrt(perPage)), rows = (perPage + cols - 1) / cols;
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.WHITE);
        // Text height is the smaller of 1/8 of a row and 1/12 of a column: 1080x720 at 4 per page
        // gives min(45, 45) = 45.
        text.setTextSize(Math.min(height / rows / 8f, width / cols / 12f));
        text.setShadowLayer(3f, 0f, 0f, Color.BLACK);
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // Same page bounds as onDrawFrame.
        for (int i = 0; i < perPage && mPage * perPage + i < Math.min(mScreenCount, MAX_SCREENS); i++) {
            int screen = mPage * perPage + i;
            Bitmap frame = getFrame(screen);
            if (frame == null) {
                continue;
            }
            // Canvas y counts from the top; the bitmap is stretched over the whole cell, without
            // the GL path's border, zoom or keep-aspect.
            Rect cell = new Rect(i % cols * width / cols, i / cols * height / rows,
                    (i % cols + 1) * width / cols, (i / cols + 1) * height / rows);
            canvas.drawBitmap(frame, null, cell, null);
            if (mFrameTimes[screen] > 0) {
                // Seconds times 1000 gives milliseconds for Date; the format uses the default time
                // zone.
                canvas.drawText(format.format(new Date(mFrameTimes[screen] * 1000)),
                        cell.left + 8, cell.bottom - 8, text);
            }
        }
    }

    public void setConnectCtxs(List<Long> ctxs) {
        // Copied, so later changes to the caller's list don't move screens.
        mConnectCtxs = ctxs == null ? new ArrayList<Long>() : new ArrayList<>(ctxs);
        // Registered for context frames only while it shows at least one context.
        if (mConnectCtxs.isEmpty()) {
            sContextRenders.remove(this);
        } else if (!sContextRenders.contains(this)) {
            sContextRenders.add(this);
        }
        // The screen count follows the list, at least 1 and at most 36.
        setScreenCount(Math.max(1, mConnectCtxs.size()));
    }

    /** Text overlay frames are drawn by the camera into the picture in this stand-in. */
    public void doOSDTexture(int width, int height, long data, int length) {
        synchronized (mLock) {
            // Only the size is kept, as text.
            mOsdText = width + "x" + height;
        }
    }

    public void doOSDTexture2(String osd) {
        synchronized (mLock) {
            mOsdText = osd;
        }
    }

    /** Keeps the loudness of the latest audio frame (16-bit little-endian PCM), for the level meter. */
    public void writeAudioFrame(byte[] data) {
        long sum = 0;
        // RMS over 16-bit samples, low byte first; a trailing odd byte is skipped. Samples 16384
        // and -16384 give an RMS of 16384, a level of 0.5; empty data gives 0.
        int n = data.length / 2;
        for (int i = 0; i + 1 < data.length; i += 2) {
            int s = (short) ((data[i] & 0xff) | (data[i + 1] << 8));
            sum += (long) s * s;
        }
        mAudioLevel = n == 0 ? 0 : (float) Math.sqrt(sum / (double) n) / 32768f;
    }

    public void setHardwareTexture(int width, int height, int count) {
        // count is unused; these sizes only serve getFrameWidth and getFrameHeight when a screen
        // has no frame.
        mHardwareWidth = width;
        mHardwareHeight = height;
    }

    public void loadImageTexture(Bitmap bitmap, int type, int screenIndex) {
        synchronized (mLock) {
            // type is unused; the image covers that screen until removeImageTexture.
            mImage = bitmap;
            mImageScreen = screenIndex;
        }
    }

    public void removeImageTexture() {
        synchronized (mLock) {
            mImage = null;
            mImageScreen = -1;
        }
    }

    public boolean isImageLoaded() {
        return mImage != null;
    }

    /**
     * Frames drop and the first-frame flags reset, so the next frame of each screen fires the
     * first-frame listener again.
     */
    public void cleanTexture() {
        synchronized (mLock) {
            for (int i = 0; i < MAX_SCREENS; i++) {
                mFrames[i] = null;
                mFrameDirty[i] = false;
                mFirstFrameSeen[i] = false;
            }
        }
    }

    public int getFrameWidth(int screen) {
        Bitmap frame = screen >= 0 && screen < MAX_SCREENS ? mFrames[screen] : null;
        // Falls back to the size from setHardwareTexture, which is 0 until that is called.
        return frame != null ? frame.getWidth() : mHardwareWidth;
    }

    public int getFrameHeight(int screen) {
        Bitmap frame = screen >= 0 && screen < MAX_SCREENS ? mFrames[screen] : null;
        return frame != null ? frame.getHeight() : mHardwareHeight;
    }

    /** The latest frame of a screen, or null before the first one. */
    public Bitmap getFrame(int screen) {
        synchronized (mLock) {
            return screen >= 0 && screen < MAX_SCREENS ? mFrames[screen] : null;
        }
    }

    public float getAudioLevel() {
        return mAudioLevel;
    }

    public String getOsdText() {
        return mOsdText;
    }

    // ---------------------------------------------------------------- loading, tips, aspect

    public void ShowVideoLoading(int index) {
        // Indices outside 0..35 are ignored here and in the setters below.
        if (index >= 0 && index < MAX_SCREENS) {
            mLoading[index] = true;
        }
    }

    public void dismissLoading(int index) {
        if (index >= 0 && index < MAX_SCREENS) {
            mLoading[index] = false;
        }
    }

    public boolean IsVideoLoadingShowing(int index) {
        return index >= 0 && index < MAX_SCREENS && mLoading[index];
    }

    /** Status of the connection shown on a screen (6 = connected hides the loading). */
    public void showChannelConnectTip(int status, int networkState, int index) {
        if (index >= 0 && index < MAX_SCREENS) {
            mConnectTip[index] = status;
            // Status 6 hides the loading fill; other statuses are only stored.
            if (status == 6) {
                mLoading[index] = false;
            }
        }
    }

    public int getConnectTip(int index) {
        return index >= 0 && index < MAX_SCREENS ? mConnectTip[index] : -1;
    }

    public void showRecordState(boolean show, int index) {
        if (index >= 0 && index < MAX_SCREENS) {
            mRecordMark[index] = show;
        }
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    public void setKeepAspect(int width, int height, int index) {
        if (index >= 0 && index < MAX_SCREENS) {
            // Only whether both sizes are positive is kept; drawScreen uses the frame's own
            // aspect.
            mKeepAspect[index] = width > 0 && height > 0;
        }
    }

    public void enabledKeepAspect(boolean enable, int index) {
        if (index >= 0 && index < MAX_SCREENS) {
            mKeepAspect[index] = enable;
        }
    }

    public void enableHarWareDecoder(boolean enable, boolean reset, int index) {
        // Frames are always decoded in software by the camera stand-in; the wish is kept.
        mHardwareDecoder = enable && mGpuDecoder;
    }

    /**
     * Lens parameters of a fish-eye camera; the flat stand-in only notes that they were given.
     */
    public void SetFishEyeParameters(int screenIndex, int deviceID, float radius, float centerX, float centerY,
                                     float zoom, float gaugeCorrect, float barRotate, int fishEyeMode,
                                     byte[] mountMode, int dsp, boolean fullscreen) {
        // Only a flag is set; the parameters are not kept.
        mFishEyeSet = true;
    }

    public void CleanFishEyeParameterFlag(boolean clean) {
        if (clean) {
            mFishEyeSet = false;
        }
    }

    public void SetCropInfo(long manager, long connection, float centerX, float centerY) {
        mFishEyeSet = true;
    }

    public void PausePlay() {
        // doTexture and deliverContextFrame drop frames while paused.
        mPaused = true;
    }

    public void ContinuePlay() {
        mPaused = false;
    }

    // ---------------------------------------------------------------- split, page, selection

    public void setScreenCount(int count) {
        // Clamped: 0 becomes 1 and 40 becomes 36.
        mScreenCount = Math.max(1, Math.min(MAX_SCREENS, count));
    }

    public int getScreenCount() {
        return mScreenCount;
    }

    public void setWindowSplitMode(int mode) {
        if (mode >= 0 && mode < SCREENS_OF_SPLIT.length) {
            // Unknown modes are ignored, and the page is pulled back if it now lies past the last
            // one: 9 screens on page 2 at 4 per page, switched to 9 per page, land on page 0.
            mSplitMode = mode;
            if (mPage >= getPageCount()) {
                mPage = getPageCount() - 1;
            }
        }
    }

    public int getWindowSplitMode() {
        return mSplitMode;
    }

    public int GetSplitMode(long manager) {
        return mSplitMode;
    }

    public int getPageCount() {
        int perPage = SCREENS_OF_SPLIT[mSplitMode];
        // Ceiling division with at least one page: 9 screens at 4 per page give 3.
        return Math.max(1, (mScreenCount + perPage - 1) / perPage);
    }

    public void setPage(int page) {
        // Pages out of range are ignored.
        if (page >= 0 && page < getPageCount()) {
            mPage = page;
        }
    }

    public int getPage() {
        return mPage;
    }

    public void selectScreen(int index) {
        if (index >= 0 && index < MAX_SCREENS) {
            // Selection does not change the page; SetSelectedByIndex does both.
            mSelectScreen = index;
        }
    }

    public void SetSelectedByIndex(long manager, int index) {
        selectScreen(index);
        // The page change is ignored when the index lies beyond the last page.
        setPage(index / SCREENS_OF_SPLIT[mSplitMode]);
    }

    public int getSelectScreenIndex() {
        return mSelectScreen;
    }

    public void setDisplayMode(int mode) {
        mDisplayMode = mode;
        // Any value is stored; a non-zero mode makes drags rotate instead of pan.
        resetPosition(false, 0);
    }

    public int getDisplayMode() {
        return mDisplayMode;
    }

    // ---------------------------------------------------------------- objects and gestures

    public float[] getObjectPosition(int objectType, boolean detail, int index) {
        // Type and screen are clamped and a copy is returned, so callers cannot change the state;
        // detail is unused.
        int type = Math.max(0, Math.min(2, objectType));
        synchronized (mLock) {
            return mObjects[clampScreen(index)][type].clone();
        }
    }

    public float[] getObjectScale(boolean detail, int index) {
        return getObjectPosition(1, detail, index);
    }

    public void transformObject(float[] value, int objectType, boolean absolute, int index) {
        int type = Math.max(0, Math.min(2, objectType));
        synchronized (mLock) {
            float[] target = mObjects[clampScreen(index)][type];
            for (int i = 0; i < 3 && i < value.length; i++) {
                // A relative change adds to the current value; values past the third are ignored,
                // and missing ones leave their component as it is.
                target[i] = absolute ? value[i] : target[i] + value[i];
            }
            if (type == 1) {
                // Scale x and y stay within 1..8.
                clampScale(target);
            }
        }
    }

    /**
     * Resets every screen; running animations stop first so they cannot write over the reset.
     * animate and duration are unused.
     */
    public void resetPosition(boolean animate, int duration) {
        stopAnimation();
        synchronized (mLock) {
            for (float[][] object : mObjects) {
                object[0][0] = object[0][1] = object[0][2] = 0f;
                object[1][0] = object[1][1] = object[1][2] = 1f;
                object[2][0] = object[2][1] = object[2][2] = 0f;
            }
        }
    }

    public void ResetPosition(long manager, boolean animate, int duration) {
        resetPosition(animate, duration);
    }

    /**
     * One drag origin shared by all screens.
     */
    private int mDownX, mDownY;

    public void doTapOrMouseDown(int x, int y) {
        mDownX = x;
        mDownY = y;
    }

    public void doTapOrMouseUp(int x, int y, boolean wallMode) {
        mDownX = x;
        mDownY = y;
    }

    /** Drags a zoomed screen (or the view of a panorama mode) by the finger's move. */
    public void doTapOrMouseMove(int x, int y, boolean wallMode, int index) {
        if (mWindowWidth <= 0 || mWindowHeight <= 0) {
            return;
        }
        // Pixels to GL units (the window's width spans 2) with y flipped: a 54 px move right in a
        // 1080 px window gives dx = 0.1.
        float dx = 2f * (x - mDownX) / mWindowWidth, dy = -2f * (y - mDownY) / mWindowHeight;
        // The origin moves with the finger, so each event adds only the step since the last one.
        mDownX = x;
        mDownY = y;
        synchronized (mLock) {
            // In a non-zero display mode the drag always acts on screen 0's object.
            float[][] object = mObjects[clampScreen(mDisplayMode == 0 ? index : 0)];
            if (mDisplayMode == 0) {
                // Panning is limited to scale - 1 each way: none at 1x, ±2 at 3x.
                float limit = object[1][0] - 1f;
                object[0][0] = Math.max(-limit, Math.min(limit, object[0][0] + dx));
                object[0][1] = Math.max(-limit, Math.min(limit, object[0][1] + dy));
            } else {
                // A full-width drag (dx = 2) turns 180° around y; a vertical drag turns around x.
                object[2][1] += dx * 90f;
                object[2][0] += dy * 90f;
            }
        }
    }

    /** Zooms a screen in (wheel > 0) or out (wheel < 0) by 10% a step; -100 zooms out fully. */
    public void doTapOrMouseWheel(float lastX, int wheel, int x, int y, int index, boolean wallMode) {
        synchronized (mLock) {
            float[][] object = mObjects[clampScreen(index)];
            // -100 or below resets the zoom; other steps change only x and y, leaving z.
            if (wheel <= -100) {
                object[1][0] = object[1][1] = object[1][2] = 1f;
            } else if (wheel > 0) {
                object[1][0] *= 1.1f;
                object[1][1] *= 1.1f;
            } else if (wheel < 0) {
                object[1][0] /= 1.1f;
                object[1][1] /= 1.1f;
            }
            // Zooming out from 1.05 gives 0.95, which is clamped back to exactly 1.
            clampScale(object[1]);
            // At 1x the picture is recentred.
            if (object[1][0] == 1f) {
                object[0][0] = object[0][1] = 0f;
            }
        }
    }

    public void doDoubleTap(int wallMode, int scene, int index, int x) {
        synchronized (mLock) {
            float[][] object = mObjects[clampScreen(index)];
            // Toggles: any zoom above 1 goes back to 1, otherwise to 2, centred.
            float s = object[1][0] > 1f ? 1f : 2f;
            object[1][0] = object[1][1] = s;
            object[0][0] = object[0][1] = 0f;
        }
    }

    private static void clampScale(float[] scale) {
        for (int i = 0; i < 2; i++) {
            // Only x and y are clamped.
            scale[i] = Math.max(1f, Math.min(8f, scale[i]));
        }
    }

    private static int clampScreen(int index) {
        // Out-of-range indices are clamped rather than rejected, so they act on screen 0 or 35.
        return index < 0 ? 0 : (index >= MAX_SCREENS ? MAX_SCREENS - 1 : index);
    }

    // ---------------------------------------------------------------- animations

    private static final class Animation {
        /**
         * done counts ticks up to frames; id < 0 means the end is not told.
         */
        int screen, type, frames, done, id;
        boolean continuous;
        float[] from, to;
    }

    public void rotate(float x, float y, float z, int steps, int duration, boolean absolute, boolean detail,
                       int index, boolean notify, int id) {
        // Rotation honours absolute; detail is unused.
        animate(new float[]{x, y, z}, steps, duration, absolute, 2, index, false, notify ? id : -1);
    }

    public void scale(float[] scale, int steps, int duration, boolean absolute, boolean detail, int index,
                      boolean notify, int id) {
        // The scale target is always taken as absolute.
        animate(scale, steps, duration, true, 1, index, false, notify ? id : -1);
    }

    public void position(float x, float y, float z, int steps, int duration, boolean absolute, boolean detail,
                         int index, boolean notify, int id) {
        // The position target is always taken as absolute.
        animate(new float[]{x, y, z}, steps, duration, true, 0, index, false, notify ? id : -1);
    }

    /**
     * Moves one object of a screen from where it is to value (or by value when not absolute)
     * over duration ms (steps frames of 16 ms when duration is 0); at the end the callback gets
     * the animation id (ids below 0 are not told).
     */
    public void startAnimation(float[] value, int steps, int duration, boolean absolute, int objectType,
                               boolean detail, int index, boolean continuous, int id) {
        animate(value, steps, duration, absolute, objectType, index, continuous, id);
    }

    private void animate(float[] value, int steps, int duration, boolean absolute, int objectType, int index,
                         boolean continuous, int id) {
        if (value == null || mDestroyed) {
            return;
        }
        Animation a = new Animation();
        a.screen = clampScreen(index);
        a.type = Math.max(0, Math.min(2, objectType));
        // Positive durations become 16 ms frames (500 gives 31); otherwise steps counts frames,
        // with at least 1.
        a.frames = Math.max(1, duration > 0 ? duration / FRAME_MS : steps);
        a.id = id;
        a.continuous = continuous;
        synchronized (mLock) {
            // The start is read now; if two animations drive the same object, the later one in the
            // list wins each tick.
            a.from = mObjects[a.screen][a.type].clone();
            a.to = new float[3];
            for (int i = 0; i < 3; i++) {
                float v = i < value.length ? value[i] : 0f;
                a.to[i] = absolute ? v : a.from[i] + v;
            }
            mAnimations.add(a);
            // One loop thread per render, started on demand; as a daemon it does not keep the
            // process alive.
            if (mAnimator == null) {
                mAnimator = new Thread(mAnimationLoop, "GLVideoRender-animation");
                mAnimator.setDaemon(true);
                mAnimator.start();
            }
        }
    }

    private final Runnable mAnimationLoop = new Runnable() {
        @Override
        public void run() {
            while (true) {
                List<Animation> ended = new ArrayList<>();
                synchronized (mLock) {
                    // Exits, clearing mAnimator under the same lock animate checks, so a later
                    // animation starts a new thread.
                    if (mAnimations.isEmpty() || mDestroyed) {
                        mAnimator = null;
                        return;
                    }
                    // Iterates a copy because finished animations are removed during the pass.
                    for (Animation a : new ArrayList<>(mAnimations)) {
                        a.done++;
                        // Linear: with 4 frames, t runs 0.25, 0.5, 0.75, 1.
                        float t = Math.min(1f, a.done / (float) a.frames);
                        for (int i = 0; i < 3; i++) {
                            mObjects[a.screen][a.type][i] = a.from[i] + (a.to[i] - a.from[i]) * t;
                        }
                        if (a.done >= a.frames) {
                            mAnimations.remove(a);
                            ended.add(a);
                        }
                    }
                }
                // End callbacks run outside the lock, on the animation thread.
                for (Animation a : ended) {
                    if (a.id >= 0 && mAnimationCallback != null) {
                        mAnimationCallback.onAnimationEnd(a.id);
                    }
                }
                try {
                    // About 16 ms between steps.
                    Thread.sleep(FRAME_MS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    };

    public void stopAnimation() {
        synchronized (mLock) {
            // Objects stay where they are; the loop thread ends on its next tick.
            mAnimations.clear();
        }
    }

    // ---------------------------------------------------------------- capture and record

    /** Saves the latest frame of a screen to filePath; the callback gets (saved, screen, taskId). */
    public void capture(final String filePath, final int screen, final int taskId) {
        // The frame is taken now, on the caller's thread; a missing frame makes the save report
        // false.
        final Bitmap frame = getFrame(clampScreen(screen));
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = FrameImages.save(frame, filePath);
                // The callback runs on the capture thread.
                if (mCaptureCallback != null) {
                    mCaptureCallback.onCapture(ok, screen, taskId);
                }
            }
        }, "GLVideoRender-capture").start();
    }

    /** Saves the latest frame of a screen at once; 0 when saved, -1 otherwise. */
    public int CaptureImage(String filePath, int screen) {
        // Compresses and writes on the caller's thread.
        return FrameImages.save(getFrame(clampScreen(screen)), filePath) ? 0 : -1;
    }

    public void startRecord(String filePath, int screen) {
        // Any earlier recording ends and its file is deleted.
        stopRecord(false);
        try {
            // Opens the file at once; if that fails, the catch reports a stop with false.
            FrameImages.Recorder recorder = new FrameImages.Recorder(filePath, clampScreen(screen));
            synchronized (mLock) {
                mRecorder = recorder;
                mRecordMark[recorder.screen] = true;
            }
            // Writes the latest frame straight away, so the file holds a frame even if no new ones
            // come.
            Bitmap latest = getFrame(recorder.screen);
            if (latest != null) {
                recorder.write(latest);
            }
            if (mRecordCallback != null) {
                mRecordCallback.onRecordStart();
            }
        } catch (IOException e) {
            if (mRecordCallback != null) {
                mRecordCallback.onRecordStop(filePath, false);
            }
        }
    }

    /** Ends the recording; with keep false the file is deleted. */
    public void stopRecord(boolean keep) {
        FrameImages.Recorder recorder;
        synchronized (mLock) {
            recorder = mRecorder;
            mRecorder = null;
            if (recorder != null) {
                mRecordMark[recorder.screen] = false;
            }
        }
        if (recorder == null) {
            return;
        }
        boolean written = recorder.close();
        // A recording with no frames is deleted even when keep is true.
        if (!keep || !written) {
            new File(recorder.path).delete();
        }
        if (mRecordCallback != null) {
            // Reports true only for a file that was kept and holds frames.
            mRecordCallback.onRecordStop(recorder.path, keep && written);
        }
    }

    public boolean isRecording() {
        return mRecorder != null;
    }

    // ---------------------------------------------------------------- life

    public void destroy() {
        // The recording is kept; mDestroyed then turns drawing, frames and new animations into
        // no-ops.
        stopRecord(true);
        stopAnimation();
        sContextRenders.remove(this);
        mDestroyed = true;
    }

    public void DirectDestroy() {
        // Also drops the held frames and the still image.
        destroy();
        cleanTexture();
        removeImageTexture();
    }

    public boolean isDestroy() {
        return mDestroyed;
    }

    public Context getContext() {
        return mContext;
    }

    // ---------------------------------------------------------------- media file helper (static)

    private static final Map<Long, Object> sMediaOwners = new ConcurrentHashMap<>();
    /**
     * Stop requests, checked between segments.
     */
    private static final Map<Long, Boolean> sMediaStops = new ConcurrentHashMap<>();

    /** A media helper for owner; progress goes to the owner's OnPlayfileProgress(int, int, boolean). */
    public static long GetNativeMediaPlayer(Object owner) {
        long handle = sHandles.getAndIncrement();
        sMediaOwners.put(handle, owner);
        return handle;
    }

    /** True when link answers with an HLS playlist that names at least one segment. */
    public static boolean NativeMediaCheckM3u8data(long handle, String link, int waitTime) {
        try {
            // Segment addresses are resolved against link.
            return HlsPlaylist.segments(link, HlsPlaylist.fetchText(link, waitTime)).size() > 0;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Downloads link to file: for an HLS playlist, its segments one after another (MPEG-TS
     * segments joined make one stream); otherwise the body as is. Progress is told in segments.
     */
    public static boolean NativeMediaPlayerDownload(long handle, String link, String file, int waitTime) {
        // Clears an earlier stop request so the handle can download again.
        sMediaStops.remove(handle);
        OutputStream out = null;
        try {
            String text = HlsPlaylist.fetchText(link, waitTime);
            List<String> segments = HlsPlaylist.segments(link, text);
            File target = new File(file);
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            out = new FileOutputStream(target);
            if (segments.isEmpty()) {
                // Not a playlist: the body is written back as fetched; ISO-8859-1 maps each
                // character to exactly its original byte.
                out.write(text.getBytes("ISO-8859-1"));
                progress(handle, 1, 1, true);
                return true;
            }
            for (int i = 0; i < segments.size(); i++) {
                // Stops between segments; the segment being fetched completes first.
                if (sMediaStops.containsKey(handle)) {
                    return false;
                }
                out.write(HlsPlaylist.fetch(segments.get(i), waitTime));
                // With 3 segments: (1, 3, false), (2, 3, false), (3, 3, true).
                progress(handle, i + 1, segments.size(), i + 1 == segments.size());
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static void StopNativeMediaPlayerDownload(long handle) {
        sMediaStops.put(handle, true);
    }

    private static void progress(long handle, int now, int total, boolean finish) {
        Object owner = sMediaOwners.get(handle);
        if (owner == null) {
            return;
        }
        try {
            // getMethod finds only a public OnPlayfileProgress(int, int, boolean); owners without
            // one get nothing.
            Method m = owner.getClass().getMethod("OnPlayfileProgress", int.class, int.class, boolean.class);
            m.invoke(owner, now, total, finish);
        } catch (Exception ignored) {
            // The owner takes no progress.
        }
    }

    /** HLS playlist reading shared by the display and the media helper. */
    static final class HlsPlaylist {

        static byte[] fetch(String link, int waitTime) throws IOException {
            HttpURLConnection c = (HttpURLConnection) new URL(link).openConnection();
            // Below 1000 the wait is read as seconds, otherwise as milliseconds, and 0 or less
            // means 10 s: 10 gives 10000 ms, and 3000 stays 3000 ms.
            int timeout = waitTime > 0 ? (waitTime < 1000 ? waitTime * 1000 : waitTime) : 10000;
            c.setConnectTimeout(timeout);
            c.setReadTimeout(timeout);
            try {
                // Any status outside 200–299 becomes an IOException.
                if (c.getResponseCode() / 100 != 2) {
                    throw new IOException("HTTP " + c.getResponseCode());
                }
                InputStream in = c.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                // read gives -1 at the end of the stream.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return out.toByteArray();
            } finally {
                // Disconnects even when reading fails.
                c.disconnect();
            }
        }

        static String fetchText(String link, int waitTime) throws IOException {
            // ISO-8859-1 gives one character per byte, so the text round-trips to the same bytes.
            return new String(fetch(link, waitTime), "ISO-8859-1");
        }

        /** Segment addresses of a playlist text (resolved against base), empty when it is none. */
        static List<String> segments(String base, String text) {
            List<String> out = new ArrayList<>();
            // Text not starting with #EXTM3U (after trimming) yields no segments.
            if (text == null || !text.trim().startsWith("#EXTM3U")) {
                return out;
            }
            // Accepts both CRLF and LF line ends.
            for (String line : text.split("\r?\n")) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                try {
                    // A bare segment name is resolved against the playlist's own folder; without a
                    // base, lines are kept as written.
                    out.add(base == null ? line : new URL(new URL(base), line).toString());
                } catch (IOException e) {
                    // A line that cannot be resolved is kept as written.
                    out.add(line);
                }
            }
            return out;
        }

        /** Total of the #EXTINF durations, in seconds. */
        static float duration(String text) {
            float total = 0;
            if (text == null) {
                return 0;
            }
            for (String line : text.split("\r?\n")) {
                // Lines are not trimmed here, so only tags at the very start count:
                // "#EXTINF:9.5,title" adds 9.5, and values that fail to parse are skipped.
                if (line.startsWith("#EXTINF:")) {
                    String v = line.substring(8);
                    int comma = v.indexOf(',');
                    try {
                        total += Float.parseFloat(comma >= 0 ? v.substring(0, comma) : v);
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
            return total;
        }
    }
}
