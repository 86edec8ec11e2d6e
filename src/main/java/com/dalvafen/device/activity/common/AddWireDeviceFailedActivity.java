/*
 * Shows why adding a device failed and lets the user retry or leave the add flow. The layout is
 * chosen by a flag in the "test" preferences. init() then reads the DeviceSetupInfo passed under
 * "INTENT_SETUP_INFO" and fills the views from it. Outside test mode, getPromptView() turns the
 * setup error code into a prompt text and an icon. Retry returns RESULT_OK to the caller and
 * closes, while both back routes call backToFirstActivity(true).
 */
package com.dalvafen.device.activity.common;

import android.app.Activity;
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
 * 界面添加失败提示界面
 */

public class AddWireDeviceFailedActivity extends DeviceTaskActivity {

    @BindView(R2.id.common_title_tv) TextView mCommonTitleTv;
    @BindView(R2.id.common_title_right_tv) TextView mCommonTitleRightTv;
    @BindView(R2.id.common_title_right_fl) FrameLayout mCommonTitleRightFl;

    @BindView(R2.id.error_iv) ImageView mErrorIv;
    @BindView(R2.id.prompt_tv) TextView mPromptTv;

    @BindView(R2.id.error_tv) TextView mErrorTv;
    @BindView(R2.id.error_code_tv) TextView mErrorCodeTv;

    /**
     * Default icon, kept for search-stage failures and for codes that map to no known stage.
     */
    private static final int RES_SETUP_FAILED = R.mipmap.device_icon_add_failed_2;
    private static final int RES_CONNECT_FAILED = R.mipmap.device_icon_add_failed;

    @Override
    protected int getLayoutId() {
        // initView() reads the same flag again to pick its content, so the _02 layout must also
        // hold every view bound here.
        SettingSharePreferencesManager manager = new SettingSharePreferencesManager(this, "test");

        if (manager.isDeviceSetupTestEnabled()) {
            return R.layout.device_activity_add_device_failed_02;
        } else {
            return R.layout.device_activity_add_device_failed;
        }
    }

    @Override
    protected void init() {
        // initData() must run before initView(), which dereferences mSetupInfo on every path.
        super.init();

        initData();
        initView();
    }

    private void initData() {
        // initView() reads this without a null check, so the launching intent must carry a
        // DeviceSetupInfo under this key.
        mSetupInfo = (DeviceSetupInfo) getIntent().getExtras().getSerializable("INTENT_SETUP_INFO");
    }

    private void initView() {
        // title
        bindBack();
        mCommonTitleTv.setText(SrcStringManager.SRC_myDevice_deviceStatus_authFail);

        // right
        mCommonTitleRightTv.setText(SrcStringManager.SRC_retry);
        mCommonTitleRightFl.setVisibility(View.VISIBLE);

        // error
        mErrorTv.setText(SrcStringManager.SRC_error_code);
        // The raw code is always shown, even when getPromptView() finds no matching prompt.
        mErrorCodeTv.setText(": " + mSetupInfo.getCode());

        SettingSharePreferencesManager manager = new SettingSharePreferencesManager(this, "test");
        if (manager.isDeviceSetupTestEnabled()) {

            mPromptTv.setVisibility(View.VISIBLE);
            // Test mode shows the diagnostic string and leaves the layout's icon unchanged.
            mPromptTv.setText(mSetupInfo.getTestStr());

        } else {

            // Index 0 is the prompt string id (0 for none) and index 1 the icon id, both boxed and
            // unboxed here.
            Object[] objects = getPromptView();
            int resPromptId = (int) objects[0];
            int resImgId = (int) objects[1];

            mErrorIv.setImageResource(resImgId);
            // A zero id means no stage-specific prompt, so the prompt view keeps its layout
            // visibility.
            if (resPromptId != 0) {
                mPromptTv.setVisibility(View.VISIBLE);
                mPromptTv.setText(resPromptId);
            }

        }
    }

    @OnClick(R2.id.common_title_right_fl)
    public void onRetryClicked() {
        // RESULT_OK is the only signal the launching activity gets that retry was chosen.
        setResult(Activity.RESULT_OK);
        finish();
    }

    private Object[] getPromptView() {
        int errorPromptId = 0;
        int errorImgId = RES_SETUP_FAILED;

        // Null info or a null stage keeps the defaults: no prompt and the setup-failed icon.
        // Stages not listed in the switch get the same defaults.
        TaskErrorInfo info = DeviceTaskManager.convertErrorInfo(mSetupInfo.getCode());
        if (info != null && info.getErrCode() != null) {

            DeviceSetupTag tag = info.getErrCode();
            switch (tag) {
                case SEARCH_DEVICE_ON_SERVER:
                    if (info.getSearchCode() == TaskStateHelper.COMMON.NO_NETWORK) {
                        errorPromptId = SrcStringManager.SRC_addDevice_unavailable_netword;
                    } else {
                        errorPromptId = SrcStringManager.SRC_addDevice_unsearchable;
                    }
                    break;
                case SEARCH_DEVICE_1:
                    errorPromptId = SrcStringManager.SRC_addDevice_hotspot_conectionFail;
                    break;
                case CONNECT_DEVICE_AP:
                    errorPromptId = SrcStringManager.SRC_addDevice_hotspot_conectionFail;
                    break;
                // Example: stage CONNECT_DEVICE_2 with connect code CONNECT.AUTH_FAILED gives the
                // connect-failed icon and the password-error prompt. Any code other than
                // NO_NETWORK or AUTH_FAILED is shown as a timeout.
                case CONNECT_DEVICE_1:
                case CONNECT_DEVICE_2:
                    errorImgId = RES_CONNECT_FAILED;
                    if (info.getConnectCode() == TaskStateHelper.COMMON.NO_NETWORK) {
                        errorPromptId = SrcStringManager.SRC_addDevice_unavailable_netword;
                    } else if (info.getConnectCode() == TaskStateHelper.CONNECT.AUTH_FAILED) {
                        errorPromptId = SrcStringManager.SRC_addDevice_connectionFail_passwordError;
                    } else {
                        errorPromptId = SrcStringManager.SRC_addDevice_connectionFail_timeOut;
                    }
                    break;
                // Settings-stage failures read the vcon sub-code: only VCON.AUTH_FAILED is a
                // password error, and every other value is a timeout.
                case GET_DEVICE_SETUP_INFO:
                case SET_TIMEZONE_FOR_DEVICE:
                    errorImgId = RES_CONNECT_FAILED;
                    if (info.getVconCode() == TaskStateHelper.VCON.AUTH_FAILED) {
                        errorPromptId = SrcStringManager.SRC_addDevice_settingFail_passwordError;
                    } else {
                        errorPromptId = SrcStringManager.SRC_addDevice_settingFail_timeOut;
                    }
                    break;
                case SEND_WIFI_INFO_TO_DEVICE_BY_BT:
                case CONNECT_BLUETOOTH:
                    errorImgId = RES_CONNECT_FAILED;
                    // The Bluetooth stages also read the vcon sub-code, compared with the
                    // BLUETOOTH constants. INTERRUPT and SEND_FAILED share one prompt, and
                    // unmatched values fall to the generic connection-failed text.
                    if (info.getVconCode() == TaskStateHelper.BLUETOOTH.INTERRUPT ||
                            info.getVconCode() == TaskStateHelper.BLUETOOTH.SEND_FAILED) {
                        errorPromptId = SrcStringManager.SRC_addDevice_send_bluetooth_fail_disconneted;
                    } else if (info.getVconCode() == TaskStateHelper.BLUETOOTH.NO_RESPONSE) {
                        errorPromptId = SrcStringManager.SRC_addDevice_send_bluetooth_fail_noResponse;
                    } else if (info.getVconCode() == TaskStateHelper.BLUETOOTH.RECEIVE_ERROR) {
                        errorPromptId = SrcStringManager.SRC_addDevice_bluetooth_data_failed;
                    } else {
                        errorPromptId = SrcStringManager.SRC_addDevice_bluetooth_connnectionFail;
                    }
                    break;
            }
        }

        return new Object[]{errorPromptId, errorImgId};
    }

    @Override
    public void onBackPressed() {
        // System back does not call super, so the default finish is replaced by the same
        // backToFirstActivity(true) call the title back uses.
        this.backToFirstActivity(true);
    }

    @Override
    protected boolean onBackClicked() {
        this.backToFirstActivity(true);
        return true;
    }

}
