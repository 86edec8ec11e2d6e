/*
 * Answers cloud-storage questions for one device wrapper: whether it supports cloud storage, which
 * channels have bought or bound services, and whether a promotion or migration is offered. Bind
 * and unbind requests go to the cloud controller. On success the new per-channel status is written
 * into the wrapper's camera info and, where a camera is connected, pushed to the device as channel
 * cloud-upload options in one session. Buy and trial answers are cached per instance for the
 * interval below, while the account's service list and the free goods list sit in static fields
 * shared by every instance. Results reach callers through JAResultListener callbacks, with funcTag
 * 1 marking success.
 */
package com.dalvafen.modulelist.helper.wrapper;

import android.util.SparseArray;

import com.app.jagles.helper.voice.ThreadPool;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.base.BaseCloudController;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.ChannelStatusInfo;
import com.dalvafen.http.pojo.cloud.ChannelStatusInfoList;
import com.dalvafen.http.pojo.cloud.CloudResultInfo;
import com.dalvafen.http.pojo.cloud.CloudResultInfoList;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.dalvafen.http.pojo.cloud.CloudServiceInfoList;
import com.dalvafen.http.pojo.cloud.CloudTrialStatusInfo;
import com.dalvafen.http.pojo.cloud.GoodsInfo;
import com.dalvafen.http.pojo.cloud.GoodsListInfo;
import com.dalvafen.http.pojo.cloud.LvCloudServiceInfo;
import com.dalvafen.http.pojo.cloud.LvCloudServiceInfoList;
import com.dalvafen.http.pojo.cloud.PromoResultInfo;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.modulelist.absInterface.CloudAPI;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;

/**
 * Implements CloudAPI over one DeviceWrapper; instance fields hold this device's cached answers,
 * static fields hold account-wide caches.
 */
public class CloudHelper implements CloudAPI {

    /**
     * 询问云存购买/试用状态接口调用间隔
     */
    private static final int MILLISECOND_INTERVAL_OF_GET_CLOUD_STATUS = 20000;

    /**
     * Device whose info, camera list, channel count, UID and model every check reads.
     */
    private DeviceWrapper mWrapper;

    /**
     * Time in milliseconds of the last successful buy-status fetch; starting at 0 makes the first
     * check go to the server.
     */
    private long mGetCloudBuyStatusTime;
    /**
     * Last buy answer, returned while the fetch is younger than the interval.
     */
    private boolean mCanBuyCloud = false;
    /**
     * Trial counterpart of the buy timestamp, set only when a trial-status fetch succeeds.
     */
    private long mGetCloudTrialStatusTime;
    private boolean mCanTrialCloud = false;

    /**
     * Services for channels whose server status disagreed with the device, replaced on each
     * successful syncServerCloudStatus2Device; starts empty, not null.
     */
    private List<CloudServiceInfo> mBindCloudServiceInfoList = new ArrayList<>();


    public CloudHelper(DeviceWrapper wrapper) {
        mWrapper = wrapper;
    }

    /**
     * 检测当前设备是否不支持云存
     *
     * @return true: 不支持; false: 支持
     */
    private boolean thisDeviceNotSupportCloud() {
        // Any one of these disqualifies the device: cloud storage switched off in HabitCache, or
        // the wrapper reporting one of the listed device kinds. The support and bought-channel
        // checks start from this.
        return !HabitCache.enableCloudStore() || mWrapper.isIPDDNSDev()
                || mWrapper.isTutkDev() || mWrapper.isTemporaryDev() || mWrapper.isOneNetDevice();
    }

    @Override
    public boolean isSupport() {
        if (thisDeviceNotSupportCloud()) {
            return false;
        }

        // Supported when any capability code is 5, 8, 9, 11 or 17; a null list means no support.
        List<Integer> capabilities = mWrapper.getInfo().getCapabilities();
        if (capabilities != null) {
            for (Integer integer : capabilities) {
                if (integer == 5 || integer == 8 || integer == 9 || integer == 11 || integer == 17) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isSupportSuit() {
        if (thisDeviceNotSupportCloud()) {
            return false;
        }

        // Same scan as isSupport but without code 11, so a device whose only cloud code is 11
        // supports card but not suit.
        List<Integer> capabilities = mWrapper.getInfo().getCapabilities();
        if (capabilities != null) {
            for (Integer integer : capabilities) {
                if (integer == 5 || integer == 8 || integer == 9 || integer == 17) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isSupportCard() {
        if (thisDeviceNotSupportCloud()) {
            return false;
        }

        // Only code 11 counts here.
        List<Integer> capabilities = mWrapper.getInfo().getCapabilities();
        if (capabilities != null) {
            for (Integer integer : capabilities) {
                if (integer == 11) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int findFirstBoughtChannel() {
        if (thisDeviceNotSupportCloud()) {
            return -1;
        }

        // Walks the camera list in order and returns the channel number, not the list position, of
        // the first entry with a positive cloud id; -1 means none or unsupported.
        for (CameraInfo cameraInfo : mWrapper.getInfo().getCameralist()) {
            if (cameraInfo.getCloud_id() > 0) {
                return cameraInfo.getChannel();
            }
        }
        return -1;
    }

    @Override
    public JSONArray getBoughtChannel(boolean enabledOnly) {
        // An empty array, not null, is returned when unsupported or nothing is bought.
        JSONArray channels = new JSONArray();
        if (thisDeviceNotSupportCloud()) {
            return channels;
        }

        for (CameraInfo cameraInfo : mWrapper.getInfo().getCameralist()) {
            // Worked example: entries (channel 0, id 5, status 1), (channel 1, id 7, status 0),
            // (channel 2, id 0, status 1) give [0,1] when enabledOnly is false and [0] when true;
            // a zero cloud id never counts.
            if (cameraInfo.getCloud_id() > 0
                    && (!enabledOnly || cameraInfo.getCloud_status() == 1)) {
                channels.put(cameraInfo.getChannel());
            }
        }
        return channels;
    }

    @Override
    public boolean hasBought(int channel) {
        // An unknown channel reads as not bought.
        CameraInfo cameraInfo = mWrapper.getCameraInfo(channel);
        return cameraInfo != null && cameraInfo.getCloud_id() > 0;
    }

    @Override
    public boolean hasBound(int channel) {
        // Bound means cloud_status equals 1, whatever the cloud id.
        return mWrapper.getCameraInfo(channel).getCloud_status() == 1;
    }

    @Override
    public void operate(final boolean isBind, int channel, final boolean needSyncCloudStatus, final JAResultListener<Integer, BaseInfo> listener, final OptionSessionCallback callback) {
        // Wraps the single channel as a one-element JSON array, e.g. channel 3 becomes "[3]", the
        // format the private overload sends.
        JSONArray channels = new JSONArray();
        channels.put(channel);
        operate(isBind, channels.toString(), needSyncCloudStatus, listener, callback);
    }

    @Override
    public boolean operate(final boolean isBind, final boolean needSyncCloudStatus, final JAResultListener<Integer, BaseInfo> listener, final OptionSessionCallback callback) {
        // Uses every bought channel, enabled or not; returns false without a request when there is
        // none, true once the request is sent.
        final JSONArray channels = getBoughtChannel(false);
        if (channels.length() <= 0) {
            return false;
        }

        operate(isBind, channels.toString(), needSyncCloudStatus, listener, callback);
        return true;
    }

    private void operate(final boolean isBind, String channels, final boolean needSyncCloudStatus, final JAResultListener<Integer, BaseInfo> listener, final OptionSessionCallback callback) {
        BaseCloudController controller = OpenAPIManager.getInstance().getCloudController();
        String token = UserCache.getInstance().getAccessToken();
        String uid = mWrapper.getUID();
        // Converts the controller's CloudResultInfoList into a ChannelStatusInfoList so the caller
        // sees per-channel status; error fields are copied whenever a result object arrived.
        JAResultListener<Integer, CloudResultInfoList> callbackListener = new JAResultListener<Integer, CloudResultInfoList>() {
            @Override
            public void onResultBack(Integer funcTag, CloudResultInfoList resultInfoList, IOException error) {
                ChannelStatusInfoList newResultInfoList = new ChannelStatusInfoList();
                if (resultInfoList != null) {
                    newResultInfoList.setError(resultInfoList.getError());
                    newResultInfoList.setError_description(resultInfoList.getError_description());
                }

                // Only on success: each returned channel gets status 1 for bind or 0 for unbind,
                // and device sync runs before the caller's listener, so camera info is already
                // updated when the listener is notified.
                if (funcTag == 1) {
                    List<ChannelStatusInfo> list = new ArrayList<>();
                    newResultInfoList.setList(list);
                    for (CloudResultInfo cloudResultInfo : resultInfoList.getList()) {
                        ChannelStatusInfo channelStatusInfo = new ChannelStatusInfo();
                        channelStatusInfo.setChannel(cloudResultInfo.getChannel());
                        channelStatusInfo.setStatus(isBind ? 1 : 0);
                        list.add(channelStatusInfo);
                    }

                    syncDeviceCloudUploadStatus(needSyncCloudStatus, list, callback);
                }
                // Called on every outcome, with the original funcTag and error.
                listener.onResultBack(funcTag, newResultInfoList, error);
            }
        };
        controller.operate(token, uid, channels, isBind, CloudResultInfoList.class, callbackListener);
    }

    /**
     * 同步CloudStatus到各个通道Cloud Upload属性
     */
    private void syncDeviceCloudUploadStatus(boolean needSyncCloudStatus, List<ChannelStatusInfo> infoList, OptionSessionCallback callback) {
        // The session stays null when no sync is wanted or no camera is connected; then only the
        // local camera info changes.
        SetOptionSession session = null;
        if (needSyncCloudStatus) {
            MonitorCamera camera;
            // Needs a non-empty list when syncing: the first entry's channel is tried first, then
            // channels from 0 up to the channel count are scanned for any connected camera. One
            // session then carries the settings of all channels.
            int channelId = infoList.get(0).getChannel();
            camera = mWrapper.getDevice().getCamera(channelId);
            if (camera != null && camera.isConnected()) {
                // Built with the device password, closed after the commit finishes, timeout 15000.
                session = camera.getOptions().newSetSession().usePassword()
                        .closeAfterFinish()
                        .setTimeout(15000);
            }

            if (session == null) {
                for (int index = 0; index < mWrapper.getChannelCount(); index++) {
                    camera = mWrapper.getDevice().getCamera(index);
                    if (camera != null && camera.isConnected()) {
                        session = camera.getOptions().newSetSession().usePassword()
                                .closeAfterFinish()
                                .setTimeout(15000);
                        break;
                    }
                }
            }
        }

        for (ChannelStatusInfo channelStatusInfo : infoList) {
            // Local camera info is updated for every entry even without a session, keeping
            // hasBound and getBoughtChannel in step with the server.
            mWrapper.getCameraInfo(channelStatusInfo.getChannel()).setCloud_status(channelStatusInfo.getStatus());

            if (session != null) {
                // Status 1 enables upload, anything else disables it; the type carries the
                // service's cloud video value when the entry came from
                // syncServerCloudStatus2Device and is not set by operate.
                session.enableChannelCloudUpload(channelStatusInfo.getStatus() == 1,
                        channelStatusInfo.getChannel(),
                        channelStatusInfo.getType());
            }
        }

        if (session != null) {
            // One commit sends all queued channel changes; the callback hears the session's
            // outcome.
            session.addListener(callback).commit();
        }
    }

    @Override
    public boolean syncServerCloudStatus2Device(JAResultListener<Integer, BaseInfo> listener, OptionSessionCallback callback) {
        // Compares the server's view held in camera info with the device's options for each
        // channel both know about, then fetches the disagreeing services and pushes their server
        // status to the device.
        Options options = mWrapper.getDevice().getOptions();
        JSONArray ids = new JSONArray();
        try {
            int cloudChannelCount = options.getCloudChannelCount();
            int channelCount = mWrapper.getChannelCount();
            // Only channels present in both counts are checked, e.g. 8 device channels and 4 cloud
            // channels check channels 0 to 3. A zero count reports -1 and returns true.
            int count = Math.min(cloudChannelCount, channelCount);
            if (count == 0) {
                listener.onResultBack(-1, null, null);
                return true;
            }
            for (int index = 0; index < count; index++) {
                CameraInfo cameraInfo = mWrapper.getCameraInfo(index);
                // ^ binds tighter than &&, so a channel qualifies when it has a cloud id and its
                // bound flag (status 1) differs from the device's enabled flag, e.g. status 1 with
                // upload disabled, or status 0 with upload enabled.
                if (cameraInfo.getCloud_id() > 0 && cameraInfo.getCloud_status() == 1 ^ options.isChannelCloudEnabled(index)) {
                    ids.put(cameraInfo.getCloud_id());
                }
            }
        } catch (Exception e) {
        }

        // False means nothing to sync and no request was made; the listener is not called in this
        // case.
        if (ids.length() == 0) {
            return false;
        }

        BaseCloudController controller = OpenAPIManager.getInstance().getCloudController();
        String token = UserCache.getInstance().getAccessToken();
        // Requests only the services whose ids were collected.
        controller.getCloudList(token, ids.toString(), CloudServiceInfoList.class, new JAResultListener<Integer, CloudServiceInfoList>() {
            @Override
            public void onResultBack(Integer funcTag, CloudServiceInfoList cloudServiceInfoList, IOException error) {
                // On success the fetched services replace mBindCloudServiceInfoList and each
                // becomes a status entry from its bind status, channel and cloud video type; the
                // sync result reaches the caller through callback, not listener.
                if (funcTag == 1) {
                    List<ChannelStatusInfo> list = new ArrayList<>();
                    mBindCloudServiceInfoList = cloudServiceInfoList.getList();
                    for (CloudServiceInfo cloudServiceInfo : mBindCloudServiceInfoList) {
                        ChannelStatusInfo channelStatusInfo = new ChannelStatusInfo();
                        channelStatusInfo.setStatus(cloudServiceInfo.getBind_status().getCloud_status());
                        channelStatusInfo.setChannel(cloudServiceInfo.getChal());
                        channelStatusInfo.setType(cloudServiceInfo.getCloud_video());
                        list.add(channelStatusInfo);
                    }
                    syncDeviceCloudUploadStatus(true, list, callback);
                } else {

                    // Failures go to listener.
                    listener.onResultBack(funcTag, cloudServiceInfoList, error);
                }
            }
        });
        return true;
    }

    @Override
    public void checkWhetherCanBuyOrNot(JAResultListener<Integer, Object> listener) {
        // Worked example: a last fetch at 100000 ms and a call at 115000 ms differ by 15000,
        // within the interval, so the cached answer comes back at once with funcTag 1.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - mGetCloudBuyStatusTime <= MILLISECOND_INTERVAL_OF_GET_CLOUD_STATUS) {
            listener.onResultBack(1, mCanBuyCloud, null);
            return;
        }

        BaseCloudController cloudController = OpenAPIManager.getInstance().getCloudController();
        cloudController.getCloudStatus(UserCache.getInstance().getAccessToken(), mWrapper.getInfo().getEseeid(), ChannelStatusInfoList.class, new JAResultListener<Integer, ChannelStatusInfoList>() {
            @Override
            public void onResultBack(Integer funcTag, ChannelStatusInfoList cloudStatusInfo, IOException error) {
                if (funcTag == 1) {
                    // Buying is allowed unless some channel reports status 0; a null or empty list
                    // allows it.
                    boolean canBuy = true;
                    if (cloudStatusInfo != null && cloudStatusInfo.getList() != null) {
                        for (ChannelStatusInfo statusInfo : cloudStatusInfo.getList()) {
                            if (statusInfo.getStatus() == 0) {
                                canBuy = false;
                                break;
                            }
                        }
                    }

                    // Only a successful answer refreshes the cache; failures leave the previous
                    // time, so the next call asks again.
                    mGetCloudBuyStatusTime = System.currentTimeMillis();
                    mCanBuyCloud = canBuy;
                    listener.onResultBack(funcTag, canBuy, null);
                } else if (funcTag == -2) {
                    // funcTag -2 passes the server's error value as data instead of a Boolean.
                    listener.onResultBack(funcTag, cloudStatusInfo.getError(), null);
                } else {
                    listener.onResultBack(funcTag, null, null);
                }
            }
        });
    }

    private void checkWhetherCanTrailOrNot(JAResultListener<Integer, Object> listener) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - mGetCloudTrialStatusTime <= MILLISECOND_INTERVAL_OF_GET_CLOUD_STATUS) {
            listener.onResultBack(1, mCanTrialCloud, null);
            return;
        }

        final String eseeId = mWrapper.getInfo().getEseeid();
        // The single id is wrapped in square brackets as a one-element list.
        String eseeIds = "[" + eseeId + "]";
        BaseCloudController cloudController = OpenAPIManager.getInstance().getCloudController();
        cloudController.getCloudTrialStatus(UserCache.getInstance().getAccessToken(), eseeIds, CloudTrialStatusInfo.class, new JAResultListener<Integer, CloudTrialStatusInfo>() {

            @Override
            public void onResultBack(Integer funcTag, CloudTrialStatusInfo responseBody, IOException error) {
                if (funcTag == 1) {
                    // Only the first entry is read, and it must carry this device's id.
                    List<CloudTrialStatusInfo.TrialList> list = responseBody.getList();
                    boolean canTrial = false;
                    if (list != null && !list.isEmpty()) {
                        CloudTrialStatusInfo.TrialList status = list.get(0);
                        if (status.getEseeid().equals(eseeId)) {
                            if (status.getTrial_status() == 0) {
                                // Trial_status 0 with either more than one channel or the
                                // is_single flag set allows a trial; every other case caches
                                // false.
                                canTrial = mWrapper.getChannelCount() > 1 || status.isIs_single();
                            }
                        }
                    }

                    mGetCloudTrialStatusTime = System.currentTimeMillis();
                    mCanTrialCloud = canTrial;

                    listener.onResultBack(funcTag, canTrial, null);
                } else if (funcTag == -2) {
                    listener.onResultBack(funcTag, responseBody.getError(), null);
                } else {
                    listener.onResultBack(funcTag, null, null);
                }
            }
        });
    }

    @Override
    public void checkWhetherCanBuyPromotionOrNot(final JAResultListener<Integer, Object> listener) {
        // Three steps each gate the next: buy allowed, then trial allowed, then free goods matched
        // to this device. A false answer ends with null data; a non-Boolean answer such as an
        // error value is passed through unchanged.
        checkWhetherCanBuyOrNot(new JAResultListener<Integer, Object>() {
            @Override
            public void onResultBack(Integer funcTag, Object data, IOException error) {
                if (data instanceof Boolean) {
                    if ((boolean) data) {
                        checkWhetherCanTrailOrNot(new JAResultListener<Integer, Object>() {
                            @Override
                            public void onResultBack(Integer funcTag, Object data, IOException error) {
                                if (data instanceof Boolean) {
                                    if ((boolean) data) {
                                        getFreeGoods(listener);
                                    } else {
                                        listener.onResultBack(funcTag, null, null);
                                    }
                                } else {
                                    listener.onResultBack(funcTag, data, error);
                                }
                            }
                        });
                    } else {
                        listener.onResultBack(funcTag, null, null);
                    }
                } else {
                    listener.onResultBack(funcTag, data, error);
                }
            }
        });
    }

    /**
     * Shared by every instance; volatile so a list written on one thread is seen by another.
     */
    private static volatile GoodsListInfo sGoodsListInfo;
    /**
     * Time of the goods fetch; reset to 0 by clearServicesAndGoods.
     */
    private static volatile long sGoodsTime;

    private void getFreeGoods(final JAResultListener<Integer, Object> listener) {
        // The static goods cache is shared by all devices for 20 seconds. A cache hit is matched
        // against this device in the same way as a freshly fetched list.
        GoodsListInfo cachedGoods = sGoodsListInfo;
        if (cachedGoods != null && System.currentTimeMillis() - sGoodsTime < MILLISECOND_INTERVAL_OF_GET_CLOUD_STATUS) {
            matchFreeGoods(cachedGoods.getList(), listener);
            return;
        }

        OpenAPIManager.getInstance().getCloudController().getFreeGoods(GoodsListInfo.class, new JAResultListener<Integer, GoodsListInfo>() {

            @Override
            public void onResultBack(Integer funcTag, GoodsListInfo responseBody, IOException error) {
                // Only a successful, non-null response is cached and matched.
                if (funcTag == 1 && responseBody != null) {
                    sGoodsListInfo = responseBody;
                    sGoodsTime = System.currentTimeMillis();
                    matchFreeGoods(responseBody.getList(), listener);
                }
            }
        });
    }

    private void matchFreeGoods(List<GoodsInfo> goodsList, JAResultListener<Integer, Object> listener) {
        if (goodsList == null || goodsList.isEmpty()) {
            // When the goods list is empty, the listener gets null data.
            listener.onResultBack(1, null, null);
            return;
        }

        // Counts camera entries with cloud id 0, which have no service yet.
        int boughtChannelCount = 0;
        for (CameraInfo cameraInfo : mWrapper.getInfo().getCameralist()) {
            if (cameraInfo.getCloud_id() == 0) {
                boughtChannelCount++;
            }
        }

        boolean matched = false;
        for (GoodsInfo goodsInfo : goodsList) {
            // Only goods with stock left and type kind 1 or 2 are considered.
            if (goodsInfo.getGoods_count() > 0 && (goodsInfo.getType_kind() == 1 || goodsInfo.getType_kind() == 2)) {
                // Single-channel goods fit only single-channel devices; the first match ends the
                // search. Multi-channel goods need at least that many free channels. Several may
                // match, so the listener can be called more than once; with no match it gets null
                // data.
                if (goodsInfo.getChannel_count() == 1) {
                    if (mWrapper.getChannelCount() == 1) {
                        matched = true;
                        callbackCloudGoodsIfDevMatch(goodsInfo, listener);
                        break;
                    }
                    continue;
                }
                // Worked example: a 4-channel device with 3 entries at cloud id 0 skips 1-channel
                // and 4-channel goods but matches a 2-channel item.
                if (boughtChannelCount >= goodsInfo.getChannel_count()) {
                    matched = true;
                    callbackCloudGoodsIfDevMatch(goodsInfo, listener);
                }
            }
        }
        if (!matched) {
            listener.onResultBack(1, null, null);
        }
    }

    private void callbackCloudGoodsIfDevMatch(GoodsInfo goodsInfo, JAResultListener<Integer, Object> listener) {
        // The allow-buy mode decides how the device model is checked against spe_type_name, a
        // substring test via contains.
        int alow_buy = goodsInfo.getAllow_buy();
        // NOT_LIMIT: offered to every model.
        if (alow_buy == GoodsInfo.NOT_LIMIT) {
            listener.onResultBack(1, goodsInfo, null);
        } else if (alow_buy == GoodsInfo.ALLOW_BUY) {
            // ALLOW_BUY: offered only when the model appears in spe_type_name; a null or empty
            // name offers nothing.
            if (goodsInfo.getSpe_type_name() == null || goodsInfo.getSpe_type_name().isEmpty()) {
                listener.onResultBack(1, null, null);
                return;
            }
            if (goodsInfo.getSpe_type_name().contains(mWrapper.getModel())) {
                listener.onResultBack(1, goodsInfo, null);
            } else {
                listener.onResultBack(1, null, null);
            }
        } else if (alow_buy == GoodsInfo.NOT_ALLOW_BUY) {
            // NOT_ALLOW_BUY: the name lists excluded models, so a null or empty name excludes
            // none.
            if (goodsInfo.getSpe_type_name() == null || goodsInfo.getSpe_type_name().isEmpty()) {
                listener.onResultBack(1, goodsInfo, null);
                return;
            }
            if (!goodsInfo.getSpe_type_name().contains(mWrapper.getModel())) {
                listener.onResultBack(1, goodsInfo, null);
            } else {
                listener.onResultBack(1, null, null);
            }
        }
    }

    @Override
    public void createPromotionService(GoodsInfo goodsInfo, final JAResultListener<Integer, BaseInfo> listener) {
        // Picks list positions of camera entries with cloud id 0, stopping once the goods' channel
        // count is reached; fewer are picked when the device has fewer such entries.
        JSONArray channelArray = new JSONArray();
        List<CameraInfo> cameralist = mWrapper.getInfo().getCameralist();
        int count = 0;
        for (int index = 0; index < cameralist.size(); index++) {
            if (cameralist.get(index).getCloud_id() == 0) {
                channelArray.put(index);
                count++;

                if (count == goodsInfo.getChannel_count()) {
                    break;
                }
            }
        }
        final String channels = channelArray.toString();
        // Sends token, device id, goods id, chosen channels and model.
        OpenAPIManager.getInstance().getCloudController().addServiceByPromo(UserCache.getInstance().getAccessToken(), mWrapper.getInfo().getEseeid(), goodsInfo.getGoods_id(), channels, mWrapper.getModel(), PromoResultInfo.class, new JAResultListener<Integer, PromoResultInfo>() {
            @Override
            public void onResultBack(Integer funcTag, PromoResultInfo responseBody, IOException error) {
                if (funcTag == 1) {
                    // Clears the shared service cache so the next loadServices fetches the list
                    // that now includes the promo service.
                    sList = null;
                    if (responseBody.getCloud_list() != null && !responseBody.getCloud_list().isEmpty()) {

                        // When the promo created services, the same channels are bound at once
                        // with device sync and no option callback; the bind result is reported
                        // with funcTag 1 whatever the bind outcome.
                        operate(true, channels, true, new JAResultListener<Integer, BaseInfo>() {

                            @Override
                            public void onResultBack(Integer funcTag, BaseInfo responseBody, IOException error) {
                                listener.onResultBack(1, responseBody, error);
                            }
                        }, null);
                        return;
                    }
                }

                // A success without created services is reported as -1; failures keep their tag.
                listener.onResultBack(funcTag == 1 ? -1 : funcTag, null, error);
            }
        });
    }

    @Override
    public void checkWhetherCanMigrateCloudOrNot(final JAResultListener<Integer, Object> listener) {
        checkWhetherCanBuyOrNot(new JAResultListener<Integer, Object>() {
            @Override
            public void onResultBack(Integer funcTag, Object data, IOException error) {
                // Migration is offered when buying is allowed; the service list is loaded first so
                // getIdleServices is filled, and true is reported with the load's funcTag whatever
                // that result.
                if (data instanceof Boolean && (boolean) data) {
                    loadServices(new JAResultListener<Integer, CloudServiceInfoList>() {

                        @Override
                        public void onResultBack(Integer funcTag, CloudServiceInfoList responseBody, IOException error) {
                            listener.onResultBack(funcTag, true, error);
                        }
                    });
                } else {
                    listener.onResultBack(funcTag, false, error);
                }
            }
        });
    }

    /**
     * Idle services from the last parse; null until then, and the returned list is the live one
     * that the next parse clears.
     */
    private List<CloudServiceInfo> mIdleCloudServices;

    @Override
    public List<CloudServiceInfo> getIdleServices() {
        return mIdleCloudServices;
    }

    @Override
    public List<CloudServiceInfo> getBindServiceInfoList() {
        return mBindCloudServiceInfoList;
    }

    /**
     * Account-wide service list shared by every instance; null means not loaded.
     */
    private static CloudServiceInfoList sList;
    /**
     * Request tag from getCloudList while a load is in flight; 0 means idle.
     */
    private static volatile long sCloudServiceTag;

    /**
     * Drops both static caches so the next loadServices and getFreeGoods fetch again.
     */
    public static void clearServicesAndGoods() {
        sList = null;
        sGoodsTime = 0;
        sGoodsListInfo = null;
    }

    @Override
    public boolean isServicesLoaded() {
        return sList != null;
    }

    @Override
    public boolean isServicesLoading() {
        return sCloudServiceTag != 0;
    }

    @Override
    public List<LvCloudServiceInfo> getLvIdleServices() {
        return null;
    }

    @Override
    public void loadLvServices(JAResultListener<Integer, LvCloudServiceInfoList> listener) {

    }

    @Override
    public void loadServices(final JAResultListener<Integer, CloudServiceInfoList> listener) {
        if (isServicesLoaded()) {
            // A cached list is still parsed against this device, since the split depends on its
            // UID and channel count.
            parseCloudList(sList.getList());
            if (listener != null) {
                listener.onResultBack(1, sList, null);
            }
            return;
        }

        // Another load is running, so a pool thread polls every second until its tag returns to 0,
        // then parses and reports 1 if a list was stored or -1 if not.
        if (sCloudServiceTag != 0) {
            ThreadPool.execute(new Runnable() {

                @Override
                public void run() {
                    while (sCloudServiceTag != 0) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    if (sList != null) {
                        parseCloudList(sList.getList());
                    }
                    if (listener != null) {
                        listener.onResultBack(sList != null ? 1 : -1, sList, null);
                    }
                }
            });
            return;
        }

        sList = null;
        BaseCloudController controller = OpenAPIManager.getInstance().getCloudController();
        // Storing the call's return value marks the load as running; the callback resets it to 0
        // before notifying.
        sCloudServiceTag = controller.getCloudList(UserCache.getInstance().getAccessToken(), "", CloudServiceInfoList.class, new JAResultListener<Integer, CloudServiceInfoList>() {
            @Override
            public void onResultBack(Integer funcTag, CloudServiceInfoList responseBody, IOException error) {
                // Only a success with a positive count is cached, so an empty account leaves sList
                // null and the next call asks again.
                if (funcTag == 1 && responseBody.getCount() > 0) {
                    sList = responseBody;
                    parseCloudList(responseBody.getList());
                }
                sCloudServiceTag = 0;
                if (listener != null) {
                    listener.onResultBack(funcTag, responseBody, error);
                }
            }
        });
    }

    /**
     * Maps a channel number to this device's services, sorted by start time; built by
     * parseCloudList.
     */
    private SparseArray<List<CloudServiceInfo>> mCloudSparseArray;

    @Override
    public List<CloudServiceInfo> getChannelServices(int channelId) {
        // Null means never parsed; otherwise a copy, empty when the channel has none, so callers
        // cannot change the map.
        if (mCloudSparseArray != null) {
            List<CloudServiceInfo> list = mCloudSparseArray.get(channelId);
            if (list != null) {
                return new ArrayList<>(list);
            } else {
                return new ArrayList<>(1);
            }
        }

        return null;
    }

    private void parseCloudList(List<CloudServiceInfo> allList) {
        // Reuses and clears both containers so each parse starts from scratch.
        if (mCloudSparseArray != null) {
            mCloudSparseArray.clear();
        } else {
            mCloudSparseArray = new SparseArray<>();
        }

        if (mIdleCloudServices == null) {
            mIdleCloudServices = new ArrayList<>();
        } else {
            mIdleCloudServices.clear();
        }

        for (final CloudServiceInfo service : allList) {
            // Idle means unbound (state 0, no esee id), already started (start seconds times 1000
            // compared with milliseconds), type kind 1 or 2, and either cloud video 0 or a
            // single-channel device.
            if (service.getBind_status().getState() == 0 && service.getBind_status().getEseeid() == null &&
                    service.getCloud_starttime() * 1000L <= System.currentTimeMillis()
                    && (service.getType_kind() == 1 || service.getType_kind() == 2)
                    && (service.getCloud_video() == 0 || mWrapper.getChannelCount() == 1)) {

                mIdleCloudServices.add(service);
            } else if (mWrapper.getUID().equals(service.getEsee_id()) && service.getBind_status() != null) {
                List<CloudServiceInfo> list = mCloudSparseArray.get(service.getBind_status().getChannel());
                if (list == null) {
                    list = new ArrayList<>();
                    mCloudSparseArray.put(service.getBind_status().getChannel(), list);
                }
                list.add(service);
            }
        }

        for (int index = 0; index < mCloudSparseArray.size(); index++) {
            int key = mCloudSparseArray.keyAt(index);
            // Each channel's list is ordered by ascending start time, earliest first.
            Collections.sort(mCloudSparseArray.get(key), new Comparator<CloudServiceInfo>() {
                @Override
                public int compare(CloudServiceInfo o1, CloudServiceInfo o2) {
                    return Long.compare(o1.getCloud_starttime(), o2.getCloud_starttime());
                }
            });
        }
    }
}
