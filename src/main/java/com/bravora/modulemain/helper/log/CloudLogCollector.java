/*
 * Declares the recording points a cloud-video playback log needs on top of the shared collector
 * contract: identity setters, play start and stop with duration accumulation, counters for invalid
 * recordings, switches and play speed, and start/stop hooks for measuring data traffic.
 */
package com.bravora.modulemain.helper.log;

import android.content.Context;

import com.dalvafen.bussiness.LogCollector;

public interface CloudLogCollector extends LogCollector {


    /**
     * 设置设备ID
     */
    void setDeviceId(String deviceId);

    /**
     * 设置通道号
     */
    void setChannel(int channel);

    /**
     * 开始播放云视频
     */
    void startPlayback();

    /**
     * 停止播放云视频
     */
    void stopPlayback();

    /**
     * 添加播放时间
     */
    void addPlaybackDur();


    /**
     * 云录像日期
     */
    void setRecordDate(long startTime);

    /**
     * 增加异常录像的次数
     */
    void addInvalidRecordNums();

    /**
     * 增加切换次数
     */
    void addSwitchNums();

    /**
     * 开始计算流量消耗
     */
    void startRecordDataTraffic(Context context);

    /**
     * 结束计算流量消耗
     */
    void stopRecordDataTraffic(Context context);


    void addSpeedPlayNums();

    /**
     * In CloudLogger a resume is counted only after at least one speed-play has been recorded.
     */
    void addResumeNormalPlayNums();
}
