package com.dalvafen.http.pojo.device;

/**
 * One fisheye correction parameter set.
 */
public class FishParam {

    private int index;
    private int centerX;
    private int centerY;
    private int radius;
    private int angleX;
    private int angleY;
    private int angleZ;
    private String angleData;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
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

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getAngleX() {
        return angleX;
    }

    public void setAngleX(int angleX) {
        this.angleX = angleX;
    }

    public int getAngleY() {
        return angleY;
    }

    public void setAngleY(int angleY) {
        this.angleY = angleY;
    }

    public int getAngleZ() {
        return angleZ;
    }

    public void setAngleZ(int angleZ) {
        this.angleZ = angleZ;
    }

    public String getAngleData() {
        return angleData;
    }

    public void setAngleData(String angleData) {
        this.angleData = angleData;
    }
}
