/*
 * Base for list entries. Each entry carries a view-type code from the ITEM_ constants, a
 * top-priority value, a removing flag and a shared default thumbnail resource id.
 */
package com.dalvafen.modulelist.pojo.list;

import com.dalvafen.modulelist.R;

public class ListItemInfo {
    /**
     * View-type codes run from 0 to 11 with no gaps. A subclass such as ADInfo sets its code in
     * its constructor.
     */
    public static final int ITEM_CARD = 0;

    public static final int ITEM_CARD_NVR_4 = 1;
    public static final int ITEM_CARD_NVR_6 = 2;
    public static final int ITEM_CARD_NVR_8 = 3;
    public static final int ITEM_CARD_NVR_9 = 4;
    public static final int ITEM_CARD_NVR_13 = 5;
    public static final int ITEM_CARD_NVR_16 = 6;
    public static final int ITEM_CARD_NVR_12 = 7;
    public static final int ITEM_CARD_GW = 8;
    public static final int ITEM_ADD = 9;

    public static final int ITEM_AD = 10;

    public static final int ITEM_CARD_BLANK_SPACE = 11;

    protected int mViewType;
    /**
     * Stays -1 until setSettingTopPriority is called.
     */
    private int mSettingTopPriority = -1;
    /**
     * This field is static, so one value is shared by all items.
     */
    private static int mDefaultThumbId = R.mipmap.picture_split_screen_1;
    protected boolean mRemoving;

    public int getViewType() {
        return mViewType;
    }

    public void setViewType(int viewType) {
        this.mViewType = viewType;
    }

    public int getSettingTopPriority() {
        return mSettingTopPriority;
    }

    public void setSettingTopPriority(int mSettingTopPriority) {
        this.mSettingTopPriority = mSettingTopPriority;
    }

    public int getDefaultThumbId() {
        return mDefaultThumbId;
    }

    /**
     * Although called on an instance, this changes the thumbnail id that every item returns.
     */
    public void setDefaultThumbId(int mDefaultThumbId) {
        ListItemInfo.mDefaultThumbId = mDefaultThumbId;
    }

    public boolean isRemoving() {
        return mRemoving;
    }

    public void setRemoving(boolean mRemoving) {
        this.mRemoving = mRemoving;
    }
}
