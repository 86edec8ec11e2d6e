/*
 * Wi-Fi setup screen that fetches the access points a device can see over Bluetooth. It follows
 * the connect-then-list flow of the earlier Bluetooth screen. Connects start on every resume and
 * on execTask, subject to the running check, the empty SSID box and the two-minute window. Decoded
 * SSIDs are kept in mWifiList instead of being shown directly. Tapping expand opens
 * SelectWifiV2Activity with that list and with scanning turned off. A failed connect asks the user
 * whether to retry or leave the screen.
 */
package com.dalvafen.device.activity;

import android.content.Intent;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.internal.LinkedTreeMap;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.R;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.BluetoothResponseInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.bluetooth.TaskConnectBluetooth;
import com.dalvafen.device.task.bluetooth.TaskGetNearAPByBT;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.utils.encryption.EncryptionUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

public class SelectWifiViaBTV3Activity extends ConnectWifiActivityV2 {
    private static final String TAG = "SelectWifiViaBTV3Activity";

    private BaseTask mConnectBluetoothTask;
    private BaseTask mGetAPTask;
    private long mLastExecTime;
    private AlertDialog mAlertDialog;
    /**
     * Null until the first access-point list arrives; it holds the decoded SSIDs that are handed
     * to the expanded list screen.
     */
    private List<String> mWifiList;

    @Override
    protected void init() {
        // Assigned before super.init(), so the value is already set while the parent initialises.
        mGetConnectAp = false;
        super.init();
        initData();
    }

    @Override
    void onClickExpand() {
        Intent intent = new Intent(this, SelectWifiV2Activity.class);
        // The cast holds because updateWifiList always builds an ArrayList; before any list
        // arrives the extra is null.
        intent.putExtra("INTENT_WIFI_LIST_2", (ArrayList<String>)mWifiList);
        intent.putExtra("scan_enable", false);
        startActivityForResult(intent, SelectWifiV2Activity.SELECT_WIFI_REQUEST_CODE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; startConnectDevice's own checks keep this from stacking connects.
        startConnectDevice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mConnectBluetoothTask.requestStop();
        mConnectBluetoothTask.release();

        // The access-point task is released without a stop request, unlike the connect task above.
        mGetAPTask.release();
    }

    private void initData() {
        mConnectBluetoothTask = new TaskConnectBluetooth(this, DeviceSetupTag.CONNECT_BLUETOOTH, 10000);
        mConnectBluetoothTask.setCallback(this);

        mGetAPTask = new TaskGetNearAPByBT(this, DeviceSetupTag.GET_NEAR_AP_BY_BT, 0);
        mGetAPTask.setCallback(this);
    }

    @Override
    protected void initScanTask() {
        /*不需要初始化*/
    }

    private void startConnectDevice() {
        if (!mConnectBluetoothTask.isRunning()) {
            //上次时间与当前时间超过两分钟
            if ((System.currentTimeMillis() - mLastExecTime) > (2 * 60 * 1000)) {
                postTimerRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(mSSIDEdt.getText())) {//没有输入ap名才进行连接
                            // Loading is shown with false here, while the wired screen passes a
                            // flag that depends on the entrance mode.
                            showLoading(false);
                            mConnectBluetoothTask.exec(0, mSetupInfo);
                        }
                    }
                }, 100);
            }
        }
    }

    private void updateWifiList(BluetoothResponseInfo result) {
        List<LinkedTreeMap> apList = (List<LinkedTreeMap>) result.getParams();
        if (apList != null) {
            List<String> list = new ArrayList<>();
            for (LinkedTreeMap map : apList) {
                String ssid = (String) map.get("ssid");
                try {
                    ssid = EncryptionUtil.decodeBase64(ssid);
                    if (!DeviceTool.isEseeDevice(ssid)) {
                        list.add(ssid);
                    }
                } catch (IllegalArgumentException ignore) {
                    ignore.printStackTrace();
                }
            }
            // A null params list keeps any earlier mWifiList.
            mWifiList = list;
        }
        // These UI resets run even when no list came back: the spinner stops, the arrow points
        // down and the hint asks the user to tap it.
        mSpinAnimator.end();
        mWifiScanExpandIv.setImageResource(R.mipmap.icon_arrow_down);
        mSSIDEdt.setHint(SrcStringManager.SRC_adddevice_wifi_click_arrow);
    }

    private void showAlertDialog(@StringRes int res, final boolean hideCancelBtn, AlertDialog.OnAlertDialogClickListener listener) {
        // One dialog is created lazily and reused; it is shown once before its button texts are
        // set.
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog(this);
            mAlertDialog.show();
            mAlertDialog.cancelBtn.setText(SrcStringManager.SRC_cancel);
            mAlertDialog.confirmBtn.setText(SrcStringManager.SRC_confirm);
        }
        // Text, listener and cancel-button visibility are reapplied on every call, so a reused
        // dialog always reflects the latest request.
        mAlertDialog.contentTv.setText(res);
        mAlertDialog.setOnAlertDialogClickListener(listener);
        mAlertDialog.cancelBtn.setVisibility(hideCancelBtn ? View.GONE : View.VISIBLE);
        if (!mAlertDialog.isShowing()) {
            mAlertDialog.show();
        }
    }

    @Override
    protected void execTask() {
        super.execTask();
        startConnectDevice();
    }

    @Override
    public boolean onTaskTimeout(DeviceSetupTag taskTag, Object data, long timeout) {
        boolean result;
        switch (taskTag) {
            case CONNECT_BLUETOOTH:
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
                if (param) {
                    mGetAPTask.exec(0, (Object[]) null);
                }
                break;
            case GET_NEAR_AP_BY_BT:
                dismissLoading();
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
                // Confirm shows loading and retries the connect with 5000 as the first argument;
                // any other button closes the screen.
                showAlertDialog(SrcStringManager.SRC_adddevice_Wireless_add_connect_failed, false, new AlertDialog.OnAlertDialogClickListener() {
                    @Override
                    public void onAlertDialogClick(View view) {
                        if (view.getId() == CommonDialog.POSITIVE_ID) {
                            showLoading(false);
                            mConnectBluetoothTask.exec(5000, mSetupInfo);
                        } else {
                            finish();
                        }
                    }
                });
                break;
            case GET_NEAR_AP_BY_BT:
                // An access-point error only hides loading; the expand arrow and hint stay
                // unchanged because updateWifiList is not reached.
                dismissLoading();
                break;
            default:
                super.onTaskError(taskTag, data);
                break;
        }
    }

}
