package com.bravora.commonutils.utils;

import android.app.Activity;

import com.bravora.commonutils.dialog.ShowTipCommonDialog;
import com.bravora.modulesrc.SrcStringManager;

/**
 * The tip shown when a Wi-Fi password is empty or shorter than 8 characters before it is sent to
 * a device. The caller sets the listener: "setting" lets the user enter it again.
 */
public class ShowWiFiTipUtil {

    private ShowWiFiTipUtil() {
    }

    /**
     * Makes and shows the tip over the activity, and returns it for the caller's listener.
     */
    public static ShowTipCommonDialog getShowTipComminDialog(Activity activity) {
        ShowTipCommonDialog dialog = new ShowTipCommonDialog(activity);
        dialog.setContent(activity.getString(SrcStringManager.SRC_adddevice_password_WiFi_limit));
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
}
