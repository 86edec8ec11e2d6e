/*
 * Test screen that shows the device list layout and binds its recycler view, with no further
 * behaviour.
 */
package com.bravora.modulemain.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.annotation.Route;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.base.BaseActivity;

/**
 * @Description 测试Activity
 */
@Route("com.bravora.modulemain.activity.TestActivity")
public class TestActivity extends BaseActivity {

    private static final String TAG = "TestActivity";

    /**
     * Uses an R2 id because annotation values must be constants. The field is filled by
     * ButterKnife.bind in onCreate.
     */
    @BindView(R2.id.device_group_rcl)
    RecyclerView mRecyclerView;

    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_fragment_device_list_layout);
        // Must come after setContentView, because binding looks up the view in the content that
        // call inflated.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
