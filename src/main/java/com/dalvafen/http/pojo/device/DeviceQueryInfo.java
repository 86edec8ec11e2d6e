/*
 * Answer to a device lookup: the eseeid found and a success flag, which stays false unless set, on
 * top of BaseInfo's fields.
 */
package com.dalvafen.http.pojo.device;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * Device found by its QR content.
 */
public class DeviceQueryInfo extends BaseInfo {

    private String eseeid;
    private boolean success;

    public String getEseeid() {
        return eseeid;
    }

    public void setEseeid(String eseeid) {
        this.eseeid = eseeid;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
