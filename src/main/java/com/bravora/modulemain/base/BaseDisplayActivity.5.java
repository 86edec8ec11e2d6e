/*
 * Base screen for watching a device's video live or in playback, with two-way talk, a
 * portrait/landscape layout switch, aspect-ratio control and a loading overlay. Subclasses call
 * connectDevice before openDevice, and use closeDevice and disconnectDevice to tear down. Streams
 * are addressed by currentStream and currentChannel for single-camera devices, and by
 * saveChannelStream per channel for NVRs. channelPlayState and saveLastChannelVis hold per-channel
 * flags that the open, close and playback methods clear or set. displayLogInfo timestamps split
 * viewing time into live and playback periods: startPlayback closes the live period and
 * stopPlayback reopens it.
 */
package com.bravora.modulemain.base;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.app.jagles.networkCallback.OnCaptureImageListener;
import com.app.jagles.view.OnGLDisplayCreateListener;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.talk.TalkSessionCallback;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.weight.DateTimeBarView;
import com.bravora.commonutils.weight.TimeLineSeekBar;
import com.bravora.modulemain.R;
import com.bravora.modulemain.activity.display.ODMDisplayActivity;
import com.bravora.modulemain.dialog.TimeLineSeekPopupWindow;
import com.bravora.modulemain.pojo.DisplayLogInfo;
import com.bravora.modulemain.widget.LoadingLayout;
import com.bravora.modulesrc.SrcStringManager;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class BaseDisplayActivity extends ODMDisplayActivity implements OnGLDisplayCreateListener
    , OnCaptureImageListener, DateTimeBarView.OnTimeBarMoveListener, TimeLineSeekBar.SeekBarListener {

    @BindView(R.layout.person_item_cloud_rebindv2)
    public ImageView mTalkIv;
    @BindView(2131493722)
    FrameLayout mDisplayViewFl;
    @BindView(R.layout.person_item_cloud_rebind)
    public FrameLayout mDisplayModeTalkFl;
    @BindView(R.layout.main_include_base_display_bottom_door_bell_top_layout)
    FrameLayout mTitleBgFl;
    @BindView(R.layout.person_dialog_calendar_picker)
    public LinearLayout mDisplayBottomActionLl;
    @BindView(2131493576)
    public FrameLayout mDisplayInfoFl;
    @BindView(2131493606)
    public FrameLayout mModeFl;
    @BindView(R.layout.person_item_device_group)
    public DateTimeBarView mDateTimeBarTime;
    @BindView(R.layout.person_item_date_select)
    public TextView mDisplayCurrentTimeTv;
    @BindView(2131493681)
    public LinearLayout mDisplayPtzLl;
    @BindView(2131493704)
    public FrameLayout mDisplayTalkFl;
    @BindView(2131493712)
    public LinearLayout mDisplayTalkLan;
    @BindView(2131493713)
    protected LinearLayout mDisplayTalkLl;
    @BindView(2131494382)
    public LoadingLayout mLoadingLl;

    /**
     * Stream id used when opening or closing the single stream of standalone, panorama and gateway
     * devices; NVR channels use saveChannelStream instead.
     */
    protected int currentStream;
    /**
     * Per-channel stream id for NVRs, indexed from 0 to getChannelCount() - 1, and used by both
     * openDevice and closeDevice.
     */
    protected int[] saveChannelStream;
    /**
     * Whether each NVR channel was visible at the last openDevice; when no loading is requested,
     * only channels that were hidden before get a loading indicator.
     */
    protected boolean[] saveLastChannelVis;
    protected boolean enableHWDecoder;//硬解码
    protected SimpleDateFormat mDateFormatOSD;
    /**
     * Per-slot playing flags, cleared on close and stop; standalone and panorama devices index
     * them by currentIndex, gateways by currentChannel.
     */
    protected boolean[] channelPlayState;
    /**
     * Dismissed on every configuration change so it is not left showing at the old orientation.
     */
    protected TimeLineSeekPopupWindow mTimeLineSeekWindow;

    /**
     * The flag openDevice actually reads to choose hardware decoding; when true, enableHWDecoder
     * is also set to true, but that method never sets it back to false.
     */
    protected boolean isEnableHWDecoder;//硬解码
    /**
     * Re-applied to the time bar after each configuration change.
     */
    protected int mTimeBarScaleProgress;
    /**
     * While true, updateDisplayTime ignores playback times within 10 seconds of the bar's current
     * time.
     */
    protected boolean mTimeBarMove;
    /**
     * Must be non-null before showLoadingDialog or dismissLoadingDialog is called; both post their
     * work through it.
     */
    protected Handler mHandler;
    /**
     * Stopped in changeLand, so it must be non-null before the first switch to landscape.
     */
    protected AnimationDrawable mTalkAniDra;
    /**
     * setDisplayAspectMode requests a layout pass only when this is true; it starts false.
     */
    private boolean isInitOne;
    protected DisplayLogInfo displayLogInfo;

    @OnClick(2131493479)
    void onClickTalk(View v) {
        // Without record permission, the method asks for it and returns, so the user has to tap
        // again once permission is granted.
        if (!PermissionUtil.isHasRecordPermission(this)) {
            PermissionUtil.requestRecordPermission(this);
            return;
        }
        // Locks the orientation to the current rotation; changeLand hangs up the talk session, so
        // a rotation would otherwise end the call just started.
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Surface.ROTATION_90:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case Surface.ROTATION_180:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                break;
            case Surface.ROTATION_270:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                break;
        }
        // Disabled until the session callback arrives, so repeated taps cannot start a second
        // call.
        mDisplayModeTalkFl.setClickable(false);
        mTalkIv.setImageResource(R.mipmap.icon_video_preview_speak_pre);
        showToast(getSourceString(SrcStringManager.SRC_preview_intercom_initiat));
        // The callback may arrive on a non-UI thread, so every view change it makes is posted with
        // runOnUiThread.
        mDeviceWrapper.getDevice().getCamera(currentChannel).getTalkSession(getApplicationContext()).call(new TalkSessionCallback() {
            @Override
            public void onSessionListener(MonitorCamera camera, int state) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Re-enabled and reset to the idle icon whatever the outcome; only state 0
                        // swaps the bottom controls for the talk panel.
                        mDisplayModeTalkFl.setClickable(true);
                        mTalkIv.setImageResource(R.mipmap.icon_video_preview_speak_no);
                        // state 0: talk session started
                        if (state == 0) {
                            showToast(getSourceString(SrcStringManager.SRC_preview_speak_prompt));
                            mModeFl.setVisibility(View.GONE);
                            mDisplayBottomActionLl.setVisibility(View.GONE);
                            mDisplayTalkLl.setVisibility(View.VISIBLE);
                        } else {
                            showToast(getSourceString(SrcStringManager.SRC_preview_intercom_fail));
                        }
                    }
                });
            }
        });
    }

    @OnClick(2131493707)
    void onClickHangup(View view) {
        hangupTalk();
    }

    @OnClick(2131493708)
    void onClickHangup1(View view) {
        hangupTalk1();
    }

    /**
     * Posted to the UI thread so it can be called from session callbacks. The bottom bar and mode
     * views come back only if the PTZ panel is hidden, the screen is portrait and the requested
     * orientation is not landscape. For example, after a call started at ROTATION_90, the
     * requested orientation is LANDSCAPE, so they stay hidden.
     */
    protected final void hangupTalk() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDisplayTalkLl.setVisibility(View.GONE);
                mDisplayTalkLan.setVisibility(View.GONE);
                mTalkIv.setImageResource(R.mipmap.icon_video_preview_speak_no);
                mDisplayModeTalkFl.setClickable(true);
                if (mDisplayPtzLl.getVisibility() != View.VISIBLE) {
                    int orientation = getResources().getConfiguration().orientation;
                    int requestedOrientation = getRequestedOrientation();
                    if (orientation == Configuration.ORIENTATION_PORTRAIT && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        mDisplayBottomActionLl.setVisibility(View.VISIBLE);
                        mModeFl.setVisibility(View.VISIBLE);
                    }
                }
                mDeviceWrapper.getDevice().getCamera(currentChannel).getTalkSession(getApplicationContext()).hangup();
            }
        });
    }

    /**
     * Lighter hang-up: it hides only mDisplayTalkLan and resets the icon. mDisplayTalkLl and the
     * button's clickable state are left as they are.
     */
    protected final void hangupTalk1() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDisplayTalkLan.setVisibility(View.GONE);
                mTalkIv.setImageResource(R.mipmap.icon_video_preview_speak_no);
                mDeviceWrapper.getDevice().getCamera(currentChannel).getTalkSession(getApplicationContext()).hangup();
            }
        });
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("BaseDisplayActivity", "onConfigurationChanged: ----->newConfig: " + newConfig.orientation);
        // Orientations other than portrait and landscape (such as undefined) change no layout, but
        // the time bar and popup steps below still run.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            changePort();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            changeLand();
        }

        if (mDateTimeBarTime != null) {
            // Posted to the bar's own queue so the saved progress is applied after the current
            // configuration pass, not during it.
            mDateTimeBarTime.post(new Runnable() {
                @Override
                public void run() {
                    mDateTimeBarTime.setProgress(mTimeBarScaleProgress);
                }
            });
        }

        if (mTimeLineSeekWindow != null && mTimeLineSeekWindow.isShowing()) {
            mTimeLineSeekWindow.dismiss();
        }
    }

    /**
     * Full-screen layout for landscape: the title, bottom bar and padding go, and the info overlay
     * is dimmed to half opacity. Any talk session on currentChannel is hung up.
     */
    protected void changeLand() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        mTitleBgFl.setVisibility(View.GONE);
        mDisplayBottomActionLl.setVisibility(View.GONE);
        mDisplayInfoFl.setAlpha(0.5f);
        mTalkAniDra.stop();
        if (mDisplayTalkFl.getVisibility() == View.VISIBLE) {
            mDisplayTalkFl.setVisibility(View.GONE);
        }
        mDeviceWrapper.getDevice().getCamera(currentChannel).getTalkSession(getApplicationContext()).hangup();
        mDisplayViewFl.setPadding(0, 0, 0, 0);
        // Hides the navigation bar; the listener below re-applies the immersive flags every time
        // the system UI visibility changes, so bars the user brings up are hidden again.
        final View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
        decorView.setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        Log.i("BaseDisplayActivity", "2");
                        decorView.setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
                    }
                });
        // The title bar is hidden in landscape, so the loading layout needs no top offset.
        mLoadingLl.setTopOffset(0);
    }

    /**
     * Undoes changeLand: it clears full-screen, restores the title, padding and full opacity, and
     * keeps the system bars visible through the same listener pattern.
     */
    protected void changePort() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        int paddingTop = getResources().getDimensionPixelSize(R.dimen.main_display_paddingTop);
        int paddingBottom = getResources().getDimensionPixelSize(com.bravora.modulemain.R.dimen.main_display_paddingBottom);

        mTitleBgFl.setVisibility(View.VISIBLE);
        // The bottom action bar stays hidden while the PTZ panel is open, so the two do not both
        // show.
        if (mDisplayPtzLl.getVisibility() != View.VISIBLE) {
            mDisplayBottomActionLl.setVisibility(View.VISIBLE);
        }
        if (mDisplayInfoFl.getVisibility() != View.VISIBLE) {
            mDisplayInfoFl.setVisibility(View.VISIBLE);
        }
        mDisplayInfoFl.setAlpha(1f);
        mDisplayViewFl.setPadding(0, paddingTop, 0, paddingBottom);
        final View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
        decorView.setSystemUiVisibility(uiOptions);
        decorView.setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        Log.i("BaseDisplayActivity", "show bar");
                        decorView.setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                });
        // The loading layout is pushed below the visible title bar.
        mLoadingLl.setTopOffset(getResources().getDimensionPixelOffset(R.dimen.common_utils_title_bar_height));
    }

    /**
     * 连接设备
     */
    protected void connectDevice() {
        // Single-camera device types connect only currentChannel; NVRs connect every channel.
        // Other types connect nothing, but the connect start time is still recorded.
        if (mDeviceWrapper.isPanoramaDev() || mDeviceWrapper.isStandaloneDev() || mDeviceWrapper.isGateway()) {
            mGLVideoDisplay.ShowVideoLoading(currentChannel);
            mDeviceWrapper.getDevice().getCamera(currentChannel).connect();
        } else if (mDeviceWrapper.isNVR()) {
            for (int i = 0; i < mDeviceWrapper.getChannelCount(); i++) {
                mGLVideoDisplay.ShowVideoLoading(i);
                mDeviceWrapper.getDevice().getCamera(i).connect();
            }
        }
        recordConnectStartTime();
    }

    /**
     * 断开设备
     */
    protected void disconnectDevice() {
        // Same device-type split as connectDevice, so the channels disconnected match those that
        // were connected.
        if (mDeviceWrapper.isPanoramaDev() || mDeviceWrapper.isStandaloneDev() || mDeviceWrapper.isGateway()) {
            mDeviceWrapper.getDevice().getCamera(currentChannel).disconnect();
        } else if (mDeviceWrapper.isNVR()) {
            for (int i = 0; i < mDeviceWrapper.getChannelCount(); i++) {
                mDeviceWrapper.getDevice().getCamera(i).disconnect();
            }
        }
    }

    /**
     * 打开视频流
     */
    protected void openDevice(boolean withLoading) {
        Log.i("BaseDisplayActivity", "openDevice: ------> 当前码流：" + currentStream + " 当前通道：" + currentChannel + " 当前index：" + currentIndex);
        if (mDeviceWrapper.isStandaloneDev() || mDeviceWrapper.isPanoramaDev()) {
            Log.i("BaseDisplayActivity", "openDevice: --------->解码器：" + enableHWDecoder);
            // The decoder choice is applied to currentChannel before openStream, so the new stream
            // is decoded the requested way.
            if (isEnableHWDecoder) {
                enableHWDecoder = true;
                mGLVideoDisplay.mRender.enableHarWareDecoder(true, false, currentChannel);
            } else {
                mGLVideoDisplay.mRender.enableHarWareDecoder(false, false, currentChannel);
            }
            recordFirstFrameStartTime();
            mDeviceWrapper.getDevice().openStream(currentStream, currentChannel);
            if (withLoading) {
                // The loading indicator is shown on currentIndex, the display slot, while the
                // stream is opened on currentChannel.
                mGLVideoDisplay.ShowVideoLoading(currentIndex);
            }
        } else if (mDeviceWrapper.isGateway()) {
            recordFirstFrameStartTime();
            mDeviceWrapper.getDevice().openStream(currentStream, currentChannel);
            if (withLoading) {
                mGLVideoDisplay.ShowVideoLoading(currentIndex);
            }
        } else if (mDeviceWrapper.isNVR()) {
            // Only visible NVR channels are opened; hidden ones are closed and marked not playing.
            // Example with withLoading false: channel 2 was hidden last time
            // (saveLastChannelVis[2] false) and is visible now, so only channel 2 gets a loading
            // indicator.
            for (int i = 0; i < mDeviceWrapper.getChannelCount(); i++) {
                if (mGLVideoDisplay.GetVisibility(i)) {
                    recordFirstFrameStartTime();
                    mDeviceWrapper.getDevice().openStream(saveChannelStream[i], i);
                    if (withLoading) {
                        mGLVideoDisplay.ShowVideoLoading(i);
                    } else {
                        if (!saveLastChannelVis[i]) {
                            mGLVideoDisplay.ShowVideoLoading(i);
                        }
                    }
                    saveLastChannelVis[i] = true;
                } else {
                    mDeviceWrapper.getDevice().closeStream(saveChannelStream[i], i);
                    saveLastChannelVis[i] = false;
                    channelPlayState[i] = false;
                }
            }
        }
    }

    /**
     * Opens with the loading indicator shown.
     */
    protected void openDevice() {
        openDevice(true);
    }

    /**
     * 关闭视频流
     */
    protected void closeDevice() {
        Log.i("BaseDisplayActivity", "closeDevice: ------>当前码流：" + currentStream + " 当前通道：" + currentChannel + " 当前index：" + currentIndex);
        if (mDeviceWrapper.isStandaloneDev() || mDeviceWrapper.isPanoramaDev()) {
            // Standalone and panorama devices clear their play flag at currentIndex, while
            // gateways use currentChannel; both close one stream.
            channelPlayState[currentIndex] = false;
            mDeviceWrapper.getDevice().closeStream(currentStream, currentChannel);
        } else if (mDeviceWrapper.isGateway()) {
            channelPlayState[currentChannel] = false;
            mDeviceWrapper.getDevice().closeStream(currentStream, currentChannel);
        } else if (mDeviceWrapper.isNVR()) {
            Log.i("BaseDisplayActivity", "closeDevice: ------>当前码流：" + currentStream);
            // NVRs close every channel's saved stream, whether it is visible or not.
            for (int i = 0; i < mDeviceWrapper.getChannelCount(); i++) {
                channelPlayState[i] = false;
                mDeviceWrapper.getDevice().closeStream(saveChannelStream[i], i);
            }
        }
    }

    /**
     * time is in seconds. The time-bar update is posted to the UI thread, while the camera call,
     * loading indicator and log timestamps run on the calling thread.
     */
    protected void startPlayback(final int time) {
        Log.i("BaseDisplayActivity", "startPlayback: ----->当前时间: " + time + " 当前通道：" + currentChannel + " 当前分屏：" + currentIndex);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mDateTimeBarTime != null) {
                    // The long literal keeps the multiplication out of int range: 2,000,000
                    // seconds times 1000 is 2,000,000,000 ms, near Integer.MAX_VALUE, and larger
                    // times would overflow in int.
                    long currentSecond = time * 1000l;
                    updateDisplayTime(currentSecond);
                }
            }
        });
        mDeviceWrapper.getDevice().getCamera(currentChannel).startPlayback(time);
        mGLVideoDisplay.ShowVideoLoading(currentIndex);
        recordFirstFrameStartTime();
        recordStartPlaybackTime();

    }

    /**
     * time is in milliseconds. While the user drags the bar, small drifts are ignored. Example:
     * the bar is at 100,000 ms; a time of 105,000 differs by 5,000 and is skipped, while 115,000
     * differs by 15,000 and moves the bar and the label.
     */
    private void updateDisplayTime(long time) {
        if (mTimeBarMove) {
            if (Math.abs(time - mDateTimeBarTime.getCurrentTime()) > 10 * 1000l) {
                mDateTimeBarTime.setCurrentTime(time);
                mDisplayCurrentTimeTv.setText(mDateFormatOSD.format(new Date(time)));
            }
        } else {
            mDateTimeBarTime.setCurrentTime(time);
            mDisplayCurrentTimeTv.setText(mDateFormatOSD.format(new Date(time)));
        }
    }

    /**
     * Closes the current live period, adds it to the live total, then opens a playback period;
     * recordStopPlaybackTime does the reverse, so the periods stay back to back.
     */
    private void recordStartPlaybackTime() {
        displayLogInfo.mLiveEndTime = System.currentTimeMillis();//点播结束时间
        displayLogInfo.addLiveTime();
        displayLogInfo.mPlaybackStartTime = System.currentTimeMillis();//回放开始时间
    }

    /**
     * 停止回放
     */
    protected void stopPlayback() {
        // Gateways index play state by channel and other devices by display slot, matching
        // closeDevice.
        if (mDeviceWrapper.isGateway()) {
            channelPlayState[currentChannel] = false;
        } else {
            channelPlayState[currentIndex] = false;
        }
        mDeviceWrapper.getDevice().getCamera(currentChannel).stopPlayback();
        recordStopPlaybackTime();
    }

    /**
     * With clearAll, every channel's playback is stopped but the period switch is recorded only
     * once.
     */
    protected void stopPlayback(boolean clearAll) {
        Log.i("BaseDisplayActivity", "stopPlayback: ----->当前通道：" + currentChannel + " 当前分屏：" + currentIndex);
        if (clearAll) {
            for (int i = 0; i < mDeviceWrapper.getChannelCount(); i++) {
                channelPlayState[i] = false;
                mDeviceWrapper.getDevice().getCamera(i).stopPlayback();
            }
            recordStopPlaybackTime();
        } else {
            stopPlayback();
        }
    }

    private void recordStopPlaybackTime() {
        displayLogInfo.mPlaybackEndTime = System.currentTimeMillis();
        displayLogInfo.addPlaybackTime();
        displayLogInfo.mLiveStartTime = System.currentTimeMillis();
    }

    /**
     * 设置显示比例
     *
     * @param aspectMode 4种显示比例
     */
    protected final void setDisplayAspectMode(int aspectMode) {
        // Mode 0 is 1:1, 1 is 4:3, 2 is 16:9, and 3 uses the native frame size of the current
        // slot. Any other mode leaves h at 0, and so does a frame height of 0, so nothing is
        // applied.
        int w = 0;
        int h = 0;
        switch (aspectMode) {
            case 3: {
                w = mGLVideoDisplay.mRender.getFrameWidth(currentIndex);
                h = mGLVideoDisplay.mRender.getFrameHeight(currentIndex);
                break;
            }
            case 0: {
                w = 1;
                h = 1;
                break;
            }
            case 1: {
                w = 4;
                h = 3;
                break;
            }
            case 2: {
                w = 16;
                h = 9;
                break;
            }
        }
        // Layout is requested only when setViewAspect returns true and isInitOne is set.
        if (h != 0 && mGLVideoDisplay.setViewAspect(w * 1.0f / h)) {
            if (isInitOne) {
                mGLVideoDisplay.requestLayout();
            }
        }
    }

    /**
     * Works out the same ratio without applying it, and falls back to the view's current aspect
     * when h is 0. Slot 0 holds the mode and slot 1 the ratio as a Float. Example: mode 2 gives
     * [2, 1.7777778].
     */
    protected final Object[] getDisplayAspectMode(int aspectMode) {
        Object[] result = new Object[2];
        float aspectDefault = mGLVideoDisplay.getViewAspect();
        int w = 0;
        int h = 0;
        switch (aspectMode) {
            case 3: {
                w = mGLVideoDisplay.mRender.getFrameWidth(currentIndex);
                h = mGLVideoDisplay.mRender.getFrameHeight(currentIndex);
                break;
            }
            case 0: {
                w = 1;
                h = 1;
                break;
            }
            case 1: {
                w = 4;
                h = 3;
                break;
            }
            case 2: {
                w = 16;
                h = 9;
                break;
            }
        }
        float scale = h != 0 ? w * 1.0f / h : aspectDefault;
        result[0] = aspectMode;
        result[1] = (Float) scale;
        return result;
    }

    /**
     * Returns the cached mode and aspect from deviceDisplayCacheBean in the same order as the
     * other overload.
     */
    protected final Object[] getDisplayAspectMode() {
        return new Object[]{deviceDisplayCacheBean.getDisplayAspectMode(), deviceDisplayCacheBean.getDisplayAspect()};
    }

    /**
     * Passes the index straight to the device's audio playback selection.
     */
    protected void setAudioIndex(int index) {
        Log.i("BaseDisplayActivity", "setAudioIndex: ------>" + index);
        mDeviceWrapper.getDevice().setPlayAudioIndex(index);
    }

    protected final void showLoadingDialog() {
        // Posted through mHandler, so the overlay appears after the current message finishes; it
        // is skipped once the activity is finishing.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                mLoadingLl.setVisibility(View.VISIBLE);
            }
        });
    }

    protected final void dismissLoadingDialog() {
        // Unlike showLoadingDialog, this does not check isFinishing.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mLoadingLl.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reads the visibility right away, so a show that has been posted but has not run yet still
     * reports false.
     */
    protected final boolean isLoading() {
        return mLoadingLl.getVisibility() == View.VISIBLE;
    }
}
