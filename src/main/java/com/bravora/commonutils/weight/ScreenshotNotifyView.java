package com.bravora.commonutils.weight;

import android.widget.FrameLayout;

public class ScreenshotNotifyView extends FrameLayout {
}
