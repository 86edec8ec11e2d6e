/*
 * Lets the user add a device by hand, or edit a saved one, by typing its IP or DDNS host, port,
 * name, login, password and channel count. When the intent carries a known "uid_key", the screen
 * opens in edit mode, fills the rows from that device and records the original values. On
 * "completion", the rows are read into the IP setup info and the setup task chain starts:
 * getTaskParam feeds each step, and onTaskChanged and onTaskError move the chain on or report an
 * error. Back navigation asks before discarding edited values, and choosing a channel count adds
 * or removes the optional panorama switch row.
 */
package com.dalvafen.device.activity.server;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.activity.base.Add2ServerActivity;
import com.dalvafen.device.activity.common.ChannelNumSelectActivity;
import com.dalvafen.device.adapter.DeviceAddItemRecyclerAdapter;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.dev.PasswordSetupType;
import com.dalvafen.device.dialog.AlertDialog;
import com.dalvafen.device.dialog.NewTipDialog;
import com.dalvafen.device.pojo.DeviceAddItemInfo;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.IPSetupInfo;
import com.dalvafen.device.task.TaskExecParam;
import com.dalvafen.device.utils.LimitStringTool;
import com.dalvafen.device.utils.NickHandleTool;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.decoration.CommonItemDecoration;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.odm.SECManager;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.RegularUtil;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulesrc.SrcStringManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Registered with the router under its fully qualified class name, so other modules can open it by
 * that string.
 */
@Route("com.dalvafen.device.activity.server.AddIPDeviceActivity")
public class AddIPDeviceActivity extends Add2ServerActivity implements DeviceAddItemRecyclerAdapter.OnDeviceAddItemChangedListener {

    @BindView(R2.id.device_tv_common_title)
    TextView mCommonTitleTv;
    @BindView(R2.id.device_tv_common_title_right)
    TextView mCommonTitleRightTv;
    @BindView(R2.id.device_fl_common_title_right)
    FrameLayout mCommonTitleRightFl;
    @BindView(R2.id.device_rv_add_item)
    JARecyclerView mDevItemRv;
    @BindView(R2.id.device_tv_add_ip_notfound)
    TextView mNotFoundTv;

    /**
     * Created on first use in showNoFoundIdDialog and reused after that.
     */
    public NewTipDialog mNotFoundIdDialog;
    protected DeviceAddItemRecyclerAdapter mAdapter;

    public static final String INTENT_TEMP_DEV = "intent_temp_dev";

    /**
     * Tags that name each row of the adapter; getData, notifyItem and the click callbacks look
     * rows up by these strings.
     */
    protected static final String ITEM_DEV_USER = "item_dev_user";
    protected static final String ITEM_DEV_PSW = "item_dev_psw";
    private static final String ITEM_DEV_IP = "item_dev_ip";
    private static final String ITEM_DEV_PORT = "item_dev_port";
    protected static final String ITEM_DEV_NAME = "item_dev_name";
    protected static final String ITEM_DEV_CHANNEL = "item_dev_channel";
    protected static final String ITEM_DEV_SW = "item_dev_sw";

    /**
     * Request code that onActivityResult checks to pick out the channel-selection result.
     */
    private static final int REQUEST_SELECT_CHANNEL = 3456;

    /**
     * Values the form started with. isInfoChanged and handleDevice2Server compare the rows against
     * them. In add mode they keep these defaults: user "admin", an empty password and 4 channels.
     */
    protected String mOriginUser = "admin";
    protected String mOriginPassword = "";
    protected String mOriginDeviceName = null;
    protected int mOriginChannel = 4;
    protected int mOriginDeviceType = 0;
    private String mOriginIP = null;
    private String mOriginPort = null;

    /**
     * Passed to the user-name row as its editable flag, so a device that reports it cannot be
     * renamed gets a fixed user field.
     */
    private boolean mCanModifyName = true;

    /**
     * Built in every mode and kept even when it is not in the list, so onActivityResult can add it
     * back or remove it with the same object.
     */
    protected DeviceAddItemInfo mPanoramaItem;
    private AlertDialog mSaveDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.device_activity_add_ip;
    }

    @Override
    protected void init() {
        // initData builds mSetupInfo and mAdapter and sets mEditMode, so it must run before
        // initView, which reads all three.
        super.init();
        initTask(DeviceSetupType.IP);
        initPriData();
        initView();
        mShowCover = true;
    }

    @Override
    protected void recordAddType() {
        // The add type defaults to 2 and becomes 5 when the shared log data already holds a
        // "ScanAddType" key. The value is then recorded under the "AddDevice" event.
        int addType = 2;
        Map<String, Object> extData = ApplicationHelper.getLogEventListener().getLogData();
        if (extData.containsKey("ScanAddType")) {
            addType = 5;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("AddType", addType);
        ApplicationHelper.getLogEventListener().addData("AddDevice", map);
    }

    protected void initPriData() {
        initData();
    }

    private void initData() {
        // A fresh IPSetupInfo always replaces the base setup info, because later casts in this
        // class and the task parameters expect the IP type.
        mSetupInfo = new IPSetupInfo();
        DeviceInfo deviceInfo = null;
        String uid = getIntent().getStringExtra("uid_key");
        // Edit mode is entered only when the uid maps to a device in the current device list; an
        // unknown uid falls through to add mode.
        if (!TextUtils.isEmpty(uid)) {
            DeviceWrapper findDevice = DeviceListManager.getDefault().findDevice(uid);
            if (findDevice != null) {
                deviceInfo = findDevice.getInfo();
            }
        }
        if (deviceInfo != null) {
            mEditMode = true;
            mOriginUser = deviceInfo.getDevice_user();
            mOriginPassword = deviceInfo.getDevice_password();
            mOriginDeviceName = deviceInfo.getNickname();
            mOriginChannel = deviceInfo.getChannel_count();
            mOriginDeviceType = deviceInfo.getDevicetype();
            mOriginIP = deviceInfo.getEseeid().split(":")[0];
            mOriginPort = deviceInfo.getPort();
            mCanModifyName = deviceInfo.isCanModifyName();

            IPSetupInfo setupInfo = (IPSetupInfo) mSetupInfo;
            setupInfo.setDeviceId(String.valueOf(deviceInfo.getDevice_id()));
            setupInfo.setEseeId(mOriginIP);
            setupInfo.setPort(deviceInfo.getPort());
            setupInfo.setDeviceNick(deviceInfo.getNickname());
            setupInfo.setDeviceUser(deviceInfo.getDevice_user());
            setupInfo.setDevicePassword(deviceInfo.getDevice_password());
            setupInfo.setChannelCount(deviceInfo.getChannel_count());
            setupInfo.setDeviceType(deviceInfo.getDevicetype());

            // These are static fields shared by every DeviceSetupInfo user. The existing nickname
            // becomes the default nick, so the name row's hint shows the current name.
            DeviceSetupInfo.hasNickSet = true;
            DeviceSetupInfo.defaultNick = mSetupInfo.getDeviceNick();
        } else {
            // In add mode a temporary info object only carries the device id into genDefaultNick;
            // the IP setup info itself is left unchanged here.
            DeviceSetupInfo setupInfo = new DeviceSetupInfo();
            setupInfo.setDeviceId(mSetupInfo.getDeviceId());
            genDefaultNick(setupInfo);
        }


        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new DeviceAddItemRecyclerAdapter(this);
        mAdapter.setListener(this);

        // IP
        DeviceAddItemInfo data = new DeviceAddItemInfo(ITEM_DEV_IP, SrcStringManager.SRC_addDevice_process_IP_DDNS,
                mEditMode ? mSetupInfo.getEseeId() : "", "192.168.1.100", true);
        // In add mode the IP and port rows start empty and show sample hints. The port hint
        // "10000" doubles as the fallback value in handleDevice2Server.
        mAdapter.addData(data);

        // PORT
        data = new DeviceAddItemInfo(ITEM_DEV_PORT, SrcStringManager.SRC_addDevice_port_number,
                mEditMode ? ((IPSetupInfo) mSetupInfo).getPort() : "", "10000", true);
        mAdapter.addData(data);

        // name
        data = new DeviceAddItemInfo(ITEM_DEV_NAME, SrcStringManager.SRC_addDevice_name,
                mEditMode ? mSetupInfo.getDeviceNick() : "", DeviceSetupInfo.defaultNick, true);
        // Caps typing at 25 characters, the same limit that checkParamAvailable enforces with
        // LimitStringTool.
        data.setContentMaxLength(25);
        mAdapter.addData(data);

        // USER
        data = new DeviceAddItemInfo(ITEM_DEV_USER, SrcStringManager.SRC_addDevice_user_name,
                mSetupInfo.getDeviceUser(), SrcStringManager.SRC_addDecice_user_input, mCanModifyName);
        mAdapter.addData(data);

        // PASSWORD
        data = new DeviceAddItemInfo(ITEM_DEV_PSW, SrcStringManager.SRC_password, mOriginPassword,
                SrcStringManager.SRC_addDevice_enter_password, true,
                true, R.mipmap.device_icon_add_hide, R.mipmap.device_icon_add_show);
        // The password row is built with hide and show icons, so onImageClicked can toggle whether
        // its text is masked.
        data.setForceFocusable(true);
        mAdapter.addData(data);

        // CHANNEL
        data = new DeviceAddItemInfo(ITEM_DEV_CHANNEL, SrcStringManager.SRC_addDevice_choose_channel,
                "" + (mEditMode ? mSetupInfo.getChannelCount() : 4), true, R.mipmap.icon_arrow_right);
        mAdapter.addData(data);

        // panorama
        boolean isPanorama = mSetupInfo.getDeviceType() > 0;
        // The switch starts checked when the stored device type is above zero. It is shown only
        // for a saved single-channel device; in add mode it appears only after 1 channel is
        // chosen.
        mPanoramaItem = new DeviceAddItemInfo(ITEM_DEV_SW, SrcStringManager.SRC_addDevice_choose_panorama, isPanorama, true);
        if (mEditMode && mSetupInfo.getChannelCount() == 1) {
            mAdapter.addData(mPanoramaItem);
        }
    }

    private void initView() {
        mCommonTitleTv.setText(mEditMode ? SrcStringManager.SRC_edit_device :
                SrcStringManager.SRC_addDevice_enter_manually);
        // In add mode behind the union entrance, the base title is replaced with the IP/DDNS add
        // text.
        if (!mEditMode && DisplayUtil.USE_UNION_ENTRANCE) {
            setBaseTitle(getSourceString(SrcStringManager.SRC_addDevice_process_IP_DDNS_add));
        }

        mCommonTitleRightTv.setText(SrcStringManager.SRC_completion);
        mCommonTitleRightFl.setVisibility(View.VISIBLE);

        // The help link for finding a device IP is hidden in edit mode and labelled only in add
        // mode.
        if (mEditMode) {
            mNotFoundTv.setVisibility(View.GONE);
        } else {
            mNotFoundTv.setText(SrcStringManager.SRC_adddevice_not_found_ip);
        }
        mDevItemRv.setLayoutManager(new LinearLayoutManager(this));
        mDevItemRv.addItemDecoration(new CommonItemDecoration(this, getResources().getColor(SECManager.colorDividerId),
                getResources().getDimensionPixelSize(com.dalvafen.device.R.dimen.common_utils_divider_height),
                getResources().getDimensionPixelSize(com.dalvafen.device.R.dimen.common_utils_default_padding),
                getResources().getDimensionPixelSize(com.dalvafen.device.R.dimen.common_utils_default_padding)));
        mDevItemRv.setAdapter(mAdapter);
    }


    @Override
    public void onBackPressed() {
        // In edit mode, unsaved changes open the confirm dialog unless the flow is already
        // finishing. In add mode the key is ignored while finishing. Since isInfoChanged always
        // returns false outside edit mode, add mode otherwise goes straight back.
        if (mEditMode) {
            if (!mIsFinish && isInfoChanged()) {
                showSaveDialog();
            } else {
                super.onBackPressed();
            }
        } else {
            if (mIsFinish) return;
            if (isInfoChanged()) {
                showSaveDialog();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected boolean onBackClicked() {
        // Returning true tells the caller that the click was handled here. In add mode the result
        // is mIsFinish when nothing changed, so the caller's default back handling runs only while
        // the flow is not finishing.
        if (mEditMode) {
            hideInputMethod();
            if (!mIsFinish && isInfoChanged()) {
                showSaveDialog();
                return true;
            }
            return super.onBackClicked();
        } else {
            if (!mIsFinish && isInfoChanged()) {
                showSaveDialog();
                return true;
            }
            return mIsFinish;
        }
    }

    private void hideInputMethod() {
        // 隐藏键盘
        try {
            // Hides the keyboard using the window token of the view that has focus. Any failure is
            // swallowed, because hiding the keyboard is only cosmetic.
            View view = getWindow().getCurrentFocus();
            if (view != null) {
                IBinder iBinder = view.getWindowToken();
                if (iBinder != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(
                                iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    private boolean isInfoChanged() {
        String content;
        // Only edit mode is compared; add mode always reports no change.
        if (mEditMode) {
            // edit mode
            if (DeviceSetupInfo.passwordSetupType != PasswordSetupType.FORCE_RANDOM
                    && mAdapter.getData(ITEM_DEV_USER) != null) {
                content = mAdapter.getData(ITEM_DEV_USER).getContent();
                if (mOriginUser != null && !mOriginUser.equals(content)) {
                    return true;
                }

                content = mAdapter.getData(ITEM_DEV_PSW).getContent();
                if (mOriginPassword != null && !mOriginPassword.equals(content)) {
                    return true;
                }
            }
            content = mAdapter.getData(ITEM_DEV_NAME).getContent();
            if (mOriginDeviceName != null && !mOriginDeviceName.equals(content)) {
                return true;
            }

            DeviceAddItemInfo data = mAdapter.getData(ITEM_DEV_IP);
            if (data != null) {
                content = data.getContent();
                if (mOriginIP != null && !mOriginIP.equals(content)) {
                    return true;
                }
            }
            data = mAdapter.getData(ITEM_DEV_PORT);
            if (data != null) {
                content = data.getContent();
                if (mOriginPort != null && !mOriginPort.equals(content)) {
                    return true;
                }
            }

            data = mAdapter.getData(ITEM_DEV_CHANNEL);
            if (data != null) {
                // The row stores the count as text and is parsed before comparing. For example,
                // original 4 against row "1" counts as a change.
                int count = Integer.parseInt(data.getContent());
                if (mOriginChannel != count) {
                    return true;
                }
            }

            data = mAdapter.getData(ITEM_DEV_SW);
            if (data != null) {
                // Maps the switch to the same type values that handleDevice2Server writes: checked
                // gives 46 and unchecked gives 0.
                int type = data.isChecked() ? 46 : 0;
                if (mOriginDeviceType != type) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SELECT_CHANNEL && resultCode == RESULT_OK) {
            String channelStr = null;
            if (data != null) {
                channelStr = data.getStringExtra("intent_channel");
            }
            if (null != channelStr) {
                int channelCount = Integer.parseInt(channelStr);
                DeviceAddItemInfo userInfo = mAdapter.getData(ITEM_DEV_USER);
                // Choosing exactly one channel resets the user name row to "admin" when it holds
                // anything else.
                if (channelCount == 1 && !userInfo.getContent().equals("admin")) {
                    userInfo.setContent("admin");
                    mAdapter.notifyItem(ITEM_DEV_USER);
                }
                DeviceAddItemInfo item = mAdapter.getData(ITEM_DEV_CHANNEL);
                if (item != null) {
                    item.setContent(channelStr);
                    mAdapter.notifyItem(ITEM_DEV_CHANNEL);
                }

                // The panorama switch is cleared on every channel change. It is then removed for
                // counts above one, or added back for one. Removal runs in a posted runnable, and
                // either change refreshes the list only when the adapter call did not return -1.
                mPanoramaItem.setChecked(false);
                if (channelCount > 1) {
                    mDevItemRv.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mAdapter.removeData(mPanoramaItem) != -1) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                } else {
                    if (mAdapter.addData(mPanoramaItem) != -1) {
                        mDevItemRv.post(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    protected void onDefaultNickSet(String oldDefaultNick, String newDefaultNick) {
        // Moves the default nick into the name row's hint. A blank name then falls back to this
        // hint in handleDevice2Server. Clearing the hint id to 0 keeps the plain string hint in
        // use.
        if (mAdapter != null) {
            DeviceAddItemInfo data = mAdapter.getData(ITEM_DEV_NAME);
            if (data != null) {
                data.setContentHintId(0);
                data.setContentHint(DeviceSetupInfo.defaultNick);
                mAdapter.notifyItem(ITEM_DEV_NAME);
            }
        }
    }

    @Override
    public void onItemClicked(DeviceAddItemInfo info) {
        switch (info.getTag()) {
            case ITEM_DEV_CHANNEL:
                // Opens the channel picker with the current count and expects the reply in
                // onActivityResult; clicks are ignored while the flow finishes.
                if (!mIsFinish) {
                    Intent intent = new Intent(this, ChannelNumSelectActivity.class);
                    intent.putExtra("intent_channel", info.getContent());
                    startActivityForResult(intent, REQUEST_SELECT_CHANNEL);
                }
                break;
        }
    }

    @Override
    public void onTextChanged(DeviceAddItemInfo info) {

    }

    @Override
    public boolean onImageClicked(DeviceAddItemInfo info) {
        switch (info.getTag()) {
            case ITEM_DEV_CHANNEL:
                // The channel row's arrow icon acts like a row click and returns false. The
                // password eye toggles masking and returns true; other rows return false.
                onItemClicked(info);
                break;
            case ITEM_DEV_PSW:
                info.setContentHided(!info.isContentHided());

                return true;
        }
        return false;
    }

    @Override
    public void onCheckChanged(DeviceAddItemInfo info) {
        switch (info.getTag()) {
            case ITEM_DEV_SW:
                // Turning the panorama switch on forces the channel row to "1", so the switch and
                // a single channel stay together.
                if (info.isChecked()) {
                    DeviceAddItemInfo data = mAdapter.getData(ITEM_DEV_CHANNEL);
                    if (data != null && !data.getContent().equals("1")) {
                        data.setContent("1");
                        mAdapter.notifyItem(ITEM_DEV_CHANNEL);
                    }
                }
                break;
        }
    }

    @OnClick(R2.id.device_fl_common_title_right)
    public void onCompleteClicked() {
        // Taps are ignored while the flow is finishing. Otherwise the form is copied into the
        // setup info and, since handleDevice2Server always returns true, the first setup task
        // starts.
        if (mIsFinish) return;

        hideInputMethod();
        if (handleDevice2Server()) {
            doFirstTask();
        }
    }

    @OnClick(R2.id.device_tv_add_ip_notfound)
    public void onNotFoundClicked() {
        showNoFoundIdDialog();
    }

    protected boolean handleDevice2Server() {
        DeviceAddItemInfo data = mAdapter.getData(ITEM_DEV_IP);
        // Every row except the optional panorama switch is read without a null check, so the rows
        // built in initAdapter must stay in the list.
        String ip = data.getContent();

        data = mAdapter.getData(ITEM_DEV_PORT);
        String port = data.getContent();
        // A blank port or name takes the row's hint instead. For example, an empty port becomes
        // "10000", and an empty name becomes the default nick.
        if (TextUtils.isEmpty(port)) {
            port = mAdapter.getData(ITEM_DEV_PORT).getContentHint();
        }

        data = mAdapter.getData(ITEM_DEV_NAME);
        String nick = data.getContent();
        if (TextUtils.isEmpty(nick)) {
            nick = mAdapter.getData(ITEM_DEV_NAME).getContentHint();
        }

        data = mAdapter.getData(ITEM_DEV_USER);
        String user = data.getContent();

        data = mAdapter.getData(ITEM_DEV_PSW);
        String psw = data.getContent();

        data = mAdapter.getData(ITEM_DEV_CHANNEL);
        // The channel count stays 1 when the row is missing or its text is not a number.
        int channel = 1;
        if (data != null) {
            try {
                channel = Integer.parseInt(data.getContent());
            } catch (NumberFormatException e) {
            }
        }

        data = mAdapter.getData(ITEM_DEV_SW);
        int deviceType = data != null && data.isChecked() ? 46 : 0;

        IPSetupInfo setupInfo = (IPSetupInfo) mSetupInfo;
        setupInfo.setIpAddr(ip);
        setupInfo.setPort(port);
        setupInfo.setDeviceNick(nick);
        setupInfo.setDeviceUser(user);
        setupInfo.setDevicePassword(psw);
        setupInfo.setChannelCount(channel);
        setupInfo.setDeviceType(deviceType);
        // In edit mode the changed flag is reset each time and set only when the user or password
        // differs from the original. A rename alone leaves it false.
        if (mEditMode) {
            mSetupInfo.setInfoChanged(false);
            if (!user.equals(mOriginUser) || !psw.equals(mOriginPassword)) {
                setupInfo.setInfoChanged(true);
            }
        }

        return true;
    }

    @Override
    public void onTaskChanged(DeviceSetupTag tag, Object result, boolean scanDevice) {
        switch (tag) {
            case CHECK_IP_FORMAT:
                // The format check returns the setup info that later steps use. Then, with no
                // break, the same branch as the existence check runs, and the chain moves on only
                // when scanDevice is true.
                mSetupInfo = (DeviceSetupInfo) result;
            case CHECK_IP_EXIST:
                if (scanDevice) {
                    doNextTask();
                }
                break;
            default:
                super.onTaskChanged(tag, result, scanDevice);
        }
    }

    @Override
    public void onTaskError(DeviceSetupTag tag, Object result) {
        switch (tag) {
            case CHECK_IP_FORMAT:
            case CHECK_IP_EXIST:
                // Both IP checks end the chain here: the loading indicator is dismissed and the
                // result goes to handleError.
                dismissLoading();
                handleError(result);
                break;
            default:
                super.onTaskError(tag, result);
        }
    }

    @Override
    protected void getTaskParam(DeviceSetupTag tag, TaskExecParam taskParam) {
        switch (tag) {
            case CHECK_IP_FORMAT:
            case CHECK_IP_EXIST:
                // The IP checks receive the setup info and the edit flag. The private-info step
                // also gets the access token first, and the order inside each array is the order
                // the tasks read.
                taskParam.objects = new Object[]{mSetupInfo, mEditMode};
                break;
            case SET_PRIVATE_INFO:
                taskParam.objects = new Object[]{mAccessToken, mSetupInfo, mEditMode};
                break;
            default:
                super.getTaskParam(tag, taskParam);
        }
    }

    @Override
    protected boolean handleError(int error, BaseInfo result) {
        // Maps task error codes to messages; unknown codes go to the base handler. The method
        // always returns true, so the caller treats every code as handled.
        switch (error) {
            case -21:
                showToast(SrcStringManager.SRC_login_password_contains_unsupportrd_character, Toast.LENGTH_SHORT);
                break;
            case -11:
            case -10:
                showToast(SrcStringManager.SRC_addDevice_IP_formatFail, Toast.LENGTH_SHORT);
                break;
            case -13:
                showToast(SrcStringManager.SRC_addDevice_IP_existed, Toast.LENGTH_SHORT);
                break;
            case -12:
                showToast(SrcStringManager.SRC_port_number_error, Toast.LENGTH_SHORT);
                break;
            case -9: // 用户名包含无效字符
            case -8:
                showToast(SrcStringManager.SRC_addDevice_userName_error, Toast.LENGTH_SHORT);
                break;
            case -7:
                showToast(SrcStringManager.SRC_login_password_without_special_charcters, Toast.LENGTH_SHORT);
                break;
            case -6:
                showToast(SrcStringManager.SRC_password_tips_length, Toast.LENGTH_SHORT);
                break;
            default:
                super.handleError(error, result);
        }
        return true;
    }

    private void showSaveDialog() {
        // Built once on first use and shown again later if hidden. Confirming finishes the
        // activity and drops the edits; the cancel button has no listener and only closes the
        // dialog.
        if (null == mSaveDialog) {
            mSaveDialog = new AlertDialog(this);
            mSaveDialog.show();
            mSaveDialog.setTitle(SrcStringManager.SRC_setting_tips);
            mSaveDialog.setNegativeButton(SrcStringManager.SRC_cancel, getResources().getColor(R.color.src_c1), null);
            mSaveDialog.setPositiveButton(SrcStringManager.SRC_confirm,
                    getResources().getColor(R.color.common_utils_black_20_transparent),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        }
        if (!mSaveDialog.isShowing()) {
            mSaveDialog.show();
        }
    }

    private void showNoFoundIdDialog() {
        // Created once, filled with the IP location help text, and reused; its confirm button only
        // dismisses it.
        if (null == mNotFoundIdDialog) {
            mNotFoundIdDialog = new NewTipDialog(this);
            mNotFoundIdDialog.show();
            mNotFoundIdDialog.mTitleTv.setText(SrcStringManager.SRC_addevice_IP_location);
            mNotFoundIdDialog.mContentTv.setText(SrcStringManager.SRC_addevice_IP_location_computer_system);
            mNotFoundIdDialog.mConfirmBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);

            mNotFoundIdDialog.setClickListener(new NewTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    if (null != mNotFoundIdDialog && mNotFoundIdDialog.isShowing()) {
                        mNotFoundIdDialog.dismiss();
                    }
                }
            });
        }
        if (!mNotFoundIdDialog.isShowing()) {
            mNotFoundIdDialog.show();
        }
    }

    @Override
    protected void handleError() {
        // Adds dismissing the loading indicator to the base error handling.
        super.handleError();
        dismissLoading();
    }

    /********************************************* 参数校验 *************************************************************/

    protected final int checkParamAvailable() {
        // Checks the password, user and nickname in the setup info and returns 0 when all pass, or
        // the first failing code. The password fails with -6 above 20 characters, -7 for an
        // unsupported character and -21 when it is not URL-encodable or breaks the device password
        // rule. The user name is trimmed first: empty or over 20 gives -8, a special character
        // gives -9, and "  admin " is stored as "admin".
        String original = mSetupInfo.getDevicePassword();
        if (original != null) {
            if (original.length() > 20) {
                return -6;
            }
            if (RegularUtil.isContainUnsupportedSpecialChar(original)) {
                return -7;
            }
            // 不符合UTF-8编码，或者不符合密码规则
            if (!RegularUtil.isURLEncodeSupport(original) || !RegularUtil.isDevPwdMatchCorrect(original)) {
                return -21;
            }
        }
        //校验帐号
        original = mSetupInfo.getDeviceUser();
        if (original != null) {
            String deviceUser = original.trim();
            if (deviceUser.length() == 0 || deviceUser.length() > 20) {
                return -8;
            }
            if (RegularUtil.isContainSpecialChar(deviceUser)) {
                return -9;
            }
            mSetupInfo.setDeviceUser(deviceUser);
        }
        //校验名字
        original = mSetupInfo.getDeviceNick();
        if (original != null) {
            // A name other than the default is checked for emoji (-14), then formatted. If
            // formatting leaves it empty, the default nick replaces it. The length limit of 25
            // (-15) applies to both custom and default names.
            if (!original.equals(DeviceSetupInfo.defaultNick)) {
                if (NickHandleTool.isContainEmoji(original)) {
                    return -14;
                }

                original = NickHandleTool.formatNick(original);
                if (TextUtils.isEmpty(original)) {
                    original = DeviceSetupInfo.defaultNick;
                }

                mSetupInfo.setDeviceNick(original);
            }

            if (LimitStringTool.isMoreThanLimitCount(original, 25)) {
                return -15;
            }
        }

        return 0;
    }

    protected final void handleInvalidParam(int error) {
        String errorInfo = null;
        // Turns a code from checkParamAvailable into a toast. Codes without a message here,
        // including 0, show nothing.
        switch (error) {
            case -9: // 用户名包含无效字符
            case -8:
                errorInfo = getSourceString(SrcStringManager.SRC_addDevice_userName_error);
                break;
            case -7:   //密码中包含违规字符
                errorInfo = getSourceString(SrcStringManager.SRC_login_password_without_special_charcters);
                break;
            case -6:
                errorInfo = getSourceString(SrcStringManager.SRC_password_tips_length);
                break;
            case -14:
                errorInfo = getSourceString(SrcStringManager.SRC_addDevice_nickname_error);
                break;
            case -15:
                errorInfo = getSourceString(SrcStringManager.SRC_devSetting_name_length_not_more_than_15);
                break;
            case -21:
                errorInfo = getSourceString(SrcStringManager.SRC_login_password_contains_unsupportrd_character);
                break;
            default:
                break;
        }
        if (null != errorInfo) {
            showToast(errorInfo);
        }
    }
}
