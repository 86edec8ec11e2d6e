/*
 * Drives a device viewing screen that switches between live video and recorded playback, sizes the
 * video area to a chosen aspect mode, and reacts to time bar, PTZ, capture and timeout events. The
 * current player is either the live player or the playback player, and switchPlayMode swaps them.
 * Most handlers act on that player, the selected channel and the per-channel camera helpers.
 * During playback, each frame result is compared with the end of the loaded record range to
 * schedule a playback-done timeout, and onTimeout dispatches that timeout along with the capture,
 * UI-hide and record-blink timeouts. Layout work flows from setDisplayAspectMode through an NVR or
 * group aspect adjustment into resizing the display area and the panels below it.
 */
package com.bravora.modulemain.base;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.CallSuper;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.app.jagles.listener.CaptureCloudListener;
import com.app.jagles.listener.OnRecordVideoBackListener;
import com.app.jagles.listener.PlayfileProgress;
import com.app.jagles.networkCallback.OnPlayedFirstFrameListener;
import com.dalvafen.bussiness.device.ptz.PTZ;
import com.dalvafen.bussiness.listener.CaptureCallback;
import com.dalvafen.bussiness.listener.RecordCallback;
import com.dalvafen.bussiness.player.DevicePlayer;
import com.dalvafen.bussiness.player.listener.FrameResultListener;
import com.dalvafen.bussiness.player.listener.OnPlayCompletionListener;
import com.dalvafen.bussiness.player.listener.OnPlayErrorListener;
import com.dalvafen.bussiness.player.listener.OnRenderedFirstFrameListener;
import com.dalvafen.bussiness.pojo.CaptureRequest;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.pojo.Size;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.TimeoutManager;
import com.bravora.commonutils.weight.DateTimeBarViewForSecond;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.commonutils.weight.TimeLineSeekBar;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.adapter.RecordThumbnailAdapter;
import com.bravora.modulemain.dialog.TimeLineSeekPopupWindow;
import com.bravora.modulemain.fragment.PTZPresetFragment;
import com.bravora.modulemain.helper.display.DisplayFunctionViewHelper;
import com.bravora.modulemain.helper.display.DisplayRecordCollection;
import com.bravora.modulemain.helper.display.ViewHelper;
import com.bravora.modulemain.listenner.OnMultiItemClickListener;
import com.bravora.modulemain.pojo.DisplayLogInfo;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulemain.pojo.MultiItemData;
import com.bravora.modulemain.widget.JARemoteSensorV2;
import com.bravora.modulesrc.SrcStringManager;
import java.util.List;
import java.util.TimeZone;

/**
 * View changes made from the timeout and frame callbacks are wrapped in runOnUiThread or posted to
 * mHandler, so they run on the main thread.
 */
public class CommonDisplayActivityV2 extends BasePlayActivityV2 implements DisplayFunctionRecyclerAdapter.FunctionViewStateListener,
        OnMultiItemClickListener, PTZPresetFragment.ParentInterface, DateTimeBarViewForSecond.OnTimeBarMoveListener,
        TimeLineSeekBar.SeekBarListener, JARemoteSensorV2.RemoteSensorActionListener, TimeoutManager.TimeoutCallback, View.OnTouchListener,
        OnPlayedFirstFrameListener, RadioGroup.OnCheckedChangeListener, RecordThumbnailAdapter.ItemClickListener,
        PlayfileProgress, CaptureCloudListener, OnRecordVideoBackListener, AlertDialog.OnChannelAlertDialogClickListener,
        OnRenderedFirstFrameListener, CaptureCallback, RecordCallback, FrameResultListener,
        OnPlayErrorListener, OnPlayCompletionListener {

    private static final String TAG;

    /**
     * Timeout type ids are compared in onTimeout's if-else chain, and the first matching branch
     * wins, so these ids and PLAYBACK_DONE must be distinct for each timeout to reach its own
     * branch.
     */
    protected int TIMEOUT_LANDSCAPE_UI_HIDE;
    protected int TIMEOUT_CAPTURE;
    protected int TIMEOUT_RECORD_SHINE;
    protected int TIMEOUT_CAPTURE_PRESET;

    protected int PLAYBACK_DONE;

    /**
     * Holds the enable state of the function bar items; items are looked up by numeric id with
     * getFunctionView and toggled with setEnableStatus.
     */
    protected final DisplayFunctionViewHelper mFunctionViewHelper = new DisplayFunctionViewHelper();

    /**
     * Error overlay, hidden whenever a running playback is stopped from the time bar.
     */
    protected ViewHelper mPlayErrorPanel;
    @BindView(R2.id.display_area_ll)
    FrameLayout mDisplayAreaFl;
    @BindView(R2.id.display_function_control_ll)
    LinearLayout mDisplayFunctionControlLl;
    @BindView(R2.id.display_function_playback_time_ll)
    LinearLayout mDisplayFunctionPlaybackTimeLl;
    @BindView(R2.id.display_function_playback_fl)
    LinearLayout mDisplayFunctionPlaybackFl;
    @BindView(R2.id.display_function_playback_time_bar_v)
    protected DateTimeBarViewForSecond mDisplayFunctionPlaybackTimeBarV;
    @BindView(R2.id.btn_float_play)
    protected ImageView mDisplayFloatPlayIv;
    @BindView(R2.id.btn_float_full_screen)
    protected ImageView mDisplayFloatFullScreenIv;
    @BindView(R2.id.btn_float_cruise)
    protected ImageView mDisplayFloatCruiseIv;
    @BindView(R2.id.view_record_status)
    View mDisplayFloatRecordStatusV;

    /**
     * Player the screen is driving; switchPlayMode points it at mPlaybackPlayer or mLivePlayer
     * after starting one and stopping the other.
     */
    protected DevicePlayer mCurrentPlayer;
    protected DevicePlayer mLivePlayer;
    protected DevicePlayer mPlaybackPlayer;

    /**
     * Its width, divided by the view aspect, gives the portrait display height.
     */
    private Size mScreenSize;

    private TimeLineSeekPopupWindow mTimeLineWindow;

    protected List<FunctionViewInfo> mUsualFunctionPlaybackPortList;

    protected RecordThumbnailAdapter mThumbnailAdapter;

    /**
     * Pushed to the monitor device once the GL surface exists, and only when the device wrapper is
     * a DeviceWrapper.
     */
    private int mPlayMode = 0;

    /**
     * Portrait display height from the last layout pass; zero means no layout has run yet, which
     * forces setDisplayAspectMode to lay out even when the view aspect is unchanged.
     */
    private int mDefaultDisplayAreaHeight = 0;

    /**
     * Multiplier for the 13dp bottom margin of the playback time row; exactly 1 combined with a
     * 4:3 aspect selects the 3dp margin instead.
     */
    private float mSpecialScale;

    /**
     * Pending single-image capture, cleared by its timeout or on switching to live; type 0 marks a
     * device-side capture that must be cancelled on the camera by its code.
     */
    protected CaptureRequest mCaptureRequest;

    /**
     * 预置位截图
     */
    private CaptureRequest mCapturePresetRequest;

    /**
     * Record ranges for device and cloud playback; searchStartTime is in seconds and is multiplied
     * by 1000 for the time bar, while maxEndTime is compared with playback frame times.
     */
    protected final DisplayRecordCollection mRecordCollection = new DisplayRecordCollection();
    protected final DisplayRecordCollection mRecordCollectionCloud = new DisplayRecordCollection();
    /**
     * Maps render positions to a flag; only positions flagged 1 have keep-aspect toggled for NVR
     * or group devices, and it is iterated there without a null check.
     */
    private SparseIntArray mKeepAspectArray;
    /**
     * DST offset read from the device display settings by initDaylightTime.
     */
    private int mDaylightOfTime = 0;

    /**
     * Capture tied to a video; when switching to live it is cancelled on the camera if it is
     * device-side (type 0).
     */
    protected CaptureRequest mCaptureForVideo = null;
    private boolean mIsGLDisplayCreated = false;

    /**
     * Split mode read from the render pipe in setupGLDisplay; -1 until then.
     */
    protected int mSplitByUser = -1;

    protected final DisplayLogInfo mDisplayLogInfo = new DisplayLogInfo();

    /**
     * Bound to the main looper, so the network speed text can be set from any thread; message 1
     * carries the speed in arg1 (256 shows "256KB/s"), and other messages are ignored.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    mDisplayFloatNetworkTv.setText(msg.arg1 + "KB/s");
                    break;
                }
                default:
                    break;
            }
        }
    };

    // 17: cloud records (mRecordCollectionCloud)
    protected int mRecordType = 17;

    /**
     * Requires mBaseDevWrapper to be set before it is called.
     */
    private void initDaylightTime() {
        mDaylightOfTime = mBaseDevWrapper.getDisplay().getDSTOffset();
    }

    /**
     * Only the aspect case returns true; the definition and PTZ speed cases break out and return
     * false, the same value an unknown id gets.
     */
    @Override
    @CallSuper
    public boolean onMultiItemClicked(int viewId, MultiItemData data, int position) {
        switch (viewId) {
            case 112: {// 切换清晰度
                switchDefinition();
                break;
            }
            case 88: {// 切换画面显示比例
                // Applies the aspect to the view first, then stores the mode and aspect resolved
                // for the selected channel in the cache; the casts require result[0] to be an
                // Integer and result[1] a Float.
                setDisplayAspectMode(data.getValue());
                Object[] result = getDisplayAspectMode(data.getValue(), mCurrentSelectChannel);
                mCurrentCache.setDisplayAspectMode((Integer) result[0]);
                mCurrentCache.setDisplayAspect((Float) result[1]);
                return true;
            }

            case 111:
            case 115: {// PTZ速度设置
                // Speed is stored on the selected channel's helper before onPTZSpeedSet is
                // notified.
                CameraHelper cameraHelper = mCameraHelpers.get(mCurrentSelectChannel);
                cameraHelper.setPtzSpeed(data.getValue());
                onPTZSpeedSet(data.getValue());
                break;
            }
            default:
                return false;
        }

        return false;
    }

    /**
     * Maps actions 0 to 3 onto up, down, left and right moves of the selected camera's PTZ, and
     * returns early when the camera has no PTZ.
     */
    @Override
    public void onActionChange(int action) {
        PTZ mPTZ = mMonitorDevice.getCamera(mCurrentSelectChannel).getPTZ();
        if (mPTZ == null) {
            return;
        }
        // Every action except 15 is counted in the PTZ control log, including actions that move
        // nothing.
        if (action != 15) {
            recordLogPTZControlTimes();
        }
        switch (action) {
            case 0: {
                mPTZ.moveUp();
                break;
            }

            case 1: {
                mPTZ.moveDown();
                break;
            }

            case 2: {
                mPTZ.moveLeft();
                break;
            }

            case 3: {
                mPTZ.moveRight();
                break;
            }
        }
    }

    /**
     * Dragging the time bar stops the video and any running playback before the time display
     * follows the bar.
     */
    @Override
    public void onTimeBarMove(long time) {
        stopPlayVideo();
        stopCurrentPlayBack();
        updateTimeBarTimeUI(time, true);
    }

    /**
     * The floating play button doubles as playback state: it is hidden while playback runs, so
     * this acts only when the button is not visible, and repeated calls do nothing.
     */
    private void stopCurrentPlayBack() {
        if (mDisplayFloatPlayIv.getVisibility() != View.VISIBLE) {
            mDisplayFloatPlayIv.setVisibility(View.VISIBLE);
            if (mPlayErrorPanel.isVisible()) {
                mPlayErrorPanel.gone();
            }
            stopPlayback(false);
        }
    }

    /**
     * After a drag ends, checks whether the chosen time lies inside the loaded one-day record
     * window; if not, a new search starts and the thumbnails are cleared, otherwise the thumbnails
     * are refreshed at that time.
     */
    @Override
    public void onTimeBarMoveStop() {
        long currentTime = mDisplayFunctionPlaybackTimeBarV.getCurrentTime();
        boolean needSearch = false;
        if (mRecordType == 17) {
            long timeOfStartInCloud = mRecordCollectionCloud.searchStartTime * 1000L;
            // For cloud records, the local raw timezone offset is removed first. For example,
            // searchStartTime 1,000,000 s gives a window of 1,000,000,000 to 1,086,400,000 ms, and
            // a time outside it calls getRecordList. Times of zero or less never trigger a search.
            long realNeedSearchTime = currentTime - TimeZone.getDefault().getRawOffset();
            if (realNeedSearchTime > 0 && (realNeedSearchTime > timeOfStartInCloud + 24 * 60 * 60 * 1000
                    || realNeedSearchTime < timeOfStartInCloud)) {
                Log.d(TAG, "onTimeBarMoveStop # start search-->");
                getRecordList(true, true);
                needSearch = true;
            }
        } else {
            // Device records compare the bar time directly, without the timezone adjustment, and
            // the search is made around the chosen time.
            long timeOfStart = mRecordCollection.searchStartTime * 1000L;
            if (currentTime > 0 && (currentTime > timeOfStart + 24 * 60 * 60 * 1000
                    || currentTime < timeOfStart)) {
                Log.d(TAG, "onTimeBarMoveStop # start search-->");
                searchRecordTimes(currentTime);
                needSearch = true;
            }
        }

        // Thumbnails are cleared only when a search started and an adapter exists; in every other
        // case updateThumbnailBar runs, including when a search started but the adapter is null.
        if (mThumbnailAdapter != null && needSearch) {
            mThumbnailAdapter.setData(null);
        } else {
            updateThumbnailBar(currentTime, false, true);
        }
    }

    /**
     * The bar and the popup use mirrored scales, so 3 - scale converts between them: scale 0
     * becomes progress 3, and 3 becomes 0. Only user-driven changes are forwarded, so the two do
     * not echo each other.
     */
    @Override
    public final void onTimeBarScale(int scale, boolean fromUser) {
        if (mTimeLineWindow != null && fromUser) {
            mTimeLineWindow.setProgress(3 - scale);
        }
    }

    /**
     * Same mirroring in the other direction, from the popup to the time bar.
     */
    @Override
    public final void onTimeLineSeekProgress(int scale) {
        mDisplayFunctionPlaybackTimeBarV.setProgress(3 - scale);
    }

    @Override
    protected void onPlaybackFrameResult(int frameTime, int mFrameNumber) {
        super.onPlaybackFrameResult(frameTime, mFrameNumber);

        long offsetTime = frameTime;
        // Without third-party device info, the camera timezone offset excluding DST is divided by
        // 1000 and added to the frame time before the end check.
        if (mDeviceInfo.getThirdDeviceInfo() == null) {
            offsetTime += (offsetTimeWithNoDaylightSavingTime(mCameraHelpers.get(mCurrentSelectChannel).getTimezone()) /1000L);
        }
        if (mRecordType == 17) {
            // Within 20 of maxEndTime counts as finished. With maxEndTime 5000, any offsetTime of
            // 4980 or more runs PLAYBACK_DONE at once, cancelling a pending one first so it runs a
            // single time. Earlier frames cancel any pending done task and re-enable the bar if it
            // is disabled.
            if (offsetTime >= mRecordCollectionCloud.maxEndTime - 20) {
                mTimeoutManager.cancelTask(PLAYBACK_DONE);
                mTimeoutManager.doTask(PLAYBACK_DONE);
            } else {
                mTimeoutManager.cancelTask(PLAYBACK_DONE);
                if (!mFunctionViewHelper.isSetEnable()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            enablePlaybackDone(false);
                        }
                    });
                }
            }
        } else {
            // Same end check, against the device record collection.
            if (offsetTime >= mRecordCollection.maxEndTime - 20) {
                mTimeoutManager.cancelTask(PLAYBACK_DONE);
                mTimeoutManager.doTask(PLAYBACK_DONE);
            } else {
                mTimeoutManager.cancelTask(PLAYBACK_DONE);
                if (!mFunctionViewHelper.isSetEnable()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            enablePlaybackDone(false);
                        }
                    });
                }
            }
        }

        // Runs on the main looper because it changes function bar state; panorama cameras get
        // three extra items refreshed, and the two rotate items are refreshed together when either
        // one is disabled.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCurrentCache.isPanorama()) {
                    mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(42));
                    mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(39));
                    mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(43));
                }
                FunctionViewInfo rotateH_info = mFunctionViewHelper.getFunctionView(75);
                FunctionViewInfo rotateV_info = mFunctionViewHelper.getFunctionView(78);
                if (!rotateH_info.isEnabled() || !rotateV_info.isEnabled()) {
                    mFunctionViewHelper.setEnableStatus(rotateH_info);
                    mFunctionViewHelper.setEnableStatus(rotateV_info);
                }

                mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(31));
                mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(31));
                mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(25));
            }
        });
    }

    /**
     * Capture timeouts clear their request, so a second timeout or a late result finds nothing
     * pending.
     */
    @Override
    public void onTimeout(int timeoutType) {
        if (timeoutType == TIMEOUT_CAPTURE) {// 单张图片的截图
            // A null request means the capture already finished, so the timeout is ignored.
            if (mCaptureRequest != null) {
                if (mCaptureRequest.type == 0) {
                    mMonitorDevice.getCamera(mCurrentSelectChannel).cancelCaptureImage(mCaptureRequest.code);
                }
                mCaptureRequest = null;

                dismissLoadingView();
                showToast(SrcStringManager.SRC_play_screenshot_fail);
            }
        } else if (timeoutType == TIMEOUT_CAPTURE_PRESET) {// 预置位截图
            if (mCapturePresetRequest != null) {
                if (mCapturePresetRequest.type == 0) {
                    mMonitorDevice.getCamera(mCurrentSelectChannel).cancelCaptureImage(mCapturePresetRequest.code);
                }
                mCapturePresetRequest = null;

                dismissLoadingView();
                showToast(SrcStringManager.SRC_preset_current_location_fail);
            }
        } else if (timeoutType == TIMEOUT_LANDSCAPE_UI_HIDE) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    togglePlayViewVisibility(false);
                }
            });
        } else if (timeoutType == TIMEOUT_RECORD_SHINE) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each firing flips the record indicator between visible and invisible, so
                    // repeated firings make it blink.
                    mDisplayFloatRecordStatusV.setVisibility(mDisplayFloatRecordStatusV.getVisibility() == View.VISIBLE
                            ? View.INVISIBLE : View.VISIBLE);
                }
            });
        } else if (timeoutType == PLAYBACK_DONE) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Stops playback and disables the bar, ends any screen recording on the
                    // selected channel and refreshes its UI, then tells the user the video has
                    // finished.
                    stopPlayback(true);

                    enablePlaybackDone(true);

                    // 如果正在录屏，停止录屏
                    CameraHelper helper = mCameraHelpers.get(mCurrentSelectChannel);
                    if (helper.isRecording()) {
                        recordScreen(helper, true);
                        updateRecordUI();
                    }

                    JAToast.show(CommonDisplayActivityV2.this, SrcStringManager.SRC_cloud_video_play_over);
                    Log.d(TAG, "mPlaybackEndRunnable playback is done");
                }
            });
        }
    }

    /**
     * 更新回放状态
     *
     * @param isDone true 回放结束
     */
    private void enablePlaybackDone(boolean isDone) {
        if (isDone) {
            // 禁用功能栏
            mFunctionViewHelper.setEnableStatus(false);
            // After the whole bar is disabled, the usual portrait playback list and item 84 are
            // passed to setEnableStatus separately from the rest of the bar.
            mFunctionViewHelper.setEnableStatus(mUsualFunctionPlaybackPortList);
            mDisplayFloatPlayIv.setVisibility(View.VISIBLE);

            // 禁用巡航和全屏按钮
            mDisplayFloatCruiseIv.setEnabled(false);
            // Disabled floating buttons are dimmed to 0.3 alpha, and the other branch restores
            // 1.0.
            mDisplayFloatCruiseIv.setAlpha(0.3f);
            mDisplayFloatFullScreenIv.setEnabled(false);
            mDisplayFloatFullScreenIv.setAlpha(0.3f);
            mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(84));
        } else {
            mFunctionViewHelper.setEnableStatus(true);
            // Hiding the play button here is what stopCurrentPlayBack reads as playback running.
            mDisplayFloatPlayIv.setVisibility(View.GONE);

            mDisplayFloatCruiseIv.setEnabled(true);
            mDisplayFloatCruiseIv.setAlpha(1.0f);
            mDisplayFloatFullScreenIv.setEnabled(true);
            mDisplayFloatFullScreenIv.setAlpha(1.0f);
        }
    }

    /**
     * The GL display is set up before the channel is opened, and an optional preview is loaded
     * before both.
     */
    @Override
    public void onSurfaceCreated(final int width, final int height) {
        mIsGLDisplayCreated = true;

        if (isODMShowPreviewEnable()) {
            loadPreview();
        }
        setupGLDisplay();

        startOpenChannel(startConnectDevice());// 开启通道

        if (mBaseDevWrapper instanceof DeviceWrapper) {
            mMonitorDevice.setPlayMode(mPlayMode);
        }
    }

    protected void setupGLDisplay() {
        // Screen count follows the device channel count, and the pipe's resulting split mode is
        // saved in mSplitByUser.
        mRenderPipe.setBorderColor(getODMVideoBorderColor());// 设置边框颜色
        mRenderPipe.setScreenCount(mMonitorDevice.getChannelCount());
        mSplitByUser = mRenderPipe.getSplitMode();
    }

    private void startVibrator() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Buzzes for 50 ms, and is skipped when there is no vibrator service.
            vibrator.vibrate(50);
        }
    }

    /**
     * Modes map to aspects: 0 is 1:1, 1 is 4:3, 2 is 16:9, and 3 uses the rendered frame size of
     * the selected channel.
     */
    protected final void setDisplayAspectMode(int mode, float... specialAspect) {
        int xAspect = 0;
        int yAspect = 0;

        switch (mode) {
            case 0: {
                xAspect = 1;
                yAspect = 1;
                break;
            }
            case 1: {// 固定显示4:3
                xAspect = 4;
                yAspect = 3;
                break;
            }
            case 2: {// 固定显示16:9
                xAspect = 16;
                yAspect = 9;
                break;
            }
            case 3: {// 按视频帧宽高
                Size frameSize = mRenderPipe.getFrameSize(mCurrentSelectChannel);
                xAspect = frameSize.getWidth();
                yAspect = frameSize.getHeight();
            }
            break;
        }

        // A zero height, from an unknown mode or a frame of height 0, falls back to the first
        // specialAspect value or to 0; mode 2, for example, gives 16/9 ≈ 1.778.
        float viewAspect = yAspect == 0 ? specialAspect.length > 0 ? specialAspect[0] : 0
                : ((float) xAspect) / yAspect;
        viewAspect = changeNvrOriginAspect(viewAspect, mode);

        // A non-positive aspect leaves the layout untouched; otherwise it is redone when the view
        // accepts the aspect or when no portrait height exists yet.
        if (viewAspect > 0 && (mGLVideoDisplay.setViewAspect(viewAspect) || mDefaultDisplayAreaHeight == 0)) {
            mGLVideoDisplay.requestLayout();
            handleLayoutRelativeView(viewAspect);
        }
    }

    /**
     * For NVR or group devices, a mode 3 frame that comes out square is shown at 640/480 (4:3)
     * with keep-aspect on for flagged positions; any other case turns keep-aspect off for them.
     * Other devices keep the aspect as given.
     */
    private float changeNvrOriginAspect(float viewAspect, int mode) {
        if ((mBaseDevWrapper.isGroup() || mBaseDevWrapper.isNVR())) {
            if (mode == 3 && viewAspect == 1.0F) {
                for (int i = 0; i < mKeepAspectArray.size(); i++) {
                    int position = mKeepAspectArray.keyAt(i);
                    if (mKeepAspectArray.get(position, -1) == 1) {
                        mRenderPipe.enableKeepAspect(true, position);
                    }
                }
                viewAspect = 640 * 1F / 480;
                return viewAspect;
            } else {
                for (int i = 0; i < mKeepAspectArray.size(); i++) {
                    int position = mKeepAspectArray.keyAt(i);
                    if (mKeepAspectArray.get(position, -1) == 1) {
                        mRenderPipe.enableKeepAspect(false, position);
                    }
                }
            }
        }
        return viewAspect;
    }

    private void handleLayoutRelativeView(float aspect) {
        final ViewGroup.LayoutParams layoutParams = mDisplayAreaFl.getLayoutParams();
        // Landscape or full display fills the parent; portrait height is the screen width divided
        // by the aspect.
        if (isLandscapeOrFullDisplay()) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // A width of 1080 at 16:9 gives 607 px.
            mDefaultDisplayAreaHeight = (int) (mScreenSize.getWidth() / aspect);

            int delta = 0;
            // MATCH_PARENT and WRAP_CONTENT are negative, so a delta is taken only from a previous
            // pixel height; going from 4:3 (810 px at width 1080) to 16:9 gives a delta of 203.
            if (layoutParams.height > ViewGroup.LayoutParams.MATCH_PARENT) {
                delta = layoutParams.height - mDefaultDisplayAreaHeight;
            }
            layoutParams.height = mDefaultDisplayAreaHeight;

            // Function controls start below the video plus the title bar.
            int paddingTop = mDefaultDisplayAreaHeight + getResources().getDimensionPixelSize(R.dimen.common_utils_title_bar_height);
            mDisplayFunctionControlLl.setPadding(0, paddingTop, 0, 0);// 预览高度调整

            FrameLayout.LayoutParams playbackLayoutParams = (FrameLayout.LayoutParams) mDisplayFunctionPlaybackFl.getLayoutParams();
            // The playback panel absorbs the delta, growing by as much as the video shrinks; this
            // also applies only when the panel has a pixel height.
            if (playbackLayoutParams != null && playbackLayoutParams.height > ViewGroup.LayoutParams.MATCH_PARENT) {
                playbackLayoutParams.height += delta;
                mDisplayFunctionPlaybackFl.setLayoutParams(playbackLayoutParams);
            }

            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mDisplayFunctionPlaybackTimeLl.getLayoutParams();
            if (marginLayoutParams != null) {
                // The exact float compare matches, because 4F / 3, 640 * 1F / 480 and the mode 1
                // aspect all round to the same float.
                if (aspect == 4F / 3 && mSpecialScale == 1.0f) {
                    marginLayoutParams.bottomMargin = (int) DisplayUtil.dip2px(this, 3);
                } else {
                    marginLayoutParams.bottomMargin = (int) (DisplayUtil.dip2px(this, 13) * mSpecialScale);
                }
                mDisplayFunctionPlaybackTimeLl.setLayoutParams(marginLayoutParams);
            }
        }

        mDisplayAreaFl.setLayoutParams(layoutParams);
        mDisplayAreaFl.requestLayout();
    }

    @Override
    protected void onOOBFrameResultCall(int oob, int frameNumber, long frameId) {
        // Keeps the last OOB value for the display log.
        mDisplayLogInfo.mOOB = oob;
    }

    /**
     * Going to playback is refused while any channel is recording; going to live is refused when
     * handleRecording returns false.
     */
    private void switchPlayMode(boolean isPlayback) {
        if (isPlayback) {   // 切换回放模式
            if (mThumbnailAdapter != null) {
                mThumbnailAdapter.setData(null);
            }

            if (getRecordingChannel() >= 0) {
                JAToast.show(this, SrcStringManager.SRC_play_screenRecording);
                return;
            }

            // The live device is closed before the playback player starts, and mCurrentPlayer is
            // swapped only after the start call.
            closeDevice();
            mPlaybackPlayer.start();
            mCurrentPlayer = mPlaybackPlayer;

            change2PlaybackUI();
        } else {    // 切换实时模式
            removeLoadingView();
            if (!handleRecording(getSourceString(SrcStringManager.SRC_play_screenRecording))) {
                return;
            }

            // Pending device-side captures (type 0) are cancelled on the camera and cleared before
            // leaving playback.
            if (mCaptureForVideo != null && mCaptureForVideo.type == 0) {
                mMonitorDevice.getCamera(mCurrentSelectChannel).cancelCaptureImage(mCaptureForVideo.code);
                mCaptureForVideo = null;
            }

            if (mCaptureRequest != null && mCaptureRequest.type == 0) {
                mMonitorDevice.getCamera(mCurrentSelectChannel).cancelCaptureImage(mCaptureRequest.code);
                mCaptureRequest = null;
            }

            // Playback is stopped before the live device opens, the reverse of the order in the
            // playback branch.
            mPlaybackPlayer.stop();
            openDevice(false);
            mCurrentPlayer = mLivePlayer;

            change2RealTimeUI();
        }
    }
}
