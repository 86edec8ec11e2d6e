/*
 * Base for players that stream from a monitoring device: on top of Player it requires a device and
 * keeps per-index frame sizes, a replay mode and a reuse count. Each reuse() raises the count, and
 * each shouldRelease() lowers it back toward its creation value, returning true only once the
 * count is there. release() detaches from the device before the base clears the view.
 */
package com.dalvafen.bussiness.player;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.bravora.commonutils.pojo.Size;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class DevicePlayer extends Player {

    /**
     * Every error code is negative and steps down by ten.
     */
    public static final int ERR_FAILED = -10;
    public static final int ERR_AUTH_FAILED = -20;
    public static final int ERR_CONNECTION_FULL = -30;
    public static final int ERR_STREAM_DISABLED = -40;
    public static final int ERR_DISCONNECTED = -50;
    public static final int ERR_DORMANCY = -60;
    public static final int ERR_BROKEN = -70;
    public static final int ERR_BATTERY_3_5 = -80;
    public static final int ERR_BATTERY_3_LESS = -90;
    public static final int ERR_EXPIRED = -100;
    public static final int ERR_TIMEOUT = -110;
    public static final int ERR_ACTIVECLOSE = -120;  //主动关闭。
    public static final int ERR_NOFLOW = -130;  //无流量

    public static final String PROP_CHANNEL = "PROP_CHANNEL";
    public static final String PROP_STREAM_STATE = "PROP_STREAM_STATE";
    public static final String PROP_STREAM_TYPE = "PROP_STREAM_TYPE";
    public static final String PROP_PLAYBACK_STATE = "PROP_PLAYBACK_STATE";
    public static final String PROP_PLAYBACK_TIME = "PROP_PLAYBACK_TIME";
    public static final String PROP_PLAYBACK_LOCAL_TIME = "PROP_PLAYBACK_LOCAL_TIME";

    /**
     * 画面数据
     */
    protected static SparseArray<Object> sRenders = new SparseArray<>();
    /**
     * How many players are bound to each view of sRenders (same key); only the last of them to
     * release releases the view's render helper.
     */
    protected static SparseIntArray sRenderUsers = new SparseIntArray();

    /**
     * SparseArray.get returns null for an index that has no recorded size yet.
     */
    protected final SparseArray<Size> mFrameSizes;

    protected MonitorDevice mMonitorDevice;
    protected int mAudioSampleRate = -1;
    private final AtomicInteger mLockNum = new AtomicInteger(0);
    private int mCreatedLockNum;

    public static final int REPLAY_MODE_NORMAL = 0;
    public static final int REPLAY_MODE_FAST = 1;
    protected int mCurrentReplayMode = REPLAY_MODE_NORMAL;

    public DevicePlayer(@NonNull MonitorDevice device) {
        if (null == device) {
            throw new IllegalArgumentException("device is null!");
        }
        mMonitorDevice = device;
        mFrameSizes = new SparseArray<>();
        mCreatedLockNum = mLockNum.incrementAndGet();
    }

    /**
     * 获取摄像机分辨率
     */
    public Size getFrameSize(int index) {
        return mFrameSizes.get(index);
    }

    public void reuse() {
        mLockNum.incrementAndGet();
    }

    /**
     * Example: after two reuse() calls the count is 3 and the creation value is 1. The first two
     * calls return false (3→2, then 2→1), and every later call returns true without changing the
     * count.
     */
    protected boolean shouldRelease() {
        if (mCreatedLockNum != mLockNum.get()) {
            mLockNum.decrementAndGet();
            return false;
        }
        return true;
    }

    public int getCurrentReplayMode() {
        return mCurrentReplayMode;
    }

    @CallSuper
    public void setReplayMode(int mode) {
        // Any other mode is ignored, and the previous mode stays.
        if (mode != REPLAY_MODE_NORMAL && mode != REPLAY_MODE_FAST) {
            return;
        }
        mCurrentReplayMode = mode;
    }

    @CallSuper
    public void release() {
        if (null != mMonitorDevice) {
            // The detach key is the view's hash code, so this must run before super.release()
            // nulls mSurfaceView. Nulling the device makes a second release skip the detach.
            mMonitorDevice.dettachPlayer(mSurfaceView.hashCode(), this);
            mMonitorDevice = null;
        }
        super.release();
    }

    @CallSuper
    @Override
    public boolean start() {
        if (!super.start()) {
            return false;
        }
        // The constructor rejects a null device, so this only catches a player that has been
        // released. By this point super.start() has already cleared the stopped flag.
        if (null == mMonitorDevice) {
            throw new IllegalStateException("device not bind!");
        }
        return true;
    }

    /**
     * Default answers, not final: hardware is reported off and every index is reported as playing.
     */
    public boolean isHardwareOn() {
        return false;
    }

    public boolean isPlaying(int index) {
        return true;
    }

}
