/*
 * Acts as a routing hop: reads the DeviceInfo stored under KEY_JPUSH_DEVICE_INFO, adds it to a
 * copy of the launch extras under "_device_info" and routes with that bundle to the common display
 * activity.
 */
package com.calrilin.modulepush.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.calrilin.modulepush.pojo.DeviceInfo;

@Route("com.calrilin.modulepush.activity.PushRouterActivity")
public class PushRouterActivity extends Activity {

    public static final String KEY_JPUSH_DEVICE_INFO = "jpush_device_info";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceInfo mDeviceInfo = (DeviceInfo) getIntent().getSerializableExtra(KEY_JPUSH_DEVICE_INFO);
        // getExtras returns null when the launching intent has no extras, so this path expects the
        // sender to include at least the device info.
        Bundle bundle = getIntent().getExtras();
        bundle.putSerializable("_device_info",mDeviceInfo);
        Router.build("com.bravora.modulemain.activity.display.CommonDisplayActivity").with(bundle).go(this);
    }
}
