/*
 * Fetches the server's demo video list and turns it into per-device wrappers that list screens
 * read either by section or as one flat list. refresh starts an asynchronous request. Its callback
 * either merges the returned sections or empties the list, and in both cases performComplete swaps
 * in the new device list and notifies the listener. Merging groups every section entry by device
 * key and channel id, builds a demo device for each key, and records it in a UID lookup map. The
 * getters read the state the last callback left: mReadList, mMap and mVideoMaps, which stays null
 * until the first successful response.
 */
package com.dalvafen.modulelist.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.app.jagles.realDevice.DemoDevice;
import com.app.jagles.realDevice.JACamera;
import com.app.jagles.realDevice.JADevProperty;
import com.dalvafen.bussiness.device.base.MonitorDeviceBuilder;
import com.dalvafen.bussiness.device.common.CamProperty;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.device.DemosInfo;
import com.dalvafen.http.pojo.device.VideoDemoListInfo;
import com.dalvafen.http.utils.LanguageUtil;
import com.dalvafen.modulelist.listener.OnListChangedListener;
import com.dalvafen.modulelist.pojo.wrapper.DemoWrapper;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.utils.AppVersionUtil;
import com.bravora.commonutils.utils.encryption.EncryptionUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DemoListManager {

    /**
     * Devices from the latest completed refresh. performComplete replaces the whole list; the only
     * in-place change is the clear on a failed request.
     */
    private List<DeviceWrapper> mReadList = new ArrayList<>();
    /**
     * Lookup from wrapper UID to device wrapper. Merging fills it, and findDevice and
     * getVideoDemoBySection read it.
     */
    private final HashMap<String, DeviceWrapper> mMap = new HashMap<>();

    /**
     * Flattens every channel of every device into one list and skips channels with no demo info.
     * For example, a device with channel ids 0 and 2 has three slots and yields two entries.
     */
    public List<DemosInfo> getList() {
        if (mReadList.isEmpty()) {
            return new ArrayList<>();
        }

        List<DemosInfo> demosInfoList = new ArrayList<>();
        for (DeviceWrapper wrapper : mReadList) {
            for (int index = 0; index < wrapper.getChannelCount(); index++) {
                DemosInfo demoInfo = wrapper.getDemoInfo(index);
                if (demoInfo != null)
                    demosInfoList.add(demoInfo);
            }
        }
        return demosInfoList;
    }

    /**
     * Section names come back in response order because mVideoMaps is a LinkedHashMap. The result
     * is null before the first successful refresh.
     */
    public List<String> getVideoSectionList() {
        if (mVideoMaps != null) {
            return new ArrayList<>(mVideoMaps.keySet());
        } else {
            return null;
        }
    }

    public String getVideoSectionIcon(String sectionName) {
        if (!TextUtils.isEmpty(sectionName) && mVideoMaps != null) {
            VideoDemoListInfo.DataBean dataBean = mVideoMaps.get(sectionName);
            if (dataBean != null) {
                return dataBean.getSection_icon();
            }
        }
        return null;
    }

    /**
     * Returns null for an empty name, before any data, or for a section with no entries. Otherwise
     * it returns a list, which may be empty when no device or share id matches.
     */
    public List<DemosInfo> getVideoDemoBySection(String sectionName) {
        if (TextUtils.isEmpty(sectionName)) {
            return null;
        } else if (mVideoMaps == null || mVideoMaps.isEmpty()) {
            return null;
        }

        VideoDemoListInfo.DataBean dataBean = mVideoMaps.get(sectionName);
        if (dataBean == null || dataBean.getSection_data() == null || dataBean.getSection_data().isEmpty()) {
            return null;
        }

        List<VideoDemoListInfo.DataBean.SectionDataBean> sectionData = dataBean.getSection_data();
        List<DemosInfo> demoInfoList = new ArrayList<>();
        for (VideoDemoListInfo.DataBean.SectionDataBean bean : sectionData) {
            // The key is the ESee id for mode 0. For mode 2 it is the URL bytes run through
            // EncryptionUtil.encode, the same value createDDNSDeviceWrapper stores as the device's
            // eseeId. Any other mode or missing field skips the entry.
            String uid = null;
            if (bean.getDdns_mode() == 0 && !TextUtils.isEmpty(bean.getEseeid())) {
                uid = bean.getEseeid();
            } else if (bean.getDdns_mode() == 2 && !TextUtils.isEmpty(bean.getUrl())) {
                uid = EncryptionUtil.encode(bean.getUrl().getBytes());
            }

            if (uid == null) {
                continue;
            }

            DeviceWrapper deviceWrapper = findDevice(uid);
            if (deviceWrapper == null) {
                continue;
            }

            // One device can hold channels from several sections, so only channels whose share id
            // equals this entry's share id are kept.
            for (int i = 0; i < deviceWrapper.getChannelCount(); i++) {
                DemosInfo demoInfo = deviceWrapper.getDemoInfo(i);
                if (demoInfo != null) {
                    if (demoInfo.getShareid() == bean.getShareid()){
                        demoInfoList.add(demoInfo);
                    }
                }
            }
        }

        return demoInfoList;
    }

    public DeviceWrapper findDevice(String uid) {
        return mMap.get(uid);
    }

    /**
     * Returns true at once. The list itself changes later, in the request callback.
     */
    public boolean refresh(OnListChangedListener listener, Context context) {
        getDemoList(listener, context.getApplicationContext());
        return true;
    }

    private Map<String, VideoDemoListInfo.DataBean> mVideoMaps;

    private void getDemoList(final OnListChangedListener listener, Context context) {
        OpenAPIManager.getInstance().getDeviceController().getVideoDemoToList(AppVersionUtil.getAppVersionName(context), LanguageUtil.getCurrentLanguage(), VideoDemoListInfo.class, new JAResultListener<Integer, VideoDemoListInfo>() {
            @Override
            public void onResultBack(Integer code, VideoDemoListInfo videoDemoListInfo, IOException e) {
                // Only code 1 with non-null data counts as success. Any other result clears the
                // list and still notifies the listener.
                if (code == 1 && videoDemoListInfo.getData() != null) {
                    mergeDeviceList(videoDemoListInfo.getData(), listener);
                } else {
                    mReadList.clear();
                    performComplete(mReadList, listener);
                }
            }
        });
    }

    private void mergeDeviceList(List<VideoDemoListInfo.DataBean> dataList, OnListChangedListener listener) {
        // The section map is rebuilt on each merge. As a LinkedHashMap it keeps the server's
        // section order.
        if (mVideoMaps == null) {
            mVideoMaps = new LinkedHashMap<>();
        } else {
            mVideoMaps.clear();
        }

        LinkedHashMap<String, SparseArray<VideoDemoListInfo.DataBean.SectionDataBean>> tempDeviceList;
        // 网络请求设备数据完成
        // 1.按ESeeID+channelId转换设备数据
        tempDeviceList = new LinkedHashMap<>();
        SparseArray<VideoDemoListInfo.DataBean.SectionDataBean> devArray;
        VideoDemoListInfo.DataBean.SectionDataBean demosInfo;
        for (VideoDemoListInfo.DataBean info : dataList) {
            // A later section with the same name replaces the earlier one in the map, but its
            // entries are still grouped below.
            mVideoMaps.put(info.getSection_name(), info);

            List<VideoDemoListInfo.DataBean.SectionDataBean> sectionRealDevice = info.getSection_data();
            if (sectionRealDevice == null) {
                continue;
            }

            for (Iterator<VideoDemoListInfo.DataBean.SectionDataBean> iterator = sectionRealDevice.iterator(); iterator.hasNext(); ) {
                demosInfo = iterator.next();

                String deviceUid;
                // Mode 0 entries group by ESee id and all other modes by raw URL. Within one key,
                // a repeated channel id replaces the earlier entry.
                if (demosInfo.getDdns_mode() == 0) {
                    deviceUid = demosInfo.getEseeid();
                } else {
                    deviceUid = demosInfo.getUrl();
                }

                devArray = tempDeviceList.get(deviceUid);
                if (devArray == null) {
                    devArray = new SparseArray<>();
                    tempDeviceList.put(deviceUid, devArray);
                }

                devArray.put(demosInfo.getChannelid(), demosInfo);
            }
        }

        List<DeviceWrapper> devList = new ArrayList<>(tempDeviceList.size());
        DeviceWrapper wrapper;
        SparseArray<VideoDemoListInfo.DataBean.SectionDataBean> channel;
        for (String key : tempDeviceList.keySet()) {
            channel = tempDeviceList.get(key);
            // valueAt(0) is the entry with the lowest channel id, since SparseArray keeps its keys
            // sorted. Its mode decides how the whole group is built: mode 0 gives a multi-channel
            // device and mode 2 a single-channel DDNS device. Any other mode, or an exception
            // while building, drops the group.
            if (channel.valueAt(0).getDdns_mode() == 0) {
                try {
                    wrapper = createDeviceWrapper(channel);
                } catch (Exception e) {
                    wrapper = null;
                }
            } else if (channel.valueAt(0).getDdns_mode() == 2) {
                try {
                    wrapper = createDDNSDeviceWrapper(channel);
                } catch (Exception e) {
                    wrapper = null;
                }
            } else {
                wrapper = null;
            }

            if (wrapper != null) {
                // A later wrapper with the same UID overwrites the earlier map entry.
                mMap.put(wrapper.getUID(), wrapper);
                devList.add(wrapper);
            }
        }

        performComplete(devList, listener);
    }

    /**
     * Builds one camera for each channel index from 0 up to the highest channel id. For example,
     * channel ids 0 and 3 give four cameras, and channels 1 and 2 carry a null extra.
     */
    private DeviceWrapper createDeviceWrapper(SparseArray<VideoDemoListInfo.DataBean.SectionDataBean> channelArray) {
        int channelCount = 0, channel;
        for (int index = 0; index < channelArray.size(); index++) {
            channel = channelArray.keyAt(index);
            channelCount = Math.max(channel, channelCount);
        }

        channelCount += 1;

        VideoDemoListInfo.DataBean.SectionDataBean demosInfo = channelArray.valueAt(0);
        // Device-level id and verify values come from the entry with the lowest channel id.
        JADevProperty uniqueProperty = new JADevProperty();
        uniqueProperty.eseeId = demosInfo.getEseeid();
        uniqueProperty.verify = demosInfo.getVerify();


        CamProperty property;
        DemosInfo extra;
        JACamera[] cameras = new JACamera[channelCount];
        for (int index = 0; index < cameras.length; index++) {
            property = new CamProperty();
            property.channel = index;

            // 设置扩展属性
            demosInfo = channelArray.get(index);
            if (demosInfo != null) {
                // Copies the entry's fields into a DemosInfo, which DemoWrapper.getDemoInfo later
                // casts back out of the camera's extra.
                extra = new DemosInfo();
                extra.setShareid(demosInfo.getShareid());
                extra.setDesc(demosInfo.getDesc());
                extra.setDdns_mode(demosInfo.getDdns_mode());
                extra.setDevicetype(demosInfo.getDevicetype());
                extra.setVerify(demosInfo.getVerify());
                extra.setDemo_mode(demosInfo.getDemo_mode());
                extra.setEseeid(demosInfo.getEseeid());
                extra.setChannelid(demosInfo.getChannelid());
                extra.setPlaycount(demosInfo.getPlaycount());
                extra.setPraisecount(demosInfo.getPraisecount());
                extra.setStatus(demosInfo.getStatus());
                extra.setPreviewUrl(demosInfo.getPreview_url());
            } else {
                extra = null;
            }

            property.setExtra(extra);
            cameras[index] = new JACamera(property);
        }

        MonitorDeviceBuilder builder = new MonitorDeviceBuilder();
        builder.setProperty(uniqueProperty);
        for (JACamera jaCamera : cameras) {
            builder.add(jaCamera);
        }
        return new DemoWrapper(new DemoDevice(builder));
    }

    /**
     * A DDNS demo is always one camera on channel 0, built from the group's first entry; other
     * entries in the group are ignored.
     */
    private DeviceWrapper createDDNSDeviceWrapper(SparseArray<VideoDemoListInfo.DataBean.SectionDataBean> channelArray) {

        VideoDemoListInfo.DataBean.SectionDataBean demosInfo = channelArray.valueAt(0);
        DemosInfo extra = new DemosInfo();
        extra.setShareid(demosInfo.getShareid());
        extra.setDesc(demosInfo.getDesc());
        extra.setDdns_mode(demosInfo.getDdns_mode());
        extra.setUrl(demosInfo.getUrl());
        extra.setPlaycount(demosInfo.getPlaycount());
        extra.setPraisecount(demosInfo.getPraisecount());
        extra.setPreviewUrl(demosInfo.getPreview_url());

        JADevProperty property = new JADevProperty();
        property.eseeId = EncryptionUtil.encode(demosInfo.getUrl().getBytes());
        property.ddns = demosInfo.getUrl();

        CamProperty camProperty = new CamProperty();
        camProperty.channel = 0;
        camProperty.setExtra(extra);

        MonitorDeviceBuilder builder = new MonitorDeviceBuilder();
        builder.setProperty(property);
        builder.add(new JACamera(camProperty));

        return new DemoWrapper(new DemoDevice(builder));
    }

    /**
     * Publishes the given list as mReadList and reports completion to the listener with fixed
     * arguments 0 and false.
     */
    private void performComplete(List<DeviceWrapper> readList, OnListChangedListener listener) {
        mReadList = readList;

        if (listener != null) {
            listener.onRefreshCompleted(0, false);
        }
    }
}
