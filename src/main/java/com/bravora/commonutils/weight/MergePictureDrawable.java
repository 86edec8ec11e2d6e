/*
 * Draws one picture into one cell of a grid layout on top of a background bitmap. Each draw paints
 * the background at its own pixel size. It then decodes the file at newPicPath, scales it to
 * exactly the size of the cell that type (the layout) and position (the cell index) select, and
 * paints it into that cell. The background's width and height are both the drawable's intrinsic
 * size and the area every layout divides, so every cell rectangle comes from integer division of
 * those two numbers. decodeBitmapFromFile and calculateInSampleSize do the downsampled decoding, a
 * failed decode is logged rather than thrown, and draw ends by recycling the background unless it
 * returned early.
 */
package com.bravora.commonutils.weight;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

/**
 * Each instance draws one cell only: type and position are fixed by the constructor, and no method
 * here changes them afterwards.
 */
public class MergePictureDrawable extends Drawable {

    private static final String TAG = "MergePictureDrawable";

    /**
     * Background painted first on every draw; its size is the intrinsic size and the area the
     * layouts split into cells. draw recycles it at the end.
     */
    private Bitmap oldBitmap;
    /**
     * Path of the picture placed into the selected cell; it is decoded afresh on every draw, not
     * cached.
     */
    private String newPicPath;
    /**
     * Layout selector read by draw: 1, 4, 6, 8, 9 and 13 have their own cases, and any other value
     * falls through to the 4 x 4 grid.
     */
    private int type;
    /**
     * Zero-based cell index within the layout; a value that has no case in the layout's inner
     * switch leaves only the background painted.
     */
    private int position;
    /**
     * Both rectangles are reused for every cell: srcRect always spans the whole decoded bitmap,
     * and dstRect is the cell on the canvas.
     */
    private Rect srcRect = new Rect();
    private Rect dstRect = new Rect();
    /**
     * Shared by every draw call; draw turns on anti-aliasing, and its alpha and color filter are
     * never changed.
     */
    private Paint mPaint = new Paint();

    /**
     * Chooses the background source by comparing the two paths. When oldPicPath equals newPicPath,
     * the background is decoded from the resource oldPicRes; otherwise it comes from the file at
     * oldPicPath. oldPicPath must be non-null because equals is called on it, and a failed decode
     * leaves oldBitmap null, so draw then paints nothing.
     */
    public MergePictureDrawable(Context context, int oldPicRes, String oldPicPath, String newPicPath, int type, int position) {
        this.newPicPath = newPicPath;
        this.type = type;
        this.position = position;

        if (oldPicPath.equals(newPicPath)) {
            Resources resources = context.getResources();
            oldBitmap = BitmapFactory.decodeResource(resources, oldPicRes);
        } else {
            oldBitmap = BitmapFactory.decodeFile(oldPicPath);
        }

    }

    /**
     * Uses the same path comparison as the resource-based constructor, but a match yields a blank
     * 500 x 400 ARGB_8888 bitmap instead of a resource. The drawable then measures 500 x 400, so
     * for example the 2 x 2 layout has 250 x 200 cells. path must be non-null for equals.
     */
    public MergePictureDrawable(String path, String newPicPath, int type, int position) {
        this.newPicPath = newPicPath;
        this.type = type;
        this.position = position;

        if (path.equals(newPicPath)) {
            // no separate old picture: start from a blank transparent bitmap
            oldBitmap = Bitmap.createBitmap(500, 400, Bitmap.Config.ARGB_8888);
            oldBitmap.setHasAlpha(true);
        } else {
            // A failed file decode returns null, which leaves the drawable at 0 x 0 and makes draw
            // return at once.
            oldBitmap = BitmapFactory.decodeFile(path);
        }

    }

    /**
     * Keeps the caller's bitmap as the background without copying it. draw recycles it after
     * drawing, so the caller should not rely on its pixels after that. A null bitmap makes draw
     * paint nothing.
     */
    public MergePictureDrawable(Bitmap bitmap, String newPicPath, int type, int position) {
        this.newPicPath = newPicPath;
        this.type = type;
        this.position = position;
        this.oldBitmap = bitmap;
    }


    /**
     * Picks the decoder's downsampling factor from the bounds in options, which must already hold
     * the result of a bounds-only pass. When either side is larger than requested, it truncates
     * the smaller of the two ratios. That keeps both sampled sides at least as large as requested
     * before the final exact scaling. Example: a 4000 x 3000 file for a 1000 x 800 cell gives
     * ratios 3.75 and 4.0, so the factor is 3 and the sample is about 1333 x 1000.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        int inSampleSize = 1;
        final int width = options.outWidth;
        final int height = options.outHeight;
        // A failed bounds pass leaves outWidth and outHeight at -1, so this branch is skipped and
        // 1 is returned. If only one side is larger, the smaller ratio is below 1 and truncates to
        // 0. For example, 2000 x 500 for 1000 x 800 gives 0.625 and 2.0 and therefore 0, which the
        // decoder treats like 1.
        if (height > reqHeight || width > reqWidth) {

            //缩放比
            float f1 = height / (float) reqHeight;
            float f2 = width / (float) reqWidth;


            // A zero requested side divides to infinity. If both requested sides are zero, the
            // cast gives Integer.MAX_VALUE.
            inSampleSize = (int) Math.min(f1, f2);
            Log.d("inSampleSize is ", inSampleSize + "");

        }
        return inSampleSize;

    }


    /**
     * Paints the background first, so any part of the canvas outside this cell, including every
     * other cell of the layout, shows the background. It then picks the cell from type and
     * position, decodes the picture to that cell's size and paints it there. getBounds is never
     * consulted: all geometry comes from the background bitmap's size.
     */
    @Override
    public void draw(@NonNull Canvas canvas) {
        // All three origins are zero, so every offset added from them drops out and each rectangle
        // is measured from the canvas's top-left corner. right is used as a top coordinate in
        // several rectangles, which works only because it is zero.
        int left = 0;
        int right = 0;
        int top = 0;

        mPaint.setAntiAlias(true);
        // The filter sets anti-alias and bitmap-filter flags on every paint drawn through this
        // canvas, smoothing the scaled bitmaps. draw does not remove it before returning.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        // Both values come from the background bitmap, so cells are laid out in background pixels.
        // They are 0 when oldBitmap is null, a case the next check ends.
        int width = getIntrinsicWidth();
        int height = getIntrinsicHeight();

        // With no background, nothing is drawn, no picture is decoded and nothing is recycled.
        if (oldBitmap == null) {
            return;
        }
        Log.d(TAG, "oldBitmap is " + oldBitmap.getByteCount() / 1024);
        // Source and destination both cover the whole bitmap, so the background is copied at 1:1
        // scale to the canvas origin.
        canvas.drawBitmap(oldBitmap, new Rect(0, 0, width, height), new Rect(left, right, width, height), mPaint);

        // The picture is decoded here, on every draw. A failed decode returns null, and its first
        // dereference throws the NullPointerException caught below, so no case checks for null
        // itself.
        try {

            // Each layout case divides width and height by its grid size using integer division.
            // It then decodes the picture at exactly the size of the chosen cell and maps the
            // whole bitmap onto that cell's rectangle.
            switch (type) {

                case 1:
                    // single picture covering the whole area
                    if (position != 0) {
                        // Only position 0 exists in this layout. This return also skips the
                        // recycling at the end of draw, so oldBitmap is not recycled in that case.
                        return;
                    }
                    // Decoded at the full background size, so srcRect and dstRect are the same
                    // size and the picture covers the background completely.
                    Bitmap tempBitmap = decodeBitmapFromFile(newPicPath, width, height);
                    Log.d(TAG, "bitmap is " + (tempBitmap.getByteCount() / 1024) + "kb");
                    srcRect.set(0, 0, tempBitmap.getWidth(), tempBitmap.getHeight());
                    dstRect.set(left, right, width, height);
                    canvas.drawBitmap(tempBitmap, srcRect, dstRect, mPaint);
                    break;

                case 4:
                    // 2 x 2 grid
                    Log.d(TAG, "A---------->2");
                    // Example for a 500 x 400 background: cells are 250 x 200, and positions 0 to
                    // 3 are top-left, top-right, bottom-left and bottom-right. The right and
                    // bottom cells run to width and height, so an odd size such as 501 stretches
                    // the 250-pixel picture over 251 pixels.
                    int width4 = (width + 0) / 2;
                    int height4 = (height + 0) / 2;
                    switch (position) {
                        case 0:
                            Bitmap oldBitmapA1 = decodeBitmapFromFile(newPicPath, width4, height4);
                            srcRect.set(0, 0, oldBitmapA1.getWidth(), oldBitmapA1.getHeight());
                            dstRect.set(left, top, width4, height4);
                            canvas.drawBitmap(oldBitmapA1, srcRect, dstRect, mPaint);
                            break;

                        case 1:
                            Bitmap oldBitmapA2 = decodeBitmapFromFile(newPicPath, width4, height4);
                            srcRect.set(0, 0, oldBitmapA2.getWidth(), oldBitmapA2.getHeight());
                            dstRect.set(width4 + left, top, width, height4);
                            canvas.drawBitmap(oldBitmapA2, srcRect, dstRect, mPaint);
                            break;

                        case 2:
                            Bitmap oldBitmapB1 = decodeBitmapFromFile(newPicPath, width4, height4);
                            srcRect.set(0, 0, oldBitmapB1.getWidth(), oldBitmapB1.getHeight());
                            dstRect.set(left, height4 + top, width4, height);
                            canvas.drawBitmap(oldBitmapB1, srcRect, dstRect, mPaint);
                            break;

                        case 3:
                            Bitmap oldBitmapB2 = decodeBitmapFromFile(newPicPath, width4, height4);
                            srcRect.set(0, 0, oldBitmapB2.getWidth(), oldBitmapB2.getHeight());
                            dstRect.set(width4 + left, height4 + top, width, height);
                            canvas.drawBitmap(oldBitmapB2, srcRect, dstRect, mPaint);
                            break;
                    }
                    break;

                // One block of 3 x 3 quarter cells at the top-left, three cells down the right
                // edge and four cells along the bottom: 1 + 3 + 4 = 8 positions.
                case 8:

                    // Example for 500 x 400: cells are 125 x 100 and the block is 375 x 300.
                    // Positions 1 to 3 sit at x 375..500 on rows 0..100, 100..200 and 200..300,
                    // and positions 4 to 7 sit at y 300..400 from left to right.
                    int width1 = (width + left) / 4;
                    int height1 = (height + right) / 4;
                    switch (position) {
                        case 0: //上一第一个区域
                            Bitmap oldBitmapA1 = decodeBitmapFromFile(newPicPath, width1 * 3 + left, height1 * 3 + right);

                            srcRect.set(0, 0, oldBitmapA1.getWidth(), oldBitmapA1.getHeight());
                            // The block's right and bottom come from the decoded bitmap's own
                            // size, which decodeBitmapFromFile makes exactly 3 x width1 by 3 x
                            // height1, so this matches the requested block.
                            dstRect.set(left, right, oldBitmapA1.getWidth(), oldBitmapA1.getHeight());
                            canvas.drawBitmap(oldBitmapA1, srcRect, dstRect, mPaint);
                            break;

                        case 1: //上二区域
                            Bitmap oldBitmapA2 = decodeBitmapFromFile(newPicPath, width1, height1);
                            srcRect.set(0, 0, oldBitmapA2.getWidth(), oldBitmapA2.getHeight());
                            // Right-column cells are anchored to the right edge, so any remainder
                            // from the division ends up between block and column. For example,
                            // width 502 gives width1 125, the block ends at 375 and the column
                            // starts at 377, leaving 2 pixels of background.
                            dstRect.set(width - width1, top, width, height1);
                            canvas.drawBitmap(oldBitmapA2, srcRect, dstRect, mPaint);
                            break;

                        case 2: //上三区域
                            Bitmap oldBitmapA3 = decodeBitmapFromFile(newPicPath, width1, height1);
                            srcRect.set(0, 0, oldBitmapA3.getWidth(), oldBitmapA3.getHeight());
                            dstRect.set(width - width1, height1 + top, width, 2 * height1 + top);
                            canvas.drawBitmap(oldBitmapA3, srcRect, dstRect, mPaint);
                            break;

                        case 3: //上四区域
                            Bitmap oldBitmapA4 = decodeBitmapFromFile(newPicPath, width1, height1);
                            srcRect.set(0, 0, oldBitmapA4.getWidth(), oldBitmapA4.getHeight());
                            dstRect.set(width - width1, 2 * height1 + top, width, 3 * height1 + top);
                            canvas.drawBitmap(oldBitmapA4, srcRect, dstRect, mPaint);
                            break;


                        case 4: //下一区域
                            Bitmap oldBitmapC1 = decodeBitmapFromFile(newPicPath, width1, height1);
                            srcRect.set(0, 0, oldBitmapC1.getWidth(), oldBitmapC1.getHeight());
                            dstRect.set(left, height - height1, width1, height);
                            canvas.drawBitmap(oldBitmapC1, srcRect, dstRect, mPaint);
                            break;

                        case 5: //下二区域
                            Bitmap oldBitmapC2 = decodeBitmapFromFile(newPicPath, width1, height1);
                            srcRect.set(0, 0, oldBitmapC2.getWidth(), oldBitmapC2.getHeight());
                            dstRect.set(left + width1, height - height1, 2 * width1 + left, height);
                            canvas.drawBitmap(oldBitmapC2, srcRect, dstRect, mPaint);
                            break;

                        case 6: //下三区域
                            Bitmap oldBitmapC3 = decodeBitmapFromFile(newPicPath, width1, height1);
                            srcRect.set(0, 0, oldBitmapC3.getWidth(), oldBitmapC3.getHeight());
                            dstRect.set(left + 2 * width1, height - height1, 3 * width1 + left, height);
                            canvas.drawBitmap(oldBitmapC3, srcRect, dstRect, mPaint);
                            break;

                        case 7: //下四区域
                            Bitmap oldBitmapC4 = decodeBitmapFromFile(newPicPath, width1, height1);
                            srcRect.set(0, 0, oldBitmapC4.getWidth(), oldBitmapC4.getHeight());
                            // The last bottom cell is anchored to the right edge, unlike positions
                            // 4 to 6 which step from the left. It therefore lines up under
                            // position 3 even when width is not a multiple of 4.
                            dstRect.set(width - width1, height - height1, width, height);
                            canvas.drawBitmap(oldBitmapC4, srcRect, dstRect, mPaint);
                            break;
                    }
                    break;

                // A block of 2 x 2 third cells at the top-left, two cells down the right edge and
                // three cells along the bottom: 1 + 2 + 3 = 6 positions.
                case 6:
                    int width2 = (width + left) / 3;
                    // Example for 500 x 400: cells are 166 x 133 and the block is 332 x 266. The
                    // right column starts at 334 and the bottom row at 267, so at this size a
                    // 2-pixel column and a 1-pixel row of background stay visible between the
                    // block and its neighbours.
                    int height2 = (height + top) / 3;

                    switch (position) {
                        case 0: //大区域
                            Bitmap oldBitmapB = decodeBitmapFromFile(newPicPath, width2 * 2 + left, height2 * 2 + top);
                            srcRect.set(0, 0, oldBitmapB.getWidth(), oldBitmapB.getHeight());
                            // As in the 8-cell layout, the block's far corner is the decoded
                            // bitmap's size, which equals the requested 2 x width2 by 2 x height2.
                            dstRect.set(left, top, oldBitmapB.getWidth(), oldBitmapB.getHeight());
                            canvas.drawBitmap(oldBitmapB, srcRect, dstRect, mPaint);
                            break;

                        case 1: //上一
                            Bitmap oldBitmapA1 = decodeBitmapFromFile(newPicPath, width2, height2);
                            srcRect.set(0, 0, oldBitmapA1.getWidth(), oldBitmapA1.getHeight());
                            dstRect.set(width - width2, top, width, height2);
                            canvas.drawBitmap(oldBitmapA1, srcRect, dstRect, mPaint);
                            break;

                        case 2: //上二
                            Bitmap oldBitmapA2 = decodeBitmapFromFile(newPicPath, width2, height2);
                            srcRect.set(0, 0, oldBitmapA2.getWidth(), oldBitmapA2.getHeight());
                            // The bottom edge 2 x height2 meets the block's bottom edge, while the
                            // bottom row starts at height - height2.
                            dstRect.set(width - width2, top + height2, width, 2 * height2);
                            canvas.drawBitmap(oldBitmapA2, srcRect, dstRect, mPaint);
                            break;

                        case 3://下一
                            Bitmap oldBitmapD1 = decodeBitmapFromFile(newPicPath, width2, height2);
                            srcRect.set(0, 0, oldBitmapD1.getWidth(), oldBitmapD1.getHeight());
                            dstRect.set(left, height - height2, width2, height);
                            canvas.drawBitmap(oldBitmapD1, srcRect, dstRect, mPaint);
                            break;

                        case 4:
                            Bitmap oldBitmapD2 = decodeBitmapFromFile(newPicPath, width2, height2);
                            srcRect.set(0, 0, oldBitmapD2.getWidth(), oldBitmapD2.getHeight());
                            // Position 4 starts at width2 and ends at 2 x width2, which matches
                            // the block's right edge above it. Only position 5 is anchored to the
                            // right edge.
                            dstRect.set(width2, height - height2, 2 * width2, height);
                            canvas.drawBitmap(oldBitmapD2, srcRect, dstRect, mPaint);
                            break;

                        case 5:
                            Bitmap oldBitmapD3 = decodeBitmapFromFile(newPicPath, width2, height2);
                            srcRect.set(0, 0, oldBitmapD3.getWidth(), oldBitmapD3.getHeight());
                            dstRect.set(width - width2, height - height2, width, height);
                            canvas.drawBitmap(oldBitmapD3, srcRect, dstRect, mPaint);
                            break;

                    }
                    break;

                // A plain 3 x 3 grid with positions 0 to 8 in row-major order. The last column and
                // row are anchored to the right and bottom edges, while the middle ones step by
                // width3 and height3 from the origin.
                case 9:
                    int width3 = (width + left) / 3;
                    int height3 = (height + right) / 3;

                    switch (position) {
                        case 0:
                            Bitmap oldBitmapA1 = decodeBitmapFromFile(newPicPath, width3, height3);
                            srcRect.set(0, 0, oldBitmapA1.getWidth(), oldBitmapA1.getHeight());
                            // The bitmap's size is exactly width3 x height3 here, so this
                            // rectangle is the top-left cell.
                            dstRect.set(left, top, oldBitmapA1.getWidth(), oldBitmapA1.getHeight());
                            canvas.drawBitmap(oldBitmapA1, srcRect, dstRect, mPaint);
                            break;
                        case 1:
                            Bitmap oldBitmapA2 = decodeBitmapFromFile(newPicPath, width3, height3);
                            srcRect.set(0, 0, oldBitmapA2.getWidth(), oldBitmapA2.getHeight());
                            dstRect.set(width3 + left, top, 2 * width3 + left, height3);
                            canvas.drawBitmap(oldBitmapA2, srcRect, dstRect, mPaint);
                            break;

                        case 2:
                            Bitmap oldBitmapA3 = decodeBitmapFromFile(newPicPath, width3, height3);
                            srcRect.set(0, 0, oldBitmapA3.getWidth(), oldBitmapA3.getHeight());
                            dstRect.set(width - width3, top, width, height3);
                            canvas.drawBitmap(oldBitmapA3, srcRect, dstRect, mPaint);
                            break;

                        case 3:
                            Bitmap oldBitmapB1 = decodeBitmapFromFile(newPicPath, width3, height3);
                            srcRect.set(0, 0, oldBitmapB1.getWidth(), oldBitmapB1.getHeight());
                            // The bottom edge is 2 x height3 with no top offset added; since top
                            // is zero this is the same as the middle cells' bottom.
                            dstRect.set(left, height3 + top, width3, 2 * height3);
                            canvas.drawBitmap(oldBitmapB1, srcRect, dstRect, mPaint);
                            break;

                        case 4:
                            Bitmap oldBitmapB2 = decodeBitmapFromFile(newPicPath, width3, height3);
                            srcRect.set(0, 0, oldBitmapB2.getWidth(), oldBitmapB2.getHeight());
                            dstRect.set(left + width3, top + height3, 2 * width3 + left, 2 * height3 + top);
                            canvas.drawBitmap(oldBitmapB2, srcRect, dstRect, mPaint);
                            break;

                        case 5:
                            Bitmap oldBitmapB3 = decodeBitmapFromFile(newPicPath, width3, height3);
                            srcRect.set(0, 0, oldBitmapB3.getWidth(), oldBitmapB3.getHeight());
                            dstRect.set(width - width3, top + height3, width, 2 * height3 + top);
                            canvas.drawBitmap(oldBitmapB3, srcRect, dstRect, mPaint);
                            break;

                        case 6:
                            Bitmap oldBitmapD1 = decodeBitmapFromFile(newPicPath, width3, height3);
                            srcRect.set(0, 0, oldBitmapD1.getWidth(), oldBitmapD1.getHeight());
                            dstRect.set(left, height - height3, width3, height);
                            canvas.drawBitmap(oldBitmapD1, srcRect, dstRect, mPaint);
                            break;

                        case 7:
                            Bitmap oldBitmapD2 = decodeBitmapFromFile(newPicPath, width3, height3);
                            srcRect.set(0, 0, oldBitmapD2.getWidth(), oldBitmapD2.getHeight());
                            dstRect.set(width3 + left, height - height3, 2 * width3 + left, height);
                            canvas.drawBitmap(oldBitmapD2, srcRect, dstRect, mPaint);
                            break;

                        case 8:
                            Bitmap oldBitmapD3 = decodeBitmapFromFile(newPicPath, width3, height3);
                            srcRect.set(0, 0, oldBitmapD3.getWidth(), oldBitmapD3.getHeight());
                            dstRect.set(width - width3, height - height3, width, height);
                            canvas.drawBitmap(oldBitmapD3, srcRect, dstRect, mPaint);
                            break;
                    }
                    break;

                // A 4 x 4 grid whose four middle cells merge into one centre block. Positions 0 to
                // 3 are the top row and 4 and 5 go down the left column. Position 6 is the centre,
                // 7 and 8 go up the right column (7 in the third row, 8 in the second), and 9 to
                // 12 are the bottom row: 13 in all.
                case 13:
                    int width5 = (width + left) / 4;
                    // Example for 500 x 400: cells are 125 x 100, the centre block covers 125..375
                    // by 100..300 and is decoded at 250 x 200, and position 8 sits at 375..500 by
                    // 100..200.
                    int height5 = (height + top) / 4;
                    switch (position) {
                        case 0:
                            Bitmap oldBitmapA1 = decodeBitmapFromFile(newPicPath, width5, height5);
                            srcRect.set(0, 0, oldBitmapA1.getWidth(), oldBitmapA1.getHeight());
                            dstRect.set(left, top, width5, height5);
                            canvas.drawBitmap(oldBitmapA1, srcRect, dstRect, mPaint);
                            break;

                        case 1:
                            Bitmap oldBitmapA2 = decodeBitmapFromFile(newPicPath, width5, height5);
                            srcRect.set(0, 0, oldBitmapA2.getWidth(), oldBitmapA2.getHeight());
                            // The literal 0 top here and the top variable elsewhere are the same
                            // value, so all cells in the top row share one edge.
                            dstRect.set(width5 + left, 0, 2 * width5, height5);
                            canvas.drawBitmap(oldBitmapA2, srcRect, dstRect, mPaint);
                            break;

                        case 2:
                            Bitmap oldBitmapA3 = decodeBitmapFromFile(newPicPath, width5, height5);
                            srcRect.set(0, 0, oldBitmapA3.getWidth(), oldBitmapA3.getHeight());
                            dstRect.set(2 * width5, 0, 3 * width5, height5);
                            canvas.drawBitmap(oldBitmapA3, srcRect, dstRect, mPaint);
                            break;

                        case 3:
                            Bitmap oldBitmapA4 = decodeBitmapFromFile(newPicPath, width5, height5);
                            srcRect.set(0, 0, oldBitmapA4.getWidth(), oldBitmapA4.getHeight());
                            dstRect.set(width - width5, 0, width, height5);
                            canvas.drawBitmap(oldBitmapA4, srcRect, dstRect, mPaint);
                            break;

                        case 4:
                            Bitmap oldBitmapB1 = decodeBitmapFromFile(newPicPath, width5, height5);
                            srcRect.set(0, 0, oldBitmapB1.getWidth(), oldBitmapB1.getHeight());
                            dstRect.set(0, height5 + top, width5, 2 * height5);
                            canvas.drawBitmap(oldBitmapB1, srcRect, dstRect, mPaint);
                            break;

                        case 5:
                            Bitmap oldBitmapB2 = decodeBitmapFromFile(newPicPath, width5, height5);
                            srcRect.set(0, 0, oldBitmapB2.getWidth(), oldBitmapB2.getHeight());
                            dstRect.set(0, 2 * height5 + top, width5, 3 * height5);
                            canvas.drawBitmap(oldBitmapB2, srcRect, dstRect, mPaint);
                            break;

                        case 6:
                            // the large centre block spans 2 x 2 cells
                            Bitmap oldBitmapB3 = decodeBitmapFromFile(newPicPath, width5 * 2, height5 * 2);
                            srcRect.set(0, 0, oldBitmapB3.getWidth(), oldBitmapB3.getHeight());
                            dstRect.set(width5 + left, height5 + top, 3 * width5, 3 * height5);
                            canvas.drawBitmap(oldBitmapB3, srcRect, dstRect, mPaint);
                            break;


                        case 7:
                            Bitmap oldBitmapB4 = decodeBitmapFromFile(newPicPath, width5, height5);
                            srcRect.set(0, 0, oldBitmapB4.getWidth(), oldBitmapB4.getHeight());
                            // Position 7 is the lower of the two right-column cells, so the right
                            // side is numbered upwards, the opposite of the left side's 4 and 5.
                            dstRect.set(width - width5, 2 * height5 + top, width, 3 * height5);
                            canvas.drawBitmap(oldBitmapB4, srcRect, dstRect, mPaint);
                            break;

                        case 8:
                            Bitmap oldBitmapB5 = decodeBitmapFromFile(newPicPath, width5, height5);
                            srcRect.set(0, 0, oldBitmapB5.getWidth(), oldBitmapB5.getHeight());
                            dstRect.set(width - width5, height5 + top, width, 2 * height5);
                            canvas.drawBitmap(oldBitmapB5, srcRect, dstRect, mPaint);
                            break;

                        case 9:
                            Bitmap oldBitmapC1 = decodeBitmapFromFile(newPicPath, width5, height5);
                            srcRect.set(0, 0, oldBitmapC1.getWidth(), oldBitmapC1.getHeight());
                            dstRect.set(0, height - height5, width5, height);
                            canvas.drawBitmap(oldBitmapC1, srcRect, dstRect, mPaint);
                            break;

                        case 10:
                            Bitmap oldBitmapC2 = decodeBitmapFromFile(newPicPath, width5, height5);
                            srcRect.set(0, 0, oldBitmapC2.getWidth(), oldBitmapC2.getHeight());
                            dstRect.set(width5 + left, height - height5, 2 * width5, height);
                            canvas.drawBitmap(oldBitmapC2, srcRect, dstRect, mPaint);
                            break;

                        case 11:
                            Bitmap oldBitmapC3 = decodeBitmapFromFile(newPicPath, width5, height5);
                            srcRect.set(0, 0, oldBitmapC3.getWidth(), oldBitmapC3.getHeight());
                            dstRect.set(2 * width5, height - height5, 3 * width5, height);
                            canvas.drawBitmap(oldBitmapC3, srcRect, dstRect, mPaint);
                            break;

                        case 12:
                            Bitmap oldBitmapC4 = decodeBitmapFromFile(newPicPath, width5, height5);
                            srcRect.set(0, 0, oldBitmapC4.getWidth(), oldBitmapC4.getHeight());
                            dstRect.set(width - width5, height - height5, width, height);
                            canvas.drawBitmap(oldBitmapC4, srcRect, dstRect, mPaint);
                            break;
                    }
                    break;

                // Any type without its own case, including zero, negative or unlisted values, uses
                // a plain 4 x 4 grid with positions 0 to 15 in row-major order.
                default:

                    // 4 x 4 grid
                    int width7 = (width + 0) / 4;
                    // Example for 500 x 400: cells are 125 x 100, position 5 is at 125..250 by
                    // 100..200 and position 15 at 375..500 by 300..400. Only the last column and
                    // the last row are anchored to the right and bottom edges.
                    int height7 = (height + 0) / 4;

                    switch (position) {
                        case 0:
                            Bitmap oldBitmapA1 = decodeBitmapFromFile(newPicPath, width7, height7);
                            srcRect.set(0, 0, oldBitmapA1.getWidth(), oldBitmapA1.getHeight());
                            dstRect.set(left, top, width7, height7);
                            canvas.drawBitmap(oldBitmapA1, srcRect, dstRect, mPaint);
                            break;

                        case 1:
                            Bitmap oldBitmapA2 = decodeBitmapFromFile(newPicPath, width7, height7);
                            srcRect.set(0, 0, oldBitmapA2.getWidth(), oldBitmapA2.getHeight());
                            dstRect.set(width7 + left, top, 2 * width7, height7);
                            canvas.drawBitmap(oldBitmapA2, srcRect, dstRect, mPaint);
                            break;

                        case 2:
                            Bitmap oldBitmapA3 = decodeBitmapFromFile(newPicPath, width7, height7);
                            srcRect.set(0, 0, oldBitmapA3.getWidth(), oldBitmapA3.getHeight());
                            dstRect.set(2 * width7, top, 3 * width7, height7);
                            canvas.drawBitmap(oldBitmapA3, srcRect, dstRect, mPaint);
                            break;

                        case 3:
                            Bitmap oldBitmapA4 = decodeBitmapFromFile(newPicPath, width7, height7);
                            srcRect.set(0, 0, oldBitmapA4.getWidth(), oldBitmapA4.getHeight());
                            dstRect.set(width - width7, top, width, height7);
                            canvas.drawBitmap(oldBitmapA4, srcRect, dstRect, mPaint);
                            break;

                        case 4:
                            Bitmap oldBitmapB1 = decodeBitmapFromFile(newPicPath, width7, height7);
                            srcRect.set(0, 0, oldBitmapB1.getWidth(), oldBitmapB1.getHeight());
                            dstRect.set(0, height7 + top, width7, 2 * height7);
                            canvas.drawBitmap(oldBitmapB1, srcRect, dstRect, mPaint);
                            break;

                        case 5:
                            Bitmap oldBitmapB2 = decodeBitmapFromFile(newPicPath, width7, height7);
                            srcRect.set(0, 0, oldBitmapB2.getWidth(), oldBitmapB2.getHeight());
                            dstRect.set(width7 + left, height7 + top, 2 * width7, 2 * height7);
                            canvas.drawBitmap(oldBitmapB2, srcRect, dstRect, mPaint);
                            break;

                        case 6:
                            Bitmap oldBitmapB3 = decodeBitmapFromFile(newPicPath, width7, height7);
                            srcRect.set(0, 0, oldBitmapB3.getWidth(), oldBitmapB3.getHeight());
                            dstRect.set(2 * width7, height7 + top, 3 * width7, 2 * height7);
                            canvas.drawBitmap(oldBitmapB3, srcRect, dstRect, mPaint);
                            break;

                        case 7:
                            Bitmap oldBitmapB4 = decodeBitmapFromFile(newPicPath, width7, height7);
                            srcRect.set(0, 0, oldBitmapB4.getWidth(), oldBitmapB4.getHeight());
                            dstRect.set(width - width7, height7 + top, width, 2 * height7);
                            canvas.drawBitmap(oldBitmapB4, srcRect, dstRect, mPaint);
                            break;

                        case 8:
                            Bitmap oldBitmapC1 = decodeBitmapFromFile(newPicPath, width7, height7);
                            srcRect.set(0, 0, oldBitmapC1.getWidth(), oldBitmapC1.getHeight());
                            dstRect.set(0, 2 * height7 + top, width7, 3 * height7);
                            canvas.drawBitmap(oldBitmapC1, srcRect, dstRect, mPaint);
                            break;

                        case 9:
                            Bitmap oldBitmapC2 = decodeBitmapFromFile(newPicPath, width7, height7);
                            srcRect.set(0, 0, oldBitmapC2.getWidth(), oldBitmapC2.getHeight());
                            dstRect.set(width7 + left, 2 * height7 + top, 2 * width7, 3 * height7);
                            canvas.drawBitmap(oldBitmapC2, srcRect, dstRect, mPaint);
                            break;

                        case 10:
                            Bitmap oldBitmapC3 = decodeBitmapFromFile(newPicPath, width7, height7);
                            srcRect.set(0, 0, oldBitmapC3.getWidth(), oldBitmapC3.getHeight());
                            dstRect.set(2 * width7, 2 * height7 + top, 3 * width7, 3 * height7);
                            canvas.drawBitmap(oldBitmapC3, srcRect, dstRect, mPaint);
                            break;

                        case 11:
                            Bitmap oldBitmapC4 = decodeBitmapFromFile(newPicPath, width7, height7);
                            srcRect.set(0, 0, oldBitmapC4.getWidth(), oldBitmapC4.getHeight());
                            dstRect.set(width - width7, 2 * height7 + top, width, 3 * height7);
                            canvas.drawBitmap(oldBitmapC4, srcRect, dstRect, mPaint);
                            break;

                        case 12:
                            Bitmap oldBitmapD1 = decodeBitmapFromFile(newPicPath, width7, height7);
                            srcRect.set(0, 0, oldBitmapD1.getWidth(), oldBitmapD1.getHeight());
                            dstRect.set(0, height - height7, width7, height);
                            canvas.drawBitmap(oldBitmapD1, srcRect, dstRect, mPaint);
                            break;

                        case 13:
                            Bitmap oldBitmapD2 = decodeBitmapFromFile(newPicPath, width7, height7);
                            srcRect.set(0, 0, oldBitmapD2.getWidth(), oldBitmapD2.getHeight());
                            dstRect.set(width7 + left, height - height7, 2 * width7, height);
                            canvas.drawBitmap(oldBitmapD2, srcRect, dstRect, mPaint);
                            break;

                        case 14:
                            Bitmap oldBitmapD3 = decodeBitmapFromFile(newPicPath, width7, height7);
                            srcRect.set(0, 0, oldBitmapD3.getWidth(), oldBitmapD3.getHeight());
                            dstRect.set(2 * width7, height - height7, 3 * width7, height);
                            canvas.drawBitmap(oldBitmapD3, srcRect, dstRect, mPaint);
                            break;

                        case 15:
                            Bitmap oldBitmapD4 = decodeBitmapFromFile(newPicPath, width7, height7);
                            srcRect.set(0, 0, oldBitmapD4.getWidth(), oldBitmapD4.getHeight());
                            dstRect.set(width - width7, height - height7, width, height);
                            canvas.drawBitmap(oldBitmapD4, srcRect, dstRect, mPaint);
                            break;
                    }
                    break;

            }
        } catch (NullPointerException e) {
            // Reached when decodeBitmapFromFile returns null for newPicPath. The background has
            // already been painted, so the cell simply shows the background, and execution
            // continues to the recycling below.
            Log.e(TAG, "new picture could not be decoded: " + newPicPath, e);
        }

        // Runs after a normal draw and after a caught decode failure alike. Recycling frees the
        // background's pixels once this draw is done, but the field is not cleared, so later calls
        // still see a non-null but recycled bitmap.
        if (oldBitmap != null) {
            Log.d(TAG, "old Bitmap is recycled");
            oldBitmap.recycle();
        }

    }

    /**
     * Two-pass decode: a bounds-only pass reads the file's dimensions without allocating pixels,
     * calculateInSampleSize turns them into a factor, and the second pass decodes the reduced
     * image. The result is then scaled to exactly reqWidth x reqHeight regardless of aspect ratio.
     * That is what lets draw use the bitmap's full size as srcRect and rely on it matching the
     * cell. Returns null when the file cannot be decoded.
     */
    private Bitmap decodeBitmapFromFile(String pathName, int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // In bounds-only mode decodeFile returns null and only fills outWidth and outHeight, so
        // its return value is ignored.
        BitmapFactory.decodeFile(pathName, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Must be cleared before the second pass, otherwise that pass would also return no pixels.
        options.inJustDecodeBounds = false;
        Bitmap src = BitmapFactory.decodeFile(pathName, options);

        // Null when the file is missing or is not a decodable image; draw relies on the resulting
        // NullPointerException being caught.
        if (src == null) {
            return null;
        }

        // Stretches or squeezes the sample to the exact cell size. For example, a 1333 x 1000
        // sample for a 1000 x 800 cell becomes 1000 x 800. Passing false scales without bilinear
        // filtering.
        Bitmap dest = Bitmap.createScaledBitmap(src, reqWidth, reqHeight, false);
        // createScaledBitmap can return the source itself when no scaling is needed, so only a
        // separate copy's source is recycled, keeping the returned bitmap usable.
        if (dest != src) {
            src.recycle();
        }

        return dest;

    }


    /**
     * Empty body: alpha requests change nothing, and painting always uses mPaint's unchanged
     * alpha.
     */
    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int i) {

    }

    /**
     * Empty body: a color filter set on this drawable has no effect on either the background or
     * the cell picture.
     */
    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // Always TRANSLUCENT, which suits a background that may carry transparency, such as the
        // blank bitmap of the path-only constructor.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * The background's width is both the drawable's reported width and the width draw divides into
     * cells; it is 0 when there is no background.
     */
    @Override
    public int getIntrinsicWidth() {
        if (oldBitmap != null) {
            return oldBitmap.getWidth();
        }
        return 0;
    }

    /**
     * Mirrors getIntrinsicWidth for height, so a missing background reports 0 x 0 and draw returns
     * before painting.
     */
    @Override
    public int getIntrinsicHeight() {
        if (oldBitmap != null) {
            return oldBitmap.getHeight();
        }
        return 0;
    }
}
