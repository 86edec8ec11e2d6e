/*
 * Copies the launching intent's extras into OrderDetailActivity's injected fields when the router
 * injects parameters, using the keys the activity declares.
 */
package com.bradelor.moduleperson.activity.cloud;

import android.os.Bundle;

import com.chenenyu.router.ParamInjector;
import com.dalvafen.http.pojo.cloud.BindStatusInfo;

public class OrderDetailActivity$$Router$$ParamInjector implements ParamInjector {
    @Override
    public void inject(Object to) {
        OrderDetailActivity $subject = (OrderDetailActivity) to;
        Bundle extras = $subject.getIntent().getExtras();
        // A missing key keeps the field's current value; dev_info has no such default.
        $subject.mOrderId = extras.getString("order_id", $subject.mOrderId);
        $subject.mDevInfo = ((BindStatusInfo) extras.getSerializable("dev_info"));
        $subject.mChannelStr = extras.getString("bind_channel", $subject.mChannelStr);
    }
}
