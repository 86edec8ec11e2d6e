// Stand-in for the Baidu map SDK (a plain local map, no Baidu service): a marker on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {

    private LatLng mPosition;
    private final BitmapDescriptor mIcon;
    private final boolean mDraggable;

    Marker(LatLng position, BitmapDescriptor icon, boolean draggable) {
        mPosition = position;
        mIcon = icon;
        mDraggable = draggable;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
        if (mMap != null) {
            mMap.invalidate();
        }
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public boolean isDraggable() {
        return mDraggable;
    }
}
