/*
 * Runs the connection progress screen for QR-pair device setup, building on
 * BaseConnectDeviceActivity, whose task manager reports step changes, timeouts, errors and
 * progress through the overrides below. Progress values pass through handleProgressChanged, which
 * keeps the percentage on screen from going backwards. The SEARCH_DEVICE_ON_SERVER_2 step gets its
 * own parameters, its own stall check on timeout and its own error path. Success and failure both
 * end in navigation; while the activity is paused, that navigation is stored as a DelayTask and
 * run on the next onResume. One exit dialog is created lazily, reused, and dismissed before
 * navigation and in onDestroy.
 */
package com.dalvafen.device.activity.connect;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.activity.common.AddDeviceFailedV2Activity;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.TaskExecParam;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.weight.NumberTransferTextView;
import com.bravora.modulesrc.SrcStringManager;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * Des :快速配对配网连接设备
 */
@Route("com.dalvafen.device.activity.connect.ConnectQrPairDeviceActivity")
public class ConnectQrPairDeviceActivity extends BaseConnectDeviceActivity {

    private static final String TAG = "ConnectQrPairDeviceActivity";

    @BindView(R2.id.connect_1_tv)
    TextView mConnect1Tv;
    @BindView(R2.id.connect_2_tv)
    TextView mConnect2Tv;
    @BindView(R2.id.connect_3_tv)
    TextView mConnect3Tv;
    @BindView(R2.id.scan_iv)
    ImageView mScanIv;
    @BindView(R2.id.process_tv)
    NumberTransferTextView mProcessTv;
    @BindView(R2.id.unit_tv)
    TextView mUnitTv;
    @BindView(R2.id.point_1_tv)
    TextView mPoint1Tv;
    @BindView(R2.id.point_2_tv)
    TextView mPoint2Tv;
    @BindView(R2.id.point_3_tv)
    TextView mPoint3Tv;

    /**
     * Last progress taken by handleProgressChanged. onTaskTimeout compares it with the task
     * manager's progress to detect a stalled search. It is volatile so that a write on one thread
     * is seen on another.
     */
    private volatile int mCurrentProgress;
    /**
     * True only between onResume and onPause; while false, navigation is stored in mDelayTask
     * instead of started.
     */
    private boolean mFocused;
    /**
     * Navigation asked for while paused; onResume runs it once and clears it.
     */
    private DelayTask mDelayTask;
    /**
     * Set once a search timeout has opened the failure page, so later search results stop at
     * onTaskChanged and do not reach the base class.
     */
    private boolean mExecFailed;

    /**
     * Lets only the first goToFailedPage call navigate; it is never reset in this class.
     */
    private volatile boolean mTurnToFailedPage;

    @Override
    protected int getLayoutId() {
        return R.layout.device_activity_connect_qr_pair;
    }

    @Override
    protected void initView() {
        super.initView();
        setBaseTitle(getSourceString(SrcStringManager.SRC_addDevice_device_connect));
        mConnect1Tv.setText(SrcStringManager.SRC_addDevice_connecting_wifi);
        mConnect2Tv.setText(SrcStringManager.SRC_addDevice_connecting_help_1);
        mConnect3Tv.setText(SrcStringManager.SRC_addDevice_connecting_help_2);
        mPoint1Tv.setText(SrcStringManager.SRC_addDevice_device_connect_WiFi);
        mPoint2Tv.setText(SrcStringManager.SRC_addDevice_regist_cloud_service);
        mPoint3Tv.setText(SrcStringManager.SRC_adddevice_device_initial);
        mProcessTv.setNumber(0);
        mUnitTv.setText("%");
        // Glide plays the GIF resource in the scan image; DiskCacheStrategy.SOURCE caches the
        // undecoded source data.
        Glide.with(this).load(R.mipmap.icon_add_search_device).asGif().fitCenter().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mScanIv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mFocused = true;

        // Start the navigation that was held back while paused, then drop it so it cannot run a
        // second time.
        if (null != mDelayTask) {
            mDelayTask.doTask();
            mDelayTask = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mFocused = false;
    }

    private CommonTipDialog mExitDialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still on screen is dismissed so it does not outlive the activity window.
        if (null != mExitDialog) {
            if (mExitDialog.isShowing()) {
                mExitDialog.dismiss();
            }
            mExitDialog = null;
        }
    }

    /**
     * Returns -1 when the value is reset or accepted, and the shown number when the value is
     * rejected. A progress of -1 resets both the view and mCurrentProgress to 0. For example, with
     * 40 shown, 30 keeps 40 and returns 40, while 55 animates to 55 and returns -1.
     */
    @Override
    protected int handleProgressChanged(int progress) {
        int number = mProcessTv.getNumber();
        mCurrentProgress = progress;
        if (progress == -1) {
            mProcessTv.setNumber(0);
            mCurrentProgress = 0;
        } else {
            // the shown progress never goes backwards
            if (progress <= number) {
                mCurrentProgress = number;
                return number;
            }
            mProcessTv.setNumberWithAnim(progress);
        }
        return -1;
    }

    @Override
    protected void getTaskParam(DeviceSetupTag tag, TaskExecParam param) {
        // For the second server search, the task gets the access token, the setup info and the
        // long 5 * 1000L = 5000, in that order. Other steps use the base parameters.
        if (tag == DeviceSetupTag.SEARCH_DEVICE_ON_SERVER_2) {
            param.objects = new Object[3];
            param.objects[0] = mAccessToken;
            param.objects[1] = mSetupInfo;
            param.objects[2] = 5 * 1000L;
        } else {
            super.getTaskParam(tag, param);
        }
    }

    @Override
    public boolean onTaskTimeout(DeviceSetupTag tag, Object param, long timeout) {
        if (tag == DeviceSetupTag.SEARCH_DEVICE_ON_SERVER_2) {
            // If the activity is closing, remaining tasks are cleared and the timeout is reported
            // as handled.
            if (isFinishing() || isDestroyed()) {
                if (null != mTaskManager) {
                    mTaskManager.clearTask();
                }
                return true;
            }

            // The search counts as stalled when the accepted progress has reached the manager's
            // progress. For example, 60 against 60 clears tasks and fails with timeout=true, while
            // 50 against 60 returns false.
            if (mCurrentProgress >= mTaskManager.getProgress()) {
                mTaskManager.clearTask();
                goToFailedPage(tag, true);
                mExecFailed = true;
                return true;
            }
            return false;
        } else {
            return super.onTaskTimeout(tag, param, timeout);
        }
    }

    @Override
    public void onTaskError(DeviceSetupTag tag, Object param) {
        // A search error opens the failure page with timeout=false, unless the activity is already
        // closing.
        if (tag == DeviceSetupTag.SEARCH_DEVICE_ON_SERVER_2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            goToFailedPage(tag, false);
        } else {
            super.onTaskError(tag, param);
        }
    }

    @Override
    public void onTaskChanged(DeviceSetupTag tag, Object response, boolean forceToNext) {
        if (tag == DeviceSetupTag.SEARCH_DEVICE_ON_SERVER_2) {
            // A non-null search response replaces mSetupInfo even after a failure, so the failure
            // page gets the latest info.
            if (null != response) {
                mSetupInfo = (DeviceSetupInfo) response;
            }

            if (mExecFailed) {
                return;
            }
            mExecFailed = false;
        }
        super.onTaskChanged(tag, response, forceToNext);
    }

    /**
     * One-shot navigation action that waits in mDelayTask until onResume.
     */
    public interface DelayTask {
        void doTask();
    }

    @Override
    protected final void goToSuccessPage() {
        // Opens the success screen through Router, passing the setup info with private info
        // cleared and local mode false. It opens now if focused, otherwise on the next resume. The
        // base success handling runs in both cases.
        if (null != mExitDialog && mExitDialog.isShowing()) {
            mExitDialog.dismiss();
        }
        if (!mFocused) {
            mDelayTask = new DelayTask() {
                @Override
                public void doTask() {
                    mSetupInfo.setPrivateInfo(null);
                    Router.build("com.dalvafen.device.activity.server.AddQrPairDeviceSuccessActivity")
                            .with("bundle_device_setup_info", mSetupInfo)
                            .with("bundle_local_mode", false)
                            .go(ConnectQrPairDeviceActivity.this);
                }
            };
        } else {
            mSetupInfo.setPrivateInfo(null);
            Router.build("com.dalvafen.device.activity.server.AddQrPairDeviceSuccessActivity")
                    .with("bundle_device_setup_info", mSetupInfo)
                    .with("bundle_local_mode", false)
                    .go(this);
        }
        super.goToSuccessPage();
    }

    @Override
    protected final void goToFailedPage(DeviceSetupTag tag, boolean timeout) {
        if (null != mExitDialog && mExitDialog.isShowing()) {
            mExitDialog.dismiss();
        }
        if (mTurnToFailedPage) {
            return;
        }
        mTurnToFailedPage = true;
        super.goToFailedPage(tag, timeout);

        if (!mFocused) {
            mDelayTask = new DelayTask() {
                @Override
                public void doTask() {
                    mSetupInfo.setPrivateInfo(null);
                    Intent intent = new Intent(ConnectQrPairDeviceActivity.this, AddDeviceFailedV2Activity.class);
                    intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
                    startActivityForResult(intent, REQUEST_SETUP_FAILED);
                }
            };
        } else {
            mSetupInfo.setPrivateInfo(null);
            Intent intent = new Intent(this, AddDeviceFailedV2Activity.class);
            intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
            startActivityForResult(intent, REQUEST_SETUP_FAILED);
        }
    }

    @Override
    protected void showExitDialog() {
        // The dialog is built once and reused, and later calls only show it again if it is hidden.
        // Confirm calls backToFirstActivity(false); cancel and dismiss do nothing.
        if (mExitDialog == null) {
            mExitDialog = new CommonTipDialog(this);
            mExitDialog.show();
            mExitDialog.mContentTv.setText(SrcStringManager.SRC_adddevice_connect_quit_prompt);
            mExitDialog.setContentMargins(15, 55, 15, 56);
            mExitDialog.mConfirmBtn.setText(SrcStringManager.SRC_cloud_error_tips_drop);
            mExitDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mExitDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                    backToFirstActivity(false);
                }

                @Override
                public void cancel(View view) {
                }

                @Override
                public void dismiss(boolean fromCancel) {
                }
            });
        }
        if (!mExitDialog.isShowing()) mExitDialog.show();
    }

    @Override
    protected void recordLogAndUpload(int errorCode) {
        // Code 0 is handled by the base class. Any other code, when setup info exists, resets the
        // log data and adds one AddDevice event with the device id, the add type and an array of
        // code and cost time. For example, code 3 with cost 12000 gives [3, 12000]. Exceptions are
        // printed, not rethrown.
        if (0 == errorCode) {
            super.recordLogAndUpload(errorCode);
        } else {
            if (null != mSetupInfo) {
                try {
                    String deviceId = mSetupInfo.getEseeId();
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("DeviceID", deviceId);
                    param.put("AddType", addType);
                    JSONArray costArray = new JSONArray();
                    costArray.put(errorCode);
                    costArray.put(mTaskManager.getCostTime());
                    param.put("ConfigResult ", costArray);

                    ApplicationHelper.getLogEventListener().resetLogData();
                    ApplicationHelper.getLogEventListener().addData("AddDevice", param);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
