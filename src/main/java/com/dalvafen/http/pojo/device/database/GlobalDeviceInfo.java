/*
 * Holds one device record as plain fields with a getter and setter for each. It is filled either
 * all at once through the full constructor or field by field after the empty constructor. Nothing
 * here checks or converts the values.
 */
package com.dalvafen.http.pojo.device.database;

public class GlobalDeviceInfo {
    private String connectkey;
    private String serial_id;
    private String devicetype;
    private String fwversion;
    private String pushNode;
    private int channelCount;
    private boolean connectedFlag;
    /**
     * A boxed Long, so unlike the int and boolean fields it can be null, and the empty constructor
     * leaves it null.
     */
    private Long _id;

    /**
     * The arguments come in a different order from the fields. The third parameter, id, lands in
     * serial_id, and channelCount comes before pushNode, so a positional mix-up between the String
     * arguments still compiles.
     */
    public GlobalDeviceInfo(Long _id, String connectkey, String id, String devicetype, String fwversion, int channelCount, String pushNode, boolean connectedFlag) {
        this._id = _id;
        this.connectkey = connectkey;
        this.serial_id = id;
        this.devicetype = devicetype;
        this.fwversion = fwversion;
        this.channelCount = channelCount;
        this.pushNode = pushNode;
        this.connectedFlag = connectedFlag;
    }

    /**
     * Leaves every reference field null, channelCount at 0 and connectedFlag false until setters
     * run.
     */
    public GlobalDeviceInfo() {
    }

    public String getPushNode() {
        return pushNode;
    }

    public void setPushNode(String pushNode) {
        this.pushNode = pushNode;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public String getFwversion() {
        return fwversion;
    }

    public void setFwversion(String fwversion) {
        this.fwversion = fwversion;
    }

    public String getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public String getSerial_id() {
        return serial_id;
    }

    public void setSerial_id(String serial_id) {
        this.serial_id = serial_id;
    }

    public String getConnectkey() {
        return connectkey;
    }

    public void setConnectkey(String connectkey) {
        this.connectkey = connectkey;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public boolean getConnectedFlag() {
        return connectedFlag;
    }

    public void setConnectedFlag(boolean connectedFlag) {
        this.connectedFlag = connectedFlag;
    }
}
