package com.bravora.modulemain.helper.display;

/**
 * Constants shared by the display screens and their log collectors.
 */
public final class DisplayConstants {

    /**
     * Window counts of the split modes, indexed by split mode (0 = one window, 1 = four, ...);
     * the same table BaseDisplayActivity uses for getScreenSplitNum.
     */
    public static final int[] SPLIT_MODE = {1, 4, 6, 8, 9, 13, 16};

    private DisplayConstants() {
    }
}
