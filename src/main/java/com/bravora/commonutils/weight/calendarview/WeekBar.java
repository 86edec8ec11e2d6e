package com.bravora.commonutils.weight.calendarview;

import android.widget.LinearLayout;

public class WeekBar extends LinearLayout {
}
