package com.bravora.commonutils.weight.calendarview;

import android.widget.FrameLayout;

public class CalendarView extends FrameLayout {
}
