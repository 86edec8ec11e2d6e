package com.dalvafen.device.pojo;

import android.text.SpannableString;


/**
 * One step of the search guide: picture and text (a string id, a string or a styled string).
 */
public class GuideItemInfo {
    private int imageId;
    private int textId;
    private String textStr;
    private SpannableString spannableString;

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public int getTextId() {
        return textId;
    }

    public void setTextId(int textId) {
        this.textId = textId;
    }

    public String getTextStr() {
        return textStr;
    }

    public void setTextStr(String textStr) {
        this.textStr = textStr;
    }

    public SpannableString getSpannableString() {
        return spannableString;
    }

    public void setSpannableString(SpannableString spannableString) {
        this.spannableString = spannableString;
    }

}
