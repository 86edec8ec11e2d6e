/*
 * Declares setters for a device's cloud-service log: device id, channel count, and per-channel
 * status and status-change values.
 */
package com.bravora.modulemain.helper.log;

import com.dalvafen.bussiness.LogCollector;

/**
 * 云服务状态
 */
public interface CloudServicesLogCollector extends LogCollector{

    void setDeviceId(String deviceId);

    void setChannelCount(int channelCount);

    void setChannelStatus(int channel,int status);

    void setChannelChangeStatus(int channel,int status);

}
