/*
 * Drives single-channel HLS playback on the V2 play base. onCreate leaves the orientation
 * unspecified and sets the HLS flag. The first surface creation sets the one-screen split and
 * enables the full-screen button. Progress callbacks enable the function controls once a position
 * arrives, and schedule an end-of-play UI reset two seconds after the position reaches the length.
 * A device-type bit field selects scene 0, 180 or 360, and that scene drives the one-time
 * display-mode setup and the function-list bindings. Exiting captures a thumbnail, and connection
 * message type 15 marks that thumbnail as saved.
 */
package com.bravora.modulemain.activity.display;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.app.jagles.networkCallback.OnPlayedFirstFrameListener;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.bravora.modulemain.R;
import com.bravora.modulemain.base.BasePlayActivityV2;
import com.bravora.modulemain.pojo.FunctionViewInfo;

import java.util.List;

@Route("com.bravora.modulemain.activity.display.HLSSingleDisplayActivity2")
public class HLSSingleDisplayActivity2 extends SingleDisplayActivityV2 implements OnPlayedFirstFrameListener {

    private static final String TAG = HLSSingleDisplayActivity.class.getSimpleName();

    String url = "";
    private long[] mConnectHandle;

    private String mAudioCodec = "AAC";
    private String mVideoCodec = "H264";

    private long mManagerHandle;

    private boolean mHasSetInfo;

    /**
     * Guards the one-time scene setup in switchDeviceType, which calls itself again after the
     * setup.
     */
    private boolean mInitSetPanorama = false;

    /**
     * Separates the first surface creation, which configures the display, from later recreations.
     */
    private boolean mIsGLDisplayCreated = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the system pick the orientation instead of keeping a fixed one.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // The HLS flag is set only after the base onCreate has finished.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mIsGLDisplayCreated) {
        }
    }

    @Override
    protected void onPause() {
        if (mIsGLDisplayCreated) {
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending end-of-play task so it cannot change views after the activity is
        // destroyed.
        if (mPlayEndRunnable != null) {
            mHandler.removeCallbacks(mPlayEndRunnable);
            mPlayEndRunnable = null;
        }
        super.onDestroy();
    }

    @Override
    protected void handleExit(boolean isPlayback, boolean isPressExit) {
        // The thumbnail is captured for the currently selected channel before the base exit
        // handling runs.
        captureThumb(mCameraHelpers.get(mCurrentSelectChannel));
        super.handleExit(isPlayback, isPressExit);
    }

    /**
     * 停止HLS播放视频
     */
    private void stopHlsPlay() {
        // Nothing is submitted once the pool has been shut down.
        if (!mCachedThreadPool.isShutdown()) {
            mCachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                }
            });
        }
    }

    protected void initData() {
        mIsPlayHls = true;
    }

    @Override
    protected String getDeviceMediaKey() {
        // The media key is the device's connect key.
        return mBaseDevWrapper.getDevice().getConnectKey();
    }

    @Override
    public void onSurfaceCreated(int width, int height) {
        // The loading indicator is shown on every surface creation, including recreations.
        mRenderPipe.showLoading(View.VISIBLE);
        if (!mIsGLDisplayCreated) {
            mIsGLDisplayCreated = true;
            mRenderPipe.setBorderColor(Color.TRANSPARENT);
            setSplit(1);
            // The full-screen button is updated through mHandler instead of directly inside the
            // render callback.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mDisplayFloatFullScreenIv.setEnabled(true);
                    mDisplayFloatFullScreenIv.setAlpha(1f);
                }
            });
            recordLogFirstFrameStartTime();
            setFishEye();
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mDisplayFloatPlayIv.getVisibility() != View.VISIBLE) {
                    }
                }
            });

        }
    }

    @Override
    public void OnProgress(int curPosInMS, int length) {
        // A length of zero or less is ignored, so an unknown duration neither enables the controls
        // nor schedules the end of play.
        if (length <= 0) {
            return;
        }

        if (curPosInMS >= 0) {
            // The isSetEnable check avoids posting an enable task on every progress tick once the
            // controls are on.
            if (!mFunctionViewHelper.isSetEnable()) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        mFunctionViewHelper.setEnableStatus(true);
                        mDisplayFloatFullScreenIv.setEnabled(true);
                        mDisplayFloatFullScreenIv.setAlpha(1f);
                    }
                });
            }
        }
        // For example, with length 60000, each tick at 60000 or more removes the pending end task
        // and posts it again, so it runs 2000 ms after the last such tick. The one runnable is
        // created once and then reused.
        if (curPosInMS >= length) {
            if (mPlayEndRunnable == null) {
                mPlayEndRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        // Playback is stopped before the function UI is reset, and the play icon
                        // is shown afterwards so the user can restart.
                        stopHlsPlay();
                        resetFunctionUI();
                        mDisplayFloatPlayIv.setImageResource(R.mipmap.play_icon);
                        mDisplayFloatPlayIv.setVisibility(View.VISIBLE);
                    }
                };
            } else {
                mHandler.removeCallbacks(mPlayEndRunnable);
            }
            mHandler.postDelayed(mPlayEndRunnable, DELAY_TO_END_PLAY);
        }
    }

    private static final long DELAY_TO_END_PLAY = 2000L;

    private Runnable mPlayEndRunnable;

    @Override
    public void OnPlayedFirstFrame(int width, int height) {
        // After one second, the image size is saved and cruise, the main function panel and the
        // function views are enabled.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                saveImageSize(0);
                mCurrentCache.isEnableAudio();
                mDisplayFloatCruiseIv.setEnabled(true);
                mMainFunctionPanel.setEnable(true);
                mFunctionViewHelper.setEnableStatus(true);
                mDisplayFloatCruiseIv.setAlpha(1f);
            }
        }, 1000);
    }

    private void setFishEye() {
        if (!isFishEye()) {
            return;
        }
    }

    private boolean isFishEye() {
        if (mDeviceInfo != null) {
            // Unlike the older activity, the device type is already an int, so there is no parse
            // failure; only the third digit from the right, the flag with value 4, is checked here.
            int deviceType = mDeviceInfo.getDevicetype();
            String device = Integer.toBinaryString(deviceType);
            if (device.length() >= 3) {
                if (device.charAt(device.length() - 3) == '1') {
                    return true;
                }
            }
        }
        return false;
    }

    private void setSplit(int screenCount) {
        int splitModel = 0;

        if (screenCount > 1) {
            splitModel = 1;
        }
        mRenderPipe.setSplit(splitModel);
        // Scrolling is turned on only when there are more than four screens.
        mRenderPipe.enableScroll(screenCount > 4);
    }

    @Override
    protected void switchDeviceType(BasePlayActivityV2.DeviceType type) {
        super.switchDeviceType(type);
        // Function views 9, 10 and 6 are unbound on every call; view 0 is bound to the portrait
        // usual list only in scene 0.
        mMinorFunctionPanel.gone();
        mFunctionViewHelper.unbindView(9, mUsualFunctionRealTimePortList);
        mFunctionViewHelper.unbindView(10, mMainFunctionRealTimeLandList);
        mFunctionViewHelper.unbindView(6, mUsualFunctionRealTimePortList);
        if (mCurrentScene == 0) {
            mFunctionViewHelper.bindView(0, mUsualFunctionRealTimePortList, mUsualFunctionAdapter);
        }
        // The flag is set before the recursive switchDeviceType call, so that call skips this
        // block and the recursion stops after one level. For a scene above 0, a cache value of -1
        // for display mode or setup mode is replaced with mode 1 or the down wall, and the aspect
        // mode is set to 1; scene 0 forces display mode 0.
        if (!mInitSetPanorama) {
            mInitSetPanorama = true;
            mCurrentScene = getScene(mDeviceInfo);
            if (mCurrentScene > 0) {
                if (mCurrentCache.getDisplayMode() == -1) {
                    mDisplayMode = 1;
                }
                if (mCurrentCache.getSetupMode() == -1) {
                    mCurrentWall = BasePlayActivityV2.WallMode.down;
                }
                setDisplayAspectMode(1);
            } else {
                mDisplayMode = 0;
            }
            updateCache();
            initDeviceType(true);
            switchDeviceType(mDeviceType);
        }
    }

    @Override
    protected void switchDeviceType(BasePlayActivityV2.DeviceType type, boolean isSupportCruise) {
        // Repeats the same unbinding and rebinding as the one-argument version, without the scene
        // setup.
        super.switchDeviceType(type, isSupportCruise);
        mFunctionViewHelper.unbindView(9, mUsualFunctionRealTimePortList);
        mFunctionViewHelper.unbindView(10, mMainFunctionRealTimeLandList);
        mFunctionViewHelper.unbindView(6, mUsualFunctionRealTimePortList);
        if (mCurrentScene == 0) {
            mFunctionViewHelper.bindView(0, mUsualFunctionRealTimePortList, mUsualFunctionAdapter);
        }
    }

    @Override
    protected int getScene(DeviceInfo info) {
        // Bit 2 (value 4) marks fish-eye, bit 4 (value 16) marks eptz and bit 5 (value 32) marks
        // panorama. For example, type 0 gives 0, 16 or 20 gives 180, and 4 or 36 gives 360,
        // because eptz is checked first.
        int deviceType = info.getDevicetype();
        final int fishEye = (deviceType >> 2) & 1;
        final int eptz = (deviceType >> 4) & 1;
        final int panorama = (deviceType >> 5) & 1;
        if (fishEye == 0 && eptz == 0 && panorama == 0) {
            return 0;
        } else {
            if (eptz == 1) {
                return 180;
            } else if (fishEye != 1 && panorama != 1) {
                return 180;
            } else {
                return 360;
            }
        }
    }

    @Override
    protected void sendThumbBroadcast(Intent intent) {
        super.sendThumbBroadcast(intent);
    }

    @Override
    protected void getUsualFunctionRealTimeList(@NonNull List<FunctionViewInfo> functionViewInfoList) {
        // Removes the view with ID 63 from the real-time usual list; if it is not there, the list
        // is left unchanged.
        functionViewInfoList.remove(mFunctionViewHelper.getFunctionView(63));
    }

    @Override
    protected void getUsualFunctionPlaybackList(@NonNull List<FunctionViewInfo> functionViewInfoList) {
        // Removes the view with ID 66 from the playback usual list.
        functionViewInfoList.remove(mFunctionViewHelper.getFunctionView(66));
    }

    @Override
    protected void getMainFunctionRealTimeLandList(@NonNull List<FunctionViewInfo> functionViewInfoList) {
        super.getMainFunctionRealTimeLandList(functionViewInfoList);
        // The base list is filled first, and then the view with ID 19 is removed from the
        // landscape real-time list.
        functionViewInfoList.remove(mFunctionViewHelper.getFunctionView(19));
    }

    @Override
    protected void change2PortUI() {
        super.change2PortUI();
        // The minor panel is hidden after the base class has built the portrait UI.
        mMinorFunctionPanel.gone();
    }

    @Override
    protected void change2PlaybackUI() {
        super.change2PlaybackUI();
        // The playback panel is hidden after the base class has built the playback UI.
        mPlaybackPanel.gone();
    }

    @Override
    protected void showMoreMenu(boolean isShow) {
    }

    @Override
    protected boolean onConnectDeviceChanged(MonitorDevice device, int msgType, int msgDetail) {
        // Message type 15 marks the current channel's thumbnail as saved and is reported as
        // handled; every other type returns false to the caller.
        if (msgType == 15) {
            mCameraHelpers.get(mCurrentSelectChannel).setThumbSaved(true);
            return true;
        }
        return false;
    }

    @Override
    protected void onPlayClicked(View v) {
        if (!mCachedThreadPool.isShutdown()) {
            mCachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                }
            });
        }

        // The play icon is hidden right away, whether or not the pool accepted a task.
        mDisplayFloatPlayIv.setVisibility(View.GONE);
    }
}
