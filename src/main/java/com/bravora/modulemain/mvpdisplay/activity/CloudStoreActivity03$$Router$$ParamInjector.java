/*
 * Reads the order id from the launch intent's extras into orderId, keeping the field's current
 * value when the INTENT_ORDER_ID key is absent.
 */
package com.bravora.modulemain.mvpdisplay.activity;

import android.os.Bundle;

import com.chenenyu.router.ParamInjector;

public class CloudStoreActivity03$$Router$$ParamInjector implements ParamInjector {
    @Override
    public void inject(Object target) {
        CloudStoreActivity03 substitute = (CloudStoreActivity03) target;
        Bundle bundle = substitute.getIntent().getExtras();
        if (bundle != null) substitute.orderId = bundle.getInt("INTENT_ORDER_ID",substitute.orderId);
    }
}
