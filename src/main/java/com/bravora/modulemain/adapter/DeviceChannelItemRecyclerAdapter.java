/*
 * Renders the channels of one device as cards in a RecyclerView. Callers must supply the device
 * with bindDevice before the list is laid out, because getItemCount and onBindViewHolder use the
 * wrapper without a null check. onBindViewHolder sets the card margin, name and thumbnail, then
 * chooses which controls to show from the device's connection state, the per-channel status in the
 * device options, and share permissions. The holder's four click handlers all pass the clicked
 * view and position to the one listener, which tells them apart by the view.
 */
package com.bravora.modulemain.adapter;

import android.content.Context;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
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
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.http.manager.ThumbManager;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.http.pojo.device.ThumbInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.weight.JAImageView;
import com.bravora.commonutils.weight.SwitchButton;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulesrc.SrcStringManager;

import java.util.Locale;

public class DeviceChannelItemRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext = null;

    /**
     * Position MAX_ITEM_COUNT - 1 (index 3) is the only card that gets an end margin.
     */
    public static final int MAX_ITEM_COUNT = 4;
    /**
     * Read once, from the default locale at construction; it decides whether the end margin goes
     * on the right (LTR) or the left side.
     */
    private final int mDirection;

    private DeviceWrapper mDeviceWrapper;
    private OnChannelItemClickListener mListener;

    public DeviceChannelItemRecyclerAdapter(Context context) {
        this.mContext = context;
        mDirection = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
    }

    public void bindDevice(DeviceWrapper deviceWrapper) {
        this.mDeviceWrapper = deviceWrapper;
    }

    public void setOnChannelItemClickListener(OnChannelItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ODM_STYLE picks one of two item layouts; both are bound by the same holder, so both need
        // every id it binds.
        return ListConstants.ODM_STYLE ? new ChannelViewHolder(LayoutInflater.from(mContext).inflate(R.layout.main_item_device_gateway_item_layout_forstyle, parent, false)) : new ChannelViewHolder(LayoutInflater.from(mContext).inflate(R.layout.main_item_device_gateway_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ChannelViewHolder channelHolder = (ChannelViewHolder) holder;

        // The cast assumes the card's parent is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) channelHolder.itemCardView.getLayoutParams();

        // Holders are recycled with their old params, so every other position resets the margin to
        // zero. With 8 channels, only position 3 gets the margin, and a holder moved from 3 to 5
        // loses it again. Only the side for the current direction is set or reset.
        if (MAX_ITEM_COUNT - 1 == position) {
            if (mDirection == ViewCompat.LAYOUT_DIRECTION_LTR) {
                layoutParams.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.main_device_gateway_margin);
            } else {
                layoutParams.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.main_device_gateway_margin);
            }
        } else {
            if (mDirection == ViewCompat.LAYOUT_DIRECTION_LTR) {
                layoutParams.rightMargin = 0;
            } else {
                layoutParams.leftMargin = 0;
            }
        }

        // The adapter position is used directly as the camera index here and as the channel index
        // in the options below.
        final CameraInfo cameraInfo = mDeviceWrapper.getCameraInfo(position);
        channelHolder.itemCardView.setLayoutParams(layoutParams);
        channelHolder.itemTitleTv.setText(cameraInfo.getName());

        // The thumbnail is looked up by the device connect key and the channel number. When one
        // exists, the default thumbnail shows while it loads and dontAnimate skips the fade-in;
        // otherwise the default image is loaded.
        ThumbInfo thumbInfo = ThumbManager.getInstance().getThumb(mDeviceWrapper.getDevice().getConnectKey(), cameraInfo.getChannel());
        if (null != thumbInfo) {
            Glide.with(mContext)
                 .load(thumbInfo.getPath())
                 .dontAnimate()
                 .placeholder(mDeviceWrapper.getDefaultThumbId())
                 .into(channelHolder.itemThumbIv);
        } else {
            Glide.with(mContext)
                 .load(mDeviceWrapper.getDefaultThumbId())
                 .into(channelHolder.itemThumbIv);
        }

        // Hidden on every bind so a reused holder does not keep an overlay; showOfflineTip shows
        // it again where needed.
        channelHolder.mOfflineFl.setVisibility(View.GONE);

        // Any description other than the online string id hides the play icon and the PIR row.
        if (mDeviceWrapper.getConnectDescription() != SrcStringManager.SRC_myDevice_online) {
            channelHolder.itemPlayIv.setVisibility(View.INVISIBLE);
            channelHolder.pirLayout.setVisibility(View.GONE);
        } else {
            if (mDeviceWrapper.isPreConnect()) {
                Options options = mDeviceWrapper.getDevice().getOptions();

                if (options.isGot()) {
                    channelHolder.itemPlayIv.setVisibility(View.VISIBLE);
                    Integer status;
                    // For gateways, channel status null or 0 shows the unpaired tip, 1 or 3 hides
                    // the PIR row, and 2 shows the offline tip. Any other value changes nothing in
                    // this block.
                    if (mDeviceWrapper.isGateway()) {
                        // Set Channel Status.
                        status = options.getChannelStatus(position);
                        if (status == null || status == 0) {
                            // If not got current status, assume that it is unbind.
                            showOfflineTip(channelHolder, SrcStringManager.SRC_devicelist_Unpaired);
                            // The tag is carried by the button passed to the listener on click: 10
                            // for unpaired here, 11 for offline below.
                            channelHolder.mOfflineBtn.setTag(10);
                            if (ListConstants.ODM_STYLE) {
                                channelHolder.itemSettingIv.setImageResource(R.mipmap.set_disble_icon);
                            }
                        } else if (status == 1 || status == 3) {
                            channelHolder.pirLayout.setVisibility(View.GONE);
                            if (ListConstants.ODM_STYLE) {
                                channelHolder.itemSettingIv.setImageResource(R.mipmap.set_icon_style);
                            }
                        } else if (status == 2) {
                            showOfflineTip(channelHolder, SrcStringManager.SRC_myDevice_offline);
                            channelHolder.mOfflineBtn.setTag(11);
                            if (ListConstants.ODM_STYLE) {
                                channelHolder.itemSettingIv.setImageResource(R.mipmap.set_disble_icon);
                            }
                        }

                        // Set Channel PIRSwitch Status.
                        Integer statusPirState = options.getChannelPIRStatus(position);
                        // The PIR row appears only when the PIR status is nonzero and the channel
                        // status is known and neither 0 nor 2. For example, channel status 1 with
                        // PIR status 2 shows the row with the switch on, and PIR status 1 shows it
                        // with the switch off.
                        if (statusPirState != null && statusPirState != 0 && status != null && status != 2 && status != 0) {
                            channelHolder.pirLayout.setVisibility(View.VISIBLE);
                            channelHolder.itemPirState.setText(SrcStringManager.SRC_devicelist_pir);
                            channelHolder.itemSwitchButton.setVisibility(View.VISIBLE);
                            channelHolder.itemSwitchButton.setChecked(statusPirState == 2);
                        }
                    } else {
                        channelHolder.pirLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                channelHolder.itemPlayIv.setVisibility(View.VISIBLE);
                channelHolder.pirLayout.setVisibility(View.GONE);
            }
        }
        // Runs after the status branch, so for a share without permission 8 it hides the PIR row
        // even if the code above showed it. It also hides the settings icon and disables the
        // switch.
        if(mDeviceWrapper.isFromShare()) {
            if(mDeviceWrapper.getShare().isAllow(8)) {
                // 需要鉴权，有设置权限
                channelHolder.itemSettingIv.setVisibility(View.VISIBLE);
                channelHolder.itemSwitchButton.setEnabled(true);
            } else {
                // 需要鉴权，无设置权限
                channelHolder.itemSettingIv.setVisibility(View.GONE);
                channelHolder.itemSwitchButton.setEnabled(false);
                channelHolder.pirLayout.setVisibility(View.GONE);
            }
        } else {
            // 不需要鉴权
            channelHolder.itemSettingIv.setVisibility(View.VISIBLE);
            channelHolder.itemSwitchButton.setEnabled(true);
        }

        // The card background comes from the wrapper's settings priority, through the helper on
        // DeviceRecyclerAdapter.
        DeviceRecyclerAdapter.setViewBackground(channelHolder.itemBgLl, mDeviceWrapper.getSettingTopPriority());
    }

    /**
     * Hides the PIR row and the play icon, then shows the overlay with resId as the button text.
     */
    private void showOfflineTip(ChannelViewHolder channelHolder, int resId) {

        channelHolder.pirLayout.setVisibility(View.GONE);
        channelHolder.itemPlayIv.setVisibility(View.INVISIBLE);
        channelHolder.mOfflineFl.setVisibility(View.VISIBLE);
        channelHolder.mOfflineBtn.setText(resId);

    }

    @Override
    public int getItemCount() {
        // Taken straight from the wrapper; it is not capped at MAX_ITEM_COUNT.
        return mDeviceWrapper.getChannelCount();
    }

    public interface OnChannelItemClickListener {
        /**
         * channelIndex is the holder's adapter position; v is the view that was clicked.
         */
        void onChannelItemClicked(View v, int channelIndex);
    }

    public class ChannelViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.item_item_bg)
        LinearLayout	itemBgLl;
        @BindView(R2.id.item_item_card_view)
        CardView        itemCardView;
        @BindView(R2.id.item_item_thumb_iv)
        JAImageView     itemThumbIv;
        @BindView(R2.id.item_item_title_tv)
        TextView        itemTitleTv;
        @BindView(R2.id.item_item_play_iv)
        ImageView		itemPlayIv;
        @BindView(R2.id.item_item_setting_iv)
        ImageView       itemSettingIv;
        @BindView(R2.id.pir_state)
        TextView        itemPirState;
        @BindView(R2.id.pir_checkbox_cb)
        SwitchButton    itemSwitchButton;
        @BindView(R2.id.pirLayout)
        LinearLayout    pirLayout;
        @BindView(R2.id.item_offline_fl)
        FrameLayout     mOfflineFl;
        @BindView(R2.id.item_offline_btn)
        Button          mOfflineBtn;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The overlay's bottom margin is set to 35dp, converted to pixels, once when the
            // holder is created. Nothing changes if the view has no layout params.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mOfflineFl.getLayoutParams();
            if(layoutParams != null) {
                layoutParams.bottomMargin = (int) DisplayUtil.dip2px(mContext, 35.0F);
            }
        }

        @OnClick(R2.id.item_item_thumb_iv)
        void onThumbClicked(View v) {
            // A negative position means the holder is not bound to an item at the moment, so the
            // click is ignored.
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }

            // Thumbnail taps are ignored while the device is offline, and for a gateway channel
            // whose status is 0 or 2.
            if (mDeviceWrapper.getConnectDescription() == SrcStringManager.SRC_myDevice_offline) {
                return;
            }

            if (mDeviceWrapper.isGateway() && mDeviceWrapper.isPreConnect()) {
                Options options = mDeviceWrapper.getDevice().getOptions();

                if (options.isGot() && (options.getChannelStatus(position) != null)) {
                    // The status is a boxed Integer and was checked for null above, so unboxing it
                    // here cannot fail.
                    if (options.getChannelStatus(position) == 0 || options.getChannelStatus(position) == 2) {
                        return;
                    }
                }
            }

            if (null != mListener) {
                mListener.onChannelItemClicked(v, position);
            }
        }

        @OnClick(R2.id.item_item_setting_ll)
        void onSettingClicked(View v) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }

            // Applies the same channel-status check as onThumbClicked, but without the device
            // offline check.
            if (mDeviceWrapper.isGateway() && mDeviceWrapper.isPreConnect()) {
                Options options = mDeviceWrapper.getDevice().getOptions();

                if (options.isGot() && (options.getChannelStatus(position) != null)) {
                    if (options.getChannelStatus(position) == 0 || options.getChannelStatus(position) == 2) {
                        return;
                    }
                }
            }

            if (null != mListener) {
                mListener.onChannelItemClicked(v, position);
            }
        }

        @OnClick(R2.id.item_offline_btn)
        public void onOfflineClicked(View view) {
            // The offline button and the PIR switch pass their clicks on with only the position
            // check.
            int position = getAdapterPosition();
            if (null != mListener && position >= 0) {
                mListener.onChannelItemClicked(view, position);
            }
        }

        @OnClick(R2.id.pir_checkbox_cb)
        public void onPIRSwitchClicked(View view) {
            int position = getAdapterPosition();
            if (null != mListener && position >= 0 ) {
                mListener.onChannelItemClicked(view, position);
            }
        }
    }
}
