/*
 * Shows a fixed list of SIM card status descriptions. After binding, initView sets the title,
 * wires the back action and writes each string from IDS into the matching child of the content
 * layout, in order.
 */
package com.bravora.modulemain.activity.lte;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.annotation.Route;
import com.talrebex.zosicloud.R;
import com.bravora.modulemain.base.BaseActivity;
import com.bravora.modulesrc.SrcStringManager;

@Route("com.bravora.modulemain.activity.lte.SimCardStatusActivity")
public class SimCardStatusActivity extends BaseActivity {
    private static final String TAG = "SimCardStatusActivity";

    @BindView(R.id.content_layout)
    LinearLayout mContentLayout;

    /**
     * String ids, one per row. Their order must match the order of the child rows in the content
     * layout.
     */
    private static final int[] IDS = {SrcStringManager.SRC_devicesetting_4G_card_sim_card_online
    ,SrcStringManager.SRC_devicesetting_4G_card_sim_card_device_has_electricity
    ,SrcStringManager.SRC_devicesetting_4G_card_sim_card_device_has_signal
    ,SrcStringManager.SRC_devicesetting_4G_card_sim_card_offline
    ,SrcStringManager.SRC_devicesetting_4G_card_sim_card_device_no_electricity
    ,SrcStringManager.SRC_devicesetting_4G_card_sim_card_battery_low
    ,SrcStringManager.SRC_devicesetting_4G_card_sim_card_no_signal};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from com.bravora.modulemain.R, while the bound view id comes from the
        // imported R.
        setContentView(com.bravora.modulemain.R.layout.main_activity_sim_card_status);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setBaseTitle(getSourceString(SrcStringManager.SRC_devicesetting_4G_card_sim_card_on_off_status));
        bindFinish();
        // Rows past the end of IDS keep their layout text. If there are fewer rows than IDS
        // entries, the later strings go unused.
        for (int i=0;i<mContentLayout.getChildCount();i++) {
            if (i < IDS.length) {
                ((TextView)mContentLayout.getChildAt(i)).setText(IDS[i]);
            }
        }
    }
}
