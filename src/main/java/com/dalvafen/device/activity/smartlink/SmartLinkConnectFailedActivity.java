/*
 * Screen shown when a smart-link network setup fails, offering a retry. onCreate sets the layout,
 * binds views, reads the Wi-Fi name and password from the intent extras, then sets the title and
 * shows the retry label. Retry sends the user to a different screen depending on the phone's
 * current Wi-Fi: with no connection, to AboutSmartLinkActivity; on the same network, back to
 * SmartLinkActivity with the saved credentials; on another network, to WifiInfoSettingActivity.
 * The screen then closes.
 */
package com.dalvafen.device.activity.smartlink;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.activity.base.BaseActivity;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.modulesrc.SrcStringManager;

@Route("com.dalvafen.device.activity.smartlink.SmartLinkConnectFailedActivity")
public class SmartLinkConnectFailedActivity extends BaseActivity {
    @BindView(R2.id.common_title_right_fl)
    FrameLayout mTitleRightFl;
    @BindView(R2.id.common_title_right_tv)
    TextView mTitleRightTv;

    private String mWifiSsid;
    private String mWifiPassword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.device_acticity_smart_link_failed_layout);

        // Binding must come before initView, which uses mTitleRightFl and mTitleRightTv.
        ButterKnife.bind(this);

        initData();

        initView();
    }

    @OnClick(R2.id.common_title_back_fl)
    void onClickBack() {
        finish();
    }

    @OnClick(R2.id.common_title_right_tv)
    void onRetry() {
        retry();
    }

    private void initData() {
        // If the intent has no extras, both Wi-Fi fields stay null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.mWifiSsid = (String) bundle.get("wifi_ssid");
            this.mWifiPassword = (String) bundle.get("wifi_password");
        }
    }

    private void initView() {
        setBaseTitle(getSourceString(SrcStringManager.SRC_smartlin_distribution_network_fail));
        this.mTitleRightFl.setVisibility(View.VISIBLE);
        this.mTitleRightTv.setText(SrcStringManager.SRC_retry);
    }

    private void retry() {
        // A null result is read as "no Wi-Fi connected"; otherwise element 0 is compared with the
        // saved name.
        Object[] wifiInfo = NetworkUtil.getCurrentConnectWifi(this);
        if (wifiInfo == null) {
            // no wifi connected
            Router.build("com.dalvafen.device.activity.smartlink.AboutSmartLinkActivity").go(this);
        } else {
            // check current ssid
            if (mWifiSsid != null && mWifiSsid.equals(wifiInfo[0])) {
                // The same keys read in initData are reused, so SmartLinkActivity gets the
                // credentials this screen received.
                Bundle bundle = new Bundle();
                bundle.putString("wifi_ssid", mWifiSsid);
                bundle.putString("wifi_password", mWifiPassword);
                Router.build("com.dalvafen.device.activity.smartlink.SmartLinkActivity").with(bundle).go(this);
            } else {
                Router.build("com.dalvafen.device.activity.smartlink.WifiInfoSettingActivity").go(this);
            }
        }
        // Runs after every branch, so this failure screen is always removed once the user retries.
        finish();
    }
}
