/*
 * Shows reset instructions for the device type passed in the launching intent, then opens the next
 * add-device step when the button is pressed. onCreate binds views through ButterKnife, then
 * initData reads the DeviceTypeInfo extra, and then initView fills in the title, reset image,
 * prompts and optional image size from it. initView depends on mTypeInfo, so this order must hold.
 * The button's click handler picks the next activity and closes this one. Its touch handler only
 * dims the button while it is pressed.
 */
package com.dalvafen.device.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.dalvafen.device.activity.ConnectDeviceHostActivity;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.activity.discover.AddCommonDeviceActivity;
import com.dalvafen.device.dev.DeviceType;
import com.dalvafen.device.pojo.DeviceTypeInfo;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;

public class AddDeviceResetActivity extends BaseActivity {

    @BindView(R.layout.device_activity_connect_qr_pair)
    TextView mCommonTitleTv;
    @BindView(com.talrebex.zosicloud.R.layout.main_layout_display_float_low_battery_touch_nvr)
    ImageView mResetIv;
    @BindView(com.talrebex.zosicloud.R.layout.main_item_device_card_nvr_4_layout)
    Button mResetBtn;
    @BindView(com.talrebex.zosicloud.R.layout.main_item_preset_position_add)
    TextView mPrompt4Tv;
    @BindViews({com.talrebex.zosicloud.R.layout.main_item_poi_address,
            com.talrebex.zosicloud.R.layout.main_item_popup_window_layout,
            com.talrebex.zosicloud.R.layout.main_item_preset_position})
    List<TextView> mPromptTvs;

    /**
     * Set once in initData and read by every later method; the intent must carry extras holding a
     * DeviceTypeInfo under INTENT_DEVICE_TYPE.
     */
    private DeviceTypeInfo mTypeInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dalvafen.device.R.layout.device_activity_add_reset);
        // Binding must come before initView, because it fills the view fields that initView writes
        // to.
        ButterKnife.bind(this);

        initData();
        initView();
    }

    private void initData() {
        mTypeInfo = (DeviceTypeInfo) getIntent().getExtras().getSerializable("INTENT_DEVICE_TYPE");
    }

    private void initView() {
        bindBack();
        mCommonTitleTv.setText(SrcStringManager.SRC_addDevice);
        mResetIv.setImageResource(mTypeInfo.getResetId());

        // Texts are paired with prompt views up to the shorter list. With two ids, the third
        // prompt keeps its layout text; with five ids, only the first three are used.
        List<Integer> textIds = mTypeInfo.getResetTextIds();
        if (textIds != null) {
            for (int i=0; i<textIds.size() && i<mPromptTvs.size(); i++) {
                mPromptTvs.get(i).setText(textIds.get(i));
            }
        }
        mPrompt4Tv.setText(getSourceString(SrcStringManager.SRC_addDevice_help_text13));
        mResetBtn.setText(getSourceString(SrcStringManager.SRC_addDevice_reset_success));

        // Size is given as "<width>x<height>" in dp; non-positive values are used as-is
        String szSize = mTypeInfo.getResetImageSize();
        if (!TextUtils.isEmpty(szSize)) {
            // Whitespace is stripped first, so " 200 x 150 " becomes "200x150" and splits into two
            // parts.
            szSize = szSize.replaceAll("\\s+", "");
            try {
                // Anything but exactly two parts, such as "200" or "200x150x3", leaves the size
                // unchanged. A non-numeric part throws before either dimension is assigned, and
                // the catch only logs it.
                String[] szArraySize = szSize.split("x");
                if (szArraySize.length == 2) {
                    ViewGroup.LayoutParams params = mResetIv.getLayoutParams();
                    if (params != null) {
                        int width = Integer.parseInt(szArraySize[0]);
                        int height = Integer.parseInt(szArraySize[1]);
                        // Positive values are converted from dp to pixels. Zero or negative values
                        // pass through as raw layout values, so -1 acts as MATCH_PARENT and -2 as
                        // WRAP_CONTENT.
                        params.width = width>0?(int)DisplayUtil.dip2px(this, width):width;
                        params.height = height>0?(int)DisplayUtil.dip2px(this, height):height;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(com.talrebex.zosicloud.R.layout.main_item_device_card_nvr_4_layout)
    public void onOKClicked(View view) {
        // For MULTIPLE_HUAYI, nextClass stays null, so the screen just closes.
        Class nextClass = null;
        if (mTypeInfo.getType() != DeviceType.MULTIPLE_HUAYI) {
            // Otherwise, the ODM setting to show the host-connection page comes first, then the
            // type's own target class, and AddCommonDeviceActivity is the fallback.
            if (mODMManager.getJaAddDeviceKinds().isShowConnectDeviceHostPage()) {
                // 连接设备主机
                nextClass = ConnectDeviceHostActivity.class;
            }
            else if (mTypeInfo.getTargetClass() != null) {
                nextClass = mTypeInfo.getTargetClass();
            }
            else {
                nextClass = AddCommonDeviceActivity.class;
            }
        }

        if (nextClass != null) {
            // The new intent carries no extras, so the type info is not forwarded from here.
            startActivity(new Intent(this, nextClass));
        }
        // finish runs in every case, so this screen never stays on the back stack behind the next
        // one.
        finish();
    }

    @OnTouch(com.talrebex.zosicloud.R.layout.main_item_device_card_nvr_4_layout)
    public boolean onOKTouch(View view, MotionEvent event) {
        // ACTION_DOWN dims the button to half alpha, and UP or CANCEL restores it. Moves leave the
        // alpha unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setAlpha(1.0f);
                break;
        }
        // Returning false leaves the event unconsumed, so the click listener still receives the
        // tap.
        return false;
    }
}
