/*
 * Holds one fisheye parameter set as plain values: an index, centre x and y, radius, three angles
 * and a raw byte array. It does no checking or conversion of its own.
 */
package com.dalvafen.http.pojo.device;

/**
 * One fisheye correction parameter set of a lens: the circle's centre and radius in source
 * pixels, the three angles, the lens index and the device's raw angle table.
 */
public class FishParam {

    /**
     * Defaults to 0 when never set, as do all the float fields.
     */
    private int index;
    private float centerX;
    private float centerY;
    private float radius;
    private float angleX;
    private float angleY;
    private float angleZ;
    /**
     * setAngleData keeps the array passed in, and getAngleData hands back that same array, so
     * writing to it through either side changes the data this object holds.
     */
    private byte[] angleData;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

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

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getAngleX() {
        return angleX;
    }

    public void setAngleX(float angleX) {
        this.angleX = angleX;
    }

    public float getAngleY() {
        return angleY;
    }

    public void setAngleY(float angleY) {
        this.angleY = angleY;
    }

    public float getAngleZ() {
        return angleZ;
    }

    public void setAngleZ(float angleZ) {
        this.angleZ = angleZ;
    }

    public byte[] getAngleData() {
        return angleData;
    }

    public void setAngleData(byte[] angleData) {
        this.angleData = angleData;
    }
}
