/*
 * Holds version details reported for one device as a BaseInfo subtype, with identity resting on
 * eseeid alone. equals and hashCode ignore fwversion, version and ch_count, so two records with
 * the same eseeid count as one entry in a HashSet or HashMap even when their versions differ.
 */
package com.dalvafen.http.pojo.user;

import android.support.annotation.Nullable;

import com.dalvafen.http.pojo.base.BaseInfo;

public class DeviceVersionInfo extends BaseInfo {

    /**
     * eseeid : abc123
     * fwversion : 版本号
     * version : 外置版本号
     * ch_count: 通道数
     */

    private String eseeid;
    private String fwversion;
    private String version;
    private int ch_count;

    public String getEseeid() {
        return eseeid;
    }

    public void setEseeid(String eseeid) {
        this.eseeid = eseeid;
    }

    public String getFwversion() {
        return fwversion;
    }

    public void setFwversion(String fwversion) {
        this.fwversion = fwversion;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getCh_count() {
        return ch_count;
    }

    public void setCh_count(int ch_count) {
        this.ch_count = ch_count;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // instanceof rejects null and every other type, including NvrVersionInfo, which has the
        // same fields but is not a subclass of this one.
        if (obj instanceof DeviceVersionInfo) {
            // Two null eseeids compare equal; a null eseeid on one side only yields false.
            String other = ((DeviceVersionInfo) obj).getEseeid();
            return eseeid == null ? other == null : eseeid.equals(other);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null eseeid hashes to 0, which keeps hashing consistent with equals treating two nulls
        // as equal.
        return eseeid == null ? 0 : eseeid.hashCode();
    }
}
