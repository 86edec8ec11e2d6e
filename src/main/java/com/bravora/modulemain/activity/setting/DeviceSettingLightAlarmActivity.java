/*
 * Lets the user choose a light alarm duration for one device from six fixed steps, and stores the
 * choice in that device's options when leaving the screen. onCreate binds the views, then initData
 * looks up the device by the "uid_key" extra and builds the list entries. Only after that does
 * initView hand those entries to the adapter, so this order must hold. Taps arrive through
 * onDurationSecItemClick and only update mDurationInt. Nothing is written until setResult runs
 * from the back button or system back.
 */
package com.bravora.modulemain.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.text.TextUtilsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.decoration.DefaultItemDecoration;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.DeviceSettingLaRecDurationAdapter;
import com.bravora.modulemain.base.BaseActivity;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Route("com.bravora.modulemain.activity.setting.DeviceSettingLightAlarmActivity")
public class DeviceSettingLightAlarmActivity extends BaseActivity implements DeviceSettingLaRecDurationAdapter.OnDurationSecItemClickListener {

    @BindView(R2.id.item_rv)
    JARecyclerView mRecDurationListRv;
    @BindView(R2.id.durationSecTips_tv)
    TextView mRecDurationTipsTv;

    private Options mOptions;
    /**
     * Zero means no item has been tapped, and setResult uses that to skip saving.
     */
    private int mDurationInt;                                               //录像段选中值（秒）

    private List<DeviceSettingLaRecDurationAdapter.ItemInfo> itemInfos;     //录像列表Item的信息

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_setting_light_alarm_duration_sec);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initView() {

        // 1 = right-to-left layout direction
        if(TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1){
            // Rotates the back control so its arrow points the other way in right-to-left locales.
            // A failure to find or rotate it is only logged.
            try {
                View backView = findViewById(R.id.common_title_back_fl);
                backView.setRotation(180);
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        setBaseTitle(getSourceString(SrcStringManager.SRC_devicesetting_single_flash_time));

        mRecDurationTipsTv.setText(getSourceString(SrcStringManager.SRC_devicesetting_flash_alarm_purpose));

        // The adapter reports taps back to this activity, which implements its item click
        // listener.
        DeviceSettingLaRecDurationAdapter adapter = new DeviceSettingLaRecDurationAdapter(this);
        adapter.addItem(itemInfos);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(this);

        mRecDurationListRv.setLayoutManager(new LinearLayoutManager(this));
        mRecDurationListRv.addItemDecoration(new DefaultItemDecoration(this, R.dimen.common_utils_divider_height, R.color.src_line_c9));
        mRecDurationListRv.setAdapter(adapter);
    }

    private void initData() {
        String uid = getIntent().getStringExtra("uid_key");
        // Without a uid, or with a uid the device list does not know, the screen closes at once.
        if (TextUtils.isEmpty(uid)) {
            finish();
            return;
        }
        DeviceWrapper deviceWrapper = DeviceListManager.getDefault().findDevice(uid);
        if (deviceWrapper == null) {
            finish();
            return;
        }
        mOptions = deviceWrapper.getDevice().getOptions();

        itemInfos = new ArrayList<>();
        // Builds durations of 5, 10, 15, 20, 25 and 30 seconds. An item starts selected when it
        // equals the device's current value: a reported 15 selects the third entry, and a value
        // outside these steps selects none.
        for (int i = 1; i < 7; i++) {
            int duration = 5 * i;
            DeviceSettingLaRecDurationAdapter.ItemInfo itemInfo = new DeviceSettingLaRecDurationAdapter.ItemInfo();
            itemInfo.setDuration(duration);
            itemInfo.setSelected(duration == mOptions.getLightAlarmDuration(true));
            itemInfos.add(itemInfo);
        }
    }

    @OnClick(R2.id.common_title_back_fl)
    public void onBackClicked(View view) {
        setResult();
    }

    @Override
    public void onBackPressed() {
        setResult();
        super.onBackPressed();
    }

    private void setResult() {
        // Only a tapped duration is saved. It is set through mOptions.restoreSession(), and
        // RESULT_OK is returned with an empty intent. With no tap the result stays unset, and the
        // screen finishes either way.
        if (mDurationInt != 0) {
            mOptions.restoreSession().setLightAlarmDuration(mDurationInt);
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
        }
        finish();
    }


    @Override
    public void onDurationSecItemClick(int dura, int curStatus) {
        // A zero duration is ignored, keeping the last valid choice.
        if (dura != 0) {
            mDurationInt = dura;
        }
    }
}
