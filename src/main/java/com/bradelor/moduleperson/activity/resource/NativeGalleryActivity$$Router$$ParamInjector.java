/*
 * Copies two extras from the launching intent into the activity's fields: the start index and the
 * naming flag. When an extra is missing, the field keeps its current value.
 */
package com.bradelor.moduleperson.activity.resource;

import android.os.Bundle;

import com.chenenyu.router.ParamInjector;

public class NativeGalleryActivity$$Router$$ParamInjector implements ParamInjector {

    @Override
    public void inject(Object o) {
        NativeGalleryActivity target = (NativeGalleryActivity) o;
        Bundle bundle = target.getIntent().getExtras();

        target.mCurrentIndex = bundle.getInt("INTENT_FILE_INDEX", target.mCurrentIndex);
        target.mByTimestamp = bundle.getBoolean("INTENT_NAME_BY_TIMESTAMP", target.mByTimestamp);
    }
}
