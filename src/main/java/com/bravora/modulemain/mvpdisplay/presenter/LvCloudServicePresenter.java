/*
 * Presents the cloud-service state of one device channel taken from the device list, and drives
 * binding and unbinding of that channel. setArguments must run before init, because init and every
 * later call use the wrapper and device it resolves. checkCloudStatus loads the service list and
 * derives the active service and its coverage window. It then reads the device options, connecting
 * first if needed, and writes the device's cloud-upload flag to match the channel's binding. View
 * updates are posted to a main-looper handler, and onDettach stops callbacks and drops pending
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
import com.dalvafen.http.pojo.cloud.LvCloudServiceInfoList;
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

public class LvCloudServicePresenter extends BasePresenter<CloudServiceContact.IView>
        implements CloudServiceContact.Presenter {

    private static final String TAG = "LvCloudServicePresenter";

    /**
     * Cleared only in onDettach. The bind and status-reading session callbacks check it, so
     * results arriving after detach are dropped.
     */
    private boolean mEnabled = true;

    private DeviceWrapper mWrapper;

    private MonitorDevice mDevice;
    private MonitorCamera mCamera;
    private int mChannel;
    /**
     * Service whose period covers the current time, picked by updateCloudServiceStatus and reset
     * to null on every channel change. When it is null, upload sync sends no set session and
     * binding skips the motion check.
     */
    private CloudServiceInfo mCloudService;

    /**
     * Set when the upload status was wanted while the camera was not connected. The connection
     * callback clears it on state 6 and reruns getDeviceCloudUploadStatus, so each wait leads to
     * one read.
     */
    private boolean mWait4CheckCloudUploadStatus;

    /**
     * Bound to the main looper so view updates from network and device callbacks run on the UI
     * thread. onDettach removes everything still queued.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void setArguments(@Nullable Bundle argument) {
        // argument must be non-null. These keys match the ones written by getCloudOrderBundle and
        // getCloudStoreBundle.
        String deviceId = argument.getString("uid_key");
        int channel = argument.getInt("channel");

        // An unknown device id throws, so the presenter never continues with a null wrapper or
        // device.
        mWrapper = DeviceListManager.getDefault().findDevice(deviceId);
        if (mWrapper != null) {
            mDevice = mWrapper.getDevice();
            // selectChannel also clears mCloudService, so the first status check starts with no
            // active service.
            selectChannel(channel);
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    protected void init() {
        // Registered here and unregistered in onDettach. Connection states then drive the device
        // status shown and any deferred upload-status read.
        mDevice.registerEventCallback(mDeviceEventCallback);

        getView().showDeviceInfo(mWrapper.getInfo().getNickname(),
                mChannel, mWrapper.getChannelCount());

        getView().getLogger().setDeviceId(mWrapper.getUID());
        getView().getLogger().setChannelCount(mWrapper.getChannelCount());
    }

    @Override
    public void onDettach() {
        // Cleared before unregistering, so session callbacks that arrive later return early.
        mEnabled = false;

        mDevice.unregisterEventCallback(mDeviceEventCallback);

        // Passing null removes every queued runnable and message, so no posted view update runs
        // after detach.
        mHandler.removeCallbacksAndMessages(null);

        super.onDettach();
    }

    @Override
    public void selectChannel(int channel) {
        mChannel = channel;

        // Changing channel forgets the active service; checkCloudStatus must run again to pick one
        // for the new channel.
        mCamera = mDevice.getCamera(mChannel);
        mCloudService = null;
    }

    @Override
    public void configChannelOption() {
        // Collects the channels whose service has been bought. For example, with four channels and
        // purchases on 0 and 2, the view gets [0, 2] with the current channel marked.
        List<Integer> hasBoughtChannelList = new ArrayList<>();
        for (int ch = 0; ch < mDevice.getChannelCount(); ch++) {
            if (mWrapper.getCloud().hasBought(ch)) {
                hasBoughtChannelList.add(ch);
            }
        }

        getView().showChannelConfig(mChannel, mDevice.getChannelCount(), hasBoughtChannelList);
    }

    @Override
    public void checkCloudStatus() {
        JAResultListener<Integer, LvCloudServiceInfoList> listener = new JAResultListener<Integer, LvCloudServiceInfoList>() {
            @Override
            public void onResultBack(Integer resultCode, LvCloudServiceInfoList info, IOException e) {
                CloudServiceContact.IView view = getView();
                if (view == null) {
                    return;
                }

                view.dismissLoading();

                // The code is checked first, so info is only dereferenced when it is 1. Only a
                // code of 1 with at least one service computes status and reads the device
                // options; anything else shows a load failure and a toast on the main thread.
                if (resultCode == 1 && info.getData().getCount() > 0) {
                    updateCloudServiceStatus();

                    getDeviceCloudUploadStatus();
                } else {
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
                }
            }
        };

        // The result arrives through the listener above, which ends loading before checking the
        // result.
        mWrapper.getCloud().loadLvServices(listener);
    }

    private void updateCloudServiceStatus() {
        // With no list for the channel it returns without touching the view, so the interval and
        // service info shown stay as they were.
        List<CloudServiceInfo> lvServices = mWrapper.getCloud().getChannelServices(mChannel);
        if (lvServices == null) {
            return;
        }

        final long currentTime = System.currentTimeMillis();
        long cloudStartTime = 0;
        long cloudEndTime = 0;
        // Drops expired entries from the returned list. Among the rest it keeps the last
        // already-started entry as mCloudService, the earliest nonzero start and the latest end.
        for (Iterator<CloudServiceInfo> iterator = lvServices.iterator(); iterator.hasNext(); ) {
            CloudServiceInfo info = iterator.next();

            // Service times are seconds; multiplying by 1000L compares them with currentTimeMillis
            // in long arithmetic, without int overflow.
            long startTime = info.getCloud_starttime() * 1000L;
            long endTime = info.getCloud_endtime() * 1000L;
            if (endTime < currentTime) {   // 过期的云服务
                iterator.remove();
                continue;
            }

            // A later started entry in iteration order overwrites an earlier one, and a future
            // service never qualifies. mCloudService is not cleared here, so it keeps an earlier
            // pick if no entry qualifies.
            if (startTime <= currentTime) {
                mCloudService = info;
            }

            // The first kept entry seeds the start even when it is zero, and a zero seed is
            // replaced by the next entry's start; later zero starts are skipped. At 250 s, with
            // services (100 s, 400 s) and (300 s, 900 s), the first becomes mCloudService and the
            // window is 100000 to 900000 ms.
            if (cloudStartTime == 0) {
                cloudStartTime = startTime;
            } else if (startTime > 0) {
                cloudStartTime = Math.min(cloudStartTime, startTime);
            }

            // Both bounds start at 0, so with no unexpired services the view receives 0 and 0.
            cloudEndTime = Math.max(cloudEndTime, endTime);
        }

        final long dataStartTime = cloudStartTime;
        final long dataEndTime = cloudEndTime;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                getView().showCloudInterval(dataStartTime, dataEndTime);

                if (mCloudService != null) {
                    // totalDays counts the whole days left on the active service plus one; 176400
                    // s left (2 days and 1 hour) gives 176400 / 86400 = 2, plus 1 = 3. validDays
                    // does the same with the latest end over all kept services, converted from
                    // milliseconds to seconds.
                    int totalDays = (mCloudService.getCloud_endtime() - (int) (currentTime / 1000L)) / 86400 + 1;
                    int validDays = (int) ((dataEndTime - currentTime) / 1000L) / 86400 + 1;
                    getView().showCloudInfo(mCloudService.getCloud_name(), mCloudService.getCloud_days(), totalDays, validDays);

                    // Guidance is considered only when an active service exists.
                    showGuidanceIfIsFirstTimeComeHere();
                }
            }
        });
    }

    private void showGuidanceIfIsFirstTimeComeHere() {
        // The flag is cleared right after the guidance is shown, so it appears once across visits.
        if (HabitCache.getCloudServiceFirstTips()) {
            getView().showGuidance();
            HabitCache.setKeyCloudServiceFirstTips(false);
        }
    }

    /**
     * Returns true only when already connected. Otherwise it sets the wait flag and starts a
     * connect unless one is in progress, leaving the retry to the connection callback.
     */
    private boolean  checkConnection() {
        if (mCamera.isConnected()) {
            return true;
        } else {
            mWait4CheckCloudUploadStatus = true;
            if (!mCamera.isConnecting()) {
                mCamera.connect();
            }
        }
        return false;
    }

    private void getDeviceCloudUploadStatus() {
        if (!checkConnection()) {
            return;
        }

        // Reads device info and OSS cloud settings in one password session. Further groups are
        // appended below, and commit must stay last so they are included.
        GetOptionSession session = mCamera.getOptions()
                .newGetSession()
                .usePassword()
                .setTimeout(15000)
                .closeAfterFinish()
                .appendDeviceInfo()
                .appendOSSCloudSetting()
                .addListener(new OptionSessionCallback() {
                    @Override
                    public void onSessionListener(MonitorDevice monitorDevice, int sessionResult, int tag, int resultCode) {
                        CloudServiceContact.IView view = getView();
                        if (!mEnabled || view == null) {
                            return;
                        }

                        // A failed read shows nothing, and nothing retries it.
                        if (sessionResult != 0) {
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

        // Non-NVR devices also fetch mode, system-operation and alarm settings.
        if (!mWrapper.isNVR()) {
            session.appendModeSetting()
                    .appendSystemOperation(false)
                    .appendAlarmSetting();
        }

        // Channel info and status are fetched only for multi-channel touch NVRs and gateways.
        if (mDevice.getChannelCount() > 1
                && (mWrapper.isTouchNVR() || mWrapper.isGateway())) {
            session.appendChannelInfo()
                    .appendChannelStatus();
        }

        session.commit();
    }

    /**
     * Compares the channel's binding with the device's per-channel cloud flag.
     * expectedUploadEnabled stays null when the two agree and otherwise holds the value to write;
     * for example, a bound channel whose flag reads false gets true.
     */
    private void syncCloudUploadStatus() {
        Options options = mDevice.getOptions();
        Boolean expectedUploadEnabled = null;
        if (mWrapper.getCloud().hasBound(mChannel)) {
            // For bound channels with cloud type 0 or 2, the motion or PIR prompt is shown without
            // the force-close tip; its result does not stop the sync.
            if (options.getChannelCloudType(mChannel) == 0 || options.getChannelCloudType(mChannel) == 2) {
                checkMotionStatusWhetherOpen(false);
            }
            getView().getLogger().setChannelStatus(mChannel, 1);

            getView().showCloudUploadStatus(true);

            if (!options.isChannelCloudEnabled(mChannel)) {
                expectedUploadEnabled = true;
            }
        } else {
            getView().getLogger().setChannelStatus(mChannel, 0);

            getView().showCloudUploadStatus(false);

            if (options.isChannelCloudEnabled(mChannel)) {
                expectedUploadEnabled = false;
            }
        }

        // The write is skipped without an active service, because the set session needs its
        // cloud_video value.
        if (expectedUploadEnabled != null && mCloudService != null) {
            mCamera.getOptions()
                    .newSetSession()
                    .usePassword()
                    .closeAfterFinish()
                    .setTimeout(15000)
                    .enableChannelCloudUpload(expectedUploadEnabled, mChannel, mCloudService.getCloud_video())
                    .commit();
        }
    }

    /**
     * Called after a successful bind whose service has cloud_video 0. It rereads mode, system and
     * alarm settings, plus channel data on multi-channel devices, before running the motion check.
     */
    private void getMotionStatus2CheckWhetherOpen() {
        GetOptionSession session = mCamera.getOptions()
                .newGetSession()
                .usePassword()
                .closeAfterFinish()
                .setTimeout(15000)
                .appendDeviceInfo()
                .appendModeSetting()
                .appendSystemOperation(false)
                .appendAlarmSetting();
        if (mDevice.getChannelCount() > 1) {
            session.appendChannelInfo()
                    .appendChannelStatus();
        }

        session.addListener(new OptionSessionCallback() {
                    @Override
                    public void onSessionListener(final MonitorDevice device, final int sessionResult, int tag, int resultCode) {
                        final CloudServiceContact.IView view = getView();
                        if (!mEnabled || view == null) {
                            return;
                        }

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Loading stays on while the service list is still loading. On a
                                // successful read that shows a prompt, the bind result is not
                                // shown; otherwise, even after a failed read, the bind is reported
                                // as successful.
                                if (!mWrapper.getCloud().isServicesLoading()) {
                                    view.dismissLoading();
                                }

                                if (sessionResult == 0) {
                                    if (checkMotionStatusWhetherOpen(true)) {
                                        return;
                                    }
                                }

                                view.showBindCloudResult(true, true);
                                view.getLogger().setChannelChangeStatus(mChannel, 1);
                            }
                        });
                    }
                })
                .commit();
    }

    /**
     * Returns true when it has shown a prompt. On a single-channel device that happens when motion
     * detection reads false; on a multi-channel device, when the channel type contains BATTERY_IPC
     * and its PIR status is 1. A null status or type counts as nothing to prompt.
     */
    private boolean checkMotionStatusWhetherOpen(boolean isShowTipsForForceClose) {
        Options options = mDevice.getOptions();
        if (mDevice.getChannelCount() == 1) {
            Boolean status = options.isMotionEnabled(false);
            if (status != null && !status) {
                getView().showOpenMotionManually(isShowTipsForForceClose);
                return true;
            }
        } else {
            String devType = options.getChannelDevType(mChannel);
            Integer channelPIRStatus = options.getChannelPIRStatus(mChannel);
            if (devType != null && devType.contains("BATTERY_IPC") && channelPIRStatus != null && channelPIRStatus == 1) {
                getView().showOpenChannelPIRManually(mChannel, isShowTipsForForceClose);
                return true;
            }
        }
        return false;
    }

    @Override
    public void bindCloudService() {
        // Handles the server side of the bind: any code other than 1 ends loading and reports
        // failure. On success this listener does nothing, and the device callback reports the
        // outcome.
        JAResultListener<Integer, BaseInfo> listener = new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer resultCode, BaseInfo info, IOException e) {
                CloudServiceContact.IView view = getView();
                if (view == null) {
                    return;
                }

                if (resultCode != 1) {
                    view.dismissLoading();
                    view.showBindCloudResult(false, true);

                    view.getLogger().setChannelChangeStatus(mChannel, 0);
                }
            }
        };

        OptionSessionCallback callback = new OptionSessionCallback() {
            @Override
            public void onSessionListener(final MonitorDevice device, final int sessionResult, int tag, int resultCode) {
                final CloudServiceContact.IView view = getView();
                if (!mEnabled || view == null) {
                    return;
                }

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A successful session with a cloud_video 0 service shows the result with
                        // its second flag false and lets the motion read finish the flow. Every
                        // other outcome ends loading here.
                        if (sessionResult == 0) {
                            if (mCloudService != null) {
                                boolean isMotionPush = mCloudService.getCloud_video() == 0;
                                if (isMotionPush) {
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

                        // The logger records 1 for a successful session and 0 otherwise, whatever
                        // the later motion check shows.
                        view.getLogger().setChannelChangeStatus(mChannel, sessionResult == 0 ? 1 : 0);
                    }
                });
            }
        };
        mWrapper.getCloud().operate(true, mChannel, true, listener, callback);
    }

    @Override
    public void unbindCloudService() {
        // A server failure leaves the channel bound, so the logger is set back to 1. Success is
        // left to the device callback.
        JAResultListener<Integer, BaseInfo> listener = new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer resultCode, BaseInfo info, IOException e) {
                final CloudServiceContact.IView view = getView();
                if (view == null) {
                    return;
                }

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
        };

        OptionSessionCallback callback = new OptionSessionCallback() {
            @Override
            public void onSessionListener(final MonitorDevice device, final int sessionResult, int tag, int resultCode) {
                final CloudServiceContact.IView view = getView();
                if (view == null) {
                    return;
                }

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.showUnbindCloudResult(sessionResult == 0);

                        // Logging is the reverse of binding: success records 0 and failure keeps
                        // 1.
                        view.getLogger().setChannelChangeStatus(mChannel, sessionResult == 0 ? 0 : 1);
                    }
                });
            }
        };
        mWrapper.getCloud().operate(false, mChannel, true, listener, callback);
    }

    @Override
    public Bundle getCloudOrderBundle() {
        // Uses the same keys that setArguments reads, so the next screen can resolve the same
        // device and channel. Only the from value differs from getCloudStoreBundle.
        Bundle bundle = new Bundle();
        bundle.putString("uid_key", mWrapper.getUID());
        bundle.putInt("channel", mChannel);
        bundle.putInt("from", 15);
        return bundle;
    }

    @Override
    public Bundle getCloudStoreBundle() {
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
        // Asks the view to show its dialog for the current channel.
        getView().showNoCloudDialog(mChannel);
    }

    /**
     * Connection changes are handled on the main thread through mHandler.
     */
    private final DeviceEventCallback mDeviceEventCallback = new DeviceEventCallback() {
        @Override
        public int onRegisterParamGet() {
            return 1;
        }

        @Override
        public void onConnectChanged(final MonitorDevice device, final int connectState, final int previousState) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // States not listed here are ignored. State 6 also runs a read deferred by
                    // checkConnection, clearing the flag first so a repeated state 6 does not read
                    // again.
                    switch (connectState) {
                        case 0: {
                            getView().showDeviceConnecting();
                        }
                        break;
                        case 6: {
                            getView().showDeviceConnected();

                            if (mWait4CheckCloudUploadStatus) {
                                mWait4CheckCloudUploadStatus = false;
                                getDeviceCloudUploadStatus();
                            }
                        }
                        break;
                        case 2:
                        case 9:
                        case 11:
                        case 12: {
                            getView().showDeviceConnectFailed();
                        }
                        break;
                        case 10: {
                            getView().showDeviceAuthFailed();
                        }
                        break;
                    }
                }
            });
        }
    };

}
