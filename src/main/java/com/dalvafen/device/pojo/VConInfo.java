/*
 * Gson maps the configuration JSON onto this tree through the @SerializedName keys, so each Java
 * name may differ from its key, and keys not declared here are dropped. Callers reach data by
 * chaining getters, as in getIPCam().getWirelessStation().getAPs(). Any object missing from the
 * JSON stays null, so each step of the chain needs a check. Only TimeSyncClass has a setter;
 * everything else is read-only after parsing.
 */
package com.dalvafen.device.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A device's remote configuration as it answers over the data channel ("virtual connection"):
 * {"Version", "IPCam": {"DeviceInfo", "SystemOperation", "WirelessStation", "LedPwm"},
 * "CapabilitySet"}. Only the parts the add flow reads are kept.
 */
public class VConInfo implements Serializable {
    /**
     * The version is parsed but has no getter in this class.
     */
    @SerializedName("Version")
    private String version;
    @SerializedName("IPCam")
    private IPCamClass IPCam;
    @SerializedName("CapabilitySet")
    private CapabilitySetClass capabilitySet;

    /**
     * Returns null when the answer has no "IPCam" object.
     */
    public IPCamClass getIPCam() {
        return IPCam;
    }

    public CapabilitySetClass getCapabilitySet() {
        return capabilitySet;
    }

    /**
     * Groups the four "IPCam" sub-objects, and each getter returns null when its key is missing.
     */
    public static class IPCamClass implements Serializable {
        @SerializedName("DeviceInfo")
        private DeviceInfoClass deviceInfo;
        @SerializedName("SystemOperation")
        private SystemOperationClass systemOperation;
        @SerializedName("WirelessStation")
        private WirelessStationClass wirelessStation;
        @SerializedName("LedPwm")
        private LedPwm ledPwm;

        public DeviceInfoClass getDeviceInfo() {
            return deviceInfo;
        }

        public SystemOperationClass getSystemOperation() {
            return systemOperation;
        }

        public WirelessStationClass getWirelessStation() {
            return wirelessStation;
        }

        public LedPwm getLedPwm() {
            return ledPwm;
        }
    }

    /**
     * The model and firmware version are kept as the device sends them, with no parsing.
     */
    public static class DeviceInfoClass implements Serializable {
        @SerializedName("Model")
        private String model;
        @SerializedName("FWVersion")
        private String FWVersion;

        public String getModel() {
            return model;
        }

        public String getFWVersion() {
            return FWVersion;
        }
    }

    public static class SystemOperationClass implements Serializable {
        @SerializedName("TimeSync")
        private TimeSyncClass timeSync;
        @SerializedName("DaylightSavingTime")
        private DaylightSavingTimeClass daylightSavingTime;

        public TimeSyncClass getTimeSync() {
            return timeSync;
        }

        public DaylightSavingTimeClass getDaylightSavingTime() {
            return daylightSavingTime;
        }
    }

    /**
     * Holds only the time zone from the "TimeSync" object.
     */
    public static class TimeSyncClass implements Serializable {
        /** hours and minutes east of UTC as HHMM, e.g. 530 or -330 */
        @SerializedName("TimeZone")
        private int timeZone;

        /**
         * Java's / and % keep the sign. So 530 splits into 530 / 100 = 5 hours and 530 % 100 = 30
         * minutes, and -330 splits into -3 and -30. A missing key reads 0.
         */
        public int getTimeZone() {
            return timeZone;
        }

        /**
         * This is the only setter in the tree, so a changed zone can be written back into the
         * parsed object.
         */
        public void setTimeZone(int timeZone) {
            this.timeZone = timeZone;
        }
    }

    /**
     * "Enable" and "Offset" are filled by Gson, but this class offers no getters for them.
     */
    public static class DaylightSavingTimeClass implements Serializable {
        @SerializedName("Enable")
        private boolean enable;
        @SerializedName("Offset")
        private int offset;
    }

    public static class WirelessStationClass implements Serializable {
        /**
         * Null when the device sends no "APs" array.
         */
        @SerializedName("APs")
        private List<APsClass> APs;

        public List<APsClass> getAPs() {
            return APs;
        }
    }

    /** An access point the device sees; the SSID is Base64 encoded. */
    public static class APsClass implements Serializable {
        @SerializedName("SSID")
        private String ssid;
        @SerializedName("Encrypt")
        private boolean encrypt;
        /**
         * An int that reads 0 when the key is missing.
         */
        @SerializedName("RSSI")
        private int rssi;

        public String getSsid() {
            return ssid;
        }

        public boolean isEncrypt() {
            return encrypt;
        }

        public int getRssi() {
            return rssi;
        }
    }

    /** The LED dimming (PWM) of a light camera. */
    public static class LedPwm implements Serializable {
        /**
         * The count comes as its own number and is not taken from the size of channelInfo, so
         * nothing here keeps the two equal.
         */
        @SerializedName("ChannelCount")
        private int channelCount;
        /**
         * Because the element type is Object, Gson fills the list with its generic types: maps for
         * JSON objects, Double for numbers, and strings and booleans as they are.
         */
        @SerializedName("ChannelInfo")
        private List<Object> channelInfo;

        public int getChannelCount() {
            return channelCount;
        }

        public List<Object> getChannelInfo() {
            return channelInfo;
        }
    }

    public static class CapabilitySetClass implements Serializable {
        /**
         * False when the key is absent, since that is a boolean field's default.
         */
        @SerializedName("WifiStationCanSet")
        private boolean wifiStationCanSet;

        public boolean isWifiStationCanSet() {
            return wifiStationCanSet;
        }
    }
}
