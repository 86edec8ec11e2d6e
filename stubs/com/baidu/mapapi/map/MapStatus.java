// Stand-in for the Baidu map SDK (a plain local map, no Baidu service): where the map looks (centre, zoom level 3-21, tilt).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Keeps only centre, zoom and overlook; the SDK's status and its builder also carry a rotation,
 * which this stub lacks.
 */
public class MapStatus {

    public final LatLng target;
    public final float zoom;
    public final float overlook;

    MapStatus(LatLng target, float zoom, float overlook) {
        this.target = target;
        this.zoom = Math.max(3f, Math.min(21f, zoom));
        this.overlook = overlook;
    }

    public static class Builder {

        private LatLng mTarget = new LatLng(39.915, 116.404);
        private float mZoom = 12f;
        private float mOverlook;

        public Builder() {
        }

        public Builder(MapStatus status) {
            mTarget = status.target;
            mZoom = status.zoom;
            mOverlook = status.overlook;
        }

        public Builder target(LatLng target) {
            if (target != null) {
                mTarget = target;
            }
            return this;
        }

        public Builder zoom(float zoom) {
            mZoom = zoom;
            return this;
        }

        public Builder overlook(float overlook) {
            mOverlook = overlook;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(mTarget, mZoom, mOverlook);
        }
    }
}
