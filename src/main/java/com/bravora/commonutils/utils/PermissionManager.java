/*
 * Holds groups of runtime permissions to be requested together in one call.
 */
package com.bravora.commonutils.utils;

import android.Manifest;

/**
 * Permission groups asked together.
 */
public class PermissionManager {

    public static final String[] PERMISSION_RECORD = {Manifest.permission.RECORD_AUDIO};
}
