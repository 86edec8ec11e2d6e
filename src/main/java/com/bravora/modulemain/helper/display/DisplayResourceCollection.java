package com.bravora.modulemain.helper.display;

import com.bravora.modulemain.R;

/**
 * Resources of the display screens' function buttons that change with a value, kept side by side
 * with the values they stand for.
 */
public final class DisplayResourceCollection {

    /**
     * Window counts of the split modes, indexed by split mode; same order as ICON_SPLITS.
     */
    public static final int[] VALUE_SPLITS = DisplayConstants.SPLIT_MODE;

    /**
     * Icon of the split button (function 15) for each split mode, ICON_SPLITS[mode] showing
     * VALUE_SPLITS[mode] windows.
     */
    public static final int[] ICON_SPLITS = {
            R.mipmap.icon_display_split_1,
            R.mipmap.icon_display_split_4,
            R.mipmap.icon_display_split_6,
            R.mipmap.icon_display_split_8,
            R.mipmap.icon_display_split_9,
            R.mipmap.icon_display_split_13,
            R.mipmap.icon_display_split_16
    };

    private DisplayResourceCollection() {
    }
}
