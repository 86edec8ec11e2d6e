/*
 * Switches every eligible device between an inside and an outside home setting, one device at a
 * time, with per-device progress shown in a list. onCreate reads the requested mode from the
 * intent. A background thread then builds one item per single-channel device that may be changed.
 * The main-thread handler publishes the list and, 1.5 s later, starts the run. For each item,
 * doNext marks the previous one done and calls changeHomeSetting, which sends the setting over an
 * open connection or connects first; the connection and set-session callbacks report back through
 * sendMessage, whose message makes the handler advance. mCurrentOperateIndex, mCurrentOperateInfo
 * and isChanging form the run state shared by the handler and the device callbacks.
 */
package com.bravora.modulemain.activity.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.ChangingHomeRecyclerAdapter;
import com.bravora.modulemain.base.BaseActivity;
import com.bravora.modulemain.helper.LogThreadPoolExecutor;
import com.bravora.modulemain.pojo.ChangingHomeItemInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

/**
 * APP切换在外部或同WIFI页面
 */
@Route("com.bravora.modulemain.activity.home.ChangingHomeActivity")
public class ChangingHomeActivity extends BaseActivity implements ChangingHomeRecyclerAdapter.OnItemClickListener {

    private static final String TAG = "ChangingHomeActivity";
    private static final String BUNDLE_KEY = "home_type";

    /**
     * Values carried under KEY_HOME in the launching intent; any value other than TYPE_IN_HOME is
     * treated as out of home, both for the header and for the setting sent.
     */
    public static final int TYPE_IN_HOME = 1;
    public static final int TYPE_OUT_HOME = 2;
    public static final String KEY_HOME = "key_home";
    public static final String KEY_DEVICE_INFO = "key_device_info";

    /**
     * Handler message codes: refresh the whole list, refresh one row and possibly advance, or
     * begin the run.
     */
    private static final int WHAT_UPDATABLE = 1;
    private static final int WHAT_UPDATABLE_BY_INDEX = 2;
    private static final int WHAT_START_CHANGING = 3;

    @BindView(R2.id.recycler_view)
    JARecyclerView mRecyclerView;

    @BindView(R2.id.home_item_title_logo_iv) ImageView mTitleLogoIv;
    @BindView(R2.id.home_item_title_logo_bg_iv) ImageView mTitleLogoBgIv;
    @BindView(R2.id.home_item_title_change_btn) Button mTitleChangeBtn;

    @BindView(R2.id.home_item_title_des_tv) TextView mTitleDesTv;

    /**
     * With core size 0 and a SynchronousQueue, each submitted task gets a thread at once, and idle
     * threads end after 60 s; onDestroy shuts the pool down.
     */
    private ExecutorService mCachedThreadPool = new LogThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
    private ChangingHomeRecyclerAdapter mAdapter;
    private List<ChangingHomeItemInfo> mData;
    private Animation mLogoBgAnim;

    private List<DeviceWrapper> mDeviceWrappers = null;
    private int mCurrentHomeType = TYPE_OUT_HOME;

    /**
     * Position in mData of the device being changed; mCurrentOperateInfo is that item, or null
     * before a run starts.
     */
    private int mCurrentOperateIndex = 0;
    private ChangingHomeItemInfo mCurrentOperateInfo = null;
    /**
     * isChanging keeps a second run from starting while one is active. isEnd turns true once every
     * item has been handled, and it keeps onResume from restarting the loading animation.
     */
    private boolean isChanging = false;
    private boolean isEnd = false;
    private boolean isLoaded = false;
    private boolean mDestroyed = false;

    /**
     * Created on the main thread with the default constructor, so messages sent from the loader
     * thread and from device callbacks are handled on the UI thread, where the adapter and views
     * may be touched.
     */
    private final Handler mHandle = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            if (mDestroyed) {
                return;
            }
            switch (msg.what) {
                case WHAT_UPDATABLE:
                    mData = (List<ChangingHomeItemInfo>) msg.obj;
                    isLoaded = true;
                    mAdapter.setData(mData);
                    mAdapter.notifyDataSetChanged();
                    break;

                case WHAT_UPDATABLE_BY_INDEX:
                    // arg1 is the row index and arg2 the advance flag set by sendMessage.
                    mAdapter.notifyItemChanged(msg.arg1);

                    if (msg.arg2 == 1) { // 1代表success
                        doNext();
                    }

                    break;

                case WHAT_START_CHANGING:
                    startChange();
                    break;
            }
        }
    };

    /**
     * Registered per device in changeHomeSetting. Events for any device other than the current
     * item are ignored, so connections left from earlier items cannot move the run.
     */
    private final DeviceEventCallback mDeviceEventCallback = new DeviceEventCallback() {

        @Override
        public int onRegisterParamGet() {
            return 1;
        }

        @Override
        public void onConnectChanged(MonitorDevice device, int connectType, int errorCode) {
            if (mCurrentOperateInfo == null || !device.getConnectKey().equals(mCurrentOperateInfo.getConnectKey())) {
                return;
            }
            DeviceWrapper wrapper = (DeviceWrapper) device.getExtra();

            switch (connectType) {
                case 6:
                    // 连接成功就请求设置
                    changeHomeSetting(wrapper);
                    break;
                // The first such event retries once: the item is marked ConnectAgain and
                // changeHomeSetting runs again. On a second event the item is set to Fail. A
                // pre-connected device is then reported at once, while any other device is
                // disconnected and reported when the disconnect event arrives.
                case 2:
                case 11:
                    if (mCurrentOperateInfo.getProcedure() != ChangingHomeItemInfo.Procedure.ConnectAgain) {
                        mCurrentOperateInfo.setProcedure(ChangingHomeItemInfo.Procedure.ConnectAgain);
                        changeHomeSetting(wrapper);
                    } else {
                        mCurrentOperateInfo.setProcedure(ChangingHomeItemInfo.Procedure.Fail);
                        if (!wrapper.isPreConnect()) {
                            device.disconnect(0);
                        } else {
                            sendMessage(true);
                        }
                    }
                    break;
                case 9:
                    // a failed device has finished disconnecting, move on to the next one
                    if (mCurrentOperateInfo.getProcedure() == ChangingHomeItemInfo.Procedure.Fail) {
                        sendMessage(true);
                    }
                    break;
            }

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_changing_layout);
        ButterKnife.bind(this);

        initView();
        initData();
        defaultSet();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isEnd) {
            mTitleLogoBgIv.startAnimation(mLogoBgAnim);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The animation is cancelled only mid-run, while onResume restarts it whenever the run has
        // not ended.
        if (isChanging && mLogoBgAnim.hasStarted()) {
            mLogoBgAnim.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending messages, including the delayed start, are dropped so the handler never touches
        // the adapter or views after the activity is gone.
        mDestroyed = true;
        mHandle.removeMessages(WHAT_UPDATABLE);
        mHandle.removeMessages(WHAT_UPDATABLE_BY_INDEX);
        mHandle.removeMessages(WHAT_START_CHANGING);

        if (mCachedThreadPool != null) {
            mCachedThreadPool.shutdownNow();
        }

        // The callback is removed from every device. Devices that were pre-connected stay
        // connected; any others that are still connected are closed.
        for (DeviceWrapper wrapper : mDeviceWrappers) {
            wrapper.getDevice().unregisterEventCallback(mDeviceEventCallback);
            if (!wrapper.isPreConnect() && !wrapper.getDevice().isDisconnected(0)) {
                wrapper.getDevice().disconnect();
            }
        }
        super.onDestroy();
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ChangingHomeRecyclerAdapter(this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        mTitleLogoBgIv.setImageResource(R.mipmap.icon_loading_page);
    }

    private void initData() {
        // KEY_HOME must be present in the extras; the mode picks both the header icon and the
        // text.
        mCurrentHomeType = getIntent().getExtras().getInt(KEY_HOME);
        if (mCurrentHomeType == TYPE_IN_HOME) {
            mTitleLogoIv.setImageResource(R.mipmap.icon_switch_inhome);
            mTitleDesTv.setText(SrcStringManager.SRC_devicelist_switch_inhome);
        } else {
            mTitleLogoIv.setImageResource(R.mipmap.icon_switch_outhome);
            mTitleDesTv.setText(SrcStringManager.SRC_devicelist_switch_outhome);
        }

        mData = new ArrayList<>();

        // 获取设置设备列表
        mDeviceWrappers = DeviceListManager.getDefault().getList();

        this.getData();
    }

    private void getData() {
        // Items are built off the main thread into a local list, which becomes mData and reaches
        // the adapter only through the WHAT_UPDATABLE message sent afterwards.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ChangingHomeItemInfo> items = new ArrayList<>();
                for (DeviceWrapper wrapper : mDeviceWrappers) {
                    // Only single-channel devices take part.
                    if (wrapper.getChannelCount() != 1) {
                        continue;
                    }

                    // A shared device is kept only if its share grants permission 8.
                    if (wrapper.isFromShare() && !wrapper.getShare().isAllow(8)){
                        continue;
                    }

                    DeviceInfo deviceInfo = wrapper.getInfo();
                    ChangingHomeItemInfo itemInfo = new ChangingHomeItemInfo();
                    itemInfo.setTitle(deviceInfo.getNickname() + "(" + wrapper.getDevice().getConnectKey() + ")");
                    itemInfo.setItemType(2);
                    itemInfo.setHomeType(mCurrentHomeType);
                    // Items start at progress 20 in the Start procedure. doNext raises progress to
                    // 50 while a device is being worked on and to 100 once it is done.
                    itemInfo.setProgress(20);
                    itemInfo.setCheck(false);
                    itemInfo.setConnectKey(wrapper.getDevice().getConnectKey());
                    itemInfo.setVerify(deviceInfo.getVerify());
                    itemInfo.setDeviceEseeId(deviceInfo.getEseeid());
                    itemInfo.setDeviceTutkId(deviceInfo.getTutkid());
                    itemInfo.setProcedure(ChangingHomeItemInfo.Procedure.Start);
                    itemInfo.setDeviceUser(deviceInfo.getDevice_user());
                    itemInfo.setDevicePwd(deviceInfo.getDevice_password());

                    items.add(itemInfo);
                }
                mHandle.sendMessage(mHandle.obtainMessage(WHAT_UPDATABLE, items));
                // The run starts on its own 1500 ms after the list is posted; a tap on the change
                // button can start it sooner.
                mHandle.sendEmptyMessageDelayed(WHAT_START_CHANGING, 1500);
            }
        }).start();
    }

    private void defaultSet() {
        mLogoBgAnim = AnimationUtils.loadAnimation(this, R.anim.main_item_logo_loading);
        mLogoBgAnim.setInterpolator(new LinearInterpolator());
    }

    @OnClick(R2.id.home_item_title_change_btn)
    void onClickChange(View view) {
        this.startChange();
    }

    private void startChange() {
        // Both the delayed start message and the change button land here; before the list is
        // loaded or while a run is active, any call returns at once.
        if (isChanging || !isLoaded) {
            return;
        }
        isChanging = true;
        // doNext steps to the next item first, so the run starts before the first one
        mCurrentOperateIndex = -1;
        mCurrentOperateInfo = null;
        doNext();
    }


    @OnClick(R2.id.close_change_home_iv)
    void onClickBack(View view) {
        // Leaving before the run ends flips the stored home side: a stored 1 becomes 2, and any
        // other value becomes 1.
        if (!isEnd) {
            // 中途退出则使用另外一个反馈值
            HabitCache.setHomeSide(HabitCache.getHomeSide() == 1 ? 2 : 1);
        }
        finish();
    }

    private void changeHomeSetting(DeviceWrapper deviceWrapper) {

        // With no matching device there is nothing to change, so the run moves straight on.
        if (deviceWrapper == null) {
            doNext();
            return;
        }

        MonitorDevice device = deviceWrapper.getDevice();
        // Registering before any connect attempt makes this device's connection events reach
        // mDeviceEventCallback, which calls back here once connected.
        device.registerEventCallback(mDeviceEventCallback);
        if (device.isConnected(0)) {
            // The set session uses the device password, closes when finished and times out after
            // 10000 ms; the mode string is "outside" for TYPE_OUT_HOME and "inside" otherwise.
            device.getOptions().newSetSession().closeAfterFinish()
                    .usePassword()
                    .setTimeout(10000)
                    .setConvenientSetting(mCurrentHomeType == TYPE_OUT_HOME ? "outside" : "inside")
                    .addListener(new OptionSessionCallback() {
                @Override
                public void onSessionListener(MonitorDevice device, int code, int channel, int opCode) {
                    if (isFinishing()) {
                        return;
                    }

                    // Replies for a device other than the current item are dropped.
                    if (mCurrentOperateInfo == null || !mCurrentOperateInfo.getConnectKey().equals(device.getConnectKey())) {
                        return;
                    }
                    if (code == 0) {
                        mCurrentOperateInfo.setProcedure(ChangingHomeItemInfo.Procedure.Success);
                    } else {
                        mCurrentOperateInfo.setProcedure(ChangingHomeItemInfo.Procedure.Fail);
                    }

                    DeviceWrapper wrapper = (DeviceWrapper) device.getExtra();
                    if (!wrapper.isPreConnect()) {
                        device.disconnect(0);
                        // A failed device is reported by its disconnect event instead.
                        if (code != 0) {
                            return;
                        }
                    }
                    // The flag is true for both outcomes reaching here, so the handler advances
                    // the run; the outcome is kept only in the item's procedure.
                    sendMessage(true);
                }
            }).commit();
        } else if (!device.isConnecting(0)) {
            device.connect(0);
        }
    }

    private void doNext() {
        isEnd = false;
        // hasDoNext lets the 100% update happen once per item, even if doNext is reached more than
        // once while that item is current.
        if (mCurrentOperateInfo != null && !mCurrentOperateInfo.isHasDoNext()) {
            mCurrentOperateInfo.setProgress(100);
            mAdapter.updateItem(mCurrentOperateInfo);
            mCurrentOperateInfo.setHasDoNext(true);
        }
        mCurrentOperateIndex++;
        if (mCurrentOperateIndex < mData.size()) {
            mCurrentOperateInfo = mData.get(mCurrentOperateIndex);
            mCurrentOperateInfo.setHomeType(mCurrentHomeType);
            mCurrentOperateInfo.setProgress(50);
            mAdapter.updateItem(mCurrentOperateInfo);
            // The device is looked up by its Esee id; a null result is skipped by
            // changeHomeSetting.
            DeviceWrapper deviceWrapper = DeviceListManager.getDefault().findDevice(mCurrentOperateInfo.getDeviceEseeId());
            changeHomeSetting(deviceWrapper);
        } else {
            isChanging = false;
            isEnd = true;
            int title = mCurrentHomeType == TYPE_OUT_HOME ? SrcStringManager.SRC_devicelist_switch_outhome_success : SrcStringManager.SRC_devicelist_switch_inhome_success;
            mTitleDesTv.setText(title);
            if (mLogoBgAnim.hasStarted()) {
                mLogoBgAnim.reset();
                mLogoBgAnim.cancel();
            }
            // Any item whose procedure is neither Success nor Fail at the end is shown as Fail in
            // the final list.
            Iterator<ChangingHomeItemInfo> iterator = mData.iterator();
            ChangingHomeItemInfo info;
            while (iterator.hasNext()) {
                info = iterator.next();

                if (info.getProcedure() != ChangingHomeItemInfo.Procedure.Fail && info.getProcedure() != ChangingHomeItemInfo.Procedure.Success) {
                    info.setProcedure(ChangingHomeItemInfo.Procedure.Fail);
                }
            }
            mTitleLogoBgIv.clearAnimation();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts a row refresh for the current index: arg2 1 tells the handler to advance the run, and
     * 0 only refreshes the row. The bundle carries the current home type.
     */
    private void sendMessage(boolean success) {
        Message message = new Message();
        message.what = WHAT_UPDATABLE_BY_INDEX;
        message.arg1 = mCurrentOperateIndex;
        if (success) {
            message.arg2 = 1;
        } else {
            message.arg2 = 0;
        }

        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY, mCurrentHomeType);
        message.setData(bundle);
        mHandle.sendMessage(message);
    }

    /**
     * Builds the same message as the one-argument form, but the bundle carries homeType in place of
     * the current home type.
     */
    private void sendMessage(boolean success, int homeType) {
        Message message = new Message();
        message.what = WHAT_UPDATABLE_BY_INDEX;
        message.arg1 = mCurrentOperateIndex;
        if (success) {
            message.arg2 = 1;
        } else {
            message.arg2 = 0;
        }

        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY, homeType);
        message.setData(bundle);
        mHandle.sendMessage(message);
    }

    @Override
    public void onItemClick(View view, ChangingHomeItemInfo info, int position) {

    }

}
