/*
 * Builds the add-device screen from the ODM add-device configuration and routes a tapped entry to
 * the matching add flow. initAdapter reads the configuration once and sets the column count, the
 * static UI level and the static password setup type. It turns each configured kind into a
 * DeviceTypeInfo and places it in the main grid, the bottom list or the tip text. initData then
 * picks a linear or grid layout, and initView reads the tip and UI level that initAdapter set.
 * Taps from both lists end in onTypeClicked2, which may defer a shared-device entry until the
 * camera permission callback replays it.
 */
package com.dalvafen.device.activity.common;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chenenyu.router.annotation.Route;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.DeviceTaskActivity;
import com.dalvafen.device.activity.discover.AddBluetoothDeviceActivity;
import com.dalvafen.device.activity.discover.AddCommonDeviceActivity;
import com.dalvafen.device.activity.discover.AddGatewayDeviceActivity;
import com.dalvafen.device.activity.discover.AddIntegrationDeviceActivity;
import com.dalvafen.device.activity.discover.AddLanDeviceActivity;
import com.dalvafen.device.activity.discover.AddTableNVRDeviceActivity;
import com.dalvafen.device.activity.scan.CodeScanActivity;
import com.dalvafen.device.activity.scan.CodeScanV4Activity;
import com.dalvafen.device.activity.server.AddIDDeviceActivity;
import com.dalvafen.device.activity.wired.SelectTypeAddDevice;
import com.dalvafen.device.adapter.DeviceTypeBottomRecyclerAdapter;
import com.dalvafen.device.adapter.DeviceTypeRecyclerAdapter2;
import com.dalvafen.device.decoration.DeviceTypeDecoration;
import com.dalvafen.device.dev.DeviceType;
import com.dalvafen.device.dev.PasswordSetupType;
import com.dalvafen.device.dev.UIUpgrade;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.DeviceTypeInfo;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.odm.JAAddDeviceKinds;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 描述：设备类别选择界面
 */
@Route(value = "com.dalvafen.device.activity.common.AddDeviceTypeActivity")
public class AddDeviceTypeActivity extends DeviceTaskActivity implements DeviceTypeRecyclerAdapter2.OnTypeItemClickListener2, DeviceTypeBottomRecyclerAdapter.OnTypeItemClickListener {

    /**
     * Extra key under which onTypeClicked2 passes the chosen DeviceTypeInfo to the next screen;
     * receivers must read it with the same key.
     */
    public static final String INTENT_DEVICE_TYPE = "INTENT_DEVICE_TYPE";

    /**
     * Static, so the level chosen by one instance stays in place for later instances and for the
     * static isIntegration check. It changes only when the configuration holds an index that is in
     * range.
     */
    public static UIUpgrade sUIUpdateLevel = UIUpgrade.Origin;

    /**
     * 列数，为1时单列排版，大于1时网格排版
     */
    private int mColumnCount = 2;

    /**
     * Set only when a bottom-list CONTENT_TIP entry names a string that resolves. When set, the
     * bottom list is hidden and initView shows this text instead.
     */
    private String addDeviceContentTip;

    /*****************************************
     * 界面控件
     **********************************************/
    @BindView(com.bravora.modulemain.R.layout.device_activity_connect_qr_pair)
    TextView mCommonTitleTv;

    /**
     * Main list of device kinds; its layout manager and decoration depend on mColumnCount.
     */
    @BindView(com.bravora.modulemain.R.layout.select_shipping_method_widget)
    RecyclerView mRecyclerView;

    /**
     * Bottom list for entries whose configured item type is 1.
     */
    @BindView(R.layout.abc_screen_toolbar)
    RecyclerView mAddDeviceBottomRv;

    @BindView(R.layout.abc_search_view)
    TextView mAddDeviceTipContentTv;

    @BindView(R.layout.abc_tooltip)
    LinearLayout mRootLl;

    /**
     * 摄像机访问权限提示框
     */
    private AlertDialog mCameraDialog;

    /**
     * Holds the entry tapped while camera permission was missing, so the permission callback can
     * replay the click.
     */
    private DeviceTypeInfo mTmpInfo;

    /**
     * 是否独立使用统一入口
     * - 内部使用二维码添加方式
     */
    private boolean mIsStandAloneUseUnionEntrance;

    @Override
    protected int getLayoutId() {
        return R.layout.device_activity_add_device_type;
    }

    /**
     * initData must run before initView, because initView reads the tip text and the UI level that
     * initAdapter sets.
     */
    @Override
    protected void init() {
        super.init();
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending entry and dismisses a showing dialog so it does not outlive the
        // activity's window.
        mTmpInfo = null;
        if (mCameraDialog != null) {
            if (mCameraDialog.isShowing()) {
                mCameraDialog.dismiss();
            }
            mCameraDialog = null;
        }
        System.gc();
    }

    /********************************************** 初始化逻辑处理 *******************************************/

    /**
     * 初始化数据
     */
    private void initData() {
        // The same divider height serves as the item spacing in both decorations and is passed to
        // the adapter.
        final int dividerHeight = getResources().getDimensionPixelSize(R.dimen.common_utils_divider_height);
        RecyclerView.Adapter adapter = initAdapter(dividerHeight);
        // Null means the configuration or its kind list is missing; neither list then gets an
        // adapter.
        if (adapter == null) {
            return;
        }
        // With no main-grid items, the grid and its parent are hidden. The bottom list's top
        // margin is set to its bottom margin so it keeps even spacing where the grid was. A cast
        // failure on the layout params is only logged.
        if (adapter.getItemCount() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            ViewGroup vp = (ViewGroup) mRecyclerView.getParent();
            if (vp != null) {
                vp.setVisibility(View.GONE);
            }
            try {
                ViewGroup.MarginLayoutParams mlp1 = (ViewGroup.MarginLayoutParams) mAddDeviceBottomRv.getLayoutParams();
                mlp1.topMargin = mlp1.bottomMargin;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // mColumnCount was already fixed by initAdapter, where values of 0 or less became 1.
        if (mColumnCount == 1) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            if (!isIntegration()) {
                mRecyclerView.addItemDecoration(new DeviceTypeDecoration(this, dividerHeight));
            }
        } else {
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, mColumnCount));
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                private boolean mRTL;

                {
                    // Read once when the decoration is created, so RTL locales mirror the left and
                    // right offsets.
                    mRTL = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
                }

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Worked example with 2 columns, LTR, divider d, not integration: position 0
                    // gets bottom d and right d; position 1 (1+1=2, divisible) gets right 0. Items
                    // touch the outer edges and have a d gap between them.
                    int position = parent.getChildAdapterPosition(view);
                    // In integration mode every item also gets a top offset. The first column gets
                    // a leading offset, and the last column keeps d on its trailing side, so the
                    // grid is inset by d on all sides.
                    if (isIntegration()) {
                        outRect.top = dividerHeight;
                        if (position % mColumnCount == 0) {
                            if (mRTL) {
                                outRect.right = dividerHeight;
                            } else {
                                outRect.left = dividerHeight;
                            }
                        }
                    }
                    outRect.bottom = dividerHeight;
                    // Shifted to a one-based index so that a multiple of mColumnCount marks the
                    // last column of a row.
                    position += 1;
                    if (position % mColumnCount == 0) {
                        if (mRTL) {
                            outRect.left = (isIntegration() ? dividerHeight : 0);
                        } else {
                            outRect.right = (isIntegration() ? dividerHeight : 0);
                        }
                    } else {
                        if (mRTL) {
                            outRect.left = dividerHeight;
                        } else {
                            outRect.right = dividerHeight;
                        }
                    }
                }
            });
        }
        mRecyclerView.setAdapter(adapter);
    }

    private RecyclerView.Adapter initAdapter(int dividerHeight) {
        JAAddDeviceKinds jaAddDeviceKinds = mODMManager.getJaAddDeviceKinds();
        if (jaAddDeviceKinds == null) {
            return null;
        }
        List<JAAddDeviceKinds.KindsBean> kindsBeanList = jaAddDeviceKinds.getKinds();
        if (kindsBeanList == null) {
            return null;
        }
        // All of these values come from the shared ODM configuration, and the static ones are
        // visible to other screens.
        mIsStandAloneUseUnionEntrance = jaAddDeviceKinds.isStandAloneUseUnionEntrance();
        mColumnCount = jaAddDeviceKinds.getColumns();
        if (mColumnCount <= 0) {
            mColumnCount = 1;
        }
        int addDeviceType = jaAddDeviceKinds.getAddDeviceType();
        // 按配置选择添加设备界面的 UI 版本
        if (addDeviceType >= 0 && addDeviceType < UIUpgrade.values().length) {
            // The configured number indexes the enum order. For example, -1 or a value past the
            // last constant leaves the current level unchanged.
            sUIUpdateLevel = UIUpgrade.values()[addDeviceType];
        }
        int passwordConfigWay = jaAddDeviceKinds.getPasswordConfigWay();
        if (passwordConfigWay >= 0 && passwordConfigWay < PasswordSetupType.values().length) {
            // Same range check as the UI level; an out-of-range value leaves
            // DeviceSetupInfo.passwordSetupType as it was.
            DeviceSetupInfo.passwordSetupType = PasswordSetupType.values()[passwordConfigWay];
        }
        DeviceTypeRecyclerAdapter2 adapter = new DeviceTypeRecyclerAdapter2(this, mColumnCount, dividerHeight);
        adapter.setTypeItemClickListener2(this);
        DeviceTypeBottomRecyclerAdapter bottomAdapter = new DeviceTypeBottomRecyclerAdapter(this);
        bottomAdapter.setTypeItemClickListener(this);
        mAddDeviceBottomRv.setLayoutManager(new LinearLayoutManager(this));
        // Scale and picture height are applied only when positive, so 0 keeps the adapter
        // defaults.
        float scale = jaAddDeviceKinds.getScale();
        if (scale > 0) {
            adapter.setScale(scale);
        }
        int picHeight = jaAddDeviceKinds.getPicHeight();
        if (picHeight > 0) {
            adapter.setPicHeight(picHeight);
        }
        int nameId, descId, imageId;
        for (JAAddDeviceKinds.KindsBean bean : kindsBeanList) {
            // Unknown configWay values map to null and the kind is dropped; for example, 11 is not
            // in getDeviceType's table.
            DeviceType deviceType = getDeviceType(bean.getConfigWay());
            if (deviceType == null) {
                continue;
            }
            // A bottom-list CONTENT_TIP entry becomes the tip text rather than a list item. It is
            // consumed even when its name does not resolve.
            if (bean.getItemType() == 1 && deviceType == DeviceType.CONTENT_TIP && !TextUtils.isEmpty(bean.getName())) {
                nameId = getResources().getIdentifier(bean.getName(), "string", getPackageName());
                if (nameId > 0) {
                    addDeviceContentTip = getString(nameId);
                }
                continue;
            }
            try {
                // Without a configured name, only ID and LAN have built-in titles; other kinds get
                // 0 as their title id.
                if (TextUtils.isEmpty(bean.getName())) {
                    if (deviceType == DeviceType.ID) {
                        nameId = SrcStringManager.SRC_addDevice_networked;
                    } else if (deviceType == DeviceType.LAN) {
                        nameId = SrcStringManager.SRC_scan_LAN;
                    } else {
                        nameId = 0;
                    }
                } else {
                    nameId = getResources().getIdentifier(bean.getName(), "string", getPackageName());
                }
                // Names are looked up as resources in the app package; a blank field, or a name
                // that is not found, yields 0.
                descId = TextUtils.isEmpty(bean.getDescription()) ? 0 : getResources().getIdentifier(bean.getDescription(), "string", getPackageName());
                imageId = TextUtils.isEmpty(bean.getImage()) ? 0 : getResources().getIdentifier(bean.getImage(), "mipmap", getPackageName());
                List<Integer> lightFlashImages = getODMImageIds(bean.getLightFlashImages());
                List<Integer> lightFlashTexts = getODMImageTexts(bean.getLightFlashTexts());
                // The guide button texts come from the lightFlashBtns list but are resolved as
                // string resources, like the other text lists.
                List<Integer> guideBtns = getODMImageTexts(bean.getLightFlashBtns());
                int resetImage = getODMImageId(bean.getResetImages());
                List<Integer> resetDesc = getODMImageTexts(bean.getResetTexts());
                int networkedImage = getODMImageId(bean.getNetworkedImages());
                List<Integer> networkedDesc = getODMImageTexts(bean.getNetworkedTexts());
                int networkInterfaceImage = getODMImageId(bean.getNetworkInterfaceImages());
                List<Integer> networkInterfaceTexts = getODMImageTexts(bean.getNetworkInterfaceTexts());
                List<DeviceTypeInfo.MultipleButton> multipleButtonList = null;
                List<JAAddDeviceKinds.KindsBean.NetworkInterfaceBtnBean> buttons = bean.getNetworkInterfaceBtns();
                if (buttons != null) {
                    // A button is kept only if its name resolves to a string and its configWay
                    // maps to a DeviceType. The list stays null when no button survives.
                    for (JAAddDeviceKinds.KindsBean.NetworkInterfaceBtnBean button : buttons) {
                        int btnTextId = getResources().getIdentifier(button.getName(), "string", getPackageName());
                        if (btnTextId == 0) {
                            continue;
                        }
                        DeviceType btnType = getDeviceType(button.getConfigWay());

                        if (btnType != null) {
                            DeviceTypeInfo.MultipleButton multipleButton = new DeviceTypeInfo.MultipleButton();
                            multipleButton.setTextId(btnTextId);
                            multipleButton.setType(btnType);
                            if (multipleButtonList == null) {
                                multipleButtonList = new ArrayList<>();
                            }
                            multipleButtonList.add(multipleButton);
                        }
                    }
                }
                DeviceTypeInfo info = new DeviceTypeInfo(deviceType, nameId, descId, imageId, lightFlashImages, lightFlashTexts, resetImage, resetDesc);
                info.setGuideBtns(guideBtns);
                info.setNetworkId(networkedImage);
                info.setNetworkTextIds(networkedDesc);
                info.setNetworkInterfaceId(networkInterfaceImage);
                info.setNetworkInterfaceTextIds(networkInterfaceTexts);
                // Records the default destination, which onTypeClicked2 falls back to when its own
                // rules pick nothing.
                info.setTargetClass(getTargetClass(deviceType));
                info.setMultipleButtons(multipleButtonList);
                info.setLightFlashImageSize(bean.getLightFlashImageSize());
                info.setResetImageSize(bean.getResetImageSize());

                // Base layout: integration mode uses cards, more than one column uses the grid
                // cell, and a single column uses the linear row. The switch below may replace it.
                if (isIntegration()) {
                    info.setItemType(DeviceTypeRecyclerAdapter2.LAYOUT_TYPE_CARD_IV_TV);
                } else if (mColumnCount > 1) {
                    info.setItemType(DeviceTypeRecyclerAdapter2.LAYOUT_TYPE_GRID);
                } else {
                    info.setItemType(DeviceTypeRecyclerAdapter2.LAYOUT_TYPE_LINNEAR);
                }
                switch (bean.getItemType()) {
                    case 1:
                        info.setItemType(sUIUpdateLevel.is(UIUpgrade.LevelV2) ? DeviceTypeBottomRecyclerAdapter.TYPE_RECT : DeviceTypeBottomRecyclerAdapter.TYPE_UNDERLINE);
                        // Under LevelV2 a single title row is put in front of the first bottom
                        // item; the item-count check keeps it from being added again.
                        if (sUIUpdateLevel.is(UIUpgrade.LevelV2) && bottomAdapter.getItemCount() == 0) {
                            DeviceTypeInfo addDeviceTip = new DeviceTypeInfo(null, SrcStringManager.SRC_addDevice_other_add, 0, 0, null, null, 0, null);
                            addDeviceTip.setItemType(DeviceTypeBottomRecyclerAdapter.TYPE_TITLE);
                            bottomAdapter.addData(addDeviceTip);
                        }
                        bottomAdapter.addData(info);
                        break;
                    case 3:
                        // Config type 3 puts the item into the main grid as a simple text item.
                        info.setItemType(DeviceTypeRecyclerAdapter2.LAYOUT_SIMPLE_TV);
                        adapter.addData(info);
                        break;
                    default:
                        adapter.addData(info);
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A tip and the bottom list are never shown together; when the tip exists the bottom items
        // are built but not attached.
        if (TextUtils.isEmpty(addDeviceContentTip)) {
            mAddDeviceBottomRv.setAdapter(bottomAdapter);
        } else {
            mAddDeviceBottomRv.setVisibility(View.GONE);
        }
        return adapter;
    }

    /**
     * 初始化界面
     */
    private void initView() {
        bindBack();
        mCommonTitleTv.setText(SrcStringManager.SRC_addDevice);
        if (!TextUtils.isEmpty(addDeviceContentTip)) {
            mAddDeviceTipContentTv.setVisibility(View.VISIBLE);
            // The tip is shown with a leading asterisk.
            mAddDeviceTipContentTv.setText("*" + addDeviceContentTip);
        }
        // Only the Integration level changes the root background to white.
        if (sUIUpdateLevel.is(UIUpgrade.Integration)) {
            mRootLl.setBackgroundColor(getResources().getColor(R.color.src_white));
        }
    }

    /**************************************** 点击事件处理 ***************************************************/

    @Override
    public void onTypeClicked(View view, int position, DeviceTypeInfo mTmpInfo) {
        // The bottom list's callback forwards to the same handler, so entries in both lists route
        // alike.
        onTypeClicked2(view, position, mTmpInfo);
    }

    /**
     * The parameter shadows the field of the same name, which is why the deferred copy is stored
     * through this.mTmpInfo.
     */
    @Override
    public void onTypeClicked2(View view, int position, DeviceTypeInfo mTmpInfo) {
        Class<?> targetClass;
        // The default is the generic guide when the entry has a guide page. The switch then may
        // override it for some kinds, and a null result falls back to the entry's own target
        // class.
        if (mTmpInfo.hasGuidePage()) {
            targetClass = AddDeviceGuideActivity.class;
        } else {
            targetClass = null;
        }

        switch (mTmpInfo.getType()) {
            case MULTIPLE:
                // Wireline support wins over the guide page; without either, getTargetClass gives
                // null for MULTIPLE and no screen opens.
                if (mTmpInfo.isSupportAddViaWireline()) {
                    targetClass = SelectTypeAddDevice.class;
                }
                break;
            case SHARE_DEVICE:
                // Without camera permission, the request is made and the entry is kept;
                // onRequestPermissionsResult replays this call when permission is granted.
                if (!PermissionUtil.isHasCameraPermission(AddDeviceTypeActivity.this)) {
                    PermissionUtil.requestCameraPermission(AddDeviceTypeActivity.this);
                    this.mTmpInfo = mTmpInfo;
                    return;
                }
                break;
            case WIRELESS_V2:
                // The standalone flag sends WIRELESS_V2 straight to the V4 scanner, even when the
                // entry has a guide page.
                if (mIsStandAloneUseUnionEntrance) {
                    targetClass = CodeScanV4Activity.class;
                } else if (mTmpInfo.hasGuidePage()) {
                    targetClass = AddDeviceGuideV2Activity.class;
                }
                break;
            case NVR:
            case TABLENVR:
            case ID:
            case LAN:
                // Example: an NVR entry without a guide page keeps null here and falls back to
                // AddIDDeviceActivity from getTargetClass.
                if (mTmpInfo.hasGuidePage()) {
                    targetClass = AddDeviceHintActivity.class;
                }
                break;
            case MULTIPLE_INTEGRATION:
                if (mTmpInfo.hasGuidePage()) {
                    targetClass = AddDeviceExplainActivity.class;
                }
                break;
            default:
                break;
        }
        if (targetClass == null) {
            targetClass = mTmpInfo.getTargetClass();
        }

        // When nothing resolved, the tap is ignored.
        if (targetClass != null) {
            Intent intent = new Intent(AddDeviceTypeActivity.this, targetClass);
            intent.putExtra(INTENT_DEVICE_TYPE, mTmpInfo);
            startActivity(intent);
        }
    }

    /**************************************** 方法处理 ***************************************************/

    public static boolean isIntegration() {
        // Static, so the item decoration and the adapter setup can check it. The result depends on
        // the level that the last configuration left in place.
        return sUIUpdateLevel.isNot(UIUpgrade.Origin);
    }

    /**
     * 从本地图片库读取附带的图片数据
     *
     * @param imagePathList 读取的图片数据的路径
     * @return 第一张图片对应的图片 Id
     */
    private int getODMImageId(List<String> imagePathList) {
        // Only the first path is used; a null list, an empty list or a blank first entry gives 0,
        // the same value as a name that is not found.
        if (imagePathList == null || imagePathList.size() <= 0 || TextUtils.isEmpty(imagePathList.get(0))) {
            return 0;
        }
        return getResources().getIdentifier(imagePathList.get(0), "mipmap", getPackageName());
    }

    /**
     * 从本地图片库读取附带的图片数据
     *
     * @param imagePathList 读取的图片数据的路径
     * @return 返回的图片数据转换成的图片 Id
     */
    private List<Integer> getODMImageIds(List<String> imagePathList) {
        // Stays null rather than empty when no path resolves, so callers get null for missing
        // images. Blank entries and names that are not found are skipped, and the order of the
        // rest is kept.
        List<Integer> images = null;
        if (imagePathList != null && imagePathList.size() > 0) {
            for (String imagePath : imagePathList) {
                if (TextUtils.isEmpty(imagePath)) {
                    continue;
                }
                int imageId = getResources().getIdentifier(imagePath, "mipmap", getPackageName());
                if (imageId == 0) {
                    continue;
                }
                if (images == null) {
                    images = new ArrayList<>();
                }
                images.add(imageId);
            }
        }
        return images;
    }

    /**
     * 从本地文本库读取图片说明的资源文件
     *
     * @param descList 读取的文本资源的路径
     * @return 返回的文本数据转换成的文本资源 Id
     */
    private List<Integer> getODMImageTexts(List<String> descList) {
        // Same pattern as getODMImageIds, but looked up as string resources; the result is null
        // when nothing resolves.
        List<Integer> descIds = null;
        if (descList != null && descList.size() > 0) {
            for (String str : descList) {
                if (TextUtils.isEmpty(str)) {
                    continue;
                }
                int descId = getResources().getIdentifier(str, "string", getPackageName());
                if (descId == 0) {
                    continue;
                }
                if (descIds == null) {
                    descIds = new ArrayList<>();
                }
                descIds.add(descId);
            }
        }
        return descIds;
    }

    /**
     * 获取界面对应的目标 Class
     *
     * @param type 界面对应的添加类型
     * @return 界面要跳转的目标 Class
     */
    private static Class<?> getTargetClass(DeviceType type) {
        // ID and NVR share one screen, and WIRELESS, WIRELESS_V2 and MULTIPLE_HUAYI share another.
        // Kinds such as WIRELINE, MULTIPLE, SCAN_DEVICE and CONTENT_TIP return null, leaving the
        // choice to onTypeClicked2.
        switch (type) {
            case LAN:
                return AddLanDeviceActivity.class;
            case ID:
                return AddIDDeviceActivity.class;
            case NVR:
                return AddIDDeviceActivity.class;
            case TABLENVR:
                return AddTableNVRDeviceActivity.class;
            case WIRELESS:
            case WIRELESS_V2:
            case MULTIPLE_HUAYI:
                return AddCommonDeviceActivity.class;
            case GATEWAY:
                return AddGatewayDeviceActivity.class;
            case BLUETOOTH:
                return AddBluetoothDeviceActivity.class;
            case MULTIPLE_INTEGRATION:
                return AddIntegrationDeviceActivity.class;
            case SHARE_DEVICE:
                return CodeScanActivity.class;
            default:
                return null;
        }
    }

    /**
     * 将 ODM 配置中的设备类型转换成 DeviceType
     *
     * @param configWay ODM 配置中的设备类型
     */
    public static DeviceType getDeviceType(int configWay) {
        // Maps configuration numbers to kinds; the numbers jump from 10 to 20, and any number
        // outside the listed cases returns null.
        switch (configWay) {
            case 0:
                return DeviceType.WIRELESS;
            case 1:
                return DeviceType.GATEWAY;
            case 2:
                return DeviceType.BLUETOOTH;
            case 3:
                return DeviceType.NVR;
            case 4:
                return DeviceType.ID;
            case 5:
                return DeviceType.LAN;
            case 6:
                return DeviceType.TABLENVR;
            case 7:
                return DeviceType.WIRELINE;
            case 8:
                return DeviceType.CONTENT_TIP;
            case 9:
                return DeviceType.SHARE_DEVICE;
            case 10:
                return DeviceType.WIRELESS_V2;
            case 20:
                return DeviceType.MULTIPLE;
            case 21:
                return DeviceType.MULTIPLE_HUAYI;
            case 22:
                return DeviceType.MULTIPLE_INTEGRATION;
            case 23:
                return DeviceType.SCAN_DEVICE;
            default:
                return null;
        }
    }

    /**
     * 相机权限申请回调
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 权限申请结果回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as after an interrupted request, is ignored and the pending entry stays
        // stored.
        if (grantResults == null || grantResults.length <= 0) {
            return;
        }
        switch (requestCode) {
            // 相机权限请求码
            case PermissionUtil.REQUEST_CODE_CAMERA:
                // Only the first result is checked. A grant replays the stored tap with no view
                // and position -1, neither of which onTypeClicked2 reads.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mTmpInfo != null) {
                        onTypeClicked2(null, -1, mTmpInfo);
                    }
                } else {
                    // 弹窗跳转到 Setting 界面进行授权
                    showNoCameraDialog();
                }
                break;
        }
    }

    /**
     * 显示摄像机访问权限说明
     */
    private void showNoCameraDialog() {
        // The dialog is built and styled only once and then reused; later denials only show it
        // again if it is hidden.
        if (mCameraDialog == null) {
            mCameraDialog = new AlertDialog(this);
            mCameraDialog.show();
            mCameraDialog.titleTv.setVisibility(View.VISIBLE);
            mCameraDialog.titleTv.setText(SrcStringManager.SRC_addDevice_access_camera);
            mCameraDialog.contentTv.setText(SrcStringManager.SRC_addDevice_allow_access_camera);
            mCameraDialog.contentTv.setTextColor(getResources().getColor(R.color.common_utils_black_40_transparent));
            mCameraDialog.contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.src_font_13));
            mCameraDialog.cancelBtn.setText(SrcStringManager.SRC_cancel);
            mCameraDialog.cancelBtn.setTextColor(getResources().getColor(R.color.common_utils_black_40_transparent));
            mCameraDialog.confirmBtn.setText(SrcStringManager.SRC_confirm);
            mCameraDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mCameraDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onAlertDialogClick(View view) {
                    // Only the confirm button acts, opening the permission settings page through
                    // PermissionUtil; any other click does nothing here.
                    if (view.getId() == CommonDialog.POSITIVE_ID) {
                        PermissionUtil.gotoPermissionPage(AddDeviceTypeActivity.this);
                    }
                }
            });
        }
        if (!mCameraDialog.isShowing()) {
            mCameraDialog.show();
        }
    }

}
