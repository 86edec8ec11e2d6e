package com.bravora.commonutils.dialog;

import android.widget.PopupWindow;

public class NotificationPopupWindow extends PopupWindow {
}
