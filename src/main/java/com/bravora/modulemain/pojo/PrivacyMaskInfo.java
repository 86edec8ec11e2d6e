package com.bravora.modulemain.pojo;

/**
 * One privacy mask rectangle of the privacy mask screen. The geometry is kept as the screen
 * hands it over (pixels while drawing, percentages of the picture when saved); colorIndex picks
 * the mask colour, status is 1 for a newly added mask and 2 for one being edited.
 */
public class PrivacyMaskInfo {

    private float centerX;
    private float centerY;
    private float rectW;
    private float rectH;
    private int colorIndex;
    private int status;

    public float getCenterX() {
        return centerX;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public float getRectW() {
        return rectW;
    }

    public void setRectW(float rectW) {
        this.rectW = rectW;
    }

    public float getRectH() {
        return rectH;
    }

    public void setRectH(float rectH) {
        this.rectH = rectH;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
