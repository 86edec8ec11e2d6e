package com.dalvafen.onenet.moduleonenet.api;

import com.alibaba.fastjson.JSONObject;
import com.dalvafen.http.http.response.JAResponseListener;
import com.dalvafen.modulelist.helper.ServerAPIHelper;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.onenet.moduleonenet.pojo.DeviceStatusResponseBean;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

/**
 * Server calls for OneNet devices: push mapping as for every device of the account (the app's
 * server), the online status from the OneNet platform: the listener gets (deviceId, 1 online /
 * 0 offline / -1 no answer, 0).
 */
public class OneNetServerAPIHelper extends ServerAPIHelper {

    @Override
    public void getDeviceServerOnlineStatus(String masterKey, final String deviceId, final CommandResultListener listener) {
        OneNetAPIManager.getInstance().queryDeviceStatus(masterKey, deviceId, new JAResponseListener() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onCommandResult(deviceId, -1, 0);
            }

            @Override
            public void onResponse(Call call, int code, Object data) {
                DeviceStatusResponseBean bean = data == null ? null
                        : JSONObject.parseObject(data.toString(), DeviceStatusResponseBean.class);
                if (bean == null || bean.getErrno() != 0 || bean.getResult() == null) {
                    listener.onCommandResult(deviceId, -1, 0);
                    return;
                }
                List<DeviceStatusResponseBean.DeviceStatus> devices = bean.getResult().getDevices();
                boolean online = devices != null && !devices.isEmpty() && devices.get(0).isOnline();
                listener.onCommandResult(deviceId, online ? 1 : 0, 0);
            }
        });
    }
}
