package com.app.jagles.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Image file helpers of the renderer.
 */
public class ImageUtil {

    /**
     * Decodes the image at path as ARGB_8888 (the format textures are made from); null when the
     * path is empty or not an image.
     */
    public static Bitmap loadBitmap(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(path, options);
    }
}
