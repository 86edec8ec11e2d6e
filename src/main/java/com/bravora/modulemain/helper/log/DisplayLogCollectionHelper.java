/*
 * Static counterpart of the live/playback logger that builds a "LivePlayback" event from a
 * DisplayLogInfo passed as a plain Object. upload and save return early for anything that is not a
 * DisplayLogInfo, then use requestCode.hashCode() as the integer code for saveData or for removing
 * the device-side log. Building the map changes the info: it sets the live end time to now and
 * calls addLiveTime before reading the total live time, so each save or upload passes through that
 * step again.
 */
package com.bravora.modulemain.helper.log;

import android.content.Context;

import com.dalvafen.http.api.OpenAPIManager;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.modulemain.helper.display.DisplayConstants;
import com.bravora.modulemain.pojo.DisplayLogInfo;

import java.util.HashMap;

public class DisplayLogCollectionHelper {

    public static void upload(Context context, Object requestCode, Object object) {
        if (!(object instanceof DisplayLogInfo)) {
            return;
        }

        HashMap<String, Object> data = genLogMap(context, (DisplayLogInfo) object);
        ApplicationHelper.getLogEventListener().addData("LivePlayback", data);
        ApplicationHelper.getLogEventListener().uploadData();

        // requestCode must be non-null; for an Integer, hashCode is the value itself, so it
        // matches the code used by save.
        OpenAPIManager.getInstance().getDeviceController().removeLog(requestCode.hashCode(), null, null);
    }

    public static void save(Context context, Object requestCode, Object object) {
        if (!(object instanceof DisplayLogInfo)) {
            return;
        }

        HashMap<String, Object> data = genLogMap(context, (DisplayLogInfo) object);
        ApplicationHelper.getLogEventListener().addData("LivePlayback", data);
        ApplicationHelper.getLogEventListener().saveData(requestCode.hashCode());
    }

    private static HashMap<String, Object> genLogMap(Context context, DisplayLogInfo info) {
        HashMap<String, Object> data = new HashMap<>();
        // ID
        data.put("DeviceID", info.mDeviceId);
        // 安装阶段
        if (info.mInstallMode != -1) {
            // 去除NONE状态值多余的传值
            data.put("InstallMode", getInstallMode(info.mInstallMode));
        }
        // OOB阶段
        if (info.mOOB != -1) {
            // 去除NONE状态值多余的传值
            data.put("OOB", getInstallMode(info.mOOB));
        }
        // 截屏
        if (info.mScreenShotNums > 0) {
            // 去除0值多余的传值
            data.put("ScreenShotNum", info.mScreenShotNums);
        }
        // 录像
        if (info.mRecordNums > 0) {
            // 去除0值多余的传值
            data.put("RecordNum", info.mRecordNums);
        }
        // 分屏
        data.put("ScreenSplit", getScreenSplitNum(info.mScreenSplit));
        // 催眠灯
        if (info.mLightCtrlNums > 0) {
            // 去除0值多余的传值
            data.put("LightCtrlNum", info.mLightCtrlNums);
        }
        // 云台控制
        if (info.mPTZCtrlNums > 0) {
            // 去除0值多余的传值
            data.put("PTZCtrlNum", info.mPTZCtrlNums);
        }
        // 对话
        if (info.mTalkNums > 0) {
            // 去除0值多余的传值
            data.put("TalkbackNum", info.mTalkNums);
        }
        // 回放时长
        long totalPlayback = info.mTotalPlaybackTime > 0 ? info.mTotalPlaybackTime : 0;
        // Negative totals are sent as 0.
        data.put("PlaybackDur", totalPlayback);
        // 首帧时间
        long firstFrameSpendTime = info.getFirstFrameSpendTime();
        // Zero or negative spans, such as a start that was never recorded, are sent as 0.
        data.put("FirstFrameDur", firstFrameSpendTime <= 0 ? 0 : firstFrameSpendTime);
        // 连接时间
        long connectTime = info.getConnectSpendTime();
        data.put("ConnectDur", connectTime <= 0 ? 0 : connectTime);

        // 结束计时
        info.mLiveEndTime = System.currentTimeMillis();
        // Must run before LiveDur is read so the interval ending now is included.
        info.addLiveTime();
        // 播放时长
        data.put("LiveDur", info.mTotalLiveTime);
        // 网络类型
        data.put("NetType", getNetType(info.mNetType));
        // 声音开关
        if (info.mSoundOnState != -1) {
            data.put("SoundOn", info.mSoundOnState);
        }

        // 流量
        long ds = NetworkUtil.getDataTrafficValue(context) - info.mDataTrafficInit;
        if (ds > 1024) {
            data.put("DataTraffic", ds / 1024);
        }
        return data;
    }

    private static int getScreenSplitNum(int mode) {
        mode = mode > 0 ? mode : 0;
        // Clamps into the array's index range: -5 becomes 0, and anything at or past the last
        // index becomes the last index.
        mode = mode >= DisplayConstants.SPLIT_MODE.length - 1 ? DisplayConstants.SPLIT_MODE.length - 1 : mode;
        return DisplayConstants.SPLIT_MODE[mode];
    }

    private static int getInstallMode(int mode) {
        int installMode;
        // Values 0 to 2 are kept, and everything else, including unknown phases, is reported as 3.
        switch (mode) {
            case 0:
                installMode = 0;
                break;
            case 1:
                installMode = 1;
                break;
            case 2:
                installMode = 2;
                break;
            default:
                installMode = 3;
                break;
        }
        return installMode;
    }

    private static int getNetType(int network) {
        int type;
        // Source 1 maps to 2, sources 2 to 4 map to 1, and any other value maps to 0.
        switch (network) {
            case 1:
                // WIFI
                type = 2;
                break;
            case 2:
            case 3:
            case 4:
                // 移动网络
                type = 1;
                break;
            default:
                type = 0;
                break;
        }
        return type;
    }
}
