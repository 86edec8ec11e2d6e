/*
 * Confirms a device obtained by QR scan, ID entry or share token and walks it through being added
 * to the user's account. initData turns intent extras into mode flags: share token, ID mode with
 * local or hidden-background variants, and result-only text. initView and onAddClicked branch on
 * those flags. The add flow chains an account list check, a third-party parameter fetch, a direct
 * connection and naming or password dialogs, driven by onTaskChanged, onTaskError and
 * onTaskTimeout, which share mSetupInfo and the flags. Network and device callbacks post UI work
 * to mHandler, and page changes made while unfocused wait in mDelayTask until onResume.
 */
package com.dalvafen.device.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.thirdService.ThirdServiceManager;
import com.dalvafen.bussiness.thirdService.listener.BindDeviceCallback;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.PreViewDeviceVideoActivity;
import com.dalvafen.device.activity.ResetQrPairDeviceActivity;
import com.dalvafen.device.activity.base.Add2ServerActivity;
import com.dalvafen.device.activity.server.AddDeviceSuccessV3Activity;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.dev.PasswordSetupType;
import com.dalvafen.device.dialog.DevicePwdDialog;
import com.dalvafen.device.dialog.SetDeviceNameDialog;
import com.dalvafen.device.dialog.SetDevicePwdDialog;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.TaskErrorParam;
import com.dalvafen.device.task.TaskExecParam;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.dev.TaskConnectDevice;
import com.dalvafen.device.task.dev.TaskGetThirdParams;
import com.dalvafen.device.task.http.TaskRequestDeviceList;
import com.dalvafen.device.task.wifi.TaskScanLanDevice;
import com.dalvafen.device.utils.LogcatUtil;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.base.BaseDeviceController;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.DeviceListInfo;
import com.dalvafen.http.pojo.device.DeviceStaticInfo;
import com.dalvafen.http.pojo.device.ThirdDeviceInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.odm.JAAddDeviceKinds;
import com.bravora.commonutils.utils.LocaleUtil;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.utils.StatusBarCompatUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * 确认扫描结果页面
 */

@Route("com.dalvafen.device.activity.common.ConfirmScanDeviceV4Activity")
public class ConfirmScanDeviceV4Activity extends Add2ServerActivity implements SetDeviceNameDialog.OnClickCommitListener,
        DevicePwdDialog.OnClickBtnListener, SetDevicePwdDialog.OnClickBtnListener {
    /**
     * ID添加模式
     */
    public static final String BUNDLE_ID_DEVICE_MODE = "bundle_id_device_mode";

    /**
     * 本地ID添加
     */
    public static final String BUNDLE_ADD_DEVICE_LOCAL = "bundle_add_device_local";
    /**
     * 隐藏背景
     */
    public static final String BUNDLE_HIDE_BACKGROUND = "bundle_hide_background";

    /**
     * TokenV1
     */
    public static final String BUNDLE_SHARE_DEVICE_TOKEN = "bundle_share_device_token";

    /**
     * TokenV2
     */
    public static final String BUNDLE_SHARE_DEVICE_TOKEN2 = "bundle_share_device_token2";

    /**
     * 只显示文案内容
     */
    public static final String BUNDLE_SHOW_RESULT_CONTENT = "bundle_show_result_content";

    /**
     * 设备配置信息
     */
    public static final String BUNDLE_DEVICE_SETUP_INFO = "bundle_device_setup_info";


    /**
     * 日志TAG
     */
    private static final String TAG = ConfirmScanDeviceV4Activity.class.getSimpleName();

    /**
     * 连接超时5秒
     */
    private static final int CONNECT_TIMEOUT = 5000;

    /**
     * 验证失败次数
     */
    private static final int CONNECT_RETRY_COUNT = 2;
    /**
     * 返回键
     */
    @BindView(com.bravora.modulemain.R.layout.device_activity_add_group)
    FrameLayout mBackFl;

    /**
     * 图标
     */
    @BindView(com.bravora.modulemain.R.layout.devicei_activity_select_wifi)
    ImageView mDeviceIv;

    /**
     * 提示文字
     */
    @BindView(com.talrebex.zosicloud.R.layout.main_item_poi_address)
    TextView mPrompt1Tv;

    /**
     * ID号
     */
    @BindView(com.bravora.modulemain.R.layout.device_popup_wifi_list)
    TextView mDeviceIdTv;

    /**
     * 操作按钮
     */
    @BindView(R.layout.abc_screen_simple_overlay_action_mode)
    Button mAddBtn;

    /**
     * 空白背景
     */
    @BindView(com.talrebex.zosicloud.R.layout.main_item_device_card_layout_forstyle)
    View mNothingV;


    /**
     * 是否是ID添加模式
     */
    private boolean mIdMode;

    /**
     * 本地添加模式
     */
    private boolean mLocalMode;

    /**
     * 隐藏背景
     */
    private boolean mHideBackground;

    /**
     * 状态栏是否变换过
     */
    private boolean mStatusBarColorSet;

    /**
     * 主线程Handler
     */
    private Handler mHandler;

    /**
     * 密码错误次数
     */
    private int mPwdErrCount = 0;

    /**
     * TokenV1
     */
    private String mShareToken;

    /**
     * 显示的内容
     */
    private String mShowResult;

    /**
     * 获取设备列表
     */
    private BaseTask mListTask;

    /**
     * 直连任务
     */
    private BaseTask mConnectTask;

    /**
     * 扫描设备任务
     */
    private BaseTask mScanLanTask;

    /**
     * 获取三方参数任务
     */
    private BaseTask mThirdParamTask;

    /**
     * 是否执行List任务中的标识
     */
    private boolean mExecListTask;

    /**
     * 密码对话框
     */
    private DevicePwdDialog mPwdDialog;

    /**
     * 命名对话框
     */
    private SetDeviceNameDialog mNameDialog;

    /**
     * 设置密码
     */
    private SetDevicePwdDialog mSetPwdDialog;

    /**
     * 提示对话框
     */
    private CommonTipDialog mTipDialog;

    /**
     * 网络提示框
     */
    private CommonTipDialog mNetworkTipDialog;

    /**
     * 登录提示框
     */
    private CommonTipDialog mLoginDialog;

    /**
     * 延后执行的任务
     */
    private ConfirmScanDeviceV4Activity.DelayTask mDelayTask;

    /**
     * 列表任务中是否检查单通道任务执行结果
     */
    private boolean mCheckSingleDeviceStatus;

    /**
     * 是否聚焦
     */
    private boolean mFocused;

    /**
     * 设备是否有设备密码
     */
    private boolean mDeviceHasPwd;

    /**
     * 临时设备
     */
    private DeviceWrapper mDeviceWrapper;

    @Override
    protected int getLayoutId() {
        return R.layout.device_activty_confirm_scan_device;
    }

    @Override
    protected void init() {
        // Base setup runs first, then initData must run before initView, because initView chooses
        // its texts from mShareToken, mSetupInfo and mShowResult, which only initData fills in.
        super.init();

        initData();

        initView();

        // 无界面添加设备
        if (mIdMode) {
            // Only ID mode combined with the local or hidden-background flag starts adding without
            // a tap. The blank view covers the page and the status bar is tinted.
            // mStatusBarColorSet records this so that onDestroy removes the status-bar view; other
            // modes never set it.
            if (mLocalMode || mHideBackground) {
                mNothingV.setVisibility(View.VISIBLE);
                StatusBarCompatUtil.setStatusBarColor(this, getResources().getColor(R.color.src_c47));
                mStatusBarColorSet = true;

                addIDDevice();
            }
        }
    }

    private void initData() {
        mHandler = new Handler();

        // The connect task uses the 5000 ms CONNECT_TIMEOUT and an auth-failure count of
        // CONNECT_RETRY_COUNT (2). Its outcomes come back to this activity under tag
        // CONNECT_DEVICE_2 through onTaskChanged, onTaskError and onTaskTimeout.
        mConnectTask = new TaskConnectDevice(this, DeviceSetupTag.CONNECT_DEVICE_2, CONNECT_TIMEOUT);
        ((TaskConnectDevice) mConnectTask).setAuthFailedCount(CONNECT_RETRY_COUNT);
        mConnectTask.setCallback(this);

        // The list task is built with a zero third argument. Its GET_DEVICE_LIST results are
        // consumed here only while mExecListTask is set by getDeviceList. Any other list result is
        // passed on to the base class.
        mListTask = new TaskRequestDeviceList(this, DeviceSetupTag.GET_DEVICE_LIST, 0);
        mListTask.setCallback(this);

        Intent intent = getIntent();
        if (intent != null) {
            // 优先处理Token
            mShareToken = intent.getStringExtra(BUNDLE_SHARE_DEVICE_TOKEN);
            // A non-empty share token ends initialisation early. mSetupInfo, mIdMode and
            // mShowResult keep their defaults, so the page acts only as a share-confirm screen and
            // onAddClicked sends the token.
            if (!TextUtils.isEmpty(mShareToken)) {
                return;
            }

            // 设备信息
            mSetupInfo = (DeviceSetupInfo) intent.getSerializableExtra(BUNDLE_DEVICE_SETUP_INFO);

            // ID模式
            mIdMode = intent.getBooleanExtra(BUNDLE_ID_DEVICE_MODE, false);
            // ID mode returns before the result text is read, so mShowResult stays null there, and
            // onBackPressed and onBackClicked behave normally in ID mode.
            if (mIdMode) {
                // 本地添加模式
                mLocalMode = intent.getBooleanExtra(BUNDLE_ADD_DEVICE_LOCAL, false);
                if (mLocalMode) {
                    // Local mode forces mHideBackground on and builds a temporary device from the
                    // setup info through genDeviceInfo. That wrapper is what
                    // OnClickConfirm(String) later uses to change the device password on channel
                    // 0.
                    mHideBackground = true;
                    mDeviceWrapper = createTempDevice();
                    if (mDeviceWrapper == null) {
                        finish();
                    }
                    // The prompt clip is chosen by substring of the language code. A language
                    // containing "zh" plays the Chinese clip and one containing "en" plays the
                    // English clip. Any other language plays no sound at all.
                    String language = LocaleUtil.getInstance().getLocale().getLanguage();
                    if (language.contains("zh")) {
                        playSound(com.dalvafen.device.R.raw.set_name_and_password);
                    } else if (language.contains("en")){
                        playSound(com.dalvafen.device.R.raw.en_set_name_and_password);
                    }
                } else {
                    // 隐藏背景
                    mHideBackground = intent.getBooleanExtra(BUNDLE_HIDE_BACKGROUND, false);
                }

                return;
            }

            // 显示扫描结果
            mShowResult = intent.getStringExtra(BUNDLE_SHOW_RESULT_CONTENT);
        }
    }

    private void initView() {
        bindBack();

        // The search title is set first and is replaced later only on the result screen, so token
        // mode and ordinary scan mode both keep it.
        setBaseTitle(getSourceString(SrcStringManager.SRC_adddevice_search_device));

        mDeviceIv.setImageResource(R.mipmap.icon_add_device_result);

        // Share-token mode uses fixed prompt, ID and button texts and returns before the
        // setup-info branch, because mSetupInfo was never read in that mode.
        if (!TextUtils.isEmpty(mShareToken)) {
            mAddBtn.setText(SrcStringManager.SRC_adddevice_confirm_add);

            mDeviceIdTv.setText(SrcStringManager.SRC_adddevice_share_device);

            mPrompt1Tv.setText(SrcStringManager.SRC_adddevice_scan_confirm_add);
            return;
        }

        // Without setup info, none of the texts below are set and the layout's own texts remain.
        // This happens, for example, when ID mode was entered without a BUNDLE_DEVICE_SETUP_INFO
        // extra.
        if (mSetupInfo != null) {
            if (!TextUtils.isEmpty(mShowResult)) {
                // 显示通过设备码添加的ID号
                setBaseTitle(getSourceString(SrcStringManager.SRC_adddevice_connect_result));

                mPrompt1Tv.setText(SrcStringManager.SRC_adddevice_add_device_ID);

                mAddBtn.setText(SrcStringManager.SRC_completion);

                mDeviceIdTv.setText(mShowResult);

                // 隐藏返回键
                mBackFl.setVisibility(View.GONE);
            } else {
                mPrompt1Tv.setText(SrcStringManager.SRC_adddevice_scan_success);

                mAddBtn.setText(SrcStringManager.SRC_add);

                // The ESee id is inserted into a fixed pattern. For example, an id of 123 is shown
                // as "ID: 123".
                mDeviceIdTv.setText(String.format("ID: %1$s", mSetupInfo.getEseeId()));
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // mFocused gates every page change in this class. While it is false, gotoResetQrPairPage,
        // gotoPreviewPage, gotoFailedPage, route2Path and onTaskFinish store their navigation in
        // mDelayTask instead of starting it.
        mFocused = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        mFocused = true;

        // At most one deferred navigation runs on resume. Each deferral overwrites mDelayTask, so
        // only the most recent one survives. The field is cleared so the task does not repeat on
        // the next resume.
        if (mDelayTask != null) {
            mDelayTask.doTask();
            mDelayTask = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mStatusBarColorSet) {
            // The status-bar view is removed only if init tinted it, which happens only in ID mode
            // with the local or hidden-background flag.
            StatusBarCompatUtil.removeStatusBarView(this);
        }

        // Removing all pending callbacks cancels delayed finishes and returns still queued.
        // Setting mHandler to null makes the network and device callbacks that check it skip their
        // posted UI work once the activity is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        // Each task is released and its field cleared. execConnectDeviceTask checks mConnectTask
        // for null before using it.
        if (mConnectTask != null) {
            mConnectTask.release();
            mConnectTask = null;
        }

        if (mListTask != null) {
            mListTask.release();
            mListTask = null;
        }

        if (mScanLanTask != null) {
            mScanLanTask.release();
            mScanLanTask = null;
        }

        if (mThirdParamTask != null) {
            mThirdParamTask.release();
            mThirdParamTask = null;
        }

        // Dialogs are dismissed only when showing and then dropped, so their show helpers would
        // build new instances on any later call.
        if (mNameDialog != null) {
            if (mNameDialog.isShowing()) {
                mNameDialog.dismiss();
            }
            mNameDialog = null;
        }

        if (mPwdDialog != null) {
            if (mPwdDialog.isShowing()) {
                mPwdDialog.dismiss();
            }
            mPwdDialog = null;
        }

        if (mSetPwdDialog != null) {
            if (mSetPwdDialog.isShowing()) {
                mSetPwdDialog.dismiss();
            }
            mSetPwdDialog = null;
        }

        if (mTipDialog != null) {
            if (mTipDialog.isShowing()) {
                mTipDialog.dismiss();
            }
            mTipDialog = null;
        }

        if (mNetworkTipDialog != null) {
            if (mNetworkTipDialog.isShowing()) {
                mNetworkTipDialog.dismiss();
            }
            mNetworkTipDialog = null;
        }

        if (mLoginDialog != null) {
            if (mLoginDialog.isShowing()) {
                mLoginDialog.dismiss();
            }
            mLoginDialog = null;
        }

        mDeviceWrapper = null;
    }

    /**
     * Holds one deferred page change. The navigation helpers create it when mFocused is false, and
     * onResume runs it. Each implementation reads mSetupInfo when it runs, not when it was
     * created.
     */
    public interface DelayTask {
        /**
         * 执行延时任务
         */
        void doTask();
    }

    /**
     * 开始添加
     */
    @OnClick(R.layout.abc_screen_simple_overlay_action_mode)
    public void onAddClicked() {
        // The order of checks matters. The share token is handled first, then completion of the
        // result screen, then the local-mode login guard, and only then the real add flow.
        if (!TextUtils.isEmpty(mShareToken)) {
            addShareDevice(mShareToken);
            return;
        }

        if (!TextUtils.isEmpty(mShowResult)) {
            if (mHandler != null) {
                // In result mode the button does not add anything. It returns to the main page
                // after 500 ms, and the posted runnable is dropped if onDestroy clears the handler
                // first.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 返回首页
                        backToMain(1,true,0);
                    }
                }, 500);
            }

            return;
        }

        // 本地模式
        if (OpenAPIManager.getInstance().isLocalMode()) {
            // 支持二维码配网，引导登录
            if (mSetupInfo != null && mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().hasAbilityQrPairing()) {
                showLoginDialog();

                return;
            }
        }

        // ID mode goes to addIDDevice. A scanned device first requests the account's device list,
        // so onTaskChanged can reject an id that is already present before anything else runs.
        if (mSetupInfo != null) {
            if (mIdMode) {
                addIDDevice();
            } else {
                getDeviceList();
            }
        }
    }

    /**
     * 添加登录提示对话框
     */
    private void showLoginDialog() {
        // The dialog is built once. show() is called before its texts and listener are set, and
        // later calls only re-show the same instance when it is hidden.
        if (mLoginDialog == null) {
            mLoginDialog = new CommonTipDialog(this);

            mLoginDialog.show();

            mLoginDialog.mContentTv.setText(SrcStringManager.SRC_local_mode_tips);

            mLoginDialog.mConfirmBtn.setText(SrcStringManager.SRC_login);
            mLoginDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c1));

            mLoginDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);

            mLoginDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    // Confirm finishes every activity through ApplicationHelper and opens the
                    // login page in a new task. Cancel and dismiss leave the user on this page.
                    ApplicationHelper.getInstance().finishAllActivity();

                    Router.build("com.dalvafen.modulelogin.activity.UserLoginActivity")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .go(ConfirmScanDeviceV4Activity.this);
                }

                @Override
                public void cancel(View v) {

                }

                @Override
                public void dismiss(boolean isClickOnCloseBtn) {

                }
            });
        }

        if (!mLoginDialog.isShowing()) {
            mLoginDialog.show();
        }
    }

    /**
     * 添加ID码设备
     */
    private void addIDDevice() {
        // A non-local ID add also checks the account list for a duplicate first. Local mode skips
        // the list check and opens the name dialog at once.
        if (!mLocalMode) {
            getDeviceList();
        } else {
            // 直接显示命名对话框
            showNameDialog();
        }
    }

    private void addShareDevice(String token){
        // mHttpTag works as an in-flight guard. A non-zero value means a request is pending, so
        // repeated taps are ignored until the posted callback resets it to 0.
        if(mHttpTag!=0L){
            return;
        }
        showLoading(false);
        // The token is sent with the user's access token. The listener may run off the main
        // thread, so result handling is posted to mHandler, while the log upload below runs
        // directly in the listener.
        mHttpTag = OpenAPIManager.getInstance().getShareController().useQRCodeNew(token, UserCache.getInstance().getAccessToken(), DeviceInfo.class, new JAResultListener<Integer, DeviceInfo>() {
            @Override
            public void onResultBack(final Integer integer, final DeviceInfo baseInfo, IOException e) {
                Log.d(TAG, "onResultBack() called with: integer = [" + integer + "], baseInfo = [" + baseInfo + "]");

                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            mHttpTag = 0L;

                            // Result 1 starts the share-success flow. Result -1 shows the
                            // network-failure toast. Every other result is translated through
                            // handleError using the error inside the returned info.
                            if (integer == 1) {
                                //使用二维码V2
                                String shareDeviceTokenV2 = getIntent().getStringExtra(BUNDLE_SHARE_DEVICE_TOKEN2);
                                dismissLoading();
                                shareQrCodeDevice(baseInfo);
                            } else if (integer == -1) {
                                dismissLoading();
                                //网络连接失败
                                showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_addDevice_network_failure);
                            } else {
                                dismissLoading();
                                handleError(baseInfo);
                            }
                        }
                    });
                }

                // The log upload happens for every result, even when mHandler is already null and
                // no UI work was posted.
                recordLogAndUpload(integer, baseInfo);

            }
        });
    }

    private void useLVQRCode(String token) {
        ThirdServiceManager.getInstance().addShareDev(token, new BindDeviceCallback() {
            @Override
            public void onFailure() {
                dismissLoading();
                //网络请求失败
                showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_addDevice_network_failure);
            }

            @Override
            public void onResponseSuccess(int code, String data) {
                dismissLoading();

                shareQrCodeDevice(null);
            }

            @Override
            public void onResponseFail(int code, String msg) {

                dismissLoading();
                showImageToast(R.mipmap.equipment_tip_1, getSourceString(R.string.addDevice_add_failure) + "(" + code + msg + ")");

            }
        });
    }

    // 分享设备错误处理
    private void handleError(BaseInfo baseInfo) {
        // A null info gives code 0. That falls to the default branch, and with no description
        // available it shows the generic add-failure text.
        int errorCode = baseInfo != null ? baseInfo.getError() : 0;

        // Several server codes share one toast: 3520, 3522 and 3523 give the invalid-QR text, and
        // 3524 and 3525 give the repeat-share text. Unmatched codes show the server's own
        // description when it is non-empty.
        switch (errorCode) {
            case 3522:
            case 3523:
            case 3520:
                // 无效二维码
                showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_addDevice_fails_qrcodeInvalid);
                break;
            case 3524:
            case 3525:
                // 不能重复分享
                showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_addDevice_cannot_repeatedly);
                break;
            case 3526:
                // 被分享的设备已不存在
                showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_device_share_noExist);
                break;
            case 3004:
                // 未知错误
                showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_an_unknown_error);
                break;
            default:
                if(baseInfo!=null&&!TextUtils.isEmpty(baseInfo.getError_description())){
                    showImageToast(R.mipmap.equipment_tip_1, baseInfo.getError_description());
                }else{
                    showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_addDevice_add_failure);
                }
                break;
        }


    }

    /**
     * 获取当前用户的设备列表
     */
    private void getDeviceList() {
        // A list task that is already running is not restarted, so repeated taps do not stack
        // requests. mExecListTask tells onTaskChanged that this activity, not the base class,
        // consumes the next GET_DEVICE_LIST result.
        if (!mListTask.isRunning()) {
            mExecListTask = true;

            showLoading(false);

            mListTask.exec(0L, mAccessToken, null, true);
        }
    }

    /**
     * 添加分享后设备成功
     */
    private void shareQrCodeDevice(DeviceInfo deviceInfo) {

        if (mHandler != null) {
            // The 500 ms delay comes before both the refresh broadcast and the return to the main
            // page. If onDestroy cleared the handler before this point, neither happens.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A local broadcast on "action_update_list" carries the string resource id of
                    // the success text under "key_add_device_info", so listening screens can
                    // refresh and show it.
                    Intent downIntent = new Intent("action_update_list");
                    Bundle bundle = new Bundle();
                    downIntent.putExtra("key_add_device_info",SrcStringManager.SRC_add_share_device_success);
                    downIntent.putExtras(bundle);
                    LocalBroadcastManager.getInstance(ConfirmScanDeviceV4Activity.this).sendBroadcast(downIntent);


                    // 返回首页
                    backToMain(1,true, SrcStringManager.SRC_add_share_device_success);
                }
            }, 500);
        }
    }

    /**
     * 上传日志
     */
    protected void recordLogAndUpload(int code, DeviceInfo info) {
        // The log listener is reset before this attempt's AddDevice event is added, and the event
        // is uploaded immediately afterwards.
        ApplicationHelper.getLogEventListener().resetLogData();

        HashMap<String, Object> logMap = new HashMap<>();
        // Without info, no DeviceID is logged and the original result code is kept.
        if (info != null) {
            logMap.put("DeviceID", info.getEseeid());

            // For any result other than 1 or -1, the server error replaces the logged code. For
            // example, result 0 with info error 3526 logs [3526], while a network failure logs
            // [-1].
            if (code != 1 && code != -1) {
                code = info.getError();
            }
        }

        logMap.put("AddType", 5);

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(code);
        logMap.put("ConfigResult ", jsonArray);

        ApplicationHelper.getLogEventListener().addData("AddDevice", logMap);

        ApplicationHelper.getLogEventListener().uploadData();

    }

    /* ================================ Task 回调 begin ================================ */

    @Override
    public void onTaskChanged(DeviceSetupTag tag, Object object, boolean execNext) {
        // Cases that break reach the execNext check at the end. Cases that return either sequence
        // the next step themselves or hand the event to the base class.
        switch (tag) {
            // The cloud-promotion and ID-format steps only replace the setup info with the updated
            // object. A null object keeps the current one, and the chain continues if execNext is
            // true.
            case DEVICE_CLOUD_PROMOTION:
                if (object != null) {
                    mSetupInfo = (DeviceSetupInfo) object;
                }
                break;
            case CHECK_ID_FORMAT:
                if (object != null) {
                    mSetupInfo = (DeviceSetupInfo) object;
                }
                break;
            // SEARCH_DEVICE_1 comes from the LAN scan started by getDeviceInfoByDeviceWifi. The
            // scanned info replaces mSetupInfo, and a null object keeps the previous one.
            case SEARCH_DEVICE_1:
                if (object != null) {
                    mSetupInfo = (DeviceSetupInfo) object;
                }

                dismissLoading();

                // Code-extra device type 57 and serial ids starting with "JAB" both lead to the
                // device-side QR pairing page. Every other scanned device goes to the preview
                // page.
                if (mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().getDeviceType() == 57) {
                    // 跳转到设备端扫码配网页面
                    gotoResetQrPairPage();

                    break;
                }

                // serial number为JAB开头的设备跳转到设备端扫码配网页面
                String serialNumberJab = mSetupInfo.getSerialId();
                if (!TextUtils.isEmpty(serialNumberJab) && serialNumberJab.startsWith("JAB")) {
                    gotoResetQrPairPage();

                    break;
                }

                // 跳转到设备预览
                gotoPreviewPage();
                break;
            case GET_DEVICE_LIST:
                if (mExecListTask) {
                    mExecListTask = false;

                    // Each listed ESee id is compared with the setup info's. For example, if the
                    // account already holds id 123 and the scan gives 123, the duplicate toast is
                    // shown and the flow stops without running any further step.
                    DeviceListInfo deviceListInfo = (DeviceListInfo) object;
                    if (deviceListInfo.getList() != null && !deviceListInfo.getList().isEmpty()) {
                        // 判断该设备是否已经添加
                        for (DeviceInfo deviceInfo : deviceListInfo.getList()) {
                            if (!TextUtils.isEmpty(deviceInfo.getEseeid()) && deviceInfo.getEseeid().equals(mSetupInfo.getEseeId())) {
                                dismissLoading();

                                showToast(SrcStringManager.SRC_addDevice_already_exists);

                                return;
                            }
                        }
                    }

                    // In ID mode, devices with more than one channel or with 4G ability skip the
                    // connection test and go straight to naming. Single-channel devices fetch
                    // third-party parameters first, which continues to execConnectDeviceTask
                    // through THIRD_DEVICE_PARAMS.
                    if (mIdMode) {
                        // 多通道或4G设备
                        if (mSetupInfo.getChannelCount() > 1 || (mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().hasAbility4G())) {
                            dismissLoading();
                            showNameDialog();
                        } else {
                            // 获取单通道设备三方参数
                            execGetThirdParamTask();
                        }
                    } else {
                        // A scanned device needs network access. Without it, a non-cancelable
                        // dialog waits for confirm before checkCommonDeviceState runs.
                        dismissLoading();

                        if (NetworkUtil.isNetworkConnected(ConfirmScanDeviceV4Activity.this)) {
                            // 网络连接正常
                            checkCommonDeviceState();
                        } else {
                            // 显示引导去配置网络对话框
                            showNetworkTipDialog();
                        }
                    }
                } else {
                    // List results from requests not started by getDeviceList, where mExecListTask
                    // is false, are left to the base class.
                    super.onTaskChanged(tag, object, execNext);
                }
                return;
            case CONNECT_DEVICE_2:
                // A successful connection ends the single-device check started in getDeviceInfo,
                // so a later connect timeout no longer takes the fallback paths.
                mCheckSingleDeviceStatus = false;

                // mDeviceHasPwd is set only by the first auth failure. In that case the name and
                // the entered password are already stored, so the ID add starts. Otherwise the
                // user is asked for a name first.
                if (mDeviceHasPwd) {
                    mIsFinish = false;
                    execIdAdd();
                } else {
                    // 修改设备名称
                    showNameDialog();
                }
                return;
            case THIRD_DEVICE_PARAMS:
                // With third-party parameters fetched, the flow moves on to connecting. That step
                // may instead bind through the third-party service or check device status,
                // depending on the channel.
                execConnectDeviceTask();
                return;
            default:
                super.onTaskChanged(tag, object, execNext);
                return;
        }

        if (execNext) {
            doNextTask();
        }
    }

    @Override
    public void onTaskError(DeviceSetupTag tag, Object object) {
        switch (tag) {
            case CHECK_ID_FORMAT:
                // 不是注册号
                dismissLoading();

                handleError(object);
                break;
            case CONNECT_DEVICE_2:
                dismissLoading();

                // The connect task reports its error as an int. Only -24 and -25 are acted on; any
                // other value just closes the loading view.
                switch ((int) object) {
                    // 验证失败
                    case -24:
                        mCheckSingleDeviceStatus = false;

                        // Auth failures escalate. The first marks the device as password-protected
                        // and goes through naming and then the password dialog. The second shows
                        // the re-enter dialog. The third opens the failure page with the password
                        // message, so two wrong entries after the first prompt end the flow.
                        mPwdErrCount++;

                        if (mPwdErrCount == 1) {
                            mDeviceHasPwd = true;

                            // 修改设备名称
                            showNameDialog();
                        } else if (mPwdErrCount == 2) {
                            // 显示密码错误
                            showPwdErrorDialog();
                        } else {
                            // 验证失败
                            gotoFailedPage(true);
                        }
                        break;
                    // 直连失败
                    case -25:
                        gotoFailedPage(false);
                        break;
                }
                break;
            case SEARCH_DEVICE_1:
                // A failed LAN scan goes to the guided search page, or to the QR pairing type page
                // for QR-pairing devices.
                handleFail();
                break;
            default:
                super.onTaskError(tag, object);
                break;
        }
    }

    @Override
    public boolean onTaskTimeout(DeviceSetupTag tag, Object object, long usedTime) {
        // Each case returns true once it has taken over the timeout and false while still below
        // its own threshold. Unlisted tags, and a THIRD_DEVICE_PARAMS case that is not taken over,
        // fall back to the base handler.
        switch (tag) {
            case SEARCH_DEVICE_1:
                // The scan is abandoned only after twice the task's own timeout duration.
                // QR-pairing devices then go to the reset pairing page and other devices go to
                // guided search.
                if(usedTime >= mScanLanTask.getTimeoutDuration() * 2L){
                    dismissLoading();

                    String routerPath = "com.dalvafen.device.activity.SearchGuidedActivity";
                    if (mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().hasAbilityQrPairing()) {
                        routerPath = "com.dalvafen.device.activity.ResetQrPairDeviceActivity";
                    }
                    route2Path(routerPath);
                    return true;
                }
                return false;
            case THIRD_DEVICE_PARAMS:
                // For third-party parameter timeouts, the object is decoded into an error code.
                // Only -9998 tries a direct server add. addLocalDevice returns false in the API
                // local mode, and then the timeout falls through to the base handler.
                TaskErrorParam param = new TaskErrorParam();
                genTaskErrorCode(object, param);
                if (param.getCode() == -9998) {
                    if (addLocalDevice()) {
                        return true;
                    }
                }
                break;
            case CONNECT_DEVICE_2:
                // Connect timeouts are acted on once 15000 ms have passed. During the
                // single-device check from getDeviceInfo, the flow retries through the device
                // hotspot, through ID add for 4G devices, or by opening a pairing or search page.
                // Outside that check, it opens the failure page.
                if(usedTime >= 15000L){
                    if (mCheckSingleDeviceStatus) {
                        mCheckSingleDeviceStatus = false;

                        // mIdMode is cleared before the branches, so only the 4G branch turns it
                        // back on before calling addIDDevice.
                        mIdMode = false;

                        // 已连接IPC设备热点
                        if (DeviceTool.isConnectOnIPC(this)) {
                            // 连接IPC设备的热点，扫描出设备所属热点
                            getDeviceInfoByDeviceWifi();
                            return true;
                        }

                        // 支持4G模块，走ID添加
                        if (mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().hasAbility4G()) {
                            mIdMode = true;
                            addIDDevice();
                        } else {
                            dismissLoading();

                            String routerPath = "com.dalvafen.device.activity.SearchGuidedActivity";
                            // Both QR-pairing ability and a "JAB" serial send the user to the
                            // reset pairing page. Anything else goes to guided search.
                            if (mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().hasAbilityQrPairing()) {
                                routerPath = "com.dalvafen.device.activity.ResetQrPairDeviceActivity";
                            } else {
                                String serialNumber = mSetupInfo.getSerialId();
                                if (!TextUtils.isEmpty(serialNumber) && serialNumber.startsWith("JAB")) {
                                    routerPath = "com.dalvafen.device.activity.ResetQrPairDeviceActivity";
                                }
                            }
                            route2Path(routerPath);
                        }
                    } else {
                        gotoFailedPage(false);
                    }

                    return true;
                }
                return false;
            default:
                return super.onTaskTimeout(tag, object, usedTime);
        }
        return super.onTaskTimeout(tag, object, usedTime);
    }

    @Override
    protected void getTaskParam(DeviceSetupTag tag, TaskExecParam param) {
        switch (tag) {
            // The ID-format check receives the current setup info as its only object. The
            // third-party parameter step is marked skip in the chain, because this activity runs
            // it separately through execGetThirdParamTask.
            case CHECK_ID_FORMAT:
                param.objects = new Object[1];
                param.objects[0] = mSetupInfo;
                break;
            case THIRD_DEVICE_PARAMS:
                param.skip = true;
                break;
            default:
                super.getTaskParam(tag, param);
                break;
        }
    }

    /* ================================ Task 回调 end ================================ */

    /**
     * 跳转到设备端扫码配网页面
     */
    private void gotoResetQrPairPage() {
        // Without setup info there is nothing to pass on, so no page opens and no task is
        // deferred.
        if (mSetupInfo == null) {
            return;
        }

        // 清除私有信息
        mSetupInfo.setPrivateInfo(null);

        // When unfocused, the intent is built later in doTask. It then carries mSetupInfo as it
        // stands at resume time, including changes made in between.
        if (mFocused) {
            Intent intent = new Intent(ConfirmScanDeviceV4Activity.this, ResetQrPairDeviceActivity.class);
            intent.putExtra(BUNDLE_DEVICE_SETUP_INFO, mSetupInfo);
            startActivity(intent);
        } else {
            mDelayTask = new DelayTask() {
                @Override
                public void doTask() {
                    Intent intent = new Intent(ConfirmScanDeviceV4Activity.this, ResetQrPairDeviceActivity.class);
                    intent.putExtra(BUNDLE_DEVICE_SETUP_INFO, mSetupInfo);
                    startActivity(intent);
                }
            };
        }
    }

    /**
     * 跳转到设备预览页
     */
    private void gotoPreviewPage() {
        if (mSetupInfo == null) {
            return;
        }

        // 清除私有信息
        mSetupInfo.setPrivateInfo(null);

        // The same focused-or-deferred pattern as the pairing page applies here. A deferred
        // preview overwrites any other pending navigation.
        if (mFocused) {
            Intent intent = new Intent(ConfirmScanDeviceV4Activity.this, PreViewDeviceVideoActivity.class);
            intent.putExtra(BUNDLE_DEVICE_SETUP_INFO, mSetupInfo);
            startActivity(intent);
        } else {
            mDelayTask = new DelayTask() {
                @Override
                public void doTask() {
                    Intent intent = new Intent(ConfirmScanDeviceV4Activity.this, PreViewDeviceVideoActivity.class);
                    intent.putExtra(BUNDLE_DEVICE_SETUP_INFO, mSetupInfo);
                    startActivity(intent);
                }
            };
        }
    }

    /**
     * 弹出添加设备失败页
     */
    private void gotoFailedPage(boolean isPasswordError) {
        // Builds the two text lines shown on the failure page. The password case formats the ESee
        // id into its second message; the other case pairs an auth-fail line with a network-cause
        // line.
        final ArrayList<String> extra = new ArrayList<>();
        if (isPasswordError) {
            extra.add(getSourceString(SrcStringManager.SRC_device_password_error));

            String errMsg;
            // String.format throws on a null or malformed pattern, so the raw localized text is
            // used instead. A null result still becomes an empty string, which keeps the list at
            // two entries.
            try {
                errMsg = String.format(getSourceString(SrcStringManager.SRC_adddevice_device_password_incorrect), mSetupInfo.getEseeId());
            } catch (Exception e) {
                errMsg = getSourceString(SrcStringManager.SRC_adddevice_device_password_incorrect);
            }
            extra.add(errMsg == null ? "" : errMsg);
        } else {
            extra.add(getSourceString(SrcStringManager.SRC_myDevice_deviceStatus_authFail));
            extra.add(getSourceString(SrcStringManager.SRC_adddevice_fail_network_cause));
        }

        // 清除私有信息
        mSetupInfo.setPrivateInfo(null);

        // The failure page receives the setup info under "INTENT_SETUP_INFO" and the text lines
        // under "bundle_extra_data". When unfocused, the final list is captured now and the setup
        // info is read at resume time.
        if (mFocused) {
            Intent intent = new Intent(ConfirmScanDeviceV4Activity.this, AddDeviceFailedV2Activity.class);
            intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
            intent.putStringArrayListExtra("bundle_extra_data", extra);
            startActivity(intent);
        } else {
            mDelayTask = new DelayTask() {
                @Override
                public void doTask() {
                    Intent intent = new Intent(ConfirmScanDeviceV4Activity.this, AddDeviceFailedV2Activity.class);
                    intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
                    intent.putStringArrayListExtra("bundle_extra_data", extra);
                    startActivity(intent);
                }
            };
        }
    }

    /**
     * 显示修改名称对话框
     */
    private void showNameDialog() {

        // hasNickSet and defaultNick are static on DeviceSetupInfo. A default nick is generated
        // only while the flag is false, and the same shared value is shown for any setup info.
        if (!DeviceSetupInfo.hasNickSet) {
            genDefaultNick(mSetupInfo);
        }

        // The dialog and its commit listener are created once, and later calls reuse them.
        if (mNameDialog == null) {
            mNameDialog = new SetDeviceNameDialog(this);
            mNameDialog.setOnClickCommitListener(this);
        }
        mNameDialog.show();

        // 直接添加模式，设置对话框不可见
        if (mLocalMode || mHideBackground) {
            // In local or hidden-background mode the dim is set to 0 after show(), so the blank
            // view behind the dialog is not darkened.
            mNameDialog.setDim(0);
        }

        // If the default nick is produced later, onDefaultNickSet updates this field while the
        // dialog is showing.
        mNameDialog.setDefaultName(DeviceSetupInfo.defaultNick);

        if (mSetupInfo != null) {
            String subTitle;
            // If the localized pattern cannot be formatted with the ESee id, the unformatted text
            // is used as the subtitle.
            try {
                subTitle = String.format(getSourceString(SrcStringManager.SRC_adddevice_give_device_name), mSetupInfo.getEseeId());
            } catch (Exception e) {
                subTitle = getSourceString(SrcStringManager.SRC_adddevice_give_device_name);
            }

            mNameDialog.setSubTitle(subTitle);
        }
    }

    /**
     * 显示验证密码对话框
     */
    private void showPwdDialog() {
        // Built once and reused. Its confirm callback is OnClickConfirm(String, String) in this
        // activity.
        if (mPwdDialog == null) {
            mPwdDialog = new DevicePwdDialog(this);
            mPwdDialog.setOnClickBtnListener(this);
        }
        mPwdDialog.show();

        // 直接添加模式，设置对话框不可见
        if (mLocalMode || mHideBackground) {
            mPwdDialog.setDim(0);
        }
    }

    @Override
    protected void onDefaultNickSet(String deviceModel, String defaultNick) {
        // Only a visible name dialog is updated. When the dialog is closed or was never built, the
        // new nick is not applied here.
        if (mNameDialog != null && mNameDialog.isShowing()) {
            mNameDialog.setDefaultName(defaultNick);
        }
    }

    @Override
    public void OnClickConfirm(String name, String password) {
        // This is the password-dialog callback; the name argument is not stored. With no known
        // password the ID add starts directly. With one, the entered password is tested by
        // fetching third-party parameters and reconnecting, which ends back in the
        // CONNECT_DEVICE_2 callbacks.
        if (mSetupInfo != null) {
            mSetupInfo.setDevicePassword(password);

            if (!mDeviceHasPwd) {
                mIsFinish = false;
                execIdAdd();
            } else {
                // 获取三方参数
                showLoading(false);
                execGetThirdParamTask();
            }
        }
    }

    @Override
    public void OnCommit(String deviceName) {
        // This is the name-dialog callback. After the nick is stored, a password-protected device
        // asks for its password, a non-local add starts, and a local add either starts at once or
        // first lets the user set a device password.
        if (mSetupInfo != null) {
            mSetupInfo.setDeviceNick(deviceName);

            if (mDeviceHasPwd) {
                showPwdDialog();
            } else {

                if (!mLocalMode) {
                    mIsFinish = false;

                    execIdAdd();
                } else {
                    // A local device that already has a password in the setup info is added as it
                    // is, without the password-setup step.
                    if (!TextUtils.isEmpty(mSetupInfo.getDevicePassword())) {
                        mIsFinish = false;

                        execIdAdd();

                        return;
                    }

                    // 获取设备密码设置方法
                    initPasswordConfigWay();

                    // 用户输入模式才需要设置设备密码
                    if (DeviceSetupInfo.passwordSetupType == PasswordSetupType.USER_INPUT ||
                            DeviceSetupInfo.passwordSetupType == PasswordSetupType.FORCE_USER_INPUT) {
                        showSetPwdDialog(DeviceSetupInfo.passwordSetupType == PasswordSetupType.USER_INPUT);
                    } else {
                        mIsFinish = false;

                        execIdAdd();
                    }
                }
            }
        }
    }

    /**
     * 密码错误提示框
     */
    private void showPwdErrorDialog() {
        // Built once. It cannot be dismissed by the back key or by touching outside, so the user
        // must choose: confirm reopens the password dialog and cancel opens the failure page with
        // the password message.
        if (mTipDialog == null) {
            mTipDialog = new CommonTipDialog(this);

            mTipDialog.show();

            mTipDialog.mContentTv.setText(SrcStringManager.SRC_adddevice_re_enter_password);

            mTipDialog.mConfirmBtn.setText(SrcStringManager.SRC_confirm);
            mTipDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c1));

            mTipDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);

            mTipDialog.setContentMargins(15, 55, 15, 56);
            mTipDialog.setCancelable(false);
            mTipDialog.setCanceledOnTouchOutside(false);
            mTipDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    showPwdDialog();
                }

                @Override
                public void cancel(View v) {
                    gotoFailedPage(true);
                }

                @Override
                public void dismiss(boolean isClickOnCloseBtn) {

                }
            });
        }

        if (!mTipDialog.isShowing()) {
            mTipDialog.show();
        }

        // 直接添加模式，设置对话框不可见
        if (mLocalMode || mHideBackground) {
            // The window may be null, so the dim is cleared only when a window exists. Unlike the
            // other dialogs, this one reaches its window directly.
            Window window = mTipDialog.getWindow();
            if (window != null) {
                window.setDimAmount(0);
            }
        }
    }

    /**
     * 执行ID添加流程
     */
    private void execIdAdd() {
        // The ID task chain is rebuilt and the cover flag set on every call. The chain starts only
        // when mIsFinish is false, and every caller here clears it first.
        initTask(DeviceSetupType.ID);

        mShowCover = true;

        if (!mIsFinish) {
            // 显示加载动画
            showLoading(false);

            // 本地添加模式
            if (mLocalMode) {
                // 直接注册添加
                if (!addLocalDevice()) {
                    // 执行正常注册添加流程
                    doFirstTask();
                }
            } else {
                doFirstTask();
            }
        }
    }


    /**
     * 搜索设备所属热点
     */
    private void getDeviceInfoByDeviceWifi() {
        // The scanner is created lazily with a 5000 ms timeout, and its results arrive as
        // SEARCH_DEVICE_1 in the callbacks above.
        if (mScanLanTask == null) {
            mScanLanTask = new TaskScanLanDevice(this, DeviceSetupTag.SEARCH_DEVICE_1, 5000);
            mScanLanTask.setCallback(this);
        } else if (mScanLanTask.isRunning()) {
            // A scan that is still running is asked to stop and then executed again with the same
            // arguments. Only the first value differs, 1000 instead of 0.
            mScanLanTask.requestStop();

            // 上个任务还未停止，稍后再次执行任务
            mScanLanTask.exec(1000, mSetupInfo, true, false, false, false);
            return;
        }

        mScanLanTask.exec(0L, mSetupInfo, true, false, false, false);
    }

    @Override
    protected void onTaskFinish() {
        mIsFinish = true;

        // 关闭动画
        dismissLoading();

        if (mSetupInfo != null) {
            handleUploadLog(1);

            // 清除私有信息
            mSetupInfo.setPrivateInfo(null);

            // The success page always receives "bundle_from_id_add" and receives
            // "bundle_show_guide" only in local mode. This activity finishes right after starting
            // it, either now or when the deferred task runs on resume.
            if (mFocused) {
                Intent intent = new Intent(ConfirmScanDeviceV4Activity.this, AddDeviceSuccessV3Activity.class);
                intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
                intent.putExtra("bundle_from_id_add", true);
                if (mLocalMode) {
                    intent.putExtra("bundle_show_guide", true);
                }
                startActivity(intent);
                finish();
            } else {
                mDelayTask = new DelayTask() {
                    @Override
                    public void doTask() {
                        Intent intent = new Intent(ConfirmScanDeviceV4Activity.this, AddDeviceSuccessV3Activity.class);
                        intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
                        intent.putExtra("bundle_from_id_add", true);
                        if (mLocalMode) {
                            intent.putExtra("bundle_show_guide", true);
                        }
                        startActivity(intent);
                        finish();
                    }
                };
            }
        }
    }

    /**
     * 初始化密码设置方式
     */
    private void initPasswordConfigWay() {
        // The ODM value is used as an ordinal of PasswordSetupType. An out-of-range value such as
        // -1 or values().length leaves the static passwordSetupType unchanged.
        JAAddDeviceKinds odmKinds = mODMManager.getJaAddDeviceKinds();
        if (odmKinds != null) {
            int index = odmKinds.getPasswordConfigWay();
            if (index >= 0 && index < PasswordSetupType.values().length) {
                DeviceSetupInfo.passwordSetupType = PasswordSetupType.values()[index];
            }
        }
    }

    /**
     * 添加本地模式设备
     *
     * @return 是否添加本地设备
     */
    private boolean addLocalDevice() {
        // The server add runs only when the API is not in local mode. The method then returns true
        // at once, before the result arrives, and the result is handled in the listener. In local
        // mode it does nothing and returns false.
        if (!OpenAPIManager.getInstance().isLocalMode()) {
            BaseDeviceController controller = OpenAPIManager.getInstance().getDeviceController();
            // The device is registered with the ESee id, credentials, nick, type, channel count,
            // detail and serial id from the setup info. The literal arguments 0, null and true are
            // passed as they stand.
            controller.addDeviceWithType(
                    mAccessToken,
                    mSetupInfo.getEseeId(),
                    null,
                    mSetupInfo.getDeviceUser(),
                    mSetupInfo.getDevicePassword(),
                    mSetupInfo.getDeviceNick(),
                    mSetupInfo.getDeviceType(),
                    mSetupInfo.getChannelCount(),
                    mSetupInfo.getDetail(),
                    mSetupInfo.getSerialId(),
                    0,
                    null,
                    true,
                    UserCache.getInstance().getUserName(),
                    BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                        @Override
                        public void onResultBack(Integer errorCode, BaseInfo resultInfo, IOException e) {
                            // This callback may run off the main thread. UI work is posted to
                            // mHandler.
                            if (errorCode == 1) {
                                // 添加成功
                                if (mHandler != null) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            onTaskFinish();
                                        }
                                    });
                                }
                            } else {
                                // 添加失败显示提示
                                if (mHandler != null) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissLoading();
                                            showToast(SrcStringManager.SRC_addDevice_add_failure, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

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
                    }
            );
            return true;
        }

        return false;
    }

    /**
     * 显示设置密码对话框
     *
     * @param canBeCanceled 是否可以取消
     */
    private void showSetPwdDialog(boolean canBeCanceled) {
        // Built once. Unlike the name and password dialogs, this dialog always has its dim
        // removed, not only in local or hidden-background mode.
        if (mSetPwdDialog == null) {
            mSetPwdDialog = new SetDevicePwdDialog(this);
            mSetPwdDialog.setOnClickBtnListener(this);
        }
        mSetPwdDialog.show();

        Window window = mSetPwdDialog.getWindow();
        if (window != null) {
            window.setDimAmount(0);
        }

        // 不可以取消
        if (!canBeCanceled) {
            mSetPwdDialog.hideCancelButton();
        }
    }

    @Override
    public void OnClickCancel() {
        // Skipping password setup starts the ID add with whatever password the setup info already
        // holds.
        mIsFinish = false;
        execIdAdd();
    }

    @Override
    public void OnClickConfirm(final String devPwd) {
        // 显示加载动画
        showLoading(false);

        // An empty password skips the change and goes to the ID add. Otherwise the password is
        // changed on channel 0 of the temporary device with a 15000 ms timeout. Result 0 continues
        // the add, and any other result shows a toast and closes the activity after 500 ms.
        if (!TextUtils.isEmpty(devPwd)) {
            mDeviceWrapper.getDevice().getOptions(0)
                    .newSetSession()
                    .modifyPassword(mSetupInfo.getDeviceUser(), devPwd)
                    .closeAfterFinish()
                    .setTimeout(15000)
                    .usePassword()
                    .addListener(new OptionSessionCallback() {
                        @Override
                        public void onSessionListener(MonitorDevice monitorDevice, final int resultCode, int optionType, int optionValueType) {
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (resultCode == 0) {
                                            mIsFinish = false;
                                            execIdAdd();
                                            return;
                                        }

                                        // 显示错误提示
                                        if (resultCode == 4) {
                                            // 请求超时
                                            dismissLoading();
                                            showToast(SrcStringManager.SRC_addDevice_settingFail_timeOut);
                                        } else {
                                            dismissLoading();
                                            showToast(SrcStringManager.SRC_password_change_failure);
                                        }

                                        if (mHandler != null) {
                                            mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    finish();
                                                }
                                            }, 500);
                                        }
                                    }
                                });
                            }
                        }
                    }).commit();

            // The new password is stored right after commit, before the change result arrives, so
            // the ID add that follows a successful change registers the device with it.
            mSetupInfo.setDevicePassword(devPwd);
        } else {
            mIsFinish = false;
            execIdAdd();
        }
    }

    @Override
    protected void onIPCWifiConnected() {
        // 本地添加模式不处理
        if (mLocalMode) {
            return;
        }

        super.onIPCWifiConnected();
    }

    @Override
    public void onBackPressed() {
        // 结果页面不允许退出
        if (TextUtils.isEmpty(mShowResult)) {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean onBackClicked() {
        // 结果页面拦截返回
        return !TextUtils.isEmpty(mShowResult);
    }

    /**
     * 显示网络连接提示框
     */
    private void showNetworkTipDialog() {
        // Built once, with no title, no cancel button and no dismissal by back key or outside
        // touch. Confirm therefore always reruns checkCommonDeviceState, which does nothing if the
        // phone is still offline.
        if (mNetworkTipDialog == null) {
            mNetworkTipDialog = new CommonTipDialog(this);

            mNetworkTipDialog.show();

            mNetworkTipDialog.setCancelable(false);
            mNetworkTipDialog.setCanceledOnTouchOutside(false);

            mNetworkTipDialog.mTitleTv.setVisibility(View.GONE);

            mNetworkTipDialog.mContentTv.setText(SrcStringManager.SRC_adddevice_need_network);

            mNetworkTipDialog.hideCancelBtn();

            mNetworkTipDialog.mConfirmBtn.setText(SrcStringManager.SRC_adddevice_ready);
            mNetworkTipDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c1));

            mNetworkTipDialog.setTitleTopMargin(17);
            mNetworkTipDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    checkCommonDeviceState();
                }

                @Override
                public void cancel(View v) {

                }

                @Override
                public void dismiss(boolean isClickOnCloseBtn) {

                }
            });
        }

        if (!mNetworkTipDialog.isShowing()) {
            mNetworkTipDialog.show();
        }
    }

    /**
     * 检测普通wifi/4G设备状态
     */
    private void checkCommonDeviceState() {

        // A phone joined to the device's hotspot scans the LAN for it instead of asking the
        // server. The loading view stays up until the scan reports back.
        if (DeviceTool.isConnectOnIPC(this)) {
            // 显示获取设备ID提示
            showLoading(false);

            // 连接IPC设备的热点，扫描出设备所属热点
            getDeviceInfoByDeviceWifi();

            return;
        }

        // 网络连接正常
        if (NetworkUtil.isNetworkConnected(this)) {
            boolean isHandled = false;
            if (mSetupInfo.getCodeExtra() != null) {
                // Code-extra types change the path. Type 49 with 4G ability or without STA Wi-Fi
                // ability goes to naming. Types 55 and 56 become gateway and table-NVR setups with
                // a prefixed serial, for example 55 with id 123 gives "JAG123", and take the ID
                // add path. Everything else is looked up by id.
                switch (mSetupInfo.getCodeExtra().getDeviceType()) {
                    case 49:
                        // 支持4G或不支持STA配网的设备直接命名
                        if (mSetupInfo.getCodeExtra().hasAbility4G() || !mSetupInfo.getCodeExtra().hasAbilityStaWifi()) {
                            showNameDialog();
                            return;
                        }
                        break;
                    case 55:
                        isHandled = true;
                        mSetupInfo.setType(DeviceSetupType.GATEWAY);
                        mSetupInfo.setSerialId("JAG" + mSetupInfo.getEseeId());
                        break;
                    case 56:
                        isHandled = true;
                        mSetupInfo.setType(DeviceSetupType.TABLENVR);
                        mSetupInfo.setSerialId("JAT" + mSetupInfo.getEseeId());
                        break;
                }

                if (isHandled) {
                    mIdMode = true;
                    addIDDevice();

                    return;
                }
            }

            // 通过ID获取设备信息
            getDeviceInfo(mSetupInfo.getEseeId());
        }
    }

    /**
     * 通过扫描方式获取设备后通过ID检查连接
     *
     * @param eseeId ID号
     */
    private void getDeviceInfo(final String eseeId) {
        // 检查设备获取
        showLoading();

        // The server lookup is asynchronous. mHttpTag is cleared in the listener thread before the
        // UI work is posted.
        mHttpTag = OpenAPIManager.getInstance().getDeviceController().getDeviceInfo(eseeId, DeviceStaticInfo.class,
                new JAResultListener<Integer, DeviceStaticInfo>() {
                    @Override
                    public void onResultBack(final Integer resultStatus, final DeviceStaticInfo deviceStaticInfo, final IOException e) {
                        mHttpTag = 0L;

                        if (mHandler != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();

                                    // On success the server serial and channel count replace the
                                    // setup info's and the device type is reset to 0. A serial
                                    // starting with "JA" gives the device id without those two
                                    // letters, so "JAF12" yields "F12". A single-channel device
                                    // whose id starts with "F" then gets type 46.
                                    if (resultStatus == 1) {
                                        if (deviceStaticInfo != null) {
                                            String serialNumber = deviceStaticInfo.getSn();
                                            mSetupInfo.setChannelCount(deviceStaticInfo.getChannel_count());
                                            mSetupInfo.setDeviceType(0);
                                            if (serialNumber.startsWith("JA")) {
                                                mSetupInfo.setDeviceId(serialNumber.substring(2));
                                            }
                                            mSetupInfo.setSerialId(serialNumber);

                                            // Single-channel devices go through the connection
                                            // check marked by mCheckSingleDeviceStatus, and its
                                            // timeout handling in onTaskTimeout falls back to
                                            // other paths. Multi-channel devices take the ID add
                                            // path directly.
                                            if (deviceStaticInfo.getChannel_count() == 1) {
                                                // 单通道
                                                if (!TextUtils.isEmpty(mSetupInfo.getDeviceId())) {
                                                    if (mSetupInfo.getDeviceId().startsWith("F")) {
                                                        mSetupInfo.setDeviceType(46);
                                                    }
                                                }

                                                showLoading(false);

                                                mCheckSingleDeviceStatus = true;

                                                execGetThirdParamTask();
                                            } else {
                                                // 多通道
                                                mIdMode = true;

                                                addIDDevice();
                                            }
                                        } else {
                                            // 添加失败
                                            showToast(getSourceString(SrcStringManager.SRC_addDevice_add_failure));
                                        }
                                    } else {
                                        if (deviceStaticInfo != null) {
                                            //设备ID不存在
                                            if (deviceStaticInfo.getError() == 3303) {
                                                showToast(getSourceString(SrcStringManager.SRC_cloud_id_inexistence));
                                            } else {
                                                // Other server errors show the generic failure text
                                                // with the server's description appended in
                                                // parentheses.
                                                showToast(getSourceString(SrcStringManager.SRC_addDevice_add_failure) + "(" + deviceStaticInfo.getError_description() + ")");
                                            }
                                        } else {
                                            // With no response body, the IO exception is turned
                                            // into a task error code. Only -9998 gets the fallback
                                            // handling below; any other code shows the generic
                                            // failure.
                                            TaskErrorParam param = new TaskErrorParam();
                                            genTaskErrorCode(e, param);

                                            if (param.getCode() == -9998) {

                                                boolean isHandled = false;

                                                if (mSetupInfo.getCodeExtra() != null) {
                                                    // Types 50 and 51 get "JAD" or "JAN" serial prefixes
                                                    // and take the ID add path. Type 57 goes to
                                                    // device-side QR pairing before the "JAB" serial
                                                    // check is reached.
                                                    switch (mSetupInfo.getCodeExtra().getDeviceType()) {
                                                        case 50:
                                                            isHandled = true;
                                                            mSetupInfo.setSerialId("JAD" + mSetupInfo.getEseeId());
                                                            break;
                                                        case 51:
                                                            isHandled = true;
                                                            mSetupInfo.setSerialId("JAN" + mSetupInfo.getEseeId());
                                                            break;
                                                        case 57:
                                                            // 跳转到设备端扫码配网页面
                                                            gotoResetQrPairPage();
                                                            return;
                                                    }

                                                    if (isHandled) {
                                                        mIdMode = true;
                                                        addIDDevice();
                                                        return;
                                                    }
                                                }

                                                // serial number为JAB开头的设备
                                                String serialNumberJab = mSetupInfo.getSerialId();
                                                if (!TextUtils.isEmpty(serialNumberJab) && serialNumberJab.startsWith("JAB")) {
                                                    // 跳转到设备端扫码配网页面
                                                    gotoResetQrPairPage();

                                                    return;
                                                }

                                                // 使用默认设备信息
                                                mSetupInfo.setEseeId(eseeId);
                                                mSetupInfo.setDeviceId(eseeId);
                                                mSetupInfo.setDeviceType(0);
                                                mSetupInfo.setChannelCount(1);
                                                mSetupInfo.setDeviceUser("admin");
                                                mSetupInfo.setDevicePassword("");

                                                // 跳转搜索页
                                                route2Path("com.dalvafen.device.activity.SearchGuidedActivity");
                                            } else {
                                                // 添加失败
                                                showToast(getSourceString(SrcStringManager.SRC_addDevice_add_failure));
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
    }

    @Override
    protected void handleError() {
        super.handleError();
        // In local or hidden-background mode the blank view covers the page, so the activity
        // closes 1500 ms after the base error handling. In other modes only the loading view is
        // dismissed.
        if (mLocalMode || mHideBackground) {
            if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1500);
            }
        } else {
            dismissLoading();
        }
    }

    /**
     * 执行连接流程
     */
    private void execConnectDeviceTask() {
        // Third-party channel "2" binds through the third-party service using the product key and
        // device name. Channel "3" checks online status on a new temporary device. Any other
        // channel, or no third-party info, runs the direct connect task.
        ThirdDeviceInfo thirdDeviceInfo = mSetupInfo.getThirdDeviceInfo();
        if(thirdDeviceInfo!=null){
            if(thirdDeviceInfo.getThirdChannel().equals("2")){
                bindDevice(mSetupInfo.getEseeId(),thirdDeviceInfo.getThirdParam().getProductKey(),thirdDeviceInfo.getThirdParam().getDeviceName());
                return;
            }else if(thirdDeviceInfo.getThirdChannel().equals("3")){
                //检查设备连接情况
                checkOneNetDeviceStatus(createTempDevice());
                return;
            }
        }

        if (mConnectTask != null) {
            // A connect that is still running is asked to stop and mIsFinish is cleared. The task
            // is then executed again with the current setup info.
            if (mConnectTask.isRunning()) {
                mConnectTask.requestStop();

                mIsFinish = false;
            }
            mConnectTask.exec(0L, mSetupInfo, false, true);
        }
    }

    private void bindDevice(String ESeeId,String productKey,String deviceName){
        // onFailure and unmatched failure codes fall back to handleFail's search or QR type page.
        // Codes 2064 and 6618 show specific toasts and end the flow. Success posts the name dialog
        // to the main thread.
        ThirdServiceManager.getInstance().bindDevice(ESeeId, productKey, deviceName, new BindDeviceCallback() {
            @Override
            public void onFailure() {
                LogcatUtil.d(TAG,"bindDevice: request failure!",true);
                handleFail();
            }

            @Override
            public void onResponseSuccess(int code, String data) {
                LogcatUtil.d(TAG,"bindDevice: success! code: "+code+", data: "+data,true);
                dismissLoading();
                //显示命名对话框
                if(mHandler!=null){
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showNameDialog();
                        }
                    });
                }
            }

            @Override
            public void onResponseFail(int code, String msg) {
                dismissLoading();
                LogcatUtil.d(TAG,"bindDevice: response failure! code: "+code+", msg: "+msg,true);
                if(code==2064){
                    showToast(SrcStringManager.SRC_device_monopolized_other);
                }else if(code==6618){
                    showToast(SrcStringManager.SRC_adddevice_linkvisual_device);
                }else{
                    handleFail();
                }
            }
        });
    }

    /**
     * 根据设备添加类型跳转不同的流程
     */
    private void handleFail() {
        // Unlike the timeout paths, a QR-pairing device goes to the pairing-type selection page
        // rather than the reset pairing page.
        dismissLoading();

        String routerPath = "com.dalvafen.device.activity.SearchGuidedActivity";
        if (mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().hasAbilityQrPairing()) {
            routerPath = "com.dalvafen.device.activity.common.AddQrPairDeviceTypeActivity";
        }

        route2Path(routerPath);
    }

    /**
     * 生成DeviceInfo
     *
     * @return DeviceInfo
     */
    private DeviceInfo genDeviceInfo() {
        // Builds the record used for the temporary device. In local mode with a current Wi-Fi
        // connection, the first Wi-Fi info entry becomes the ESee id and port "10000" is set. An
        // empty port means the setup info's ESee id is used instead.
        DeviceInfo deviceInfo = new DeviceInfo();
        if (mLocalMode) {
            String[] wifiInfo = NetworkUtil.getCurrentWifiConnectedInfo(this);
            if (wifiInfo != null) {
                // WiFi直连模式
                deviceInfo.setEseeid(wifiInfo[0]);
                deviceInfo.setPort("10000");
            }
        }

        if (TextUtils.isEmpty(deviceInfo.getPort())) {
            deviceInfo.setEseeid(mSetupInfo.getEseeId());
        }

        // Third-party info is copied over only when present, so the temporary device can later
        // report which third-party type it is.
        if(mSetupInfo.getThirdDeviceInfo()!=null){
            deviceInfo.setThirdDeviceInfo(mSetupInfo.getThirdDeviceInfo());
        }

        deviceInfo.setTutkid(mSetupInfo.getTutkId());

        deviceInfo.setSystem(null);
        deviceInfo.setDevice_user(mSetupInfo.getDeviceUser());
        deviceInfo.setDevice_password(mSetupInfo.getDevicePassword());
        deviceInfo.setVerify("");

        List<CameraInfo> cams = new ArrayList<>();
        // One camera entry is created per channel, numbered from 0. A channel count of 4 gives
        // channels 0 to 3, each with the port and Wi-Fi id in direct mode or the setup ESee id
        // otherwise. A count of 0 gives an empty list.
        for (int i = 0; i < mSetupInfo.getChannelCount(); i++) {
            CameraInfo camera = new CameraInfo();

            camera.setChannel(i);
            if (!TextUtils.isEmpty(deviceInfo.getPort())) {
                camera.setPort(deviceInfo.getPort());
                camera.setEseeid(deviceInfo.getEseeid());
            } else {
                camera.setEseeid(mSetupInfo.getEseeId());
            }

            camera.setTutkid(mSetupInfo.getTutkId());
            camera.setVerify("");

            cams.add(camera);
        }
        deviceInfo.setCameralist(cams);
        deviceInfo.setChannel_count(mSetupInfo.getChannelCount());

        return deviceInfo;
    }

    @Override
    protected boolean shouldCheckCloudPromotion() {
        // The cloud-promotion step is requested only when the API manager is not in local mode.
        return !OpenAPIManager.getInstance().isLocalMode();
    }

    private void execGetThirdParamTask(){
        // Third-party info that is already known goes straight to connecting. Otherwise the task
        // is created once, and its THIRD_DEVICE_PARAMS result continues through onTaskChanged. A
        // task that is still running is not started again.
        if(mSetupInfo.getThirdDeviceInfo()!=null){
            execConnectDeviceTask();
            return;
        }
        if (mThirdParamTask == null) {
            mThirdParamTask = new TaskGetThirdParams(this, DeviceSetupTag.THIRD_DEVICE_PARAMS, 0);
            mThirdParamTask.setCallback(this);
        }
        if (!mThirdParamTask.isRunning()) {
            mThirdParamTask.exec(0L, mSetupInfo, 1);
        }
    }

    /**
     * 创建临时设备
     */
    private DeviceWrapper createTempDevice() {
        // The device list manager is initialised if needed before it builds a temporary device
        // from genDeviceInfo. The returned wrapper may be null, and initData then finishes the
        // activity.
        DeviceInfo deviceInfo = genDeviceInfo();
        if (DeviceListManager.getDefault() == null) {
            DeviceListManager.initialize(this);
        }
        return DeviceListManager.getDefault().createTemporaryDevice(deviceInfo);
    }

    private void checkOneNetDeviceStatus(final DeviceWrapper tempDevice){
        // Nothing happens unless the wrapper exists and reports this third-party type. In that
        // case the loading view is left as it is.
        if (tempDevice == null || !tempDevice.isOneNetDevice()){
            return;
        }

        LogcatUtil.d(TAG, "检查OneNet设备是否在线", true);
        // A device already connected on channel 0 goes straight to naming in ID mode, posted to
        // the main thread.
        if (tempDevice.getDevice().isConnected(0)){
            //设备已经在线
            LogcatUtil.d(TAG, "OneNet设备已在线", true);
            if(mHandler!=null){
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        //修改设备名称
                        mIdMode = true;
                        showNameDialog();
                    }
                });
            }
        }else{
            //设备未连接
            DeviceEventCallback deviceEventCallback = new DeviceEventCallback() {
                @Override
                public void onConnectChanged(MonitorDevice monitorDevice, final int status, int errorCode) {
                    // The callback acts on the first connection change only: it posts the result
                    // and then unregisters itself. Status 6 leads to naming in ID mode, and any
                    // other status opens the guided search page.
                    super.onConnectChanged(monitorDevice, status, errorCode);

                    LogcatUtil.d(TAG, "OneNet设备连接状态：" + status, true);

                    //连接状态
                    if (mHandler != null){
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();

                                if (status == 6){
                                    mIdMode = true;
                                    //修改设备名称
                                    showNameDialog();
                                }else{
                                    route2Path("com.dalvafen.device.activity.SearchGuidedActivity");
                                }
                            }
                        });
                    }
                    tempDevice.getDevice().unregisterEventCallback(this);
                }

                @Override
                public int onRegisterParamGet() {
                    return 1;
                }

            };
            // The callback is registered before connect(0), so the first status change after
            // connecting reaches it.
            tempDevice.getDevice().registerEventCallback(deviceEventCallback);
            tempDevice.getDevice().connect(0);
        }
    }

    private void route2Path(final String routerPath) {
        // An empty path is ignored. The router passes mSetupInfo under BUNDLE_DEVICE_SETUP_INFO.
        // When the activity is unfocused, the call is deferred to onResume and replaces any
        // earlier deferred navigation.
        if (TextUtils.isEmpty(routerPath)) {
            return;
        }

        if (mFocused) {
            Router.build(routerPath).with(BUNDLE_DEVICE_SETUP_INFO, mSetupInfo).go(this);
        } else {
            mDelayTask = new DelayTask() {
                @Override
                public void doTask() {
                    Router.build(routerPath).with(BUNDLE_DEVICE_SETUP_INFO, mSetupInfo).go(ConfirmScanDeviceV4Activity.this);
                }
            };
        }
    }
}
