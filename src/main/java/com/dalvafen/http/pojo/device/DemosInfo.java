/*
 * Serializable data object whose @SerializedName annotations tell Gson to map snake_case and
 * capitalized JSON keys onto camelCase fields; fields without the annotation are matched by their
 * own names. Apart from plain accessors, getUID chooses an identifier based on ddns_mode and
 * caches a derived value in ddnsUID. toString prints every field, including that cache.
 */
package com.dalvafen.http.pojo.device;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.bravora.commonutils.utils.encryption.EncryptionUtil;

import java.io.Serializable;

public class DemosInfo implements Serializable {
    /**
     * connectTag and deviceCachePath have no annotation, so Gson matches them under their field
     * names like the other unannotated fields.
     */
    private String connectTag;
    private String deviceCachePath;
    private int shareid;
    private String desc;
    private int devicetype;
    private String verify;
    /**
     * Only ddns_mode drives logic in this class, through getUID; demo_mode and the other ints are
     * stored as given.
     */
    private int ddns_mode;
    private int demo_mode;
    private String eseeid;
    private int channelid;
    private long playcount;//播放数
    private int praisecount;//点赞数
    private int status;

    /**
     * Gson reads and writes this field under the key ddns_host, and each annotated field below
     * works the same way, so renaming a Java field does not change its JSON key.
     */
    @SerializedName("ddns_host")
    private String ddnsHost; //连接接口域名地址
    @SerializedName("ddns_port")
    private int ddnsPort;//ddns端口号
    @SerializedName("url")
    private String url; //连接接口
    @SerializedName("preview_url")
    private String previewUrl;
    @SerializedName("channel_count")
    private int channelCount; //该多通道设备的通道总数

    /**
     * These JSON keys are capitalized and spelled CenterCoordinaryX, CenterCoordinaryY and Radius;
     * the annotation strings must match them exactly for the values to be read.
     */
    @SerializedName("CenterCoordinaryX")
    private int centerX;
    @SerializedName("CenterCoordinaryY")
    private int centerY;
    @SerializedName("Radius")
    private int radius;
    @SerializedName("video_codec")
    private String videoCodec;
    @SerializedName("audio_codec")
    private String audioCodec;
    /**
     * Not marked transient, so it takes part in Gson and Java serialization; getUID treats any
     * non-null value as already computed.
     */
    private String ddnsUID; // ddns模式下由url编码得到的UID，首次获取后缓存

    public String getDeviceCachePath() {
        return deviceCachePath;
    }

    public void setDeviceCachePath(String deviceCachePath) {
        this.deviceCachePath = deviceCachePath;
    }

    public String getConnectTag() {
        return connectTag;
    }

    public void setConnectTag(String connectTag) {
        this.connectTag = connectTag;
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

    public int getShareid() {
        return shareid;
    }

    public void setShareid(int shareid) {
        this.shareid = shareid;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(int devicetype) {
        this.devicetype = devicetype;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public int getDdns_mode() {
        return ddns_mode;
    }

    public void setDdns_mode(int ddns_mode) {
        this.ddns_mode = ddns_mode;
    }

    public int getDemo_mode() {
        return demo_mode;
    }

    public void setDemo_mode(int demo_mode) {
        this.demo_mode = demo_mode;
    }

    public String getEseeid() {
        return eseeid;
    }

    public void setEseeid(String eseeid) {
        this.eseeid = eseeid;
    }

    public int getChannelid() {
        return channelid;
    }

    public void setChannelid(int channelid) {
        this.channelid = channelid;
    }

    public long getPlaycount() {
        return playcount;
    }

    public void setPlaycount(long playcount) {
        this.playcount = playcount;
    }

    public int getPraisecount() {
        return praisecount;
    }

    public void setPraisecount(int praisecount) {
        this.praisecount = praisecount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Mode 0 returns eseeid. Mode 1, and any mode not listed, return null. Mode 2 returns
     * EncryptionUtil's encoding of url's bytes. That encoding is computed on the first mode-2 call
     * with a non-empty url and then reused, so a later setUrl does not change the result.
     */
    public String getUID() {
        if (ddns_mode == 0) {
            return eseeid;
        }else if (ddns_mode == 1) {
            return null;
        } else if (ddns_mode == 2) {
            // A null or empty url leaves ddnsUID null, so the next call tries again.
            if (ddnsUID == null && !TextUtils.isEmpty(url)) {
                ddnsUID = EncryptionUtil.encode(url.getBytes());
            }
            return ddnsUID;
        }
        return null;
    }

    /**
     * ddnsUID prints as null until getUID has computed it in mode 2.
     */
    @Override
    public String toString() {
        return "DemosInfo{" +
                "connectTag='" + connectTag + '\'' +
                ", deviceCachePath='" + deviceCachePath + '\'' +
                ", shareid=" + shareid +
                ", desc='" + desc + '\'' +
                ", devicetype=" + devicetype +
                ", verify='" + verify + '\'' +
                ", ddns_mode=" + ddns_mode +
                ", demo_mode=" + demo_mode +
                ", eseeid='" + eseeid + '\'' +
                ", channelid=" + channelid +
                ", playcount=" + playcount +
                ", praisecount=" + praisecount +
                ", status=" + status +
                ", ddnsHost='" + ddnsHost + '\'' +
                ", ddnsPort=" + ddnsPort +
                ", url='" + url + '\'' +
                ", previewUrl='" + previewUrl + '\'' +
                ", channelCount=" + channelCount +
                ", centerX=" + centerX +
                ", centerY=" + centerY +
                ", radius=" + radius +
                ", videoCodec='" + videoCodec + '\'' +
                ", audioCodec='" + audioCodec + '\'' +
                ", ddnsUID='" + ddnsUID + '\'' +
                '}';
    }
}
