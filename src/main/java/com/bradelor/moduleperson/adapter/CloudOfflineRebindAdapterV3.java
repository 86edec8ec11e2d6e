/*
 * Shows a two-level list for picking cloud storage plans. Each outer row is a device, showing its
 * name and id over an inner list of that device's channel plans, and each plan shows an expiry
 * date, a plan name and a check icon. Taps flip the select flag kept on the ChannelInfo objects
 * and update one count shared by all devices, capped by the max given at construction; a max of 1
 * gives single-choice behaviour. After each handled tap, the whole outer list is rebound and the
 * listener receives the new count. The query methods read the selection back by scanning every
 * select flag.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradelor.moduleperson.R;
import com.bravora.modulesrc.SrcStringManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 按机身选择云存储
 */
public class CloudOfflineRebindAdapterV3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<DeviceItemInfo> mData;
    /**
     * mHasCheck counts selected channels across all devices, not per device. mMaxCheck is the cap,
     * and a value of 1 switches to single-choice mode.
     */
    private int mHasCheck = 0, mMaxCheck = 0;
    /**
     * getCheckCloudIdList reuses this list: each call clears it, refills it and returns it, so a
     * list kept from an earlier call changes too.
     */
    private List<Integer> mCheckCloudIdList = new ArrayList<>();
    /**
     * Holds the indexes of devices that own at least one selected channel; getCheckCloudIdList
     * rebuilds it on each call.
     */
    private Set<Integer> mCheckIdSet = new HashSet<>();
    private SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * In single-choice mode, this is the channel selected last, so choosing another channel can
     * unselect it. It is not cleared when that same channel is tapped off.
     */
    private ChannelInfo mLastCheckChannelInfo;
    private onOfflineCheckListener mOnOfflineCheckListener;

    public CloudOfflineRebindAdapterV3(Context context, List<DeviceItemInfo> data, int max) {
        this.mContext = context;
        this.mData = data;
        this.mMaxCheck = max;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every outer row is a device title row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.person_item_rebind_title_layoutv2, parent, false);
        TitleHolder holder = new TitleHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TitleHolder titleHolder = (TitleHolder) holder;
        DeviceItemInfo itemInfo = mData.get(position);
        titleHolder.name.setText(itemInfo.deviceName);
        titleHolder.id.setText(itemInfo.deviceEseeId);
        // A new channel adapter is built on every bind, so the notifyDataSetChanged after a tap
        // rebuilds every device's channel list and redraws its icons from the shared count.
        ChannelItemAdapter itemAdapter = new ChannelItemAdapter(itemInfo.channel);
        titleHolder.channelRv.setLayoutManager(new LinearLayoutManager(mContext));
        titleHolder.channelRv.setAdapter(itemAdapter);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public final class TitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.device_name_tv)
        TextView name;
        @BindView(R.id.device_id_tv)
        TextView id;
        @BindView(R.id.check_channel_rv)
        RecyclerView channelRv;

        private DeviceItemInfo mSubInfo;

        public TitleHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mSubInfo = new DeviceItemInfo();
        }
    }

    /**
     * This is an inner class, so it can read and change the outer adapter's count, cap, last
     * selection and listener.
     */
    private class ChannelItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<ChannelInfo> mChannelData;

        public ChannelItemAdapter(List<ChannelInfo> channelData) {
            mChannelData = channelData;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.person_item_rebind_channel_item_layoutv2, parent,false);
            ChannelItemHolder holder = new ChannelItemHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ChannelItemHolder itemHolder = (ChannelItemHolder) holder;
            final ChannelInfo info = mChannelData.get(position);
            // endTime is read as seconds and scaled to milliseconds for the formatter, which
            // prints only the day.
            String time = sdfDate.format(info.getEndTime() * 1000L);
            itemHolder.mTimeTv.setText(mContext.getString(SrcStringManager.SRC_cloud_will_expire, time));
            itemHolder.mOrderNameTv.setText(info.getCloudName());

            // In single-choice mode, only a selected channel shows its icon; the others are
            // invisible but keep their space.
            if (mMaxCheck == 1) {
                if (info.select) {
                    itemHolder.mCheckIv.setImageResource(R.mipmap.icon_check_cloud_service_single);
                    itemHolder.mCheckIv.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.mCheckIv.setVisibility(View.INVISIBLE);
                }
            } else {
                // In multi-choice mode, the icon is always shown: checked, unavailable once the
                // shared count has reached the cap, or selectable otherwise. For example, with a
                // cap of 3 and 3 channels checked anywhere, every unchecked channel on every
                // device shows the unavailable icon.
                itemHolder.mCheckIv.setVisibility(View.VISIBLE);
                if (info.select){
                    itemHolder.mCheckIv.setImageResource(R.mipmap.icon_check_cloud_service_many);
                }else if (mHasCheck == mMaxCheck){
                    itemHolder.mCheckIv.setImageResource(R.mipmap.icon_check_cloud_service_many_no);
                }else{
                    itemHolder.mCheckIv.setImageResource(R.mipmap.icon_check_cloud_service_many_select);
                }
            }

            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single-choice trace: tapping A selects it, sets the count to 1 and makes A
                    // the last selection. Tapping B then selects B, unselects A and makes B the
                    // last selection. Tapping B again unselects it and sets the count to 0.
                    if (mMaxCheck == 1) {
                        if (info.select){
                            info.setSelect(false);
                            mHasCheck = 0;
                        }else {
                            info.setSelect(true);
                            mHasCheck = 1;
                            if (mLastCheckChannelInfo != null && mLastCheckChannelInfo != info){
                                mLastCheckChannelInfo.setSelect(false);
                            }
                            mLastCheckChannelInfo = info;
                        }
                    } else {
                        // At the cap, a tap on an unchecked channel returns at once, with no
                        // rebind and no listener call. A tap on a checked channel frees a slot.
                        if (mHasCheck == mMaxCheck){
                            if (!info.isSelect()){
                                return;
                            }
                            info.setSelect(false);
                            mHasCheck --;
                        }else {
                            if (info.isSelect()){
                                info.setSelect(false);
                                mHasCheck --;
                            }else {
                                info.setSelect(true);
                                mHasCheck ++;
                            }
                        }
                    }

                    // Rebinds the outer list rather than this inner one, because a change in the
                    // count can alter icons in other devices' lists.
                    CloudOfflineRebindAdapterV3.this.notifyDataSetChanged();
                    if (mOnOfflineCheckListener != null){
                        mOnOfflineCheckListener.onOfflineCheck(mHasCheck);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return mChannelData == null ? 0 : mChannelData.size();
        }
    }

    public final class ChannelItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_ll)
        LinearLayout mItemLl;
        @BindView(R.id.time_tv)
        TextView mTimeTv;
        @BindView(R.id.order_name_tv)
        TextView mOrderNameTv;
        @BindView(R.id.check_iv)
        ImageView mCheckIv;

        public ChannelItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setOnOfflineCheckListener(onOfflineCheckListener onOfflineCheckListener) {
        mOnOfflineCheckListener = onOfflineCheckListener;
    }

    /**
     * Collects the cloud ids of all selected channels, but only when they all sit on one device.
     * For example, ids 5 and 7 on device 0 give [5, 7], while one selection on device 0 and one on
     * device 1 give an empty list. Expects mData and every channel list to be non-null.
     */
    public List<Integer> getCheckCloudIdList() {
        mCheckCloudIdList.clear();
        mCheckIdSet.clear();
        for (int i = 0; i < mData.size(); i++) {
            for (int j = 0; j < mData.get(i).getChannel().size(); j++) {
                if (mData.get(i).getChannel().get(j).isSelect()) {
                    ChannelInfo info = mData.get(i).getChannel().get(j);
                    mCheckCloudIdList.add(info.getCloudId());
                    mCheckIdSet.add(i);
                }
            }
        }

        if (mCheckIdSet.size() > 1){
            mCheckCloudIdList.clear();
        }
        return mCheckCloudIdList;
    }

    /**
     * Returns the id of the first device, in list order, that has a selected channel, or an empty
     * string when nothing is selected.
     */
    public String getEseeId() {
        List<DeviceItemInfo> deviceItemInfos = mData;
        for (DeviceItemInfo deviceItemInfo : deviceItemInfos) {
            List<ChannelInfo> channelInfos = deviceItemInfo.getChannel();
            for (ChannelInfo channelInfo : channelInfos) {
                if (channelInfo.isSelect()){
                    return deviceItemInfo.getDeviceEseeId();
                }
            }
        }

        return "";
    }

    /**
     * Returns the channel numbers of all selected channels across all devices, in list order. The
     * same number appears twice if it is selected on two devices.
     */
    public List<Integer> getChannelList() {
        List<Integer> result = new ArrayList<>();
        for (DeviceItemInfo channelData : mData) {
            List<ChannelInfo> channelInfos = channelData.getChannel();
            for (ChannelInfo channelInfo : channelInfos) {
                if (channelInfo.isSelect()){
                    result.add(channelInfo.getChannel());
                }
            }
        }
        return result;
    }

    /**
     * Maps channel number to cloud id for the selected channels. Because SparseIntArray.put
     * replaces an existing key, when two selected channels share a number, the cloud id from the
     * later device is kept.
     */
    public SparseIntArray getChannelAndCloudIdArray() {
        SparseIntArray result = new SparseIntArray();
        for (DeviceItemInfo channelData : mData) {
            List<ChannelInfo> channelInfos = channelData.getChannel();
            for (ChannelInfo channelInfo : channelInfos) {
                if (channelInfo.isSelect()){
                    result.put(channelInfo.getChannel(), channelInfo.getCloudId());
                }
            }
        }
        return result;
    }

    /**
     * Holds the data for one outer row; the adapter reads its private fields directly, which Java
     * allows for nested classes.
     */
    public static class DeviceItemInfo {
        private String deviceName;
        private String deviceEseeId;
        private List<ChannelInfo> channel;

        public List<ChannelInfo> getChannel() {
            return channel;
        }

        public void setChannel(List<ChannelInfo> channel) {
            this.channel = channel;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getDeviceEseeId() {
            return deviceEseeId;
        }

        public void setDeviceEseeId(String deviceEseeId) {
            this.deviceEseeId = deviceEseeId;
        }
    }

    /**
     * Describes one plan on one channel. select is the only field the adapter writes, and the
     * adapter's query methods scan it.
     */
    public static class ChannelInfo {
        private int channel; // 通道号
        private int cloudId; // 云存储id
        private long endTime; // 到期时间
        private String cloudName; // 云存储套餐名称
        private boolean select; // 是否选中

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public int getCloudId() {
            return cloudId;
        }

        public void setCloudId(int cloudId) {
            this.cloudId = cloudId;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getCloudName() {
            return cloudName;
        }

        public void setCloudName(String cloudName) {
            this.cloudName = cloudName;
        }
    }

    /**
     * Receives the shared selection count after each tap that changes the selection.
     */
    public interface onOfflineCheckListener {
        void onOfflineCheck(int selectCount);
    }
}
