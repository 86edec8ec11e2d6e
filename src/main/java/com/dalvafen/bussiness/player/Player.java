/*
 * Base state holder for all players. start, pause, resume and stop move between the started,
 * stopped and paused flags, and each returns whether it changed anything; release drops the view
 * and listener references. Properties live in mPropertyValue, which initProperty seeds. They
 * change only through a PlayProperty whose operator routes commits to onPropertyChanged and reads
 * to getProperty. Subclasses supply capture, recording, bitrate, frame size and type.
 */
package com.dalvafen.bussiness.player;

import android.support.annotation.CallSuper;
import android.view.SurfaceView;

import com.dalvafen.bussiness.listener.CaptureCallback;
import com.dalvafen.bussiness.listener.RecordCallback;
import com.dalvafen.bussiness.player.listener.FrameResultListener;
import com.dalvafen.bussiness.player.listener.OnPlayCompletionListener;
import com.dalvafen.bussiness.player.listener.OnPlayErrorListener;
import com.dalvafen.bussiness.player.listener.OnPlayStateListener;
import com.dalvafen.bussiness.player.listener.OnRenderedFirstFrameListener;
import com.dalvafen.bussiness.player.listener.PlayPropertyOperator;
import com.bravora.commonutils.pojo.Size;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Player {


    /**
     * These are the values returned by getType().
     */
    public final static int TYPE_LIVE = 0;
    public final static int TYPE_PLAYBACK = 0x01;
    public final static int TYPE_HLS = 0x02;
    public final static int TYPE_CLOUD = 0x03;

    public static final String PROP_HARDWARE_ON = "PROP_HARDWARE_ON";
    public static final String PROP_SCREEN_ON = "PROP_SCREEN_ON";

    public static final int STATE_IDLE = 1;
    public static final int STATE_BUFFERING = 2;
    public static final int STATE_READY = 3;
    public static final int STATE_ENDED = 4;

    protected boolean mIsStarted;
    /**
     * Starts true, so the first start() sees a stopped player. Because the field is volatile, a
     * write on one thread is visible to readers on other threads.
     */
    protected volatile boolean mIsStopped = true;
    protected boolean mIsPaused = false;
    protected boolean mAudioEnabled;

    protected SurfaceView mSurfaceView;
    private PlayProperty mPlayProperty;
    protected Map<String, Object> mPropertyValue;
    protected OnRenderedFirstFrameListener mOnRenderedFirstFrameListener;
    protected FrameResultListener mFrameResultListener;
    protected OnPlayStateListener mOnPlayStateListener;
    protected OnPlayErrorListener mOnPlayErrorListener;
    protected OnPlayCompletionListener mOnPlayCompletionListener;
    protected List<CaptureCallback> mCaptureCallbackList = new ArrayList<>();
    protected RecordCallback mRecordCallback;

    /**
     * initProperty runs here, before subclass field initializers and constructor bodies. Overrides
     * therefore cannot rely on their own fields, and they must call super to create
     * mPropertyValue.
     */
    public Player() {
        initProperty();
    }


    /**
     * 绑定预览视图
     */
    @CallSuper
    public RenderPipe bindSurfaceView(SurfaceView view) {
        // The view can only be set or replaced before the first start; later calls keep the old
        // view. The base returns null so that subclasses can supply the pipe.
        if (!mIsStarted) {
            mSurfaceView = view;
        }
        return null;
    }

    /**
     * 获取当前画面 Pipe
     */
    @CallSuper
    public RenderPipe getCurrentRender() {
        if (null == mSurfaceView) {
            throw new IllegalArgumentException("Exec bindSurfaceView() before!");
        }

        return null;
    }


    /**
     * 释放播放器占用资源
     */
    public void release() {
        // Only references are cleared here; the started, stopped, paused and audio flags keep
        // their values.
        mSurfaceView = null;
        mOnPlayStateListener = null;
        mOnRenderedFirstFrameListener = null;
        mCaptureCallbackList = null;
        mRecordCallback = null;
        mFrameResultListener = null;

        mOnPlayErrorListener = null;
        mOnPlayCompletionListener = null;
    }

    /**
     * 播放器是否已关闭
     */
    public final boolean isStopped() {
        return mIsStopped;
    }

    /**
     * 是否已暂停
     */
    public final boolean isPaused() {
        return mIsPaused;
    }

    /**
     * 启动播放
     * @return 首次启动或之前已停止时为 true
     */
    @CallSuper
    public boolean start() {
        // Returns the previous stopped flag, so a second start without an intervening stop gives
        // false.
        // The first start requires a bound view and throws otherwise.
        if (!mIsStarted && null == mSurfaceView) {
            throw new IllegalStateException("view not bind!");
        }
        boolean ret = mIsStopped;
        mIsStopped = false;
        if (!mIsStarted) {
            mIsStarted = true;
            return true;
        }
        return ret;
    }

    /**
     * 暂停播放
     * @return true:暂停成功
     */
    @CallSuper
    public boolean pause() {
        // Needs a started, running, unpaused player. For example, pause() after stop() returns
        // false and changes nothing.
        if (mIsStarted && !mIsStopped && !mIsPaused) {
            mIsPaused = true;
            return true;
        }

        return false;
    }

    /**
     * 重新播放
     * @return true:操作成功
     */
    @CallSuper
    public boolean resume() {
        // Mirror of pause(): only a paused player that is still running can resume.
        if (mIsStarted && !mIsStopped && mIsPaused) {
            mIsPaused = false;
            return true;
        }

        return false;
    }

    /**
     * 停止播放
     * @return true:操作成功
     */
    @CallSuper
    public boolean stop() {
        if (mIsStarted && !mIsStopped) {
            // Clearing mIsPaused means a later start() begins unpaused; while stopped, pause() and
            // resume() both refuse.
            mIsStopped = true;
            mIsPaused = false;
            return true;
        }

        return false;
    }

    /**
     * 截图
     * @param filePath 文件路径
     */
    public abstract void capture(String filePath, int type, int channel);

    /**
     * 开始录像
     */
    public abstract void startRecording(String filePath, int channel);

    /**
     * 停止录像
     */
    public abstract boolean stopRecording(int channel, boolean isContinue);

    /**
     * 是否正在录像
     */
    public abstract boolean isRecording(int channel);

    /**
     * 获取录像的时长
     */
    public abstract int getRecordingDuration(int channel);

    /**
     * 获取视频码率
     */
    public abstract int getAllStreamSpeed();

    /**
     * The base ignores the channel and returns null for any name that was never seeded.
     */
    protected Object getProperty(String name, int channel) {
        return mPropertyValue.get(name);
    }

    @CallSuper
    protected void initProperty() {
        // Only keys seeded here or by subclasses can change later, because onPropertyChanged skips
        // keys that have no current value.
        mPropertyValue = new HashMap<>();
        mPropertyValue.put(PROP_SCREEN_ON, false);
        mPropertyValue.put(PROP_HARDWARE_ON, false);

        mPlayProperty = new PlayProperty();
        // This operator ties the PlayProperty to this instance, so commits reach onPropertyChanged
        // and reads reach getProperty, and subclasses can override both.
        mPlayProperty.setOnPropertyOperator(new PlayPropertyOperator() {
            @Override
            public void onPropertyChanged(Map<String, Object> propertyMap) {
                Player.this.onPropertyChanged(propertyMap);
            }

            @Override
            public Object get(String name, int channel) {
                return getProperty(name, channel);
            }
        });
    }

    public PlayProperty getProperty() {
        return mPlayProperty;
    }

    public abstract Size getFrameSize(int channel);

    public abstract int getType();

    public boolean isAudioEnabled() {
        return mAudioEnabled;
    }

    @CallSuper
    public void enableAudio(boolean enabled) {
        mAudioEnabled = enabled;
    }

    public final void setOnPlayerStateListener(OnPlayStateListener listener) {
        mOnPlayStateListener = listener;
    }

    public final void setOnRenderedFirstFrameListener(OnRenderedFirstFrameListener listener) {
        mOnRenderedFirstFrameListener = listener;
    }

    public void setFrameResultListener(FrameResultListener frameResultListener) {
        mFrameResultListener = frameResultListener;
    }

    public void setOnPlayErrorListener(OnPlayErrorListener listener) {
        mOnPlayErrorListener = listener;
    }

    @CallSuper
    public void addCaptureCallback(CaptureCallback callback) {
        // contains() filters duplicates by equals, so adding the same callback twice keeps a
        // single entry.
        if (!mCaptureCallbackList.contains(callback)) {
            mCaptureCallbackList.add(callback);
        }
    }

    public final void setRecordCallback(RecordCallback callback) {
        mRecordCallback = callback;
    }

    public void setOnPlayCompletionListener(OnPlayCompletionListener listener) {
        mOnPlayCompletionListener = listener;
    }

    /**
     * 当播放属性发生改变
     */
    public void onPropertyChanged(Map<String, Object> propertyMap) {
        Object oldValue;
        Object newValue;
        // Example: with PROP_SCREEN_ON stored as false, committing true replaces it, committing
        // Integer 1 throws, and committing an unseeded key is silently skipped. Keys processed
        // before a throwing key stay updated.
        for (String key : propertyMap.keySet()) {
            oldValue = mPropertyValue.get(key);
            if (null != oldValue) {
                newValue = propertyMap.get(key);
                if (oldValue.getClass() != newValue.getClass()) {
                    throw new IllegalArgumentException("value of " + key + " is illegal");
                }
                mPropertyValue.put(key, newValue);
            }
        }
    }
}
