/*
 * Adapts a gateway device's row of channel entries for a RecyclerView shown as four columns. The
 * constructor fills four placeholder entries, but onBindViewHolder draws nothing until
 * updateData(DeviceInfo) has stored the device, its connection text and the mOriginNVR flag.
 * Binding then combines the device-wide online text with the per-channel status from the device's
 * remote info to choose between the play icon, the PIR switch and an offline overlay, and uses the
 * share flags to show or hide settings. GWItemViewHolder checks the same status on thumb and
 * settings clicks before forwarding clicks, with their adapter position, to the
 * OnGWItemClickListener.
 */
package com.bravora.modulemain.adapter;

import android.content.Context;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalvafen.http.manager.ThumbManager;
import com.dalvafen.http.pojo.device.ThumbInfo;
import com.bravora.commonutils.pojo.DeviceGWItemInfo;
import com.bravora.commonutils.pojo.DeviceInfo;
import com.bravora.commonutils.pojo.RemoteInfo;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.weight.JAImageView;
import com.bravora.commonutils.weight.SwitchButton;
import com.bravora.modulemain.R;
import com.bravora.modulemain.helper.APIDataHelper;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DeviceGWItemRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 作为 Gridview 使用，使每一行 ItemView 都是由 4 列构成
    public static  final int GATEWAY_MAX = 4;
    private static final String TAG = "DeviceGWItem";

    /**
     * May be null, in which case every item click is ignored.
     */
    private OnGWItemClickListener mListener;
    private List<DeviceGWItemInfo> mData;
    private Context mContext;
    /**
     * During binding this is compared with the localized online string. It starts as the
     * connecting text and is replaced by updateData(DeviceInfo).
     */
    private String mConnectDescription;

    private DeviceInfo mDeviceInfo;
    /**
     * The locale's layout direction is read once, in the constructor, and decides which side of
     * the last column gets the margin.
     */
    private final int mDirection;
    /**
     * When true, the per-channel status checks in binding and in both click handlers are skipped.
     */
    private boolean mOriginNVR = false;

    public interface OnGWItemClickListener {
        void onGWItemClick(View view, int position);
    }

    public void setOnGWItemClickListener(OnGWItemClickListener mListener) {
        this.mListener = mListener;
    }

    public DeviceGWItemRecyclerAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
        mConnectDescription = mContext.getResources().getString(SrcStringManager.SRC_myDevice_connection);
        // 存入 4 个子设备的占位数据
        for (int i = 0; i < GATEWAY_MAX; i++) {
            // Placeholders with an empty name and the connecting text make getItemCount return 4
            // before any device data arrives.
            DeviceGWItemInfo deviceGWItemInfo = new DeviceGWItemInfo();
            deviceGWItemInfo.setNickName("");
            deviceGWItemInfo.setConnectDescription(mContext.getResources().getString(SrcStringManager.SRC_myDevice_connection));
            mData.add(deviceGWItemInfo);
        }

        mDirection = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
    }

    /**
     * Copies only the thumb path, thumb id, connection text and nickname into the existing entry,
     * so its other fields, such as channel and share flags, are kept. A null entry is ignored, and
     * position must lie within the current list or mData.get throws.
     */
    public void updateItemData(DeviceGWItemInfo deviceGWItemInfo, int position) {
        if (deviceGWItemInfo == null){
            return;
        }
        DeviceGWItemInfo gwItemInfo = mData.get(position);
        gwItemInfo.setThumbPath(deviceGWItemInfo.getThumbPath());
        gwItemInfo.setThumbId(deviceGWItemInfo.getThumbId());
        gwItemInfo.setConnectDescription(deviceGWItemInfo.getConnectDescription());
        gwItemInfo.setNickName(deviceGWItemInfo.getNickName());
        notifyItemChanged(position);
    }

    public void updateData(List<DeviceGWItemInfo> list) {
        // This overload accepts only a full row of GATEWAY_MAX entries; null or any other size
        // leaves the data unchanged.
        if (list != null && list.size() == GATEWAY_MAX) {
            mData.clear();
            mData.addAll(list);
            notifyDataSetChanged();
        }
    }

    /***
     * 根据 DeviceInfo 中存储的多通道子设备信息来更新
     * @param deviceInfo 设备信息
     */
    public void updateData(DeviceInfo deviceInfo) {
        // A null deviceInfo or a null entry list throws after mData.clear(). The catch then leaves
        // the list empty with no notify, and the other fields keep their previous values.
        try {
            mData.clear();
            mData.addAll(deviceInfo.getGwItemInfos());

            //更新DeviceInfo平台连接状态
            mConnectDescription = deviceInfo.getConnectDescription();
            mDeviceInfo = deviceInfo;
            // Example: with isNVRODM2Gateway set, a serial starting with the checked prefix and a
            // channel count of 4, mOriginNVR is true; a channel count of 8 would make it false.
            mOriginNVR = mDeviceInfo != null
                    && APIDataHelper.isNVRODM2Gateway
                    && !TextUtils.isEmpty(mDeviceInfo.getSerialID()) && mDeviceInfo.getSerialID().startsWith("JAT")
                    && mDeviceInfo.getChannelCount() == GATEWAY_MAX;

            notifyDataSetChanged();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.main_item_device_gateway_item_layout, parent, false);
        return new GWItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Until updateData(DeviceInfo) sets the device, holders stay exactly as inflated.
        if (mDeviceInfo == null) {
            return;
        }
        DeviceGWItemInfo gwItemInfo = mData.get(position);

        GWItemViewHolder gwItemViewHolder = (GWItemViewHolder) holder;

        // 最后一列需要一个边距，其余列清除
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gwItemViewHolder.itemCardView.getLayoutParams();

        // Only position 3, the last column, gets the gateway margin on its end side: right for
        // LTR, left for RTL. Other positions reset that side to 0 because a recycled holder may
        // still carry the margin.
        if (position == GATEWAY_MAX -1) {
            if (mDirection == ViewCompat.LAYOUT_DIRECTION_LTR) {
                params.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.main_device_gateway_margin);
            } else {
                params.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.main_device_gateway_margin);;
            }
        } else {
            if (mDirection == ViewCompat.LAYOUT_DIRECTION_LTR) {
                params.rightMargin = 0;
            } else {
                params.leftMargin = 0;
            }
        }
        gwItemViewHolder.itemCardView.setLayoutParams(params);

        //NickName
        gwItemViewHolder.itemTitleTv.setText(gwItemInfo.getNickName());

        //ItemThumb
        ThumbInfo thumbInfo = ThumbManager.getInstance().getThumb(mDeviceInfo.getDeviceConnectKey(), gwItemInfo.getChannel());
        if (thumbInfo != null) {
            Glide.with(mContext).load(thumbInfo.getPath()).dontAnimate().placeholder(gwItemInfo.getThumbId()).into(gwItemViewHolder.itemThumbIv);
        } else {
            Glide.with(mContext).load(gwItemInfo.getThumbId()).into(gwItemViewHolder.itemThumbIv);
        }

        // mOfflineFl 为离线提示，默认隐藏
        gwItemViewHolder.mOfflineFl.setVisibility(View.GONE);

        // The match is on exact text against the localized online string, so any other value, such
        // as the connecting placeholder, takes the else branch and hides the play icon and the PIR
        // row.
        if (mContext.getResources().getString(SrcStringManager.SRC_myDevice_online).equals(mConnectDescription)) {
            // Devices that need a pre-connect show the play icon and no PIR row, without any check
            // of channel status.
            if (mDeviceInfo.isNeedPreConnect()) {
                gwItemViewHolder.itemPlayIv.setVisibility(View.VISIBLE);
                gwItemViewHolder.pirLayout.setVisibility(View.GONE);
            } else if (mDeviceInfo.getRemoteInfo() != null) {
                gwItemViewHolder.itemPlayIv.setVisibility(View.VISIBLE);
                // When mOriginNVR is set or IPCam info is missing, channel status is not read and
                // only the PIR row is hidden.
                if (!mOriginNVR && mDeviceInfo.getRemoteInfo().getIPCam() != null) {
                    List<RemoteInfo.ChannelStatusClass> channelStatusClassList = mDeviceInfo.getRemoteInfo().getIPCam().getChannelStatus();
                    if (channelStatusClassList != null && channelStatusClassList.size() > 0) {

                        // Indexes the channel status list by adapter position; a position past the
                        // end of the list is treated as a missing status.
                        RemoteInfo.ChannelStatusClass csc = position < channelStatusClassList.size() ? channelStatusClassList.get(position) : null;

                        if (csc != null) {

                            // 0: 未配对, 2: 离线
                            if (csc.getStatus() == 0) {
                                showOfflineTip(gwItemViewHolder, SrcStringManager.SRC_devicelist_Unpaired);
                                // Tag 10 on the overlay button marks the unpaired case; the
                                // branches below use 11 for offline.
                                gwItemViewHolder.mOfflineBtn.setTag(10);
                            } else if (csc.getStatus() == 1
                                    || csc.getStatus() == 3) {
                                gwItemViewHolder.pirLayout.setVisibility(View.GONE);
                            }

                            // Trace: status 2 shows the offline overlay whatever the PIR value.
                            // Status 1 with PIRStatus 2 shows the PIR row with the switch checked,
                            // and with PIRStatus 1 unchecked. Status 1 with PIRStatus 0 keeps the
                            // row hidden.
                            if (csc.getPIRStatus() == 0) {
                                if (csc.getStatus() == 2) {
                                    showOfflineTip(gwItemViewHolder, SrcStringManager.SRC_myDevice_offline);
                                    gwItemViewHolder.mOfflineBtn.setTag(11);
                                }
                            } else {
                                if (csc.getStatus() == 2) {
                                    showOfflineTip(gwItemViewHolder, SrcStringManager.SRC_myDevice_offline);
                                    gwItemViewHolder.mOfflineBtn.setTag(11);
                                } else if (csc.getStatus() != 0) {
                                    gwItemViewHolder.pirLayout.setVisibility(View.VISIBLE);
                                    gwItemViewHolder.itemPirState.setText(SrcStringManager.SRC_devicelist_pir);
                                    gwItemViewHolder.itemSwitchButton.setVisibility(View.VISIBLE);
                                    gwItemViewHolder.itemSwitchButton.setChecked(csc.getPIRStatus() == 2);
                                }
                            }
                        } else { // 主要为 获取不到 csc 的清理
                            gwItemViewHolder.pirLayout.setVisibility(View.GONE);
                            gwItemViewHolder.itemPlayIv.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    gwItemViewHolder.pirLayout.setVisibility(View.GONE);
                }
            }
        } else {
            gwItemViewHolder.itemPlayIv.setVisibility(View.INVISIBLE);
            gwItemViewHolder.pirLayout.setVisibility(View.GONE);
        }

        //ItemSetting
        if (gwItemInfo.getIsShare() != 0) {
            boolean shareGW = gwItemInfo.isShareSetting();
            if (shareGW) {
                gwItemViewHolder.itemSettingIv.setVisibility(View.VISIBLE);
                gwItemViewHolder.itemSwitchButton.setEnabled(true);
            } else {
                gwItemViewHolder.itemSettingIv.setVisibility(View.GONE);
                gwItemViewHolder.itemSwitchButton.setEnabled(false);
                gwItemViewHolder.pirLayout.setVisibility(View.GONE);
            }
        } else {
            gwItemViewHolder.itemSettingIv.setVisibility(View.VISIBLE);
            gwItemViewHolder.itemSwitchButton.setEnabled(true);
        }
        // 每个 Item 均需要设置
        DeviceRecyclerAdapter.setViewBackground(gwItemViewHolder.itemBgLl, mDeviceInfo.getSettingTopPriority());
    }

    /**
     * Replaces the play icon and the PIR row with the overlay, whose button shows the given text.
     * Callers set the button's tag themselves.
     */
    private void showOfflineTip(GWItemViewHolder gwItemViewHolder, int stringResId) {
        gwItemViewHolder.pirLayout.setVisibility(View.GONE);
        gwItemViewHolder.itemPlayIv.setVisibility(View.INVISIBLE);
        gwItemViewHolder.mOfflineFl.setVisibility(View.VISIBLE);
        gwItemViewHolder.mOfflineBtn.setText(stringResId);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class GWItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_item_bg)
        LinearLayout itemBgLl;
        @BindView(R.id.item_item_card_view)
        CardView itemCardView;
        @BindView(R.id.item_item_thumb_iv)
        JAImageView itemThumbIv;
        @BindView(R.id.item_item_title_tv)
        TextView itemTitleTv;
        @BindView(R.id.item_item_play_iv)
        ImageView itemPlayIv;
        @BindView(R.id.item_item_setting_iv)
        ImageView itemSettingIv;

        @BindView(R.id.pir_state)
        TextView itemPirState;
        @BindView(R.id.pir_checkbox_cb)
        SwitchButton itemSwitchButton;
        @BindView(R.id.pirLayout)
        LinearLayout pirLayout;

        @BindView(R.id.item_offline_fl)
        FrameLayout mOfflineFl;
        @BindView(R.id.item_offline_btn)
        Button mOfflineBtn;

        public GWItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Sets the overlay's bottom margin to 35dp converted to pixels, using the outer
            // adapter's mContext.
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mOfflineFl.getLayoutParams();
            if (mlp != null) {
                mlp.bottomMargin = (int) DisplayUtil.dip2px(mContext, 35);
            }
        }

        /**
         * Returns without forwarding when the device-wide connection text equals the localized
         * offline string, or when the channel's status is 0 or 2; mOriginNVR skips the status
         * part. Exceptions in these checks, such as missing remote info, a position past the list,
         * or NO_POSITION (-1), are swallowed and the click goes on to the check below, so -1 is
         * still never forwarded.
         */
        @OnClick(R.id.item_item_thumb_iv)
        void onClickThumb(View view) {
            int position = getAdapterPosition();
            try {
                if (mDeviceInfo.getConnectDescription().equals(mContext.getString(SrcStringManager.SRC_myDevice_offline))) {
                    return;
                }

                if (!mOriginNVR) {
                    List<RemoteInfo.ChannelStatusClass> channelStatusClassList = mDeviceInfo.getRemoteInfo().getIPCam().getChannelStatus();
                    if (channelStatusClassList != null && channelStatusClassList.size() > 0) {
                        RemoteInfo.ChannelStatusClass csc = channelStatusClassList.get(position);
                        // 未配对或离线的通道不响应
                        if (csc != null && (csc.getStatus() == 0
                                || csc.getStatus() == 2)) {
                            return;
                        }
                    }
                }

            } catch (Exception e) {
            }

            if (mListener != null && position >= 0) {
                mListener.onGWItemClick(view, position);
            }
        }

        /**
         * Uses the same offline and status gating as onClickThumb, but forwards the settings
         * container view.
         */
        @OnClick(R.id.item_item_setting_ll)
        void onClickSetting(View view) {
            // 具体的设备设置，有可能子设备并未配对
            int position = getAdapterPosition();
            try {
                if (mDeviceInfo.getConnectDescription().equals(mContext.getString(SrcStringManager.SRC_myDevice_offline))) {
                    return;
                }

                if (!mOriginNVR) {
                    List<RemoteInfo.ChannelStatusClass> channelStatusClassList = mDeviceInfo.getRemoteInfo().getIPCam().getChannelStatus();
                    if (channelStatusClassList != null && channelStatusClassList.size() > 0) {
                        RemoteInfo.ChannelStatusClass csc = channelStatusClassList.get(position);
                        if (csc != null && (csc.getStatus() == 0
                                || csc.getStatus() == 2)) {
                            return;
                        }
                    }
                }

            } catch (Exception e) {
            }

            if (mListener != null && position >= 0) {
                mListener.onGWItemClick(view, position);
            }
        }

        /**
         * Overlay button clicks are forwarded with no status check. The listener receives the
         * button, which binding tagged 10 or 11.
         */
        @OnClick(R.id.item_offline_btn)
        public void clickOfficeBtn(View view) {
            int position = getAdapterPosition();
            if (mListener != null && position >= 0) {
                mListener.onGWItemClick(view, position);
            }
        }

        /**
         * PIR switch clicks are forwarded with the switch view and no status check.
         */
        @OnClick(R.id.pir_checkbox_cb)
        public void clickPirSwitch(View view) {
            int position = getAdapterPosition();
            if (mListener != null && position >= 0) {
                mListener.onGWItemClick(view, position);
            }
        }
    }
}
