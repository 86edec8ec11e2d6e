/*
 * Collects one live-view and playback session's usage counts, timings and battery behaviour, and
 * reports them as a "LivePlayback" event through the app-wide log event listener. The constructor
 * records the network type and a traffic counter baseline, so reported traffic covers everything
 * since construction. Connection and first-frame timing measure only the first attempt, while live
 * and playback time add up across repeated start/stop intervals. Battery counters move only after
 * battery() has set a level of 0 or more. save and upload build the same map; upload also removes
 * the device-side log for the request code.
 */
package com.bravora.modulemain.helper.log;

import android.content.Context;
import android.text.TextUtils;

import com.dalvafen.http.api.OpenAPIManager;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.modulemain.helper.display.DisplayConstants;

import java.util.HashMap;

public class DisplayLogger implements DisplayLogCollector {

    private static final int NET_TYPE_NONE = 0;
    private static final int NET_TYPE_MOBILE = 1;
    private static final int NET_TYPE_WIFI = 2;

    private String mId;
    /**
     * Both phases default to 3, and that value is reported when oob or install is never called.
     */
    private int mOOB = 3;
    private int mInstallMode = 3;
    private int mScreenshotCount;
    private int mRecordCount;
    private int mScreenSplitMode;
    private int mLightCtrlCount;
    private int mPTZCtrCount;
    private int mTalkCount;
    public long mConnectStartTime;
    public long mConnectSpendTime;
    public long mLiveStartTime;
    public long mStreamStartTime;
    public long mFirstFrameSpendTime;
    public long mFirstFrameTime;
    public long mPlaybackStartTime;
    public long mTotalLiveTime;
    public long mTotalPlaybackTime;
    private boolean mSoundOnState;
    private int mNetworkType;
    private boolean mFromGroup;
    private int mSignal;
    private boolean mRecordFound;

    private long mDataTraffic;

    /**
     * -1 means no battery level is known; it blocks sleep and wake counting and leaves the whole
     * battery section out of the report.
     */
    private int mBattery = -1;
    /**
     * -1 means no sleep has been counted yet; afterwards it holds the time of the last counted
     * sleep, which AliveDur uses.
     */
    private long mSleepTime = -1;
    private int mSleepCnt;
    private int mWakeCnt;
    private int mAwakeCnt;

    /**
     * Stored as 1 or 0 because it is sent as a number.
     */
    private int mCodec;

    private String mTfCardStatus;
    @Override
    public void id(String id) {
        mId = id;
    }

    @Override
    public void talk() {
        mTalkCount += 1;
    }

    @Override
    public void capture() {
        mScreenshotCount += 1;
    }

    @Override
    public void record() {
        mRecordCount += 1;
    }

    @Override
    public void lightCtrl() {
        mLightCtrlCount += 1;
    }

    @Override
    public void ptzControl() {
        mPTZCtrCount += 1;
    }

    @Override
    public void oob(int oob) {
        mOOB = oob;
    }

    @Override
    public void spilt(int len) {
        mScreenSplitMode = len;
    }

    @Override
    public void install(int mode) {
        mInstallMode = mode;
    }

    @Override
    public void soundOn(boolean isOn) {
        mSoundOnState = isOn;
    }

    @Override
    public void connect() {
        // Only the first connect sets the start, so retries do not restart the timer.
        if (mConnectStartTime == 0) {
            mConnectStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void connectFinish() {
        // Measured once, on the first finish after a connect; later finishes keep that value.
        if (mConnectStartTime > 0 && mConnectSpendTime == 0) {
            mConnectSpendTime = System.currentTimeMillis() - mConnectStartTime;
        }

        /* 连接成功表示当前设备进入唤醒状态 */
        batteryAWake();
    }

    @Override
    public void startLive() {
        mLiveStartTime = System.currentTimeMillis();
    }

    @Override
    public void stopLive() {
        // A stop without a running start is ignored, and resetting the start stops a second stop
        // from adding the same span again; for example, a start at 1000 and a stop at 4000 add
        // 3000.
        if (mLiveStartTime > 0) {
            long currentTime = System.currentTimeMillis();
            mTotalLiveTime += (currentTime - mLiveStartTime);
            // 重置
            mLiveStartTime = 0;
        }
    }

    @Override
    public void startStream() {
        if (mStreamStartTime == 0) {
            mStreamStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void streamSuccess() {
        // The first-frame delay is set once, but mFirstFrameTime moves on every success, so
        // AliveDur is measured from the latest frame.
        if (mStreamStartTime > 0 && mFirstFrameSpendTime == 0) {
            mFirstFrameSpendTime = System.currentTimeMillis() - mStreamStartTime;
        }

        mFirstFrameTime = System.currentTimeMillis();
    }

    @Override
    public void startPlayback() {
        mPlaybackStartTime = System.currentTimeMillis();
    }

    @Override
    public void stopPlayback() {
        if (mPlaybackStartTime > 0) {
            long currentTime = System.currentTimeMillis();
            mTotalPlaybackTime += (currentTime - mPlaybackStartTime);
            // 重置
            mPlaybackStartTime = 0;
        }
    }

    public DisplayLogger(Context context) {
        // The baseline taken here is what genLogMap subtracts from the current counter.
        mNetworkType = NetworkUtil.getNetWorkType(context);
        mDataTraffic = NetworkUtil.getDataTrafficValue(context);
    }

    @Override
    public void fromGroup(boolean fromGroup) {
        mFromGroup = fromGroup;
    }

    @Override
    public void battery(int battery) {
        mBattery = battery;
    }

    @Override
    public void lteSignal(int signal) {
        mSignal = signal;
    }

    @Override
    public void batterySleep() {
        if (mBattery >= 0) {
            if (mSleepTime == -1) {
                mSleepTime = System.currentTimeMillis();
                mSleepCnt += 1;
            } else {
                // Sleeps within 500 ms of the last counted one are ignored; calls at 0, 300 and
                // 600 ms count twice, at 0 and at 600.
                if (System.currentTimeMillis() - mSleepTime >= 500) {
                    mSleepTime = System.currentTimeMillis();
                    mSleepCnt += 1;
                }
            }
        }
    }

    @Override
    public void batteryWake() {
        if (mBattery >= 0) {
            mWakeCnt += 1;
        }
    }

    @Override
    public void batteryAWake() {
        // An awake is counted only after at least one wake was counted; connectFinish also reaches
        // this path.
        if (mBattery >= 0 && mWakeCnt > 0 ) {
            mAwakeCnt += 1;
        }
    }

    @Override
    public void setCodec(boolean state) {
        mCodec = state ? 1:0;
    }

    @Override
    public void setTfCardStatus(String tfCardStatus) {
        mTfCardStatus = tfCardStatus;
    }

    @Override
    public void recordFound(boolean found) {
        mRecordFound = found;
    }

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
        HashMap<String, Object> data = genLogMap(context);
        ApplicationHelper.getLogEventListener().addData("LivePlayback", data);
        ApplicationHelper.getLogEventListener().saveData(requestCode);
    }

    @Override
    public void upload(Context context, int requestCode) {
        HashMap<String, Object> data = genLogMap(context);
        ApplicationHelper.getLogEventListener().addData("LivePlayback", data);
        ApplicationHelper.getLogEventListener().uploadData();

        OpenAPIManager.getInstance().getDeviceController().removeLog(requestCode, null, null);
    }

    private HashMap<String, Object> genLogMap(Context context) {
        HashMap<String, Object> data = new HashMap<>();
        // ID
        data.put("DeviceID", mId);

        // Install mode and OOB are always sent, at 3 unless they were set.
        data.put("InstallMode", mInstallMode);
        /* OOB */
        data.put("OOB", mOOB);

        // 截屏
        if (mScreenshotCount > 0) {
            // 去除0值多余的传值
            data.put("ScreenShotNum", mScreenshotCount);
        }
        // 录像
        if (mRecordCount > 0) {
            // 去除0值多余的传值
            data.put("RecordNum", mRecordCount);
        }
        // 分屏
        data.put("ScreenSplit", getScreenSplitNum(mScreenSplitMode));
        // 催眠灯
        if (mLightCtrlCount > 0) {
            // 去除0值多余的传值
            data.put("LightCtrlNum", mLightCtrlCount);
        }
        // 云台控制
        if (mPTZCtrCount > 0) {
            // 去除0值多余的传值
            data.put("PTZCtrlNum", mPTZCtrCount);
        }
        // 对话
        if (mTalkCount > 0) {
            // 去除0值多余的传值
            data.put("TalkbackNum", mTalkCount);
        }
        // 播放时长
        data.put("LiveDur", mTotalLiveTime);
        // Timings are sent raw, with no clamping; a connection that never finished reports 0.
        data.put("PlaybackDur", mTotalPlaybackTime);
        // 首帧时间
        data.put("FirstFrameDur", mFirstFrameSpendTime);
        // 连接时间
        data.put("ConnectDur", mConnectSpendTime);
        // 网络类型
        data.put("NetType", getNetType(mNetworkType));
        // 声音开关
        data.put("SoundOn", mSoundOnState ? 1 : 0);
        // 从群组
        if (mFromGroup) {
            data.put("FromGroup", 1);
        }

        // 录像
        data.put("RecordFound", mRecordFound ? 1 : 0);

        // 电量
        if (mBattery >= 0) {
            data.put("Battery", mBattery);
            if (mSleepCnt > 0) {
                data.put("SleepCnt", mSleepCnt);
            }
            if (mWakeCnt > 0) {
                data.put("WakeCnt", mWakeCnt);
            }
            if (mAwakeCnt > 0) {
                data.put("AWakeCnt", mAwakeCnt);
            }
            // 睡眠锁屏时，才算有效数据，不然用户处于一直观看状态时则不需要采集
            if (mSleepTime > 0 && mFirstFrameTime > 0) {
                // Seconds from the latest first frame to the last counted sleep, clamped at 0; a
                // first frame at 10000 and a sleep at 70500 give 60.
                int duration = (int) ((mSleepTime - mFirstFrameTime) / 1000L);
                duration = duration < 0 ? 0 : duration;
                data.put("AliveDur", duration);
            }
        }

        // lte信号强度
        if (mSignal > 0) {
            data.put("Signal", mSignal);
        }

        data.put("Codec", mCodec);
        // The TF card status is included only when it is neither null nor empty.
        if (!TextUtils.isEmpty(mTfCardStatus)) {
            data.put("tfCardStatus",mTfCardStatus);
        }
        // 流量
        long ds = NetworkUtil.getDataTrafficValue(context) - mDataTraffic;
        // Reported in units of 1024 and only above 1024, by integer division.
        if (ds > 1024) {
            data.put("DataTraffic", ds / 1024);
        }
        return data;
    }

    private static int getScreenSplitNum(int mode) {
        mode = mode > 0 ? mode : 0;
        // Clamps the mode into the valid index range of SPLIT_MODE, as in the static helper.
        mode = mode >= DisplayConstants.SPLIT_MODE.length - 1 ? DisplayConstants.SPLIT_MODE.length - 1 : mode;
        return DisplayConstants.SPLIT_MODE[mode];
    }

    private static int getNetType(int network) {
        int type;
        // A source value of 1 gives wifi, 2 to 4 give mobile, and anything else gives none.
        switch (network) {
            case 1:
                type = NET_TYPE_WIFI;
                break;
            case 2:
            case 3:
            case 4:
                type = NET_TYPE_MOBILE;
                break;
            default:
                type = NET_TYPE_NONE;
                break;
        }
        return type;
    }
}
