/*
 * Backs a swipe-refreshable device list in a RecyclerView whose layout can switch between linear,
 * grid and staggered forms. It also drives cloud-service and device-binding requests through
 * APIDataHelper and reacts to network changes, device-state bundles and shake-to-connect keys.
 * Network callbacks are posted onto mHandler before they touch views or state, and each request
 * sends message 4 before it starts. mData is the shared device list. mCurrentItemClickPosition
 * ties a shake-started connection to the later device-state update.
 */
package com.bravora.modulemain.fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import com.app.jagles.connect.JAConnector;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.cloud.ChannelStatusInfoList;
import com.dalvafen.http.pojo.cloud.CloudResultInfoList;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.dalvafen.http.pojo.cloud.CloudServiceInfoList;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.ListDialogFragment;
import com.bravora.commonutils.event.CloudStatusChangedEvent;
import com.bravora.commonutils.pojo.DeviceInfo;
import com.bravora.commonutils.utils.ServerErrorCodeToString;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.DeviceRecyclerAdapter;
import com.bravora.modulemain.decoration.DeviceListDecoration;
import com.bravora.modulemain.dialog.SelectChannelDialog;
import com.bravora.modulemain.dialog.ShareModifyPwdDialog;
import com.bravora.modulemain.dialog.ShareSetPwdDialog;
import com.bravora.modulemain.fragment.base.ShakeFragment;
import com.bravora.modulemain.helper.APIDataHelper;
import com.bravora.modulesrc.SrcStringManager;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 设备列表界面
 */
public class DeviceListFragment extends ShakeFragment implements SwipeRefreshLayout.OnRefreshListener,
        DeviceRecyclerAdapter.OnItemClickListener, ListDialogFragment.OnItemDialogFragmentListener,
        AlertDialog.OnAlertDialogClickListener, CloudStatusChangedEvent.OnCloudStatusChangedEvent,
        SelectChannelDialog.OnChannelItemListener, ShareSetPwdDialog.OnShareSetPwdClickListener, ShareModifyPwdDialog.OnSharePwdModifyClickListener {

    /**
     * Supplies the access token passed to every cloud and bind request here.
     */
    private UserCache mUserCache;

    @BindView(R2.id.home_list_srl)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R2.id.home_device_recycler)
    RecyclerView mDeviceRecycler;

    @BindView(R2.id.network_msg_root_ll)
    LinearLayout mNetworkTitleLl;

    private DeviceRecyclerAdapter mDeviceAdapter;

    private DeviceListDecoration mDeviceListDecoration;

    private GridLayoutManager mGridLayoutManager;
    private LinearLayoutManager mLinearLayoutManager;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;

    /**
     * While true, handleDialogReceiver ignores layout-change requests.
     */
    private boolean isRequestData;

    /**
     * Held by updateItemType so the layout manager swap and the per-item type updates happen
     * together.
     */
    private final Object mLock = new Object();

    /**
     * Holds the devices shown by the adapter; isDeviceExist, handleDeviceState and
     * onCloudStatusChanged all read it.
     */
    private List<DeviceInfo> mData = new ArrayList<>();

    /**
     * Set by onShakeConnectStart together with mCurrentItemClickPosition.
     */
    private DeviceInfo mCurrentItemClickInfo;

    /**
     * Set to the device from a successful autoBindDevice call, together with isAutoBind.
     */
    private DeviceInfo mCloudDeviceInfo;

    /**
     * Index into mData used by handleDeviceState to choose which device to update, so it must be
     * set before a device-state bundle arrives.
     */
    private int mCurrentItemClickPosition;

    //列表的形式，默认为列表
    private int currentItemType = 0;

    /**
     * Set to true in bindDevice once the server accepts the bind.
     */
    private boolean isBindRemote = false;
    /**
     * Started only after the cloud list for a newly bound channel comes back with code 1.
     */
    private BindTimer mBindTimer;

    private boolean isAutoBind = false;

    /**
     * Offers a cloud purchase only when every channel's cloud status is nonzero. For example,
     * statuses [1, 2] lead to requestBuyCloud, while [1, 0] show the unbind-and-retry toast.
     */
    private void getCloudStatus(final DeviceInfo deviceInfo, final int i) {
        mHandler.sendEmptyMessage(4);
        APIDataHelper.getCloudStatus(mUserCache.getAccessToken(), deviceInfo, new APIDataHelper.OnDataResultListener<Integer, ChannelStatusInfoList>() {
            @Override
            public void onDataResult(final Integer integer, final ChannelStatusInfoList channelStatusInfoList1) {
                // The result is posted to mHandler so the toasts and the purchase request run
                // there, and message 5 pairs with the message 4 sent above.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(5);
                        if (integer == 1 && channelStatusInfoList1.getList() != null) {
                            boolean isCloudBuy = true;
                            // This loop's i is scoped to the loop, so the i passed to
                            // requestBuyCloud below is the method parameter, not a channel index.
                            for (int i = 0; i < channelStatusInfoList1.getList().size(); i++) {
                                if (channelStatusInfoList1.getList().get(i).getStatus() == 0) {
                                    isCloudBuy = false;
                                    break;
                                }
                            }
                            if (isCloudBuy) {
                                requestBuyCloud(deviceInfo, i);
                            } else {
                                Toast.makeText(mContext, getSourceString(SrcStringManager.SRC_device_bound_unbindAndRetry), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A null result object means no server response at all, so it gets the
                            // network-anomaly text instead of a mapped error code.
                            if (channelStatusInfoList1 != null) {
                                Toast.makeText(mContext, ServerErrorCodeToString.getBackString(mContext, channelStatusInfoList1.getError()), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, getSourceString(SrcStringManager.SRC_cloud_network_anomalies), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Binds a single channel. For channel 2 the id list sent is "[2]".
     */
    private void bindDevice(final DeviceInfo deviceInfo, final int channel) {
        mHandler.sendEmptyMessage(4);
        final String userIdListStr = "[" + channel + "]";
        APIDataHelper.requestDeviceBind(mUserCache.getAccessToken(), deviceInfo, userIdListStr, new APIDataHelper.OnDataResultListener<Integer, CloudResultInfoList>() {
            @Override
            public void onDataResult(final Integer integer, final CloudResultInfoList response) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (integer == 1) {
                            Log.d("DeviceListFragment", "run:  bindDevice");
                            String tempId;
                            // Builds a one-element id list from the bound camera's cloud id in the
                            // same bracket form, for the cloud-list query.
                            tempId = "[" + deviceInfo.getCameraList().get(channel).getCloudId() + "]";
                            Log.d("DeviceListFragment", "cloud id string--->" + tempId);
                                    isBindRemote = true;
                                    OpenAPIManager.getInstance().getCloudController().getCloudList(UserCache.getInstance().getAccessToken(), tempId, CloudServiceInfoList.class, new JAResultListener<Integer, CloudServiceInfoList>() {
                                        @Override
                                        public void onResultBack(Integer responseCode, final CloudServiceInfoList response, IOException e) {
                                            if (responseCode == 1) {
                                                // Fills two parallel arrays with one slot per
                                                // returned service, placing each entry's channel and
                                                // cloud-video values at the position indexOf reports
                                                // for it.
                                                int[] chal = new int[response.getList().size()];
                                                int[] cloud_video = new int[response.getList().size()];
                                                for (CloudServiceInfo bean : response.getList()) {
                                                    chal[response.getList().indexOf(bean)] = bean.getChal();
                                                    cloud_video[response.getList().indexOf(bean)] = bean.getCloud_video();
                                                }
                                                APIDataHelper.setDeviceUploadStatus(deviceInfo, true, chal, cloud_video);
                                                // The bind timer starts only after the upload status
                                                // has been written for the returned channels.
                                                mBindTimer.start();
                                            } else {
                                                // A failed cloud-list query shows the alert with the
                                                // same type 5 that a failed bind uses.
                                                mHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        showCloudAlertDialog(deviceInfo, channel, 5);
                                                    }
                                                });
                                            }
                                        }
                                    });
                                // These two steps run right after the cloud-list request is sent,
                                // without waiting for its reply. The channel is marked with cloud
                                // status 1 and the list is reloaded.
                                deviceInfo.getCameraList().get(channel).setCloudStatus(1);
                                getData();
                        } else {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // 3714: the device is already bound by another account
                                    if (response != null && response.getError() == 3714) {
                                        mHandler.sendEmptyMessage(5);
                                        Toast.makeText(mContext, getSourceString(SrcStringManager.SRC_device_bound_unbindAndRetry), Toast.LENGTH_SHORT).show();
                                    } else {
                                        showCloudAlertDialog(deviceInfo, channel, 5);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Unlike bindDevice, takes a caller-built id list string and does not query the cloud list
     * afterwards.
     */
    private void autoBindDevice(final DeviceInfo deviceInfo, String channelUserIds) {
        mHandler.sendEmptyMessage(4);
        APIDataHelper.requestDeviceBind(mUserCache.getAccessToken(), deviceInfo, channelUserIds, new APIDataHelper.OnDataResultListener<Integer, CloudResultInfoList>() {
            @Override
            public void onDataResult(final Integer integer, CloudResultInfoList response) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // On success, records the device and sets isAutoBind before reloading. On
                        // failure it still reloads and then shows alert type 7 with channel 0.
                        if (integer == 1) {
                            Log.d("DeviceListFragment", "run:  bindDevice");
                            isAutoBind = true;
                            mCloudDeviceInfo = deviceInfo;
                            getData();
                        } else {
                            getData();
                            showCloudAlertDialog(deviceInfo, 0, 7);
                        }
                    }
                });
            }
        });
    }


    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onCloudStatusChanged(String cameraId, final int channel, final int cloudStatus) {
        Log.d("tahliaa", "onCloudStatusChanged: deviceFragment   receiver");
        for (DeviceInfo deviceInfo : mData) {
            if (deviceInfo.getDeviceEseeId().equals(cameraId)) {
                Log.d("tahliaa", "onCloudStatusChanged: `eseeid-->" + cameraId + "----channel--->" + channel + "----status-->" + cloudStatus);
                break;
            }
        }
    }


    /**
     * Applies a list-style choice from the dialog's "dialog_content" int and saves it to
     * HabitCache before switching, so an unknown value is still stored even though no layout
     * change follows.
     */
    private void handleDialogReceiver(Bundle bundle) {
        if (isRequestData) {
            return;
        }

        int currentListType = bundle.getInt("dialog_content");

        Log.d("DeviceListFragment", "handleDialogReceiver: --->" + currentListType);

        currentItemType = currentListType;
        HabitCache.setDeviceItemType(currentListType);

        switch (currentListType) {
            //列表的形式显示，一列
            case 0:
                // The decoration is removed before it is re-added, which keeps repeated choices
                // from stacking copies of it on the RecyclerView.
                mDeviceRecycler.removeItemDecoration(mDeviceListDecoration);
                mDeviceRecycler.addItemDecoration(mDeviceListDecoration);
                updateItemType(mLinearLayoutManager, 0);
                break;
            // Uses the same linear manager as case 0; only the item type given to the adapter
            // differs.
            case 1:
                mDeviceRecycler.removeItemDecoration(mDeviceListDecoration);
                mDeviceRecycler.addItemDecoration(mDeviceListDecoration);
                updateItemType(mLinearLayoutManager, 1);
                break;
            //图标的形式显示
            case 2:
                mDeviceRecycler.removeItemDecoration(mDeviceListDecoration);
                mDeviceRecycler.addItemDecoration(mDeviceListDecoration);
                mDeviceRecycler.setLayoutManager(mGridLayoutManager);
                break;
            //图标的形式显示，瀑布流
            case 3:
                mDeviceRecycler.removeItemDecoration(mDeviceListDecoration);
                mDeviceRecycler.addItemDecoration(mDeviceListDecoration);
                updateItemType(mStaggeredGridLayoutManager, 3);

                break;

            // Type 4 removes the decoration without adding it back.
            case 4:
                mDeviceRecycler.removeItemDecoration(mDeviceListDecoration);
                updateItemType(mLinearLayoutManager, 4);
                break;


            default:
                break;
        }
    }

    /**
     * Swaps the layout manager, writes the new type into every item of mData, then calls
     * notifyDataSetChanged so the adapter rebinds all rows with the new type.
     */
    private void updateItemType(RecyclerView.LayoutManager manager, int type) {
        synchronized (mLock) {
            mDeviceRecycler.setLayoutManager(manager);
            for (DeviceInfo deviceListInfo : mData) {
                deviceListInfo.setItemType(type);
            }
            mDeviceAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R2.id.network_msg_ok)
    void onCancelPromptClicked() {
        // Dismissing the network banner also turns swipe refresh back on.
        mNetworkTitleLl.setVisibility(View.GONE);
        mSwipeRefreshLayout.setEnabled(true);
    }

    /**
     * Calling this again within 4000 ms cancels the pending NetworkRunnable and schedules it anew,
     * so a burst of network broadcasts runs it once, 4 s after the last one.
     */
    @RequiresApi(api = 21)
    private void handleNetworkReceiver(Context context) {
        JAConnector.resetTransfer();
        mHandler.removeCallbacks(NetworkRunnable);
        mHandler.postDelayed(NetworkRunnable, 4000);
    }

    /**
     * Reads the connect value, key and reload flag from the bundle. The key is only logged; the
     * device is chosen by mCurrentItemClickPosition, not by the key.
     */
    private void handleDeviceState(Bundle bundle) {
        int advConnect = bundle.getInt("key_action_update_device_connect");
        String advKey = bundle.getString("key_action_update_device_connect_key");
        boolean enableGetList = bundle.getBoolean("key_action_update_device_enable_get_list");
        Log.i("DeviceListFragment", "handleDeviceState: ----->" + advConnect + "\t" + advKey + "\t" + mCurrentItemClickPosition);
        try {
            // Any exception here, such as a position past the end of mData, is caught and the
            // update is skipped.
            DeviceInfo device = mData.get(mCurrentItemClickPosition);
            // Only devices with a non-empty connect key get updated. The description is always set
            // to the wrong-user-name-or-password text, whatever the connect value is.
            if (!TextUtils.isEmpty(device.getDeviceConnectKey())) {
                device.setConnectParameter(advConnect);
                device.setConnectDescription(getResources().getString(SrcStringManager.SRC_devicelist_wrong_user_name_password));
                // Message what 1 carries the updated row index in arg1 to mHandler.
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = mCurrentItemClickPosition;
                mHandler.sendMessage(msg);
                Log.i("DeviceListFragment", "handleDeviceState: ----->update!!!!");
                disconnectHelper(device);
                if (enableGetList) {
                    getData();
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Returns the index of the first device whose connect key equals checkStr, or -1 when mData is
     * null, checkStr is empty or no key matches. For example, with keys ["a", "b"], the key "b"
     * gives 1.
     */
    private int isDeviceExist(String checkStr) {
        if (mData != null && !TextUtils.isEmpty(checkStr)) {
            for (int i = 0; i < mData.size(); i++) {
                if (checkStr.equals(mData.get(i).getDeviceConnectKey())) {
                    return i;
                }
            }
        }
        return -1;
    }


    /**
     * Records the matched device and its index before opening the display, so a later
     * handleDeviceState updates this device. Returns false when no listed device has the key.
     */
    @Override
    protected boolean onShakeConnectStart(String key) {
        int index = isDeviceExist(key);
        if (index >= 0) {
            DeviceInfo deviceInfo = mData.get(index);
            mCurrentItemClickInfo = deviceInfo;
            mCurrentItemClickPosition = index;
            startDisplayActivity(deviceInfo, false, 0);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Opens the display for the device handed in by the shake connection without changing
     * mCurrentItemClickPosition or mCurrentItemClickInfo.
     */
    @Override
    protected void onShakeConnected(DeviceInfo deviceInfo) {
        startDisplayActivity(deviceInfo, false, 5744);
    }

}
