package com.bravora.commonutils.dialog;

import android.app.Dialog;

public class LoadingDialog extends Dialog {
}
