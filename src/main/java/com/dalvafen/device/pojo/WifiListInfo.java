/*
 * Holds two lists of Wi-Fi scan results, a user list and a five-gig list, so they can be passed
 * between Android components as a Parcelable. The Parcel constructor first runs the no-argument
 * constructor so both lists exist before readList fills them, in the same order writeToParcel
 * writes them.
 */
package com.dalvafen.device.pojo;

import android.net.wifi.ScanResult;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class WifiListInfo implements Parcelable {

    private List<ScanResult> userWifiList;
    private List<ScanResult> fiveGWifiList;

    public WifiListInfo() {
        userWifiList = new ArrayList<>();
        fiveGWifiList = new ArrayList<>();
    }

    public boolean isEmpty() {
        // Only the user list is checked; a non-empty five-gig list alone still counts as empty,
        // and a null user list set through the setter also counts as empty.
        return userWifiList == null || userWifiList.size() == 0;
    }

    public List<ScanResult> getUserWifiList() {
        return userWifiList;
    }

    public void setUserWifiList(List<ScanResult> userWifiList) {
        this.userWifiList = userWifiList;
    }

    public List<ScanResult> getFiveGWifiList() {
        return fiveGWifiList;
    }

    public void setFiveGWifiList(List<ScanResult> fiveGWifiList) {
        this.fiveGWifiList = fiveGWifiList;
    }

    public WifiListInfo(Parcel in) {
        // Must run first: readList adds into the given lists, so they have to be non-null here.
        this();
        // Reads must follow the write order in writeToParcel, user list first and then the
        // five-gig list, or the lists swap.
        in.readList(userWifiList, List.class.getClassLoader());
        in.readList(fiveGWifiList, List.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(userWifiList);
        dest.writeList(fiveGWifiList);
    }

    public static final Creator<WifiListInfo> CREATOR = new Creator<WifiListInfo>() {
        @Override
        public WifiListInfo createFromParcel(Parcel in) {
            return new WifiListInfo(in);
        }

        @Override
        public WifiListInfo[] newArray(int size) {
            return new WifiListInfo[size];
        }
    };
}
