/*
 * Wraps runtime permission checks and requests for the camera, location, audio recording, storage
 * and phone state. Each isHas method calls isGranted, which needs every listed permission granted.
 * Each request method passes its own fixed code to requestPermissions, which acts only when given
 * an Activity. When permissions were refused, gotoPermissionPage opens the app's details page, and
 * isNotificationEnabled reports whether the app's notifications are switched on.
 */
package com.bravora.commonutils.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;

/**
 * Checks and requests the runtime permissions the app needs. Each request uses a fixed request
 * code, which the screens' onRequestPermissionsResult compare against.
 */
public class PermissionUtil {

    /**
     * The five codes (101 to 105) are distinct, so one result callback can tell the requests
     * apart.
     */
    public static final int REQUEST_CODE_SDCARD_WRITE = 101;
    public static final int REQUEST_CODE_LOCATION = 102;
    public static final int REQUEST_CODE_CAMERA = 103;
    public static final int REQUEST_CODE_RECORD = 104;
    public static final int REQUEST_CODE_READ_PHONE = 105;

    private static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            // Returns false at the first permission that is not granted, and true when given no
            // permissions at all.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions when the context is an activity; other contexts cannot ask.
     */
    public static void requestPermissions(Context context, String[] permissions, int requestCode) {
        // Any other context gets no dialog and no result callback, so callers must not wait on
        // one.
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
        }
    }

    public static boolean isHasCameraPermission(Context context) {
        return isGranted(context, Manifest.permission.CAMERA);
    }

    public static void requestCameraPermission(Context context) {
        requestPermissions(context, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
    }

    public static boolean isHasLocationPermission(Context context) {
        // Either precision is enough here, although requestLocationPermission asks for both.
        return isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || isGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static void requestLocationPermission(Context context) {
        requestPermissions(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE_LOCATION);
    }

    public static boolean isHasRecordPermission(Context context) {
        return isGranted(context, Manifest.permission.RECORD_AUDIO);
    }

    public static void requestRecordPermission(Context context) {
        requestPermissions(context, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_RECORD);
    }

    public static boolean isHasSDCardWritePermission(Context context) {
        return isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void requestSDCardWrite(Context context) {
        // Read access is requested too, but isHasSDCardWritePermission checks only the write
        // permission.
        requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_SDCARD_WRITE);
    }

    public static boolean isHasReadPhonePermission(Context context) {
        return isGranted(context, Manifest.permission.READ_PHONE_STATE);
    }

    public static void requestReadPhonePermission(Context context) {
        requestPermissions(context, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE_READ_PHONE);
    }

    public static boolean isNotificationEnabled(Context context) {
        // This is the user's app-wide notification switch, which is not a runtime permission, so
        // there is no matching request method.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens the system page of this app's details, where the user can grant what was refused.
     */
    public static void gotoPermissionPage(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity requires a new task, or
            // startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
