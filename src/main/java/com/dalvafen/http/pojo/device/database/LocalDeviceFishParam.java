/*
 * Stores one fisheye parameter row as plain fields: six floats, a raw byte buffer with a separate
 * length, and a channel type. They are set through the twelve-argument constructor or through
 * setters.
 */
package com.dalvafen.http.pojo.device.database;

/**
 * Fisheye correction parameters stored per device and channel.
 */
public class LocalDeviceFishParam {

    /**
     * _id stays null after the empty constructor. Every other numeric field starts at 0, and
     * paramBuffer starts at null.
     */
    private Long _id;
    private String eseeid;
    private int channel;
    /**
     * param0 to param5 are independent floats with no range check. The constructor takes them in
     * index order, so passing them shifted by one still compiles without error.
     */
    private float param0;
    private float param1;
    private float param2;
    private float param3;
    private float param4;
    private float param5;
    /**
     * paramBuffer and bufferLength are held separately, and neither setter reads or updates the
     * other. As a result, bufferLength can differ from paramBuffer.length.
     */
    private byte[] paramBuffer;
    private int bufferLength;
    private int channelType;

    /**
     * Stores paramBuffer by reference, so later writes into the caller's array also change this
     * record's buffer.
     */
    public LocalDeviceFishParam(Long _id, String eseeid, int channel, float param0, float param1, float param2, float param3, float param4, float param5, byte[] paramBuffer, int bufferLength, int channelType) {
        this._id = _id;
        this.eseeid = eseeid;
        this.channel = channel;
        this.param0 = param0;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        this.param4 = param4;
        this.param5 = param5;
        this.paramBuffer = paramBuffer;
        this.bufferLength = bufferLength;
        this.channelType = channelType;
    }

    public LocalDeviceFishParam() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getEseeid() {
        return eseeid;
    }

    public void setEseeid(String eseeid) {
        this.eseeid = eseeid;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public float getParam0() {
        return param0;
    }

    public void setParam0(float param0) {
        this.param0 = param0;
    }

    public float getParam1() {
        return param1;
    }

    public void setParam1(float param1) {
        this.param1 = param1;
    }

    public float getParam2() {
        return param2;
    }

    public void setParam2(float param2) {
        this.param2 = param2;
    }

    public float getParam3() {
        return param3;
    }

    public void setParam3(float param3) {
        this.param3 = param3;
    }

    public float getParam4() {
        return param4;
    }

    public void setParam4(float param4) {
        this.param4 = param4;
    }

    public float getParam5() {
        return param5;
    }

    public void setParam5(float param5) {
        this.param5 = param5;
    }

    /**
     * Returns the stored array itself, so a caller that writes into it changes this record.
     */
    public byte[] getParamBuffer() {
        return paramBuffer;
    }

    public void setParamBuffer(byte[] paramBuffer) {
        this.paramBuffer = paramBuffer;
    }

    public int getBufferLength() {
        return bufferLength;
    }

    public void setBufferLength(int bufferLength) {
        this.bufferLength = bufferLength;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }
}
