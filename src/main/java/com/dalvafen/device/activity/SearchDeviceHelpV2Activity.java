/*
 * Shows the newer offline-device help list, bolding the quoted part of two entries, and lets the
 * user either add a device by ID or continue to configuration mode. Continuing ends the activity
 * with RESULT_OK, but first asks the user to turn on WiFi when it is off. Confirming opens WiFi
 * settings, and mTurnToSystemSettingPage makes onResume finish with RESULT_OK once the user
 * returns. Cancelling the prompt also finishes with RESULT_OK, so the caller receives the same
 * result on each of these paths except manual add.
 */
package com.dalvafen.device.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.bravora.commonutils.dialog.CommonTipDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.bravora.modulesrc.SrcStringManager.*;

@Route("com.dalvafen.device.activity.SearchDeviceHelpV2Activity")
public class SearchDeviceHelpV2Activity extends BaseActivity {
    private final static String TAG = "SearchDeviceHelpV2Activity";

    /**
     * One text per child of mContentLl, in order; the entries at index 2 and 4 are the ones
     * initView bolds between quote marks.
     */
    private static final int[] HELP_CONTENTS = new int[]{
            SRC_adddevice_power_device,
            SRC_adddevice_check_device_network,
            SRC_adddevice_device_indicator_light_on,
            SRC_adddevice_device_light_flahing,
            SRC_adddevice_click_configure_mode,
            SRC_adddevice_reset_device,
            SRC_adddevice_check_WiFi_correct,
            SRC_adddevice_make_sure_connect_network_detail,
            SRC_adddevice_turn_on_mobile_WiFi,
            SRC_adddevice_WiFi_select_IPC
    };

    @BindView(R.id.input_btn)
    Button mInputBtn;
    @BindView(R.id.config_btn)
    Button mConfigBtn;
    @BindView(R.id.content_ll)
    LinearLayout mContentLl;

    private WifiManager mWifiManager;

    private CommonTipDialog mWifiDialog;

    /**
     * 跳转到系统设置页面时进行标记,从设置页面返回时直接结束当前页面
     */
    private boolean mTurnToSystemSettingPage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.device_activity_search_help_v2);
        ButterKnife.bind(this);

        initData();
        initView();
    }

    private void initView() {
        bindBack();
        setBaseTitle(getSourceString(SRC_devicelist_Offline_help_view));
        mInputBtn.setText(SRC_adddevice_add_manully);
        mConfigBtn.setText(SRC_adddevice_configure_mode);

        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);

        // Children past the end of HELP_CONTENTS are hidden, and children in range that are not
        // TextViews are left untouched.
        for (int i = 0; i < mContentLl.getChildCount(); i++) {
            View child = mContentLl.getChildAt(i);

            if (i < HELP_CONTENTS.length) {
                if (child instanceof TextView) {
                    // 第一个引号与最后一个引号之间的文字加粗
                    if (i == 2 || i == 4) {
                        String text = getSourceString(HELP_CONTENTS[i]);
                        // Matches straight, curly, corner, low and angle quotation marks, so the
                        // bold range is found whichever quote style the string uses.
                        Pattern pattern = Pattern.compile("[“”\"「」„«»]");
                        Matcher matcher = pattern.matcher(text);
                        int k = -1;
                        int j = -1;
                        // k keeps the first match and j is overwritten by each later one, so it
                        // ends at the last. Example: in Tap "Next" now the quotes are at 4 and 9,
                        // so characters 5 to 8, Next, are bolded.
                        while(matcher.find()) {
                            if (k == -1) {
                                k = matcher.start();
                            } else {
                                j = matcher.start();
                            }
                        }

                        SpannableString spanText = new SpannableString(text);
                        // With fewer than two quote marks j stays -1 and the text is shown without
                        // bolding.
                        if (k != -1 && j != -1) {
                            spanText.setSpan(boldSpan, k + 1, j, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                        ((TextView) child).setText(spanText);
                    } else {
                        ((TextView) child).setText(HELP_CONTENTS[i]);
                    }
                }
            } else {
                child.setVisibility(View.GONE);
            }
        }
    }

    private void initData() {
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from WiFi settings ends the activity without checking whether WiFi was
        // actually turned on.
        if (mTurnToSystemSettingPage) {
            mTurnToSystemSettingPage = false;
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWifiDialog != null) {
            if (mWifiDialog.isShowing()) {
                mWifiDialog.dismiss();
            }
            mWifiDialog = null;
        }

        mWifiManager = null;
    }

    @OnClick(R.id.input_btn)
    public void clickInput(View v) {
        // Opens the manual add screen by its route name and leaves without setting a result.
        Router.build("com.dalvafen.device.activity.server.AddIDDeviceV3Activity").go(this);
        finish();
    }

    @OnClick(R.id.config_btn)
    public void clickConfig(View v) {
        // A null WifiManager counts as WiFi being available, so the activity goes straight to
        // finishing.
        if (mWifiManager != null && !mWifiManager.isWifiEnabled()) {
            showNoWifiDialog();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void showNoWifiDialog() {
        if (mWifiDialog == null) {
            mWifiDialog = new CommonTipDialog(this);
            mWifiDialog.show();
            // Only the dialog's buttons can close it: touching outside it or pressing back does
            // nothing while it shows.
            mWifiDialog.setCanceledOnTouchOutside(false);
            mWifiDialog.setCancelable(false);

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
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                    mTurnToSystemSettingPage = true;
                }

                @Override
                public void cancel(View view) {
                    // Declining still reports RESULT_OK, so the caller proceeds with WiFi off.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void dismiss(boolean confirm) {
                }
            });
        }

        if (!mWifiDialog.isShowing()) {
            mWifiDialog.show();
        }
    }
}
