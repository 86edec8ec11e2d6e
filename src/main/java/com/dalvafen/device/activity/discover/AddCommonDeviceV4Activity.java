/*
 * Lets the user add a camera or recorder, either by picking one found on the local network or by
 * typing a cloud ID or an "ip:port" address by hand. initData builds the scan list adapter, the
 * hand-entry rows, the two tasks and the network receiver. The device-list request runs on resume,
 * and when it finishes, fails or times out it starts the LAN scan and a 20-second search timer.
 * Scan results and connectivity broadcasts go through mHandler before they touch the scan adapter.
 * The hand path sets mAddByHand, fills mSetupInfo and runs the base class task chain through
 * doFirstTask and doNextTask, and onTaskFinish opens the result page and closes this one;
 * mAddByHand decides which flow each task callback belongs to.
 */
package com.dalvafen.device.activity.discover;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.activity.PreViewDeviceVideoActivity;
import com.dalvafen.device.activity.base.Add2ServerActivity;
import com.dalvafen.device.activity.common.ChannelNumSelectActivity;
import com.dalvafen.device.activity.common.ConfirmScanDeviceV4Activity;
import com.dalvafen.device.adapter.DeviceAddItemRecyclerAdapter;
import com.dalvafen.device.adapter.DeviceScanRecyclerAdapter;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.dev.DeviceType;
import com.dalvafen.device.dev.PasswordSetupType;
import com.dalvafen.device.dev.UIUpgrade;
import com.dalvafen.device.pojo.DeviceAddItemInfo;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.IPSetupInfo;
import com.dalvafen.device.pojo.LanDeviceInfo;
import com.dalvafen.device.task.TaskExecParam;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.http.TaskRequestDeviceList;
import com.dalvafen.device.task.wifi.TaskScanLanDevice;
import com.dalvafen.device.utils.DeviceHelper;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.DeviceListInfo;
import com.bravora.commonutils.decoration.CommonItemDecoration;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.utils.AnimatorUtil;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulesrc.SrcStringManager;

import java.util.HashMap;

/**
 * <p> 添加普通模拟设备
 */
@Route(value = "com.dalvafen.device.activity.discover.AddCommonDeviceV4Activity")
public class AddCommonDeviceV4Activity extends Add2ServerActivity implements
        DeviceScanRecyclerAdapter.OnDeviceItemChangedListener, DeviceAddItemRecyclerAdapter.OnDeviceAddItemChangedListener {
    private static final String TAG = "AddCommonDeviceV4Activity";

    /**
     * Request code for the "device not found" help route; an OK result triggers a new LAN scan in
     * onActivityResult.
     */
    private static final int REQUEST_REVIEW_HELP_CODE = 0x11;

    /**
     * Request code for ChannelNumSelectActivity; its result carries the chosen channel count as a
     * string under "intent_channel".
     */
    private static final int REQUEST_SELECT_CHANNEL = 0xD80;

    /**
     * Handler message codes: UPDATE adds one LanDeviceInfo to the scan adapter, CLEAR empties it
     * and may restart the scan.
     */
    private static final int MESSAGE_UPDATE_LAN_DEVICE_LIST = 0x1100;
    private static final int MESSAGE_CLEAR_LAN_DEVICE_LIST = 0x1101;


    @BindView(R2.id.main_add_device_title_tv)
    TextView mCommonTitleTv;
    @BindView(R2.id.main_device_add_error_tip_ll)
    LinearLayout mErrorLayout;
    @BindView(R2.id.main_device_add_list_ll)
    LinearLayout mListLayout;
    @BindView(R2.id.main_device_add_device_tv)
    TextView mAddDeviceTv;
    @BindView(R2.id.main_device_add_error_tip_tv)
    TextView mErrorTipTv;
    @BindView(R2.id.main_device_add_not_found_tv)
    TextView mNotFoundTv;
    @BindView(R2.id.main_device_add_device_rv)
    RecyclerView mRecyclerView;
    @BindView(R2.id.main_device_add_input_tv)
    TextView mHandInputTv;
    @BindView(R2.id.main_device_add_input_btn)
    TextView mInputBtn;
    @BindView(R2.id.main_device_add_input_rv)
    JARecyclerView mInputRv;
    @BindView(R2.id.main_device_add_search_tv)
    TextView mSearchingTv;
    @BindView(R2.id.main_device_add_search_iv)
    ImageView mSearchIv;

    //加载相关
    @BindView(R2.id.main_device_add_loading_iv)
    ImageView mLoadingIv;

    /**
     * Created in initData and set to null in onDestroy, so every sender checks it for null before
     * posting.
     */
    private Handler mHandler;

    /**
     * Skips the LAN scan on the first onResume, because that first scan is started only after the
     * device-list request ends.
     */
    private boolean mFirst = true;

    private DeviceScanRecyclerAdapter mAdapter;
    private DeviceAddItemRecyclerAdapter mHandAdapter;

    /**
     * mListTask fetches the account's device list and mLanScanTask searches the LAN; both report
     * back through onTaskChanged, onTaskError and onTaskTimeout, told apart by their
     * DeviceSetupTag.
     */
    private BaseTask mListTask, mLanScanTask;

    /**
     * Shows the "no device" view if the scan list is still empty when it runs out.
     */
    private SearchTimer mSearchTimer;

    private boolean mIDAddType;  //TRUE为直接用ID添加，FALSE为用IP添加
    private boolean mAddByHand; //是否手动添加

    /**
     * Rows of the hand-entry form, looked up in mHandAdapter by their tags; mPwdItemInfo stays
     * null when the password setup type is FORCE_RANDOM.
     */
    private DeviceAddItemInfo mIDItemInfo, mPwdItemInfo, mChannelItemInfo, mPanoramaItem;

    /**
     * Set once the device-list request has finished; onResume re-runs the request only while it is
     * false, for example after onPause stopped it.
     */
    private boolean mListTaskFinish;

    private Animator mSpinAnimator; //等待动画

    private CommonTipDialog mDeviceExitDialog;

    /**
     * Kept so that onDestroy can remove both listeners from the same observer they were added to.
     */
    private ViewTreeObserver mViewTreeObserver;
    private ViewTreeObserver.OnGlobalFocusChangeListener mFocusChangeListener;
    @BindView(R2.id.main_device_add_root_ll)
    LinearLayout mRootLl;

    /**
     * Blocks a second item click from opening another add page, and stops a network change from
     * restarting the scan while true; onPause and a click set it, onResume clears it.
     */
    private boolean mItemClicked;

    @Override
    protected int getLayoutId() {
        return R.layout.device_activity_add_device_v4;
    }

    @Override
    protected void init() {
        super.init();

        initData();
        initView();
        // mAddByHand is still false at this point, so this call always logs AddType 0.
        recordAddType();

        // Gives the base class a setup object from the start, before any device is picked or
        // typed.
        mSetupInfo = new DeviceSetupInfo();
        genDefaultNick(mSetupInfo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The spinner is ended in onPause, so it is restarted on each resume.
        mSpinAnimator.start();
        // A request that onPause stopped part-way is stopped again if still running and then
        // re-issued from the start.
        if (mListTask != null && !mListTaskFinish) {
            if (mListTask.isRunning()) {
                mListTask.requestStop();
            }
            mListTask.exec(0, mAccessToken, null, true);
        }
        // The scan only restarts while the list view is shown (the error view is gone) and only
        // from the second resume on, since onPause stopped it.
        if (mErrorLayout.getVisibility() == View.GONE) {
            if (mFirst) {
                mFirst = false;
            } else {
                if (mLanScanTask != null && !mLanScanTask.isRunning()) {
                    mLanScanTask.exec(0, new Object[]{null, true, true, true, false});
                }
            }
        }
        // Re-allows item clicks once the user is back on this page.
        mItemClicked = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Blocks item clicks and the handler's retry while the page is in the background.
        mItemClicked = true;
        mSpinAnimator.end();
        if (mListTask != null && mListTask.isRunning()) {
            mListTask.requestStop();
        }
        if (mLanScanTask != null && mLanScanTask.isRunning()) {
            mLanScanTask.requestStop();
        }
    }

    @Override
    protected void onDestroy() {
        // Listeners can only be removed from an observer that is still alive; a dead one throws
        // IllegalStateException.
        if (mViewTreeObserver != null && mViewTreeObserver.isAlive()) {
            mViewTreeObserver.removeOnGlobalFocusChangeListener(mFocusChangeListener);
            mViewTreeObserver.removeOnGlobalLayoutListener(mLayoutListener);
        }
        mViewTreeObserver = null;
        mFocusChangeListener = null;
        mLayoutListener = null;
        super.onDestroy();
        // Pairs with registerReceiver in initData.
        unregisterReceiver(mNetworkStateReceiver);
        if (mHandler != null) {
            // Drops queued UPDATE and CLEAR messages so none reach the adapter after destroy.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        // Cancelled so onFinish cannot touch views after destroy.
        if (mSearchTimer != null) {
            mSearchTimer.cancel();
        }
        if (mListTask != null) {
            mListTask.release();
            mListTask = null;
        }
        if (mLanScanTask != null) {
            mLanScanTask.release();
            mLanScanTask = null;
        }
        if (mDeviceExitDialog != null) {
            if (mDeviceExitDialog.isShowing()) {
                mDeviceExitDialog.dismiss();
            }
            mDeviceExitDialog = null;
        }

        mIDItemInfo = null;
        mPwdItemInfo = null;
        mChannelItemInfo = null;
        mPanoramaItem = null;
    }

    private void initView() {
        //标题
        mCommonTitleTv.setText(SrcStringManager.SRC_adddevice_search_device);
        mAddDeviceTv.setText(SrcStringManager.SRC_adddevice_search_device);
        mErrorTipTv.setText(SrcStringManager.SRC_adddevice_no_equipment);
        mNotFoundTv.setText(SrcStringManager.SRC_adddevice_unable_find_device);
        // Underlines the "can't find device" text so it reads as a link.
        mNotFoundTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mNotFoundTv.getPaint().setAntiAlias(true);
        mHandInputTv.setText(SrcStringManager.SRC_adddevice_add_manully);
        mInputBtn.setText(SrcStringManager.SRC_add);
        // Stays disabled and half-transparent until onTextChanged sees text in the ID/IP row.
        mInputBtn.setEnabled(false);
        mInputBtn.setAlpha(0.5f);

        mSearchingTv.setText(SrcStringManager.SRC_adddevice_searching);
        Glide.with(this).load(R.mipmap.icon_search).dontAnimate().into(mSearchIv);

        // One divider decoration is shared by the scan list and the hand-entry list.
        CommonItemDecoration commonItemDecoration = new CommonItemDecoration(this,
                getResources().getColor(com.bravora.modulesrc.R.color.src_line_c9),
                getResources().getDimensionPixelSize(R.dimen.common_utils_divider_height),
                getResources().getDimensionPixelSize(R.dimen.common_utils_default_padding), 0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(commonItemDecoration);
        mInputRv.setLayoutManager(new LinearLayoutManager(this));
        mInputRv.setHasFixedSize(true);
        mInputRv.addItemDecoration(commonItemDecoration);

        mRecyclerView.setAdapter(mAdapter);
        mInputRv.setAdapter(mHandAdapter);

        mSpinAnimator = AnimatorUtil.getRotateTransactionAni(0, 359, 1200, mLoadingIv);

        // Watches the whole window, so any focus or layout change in the page reaches the two
        // listeners.
        if (getWindow() != null) {
            mViewTreeObserver = getWindow().getDecorView().getViewTreeObserver();
            if (mViewTreeObserver != null) {
                mFocusChangeListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
                    @Override
                    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                        if (!(newFocus instanceof EditText)) { //只要焦点不在EditText上，就尝试将键盘收起来
                            hideInputMethod();
                        }
                    }
                };
                mViewTreeObserver.addOnGlobalFocusChangeListener(mFocusChangeListener);
                // mLayoutListener shifts the root layout when the keyboard changes the visible
                // frame.
                mViewTreeObserver.addOnGlobalLayoutListener(mLayoutListener);
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private void initData() {
        // Created on the thread that runs init, so handleMessage runs on that thread's looper.
        mHandler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MESSAGE_UPDATE_LAN_DEVICE_LIST:
                        // A message object that is not a LanDeviceInfo causes a ClassCastException
                        // that is caught and ignored.
                        if (msg.obj != null) {
                            if (mAdapter == null) {
                                return;
                            }
                            try {
                                LanDeviceInfo lanDeviceInfo = (LanDeviceInfo) msg.obj;
                                mAdapter.addData(lanDeviceInfo);
                            } catch (Exception e) {
                            }
                        }
                        break;
                    // Sent by mNetworkStateReceiver on each connectivity change; the list is
                    // cleared and, unless an item was clicked or the page is paused, searched
                    // again.
                    case MESSAGE_CLEAR_LAN_DEVICE_LIST:
                        if (mAdapter != null) {
                            mAdapter.clearData();
                            if (!mItemClicked) {
                                //尝试重试扫描
                                retryScan();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        mAdapter = new DeviceScanRecyclerAdapter(this);
        mAdapter.setOnDeviceItemChangedListener(this);
        mAdapter.setUIUpgradeLevel(UIUpgrade.LevelV2);
        mHandAdapter = new DeviceAddItemRecyclerAdapter(this);
        mHandAdapter.setListener(this);
        // The rows must exist before they are added to mHandAdapter below.
        initItems();

        // Row order is ID/IP, then password if present, then channel and panorama when isLocalAPI
        // is set.
        mHandAdapter.addData(mIDItemInfo);
        if (mPwdItemInfo != null) {
            mHandAdapter.addData(mPwdItemInfo);
        }
        if (DeviceSetupInfo.isLocalAPI) {
            mHandAdapter.addData(mChannelItemInfo);
            // The panorama row shows only for a single channel; the channel row starts at "4", so
            // it is not added here unless that content changed.
            if (Integer.parseInt(mChannelItemInfo.getContent()) == 1) {
                mHandAdapter.addData(mPanoramaItem);
            }
        }

        // 20000 ms total with a 5000 ms tick; onTick does nothing, so only onFinish matters.
        mSearchTimer = new SearchTimer(20 * 1000, 5 * 1000);
        mListTask = new TaskRequestDeviceList(this, DeviceSetupTag.GET_DEVICE_LIST, 0);
        mListTask.setCallback(this);
        mLanScanTask = new TaskScanLanDevice(this, DeviceSetupTag.SEARCH_DEVICE_2, 0);
        mLanScanTask.setCallback(this);
        //网络变化监听
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetworkStateReceiver, intentFilter);
    }

    @Override
    protected void recordAddType() {
        HashMap<String, Object> objectMap = new HashMap<>();
        if (mAddByHand) {  //从手动添加进入的
            int addType = 2;
            if (ApplicationHelper.getLogEventListener().getLogData().containsKey(
                    "ScanAddType")) {
                addType = 5;
            }
            objectMap.put("AddType", addType);
        } else {
            objectMap.put("AddType", 0);
        }
        ApplicationHelper.getLogEventListener().addData("AddDevice", objectMap);
    }

    @Override
    public void onCheckChanged(DeviceAddItemInfo info) {}

    @Override
    public void onDeviceItemClicked(View view, String deviceID, Object deviceInfo, boolean enable) {
        hideInputMethod();
        if (!enable) {
            showToast(SrcStringManager.SRC_addDevice_already_exists);
            return;
        }
        // Marks the scan flow so later task callbacks are not treated as the hand-entry chain.
        mAddByHand = false;
        if (mItemClicked) {  //已经被点击过一次
            return;
        }
        mItemClicked = true;
        if (deviceInfo instanceof LanDeviceInfo) {
            LanDeviceInfo lanDeviceInfo = (LanDeviceInfo) deviceInfo;
            // Devices with more than one channel go to the ID confirm page. Single-channel devices
            // go straight to the preview page when the phone is on the camera's own Wi-Fi, and to
            // the ID confirm page otherwise.
            if (lanDeviceInfo.getChannelCount() > 1) {
                addIDDevice(lanDeviceInfo);
            } else {
                if (DeviceTool.isConnectOnIPC(this)) {  //连接在对应IPC的广域网WIFI 上
                    addCommonDevice(lanDeviceInfo, false);
                } else {
                    addCommonDevice(lanDeviceInfo, true);
                }
            }
        }
    }

    @Override
    public void onAdapterNotify() {//从局域网第一次搜索到设备之后 列表处理
        if (mSearchingTv.getVisibility() == View.VISIBLE) {
            mSearchingTv.setVisibility(View.GONE);
            mSearchIv.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTaskChanged(DeviceSetupTag tag, Object object, boolean finish) {
        switch (tag) {
            case GET_DEVICE_LIST:
                // In hand mode the device-list result belongs to the base class chain, not to the
                // scan list.
                if (mAddByHand) {
                    super.onTaskChanged(tag, object, finish);
                    return;
                }
                if (finish) {
                    mListTaskFinish = true;
                    DeviceListInfo deviceInfo = (DeviceListInfo) object;
                    if (mAdapter != null) {
                        // The account's device list is handed to the scan adapter before the LAN
                        // scan starts.
                        mAdapter.setDeviceList(deviceInfo);
                    }
                    startScanLanDevices();
                }
                break;
            // Results that convert to null are dropped; the rest are posted to mHandler instead of
            // being added here.
            case SEARCH_DEVICE_2: //每搜索到一台设备回调一次
                if (mHandler != null) {
                    try {
                        LanDeviceInfo info = AddCommonDeviceActivity.convertToLanDeviceInfo(object);
                        if (info == null) {
                            return;
                        }
                        Message message = Message.obtain();
                        message.what = MESSAGE_UPDATE_LAN_DEVICE_LIST;
                        message.obj = info;
                        mHandler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // The format checks may hand back an updated setup object, which replaces mSetupInfo
            // for the next steps.
            case CHECK_IP_FORMAT:
                mSetupInfo = (DeviceSetupInfo) object;
                break;
            case CHECK_ID_FORMAT:
                if (object != null) {
                    mSetupInfo = (DeviceSetupInfo) object;
                }
                break;
            case CHECK_IP_EXIST:
                break;
            default:
                super.onTaskChanged(tag, object, finish);
                return;
        }
        // In hand mode each finished step advances the base class task chain.
        if (mAddByHand && finish) {
            doNextTask();
        }
    }

    @Override
    public void onTaskError(DeviceSetupTag tag, Object object) {
        switch (tag) {
            // A failed device-list request still starts the LAN scan, so the search works without
            // that list.
            case GET_DEVICE_LIST:
                if (!mAddByHand) {
                    startScanLanDevices();
                }
                break;
            case SEARCH_DEVICE_2:
                break;
            case CHECK_IP_FORMAT:
            case CHECK_IP_EXIST:
            case CHECK_ID_FORMAT:
                // Closes the loading view and reports the failure through the base class
                // handleError(Object).
                dismissLoading();
                handleError(object);
                break;
            default:
                super.onTaskError(tag, object);
                break;
        }
    }

    @Override
    public boolean onTaskTimeout(DeviceSetupTag tag, Object object, long duration) {
        switch (tag) {
            case GET_DEVICE_LIST:
                // A timed-out device-list request starts the LAN scan too; the return value still
                // comes from the base class.
                if (!mAddByHand) {
                    startScanLanDevices();
                }
                break;
            default:
                break;
        }
        return super.onTaskTimeout(tag, object, duration);
    }

    private void startScanLanDevices() {
        if (mLanScanTask != null && !mLanScanTask.isRunning()) {
            mLanScanTask.exec(0, new Object[]{null, true, true, true, false});
        }
        // The search timer is started together with the scan; it is started even when the scan
        // task was already running.
        mSearchTimer.start();
    }

    /**
     * Puts the page back into its searching state (error view hidden, list hidden until a device
     * arrives, spinner running), then restarts the timer and the LAN scan.
     */
    private void retryScan() {
        //尝试重试扫描
        mErrorLayout.setVisibility(View.GONE);
        mSearchingTv.setVisibility(View.VISIBLE);
        mSearchIv.setVisibility(View.VISIBLE);
        mListLayout.setVisibility(View.VISIBLE);
        mLoadingIv.setVisibility(View.VISIBLE);
        mAddDeviceTv.setText(SrcStringManager.SRC_adddevice_search_device);
        mRecyclerView.setVisibility(View.GONE);
        if (mSpinAnimator != null) {
            mSpinAnimator.start();
        }

        if (mSearchTimer != null) {
            mSearchTimer.start();
        }
        if (mLanScanTask != null && !mLanScanTask.isRunning()) {
            mLanScanTask.exec(0, new Object[]{null, true, true, true, false});
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_REVIEW_HELP_CODE) {
                if (mErrorLayout.getVisibility() == View.VISIBLE) {
                    retryScan();
                } else {
                    if (mLanScanTask != null && !mLanScanTask.isRunning()) {
                        mLanScanTask.exec(0, new Object[]{null, true, true, true, false});
                    }
                }
            } else if (requestCode == REQUEST_SELECT_CHANNEL) {
                String channel = null;
                if (data != null) {
                    channel = data.getStringExtra("intent_channel");
                }
                if (channel != null) {
                    // The chosen count is parsed to decide on the panorama row; a new choice
                    // always clears the panorama switch.
                    final int iChannel = Integer.parseInt(channel);
                    DeviceAddItemInfo info = mHandAdapter.getData("item_dev_channel");
                    if (info != null) {
                        info.setContent(channel);
                        mHandAdapter.notifyItem("item_dev_channel");
                    }
                    mPanoramaItem.setChecked(false);
                    // The row change is posted to mInputRv so it runs after the current layout
                    // pass. Example: picking "8" removes the panorama row, and picking "1" adds it
                    // back and scrolls to it.
                    if (iChannel > 1) {//选择的通道数量大于1 移除全景添加界面通道选择项
                        mInputRv.post(new Runnable() {
                            @Override
                            public void run() {
                                final int removePosition = mHandAdapter.removeData(mPanoramaItem);
                                if (removePosition != -1) {
                                    mHandAdapter.notifyItemRemoved(removePosition);
                                }
                            }
                        });
                    } else {  //只有一个通道下 增加全景通道选择项
                        mInputRv.post(new Runnable() {
                            @Override
                            public void run() {
                                final int addPosition = mHandAdapter.addData(mPanoramaItem);
                                if (addPosition != -1) {
                                    // The value returned by addData, minus one, is used as the
                                    // inserted index and as the scroll target.
                                    mHandAdapter.notifyItemInserted(addPosition - 1);
                                    mInputRv.smoothScrollToPosition(addPosition - 1);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Builds a setup object from a scanned multi-channel entry with user "admin" and an empty
     * password, then opens the ID confirm page.
     */
    private void addIDDevice(LanDeviceInfo deviceInfo) {
        mSetupInfo = new DeviceSetupInfo();
        mSetupInfo.setEseeId(deviceInfo.getEseeId());
        mSetupInfo.setChannelCount(deviceInfo.getChannelCount());
        mSetupInfo.setDeviceType(deviceInfo.getDeviceType());
        mSetupInfo.setDeviceId(deviceInfo.getDeviceID());
        DeviceHelper.handleMulticastData(deviceInfo, mSetupInfo);
        mSetupInfo.setDeviceUser("admin");
        mSetupInfo.setDevicePassword("");
        // The model decides the serial: a gateway gets "JA" plus the device ID, a table NVR gets
        // "JAT" plus the device ID, and any model containing the NVR name gets "JAN" plus the esee
        // ID.
        if (DeviceType.GATEWAY.getName().equals(deviceInfo.getModel())) {
            mSetupInfo.setType(DeviceSetupType.GATEWAY);
            mSetupInfo.setSerialId("JA" + deviceInfo.getDeviceID());
            DeviceHelper.handleMulticastData(deviceInfo, mSetupInfo);
        } else if (DeviceType.TABLENVR.getName().equals(deviceInfo.getModel())) {
            mSetupInfo.setType(DeviceSetupType.TABLENVR);
            mSetupInfo.setSerialId("JAT" + deviceInfo.getDeviceID());
        } else if (!TextUtils.isEmpty(deviceInfo.getModel()) && deviceInfo.getModel().contains(DeviceType.NVR.getName())) {
            mSetupInfo.setSerialId("JAN" + deviceInfo.getEseeId());
        }
        turnToIDAddPage();
    }

    /**
     * checkIdTab true sends the user to the ID confirm page; false opens the live preview with the
     * same setup object.
     */
    private void addCommonDevice(LanDeviceInfo deviceInfo, boolean checkIdTab) {
        mSetupInfo = new DeviceSetupInfo();
        mSetupInfo.setEseeId(deviceInfo.getEseeId());
        mSetupInfo.setChannelCount(deviceInfo.getChannelCount());
        mSetupInfo.setDeviceType(deviceInfo.getDeviceType());
        mSetupInfo.setDeviceId(deviceInfo.getDeviceID());

        DeviceHelper.handleMulticastData(deviceInfo, mSetupInfo);

        mSetupInfo.setDeviceUser("admin");
        mSetupInfo.setDevicePassword("");
        if (checkIdTab) { //需要检测广域网内IPC 的流程
            turnToIDAddPage();
        } else {
            Intent intent = new Intent(this, PreViewDeviceVideoActivity.class);
            intent.putExtra("bundle_device_setup_info", mSetupInfo);
            startActivity(intent);
        }
    }

    /**
     * Opens the confirm page in ID mode with its background hidden; does nothing when no setup
     * object exists.
     */
    private void turnToIDAddPage() {
        if (mSetupInfo == null) {
            return;
        }
        Intent intent = new Intent(this, ConfirmScanDeviceV4Activity.class);
        intent.putExtra("bundle_device_setup_info", mSetupInfo);
        intent.putExtra("bundle_id_device_mode", true);
        intent.putExtra("bundle_hide_background",true);
        startActivity(intent);
    }

    @OnClick(R2.id.main_device_add_not_found_tv)
    public void onNotFoundClicked() {
        Router.build("com.dalvafen.device.activity.DeviceNotFoundActivity").requestCode(REQUEST_REVIEW_HELP_CODE).go(this);
    }

    @OnClick(R2.id.main_device_add_input_tv)
    public void onInputClicked() {
        mAddByHand = true;
        showLoading(false);
        mIsFinish = false;
        mShowCover = true;
        String content = mHandAdapter.getData("item_dev_id_ip").getContent();  //获取手动输入的ID / IP
        if (content.contains(".") && content.contains(":")) { //IP 的格式符合 ":"
            if (content.split(":").length != 2) {
                dismissLoading();
                handleError(-11, null);
                return;
            }
            mIDAddType = false;
        } else {
            mIDAddType = true;
        }
        // Clears any earlier chain before initTask builds a new one for this entry.
        if (mTaskManager != null) {
            mTaskManager.clearTask();
        }
        if (mIDAddType) {
            // On the camera's Wi-Fi, an ID that matches a scanned device skips the server checks
            // and reuses that scan entry.
            if (DeviceTool.isConnectOnIPC(this)) {  //连接到IPC 对应的wifi 之后
                LanDeviceInfo lanDevice = (LanDeviceInfo) mAdapter.findData(content);//从搜索到的设备列表获取数据
                if (lanDevice != null) { //扫码或者局域网搜索进入的流程
                    dismissLoading();
                    if (!lanDevice.isEnabled()) {
                        showToast(SrcStringManager.SRC_addDevice_already_exists);
                    } else {
                        addCommonDevice(lanDevice, false);
                    }
                    return;
                }
            }
            // initTask sets the chain for the entry type; the add method then fills mSetupInfo and
            // calls doFirstTask.
            initTask(DeviceSetupType.ID);
            addIDDevice();
        } else {
            initTask(DeviceSetupType.IP);
            AddIPDevice();
        }
    }

    @Override
    public void onItemClicked(DeviceAddItemInfo deviceAddItemInfo) {
        String tag = deviceAddItemInfo.getTag();
        switch (tag) {
            case "item_dev_channel":
                if (isFinishing()) {
                    return;
                }
                Intent intent = new Intent(this, ChannelNumSelectActivity.class);
                intent.putExtra("intent_channel", deviceAddItemInfo.getContent());
                startActivityForResult(intent, REQUEST_SELECT_CHANNEL);
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onImageClicked(DeviceAddItemInfo addItemInfo) {
        String tag = addItemInfo.getTag();
        switch (tag) {
            case "item_dev_channel":
                onItemClicked(addItemInfo);
                break;
            case "item_dev_psw":
                addItemInfo.setContentHided(!addItemInfo.isContentHided());
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onTextChanged(DeviceAddItemInfo addItemInfo) {
        String tag = addItemInfo.getTag();
        switch (tag) {
            case "item_dev_id_ip": {  //手动输入的第一行，ID / IP 地址
                String content = addItemInfo.getContent();
                if (!TextUtils.isEmpty(content)) {
                    mInputBtn.setEnabled(true);
                    mInputBtn.setAlpha(1f);
                } else {
                    mInputBtn.setEnabled(false);
                    mInputBtn.setAlpha(0.5f);
                }
                if (!DeviceSetupInfo.isLocalAPI) {
                    if (!TextUtils.isEmpty(content) && content.contains(".") && content.contains(":")) {
                        int addPosition = mHandAdapter.addData(mChannelItemInfo);
                        // Positions are only notified when the returned value is greater than
                        // zero; inserts use the value minus one, removals use it as returned.
                        if (addPosition > 0) {
                            mHandAdapter.notifyItemInserted(addPosition - 1);
                        }
                        if (Integer.parseInt(mChannelItemInfo.getContent()) == 1) {
                            addPosition = mHandAdapter.addData(mPanoramaItem);
                            if (addPosition > 0) {
                                mHandAdapter.notifyItemInserted(addPosition - 1);
                            }
                        }
                    } else {
                        int removePosition = mHandAdapter.removeData(mChannelItemInfo);
                        if (removePosition > 0) {
                            mHandAdapter.notifyItemRemoved(removePosition);
                        }
                        removePosition = mHandAdapter.removeData(mPanoramaItem);
                        if (removePosition > 0) {
                            mHandAdapter.notifyItemRemoved(removePosition);
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * The tags given here are the keys that getData, removeData and notifyItem use everywhere
     * else.
     */
    private void initItems() {
        mIDItemInfo = new DeviceAddItemInfo("item_dev_id_ip", SrcStringManager.SRC_adddevice_cloud_IDIP,
                "", getSourceString(SrcStringManager.SRC_devicesetting_please_enter),
                true, true);

        // Under FORCE_RANDOM there is no password row, so later lookups of "item_dev_psw" return
        // null and the password stays empty.
        if (DeviceSetupInfo.passwordSetupType != PasswordSetupType.FORCE_RANDOM) {
            mPwdItemInfo = new DeviceAddItemInfo("item_dev_psw", SrcStringManager.SRC_password,
                    "", SrcStringManager.SRC_addDevice_enter_password,
                    true, true, R.mipmap.device_icon_add_hide, R.mipmap.device_icon_add_show);
            mPwdItemInfo.setForceFocusable(true);
            mPwdItemInfo.setActionDone(true);
        }

        // The channel row starts at "4" and shows a right arrow that leads to the selector.
        mChannelItemInfo = new DeviceAddItemInfo("item_dev_channel", SrcStringManager.SRC_addDevice_choose_channel,
                "4", true, R.mipmap.icon_arrow_right);

        mPanoramaItem = new DeviceAddItemInfo("item_dev_sw", SrcStringManager.SRC_addDevice_choose_panorama,
                false, true);
    }

    /**
     * Splits "host:port" from the ID/IP row into an IPSetupInfo with user "admin" and defaults of
     * empty password, 1 channel and type 0, then starts the chain.
     */
    private void AddIPDevice() {
        mSetupInfo = new IPSetupInfo();
        DeviceAddItemInfo addItemInfo = mHandAdapter.getData("item_dev_id_ip");
        String[] idIpStrs = mHandAdapter.getData("item_dev_id_ip").getContent().split(":");
        // Returns without starting the chain; onInputClicked has already rejected this case.
        if (idIpStrs.length != 2) {//填写的IP地址格式 不符合要求
            return;
        }
        String ipAddress = idIpStrs[0];
        String port = idIpStrs[1];
        String user = "admin";
        String password = "";
        int channelCount = 1;
        int deviceType = 0;

        DeviceAddItemInfo addItemInfo1 = mHandAdapter.getData("item_dev_channel");
        // A missing or non-numeric channel row leaves the count at 1.
        if (addItemInfo1 != null) {
            try {
                channelCount = Integer.parseInt(addItemInfo1.getContent());
            } catch (NumberFormatException e) {
                channelCount = 1;
            }
        }

        DeviceAddItemInfo addItemInfo2 = mHandAdapter.getData("item_dev_psw");
        if (addItemInfo2 != null) {
            password = addItemInfo2.getContent();
        }
        DeviceAddItemInfo addItemInfo4 = mHandAdapter.getData("item_dev_sw");//由全景开关控制
        // A checked panorama switch sets the device type to 46; unchecked or absent leaves 0.
        if (addItemInfo4 != null && addItemInfo4.isChecked()) {//全景通道
            deviceType = 46;
        }
        IPSetupInfo ipSetupInfo = (IPSetupInfo) mSetupInfo;
        ipSetupInfo.setIpAddr(ipAddress);
        ipSetupInfo.setPort(port);
        ipSetupInfo.setDeviceUser(user);
        ipSetupInfo.setDevicePassword(password);
        ipSetupInfo.setChannelCount(channelCount);
        ipSetupInfo.setDeviceType(deviceType);
        ipSetupInfo.setDeviceNick(DeviceSetupInfo.defaultNick);
        doFirstTask();
    }

    /**
     * Fills a new setup object from the typed cloud ID; channel and panorama rows are read only
     * with isLocalAPI, otherwise 1 channel and type 0 are used.
     */
    private void addIDDevice() {
        mSetupInfo = new DeviceSetupInfo();
        String cloudID = mHandAdapter.getData("item_dev_id_ip").getContent();
        String user = "admin";
        String password = "";
        DeviceAddItemInfo addItemInfo2 = mHandAdapter.getData("item_dev_psw");
        if (addItemInfo2 != null) {
            password = addItemInfo2.getContent();
        }
        int channelCount = 1;
        int deviceType = 0;
        if (DeviceSetupInfo.isLocalAPI) {
            DeviceAddItemInfo addItemInfo3 = mHandAdapter.getData("item_dev_channel");
            if (addItemInfo3 != null) {
                try {
                    channelCount = Integer.parseInt(addItemInfo3.getContent());
                } catch (NumberFormatException e) {
                    channelCount = 1;
                }
            }
            DeviceAddItemInfo addItemInfo4 = mHandAdapter.getData("item_dev_sw");
            if (addItemInfo4 != null && addItemInfo4.isChecked()) {//全景通道开启
                deviceType = 46;
            }
        }

        mSetupInfo.setEseeId(cloudID);
        mSetupInfo.setTutkIdWritten(null);
        mSetupInfo.setDeviceUser(user);
        mSetupInfo.setDevicePassword(password);
        mSetupInfo.setChannelCount(channelCount);
        mSetupInfo.setDeviceType(deviceType);

        mSetupInfo.setDeviceNick(DeviceSetupInfo.defaultNick);
        doFirstTask();
    }

    @Override
    protected void getTaskParam(DeviceSetupTag deviceTag, TaskExecParam param) {
        switch (deviceTag) {
            case CHECK_IP_FORMAT:
            case CHECK_IP_EXIST:
                param.objects = new Object[2];
                param.objects[0] = mSetupInfo;
                param.objects[1] = mEditMode;
                break;
            case CHECK_ID_FORMAT:
                param.objects = new Object[]{mSetupInfo};
                break;
            case SET_PRIVATE_INFO:
                param.objects = new Object[3];
                param.objects[0] = mAccessToken;
                param.objects[1] = mSetupInfo;
                param.objects[2] = mEditMode;
                break;
            default:
                super.getTaskParam(deviceTag, param);
        }
    }

    @Override
    protected boolean handleError(int errType, BaseInfo info) {
        boolean ret = false;
        switch (errType) {
            case -5:
                showToast(SrcStringManager.SRC_cloud_ID_illegal, 0);
                ret = true;
                break;
            case -4:
                showToast(SrcStringManager.SRC_cloud_ID_be_empty, 0);
                ret = true;
                break;
            case -9:
            case -8:
                showToast(SrcStringManager.SRC_addDevice_userName_error, 0);
                ret = true;
                break;
            case -21:
                showToast(SrcStringManager.SRC_login_password_contains_unsupportrd_character, 0);
                ret = true;
                break;
            case -6:
                showToast(SrcStringManager.SRC_password_tips_length, 0);
                ret = true;
                break;
            case -7:
                showToast(SrcStringManager.SRC_login_password_without_special_charcters, 0);
                ret = true;
                break;
            case -13:
                showToast(SrcStringManager.SRC_addDevice_IP_existed, 0);
                ret = true;
                break;
            case -11:
            case -10:
                showToast(SrcStringManager.SRC_addDevice_IP_formatFail, 0);
                ret = true;
                break;
            case -12:
                showToast(SrcStringManager.SRC_port_number_error, 0);
                ret = true;
                break;
            default:
                break;
        }
        if (!ret) {
            super.handleError(errType, info);
        }
        return true;
    }

    @Override
    protected void onTaskFinish() {
        mIsFinish = true;
        dismissLoading();
        if (mSetupInfo != null) {
            handleUploadLog(1);
            String showContent = null;
            if (mIDAddType) {//ID 配置的用户名 密码 回调之后 进行保存之后的结果展示
                mSetupInfo.setPrivateInfo(null);
                showContent = String.format("ID: %1$s \n%2$s", mSetupInfo.getEseeId(), getString(SrcStringManager.SRC_adddevice_add_succed));
                Intent intent = new Intent(this, ConfirmScanDeviceV4Activity.class);
                intent.putExtra("bundle_show_result_content", showContent);
                intent.putExtra("bundle_device_setup_info", mSetupInfo);
                startActivity(intent);
            } else {//IP 配置回调结果获取
                IPSetupInfo setupInfo = (IPSetupInfo) mSetupInfo;
                mSetupInfo.setPrivateInfo(null);
                mSetupInfo.setEseeId(setupInfo.getIpAddr());
                showContent = String.format("IP: %1$s \n%2$s", mSetupInfo.getEseeId(), getString(SrcStringManager.SRC_adddevice_add_succed));
                Intent intent = new Intent(this, ConfirmScanDeviceV4Activity.class);
                intent.putExtra("bundle_show_result_content", showContent);
                intent.putExtra("bundle_device_setup_info", mSetupInfo);
                startActivity(intent);
            }
            finish();
        }
    }

    //网络变化监听
    private final BroadcastReceiver mNetworkStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mHandler != null) {
                Message message = Message.obtain();
                message.what = MESSAGE_CLEAR_LAN_DEVICE_LIST;
                mHandler.sendMessage(message);
            }
        }
    };


    /**
     * 用于定时搜索，如果指定时间内不一定能搜索到设备，即超时时间后，认为找不到设备，则直接显示没有设备，同时停止Loading图标
     */
    private class SearchTimer extends CountDownTimer {
        public SearchTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            if (mAdapter != null && mAdapter.isEmpty()) {
                if (mLanScanTask != null && mLanScanTask.isRunning()) {
                    mLanScanTask.requestStop();
                }
                if (mSpinAnimator != null) {
                    mSpinAnimator.cancel();
                }
                mLoadingIv.setVisibility(View.GONE);
                mListLayout.setVisibility(View.GONE);
                mAddDeviceTv.setText(SrcStringManager.SRC_adddevice_select_device);
                mErrorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides the keyboard using the focused view's window token; any exception from the input
     * manager is ignored.
     */
    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getWindow() != null) {
            try {
                View view = getWindow().getCurrentFocus();
                if (view != null && view.getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onIPCWifiConnected() {
        super.onIPCWifiConnected();
        // In hand mode, the loading view is closed once the base class has handled the Wi-Fi
        // connection.
        if (mAddByHand) {
            dismissLoading();
        }
    }

    /**
     * State of mLayoutListener: first root height, last seen visible bottom, and first visible
     * bottom; zero means not yet recorded.
     */
    private int mOriginHeight;
    private int mLastPosition;
    private int mOriginBottom;

    /**
     * Shifts the root layout up when the soft keyboard shrinks the visible frame. The first pass
     * only records the root height and the visible bottom edge, then returns. Later passes compute
     * how far the bottom edge moved up from the first recorded edge. Example: the bottom was 1920, the keyboard opens and it
     * becomes 1200, so the top margin becomes -720. When the frame grows again, the margin resets
     * to 0. The height stays pinned to the first measured height so the list is not squeezed.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // Reused on each layout pass to avoid allocating a new Rect.
        private Rect mRect = new Rect();

        @Override
        public void onGlobalLayout() {
            mRootLl.getWindowVisibleDisplayFrame(mRect);
            // Keeps recording while the root height is still zero, so the pinned height is never
            // 0.
            if (mOriginHeight == 0 || mLastPosition == 0) {
                if (mRootLl.getHeight() > 0) {
                    mOriginHeight = mRootLl.getHeight();
                }
                mLastPosition = mRect.bottom;
                mOriginBottom = mRect.bottom;
                return;
            }
            // A pass whose visible bottom has not moved changes nothing.
            if (mLastPosition == mRect.bottom) {
                return;
            }
            int topMargin = 0;
            // Only a visible bottom above the first recorded one (keyboard shown) gives a margin.
            // Otherwise topMargin stays 0 and restores the original position.
            if (mOriginBottom > mRect.bottom) {
                topMargin = mOriginBottom - mRect.bottom;
            }
            mLastPosition = mRect.bottom;
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRootLl.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = mOriginHeight;
                layoutParams.topMargin = -topMargin;
                mRootLl.setLayoutParams(layoutParams);
            }
        }
    };
}
