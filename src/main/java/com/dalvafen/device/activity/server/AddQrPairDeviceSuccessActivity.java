/*
 * Drives the step after a QR-paired device has joined the network: the user names the device, may
 * set its password, and it is then added. initData reads the setup info and local-mode flag from
 * the intent, builds the connect task and a temporary device wrapper, and initView either starts a
 * connection check or hides the password section. Connection results arrive through onTaskChanged,
 * onTaskError and onTaskTimeout, which can open the password or reset dialogs. The add button may
 * first change the device password through an option session, then execAddTask runs addLocalDevice
 * or the inherited task chain, while timing data is merged into the "AddDevice" log and uploaded
 * in onTaskFinish.
 */
package com.dalvafen.device.activity.server;

import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.Add2ServerActivity;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.dev.PasswordSetupType;
import com.dalvafen.device.dialog.DevicePwdDialog;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.TaskExecParam;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.dev.TaskConnectDevice;
import com.dalvafen.device.utils.LimitStringTool;
import com.dalvafen.device.utils.NickHandleTool;
import com.dalvafen.device.widget.FlowLayout;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.base.BaseDeviceController;
import com.dalvafen.http.database.request.DeviceDBDataServer;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.list.ApInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.thread.ThreadManager;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.RegularUtil;
import com.bravora.commonutils.utils.encryption.EncryptionUtil;
import com.bravora.commonutils.weight.JAToast;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import static com.bravora.modulesrc.SrcStringManager.*;

/**
 * QR配对扫描成功处理页
 */
@Route("com.dalvafen.device.activity.server.AddQrPairDeviceSuccessActivity")
public class AddQrPairDeviceSuccessActivity extends Add2ServerActivity implements DevicePwdDialog.OnClickBtnListener {

    private static final String TAG = "AddQrPairDeviceSuccessActivity";

    /**
     * String resources for the preset nicknames; initView turns each one into a tappable chip that
     * copies its text into the nickname field.
     */
    private static final int[] COMMON_NICK_LIST = new int[] {
            SRC_addDevice_nameExample_parlor, SRC_addDevice_nameExample_masterBedRoom,
            SRC_addDevice_nameExample_study, SRC_addDevice_nameExample_office, SRC_adddevice_the_store
    };

    /**
     * Nickname limit handed to LimitStringTool, both while typing in the TextWatcher and in the
     * final check in checkParamAvailable.
     */
    private static final int LIMIT_NAME_LENGTH = 25;
    /**
     * Upper bound used by checkPwdFormat for a typed password; checkParamAvailable applies its own
     * literal 20 to the stored password.
     */
    private static final int MAX_PASSWORD_LENGTH = 20;
    /**
     * Per-wait timeout in milliseconds (5000) given to the connect task; onTaskTimeout gives up
     * once the total wait reaches three times this, 15000 ms.
     */
    private static final int CONNECT_TIMEOUT = 1000 * 5;
    /**
     * Passed to the connect task as its auth-failed count.
     */
    private static final int CONNECT_RETRY_COUNT = 2;

    /**
     * Intent key for the serialized DeviceSetupInfo; turnToResetDevice forwards the same object
     * under this key.
     */
    public static final String BUNDLE_DEVICE_SETUP_INFO = "bundle_device_setup_info";
    /**
     * Intent key for the local-mode flag, read with a default of false.
     */
    public static final String BUNDLE_LOCAL_MODE = "bundle_local_mode";

    @BindView(com.bravora.modulemain.R.layout.person_activity_cloud_offline_rebind)
    TextView mSettingNickTv;
    @BindView(com.bravora.modulemain.R.layout.person_activity_cloud_offline_rebindv2)
    TextView mSettingPwdTv;
    @BindView(com.talrebex.zosicloud.R.layout.main_activity_adjust_coordinate_layout)
    TextView mExampleNickTv;
    @BindView(com.talrebex.zosicloud.R.layout.main_item_device_ad_layout)
    EditText mNickEdt;
    @BindView(com.talrebex.zosicloud.R.layout.main_item_setting_edit_t1_layout)
    EditText mPwdEdt;
    @BindView(com.talrebex.zosicloud.R.layout.main_activity_select_city_layout)
    ImageView mEyePwdIv;
    @BindView(com.talrebex.zosicloud.R.layout.main_item_setting_la_rec_duration)
    TextView mPwdTipTv;
    @BindView(com.bravora.modulemain.R.layout.tab_item_layout)
    FlowLayout mUsualNickFl;
    @BindView(com.talrebex.zosicloud.R.layout.main_item_setting_group_title_layout)
    LinearLayout mPwdLayout;
    @BindView(R.layout.browser_actions_context_menu_row)
    TextView mAddToListTv;
    @BindView(com.talrebex.zosicloud.R.layout.main_left_menu)
    TextView mResultTv;
    @BindView(com.bravora.modulemain.R.layout.device_activity_add_group)
    FrameLayout mCommonTitleBackFl;

    /**
     * Created in initData with the CONNECT_DEVICE_2 tag, reused for every retry, and released and
     * nulled in onDestroy.
     */
    private BaseTask mConnectTask;
    /**
     * Counts connect errors with code -24; at exactly 2 the reset tip replaces the password
     * dialog, and while it is 0 a successful connect decides the password layout.
     */
    private int mPwdErrCount;
    private DevicePwdDialog mPwdDialog;
    private boolean mLocalMode;
    private CommonTipDialog mTipDialog;
    private DeviceWrapper mDeviceWrapper;
    private Handler mHandler;
    /**
     * Set by turnToResetDevice and cleared on every execConnectDeviceTask; while true, the add
     * button reopens the password or reset dialog instead of adding.
     */
    private boolean mResetDevice;
    /**
     * Success flag written into the ConnectDev log entry by recordConnectLog.
     */
    private boolean mConnectDeviceResult;
    /**
     * Uptime stamps bracketing a connect run; their difference is the logged spend time.
     */
    private long mConnectDeviceEndTime, mConnectDeviceStartTime;
    /**
     * Connect attempts for the log: one per execConnectDeviceTask call plus one per timeout that
     * keeps waiting.
     */
    private int mConnectDeviceCount;
    private CommonTipDialog mErrDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.device_activity_add_qr_pair_success;
    }

    /**
     * initData has to run before initView, because initView reads mLocalMode and mSetupInfo and
     * may start the connect task that initData creates.
     */
    @Override
    protected void init() {
        super.init();
        initTask(DeviceSetupType.ID);
        initData();
        initODM();
        initView();
    }

    /**
     * Copies the configured password mode into the static DeviceSetupInfo.passwordSetupType, which
     * is shared by everything reading it. An index outside the enum range, or any exception,
     * leaves the previous value in place.
     */
    private void initODM() {
        try {
            int passwordWay = JAODMManager.mJAODMManager.getJaAddDeviceKinds().getPasswordConfigWay();
            if (passwordWay < 0 || passwordWay >= PasswordSetupType.values().length) {
                return;
            }
            DeviceSetupInfo.passwordSetupType = PasswordSetupType.values()[passwordWay];
        } catch (Exception ignored) {}
    }

    /**
     * Fills in labels and picks the starting path. In local mode the password section is hidden
     * and a connect check starts. Otherwise a setup info that already holds a password hides the
     * section with no check; an empty one starts a check whose success lets setPwdLayout decide
     * visibility.
     */
    private void initView() {
        mCommonTitleBackFl.setVisibility(View.GONE);
        mSettingNickTv.setText(SRC_adddevice_set_name);
        mSettingPwdTv.setText(SRC_adddevice_set_device_password);

        mPwdEdt.setHint(SRC_addDevice_enter_password);
        mPwdTipTv.setText(SRC_adddevice_device_password_can_be_empty);
        mAddToListTv.setText(SRC_adddevice_add_to_device_list);
        if (mLocalMode) {
            mPwdLayout.setVisibility(View.GONE);
            setBaseTitle(getSourceString(SRC_adddevice_added));
            mResultTv.setText(SRC_adddevice_add_success);
            execConnectDeviceTask();
        } else {
            setBaseTitle(getSourceString(SRC_adddevice_network_configure_success));
            mResultTv.setText(SRC_adddevice_network_configure_success);
            if (!TextUtils.isEmpty(mSetupInfo.getDevicePassword())) {
                mPwdLayout.setVisibility(View.GONE);
            } else {
                execConnectDeviceTask();
            }
        }

        mNickEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // limitByteCount returns null when the edit stays within LIMIT_NAME_LENGTH;
                // otherwise it supplies the cut text and the cursor position to restore.
                LimitStringTool.LimitString limitString = LimitStringTool.limitByteCount(s.toString(),
                        start, before, count, LIMIT_NAME_LENGTH);
                if (limitString == null) {
                    return;
                }

                String tempStr = limitString.toString();
                mNickEdt.setText(tempStr);
                mNickEdt.setSelection(limitString.getSelectPosition());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The default nick sits in the hint, not the text, so execAddTask falls back to the hint
        // when the field is left empty.
        mNickEdt.setHint(DeviceSetupInfo.defaultNick);

        // The text size is read in pixels and converted to sp because setTextSize(float) takes sp;
        // size, color and padding are copied so each chip matches the example view.
        float exampleTvSize = DisplayUtil.px2sp(this, mExampleNickTv.getTextSize());
        int exampleTextColor = mExampleNickTv.getCurrentTextColor();
        int padding = mExampleNickTv.getPaddingTop();
        int horizontalPadding = mExampleNickTv.getPaddingStart();
        ViewGroup.LayoutParams params = mExampleNickTv.getLayoutParams();
        for (int resId : COMMON_NICK_LIST) {
            TextView textView = new TextView(this);
            textView.setText(resId);
            textView.setTextSize(exampleTvSize);
            textView.setTextColor(exampleTextColor);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.device_selector_item_cor_bg);
            // Every chip is given the same LayoutParams object taken from the example view.
            textView.setLayoutParams(params);
            textView.setPadding(horizontalPadding, padding, horizontalPadding, padding);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = ((TextView) v).getText().toString();
                    if (!TextUtils.isEmpty(name)) {
                        mNickEdt.setText(name);
                        mNickEdt.setSelection(name.length());
                    }
                }
            });
            mUsualNickFl.addView(textView);
        }

        // Waits for the first layout with a nonzero width, removes itself so it runs once, then
        // sets the flow layout height to what its wrapped content needs.
        mUsualNickFl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mUsualNickFl.getMeasuredWidth() > 0) {
                    mUsualNickFl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int maxHeight = mUsualNickFl.getMaxHeightOfWrapContent();
                    ViewGroup.LayoutParams params = mUsualNickFl.getLayoutParams();
                    if (params != null) {
                        params.height = maxHeight;
                        mUsualNickFl.setLayoutParams(params);
                    }
                }
            }
        });

        // The password starts out visible; onClickEye compares against this same instance to
        // decide which way to toggle.
        mPwdEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    /**
     * Prepares state before any view work: the setup info, the connect task, a fresh default
     * nickname, a main-thread Handler and a temporary device built from the setup info.
     */
    private void initData() {
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra(BUNDLE_DEVICE_SETUP_INFO);
        mLocalMode = getIntent().getBooleanExtra(BUNDLE_LOCAL_MODE, false);

        mConnectTask = new TaskConnectDevice(this, DeviceSetupTag.CONNECT_DEVICE_2, CONNECT_TIMEOUT);
        ((TaskConnectDevice) mConnectTask).setAuthFailedCount(CONNECT_RETRY_COUNT);
        mConnectTask.setCallback(this);
        // 清空昵称并生成默认昵称
        mSetupInfo.setDeviceNick("");
        // The nick is cleared first so genDefaultNick produces a new one; the hint then follows
        // through onDefaultNickSet.
        genDefaultNick(mSetupInfo);

        // Created on the UI thread in init, so modifyPwd can post its session callback back to the
        // UI thread.
        mHandler = new Handler();

        DeviceInfo deviceInfo = genDeviceInfo();
        // DeviceListManager is set up on demand here because createTemporaryDevice below needs the
        // default instance.
        if (DeviceListManager.getDefault() == null) {
            DeviceListManager.initialize(this);
        }
        // This wrapper supplies the device for the password-change session and the UID used to
        // look up temporary entries.
        mDeviceWrapper = DeviceListManager.getDefault().createTemporaryDevice(deviceInfo);
        // Outside local mode any temporary entry with this UID is deleted through the device
        // controller.
        if (!mLocalMode) {
            deleteTempDevice();
        }
    }

    /**
     * Decides what "add" means in the current state. After a reset request it reopens the reset
     * tip (two password errors) or the password dialog. With the password section hidden, a
     * FORCE_RANDOM mode and an empty stored password set a random password from the eseeId;
     * otherwise the add runs directly. With the section visible, a valid non-empty entry is
     * applied with modifyPwd and an empty one adds without a password.
     */
    @OnClick(2131492915)
    public void onAddClicked() {
        if (mResetDevice) {
            if (mPwdErrCount == 2) {
                showErrorTipDialog();
            } else {
                showPwdDialog();
            }
        } else {
            // Clears the finished flag so execAddTask can start the task chain again on this tap.
            mIsFinish = false;
            if (mPwdLayout.getVisibility() != View.VISIBLE) {
                // 初始化密码
                if (!TextUtils.isEmpty(mSetupInfo.getDevicePassword()) || DeviceSetupInfo.passwordSetupType != PasswordSetupType.FORCE_RANDOM) {
                    // 无自动配置或者设备已设置密码
                    execAddTask();
                } else {
                    modifyPwd(DeviceTool.getRandomPassword(mSetupInfo.getEseeId()));
                }
            } else {
                String devicePwd = mPwdEdt.getText().toString();
                if (checkPwdFormat(devicePwd)) {
                    if (!TextUtils.isEmpty(devicePwd)) {
                        modifyPwd(devicePwd);
                    } else {
                        execAddTask();
                    }
                }
            }
        }
    }

    /**
     * Toggles between showing and masking the password, swaps the eye icon to match, then puts the
     * cursor back at the end of the text.
     */
    @OnClick(2131493136)
    public void onClickEye(View view) {
        if (mPwdEdt.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            mPwdEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mEyePwdIv.setImageResource(R.mipmap.person_icon_eye_hidden);
        } else {
            mPwdEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mEyePwdIv.setImageResource(R.mipmap.person_icon_eye_show);
        }

        mPwdEdt.setSelection(mPwdEdt.getText().toString().length());
    }

    /**
     * Releases the connect task and dismisses any showing dialog so no window outlives the
     * activity; nulling mDeviceWrapper makes a late deleteTempDevice callback skip its work.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mConnectTask != null) {
            mConnectTask.release();
            mConnectTask = null;
        }

        if (mPwdDialog != null) {
            if (mPwdDialog.isShowing()) {
                mPwdDialog.dismiss();
            }
            mPwdDialog = null;
        }

        if (mTipDialog != null) {
            if (mTipDialog.isShowing()) {
                mTipDialog.dismiss();
            }
            mTipDialog = null;
        }

        if (mErrDialog != null) {
            if (mErrDialog.isShowing()) {
                mErrDialog.dismiss();
            }
            mErrDialog = null;
        }

        mDeviceWrapper = null;
    }

    /**
     * Consumes the back key, so the page is left only through the add flow or the dialogs' reset
     * and drop actions.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 进行当前不允许返回处理
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDefaultNickSet(String oldNick, String newNick) {
        super.onDefaultNickSet(oldNick, newNick);
        mNickEdt.setHint(newNick);
    }

    /**
     * Starts or restarts the connection check. A task that is still running is asked to stop
     * first, the loading view is shown, and the start time is taken for recordConnectLog.
     * mResetDevice is cleared even when no task exists.
     */
    private void execConnectDeviceTask() {
        if (mConnectTask != null) {
            mConnectDeviceCount++;
            if (mConnectTask.isRunning()) {
                mConnectTask.requestStop();
                mIsFinish = false;
            }
            showLoading(false);
            mConnectDeviceStartTime = SystemClock.uptimeMillis();
            mConnectTask.exec(0, mSetupInfo, mLocalMode, true);
        }
        mResetDevice = false;
    }

    /**
     * These tags are marked skip so the inherited chain started by doFirstTask passes over them;
     * all other tags keep the base parameters.
     */
    @Override
    protected void getTaskParam(DeviceSetupTag tag, TaskExecParam taskParam) {
        switch (tag) {
            case CHECK_ID_FORMAT:
            case GET_DEVICE_LIST:
            case GET_PRIVATE_INFO:
            case REMOVE_SHARE_DEVICE:
            case ADD_TO_SERVER:
                taskParam.skip = true;
                break;
            default:
                super.getTaskParam(tag, taskParam);
                return;
        }
    }

    /**
     * On a successful connect, records the timing and, only if no password error has happened yet,
     * lets setPwdLayout choose whether the password section shows. A success after a retry from
     * the password dialog leaves the layout as it was.
     */
    @Override
    public void onTaskChanged(DeviceSetupTag tag, Object data, boolean lastTask) {
        switch (tag) {
            case CONNECT_DEVICE_2:
                mConnectDeviceResult = true;
                dismissLoading();
                mConnectDeviceEndTime = SystemClock.uptimeMillis();
                recordConnectLog();
                if (mPwdErrCount == 0) {
                    setPwdLayout();
                }
                break;
            default:
                super.onTaskChanged(tag, data, lastTask);
        }

    }

    /**
     * Connect failures arrive with an int code. -24 counts a password error: the first opens the
     * password dialog and the second the reset tip. Any other code only hides the loading view.
     */
    @Override
    public void onTaskError(DeviceSetupTag tag, Object error) {
        switch (tag) {
            case CONNECT_DEVICE_2:
                dismissLoading();
                int errorCode = (int) error;
                // 连接设备错误
                switch (errorCode) {
                    case -24:
                        // 密码错误
                        mPwdErrCount++;

                        if (mPwdErrCount == 2) {
                            showErrorTipDialog();
                        } else {
                            showPwdDialog();
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                super.onTaskError(tag, error);
        }
    }

    /**
     * Compares the total wait against three timeouts. For example, with 5000 ms, calls at 5000 and
     * 10000 return false and add an attempt each, while at 15000 the failure is logged and true is
     * returned.
     */
    @Override
    public boolean onTaskTimeout(DeviceSetupTag tag, Object data, long alreadyWaitTime) {
        switch (tag) {
            case CONNECT_DEVICE_2:
                if (alreadyWaitTime >= 3 * CONNECT_TIMEOUT) {
                    dismissLoading();

                    mConnectDeviceResult = false;
                    mConnectDeviceEndTime = SystemClock.uptimeMillis();
                    recordConnectLog();
                    return true;
                } else {
                    mConnectDeviceCount++;
                    return false;
                }
            default:
                return super.onTaskTimeout(tag, data, alreadyWaitTime);
        }
    }


    /**
     * Maps the static password mode to the layout. NONE and FORCE_RANDOM hide the section.
     * FORCE_USER_INPUT shows it without the "can be empty" tip, and any other mode shows both.
     */
    private void setPwdLayout() {
        if (DeviceSetupInfo.passwordSetupType == PasswordSetupType.NONE ||
                DeviceSetupInfo.passwordSetupType == PasswordSetupType.FORCE_RANDOM) {
            mPwdLayout.setVisibility(View.GONE);
        } else {
            if (DeviceSetupInfo.passwordSetupType == PasswordSetupType.FORCE_USER_INPUT) {
                mPwdTipTv.setVisibility(View.GONE);
            }
            mPwdLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The dialog is built once and reused. It is shown before its title and buttons are set, and
     * its cancel button is relabelled "forgot password" so that it leads to the reset flow.
     */
    private void showPwdDialog() {
        if (mPwdDialog == null) {
            mPwdDialog = new DevicePwdDialog(this);
            mPwdDialog.show();

            mPwdDialog.mTitleTv.setText(SRC_adddevice_has_set_password);
            mPwdDialog.mCancelBtn.setText(SRC_forgot_password);
            mPwdDialog.mCancelBtn.setVisibility(View.VISIBLE);
            mPwdDialog.mCommitBtn.setBackground(getResources().getDrawable(R.drawable.device_selector_button_right_round_bg));

            mPwdDialog.setOnClickBtnListener(this);
            mPwdDialog.mCancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPwdDialog.dismiss();

                    turnToResetDevice();
                }
            });
        }
        if (!mPwdDialog.isShowing()) {
            mPwdDialog.show();
        }
    }

    /**
     * Stores the password typed in the dialog and retries the connection with it; the user
     * argument is not used.
     */
    @Override
    public void OnClickConfirm(String user, String password) {
        if (mSetupInfo != null) {
            mSetupInfo.setDevicePassword(password);
            execConnectDeviceTask();
        }
    }

    /**
     * Non-cancelable prompt shown after the second password error: confirm goes to the reset flow
     * and cancel returns to the first activity.
     */
    private void showErrorTipDialog() {
        if (mTipDialog == null) {
            mTipDialog = new CommonTipDialog(this);
            mTipDialog.show();
            mTipDialog.setCancelable(false);
            mTipDialog.setCanceledOnTouchOutside(false);
            mTipDialog.mContentTv.setText(SRC_adddevice_password_reset);
            mTipDialog.mConfirmBtn.setText(SRC_addevice_to_reset);
            mTipDialog.mCancelBtn.setText(SRC_cloud_error_tips_drop);
            mTipDialog.setContentMargins(28, 48, 28, 40);
            mTipDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                    turnToResetDevice();
                }

                @Override
                public void cancel(View view) {
                    backToFirstActivity(true);
                }

                @Override
                public void dismiss(boolean isCountDownFinish) {

                }
            });
        }
        if (!mTipDialog.isShowing()) {
            mTipDialog.show();
        }
    }

    /**
     * Marks the reset state and clears the stored private info, then hands the same setup info to
     * the reset page with the reset flag and closes this page.
     */
    private void turnToResetDevice() {
        mResetDevice = true;
        // 清除上一次初始化密码
        mSetupInfo.setPrivateInfo(null);
        Router.build("com.dalvafen.device.activity.ResetQrPairDeviceActivity").with(BUNDLE_DEVICE_SETUP_INFO, mSetupInfo).with("bundle_reset_device", true).go(this);
        finish();
    }

    /**
     * Runs the checks in order and stops at the first failure with a toast. An empty password
     * passes unless the mode is FORCE_USER_INPUT; for example, 21 characters fail the length check
     * before any character checks run.
     */
    private boolean checkPwdFormat(String password) {
        if (DeviceSetupInfo.passwordSetupType == PasswordSetupType.FORCE_USER_INPUT && TextUtils.isEmpty(password)) {
            JAToast.show(this, SRC_adddevice_device_password_cannot_be_empty);
            return false;
        }
        if (password.length() > MAX_PASSWORD_LENGTH) {
            JAToast.show(this, SRC_password_tips_length);
            return false;
        }
        if (RegularUtil.isContainChinese(password)) {
            JAToast.show(this, SRC_cannot_contain_chinese);
            return false;
        }
        if (RegularUtil.isContainAngle(password)) {
            JAToast.show(this, SRC_login_password_contains_unsupportrd_character);
            return false;
        }
        if (RegularUtil.isContainUnsupportedSpecialChar(password)) {
            JAToast.show(this, SRC_login_password_contains_unsupportrd_character);
            return false;
        }
        if (!RegularUtil.isDevPwdMatchCorrect(password)) {
            JAToast.show(this, SRC_login_password_contains_unsupportrd_character);
            return false;
        }
        if (!RegularUtil.isURLEncodeSupport(password)) {
            JAToast.show(this, SRC_login_password_contains_unsupportrd_character);
            return false;
        }
        return true;
    }

    /**
     * Asks the device to change its password over a 15-second option session on channel 0, and
     * stores the new password right after commit, before the result is known. The callback is
     * posted to the UI thread, where it writes the log. On a nonzero result it clears the stored
     * password and warns, and in every case it then continues with execAddTask.
     */
    private void modifyPwd(String password) {
        if (mDeviceWrapper == null) return;
        showLoading(false);
        final long startTime = SystemClock.uptimeMillis();
        mDeviceWrapper.getDevice().getOptions(0).
                newSetSession().modifyPassword(mSetupInfo.getDeviceUser(), password).
                closeAfterFinish().setTimeout(15 * 1000).usePassword().
                addListener(new OptionSessionCallback() {
                    @Override
                    public void onSessionListener(MonitorDevice device, final int resultCode, int dataLen, int flag) {
                        if (mHandler != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Map<String, Object> logData = new HashMap<>();
                                    long spendTime = SystemClock.uptimeMillis() - startTime;
                                    // 记录修改密码日志
                                    int successFlag = resultCode == 0 ? 1 : 0;
                                    JSONArray modifyLogArray = new JSONArray();
                                    modifyLogArray.put(successFlag);
                                    modifyLogArray.put(spendTime);
                                    logData.put("SetDevPwd ", modifyLogArray);
                                    // 记录配置时长日志
                                    Object value = ApplicationHelper.getLogEventListener().getLogData().get("ConfigResult ");
                                    if (value instanceof JSONArray) {
                                        try {
                                            JSONArray configResult = (JSONArray) value;
                                            // Index 1 holds the earlier spend time; it is removed
                                            // and the sum is appended, so [1, 1200] plus 800 ms
                                            // becomes [1, 2000].
                                            long preSpendTime = (long) configResult.get(1);
                                            configResult.remove(1);
                                            configResult.put(preSpendTime + spendTime);
                                            logData.put("ConfigResult ", configResult);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // 更新日志
                                    ApplicationHelper.getLogEventListener().addData("AddDevice", logData);

                                    if (resultCode != 0) {
                                        // 修改密码失败
                                        mSetupInfo.setDevicePassword("");
                                        JAToast.show(AddQrPairDeviceSuccessActivity.this, SRC_password_change_failure);
                                    }

                                    execAddTask();
                                }
                            });
                        }
                    }
                }).commit();
        mSetupInfo.setDevicePassword(password);
    }

    /**
     * Uses the typed nick or, if empty, the hint. In local mode addLocalDevice handles the add
     * when it returns true. Otherwise the inherited chain starts in edit mode unless the flow is
     * already marked finished.
     */
    private void execAddTask() {
        String nick = mNickEdt.getText().toString();
        if (TextUtils.isEmpty(nick)) {
            nick = mNickEdt.getHint().toString();
        }
        mSetupInfo.setDeviceNick(nick);
        if (mLocalMode) {
            if (addLocalDevice()) return;
        }
        if (!mIsFinish) {
            mEditMode = true;
            mAddAndEditMode = true;
            showLoading(false);
            doFirstTask();
        }
    }

    /**
     * Codes 3001 and 3303 upload the log, hide the loading view and show the error dialog, and
     * return true so the base handling is skipped; all other codes go to the base class.
     */
    @Override
    protected boolean handleError(int errorCode, BaseInfo baseInfo) {
        switch (errorCode) {
            case 3001:
            case 3303:
                handleUploadLog(errorCode);
                dismissLoading();
                showErrDialog();
                return true;
            default:
                return super.handleError(errorCode, baseInfo);
        }
    }

    /**
     * Single-button, non-cancelable dialog built once; its only action returns to the first
     * activity.
     */
    private void showErrDialog() {
        if (mErrDialog == null) {
            mErrDialog = new CommonTipDialog(this);
            mErrDialog.show();
            mErrDialog.setCanceledOnTouchOutside(false);
            mErrDialog.setCancelable(false);
            mErrDialog.hideCancelBtn();
            mErrDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mErrDialog.mConfirmBtn.setText(SRC_cloud_error_tips_drop);
            mErrDialog.mContentTv.setText(SRC_adddevice_Isolation_equipment);
            mErrDialog.setContentMargins(10, 44, 10, 28);

            mErrDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                    backToFirstActivity(true);
                }

                @Override
                public void cancel(View view) {

                }

                @Override
                public void dismiss(boolean isCountDownFinish) {

                }
            });
        }
        if (!mErrDialog.isShowing()) {
            mErrDialog.show();
        }
    }

    /**
     * Left empty so the base class's success toast is not shown on this page.
     */
    @Override
    protected void showSuccessToast() {
    }

    @Override
    protected void onIPCWifiConnected() {
        super.onIPCWifiConnected();
        handleError();
    }

    /**
     * Adds hiding the loading view to the base error handling; onIPCWifiConnected routes through
     * here as well.
     */
    @Override
    protected void handleError() {
        super.handleError();
        dismissLoading();
    }

    /**
     * Returns false, leaving the caller to run the task chain, when the API manager is in local
     * mode or checkParamAvailable reports a code. Otherwise it sends one request and returns true.
     * A temporary entry with the same UID is updated with modifyDevice, whose callback finishes
     * whatever the result. If there is none, the device is added with addDeviceWithType, and only
     * result 1 counts as success.
     */
    private boolean addLocalDevice() {
        if (OpenAPIManager.getInstance().isLocalMode()) return false;

        int ret = checkParamAvailable();
        if (ret != 0) {
            return false;
        }

        showLoading(false);

        DeviceWrapper deviceWrapper = DeviceListManager.getDefault().findDevice(mDeviceWrapper.getUID());
        if (deviceWrapper != null && deviceWrapper.isTemporaryDev()) {
            // 找到临时设备，绑定
            OpenAPIManager.getInstance().getDeviceController().modifyDevice(mAccessToken,
                    mSetupInfo.getlDeviceId(), null, mSetupInfo.getDeviceUser(),
                    mSetupInfo.getDevicePassword(), mSetupInfo.getDeviceNick(),
                    mSetupInfo.getDeviceType(), mSetupInfo.getChannelCount(), null, true,
                    BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {

                        @Override
                        public void onResultBack(Integer resultCode, BaseInfo returnObject,
                                                 IOException exception) {
                            cacheApInfo();
                            onTaskFinish();
                        }
                    });

        } else {
            BaseDeviceController baseDeviceController = OpenAPIManager.getInstance().getDeviceController();
            String accessToken = mAccessToken;
            String eseeId = mSetupInfo.getEseeId();
            String deviceUser = mSetupInfo.getDeviceUser();
            String devicePassword = mSetupInfo.getDevicePassword();
            String deviceNick = mSetupInfo.getDeviceNick();
            int deviceType = mSetupInfo.getDeviceType();
            int channelCount = mSetupInfo.getChannelCount();
            String detail = mSetupInfo.getDetail();
            String tutkId = mSetupInfo.getSerialId();
            int type = 0;
            String randToken = null;
            boolean deepClone = true;
            String userName = UserCache.getInstance().getUserName();
            JAResultListener<Integer, BaseInfo> listener = new JAResultListener<Integer, BaseInfo>() {

                @Override
                public void onResultBack(Integer resultCode, BaseInfo returnObject,
                                         IOException exception) {
                    if (resultCode == 1) {
                        cacheApInfo();
                        onTaskFinish();
                    } else {
                        dismissLoading();
                        if(!isDestroyed()){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    JAToast.show(AddQrPairDeviceSuccessActivity.this, SRC_addDevice_add_failure);
                                }
                            });
                        }
                    }
                }
            };

            baseDeviceController.addDeviceWithType(accessToken, eseeId, null, deviceUser, devicePassword, deviceNick,
                    deviceType, channelCount, detail, tutkId, type, randToken, deepClone, userName, BaseInfo.class, listener);
        }
        return true;
    }

    /**
     * Turns the codes from checkParamAvailable into toast text; codes without a case, including 0,
     * show nothing.
     */
    private void handleInvalidParam(int code) {
        String tip = null;
        switch (code) {
            case -6:
                tip = getSourceString(SRC_password_tips_length);
                break;
            case -7:
                tip = getSourceString(SRC_login_password_without_special_charcters);
                break;
            case -8:
            case -9:
                tip = getSourceString(SRC_addDevice_userName_error);
                break;
            case -14:
                tip = getSourceString(SRC_addDevice_nickname_error);
                break;
            case -15:
                tip = getSourceString(SRC_devSetting_name_length_not_more_than_15);
                break;
            case -21:
                tip = getSourceString(SRC_login_password_contains_unsupportrd_character);
                break;
            default:
                break;
        }
        if (tip != null) {
            showToast(tip);
        }
    }

    /**
     * Saves the user's Wi-Fi SSID and password for this device as JSON in a cache file under
     * "tmp/", named by encoding "AP" plus the user name plus the eseeId.
     */
    private void cacheApInfo() {
        ApInfo apInfo = new ApInfo();
        apInfo.setEseeid(mSetupInfo.getEseeId());
        apInfo.setSsid(mSetupInfo.getUserWifi().getSSID());
        apInfo.setPwd(mSetupInfo.getUserWifi().getPassword());
        // 缓存文件名由用户名与设备ID编码生成
        FileUtil.writeStringToFile(JAGson.getInstance().toJson(apInfo),
                FileUtil.getCacheDir("tmp/"
                        + EncryptionUtil.encode(("AP" + UserCache.getInstance().getUserName() + apInfo.getEseeid()).getBytes())));
    }

    /**
     * The cloud promotion check runs only when the API manager is not in local mode.
     */
    @Override
    protected boolean shouldCheckCloudPromotion() {
        return !OpenAPIManager.getInstance().isLocalMode();
    }

    /**
     * Builds the DeviceInfo for the temporary device from the setup info; the system field is
     * filled only when a tutkId is present, and the verify value comes from the current time, the
     * user and the password.
     */
    private DeviceInfo genDeviceInfo() {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setEseeid(mSetupInfo.getEseeId());
        deviceInfo.setTutkid(mSetupInfo.getTutkId());
        deviceInfo.setSystem(!TextUtils.isEmpty(mSetupInfo.getTutkId()) ? "TUTK" : "");
        deviceInfo.setDevice_user(mSetupInfo.getDeviceUser());
        deviceInfo.setDevice_password(mSetupInfo.getDevicePassword());
        deviceInfo.setVerify(DeviceDBDataServer.genDeviceVerify(System.currentTimeMillis(),
                deviceInfo.getDevice_user(), mSetupInfo.getDevicePassword()));
        deviceInfo.setChannel_count(mSetupInfo.getChannelCount());
        deviceInfo.setThirdDeviceInfo(mSetupInfo.getThirdDeviceInfo());
        return deviceInfo;
    }

    /**
     * The log upload runs on a worker thread so it does not block the finish step in the base
     * class.
     */
    @Override
    protected void onTaskFinish() {
        // 添加设备任务结束，上报日志
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ApplicationHelper.getLogEventListener().uploadData();
            }
        });
        super.onTaskFinish();
    }

    /**
     * Deletes the server-side temporary entry when one exists for this UID; the callback clears
     * the AP list of the current wrapper unless onDestroy has already nulled it.
     */
    private void deleteTempDevice() {
        if (mDeviceWrapper == null || mLocalMode) return;

        DeviceWrapper deviceWrapper = DeviceListManager.getDefault().findDevice(mDeviceWrapper.getUID());
        if (deviceWrapper != null && deviceWrapper.isTemporaryDev()) {
            OpenAPIManager.getInstance().getDeviceController().deleteDevice(mAccessToken,
                    deviceWrapper.getInfo().getDevice_id(), true, BaseInfo.class,
                    new JAResultListener<Integer, BaseInfo>() {

                        @Override
                        public void onResultBack(Integer resultCode, BaseInfo returnObject,
                                                 IOException exception) {
                            DeviceWrapper wrapper = mDeviceWrapper;
                            if (wrapper != null) {
                                wrapper.getAp().clear();
                            }
                        }
                    });
        }
    }

    /**
     * Writes ConnectDev as [success, spendTime, attempts] when time has elapsed, otherwise as an
     * empty array. For example, start 1000, end 4500 and two attempts give [1, 3500, 2]. The same
     * spend time is then added into index 1 of ConfigResult.
     */
    private void recordConnectLog() {
        Map<String, Object> connectLogData = new HashMap<>();
        long spendTime = mConnectDeviceEndTime - mConnectDeviceStartTime;
        JSONArray connectDevJsonArray = new JSONArray();
        if (spendTime > 0) {
            int successFlag = mConnectDeviceResult ? 1 : 0;
            connectDevJsonArray.put(successFlag);
            connectDevJsonArray.put(spendTime);
            connectDevJsonArray.put(mConnectDeviceCount);
        }
        connectLogData.put("ConnectDev ", connectDevJsonArray);
        // 日志追加
        Object value = ApplicationHelper.getLogEventListener().getLogData().get("ConfigResult ");
        if (value instanceof JSONArray) {
            try {
                JSONArray configResult = (JSONArray) value;
                long preSpendTime = (long) configResult.get(1);
                configResult.remove(1);
                configResult.put(preSpendTime + spendTime);
                connectLogData.put("ConfigResult ", configResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // 更新日志
        ApplicationHelper.getLogEventListener().addData("AddDevice", connectLogData);
    }

    /**
     * Returns the first failing code (-6, -7, -21 for the password, -8 and -9 for the user, -14
     * and -15 for the nick) or 0, and skips null fields. It also writes back cleaned values: a
     * user of "  admin " is stored as "admin". A nick that is not the default is formatted and
     * falls back to the default when the result is empty.
     */
    private int checkParamAvailable() {
        String str = mSetupInfo.getDevicePassword();
        if (str != null) {
            if (str.length() > 20) {
                return -6;
            } else if (RegularUtil.isContainUnsupportedSpecialChar(str)) {
                return -7;
            } else if (!RegularUtil.isURLEncodeSupport(str) || !RegularUtil.isDevPwdMatchCorrect(str)) {
                return -21;
            }
        }

        str = mSetupInfo.getDeviceUser();
        if (str != null) {
            str = str.trim();

            if (str.length() == 0 || str.length() > 20) {
                return -8;
            } else if (RegularUtil.isContainSpecialChar(str)) {
                return -9;
            }
            mSetupInfo.setDeviceUser(str);
        }

        str = mSetupInfo.getDeviceNick();
        if (str != null) {
            if (!str.equals(DeviceSetupInfo.defaultNick)) {
                if (NickHandleTool.isContainEmoji(str)) {
                    return -14;
                } else {
                    str = NickHandleTool.formatNick(str);
                    if (TextUtils.isEmpty(str)) {
                        str = DeviceSetupInfo.defaultNick;
                    }
                    mSetupInfo.setDeviceNick(str);
                }
            }

            // The length limit applies to every non-null nick, the default one included.
            if (LimitStringTool.isMoreThanLimitCount(str, LIMIT_NAME_LENGTH)) {
                return -15;
            }
        }
        return 0;
    }
}
