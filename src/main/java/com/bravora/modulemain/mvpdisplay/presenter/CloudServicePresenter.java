/*
 * Presenter for a screen that shows and changes the cloud-storage service of one device channel.
 * setArguments must run before init, since it resolves the device wrapper, device and camera from
 * the passed uid and channel. checkCloudStatus loads the service list, derives the current service
 * and overall interval, then reads device options (connecting first if needed) and aligns the
 * device's per-channel cloud upload switch with the bind state. Bind and unbind report through a
 * server result listener and a device option-session callback. Background callbacks reach the view
 * by posting to a main-looper Handler, and onDettach turns off late callbacks and drops pending
 * posts.
 */
package com.bravora.modulemain.mvpdisplay.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.option.GetOptionSession;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.dalvafen.http.pojo.cloud.CloudServiceInfoList;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.modulemain.mvpdisplay.contact.CloudServiceContact;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CloudServicePresenter extends BasePresenter<CloudServiceContact.IView> implements CloudServiceContact.Presenter {

    private static final String TAG = "CloudServicePresenter";

    private DeviceWrapper mWrapper;
    private MonitorDevice mDevice;
    private MonitorCamera mCamera;
    private int mChannel;

    /**
     * Cleared in onDettach; option-session callbacks check it so a detached presenter ignores late
     * device replies.
     */
    private boolean mEnabled = true;
    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread.
     */
    private Handler mHandler;

    /**
     * The in-force service for mChannel as picked by updateCloudServiceStatus; null until then and
     * after selectChannel.
     */
    private CloudServiceInfo mCloudService;

    /**
     * Set by checkConnection when the upload-status query had to wait for a connection; the
     * connect callback consumes and clears it.
     */
    private boolean mWait4CheckCloudUploadStatus;

    public CloudServicePresenter() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    /*******************************************************************************************
     * base
     *******************************************************************************************/

    @Override
    public void setArguments(@Nullable Bundle arguments) {
        // Both keys match the ones getCloudOrderBundle and getCloudStoreBundle write, so those
        // bundles can be fed back here.
        String uid = arguments.getString("uid_key");
        int channel = arguments.getInt("channel");
        mWrapper = DeviceListManager.getDefault().findDevice(uid);
        // An unknown uid stops setup here, so every other method can assume mWrapper and mDevice
        // are non-null.
        if (mWrapper == null) {
            throw new IllegalArgumentException();
        }
        mDevice = mWrapper.getDevice();
        // Goes through selectChannel so mCamera and the cleared mCloudService stay consistent with
        // mChannel.
        selectChannel(channel);
    }

    @Override
    protected void init() {
        // Must pair with the unregister in onDettach; the callback drives the deferred
        // upload-status query.
        mDevice.registerEventCallback(mDeviceEventCallback);
        getView().showDeviceInfo(mWrapper.getInfo().getNickname(), mChannel, mWrapper.getChannelCount());

        getView().getLogger().setDeviceId(mWrapper.getUID());
        getView().getLogger().setChannelCount(mWrapper.getChannelCount());
    }

    @Override
    public void onDettach() {
        // Set before unregistering and clearing the handler so callbacks already in flight see the
        // presenter as disabled.
        mEnabled = false;
        mDevice.unregisterEventCallback(mDeviceEventCallback);
        // A null token removes every pending runnable and message posted through mHandler,
        // including queued view updates.
        mHandler.removeCallbacksAndMessages(null);
        super.onDettach();
    }

    /*******************************************************************************************
     * device
     *******************************************************************************************/

    private final DeviceEventCallback mDeviceEventCallback = new DeviceEventCallback() {
        @Override
        public void onConnectChanged(MonitorDevice device, final int status, int code) {
            // Connection events arrive outside this presenter's control, so the status is handled
            // on the main thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    switch (status) {
                        case 0:
                            getView().showDeviceConnecting();
                            break;
                        // Statuses 2, 9, 11 and 12 all map to the same failure view; any status
                        // not listed is ignored.
                        case 2:
                        case 9:
                        case 11:
                        case 12:
                            getView().showDeviceConnectFailed();
                            break;
                        case 10:
                            getView().showDeviceAuthFailed();
                            break;
                        case 6:
                            getView().showDeviceConnected();

                            // 设备连接上后，如果需要获取设备上报状态，则去获取
                            if (mWait4CheckCloudUploadStatus) {
                                // Cleared before the call, so a later reconnect does not repeat
                                // the query unless checkConnection sets the flag again.
                                mWait4CheckCloudUploadStatus = false;
                                getDeviceCloudUploadStatus();
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public int onRegisterParamGet() {
            return 1;
        }

    };

    @Override
    public void selectChannel(int channel) {
        mChannel = channel;
        mCamera = mDevice.getCamera(channel);
        // Dropping the service ensures a previous channel's service is not used until
        // updateCloudServiceStatus runs for the new channel.
        mCloudService = null;
    }

    @Override
    public void configChannelOption() {
        // Collects the indices, from 0 to the channel count minus one, for which the cloud reports
        // a bought service; a device with none gives an empty list.
        List<Integer> cloudChannels = new ArrayList<>();
        for (int i = 0; i < mDevice.getChannelCount(); ++i) {
            if (mWrapper.getCloud().hasBought(i)) {
                cloudChannels.add(i);
            }
        }
        getView().showChannelConfig(mChannel, mDevice.getChannelCount(), cloudChannels);
    }

    @Override
    public void checkCloudStatus() {
        // On success this runs two steps in order: compute the displayed service data, then read
        // the device's upload status, which can need mCloudService from the first step.
        mWrapper.getCloud().loadServices(new JAResultListener<Integer, CloudServiceInfoList>() {
            @Override
            public void onResultBack(Integer requestCode, CloudServiceInfoList extra, IOException errIO) {
                final CloudServiceContact.IView view = getView();
                if (view == null) {
                    return;
                }

                view.dismissLoading();

                // A result code other than 1, or a list with no entries, counts as failure;
                // because of the short-circuit, getCount is only reached when the code is 1.
                if (requestCode != 1 || extra.getCount() <= 0) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getView() == null) {
                                return;
                            }
                            getView().showLoadDataFailed();
                            getView().showToast(SrcStringManager.SRC_get_serviceList_failed);
                        }
                    });
                    return;
                }

                // Called from the listener thread; updateCloudServiceStatus itself posts its view
                // work to mHandler.
                updateCloudServiceStatus();
                getDeviceCloudUploadStatus();
            }
        });
    }

    /**
     * Picks the service in force now and the overall span of all non-expired services for
     * mChannel. Server times are in seconds and are multiplied by 1000 to compare with the
     * millisecond clock.
     */
    private void updateCloudServiceStatus() {
        final long now = System.currentTimeMillis();

        // A null list means nothing is shown and mCloudService keeps its current value.
        List<CloudServiceInfo> serviceList = mWrapper.getCloud().getChannelServices(mChannel);
        if (serviceList == null) {
            return;
        }

        long startTime = 0L;
        long endTime = 0L;
        Iterator<CloudServiceInfo> it = serviceList.iterator();
        while (it.hasNext()) {
            final CloudServiceInfo cloud = it.next();
            long start = cloud.getCloud_starttime() * 1000L;
            long end = cloud.getCloud_endtime() * 1000L;
            if (end < now) {
                // Expired services are removed from the returned list through the iterator and do
                // not count toward the interval.
                it.remove();
                continue;
            }
            // When more than one non-expired service has already started, the last one in list
            // order is kept.
            if (start <= now) {
                mCloudService = cloud;
            }

            // A start of 0 does not stick: the next service's start replaces it. For example,
            // starts of 0 then 500 give 500, while 800 then 500 give 500 via min.
            if (startTime == 0L) {
                startTime = start;
            } else if (start > 0L) {
                startTime = Math.min(startTime, start);
            }

            endTime = Math.max(endTime, end);
        }

        // Copied into final locals so the posted runnable can read them.
        final long minStartTime = startTime;
        final long maxEndTime = endTime;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                getView().showCloudInterval(minStartTime, maxEndTime);
                if (mCloudService != null) {
                    // Whole days left on the current service, rounded down, plus one. Example: an
                    // end time 90000 seconds after now gives 90000 / 86400 = 1, so 2 days. An end
                    // time 10 seconds away gives 0 + 1 = 1 day.
                    int remains = (mCloudService.getCloud_endtime() - (int) (now / 1000)) / 60 / 60 / 24 + 1;
                    // Same formula, applied to the latest end time over all non-expired services,
                    // which is already in milliseconds and converted back to seconds first.
                    int max_remains = (int)((maxEndTime - now) / 1000) / 60 / 60 / 24 + 1;
                    getView().showCloudInfo(mCloudService.getCloud_name(), mCloudService.getCloud_days(), remains, max_remains);
                    // The guidance step only runs when a current service exists.
                    showGuidanceIfIsFirstTimeComeHere();
                }
            }
        });
    }

    /**
     * 判断是否需要显示提示
     */
    private void showGuidanceIfIsFirstTimeComeHere() {
        // The cached flag is cleared right after showing, so the guidance appears once per stored
        // flag.
        if (HabitCache.getCloudServiceFirstTips()) {
            getView().showGuidance();
            HabitCache.setKeyCloudServiceFirstTips(false);
        }
    }

    /**
     * 检测连接状态
     */
    private boolean checkConnection() {
        // If the camera is neither connected nor connecting, this starts a connection and sets a
        // flag. When status 6 (connected) arrives, the flag makes the upload-status query run
        // once. If a connection is already in progress, only the flag is set.
        if (mCamera.isConnected()) {
            return true;
        }
        mWait4CheckCloudUploadStatus = true;
        if (!mCamera.isConnecting()) {
            mCamera.connect();
        }
        return false;
    }

    /**
     * 获取设备云上传状态
     */
    private void getDeviceCloudUploadStatus() {
        // When not connected, the query is dropped here and retried from the status-6 branch of
        // the connection callback.
        if (!checkConnection()) {
            return;
        }
        // Uses a 15-second timeout, closes the session after it finishes, and always asks for
        // device info and the cloud setting that syncCloudUploadStatus reads.
        GetOptionSession session = mCamera.getOptions().newGetSession()
                .usePassword()
                .setTimeout(15 * 1000)
                .closeAfterFinish()
                .appendDeviceInfo()
                .appendOSSCloudSetting()
                .addListener(new OptionSessionCallback() {
                    @Override
                    public void onSessionListener(MonitorDevice device, int resultCode, int successCount, int totalCount) {
                        final CloudServiceContact.IView view = getView();
                        if (!mEnabled || view == null) {
                            return;
                        }
                        // Any nonzero result code ends the flow silently; no error is shown to the
                        // view.
                        if (resultCode != 0) {
                            return;
                        }
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (getView() == null) {
                                    return;
                                }
                                syncCloudUploadStatus();
                            }
                        });
                    }
                });
        // Mode, system and alarm settings are added only for non-NVR devices;
        // checkMotionStatusWhetherOpen later reads the motion flag from these options.
        if (!mWrapper.isNVR()) {
            session.appendModeSetting()
                    .appendSystemOperation(false)
                    .appendAlarmSetting();
        }
        // Per-channel info and status are fetched only for multi-channel touch NVRs and gateways;
        // checkMotionStatusWhetherOpen reads channel type and PIR status from them.
        if (mDevice.getChannelCount() > 1 && (mWrapper.isTouchNVR() || mWrapper.isGateway())) {
            session.appendChannelInfo().appendChannelStatus();
        }
        session.commit();
    }

    /**
     * Compares the server-side bind state of mChannel with the device's upload switch and, when
     * they differ, sends one set session to correct the device. cloudEnabled stays null when no
     * change is needed.
     */
    private void syncCloudUploadStatus() {
        Options options = mDevice.getOptions();

        boolean isCloudBind = mWrapper.getCloud().hasBound(mChannel);
        Boolean cloudEnabled = null;

        if (isCloudBind) {
            Integer type = options.getChannelCloudType(mChannel);
            // A missing cloud type ends the sync, so the bound path sends nothing in that case.
            if (type == null) {
                return;
            }

            // For cloud types 0 and 2 the motion or PIR prompt may be shown, with isTmp false.
            if (type.intValue() == 0 || type.intValue() == 2) {
                checkMotionStatusWhetherOpen(false);
            }

            getView().getLogger().setChannelStatus(mChannel, 1);
            getView().showCloudUploadStatus(true);
            // isChannelCloudEnabled returns a Boolean. On this bound path only an explicit false
            // sends enable, so a null value sends nothing. The unbound path checks for null first.
            if (Boolean.FALSE.equals(options.isChannelCloudEnabled(mChannel))) {
                cloudEnabled = Boolean.TRUE;
            }

        } else {
            // Logger status 0 marks the channel as not bound; the bound path logs 1.
            getView().getLogger().setChannelStatus(mChannel, 0);
            getView().showCloudUploadStatus(false);
            Boolean enabled = options.isChannelCloudEnabled(mChannel);
            if (enabled == null) {
                return;
            }
            // Only a device that reports uploading while unbound gets a disable request; an
            // explicit false needs no change.
            if (enabled) {
                cloudEnabled = Boolean.FALSE;
            }
        }

        // The set session also needs mCloudService for its video value, so nothing is sent before
        // a current service is known.
        if (cloudEnabled != null && mCloudService != null) {
            mCamera.getOptions().newSetSession()
                    .usePassword()
                    .closeAfterFinish()
                    .setTimeout(15 * 1000)
                    .enableChannelCloudUpload(cloudEnabled, mChannel, mCloudService.getCloud_video())
                    .commit();
        }
    }

    /**
     * Runs after a successful bind whose service has a video value of 0. It re-reads the settings
     * that checkMotionStatusWhetherOpen needs, then decides whether the bind flow ends with a
     * prompt or with a plain success result.
     */
    private void getMotionStatus2CheckWhetherOpen() {
        GetOptionSession session = mCamera.getOptions().newGetSession()
                .usePassword()
                .closeAfterFinish()
                .setTimeout(15 * 1000)
                .appendDeviceInfo()
                .appendModeSetting()
                .appendSystemOperation(false)
                .appendAlarmSetting();
        // Channel info and status are requested for any multi-channel device, so the per-channel
        // type and PIR status are available.
        if (mDevice.getChannelCount() > 1) {
            session.appendChannelInfo().appendChannelStatus();
        }
        session.addListener(new OptionSessionCallback() {
            @Override
            public void onSessionListener(MonitorDevice device, final int resultCode, int successCount, int totalCount) {
                final CloudServiceContact.IView view = getView();
                if (!mEnabled || view == null) {
                    return;
                }

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The loading indicator is kept while the cloud service list is still
                        // loading.
                        if (!mWrapper.getCloud().isServicesLoading()) {
                            view.dismissLoading();
                        }
                        // When the read failed, or no prompt was needed, the bind is reported as
                        // fully done and logged as bound; otherwise the prompt shown by the check
                        // is the final step.
                        if (resultCode != 0 || !checkMotionStatusWhetherOpen(true)) {
                            view.showBindCloudResult(true, true);
                            view.getLogger().setChannelChangeStatus(mChannel, 1);
                        }
                    }
                });
            }
        }).commit();
    }

    /**
     * Returns true only when it has just shown a prompt to the user. isTmp is passed through to
     * the view unchanged.
     */
    private boolean checkMotionStatusWhetherOpen(boolean isTmp) {
        Options options = mDevice.getOptions();
        if (mDevice.getChannelCount() == 1) {
            // A null answer from the device means no prompt; only an explicit false counts as off.
            Boolean b = options.isMotionEnabled(false);
            if (b != null && !b) {
                getView().showOpenMotionManually(isTmp);
                return true;
            }
        } else {
            String type = options.getChannelDevType(mChannel);
            Integer pirStatus = options.getChannelPIRStatus(mChannel);
            // Missing channel values default to an empty type and PIR status 0, which never match
            // the prompt condition.
            if (type == null) {
                type = "";
            }
            if (pirStatus == null) {
                pirStatus = 0;
            }
            // Example: a channel type containing BATTERY_IPC with PIR status 1 shows the PIR
            // prompt; the same type with status 0 shows nothing.
            if (type.contains("BATTERY_IPC")
                    && pirStatus == 1) {
                getView().showOpenChannelPIRManually(mChannel, isTmp);
                return true;
            }
        }

        return false;
    }

    @Override
    public void bindCloudService() {
        // The first listener gets the server reply, where code 1 means success, and only handles
        // failure. The second gets the device option session, where code 0 means success, and
        // drives the rest of the flow.
        mWrapper.getCloud().operate(true, mChannel, true, new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer resultCode, BaseInfo extra, IOException errIO) {
                final CloudServiceContact.IView view = getView();
                if (view == null)
                    return;

                // 绑定通道失败
                if (resultCode != 1) {
                    view.dismissLoading();
                    view.showBindCloudResult(false, true);
                    view.getLogger().setChannelChangeStatus(mChannel, 0);
                }
            }

        }, new OptionSessionCallback() {
            @Override
            public void onSessionListener(MonitorDevice device, final int resultCode, int successCount, int totalCount) {
                final CloudServiceContact.IView view = getView();
                if (!mEnabled || view == null) {
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (resultCode == 0) {
                            // If no current service is known, a successful bind is shown as
                            // finished.
                            if (mCloudService != null) {
                                // A video value of 0 first checks motion or PIR settings; the
                                // result is shown as not yet finished until
                                // getMotionStatus2CheckWhetherOpen completes.
                                boolean needCheckMotionStatus = mCloudService.getCloud_video() == 0;
                                if (needCheckMotionStatus) {
                                    getMotionStatus2CheckWhetherOpen();
                                    view.showBindCloudResult(true, false);
                                } else {
                                    view.dismissLoading();
                                    view.showBindCloudResult(true, true);
                                }
                            } else {
                                view.dismissLoading();
                                view.showBindCloudResult(true, true);
                            }
                        } else {
                            view.dismissLoading();
                            view.showBindCloudResult(false, true);
                        }
                        // Logged as 1 after a successful device session and 0 after a failed one,
                        // whichever branch ran above.
                        view.getLogger().setChannelChangeStatus(mChannel, resultCode == 0 ? 1 : 0);
                    }
                });
            }
        });
    }

    @Override
    public void unbindCloudService() {
        // Same two-listener pattern as bindCloudService, with false as the first argument to
        // request unbinding.
        mWrapper.getCloud().operate(false, mChannel, true, new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer resultCode, BaseInfo extra, IOException errIO) {
                final CloudServiceContact.IView view = getView();
                if (view == null)
                    return;

                // 解绑通道失败
                if (resultCode != 1) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.showUnbindCloudResult(false);
                            view.getLogger().setChannelChangeStatus(mChannel, 1);
                        }
                    });
                }
            }
        }, new OptionSessionCallback() {
            @Override
            public void onSessionListener(MonitorDevice device, final int resultCode, int successCount, int totalCount) {
                // Unlike the bind session callback, this one does not check mEnabled.
                final CloudServiceContact.IView view = getView();
                if (view == null) {
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.showUnbindCloudResult(resultCode == 0);
                        // The logger values are the reverse of bind: success logs 0 and failure
                        // logs 1.
                        view.getLogger().setChannelChangeStatus(mChannel, resultCode == 0 ? 0 : 1);
                    }
                });
            }
        });
    }

    @Override
    public Bundle getCloudOrderBundle() {
        // Carries the same uid and channel keys that setArguments reads; only the "from" value, 15
        // here, sets it apart from getCloudStoreBundle.
        Bundle bundle = new Bundle();
        bundle.putString("uid_key", mWrapper.getUID());
        bundle.putInt("channel", mChannel);
        bundle.putInt("from", 15);
        return bundle;
    }

    @Override
    public Bundle getCloudStoreBundle() {
        // Same keys as getCloudOrderBundle, with "from" set to 13.
        Bundle bundle = new Bundle();
        bundle.putString("uid_key", mWrapper.getUID());
        bundle.putInt("channel", mChannel);
        bundle.putInt("from", 13);
        return bundle;
    }

    @Override
    public int getCurrentConfigChannel() {
        return mChannel;
    }

    @Override
    public void checkCloudRebind() {
        // The result code is not checked; after any reply, the idle-service list decides which
        // dialog appears.
        mWrapper.getCloud().loadServices(new JAResultListener<Integer, CloudServiceInfoList>() {
            @Override
            public void onResultBack(Integer requestCode, CloudServiceInfoList extra, IOException errIO) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() == null) {
                            return;
                        }
                        List<CloudServiceInfo> services = mWrapper.getCloud().getIdleServices();
                        // No idle services, either null or empty, leads to the no-cloud dialog;
                        // otherwise the migration dialog gets the wrapper and channel.
                        if (services == null || services.isEmpty()) {
                            getView().showNoCloudDialog(mChannel);
                        } else {
                            getView().showMigrationDialog(mWrapper, mChannel);
                        }
                    }
                });
            }
        });
    }

}
