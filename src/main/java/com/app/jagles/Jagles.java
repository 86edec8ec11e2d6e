package com.app.jagles;

import android.content.Context;

import com.app.jagles.connect.JAConnectorV2;

/**
 * Start-up of the player SDK: keeps the application context and creates the P2P connector, so
 * that JAConnectorV2.getInstance() is ready once this has run. Calling it again does nothing new.
 */
public class Jagles {

    private static Context sContext;

    public static synchronized void initialize(Context context) {
        if (sContext == null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        JAConnectorV2.initialize();
    }

    /** The application context given to initialize, or null before it ran. */
    public static Context getContext() {
        return sContext;
    }
}
