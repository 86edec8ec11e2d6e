/*
 * Gathers facts about one cloud-storage migration (device ID, channel count, migrated channels,
 * per-channel details, failure count and a result text) and sends them as one "CloudMigrate" event
 * through the application's log event listener. The setters and add methods only record state;
 * upload builds a map from that state and hands it off for sending. The save, in-memory and
 * discard hooks do nothing here, and isUploaded always reports false.
 */
package com.bradelor.moduleperson.log;

import android.content.Context;

import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.utils.JAGson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CloudMigrateLogger implements CloudMigrateLogCollector {
    /**
     * 记录设备ID
     */
    private String mDeviceId;

    /**
     * 记录设备通道数
     */
    private int mChannelCount;

    /**
     * 记录迁移的通道集合
     */
    private List<Integer> mMigrateChannelList;

    /**
     * 记录迁移的详细设备端信息
     */
    private List<MigrateInfo> mMigrateInfoList;

    /**
     * 记录迁移结果失败的数目
     */
    private int mResultFailCount;

    /**
     * 记录迁移结果的描述
     */
    private String mResultDesc;

    @Override
    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }

    @Override
    public void setChannelCount(int channelCount) {
        this.mChannelCount = channelCount;
    }

    @Override
    public void addMigrateChannel(int channel) {
        // Both lists are created on first add and stay null until something is recorded, which
        // genLogMap treats the same as empty.
        if (mMigrateChannelList == null) {
            mMigrateChannelList = new ArrayList<>();
        }

        mMigrateChannelList.add(channel);
    }

    @Override
    public void addMigrateInfo(MigrateInfo info) {
        if (mMigrateInfoList == null) {
            mMigrateInfoList = new ArrayList<>();
        }

        mMigrateInfoList.add(info);
    }

    @Override
    public void addResultFailCount() {
        mResultFailCount++;
    }

    @Override
    public void setResultDesc(String resultDesc) {
        this.mResultDesc = resultDesc;
    }

    @Override
    public void upload(Context mContext, int logId) {
        // The context and logId arguments are unused, and the recorded values stay in place after
        // upload.
        HashMap<String, Object> map = genLogMap();
        ApplicationHelper.getLogEventListener().addData("CloudMigrate", map);
        ApplicationHelper.getLogEventListener().uploadData();
    }

    @Override
    public void save(Context mContext, int logId) {

    }

    @Override
    public void saveInMemory() {

    }

    @Override
    public boolean isUploaded() {
        return false;
    }

    @Override
    public void discardFromMemory() {

    }

    /**
     * 生成上传数据栈的日志
     * @return 日志数据栈
     */
    private HashMap<String, Object> genLogMap() {
        // DeviceID and ChannelCnt are always written, even as null or 0; every other key is added
        // only when it holds data.
        HashMap<String, Object> map = new HashMap<>();
        map.put("DeviceID", mDeviceId);
        map.put("ChannelCnt", mChannelCount);

        if (mMigrateChannelList != null && mMigrateChannelList.size() > 0) {
            // The list is written as JSON as it stands, so channels keep the order they were added
            // in and duplicates are not removed.
            map.put("MigrateChannel", JAGson.getInstance().toJson(mMigrateChannelList));
        }

        if (mMigrateInfoList != null && mMigrateInfoList.size() > 0) {
            map.put("MigrateInfo", JAGson.getInstance().toJson(mMigrateInfoList));
        }

        // A zero count means no failure was recorded, so the key is left out rather than sent as
        // 0.
        if (mResultFailCount > 0) {
            map.put("ResultFailCnt", mResultFailCount);
        }

        if (mResultDesc != null) {
            map.put("ResultDesc", mResultDesc);
        }

        return map;
    }

    /**
     * Pairs a channel number with that channel's ESEEID; instances are serialized into the
     * MigrateInfo JSON entry.
     */
    public static class MigrateInfo {
        /**
         * 对应通道的ESEEID
         */
        private String eseeid;
        /**
         * 通道号
         */
        private int channel;

        public String getEseeid() {
            return eseeid;
        }

        public void setEseeid(String eseeid) {
            this.eseeid = eseeid;
        }

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }
    }
}
