/*
 * Builds and drives a settings screen for one device on top of a base device-setting activity. It
 * reads device options in two chained get sessions, turns the values into rows for basic, storage,
 * time and advanced sections, and sends row taps and checkbox changes to dialogs or other screens
 * by matching each row's title against localized strings. When those screens return,
 * onActivityResult updates the matching rows in place. Most choices are written into the shared
 * mSetSession, while home mode and firmware upgrade open their own set sessions. Firmware is
 * checked silently each time the list is built, which marks the update row, and checked again when
 * that row is tapped.
 */
package com.bravora.modulemain.activity.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.manager.ThumbManager;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.DeviceCheckFWInfo;
import com.dalvafen.http.pojo.device.DeviceFWInfo;
import com.dalvafen.http.pojo.device.ThumbInfo;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.ListDialogFragment;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.SettingItemRecyclerAdapter;
import com.bravora.modulemain.pojo.SettingItemInfo;
import com.bravora.modulemain.utils.SettingUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: SingleSettingActivityV2
 * @Description: 单个设备设置界面(新界面)
 */

@Route(value = "com.bravora.modulemain.activity.setting.SingleSettingActivityV2")
public class SingleSettingActivityV2 extends DeviceSettingActivity {
    /**
     * Used as the log tag and as the fragment tag each time the shared list dialog is shown.
     */
    private static final String TAG = "SingleSettingActivityV2";

    //*** 操作设置工作模式的常量
    /**
     * Constant value for normal mode.
     */
    public static final String NORMAL_WORK_MODE = "normalMode";

    /**
     * Constant value for low power work mode.
     */
    public static final String LOW_POWER_WORK_MODE = "lowPowerMode";

    /**
     * Constant value for ultra low power work mode.
     */
    public static final String ULTRA_LOW_POWER_WORK_MODE = "ultraLowPowerMode";

    /**
     * Constant value for the indoor usage scenario.
     */
    public static final String INDOOR = "indoor";

    /**
     * Constant value for the outdoor usage scenario.
     */
    public static final String OUTDOOR = "outdoor";

    //*** 提示音
    private SettingItemInfo mPromptInfo;
    //*** 定时录像管理
    private SettingItemInfo mTimeRecordManagerItemInfo;
    //*** 录像设置管理
    private List<SettingItemInfo> mVideoSettingList;
    /**
     * Checkbox row (item type 3) that heads the recording rows. handleListData creates it only
     * when time recording is reported and mVideoSettingEnable is set. handleVideoSetting uses its
     * position as the anchor where it inserts or removes the rows held in mVideoSettingList.
     */
    private SettingItemInfo mVideoSettingItemInfo;
    //*** 视频管理
    private SettingItemInfo mVideoManagerItemInfo;
    //*** 视频频率
    private SettingItemInfo mVideoRateItemInfo;
    //*** 固件更新
    private SettingItemInfo mFirmwareInfo;
    /**
     * Upgrade-firmware dialog, which displays information about the device is upgrading.
     */
    private AlertDialog mUpgradeingTipsDialog;
    /**
     * Dialog that display upgrade-firmware information.
     */
    private AlertDialog mUpgradeDialog;
    //*** 设备音量
    private boolean mSetVolume = false;
    //*** 家里模式
    private SettingItemInfo mHomeModeInfo;
    //*** PTZ云台复位
    private SettingItemInfo ptzResetLocation;
    //*** 设备操作模式
    private SettingItemInfo mWorkModeInfo;
    //*** 使用场景
    private SettingItemInfo mUsageScenarioInfo;

    /**
     * One list dialog is reused for date format, home mode, power-line frequency and usage
     * scenario. Each handler clears its items and replaces its click listener before showing it,
     * so a pick only changes the setting that opened the dialog.
     */
    private ListDialogFragment mDialogFragment;
    //*** 设备存储管理
    protected SettingItemInfo mStorageManagerTitle;
    /**
     * Storage section list. Its first entry is mStorageManagerTitle, followed by the cloud and TF
     * card rows. handleListData inserts it into mTypeData at index 2 only for devices that are not
     * shared and that support cloud storage.
     */
    protected List<SettingItemInfo> mStorageManagerData;
    //*** 日期选择
    private SettingItemInfo mDateFormatInfo;

    @Override
    protected void initView() {
        // The parent's view setup runs first. The holders below must exist before handleListData
        // runs, because it clears and fills mStorageManagerData and reuses mStorageManagerTitle
        // without null checks.
        super.initView();
        mDialogFragment = new ListDialogFragment();
        mStorageManagerData = new ArrayList<>();
        mStorageManagerTitle = new SettingItemInfo();
        mStorageManagerTitle.setTitle(getSourceString(SrcStringManager.SRC_devSettings_deviceStorage));
        // The storage title row uses item type 8, unlike the type 2 and type 3 rows that
        // handleListData builds.
        mStorageManagerTitle.setItemType(8);
    }

    @Override
    protected void onDestroy() {
        // Drops the row lists and dismisses both firmware dialogs before the parent's teardown, so
        // no dialog stays attached to a window that is being destroyed.
        mVideoSettingItemInfo = null;
        if (mVideoSettingList != null) {
            mVideoSettingList.clear();
            mVideoSettingList = null;
        }
        if (mStorageManagerData != null) {
            mStorageManagerData.clear();
            mStorageManagerData = null;
        }
        if (mUpgradeDialog != null) {
            mUpgradeDialog.dismiss();
        }
        if (mUpgradeingTipsDialog != null) {
            mUpgradeingTipsDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 14 is the request code handleMotionDetection passes when it opens the motion screen. An
        // OK result only raises the parent's mOperateMotionDetect flag and refreshes no row.
        if (requestCode == 14 && resultCode ==
                Activity.RESULT_OK) {
            mOperateMotionDetect = true;
        } else if (requestCode == REQUEST_CODE_PROMPT_TONE && resultCode ==
                Activity.RESULT_OK) {
            // The prompt state is read back from mDeviceOption, not from the result intent, so the
            // row shows whatever value the returning screen left in the options.
            mPromptInfo.setContent(SettingUtil.getSwitchState(this,
                    mDeviceOption.isPromptEnabled(true)));
            mAdapter.notifyItemChanged(mAdapter.getData().indexOf(mPromptInfo));
        } else if (requestCode == REQUEST_PTZ_CRUISE && resultCode ==
                Activity.RESULT_OK) {
            // The row reads "open" unless the camera's PTZ cruise mode is exactly "none".
            // handleListData copies the option value onto the camera's PTZ object, so both places
            // compare the same field.
            ptzCruisingItemInfo.setContent(SettingUtil.getSwitchState(
                    this, !mDevice.getCamera(mCurrentChannel).getPTZ().getPTZCruiseMode().equals("none")));
            mAdapter.notifyItemChanged(mAdapter.getData().indexOf(ptzCruisingItemInfo));
        } else if (requestCode == REQUEST_CODE_TIME_RECODE && resultCode ==
                Activity.RESULT_OK) {
            mTimeRecordManagerItemInfo.setContent(SettingUtil.getSwitchState(this,
                    mDeviceOption.isTimeRecordEnabled(true)));
            mAdapter.notifyItemChanged(mAdapter.getData().indexOf(mTimeRecordManagerItemInfo));
        } else if (requestCode == REQUEST_CODE_TIME_VOLUME && resultCode ==
                Activity.RESULT_OK) {
            // A volume change only sets mSetVolume. No visible row shows the volume, so nothing is
            // refreshed here.
            mSetVolume = true;
        } else if (requestCode == REQUEST_CODE_WORK_MODE && data != null) {
            switch (data.getIntExtra("work_mode", 0)) {
                case 0:
                    mSetSession.setWorkMode(NORMAL_WORK_MODE);
                    mWorkModeInfo.setContent(getSourceString(SrcStringManager.SRC_devicesetting_power_mode));
                    break;
                case 1:
                    mSetSession.setWorkMode(LOW_POWER_WORK_MODE);
                    mWorkModeInfo.setContent(getSourceString(SrcStringManager.SRC_devicesetting_battery_low_power));
                    break;
                case 2:
                    mSetSession.setWorkMode(ULTRA_LOW_POWER_WORK_MODE);
                    mWorkModeInfo.setContent(getSourceString(SrcStringManager.SRC_devicesetting_Power_saving_mode));
                    break;
            }
            // indexOf returns -1 when the row is not in the adapter. Only a positive position is
            // refreshed.
            int position = mAdapter.getData().indexOf(mWorkModeInfo);
            if (position > 0)
                mAdapter.notifyItemChanged(position);
        }

    }

    @Override
    protected void handleRemoteInfo() {
        // First of two get sessions. It fetches device info, mode, alarm, fisheye, record manager,
        // video manager and cover settings. On success it chains to handleRemoteInfoThird. Only
        // that second session sets mIsOptionGot.
        if (!mIsOptionGot) {
            mDeviceOption.newGetSession()
                    .closeAfterFinish()
                    .usePassword()
                    .appendDeviceInfo()
                    .appendModeSetting()
                    .appendAlarmSetting()
                    .appendFisheyeSetting()
                    .appendRecordManager()
                    .appendVideoManager()
                    .appendCoverSetting()
                    .addListener(new OptionSessionCallback() {

                        @Override
                        public void onSessionListener(MonitorDevice device, int result, int errCode, int type) {
                            // If an earlier callback already finished the option load, a late
                            // result is ignored, so the list is not rebuilt twice.
                            if (mIsOptionGot) {
                                return;
                            }

                            if (result == 0) {
                                handleRemoteInfoThird();
                            } else {
                                // A failed first session never starts the second one;
                                // handleSessionErrorResult handles the result and error codes.
                                handleSessionErrorResult(result, errCode);
                            }
                        }
                    })
                    .commit();
        }
    }

    /**
     * Second get session. It adds prompt sounds, cloud, feature and frequency data to the blocks
     * the first session also asked for. Success is the only place this class sets mIsOptionGot,
     * and updateUI(true) follows it. Without that flag, checkFirmwareVersion returns early.
     */
    protected void handleRemoteInfoThird() {
        if (!mIsOptionGot) {
            mDeviceOption.newGetSession()
                    .closeAfterFinish()
                    .usePassword()
                    .appendDeviceInfo()
                    .appendModeSetting()
                    .appendAlarmSetting()
                    .appendPromptSounds()
                    .appendOSSCloudSetting()
                    .appendFeature()
                    .appendFrequencyMode()
                    .addListener(new OptionSessionCallback() {

                        @Override
                        public void onSessionListener(MonitorDevice device,
                                                         int result, int errCode, int type) {
                            if (mIsOptionGot) {
                                return;
                            }

                            if (result == 0) {
                                // The flag is set before updateUI, so the silent firmware check
                                // reached from handleListData sees the options as loaded.
                                mIsOptionGot = true;
                                updateUI(true);
                            } else {
                                handleSessionErrorResult(result, errCode);
                            }
                        }
                    }).commit();
        }
    }

    @Override
    protected void handleListData() {
        // The parent fills the sections first. This method then trims the basic list down to its
        // first entry and appends rows, so the order of the add calls below is the order shown on
        // screen.
        super.handleListData();
        // Removes every entry except index 0, walking from the end so no entry is skipped and
        // no rows from an earlier pass remain.
        for (int i = mBasicSettingData.size() - 1; i >= 1; i--) {
            mBasicSettingData.remove(i);
        }

        //4G
        //判断设备是否有4G功能
        if (!TextUtils.isEmpty(mDeviceOption.getLTEICCID())) {
            // Type 2 rows built by addItem take a title and a content string, plus a description
            // in the four-argument form. The 4G row is added only when the device reports a
            // non-empty ICCID.
            SettingItemInfo setting_4GManager = SettingItemRecyclerAdapter.addItem(2,
                    getSourceString(SrcStringManager.SRC_devicesetting_4G_card_management), ""
            );
            setting_4GManager.setEnablePadding(true);
            mBasicSettingData.add(setting_4GManager);
            //检查4g数据流量
            mDeviceWrapper.getLTE().trySaveData();
            if (mDeviceWrapper.getLTE().getAllFlow() == -1) {
                mDeviceWrapper.getLTE().checkMobileTraffic(null, false);
            }

        }

        //添加设备配网功能
        if (mDeviceOption.isSupportSetWifi()) {
            SettingItemInfo wifi = SettingItemRecyclerAdapter.addItem(2,
                    getSourceString(SrcStringManager.SRC_deviceSetting_Equipment_WIFI), "",
                    getSourceString(SrcStringManager.SRC_deviceSetting_Change_WIFI));
            wifi.setEnablePadding(true);
            mBasicSettingData.add(wifi);
        }

        // The audio row is a type 3 checkbox row whose checked state comes from
        // isAudioEnabled(false). It is always added.
        SettingItemInfo deviceVolumeSettings = SettingItemRecyclerAdapter.addItem(3,
                getSourceString(SrcStringManager.SRC_deviceSettings_voice), "");
        deviceVolumeSettings.setEnablePadding(true);
        deviceVolumeSettings.setCheckBoxEnable(mDeviceOption.isAudioEnabled(false));
        mBasicSettingData.add(deviceVolumeSettings);

        //*** 提示音
        Boolean isPromptEnabled = mDeviceOption.isPromptEnabled(false);
        // The Boolean is nullable. A null result skips the prompt row, and then mPromptInfo keeps
        // any value it had earlier.
        if (null != isPromptEnabled) {
            mPromptInfo = SettingItemRecyclerAdapter.addItem(2,
                    getSourceString(SrcStringManager.SRC_prompt_sounds), SettingUtil.getSwitchState(this,
                            isPromptEnabled), getSourceString(SrcStringManager.SRC_prompt_sounds_content)
            );
            mPromptInfo.setEnablePadding(true);
            mBasicSettingData.add(mPromptInfo);
        }

        // The volume row appears when either input volume or output volume is present, not only
        // when both are.
        if (null != mDeviceOption.getInputVolume(false) || null != mDeviceOption.getOutputVolume(false)) {
            SettingItemInfo deviceVolume = SettingItemRecyclerAdapter.addItem(2,
                    getSourceString(SrcStringManager.SRC_devicesetting_device_volume), "",
                    getSourceString(SrcStringManager.SRC_devicesetting_device_volume_prompt)
            );
            deviceVolume.setEnablePadding(true);
            mBasicSettingData.add(deviceVolume);
        }

        // Home mode needs two things: support in the general ODM configuration and a non-null
        // convenient setting from the device. The row shows the label SettingUtil maps from that
        // setting.
        if (JAODMManager.mJAODMManager.getJaGeneral().isSupportHomeSet()) {
            //*** 家里模式
            String convenientSetting = mDeviceOption.getConvenientSetting();
            if (null != convenientSetting) {
                mHomeModeInfo = SettingItemRecyclerAdapter.addItem(2,
                        getSourceString(SrcStringManager.SRC_deviceSetting_mode_select), SettingUtil.getHomeMode(
                                this, convenientSetting)
                );
                mHomeModeInfo.setEnablePadding(true);
                mBasicSettingData.add(mHomeModeInfo);
            }
        }


        // The motion row is always built. Where it goes depends on the recording branch below: the
        // basic list directly, or mVideoSettingList under the recording parent row.
        SettingItemInfo motionDetectionInfo = SettingItemRecyclerAdapter.addItem(2,
                getSourceString(SrcStringManager.SRC_devicesetting_Motion_detection_management), ""
        );
        motionDetectionInfo.setEnablePadding(true);

        //*** 增加录像管理，判断录像管理是否获取成功
        Boolean isTimeRecodingEnable = mDeviceOption.isTimeRecordEnabled(false);
        if (null != isTimeRecodingEnable) {
            mTimeRecordManagerItemInfo = SettingItemRecyclerAdapter.addItem(2,
                    getSourceString(SrcStringManager.SRC_devicesetting_Time_recording_management),
                    SettingUtil.getSwitchState(this,
                            isTimeRecodingEnable
                    ), getSourceString(SrcStringManager.SRC_devicesetting_Set_recording_schedule)
            );
            mTimeRecordManagerItemInfo.setEnablePadding(true);
        }

        // Three layouts. With no time-record data, only the motion row is added. With recording
        // settings off, motion and time record are two plain rows. With recording settings on, a
        // checkbox parent row heads the two as sub rows.
        if (null == mTimeRecordManagerItemInfo) {  //不支持录像管理
            mBasicSettingData.add(motionDetectionInfo);
        } else {  //支持录像管理
            if (!mVideoSettingEnable) { //不支持录像设置时
                mBasicSettingData.add(motionDetectionInfo);
                mBasicSettingData.add(mTimeRecordManagerItemInfo);
            } else {  //支持录像设置时
                // The parent is checked when motion or time recording is on. For example, motion
                // off and time recording on gives a checked parent with both sub rows shown under
                // it.
                boolean isVideoSettingEnable = mDeviceOption.isMotionEnabled(false)
                        || mDeviceOption.isTimeRecordEnabled(false);
                mVideoSettingItemInfo = SettingItemRecyclerAdapter.addItem(3,
                        getSourceString(SrcStringManager.SRC_devicesetting_record_setting), ""
                );
                mVideoSettingItemInfo.setEnablePadding(true);
                mVideoSettingItemInfo.setCheckBoxEnable(isVideoSettingEnable);
                mBasicSettingData.add(mVideoSettingItemInfo);

                // The sub-row list is reused across rebuilds, so it is cleared rather than
                // replaced.
                if (null == mVideoSettingList) {
                    mVideoSettingList = new ArrayList<>();
                } else {
                    mVideoSettingList.clear();
                }

                // Sub rows switch to item type 9 and carry their own checkboxes. The time-record
                // row's content and description are cleared, so only its title and checkbox
                // remain.
                motionDetectionInfo.setItemType(9);
                motionDetectionInfo.setCheckBoxEnable(mDeviceOption.isMotionEnabled(false));
                mTimeRecordManagerItemInfo.setItemType(9);
                mTimeRecordManagerItemInfo.setCheckBoxEnable(mDeviceOption.isTimeRecordEnabled(false));

                // Order matters: motion is index 0 and time record is index 1.
                // processVideoSettingSubItemStatus and the neighbor lookups in the motion and
                // time-record handlers rely on this order.
                mVideoSettingList.add(motionDetectionInfo);
                mTimeRecordManagerItemInfo.setContent("");
                mTimeRecordManagerItemInfo.setDescription("");
                mVideoSettingList.add(mTimeRecordManagerItemInfo);

                // When the parent is unchecked, the sub rows stay only in mVideoSettingList, and
                // handleVideoSetting inserts them once the parent is checked.
                if (isVideoSettingEnable) {
                    mBasicSettingData.addAll(mVideoSettingList);
                }
            }
        }
        //*** 添加设备操作模式
        String workMode = mDeviceOption.getWorkMode(false);
        // An unrecognized mode string still adds the row, with empty content. getWorkMode later
        // maps empty content to 0.
        if (!TextUtils.isEmpty(workMode)) {
            String workModeStr = "";
            switch (workMode) {
                case NORMAL_WORK_MODE:
                    workModeStr = getSourceString(SrcStringManager.SRC_devicesetting_power_mode);
                    break;
                case LOW_POWER_WORK_MODE:
                    workModeStr = getSourceString(SrcStringManager.SRC_devicesetting_battery_low_power);
                    break;
                case ULTRA_LOW_POWER_WORK_MODE:
                    workModeStr = getSourceString(SrcStringManager.SRC_devicesetting_Power_saving_mode);
                    break;
            }
            mWorkModeInfo = SettingItemRecyclerAdapter.addItem(2,
                    getSourceString(SrcStringManager.SRC_devicesetting_operate_mode), workModeStr
            );
            mBasicSettingData.add(mWorkModeInfo);
        }

        String scenario = mDeviceOption.getUsageScenario(false);
        // Any scenario other than exactly "indoor" is shown with the outdoor label.
        if (!TextUtils.isEmpty(scenario)) {
            String workModeStr = "";
            if (INDOOR.equals(scenario)) {
                workModeStr = getSourceString(SrcStringManager.SRC_devicesetting_indoor);
            } else {
                workModeStr = getSourceString(SrcStringManager.SRC_devicesetting_outdoor);
            }

            mUsageScenarioInfo = SettingItemRecyclerAdapter.addItem(2,
                    getSourceString(SrcStringManager.SRC_devicesetting_usage_scenarios), workModeStr
            );

            mBasicSettingData.add(mUsageScenarioInfo);
        }

        // The firmware row is always added. checkFirmware may later set its red icon.
        mFirmwareInfo = SettingItemRecyclerAdapter.addItem(2,
                getSourceString(SrcStringManager.SRC_devSettings_deviceUpdate), ""
        );
        mFirmwareInfo.setEnablePadding(true);
        mBasicSettingData.add(mFirmwareInfo);

        //*** 添加设备存储管理
        if (!mDeviceWrapper.isFromShare() && mDeviceWrapper.getCloud().isSupport()) {
            // The storage section is cleared and the title is put back first, so a rebuild does
            // not duplicate its rows.
            mStorageManagerData.clear();
            mStorageManagerData.add(mStorageManagerTitle);
            mTypeData.add(2, mStorageManagerData);
            // findFirstBoughtChannel returns a channel index, or a negative value when none was
            // found. For example, 0 shows the in-use label and -1 shows the not-purchased label.
            boolean hasPackage = mDeviceWrapper.getCloud()
                    .findFirstBoughtChannel() >= 0;   //是否有云服务
            SettingItemInfo setting_cloud = SettingItemRecyclerAdapter.addItem(2,
                    getSourceString(SrcStringManager.SRC_cloud_storage), getSourceString(hasPackage ?
                            SrcStringManager.SRC_devicesetting_4G_card_package_using : SrcStringManager.SRC_CLOUD_NO_PURCHASE)
            );
            setting_cloud.setEnablePadding(true);
            mStorageManagerData.add(setting_cloud);
            SettingItemInfo setting_tf_card = SettingItemRecyclerAdapter.addItem(2,
                    getSourceString(
                            SrcStringManager.SRC_devicesetting_TF_card_storage),
                    ""
            );
            setting_tf_card.setEnablePadding(true);
            mStorageManagerData.add(setting_tf_card);
        } else {
            // Shared devices, and devices without cloud support, get one storage row in the basic
            // list. Its title is the same string as the section title, which is why onItemClick
            // adds a condition to that title match.
            SettingItemInfo deviceManagement = SettingItemRecyclerAdapter.addItem(2,
                    getSourceString(SrcStringManager.SRC_devSettings_deviceStorage), ""
            );
            mBasicSettingData.add(deviceManagement);
        }

        Boolean isLiveFeatureEnabled = mDeviceOption.isLiveFeatureEnabled(false);
        Boolean isPlaybackFeatureEnabled = mDeviceOption.isPlaybackFeatureEnabled(false);
        // The video service row needs both live and playback flags to be present. Its checkbox is
        // on when either one is true.
        if (null != isLiveFeatureEnabled && null != isPlaybackFeatureEnabled) {

            boolean isVideoServiceEnable = isLiveFeatureEnabled || isPlaybackFeatureEnabled;
            mVideoService = SettingItemRecyclerAdapter.addItem(3,
                    getSourceString(SrcStringManager.SRC_devicesetting_video_service), ""
            );
            mVideoService.setEnablePadding(true);
            mVideoService.setCheckBoxEnable(isVideoServiceEnable);
            mBasicSettingData.add(mVideoService);
        }

        //*** 时间设置中的日期格式选择
        String osdFormat = mDeviceOption.getOSDFormat(false);
        // The date format row goes into the time section, not the basic list, and shows the label
        // SettingUtil gives the current OSD format.
        if (null != osdFormat) {
            mDateFormatInfo = SettingItemRecyclerAdapter.addItem(2,
                    getSourceString(SrcStringManager.SRC_deviceSetting_dateFormatter),
                    SettingUtil.getOSDDateFormat(this, osdFormat), ""
            );
            mDateFormatInfo.setEnablePadding(true);
            mTimeSettingData.add(mDateFormatInfo);
        }

        //*** 添加设备倒置设置功能
        Boolean isVideoFlipEnabled = mDeviceOption.isVideoFlipEnabled(false);
        // The inversion row appears when either flip or mirror is reported. The flip value is
        // otherwise unused.
        if (null != isVideoFlipEnabled || null != mDeviceOption.isVideoMirrorEnabled(false)) {
            SettingItemInfo inversion = SettingItemRecyclerAdapter.addItem(2,
                    getSourceString(SrcStringManager.SRC_devicesetting_screen_inversion), ""
            );
            mAdvancedSettingData.add(inversion);
        }
        //*** 添加视频设置功能
        if (null != mDeviceOption.getImageDefinition(false) || null != mDeviceOption.getIRCutMode(false)
                || null != mDeviceOption.getImageStyle(false)) {
            mVideoManagerItemInfo = SettingItemRecyclerAdapter.addItem(2,
                    getSourceString(SrcStringManager.SRC_devicesetting_Video_image_settings), "",
                    getSourceString(SrcStringManager.SRC_devicesetting_set_csc)
            );
            mVideoManagerItemInfo.setEnablePadding(true);
            mAdvancedSettingData.add(mVideoManagerItemInfo);
        }

        //*** 添加视频频率
        Integer pwrLineFrequency = mDeviceOption.getPowerLineFrequency(false);
        // Only a positive frequency is shown, written with a suffix. For example, 50 becomes
        // "50HZ", the same text handleVideoRate writes after a change.
        if (null != pwrLineFrequency && pwrLineFrequency > 0) {
            mVideoRateItemInfo = SettingItemRecyclerAdapter.addItem(2,
                    getSourceString(SrcStringManager.SRC_devSetting_acquisition), pwrLineFrequency + "HZ");
            mAdvancedSettingData.add(mVideoRateItemInfo);
        }

        //*** 云台复位及定时巡航
        boolean isFixPTZ = mDeviceWrapper.getModel().startsWith("PO") ||
                mDeviceWrapper.getModel().startsWith("P1") ||
                mDeviceWrapper.getModel().startsWith("P2") ||
                mDeviceWrapper.getModel().startsWith("P3") ||
                mDeviceWrapper.getModel().startsWith("P4") ||
                mDeviceWrapper.getModel().startsWith("P6");
        //全景设备不需要云台复位
        if (!isFixPTZ && !mDeviceWrapper.isPanoramaDev() && mDeviceOption.supportPTZ() != null && mDeviceOption.supportPTZ()
                && !mDeviceWrapper.isLvDevice()) {
            ptzResetLocation = SettingItemRecyclerAdapter.addItem(2,
                    getSourceString(SrcStringManager.SRC_preview_ptz_adjustment), ""
            );
            mAdvancedSettingData.add(ptzResetLocation);

            if (mDevice.getOptions(mCurrentChannel).getPTZCruiseMode(false) != null) {
                ptzCruisingItemInfo = SettingItemRecyclerAdapter.addItem(2,
                        getSourceString(SrcStringManager.SRC_devicesetting_timing_cruise),
                        getSourceString(mDevice.getOptions(mCurrentChannel).getPTZCruiseMode(false).equals("none")
                                ? SrcStringManager.SRC_play_close : SrcStringManager.SRC_play_open)
                        , getSourceString(SrcStringManager.SRC_devicesetting_turn_off_cruise_4));
                // Copies the option's cruise mode onto the camera's PTZ object, so the check in
                // onActivityResult reads the same state this row was built from.
                mDevice.getCamera(mCurrentChannel).getPTZ().setPTZCruiseMode(mDevice.getOptions(mCurrentChannel).getPTZCruiseMode(false));
                ptzCruisingItemInfo.setEnablePadding(true);
                mAdvancedSettingData.add(ptzCruisingItemInfo);
            }
        }


        //*** 视频中心矫正
        String fixMode = mDeviceOption.getFixMode(false);
        // The correction row is added only for a non-null fix mode that
        // AdjustCoordinateActivity.checkMode accepts.
        if (null != fixMode && AdjustCoordinateActivity.checkMode(fixMode)) {
            SettingItemInfo coordinate = SettingItemRecyclerAdapter.addItem(2,
                    getSourceString(SrcStringManager.SRC_devicesetting_Video_center_correction), ""
            );
            mAdvancedSettingData.add(coordinate);

            // The row is added first and may be taken away later. If no thumbnail arrives for
            // channel 0, or its source width or height is 0, the row is removed from both the
            // section list and the adapter data on the UI thread, and the whole list is redrawn.
            ThumbManager.getInstance().getThumb(mDevice.getConnectKey(), 0, new ThumbManager.OnThumbCallback() {
                @Override
                public void onThumb(ThumbInfo thumbInfo) {
                    if (thumbInfo == null || thumbInfo.getSourceWidth() == 0 || thumbInfo.getSourceHeight() == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mAdvancedSettingData.remove(coordinate);
                                mAdapter.getData().remove(coordinate);
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            });
        }
        if (mDeviceOption.isSupportCoverSetting()) {
            SettingItemInfo privacy = SettingItemRecyclerAdapter.addItem(2,
                    getSourceString(SrcStringManager.SRC_devicesetting_privacy_set), ""
            );
            mAdvancedSettingData.add(privacy);
        }
        // Renames the parent's password section title. This runs on every rebuild.
        mPasswordSettingTitle.setTitle(getSourceString(SrcStringManager.SRC_setting_password_module));

        // Silent check. It returns at once if options are not loaded, and it only marks the
        // firmware row when an update exists. It never shows a dialog or a toast.
        checkFirmwareVersion(true);
    }

    //region click
    @Override
    public void onItemClick(View view, SettingItemInfo itemInfo, int position) {
        // The parent handles its own rows first. Dispatch then compares the row title with
        // localized strings, and the first match wins. A new row needs the same string resource
        // here and where it is built.
        super.onItemClick(view, itemInfo, position);
        if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_deviceSetting_dateFormatter))) {
            handleDateFormat();
        } else if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_prompt_sounds))) {
            handlePrompt();
        } else if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_device_volume))) {
            handleDeviceVolume();
        } else if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_deviceSetting_mode_select))) {
            handleHomeMode();
        } else if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_Motion_detection_management))) {
            handleMotionDetection(itemInfo, position);
        } else if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_Time_recording_management))) {
            handleTimeRecord(itemInfo, position);
        } else if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_devSettings_deviceStorage))
                && (mDeviceWrapper.isFromShare() || !mDeviceWrapper.getCloud().isSupport())) {
            handleTFCardStorage();
        } else if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_cloud_storage))) {
            handleCloudStorage();
        } else if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_TF_card_storage))) {
            handleTFCardStorage();
        } else if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_screen_inversion))) {
            handleScreenInversion();
        } else if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_devSetting_acquisition))) {
            handleVideoRate();
        } else if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_Video_center_correction))) {
            handleVideoCenterCorrection();
        } else if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_privacy_set))) {
            handlePrivacySetting();
        } else if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_Video_image_settings))) {
            handleVideoSetting();
        } else if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_deviceSetting_Equipment_WIFI))) {
            handleEquipmentWifi();
        } else if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_devSettings_deviceUpdate))) {
            handleUpgrade();
        } else if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_4G_card_management))) {
            handleLTEManager();
        } else if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_operate_mode))) {
            handleWorkMode();
        } else if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_preview_ptz_adjustment))) {
            handlePTZResetLocation();
        } else if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_timing_cruise))) {
            handlePTZCruising();
        } else if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_usage_scenarios))) {
            handleUsageScenario();
        }

    }

    @Override
    public void onCheckBoxChange(View view, SettingItemInfo itemInfo,
                                 int position) {
        // The checkbox state is read from the row after the parent handler has run. Only the
        // recording parent row is handled here.
        super.onCheckBoxChange(view, itemInfo, position);
        boolean isChecked = itemInfo.isCheckBoxEnable();
        if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_record_setting))) {  //*** 录像设置管理
            handleVideoSetting(isChecked);
        }
    }

    /**
     * Uses two anchors: the parent's index in mBasicSettingData and its index in the adapter data.
     * Each list changes only if the parent was found in it. This needs mVideoSettingList, which
     * exists only after handleListData built the parent row.
     */
    private void handleVideoSetting(boolean isChecked) {
        int indexBasic = -1;
        if (mBasicSettingData != null && !mBasicSettingData.isEmpty()) {
            indexBasic = mBasicSettingData.indexOf(mVideoSettingItemInfo);
        }
        int indexAdapter = mAdapter.getData().indexOf(mVideoSettingItemInfo);
        if (!isChecked) {
            // Every removal notifies the slot just below the parent, because removing one sub row
            // moves the next into that slot. Example: parent at 5 and sub rows at 6 and 7. The
            // first removal notifies 6, and the old 7 is then at 6.
            for (int i = 1; i < mVideoSettingList.size() + 1; i++) {
                SettingItemInfo itemInfo = mVideoSettingList.get(i - 1);
                if (indexBasic > -1 && null != mBasicSettingData) {
                    mBasicSettingData.remove(itemInfo);
                }
                if (indexAdapter > -1 && mAdapter.getData().remove(itemInfo)) {
                    mAdapter.notifyItemRemoved(indexAdapter + 1);
                }
            }
        } else {
            // Sub row i goes in at anchor + i + 1, and rows already present are skipped. Example:
            // parent at 5 puts motion at 6 and time record at 7.
            for (int i = 0; i < mVideoSettingList.size(); i++) {
                SettingItemInfo itemInfo = mVideoSettingList.get(i);
                if (indexBasic > -1 && null != mBasicSettingData && !mBasicSettingData.contains(itemInfo))
                    mBasicSettingData.add(indexBasic + i + 1, itemInfo);
                if (indexAdapter > -1 && !mAdapter.getData().contains(itemInfo)) {
                    mAdapter.getData().add(indexAdapter + i + 1, itemInfo);
                    mAdapter.notifyItemInserted(indexAdapter + i + 1);
                }
            }
        }
    }

    /**
     * 时间日期格式设置将内容显示在对话框上。
     */
    private void handleDateFormat() {
        // The three format keys double as the values sent to the device. The current value is
        // preselected. A pick is written into mSetSession, logged, and shown on the date row.
        mDialogFragment.clearAdapter();
        mDialogFragment.addContentItem(SettingUtil.getOSDDateFormat(this, "YYYYMMDD"), "YYYYMMDD");
        mDialogFragment.addContentItem(SettingUtil.getOSDDateFormat(this, "MMDDYYYY"), "MMDDYYYY");
        mDialogFragment.addContentItem(SettingUtil.getOSDDateFormat(this, "DDMMYYYY"), "DDMMYYYY");
        // The getter is called with true here, while handleListData builds the row with false.
        mDialogFragment.setSelectItem(mDeviceOption.getOSDFormat(true));
        mDialogFragment.setOnItemClickListener(new ListDialogFragment.OnItemDialogFragmentListener() {

            @Override
            public void onItemDialogFragment(View view, ListDialogFragment.ItemInfo itemInfo, int position) {
                String key = itemInfo.getItemKey();
                mSetSession.setOSDFormat(key);
                mSettingLogger.setDateFormat(key);
                mDateFormatInfo.setContent(SettingUtil.getOSDDateFormat(SingleSettingActivityV2.this,
                        key));
                mAdapter.notifyItemChanged(mAdapter.getData().indexOf(mDateFormatInfo));
            }

        });
        mDialogFragment.show(getSupportFragmentManager(), TAG);
    }

    /**
     * 提示音设置跳转
     */
    private void handlePrompt() {
        // The return comes under REQUEST_CODE_PROMPT_TONE, and onActivityResult uses it to refresh
        // the prompt row text.
        Bundle bundle = new Bundle();
        bundle.putInt("act_type", 1);
        bundle.putString("uid_key", mDeviceWrapper.getInfo().getEseeid());
        Router.build("com.bravora.modulemain.activity.setting.DeviceSettingManagerActivity").requestCode(REQUEST_CODE_PROMPT_TONE).with(bundle).go(this);
    }

    /**
     * 设备音量跳转
     */
    private void handleDeviceVolume() {
        // Only mSetVolume records the return; onActivityResult refreshes no row for it.
        Router.build("com.bravora.modulemain.activity.setting.AudioVolumeActivity")
                .with("uid_key", mDeviceWrapper.getInfo().getEseeid())
                .requestCode(REQUEST_CODE_TIME_VOLUME)
                .go(this);
    }

    /**
     * 家里模式设置跳转
     */
    private void handleHomeMode() {
        // The items use the keys "inside" and "outside", and the current convenient setting is
        // preselected.
        mDialogFragment.clearAdapter();
        //*** 家里模式一
        mDialogFragment.addContentItem(SettingUtil.getHomeMode(this, "inside"),
                "inside");
        //*** 家里模式二
        mDialogFragment.addContentItem(SettingUtil.getHomeMode(this, "outside"),
                "outside");

        mDialogFragment.setSelectItem(mDeviceOption.getConvenientSetting());
        mDialogFragment.setOnItemClickListener(new ListDialogFragment.OnItemDialogFragmentListener() {

            @Override
            public void onItemDialogFragment(View view, ListDialogFragment.ItemInfo itemInfo, int position) {
                // Picks are refused while a time sync is in progress, shown by mSettingSetup. This
                // check runs after the dialog has already opened.
                if (mSettingSetup == SETTING_SETUP_TIMESYNC) {
                    JAToast.show(SingleSettingActivityV2.this, getSourceString(SrcStringManager.SRC_devicesetting_time_synchronization));
                    return;
                }
                final String key = itemInfo.getItemKey();
                // The row text changes before the device replies. On failure it keeps the chosen
                // text and only the loading dialog is dismissed.
                mHomeModeInfo.setContent(SettingUtil.getHomeMode(SingleSettingActivityV2.this,
                        key));
                mAdapter.notifyItemChanged(mAdapter.getData().indexOf(mHomeModeInfo));
                mSettingSetup = SETTING_SETUP_HOMEMODE;
                mSettingLoadingDialog.show();
                // Unlike the other dialogs, home mode opens its own set session right away.
                // Success logs the value and finishes the activity on the handler. Failure goes to
                // handleSessionErrorResult from the callback itself.
                mDeviceOption.newSetSession()
                        .closeAfterFinish()
                        .usePassword()
                        .setConvenientSetting(key)
                        .addListener(new OptionSessionCallback() {

                            @Override
                            public void onSessionListener(MonitorDevice device, int result, int errCode, int type) {
                                if (result == 0) {
                                    mSettingLogger.setConvenientSetting(key);

                                    mHandler.post(new Runnable() {

                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    });

                                } else {
                                    mHandler.post(new Runnable() {

                                        @Override
                                        public void run() {
                                            mSettingLoadingDialog.dismiss();
                                        }
                                    });
                                    handleSessionErrorResult(result, errCode);
                                }
                            }
                        })
                        .commit();
            }
        });
        mDialogFragment.show(getSupportFragmentManager(), TAG);
    }

    /**
     * 运动侦测设置管理
     */
    private void handleMotionDetection(SettingItemInfo itemInfo, int position) {
        // When recording settings are on, motion and time recording are treated as exclusive.
        // Motion is enabled, time recording is disabled, and the row just below is unchecked if
        // its title is time recording. The motion row is then checked.
        if (mVideoSettingEnable) {
            if (!mDeviceOption.isMotionEnabled(true)) {
                mSetSession.enableMotionDetection(true);
            }
            if (mDeviceOption.isTimeRecordEnabled(true)) {
                mSetSession.enableTimeRecord(false);
                List<SettingItemInfo> itemInfos = mAdapter.getData();
                SettingItemInfo timeRecording = itemInfos.get(position + 1);
                if (timeRecording.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_Time_recording_management))) {
                    timeRecording.setCheckBoxEnable(false);
                    mAdapter.notifyItemChanged(position + 1);
                }
            }
            if (!itemInfo.isCheckBoxEnable()) {
                itemInfo.setCheckBoxEnable(true);
                mAdapter.notifyItemChanged(position);
            }
            // Sets sub row index 0 as checked and index 1 as unchecked in the model only. The rows
            // touched above were already notified.
            processVideoSettingSubItemStatus(true);
        }
        // Request code 14 is what onActivityResult matches to set mOperateMotionDetect.
        Router.build("com.bravora.modulemain.activity.setting.DeviceMotionSettingManagerActivity").with("uid_key", mDeviceWrapper.getInfo().getEseeid()).requestCode(14).go(this);
    }

    /**
     * 定时录像管理
     */
    private void handleTimeRecord(SettingItemInfo itemInfo, int position) {
        // Mirror of handleMotionDetection. Time recording is enabled, motion is disabled, and the
        // row just above is unchecked if its title is motion.
        if (mVideoSettingEnable) {
            if (!mDeviceOption.isTimeRecordEnabled(true)) {
                mSetSession.enableTimeRecord(true);
            }
            if (mDeviceOption.isMotionEnabled(true)) {
                mSetSession.enableMotionDetection(false);
                List<SettingItemInfo> itemInfos = mAdapter.getData();
                SettingItemInfo motion = itemInfos.get(position - 1);
                if (motion.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_Motion_detection_management))) {
                    motion.setCheckBoxEnable(false);
                    mAdapter.notifyItemChanged(position - 1);
                }
            }
            if (!itemInfo.isCheckBoxEnable()) {
                itemInfo.setCheckBoxEnable(true);
                mAdapter.notifyItemChanged(position);
            }
            processVideoSettingSubItemStatus(false);
        }
        Router.build("com.bravora.modulemain.activity.setting.DeviceSettingManagerActivity").with("uid_key", mDeviceWrapper.getInfo().getEseeid()).with("act_type", 4).requestCode(REQUEST_CODE_TIME_RECODE).go(this);
    }

    /**
     * 设备固件更新
     */
    private void handleUpgrade() {
        // Refused during a time sync. Otherwise the loading dialog stays up until
        // showUpgradeDialog dismisses it, or until checkFirmwareVersion finds the options not
        // loaded.
        if (mSettingSetup == SETTING_SETUP_TIMESYNC) {
            JAToast.show(this, getSourceString(SrcStringManager.SRC_devicesetting_time_synchronization));
            return;
        }
        mLoadingDialog.show();

        // isHasNewUpgrade is set by the silent check. If it is set, the dialog opens without
        // another network call. Otherwise the check runs now in its user-triggered form.
        if (isHasNewUpgrade) {
            // 有版本更新
            showUpgradeDialog(true);
        } else {
            checkFirmwareVersion(false);
        }
    }

    /**
     * 云存储
     */
    private void handleCloudStorage() {
        if (mSettingSetup == SETTING_SETUP_TIMESYNC) {
            JAToast.show(this, getSourceString(SrcStringManager.SRC_devicesetting_time_synchronization));
            return;
        }

        // A bought channel opens the service page. Without one, the purchase eligibility check
        // runs first.
        if (mDeviceWrapper.getCloud().findFirstBoughtChannel() >= 0) {
            gotoCloudService();
        } else {
            gotoCloudStoreIfCan();
        }
    }

    /**
     * 检查能否购买云服务，可以时跳转云商店
     */
    public void gotoCloudStoreIfCan() {
        // The loading dialog is dismissed in the posted runnable. With code 1, a true data value
        // opens the store and false shows the unbind-and-retry toast. Any other code shows the
        // network-error toast.
        mLoadingDialog.show();
        mDeviceWrapper.getCloud().checkWhetherCanBuyOrNot(new JAResultListener<Integer, Object>() {
            @Override
            public void onResultBack(Integer code, Object data, IOException error) {
                // isFinishing is checked on the callback thread and again inside the posted
                // runnable, since the activity can start finishing between the two.
                if (mHandler == null || isFinishing()) {
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        mLoadingDialog.dismiss();
                        if (code == 1) {
                            // data is cast to Boolean, so with code 1 it must hold a Boolean.
                            if ((Boolean) data) {
                                gotoCloudStore();
                            } else {
                                JAToast.show(SingleSettingActivityV2.this, SrcStringManager.SRC_device_bound_unbindAndRetry);
                            }
                        } else {
                            JAToast.show(SingleSettingActivityV2.this, SrcStringManager.SRC_cloud_network_anomalies);
                        }
                    }
                });
            }
        });
    }

    private void gotoCloudStore() {
        // Opens the store for channel 0 with "from" set to 14. It never returns a result to this
        // screen.
        Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03")
                .with("from", 14)
                .with("uid_key", mDeviceWrapper.getUID())
                .with("channel", 0)
                .go(this);
    }

    private void gotoCloudService() {
        // Opens the cloud service page for channel 0 of this device.
        Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudServiceActivityV2")
                .with("uid_key", mDeviceWrapper.getUID())
                .with("channel", 0)
                .go(this);
    }

    /**
     * TF存储管理
     */
    private void handleTFCardStorage() {
        // Refused during a time sync. The return comes under REQUEST_CODE_TFCARD_FORMAT, which
        // this class does not handle, so any handling is left to the parent.
        if (mSettingSetup == SETTING_SETUP_TIMESYNC) {
            JAToast.show(this, getSourceString(SrcStringManager.SRC_devicesetting_time_synchronization));
            return;
        }
        Router.build("com.bravora.modulemain.activity.setting.TFCardSettingActivity").with("uid_key", mDeviceWrapper.getInfo().getEseeid()).requestCode(REQUEST_CODE_TFCARD_FORMAT).go(this);
    }

    /**
     * 屏幕倒置
     */
    private void handleScreenInversion() {
        // Opens the shared manager screen with act_type 6 and no request code, so nothing is
        // refreshed on return.
        Router.build("com.bravora.modulemain.activity.setting.DeviceSettingManagerActivity").with("uid_key", mDeviceWrapper.getInfo().getEseeid()).with("act_type", 6).go(this);
    }

    /**
     * PTZ自检
     */
    private void handlePTZResetLocation() {
        // The parent's self-check dialog is shown only if it exists, but the self-check command is
        // sent to the current channel's camera either way.
        if (null != selfCheckDialog) {
            selfCheckDialog.show();
        }
        mDevice.getCamera(mCurrentChannel).getPTZ().selfCheck();
    }

    /**
     * 定时巡航
     */
    private void handlePTZCruising() {
        Bundle bundle = new Bundle();
        bundle.putInt("act_type", 7);
        bundle.putString("uid_key", mDeviceWrapper.getInfo().getEseeid());
        // Returns under REQUEST_PTZ_CRUISE, and onActivityResult redraws the cruise row from the
        // camera's PTZ state.
        Router.build("com.bravora.modulemain.activity.setting.DeviceSettingManagerActivity").requestCode(REQUEST_PTZ_CRUISE).with(bundle).go(this);
    }

    /**
     * 视频频率设置
     */
    private void handleVideoRate() {
        // Labels are shown with the HZ suffix, and the keys are the bare numbers.
        mDialogFragment.clearAdapter();
        mDialogFragment.addContentItem("50HZ", "50");
        mDialogFragment.addContentItem("60HZ", "60");

        // Concatenation turns the Integer into a key. For example, 60 becomes "60", and a null
        // value becomes the string "null", which matches neither item.
        mDialogFragment.setSelectItem("" + mDeviceOption.getPowerLineFrequency(true));
        mDialogFragment.setOnItemClickListener(new ListDialogFragment.OnItemDialogFragmentListener() {

            @Override
            public void onItemDialogFragment(View view, ListDialogFragment.ItemInfo itemInfo, int position) {
                String key = itemInfo.getItemKey();
                // Integer.valueOf parses the key. For example, "50" is written into mSetSession,
                // the row shows "50HZ", and the logger gets the same text.
                mSetSession.setPowerLineFrequency(Integer.valueOf(key));
                mVideoRateItemInfo.setContent(key + "HZ");
                mAdapter.notifyItemChanged(mAdapter.getData().indexOf(mVideoRateItemInfo));
                mSettingLogger.imageAcquisition(key + "HZ");
            }

        });
        mDialogFragment.show(getSupportFragmentManager(), TAG);
    }

    /**
     * 视频中心矫正
     */
    private void handleVideoCenterCorrection() {
        Router.build("com.bravora.modulemain.activity.setting.AdjustCoordinateActivity")
                .with("uid_key", mDeviceWrapper.getInfo().getEseeid()).go(this);
    }

    /**
     * 隐私设置
     */
    private void handlePrivacySetting() {
        // Opens the privacy mask screen for this device. No request code is given.
        Router.build("com.bravora.modulemain.activity.setting.PrivacyMaskActivity").with("uid_key", mDeviceWrapper.getInfo().getEseeid()).go(this);
    }

    /**
     * 视频设置
     */
    private void handleVideoSetting() {
        // Opens the image settings page of the shared manager screen with act_type 5.
        Router.build("com.bravora.modulemain.activity.setting.DeviceSettingManagerActivity").with("uid_key", mDeviceWrapper.getInfo().getEseeid()).with("act_type", 5).go(this);
    }

    /**
     * 设备换网
     */
    private void handleEquipmentWifi() {
        // Opens the device Wi-Fi screen. It is reached only when the device reports Wi-Fi setup
        // support.
        Router.build("com.bravora.modulemain.activity.setting.DeviceWifiInfoActivityV2").with("uid_key", mDeviceWrapper.getInfo().getEseeid()).go(this);
    }
    //*** end click

    //*** 检查版本
    private void checkFirmwareVersion(boolean isFirstCheck) {
        // isFirstCheck marks the silent call from handleListData. Before the options load, only a
        // tap-triggered call has anything to undo, which is the loading dialog.
        if (!mIsOptionGot) {
            if (!isFirstCheck) {
                mLoadingDialog.dismiss();
            }
            return;
        }

        String fwMagic = mDeviceOption.getChannelFWMagic(-1);
        String ver = mDeviceOption.getChannelFWVersion(-1);
        String odmNo = mDeviceOption.getChannelODMNum(-1);
        String deviceId = mDeviceOption.getDeviceId();
        // Without a firmware version nothing is sent. A tap-triggered call then shows the
        // already-latest toast through showUpgradeDialog(false).
        if (null != ver) {
            Log.i(TAG, "checkDeviceUpdate: ------->version=" + ver + ", fwMagic=" + fwMagic);
            checkFirmware(ver, odmNo, deviceId, fwMagic, isFirstCheck);
        } else if (!isFirstCheck) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    showUpgradeDialog(false);
                }
            });
        }
    }

    /**
     * Jump to LTE management.
     */
    private void handleLTEManager() {
        // The LTE screen is given the device UID and "from" set to 2. No result is expected.
        Bundle bundle = new Bundle();
        bundle.putString("uid_key", mDeviceWrapper.getUID());
        bundle.putInt("from", 2);
        Router.build("com.bravora.modulemain.activity.lte.LTEManagerActivity").with(bundle).go(this);
    }

    /**
     * 设备操作模式
     */
    private void handleWorkMode() {
        Bundle bundle = new Bundle();
        // The current mode is recovered from the row's display text through getWorkMode, so the
        // label strings must match those set in handleListData and onActivityResult.
        bundle.putInt("work_mode", getWorkMode(mWorkModeInfo.getContent().toString()));
        bundle.putString("uid_key", mDeviceWrapper.getInfo().getEseeid());
        Router.build("com.bravora.modulemain.activity.setting.WorkModeActivity").with(bundle).requestCode(REQUEST_CODE_WORK_MODE).go(this);
    }

    /**
     * 0：默认模式
     * 1：电池省电模式
     * 2：节能模式
     */
    private int getWorkMode(String str) {
        // Reverse of the label mapping. The low-power label gives 1 and the power-saving label
        // gives 2. Any other text, including the normal label or empty content, gives 0, the same
        // default onActivityResult uses.
        if (getSourceString(SrcStringManager.SRC_devicesetting_battery_low_power).equals(str)) {
            return 1;
        } else if (getSourceString(SrcStringManager.SRC_devicesetting_Power_saving_mode).equals(str)) {
            return 2;
        }
        return 0;
    }

    private void handleUsageScenario() {
        mDialogFragment.clearAdapter();
        // The indoor and outdoor constants are used as item values, and both display arguments are
        // the same localized label.
        mDialogFragment.addContentItem(INDOOR, getSourceString(SrcStringManager.SRC_devicesetting_indoor),
                getSourceString(SrcStringManager.SRC_devicesetting_indoor));
        mDialogFragment.addContentItem(OUTDOOR, getSourceString(SrcStringManager.SRC_devicesetting_outdoor),
                getSourceString(SrcStringManager.SRC_devicesetting_outdoor));
        mDialogFragment.setSelectItem(mDeviceOption.getUsageScenario(true));
        mDialogFragment.setOnItemClickListener(new ListDialogFragment.OnItemDialogFragmentListener() {

            @Override
            public void onItemDialogFragment(View view, ListDialogFragment.ItemInfo itemInfo, int position) {
                // The key is written into mSetSession whatever it is. The row text changes only
                // when the key equals INDOOR or OUTDOOR.
                String key = itemInfo.getItemKey();
                mSetSession.setUsageScenario(key);
                if (INDOOR.equals(key)) {
                    mUsageScenarioInfo.setContent(getSourceString(SrcStringManager.SRC_devicesetting_indoor));
                } else if (OUTDOOR.equals(key)) {
                    mUsageScenarioInfo.setContent(getSourceString(SrcStringManager.SRC_devicesetting_outdoor));
                }
                mAdapter.notifyItemChanged(mAdapter.getData().indexOf(mUsageScenarioInfo));
            }

        });
        mDialogFragment.show(getSupportFragmentManager(), TAG);
    }

    private void checkFirmware(final String version, final String odmNum, final String uid, final String fwMagic, final boolean isFirstCheck) {

        // A single request entry built from the device's firmware magic, ID, version and ODM
        // number, with release set to 1.
        DeviceFWInfo fw = new DeviceFWInfo();
        fw.setFirmwareMagic(fwMagic);
        fw.setDeviceSn(uid);
        fw.setSwVersion(version);
        fw.setOdmNum(odmNum);
        fw.setRelease(1);

        OpenAPIManager.getInstance().getDeviceController().checkFWVersion(new DeviceFWInfo[]{fw}, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer code, BaseInfo result, IOException e) {
                if (isFinishing()) {
                    return;
                }
                // Only code 1 with a non-null result is parsed. The result's string form is read
                // as a JSON list of check entries.
                if (code == 1 && result != null) {
                    List<DeviceCheckFWInfo> checkFWInfos = null;
                    try {
                        checkFWInfos = JAGson.getInstance().fromJson(result.toString(), new TypeToken<List<DeviceCheckFWInfo>>() {

                        }.getType());
                        if (checkFWInfos != null && !checkFWInfos.isEmpty()) {
                            for (DeviceCheckFWInfo fi : checkFWInfos) {
                                // The first entry with getNewFirmware equal to 1 decides the
                                // outcome and returns early, so the already-latest branch below is
                                // skipped. A silent check sets isHasNewUpgrade and the red icon on
                                // the UI thread, and a tap-triggered check opens the dialog.
                                if (fi.getNewFirmware() == 1) { // 有新版本
                                    if (isFirstCheck) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                isHasNewUpgrade = true;
                                                mFirmwareInfo.setRedIcon(true);
                                                mAdapter.notifyItemChanged(mAdapter.getData().indexOf(mFirmwareInfo));
                                            }
                                        });
                                    } else {
                                        mHandler.post(new Runnable() { // 直接提示更新
                                            @Override
                                            public void run() {
                                                showUpgradeDialog(true);
                                            }
                                        });
                                    }
                                    return;
                                }
                            }
                        }
                    } catch (JsonSyntaxException e1) {
                        // A parse failure is only logged and falls through. A tap-triggered check
                        // then reports the firmware as latest.
                        e1.printStackTrace();
                    }
                }
                // 已经是最新版本
                if (!isFirstCheck) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showUpgradeDialog(false);
                        }
                    });
                }
            }
        });

    }

    /**
     * Show an upgrade-firmware dialog.
     *
     * @param show Whether a new firmware is available; otherwise only a toast is shown.
     */
    private void showUpgradeDialog(boolean show) {
        // Both branches first close the loading dialog that handleUpgrade opened.
        mLoadingDialog.dismiss();
        if (!show) {
            Toast.makeText(SingleSettingActivityV2.this, getSourceString(SrcStringManager.SRC_me_version_latest),
                    Toast.LENGTH_LONG)
                 .show();
            return;
        }
        // The dialog and its click listener are created once and reused. On the first call it is
        // shown before its text views are filled.
        if (mUpgradeDialog == null) {
            mUpgradeDialog = new AlertDialog(this);
            mUpgradeDialog.show();
            mUpgradeDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_devSetting_deviceUpdate_tips_1));
            mUpgradeDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_me_temporary));
            mUpgradeDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));
            mUpgradeDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));

            mUpgradeDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {

                @Override
                public void onAlertDialogClick(View v) {
                    // Confirm shows a tips dialog without a cancel button, shows a toast, and
                    // starts the upgrade session. The cancel button only closes the dialog.
                    if (v.getId() == R.id.dialog_confirm_btn) {
                        if (mUpgradeingTipsDialog == null) {
                            mUpgradeingTipsDialog = new AlertDialog(SingleSettingActivityV2.this);
                        }
                        mUpgradeingTipsDialog.show();
                        mUpgradeingTipsDialog.contentTv.setText(SrcStringManager.SRC_devicesetting_firmware_upgrade_prompt);
                        mUpgradeingTipsDialog.confirmBtn.setText(SrcStringManager.SRC_confirm);
                        mUpgradeingTipsDialog.confirmBtn.setTextColor(
                                getResources().getColor(R.color.src_c1));
                        mUpgradeingTipsDialog.cancelBtn.setVisibility(View.GONE);
                        mUpgradeingTipsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // The dismiss listener may run after the activity has gone, so it
                                // checks for that before touching dialogs or the handler.
                                if (SingleSettingActivityV2.this.isDestroyed() ||
                                        SingleSettingActivityV2.this.isFinishing()) {
                                    return;
                                }
                                mSettingLoadingDialog.show();  //显示设置固件加载框
                                // When the tips dialog is dismissed, the setting loading dialog is
                                // shown and the request loading dialog is closed 20000 ms later.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mLoadingDialog.dismiss();  //关闭请求固件加载框
                                    }
                                }, 20000);
                            }
                        });
                        Toast.makeText(SingleSettingActivityV2.this, getSourceString(SrcStringManager.SRC_devSetting_deviceUpdate_tips_2), Toast.LENGTH_LONG).show();
                        // The upgrade has its own set session with a timeout of 20.
                        mDeviceOption.newSetSession()
                                .closeAfterFinish()
                                .usePassword()
                                .upgradeFirmware()
                                .setTimeout(20)
                                .addListener(new OptionSessionCallback() {
                                    @Override
                                    public void onSessionListener(MonitorDevice device, int result, int errCode, int type) {
                                        // The callback does not check result, so any outcome is
                                        // logged as an upgrade and returns to the main activity
                                        // with CLEAR_TOP and "from" set to 2.
                                        if (isFinishing()) {
                                            return;
                                        }
                                        mSettingLogger.upgradeFirmware();
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Router.build("com.bravora.modulemain.activity.MainActivity")
                                                        .with("from", 2)  //设置从设备升级页跳转过去
                                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).go(getBaseContext());
                                            }
                                        });
                                    }
                                }).commit();
                    }
                }
            });
        }
        // The first call has already shown the dialog during setup. Later calls show it again only
        // if it is not showing.
        if (!mUpgradeDialog.isShowing()) {
            mUpgradeDialog.show();
        }
    }

    /**
     * 处理主录像设置管理项点击
     */
    private void processVideoSettingSubItemStatus(boolean isChecked) {
        // Sets the checked flags on the sub rows by their fixed order, motion at 0 and time record
        // at 1. For example, true checks motion and unchecks time recording. It does not notify
        // the adapter.
        if (null == mVideoSettingList || mVideoSettingList.isEmpty()) {
            return;
        }
        int selectIndex = isChecked ? 0 : 1;
        for (int i = 0; i < mVideoSettingList.size(); i++) {
            SettingItemInfo itemInfo = mVideoSettingList.get(i);
            if (i == selectIndex) {
                itemInfo.setCheckBoxEnable(true);
            } else {
                itemInfo.setCheckBoxEnable(false);
            }
        }
    }
    //*** end 检查版本
}
