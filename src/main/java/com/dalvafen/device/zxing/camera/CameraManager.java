package com.dalvafen.device.zxing.camera;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The camera of the add-device scan screen: the person module's scanner camera (open, preview,
 * focus, torch, framing rectangle) driven as it is, except that toggleFlash answers the new torch
 * state as a number (1 on, 0 off), as the capture screen returns it to its subclasses.
 */
public class CameraManager {

    private final com.bradelor.moduleperson.zxing.camera.CameraManager mCamera;

    public CameraManager(Context context) {
        mCamera = new com.bradelor.moduleperson.zxing.camera.CameraManager(context);
    }

    public void openDriver(SurfaceHolder holder, int offsetY) throws IOException {
        mCamera.openDriver(holder, offsetY);
    }

    public boolean isOpen() {
        return mCamera.isOpen();
    }

    public void closeDriver() {
        mCamera.closeDriver();
    }

    public void setCameraOrientation(int orientation) {
        mCamera.setCameraOrientation(orientation);
    }

    public boolean isPortrait() {
        return mCamera.isPortrait();
    }

    public void startPreview() {
        mCamera.startPreview();
    }

    public void stopPreview() {
        mCamera.stopPreview();
    }

    public void doFocus() {
        mCamera.doFocus();
    }

    public void requestPreviewFrame(Handler handler, int what) {
        mCamera.requestPreviewFrame(handler, what);
    }

    /**
     * Turns the torch on or off: 1 when it is on afterwards, 0 when it is off (or there is none).
     */
    public int toggleFlash() {
        return mCamera.toggleFlash() ? 1 : 0;
    }

    public Rect getFramingRect(boolean recompute) {
        return mCamera.getFramingRect(recompute);
    }

    public Rect getFramingRectInPreview() {
        return mCamera.getFramingRectInPreview();
    }
}
