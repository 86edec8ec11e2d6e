package com.bravora.modulemain.pojo;

/**
 * One choice of a multi-item picker (split mode, channel, aspect, quality, display mode): the
 * value handed back when it is picked, its title, and the icons shown when it is selected or not
 * and in the function bar (portrait, landscape).
 */
public class MultiItemData {

    private int value;
    private String title;
    private int selectedImgResId;
    private int unselectedImgResId;
    private int displayImgResId;
    private int displayLandImgResId;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSelectedImgResId() {
        return selectedImgResId;
    }

    public void setSelectedImgResId(int selectedImgResId) {
        this.selectedImgResId = selectedImgResId;
    }

    public int getUnselectedImgResId() {
        return unselectedImgResId;
    }

    public void setUnselectedImgResId(int unselectedImgResId) {
        this.unselectedImgResId = unselectedImgResId;
    }

    public int getDisplayImgResId() {
        return displayImgResId;
    }

    public void setDisplayImgResId(int displayImgResId) {
        this.displayImgResId = displayImgResId;
    }

    public int getDisplayLandImgResId() {
        return displayLandImgResId;
    }

    public void setDisplayLandImgResId(int displayLandImgResId) {
        this.displayLandImgResId = displayLandImgResId;
    }
}
