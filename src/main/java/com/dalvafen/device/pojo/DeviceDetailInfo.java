package com.dalvafen.device.pojo;

import java.io.Serializable;

/**
 * The detail a device keeps on the server (JSON in the device's "detail"): model, serial and
 * scene (0 plain, 180/360/720 fisheye), time zone, specialities. Written at the end of the add
 * flow from the device's remote configuration; read by the players.
 */
public class DeviceDetailInfo implements Serializable {
    private String version;
    private DeviceInfoClass deviceInfo;
    private TimeInfoClass timeInfo;
    private SpecialityClass speciality;

    public void setVersion(String version) {
        this.version = version;
    }

    public DeviceInfoClass getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfoClass deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public TimeInfoClass getTimeInfo() {
        return timeInfo;
    }

    public void setTimeInfo(TimeInfoClass timeInfo) {
        this.timeInfo = timeInfo;
    }

    public void setSpeciality(SpecialityClass speciality) {
        this.speciality = speciality;
    }

    public static class DeviceInfoClass implements Serializable {
        private String model;
        private String serial;
        private int scene;

        public String getModel() {
            return model;
        }

        /** the model, as some readers name it */
        public String getMode() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setSerial(String serial) {
            this.serial = serial;
        }

        public int getScene() {
            return scene;
        }

        public void setScene(int scene) {
            this.scene = scene;
        }
    }

    public static class TimeInfoClass implements Serializable {
        /** hours and minutes east of UTC as HHMM, e.g. 530 or -330 */
        private int timeZone;
        private VConInfo.DaylightSavingTimeClass daylightSavingTime;

        public int getTimeZone() {
            return timeZone;
        }

        public void setTimeZone(int timeZone) {
            this.timeZone = timeZone;
        }

        public void setDaylightSavingTime(VConInfo.DaylightSavingTimeClass daylightSavingTime) {
            this.daylightSavingTime = daylightSavingTime;
        }
    }

    public static class SpecialityClass implements Serializable {
        private VConInfo.LedPwm ledPwm;
        private int battery;
        private boolean ptz;

        public void setLedPwm(VConInfo.LedPwm ledPwm) {
            this.ledPwm = ledPwm;
        }

        public void setBattery(int battery) {
            this.battery = battery;
        }

        public void setPtz(boolean ptz) {
            this.ptz = ptz;
        }
    }
}
