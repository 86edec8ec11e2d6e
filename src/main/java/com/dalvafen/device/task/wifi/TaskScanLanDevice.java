/*
 * Runs a repeating LAN search. onTaskStart checks that Wi-Fi is on, releases any earlier search,
 * creates a MulticastHelper and starts a thread that sends the chosen requests every 1.5 s.
 * Answers arrive through onMultiCastCallback, where parse turns them into info objects and posts
 * them to onAnswer on the main thread. onAnswer either finishes on the device looked for or
 * reports each new device once, keyed in mReported. stopSearch interrupts the thread and releases
 * the helper on a match, a restart, a stop and a timeout.
 */
package com.dalvafen.device.task.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.protocol.DeviceProtocolUtil;
import com.bravora.commonutils.utils.protocol.NVRProtocolUtil;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.MultiCastResponseInfo;
import com.dalvafen.device.pojo.NVRResponseInfo;
import com.dalvafen.device.pojo.OldNVRResponseInfo;
import com.dalvafen.device.receiver.wifi.MulticastHelper;
import com.dalvafen.device.task.TaskStateHelper;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.utils.DeviceHelper;
import com.dalvafen.device.utils.LogcatUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * Searches the LAN for devices: the search of common devices (JSON answers to a multicast on
 * 12306), of old NVRs ("JA..." answers on 9013) and of new NVRs (JSON answers on 9013).
 * Parameters: the setup info of the device looked for, or null to report every device found;
 * then whether to search common devices, old NVRs and new NVRs.
 * With a device to look for, the task completes with its setup info (id, UID and version taken
 * from the answer) once it answers. Without, each device found is reported once, as its answer
 * (MultiCastResponseInfo, NVRResponseInfo or OldNVRResponseInfo), and the search goes on.
 * Error -22: Wi-Fi is off.
 */
public class TaskScanLanDevice extends BaseTask implements MulticastHelper.OnMultiCastCallbackListener {

    private static final String TAG = "MyTaskScanLanDevice";
    /**
     * Request id sent with the common search and required back in each common answer, so answers
     * to other requests are dropped.
     */
    private static final int REQUEST_SEARCH_DEVICE = 134489421;
    private static final long SEND_INTERVAL = 1500;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Keys of devices already reported in this run, cleared by onTaskInit; a repeated answer from
     * the same device is not reported again.
     */
    private final Set<String> mReported = new HashSet<>();

    private DeviceSetupInfo mSetupInfo;
    private boolean mScanCommon;
    private boolean mScanOldNVR;
    private boolean mScanNewNVR;
    private MulticastHelper mHelper;

    public TaskScanLanDevice(Context context, DeviceSetupTag tag, int timeout) {
        super(context, tag, timeout);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        mSetupInfo = null;
        // With no flags passed, only common devices are searched. Init refuses to start when all
        // three flags are false.
        mScanCommon = true;
        mScanOldNVR = false;
        mScanNewNVR = false;
        if (params != null) {
            if (params.length > 0 && params[0] instanceof DeviceSetupInfo) {
                mSetupInfo = (DeviceSetupInfo) params[0];
            }
            if (params.length > 1 && params[1] instanceof Boolean) {
                mScanCommon = (Boolean) params[1];
            }
            if (params.length > 2 && params[2] instanceof Boolean) {
                mScanOldNVR = (Boolean) params[2];
            }
            if (params.length > 3 && params[3] instanceof Boolean) {
                mScanNewNVR = (Boolean) params[3];
            }
        }
        mReported.clear();
        return mScanCommon || mScanOldNVR || mScanNewNVR;
    }

    @Override
    protected void onTaskStart() {
        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            updateState(TaskStateHelper.COMMON.NO_NETWORK);
            requestError(-22);
            return;
        }
        updateState(TaskStateHelper.SEARCH.NOT_FOUND);
        stopSearch();
        mHelper = new MulticastHelper(mContext.getApplicationContext());
        mHelper.registerReceiveListener(this, mScanOldNVR || mScanNewNVR, mScanCommon);
        // The thread keeps its own reference and loops only while mHelper is still that helper, so
        // an earlier thread stops sending once a new start or stopSearch replaces or clears the
        // helper.
        final MulticastHelper helper = mHelper;
        // The common and old-NVR requests are built once. The new-NVR request carries a counter,
        // so it is rebuilt every round with 1, 2, 3 and so on.
        final String commonMsg = mScanCommon ? DeviceProtocolUtil.getString(100, REQUEST_SEARCH_DEVICE) : null;
        final String oldNVRMsg = mScanOldNVR ? NVRProtocolUtil.getString(101) : null;
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int count = 0;
                while (mIsRunning && helper == mHelper) {
                    if (commonMsg != null) {
                        helper.postData(commonMsg, MulticastHelper.DEFAULT_PORT);
                    }
                    if (oldNVRMsg != null) {
                        helper.postData(oldNVRMsg, MulticastHelper.NVR_PORT);
                    }
                    if (mScanNewNVR) {
                        count++;
                        helper.postData(NVRProtocolUtil.getString(100, count), MulticastHelper.NVR_PORT);
                    }
                    try {
                        Thread.sleep(SEND_INTERVAL);
                    } catch (InterruptedException e) {
                        // An interrupt from stopSearch ends the loop at the next sleep at the
                        // latest.
                        break;
                    }
                }
            }
        }, TAG);
        mThread.start();
    }

    @Override
    public boolean onMultiCastCallback(String msg) {
        // Returns true when the task is not running or there is no message, and false for text
        // that is no device's answer. Otherwise it returns whether the answer comes from the
        // device looked for, matched by device id only.
        if (!mIsRunning || msg == null) {
            return true;
        }
        final Object answer = parse(msg);
        if (answer == null) {
            return false;
        }
        final boolean target = mSetupInfo != null && answer instanceof MultiCastResponseInfo
                && TextUtils.equals(((MultiCastResponseInfo) answer).getDeviceID(), mSetupInfo.getDeviceId());
        // Answers are handled one at a time on the main thread, the same thread as the task's
        // state updates and completions.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onAnswer(answer);
            }
        });
        return target;
    }

    /**
     * @return the answer as its info, null when it is no device's answer to this search
     */
    private Object parse(String msg) {
        // Everything from the first brace on is treated as JSON, so any prefix is ignored; text
        // without a brace can only be an old-NVR answer.
        int index = msg.indexOf('{');
        if (index >= 0) {
            String json = msg.substring(index);
            // A JSON answer containing "fromApp" is judged only as a common answer; if it fails
            // those checks it is dropped rather than tried as an NVR answer. A true isFromApp
            // drops requests sent by an app, such as this search itself.
            if (mScanCommon && json.contains("fromApp")) {
                try {
                    MultiCastResponseInfo info = JAGson.getInstance().fromJson(json, MultiCastResponseInfo.class);
                    if (info != null && !info.isFromApp() && info.getRequestID() == REQUEST_SEARCH_DEVICE
                            && !TextUtils.isEmpty(info.getDeviceID())) {
                        return info;
                    }
                } catch (Exception e) {
                    LogcatUtil.d(TAG, "parse: not a device answer: " + msg);
                }
                return null;
            }
            if (mScanNewNVR) {
                try {
                    NVRResponseInfo info = JAGson.getInstance().fromJson(json, NVRResponseInfo.class);
                    if (info != null && !TextUtils.isEmpty(info.getEseeId())) {
                        return info;
                    }
                } catch (Exception e) {
                    LogcatUtil.d(TAG, "parse: not an NVR answer: " + msg);
                }
            }
            return null;
        }
        if (mScanOldNVR && msg.startsWith("JA")) {
            return parseOldNVR(msg.substring(2));
        }
        return null;
    }

    private static OldNVRResponseInfo parseOldNVR(String data) {
        OldNVRResponseInfo info = new OldNVRResponseInfo();
        for (String field : data.split("&")) {
            if (field.startsWith("IP")) {
                info.setIpAddr(field.substring(2));
            } else if (field.startsWith("ID")) {
                info.setEseeId(field.substring(2));
            } else if (field.startsWith("PORT")) {
                info.setPort(toInt(field.substring(4)));
            } else if (field.startsWith("HTTP")) {
                info.setHttpPort(toInt(field.substring(4)));
            } else if (field.startsWith("CH")) {
                info.setChannelCount(toInt(field.substring(2)));
            } else if (field.startsWith("MODEL")) {
                info.setModel(field.substring(5));
            } else if (field.startsWith("PVER")) {
                info.setVer(field.substring(4));
            }
        }
        // An old-NVR answer without an id is dropped.
        return TextUtils.isEmpty(info.getEseeId()) ? null : info;
    }

    private static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            // A non-numeric value becomes 0 instead of discarding the whole answer.
            return 0;
        }
    }

    private void onAnswer(Object answer) {
        if (!mIsRunning) {
            return;
        }
        if (mSetupInfo != null) {
            if (answer instanceof MultiCastResponseInfo) {
                MultiCastResponseInfo info = (MultiCastResponseInfo) answer;
                // Here the setup info's id counts as well as its device id, whereas
                // onMultiCastCallback's return value looks at the device id alone. NVR answers are
                // ignored while a device is looked for.
                if (TextUtils.equals(info.getDeviceID(), mSetupInfo.getDeviceId())
                        || TextUtils.equals(info.getDeviceID(), mSetupInfo.getEseeId())) {
                    // The answer's id, UID and version go into the setup info, and the search
                    // stops before completing, so a later answer cannot complete the task again.
                    DeviceHelper.handleMulticastData(info, mSetupInfo);
                    updateState(TaskStateHelper.SEARCH.FOUND);
                    stopSearch();
                    requestComplete(mSetupInfo, true);
                }
            }
            return;
        }
        // Keys include the class name, so a common device and an NVR with the same id are both
        // reported.
        String key = answer.getClass().getSimpleName() + ":" + keyOf(answer);
        if (mReported.add(key)) {
            updateState(TaskStateHelper.SEARCH.FOUND);
            // finish false keeps the task running, so each device is reported as it is found and
            // the search goes on until timeout or stop.
            requestComplete(answer, false);
        }
    }

    private static String keyOf(Object answer) {
        if (answer instanceof MultiCastResponseInfo) {
            return ((MultiCastResponseInfo) answer).getDeviceID();
        } else if (answer instanceof NVRResponseInfo) {
            return ((NVRResponseInfo) answer).getEseeId();
        }
        // Any other answer is an OldNVRResponseInfo, the only other type parse returns.
        return ((OldNVRResponseInfo) answer).getEseeId();
    }

    private void stopSearch() {
        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }
        if (mHelper != null) {
            mHelper.release();
            mHelper = null;
        }
    }

    @Override
    protected void onTaskStop() {
        stopSearch();
    }

    @Override
    protected void onTaskTimeout() {
        super.onTaskTimeout();
        stopSearch();
        // A timeout after devices were reported keeps FOUND. The timeout still passes mSetupInfo,
        // which is null when no device was looked for.
        if (mReported.isEmpty() && getState() != TaskStateHelper.SEARCH.FOUND) {
            updateState(TaskStateHelper.SEARCH.NOT_FOUND);
        }
        requestTimeout(mSetupInfo, true);
    }
}
