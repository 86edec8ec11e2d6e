/*
 * Shows offline-device help text and, when the user picks configuration mode, walks through
 * location permission and the Bluetooth, GPS and WiFi switches before returning RESULT_OK to the
 * caller. clickConfig either checks the switches at once or asks for location permission, and a
 * denial in onRequestPermissionsResult pushes a permission entry before the switch checks run.
 * checkToggleState pushes one entry per disabled switch onto mPermissionAndToggle, and
 * checkPermissionAndToggle pops one entry at a time and shows the matching dialog. Every dialog
 * button leads back to checkPermissionAndToggle, directly or through onResume after a settings
 * page, until the stack is empty and the activity finishes.
 */
package com.dalvafen.device.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.activity.server.AddIDDeviceV3Activity;
import com.dalvafen.device.receiver.bluetooth.JABluetoothManager;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.utils.GPSUtil;
import com.bravora.commonutils.utils.PermissionUtil;

import java.util.Stack;

import static com.bravora.modulesrc.SrcStringManager.*;

public class SearchDeviceHelpActivity extends BaseActivity {
    private final static String TAG = "SearchDeviceHelpActivity";

    /**
     * Entry codes stored on mPermissionAndToggle; checkPermissionAndToggle maps each one to a
     * dialog and finishes on any other value.
     */
    private final static int PERMISSION_LOCATION = 0;
    private final static int TOGGLE_WIFI = 1;
    private final static int TOGGLE_BLUETOOTH = 2;
    private final static int TOGGLE_GPS = 3;


    /**
     * Texts for the children of mContentLl, in child order; initView applies only as many entries
     * as there are children.
     */
    private static final int[] CONTENT_ID = new int[]{SRC_adddevice_Confirm_device_powered,
            SRC_adddevice_Wireless_flash_status,
            SRC_adddevice_Wireless_flash_always_on,
            SRC_adddevice_Wireless_flash_flicker,
            SRC_adddevice_confirm_suit_network_status,
            SRC_adddevice_suit_type_1,
            SRC_adddevice_wireless_nvr_device,
            SRC_adddevice_suit_type_2,
            SRC_adddevice_internet_cable_device};

    @BindView(R.id.input_btn)
    Button mInputBtn;
    @BindView(R.id.config_btn)
    Button mConfigBtn;
    @BindView(R.id.content_ll)
    LinearLayout mContentLl;

    /**
     * Null when JABluetoothManager.instance returns nothing, in which case checkToggleState skips
     * the Bluetooth check.
     */
    private JABluetoothManager mBluetoothManager;
    private WifiManager mWifiManager;

    private CommonTipDialog mWifiDialog;
    private CommonTipDialog mBtDialog;
    private CommonTipDialog mGpsDialog;

    /**
     * 判断完权限和开关之后,跳转到设置页面,需要进行标记.当从设置页面返回的时候,需要重新判断开关
     */
    private boolean mGotoSettingPage;

    /**
     * Pending prompts, shown last-pushed first. It is set to null in onDestroy, which is why every
     * use is null-checked.
     */
    private Stack<Integer> mPermissionAndToggle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.device_activity_search_help);
        ButterKnife.bind(this);

        mPermissionAndToggle = new Stack<>();
        initView();

        // Taken from the application context; a null result makes checkToggleState skip the WiFi
        // check.
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        mBluetoothManager = JABluetoothManager.instance(this);
        if (mBluetoothManager != null) {
            mBluetoothManager.init(true);
        }
    }

    private void initView() {
        bindBack();
        setBaseTitle(getSourceString(SRC_devicelist_Offline_help_view));
        mInputBtn.setText(SRC_adddevice_add_manully);
        mConfigBtn.setText(SRC_adddevice_configure_mode);
        // Each child up to CONTENT_ID.length is cast to TextView, so a non-TextView child in that
        // range throws ClassCastException; children past the end keep their layout text.
        for (int i = 0; i < mContentLl.getChildCount(); i++) {

            if (i < CONTENT_ID.length) {
                ((TextView) mContentLl.getChildAt(i)).setText(CONTENT_ID[i]);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set by a dialog's confirm button before a settings page opens, and it is
        // cleared first so a later ordinary resume does not advance the stack again. The entry
        // that led to settings was already popped, so resuming moves on to the next pending prompt
        // rather than re-checking that switch.
        if (mGotoSettingPage) {
            mGotoSettingPage = false;
            checkPermissionAndToggle();
        }
    }

    @Override
    protected void onDestroy() {
        // Any showing dialog is dismissed and each reference dropped before the activity is
        // destroyed.
        if (mWifiDialog != null) {
            if (mWifiDialog.isShowing()) {
                mWifiDialog.dismiss();
            }
            mWifiDialog = null;
        }
        if (mBtDialog != null) {
            if (mBtDialog.isShowing()) {
                mBtDialog.dismiss();
            }
            mBtDialog = null;
        }
        if (mGpsDialog != null) {
            if (mGpsDialog.isShowing()) {
                mGpsDialog.dismiss();
            }
            mGpsDialog = null;
        }
        super.onDestroy();
        mWifiManager = null;
        // With the stack gone, a late checkPermissionAndToggle call takes the empty path and only
        // sets the result and finishes.
        if(mPermissionAndToggle != null) {
            mPermissionAndToggle.clear();
            mPermissionAndToggle = null;
        }

    }

    @OnClick(R.id.input_btn)
    public void clickInput(View v) {
        // The manual-add screen replaces this one, and finish removes this screen so back does not
        // return to it.
        startActivity(new Intent(SearchDeviceHelpActivity.this, AddIDDeviceV3Activity.class));
        finish();
    }

    @OnClick(R.id.config_btn)
    public void clickConfig(View v) {
        // With permission already granted the switches are checked at once; otherwise the outcome
        // arrives in onRequestPermissionsResult.
        boolean hasPermission = PermissionUtil.isHasLocationPermission(this);
        if(hasPermission){
            checkToggleState();
        } else {
            PermissionUtil.requestLocationPermission(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 102 is handled, and only the first grant result is read; an empty
        // result array leaves the screen as it is, with no switch check.
        if(requestCode == PermissionUtil.REQUEST_CODE_LOCATION) {
            if (grantResults.length > 0) {
                if(grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    /* 权限请求如果被拒绝，在判断开关前先记录，最后判断 */
                    if (mPermissionAndToggle != null) {
                        // Pushed before any switch entry, so it sits at the bottom of the stack
                        // and its dialog comes last. A denial does not stop the flow, because the
                        // switches are still checked.
                        mPermissionAndToggle.push(PERMISSION_LOCATION);
                    }
                }
                checkToggleState();
            }
        }
    }

    private void checkToggleState(){
        // Push order is Bluetooth, GPS, WiFi, so popping shows WiFi first. Example: permission
        // denied and all three off gives the stack [0, 2, 3, 1]; prompts appear as WiFi (1), GPS
        // (3), Bluetooth (2), then permission (0), and the next call finds the stack empty and
        // finishes.
        if (mBluetoothManager != null
                && !mBluetoothManager.isEnabled()) {
            if(mPermissionAndToggle != null) {
                mPermissionAndToggle.push(TOGGLE_BLUETOOTH);
            }
        }
        if(!GPSUtil.isEnabled(this)){
            if(mPermissionAndToggle != null) {
                mPermissionAndToggle.push(TOGGLE_GPS);
            }
        }
        if (mWifiManager != null && !mWifiManager.isWifiEnabled()) {
            if(mPermissionAndToggle != null) {
                mPermissionAndToggle.push(TOGGLE_WIFI);
            }
        }
        // Called even when nothing was pushed, in which case the activity finishes at once with
        // RESULT_OK.
        checkPermissionAndToggle();
    }

    private void showNoBluetoothDialog() {
        // The dialog and its listener are built once and reused. Calling show() during first
        // creation means the isShowing check below skips a second show.
        if (mBtDialog == null) {
            mBtDialog = new CommonTipDialog(this);
            mBtDialog.show();
            mBtDialog.mTitleTv.setText(SRC_access_bluetooth);
            mBtDialog.mTitleTv.setVisibility(View.VISIBLE);
            mBtDialog.mContentTv.setText(SRC_addDevice_allow_bluetooth);
            mBtDialog.mCancelBtn.setText(SRC_cancel);
            mBtDialog.mConfirmBtn.setText(SRC_confirm);
            mBtDialog.setTitleTopMargin(17);
            mBtDialog.setContentMargins(18, 32, 18, 36);
            mBtDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                    // Opens system Bluetooth settings; mGotoSettingPage makes onResume continue
                    // with the next entry when the user comes back.
                    Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                    startActivity(intent);
                    mGotoSettingPage = true;
                }

                @Override
                public void cancel(View view) {
                    // Declining moves on to the next pending prompt without Bluetooth being turned
                    // on.
                    checkPermissionAndToggle();
                }

                @Override
                public void dismiss(boolean confirm) {
                    // A dismiss that did not come from confirm also advances the stack; after
                    // confirm, advancing is left to onResume.
                    if (!confirm) {
                        checkPermissionAndToggle();
                    }
                }
            });
        }

        if (!mBtDialog.isShowing()) {
            mBtDialog.show();
        }
    }

    private void showNoWifiPermissionDialog() {
        if (mWifiDialog == null) {
            mWifiDialog = new CommonTipDialog(this);
            mWifiDialog.show();
            mWifiDialog.mTitleTv.setText(SRC_adddevice_turn_on_wifi_2);
            mWifiDialog.mTitleTv.setVisibility(View.VISIBLE);
            mWifiDialog.mContentTv.setText(SRC_adddevice_turn_on_wifi_prompt);
            mWifiDialog.mCancelBtn.setText(SRC_cancel);
            mWifiDialog.mConfirmBtn.setText(SRC_confirm);
            mWifiDialog.setTitleTopMargin(17);
            mWifiDialog.setContentMargins(9, 33, 9, 35);
            mWifiDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                    // Leaving for WiFi settings defers the next prompt to onResume through
                    // mGotoSettingPage.
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                    mGotoSettingPage = true;
                }

                @Override
                public void cancel(View view) {
                    checkPermissionAndToggle();
                }

                @Override
                public void dismiss(boolean confirm) {
                    if (!confirm) {
                        checkPermissionAndToggle();
                    }
                }
            });
        }

        if (!mWifiDialog.isShowing()) {
            mWifiDialog.show();
        }
    }

    /**
     * A true gps means the device location switch is off, and confirm opens location settings. A
     * false gps means location permission was denied, and confirm opens the app's permission page
     * through PermissionUtil.
     */
    private void showNoGpsPermissionDialog(final boolean gps) {
        if (mGpsDialog == null) {
            mGpsDialog = new CommonTipDialog(this);
            mGpsDialog.show();
            mGpsDialog.mTitleTv.setText(SRC_adddevice_turn_on_gps);
            mGpsDialog.mTitleTv.setVisibility(View.VISIBLE);
            mGpsDialog.mContentTv.setText(SRC_adddevice_turn_on_gps_prompt);
            mGpsDialog.mCancelBtn.setText(SRC_cancel);
            mGpsDialog.mConfirmBtn.setText(SRC_confirm);
            mGpsDialog.setTitleTopMargin(17);
            mGpsDialog.setContentMargins(8, 33, 8, 36);
        }

        // Unlike the other dialogs, the listener is replaced on every call, because the one reused
        // dialog serves both cases and the captured gps flag differs between them.
        mGpsDialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View view) {
                if (gps) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                } else {
                    PermissionUtil.gotoPermissionPage(SearchDeviceHelpActivity.this);
                }
                // Set after both branches so onResume advances the stack after either settings
                // page.
                mGotoSettingPage = true;
            }

            @Override
            public void cancel(View view) {
                checkPermissionAndToggle();
            }

            @Override
            public void dismiss(boolean confirm) {
                if (!confirm) {
                    checkPermissionAndToggle();
                }
            }
        });

        if (!mGpsDialog.isShowing()) {
            mGpsDialog.show();
        }
    }

    private void checkPermissionAndToggle() {
        // 权限或开关提示
        boolean doFinish = true;
        // One entry is consumed per call, so each dialog is shown alone and the next appears only
        // when a button, a dismiss or onResume calls back here.
        if (mPermissionAndToggle != null && !mPermissionAndToggle.empty()) {
            doFinish = false;
            switch (mPermissionAndToggle.pop()) {
                case PERMISSION_LOCATION: /* 权限请求被拒绝后的弹框 */
                    showNoGpsPermissionDialog(false);
                    break;
                case TOGGLE_BLUETOOTH: /* 没有打开手机蓝牙提示框 */
                    showNoBluetoothDialog();
                    break;
                case TOGGLE_GPS: /* 没有打开手机GPS定位弹框 */
                    showNoGpsPermissionDialog(true);
                    break;
                case TOGGLE_WIFI: /* 没有打开WIFI弹框 */
                    showNoWifiPermissionDialog();
                    break;
                // An unknown code ends the flow as if the stack were empty, and any entries below
                // it are never shown.
                default:
                    doFinish = true;
                    break;
            }
        }
        // RESULT_OK is returned whether or not the user turned anything on, so the caller gets no
        // record of which prompts were declined.
        if (doFinish) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
