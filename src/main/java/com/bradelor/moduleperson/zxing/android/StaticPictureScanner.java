/*
 * Runs QR code recognition on one still bitmap on its own thread. run() reads the source size,
 * then scan() tries rotations of 0, 15, ..., 90 and then -15, ..., -90 degrees. For each rotated
 * copy it extracts ARGB pixels, converts them to grayscale and asks ZXing's QRCodeReader to
 * decode, and falls back to a fixed-threshold black-and-white image when the grayscale attempt
 * fails. The first hit, or null, goes to the listener on this scanning thread unless interrupt()
 * set isStop first. setBitmap() must come before start(), and the source bitmap is recycled when
 * run() ends, so callers must not use it afterwards.
 */
package com.bradelor.moduleperson.zxing.android;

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

/**
 * 静态图片扫描操作
 */
public class StaticPictureScanner extends Thread {
    private static final String TAG = "StaticPictureScanner";

    /**
     * Set by setBitmap before start and read on the scanner thread; run recycles it at the end, so
     * it must not be used once the thread has started.
     */
    private Bitmap mSrcBitmap;
    private OnResultCallbackListener mCallbackListener;

    /**
     * Source size, filled by initPixels at the start of run; getRotateBitmap uses it as the region
     * to rotate, so it must be set before any rotation.
     */
    private int mSrcWidth;
    private int mSrcHeight;

    /**
     * Decode hints shared by every decodePixels call: UTF-8 as the character set and TRY_HARDER,
     * which makes ZXing search more thoroughly.
     */
    private Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    private QRCodeReader mReader;

    /**
     * Volatile so a call to interrupt() from another thread is seen here; it is only checked
     * between decode attempts, so a decode already under way finishes before the scan stops.
     */
    private volatile boolean isStop;


    public StaticPictureScanner() {
        super();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, true);

        mReader = new QRCodeReader();
    }


    public void setCallbackListener(OnResultCallbackListener callbackListener) {
        mCallbackListener = callbackListener;
    }

    /**
     * 设置图像bitmap
     *
     * @param bitmap
     */
    public void setBitmap(Bitmap bitmap) {
        mSrcBitmap = bitmap;
    }

    /**
     * 启动扫描线程
     * 切记-必须调用setBitmap()设置Bitmap
     */
    @Override
    public synchronized void start() {
        // Without a bitmap the thread is never started, so no callback of any kind arrives.
        if (mSrcBitmap == null) {
            return;
        }
        super.start();
    }

    @Override
    public void run() {
        super.run();
        initPixels();
        /*预览区整体切块数量*/
        int widthSplit = 1, heightSplit = 1;
        // Both counts are 1, so each rotation is decoded as one tile covering the whole image.
        Result result = scan(widthSplit, heightSplit);

        // force=true recycles the source whether or not a result was found; the listener only
        // receives the Result, never the bitmap.
        releaseBitmap(mSrcBitmap, true);
        // After interrupt() the result is dropped, even if one was found, and the listener is not
        // called.
        if (isStop) {
            Log.d(TAG, "run: stop !");
        } else {
            if (mCallbackListener != null) {
                mCallbackListener.onResultCallback(result);
            }
        }
    }


    @Override
    public void interrupt() {
        super.interrupt();
        // The scan loops poll this flag rather than the thread's interrupt status.
        isStop = true;
    }

    /**
     * 获得图像数据
     */
    private void initPixels() {
        mSrcWidth = mSrcBitmap.getWidth();
        mSrcHeight = mSrcBitmap.getHeight();
    }

    /**
     * 依次旋转多个角度扫描{@link #handleRotateScan(int, int, int)}
     */
    private Result scan(int widthSplit, int heightSplit) {
        Log.d(TAG, "scan() called with: widthSplit = [" + widthSplit + "], heightSplit = [" + heightSplit + "]");
        Result result;
        // Angles are tried in the order 0, 15, 30, 45, 60, 75, 90, then -15 down to -90, so there
        // are at most 13 attempts; the first non-null result ends the search.
        for (int i = 0; i <= 90; i = i + 15) {
            result = handleRotateScan(i, widthSplit, heightSplit);
            if (isStop || result != null) {
                return result;
            }
        }

        for (int i = -15; i >= -90; i = i - 15) {
            result = handleRotateScan(i, widthSplit, heightSplit);
            if (isStop || result != null) {
                return result;
            }
        }
        return null;
    }


    /**
     * 旋转+扫描操作
     *
     * @param degrees     需要旋转的角度
     * @param widthSplit  宽方向分隔数量
     * @param heightSplit 高方向分隔数量
     * @return 返回扫描结果
     */
    private Result handleRotateScan(int degrees, int widthSplit, int heightSplit) {
        Log.d(TAG, "handleRotateScan: degree = " + degrees);
        //注意:调用该函数后，请判断返回的rotateBitmap == srcBitmap,且后续不进行任何修改srcBitmap操作
        Bitmap rotateBitmap = getRotateBitmap(degrees);
        Result result = null;
        if (rotateBitmap != null) {
            result = scanBitmap(rotateBitmap, widthSplit, heightSplit);
            releaseBitmap(rotateBitmap, false);
        }
        return result;
    }

    /**
     * @param degrees 需要旋转的角度
     * @return 返回旋转后的新Bitmap;若degree=0则返回原Bitmap
     */
    private Bitmap getRotateBitmap(int degrees) {
        Bitmap rotateBitmap = null;
        if (degrees == 0) {
            rotateBitmap = mSrcBitmap;
        } else {
            Matrix matrix = new Matrix();
            matrix.setRotate(degrees);
            // The rotated bitmap takes the rotated bounding box, so its width and height can
            // differ from the source; at 90 degrees, for example, they are swapped.
            rotateBitmap = Bitmap.createBitmap(mSrcBitmap, 0, 0, mSrcWidth, mSrcHeight, matrix, true);
        }
        return rotateBitmap;
    }

    /**
     * 释放Bitmap
     *
     * @param compare 与之比较的Bitmap
     * @param force   强制释放
     */
    private void releaseBitmap(@NonNull Bitmap compare, boolean force) {
        // Recycles compare unless it equals the source, or always when force is true; the
        // isRecycled check stops a second recycle of the same bitmap.
        if (!compare.equals(mSrcBitmap) || force) {
            if (!compare.isRecycled()) {
                compare.recycle();
            }
        }
    }

    /**
     * 抽取扫描指定的Bitmap图片
     *
     * @param bitmap      需要扫描的Bitmap
     * @param widthSplit  宽方向分隔数量
     * @param heightSplit 高方向分隔数量
     */
    private Result scanBitmap(Bitmap bitmap, int widthSplit, int heightSplit) {
        int width = 0;
        int height = 0;

        width = bitmap.getWidth();
        height = bitmap.getHeight();

        Log.d(TAG, "scanBitmap: width = " + width + ", height = " + height);

        // One ARGB int per pixel, row-major with a stride equal to width; for example, 640x480
        // gives 307200 ints.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        return scanSplitBitmap(pixels, width, widthSplit, height, heightSplit);
    }

    /**
     * 简单切割操作,提升识别效果.
     *
     * @param srcPixels   像素点
     * @param srcWidth    宽
     * @param widthSplit  分隔数量
     * @param srcHeight   高
     * @param heightSplit 分隔数量
     */
    private Result scanSplitBitmap(int[] srcPixels, int srcWidth, int widthSplit, int srcHeight, int heightSplit) {
        // Integer division drops any remainder rows or columns; with split counts of 1 the tile is
        // the full image.
        final int width = srcWidth / widthSplit;
        final int height = srcHeight / heightSplit;

        // One buffer is reused for every tile: decodeGray overwrites it, then decodeBinary
        // thresholds it in place, so the binary pass must follow the gray pass of the same tile.
        int[] pixelsGray = new int[width * height];

        Result result = null;
        int times = -1;
        for (int i = 0; i < heightSplit; i++) {
            for (int j = 0; j < widthSplit; j++) {
                times = i * widthSplit + j;
                Log.d(TAG, "scanSplitBitmap: times = " + times);
                // With a single tile, i and j are 0 and the copy starts at index 0.
                result = decodeGray(srcPixels, srcWidth, i * widthSplit * pixelsGray.length + j * width, pixelsGray, width, height);
                //灰度图分析检测不到二维码时，进行二值化分析
                if (result == null) {
                    result = decodeBinary(pixelsGray, width, height);
                }
                if (isStop || result != null) {
                    break;
                }
            }
        }
        return result;
    }


    /**
     * 灰度图分析黑白二维码
     *
     * @param srcPixels  原始像素集
     * @param srcWidth   原始宽度
     * @param startIndex 需要截取的开始位置
     * @param retPixels  灰度图像素集
     * @param width      宽度
     * @param height     高度
     */
    private Result decodeGray(int[] srcPixels, int srcWidth, int startIndex, int[] retPixels, int width, int height) {
        convertRGB2Gray(srcPixels, srcWidth, startIndex, width, retPixels);
        Result result = decodePixels(width, height, retPixels);
        Log.d(TAG, "decodeGray: " + (result == null ? "failed ~" : "ok!!!"));
        return result;
    }

    /**
     * 二值化分析黑白二维码
     *
     * @param pixels Gray灰度图像素
     * @param width  宽度
     * @param height 高度
     */
    private Result decodeBinary(int[] pixels, int width, int height) {
        convertGray2Binary(pixels);
        Result result = decodePixels(width, height, pixels);
        Log.d(TAG, "decodeBinary: " + (result == null ? "failed ~" : "ok!!!"));
        return result;
    }

    private Result decodePixels(int width, int height, int[] pixels) {
        // RGBLuminanceSource reduces each ARGB int to a luminance value and HybridBinarizer
        // thresholds it by local blocks, so ZXing binarizes even the already thresholded input
        // again.
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        Result result = null;
        try {
            // NotFound, Checksum and Format exceptions (no code found, a damaged code or an
            // unreadable format) are printed and become a null result, which the callers treat as
            // a signal to try the next step.
            result = mReader.decode(bitmap, hints);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    public interface OnResultCallbackListener {

        void onPreviewCallback(Bitmap originBitmap, Bitmap afterBitmap);

        /**
         * Called on the scanning thread with the decoded Result, or with null when no rotation
         * decoded.
         */
        void onResultCallback(Result result);
    }

    /**
     * 灰度图转二值
     * 当某点灰度值大于某阈值时，认为其为明亮点，将其值直接映射为为白色(RGB都255)
     * 当其小于某阈值时，认为其为黑暗点，将其映射为黑色(RGB都为0)
     */
    private static void convertGray2Binary(@NonNull int[] grayPixels, @NonNull int[] binaryPixels) {
        for (int i = 0; i < grayPixels.length; i++) {
            if ((grayPixels[i] & 0xff) < 0x60/*96*/) {
                binaryPixels[i] = 0xff000000;
            } else {
                binaryPixels[i] = 0xffffffff;
            }
        }
    }

    /**
     * 灰度图转二值(原地转换)
     * 当某点灰度值大于某阈值时，认为其为明亮点，将其值直接映射为为白色(RGB都255)
     * 当其小于某阈值时，认为其为黑暗点，将其映射为黑色(RGB都为0)
     */
    private static void convertGray2Binary(@NonNull int[] pixels) {
        // Only the low (blue) byte is tested; in a pixel from convertRGB2Gray all three channels
        // are equal, so this is the gray level. Gray 95 becomes opaque black and 96 becomes opaque
        // white, and the input's gray values are overwritten.
        for (int i = 0; i < pixels.length; i++) {
            if ((pixels[i] & 0xff) < 0x60/*96*/) {
                pixels[i] = 0xff000000;
            } else {
                pixels[i] = 0xffffffff;
            }
        }
    }

    /**
     * 彩色转灰度
     * 人眼对三基色的敏感度从高到低依次为：绿色；红色；蓝色
     *
     * @param srcPixels      原始像素集(彩色)
     * @param srcWidth       原始宽度
     * @param startIndex     需要截取的开始位置
     * @param targetWidth    截取宽度
     * @param outputGrayImgs 转为灰度图
     */
    private static void convertRGB2Gray(@NonNull int[] srcPixels, int srcWidth, int startIndex, int targetWidth, @NonNull int[] outputGrayImgs) {

        /*灰度值截为整数后赋值给每个基色，GRAY = R = G = B*/
        int gray;
        for (int i = 0, index = startIndex; i < outputGrayImgs.length; i++, index++) {
            // Luma weights 0.299, 0.587 and 0.114 (ITU-R BT.601), truncated to an int; pure red
            // 0xffff0000 gives 255*0.299 = 76.245, so gray is 76.
            gray = (int) ((srcPixels[index] >> 16 & 0xff) * 0.299 + (srcPixels[index] >> 8 & 0xff) * 0.587 + (srcPixels[index] & 0xff) * 0.114);
            // Packs gray into R, G and B with full alpha; a gray of 76 becomes 0xff4c4c4c.
            outputGrayImgs[i] = 0xff << 24 | gray << 16 | gray << 8 | gray;

            // After the last pixel of a target row, index jumps by srcWidth - targetWidth to the
            // start of the next source row; when the target is as wide as the source the jump is
            // 0.
            if ((index + 1) % targetWidth == 0) {
                //索引下一个元素需要跳出原来的行
                index += srcWidth - targetWidth;
            }
        }
    }
}
