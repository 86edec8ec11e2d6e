/*
 * Carries the data for one row of a settings list. itemType selects one of the TYPE_* layouts, and
 * the other fields give texts, icons, check, progress and edit state, a channel, a key and content
 * styling. It has no logic beyond getters and setters, so every rule lives in the code that reads
 * it. Fields not set keep Java defaults, except isNextIcon and enableDivider, which start true.
 */
package com.bravora.modulemain.pojo;

public class SettingItemInfo {

    /**
     * Row layout codes for itemType, running from 0 to 11 without gaps.
     */
    public final static int TYPE_TIPS = 0;
    public final static int TYPE_EDIT = 1;
    public final static int TYPE_ONLY_CONTENT = 2;
    public final static int TYPE_CHECKBOX = 3;
    public final static int TYPE_ALERT_CONTENT = 4;
    public final static int TYPE_PROGRESS_BAR = 5;
    public final static int TYPE_TIPS_T1 = 6;
    public final static int TYPE_EDIT_T1 = 7;
    public final static int TYPE_GROUP_TITLE = 8;           //分组标题
    public final static int TYPE_PREFIX_CHECK = 9;          //前置复选框
    public final static int TYPE_SMALL_PROGRESS_BAR = 10;   //小的进度条
    public final static int TYPE_COPY_BTN = 11;               //文本可复制

    /**
     * Left unset it is 0, so a new item counts as TYPE_TIPS.
     */
    private int itemType;
    /**
     * title, content and secondTitle are CharSequence so styled text can be held; description,
     * hintContent and editContent are plain Strings.
     */
    private CharSequence title;
    private CharSequence content;
    private String description;
    private String hintContent;
    private String editContent;
    /**
     * Starts true until setNextIcon(false) clears it.
     */
    private boolean isNextIcon = true;
    private boolean enablePadding; // 是否启用padding
    private boolean enableAnimation;    //是否启用动画
    private boolean isSuccessIcon;
    private boolean isRedIcon;
    private boolean showContentTv;
    private boolean isCheckBoxEnable;
    private boolean isShowProgressBar;
    /**
     * Also starts true; every other boolean here starts false.
     */
    private boolean enableDivider = true;
    private boolean isExpand;
    private boolean unCheckStatus;
    /**
     * Any int is accepted; no range is enforced here.
     */
    private int valueProgress;
    /**
     * Defaults to 0 like every int here, and the setter does not validate it.
     */
    private int channel;
    /**
     * 0 is the default, and nothing here ties it to isNextIcon.
     */
    private int mNextIconResId = 0;
    private String key; // 业务相关key
    /**
     * 0 when never set; the setter stores whatever it is given.
     */
    private int contentMaxLength;       //最大输入长度
    private int contentGravity;         //显示位置
    private int contentColor;           //显示内容的颜色
    /**
     * 0f until setContentTextSize is called.
     */
    private float contentTextSize;      //显示内容的文本大小
    private CharSequence secondTitle;

    /**
     * secondTitle stays null until set, as do the other text fields.
     */
    public CharSequence getSecondTitle() {
        return secondTitle;
    }

    public void setSecondTitle(CharSequence secondTitle) {
        this.secondTitle = secondTitle;
    }

    public float getContentTextSize() {
        return contentTextSize;
    }

    public void setContentTextSize(float contentTextSize) {
        this.contentTextSize = contentTextSize;
    }

    public boolean isEnableDivider() {
        return enableDivider;
    }

    public void setEnableDivider(boolean enableDivider) {
        this.enableDivider = enableDivider;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public CharSequence getContent() {
        return content;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHintContent() {
        return hintContent;
    }

    public void setHintContent(String hintContent) {
        this.hintContent = hintContent;
    }

    public boolean isNextIcon() {
        return isNextIcon;
    }

    /**
     * Setter names drop the is prefix of their fields, e.g. setNextIcon writes isNextIcon and
     * setRedIcon writes isRedIcon.
     */
    public void setNextIcon(boolean nextIcon) {
        isNextIcon = nextIcon;
    }

    public int getNextIconResId() {
        return mNextIconResId;
    }

    public void setNextIconResId(int nextIconResId) {
        this.mNextIconResId = nextIconResId;
    }

    public boolean isCheckBoxEnable() {
        return isCheckBoxEnable;
    }

    public void setCheckBoxEnable(boolean checkBoxEnable) {
        isCheckBoxEnable = checkBoxEnable;
    }

    public String getEditContent() {
        return editContent;
    }

    public void setEditContent(String editContent) {
        this.editContent = editContent;
    }

    public boolean isEnablePadding() {
        return enablePadding;
    }

    public void setEnablePadding(boolean enablePadding) {
        this.enablePadding = enablePadding;
    }

    public boolean isRedIcon() {
        return isRedIcon;
    }

    public void setRedIcon(boolean redIcon) {
        isRedIcon = redIcon;
    }

    public boolean isSuccessIcon() {
        return isSuccessIcon;
    }

    public void setSuccessIcon(boolean successIcon) {
        isSuccessIcon = successIcon;
    }

    public boolean isShowProgressBar() {
        return isShowProgressBar;
    }

    public void setShowProgressBar(boolean showProgressBar) {
        isShowProgressBar = showProgressBar;
    }

    public int getValueProgress() {
        return valueProgress;
    }

    public void setValueProgress(int valueProgress) {
        this.valueProgress = valueProgress;
    }

    public boolean isShowContentTv() {
        return showContentTv;
    }

    public void setShowContentTv(boolean showContentTv) {
        this.showContentTv = showContentTv;
    }

    public boolean isUnCheckStatus() {
        return unCheckStatus;
    }

    /**
     * unCheckStatus is independent of isCheckBoxEnable; setting one leaves the other unchanged.
     */
    public void setUnCheckStatus(boolean unCheckStatus) {
        this.unCheckStatus = unCheckStatus;
    }

    public boolean isEnableAnimation() {
        return enableAnimation;
    }

    public void setEnableAnimation(boolean enableAnimation) {
        this.enableAnimation = enableAnimation;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getContentMaxLength() {
        return contentMaxLength;
    }

    public void setContentMaxLength(int contentMaxLength) {
        this.contentMaxLength = contentMaxLength;
    }

    public int getContentGravity() {
        return contentGravity;
    }

    public void setContentGravity(int contentGravity) {
        this.contentGravity = contentGravity;
    }

    public int getContentColor() {
        return contentColor;
    }

    /**
     * Stored as given; nothing here says whether it holds a colour value or a resource id.
     */
    public void setContentColor(int contentColor) {
        this.contentColor = contentColor;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * setExpand writes isExpand; there is no toggle method, so a caller flipping it reads isExpand
     * first and writes the inverse.
     */
    public void setExpand(boolean expand) {
        isExpand = expand;
    }
}
