/*
 * Records which device settings were changed and uploads them as one key/value map under the
 * DeviceSettings module. Each setter stores its value in a nullable field where null means
 * untouched, and genLogMap emits only the fields that are set, with booleans as 1 or 0 and action
 * flags as 1. clearLogNotSave resets most per-setting fields while keeping the device identity and
 * a few action flags. saveInMemory, restoreFromMemory and discardFromMemory park a single instance
 * in a static slot.
 */
package com.bravora.modulemain.helper.log;

import android.content.Context;

import com.bravora.commonutils.helper.ApplicationHelper;

import java.util.HashMap;

public class SettingLogger implements SettingLogCollector {

    public static final String LOG_MODULE_DEVICE_SETTINGS = "DeviceSettings";

    public static final String LOG_KEY_DEVICE_ID = "DeviceID";
    public static final String LOG_KEY_DEVICE_CAMERA_FIRMWARE = "DeviceCameraFirmware";
    public static final String LOG_KEY_DEVICE_FIRMWARE = "DeviceFirmware";
    public static final String LOG_KEY_CAMERA_CHANNEL = "CameraChannel";
    public static final String LOG_KEY_TIME_ZONE = "Timezone";
    public static final String LOG_KEY_TIME_SYNC = "TimeSync";
    public static final String LOG_KEY_AUDIO_ENABLE = "AudioEnable";
    public static final String LOG_KEY_MOTION_ENABLE = "MotionEnable";
    public static final String LOG_KEY_MOTION_PUSH_ENABLE = "MotionPushEnable";
    public static final String LOG_KEY_MOTION_SENSITIVITY = "MotionSensitivity";
    public static final String LOG_KEY_MOTION_RECORD_ENABLE = "MotionRecordEnable";
    public static final String LOG_KEY_TIME_RECORD_ENABLE = "TimeRecordEnable";
    public static final String LOG_KEY_TFCARD_SCHEDULE = "TFCardSchedule";
    public static final String LOG_KEY_PROMPT_ENABLE = "PromptEnable";
    public static final String LOG_KEY_PROMPT_LANGUAGE = "PromptLanguage";
    public static final String LOG_KEY_IMAGE_STYLE = "ImageStyle";
    public static final String LOG_KEY_IMAGE_ACQUISITION = "ImageAcquisition";
    public static final String LOG_KEY_MODE = "Mode";
    public static final String LOG_KEY_CONVENIENT = "Convenient";
    public static final String LOG_KEY_TFCARD_FORMAT = "TFCardFormat";
    public static final String LOG_KEY_CHANGE_WIFI = "ChangeWiFi";
    public static final String LOG_KEY_FIRMWARE_UPDATE = "FirmwareUpdate";
    public static final String LOG_KEY_DAY_LIGHT_TIME = "DayLightTime";
    public static final String LOG_KEY_DAY_LIGHT_TIME_COUNTRY = "DayLightTimeCountry";
    public static final String LOG_KEY_DATE_FORMAT = "DateFormat";
    public static final String LOG_KEY_PIR_SCHEDULE = "PIRSchedule";
    public static final String LOG_KEY_PIR_RECORD_DUR = "PIRRecordDur";
    public static final String LOG_KEY_PIR_RECORD_DELAY = "PIRRecordDelay";
    public static final String LOG_KEY_HUMANOID_SENSITIVITY = "HumanoidSensitivity";
    public static final String LOG_KEY_VIDEO_DEFINITION = "VideoDefinition";
    public static final String LOG_KEY_FEATURE = "Feature";

    /**
     * Static slot written by saveInMemory and cleared by discardFromMemory; restoreFromMemory
     * returns it, or null when nothing is parked.
     */
    private static SettingLogger sLogger;

    private String mId;
    /**
     * Boxed so an unset channel (null) can be told apart from channel 0; genLogMap treats null or
     * negative as no channel.
     */
    private Integer mChannel;

    // 固件版本号
    private String mFWVersion;
    // 时区
    private String mTimezone;
    // 同步时间次数
    private int mSyncTime;
    // 音频录制
    private Boolean mAudioEnabled;
    // 移动侦测
    private Boolean mMotionEnabled;
    // 移动侦测推送
    private Boolean mMotionPushEnabled;
    // 移动侦测灵敏度
    private String mMotionSensitivity;
    // 人形侦测灵敏度
    private String mHumanoidSensitivity;
    // 是否开启移动录像
    private Boolean mMotionRecordEnabled;
    // 是否开启时间录像
    private Boolean mTimeRecordEnabled;
    // 是否操作了时间录像计划表
    private Boolean mTimeRecordScheduleOperated;
    // 提示音开关
    private Boolean mPromptEnabled;
    // 提示音语言
    private String mPromptLanguage;
    // 图像风格
    private String mImageStyle;
    // 影像合成方式
    private String mImageAcquisition;
    // 显示模式
    private String mMode;
    // 便利性
    private String mConvenientSetting;
    // 格式化TF卡
    private Boolean mTFCardFormatted;
    // 更改网路
    private Boolean mWifiChanged;
    // PIR 录像计划修改
    private Boolean mPIRScheduleChanged;
    // PIR 录像时长
    private Integer mPIRRecordDuration;
    // PIR 录像延时时间
    private Integer mPIRRecordDelayTime;
    // 是否执行了固件升级
    private Boolean mFirmwareUpgraded;
    // 夏令时开关
    private Boolean mDSTEnabled;
    // 夏令时国家
    private String mDSTCountry;
    // 日期格式
    private String mDateFormat;
    // 分辨率
    private String mDefinition;

    /**
     * Set only after upload actually sends a map; nothing in this class resets it, and
     * clearLogNotSave leaves it alone.
     */
    private boolean mUploaded = false;

    public void id(String id) {
        mId = id;
    }

    public void channel(int channel) {
        // Autoboxed into the Integer field, so once set the channel cannot go back to null; only a
        // negative value makes genLogMap take the no-channel branch.
        mChannel = channel;
    }

    public void firmwareVersion(String version) {
        mFWVersion = version;
    }

    public void timezone(String timezone) {
        mTimezone = timezone;
    }

    /**
     * Counts each sync instead of storing a value, and is reported as TimeSync only once it is
     * above 0.
     */
    public void syncTime() {
        ++mSyncTime;
    }

    public void enableAudio(boolean open) {
        mAudioEnabled = open;
    }

    public void enableMotion(boolean open) {
        mMotionEnabled = open;
    }

    public void enableMotionPush(boolean open) {
        mMotionPushEnabled = open;
    }

    public void setMotionSensitivity(String sensitivity) {
        mMotionSensitivity = sensitivity;
    }

    public void setHumanoidSensitivity(String sensitivity) {
        mHumanoidSensitivity = sensitivity;
    }

    public void enableMotionRecord(boolean open) {
        mMotionRecordEnabled = open;
    }

    public void enableTimeRecord(boolean open) {
        mTimeRecordEnabled = open;
    }

    /**
     * Action flags like this one are only ever assigned true, and genLogMap reports any non-null
     * flag as 1, so doing the action twice still logs 1.
     */
    public void operateTimeRecordSchedule() {
        mTimeRecordScheduleOperated = true;
    }

    public void enablePromptSound(boolean open) {
        mPromptEnabled = open;
    }

    public void setPromptLanguage(String language) {
        mPromptLanguage = language;
    }

    public void imageStyle(String style) {
        mImageStyle = style;
    }

    public void imageAcquisition(String acquisition) {
        mImageAcquisition = acquisition;
    }

    public void mode(String mode) {
        mMode = mode;
    }

    public void setConvenientSetting(String setting) {
        mConvenientSetting = setting;
    }


    public void formatTFCard() {
        mTFCardFormatted = true;
    }

    public void changeWifi() {
        mWifiChanged = true;
    }

    public void modifyPIRSchedule() {
        mPIRScheduleChanged = true;
    }

    public void setPIRRecordDuration(int duration) {
        mPIRRecordDuration = duration;
    }

    public void setPIRRecordDelayTime(int delayTime) {
        mPIRRecordDelayTime = delayTime;
    }

    public void upgradeFirmware() {
        mFirmwareUpgraded = true;
    }

    public void enableDayLightTime(boolean enabled) {
        mDSTEnabled = enabled;
    }

    public void setDayLightTimeCountry(String country) {
        mDSTCountry = country;
    }

    public void setDateFormat(String format) {
        mDateFormat = format;
    }

    public void setVideoDefinition(String def) {
        mDefinition = def;
    }

    /**
     * Returns the instance parked by saveInMemory, or null if none was parked or it has been
     * discarded.
     */
    public static SettingLogger restoreFromMemory() {
        return sLogger;
    }
    public boolean isUploaded() {
        return mUploaded;
    }

    /**
     * Left empty, so settings reach the log listener only through upload, never through save.
     */
    @Override
    public void save(Context context, int tfCardStampRequestCode) {

    }

    @Override
    public void saveInMemory() {
        // Overwrites any logger parked earlier, which then can no longer be reached through
        // restoreFromMemory.
        sLogger = this;
    }

    /**
     * Keeps the device identity (id, channel, firmware version), the sync counter, image
     * acquisition, convenient setting and the flags for time-record schedule, TF card format,
     * Wi-Fi change and firmware upgrade; every other setting field goes back to null and drops out
     * of the next genLogMap.
     */
    public void clearLogNotSave() {
        mTimezone = null;
        mAudioEnabled = null;
        mMotionEnabled = null;
        mMotionPushEnabled = null;
        mMotionSensitivity = null;
        mHumanoidSensitivity = null;
        mMotionRecordEnabled = null;
        mTimeRecordEnabled = null;

        mPromptEnabled = null;
        mPromptLanguage = null;
        mImageStyle = null;
        mMode = null;

        mPIRScheduleChanged = null;
        mPIRRecordDuration = null;
        mPIRRecordDelayTime = null;

        mDSTEnabled = null;
        mDSTCountry = null;
        mDateFormat = null;

        mDefinition = null;
    }

    @Override
    public void upload(Context context, int tfCardStampRequestCode) {
        // A null map means nothing beyond the device identity was recorded, so nothing is added or
        // uploaded and mUploaded keeps its previous value.
        HashMap<String, Object> map = genLogMap();
        if (map != null) {
            ApplicationHelper.getLogEventListener().addData(LOG_MODULE_DEVICE_SETTINGS, map);
            ApplicationHelper.getLogEventListener().uploadData();
            // Recorded fields are not cleared after the upload, so a second upload sends the same
            // values again.
            mUploaded = true;
        }
    }

    @Override
    public void discardFromMemory() {
        // Compares against the parked instance so only the logger currently parked can clear the
        // slot.
        if (equals(sLogger)) {
            sLogger = null;
        }
    }

    private HashMap<String, Object> genLogMap() {
        HashMap<String, Object> map = new HashMap<>();
        // 除设备信息外至少需要一项设置记录
        int logCnt;
        // Put even when mId is null, because HashMap keeps the key with a null value, and the key
        // still counts toward map.size().
        map.put(LOG_KEY_DEVICE_ID, mId);

        // Channel 0 counts as a camera channel; null or a negative value such as -1 takes the else
        // branch.
        if (mChannel != null && mChannel >= 0) {
            map.put(LOG_KEY_CAMERA_CHANNEL, mChannel);
            map.put(LOG_KEY_DEVICE_CAMERA_FIRMWARE, mFWVersion);
            logCnt = 4;
        } else {
            map.put(LOG_KEY_DEVICE_FIRMWARE, mFWVersion);
            logCnt = 3;
        }

        if (mTimezone != null) {
            map.put(LOG_KEY_TIME_ZONE, mTimezone);
        }
        if (mSyncTime > 0) {
            map.put(LOG_KEY_TIME_SYNC, mSyncTime);
        }
        if (mAudioEnabled != null) {
            // Booleans are reported as 1 or 0, so an explicit disable still produces an entry,
            // unlike an untouched null field.
            map.put(LOG_KEY_AUDIO_ENABLE, mAudioEnabled ? 1 : 0);
        }
        if (mMotionEnabled != null) {
            map.put(LOG_KEY_MOTION_ENABLE, mMotionEnabled ? 1 : 0);
        }
        if (mMotionPushEnabled != null) {
            map.put(LOG_KEY_MOTION_PUSH_ENABLE, mMotionPushEnabled ? 1 : 0);
        }
        if (mMotionSensitivity != null) {
            map.put(LOG_KEY_MOTION_SENSITIVITY, mMotionSensitivity);
        }
        if (mHumanoidSensitivity != null) {
            map.put(LOG_KEY_HUMANOID_SENSITIVITY, mHumanoidSensitivity);
        }
        if (mMotionRecordEnabled != null) {
            map.put(LOG_KEY_MOTION_RECORD_ENABLE, mMotionRecordEnabled ? 1 : 0);
        }
        if (mTimeRecordEnabled != null) {
            map.put(LOG_KEY_TIME_RECORD_ENABLE, mTimeRecordEnabled ? 1 : 0);
        }
        if (mTimeRecordScheduleOperated != null) {
            // Any non-null flag is logged as 1, since the flag fields are only ever assigned true.
            map.put(LOG_KEY_TFCARD_SCHEDULE, 1);
        }
        if (mPromptEnabled != null) {
            map.put(LOG_KEY_PROMPT_ENABLE, mPromptEnabled ? 1 : 0);
        }
        if (mPromptLanguage != null) {
            map.put(LOG_KEY_PROMPT_LANGUAGE, mPromptLanguage);
        }
        if (mImageStyle != null) {
            map.put(LOG_KEY_IMAGE_STYLE, mImageStyle);
        }
        if (mImageAcquisition != null) {
            map.put(LOG_KEY_IMAGE_ACQUISITION, mImageAcquisition);
        }
        if (mMode != null) {
            map.put(LOG_KEY_MODE, mMode);
        }
        if (mConvenientSetting != null) {
            map.put(LOG_KEY_CONVENIENT, mConvenientSetting);
        }
        if (mTFCardFormatted != null) {
            map.put(LOG_KEY_TFCARD_FORMAT, 1);
        }
        if (mWifiChanged != null) {
            map.put(LOG_KEY_CHANGE_WIFI, 1);
        }
        if (mPIRScheduleChanged != null) {
            map.put(LOG_KEY_PIR_SCHEDULE, 1);
        }
        if (mPIRRecordDuration != null) {
            // Integer settings are sent as stored, with no unit conversion here.
            map.put(LOG_KEY_PIR_RECORD_DUR, mPIRRecordDuration);
        }
        if (mPIRRecordDelayTime != null) {
            map.put(LOG_KEY_PIR_RECORD_DELAY, mPIRRecordDelayTime);
        }
        if (mFirmwareUpgraded != null) {
            map.put(LOG_KEY_FIRMWARE_UPDATE, 1);
        }

        if (mDSTEnabled != null) {
            map.put(LOG_KEY_DAY_LIGHT_TIME, mDSTEnabled ? 1 : 0);
        }
        if (mDSTCountry != null) {
            map.put(LOG_KEY_DAY_LIGHT_TIME_COUNTRY, mDSTCountry);
        }
        if (mDateFormat != null) {
            map.put(LOG_KEY_DATE_FORMAT, mDateFormat);
        }

        if (mDefinition != null) {
            map.put(LOG_KEY_VIDEO_DEFINITION, mDefinition);
        }

        // Worked example: channel 2 with only syncTime called twice gives DeviceID, CameraChannel,
        // DeviceCameraFirmware and TimeSync, 4 entries, so the map is kept; with no channel and
        // nothing recorded only 2 entries exist, below 3, so null is returned.
        if (map.size() < logCnt) {
            map = null;
        }

        return map;
    }
}
