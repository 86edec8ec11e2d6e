/*
 * Carries one alert message: its source device, when it happened, image locations, the read
 * credentials and storage coordinates for fetching its picture, and UI state for selection, read
 * status and image load failure. Instances are Serializable. Equality looks only at the event
 * time, the device time and the channel, so lists and hash sets treat alerts that share those
 * three values as the same message. The nested extraParam holds per-channel decryption keys for
 * the picture.
 */
package com.dalvafen.http.pojo.message;

import java.io.Serializable;
import java.util.Objects;

public class AlertMessageInfo implements Serializable {

    private String type;
    /**
     * time and dev_time are both kept as received, with no unit conversion here. equals and
     * hashCode use both, while the duplicate check in AlertMessageList.addMessage uses only time.
     */
    private long time;
    private String eseeid;//设备注册之后的id
    private String name;
    private int channel;//报警通道 多通道时需要
    private String attachurl;
    private String img_url;
    /**
     * timezone, isDST and DSTOffset are stored as received and are never applied to time or
     * dev_time in this class.
     */
    private String timezone;
    private long dev_time;
    private int isDST;
    private int DSTOffset;
    private String appReadId;
    private String appReadSecret;
    private String appReadToken;
    private String bucket;//存储图片的阅读bucket名
    private String endpoint;
    private String project_name;

    private String ossImageUrl;//存储图片的阅读url
    /**
     * May be null until set.
     */
    private extraParam extraParam;//通道图片的解密参数
    public extraParam getExtraParam() {
        return extraParam;
    }

    public void setExtraParam(AlertMessageInfo.extraParam extraParam) {
        this.extraParam = extraParam;
    }


    /**
     * UI state only and not part of equals or hashCode, so toggling it never changes a message's
     * identity in a set.
     */
    private boolean isSelected;//是否选择
    /**
     * Defaults to true, so a message counts as read unless setRead(false) is called.
     */
    private boolean isRead = true;//是否已读

    private boolean isLoadImageException;//是否加载图片异常

    public boolean isLoadImageException() {
        return isLoadImageException;
    }

    public void setLoadImageException(boolean loadImageException) {
        isLoadImageException = loadImageException;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getOssImageUrl() {
        return ossImageUrl;
    }

    public void setOssImageUrl(String ossImageUrl) {
        this.ossImageUrl = ossImageUrl;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public String getAppReadId() {
        return appReadId;
    }

    public void setAppReadId(String appReadId) {
        this.appReadId = appReadId;
    }

    public String getAppReadSecret() {
        return appReadSecret;
    }

    public void setAppReadSecret(String appReadSecret) {
        this.appReadSecret = appReadSecret;
    }

    public String getAppReadToken() {
        return appReadToken;
    }

    public void setAppReadToken(String appReadToken) {
        this.appReadToken = appReadToken;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getEseeid() {
        return eseeid;
    }

    public void setEseeid(String eseeid) {
        this.eseeid = eseeid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getAttachurl() {
        return attachurl;
    }

    public void setAttachurl(String attachurl) {
        this.attachurl = attachurl;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public long getDev_time() {
        return dev_time;
    }

    public void setDev_time(long dev_time) {
        this.dev_time = dev_time;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public int getIsDST() {
        return isDST;
    }

    public void setIsDST(int isDST) {
        this.isDST = isDST;
    }

    public int getDSTOffset() {
        return DSTOffset;
    }

    public void setDSTOffset(int DSTOffset) {
        this.DSTOffset = DSTOffset;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares with getClass rather than instanceof, so a subclass instance never equals a
        // plain AlertMessageInfo.
        if (o == null || getClass() != o.getClass()) return false;
        AlertMessageInfo that = (AlertMessageInfo) o;
        // For example, two alerts with time 1000, dev_time 990 and channel 2 are equal even if
        // their type, eseeid or image URLs differ.
        return time == that.time &&
                dev_time == that.dev_time &&
                channel == that.channel;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields compared in equals, so equal objects always produce the same
        // hash.
        return Objects.hash(time, dev_time, channel);
    }

    /**
     * A non-static inner class, so each instance must be created through an AlertMessageInfo
     * (outer.new extraParam()) and holds a reference to it. Serializing an extraParam therefore
     * serializes its enclosing message too.
     */
    public class extraParam implements Serializable{

        private String bckey;//bc通道解密Key
        private String ywkey;//yw通道解密Key

        public String getBckey() {
            return bckey;
        }

        public void setBckey(String bckey) {
            this.bckey = bckey;
        }

        public String getYwkey() {
            return ywkey;
        }

        public void setYwkey(String ywkey) {
            this.ywkey = ywkey;
        }
    }
}
