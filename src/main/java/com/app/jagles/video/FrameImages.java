package com.app.jagles.video;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Frame helpers of the stand-in renderer: frames arrive as I420 YUV (width * height * 3 / 2
 * bytes) or as RGBA (width * height * 4 bytes) and are kept as ARGB bitmaps.
 */
final class FrameImages {

    private FrameImages() {
    }

    /**
     * Converts an I420 frame (Y plane, then U, then V at quarter size) to ARGB pixels with the
     * BT.601 limited-range formulas.
     */
    static int[] i420ToArgb(int width, int height, byte[] yuv) {
        int[] out = new int[width * height];
        int frame = width * height;
        int chromaW = (width + 1) / 2;
        int uBase = frame;
        int vBase = frame + chromaW * ((height + 1) / 2);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int yy = (yuv[y * width + x] & 0xff) - 16;
                int ci = (y / 2) * chromaW + (x / 2);
                int u = (yuv[uBase + ci] & 0xff) - 128;
                int v = (yuv[vBase + ci] & 0xff) - 128;
                if (yy < 0) yy = 0;
                int c = 1192 * yy;
                int r = (c + 1634 * v) >> 10;
                int g = (c - 833 * v - 400 * u) >> 10;
                int b = (c + 2066 * u) >> 10;
                out[y * width + x] = 0xff000000 | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
            }
        }
        return out;
    }

    static int[] rgbaToArgb(int width, int height, byte[] rgba) {
        int[] out = new int[width * height];
        for (int i = 0, p = 0; i < out.length; i++, p += 4) {
            out[i] = ((rgba[p + 3] & 0xff) << 24) | ((rgba[p] & 0xff) << 16)
                    | ((rgba[p + 1] & 0xff) << 8) | (rgba[p + 2] & 0xff);
        }
        return out;
    }

    /**
     * Reads a frame by its size: RGBA when it holds 4 bytes a pixel, I420 when it holds 1.5;
     * null when the data is too short for either.
     */
    static int[] toArgb(int width, int height, byte[] data) {
        if (width <= 0 || height <= 0 || data == null) {
            return null;
        }
        int pixels = width * height;
        if (data.length >= pixels * 4) {
            return rgbaToArgb(width, height, data);
        }
        if (data.length >= pixels + 2 * ((width + 1) / 2) * ((height + 1) / 2)) {
            return i420ToArgb(width, height, data);
        }
        return null;
    }

    static Bitmap toBitmap(int width, int height, int[] argb) {
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int c) {
        return c < 0 ? 0 : (c > 255 ? 255 : c);
    }

    /**
     * Writes the bitmap to path: PNG when the name ends in .png, JPEG otherwise. Creates the
     * parent folder; false when anything fails.
     */
    static boolean save(Bitmap bitmap, String path) {
        if (bitmap == null || path == null || path.isEmpty()) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(format, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * A recording of the stand-in renderer: each frame is appended as one JPEG image, which
     * makes a Motion-JPEG stream, whatever the file's name says.
     */
    static final class Recorder {
        final String path;
        final int screen;
        final long startTime;
        private OutputStream mOut;
        private int mFrames;

        Recorder(String path, int screen) throws IOException {
            this.path = path;
            this.screen = screen;
            this.startTime = System.currentTimeMillis();
            File file = new File(path);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            mOut = new FileOutputStream(file);
        }

        synchronized void write(Bitmap frame) {
            if (mOut == null || frame == null) {
                return;
            }
            try {
                frame.compress(Bitmap.CompressFormat.JPEG, 80, mOut);
                mFrames++;
            } catch (RuntimeException e) {
                close();
            }
        }

        int durationSeconds() {
            return (int) ((System.currentTimeMillis() - startTime) / 1000);
        }

        synchronized boolean close() {
            if (mOut == null) {
                return false;
            }
            try {
                mOut.close();
            } catch (IOException ignored) {
            }
            mOut = null;
            return mFrames > 0;
        }
    }
}
