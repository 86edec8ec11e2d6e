/*
 * Adds a device from a list of add methods, including one path that finds the device by itself on
 * the local network. For the wireless choice, when DeviceTool.isConnectOnIPC is true, it fetches
 * the account's device list once and then runs a LAN scan of DELAY_TIME_SEARCH milliseconds. Both
 * tasks report back through onTaskChanged, onTaskError and onTaskTimeout, keyed by DeviceSetupTag.
 * The first single-channel device found stops the scan and is checked against the list for
 * duplicates. It is then turned into a DeviceSetupInfo, and the next screen is started at once or,
 * while paused, on the next onResume.
 */
package com.dalvafen.device.activity.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.PreViewDeviceVideoActivity;
import com.dalvafen.device.activity.ResetQrPairDeviceActivity;
import com.dalvafen.device.activity.SearchGuidedActivity;
import com.dalvafen.device.activity.discover.AddCommonDeviceActivity;
import com.dalvafen.device.activity.discover.AddLanDeviceActivityV2;
import com.dalvafen.device.activity.server.AddIDDeviceActivity;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.DeviceTypeInfo;
import com.dalvafen.device.pojo.LanDeviceInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.http.TaskRequestDeviceList;
import com.dalvafen.device.task.wifi.TaskScanLanDevice;
import com.dalvafen.device.utils.DeviceHelper;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.DeviceListInfo;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

@Route("com.dalvafen.device.activity.common.AddDeviceTypeActivityV2")
public class AddDeviceTypeActivityV2 extends AddDeviceTypeActivity {

    private static final String TAG = "AddDeviceTypeActivityV2";
    /**
     * Extra key under which every screen started here receives the DeviceSetupInfo.
     */
    private static final String BUNDLE_DEVICE_SETUP_INFO = "bundle_device_setup_info";

    /**
     * Scan length in milliseconds; onTaskTimeout also uses it to tell the final timeout from
     * earlier ones.
     */
    private static final int DELAY_TIME_SEARCH = 10 * 1000;

    /**
     * Main-thread handler that scan results are posted to; onDestroy clears and nulls it.
     */
    private Handler mHandler;
    private BaseTask mListTask;
    private BaseTask mLanScanTask;
    /**
     * Account devices used for the duplicate check. Null means not fetched yet; on error or
     * timeout an empty list is put in so the scan still starts.
     */
    private List<DeviceInfo> mDeviceInfos;
    /**
     * Set by startScanDevice and cleared when a device is taken or the scan fails or ends; it
     * blocks a second scan and makes queued results be ignored.
     */
    private boolean mScanTaskRunning;
    /**
     * True between onResume and onPause; addCommonDevice uses it to choose between starting the
     * next screen now and storing it in mDelayTask.
     */
    private boolean mFocused;
    private DelayTask mDelayTask;
    private CommonTipDialog mLoginDialog;

    public interface DelayTask {
        void doTask(Context context);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
        initView();
    }

    private void initView() {
        mCommonTitleTv.setText(SrcStringManager.SRC_adddevice_not_find_other);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mFocused = true;
        // A launch stored while the activity was in the background runs once here and is then
        // dropped.
        if (mDelayTask != null) {
            mDelayTask.doTask(AddDeviceTypeActivityV2.this);
            mDelayTask = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mFocused = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLanScanTask != null) {
            mLanScanTask.release();
            mLanScanTask = null;
        }
        if (mListTask != null) {
            mListTask.release();
            mListTask = null;
        }
        // Removing all posted callbacks stops queued scan results from running after destroy; the
        // null handler also makes onTaskChanged stop posting.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (mLoginDialog != null) {
            if (mLoginDialog.isShowing()) {
                mLoginDialog.dismiss();
            }
            mLoginDialog = null;
        }
    }

    /**
     * Only WIRELESS_V2 while connected (isConnectOnIPC) and SCAN_DEVICE in local mode end without
     * an intent; types not listed do nothing.
     */
    @Override
    public void onTypeClicked2(View itemView, int position, DeviceTypeInfo item) {
        Intent intent = null;

        switch (item.getType()) {
            case WIRELESS_V2:
                if (DeviceTool.isConnectOnIPC(this)) {
                    showLoading(false);
                    getDeviceList();
                } else {
                    intent = new Intent(this, SearchGuidedActivity.class);
                }
                break;
            case ID:
            case MULTIPLE_INTEGRATION:
                intent = new Intent(this, AddIDDeviceActivity.class);
                break;
            case LAN:
                intent = new Intent(this, AddLanDeviceActivityV2.class);
                break;
            case SCAN_DEVICE:
                // In local mode no QR screen opens; a login prompt is shown and the method
                // returns.
                if (OpenAPIManager.getInstance().isLocalMode()) {
                    showLoginDialog();
                    return;
                }
                intent = new Intent(this, ResetQrPairDeviceActivity.class);
                // Placeholder setup info with an empty esee id and one channel; it replaces any
                // earlier mSetupInfo.
                mSetupInfo = new DeviceSetupInfo();
                mSetupInfo.setEseeId("");
                mSetupInfo.setChannelCount(1);
                mSetupInfo.setDeviceType(0);
                mSetupInfo.setDeviceUser("admin");
                mSetupInfo.setDevicePassword("");
                intent.putExtra(BUNDLE_DEVICE_SETUP_INFO, mSetupInfo);
                intent.putExtra("bundle_reset_device", false);
                intent.putExtra("bundle_unknown_id", true);
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * The list is fetched once per activity; after that, calls go straight to the scan.
     */
    private void getDeviceList() {
        if (mDeviceInfos != null) {
            startScanDevice();
            return;
        }
        if (mListTask == null) {
            mListTask = new TaskRequestDeviceList(this, DeviceSetupTag.GET_DEVICE_LIST, 0);
            mListTask.setCallback(this);
        }
        if (mListTask.isRunning()) {
            mListTask.requestStop();
        }
        // All three outcomes under GET_DEVICE_LIST (result, error, timeout) lead on to
        // startScanDevice.
        mListTask.exec(0L, mAccessToken, null, true);
    }

    private void startScanDevice() {
        if (mScanTaskRunning) {
            return;
        }

        if (mLanScanTask == null) {
            mLanScanTask = new TaskScanLanDevice(this, DeviceSetupTag.SEARCH_DEVICE_2, DELAY_TIME_SEARCH);
            mLanScanTask.setCallback(this);
        }
        // The flag is set before exec so that results arriving right away pass the check in
        // onTaskChanged.
        mScanTaskRunning = true;
        if (mLanScanTask != null && !mLanScanTask.isRunning()) {
            mLanScanTask.exec(0L, (Object) null, true, false, false, false);
        }
    }

    /**
     * The flag is cleared first so results already posted to the handler are ignored.
     */
    private void stopScanDevice() {
        mScanTaskRunning = false;
        if (mLanScanTask != null && mLanScanTask.isRunning()) {
            mLanScanTask.requestStop();
        }
    }


    /**
     * Scan results arrive one device per call and are handled on the main thread; the list result
     * caches the account devices and starts the scan.
     */
    @Override
    public void onTaskChanged(DeviceSetupTag tag, final Object result, boolean success) {
        super.onTaskChanged(tag, result, success);
        if (tag == DeviceSetupTag.SEARCH_DEVICE_2) {
            if (mHandler != null && mScanTaskRunning) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An exception while handling one result is swallowed, so a bad entry does
                        // not end the scan.
                        try {
                            LanDeviceInfo lanDeviceInfo = AddCommonDeviceActivity.convertToLanDeviceInfo(result);
                            if (lanDeviceInfo == null) {
                                return;
                            }

                            // An esee id that getEseeIdFromSSID derives from the device ID, when
                            // non-empty, replaces the scanned one before the duplicate check.
                            String eseeId = DeviceTool.getEseeIdFromSSID(lanDeviceInfo.getDeviceID());
                            if (!TextUtils.isEmpty(eseeId)) {
                                lanDeviceInfo.setEseeId(eseeId);
                            }
                            // 单通道设备且仍在扫描时添加
                            if (lanDeviceInfo.getChannelCount() == 1 && mScanTaskRunning) {
                                // Several results can be queued. Stopping before the add makes the
                                // rest fail the flag check, so only one device is taken per scan.
                                stopScanDevice();
                                addCommonDevice(lanDeviceInfo);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        } else if (tag == DeviceSetupTag.GET_DEVICE_LIST) {
            DeviceListInfo listInfo = (DeviceListInfo) result;
            // A null result leaves mDeviceInfos null and starts no scan.
            if (listInfo != null) {
                mDeviceInfos = listInfo.getList();
                if (mDeviceInfos == null) {
                    mDeviceInfos = new ArrayList<>();
                }
                startScanDevice();
            }
        }
    }

    @Override
    public void onTaskError(DeviceSetupTag tag, Object error) {
        super.onTaskError(tag, error);
        // A failed scan hides the loading indicator and allows a new scan; a failed list request
        // still goes on to scan with an empty list.
        if (tag == DeviceSetupTag.SEARCH_DEVICE_2) {
            dismissLoading();
            mScanTaskRunning = false;
        } else if (tag == DeviceSetupTag.GET_DEVICE_LIST) {
            mDeviceInfos = new ArrayList<>();
            startScanDevice();
        }
    }

    @Override
    public boolean onTaskTimeout(DeviceSetupTag tag, Object error, long elapsedTime) {
        if (tag == DeviceSetupTag.SEARCH_DEVICE_2) {
            // Only the last timeout is final. With 10000 ms, an elapsed time of 9995 or more ends
            // the scan and returns true, while an elapsed 5000 falls through to the superclass.
            if (elapsedTime + 5 >= DELAY_TIME_SEARCH) {
                dismissLoading();
                mScanTaskRunning = false;
                return true;
            }
        } else if (tag == DeviceSetupTag.GET_DEVICE_LIST) {
            mDeviceInfos = new ArrayList<>();
            startScanDevice();
        }
        return super.onTaskTimeout(tag, error, elapsedTime);
    }

    /**
     * Builds setup info from the found device and opens the next screen, unless the account
     * already has a device with the same esee id.
     */
    private void addCommonDevice(final LanDeviceInfo addDevice) {
        if (mDeviceInfos != null) {
            for (DeviceInfo temp : mDeviceInfos) {
                // Entries with an empty esee id are skipped; a match shows a toast and returns
                // without starting anything.
                if (!TextUtils.isEmpty(temp.getEseeid())) {
                    if (temp.getEseeid().equals(addDevice.getEseeId())) {
                        dismissLoading();
                        showToast(SrcStringManager.SRC_addDevice_already_exists);
                        return;
                    }
                }
            }
        }

        mSetupInfo = new DeviceSetupInfo();
        mSetupInfo.setEseeId(addDevice.getEseeId());
        mSetupInfo.setChannelCount(addDevice.getChannelCount());
        mSetupInfo.setDeviceType(addDevice.getDeviceType());
        mSetupInfo.setDeviceId(addDevice.getDeviceID());
        // The device type ends up 0, overriding the scanned type set above, and becomes 46 only
        // for device IDs starting with F; for example, F123 gives serial JAF123 and type 46.
        mSetupInfo.setDeviceType(0);
        mSetupInfo.setSerialId("JA" + addDevice.getDeviceID());
        if (!TextUtils.isEmpty(addDevice.getDeviceID()) && addDevice.getDeviceID().startsWith("F")) {
            mSetupInfo.setDeviceType(46);
        }

        // User and password are set after handleMulticastData, so they are always admin and an
        // empty password.
        DeviceHelper.handleMulticastData(addDevice, mSetupInfo);
        mSetupInfo.setDeviceUser("admin");
        mSetupInfo.setDevicePassword("");
        dismissLoading();

        // Read after handleMulticastData. With the serial built above, device ID B01 gives JAB01,
        // which opens ResetQrPairDeviceActivity; other serials open PreViewDeviceVideoActivity.
        final boolean batteryDev = !TextUtils.isEmpty(mSetupInfo.getSerialId()) && mSetupInfo.getSerialId().startsWith("JAB");
        if (mFocused) {
            Intent intent = new Intent(AddDeviceTypeActivityV2.this, batteryDev ? ResetQrPairDeviceActivity.class: PreViewDeviceVideoActivity.class);
            intent.putExtra(BUNDLE_DEVICE_SETUP_INFO, mSetupInfo);
            startActivity(intent);
        } else {
            // A newer stored launch replaces an older one, and doTask reads mSetupInfo when it
            // runs, not when it was stored.
            mDelayTask = new DelayTask() {
                @Override
                public void doTask(Context context) {
                    Intent intent = new Intent(context, batteryDev ? ResetQrPairDeviceActivity.class : PreViewDeviceVideoActivity.class);
                    intent.putExtra(BUNDLE_DEVICE_SETUP_INFO, mSetupInfo);
                    startActivity(intent);
                }
            };
        }
    }

    /**
     * The dialog is built once and reused; the isShowing check keeps a second tap from showing it
     * twice.
     */
    private void showLoginDialog() {
        if (mLoginDialog == null) {
            mLoginDialog = new CommonTipDialog(this);
            mLoginDialog.show();
            mLoginDialog.mContentTv.setText(SrcStringManager.SRC_local_mode_tips);
            mLoginDialog.mConfirmBtn.setText(SrcStringManager.SRC_login);
            mLoginDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mLoginDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mLoginDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                    // Confirm closes every open activity and opens the login screen by route name
                    // in a new task.
                    ApplicationHelper.getInstance().finishAllActivity();
                    Router.build("com.dalvafen.modulelogin.activity.UserLoginActivity")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).go(AddDeviceTypeActivityV2.this);
                }

                @Override
                public void cancel(View view) {
                }

                @Override
                public void dismiss(boolean confirm) {
                }
            });
        }
        if (!mLoginDialog.isShowing()) {
            mLoginDialog.show();
        }
    }
}
