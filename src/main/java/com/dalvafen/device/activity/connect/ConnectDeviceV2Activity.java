/*
 * Runs the second version of the connect-progress screen. It plays a language-specific voice
 * prompt in union-entrance mode, saves Wi-Fi credentials passed in the intent, and shows a numeric
 * percentage and an animated GIF. The success and failure pages open straight away while the
 * screen is in the foreground; otherwise they are stored as a DelayTask and run on the next
 * onResume. An exit dialog is built lazily and dismissed when a result arrives or the activity is
 * destroyed. In union-entrance mode a successful setup is logged with the cost time of each task.
 */
package com.dalvafen.device.activity.connect;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.activity.common.AddDeviceFailedV2Activity;
import com.dalvafen.device.activity.server.AddDeviceSuccessV2Activity;
import com.dalvafen.device.activity.server.AddDeviceSuccessV3Activity;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.PreConnectHelper;
import com.dalvafen.device.pojo.VConInfo;
import com.dalvafen.device.task.TaskExecParam;
import com.dalvafen.device.task.TaskStateHelper;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.LocaleUtil;
import com.bravora.commonutils.utils.PreferenceUtils;
import com.bravora.commonutils.weight.NumberTransferTextView;
import com.bravora.modulesrc.SrcStringManager;

import java.util.HashMap;

import org.json.JSONArray;

public class ConnectDeviceV2Activity extends BaseConnectDeviceActivity {

    private static final String TAG = "MyTaskConnectDevice";

    @BindView(R2.id.common_title_tv)
    TextView mCommonTitleTv;

    @BindView(R2.id.prompt1_tv)
    TextView mPrompt1Tv;

    @BindView(R2.id.prompt2_tv)
    TextView mPrompt2Tv;

    @BindView(R2.id.progress_tv)
    NumberTransferTextView mProgressTv;

    @BindView(R2.id.progress_char_tv)
    TextView mProgressCharTv;

    @BindView(R2.id.radar_scan_iv)
    ImageView mRadarScanIv;

    /**
     * Read from the intent extras of the same names.
     */
    private String SSID;
    private String PSD;
    private Animation mRotateAnim;

    /**
     * True between onResume and onPause; it decides whether navigation happens now or is put off.
     */
    private boolean mFocused;

    /**
     * Holds at most one pending navigation; a later result before the next resume replaces an
     * earlier one.
     */
    private DelayTask mDelayTask;

    private CommonTipDialog mExitDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.device_activity_connect_device_v2;
    }

    @Override
    protected void init() {
        super.init();

        if (DisplayUtil.USE_UNION_ENTRANCE) {
            // Matched with contains on the language code, so "zh" plays the Chinese clip and "en"
            // the English one; any other language plays no sound.
            String language = LocaleUtil.getInstance().getLocale().getLanguage();
            if (language.contains("zh")) {
                playSound(R.raw.wait_for_setting_up);
            } else if (language.contains("en")) {
                playSound(R.raw.en_wait_for_setting_up);
            }
        }

        SSID = getIntent().getStringExtra("SSID");
        PSD = getIntent().getStringExtra("PSD");
        // The password is saved only together with an SSID; without an SSID neither value is
        // written and earlier saved values stay.
        if (SSID != null) {
            PreferenceUtils.setString(this, "SSID", SSID);
            if (PSD != null) {
                PreferenceUtils.setString(this, "PSD", PSD);
            }
        }
    }

    @Override
    protected void initView() {
        mCommonTitleTv.setText(SrcStringManager.SRC_adddevice_configure_network);
        mPrompt1Tv.setText(SrcStringManager.SRC_adddevice_need_wait);
        mPrompt2Tv.setText(SrcStringManager.SRC_smartlink_device_distribution_networking_time);
        mProgressTv.setNumber(0);
        mProgressCharTv.setText("%");

        // Loads the search animation as a GIF and caches the source data on disk.
        Glide.with(this).load(R.mipmap.icon_add_search_device).asGif().fitCenter().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mRadarScanIv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mFocused = true;
        // Runs the stored navigation once and clears it so that a later resume does not repeat it.
        if (mDelayTask != null) {
            mDelayTask.doTask();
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

        // Dismissed before the reference is dropped so the dialog does not outlive the activity.
        if (mExitDialog != null) {
            if (mExitDialog.isShowing()) {
                mExitDialog.dismiss();
            }
            mExitDialog = null;
        }
    }

    /**
     * Returns -1 when the value was applied and the current number when it was not, so the display
     * never goes back. At 40, an input of 30 returns 40, while 70 animates to 70 and returns -1;
     * an input of -1 resets the number to 0.
     */
    @Override
    protected int handleProgressChanged(int progress) {
        int targetProgress = mProgressTv.getNumber();
        if (progress == -1) {
            mProgressTv.setNumber(0);
            return -1;
        } else if (progress > targetProgress) {
            mProgressTv.setNumberWithAnim(progress);
            return -1;
        }
        return targetProgress;
    }

    @Override
    protected final void goToSuccessPage() {
        // The exit dialog is closed so it is not left on top when the result page opens.
        if (mExitDialog != null && mExitDialog.isShowing()) {
            mExitDialog.dismiss();
        }

        Intent intent;
        if (!mFocused) { // 已退入后台，无法直接跳转页面
            // The intent is only built when the task runs, and it reads mSetupInfo at that time;
            // super.goToSuccessPage below runs right away on either path.
            mDelayTask = new DelayTask() {
                @Override
                public void doTask() {
                    Intent intent = new Intent(ConnectDeviceV2Activity.this, DisplayUtil.USE_UNION_ENTRANCE ? AddDeviceSuccessV3Activity.class : AddDeviceSuccessV2Activity.class);
                    intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
                    startActivity(intent);
                }
            };
        } else {
            intent = new Intent(this, DisplayUtil.USE_UNION_ENTRANCE ? AddDeviceSuccessV3Activity.class : AddDeviceSuccessV2Activity.class);
            intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
            startActivity(intent);
        }
        super.goToSuccessPage();
    }

    @Override
    protected final void goToFailedPage(DeviceSetupTag tag, boolean notify) {
        if (mExitDialog != null && mExitDialog.isShowing()) {
            mExitDialog.dismiss();
        }

        // The base failure handling runs before the failure page is opened or stored for later.
        super.goToFailedPage(tag, notify);

        Intent intent;
        if (!mFocused) { // 已退入后台，无法直接跳转页面
            mDelayTask = new DelayTask() {
                @Override
                public void doTask() {
                    Intent intent = new Intent(ConnectDeviceV2Activity.this, AddDeviceFailedV2Activity.class);
                    intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
                    startActivityForResult(intent, REQUEST_SETUP_FAILED);
                }
            };
        } else {
            intent = new Intent(this, AddDeviceFailedV2Activity.class);
            intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
            startActivityForResult(intent, REQUEST_SETUP_FAILED);
        }
    }

    @Override
    protected void getTaskParam(DeviceSetupTag tag, TaskExecParam param) {
        switch (tag) {
            // The password-input step is skipped on this screen, whatever the configuration.
            case SHOW_PASSWORD_INPUT: {
                param.skip = true;
                return;
            }
            case GET_DEVICE_LIST:
            case CONNECT_DEVICE_AP:
            case SEARCH_DEVICE_1: {
                // When the flag is off, the case falls through to default, so the base class
                // decides for these tags.
                if (mODMManager.getJaAddDeviceKinds().isShowConnectDeviceHostPage()) {
                    param.skip = true;
                    return;
                }
            }
            default: {
                super.getTaskParam(tag, param);
                return;
            }
        }
    }

    @Override
    protected void showExitDialog() {
        // Built and shown only on the first call; later calls reuse the same dialog.
        if (mExitDialog == null) {
            mExitDialog = new CommonTipDialog(this);
            mExitDialog.show();
            mExitDialog.mContentTv.setText(SrcStringManager.SRC_adddevice_connect_quit_prompt);
            mExitDialog.mContentTv.setTextColor(getResources().getColor(R.color.src_text_c12));
            mExitDialog.mContentTv.setTextSize(14);
            mExitDialog.setContentMargins(15, 42, 15, 49);
            mExitDialog.mConfirmBtn.setText(SrcStringManager.SRC_confirm);
            mExitDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mExitDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    // Confirm returns to the first activity; cancel and dismiss do nothing, so the
                    // setup continues.
                    backToFirstActivity(false);
                }

                @Override
                public void cancel(View v) {
                }

                @Override
                public void dismiss(boolean isCancel) {
                }
            });
        }
        // Guards against a second show() right after the dialog is first created, and re-shows it
        // if it was dismissed.
        if (!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }

    @Override
    protected void recordLogAndUpload(int result) {
        // Only a result of 1 in union-entrance mode takes this path; any other combination is left
        // to the base class, and with no setup info nothing is logged.
        if (DisplayUtil.USE_UNION_ENTRANCE && result == 1) {
            if (mSetupInfo != null) {
                try {
                    String eseeId = mSetupInfo.getEseeId();
                    String tutkId = mSetupInfo.getTutkId();
                    String corseeVersion = mSetupInfo.getCorseeVersion();
                    // The firmware version is read only when the whole VConInfo chain is present;
                    // otherwise it stays null and is left out.
                    String fwVersion = null;
                    VConInfo vconInfo = mSetupInfo.getVconInfo();
                    if (vconInfo != null) {
                        VConInfo.IPCamClass ipCam = vconInfo.getIPCam();
                        if (ipCam != null) {
                            VConInfo.DeviceInfoClass deviceInfo = ipCam.getDeviceInfo();
                            if (deviceInfo != null) {
                                fwVersion = deviceInfo.getFWVersion();
                            }
                        }
                    }
                    // Each time comes from the task manager by tag; below, a time is added only
                    // when it is greater than 0.
                    long connectApTime = mTaskManager.getTaskCostTime(DeviceSetupTag.CONNECT_DEVICE_AP);
                    long setPasswordTime = mTaskManager.getTaskCostTime(DeviceSetupTag.SHOW_PASSWORD_INPUT);
                    long setTimeZoneTime = mTaskManager.getTaskCostTime(DeviceSetupTag.SET_TIMEZONE_FOR_DEVICE);
                    long sendWifiTime = mTaskManager.getTaskCostTime(DeviceSetupTag.SEND_WIFI_INFO_TO_DEVICE);

                    HashMap<String, Object> params = new HashMap<>();
                    // DeviceID and AddType are always written; the optional strings are added only
                    // when they are non-empty.
                    params.put("DeviceID", eseeId);
                    params.put("AddType", addType);
                    if (!TextUtils.isEmpty(corseeVersion)) {
                        params.put("CorseeVersion", corseeVersion);
                    }
                    if (!TextUtils.isEmpty(tutkId)) {
                        params.put("UID", tutkId);
                    }
                    if (!TextUtils.isEmpty(fwVersion)) {
                        params.put("DeviceFirmware", fwVersion);
                    }
                    if (connectApTime > 0) {
                        // The keys are written exactly as they appear, trailing space included, so
                        // any reader of this log must match them.
                        params.put("ConnectAPDur ", connectApTime);
                    }
                    PreConnectHelper connectHelper = mSetupInfo.getConnectHelper();
                    if (connectHelper != null) {
                        long connectDevice2Time = mTaskManager.getTaskCostTime(DeviceSetupTag.CONNECT_DEVICE_2);
                        int connectCount = connectHelper.getConnectCount();
                        int preConnect = connectHelper.isPreConnected() ? 1 : 0;
                        // The array order is: pre-connected flag (1 or 0), the CONNECT_DEVICE_2
                        // cost time, then the connect count.
                        JSONArray connectDev = new JSONArray();
                        connectDev.put(preConnect);
                        connectDev.put(connectDevice2Time);
                        connectDev.put(connectCount);
                        params.put("ConnectDev ", connectDev);
                    }
                    Enum vconState = mTaskManager.getTaskState(DeviceSetupTag.SET_TIMEZONE_FOR_DEVICE);
                    if (vconState != null) {
                        // 1 only when the timezone task's state has the same name as VCON.GOT;
                        // this one flag leads both arrays below, and both are left out when the
                        // state is null.
                        int vconGetState = TaskStateHelper.VCON.GOT.toString().equals(vconState.toString()) ? 1 : 0;

                        if (setTimeZoneTime > 0) {
                            JSONArray setDevInfo = new JSONArray();
                            setDevInfo.put(vconGetState);
                            setDevInfo.put(setTimeZoneTime);
                            params.put("SetDevInfo ", setDevInfo);
                        }
                        if (setPasswordTime > 0) {
                            JSONArray setDevPwd = new JSONArray();
                            setDevPwd.put(vconGetState);
                            setDevPwd.put(setPasswordTime);
                            params.put("SetDevPwd ", setDevPwd);
                        }
                    }
                    if (sendWifiTime > 0) {
                        JSONArray wifiConfig = new JSONArray();
                        // The first element is a constant 1, followed by the Wi-Fi send time.
                        wifiConfig.put(1);
                        wifiConfig.put(sendWifiTime);
                        params.put("WiFiConfig ", wifiConfig);
                    }
                    // Holds the result code followed by the total cost time of the task manager.
                    JSONArray configResult = new JSONArray();
                    configResult.put(result);
                    configResult.put(mTaskManager.getCostTime());
                    params.put("ConfigResult ", configResult);
                    // The data is reset first, so the AddDevice entry is added to an empty log.
                    ApplicationHelper.getLogEventListener().resetLogData();
                    ApplicationHelper.getLogEventListener().addData("AddDevice", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            super.recordLogAndUpload(result);
        }
    }

    /**
     * A callback for a navigation that is put off while the activity is paused, then run by
     * onResume.
     */
    public interface DelayTask {
        void doTask();
    }
}
