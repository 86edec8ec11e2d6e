package com.dalvafen.device.zxing.decode;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dalvafen.device.zxing.android.CaptureActivity;
import com.dalvafen.device.zxing.android.CaptureHandler;
import com.dalvafen.device.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayOutputStream;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The thread that decodes camera preview frames for the add-device scan screen (as the person
 * module's scanner does for its own screen). Its handler takes
 * message 0 (a frame: obj the NV21 bytes, arg1 and arg2 its width and height) and message 1
 * (quit). A decoded frame goes to the activity's CaptureHandler as PROC_DECODE_SUCCEEDED with the
 * Result and, in the data bundle, the scanned area as a JPEG ("barcode_bitmap") and its scale
 * ("barcode_scaled_factor"); a frame without a code is answered with PROC_DECODE_FAILED.
 */
public class DecodeThread extends Thread {
    private static final String TAG = "DecodeThread";

    public static final int MSG_DECODE = 0;
    public static final int MSG_QUIT = 1;

    private final CaptureActivity mActivity;
    private final Map<DecodeHintType, Object> mHints;
    private final CountDownLatch mHandlerInitLatch = new CountDownLatch(1);
    private Handler mHandler;

    public DecodeThread(CaptureActivity activity, Collection<BarcodeFormat> decodeFormats,
                        Map<DecodeHintType, ?> baseHints, String characterSet) {
        mActivity = activity;
        mHints = new EnumMap<>(DecodeHintType.class);
        if (baseHints != null) {
            mHints.putAll(baseHints);
        }
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            mHints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            mHints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // The activity marks candidate points on the viewfinder.
        mHints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, activity);
    }

    /**
     * The decoding handler; waits until the thread has made it.
     */
    public Handler getHandler() {
        try {
            mHandlerInitLatch.await();
        } catch (InterruptedException ie) {
            Thread.currentThread().interrupt();
        }
        return mHandler;
    }

    @Override
    public void run() {
        Looper.prepare();
        final MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(mHints);
        mHandler = new Handler() {
            private boolean mRunning = true;

            @Override
            public void handleMessage(Message message) {
                if (!mRunning) {
                    return;
                }
                if (message.what == MSG_DECODE) {
                    decode(reader, (byte[]) message.obj, message.arg1, message.arg2);
                } else if (message.what == MSG_QUIT) {
                    mRunning = false;
                    Looper.myLooper().quit();
                }
            }
        };
        mHandlerInitLatch.countDown();
        Looper.loop();
    }

    private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
        CaptureHandler handler = mActivity.getCaptureHandler();
        CameraManager cameraManager = mActivity.getCameraManager();
        if (data == null || cameraManager == null) {
            if (handler != null) {
                handler.sendEmptyMessage(CaptureHandler.PROC_DECODE_FAILED);
            }
            return;
        }
        if (cameraManager.isPortrait()) {
            // The sensor delivers landscape frames: turn them upright so 1D codes read as drawn.
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            int tmp = width;
            width = height;
            height = tmp;
            data = rotated;
        }
        PlanarYUVLuminanceSource source = buildLuminanceSource(cameraManager, data, width, height);
        Result rawResult = null;
        if (source != null) {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            try {
                rawResult = reader.decodeWithState(bitmap);
            } catch (ReaderException re) {
                // no code in this frame
            } finally {
                reader.reset();
            }
        }
        if (handler == null) {
            return;
        }
        if (rawResult != null) {
            Log.d(TAG, "found " + rawResult.getBarcodeFormat());
            Message message = Message.obtain(handler, CaptureHandler.PROC_DECODE_SUCCEEDED, rawResult);
            Bundle bundle = new Bundle();
            bundleThumbnail(source, bundle);
            message.setData(bundle);
            message.sendToTarget();
        } else {
            handler.sendEmptyMessage(CaptureHandler.PROC_DECODE_FAILED);
        }
    }

    /**
     * The scanning frame's part of the (upright) frame; the whole frame when the frame rectangle
     * does not fit in it.
     */
    private static PlanarYUVLuminanceSource buildLuminanceSource(CameraManager cameraManager,
                                                                 byte[] data, int width, int height) {
        Rect rect = cameraManager.getFramingRectInPreview();
        try {
            if (rect != null && rect.left >= 0 && rect.top >= 0 && rect.right <= width
                    && rect.bottom <= height && rect.width() > 0 && rect.height() > 0) {
                return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                        rect.width(), rect.height(), false);
            }
            return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "bad frame: " + e.getMessage());
            return null;
        }
    }

    private static void bundleThumbnail(PlanarYUVLuminanceSource source, Bundle bundle) {
        int[] pixels = source.renderThumbnail();
        int width = source.getThumbnailWidth();
        int height = source.getThumbnailHeight();
        Bitmap bitmap = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
        bundle.putByteArray("barcode_bitmap", out.toByteArray());
        bundle.putFloat("barcode_scaled_factor", (float) width / source.getWidth());
    }
}
