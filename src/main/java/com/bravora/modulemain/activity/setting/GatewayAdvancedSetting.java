/*
 * Shows a list of advanced settings for one gateway device and edits an in-memory RemoteInfo copy
 * that the caller passes in as JSON. The caller gets that copy back as the activity result, along
 * with a count of time syncs and the chosen time-zone label. Rows either open other screens
 * through Router, whose results come back in onActivityResult, or change the copy in place, as the
 * channel picker does. A time sync sends a command through RemoteHelper and starts a 20-second
 * countdown. The receiver then treats any remote-data broadcast for this device as success, and if
 * none arrives the countdown's finish shows a timeout. The mSettingSetup field holds the step
 * state shared by the click handler, the receiver and the timer.
 */
package com.bravora.modulemain.activity.setting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.jagles.helper.remote.RemoteHelper;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.device.dev.PasswordSetupType;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.AlertToast;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.pojo.DeviceInfo;
import com.bravora.commonutils.pojo.RemoteInfo;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.SettingItemRecyclerAdapter;
import com.bravora.modulemain.base.BaseSettingActivity;
import com.bravora.modulemain.decoration.SettingItemDecoration;
import com.bravora.modulemain.dialog.SelectChannelDialog;
import com.bravora.modulemain.pojo.SettingItemInfo;
import com.bravora.modulemain.utils.SettingUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Implements the adapter's row-click callback and the channel dialog's selection callback, so both
 * UIs report back into this activity.
 */
@Route(value = {"com.bravora.modulemain.activity.setting.GatewayAdvancedSetting"})
@Deprecated
public class GatewayAdvancedSetting extends BaseSettingActivity implements
        SettingItemRecyclerAdapter.OnItemClickListener,
        SelectChannelDialog.OnChannelItemListener {

    private static final String TAG = "GatewayAdvanced";

    // Extra keys shared with the caller: the remote JSON travels in both directions, and the log
    // and time-zone keys are only written into the result.
    public static final String BUNDLE_DEVICE_INFO = "device_info";
    public static final String BUNDLE_REMOTE_JSON = "remote_json";

    public static final String BUNDLE_LOG_SYNC_TIME = "log_sync_time";
    public static final String BUNDLE_LOG_TIMEZONE = "log_timezone";
    public static final String BUNDLE_TIMEZONE = "timezone";

    // Request codes used to tell apart the time-zone picker result from the daylight-saving editor
    // result in onActivityResult.
    private static final int REQUEST_CODE_TIMEZONE = 10;
    private static final int REQUEST_CODE_DAYLIGHT_SAVING_TIME = 14;
    @BindView(R2.id.save_fl)
    FrameLayout mSaveFl;
    @BindView(R2.id.save_iv)
    ImageView mSaveIv;
    @BindView(R2.id.rv_setting_items)
    JARecyclerView mRecyclerView;

    //RecyclerView的适配器
    private SettingItemRecyclerAdapter mAdapter;
    //数据源
    private List<SettingItemInfo> mData;

    // Taken from the device info at startup and compared with the sender key of each remote-data
    // broadcast, so results for other devices are ignored.
    private String mDeviceConnectKey;
    private GateWayAdvancedDeviceReceive mReceive;
    // Both dialogs are created lazily on first use and reused after that. The tip dialog is
    // dismissed in onDestroy.
    private AlertDialog mTimeSyncDialog, mTimeTipDialog;
    // Kept as direct references so their rows can be found again with indexOf when their animation
    // or content changes.
    private SettingItemInfo mTimeSyncItemInfo, mTimeZoneItemInfo;
    private RemoteInfo mRemoteInfo;

    // Set only when the device reports a channel above zero. Otherwise the channel row, and so the
    // picker that uses this field, never exists.
    private SettingItemInfo mCommunicationInfo;  //通信通道的数据

    // Passed as the channel argument of the time-sync command. It starts at 0 and is never
    // reassigned in this class.
    private int mCurrentIndex = 0;
    private SelectChannelDialog mDialogCommunicationChannel;
    // Highest channel number offered in the picker. It stays 0 until initCommunication picks 11,
    // 13 or 14.
    private int communicationValueMax = 0;
    private DeviceInfo mDeviceInfo;
    // Counts the successful sync replies. It goes back to the caller so it can tell how many syncs
    // happened on this screen.
    private int mSyncTimeCount = 0;
    // Becomes true once a zone comes back from the time-zone picker, and is reported in the
    // result.
    private boolean isSelectedTimeZone = false;
    private SettingDownTimer mSettingTimer;

    // Step state. NORMAL means idle and TIMESYNC means a sync command is waiting for a reply. The
    // timer and the receiver both check it so only one of them finishes a pending sync.
    private static final int SETTING_SETUP_NORMAL = 0;
    private static final int SETTING_SETUP_SAVE = 1;
    private static final int SETTING_SETUP_TIMESYNC = 2;
    private int mSettingSetup;

    private static final int NICK_NAME_IS_EXIST = 3;
    private static final int RESET_NICK_NAME_FAILURE = 2;
    // Main-thread handler. Message codes 3 and 2 both show the same save-failed toast. It also
    // runs the delayed runnables posted by updateUI and the timer.
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NICK_NAME_IS_EXIST:
                    Log.i(TAG, "handleMessage: ------>NICK_NAME_IS_EXIST");
                    AlertToast.makeText(GatewayAdvancedSetting.this, getSourceString(SrcStringManager.SRC_setting_save_failed), Toast.LENGTH_SHORT).show();
                    break;
                case RESET_NICK_NAME_FAILURE:
                    Log.i(TAG, "handleMessage: ------>RESET_NICK_NAME_FAILURE");
                    AlertToast.makeText(GatewayAdvancedSetting.this, getSourceString(SrcStringManager.SRC_setting_save_failed), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_gateway_advanced_setting_layout);
        // Binding must follow setContentView so the @BindView fields are found. Then initData must
        // come before initView, because initView reads mRemoteInfo.
        ButterKnife.bind(this);
        setBaseTitle(getSourceString(SrcStringManager.SRC_devicesetting_advanced_settings));
        initData();
        initView();
        // Runs last and only sets communicationValueMax, which is read when the channel picker
        // opens.
        initCommunication();
    }

    @Override
    protected void onDestroy() {
        // The receiver was registered with LocalBroadcastManager in initData, so it has to be
        // unregistered there too, or broadcasts would keep reaching a dead activity.
        if (mReceive != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceive);
        }

        // If the loading dialog is showing, dismissing it runs its dismiss listener, which cancels
        // the countdown and resets the step state.
        if (mSettingLoadingDialog != null) {
            mSettingLoadingDialog.dismiss();
        }
        if (mTimeTipDialog != null) {
            mTimeTipDialog.dismiss();
        }

        if (mSettingTimer != null) {
            mSettingTimer.cancel();
        }
        mSettingTimer = null;

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back, the back button and save all build the same result: the current remote JSON, the
        // sync count, the time-zone flag and the time-zone row label. Edits are therefore returned
        // however the screen is left.
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_REMOTE_JSON, JAGson.getInstance().toJson(mRemoteInfo));
        bundle.putInt(BUNDLE_LOG_SYNC_TIME, mSyncTimeCount);
        bundle.putBoolean(BUNDLE_LOG_TIMEZONE, isSelectedTimeZone);
        // mTimeZoneItemInfo is always assigned in initView during onCreate, so it exists here.
        bundle.putString(BUNDLE_TIMEZONE, mTimeZoneItemInfo.getContent().toString());
        data.putExtras(bundle);
        setResult(Activity.RESULT_OK, data);
        super.onBackPressed();
    }

    @OnClick(R2.id.back_fl)
    void onClickBack(View view) {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_REMOTE_JSON, JAGson.getInstance().toJson(mRemoteInfo));
        bundle.putInt(BUNDLE_LOG_SYNC_TIME, mSyncTimeCount);
        bundle.putBoolean(BUNDLE_LOG_TIMEZONE, isSelectedTimeZone);
        bundle.putString(BUNDLE_TIMEZONE, mTimeZoneItemInfo.getContent().toString());
        data.putExtras(bundle);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @OnClick(R2.id.save_fl)
    void onClickSave(View view) {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_REMOTE_JSON, JAGson.getInstance().toJson(mRemoteInfo));
        bundle.putInt(BUNDLE_LOG_SYNC_TIME, mSyncTimeCount);
        bundle.putBoolean(BUNDLE_LOG_TIMEZONE, isSelectedTimeZone);
        bundle.putString(BUNDLE_TIMEZONE, mTimeZoneItemInfo.getContent().toString());
        data.putExtras(bundle);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private void initData() {
        Intent intent = getIntent();
        // getExtras() must be non-null here, because the caller has to supply the
        // "gate_way_device" extra. A missing device leaves the connect key null.
        mDeviceInfo = (DeviceInfo) intent.getExtras().getSerializable("gate_way_device");
        if (mDeviceInfo != null) {
            mDeviceConnectKey = mDeviceInfo.getDeviceConnectKey();
        }
        String remoteJson = intent.getStringExtra(BUNDLE_REMOTE_JSON);
        // The rest of the screen reads IPCam, SystemOperation and WirelessManager from this object
        // without null checks, so the caller's JSON must contain them.
        mRemoteInfo = JAGson.getInstance().fromJson(remoteJson, RemoteInfo.class);
        mReceive = new GateWayAdvancedDeviceReceive();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ja_result_remote_data");
        // Only the remote-data action is handled in onReceive. A connectivity broadcast only
        // arrives if something posts it to the local broadcast manager.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceive, filter);
        // One 20-second countdown with 1-second ticks, reused for every sync attempt. Only its
        // finish callback does any work.
        mSettingTimer = new SettingDownTimer(20000, 1000);
        mSettingSetup = SETTING_SETUP_NORMAL;
    }


    private void initView() {
        // The save area is hidden and only the right-arrow icon is shown. Saving happens by
        // leaving the screen.
        mSaveFl.setVisibility(View.GONE);
        mSaveIv.setVisibility(View.VISIBLE);
        mSaveIv.setImageResource(R.mipmap.icon_setting_right);
        mData = new ArrayList<>();
        mAdapter = new SettingItemRecyclerAdapter(this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        SettingItemDecoration decoration = new SettingItemDecoration(this, new SettingItemDecoration.OnPaddingListener() {
            @Override
            public boolean enablePadding(int i) {
                try {
                    // A position outside mData throws, the empty catch swallows it, and the method
                    // falls back to no padding.
                    return mData.get(i).isEnablePadding();
                } catch (Exception e) {
                }
                return false;
            }

            @Override
            public boolean enableDivider(int i) {
                return true;
            }
        });
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(mAdapter);

        mSettingLoadingDialog = new LoadingDialog(this);

        // Showing the shared loading dialog starts the countdown, so any step that uses that
        // dialog is also covered by the timeout.
        mSettingLoadingDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                mSettingTimer.start();
            }
        });

        mSettingLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mSettingTimer != null) {
                    mSettingTimer.cancel();
                }
                // Closing the loading dialog always returns the state to NORMAL, which makes a
                // later timer finish do nothing.
                mSettingSetup = SETTING_SETUP_NORMAL;
            }
        });

        // Rows are created with the adapter's item kinds as passed. Each row's title string is
        // later used by onItemClick to tell which row was tapped.
        SettingItemInfo settingItemInfo = SettingItemRecyclerAdapter.addItem(2, getSourceString(SrcStringManager.SRC_device_information), "");
        settingItemInfo.setEnablePadding(true);
        mData.add(settingItemInfo);

        mTimeSyncItemInfo = SettingItemRecyclerAdapter.addItem(5, getSourceString(SrcStringManager.SRC_synchronous_time), "", getSourceString(SrcStringManager.SRC_synchronous_device_phone));
        mTimeSyncItemInfo.setEnablePadding(true);
        mData.add(mTimeSyncItemInfo);

        // The stored zone is an integer whose last two digits handleTimeStr shows as minutes.
        int time = mRemoteInfo.getIPCam().getSystemOperation().getTimeSync().getTimeZone();

        mTimeZoneItemInfo = SettingItemRecyclerAdapter.addItem(2, getSourceString(SrcStringManager.SRC_setting_select_time), handleTimeStr(time));
        mTimeZoneItemInfo.setEnablePadding(true);
        mData.add(mTimeZoneItemInfo);

        // The daylight-saving row appears only when the device sends a DaylightSavingTime block
        // with a non-empty country.
        if (mRemoteInfo.getIPCam().getSystemOperation().getDaylightSavingTime() != null &&
                !TextUtils.isEmpty(mRemoteInfo.getIPCam().getSystemOperation().getDaylightSavingTime().getCountry())) {
            boolean isDST = mRemoteInfo.getIPCam().getSystemOperation().getDaylightSavingTime().isEnabled();
            SettingItemInfo spaceItemInfo = SettingItemRecyclerAdapter.addItem(2,
                    getSourceString(SrcStringManager.SRC_devSetting_daylightTime), SettingUtil.getSwitchState(this, isDST));
            spaceItemInfo.setEnablePadding(true);
            mData.add(spaceItemInfo);
        }

        int channel = mRemoteInfo.getIPCam().getWirelessManager().getChannel();

        // A channel of 0 or less means no channel row, so showCommunicationChannelDialog can only
        // be reached when mCommunicationInfo is set.
        if (channel > 0) {
            mCommunicationInfo = SettingItemRecyclerAdapter.addItem(2, getSourceString(SrcStringManager.SRC_gwdeviceSetting_set_signal_path), getSourceString(SrcStringManager.SRC_gwdeviceSetting__signal_path) + " " + channel, getSourceString(SrcStringManager.SRC_gwdeviceSetting__signal_path_tip));
            mData.add(mCommunicationInfo);
        }

        SettingItemInfo spaceItemInfo = SettingItemRecyclerAdapter.addItem(6, "", "");
        mData.add(spaceItemInfo);
        // The user-name and password rows are left out when the configured password setup is
        // FORCE_RANDOM.
        if (mODMManager.getJaAddDeviceKinds().getPasswordConfigWay() != PasswordSetupType.FORCE_RANDOM.ordinal()) {
            settingItemInfo = SettingItemRecyclerAdapter.addItem(false, 2, getSourceString(SrcStringManager.SRC_addDevice_user_name), "admin");
            settingItemInfo.setEnablePadding(true);
            mData.add(settingItemInfo);
            settingItemInfo = SettingItemRecyclerAdapter.addItem(2, getSourceString(SrcStringManager.SRC_password), "");
            mData.add(settingItemInfo);
        }
        // mData is built completely before it is handed to the adapter once. Later changes update
        // single rows through notifyItemChanged.
        mAdapter.setItemData(mData);
    }

    private void initCommunication() {
        List<CountryInfo> phoneAreaInfoList = new ArrayList<>();
        // Reads the country list XML resource from the login module and collects an id and a dial
        // code from each country_info element.
        XmlResourceParser xmlParser = getResources().getXml(com.dalvafen.modulelogin.R.xml.country);

        try {
            // Steps through parser events with next() until END_DOCUMENT. Parse and I/O errors are
            // printed, and the countries read so far are kept.
            while (xmlParser.getEventType() != xmlParser.END_DOCUMENT) {
                if (xmlParser.getEventType() == xmlParser.START_TAG && xmlParser.getName().equals("country_info")) {
                    CountryInfo countryInfo = new CountryInfo();
                    String areaWithNumber = xmlParser.getAttributeValue(1);

                    // Attribute 1 is cut at its first dot and a plus sign is added, so "49.x"
                    // gives "+49". A value with no dot throws StringIndexOutOfBoundsException,
                    // which neither catch block handles.
                    String areaNumber = "+" + areaWithNumber.substring(0, areaWithNumber.indexOf("."));
                    countryInfo.setId(xmlParser.getAttributeValue(0));
                    countryInfo.setNumber(areaNumber);
                    Log.i(TAG, "initPhoneOfArea: ------>" + xmlParser.getAttributeValue(0) + "--" + areaNumber);
                    phoneAreaInfoList.add(countryInfo);
                }
                xmlParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            xmlParser.close();
        }

        // If the parsed list contains any entry with id DE, the maximum becomes 13. The time-zone
        // rules below can still replace that value.
        for (CountryInfo email : phoneAreaInfoList) {
            if (email.getId().equals("DE")) {
                communicationValueMax = 13;
            }
        }

        // raw offset in hours * 100, e.g. +9:30 -> 950
        int timeZone = TimeZone.getDefault().getRawOffset() / 36000;
        Log.i(TAG, "initCommunication: --------> timeZone = " + timeZone);
        // Worked case: a raw offset of -5 h is -18000000 ms, and dividing by 36000 gives -500,
        // which selects 11 channels. Offsets of 0, 950 or 1000 select 13.
        if (timeZone == 0 || timeZone == 950 || timeZone == 1000) {
            communicationValueMax = 13;
        } else if (timeZone == -500 || timeZone == -1000) {
            communicationValueMax = 11;
        }

        // A value still at 0 here means no rule matched, and the default is 14 channels.
        if (communicationValueMax == 0) {
            communicationValueMax = 14;
        }
    }


    @Override
    public void onItemClick(View view, SettingItemInfo settingItemInfo, int position) {
        // Rows are told apart by comparing their title with the localized strings, so two rows
        // with the same title would go to the first matching branch.
        if (settingItemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_device_information))) {
            Bundle mBundle = new Bundle();
            mBundle.putString("_remote_info", JAGson.getInstance().toJson(mRemoteInfo));
            mBundle.putSerializable("_device_info", mDeviceInfo);
            Router.build("com.bravora.modulemain.activity.setting.DeviceInfoActivity").with(mBundle).go(this);
        } else if (settingItemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_synchronous_time))) {
            // While a sync is pending, the sync, time-zone, channel and password rows only show a
            // toast. Device info and daylight saving stay open.
            if (mSettingSetup == SETTING_SETUP_TIMESYNC) {
                JAToast.show(this, getSourceString(SrcStringManager.SRC_devicesetting_time_synchronization));
                return;
            }
            showTimeSameDialog();
        } else if (settingItemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_setting_select_time))) {
            if (mSettingSetup == SETTING_SETUP_TIMESYNC) {
                JAToast.show(this, getSourceString(SrcStringManager.SRC_devicesetting_time_synchronization));
                return;
            }
            Router.build("com.bravora.modulemain.activity.setting.TimeZoneActivity").requestCode(REQUEST_CODE_TIMEZONE).go(this);
        } else if (settingItemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_devSetting_daylightTime))) {
            Bundle bundle = new Bundle();
            // act_type 3 together with the remote JSON opens the daylight-saving editor, which
            // returns an updated JSON under the same key.
            bundle.putInt("act_type", 3);
            bundle.putSerializable(BUNDLE_DEVICE_INFO, mDeviceInfo);
            bundle.putString(BUNDLE_REMOTE_JSON, JAGson.getInstance().toJson(mRemoteInfo));
            Router.build("com.bravora.modulemain.activity.setting.DeviceSettingManagerActivity").with(bundle).requestCode(REQUEST_CODE_DAYLIGHT_SAVING_TIME).go(this);
        } else if (settingItemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_gwdeviceSetting_set_signal_path))) {
            if (mSettingSetup == SETTING_SETUP_TIMESYNC) {
                JAToast.show(this, getSourceString(SrcStringManager.SRC_devicesetting_time_synchronization));
                return;
            }
            showCommunicationChannelDialog();
        } else if (settingItemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_password))) {
            if (mSettingSetup == SETTING_SETUP_TIMESYNC) {
                JAToast.show(this, getSourceString(SrcStringManager.SRC_devicesetting_time_synchronization));
                return;
            }
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("bundle_device_info", mDeviceInfo);
            // Requires mRemoteInfo to contain an Authorization block, whose verify value is passed
            // to the password screen.
            mBundle.putString("bundle_remote_verify", mRemoteInfo.getAuthorization().getVerify());
            Router.build("com.bravora.modulemain.activity.setting.DeviceModifyPasswordActivity").with(mBundle).go(this);
        }
    }

    private void showTimeSameDialog() {
        if (mTimeSyncDialog == null) {
            mTimeSyncDialog = new AlertDialog(this);
        }
        // The dialog is shown before its views are filled in, so contentTv and the buttons already
        // exist when their text is set.
        mTimeSyncDialog.show();
        mTimeSyncDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_synchronous_device_phone));
        mTimeSyncDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
        mTimeSyncDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));
        mTimeSyncDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
        mTimeSyncDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
            @Override
            public void onAlertDialogClick(View view) {
                int id = view.getId();
                if (id == R.id.dialog_confirm_btn) {
                    // The spinning animation on the sync row starts as soon as confirm is pressed,
                    // even if the checks below then return early.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //修改状态
                            mTimeSyncItemInfo.setEnableAnimation(true);
                            mAdapter.notifyItemChanged(mAdapter.getData().indexOf(mTimeSyncItemInfo));
                        }
                    });
                    // Without a TimeSync block no command is sent and the state stays NORMAL, so
                    // the animation started above is not stopped by the timer.
                    if (mRemoteInfo == null || mRemoteInfo.getIPCam() == null ||
                            mRemoteInfo.getIPCam().getSystemOperation() == null ||
                            mRemoteInfo.getIPCam().getSystemOperation().getTimeSync() == null) {
                        return;
                    }
                    // The state is set before the command is sent, so a reply that arrives quickly
                    // is already counted as a sync result.
                    mSettingSetup = SETTING_SETUP_TIMESYNC;
                    mSettingTimer.start();
                    // The device time is sent as Unix seconds taken from the phone clock, with the
                    // device's stored user name and password.
                    RemoteHelper.setDeviceTimeSynchronous(mDeviceConnectKey, mCurrentIndex, "",
                            String.valueOf(System.currentTimeMillis() / 1000), mDeviceInfo.getDeviceUser(), mDeviceInfo.getDevicePwd());
                }
            }
        });
    }

    private void updateUI(String packageData) {
        // An empty payload is ignored. The payload is only logged and is never parsed.
        if (TextUtils.isEmpty(packageData)) {
            return;
        }
        Log.i(TAG, "updateUi: ------------>" + packageData);


        // A device with no camera list drops every reply, so a pending sync is then left for the
        // timer to time out.
        if (mDeviceInfo.getCameraList() == null || mDeviceInfo.getCameraList().size() <= 0) {
            return;
        }
        //======================Set=========================
        if (mSettingSetup == SETTING_SETUP_TIMESYNC) {
            // Setting NORMAL first means the timer's onFinish returns at once, so a success is
            // never followed by a timeout toast.
            mSettingSetup = SETTING_SETUP_NORMAL;
            mSyncTimeCount++;

            // The 2-second delay keeps the sync animation visible before the success tip appears.
            // The isFinishing check skips UI work if the screen is closing.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        //修改状态
                        mTimeSyncItemInfo.setEnableAnimation(false);
                        mAdapter.notifyItemChanged(mAdapter.getData().indexOf(mTimeSyncItemInfo));

                        // The first success creates the tip dialog and shows it. Later successes
                        // reuse it and show it only if it is not already showing.
                        if (mTimeTipDialog == null) {
                            mTimeTipDialog = new AlertDialog(GatewayAdvancedSetting.this);
                            mTimeTipDialog.show();
                            mTimeTipDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_synchronous_time_success));
                            mTimeTipDialog.cancelBtn.setVisibility(View.GONE);
                            mTimeTipDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));
                        }
                        if (!mTimeTipDialog.isShowing()) {
                            mTimeTipDialog.show();
                        }
                    }
                }
            }, 2000);
        }
    }

    private void showCommunicationChannelDialog() {
        if (mDialogCommunicationChannel == null) {
            mDialogCommunicationChannel = new SelectChannelDialog(this);
            mDialogCommunicationChannel.setOnChannelItemListener(this);
        }
        mDialogCommunicationChannel.show();
        mDialogCommunicationChannel.mSelectLine.setVisibility(View.VISIBLE);
        mDialogCommunicationChannel.mSelectTv.setText(getSourceString(SrcStringManager.SRC_gwdeviceSetting_choose_signal_path));
        mDialogCommunicationChannel.mConfirmTv.setTextColor(getResources().getColor(R.color.src_c1));

        List<SelectChannelDialog.ItemInfo> itemData = new ArrayList<>();
        // The current channel is 1-based, while dialog positions are 0-based. Channel 6 with a
        // maximum of 13 gives 13 items, highlights the item at position 5, and scrolls there.
        int communication = mRemoteInfo.getIPCam().getWirelessManager().getChannel();

        // Builds titles for channels 1 through communicationValueMax, so the list length depends
        // on the value chosen in initCommunication.
        for (int index = 1; index < communicationValueMax + 1; index++) {
            SelectChannelDialog.ItemInfo itemInfo = new SelectChannelDialog.ItemInfo();
            itemInfo.setTitle(getSourceString(SrcStringManager.SRC_gwdeviceSetting__signal_path) + " " + index);
            if (index == communication) {
                itemInfo.setTitleColor(getResources().getColor(R.color.src_c1));
            } else {
                itemInfo.setTitleColor(getResources().getColor(R.color.src_text_c3));
            }
            itemData.add(itemInfo);
        }
        mDialogCommunicationChannel.setData(itemData);
        mDialogCommunicationChannel.onScrollItem(communication - 1);
        mDialogCommunicationChannel.setPosition(communication - 1);
        mDialogCommunicationChannel.setUnClickItemColor(getResources().getColor(R.color.src_text_c3));
    }

    @Override
    public void onChannelItemSelected(View view, int itemId, SelectChannelDialog.ItemInfo itemInfo, int position) {
        RemoteInfo.WirelessManagerClass mWirelessManagerClass = mRemoteInfo.getIPCam().getWirelessManager();
        // The 0-based position becomes a 1-based channel, so position 2 stores channel 3. Only the
        // in-memory copy changes, and it reaches the caller through the result JSON.
        mWirelessManagerClass.setChannel(position + 1);
        mCommunicationInfo.setContent(getSourceString(SrcStringManager.SRC_gwdeviceSetting__signal_path) + " " + (position + 1));
        mAdapter.notifyItemChanged(mAdapter.getData().indexOf(mCommunicationInfo));
    }

    //时区同步
    private class GateWayAdvancedDeviceReceive extends BroadcastReceiver {

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }

            // Handles only remote-data results whose sender key matches this device. A null key is
            // skipped by the isEmpty check before equals is called.
            if (intent.getAction().equals("ja_result_remote_data")) {
                String connectKey = bundle.getString("ja_key_remote_device");
                if (!TextUtils.isEmpty(connectKey) && mDeviceConnectKey.equals(connectKey)) {
                    String jsonRemotePackage = bundle.getString("ja_key_remote_message");
                    updateUI(jsonRemotePackage);
                }
            }
        }
    }

    private String handleTimeStr(int timeZone) {
        String timeStr = "";
        // Zero is handled on its own because "0" has fewer than two digits and the split below
        // could not take the last two characters.
        if (timeZone == 0) {
            timeStr = "GMT +0:00";
        } else {
            timeStr = String.valueOf(timeZone);
            // The last two digits become minutes: 800 gives "8:00", so the result is "GMT +8:00".
            // For -500 the string already holds the minus sign, so only "GMT " is added, giving
            // "GMT -5:00".
            timeStr = timeStr.substring(0, timeStr.length() - 2) + ":" + timeStr.substring(timeStr.length() - 2);
            timeStr = timeZone > 0 ? "GMT +" + timeStr : "GMT " + timeStr;
        }
        return timeStr;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The time-zone picker's result is used only when the result code is positive. The
        // picker's zone offset is written into TimeSync and its label into the row.
        if (requestCode == REQUEST_CODE_TIMEZONE && resultCode > 0) {
            Bundle bundle = data.getExtras();
            TimeZoneActivity.TimeZoneInfo timeZoneInfo = (TimeZoneActivity.TimeZoneInfo) bundle.getSerializable("result_info");
            Log.d(TAG, "onActivityResult: ------>" + requestCode + "---" + timeZoneInfo.getTitle() + "--" + timeZoneInfo.getOffsetTime());

            // From now on the offset held in mRemoteInfo is what returns to the caller, and
            // isSelectedTimeZone tells the caller a choice was made.
            mRemoteInfo.getIPCam().getSystemOperation().getTimeSync().setTimeZone(timeZoneInfo.getOffsetTime());
            mTimeZoneItemInfo.setContent(timeZoneInfo.getContent());
            mAdapter.notifyItemChanged(mAdapter.getData().indexOf(mTimeZoneItemInfo));
            isSelectedTimeZone = true;
        } else if (requestCode == REQUEST_CODE_DAYLIGHT_SAVING_TIME && resultCode == Activity.RESULT_OK) {
            try {
                String remoteJson = data.getExtras().getString(BUNDLE_REMOTE_JSON);
                // The whole copy is replaced by the editor's JSON. If reading the extras or
                // parsing throws, the old copy stays, and the exception is only printed.
                mRemoteInfo = JAGson.getInstance().fromJson(remoteJson, RemoteInfo.class);
                updateDaylightTimeStatus();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 查看夏令时保存后状态是否做了改变，存在改变则刷新列表项
     */
    private void updateDaylightTimeStatus() {
        if (mAdapter == null || mData == null) {
            return;
        }

        // Finds the first row titled as daylight saving, works out its on/off label from the new
        // copy, and stops after that row. A notify happens only if the label really changed.
        List<SettingItemInfo> data = mAdapter.getData();
        if (data != null) {
            int idx = -1;

            for (int i = 0; i < data.size(); i++) {
                SettingItemInfo item = data.get(i);
                if (!(getSourceString(SrcStringManager.SRC_devSetting_daylightTime)).equals(item.getTitle())) {
                    continue;
                }
                String itemContent = SettingUtil.getSwitchState(this, mRemoteInfo.getIPCam().getSystemOperation().getDaylightSavingTime().isEnabled());
                if (!itemContent.equals(item.getContent())) {
                    idx = i;
                    item.setContent(itemContent);
                }
                break;
            }

            if (idx != -1) {
                mAdapter.notifyItemChanged(idx);

                // The new label is also written into mData at the same index.
                SettingItemInfo item = mData.get(idx);
                if ((getSourceString(SrcStringManager.SRC_devSetting_daylightTime)).equals(item.getTitle())) {
                    item.setContent(SettingUtil.getSwitchState(this, mRemoteInfo.getIPCam().getSystemOperation().getDaylightSavingTime().isEnabled()));
                }
            }
        }
    }


    // Timeout guard for a pending step. onTick does nothing, and only the finish after 20 seconds
    // matters.
    private class SettingDownTimer extends CountDownTimer {

        public SettingDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // NORMAL means a reply already arrived or the loading dialog was dismissed, so there
            // is nothing to time out.
            if (mSettingSetup == SETTING_SETUP_NORMAL) {
                return;
            }

            // A sync with no reply stops the row animation and resets the state, so the sync and
            // related rows become usable again.
            if (mSettingSetup == SETTING_SETUP_TIMESYNC) {
                //修改状态
                mTimeSyncItemInfo.setEnableAnimation(false);
                mAdapter.notifyDataSetChanged();
                mSettingSetup = SETTING_SETUP_NORMAL;
            }
            // The timeout toast is posted 500 ms later, after the loading dialog below has been
            // dismissed.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSettingFailTipToast.setImageText(getSourceString(SrcStringManager.SRC_deviceSetting_setupTimeout));
                    mSettingFailTipToast.show();
                }
            }, 500);
            mSettingLoadingDialog.dismiss();
        }
    }


    // Holds one entry from the country XML: the id from attribute 0 and the dial code built in
    // initCommunication.
    private class CountryInfo {

        private String id;
        private String number;

        public CountryInfo() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
