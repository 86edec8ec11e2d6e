/*
 * Screen for changing a device's AP password. It reads a DeviceInfo from the launching intent,
 * shows one editable password row, checks the typed text and sends it base64-encoded through
 * RemoteHelper.setDeviceAPPwd. The answer arrives later as a local broadcast: DeviceAPPwdReceiver
 * matches it to this device's connect key and passes it to handleRemote, which finishes the screen
 * on success or dismisses the loading dialog on failure. Connection-state broadcasts show or hide
 * the alert bar, and connectivity changes from either receiver go to handleNetworkReceiver.
 */
package com.bravora.modulemain.activity.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.jagles.helper.remote.RemoteHelper;
import com.chenenyu.router.annotation.Route;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.AlertToast;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.pojo.DeviceInfo;
import com.bravora.commonutils.utils.RegularUtil;
import com.bravora.commonutils.utils.encryption.EncryptionUtil;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.SettingItemRecyclerAdapter;
import com.bravora.modulemain.base.BaseSettingActivity;
import com.bravora.modulemain.pojo.SettingItemInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

@Route("com.bravora.modulemain.activity.setting.DeviceAPInfoActivity")
public class DeviceAPInfoActivity extends BaseSettingActivity {

    private static final String TAG = "DeviceAPInfoActivity";

    /**
     * Intent extra key under which the caller puts a Serializable DeviceInfo. Without it the
     * screen shows no rows and the modify button does nothing.
     */
    public static final String BUNDLE_DEVICE_INFO = "bundle_device_info";

    @BindView(R.id.recycler_view)
    JARecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.bottom_tv)
    TextView mModifyTv;
    @BindView(R.id.alert_ll)
    LinearLayout mAlertLl;


    /**
     * The only row in the list. Its edit content is read as the new password, and it stays null
     * when no DeviceInfo was passed.
     */
    private SettingItemInfo mPwdInfo;
    private DeviceInfo mDeviceInfo;
    private LoadingDialog mLoadingDialog;

    private DeviceAPPwdReceiver mReceiver;
    private SystemBroadcastReceiver mSystemBroadcastReceiver;

    //文本内容
    private String mPwdStr;
    /**
     * Created on the first showTipDialog call and reused after that.
     */
    private AlertDialog mSettingsDialog;
    /**
     * Set when a modify request is sent or the title-bar back is tapped, and cleared when a
     * non-empty result for this device arrives. While it is true, the hardware back key opens the
     * confirm dialog instead of closing the screen.
     */
    private boolean isModifying;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//软键盘弹出时平移窗口

        setContentView(R.layout.main_activity_setting_device_ap_info);
        // Binding must happen before initView, which writes to the bound views.
        ButterKnife.bind(this);

        // initData runs first so that mDeviceInfo is already set when initView checks it.
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the same LocalBroadcastManager used in initData. The system receiver
        // was registered on the activity context, so it is unregistered there separately.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        if (mSystemBroadcastReceiver != null) {
            unregisterReceiver(mSystemBroadcastReceiver);
        }

        super.onDestroy();
    }

    private void initData() {
        // Null when the extra is missing; initView and onClickModify both check for that.
        mDeviceInfo = (DeviceInfo) getIntent().getSerializableExtra(BUNDLE_DEVICE_INFO);

        mReceiver = new DeviceAPPwdReceiver();
        IntentFilter localFilter = new IntentFilter();
        localFilter.addAction("ja_result_remote_data");
        localFilter.addAction("ja_result_connect");
        localFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Remote results and connection states come through the local broadcast manager, so this
        // receiver must be registered locally. The connectivity action is listed here and also on
        // the system receiver below.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, localFilter);

        mSystemBroadcastReceiver = new SystemBroadcastReceiver();
        IntentFilter systemFilter = new IntentFilter();
        systemFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // System connectivity broadcasts are not sent through the local manager, so a second
        // receiver is registered on the context.
        registerReceiver(mSystemBroadcastReceiver, systemFilter);
    }

    private void initView() {
        setBaseTitle(getSourceString(SrcStringManager.SRC_deviceSetting_AP_password));
        mModifyTv.setBackgroundColor(getResources().getColor(R.color.src_c1));
        mModifyTv.setText(getSourceString(SrcStringManager.SRC_userInfo_change_password));

        // Pull-to-refresh is turned off. The spinner is used only as a busy sign while the row is
        // being built.
        mRefreshLayout.setEnabled(false);
        mRefreshLayout.setRefreshing(true);

        // Without device info the spinner keeps running, no adapter is set, and mPwdInfo and
        // mLoadingDialog stay null.
        if (mDeviceInfo == null) {
            return;
        }

        SettingItemRecyclerAdapter adapter = new SettingItemRecyclerAdapter(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        List<SettingItemInfo> itemList = new ArrayList<>();
        // Builds the row through the adapter's addItem with 1, two empty strings and the localized
        // password text. The returned item is kept so that onClickModify can read what the user
        // typed.
        mPwdInfo = SettingItemRecyclerAdapter.addItem(1, "", "", getSourceString(SrcStringManager.SRC_password));
        mPwdInfo.setNextIcon(false);
        mPwdInfo.setContentGravity(Gravity.START);//设置左对齐
        itemList.add(mPwdInfo);

        adapter.setItemData(itemList);

        mRefreshLayout.setRefreshing(false);

        // Created only on this path, so later uses depend on the mDeviceInfo check having passed.
        mLoadingDialog = new LoadingDialog(this);
    }

    @OnClick(R.id.bottom_tv)
    void onClickModify(View view) {
        if (mDeviceInfo == null) {
            return;
        }

        mPwdStr = mPwdInfo.getEditContent();

        // A rejected password has already shown its toast, so the method stops before any loading
        // dialog or request.
        if (errorFormatPwd(mPwdStr)) {
            return;
        }

        // Set before the request so that a back press during the wait asks for confirmation.
        isModifying = true;

        mLoadingDialog.show();
        // Passes the connect key, 0, the base64 form of the password, an empty string and the
        // device's stored user and password. No result comes back here: the answer arrives as a
        // ja_result_remote_data broadcast.
        RemoteHelper.setDeviceAPPwd(mDeviceInfo.getDeviceConnectKey(), 0, EncryptionUtil.encodeBase64(mPwdStr), "", mDeviceInfo.getDeviceUser(), mDeviceInfo.getDevicePwd());
    }

    @OnClick(R.id.common_title_back_fl)
    void onClickBack(View v) {
        if (mPwdInfo != null && mDeviceInfo != null && !TextUtils.isEmpty(mPwdInfo.getEditContent())) {
            isModifying = true;
        }

        isModifying = true;

        // The title-bar back always goes through the confirm dialog; only its confirm button
        // closes the screen.
        showTipDialog();
    }

    private void handleRemote(String remoteMsg) {
        // An empty message is ignored, which leaves isModifying and the loading dialog as they
        // were.
        if (TextUtils.isEmpty(remoteMsg)) {
            return;
        }

        Log.i(TAG, "modifyDevicePwd: --------->" + remoteMsg);
        isModifying = false;

        // The inherited hasOptionState decides success from the raw message. On success the
        // activity finishes; on failure the dialog is dismissed so the user can edit the password
        // and try again.
        if (hasOptionState(remoteMsg)) {
            Toast.makeText(this, getSourceString(SrcStringManager.SRC_deviceSetting_modify_AP_password_success), Toast.LENGTH_SHORT).show();
            mLoadingDialog.dismiss();
            finish();
        } else {
            mLoadingDialog.dismiss();
            Toast.makeText(this, SrcStringManager.SRC_password_change_failure, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Takes over only the back key-down while a change is pending. Otherwise default handling
        // applies, which closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && isModifying) {
            showTipDialog();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void showTipDialog() {
        // The texts and the listener are set right after the first show. Later calls just show the
        // same instance again.
        if (mSettingsDialog == null) {
            mSettingsDialog = new AlertDialog(this);
            mSettingsDialog.show();
            mSettingsDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_setting_tips));
            mSettingsDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));
            mSettingsDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mSettingsDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onAlertDialogClick(View view) {
                    // Only the confirm button closes the screen. Other clicks get no extra
                    // handling here.
                    if (view.getId() == R.id.dialog_confirm_btn) {
                        DeviceAPInfoActivity.this.finish();
                    }
                }
            });
        } else {
            mSettingsDialog.show();
        }
    }

    /**
     * Returns true and shows a toast for the first rule broken, checked in this order: longer than
     * 20 characters, contains Chinese, contains special characters. For example, a 21-character
     * password stops at the length check.
     */
    private boolean errorFormatPwd(String pwdStr) {
        if (pwdStr.length() > 20) {
            AlertToast.makeText(this, getSourceString(SrcStringManager.SRC_password_tips_length), Toast.LENGTH_SHORT).show();
            return true;
        }

        if (RegularUtil.isContainChinese(pwdStr)) {
            AlertToast.makeText(this, getSourceString(SrcStringManager.SRC_cannot_contain_chinese), Toast.LENGTH_SHORT).show();
            return true;
        }

        if (RegularUtil.isContainSpecialChar(pwdStr)) {
            AlertToast.makeText(this, getSourceString(SrcStringManager.SRC_password_cannot_special_characters), Toast.LENGTH_SHORT).show();
            return true;
        }

        return false;
    }

    private class DeviceAPPwdReceiver extends BroadcastReceiver {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();

            if (intent.getAction().equals("ja_result_remote_data")) {
                String remoteName = bundle.getString("ja_key_remote_device");

                // A result counts for this device when its name is contained in the connect key.
                // For example, key "ABC123" accepts both "ABC123" and "123".
                if (!TextUtils.isEmpty(remoteName) && mDeviceInfo != null && (mDeviceInfo.getDeviceConnectKey().contains(remoteName) || mDeviceInfo.getDeviceConnectKey().equals(remoteName))) {
                    handleRemote(bundle.getString("ja_key_remote_message"));
                }

            } else if (intent.getAction().equals("ja_result_connect")) {
                String deviceId = bundle.getString("ja_key_connect_message");

                // Connection states need an exact match on the connect key, unlike remote results.
                if (!TextUtils.isEmpty(deviceId) && mDeviceInfo != null && mDeviceInfo.getDeviceConnectKey().equals(deviceId)) {
                    switch (bundle.getInt("ja_key_connect_state")) {
                        // State 0 shows the alert bar and scrolls to the top, but only for devices
                        // whose isNeedPreConnect is false.
                        case 0:
                            if (!mDeviceInfo.isNeedPreConnect()) {
                                mAlertLl.setVisibility(View.VISIBLE);
                                mRecyclerView.scrollToPosition(0);
                            }
                            break;

                        // State 6 hides the alert bar again; all other states are ignored.
                        case 6:
                            mAlertLl.setVisibility(View.GONE);
                            mDeviceInfo.isNeedPreConnect();
                            break;
                    }
                }

            } else if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                //网络变化
                handleNetworkReceiver(DeviceAPInfoActivity.this);
            }
        }
    }

    /**
     * Receives system connectivity changes and sends them to the same handler the local receiver
     * uses.
     */
    private class SystemBroadcastReceiver extends BroadcastReceiver {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                //网络变化
                handleNetworkReceiver(DeviceAPInfoActivity.this);
            }
        }
    }
}
