/*
 * Shows and edits a device's motion detection settings as a single scrolling list of rows, and
 * records a custom alarm tone to send to the device. onCreate runs initBase (session, logger, ODM
 * flag), then initView (adapter, dialogs, a background looper thread), then updateView, which
 * reads each option from mDeviceOption and groups rows into four section lists plus a voice-tone
 * list before handing mData to the adapter. Row taps open pickers or other screens. Checkbox
 * toggles send a command through mSetSession and insert or remove dependent rows. Those edits find
 * their rows through the item fields kept here, so the fields and section lists must stay in step
 * with the adapter's list. The tone dialog records audio, plays it back, and on completion streams
 * a pcm file to the device through a VirtualChannel on a worker thread.
 */
package com.bravora.modulemain.activity.setting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.jagles.helper.VirtualChannel;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.bravora.commonutils.dialog.BottomListDialog;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.ListDialogFragment;
import com.bravora.commonutils.helper.VoiceRecordHelper;
import com.bravora.commonutils.odm.JAODMConfigInfo;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.SettingItemRecyclerAdapter;
import com.bravora.modulemain.base.BaseSettingActivity;
import com.bravora.modulemain.decoration.SettingItemDecoration;
import com.bravora.modulemain.dialog.DeviceVoiceSettingDialog;
import com.bravora.modulemain.helper.log.SettingLogger;
import com.bravora.modulemain.pojo.SettingItemInfo;
import com.bravora.modulemain.utils.SettingUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 设置页面
 */
@Route("com.bravora.modulemain.activity.setting.DeviceMotionSettingManagerActivity")
public class DeviceMotionSettingManagerActivity extends BaseSettingActivity implements SettingItemRecyclerAdapter.OnItemClickListener, DeviceVoiceSettingDialog.OnTouchVoiceDialogListener,SettingItemRecyclerAdapter.OnCheckBoxChangeListener, BottomListDialog.SelectedListener {
    /**
     * Bundle and result keys exposed for callers that start this screen or read its result; none
     * of them is read inside this class.
     */
    public static final String BUNDLE_DEVICE_INFO = "device_info";
    public static final String BUNDLE_REMOTE_JSON = "remote_json";
    public static final String BUNDLE_REMOTE_SOURCE_JSON = "remote_source_json";
    public static final String BUNDLE_VOICE_TYPE = "voice_type";
    public static final String RESULT_INFO = "result_info";
    /**
     * Used as the log tag and also as the fragment tag each time mDialogFragment is shown.
     */
    private static final String TAG = "DeviceVoicePush";
    /**
     * The list that shows every setting row; its adapter and divider decoration are attached in
     * initView.
     */
    @BindView(R2.id.setting_device_manager_rv)
    JARecyclerView mRecyclerView;
    /**
     * Only used as a spinner while updateView builds the list; the pull gesture is disabled in
     * initView.
     */
    @BindView(R2.id.setting_device_manager_refresh_srl)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Title row heading the humanoid section. It is always element 0 of mHumanoidFrameList, so
     * that section counts as non-empty only when the list holds more than one row.
     */
    protected SettingItemInfo mHumanoidFrameListTitle;
    /**
     * Title row heading the face section, kept at index 0 of mFaceDetectionList.
     */
    protected SettingItemInfo mFaceDetectionListTitle;
    /**
     * Face section: the title row, then the face detection checkbox row and, when face detection
     * was on at build time, the face frame row.
     */
    private List<SettingItemInfo> mFaceDetectionList;
    private SettingItemRecyclerAdapter mAdapter;
    /**
     * One picker fragment shared by the motion sensitivity, humanoid sensitivity, humanoid frame
     * and face frame choices; each caller clears it and refills it before showing.
     */
    private ListDialogFragment mDialogFragment;
    /**
     * Overlay holding the talking animation, visible only while the record button is held down.
     */
    @BindView(R2.id.dialog_voice_talk_fl)
    FrameLayout mTalkFl;
    @BindView(R2.id.dialog_voice_talk_iv)
    ImageView mTalkIv;
    /**
     * Dialog with the record, play and done buttons. Its touches come back through
     * onTouchVoiceButton, and its dismissal stops playback.
     */
    private DeviceVoiceSettingDialog mVoiceSettingDialog;
    /**
     * Tip dialog built lazily on the first call to showPersonFaceDeviceTip and reused after that.
     */
    private CommonTipDialog mTipsDialog;
    /**
     * Title row of the record-and-detection section, kept at index 0 of mRecordPushList.
     */
    protected SettingItemInfo mRecordPushListTitle;
    /**
     * Title row of the alarm-and-prompt section, kept at index 0 of mAlarmVoiceList.
     */
    protected SettingItemInfo mAlarmVoiceListTitle;
    /**
     * Motion sensitivity row. The picker in handleMotionSensitivity writes the chosen level's
     * label into it and refreshes its position in the adapter.
     */
    private SettingItemInfo mMotionSensitivityInfo;
    /**
     * Bottom sheet for the recording duration, created on the first showSelectDialog call and
     * cleared in onDestroy.
     */
    private BottomListDialog mListDialog;
    /**
     * Recording duration row. Its content string is compared with each formatted choice in
     * showSelectDialog to mark the current value, and onSelected rewrites it.
     */
    private SettingItemInfo mDurItemInfo;
    /**
     * Single player for previewing the recorded tone; created on first play, reset for each play,
     * released in onDestroy.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Frame animation taken from the background of mTalkIv; run while recording and stopped on
     * release or when the dialog is dismissed.
     */
    private AnimationDrawable mTalkAnimDraw;
    /**
     * Uptime in milliseconds of the last checkbox toggle that was accepted. It starts at 0, so the
     * first toggle always passes the throttle.
     */
    private long preClickTime;
    private SettingItemInfo mVoiceRecorder;//声音录制
    /**
     * Whole seconds elapsed on the recording chronometer, updated on each tick. The play and done
     * buttons act only when it lies from 3 to 10 inclusive.
     */
    private int mTimeValue;
    /**
     * True when the device uses its default tone. It decides which voice row carries the check
     * mark and whether the record row is listed.
     */
    private boolean isDefault;
    /**
     * Row for the custom tone. Tapping it selects custom and brings the record row into the list.
     */
    private SettingItemInfo mCustomVoiceItemInfo;
    /**
     * Row for the device default tone. Tapping it selects default and drops the record row.
     */
    private SettingItemInfo mDefaultVoiceItemInfo;
    private VoiceRecordHelper mVoiceHelper;
    private boolean mIsSending;
    /**
     * Channel that streams the recorded pcm file. handleComplete replaces it on a worker thread
     * and releases the previous one first; onDestroy releases it and sets it to null.
     */
    private VirtualChannel mVirtualChannel;
    /**
     * Chunk size in bytes for streaming and for resend offsets: package n starts at n * 4096, so
     * package 3 begins at byte 12288.
     */
    private final int mBufferSize = 4 * 1024;
    /**
     * Handler bound to the looper of the thread started in initResendThread. That thread assigns
     * it, so it stays null until the thread has started running.
     */
    private Handler mResendHandler;
    private long mRecordTime;
    /**
     * Humanoid detection checkbox row. Its sensitivity row is always inserted directly after it.
     */
    private SettingItemInfo humanoidItemInfo;
    /**
     * Humanoid frame row, whose content shows the current on/off label set by handleHumanoidFrame.
     */
    private SettingItemInfo mHumanoidFrameInfo;
    /**
     * Face detection checkbox row. The face frame row is inserted directly after it.
     */
    private SettingItemInfo faceDetectionItemInfo;
    /**
     * Face frame row, listed only while face detection is on and updated by handleFaceDetection.
     */
    private SettingItemInfo mFaceDetectionInfo;
    /**
     * Humanoid sensitivity row, built whenever the device reports the human detection level, but
     * listed only while humanoid detection is on.
     */
    private SettingItemInfo humanoidSensitivityItemInfo;
    /**
     * Light alarm flash-time row, listed right after lightAlarmInfo while the light alarm is on
     * and refreshed in onActivityResult.
     */
    private SettingItemInfo mLightAlarmDurationSecInfo;
    /**
     * Light alarm checkbox row, which anchors mLightAlarmDurationSecInfo.
     */
    private SettingItemInfo lightAlarmInfo;
    /**
     * Copied from the first ODM setting of type "videoSetting". When true, updateView leaves out
     * the plain motion detection row.
     */
    private boolean mVideoSettingEnable;


    /**
     * Builds the screen in a fixed order: initBase sets mVideoSettingEnable and the session, and
     * initView creates mAdapter, before updateView fills the adapter with data read from the
     * device options.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_setting_device_motion_settting_manager);
        ButterKnife.bind(this);

        initBase();
        initView();
        updateView();
    }


    /**
     * Releases what this screen owns: it stops and releases the preview player, unregisters the
     * receiver, quits the resend looper thread and releases the streaming channel before the base
     * class is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }

        if (mIsSending) {
            mIsSending = false;
        }
        // Takes the resend receiver off the local broadcast manager used by this activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mResendReceiver);
        releaseResendThread();
        if (mVirtualChannel != null) {
            mVirtualChannel.release();
            mVirtualChannel = null;
        }

        mMediaPlayer = null;
        super.onDestroy();
        mListDialog = null;
    }

    /**
     * Prepares non-view state that updateView and the toggles depend on: the voice recorder
     * helper, the set session that sends every command, the logger, and the ODM video flag.
     */
    private void initBase() {
        mVoiceHelper = VoiceRecordHelper.create();
        // The failure toast is used here for text messages only, so its icon is hidden once for
        // the whole screen.
        mSettingFailTipToast.getImageView().setVisibility(View.GONE);

        mSetSession = mDeviceOption.restoreSession();
        mSettingLogger = SettingLogger.restoreFromMemory();

        // Stops at the first "videoSetting" entry. If the config has none, mVideoSettingEnable
        // keeps its default of false and the motion row is listed.
        for (JAODMConfigInfo.SettingsBean bean : mODMManager.getJaodmConfigInfo().getSettings()) {
            if ("videoSetting".equals(bean.getType())) {
                mVideoSettingEnable = bean.isEnable();
                break;
            }
        }
    }

    /**
     * Wires the list, the shared dialogs and the talk animation, then starts the resend thread. It
     * must run before updateView, which needs mAdapter.
     */
    private void initView() {
        setBaseTitle(getSourceString(SrcStringManager.SRC_devicesetting_Motion_detection_management));
        mDialogFragment = new ListDialogFragment();

        mAdapter = new SettingItemRecyclerAdapter(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnCheckBoxChangeListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The decoration asks each row whether it wants padding, reading the flag through mData by
        // position; every row gets a divider.
        mRecyclerView.addItemDecoration(new SettingItemDecoration(this, new SettingItemDecoration.OnPaddingListener() {
            @Override
            public boolean enablePadding(int position) {
                return mData.get(position).isEnablePadding();
            }

            @Override
            public boolean enableDivider(int position) {
                return true;
            }
        }));
        mVoiceSettingDialog = new DeviceVoiceSettingDialog();
        mVoiceSettingDialog.setOnTouchVoiceDialogListener(this);
        // Closing the voice dialog by any route stops any preview playing and, if the talk
        // animation is running, stops it and hides its overlay.
        mVoiceSettingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(mMediaPlayer != null){
                    mMediaPlayer.stop();
                }
                if(mTalkAnimDraw != null){
                    if (mTalkAnimDraw.isRunning()) {
                        mTalkAnimDraw.stop();
                        mTalkFl.setVisibility(View.GONE);
                    }
                }
            }
        });
        mTalkIv.setBackgroundResource(R.drawable.main_ani_list_talk);
        // The animation is the drawable just set as the ImageView background, so this cast depends
        // on main_ani_list_talk being an animation list.
        mTalkAnimDraw = (AnimationDrawable) (mTalkIv.getBackground());
        // Disabling the layout removes the pull-to-refresh gesture; setRefreshing is still driven
        // through mHandler.
        mRefreshLayout.setEnabled(false);

        initResendThread();
    }

    /**按分类区分每项小标题**/
    private void initListAndTitle(){
        mData = new ArrayList<>();
        mTypeData = new ArrayList<>();
        mHumanoidFrameList = new ArrayList<>();
        mFaceDetectionList = new ArrayList<>();
        mRecordPushList = new ArrayList<>();
        mAlarmVoiceList = new ArrayList<>();
        mVoiceItemList = new ArrayList<>();

        mHumanoidFrameListTitle = new SettingItemInfo();
        mFaceDetectionListTitle = new SettingItemInfo();
        mRecordPushListTitle = new SettingItemInfo();
        mAlarmVoiceListTitle = new SettingItemInfo();

        mHumanoidFrameList.add(mHumanoidFrameListTitle);
        mFaceDetectionList.add(mFaceDetectionListTitle);
        mRecordPushList.add(mRecordPushListTitle);
        mAlarmVoiceList.add(mAlarmVoiceListTitle);

        // mVoiceItemList is left out of mTypeData on purpose of the layout: its rows are appended
        // after all sections, and only under the conditions checked at the end of updateView.
        mTypeData.add(mHumanoidFrameList);
        mTypeData.add(mFaceDetectionList);
        mTypeData.add(mRecordPushList);
        mTypeData.add(mAlarmVoiceList);

        mHumanoidFrameListTitle.setTitle(getSourceString(SrcStringManager.SRC_devicesetting_humanoid_set));
        // Item type 0 marks a section title row; rows below use type 2 for value or navigation
        // rows and type 3 for rows given a checkbox state.
        mHumanoidFrameListTitle.setItemType(0);
        mFaceDetectionListTitle.setTitle(getSourceString(SrcStringManager.SRC_devicesetting_face_set));
        mFaceDetectionListTitle.setItemType(0);
        mRecordPushListTitle.setTitle(getSourceString(SrcStringManager.SRC_devicesetting_record_and_detection_set));
        mRecordPushListTitle.setItemType(0);
        mAlarmVoiceListTitle.setTitle(getSourceString(SrcStringManager.SRC_devicesetting_alarm_and_prompt_set));
        mAlarmVoiceListTitle.setItemType(0);
    }

    /**
     * Reads every option with a true argument and builds rows only for options the device reports:
     * a null Boolean, String or Integer means the row is never built. Child rows are often built
     * but listed only when their parent switch is on, and they are kept in fields so the toggle
     * handlers can insert them later.
     */
    private void updateView() {
        // The refresh spinner is on only while the list is built. An exception also sends
        // WHAT_REFRESH_OFF so it stops spinning.
        mHandler.sendEmptyMessage(WHAT_REFRESH_ON);

        initListAndTitle();

        try {

                // Read first because it decides at the end whether any section is shown. With
                // motion detection off, the list holds at most the plain motion row.
                boolean isMotionEnable = mDeviceOption.isMotionEnabled(true);
               //物体移动侦测
                if (!mVideoSettingEnable) {
                    // Added straight to mData rather than to a section, so when present it is
                    // always the first row and stays above every section.
                    SettingItemInfo moveAlarmItem = SettingItemRecyclerAdapter.addItem(3,
                            getSourceString(SrcStringManager.SRC_alarmMessage_msgType_md), "", "");
                    moveAlarmItem.setCheckBoxEnable(isMotionEnable);
                    moveAlarmItem.setEnablePadding(true);
                    mData.add(moveAlarmItem);
                }

                //侦测管理:人形侦测
                Boolean isHumanDetection = mDeviceOption.isHumanDetectionEnabled(true);
                // A null result leaves humanoidItemInfo null, and the toggle code treats a null
                // humanoid row as nothing to expand.
                if (isHumanDetection != null) {
                    humanoidItemInfo = SettingItemRecyclerAdapter.addItem(3,
                            getSourceString(SrcStringManager.SRC_devicesetting_human_alarm), "", getSourceString(SrcStringManager.SRC_devicesetting_humanoid_set_prompt));
                    humanoidItemInfo.setCheckBoxEnable(isHumanDetection);
                    humanoidItemInfo.setEnablePadding(true);
                    mHumanoidFrameList.add(humanoidItemInfo);
                }

               //人形侦测:灵敏度选择
                String humanDetectionLevel = mDeviceOption.getHumanDetectionLevel(true);
                // Needs both a level and the detection flag. For example, level "high" with
                // detection off builds the row but leaves it out, so toggling detection on later
                // can insert it after humanoidItemInfo.
                if (humanDetectionLevel != null && isHumanDetection != null) {
                    humanoidSensitivityItemInfo = SettingItemRecyclerAdapter.addItem(2,
                            getSourceString(SrcStringManager.SRC_devicesetting_human_sensitivity), SettingUtil.getMotionSensitivity(this, humanDetectionLevel));
                    humanoidSensitivityItemInfo.setEnablePadding(true);
                    if (isHumanDetection) {
                        mHumanoidFrameList.add(humanoidSensitivityItemInfo);
                    }
                }

                //人形侦测:人形框选
                Boolean isDrawHumanRegion = mDeviceOption.isDrawHumanRegionEnabled(true);
                // Listed whenever the device reports it, independent of the humanoid detection
                // switch; its content is the localized on/off label.
                if (isDrawHumanRegion != null) {
                    mHumanoidFrameInfo = SettingItemRecyclerAdapter.addItem(2,
                            getSourceString(SrcStringManager.SRC_devicesetting_humanoid_picture), SettingUtil.getSwitchState(this, isDrawHumanRegion ));
                    mHumanoidFrameInfo.setCheckBoxEnable(isDrawHumanRegion);
                    mHumanoidFrameInfo.setEnablePadding(true);
                    mHumanoidFrameList.add(mHumanoidFrameInfo);
                }

                //侦测管理:人脸侦测
                Boolean isFaceDetection  = mDeviceOption.isFaceDetectionEnabled(true);
                if (isFaceDetection != null) {
                    faceDetectionItemInfo = SettingItemRecyclerAdapter.addItem(3,
                            getSourceString(SrcStringManager.SRC_devicesetting_face_detection), "",getSourceString(SrcStringManager.SRC_devicesetting_face_set_prompt) );
                    faceDetectionItemInfo.setCheckBoxEnable(isFaceDetection);
                    faceDetectionItemInfo.setEnablePadding(true);
                    mFaceDetectionList.add(faceDetectionItemInfo);
                }

                //人脸侦测:人脸框选
                Boolean isDrawFaceRegion = mDeviceOption.isDrawFaceRegionEnabled(true);
                // Built only when both face options are reported, and listed only while face
                // detection is on, mirroring the humanoid sensitivity rule.
                if (isDrawFaceRegion != null &&  isFaceDetection != null) {
                    mFaceDetectionInfo = SettingItemRecyclerAdapter.addItem(2,
                            getSourceString(SrcStringManager.SRC_devicesetting_face_frame), SettingUtil.getSwitchState(this, isDrawFaceRegion));
                    mFaceDetectionInfo.setEnablePadding(true);
                    if (isFaceDetection) {
                        mFaceDetectionList.add(mFaceDetectionInfo);
                    }
                }
                
                //录像与侦测:移动侦测模式
                if (mDeviceOption.getMotionType(true) != null) {
                    // The row gets no value text; tapping it opens the cordon screen, which
                    // appears to be where the mode is chosen.
                    SettingItemInfo modeInfo = SettingItemRecyclerAdapter.addItem(2,
                            getSourceString(SrcStringManager.SRC_devicesetting_motion_detection_mode), "", getSourceString(SrcStringManager.SRC_devicesetting_can_set_area_or_cordon));
                    mRecordPushList.add(modeInfo);
                }
                
                //录像与侦测:录像推送 
                Boolean isMotionRecord = mDeviceOption.isMotionRecordEnabled(true);
                // Checkbox row whose state is the device's motion record flag; toggling it sends
                // enableMotionRecord.
                if (isMotionRecord != null) {
                    SettingItemInfo recordDetect = SettingItemRecyclerAdapter.addItem(3,
                            getSourceString(SrcStringManager.SRC_devSettings_motionDetection_record), "",getSourceString(SrcStringManager.SRC_pdevicesetting_automatic_record_video_description));
                    recordDetect.setCheckBoxEnable(isMotionRecord);
                    mRecordPushList.add(recordDetect);
                }

                //录像与侦测:移动侦测录像时长
                Integer motionRecordDuration = mDeviceOption.getMotionRecordDuration(true);
                // Zero or negative durations build no row. A duration of 20 is formatted with the
                // plural template, and if formatting throws the row shows the bare number "20".
                if (motionRecordDuration != null && motionRecordDuration > 0) {
                    String value = null;
                    try {
                        value = String.format(getSourceString(SrcStringManager.SRC_plural), motionRecordDuration);
                    } catch (Exception e) {
                        e.printStackTrace();
                        value = motionRecordDuration + "";
                    }

                    mDurItemInfo = SettingItemRecyclerAdapter.addItem(2,
                            getSourceString(SrcStringManager.SRC_devicesetting_motion_video_duration), value);
                    mDurItemInfo.setEnablePadding(true);
                    mRecordPushList.add(mDurItemInfo);
                }
                
                //录像与侦测:人形移动侦测跟踪
                Boolean isMotionTrack = mDeviceOption.isMotionTrackEnabled(true);
                if (isMotionTrack != null) {
                    SettingItemInfo motionDetectionTrackItemInfo = SettingItemRecyclerAdapter.addItem(3,
                            getSourceString(SrcStringManager.SRC_devicesetting_motion_detection_track), "",getSourceString(SrcStringManager.SRC_devicesetting_human_figure_prompt));
                    motionDetectionTrackItemInfo.setCheckBoxEnable(isMotionTrack);
                    motionDetectionTrackItemInfo.setEnablePadding(true);
                    mRecordPushList.add(motionDetectionTrackItemInfo);
                }

                //报警与提示:白光报警
                Boolean lightAlarmEnable  = mDeviceOption.isLightAlarmEnable(true);
                // Placed in the alarm section ahead of the push row, which is why later code finds
                // the push row's children by index instead of assuming a fixed position.
                if (lightAlarmEnable != null) {
                    lightAlarmInfo = SettingItemRecyclerAdapter.addItem(3,
                            getSourceString(SrcStringManager.SRC_devicesetting_white_light_alarm), "", "");
                    lightAlarmInfo.setCheckBoxEnable(lightAlarmEnable);
                    lightAlarmInfo.setEnablePadding(true);
                    mAlarmVoiceList.add(lightAlarmInfo);
                }
                //报警与提示:白光报警频闪时间
                Integer lightAlarmDuration = mDeviceOption.getLightAlarmDuration(true);
                // The flash-time row is built only when the light alarm flag is reported and the
                // duration is positive, and it is listed only while the light alarm is on.
                if (lightAlarmEnable != null && lightAlarmDuration != null && lightAlarmDuration > 0) {
                    String value = null;
                    try {
                        value = String.format(getSourceString(SrcStringManager.SRC_plural), lightAlarmDuration);
                    } catch (Exception e) {
                        e.printStackTrace();
                        value = lightAlarmDuration + "";
                    }

                    mLightAlarmDurationSecInfo = SettingItemRecyclerAdapter.addItem(2,
                            getSourceString(SrcStringManager.SRC_devicesetting_alarm_flash_time), value, getSourceString(SrcStringManager.SRC_devicesetting_set_flash_time), "");
                    mLightAlarmDurationSecInfo.setEnablePadding(true);
                    if (lightAlarmEnable) {
                        mAlarmVoiceList.add(mLightAlarmDurationSecInfo);
                    }
                }
                
                //报警与提示:报警推送
                boolean isMotionPush = mDeviceOption.isPushEnabled(true);
                // Always built, since isPushEnabled gives a primitive boolean. This row is the
                // anchor of the alarm section: the entries after it in mAlarmVoiceList are its
                // children, shown only while push is on.
                SettingItemInfo motionAlarmItem = SettingItemRecyclerAdapter.addItem(3,
                        getSourceString(SrcStringManager.SRC_motion_detection_alarm), "",getSourceString(SrcStringManager.SRC_devicesetting_alarm_prompt));
                motionAlarmItem.setCheckBoxEnable(isMotionPush);
                motionAlarmItem.setEnablePadding(true);
                mAlarmVoiceList.add(motionAlarmItem);
                
                
                //报警与提示:报警时间设置
                List<Integer> pushSchedule = mDeviceOption.getPushSchedule(true);
                // A null or empty schedule builds no schedule row; a non-empty one is listed only
                // while push is on.
                if (pushSchedule != null && !pushSchedule.isEmpty()) {
                    SettingItemInfo timeItem = SettingItemRecyclerAdapter.addItem(2,
                            getSourceString(SrcStringManager.SRC_devicesetting_alarm_time_set), "");
                    if (isMotionPush) {
                        mAlarmVoiceList.add(timeItem);
                    }
                }
                
                //报警与提示:侦测灵敏度
                String level = mDeviceOption.getMotionLevel(true);
                // The sensitivity row is kept in mMotionSensitivityInfo even when push is off, so
                // the picker can still update it.
                if (level != null) {
                    mMotionSensitivityInfo = SettingItemRecyclerAdapter.addItem(2,
                            getSourceString(SrcStringManager.SRC_alarmMessage_msgType_sensitivity), SettingUtil.getMotionSensitivity(this, level));
                    mMotionSensitivityInfo.setEnablePadding(true);

                    if (isMotionPush) {
                        mAlarmVoiceList.add(mMotionSensitivityInfo);
                    }
                }

                //报警声音提示：
                final Boolean enable = mDeviceOption.isMotionRingEnabled(true);
                // The ring prompt checkbox is built whenever the ring flag is reported, and listed
                // only while push is on.
                if (enable!= null) {
                    SettingItemInfo ringInfo = SettingItemRecyclerAdapter.addItem(3,
                            getSourceString(SrcStringManager.SRC_devSetting_motion_tips), "");
                    ringInfo.setCheckBoxEnable(enable);
                    ringInfo.setEnablePadding(true);
                    if (isMotionPush) mAlarmVoiceList.add(ringInfo);
                }
                
                //报警铃声：true 为自定义
                final Boolean isCustom = mDeviceOption.isMotionRingCustom(true);
                // The voice choice rows need both the ring flag and the custom flag.
                // mVoiceItemList holds default, then custom, then the record row only when custom
                // is chosen, and it is never added to mTypeData.
                if (enable!= null && isCustom != null) {
                    isDefault = !isCustom;
                    mCustomVoiceItemInfo = SettingItemRecyclerAdapter.addItem(2,
                            getSourceString(SrcStringManager.SRC_deviceSetting_tone_Settings_Custom),"");
                    mCustomVoiceItemInfo.setEnablePadding(true);
                    mCustomVoiceItemInfo.setNextIcon(false);
                    mDefaultVoiceItemInfo = SettingItemRecyclerAdapter.addItem(2,
                            getSourceString(SrcStringManager.SRC_deviceSetting_tone_Settings_default),"");
                    mDefaultVoiceItemInfo.setEnablePadding(true);
                    mDefaultVoiceItemInfo.setNextIcon(false);
                    //处理选中状态
                    handleSelectVoiceItem(isDefault);

                    // The record row is always built here so that switching to custom later can
                    // show it without rebuilding the list.
                    mVoiceRecorder = SettingItemRecyclerAdapter.addItem(2,
                            getSourceString(SrcStringManager.SRC_deviceSetting_custom_tone_record), "");
                    mVoiceRecorder.setEnablePadding(false);
                    mVoiceRecorder.setNextIcon(true);
                    
                    mVoiceItemList.add(mDefaultVoiceItemInfo);
                    mVoiceItemList.add(mCustomVoiceItemInfo);
                    if(!isDefault)  mVoiceItemList.add(mVoiceRecorder);

                }
            
            // Appends every section that has more than its title row. For example, an alarm
            // section holding only the title and the push row has size 2 and is shown.
            if (isMotionEnable) {
               for (int i = 0; i < mTypeData.size(); i++) {
                   List<SettingItemInfo> list = mTypeData.get(i);
                   if (list.size() > 1) { //只有大于一项时加进去
                       mData.addAll(list);
                   }
               }
                // The voice rows follow all sections, and only when push is on, the custom flag is
                // known and ring prompts are enabled.
                if (isMotionPush && isCustom != null && enable != null && enable) {
                    mData.add(mDefaultVoiceItemInfo);
                    mData.add(mCustomVoiceItemInfo);
                    if(!isDefault) {
                        mData.add(mVoiceRecorder);
                    }
                }
            }


            // mData becomes the adapter's data, and later edits through mAdapter.getData() work on
            // the list the adapter holds.
            mAdapter.setItemData(mData);

            mHandler.sendEmptyMessage(WHAT_REFRESH_OFF);

        } catch (Exception e) {
            // On any exception the refresh spinner is turned off; if the failure happened before
            // setItemData, the adapter keeps whatever it showed before.
            e.printStackTrace();
            mHandler.sendEmptyMessage(WHAT_REFRESH_OFF);
        }
    }

    /**
     * 初始化录制声音item
     */
    private void initVoiceRecorder(){
        // Builds the record row lazily, for the case where updateView did not create one.
        if(mVoiceRecorder == null){
            mVoiceRecorder = SettingItemRecyclerAdapter.addItem(2,
                    getSourceString(SrcStringManager.SRC_deviceSetting_custom_tone_record), "");
            mVoiceRecorder.setEnablePadding(false);
            mVoiceRecorder.setNextIcon(true);
        }
        // The contains check stops a second copy when custom is tapped again. The row goes at the
        // end of the list, where the voice rows sit, and is also added to mVoiceItemList so later
        // expand and collapse steps include it.
        if(!mAdapter.getData().contains(mVoiceRecorder)){
            mAdapter.addItem(mVoiceRecorder,mAdapter.getItemCount());
            mVoiceItemList.add(mVoiceRecorder);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 处理选中
     * @param isDefault
     */
    private void handleSelectVoiceItem(boolean isDefault){
        // Moves the check mark between the default and custom rows. Both fields must already be
        // built, which holds once updateView or the push toggle has created them.
        if(isDefault){
            mDefaultVoiceItemInfo.setSuccessIcon(true);
            mCustomVoiceItemInfo.setSuccessIcon(false);
        }else {
            mDefaultVoiceItemInfo.setSuccessIcon(false);
            mCustomVoiceItemInfo.setSuccessIcon(true);
        }

    }

    /**
     * Both the title back button and the system back key finish with RESULT_OK, so the caller
     * cannot tell which one was used.
     */
    @OnClick(R2.id.base_title_back_img)
    void onClickBack(View view) {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }



    /**
     * Routes a tap by comparing the row title with localized strings, so the branch order decides
     * which handler runs if two rows ever share a title.
     */
    @Override
    public void onItemClick(View v, final SettingItemInfo data, int position) {
        if(data.getTitle().equals(getSourceString(SrcStringManager.SRC_deviceSetting_tone_Settings_Custom))){//自定义声音
            isDefault = false;
            // customMotionRing is sent twice for this choice: first with false before the list
            // changes, then with the device's gateway flag after the list has been updated.
            mSetSession.customMotionRing(true, false);
            initVoiceRecorder();
            handleSelectVoiceItem(false);
            mAdapter.notifyDataSetChanged();
            mSetSession.customMotionRing(true, mDeviceWrapper.isGateway());
        } else if(data.getTitle().equals(getSourceString(SrcStringManager.SRC_deviceSetting_tone_Settings_default))){//设备默认声音
            isDefault = true;
            mSetSession.customMotionRing(false, false);
            handleSelectVoiceItem(true);

            // The record row is taken out of both the adapter list and mVoiceItemList, so later
            // collapse and expand steps neither count nor restore it.
            mAdapter.getData().remove(mVoiceRecorder);
            mVoiceItemList.remove(mVoiceRecorder);
            mAdapter.notifyDataSetChanged();
            mSetSession.customMotionRing(false, mDeviceWrapper.isGateway());
            
        } else if(data.getTitle().equals(getSourceString(SrcStringManager.SRC_alarmMessage_msgType_sensitivity))){//移动侦测灵敏度
            handleMotionSensitivity();
        } else if (data.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_human_sensitivity))) { //人型侦测灵敏度
            handleHumanoidDetectionSensitivity();
        } else if(data.getTitle().equals(getSourceString(SrcStringManager.SRC_deviceSetting_custom_tone_record))) { //声音录制
            // Opens the recording screen with the device id and a flag for local audio.
            Bundle bundle = new Bundle();
            bundle.putString("uid_key", mDeviceWrapper.getInfo().getEseeid());
            bundle.putBoolean("enable_local_audio", true);
            Router.build("com.bravora.modulemain.activity.setting.RecordAlarmVoiceActivity").with(bundle).go(this);
        } else if(data.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_motion_detection_mode))){//移动侦测模式
            Router.build("com.bravora.modulemain.activity.setting.CordonSettingActivity")
                    .with("uid_key", mDeviceWrapper.getInfo().getEseeid())
                    .go(this);
        } else if(data.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_motion_video_duration))){//移动侦测录像时长
            // Offers the fixed 10, 20 and 30 second choices; the answer comes back through
            // onSelected.
            showSelectDialog();
        } else if(data.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_alarm_time_set))) {//报警时间设置
            Router.build("com.bravora.modulemain.activity.setting.MessagePushBitScheduleActivity")
                    .with("uid_key",mDeviceWrapper.getInfo().getEseeid())
                    .go(this);
        } else if (data.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_humanoid_picture))) { //人形框选
            handleHumanoidFrame();
        } else if (data.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_face_frame))) { //人脸框选
            handleFaceDetection();
        } else if (data.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_alarm_flash_time))) { //频闪时间
            // Started with a request code so onActivityResult can re-read the flash time when this
            // screen returns.
            Router.build("com.bravora.modulemain.activity.setting.DeviceSettingLightAlarmActivity")
                    .with("uid_key", mDeviceWrapper.getInfo().getEseeid())
                    .requestCode(REQUEST_CODE_LIGHT_ALARM)
                    .go(this);
        }

    }

    /**
     * Applies a checkbox toggle. The new state is already stored in data, since isChecked is read
     * from it. Each branch sends the matching command and then adds or removes the rows that
     * depend on that switch. Any exception is printed and ignored, leaving the checkbox as shown.
     */
    @Override
    public void onCheckBoxChange(View v, final SettingItemInfo data, int position) {
        //防止快速重复点击
        long currClickTime = SystemClock.uptimeMillis();
        // Toggles closer together than THROTTLE_CLICK_GAP_TIME (300 ms) are dropped and the
        // checkbox is set back, so a double tap cannot send two opposite commands.
        if ((currClickTime - preClickTime) < THROTTLE_CLICK_GAP_TIME) {
            // Undoes the rejected tap by flipping the stored state back and redrawing only that
            // row, so no command is sent for it.
            data.setCheckBoxEnable(!data.isCheckBoxEnable());
            mAdapter.notifyItemChanged(position);
            return;
        }
        // Only accepted toggles move the reference time. With taps at 1000, 1200 and 1400 ms, the
        // second is dropped (200 < 300) and the third passes (400 against 1000).
        preClickTime = currClickTime;
        boolean isChecked = data.isCheckBoxEnable();
        try {
            if (data.getTitle().equals(getSourceString(SrcStringManager.SRC_alarmMessage_msgType_md))) { //物体移动侦测

                if (isChecked) {
                    // If the device already reports motion detection on, it returns without
                    // changing the list or sending a command; the off branch below does the same
                    // in reverse.
                    if (mDeviceOption.isMotionEnabled(true)) {
                        return;
                    }
                    // Stops one short of the end, so the alarm section is left out here and is
                    // appended further down with its push-dependent filter.
                    for (int i = 0; i < mTypeData.size() - 1; i++) {
                        List<SettingItemInfo> list = mTypeData.get(i);
                        if (list.size() > 1) { //只有大于一项时加进去
                            mAdapter.getData().addAll(list);
                        }
                    }

                    // 人形侦测灵敏度
                    if ((humanoidItemInfo != null) && (humanoidSensitivityItemInfo != null)) {
                        // Each parent's child sits at parent index + 1. These blocks re-sync the
                        // child with the device's current switch, because the section lists keep
                        // whatever state they had when they were built.
                        int humanoidItemInfoIndex = mAdapter.getData().indexOf(humanoidItemInfo);
                        if (mDeviceOption.isHumanDetectionEnabled(true)) {
                            if (!mAdapter.getData().contains(humanoidSensitivityItemInfo) && humanoidSensitivityItemInfo != null) {
                                mAdapter.getData().add(humanoidItemInfoIndex+1, humanoidSensitivityItemInfo);
                            }
                        } else {
                            if (mAdapter.getData().contains(humanoidSensitivityItemInfo) && humanoidSensitivityItemInfo != null) {
                                mAdapter.removeItem(humanoidItemInfoIndex+1);
                            }
                        }
                    }

                    // 人脸侦测
                    if (faceDetectionItemInfo != null) {
                        int faceDetectionItemInfoIndex = mAdapter.getData().indexOf(faceDetectionItemInfo);
                        if (mDeviceOption.isFaceDetectionEnabled(true)) {
                            if (!mAdapter.getData().contains(mFaceDetectionInfo) && mFaceDetectionInfo!= null) {
                                mAdapter.getData().add(faceDetectionItemInfoIndex+1, mFaceDetectionInfo);
                            }
                        } else {
                            if (mAdapter.getData().contains(mFaceDetectionInfo) && mFaceDetectionInfo!= null) {
                                mAdapter.removeItem(faceDetectionItemInfoIndex+1);
                            }
                        }
                    }

                    //报警推送item展开
                    final Boolean isChildEnable = mDeviceOption.isPushEnabled(true);
                    // With push on, the whole alarm section is appended, followed by the voice
                    // rows if ring prompts are enabled.
                    if (isChildEnable != null && isChildEnable) {
                        for(SettingItemInfo info : mAlarmVoiceList){
                            mAdapter.getData().add(info);
                        }
                        final Boolean enableMotionTips = mDeviceOption.isMotionRingEnabled(true);
                        if(enableMotionTips != null && enableMotionTips && mVoiceItemList != null){
                            for(SettingItemInfo info : mVoiceItemList){
                                mAdapter.getData().add(info);
                            }
                        }
                    }else {
                        // With push off, only the alarm entries up to and including the push
                        // row stay visible.
                        for (SettingItemInfo info : mAlarmVoiceList) {
                            // Rows are copied in order until the push row itself has been added;
                            // rows that come after it are its children and stay hidden.
                            mAdapter.getData().add(info);
                            if (getSourceString(SrcStringManager.SRC_motion_detection_alarm).equals(info.getTitle())) {
                                break;
                            }
                        }
                    }

                    //白光报警
                    if (lightAlarmInfo != null) {
                        // Applies the same after-the-parent rule to the flash-time row, so it
                        // matches the light alarm's current state after the bulk add.
                        int lightAlarmIndex = mAdapter.getData().indexOf(lightAlarmInfo);
                        if (mDeviceOption.isLightAlarmEnable(true)) {
                            if (!mAdapter.getData().contains(mLightAlarmDurationSecInfo) && mLightAlarmDurationSecInfo != null) {
                                mAdapter.getData().add(lightAlarmIndex+1, mLightAlarmDurationSecInfo);
                            }
                        } else {
                            if (mAdapter.getData().contains(mLightAlarmDurationSecInfo) && mLightAlarmDurationSecInfo != null) {
                                mAdapter.removeItem(lightAlarmIndex+1);
                            }
                        }
                    }

                    mAdapter.notifyDataSetChanged();
                } else {
                    if (!mDeviceOption.isMotionEnabled(true)) {
                        return;
                    }
                    // Removes rows from the end until one remains. For 8 rows that is 7 removals;
                    // i-- offsets the loop's i++ so i stays at 0 until the size reaches 1 and the
                    // loop ends.
                    for (int i = 0; i < mAdapter.getData().size(); i++) {

                        if (mAdapter.getData().size() > 1) {
                            //因为移动detect的索引为0
                            mAdapter.removeItem(mAdapter.getData().size() - 1);
                            i--;
                        }
                    }
                }

                // Reached only when the requested state differs from the device's, because both
                // branches return early otherwise.
                mSetSession.enableMotionDetection(isChecked);
                mSettingLogger.enableMotion(isChecked);
                Log.i(TAG, "onCheckBoxChange: ----->" + isChecked + "\t" + mAdapter.getData().size());
            } else if (data.getTitle().equals(getSourceString(SrcStringManager.SRC_motion_detection_alarm))) { //报警推送

                // The command is sent before the list is edited, so it goes out even if a later
                // step throws.
                mSetSession.enableMotionPush(isChecked);
                int first = mAlarmVoiceList.indexOf(data) + 1; // the light alarm rows may stand above the push row
                mSettingLogger.enableMotionPush(isChecked);
                if (isChecked) {

                    // No child follows the push row in the section list, which happens when the
                    // list was built with push off. The children are built now from the device
                    // options in the same order updateView uses.
                    if (mAlarmVoiceList.size() <= first) {
                        //报警与提示:报警时间设置
                        List<Integer> pushSchedule = mDeviceOption.getPushSchedule(true);
                        if (pushSchedule != null && !pushSchedule.isEmpty()) {
                            SettingItemInfo messagePushBitScheduleItemInfo = SettingItemRecyclerAdapter.addItem(2,
                                    getSourceString(SrcStringManager.SRC_devicesetting_alarm_time_set), "");
                            mAlarmVoiceList.add(messagePushBitScheduleItemInfo);
                        }

                        //报警与提示:侦测灵敏度
                        String level = mDeviceOption.getMotionLevel(true);
                        if (level != null) {
                            mMotionSensitivityInfo = SettingItemRecyclerAdapter.addItem(2,
                                    getSourceString(SrcStringManager.SRC_alarmMessage_msgType_sensitivity), SettingUtil.getMotionSensitivity(this, level));
                            mMotionSensitivityInfo.setEnablePadding(true);

                            mAlarmVoiceList.add(mMotionSensitivityInfo);
                        }

                        //报警与提示:报警声音提示
                        final  Boolean enableTips = mDeviceOption.isMotionRingEnabled(true);
                        if (enableTips!= null) {
                            SettingItemInfo ringInfo = SettingItemRecyclerAdapter.addItem(3,
                                    getSourceString(SrcStringManager.SRC_devSetting_motion_tips), "");
                            ringInfo.setCheckBoxEnable(enableTips);
                            ringInfo.setEnablePadding(true);
                            mAlarmVoiceList.add(ringInfo);
                        }

                        // The voice rows are built only if none exist yet, so rows from an earlier
                        // build keep their selection state.
                        final Boolean isCustom = mDeviceOption.isMotionRingCustom(true);
                        if (enableTips!= null && isCustom != null && mVoiceItemList.isEmpty()) {
                            isDefault = !isCustom;
                            mCustomVoiceItemInfo = SettingItemRecyclerAdapter.addItem(2,
                                    getSourceString(SrcStringManager.SRC_deviceSetting_tone_Settings_Custom),"");
                            mCustomVoiceItemInfo.setEnablePadding(true);
                            mCustomVoiceItemInfo.setNextIcon(false);
                            mDefaultVoiceItemInfo = SettingItemRecyclerAdapter.addItem(2,
                                    getSourceString(SrcStringManager.SRC_deviceSetting_tone_Settings_default),"");
                            mDefaultVoiceItemInfo.setEnablePadding(true);
                            mDefaultVoiceItemInfo.setNextIcon(false);
                            //处理选中状态
                            handleSelectVoiceItem(isDefault);

                            mVoiceRecorder = SettingItemRecyclerAdapter.addItem(2,
                                    getSourceString(SrcStringManager.SRC_deviceSetting_custom_tone_record), "");
                            mVoiceRecorder.setEnablePadding(false);
                            mVoiceRecorder.setNextIcon(true);

                            mVoiceItemList.add(mDefaultVoiceItemInfo);
                            mVoiceItemList.add(mCustomVoiceItemInfo);
                            if(!isDefault)  mVoiceItemList.add(mVoiceRecorder);
                        }

                    }

                    // Checks whether the first child row is already on screen. If no child could
                    // be built, get(first) throws and the outer catch ends the toggle.
                    int index = mAdapter.getData().indexOf(mAlarmVoiceList.get(first));
                    //防止重复添加
                    if (index < 0) {
                        // Appends the children at the end of the adapter list. This matches the
                        // display because the alarm section is the last section and the push row's
                        // children are its last rows.
                        for (int i = 0; i < mAlarmVoiceList.size(); i++) {
                            if(i >= first) {
                                //过滤前两项、只需之后的item
                                SettingItemInfo info = mAlarmVoiceList.get(i);
                                mAdapter.getData().add(info);
                            }
                        }
                        // Voice rows follow the children only when ring prompts are currently
                        // enabled and some voice rows exist.
                        if(mDeviceOption.isMotionRingEnabled(true) && mVoiceItemList.size() > 0){
                            for(SettingItemInfo info : mVoiceItemList){
                                mAdapter.getData().add(info);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        // Scrolls to the bottom so the newly added rows come into view.
                        mRecyclerView.smoothScrollToPosition(mAdapter.getItemCount() - 1);
                    }
                } else {

                    // Counts the trailing rows to strip: the children after the push row, plus the
                    // voice rows when ring prompts are on. For example, with 7 alarm entries, the
                    // push row at 3 and 3 voice rows, end is 3 + 3 = 6. Removal stops early if the
                    // push row becomes the last row.
                    int end = mAlarmVoiceList.size() - first;
                    if(mDeviceOption.isMotionRingEnabled(true) && mVoiceItemList.size() > 0){
                        end += mVoiceItemList.size();
                    }
                    for (int i = 0; i < end; i++) {
                        if (!mAdapter.getData().get(mAdapter.getData().size() - 1).equals(data)) {

                            mAdapter.removeItem(mAdapter.getData().size()-1);
                        } else {
                            break;
                        }
                    }

                }
            }else if(data.getTitle().equals(getSourceString(SrcStringManager.SRC_devSetting_motion_tips))){
                // The ring command carries the gateway flag, like the custom ring command does.
                mSetSession.enableMotionRing(isChecked,mDeviceWrapper.isGateway());
                if(mVoiceItemList.size() == 0) return;
                if(isChecked){
                    // The default voice row comes first in mVoiceItemList, so its index tells
                    // whether the voice rows are already shown.
                    int index = mAdapter.getData().indexOf(mVoiceItemList.get(0));
                    //防止重复添加
                    if (index < 0) {
                        for(SettingItemInfo info : mVoiceItemList){
                            mAdapter.getData().add(info);
                        }
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.smoothScrollToPosition(mAdapter.getItemCount() - 1);

                    }
                }else {

                    // When the voice rows are not shown there is nothing to remove. Otherwise up
                    // to mVoiceItemList.size() trailing rows are removed, stopping if the ring row
                    // itself becomes last.
                    int index = mAdapter.getData().indexOf(mVoiceItemList.get(0));
                    if (index < 0) return;
                    for (int i = 0; i < mVoiceItemList.size(); i++) {
                        if (!mAdapter.getData().get(mAdapter.getData().size() - 1).equals(data)) {

                            mAdapter.removeItem(mAdapter.getData().size()-1);
                        } else {
                            break;
                        }
                    }


                }

            } else if (data.getTitle().equals(getSourceString(SrcStringManager.SRC_devSettings_motionDetection_record))) { //录像推送
                // Sends the record switch and logs it; no rows depend on it.
                mSetSession.enableMotionRecord(isChecked);
                mSettingLogger.enableMotionRecord(isChecked);

            } else if (data.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_human_alarm))) { //人形侦测
                // The sensitivity row goes right after the humanoid row when detection turns on,
                // and is removed from that slot when it turns off. A tip dialog is shown each time
                // detection is enabled.
                mSetSession.enableHumanDetection(isChecked);
                if (mHumanoidFrameList.size() == 0) return;

                int humanoidSensitivityItemInfoIndex = mAdapter.getData().indexOf(humanoidItemInfo);
                if (isChecked) {
                    //人形侦测提示
                    showPersonFaceDeviceTip(getSourceString(SrcStringManager.SRC_devicesetting_humanoid_detection_prompt));

                    if (!mAdapter.getData().contains(humanoidSensitivityItemInfo) && humanoidSensitivityItemInfo != null) {
                        mAdapter.getData().add(humanoidSensitivityItemInfoIndex+1, humanoidSensitivityItemInfo);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (!mAdapter.getData().contains(humanoidSensitivityItemInfo)) return;

                    if (humanoidSensitivityItemInfo != null) {
                        mAdapter.removeItem(humanoidSensitivityItemInfoIndex+1);
                    }
                }
            } else if (data.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_face_detection))) { //人脸侦测
                // Same pattern as humanoid detection, with the face frame row as the child of the
                // face detection row.
                mSetSession.enableFaceDetection(isChecked);
                if (mFaceDetectionList.size() == 0) return;

                int faceDetectionIndex = mAdapter.getData().indexOf(faceDetectionItemInfo);
                if (isChecked) {

                    //人脸侦测提示
                    showPersonFaceDeviceTip(getSourceString(SrcStringManager.SRC_devicesetting_face_detection_prompt));

                    if (!mAdapter.getData().contains(mFaceDetectionInfo) && mFaceDetectionInfo != null) {
                        mAdapter.getData().add(faceDetectionIndex+1, mFaceDetectionInfo);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (!mAdapter.getData().contains(mFaceDetectionInfo)) return;

                    if (mFaceDetectionInfo != null) {
                        mAdapter.removeItem(faceDetectionIndex+1);
                    }
                }
            } else if (data.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_motion_detection_track))) { //人型移动侦测跟踪
                // Sends the tracking switch; no rows depend on it.
                mSetSession.enableMotionTrack(isChecked);
            } else if (data.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_white_light_alarm))) { //白光报警
                // The flash-time row is inserted after or removed from the slot right after the
                // light alarm row, without a tip dialog.
                mSetSession.enableLightAlarm(isChecked);
                int lightAlarmDurationIndex = mAdapter.getData().indexOf(lightAlarmInfo);
                if (isChecked) {
                    if (!mAdapter.getData().contains(mLightAlarmDurationSecInfo) && mLightAlarmDurationSecInfo != null) {
                        mAdapter.getData().add(lightAlarmDurationIndex+1, mLightAlarmDurationSecInfo);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (!mAdapter.getData().contains(mLightAlarmDurationSecInfo)) return;

                    if (mLightAlarmDurationSecInfo != null) {
                        mAdapter.removeItem(lightAlarmDurationIndex+1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Handles the tone dialog buttons by view id. The play and done buttons are ignored while a
     * recording is in progress, and the record button is handled on both press and release.
     */
    @Override
    public void onTouchVoiceButton(View view, MotionEvent motionEvent, String filePath) {
        if (view.getId() == R.id.dialog_voice_record_fl) { //声音录制
            handleVoiceRecord(view, motionEvent);

        } else if (view.getId() == R.id.dialog_voice_left_tv) { //声音播放
            if (mVoiceHelper.isRecording()) return;
            handlePlayVoice(view, motionEvent);

        } else if (view.getId() == R.id.dialog_voice_right_tv) { //完成
            if (mVoiceHelper.isRecording()) return;

            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // Completion needs a take of 3 to 10 whole seconds: mTimeValue 2 shows the
                // too-short message and 11 shows the too-long message, and the dialog stays open
                // in both cases.
                if (mTimeValue < 3) {
                    mSettingFailTipToast.show();
                    mSettingFailTipToast.setImageText(getSourceString(SrcStringManager.SRC_deviceSetting_time_too_short_prompt));
                    return;
                } else if (mTimeValue > 10) {

                    mSettingFailTipToast.show();
                    mSettingFailTipToast.setImageText(getSourceString(SrcStringManager.SRC_deviceSetting_time_too_long_prompt));
                    return;
                }

                //10s内
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Streaming runs on a new thread, while the UI thread deletes the wav
                        // preview, marks custom as selected and closes the dialog. handleComplete
                        // sends the fixed pcm file, not filePath.
                        handleComplete(view, motionEvent, filePath);
                    }
                }).start();

                File delFile = new File(FileUtil.getDownloadAudio("PushAudioRecord.wav"));
                if(delFile.exists()) {
                    delFile.delete();
                }

                isDefault = false;
                mVoiceSettingDialog.dismiss();
                handleSelectVoiceItem(false);
                mAdapter.notifyDataSetChanged();
                return;
            }
        }

    }

    /**
     * Fills the shared picker with five levels from highest to lowest, each labeled through
     * SettingUtil, preselects the device's current motion level, and on a choice sends it, logs it
     * and rewrites the sensitivity row.
     */
    private void handleMotionSensitivity() {

        mDialogFragment.clearAdapter();
        mDialogFragment.addContentItem(SettingUtil.getMotionSensitivity(this, "highest"),
                "highest");
        mDialogFragment.addContentItem(SettingUtil.getMotionSensitivity(this, "high"),
                "high");
        mDialogFragment.addContentItem(SettingUtil.getMotionSensitivity(this, "normal"),
                "normal");
        mDialogFragment.addContentItem(SettingUtil.getMotionSensitivity(this, "low"),
                "low");
        mDialogFragment.addContentItem(SettingUtil.getMotionSensitivity(this, "lowest"),
                "lowest");

        mDialogFragment.setSelectItem(mDeviceOption.getMotionLevel(true));
        mDialogFragment.setOnItemClickListener(new ListDialogFragment.OnItemDialogFragmentListener() {
            @Override
            public void onItemDialogFragment(View view, ListDialogFragment.ItemInfo data, int pos) {
                String key = data.getItemKey();
                mSetSession.setMotionLevel(key);
                mSettingLogger.setMotionSensitivity(key);
                mMotionSensitivityInfo.setContent(SettingUtil.getMotionSensitivity(
                        DeviceMotionSettingManagerActivity.this, key));
                // Only the sensitivity row is redrawn; if it is not in the adapter list, indexOf
                // gives -1.
                mAdapter.notifyItemChanged(mAdapter.getData().indexOf(mMotionSensitivityInfo));
            }
        });

        mDialogFragment.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Uses the same five levels as handleMotionSensitivity, but preselects the humanoid level and
     * applies the choice to the humanoid level and its row.
     */
    private void handleHumanoidDetectionSensitivity() {
        mDialogFragment.clearAdapter();
        mDialogFragment.addContentItem(SettingUtil.getMotionSensitivity(this, "highest"),
                "highest");
        mDialogFragment.addContentItem(SettingUtil.getMotionSensitivity(this, "high"),
                "high");
        mDialogFragment.addContentItem(SettingUtil.getMotionSensitivity(this, "normal"),
                "normal");
        mDialogFragment.addContentItem(SettingUtil.getMotionSensitivity(this, "low"),
                "low");
        mDialogFragment.addContentItem(SettingUtil.getMotionSensitivity(this, "lowest"),
                "lowest");

        mDialogFragment.setSelectItem(mDeviceOption.getHumanDetectionLevel(true));
        mDialogFragment.setOnItemClickListener(new ListDialogFragment.OnItemDialogFragmentListener() {
            @Override
            public void onItemDialogFragment(View view, ListDialogFragment.ItemInfo data, int pos) {
                String key = data.getItemKey();

                Log.d(TAG, "onItemDialogFragment: " + key);

                mSetSession.setHumanoidLevel(key);
                mSettingLogger.setHumanoidSensitivity(key);
                humanoidSensitivityItemInfo.setContent(SettingUtil.getMotionSensitivity(
                        DeviceMotionSettingManagerActivity.this, key));
                mAdapter.notifyItemChanged(mAdapter.getData().indexOf(humanoidSensitivityItemInfo));
            }
        });

        mDialogFragment.show(getSupportFragmentManager(), TAG);
    }

    /**
     * On press it needs the record permission. Without it, the permission is requested and nothing
     * starts, so the chronometer and mTimeValue keep their old values. With it, the chronometer is
     * reset, the animation is shown and recording starts. Release stops all three and warns about
     * length.
     */
    private void handleVoiceRecord(final View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

            if (!PermissionUtil.isHasRecordPermission(DeviceMotionSettingManagerActivity.this)) {
                PermissionUtil.requestRecordPermission(DeviceMotionSettingManagerActivity.this);

                return;
            }

            mVoiceSettingDialog.dialogTitleTv.setText(getSourceString(SrcStringManager.SRC_deviceSetting_time_length));
            mVoiceSettingDialog.dialogCountTimeTv.setFormat("%s");
            mVoiceSettingDialog.dialogCountTimeTv.setBase(SystemClock.elapsedRealtime());//计时器清零
            mVoiceSettingDialog.dialogCountTimeTv.start();
            mVoiceSettingDialog.dialogCountTimeTv.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                @Override
                public void onChronometerTick(Chronometer chronometer) {
                    // Whole seconds since the base; for example, 3499 ms gives 3.
                    mTimeValue = (int) ((SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000);
                    Log.i(TAG, "onChronometerTick: ------>" + mTimeValue);
                }
            });
            mTalkFl.setVisibility(View.VISIBLE);
            if (!mTalkAnimDraw.isRunning()) {
                mTalkAnimDraw.run();
            }
            // If startRecord throws IllegalStateException while the permission is held, it is
            // retried once and a second failure is ignored, leaving the chronometer and animation
            // running.
            try {
                mVoiceHelper.startRecord();
            } catch (IllegalStateException e) {
                if (PermissionUtil.isHasRecordPermission(DeviceMotionSettingManagerActivity.this)) {
                    try {
                        mVoiceHelper.startRecord();
                    } catch (IllegalStateException e1) {
                    }
                }
            }

        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // Release restores the dialog title and hides the animation before stopping the
            // recorder and the chronometer.
            mVoiceSettingDialog.dialogTitleTv.setText(getSourceString(SrcStringManager.SRC_deviceSetting_custom_tone_set));
            mTalkFl.setVisibility(View.GONE);
            mTalkAnimDraw.stop();
            mVoiceHelper.stopRecord();
            mVoiceSettingDialog.dialogCountTimeTv.stop();
            // Measured in milliseconds: under 3000 is too short and over 11000 is too long. A 10.5
            // s take passes here and gives mTimeValue 10, which the done button accepts; an 11.5 s
            // take warns here.
            if(SystemClock.elapsedRealtime() - mVoiceSettingDialog.dialogCountTimeTv.getBase() < 3000){ //小于3秒
                mSettingFailTipToast.show();
                mSettingFailTipToast.setImageText(getSourceString(SrcStringManager.SRC_deviceSetting_time_too_short_prompt));
            } else if(SystemClock.elapsedRealtime() - mVoiceSettingDialog.dialogCountTimeTv.getBase() > 11000){ //大于11秒
                mSettingFailTipToast.show();
                mSettingFailTipToast.setImageText(getSourceString(SrcStringManager.SRC_deviceSetting_time_too_long_prompt));

            }
        }
    }

    /**
     * Previews the recorded wav file on release, applying the same silent 3 to 10 second gate as
     * the done button.
     */
    private void handlePlayVoice(View view, MotionEvent motionEvent) {

        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (mTimeValue < 3) {
                /* 小于3秒 */
                return;
            } else if (mTimeValue > 10) {
                /* 大于10秒 */
                return;
            }
            try {
                // A preview already playing ignores the tap; otherwise the one player is reused.
                if (mMediaPlayer != null) {
                    if (mMediaPlayer.isPlaying()) {
                        return;
                    }
                } else {
                    mMediaPlayer = new MediaPlayer();
                }

                // reset returns the player to its idle state so setDataSource can be called again
                // after an earlier play.
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(FileUtil.getDownloadAudio("PushAudioRecord.wav"));
                mMediaPlayer.prepare();
                mMediaPlayer.start();
            } catch (IOException e) {
                // I/O errors from a missing or unreadable file are printed, and nothing plays.
                e.printStackTrace();
            }

        }
    }

    /**
     * Called from the worker thread started by the done button. It releases any earlier channel,
     * builds a new one over the pcm recording in 4096-byte chunks with file type 1, and must call
     * init before send.
     */
    private void handleComplete(View view, MotionEvent motionEvent, String filePath) {
       if (mVirtualChannel != null) {
            mVirtualChannel.release();
        }
        mVirtualChannel = new VirtualChannel.Builder(mDevice, FileUtil.getDownloadAudio("PushAudioRecord.pcm"), mBufferSize)
                .setFileType(1)
                .build();
        mVirtualChannel.init();
        mVirtualChannel.send();
    }

    /**
     * Registered elsewhere and unregistered in onDestroy; it returns at once for an intent that
     * carries no extras.
     */
    final  BroadcastReceiver mResendReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) return;
        }
    };

    /**
     * Rereads one 4096-byte package of the pcm recording on the resend thread. Negative numbers, a
     * missing file or a handler that does not exist yet all make it return without posting.
     */
    private void resendPackage(int packageNo) {
        if (packageNo < 0) return;
        final File file = new File(FileUtil.getDownloadAudio("PushAudioRecord.pcm"));
        if (file.exists() && mResendHandler != null) {
            Log.d("VoicePush", "重发---->resendPackage:" + packageNo);
            mResendHandler.post(new Runnable() {
                @Override
                public void run() {
                    FileInputStream is = null;
                    try {
                        is = new FileInputStream(file);
                        // The package's byte offset is packageNo * 4096. For package 2 it skips
                        // 8192 bytes and reads up to 4096, but only if that offset is not beyond
                        // the bytes available.
                        int skip = packageNo * mBufferSize;
                        if (skip <= is.available()) {
                            is.skip(skip);

                            byte[] buff = new byte[mBufferSize];
                            int length = is.read(buff);
                            if (length != -1) {
                                int[] jasocket_header = {1986228078, 1, 1, 4,
                                        0, (int)file.length(), length, packageNo, 0
                                };
                            }
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The stream is closed in finally, so every exit path, including the
                        // caught exceptions, releases the file.
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Starts a thread that prepares a looper, binds mResendHandler to it and blocks in Looper.loop
     * until releaseResendThread quits it. Looper.prepare has to come before the Handler is created
     * on that thread.
     */
    private void initResendThread() {
        if (mResendHandler != null) return;
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                mResendHandler = new Handler(Looper.myLooper());
                Looper.loop();
            }
        }.start();
    }

    private void releaseResendThread() {
        if (mResendHandler != null) {
            // quitSafely lets messages that are already due run before the loop ends, and rejects
            // anything posted afterwards.
            mResendHandler.getLooper().quitSafely();
        }
    }

    /**
     * Created with the thread that constructs the activity, so both refresh messages change the
     * spinner on the UI thread, even when sent from a catch block.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_REFRESH_ON:
                    mRefreshLayout.setRefreshing(true);
                    break;
                case WHAT_REFRESH_OFF:
                    mRefreshLayout.setRefreshing(false);
                    break;
            }
        }
    };


    private static final int WHAT_REFRESH_ON = 0;
    private static final int WHAT_REFRESH_OFF = 1;
    private static final int REQUEST_CODE_CORDON = 10;
    private static final int REQUEST_CODE_ALARM = 11;
    private static final int REQUEST_CODE_LIGHT_ALARM = 12;
    /**
     * Minimum gap in milliseconds between two accepted checkbox toggles.
     */
    private static final int THROTTLE_CLICK_GAP_TIME = 300;


    /**
     * The four section lists in display order, each headed by its title row; updateView and the
     * motion toggle walk them to decide which sections to show.
     */
    protected List<List<SettingItemInfo>> mTypeData;
    /**
     * The list handed to the adapter by updateView, also read by the divider decoration for
     * padding.
     */
    private List<SettingItemInfo> mData;
    private List<SettingItemInfo> mHumanoidFrameList;
    private List<SettingItemInfo> mRecordPushList;
    private List<SettingItemInfo> mAlarmVoiceList;
    /**
     * Voice rows in the order default, custom, then record when custom is chosen. They are
     * appended after all sections when push and ring prompts are on.
     */
    private List<SettingItemInfo> mVoiceItemList;


    /**
     * Builds the duration sheet with three choices and marks the one whose text matches the row's
     * current content. The "DurationTime" tag is how onSelected recognises the answer.
     */
    private void showSelectDialog() {

        if(mListDialog == null){
            mListDialog = new BottomListDialog();
            mListDialog.setSelectedListener(this);
        }
        List<BottomListDialog.ItemInfo> items = new ArrayList<>();

        // Choice i is 10 * (i + 1) seconds: 10, 20 and 30. An entry whose formatting throws is
        // left out of the sheet.
        for(int i = 0; i < 3; i++) {
            int time = 10*(i+1);
            try {
                BottomListDialog.ItemInfo timeInfo = new BottomListDialog.ItemInfo();
                String value = String.format(getSourceString(SrcStringManager.SRC_plural), time);
                timeInfo.setText(value);
                // mDurItemInfo exists whenever this runs, because the sheet is opened only by
                // tapping that row.
                timeInfo.setSelected(value.equals(mDurItemInfo.getContent()));
                items.add(timeInfo);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        mListDialog.setHeadTitle(getSourceString(SrcStringManager.SRC_devicesetting_select_motion_detecte_record));
        mListDialog.addItems(items,0);
        mListDialog.show(getSupportFragmentManager(), "DurationTime");
    }



    private static final String TAG_RECORD_TIME = "DurationTime";
    /**
     * A position list maps back to seconds as (position + 1) * 10, so position 1 sends 20 and
     * rewrites the duration row with the formatted text.
     */
    @Override
    public void onSelected(String tag, List<Integer> position) {
        if(TAG_RECORD_TIME.equals(tag)){
            try {
                int time = (position.get(0) + 1)*10;
                mSetSession.setMotionRecordDuration(time);
                String value = String.format(getSourceString(SrcStringManager.SRC_plural), time);
                mDurItemInfo.setContent(value);
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Offers open and close for humanoid frame drawing, preselects the device's current state, and
     * on a choice sends it and rewrites the row with the on/off label.
     */
    private void handleHumanoidFrame() {
        mDialogFragment.clearAdapter();
        mDialogFragment.addContentItem(SettingUtil.getSwitchState(this, true), "open");
        mDialogFragment.addContentItem(SettingUtil.getSwitchState(this, false), "close");

        mDialogFragment.setSelectItem(mDeviceOption.isDrawHumanRegionEnabled(true) ? "open" : "close");
        mDialogFragment.setOnItemClickListener(new ListDialogFragment.OnItemDialogFragmentListener() {
            @Override
            public void onItemDialogFragment(View view, ListDialogFragment.ItemInfo data, int pos) {
                // Any key other than "open" counts as close.
                boolean enable = "open".equals(data.getItemKey());

                mSetSession.enableHumanDrawRegion(enable);

                mHumanoidFrameInfo.setContent(SettingUtil.getSwitchState(
                        DeviceMotionSettingManagerActivity.this, enable));
                mAdapter.notifyItemChanged(mAdapter.getData().indexOf(mHumanoidFrameInfo));
            }
        });

        mDialogFragment.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Same two-choice picker as handleHumanoidFrame, but it reads and sets face region drawing and
     * updates mFaceDetectionInfo.
     */
    private void handleFaceDetection() {
        mDialogFragment.clearAdapter();
        mDialogFragment.addContentItem(SettingUtil.getSwitchState(this, true), "open");
        mDialogFragment.addContentItem(SettingUtil.getSwitchState(this, false), "close");

        mDialogFragment.setSelectItem(mDeviceOption.isDrawFaceRegionEnabled(true) ? "open" : "close");
        mDialogFragment.setOnItemClickListener(new ListDialogFragment.OnItemDialogFragmentListener() {
            @Override
            public void onItemDialogFragment(View view, ListDialogFragment.ItemInfo data, int pos) {
                boolean enable = "open".equals(data.getItemKey());

                mSetSession.enableFaceDrawRegion(enable);

                mFaceDetectionInfo.setContent(SettingUtil.getSwitchState(
                        DeviceMotionSettingManagerActivity.this, enable));
                mAdapter.notifyItemChanged(mAdapter.getData().indexOf(mFaceDetectionInfo));
            }
        });

        mDialogFragment.show(getSupportFragmentManager(), TAG);
    }


    /**
     * Only the flash-time screen's return is handled. The duration is re-read with a false
     * argument, and a positive value is formatted as in updateView.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_LIGHT_ALARM: //频闪时间设置
                if (mLightAlarmDurationSecInfo != null) {
                    Integer lightAlarmDuration = mDeviceOption.getLightAlarmDuration(false);
                    if (lightAlarmDuration != null && lightAlarmDuration > 0) {
                        String value = null;
                        try {
                            value = String.format(getSourceString(SrcStringManager.SRC_plural), lightAlarmDuration);
                        } catch (Exception e) {
                            e.printStackTrace();
                            value = lightAlarmDuration + "";
                        }
                        mLightAlarmDurationSecInfo.setContent(value);
                        // The row may not be listed, for example while the light alarm is off, so
                        // only a non-negative index is redrawn.
                        int index = mAdapter.getData().indexOf(mLightAlarmDurationSecInfo);
                        if (index >= 0) {
                            mAdapter.notifyItemChanged(index);
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Shows a one-button notice with the given text, for example after humanoid or face detection
     * is switched on.
     */
    private void showPersonFaceDeviceTip( String content) {
        // The first call creates and shows the dialog before styling its title, content and
        // button, since the views are styled only after it has been shown once.
        if (mTipsDialog == null) {
            mTipsDialog = new CommonTipDialog(this);
            mTipsDialog.show();
            mTipsDialog.mTitleTv.setVisibility(View.VISIBLE);
            mTipsDialog.mTitleTv.setText(SrcStringManager.SRC_cloud_tips_cozy);
            mTipsDialog.mTitleTv.setTextSize(16);
            mTipsDialog.mTitleTv.setTextColor(getResources().getColor(R.color.src_text_c2));
            mTipsDialog.setTitleTopMargin(14);
            mTipsDialog.setCanceledOnTouchOutside(false);
            mTipsDialog.mContentTv.setTextColor(getResources().getColor(R.color.src_text_c13));
            mTipsDialog.mContentTv.setTextSize(16);
            mTipsDialog.setContentMargins(7, 15, 7, 15);
            mTipsDialog.hideCancelBtn();
            mTipsDialog.mConfirmBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);
        }

        // The content is replaced and the confirm listener reattached on every call, so one dialog
        // serves both detection prompts.
        mTipsDialog.mContentTv.setText(content);

        mTipsDialog.mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTipsDialog.isShowing()) {
                    mTipsDialog.dismiss();
                }
            }
        });

        // Shows the dialog only when it is not already visible, which avoids calling show twice on
        // the first call.
        if (!mTipsDialog.isShowing()) {
            mTipsDialog.show();
        }
    }


}
