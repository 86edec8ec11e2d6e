package com.dalvafen.modulelist.pojo.list;

/**
 * The access point a device was added through; stored as JSON in the cache file that ApHelper reads.
 */
public class ApInfo {

    private String eseeid;
    private String ssid;
    private String pwd;

    public String getEseeid() {
        return eseeid;
    }

    public void setEseeid(String eseeid) {
        this.eseeid = eseeid;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
