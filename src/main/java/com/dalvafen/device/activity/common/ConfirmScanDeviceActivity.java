/*
 * Confirms a device read from a scanned code and starts its setup. initData() derives two ids from
 * the scanned text, and initView() shows one of them. The add button builds a DeviceSetupInfo from
 * both ids and opens either the wired or the Wi-Fi setup screen.
 */
package com.dalvafen.device.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.activity.ConnectWifiActivityV2;
import com.dalvafen.device.activity.SelectWifiViaWiredV2Activity;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.bravora.modulesrc.SrcStringManager;

/**
 * 确认二维码准备添加的设备界面
 */
public class ConfirmScanDeviceActivity extends BaseActivity {

    @BindView(R2.id.prompt1_tv) TextView mPrompt1Tv;
    @BindView(R2.id.device_iv) ImageView mDeviceIv;
    @BindView(R2.id.device_id_tv) TextView mDeviceIdTv;
    @BindView(R2.id.add_btn) Button mAddBtn;

    private String mDeviceId;

    private String mEseeId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.device_activty_confirm_scan_device);
        ButterKnife.bind(this);

        initData();
        initView();
    }

    private void initData() {
        String content = getIntent().getStringExtra("key_content_data");

        // With no scanned text both ids stay null, and onAddClicked() returns without doing
        // anything.
        if (content == null) {
            return;
        }

        if (content.length() == 9 || content.length() == 10) {//纯ID
            mEseeId = content;
        } else {
            // Any other length is treated as an SSID-style string, and DeviceTool extracts the ID
            // from it.
            mEseeId = DeviceTool.getEseeIdFromSSID(content);
        }

        // The device id is the text minus an "IPC" or "JA" prefix. For example, "JAxyz" gives
        // "xyz", which onAddClicked() then prefixes again for the serial and the hotspot name.
        if (content.startsWith("IPC")) {
            mDeviceId = content.substring(3);
        } else if (content.startsWith("JA")) {
            mDeviceId = content.substring(2);
        } else {
            mDeviceId = content;
        }
    }

    private void initView() {
        bindBack();
        setBaseTitle(getSourceString(SrcStringManager.SRC_adddevice_search_device));
        mPrompt1Tv.setText(SrcStringManager.SRC_adddevice_scan_success);
        mAddBtn.setText(SrcStringManager.SRC_add);
        mDeviceIv.setImageResource(R.mipmap.icon_add_device_result);
        mDeviceIdTv.setText("ID: " + mEseeId);
    }

    @OnClick(R2.id.add_btn)
    public void onAddClicked() {
        if (mEseeId == null || mDeviceId == null) {
            return;
        }
        DeviceSetupInfo info = new DeviceSetupInfo();
        info.setEseeId(mEseeId);
        info.setDeviceId(mDeviceId);
        // The serial and the access-point name are rebuilt from the bare device id, using the same
        // two prefixes that initData() stripped.
        info.setSerialId("JA" + mDeviceId);
        info.getDeviceAP().setSSID("IPC" + mDeviceId);
        info.getDeviceAP().setCapabilities("[WPA-PSK-CCMP][WPA2-PSK-CCMP]");
        info.getDeviceAP().setPassword("11111111");
        // Type 46 is the default; ids starting with "S" get type 0 instead.
        info.setDeviceType(46);
        if (mDeviceId.startsWith("S")) {
            info.setDeviceType(0);
        }

        boolean isWiredMode = getIntent().getBooleanExtra("key_wired_mode", false);
        if (isWiredMode) {
            info.setType(DeviceSetupType.WIRED);
        }

        Intent intent = new Intent(this, isWiredMode ?
                SelectWifiViaWiredV2Activity.class : ConnectWifiActivityV2.class);
        // AddWireDeviceFailedActivity reads the setup info under this same key. This screen is not
        // finished, so back returns here.
        intent.putExtra("INTENT_SETUP_INFO", info);
        startActivity(intent);
    }
}
