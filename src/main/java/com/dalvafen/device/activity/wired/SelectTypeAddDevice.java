/*
 * Lets the user choose between a Wi-Fi and a wired connection for the DeviceTypeInfo passed in the
 * intent. initView fills the button labels, guide image, image size and prompts from that info.
 * The Wi-Fi button and the confirm button each start the next add-device screen and finish this
 * one. The wired button either leaves for the LAN flow or swaps in the wired guide and shows the
 * confirm layout. Every button dims while pressed.
 */
package com.dalvafen.device.activity.wired;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.talrebex.zosicloud.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.activity.common.AddDeviceGuideActivity;
import com.dalvafen.device.activity.common.AddDeviceGuideV2Activity;
import com.dalvafen.device.activity.discover.AddCommonDeviceActivity;
import com.dalvafen.device.activity.discover.AddLanDeviceActivity;
import com.dalvafen.device.dev.DeviceType;
import com.dalvafen.device.pojo.DeviceTypeInfo;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;

/**
 * 功能：添加设备界面-选择接线方式
 *
 */
public class SelectTypeAddDevice extends BaseActivity {

    /**
     * Key for the DeviceTypeInfo read in initData and forwarded to the Wi-Fi flow.
     */
    public final static String INTENT_DEVICE_TYPE = "INTENT_DEVICE_TYPE";

    @BindView(com.bravora.modulemain.R.layout.device_activity_connect_qr_pair)
    TextView mCommonTitleTv;

    @BindView(R.layout.main_item_service_type_content)
    TextView mPromptTv;
    @BindView(R.layout.main_item_popup_window_layout)
    TextView mPrompt2Tv;
    @BindView(R.layout.main_activity_setting_record_schedule)
    ImageView mGuideIv;
    @BindView(R.layout.main_activity_setting_timer_schedule)
    ImageView mGuideWired;
    @BindView(R.layout.video_backup_explore_by_device_activity_layout)
    TextView mWifiBtn;
    @BindView(2131493567)
    TextView mWiredBtn;
    @BindView(R.layout.main_dialog_preset_setting)
    LinearLayout infoLayout;
    @BindView(com.bravora.modulemain.R.layout.person_dialog_cloud_renew)
    Button mSureBtn;
    @BindView(com.bravora.modulemain.R.layout.person_dialog_cloud_stripe)
    LinearLayout sureLayout;

    /**
     * Read once from the intent; every handler dereferences it, so the extra must be present.
     */
    private DeviceTypeInfo mTypeInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dalvafen.device.R.layout.select_type_device_activity);
        // Binding must follow setContentView, and initView needs the bound views.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        mTypeInfo = (DeviceTypeInfo) getIntent().getSerializableExtra(INTENT_DEVICE_TYPE);
    }

    private void initView() {
        bindBack();
        mCommonTitleTv.setText(SrcStringManager.SRC_addDevice);
        // With ODM buttons, the first button's text labels the Wi-Fi button and the second labels
        // the wired button; any further buttons are ignored. A single button hides the wired
        // button. An empty list leaves both labels as they were.
        if (mTypeInfo.isSupportButtonODM()) {
            // 动态配置的WIFI、有线按钮文案
            int index = 0;
            List<DeviceTypeInfo.MultipleButton> buttons = mTypeInfo.getMultipleButtons();
            for (DeviceTypeInfo.MultipleButton button : buttons) {
                if (index == 0) {
                    mWifiBtn.setText(button.getTextId());
                } else if (index == 1) {
                    mWiredBtn.setText(button.getTextId());
                }
                index++;
            }

            if (index == 1) {
                mWiredBtn.setVisibility(View.GONE);
            }
        } else {
            mWifiBtn.setText(SrcStringManager.SRC_no);
            mWiredBtn.setText(SrcStringManager.SRC_yes);
        }

        mGuideIv.setImageResource(mTypeInfo.getNetworkId());
        List<Integer> promptStrIds = mTypeInfo.getNetworkTextIds();
        int promptNum = 0;
        if (promptStrIds != null) {
            promptNum = promptStrIds.size();
        }

        // Prompt lines are joined with newlines and no trailing newline, so three ids give
        // "a\nb\nc".
        if (promptStrIds != null && promptNum > 0) {
            StringBuilder builder = new StringBuilder();
            for (int index = 0; index < promptNum; index++) {
                if (index != promptNum - 1) {
                    builder.append(getString(promptStrIds.get(index)));
                    builder.append("\n");
                } else {
                    builder.append(getString(promptStrIds.get(index)));
                }
            }

            // A prompt of more than one line is start-aligned and the info layout gets a top
            // margin of 40 dp.
            if (promptNum > 1) {
                mPromptTv.setGravity(Gravity.START);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) infoLayout.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.topMargin = (int) DisplayUtil.dip2px(this, 40);
                }
            }

            mPromptTv.setText(builder.toString());
        }
        mPrompt2Tv.setText(SrcStringManager.SRC_device_mode_msg);
        // Hidden until the wired button reveals it.
        sureLayout.setVisibility(View.GONE);
        mSureBtn.setText(SrcStringManager.SRC_device_connected);

        if (!TextUtils.isEmpty(mTypeInfo.getNetworkedImageSize())) {
            // A value such as "120 x 80" becomes "120x80" and splits into 120 and 80 dp, which are
            // converted to pixels. Values of zero or less pass through unchanged, so -2 keeps its
            // wrap-content meaning. Anything that does not split into two parts is ignored, and a
            // number that fails to parse is caught below.
            String normalSize = mTypeInfo.getNetworkedImageSize()
                    .replaceAll("\\s+", "");
            try {
                String[] sizes = normalSize.split("x");
                if (sizes.length == 2) {
                    ViewGroup.LayoutParams params = mGuideIv.getLayoutParams();
                    if (params != null) {
                        int width = Integer.parseInt(sizes[0]);
                        int height = Integer.parseInt(sizes[1]);
                        width = width > 0 ? (int) DisplayUtil.dip2px(this, width) : width;
                        height = height > 0 ? (int) DisplayUtil.dip2px(this, height) : height;
                        params.width = width;
                        params.height = height;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(2131493549)
    public void onWiFiClicked(View view) {
        // AddDeviceGuideV2Activity is the default. With ODM buttons, MULTIPLE_HUAYI goes to
        // AddCommonDeviceActivity. Otherwise a first button of type WIRELESS picks the guide
        // screen or the common screen depending on hasGuidePage.
        Class<?> target = AddDeviceGuideV2Activity.class;
        if (mTypeInfo.isSupportButtonODM()) {
            if (mTypeInfo.getType() == DeviceType.MULTIPLE_HUAYI) {
                target = AddCommonDeviceActivity.class;
            } else {
                DeviceTypeInfo.MultipleButton buttonZero = mTypeInfo.getMultipleButtons().get(0);
                if (buttonZero.getType() == DeviceType.WIRELESS) {
                    target = mTypeInfo.hasGuidePage() ? AddDeviceGuideActivity.class :
                            AddCommonDeviceActivity.class;
                }
            }
        }
        Intent wiFiIntent = new Intent(SelectTypeAddDevice.this, target);
        wiFiIntent.putExtra(INTENT_DEVICE_TYPE, mTypeInfo);
        startActivity(wiFiIntent);
        // Finishing removes this chooser, so Back from the next screen does not return here.
        finish();
    }

    @OnClick(2131493567)
    public void onWiredClicked(View view) {
        // MULTIPLE_HUAYI skips the wired guide and opens the LAN add screen directly.
        if (mTypeInfo.getType() == DeviceType.MULTIPLE_HUAYI) {
            startActivity(new Intent(SelectTypeAddDevice.this,
                    AddLanDeviceActivity.class));
            finish();
        } else {
            mGuideIv.setVisibility(View.GONE);
            mGuideWired.setVisibility(View.VISIBLE);
            mGuideWired.setImageResource(mTypeInfo.getNetworkInterfaceId());

            List<Integer> promptStrIds = mTypeInfo.getNetworkInterfaceTextIds();

            if (promptStrIds != null && promptStrIds.size() > 0) {
                // Only the first interface prompt is shown.
                mPromptTv.setText(promptStrIds.get(0));
            }
            mPrompt2Tv.setVisibility(View.GONE);
            infoLayout.setVisibility(View.GONE);
            sureLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(2131493459)
    public void onSureClicked(View view) {
        // AddCommonDeviceActivity is the default. Only a MULTIPLE type with ODM buttons whose
        // second button is WIRELINE opens SearchWiredDeviceActivity, which requires at least two
        // buttons in that case.
        Class<?> cls = AddCommonDeviceActivity.class;
        switch (mTypeInfo.getType()) {
            case MULTIPLE:
                DeviceType deviceType;
                if (mTypeInfo.isSupportButtonODM()) {
                    DeviceTypeInfo.MultipleButton buttonOne = mTypeInfo.getMultipleButtons().get(1);
                    deviceType = buttonOne.getType();
                    switch (deviceType) {
                        case WIRELINE:
                            cls = SearchWiredDeviceActivity.class;
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
        // Unlike the Wi-Fi path, this intent carries no device-type extra.
        startActivity(new Intent(SelectTypeAddDevice.this, cls));
        finish();
    }

    @OnTouch({2131493549, 2131493567, 2131493459})
    public boolean onButtonTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setAlpha(0.5F);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setAlpha(1F);
                break;
        }
        // Returning false leaves the event unconsumed, so the click handlers still fire after the
        // alpha change.
        return false;
    }
}
