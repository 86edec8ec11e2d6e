/*
 * Records a cloud-service status and a status-change value per channel for one device and uploads
 * them as a "CloudServices" event. setChannelCount must run before either per-channel setter,
 * because it creates both arrays and fills channels 0 to count-1 with 2; calling it again discards
 * earlier values. At upload, genLogMap walks channels 0 to count-1 and sends each array as a JSON
 * array string. save does nothing, so only upload produces output.
 */
package com.bravora.modulemain.helper.log;

import android.content.Context;
import android.util.SparseIntArray;

import com.bravora.commonutils.helper.ApplicationHelper;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * 设备云服务状态的日志收集器
 */
public class CloudServicesLogger implements CloudServicesLogCollector{

    private String mDeviceId;
    private int mChannelCount;
    //<设备通道号,该通道云服务状态>
    private SparseIntArray mChannelStatus;
    //<设备通道号,该通道云服务状态是否发生过切换>
    private SparseIntArray mChannelChangeStatus;

    @Override
    public boolean isUploaded() {
        return false;
    }

    @Override
    public void saveInMemory() {

    }

    @Override
    public void discardFromMemory() {

    }

    @Override
    public void save(Context context, int requestCode) {

    }

    @Override
    public void upload(Context context, int requestCode) {
        HashMap<String, Object> data = genLogMap(context);
        ApplicationHelper.getLogEventListener().addData("CloudServices", data);
        ApplicationHelper.getLogEventListener().uploadData();
    }

    @Override
    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    @Override
    public void setChannelCount(int channelCount) {
        mChannelCount = channelCount;
        // Both arrays exist only after this call; the per-channel setters dereference them
        // directly.
        mChannelStatus = new SparseIntArray(mChannelCount);
        mChannelChangeStatus = new SparseIntArray(mChannelCount);
        // 每个通道的默认状态为2
        for (int i = 0; i < mChannelCount; i++) {
            mChannelStatus.put(i,2);
            mChannelChangeStatus.put(i,2);
        }

    }

    @Override
    public void setChannelStatus(int channel, int status) {
        // Any channel number is stored, but only 0 to count-1 are ever reported.
        mChannelStatus.put(channel,status);
    }

    @Override
    public void setChannelChangeStatus(int channel, int status) {
        mChannelChangeStatus.put(channel,status);
    }


    private HashMap<String, Object> genLogMap(Context context) {
        JSONArray channelServicesStatus = new JSONArray();
        JSONArray channelServicesChangeStatus = new JSONArray();
        for (int i = 0; i < mChannelCount; i++) {
            // SparseIntArray.get returns 0 for an absent key; with count 2 and statuses 1 and 2,
            // Status becomes the string "[1,2]".
            channelServicesStatus.put(mChannelStatus.get(i));
            channelServicesChangeStatus.put(mChannelChangeStatus.get(i));
        }

        HashMap<String, Object> data = new HashMap<>();
        // ID
        data.put("DeviceID", mDeviceId);
        /* 设备通道数 */
        data.put("ChannelCnt", mChannelCount);
        /* 每个通道云服务的状态 */
        data.put("Status", channelServicesStatus.toString());
        /* 每个通道云服务是否发生过状态切换 */
        data.put("ChangeStatus", channelServicesChangeStatus.toString());

        return data;
    }

}
