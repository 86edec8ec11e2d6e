/*
 * Runs a LAN device discovery screen in two phases. The first execTask call asks the server for
 * the account's device list. On success it sets mGetDeviceList and calls execTask again, which
 * starts the LAN scan and a three-minute timer. Each scan response is turned into a LanDeviceInfo
 * and added to the adapter. refreshItem then disables entries already in the fetched account list.
 * Tapping an entry routes by model to the connect page, a connect attempt, or the LAN devices
 * page. Connect failures can trigger a password dialog that retries with the typed password, and
 * the timer or a scan error can switch the screen to an empty result with a retry link.
 */
package com.dalvafen.device.activity.discover;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.activity.connect.ConnectDeviceActivity;
import com.dalvafen.device.activity.server.AddIDDeviceActivity;
import com.dalvafen.device.activity.server.AddLanDevicesActivity;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.dev.DeviceType;
import com.dalvafen.device.dev.PasswordSetupType;
import com.dalvafen.device.dialog.InputAlertDialog;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.LanDeviceInfo;
import com.dalvafen.device.pojo.MultiCastResponseInfo;
import com.dalvafen.device.pojo.NVRResponseInfo;
import com.dalvafen.device.pojo.OldNVRResponseInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.dev.TaskConnectDevice;
import com.dalvafen.device.task.http.TaskRequestDeviceList;
import com.dalvafen.device.task.wifi.TaskScanLanDevice;
import com.dalvafen.device.utils.DeviceHelper;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.DeviceListInfo;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Task results arrive through onTaskChanged and onTaskError, keyed by DeviceSetupTag. The password
 * dialog's buttons come back through onDialogClicked.
 */
public class AddIntegrationDeviceActivity extends AddCommonDeviceActivity implements InputAlertDialog.OnDialogClickedListener {
    private static final String TAG = AddIDDeviceActivity.class.getSimpleName();

    @BindView(R2.id.bottom_layout)
    LinearLayout mBottomLayout;
    @BindView(R2.id.bottom_layout_item)
    TextView mBottomLayoutItem;
    @BindView(R2.id.msg_fl_tip)
    LinearLayout mMsgFlTip;
    @BindView(R2.id.msg_fl_tip_tv)
    TextView mMsgFlTipTv;
    @BindView(R2.id.msg_fl_help_tv)
    TextView mMsgFlHelpTv;
    @BindView(R2.id.retry_scan_tv)
    TextView mRetryScanTv;
    @BindView(R2.id.msg_fl_failed)
    LinearLayout mMsgFlFailed;
    @BindView(R2.id.divider_linear)
    View mDividerLinear;
    /**
     * All three tasks are created in initData, stopped together in stopTask and released in
     * onDestroy.
     */
    private BaseTask mListTask, mLanScanTask, mConnectTask;
    /**
     * Stays null until GET_DEVICE_LIST succeeds, and while null refreshItem marks nothing as
     * already added.
     */
    private DeviceListInfo mDeviceList;
    private SearchDownTimer mSearchDownTimer;
    /**
     * Only set by a TABLENVR tap. onDialogClicked reuses it to retry the connect with the typed
     * password.
     */
    private DeviceSetupInfo mSetupInfo;

    private InputAlertDialog mInputDialog;
    /**
     * Reset to true after a successful connect, on dialog cancel and on the negative button, so
     * the next failure opens the dialog again.
     */
    private boolean mAuthFailedTips = true; // 输入密码的提示语切换，第一次失败的时候弹出输入框，第二次“密码错误”
    /**
     * When true, the next execTask resets the tip area to its searching state. It starts true and
     * is set true again by a retry click and by a scan error.
     */
    private boolean mShowSearchLayout = true;
    /**
     * Chooses execTask's branch: false requests the device list, true starts the LAN scan.
     */
    private boolean mGetDeviceList;

    @Override
    protected void init() {
        super.init();
        // initData must run first, because execTask and onDestroy use the tasks and timer it
        // creates.
        initData();
        initView();
    }

    @Override
    protected void recordAddType() {
        HashMap<String, Object> logMap = new HashMap<>();
        logMap.put("AddType", 3);
        ApplicationHelper.getLogEventListener().addData("AddDevice", logMap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending onFinish. showEmptyResult also checks isDestroyed before
        // touching views.
        mSearchDownTimer.cancel();
        mSearchDownTimer = null;
        mLanScanTask.release();
        mConnectTask.release();
        mListTask.release();
    }

    @Override
    protected void execTask() {
        if (mGetDeviceList) {
            // Undoes what showEmptyResult may have changed, including the 1.5 line spacing and the
            // visible help link, before a new scan.
            if (mShowSearchLayout) {
                mMsgFlTip.setVisibility(View.VISIBLE);
                mMsgFlFailed.setVisibility(View.GONE);
                mLoadingIv.setVisibility(View.VISIBLE);
                mMsgFlTipTv.setText(SrcStringManager.SRC_adddevice_scan_time_prompt);
                mMsgFlHelpTv.setVisibility(View.GONE);
                mMsgFlTipTv.setLineSpacing(0f, 1);
                mRetryScanTv.setVisibility(View.GONE);
                mShowSearchLayout = false;
            }
            mLanScanTask.exec(1000, null, true, true,true,false);
            // Every scan run starts the timer again. When it finishes, the empty result shows if
            // the adapter still has no items.
            mSearchDownTimer.start();
        } else {
            // The outcome returns in onTaskChanged or onTaskError under GET_DEVICE_LIST.
            mListTask.exec(0, mAccessToken, null, true);
        }
    }

    @Override
    protected void stopTask() {
        mLanScanTask.requestStop();
        mConnectTask.requestStop();
        mListTask.requestStop();
    }

    private void initData() {
        mLanScanTask = new TaskScanLanDevice(this, DeviceSetupTag.SEARCH_DEVICE_2, 0);
        mLanScanTask.setCallback(this);
        mConnectTask = new TaskConnectDevice(this, DeviceSetupTag.CONNECT_DEVICE_1, 10000);
        ((TaskConnectDevice) mConnectTask).setAuthFailedCount(2);
        mConnectTask.setCallback(this);
        mListTask = new TaskRequestDeviceList(this, DeviceSetupTag.GET_DEVICE_LIST, 0);
        mListTask.setCallback(this);
        // 3 * 60 * 1000 = 180000 ms, ticking every 10000 ms. onTick is empty, so only onFinish has
        // an effect.
        mSearchDownTimer = new SearchDownTimer(3 * 60 * 1000, 10000);
    }

    private void initView() {
        mBottomLayout.setVisibility(View.VISIBLE);
        mBottomLayoutItem.setText(SrcStringManager.SRC_adddevice_add_manully);
        // Paint.setFlags replaces the whole flag set, so anti-aliasing is passed together with the
        // underline to keep it.
        mRetryScanTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mRetryScanTv.setText(SrcStringManager.SRC_adddevice_rescan);
        mMsgFlTipTv.setText(SrcStringManager.SRC_adddevice_scan_time_prompt);
        mMsgFlTip.setVisibility(View.VISIBLE);
        mDividerLinear.setVisibility(View.VISIBLE);
        // The tint lasts only until the loading animation ends, when the end listener clears it.
        mLoadingIv.setColorFilter(getResources().getColor(R.color.src_c34));
        mMsgFlHelpTv.setText(SrcStringManager.SRC_devicelist_Offline_help_view);
        mMsgFlHelpTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void initAnim() {
        // The title's start margin is zeroed so the icon's end margin, measured from the title
        // width, places the icon just right of the title.
        FrameLayout.LayoutParams titleLp = (FrameLayout.LayoutParams) mAddDeviceTv.getLayoutParams();
        titleLp.setMarginStart(0);
        mAddDeviceTv.setLayoutParams(titleLp);

        FrameLayout.LayoutParams mLoadingLp = (FrameLayout.LayoutParams) mLoadingIv.getLayoutParams();
        // Worked case at density 3 on a 1080 px wide screen: the start size is 180 px and the
        // start left margin is (1080 - 180) / 2 = 450. The end size is 54 px. With a 300 px title,
        // the end left margin is 300 + 36 = 336.
        int loadingIvSizeStart = (int) DisplayUtil.dip2px(this, 60);
        mLoadingLp.width = loadingIvSizeStart;
        mLoadingLp.height = loadingIvSizeStart;

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // getWidth and getHeight return 0 until the view has been laid out, so the end position
        // depends on this running after layout.
        final int titleIvHeight = mAddDeviceTv.getHeight();
        final int titleIvWidth = mAddDeviceTv.getWidth();

        final int loadingIvSizeEnd = (int) DisplayUtil.dip2px(this, 18);
        final int sizeDiff = loadingIvSizeStart - loadingIvSizeEnd;
        final int loadingIvLeftMarginStart = (dm.widthPixels - loadingIvSizeStart) / 2;
        final int loadingIvLeftMarginEnd = (int) (titleIvWidth + DisplayUtil.dip2px(this, 12));
        final int leftMarginDiff = loadingIvLeftMarginStart - loadingIvLeftMarginEnd;

        // The icon starts 80dp above the top of the tip layout.
        final int loadingIvTopMarginStart = (int) (mMsgFlTip.getTop() - DisplayUtil.dip2px(this, 80));
        // The end top margin centres the 18dp icon within the title's height.
        final int loadingIvTopMarginEnd = (titleIvHeight - loadingIvSizeEnd) / 2;
        final int topMarginDiff = loadingIvTopMarginStart - loadingIvTopMarginEnd;

        FrameLayout.LayoutParams loadingIvLp = (FrameLayout.LayoutParams) mLoadingIv.getLayoutParams();
        loadingIvLp.setMarginStart(loadingIvLeftMarginStart);
        loadingIvLp.topMargin = loadingIvTopMarginStart;
        // The start position is applied at once, so the icon sits centred before the animator
        // runs.
        mLoadingIv.setLayoutParams(loadingIvLp);
        // Runs from 1 to 0, so ratio 1 is the large centred icon and 0 the small one beside the
        // title. At 0.5 in the example above, the size is 54 + 126 * 0.5 = 117 px. The animator is
        // built here but not started.
        mLoadingAnimator = ValueAnimator.ofFloat(1f, 0f);
        mLoadingAnimator.setDuration(400);
        mLoadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float ratioFloat = (float) animation.getAnimatedValue();
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mLoadingIv.getLayoutParams();
                int sizePx = (int) (loadingIvSizeEnd + sizeDiff * ratioFloat);
                lp.width = sizePx;
                lp.height = sizePx;
                lp.topMargin =(int) (loadingIvTopMarginEnd + topMarginDiff * ratioFloat);
                lp.setMarginStart((int) (loadingIvLeftMarginEnd + leftMarginDiff * ratioFloat));
                mLoadingIv.setLayoutParams(lp);
            }
        });
        mLoadingAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mLoadingIv.clearColorFilter();
            }
        });
        // Lets onAdapterNotify hide the tip and divider once this setup has run.
        mAnimInited = true;
    }

    private void goToConnectPage(DeviceSetupInfo setupInfo) {
        Intent intent = new Intent(this, ConnectDeviceActivity.class);
        intent.putExtra("INTENT_SETUP_INFO", setupInfo);
        startActivity(intent);
    }

    @Override
    public void onAdapterNotify() {
        // When the adapter reports changes after the animation is set up, the searching tip and
        // divider are hidden.
        if (mAnimInited) {
            mMsgFlTip.setVisibility(View.GONE);
            mDividerLinear.setVisibility(View.GONE);
        }

        super.onAdapterNotify();
    }

    @OnClick(R2.id.bottom_layout_item)
    public void clickBottomItem(View view) {
        Intent intent = new Intent(this, AddIDDeviceActivity.class);
        startActivity(intent);
    }

    @OnClick(R2.id.retry_scan_tv)
    public void clickRetryScan(View view) {
        // The flag makes execTask rebuild the searching layout. Once the list has been fetched, a
        // retry goes straight to the scan; otherwise it requests the list again.
        mShowSearchLayout = true;
        execTask();
    }

    @OnClick(R2.id.msg_fl_help_tv)
    public void clickHelp(View view) {
        Router.build("com.bradelor.moduleperson.activity.help.AddHelpActivity").go(this);
    }

    @Override
    public void onDeviceItemClicked(View v, String deviceID, Object deviceInfo, boolean isSign) {
        LanDeviceInfo lanDeviceInfo = (LanDeviceInfo) deviceInfo;
        if (DeviceType.GATEWAY.getName().equals((lanDeviceInfo.getModel()))) {
            // 此处强制设置为集成锁
            DeviceSetupInfo setupInfo = new DeviceSetupInfo();
            setupInfo.setEseeId(deviceID);
            // Gateways always get device type 0 and four channels, whatever the scan reported. The
            // serial is "JA" plus the device ID, so ID 123 gives "JA123".
            setupInfo.setDeviceType(0);
            setupInfo.setChannelCount(4);
            setupInfo.setDeviceId(lanDeviceInfo.getDeviceID());
            setupInfo.setSerialId("JA" + lanDeviceInfo.getDeviceID());

            DeviceHelper.handleMulticastData(lanDeviceInfo, setupInfo);
            setupInfo.setType(DeviceSetupType.GATEWAY);
            goToConnectPage(setupInfo);
        } else if (DeviceType.TABLENVR.getName().equals(lanDeviceInfo.getModel())) {
            // 连成台机
            mSetupInfo = new DeviceSetupInfo();
            mSetupInfo.setEseeId(deviceID);
            mSetupInfo.setChannelCount(lanDeviceInfo.getChannelCount());
            mSetupInfo.setDeviceType(lanDeviceInfo.getDeviceType());
            mSetupInfo.setDeviceId(lanDeviceInfo.getDeviceID());
            mSetupInfo.setTutkIdWritten(lanDeviceInfo.getUID());
            mSetupInfo.setCorseeVersion(lanDeviceInfo.getVersion());
            mSetupInfo.setType(DeviceSetupType.TABLENVR);
            mSetupInfo.setSerialId("JAT" + lanDeviceInfo.getDeviceID());

            // Under FORCE_RANDOM the connect page handles the connection. Otherwise any running
            // attempt is stopped, a new one starts here, and loading stays up until a
            // CONNECT_DEVICE_1 callback.
            if (DeviceSetupInfo.passwordSetupType == PasswordSetupType.FORCE_RANDOM) {
                goToConnectPage(mSetupInfo);
            } else {
                if (null != mConnectTask) {
                    if (mConnectTask.isRunning()) {
                        mConnectTask.requestStop();
                    }
                    mConnectTask.exec(0, mSetupInfo);

                }
                showLoading();
            }
        } else if (!TextUtils.isEmpty(lanDeviceInfo.getModel())
                && lanDeviceInfo.getModel().contains(DeviceType.NVR.getName())) {
            // 此处强制设置为 NVR
            DeviceSetupInfo setupInfo = new DeviceSetupInfo();
            setupInfo.setEseeId(deviceID);
            setupInfo.setChannelCount(lanDeviceInfo.getChannelCount());
            setupInfo.setDeviceType(lanDeviceInfo.getDeviceType());
            setupInfo.setDeviceId(lanDeviceInfo.getDeviceID());
            setupInfo.setTutkIdWritten(lanDeviceInfo.getUID());
            setupInfo.setCorseeVersion(lanDeviceInfo.getVersion());
            // Unlike the other branches, this serial uses the EseeId after "JAN".
            setupInfo.setSerialId("JAN" + lanDeviceInfo.getEseeId());

            if (DeviceSetupInfo.passwordSetupType == PasswordSetupType.FORCE_RANDOM) {
                // Under FORCE_RANDOM an NVR is labelled GATEWAY for the connect page. Otherwise it
                // goes alone in a list to AddLanDevicesActivity.
                setupInfo.setType(DeviceSetupType.GATEWAY);
                goToConnectPage(setupInfo);
            } else {
                List<DeviceSetupInfo> devices = new ArrayList<>();
                devices.add(setupInfo);
                Intent intent = new Intent(this, AddLanDevicesActivity.class);
                // The cast holds because the list was created as an ArrayList.
                intent.putExtra("intent_devices_info", (ArrayList<DeviceSetupInfo>) devices);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onTaskChanged(DeviceSetupTag tag, Object data, boolean success) {
        // addData returns the item's index, and refreshItem ignores negative indexes. Multicast
        // replies are only added when their device type equals the gateway name. Any exception is
        // printed and the reply dropped, so one bad reply doesn't stop later ones.
        if (tag == DeviceSetupTag.SEARCH_DEVICE_2) {
            try {
                if (data instanceof MultiCastResponseInfo) {
                    // 组播搜索到的都是锁
                    if (((MultiCastResponseInfo) data).getDevinfo().getDeviceType().equals(DeviceType.GATEWAY.getName())) {
                        LanDeviceInfo lanInfo = convertToLanDeviceInfo(data);
                        refreshItem(mAdapter.addData(lanInfo), lanInfo);
                    }
                } else if (data instanceof NVRResponseInfo) {
                    LanDeviceInfo lanInfo = convertToLanDeviceInfo(data);
                    refreshItem(mAdapter.addData(lanInfo), lanInfo);
                } else if (data instanceof OldNVRResponseInfo) {
                    LanDeviceInfo lanInfo = convertToLanDeviceInfo(data);
                    refreshItem(mAdapter.addData(lanInfo), lanInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag == DeviceSetupTag.CONNECT_DEVICE_1) {
            // data is the setup info returned by the connect task and goes straight to the connect
            // page.
            dismissLoading();
            mAuthFailedTips = true;
            Intent intent = new Intent(this, ConnectDeviceActivity.class);
            intent.putExtra("INTENT_SETUP_INFO", (DeviceSetupInfo) data);
            startActivity(intent);
        } else if (tag == DeviceSetupTag.GET_DEVICE_LIST) {
            if (success) {
                mDeviceList = (DeviceListInfo) data;
                // A failed fetch reaches onTaskError, which shows the empty result with its retry
                // link; no scan starts until execTask runs again.
                mGetDeviceList = true;
                execTask();
            }
        } else {
            super.onTaskChanged(tag, data, success);
        }
    }

    @Override
    public void onTaskError(DeviceSetupTag tag, Object data) {
        switch (tag) {
            case GET_DEVICE_LIST:
                // Shows the failed layout with its retry link, but only while the adapter is
                // empty.
                showEmptyResult(false, null);
                break;
            case SEARCH_DEVICE_2:
                // Any scan error stops the timer and marks the layout for reset. Only code -22
                // shows the no-Wi-Fi text; other codes leave the view as it is.
                mSearchDownTimer.cancel();
                mShowSearchLayout = true;
                if (data != null && ((int) data) == -22) {
                    showEmptyResult(true, getSourceString(SrcStringManager.SRC_addDevice_phone_no_wifi));
                }
                break;
            case CONNECT_DEVICE_1:
                dismissLoading();
                // data must be an Integer here. Codes other than -24 only dismiss the loading
                // view.
                int errorCode = (int) data;
                switch (errorCode) {
                    case -24: {
                        if (mAuthFailedTips) {
                            showInputDialog();
                        } else {
                            showToast(SrcStringManager.SRC_addDevice_connectionFail_passwordError);
                        }
                        // Alternates the response to repeated -24 errors: true opens the dialog
                        // and becomes false, then the next -24 shows the toast and sets it back to
                        // true.
                        mAuthFailedTips = mAuthFailedTips ? false : true;
                        break;
                    }
                }
                break;
        }
    }

    private void showInputDialog() {
        // Built once. The first call shows it and then sets its texts; later calls only show it if
        // it is hidden.
        if (mInputDialog == null) {
            mInputDialog = new InputAlertDialog(this);
            mInputDialog.setOnClickListener(this);
            mInputDialog.setCancelable(false);
            mInputDialog.setCanceledOnTouchOutside(true);
            // An outside touch cancels the dialog, and this resets the alternation so the next -24
            // opens the dialog.
            mInputDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mAuthFailedTips = true;
                }
            });
            mInputDialog.show();

            mInputDialog.setTitle(SrcStringManager.SRC_adddevice_Wireless_add_mode_wired_device_password);
            mInputDialog.setEditHint(SrcStringManager.SRC_enter_your_password);
            mInputDialog.setNegativeButton(SrcStringManager.SRC_cancel, getResources().getColor(R.color.common_utils_black_20_transparent));
            mInputDialog.setPositiveButton(SrcStringManager.SRC_confirm, getResources().getColor(R.color.src_c1));
            mInputDialog.setEditMaxLine(1);
        }
        if (!mInputDialog.isShowing()) {
            mInputDialog.show();
        }
    }

    private void dismissInputDialog() {
        if (mInputDialog != null && mInputDialog.isShowing()) {
            mInputDialog.dismiss();
        }
    }

    @Override
    public boolean onDialogClicked(View button) {
        if (button.getId() == CommonDialog.POSITIVE_ID) {
            // Needs a prior TABLENVR tap to have set mSetupInfo; without it, only loading is
            // shown. An empty field is sent as an empty password.
            if (null != mSetupInfo && null != mConnectTask) {
                if (TextUtils.isEmpty(mInputDialog.getEditText())) {
                    mSetupInfo.setDevicePassword("");
                } else {
                    mSetupInfo.setDevicePassword(mInputDialog.getEditText());
                }
                mConnectTask.exec(0, mSetupInfo);
            }
            dismissInputDialog();
            showLoading();
        } else if (button.getId() == CommonDialog.NEGATIVE_ID) {
            dismissInputDialog();
            // Cancelling restores the dialog-first response for the next -24 error.
            mAuthFailedTips = true;
        }
        return true;
    }

    /**
     * Limits how long the scan waits for results. Only onFinish acts.
     */
    private class SearchDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public SearchDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Has no effect if any device was found, because showEmptyResult checks that the
            // adapter is empty.
            showEmptyResult(false, null);
        }
    }

    /**
     * Does nothing after destroy or when the adapter has items. Otherwise it stops the scan and
     * hides the loading icon. A false isNetBroken shows the failed layout with the retry link. A
     * true one keeps the tip layout and shows netTips plus the LAN hint on two lines at 1.5
     * spacing, with the help link shown and the retry link hidden.
     */
    private void showEmptyResult(boolean isNetBroken, String netTips) {
        if (!isDestroyed() && mAdapter.isEmpty()) {
            mLanScanTask.requestStop();
            mLoadingIv.setVisibility(View.GONE);
            mRetryScanTv.setVisibility(View.VISIBLE);
            if (!isNetBroken) {
                mMsgFlTip.setVisibility(View.GONE);
                mMsgFlFailed.setVisibility(View.VISIBLE);
            } else {
                mMsgFlTip.setVisibility(View.VISIBLE);
                mMsgFlFailed.setVisibility(View.GONE);
                mMsgFlTipTv.setText(netTips + "\n" + getSourceString(SrcStringManager.SRC_device_connect_LAN));
                mMsgFlTipTv.setLineSpacing(0f, 1.5f);
                mMsgFlHelpTv.setVisibility(View.VISIBLE);
                mRetryScanTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Disables the entry at index when its EseeId matches a device already in the account list,
     * then refreshes only that row. It stops at the first match and does nothing until the list is
     * loaded or when it is empty.
     */
    private void refreshItem(int index, LanDeviceInfo deviceInfo) {
        if (index < 0 || deviceInfo == null) {
            return;
        }
        if (mAdapter == null || mDeviceList == null) {
            return;
        }
        List<DeviceInfo> deviceInfoList = mDeviceList.getList();
        if (deviceInfoList == null || deviceInfoList.isEmpty()) {
            return;
        }
        for (DeviceInfo info : deviceInfoList) {
            if (info.getEseeid().equals(deviceInfo.getEseeId())) {
                deviceInfo.setEnabled(false);
                mAdapter.notifyItemChanged(index);
                return;
            }
        }
    }

}
