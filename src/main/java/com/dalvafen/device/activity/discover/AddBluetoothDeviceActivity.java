/*
 * Runs device discovery over Bluetooth on top of the shared add-device flow, starting a Bluetooth
 * scan task alongside the base class's tasks and listing each found BluetoothDevice in the
 * adapter. When the scan times out and Wi-Fi, location permission or GPS is missing, a prompt
 * slides open; tapping it sets mForceOpenWifi and restarts all tasks so the base flow opens Wi-Fi.
 * A scan error shows either a Bluetooth-off dialog or a location dialog, and while the Bluetooth
 * dialog is up doTask only restarts once Bluetooth is on. Picking a Bluetooth device builds a
 * DeviceSetupInfo and opens a Wi-Fi selection page.
 */
package com.dalvafen.device.activity.discover;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.activity.SelectWifiViaBTActivity;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.dialog.AlertDialog;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.receiver.bluetooth.JABluetoothManager;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.bluetooth.TaskScanBluetooth;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.utils.AnimatorUtil;
import com.bravora.commonutils.utils.GPSUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.HashMap;

public class AddBluetoothDeviceActivity extends AddCommonDeviceActivity {

    private static final String TAG = "MyTaskAddBluetooth";

    @BindView(R2.id.prompt_tv)
    TextView mPromptTv;

    /**
     * Created in init() via initData(), so it is non-null from then until onDestroy releases it.
     */
    private BaseTask mBTTask;
    /**
     * Stays false until the prompt is tapped; once true it is never reset, so the prompt is not
     * shown again and AP scan results are always passed on.
     */
    private boolean mForceOpenWifi;
    /**
     * Null until the post in initAnimator runs after layout.
     */
    private ValueAnimator mAniAppear, mAniDisappear;
    /**
     * Built lazily on the first Bluetooth error and reused afterwards.
     */
    private AlertDialog mBluetoothDialog;

    @Override
    protected boolean forceOpenWifi() {
        // Read by the base class to decide whether to open Wi-Fi; becomes true only through
        // onPromptClicked.
        return mForceOpenWifi;
    }

    @Override
    protected void init() {
        super.init();
        initData();
        initAnimator();
    }

    @Override
    protected void recordAddType() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("AddType", 1);
        ApplicationHelper.getLogEventListener().addData("AddDevice", params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mBTTask.release();
    }

    private void initData() {
        mBTTask = new TaskScanBluetooth(this,
                DeviceSetupTag.SCAN_BT_DEVICE, 7 * 1000);
        mBTTask.setCallback(this);
    }

    private void initAnimator() {
        mPromptTv.setText(SrcStringManager.SRC_addDevcie_hot_add);
        // Posted so the layout params hold the prompt's real height before both 200 ms height
        // animations are built from it.
        mPromptTv.post(new Runnable() {
            @Override
            public void run() {
                final int height = mPromptTv.getLayoutParams().height;
                mAniAppear = AnimatorUtil.getHeightTransactionAni(0, height, 200, mPromptTv);
                mAniAppear.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        mPromptTv.setVisibility(View.VISIBLE);
                    }
                });
                mAniDisappear = AnimatorUtil.getHeightTransactionAni(height, 0, 200, mPromptTv);
                mAniDisappear.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mPromptTv.setVisibility(View.GONE);
                        // Hiding the prompt ends with a full task restart, which now sees
                        // forceOpenWifi() return true.
                        stopTask();
                        doTask();
                    }
                });
            }
        });
    }

    @OnClick(R2.id.prompt_tv)
    void onPromptClicked() {
        mForceOpenWifi = true;
        // Cancel a still-running slide-in so the two height animations do not fight over the view.
        if (mAniAppear.isRunning()) {
            mAniAppear.cancel();
        }
        mAniDisappear.start();
    }

    @Override
    protected void doTask() {
        // If the Bluetooth dialog is showing but Bluetooth is still off, nothing is restarted and
        // the dialog stays up.
        if (mBluetoothDialog != null && mBluetoothDialog.isShowing()) {  // 弹框显示，说明蓝牙权限关闭了
            if (JABluetoothManager.getInstance().isEnabled()) { // 蓝牙打开了，关闭弹框重新任务
                mBluetoothDialog.dismiss();
                super.doTask();
            }
        } else {
            super.doTask();
        }
    }

    @Override
    protected void execTask() {
        // The Bluetooth scan starts before the base class's own tasks.
        mBTTask.exec(0L, (Object[])null);
        super.execTask();
    }

    @Override
    protected void stopTask() {
        super.stopTask();
        mBTTask.requestStop();
    }

    @Override
    protected void gotoWifiPage(DeviceSetupInfo setupInfo) {
        // With no known Wi-Fi networks the Bluetooth-specific Wi-Fi page is opened, carrying the
        // setup info under "INTENT_SETUP_INFO".
        if (mWifiList.isEmpty()) {
            Intent intent = new Intent(AddBluetoothDeviceActivity.this, SelectWifiViaBTActivity.class);
            intent.putExtra("INTENT_SETUP_INFO", setupInfo);
            startActivity(intent);
        } else {
            super.gotoWifiPage(setupInfo);
        }
    }

    @Override
    public void onDeviceItemClicked(View view, String name, Object obj, boolean guideTool) {
        if (obj instanceof BluetoothDevice) {
            DeviceSetupInfo info = new DeviceSetupInfo();
            info.setType(DeviceSetupType.BLUETOOTH);
            info.setEseeId(name);
            info.setDeviceType(46);
            BluetoothDevice btDevice = (BluetoothDevice) obj;
            // Drops the first three characters of the Bluetooth name, so a name "ABC123" yields
            // device id "123" and serial "JA123".
            info.setDeviceId(btDevice.getName().substring(3));
            info.setSerialId("JA" + info.getDeviceId());
            // The MAC address is only stored when the manager reports BLE mode or the device is a
            // classic Bluetooth device.
            if (JABluetoothManager.getInstance().isBLE() || btDevice.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC) {
                info.setDeviceAddress(btDevice.getAddress());
            }

            gotoWifiPage(info);
        } else {
            super.onDeviceItemClicked(view, name, obj, guideTool);
        }
    }

    @Override
    public boolean onTaskTimeout(DeviceSetupTag tag, Object obj, long eventId) {
        boolean intercepted = false;

        switch (tag) {
            case SCAN_BT_DEVICE:
                // Returns false for this tag, so the timeout is not reported as intercepted.
                showUseWifiPrompt();
                break;

            default:
                intercepted = super.onTaskTimeout(tag, obj, eventId);
                break;
        }

        return intercepted;
    }

    @Override
    public void onTaskChanged(DeviceSetupTag tag, Object obj, boolean more) {
        switch (tag) {
            case SCAN_BT_DEVICE: {  // 蓝牙设备扫描成功
                mAdapter.addData((BluetoothDevice)obj);
                break;
            }

            // Falls through into default unless the result is null and Wi-Fi was not forced; only
            // that null result is swallowed.
            case SCAN_AP_DEVICE: {  // AP模式扫描不要显示Wi-Fi列表
                if (obj == null && !mForceOpenWifi) {
                    break;
                }
            }

            default:
                super.onTaskChanged(tag, obj, more);
                break;
        }
    }

    @Override
    public void onTaskError(DeviceSetupTag tag, Object obj) {
        switch (tag) {
            case SCAN_BT_DEVICE: {
                // A null payload leads to the Bluetooth dialog; any other payload leads to the
                // location permission dialog.
                if (obj == null) {
                    showNoBluetoothDialog();
                } else {
                    showNoLocationPermissionDialog();
                }
                break;
            }

            default:
                super.onTaskError(tag, obj);
                break;
        }
    }

    private void showUseWifiPrompt() {
        // Shown at most while the prompt is hidden and the user has not yet chosen Wi-Fi.
        if (!mForceOpenWifi && mPromptTv.getVisibility() != View.VISIBLE) {
            WifiManager wifiMgr = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            boolean notOpen = false;

            // Wi-Fi counts as missing only when it is off and the adapter holds no Wi-Fi entries.
            notOpen |= !wifiMgr.isWifiEnabled() && mAdapter.isEmptyWifi();

            // From Android 6.0 (API 23) on, a missing location permission or disabled GPS also
            // triggers the prompt.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                notOpen |= !PermissionUtil.isHasLocationPermission(AddBluetoothDeviceActivity.this) || !GPSUtil.isEnabled(AddBluetoothDeviceActivity.this);
            }

            if (notOpen) {
                mAniAppear.start();
            }
        }
    }

    private void showNoBluetoothDialog() {
        if (mBluetoothDialog == null) {
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buttons share this listener: if Bluetooth is already on, either one
                    // restarts the tasks; otherwise positive opens Bluetooth settings and negative
                    // closes the screen.
                    if (JABluetoothManager.getInstance().isEnabled()) {
                        // 用户已打开蓝牙，直接进入配置
                        execTask();
                    } else {
                        if (v.getId() == AlertDialog.POSITIVE_ID) {
                            Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                            startActivity(intent);
                        } else {
                            finish();
                        }
                    }
                }
            };

            // The dialog is shown before its title, content and buttons are set; it cannot be
            // dismissed by back or outside taps.
            mBluetoothDialog = new AlertDialog(AddBluetoothDeviceActivity.this);
            mBluetoothDialog.show();
            mBluetoothDialog.setCancelable(false);
            mBluetoothDialog.setTitle(SrcStringManager.SRC_access_bluetooth);
            mBluetoothDialog.setContent(SrcStringManager.SRC_addDevice_allow_bluetooth);
            mBluetoothDialog.setNegativeButton(
                    SrcStringManager.SRC_cancel, getResources().getColor(R.color.common_utils_black_20_transparent), clickListener);
            mBluetoothDialog.setPositiveButton(
                    SrcStringManager.SRC_confirm,
                    getResources().getColor(R.color.src_c1),
                    clickListener);
        }

        // Guards against showing an already visible dialog on repeated scan errors.
        if (!mBluetoothDialog.isShowing()) {
            mBluetoothDialog.show();
        }
    }
}
