/*
 * Builds the screen for adding a device by its ID, or for editing a listed device when the
 * intent's "uid_key" extra matches one in DeviceListManager. It fills a
 * DeviceAddItemRecyclerAdapter with tagged rows: ID and name always, plus user, password, channel
 * and panorama rows depending on mode, password setup type and local-API mode. The ID can be typed
 * or scanned through CodeScanActivity. On completion handleDevice2Server copies the row contents
 * into the shared mSetupInfo, and the inherited task chain runs it; the ID-format check step of
 * that chain is handled here.
 */
package com.dalvafen.device.activity.server;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chenenyu.router.annotation.Route;
import com.talrebex.zosicloud.R;
import com.dalvafen.device.activity.scan.CodeScanActivity;
import com.dalvafen.device.adapter.DeviceAddItemRecyclerAdapter;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.dev.PasswordSetupType;
import com.dalvafen.device.dialog.AlertDialog;
import com.dalvafen.device.dialog.NewTipDialog;
import com.dalvafen.device.pojo.DeviceAddItemInfo;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.task.TutkQRCodeInfo;
import com.dalvafen.device.task.TaskExecParam;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.ThirdDeviceInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;

@Route("com.dalvafen.device.activity.server.AddIDDeviceActivity")
public class AddIDDeviceActivity extends AddIPDeviceActivity {

    /**
     * Adapter tag of the ID row; used to read it, refresh it and recognise clicks on its scan
     * icon.
     */
    private static final String ITEM_DEV_ID = "item_dev_id";

    @BindView(R.id.other_tv)
    TextView mOtherTv;

    /**
     * When true and not editing, the ID row is built with a scan icon, whose click is handled in
     * onImageClicked.
     */
    protected boolean isSupportCodeScan = true;
    /**
     * Request code for the scanner started from onImageClicked; onActivityResult matches it, and
     * any other code goes to the superclass.
     */
    private static final int REQUEST_SCAN_CODE = 0x159;

    /*ID是否为解析二维码获得的UID*/
    private boolean mIsTutkId = false;
    /**
     * Created lazily by showNoCameraDialog and reused after later denials.
     */
    private AlertDialog mCameraDialog;
    /**
     * Copied from the edited device and used as the user row's editable flag; stays true when
     * adding.
     */
    private boolean mCanModifyName = true;
    /**
     * Non-null only when the uid_key extra matched a listed device; initAdapter also reads it to
     * leave out credential rows for third-party devices.
     */
    private DeviceWrapper mDeviceWrapper;

    @Override
    protected int getLayoutId() {
        return R.layout.device_activity_add_id;
    }

    @Override
    protected void init() {
        // initView reads mEditMode, which initData sets, so the mode must already be known before
        // this call.
        super.init();
        initView();
        // Prepares the inherited task chain for ID setup; its CHECK_ID_FORMAT step is served by
        // getTaskParam, onTaskChanged and onTaskError below.
        initTask(DeviceSetupType.ID);
    }


    @Override
    protected void initPriData() {
        initODM();

        initData();
    }

    private void initODM() {
        // The configured value is used as an ordinal into PasswordSetupType, so it must lie from 0
        // to values().length - 1 or the lookup throws ArrayIndexOutOfBoundsException. The result
        // goes into a static field shared by every DeviceSetupInfo.
        int passwordConfigWay = mODMManager.getJaAddDeviceKinds().getPasswordConfigWay();
        DeviceSetupInfo.passwordSetupType = PasswordSetupType.values()[passwordConfigWay];
    }

    private void initData() {

        // A missing or empty alias skips the lookup and leaves the screen in add mode.
        String deviceAlias = getIntent().getStringExtra("uid_key");

        DeviceInfo deviceInfo = null;
        if (!TextUtils.isEmpty(deviceAlias)) {
            mDeviceWrapper = DeviceListManager.getDefault().findDevice(deviceAlias);
            if (mDeviceWrapper != null) {
                deviceInfo = mDeviceWrapper.getInfo();
            }
        }

        mSetupInfo = new DeviceSetupInfo();
        if (deviceInfo != null) {
            // The mOrigin* values are the fallbacks in handleDevice2Server when a row was not
            // built, and the baseline for the changed flag.
            mEditMode = true;
            mOriginUser = deviceInfo.getDevice_user();
            mOriginPassword = deviceInfo.getDevice_password();
            mOriginChannel = deviceInfo.getChannel_count();
            mOriginDeviceType = deviceInfo.getDevicetype();
            mOriginDeviceName = deviceInfo.getNickname();
            mCanModifyName = deviceInfo.isCanModifyName();

            mSetupInfo.setlDeviceId(deviceInfo.getDevice_id());
            mSetupInfo.setEseeId(deviceInfo.getEseeid());
            mSetupInfo.setDeviceNick(deviceInfo.getNickname());
            mSetupInfo.setDeviceUser(deviceInfo.getDevice_user());
            mSetupInfo.setDevicePassword(deviceInfo.getDevice_password());
            mSetupInfo.setChannelCount(deviceInfo.getChannel_count());
            mSetupInfo.setDeviceType(deviceInfo.getDevicetype());
            mSetupInfo.setTemp(deviceInfo.isTemp());

            //设置LvDeviceInfo
            if (mDeviceWrapper.isLvDevice()) {
                ThirdDeviceInfo thirdDeviceInfo = new ThirdDeviceInfo();
                // The third-party id is the "iotId" entry of the device's third-property map; the
                // cast requires that entry to be a String.
                thirdDeviceInfo.setThirdDeviceId((String) mDeviceWrapper.getDevice().getProperty().getThirdProperty().get("iotId"));
                thirdDeviceInfo.setThirdChannel("2");
                mSetupInfo.setThirdDeviceInfo(thirdDeviceInfo);
            }

            // Only the exact string "1" marks the device as monopoly; initAdapter then leaves out
            // the user and password rows.
            if (!TextUtils.isEmpty(deviceInfo.getMonopoly()) && deviceInfo.getMonopoly().equals("1")) {
                mSetupInfo.setType(DeviceSetupType.MONOPOLY);
            }

            // 编辑模式下直接以设备当前昵称作为默认昵称
            DeviceSetupInfo.hasNickSet = true;
            DeviceSetupInfo.defaultNick = mSetupInfo.getDeviceNick();
        } else {
            // Add mode: genDefaultNick gets a separate info object carrying mSetupInfo's current
            // ID, not mSetupInfo itself.
            DeviceSetupInfo info = new DeviceSetupInfo();
            info.setEseeId(mSetupInfo.getEseeId());
            genDefaultNick(info);
        }
        // Runs last because initAdapter reads mEditMode, mSetupInfo and
        // DeviceSetupInfo.defaultNick, all settled above.
        initAdapter();
    }

    private void initAdapter() {

        // A plain ID extra takes priority; the serialized QR info is read only when it is absent,
        // and with neither the ID row starts empty.
        String id = getIntent().getStringExtra("key_content_data");

        if (id == null) {
            TutkQRCodeInfo tutkQRCodeInfo = (TutkQRCodeInfo) getIntent().getSerializableExtra("key_code_data");

            if (tutkQRCodeInfo != null) {
                mIsTutkId = true;
                id = tutkQRCodeInfo.getDUID();
                // A QR channel count of zero or less keeps the current mOriginChannel.
                if (tutkQRCodeInfo.getChNum() > 0) {
                    mOriginChannel = tutkQRCodeInfo.getChNum();
                }
            } else {
                id = "";
            }
        }
        mAdapter = new DeviceAddItemRecyclerAdapter(this);
        mAdapter.setListener(this);

        DeviceAddItemInfo itemInfo = null;


        // Edit mode shows the stored ID with its last flag false; add mode passes true, and adds
        // the scan icon only when isSupportCodeScan is set.
        if (mEditMode) {
            itemInfo = new DeviceAddItemInfo(ITEM_DEV_ID,
                    SrcStringManager.SRC_cloud_ID,
                    mSetupInfo.getEseeId(), SrcStringManager.SRC_cloud_ID, false);
        } else if (isSupportCodeScan) {
            itemInfo = new DeviceAddItemInfo(ITEM_DEV_ID,
                    SrcStringManager.SRC_cloud_ID,
                    id, SrcStringManager.SRC_cloud_ID, true, false, R.mipmap.icon_other_add_way_scan, 0);
        } else {
            itemInfo = new DeviceAddItemInfo(ITEM_DEV_ID,
                    SrcStringManager.SRC_cloud_ID,
                    id, SrcStringManager.SRC_cloud_ID, true);
        }

        mAdapter.addData(itemInfo);
        // Name row: empty in add mode with the default nick as hint, limited to 25 characters.
        itemInfo = new DeviceAddItemInfo("item_dev_name",
                SrcStringManager.SRC_addDevice_name,
                mEditMode ? mSetupInfo.getDeviceNick() : "", DeviceSetupInfo.defaultNick, true);
        itemInfo.setContentMaxLength(25);
        mAdapter.addData(itemInfo);

        // 非强制随机密码且非独占设备时，才显示用户名、密码栏
        boolean showPasswordRelative = (DeviceSetupInfo.passwordSetupType != PasswordSetupType.FORCE_RANDOM)
                && (mSetupInfo.getType() != DeviceSetupType.MONOPOLY);
        // True only in edit mode, since mDeviceWrapper is otherwise null; Lv and OneNet devices
        // then get no user or password rows, whatever the password setup type.
        boolean isThirdPartyDevice = mDeviceWrapper != null && (mDeviceWrapper.isLvDevice() || mDeviceWrapper.isOneNetDevice());
        if (showPasswordRelative && !isThirdPartyDevice) {
            // 用户名
            itemInfo = new DeviceAddItemInfo("item_dev_user", SrcStringManager.SRC_addDevice_user_name, mSetupInfo.getDeviceUser(),
                    SrcStringManager.SRC_addDecice_user_input, mCanModifyName);
            mAdapter.addData(itemInfo);

            // 密码
            itemInfo = new DeviceAddItemInfo("item_dev_psw", SrcStringManager.SRC_password, mOriginPassword,
                    SrcStringManager.SRC_addDevice_enter_password, true, true, R.mipmap.device_icon_add_hide, R.mipmap.device_icon_add_show);
            // The password row is forced focusable and ends input with a done action.
            itemInfo.setForceFocusable(true);
            itemInfo.setActionDone(true);
            mAdapter.addData(itemInfo);
        }

        // Channel and panorama rows exist only in local-API mode; otherwise handleDevice2Server
        // keeps the original channel and type.
        if (DeviceSetupInfo.isLocalAPI) {
            itemInfo = new DeviceAddItemInfo("item_dev_channel", SrcStringManager.SRC_addDevice_choose_channel,
                    mEditMode ? mSetupInfo.getChannelCount() + "" : mOriginChannel + "", true, R.mipmap.icon_arrow_right);
            mAdapter.addData(itemInfo);

            // 展示 选择全景 item
            boolean isPanoramaDevice = false;
            // Example: type 3 with one channel is a candidate. When mSingleChannelPanorama is
            // false, the switch starts checked only when editing such a device; when true, the
            // candidate value stands in both modes.
            if (mSetupInfo.getDeviceType() > 0 && mOriginChannel == 1) {
                isPanoramaDevice = true;
            }

            if (!mSingleChannelPanorama) {
                if (mEditMode && isPanoramaDevice) {
                    isPanoramaDevice = true;
                } else {
                    isPanoramaDevice = false;
                }
            }
            // The item is kept even when not added, so onActivityResult can insert or remove it
            // after a scan changes the channel count.
            mPanoramaItem = new DeviceAddItemInfo("item_dev_sw",
                    SrcStringManager.SRC_addDevice_choose_panorama, isPanoramaDevice, true);
            if (mOriginChannel == 1) {
                mAdapter.addData(mPanoramaItem);
            }
        }

        // Only in add mode with a prefilled ID; the post delays the focus request until the
        // RecyclerView has handled the new rows.
        if (!TextUtils.isEmpty(id) && !mEditMode) {
            mDevItemRv.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.getData("item_dev_name").setRequestFocus(true);
                    mAdapter.notifyItem("item_dev_name");
                }
            });
        }
    }

    private void initView() {
        // Edit mode hides both the other-way link and the not-found hint.
        if (mEditMode) {
            mOtherTv.setVisibility(View.GONE);
            mNotFoundTv.setVisibility(View.GONE);
        } else {
            // With the unified entrance, the other-way link becomes underlined IP/DDNS text in the
            // accent colour and the screen title changes; the not-found text keeps its layout
            // default.
            if (DisplayUtil.USE_UNION_ENTRANCE) {
                setBaseTitle(getSourceString(SrcStringManager.SRC_addDevice_ID_addition));
                mOtherTv.getPaint().setUnderlineText(true);
                mOtherTv.getPaint().setAntiAlias(true);
                mOtherTv.setText(SrcStringManager.SRC_addDevice_process_IP_DDNS_add);
                mOtherTv.setTextColor(getResources().getColor(R.color.src_c1));
            } else {
                mOtherTv.setText(SrcStringManager.SRC_addDevice_other_add);
                mNotFoundTv.setText(SrcStringManager.SRC_adddevice_not_found_id);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // For code 103 only the first result counts. Granted opens the scanner as onImageClicked
        // does, so the scan result comes back to onActivityResult; denied shows the camera dialog.
        if (requestCode == PermissionUtil.REQUEST_CODE_CAMERA
                && grantResults != null
                && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, CodeScanActivity.class);
                intent.putExtra("key_from_id", true);
                startActivityForResult(intent, REQUEST_SCAN_CODE);
            } else {
                showNoCameraDialog();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SCAN_CODE) {
            // A cancelled scan leaves every row untouched.
            if (resultCode != RESULT_OK) {
                return;
            }

            //处理二维码扫描后的逻辑
            String devId = data.getStringExtra("key_content_data");
            // A plain ID string wins; otherwise the serialized QR info is used, and with neither
            // nothing changes.
            if (devId == null) {
                TutkQRCodeInfo tutkQRCodeInfo = (TutkQRCodeInfo) data.getSerializableExtra("key_code_data");

                if (tutkQRCodeInfo == null) {
                    return;
                }

                // Marks the ID as QR-derived so handleDevice2Server can record it as the written
                // id when it is 20 characters long.
                mIsTutkId = true;
                mAdapter.getData(ITEM_DEV_ID).setContent(tutkQRCodeInfo.getDUID());
                mAdapter.notifyItem(ITEM_DEV_ID);

                if (tutkQRCodeInfo.getChNum() > 0) {
                    mOriginChannel = tutkQRCodeInfo.getChNum();
                    DeviceAddItemInfo channelItem = mAdapter.getData("item_dev_channel");
                    // The channel row exists only in local-API mode, so outside it only
                    // mOriginChannel changes.
                    if (channelItem != null) {
                        channelItem.setContent(tutkQRCodeInfo.getChNum() + "");
                        mAdapter.notifyItem("item_dev_channel");
                    }
                }

                // After a QR scan the panorama switch always restarts unchecked.
                if (mPanoramaItem != null) {
                    mPanoramaItem.setChecked(false);
                }

                // Example: 4 channels removes the panorama row; 1 or an unset 0 adds it. A full
                // refresh is posted only when the returned index is not -1.
                if (tutkQRCodeInfo.getChNum() > 1) {
                    mDevItemRv.post(new Runnable() {
                        @Override
                        public void run() {
                            int removeIndex = mAdapter.removeData(mPanoramaItem);
                            if (removeIndex != -1) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                } else {
                    int addIndex = mAdapter.addData(mPanoramaItem);
                    if (addIndex != -1) {
                        mDevItemRv.post(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }

            } else {
                // Plain ID: content replaced, forced focusability cleared, then after 100 ms focus
                // moves to the name row.
                mIsTutkId = false;
                DeviceAddItemInfo itemInfo = mAdapter.getData(ITEM_DEV_ID);
                itemInfo.setContent(devId);
                itemInfo.setForceFocusable(false);
                mAdapter.notifyItem(ITEM_DEV_ID);

                mDevItemRv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.getData("item_dev_name").setRequestFocus(true);
                        mAdapter.notifyItem("item_dev_name");
                    }
                }, 100);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onImageClicked(DeviceAddItemInfo item) {
        // Only the ID row's scan icon is handled here and always returns false; other tags return
        // the superclass result.
        String tag = item.getTag();
        switch (tag) {
            case ITEM_DEV_ID: // 扫描二维码按钮
                // Clicks are ignored once mIsFinish is set.
                if (!mIsFinish) {
                    // 打开二维码扫描页面
                    if (!PermissionUtil.isHasCameraPermission(this)) {
                        // Without camera permission only the request is made; the scan then starts
                        // from onRequestPermissionsResult if granted.
                        PermissionUtil.requestCameraPermission(this);
                    } else {
                        Intent intent = new Intent(this, CodeScanActivity.class);
                        intent.putExtra("key_from_id", true);
                        startActivityForResult(intent, REQUEST_SCAN_CODE);
                    }
                }
                break;
            default:
                return super.onImageClicked(item);
        }
        return false;
    }

    @OnClick(R.id.other_tv)
    public void onOtherClicked() {
        // Ignored once mIsFinish is set.
        if (mIsFinish) {
            return;
        }
        // Opens the IP add screen without finishing this one.
        startActivity(new Intent(this, AddIPDeviceActivity.class));
    }

    @Override
    @OnClick(R.id.not_found_tv)
    public void onNotFoundClicked() {
        showNoFoundIdDialog();
    }

    @Override
    public void onCompleteClicked() {
        //编辑模式下，昵称不能为空
        String newName = mAdapter.getData("item_dev_name").getContent();
        // Only edit mode blocks an empty name, reporting it as -14, which handleError passes to
        // the superclass.
        if (mEditMode && TextUtils.isEmpty(newName)) {
            handleError(-14, null);
            return;
        }
        super.onCompleteClicked();
    }

    @Override
    protected boolean handleDevice2Server() {
        // Rows that were not built fall back to the mOrigin* values; in local-API mode the type is
        // always rewritten from the panorama switch.
        String devId = mAdapter.getData(ITEM_DEV_ID).getContent();
        String nickName = mAdapter.getData("item_dev_name").getContent();
        String user = mOriginUser;
        String psw = mOriginPassword;
        int channel = mOriginChannel;
        int type = mOriginDeviceType;

        DeviceAddItemInfo itemInfo = mAdapter.getData("item_dev_user");
        if (itemInfo != null) {
            user = itemInfo.getContent();
        }

        itemInfo = mAdapter.getData("item_dev_psw");
        if (itemInfo != null) {
            psw = itemInfo.getContent();
        }

        if (DeviceSetupInfo.isLocalAPI) {
            itemInfo = mAdapter.getData("item_dev_channel");
            if (itemInfo != null) {
                try {
                    // Non-numeric channel text keeps mOriginChannel.
                    channel = Integer.parseInt(itemInfo.getContent());
                } catch (NumberFormatException e) {
                }
            }

            itemInfo = mAdapter.getData("item_dev_sw");
            if (itemInfo != null && itemInfo.isChecked()) {
                // Checked gives 46, unchecked or missing gives 0, so any other original type is
                // dropped in local-API mode.
                type = 46;
            } else {
                type = 0;
            }
        }
        mSetupInfo.setEseeId(devId);

        String tutkIdWritten = null;
        // Recorded only for a QR-derived ID of exactly 20 characters; otherwise null replaces any
        // earlier value.
        if (mIsTutkId && devId.length() == 20) {
            tutkIdWritten = devId;
        }
        mSetupInfo.setTutkIdWritten(tutkIdWritten);
        mSetupInfo.setDeviceNick(nickName);
        mSetupInfo.setDeviceUser(user);
        mSetupInfo.setDevicePassword(psw);
        mSetupInfo.setChannelCount(channel);
        mSetupInfo.setDeviceType(type);

        // Only user or password changes set the flag; a name or channel change leaves it false.
        // equals is called on user and psw, so both must be non-null here.
        if (mEditMode) {
            mSetupInfo.setInfoChanged(false);
            if (!user.equals(mOriginUser) || !psw.equals(mOriginPassword)) {
                mSetupInfo.setInfoChanged(true);
            }
        }

        // Only temporary devices in edit mode are validated here; a non-zero result from
        // checkParamAvailable is reported and returns false to stop the flow.
        if (mEditMode && mSetupInfo.isTemp()) {
            int result = checkParamAvailable();
            if (result == 0) {
                return true;
            } else {
                handleInvalidParam(result);
                return false;
            }
        }

        return true;
    }

    @Override
    protected void onTempDeviceEdit() {
        super.onTempDeviceEdit();
        // Sends the edited fields to the server and finishes the task on any outcome, including an
        // IOException.
        OpenAPIManager.getInstance().getDeviceController().modifyDevice(mAccessToken, mSetupInfo.getlDeviceId(), null,
                mSetupInfo.getDeviceUser(), mSetupInfo.getDevicePassword(), mSetupInfo.getDeviceNick(), mSetupInfo.getDeviceType(), mSetupInfo.getChannelCount(),
                null, true, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer responseCode, BaseInfo originResult, IOException e) {
                        onTaskFinish();
                    }
                });
    }

    @Override
    public void onTaskChanged(DeviceSetupTag tag, Object extra, boolean isFinish) {
        switch (tag) {
            // The check may pass back a replacement setup info, which replaces mSetupInfo; the
            // chain advances only when the step reports finished.
            case CHECK_ID_FORMAT:
                if (extra != null) {
                    mSetupInfo = (DeviceSetupInfo) extra;
                }

                if (isFinish) {
                    doNextTask();
                }
                break;
            default:
                super.onTaskChanged(tag, extra, isFinish);
                break;
        }
    }

    @Override
    public void onTaskError(DeviceSetupTag tag, Object extra) {
        switch (tag) {
            case CHECK_ID_FORMAT:
                // Loading is hidden before the error is shown, so the screen becomes usable again.
                dismissLoading();
                handleError(extra);
                break;
            default:
                super.onTaskError(tag, extra);
                break;
        }
    }

    @Override
    protected void getTaskParam(DeviceSetupTag tag, TaskExecParam param) {
        switch (tag) {
            // The format check receives the current mSetupInfo as its only parameter, the same
            // object onTaskChanged may replace.
            case CHECK_ID_FORMAT:
                param.objects = new Object[1];
                param.objects[0] = mSetupInfo;
                break;
            default:
                super.getTaskParam(tag, param);
                break;
        }
    }

    @Override
    protected boolean handleError(int error, BaseInfo info) {

        // -5 and -4 get ID-specific toasts; every code returns true, including those passed to the
        // superclass.
        switch (error) {
            case -5:
                showToast(SrcStringManager.SRC_cloud_ID_illegal, 0);
                break;
            case -4:
                showToast(SrcStringManager.SRC_cloud_ID_be_empty, 0);
                break;
            default:
                super.handleError(error, info);
                break;
        }
        return true;
    }

    /**
     * 展示未打开摄像头权限的提示框
     */
    private void showNoCameraDialog() {
        // Built once: shown first, then filled. Cancel finishes the whole activity; confirm opens
        // the permission settings page.
        if (mCameraDialog == null) {
            mCameraDialog = new AlertDialog(this);
            mCameraDialog.show();
            mCameraDialog.setTitle(SrcStringManager.SRC_addDevice_access_camera);
            mCameraDialog.setContent(SrcStringManager.SRC_addDevice_allow_access_camera);
            mCameraDialog.setNegativeButton(
                    SrcStringManager.SRC_cancel, getResources().getColor(R.color.common_utils_black_20_transparent),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
            mCameraDialog.setPositiveButton(
                    SrcStringManager.SRC_confirm, getResources().getColor(R.color.src_c1),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PermissionUtil.gotoPermissionPage(AddIDDeviceActivity.this);
                        }
                    });
        }

        // Reuse shows the dialog again only if it is not already visible.
        if (!mCameraDialog.isShowing()) {
            mCameraDialog.show();
        }
    }

    @Override
    protected boolean shouldCheckCloudPromotion() {
        // Cloud promotion is checked only when adding, outside local mode, and with the unified
        // entrance on.
        return !mEditMode && !OpenAPIManager.getInstance().isLocalMode() && DisplayUtil.USE_UNION_ENTRANCE;
    }

    private void showNoFoundIdDialog() {
        // Built once and reused; Glide loads the position image into the dialog with source
        // caching.
        if (mNotFoundIdDialog == null) {
            mNotFoundIdDialog = new NewTipDialog(this);
            mNotFoundIdDialog.show();
            mNotFoundIdDialog.mTitleTv.setText(SrcStringManager.SRC_addevice_ID_location);
            mNotFoundIdDialog.mContentTv.setText(SrcStringManager.SRC_addevice_ID_location_device_body);
            Glide.with(this).load(R.mipmap.id_position_icon)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(mNotFoundIdDialog.mTipIv);
            mNotFoundIdDialog.mTipIv.setVisibility(View.VISIBLE);
            mNotFoundIdDialog.mConfirmBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);
            mNotFoundIdDialog.setClickListener(new NewTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    // Confirm only dismisses; the dialog object is kept for the next click.
                    if (mNotFoundIdDialog != null && mNotFoundIdDialog.isShowing()) {
                        mNotFoundIdDialog.dismiss();
                    }
                }
            });
        }
        if (!mNotFoundIdDialog.isShowing()) {
            mNotFoundIdDialog.show();
        }
    }
}
