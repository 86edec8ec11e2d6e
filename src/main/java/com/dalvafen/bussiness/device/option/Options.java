/*
 * Declares everything callers can ask of a device's options: binding to a device, opening get and
 * set sessions, and reading or updating many individual settings. In CommonEvent the record
 * schedule loader opens a session through newGetSession, adds a record-info request, and reads
 * getRecordDateInfo only after its listener reports message id 0, treating the text as a JSON list
 * of per-channel record days. Many getters take an isGetSession flag, and per-channel getters take
 * a channel number. Most getters return boxed types such as Integer or Boolean, which lets an
 * implementation return null where a primitive could not.
 */
package com.dalvafen.bussiness.device.option;

import com.dalvafen.bussiness.device.base.MonitorDevice;

import java.util.List;

public interface Options {

    /**
     * Binds the device these options belong to; the session factories below act on that device.
     */
    void bindDevice(MonitorDevice device);

    /**
     * Returns Options so that it can be chained straight into a session call;
     * restoreExistsGettingObj is the matching call that undoes it.
     */
    Options disableMatchExistsGettingObj();

    void restoreExistsGettingObj();

    /**
     * CommonEvent chains usePassword, closeAfterFinish, setTimeout, appendRecordInfo and
     * addListener on the returned session and then calls commit.
     */
    GetOptionSession newGetSession();

    SetOptionSession newSetSession();

    /**
     * Returns a set session rather than Options, so restoring is done by committing that session.
     */
    SetOptionSession restoreSession();

    /**
     * Accepts any number of tags, including none, as one varargs array.
     */
    Object optObject(String... jsonTags);

    /**
     * Takes a channel number; CommonEvent passes the camera's channel to record queries separately
     * through appendRecordInfo.
     */
    void setChannel(int mCurChnNum);

    String getWirelessSSID();

    Integer getWirelessSignal();

    String getTFCardStatus();

    String getTFCardTotalSpace();

    String getTFCardLeaveSpace();

    String getWirelessAPs();

    String getLTEPhone();

    String getLTEOperator();

    Integer getLTESignal();

    String getLTEICCID();

    /**
     * Like the other getters with this flag, the boolean picks how the value is taken; the
     * interface itself does not fix that meaning.
     */
    Integer getWirelessChannel(boolean isGetSession);

    Integer getWirelessThroughput();

    /**
     * Returns an array, so resolution parts come back together in one call.
     */
    Integer[] getVideoResolution();

    String getFixParams(boolean isGetSession);

    String getImageDefinition(boolean isGetSession);

    String getImageStyle(boolean isGetSession);

    String getIRCutMode(boolean isGetSession);

    String getFixMode(boolean isGetSession);

    String getVideoCoverAreas(boolean isGetSession);

    String getOSDFormat(boolean isGetSession);

    Boolean isTimeRecordEnabled(boolean isGetSession);

    String getTimeRecordSchedule(boolean isGetSession);

    String getRecordMode(boolean isGetSession);

    Boolean isMotionEnabled(boolean isGetSession);

    /**
     * Pairs with isMotionEnabled, which reads the same setting back.
     */
    void updateMotionEnabled(boolean enabled);

    String getMotionLevel(boolean isGetSession);

    /**
     * The type argument selects which alarm schedule to return, given as a list of integers.
     */
    List<Integer> getAlarmSchedule(boolean isGetSession, int type);

    String getMotionType(boolean isGetSession);

    Boolean isPushEnabled(boolean isGetSession);

    Boolean supportPTZ();

    String getPTZCruiseMode(boolean isGetSession);

    boolean isSupportWirelessCheck();

    boolean isSupportChannelSetting();

    boolean isSupportSetWifi();

    boolean isSupportReboot();

    void updateOSDFormat(int osdFormat);

    /**
     * CommonEvent passes this string to Gson as a list of RemoteInfo.RecordScheduleDateInfoClass
     * and skips parsing when it is empty.
     */
    String getRecordDateInfo();

    /**
     * Sets the enable state and the delay time together in one call.
     */
    void updatePIREnabled(boolean isOpen, int delayTime);

    boolean isSupportCoverSetting();

    Integer getPIRPushTime(boolean isGetSession);

    List<Integer> getPIRSchedule(boolean isGetSession);

    /**
     * This and the following getters are keyed by channel number instead of the isGetSession flag.
     */
    Integer getChannelSignal(int channel);

    Integer getChannelBattery(int channel);

    String getChannelModel(int channel);

    Integer getOutputVolume(boolean isGetSession);

    Integer getInputVolume(boolean isGetSession);

    Integer getPowerLineFrequency(boolean isGetSession);

    Boolean isVideoFlipEnabled(boolean isGetSession);

    Boolean isVideoMirrorEnabled(boolean isGetSession);

    String getChannelInfo(boolean isGetSession);

    Boolean isChannelEnabled(int channel);

    String getChannelRecordMode(int channel);

    Integer getChannelStatus(int channel);

    Boolean isChannelOnCharging(int channel);

    Boolean isMotionRecordEnabled(boolean isGetSession);

    Integer getMotionRecordDuration(boolean isGetSession);

    List<Integer> getMotionSchedule(boolean isGetSession, int type);

    List<Integer> getTimerSchedule(boolean isGetSession, int type);

    String getDeviceId();

    String getChannelFWMagic(int channel);

    String getChannelFWVersion(int channel);

    String getChannelSerialNum(int channel);

    Boolean isChannelVersionLastest(int channel);

    Boolean isPromptEnabled(boolean isGetSession);

    Boolean isLiveFeatureEnabled(boolean isGetSession);

    Boolean isPlaybackFeatureEnabled(boolean isGetSession);

    Boolean isCloudBound();

    Boolean supportAudioInput(boolean isGetSession);

    Boolean supportAudioOutput(boolean isGetSession);

    List<Integer> getPushSchedule(boolean isGetSession);

    String getWorkMode(boolean isGetSession);

    String getDaylightSavingTime(boolean isGetSession);

    String getDaylightSavingCountry(boolean isGetSession);

    String getModeSetting(boolean isGetSession);

    String getConvenientSetting();

    List<String> getPromptLanguages();

    String getPromptLanguage(boolean isGetSession);

    Integer getUpgradeIndex();

    Integer getUpgradeProgress();

    String getUpgradeStatus();

    String getUpgradeErrDescription();

    String getChannelODMNum(int channel);

    String getLedProduct();

    Integer getLedProject();

    Integer getChannelManagerChannel();

    /**
     * Boxed return type, so a caller should allow for null before unboxing.
     */
    Integer getMaxChannel();

    Integer getLedChannelCount();

    Integer getLedChannelValue(int channel);

    /**
     * led channel type:
     * 0: 全彩
     * 1：警戒
     * 2：离家
     * 3：红外
     * 4：环境光
     * 5: 指示灯
     * 6： 按钮
     * 7：一键喊话
     */
    Integer getLedChannelType(int channel);

    String getLedData(boolean isGetSession);

    boolean isLedEnabled();

    /**
     * Returns a primitive int, unlike most getters here, so it cannot be null.
     */
    int gotTimeFromNowInSec();

    Boolean isAudioEnabled(boolean isGetSession);

    Integer getPIRDelayTime(boolean isGetSession);

    Boolean isPIREnabled(boolean isGetSession);

    Integer getAudioSample();

    String getChannelDevType(int channel);

    String getUsageScenario(boolean isGetSession);

    Integer[] getMotionAreaRect();

    Integer getMotionAreaMaxLine();

    String getMotionAreaLine(boolean isGetSession);

    /**
     * Returns the grid as a list of longs rather than as a string.
     */
    List<Long> getMotionAreaGrid(boolean isGetSession);

    int getCloudChannelCount();

    Integer getChannelCloudType(int channel);

    Boolean isChannelCloudEnabled(int channel);

    Boolean isGatewayMotionRingEnabled(boolean isGetSession);

    Boolean isMotionRingEnabled(boolean isGetSession);

    Boolean isDoorbellRingEnabled(boolean isGetSession);

    Boolean isGatewayMotionRingCustom(boolean isGetSession);

    Boolean isMotionRingCustom(boolean isGetSession);

    Boolean isDoorbellRingCustom(boolean isGetSession);

    Boolean isFaceDetectionEnabled(boolean isGetSession);

    Boolean isHumanDetectionEnabled(boolean isGetSession);

    Boolean isMotionTrackEnabled(boolean isGetSession);

    Boolean isDrawFaceRegionEnabled(boolean isGetSession);

    Boolean isDrawHumanRegionEnabled(boolean isGetSession);

    Boolean isLightAlarmEnable(boolean isGetSession);

    Integer getLightAlarmDuration(boolean isGetSession);

    Integer getChannelPIRStatus(int channel);

    Boolean isDaylightSavingTimeEnabled(boolean isGetSession);

    Integer getTimezone(boolean isGetSession);

    Integer getUTCTime(boolean isGetSession);

    /**
     * Pairs with getTimezone, which reads the value back.
     */
    void updateTimezone(int timezone);

    Integer getLightControl();

    Boolean isSupportLightControl(int channel);

    Boolean isSupportLv();

    String getIPCam();

    /**
     * Paired with isGetting, these report progress as plain booleans with no null case.
     */
    boolean isGot();

    String getChannelBatteryStatus(int index);

    boolean supportTwoWayTalk();

    /**
     * Returned as a single string that the caller must parse.
     */
    String getCapabilitySet();

    /**
     *
     * @return Support parameter adjusting of speed
     */
    Integer getPTZSpeed();

    String getHumanDetectionLevel(boolean isGetSession);

    /**
     * update the value globally,instead of using isGetSession
     * @param isOpen
     */
    void updateFeatureEnabled(boolean isOpen);

    List<String> getWorkModes();

    List<String> getIRCutModes();

    boolean isGetting();
}
