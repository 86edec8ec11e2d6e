/*
 * Reads the int extra "intent_protocal_type" from the activity's launch intent into mProtocalType,
 * keeping the field's current value when that key or the whole extras bundle is absent.
 */
package com.dalvafen.modulelogin.activity;

import android.os.Bundle;

import com.chenenyu.router.ParamInjector;

public class ProtocalActivity$$Router$$ParamInjector implements ParamInjector {
    @Override
    public void inject(Object target) {
        ProtocalActivity t = (ProtocalActivity) target;
        Bundle bundle = t.getIntent().getExtras();
        if (bundle == null) return;
        t.mProtocalType = bundle.getInt("intent_protocal_type", t.mProtocalType);

    }
}
