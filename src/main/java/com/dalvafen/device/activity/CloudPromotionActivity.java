package com.dalvafen.device.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Shown after a device was added when the server offers a cloud-storage promotion for it
 * (TaskCanBuyCloud put the promotion picture's address in the setup info's cloud URL). The
 * picture is shown with a button that opens the cloud store for the new device; skipping, or
 * going back, returns to the main screen as the success screens do.
 */
@Route("com.dalvafen.device.activity.CloudPromotionActivity")
public class CloudPromotionActivity extends BaseActivity {

    private static final String INTENT_SETUP_INFO = "INTENT_SETUP_INFO";

    private DeviceSetupInfo mSetupInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_activity_cloud_promotion);

        Object info = getIntent().getSerializableExtra(INTENT_SETUP_INFO);
        if (info == null) {
            // AddDeviceSuccessV3Activity passes it under the lower-case key.
            info = getIntent().getSerializableExtra(INTENT_SETUP_INFO.toLowerCase());
        }
        if (info instanceof DeviceSetupInfo) {
            mSetupInfo = (DeviceSetupInfo) info;
        }
        initView();
    }

    private void initView() {
        setBaseTitle(getSourceString(SrcStringManager.SRC_addDevice_success));
        View.OnClickListener skipListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skip();
            }
        };
        findViewById(R.id.common_title_back_fl).setOnClickListener(skipListener);

        ImageView promotionIv = findViewById(R.id.cloud_promotion_iv);
        if (mSetupInfo != null && !TextUtils.isEmpty(mSetupInfo.getCloudUrl())) {
            Glide.with(this).load(mSetupInfo.getCloudUrl()).into(promotionIv);
        }

        Button buyBtn = findViewById(R.id.cloud_buy_btn);
        buyBtn.setText(SrcStringManager.SRC_buy_now);
        buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCloudStore();
            }
        });

        TextView skipTv = findViewById(R.id.cloud_skip_tv);
        skipTv.setText(SrcStringManager.SRC_splash_skip);
        skipTv.setOnClickListener(skipListener);
    }

    /**
     * Opens the cloud store for the device just added; the device is already in the list, so the
     * main screen is under it when the store closes.
     */
    private void openCloudStore() {
        backToMain(1, true, 0);
        Router.build("com.bradelor.moduleperson.activity.cloud.CloudStoreActivity02")
                .with("uid_key", mSetupInfo != null ? mSetupInfo.getEseeId() : null)
                .go(this);
        finish();
    }

    private void skip() {
        backToMain(1, true, 0);
        finish();
    }

    @Override
    public void onBackPressed() {
        skip();
    }
}
