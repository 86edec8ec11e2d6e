package com.bravora.commonutils.weight;

import android.view.View;

public class SwitchButton extends View {
}
