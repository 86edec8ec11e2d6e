/*
 * Describes a device's link to another platform: its id there, a bind value, a channel string and
 * a parameter object. It can also make copies of itself. clone builds a fresh instance through the
 * setters and copies the parameter object through that object's own clone, so the copy does not
 * share it. cloneSelf exposes this to callers outside the class.
 */
package com.dalvafen.http.pojo.device;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class ThirdDeviceInfo implements Serializable {

    /**
     * The type constants are Strings, so comparisons against them need equals rather than ==.
     */
    public static final String TYPE_LINKVISUAL = "2";
    public static final String TYPE_ONENET = "3";

    private String thirdDeviceId;
    private int bind;
    private String thirdChannel;
    private ThirdParamLinkVisual thirdParam;

    public String getThirdDeviceId() {
        return thirdDeviceId;
    }

    public void setThirdDeviceId(String thirdDeviceId) {
        this.thirdDeviceId = thirdDeviceId;
    }

    public int getBind() {
        return bind;
    }

    public void setBind(int bind) {
        this.bind = bind;
    }

    public String getThirdChannel() {
        return thirdChannel;
    }

    public void setThirdChannel(String thirdChannel) {
        this.thirdChannel = thirdChannel;
    }

    public ThirdParamLinkVisual getThirdParam() {
        return thirdParam;
    }

    public void setThirdParam(ThirdParamLinkVisual thirdParam) {
        this.thirdParam = thirdParam;
    }

    @Override
    public String toString() {
        return "ThirdDeviceInfo{" +
                "thirdDeviceId='" + thirdDeviceId + '\'' +
                ", bind=" + bind +
                ", thirdChannel='" + thirdChannel + '\'' +
                ", thirdParam=" + thirdParam +
                '}';
    }


    @NonNull
    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Builds the copy directly instead of calling super.clone, so this class does not have to
        // implement Cloneable.
        ThirdDeviceInfo info = new ThirdDeviceInfo();
        info.setThirdDeviceId(getThirdDeviceId());
        info.setThirdChannel(getThirdChannel());
        // A null parameter stays null. Otherwise the copy gets its own parameter object from that
        // object's clone.
        info.setThirdParam(thirdParam == null ? null : (ThirdParamLinkVisual) thirdParam.clone());
        return info;
    }

    /**
     * Returns null only when clone throws CloneNotSupportedException, after printing the stack
     * trace, so callers should check for null.
     */
    public ThirdDeviceInfo cloneSelf() {
        try {
            return (ThirdDeviceInfo) clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }
}
