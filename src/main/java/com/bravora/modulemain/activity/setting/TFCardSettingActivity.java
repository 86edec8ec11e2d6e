/*
 * Shows a device's memory card status, remaining capacity and a format entry as a three-row list,
 * and sends format and repair commands to the device. initData builds one get session and commits
 * it; its callback runs updateUI, which fills or updates the rows and posts the adapter refresh to
 * mHandler. A non-zero callback source re-commits the session, at most three times until onRefresh
 * resets the count. After a format command, checkTFCardStatus starts a polling thread that
 * re-commits the same get session until updateUI reports an "ok" card through mIsFormatOver, or
 * the card stays missing. A completed format sets isFormat, so leaving the screen returns
 * RESULT_OK.
 */
package com.bravora.modulemain.activity.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.GetOptionSession;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.SettingItemRecyclerAdapter;
import com.bravora.modulemain.base.BaseSettingActivity;
import com.bravora.modulemain.decoration.SettingItemDecoration;
import com.bravora.modulemain.helper.log.SettingLogger;
import com.bravora.modulemain.pojo.SettingItemInfo;
import com.bravora.modulemain.utils.SettingUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

@Route("com.bravora.modulemain.activity.setting.TFCardSettingActivity")
public class TFCardSettingActivity extends BaseSettingActivity implements SettingItemRecyclerAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "TFCardSetting";
    public static final String BUNDLE_DEVICE_INFO = "device_info";

    /**
     * Hides the frame bound here; initView sets it to GONE.
     */
    @BindView(R2.id.common_title_right_fl)
    FrameLayout mBackFl;

    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R2.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private SettingItemRecyclerAdapter mAdapter;
    private List<SettingItemInfo> mData;
    /**
     * The three row objects are created once by updateUI and then changed in place, which is why
     * later updates only need notifyDataSetChanged.
     */
    SettingItemInfo mTFCardStatusInfo;
    SettingItemInfo mTFCardSizeInfo;
    SettingItemInfo mTFFormatInfo;
    private LoadingDialog mLoadingDialog;
    private AlertDialog mFormatDialog;
    private GetOptionSession mGetSession;
    /**
     * Set by the polling thread only when a format has been confirmed; read by setResult().
     */
    private boolean isFormat;
    /**
     * Raw status string from the device option, such as "ok", "formatting", "abnormal",
     * "exception" or "no_tfcard". It is written by updateUI and read by the polling thread and by
     * the click handlers.
     */
    private String mCurrentTFStatus = null;
    /**
     * Set by every updateUI that sees an "ok" card; checkTFCardStatus clears it first, so only an
     * update that arrives after the format command ends polling.
     */
    private boolean mIsFormatOver;
    /**
     * At most one poller runs. Dismissing the loading dialog interrupts it and nulls this field,
     * which lets a later format start a fresh thread.
     */
    private Thread mQueryThread = null;
    /**
     * Counts re-commits after failed get callbacks, capped at 3 in the session listener.
     */
    private int mRetryCount = 0;

    private static final int WHAT_SWI_HIDE = 0;
    private static final int WHAT_SWI_SHOW = 1;
    /**
     * Switches the swipe-refresh spinner on the thread that owns this handler, so code off that
     * thread can request the change by message.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_SWI_HIDE:
                    mRefreshLayout.setRefreshing(false);
                    break;
                case WHAT_SWI_SHOW:
                    mRefreshLayout.setRefreshing(true);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * True between confirming a repair and the next updateUI, which then closes the loading
     * dialog.
     */
    private boolean mRepairing;
    private AlertDialog mRepairDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_setting_tfcard);
        ButterKnife.bind(this);

        initData();
        initView();

    }

    @Override
    protected void onDestroy() {
        // Closing the session and interrupting the poller stop further callbacks and commits after
        // the screen is gone.
        mGetSession.close();
        if (mQueryThread != null) {
            mQueryThread.interrupt();
            mQueryThread = null;
        }
        super.onDestroy();
    }

    private void initData() {
        mData = new ArrayList<>();

        // Shows the spinner before the first query; updateUI turns it off when it first fills the
        // list.
        mHandler.sendEmptyMessage(WHAT_SWI_SHOW);

        mSettingLogger = SettingLogger.restoreFromMemory();

        // One reusable get session that asks for memory card data. It is committed here and again
        // by onRefresh, by the retry branch and by the polling thread.
        mGetSession = mDeviceOption.newGetSession()
                .usePassword()
                .appendTFCardManager(false)
                .addListener(new OptionSessionCallback() {
                    @Override
                    public void onSessionListener(MonitorDevice device, int source, int session, int type) {
                        // Source 0 means success here; any other value retries. Example: three
                        // failures give three re-commits, and a fourth failure stops retrying.
                        if (source == 0) {
                            updateUI();
                        } else {
                            if (mRetryCount < 3) {
                                mRetryCount++;
                                mGetSession.commit();
                            }
                        }
                    }
                });
        mGetSession.commit();
    }

    private void initView() {

        setBaseTitle(getSourceString(SrcStringManager.SRC_devSettings_deviceStorage));

        mBackFl.setVisibility(View.GONE);

        mLoadingDialog = new LoadingDialog(this);
        // Any dismissal of the loading dialog, whether from success, failure, a timeout or the
        // user, also stops polling.
        mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mQueryThread != null) {
                    mQueryThread.interrupt();
                    mQueryThread = null;
                }
            }
        });

        mAdapter = new SettingItemRecyclerAdapter(this);
        mAdapter.setOnItemClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SettingItemDecoration(this, new SettingItemDecoration.OnPaddingListener() {
            @Override
            public boolean enablePadding(int position) {
                // Padding per row comes from each SettingItemInfo; enableDivider always returns
                // true.
                return mData.get(position).isEnablePadding();
            }

            @Override
            public boolean enableDivider(int position) {
                return true;
            }
        }));
        mRecyclerView.setAdapter(mAdapter);

        // Pull-to-refresh is disabled, yet the listener stays registered so onRefresh still works
        // if the layout is enabled.
        mRefreshLayout.setEnabled(false);
        mRefreshLayout.setOnRefreshListener(this);
    }

    @OnClick(R2.id.common_title_back_fl)
    void onClickBack(View view) {
        setResult();
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult();
        super.onBackPressed();
    }

    /**
     * Sets RESULT_OK only after a confirmed format; otherwise the Activity default result is left
     * as it is.
     */
    private void setResult() {
        if (isFormat) {
            setResult(Activity.RESULT_OK);
        }
    }

    private void updateUI() {
        // Read before any rows are added, so the first call hands the list to the adapter and
        // later calls only notify it.
        final boolean isFirst = mData.isEmpty();
        mCurrentTFStatus = mDeviceOption.getTFCardStatus();
        String status = SettingUtil.getTFStateValue(this, mCurrentTFStatus);

        if (mTFCardStatusInfo == null) {
            mTFCardStatusInfo = SettingItemRecyclerAdapter.addItem(2,
                    getSourceString(SrcStringManager.SRC_tfCard_status),
                    status);
            mTFCardStatusInfo.setNextIcon(false);
            mTFCardStatusInfo.setEnablePadding(true);
            mData.add(mTFCardStatusInfo);
        } else {
            mTFCardStatusInfo.setContent(status);
        }
        // The status text is compared with localised strings rather than raw codes. An exception
        // or missing-card text is coloured, and only the exception text gets the next arrow.
        if (status.equals(getSourceString(SrcStringManager.SRC_alarm_tf_exception))
                || status.equals(getSourceString(SrcStringManager.SRC_tfCard_nothing))) {
            mTFCardStatusInfo.setContentColor(R.color.src_c23);
        }
        if (status.equals(getSourceString(SrcStringManager.SRC_alarm_tf_exception))) {
            mTFCardStatusInfo.setNextIcon(true);
        }

        String leaveSize;
        // Capacity is computed only for an "ok" card; every other status shows the unknown text.
        if ("ok".equals(mCurrentTFStatus)) {
            mIsFormatOver = true;
            // 获取剩余空间容量大小
            String totalSpace = mDeviceOption.getTFCardTotalSpace();
            String familySpace = mDeviceOption.getTFCardLeaveSpace();
            leaveSize = getTotalOrLeave(totalSpace, familySpace);
        } else {
            leaveSize = getSourceString(SrcStringManager.SRC_devicesetting_4G_device_unknown);
        }

        if (mTFCardSizeInfo == null) {
            mTFCardSizeInfo = SettingItemRecyclerAdapter.addItem(2,
                    getSourceString(SrcStringManager.SRC_devicesetting_remain_available_capacity),
                    leaveSize);
            mTFCardSizeInfo.setNextIcon(false);
            mTFCardSizeInfo.setEnablePadding(true);
            mData.add(mTFCardSizeInfo);
        } else {
            mTFCardSizeInfo.setContent(leaveSize);
        }

        // The format row is added once, with empty content and the format alert as its extra text.
        if (mTFFormatInfo == null) {
            mTFFormatInfo = SettingItemRecyclerAdapter.addItem(2,
                    getSourceString(SrcStringManager.SRC_format),
                    "",
                    getSourceString(SrcStringManager.SRC_tfCard_format_alert));

            mTFFormatInfo.setNextIcon(true);
            mTFFormatInfo.setEnablePadding(true);
            mData.add(mTFFormatInfo);
        }

        // The list and dialog changes are posted to mHandler because this method runs from the
        // session callback.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isFirst) {
                    mRefreshLayout.setRefreshing(false);
                    mAdapter.setItemData(mData);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                if (mRepairing) {
                    mRepairing = false;
                    if (mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                }

                // An abnormal or exception card opens the repair prompt after every update, not
                // only the first.
                if ("abnormal".equals(mCurrentTFStatus) || "exception".equals(mCurrentTFStatus)) {
                    showRepairTFCardDialog();
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, SettingItemInfo itemInfo, int position) {
        String title = String.valueOf(itemInfo.getTitle());
        if (title.equals(getSourceString(SrcStringManager.SRC_format))) {
            // Formatting is refused until at least one status has arrived.
            if (TextUtils.isEmpty(mCurrentTFStatus)) {
                return;
            }

            if ("formatting".equals(mCurrentTFStatus)) {
                Toast.makeText(this, SettingUtil.getTFStateValue(this, mCurrentTFStatus), Toast.LENGTH_SHORT).show();
            } else {
                showTFCardDialog();
            }
        } else if (title.equals(getSourceString(SrcStringManager.SRC_tfCard_status))) {
            // A tap on the status row opens repair only for "abnormal"; "exception" gets the
            // prompt automatically from updateUI.
            if ("abnormal".equals(mCurrentTFStatus)) {
                showRepairTFCardDialog();
            }
        }
    }

    @Override
    public void onRefresh() {
        mRetryCount = 0;
        mGetSession.commit();
    }

    /**
     * Builds the repair prompt on first use and then reuses it, showing it only when it is hidden.
     * On the first call show() runs before the title and buttons are filled.
     */
    private void showRepairTFCardDialog() {
        if (mRepairDialog == null) {
            mRepairDialog = new AlertDialog(this);
            mRepairDialog.show();
            mRepairDialog.titleTv.setText(SrcStringManager.SRC_cloud_tips_cozy);
            mRepairDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_devicesetting_TF_card_need_formatte_prompt));
            mRepairDialog.cancelBtn.setText(SrcStringManager.SRC_cancel);
            mRepairDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mRepairDialog.confirmBtn.setText(SrcStringManager.SRC_format);
            mRepairDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag makes the next updateUI dismiss the loading dialog as well.
                    mRepairing = true;
                    mRepairDialog.dismiss();
                    mLoadingDialog.show();
                    // A one-shot set session that closes itself after it finishes. Its callback
                    // always dismisses the loading dialog, and on success it goes to MainActivity
                    // with CLEAR_TOP and a "from" extra.
                    mDeviceOption.newSetSession().closeAfterFinish()
                            .usePassword()
                            .repairTFCard()
                            .addListener(new OptionSessionCallback() {
                                @Override
                                public void onSessionListener(MonitorDevice device, int source, int session, int type) {
                                    mLoadingDialog.dismiss();

                                    if (source == 0) {
                                        Router.build("com.bravora.modulemain.activity.MainActivity")
                                                .with("from", Integer.valueOf(23))
                                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                                .go(TFCardSettingActivity.this);
                                    }
                                }
                            })
                            .commit();
                }
            });
        }
        if (!mRepairDialog.isShowing()) {
            mRepairDialog.show();
        }
    }

    /**
     * Builds the format confirmation once and reuses it; only the confirm button id starts a
     * format.
     */
    private void showTFCardDialog() {
        if (mFormatDialog == null) {
            mFormatDialog = new AlertDialog(this);
            mFormatDialog.show();
            mFormatDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_tfCard_format_alert_tips));
            mFormatDialog.cancelBtn.setText(SrcStringManager.SRC_cancel);
            mFormatDialog.confirmBtn.setText(SrcStringManager.SRC_confirm);
            mFormatDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mFormatDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onAlertDialogClick(View v) {
                    int viewId = v.getId();
                    if (viewId == R.id.dialog_confirm_btn) {
                        mFormatDialog.dismiss();
                        mLoadingDialog.show();

                        if (mSettingLogger != null) {
                            mSettingLogger.formatTFCard();
                        }

                        // A one-shot format command; only a success callback starts status
                        // polling.
                        mDeviceOption.newSetSession().closeAfterFinish()
                                .usePassword()
                                .formatTFCard()
                                .addListener(new OptionSessionCallback() {
                                    @Override
                                    public void onSessionListener(MonitorDevice device, int source, int session, int type) {
                                        if (source == 0) {
                                            checkTFCardStatus();
                                        } else {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mLoadingDialog.dismiss();
                                                    Toast.makeText(TFCardSettingActivity.this, getSourceString(SrcStringManager.SRC_tfCard_format_fail), Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    }
                                })
                                .commit();
                    }
                }
            });
        }
        if (!mFormatDialog.isShowing()) {
            mFormatDialog.show();
        }
    }

    /**
     * Polls the card state in the background after a format and does nothing if a poller already
     * exists. The loop wakes about once a second. Once more than five seconds have passed since
     * the last query, it finishes if mIsFormatOver is set, or otherwise re-commits mGetSession.
     * Example: a start at t=0 gives the first check at about t=6s.
     */
    private void checkTFCardStatus() {
        mIsFormatOver = false;
        if (mQueryThread == null) {
            mQueryThread = new Thread() {
                @Override
                public void run() {
                    long firstTime = System.currentTimeMillis();
                    long lastTime = firstTime;

                    while (!isInterrupted()) {
                        long currentTime = System.currentTimeMillis();

                        // If "no_tfcard" is still the status more than ten seconds after the
                        // start, the loading dialog is closed and a format failure toast is shown.
                        if ("no_tfcard".equals(mCurrentTFStatus) &&
                                (currentTime - firstTime > 10 * 1000)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mLoadingDialog.dismiss();
                                    Toast.makeText(TFCardSettingActivity.this, getSourceString(SrcStringManager.SRC_tfCard_format_fail), Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        } else {
                            if ((currentTime - lastTime) > 5 * 1000) {
                                if (mIsFormatOver) {
                                    // Marks success before dismissing, so the RESULT_OK on back
                                    // reflects this format.
                                    isFormat = true;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mLoadingDialog.dismiss();
                                        }
                                    });
                                    return;
                                } else {
                                    mGetSession.commit();
                                    lastTime = currentTime;
                                }
                            }

                            // An interrupt from onDestroy or from a dialog dismissal during the
                            // sleep ends the thread here.
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                Log.d(TAG, "run: Interrupted");
                                return;
                            }
                        }
                    }
                    Log.d(TAG, "run: Interrupted");
                }
            };
            mQueryThread.start();
        }
    }

    /**
     * 返回剩余容量占总容量的百分比
     */
    private String getTotalOrLeave(String total, String familyOrtotal) {
        int numTotal = Integer.parseInt(total);
        return ((int) (Integer.parseInt(familyOrtotal) * 1.0F / numTotal * 100.0F)) + "%";
    }
}
