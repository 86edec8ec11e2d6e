/*
 * Holds the display state of one function button: a key, normal and pressed variants of image,
 * text resource, colour resource and string, a size and several flags. Builder-style setters
 * return this for chaining. The getCurrent* methods pick the pressed or normal variant from the
 * pressed flag, which setPressed and togglePressed change.
 */
package com.bravora.modulemain.pojo;

import androidx.annotation.Nullable;

public class FunctionViewInfo {

    public static final int SIZE_NORMAL = 0;

    public static final int SIZE_SMALL = 1;

    private int key;

    private int imageResId;
    private int pressedImageResId;

    private int contentResId;
    private int pressedContentResId;

    private int contentColorResId;
    private int pressedContentColorResId;
    private String contentStr;
    private String pressedContentStr;

    private int size = SIZE_NORMAL;
    private boolean mListenTouch;

    /**
     * Flags default to not switched, not pressed, enabled, touch enabled and content shown.
     */
    private boolean sswitch = false;
    private boolean pressed = false;
    private boolean enabled = true;
    private boolean touchEnable = true;
    private boolean hideContent = false;
    /**
     * -1 is what getMaxLines returns when setMaxLines was never called.
     */
    private int mMaxLines = -1;

    public FunctionViewInfo(int key) {
        this.key = key;
    }

    /**
     * Identity rests on key alone: two infos with key 3 are equal even if every image and flag
     * differs, so list lookups such as indexOf find a button by its key.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof FunctionViewInfo) {
            FunctionViewInfo funcInfo = (FunctionViewInfo)obj;
            return key == funcInfo.getKey();
        } else {
            return false;
        }
    }

    public int getKey() {
        return key;
    }

    public FunctionViewInfo setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

    public FunctionViewInfo setPressedImageResId(int pressedImageResId) {
        this.pressedImageResId = pressedImageResId;
        return this;
    }

    /**
     * A pressed resource of 0 means no pressed variant, so the normal image is returned whatever
     * pressed holds; e.g. pressedImageResId 0 with pressed true gives imageResId. The content and
     * colour getters below follow the same rule.
     */
    public int getCurrentImageResId() {
        if (pressedImageResId != 0) {
            return pressed ? pressedImageResId : imageResId;
        } else {
            return imageResId;
        }
    }

    public FunctionViewInfo setContentResId(int contentResId) {
        this.contentResId = contentResId;
        return this;
    }

    public FunctionViewInfo setPressedContentResId(int pressedContentResId) {
        this.pressedContentResId = pressedContentResId;
        return this;
    }

    public int getCurrentContentResId() {
        if (pressedContentResId != 0) {
            return pressed ? pressedContentResId : contentResId;
        } else {
            return contentResId;
        }
    }

    public FunctionViewInfo setContentColorResId(int contentColorResId) {
        this.contentColorResId = contentColorResId;
        return this;
    }

    public FunctionViewInfo setPressedContentColorResId(int pressedContentColorResId) {
        this.pressedContentColorResId = pressedContentColorResId;
        return this;
    }

    public int getCurrentContentColorResId() {
        if (pressedContentColorResId != 0) {
            return pressed ? pressedContentColorResId : contentColorResId;
        } else {
            return contentColorResId;
        }
    }

    public FunctionViewInfo setSize(int size) {
        this.size = size;
        return this;
    }

    public int getSize() {
        return size;
    }

    public boolean isPressed() {
        return pressed;
    }

    public FunctionViewInfo setPressed(boolean pressed) {
        this.pressed = pressed;
        return this;
    }

    /**
     * Unlike the chainable setters, this returns nothing.
     */
    public void togglePressed() {
        this.pressed = !this.pressed;
    }

    /**
     * Only the pressed image and pressed colour count here; a pressed content resource or pressed
     * string alone leaves this false.
     */
    public boolean isSupportPressed() {
        return pressedImageResId != 0 || pressedContentColorResId != 0;
    }

    public boolean isSswitch() {
        return sswitch;
    }

    public FunctionViewInfo setSswitch(boolean sswitch) {
        this.sswitch = sswitch;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * setEnabled, setTouchEnable and the two string setters return void and cannot be chained.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isTouchEnable() {
        return touchEnable;
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    public boolean isHideContent() {
        return hideContent;
    }

    public FunctionViewInfo setHideContent(boolean hide) {
        this.hideContent = hide;
        return this;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    public void setPressedContentStr(String pressedContentStr) {
        this.pressedContentStr = pressedContentStr;
    }

    /**
     * A null pressed string falls back to contentStr in both states; otherwise pressed picks
     * pressedContentStr.
     */
    public String getCurrentContentStr() {
        return pressedContentStr != null ?
                pressed ? pressedContentStr : contentStr : contentStr;
    }

    public boolean isListenTouch() {
        return mListenTouch;
    }

    public FunctionViewInfo setListenTouch(boolean listenTouch) {
        this.mListenTouch = listenTouch;
        return this;
    }

    public int getMaxLines() {
        return mMaxLines;
    }

    public FunctionViewInfo setMaxLines(int maxLines) {
        mMaxLines = maxLines;
        return this;
    }
}
