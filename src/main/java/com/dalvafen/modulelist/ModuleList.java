package com.dalvafen.modulelist;

import android.content.Context;

import com.dalvafen.modulelist.manager.DeviceListManager;

/**
 * Entry of the device-list module: keeps the application context for the module's caches and
 * creates the device list manager.
 */
public final class ModuleList {

    private static Context sContext;

    private ModuleList() {
    }

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
        DeviceListManager.initialize(sContext);
    }

    /** The application context given to initialize. */
    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("ModuleList.initialize(Context) has not been called");
        }
        return sContext;
    }
}
