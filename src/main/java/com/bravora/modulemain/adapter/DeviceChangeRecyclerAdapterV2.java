package com.bravora.modulemain.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dalvafen.http.manager.ThumbManager;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.ThumbInfo;
import com.dalvafen.modulelist.pojo.list.ADInfo;
import com.dalvafen.modulelist.pojo.list.ListItemInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.helper.GlideRoundTransform;
import com.bravora.commonutils.weight.JAImageView;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;

/**
 * The device list of the two-column ("different") style: every device is a tile. Single cameras
 * use the card tile, NVRs and gateways a four-thumbnail tile (the first four channels), ads a
 * full-width row. Clicks reach the same OnItemChangedListener with the same click types as
 * DeviceRecyclerAdapterV2; add-device rows and unknown types fall back to that adapter's holders.
 */
public class DeviceChangeRecyclerAdapterV2 extends DeviceRecyclerAdapterV2 {

    public DeviceChangeRecyclerAdapterV2(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context);
        // In a grid, ad and add-device rows take the whole width; device tiles take one column.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position < 0 || position >= mData.size()) {
                        return 1;
                    }
                    int type = mData.get(position).getViewType();
                    return type == 9 || type == 10 ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * 0 is a single camera, 1 to 4, 6 and 7 are NVRs (any channel count), 8 a gateway, 10 an ad.
     */
    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new CardViewHolder(getView(R.layout.main_item_device_card_change_layout, parent));
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
                return new CardViewNVR4(getView(R.layout.main_item_nvr_4_change_layout, parent));
            case 8:
                return new GatewayViewHolder(getView(R.layout.main_item_nvr_4_change_layout, parent));
            case 10:
                return new AdViewHolder(getView(R.layout.main_item_device_ad_change_layout, parent));
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Loads the cached thumbnail of a channel, or the device's default image when none is cached.
     */
    private void loadThumb(DeviceWrapper device, int channel, ImageView view) {
        DeviceInfo info = device.getInfo();
        ThumbInfo thumb = ThumbManager.getInstance().getThumb(device.isIPDDNSDev() ? String.valueOf(info.getDevice_id()) : device.getUID(), channel);
        if (thumb != null) {
            Glide.with(mContext).load(thumb.getPath()).dontAnimate().placeholder(device.getDefaultThumbId()).into(view);
        } else {
            Glide.with(mContext).load(device.getDefaultThumbId()).centerCrop().into(view);
        }
    }

    /**
     * Shows the connection state: its text and colour, the state dot, the play icons (only when
     * the device can be played) and the offline label.
     */
    private void bindState(DeviceWrapper device, ImageView networkTipIv, TextView stateTv, TextView offlineTv, ImageView... playIvs) {
        int description = device.getConnectDescription();
        boolean playable = description == SrcStringManager.SRC_myDevice_online || description == SrcStringManager.SRC_devicelist_dormancy;
        boolean offline = description == SrcStringManager.SRC_myDevice_offline;
        for (ImageView playIv : playIvs) {
            if (playIv != null) {
                playIv.setVisibility(playable ? View.VISIBLE : View.INVISIBLE);
            }
        }
        stateTv.setText(description);
        if (playable) {
            stateTv.setTextColor(mOnlineColor);
            networkTipIv.setImageResource(R.mipmap.icon_add_sign);
        } else if (description == SrcStringManager.SRC_myDevice_connection) {
            stateTv.setTextColor(mConnectingColor);
            networkTipIv.setImageResource(R.mipmap.icon_add_sign_connection);
        } else if (offline) {
            stateTv.setTextColor(mOfflineColor);
            networkTipIv.setImageResource(R.mipmap.icon_add_sign_offline);
        } else {
            stateTv.setTextColor(mAuthFailColor);
            networkTipIv.setImageResource(R.mipmap.icon_add_sign_offline);
        }
        if (offlineTv != null) {
            offlineTv.setVisibility(offline ? View.VISIBLE : View.GONE);
            offlineTv.setText(SrcStringManager.SRC_myDevice_offline);
        }
    }

    /**
     * A data-plan device with no flow left shows the recharge tip on its tile.
     */
    private void bindFlowTip(DeviceWrapper device, LinearLayout tipLl, TextView tipTv) {
        if (device.getLTE() != null && device.getLTE().getAllFlow() > 0 && device.getLTE().getLeftFlow() == 0) {
            tipLl.setVisibility(View.VISIBLE);
            tipTv.setText(SrcStringManager.SRC_devicesetting_no_traffic);
        } else {
            tipLl.setVisibility(View.GONE);
        }
    }

    private void notifyClick(RecyclerView.ViewHolder holder, View view, int type) {
        int position = holder.getAdapterPosition();
        // A negative position means the holder is being removed or rebound: the click is dropped.
        if (position < 0 || mOnItemChangedListener == null) {
            return;
        }
        mOnItemChangedListener.onItemClicked(view, mData.get(position), position, type);
    }

    public class DeviceViewHolder extends CommonViewHolder {
        View itemCardView;
        TextView setNameTv;
        TextView setIdTv;
        FrameLayout itemOfflineFl;
        TextView itemOfflineTimeTv;
        Button itemOfflineBtn;

        public DeviceViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected View getBackgroundView() {
            return itemCardView;
        }

        /**
         * Name (with the "(share)" prefix for shared devices), ID and the offline panel with the
         * last offline time.
         */
        @Override
        protected void handleItem(ListItemInfo item, int position) {
            DeviceWrapper device = (DeviceWrapper) item;
            DeviceInfo info = device.getInfo();
            StringBuilder nickname = new StringBuilder();
            if (device.isFromShare()) {
                nickname.append("(").append(mContext.getResources().getString(SrcStringManager.SRC_share)).append(")");
            }
            nickname.append(info.getNickname());
            setNameTv.setText(nickname.toString());
            setIdTv.setText("ID:" + info.getEseeid());

            if (device.getConnectDescription() == SrcStringManager.SRC_myDevice_offline) {
                itemOfflineFl.setVisibility(View.VISIBLE);
                itemOfflineBtn.setText(SrcStringManager.SRC_devicelist_Offline_help_view);
                itemOfflineTimeTv.setText(mContext.getString(SrcStringManager.SRC_devicelist_Offline_help_time)
                        + mOfflineDateFormat.format(device.getOfflineTime()));
            } else {
                itemOfflineFl.setVisibility(View.GONE);
                itemOfflineTimeTv.setText("");
            }
            super.handleItem(item, position);
        }

        void onBgClicked(View view) {
            notifyClick(this, view, TYPE_CLICK_CONTENT);
        }

        void onOfflineHelpClicked(View view) {
            notifyClick(this, view, TYPE_CLICK_OFFLINE);
        }

        void onMoreClicked(View view) {
            notifyClick(this, view, TYPE_CLICK_MORE);
        }
    }

    public class CardViewHolder extends DeviceViewHolder {
        JAImageView itemThumbIv;
        ImageView itemPlayIv;
        ImageView itemNetworkTipIv;
        TextView itemStateTv;
        TextView itemOfflineTv;
        TextView itemVideoServiceTv;
        TextView itemVideoServiceSubTv;
        Button itemVideoServiceBtn;
        LinearLayout itemVideoServiceLl;
        ImageView moreIv;
        TextView noFlowTipTv;
        LinearLayout noFlowTipLl;
        RelativeLayout item_name_id_rl;
        FrameLayout more_function_fl;

        public CardViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The video-service (cloud) bar shows for devices of this account that support cloud
         * video; it names the service as bought when any channel has a purchase.
         */
        @Override
        protected void handleItem(ListItemInfo item, int position) {
            DeviceWrapper device = (DeviceWrapper) item;
            loadThumb(device, 0, itemThumbIv);
            bindState(device, itemNetworkTipIv, itemStateTv, itemOfflineTv, itemPlayIv);
            bindFlowTip(device, noFlowTipLl, noFlowTipTv);
            if (!device.isFromShare() && device.getCloud().isSupport()) {
                itemVideoServiceLl.setVisibility(View.VISIBLE);
                itemVideoServiceTv.setText(SrcStringManager.SRC_devicelist_cloud_video);
                boolean bought = device.getCloud().findFirstBoughtChannel() >= 0;
                itemVideoServiceTv.setTextColor(mContext.getResources().getColor(bought ? R.color.src_c1 : R.color.src_no_cloud));
                itemVideoServiceSubTv.setVisibility(bought ? View.GONE : View.VISIBLE);
            } else {
                itemVideoServiceLl.setVisibility(View.GONE);
            }
            super.handleItem(item, position);
        }

        void onVideoServiceClicked(View view) {
            notifyClick(this, view, TYPE_CLICK_VIDEO_SERVICE);
        }

        void onNoFlowClicked(View view) {
            notifyClick(this, view, TYPE_CLICK_CHARGE);
        }
    }

    /**
     * Tile of a multi-channel recorder: the first four channel thumbnails; a tap anywhere opens
     * the device.
     */
    public class CardViewNVR4 extends DeviceViewHolder {
        View viewStu;
        JAImageView itemNvr01Iv;
        ImageView itemPlayIv1;
        FrameLayout nvr1Fl;
        JAImageView itemNvr02Iv;
        ImageView itemPlayIv2;
        FrameLayout nvr2Fl;
        JAImageView itemNvr03Iv;
        ImageView itemPlayIv3;
        FrameLayout nvr3Fl;
        JAImageView itemNvr04Iv;
        ImageView itemPlayIv4;
        FrameLayout nvr4Fl;
        ImageView itemNetworkTipIv;
        TextView itemStateTv;
        TextView itemOfflineTv;
        ImageView moreIv;
        FrameLayout moreFunctionFl;
        RelativeLayout itemNameIdRl;
        List<JAImageView> itemThumbIvs;

        public CardViewNVR4(View itemView) {
            super(itemView);
        }

        @Override
        protected void handleItem(ListItemInfo item, int position) {
            DeviceWrapper device = (DeviceWrapper) item;
            for (int i = 0; i < itemThumbIvs.size(); i++) {
                loadThumb(device, i, itemThumbIvs.get(i));
            }
            bindState(device, itemNetworkTipIv, itemStateTv, itemOfflineTv, itemPlayIv1, itemPlayIv2, itemPlayIv3, itemPlayIv4);
            super.handleItem(item, position);
        }
    }

    /**
     * Tile of a gateway: four channel cells, each with its thumbnail, play icon and a status
     * button; cells past the gateway's channel count are hidden. A cell tap opens that channel.
     */
    public class GatewayViewHolder extends DeviceViewHolder {
        View viewStu;
        JAImageView itemNvr01Iv;
        JAImageView itemNvr02Iv;
        JAImageView itemNvr03Iv;
        JAImageView itemNvr04Iv;
        ImageView itemNetworkTipIv;
        TextView itemStateTv;
        TextView itemOfflineTv;
        ImageView moreIv;
        FrameLayout moreFunctionFl;
        TextView noFlowTipTv;
        LinearLayout noFlowTipLl;
        RelativeLayout itemNameIdRl;
        List<FrameLayout> nvrFls;
        List<JAImageView> itemThumbIvs;
        List<ImageView> preIvs;
        List<Button> statusBtns;
        List<FrameLayout> statusfls;

        public GatewayViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void handleItem(ListItemInfo item, int position) {
            DeviceWrapper device = (DeviceWrapper) item;
            int channelCount = device.getChannelCount();
            bindState(device, itemNetworkTipIv, itemStateTv, itemOfflineTv,
                    preIvs.toArray(new ImageView[0]));
            bindFlowTip(device, noFlowTipLl, noFlowTipTv);
            boolean offline = device.getConnectDescription() == SrcStringManager.SRC_myDevice_offline;
            for (int i = 0; i < nvrFls.size(); i++) {
                boolean present = i < channelCount;
                nvrFls.get(i).setVisibility(present ? View.VISIBLE : View.INVISIBLE);
                if (present) {
                    loadThumb(device, i, itemThumbIvs.get(i));
                }
                // The status button offers the offline help of a channel while the gateway is
                // offline.
                statusfls.get(i).setVisibility(present && offline ? View.VISIBLE : View.GONE);
                statusBtns.get(i).setText(SrcStringManager.SRC_devicelist_Offline_help_view);
            }
            super.handleItem(item, position);
        }

        void onChannelItemClicked(View view) {
            notifyChannelClick(view, nvrFls.indexOf(view), TYPE_CLICK_CONTENT);
        }

        void onChannelStatusItemClicked(View view) {
            notifyChannelClick(view, statusBtns.indexOf(view), TYPE_CLICK_GW_ITEM_OFFLINE);
        }

        private void notifyChannelClick(View view, int channel, int type) {
            int position = getAdapterPosition();
            if (position < 0 || channel < 0 || mOnItemChangedListener == null) {
                return;
            }
            mOnItemChangedListener.onChannelItemClicked(view, mData.get(position), position, channel, type);
        }
    }

    /**
     * Full-width ad row; the image is hidden when it has no address or fails to load.
     */
    public class AdViewHolder extends CommonViewHolder {
        ImageView itemAdIv;
        TextView itemTeachTv;

        public AdViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void handleItem(ListItemInfo item, int position) {
            super.handleItem(item, position);
            ADInfo adInfo = (ADInfo) item;
            if (TextUtils.isEmpty(adInfo.getADImageUrl())) {
                itemAdIv.setVisibility(View.GONE);
                return;
            }
            itemAdIv.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(adInfo.getADImageUrl())
                    .asBitmap()
                    .transform(new GlideRoundTransform(mContext))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            itemAdIv.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(itemAdIv);
        }

        void onAddClicked(View view) {
            notifyClick(this, view, TYPE_CLICK_CONTENT);
        }

        void onTeachClicked(View view) {
            notifyClick(this, view, TYPE_CLICK_CONTENT);
        }
    }
}
