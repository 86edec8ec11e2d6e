/*
 * Shows the result screen after a device has been network-configured or added, and finishes the
 * add flow. init reads two intent flags and picks the titles, prompt text and a language-specific
 * sound. The ID-add path announces the device as added. The other path reports network
 * configuration success and relabels the button. Setup-task callbacks inherited from the parent
 * drive the rest. When the task finishes, onTaskFinish broadcasts a changed connect id, strips
 * setup data and relaunches this same activity in ID-add mode with the guide shown. A server
 * timeout with code -9998 makes addLocalDevice add the device directly through the device
 * controller.
 */
package com.dalvafen.device.activity.server;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.TaskErrorParam;
import com.dalvafen.device.task.TaskExecParam;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.base.BaseDeviceController;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.thread.ThreadManager;
import com.bravora.commonutils.utils.LocaleUtil;
import com.bravora.commonutils.weight.JAProcessView;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;

/**
 * 添加设备成功页面
 */
@Route("com.dalvafen.device.activity.server.AddDeviceSuccessV3Activity")
public class AddDeviceSuccessV3Activity extends AddDeviceSuccessV2Activity {
    /**
     * Intent extra keys read in init; onTaskFinish sets both to true when it relaunches this
     * activity.
     */
    public static final String BUNDLE_FROM_ID_ADD = "bundle_from_id_add";
    public static final String BUNDLE_SHOW_GUIDE = "bundle_show_guide";
    private static final String TAG = AddDeviceSuccessV3Activity.class.getSimpleName();


    @BindView(R2.id.guide_ll)
    LinearLayout mGuideLl;
    @BindView(R2.id.process_pv)
    JAProcessView mProcessPv;

    //是否ID添加
    private boolean mIDAdd;
    /**
     * Time of the last accepted success click in ID-add mode; 0 means no click has happened yet.
     */
    private long mClickedSuccessTime;
    /**
     * Created on first use by showErrDialog and reused after that; onDestroy dismisses it and
     * drops the reference.
     */
    private CommonTipDialog mErrDialog;

    @Override
    protected void init() {
        super.init();
        // Both flags default to false, so an intent without them takes the network-configuration
        // branch and shows no guide.
        mIDAdd = getIntent().getBooleanExtra(BUNDLE_FROM_ID_ADD, false);
        boolean showGuide = getIntent().getBooleanExtra(BUNDLE_SHOW_GUIDE, false);

        mCommonTitleTv.setText(SrcStringManager.SRC_adddevice_connect_result);

        String promptContent;

        if (mIDAdd) {

            if (showGuide) {
                //显示引导并播放添加成功提示音
                mGuideLl.setVisibility(View.VISIBLE);
                String language = LocaleUtil.getInstance().getLocale().getLanguage();
                // Matches on a substring of the language code; any language other than these two
                // plays no sound.
                if (language.contains("zh")) {
                    playSound(R.raw.add_success);
                } else if (language.contains("en")) {
                    playSound(R.raw.en_add_success);
                }
            }

            mPromptTitleTv.setText(SrcStringManager.SRC_adddevice_added);

            try {
                // Inserts the eSee id into the localized template; if formatting throws for any
                // reason, including a null mSetupInfo, the unformatted template is shown instead.
                promptContent = String.format(getSourceString(SrcStringManager.SRC_adddevice_add_success_prompt), mSetupInfo.getEseeId());
            } catch (Exception e) {
                promptContent = getSourceString(SrcStringManager.SRC_adddevice_add_success_prompt);
            }

        } else {
            mPromptTitleTv.setText(SrcStringManager.SRC_adddevice_configure_network_succed);

            try {
                promptContent = String.format(getSourceString(SrcStringManager.SRC_adddevice_configure_network_success), mSetupInfo.getEseeId());
            } catch (Exception e) {
                promptContent = getSourceString(SrcStringManager.SRC_adddevice_configure_network_success);
            }

            mSuccessBtn.setText(SrcStringManager.SRC_interface_continue);

            String language = LocaleUtil.getInstance().getLocale().getLanguage();
            if (language.contains("zh")) {
                playSound(R.raw.setup_success_go_to_set_name_and_password);
            } else if (language.contains("en")) {
                playSound(R.raw.en_setup_success_go_to_set_name_and_password);
            }

        }

        mPromptMsgTv.setText(promptContent);
        // Created here; complete and addLocalDevice check it for null before posting, so their
        // delayed work is skipped if init never ran.
        mHandler = new Handler();

        // Four step labels for the progress view, kept in this order; the array length sets how
        // many labels the view receives.
        int[] resIds = new int[]{SrcStringManager.SRC_adddevice_scan_code_nav,
                SrcStringManager.SRC_adddevice_even_hotspot_nav, SrcStringManager.SRC_adddevice_select_add_nav, SrcStringManager.SRC_completion};
        String[] resStr = new String[resIds.length];
        for (int i = 0; i < resIds.length; i++) {
            resStr[i] = getSourceString(resIds[i]);
        }
        mProcessPv.setTexts(resStr);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mErrDialog != null) {
            if (mErrDialog.isShowing()) {
                mErrDialog.dismiss();
            }
            mErrDialog = null;
        }
    }

    @Override
    protected boolean onBackClicked() {
        return true;
    }

    @Override
    public boolean onTaskTimeout(DeviceSetupTag tag, Object from, long timeoutDuration) {
        // Only the two server tasks are examined. Every other tag falls through to the parent's
        // timeout handling, and so does a server task whose code isn't -9998 or whose local add
        // isn't started.
        switch (tag) {
            case ADD_TO_SERVER:
            case MODIFY_ON_SERVER:
                TaskErrorParam errorParam = new TaskErrorParam();
                genTaskErrorCode(from, errorParam);
                if (errorParam.getCode() == -9998) {
                    // True means the add request was sent, so the timeout counts as handled and
                    // the parent is skipped; in local mode addLocalDevice returns false.
                    if (addLocalDevice()) {
                        return true;
                    }
                }
                break;
        }
        return super.onTaskTimeout(tag, from, timeoutDuration);
    }

    @Override
    protected void getTaskParam(DeviceSetupTag nextStep, TaskExecParam execParam) {
        switch (nextStep) {
            case CHECK_ID_FORMAT:
                // The id-format check receives the setup info as its single argument; every other
                // step uses the parent's parameters.
                execParam.objects = new Object[]{mSetupInfo};
                break;
            default:
                super.getTaskParam(nextStep, execParam);
        }
    }

    @Override
    public void onTaskChanged(DeviceSetupTag nextStep, Object result, boolean taskChanged) {
        // The cloud-promotion step returns an updated DeviceSetupInfo, which replaces the current
        // one before the parent moves on; a null result keeps the old info.
        if (nextStep == DeviceSetupTag.DEVICE_CLOUD_PROMOTION && result != null) {
            mSetupInfo = (DeviceSetupInfo) result;
        }
        super.onTaskChanged(nextStep, result, taskChanged);
    }

    @Override
    protected void complete() {
        // Disables the button and dims it to half opacity for 3000 ms; handleError re-enables it
        // sooner. If mHandler is null, nothing re-enables it except handleError.
        mSuccessBtn.setEnabled(false);
        mSuccessBtn.setAlpha(0.5f);
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSuccessBtn.setEnabled(true);
                    mSuccessBtn.setAlpha(1.0f);
                }
            }, 3000);
        }
        super.complete();
    }

    @Override
    protected void onTaskFinish() {
        // Marks the flow finished and hides loading before anything else, so these steps still
        // happen when mSetupInfo is null and no relaunch follows.
        mIsFinish = true;
        dismissLoading();
        if (mSetupInfo != null) {

            // When setup changed the device info, a local broadcast carries the new connect id to
            // listeners, with list refresh turned off.
            if (mSetupInfo.isInfoChanged()) {
                Log.d(TAG, "onTaskFinish: changed connected id = " + mSetupInfo.getConnectId());
                Bundle bundle = new Bundle();
                bundle.putBoolean("key_action_update_device_enable_get_list", false);
                bundle.putString("key_action_update_device_connect_key", mSetupInfo.getConnectId());
                Intent intent = new Intent("action_update_device_connect");
                intent.putExtras(bundle);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }

            // The event log upload runs on a ThreadManager worker instead of the calling thread.
            ThreadManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    ApplicationHelper.getLogEventListener().uploadData();
                }
            });
            // Private info and the device list are cleared before the info goes into the intent,
            // so neither is carried to the next screen.
            mSetupInfo.setPrivateInfo(null);
            mSetupInfo.setDeviceList(null);
            // Relaunches this activity with both flags true, so the new instance shows the added
            // state and the guide, plays the sound for zh or en, and this instance finishes.
            Intent intent = new Intent(this, AddDeviceSuccessV3Activity.class);
            intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
            //模拟填加设备页面初始化
            intent.putExtra(BUNDLE_FROM_ID_ADD, true);
            intent.putExtra(BUNDLE_SHOW_GUIDE, true);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void showSuccessToast() {
    }

    @Override
    protected int showContentTipId() {
        return SrcStringManager.SRC_addDevice_success;
    }

    @Override
    protected void handleError() {
        // After the parent's handling, the button is restored to enabled and full opacity, which
        // undoes what complete did.
        super.handleError();
        mSuccessBtn.setEnabled(true);
        mSuccessBtn.setAlpha(1.0f);
    }

    /**
     * 成功按钮点击事件
     */
    @Override
    public void onSuccessClicked(View v) {
        if (mIDAdd) {
            //防抖：500ms内的重复点击忽略
            if (mClickedSuccessTime == 0) {
                mClickedSuccessTime = System.currentTimeMillis();
            } else {
                if ((System.currentTimeMillis() - mClickedSuccessTime) <= 500) {
                    return;
                }
                mClickedSuccessTime = System.currentTimeMillis();
            }

            // With a cloud URL set, the info is stripped of private data, device list and code
            // extra and passed to the cloud promotion screen. Otherwise backToMain runs after 500
            // ms.
            if (!TextUtils.isEmpty(mSetupInfo.getCloudUrl())) {
                mSetupInfo.setPrivateInfo(null);
                mSetupInfo.setDeviceList(null);
                mSetupInfo.setCodeExtra(null);
                Router.build("com.dalvafen.device.activity.CloudPromotionActivity")
                        .with("intent_setup_info", mSetupInfo).go(this);
            } else {
                postTimerRunnable(new Runnable() {
                    @Override
                    public void run() {
                        //回到首页
                        backToMain(1, true, 0);
                    }
                }, 500);
            }
        } else {
            // Outside ID-add mode, the parent's click handling runs without this time check.
            super.onSuccessClicked(v);
        }
    }

    @Override
    protected void onIPCWifiConnected() {
        super.onIPCWifiConnected();
        // handleError() runs the parent's error handling and then re-enables the button.
        handleError();
    }

    @Override
    protected boolean handleError(int errorCode, BaseInfo result) {
        // Codes 3001 and 3303 upload a log, hide loading and show the blocking error dialog, then
        // return true so the parent does nothing more. Other codes go to the parent.
        switch (errorCode) {
            case 3001:
            case 3303:
                handleUploadLog(errorCode);
                dismissLoading();
                showErrDialog();
                return true;
            default:
                return super.handleError(errorCode, result);
        }
    }

    private void showErrDialog() {
        // The dialog is built and styled only once; later calls just show it again if it is
        // hidden.
        if (mErrDialog == null) {
            mErrDialog = new CommonTipDialog(this);
            // The dialog is shown before it is styled; the isShowing check at the end then
            // prevents a second show on this first call.
            mErrDialog.show();
            mErrDialog.setCanceledOnTouchOutside(false);
            // The dialog can't be cancelled by back or an outside touch, and its cancel button is
            // hidden, so confirm is its only exit and leads back to the first activity.
            mErrDialog.setCancelable(false);
            mErrDialog.hideCancelBtn();

            mErrDialog.mConfirmBtn.setTextColor(getResources().getColor(
                    R.color.src_c1));
            mErrDialog.mConfirmBtn.setText(SrcStringManager.SRC_cloud_error_tips_drop);
            mErrDialog.mContentTv.setText(SrcStringManager.SRC_adddevice_Isolation_equipment);

            mErrDialog.setContentMargins(10f, 44f, 10f, 28f);
            mErrDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    backToFirstActivity(true);
                }

                @Override
                public void cancel(View v) {
                }

                @Override
                public void dismiss(boolean forBack) {
                }
            });
        }

        if (!mErrDialog.isShowing()) {
            mErrDialog.show();
        }
    }

    private boolean addLocalDevice() {
        // Works only outside local mode. In local mode nothing is sent, and false makes
        // onTaskTimeout fall back to the parent.
        if (!OpenAPIManager.getInstance().isLocalMode()) {
            BaseDeviceController deviceController = OpenAPIManager.getInstance().getDeviceController();

            String accessToken = mAccessToken;
            String eseeId = mSetupInfo.getEseeId();
            String deviceUser = mSetupInfo.getDeviceUser();
            String devicePwd = mSetupInfo.getDevicePassword();
            String deviceName = mSetupInfo.getDeviceNick();
            // The logged-in user name is sent as the push id.
            String pushId = UserCache.getInstance().getUserName();
            int deviceId = mSetupInfo.getDeviceType();
            int ipChannel = mSetupInfo.getChannelCount();
            String detailStr = mSetupInfo.getDetail();
            String ablId = mSetupInfo.getSerialId();

            // A result code of 1 counts as success and runs onTaskFinish. Any other code hides
            // loading, then posts a failure toast and finishes the activity 500 ms later. Without
            // a handler, only loading is hidden.
            JAResultListener listener = new JAResultListener<Integer, BaseInfo>() {
                @Override
                public void onResultBack(Integer code, BaseInfo result, IOException ex) {
                    if (1 == code) {
                        onTaskFinish();
                    } else {
                        dismissLoading();
                        if (mHandler != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showToast(SrcStringManager.SRC_addDevice_add_failure, Gravity.CENTER);
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    }, 500);
                                }
                            });
                        }
                    }
                }
            };
            deviceController.addDeviceWithType(accessToken, eseeId, null, deviceUser, devicePwd, deviceName, deviceId, ipChannel, detailStr, ablId, 0, null, true, pushId, BaseInfo.class, listener);
            // Returns true as soon as the request is issued; the outcome arrives later through the
            // listener.
            return true;
        }
        return false;
    }

    @Override
    protected boolean shouldCheckCloudPromotion() {
        // Cloud promotion is checked only when not in local mode.
        return !OpenAPIManager.getInstance().isLocalMode();
    }
}
