/*
 * Wi-Fi selection screen that asks the device over Bluetooth for the access points it can see.
 * doTask connects over Bluetooth, but only when no connect is running, the SSID box is empty and
 * two minutes have passed since the last list arrived. A successful connect starts the
 * access-point task. Its result is decoded and shown in the adapter. Both tasks are created in
 * init, are stopped when the loading view is dismissed, and are released in onDestroy.
 */
package com.dalvafen.device.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.google.gson.internal.LinkedTreeMap;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.R2;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.BluetoothResponseInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.bluetooth.TaskConnectBluetooth;
import com.dalvafen.device.task.bluetooth.TaskGetNearAPByBT;
import com.bravora.commonutils.utils.encryption.EncryptionUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectWifiViaBTActivity extends SelectWifiActivity {
    @BindView(R2.id.ssid_edt)
    EditText mSSIDEdt;

    private BaseTask mConnectBluetoothTask;
    private BaseTask mGetAPTask;
    /**
     * Starts at 0, so the first two-minute check always passes; it is set each time an
     * access-point list arrives.
     */
    private long mLastExecTime;

    @Override
    protected void init() {
        super.init();
        initTimerHandler();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on init having created both tasks before the activity is destroyed.
        mConnectBluetoothTask.requestStop();
        mConnectBluetoothTask.release();

        mGetAPTask.release();
    }

    private void initData() {
        mConnectBluetoothTask = new TaskConnectBluetooth(this, DeviceSetupTag.CONNECT_BLUETOOTH, 10000);
        mConnectBluetoothTask.setCallback(this);

        mGetAPTask = new TaskGetNearAPByBT(this, DeviceSetupTag.GET_NEAR_AP_BY_BT, 0);
        mGetAPTask.setCallback(this);
    }

    @Override
    protected void doTask() {
        super.doTask();
        if (!mConnectBluetoothTask.isRunning()) {
            //上次时间与当前时间超过两分钟
            if ((System.currentTimeMillis() - mLastExecTime) > (2 * 60 * 1000)) {
                // The SSID box is checked again inside the runnable, 100 ms later, so text typed
                // in that gap still cancels the connect.
                postTimerRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(mSSIDEdt.getText())) {//没有输入ap名才进行连接
                            showLoading();
                            mConnectBluetoothTask.exec(0, mSetupInfo);
                        }
                    }
                }, 100);
            }
        }
    }

    @Override
    protected void stopTask() {
        super.stopTask();
        mGetAPTask.requestStop();
    }

    @Override
    protected void onLoadingDismiss() {
        super.onLoadingDismiss();
        mConnectBluetoothTask.requestStop();
        mGetAPTask.requestStop();
    }

    private void updateWifiList(BluetoothResponseInfo result) {
        // Each entry is the untyped Gson map for one access point; a null params list leaves the
        // adapter's current data untouched.
        List<LinkedTreeMap> apList = (List<LinkedTreeMap>) result.getParams();
        if (apList != null) {
            List<String> list = new ArrayList<>();
            for (LinkedTreeMap map : apList) {
                String ssid = (String) map.get("ssid");
                try {
                    // An SSID that is not valid Base64 throws IllegalArgumentException and that
                    // entry is skipped; the other entries are still listed.
                    ssid = EncryptionUtil.decodeBase64(ssid);
                    // Names that DeviceTool.isEseeDevice accepts are left out of the list.
                    if (!DeviceTool.isEseeDevice(ssid)) {
                        list.add(ssid);
                    }
                } catch (IllegalArgumentException ignore) {
                    ignore.printStackTrace();
                }
            }

            mAdapter.setData(list);
        }
    }

    @Override
    public void OnWifiItemClick(View view, Object item) {
        // Filling the SSID box also stops later doTask calls from starting a Bluetooth connect.
        mSSIDEdt.setText((String) item);
    }

    @Override
    public boolean onTaskTimeout(DeviceSetupTag taskTag, Object data, long timeout) {
        boolean result;
        switch (taskTag) {
            case CONNECT_BLUETOOTH:
                // Both Bluetooth tags answer false and never reach the parent's timeout handling.
                result = false;
                break;
            case GET_NEAR_AP_BY_BT:
                result = false;
                break;
            default:
                result = super.onTaskTimeout(taskTag, data, timeout);
                break;
        }
        return result;
    }

    @Override
    public void onTaskChanged(DeviceSetupTag taskTag, Object data, boolean param) {
        switch (taskTag) {
            case CONNECT_BLUETOOTH:
                // The access-point request starts only when the connect reports a true param.
                if (param) {
                    mGetAPTask.exec(0, (Object[]) null);
                }
                break;
            case GET_NEAR_AP_BY_BT:
                dismissLoading();
                // The time is stamped only on a received list, so a failed fetch does not start
                // the two-minute wait.
                mLastExecTime = System.currentTimeMillis();
                updateWifiList((BluetoothResponseInfo) data);
                break;
            default:
                super.onTaskChanged(taskTag, data, param);
                break;
        }
    }

    @Override
    public void onTaskError(DeviceSetupTag taskTag, Object data) {
        switch (taskTag) {
            case CONNECT_BLUETOOTH:
                // Each connect error queues another attempt with 5000 as the first argument, so
                // retries continue for as long as errors keep coming.
                mConnectBluetoothTask.exec(5000, mSetupInfo);
                break;
            case GET_NEAR_AP_BY_BT:
                // An access-point error only hides the loading view; no retry is made.
                dismissLoading();
                break;
            default:
                super.onTaskError(taskTag, data);
                break;
        }
    }
}
