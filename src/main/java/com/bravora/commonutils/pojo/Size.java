/*
 * Holds a mutable width and height in pixels that callers read and change through getters and
 * setters.
 */
package com.bravora.commonutils.pojo;

/**
 * A width and height in pixels.
 */
public class Size {

    private int width;
    private int height;

    /**
     * Both values are stored exactly as passed; zero and negative sizes are accepted.
     */
    public Size(int width, int height) {
        this.width = width;
        this.height = height;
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
}
