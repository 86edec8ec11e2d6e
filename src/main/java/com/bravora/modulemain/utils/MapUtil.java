package com.bravora.modulemain.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

import java.io.File;

/**
 * Map helpers of the service map: converting points between the Baidu (BD09) and the Chinese
 * national (GCJ02) coordinate systems, and handing a route to the Baidu or AMap navigation app.
 */
public class MapUtil {

    private static final String PACKAGE_BAIDU_MAP = "com.baidu.BaiduMap";
    private static final String PACKAGE_GAODE_MAP = "com.autonavi.minimap";

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private MapUtil() {
    }

    public static boolean isBaiduMapInstalled() {
        return isInstalled(PACKAGE_BAIDU_MAP);
    }

    public static boolean isGdMapInstalled() {
        return isInstalled(PACKAGE_GAODE_MAP);
    }

    private static boolean isInstalled(String packageName) {
        return new File("/data/data/" + packageName).exists();
    }

    /**
     * BD09 to GCJ02.
     */
    public static LatLng BD09ToGCJ02(LatLng bd) {
        double x = bd.longitude - 0.0065;
        double y = bd.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
    }

    /**
     * GCJ02 to BD09.
     */
    public static LatLng GCJ02ToBD09(LatLng gcj) {
        double x = gcj.longitude;
        double y = gcj.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }

    /**
     * Opens a driving route in the Baidu map app. A start of 0,0 lets the app start from where the
     * phone is.
     */
    public static void openBaiDuNavi(Context context, double startLat, double startLng, String startName,
                                     double endLat, double endLng, String endName) {
        StringBuilder uri = new StringBuilder("baidumap://map/direction?mode=driving&coord_type=gcj02");
        if (startLat != 0 || startLng != 0) {
            uri.append("&origin=").append(point(startName, startLat, startLng));
        }
        uri.append("&destination=").append(point(endName, endLat, endLng));
        start(context, uri.toString(), PACKAGE_BAIDU_MAP);
    }

    /**
     * Opens a driving route in the AMap app. A start of 0,0 lets the app start from where the
     * phone is.
     */
    public static void openGaoDeNavi(Context context, double startLat, double startLng, String startName,
                                     double endLat, double endLng, String endName) {
        StringBuilder uri = new StringBuilder("amapuri://route/plan/?sourceApplication=")
                .append(Uri.encode(context.getPackageName()));
        if (startLat != 0 || startLng != 0) {
            uri.append("&slat=").append(startLat).append("&slon=").append(startLng);
            if (startName != null) {
                uri.append("&sname=").append(Uri.encode(startName));
            }
        }
        uri.append("&dlat=").append(endLat).append("&dlon=").append(endLng);
        if (endName != null) {
            uri.append("&dname=").append(Uri.encode(endName));
        }
        uri.append("&dev=0&t=0");
        start(context, uri.toString(), PACKAGE_GAODE_MAP);
    }

    private static String point(String name, double lat, double lng) {
        String location = "latlng:" + lat + "," + lng;
        return name == null ? location : location + "|name:" + Uri.encode(name);
    }

    private static void start(Context context, String uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // the app went away since the check
        }
    }
}
