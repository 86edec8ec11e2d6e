package com.bravora.commonutils.weight;

import android.text.style.ImageSpan;

public class CenterAlignImageSpan extends ImageSpan {
}
