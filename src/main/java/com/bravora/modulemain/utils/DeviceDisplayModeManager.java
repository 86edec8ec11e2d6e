package com.bravora.modulemain.utils;

/**
 * The display modes a panorama camera offers, as the bit flags of its ODM configuration
 * (for example 8 quad split, 4 two screens, 2 cylinder, 1 full screen).
 */
public class DeviceDisplayModeManager {

    private int flag;

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * @param mode one mode's bit
     * @return true when the bit is set in the flags
     */
    public boolean isHasDisplayMode(int mode) {
        return (flag & mode) == mode;
    }
}
