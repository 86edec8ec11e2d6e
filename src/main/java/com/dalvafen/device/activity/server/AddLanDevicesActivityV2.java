/*
 * Same batch LAN add screen with its own layout and an ID-addition title, plus underlined link
 * text that opens the IP/DDNS add screen.
 */
package com.dalvafen.device.activity.server;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.bravora.modulesrc.SrcStringManager;

public class AddLanDevicesActivityV2 extends AddLanDevicesActivity {

    private static final String TAG = "AddLanDevicesActivityV2";

    @BindView(R2.id.other_tv)
    TextView mOtherTv;

    @Override
    protected int getLayoutId() {
        return R.layout.device_activity_add_lan_v2;
    }

    @Override
    protected void init() {
        super.init();

        setBaseTitle(getSourceString(SrcStringManager.SRC_addDevice_ID_addition));
        //设置文字下划线
        mOtherTv.getPaint().setUnderlineText(true);
        //设置为抗锯齿
        mOtherTv.getPaint().setAntiAlias(true);
        mOtherTv.setText(SrcStringManager.SRC_addDevice_process_IP_DDNS_add);
    }

    @OnClick(R2.id.other_tv)
    public void onOtherClicked() {
        // The link is ignored while the finish flag is set; otherwise AddIPDeviceActivity starts
        // without expecting a result, and this screen stays open.
        if (mIsFinish) {
            return;
        }

        Intent intent = new Intent(this, AddIPDeviceActivity.class);
        startActivity(intent);
    }
}
