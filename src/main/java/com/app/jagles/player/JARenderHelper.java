/*
 * Connects a JAGLSurfaceView to a GLVideoRender and turns touch input into render commands. Video,
 * OSD, image and loading updates are queued onto the view's GL thread with queueEvent, and
 * listener callbacks are posted back to the UI thread. Taps select screens. Flings change pages
 * with a rotation animation. Pinches and the repeating scaleScreen call zoom the selected screen.
 * Double taps switch between a split layout and a single screen, with the layout change applied
 * only when the render reports the animation's end id. Split layouts are cells on a 12x12 grid.
 * Cruise mode runs from a TimeoutManager task and chains its next step from animation-end ids 180
 * and 360. After release, mRender and mView are null.
 */
package com.app.jagles.player;

import android.graphics.Bitmap;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.app.jagles.listener.AnimationCallback;
import com.app.jagles.util.ImageUtil;
import com.app.jagles.video.GLVideoRender;
import com.app.jagles.view.JAGLSurfaceView;
import com.dalvafen.bussiness.listener.CaptureCallback;
import com.dalvafen.bussiness.listener.RecordCallback;
import com.dalvafen.bussiness.listener.RenderListener;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.bussiness.player.listener.OnRenderChangedListener;
import com.dalvafen.bussiness.player.listener.SurfaceCallback;
import com.bravora.commonutils.pojo.Size;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.TimeoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registers itself as the view's touch listener and as the render's AnimationCallback, so
 * animation ends started here come back through onAnimationEnd.
 */
public class JARenderHelper implements RenderPipe, View.OnTouchListener, AnimationCallback {
    /**
     * Animation ids given to the render so that onAnimationEnd can tell a finished double-tap
     * split switch from a finished page flip.
     */
    private static final int DOUBLE_ANI_END = 1;
    private static final int ROTATE_ANI_END = 2;

    /**
     * Number of screens per page for each split mode. The split mode is the index, and the same
     * index selects the layout in ALL_SPLIT_LIST; for example, mode 2 has 6 screens per page.
     */
    private static final int[] SplitScreenCountOfPage = new int[]{1, 4, 6, 8, 9, 13, 16};
    /**
     * Target scale used when a double tap animates one cell of a split page out to a single full
     * screen.
     */
    private static final float[] SCREEN_SCALE_1 = new float[]{2F, 2F, 1F};
    /**
     * Each row is {left, top, width, height} in units of a 12x12 grid over the view. The single
     * cell here covers the whole grid.
     */
    private static final int[][] SPLIT_1 = new int[][]{{0, 0, 12, 12}};
    private static final int[][] SPLIT_2 = new int[][]{{0, 0, 6, 6}, {6, 0, 6, 6}, {0, 6, 6, 6}, {6, 6, 6, 6}};
    /**
     * One 8x8 cell plus five 4x4 cells, which gives the 6 screens that SplitScreenCountOfPage
     * lists for mode 2.
     */
    private static final int[][] SPLIT_3 = new int[][]{{0, 0, 8, 8}, {8, 0, 4, 4}, {8, 4, 4, 4}, {0, 8, 4, 4}, {4, 8, 4, 4}, {8, 8, 4, 4}};
    private static final int[][] SPLIT_4 = new int[][]{{0, 0, 9, 9}, {9, 0, 3, 3}, {9, 3, 3, 3}, {9, 6, 3, 3}, {0, 9, 3, 3}, {3, 9, 3, 3}, {6, 9, 3, 3}, {9, 9, 3, 3}};
    private static final int[][] SPLIT_5 = new int[][]{{0, 0, 4, 4}, {4, 0, 4, 4}, {8, 0, 4, 4}, {0, 4, 4, 4}, {4, 4, 4, 4}, {8, 4, 4, 4}, {0, 8, 4, 4}, {4, 8, 4, 4}, {8, 8, 4, 4}};
    /**
     * Twelve 3x3 border cells around one 6x6 centre cell, 13 in total, in row-major order so that
     * touch hit-testing finds them in index order.
     */
    private static final int[][] SPLIT_6 = new int[][]{{0, 0, 3, 3}, {3, 0, 3, 3}, {6, 0, 3, 3}, {9, 0, 3, 3}, {0, 3, 3, 3}, {3, 3, 6, 6}, {9, 3, 3, 3}, {0, 6, 3, 3}, {9, 6, 3, 3}, {0, 9, 3, 3}, {3, 9, 3, 3}, {6, 9, 3, 3}, {9, 9, 3, 3}};
    private static final int[][] SPLIT_7 = new int[][]{{0, 0, 3, 3}, {3, 0, 3, 3}, {6, 0, 3, 3}, {9, 0, 3, 3}, {0, 3, 3, 3}, {3, 3, 3, 3}, {6, 3, 3, 3}, {9, 3, 3, 3}, {0, 6, 3, 3}, {3, 6, 3, 3}, {6, 6, 3, 3}, {9, 6, 3, 3}, {0, 9, 3, 3}, {3, 9, 3, 3}, {6, 9, 3, 3}, {9, 9, 3, 3}};

    /**
     * Indexed by split mode, in the same order as SplitScreenCountOfPage. calcClickScreenIndex
     * reads the layout for the current mode from here.
     */
    private final static List<int[][]> ALL_SPLIT_LIST = new ArrayList<>(7);

    static {
        if (ALL_SPLIT_LIST.isEmpty()) {
            ALL_SPLIT_LIST.add(SPLIT_1);
            ALL_SPLIT_LIST.add(SPLIT_2);
            ALL_SPLIT_LIST.add(SPLIT_3);
            ALL_SPLIT_LIST.add(SPLIT_4);
            ALL_SPLIT_LIST.add(SPLIT_5);
            ALL_SPLIT_LIST.add(SPLIT_6);
            ALL_SPLIT_LIST.add(SPLIT_7);
        }
    }

    /**
     * Tag of the TimeoutManager cruise task. It stays -1 until cruise(true) registers the task for
     * the first time.
     */
    private int mCruiseTimerTag;
    /**
     * Direction and current yaw of the ping-pong cruise sweep. startCruise2 moves the yaw by one
     * degree per step and flips the direction at the bounds.
     */
    private boolean mCruiseRight;
    private float mCurrentCruiseY;

    private JAGLSurfaceView mView;
    private GLVideoRender mRender;
    private ScaleGestureDetector mScaleGestureDetector;
    private GestureDetector mGesDetector;
    private Handler mScaleHandler;
    private MyGestureListener mMyGestureListener;

    private OnRenderChangedListener mListener;

    private boolean mShowOSD;
    private boolean mCruiseEnabled;
    private int mScreenCount = 1;
    /**
     * Last known frame size per screen index, with 36 fixed slots. A screen index of 36 or more
     * throws.
     */
    private Size mFrameSizes[] = new Size[36];
    private boolean mSaveFlags[] = new boolean[36];
    /**
     * Set while a gesture has had more than one pointer, so single-finger down and up are not
     * forwarded as taps until the next ACTION_UP clears it.
     */
    private boolean mIsDoubleFingerClick = false;
    private boolean mScrollEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mDoubleClickEnabled = true;
    private boolean mSingleScreen = false;
    private boolean mWallMode = false;
    /**
     * True while the selected screen is zoomed in. It blocks fling paging and makes scrolling pan
     * the picture.
     */
    private boolean mIsBlowUp;
    /**
     * Last scale reported through onScaleZoomBack. A new scale is reported only when it differs
     * from this by 0.1 or more.
     */
    private float mLastBlowGain;
    /**
     * Split mode saved when a double tap goes to single screen, so the next double tap can return
     * to it.
     */
    private int mLastSplitMode = 0;
    /**
     * Pending values that a running page or split animation applies once onAnimationEnd receives
     * its end id.
     */
    private int mPreviousPage = 0;
    private int mNewPage = 0;
    private int mPreviousSplitMode = 0;
    private int mCurrentSplitMode = 0;
    private int mSplitScreenIndex = 0;
    private boolean mIsOnDoubleAnimation;
    private boolean mIsOnSplitAnimation;
    private boolean mIsOnPageAnimation;
    /**
     * Start time of the last page or split animation. onTouch uses it to clear animation flags
     * that have been set for more than 3 seconds.
     */
    private long mLastAnimationChangedTime;

    private float[] mCurrentPosition;
    /**
     * Per-slot position and scale of the current page's screens, captured in setSplit. A double
     * tap from single screen animates back to them. There are 16 rows, enough for the largest
     * page.
     */
    private final float mPosArray[][] = new float[16][3];
    private final float mScaleArray[][] = new float[16][3];

    /**
     * Creates the render, attaches it to the view and makes this object both the view's touch
     * handler and the render's animation callback.
     */
    public JARenderHelper(@NonNull JAGLSurfaceView view, boolean bGpuDecoder) {
        mShowOSD = true;
        mCruiseEnabled = false;
        mCruiseTimerTag = -1;
        mCurrentCruiseY = 0.001f;
        mCruiseRight = false;
        mRender = new GLVideoRender(view.getContext(), bGpuDecoder);
        mRender.setAnimationCallback(this);
        mView = view;
        mView.setRenderer(mRender);
        mView.setOnTouchListener(this);
        // Keeps the render's window size equal to the view's laid-out size whenever the layout
        // changes.
        mView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, final int oldRight, int oldBottom) {
                if (mRender != null) {
                    mRender.setWindowSize(right - left, bottom - top);
                }
            }
        });
        mMyGestureListener = new MyGestureListener();
        mGesDetector = new GestureDetector(view.getContext(), mMyGestureListener);
        mScaleGestureDetector = new ScaleGestureDetector(view.getContext(), new MyScaleGestureListener());

    }

    /**
     * Cancels the cruise task, destroys the render and drops the render, view and handler
     * references, so isReleased returns true afterwards.
     */
    public void release() {
        TimeoutManager.getInstance().removeTask(mCruiseTimerTag);
        mRender.destroy();
        mRender.DirectDestroy();
        mRender = null;
        mView = null;
        if (mScaleHandler != null) {
            // Stops the repeating zoom runnable that scaleScreen may have left posted.
            mScaleHandler.removeCallbacksAndMessages(null);
            mScaleHandler = null;
        }
    }

    public boolean isReleased() {
        return mRender == null || mView == null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A disabled view or a released helper still consumes the event but does nothing with it.
        if (!v.isEnabled() || mRender == null) {
            return true;
        }
        mRender.setWindowSize(v.getWidth(), v.getHeight());
        // While a page, split or double-tap animation is marked running, touches are swallowed. If
        // more than 3000 ms have passed since it started, the flags are cleared and the touch is
        // handled. For example, a touch 3500 ms after the start clears the flags.
        if (mIsOnPageAnimation || mIsOnDoubleAnimation || mIsOnSplitAnimation) {
            if (System.currentTimeMillis() - mLastAnimationChangedTime > 3000) {
                mIsOnPageAnimation = false;
                mIsOnDoubleAnimation = false;
                mIsOnSplitAnimation = false;
            } else {
                return true;
            }
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A single-finger down goes to the render as a tap only when it is not part of a
                // multi-finger gesture.
                if (event.getPointerCount() == 1 && !mIsDoubleFingerClick) {
                    mRender.doTapOrMouseDown((int) event.getX(), (int) event.getY());
                }
                // Touching pauses the cruise timer. On ACTION_UP, doTask is called on the same tag
                // while cruise is enabled.
                TimeoutManager.getInstance().cancelTask(mCruiseTimerTag);
                break;
            case MotionEvent.ACTION_UP:
                if (event.getPointerCount() == 1 && !mIsDoubleFingerClick) {
                    mRender.doTapOrMouseUp((int) event.getX(), (int) event.getY(), mWallMode);
                }
                if (mCruiseEnabled) {
                    TimeoutManager.getInstance().doTask(mCruiseTimerTag);
                }
                mIsDoubleFingerClick = false;
                break;
            default:
                break;
        }
        // One pointer goes through the gesture detector and more than one through the scale
        // detector. onUp is called by hand because SimpleOnGestureListener has no up callback.
        if (event.getPointerCount() == 1) {
            mGesDetector.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mMyGestureListener.onUp();
            }
        } else {
            mIsDoubleFingerClick = true;
            if (mScaleEnabled) {
                mScaleGestureDetector.onTouchEvent(event);
            }
        }
        return true;
    }

    public void setRenderListener(RenderListener listener, long conn) {
        if (mRender != null) {
            mRender.setRenderListener(listener);
            // conn is written through the class name, so it is a static field shared by every
            // GLVideoRender.
            GLVideoRender.conn = conn;
        }
    }

    @Override
    public void setSurfaceCallback(final SurfaceCallback callback) {
        // Wraps the caller's callback. When the surface is created, the listener first gets a
        // visibility change that opens screen 0, then the caller's callback runs. Both run on the
        // UI thread through mView.post.
        mRender.setSurfaceCallback(new SurfaceCallback() {

            @Override
            public void onSurfaceCreated(final int width, final int height) {
                mView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onScreenVisibilityChanged(0, null, new int[]{0}, null);
                        }
                        if (callback != null) {
                            callback.onSurfaceCreated(width, height);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void setOnRenderChangedListener(OnRenderChangedListener listener) {
        mListener = listener;
    }

    @Override
    public void setCaptureCallback(CaptureCallback callback) {
        mRender.setCaptureCallback(callback);
    }

    @Override
    public void setRecordCallback(RecordCallback callback) {
        mRender.setRecordCallback(callback);
    }

    @Override
    public void capture(String filePath, int channel, int time) {
        mRender.capture(filePath, channel, time);
    }

    @Override
    public void startRecording(String filePath, int channel) {
        mRender.startRecord(filePath, channel);
    }

    @Override
    public void stopRecording(boolean recording) {
        mRender.stopRecord(recording);
    }

    @Override
    public boolean isRecording() {
        return mRender.isRecording();
    }

    @Override
    public void showLoading(final int index) {
        if (mView != null) {
            // Loading changes run on the GL thread. The render is checked again inside because
            // release may run before the queued event does.
            mView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (mRender != null) {
                        mRender.ShowVideoLoading(index);
                    }
                }
            });
        }
    }

    @Override
    public void dismissLoading(final int index) {
        if (mView != null) {
            mView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (mRender != null) {
                        mRender.dismissLoading(index);
                    }
                }
            });
        }
    }

    @Override
    public void setBorderColor(final int color) {
        if (mView != null) {
            mView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (mRender != null) {
                        mRender.setBorderColor(color);
                    }
                }
            });
        }
    }

    @Override
    public void markSingleScreen(boolean markSingleScreen) {
        mSingleScreen = markSingleScreen;
    }

    @Override
    public void setWallMode(boolean enable) {
        // Acts only on a real change. An active cruise is stopped and its timer task re-run, and
        // the view position is reset without animation.
        if (mWallMode != enable) {
            if (mCruiseEnabled) {
                stopAnimation();
                TimeoutManager.getInstance().doTask(mCruiseTimerTag);
            }
            mWallMode = enable;
            resetPosition(false, 0);
        }
    }

    @Override
    public boolean isWallMode() {
        return mWallMode;
    }

    @Override
    public void setDisplayMode(int mode) {
        // While cruising, any mode other than 3 stops the current animation and re-runs the cruise
        // task. Mode 3 turns cruise off and tells the listener, matching startCruise, which
        // refuses mode 3.
        if (mCruiseEnabled) {
            if (mode != 3) {
                stopAnimation();
                TimeoutManager.getInstance().doTask(mCruiseTimerTag);
            } else {
                cruise(false);
                if (mListener != null) {
                    mListener.onCruiseStop();
                }
            }
        }
        mRender.setDisplayMode(mode);
    }

    @Override
    public int getDisplayMode() {
        return mRender.getDisplayMode();
    }

    @Override
    public void setSplit(int channelCount) {
        // A negative split mode from the render is treated as mode 0.
        int originSplitCount = mRender.getWindowSplitMode();
        if (originSplitCount < 0) {
            originSplitCount = 0;
        }
        // The argument is used as a split mode index, not as a raw channel count. Positions and
        // scales are captured only when the layout really changed.
        boolean splitChanged = changeSplit(originSplitCount,
                mRender.getPage(), mRender.getSelectScreenIndex(), mRender.getScreenCount(),
                channelCount, false);
        if (splitChanged) {
            int page = mRender.getPage();
            // Captures the objects of the current page into slots 0 to n-1. For example, mode 1 (4
            // per page) on page 2 reads objects 8 to 11 into slots 0 to 3.
            for (int i = 0; i < SplitScreenCountOfPage[channelCount]; i++) {
                mPosArray[i] = mRender.getObjectPosition(0, false, SplitScreenCountOfPage[channelCount] * page + i);
                mScaleArray[i] = mRender.getObjectPosition(1, false, SplitScreenCountOfPage[channelCount] * page + i);
            }
        }
    }

    @Override
    public int getSplitMode() {
        return mRender.getWindowSplitMode();
    }

    @Override
    public int getPageCount() {
        return mRender.getPageCount();
    }

    @Override
    public int getPage() {
        return mRender.getPage();
    }

    @Override
    public void setScreenCount(int screenCount) {
        mScreenCount = screenCount;
        mRender.setScreenCount(screenCount);
    }

    @Override
    public int getSelectedScreenIndex() {
        return mRender.getSelectScreenIndex();
    }

    @Override
    public void selectScreen(int index) {
        // Selecting the screen that is already selected does nothing.
        int previous = mRender.getSelectScreenIndex();
        if (previous == index) {
            return;
        }
        // In split mode 0 each page shows one screen, so selecting a screen means changing page
        // without animation. The page number equals the screen index.
        if (mRender.getWindowSplitMode() == 0) {
            int page = mRender.getPageCount();
            changePage(previous, index, page, false, false);
        } else {
            mRender.selectScreen(index);
            if (mListener != null) {
                mListener.onSelectScreenChanged(false, previous, index);
            }
        }
    }

    public void setKeepAspect(int width, int height, int index) {
        mRender.setKeepAspect(width, height, index);
    }

    @Override
    public void enableKeepAspect(boolean enable, int index) {
        mRender.enabledKeepAspect(enable, index);
    }

    /**
     * A wheel of 0 or more zooms at once and then repeats every 120 ms. A negative wheel removes
     * the pending repeats. In display mode 0, zooming is allowed only with split mode 0.
     */
    @Override
    public void scaleScreen(int wheel, float... position) {
        float lastX = 0;
        if (position.length > 0) {
            lastX = position[0];
        }

        boolean canScale = true;
        int type = 0;
        int displayMode = mRender.getDisplayMode();
        boolean normalCanScale = displayMode != 0 || mRender.getWindowSplitMode() == 0;

        // Outside display mode 0, a wheel of 0 is sent to the render as direction -1. In display
        // mode 0 a wheel of 0 is sent as 0.
        if (mRender.getDisplayMode() != 0) {
            if (wheel == 0) {
                type = -1;
            }
        } else {
            canScale = normalCanScale;
        }
        if (!canScale) {
            return;
        }
        if (wheel >= 0) {
            if (mScaleHandler == null) {
                mScaleHandler = new Handler();
            }
            scaleScreenOnce(wheel, type, lastX);
            final int finalType = type;
            final float finalLastX = lastX;
            // The runnable posts itself again after each step, so zooming continues until a call
            // with a negative wheel or release clears the handler.
            mScaleHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scaleScreenOnce(wheel, finalType, finalLastX);
                    mScaleHandler.postDelayed(this, 120);
                }
            }, 120);
        } else {
            if (mScaleHandler != null) {
                mScaleHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * Sends one zoom step for the selected screen and reports the resulting scale.
     */
    private void scaleScreenOnce(int wheel, int type, float lastX) {
        int selectScreen = mRender.getSelectScreenIndex();
        // 需要设置选择窗口的缩放倍数
        mRender.doTapOrMouseWheel(lastX, (wheel > 0) ? 1 : type, 0, 0, selectScreen, mWallMode);
        float scale[] = mRender.getObjectScale(true, selectScreen);
        // Zooming in marks the screen as zoomed. Zooming out clears the flag only when the scale
        // is exactly 1.
        if (wheel > 0) {
            mIsBlowUp = true;
        } else {
            if (Float.compare(1, scale[0]) == 0) {
                mIsBlowUp = false;
            }
        }
        if (mListener == null) {
            return;
        }
        // The listener hears only changes of at least 0.1. For example, with 1.0 last reported,
        // 1.05 is skipped, while 1.12 is reported and stored.
        if (Math.abs(mLastBlowGain - scale[0]) >= 0.1) {
            mListener.onScaleZoomBack(scale[0], scale[1], scale[2]);
            mLastBlowGain = scale[0];
        }
    }

    @Override
    public void loadImageTexture(final String path, final int type, final int screenIndex) {
        // The bitmap is decoded on the calling thread and only the texture upload is queued to the
        // GL thread. A missing or unreadable bitmap returns early.
        final Bitmap bmp = ImageUtil.loadBitmap(path);
        if (bmp == null) {
            return;
        }
        // The frame size is recorded and announced only the first time an image or frame arrives
        // for that screen index.
        if (mFrameSizes[screenIndex] == null) {
            mFrameSizes[screenIndex] = new Size(bmp.getWidth(), bmp.getHeight());
            if (mListener != null) {
                mListener.onFrameSizeChange(screenIndex);
            }
        }
        mView.queueEvent(new Runnable() {
            @Override
            public void run() {
                mRender.loadImageTexture(bmp, type, screenIndex);
            }
        });
    }

    @Override
    public void removeImageTexture() {
        // Removal is queued only when the render reports that an image is loaded.
        if (mRender.isImageLoaded()) {
            mView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    mRender.removeImageTexture();
                }
            });
        }
    }

    @Override
    public void stopAnimation() {
        mRender.stopAnimation();
    }

    @Override
    public void cleanTexture() {
        mRender.cleanTexture();
    }

    @Override
    public void cleanFishEyeParamFlag() {
        mRender.CleanFishEyeParameterFlag(true);
    }

    @Override
    public void setFishEyeParams(int screenIndex, int deviceID, float radius, float center_x, float center_y, float zoom_coefficient, float gaugeCorrect, float barRotate, int fishEyeMode, byte[] mountMode, int dsp, boolean fullscreen) {
        mRender.SetFishEyeParameters(screenIndex, deviceID, radius, center_x, center_y, zoom_coefficient, gaugeCorrect, barRotate, fishEyeMode, mountMode, dsp, fullscreen);
    }

    @Override
    public void resetPosition(boolean animate, int duration) {
        mRender.resetPosition(animate, duration);
    }

    @Override
    public float[] getObjectPosition(int objectType, boolean detail, int index) {
        return mRender.getObjectPosition(objectType, detail, index);
    }

    @Override
    public boolean cruise(boolean enable) {
        mCruiseEnabled = enable;
        if (enable) {
            if (mCruiseTimerTag == -1) {
                mCruiseTimerTag = TimeoutManager.getInstance().addTask(5000, new TimeoutManager.TimeoutCallback() {
                    @Override
                    public void onTimeout(int tag) {
                        stopAnimation();
                        startCruise();
                    }
                });
            }
            return startCruise();
        } else {
            // Disabling cancels the timer task and stops the running animation. It always returns
            // true.
            TimeoutManager.getInstance().cancelTask(mCruiseTimerTag);
            stopAnimation();
        }
        return true;
    }

    @Override
    public boolean cruiseEnable() {
        return mCruiseEnabled;
    }

    @Override
    public void startAnimation(float object[], int stop, int duration, boolean step, int frequency, boolean absoluteValue, int objectType, boolean continuous, int animationId) {
        mRender.startAnimation(object, stop, duration, step, frequency, absoluteValue, objectType, continuous, animationId);
    }

    @Override
    public void enableDoubleClick(boolean enable) {
        mDoubleClickEnabled = enable;
    }

    @Override
    public void enableScroll(boolean enable) {
        mScrollEnabled = enable;
    }

    @Override
    public void enableScale(boolean enable) {
        mScaleEnabled = enable;
    }

    @Override
    public Size getFrameSize(int type) {
        int index = mRender.getSelectScreenIndex();
        return mFrameSizes[index];
    }

    @Override
    public boolean isThumbSaved(int channel) {
        return mSaveFlags[channel];
    }

    @Override
    public void saveThumb(int channel) {
        mSaveFlags[channel] = true;
    }

    @Override
    public void disableOSDTexture() {
        mShowOSD = false;
    }

    /**
     * Updates the stored size in place. The listener is told only when both sides are positive and
     * the size is new or changed. For example, 1280x720 followed by 1280x720 is silent, while
     * 1920x1080 afterwards notifies.
     */
    public void setHardwareTexture(int width, int height, int count, int screenIndex) {
        Size size = mFrameSizes[screenIndex];
        if (size == null) {
            mFrameSizes[screenIndex] = new Size(width, height);
            if (width > 0 && height > 0 && mListener != null) {
                mListener.onFrameSizeChange(screenIndex);
            }
        } else {
            boolean needNotify = size.getWidth() != width || size.getHeight() != height;
            size.setWidth(width);
            size.setHeight(height);
            if (width > 0 && height > 0 && needNotify && mListener != null) {
                mListener.onFrameSizeChange(screenIndex);
            }
        }
        mRender.setHardwareTexture(width, height, count);
    }

    private long convertYUV2RGBA(int width, int height, byte[] data, int length) {
        return mRender.nativeConvertYUV2RGBA(width, height, data, length);
    }

    /**
     * Frames are dropped once the view is released. Unlike setHardwareTexture, a size change is
     * announced even when the width or height is zero.
     */
    public void renderVideoTexture(final int width, final int height, final byte[] data, final long handle, final int length, final int count, boolean needConvertYuv, final int type, final int screenIndex, final long conn) {
        if (mView == null) {
            return;
        }
        Size size = mFrameSizes[screenIndex];
        if (size == null) {
            mFrameSizes[screenIndex] = new Size(width, height);
            if (mListener != null) {
                mListener.onFrameSizeChange(screenIndex);
            }
        } else {
            boolean needNotify = size.getWidth() != width || size.getHeight() != height;
            size.setWidth(width);
            size.setHeight(height);
            if (needNotify && mListener != null) {
                mListener.onFrameSizeChange(screenIndex);
            }
        }
        long tmpHandle = handle;
        int tmpLength = length;
        // YUV is converted to RGBA on the calling thread before queueing. The length becomes four
        // bytes per pixel, so 640x480 gives 1,228,800. The queued doTexture therefore always
        // passes false for conversion.
        if (needConvertYuv) {
            tmpHandle = convertYUV2RGBA(width, height, data, length);
            tmpLength = width * height * 4;
        }
        final long finalHandle = tmpHandle;
        final int finalLength = tmpLength;
        // The data array is captured by reference, so the GL thread reads its contents when the
        // event runs, not when it was queued.
        mView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mRender == null) {
                    return;
                }
                mRender.doTexture(width, height, data, finalHandle
                        , finalLength, count, false, type, screenIndex, conn);
            }
        });
    }

    public void renderOSDTexture(final int width, final int height, final long data, final int length) {
        // OSD frames are ignored once disableOSDTexture has been called.
        if (mShowOSD && mView != null) {
            mView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    mRender.doOSDTexture(width, height, data, length);
                }
            });
        }
    }

    public void renderOSDTexture2(final String osd) {
        // The text OSD path also skips null or empty strings.
        if (mShowOSD && !TextUtils.isEmpty(osd) && mView != null) {
            mView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    mRender.doOSDTexture2(osd);
                }
            });
        }
    }

    public void writeAudioFrame(byte[] data) {
        if (mRender != null && data != null) {
            // Audio goes straight to the render on the calling thread, without using the GL queue.
            mRender.writeAudioFrame(data);
        }
    }

    @Override
    public void onAnimationEnd(final int id) {
        switch (id) {
            case DOUBLE_ANI_END:
                // Completes a double-tap switch on the UI thread: it applies the pending split
                // change, resets positions and then lets touches through again.
                mView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mRender == null) {
                            return;
                        }
                        changeSplit(mPreviousSplitMode
                                , mRender.getPage()
                                , mSplitScreenIndex, mScreenCount, mCurrentSplitMode, false);
                        mRender.resetPosition(false, 0);
                        mIsOnDoubleAnimation = false;
                    }
                });
                break;
            case ROTATE_ANI_END:
                // Completes an animated page flip by applying the page change without animation to
                // the pages saved in changePage.
                mView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mRender == null) {
                            return;
                        }
                        changePage(mPreviousPage, mNewPage, mRender.getPageCount(), false, false);
                        mRender.resetPosition(false, 0);
                        mIsOnPageAnimation = false;
                    }
                });
                break;
            // Ids 180 and 360 tag cruise animations. Each end starts the next sweep step for as
            // long as cruise stays enabled.
            case 360:
            case 180:
                if (mCruiseEnabled) {
                    startCruise2(id);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the touched screen if it is valid and different from the last selection, and tells
     * the listener that the change came from a touch. Otherwise the old selection is kept.
     */
    private int handleSelectScreen(int splitMode, int page, int lastSelectedScreen, float x, float y) {
        int newSelectedScreen = selectScreenViaTouchCoordinate(splitMode, page, x, y);
        if (newSelectedScreen >= 0 && newSelectedScreen != lastSelectedScreen) {
            if (mListener != null) {
                mListener.onSelectScreenChanged(true, lastSelectedScreen, newSelectedScreen);
            }
            return newSelectedScreen;
        }
        return lastSelectedScreen;
    }


    /**
     * Selects the hit screen in the render only when its index is below mScreenCount. Otherwise it
     * returns -1.
     */
    private int selectScreenViaTouchCoordinate(int splitMode, int page, float x, float y) {
        int selectedScreen = calcClickScreenIndex(splitMode, page, x, y);
        if (selectedScreen < mScreenCount) {
            mRender.selectScreen(selectedScreen);
            return selectedScreen;
        }
        return -1;
    }


    /**
     * Hit-tests against the 12x12 grid. On a 1200x1200 view in mode 1, one unit is 100 px. A touch
     * at (700, 300) fails cell 0 (right edge 600) and matches cell 1, so on page 2 the result is 1
     * + 2*4 = 9.
     */
    private int calcClickScreenIndex(int splitMode, int page, float x, float y) {
        int unitWidth = mView.getWidth() / 12;
        int unitHeight = mView.getHeight() / 12;
        int[][] split = ALL_SPLIT_LIST.get(splitMode);
        int screenIndex = 0;
        // Cells are scanned in order. The first cell whose right and bottom edges lie past the
        // point, with the point strictly right of its left edge, wins. If none matches, the index
        // ends at split.length, which lands on the first index of the next page.
        for (screenIndex = 0; screenIndex < split.length; screenIndex++) {
            int screenRight = split[screenIndex][0] * unitWidth + split[screenIndex][2] * unitWidth;
            int screenBottom = split[screenIndex][1] * unitHeight + split[screenIndex][3] * unitHeight;
            boolean isLeftDown = screenRight > x
                    && screenBottom > y;
            if (isLeftDown && x > split[screenIndex][0] * unitWidth) {
                break;
            }
        }
        return screenIndex + page * SplitScreenCountOfPage[splitMode];
    }

    /**
     * With animate true, the page change is only scheduled. Every screen of the previous page is
     * rotated 360 degrees about y over 3000 ms, negative when moving forward. Only the last
     * screen's rotation carries ROTATE_ANI_END, so onAnimationEnd applies the change once. For
     * example, mode 1 and previous page 2 rotate screens 8 to 11, and screen 11 carries the id.
     */
    private void changePage(int previous, int newPage, int pageCount, boolean forword, boolean... animate) {
        int mode = mRender.getWindowSplitMode();
        if (animate.length > 0 && animate[0]) {
            mPreviousPage = previous;
            mNewPage = newPage;
            mIsOnPageAnimation = true;
            int y = forword ? -360 : 360;
            mLastAnimationChangedTime = System.currentTimeMillis();
            for (int i = previous * SplitScreenCountOfPage[mode];
                 i < (previous + 1) * SplitScreenCountOfPage[mode];
                 i++) {
                mRender.rotate(0F, y, 0F, 80
                        , 3000, false, false, i, true,
                        (i == (previous + 1) * SplitScreenCountOfPage[mode] - 1) ?
                                ROTATE_ANI_END : -1);
            }
            return;
        }
        // Without animation, the new selection is the first screen of the new page. In mode 0 that
        // equals the page number.
        int newChoseScreen = (mode == 0) ? newPage : getFirstScreenIndexOfPage(mode, newPage);
        int lastSelectedScreen = mRender.getSelectScreenIndex();
        mRender.setPage(newPage);
        if (newChoseScreen != lastSelectedScreen) {
            mRender.selectScreen(newChoseScreen);
            if (mListener != null) {
                mListener.onSelectScreenChanged(true, lastSelectedScreen, newChoseScreen);
            }
        }
        handleAfterPageChanged(previous, newPage, pageCount, mode, newChoseScreen);

    }

    /**
     * Tells the listener which screens became visible (the new page) and which were hidden (the
     * old page). The visibility type is 0 in split mode 0 and 3 otherwise.
     */
    private void handleAfterPageChanged(int previous, int newPage, int pageCount, int mode, int newChoseScreen) {
        // A last page can be partial. For example, mode 1 with 10 screens gives pages of 4, 4 and
        // 2, so moving to page 2 opens {8, 9}.
        int visibleCountNew = getVisibleScreenCount(mode, newPage, mScreenCount);
        int visibleCountOld = getVisibleScreenCount(mode, previous, mScreenCount);
        int[] open = new int[visibleCountNew];
        int[] close = new int[visibleCountOld];
        int newFirstPosition = getFirstScreenIndexOfPage(mode, newPage);
        int oldFirstPosition = getFirstScreenIndexOfPage(mode, previous);
        int maxCount = Math.max(open.length, close.length);
        int newSplitMode = mode == 0 ? 0 : 3;
        for (int i = 0; i < maxCount; i++) {
            if (i < open.length) {
                open[i] = newFirstPosition + i;
            }
            if (i < close.length) {
                close[i] = oldFirstPosition + i;
            }
        }
        if (mListener != null) {
            mListener.onScreenVisibilityChanged(newSplitMode, null, open, close);
            mListener.onPageChanged(pageCount, newPage, mode, newChoseScreen);
        }
    }

    /**
     * Returns false without any change when the split mode is the same and no switch is forced.
     * Otherwise it sets the mode and the page, then reports visibility and page changes.
     */
    private boolean changeSplit(int lastSplitCount, int page, int firstScreenIndex, int screenCount, int newSplitCount, boolean switchScreen) {
        if (lastSplitCount == newSplitCount && !switchScreen) {
            return false;
        }
        int newPage;
        // The new page is the one that holds firstScreenIndex in the new layout. For example,
        // index 9 in mode 1 (4 per page) gives page 2. In mode 0 the page is the index itself.
        if (newSplitCount == 0) {
            newPage = firstScreenIndex;
        } else {
            newPage = firstScreenIndex / SplitScreenCountOfPage[newSplitCount];
        }
        mRender.setWindowSplitMode(newSplitCount);
        mRender.setPage(newPage);
        int pageCount = mRender.getPageCount();

        // Type 1 means leaving split mode 0, 2 means entering it and 3 means changing between two
        // multi-screen modes.
        int newSplitType = lastSplitCount == 0 ? 1 : (newSplitCount == 0 ? 2 : 3);

        List<Integer> open = new ArrayList<>();
        List<Integer> close = new ArrayList<>();
        List<Integer> inner = new ArrayList<>();

        // The first array holds what was visible before, using the old mode and page. The second
        // holds what is visible now, using the new mode and the page just set.
        boolean[] visibleScreensNew = getVisibleScreens(lastSplitCount, page, screenCount);
        boolean[] visibleScreensOld = getVisibleScreens(newSplitCount, mRender.getPage(), screenCount);

        // Screens visible in both layouts go to open, screens only in the old layout go to inner
        // and screens only in the new layout go to close. The lists are passed to the listener in
        // that order.
        for (int i = 0; i < visibleScreensNew.length; i++) {
            if (visibleScreensNew[i]) {
                if (visibleScreensOld[i]) {
                    open.add(i);
                } else {
                    inner.add(i);
                }
            } else if (visibleScreensOld[i]) {
                close.add(i);
            }
        }
        int[] openArray = list2Array(open);
        int[] closeArray = list2Array(close);
        int[] innerArray = list2Array(inner);

        if (mListener != null) {

            mListener.onScreenVisibilityChanged(newSplitType, openArray, closeArray, innerArray);
            mListener.onPageChanged(pageCount, newPage, newSplitCount, firstScreenIndex);
        }
        return true;
    }


    /**
     * A page past the last full page shows only the remainder. For example, 10 screens with 4 per
     * page give 2 full pages, so page 2 shows 2 screens. With 8 screens, page 2 would show 0.
     */
    private static int getVisibleScreenCount(int splitCount, int page, int screenCount) {
        int pageCount = screenCount / SplitScreenCountOfPage[splitCount];
        int remain = screenCount % SplitScreenCountOfPage[splitCount];

        int visibleCount = (page > pageCount - 1) ? remain : SplitScreenCountOfPage[splitCount];
        return visibleCount;
    }

    /**
     * Covers 36 screens. A page whose range ends past 36 makes Arrays.fill throw.
     */
    private static boolean[] getVisibleScreens(int splitCount, int page, int screenCount) {
        boolean[] visible = new boolean[36];
        int start = getFirstScreenIndexOfPage(splitCount, page);
        int end = start + getVisibleScreenCount(splitCount, page, screenCount);
        Arrays.fill(visible, start, end, true);
        return visible;
    }

    private static int getFirstScreenIndexOfPage(int splitCount, int page) {
        return SplitScreenCountOfPage[splitCount] * page;
    }

    /**
     * An empty list becomes null rather than an empty array, so listener arrays may be null.
     */
    private static int[] list2Array(List<Integer> list) {
        int[] array = null;
        if (!list.isEmpty()) {
            array = new int[list.size()];
            for (int i = 0; i < list.size(); i++) {
                array[i] = list.get(i);
            }
        }
        return array;
    }

    /**
     * Starts cruising according to the display mode. It returns false only for modes 3 and 11, and
     * true otherwise, including modes it does nothing for.
     */
    private boolean startCruise() {
        int cruiseType = mRender.getDisplayMode();
        switch (cruiseType) {
            case 1: {
                float[] position = mRender.getObjectPosition(0, false, 0);
                float[] rotation = mRender.getObjectPosition(2, false, 0);
                // In wall mode, depth is moved to 1.75 and pitch and roll are animated to 0 under
                // id 180. When they are already 0, the sweep starts at once. The current yaw
                // becomes the sweep start.
                if (mWallMode) {
                    if (position[2] != 1.75F) {
                        position[2] = 1.75F;
                        mRender.startAnimation(position, 100, 80000
                                , false, 0, false, 0, false, 180);
                    }
                    if (rotation[1] != 0) {
                        mCurrentCruiseY = rotation[1];
                    }
                    if (rotation[0] != 0 || rotation[2] != 0) {
                        rotation[0] = 0;
                        rotation[2] = 0;
                        mRender.startAnimation(rotation, 100, 80000
                                , false, 2, false, 0, false, 180);
                    } else {
                        startCruise2(180);
                    }
                } else {
                    // Outside wall mode, depth is moved to 3 and the view tilted to 45 under id
                    // 360. Any correction also adds 90 to the third rotation component, and each
                    // end of an id-360 animation continues through startCruise2.
                    if (position[2] != 3F) {
                        position[2] = 3F;
                        mRender.startAnimation(position, 100, 80000
                                , false, 0, false, 0, false, 360);
                    }
                    if (rotation[0] != 45 || rotation[1] != 0) {
                        rotation[0] = 45;
                        rotation[1] = 0;
                        rotation[2] += 90;
                        mRender.startAnimation(rotation, 100, 80000
                                , false, 2, false, 0, false, 360);
                    } else {
                        mRender.startAnimation(rotation, 100, 80000
                                , false, 2, false, 0, false, 360);
                    }
                }
                break;
            }
            case 3:
            case 11:
                // cruising is not supported in these display modes
                mCruiseEnabled = false;
                // The listener is told on the UI thread, and returning false makes cruise(true)
                // report failure.
                if (mListener != null) {
                    mView.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onCruiseStop();
                        }
                    });
                }
                return false;
            // Issues a stepped animation with id 4 for indices 0 and 1, with a step of -0.003 on
            // the first component.
            case 4: {
                float[] position = {-0.003f, 0, 0};
                for (int i = 0; i < 2; i++) {
                    mRender.startAnimation(position, 10, 10
                            , true, 0, true, i, false, 4);
                }
                return true;
            }
            case 5: {
                // One stepped rotation per index 0 to 3, each adding 0.05 on the third component,
                // under id 5.
                for (int i = 0; i < 4; i++) {
                    float[] rotation = {0, 0, 1 * 0.05f};
                    mRender.startAnimation(rotation, 1, 10
                            , true, 2, false, i, false, 5);
                }
                return true;
            }
            case 2: {
                float[] rotation = {0.003f, 0, 0};
                mRender.startAnimation(rotation, 10, 1000
                        , true, 0, true, 0, false, 2);
                return true;
            }
            default:
                return true;
        }
        return true;
    }

    /**
     * Runs one cruise step; the end of each step, tagged with the same id, triggers the next.
     */
    private void startCruise2(int rotationType) {
        // In wall mode the yaw moves between -45 and 45. Outside it, one long animation adds a
        // full 360 degree turn at a 45 degree tilt.
        if (rotationType == 360) {
            if (mWallMode) {
                if (mCurrentCruiseY >= 45) {
                    mCruiseRight = false;
                } else if (mCurrentCruiseY <= -45) {
                    mCruiseRight = true;
                }
                mCurrentCruiseY = mCruiseRight ? mCurrentCruiseY + 1 : mCurrentCruiseY - 1;
                float[] rotation = {0, mCurrentCruiseY, 0};
                mRender.startAnimation(rotation, 15, 500
                        , false, 2, false, 0, true, rotationType);

            } else {
                mCurrentPosition = mRender.getObjectPosition(2, false, 0);
                mCurrentPosition[0] = 45;
                mCurrentPosition[1] = 0;
                mCurrentPosition[2] += 360;
                mRender.startAnimation(mCurrentPosition, 10000, 0
                        , false, 2, false, 0, false, rotationType);
            }
        } else if (rotationType == 180) {
            // The id-180 sweep moves between -36 and 36 by one degree per 500 ms step. For
            // example, at 36 the direction flips and the next target is 35.
            if (mCurrentCruiseY <= -36) {
                mCruiseRight = true;
            }
            if (mCurrentCruiseY >= 36) {
                mCruiseRight = false;
            }
            mCurrentCruiseY = mCruiseRight ? mCurrentCruiseY + 1 : mCurrentCruiseY - 1;
            float[] rotation = {0, mCurrentCruiseY, 0};
            mRender.startAnimation(rotation, 15, 500
                    , false, 2, false, 0, true, rotationType);
        }
    }

    /**
     * Handles two-finger pinches sent from onTouch when scaling is enabled.
     */
    private class MyScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float factor = detector.getScaleFactor();
            // Factors within 0.01 of 1 return false, so the detector keeps accumulating movement
            // until a larger change arrives.
            if (Math.abs(factor - 1) < 0.01F) {
                return false;
            }
            int displayMode = mRender.getDisplayMode();
            // In display mode 0 only split mode 0 zooms. The factor is truncated to an int, so 1.3
            // gives 1 and 0.8 gives 0. The zoomed flag then follows whether the scale is above 1.
            if (displayMode == 0) {
                int mode = mRender.getWindowSplitMode();
                if (mode != 0) {
                    return true;
                }
                int selectScreen = mRender.getSelectScreenIndex();
                mRender.doTapOrMouseWheel(0, (int) factor, 0, 0, selectScreen, mWallMode);
                float[] scale = mRender.getObjectScale(true, selectScreen);
                if (Math.abs(mLastBlowGain - scale[0]) >= 0.1) {
                    if (mListener != null) {
                        mListener.onScaleZoomBack(scale[0], scale[1], scale[2]);
                        mLastBlowGain = scale[0];
                    }
                }
                mIsBlowUp = scale[0] > 1;
            } else {
                // Other display modes zoom by a step of 1 or -1 around the pinch focus point.
                mRender.doTapOrMouseWheel(0, (factor > 1) ? 1 : -1, (int) detector.getFocusX(), (int) detector.getFocusY(), 0, mWallMode);
                if (displayMode == 1) {
                    float[] oldPosition = mRender.getObjectPosition(0, false, 0);
                    float[] oldScale = mRender.getObjectScale(false, 0);
                    // In display mode 1 the reported gain combines depth and scale. For example,
                    // depth 1 and scale 1.5 give (1+1)*1.5 = 3.0.
                    float restoreGain = (oldPosition[2] + 1) * oldScale[0];
                    if (Math.abs(mLastBlowGain - restoreGain) >= 0.1) {
                        if (mListener != null) {
                            mListener.onScaleZoomBack(restoreGain, restoreGain, restoreGain);
                            mLastBlowGain = restoreGain;
                        }
                    }
                }
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

        }
    }

    /**
     * Turns single-finger gestures into paging, panning, scroll-direction reports, double-tap zoom
     * or split switches, and screen selection.
     */
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        private float mDownPosX, mDownPosY;
        private float mFactorScrollOffset;
        private int mScrollDirection;
        private boolean mGoingStop = false;
        /**
         * Resets the scroll direction to none and reports it. onUp schedules it 400 ms after a
         * finger leaves during a directional scroll.
         */
        private Runnable mStopRunnable = new Runnable() {
            @Override
            public void run() {
                mScrollDirection = 0;
                if (mListener != null) {
                    mListener.onScroll(mScrollDirection);
                }
            }
        };

        public MyGestureListener() {
            super();
            mScrollDirection = 0;
            // Dead zone of 15 dp around the down point, inside which no direction is reported.
            mFactorScrollOffset = (float) DisplayUtil.dip2px(mView.getContext(), 15);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            mDownPosX = e.getX();
            mDownPosY = e.getY();
            return false;
        }

        /**
         * When a direction is active on lift, a reset is scheduled and mGoingStop blocks an early
         * return to 0 in the meantime.
         */
        public void onUp() {
            if (mScrollDirection != 0) {
                mGoingStop = true;
                mView.postDelayed(mStopRunnable, 400L);
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Paging by fling works only when scrolling is enabled, nothing is zoomed in and the
            // display mode is 0.
            if (!mScrollEnabled || mIsBlowUp || mRender.getDisplayMode() != 0) {
                return true;
            }

            // A swipe must move at least 100 px/s horizontally, drift at most 100 px vertically
            // and travel at least 200 px horizontally.
            if (Math.abs(velocityX) < 100
                    || Math.abs(e2.getRawY() - e1.getRawY()) > 100
                    || Math.abs(e1.getX() - e2.getX()) < 200) {
                return true;
            }

            int totalPage = mRender.getPageCount();
            if (totalPage <= 1) {
                return true;
            }
            int page = mRender.getPage();
            boolean forward = false;
            // A leftward swipe goes to the next page and wraps to 0. A rightward swipe goes to the
            // previous page, wraps to the last and sets forward. For example, with 3 pages, a
            // leftward swipe on page 2 goes to page 0.
            if (e1.getX() > e2.getX()) {
                page++;
                if (page >= totalPage) {
                    page = 0;
                }

            } else {
                page--;
                forward = true;
                if (page < 0) {
                    page = totalPage - 1;
                }
            }
            changePage(mRender.getPage(), page, totalPage, forward, true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // When zoomed in or in another display mode, dragging pans the selected screen. With a
            // single screen at normal zoom, the drag is reported only as a direction.
            if (mIsBlowUp || mRender.getDisplayMode() != 0) {
                mRender.doTapOrMouseMove((int) e2.getX(), (int) e2.getY(), mWallMode, mRender.getSelectScreenIndex());
            } else if (mScreenCount == 1) {
                calcScrollDirection(e2.getX(), e2.getY());
            }
            return true;
        }

        // 0: none, 1: left, 2: right, 3: up, 4: down
        private void calcScrollDirection(float scrollX, float scrollY) {
            if (mListener == null) {
                return;
            }
            int tempDirection = 0;
            float deltaX = scrollX - mDownPosX, deltaY = scrollY - mDownPosY;
            float absDeltaX = Math.abs(deltaX), absDeltaY = Math.abs(deltaY);
            // Leaving the dead zone cancels any pending stop, so a drag that turns back out keeps
            // its direction.
            if (absDeltaX <= mFactorScrollOffset && absDeltaY <= mFactorScrollOffset) {
                tempDirection = 0;
            } else if (absDeltaX > absDeltaY) {
                mGoingStop = false;
                mView.removeCallbacks(mStopRunnable);
                if (deltaX < 0) {
                    tempDirection = 1;
                } else {
                    tempDirection = 2;
                }
            } else {
                mGoingStop = false;
                mView.removeCallbacks(mStopRunnable);
                if (deltaY < 0) {
                    tempDirection = 3;
                } else {
                    tempDirection = 4;
                }
            }
            if (mScrollDirection != tempDirection) {
                // While a stop is pending, returning inside the dead zone does not report 0 early.
                if (tempDirection == 0 && mGoingStop) {
                    return;
                }
                mScrollDirection = tempDirection;
                mListener.onScroll(mScrollDirection);
            }
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            int displayMode = mRender.getDisplayMode();
            if (displayMode != 0) {
                int tempScreenIndex = 0;
                if (displayMode == 5) {
                    tempScreenIndex = calcClickScreenIndex(1, 0, e.getX(), e.getY());
                }
                if (mListener != null) {
                    mRender.doDoubleTap(mWallMode ? 1 : 0, mListener.getScene4PanoramaDoubleTap(), tempScreenIndex, 0);
                }
                return true;
            }
            int selectScreen = mRender.getSelectScreenIndex();
            int lastSplitMode = mRender.getWindowSplitMode();
            // A double tap while zoomed in sends a large zoom-out step and clears the zoomed flag.
            if (mIsBlowUp) {
                mRender.doTapOrMouseWheel(0, -100, 0, 0, selectScreen, mWallMode);
                float[] scale = mRender.getObjectScale(true, mRender.getSelectScreenIndex());
                if (Math.abs(mLastBlowGain - scale[0]) >= 0.1) {
                    if (mListener != null) {
                        mListener.onScaleZoomBack(scale[0], scale[1], scale[2]);
                        mLastBlowGain = scale[0];
                    }
                }
                mIsBlowUp = false;
            } else {
                final int chose = handleSelectScreen(lastSplitMode, mRender.getPage(), selectScreen, e.getX(), e.getY());
                // With several screens, the double tap animates between split and single screen.
                // The split change itself waits for DOUBLE_ANI_END in onAnimationEnd.
                if (mScreenCount > 1 && !mSingleScreen) {
                    if (!mDoubleClickEnabled) {
                        return true;
                    }
                    mIsOnDoubleAnimation = true;
                    mLastAnimationChangedTime = System.currentTimeMillis();
                    int lastSplitMode2;
                    final float[] targetPosition;
                    final float[] targetScale;
                    // Going back to split from single screen targets the saved slot of the tapped
                    // screen. For example, screen 9 with 4 per page uses slot 1. Going from split
                    // to single remembers the split mode and targets the origin at SCREEN_SCALE_1.
                    if (lastSplitMode == 0) {
                        lastSplitMode2 = mLastSplitMode;
                        int inPageIndex = chose >= SplitScreenCountOfPage[mLastSplitMode] ? chose
                                % SplitScreenCountOfPage[mLastSplitMode] : chose;
                        targetPosition = mPosArray[inPageIndex];
                        targetScale = mScaleArray[inPageIndex];
                    } else {
                        lastSplitMode2 = 0;
                        mLastSplitMode = lastSplitMode;
                        targetPosition = new float[3];
                        targetScale = SCREEN_SCALE_1;
                    }
                    mPreviousSplitMode = lastSplitMode;
                    mCurrentSplitMode = lastSplitMode2;
                    mSplitScreenIndex = chose;
                    mRender.scale(targetScale, 80, 3000
                            , false, false, chose, true, 0);
                    // Only the position animation carries DOUBLE_ANI_END, so the split switch is
                    // applied once.
                    mRender.position(targetPosition[0], targetPosition[1], targetPosition[2]
                            , 100, 3000, false, false, chose, true, DOUBLE_ANI_END);
                    if (mListener != null) {
                        mListener.onDoubleClicked(mRender.getPageCount(), mRender.getPage(), mCurrentSplitMode, mSplitScreenIndex);
                    }
                    return true;
                }
                // With one screen, a double tap zooms the chosen screen to 4 and marks it as
                // zoomed.
                mIsBlowUp = true;
                mRender.transformObject(new float[]{4, 4, 4}, 1
                        , true, chose);
                float[] scale = mRender.getObjectScale(true, mRender.getSelectScreenIndex());
                if (Math.abs(mLastBlowGain - scale[0]) >= 0.1) {
                    if (mListener != null) {
                        mListener.onScaleZoomBack(scale[0], scale[1], scale[2]);
                        mLastBlowGain = scale[0];
                    }
                }
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Sends the tap position to the render as a down event.
            mRender.doTapOrMouseDown((int) e.getX(), (int) e.getY());
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (mRender == null) {
                return true;
            }
            int selectScreen = mRender.getSelectScreenIndex();
            int splitMode = mRender.getWindowSplitMode();
            int page = mRender.getPage();

            if (mRender.getDisplayMode() == 0) {
                selectScreen = handleSelectScreen(splitMode, page, selectScreen, e.getX(), e.getY());
            }
            if (mListener != null) {
                mListener.onSingleClicked(mRender.getPageCount(), page, splitMode, selectScreen);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }
    }

    @Override
    public boolean isDestroy() {
        return false;
    }
}
