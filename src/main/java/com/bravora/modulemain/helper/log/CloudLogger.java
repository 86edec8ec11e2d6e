/*
 * Accumulates statistics for one cloud-recording playback session and hands them to the app-wide
 * log event listener as a "CloudRecord" event. Callers set device, channel and record date,
 * bracket each viewing with startPlayback and stopPlayback followed by addPlaybackDur, and bracket
 * data use with startRecordDataTraffic and stopRecordDataTraffic. Both save and upload return
 * without doing anything while the record date is still null, so setRecordDate must run first.
 * upload also asks the device controller to remove the log stored under the same request code.
 */
package com.bravora.modulemain.helper.log;

import android.content.Context;

import com.dalvafen.http.api.OpenAPIManager;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.utils.NetworkUtil;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

public class CloudLogger implements CloudLogCollector {

    /*****  ID  ****/
    private String mDeviceId;
    private int mChannel;

    private String mRecordDate;
    /* 播放时长 */
    private long mPlaybackDur;
    /* 播放开始时间 */
    private long mPlaybackStartTime;
    /* 播放结束时间 */
    private long mPlaybackEndTime;
    /* 开始统计时的流量值 */
    private long mStartDataTraffic = -1;
    /* 录像流量消耗 */
    private long mDataTraffic;
    /* 异常录像次数 */
    private int mInvalidRecordNums;
    /* 切换次数 */
    private int mSwitchNums = -1;

    private int mSpeedPlayCnt;
    private int mNormalPlayCnt;


    @Override
    public boolean isUploaded() {
        // Always false, and the in-memory hooks below do nothing, so this collector keeps no
        // upload state of its own.
        return false;
    }

    @Override
    public void saveInMemory() {

    }

    @Override
    public void discardFromMemory() {

    }

    @Override
    public void upload(Context context, int requestCode) {
        // No record date means setRecordDate was never called, so nothing is sent and the
        // device-side log is left in place.
        if (null == mRecordDate) {
            return;
        }

        HashMap<String, Object> data = genLogMap(context);
        ApplicationHelper.getLogEventListener().addData("CloudRecord", data);
        ApplicationHelper.getLogEventListener().uploadData();

        // Runs after the data is queued and upload is requested, removing the stored log under the
        // same request code.
        OpenAPIManager.getInstance().getDeviceController().removeLog(requestCode, null, null);
    }

    @Override
    public void save(Context context, int requestCode) {
        if (null == mRecordDate) {
            return;
        }

        HashMap<String, Object> data = genLogMap(context);
        ApplicationHelper.getLogEventListener().addData("CloudRecord", data);
        ApplicationHelper.getLogEventListener().saveData(requestCode);
    }

    @Override
    public void startPlayback() {
        mPlaybackStartTime = System.currentTimeMillis();
    }

    @Override
    public void stopPlayback() {
        mPlaybackEndTime = System.currentTimeMillis();
    }

    @Override
    public void addPlaybackDur() {
        /* 计时才有效 */
        if (mPlaybackStartTime > 0) {
            // Adds the interval between the latest stop and latest start; neither timestamp is
            // reset here, so each call should follow a fresh start/stop pair.
            mPlaybackDur += mPlaybackEndTime - mPlaybackStartTime;
        }
    }

    @Override
    public void setRecordDate(long startTime) {
        // Formats epoch milliseconds as year/month/day; the English locale keeps the digits and
        // separators ASCII regardless of device language.
        mRecordDate = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).format(startTime);
    }

    @Override
    public void addInvalidRecordNums() {
        mInvalidRecordNums  += 1;
    }

    @Override
    public void addSwitchNums() {
        mSwitchNums += 1;
    }

    @Override
    public void startRecordDataTraffic(Context context) {
        if (null != context) {
            mStartDataTraffic = NetworkUtil.getDataTrafficValue(context);
        }
    }

    @Override
    public void stopRecordDataTraffic(Context context) {
        if (null != context && mStartDataTraffic != -1) {
            // Traffic is the counter difference since the baseline; a later stop overwrites the
            // previous value rather than adding to it.
            mDataTraffic = NetworkUtil.getDataTrafficValue(context) - mStartDataTraffic;
        }
    }

    @Override
    public void addSpeedPlayNums() {
        mSpeedPlayCnt += 1;
    }

    @Override
    public void addResumeNormalPlayNums() {
        // A resume to normal speed only counts once some speed-play has been counted.
        if (mSpeedPlayCnt > 0) {
            mNormalPlayCnt += 1;
        }
    }

    @Override
    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    @Override
    public void setChannel(int channel) {
        mChannel = channel;
    }

    private HashMap<String, Object> genLogMap(Context context) {
        HashMap<String, Object> data = new HashMap<>();
        // ID
        data.put("DeviceID", mDeviceId);
        /* 通道号 */
        data.put("Channel", mChannel);
        /* 切换次数 */
        data.put("SwitchNum",mSwitchNums);
        /* 录像日期 */
        data.put("RecordDate", mRecordDate);
        /* 云录像观看时长 */
        data.put("PlaybackDur", mPlaybackDur);
        /* 流量消耗 */
        if (mDataTraffic > 1024) {
            // Reported in units of 1024 of whatever NetworkUtil returns, and only above 1024; for
            // example 5000 becomes 4 by integer division, while 1000 is left out.
            data.put("DataTraffic", mDataTraffic / 1024);
        }
        /* 异常的录像次数 */
        data.put("InvalidRecordNum", mInvalidRecordNums);
        //快放次数
        data.put("SpeedPlayCnt", mSpeedPlayCnt);
        //恢复正常播放次数
        data.put("NormalPlayCnt", mNormalPlayCnt);
        return data;
    }

}
