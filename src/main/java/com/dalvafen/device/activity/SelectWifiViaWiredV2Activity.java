/*
 * Wi-Fi setup screen for a device reached over a wired or local link. It logs in to the device and
 * then reads the Wi-Fi list from it. The login runs on resume and on execTask when Wi-Fi is on, no
 * login is running and the setup helper is not pre-connected. A successful login posts the list
 * task. A rejected password opens a one-time password prompt, and a second rejection closes the
 * screen. Timeouts and other failures show a retry-or-leave dialog, and a null list reports that
 * the device does not support this setup.
 */
package com.dalvafen.device.activity;

import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;

import com.dalvafen.device.R;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dialog.InputAlertDialog;
import com.dalvafen.device.pojo.APHotShotInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.dev.TaskConnectDevice;
import com.dalvafen.device.task.wifi.TaskGetWifiFromDeviceViaVcon;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;

public class SelectWifiViaWiredV2Activity extends ConnectWifiActivityV2 {
    private static final String TAG = "SelectWifiViaWired";

    private BaseTask mConnectTask;
    private BaseTask mGetWifiTask;

    private InputAlertDialog mInputDialog;
    private AlertDialog mAlertDialog;

    /**
     * True until the password prompt has been shown once; after that any further password failure
     * ends the screen.
     */
    private boolean mAuthFailedTips = true;

    @Override
    protected void init() {
        super.init();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        connectDevice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mConnectTask.requestStop();
        mConnectTask.release();

        mGetWifiTask.requestStop();
        mGetWifiTask.release();
    }

    private void initData() {
        mConnectTask = new TaskConnectDevice(this, DeviceSetupTag.CONNECT_DEVICE_2, 10000);
        mConnectTask.setCallback(this);
        ((TaskConnectDevice) mConnectTask).setAuthFailedCount(1);
        // The list task reports under the GET_DEVICE_INFO tag, which the callbacks below use to
        // tell it apart from the login.
        mGetWifiTask = new TaskGetWifiFromDeviceViaVcon(this, DeviceSetupTag.GET_DEVICE_INFO, 6000);
        mGetWifiTask.setCallback(this);
    }

    @Override
    protected void execTask() {
        super.execTask();
        connectDevice();
    }

    private void connectDevice() {
        // All three conditions must hold; with Wi-Fi off nothing starts and no loading is shown.
        if (mWifiManager.isWifiEnabled() && !mConnectTask.isRunning() && !mSetupInfo.getConnectHelper().isPreConnected()) {
            // The loading view gets the inverse of DisplayUtil.USE_UNION_ENTRANCE; the dialogs
            // below use the same flag for cancelability.
            showLoading(!DisplayUtil.USE_UNION_ENTRANCE);
            mConnectTask.exec(0, mSetupInfo);
        }
    }

    @Override
    public boolean onTaskTimeout(DeviceSetupTag taskTag, Object data, long timeout) {
        switch (taskTag) {
            case GET_DEVICE_INFO:
                // keep waiting until 20 seconds have passed
                if (timeout < 20000) {
                    return false;
                }
                break;
            case CONNECT_DEVICE_2:
                // A login timeout goes straight to the failure dialog with no extra waiting.
                break;
            default:
                return super.onTaskTimeout(taskTag, data, timeout);
        }

        dismissLoading();
        showAlertDialog(SrcStringManager.SRC_adddevice_Wireless_add_connect_failed, false, new AlertDialog.OnAlertDialogClickListener() {
            @Override
            public void onAlertDialogClick(View view) {
                if (view.getId() == CommonDialog.POSITIVE_ID) {
                    showLoading(!DisplayUtil.USE_UNION_ENTRANCE);
                    // The retry repeats the task that timed out: a login timeout reruns the login,
                    // and a list timeout rereads the list.
                    if (taskTag == DeviceSetupTag.CONNECT_DEVICE_2) {
                        mConnectTask.exec(0, mSetupInfo);
                    } else {
                        mGetWifiTask.exec(0, mSetupInfo);
                    }
                } else {
                    finish();
                }
            }
        }, !DisplayUtil.USE_UNION_ENTRANCE);

        // true tells the caller that this timeout has been handled here.
        return true;
    }

    @Override
    public void onTaskChanged(DeviceSetupTag taskTag, Object data, boolean param) {
        switch (taskTag) {
            case CONNECT_DEVICE_2:
                //连接成功，延后执行
                postTimerRunnable(new Runnable() {
                    @Override
                    public void run() {
                        mGetWifiTask.exec(0, mSetupInfo);
                    }
                }, 0);
                break;
            case GET_DEVICE_INFO:
                dismissLoading();
                // The cast accepts null, so the null check below still separates "no data" from
                // "empty list".
                List<APHotShotInfo> devList = (List<APHotShotInfo>) data;
                if (data != null) {
                    // A received list is shown here only when location permission was missing or
                    // GPS was off; otherwise nothing is drawn in this branch.
                    if (mNoLocationPermission || mGPSDisabled) {
                        updateDevWifiList(devList);
                    }
                } else {//不支持设置
                    showAlertDialog(SrcStringManager.SRC_adddevice_Wireless_add_not_support, true, new AlertDialog.OnAlertDialogClickListener() {
                        @Override
                        public void onAlertDialogClick(View view) {
                            SelectWifiViaWiredV2Activity.this.finish();
                        }
                    }, !DisplayUtil.USE_UNION_ENTRANCE);
                }
                break;
            default:
                super.onTaskChanged(taskTag, data, param);
                break;
        }
    }

    @Override
    public void onTaskError(DeviceSetupTag taskTag, Object data) {
        switch (taskTag) {
            case CONNECT_DEVICE_2:
                dismissLoading();
                // A login error with null data only hides loading and shows no dialog.
                if (data != null) {
                    int error = ((Integer) data).intValue();
                    // -24: device rejected the login password
                    if (error == -24) {
                        showInputDevicePassword();
                    } else {
                        showAlertDialog(SrcStringManager.SRC_adddevice_Wireless_add_connect_failed, false, new AlertDialog.OnAlertDialogClickListener() {
                            @Override
                            public void onAlertDialogClick(View view) {
                                if (view.getId() == CommonDialog.POSITIVE_ID) {
                                    showLoading(!DisplayUtil.USE_UNION_ENTRANCE);
                                    mConnectTask.exec(0, mSetupInfo);
                                } else {
                                    SelectWifiViaWiredV2Activity.this.finish();
                                }
                            }
                        }, !DisplayUtil.USE_UNION_ENTRANCE);
                    }
                }
                break;
            case GET_DEVICE_INFO:
                dismissLoading();
                // A failed list read is treated like a password problem and goes through the same
                // one-time prompt.
                showInputDevicePassword();
                break;
            case SCAN_AP_DEVICE:
                switch ((Integer) data) {
                    // The -2 and -3 scan errors only set the flags that later decide whether the
                    // device's own list is displayed; other codes go to the parent.
                    case -2:
                        mNoLocationPermission = true;
                        break;
                    case -3:
                        mGPSDisabled = true;
                        break;
                    default:
                        super.onTaskError(taskTag, data);
                        break;
                }
                break;
            default:
                super.onTaskError(taskTag, data);
                break;
        }
    }

    private void showInputDevicePassword() {
        // First call: the prompt opens and the flag drops. Second call: a password-error toast is
        // shown and the screen finishes.
        if (mAuthFailedTips) {
            showInputDialog();
            mAuthFailedTips = false;
        } else {
            JAToast.show(this, SrcStringManager.SRC_devicelist_device_password_error);
            finish();
        }
    }

    private void showInputDialog() {
        if (mInputDialog == null) {
            InputAlertDialog.OnDialogClickedListener listener = new InputAlertDialog.OnDialogClickedListener() {
                @Override
                public boolean onDialogClicked(View v) {
                    if (v.getId() == CommonDialog.POSITIVE_ID) {
                        // An empty or missing entry becomes "", so the login is retried with an
                        // empty password rather than null.
                        String password = TextUtils.isEmpty(mInputDialog.getEditText()) ? "" : mInputDialog.getEditText();
                        mSetupInfo.setDevicePassword(password);
                        mConnectTask.exec(0, mSetupInfo);
                        showLoading(!DisplayUtil.USE_UNION_ENTRANCE);
                    } else if (v.getId() == CommonDialog.NEGATIVE_ID) {
                        SelectWifiViaWiredV2Activity.this.finish();
                    }
                    // Returns true for every button, including taps that are neither positive nor
                    // negative.
                    return true;
                }
            };
            mInputDialog = new InputAlertDialog(this);
            mInputDialog.setOnClickListener(listener);
            mInputDialog.setCancelable(false);
            mInputDialog.setCanceledOnTouchOutside(true);
            // Created lazily and shown before its title, hint and buttons are set; later calls
            // only re-show the same dialog.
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

    private void showAlertDialog(@StringRes int res, final boolean hideCancelBtn, AlertDialog.OnAlertDialogClickListener listener, boolean isCancel) {
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog(this);
            mAlertDialog.show();
            mAlertDialog.cancelBtn.setText(SrcStringManager.SRC_cancel);
            mAlertDialog.confirmBtn.setText(SrcStringManager.SRC_confirm);
        }
        // Cancelability is reapplied on every call, because each caller passes its own isCancel
        // value to the shared dialog.
        mAlertDialog.setCancelable(isCancel);
        mAlertDialog.setCanceledOnTouchOutside(isCancel);
        mAlertDialog.contentTv.setText(res);
        mAlertDialog.setOnAlertDialogClickListener(listener);
        mAlertDialog.cancelBtn.setVisibility(hideCancelBtn ? View.GONE : View.VISIBLE);
        if (!mAlertDialog.isShowing()) {
            mAlertDialog.show();
        }
    }
}
