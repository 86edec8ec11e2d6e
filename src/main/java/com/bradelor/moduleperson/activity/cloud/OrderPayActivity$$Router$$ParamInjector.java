/*
 * Copies the launch intent's extras into OrderPayActivity fields. The goods info and device info
 * are read as serializables, and the order id is read as a string that keeps the field's current
 * value when its key is absent. Run inject only once the activity's intent is available.
 */
package com.bradelor.moduleperson.activity.cloud;

import android.os.Bundle;

import com.chenenyu.router.ParamInjector;
import com.dalvafen.http.pojo.cloud.BindStatusInfo;
import com.dalvafen.http.pojo.cloud.GoodsInfo;

public class OrderPayActivity$$Router$$ParamInjector implements ParamInjector {

    @Override
    public void inject(Object target) {
        OrderPayActivity t = (OrderPayActivity) target;
        Bundle extras = t.getIntent().getExtras();
        t.mGoodsInfo = (GoodsInfo) extras.getSerializable("intent_good_info");
        t.mOrderId = extras.getString("intent_order_id", t.mOrderId);
        t.mDevInfo = (BindStatusInfo) extras.getSerializable("intent_dev_info");
    }
}
