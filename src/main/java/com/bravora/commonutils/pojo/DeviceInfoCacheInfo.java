/*
 * Outer holder with no fields of its own; its only member is DeviceDisplayBean, a mutable record
 * of one channel's last display state with plain getters and setters. When the bean is built with
 * new, deviceType, displayMode, setupMode and scene start at -1. Every other field starts at null,
 * 0 or false. A fresh bean therefore marks those four as unset until a setter runs on them.
 */
package com.bravora.commonutils.pojo;

/**
 * What HabitCache keeps about a device between runs. DeviceDisplayBean holds how a device's
 * channel was last shown, so the next preview opens the same way.
 */
public class DeviceInfoCacheInfo {

    /**
     * Display settings of one device channel. -1 in an int field means "not chosen yet".
     */
    public static class DeviceDisplayBean {
        /**
         * deviceConnectKey, deviceEseeId, devicePassword and channel name the device channel this
         * bean describes; they start at null or 0, and no setter checks them.
         */
        private String deviceConnectKey;
        private String deviceEseeId;
        private String devicePassword;
        /**
         * channel starts at 0, not -1, so a channel that was never set cannot be told apart from
         * channel 0.
         */
        private int channel;
        /**
         * The -1 start applies only when the bean is made through its constructor; a reader that
         * allocates objects without running constructors leaves these fields at 0.
         */
        private int deviceType = -1;
        private int displayMode = -1;
        private int setupMode = -1;
        /**
         * displayAspectMode and displayAspect start at 0 rather than -1, so unlike the fields
         * above they have no separate unset value.
         */
        private int displayAspectMode;
        private float displayAspect;
        private int scene = -1;
        /**
         * The six booleans start false, and false cannot mark unset, so a cached false reads the
         * same as a flag that was never set.
         */
        private boolean enableAudio;
        private boolean panorama;
        private boolean supportPtz;
        private boolean supportPtzSpeed;
        private boolean autoCruise;
        private boolean closeDevice;

        public String getDeviceConnectKey() {
            return deviceConnectKey;
        }

        public void setDeviceConnectKey(String deviceConnectKey) {
            this.deviceConnectKey = deviceConnectKey;
        }

        public String getDeviceEseeId() {
            return deviceEseeId;
        }

        public void setDeviceEseeId(String deviceEseeId) {
            this.deviceEseeId = deviceEseeId;
        }

        public String getDevicePassword() {
            return devicePassword;
        }

        public void setDevicePassword(String devicePassword) {
            this.devicePassword = devicePassword;
        }

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public int getDisplayMode() {
            return displayMode;
        }

        public void setDisplayMode(int displayMode) {
            this.displayMode = displayMode;
        }

        public int getSetupMode() {
            return setupMode;
        }

        public void setSetupMode(int setupMode) {
            this.setupMode = setupMode;
        }

        public int getDisplayAspectMode() {
            return displayAspectMode;
        }

        public void setDisplayAspectMode(int displayAspectMode) {
            this.displayAspectMode = displayAspectMode;
        }

        public float getDisplayAspect() {
            return displayAspect;
        }

        public void setDisplayAspect(float displayAspect) {
            this.displayAspect = displayAspect;
        }

        public int getScene() {
            return scene;
        }

        public void setScene(int scene) {
            this.scene = scene;
        }

        public boolean isEnableAudio() {
            return enableAudio;
        }

        public void setEnableAudio(boolean enableAudio) {
            this.enableAudio = enableAudio;
        }

        public boolean isPanorama() {
            return panorama;
        }

        public void setPanorama(boolean panorama) {
            this.panorama = panorama;
        }

        public boolean isSupportPtz() {
            return supportPtz;
        }

        public void setSupportPtz(boolean supportPtz) {
            this.supportPtz = supportPtz;
        }

        public boolean isSupportPtzSpeed() {
            return supportPtzSpeed;
        }

        public void setSupportPtzSpeed(boolean supportPtzSpeed) {
            this.supportPtzSpeed = supportPtzSpeed;
        }

        public boolean isAutoCruise() {
            return autoCruise;
        }

        public void setAutoCruise(boolean autoCruise) {
            this.autoCruise = autoCruise;
        }

        public boolean isCloseDevice() {
            return closeDevice;
        }

        public void setCloseDevice(boolean closeDevice) {
            this.closeDevice = closeDevice;
        }
    }
}
