/*
 * Decodes a QR code from a still bitmap on its own thread, using ZXing's QRCodeReader. It tries
 * the image at thirteen rotations, from 0 to 90 and then from -15 to -90 degrees in 15-degree
 * steps. At each angle it decodes the gray pixels; if that fails, it thresholds the same buffer to
 * black and white and tries again. setBitmap and setCallbackListener must be called before start.
 * The result, or null, goes to onResultCallback on the worker thread, after which the source
 * bitmap is recycled. interrupt ends the search once the current decode finishes and suppresses
 * the callback.
 */
package com.dalvafen.device.activity.scan;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

public class StaticPictureScanner extends Thread {
    private static final String TAG = "StaticPictureScanner";

    private Bitmap mSrcBitmap;

    /**
     * Decode hints shared by every attempt: UTF-8 text and ZXing's slower, more thorough search.
     */
    private Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    /**
     * One reader is reused for all rotations and both decode passes of a run.
     */
    private QRCodeReader mReader;

    public interface OnResultCallbackListener {
        void onResultCallback(Result result);
        void onPreviewCallback(Bitmap previewBitmap, Bitmap treatedBitmap);
    }

    public StaticPictureScanner() {
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, true);
        mReader = new QRCodeReader();
    }

    private OnResultCallbackListener mCallbackListener;

    public void setCallbackListener(OnResultCallbackListener listener) {
        this.mCallbackListener = listener;
    }

    public void setBitmap(Bitmap mSrcBitmap) {
        this.mSrcBitmap = mSrcBitmap;
    }

    /**
     * Without a bitmap the thread never starts and no callback comes. As with any Thread, a second
     * start throws IllegalThreadStateException.
     */
    @Override
    public synchronized void start() {
        if (mSrcBitmap != null) {
            super.start();
        }
    }

    @Override
    public void run() {
        super.run();

        // Source dimensions are cached first, because getRotateBitmap rotates the full width and
        // height.
        initPixels();

        // 扫描
        Result result = scan(1, 1);
        // The source is recycled whether the scan succeeded, failed or was stopped, so the bitmap
        // given to setBitmap must not be used once the run ends.
        releaseBitmap(mSrcBitmap, true);

        // A stopped scan reports nothing, even if a result was found just before the stop.
        if (isStop) {
            Log.d(TAG, "run: stop !");
        } else if (mCallbackListener != null) {
            mCallbackListener.onResultCallback(result);
        }
    }

    private int mSrcWidth;
    private int mSrcHeight;
    /**
     * Written by interrupt on the caller's thread and read by the scan loops on this one, hence
     * volatile.
     */
    private volatile boolean isStop;

    @Override
    public void interrupt() {
        super.interrupt();

        isStop = true;
    }

    private void initPixels() {
        mSrcWidth = mSrcBitmap.getWidth();
        mSrcHeight = mSrcBitmap.getHeight();
    }

    /**
     * 进行旋转，然后进行扫描
     */
    private Result scan(int widthSplit, int heightSplit) {
        Log.d(TAG, "scan() called with: widthSplit = [" + widthSplit + "], heightSplit = [" + heightSplit + "]");

        Result result;
        // Returns at the first angle that decodes. On a stop it returns whatever the last attempt
        // gave, which run then discards.
        for (int i = 0; i <= 90; i += 15) {
            result = handleRotateScan(i, widthSplit, heightSplit);
            if (isStop || result != null) {
                return result;
            }
        }

        for (int i = -15; i >= -90; i -= 15) {
            result = handleRotateScan(i, widthSplit, heightSplit);
            if (isStop || result != null) {
                return result;
            }
        }

        return null;
    }

    /**
     * 处理旋转、扫描
     */
    private Result handleRotateScan(int degree, int widthSplit, int heightSplit) {
        Log.d(TAG, "handleRotateScan: degree = " + degree);
        Result result = null;
        Bitmap rotateBitmap = getRotateBitmap(degree);
        if (rotateBitmap != null) {
            result = scanBitmap(rotateBitmap, widthSplit, heightSplit);
            // Rotated copies are recycled right after scanning. At 0 degrees the source itself is
            // scanned, and releaseBitmap keeps it for the next angle.
            releaseBitmap(rotateBitmap, false);
        }
        return result;
    }

    /**
     * 获得旋转的图片
     */
    private Bitmap getRotateBitmap(int degree) {
        Bitmap bitmap;
        if (degree == 0) {
            bitmap = mSrcBitmap;
        } else {
            Matrix matrix = new Matrix();
            matrix.setRotate(degree);
            // With a rotate matrix, the new bitmap is sized to hold the turned image; for example,
            // a 400x300 source at 90 degrees gives 300x400.
            bitmap = Bitmap.createBitmap(mSrcBitmap, 0, 0, mSrcWidth, mSrcHeight, matrix, true);
        }

        return bitmap;
    }

    private void releaseBitmap(@NonNull Bitmap bitmap, boolean label) {
        // A bitmap is recycled if it is not the source, or if label forces recycling of the
        // source; an already recycled bitmap is skipped. At degree 0, the source is passed with
        // label false and survives.
        if ((!bitmap.equals(mSrcBitmap) || label) && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * 获得像素数组，扫描
     */
    private Result scanBitmap(Bitmap bitmap, int widthSplit, int heightSplit) {
        Result result = null;

        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        Log.d(TAG, "scanBitmap: width = " + width + ", height = " + height);

        final int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        result = scanSplitBitmap(pixels, width, widthSplit, height, heightSplit);

        return result;
    }

    /**
     * 分割扫描
     */
    private Result scanSplitBitmap(int[] pixels, int width, int widthSplit, int height, int heightSplit) {
        Result result = null;

        // With the 1 by 1 split used by run, a 400x300 image gives one 400x300 tile starting at
        // index 0.
        final int splitWidth = width / widthSplit;
        final int splitHeight = height / heightSplit;

        // One buffer is reused for every tile: decodeGray fills it with gray values, and
        // decodeBinary then thresholds it in place.
        final int[] splitPixels = new int[splitWidth * splitHeight];

        int times = 0;
        int from;
        for (int i = 0; i < heightSplit; i++) {
            for (int j = 0; j < widthSplit; j++) {
                // 第times次解码
                times = i * widthSplit + j;
                Log.d(TAG, "scanSplitBitmap: times = "  + times);

                from = i * widthSplit * splitPixels.length + j * splitWidth;
                result = decodeGray(pixels, width, from, splitPixels, splitWidth, splitHeight);
                if (result == null) {
                    // The binary pass relies on splitPixels still holding the gray tile left by
                    // decodeGray, so these two calls must stay in this order.
                    result = decodeBinary(splitPixels, splitWidth, splitHeight);
                }

                if (isStop || result != null) {
                    break;
                }
            }
        }
        return result;
    }

    private Result decodeGray(int[] pixels, int pixelsWidth, int from, int[] splitPixels, int splitWidth, int splitHeight) {
        // 转灰度图
        convertRGB2Gray(pixels, pixelsWidth, from, splitWidth, splitPixels);

        // 解码
        Result result = decodePixels(splitWidth, splitHeight, splitPixels);
        Log.d(TAG, "decodeGray: " + (result == null ? "failed ~" : "ok!!!"));
        return result;
    }

    private Result decodeBinary(int[] splitPixels, int splitWidth, int splitHeight) {
        // 转二值图
        convertGray2Binary(splitPixels);

        // 解码
        Result result = decodePixels(splitWidth, splitHeight, splitPixels);
        Log.d(TAG, "decodeBinary: " + (result == null ? "failed ~" : "ok!!!"));
        return result;
    }

    private Result decodePixels(int splitWidth, int splitHeight, int[] splitPixels) {
        RGBLuminanceSource source = new RGBLuminanceSource(splitWidth, splitHeight, splitPixels);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));

        try {
            // decode throws instead of returning null, so each of the three checked failures
            // becomes a null result here.
            return mReader.decode(bitmap, hints);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }

        return null;
    }

    private static void convertGray2Binary(@NonNull int[] splitPixels) {
        for (int k = 0; k < splitPixels.length; k++) {
            // Gray is stored in every channel, so the low byte is enough: 95 becomes opaque black
            // and 96 becomes opaque white.
            if ((splitPixels[k] & 0x000000FF) < 96) {
                splitPixels[k] = 0xFF000000;
            } else {
                splitPixels[k] = 0xFFFFFFFF;
            }
        }
    }

    private static void convertGray2Binary(@NonNull int[] src, @NonNull int[] dest) {
        for (int k = 0; k < src.length; k++) {
            if ((src[k] & 0x000000FF) < 96) {
                dest[k] = 0xFF000000;
            } else {
                dest[k] = 0xFFFFFFFF;
            }
        }
    }

    /**
     * 转灰度
     */
    private static void convertRGB2Gray(@NonNull int[] pixels, int screenWidth, int from, int width, @NonNull int[] dest) {
        for (int index = 0; index < dest.length; index++) {
            int tempColor = pixels[from];
            int tempR = tempColor >> 16 & 0xFF;
            int tempG = tempColor >> 8 & 0xFF;
            int tempB = tempColor & 0xFF;
            // Weighted sum of the channels with the luma weights; white (255, 255, 255) gives 255.
            int gray = (int) (tempR * 0.299 + tempG * 0.587 + tempB * 0.114);
            // Red 255, green 0, blue 0 gives (int) 76.245 = 76, stored as opaque 0xFF4C4C4C.
            dest[index] = 0xff << 24 | (gray << 16) | (gray << 8) | gray;
            // 遍历割图，按照从左到右、再从上到下的顺序
            from += 1;
            // In the single-tile case width equals screenWidth, so the jump adds 0 and reading
            // simply continues on the next row.
            if (from % width == 0) {
                // screenWidth - width也就是每次结束后都要跳过那一部分屏幕内容
                from += (screenWidth - width);
            }
        }
    }
}
