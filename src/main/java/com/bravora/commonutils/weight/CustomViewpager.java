package com.bravora.commonutils.weight;

import android.support.v4.view.ViewPager;

public class CustomViewpager extends ViewPager {
}
