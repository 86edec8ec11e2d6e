/*
 * A plain data holder for one demo device, filled by Gson from the demo list reply and readable
 * through Java serialization. Annotated fields are bound to the server's key names; every other
 * field is bound to its own Java name. thumbPath and resourceId are set by the app after parsing.
 * They are not transient, so Gson writes them out and Java serialization keeps them when an
 * instance is written.
 */
package com.bravora.modulemain.pojo;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A demo device of the demo centre. It is read from the demo list reply (the server's field
 * names are kept through SerializedName) and carries the thumbnail found for it in the cache.
 * ddnsMode 1 connects through ddnsHost:ddnsPort, ddnsMode 2 through url; demoMode 1 on a device
 * with more than one channel shows all channels.
 */
public class DemoDeviceInfo implements Serializable {

    /**
     * Fixed at 1 so that a serialized instance still reads back after compatible changes to the
     * class; changing it makes older serialized data fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Gson reads and writes this field only under the annotated key, so renaming the Java field
     * does not affect the reply format.
     */
    @SerializedName("shareid")
    private int shareId;
    @SerializedName("devicetype")
    private String deviceType;
    private String verify;
    @SerializedName("ddns_mode")
    private int ddnsMode;
    @SerializedName("demo_mode")
    private int demoMode;
    @SerializedName("eseeid")
    private String deviceEseeId;
    @SerializedName("channelid")
    private int channelId;
    /**
     * Held as a long, so play counts larger than the int range still parse.
     */
    @SerializedName("playcount")
    private long playCount;
    @SerializedName("desc")
    private String deviceName;
    /**
     * Fields from here on carry no annotation, so the reply's key must match the field name
     * exactly, case included.
     */
    private String ddnsHost;
    private int ddnsPort;
    private String url;
    private String previewUrl;
    private int channelCount;
    /**
     * centerX, centerY and radius are ints, so a reply giving them with a fractional part makes
     * Gson fail the parse instead of rounding.
     */
    private int centerX;
    private int centerY;
    private int radius;
    private String videoCodec;
    private String audioCodec;
    /** Path of the cached thumbnail; not part of the reply. */
    private String thumbPath;
    /** Placeholder picture shown while there is no thumbnail; not part of the reply. */
    private int resourceId;

    /**
     * Reads 0 when the reply has no shareid key, because Gson leaves a missing primitive at its
     * default.
     */
    public int getShareId() {
        return shareId;
    }

    public void setShareId(int shareId) {
        this.shareId = shareId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    /**
     * Reads 0 when ddns_mode is absent, and 0 is neither of the two modes, so the device would
     * match neither connection path.
     */
    public int getDdnsMode() {
        return ddnsMode;
    }

    public void setDdnsMode(int ddnsMode) {
        this.ddnsMode = ddnsMode;
    }

    /**
     * Like ddnsMode, this is 0 when demo_mode is missing, which does not select the all-channel
     * view.
     */
    public int getDemoMode() {
        return demoMode;
    }

    public void setDemoMode(int demoMode) {
        this.demoMode = demoMode;
    }

    public String getDeviceEseeId() {
        return deviceEseeId;
    }

    public void setDeviceEseeId(String deviceEseeId) {
        this.deviceEseeId = deviceEseeId;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public long getPlayCount() {
        return playCount;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDdnsHost() {
        return ddnsHost;
    }

    public void setDdnsHost(String ddnsHost) {
        this.ddnsHost = ddnsHost;
    }

    public int getDdnsPort() {
        return ddnsPort;
    }

    public void setDdnsPort(int ddnsPort) {
        this.ddnsPort = ddnsPort;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    /**
     * Reads 0 when the reply omits it, so code that divides or loops by the channel count must
     * handle zero.
     */
    public int getChannelCount() {
        return channelCount;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public int getCenterX() {
        return centerX;
    }

    public void setCenterX(int centerX) {
        this.centerX = centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    public void setCenterY(int centerY) {
        this.centerY = centerY;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public String getVideoCodec() {
        return videoCodec;
    }

    public void setVideoCodec(String videoCodec) {
        this.videoCodec = videoCodec;
    }

    public String getAudioCodec() {
        return audioCodec;
    }

    public void setAudioCodec(String audioCodec) {
        this.audioCodec = audioCodec;
    }

    /**
     * Null until the app finds a cached thumbnail and sets it; the reply never fills it, unless it
     * happens to carry a key of the same name.
     */
    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    /**
     * 0 until set, and 0 refers to no resource, so it must be set before it is used as an image.
     */
    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }
}
