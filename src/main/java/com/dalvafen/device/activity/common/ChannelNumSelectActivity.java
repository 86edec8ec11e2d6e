/*
 * Lets the user pick a channel count from a fixed string array and returns the choice. The current
 * value arrives under INTENT_CHANNEL, and initData() marks its row in
 * DeviceChannelRecyclerAdapter. A tap on a different row sends that value back with RESULT_OK and
 * closes the screen.
 */
package com.dalvafen.device.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.adapter.DeviceChannelRecyclerAdapter;
import com.bravora.commonutils.decoration.CommonItemDecoration;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulesrc.SrcStringManager;

import java.util.Arrays;

public class ChannelNumSelectActivity extends BaseActivity implements DeviceChannelRecyclerAdapter.OnChannelItemClickListener {

    @BindView(R2.id.common_title_tv) TextView mCommonTitleTv;
    @BindView(R2.id.list_rv) JARecyclerView mRecyclerView;

    private DeviceChannelRecyclerAdapter mAdapter;

    private String mCurrentChannel;

    public final static String INTENT_CHANNEL = "intent_channel";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.device_activity_add_lan);
        // Views must be bound before initView() touches them; initData() only builds the adapter.
        ButterKnife.bind(this);

        initData();
        initView();
    }

    private void initData() {
        // The caller must pass INTENT_CHANNEL, because equals() is called on it here and again on
        // every click.
        mCurrentChannel = getIntent().getStringExtra(INTENT_CHANNEL);

        String[] items = getResources().getStringArray(R.array.device_default_channel_item);
        // Stays 0 when no entry matches, so an unknown current value highlights the first row. A
        // match in the third entry gives 2.
        int selectIndex = 0;

        for (int i = 0; i < items.length; i ++) {
            if (mCurrentChannel.equals(items[i])) {
                selectIndex = i;
                break;
            }
        }

        mAdapter = new DeviceChannelRecyclerAdapter(this);
        mAdapter.setOnChannelItemClickListener(this);
        mAdapter.setData(Arrays.asList(items));
        mAdapter.setSelectIndex(selectIndex);
    }

    private void initView() {
        // title
        bindBack();
        mCommonTitleTv.setText(SrcStringManager.SRC_addDevice_choose_channel);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new CommonItemDecoration(this,
                getResources().getColor(com.bravora.modulesrc.R.color.src_line_c9),
                getResources().getDimensionPixelSize(R.dimen.common_utils_divider_height),
                getResources().getDimensionPixelSize(R.dimen.common_utils_default_padding), 0));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onChannelItemClicked(String item) {
        // Tapping the row that is already current does nothing, and the screen stays open. The
        // incoming intent is reused, so its other extras go back along with the new channel.
        if (!mCurrentChannel.equals(item)) {
            Intent intent = getIntent();
            intent.putExtra(INTENT_CHANNEL, item);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
