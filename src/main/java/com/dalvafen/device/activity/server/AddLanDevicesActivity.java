/*
 * Adds a batch of LAN devices to the user's server account one after another, from a list passed
 * in by intent. The devices are shown in an editable list. Tapping the title's completion text
 * copies that list into a queue, makes its head the current setup info and starts the inherited
 * task chain. When a device finishes, onTaskFinish drops the head and restarts the chain for the
 * next device, sharing a device list seeded by the first one, until the queue is empty and the
 * base finish runs. Inputs are checked in onIPCWifiConnected in non-edit mode, before the server
 * add or modify call.
 */
package com.dalvafen.device.activity.server;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.activity.base.Add2ServerActivity;
import com.dalvafen.device.activity.common.ChannelNumSelectActivity;
import com.dalvafen.device.activity.scan.CodeScanActivity;
import com.dalvafen.device.adapter.LanDevicesRecyclerAdapter;
import com.dalvafen.device.decoration.LanDevicesDecoration;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.pojo.DeviceAddItemInfo;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.DeviceTempListInfo;
import com.dalvafen.device.pojo.LanDeviceSetupInfo;
import com.dalvafen.device.task.TaskExecParam;
import com.dalvafen.device.utils.LimitStringTool;
import com.dalvafen.device.utils.NickHandleTool;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.list.ApInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.RegularUtil;
import com.bravora.commonutils.utils.encryption.EncryptionUtil;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AddLanDevicesActivity extends Add2ServerActivity implements LanDevicesRecyclerAdapter.OnLanItemClickListener {

    /**
     * Intent extra key whose value must be a serializable List of DeviceSetupInfo with at least
     * one entry, since initData iterates it and reads element 0.
     */
    public static final String INTENT_DEVICES_INFO = "intent_devices_info";
    /**
     * Request codes told apart in onActivityResult: this one for the channel picker,
     * REQUEST_SCAN_CODE for the ID scanner.
     */
    private static final int REQUEST_SELECT_CHANNEL = 0x11AB;

    private static final int REQUEST_SCAN_CODE = 0x015a;

    @BindView(R2.id.common_title_tv)
    TextView mCommonTitleTv;
    @BindView(R2.id.common_title_right_tv)
    TextView mCommonTitleRightTv;
    @BindView(R2.id.common_title_right_fl)
    FrameLayout mCommonTitleRightFl;
    @BindView(R2.id.list_rv)
    JARecyclerView mListRv;

    /**
     * Server device list shared across the batch; it stays null until the first device finishes
     * and is then handed to each later setup info.
     */
    private DeviceTempListInfo mDeviceList;
    private LanDevicesRecyclerAdapter mAdapter;

    /**
     * Queue of devices still to add; while a batch runs, its head is the device being added.
     */
    private List<DeviceSetupInfo> mSetupList;

    @Override
    protected int getLayoutId() {
        return R.layout.device_activity_add_lan;
    }

    @Override
    public void onBackPressed() {
        // While the base class's finish flag is set, hardware back is ignored.
        if (mIsFinish) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected boolean onBackClicked() {
        // Hands the same finish flag to the base class for its title-back handling.
        return mIsFinish;
    }

    @Override
    protected void init() {
        super.init();

        initTask(DeviceSetupType.LAN);

        initData();
        initView();
    }

    private void initData() {
        mSetupList = new ArrayList<>();

        List<DeviceSetupInfo> originSetupList = (List<DeviceSetupInfo>) getIntent().getSerializableExtra(INTENT_DEVICES_INFO);
        List<LanDeviceSetupInfo> setupList = new ArrayList<>();
        // Each entry is wrapped for the adapter; outside single-channel panorama mode its device
        // type is reset to 0 first, so any incoming type becomes 0.
        for (DeviceSetupInfo originSetup : originSetupList) {
            if (!mSingleChannelPanorama) {
                originSetup.setDeviceType(0);
            }
            setupList.add(new LanDeviceSetupInfo(originSetup));
        }

        mAdapter = new LanDevicesRecyclerAdapter(this);
        mAdapter.setOnLanItemClickListener(this);
        mAdapter.setData(setupList);
        mAdapter.setSingleChannelPanorama(mSingleChannelPanorama);

        // Only the first device gets a generated default nick.
        LanDeviceSetupInfo info = setupList.get(0);
        genDefaultNick(info);
    }

    private void initView() {
        mCommonTitleTv.setText(SrcStringManager.SRC_addDevice);
        mCommonTitleRightFl.setVisibility(View.VISIBLE);
        mCommonTitleRightTv.setText(SrcStringManager.SRC_completion);
        mListRv.setLayoutManager(new LinearLayoutManager(this));
        mListRv.addItemDecoration(new LanDevicesDecoration(32));
        mListRv.setHasFixedSize(true);
        mListRv.setAdapter(mAdapter);
    }

    @Override
    protected void onDefaultNickSet(String currentNick, String newNick) {
        // Always refreshes row 0, the only row initData generated a nick for.
        mAdapter.notifyDefaultNick(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and null data are ignored for both requests.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_SELECT_CHANNEL) {
                final String channel = data.getStringExtra("intent_channel");
                // The channel update is posted to the list's queue, so it runs after
                // onActivityResult returns rather than inside it.
                mListRv.post(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyChannelChanged(channel);
                    }
                });
            } else if (requestCode == REQUEST_SCAN_CODE) {
                String content = data.getStringExtra("key_content_data");
                // The scanned text replaces the ID as is; its format is checked later when the
                // CHECK_ID_FORMAT task runs on the current setup info.
                mAdapter.notifyIDChanged(content);
            }
        }
    }

    @Override
    public void onImageClicked(DeviceAddItemInfo itemInfo) {
        // Only the ID row's image opens the scanner; other tags do nothing. Without camera
        // permission it only requests it, so the user must tap again after granting.
        if (itemInfo.getTag().equals("item_dev_id")) {
            if (mIsFinish) {
                return;
            }
            if (!PermissionUtil.isHasCameraPermission(this)) {
                PermissionUtil.requestCameraPermission(this);
                return;
            }

            Intent intent = new Intent(this, CodeScanActivity.class);
            intent.putExtra("key_from_id", true);
            startActivityForResult(intent, REQUEST_SCAN_CODE);
        }
    }

    @Override
    public void onChannelClicked(String channel) {
        Intent intent = new Intent(this, ChannelNumSelectActivity.class);
        intent.putExtra("intent_channel", channel);
        // The current channel goes along in the intent; the pick comes back in onActivityResult.
        startActivityForResult(intent, REQUEST_SELECT_CHANNEL);
    }

    @OnClick({R2.id.common_title_right_tv})
    public void onCompleteClicked() {
        if (mIsFinish) {
            return;
        }

        // Passing false means starting rather than finishing a device; it returns false only when
        // the adapter has no entries and no current setup info exists, and then nothing starts.
        if (!handleDevicesToServer(false)) {
            return;
        }

        doFirstTask();
    }

    /**
     * Advances the queue. Trace with entries A and B and no current info: starting fills [A, B]
     * and makes A current; finishing A removes it and makes B current; finishing B empties the
     * queue, restores B as mSetupInfo and returns false, ending the batch. True means a device is
     * current and the chain should run.
     */
    private boolean handleDevicesToServer(boolean isCompleted) {
        DeviceSetupInfo curSetupInfo = null;
        if (isCompleted) {
            curSetupInfo = mSetupInfo;
            mSetupInfo = null;
            if (mSetupList.size() > 0) {
                // Always removes index 0, relying on the current info being the queue head.
                mSetupList.remove(0);
            }
        } else {
            if (mSetupList.size() == 0) {
                mSetupList.addAll(mAdapter.getData());
            }
        }

        if (mSetupInfo == null) {
            if (mSetupList.size() > 0) {
                mSetupInfo = mSetupList.get(0);
                // Each device gets the shared list, including the entry appended in onTaskFinish
                // for the first device.
                mSetupInfo.setDeviceList(mDeviceList);
                return true;
            } else {
                // Restoring the finished device keeps mSetupInfo set for cacheApInfo and the base
                // finish that follow.
                mSetupInfo = curSetupInfo;
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    protected void getTaskParam(DeviceSetupTag tag, TaskExecParam param) {
        switch (tag) {
            case CHECK_ID_FORMAT:
                // The ID-format check gets the current device as its only argument; other tags use
                // the base parameters.
                param.objects = new Object[1];
                param.objects[0] = mSetupInfo;
                break;
            default:
                super.getTaskParam(tag, param);
        }
    }

    @Override
    public void onTaskError(DeviceSetupTag tag, Object error) {
        switch (tag) {
            case CHECK_ID_FORMAT:
                // A failed ID-format check stops the chain here. mSetupInfo stays set, so the next
                // completion press retries the same device.
                dismissLoading();
                handleError(error);
                break;
            default:
                super.onTaskError(tag, error);
                break;
        }
    }

    @Override
    protected void onIPCWifiConnected() {
        // In edit mode the base handling runs instead and none of the checks below apply.
        if (!mEditMode) {
            int result = checkParamAvailable();
            // Invalid input shows a message and stops before any server call; loading is not yet
            // shown.
            if (result != 0) {
                handleInvalidParam(result);
                return;
            }

            String nick = mSetupInfo.getDeviceNick();
            if (TextUtils.isEmpty(nick)) {
                // The default nick is substituted for the add request only when the nick is empty.
                nick = DeviceSetupInfo.defaultNick;
            }

            showLoading();
            // If a temporary device with this ID is already in the list, it is updated in place
            // under its existing device id instead of being added again. That callback proceeds
            // only on success.
            if (DeviceListManager.getDefault() != null) {
                DeviceListManager manager = DeviceListManager.getDefault();
                DeviceWrapper deviceWrapper = manager.findDevice(mSetupInfo.getEseeId());
                if (deviceWrapper != null && deviceWrapper.isTemporaryDev()) {
                    mSetupInfo.setlDeviceId(deviceWrapper.getInfo().getDevice_id());
                    OpenAPIManager.getInstance().getDeviceController()
                        .modifyDevice(mAccessToken
                            , mSetupInfo.getlDeviceId(), null, mSetupInfo.getDeviceUser()
                            , mSetupInfo.getDevicePassword(), mSetupInfo.getDeviceNick()
                            , mSetupInfo.getDeviceType(), mSetupInfo.getChannelCount()
                            , null, true
                            , BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                                @Override
                                public void onResultBack(Integer requestID, BaseInfo baseInfo, IOException e) {
                                    // Request ID 1 counts as success; any other value, including
                                    // one that comes with an IOException, shows the failure toast,
                                    // and the batch goes no further.
                                    if (requestID.intValue() == 1) {
                                        cacheApInfo();
                                        onTaskFinish();
                                    } else {
                                        dismissLoading();
                                        showToast(SrcStringManager.SRC_addDevice_add_failure, Gravity.CENTER);
                                    }
                                }
                            }
                        );
                    return;
                }
            }

            // New devices are added with the serial ID, detail and the cached user name.
            OpenAPIManager.getInstance().getDeviceController()
                .addDeviceWithType(mAccessToken
                    , mSetupInfo.getEseeId(), null
                    , mSetupInfo.getDeviceUser(), mSetupInfo.getDevicePassword()
                    , nick, mSetupInfo.getDeviceType(), mSetupInfo.getChannelCount()
                    , mSetupInfo.getDetail(), mSetupInfo.getSerialId()
                    , 0, null, true, UserCache.getInstance().getUserName()
                    , BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                        @Override
                        public void onResultBack(Integer requestID, BaseInfo baseInfo, IOException e) {
                            if (requestID.intValue() == 1) {
                                cacheApInfo();
                                onTaskFinish();
                            } else {
                                dismissLoading();
                                showToast(SrcStringManager.SRC_addDevice_add_failure, Gravity.CENTER);
                            }
                        }
                    }
                );
        } else {
            super.onIPCWifiConnected();
        }
    }

    @Override
    protected void onTaskFinish() {
        // Only the first finished device seeds mDeviceList. It is taken from that device's setup
        // info and gets a DeviceInfo with its ID and nick appended, so the list handed to the next
        // device already includes it.
        if (mDeviceList == null) {
            mDeviceList = mSetupInfo.getDeviceList();
            if (mDeviceList != null) {
                List<DeviceInfo> applList = mDeviceList.getList();
                if (applList != null) {
                    DeviceInfo tmpInfo = new DeviceInfo();
                    tmpInfo.setEseeid(mSetupInfo.getEseeId());
                    tmpInfo.setNickname(mSetupInfo.getDeviceNick());
                    applList.add(tmpInfo);
                }
            }
        }

        // If another device is queued, the chain reruns for it. Otherwise the base finish runs,
        // and in local API mode, while DeviceTool reports a connection on the IPC, AP info is
        // cached.
        if (handleDevicesToServer(true)) {
            doFirstTask();
        } else {
            super.onTaskFinish();

            if (DeviceSetupInfo.isLocalAPI && DeviceTool.isConnectOnIPC(this)) {
                cacheApInfo();
            }
        }
    }

    // Error codes match those returned by checkParamAvailable and the setup tasks
    @Override
    protected boolean handleError(int error, BaseInfo info) {
        switch (error) {
            case -6:
                showToast(SrcStringManager.SRC_password_tips_length, Toast.LENGTH_SHORT);
                break;
            case -7:
                showToast(SrcStringManager.SRC_login_password_without_special_charcters, Toast.LENGTH_SHORT);
                break;
            case -21:
                showToast(SrcStringManager.SRC_login_password_contains_unsupportrd_character, Toast.LENGTH_SHORT);
                break;
            case -8:
            case -9:
                showToast(SrcStringManager.SRC_addDevice_userName_error, Toast.LENGTH_SHORT);
                break;
            case -4:
                showToast(SrcStringManager.SRC_cloud_ID_be_empty, Toast.LENGTH_SHORT);
                break;
            case -5:
                showToast(SrcStringManager.SRC_cloud_ID_illegal, Toast.LENGTH_SHORT);
                break;
            // Codes -14 and -15 from checkParamAvailable, and any others, fall to the base
            // handler; every error is reported as handled by returning true.
            default:
                super.handleError(error, info);
                break;
        }
        return true;
    }

    @Override
    protected boolean shouldCheckCloudPromotion() {
        // Requires both the union-entrance flag and non-local mode.
        return DisplayUtil.USE_UNION_ENTRANCE && !OpenAPIManager.getInstance().isLocalMode();
    }

    private void cacheApInfo() {
        String serialId = mSetupInfo.getSerialId();
        // Writes a cache file only when the serial ID has the tested prefix and the current Wi-Fi
        // SSID has its own tested prefix; otherwise it does nothing.
        if (TextUtils.isEmpty(serialId) || !serialId.startsWith("JAB")) {
            return;
        }

        Object[] connectInfo = NetworkUtil.getCurrentConnectWifi(AddLanDevicesActivity.this);
        if (connectInfo != null) {
            // The first element of the returned array is taken as the SSID string.
            String ssid = (String) connectInfo[0];
            if (ssid.startsWith("IPC-")) {
                ApInfo info = new ApInfo();
                info.setEseeid(mSetupInfo.getEseeId());
                info.setSsid(ssid);
                info.setPwd("");

                String content = JAGson.getInstance().toJson(info);
                // The file name is the encoded bytes of "AP" plus the user name plus the device
                // ID, giving one name per user and device pair.
                String fileName = EncryptionUtil.encode(
                        ("AP" + UserCache.getInstance().getUserName() + info.getEseeid()).getBytes());
                FileUtil.writeStringToFile(content, FileUtil.getCacheDir("tmp/" + fileName));
            }
        }
    }

    // Returns 0 when all parameters are valid, otherwise a negative error code
    private int checkParamAvailable() {
        // Checks run in the order password, user, nick, and the first failure wins; a null field
        // is skipped. For example, the user "  admin  " passes as "admin" (5 chars) and is written
        // back trimmed.
        String tmpStr = mSetupInfo.getDevicePassword();
        if (tmpStr != null) {
            // A 21-char password returns -6 before any character checks run.
            if (tmpStr.length() > 20) {
                return -6;
            }

            if (RegularUtil.isContainUnsupportedSpecialChar(tmpStr)) {
                return -7;
            }

            // Failing either URL-encoding support or the device-password rule maps to -21.
            if (!RegularUtil.isURLEncodeSupport(tmpStr)) {
                return -21;
            }

            if (!RegularUtil.isDevPwdMatchCorrect(tmpStr)) {
                return -21;
            }
        }

        tmpStr = mSetupInfo.getDeviceUser();
        if (tmpStr != null) {
            tmpStr = tmpStr.trim();
            int len = tmpStr.length();
            // An all-space user trims to length 0 and gets -8.
            if (len == 0 || len > 20) {
                return -8;
            }

            if (RegularUtil.isContainSpecialChar(tmpStr)) {
                return -9;
            }
            mSetupInfo.setDeviceUser(tmpStr);
        }

        tmpStr = mSetupInfo.getDeviceNick();
        if (tmpStr != null) {
            // The default nick skips the emoji and format steps but still gets the length limit; a
            // nick that formats to empty falls back to the default nick.
            if (!tmpStr.equals(DeviceSetupInfo.defaultNick)) {
                if (NickHandleTool.isContainEmoji(tmpStr)) {
                    return -14;
                }
                tmpStr = NickHandleTool.formatNick(tmpStr);
                if (TextUtils.isEmpty(tmpStr)) {
                    tmpStr = DeviceSetupInfo.defaultNick;
                }
                mSetupInfo.setDeviceNick(tmpStr);
            }
            // The limit of 25 is counted by LimitStringTool, not by plain String length.
            if (LimitStringTool.isMoreThanLimitCount(tmpStr, 25)) {
                return -15;
            }
        }
        return 0;
    }

    private void handleInvalidParam(int result) {
        String errorStr = null;
        // Codes without a case here leave errorStr null and show nothing.
        switch (result) {
            case -6:
                errorStr = getSourceString(SrcStringManager.SRC_password_tips_length);
                break;
            case -7:
                errorStr = getSourceString(SrcStringManager.SRC_login_password_without_special_charcters);
                break;
            case -21:
                errorStr = getSourceString(SrcStringManager.SRC_login_password_contains_unsupportrd_character);
                break;
            case -8:
            case -9:
                errorStr = getSourceString(SrcStringManager.SRC_addDevice_userName_error);
                break;
            case -14:
                errorStr = getSourceString(SrcStringManager.SRC_addDevice_nickname_error);
                break;
            case -15:
                errorStr = getSourceString(SrcStringManager.SRC_devSetting_name_length_not_more_than_15);
                break;
        }
        if (errorStr != null) {
            showToast(errorStr);
        }
    }
}
