/*
 * A LAN add screen that reuses the parent's list-then-scan flow, with its own title and adapter UI
 * level. Tapping an enabled row fills mSetupInfo with the default "admin" user. It then either
 * opens video preview directly or sends a one-item list to the batch add screen. The back key
 * finishes the screen through onKeyDown, while onBackPressed does nothing.
 */
package com.dalvafen.device.activity.discover;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.chenenyu.router.annotation.Route;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.activity.PreViewDeviceVideoActivity;
import com.dalvafen.device.activity.server.AddLanDevicesActivityV2;
import com.dalvafen.device.dev.DeviceType;
import com.dalvafen.device.dev.UIUpgrade;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.LanDeviceInfo;
import com.dalvafen.device.utils.DeviceHelper;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;

@Route("com.dalvafen.device.activity.discover.AddLanDeviceActivityV2")
public class AddLanDeviceActivityV2 extends AddLanDeviceActivity {
    private  final static String TAG = "AddLanDeviceActivityV2";

    @Override
    protected void init() {
        super.init();
        initView();
    }

    @Override
    protected boolean onBackClicked() {
        return false;
    }

    private void initView() {
        setBaseTitle(getSourceString(SrcStringManager.SRC_adddevice_search_device));
        mAddDeviceTv.setText(SrcStringManager.SRC_adddevice_search_device);
        mAdapter.setUIUpgradeLevel(UIUpgrade.LevelV2);
    }

    @Override
    public void onDeviceItemClicked(View v, String eseeId, Object data, boolean isEnable) {
        // Disabled rows are the ones the parent matched to devices already on the account; they
        // only show a toast.
        if (!isEnable) {
            showToast(SrcStringManager.SRC_addDevice_already_exists);
            return;
        }
        LanDeviceInfo info = null;
        if (data instanceof LanDeviceInfo) {
            info = (LanDeviceInfo) data;
        } else {
            return;
        }
        mSetupInfo = new DeviceSetupInfo();
        mSetupInfo.setEseeId(info.getEseeId());
        mSetupInfo.setChannelCount(info.getChannelCount());
        mSetupInfo.setDeviceType(info.getDeviceType());
        mSetupInfo.setDeviceId(info.getDeviceID());
        // A first serial id built from the device id. handleMulticastData then receives both
        // objects before the IPC check below reads getSerialId.
        mSetupInfo.setSerialId("JA" + info.getDeviceID());

        DeviceHelper.handleMulticastData(info, mSetupInfo);

        //默认账号、密码
        mSetupInfo.setDeviceUser("admin");
        mSetupInfo.setDevicePassword("");

        // With exactly one result and isConnectOnIPC true, a serial id that is empty or lacks the
        // "JAB" prefix skips the list page and opens preview. Ids starting with "JAB" fall through
        // to the normal path.
        if (mAdapter.getItemCount() == 1 && DeviceTool.isConnectOnIPC(AddLanDeviceActivityV2.this)) {
            //特殊处理，IPC情况下不进入设备列表页
            String serialId = mSetupInfo.getSerialId();
            if (TextUtils.isEmpty(serialId) || !serialId.startsWith("JAB")) {
                Intent intent = new Intent(AddLanDeviceActivityV2.this, PreViewDeviceVideoActivity.class);
                intent.putExtra("bundle_device_setup_info", mSetupInfo);
                startActivity(intent);
                return;
            }
        }
        // Same model rules as the parent: the serial id is overwritten for TABLENVR, NVR and
        // GATEWAY models. With no model it is rebuilt from a non-null device id.
        if(info.getModel()!= null){
            if(info.getModel().equals(DeviceType.TABLENVR.getName()))
                mSetupInfo.setSerialId("JAT" + eseeId);
            else if(info.getModel().equals(DeviceType.GATEWAY.getName())){
                String deviceid = info.getDeviceID();
                if(!TextUtils.isEmpty(deviceid)){
                    if(deviceid.contains(eseeId))
                        mSetupInfo.setSerialId("JA" + info.getDeviceID());
                    else
                        mSetupInfo.setSerialId("JAG" + eseeId);
                }
            }else if(info.getModel().equals(DeviceType.NVR.getName()))
                mSetupInfo.setSerialId("JAN" + info.getEseeId());
        }else{
            if(info.getDeviceID() != null)
                mSetupInfo.setSerialId("JA" + info.getDeviceID());
        }
        ArrayList<DeviceSetupInfo> deviceList = new ArrayList<>();
        deviceList.add(mSetupInfo);
        Intent intent = new Intent(AddLanDeviceActivityV2.this, AddLanDevicesActivityV2.class);
        intent.putExtra("intent_devices_info", deviceList);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen here and consumes the event, so the empty onBackPressed
        // is not reached for it.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Empty body, so back handling that arrives here does nothing; the back key itself is handled
     * in onKeyDown.
     */
    @Override
    public void onBackPressed() {
    }
}
