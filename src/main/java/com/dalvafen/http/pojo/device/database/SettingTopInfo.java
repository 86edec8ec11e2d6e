/*
 * Holds one pinned entry as a connect key, a user name, a local flag and an int priority. Values
 * are set through the five-argument constructor or through setters.
 */
package com.dalvafen.http.pojo.device.database;

/**
 * A device pinned to the top of the list, per user (or for the local user).
 */
public class SettingTopInfo {

    private Long _id;
    private String connectKey;
    private String userName;
    /**
     * Defaults to false. Its accessors are named getIsLocal and setIsLocal rather than isLocal.
     */
    private boolean isLocal;
    /**
     * Accepts any int and starts at 0. Nothing here keeps priorities unique across entries.
     */
    private int settingTopPriority;

    /**
     * connectKey and userName are both String and come in that order, so swapping them still
     * compiles.
     */
    public SettingTopInfo(Long _id, String connectKey, String userName, boolean isLocal, int settingTopPriority) {
        this._id = _id;
        this.connectKey = connectKey;
        this.userName = userName;
        this.isLocal = isLocal;
        this.settingTopPriority = settingTopPriority;
    }

    public SettingTopInfo() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getConnectKey() {
        return connectKey;
    }

    public void setConnectKey(String connectKey) {
        this.connectKey = connectKey;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean getIsLocal() {
        return isLocal;
    }

    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public int getSettingTopPriority() {
        return settingTopPriority;
    }

    public void setSettingTopPriority(int settingTopPriority) {
        this.settingTopPriority = settingTopPriority;
    }
}
