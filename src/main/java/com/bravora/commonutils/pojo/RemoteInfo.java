/*
 * Gson model of a device's remote-settings JSON. The root holds Version, Method, Authorization,
 * IPCam and CapabilitySet, and IPCam fans out into one nested class for each settings section,
 * each field mapped by @SerializedName. Every class implements Serializable. Getters return the
 * stored references, so a caller that edits a returned section or list edits this object. Only
 * some fields have setters, and the rest change only through deserialisation. An absent primitive
 * reads 0 or false, which cannot be told apart from a device that sent 0 or false.
 */
package com.bravora.commonutils.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A device's remote settings as the device answers them in JSON and takes them back:
 * {"Version", "Method", "Authorization", "IPCam": {sections}, "CapabilitySet"}. Read and written
 * with Gson (JAGson); keys are the PascalCase names of the getters (but "wifiStationCanSet" and "IsLastest",
 * which callers look for as is). A screen reads it with
 * Method "get", changes what the user set, clears the sections it does not send, and sends it
 * back with Method "set". Sections the device leaves out stay null.
 */
public class RemoteInfo implements Serializable {
    /**
     * Method has a setter but no getter, so the Method of a parsed answer cannot be read back
     * through this class.
     */
    @SerializedName("Version")
    private String mVersion;
    @SerializedName("Method")
    private String mMethod;
    @SerializedName("IPCam")
    private IPCamClass mIPCam;
    /**
     * The root has a getter for Authorization but no setter. To fill it, a caller edits the
     * AuthorizationClass returned, which is null unless the JSON had the block.
     */
    @SerializedName("Authorization")
    private AuthorizationClass mAuthorization;
    /**
     * CapabilitySet has no setter. getCapabilitySet is null when the device leaves the block out,
     * so callers check it before calling isWifiStationCanSet.
     */
    @SerializedName("CapabilitySet")
    private CapabilitySetClass mCapabilitySet;

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String value) {
        mVersion = value;
    }

    public void setMethod(String value) {
        mMethod = value;
    }

    public IPCamClass getIPCam() {
        return mIPCam;
    }

    /**
     * setIPCam replaces the whole section tree at once; setting null drops IPCam from what Gson
     * writes unless Gson is set to serialize nulls.
     */
    public void setIPCam(IPCamClass value) {
        mIPCam = value;
    }

    public AuthorizationClass getAuthorization() {
        return mAuthorization;
    }

    public CapabilitySetClass getCapabilitySet() {
        return mCapabilitySet;
    }

    /** The account a request is made with; Verify is the device's check string. */
    public static class AuthorizationClass implements Serializable {
        /**
         * Verify, Username and Password are stored exactly as given; setting one leaves the others
         * unchanged, and no encoding happens in this class.
         */
        @SerializedName("Verify")
        private String mVerify;
        @SerializedName("Username")
        private String mUsername;
        @SerializedName("Password")
        private String mPassword;

        public String getVerify() {
            return mVerify;
        }

        public void setVerify(String value) {
            mVerify = value;
        }

        public String getUsername() {
            return mUsername;
        }

        public void setUsername(String value) {
            mUsername = value;
        }

        public String getPassword() {
            return mPassword;
        }

        public void setPassword(String value) {
            mPassword = value;
        }
    }

    /** What the device says it can do. */
    public static class CapabilitySetClass implements Serializable {
        /**
         * False when absent, so an answer without this key reads the same as a device that reports
         * it cannot set the station.
         */
        @SerializedName("wifiStationCanSet")
        private boolean mWifiStationCanSet;

        public boolean isWifiStationCanSet() {
            return mWifiStationCanSet;
        }
    }

    /** The device's settings, one section a feature. */
    public static class IPCamClass implements Serializable {
        /**
         * Nine sections have setters: DeviceInfo, ChannelInfo, ChannelStatus, SystemOperation,
         * Feature, FisheyeSetting, WorkMode, LTE and LedPwm. Only these can be set to null, and
         * Gson without serializeNulls leaves null fields out of what it writes. The other ten can
         * only be edited in place. Once parsed, they go back out with any set built from this
         * object.
         */
        @SerializedName("DeviceInfo")
        private DeviceInfoClass mDeviceInfo;
        /** One entry a channel of a gateway or NVR, indexed by channel. */
        @SerializedName("ChannelInfo")
        private List<ChannelInfoClass> mChannelInfo;
        /** One entry a channel, indexed by channel. */
        @SerializedName("ChannelStatus")
        private List<ChannelStatusClass> mChannelStatus;
        @SerializedName("ChannelManager")
        private ChannelManagerClass mChannelManager;
        @SerializedName("AlarmSetting")
        private AlarmSettingClass mAlarmSetting;
        @SerializedName("ModeSetting")
        private ModeSettingClass mModeSetting;
        @SerializedName("PromptSounds")
        private PromptSoundsClass mPromptSounds;
        @SerializedName("RecordManager")
        private RecordManagerClass mRecordManager;
        @SerializedName("TfcardManager")
        private TfcardManagerClass mTfcardManager;
        @SerializedName("SystemOperation")
        private SystemOperationClass mSystemOperation;
        @SerializedName("Feature")
        private FeatureBean mFeature;
        @SerializedName("FisheyeSetting")
        private FisheyeSettingClass mFisheyeSetting;
        @SerializedName("OsscloudSetting")
        private OsscloudSettingClass mOsscloudSetting;
        @SerializedName("WirelessCheck")
        private WirelessCheckClass mWirelessCheck;
        @SerializedName("WirelessManager")
        private WirelessManagerClass mWirelessManager;
        @SerializedName("WirelessStation")
        private WirelessStationClass mWirelessStation;
        @SerializedName("WorkMode")
        private WorkModeClass mWorkMode;
        /**
         * The key is LTE in capitals while the field is mLte and the accessors are getLte and
         * setLte.
         */
        @SerializedName("LTE")
        private LTEClass mLte;
        /**
         * LedPwm is both the key and the class name. Its own ChannelInfo key is a list of
         * LedChannelInfo one level down, not IPCam's list of ChannelInfoClass.
         */
        @SerializedName("LedPwm")
        private LedPwm mLedPwm;

        public DeviceInfoClass getDeviceInfo() {
            return mDeviceInfo;
        }

        public void setDeviceInfo(DeviceInfoClass value) {
            mDeviceInfo = value;
        }

        public List<ChannelInfoClass> getChannelInfo() {
            return mChannelInfo;
        }

        public void setChannelInfo(List<ChannelInfoClass> value) {
            mChannelInfo = value;
        }

        public List<ChannelStatusClass> getChannelStatus() {
            return mChannelStatus;
        }

        public void setChannelStatus(List<ChannelStatusClass> value) {
            mChannelStatus = value;
        }

        public ChannelManagerClass getChannelManager() {
            return mChannelManager;
        }

        public AlarmSettingClass getAlarmSetting() {
            return mAlarmSetting;
        }

        public ModeSettingClass getModeSetting() {
            return mModeSetting;
        }

        public PromptSoundsClass getPromptSounds() {
            return mPromptSounds;
        }

        public RecordManagerClass getRecordManager() {
            return mRecordManager;
        }

        public TfcardManagerClass getTfcardManager() {
            return mTfcardManager;
        }

        public SystemOperationClass getSystemOperation() {
            return mSystemOperation;
        }

        public void setSystemOperation(SystemOperationClass value) {
            mSystemOperation = value;
        }

        public FeatureBean getFeature() {
            return mFeature;
        }

        public void setFeature(FeatureBean value) {
            mFeature = value;
        }

        public FisheyeSettingClass getFisheyeSetting() {
            return mFisheyeSetting;
        }

        public void setFisheyeSetting(FisheyeSettingClass value) {
            mFisheyeSetting = value;
        }

        public OsscloudSettingClass getOsscloudSetting() {
            return mOsscloudSetting;
        }

        public WirelessCheckClass getWirelessCheck() {
            return mWirelessCheck;
        }

        public WirelessManagerClass getWirelessManager() {
            return mWirelessManager;
        }

        public WirelessStationClass getWirelessStation() {
            return mWirelessStation;
        }

        public WorkModeClass getWorkMode() {
            return mWorkMode;
        }

        public void setWorkMode(WorkModeClass value) {
            mWorkMode = value;
        }

        public LTEClass getLte() {
            return mLte;
        }

        public void setLte(LTEClass value) {
            mLte = value;
        }

        public LedPwm getLedPwm() {
            return mLedPwm;
        }

        public void setLedPwm(LedPwm value) {
            mLedPwm = value;
        }
    }

    /** The device's identity and firmware. */
    public static class DeviceInfoClass implements Serializable {
        /**
         * Only Model has a setter. ID, FWVersion, FWMagic and OEMNumber come only from the
         * device's answer and are kept as the strings it sent.
         */
        @SerializedName("ID")
        private String mID;
        @SerializedName("Model")
        private String mModel;
        @SerializedName("FWVersion")
        private String mFWVersion;
        @SerializedName("FWMagic")
        private String mFWMagic;
        @SerializedName("OEMNumber")
        private String mOEMNumber;

        public String getID() {
            return mID;
        }

        public String getModel() {
            return mModel;
        }

        public void setModel(String value) {
            mModel = value;
        }

        public String getFWVersion() {
            return mFWVersion;
        }

        public String getFWMagic() {
            return mFWMagic;
        }

        public String getOEMNumber() {
            return mOEMNumber;
        }
    }

    /** One channel of a gateway or NVR: the camera behind it. */
    public static class ChannelInfoClass implements Serializable {
        /**
         * ChannelInfo and ChannelStatus both use the key Channel but are separate lists. Matching
         * an entry of one to an entry of the other is left to callers, for example by comparing
         * getChannel.
         */
        @SerializedName("Channel")
        private int mChannel;
        @SerializedName("Enabled")
        private boolean mEnabled;
        @SerializedName("DeviceType")
        private String mDeviceType;
        @SerializedName("Model")
        private String mModel;
        @SerializedName("Version")
        private String mVersion;
        @SerializedName("FWMagic")
        private String mFWMagic;
        /**
         * SerialNum and FWMagic have no setters, so neither value can be changed through this
         * class before a set.
         */
        @SerializedName("SerialNum")
        private String mSerialNum;
        @SerializedName("OdmNum")
        private String mOdmNum;

        public int getChannel() {
            return mChannel;
        }

        public void setChannel(int value) {
            mChannel = value;
        }

        public boolean isEnabled() {
            return mEnabled;
        }

        public void setEnabled(boolean value) {
            mEnabled = value;
        }

        public String getDeviceType() {
            return mDeviceType;
        }

        public void setDeviceType(String value) {
            mDeviceType = value;
        }

        public String getModel() {
            return mModel;
        }

        public void setModel(String value) {
            mModel = value;
        }

        public String getVersion() {
            return mVersion;
        }

        public void setVersion(String value) {
            mVersion = value;
        }

        public String getFWMagic() {
            return mFWMagic;
        }

        public String getSerialNum() {
            return mSerialNum;
        }

        public String getOdmNum() {
            return mOdmNum;
        }

        public void setOdmNum(String value) {
            mOdmNum = value;
        }
    }

    /** State of one channel: Status 0 unpaired, 1 or 3 paired and online. */
    public static class ChannelStatusClass implements Serializable {
        @SerializedName("Channel")
        private int mChannel;
        /**
         * Status, PIRStatus, Signal and Battery are raw ints that all read 0 when absent. Because
         * Status 0 also means unpaired, an entry without a Status key reads as an unpaired
         * channel.
         */
        @SerializedName("Status")
        private int mStatus;
        @SerializedName("PIRStatus")
        private int mPIRStatus;
        @SerializedName("Signal")
        private int mSignal;
        /**
         * Battery is 0 both when the key is absent and when the reported level is 0; BatteryStatus
         * is what marks a channel with no battery.
         */
        @SerializedName("Battery")
        private int mBattery;
        /** "none" when the channel has no battery. */
        @SerializedName("BatteryStatus")
        private String mBatteryStatus;
        /** Whether the channel's firmware is the latest. */
        @SerializedName("IsLastest")
        private boolean mLastest;

        public int getChannel() {
            return mChannel;
        }

        public void setChannel(int value) {
            mChannel = value;
        }

        public int getStatus() {
            return mStatus;
        }

        public void setStatus(int value) {
            mStatus = value;
        }

        public int getPIRStatus() {
            return mPIRStatus;
        }

        public void setPIRStatus(int value) {
            mPIRStatus = value;
        }

        public int getSignal() {
            return mSignal;
        }

        public void setSignal(int value) {
            mSignal = value;
        }

        public int getBattery() {
            return mBattery;
        }

        public void setBattery(int value) {
            mBattery = value;
        }

        public String getBatteryStatus() {
            return mBatteryStatus;
        }

        public boolean isLastest() {
            return mLastest;
        }
    }

    /** Channel operations of a gateway: Operation names one, ChannelList the channels it applies to. */
    public static class ChannelManagerClass implements Serializable {
        /**
         * MaxChannel has no setter, so it comes only from the device.
         */
        @SerializedName("MaxChannel")
        private int mMaxChannel;
        @SerializedName("Operation")
        private String mOperation;
        /**
         * ChannelList is one String, not a List, so several channels travel in a single string
         * whose format this class does not define.
         */
        @SerializedName("ChannelList")
        private String mChannelList;

        public int getMaxChannel() {
            return mMaxChannel;
        }

        public String getOperation() {
            return mOperation;
        }

        public void setOperation(String value) {
            mOperation = value;
        }

        public String getChannelList() {
            return mChannelList;
        }

        public void setChannelList(String value) {
            mChannelList = value;
        }
    }

    public static class AlarmSettingClass implements Serializable {
        /**
         * MotionDetection has no setter and is edited in place through its getter; PIRSetting can
         * also be replaced whole with setPIRSetting.
         */
        @SerializedName("MessagePushEnabled")
        private boolean mMessagePushEnabled;
        @SerializedName("MotionDetection")
        private MotionDetectionClass mMotionDetection;
        @SerializedName("PIRSetting")
        private PIRSettingClass mPIRSetting;

        public boolean isMessagePushEnabled() {
            return mMessagePushEnabled;
        }

        public void setMessagePushEnabled(boolean value) {
            mMessagePushEnabled = value;
        }

        public MotionDetectionClass getMotionDetection() {
            return mMotionDetection;
        }

        public PIRSettingClass getPIRSetting() {
            return mPIRSetting;
        }

        public void setPIRSetting(PIRSettingClass value) {
            mPIRSetting = value;
        }
    }

    public static class MotionDetectionClass implements Serializable {
        @SerializedName("Enabled")
        private boolean mEnabled;
        /**
         * SensitivityLevel is a string, not a number, and is passed through as the device names
         * it.
         */
        @SerializedName("SensitivityLevel")
        private String mSensitivityLevel;
        /**
         * MotionWarningTone appears here and again in PromptSounds; they are separate keys in
         * separate sections, so setting one leaves the other unchanged.
         */
        @SerializedName("MotionWarningTone")
        private boolean mMotionWarningTone;

        public boolean isEnabled() {
            return mEnabled;
        }

        public void setEnabled(boolean value) {
            mEnabled = value;
        }

        public String getSensitivityLevel() {
            return mSensitivityLevel;
        }

        public void setSensitivityLevel(String value) {
            mSensitivityLevel = value;
        }

        public boolean isMotionWarningTone() {
            return mMotionWarningTone;
        }

        public void setMotionWarningTone(boolean value) {
            mMotionWarningTone = value;
        }
    }

    /** Passive infrared alarm: Schedule holds one value a weekday. */
    public static class PIRSettingClass implements Serializable {
        @SerializedName("Enabled")
        private boolean mEnabled;
        /**
         * A List of Integer, so elements can be null. The list is stored and returned as the same
         * reference and is null when the key is absent.
         */
        @SerializedName("Schedule")
        private List<Integer> mSchedule;

        public boolean isEnabled() {
            return mEnabled;
        }

        public void setEnabled(boolean value) {
            mEnabled = value;
        }

        public List<Integer> getSchedule() {
            return mSchedule;
        }

        public void setSchedule(List<Integer> value) {
            mSchedule = value;
        }
    }

    public static class ModeSettingClass implements Serializable {
        @SerializedName("AudioEnabled")
        private boolean mAudioEnabled;
        /**
         * ModeSettingClass has a getter but no setter for AudioVolume, and AudioVolumeClass has
         * setters but no getters. Volumes can therefore be written into a parsed section but not
         * read back through these classes.
         */
        @SerializedName("AudioVolume")
        private AudioVolumeClass mAudioVolume;
        /**
         * ConvenientSetting, Definition and ImageStyle are free strings with setters; the values
         * they may take are not listed anywhere in this class.
         */
        @SerializedName("ConvenientSetting")
        private String mConvenientSetting;
        @SerializedName("IRCutFilterMode")
        private String mIRCutFilterMode;
        /**
         * IRCutFilterMode is the chosen mode string, and IRCutFilterModeProperty lists the modes
         * offered in Opt; nothing here checks the choice against that list.
         */
        @SerializedName("IRCutFilterModeProperty")
        private IRCutFilterModePropertyClass mIRCutFilterModeProperty;
        @SerializedName("Definition")
        private String mDefinition;
        @SerializedName("ImageStyle")
        private String mImageStyle;

        public boolean isAudioEnabled() {
            return mAudioEnabled;
        }

        public void setAudioEnabled(boolean value) {
            mAudioEnabled = value;
        }

        public AudioVolumeClass getAudioVolume() {
            return mAudioVolume;
        }

        public String getConvenientSetting() {
            return mConvenientSetting;
        }

        public void setConvenientSetting(String value) {
            mConvenientSetting = value;
        }

        public String getIRCutFilterMode() {
            return mIRCutFilterMode;
        }

        public void setIRCutFilterMode(String value) {
            mIRCutFilterMode = value;
        }

        public IRCutFilterModePropertyClass getIRCutFilterModeProperty() {
            return mIRCutFilterModeProperty;
        }

        public void setIRCutFilterModeProperty(IRCutFilterModePropertyClass value) {
            mIRCutFilterModeProperty = value;
        }

        public String getDefinition() {
            return mDefinition;
        }

        public void setDefinition(String value) {
            mDefinition = value;
        }

        public String getImageStyle() {
            return mImageStyle;
        }

        public void setImageStyle(String value) {
            mImageStyle = value;
        }
    }

    public static class AudioVolumeClass implements Serializable {
        @SerializedName("AudioInputVolume")
        private int mAudioInputVolume;
        /**
         * Both volumes are ints with no range check, and they leave the object only through
         * serialisation.
         */
        @SerializedName("AudioOutputVolume")
        private int mAudioOutputVolume;

        public void setAudioInputVolume(int value) {
            mAudioInputVolume = value;
        }

        public void setAudioOutputVolume(int value) {
            mAudioOutputVolume = value;
        }
    }

    /** The IR-cut filter modes the device offers. */
    public static class IRCutFilterModePropertyClass implements Serializable {
        /**
         * Opt has no setter. The list comes from the device, is returned as the stored reference
         * and is null when absent.
         */
        @SerializedName("Opt")
        private List<String> mOpt;

        public List<String> getOpt() {
            return mOpt;
        }
    }

    public static class PromptSoundsClass implements Serializable {
        @SerializedName("Enabled")
        private boolean mEnabled;
        /**
         * Type is a free string. TypeOption has no setter, so the offered options come only from
         * the device, and nothing checks Type against them.
         */
        @SerializedName("Type")
        private String mType;
        @SerializedName("TypeOption")
        private List<String> mTypeOption;
        @SerializedName("MotionWarningTone")
        private boolean mMotionWarningTone;
        /** "custom" or "default". */
        @SerializedName("WarningToneType")
        private String mWarningToneType;
        @SerializedName("DoorbellRingEnabled")
        private boolean mDoorbellRingEnabled;
        @SerializedName("DoorbellRingCustom")
        private boolean mDoorbellRingCustom;

        public boolean isEnabled() {
            return mEnabled;
        }

        public void setEnabled(boolean value) {
            mEnabled = value;
        }

        public String getType() {
            return mType;
        }

        public void setType(String value) {
            mType = value;
        }

        public List<String> getTypeOption() {
            return mTypeOption;
        }

        /**
         * This boolean getter starts with get rather than is, unlike the other flags; Gson maps
         * the field, so the key stays MotionWarningTone.
         */
        public boolean getMotionWarningTone() {
            return mMotionWarningTone;
        }

        public void setMotionWarningTone(boolean value) {
            mMotionWarningTone = value;
        }

        public String getWarningToneType() {
            return mWarningToneType;
        }

        public void setWarningToneType(String value) {
            mWarningToneType = value;
        }

        public boolean isDoorbellRingEnabled() {
            return mDoorbellRingEnabled;
        }

        public void setDoorbellRingEnabled(boolean value) {
            mDoorbellRingEnabled = value;
        }

        public boolean isDoorbellRingCustom() {
            return mDoorbellRingCustom;
        }

        public void setDoorbellRingCustom(boolean value) {
            mDoorbellRingCustom = value;
        }
    }

    public static class RecordManagerClass implements Serializable {
        /**
         * Mode is a free string. RecordManager and WorkMode each have their own Mode key, in
         * different sections.
         */
        @SerializedName("Mode")
        private String mMode;

        public String getMode() {
            return mMode;
        }

        public void setMode(String value) {
            mMode = value;
        }
    }

    public static class TfcardManagerClass implements Serializable {
        /**
         * No setter, so the flag only reports what the device answered.
         */
        @SerializedName("TimeRecordEnabled")
        private boolean mTimeRecordEnabled;

        public boolean isTimeRecordEnabled() {
            return mTimeRecordEnabled;
        }
    }

    public static class SystemOperationClass implements Serializable {
        /**
         * TimeSync has a getter but no setter, so its fields are edited through the object
         * returned. DaylightSavingTime can also be replaced whole.
         */
        @SerializedName("TimeSync")
        private TimeSyncClass mTimeSync;
        @SerializedName("DaylightSavingTime")
        private DaylightSavingTimeClass mDaylightSavingTime;
        /**
         * DateFormat is a free string with a setter; no format is enforced here.
         */
        @SerializedName("DateFormat")
        private String mDateFormat;
        /** Set true to ask the device to restart; left null otherwise so it is not sent. */
        @SerializedName("Reboot")
        private Boolean mReboot;

        public TimeSyncClass getTimeSync() {
            return mTimeSync;
        }

        public DaylightSavingTimeClass getDaylightSavingTime() {
            return mDaylightSavingTime;
        }

        public void setDaylightSavingTime(DaylightSavingTimeClass value) {
            mDaylightSavingTime = value;
        }

        public String getDateFormat() {
            return mDateFormat;
        }

        public void setDateFormat(String value) {
            mDateFormat = value;
        }

        public void setReboot(Boolean value) {
            mReboot = value;
        }
    }

    public static class TimeSyncClass implements Serializable {
        /** Hours and minutes east of UTC as HHMM, e.g. 800 or -330. */
        @SerializedName("TimeZone")
        private int mTimeZone;
        /**
         * LocalTime has a setter but no getter, while UTCTime has both; neither string's format is
         * checked here.
         */
        @SerializedName("LocalTime")
        private String mLocalTime;
        @SerializedName("UTCTime")
        private String mUTCTime;

        public int getTimeZone() {
            return mTimeZone;
        }

        public void setTimeZone(int value) {
            mTimeZone = value;
        }

        public void setLocalTime(String value) {
            mLocalTime = value;
        }

        public String getUTCTime() {
            return mUTCTime;
        }

        public void setUTCTime(String value) {
            mUTCTime = value;
        }
    }

    public static class DaylightSavingTimeClass implements Serializable {
        @SerializedName("Enabled")
        private boolean mEnabled;
        /**
         * Country is a free string. Offset has no setter, so only Enabled and Country change
         * through setters, and the rules are edited in the list returned by getWeek.
         */
        @SerializedName("Country")
        private String mCountry;
        /** Minutes the clock moves forward. */
        @SerializedName("Offset")
        private int mOffset;
        /** The "start" and "end" rules. */
        @SerializedName("Week")
        private List<WeekClass> mWeek;

        public boolean isEnabled() {
            return mEnabled;
        }

        public void setEnabled(boolean value) {
            mEnabled = value;
        }

        public String getCountry() {
            return mCountry;
        }

        public void setCountry(String value) {
            mCountry = value;
        }

        public int getOffset() {
            return mOffset;
        }

        /**
         * Returns the stored list, so changing its WeekClass entries changes what the next set
         * sends.
         */
        public List<WeekClass> getWeek() {
            return mWeek;
        }
    }

    /** A daylight saving rule: weekday of the week-th week of month at hour:minute; Type is "start" or "end". */
    public static class WeekClass implements Serializable {
        @SerializedName("Type")
        private String mType;
        /**
         * Month, Weekday, Hour and Minute are ints with setters and no range checks; this class
         * does not fix whether Month counts from 0 or 1.
         */
        @SerializedName("Month")
        private int mMonth;
        /**
         * Week is the only WeekClass field without a setter, so a rule's week of the month can
         * come only from the device.
         */
        @SerializedName("Week")
        private int mWeek;
        @SerializedName("Weekday")
        private int mWeekday;
        @SerializedName("Hour")
        private int mHour;
        @SerializedName("Minute")
        private int mMinute;

        public String getType() {
            return mType;
        }

        public void setType(String value) {
            mType = value;
        }

        public int getMonth() {
            return mMonth;
        }

        public void setMonth(int value) {
            mMonth = value;
        }

        public int getWeek() {
            return mWeek;
        }

        public int getWeekday() {
            return mWeekday;
        }

        public void setWeekday(int value) {
            mWeekday = value;
        }

        public int getHour() {
            return mHour;
        }

        public void setHour(int value) {
            mHour = value;
        }

        public int getMinute() {
            return mMinute;
        }

        public void setMinute(int value) {
            mMinute = value;
        }
    }

    /** Whether live view and recording are on. */
    public static class FeatureBean implements Serializable {
        /**
         * Live and Record are independent flags. Feature can be replaced whole with setFeature or
         * edited through these setters.
         */
        @SerializedName("Live")
        private boolean mLive;
        @SerializedName("Record")
        private boolean mRecord;

        public boolean isLive() {
            return mLive;
        }

        public void setLive(boolean value) {
            mLive = value;
        }

        public boolean isRecord() {
            return mRecord;
        }

        public void setRecord(boolean value) {
            mRecord = value;
        }
    }

    public static class FisheyeSettingClass implements Serializable {
        @SerializedName("FixMode")
        private String mFixMode;
        /**
         * setFixParam replaces the whole list, and getFixParam returns the stored one, null when
         * absent.
         */
        @SerializedName("FixParam")
        private List<FixParamClass> mFixParam;

        public String getFixMode() {
            return mFixMode;
        }

        public void setFixMode(String value) {
            mFixMode = value;
        }

        public List<FixParamClass> getFixParam() {
            return mFixParam;
        }

        public void setFixParam(List<FixParamClass> value) {
            mFixParam = value;
        }
    }

    /** The visible circle of a fisheye lens, in image pixels. */
    public static class FixParamClass implements Serializable {
        /**
         * With CenterCoordinateX 960, CenterCoordinateY 540 and Radius 540, the circle spans x
         * from 420 to 1500 and y from 0 to 1080.
         */
        @SerializedName("CenterCoordinateX")
        private int mCenterCoordinateX;
        @SerializedName("CenterCoordinateY")
        private int mCenterCoordinateY;
        @SerializedName("Radius")
        private int mRadius;

        public int getCenterCoordinateX() {
            return mCenterCoordinateX;
        }

        public void setCenterCoordinateX(int value) {
            mCenterCoordinateX = value;
        }

        public int getCenterCoordinateY() {
            return mCenterCoordinateY;
        }

        public void setCenterCoordinateY(int value) {
            mCenterCoordinateY = value;
        }

        public int getRadius() {
            return mRadius;
        }

        public void setRadius(int value) {
            mRadius = value;
        }
    }

    public static class OsscloudSettingClass implements Serializable {
        /**
         * Upload has no setter, so its UploadClass entries are edited in place.
         */
        @SerializedName("Upload")
        private List<UploadClass> mUpload;

        public List<UploadClass> getUpload() {
            return mUpload;
        }
    }

    /** Cloud upload of one channel; ID starts at 1. */
    public static class UploadClass implements Serializable {
        /**
         * ID has no setter, so entries keep the numbering the device gave; only Type and Enabled
         * can be changed.
         */
        @SerializedName("ID")
        private int mID;
        @SerializedName("Type")
        private int mType;
        @SerializedName("Enabled")
        private boolean mEnabled;

        public int getID() {
            return mID;
        }

        public int getType() {
            return mType;
        }

        public void setType(int value) {
            mType = value;
        }

        public boolean isEnabled() {
            return mEnabled;
        }

        public void setEnabled(boolean value) {
            mEnabled = value;
        }
    }

    public static class WirelessCheckClass implements Serializable {
        @SerializedName("Support")
        private boolean mSupport;
        /**
         * Signal has a setter, but Support and Throughput do not; all three read 0 or false when
         * absent.
         */
        @SerializedName("Signal")
        private int mSignal;
        @SerializedName("Throughput")
        private int mThroughput;

        public boolean isSupport() {
            return mSupport;
        }

        public int getSignal() {
            return mSignal;
        }

        public void setSignal(int value) {
            mSignal = value;
        }

        public int getThroughput() {
            return mThroughput;
        }
    }

    public static class WirelessManagerClass implements Serializable {
        /**
         * The key Channel is also used in ChannelInfo and ChannelStatus, but here it is a single
         * int in its own section.
         */
        @SerializedName("Channel")
        private int mChannel;

        public int getChannel() {
            return mChannel;
        }

        public void setChannel(int value) {
            mChannel = value;
        }
    }

    public static class WirelessStationClass implements Serializable {
        /** May be Base64 encoded. */
        @SerializedName("SSID")
        private String mSsid;
        /**
         * SSID and APs both have setters; APs is returned as the stored list and is null when the
         * device sends no access points.
         */
        @SerializedName("APs")
        private List<APsClass> mAPs;

        public String getSsid() {
            return mSsid;
        }

        public void setSsid(String value) {
            mSsid = value;
        }

        public List<APsClass> getAPs() {
            return mAPs;
        }

        public void setAPs(List<APsClass> value) {
            mAPs = value;
        }
    }

    /** An access point the device sees; the SSID may be Base64 encoded. */
    public static class APsClass implements Serializable {
        @SerializedName("SSID")
        private String mSsid;
        /**
         * Encrypt is only a flag; the kind of encryption is not carried.
         */
        @SerializedName("Encrypt")
        private boolean mEncrypt;
        /**
         * RSSI is an int taken as sent; this class neither scales nor bounds it.
         */
        @SerializedName("RSSI")
        private int mRssi;

        public String getSsid() {
            return mSsid;
        }

        public void setSsid(String value) {
            mSsid = value;
        }

        public boolean isEncrypt() {
            return mEncrypt;
        }

        public void setEncrypt(boolean value) {
            mEncrypt = value;
        }

        public int getRssi() {
            return mRssi;
        }

        public void setRssi(int value) {
            mRssi = value;
        }
    }

    public static class WorkModeClass implements Serializable {
        /**
         * Mode is a free string with a getter and a setter, and the whole section can also be
         * replaced with setWorkMode.
         */
        @SerializedName("Mode")
        private String mMode;

        public String getMode() {
            return mMode;
        }

        public void setMode(String value) {
            mMode = value;
        }
    }

    /** The SIM of a 4G device. */
    public static class LTEClass implements Serializable {
        /**
         * ICCID and PhoneNumber have getters and setters, but OperatorsName has only a setter, so
         * the operator name a device reports cannot be read through this class.
         */
        @SerializedName("ICCID")
        private String mICCID;
        @SerializedName("PhoneNumber")
        private String mPhoneNumber;
        @SerializedName("OperatorsName")
        private String mOperatorsName;
        /**
         * This Signal is separate from the Signal keys in ChannelStatus and WirelessCheck.
         */
        @SerializedName("Signal")
        private int mSignal;

        public String getICCID() {
            return mICCID;
        }

        public void setICCID(String value) {
            mICCID = value;
        }

        public String getPhoneNumber() {
            return mPhoneNumber;
        }

        public void setPhoneNumber(String value) {
            mPhoneNumber = value;
        }

        public void setOperatorsName(String value) {
            mOperatorsName = value;
        }

        public int getSignal() {
            return mSignal;
        }

        public void setSignal(int value) {
            mSignal = value;
        }
    }

    /** The LED dimming (PWM) of a light camera. */
    public static class LedPwm implements Serializable {
        /**
         * Only ChannelCount and ChannelInfo have setters; NewSwitch, Product and Project come only
         * from the device. ChannelCount is stored apart from the list, and nothing here keeps it
         * equal to getChannelInfo().size().
         */
        @SerializedName("ChannelCount")
        private int mChannelCount;
        @SerializedName("ChannelInfo")
        private List<LedChannelInfo> mChannelInfo;
        @SerializedName("NewSwitch")
        private int mNewSwitch;
        @SerializedName("Product")
        private String mProduct;
        @SerializedName("Project")
        private int mProject;

        public int getChannelCount() {
            return mChannelCount;
        }

        public void setChannelCount(int value) {
            mChannelCount = value;
        }

        public List<LedChannelInfo> getChannelInfo() {
            return mChannelInfo;
        }

        public void setChannelInfo(List<LedChannelInfo> value) {
            mChannelInfo = value;
        }

        public int getNewSwitch() {
            return mNewSwitch;
        }

        public String getProduct() {
            return mProduct;
        }

        public int getProject() {
            return mProject;
        }
    }

    public static class LedChannelInfo implements Serializable {
        /**
         * Num is the only field and has no setter.
         */
        @SerializedName("Num")
        private int mNum;

        public int getNum() {
            return mNum;
        }
    }

    /** A cordon line, end points in view fractions. */
    public static class LineClass implements Serializable {
        /**
         * A line across the middle of the view is BeginX 0, BeginY 0.5, EndX 1, EndY 0.5; nothing
         * here keeps the values within 0 to 1.
         */
        @SerializedName("BeginX")
        private float mBeginX;
        @SerializedName("BeginY")
        private float mBeginY;
        @SerializedName("EndX")
        private float mEndX;
        @SerializedName("EndY")
        private float mEndY;

        public float getBeginX() {
            return mBeginX;
        }

        public void setBeginX(float value) {
            mBeginX = value;
        }

        public float getBeginY() {
            return mBeginY;
        }

        public void setBeginY(float value) {
            mBeginY = value;
        }

        public float getEndX() {
            return mEndX;
        }

        public void setEndX(float value) {
            mEndX = value;
        }

        public float getEndY() {
            return mEndY;
        }

        public void setEndY(float value) {
            mEndY = value;
        }
    }

    /** Privacy masks of one channel. */
    public static class DevCoverSetting implements Serializable {
        /**
         * ChannelNum and MaxRegion have setters but no getters, so they are written out but not
         * read back here.
         */
        @SerializedName("ChannelNum")
        private int mChannelNum;
        @SerializedName("Enabled")
        private boolean mEnabled;
        @SerializedName("MaxRegion")
        private int mMaxRegion;
        /**
         * setRegions replaces the whole list, and nothing limits its size to MaxRegion.
         */
        @SerializedName("Regions")
        private List<Regions> mRegions;

        public void setChannelNum(int value) {
            mChannelNum = value;
        }

        public boolean isEnabled() {
            return mEnabled;
        }

        public void setEnabled(boolean value) {
            mEnabled = value;
        }

        public void setMaxRegion(int value) {
            mMaxRegion = value;
        }

        public List<Regions> getRegions() {
            return mRegions;
        }

        public void setRegions(List<Regions> value) {
            mRegions = value;
        }
    }

    /** One privacy mask: centre, width and height as fractions of the view; colour as rrggbb. */
    public static class Regions implements Serializable {
        /**
         * RegionX 0.5, RegionY 0.5, RegionW 0.2 and RegionH 0.1 cover x from 0.4 to 0.6 and y from
         * 0.45 to 0.55 of the view.
         */
        @SerializedName("RegionX")
        private float mRegionX;
        @SerializedName("RegionY")
        private float mRegionY;
        @SerializedName("RegionW")
        private float mRegionW;
        @SerializedName("RegionH")
        private float mRegionH;
        /**
         * A string such as ff0000 for red; it is not parsed or checked here.
         */
        @SerializedName("RegionColor")
        private String mRegionColor;

        public float getRegionX() {
            return mRegionX;
        }

        public void setRegionX(float value) {
            mRegionX = value;
        }

        public float getRegionY() {
            return mRegionY;
        }

        public void setRegionY(float value) {
            mRegionY = value;
        }

        public float getRegionW() {
            return mRegionW;
        }

        public void setRegionW(float value) {
            mRegionW = value;
        }

        public float getRegionH() {
            return mRegionH;
        }

        public void setRegionH(float value) {
            mRegionH = value;
        }

        public String getRegionColor() {
            return mRegionColor;
        }

        public void setRegionColor(String value) {
            mRegionColor = value;
        }
    }

    /** One timed-recording period. */
    public static class RecordScheduleClass implements Serializable {
        /**
         * Weekday, BeginTime and EndTime are all strings whose formats this class does not check.
         */
        @SerializedName("Weekday")
        private String mWeekday;
        @SerializedName("BeginTime")
        private String mBeginTime;
        @SerializedName("EndTime")
        private String mEndTime;

        public String getWeekday() {
            return mWeekday;
        }

        public void setWeekday(String value) {
            mWeekday = value;
        }

        public String getBeginTime() {
            return mBeginTime;
        }

        public void setBeginTime(String value) {
            mBeginTime = value;
        }

        public String getEndTime() {
            return mEndTime;
        }

        public void setEndTime(String value) {
            mEndTime = value;
        }
    }

    /** Days with recordings of one channel. */
    public static class RecordScheduleDateInfoClass implements Serializable {
        /**
         * ChnNum and RecordDay have no setters. RecordDay is an array returned as the same array,
         * so changing one of its elements changes this object.
         */
        @SerializedName("ChnNum")
        private int mChnNum;
        @SerializedName("RecordDay")
        private String[] mRecordDay;

        public int getChnNum() {
            return mChnNum;
        }

        public String[] getRecordDay() {
            return mRecordDay;
        }
    }
}
