package com.bravora.commonutils.dialog;

import android.app.Dialog;

public class ShowTipCommonDialog extends Dialog {
}
