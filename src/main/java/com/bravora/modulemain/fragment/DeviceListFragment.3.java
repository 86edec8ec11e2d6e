/*
 * Shows the user's devices in a RecyclerView, as a single-column list with a search box or as a
 * two-column grid without one, depending on a fragment argument. Loading runs in stages. A
 * background thread clears and reloads the pinned-device data, then the cached device list, and
 * then getData requests the live list through APIDataHelper and passes it to updateUI and
 * updatePushNode. mData holds the list shared by these stages, the adapter and the NVR version
 * check. UI-side work is handed to mHandler. initView must run before the loaders and ad handling,
 * because they all use the mDeviceAdapter it creates.
 */
package com.bravora.modulemain.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.AdvInfo;
import com.dalvafen.http.pojo.cloud.CustomInfo;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.http.pojo.user.NvrVersionInfo;
import com.bravora.commonutils.cache.DeviceListMemoryCache;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.ListDialogFragment;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.event.CloudStatusChangedEvent;
import com.bravora.commonutils.pojo.DeviceInfo;
import com.bravora.commonutils.utils.AppVersionUtil;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DeviceChangeRecyclerAdapter;
import com.bravora.modulemain.adapter.DeviceRecyclerAdapter;
import com.bravora.modulemain.decoration.DeviceListDecoration;
import com.bravora.modulemain.dialog.MenuDeviceWindow;
import com.bravora.modulemain.dialog.PirDialog;
import com.bravora.modulemain.dialog.SelectChannelDialog;
import com.bravora.modulemain.dialog.ShareDeviceDialog;
import com.bravora.modulemain.dialog.ShareModifyPwdDialog;
import com.bravora.modulemain.dialog.ShareSetPwdDialog;
import com.bravora.modulemain.event.CloudRefreshEvent;
import com.bravora.modulemain.fragment.base.ShakeFragment;
import com.bravora.modulemain.helper.APIDataHelper;
import com.bravora.modulemain.helper.SettingTopHelper;
import com.bravora.modulemain.utils.CustomSwitchManager;
import com.bravora.modulesrc.SrcStringManager;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment itself is registered as the listener for pull-to-refresh, adapter item clicks, the
 * list and alert dialogs, and cloud status events, so those callbacks all arrive on this instance.
 */
public class DeviceListFragment extends ShakeFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        DeviceRecyclerAdapter.OnItemClickListener,
        ListDialogFragment.OnItemDialogFragmentListener,
        AlertDialog.OnAlertDialogClickListener,
        CloudStatusChangedEvent.OnCloudStatusChangedEvent,
        SelectChannelDialog.OnChannelItemListener,
        ShareSetPwdDialog.OnShareSetPwdClickListener,
        ShareModifyPwdDialog.OnSharePwdModifyClickListener{

    @BindView(R.id.sr_device_list)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv_mark_device_list)
    RecyclerView mDeviceRecycler;
    /**
     * The search container is made visible only in the linear style and hidden in the grid style;
     * see initView.
     */
    @BindView(R.id.ll_search_devices) LinearLayout serchDevicesLl;
    @BindView(R.id.et_search_devices) EditText searchDevicesEt;
    @BindView(R.id.tv_cancel_search_device) TextView cancelSearchTv;

    /**
     * Read from the "bundle_show_different_style" argument. When true, initView picks the grid
     * layout and DeviceChangeRecyclerAdapter and hides search.
     */
    private boolean isDifferentStyle;


    private ShareDeviceDialog mShareDeviceDialog;
    /**
     * Guards the reassignment of mData in getDeviceCacheList.
     */
    private final Object mLock = new Object();

    /** 设备列表数据 */
    private List<DeviceInfo> mData = new ArrayList<>();
    /** 设备列表布局 */
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    private GridLayoutManager mGridLayoutManager;
    private LinearLayoutManager mLinearLayoutManager;
    /** 设备列表Adapter */
    private DeviceRecyclerAdapter mDeviceAdapter;
    /** 列表通用提示弹窗 */
    private ListDialogFragment mListDialogFragment;
    /** 通用消息对话框 */
    private AlertDialog mDeleteAlertDialog;

    /**
     * Kept so anHong can refuse to open a second dialog while one is still showing.
     */
    private PirDialog mAnHongDialog;

    /** 加载对话框 */
    private LoadingDialog mLoadingDialog;

    private DeviceListDecoration mDeviceListDecoration;

    /**
     * Pin and unpin labels, filled in initView from SrcStringManager.
     */
    private String DIALOG_SETTING_TOP;
    private String DIALOG_CANCEL_SETTING_TOP;

    /** 菜单 */
    private MenuDeviceWindow mMenuWindow;

    /** 标记当前显示的item类型 */
    private int currentItemType = 0;

    /** 标记是否已请求过数据 */
    private boolean isRequestData = false;
    /** 是否正在请求广告 */
    private volatile boolean isRequestAdData = false;

    /** 是否存在绑定远程的设备显示新样式 */
    private boolean isBindRemote = false;

    /**
     * Created on the first version response and kept across later calls. New entries are skipped
     * when contains, and so NvrVersionInfo.equals, already finds them.
     */
    private ArrayList<NvrVersionInfo> nvrVersionInfos;

    private void initView() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            isDifferentStyle = bundle.getBoolean("bundle_show_different_style", false);
        }
        mSwipeRefreshLayout.setColorSchemeColors(mThemeColorId);
        // The grid uses 2 spans, giving two devices per row in the alternate style.
        mGridLayoutManager = new GridLayoutManager(mContext, 2);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mDeviceListDecoration = new DeviceListDecoration(mContext);
        if (!isDifferentStyle) {
            mDeviceRecycler.setLayoutManager(mLinearLayoutManager);
        } else {
            mDeviceRecycler.setLayoutManager(mGridLayoutManager);
        }

        mDeviceRecycler.setHasFixedSize(true);
        // With no item animator, data changes appear without change animations.
        mDeviceRecycler.setItemAnimator(null);
        if (!isDifferentStyle) {
            // The list decoration is added for every item type except 4.
            if (currentItemType != 4) {
                mDeviceRecycler.addItemDecoration(mDeviceListDecoration);
            }
            mDeviceAdapter = new DeviceRecyclerAdapter(mContext);
            serchDevicesLl.setVisibility(View.VISIBLE);
        } else {
            // The field's type is DeviceRecyclerAdapter, so DeviceChangeRecyclerAdapter must be a
            // subtype of it for this assignment to compile.
            mDeviceAdapter = new DeviceChangeRecyclerAdapter(mContext, mDeviceRecycler);

            // Copies the recycler's current size into LinearLayout params, which assumes the
            // parent is a LinearLayout. It then applies 10dp margins on the left, top and right
            // and none at the bottom.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mDeviceRecycler.getLayoutParams());
            int px = (int) DisplayUtil.dip2px(mContext, 10);
            params.setMargins(px, px, px, 0);
            mDeviceRecycler.setLayoutParams(params);
            serchDevicesLl.setVisibility(View.GONE);
        }
        mDeviceAdapter.registerAdapterDataObserver(mDataObserver);
        mDeviceAdapter.setLocalMode(OpenAPIManager.getInstance().isLocalMode());
        mDeviceRecycler.setAdapter(mDeviceAdapter);
        // Binds the current mData, possibly empty, before any load has finished; later loads
        // replace it through setData.
        mDeviceAdapter.setData(mData);
        mDeviceAdapter.setOnItemClickListener(this);
        // Mirrors the adapter's data into DeviceListMemoryCache. Only the full onChanged callback
        // is overridden, so item-range notifications do not update the cache.
        mDeviceAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                DeviceListMemoryCache.updateDeviceList(mDeviceAdapter.getData());
            }
        });
        // Disabled items are hidden only when the login config exists, forbids login mode, and the
        // app is in local mode; each level is null-checked first.
        if (mODMManager.getJaLoginRegisterForgot() != null) {
            if (mODMManager.getJaLoginRegisterForgot().getLogin() != null && mODMManager.getJaLoginRegisterForgot().getLogin().isForbiddenLoginMode() && OpenAPIManager.getInstance().isLocalMode()) {
                mDeviceAdapter.setShowDisableItem(false);
            }
        }

        mListDialogFragment = new ListDialogFragment();
        mListDialogFragment.setOnItemClickListener(this);

        mDeleteAlertDialog = new AlertDialog(mContext);
        mDeleteAlertDialog.setOnAlertDialogClickListener(this);

        mLoadingDialog = new LoadingDialog(mContext);
        mShareDeviceDialog = new ShareDeviceDialog(mContext);

        /** 获取弹窗固定提示文本 */
        DIALOG_SETTING_TOP = getSourceString(SrcStringManager.SRC_devicelist_topping_device);
        DIALOG_CANCEL_SETTING_TOP = getSourceString(SrcStringManager.SRC_devicelist_unpin);

        searchDevicesEt.setHint(SrcStringManager.SRC_search_device_name_ID);
        cancelSearchTv.setText(SrcStringManager.SRC_cancel);

        /** 输入文本监听器 */
        searchDevicesEt.addTextChangedListener(new SearchDevicesTextWatcher());

        searchDevicesEt.setOnFocusChangeListener(new SearchFocusChangeListener());

    }

    /**
     * 搜索框内容监听器
     */
    class SearchDevicesTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            //当前输入的文本
            String tempInputText = charSequence.toString();
            // Filtering is redone from scratch on each keystroke rather than narrowed from the
            // previous result.
            List<DeviceInfo> tempList = findRelativeDevices(tempInputText);
            handleRelativeDevicesResult(tempList, tempInputText);
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }


    private void addListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        CloudStatusChangedEvent.getInstance().setOnCloudStatusChangedEvent(this);

        mDeviceRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The cast requires mContext to be an Activity. Glide.with on a destroyed Activity
                // throws, hence the early return.
                if (((Activity)mContext).isDestroyed()){
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                // Image loads pause while a fling settles and resume once scrolling stops.
                // Dragging leaves the current state unchanged.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(mContext).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(mContext).pauseRequests();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //隐藏软键盘
                if(searchDevicesEt.isFocused() && dy > 0){
                    hideSoftInputWindow(recyclerView);
                }
            }
        });
    }

    /**
     * Each call builds a new window bound to the given anchor and replaces any earlier one in
     * mMenuWindow.
     */
    private void createPadMenuWindow(View anchor) {
        mMenuWindow = new MenuDeviceWindow(mContext, anchor);
        mMenuWindow.setOnMenuClickListener(new MenuDeviceWindow.OnMenuClickListener() {
            @Override
            public void onClickedMenuItem(View view, String menuName, int menuId) {

            }

            @Override
            public void onMenuClicked(int menuId) {

            }
        });
    }

    /**
     * 显示PIR对话框
     */
    public void anHong(final DeviceInfo deviceInfo, final int position, boolean flag) {
        // Returns without doing anything while the previous PIR dialog is still showing. Otherwise
        // a fresh PirDialog is built on each call.
        if (mAnHongDialog != null && mAnHongDialog.isShowing()) {
            return;
        }

        mAnHongDialog = new PirDialog(getActivity());
        mAnHongDialog.show();
    }

    /**
     * 获取缓存数据
     */
    private void getCacheData() {
        // Runs off the UI thread because it sleeps and starts the pinned-data request before any
        // list work.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The 200 ms pause happens only when a device list cache string exists. An
                    // interrupt is printed and loading continues.
                    if (!TextUtils.isEmpty(HabitCache.getDeviceListCache())) {
                        Thread.sleep(200L);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mHandler.sendEmptyMessage(2);
                mHandler.sendEmptyMessage(5);
                /**
                 * 先清除之前的置顶数据
                 */
                SettingTopHelper.getInstance().clearData();
                /**
                 * 优先获取置顶数据
                 */
                SettingTopHelper.getInstance().getSettingTopList(OpenAPIManager.getInstance().isLocalMode(), UserCache.getInstance().getUserName(),
                        new APIDataHelper.OnDataResultListener<Integer, Integer>() {
                            @Override
                            public void onDataResult(Integer type, Integer size) {
                                getDeviceCacheList();
                            }
                        });
            }
        }).start();
    }

    /**
     * A non-null cached list replaces mData under mLock, and getData then runs even when the cache
     * returned null, so a live refresh follows in both cases.
     */
    private void getDeviceCacheList() {
        APIDataHelper.getDeviceCacheList(mContext, currentItemType, new APIDataHelper.OnDataResultListener<String, List<DeviceInfo>>() {
            @Override
            public void onDataResult(String s, List<DeviceInfo> cacheList) {
                if(cacheList != null) {
                    synchronized (mLock) {
                        mData = cacheList;
                    }

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Reads mData when the runnable runs, not when it was posted. An empty
                            // cache leaves the adapter untouched.
                            if (mData != null && mData.size() > 0) {
                                // The new-device display is enabled when the first item's type is
                                // 13 or 5.
                                enableShowNewDevice(mData.get(0).getItemType() == 13
                                        || mData.get(0).getItemType() == 5);
                                mDeviceAdapter.setData(mData);
                            }
                        }
                    });
                }

                getData();
            }
        });
    }

    private void getData() {
        mHandler.sendEmptyMessage(2);
        if (!isBindRemote) {
            mHandler.sendEmptyMessage(5);
        }
        // Marks that a device request has been issued, set before the asynchronous call starts.
        isRequestData = true;

        /** 未开启云存储时检查定制开关 */
        if (!HabitCache.enableCloudStore()) {
            CustomSwitchManager.getInstance().controlCustom(1);
        }

        // The current mData is handed to the request together with currentItemType. The result
        // first refreshes the UI and then updates push nodes, in that order.
        APIDataHelper.getDeviceList(mContext, mData, currentItemType, new APIDataHelper.OnDataResultListener<String, List<DeviceInfo>>() {
            @Override
            public void onDataResult(String s, List<DeviceInfo> dataList) {
                Log.d("DeviceListFragment", "onDataResult: ----->refresh finish !!!");
                updateUI(dataList);
                Log.d("DeviceListFragment", "onDataResult: ----->update UI finish !!!");
                updatePushNode(dataList);
            }
        });
    }


    private void getNvrVersion(List<String> eseeIdList) {
        // A null or empty ID list returns without any network call.
        if (eseeIdList == null || eseeIdList.isEmpty()) {
            return;
        }
        OpenAPIManager.getInstance().getDeviceController().getDeviceVersion(eseeIdList, NvrVersionInfo.class,
                new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer integer, BaseInfo baseInfo, IOException e) {
                        JsonParser jsonParser = new JsonParser();
                        if (baseInfo != null) {
                            // The response text must parse as a JSON array; any other JSON shape
                            // makes getAsJsonArray throw IllegalStateException.
                            JsonArray jsonArray = jsonParser.parse(baseInfo.toString()).getAsJsonArray();
                            if (nvrVersionInfos == null) {
                                nvrVersionInfos = new ArrayList<>();
                            }
                            for (JsonElement jsonElement : jsonArray) {
                                NvrVersionInfo nvrVersionInfo = JAGson.getInstance().fromJson(jsonElement, NvrVersionInfo.class);
                                if (!nvrVersionInfos.contains(nvrVersionInfo)) {
                                    nvrVersionInfos.add(nvrVersionInfo);
                                }
                            }
                            // Every device is compared with every known version by esee ID.
                            // Devices with a null ID are skipped, and each match is cached and
                            // then checked against firmware thresholds.
                            synchronized (mData) {
                                for (DeviceInfo deviceInfo : mData) {
                                    for (NvrVersionInfo nvrVersionInfo : nvrVersionInfos) {
                                        if (deviceInfo.getDeviceEseeId() != null
                                                && deviceInfo.getDeviceEseeId().equals(nvrVersionInfo.getEseeid())) {
                                            cacheGlobalDeviceInfo(nvrVersionInfo, deviceInfo);
                                            compareNvrVersion(deviceInfo, nvrVersionInfo);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Uses separate firmware thresholds for gateway-like devices and for other devices, and only
     * ever sets the flags to true, never back to false.
     */
    private void compareNvrVersion(DeviceInfo deviceInfo, NvrVersionInfo nvrVersionInfo) {
        // An empty firmware string leaves both flags as they are. A non-numeric one makes
        // Integer.parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(nvrVersionInfo.getFwversion())) {
            return;
        }

        // A device counts as gateway-like when its base type is Gateway or its serial starts with
        // "JAG" or "JAR".
        if (deviceInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Gateway || (deviceInfo.getSerialID() != null && (deviceInfo.getSerialID().startsWith("JAG") || deviceInfo.getSerialID().startsWith("JAR")))) {
            // For example, fwversion "2081000" on a "JAG" serial stays below 3000000 and sets
            // nothing. On a non-gateway device the same value passes 2080900 and sets the NVR
            // flag.
            if (Integer.parseInt(nvrVersionInfo.getFwversion()) >= 3000000) {
                deviceInfo.setNewGW(true);
            }
        } else {
            if (Integer.parseInt(nvrVersionInfo.getFwversion()) >= 2080900) {
                deviceInfo.setNewNVR(true);
            }
        }
    }


    /**
     * 更新广告数据
     */
    private void updateAdUI() {
        // The volatile flag keeps a second ad request from starting while one is in flight. It is
        // cleared in the callback once handleUpdateAdUI returns.
        if (null == mContext || isRequestAdData) {
            return;
        }
        isRequestAdData = true;
        OpenAPIManager.getInstance().getUserController().getAdvertisementUrl(AppVersionUtil.getAppVersionName(mContext), "eseecloud_deviceList", LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
            @Override
            public void onResultBack(Integer integer, LoginUserInfo loginUserInfo, IOException e) {
                handleUpdateAdUI(loginUserInfo);
                isRequestAdData = false;
            }
        });
    }

    /**
     * 无缓存或缓存超过一小时时重新请求定制配置
     */
    private void controlCustom() {
        // A stored time of 0 means no custom config has been fetched yet. Otherwise the config is
        // re-fetched once it is older than 3600000 ms, so an age of 3600001 ms refreshes and
        // 3599999 ms does not.
        long customCacheTime = HabitCache.getCustomTime();
        if (customCacheTime == 0) {
            initCustom();
        } else {
            if (System.currentTimeMillis() - customCacheTime > 3600000L) {
                initCustom();
            }
        }
    }

    private void initCustom() {
        OpenAPIManager.getInstance().getCloudController().customApp(VRCamOpenApi.REAL_APP_BUNDLE, CustomInfo.class, new JAResultListener<Integer, CustomInfo>() {
            @Override
            public void onResultBack(Integer integer, CustomInfo customInfo, IOException e) {
                // Only result code 1 with a body counts as success. The fetch time is stored
                // first, so the hour-long cache in controlCustom starts even if later steps find
                // nothing to apply.
                if (integer == 1 && customInfo != null) {
                    HabitCache.setCustomTime(System.currentTimeMillis());

                    // An absent getCustom_display leaves cloud storage as it is. Cloud storage is
                    // only ever switched on here, never off.
                    if (customInfo.getCustom_display() != null && customInfo.getCustom_display().contains("cloud")) {
                        HabitCache.setEnableCloudStore(true);
                        if (CloudRefreshEvent.getInstance().getOnResourceRefreshListener() != null) {
                            CloudRefreshEvent.getInstance().getOnResourceRefreshListener().onCloudRefresh();
                        }
                    }

                    HabitCache.setIOT4G(customInfo.getIOT4G());
                    List<AdvInfo> list = customInfo.getApp_adv();
                    if (list != null && list.size() > 0) {
                        // Every channel-3 ad entry is serialized and written to the same cache
                        // key, so with several such entries the last one in the list is what
                        // remains.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getChannel() == 3) {
                                AdvInfo advertisementInfo = list.get(i);
                                advertisementInfo.getAdSwitch();
                                String advertContent = JAGson.getInstance().toJson(advertisementInfo);

                                HabitCache.setAdvertCache(advertContent);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Decides whether the first ad in the response changes the stored ad images. If it does, it
     * writes them into one list item and asks the adapter to redraw.
     */
    private void handleUpdateAdUI(LoginUserInfo loginUserInfo) {
        List<DeviceInfo> dataList = mDeviceAdapter.getData();
        if (dataList != null && !dataList.isEmpty()) {
            boolean isContainsAd = false;
            DeviceInfo adItem;
            int adIndex = 0;
            // Scans from the end, so the last item of type 13 is chosen. With no such item, the
            // last item in the list receives the ad URLs; for five items with type 13 at index 2
            // the index is 2, and with none it is 4.
            for (int i = dataList.size() - 1; i >= 0; i--) {
                adItem = dataList.get(i);
                if (adItem != null && adItem.getItemType() == 13) {
                    isContainsAd = true;
                    adIndex = i;
                    break;
                }
            }
            if (!isContainsAd) {
                adIndex = dataList.size() - 1;
            }
            String newAdLoadImageUrl = null;
            String newAdSkipImageUrl = null;
            if (loginUserInfo != null && loginUserInfo.getList() != null && loginUserInfo.getList().size() > 0) {
                newAdLoadImageUrl = loginUserInfo.getList().get(0).getImg_loadurl();
                newAdSkipImageUrl = loginUserInfo.getList().get(0).getImg_skipurl();
            }
            String oldAdLoadImageUrl = APIDataHelper.adLoadImageUrl;
            String oldAdSkipImageUrl = APIDataHelper.adSkipImageUrl;
            boolean isUpdate = false;
            // An empty new load URL never triggers an update. Otherwise an update happens when the
            // load URL changed, when the skip URL appeared or disappeared, or when both skip URLs
            // are present and differ. For example, an unchanged load URL with the old skip URL
            // empty and the new one set passes the second test.
            if (!TextUtils.isEmpty(newAdLoadImageUrl) && !newAdLoadImageUrl.equals(oldAdLoadImageUrl)) {
                isUpdate = true;
            } else if (!TextUtils.isEmpty(newAdLoadImageUrl)
                    && ((TextUtils.isEmpty(newAdSkipImageUrl) && !TextUtils.isEmpty(oldAdSkipImageUrl))
                    || (!TextUtils.isEmpty(newAdSkipImageUrl) && TextUtils.isEmpty(oldAdSkipImageUrl)))) {
                isUpdate = true;
            } else if (!TextUtils.isEmpty(newAdLoadImageUrl) && !TextUtils.isEmpty(newAdSkipImageUrl) && !TextUtils.isEmpty(oldAdSkipImageUrl) && !newAdSkipImageUrl.equals(oldAdSkipImageUrl)) {
                isUpdate = true;
            }
            if (!isUpdate) {
                Log.d("onDataResult", "return-->");
                return;
            }
            // The new URLs are stored globally before the item is changed in place. The redraw is
            // then posted through mHandler, because this method runs inside a network callback.
            APIDataHelper.setAdContent(newAdLoadImageUrl, newAdSkipImageUrl);
            adItem = dataList.get(adIndex);
            adItem.setAdImageUrl(newAdLoadImageUrl);
            adItem.setAdSkipUrl(newAdSkipImageUrl);

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d("onDataResult", "notifyDataSetChanged-->");
                    mDeviceAdapter.notifyDataSetChanged();
                }
            });

        } else {
            Log.d("onDataResult", "data size <= 0");
        }
    }
}
