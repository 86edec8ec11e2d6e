package com.bravora.commonutils.odm;

import com.bravora.commonutils.R;

/**
 * Resource ids of the shared look (second-level colours) that lists use.
 */
public class SECManager {

    /**
     * Colour of the dividers between list items.
     */
    public static int colorDividerId = R.color.src_line_c9;
}
