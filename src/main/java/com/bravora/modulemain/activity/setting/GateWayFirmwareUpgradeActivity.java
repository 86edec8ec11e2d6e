/*
 * Shows a gateway and its channels as a selectable list and drives a one-key firmware upgrade for
 * the chosen rows. On creation, a single device session reads the settings, and its success
 * callback rebuilds mData in a fixed row order that the upgrade code later addresses by index.
 * Tapping upgrade marks the chosen rows Ready and sends a set session. Once that succeeds, a
 * background thread polls the upgrade status about once a second and maps the reported index and
 * status onto rows, until a null status ends the run. Row updates, toasts and dialog changes are
 * posted to mHandler or runOnUiThread because polling runs on its own thread.
 */
package com.bravora.modulemain.activity.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.FirmwareUpdateRecyclerAdapter;
import com.bravora.modulemain.base.BaseSettingActivity;
import com.bravora.modulemain.decoration.SettingItemDecoration;
import com.bravora.modulemain.helper.log.SettingLogger;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

@Route("com.bravora.modulemain.activity.setting.GateWayFirmwareUpgradeActivity")
public class GateWayFirmwareUpgradeActivity extends BaseSettingActivity implements SwipeRefreshLayout.OnRefreshListener {


    public static final String BUNDLE_DEVICE_INFO = "device_info";

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    JARecyclerView mRecyclerView;
    @BindView(R.id.one_key_upgrade_tv)
    TextView mUpGradeTv;

    private FirmwareUpdateRecyclerAdapter mAdapter;

    /**
     * Set once the upgrade request succeeds; both exit paths then return RESULT_OK to the caller.
     */
    private boolean isOperateUpgrade;

    private static final String TAG = "GateWayFirmwareUpgrade";

    /**
     * True from the start of polling until handleAllComplete clears it, and makes onClickUpgrade
     * return at once in the meantime.
     */
    private boolean mHasUpgrade;
    private LoadingDialog mLoadingDialog;
    private List<FirmwareUpdateRecyclerAdapter.ItemInfo> mData;

    private static final int WHAT_SWI_HIDE = 0x00;//隐藏
    private static final int WHAT_SWI_SHOW = WHAT_SWI_HIDE + 1;//显示

    /**
     * Set by handleAllComplete; the polling loop stops on its next pass once this is true.
     */
    private boolean mIsOverUpgrade;

    private int isChooseCount;
    private RotateAnimation mAnimation;

    /**
     * Order matters: views are bound before initView uses them, mData exists before the item
     * decoration reads it, and getData runs last because its callback fills mAdapter. The queued
     * WHAT_SWI_SHOW keeps the spinner on until updateUI posts setRefreshing(false).
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.main_activity_setting_gate_way_firmware_upgrade);
        ButterKnife.bind(this);
        initData();
        initView();
        getData();
        // 标识一进入页面就刷新
        mHandler.sendEmptyMessage(WHAT_SWI_SHOW);

    }

    private void initData() {
        mData = new ArrayList<>();
        // The restored logger records the upgrade request in onClickUpgrade.
        mSettingLogger = SettingLogger.restoreFromMemory();
    }

    private void initView() {
        setBaseTitle(getSourceString(SrcStringManager.SRC_devSettings_deviceUpdate));

        mUpGradeTv.setText(getSourceString(SrcStringManager.SRC_devicesetting_Update));

        //loading
        mLoadingDialog = new LoadingDialog(this);

        //recycler
        mAdapter = new FirmwareUpdateRecyclerAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // The decoration asks for each position whether to pad, reading mData, so positions match
        // the rows that updateUI hands to the adapter. Dividers are drawn at every position.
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

        mRefreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh is disabled, so the spinner only appears when set through mHandler and
        // is cleared by updateUI.
        mRefreshLayout.setEnabled(false);
    }

    /**
     * 获取数据
     */
    private void getData() {
        // One session fetches all of these settings together, and closeAfterFinish ends it after
        // the reply. Only ret 0 rebuilds the list; any other result leaves the list as it was.
        mDeviceOption.newGetSession()
                .closeAfterFinish()
                .usePassword()
                .appendDeviceInfo()
                .appendModeSetting()
                .appendAlarmSetting()
                .appendRecordManager()
                .appendChannelManager(mCurrentChannel)
                .appendChannelInfo()
                .appendChannelStatus()
                .appendWirelessCheck()
                .appendFeature()
                .appendWorkMode()
                .appendCoverSetting()
                .addListener(new OptionSessionCallback() {
                    @Override
                    public void onSessionListener(MonitorDevice monitorDevice, int ret, int arg1, int arg2) {
                        // Late callbacks are ignored once the activity is finishing, so a closing
                        // screen is not touched.
                        if (isFinishing()){
                            return;
                        }
                        if (ret == 0){
                            updateUI();
                        }
                    }
                })
                .commit();
    }

    /**
     * 获取设备状态
     */
    private void checkChannelStatus() {
        // Set before the thread starts, so a tap that arrives during polling is already ignored.
        mHasUpgrade = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass sends one status request and then sleeps for one second. The loop ends
                // when the activity finishes or mIsOverUpgrade becomes true.
                while (true) {
                    if (isFinishing()){
                        break;
                    }
                    if (!mIsOverUpgrade) {
                        Log.i(TAG, "updateUI: ----------： 固件更新中");
                        // A successful reply leads to upStatueUI, which reads the upgrade status,
                        // index, progress and error text from mDeviceOption.
                        mDeviceOption.newGetSession()
                                .closeAfterFinish()
                                .usePassword()
                                .appendSystemOperation(true)
                                .addListener(new OptionSessionCallback() {
                                    @Override
                                    public void onSessionListener(MonitorDevice monitorDevice, int ret, int arg1, int arg2) {
                                        if (isFinishing()){
                                            return;
                                        }
                                        if (ret == 0) {
                                            upStatueUI();
                                        }
                                    }
                                }).commit();
                        // An interrupted sleep is only logged, and the loop continues with the
                        // next request.
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.i(TAG, "updateUI: --------> 一键更新结束");
                        break;
                    }
                }
            }
        }).start();
    }

    /**
     * Builds the rows in the order the upgrade code relies on: row 0 device name, row 1 tip, row 2
     * channel header, rows 3 to 3+n-1 one per channel, then a final device row. With 4 channels
     * this gives 8 rows, and the final row is index 7. Enabled channels start as
     * EnableDismissChoose and disabled ones as UnEnable, which keeps them out of the upgrade.
     */
    private void updateUI() {
        // 清除当前的数据
        mData.clear();
        // 设备名称
        FirmwareUpdateRecyclerAdapter.ItemInfo nickName = FirmwareUpdateRecyclerAdapter.addItem(mDeviceWrapper.getInfo().getNickname(), FirmwareUpdateRecyclerAdapter.ItemInfo.ItemState.Normal);
        mData.add(nickName);
        // 提示
        FirmwareUpdateRecyclerAdapter.ItemInfo tip = FirmwareUpdateRecyclerAdapter.addItemTipLine();
        mData.add(tip);
        // channel
        FirmwareUpdateRecyclerAdapter.ItemInfo channelNick = FirmwareUpdateRecyclerAdapter.addItem(mDeviceWrapper.getInfo().getNickname() + "、" + getSourceString(SrcStringManager.SRC_channel), FirmwareUpdateRecyclerAdapter.ItemInfo.ItemState.Normal);
        mData.add(channelNick);
        // getMaxChannel sets the number of channel rows; a count of 0 leaves only the header
        // between the tip and the final row.
        int channelCount = mDeviceOption.getMaxChannel();
        for (int i = 0; i < channelCount; i++) {
            FirmwareUpdateRecyclerAdapter.ItemInfo channelItem;
            String channelName = mDeviceWrapper.getCameraInfo(i).getName();
            if (mDeviceOption.isChannelEnabled(i)) {
                channelItem = FirmwareUpdateRecyclerAdapter.addItem(channelName, FirmwareUpdateRecyclerAdapter.ItemInfo.ItemState.EnableDismissChoose);
            } else {
                channelItem = FirmwareUpdateRecyclerAdapter.addItem(channelName, FirmwareUpdateRecyclerAdapter.ItemInfo.ItemState.UnEnable);
            }
            // Only the last channel row has padding turned off; every earlier channel row keeps
            // it.
            if (i == channelCount - 1) {
                channelItem.setEnablePadding(false);
            } else {
                channelItem.setEnablePadding(true);
            }
            mData.add(channelItem);
        }
        // 网桥
        FirmwareUpdateRecyclerAdapter.ItemInfo updateItem = FirmwareUpdateRecyclerAdapter.addItem(mDeviceWrapper.getInfo().getNickname(), FirmwareUpdateRecyclerAdapter.ItemInfo.ItemState.EnableDismissChoose);
        mData.add(updateItem);

        // mHandler was created on the main thread, so posting here moves the adapter update and
        // spinner change there from the session callback.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.setData(mData);
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 获取升级设备的状态
     */
    private void upStatueUI() {
        // A null status is taken as the end of the whole run: chosen rows are marked Complete and
        // polling stops.
        String status = mDeviceOption.getUpgradeStatus();
        String errMsg;
        if (status == null) {
            handleAllComplete();
            return;
        }
        errMsg = mDeviceOption.getUpgradeErrDescription();
        try {
            // 获取正在升级的序号
            int gatewayStatus = mDeviceOption.getUpgradeIndex();
            // 获取进度
            int progress = mDeviceOption.getUpgradeProgress();
            // When the index equals 65536, the progress goes to row 0 if that row is chosen and to
            // the final row otherwise.
            if (gatewayStatus == 65536) {//当前设备为勾选更新对象
                if (mAdapter.getData().get(0).isChoose()) {
                    handleSettingItemStatus(mAdapter.getData().get(0), 0, status, errMsg, progress);
                } else {
                    handleSettingItemStatus(mAdapter.getData().get(mAdapter.getData().size() - 1), mAdapter.getData().size() - 1, status, errMsg, progress);
                }
            } else {
                // Any other index maps to a channel row by adding 3, and the first three rows and
                // the final row are skipped. For example, index 1 lands on row 4. An index with no
                // matching row updates nothing.
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (i < 3) continue;
                    if (i == mAdapter.getData().size() - 1) continue;
                    if (3 + gatewayStatus == i) {
                        handleSettingItemStatus(mAdapter.getData().get(i), i, status, errMsg, progress);
                    }

                }
            }
        } catch (Exception e) {
            // Any exception in the lookup, such as an empty list at get(0), is only logged, and
            // this poll is dropped.
            e.printStackTrace();
        }

    }

    /**
     * Starts empty, so a first not_init does not count as a finished step.
     */
    private String mLastStatus = "";// 防止重复的string导致多次(下载，更新) 无法更新进度的问题
    private String mLastError = "";// 防止重复的error导致多次toast

    /**
     * Updates one row from a polled status. not_init counts as Complete only right after
     * downloading or upgrading, so a reset that follows progress is shown as done. error is also
     * shown as Complete, and its reason is left to the toast. Unknown statuses change nothing but
     * are still remembered.
     */
    private void handleSettingItemStatus(FirmwareUpdateRecyclerAdapter.ItemInfo itemInfo, int position, String status, String err, int progress) {
        switch (status) {
            case "not_init":// 初始化/重置
                // 处理初始化的时机,之前是下载中 更新中 的状态
                if (mLastStatus.equals("downloading_fireware") || mLastStatus.equals("upgrading_device")) {
                    itemInfo.setItemState(FirmwareUpdateRecyclerAdapter.ItemInfo.ItemState.Complete);
                }
                break;
            case "downloading_fireware":// 下载中
                itemInfo.setItemState(FirmwareUpdateRecyclerAdapter.ItemInfo.ItemState.Updating);
                itemInfo.setProgress(progress);
                break;
            case "upgrading_device":// 更新中
                itemInfo.setItemState(FirmwareUpdateRecyclerAdapter.ItemInfo.ItemState.Updating);
                itemInfo.setProgress(progress);
                break;
            case "completed":// 更新完成
                itemInfo.setItemState(FirmwareUpdateRecyclerAdapter.ItemInfo.ItemState.Complete);
                break;
            case "error":// 更新失败
                itemInfo.setItemState(FirmwareUpdateRecyclerAdapter.ItemInfo.ItemState.Complete);
                break;
            default:
                break;
        }
        // Recorded after the switch, so the not_init check compares against the previous poll
        // rather than this one.
        mLastStatus = status;
        // The row refresh and any toast run on the main thread through mHandler.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyItemChanged(position);
                // An empty err shows nothing. UPGRADE_ERROR_NONE is stored like any other code, so
                // the sequence UPGRADE_DOWNLOAD_ERROR, UPGRADE_ERROR_NONE, UPGRADE_DOWNLOAD_ERROR
                // shows the download toast twice.
                if (!TextUtils.isEmpty(err)) {
                    // 防止相同的错误码重复提示
                    if (err.equals(mLastError)) {
                        return;
                    }
                    mLastError = err;
                    switch (err) {
                        case "UPGRADE_ERROR_NONE":
                            break;
                        case "UPGRADE_UPLOAD_ERROR":
                            JAToast.show(GateWayFirmwareUpgradeActivity.this, SrcStringManager.SRC_devicesetting_firmware_upgrade_upload_fail);
                            break;
                        case "UPGRADE_DOWNLOAD_ERROR":
                            JAToast.show(GateWayFirmwareUpgradeActivity.this, SrcStringManager.SRC_devicesetting_firmware_upgrade_load_fail);
                            break;
                        case "UPGRADE_LOW_BATTERY":
                            JAToast.show(GateWayFirmwareUpgradeActivity.this, SrcStringManager.SRC_devicesetting_firmware_upgrade_battery_low);
                            break;
                        case "UPGRADE_DEVICE_ERROR":
                            JAToast.show(GateWayFirmwareUpgradeActivity.this, SrcStringManager.SRC_devicesetting_firmware_upgrade_device_fail);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }


    /**
     * 全部升级结束,已勾选的条目置为完成
     */
    private void handleAllComplete() {
        // mIsOverUpgrade stops the polling loop, and mHasUpgrade is cleared so the upgrade tap is
        // no longer ignored.
        mIsOverUpgrade = true;
        mHasUpgrade = false;
        if (mAdapter != null) {
            // Row 2, UnEnable rows and unchosen rows are skipped; every other chosen row becomes
            // Complete, and the whole list is then redrawn on the main thread.
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                if (i == 2) continue;
                if (mAdapter.getData().get(i).getItemState() == FirmwareUpdateRecyclerAdapter.ItemInfo.ItemState.UnEnable) continue;
                if (!mAdapter.getData().get(i).isChoose()) continue;
                if (mAdapter.getData().get(i).isChoose()) {
                    mAdapter.getData().get(i).setItemState(FirmwareUpdateRecyclerAdapter.ItemInfo.ItemState.Complete);
                }
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @OnClick(R.id.one_key_upgrade_tv)
    void onClickUpgrade(View view) {
        // Does nothing while a run is being polled. If no row is chosen, a toast is shown and
        // nothing is sent.
        if (mHasUpgrade) {
            return;
        }

        if (mAdapter.isAllUnChoose()) {
            JAToast.show(this, getSourceString(SrcStringManager.SRC_cloud_gw_upgrade));
            return;
        }

        // update becomes true only if a chosen, enabled row other than row 0 exists, and it is
        // passed to upgradeFirmware. Choosing only row 0 sends false; choosing row 0 and row 3
        // sends true.
        boolean update = false;
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            // 置顶部分不可点击
            if (i == 0 || i == 2) {
                // Rows 0 and 2 are marked before the choice test, so they lose their choice
                // control whether or not they were chosen.
                mAdapter.getData().get(i).setDismissChooseItem(true);
            }
            if (mAdapter.getData().get(i).isChoose()) {
                // UnEnable rows are skipped even when chosen, so they never become Ready and never
                // set update.
                if (mAdapter.getData().get(i).getItemState() == FirmwareUpdateRecyclerAdapter.ItemInfo.ItemState.UnEnable) continue;
                if (i != 0) {
                    update = true;
                }
                // 通道置顶
                if (i == 2) {
                    mAdapter.getData().get(i).setContentDisMiss(true);
                }
                mAdapter.getData().get(i).setItemState(FirmwareUpdateRecyclerAdapter.ItemInfo.ItemState.Ready);
            }
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        // The button stays hidden unless the set session fails, which blocks repeat taps while the
        // request is pending.
        mUpGradeTv.setVisibility(View.GONE);
        mAdapter.notifyDataSetChanged();
        mSettingLogger.upgradeFirmware();
        // This request only starts the run; progress arrives later through the checkChannelStatus
        // polling.
        mDeviceOption.newSetSession()
                .closeAfterFinish()
                .usePassword()
                .upgradeFirmware(update)
                .addListener(new OptionSessionCallback() {
                    @Override
                    public void onSessionListener(MonitorDevice monitorDevice, int ret, int arg1, int arg2) {
                        if (isFinishing()){
                            return;
                        }
                        // Only a successful start records RESULT_OK for the caller and begins
                        // polling. On failure the dialog is closed and the button is shown again.
                        if (ret == 0) {
                            isOperateUpgrade = true;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mLoadingDialog.dismiss();
                                }
                            });
                            // 开始获取设备的升级状态
                            checkChannelStatus();
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mLoadingDialog.dismiss();
                                    mUpGradeTv.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }
                })
                .commit();
    }

    @Override
    public void onRefresh() {

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_SWI_SHOW:
                    mRefreshLayout.setRefreshing(true);
                    break;
                case WHAT_SWI_HIDE:
                    mRefreshLayout.setRefreshing(false);
                default:
                    break;
            }
        }
    };

    @OnClick(R.id.common_title_back_fl)
    void onClickBack(View view) {
        // Mirrors onBackPressed, so both exits report RESULT_OK after a started upgrade. The
        // loading dialog is dismissed before finish so it does not outlive the activity's window.
        if (isOperateUpgrade) {
            setResult(RESULT_OK);
        }
        if (mLoadingDialog != null){
            mLoadingDialog.dismiss();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back presses report RESULT_OK under the same condition as the title back button.
        if (isOperateUpgrade) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}
