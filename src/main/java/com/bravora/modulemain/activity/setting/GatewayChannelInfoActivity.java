/*
 * Shows one channel of a gateway device as three setting rows, an editable name plus read-only
 * model and firmware version, and returns the edited name to the caller. onCreate binds the views,
 * then initData reads the device, channel index and remote info from the intent and wires the
 * list, then initView builds the rows from that data, so initView depends on initData having run
 * first. Leaving through the title back button or system back checks the name and finishes with
 * RESULT_OK and a "channel_name" extra. An empty or over-long name shows a toast and keeps the
 * screen open.
 */
package com.bravora.modulemain.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.text.TextUtilsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.dalvafen.device.utils.LimitStringTool;
import com.bravora.commonutils.dialog.AlertToast;
import com.bravora.commonutils.pojo.CameraInfo;
import com.bravora.commonutils.pojo.DeviceInfo;
import com.bravora.commonutils.pojo.RemoteInfo;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.SettingItemRecyclerAdapter;
import com.bravora.modulemain.base.BaseActivity;
import com.bravora.modulemain.decoration.SettingItemDecoration;
import com.bravora.modulemain.pojo.SettingItemInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 网关模式-通道修改
 */
@Route("com.bravora.modulemain.activity.setting.GatewayChannelInfoActivity")
public class GatewayChannelInfoActivity extends BaseActivity implements SettingItemRecyclerAdapter.OnItemClickListener  {

    @BindView(R.id.recycler_view)         JARecyclerView mRecyclerView;

    private CameraInfo mCameraInfo;
    private DeviceInfo mDeviceInfo;
    private RemoteInfo mRemoteInfo;
    /**
     * Indexes both the device's camera list and the remote's channel info list; it is 0 when the
     * extra is absent.
     */
    private int mCurrentChannel;

    private SettingItemRecyclerAdapter mAdapter;

    /**
     * Backs the adapter and also answers the decoration's per-position padding queries, so
     * positions line up with the rows in this list.
     */
    private List<SettingItemInfo> mData = new ArrayList<>();
    /**
     * Held in a field because onClickBack reads the name typed into this row.
     */
    private SettingItemInfo mChannelNameInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_gateway_channel_info_layout);
        ButterKnife.bind(this);
        setBaseTitle(getSourceString(SrcStringManager.SRC_device_information));
        initData();
        initView();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // The starting intent is expected to carry "device_info" and "remote_info";
        // "device_channel" is optional.
        mDeviceInfo = (DeviceInfo) bundle.getSerializable("device_info");
        mCurrentChannel = bundle.getInt("device_channel", 0);
        mRemoteInfo = (RemoteInfo) bundle.getSerializable("remote_info");
        // The channel must be a valid index into the camera list; for example, channel 2 needs at
        // least three cameras.
        mCameraInfo = mDeviceInfo.getCameraList().get(mCurrentChannel);

        mAdapter = new SettingItemRecyclerAdapter(this);
        mAdapter.setOnItemClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Padding follows each row's own flag, while a divider is drawn under every row.
        mRecyclerView.addItemDecoration(new SettingItemDecoration(this, new SettingItemDecoration.OnPaddingListener() {
            @Override
            public boolean enablePadding(int position) {
                return mData.get(position).isEnablePadding();
            }
            @Override
            public boolean enableDivider(int position) {
                return true;
            }
        }));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initView() {
        // 适配阿拉伯语
        int directionality = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
        if (directionality == View.LAYOUT_DIRECTION_RTL) {
            View backView = findViewById(R.id.common_title_back_fl);
            if (backView != null) {
                backView.setRotation(180);
            }
        }

        // 名称
        mChannelNameInfo = SettingItemRecyclerAdapter
                .addItem(1,
                        getSourceString(SrcStringManager.SRC_device_nick_designation),
                        mCameraInfo.getName());
        mChannelNameInfo.setEnablePadding(true);
        mChannelNameInfo.setContentMaxLength(30);
        mData.add(mChannelNameInfo);

        // 型号
        SettingItemInfo modelInfo = SettingItemRecyclerAdapter
                .addItem(2,
                        getSourceString(SrcStringManager.SRC_devicesetting_device_model),
                        mRemoteInfo.getIPCam().getChannelInfo().get(mCurrentChannel).getModel());
        modelInfo.setEnablePadding(true);
        modelInfo.setNextIcon(false);
        mData.add(modelInfo);

        // 版本号
        SettingItemInfo firmwareInfo = SettingItemRecyclerAdapter
                .addItem(2,
                        getSourceString(SrcStringManager.SRC_devSetting_firmware_version),
                        mRemoteInfo.getIPCam().getChannelInfo().get(mCurrentChannel).getVersion());
        firmwareInfo.setEnablePadding(true);
        firmwareInfo.setNextIcon(false);
        mData.add(firmwareInfo);

        // The rows are handed over only after all three exist, in the display order name, model,
        // version.
        mAdapter.setItemData(mData);
    }

    @OnClick(R.id.common_title_back_fl)
    void onClickBack() {
        // If the name row was never built, back does nothing and the screen stays open.
        if (mChannelNameInfo == null) {
            return;
        }
        // Trimming first means a name of only spaces counts as empty, and the trimmed text is what
        // gets returned.
        String name = mChannelNameInfo.getEditContent().trim();
        if (TextUtils.isEmpty(name)) {
            AlertToast.makeText(this, getSourceString(SrcStringManager.SRC_channel_name_be_empty),Toast.LENGTH_SHORT).show();
            return;
        }
        // The limit of 30 is counted by LimitStringTool, the same figure given to the row as its
        // maximum length.
        if (LimitStringTool.isMoreThanLimitCount(name, 30)) {
            AlertToast.makeText(this, getSourceString(SrcStringManager.SRC_devSetting_name_length_not_more_than_15),Toast.LENGTH_SHORT).show();
            return;
        }
        // The result carries only the new name, under "channel_name"; model and version are never
        // sent back.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("channel_name", name);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // System back goes through the same checks, so the screen cannot be left with an invalid
        // name.
        onClickBack();
    }

    @Override
    public void onItemClick(View view, SettingItemInfo item, int position) {

    }
}
