/*
 * Shows one card per LAN device, and each card holds its own nested DeviceAddItemRecyclerAdapter
 * that renders the device's editable items. Row holders receive item events from their nested
 * adapter and copy text edits and switch changes straight into the matching LanDeviceSetupInfo.
 * Clicks on an item record the row in mCurrentIndex and may be forwarded to
 * OnLanItemClickListener. A later notifyIDChanged or notifyChannelChanged call writes the chosen
 * value into that recorded row and resets the index to -1, so each such notify has to follow a
 * click.
 */
package com.dalvafen.device.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.pojo.DeviceAddItemInfo;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.LanDeviceSetupInfo;
import com.bravora.commonutils.decoration.CommonItemDecoration;
import com.bravora.commonutils.odm.SECManager;
import com.bravora.commonutils.weight.JARecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LanDevicesRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<LanDeviceSetupInfo> mData;
    /**
     * Row whose item was last clicked or tapped, or -1 when nothing is pending; only the click
     * handlers set it and only the two value-writing notify methods clear it.
     */
    private int mCurrentIndex;
    private OnLanItemClickListener mOnLanItemClickListener;
    /**
     * When true, a one-channel device gets device type 46 and a checked panorama item in
     * notifyChannelChanged.
     */
    private boolean mSingleChannelPanorama = true;

    public LanDevicesRecyclerAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
        mCurrentIndex = -1;
    }

    @Override
    public LanHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.device_item_device_lan, parent, false);
        LanHolder holder = new LanHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the item list is handed to the nested adapter; holders are reused across rows, so
        // rebinding replaces the items shown.
        LanDeviceSetupInfo info = mData.get(position);
        ((LanHolder) holder).adapter.setData(info.getData());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Returns the live list rather than a copy, so the caller's changes appear after the next
     * notify.
     */
    public List<LanDeviceSetupInfo> getData() {
        return mData;
    }

    /**
     * Entries are copied into mData instead of keeping the argument, so later changes to that list
     * do not reach the adapter; null just empties it.
     */
    public void setData(List<LanDeviceSetupInfo> data) {
        mData.clear();
        if (null != data) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Puts the shared default nickname in as the name hint and zeroes the hint resource id;
     * out-of-range positions are ignored.
     */
    public void notifyDefaultNick(int position) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        LanDeviceSetupInfo info = mData.get(position);
        DeviceAddItemInfo firstItem = info.getData("item_dev_name");
        firstItem.setContentHint(DeviceSetupInfo.defaultNick);
        firstItem.setContentHintId(0);
        notifyItemChanged(position);
    }

    /**
     * Writes a device ID into the row recorded by the last click; with no recorded row (-1) it
     * does nothing.
     */
    public void notifyIDChanged(String id) {
        if (mCurrentIndex < 0 || mCurrentIndex >= mData.size()) {
            return;
        }
        LanDeviceSetupInfo info = mData.get(mCurrentIndex);
        DeviceAddItemInfo firstItem = info.getData("item_dev_id");
        firstItem.setContent(id);
        notifyDataSetChanged();
        // The reset comes after the refresh, so a repeated call without a new click is ignored.
        mCurrentIndex = -1;
    }

    /**
     * Example with mSingleChannelPanorama true: "1" sets type 46, channel count 1 and user
     * "admin", and adds the checked panorama item; "4" sets type 0 and count 4, and unchecks and
     * removes that item. With the flag false the type is always 0 and the panorama item is left
     * alone. A non-numeric channel makes parseInt throw.
     */
    public void notifyChannelChanged(String channel) {
        if (mCurrentIndex < 0 || mCurrentIndex >= mData.size() || channel == null) {
            return;
        }
        int newChannel = Integer.parseInt(channel);
        LanDeviceSetupInfo info = mData.get(mCurrentIndex);
        info.setDeviceType(1 == newChannel && mSingleChannelPanorama ? 46 : 0);
        info.setChannelCount(newChannel);
        DeviceAddItemInfo userItem = info.getData("item_dev_user");
        // A single-channel device always ends up with the "admin" user name, overwriting whatever
        // was typed.
        if (1 == newChannel && !userItem.getContent().equals("admin")) {
            userItem.setContent("admin");
        }
        DeviceAddItemInfo channelItem = info.getData("item_dev_channel");
        if (null != channelItem) {
            channelItem.setContent(channel);
        }
        if (mSingleChannelPanorama) {
            DeviceAddItemInfo panoramaItem = info.getPanoramaItem();
            // Any count above 1 removes the panorama item; 1 or less adds it back.
            if (newChannel > 1) {
                panoramaItem.setChecked(false);
                info.removeData(panoramaItem);
            } else {
                panoramaItem.setChecked(true);
                info.addData(panoramaItem);
            }
        }
        notifyDataSetChanged();
        mCurrentIndex = -1;
    }

    public void setOnLanItemClickListener(OnLanItemClickListener onLanItemClickListener) {
        mOnLanItemClickListener = onLanItemClickListener;
    }

    public void setSingleChannelPanorama(boolean singleChannelPanorama) {
        mSingleChannelPanorama = singleChannelPanorama;
    }

    /**
     * onChannelClicked receives the row's current channel text; the row is recorded in
     * mCurrentIndex before the call, so a following notifyChannelChanged applies its value to that
     * row.
     */
    public interface OnLanItemClickListener {

        void onChannelClicked(String channel);

        void onImageClicked(DeviceAddItemInfo info);
    }

    /**
     * Each holder owns one nested adapter and is its listener, turning item events into changes on
     * the device at the holder's current adapter position.
     */
    public class LanHolder extends RecyclerView.ViewHolder implements DeviceAddItemRecyclerAdapter.OnDeviceAddItemChangedListener {

        @BindView(R2.id.item_rv)
        JARecyclerView itemRv;

        public DeviceAddItemRecyclerAdapter adapter;

        public LanHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // The nested adapter is created once per holder, not on each bind.
            adapter = new DeviceAddItemRecyclerAdapter(mContext);
            adapter.setListener(this);

            itemRv.setLayoutManager(new LinearLayoutManager(mContext));
            itemRv.addItemDecoration(new CommonItemDecoration(mContext,
                    mContext.getResources().getColor(SECManager.colorDividerId),
                    mContext.getResources().getDimensionPixelSize(R.dimen.common_utils_divider_height),
                    mContext.getResources().getDimensionPixelSize(R.dimen.common_utils_default_padding),
                    mContext.getResources().getDimensionPixelSize(R.dimen.common_utils_default_padding)));
            // A fixed size lets the nested list skip remeasuring itself when its items change.
            itemRv.setHasFixedSize(true);
            itemRv.setAdapter(adapter);
        }

        @Override
        public void onItemClicked(DeviceAddItemInfo info) {
            final int adapterPosition = getAdapterPosition();
            // getAdapterPosition returns -1 during layout changes, and the range check drops such
            // events.
            if (adapterPosition < 0 || adapterPosition >= mData.size()) {
                return;
            }

            // The row is recorded before dispatch so that a reply through notifyIDChanged or
            // notifyChannelChanged targets this row.
            mCurrentIndex = adapterPosition;

            String tag = info.getTag();
            // Only channel items are forwarded; clicks on other tags just record the row.
            switch (tag) {
                case "item_dev_channel":
                    if (mOnLanItemClickListener != null) {
                        mOnLanItemClickListener.onChannelClicked(info.getContent());
                    }
                    break;
            }
        }

        @Override
        public boolean onImageClicked(DeviceAddItemInfo info) {
            final int adapterPosition = getAdapterPosition();
            if (adapterPosition < 0 || adapterPosition >= mData.size()) {
                return false;
            }

            mCurrentIndex = adapterPosition;

            String tag = info.getTag();
            // Only the password toggle reports the tap as consumed; every other tag returns false.
            boolean consumed = false;
            switch (tag) {
                case "item_dev_psw":   // 显示或隐藏设备密码
                    consumed = true;
                    info.setContentHided(!info.isContentHided());
                    break;
                case "item_dev_channel":
                    // The channel image behaves like tapping the row and reaches onChannelClicked
                    // through onItemClicked.
                    onItemClicked(info);
                    break;
                default:
                    if (mOnLanItemClickListener != null) {
                        mOnLanItemClickListener.onImageClicked(info);
                    }
                    break;
            }

            return consumed;
        }

        @Override
        public void onCheckChanged(DeviceAddItemInfo info) {
            final int adapterPosition = getAdapterPosition();
            if (adapterPosition < 0 || adapterPosition >= mData.size()) {
                return;
            }

            // This callback and onTextChanged leave mCurrentIndex unchanged.
            DeviceSetupInfo setupInfo = mData.get(adapterPosition);
            String tag = info.getTag();
            switch (tag) {
                // Switch on forces the channel item to "1", refreshes only that nested row and
                // sets type 46; switch off sets type 0. The device's stored channel count is not
                // touched here.
                case "item_dev_sw":
                    if (info.isChecked()) {
                        //打开开关
                        DeviceAddItemInfo channelItemInfo = adapter.getData("item_dev_channel");
                        if (null != channelItemInfo && !channelItemInfo.getContent().equals("1")) {
                            channelItemInfo.setContent("1");
                            adapter.notifyItem("item_dev_channel");
                        }
                        setupInfo.setDeviceType(46);
                    } else {
                        //关闭开关
                        setupInfo.setDeviceType(0);
                    }
                    break;
            }
        }

        @Override
        public void onTextChanged(DeviceAddItemInfo info) {
            final int adapterPosition = getAdapterPosition();
            if (adapterPosition < 0 || adapterPosition >= mData.size()) {
                return;
            }

            DeviceSetupInfo setupInfo = mData.get(adapterPosition);
            String tag = info.getTag();
            // User, password and name edits are copied into the device on every change; other tags
            // are ignored.
            switch (tag) {
                case "item_dev_user":
                    setupInfo.setDeviceUser(info.getContent());
                    break;
                case "item_dev_psw":
                    setupInfo.setDevicePassword(info.getContent());
                    break;
                case "item_dev_name":
                    setupInfo.setDeviceNick(info.getContent());
                    break;
            }
        }
    }
}
