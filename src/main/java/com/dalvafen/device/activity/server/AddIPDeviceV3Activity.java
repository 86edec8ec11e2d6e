/*
 * Adds a device by IP/DDNS on a variant screen that hides the title-bar action and the not-found
 * link and offers its own confirm button, which triggers the inherited onCompleteClicked. When the
 * inherited task ends, onTaskFinish shows the result screen for the entered IP. handleError turns
 * the already-exists error into a short toast and passes every other code to the parent.
 */
package com.dalvafen.device.activity.server;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.activity.common.ConfirmScanDeviceV4Activity;
import com.dalvafen.device.pojo.IPSetupInfo;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.bravora.modulesrc.SrcStringManager;

@Route("com.dalvafen.device.activity.server.AddIPDeviceV3Activity")
public class AddIPDeviceV3Activity extends AddIPDeviceActivity{
    private static final String TAG = "AddIPDeviceV3Activity";
    public static final String BUNDLE_FROM_IP_DDNS = "bundle_from_ip_ddns";

    @BindView(R2.id.complete_btn)
    Button mCompleteBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.device_activity_add_ip_v3;
    }

    @Override
    protected void init() {
        super.init();
        initView();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        mCommonTitleTv.setText(SrcStringManager.SRC_addDevice_process_IP_DDNS_add);
        mCommonTitleRightFl.setVisibility(View.GONE);
        mNotFoundTv.setVisibility(View.GONE);
        mCompleteBtn.setText(SrcStringManager.SRC_confirm);
    }

    @OnClick(R2.id.complete_btn)
    public void clickComplete(View view) {
        onCompleteClicked();
    }

    @Override
    protected void onTaskFinish() {
        mIsFinish = true;
        dismissLoading();

        if (mSetupInfo != null) {
            handleUploadLog(1);
            // The cast assumes the inherited setup info is an IPSetupInfo here; any other type
            // throws ClassCastException.
            IPSetupInfo setupInfo = (IPSetupInfo) mSetupInfo;
            mSetupInfo.setPrivateInfo(null);
            // The IP address is copied into the ID slot, so the result text and the confirm screen
            // show it: "IP: " plus the address, a newline and the success text.
            mSetupInfo.setEseeId(setupInfo.getIpAddr());
            String resultContent = String.format("IP: %1$s \n%2$s", mSetupInfo.getEseeId(),
                    getString(SrcStringManager.SRC_adddevice_add_succed));

            Intent intent = new Intent(this, ConfirmScanDeviceV4Activity.class);
            intent.putExtra("bundle_show_result_content", resultContent);
            intent.putExtra("bundle_device_setup_info", mSetupInfo);
            startActivity(intent);
        }
        // The flag is lowered on both branches, so it stays raised only while this method runs.
        mIsFinish = false;
    }

    @Override
    protected boolean handleError(int errorCode, BaseInfo baseInfo) {
        // -13: device already exists
        if (errorCode == -13) {
            showToast(SrcStringManager.SRC_addDevice_already_exists, Toast.LENGTH_SHORT);
            // Returning true here skips super.handleError for this code.
            return true;
        }
        return super.handleError(errorCode, baseInfo);
    }
}
