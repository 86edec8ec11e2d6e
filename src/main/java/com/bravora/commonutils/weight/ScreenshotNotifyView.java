package com.bravora.commonutils.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The small preview that pops up after a snapshot or a recording: the saved picture (or the
 * recording's first frame) at the video's shape, with a white frame and, for a recording, a play
 * mark in the middle. Tapping it is left to the owner's click listener.
 */
public class ScreenshotNotifyView extends AppCompatImageView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPlayPath = new Path();

    private boolean mIsPicture = true;
    private float mAspect = 16f / 9f;

    public ScreenshotNotifyView(Context context) {
        this(context, null);
    }

    public ScreenshotNotifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /**
     * Shows the image file at path. The view keeps its width and takes the height that gives it
     * the shape of the video area (displayWidth x displayHeight). isPicture false marks a
     * recording.
     */
    public void setPath(String path, int displayWidth, int displayHeight, boolean isPicture) {
        mIsPicture = isPicture;
        if (displayWidth > 0 && displayHeight > 0) {
            mAspect = (float) displayWidth / displayHeight;
        }
        setImageBitmap(decode(path, getWidth() > 0 ? getWidth() * 2 : Integer.MAX_VALUE));   // not laid out yet (hidden): the whole picture
        requestLayout();
        invalidate();
    }

    private static Bitmap decode(String path, int targetWidth) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= targetWidth) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        if (width > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(width, (int) (width / mAspect));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float border = Math.max(2f, getResources().getDisplayMetrics().density * 1.5f);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(border);
        mPaint.setColor(Color.WHITE);
        canvas.drawRect(border / 2, border / 2, w - border / 2, h - border / 2, mPaint);
        if (!mIsPicture) {
            float r = Math.min(w, h) / 5f;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0x88000000);
            canvas.drawCircle(w / 2, h / 2, r, mPaint);
            mPlayPath.reset();
            mPlayPath.moveTo(w / 2 - r * 0.35f, h / 2 - r * 0.5f);
            mPlayPath.lineTo(w / 2 + r * 0.55f, h / 2);
            mPlayPath.lineTo(w / 2 - r * 0.35f, h / 2 + r * 0.5f);
            mPlayPath.close();
            mPaint.setColor(Color.WHITE);
            canvas.drawPath(mPlayPath, mPaint);
        }
    }
}
