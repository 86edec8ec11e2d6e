package com.bradelor.moduleperson.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * Opens the back camera for the capture screens, runs its preview on a SurfaceHolder, hands
 * single preview frames to the decode thread and keeps the scanning frame: a square in the middle
 * of the screen, raised by the offset given to openDriver, in screen coordinates
 * (getFramingRect) and in the coordinates of the upright preview frame (getFramingRectInPreview).
 */
public class CameraManager {
    private static final String TAG = "CameraManager";

    private static final int MIN_FRAME_SIZE = 240;
    private static final int MAX_FRAME_SIZE = 1200;

    private final Context mContext;
    private Camera mCamera;
    private AutoFocusManager mAutoFocusManager;
    private boolean mPreviewing;
    private boolean mPortrait = true;
    private int mFrameOffsetY;
    private Point mScreenResolution;
    private Point mPreviewSize;
    private Rect mFramingRect;
    private Rect mFramingRectInPreview;
    private boolean mTorchOn;

    public CameraManager(Context context) {
        mContext = context;
    }

    /**
     * Opens the camera and shows its preview on the holder; offsetY raises the scanning frame
     * above the screen's middle, in pixels.
     */
    public synchronized void openDriver(SurfaceHolder holder, int offsetY) throws IOException {
        if (mCamera != null) {
            return;
        }
        Camera camera;
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            throw new IOException("camera could not be opened", e);
        }
        if (camera == null) {
            throw new IOException("no back camera");
        }
        mCamera = camera;
        mFrameOffsetY = offsetY;
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        mScreenResolution = new Point(dm.widthPixels, dm.heightPixels);
        mPortrait = dm.heightPixels >= dm.widthPixels;
        try {
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = bestPreviewSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            Log.w(TAG, "camera parameters refused: " + e.getMessage());
        }
        Camera.Size previewSize = camera.getParameters().getPreviewSize();
        mPreviewSize = previewSize == null ? new Point(mScreenResolution) : new Point(previewSize.width, previewSize.height);
        camera.setPreviewDisplay(holder);
        mFramingRect = null;
        mFramingRectInPreview = null;
    }

    public synchronized boolean isOpen() {
        return mCamera != null;
    }

    public synchronized void closeDriver() {
        stopPreview();
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
        mTorchOn = false;
        mFramingRect = null;
        mFramingRectInPreview = null;
    }

    /**
     * 0 for a portrait screen (the preview is turned by 90 degrees), 1 for landscape.
     */
    public synchronized void setCameraOrientation(int orientation) {
        mPortrait = orientation == 0;
        if (mCamera != null) {
            mCamera.setDisplayOrientation(mPortrait ? 90 : 0);
        }
        mFramingRectInPreview = null;
    }

    public synchronized boolean isPortrait() {
        return mPortrait;
    }

    public synchronized void startPreview() {
        if (mCamera != null && !mPreviewing) {
            mCamera.startPreview();
            mPreviewing = true;
            mAutoFocusManager = new AutoFocusManager(mContext, mCamera);
        }
    }

    public synchronized void stopPreview() {
        if (mAutoFocusManager != null) {
            mAutoFocusManager.stop();
            mAutoFocusManager = null;
        }
        if (mCamera != null && mPreviewing) {
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mPreviewing = false;
        }
    }

    public synchronized void doFocus() {
        if (mAutoFocusManager != null) {
            mAutoFocusManager.doFocus();
        }
    }

    /**
     * Sends the next preview frame to the handler as message what, with the NV21 bytes as obj
     * and the frame's width and height as arg1 and arg2.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (mCamera == null || !mPreviewing || handler == null) {
            return;
        }
        mCamera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                Point size = mPreviewSize;
                if (size != null) {
                    handler.obtainMessage(what, size.x, size.y, data).sendToTarget();
                }
            }
        });
    }

    /**
     * Turns the torch on or off; answers the new state (false when the camera has no torch).
     */
    public synchronized boolean toggleFlash() {
        if (mCamera == null) {
            return false;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            if (modes == null || !modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                return false;
            }
            mTorchOn = !mTorchOn;
            parameters.setFlashMode(mTorchOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(parameters);
        } catch (RuntimeException e) {
            Log.w(TAG, "torch: " + e.getMessage());
            mTorchOn = false;
        }
        return mTorchOn;
    }

    /**
     * The scanning frame on screen: a square of 5/8 of the screen's short side, centred across
     * and raised by the offset. recompute drops the rectangle worked out before.
     */
    public synchronized Rect getFramingRect(boolean recompute) {
        if (recompute) {
            mFramingRect = null;
            mFramingRectInPreview = null;
        }
        if (mFramingRect == null) {
            Point screen = mScreenResolution;
            if (screen == null) {
                DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                screen = new Point(dm.widthPixels, dm.heightPixels);
            }
            int side = Math.min(screen.x, screen.y) * 5 / 8;
            side = Math.max(MIN_FRAME_SIZE, Math.min(MAX_FRAME_SIZE, side));
            side = Math.min(side, Math.min(screen.x, screen.y));
            int left = (screen.x - side) / 2;
            int top = Math.max(0, (screen.y - side) / 2 - mFrameOffsetY);
            mFramingRect = new Rect(left, top, left + side, top + side);
        }
        return mFramingRect;
    }

    /**
     * The scanning frame scaled into the upright preview frame (width and height swapped in
     * portrait), for cutting the decoded area out of a frame.
     */
    public synchronized Rect getFramingRectInPreview() {
        if (mFramingRectInPreview == null) {
            Rect frame = getFramingRect(false);
            Point screen = mScreenResolution;
            Point preview = mPreviewSize;
            if (frame == null || screen == null || preview == null) {
                return null;
            }
            int previewWidth = mPortrait ? preview.y : preview.x;
            int previewHeight = mPortrait ? preview.x : preview.y;
            Rect rect = new Rect();
            rect.left = frame.left * previewWidth / screen.x;
            rect.right = frame.right * previewWidth / screen.x;
            rect.top = frame.top * previewHeight / screen.y;
            rect.bottom = frame.bottom * previewHeight / screen.y;
            mFramingRectInPreview = rect;
        }
        return mFramingRectInPreview;
    }

    /**
     * The supported preview size whose shape is closest to the screen's, the larger on a tie.
     */
    private Camera.Size bestPreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        int screenLong = Math.max(mScreenResolution.x, mScreenResolution.y);
        int screenShort = Math.min(mScreenResolution.x, mScreenResolution.y);
        double screenRatio = (double) screenLong / screenShort;
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int longSide = Math.max(size.width, size.height);
            int shortSide = Math.min(size.width, size.height);
            if (shortSide <= 0) {
                continue;
            }
            double diff = Math.abs((double) longSide / shortSide - screenRatio);
            if (best == null || diff < bestDiff - 0.01
                    || (Math.abs(diff - bestDiff) <= 0.01 && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }
}
