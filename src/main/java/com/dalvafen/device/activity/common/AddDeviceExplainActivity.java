/*
 * Shows the instructions for adding a suit device. onCreate inflates the layout, binds its views,
 * fills the title, the three step labels, the two suit types with their details and the two
 * connection labels from SrcStringManager keys, and loads three icons with Glide. The start button
 * opens AddIntegrationDeviceActivity and finishes this screen.
 */
package com.dalvafen.device.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.activity.discover.AddIntegrationDeviceActivity;
import com.bravora.modulesrc.SrcStringManager;

/**
 * 添加套装设备的说明界面
 */
public class AddDeviceExplainActivity extends BaseActivity {
    /**
     * ButterKnife.bind in onCreate fills these fields. They are null until then, and they must not
     * be private for binding to reach them.
     */
    @BindView(R2.id.common_title_tv)
    TextView mCommonTitleTv;

    @BindView(R2.id.start_add_btn)
    Button mStartAddBtn;


    @BindView(R2.id.add_suit_step_1)
    TextView mSuitStepTxt1;
    @BindView(R2.id.add_suit_step_2)
    TextView mSuitStepTxt2;
    @BindView(R2.id.add_suit_step_3)
    TextView mSuitStepTxt3;


    @BindView(R2.id.add_suit_type_1)
    TextView mSuitTypeTxt1;
    @BindView(R2.id.add_suit_type_1_detail)
    TextView mSuitTypeDetailTxt1;

    @BindView(R2.id.add_suit_type_2)
    TextView mSuitTypeTxt2;
    @BindView(R2.id.add_suit_type_2_detail)
    TextView mSuitTypeDetailTxt2;

    @BindView(R2.id.add_suit_connect_WIFI)
    TextView mSuitConnectWifiTxt;
    @BindView(R2.id.add_suit_connect_network)
    TextView mSuitConnectNetworkTxt;


    @BindView(R2.id.add_suit_img_1)
    ImageView mAddSuitImg1;
    @BindView(R2.id.add_suit_img_2)
    ImageView mAddSuitImg2;
    @BindView(R2.id.add_suit_img_3)
    ImageView mAddSuitImg3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_activity_add_device_explain);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        bindBack();

        mCommonTitleTv.setText(SrcStringManager.SRC_adddevice_suit_add_explain);

        mSuitStepTxt1.setText(SrcStringManager.SRC_adddevice_turn_on_power);
        mSuitStepTxt2.setText(SrcStringManager.SRC_adddevice_suit_connect_the_device_to_network);
        mSuitStepTxt3.setText(SrcStringManager.SRC_adddevice_suit_step_3);

        mSuitTypeTxt1.setText(SrcStringManager.SRC_adddevice_suit_type_1);
        mSuitTypeTxt2.setText(SrcStringManager.SRC_adddevice_suit_type_2);

        mSuitTypeDetailTxt1.setText(SrcStringManager.SRC_adddevice_suit_type_1_detail);
        mSuitTypeDetailTxt2.setText(SrcStringManager.SRC_adddevice_suit_type_2_detail);

        mSuitConnectWifiTxt.setText(SrcStringManager.SRC_connetion_WIFI);
        mSuitConnectNetworkTxt.setText(SrcStringManager.SRC_adddevice_suit_connecet_network);

        // DiskCacheStrategy.SOURCE keeps only the original image data in the disk cache, not
        // resized copies.
        Glide.with(this)
                .load(R.mipmap.power_supply_icon)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(mAddSuitImg1);
        Glide.with(this)
                .load(R.mipmap.wireless_internet_icon)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(mAddSuitImg2);
        Glide.with(this)
                .load(R.mipmap.wire_connection_icon)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(mAddSuitImg3);
        mStartAddBtn.setText(SrcStringManager.SRC_adddevice_suit_start_add);
    }

    /**
     * Finishing after starting the next screen removes this explanation from the back stack, so
     * pressing back does not return here.
     */
    @OnClick(R2.id.start_add_btn)
    public void onStartAdd() {
        startActivity(new Intent(this, AddIntegrationDeviceActivity.class));
        finish();
    }
}
