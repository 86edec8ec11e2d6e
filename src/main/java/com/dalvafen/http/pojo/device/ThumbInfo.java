/*
 * Holds the description of one channel thumbnail as a plain bean that also inherits whatever
 * BaseInfo carries. Each field is read and written only through its own getter and setter, with no
 * checks and no derived values. Unset numbers stay 0, panoramaPreload stays false, and the strings
 * and the list stay null.
 */
package com.dalvafen.http.pojo.device;

import com.dalvafen.http.pojo.base.BaseInfo;
import java.util.List;

/**
 * The thumbnail of one device channel and its size.
 */
public class ThumbInfo extends BaseInfo {

    private String key;
    private String path;
    /**
     * channel is a plain int with no range check. Since 0 is both the default and a value a caller
     * may set, an unset object cannot be told apart from channel 0.
     */
    private int channel;
    /**
     * time is a long, so a value above Integer.MAX_VALUE (2147483647), such as 3000000000, fits
     * without overflow. No unit is fixed here.
     */
    private long time;
    /**
     * width and height are stored apart from sourceWidth and sourceHeight. No setter copies or
     * scales one pair into the other, so each pair has to be set on its own.
     */
    private int width;
    private int height;
    private int sourceWidth;
    private int sourceHeight;
    private int devicetype;
    private int colorIndex;
    /**
     * centerX, centerY, rectW and rectH are four independent ints. Nothing here checks that the
     * rectangle they describe lies within width and height, or that rectW and rectH are positive.
     */
    private int centerX;
    private int centerY;
    private int rectW;
    private int rectH;
    private int status;
    /**
     * Defaults to false, so isPanoramaPreload returns false on any instance whose setter was never
     * called.
     */
    private boolean panoramaPreload;
    private String modeParameter;
    /**
     * The four icon strings are independent of each other; any of them is null until its own
     * setter is called.
     */
    private String iconNormal;
    private String iconPress;
    private String iconDisplay;
    private String iconDisplayLand;
    private List<FishParam> fishParams;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getSourceWidth() {
        return sourceWidth;
    }

    public void setSourceWidth(int sourceWidth) {
        this.sourceWidth = sourceWidth;
    }

    public int getSourceHeight() {
        return sourceHeight;
    }

    public void setSourceHeight(int sourceHeight) {
        this.sourceHeight = sourceHeight;
    }

    public int getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(int devicetype) {
        this.devicetype = devicetype;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public int getCenterX() {
        return centerX;
    }

    public void setCenterX(int centerX) {
        this.centerX = centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    public void setCenterY(int centerY) {
        this.centerY = centerY;
    }

    public int getRectW() {
        return rectW;
    }

    public void setRectW(int rectW) {
        this.rectW = rectW;
    }

    public int getRectH() {
        return rectH;
    }

    public void setRectH(int rectH) {
        this.rectH = rectH;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isPanoramaPreload() {
        return panoramaPreload;
    }

    public void setPanoramaPreload(boolean panoramaPreload) {
        this.panoramaPreload = panoramaPreload;
    }

    public String getModeParameter() {
        return modeParameter;
    }

    public void setModeParameter(String modeParameter) {
        this.modeParameter = modeParameter;
    }

    public String getIconNormal() {
        return iconNormal;
    }

    public void setIconNormal(String iconNormal) {
        this.iconNormal = iconNormal;
    }

    public String getIconPress() {
        return iconPress;
    }

    public void setIconPress(String iconPress) {
        this.iconPress = iconPress;
    }

    public String getIconDisplay() {
        return iconDisplay;
    }

    public void setIconDisplay(String iconDisplay) {
        this.iconDisplay = iconDisplay;
    }

    public String getIconDisplayLand() {
        return iconDisplayLand;
    }

    public void setIconDisplayLand(String iconDisplayLand) {
        this.iconDisplayLand = iconDisplayLand;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the result changes this
     * object's list. It is null until setFishParams is called.
     */
    public List<FishParam> getFishParams() {
        return fishParams;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show
     * through getFishParams.
     */
    public void setFishParams(List<FishParam> fishParams) {
        this.fishParams = fishParams;
    }
}
