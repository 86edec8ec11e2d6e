package com.bravora.modulemain.pojo;

/**
 * The prompts and actions waiting for one device to connect. A value of -1 means nothing is
 * waiting; the helper arms an entry with a value of 0 or more (1 for the cloud promotion) and
 * sets it back to -1 before acting, so each arming acts once. promptedMotion turns 0 once the
 * motion prompt has been shown; reconnect asks for one more connection after a drop.
 */
public class WaitParam {

    public int promptCloudUploadStatus = -1;
    public int promptBuyCloud = -1;
    public int promptCloudPromotion = -1;
    public int promptMigrateCloud = -1;
    public int promptMotionStatus = -1;
    public int autoBindCloud = -1;
    public int promptedMotion = -1;
    public boolean reconnect;
}
