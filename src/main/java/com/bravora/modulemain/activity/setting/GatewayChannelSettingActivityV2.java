/*
 * The gateway channel settings screen reached by the newer callers, which name the device by its
 * uid ("uid_key") and the channel by "channel" (the device list, the live view's surface
 * settings, the gateway settings screen). It is GateWayChannelSettingActivity, which reads a
 * DeviceInfo ("device_info") and a channel ("device_channel"): before that screen starts, the
 * missing pair of extras is filled in from the other one. A DeviceInfo for the channel screen is
 * made from the device list's entry of that uid; callers that still pass a DeviceInfo get the
 * uid and channel the settings base looks the device up by.
 */
package com.bravora.modulemain.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.chenenyu.router.annotation.Route;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.pojo.CameraInfo;
import com.bravora.commonutils.pojo.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

@Route("com.bravora.modulemain.activity.setting.GatewayChannelSettingActivityV2")
public class GatewayChannelSettingActivityV2 extends GateWayChannelSettingActivity {

    private static final String BUNDLE_UID = "uid_key";
    private static final String BUNDLE_CHANNEL = "channel";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent.getSerializableExtra(BUNDLE_DEVICE_INFO) == null) {
            int channel = intent.getIntExtra(BUNDLE_CHANNEL, 0);
            DeviceWrapper wrapper = DeviceListManager.getDefault().findDevice(intent.getStringExtra(BUNDLE_UID));
            if (wrapper != null) {
                intent.putExtra(BUNDLE_DEVICE_INFO, toDeviceInfo(wrapper));
                intent.putExtra(BUNDLE_DEVICE_CHANNEL, channel);
            }
        } else if (intent.getStringExtra(BUNDLE_UID) == null) {
            DeviceInfo info = (DeviceInfo) intent.getSerializableExtra(BUNDLE_DEVICE_INFO);
            intent.putExtra(BUNDLE_UID, info.getDeviceEseeId());
            intent.putExtra(BUNDLE_CHANNEL, intent.getIntExtra(BUNDLE_DEVICE_CHANNEL, 0));
        }
        setIntent(intent);
        super.onCreate(savedInstanceState);
    }

    /**
     * The gateway as the channel screen reads it: its id, connect key, credentials and one camera
     * per channel with the channel's name. The device list already holds the connection, so no
     * pre-connect is asked for.
     */
    private static DeviceInfo toDeviceInfo(DeviceWrapper wrapper) {
        com.dalvafen.http.pojo.device.DeviceInfo source = wrapper.getInfo();
        DeviceInfo info = new DeviceInfo();
        info.setDeviceEseeId(source.getEseeid());
        info.setDeviceConnectKey(wrapper.getDevice().getConnectKey());
        info.setDeviceName(source.getNickname());
        info.setVerify(source.getVerify());
        info.setDeviceUser(source.getDevice_user());
        info.setDevicePwd(source.getDevice_password());
        info.setChannelCount(source.getChannel_count());
        info.setBaseDeviceType(DeviceInfo.BaseDeviceType.Gateway);
        info.setNeedPreConnect(false);

        List<CameraInfo> cameras = new ArrayList<>();
        for (int i = 0; i < source.getChannel_count(); i++) {
            CameraInfo camera = new CameraInfo();
            camera.setParent(info);
            camera.setChannel(i);
            camera.setEseeid(source.getEseeid());
            camera.setVerify(source.getVerify());
            com.dalvafen.http.pojo.device.CameraInfo channelInfo = wrapper.getCameraInfo(i);
            camera.setName(channelInfo != null ? channelInfo.getName() : source.getNickname());
            cameras.add(camera);
        }
        info.setCameraList(cameras);
        return info;
    }
}
