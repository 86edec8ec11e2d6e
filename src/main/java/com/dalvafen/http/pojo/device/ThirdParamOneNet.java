/*
 * Holds a device's third-party id, product key and master key as plain strings. Unlike
 * ThirdParamLinkVisual, it has no clone method.
 */
package com.dalvafen.http.pojo.device;

/**
 * OneNet parameters of a device.
 */
public class ThirdParamOneNet {

    /**
     * Stands where deviceName does in ThirdParamLinkVisual, while productKey and masterKey share
     * their names across both classes.
     */
    private String thirdDeviceId;
    private String productKey;
    private String masterKey;

    public String getThirdDeviceId() {
        return thirdDeviceId;
    }

    public void setThirdDeviceId(String thirdDeviceId) {
        this.thirdDeviceId = thirdDeviceId;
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
}
