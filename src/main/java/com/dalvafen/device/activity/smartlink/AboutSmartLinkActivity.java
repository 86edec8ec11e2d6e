/*
 * First screen of the smart-link set-up, opened from the main screen's add button and menu, and by
 * SmartLinkConnectFailedActivity's retry when the phone is on no Wi-Fi: it says what smart link
 * needs (the phone on the 2.4 GHz Wi-Fi the camera is to join). Next goes on to
 * WifiInfoSettingActivity, where the password is typed, once the phone is on a Wi-Fi network;
 * without one it only repeats the prompt. This screen stays underneath, as the later ones do.
 */
package com.dalvafen.device.activity.smartlink;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulesrc.SrcStringManager;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;

@Route("com.dalvafen.device.activity.smartlink.AboutSmartLinkActivity")
public class AboutSmartLinkActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_activity_smartlink_about_layout);
        bindBack();
        setBaseTitle(getSourceString(SrcStringManager.SRC_adddevice_smartlink));

        TextView promptTv = findViewById(R.id.smart_link_about_prompt_tv);
        promptTv.setText(SrcStringManager.SRC_adddeevice_smartlink_prompt_wifi);
        Button nextBtn = findViewById(R.id.smart_link_about_next_btn);
        nextBtn.setText(SrcStringManager.SRC_addDevice_smartlink_Distribution_network_device);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClicked();
            }
        });
    }

    private void onNextClicked() {
        // The same check as WifiInfoSettingActivity and the failed screen's retry: null means the
        // phone is on no Wi-Fi.
        if (NetworkUtil.getCurrentConnectWifi(this) == null) {
            JAToast.show(this, SrcStringManager.SRC_adddeevice_smartlink_prompt_wifi);
            return;
        }
        Router.build("com.dalvafen.device.activity.smartlink.WifiInfoSettingActivity").go(this);
    }
}
