package com.bravora.commonutils.weight;

import android.widget.TextView;

public class ScrollTextView extends TextView {
}
