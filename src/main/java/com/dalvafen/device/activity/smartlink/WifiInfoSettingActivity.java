/*
 * Lets the user confirm the connected Wi-Fi network, type its password and four numeric send
 * settings, then passes them all in a Bundle to the SmartLink screen through Router. onCreate
 * binds the views, fills the SSID from the current connection and registers a connectivity
 * receiver that refills it whenever the network changes; onDestroy unregisters that receiver.
 * startLink checks for a Wi-Fi connection and a non-empty password, then parses each numeric field
 * with a fallback on bad text and rejects non-positive counts. Only after all of that does it
 * build the Bundle. The eye icon switches the password between masked and visible.
 */
package com.dalvafen.device.activity.smartlink;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulesrc.SrcStringManager;

@Route(value = {"com.dalvafen.device.activity.smartlink.WifiInfoSettingActivity"})
public class WifiInfoSettingActivity extends BaseActivity {

    // Keys under which startLink puts the SSID and password into the Bundle it hands to Router.
    public static final String INTENT_WIFI_SSID = "wifi_ssid";
    public static final String INTENT_WIFI_PASSWORD = "wifi_password";

    @BindView(R.id.start_link_btn)
    Button mStartLinkBtn;
    @BindView(R.id.wifi_info_pw_et)
    EditText mWifiPwEt;
    @BindView(R.id.wifi_info_ssid_et)
    EditText mWifiSsidEv;
    @BindView(R.id.password_eye_iv)
    ImageView mPwEyeIv;
    @BindView(R.id.password_tv)
    TextView mPasswordTv;

    @BindView(R.id.send_sleep_et)
    EditText mSendSleep;
    @BindView(R.id.package_sleep_et)
    EditText mPackageSleep;
    @BindView(R.id.package_count_et)
    EditText mPackageCount;
    @BindView(R.id.small_package_count_et)
    EditText mSmallPackageCount;

    // Written only by initSsid. It keeps its last value when no Wi-Fi is reported, and stays null
    // if none was ever found.
    private String mWifiSsid;

    // Added to the password field in initView, so every edit updates the start button's enabled
    // state and background.
    final TextWatcher mPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s == null || s.toString().length() < 0) {
                mStartLinkBtn.setEnabled(false);
                mStartLinkBtn.setBackgroundResource(R.drawable.device_shape_start_link_unable);
            } else {
                mStartLinkBtn.setEnabled(true);
                mStartLinkBtn.setBackgroundResource(R.drawable.device_shape_start_link_enable);
            }
        }
    };

    // Registered for CONNECTIVITY_ACTION in onCreate so the SSID field follows network switches
    // while this screen is open.
    final BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initSsid();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_activity_setting_wifi_info_layout);
        ButterKnife.bind(this);
        initView();
        // Every registration here is paired with unregisterReceiver in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetworkReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mNetworkReceiver);
        super.onDestroy();
    }

    @OnClick(R.id.common_title_back_fl)
    void onClickBack() {
        finish();
    }

    private void initView() {
        setBaseTitle(getSourceString(SrcStringManager.SRC_adddevice_smartlink));

        initSsid();
        // The button starts enabled, so it can be pressed before any password is typed; startLink
        // checks for an empty password itself.
        mStartLinkBtn.setEnabled(true);
        mStartLinkBtn.setBackgroundResource(R.drawable.device_shape_start_link_enable);
        mStartLinkBtn.setText(SrcStringManager.SRC_addDevice_smartlink_Distribution_network);
        mPasswordTv.setText(SrcStringManager.SRC_password);
        mWifiPwEt.setHint(SrcStringManager.SRC_addDevice_WIFI_password_input);

        mWifiPwEt.addTextChangedListener(mPasswordWatcher);
    }

    @OnClick(R.id.start_link_btn)
    public void startLink() {
        // A null from getCurrentConnectWifi, the same call initSsid reads the SSID from, stops
        // here with a prompt and no Bundle is built.
        if (NetworkUtil.getCurrentConnectWifi(this) == null) {
            JAToast.show(this, SrcStringManager.SRC_adddeevice_smartlink_prompt);
            return;
        }

        String wifiPw = mWifiPwEt.getText().toString();
        if (TextUtils.isEmpty(wifiPw)) {
            JAToast.show(this, SrcStringManager.SRC_addDevice_WIFI_password_input);
            return;
        }

        // Each value is parsed as a float and cast, which truncates toward zero: "2.9" gives 2 and
        // "-0.5" gives 0. Blank or non-numeric text throws, and the catch substitutes a default: 1
        // for send sleep, 10 for package sleep.
        int sendSleep;
        if (mSendSleep.getEditableText().toString() == null) {
            sendSleep = 0;
        } else {
            try {
                sendSleep = (int) Float.parseFloat(mSendSleep.getEditableText().toString());
            } catch (Exception e) {
                sendSleep = 1;
                e.printStackTrace();
            }
        }
        int packageSleep;
        if (mPackageSleep.getEditableText().toString() == null) {
            packageSleep = 0;
        } else {
            try {
                packageSleep = (int) Float.parseFloat(mPackageSleep.getEditableText().toString());
            } catch (Exception e) {
                packageSleep = 10;
                e.printStackTrace();
            }
        }
        // A blank count shows a toast and returns. Unparsable text falls back to 1. A parsed value
        // such as "0.7" truncates to 0 and is rejected by the check below.
        int packageCount;
        if (TextUtils.isEmpty(mPackageCount.getEditableText().toString())) {
            JAToast.show(this, "包次数不能为空");
            return;
        } else {
            try {
                packageCount = (int) Float.parseFloat(mPackageCount.getEditableText().toString());
            } catch (Exception e) {
                packageCount = 1;
                e.printStackTrace();
            }
        }
        if (packageCount <= 0) {
            JAToast.show(this, "包次数应大于0");
            return;
        }
        // Same rules as the package count: blank returns with a toast, bad text becomes 1, and
        // values under 1 after truncation are rejected.
        int smallPackageCount;
        if (TextUtils.isEmpty(mSmallPackageCount.getEditableText().toString())) {
            JAToast.show(this, "小包重复次数不能为空");
            return;
        } else {
            try {
                smallPackageCount = (int) Float.parseFloat(mSmallPackageCount.getEditableText().toString());
            } catch (Exception e) {
                smallPackageCount = 1;
                e.printStackTrace();
            }
        }
        if (smallPackageCount <= 0) {
            JAToast.show(this, "小包重复次数应大于0");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString(INTENT_WIFI_SSID, mWifiSsid);
        bundle.putString(INTENT_WIFI_PASSWORD, wifiPw);
        // These four keys are literal strings, unlike the SSID and password constants, so the
        // screen that reads them must use exactly the same spelling.
        bundle.putInt("send_sleep", sendSleep);
        bundle.putInt("package_sleep", packageSleep);
        bundle.putInt("package_count", packageCount);
        bundle.putInt("small_package_count", smallPackageCount);

        // The target is resolved by its route string. finish is not called, so this screen stays
        // underneath and its receiver keeps running.
        Router.build("com.dalvafen.device.activity.smartlink.SmartLinkActivity")
                .with(bundle)
                .go(this);
    }

    @OnClick(R.id.password_eye_iv)
    public void onClickPwEye() {
        // Compares against the shared singleton to tell whether the text is currently masked.
        // After either switch, setSelection puts the cursor back at the end of the text.
        if (mWifiPwEt.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
            mWifiPwEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mWifiPwEt.setSelection(mWifiPwEt.getText().toString().length());
            mPwEyeIv.setImageResource(R.mipmap.icon_login_show);
        } else {
            mWifiPwEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mWifiPwEt.setSelection(mWifiPwEt.getText().toString().length());
            mPwEyeIv.setImageResource(R.mipmap.icon_login_hide);
        }
    }

    // Element 0 of the returned array is taken as the SSID. When no Wi-Fi is connected, both the
    // field and mWifiSsid keep their previous contents.
    private void initSsid() {
        Object[] result = NetworkUtil.getCurrentConnectWifi(this);
        if (result != null) {
            mWifiSsid = (String) result[0];
            mWifiSsidEv.setText(mWifiSsid);
        }
    }
}
