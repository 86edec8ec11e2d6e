/*
 * Shows offline devices as a flat list of title rows, each able to open a grid row of its channels
 * so the user can pick channels up to a maximum. mData holds both kinds of row; expanding a title
 * inserts that holder's channel-type item right after it, sharing the title's ChannelInfo list,
 * and collapses any other expanded title by removing its channel row and clearing its picks. Taps
 * in the inner grid adapter flip ChannelInfo.select and update the shared counter mHasCheck, which
 * is reported to the registered listener. Callers then read the device id, channel numbers and
 * cloud ids back from the expanded title rows.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradelor.moduleperson.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CloudOfflineRebindAdapterV2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    /**
     * Kept by reference, not copied, and changed in place when titles expand or collapse, so the
     * caller's list changes too.
     */
    private List<DeviceItemInfo> mData;

    /**
     * mHasCheck counts channels selected in the expanded device; mMaxCheck is the cap from the
     * constructor, so with max 2 a tap on a third unselected cell is ignored.
     */
    private int mHasCheck = 0, mMaxCheck = 0;

    private onOfflineCheckListener mOnOfflineCheckListener;

    /**
     * Reused by getCheckCloudIdList, which clears and refills this same list on each call.
     */
    private List<Integer> mCheckCloudIdList = new ArrayList<>();



    /**
     * Receives the selected-channel count after each channel tap that changes it and after each
     * expand or collapse.
     */
    public interface onOfflineCheckListener {

        void onOfflineCheck(int checkCount);
    }

    /**
     * max is the most channels that may be selected at once.
     */
    public CloudOfflineRebindAdapterV2(Context context, List<DeviceItemInfo> mData, int max) {
        this.mContext = context;
        this.mData = mData;
        mMaxCheck = max;
    }

    /**
     * Row types stored in DeviceItemInfo.type; getItemViewType hands them straight to
     * onCreateViewHolder.
     */
    public final static int TYPE_TITLE = 1;
    public final static int TYPE_CHANNEL = 2;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any other type yields null, so every row in mData must carry one of these two values.
        switch (viewType) {
            case TYPE_TITLE:
                return new TitleHolder(LayoutInflater.from(mContext).inflate(R.layout.person_item_rebind_title_layout, parent, false));
            case TYPE_CHANNEL:
                return new ChannelHolder(LayoutInflater.from(mContext).inflate(R.layout.person_item_rebind_channel_layout, parent, false));
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleHolder) {
            handTitle((TitleHolder) holder, mData.get(position), position);
        } else if (holder instanceof ChannelHolder) {
            handChannel((ChannelHolder) holder, mData.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Types come from the rows themselves, so inserting or removing a channel row shifts the
        // types of all later positions at once.
        return mData.get(position).getType();
    }


    private void handTitle(final TitleHolder contentViewHolder, final DeviceItemInfo item, final int position) {
        // Appends the fixed "(离线)" marker to the name; the icon follows the expand flag, matching
        // the icons expandItem sets directly.
        contentViewHolder.title.setText(item.deviceName + "(离线)");

        if(item.expand){
            contentViewHolder.status.setImageResource(R.mipmap.icon_profile_elect);
        }else {
            contentViewHolder.status.setImageResource(R.mipmap.icon_deviceset_check);
        }
    }


    private void handChannel(ChannelHolder channelHolder, final DeviceItemInfo info) {
        // A fresh inner adapter and an eight-column grid are built on every bind, so the grid
        // always reflects the row's current ChannelInfo list; auto-measure lets the nested
        // RecyclerView size itself to its cells.
        ChannelItemAdapter adapter = new ChannelItemAdapter(info.getChannel());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 8);
        gridLayoutManager.setAutoMeasureEnabled(true);
        channelHolder.channelRv.setLayoutManager(gridLayoutManager);
        channelHolder.channelRv.setAdapter(adapter);
    }



    public void setOnOfflineCheckListener(onOfflineCheckListener offlineCheckListener) {
        mOnOfflineCheckListener = offlineCheckListener;
    }

    /**
     * Grid of channel cells for one channel row; it reads and writes the outer adapter's
     * mHasCheck, mMaxCheck, mContext and listener.
     */
    private class ChannelItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<ChannelInfo> mChannelData;

        public ChannelItemAdapter(List<ChannelInfo> list) {
            mChannelData = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ChannelItemHolder(LayoutInflater.from(mContext).inflate(R.layout.person_item_rebind_channel_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ChannelItemHolder holder1 = (ChannelItemHolder) holder;
            final ChannelInfo info = mChannelData.get(position);

            // The stored number is shown plus one, so channel 0 is labelled "1".
            holder1.channelTv.setText(String.valueOf(info.channel + 1));

            // Selected cells get the checked background with src_c1 text; others get the unchecked
            // background with src_text_c2 text.
            if (info.select) {
                holder1.channelTv.setTextColor(mContext.getResources().getColor(R.color.src_c1));

                holder1.channelTv.setBackgroundResource(R.drawable.person_rebind_channel_checked);

            } else {
                holder1.channelTv.setTextColor(mContext.getResources().getColor(R.color.src_text_c2));

                holder1.channelTv.setBackgroundResource(R.drawable.person_rebind_channel_unchecked);

            }

            holder1.channelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Unselecting always succeeds; selecting is refused once mHasCheck equals
                    // mMaxCheck, e.g. with max 1 and one cell already selected, tapping another
                    // cell returns before any redraw or listener call.
                    if (info.isSelect()) {
                        info.setSelect(false);
                        mHasCheck--;
                    } else {
                        if (mHasCheck == mMaxCheck) {
                            return;
                        }
                        info.setSelect(true);
                        mHasCheck++;
                    }

                    // Redraws only this inner grid; the outer list is not notified.
                    notifyDataSetChanged();

                    if (null != mOnOfflineCheckListener) {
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

    /**
     * Title row for one device. Each holder owns mSubInfo, a TYPE_CHANNEL item it inserts below
     * its title when expanding, so a recycled holder reuses the same object for whichever title it
     * is bound to.
     */
    public final class TitleHolder extends RecyclerView.ViewHolder {
        @BindView(com.talrebex.zosicloud.R.layout.main_dialog_date_picker)
        TextView title;
        @BindView(com.bravora.modulemain.R.layout.device_dialog_input_layout)
        ImageView status;
        private DeviceItemInfo mSubInfo;
        public TitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(TitleHolder.this, itemView);
            mSubInfo = new DeviceItemInfo();
            mSubInfo.setExpand(false);
            mSubInfo.setType(TYPE_CHANNEL);
        }

        @OnClick(R.id.device_title_ll)
        public void expand(){
            mData.get(getAdapterPosition()).expand = !mData.get(getAdapterPosition()).expand;
            expandItem(mData.get(getAdapterPosition()).expand);
        }

        /**
         * Expanding collapses every other expanded title first, then inserts mSubInfo after this
         * title when it has channels; collapsing clears this title's picks and removes the row
         * just below it.
         */
        public void expandItem(boolean expand){

            // The count restarts at zero because at most one device is left expanded and
            // collapsing clears its picks.
            mHasCheck = 0;
            // mSubInfo shares this title's channel list object, so grid selections land in the
            // title's own ChannelInfo entries, where the getters read them.
            mSubInfo.setChannel(mData.get(getAdapterPosition()).getChannel());
            mData.get(getAdapterPosition()).setExpand(expand);
            if(mData.get(getAdapterPosition()).expand){
                // 收缩其他
                Iterator<DeviceItemInfo> iterator = mData.iterator();
                int index = 0;
                while (iterator.hasNext()){
                    DeviceItemInfo next = iterator.next();
                    // Only another expanded title matches; its channel row is expected to be the
                    // very next element, since this method inserts it there.
                    if(next.getType() == TYPE_TITLE && next.expand && (index != getAdapterPosition())){
                        next.expand = false;
                        for(ChannelInfo channelInfo:next.getChannel()){
                            channelInfo.setSelect(false);
                        }
                        // Moves onto that channel row so iterator.remove drops it rather than the
                        // title. With rows [A, A's channels, B] and A expanded, tapping B redraws
                        // A at 0 and removes row 1, leaving B at 1; index is not advanced past the
                        // removed row, so it keeps matching the next element.
                        next = iterator.next();
                        notifyItemChanged(index);
                        index ++;
                        iterator.remove();
                        notifyItemRemoved(index);
                    }else {
                        index ++;
                    }
                }

                if(mData.get(getAdapterPosition()).channel != null && mData.get(getAdapterPosition()).channel.size() > 0){
                    // Appending at the end and inserting at position + 1 place mSubInfo in the
                    // same spot; indexOf finds it by identity, as DeviceItemInfo does not override
                    // equals.
                    if(getAdapterPosition() == mData.size() -1){
                        mData.add(mSubInfo);
                    }else {
                        mData.add(getAdapterPosition() + 1,mSubInfo);
                    }
                    notifyItemInserted(mData.indexOf(mSubInfo));
                }else if(mData.get(getAdapterPosition()).channel != null && !mData.get(getAdapterPosition()).channel.isEmpty()){
                    // The first element is read only when the channel list has one.
                    mData.get(getAdapterPosition()).getChannel().get(0).setSelect(true);
                    mHasCheck++;
                }
                // Set directly so the title's icon changes without waiting for a rebind.
                status.setImageResource(R.mipmap.icon_profile_elect);

            }else {
                mData.get(getAdapterPosition()).setExpand(false);
                for(ChannelInfo channelInfo:mData.get(getAdapterPosition()).getChannel()){
                    channelInfo.setSelect(false);
                }
                // A channel row exists only for titles with channels, so only then is the element
                // just below removed.
                if(mData.get(getAdapterPosition()).channel != null && mData.get(getAdapterPosition()).channel.size() > 0){
                    int index = getAdapterPosition() + 1;
                    mData.remove(index);
                    notifyItemRemoved(index);
                }
                status.setImageResource(R.mipmap.icon_deviceset_check);
            }
            // Reports mHasCheck, which was reset at the top of this method.
            if (null != mOnOfflineCheckListener) {
                mOnOfflineCheckListener.onOfflineCheck(mHasCheck);
            }
        }
    }

    public final class ChannelItemHolder extends RecyclerView.ViewHolder {
        @BindView(com.bravora.modulemain.R.layout.device_activity_smart_link_layout)
        TextView channelTv;
        public ChannelItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(ChannelItemHolder.this, itemView);
        }
    }

    public final class ChannelHolder extends RecyclerView.ViewHolder {
        @BindView(com.bravora.modulemain.R.layout.device_activity_smartlink_about_layout)
        RecyclerView channelRv;
        public ChannelHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(ChannelHolder.this, itemView);
        }
    }


    /**
     * One row of mData: either a title carrying device name, id, expand flag and channels, or with
     * TYPE_CHANNEL the grid row that shares a title's channel list. type defaults to 0, which
     * onCreateViewHolder does not handle, so it must be set.
     */
    public static class DeviceItemInfo {


        private String deviceEseeId;

        private boolean expand = false;

        private int type;

        private List<ChannelInfo> channel;

        private String deviceName;

        public boolean isExpand() {
            return expand;
        }

        public void setExpand(boolean expand) {
            this.expand = expand;
        }


        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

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
     * One selectable channel: its number (shown plus one), its selection flag and the cloud id
     * that getCheckCloudIdList reports.
     */
    public static class ChannelInfo {
        private int channel;

        private boolean select;

        private int cloudId;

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
    }


    /**
     * Collects cloud ids of selected channels from title rows only; channel rows hold the same
     * ChannelInfo objects, so counting them would list each id twice. Each row's channel list must
     * be non-null, because size() is called on all of them, and the returned list belongs to the
     * adapter and is cleared on the next call.
     */
    public List<Integer> getCheckCloudIdList() {
        mCheckCloudIdList.clear();
        for (int i = 0;i<mData.size();i++){
            for(int j = 0;j<mData.get(i).getChannel().size();j++){
                if(mData.get(i).getChannel().get(j).isSelect() && mData.get(i).getType() == TYPE_TITLE){
                    mCheckCloudIdList.add(mData.get(i).getChannel().get(j).getCloudId());
                }
            }
        }

        return mCheckCloudIdList;
    }

    /**
     * Returns the id of the expanded title, the last one found if several are expanded, or an
     * empty string when none is.
     */
    public String getEseeId(){
        String eseeId = "";
        for (DeviceItemInfo channel:mData){
            if(channel.isExpand() && channel.getType() == TYPE_TITLE){
                eseeId = channel.getDeviceEseeId();
            }
        }
        return eseeId;
    }

    /**
     * Stored channel numbers, not the displayed plus-one labels, of the selected channels under
     * expanded titles; channel rows are skipped because they share the title's list.
     */
    public List<Integer> getChannelList(){
        List<Integer> channelList = new ArrayList<>();
        for (DeviceItemInfo channel:mData){
            if(channel.isExpand() && channel.getType() == TYPE_TITLE){
                for (ChannelInfo info:channel.getChannel()){
                    if(info.isSelect()){
                        channelList.add(info.getChannel());
                    }
                }
            }
        }
        return channelList;
    }

}
