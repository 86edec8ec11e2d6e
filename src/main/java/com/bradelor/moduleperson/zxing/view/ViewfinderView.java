package com.bradelor.moduleperson.zxing.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The scanning frame drawn over the camera preview of this module's capture screens: the same
 * view as the add-device scanner's (frame, moving scan line, candidate points, frame taps).
 */
public class ViewfinderView extends com.dalvafen.device.zxing.view.ViewfinderView {

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
