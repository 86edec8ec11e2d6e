package com.dalvafen.device.pojo;

import java.io.Serializable;

/**
 * One row of a device's form (id, name, user, password, channels, panorama switch). The
 * constructor used picks the row's Type, which picks its layout in DeviceAddItemRecyclerAdapter.
 */
public class DeviceAddItemInfo implements Serializable {

    /** The row layouts: title with an edit field, an edit field and an icon, a switch, a text
     * and an icon, an edit field with a text under it. The ordinal is the view type. */
    public enum Type {
        GROUP_TV_EDT,
        GROUP_TV_EDT_IV,
        GROUP_TV_SB,
        GROUP_TV_TV_IV,
        GROUP_TV_EDT_TV
    }

    private final Type type;
    private final String tag;
    private final int titleId;
    private String content;
    private int contentHintId;
    private String contentHint;
    private String hintContent;
    private boolean contentEnabled;
    private boolean contentHided;
    private int contentMaxLength;
    private int imageId;
    private int imageId2;
    private boolean firstImage = true;
    private boolean checked;
    private boolean actionDone;
    private boolean forceFocusable;
    private boolean requestFocus;

    /** A title and an edit field with a hint from resources. */
    public DeviceAddItemInfo(String tag, int titleId, String content, int contentHintId, boolean contentEnabled) {
        this(Type.GROUP_TV_EDT, tag, titleId, content, contentEnabled);
        this.contentHintId = contentHintId;
    }

    /** A title and an edit field with a hint text. */
    public DeviceAddItemInfo(String tag, int titleId, String content, String contentHint, boolean contentEnabled) {
        this(Type.GROUP_TV_EDT, tag, titleId, content, contentEnabled);
        this.contentHint = contentHint;
    }

    /**
     * A title, an edit field and an icon; with a second icon the icon toggles between the two
     * (e.g. show and hide the password).
     */
    public DeviceAddItemInfo(String tag, int titleId, String content, int contentHintId, boolean contentEnabled,
                             boolean contentHided, int imageId, int imageId2) {
        this(Type.GROUP_TV_EDT_IV, tag, titleId, content, contentEnabled);
        this.contentHintId = contentHintId;
        this.contentHided = contentHided;
        this.imageId = imageId;
        this.imageId2 = imageId2;
    }

    /** A title and a switch. */
    public DeviceAddItemInfo(String tag, int titleId, boolean checked, boolean contentEnabled) {
        this(Type.GROUP_TV_SB, tag, titleId, null, contentEnabled);
        this.checked = checked;
    }

    /** A title, a text and an icon (a row that opens a picker). */
    public DeviceAddItemInfo(String tag, int titleId, String content, boolean contentEnabled, int imageId) {
        this(Type.GROUP_TV_TV_IV, tag, titleId, content, contentEnabled);
        this.imageId = imageId;
    }

    /** A title, an edit field with a hint text and, under it, the text the input stands for. */
    public DeviceAddItemInfo(String tag, int titleId, String content, String contentHint, boolean contentEnabled,
                             boolean requestFocus) {
        this(Type.GROUP_TV_EDT_TV, tag, titleId, content, contentEnabled);
        this.contentHint = contentHint;
        this.requestFocus = requestFocus;
    }

    private DeviceAddItemInfo(Type type, String tag, int titleId, String content, boolean contentEnabled) {
        this.type = type;
        this.tag = tag;
        this.titleId = titleId;
        this.content = content == null ? "" : content;
        this.contentEnabled = contentEnabled;
    }

    public Type getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public int getTitleId() {
        return titleId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content;
    }

    public int getContentHintId() {
        return contentHintId;
    }

    public void setContentHintId(int contentHintId) {
        this.contentHintId = contentHintId;
    }

    public String getContentHint() {
        return contentHint;
    }

    public void setContentHint(String contentHint) {
        this.contentHint = contentHint;
    }

    /** the text shown under the edit field for what was typed (e.g. with the default port) */
    public void setHintContent(String hintContent) {
        this.hintContent = hintContent;
    }

    public boolean isContentEnabled() {
        return contentEnabled;
    }

    public boolean isContentHided() {
        return contentHided;
    }

    public void setContentHided(boolean contentHided) {
        this.contentHided = contentHided;
    }

    /** the most bytes the content may take; 0 for no limit */
    public int getContentMaxLength() {
        return contentMaxLength;
    }

    public void setContentMaxLength(int contentMaxLength) {
        this.contentMaxLength = contentMaxLength;
    }

    /** the icon shown now: the first one, or the second once toggled */
    public int getImageId() {
        return firstImage || imageId2 == 0 ? imageId : imageId2;
    }

    public int getImageId2() {
        return imageId2;
    }

    public boolean isFirstImage() {
        return firstImage;
    }

    public void setFirstImage(boolean firstImage) {
        this.firstImage = firstImage;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isActionDone() {
        return actionDone;
    }

    public void setActionDone(boolean actionDone) {
        this.actionDone = actionDone;
    }

    public boolean isForceFocusable() {
        return forceFocusable;
    }

    public void setForceFocusable(boolean forceFocusable) {
        this.forceFocusable = forceFocusable;
    }

    public boolean isRequestFocus() {
        return requestFocus;
    }

    public void setRequestFocus(boolean requestFocus) {
        this.requestFocus = requestFocus;
    }
}
