/*
 * Startup hook for the module: it hands the given context to the cloud service adapter's
 * initializer.
 */
package com.bravora.modulemain;

import android.content.Context;

import com.bravora.modulemain.adapter.cloud.CloudServiceAdapter;

public class ModuleMain {

    public static void initialize(Context context) {
        CloudServiceAdapter.initialize(context);
    }

}
