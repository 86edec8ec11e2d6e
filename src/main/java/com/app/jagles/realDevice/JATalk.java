/*
 * Gives out one lazily created session per JATalk, and that session reads whatever connector and
 * camera are bound when it runs. The session's call runs the connector call on the caller's
 * thread, marks the session connected only when the result is 0, and posts that result to the
 * callback on the main looper. Talking needs a connected session, and recording starts at most
 * once until it is released. Hanging up stops recording first, then closes the channel only if a
 * call had succeeded.
 */
package com.app.jagles.realDevice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.app.jagles.helper.voice.VoiceHelper3;
import com.dalvafen.bussiness.connector.Connector;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.talk.Talk;
import com.dalvafen.bussiness.device.talk.TalkSession;
import com.dalvafen.bussiness.device.talk.TalkSessionCallback;

/**
 * Two-way audio of a JA camera: call opens the device's audio channel through the connector,
 * talk starts (or mutes) sending the microphone with VoiceHelper3, hangup closes the channel.
 * One session per camera.
 */
public class JATalk implements Talk {

    private Connector mConnector;
    private MonitorCamera mCamera;
    private JATalkSession mSession;

    @Override
    public void bindConnector(Connector connector) {
        mConnector = connector;
    }

    @Override
    public void bindCamera(MonitorCamera camera) {
        mCamera = camera;
    }

    @Override
    public TalkSession getSession(Context context) {
        if (mSession == null) {
            mSession = new JATalkSession();
        }
        return mSession;
    }

    private class JATalkSession implements TalkSession {

        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private boolean mCalling;
        private boolean mConnected;
        private boolean mTalking;

        @Override
        public void call(final TalkSessionCallback callback) {
            mCalling = true;
            // A missing connector or camera gives -5009 without any connector call. mCalling is
            // true only while this blocking call runs, so isCalling and isBusy see it only from
            // other threads.
            final int result = mConnector == null || mCamera == null ? -5009
                    : mConnector.call(mCamera.getConnectKey(), mCamera.getChannel());
            mCalling = false;
            mConnected = result == 0;
            if (callback != null) {
                // The result is posted to the main thread on success and on failure alike.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSessionListener(mCamera, result);
                    }
                });
            }
        }

        @Override
        public void hangup() {
            // mConnected is cleared even when no connector hangup was sent.
            releaseTalk();
            if (mConnected && mConnector != null && mCamera != null) {
                mConnector.hangup(mCamera.getConnectKey(), mCamera.getChannel());
            }
            mConnected = false;
        }

        @Override
        public int talk(boolean isMute) {
            if (!mConnected) {
                // -5010 means no successful call is open.
                return -5010;
            }
            if (isMute) {
                return releaseTalk();
            }
            // Repeated talk(false) calls keep one recording going instead of starting another.
            if (!mTalking) {
                VoiceHelper3.init().startAudioRecord(mCamera.getConnectKey(), mCamera.getChannel(), 0);
                mTalking = true;
            }
            return 0;
        }

        @Override
        public int releaseTalk() {
            // Returns 0 whether or not a recording was running, so muting twice is harmless.
            if (mTalking) {
                VoiceHelper3.init().endAudioRecord(mCamera.getConnectKey(), mCamera.getChannel(), 0);
                mTalking = false;
            }
            return 0;
        }

        @Override
        public boolean isBusy() {
            return mCalling || mTalking;
        }

        @Override
        public boolean isCalling() {
            return mCalling;
        }

        @Override
        public boolean isConnected() {
            return mConnected;
        }

        @Override
        public boolean isTalking() {
            return mTalking;
        }
    }
}
