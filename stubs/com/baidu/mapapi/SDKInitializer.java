// Stand-in for the Baidu map SDK (a plain local map, no Baidu service): SDK set-up; it only keeps the coordinate type.
package com.baidu.mapapi;

import android.content.Context;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.search.geocode.GeoCoder;

public class SDKInitializer {

    private static CoordType sCoordType = CoordType.BD09LL;
    private static Context sContext;

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
        GeoCoder.setContext(sContext);
        BitmapDescriptorFactory.setContext(sContext);
    }

    public static void setCoordType(CoordType coordType) {
        sCoordType = coordType;
    }

    public static CoordType getCoordType() {
        return sCoordType;
    }

    public static boolean isInitialized() {
        return sContext != null;
    }
}
