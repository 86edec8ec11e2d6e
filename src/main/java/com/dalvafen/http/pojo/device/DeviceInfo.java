/*
 * Serializable data object extending BaseInfo that holds a device's ids, status integers,
 * nickname, password and user strings, camera list, shared-user list and capability codes. Each
 * field has a plain getter and setter, and there is no logic beyond storing values.
 */
package com.dalvafen.http.pojo.device;

import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.share.ShareUserInfo;

import java.io.Serializable;
import java.util.List;

public class DeviceInfo extends BaseInfo implements Serializable {
    private long device_id;
    private int channel_count;
    private String eseeid;
    private String serial_id;
    /**
     * status, share_status, sleep_status and trial_status are raw ints with no range checks, zero
     * until set.
     */
    private int status;
    private String verify;
    private String nickname;
    /**
     * The getter and setter pass the list by reference, so changes to the returned list show up in
     * this object; target_user and capabilities work the same way.
     */
    private List<CameraInfo> cameralist;
    private String imgurl;
    private int devicetype;
    /**
     * tutkid and tutk_id are separate fields with separate accessors, so setting one leaves the
     * other unchanged.
     */
    private String tutkid;
    private String share_id;
    private List<ShareUserInfo> target_user;
    private String device_password;
    private String monopoly;
    /**
     * Kept as an int rather than a boolean, and stored as given.
     */
    private int is_editpwd;
    private String tutk_id;
    private int real_type;
    /**
     * Holds boxed Integer codes; it stays null until set, because no default list is created.
     */
    private List<Integer> capabilities;
    private String device_user;
    private int share_status;
    private String detail;

    /**
     * Defaults to false, and setTemp is its only writer in this class.
     */
    private boolean isTemp;

    private String system;
    /**
     * Held as a String, the same as port in CameraInfo.
     */
    private String port;
    private ThirdDeviceInfo thirdDeviceInfo; //第三方设备信息

    private int sleep_status;
    /**
     * This is the only field here with an explicit initial value, so a device counts as renamable
     * until setCanModifyName(false) is called.
     */
    private boolean canModifyName = true;//当前设备身份是否可以修改设备名称
    private int trial_status;

    public ThirdDeviceInfo getThirdDeviceInfo() {
        return thirdDeviceInfo;
    }

    public void setThirdDeviceInfo(ThirdDeviceInfo thirdDeviceInfo) {
        this.thirdDeviceInfo = thirdDeviceInfo;
    }

    public String getTutk_id() {
        return tutk_id;
    }

    public void setTutk_id(String tutk_id) {
        this.tutk_id = tutk_id;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public long getDevice_id() {
        return device_id;
    }

    public void setDevice_id(long device_id) {
        this.device_id = device_id;
    }

    public int getChannel_count() {
        return channel_count;
    }

    public void setChannel_count(int channel_count) {
        this.channel_count = channel_count;
    }

    public String getEseeid() {
        return eseeid;
    }

    public void setEseeid(String eseeid) {
        this.eseeid = eseeid;
    }

    public String getSerial_id() {
        return serial_id;
    }

    public void setSerial_id(String serial_id) {
        this.serial_id = serial_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public List<CameraInfo> getCameralist() {
        return cameralist;
    }

    public void setCameralist(List<CameraInfo> cameralist) {
        this.cameralist = cameralist;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public int getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(int devicetype) {
        this.devicetype = devicetype;
    }

    public String getTutkid() {
        return tutkid;
    }

    public void setTutkid(String tutkid) {
        this.tutkid = tutkid;
    }

    public String getShare_id() {
        return share_id;
    }

    public void setShare_id(String share_id) {
        this.share_id = share_id;
    }

    public List<ShareUserInfo> getTarget_user() {
        return target_user;
    }

    public void setTarget_user(List<ShareUserInfo> target_user) {
        this.target_user = target_user;
    }

    public String getDevice_password() {
        return device_password;
    }

    public void setDevice_password(String device_password) {
        this.device_password = device_password;
    }

    public String getMonopoly() {
        return monopoly;
    }

    public void setMonopoly(String monopoly) {
        this.monopoly = monopoly;
    }

    public int getIs_editpwd() {
        return is_editpwd;
    }

    public void setIs_editpwd(int is_editpwd) {
        this.is_editpwd = is_editpwd;
    }

    public int getReal_type() {
        return real_type;
    }

    public void setReal_type(int real_type) {
        this.real_type = real_type;
    }

    public List<Integer> getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(List<Integer> capabilities) {
        this.capabilities = capabilities;
    }

    public String getDevice_user() {
        return device_user;
    }

    public void setDevice_user(String device_user) {
        this.device_user = device_user;
    }

    public int getShare_status() {
        return share_status;
    }

    public void setShare_status(int share_status) {
        this.share_status = share_status;
    }

    public boolean isTemp() {
        return isTemp;
    }

    public void setTemp(boolean temp) {
        isTemp = temp;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public boolean isCanModifyName() {
        return canModifyName;
    }

    public void setCanModifyName(boolean canModifyName) {
        this.canModifyName = canModifyName;
    }

    public int getTrial_status() {
        return trial_status;
    }

    public void setTrial_status(int trial_status) {
        this.trial_status = trial_status;
    }

    public int getSleep_status() {
        return sleep_status;
    }

    public void setSleep_status(int sleep_status) {
        this.sleep_status = sleep_status;
    }
}
