/*
 * Shows a two-column grid of demo devices with pull-to-refresh, loading the list through
 * APIDataHelper and using a main-thread Handler to stop the refresh spinner and report a network
 * failure. A local broadcast receiver, registered in onCreate and removed in onDestroy, matches
 * incoming thumbnail paths against the list and refreshes the one matching cell.
 * startDisplayActivity turns a DemoDeviceInfo into a DeviceInfo with one CameraInfo per channel.
 * It then routes to the player chosen by selectDisplayActivity, passing REQUEST_PLAY_DEMO so that
 * onActivityResult can raise the play count of the item at mCurrentDemoDevicePosition and report
 * it to the server. mData is replaced whole on each successful load, and the load callback and the
 * receiver each lock on the list they see while touching its items.
 */
package com.bravora.modulemain.activity.democenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.google.gson.reflect.TypeToken;
import com.bradelor.moduleperson.base.BaseActivity;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.DemosInfo;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.CheckAlertDialog;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.round2.JAPreviewPlayback;
import com.bravora.commonutils.pojo.CameraInfo;
import com.bravora.commonutils.pojo.DeviceInfo;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.encryption.EncryptionUtil;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.DemoDeviceRecyclerAdapter;
import com.bravora.modulemain.decoration.DemoDeviceDecoration;
import com.bravora.modulemain.helper.APIDataHelper;
import com.bravora.modulemain.pojo.DemoDeviceInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：体验中心页面
 */

@Route("com.bravora.modulemain.activity.democenter.DemoCenterActivity")
public class DemoCenterActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        DemoDeviceRecyclerAdapter.OnItemClickListener {

    private static final String TAG = "DemoCenterActivity";
    /**
     * Request code passed to the Router in startDisplayActivity; onActivityResult only counts a
     * play when the returning request carries this value.
     */
    private static final int REQUEST_PLAY_DEMO = 1234;

    @BindView(R2.id.main_demo_device_recycler)
    RecyclerView mDemoRecycler;

    @BindView(R2.id.main_demo_swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Starts empty so the receiver and onActivityResult can iterate or bound-check before the
     * first load; each successful load replaces it with a new list rather than filling it in
     * place.
     */
    private List<DemoDeviceInfo> mData = new ArrayList<>();
    private DemoDeviceRecyclerAdapter mAdapter;

    /**
     * Both messages stop the refresh spinner; WHAT_UPDATE_LIST also hands the loaded list to the
     * grid. WHAT_HIDE_SWI is sent only when the load returned no data, and it also shows a toast if
     * the device is offline.
     */
    private static final int WHAT_UPDATE_LIST = 1;
    private static final int WHAT_HIDE_SWI = 2;


    private DemoDeviceReceiver mDemoDeviceReceiver;
    /**
     * Broadcast contract: senders use this action with KEY_DEVICE_KEY (the esee id, URL or
     * host:port of the device) and KEY_THUMB_ADDRESS (the thumbnail path), which
     * DemoDeviceReceiver reads.
     */
    public static final String ACTION_UPDATE_DEMO = "action_update_demo";
    public static final String KEY_THUMB_ADDRESS = "key_thumb_address";
    public static final String KEY_DEVICE_KEY = "key_device_key";

    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Index into mData of the demo being played; -1 means none, and onActivityResult ignores any
     * value outside 0 to size-1.
     */
    private int mCurrentDemoDevicePosition = -1;

    private long mClickedItemTimeStmp;
    private AlertDialog mSDWriteDialog;
    private CheckAlertDialog mMobileAlertDialog;

    /**
     * Created while the activity is built on the main thread, so its messages run on the UI
     * thread; the load callback posts here instead of touching the SwipeRefreshLayout itself.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_UPDATE_LIST:
                    mSwipeRefreshLayout.setRefreshing(false);
                    // The grid's adapter takes the server's demo type, so it gets mData carried over
                    // into that type, in the same order.
                    mAdapter.setData(JAGson.getInstance().<List<DemosInfo>>fromJson(JAGson.getInstance().toJson(mData),
                            new TypeToken<List<DemosInfo>>() {
                            }.getType()));
                    break;
                case WHAT_HIDE_SWI:
                    mSwipeRefreshLayout.setRefreshing(false);
                    // The toast appears only when an empty result comes with no connectivity;
                    // other failures just stop the spinner.
                    if (DemoCenterActivity.this != null && !NetworkUtil.isNetworkConnected(DemoCenterActivity.this)){//网络异常
                        JAToast.show(DemoCenterActivity.this, SrcStringManager.SRC_cloud_network_anomalies);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_demo_center);
        ButterKnife.bind(this);
        // The receiver is registered before the first load so thumbnail updates that arrive during
        // loading are not missed; it stays registered until onDestroy.
        mDemoDeviceReceiver = new DemoDeviceReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_UPDATE_DEMO);
        LocalBroadcastManager.getInstance(this).registerReceiver(mDemoDeviceReceiver, intentFilter);
        initView();

        bindBack();
        setThemeTitle(getSourceString(SrcStringManager.SRC_square));
        // The first load runs after initView because getData drives mSwipeRefreshLayout, which
        // must already be bound and configured.
        getData();
    }

    @Override
    public void onRefresh() {
        getData();
    }



    private void initView() {
        mSwipeRefreshLayout.setColorSchemeColors(themeColorId);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter = new DemoDeviceRecyclerAdapter(this);
        mAdapter.setOnItemClickListener(this);
        mLayoutManager = new GridLayoutManager(this, 2);
        mDemoRecycler.addItemDecoration(new DemoDeviceDecoration(this));
        mDemoRecycler.setLayoutManager(mLayoutManager);
        mDemoRecycler.setAdapter(mAdapter);
    }

    private void getData() {
        // The spinner is turned on here and turned off only through mHandler once the callback
        // fires, whether or not data came back.
        mSwipeRefreshLayout.setRefreshing(true);
        APIDataHelper.getDemoList(this, new APIDataHelper.OnDataResultListener<String, List<DemoDeviceInfo>>() {
            @Override
            public void onDataResult(String tag, List<DemoDeviceInfo> data) {
                // A null list means the request gave no data; the previous mData is kept
                // unchanged.
                if (null == data) {
                    mHandler.sendEmptyMessage(WHAT_HIDE_SWI);
                } else {
                    // The new list replaces mData, and every item gets the same placeholder
                    // picture resource before the spinner is stopped.
                    mData = data;
                    synchronized (mData) {

                        for (DemoDeviceInfo demoDeviceInfo : mData) {
                            demoDeviceInfo.setResourceId(R.mipmap.icon_demo_picture);
                        }
                        mHandler.sendEmptyMessage(WHAT_UPDATE_LIST);
                    }
                }
                }
        });
    }



    @Override
    public void onItemClick(View view, DemosInfo demosInfo, int position) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the player counts one more play locally, redraws just that cell and
        // reports the play by share id; the request passes no callback, so its result is ignored.
        if (REQUEST_PLAY_DEMO == requestCode){
            // The bounds check covers the -1 "nothing selected" state and a refresh that shortened
            // mData while the player was open.
            if (mCurrentDemoDevicePosition >= 0 && mCurrentDemoDevicePosition < mData.size()) {
                DemoDeviceInfo deviceInfo = mData.get(mCurrentDemoDevicePosition);
                deviceInfo.setPlayCount(deviceInfo.getPlayCount() + 1);
                mAdapter.notifyItemChanged(mCurrentDemoDevicePosition);
                OpenAPIManager.getInstance().getDeviceController().getShareIdToPlayCount(deviceInfo.getShareId(), BaseInfo.class, null);
            }
        }
    }

    private void startDisplayActivity(DemoDeviceInfo demoDeviceInfo) {
        //当前栈顶已是Display界面时不再打开
        List<Activity> activityList = ApplicationHelper.getInstance().getCurrentTask();
        // Stops here if the top activity of the task has a simple class name ending in
        // "DisplayActivity", so repeated taps do not stack a second player.
        if (null != activityList && !activityList.isEmpty() && activityList.get(activityList.size() - 1).getClass().getSimpleName().endsWith("DisplayActivity")) {
            return;
        }
        int channelCount;
        //开始构建DeviceInfo,复用DisplayActivity的基本流程
        if (demoDeviceInfo.getChannelCount() > 0) {
            channelCount = demoDeviceInfo.getChannelCount();
        } else {
            channelCount = 1;
        }
        // The id is read before the ddnsMode 1 branch rewrites it. In that mode the cameras keep
        // the original esee id while the DemoDeviceInfo put in the bundle carries "host:port". In
        // mode 2 the cameras get the encoded URL instead.
        String eseeId = demoDeviceInfo.getDeviceEseeId();

        if (demoDeviceInfo.getDdnsMode() == 1){
            demoDeviceInfo.setDeviceEseeId(demoDeviceInfo.getDdnsHost() + ":" + demoDeviceInfo.getDdnsPort());
        }else if (demoDeviceInfo.getDdnsMode() == 2){
            eseeId  = new String(EncryptionUtil.encode(demoDeviceInfo.getUrl().getBytes()) );
        }

        DeviceInfo deviceInfo = new DeviceInfo();

        deviceInfo.setFromType(DeviceInfo.FromType.DemoList);
        deviceInfo.setNeedPreConnect(true);
        deviceInfo.setVerify(demoDeviceInfo.getVerify());
        deviceInfo.setDeviceName(demoDeviceInfo.getDeviceName());
        deviceInfo.setBaseDeviceType(DeviceInfo.BaseDeviceType.Single);
        deviceInfo.setThumbPath(demoDeviceInfo.getThumbPath());
        deviceInfo.setChannelCount(channelCount);
        // Clamps the current channel to the last valid index; for example, channelId 3 with
        // channelCount 2 gives channel 1.
        deviceInfo.setCurrentChannel(demoDeviceInfo.getChannelId() > deviceInfo.getChannelCount() - 1 ? deviceInfo.getChannelCount() - 1 : demoDeviceInfo.getChannelId());
        // Integer.parseInt throws NumberFormatException if the device type string is not a decimal
        // integer.
        deviceInfo.setDeviceType(Integer.parseInt(demoDeviceInfo.getDeviceType()));
        deviceInfo.setDdnsMode(demoDeviceInfo.getDdnsMode());
        deviceInfo.setCameraList(new ArrayList<CameraInfo>());

        int channelId;
        // A single-channel device keeps the channel id given by the server (for example channel 5
        // with renderIndex 0). A multi-channel device numbers its channels 0 to channelCount-1, so
        // each channel equals its render index.
        for (int i = 0; i < channelCount; i++) {
            CameraInfo cameraInfo = new CameraInfo();
            cameraInfo.setParent(deviceInfo);

            //有可能只有一路通道，需要做兼容处理
            channelId = (channelCount == 1) ? demoDeviceInfo.getChannelId() : i;
            int renderIndex = i;
            cameraInfo.setChannel(channelId);
            cameraInfo.setRenderIndex(renderIndex);
            cameraInfo.setEseeid(eseeId);
            cameraInfo.setVerify(deviceInfo.getVerify());
            cameraInfo.setPort(deviceInfo.getPort());

            deviceInfo.getCameraList().add(cameraInfo);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("_device_info", deviceInfo);
        bundle.putSerializable("demo_center_device_info", demoDeviceInfo);
        // The display activity receives both the built DeviceInfo and the raw DemoDeviceInfo;
        // REQUEST_PLAY_DEMO makes onActivityResult run when it returns.
        Router.build(selectDisplayActivity(demoDeviceInfo)).with(bundle).requestCode(REQUEST_PLAY_DEMO).go(this);
    }

    /**
     * Chooses the router path by ddnsMode. In modes 0 and 1, a multi-channel demo with demoMode 1
     * goes to the NVR player; otherwise SingleDisplayActivity is used when the preview interface
     * value is 0, and DemoDisplayActivity when it is not. Mode 2 uses the HLS variants; for
     * example ddnsMode 2, channelCount 4 and demoMode 0 give HLSSingleDisplayActivity. Any other
     * mode keeps the DemoDisplayActivity default.
     */
    private String selectDisplayActivity(DemoDeviceInfo demoDeviceInfo) {
        String routerPath = "com.bravora.modulemain.activity.display.DemoDisplayActivity";
        JAPreviewPlayback preview = JAODMManager.mJAODMManager.getJaPreviewPlayback();
        switch (demoDeviceInfo.getDdnsMode()) {
            case 0:
            case 1:
                if (demoDeviceInfo.getChannelCount() > 1 && demoDeviceInfo.getDemoMode() == 1) {//多通道
                    routerPath = "com.bravora.modulemain.activity.display.NVRDisplayActivity";
                } else if (preview.getInterface() == 0) {
                    routerPath = "com.bravora.modulemain.activity.display.SingleDisplayActivity";
                } else {
                    routerPath = "com.bravora.modulemain.activity.display.DemoDisplayActivity";
                }
                break;
            case 2:
                if (demoDeviceInfo.getChannelCount() > 1 && demoDeviceInfo.getDemoMode() == 1) {//多通道
                    routerPath = "com.bravora.modulemain.activity.display.HLSNVRDisplayActivity";
                } else {
                    routerPath = "com.bravora.modulemain.activity.display.HLSSingleDisplayActivity";
                }
                break;
            default:
                break;
        }
        return routerPath;
    }

    private class DemoDeviceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DemoCenterActivity.ACTION_UPDATE_DEMO)) {//视频图片显示
                Bundle extars = intent.getExtras();
                synchronized (mData) {
                    // An empty thumbnail path ends the handler early and leaves every item
                    // unchanged.
                    String deviceKey = extars.getString(KEY_DEVICE_KEY);
                    String thumbAddress = extars.getString(KEY_THUMB_ADDRESS);
                    if (TextUtils.isEmpty(thumbAddress)) {
                        return;
                    }
                    // Drops the last five characters of the path before the suffix match. A path
                    // of five characters or fewer leaves an empty string, which never ends with
                    // strCompare because that always contains "_", so nothing matches.
                    String thumbAddresss = "";
                    if (thumbAddress.length() > 5) {
                        thumbAddresss = thumbAddress.substring(0, thumbAddress.length() - 5);
                    }
                    int i = 0;
                    for (DemoDeviceInfo demoDeviceInfo : mData) {
                        // str is the key the sender is expected to use: the URL in mode 2,
                        // "host:port" in mode 1, and the esee id otherwise.
                        String str = demoDeviceInfo.getDeviceEseeId();
                        if (demoDeviceInfo.getDdnsMode() == 2){
                            str = demoDeviceInfo.getUrl();
                        }else if (demoDeviceInfo.getDdnsMode() == 1){
                            str = demoDeviceInfo.getDdnsHost() + ":" + demoDeviceInfo.getDdnsPort();
                        }

                        // strCompare is the channel id, then "_", then the esee id, or the encoded
                        // URL in mode 2 or the encoded host:port in mode 1. For example, channel 3
                        // and esee id ABC123 give "3_ABC123", which matches a path ending in
                        // ".../3_ABC123" plus five more characters.
                        String strCompare = demoDeviceInfo.getChannelId() + "_" + demoDeviceInfo.getDeviceEseeId();
                        if (demoDeviceInfo.getDdnsMode() == 2){
                            strCompare = demoDeviceInfo.getChannelId() + "_" + new String(EncryptionUtil.encode(demoDeviceInfo.getUrl().getBytes()));
                        }else if (demoDeviceInfo.getDdnsMode() == 1){
                            strCompare = demoDeviceInfo.getChannelId() + "_" + new String(EncryptionUtil.encode((demoDeviceInfo.getDdnsHost() + ":" + demoDeviceInfo.getDdnsPort()).getBytes()));
                        }
                        // Both checks must pass: several items can share a device key on different
                        // channels, and the channel-prefixed suffix picks the single cell. The
                        // first match stores the full, untrimmed path and ends the scan.
                        if (str.equals(deviceKey)) {
                            Log.d(TAG, "DemoDeviceReceiver: ----->" + demoDeviceInfo.getChannelId() + "_" + deviceKey);
                            if (thumbAddresss.endsWith(strCompare)) {
                                demoDeviceInfo.setThumbPath(thumbAddress);
                                mAdapter.notifyItemChanged(i);
                                return;
                            }
                        }
                        // i tracks the index within mData and is passed as the changed position.
                        i++;
                    }
                }
            }
        }
    }

    /**
     * Built on the first call and reused afterwards. The dialog is shown before its title, texts
     * and colors are set, and later calls only show it again if it is hidden. Confirm opens the
     * permission page through PermissionUtil.
     */
    private void showSDWriteDialog() {
        if (mSDWriteDialog == null) {
            mSDWriteDialog = new AlertDialog(this);
            mSDWriteDialog.show();
            mSDWriteDialog.titleTv.setVisibility(View.VISIBLE);
            mSDWriteDialog.titleTv.setText(getSourceString(SrcStringManager.SRC_access_readAndWrite));
            mSDWriteDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_access_readAndWrite_toWatch));
            mSDWriteDialog.contentTv.setTextColor(getResources().getColor(com.dalvafen.device.R.color.common_utils_black_40_transparent));
            mSDWriteDialog.contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.src_font_13));
            mSDWriteDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));
            mSDWriteDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mSDWriteDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mSDWriteDialog.cancelBtn.setTextColor(getResources().getColor(com.dalvafen.device.R.color.common_utils_black_20_transparent));
            mSDWriteDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onAlertDialogClick(View view) {
                    if (view.getId() == CommonDialog.POSITIVE_ID){
                        PermissionUtil.gotoPermissionPage(DemoCenterActivity.this);
                    }
                }
            });
        }
        if (!mSDWriteDialog.isShowing()) {
            mSDWriteDialog.show();
        }
    }

    /**
     * Texts and the checkbox state are set only when the dialog is first created, but the click
     * listener is replaced on every call, so the latest caller's listener handles the buttons.
     */
    private void showMobileAlertDialog(AlertDialog.OnAlertDialogClickListener onAlertDialogClickListener) {
        if (mMobileAlertDialog == null) {
            mMobileAlertDialog = new CheckAlertDialog(this);
            mMobileAlertDialog.show();
            mMobileAlertDialog.checkTv.setText(getSourceString(SrcStringManager.SRC_do_not_tip_always));
            mMobileAlertDialog.setChecked(false, R.mipmap.icon_add_pitch_on, R.mipmap.icon_add_pitch);
            mMobileAlertDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_myDevice_mobileNetworkAlert));
            mMobileAlertDialog.contentTv.setGravity(Gravity.NO_GRAVITY);
            mMobileAlertDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_interface_continue));
            mMobileAlertDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mMobileAlertDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mMobileAlertDialog.cancelBtn.setTextColor(getResources().getColor(com.dalvafen.device.R.color.common_utils_black_20_transparent));
        }
        mMobileAlertDialog.setOnAlertDialogClickListener(onAlertDialogClickListener);
        if (!mMobileAlertDialog.isShowing()) {
            mMobileAlertDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from LocalBroadcastManager before super.onDestroy so no thumbnail broadcast
        // reaches the receiver after the activity is gone.
        if (mDemoDeviceReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mDemoDeviceReceiver);
        super.onDestroy();
    }
}
