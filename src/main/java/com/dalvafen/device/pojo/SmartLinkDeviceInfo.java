package com.dalvafen.device.pojo;

import java.io.Serializable;


/**
 * A device found by smart link, and whether the user picked it.
 */
public class SmartLinkDeviceInfo implements Serializable {
    private String eseeid;
    private boolean check;

    public String getEseeid() {
        return eseeid;
    }

    public void setEseeid(String eseeid) {
        this.eseeid = eseeid;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public SmartLinkDeviceInfo(String eseeid, boolean check) {
        this.eseeid = eseeid;
        this.check = check;
    }

}
