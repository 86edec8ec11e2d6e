/*
 * Single-camera display screen on top of BaseDisplayActivity: it supplies the layout, the row over
 * the video (sound and stream) and the bottom actions for capture, recording, playback, aspect,
 * PTZ and the light popup. Live and playback modes switch through changeRealTime and
 * changePlayBack, and both are refused while recording. Playback closes the live stream, searches
 * today's records, and once the search reports done, starts at the largest segment start seen. The
 * base class drives connection, record search and recording through the overridden hooks and
 * shares fields such as currentIndex, isOpenPlayback and saveChannelScreenState. The light popup
 * sends LED settings through the camera's option sessions.
 */
package com.bravora.modulemain.activity.display;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravora.commonutils.weight.LightProgressBar;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DisplayInfoRecyclerView;
import com.bravora.modulemain.adapter.PopupWindowRecyclerAdapter;
import com.bravora.modulemain.base.BaseDisplayActivity;
import com.bravora.modulesrc.SrcStringManager;
import com.bravora.modulemain.dialog.FactoryMenuPopupWindow;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.device.option.SetOptionSession;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import butterknife.ButterKnife;

/**
 * Live view and TF-card playback of a one-channel camera on the base display screen: capture,
 * record, playback with the time bar, PTZ and presets, display mode and the light control popup.
 * Started from the device list (interface 0), the demo center and alarm messages.
 */
@Route("com.bravora.modulemain.activity.display.SingleDisplayActivity")
public class SingleDisplayActivity extends BaseDisplayActivity implements DisplayInfoRecyclerView.OnInfoItemClickListener {

    private static final String TAG = "SingleDisplayActivity";

    /**
     * LED product strings sent by handleLightMode: standard for both on and off, auto, and
     * intelligent.
     */
    public static final String LIGHT_STANDARD = "standard";
    public static final String LIGHT_AUTO = "auto";
    public static final String LIGHT_INTELLIGENT = "intelligent";

    /**
     * Icon pairs: index 0 for the idle state, index 1 for the active one.
     */
    private static final int[] ICON_CAPTURE = {R.mipmap.icon_preview_cut, R.mipmap.icon_preview_cut_pre};
    private static final int[] ICON_REALTIME = {R.mipmap.icon_preview_playback, R.mipmap.icon_preview_playbank_pre};
    private static final int[] ICON_RECORD = {R.mipmap.icon_preview_video, R.mipmap.icon_preview_video_pre};
    /** Main stream (0, HD) and sub stream (1, SD). */
    private static final int[] ICON_DEFINITION = {R.mipmap.icon_landscape_hd, R.mipmap.icon_landscape_sd};
    /**
     * Index 1 while audio plays, 0 while it is stopped.
     */
    private static final int[] ICON_SOUND = {R.mipmap.icon_preview_sound_pre, R.mipmap.icon_oreview_loud};

    FrameLayout mSettingsFl;
    ImageView mSettingsIv;
    LinearLayout mBottomThreeLl;
    LinearLayout displayNetworkLl;
    TextView displayNetworkTv;
    ImageView displayNetworkIv;
    LinearLayout mScreenCaptureLl;
    ImageView mScreenCaptureIv;
    TextView mScreenCaptureTv;
    ImageView mPlayBackIv;
    TextView mPlayBackTv;
    LinearLayout mDisplayModeLl;
    ImageView mDisplayModeIv;
    TextView mDisplayModeTv;
    LinearLayout mTalkLl;
    ImageView mTalkIv;
    LinearLayout mLightControlLl;
    ImageView mLightControlIv;
    FrameLayout mPtzSpeedFl;
    FrameLayout mDisplayViewFl;

    /** Best record segment of the last search: playback starts at the latest one. */
    private int mSearchMaxStartTime = -1;
    /**
     * Last sound choice; onDestroy writes it to the display cache.
     */
    private boolean isOpenAudio;
    private InitLightControlPopupWindow mLightControlWindow;
    /**
     * Created on the first message and reused for later ones.
     */
    private AlertDialog mStateTipDialog;
    private DisplayInfoRecyclerView.ItemInfo mSoundItemInfo;
    private DisplayInfoRecyclerView.ItemInfo mDefinitionInfo;
    /**
     * Created on the first title tap, and its click listener is set only then.
     */
    private FactoryMenuPopupWindow mMenuWindow;

    @Override
    protected View initLayout() {
        mContentView = LayoutInflater.from(this).inflate(R.layout.main_activity_base_display, null);
        return mContentView;
    }

    @Override
    protected void bindView() {
        // Binds into the view initLayout inflated, so initLayout has to run first.
        ButterKnife.bind(this, mContentView);
    }

    @Override
    protected void initData() {
        // A single camera always shows one window on channel 0.
        currentIndex = 0;
        mPlayBackTv.setText(getSourceString(SrcStringManager.SRC_playback));
        mPlayBackIv.setImageResource(ICON_REALTIME[0]);
        mScreenCaptureIv.setImageResource(ICON_CAPTURE[0]);
        mRecordingIv.setImageResource(ICON_RECORD[0]);
        // The row over the video: sound on/off and the stream (definition) of the live view.
        mSoundItemInfo = new DisplayInfoRecyclerView.ItemInfo();
        mSoundItemInfo.setKey(DisplayInfoRecyclerView.ItemKey.Sound);
        mSoundItemInfo.setThumbID(ICON_SOUND[0]);
        mDefinitionInfo = new DisplayInfoRecyclerView.ItemInfo();
        mDefinitionInfo.setKey(DisplayInfoRecyclerView.ItemKey.Definition);
        // Follows the stream the base class set: 0 shows the main icon, any other value the sub
        // icon.
        mDefinitionInfo.setThumbID(ICON_DEFINITION[currentStream == 0 ? 0 : 1]);
        List<DisplayInfoRecyclerView.ItemInfo> infoList = new ArrayList<>();
        infoList.add(mSoundItemInfo);
        infoList.add(mDefinitionInfo);
        // Sound first, definition second; onInfoItemClick picks by key, not by position.
        mInfoRecyclerAdapter.setData(infoList);
        mInfoRecyclerAdapter.setOnInfoItemClickListener(this);
        // Start from an alarm message (7) or straight into playback (5) opens the record search.
        if (mFromType == 5 || mFromType == 7) {
            changePlayBack();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback is stopped whenever the screen is hidden; onResume may restart it at the kept
        // time.
        if (isOpenPlayback) {
            stopPlayback();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts only when playback mode was on, a time is kept (0 means none) and the base
        // class's actRecycleCount is above 2.
        if (actRecycleCount > 2 && isOpenPlayback && mCurrentPlaybackTime > 0) {
            startPlayback(mCurrentPlaybackTime);
        }
    }

    @Override
    protected void onDestroy() {
        if (deviceDisplayCacheBean != null) {
            // Saved before super.onDestroy so the choice survives to the next visit.
            deviceDisplayCacheBean.setEnableAudio(isOpenAudio);
        }
        // Open popups and dialogs are closed so they do not outlive the window.
        if (mLightControlWindow != null && mLightControlWindow.isShowing()) {
            mLightControlWindow.dismiss();
        }
        if (mStateTipDialog != null && mStateTipDialog.isShowing()) {
            mStateTipDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void stopRecord() {
        if (isRecording()) {
            recordHelper();
        }
    }

    @Override
    protected void onDeviceDataCallBack(Intent intent) {
        Log.d(TAG, "onDeviceDataCallBack: " + intent);
    }

    /**
     * Shows a connection state message; a later message replaces the shown one.
     */
    protected void showStateTipDialog(String msg) {
        // No dialog is created or shown once the screen is finishing.
        if (isFinishing()) {
            return;
        }
        if (mStateTipDialog == null) {
            mStateTipDialog = new AlertDialog.Builder(this)
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
        }
        mStateTipDialog.setMessage(msg);
        if (!mStateTipDialog.isShowing()) {
            mStateTipDialog.show();
        }
    }

    private boolean isRecording() {
        return saveChannelScreenState[currentIndex];
    }

    private boolean isCalling() {
        // Used to block playback and PTZ while a call is on.
        return mDeviceWrapper.getDevice().getCamera(currentIndex)
                .getTalkSession(getApplicationContext()).isCalling();
    }

    @Override
    public void onInfoItemInit(View rootView, DisplayInfoRecyclerView.ItemInfo info, int position) {
    }

    @Override
    public void onInfoItemClick(View rootView, DisplayInfoRecyclerView.ItemInfo info, int position) {
        switch (info.getKey()) {
            case Sound:
                // The sound follows the renderer's state; the choice is kept for the next visit.
                isOpenAudio = !mGLVideoDisplay.isPlayAudio_;
                if (isOpenAudio) {
                    mGLVideoDisplay.PlayAudio();
                } else {
                    mGLVideoDisplay.StopAudio();
                }
                mGLVideoDisplay.enableAudio(isOpenAudio);
                mSoundItemInfo.setThumbID(ICON_SOUND[isOpenAudio ? 1 : 0]);
                break;
            case Definition:
                // The live stream switches between main (0) and sub (1); not while recording or in
                // playback, which keep the stream they started with.
                if (isOpenPlayback || isRecording()) {
                    showToast(getSourceString(SrcStringManager.SRC_preview_video_stop));
                    return;
                }
                // Closed before the stream index changes and reopened after, so openDevice opens
                // the new stream.
                closeDevice();
                // 0 becomes 1 and 1 becomes 0.
                currentStream = (currentStream + 1) % 2;
                mDefinitionInfo.setThumbID(ICON_DEFINITION[currentStream]);
                openDevice();
                break;
            default:
                break;
        }
        // Refreshes the icons; the refusal above returns before this and changes nothing.
        mInfoRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * The title's menu: the camera's settings and the backup of its card records. Closed while
     * talking; both wait until a recording stops.
     */
    @Override
    protected void handleTitleRight2(View view) {
        // While the talk session is talking, the menu does not open.
        if (mDeviceWrapper.getDevice().getCamera(currentIndex).getTalkSession(getApplicationContext()).isTalking()) {
            return;
        }
        if (mMenuWindow == null) {
            mMenuWindow = new FactoryMenuPopupWindow(this, view, FactoryMenuPopupWindow.INIT_TYPE.DisplaySetting);
            mMenuWindow.setOnMenuItemClickListener((View item, FactoryMenuPopupWindow.INIT_TYPE type) -> {
                // While recording, both items are refused but the menu still closes.
                if (isRecording()) {
                    showToast(getSourceString(SrcStringManager.SRC_preview_video_stop));
                } else if (item.getId() == R.id.menu_settings_ll) {
                    onClickSettings(item);
                } else if (item.getId() == R.id.menu_backup_ll) {
                    onClickBackup(item);
                }
                mMenuWindow.dismiss();
            });
        }
        // A second tap on the title closes the open menu.
        if (mMenuWindow.isShowing()) {
            mMenuWindow.dismiss();
        } else {
            mMenuWindow.show();
        }
    }

    /** The one-channel camera's settings screen, as the device list opens it. */
    @Override
    protected void onClickSettings(View view) {
        Router.build("com.bravora.modulemain.activity.setting.SingleSettingActivityV2")
                .with("uid_key", mDeviceWrapper.getInfo().getEseeid())
                .go(this);
    }

    void onClickScreenCapture(View view) {
        // Capture needs the channel's saved-thumb flag, its play state and no loading overlay;
        // otherwise a wait hint shows.
        if (mSaveThumbs[currentIndex] && channelPlayState[currentIndex]
                && !mGLVideoDisplay.mRender.IsVideoLoadingShowing(currentIndex)) {
            screenChannelCapture();
            mValueAniCapture.start();
        } else {
            showToast(getSourceString(SrcStringManager.SRC_preview_wait_tips));
        }
    }

    void onClickRecordVideo(View view) {
        // Stopping is always allowed; starting needs the saved-thumb flag and no loading overlay.
        if (isRecording() || (mSaveThumbs[currentIndex]
                && !mGLVideoDisplay.mRender.IsVideoLoadingShowing(currentIndex))) {
            recordHelper();
        } else {
            showToast(getSourceString(SrcStringManager.SRC_preview_wait_tips));
        }
    }

    private void recordHelper() {
        // recordChannelVideo toggles recording, and the flag read after it tells which way it
        // went.
        recordChannelVideo();
        if (saveChannelScreenState[currentIndex]) {
            mRecordingIv.setImageResource(ICON_RECORD[1]);
            mRecordingTv.setTextColor(mOdmButtonMenuColor);
            updateRecordTimes();
        } else {
            mRecordingIv.setImageResource(ICON_RECORD[0]);
            mRecordingTv.setTextColor(getResources().getColor(BOTTOM_MENU_UNSELECTED_COLOR));
            showToast(getSourceString(SrcStringManager.SRC_play_screenRecord_end));
        }
    }

    void onClickPlayBack(View view) {
        // Blocked while a call is on; otherwise the tap toggles between playback and live.
        if (isCalling()) {
            return;
        }
        if (isOpenPlayback) {
            changeRealTime();
        } else {
            changePlayBack();
        }
    }

    /** The video's aspect (the ODM's ratio options: 16:9, 4:3, the picture's own). */
    void onClickShowDisplayMode(View view) {
        List<String> options = getDisplayAspectOptions();
        // With no aspect options no popup opens.
        if (options == null) {
            return;
        }
        List<PopupWindowRecyclerAdapter.ItemInfo> items = new ArrayList<>();
        for (String option : options) {
            PopupWindowRecyclerAdapter.ItemInfo item = new PopupWindowRecyclerAdapter.ItemInfo();
            item.setKey(option);
            item.setTitle(option);
            // Each option carries its aspect mode, which onBasePopupItemClick gets back.
            item.setValue(convertAspectStringToAspectMode(option));
            items.add(item);
        }
        showPopupWindowDialog(this, view, 0, items);
    }

    @Override
    protected void onBasePopupItemClick(View anchor, int anchorId, PopupWindowRecyclerAdapter.ItemInfo item, int position) {
        // Applied and kept with the camera's display cache, as the other display screens keep it.
        setDisplayAspectMode(item.getValue());
        Object[] aspectMode = getDisplayAspectMode(item.getValue());
        // The pair holds the mode as an int at index 0 and the aspect as a Float at index 1.
        deviceDisplayCacheBean.setDisplayAspectMode((int) aspectMode[0]);
        deviceDisplayCacheBean.setDisplayAspect((Float) aspectMode[1]);
    }

    void onClickShowLightControl(View view) {
        if (mLightControlWindow == null) {
            mLightControlWindow = new InitLightControlPopupWindow();
        }
        // The popup is created once and dropped down below the video frame.
        mLightControlWindow.showAsDropDown(mDisplayViewFl);
    }

    void onClickPtzSpeed(View view) {
        // The PTZ speed button opens the same title menu.
        handleTitleRight2(view);
    }

    void onClickShowPtzControl(View view) {
        if (isCalling()) {
            return;
        }
        // PTZ mode hides the mode row and bottom actions; isOpenCloud lets changePlayBack leave it
        // first.
        mModeFl.setVisibility(View.GONE);
        mDisplayBottomActionLl.setVisibility(View.GONE);
        isOpenCloud = true;
        mDisplayPtzLl.setVisibility(View.VISIBLE);
        mDisplayPtzControlLl.setVisibility(View.VISIBLE);
    }

    void onClickCloudBack(View view) {
        isOpenCloud = false;
        mModeFl.setVisibility(View.VISIBLE);
        mDisplayBottomActionLl.setVisibility(View.VISIBLE);
        mDisplayPtzLl.setVisibility(View.GONE);
    }

    void onClickPresetPosition(View view) {
        showPresetWindow(true);
    }

    void onClickTimeBack(View view) {
        showDateSwitch();
    }

    void onClickTimeLineSeek(View view) {
        if (mDateTimeBarTime != null) {
            // The seek window gets the rest of the bar: progress 30 gives 70.
            showTimeLineSeekWindow(view, 100 - mDateTimeBarTime.getProgress());
        }
    }

    void onClickPreviousDay() {
        // One day in milliseconds, backward here and forward in onClickNextDay.
        setSearchOffset(-86400000);
    }

    void onClickNextDay() {
        setSearchOffset(86400000);
    }

    private void changeRealTime() {
        if (isRecording()) {
            showToast(getSourceString(SrcStringManager.SRC_preview_video_stop));
            return;
        }
        // Stops playback and forgets the time, so onResume and handleChildConnect do not resume
        // it, then reopens live.
        stopPlayback(false);
        mCurrentPlaybackTime = 0;
        isOpenPlayback = false;
        // In landscape or full display the mode row and time bar are left as they are.
        if (!isLandscapeOrFullDisplay()) {
            mModeFl.setVisibility(View.VISIBLE);
            mTimeBarLl.setVisibility(View.GONE);
        }
        mPlayBackIv.setImageResource(ICON_REALTIME[0]);
        mPlayBackTv.setText(getSourceString(SrcStringManager.SRC_playback));
        mPlayBackTv.setTextColor(getResources().getColor(BOTTOM_MENU_UNSELECTED_COLOR));
        mDisplayPlayStateIv.setVisibility(View.GONE);
        openDevice();
    }

    private void changePlayBack() {
        if (isRecording()) {
            showToast(getSourceString(SrcStringManager.SRC_preview_video_stop));
            return;
        }
        // Set before the search, so handleChildConnect and onSearchRecordTime act as in playback.
        isOpenPlayback = true;
        if (!isLandscapeOrFullDisplay()) {
            mModeFl.setVisibility(View.GONE);
            mTimeBarLl.setVisibility(View.VISIBLE);
        }
        mPlayBackIv.setImageResource(ICON_REALTIME[1]);
        mPlayBackTv.setTextColor(mOdmButtonMenuColor);
        mPlayBackTv.setText(getSourceString(SrcStringManager.SRC_play_realTime));
        // The PTZ panel is closed before playback starts.
        if (isOpenCloud) {
            onClickCloudBack(null);
        }
        // Old segments are cleared and the live stream closed before today's search, so the result
        // holds only that search.
        clearRecordList();
        closeDevice();
        showLoadingDialog();
        // Searches the records of today, local wall-clock time.
        searchRecordTimes(System.currentTimeMillis() + TimeZone.getDefault().getOffset(System.currentTimeMillis()));
    }

    @Override
    protected void handleChildConnect(int state, int channel) {
        // State 6: the playback channel is ready; resume at the known position.
        if (state == 6 && isOpenPlayback && channel == currentIndex) {
            if (mCurrentPlaybackTime > 0) {
                startPlayback(mCurrentPlaybackTime);
            } else {
                // With no kept time, today's records are searched again.
                searchRecordTimes(System.currentTimeMillis() + TimeZone.getDefault().getOffset(System.currentTimeMillis()));
            }
        }
    }

    @Override
    protected void handleConnect(MonitorDevice device, int state, int channel) {
        super.handleConnect(device, state, channel);
        // On state 15 the channel's loading overlay is hidden, after the base handling.
        if (state == 15) {
            mGLVideoDisplay.HideVideoLoading(channel);
        }
    }

    @Override
    protected void onSearchRecordTime(int startTime, int endTime, int channel, int recordType, int searchState) {
        super.onSearchRecordTime(startTime, endTime, channel, recordType, searchState);
        // searchState 1 ends the search. Other calls carry one segment, and the largest start
        // among segments with start < end is kept: 100–200, 300–250 and 150–400 keep 150.
        if (searchState == 1) {
            // Search done: play the latest segment, or back to live when the day has none.
            if (mTimingRecordList.size() <= 0 && mMoveRecordList.size() <= 0) {
                // With no segments, only an alarm-message start (7) returns to live; other starts
                // stay in playback.
                if (mFromType == 7) {
                    // Posted to the UI thread, since changeRealTime changes views.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            changeRealTime();
                        }
                    });
                }
            } else {
                if (mFromType == 7) {
                    // An alarm-message start prefers the base class's alarm start time unless it
                    // is -1.
                    int alertStartTime = getAlertMessageSearchMaxStartTime();
                    if (alertStartTime != -1) {
                        mSearchMaxStartTime = alertStartTime;
                    }
                }
                startPlayback(mSearchMaxStartTime);
            }
            // Reset to -1 for the next search.
            mSearchMaxStartTime = -1;
        } else if (startTime < endTime && startTime > mSearchMaxStartTime) {
            mSearchMaxStartTime = startTime;
        }
    }

    /**
     * Popup with the light modes (on, off, auto, intelligent) and the brightness bar.
     */
    class InitLightControlPopupWindow extends PopupWindow {

        TextView mProgressTv;
        LightProgressBar mLightProgressBar;
        FrameLayout mLightBottomFl;
        TextView mLightControlTitleTv;
        TextView mLightControlBrightTv;
        List<TextView> mListTv;

        InitLightControlPopupWindow() {
            super(LayoutInflater.from(SingleDisplayActivity.this)
                            .inflate(R.layout.main_display_light_ctrl_popup_layout, null),
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // Focusable and dismissed on an outside tap.
            ButterKnife.bind(this, getContentView());
            setOutsideTouchable(true);
            mLightProgressBar.setLightListener(new LightProgressBar.LightProgressListener() {
                @Override
                public void getLightProgress(boolean finish, int progress) {
                    mProgressTv.setText(progress + "%");
                    // The finger lifted: the brightness goes to the LED channel, as the light panel sends it.
                    if (finish) {
                        mDeviceWrapper.getDevice().getOptions(currentIndex).newSetSession().usePassword()
                                .closeAfterFinish().setLedChannelValue(1, progress).commit();
                    }
                }
            });
        }

        void onClickLightControl(View view) {
            int id = view.getId();
            // Mode index for the text list: 0 on, 1 off, 2 auto, 3 intelligent; each mode sends
            // its own infrared and new-switch flags.
            if (id == R.id.light_control_switch_on) {
                handleLightMode(0, LIGHT_STANDARD, true, true);
            } else if (id == R.id.light_control_switch_off) {
                handleLightMode(1, LIGHT_STANDARD, false, true);
            } else if (id == R.id.light_control_auto) {
                handleLightMode(2, LIGHT_AUTO, true, false);
            } else if (id == R.id.light_control_intelligent) {
                handleLightMode(3, LIGHT_INTELLIGENT, false, true);
            }
        }

        private void handleLightMode(int position, String product, boolean newSwitch, boolean infrared) {
            // The choice is marked in the list even when sending fails below.
            for (int i = 0; i < mListTv.size(); i++) {
                mListTv.get(i).setSelected(i == position);
            }
            // The brightness bar is frozen only in the off mode.
            mLightProgressBar.setEnableMove(position != 1);
            Options options = mDeviceWrapper.getDevice().getOptions(currentIndex);
            // Options not yet fetched: nothing is sent, only a failure toast.
            if (options == null || !options.isGot()) {
                showToast(getSourceString(SrcStringManager.SRC_preview_light_control_fail));
                return;
            }
            displayLogInfo.mLightCtrlNums++;
            SetOptionSession session = options.newSetSession().setLedProduct(product)
                    .enableInfraredLamp(infrared).enableNewSwitch(newSwitch);
            session.closeAfterFinish().usePassword().addListener(new OptionSessionCallback() {
                @Override
                public void onSessionListener(MonitorDevice device, final int result, int arg1, int arg2) {
                    // Only failures are reported; a success shows nothing.
                    if (result != 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast(getSourceString(SrcStringManager.SRC_preview_light_control_fail));
                            }
                        });
                    }
                }
            }).commit();
            session.save();
        }
    }
}
