package com.dalvafen.device.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.bravora.modulesrc.SrcStringManager;

/**
 * The step before adding a camera (route key com.dalvafen.device.activity.AddPrepareActivity):
 * what to ready first, the camera reset to its set-up state; "next" goes on to the add-device
 * type screen and leaves this one.
 */
@Route("com.dalvafen.device.activity.AddPrepareActivity")
public class AddPrepareActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_activity_add_prepare);
        bindBack();
        ((TextView) findViewById(R.id.common_title_tv)).setText(SrcStringManager.SRC_addDevice);
        ((TextView) findViewById(R.id.prompt_tv)).setText(SrcStringManager.SRC_addDevice_guideReset_configuration);
        Button next = findViewById(R.id.ok_btn);
        next.setText(SrcStringManager.SRC_next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.build("com.dalvafen.device.activity.common.AddDeviceTypeActivity").go(AddPrepareActivity.this);
                finish();
            }
        });
    }
}
