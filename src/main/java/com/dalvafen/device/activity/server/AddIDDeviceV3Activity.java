/*
 * Adds a device by its ID on a screen variant that turns off code scanning, hides the not-found
 * link and the title-bar action, and offers a confirm button plus a link to the IP/DDNS add
 * screen. Confirm taps go to the inherited onCompleteClicked. When the inherited task ends,
 * onTaskFinish either opens the result screen with the setup info or lets the IP/DDNS link work
 * again.
 */
package com.dalvafen.device.activity.server;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.activity.common.ConfirmScanDeviceV4Activity;
import com.bravora.modulesrc.SrcStringManager;

@Route("com.dalvafen.device.activity.server.AddIDDeviceV3Activity")
public class AddIDDeviceV3Activity extends AddIDDeviceActivity {
    private static final String TAG = "AddIDDeviceV3Activity";

    @BindView(R2.id.complete_btn)
    Button mCompleteBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.device_activity_add_id_v3;
    }

    @Override
    protected void init() {
        // Set before super.init() so the flag is already false while the parent sets itself up.
        isSupportCodeScan = false;
        super.init();

        initView();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        setBaseTitle(getSourceString(SrcStringManager.SRC_addDevice_ID_addition));
        mOtherTv.setText(SrcStringManager.SRC_addDevice_process_IP_DDNS_add);
        mNotFoundTv.setVisibility(View.GONE);
        mCommonTitleRightFl.setVisibility(View.GONE);
        mCompleteBtn.setText(SrcStringManager.SRC_confirm);
    }

    @OnClick(R2.id.complete_btn)
    public void clickComplete(View view) {
        onCompleteClicked();
    }

    @Override
    public void onOtherClicked() {
        // 点击IP/DDNS添加
        if (!mIsFinish) {
            Router.build("com.dalvafen.device.activity.server.AddIPDeviceV3Activity").go(this);
        }
    }

    @Override
    protected void onTaskFinish() {
        // The flag is raised so onOtherClicked ignores taps once the result screen is opened; it
        // is lowered again below only if no result screen was started.
        mIsFinish = true;
        dismissLoading();

        if (mSetupInfo != null) {
            handleUploadLog(1);
            // Private info is cleared before the setup info is put into the intent, so it is not
            // passed on to the result screen.
            mSetupInfo.setPrivateInfo(null);
            // An ID of 1234 gives "ID: 1234 " followed by a newline and the success text.
            String resultContent = String.format("ID: %1$s \n%2$s", mSetupInfo.getEseeId(),
                    getString(SrcStringManager.SRC_adddevice_add_succed));
            Intent intent = new Intent(this, ConfirmScanDeviceV4Activity.class);
            intent.putExtra("bundle_show_result_content", resultContent);
            intent.putExtra("bundle_device_setup_info", mSetupInfo);
            startActivity(intent);
        } else {
            mIsFinish = false;
        }
    }
}
