package com.bravora.commonutils.dialog;

import android.widget.Toast;

public class AlertToast extends Toast {
}
