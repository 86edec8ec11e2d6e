/*
 * Records changes on a device as a chain of calls. A caller takes a session, records changes with
 * the recording methods and may set the timeout, password use and closing after finish. It then
 * adds an OptionSessionCallback and ends with commit. Every recording method returns a
 * SetOptionSession, so calls can be strung together. Only hasSomethingChanged, discard and close
 * return no session, so they can only end a chain. commit's int tells only whether sending began;
 * the device's answer comes later through the callback.
 */
package com.dalvafen.bussiness.device.option;

/**
 * A session that changes options on a device: each call records one change, commit sends them
 * all and the listener gets the result. commit returns 0 when sent, -5008 when there was nothing
 * to send. discard drops the recorded changes; close ends the session.
 */
public interface SetOptionSession {

    /**
     * Add the listener before commit so it is in place when the asynchronous answer arrives; it
     * returns a SetOptionSession so it can sit anywhere in the chain.
     */
    SetOptionSession addListener(OptionSessionCallback callback);

    /**
     * Returns nothing, so unlike closeAfterFinish it cannot sit inside a chain ahead of commit.
     */
    void close();

    SetOptionSession closeAfterFinish();

    /**
     * The returned int reports only whether the request went out; the device's own result reaches
     * the listener's resultCode, with arg1 and arg2 as the session fills them.
     */
    int commit();

    SetOptionSession customDoorbellRing(boolean enable);

    SetOptionSession customMotionRing(boolean enable, boolean second);

    void discard();

    SetOptionSession enableAudio(boolean enable);

    SetOptionSession enableChannelCloudUpload(boolean enable, int channel, int type);

    SetOptionSession enableChannelSetting(int value);

    SetOptionSession enableCombine(boolean enable);

    SetOptionSession enableDaylightSavingTime(boolean enable);

    SetOptionSession enableDoorbellRing(boolean enable);

    SetOptionSession enableFaceDetection(boolean enable);

    SetOptionSession enableFaceDrawRegion(boolean enable);

    SetOptionSession enableHumanDetection(boolean enable);

    SetOptionSession enableHumanDrawRegion(boolean enable);

    SetOptionSession enableInfraredLamp(boolean enable);

    SetOptionSession enableLamp(boolean enable);

    SetOptionSession enableLightAlarm(boolean enable);

    SetOptionSession enableLiveFeature(boolean enable);

    SetOptionSession enableMotionDetection(boolean enable);

    SetOptionSession enableMotionPush(boolean enable);

    SetOptionSession enableMotionRecord(boolean enable);

    SetOptionSession enableMotionRing(boolean enable, boolean second);

    SetOptionSession enableMotionTrack(boolean enable);

    SetOptionSession enableNewSwitch(boolean enable);

    SetOptionSession enablePIR(boolean enable);

    SetOptionSession enablePlaybackFeature(boolean enable);

    SetOptionSession enablePromptSound(boolean enable);

    SetOptionSession enableTimeRecord(boolean enable);

    SetOptionSession enableVideoFlip(boolean enable);

    SetOptionSession enableVideoMirror(boolean enable);

    SetOptionSession formatTFCard();

    /**
     * Lets a caller check for recorded changes first and skip commit, instead of handling commit's
     * nothing-to-send code afterwards.
     */
    boolean hasSomethingChanged();

    SetOptionSession modifyPassword(String user, String password);

    SetOptionSession modifyMonopolyPassword(String user, String password);

    SetOptionSession modifyWifi(String ssid, String password, String bundle);

    SetOptionSession ptzCtrlSpeed(int value);

    SetOptionSession reboot();

    SetOptionSession repairTFCard();

    SetOptionSession save();

    SetOptionSession setConvenientSetting(String value);

    SetOptionSession setDaylightSavingTime(String value);

    SetOptionSession setDefinition(String value);

    SetOptionSession setFixMode(String value);

    SetOptionSession setFixParam(String value);

    SetOptionSession setHumanoidLevel(String value);

    SetOptionSession setIRCutMode(String value);

    SetOptionSession setImageStyle(String value);

    SetOptionSession setInputVolume(int value);

    SetOptionSession setLedChannelValue(int channel, int value);

    SetOptionSession setLedProduct(String value);

    SetOptionSession setLightAlarmDuration(int value);

    SetOptionSession setMotionAreaGrid(String value);

    SetOptionSession setMotionAreaLine(String value);

    SetOptionSession setMotionLevel(String value);

    SetOptionSession setMotionRecordDuration(int value);

    SetOptionSession setMotionType(String value);

    SetOptionSession setOSDFormat(String value);

    SetOptionSession setOutputVolume(int value);

    SetOptionSession setPIRDelayTime(int value);

    SetOptionSession setPIRMediaPushTime(int value);

    SetOptionSession setPIRSchedule(String value);

    /**
     * This is the only setter that takes a boxed Integer, so a caller can pass null here, which
     * the int setters cannot accept.
     */
    SetOptionSession setPowerLineFrequency(Integer value);

    SetOptionSession setPushSchedule(String value);

    SetOptionSession setPromptSoundLanguage(String value);

    SetOptionSession setRecordSchedule(String value);

    SetOptionSession setTimeout(int value);

    SetOptionSession setTimezone(int value);

    SetOptionSession setUsageScenario(String value);

    SetOptionSession setVideoCoverAreas(String value);

    SetOptionSession setWirelessChannel(int value);

    SetOptionSession setWorkMode(String value);

    SetOptionSession skipMatchExistsGettingField();

    SetOptionSession synchronisedTime(int value);

    SetOptionSession upgradeFirmware();

    SetOptionSession upgradeFirmware(boolean enable);

    SetOptionSession usePassword();

}
