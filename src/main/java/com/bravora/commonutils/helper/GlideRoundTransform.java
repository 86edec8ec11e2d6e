/*
 * Turns each bitmap Glide loads into a copy of the same size with anti-aliased rounded corners.
 * The copy is drawn through a shader that samples the source bitmap.
 */
package com.bravora.commonutils.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that draws a bitmap with rounded corners (radius 4 dp), used for the
 * advertisement images in the device list.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final int DEFAULT_RADIUS_DP = 4;

    private final float mRadius;

    public GlideRoundTransform(Context context) {
        super(context);
        // Uses the system display density, not the given context's, e.g. density 3 gives a 12 px
        // radius.
        mRadius = Resources.getSystem().getDisplayMetrics().density * DEFAULT_RADIUS_DP;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Reuses a bitmap from Glide's pool when one fits. The output keeps the source size, and
        // outWidth and outHeight are not used.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP on both axes repeats the edge pixels if the drawing reaches past the source. Here
        // the rectangle matches the source exactly.
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(0f, 0f, width, height), mRadius, mRadius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The radius is part of the id, so Glide's cache tells transforms with different radii
        // apart, e.g. the class name followed by 12.
        return getClass().getName() + Math.round(mRadius);
    }
}
