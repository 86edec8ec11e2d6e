/*
 * Carries the same version fields as DeviceVersionInfo under a separate type, with equality and
 * hashing keyed only on eseeid. An NvrVersionInfo and a DeviceVersionInfo never compare equal,
 * even with the same eseeid, because each equals checks its own class.
 */
package com.dalvafen.http.pojo.user;

import android.support.annotation.Nullable;

import com.dalvafen.http.pojo.base.BaseInfo;

public class NvrVersionInfo extends BaseInfo {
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
        if (obj instanceof NvrVersionInfo) {
            // Either eseeid may be null; two null eseeids are treated as matching.
            String other = ((NvrVersionInfo) obj).getEseeid();
            return eseeid == null ? other == null : eseeid.equals(other);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashing only eseeid keeps equal objects in the same hash bucket, and changing fwversion,
        // version or ch_count never changes the hash.
        return eseeid == null ? 0 : eseeid.hashCode();
    }
}
