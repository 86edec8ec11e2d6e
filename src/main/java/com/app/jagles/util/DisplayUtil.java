package com.app.jagles.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Helpers of the display screens: sizes, memory checks, split modes and image compression.
 */
public class DisplayUtil {

    /**
     * Screens shown at once in each split mode; the index is the split mode.
     */
    private static final int[] SPLIT_SCREEN_COUNT = new int[]{1, 4, 6, 8, 9, 13, 16};

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public static boolean enoughMemory(long bytes) {
        return Memory.hasEnoughMemory(bytes);
    }

    /**
     * The smallest split mode that shows the given number of windows; a count above the largest
     * split gives the largest.
     */
    public static int getSplitMode(int windowCount) {
        for (int i = 0; i < SPLIT_SCREEN_COUNT.length; i++) {
            if (windowCount <= SPLIT_SCREEN_COUNT[i]) {
                return i;
            }
        }
        return SPLIT_SCREEN_COUNT.length - 1;
    }

    /**
     * Recompresses the JPEG at path in place with the given quality (0-100). A file that cannot
     * be decoded is left as it is; returns whether the file was rewritten.
     */
    public static boolean compressImage(String path, int quality) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
