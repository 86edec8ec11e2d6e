/*
 * A mutable row holder for the home/away switching list: the screen fills a row through its
 * setters and reads it back through the getters, with no checks on any value. The device fields,
 * homeType, progress and the step all sit on the same object, so one row object carries a device's
 * whole switch from Start to its end. A new row starts at Procedure.Start; every other field
 * starts at zero, false or null until it is set.
 */
package com.bravora.modulemain.pojo;

/**
 * One row of the home/away switching screen: a title row (itemType 1) or a device row
 * (itemType 2) with the device's credentials, the home type being applied, the progress and the
 * step the switch has reached.
 */
public class ChangingHomeItemInfo {

    /**
     * Steps of one device's switch: started, connecting again after a drop, and the two ends.
     */
    public enum Procedure {
        /**
         * Only these four values exist, so any code that branches on the step has exactly four
         * cases to handle.
         */
        Start, ConnectAgain, Success, Fail
    }

    private String title;
    /**
     * Any int is stored as given; nothing here restricts it to the row kinds.
     */
    private int itemType;
    private int homeType;
    /**
     * Stored without clamping or rounding, so the caller must keep the value in the range it
     * displays.
     */
    private int progress;
    private boolean check;
    private String connectKey;
    private String verify;
    private String deviceEseeId;
    private String deviceTutkId;
    private String deviceUser;
    private String devicePwd;
    /**
     * A plain flag that is false until set; nothing in this class sets it as the step changes.
     */
    private boolean hasDoNext;
    /**
     * Initialised here so a new row reports Start before setProcedure is ever called.
     */
    private Procedure procedure = Procedure.Start;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getHomeType() {
        return homeType;
    }

    public void setHomeType(int homeType) {
        this.homeType = homeType;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getConnectKey() {
        return connectKey;
    }

    public void setConnectKey(String connectKey) {
        this.connectKey = connectKey;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public String getDeviceEseeId() {
        return deviceEseeId;
    }

    public void setDeviceEseeId(String deviceEseeId) {
        this.deviceEseeId = deviceEseeId;
    }

    public String getDeviceTutkId() {
        return deviceTutkId;
    }

    public void setDeviceTutkId(String deviceTutkId) {
        this.deviceTutkId = deviceTutkId;
    }

    public String getDeviceUser() {
        return deviceUser;
    }

    public void setDeviceUser(String deviceUser) {
        this.deviceUser = deviceUser;
    }

    public String getDevicePwd() {
        return devicePwd;
    }

    public void setDevicePwd(String devicePwd) {
        this.devicePwd = devicePwd;
    }

    public boolean isHasDoNext() {
        return hasDoNext;
    }

    public void setHasDoNext(boolean hasDoNext) {
        this.hasDoNext = hasDoNext;
    }

    public Procedure getProcedure() {
        return procedure;
    }

    /**
     * Stores whatever is passed, null included; after a null, getProcedure returns null rather
     * than falling back to Start.
     */
    public void setProcedure(Procedure procedure) {
        this.procedure = procedure;
    }
}
