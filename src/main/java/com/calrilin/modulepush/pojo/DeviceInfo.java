/*
 * Holds one device's data as a Serializable bean. Gson fills the fields marked with
 * @SerializedName from the matching JSON keys, and the remaining fields are matched by their own
 * names or set later through setters. Serializable lets an instance travel as an Intent extra, as
 * PushRouterActivity does with getSerializableExtra. Except for getShareID, every getter returns
 * its field as stored and every setter overwrites it without any check.
 */
package com.calrilin.modulepush.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * retyping members changes it and makes previously serialized instances fail to deserialize with
 * InvalidClassException.
 */
public class DeviceInfo implements Serializable {

    /**
     * Coarse device category held in baseDeviceType; as an enum it serializes and parses by
     * constant name, so renaming Single, Gateway or NVR breaks stored or JSON values that use the
     * old name.
     */
    public enum BaseDeviceType{
        Single,
        Gateway,
        NVR
    }

    /**
     * Item layout codes 0 to 5 for itemType; nothing here checks that itemType holds one of them.
     */
    public static final int ITEM_CARD = 0;

    public static final int ITEM_LINEAR = 1;

    public static final int ITEM_GRID = 2;

    public static final int ITEM_STAGGERED = 3;

    public static final int ITEM_DEVELOPER = 4;

    public static final int ITEM_ADD = 5;

    /**
     * Mode codes 0 to 2; they share values with ITEM_CARD, ITEM_LINEAR and ITEM_GRID, so an int
     * alone does not say which set it belongs to.
     */
    public static final int MODE_CONNECTING = 0;

    public static final int MODE_ENABLE = 1;

    public static final int MODE_UNABLE = 2;

    /**
     * Records where the device entry came from; until set, fromType stays null and getFromType
     * returns null.
     */
    public enum FromType {
        DeviceList,
        DemoList
    }

    //======================device information======================//
    @SerializedName("device_id")
    private long deviceID;      /*设备ID*/
    @SerializedName("nickname")
    private String deviceName;  /*设备昵称*/
    @SerializedName("devicetype")
    private int deviceType;     /*设备型号*/
    @SerializedName("channel_count")
    private int channelCount;   /*设备通道数量*/
    @SerializedName("verify")
    private String verify;
    @SerializedName("system")
    private String deviceAffiliation;
    @SerializedName("device_user")
    private String deviceUser;
    private int itemType;
    private FromType fromType;
    private int status;

    //==================nntunnel needed==================//
    @SerializedName("tutkid")
    private String deviceTutkId;    /*设备tutk ID*/
    @SerializedName("eseeid")
    private String deviceEseeId;    /*设备 ESEE ID*/
    private String port;

    //==================lan connect needed=======================//
    @SerializedName("serial_id")
    private String serialID;

    //==================order status=======================//
    private boolean isCMTY;

    //======================gui needed======================//
    private String thumbPath;                           /*设备缩略图获取路径*/
    private String thumbStringSignature;                /*设备在磁盘上的缓存路径*/
    @SerializedName("share_status")
    private long shareState;                            /*设备分享状态 0:未分享; 1:已经分享*/
    @SerializedName("share_id")
    private String shareID;
    private int thumbResourceId;
    /**
     * Serialization writes the List object itself, so the list must be a Serializable
     * implementation such as ArrayList; otherwise writing the DeviceInfo throws
     * NotSerializableException.
     */
    private List<String> cap;
    /**
     * These booleans start false, so isEnableCloudRecord and isEnableSetting return false until
     * their setters run.
     */
    private boolean enableCloudRecord;                  /*设备是否支持云录*/
    private boolean enableSetting;                      /*设备是否允许设置*/
    private String connectDescription;                  /*设备连接状态文字描述*/
    private BaseDeviceType baseDeviceType;              /*设备大基类型*/
    private int currentChannel;                         /*当前通道id*/
    private boolean isNeedPreConnect;
    /**
     * currentSplitMode, currentUploadMode and currentChannel are plain ints that start at 0 and
     * take any value their setters receive.
     */
    private int currentSplitMode;
    private int currentUploadMode;                      /*Current upload mode*/



    //======================connect need======================//
    private String deviceConnectKey;
    /**
     * Starts at -1, outside the 1 to 4 types listed, so an unset value can be told apart from
     * them; Gson runs this initializer through the default constructor, so it stays -1 when parsed
     * JSON has no connectParameter key.
     */
    private int connectParameter = -1;         /*Connect types 1:P2P(HTTP, TCP) 2:Only P2P(TCP) 3:Only P2P(HTTP) 4:Direct connect*/
    private String detail;              /*replay*/


    public FromType getFromType() {
        return fromType;
    }

    public void setFromType(FromType fromType) {
        this.fromType = fromType;
    }

    public boolean isNeedPreConnect() {
        return isNeedPreConnect;
    }

    public void setNeedPreConnect(boolean needPreConnect) {
        isNeedPreConnect = needPreConnect;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getCurrentSplitMode() {
        return currentSplitMode;
    }

    public void setCurrentSplitMode(int currentSplitMode) {
        this.currentSplitMode = currentSplitMode;
    }

    public int getThumbResourceId() {
        return thumbResourceId;
    }

    public void setThumbResourceId(int thumbResourceId) {
        this.thumbResourceId = thumbResourceId;
    }

    public boolean isCMTY() {
        return isCMTY;
    }

    public void setCMTY(boolean CMTY) {
        isCMTY = CMTY;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceTutkId() {
        return deviceTutkId;
    }

    public void setDeviceTutkId(String deviceTutkId) {
        this.deviceTutkId = deviceTutkId;
    }

    public String getDeviceEseeId() {
        return deviceEseeId;
    }

    public void setDeviceEseeId(String deviceEseeId) {
        this.deviceEseeId = deviceEseeId;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public String getShareID() {
        // Never returns null: a missing share_id, or setShareID(null), reads back as "0", while
        // any stored string is returned unchanged.
        return shareID == null ? "0" : shareID;
    }

    public void setShareID(String shareID) {
        this.shareID = shareID;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getDeviceConnectKey() {
        return deviceConnectKey;
    }

    public void setDeviceConnectKey(String deviceConnectKey) {
        this.deviceConnectKey = deviceConnectKey;
    }

    public int getConnectParameter() {
        return connectParameter;
    }

    public void setConnectParameter(int connectParameter) {
        this.connectParameter = connectParameter;
    }

    public List<String> getCap() {
        return cap;
    }

    public void setCap(List<String> cap) {
        this.cap = cap;
    }

    public boolean isEnableCloudRecord() {
        return enableCloudRecord;
    }

    public void setEnableCloudRecord(boolean enableCloudRecord) {
        this.enableCloudRecord = enableCloudRecord;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getThumbStringSignature() {
        return thumbStringSignature;
    }

    public void setThumbStringSignature(String thumbStringSignature) {
        this.thumbStringSignature = thumbStringSignature;
    }

    public long getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(long deviceID) {
        this.deviceID = deviceID;
    }

    public String getDeviceUser() {
        return deviceUser;
    }

    public void setDeviceUser(String deviceUser) {
        this.deviceUser = deviceUser;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceAffiliation() {
        return deviceAffiliation;
    }

    public void setDeviceAffiliation(String deviceAffiliation) {
        this.deviceAffiliation = deviceAffiliation;
    }

    public long getShareState() {
        return shareState;
    }

    public void setShareState(long shareState) {
        this.shareState = shareState;
    }

    public String getSerialID() {
        return serialID;
    }

    public void setSerialID(String serialID) {
        this.serialID = serialID;
    }

    public String getConnectDescription() {
        return connectDescription;
    }

    public void setConnectDescription(String connectDescription) {
        this.connectDescription = connectDescription;
    }

    public BaseDeviceType getBaseDeviceType() {
        return baseDeviceType;
    }

    public void setBaseDeviceType(BaseDeviceType baseDeviceType) {
        this.baseDeviceType = baseDeviceType;
    }

    public int getCurrentChannel() {
        return currentChannel;
    }

    public void setCurrentChannel(int currentChannel) {
        this.currentChannel = currentChannel;
    }

    public boolean isEnableSetting() {
        return enableSetting;
    }

    public void setEnableSetting(boolean enableSetting) {
        this.enableSetting = enableSetting;
    }

    public int getCurrentUploadMode() {
        return currentUploadMode;
    }

    public void setCurrentUploadMode(int currentUploadMode) {
        this.currentUploadMode = currentUploadMode;
    }

}
