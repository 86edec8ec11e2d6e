/*
 * Shows the screen for a failed device setup, with a message and icon chosen by the stage and code
 * at which the setup failed. `init` first reads a `DeviceSetupInfo` from the intent extra
 * `"INTENT_SETUP_INFO"` into `mSetupInfo`, then builds the view from it. The boolean from
 * `SettingSharePreferencesManager` (store `"test"`) is read twice, once to pick the layout and
 * once to choose content. When it is set, the prompt shows the raw test string. Otherwise
 * `getPromptView` turns the setup code into a prompt string id and an icon id. Tapping the title's
 * right-hand action returns `RESULT_OK` to the caller and finishes, while either back path goes to
 * the first activity.
 */
package com.dalvafen.device.activity.common;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.activity.base.DeviceTaskActivity;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.task.TaskErrorInfo;
import com.dalvafen.device.task.DeviceTaskManager;
import com.dalvafen.device.task.TaskStateHelper;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Brief 添加设备失败界面
 */
public class AddDeviceFailedActivity extends DeviceTaskActivity {
    /**
     * Default icon, kept for failures at stages that `getPromptView` does not switch to the other
     * icon.
     */
    private static final int RES_SETUP_FAILED = R.mipmap.device_icon_add_failed_2;
    /**
     * Icon for the Bluetooth, device-connection and setup-info/timezone stages.
     */
    private static final int RES_CONNECT_FAILED = R.mipmap.device_icon_add_failed;

    @BindView(R2.id.common_title_tv)
    TextView mCommonTitleTv;
    @BindView(R2.id.common_title_right_tv)
    TextView mCommonTitleRightTv;
    @BindView(R2.id.common_title_right_fl)
    FrameLayout mCommonTitleRightFl;
    @BindView(R2.id.error_iv)
    ImageView mErrorIv;
    @BindView(R2.id.prompt_tv)
    TextView mPromptTv;
    @BindView(R2.id.error_tv)
    TextView mErrorTv;
    @BindView(R2.id.error_code_tv)
    TextView mErrorCodeTv;

    @Override
    protected int getLayoutId() {
        // The same preference flag is read again in `initView`, so the layout and its content only
        // match if the flag does not change between the two calls.
        SettingSharePreferencesManager sp = new SettingSharePreferencesManager(this,  "test");
        if (sp.isDeviceSetupTestEnabled()) return R.layout.device_activity_add_device_failed_02;
        else return R.layout.device_activity_add_device_failed;
    }

    @Override
    protected void init() {
        super.init();
        // `initData` must run first, because `initView` reads `mSetupInfo` (the field this class
        // inherits) to show its code.
        initData();
        initView();
    }

    private void initData() {
        mSetupInfo = (DeviceSetupInfo) getIntent().getExtras().getSerializable("INTENT_SETUP_INFO");
    }

    private void initView() {
        bindBack();
        mCommonTitleTv.setText(SrcStringManager.SRC_myDevice_deviceStatus_authFail);
        mCommonTitleRightTv.setText(SrcStringManager.SRC_retry);
        mCommonTitleRightFl.setVisibility(View.VISIBLE);
        mErrorTv.setText(SrcStringManager.SRC_error_code);
        // The code is shown after a leading `": "`, so it reads as a continuation of the
        // error-code label set on the line above.
        mErrorCodeTv.setText(": " + mSetupInfo.getCode());

        SettingSharePreferencesManager sp = new SettingSharePreferencesManager(this,  "test");
        // In test mode the icon keeps the layout's default and the prompt shows `getTestStr()`
        // instead of a mapped message.
        if (sp.isDeviceSetupTestEnabled()) {
            mPromptTv.setVisibility(View.VISIBLE);
            mPromptTv.setText(mSetupInfo.getTestStr());
        } else {
            // The two-element array holds boxed ints: index 0 is the prompt string id, index 1 is
            // the icon resource id.
            Object[] array = getPromptView();
            int promptTips = (int) array[0];
            int image_res = (int)array[1];
            mErrorIv.setImageResource(image_res);
            // Zero means no stage matched, so the prompt keeps whatever visibility and text the
            // layout gives it.
            if (promptTips != 0) {
                mPromptTv.setVisibility(View.VISIBLE);
                mPromptTv.setText(promptTips);
            }
        }
    }

    /**
     * Converts the stored code to a `TaskErrorInfo` and picks a message from the failing stage
     * plus that stage's sub-code. Defaults are prompt 0 and the setup-failed icon. These survive
     * when the conversion yields null, when it has no stage, or when the stage has no case below.
     */
    private Object[] getPromptView() {
        TaskErrorInfo errorInfo = DeviceTaskManager.convertErrorInfo(mSetupInfo.getCode());
        int promptTips = 0;
        int image_res = RES_SETUP_FAILED;
        if (errorInfo != null && errorInfo.getErrCode() != null) {
            DeviceSetupTag errCode = errorInfo.getErrCode();
            switch (errCode) {
                case SEARCH_DEVICE_ON_SERVER:
                    // Example: a server search that failed with `NO_NETWORK` shows the
                    // network-unavailable text, and any other search code shows "unsearchable".
                    promptTips = errorInfo.getSearchCode() == TaskStateHelper.COMMON.NO_NETWORK ?
                            SrcStringManager.SRC_addDevice_unavailable_netword :
                            SrcStringManager.SRC_addDevice_unsearchable;
                    break;
                case CONNECT_DEVICE_AP:
                case SEARCH_DEVICE_1:
                    promptTips = SrcStringManager.SRC_addDevice_hotspot_conectionFail;
                    break;
                case CONNECT_BLUETOOTH:
                case SEND_WIFI_INFO_TO_DEVICE_BY_BT:
                    image_res = RES_CONNECT_FAILED;
                    // Nested conditionals test the vcon code in turn. `INTERRUPT` or `SEND_FAILED`
                    // give "disconnected", `NO_RESPONSE` gives "no response", and `RECEIVE_ERROR`
                    // gives "data failed". Every other value falls through to the generic
                    // Bluetooth connection failure.
                    promptTips = errorInfo.getVconCode() == TaskStateHelper.BLUETOOTH.INTERRUPT
                            || errorInfo.getVconCode() == TaskStateHelper.BLUETOOTH.SEND_FAILED ?
                            SrcStringManager.SRC_addDevice_send_bluetooth_fail_disconneted :
                            errorInfo.getVconCode() == TaskStateHelper.BLUETOOTH.NO_RESPONSE ?
                                    SrcStringManager.SRC_addDevice_send_bluetooth_fail_noResponse :
                                    errorInfo.getVconCode() == TaskStateHelper.BLUETOOTH.RECEIVE_ERROR ?
                                            SrcStringManager.SRC_addDevice_bluetooth_data_failed :
                                            SrcStringManager.SRC_addDevice_bluetooth_connnectionFail;
                    break;
                case CONNECT_DEVICE_1:
                case CONNECT_DEVICE_2:
                    image_res = RES_CONNECT_FAILED;
                    // Checked in turn: `NO_NETWORK` gives the network text and `AUTH_FAILED` gives
                    // the password text. Every other connect code is shown as a timeout.
                    promptTips = errorInfo.getConnectCode() == TaskStateHelper.COMMON.NO_NETWORK?
                            SrcStringManager.SRC_addDevice_unavailable_netword :
                            errorInfo.getConnectCode() == TaskStateHelper.CONNECT.AUTH_FAILED?
                            SrcStringManager.SRC_addDevice_connectionFail_passwordError:
                                    SrcStringManager.SRC_addDevice_connectionFail_timeOut;
                    break;
                case GET_DEVICE_SETUP_INFO:
                case SET_TIMEZONE_FOR_DEVICE:
                    image_res = RES_CONNECT_FAILED;
                    // Only `AUTH_FAILED` maps to the password message; any other vcon code is
                    // reported as a settings timeout.
                    promptTips = errorInfo.getVconCode() == TaskStateHelper.VCON.AUTH_FAILED?
                            SrcStringManager.SRC_addDevice_settingFail_passwordError:
                            SrcStringManager.SRC_addDevice_settingFail_timeOut;
                    break;
            }
        }
        return new Object[]{promptTips, image_res};
    }

    @OnClick(R2.id.common_title_right_fl)
    public void onRetryClicked() {
        // `RESULT_OK` signals the calling screen to retry; `finish` then hands control back to it.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The hardware back key does not simply pop this screen; it goes to the first activity
        // with `true`.
        backToFirstActivity(true);
    }

    @Override
    protected boolean onBackClicked() {
        // The title back button takes the same route as the back key and returns `true` after
        // navigating.
        backToFirstActivity(true);
        return true;
    }
}
