/*
 * Runs the device video screen: two-way talk, audio mute, stream definition switching, PTZ speed,
 * focus and zoom controls, preset commands, screen tap and visibility callbacks, and the UI
 * refresh when the selected channel changes. Most actions read mCurrentSelectChannel and use it to
 * fetch that channel's camera from mMonitorDevice and its CameraHelper from mCameraHelpers, which
 * holds the channel's PTZ speed, cruising, stream and recording state. Buttons are
 * FunctionViewInfo entries that mFunctionViewHelper looks up by numeric id and pushes to their
 * adapters. A talk call runs callDevice, then startCall, then the session callback on the UI
 * thread, then callResult; hangupCall undoes it.
 */
package com.bravora.modulemain.base;

import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.ArrayMap;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.app.jagles.listener.CaptureCloudListener;
import com.app.jagles.listener.OnRecordVideoBackListener;
import com.app.jagles.listener.PlayfileProgress;
import com.app.jagles.networkCallback.OnPlayedFirstFrameListener;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.ptz.PTZ;
import com.dalvafen.bussiness.device.talk.TalkSessionCallback;
import com.dalvafen.bussiness.listener.CaptureCallback;
import com.dalvafen.bussiness.listener.RecordCallback;
import com.dalvafen.bussiness.player.DevicePlayer;
import com.dalvafen.bussiness.player.listener.FrameResultListener;
import com.dalvafen.bussiness.player.listener.OnPlayCompletionListener;
import com.dalvafen.bussiness.player.listener.OnPlayErrorListener;
import com.dalvafen.bussiness.player.listener.OnRenderedFirstFrameListener;
import com.dalvafen.bussiness.pojo.CaptureRequest;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.pojo.Size;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.TimeoutManager;
import com.bravora.commonutils.weight.DateTimeBarViewForSecond;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.commonutils.weight.TimeLineSeekBar;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.adapter.RecordThumbnailAdapter;
import com.bravora.modulemain.dialog.MultiItemDialog;
import com.bravora.modulemain.dialog.MultiItemWrapperWindow;
import com.bravora.modulemain.dialog.PTZFunctionAdjustWrapperWindow;
import com.bravora.modulemain.fragment.PTZPresetFragment;
import com.bravora.modulemain.helper.display.DisplayFunctionViewHelper;
import com.bravora.modulemain.helper.display.DisplayResourceCollection;
import com.bravora.modulemain.helper.display.ImageViewHelper;
import com.bravora.modulemain.helper.display.ViewHelper;
import com.bravora.modulemain.listenner.OnMultiItemClickListener;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulemain.pojo.MultiItemData;
import com.bravora.modulemain.widget.JARemoteSensorV2;
import com.bravora.modulesrc.SrcStringManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The activity registers itself as the callback for many components, for example as the item
 * listener of the PTZ speed dialog and window, and as the target that PTZ adjust touches are
 * forwarded to.
 */
public class CommonDisplayActivityV2 extends BasePlayActivityV2 implements DisplayFunctionRecyclerAdapter.FunctionViewStateListener,
        OnMultiItemClickListener, PTZPresetFragment.ParentInterface, DateTimeBarViewForSecond.OnTimeBarMoveListener,
        TimeLineSeekBar.SeekBarListener, JARemoteSensorV2.RemoteSensorActionListener, TimeoutManager.TimeoutCallback,
        View.OnTouchListener, OnPlayedFirstFrameListener, RadioGroup.OnCheckedChangeListener, RecordThumbnailAdapter.ItemClickListener,
        PlayfileProgress, CaptureCloudListener, OnRecordVideoBackListener, AlertDialog.OnChannelAlertDialogClickListener,
        OnRenderedFirstFrameListener, CaptureCallback, RecordCallback, FrameResultListener, OnPlayErrorListener, OnPlayCompletionListener {

    private static final String TAG;
    /**
     * Key of the timeout task that updateRecordUI starts while the selected channel is recording
     * and cancels otherwise.
     */
    protected int TIMEOUT_RECORD_SHINE;

    /**
     * Only read by showPTZSpeedControlWindow before API 24, where its height serves as the right
     * edge for placing the window.
     */
    private Size mScreenSize;
    /**
     * Holds the function buttons by id; setPressStatus and notifyRelativeAdapter change a button
     * and refresh the adapter that shows it.
     */
    protected final DisplayFunctionViewHelper mFunctionViewHelper = new DisplayFunctionViewHelper();
    //主功能集合
    protected List<FunctionViewInfo> mMainFunctionRealTimeLandList;
    //次功能面板
    protected ViewHelper mMinorFunctionPanel;
    //讲话集合
    protected List<FunctionViewInfo> mTalkFunctionLandList;
    //讲话面板
    protected ViewHelper mTalkPanel;

    @BindView(com.talrebex.zosicloud.R.layout.share_set_pwd_dialog)
    LinearLayout mDisplayFloatRecordStatusLl;
    @BindView(R.layout.show_tip_common_dialog)
    View mDisplayFloatRecordStatusV;
    @BindView(com.talrebex.zosicloud.R.layout.video_backup_config_activity_layout)
    LinearLayout mDisplayFloatTalkStatusLl;
    @BindView(com.huawei.updatesdk.R.layout.upsdk_ota_update_view)
    ImageView mDisplayFloatTalkStatusIv;
    @BindView(com.talrebex.zosicloud.R.layout.video_backup_dialog_cancel_tip_layout)
    TextView mDisplayFloatTalkStatusTv;
    @BindView(com.talrebex.zosicloud.R.layout.video_backup_dialog_downloading_layout)
    LinearLayout mDisplayFloatVoiceStatusLl;

    /**
     * mMinorFunctionAdapter is refreshed in place by updateSplitUI, while mLandFunctionAdapter has
     * its data swapped between the main landscape list and the talk list.
     */
    protected DisplayFunctionRecyclerAdapter mMinorFunctionAdapter;
    protected DisplayFunctionRecyclerAdapter mLandFunctionAdapter;

    /**
     * Its pressed state mirrors CameraHelper.isCruising of the selected channel and is reset on
     * every channel change and PTZ action.
     */
    protected ImageViewHelper mCruiseViewHelper;

    /**
     * 当前播放器
     */
    protected DevicePlayer mCurrentPlayer;
    /**
     * Audio is switched on both mLivePlayer and mPlaybackPlayer, so muting holds whichever one is
     * showing; definition changes go only to the live player.
     */
    protected DevicePlayer mLivePlayer;
    protected DevicePlayer mPlaybackPlayer;

    /**
     * PTZ预置位面板ViewHelper
     */
    private ViewHelper mPTZPresetPanel;

    /**
     * PTZ速度调整
     */
    private MultiItemDialog mPTZSpeedDialog;
    /**
     * The speed window and adjust window are built on first use and reused after that, so their
     * listeners and styling are set only once.
     */
    private MultiItemWrapperWindow mPTZSpeedWindow;
    private PTZFunctionAdjustWrapperWindow mPTZAdjustWindow;
    /**
     * Cached list of speed levels, shared by the dialog and the window so both offer the same
     * entries.
     */
    private List<MultiItemData> mPTZSpeedList;

    /**
     * Shown while a call is being set up; hidden at once on success, 3 seconds after a failure,
     * and on hangup.
     */
    private ViewHelper mLandTalkPanel;

    /**
     * 预置位当前拍照请求
     */
    private CaptureRequest mCapturePresetRequest;

    /**
     * True for as long as a preset capture request is held.
     */
    @Override
    public boolean isDoingCapture4Preset() {
        return mCapturePresetRequest != null;
    }

    @Override
    public void capture4Preset(int presetIndex) {
        captureScreen4PTZPreset(presetIndex);
    }

    /**
     * Forwards to handlePtrClicked, so any action other than 8 also clears the cruising state.
     */
    @Override
    public void ptzControl(int actionStart, int presetIndex) {
        handlePtrClicked(actionStart, presetIndex);
    }

    @Override
    public MonitorCamera getCurrentCamera() {
        return mMonitorDevice.getCamera(mCurrentSelectChannel);
    }

    /**
     * The info argument is ignored; the key always comes from getDeviceMediaKey.
     */
    @Override
    public String getDeviceMediaKey2(CameraInfo info) {
        return getDeviceMediaKey();
    }

    /**
     * 对讲
     */
    protected final void callDevice(final FunctionViewInfo functionView) {
        // Permission is requested and then checked at once; if it is not granted yet the method
        // returns and nothing here retries the call, so the user has to tap again.
        PermissionUtil.requestRecordPermission(this);
        if (!PermissionUtil.isHasRecordPermission(this)) {
            return;
        }
        recordLogTalkTimes();
        // Locks the screen to its current rotation, for example ROTATION_90 maps to
        // SCREEN_ORIENTATION_LANDSCAPE; any other value leaves the requested orientation
        // unchanged.
        int orientation = getWindowManager().getDefaultDisplay().getRotation();
        switch (orientation) {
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
        // The button stays disabled until the session callback runs, so repeated taps cannot start
        // a second call while one is pending.
        functionView.setEnabled(false);
        mFunctionViewHelper.notifyRelativeAdapter(functionView);
        showToast(getSourceString(SrcStringManager.SRC_preview_intercom_initiat));

        startCall();
        // The session callback may arrive off the main thread, so all UI work inside it is posted
        // with runOnUiThread.
        mMonitorDevice.getCamera(mCurrentSelectChannel).getTalkSession(getApplicationContext()).call(new TalkSessionCallback() {
            @Override
            public void onSessionListener(MonitorCamera camera, final int state) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Nothing is updated once the page has stopped, and the button is then not
                        // re-enabled either.
                        if (mIsStop) { //页面不存在
                            return;
                        }

                        // Only state 0 counts as success. In landscape the land adapter swaps to
                        // the talk list; in portrait the minor panel is hidden and the talk panel
                        // shown. Audio is then turned on for both players.
                        if (state == 0) {
                            callResult(true);
                            showToast(getSourceString(SrcStringManager.SRC_preview_speak_prompt));
                            if (isLandscapeOrFullDisplay()) {
                                mFunctionViewHelper.updateAdapterData(mLandFunctionAdapter, mTalkFunctionLandList);
                            } else {
                                mMinorFunctionPanel.goneOnUI();
                                mTalkPanel.showOnUI();
                            }
                            switchSound(true);
                            mFunctionViewHelper.setPressStatus(27, true, true);
                        } else {
                            callResult(false);
                            showToast(getSourceString(SrcStringManager.SRC_preview_intercom_fail));
                        }

                        // Reached on both success and failure, so the button is usable again
                        // whatever the result.
                        functionView.setEnabled(true);
                        mFunctionViewHelper.notifyRelativeAdapter(functionView);
                    }
                });
            }
        });
    }

    protected final void hangupCall(boolean updateUI) {
        // Same as the two-argument form with both talk buttons re-enabled.
        hangupCall(updateUI, true);
    }

    /**
     * 挂断对讲
     */
    protected final void hangupCall(boolean updateUI, boolean enable) {
        // Buttons 18 and 19 are always given the same enabled value.
        FunctionViewInfo callFunctionView = mFunctionViewHelper.getFunctionView(18);
        FunctionViewInfo talkBackFunctionView = mFunctionViewHelper.getFunctionView(19);
        callFunctionView.setEnabled(enable);
        talkBackFunctionView.setEnabled(enable);
        // With updateUI false only the enabled flags change and no adapter or panel is touched;
        // the voice status bar is still hidden and the session still hung up.
        if (updateUI) {
            if (isLandscapeOrFullDisplay()) {
                mFunctionViewHelper.notifyRelativeAdapter(talkBackFunctionView);
                mFunctionViewHelper.updateAdapterData(mLandFunctionAdapter, mMainFunctionRealTimeLandList);
            } else {
                mFunctionViewHelper.notifyRelativeAdapter(callFunctionView);
                mMinorFunctionPanel.showOnUI();
                mTalkPanel.goneOnUI();
            }
        }
        mDisplayFloatVoiceStatusLl.setVisibility(View.GONE);
        mMonitorDevice.getCamera(mCurrentSelectChannel).getTalkSession(getApplicationContext()).hangup();
        if (mLandTalkPanel.isVisible()) {
            mLandTalkPanel.gone();
        }
    }

    protected void startCall(){
        // Resets the icon and text to the initiating state, because a previous failed call leaves
        // the fail icon and message in these views.
        mDisplayFloatTalkStatusIv.setImageResource(R.mipmap.qj_talkback_normal_icon);
        mDisplayFloatTalkStatusTv.setText(getSourceString(SrcStringManager.SRC_preview_intercom_initiat));
        mLandTalkPanel.show();
    }

    protected void callResult(boolean isSuccess) {
        if (isSuccess) {
            mLandTalkPanel.gone();
            mDisplayFloatVoiceStatusLl.setVisibility(View.VISIBLE);
        } else {
            mDisplayFloatVoiceStatusLl.setVisibility(View.GONE);
            mDisplayFloatTalkStatusIv.setImageResource(R.mipmap.qj_talkback_tips_fail_icon);
            mDisplayFloatTalkStatusTv.setText(getSourceString(SrcStringManager.SRC_preview_intercom_fail));
            // After a failure the message stays on screen for 3000 ms before the land talk panel
            // is hidden.
            mDisplayFloatTalkStatusLl.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLandTalkPanel.gone();
                }
            }, 3 * 1000);
        }
    }

    /**
     * 处理当前设备静音功能
     */
    protected final boolean switchSound(boolean enable) {
        // Always returns true; the return value carries no status from the players.
        mLivePlayer.enableAudio(enable);
        mPlaybackPlayer.enableAudio(enable);
        recordLogSoundState();
        return true;
    }


    /**
     * 对当前的通道进行切换清晰度
     */
    protected final void switchDefinition() {
        // Writes the selected channel under PROP_STREAM_TYPE and commits, then reads the type back
        // for that channel; the value read back decides the UI: 0 marks button 9 pressed and shows
        // the HD toast, any other value shows the SD toast.
        mLivePlayer.getProperty().put("PROP_STREAM_TYPE", mCurrentSelectChannel).commit();

        int currentStream = (Integer) mLivePlayer.getProperty().get("PROP_STREAM_TYPE", mCurrentSelectChannel);
        mFunctionViewHelper.setPressStatus(9, currentStream == 0, true);
        if (0 == currentStream) {
            JAToast.show(this, getSourceString(SrcStringManager.SRC_play_changeHD_alert));
        } else {
            JAToast.show(this, getSourceString(SrcStringManager.SRC_preview_sd_mode_switch_success));
        }
    }

    /**************************************** PTZ 调整 *****************************************/

    private List<MultiItemData> initPtzSpeedControlData() {
        // Built only on the first call: eight entries with values 1 to 8, titled with the level
        // string plus the number, so i = 2 gives value 3.
        if (mPTZSpeedList == null) {
            mPTZSpeedList = new ArrayList<>();
            for (int i = 0; i < 8; i++) {
                MultiItemData itemData = new MultiItemData();
                int level = i + 1;
                itemData.setValue(level);
                itemData.setTitle(getSourceString(SrcStringManager.SRC_play_level) + level);
                mPTZSpeedList.add(itemData);
            }
        }
        return mPTZSpeedList;
    }

    protected final void showPTZSpeedControlDialog() {
        // On first use the dialog is shown before its title and data are set; the later show is
        // then skipped because isShowing is already true.
        if (mPTZSpeedDialog == null) {
            mPTZSpeedDialog = new MultiItemDialog(this, 111);
            mPTZSpeedDialog.setMultiItemClickListener(this);
            mPTZSpeedDialog.show();
            mPTZSpeedDialog.mTitleTv.setText(SrcStringManager.SRC_play_PTZ_speed_grade);
            mPTZSpeedDialog.setData(initPtzSpeedControlData());
        }
        // The selected row is updated on every call, so reopening after a channel switch shows
        // that channel's speed.
        BasePlayActivityV2.CameraHelper cameraHelper = mCameraHelpers.get(mCurrentSelectChannel);
        int ptzSpeed = cameraHelper.getPtzSpeed();
        mPTZSpeedDialog.setPositionViaValue(ptzSpeed);
        if (!mPTZSpeedDialog.isShowing()) {
            mPTZSpeedDialog.show();
        }
    }

    private void showPTZSpeedControlWindow(View parentView) {
        if (mPTZSpeedWindow == null) {
            mPTZSpeedWindow = new MultiItemWrapperWindow(this, 115);
            // Width is 242dp; a height of -1 matches ViewGroup.LayoutParams.MATCH_PARENT.
            mPTZSpeedWindow.setWidth((int) DisplayUtil.dip2px(this, 242.0F));
            mPTZSpeedWindow.setHeight(-1);
            mPTZSpeedWindow.setBackground(new ColorDrawable(getResources().getColor(R.color.common_utils_black_60_transparent)));
            mPTZSpeedWindow.setMultiItemClickListener(this);
            mPTZSpeedWindow.setTextType();
            mPTZSpeedWindow.setSelectedTextColor(getResources().getColor(R.color.src_c1));
            mPTZSpeedWindow.setUnselectedTextColor(getResources().getColor(R.color.src_white));
            mPTZSpeedWindow.setSelectedBackgroundColor(getResources().getColor(R.color.src_trans));
            mPTZSpeedWindow.setData(initPtzSpeedControlData());
            mPTZSpeedWindow.setTitle(getSourceString(SrcStringManager.SRC_play_PTZ_speed_grade), -1);
        }
        BasePlayActivityV2.CameraHelper helper = mCameraHelpers.get(mCurrentSelectChannel);
        int ptzSpeed = helper.getPtzSpeed();
        mPTZSpeedWindow.setPositionViaValue(ptzSpeed);
        // From API 24 the x offset is the parent's visible right edge minus the window width,
        // which keeps the window flush right. For example, right = 2000 px and 242dp = 726 px at
        // density 3 give x = 1274.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect bounds = new Rect();
            parentView.getGlobalVisibleRect(bounds);
            mPTZSpeedWindow.showAtLocation(parentView, bounds.right - (int) DisplayUtil.dip2px(this, 242.0F), 0);
        }else{
            mPTZSpeedWindow.showAtLocation(parentView, mScreenSize.getHeight() - (int) DisplayUtil.dip2px(this, 242.0F), 0);
        }
    }

    private void showPTZAdjustWindow(int functionId, View anchorButton) {
        if (mPTZAdjustWindow == null) {
            mPTZAdjustWindow = new PTZFunctionAdjustWrapperWindow(this);
            mPTZAdjustWindow.setOnClickListener(new PTZFunctionAdjustWrapperWindow.OnClickListener() {
                @Override
                public boolean onButtonTouch(int functionId, boolean start, View anchorButton, MotionEvent event) {
                    PTZ ptz = mMonitorDevice.getCamera(mCurrentSelectChannel).getPTZ();
                    if (ptz == null) {
                        return false;
                    }
                    // 58: 对焦, 61: 变倍, 64: 画面缩放
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            recordLogPTZControlTimes();
                            if (functionId == 58) {
                                if (start) {
                                    ptz.focusNear();
                                } else {
                                    ptz.focusFar();
                                }
                            } else if (functionId == 61) {
                                if (start) {
                                    ptz.zoomIn();
                                } else {
                                    ptz.zoomOut();
                                }
                            } else if (functionId == 64) {
                                // Passes 1 when start is true and 0 otherwise; ACTION_UP passes
                                // -1.
                                mRenderPipe.scaleScreen(start ? 1 : 0);
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            if (functionId == 61) {
                                ptz.stop();
                            } else if (functionId == 58) {
                                ptz.stop();
                            } else if (functionId == 64) {
                                mRenderPipe.scaleScreen(-1);
                            }
                            break;
                        default:
                            break;
                    }
                    // Every handled event is also passed to the activity's onTouch with the anchor
                    // button as the view.
                    CommonDisplayActivityV2.this.onTouch(anchorButton, event);
                    return true;
                }

                @Override
                public void onButtonClicked(int functionId, boolean start) {

                }
            });
        }
        // The anchor's negative height is passed as the vertical offset.
        mPTZAdjustWindow.show(functionId, anchorButton, 0, -anchorButton.getHeight());
    }

    /**************************************** PTZ 调整END *****************************************/

    /**************************************** BEGIN 功能点击事件处理 *****************************************/
    protected void handlePtrClicked(int itemId, int presetIndex) {
        // Any itemId other than 8, preset commands included, clears cruising for the selected
        // channel.
        BasePlayActivityV2.CameraHelper cameraHelper = mCameraHelpers.get(mCurrentSelectChannel);
        // 8: 巡航
        if (itemId == 8) {
            mCruiseViewHelper.setPressed(true);
            cameraHelper.setCruising(true);
        } else {
            mCruiseViewHelper.setPressed(false);
            cameraHelper.setCruising(false);
        }
        // 28/29/30: 预置位操作
        if (itemId == 29) {
            startPresetPositionCtrl(29, presetIndex);
        } else if (itemId == 30) {
            startPresetPositionCtrl(30, presetIndex);
        } else if (itemId == 28) {
            startPresetPositionCtrl(28, presetIndex);
        }
    }

    protected final void startPtzCtrl(int command) {
        BasePlayActivityV2.CameraHelper cameraHelper = mCameraHelpers.get(mCurrentSelectChannel);
        // Uses the selected channel's stored PTZ speed and its channel number; the second argument
        // is 1 here and 0 in stopPtzCtrl.
        mMonitorDevice.ptzControl(command, 1, cameraHelper.getPtzSpeed(), 0, cameraHelper.getChannel());
    }

    protected final void stopPtzCtrl() {
        BasePlayActivityV2.CameraHelper cameraHelper = mCameraHelpers.get(mCurrentSelectChannel);
        // Sends the fixed command 0x0f, with the channel's speed and channel taken from the same
        // helper.
        mMonitorDevice.ptzControl(0x0f, 0, cameraHelper.getPtzSpeed(), 0, cameraHelper.getChannel());
    }

    protected void startPresetPositionCtrl(int cmd, int index) {
        BasePlayActivityV2.CameraHelper cameraHelper = mCameraHelpers.get(mCurrentSelectChannel);
        // The preset index takes the place where startPtzCtrl passes the speed.
        mMonitorDevice.ptzControl(cmd, 1, index, 0, cameraHelper.getChannel());
    }
    /**************************************** END 功能点击事件处理 *****************************************/

    /**************************************** BEGIN 屏幕点击事件处理 *****************************************/

    @Override
    public void onSingleClicked(int playerId, int channel, int screenIndex, int streamIndex) {
        Log.d(TAG, "onSingleClicked: ");
        // In landscape, a tap first closes an open preset panel and only toggles the play views
        // when that panel is already hidden; in portrait every tap toggles them.
        if (isLandscapeOrFullDisplay()) {
            if(mPTZPresetPanel.isVisible()){
                mPTZPresetPanel.gone();
            }else{
                togglePlayViewVisibility();
            }
        } else {
            togglePlayViewVisibility();
        }
    }

    /**
     * 处理当前可视屏幕通道
     *
     * @param playerId 播放器id
     * @param channels
     * @param appearChannels 新出现的播放通道
     * @param disappearChannels 消失的播放器通道
     */
    @Override
    public void onScreenVisibilityChanged(int playerId, int[] channels, int[] appearChannels, int[] disappearChannels) {
        // Disappearing channels are written first and appearing ones second, so a channel in both
        // arrays ends up visible. For example, disappear {1,2} and appear {2,3} give {1:false,
        // 2:true, 3:true}. Null arrays are skipped.
        Map<Integer, Boolean> channelVisibleStatus = new ArrayMap<>();
        if (disappearChannels != null) {
            for (int disappearChannel : disappearChannels) {
                channelVisibleStatus.put(disappearChannel, false);
            }
        }

        if (appearChannels != null) {
            for (int appearChannel : appearChannels) {
                channelVisibleStatus.put(appearChannel, true);
            }
        }
        // The map goes to mCurrentPlayer, whichever player that currently is.
        mCurrentPlayer.getProperty().put("PROP_STREAM_STATE", channelVisibleStatus).commit();
    }

    @Override
    public void onSelectScreenChanged(boolean isScreenVisible, int playerId, int screenIndex) {
        // The screen index is used directly as the new channel id.
        defaultChannelChanged(screenIndex);
    }
    /**************************************** END 屏幕点击事件处理 *****************************************/

    /**
     * 切换摄像头进行页面刷新
     * <p>
     * 刷新页面/录像/清晰度/巡航
     */
    protected boolean defaultChannelChanged(int newChannelId) {
        // A negative id returns false and changes no state.
        if (newChannelId < 0) {
            return false;
        }
        // The old channel is saved in mLastChannel before it is overwritten.
        mLastChannel = mCurrentSelectChannel;
        mCurrentSelectChannel = newChannelId;

        // Device audio follows the newly selected channel.
        mMonitorDevice.setPlayAudioIndex(newChannelId);
        updateUI4PageChanged();
        return true;
    }

    /**
     * 对通道切换进行UI更新
     */
    private void updateUI4PageChanged() {
        // Posted to the UI thread because the channel can change from player callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updatePageUI();
                updateRecordUI();
                BasePlayActivityV2.CameraHelper cameraHelper = mCameraHelpers.get(mCurrentSelectChannel);
                // Button 9 uses the same rule as in switchDefinition: pressed when the stream is
                // 0.
                mFunctionViewHelper.setPressStatus(9, cameraHelper.getStream() == 0, true);
                mCruiseViewHelper.setPressed(cameraHelper.isCruising());
            }
        });
    }

    /**
     * 更新分割模式UI进行刷新
     *
     * @param mode
     */
    protected final void updateSplitUI(int mode) {
        // The loop acts only when i equals mode, so a mode outside 0 to VALUE_SPLITS.length - 1
        // changes nothing; mode 2 sets ICON_SPLITS[2] on button 15.
        for (int i = 0; i < DisplayResourceCollection.VALUE_SPLITS.length; i++) {
            if (mode != i) {
                continue;
            }
            FunctionViewInfo functionViewInfo = mFunctionViewHelper.getFunctionView(15);
            if (functionViewInfo != null) {
                functionViewInfo.setImageResId(DisplayResourceCollection.ICON_SPLITS[i]);
                //这里不要使用setNewData
                mMinorFunctionAdapter.notifyDataSetChanged();
            }
            break;
        }

    }

    private void updateRecordUI() {
        // Buttons 30 and 78 and the floating record bar all follow the selected channel's
        // recording flag; the blinking task runs only while recording and is cancelled otherwise.
        BasePlayActivityV2.CameraHelper helper = mCameraHelpers.get(mCurrentSelectChannel);
        mFunctionViewHelper.setPressStatus(30, helper.isRecording(), true);
        mFunctionViewHelper.setPressStatus(78, helper.isRecording(), false);
        mDisplayFloatRecordStatusLl.setVisibility(helper.isRecording() ? View.VISIBLE : View.GONE);
        if (helper.isRecording()) {
            mDisplayFloatRecordStatusV.setVisibility(View.VISIBLE);
            mTimeoutManager.doTask(TIMEOUT_RECORD_SHINE);
        } else {
            mTimeoutManager.cancelTask(TIMEOUT_RECORD_SHINE);
        }
    }
}
