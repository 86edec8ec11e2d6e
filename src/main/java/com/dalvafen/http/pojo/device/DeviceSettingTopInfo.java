/*
 * One pinned device: its connect key, user name, whether it is local and a settingTopPriority
 * number. It does not extend BaseInfo.
 */
package com.dalvafen.http.pojo.device;

/**
 * A device pinned to the top of the device list.
 */
public class DeviceSettingTopInfo {

    private String connectKey;
    private String userName;
    private boolean isLocal;
    /**
     * A primitive int, so a device whose priority was never set reads 0.
     */
    private int settingTopPriority;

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

    /**
     * Named getIsLocal rather than isIsLocal, so bean tools see a property called isLocal.
     */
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
