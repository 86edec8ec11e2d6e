/*
 * Finds table NVR devices on the LAN and connects to the one tapped. A LAN scan task delivers
 * SEARCH_DEVICE_2 results, and only those whose device type is TABLENVR are added to the list. A
 * tap builds mSetupInfo. Under forced random passwords it opens the connect screen directly;
 * otherwise it runs the connect task behind a loading indicator. A successful connect opens the
 * connect screen with the returned setup info. Authentication failures alternate between a
 * password dialog, whose confirm retries with the entered password, and a toast.
 */
package com.dalvafen.device.activity.discover;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dalvafen.device.R;
import com.dalvafen.device.activity.connect.ConnectDeviceActivity;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.dev.DeviceType;
import com.dalvafen.device.dev.PasswordSetupType;
import com.dalvafen.device.dialog.InputAlertDialog;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.LanDeviceInfo;
import com.dalvafen.device.pojo.NVRResponseInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.dev.TaskConnectDevice;
import com.dalvafen.device.task.wifi.TaskScanLanDevice;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.modulesrc.SrcStringManager;

import java.util.HashMap;

public class AddTableNVRDeviceActivity extends AddCommonDeviceActivity implements InputAlertDialog.OnDialogClickedListener {
    private DeviceSetupInfo mSetupInfo;
    private InputAlertDialog mInputDialog;
    /**
     * Whether the next authentication failure shows the password dialog (true) or a toast (false).
     * It flips on each failure and resets to true on cancel.
     */
    private boolean mAuthFailedTips = true;

    private BaseTask mLanNVRTask;
    private BaseTask mConnectTask;

    @Override
    protected void init() {
        super.init();
        initData();
    }

    private void initData() {
        mLanNVRTask = new TaskScanLanDevice(this, DeviceSetupTag.SEARCH_DEVICE_2, 0);
        mConnectTask = new TaskConnectDevice(this, DeviceSetupTag.CONNECT_DEVICE_1, 10000);
        ((TaskConnectDevice) mConnectTask).setAuthFailedCount(2);
        // Both tasks report back to this activity through onTaskChanged and onTaskError.
        mLanNVRTask.setCallback(this);
        mConnectTask.setCallback(this);
    }

    @Override
    protected void recordAddType() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("AddType", 3);
        ApplicationHelper.getLogEventListener().addData("AddDevice", map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLanNVRTask.release();
        mConnectTask.release();
    }

    @Override
    protected void execTask() {
        Object[] params = new Object[]{null, Boolean.FALSE, Boolean.FALSE, Boolean.TRUE};
        mLanNVRTask.exec(1000, params);
    }

    @Override
    protected void stopTask() {
        mLanNVRTask.requestStop();
        mConnectTask.requestStop();
    }

    @Override
    public void onDeviceItemClicked(View v, String eseeId, Object data, boolean isEnable) {
        final LanDeviceInfo info = (LanDeviceInfo) data;
        mSetupInfo = new DeviceSetupInfo();
        mSetupInfo.setEseeId(eseeId);
        mSetupInfo.setChannelCount(info.getChannelCount());
        mSetupInfo.setDeviceType(info.getDeviceType());
        mSetupInfo.setDeviceId(info.getDeviceID());
        mSetupInfo.setTutkIdWritten(info.getUID());
        mSetupInfo.setCorseeVersion(info.getVersion());
        mSetupInfo.setType(DeviceSetupType.TABLENVR);
        // The serial id here is always "JAT" plus the device id, whereas the parent LAN screen
        // builds table NVR ids from the eseeId.
        mSetupInfo.setSerialId("JAT" + info.getDeviceID());

        if (DeviceSetupInfo.passwordSetupType == PasswordSetupType.FORCE_RANDOM) {
            Intent intent = new Intent(this, ConnectDeviceActivity.class);
            intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
            startActivity(intent);
        } else {
            // A running connect attempt is asked to stop before the new one is started with this
            // setup info.
            if (mConnectTask != null) {
                if (mConnectTask.isRunning()) {
                    mConnectTask.requestStop();
                }
                mConnectTask.exec(0, mSetupInfo);
            }
            showLoading();
        }
    }

    @Override
    public void onTaskChanged(DeviceSetupTag tag, Object data, boolean hasMore) {
        // A result that is not an NVRResponseInfo, or that has a null device type, throws inside
        // the try. It is only logged and never reaches the adapter.
        if (tag == DeviceSetupTag.SEARCH_DEVICE_2) {
            try {
                NVRResponseInfo NVRinfo = (NVRResponseInfo) data;
                if (NVRinfo.getDeviceType().equals(DeviceType.TABLENVR.getName())) {
                    LanDeviceInfo deviceInfo = convertToLanDeviceInfo(data);
                    mAdapter.addData(deviceInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag == DeviceSetupTag.CONNECT_DEVICE_1) {
            // On success the connect screen receives the task's result object rather than
            // mSetupInfo.
            dismissLoading();
            Intent intent = new Intent(AddTableNVRDeviceActivity.this, ConnectDeviceActivity.class);
            intent.putExtra("INTENT_SETUP_INFO", (DeviceSetupInfo) data);
            startActivity(intent);
        } else {
            super.onTaskChanged(tag, data, hasMore);
        }
    }

    @Override
    public void onTaskError(DeviceSetupTag tag, Object errorMsg) {
        switch (tag) {
            case SEARCH_DEVICE_2:
                // Any scan error shows the no-Wi-Fi dialog.
                showNoWifiDialog();
                break;
            case CONNECT_DEVICE_1:
                dismissLoading();
                int err = (int) errorMsg;
                // Only -24 is handled; other connect errors just leave the loading indicator
                // dismissed.
                switch (err) {
                    // authentication failed
                    case -24:
                        if (mAuthFailedTips) {
                            showInputDialog();
                        } else {
                            showToast(SrcStringManager.SRC_addDevice_connectionFail_passwordError);
                        }
                        // Trace: the first -24 shows the dialog and sets false. A second -24 after
                        // the retry shows the toast and sets true, so a third shows the dialog
                        // again.
                        mAuthFailedTips = !mAuthFailedTips;
                        break;
                }
                break;
        }
    }

    @Override
    protected void onLoadingDismiss() {
        super.onLoadingDismiss();
        // Closing the loading indicator also asks any running connect attempt to stop.
        if (mConnectTask != null && mConnectTask.isRunning()) {
            mConnectTask.requestStop();
        }
    }

    /**
     * The dialog is built once and kept. The first call shows it while configuring it, so the
     * isShowing check below skips a second show.
     */
    private void showInputDialog() {
        if (mInputDialog == null) {
            mInputDialog = new InputAlertDialog(this);
            mInputDialog.setOnClickListener(this);
            mInputDialog.setCancelable(false);
            mInputDialog.setCanceledOnTouchOutside(true);
            mInputDialog.show();
            mInputDialog.setTitle(SrcStringManager.SRC_adddevice_Wireless_add_mode_wired_device_password);
            mInputDialog.setEditHint(SrcStringManager.SRC_enter_your_password);
            mInputDialog.setNegativeButton(SrcStringManager.SRC_cancel, getResources().getColor(R.color.common_utils_black_20_transparent));
            mInputDialog.setPositiveButton(SrcStringManager.SRC_confirm, getResources().getColor(R.color.src_c1));
            mInputDialog.setEditMaxLine(1);
        }
        if (!mInputDialog.isShowing()) {
            mInputDialog.show();
        }
    }

    private void dismissInputDialog() {
        if (mInputDialog != null && mInputDialog.isShowing()) {
            mInputDialog.dismiss();
        }
    }

    @Override
    public boolean onDialogClicked(View view) {
        if (view.getId() == CommonDialog.POSITIVE_ID) {
            if (mSetupInfo != null && mConnectTask != null) {
                // An empty entry is stored as an empty password.
                if (TextUtils.isEmpty(mInputDialog.getEditText())) {
                    mSetupInfo.setDevicePassword("");
                } else {
                    mSetupInfo.setDevicePassword(mInputDialog.getEditText());
                }
                // The retry reuses mSetupInfo with the new password. The dialog closes and loading
                // shows even if no retry was started.
                mConnectTask.exec(0, mSetupInfo);
            }

            dismissInputDialog();
            showLoading();
        } else if (view.getId() == CommonDialog.NEGATIVE_ID) {
            // Cancel dismisses loading and resets mAuthFailedTips, so the next authentication
            // failure shows the dialog again.
            dismissLoading();
            mAuthFailedTips = true;
        }

        // Returns true for any clicked view.
        return true;
    }
}
