/*
 * Turns the playback base activity into a device display screen that reacts to player, recording,
 * capture and battery callbacks and shows the results in floating overlay views.
 * Recording-duration and low-battery updates post their view changes through the main-looper
 * handler, so those views are changed on the main thread. Per-channel state comes from inherited
 * members looked up by mCurrentSelectChannel, chiefly mCameraHelpers and the camera info of
 * mBaseDevWrapper. Many hooks here have empty or constant bodies and only mark where display
 * behaviour plugs in.
 */
package com.bravora.modulemain.base;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.app.jagles.listener.CaptureCloudListener;
import com.app.jagles.listener.OnRecordVideoBackListener;
import com.app.jagles.listener.PlayfileProgress;
import com.app.jagles.networkCallback.OnPlayedFirstFrameListener;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.listener.CaptureCallback;
import com.dalvafen.bussiness.listener.RecordCallback;
import com.dalvafen.bussiness.player.listener.FrameResultListener;
import com.dalvafen.bussiness.player.listener.OnPlayCompletionListener;
import com.dalvafen.bussiness.player.listener.OnPlayErrorListener;
import com.dalvafen.bussiness.player.listener.OnRenderedFirstFrameListener;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.utils.TimeoutManager;
import com.bravora.commonutils.weight.DateTimeBarViewForSecond;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.commonutils.weight.TimeLineSeekBar;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.adapter.RecordThumbnailAdapter;
import com.bravora.modulemain.fragment.PTZPresetFragment;
import com.bravora.modulemain.helper.APIDataHelper;
import com.bravora.modulemain.helper.display.DisplayFunctionViewHelper;
import com.bravora.modulemain.helper.display.ViewHelper;
import com.bravora.modulemain.listenner.OnMultiItemClickListener;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulemain.widget.JARemoteSensorV2;
import com.bravora.modulesrc.SrcStringManager;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Display activity that registers itself as the listener for the many player, recording, capture,
 * dialog and widget callbacks it implements, handling them all on one object.
 */
public class CommonDisplayActivityV2 extends BasePlayActivityV2 implements DisplayFunctionRecyclerAdapter.FunctionViewStateListener,
        OnMultiItemClickListener, PTZPresetFragment.ParentInterface,
        DateTimeBarViewForSecond.OnTimeBarMoveListener, TimeLineSeekBar.SeekBarListener,
        JARemoteSensorV2.RemoteSensorActionListener, TimeoutManager.TimeoutCallback,
        View.OnTouchListener, OnPlayedFirstFrameListener, RadioGroup.OnCheckedChangeListener,
        RecordThumbnailAdapter.ItemClickListener, PlayfileProgress, CaptureCloudListener,
        OnRecordVideoBackListener, AlertDialog.OnChannelAlertDialogClickListener, OnRenderedFirstFrameListener,
        CaptureCallback, RecordCallback, FrameResultListener, OnPlayErrorListener, OnPlayCompletionListener {

    //region 辅助对象

    private List<Long> mRecordVideoBackTimes;

    /**
     * 功能按钮视图辅助
     */
    protected final DisplayFunctionViewHelper mFunctionViewHelper = new DisplayFunctionViewHelper();

    /**
     * Formats recording durations as hours, minutes and seconds; callers pass a millisecond value.
     */
    SimpleDateFormat recordTimeFormat = new SimpleDateFormat("HH:mm:ss");

    /**
     * what == 1 时刷新网速显示
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled, with arg1 as the speed, so arg1 = 128 shows "128KB/s";
            // any other message is ignored.
            if (msg.what == 1) {
                mDisplayFloatNetworkTv.setText(msg.arg1 + "KB/s");
            }
        }
    };
    //endregion

    //region UI和特殊控件
    @BindView(R.layout.select_type_device_activity)
    protected ImageView mDisplayFloatPlayIv;
    @BindView(R.layout.select_shipping_method_widget)
    protected TextView mDisplayFloatPlayErrorTv;
    @BindView(R.layout.pickerview_time)
    protected TextView mDisplayFloatErrorBtn;
    @BindView(R.layout.slidingmenumain)
    protected LinearLayout mDisplayFloatReplayLl;
    @BindView(com.talrebex.zosicloud.R.layout.share_modifypwd_dialog)
    protected FrameLayout mDisplayFloatPlayTipsLl;
    @BindView(R.layout.person_item_rebind_channel_layout)
    protected ImageView mDisplayFloatCruiseIv;
    @BindView(R.layout.shipping_method_view)
    TextView mDisplayFloatRecordStatusTv;
    @BindView(R.layout.person_item_record_linear)
    protected ImageView mDisplayFloatFullScreenIv;
    //endregion

    //region 业务变量
    private boolean mHasReceiveFirstFrame;
    //endregion

    //region 辅助变量
    protected ViewHelper mPlayErrorPanel;
    //endregion

    //region 录制时长
    @Override
    protected void onRecordVideoDuration(final long cost, final int videoBack) {
        // Base bookkeeping runs first, then the overlay text is refreshed.
        super.onRecordVideoDuration(cost, videoBack);
        // With getRecordType() returning 0 in this class, the per-channel branch runs unless an
        // override returns 1.
        if (getRecordType() == 1) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // cost is multiplied by 1000 before formatting, so cost = 75 formats 75000 ms.
                    mDisplayFloatRecordStatusTv.setText(recordTimeFormat.format(cost * 1000));
                }
            });
        }else {
            // Adds cost to the running total stored at index videoBack, so the list must already
            // hold an entry for that index or get/set throws.
            mRecordVideoBackTimes.set(videoBack, mRecordVideoBackTimes.get(videoBack) + cost);
            // The refresh waits one second and then checks the selected channel, so only the
            // channel on screen shows its total.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //仅当前选中通道刷新录制时长
                    if (mBaseDevWrapper.getCameraInfo(mCurrentSelectChannel).getChannel() == videoBack){
                        // The stored total is formatted as it is, without the scaling used in the
                        // single-record branch.
                        mDisplayFloatRecordStatusTv.setText(recordTimeFormat.format(mRecordVideoBackTimes.get(videoBack)));
                    }
                }
            }, 1000);
        }
    }
    //endregion

    //region 低电量处理
    /**
     * 处理电池低电量UI展示
     */
    protected void handleLowpowerBatteryLayout(int ch, boolean fromDeviceUpdate) {
        try {
            // Options are read for the selected channel even when ch names another channel; the
            // battery values below are then indexed by channel.
            Options options = mMonitorDevice.getOptions(mCurrentSelectChannel);
            // Nothing happens until the options have been fetched.
            if (options.isGot()) {
                int batteryValue = 0, batteryValueAll = 0;
                // A touch NVR reached through a device update checks every channel and may open
                // one dialog per channel; all other cases only update the banner for ch.
                if (mBaseDevWrapper instanceof DeviceWrapper && mBaseDevWrapper.isTouchNVR() && fromDeviceUpdate) {
                    //获取所有通道的设备电量
                    for (int i = 0; i < mBaseDevWrapper.getChannelCount(); i++) {
                        batteryValueAll = options.getChannelBattery(i);
                        // Only channels whose battery status is "ok", ignoring case, are checked;
                        // a null status throws, and the empty catch below ends the method
                        // silently.
                        if ("ok".equals(options.getChannelBatteryStatus(i).toLowerCase())) {
                            // A battery of 1 to 3 gives the run-out message and 4 to 5 the low
                            // message; 0 or anything above 5 shows nothing.
                            if (batteryValueAll > 0 && batteryValueAll <= 3) {
                                // Builds the message from the channel label, the 1-based channel
                                // number (i = 0 gives 1) and the alarm text.
                                String msg = getSourceString(SrcStringManager.SRC_channel) + (i + 1) + getResources().getString(SrcStringManager.SRC_alarm_battery_run_out);
                                showLowPowerBatteryDialog(msg, i);
                            }
                            if (3 < batteryValueAll && batteryValueAll <= 5) {
                                String msg = getSourceString(SrcStringManager.SRC_channel) + (i + 1) + getResources().getString(SrcStringManager.SRC_alarm_battery_low);
                                showLowPowerBatteryDialog(msg, i);
                            }
                        }
                    }
                } else {
                    //获取当前通道的设备电量
                    batteryValue = options.getChannelBattery(ch);
                    if ("ok".equals(options.getChannelBatteryStatus(ch).toLowerCase())) {
                        // For the single-channel banner, battery 2 passes code 3 and battery 4
                        // passes code 35; updateLowPowerBattery maps these codes to its texts.
                        if (batteryValue > 0 && batteryValue <= 3) {
                            updateLowPowerBattery(3);
                        }
                        if (3 < batteryValue && batteryValue <= 5) {
                            updateLowPowerBattery(35);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    private void updateLowPowerBattery(final int lowBatteryValues) {
        // Posted to the main thread because it changes views and function-button state.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Code 3 selects the low-battery text and code 35 the run-out text; any other code
                // leaves the text null.
                String content = (lowBatteryValues == 3) ? getSourceString(SrcStringManager.SRC_alarm_battery_low) : null;
                content = (lowBatteryValues == 35) ? getSourceString(SrcStringManager.SRC_alarm_battery_run_out) : content;
                mDisplayFloatPlayErrorTv.setText(content);
                mPlayErrorPanel.show();
                // Hides the error button and replay row so the panel shows only the battery
                // message.
                mDisplayFloatErrorBtn.setVisibility(View.GONE);
                mDisplayFloatReplayLl.setVisibility(View.GONE);
                // Dismisses the loading indicator for the selected channel so it doesn't sit on
                // top of the battery message.
                mRenderPipe.dismissLoading(mCurrentSelectChannel);
                resetFunctionUI();
                // Function view 63 is passed to setEnableStatus only in live view, not in
                // playback.
                if (!mIsOnPlayback) {
                    mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(63));
                }

                // Gateway devices also pass function view 72.
                if (mBaseDevWrapper instanceof DeviceWrapper && mBaseDevWrapper.isGateway()) {
                    mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(72));
                }
            }
        });
    }


    private void showLowPowerBatteryDialog(String content, int channel) {
        AlertDialog alertDialog = new AlertDialog(this);
        // The listener receives the 1-based channel number, so channel index 0 is reported as 1.
        alertDialog.setOnChannelAlertDialogClickListener(this, channel + 1);
        alertDialog.show();
        // The cancel button is hidden, leaving confirm as the only action; its text is set all the
        // same.
        alertDialog.cancelBtn.setVisibility(View.GONE);
        alertDialog.cancelBtn.setText(getResources().getString(SrcStringManager.SRC_forgot_password));
        alertDialog.contentTv.setText(content);
        alertDialog.confirmBtn.setText(getResources().getString(SrcStringManager.SRC_confirm));
        // The confirm text takes the theme colour from the ODM configuration, and parseColor
        // throws if that string is not a valid colour.
        alertDialog.confirmBtn.setTextColor(Color.parseColor(JAODMManager.mJAODMManager.getJaodmConfigInfo().getThemeColor()));
    }
    //endregion

    //region 连接生命周期
    protected int startConnectDevice() {
        // Returns 0 here with no side effects.
        return 0;
    }

    protected void loadPreview() {

    }

    protected final void updatePageUI() {
    }

    @Override
    public void onPageChanged(int left, int top, int right, int bottom) {

    }

    private void removePreview() {

    }

    @Override
    public void onRenderedFirstFrame(MonitorDevice monitorDevice, int channel) {
        mDisplayFloatCruiseIv.setEnabled(true);
        mDisplayFloatCruiseIv.setAlpha(1);

        mDisplayFloatFullScreenIv.setEnabled(true);
        mDisplayFloatFullScreenIv.setAlpha(1);
        mDisplayFloatPlayIv.setVisibility(View.GONE);
        mDisplayFloatPlayTipsLl.setVisibility(View.GONE);
        recordLogFirstFrameEndTime();

        // mHasReceiveFirstFrame makes the preview removal run only once for the activity, even
        // when later first frames arrive.
        if (!mHasReceiveFirstFrame) {
            mHasReceiveFirstFrame = true;
            if (isODMShowPreviewEnable()) {
                removePreview();
            }
        }

        if (!mFunctionViewHelper.isSetEnable()) {
            mFunctionViewHelper.setEnableStatus(true);
        }

        // Assumes mCameraHelpers holds a helper for the selected channel; a null entry would fail
        // at either branch below.
        final CameraHelper cameraHelper = mCameraHelpers.get(mCurrentSelectChannel);

        // A thumbnail is captured only when there are several helpers and the device is not a
        // gateway, or is a gateway with APIDataHelper.isGatewayODM2NVR set; otherwise the
        // thumbnail is just marked as saved.
        if (!(mCameraHelpers.size() == 1 || (mBaseDevWrapper instanceof DeviceWrapper &&
                mBaseDevWrapper.isGateway() && !APIDataHelper.isGatewayODM2NVR))) {
            captureThumb(cameraHelper);
        }else {
            cameraHelper.setThumbSaved(true);
        }

    }
    //endregion

    //region 播放事件
    @Override
    public void onScroll(int speed) {
    }

    @Override
    public void onFrame(long timeStampMs, int frameIndex, int type) {
        // Each frame timestamp goes to both result hooks; the playback hook gets whole seconds, so
        // 12345 ms becomes 12.
        onFrameResult(timeStampMs, type);
        onPlaybackFrameResult((int) (timeStampMs/1000), type);
    }

    @Override
    public void onDoubleClicked(int x, int y, int width, int height) {
    }

    /**
     * 获取全景双击后进入的模式
     *
     * @return
     */
    @Override
    public int getScene4PanoramaDoubleTap() {
        // Returns 0 here as the scene after a panorama double tap.
        return 0;
    }


    @Override
    public void onScaleZoomBack(float scale, float centerX, float centerY) {
    }

    @Override
    public void onFrameSizeChange(int channel) {
    }
    //endregion

    //region 异常事件
    @Override
    public void onPlayError(MonitorDevice monitorDevice, int channel, int error) {
        // Updates the helper of the selected channel, not the channel given in the callback,
        // before passing the error on to the connection-change handler.
        CameraHelper helper = mCameraHelpers.get(mCurrentSelectChannel);
        helper.setConnectState(16);
        helper.setRetryCount(1);
        onConnectDeviceChanged(monitorDevice, channel, error);
    }

    @Override
    public void onPlayCompletion(){
        // Playback is stopped before the playback controls are re-enabled and the end-of-video
        // toast is shown.
        stopPlayback(true);
        enablePlaybackDone(true);
        JAToast.show(this, SrcStringManager.SRC_cloud_video_play_over);
    }

    //endregion

    //region 功能相关

    @Override
    public void onRecordStart() {
    }

    protected int getRecordType() {
        // Returns 0 here, which sends onRecordVideoDuration down its per-channel branch.
        return 0;
    }

    @Override
    public void onRecording(int recordIndex, int channel) {
    }

    @Override
    public void onRecordStop(String filePath, boolean isOver) {
    }
    //endregion

    @Override
    public void onChannelAlertDialogClick(View v, int channel) {
    }

    protected void togglePlayView(int visibility) {
    }

    @Override
    public void onCruiseStop() {
    }

    /**
     * Counts right shifts until the value reaches zero, capped at 32 iterations: 5 (binary 101)
     * gives 3, and 0 gives 1 because the count goes up before the check.
     */
    private int getMaxBitNum(long bit) {
        int ret = 0;
        for (int i = 0; i < 32; i++) {
            // Shifting is arithmetic, so a negative value never reaches zero and the result is
            // always 32.
            bit = bit >> 1;
            ret++;
            if (bit == 0) {
                break;
            }
        }
        return ret;
    }

    /**
     * Repeated multiplication: pow(2, 10) = 1024; a pow of 0 or less returns 1, and large results
     * wrap around int.
     */
    private int pow(int base, int pow) {
        int i = 0, value = 1;
        for (i = 0; i < pow; i++) {
            value *= base;
        }
        return value;
    }

    private void autoBindDevice(String deviceId) {

    }

    protected int getCaptureType(boolean isDeviceAbnormal) {
        // Returns 0 here whatever the flag is.
        return 0;
    }

    protected boolean getDeviceInfoWithPlayback() {
        // Returns false here.
        return false;
    }

    /**
     * Fills nothing here, leaving the given list as it is.
     */
    protected void getTalkFunctionLandList(@NonNull List<FunctionViewInfo> landFunctionViewInfos) {
    }

    protected void getUsualFunctionRealTimeList(@NonNull List<FunctionViewInfo> functionViewInfos) {

    }

    protected void getUsualFunctionPlaybackList(@NonNull List<FunctionViewInfo> functionViewInfos) {

    }

    protected void getMainFunctionRealTimeLandList(@NonNull List<FunctionViewInfo> landFunctionViewInfos) {

    }

    protected void getMinorFunctionRealTimeList(@NonNull List<FunctionViewInfo> landFunctionViewInfos) {

    }

    protected void getMainFunctionPlaybackLandList(@NonNull List<FunctionViewInfo> landFunctionViewInfos) {

    }

    protected void getMainFunctionPlaybackLeftLandList(@NonNull List<FunctionViewInfo> landFunctionViewInfos) {

    }

    protected void onPTZSpeedSet(int speed) {

    }

    @Override
    public void onFunctionViewLayout(View view, FunctionViewInfo info, int position) {

    }

    /**
     * No action here for opening a channel.
     */
    protected void startOpenChannel(int channel) {

    }
}
