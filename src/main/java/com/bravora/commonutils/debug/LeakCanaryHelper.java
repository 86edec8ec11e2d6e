package com.bravora.commonutils.debug;

import com.squareup.leakcanary.RefWatcher;

/**
 * Holds the RefWatcher that LeakCanary installed in the main process; null in other processes.
 */
public class LeakCanaryHelper {

    private static RefWatcher sRefWatcher;

    public static void setRefWatcher(RefWatcher refWatcher) {
        sRefWatcher = refWatcher;
    }

    public static RefWatcher getRefWatcher() {
        return sRefWatcher;
    }
}
