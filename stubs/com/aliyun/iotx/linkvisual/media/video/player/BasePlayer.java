// Stand-in for the Aliyun LinkVisual media SDK (not served): only the members the OneNet players
// call. No LinkVisual/OneNet media service can be reached from this build, so a player never
// plays: prepare() reports PlayerException (code 1, sub code 1) "service unreachable".
package com.aliyun.iotx.linkvisual.media.video.player;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.iotx.linkvisual.media.video.PlayerException;
import com.aliyun.iotx.linkvisual.media.video.beans.Yuv420pFrame;
import com.aliyun.iotx.linkvisual.media.video.listener.OnCompletionListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnErrorListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnExternalRenderListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPlayerStateChangedListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPreparedListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnRenderedFirstFrameListener;

import java.io.File;

/** States: 1 idle, 2 buffering, 3 playing, 4 ended. */
public class BasePlayer {

    public static final int STATE_IDLE = 1;
    public static final int STATE_BUFFERING = 2;
    public static final int STATE_READY = 3;
    public static final int STATE_ENDED = 4;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mState = STATE_IDLE;
    private String mSource;
    private float mVolume = 1f;
    private OnErrorListener mErrorListener;
    private OnPlayerStateChangedListener mStateListener;

    public void setDataSource(String source) {
        mSource = source;
    }

    public String getDataSource() {
        return mSource;
    }

    /** Starts buffering; the service cannot be reached, so the error listener is told and the player goes idle. */
    public void prepare() {
        changeState(STATE_BUFFERING);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                changeState(STATE_IDLE);
                if (mErrorListener != null) {
                    mErrorListener.onError(new PlayerException(1, 1, "LinkVisual service unreachable: " + mSource));
                }
            }
        });
    }

    public void start() {
        // Nothing was prepared, so there is nothing to start.
    }

    public void stop() {
        changeState(STATE_IDLE);
    }

    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        mState = STATE_IDLE;
    }

    private void changeState(int state) {
        if (mState != state) {
            mState = state;
            if (mStateListener != null) {
                mStateListener.onPlayerStateChange(state);
            }
        }
    }

    public int getPlayState() {
        return mState;
    }

    public void setVolume(float volume) {
        mVolume = volume;
    }

    public float getVolume() {
        return mVolume;
    }

    public void setUseExternalRender(boolean use) {
    }

    /**
     * From here down the values are fixed (null frame, zero size and position, false for snapshot
     * and recording), whereas the SDK player returns the decoded frame, the stream size, the play
     * position and whether the file was written.
     */
    public Yuv420pFrame getYuvFrame() {
        return null;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public long getCurrentPosition() {
        return 0;
    }

    public boolean snapShotToFile(File file) {
        return false;
    }

    public boolean startRecordingContent(File file) {
        return false;
    }

    public boolean stopRecordingContent() {
        return false;
    }

    public long getCurrentRecordingContentDuration() {
        return 0;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mErrorListener = listener;
    }

    public void setOnPlayerStateChangedListener(OnPlayerStateChangedListener listener) {
        mStateListener = listener;
    }

    /**
     * This listener is dropped, as are the first-frame, external-render and completion listeners
     * below, so none is ever called, unlike the SDK player, which calls them as playback proceeds.
     */
    public void setOnPreparedListener(OnPreparedListener listener) {
    }

    public void setOnRenderedFirstFrameListener(OnRenderedFirstFrameListener listener) {
    }

    public void setOnExternalRenderListener(OnExternalRenderListener listener) {
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
    }
}
