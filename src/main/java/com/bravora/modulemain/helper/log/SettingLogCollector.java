/*
 * Declares what a device-settings logger records: the device identity (id, channel, firmware
 * version) plus one call per setting changed or action performed, on top of the shared
 * LogCollector lifecycle.
 */
package com.bravora.modulemain.helper.log;

import com.dalvafen.bussiness.LogCollector;

public interface SettingLogCollector extends LogCollector {

    /**
     * id and channel identify the device; SettingLogger treats a null or negative channel as no
     * camera channel and files the firmware under DeviceFirmware instead of DeviceCameraFirmware.
     */
    void id(String id);
    void channel(int channel);
    // 清空内存中不需要保存的设置日志
    void clearLogNotSave();

    void firmwareVersion(String fwVersion);
    void timezone(String timezone);
    void syncTime();
    void enableAudio(boolean enabled);
    void enableMotion(boolean enabled);
    void enableMotionPush(boolean enabled);
    void setMotionSensitivity(String sensitivity);
    void setHumanoidSensitivity(String sensitivity);
    void enableMotionRecord(boolean enabled);
    void enableTimeRecord(boolean enabled);
    void operateTimeRecordSchedule();
    void enablePromptSound(boolean enabled);
    void setPromptLanguage(String language);
    void imageStyle(String style);
    void imageAcquisition(String acquisition);
    void mode(String mode);
    void setConvenientSetting(String setting);
    void formatTFCard();
    void changeWifi();
    void modifyPIRSchedule();
    void setPIRRecordDuration(int duration);
    void setPIRRecordDelayTime(int delayTime);
    void upgradeFirmware();

    void enableDayLightTime(boolean enabled);
    void setDayLightTimeCountry(String country);
    void setDateFormat(String format);

    void setVideoDefinition(String def);
}
