package com.bravora.modulemain.pojo;

/**
 * One display mode of a panorama camera: the renderer's mode value and the icons of its button
 * (normal, pressed) and of the function bar (portrait, landscape).
 */
public class DisplayItemInfo {

    private int modeParameter;
    private int iconNormal;
    private int iconPress;
    private int iconDisplay;
    private int iconDisplayLand;

    public int getModeParameter() {
        return modeParameter;
    }

    public void setModeParameter(int modeParameter) {
        this.modeParameter = modeParameter;
    }

    public int getIconNormal() {
        return iconNormal;
    }

    public void setIconNormal(int iconNormal) {
        this.iconNormal = iconNormal;
    }

    public int getIconPress() {
        return iconPress;
    }

    public void setIconPress(int iconPress) {
        this.iconPress = iconPress;
    }

    public int getIconDisplay() {
        return iconDisplay;
    }

    public void setIconDisplay(int iconDisplay) {
        this.iconDisplay = iconDisplay;
    }

    public int getIconDisplayLand() {
        return iconDisplayLand;
    }

    public void setIconDisplayLand(int iconDisplayLand) {
        this.iconDisplayLand = iconDisplayLand;
    }
}
