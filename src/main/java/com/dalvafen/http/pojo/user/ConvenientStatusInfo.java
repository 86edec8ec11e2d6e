/*
 * Records one device's display state in the private store, identified by device_id and eseeid,
 * with an at-home status held as an int.
 */
package com.dalvafen.http.pojo.user;

/**
 * Display state of one device kept in the private store.
 */
public class ConvenientStatusInfo {

    private String device_id;
    private String eseeid;
    /**
     * Defaults to 0 when never set; the class gives no meaning to particular values.
     */
    private int atHomeStatus;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getEseeid() {
        return eseeid;
    }

    public void setEseeid(String eseeid) {
        this.eseeid = eseeid;
    }

    public int getAtHomeStatus() {
        return atHomeStatus;
    }

    public void setAtHomeStatus(int atHomeStatus) {
        this.atHomeStatus = atHomeStatus;
    }
}
