// Stand-in for the Baidu map SDK (a plain local map, no Baidu service): the view of a BaiduMap. It draws a plain grid, the markers, the phone's position and the
// info window, projecting points linearly around the map's centre (256 px per 360 degrees at zoom
// 0, doubling at each level). Touching a marker or the info window tells their listeners; every touch tells the map's touch listener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {

    private static final float MARKER_RADIUS_DP = 8f;

    private final BaiduMap mMap;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mShowZoomControls = true;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        BitmapDescriptorFactory.setContext(context);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(242, 239, 233));
        mMap = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    /**
     * The flag is only stored and read back, because this stub draws no zoom buttons; the SDK's
     * MapView shows or hides its zoom control with it.
     */
    public void showZoomControls(boolean show) {
        mShowZoomControls = show;
    }

    public boolean isZoomControlsShown() {
        return mShowZoomControls;
    }

    public void onResume() {
        setVisibility(VISIBLE);
    }

    public void onPause() {
        setVisibility(INVISIBLE);
    }

    /**
     * Here destroy only clears the map's overlays, while the SDK's MapView also releases the map
     * it renders.
     */
    public void onDestroy() {
        mMap.clear();
    }

    /**
     * Latitude is scaled linearly like longitude here, so away from the equator north-south
     * spacing differs from the SDK's own map, which uses a Mercator projection.
     */
    PointF toScreen(LatLng point) {
        MapStatus status = mMap.getMapStatus();
        double pxPerDegree = 256.0 * Math.pow(2, status.zoom) / 360.0;
        float x = (float) (getWidth() / 2.0 + (point.longitude - status.target.longitude) * pxPerDegree);
        float y = (float) (getHeight() / 2.0 - (point.latitude - status.target.latitude) * pxPerDegree);
        return new PointF(x, y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        mPaint.setColor(Color.rgb(220, 216, 208));
        mPaint.setStrokeWidth(density);
        float step = 64 * density;
        for (float x = 0; x < getWidth(); x += step) {
            canvas.drawLine(x, 0, x, getHeight(), mPaint);
        }
        for (float y = 0; y < getHeight(); y += step) {
            canvas.drawLine(0, y, getWidth(), y, mPaint);
        }
        for (Overlay overlay : mMap.getOverlays()) {
            if (overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
                PointF p = toScreen(marker.getPosition());
                Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
                if (icon != null && !icon.isRecycled()) {
                    canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
                } else {
                    mPaint.setColor(Color.rgb(230, 60, 60));
                    canvas.drawCircle(p.x, p.y, MARKER_RADIUS_DP * density, mPaint);
                }
            }
        }
        MyLocationData location = mMap.getLocationData();
        if (mMap.isMyLocationEnabled() && location != null) {
            PointF p = toScreen(new LatLng(location.latitude, location.longitude));
            mPaint.setColor(Color.rgb(40, 120, 240));
            canvas.drawCircle(p.x, p.y, 6 * density, mPaint);
        }
        InfoWindow window = mMap.getInfoWindow();
        if (window != null && window.mBitmap != null && window.mBitmap.getBitmap() != null) {
            PointF p = toScreen(window.mPosition);
            Bitmap bitmap = window.mBitmap.getBitmap();
            canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() / 2f, p.y + window.mYOffset - bitmap.getHeight(), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mMap.dispatchTouch(event);
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        float density = getResources().getDisplayMetrics().density;
        InfoWindow window = mMap.getInfoWindow();
        if (window != null && window.mBitmap != null && window.mBitmap.getBitmap() != null) {
            PointF p = toScreen(window.mPosition);
            Bitmap bitmap = window.mBitmap.getBitmap();
            float left = p.x - bitmap.getWidth() / 2f;
            float bottom = p.y + window.mYOffset;
            if (event.getX() >= left && event.getX() <= left + bitmap.getWidth()
                    && event.getY() <= bottom && event.getY() >= bottom - bitmap.getHeight()) {
                if (window.mListener != null) {
                    window.mListener.onInfoWindowClick();
                }
                return true;
            }
        }
        float slop = 2 * MARKER_RADIUS_DP * density;
        for (Overlay overlay : mMap.getOverlays()) {
            if (overlay instanceof Marker) {
                PointF p = toScreen(((Marker) overlay).getPosition());
                if (Math.abs(event.getX() - p.x) <= slop && Math.abs(event.getY() - p.y) <= slop) {
                    mMap.dispatchMarkerClick((Marker) overlay);
                    return true;
                }
            }
        }
        return true;
    }
}
