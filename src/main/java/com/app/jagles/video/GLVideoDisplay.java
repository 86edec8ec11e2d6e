// Stand-in for the player SDK's old video view: a GLSurfaceView over the plain Java renderer
// GLVideoRender (flat pictures, no panorama projection). Cloud files (FFPlayFile) are not decoded:
// the playlist is read and its timeline runs, reported through the progress listener. Drawn in
// software (a host's screenshot), the view shows the render's latest frames (GLSurfaceViewOrg).
package com.app.jagles.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.app.jagles.listener.AnimationEndListener;
import com.app.jagles.listener.CaptureCloudListener;
import com.app.jagles.listener.GLVideoSurfaceCreateListener;
import com.app.jagles.listener.GestureListener;
import com.app.jagles.listener.PlayfileProgress;
import com.bravora.commonutils.weight.GLSurfaceViewOrg;

import java.io.IOException;

/**
 * A GLSurfaceView that owns one GLVideoRender, turns touches into that render's selection, zoom,
 * pan and page changes, and runs a one-second timeline for cloud files on the main thread. Both
 * constructors end in init, so the render exists before any caller can reach it.
 */
public class GLVideoDisplay extends GLSurfaceViewOrg {

    /**
     * Made in init and set as this view's renderer; callers also reach it directly, and every
     * split, page, zoom and capture call here forwards to it.
     */
    public GLVideoRender mRender;
    /** Whether the sound of the shown stream is on. */
    public boolean isPlayAudio_;
    /**
     * Told by SetSplit right after the render takes the split mode, with that mode as its
     * argument.
     */
    public AnimationEndListener mAnimationEndListener;

    /**
     * Main-thread handler: the timeline ticks and the playlist length found in the background both
     * run here.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private GestureListener mGestureListener;
    private PlayfileProgress mProgressListener;
    private CaptureCloudListener mCaptureCloudListener;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;
    private float mViewAspect = 1f;
    private boolean mScrollEnable = true;
    private boolean mDoubleClick = true;
    private boolean mAudioEnabled;
    private int mAllPage = 1;
    private int mPanoramaMode;
    private long mTraffic;
    /**
     * Guards mTraffic, because the playlist thread adds to it while callers on other threads read
     * it.
     */
    private final Object mTrafficLock = new Object();

    // Cloud file timeline.
    private String mPlayingFile;
    private boolean mFilePaused;
    /**
     * Seconds into the cloud file; it grows by one each tick.
     */
    private int mFilePosition;
    /**
     * Length in seconds, or -1 while the playlist is still being read.
     */
    private int mFileDuration;
    /**
     * Runs once a second while a file plays. With duration 3 from 0 it reports 1/3, 2/3 and 3/3,
     * and then clears mPlayingFile. With a length of 0 (the playlist read failed), the first tick
     * reports 0 of 0 and ends.
     */
    private final Runnable mFileTick = new Runnable() {
        @Override
        public void run() {
            // A stopped timeline is not rescheduled.
            if (mPlayingFile == null) {
                return;
            }
            // While paused, or while the length is still unknown (-1), the position holds but the
            // tick keeps rescheduling itself, so it resumes once the length arrives.
            if (!mFilePaused && mFileDuration >= 0) {
                mFilePosition++;
                if (mProgressListener != null) {
                    mProgressListener.OnProgress(Math.min(mFilePosition, mFileDuration), mFileDuration);
                }
                // Clearing the file makes isPlayingFile false, and returning here means no further
                // tick is posted.
                if (mFilePosition >= mFileDuration) {
                    mPlayingFile = null;
                    return;
                }
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    public GLVideoDisplay(Context context) {
        super(context);
        init(context);
    }

    public GLVideoDisplay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The GLES 2 context must be requested before setRenderer; GLSurfaceView does not accept
        // it afterwards.
        setEGLContextClientVersion(2);
        // false: this render never turns its hardware-decoder flag on.
        mRender = new GLVideoRender(context, false);
        setRenderer(mRender);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // The touch-down point becomes the origin that doTapOrMouseMove measures drags
                // from.
                mRender.doTapOrMouseDown((int) e.getX(), (int) e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                int index = screenAt(e.getX(), e.getY());
                if (index >= 0) {
                    mRender.selectScreen(index);
                }
                if (mGestureListener != null) {
                    // The scale passed on is the selected screen's zoom, cut to an int, so 1.9
                    // arrives as 1.
                    mGestureListener.onSingleClick(0, mRender.getSelectScreenIndex(), scaleOf(), true,
                            (int) e.getX(), mRender.getSelectScreenIndex());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // With double taps off, the event is still consumed, so it does nothing else.
                if (!mDoubleClick) {
                    return true;
                }
                int index = screenAt(e.getX(), e.getY());
                if (index >= 0) {
                    mRender.selectScreen(index);
                }
                // Toggles the selected screen between whole (1x) and 2x, centred.
                mRender.doDoubleTap(0, 0, mRender.getSelectScreenIndex(), (int) e.getX());
                if (mGestureListener != null) {
                    mGestureListener.onDoubleClick(0, mRender.getSelectScreenIndex(), mRender.getWindowSplitMode(), true,
                            (int) e.getX(), mRender.getSelectScreenIndex());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Drags pan only a zoomed screen, or rotate the view in a non-zero display mode;
                // at 1x the render's pan limit is 0 anyway.
                if (mRender.getObjectScale(true, mRender.getSelectScreenIndex())[0] > 1f
                        || mRender.getDisplayMode() != 0) {
                    mRender.doTapOrMouseMove((int) e2.getX(), (int) e2.getY(), false,
                            mRender.getSelectScreenIndex());
                }
                if (mGestureListener != null) {
                    mGestureListener.onScroll();
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // A fling turns the page only after at least 200 px of horizontal travel; e1 can
                // be null when the detector missed the down event.
                if (!mScrollEnable || e1 == null || Math.abs(e1.getX() - e2.getX()) < 200) {
                    return true;
                }
                int pages = GetAllPage();
                if (pages <= 1) {
                    return true;
                }
                // A swipe to the left goes to the next page, and the result wraps: with 3 pages,
                // page 2 + 1 gives (3 + 3) % 3 = 0, and page 0 - 1 gives (-1 + 3) % 3 = 2.
                int page = GetPage() + (e1.getX() > e2.getX() ? 1 : -1);
                page = (page + pages) % pages;
                mRender.setPage(page);
                // The first screen of the new page becomes selected: at 4 screens per page, page 2
                // selects screen 8.
                mRender.selectScreen(page * GLVideoRender.SCREENS_OF_SPLIT[mRender.getWindowSplitMode()]);
                if (mGestureListener != null) {
                    mGestureListener.onPageChange(0, mRender.getSelectScreenIndex(), scaleOf(), true,
                            (int) e2.getX(), mRender.getSelectScreenIndex());
                }
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each scale event that changes by at least 1% becomes exactly one 10% zoom step,
                // in or out, however large the factor is.
                float factor = detector.getScaleFactor();
                if (Math.abs(factor - 1f) >= 0.01f) {
                    mRender.doTapOrMouseWheel(0, factor > 1f ? 1 : -1, 0, 0, mRender.getSelectScreenIndex(), false);
                }
                if (mGestureListener != null) {
                    mGestureListener.onScale(detector);
                }
                return true;
            }
        });
    }

    private int scaleOf() {
        return (int) mRender.getObjectScale(true, mRender.getSelectScreenIndex())[0];
    }

    /** The screen under a point of the view, by the grid of the current split; -1 when none. */
    private int screenAt(float x, float y) {
        // Before layout there is no grid to hit.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return -1;
        }
        int perPage = GLVideoRender.SCREENS_OF_SPLIT[mRender.getWindowSplitMode()];
        int cols = (int) Math.ceil(Math.sqrt(perPage));
        int rows = (perPage + cols - 1) / cols;
        // Uses the same grid as the render's onDrawFrame. At 6 per page, cols = 3 and rows = 2, so
        // a point at 70% of the width and 60% of the height gives row 1, col 2, cell 5. At 13 per
        // page the 4x4 grid leaves cells 13–15 empty, which gives -1.
        int cell = (int) (y * rows / getHeight()) * cols + (int) (x * cols / getWidth());
        return cell < perPage ? mRender.getPage() * perPage + cell : -1;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // On a host without EGL, this first size is what the render counts as its surface being
        // created.
        mRender.setWindowSize(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Multi-finger events go only to the scale detector, so a pinch never also scrolls or
        // taps.
        if (event.getPointerCount() > 1) {
            mScaleDetector.onTouchEvent(event);
        } else {
            mGestureDetector.onTouchEvent(event);
        }
        // Only the final finger's lift reaches this check; a non-final finger lifting has a
        // different action value.
        if (event.getAction() == MotionEvent.ACTION_UP && mGestureListener != null) {
            mGestureListener.onUp();
        }
        return true;
    }

    public void SetGestureListener(GestureListener listener) {
        mGestureListener = listener;
    }

    public void SetProgressListener(PlayfileProgress listener) {
        mProgressListener = listener;
    }

    public void SetCaptureCloudListener(CaptureCloudListener listener) {
        mCaptureCloudListener = listener;
    }

    public void SetGLVideoSurfaceCreateListener(GLVideoSurfaceCreateListener listener) {
        // The render calls this field only on its first surface report, and it has no replay, so
        // set it before the view gets a size or it is never called.
        mRender.mGLVideoSurfaceCreateListener = listener;
    }

    // ---------------------------------------------------------------- aspect and layout

    public float getViewAspect() {
        return mViewAspect;
    }

    /** True when the aspect (width / height) changed. */
    public boolean setViewAspect(float aspect) {
        // Non-positive and unchanged values are refused, so layout is requested only on a real
        // change.
        if (aspect <= 0 || aspect == mViewAspect) {
            return false;
        }
        mViewAspect = aspect;
        requestLayout();
        return true;
    }

    public void UpdateAspect(int width, int height) {
        // Sizes of 0 or less are ignored by the render.
        mRender.setWindowSize(width, height);
    }

    public void setScrollEnable(boolean enable) {
        mScrollEnable = enable;
    }

    public void setDoDoubleClick(boolean enable) {
        mDoubleClick = enable;
    }

    /** Zooms the selected screen one step in (1), out (0), or back to whole (-1). */
    public void scaleScreen(int direction) {
        int index = mRender.getSelectScreenIndex();
        // 1 (or any positive value) multiplies the zoom by 1.1, 0 divides it by 1.1, and a
        // negative value sends -100, which resets the zoom to 1.
        mRender.doTapOrMouseWheel(0, direction > 0 ? 1 : (direction == 0 ? -1 : -100), 0, 0, index, false);
    }

    public void SwitchPanoramaMode(int mode) {
        mPanoramaMode = mode;
        // The render also resets the position, zoom and rotation of every screen.
        mRender.setDisplayMode(mode);
    }

    public void SetBorderColor(int color) {
        mRender.setBorderColor(color);
    }

    // ---------------------------------------------------------------- split and pages

    public void SetSplit(int mode) {
        mRender.setWindowSplitMode(mode);
        // The listener hears the requested mode even when the render rejected it as out of range.
        if (mAnimationEndListener != null) {
            mAnimationEndListener.OnAnimationEnd(mode);
        }
    }

    public int GetSplitMode() {
        return mRender.getWindowSplitMode();
    }

    public void SetAllPage(int channelCount) {
        // The render clamps the count to 1..36, and the page count is derived from that.
        mRender.setScreenCount(channelCount);
        mAllPage = Math.max(1, channelCount);
    }

    public int GetAllPage() {
        // Ceiling of screens over screens per page: 10 channels at 4 per page give 3.
        return mRender.getPageCount();
    }

    public int GetPage() {
        return mRender.getPage();
    }

    public void SetVideoSelectIndex(int index) {
        // Also moves to the page holding the screen: index 9 at 4 per page gives page 2.
        mRender.SetSelectedByIndex(mRender.mParametricManager, index);
    }

    public int getVideoIndex() {
        return mRender.getSelectScreenIndex();
    }

    /** Whether a screen is on the page shown. */
    public boolean GetVisibility(int index) {
        int perPage = GLVideoRender.SCREENS_OF_SPLIT[mRender.getWindowSplitMode()];
        // At 4 per page, screen 5 is visible only on page 1.
        return index / perPage == mRender.getPage();
    }

    public void ShowVideoLoading(int index) {
        mRender.ShowVideoLoading(index);
    }

    public void HideVideoLoading(int index) {
        mRender.dismissLoading(index);
    }

    // ---------------------------------------------------------------- audio

    public void EnableAudio(boolean enable) {
        mAudioEnabled = enable;
    }

    public void enableAudio(boolean enable) {
        mAudioEnabled = enable;
    }

    public void PlayAudio() {
        isPlayAudio_ = true;
    }

    public void StopAudio() {
        isPlayAudio_ = false;
    }

    // ---------------------------------------------------------------- cloud files

    /** True when the text is an HLS playlist naming at least one segment. */
    public boolean FFPlayCheckM3u8data(String data, int length) {
        if (data == null) {
            return false;
        }
        // The text is counted as traffic even when it turns out not to be a playlist; a null text
        // is not counted.
        synchronized (mTrafficLock) {
            mTraffic += length;
        }
        // True when the text starts with #EXTM3U and has at least one line that is not a comment.
        return !GLVideoRender.HlsPlaylist.segments(null, data).isEmpty();
    }

    /**
     * Starts the timeline of a cloud file: its length is the given duration in seconds, or that
     * of the playlist at url when none is given. False for an empty address.
     */
    public boolean FFPlayFile(final String url, boolean isNet, boolean loop, boolean hardware, int duration, int start) {
        // Ends the previous timeline first, so only one tick is ever pending.
        FFStopPlayFile();
        if (url == null || url.isEmpty()) {
            return false;
        }
        mPlayingFile = url;
        mFilePaused = false;
        // Negative start offsets begin at 0.
        mFilePosition = Math.max(0, start);
        mFileDuration = duration > 0 ? duration : -1;
        if (duration <= 0) {
            // With no length given, the playlist is read off the main thread with a 10 s timeout.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int length = 0;
                    try {
                        String text = GLVideoRender.HlsPlaylist.fetchText(url, 10);
                        synchronized (mTrafficLock) {
                            mTraffic += text.length();
                        }
                        // Sum of the #EXTINF durations, cut to whole seconds: 12.5 + 7.5 gives 20.
                        length = (int) GLVideoRender.HlsPlaylist.duration(text);
                    } catch (IOException ignored) {
                        // The timeline ends at once with no length.
                    }
                    final int total = length;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Ignores the result when the file was stopped, or another one
                            // started, in the meantime.
                            if (url.equals(mPlayingFile)) {
                                mFileDuration = total;
                            }
                        }
                    });
                }
            }, "GLVideoDisplay-playlist").start();
        }
        // The first tick comes one second after the start.
        mHandler.postDelayed(mFileTick, 1000);
        return true;
    }

    public void FFPauseFile() {
        // Only the position freezes; the tick keeps running.
        mFilePaused = true;
    }

    public void FFResumeFile() {
        mFilePaused = false;
    }

    public void FFStopPlayFile() {
        mPlayingFile = null;
        // Removing the pending tick as well keeps a later FFPlayFile from running two ticks.
        mHandler.removeCallbacks(mFileTick);
    }

    public boolean isPlayingFile() {
        return mPlayingFile != null;
    }

    /** Bytes of cloud data this view has read. */
    public long GetCloudRecPlatTraffic() {
        synchronized (mTrafficLock) {
            return mTraffic;
        }
    }

    public void FFCapture(String path, int index) {
        // CaptureImage gives 0 on success, so the listener gets 1 for saved and 0 for failed.
        int result = mRender.CaptureImage(path, index);
        if (mCaptureCloudListener != null) {
            mCaptureCloudListener.OnCaptureImage(result == 0 ? 1 : 0, index);
        }
    }

    public void FFRecordStart(String path) {
        // Only screen 0 is recorded from this view.
        mRender.startRecord(path, 0);
    }

    public void FFRecordStop() {
        // The file is kept only when at least one frame was written to it.
        mRender.stopRecord(true);
    }

    public void FFShowRecordState(boolean show, int index) {
        mRender.showRecordState(show, index);
    }

    // ---------------------------------------------------------------- life

    public void destorySensor() {
        // No motion sensor drives the flat pictures of this view.
        mRender.resetPosition(false, 0);
    }

    public void DestroyManager() {
        // The timeline goes first; the render then ends any recording (keeping its file), stops
        // animations and ignores later frames.
        FFStopPlayFile();
        mRender.destroy();
    }
}
