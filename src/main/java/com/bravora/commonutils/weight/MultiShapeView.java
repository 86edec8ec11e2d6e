package com.bravora.commonutils.weight;

import android.widget.ImageView;

public class MultiShapeView extends ImageView {
}
