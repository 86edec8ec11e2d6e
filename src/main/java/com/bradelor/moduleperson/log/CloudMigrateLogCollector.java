package com.bradelor.moduleperson.log;

import com.dalvafen.bussiness.LogCollector;

/**
 * Collects one cloud migration run (device, channels, per-channel info, failures, result text) for
 * upload as a log.
 */
public interface CloudMigrateLogCollector extends LogCollector {
    /**
     * 设置设备ID
     * @param deviceId 设备ID
     */
    void setDeviceId(String deviceId);

    /**
     * 设置设备通道数
     * @param channelCount 设备通道数
     */
    void setChannelCount(int channelCount);

    /**
     * 增加迁移的通道
     * @param channel 通道号
     */
    void addMigrateChannel(int channel);

    /**
     * 添加迁移信息
     * @param info 迁移信息
     */
    void addMigrateInfo(CloudMigrateLogger.MigrateInfo info);

    /**
     * 迁移失败数+1
     */
    void addResultFailCount();

    /**
     * 记录迁移的结果描述
     * @param resultDesc 结果描述
     */
    void setResultDesc(String resultDesc);
}
