// Stand-in for the Baidu map SDK (a plain local map, no Baidu service): options of a marker.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/**
 * Keeps only position, icon, zIndex, draggable and extra info; options the SDK offers such as
 * anchor, alpha and rotation are absent from this stub.
 */
public class MarkerOptions extends OverlayOptions {

    LatLng mPosition;
    BitmapDescriptor mIcon;
    int mZIndex;
    boolean mDraggable;
    Bundle mExtraInfo;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        mZIndex = zIndex;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        mDraggable = draggable;
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        mExtraInfo = extraInfo;
        return this;
    }

    @Override
    Overlay newOverlay(BaiduMap map) {
        if (mPosition == null) {
            throw new IllegalArgumentException("marker position is null");
        }
        Marker marker = new Marker(mPosition, mIcon, mDraggable);
        marker.mExtraInfo = mExtraInfo;
        marker.mZIndex = mZIndex;
        return marker;
    }
}
