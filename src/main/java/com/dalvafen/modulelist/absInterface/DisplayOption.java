/*
 * Declares the per-device display settings a view can read and write: audio, cruise and PTZ flags;
 * scene, display and install modes kept per super-scene; aspect mode and ratio; timezone and play
 * type; plus a gate on fetching device options and a reset of every setting.
 */
package com.dalvafen.modulelist.absInterface;

public interface DisplayOption {

    boolean isAudioEnabled();

    void setAudioEnabled(boolean isEnable);

    boolean isCruiseEnabled();

    void setCruiseEnabled(boolean isEnable);

    /**
     * 该设备是否支持云台（转动、巡航、定位）,仅用于本地显示判断
     * @return true，支持云台
     */
    boolean isSupportPTZ();

    /**
     * 设置该设备是否支持云台（转动、巡航、定位）
     * @param isEnable true，支持云台
     */
    void setSupportPTZ(boolean isEnable);

    /**
     * Scene, display mode and install mode each take a superScene argument, so one device can hold
     * a separate value for each super-scene.
     */
    int getScene(int superScene);

    void setScene(int scene, int superScene);

    int getDisplayMode(int superScene);

    void setDisplayMode(int mode, int superScene);

    int getInstallMode(int superScene);

    void setInstallMode(int mode, int superScene);

    int getAspectMode();

    float getAspectValue();

    void setAspect(int mode, float aspect);

    void setTimezone(int timezone);

    int getTimezone();

    void setPlayType(int playType);

    int getPlayType();

    boolean canGetDeviceOption();

    void resetGetDeviceOption(boolean result);

    void clearAllOption();

}
