/*
 * Sets up display aspect, tracks viewing statistics in a shared DisplayLogInfo, and controls the
 * exit path of the play screen. initLog resets the log listener, fills the device id, network type
 * and traffic baseline, then uploads stored log entries. The recordLog methods stamp times or bump
 * counters, and the connect and first-frame stamps are write-once. Back presses go through
 * handleExit, which dismisses one UI layer per call, refuses to leave while a channel records, may
 * capture channel thumbnails, and then finishes after a delay posted on mHandler.
 */
package com.bravora.modulemain.base;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import butterknife.OnClick;

import com.app.jagles.listener.CaptureCloudListener;
import com.app.jagles.listener.OnRecordVideoBackListener;
import com.app.jagles.listener.PlayfileProgress;
import com.app.jagles.networkCallback.OnPlayedFirstFrameListener;
import com.dalvafen.bussiness.listener.CaptureCallback;
import com.dalvafen.bussiness.listener.RecordCallback;
import com.dalvafen.bussiness.player.DevicePlayer;
import com.dalvafen.bussiness.player.listener.FrameResultListener;
import com.dalvafen.bussiness.player.listener.OnPlayCompletionListener;
import com.dalvafen.bussiness.player.listener.OnPlayErrorListener;
import com.dalvafen.bussiness.player.listener.OnRenderedFirstFrameListener;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.http.pojo.message.OSSLogInfo;
import com.dalvafen.http.pojo.message.OSSLogListInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.utils.TimeoutManager;
import com.bravora.commonutils.weight.DateTimeBarViewForSecond;
import com.bravora.commonutils.weight.TimeLineSeekBar;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.adapter.RecordThumbnailAdapter;
import com.bravora.modulemain.dialog.TimeLineSeekPopupWindow;
import com.bravora.modulemain.fragment.PTZPresetFragment;
import com.bravora.modulemain.helper.APIDataHelper;
import com.bravora.modulemain.helper.display.ViewHelper;
import com.bravora.modulemain.listenner.OnMultiItemClickListener;
import com.bravora.modulemain.pojo.DisplayLogInfo;
import com.bravora.modulemain.widget.JARemoteSensorV2;
import com.bravora.modulesrc.SrcStringManager;
import java.io.IOException;

public class CommonDisplayActivityV2 extends BasePlayActivityV2 implements
        OnMultiItemClickListener,
        PTZPresetFragment.ParentInterface,
        DateTimeBarViewForSecond.OnTimeBarMoveListener,
        TimeLineSeekBar.SeekBarListener,
        JARemoteSensorV2.RemoteSensorActionListener,
        TimeoutManager.TimeoutCallback,
        View.OnTouchListener,
        OnPlayedFirstFrameListener,
        RadioGroup.OnCheckedChangeListener,
        RecordThumbnailAdapter.ItemClickListener,
        PlayfileProgress,
        CaptureCloudListener,
        OnRecordVideoBackListener,
        AlertDialog.OnChannelAlertDialogClickListener,
        OnRenderedFirstFrameListener,
        CaptureCallback,
        RecordCallback,
        FrameResultListener,
        OnPlayErrorListener,
        OnPlayCompletionListener,
        DisplayFunctionRecyclerAdapter.FunctionViewStateListener{

    protected int mFromType;
    protected boolean mIsGoingToFinish;
    protected boolean mIsPadFullScreen = false;
    protected final DisplayLogInfo mDisplayLogInfo = new DisplayLogInfo();
    protected DevicePlayer mCurrentPlayer;

    // 显示网络速率
    protected final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                mDisplayFloatNetworkTv.setText(message.arg1 + "KB/s");
            }
        }
    };

    private View mLoadingView;
    private PopupWindow popupWindow;
    private ViewHelper mPTZPresetPanel;
    private TimeLineSeekPopupWindow mTimeLineWindow;

    /**
     * With no mDeviceInfo the answer defaults to true; with a device it is true only for a
     * DeviceWrapper whose cloud reports support.
     */
    private boolean isEnableCloudRecord() {
        if (mDeviceInfo != null) {
            if (mBaseDevWrapper instanceof DeviceWrapper) {
                return mBaseDevWrapper.getCloud().isSupport();
            }
            return false;
        }

        return true;
    }

    /**
     * Same default of true when mDeviceInfo is null; otherwise needs cloud support plus, on the
     * selected channel, a nonzero cloud status, a positive cloud id or a positive end time.
     */
    protected boolean isShowServerSwitch() {
        if (mDeviceInfo != null) {
            if ((mBaseDevWrapper instanceof DeviceWrapper && mBaseDevWrapper.getCloud().isSupport())) {
                CameraInfo cameraInfo = mBaseDevWrapper.getCameraInfo(mCurrentSelectChannel);
                if (cameraInfo.getCloud_status() != 0
                        || cameraInfo.getCloud_id() > 0
                        || cameraInfo.getEndtime() > 0) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    /*****   初始化  *****/

    protected void initDisplayAspect() {
        // The device type is the key for the ODM default aspect string, which is converted to a
        // mode. Modes 1 to 3 are valid. The cached mode and aspect are kept if they match the ODM
        // mode or the ODM supports them; otherwise the ODM mode is used, and any other value falls
        // back to mode 2. Example: ODM mode 1, cached mode 3 unsupported, gives
        // setDisplayAspectMode(1).
        int odmDefaultDisplayAspect = getDeviceType();

        int aspectModeFromODM = convertAspectStringToAspectMode(getODMDefaultDisplayAspect(odmDefaultDisplayAspect));

        if (aspectModeFromODM > 0 && aspectModeFromODM <= 3) {
            int displayAspectMode = mCurrentCache.getDisplayAspectMode();
            float displayAspect = mCurrentCache.getDisplayAspect();
            if (aspectModeFromODM == displayAspectMode) {
                setDisplayAspectMode(displayAspectMode, displayAspect);
            } else if (isODMSupportAspectMode(odmDefaultDisplayAspect, displayAspectMode)) {
                setDisplayAspectMode(displayAspectMode, displayAspect);
            } else {
                setDisplayAspectMode(aspectModeFromODM);
            }
        } else {
            setDisplayAspectMode(2);
        }
    }

    /*****   日志  *****/

    private void initLog() {
        ApplicationHelper.getLogEventListener().resetLogData();
        // A single device logs its eseeid; otherwise the group id is used, so mDeviceGroupInfo
        // must be set whenever mDeviceInfo is null.
        mDisplayLogInfo.mDeviceId = mDeviceInfo != null? mDeviceInfo.getEseeid() : String.valueOf(mDeviceGroupInfo.getGroup_id());
        mDisplayLogInfo.mLiveStartTime = System.currentTimeMillis();
        mDisplayLogInfo.mNetType = NetworkUtil.getNetWorkType(this);
        // Traffic counter value captured at session start.
        mDisplayLogInfo.mDataTrafficInit = NetworkUtil.getDataTrafficValue(this);

        uploadLogSync();
    }

    private void uploadLogSync() {
        // Only result code 1 is processed; each entry is forwarded by module and content, and the
        // count check skips empty lists.
        OpenAPIManager.getInstance().getDeviceController().readLog(OSSLogListInfo.class, new JAResultListener<Integer, OSSLogListInfo>() {
            @Override
            public void onResultBack(Integer integer, OSSLogListInfo ossLogInfo, IOException e) {
                if (integer == 1) {
                    if (ossLogInfo.getCount() > 0) {
                        for (OSSLogInfo info : ossLogInfo.getList()) {
                            ApplicationHelper.getLogEventListener().uploadData(info.getModule(), info.getContent());
                        }
                    }
                }
            }
        });
    }

    private void recordLogStartPlaybackTime() {
        // Entering playback closes the current live interval, adds it to the total, and opens a
        // playback interval. recordLogStopPlaybackTime does the reverse, so the two calls must
        // alternate or time is credited to the wrong mode.
        mDisplayLogInfo.mLiveEndTime = System.currentTimeMillis();
        mDisplayLogInfo.addLiveTime();
        mDisplayLogInfo.mPlaybackStartTime = System.currentTimeMillis();
    }

    private void recordLogStopPlaybackTime() {
        mDisplayLogInfo.mPlaybackEndTime = System.currentTimeMillis();
        mDisplayLogInfo.addPlaybackTime();
        mDisplayLogInfo.mLiveStartTime = System.currentTimeMillis();
    }

    protected final void recordLogConnectStartTime() {
        // Only the first call stamps, so a later reconnect does not move the start time.
        if (mDisplayLogInfo.mConnectStartTime == 0) {
            mDisplayLogInfo.mConnectStartTime = System.currentTimeMillis();
        }
    }

    protected final void recordLogConnectEndTime() {
        // The end is written once, and only after a start exists, which keeps the connect duration
        // positive.
        if (mDisplayLogInfo.mConnectStartTime != 0 && mDisplayLogInfo.mConnectEndTime == 0) {
            mDisplayLogInfo.mConnectEndTime = System.currentTimeMillis();
        }
    }

    protected final void recordLogFirstFrameStartTime() {
        if (mDisplayLogInfo.mFirstFrameStartTime == 0) {
            mDisplayLogInfo.mFirstFrameStartTime = System.currentTimeMillis();
        }
    }

    protected void recordLogFirstFrameEndTime() {
        // Same write-once rule as the connect stamps, measured from the first-frame start.
        if (mDisplayLogInfo.mFirstFrameStartTime != 0 && mDisplayLogInfo.mFirstFrameEndTime == 0) {
            mDisplayLogInfo.mFirstFrameEndTime = System.currentTimeMillis();
        }
    }

    protected void recordLogScreenShotTimes() {
        mDisplayLogInfo.mScreenShotNums++;
    }

    protected void recordLogRecordTimes() {
        mDisplayLogInfo.mRecordNums++;
    }

    protected void recordLogTalkTimes() {
        mDisplayLogInfo.mTalkNums++;
    }

    private void recordLogSoundState() {
        // Reads the audio state from mCurrentPlayer, which must be non-null here.
        mDisplayLogInfo.mSoundOnState = mCurrentPlayer.isAudioEnabled() ? 1 : 0;
    }

    private void recordLogScreenSplitMode() {
        mDisplayLogInfo.mScreenSplit = mRenderPipe.getSplitMode();
    }

    private void recordLogPTZControlTimes() {
        mDisplayLogInfo.mPTZCtrlNums++;
    }

    protected final void recordLogLightControlTimes() {
        mDisplayLogInfo.mLightCtrlNums++;
    }

    protected final void recordLogInstallMode(int installMode) {
        mDisplayLogInfo.mInstallMode = installMode;
    }

    /*****   准备退出  *****/

    @Override
    public final void onBackPressed() {
        // The system back key passes click = false, so during playback it first returns to live
        // view; the toolbar back button passes true and skips that step.
        handleExit(false, false);
    }

    @OnClick(R2.id.base_ctrl_con_back_tv)
    public final void onBackClicked(View view) {
        handleExit(true, false);
    }

    protected void handleExit(boolean click, boolean forcible) {
        // Each non-forcible call removes only the topmost layer and returns: the loading dialog,
        // then the popup, then the loading view. Further presses are needed to actually leave.
        if (!forcible) {
            if (isLoadingShowing()) {
                dismissLoadingView();
                return;
            }

            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                return;
            }

            if (mLoadingView != null) {
                removeLoadingView();
                return;
            }
        }

        if (!forcible) {
            if (isLandscapeOrFullDisplay()) {
                // In landscape the PTZ preset panel closes first. Pad full screen is undone in
                // place by change2PortUI with the flag toggled; otherwise portrait is requested
                // and onConfigurationChanged rebuilds the layout.
                if (mPTZPresetPanel.isVisible()) {
                    mPTZPresetPanel.goneOnUI();
                    return;
                }
                if (mIsPadFullScreen) {
                    change2PortUI();
                    mIsPadFullScreen = !mIsPadFullScreen;
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                return;
            }

            // 回放时先切回实时预览
            if (!click && mIsOnPlayback && mFromType != 5
                    && mFromType != 7) {
                switchPlayMode(false);
                return;
            }

            // While any channel records, a toast names it and exit is cancelled; the forcible path
            // stops every recording instead.
            if (!handleRecording(getSourceString(SrcStringManager.SRC_preview_video_stop))) {
                return;
            }
        } else {
            stopAllChannelRecord();
        }

        boolean takeSnapshot = false;
        if (!forcible) {
            // A channel qualifies if its thumb flag is set and the device is neither a gateway nor
            // under isGatewayODM2NVR, or has at most one channel. The flag is cleared so a retried
            // exit does not capture again. Capture only happens in live view, but takeSnapshot is
            // still set during playback and delays the exit.
            for (int i = 0; i < mCameraHelpers.size(); i++) {
                CameraHelper helper = mCameraHelpers.get(i);
                if (helper.isThumbSaved()
                        && (((!(mBaseDevWrapper instanceof DeviceWrapper)
                        || !mBaseDevWrapper.isGateway())
                        && !APIDataHelper.isGatewayODM2NVR)
                        || mBaseDevWrapper.getChannelCount() <= 1)) {
                    helper.setThumbSaved(false);

                    if (!mIsOnPlayback) {
                        captureThumb(helper);
                    }
                    takeSnapshot = true;
                }
            }
        }

        mIsGoingToFinish = true;
        Intent intent = getIntent();
        // The result intent carries the connect key so the caller can tell which device was
        // closed.
        intent.putExtra("intent_device_id", mMonitorDevice.getConnectKey());
        setResult(RESULT_OK, intent);

        if (takeSnapshot) {
            // Gives the thumbnail capture 300 ms before exit adds its own 200 ms, so finish runs
            // about 500 ms after a snapshot.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    exit();
                }
            }, 300);
        } else {
            exit();
        }
    }

    protected void exit() {
        // finish is posted 200 ms later on the main handler instead of called directly.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 200);
    }

    protected boolean handleRecording(String source) {
        int position = getRecordingChannel();
        if (position != -1) {
            // The channel is shown 1-based, e.g. position 2 appears as channel 3 followed by the
            // source text.
            showToast(getSourceString(SrcStringManager.SRC_channel) + (position + 1) + source);
            return false;
        }

        return true;
    }

    private void stopAllChannelRecord() {
        int position = getRecordingChannel();
        if (position != -1) {
            // Handles the lowest recording channel and then recurses until getRecordingChannel
            // returns -1. This relies on recordScreen(helper, true) leaving that helper no longer
            // recording.
            recordScreen(mCameraHelpers.get(position), true);
            stopAllChannelRecord();
        }
    }

    protected int getRecordingChannel() {
        // Returns the lowest recording index, or -1 when none records or the list is empty.
        for (int i = 0; i < mCameraHelpers.size(); i++) {
            CameraHelper helper = mCameraHelpers.get(i);
            if (helper.isRecording()) {
                return i;
            }
        }
        return -1;
    }

    protected final boolean isLandscapeOrFullDisplay() {
        // Only the landscape orientation is checked; a full display in portrait returns false.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);

        // The timeline popup is dismissed because its position no longer fits the new layout. The
        // UI is then rebuilt for portrait or landscape, and any other orientation value leaves it
        // unchanged.
        if (mTimeLineWindow != null && mTimeLineWindow.isShowing()) {
            mTimeLineWindow.dismiss();
        }
        // 横竖屏切换的处理
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {  // 竖屏
            change2PortUI();

        } else if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {    // 横屏
            change2LangUI();

        }
    }
}
