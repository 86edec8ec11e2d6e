/*
 * Holds three strings (deviceName, productKey and masterKey) and can be copied with clone().
 */
package com.dalvafen.http.pojo.device;

/**
 * LinkVisual parameters of a device.
 */
public class ThirdParamLinkVisual implements Cloneable {

    private String deviceName;
    private String productKey;
    private String masterKey;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getMasterKey() {
        return masterKey;
    }

    public void setMasterKey(String masterKey) {
        this.masterKey = masterKey;
    }

    @Override
    public ThirdParamLinkVisual clone() {
        // Object.clone copies the fields one by one. Since they are immutable Strings, the copy
        // shares no state that can change under the original.
        try {
            return (ThirdParamLinkVisual) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen because the class implements Cloneable, so the checked exception is
            // wrapped in an AssertionError instead of being declared.
            throw new AssertionError(e);
        }
    }
}
