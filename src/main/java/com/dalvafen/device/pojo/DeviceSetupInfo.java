/*
 * Collects what the add-device flow learns about one device in one mutable bean that each step
 * reads and fills in. This covers its ids, address, login, nick, setup type, the two Wi-Fi
 * networks, and server and cloud results. The static fields are shared by all instances and are
 * not written when an instance is serialized, so a receiver sees whatever values its own process
 * holds. Three fields can hold a TUTK id and getTutkId picks among them; lDeviceId of 0 marks a
 * device not yet on the server.
 */
package com.dalvafen.device.pojo;

import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.dev.PasswordSetupType;
import com.dalvafen.http.pojo.device.ThirdDeviceInfo;
import com.dalvafen.http.pojo.user.PrivateStoreInfo;

import java.io.Serializable;


/**
 * 设备添加过程中的设备信息，在各界面间以Serializable传递。
 */
public class DeviceSetupInfo implements Serializable {
    /** 是否为本地模式(不使用云端API) */
    public static boolean isLocalAPI;
    /** 默认昵称是否已生成 */
    public static boolean hasNickSet;
    /** 默认昵称 */
    public static String defaultNick;
    /** 设备密码的设置方式 */
    public static PasswordSetupType passwordSetupType = PasswordSetupType.USER_INPUT;

    private String eseeId;
    private String tutkId;
    /**
     * Two more sources of the TUTK id besides tutkId; getTutkId falls back to them in this order.
     */
    private String tutkIdWritten;
    private String tutkIdBond;
    private String serialId;
    /**
     * A text id kept apart from lDeviceId, the server's numeric id; the two are set separately and
     * nothing here keeps them in step.
     */
    private String deviceId;
    private String deviceAddress;
    private String deviceUser;
    private String devicePassword;
    /**
     * Per-device nick; the static defaultNick and hasNickSet are shared by all instances and
     * separate from it.
     */
    private String deviceNick;
    private int deviceType;
    private int channelCount;
    private DeviceSetupType type;
    private long lDeviceId;
    private String shareId;
    private String detail;
    /**
     * Holds the code text, while codeExtra holds a parsed form; setting one does not update the
     * other.
     */
    private String code;
    private String testStr;
    /**
     * Stays null until set, and isLinkVisual then returns false.
     */
    private CodeExtra codeExtra;
    private String connectId;
    private String corseeVersion;
    /**
     * Both networks start as empty objects, so getDeviceAP and getUserWifi return non-null until a
     * setter is given null, and steps can fill fields on them directly.
     */
    private CommonWifiInfo deviceAP = new CommonWifiInfo();
    private CommonWifiInfo userWifi = new CommonWifiInfo();
    private DeviceTempListInfo deviceList;
    private PrivateStoreInfo privateInfo;
    private String qrSession;
    private ThirdDeviceInfo thirdDeviceInfo;
    private VConInfo vconInfo;
    /**
     * Null until set; it is separate from devicePassword, so both values can be held at once.
     */
    private String passwordNeedToSet;
    private String cloudUrl;
    /**
     * These default to 0 until a step sets them, so 0 cannot be told apart from unset.
     */
    private int cloudChannel;
    private int cloudTrialStatus;
    private boolean infoChanged;
    private boolean temp;
    private boolean SSIDNeedEncrypt;

    public String getEseeId() {
        return eseeId;
    }

    public void setEseeId(String eseeId) {
        this.eseeId = eseeId;
    }

    public String getTutkIdWritten() {
        return tutkIdWritten;
    }

    public void setTutkIdWritten(String tutkIdWritten) {
        this.tutkIdWritten = tutkIdWritten;
    }

    public String getTutkIdBond() {
        return tutkIdBond;
    }

    public void setTutkIdBond(String tutkIdBond) {
        this.tutkIdBond = tutkIdBond;
    }

    public String getSerialId() {
        return serialId;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public String getDeviceUser() {
        return deviceUser;
    }

    public void setDeviceUser(String deviceUser) {
        this.deviceUser = deviceUser;
    }

    public String getDevicePassword() {
        return devicePassword;
    }

    public void setDevicePassword(String devicePassword) {
        this.devicePassword = devicePassword;
    }

    public String getDeviceNick() {
        return deviceNick;
    }

    public void setDeviceNick(String deviceNick) {
        this.deviceNick = deviceNick;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public DeviceSetupType getType() {
        return type;
    }

    public void setType(DeviceSetupType type) {
        this.type = type;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTestStr() {
        return testStr;
    }

    public void setTestStr(String testStr) {
        this.testStr = testStr;
    }

    public CodeExtra getCodeExtra() {
        return codeExtra;
    }

    public void setCodeExtra(CodeExtra codeExtra) {
        this.codeExtra = codeExtra;
    }

    public String getConnectId() {
        return connectId;
    }

    public void setConnectId(String connectId) {
        this.connectId = connectId;
    }

    public String getCorseeVersion() {
        return corseeVersion;
    }

    public void setCorseeVersion(String corseeVersion) {
        this.corseeVersion = corseeVersion;
    }

    public CommonWifiInfo getDeviceAP() {
        return deviceAP;
    }

    public void setDeviceAP(CommonWifiInfo deviceAP) {
        this.deviceAP = deviceAP;
    }

    public CommonWifiInfo getUserWifi() {
        return userWifi;
    }

    public void setUserWifi(CommonWifiInfo userWifi) {
        this.userWifi = userWifi;
    }

    public DeviceTempListInfo getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(DeviceTempListInfo deviceList) {
        this.deviceList = deviceList;
    }

    public PrivateStoreInfo getPrivateInfo() {
        return privateInfo;
    }

    public void setPrivateInfo(PrivateStoreInfo privateInfo) {
        this.privateInfo = privateInfo;
    }

    public String getQrSession() {
        return qrSession;
    }

    public void setQrSession(String qrSession) {
        this.qrSession = qrSession;
    }

    public ThirdDeviceInfo getThirdDeviceInfo() {
        return thirdDeviceInfo;
    }

    public void setThirdDeviceInfo(ThirdDeviceInfo thirdDeviceInfo) {
        this.thirdDeviceInfo = thirdDeviceInfo;
    }

    public VConInfo getVconInfo() {
        return vconInfo;
    }

    public void setVconInfo(VConInfo vconInfo) {
        this.vconInfo = vconInfo;
    }

    public String getPasswordNeedToSet() {
        return passwordNeedToSet;
    }

    public void setPasswordNeedToSet(String passwordNeedToSet) {
        this.passwordNeedToSet = passwordNeedToSet;
    }

    public String getCloudUrl() {
        return cloudUrl;
    }

    public void setCloudUrl(String cloudUrl) {
        this.cloudUrl = cloudUrl;
    }

    public int getCloudChannel() {
        return cloudChannel;
    }

    public void setCloudChannel(int cloudChannel) {
        this.cloudChannel = cloudChannel;
    }

    public int getCloudTrialStatus() {
        return cloudTrialStatus;
    }

    public void setCloudTrialStatus(int cloudTrialStatus) {
        this.cloudTrialStatus = cloudTrialStatus;
    }

    public boolean isInfoChanged() {
        return infoChanged;
    }

    public void setInfoChanged(boolean infoChanged) {
        this.infoChanged = infoChanged;
    }

    public boolean isTemp() {
        return temp;
    }

    public void setTemp(boolean temp) {
        this.temp = temp;
    }

    public boolean isSSIDNeedEncrypt() {
        return SSIDNeedEncrypt;
    }

    public void setSSIDNeedEncrypt(boolean SSIDNeedEncrypt) {
        this.SSIDNeedEncrypt = SSIDNeedEncrypt;
    }

    /**
     * Created with each instance and has no setter, so every DeviceSetupInfo owns one helper for
     * its lifetime; it is not transient, so it is part of the serialized form.
     */
    private PreConnectHelper connectHelper = new PreConnectHelper();

    /**
     * The TUTK id: the one read from the device wins over the one bound on the server.
     */
    public String getTutkId() {
        // An explicitly set tutkId wins; otherwise the written id, then the bonded one. Example:
        // tutkId null, tutkIdWritten "T1" and tutkIdBond "T2" give "T1"; with tutkIdWritten also
        // null it gives "T2", and all three null give null.
        if (tutkId == null) {
            return tutkIdWritten != null ? tutkIdWritten : tutkIdBond;
        }
        return tutkId;
    }

    public void setTutkId(String tutkId) {
        // Setting null here does not clear the result, because getTutkId then falls back to the
        // other two fields.
        this.tutkId = tutkId;
    }

    public long getlDeviceId() {
        return lDeviceId;
    }

    /** 服务器上的设备ID，0为未添加 */
    public void setlDeviceId(long lDeviceId) {
        this.lDeviceId = lDeviceId;
    }

    public PreConnectHelper getConnectHelper() {
        return connectHelper;
    }

    /** 是否为LinkVisual设备(扩展二维码声明了LinkVisual能力) */
    public boolean isLinkVisual() {
        // Short-circuits on a missing codeExtra, so a device without a parsed code is never
        // LinkVisual; otherwise only the ABILITY_LINKVISUAL bit (16) decides.
        return codeExtra != null && codeExtra.hasAbilityLinkvisual();
    }

}
