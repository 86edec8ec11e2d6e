package com.dalvafen.device.zxing.camera;

import android.content.Context;

/**
 * The camera of the add-device scan screen: the same driver as the person module's scanner
 * (open, preview, focus, torch, framing rectangle), reused as it is.
 */
public class CameraManager extends com.bradelor.moduleperson.zxing.camera.CameraManager {

    public CameraManager(Context context) {
        super(context);
    }
}
