/*
 * A main-thread handler that coordinates the camera preview with a DecodeThread. The constructor
 * starts the thread and the preview, requests the first frame and schedules periodic focusing. A
 * success message hands the result and bitmap to the activity and waits for a restart; a failure
 * message requests another frame at once. State guards restarts and focusing, and
 * quitSynchronously ends everything.
 */
package com.bradelor.moduleperson.zxing.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bradelor.moduleperson.zxing.camera.CameraManager;
import com.bradelor.moduleperson.zxing.decode.DecodeThread;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

import java.util.Collection;
import java.util.Map;

public final class CaptureHandler extends Handler {

    private static final String TAG = "CaptureHandler";

    /**
     * These are the message codes this handler acts on.
     */
    public static final int PROC_DECODE_FAILED = 1;
    public static final int PROC_DECODE_SUCCEEDED = 2;
    public static final int PROC_RESTART_PREVIEW = 3;
    public static final int PROC_FOCUS = 4;

    private final CaptureActivity mActivity;
    private final DecodeThread mDecodeThread;
    private State mState;
    private final CameraManager mCameraManager;

    public CaptureHandler(CaptureActivity captureActivity,
                   Collection<BarcodeFormat> decodeFormats,
                   Map<DecodeHintType, ?> baseHints,
                   String characterSet,
                   CameraManager cameraManager) {
        mActivity = captureActivity;
        mDecodeThread = new DecodeThread(captureActivity, decodeFormats, baseHints, characterSet);
        mDecodeThread.start();
        // Starts as SUCCESS so the restartPreviewAndDecode guard passes and the first frame is
        // requested.
        mState = State.SUCCESS;

        // Start ourselves capturing previews and decoding.
        mCameraManager = cameraManager;
        cameraManager.startPreview();
        restartPreviewAndDecode();

        // The first focus comes after 3 s, then every 2 s until the state is DONE.
        sendEmptyMessageDelayed(PROC_FOCUS, 3000);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case PROC_FOCUS:
                Log.d(TAG, "PROC_FOCUS " + mState.ordinal());
                if (mState != State.DONE) {
                    mCameraManager.doFocus();
                    sendEmptyMessageDelayed(PROC_FOCUS, 2000);
                }
                break;
            case PROC_RESTART_PREVIEW:
                restartPreviewAndDecode();
                break;
            case PROC_DECODE_SUCCEEDED:
                mState = State.SUCCESS;
                Bundle bundle = message.getData();
                Bitmap barcode = null;
                float scaleFactor = 1.0f;
                if (bundle != null) {
                    // If the bundle lacks the scale key, getFloat yields 0, not 1.0; 1.0 remains
                    // only when there is no bundle at all.
                    byte[] compressedBitmap = bundle.getByteArray("barcode_bitmap");
                    if (compressedBitmap != null) {
                        barcode = BitmapFactory.decodeByteArray(compressedBitmap, 0, compressedBitmap.length, null);
                        // Mutable copy:
                        barcode = barcode.copy(Bitmap.Config.ARGB_8888, true);
                    }
                    scaleFactor = bundle.getFloat("barcode_scaled_factor");
                }
                mActivity.handleDecode((Result) message.obj, barcode, scaleFactor, true);
                break;
            case PROC_DECODE_FAILED:
                // We're decoding as fast as possible, so when one decode fails, start another.
                mState = State.PREVIEW;
                // Failure moves to PREVIEW and feeds the next frame to the decode thread's
                // handler.
                mCameraManager.requestPreviewFrame(mDecodeThread.getHandler(), 0);
                break;
        }
    }

    public void quitSynchronously() {
        // Setting DONE first stops the focus loop and makes any later restart a no-op.
        mState = State.DONE;
        mCameraManager.stopPreview();
        // Sends code 1 to the decode thread's handler, then waits up to 500 ms for the thread to
        // end; an interruption is ignored.
        Message quit = Message.obtain(mDecodeThread.getHandler(), 1);
        quit.sendToTarget();
        try {
            // Wait at most half a second
            mDecodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }

        // Be absolutely sure we don't send any queued up messages
        removeMessages(PROC_DECODE_SUCCEEDED);
        // PROC_RESTART_PREVIEW is not removed, but a pending one does nothing because the state is
        // DONE.
        removeMessages(PROC_DECODE_FAILED);
        removeMessages(PROC_FOCUS);
    }

    /**
     * 解码成功回到这里
     * 开始下一次的预览和解码
     */
    public void restartPreviewAndDecode() {
        // Acts only from SUCCESS, so restarts while a frame is already requested, or after
        // quitting, are ignored.
        if (mState == State.SUCCESS) {
            mState = State.PREVIEW;
            mCameraManager.requestPreviewFrame(mDecodeThread.getHandler(), 0);
            // This is a no-op in the base activity unless a subclass overrides it.
            mActivity.drawViewfinder();
        }
    }

    private  enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }
}
