/*
 * Wraps one device's cloud-storage state for the cloud pages: which channels have a bought or
 * bound service, the device's list of cloud services, and the free trial goods it can still claim.
 * Channel answers come from the wrapper's camera list; the service list and the goods list are
 * fetched through the cloud controller and kept in static fields, so every instance shares them.
 * Each instance keeps its own map of the services bound to it, grouped by channel, and rebuilds it
 * from the shared list on each load. Results go back through JAResultListener callbacks, which can
 * run on network or pool threads.
 */
package com.dalvafen.modulelist.helper.wrapper;

import android.util.SparseArray;

import com.app.jagles.helper.voice.ThreadPool;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.ChannelStatusInfo;
import com.dalvafen.http.pojo.cloud.ChannelStatusInfoList;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.dalvafen.http.pojo.cloud.CloudServiceInfoList;
import com.dalvafen.http.pojo.cloud.GoodsInfo;
import com.dalvafen.http.pojo.cloud.LvCloudServiceInfo;
import com.dalvafen.http.pojo.cloud.LvCloudServiceInfoList;
import com.dalvafen.http.pojo.cloud.LvGoodInfo;
import com.dalvafen.http.pojo.cloud.LvGoodsListInfo;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.http.pojo.device.DeviceThirdParamInfo;
import com.dalvafen.modulelist.absInterface.CloudAPI;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.UserCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LvCloudHelper implements CloudAPI {
    private static final String TAG = "LvCloudHelper";

    // 获取新手权益商品的缓存间隔 20秒
    private static final int MILLISECOND_INTERVAL_OF_GET_CLOUD_STATUS = 20 * 1000;

    private DeviceWrapper mWrapper;

    /**
     * Null until parseCloudList first runs; getChannelServices returns null until then, and an
     * empty list afterwards for channels with no bound service.
     */
    private SparseArray<List<CloudServiceInfo>> mCloudSparseArray;
    /**
     * Receives every entry of the last parsed list, bound or not; getLvIdleServices hands out this
     * same list object, which a later parse clears and refills.
     */
    private List<LvCloudServiceInfo> mIdleCloudServices;
    /**
     * Static and shared by all instances; set only when a fetch succeeds with a count above zero,
     * so an empty result leaves it null and the next load fetches again.
     */
    private static LvCloudServiceInfoList sList;

    /**
     * Holds the value returned by the service-list request while it is in flight; zero means no
     * request is running, and waiting threads poll it.
     */
    private static volatile long sCloudServiceTag;
    /**
     * Time in milliseconds at which sGoodsListInfo was last stored; with the 20-second interval it
     * decides whether getFreeGoods fetches again.
     */
    private static volatile long sGoodsTime;
    private static LvGoodsListInfo sGoodsListInfo;

    private String mIotId;


    /**
     * The wrapper is the source of the UID, camera list, channel count and live cameras for every
     * check below.
     */
    public LvCloudHelper(DeviceWrapper wrapper) {
        mWrapper = wrapper;
    }

    @Override
    public boolean isSupport() {
        // Shared devices get no cloud features; the same test gates the suit, card and channel
        // queries.
        return !mWrapper.isFromShare();
    }

    @Override
    public boolean isSupportSuit() {
        return !mWrapper.isFromShare();
    }

    @Override
    public boolean isSupportCard() {
        return !mWrapper.isFromShare();
    }

    /**
     * 获取第一个已购买服务的通道
     */
    @Override
    public int findFirstBoughtChannel() {
        // Returns the channel of the first camera in list order whose cloud_id is positive, or -1
        // for a shared device or when none has one.
        if (mWrapper.isFromShare()) {
            return -1;
        }

        List<CameraInfo> cameraInfos = mWrapper.getInfo().getCameralist();
        for (CameraInfo cameraInfo : cameraInfos) {
            if (cameraInfo.getCloud_id() > 0) {
                return cameraInfo.getChannel();
            }
        }
        return -1;
    }

    /**
     * 获取已购买服务的通道，onlyBound 为 true 时只返回已绑定的
     */
    @Override
    public JSONArray getBoughtChannel(boolean onlyBound) {
        JSONArray array = new JSONArray();
        if (mWrapper.isFromShare()) {
            return array;
        }

        // Example: cameras with (cloud_id, cloud_status) of (5,1) on channel 0, (3,0) on channel 1
        // and (0,0) on channel 2 give [0,1], or [0] when onlyBound is true.
        List<CameraInfo> cameraInfos = mWrapper.getInfo().getCameralist();
        for (CameraInfo cameraInfo : cameraInfos) {
            if (cameraInfo.getCloud_id() > 0
                    && (!onlyBound || cameraInfo.getCloud_status() == 1)) {
                array.put(cameraInfo.getChannel());
            }
        }

        return array;
    }

    @Override
    public boolean hasBought(int channel) {
        // A positive cloud_id counts as bought; hasBound below checks only cloud_status == 1.
        return mWrapper.getCameraInfo(channel).getCloud_id() > 0;
    }

    @Override
    public boolean hasBound(int channel) {
        return mWrapper.getCameraInfo(channel).getCloud_status() == 1;
    }

    @Override
    public boolean syncServerCloudStatus2Device(JAResultListener<Integer, BaseInfo> listener, OptionSessionCallback callback) {
        return false;
    }

    @Override
    public void operate(boolean isBind, int channel, boolean isNeedSyncStatus2Device, JAResultListener<Integer, BaseInfo> listener, OptionSessionCallback callback) {
        // Hands an empty channel string to the private overload, where only isBind picks the path.
        operate(isBind, "", isNeedSyncStatus2Device, listener, callback);
    }

    @Override
    public boolean operate(boolean isBind, boolean isNeedSyncStatus2Device,
                           JAResultListener<Integer, BaseInfo> listener, OptionSessionCallback callback) {
        // Shared devices and devices with no positive cloud_id give an empty array, so the method
        // returns false and nothing is started.
        JSONArray array = getBoughtChannel(false);
        int count = array.length();
        if (count <= 0) {
            return false;
        }
        // The channels go on as JSON text, for example "[0,1]".
        operate(isBind, array.toString(), isNeedSyncStatus2Device, listener, callback);
        return true;
    }

    private void operate(boolean isBind, String channels, boolean isNeedSyncStatus2Device, final JAResultListener<Integer, BaseInfo> listener, OptionSessionCallback callback) {
        // Bind goes to the plan-list step and unbind to the unbind step; the channels string is
        // not passed on.
        if (isBind) {
            handleBindService(isNeedSyncStatus2Device, listener, callback);
        } else {
            handleUnBindService(isNeedSyncStatus2Device, listener, callback);
        }
    }

    /**
     * 查询事件录制计划列表
     */
    private void handleBindService(boolean isNeedSyncStatus2Device, final JAResultListener<Integer, BaseInfo> listener, OptionSessionCallback callback) {
        queryEventRecordPlanList(isNeedSyncStatus2Device, listener, callback);
    }

    /**
     * 解绑事件录制计划
     */
    private void handleUnBindService(boolean isNeedSyncStatus2Device, final JAResultListener<Integer, BaseInfo> listener, OptionSessionCallback callback) {
        unbindEventRecordPlan2Dev(isNeedSyncStatus2Device, listener, callback);
    }

    /**
     * 绑定或解绑成功，更新服务器云存储状态和设备云上传状态
     */
    private void handleOperateSuccess(boolean isBind, boolean isNeedSyncStatus2Device,
                                      final JAResultListener<Integer, BaseInfo> listener, OptionSessionCallback callback) {
        // Reports the new state to the server as 1 for bind and 2 for unbind; the reply is
        // ignored, and the steps below run without waiting for it.
        OpenAPIManager.getInstance().getCloudController().setLvCloudStatus(mWrapper.getUID(), isBind ? 1 : 2, DeviceThirdParamInfo.class, new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer code, BaseInfo info, IOException exception) {

            }
        });

        ChannelStatusInfoList callbackInfo = new ChannelStatusInfoList();
        List<ChannelStatusInfo> callbackList = new ArrayList<>();
        callbackInfo.setList(callbackList);

        // The result always holds one entry, channel 0, with status 1 after a bind and 0 after an
        // unbind.
        ChannelStatusInfo info = new ChannelStatusInfo();
        info.setChannel(0);
        info.setStatus(isBind ? 1 : 0);
        callbackList.add(info);

        syncDeviceCloudUploadStatus(isNeedSyncStatus2Device, callbackList, callback);

        // The listener is called on every run and must not be null; code 1 is reported even before
        // the server call above has answered.
        listener.onResultBack(1, callbackInfo, null);
    }

    /**
     * 更新本地通道云存储状态，需要同步且设备已连接时，同时下发通道云上传开关
     */
    private void syncDeviceCloudUploadStatus(boolean isNeedSyncStatus2Device, List<ChannelStatusInfo> list, OptionSessionCallback callback) {
        // A set session is opened only when sync is asked for and the camera of the first entry's
        // channel is connected; otherwise only the local state changes.
        SetOptionSession session = null;
        if (isNeedSyncStatus2Device) {
            int channel = list.get(0).getChannel();
            MonitorCamera camera = mWrapper.getDevice().getCamera(channel);
            if (camera.isConnected()) {
                // The session uses the device password, closes itself once finished and times out
                // after 15000 ms.
                session = camera.getOptions().newSetSession().usePassword().closeAfterFinish().setTimeout(15000);
            }
        }

        for (ChannelStatusInfo info : list) {
            // The cached camera info is updated for every entry, whether or not a session exists.
            mWrapper.getCameraInfo(info.getChannel()).setCloud_status(info.getStatus());
            if (session != null) {
                session.enableChannelCloudUpload(info.getStatus() == 1, info.getChannel(), info.getType());
            }
        }

        if (session != null) {
            // Commits once, after every channel switch is queued, so the device receives them in a
            // single session and callback hears its result.
            session.addListener(callback).commit();
        }
    }

    private void bindEventRecordPlan2Dev(String channel, boolean isNeedSyncStatus2Device, final JAResultListener<Integer, BaseInfo> listener, OptionSessionCallback callback) {
    }

    private void unbindEventRecordPlan2Dev(boolean isNeedSyncStatus2Device, final JAResultListener<Integer, BaseInfo> listener, OptionSessionCallback callback) {
    }

    private void bindRecordPlan2Dev(String channel, boolean isNeedSyncStatus2Device, final JAResultListener<Integer, BaseInfo> listener, OptionSessionCallback callback) {
    }

    private void unbindRecordPlan2Dev(boolean isNeedSyncStatus2Device, final JAResultListener<Integer, BaseInfo> listener, OptionSessionCallback callback) {
    }

    private void queryEventRecordPlanList(boolean isNeedSyncStatus2Device, final JAResultListener<Integer, BaseInfo> listener, OptionSessionCallback callback) {
    }

    private void queryRecordPlanList(boolean isNeedSyncStatus2Device, final JAResultListener<Integer, BaseInfo> listener, OptionSessionCallback callback) {
    }

    @Override
    public void checkWhetherCanBuyOrNot(JAResultListener<Integer, Object> listener) {
        // Answers at once, on the caller's thread, with code 1 and true.
        listener.onResultBack(1, true, null);
    }


    @Override
    public void checkWhetherCanMigrateCloudOrNot(final JAResultListener<Integer, Object> listener) {
        checkWhetherCanBuyOrNot(new JAResultListener<Integer, Object>() {
            @Override
            public void onResultBack(Integer code, Object data, IOException exception) {
                if (data instanceof Boolean && (Boolean) data) {
                    // Migration is reported as true with the load's code once loading ends,
                    // whether or not a list was stored.
                    loadLvServices(new JAResultListener<Integer, LvCloudServiceInfoList>() {
                        @Override
                        public void onResultBack(Integer code, LvCloudServiceInfoList info, IOException exception) {
                            listener.onResultBack(code, true, exception);
                        }
                    });
                } else {
                    listener.onResultBack(code, false, exception);
                }
            }
        });
    }

    @Override
    public void checkWhetherCanBuyPromotionOrNot(final JAResultListener<Integer, Object> listener) {
        // Without a listener nothing is checked.
        if (null == listener) {
            return;
        }

        // 1、检测是否可以购买
        // 2、可以购买且可体验时，获取新手权益
        checkWhetherCanBuyOrNot(new JAResultListener<Integer, Object>() {
            @Override
            public void onResultBack(Integer code, Object object, IOException exception) {
                if ((Boolean) object) {
                    // 获取设备的体验状态
                    checkWhetherCanTrailOrNot(new JAResultListener<Integer, Boolean>() {
                        @Override
                        public void onResultBack(Integer code, Boolean isTrail, IOException exception) {
                            if (isTrail) {
                                getFreeGoods(listener);
                            } else {
                                listener.onResultBack(code, null, null);
                            }
                        }
                    });
                } else {
                    listener.onResultBack(code, null, null);
                }
            }
        });

        listener.onResultBack(1, null, null);
    }

    @Override
    public void createPromotionService(GoodsInfo goodsInfo, final JAResultListener<Integer, BaseInfo> listener) {
        // A null goodsInfo reports -1 without any request.
        if (goodsInfo == null) {
            if (null != listener) {
                listener.onResultBack(-1, null, null);
            }
            return;
        }
        // LinkVisual生成的免费商品接口
        OpenAPIManager.getInstance().getCloudController().createLvFreeOrder(UserCache.getInstance().getAccessToken(),
                mWrapper.getInfo().getEseeid(), goodsInfo.getGoods_id(), BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer code, BaseInfo info, IOException exception) {
                        // The order is still created when no listener is given; only the reply is
                        // dropped.
                        if (null == listener) {
                            return;
                        }
                        if (code == 1) {
                            try {
                                // The reply body is read as JSON, and only ack "200" counts as
                                // success; another ack or a parse error falls through to code -1
                                // with the raw info.
                                if (info != null && "200".equals(new JSONObject(info.toString()).optString("ack"))) {
                                    // After the free order succeeds the bind path runs with sync
                                    // to the device on and no option callback, and its result is
                                    // reported with code 1.
                                    LvCloudHelper.this.operate(true, null, true, new JAResultListener<Integer, BaseInfo>() {
                                        @Override
                                        public void onResultBack(Integer code, BaseInfo info, IOException exception) {
                                            listener.onResultBack(1, info, exception);
                                        }
                                    }, null);
                                    return;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            listener.onResultBack(-1, info, exception);
                        } else {
                            // A failed request passes its own code through with no info.
                            listener.onResultBack(code, null, exception);
                        }
                    }
                });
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
    public void loadServices(JAResultListener<Integer, CloudServiceInfoList> listener) {
        // Answers code 1 with a null list and makes no request.
        if (null != listener) {
            listener.onResultBack(1, null, null);
        }
    }

    @Override
    public void loadLvServices(final JAResultListener<Integer, LvCloudServiceInfoList> listener) {
        // With a cached list, this instance's channel map is rebuilt from it and the listener is
        // called at once on the caller's thread.
        if (isServicesLoaded()) {
            parseCloudList(sList.getData().getList());
            if (null != listener) {
                listener.onResultBack(1, sList, null);
            }
            return;
        }

        if (sCloudServiceTag != 0) {
            // 正在获取服务，等待获取完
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
                    if (null != sList) {
                        parseCloudList(sList.getData().getList());
                    }
                    if (null != listener) {
                        listener.onResultBack(sList != null ? 1 : -1, sList, null);
                    }
                }
            });
            return;
        }

        // Clears the cache before the request so isServicesLoaded is false until a usable list
        // arrives.
        sList = null;
        sCloudServiceTag = OpenAPIManager.getInstance().getCloudController().getLinkVisualCloudServiceList(
                LvCloudServiceInfoList.class, new JAResultListener<Integer, LvCloudServiceInfoList>() {
                    @Override
                    public void onResultBack(Integer code, LvCloudServiceInfoList resultInfo, IOException exception) {
                        // A list is stored only when the code is 1 and the count is positive;
                        // otherwise the listener still gets the raw code and result.
                        if (code == 1 && resultInfo.getData().getCount() > 0) {
                            sList = resultInfo;
                            parseCloudList(sList.getData().getList());
                        }
                        // The tag is cleared on every outcome, after the list is stored, so that
                        // waiting threads are released and find the list.
                        sCloudServiceTag = 0;

                        if (null != listener) {
                            listener.onResultBack(code, resultInfo, exception);
                        }
                    }
                });
    }

    @Override
    public List<CloudServiceInfo> getBindServiceInfoList() {
        return null;
    }

    @Override
    public List<CloudServiceInfo> getChannelServices(int channel) {
        // Returns a copy, so callers may change it without touching the map; for example, a
        // channel with two bound services gives a new two-item list.
        if (null != mCloudSparseArray) {
            List<CloudServiceInfo> list = mCloudSparseArray.get(channel);
            if (list == null) {
                return new ArrayList<>(1);
            } else {
                return new ArrayList<>(list);
            }
        }
        return null;
    }

    @Override
    public List<CloudServiceInfo> getIdleServices() {
        return null;
    }

    @Override
    public List<LvCloudServiceInfo> getLvIdleServices() {
        return mIdleCloudServices;
    }

    /**
     * 解析云存储服务列表，按通道整理已绑定到本设备的服务
     *
     * @param list
     */
    private void parseCloudList(List<LvCloudServiceInfo> list) {
        // Both containers are reused and emptied, so each parse reflects only the list passed in.
        if (null != mCloudSparseArray) {
            mCloudSparseArray.clear();
        } else {
            mCloudSparseArray = new SparseArray<>();
        }

        if (null == mIdleCloudServices) {
            mIdleCloudServices = new ArrayList<>();
        } else {
            mIdleCloudServices.clear();
        }


        for (LvCloudServiceInfo cloudServiceInfo : list) {
            mIdleCloudServices.add(cloudServiceInfo);
            // Only services whose device id equals this device's UID and whose bind_status is 1
            // are mapped, under their own channel.
            if (mWrapper.getUID().equals(cloudServiceInfo.getDevice_id())
                    && cloudServiceInfo.getBind_status() == 1) {
                // 绑定服务

                List<CloudServiceInfo> serviceInfoList = mCloudSparseArray.get(cloudServiceInfo.getChannel());
                if (serviceInfoList == null) {
                    serviceInfoList = new ArrayList<>();
                    mCloudSparseArray.put(cloudServiceInfo.getChannel(), serviceInfoList);
                }
                // Each bound service becomes a CloudServiceInfo carrying its id, name, start, end
                // and product cycle as days.
                CloudServiceInfo cloudServiceInfo1 = new CloudServiceInfo();
                cloudServiceInfo1.setCloud_starttime(cloudServiceInfo.getStarttime());
                cloudServiceInfo1.setCloud_endtime(cloudServiceInfo.getEndtime());
                cloudServiceInfo1.setCloud_id(cloudServiceInfo.getId());
                cloudServiceInfo1.setCloud_name(cloudServiceInfo.getGoods_name());
                cloudServiceInfo1.setCloud_days(cloudServiceInfo.getProduct_cycle());
                serviceInfoList.add(cloudServiceInfo1);
            }
        }

        for (int i = 0; i < mCloudSparseArray.size(); i++) {
            int channel = mCloudSparseArray.keyAt(i);
            // Each channel's services are sorted by start time, oldest first; starts of 200 and
            // 100 end up as 100, 200.
            Collections.sort(mCloudSparseArray.get(channel), new Comparator<CloudServiceInfo>() {
                @Override
                public int compare(CloudServiceInfo o1, CloudServiceInfo o2) {
                    return Long.compare(o1.getCloud_starttime(), o2.getCloud_starttime());
                }
            });
        }

    }


    /**
     * 检测是否可以领取新手权益
     */
    private void checkWhetherCanTrailOrNot(final JAResultListener<Integer, Boolean> listener) {
        if (null == listener) {
            return;
        }

        OpenAPIManager.getInstance().getCloudController().getLvTrialStatus(UserCache.getInstance().getAccessToken(),
                mWrapper.getInfo().getEseeid(), BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer code, BaseInfo info, IOException exception) {
                        // Only status 0 yields true; any other status, a missing status (read as
                        // -1), an ack other than "200", a parse error or a failed request yields
                        // false with the request's code.
                        if (code == 1) {
                            try {
                                //{"ack":"200","msg":"","data":{"status":0}}
                                JSONObject jObj = new JSONObject(info.toString());
                                if ("200".equals(jObj.optString("ack"))) {
                                    JSONObject dataObj = jObj.optJSONObject("data");
                                    if (dataObj != null) {
                                        int flag = dataObj.optInt("status", -1);
                                        listener.onResultBack(code, flag == 0 ? true : false, null);
                                        return;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        listener.onResultBack(code, false, null);
                    }
                });
    }


    /**
     * 获取新手权益
     */
    private void getFreeGoods(final JAResultListener<Integer, Object> listener) {
        // Fetches when nothing is cached or at least 20000 ms have passed; a call 15000 ms after
        // the last fetch uses the cache, one at exactly 20000 ms fetches again.
        if (sGoodsListInfo == null || System.currentTimeMillis() - sGoodsTime >= MILLISECOND_INTERVAL_OF_GET_CLOUD_STATUS) {
            OpenAPIManager.getInstance().getCloudController().getLvFreeGoods(UserCache.getInstance().getAccessToken(),
                    LvGoodsListInfo.class, new JAResultListener<Integer, LvGoodsListInfo>() {
                        @Override
                        public void onResultBack(Integer code, LvGoodsListInfo resultInfo, IOException exception) {
                            if (code == 1) {
                                if (resultInfo != null) {
                                    // Only a non-null result with code 1 is cached and timed;
                                    // other outcomes report a null goods entry without touching
                                    // the cache.
                                    sGoodsListInfo = resultInfo;
                                    sGoodsTime = System.currentTimeMillis();
                                    matchFreeGoods(resultInfo, listener);
                                } else {
                                    listener.onResultBack(1, null, null);
                                }
                            } else {
                                listener.onResultBack(code, null, null);
                            }
                        }
                    });
        } else {
            // Within the cache interval the cached goods list is matched against this device in
            // the same way as a freshly fetched one.
            matchFreeGoods(sGoodsListInfo, listener);
        }
    }

    private void matchFreeGoods(LvGoodsListInfo resultInfo, JAResultListener<Integer, Object> listener) {
        if (resultInfo.getData() == null) {
            listener.onResultBack(1, null, null);
            return;
        }

        List<LvGoodInfo> list = resultInfo.getData().getList();
        if (list == null || list.isEmpty()) {
            listener.onResultBack(1, null, null);
            return;
        }
        // Counts channels with no cloud service yet, that is cloud_id == 0, for matching
        // multi-channel goods.
        int notBuyChannel = 0;
        List<CameraInfo> cameraInfos = mWrapper.getInfo().getCameralist();
        for (CameraInfo cameraInfo : cameraInfos) {
            if (cameraInfo.getCloud_id() == 0) {
                notBuyChannel++;
            }
        }
        // Goods are tried in list order and the first fit is returned; entries with no channels or
        // a product kind other than 1 or 2 are skipped.
        for (LvGoodInfo lvGoodInfo : list) {

            if (lvGoodInfo.getChannel_count() <= 0) {
                continue;
            }

            if (lvGoodInfo.getProduct_kind() != 1 && lvGoodInfo.getProduct_kind() != 2) {
                continue;
            }

            // A one-channel good fits only a one-channel device. Example: a four-channel device
            // with cloud_id values 0, 0, 7, 0 has three free channels, so a four-channel good is
            // skipped and a two-channel good is returned.
            if (lvGoodInfo.getChannel_count() == 1) {
                if (mWrapper.getChannelCount() == 1) {
                    GoodsInfo goodsInfo = new GoodsInfo();
                    lvGood2Good(lvGoodInfo, goodsInfo);
                    listener.onResultBack(1, goodsInfo, null);
                    return;
                }
            } else {
                if (notBuyChannel >= lvGoodInfo.getChannel_count()) {
                    GoodsInfo goodsInfo = new GoodsInfo();
                    lvGood2Good(lvGoodInfo, goodsInfo);
                    listener.onResultBack(1, goodsInfo, null);
                    return;
                }
            }
        }
        // No goods entry fits the device.
        listener.onResultBack(1, null, null);
    }

    /**
     * Copies field by field into the common goods type: icon URL to image URL, product fields to
     * service fields, product kind to type kind; a null source or target changes nothing.
     */
    private void lvGood2Good(LvGoodInfo src, GoodsInfo target) {
        if (src == null || target == null) {
            return;
        }
        target.setGoods_id(src.getGoods_id());
        target.setGoods_imgurl(src.getIcon_url());
        target.setGoods_name(src.getGoods_name());
        target.setGoods_describe(src.getGoods_describe());
        target.setGoods_detail(src.getGoods_detail());
        target.setChannel_count(src.getChannel_count());
        target.setService_name(src.getProduct_name());
        target.setService_describe(src.getProduct_describe());
        target.setService_ceil(src.getProduct_ceil());
        target.setType_kind(src.getProduct_kind());
        target.setService_cycle(src.getProduct_cycle());
        target.setService_length(src.getProduct_length());
        target.setType_video(src.getVideo_type());
    }


    public static void clearServicesAndGoods() {
        // Only the shared service list is cleared, which forces the next load to fetch; the goods
        // cache and the in-flight tag are left as they are.
        sList = null;
    }
}
