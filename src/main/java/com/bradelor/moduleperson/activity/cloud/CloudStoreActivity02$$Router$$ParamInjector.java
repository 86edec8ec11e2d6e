/*
 * Fills CloudStoreActivity02's orderId from the intent's INTENT_ORDER_ID extra, keeping the
 * field's current value when that key is missing.
 */
package com.bradelor.moduleperson.activity.cloud;

import com.chenenyu.router.ParamInjector;

public class CloudStoreActivity02$$Router$$ParamInjector implements ParamInjector {
  @Override
  public void inject(Object target) {
      CloudStoreActivity02 t = (CloudStoreActivity02)target;
      t.orderId = t.getIntent().getExtras().getInt("INTENT_ORDER_ID", t.orderId);
  }
}
