/*
 * Carries one nearby network's name, signal strength and security across screens through a Parcel.
 * The Parcel constructor reads the four fields in exactly the order writeToParcel writes them
 * (ssid, rssi, flag byte, security text), so changing one side without the other shifts every
 * later field.
 */
package com.dalvafen.device.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Wi-Fi network the device sees near it (reported by the device over its channel, multicast or
 * Bluetooth), passed between screens as a Parcelable.
 */
public class APHotShotInfo implements Parcelable {
    private String ssid;
    private int rssi;
    private boolean encryptFlag;
    /** The network's security as reported, e.g. "WPA2-PSK"; null when not known. */
    private String encrypt;

    public APHotShotInfo() {
    }

    protected APHotShotInfo(Parcel in) {
        ssid = in.readString();
        rssi = in.readInt();
        // The boolean travels as one byte written as 1 or 0, and any nonzero byte reads back as
        // true.
        encryptFlag = in.readByte() != 0;
        encrypt = in.readString();
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public boolean isEncryptFlag() {
        return encryptFlag;
    }

    public void setEncryptFlag(boolean encryptFlag) {
        this.encryptFlag = encryptFlag;
    }

    public String getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ssid);
        dest.writeInt(rssi);
        dest.writeByte((byte) (encryptFlag ? 1 : 0));
        dest.writeString(encrypt);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances through this public static CREATOR field when unparcelling, so it
     * must keep this name.
     */
    public static final Creator<APHotShotInfo> CREATOR = new Creator<APHotShotInfo>() {
        @Override
        public APHotShotInfo createFromParcel(Parcel in) {
            return new APHotShotInfo(in);
        }

        @Override
        public APHotShotInfo[] newArray(int size) {
            return new APHotShotInfo[size];
        }
    };
}
